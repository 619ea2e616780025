/*
 * Shows one group's entries as checkable rows. A checkbox is ticked only when the entry's isChange
 * value is exactly "1". A row tap reports two values: the group index given at construction and
 * the row position. The adapter never writes isChange. A listener that changes the selection must
 * update the entries and refresh before the checkboxes will follow.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 某一级下的单位列表, isChange 为"1"的单位显示为选中; 点击回报(所在组, 行)
 */
public class QyLevAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	/**
	 * Index of the group this list belongs to. It is passed back unchanged on every tap, so one
	 * listener can tell apart taps from several group lists.
	 */
	private int parentIndex;
	private OnItemChoiceListener listener;

	public interface OnItemChoiceListener {
		void onClick(int parent, int item);
	}

	public QyLevAdapter(Context context, List<TypeEntry> list, int parentIndex) {
		this.context = context;
		this.list = list;
		this.parentIndex = parentIndex;
	}

	public void setItemChoiceListener(OnItemChoiceListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_units_choice_item, parent, false);
		}
		((TextView) v.findViewById(R.id.name)).setText(list.get(position).getName());
		((CheckBox) v.findViewById(R.id.checkBox)).setChecked("1".equals(list.get(position).getIsChange()));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(parentIndex, position);
				}
			}
		});
		return v;
	}
}
