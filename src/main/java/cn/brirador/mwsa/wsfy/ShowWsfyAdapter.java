/*
 * Fills rows of the online-report list from a list of SthOb. Rows are recycled, and every field is
 * rewritten on each getView.
 */
package cn.brirador.mwsa.wsfy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthOb;

import java.util.List;

/**
 * 网上反映列表：受理时间、反映人、办理状态、受理单位、反映事项
 */
public class ShowWsfyAdapter extends BaseAdapter {
	private Context context;
	private List<SthOb> list;

	public ShowWsfyAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<SthOb> list) {
		// Only stores the list. The caller must call notifyDataSetChanged for the rows to update.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
			// Inflated only when no recycled row is given; every field below is set again so
			// recycled rows keep no old text.
			convertView = LayoutInflater.from(context).inflate(R.layout.show_archive_list_items, null);
		}
		SthOb ob = list.get(position);
		((TextView) convertView.findViewById(R.id.archive_time)).setText(ob.getSldate());
		((TextView) convertView.findViewById(R.id.archive_name)).setText(ob.getFyName());
		((TextView) convertView.findViewById(R.id.sl_orgname)).setText(ob.getSldw() + " 受理");
		((TextView) convertView.findViewById(R.id.archive_context)).setText(ob.getFysx());
		// Making为"0"时办理中
		TextView state = (TextView) convertView.findViewById(R.id.archive_sth);
		// Any state other than "0", including null, shows as finished.
		boolean handling = "0".equals(ob.getState());
		state.setText(handling ? "办理中" : "已办结");
		state.setBackgroundColor(context.getResources().getColor(
				handling ? R.color.qgpt_sth_button_color_bul : R.color.pale_blue));
		// Rows alternate backgrounds: even positions are yellow, odd positions white.
		convertView.findViewById(R.id.sth_color_lay).setBackgroundResource(
				position % 2 == 0 ? R.drawable.list_yellowitem_bg_selector : R.drawable.list_whiteitem_bg_selector);
		return convertView;
	}
}
