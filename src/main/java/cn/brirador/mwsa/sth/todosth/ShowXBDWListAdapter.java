/*
 * Lists the selected ShowUnitsEntry items, binding only each unit's name into an sth_xbdw_item
 * row. setList swaps the backing list, and the caller must notify the adapter afterwards.
 */
package cn.brirador.mwsa.sth.todosth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;

import java.util.ArrayList;

/**
 * 转办时选中的协办单位：每行单位名称和该单位的办理时限输入框
 */
public class ShowXBDWListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ShowUnitsEntry> list;

	public ShowXBDWListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<ShowUnitsEntry> list) {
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
		// Recycled rows are reused as they are and only the name text is rewritten, so any other
		// view state in the row carries over from its earlier position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sth_xbdw_item, null);
		}
		((TextView) convertView.findViewById(R.id.xbdw_name_tv)).setText(list.get(position).getUnitsName());
		return convertView;
	}
}
