/*
 * Binds SthEntry rows into the archive item layout: date, name, accepting unit with " 受理",
 * content, and a state badge taken from getTodoType. Views are looked up on every bind rather than
 * kept in a holder.
 */
package cn.brirador.mwsa.sxcx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

/**
 * 事项查询列表：日期、诉求人、办理状态、受理单位、诉求内容
 */
public class ShowSxcxAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;

	public ShowSxcxAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<SthEntry> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.show_archive_list_items, null);
		}
		SthEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.archive_time)).setText(entry.getTodoTime());
		((TextView) convertView.findViewById(R.id.archive_name)).setText(entry.getTodoName());
		((TextView) convertView.findViewById(R.id.sl_orgname)).setText(entry.getOrgid() + " 受理");
		((TextView) convertView.findViewById(R.id.archive_context)).setText(entry.getTodoContext());
		TextView state = (TextView) convertView.findViewById(R.id.archive_sth);
		state.setText(entry.getTodoType());
		// Only the exact text 已办结 gets the pale blue badge and every other type gets the other
		// color. Calling equals on the literal keeps a null type from throwing.
		state.setBackgroundColor(context.getResources().getColor(
				"已办结".equals(entry.getTodoType()) ? R.color.pale_blue : R.color.qgpt_sth_button_color_bul));
		// Even positions get the yellow background and odd ones white, set each time so recycled
		// rows match their new position.
		convertView.findViewById(R.id.sth_color_lay).setBackgroundResource(
				position % 2 == 0 ? R.drawable.list_yellowitem_bg_selector : R.drawable.list_whiteitem_bg_selector);
		return convertView;
	}
}
