/*
 * Feeds a grid of OrgEntry cells, each showing the entry's name; the list comes from the
 * two-argument constructor, and with the one-argument one the grid stays empty.
 */
package cn.brirador.mwsadapter;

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
 * 部门或单位网格，每格显示单位名称
 */
public class ShowQgptGridviewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May stay null when the one-argument constructor is used; getCount then reports zero, so
	 * getView is never asked for a row.
	 */
	private List<OrgEntry> list;

	public ShowQgptGridviewAdapter(Context context) {
		this.context = context;
	}

	public ShowQgptGridviewAdapter(Context context, List<OrgEntry> list) {
		this.context = context;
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
			// Inflated only when no recycled cell is offered; reused cells keep their layout and
			// only get new text below.
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_gridview_org_item, null);
		}
		((TextView) convertView.findViewById(R.id.qgpt_gridview_org_name)).setText(list.get(position).getName());
		return convertView;
	}
}
