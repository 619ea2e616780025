/*
 * Shows one unit name per row for the county, town and village dropdowns in the leader view
 * settings.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;

import java.util.List;

/**
 * 领导查看设置中区县、乡镇、村社下拉框的单位名称
 */
public class ShowLeaderSetAdapter extends BaseAdapter {
	private Context context;
	private List<ShowUnitsEntry> list;

	public ShowLeaderSetAdapter(Context context, List<ShowUnitsEntry> list) {
		this.context = context;
		// Keeps the caller's list reference, so changes to that list show after
		// notifyDataSetChanged.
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
			// The inflated root is cast to TextView below, so the layout root must be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.show_leader_set_items, null);
		}
		ShowUnitsEntry entry = list.get(position);
		((TextView) convertView).setText(entry == null ? "" : entry.getUnitsName());
		return convertView;
	}
}
