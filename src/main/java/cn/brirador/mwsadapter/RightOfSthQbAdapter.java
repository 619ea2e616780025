/*
 * Shows a list of Qbqk entries as rows of tjkh_sthqbnew_list_rightitem, with fifteen value columns
 * per row and no label column. setData supplies the list, getCount sizes it and getView recycles
 * or inflates a row and binds the entry at that position. Compared with RightOfQbAdapter, the my,
 * jbmy and bmy columns are replaced by dmy, jbmy1, jbmy2 and dbmy, read from the matching Qbqk
 * getters.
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

public class RightOfSthQbAdapter extends BaseAdapter {
	private Context context;
	private List<Qbqk> list;
	private LayoutInflater inflater;

	public RightOfSthQbAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<Qbqk>();
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Keeps the reference only, so call notifyDataSetChanged afterwards to redraw; a null list
	 * gives zero rows.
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
		// A local holder, so each call works on its own reference rather than on a field shared
		// across calls.
		HoldView hv;
		if (v == null) {
			hv = new HoldView();
			v = inflater.inflate(R.layout.tjkh_sthqbnew_list_rightitem, null);
			hv.layout = (LinearLayout) v.findViewById(R.id.qbnew_list_item_layout);
			hv.ff = (TextView) v.findViewById(R.id.qbnew_list_item_ffzb);
			hv.blz = (TextView) v.findViewById(R.id.qbnew_list_item_blz);
			hv.ybj = (TextView) v.findViewById(R.id.qbnew_list_item_ybj);
			hv.bjb = (TextView) v.findViewById(R.id.qbnew_list_item_bjb);
			hv.huangd = (TextView) v.findViewById(R.id.qbnew_list_item_huangd);
			hv.hongd = (TextView) v.findViewById(R.id.qbnew_list_item_hongd);
			hv.wjj = (TextView) v.findViewById(R.id.qbnew_list_item_wjj);
			hv.dmy = (TextView) v.findViewById(R.id.qbnew_list_item_dmy);
			hv.jbmy1 = (TextView) v.findViewById(R.id.qbnew_list_item_jbmy1);
			hv.jbmy2 = (TextView) v.findViewById(R.id.qbnew_list_item_jbmy2);
			hv.dbmy = (TextView) v.findViewById(R.id.qbnew_list_item_dbmy);
			hv.wpj = (TextView) v.findViewById(R.id.qbnew_list_item_wpj);
			hv.wfk = (TextView) v.findViewById(R.id.qbnew_list_item_wfk);
			hv.cqbl = (TextView) v.findViewById(R.id.qbnew_list_item_cqbl);
			hv.qy = (TextView) v.findViewById(R.id.qbnew_list_item_qiye);
			// The tag lets the else branch reuse all sixteen cached lookups on a recycled row.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// 奇偶行交替背景
		if (position % 2 == 0) {
			// Even positions (0, 2, 4) are yellow and odd ones white; this is set on every bind
			// because recycled rows keep their old background.
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}

		// Row 0 is bound like any other row, straight from list entry 0.
		hv.ff.setText(this.list.get(position).getFfzb());
		hv.blz.setText(this.list.get(position).getBlz());
		hv.ybj.setText(this.list.get(position).getYbj());
		hv.bjb.setText(this.list.get(position).getBjb());
		hv.huangd.setText(this.list.get(position).getHuangd());
		hv.hongd.setText(this.list.get(position).getHongd());
		hv.wjj.setText(this.list.get(position).getWjj());
		// Each of these four columns has its own getter on Qbqk, and none is derived from another.
		hv.dmy.setText(this.list.get(position).getDmy());
		hv.jbmy1.setText(this.list.get(position).getJbmy1());
		hv.jbmy2.setText(this.list.get(position).getJbmy2());
		hv.dbmy.setText(this.list.get(position).getDbmy());
		hv.wpj.setText(this.list.get(position).getWpj());
		hv.wfk.setText(this.list.get(position).getWfk());
		hv.cqbl.setText(this.list.get(position).getCqbl());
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
		public TextView dmy;
		public TextView jbmy1;
		public TextView wfk;
		public TextView jbmy2;
		public TextView qy;
		public TextView dbmy;
		public TextView wpj;
		public TextView cqbl;
	}
}
