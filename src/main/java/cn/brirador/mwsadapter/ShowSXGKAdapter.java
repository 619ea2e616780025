/*
 * Lists published items from SXGKEntry objects, writing the accepting unit, time and content into
 * three text views per row; setList replaces the data and getView reads it by position.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SXGKEntry;

import java.util.List;

/**
 * 事项公开列表：受理单位、时间、内容
 */
public class ShowSXGKAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setList is called; getCount treats that as an empty list.
	 */
	private List<SXGKEntry> list;

	public ShowSXGKAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<SXGKEntry> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated; reused rows are refilled below, so every field is
			// overwritten on each bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.normal_show_sxcx_list_item, null);
		}
		SXGKEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.sxcx_item_dw)).setText(entry.getAccept_units());
		((TextView) convertView.findViewById(R.id.sxcx_item_time)).setText(entry.getTodoTime());
		((TextView) convertView.findViewById(R.id.sxcx_item_content)).setText(entry.getContent());
		return convertView;
	}
}
