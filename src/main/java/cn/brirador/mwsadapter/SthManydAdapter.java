/*
 * Shows one row per Manyd record in the tjkh_sthmanyd_list_item layout, with an area column and
 * five value columns. setData replaces the list, which starts empty. getView reuses rows through a
 * HoldView tag, logs each bound position at debug level, stripes rows by position, and treats
 * position 0 as a totals row.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Manyd;

import java.util.ArrayList;
import java.util.List;

public class SthManydAdapter extends BaseAdapter {

	private List<Manyd> list=null;
	private Context context=null;
	private LayoutInflater inflater=null;
	
	public SthManydAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
		list=new ArrayList<Manyd>();
	}
	
	public void setData(List<Manyd> list){
	    this.list=list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		HoldView hv=null;
		if(v==null){
			hv=new HoldView();
			v=inflater.inflate(R.layout.tjkh_sthmanyd_list_item, null);
			hv.layout=(LinearLayout)v.findViewById(R.id.gzqk_list_item_layout);
			hv.dw=(TextView)v.findViewById(R.id.gzqk_list_item_dw);
			hv.dmy=(TextView)v.findViewById(R.id.gzqk_list_item_dmy);
			hv.jbmy1=(TextView)v.findViewById(R.id.gzqk_list_item_jbmy1);
			hv.jbmy2=(TextView)v.findViewById(R.id.gzqk_list_item_jbmy2);
			hv.dbmy=(TextView)v.findViewById(R.id.gzqk_list_item_dbmy);
			hv.wpj=(TextView)v.findViewById(R.id.gzqk_list_item_wpj);
			v.setTag(hv);
		}else{
			hv=(HoldView)v.getTag();
		}
		// Writes every bound position to the log under the tag "debug".
		Log.d("debug",String.valueOf(position));
		// Even positions are yellow and odd ones are white; position 0, the totals row, is yellow.
		if (position % 2 == 0) {
    		hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
    	}
    	else {
    		hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
    	}
		
		// Position 0 always shows "合计" in place of its record's area name, yet its five values
		// still come from the record at index 0. That record is therefore read as the totals row,
		// and its own area name is never shown.
		if(position==0){
			hv.dw.setText("合计");
		}else{
			hv.dw.setText(list.get(position).getAreaName());
		}
		// The values are shown as the record's strings hold them, with no formatting.
		hv.dmy.setText(list.get(position).getDmy());
		hv.jbmy1.setText(list.get(position).getJbmy1());
		hv.jbmy2.setText(list.get(position).getJbmy2());
		hv.dbmy.setText(list.get(position).getDbmy());
		hv.wpj.setText(list.get(position).getWpj());
		return v;
	}
	
	class HoldView{
		public LinearLayout layout;
		public TextView dw;
		public TextView dmy;
		public TextView jbmy1;
		public TextView jbmy2;
		public TextView dbmy;
		public TextView wpj;
	}

}
