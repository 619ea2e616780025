/*
 * Lists entry names grouped under section headers, with no selection state. setData supplies the
 * list and refreshes the view. getView reuses each row's HoldView tag, and shows the header card
 * at position 0 and wherever an item's describe text differs from the item before it.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

public class UnitsAllAdapter extends BaseAdapter {
	private List<TypeEntry> list;
	private Context context;

	public UnitsAllAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null list is shown as empty, since getCount reports zero.
	 */
	public void setData(List<TypeEntry> list) {
		this.list = list;
		this.notifyDataSetChanged();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.security_units_item, null);
			holdView.name = (TextView) convertView.findViewById(R.id.name_tv);
			holdView.tit = (TextView) convertView.findViewById(R.id.units_tit);
			holdView.lay = (CardView) convertView.findViewById(R.id.tit_lay);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// Example: describe values X, X, Y show the header at rows 0 and 2 and hide it at row 1.
		// Visibility is set on every bind because recycled rows may carry the other state.
		if (position == 0) {
			holdView.lay.setVisibility(View.VISIBLE);
			holdView.tit.setText(list.get(position).getDescribe());
		} else {
			String pre = list.get(position - 1).getDescribe();
			String cur = list.get(position).getDescribe();
			if (pre.equals(cur)) {
				holdView.lay.setVisibility(View.GONE);
			} else {
				holdView.lay.setVisibility(View.VISIBLE);
				holdView.tit.setText(list.get(position).getDescribe());
			}
		}
		holdView.name.setText(list.get(position).getName());
		return convertView;
	}

	class HoldView {
		public TextView name, tit;
		public CardView lay;
	}
}
