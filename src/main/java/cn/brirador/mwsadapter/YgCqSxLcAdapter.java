/*
 * Shows the processing steps of an item as six-column rows from SthEntry objects, with alternating
 * backgrounds. Column views are looked up once per inflated row and kept in a holder tagged on it,
 * which later binds reuse.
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
 * 阳光重庆事项的办理流程：办理单位、起止时间、办结说明、电话、反馈
 */
public class YgCqSxLcAdapter extends BaseAdapter {
	private List<SthEntry> list;
	private LayoutInflater inflater;

	public YgCqSxLcAdapter(Context context) {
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
			convertView = inflater.inflate(R.layout.ygcq_sxfc_lc_item, null);
			hv.layout = (LinearLayout) convertView.findViewById(R.id.ygcq_lc_layout);
			// Index 2 is the end-time view and index 3 the state view; the values array in getView
			// must keep this same order.
			hv.tvs = new TextView[] { (TextView) convertView.findViewById(R.id.ygcq_lc_dw),
					(TextView) convertView.findViewById(R.id.ygcq_lc_begin),
					(TextView) convertView.findViewById(R.id.ygcq_lc_end),
					(TextView) convertView.findViewById(R.id.ygcq_lc_state),
					(TextView) convertView.findViewById(R.id.ygcq_lc_phone),
					(TextView) convertView.findViewById(R.id.ygcq_lc_remark) };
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
		// Fields map by index: getBldata fills the end column, getState the state column, and
		// getRemark the last.
		String[] values = { item.getDw(), item.getBegindate(), item.getBldata(), item.getState(), item.getPhone(), item.getRemark() };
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
