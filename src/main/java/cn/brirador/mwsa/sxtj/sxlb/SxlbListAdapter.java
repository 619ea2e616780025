/*
 * Binds a list of SthEntry records to list rows built from the sxlb_list_item layout, one row per
 * entry. The activity passes its list in through setData and then calls notifyDataSetChanged.
 * getView fills eight text fields per row from the entry's getters, reuses each row's cached
 * BHoldView through the view tag, and shades rows alternately. The evaluation code from getTodoSth
 * is turned into a readable label by replace before it is shown.
 */
package cn.brirador.mwsa.sxtj.sxlb;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.ArrayList;
import java.util.List;

public class SxlbListAdapter extends BaseAdapter {
	/**
	 * Once setData has run, this holds the caller's list by reference, so appending to that list
	 * elsewhere changes what appears after the next notifyDataSetChanged.
	 */
	private List<SthEntry> list = new ArrayList<SthEntry>();
	private Context context;
	private LayoutInflater inflater;
	
	public SxlbListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SthEntry>();
		inflater = LayoutInflater.from(this.context);
	}
	public SxlbListAdapter(Context context,List<SthEntry> listInfos,Handler mHandler) {
		this.context = context;
		this.list = listInfos;
		inflater = LayoutInflater.from(this.context);
	}
	//根据查询更新list中数据
	public void setData(List<SthEntry> list) {
			// Only the reference is swapped and nothing redraws until the caller calls
			// notifyDataSetChanged; a null list is accepted because getCount then reports zero
			// rows.
			this.list = list;
	}

	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * This field is reassigned on every getView call, so it only ever refers to the row currently
	 * being bound.
	 */
	BHoldView holdView;
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is supplied. Its child views are looked
		// up once and cached in the tag, and recycled rows read them back from the tag instead of
		// calling findViewById again.
		if (convertView == null) {
			holdView = new BHoldView();
			convertView = inflater.inflate(R.layout.sxlb_list_item, null);
			
			holdView.layout = (LinearLayout) convertView.findViewById(R.id.statistical_head_item);
			
			holdView.sxlb_slsj = (TextView) convertView.findViewById(R.id.sxlb_slsj);
			holdView.sxlb_sldw = (TextView) convertView.findViewById(R.id.sxlb_sldw);
			holdView.sxlb_fyrxm = (TextView) convertView.findViewById(R.id.sxlb_fyrxm);
			holdView.sxlb_fysx = (TextView) convertView.findViewById(R.id.sxlb_fysx);
			holdView.sxlb_blzt = (TextView) convertView.findViewById(R.id.sxlb_blzt);
			holdView.sxlb_endtime = (TextView) convertView.findViewById(R.id.sxlb_endtime);
			holdView.sxlb_Number_days = (TextView) convertView.findViewById(R.id.sxlb_Number_days);
			holdView.sxlb_myd = (TextView) convertView.findViewById(R.id.sxlb_myd);
			
			convertView.setTag(holdView);
		} else {
			holdView = (BHoldView) convertView.getTag();
		}
			
		// Even positions get the yellow selector and odd positions the white one, so rows 0, 1 and
		// 2 come out yellow, white, yellow.
		if (position % 2 == 0) {
			holdView.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			holdView.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}

		holdView.sxlb_slsj.setText(list.get(position).getTodoTime());
		holdView.sxlb_sldw.setText(list.get(position).getOrgid());
		holdView.sxlb_fyrxm.setText(list.get(position).getTodoName());
		holdView.sxlb_fysx.setText(list.get(position).getTodoContext());
		holdView.sxlb_blzt.setText(list.get(position).getTodoType());
		holdView.sxlb_endtime.setText(list.get(position).getEnd_time());
		holdView.sxlb_Number_days.setText(list.get(position).getNumber_days());
		// The raw value is trimmed first, so " 2 " still matches and shows 基本满意.
		holdView.sxlb_myd.setText(replace(list.get(position).getTodoSth().trim()));
		return convertView;
	}

 

	
	private class BHoldView {
		public TextView sxlb_slsj;
		public TextView sxlb_sldw;
		public TextView sxlb_fyrxm;
		public TextView sxlb_fysx;
		public TextView sxlb_blzt;
		public TextView sxlb_endtime;
		public TextView sxlb_Number_days;
		public TextView sxlb_myd;
		
		public LinearLayout layout;
	}
	/**
	 * Maps the codes "0" to "3" to the labels 未评价, 满意, 基本满意 and 不满意, and returns any other text
	 * unchanged; a null argument throws on equals.
	 */
	private String replace(String pream){
		if(pream.equals("0")){
			pream = "未评价";
		}else if(pream.equals("1")){
			pream = "满意";
		}else if(pream.equals("2")){
			pream = "基本满意";
		}else if(pream.equals("3")){
			pream = "不满意";
		}
		return pream;
	}
}
