/*
 * Fills a five-column statistics row per Qbqk entry; setData replaces the list and getView writes
 * the area name and four counts through a small setText helper.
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
 * 民事代办实时统计表：单位、总数、办理中、不满意、未反馈
 */
public class qcdl_ShcxAdapter extends BaseAdapter {
	private Context context;
	private List<Qbqk> list;

	public qcdl_ShcxAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.qcdl_tj_sstj_item, null);
		}
		// Every field is written on each bind, so reused rows never show values from another
		// entry.
		Qbqk qbqk = list.get(position);
		setText(convertView, R.id.qcdl_tj_item_dw, qbqk.getAreaname());
		setText(convertView, R.id.qcdl_tj_item_zs, qbqk.getZs());
		setText(convertView, R.id.qcdl_tj_item_blz, qbqk.getBlz());
		setText(convertView, R.id.qcdl_tj_item_bmy, qbqk.getBmy());
		setText(convertView, R.id.qcdl_tj_item_wfk, qbqk.getWfk());
		return convertView;
	}

	/**
	 * Looks the view up each time; the id must name a TextView in the row layout, or the cast
	 * fails with a ClassCastException.
	 */
	private void setText(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}
}
