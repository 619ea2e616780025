/*
 * Fills the left half of a Qbqk table, the unit name and total count. Row 0's label is replaced by
 * "合计", and rows alternate between yellow and white backgrounds by position.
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
import cn.brirador.mwsentry.Qbqk;

import java.util.List;

/**
 * RightOfQbAdapter的左半边：单位和事项总数，首行为合计
 */
public class LeftOfQbAdapter extends BaseAdapter {
	private List<Qbqk> list;
	private LayoutInflater inflater;

	public LeftOfQbAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not notify the list; the caller refreshes after setting new data.
	 */
	public void setData(List<Qbqk> list) {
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
			convertView = inflater.inflate(R.layout.tjkh_sscx_list_leftitem, null);
			hv.layout = (LinearLayout) convertView.findViewById(R.id.qbnew_list_leftitem_layout);
			hv.tvs = new TextView[] { (TextView) convertView.findViewById(R.id.qbnew_list_item_dw),
					(TextView) convertView.findViewById(R.id.qbnew_list_item_zs) };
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
		Qbqk item = list.get(position);
		// Row 0 keeps its own count but shows "合计" instead of its area name, so the list is
		// expected to start with its total row.
		String[] values = { position == 0 ? "合计" : item.getAreaname(), item.getZs() };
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
