/*
 * Shows a fixed string array, one text row per item, for a choice dialog.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;

/**
 * 选择框中的文字列表
 */
public class ChoiceAdapter extends BaseAdapter {
	private Context context;
	private String[] items;

	public ChoiceAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null array gives zero rows.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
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
		((TextView) convertView.findViewById(R.id.choice_item_name)).setText(items[position]);
		return convertView;
	}
}
