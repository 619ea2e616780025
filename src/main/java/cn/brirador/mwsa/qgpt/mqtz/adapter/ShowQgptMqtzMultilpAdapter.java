/*
 * Shows a list of TypeEntry items as check boxes labelled with each entry's name, ticking each box
 * from a map keyed by row position. The adapter only reads the map. The caller changes the
 * selection either by editing the object returned from getMap and redrawing, or by handing a new
 * map to setMap, which redraws by itself.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.HashMap;
import java.util.List;

/**
 * 家庭概况的多选列表；map 以行号记是否选中（点行时由调用方切换）
 */
public class ShowQgptMqtzMultilpAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	/**
	 * Keys are row positions, so an entry is meaningful only against the current list order.
	 * Absent keys mean unchecked.
	 */
	private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	public ShowQgptMqtzMultilpAdapter(Context context, List<TypeEntry> list) {
		this.context = context;
		this.list = list;
	}

	public HashMap<Integer, Boolean> getMap() {
		return map;
	}

	/**
	 * Swapping in a whole map redraws at once. Editing the map from getMap needs a separate
	 * notifyDataSetChanged before it shows.
	 */
	public void setMap(HashMap<Integer, Boolean> map) {
		this.map = map;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_mqtz_details_jtgk_check_item, null);
		}
		CheckBox box = (CheckBox) convertView.findViewById(R.id.qgpt_mqtz_details_jtgk_check);
		box.setText(list.get(position).getName());
		// Boolean.TRUE.equals treats a missing key or a null value as unchecked. This also resets
		// a recycled row that was ticked for an earlier position.
		box.setChecked(Boolean.TRUE.equals(map.get(position)));
		return convertView;
	}
}
