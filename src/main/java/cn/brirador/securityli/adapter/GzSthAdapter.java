/*
 * Feeds SecuritySth records to a RecyclerView as rows that are being worked on. setData swaps the
 * list and refreshes, and onCreateViewHolder inflates a row into GzSthViewHolder. onBindViewHolder
 * then fills the day counts, a title with a lamp picked by getState, the current unit Dqbldw with
 * "正在处理", the RegBeginDate time and the name. Item clicks reach the adapter's listener with the
 * position saved at bind time.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.List;

public class GzSthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<SecuritySth> list;

	public void setData(List<SecuritySth> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GzSthViewHolder holder2 = (GzSthViewHolder) holder;
		holder2.position = position;
		String jgday = list.get(position).getJgDate();
		String blday = list.get(position).getBlDays();
		holder2.jdday.setText(jgday + "天");
		holder2.blday.setText(blday + "天");
		// 时间进度判断
		int state = 0;
		// JgDate and BlDays must both be integer strings, since getState parses them with
		// Integer.parseInt.
		state = getState(jgday, blday);
		holder2.tit.setText(list.get(position).getDescribe());
		// getState returns only 0, 1 or 2, so exactly one lamp is set on every bind and a recycled
		// row never keeps the previous row's lamp.
		if (state == 0) {
			holder2.tit.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.lamp_blue, 0, 0, 0);
		} else if (state == 1) {
			holder2.tit.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.lamp_yelloy, 0, 0, 0);
		} else if (state == 2) {
			holder2.tit.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.lamp_red, 0, 0, 0);
		}
		holder2.dqdw.setText(list.get(position).getDqbldw()+"    正在处理");
		// The time shown is RegBeginDate passed through FlagHelpor.changeDate.
		holder2.zbsj.setText(FlagHelpor.changeDate(list.get(position).getRegBeginDate()));
		holder2.name.setText(list.get(position).getName());
	}

	/**
	 * 获取时间进度标志
	 */
	private int getState(String x, String y) {
		// Computes c = BlDays − JgDate. Greater than 7 gives 2 (red), 1 through 7 gives 1
		// (yellow), and 0 or below gives 0 (blue). With JgDate "5" and BlDays "20", c = 15 and the
		// result is 2.
		int a = Integer.parseInt(x);
		int b = Integer.parseInt(y);
		int c = b - a;
		int result = 0;
		if (c > 7) {
			result = 2;
		} else if (c > 0) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 创建View
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.security_gz_item_laoyut, parent, false);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 创建ViewHolder
		GzSthViewHolder holder = new GzSthViewHolder(view);

		return holder;
	}

	// 内部类
	class GzSthViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public TextView tit;
		public TextView dqdw;
		public TextView zbsj;
		public TextView name;
		public TextView jjcd;
		public TextView jdday;
		public TextView blday;

		/** itemView 是 RecyclerView 要创建的 view 对象 */
		public GzSthViewHolder(View itemView) {
			super(itemView);
			tit = (TextView) itemView.findViewById(R.id.gz_sth_title);
			dqdw = (TextView) itemView.findViewById(R.id.gz_sth_dqdw);
			zbsj = (TextView) itemView.findViewById(R.id.gz_sth_zbsj);
			name = (TextView) itemView.findViewById(R.id.gz_sth_name);
			jdday = (TextView) itemView.findViewById(R.id.gz_sth_jgdays);
			blday = (TextView) itemView.findViewById(R.id.gz_sth_bldays);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked at click time, so a listener set after rows exist still receives
					// clicks; without one, nothing happens.
					if (listener != null) {
						listener.onItemClick(v, position);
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
		void onItemClick(View view, int position);
	}
}
