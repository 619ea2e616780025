/*
 * Binds YhjcEntry records into RecyclerView rows, each showing several text fields on an inner
 * layout whose background alternates by row parity. The rows can also be grouped by parent area.
 * When setData is called with isShow true, the parent-area label appears only on the first row of
 * each run of consecutive records sharing getPAreaId. When isShow is false, the label is hidden on
 * every row. Grouping depends on the caller passing records already ordered by parent area id.
 * Taps are forwarded with the holder's last bound index to an optional listener.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.YhjcEntry;

import java.util.List;

public class YhjcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<YhjcEntry> list;
	private boolean isShow=false;
	/**
	 * Both the list and the grouping flag are replaced together, and every visible row is rebound
	 * so the label visibility follows the new flag.
	 */
	public void setData(List<YhjcEntry> list,boolean isShow){
		this.isShow=isShow;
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
		// The stripe is applied to the inner item_lay layout, not to itemView. Even rows get the
		// white-to-grey selector and odd rows the grey one.
		if(postion%2==0){
			hv.lay.setBackgroundResource(R.drawable.security_itemw2g_selector);
		}else
			hv.lay.setBackgroundResource(R.drawable.security_itemg2g_selector);
		// Example: ids A, A, B give label shown on row 0, hidden on row 1 (same id as row 0), and
		// shown on row 2.
		String ssid=list.get(postion).getPAreaId();
		hv.ssdw.setText(list.get(postion).getPAreaName());
		// Visibility is set on every branch because holders are recycled, and a GONE left over
		// from an earlier bind would otherwise remain.
		if(isShow){
			if(postion==0)
				hv.ssdw.setVisibility(View.VISIBLE);
			else{
				String pssid=list.get(postion-1).getPAreaId();
				// The previous row's id is the receiver of equals, so every record except the last
				// must have a non-null parent id when isShow is true.
				if(pssid.equals(ssid))
					hv.ssdw.setVisibility(View.GONE);
				else
					hv.ssdw.setVisibility(View.VISIBLE);
			}
		}else
			hv.ssdw.setVisibility(View.GONE);		
		hv.qymc.setText(list.get(postion).getAreaName());
		hv.num.setText(list.get(postion).getNum());
		hv.date.setText(list.get(postion).getCheckTime());
		hv.jcdw.setText(list.get(postion).getCheckAreaName());
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_yhjc_item_laoyut, viewGroup, false);
		ViewGroup.LayoutParams lpHeaderAndFooter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lpHeaderAndFooter);
		RecyclerView.ViewHolder vh=new GdSthViewHolder(v);
		return vh;
	}

    /**
     * Caches the six views found once per inflated row and carries the bound position for the
     * click handler.
     */
    class GdSthViewHolder extends RecyclerView.ViewHolder {
    	public int position;
		public TextView ssdw;
		public TextView qymc;
		public TextView num;
		public TextView date;
		public TextView jcdw;
		public LinearLayout lay;
		public GdSthViewHolder(View v) {
			super(v);
			ssdw=(TextView)v.findViewById(R.id.yhjc_item_ssdw);
			qymc=(TextView)v.findViewById(R.id.yhjc_item_qyname);
			num=(TextView)v.findViewById(R.id.yhjc_item_num);
			date=(TextView)v.findViewById(R.id.yhjc_item_date);
			jcdw=(TextView)v.findViewById(R.id.yhjc_item_jcdw);
			lay=(LinearLayout)v.findViewById(R.id.item_lay);
			v.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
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
