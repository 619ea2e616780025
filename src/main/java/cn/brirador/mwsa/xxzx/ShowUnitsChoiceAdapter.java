/*
 * Shows each unit as a check box in a list. The checked state is read from a map keyed by row
 * position, which callers read and change through getChoiceMap and setChoiceMap.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;

import java.util.HashMap;
import java.util.List;

/**
 * 单位选择列表：每行一个勾选框，勾选状态按位置存放在choiceMap中（初始均未选）
 */
public class ShowUnitsChoiceAdapter extends BaseAdapter {
	private Context context;
	private List<ShowUnitsEntry> list;
	private HashMap<Integer, Boolean> choiceMap;

	public ShowUnitsChoiceAdapter(Context context, List<ShowUnitsEntry> list) {
		this.context = context;
		this.list = list;
		choiceMap = new HashMap<Integer, Boolean>();
		// list is assigned first so getCount is correct here: one false entry per row, and an
		// empty map for a null list.
		for (int i = 0; i < getCount(); i++) {
			choiceMap.put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getChoiceMap() {
		// Returns the live map, so changes by the caller show once the adapter is notified.
		return choiceMap;
	}

	public void setChoiceMap(HashMap<Integer, Boolean> choiceMap) {
		// The new map is used as given, keyed by row position; positions missing from it show
		// unchecked.
		this.choiceMap = choiceMap;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.show_units_choice_item, null);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.showLevelUnitsView);
		checkBox.setText(list.get(position).getUnitsName());
		// Boolean.TRUE.equals treats a missing or null entry as unchecked.
		checkBox.setChecked(Boolean.TRUE.equals(choiceMap.get(position)));
		return convertView;
	}
}
