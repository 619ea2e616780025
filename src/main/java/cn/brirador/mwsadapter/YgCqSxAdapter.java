/*
 * Lists SthEntry items as five-column rows with alternating backgrounds. A holder cached on each
 * row view keeps the layout and text views, and getView maps entry fields to columns through a
 * parallel array.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

/**
 * 阳光重庆事项列表：标题、日期、反映人、处理单位、来源
 */
public class YgCqSxAdapter extends BaseAdapter {
	private List<SthEntry> list;
	/**
	 * Built once from the constructor's context; the context itself is not kept.
	 */
	private LayoutInflater inflater;

	public YgCqSxAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<SthEntry> list) {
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
		HoldView hv;
		if (convertView == null) {
			hv = new HoldView();
			convertView = inflater.inflate(R.layout.ygcq_sxfc_item, null);
			hv.layout = (LinearLayout) convertView.findViewById(R.id.ygcq_item_layout);
			// The order here fixes the column each value lands in: title, date, name, unit,
			// source.
			hv.tvs = new TextView[] { (TextView) convertView.findViewById(R.id.ygcq_item_title),
					(TextView) convertView.findViewById(R.id.ygcq_item_date),
					(TextView) convertView.findViewById(R.id.ygcq_item_name),
					(TextView) convertView.findViewById(R.id.ygcq_item_dw),
					(TextView) convertView.findViewById(R.id.ygcq_item_ly) };
			// The tag lets reused rows retrieve their views without searching again; every view
			// passed back must have been inflated by this method.
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		SthEntry item = list.get(position);
		// getName1 fills the last column, the source, while getName fills the third.
		String[] values = { item.getSx(), item.getDate(), item.getName(), item.getDw(), item.getName1() };
		for (int i = 0; i < values.length; i++) {
			hv.tvs[i].setText(values[i]);
		}
		return convertView;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView[] tvs;
	}
}
