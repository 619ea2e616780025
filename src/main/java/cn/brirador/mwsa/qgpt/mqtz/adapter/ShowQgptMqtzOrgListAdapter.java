/*
 * Lists OrgEntry items by name only, one line per row, with alternating backgrounds. Until setList
 * is called the list is empty, because getCount reports 0 for a null list.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.OrgEntry;

import java.util.List;

/**
 * 网格管理维护的单位列表，每行为单位名称，奇偶行底色不同
 */
public class ShowQgptMqtzOrgListAdapter extends BaseAdapter {
	private Context context;
	private List<OrgEntry> list;

	public ShowQgptMqtzOrgListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the reference and does not redraw, so the caller must call notifyDataSetChanged
	 * after replacing the list.
	 */
	public void setList(List<OrgEntry> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_item_layout, null);
		}
		// Set on every bind because a recycled row may carry the other colour: position 0 gets the
		// even background, position 3 the odd one.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.yb_list_item_bg_even : R.drawable.yb_list_item_bg_odd);
		((TextView) convertView.findViewById(R.id.choice_item_name)).setText(list.get(position).getName());
		return convertView;
	}
}
