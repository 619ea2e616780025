/*
 * Binds SthEntry records to rows of the sth_cqbl_item layout, showing each entry's type, content
 * and time beside a running number. The list starts empty and setData replaces it whole. getView
 * reuses recycled rows through a HoldView kept in the row's tag.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.ArrayList;
import java.util.List;

public class SthCqblAdapter extends BaseAdapter {
	private Context context=null;
	private List<SthEntry> list=null;
	/**
	 * Holds the holder of the row bound last; getView reassigns it on every call.
	 */
	private HoldView hv=null;
	public SthCqblAdapter(Context context){
		this.context=context;
		list=new ArrayList<SthEntry>();
	}
	
	public void setData(List<SthEntry> list){
		this.list=list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry, so callers look entries up in their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		if(v==null){
			v=LayoutInflater.from(context).inflate(R.layout.sth_cqbl_item, null);
			hv=new HoldView();
			hv.sth_item_sth=(TextView)v.findViewById(R.id.sth_item_type);
			hv.sth_item_time=(TextView)v.findViewById(R.id.cqbl_blxj);
			hv.sth_item_context=(TextView)v.findViewById(R.id.sth_item_nr);
			hv.sth_xh=(TextView)v.findViewById(R.id.sth_bh);
			v.setTag(hv);
		}else{
			hv=(HoldView) v.getTag();
		}
		hv.sth_item_sth.setText(list.get(position).getTodoType());
		hv.sth_item_context.setText(list.get(position).getTodoContext());
		// Numbers are one-based and taken from the position alone: position 0 shows "1、" and
		// position 4 shows "5、".
		hv.sth_xh.setText(String.valueOf(position+1)+"、");
		hv.sth_item_time.setText(list.get(position).getTodoTime());
		return v;
	}
	
	class HoldView{
		public TextView sth_item_sth;
		public TextView sth_item_context;
		public TextView sth_xh;
		public TextView sth_item_time;
	}

}
