/*
 * Binds published notices into list rows: title, target, send and end dates with fixed labels, and
 * a view-count badge. setList swaps the data, and getView rebuilds every field from the entry at
 * each position.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;

import java.util.List;

/**
 * 我发布的要情：标题、发送对象、发布与有效时间、已查看/未查看数
 */
public class ShowQgptYqfbAdapter extends BaseAdapter {
	private Context context;
	private List<ShowQgptYqfbEntry> list;

	public ShowQgptYqfbAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<ShowQgptYqfbEntry> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_yqfb_list_re_items, null);
		}
		ShowQgptYqfbEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.qgpt_yqfb_item_title)).setText(entry.getTitle());
		((TextView) convertView.findViewById(R.id.qgpt_yqfb_item_orgname)).setText("发送对象: " + entry.getSendType());
		((TextView) convertView.findViewById(R.id.qgpt_yqfb_item_send_date)).setText("发布时间: " + entry.getSendDateStr());
		((TextView) convertView.findViewById(R.id.qgpt_yqfb_item_end_date)).setText("有效时间: " + entry.getEndDateStr());
		TextView scan = (TextView) convertView.findViewById(R.id.qgpt_yqfb_item_scan);
		// Set on every bind, not just at inflation, so each row gets the same blue badge whatever
		// a recycled view held.
		scan.setBackgroundResource(R.drawable.graffiti_blue);
		// The newline splits the badge into two lines, the label "查看" above the receive-states
		// text.
		scan.setText("查看\n" + entry.getReceviceStates());
		return convertView;
	}
}
