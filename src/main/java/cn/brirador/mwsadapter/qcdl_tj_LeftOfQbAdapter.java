/*
 * Supplies only the area-name column for Qbqk rows, one text view per row; setData replaces the
 * list and getView reads each name by position.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Qbqk;

import java.util.List;

/**
 * 民事代办统计表的左侧固定列：单位名称（与 qcdl_tj_RightOfQbAdapter 同一数据、同一行序）
 */
public class qcdl_tj_LeftOfQbAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Row count and order follow this list, so the matching data columns must be given the same
	 * list to stay aligned.
	 */
	private List<Qbqk> list;

	public qcdl_tj_LeftOfQbAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Qbqk> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qcdl_tj_left_item, null);
		}
		((TextView) convertView.findViewById(R.id.qcdl_tj_item_dw)).setText(list.get(position).getAreaname());
		return convertView;
	}
}
