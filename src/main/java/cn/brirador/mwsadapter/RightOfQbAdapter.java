/*
 * Shows a list of Qbqk entries as rows of tjkh_qbnew_list_rightitem, with fourteen value columns
 * and no label column. setData supplies the list and getCount sizes it. getView recycles or
 * inflates a row, caches its lookups in a HoldView tag and binds the entry at that position.
 * Unlike QbAdapter, row 0 gets no special label, so every row, the first included, shows only the
 * values of its own entry.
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

public class RightOfQbAdapter extends BaseAdapter {
	private Context context;
	private List<Qbqk> list;
	private LayoutInflater inflater;
	HoldView hv;

	public RightOfQbAdapter(Context context) {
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
		// Returns the boxed position rather than the entry.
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
			v = inflater.inflate(R.layout.tjkh_qbnew_list_rightitem, null);
			hv.layout = (LinearLayout) v.findViewById(R.id.qbnew_list_item_layout);
			hv.ff = (TextView) v.findViewById(R.id.qbnew_list_item_ffzb);
			hv.blz = (TextView) v.findViewById(R.id.qbnew_list_item_blz);
			hv.ybj = (TextView) v.findViewById(R.id.qbnew_list_item_ybj);
			hv.bjb = (TextView) v.findViewById(R.id.qbnew_list_item_bjb);
			hv.huangd = (TextView) v.findViewById(R.id.qbnew_list_item_huangd);
			hv.hongd = (TextView) v.findViewById(R.id.qbnew_list_item_hongd);
			hv.wjj = (TextView) v.findViewById(R.id.qbnew_list_item_wjj);
			hv.my = (TextView) v.findViewById(R.id.qbnew_list_item_my);
			hv.jbmy = (TextView) v.findViewById(R.id.qbnew_list_item_jbmy);
			hv.bmy = (TextView) v.findViewById(R.id.qbnew_list_item_bmy);
			hv.wpj = (TextView) v.findViewById(R.id.qbnew_list_item_wpj);
			hv.wfk = (TextView) v.findViewById(R.id.qbnew_list_item_wfk);
			hv.cqbl = (TextView) v.findViewById(R.id.qbnew_list_item_cqbl);
			hv.qy = (TextView) v.findViewById(R.id.qbnew_list_item_qiye);
			// The else branch casts this tag back, so a recycled row skips all fifteen lookups.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			// Even positions are yellow and odd ones white; the background is reset on each bind
			// because a recycled row may still hold the other one.
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		hv.ff.setText(this.list.get(position).getFfzb());
		hv.blz.setText(this.list.get(position).getBlz());
		hv.ybj.setText(this.list.get(position).getYbj());
		hv.bjb.setText(this.list.get(position).getBjb());
		hv.huangd.setText(this.list.get(position).getHuangd());
		hv.hongd.setText(this.list.get(position).getHongd());
		hv.wjj.setText(this.list.get(position).getWjj());
		hv.my.setText(this.list.get(position).getMy());
		hv.jbmy.setText(this.list.get(position).getJbmy());
		hv.bmy.setText(this.list.get(position).getBmy());
		hv.wpj.setText(this.list.get(position).getWpj());
		hv.wfk.setText(this.list.get(position).getWfk());
		hv.cqbl.setText(this.list.get(position).getCqbl());
		// The qy column is filled from getQiyeCount, read at the same position as the other
		// columns.
		hv.qy.setText(this.list.get(position).getQiyeCount());
		return v;
	}

	class HoldView {
		public LinearLayout layout;
		public TextView ff;
		public TextView blz;
		public TextView ybj;
		public TextView bjb;
		public TextView huangd;
		public TextView hongd;
		public TextView wjj;
		public TextView my;
		public TextView jbmy;
		public TextView bmy;
		public TextView wpj;
		public TextView wfk;
		public TextView cqbl;
		public TextView qy;
	}
}
