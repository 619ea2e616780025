/*
 * Shows TypeEntry items as name-and-icon tiles in a RecyclerView. setData replaces the list, and
 * setAdd appends an entry only if no existing entry shares its id. Clicks report the tile's
 * position and id to the listener. setAdd adds to the list given to setData, so setData must be
 * called first.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<TypeEntry> list;

	public void setData(List<TypeEntry> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 验证添加入数据源
	 */
	public void setAdd(TypeEntry entry) {
		boolean isHave = false;
		// Every entry is checked without stopping early; isHave ends true if any id equals the new
		// one. Ids are compared with equals, so existing ids must be non-null.
		for (TypeEntry type : list) {
			isHave |= type.getId().equals(entry.getId());
		}
		if (!isHave) {
			list.add(entry);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MainViewHolder holder2 = (MainViewHolder) holder;
		holder2.position = position;
		holder2.tit.setText(list.get(position).getName());
		// The value of getResId is used as a drawable resource id.
		holder2.icon.setImageResource(list.get(position).getResId());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 创建View
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.security_main_item_laoyut, parent, false);
		// 创建ViewHolder
		MainViewHolder holder = new MainViewHolder(view);

		return holder;
	}

	// 内部类
	class MainViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public TextView tit;
		public ImageView icon;

		/** itemView 是 RecyclerView 要创建的 view 对象 */
		public MainViewHolder(View itemView) {
			super(itemView);
			tit = (TextView) itemView.findViewById(R.id.main_name);
			icon = (ImageView) itemView.findViewById(R.id.main_icon);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The id is read from the list at click time, using the position stored
						// during the last bind.
						listener.onItemClick(v, position,list.get(position).getId());
					}
				}
			});
		}
	}

	/** 声明监听器 */
	OnItemClickListener listener;

	/** 设置监听，暴露给外界 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** 自定义的 ItemClick 监听 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position, String id);
	}
}
