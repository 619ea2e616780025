/*
 * Shows a list of Manyd entries as rows of tjkh_manyd_list_item: setData supplies the list,
 * getCount sizes it and getView binds one entry per row. Views are found once per inflated row and
 * cached in a HoldView tag, so recycled rows skip the lookups.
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
import cn.brirador.mwsentry.Manyd;

import java.util.ArrayList;
import java.util.List;

public class ManydAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	HoldView hv;
	private List<Manyd> list;

	public ManydAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = new ArrayList<Manyd>();
	}

	/**
	 * Keeps the reference only, so call notifyDataSetChanged afterwards to redraw; a null list
	 * gives zero rows.
	 */
	public void setData(List<Manyd> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Manyd entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		if (v == null) {
			hv = new HoldView();

			v = this.inflater.inflate(R.layout.tjkh_manyd_list_item, null);

			hv.layout = (LinearLayout) v.findViewById(R.id.gzqk_list_item_layout);

			hv.dw = (TextView) v.findViewById(R.id.gzqk_list_item_dw);

			hv.my = (TextView) v.findViewById(R.id.gzqk_list_item_my);//满意
			hv.jbmy = (TextView) v.findViewById(R.id.gzqk_list_item_jbmy);//基本满意
			hv.bmy = (TextView) v.findViewById(R.id.gzqk_list_item_bmy);//不满意
			hv.wpj = (TextView) v.findViewById(R.id.gzqk_list_item_wpj);//未评价
			// The tag lets the else branch reuse the cached lookups when the list hands back a
			// recycled row.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			// Reset on every bind because a recycled row may carry the other parity's background:
			// rows 0, 2 and 4 are yellow, rows 1 and 3 white.
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// 第一行为合计行
		if (position == 0) {
			// Row 0 shows the fixed 合计 label but still takes its counts from list entry 0, so the
			// totals entry must come first in the list.
			hv.dw.setText("合计");
		} else {
			hv.dw.setText(this.list.get(position).getAreaName());
		}
		hv.my.setText(this.list.get(position).getMy());
		hv.jbmy.setText(this.list.get(position).getJbmy());
		hv.bmy.setText(this.list.get(position).getBmy());
		hv.wpj.setText(this.list.get(position).getWpj());
		return v;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView dw;
		public TextView my;
		public TextView jbmy;
		public TextView bmy;
		public TextView wpj;
	}
}
