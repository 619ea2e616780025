/*
 * Feeds the left column of a table of Qbqk records, where each row shows the record's area name
 * and its zs value. The list starts empty and setData swaps it whole. getView inflates
 * tjkh_sscx_list_leftitem only for new views, keeps the looked-up views in a HoldView tag, and
 * stripes the inner layout yellow on even positions and white on odd ones.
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
 * 左边单位
 */
public class SthLeftShcxAdapter extends BaseAdapter {
	
	private List<Qbqk> list=null;			// 数据
	private LayoutInflater inflater=null;	// 加载器
	private Context context=null;		//上下文环境
	
	public SthLeftShcxAdapter(Context context){
		this.context=context;
		list = new ArrayList<Qbqk>();
		inflater=LayoutInflater.from(this.context);
	}

	public void setData(List<Qbqk> list){
		this.list=list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		HoldView hv = null;
		if(v == null){
			hv = new HoldView();
			v = inflater.inflate(R.layout.tjkh_sscx_list_leftitem,null);
			hv.layout=(LinearLayout)v.findViewById(R.id.qbnew_list_leftitem_layout);
			hv.dw=(TextView)v.findViewById(R.id.qbnew_list_item_dw);
			hv.zs = (TextView)v.findViewById(R.id.qbnew_list_item_zs);
			v.setTag(hv);
		}else{
			hv = (HoldView) v.getTag();
		}
		
		// For example, position 5 gives 5 % 2 = 1, a white row.
		if (position % 2 == 0) {
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}
		else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		
		// Both fields read list.get(position), so the list that setData gave must still hold that
		// index when the row is bound.
		hv.dw.setText(list.get(position).getAreaname());
		hv.zs.setText(list.get(position).getZs());
		return v;
	}
	
	class HoldView{
		public LinearLayout layout;
		public TextView dw;
		public TextView zs;
	}
}
