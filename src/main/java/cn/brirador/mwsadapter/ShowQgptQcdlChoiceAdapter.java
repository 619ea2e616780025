/*
 * Shows plain names in a choice list; the two setList overloads copy just the name of each
 * DTypeEntry or TypeEntry into one string list, which getCount, getItem and getView all read.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.DTypeEntry;
import cn.brirador.mwsentry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框的名称列表，数据为事项（DTypeEntry）或单位（TypeEntry）
 */
public class ShowQgptQcdlChoiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty and is never set to null, so getCount needs no null check.
	 */
	private List<String> names = new ArrayList<String>();

	public ShowQgptQcdlChoiceAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<DTypeEntry> list) {
		// A fresh list replaces the old one, so names from a previous call never mix in; a null
		// argument leaves the list empty.
		names = new ArrayList<String>();
		if (list != null) {
			for (DTypeEntry entry : list) {
				names.add(entry.getName());
			}
		}
	}

	/**
	 * Takes an ArrayList so its erasure differs from the List overload above; TypeEntry items must
	 * be passed as an ArrayList to reach this method.
	 */
	public void setList(ArrayList<TypeEntry> list) {
		names = new ArrayList<String>();
		if (list != null) {
			for (TypeEntry entry : list) {
				names.add(entry.getName());
			}
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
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
		((TextView) convertView.findViewById(R.id.choice_item_name)).setText(names.get(position));
		return convertView;
	}
}
