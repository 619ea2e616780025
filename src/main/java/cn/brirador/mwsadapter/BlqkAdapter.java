/*
 * Backs a table with one row per Blqk item. Seven text cells are filled from the item's getters in
 * a fixed order, and row backgrounds alternate between yellow and white.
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
import cn.brirador.mwsentry.Blqk;

import java.util.List;

/**
 * 办理情况表：每种事项类别一行，事项数、办结与亮灯数各一列
 */
public class BlqkAdapter extends BaseAdapter {
	private List<Blqk> list;
	private LayoutInflater inflater;

	public BlqkAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after setting new
	 * data.
	 */
	public void setData(List<Blqk> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hv;
		if (convertView == null) {
			hv = new HoldView();
			convertView = inflater.inflate(R.layout.tjkh_blqk_list_item, null);
			hv.layout = (LinearLayout) convertView.findViewById(R.id.blqk_list_item_layout);
			// Cell order here must match the order of the values array in getView, since they are
			// paired by index.
			hv.tvs = new TextView[] { (TextView) convertView.findViewById(R.id.blqk_list_item_sxlb),
					(TextView) convertView.findViewById(R.id.blqk_list_item_sxzs),
					(TextView) convertView.findViewById(R.id.blqk_list_item_blz),
					(TextView) convertView.findViewById(R.id.blqk_list_item_ybj),
					(TextView) convertView.findViewById(R.id.blqk_list_item_bjb),
					(TextView) convertView.findViewById(R.id.blqk_list_item_huangd),
					(TextView) convertView.findViewById(R.id.blqk_list_item_hongd) };
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		Blqk item = list.get(position);
		// Seven values for seven cells; adding a column means extending both this array and tvs.
		String[] values = { item.getSxlb(), item.getSxzs(), item.getBlz(), item.getYbj(), item.getBjb(), item.getHuangd(), item.getHongd() };
		for (int i = 0; i < values.length; i++) {
			hv.tvs[i].setText(values[i]);
		}
		return convertView;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView[] tvs;
	}
}
