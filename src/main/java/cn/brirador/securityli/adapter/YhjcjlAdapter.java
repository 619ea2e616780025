/*
 * Binds YhjcjlEntry records into RecyclerView rows with two text views. The first is a title built
 * from the enterprise name, the check time in square brackets and a fixed suffix. The second is a
 * fixed label followed by the area name. setData swaps the list and rebinds everything, and a null
 * list shows no rows. Row taps go to an optional listener with the index last bound to that
 * holder.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.YhjcjlEntry;

import java.util.List;

public class YhjcjlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<YhjcjlEntry> list;
	public void setData(List<YhjcjlEntry> list){
		this.list=list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return list==null?0:list.size();
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
		GdSthViewHolder hv=(GdSthViewHolder)holder;
		hv.position=postion;
		list.get(postion).getCheckState();
		// Example: enterprise "E" and check time "T" give "E[T]" followed by the suffix. A null
		// field is concatenated as the text "null".
		hv.tit.setText(list.get(postion).getEnterprise()+"["+list.get(postion).getCheckTime()+"]检查记录");
		hv.jcdw.setText("检查单位："+list.get(postion).getAreaName());
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating against the parent without attaching lets the RecyclerView add the row itself.
		View v =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_yhjcjl_item_laoyut, viewGroup, false);
		ViewGroup.LayoutParams lpHeaderAndFooter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lpHeaderAndFooter);
		RecyclerView.ViewHolder vh=new GdSthViewHolder(v);
		return vh;
	}

    /**
     * The holder looks up its two text views once and registers one click listener for its whole
     * lifetime.
     */
    class GdSthViewHolder extends RecyclerView.ViewHolder {
    	public int position;
		public TextView tit;
		public TextView jcdw;
		public GdSthViewHolder(View v) {
			super(v);
			tit=(TextView)v.findViewById(R.id.jcjl_item_title);
			jcdw=(TextView)v.findViewById(R.id.jcjl_item_jcdw);
			v.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if(listener!=null){
						// position is whatever onBindViewHolder last wrote, so the reported index
						// matches the row currently shown.
						listener.onItemClick(v, position);
					}
				}
			});
		}
    }
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener=listener;
	}
	OnItemClickListener listener;
	public interface OnItemClickListener {
		void onItemClick(View v,int position);
	}
}
