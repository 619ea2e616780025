/*
 * Shows a list of Qbqk entries as rows of tjkh_shcx_item_layout, with a label column plus eleven
 * value columns. setData supplies the list and getCount sizes it. getView recycles or inflates a
 * row, caches its lookups in a HoldView tag and binds the entry at that position. Its view ids
 * share the qb_list_item prefix with QbAdapter, but it has no totals row: row 0 shows its entry's
 * area name like the rest.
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

public class ShcxAdapter extends BaseAdapter {
	private Context context;
	private List<Qbqk> list;
	private LayoutInflater inflater;
	HoldView hv;

	public ShcxAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<Qbqk>();
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Stores the reference only, so call notifyDataSetChanged afterwards; a null list gives zero
	 * rows.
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
		// Returns the boxed position, not the entry.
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
			v = inflater.inflate(R.layout.tjkh_shcx_item_layout, null);
			hv.layout = (LinearLayout) v.findViewById(R.id.qb_list_item_layout);
			hv.dw = (TextView) v.findViewById(R.id.qb_list_item_dw);
			hv.zs = (TextView) v.findViewById(R.id.qb_list_item_zs);
			hv.blz = (TextView) v.findViewById(R.id.qb_list_item_blz);
			hv.ybj = (TextView) v.findViewById(R.id.qb_list_item_ybj);
			hv.bjb = (TextView) v.findViewById(R.id.qb_list_item_bjb);
			hv.wjj = (TextView) v.findViewById(R.id.qb_list_item_wjj);
			hv.my = (TextView) v.findViewById(R.id.qb_list_item_my);
			hv.jbmy = (TextView) v.findViewById(R.id.qb_list_item_jbmy);
			hv.bmy = (TextView) v.findViewById(R.id.qb_list_item_bmy);
			hv.wpj = (TextView) v.findViewById(R.id.qb_list_item_wpj);
			hv.wfk = (TextView) v.findViewById(R.id.qb_list_item_wfk);
			hv.cqbl = (TextView) v.findViewById(R.id.qb_list_item_cqbl);
			// The else branch casts this tag back, so recycled rows skip the thirteen lookups.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			// Even positions are yellow and odd ones white; this is reset on each bind because a
			// recycled row may carry the other background.
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}

		// Every row, row 0 included, takes its label from getAreaname.
		hv.dw.setText(this.list.get(position).getAreaname());
		hv.zs.setText(this.list.get(position).getZs());
		hv.blz.setText(this.list.get(position).getBlz());
		hv.ybj.setText(this.list.get(position).getYbj());
		hv.bjb.setText(this.list.get(position).getBjb());
		hv.wjj.setText(this.list.get(position).getWjj());
		hv.my.setText(this.list.get(position).getMy());
		hv.jbmy.setText(this.list.get(position).getJbmy());
		hv.bmy.setText(this.list.get(position).getBmy());
		hv.wpj.setText(this.list.get(position).getWpj());
		hv.wfk.setText(this.list.get(position).getWfk());
		hv.cqbl.setText(this.list.get(position).getCqbl());
		return v;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView dw;
		public TextView zs;
		public TextView blz;
		public TextView ybj;
		public TextView bjb;
		public TextView wjj;
		public TextView my;
		public TextView jbmy;
		public TextView bmy;
		public TextView wpj;
		public TextView wfk;
		public TextView cqbl;
	}
}
