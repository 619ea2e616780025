/*
 * Adds a setter that replaces the list and refreshes, and draws each row over the base name row.
 * Row 0 gets the plain selector, row 1 the grey one, and so on.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 类型名称列表, 奇偶行背景交替
 */
public class TypeItemColorAdapter extends TypeAdapter {

	public TypeItemColorAdapter(Context context) {
		// Starts with no list, so getCount reports zero until setData supplies one.
		super(context, null);
	}

	public void setData(List<TypeEntry> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		v = super.getView(position, v, parent);
		v.setBackgroundResource(position % 2 == 0 ? R.drawable.security_item_selector
				: R.drawable.security_item_greybg_selector);
		return v;
	}
}
