/*
 * Lists entries grouped under section headers and tracks which ones are checked, in single- or
 * multi-choice mode. Selection flags live in the isSelect map keyed by position. The list-taking
 * constructors and setData reset them to false, tapping a name runs setClick to change them and
 * redraw, and checkIsOk and getSelect read them back. getView shows a group header only where an
 * item's describe text differs from the previous item's, so items of one group must sit next to
 * each other in the list.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnitsAdapter extends BaseAdapter {
	private List<TypeEntry> list;
	private Context context;
	// 多选布尔值
	private boolean ismore = false;
	/**
	 * Maps list position to checked state. getView and the selection readers fetch a flag for
	 * every position below the list size, so each such position needs an entry before the list is
	 * shown or queried.
	 */
	private HashMap<Integer, Boolean> isSelect = new HashMap<Integer, Boolean>();

	public UnitsAdapter(Context context, List<TypeEntry> list) {
		super();
		this.context = context;
		this.list = list;
		int len = (list == null) ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			isSelect.put(i, false);
		}
	}

	public UnitsAdapter(Context context, List<TypeEntry> list, boolean ismore) {
		super();
		this.context = context;
		this.list = list;
		this.ismore = ismore;
		int len = (list == null) ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			isSelect.put(i, false);
		}
	}

	/**
	 * Sets neither the list nor any flags; setData supplies both before rows are shown.
	 */
	public UnitsAdapter(Context context, boolean ismore) {
		super();
		this.ismore = ismore;
		this.context = context;
	}

	/**
	 * Resets positions 0 to size-1 to false. Keys left over from a longer previous list stay in
	 * the map, but every loop stops at the current size.
	 */
	public void setData(List<TypeEntry> list) {
		this.list = list;
		int len = (list == null) ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			isSelect.put(i, false);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * In multi-choice mode the tapped row's flag is flipped. In single-choice mode every flag is
	 * rewritten so only index is true: with three rows and index 1, the map becomes {0:false,
	 * 1:true, 2:false}, which clears any earlier choice.
	 */
	private void setClick(int index) {
		if (ismore) {
			boolean ischoice = (boolean) isSelect.get(index);
			isSelect.put(index, !ischoice);
		} else {
			int len = (list == null) ? 0 : list.size();
			for (int i = 0; i < len; i++) {

				if (index == i) {
					isSelect.put(i, true);
				} else {
					isSelect.put(i, false);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Because isok stays true once set, the result is true if at least one row is checked and
	 * false for an empty list or when nothing is checked.
	 */
	public boolean checkIsOk() {
		int len = (list == null) ? 0 : list.size();
		boolean isok = false;
		for (int i = 0; i < len; i++) {
			if (isok || (boolean) isSelect.get(i)) {
				isok = true;
			} else {
				isok = false;
			}
		}
		return isok;
	}

	/**
	 * In multi-choice mode it returns a List of checked entries in list order, which may be empty.
	 * In single-choice mode it returns the last checked entry, or null when none is checked.
	 * Callers must cast according to the mode.
	 */
	public Object getSelect() {

		if (ismore) {
			List<TypeEntry> entrys = new ArrayList<TypeEntry>();
			int len = (list == null) ? 0 : list.size();
			for (int i = 0; i < len; i++) {
				if ((boolean) isSelect.get(i)) {
					entrys.add(list.get(i));
				}
			}
			return entrys;
		} else {
			TypeEntry entry = null;
			int len = (list == null) ? 0 : list.size();
			for (int i = 0; i < len; i++) {
				if ((boolean) isSelect.get(i)) {
					entry = list.get(i);
				}
			}
			return entry;
		}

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
			// Inflated without a parent; the annotation on this method silences lint's warning
			// about that.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.security_units_item, null);
			holdView.name = (TextView) convertView.findViewById(R.id.name_tv);
			holdView.tit = (TextView) convertView.findViewById(R.id.units_tit);
			holdView.lay = (CardView) convertView.findViewById(R.id.tit_lay);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// Example: describe values A, A, B show a header at rows 0 and 2 and hide it at row 1.
		// Visibility is set on every bind because a recycled row may carry the other state.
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
		// The left-hand drawable of the name shows the row's checked state.
		if ((boolean)isSelect.get(position))
			holdView.name.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cxxt_checked_true, 0, 0, 0);
		else{
			holdView.name.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cxxt_checked_false, 0, 0, 0);}
		// Only the name text reacts to taps; setClick then calls notifyDataSetChanged so every row
		// redraws its icon.
		holdView.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setClick(position);

			}
		});
		return convertView;
	}

	class HoldView {
		public TextView name, tit;
		public CardView lay;
	}
}
