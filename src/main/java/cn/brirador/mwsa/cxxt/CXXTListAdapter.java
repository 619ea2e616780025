/*
 * Adapter for a ten-column summary table built from CXXTQueryInfo rows. Position 0 shows the total
 * label instead of its county, and rows alternate between yellow and white backgrounds. Views are
 * reused through a HoldView stored as the row's tag.
 */
package cn.brirador.mwsa.cxxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;

import java.util.List;

/**
 * 查询系统各单位汇总表：单位、事项数、亮灯数与满意度各一列，首行为合计
 */
public class CXXTListAdapter extends BaseAdapter {
	private List<CXXTQueryInfo> list;
	private LayoutInflater inflater;

	public CXXTListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<CXXTQueryInfo> list) {
		// Stores the list without notifying; callers must call notifyDataSetChanged for a list
		// already on screen to refresh.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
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
			// Inflated without a parent, so the layout params of the item's root are not applied.
			convertView = inflater.inflate(R.layout.cxxt_list_item, null);
			hv.layout = (LinearLayout) convertView.findViewById(R.id.cxxt_item_layout);
			// The order of these ten TextViews must match the values array built below, column by
			// column.
			hv.tvs = new TextView[] { (TextView) convertView.findViewById(R.id.cxxt_item_county),
					(TextView) convertView.findViewById(R.id.cxxt_item_total),
					(TextView) convertView.findViewById(R.id.cxxt_item_blz),
					(TextView) convertView.findViewById(R.id.cxxt_item_ybj),
					(TextView) convertView.findViewById(R.id.cxxt_item_yellow),
					(TextView) convertView.findViewById(R.id.cxxt_item_red),
					(TextView) convertView.findViewById(R.id.cxxt_item_my),
					(TextView) convertView.findViewById(R.id.cxxt_item_jbmy),
					(TextView) convertView.findViewById(R.id.cxxt_item_bmy),
					(TextView) convertView.findViewById(R.id.cxxt_item_wpj) };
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
		CXXTQueryInfo info = list.get(position);
		// Only the label of the first row is replaced; the other nine columns come straight from
		// the getters, in the same order as tvs.
		String[] values = { position == 0 ? "合计" : info.getCounty(), info.getTotal_number(), info.getBlz_number(),
				info.getYbj_number(), info.getYellow_light_number(), info.getRed_light_number(), info.getSatisfied(),
				info.getBasic_satisfied(), info.getNot_satisfied(), info.getNo_evaluation() };
		for (int i = 0; i < values.length; i++) {
			hv.tvs[i].setText(values[i]);
		}
		return convertView;
	}

	/**
	 * Caches the row layout and its ten column views so reused rows skip findViewById.
	 */
	class HoldView {
		public LinearLayout layout;
		public TextView[] tvs;
	}
}
