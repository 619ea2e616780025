/*
 * A RecyclerView adapter that fills three text columns per row from each entry's describe, prename
 * and name. Row taps go to a Handler as Message objects rather than to a listener interface. Rows
 * alternate between two background selectors, one for even positions and one for odd.
 */
package cn.brirador.securityli.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 打非治违列表: 填报日期、单位、名称; 点击行向 handler 发送 -10, arg1 为行号
 */
public class ShowDfzwRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Handler handler;
	private List<TypeEntry> list;

	public ShowDfzwRecyclerAdapter(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 不刷新, 由调用方 notifyDataSetChanged
	 */
	public void setList(List<TypeEntry> list) {
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ItemHolder hv = (ItemHolder) holder;
		hv.item1.setText(list.get(position).getDescribe());
		hv.item2.setText(list.get(position).getPrename());
		hv.item3.setText(list.get(position).getName());
		hv.itemView.setBackgroundResource(position % 2 == 0 ? R.drawable.security_item_selector
				: R.drawable.security_item_greybg_selector);
		// Replaced on every bind, so a recycled row sends the position it was last bound to. If
		// the handler is null, the tap is dropped.
		hv.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					// A new Message is built for each tap. For example, tapping the third row
					// sends what -10 with arg1 2.
					Message msg = new Message();
					msg.what = -10;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ItemHolder(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.show_security_dfzw_recyclerview_items, viewGroup, false));
	}

	/**
	 * Caches the three column views so that binding avoids repeating findViewById.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {
		TextView item1, item2, item3;

		ItemHolder(View v) {
			super(v);
			item1 = (TextView) v.findViewById(R.id.item1);
			item2 = (TextView) v.findViewById(R.id.item2);
			item3 = (TextView) v.findViewById(R.id.item3);
		}
	}
}
