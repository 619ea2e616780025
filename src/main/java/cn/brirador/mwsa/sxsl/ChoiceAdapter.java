/*
 * Shows the name of each TypeEntry in a choice_item_layout row. The text is centered when isCenter
 * is set, and otherwise sits at the start edge, centered vertically. The one- and two-argument
 * constructors both leave isCenter false.
 */
package cn.brirador.mwsa.sxsl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.List;

/**
 * 类型选择列表（选择框、下拉框），每行显示名称
 */
public class ChoiceAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	/** 为true时文字居中 */
	private boolean isCenter;

	public ChoiceAdapter(Context context) {
		this.context = context;
	}

	public ChoiceAdapter(Context context, List<TypeEntry> list, boolean isCenter) {
		this.context = context;
		this.list = list;
		this.isCenter = isCenter;
	}

	public void setList(List<TypeEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TypeEntry getItem(int position) {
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
		TextView name = (TextView) convertView.findViewById(R.id.choice_item_name);
		name.setText(list.get(position).getName());
		// Gravity is set on every bind because rows are recycled; CENTER_VERTICAL leaves the text
		// at the start edge.
		name.setGravity(isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
		return convertView;
	}

	public ChoiceAdapter(Context context, List<TypeEntry> list) {
		this(context, list, false);
	}
}
