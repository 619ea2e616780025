/*
 * A RecyclerView adapter for hazard entries, in one of two modes fixed at construction. Each row
 * shows a serial number starting at 1, the area name and the situation. The last column holds the
 * year and month in the default major mode, or the date part of the completion time otherwise.
 * Taps report the holder's current position to the listener.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;

import java.util.List;

/**
 * 重大隐患/一般隐患列表: 序号、单位、隐患情况, 末列为登记年月(重大隐患)或完成日期(一般隐患)
 */
public class ShowSecurityZdyhListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ShowSecurityZdyhEntry> list;
	/** true: 重大隐患 */
	private boolean isMajor = true;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	public ShowSecurityZdyhListAdapter() {
	}

	public ShowSecurityZdyhListAdapter(boolean isMajor) {
		this.isMajor = isMajor;
	}

	public void setData(List<ShowSecurityZdyhEntry> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemHolder hv = (ItemHolder) holder;
		ShowSecurityZdyhEntry entry = list.get(position);
		hv.position = position;
		// Evaluated left to right, so position + 1 is computed first and then turned into text.
		// Position 0 shows "1".
		hv.item1.setText(position + 1 + "");
		hv.item2.setText(entry.getAreaName());
		hv.item3.setText(entry.getSituation());
		if (isMajor) {
			// Year and month are joined as given, with 年 after the year and 月 after the month.
			hv.item4.setText(entry.getYear() + "年" + entry.getMonth() + "月");
		} else {
			// Keeps only the text before the first space, so a value holding a date and a time
			// shows just the date. A value with no space is shown unchanged.
			hv.item4.setText(entry.getCompletionTime().split(" ")[0]);
		}
		hv.itemView.setBackgroundResource(position % 2 == 0 ? R.drawable.security_item_selector
				: R.drawable.security_item_greybg_selector);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_show_zdyh_list_items, viewGroup, false);
		return new ItemHolder(v);
	}

	class ItemHolder extends RecyclerView.ViewHolder {
		int position;
		TextView item1, item2, item3, item4;

		ItemHolder(View v) {
			super(v);
			item1 = (TextView) v.findViewById(R.id.item1);
			item2 = (TextView) v.findViewById(R.id.item2);
			item3 = (TextView) v.findViewById(R.id.item3);
			item4 = (TextView) v.findViewById(R.id.item4);
			// Attached once per holder. It reads position at click time, and onBindViewHolder
			// updates position on every bind.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(v, position);
					}
				}
			});
		}
	}
}
