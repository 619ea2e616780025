/*
 * Shows TypeEntry names in a single-column list. Data arrives either through the two-argument
 * constructor, which copies the given list into a new ArrayList, or through setData, which keeps
 * the caller's list and notifies observers.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型列表，每行显示名称；setData后即刷新
 */
public class TypeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TypeEntry> list;

	public TypeAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<TypeEntry> list) {
		this.list = list;
		// Because setData notifies here, callers need not refresh the attached view themselves.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.choice_item_name)).setText(list.get(position).getName());
		return convertView;
	}

	public TypeAdapter(Context context, List<TypeEntry> list) {
		this.context = context;
		// Copying means later changes to the caller's list do not reach this adapter; a null
		// argument throws here.
		this.list = new ArrayList<TypeEntry>(list);
	}
}
