/*
 * Shows the SlPerson names with a check mark on the row at choiceItem. Recycled rows are reset on
 * each getView, so only that row appears checked.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SlPerson;

import java.util.List;

/**
 * 受理人列表，已选中的一行打勾
 */
public class ChoiceSlrAdapter extends BaseAdapter {
	private Context context;
	private List<SlPerson> list;
	/**
	 * -1 means no row is chosen; no position can equal it, so nothing is checked.
	 */
	private int choiceItem = -1;

	public ChoiceSlrAdapter(Context context) {
		this.context = context;
	}

	/**
	 * @param choiceItem 已选中的位置，-1为没有
	 */
	public void setData(List<SlPerson> list, int choiceItem) {
		// Unlike setChoiceItem, this does not refresh the list; the caller must notify or set an
		// adapter afterwards.
		this.list = list;
		this.choiceItem = choiceItem;
	}

	public void setChoiceItem(int choiceItem) {
		this.choiceItem = choiceItem;
		// Redraws so the old row loses its check and the new one gains it.
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_slr_item, null);
		}
		CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.choice_slr_name);
		name.setText(list.get(position).getName());
		// Set on every call, so a recycled row that was checked is cleared when it shows another
		// position.
		name.setChecked(position == choiceItem);
		return convertView;
	}
}
