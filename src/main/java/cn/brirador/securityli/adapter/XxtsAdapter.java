/*
 * Feeds a RecyclerView from a list of XxtsEntity records. setData replaces the list and forces a
 * full rebind. Each row shows four text fields from its record and alternates between two
 * background selectors by row parity. A tap on a row is passed, with that row's index, to an
 * optional listener registered through setOnItemClickListener. Until setData is called the list is
 * null and the adapter reports zero rows.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.XxtsEntity;

import java.util.List;

public class XxtsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<XxtsEntity> list;
	/**
	 * Keeps the caller's list reference as given. Passing null empties the view, because
	 * getItemCount then returns 0.
	 */
	public void setData(List<XxtsEntity> list){
		this.list=list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return list==null?0:list.size();
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
		// The cast holds because onCreateViewHolder only ever creates ScyjViewHolder instances.
		ScyjViewHolder hv=(ScyjViewHolder)holder;
		// Stores the bound index so the click handler, registered once in the holder constructor,
		// reports the row this holder currently shows. Rebinding a recycled holder overwrites it.
		hv.position=postion;
		hv.tit.setText(list.get(postion).getMessageTitle());
		hv.date.setText(list.get(postion).getMessageDate());
		hv.type.setText(list.get(postion).gettName());
		hv.dw.setText(list.get(postion).getAreaName());
		// Even rows (0, 2, 4…) get security_item_selector and odd rows get the grey selector,
		// which stripes the list.
		if(postion%2==0)
			hv.itemView.setBackgroundResource(R.drawable.security_item_selector);
		else
			hv.itemView.setBackgroundResource(R.drawable.security_item_greybg_selector);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Passing the parent with attachToRoot false lets the layout params resolve against the
		// RecyclerView without adding the view here. The RecyclerView attaches the view itself.
		View v =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_scyj_item_layout, viewGroup, false);
		// Overrides the inflated params so every row fills the width and wraps its height.
		ViewGroup.LayoutParams lpHeaderAndFooter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lpHeaderAndFooter);
		RecyclerView.ViewHolder vh=new ScyjViewHolder(v);
		return vh;
	}

    class ScyjViewHolder extends RecyclerView.ViewHolder {
    	public int position;
    	public TextView tit;
		public TextView date;
		public TextView type;
		public TextView dw;
		
		public ScyjViewHolder(View v) {
			super(v);
			tit=(TextView)v.findViewById(R.id.scyj_item_title);
			date=(TextView)v.findViewById(R.id.scyj_item_date);
			type=(TextView)v.findViewById(R.id.scyj_item_type);
			dw=(TextView)v.findViewById(R.id.scyj_item_dw);
			v.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so a listener set after holders were
					// created still receives clicks.
					if(listener!=null){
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
