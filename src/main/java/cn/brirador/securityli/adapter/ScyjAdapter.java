/*
 * A RecyclerView adapter for warning entries. Each row shows the title, add time, type name and
 * area name on alternating backgrounds. A tap reports the row's position to the listener. setData
 * replaces the list and refreshes, and a null list means zero rows.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ScyjEntry;

import java.util.List;

/**
 * 预警信息列表, 行布局与推送消息列表相同
 */
public class ScyjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ScyjEntry> list;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	public void setData(List<ScyjEntry> list) {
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
		ScyjViewHolder hv = (ScyjViewHolder) holder;
		// The holder keeps the bound position because its click listener is created once, in the
		// constructor. That listener must report whichever row the holder shows now.
		hv.position = position;
		ScyjEntry entry = list.get(position);
		hv.tit.setText(entry.getTitle());
		hv.date.setText(entry.getAddtime());
		hv.type.setText(entry.getTname());
		hv.dw.setText(entry.getAname());
		// Even positions get the plain selector and odd positions the grey one. Rows 0, 2 and 4
		// therefore differ from rows 1, 3 and 5.
		hv.itemView.setBackgroundResource(position % 2 == 0 ? R.drawable.security_item_selector
				: R.drawable.security_item_greybg_selector);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_scyj_item_layout, viewGroup, false);
		return new ScyjViewHolder(v);
	}

	class ScyjViewHolder extends RecyclerView.ViewHolder {
		int position;
		TextView tit, date, type, dw;

		ScyjViewHolder(View v) {
			super(v);
			tit = (TextView) v.findViewById(R.id.scyj_item_title);
			date = (TextView) v.findViewById(R.id.scyj_item_date);
			type = (TextView) v.findViewById(R.id.scyj_item_type);
			dw = (TextView) v.findViewById(R.id.scyj_item_dw);
			// Attached once per holder, not on each bind. The listener field is read at click
			// time, so a listener set after rows already exist still takes effect.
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
