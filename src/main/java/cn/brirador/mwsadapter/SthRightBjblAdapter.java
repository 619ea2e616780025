/*
 * Fills the right column of the 办件办理 table with twelve values from each Bjbl record. Row i here,
 * like row i in SthLeftBjblAdapter, comes from index i of the list it is given, and both adapters
 * stripe rows by the same even/odd rule. The list starts empty, setData replaces it, and getView
 * reuses rows through a HoldView tag.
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
import cn.brirador.mwsentry.Bjbl;

import java.util.ArrayList;
import java.util.List;

/**
 * 办件办理 右边内容
 */
public class SthRightBjblAdapter extends BaseAdapter {
	private List<Bjbl> list=null;		// 数据
	private LayoutInflater inflater=null;	// 加载器
	private Context context=null;		//上下文环境
	public SthRightBjblAdapter(Context context){
		this.context=context;
		list = new ArrayList<Bjbl>();
		inflater=LayoutInflater.from(this.context);
	}

	public void setData(List<Bjbl> list){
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
		// A new row inflates tjkh_bjbl_list_rightitem and looks up its layout and twelve text
		// views once; recycled rows get them back from the tag.
		if(v==null){
			hv = new HoldView();
			v = inflater.inflate(R.layout.tjkh_bjbl_list_rightitem,null);
			hv.layout=(LinearLayout)v.findViewById(R.id.qbnew_list_item_layout);
			hv.ld=(TextView)v.findViewById(R.id.qbnew_list_item_lddb);
			hv.ff=(TextView)v.findViewById(R.id.qbnew_list_item_ffzb);
			hv.blz=(TextView)v.findViewById(R.id.qbnew_list_item_blz);
			hv.ybj=(TextView)v.findViewById(R.id.qbnew_list_item_ybj);
			hv.bjb=(TextView)v.findViewById(R.id.qbnew_list_item_bjb);
			hv.huangd=(TextView)v.findViewById(R.id.qbnew_list_item_huangd);
			hv.hongd=(TextView)v.findViewById(R.id.qbnew_list_item_hongd);
			hv.dmy=(TextView)v.findViewById(R.id.qbnew_list_item_dmy);
			hv.jbmy1=(TextView)v.findViewById(R.id.qbnew_list_item_jbmy1);
			hv.jbmy2=(TextView)v.findViewById(R.id.qbnew_list_item_jbmy2);
			hv.dbmy=(TextView)v.findViewById(R.id.qbnew_list_item_dbmy);
			hv.wpj=(TextView)v.findViewById(R.id.qbnew_list_item_wpj);
			v.setTag(hv);
		}else{
			hv=(HoldView)v.getTag();
		}
		// Even positions are yellow and odd ones are white; for example, position 2 gives 2 % 2 =
		// 0, a yellow row.
		if (position % 2 == 0) {
    		hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
    	}
    	else {
    		hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
    	}
		// Every value is re-read from list.get(position) and shown exactly as its getter returns
		// it, so each call overwrites whatever a recycled row displayed before.
		hv.ld.setText(list.get(position).getLddb());
		hv.ff.setText(list.get(position).getFfzb());
		hv.blz.setText(list.get(position).getBlz());
		hv.ybj.setText(list.get(position).getYbj());
		hv.bjb.setText(list.get(position).getBjb());
		hv.huangd.setText(list.get(position).getHuangd());
		hv.hongd.setText(list.get(position).getHongd());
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
		public TextView ld;
		public TextView ff;
		public TextView blz;
		public TextView ybj;
		public TextView bjb;
		public TextView huangd;
		public TextView hongd;
		public TextView dmy;
		public TextView jbmy1;
		public TextView jbmy2;
		public TextView dbmy;
		public TextView wpj;
	}

}
