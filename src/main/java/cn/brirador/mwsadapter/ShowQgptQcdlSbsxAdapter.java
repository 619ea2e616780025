/*
 * Shows a checklist of TypeEntry materials and records each row's checked state in a
 * position-keyed map that callers read through getIsSelect. setData resets the map to false for
 * every index, and each bound checkbox writes its changes back into that map.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申办事项所需材料的勾选列表：getIsSelect 给出每行是否已勾选（已带齐）
 */
public class ShowQgptQcdlSbsxAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	/**
	 * Keys are row positions 0 to size-1; the map, not the views, holds the state, since recycled
	 * rows would otherwise lose or swap ticks.
	 */
	private Map<Integer, Boolean> isSelect = new HashMap<Integer, Boolean>();

	public ShowQgptQcdlSbsxAdapter(Context context) {
		this.context = context;
	}

	/** 新的材料列表全部未勾选 */
	public void setData(List<TypeEntry> list) {
		this.list = list;
		isSelect = new HashMap<Integer, Boolean>();
		for (int i = 0; list != null && i < list.size(); i++) {
			isSelect.put(i, false);
		}
	}

	/**
	 * Returns the live map, so later ticks show up in it; after setData a new map replaces it and
	 * an old reference no longer changes.
	 */
	public Map<Integer, Boolean> getIsSelect() {
		return isSelect;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_qcdl_sbsx_item, null);
		}
		CheckBox box = (CheckBox) convertView.findViewById(R.id.qcdl_sbsx_item_cb);
		// Clearing the listener first stops setChecked below from firing the previous binding's
		// listener and writing this row's value under the old position.
		box.setOnCheckedChangeListener(null);
		box.setText(list.get(position).getName());
		// Boolean.TRUE.equals treats a missing key as unchecked instead of unboxing null.
		box.setChecked(Boolean.TRUE.equals(isSelect.get(position)));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position is captured per bind, so a recycled box writes to the row it
				// currently shows.
				isSelect.put(position, isChecked);
			}
		});
		return convertView;
	}
}
