/*
 * Fills the right column of a Qbqk table with eleven values per record. It takes the same record
 * type as SthLeftShcxAdapter, and both adapters pair rows by position. The list starts empty and
 * setData swaps it whole. getView inflates tjkh_sscx_list_rightitem only for new views, keeps the
 * looked-up views in a HoldView tag, stripes the inner layout by position, and copies each
 * getter's string into its text view.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Qbqk;

import java.util.ArrayList;
import java.util.List;

/**
 * 右边内容
 */
public class SthRightShcxAdapter extends BaseAdapter {
	private List<Qbqk> list=null;		// 数据
	private LayoutInflater inflater=null;	// 加载器
	private Context context=null;		//上下文环境
	public SthRightShcxAdapter(Context context){
		this.context=context;
		list = new ArrayList<Qbqk>();
		inflater=LayoutInflater.from(this.context);
	}

	public void setData(List<Qbqk> list){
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
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv=null;
		// A new row looks up its layout and eleven text views once; recycled rows take them back
		// from the tag.
		if(v==null){
			hv = new HoldView();
			v = inflater.inflate(R.layout.tjkh_sscx_list_rightitem,null);
			hv.layout=(LinearLayout)v.findViewById(R.id.qbnew_list_item_layout);
			hv.blz=(TextView)v.findViewById(R.id.qbnew_list_item_blz);
			hv.cqbl=(TextView)v.findViewById(R.id.qbnew_list_item_cqbl);
			hv.ybj=(TextView)v.findViewById(R.id.qbnew_list_item_ybj);
			hv.wjj=(TextView)v.findViewById(R.id.qbnew_list_item_wjj);
			hv.bjb=(TextView)v.findViewById(R.id.qbnew_list_item_bjb);
			hv.wfk=(TextView)v.findViewById(R.id.qbnew_list_item_wfk);
			hv.dmy=(TextView)v.findViewById(R.id.qbnew_list_item_dmy);
			hv.jbmy1=(TextView)v.findViewById(R.id.qbnew_list_item_jbmy1);
			hv.jbmy2=(TextView)v.findViewById(R.id.qbnew_list_item_jbmy2);
			hv.dbmy=(TextView)v.findViewById(R.id.qbnew_list_item_dbmy);
			hv.wpj=(TextView)v.findViewById(R.id.qbnew_list_item_wpj);
			v.setTag(hv);
		}else{
			hv=(HoldView)v.getTag();
		}
		// For example, position 7 gives 7 % 2 = 1, a white row, while position 0 is yellow.
		if (position % 2 == 0) {
    		hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
    	}
    	else {
    		hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
    	}
		// Each value is read from list.get(position) and shown unformatted; the order of these
		// calls does not affect the result.
		hv.blz.setText(list.get(position).getBlz());
		hv.cqbl.setText(list.get(position).getCqbl());
		hv.ybj.setText(list.get(position).getYbj());
		hv.wfk.setText(list.get(position).getWfk());
		hv.bjb.setText(list.get(position).getBjb());
		hv.wjj.setText(list.get(position).getWjj());
		hv.dmy.setText(list.get(position).getDmy());
		hv.jbmy1.setText(list.get(position).getJbmy1());
		hv.jbmy2.setText(list.get(position).getJbmy2());
		hv.dbmy.setText(list.get(position).getDbmy());
		hv.wpj.setText(list.get(position).getWpj());
		return v;
	}
	
	/**
	 * One field per text view in the row layout, plus the layout that carries the stripe.
	 */
	class HoldView{
		public LinearLayout layout;
		public TextView blz;
		public TextView cqbl;
		public TextView ybj;
		public TextView wfk;
		public TextView bjb;
		public TextView wjj;
		public TextView dmy;
		public TextView jbmy1;
		public TextView jbmy2;
		public TextView dbmy;
		public TextView wpj;
	}

}
