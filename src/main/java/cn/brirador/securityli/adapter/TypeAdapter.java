/*
 * A base list adapter that shows each entry's name in a single-text row and reuses recycled rows.
 * Subclasses use the protected context and list to add their own data setters or row styling. A
 * null list gives zero rows.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 类型名称列表
 */
public class TypeAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * Protected so subclasses can replace it. getCount allows null, but getItem and getView need a
	 * non-null list.
	 */
	protected List<TypeEntry> list;

	public TypeAdapter(Context context, List<TypeEntry> list) {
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
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_type_item, parent, false);
		}
		((TextView) v.findViewById(R.id.name)).setText(list.get(position).getName());
		return v;
	}
}
