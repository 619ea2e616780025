/*
 * Shows a list of Qbqk entries as rows of tjkh_qb_list_item, one entry per row, with a label
 * column plus sixteen value columns. setData supplies the list, getCount sizes it and getView
 * inflates or recycles a row and binds the entry at that position. Lookups are cached per row in a
 * HoldView tag. Row 0 is the totals row: its label is the fixed text 合计 and its values come from
 * list entry 0.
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

import java.util.ArrayList;
import java.util.List;

public class QbAdapter extends BaseAdapter {
	private Context context;
	private List<Qbqk> list;
	private LayoutInflater inflater;
	HoldView hv;

	public QbAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<Qbqk>();
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Replaces the list by reference without notifying, so callers must call notifyDataSetChanged
	 * to redraw; a null list gives zero rows rather than an exception.
	 */
	public void setData(List<Qbqk> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Qbqk entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			hv = new HoldView();
			v = inflater.inflate(R.layout.tjkh_qb_list_item, null);
			hv.layout = (LinearLayout) v.findViewById(R.id.qb_list_item_layout);
			hv.dw = (TextView) v.findViewById(R.id.qb_list_item_dw);

			hv.zs = (TextView) v.findViewById(R.id.qb_list_item_zs);
			hv.ld = (TextView) v.findViewById(R.id.qb_list_item_lddb);
			hv.ff = (TextView) v.findViewById(R.id.qb_list_item_ffzb);
			hv.blz = (TextView) v.findViewById(R.id.qb_list_item_blz);
			hv.ybj = (TextView) v.findViewById(R.id.qb_list_item_ybj);
			hv.bjb = (TextView) v.findViewById(R.id.qb_list_item_bjb);
			hv.huangd = (TextView) v.findViewById(R.id.qb_list_item_huangd);
			hv.hongd = (TextView) v.findViewById(R.id.qb_list_item_hongd);
			hv.yjj = (TextView) v.findViewById(R.id.qb_list_item_yjj);
			hv.wjj = (TextView) v.findViewById(R.id.qb_list_item_wjj);
			hv.jjl = (TextView) v.findViewById(R.id.qb_list_item_jjl);
			hv.my = (TextView) v.findViewById(R.id.qb_list_item_my);
			hv.jbmy = (TextView) v.findViewById(R.id.qb_list_item_jbmy);
			hv.bmy = (TextView) v.findViewById(R.id.qb_list_item_bmy);
			hv.wpj = (TextView) v.findViewById(R.id.qb_list_item_wpj);
			hv.wfk = (TextView) v.findViewById(R.id.qb_list_item_wfk);

			// Attaching the holder to the row lets the else branch skip all eighteen findViewById
			// calls when the row is recycled.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			// Rows 0, 2 and 4 get the yellow selector and rows 1 and 3 the white one; it is set on
			// each bind because a recycled row may come from the other parity.
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// 第一行为合计行
		if (position == 0) {
			hv.dw.setText("合计");
		} else {
			// From row 1 on, the label is the entry's area name.
			hv.dw.setText(this.list.get(position).getAreaname());
		}

		// Each column reads the same position, so the list order alone decides what a row shows,
		// and entry 0 fills the totals row.
		hv.zs.setText(this.list.get(position).getZs());
		hv.ld.setText(this.list.get(position).getLddb());
		hv.ff.setText(this.list.get(position).getFfzb());
		hv.blz.setText(this.list.get(position).getBlz());
		hv.ybj.setText(this.list.get(position).getYbj());
		hv.bjb.setText(this.list.get(position).getBjb());
		hv.huangd.setText(this.list.get(position).getHuangd());
		hv.hongd.setText(this.list.get(position).getHongd());
		hv.yjj.setText(this.list.get(position).getYjj());
		hv.wjj.setText(this.list.get(position).getWjj());
		hv.jjl.setText(this.list.get(position).getJjl());
		hv.my.setText(this.list.get(position).getMy());
		hv.jbmy.setText(this.list.get(position).getJbmy());
		hv.bmy.setText(this.list.get(position).getBmy());
		hv.wpj.setText(this.list.get(position).getWpj());
		hv.wfk.setText(this.list.get(position).getWfk());
		return v;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView dw;
		public TextView zs;
		public TextView ld;
		public TextView ff;
		public TextView blz;
		public TextView ybj;
		public TextView bjb;
		public TextView huangd;
		public TextView hongd;
		public TextView yjj;
		public TextView wjj;
		public TextView jjl;
		public TextView my;
		public TextView jbmy;
		public TextView bmy;
		public TextView wpj;
		public TextView wfk;
		public TextView xj;
		public TextView sj;
		public TextView bj;
	}
}
