/*
 * Shows TypeEntry items as check boxes and records which rows are ticked in a set of positions.
 * Ticks come from the boxes themselves or from setCheck and setQxCheck. getCKValues turns the
 * ticked rows into a comma-separated list of entry ids in list order. setList clears the ticks,
 * because positions from the old list would point at the wrong entries.
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 业务重点关注对象的勾选网格，getCKValues 为已勾选项的编码（逗号分隔）
 */
public class ShowGZDXAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	/**
	 * Holds positions, not ids, so it is only valid for the list currently set.
	 */
	private Set<Integer> checked = new HashSet<Integer>();

	public ShowGZDXAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<TypeEntry> list) {
		this.list = list;
		// Without this clear, a tick on row 2 of the old list would carry over to row 2 of the new
		// one.
		checked.clear();
	}

	public List<TypeEntry> getList() {
		return list;
	}

	public void setCheck(int position) {
		checked.add(position);
		notifyDataSetChanged();
	}

	public void setQxCheck(int position) {
		// Set.remove takes an Object, so the int is boxed and the Integer position is removed. An
		// untracked position is a no-op.
		checked.remove(position);
		notifyDataSetChanged();
	}

	public String getCKValues() {
		StringBuilder sb = new StringBuilder();
		// A null list yields "", and positions beyond the list size are ignored.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (checked.contains(i)) {
				// The comma is added only when something is already written. For example, rows 0
				// and 2 ticked with ids 7 and 9 give "7,9".
				sb.append(sb.length() > 0 ? "," : "").append(list.get(i).getId());
			}
		}
		return sb.toString();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yb_mqtz_gzdx_item, null);
		}
		CheckBox box = (CheckBox) convertView.findViewById(R.id.yb_mqtz_gzdx_cb);
		box.setText(list.get(position).getName());
		// Set on every bind so a recycled box does not keep the previous row's tick.
		box.setChecked(checked.contains(position));
		// A new listener on every bind replaces the one from the row this view showed before. It
		// updates the set without redrawing because the box already shows its new state.
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					checked.add(position);
				} else {
					checked.remove(position);
				}
			}
		});
		return convertView;
	}
}
