/*
 * Backs the unit list, one row per ShowQgptFpgjMemeberEntry, filling the unit name and two count
 * cells from the entry's getters. Views are reused but looked up again on every call.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;

import java.util.List;

/**
 * 扶贫单位列表：单位名称、贫困村数（Name）、贫困户数（Content）
 */
public class ShowQgptFpgjOrgAdapter extends BaseAdapter {
	private Context context;
	private List<ShowQgptFpgjMemeberEntry> list;

	public ShowQgptFpgjOrgAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not notify the list, so the caller refreshes after setting the list.
	 */
	public void setList(List<ShowQgptFpgjMemeberEntry> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.show_qgpt_fpgj_org_item, null);
		}
		// getView reads list directly, so it runs only after setList has given a non-empty list.
		ShowQgptFpgjMemeberEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.show_qgpt_fpgj_org_item_name)).setText(entry.getOrgName());
		((TextView) convertView.findViewById(R.id.show_qgpt_fpgj_org_item_pkc)).setText(entry.getName());
		((TextView) convertView.findViewById(R.id.show_qgpt_fpgj_org_item_pkh)).setText(entry.getContent());
		return convertView;
	}
}
