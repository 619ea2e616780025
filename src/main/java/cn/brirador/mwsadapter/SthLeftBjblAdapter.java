/*
 * Feeds the left column of a 办件办理 table, where each Bjbl record becomes a row holding a type label
 * and its zs value. The list starts empty and setData replaces it. getView reuses rows through a
 * HoldView tag, stripes the backgrounds by position, and maps each record's type code to a fixed
 * label.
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
 * 办件办理 左边类型
 *
 */
public class SthLeftBjblAdapter extends BaseAdapter {
	
	private List<Bjbl> list=null;			// 数据
	private LayoutInflater inflater=null;	// 加载器
	private Context context=null;		//上下文环境
	
	public SthLeftBjblAdapter(Context context){
		this.context=context;
		list = new ArrayList<Bjbl>();
		inflater=LayoutInflater.from(this.context);
	}

	public void setData(List<Bjbl> list){
		this.list=list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record.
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
			// Only a newly inflated row looks up its views; recycled rows take them back from the
			// tag.
			v = inflater.inflate(R.layout.tjkh_bjbl_list_leftitem,null);
			hv.layout=(LinearLayout)v.findViewById(R.id.qbnew_list_leftitem_layout);
			hv.type=(TextView)v.findViewById(R.id.qbnew_list_item_type);
			hv.zs = (TextView)v.findViewById(R.id.qbnew_list_item_zs);
			v.setTag(hv);
		}else{
			hv = (HoldView) v.getTag();
		}
		
		// Only the inner layout receives the stripe, yellow on even positions and white on odd
		// ones; position 0 is yellow.
		if (position % 2 == 0) {
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}
		else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// 将类型编号转为显示名称
		String type = list.get(position).getType();
		// Each code from "0" to "7" picks one label. Any other code, or null, sets no text, so the
		// view keeps the text it already held, which on a recycled row is an earlier row's label.
		// Calling equals on the literal lets a null type pass without throwing.
		if("0".equals(type)) hv.type.setText("合计");
        else if("1".equals(type)) hv.type.setText("本级受理");
        else if("2".equals(type)) hv.type.setText("上级交办");
        else if("3".equals(type)) hv.type.setText("下级转办");
        else if("4".equals(type)) hv.type.setText("交上级");
        else if("5".equals(type)) hv.type.setText("交下级");
        else if("6".equals(type)) hv.type.setText("反复转办");
        else if("7".equals(type)) hv.type.setText("领导督办");
        // The count is shown exactly as the record's string holds it.
        hv.zs.setText(list.get(position).getZs());
		return v;
	}
	
	class HoldView{
		public LinearLayout layout;
		public TextView type;
		public TextView zs;
	}
}
