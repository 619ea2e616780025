/*
 * Feeds SecuritySth records to a RecyclerView. setData swaps the list and refreshes,
 * onCreateViewHolder inflates a row and caches its TextViews in DbSthViewHolder, and
 * onBindViewHolder fills them. Each title gets a blue, yellow or red lamp, chosen by getState from
 * the two day counts, and the urgency flag is shown as plain or red text. Clicks go from the
 * holder to the adapter's listener, with the position recorded at the last bind.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.List;

public class DbSthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
		DbSthViewHolder holder2 = (DbSthViewHolder) holder;
		// The holder's click handler reports this stored value, so it matches the row most
		// recently bound into this holder.
		holder2.position = position;
		String jgday = list.get(position).getJgDate();
		String blday = list.get(position).getBlDays();
		holder2.jdday.setText(jgday + "天");
		holder2.blday.setText(blday + "天");
		// 时间进度判断
		int state = 0;
		// Both strings must be integer text, because getState parses them with Integer.parseInt,
		// which throws NumberFormatException on anything else.
		state = getState(jgday, blday);
		holder2.tit.setText(list.get(position).getDescribe());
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
		holder2.sldw.setText(list.get(position).getSjly() + "    受理");
		holder2.slsj.setText(FlagHelpor.changeDate(list.get(position)
				.getBeginDate()));
		holder2.name.setText(list.get(position).getName());
		// Only the exact string "0" shows "一般"; every other value shows "紧急" in red through
		// Html.fromHtml.
		if (list.get(position).getUrgency().equals("0")) {
			holder2.jjcd.setText("一般");
		} else {
			holder2.jjcd.setText(Html.fromHtml("<font color=\"red\">" + "紧急"
					+ "</font>"));
		}
	}

	/**
	 * 获取时间进度标志
	 */
	private int getState(String x, String y) {
		// The gap c is BlDays minus JgDate. Above 7 gives 2 (red lamp), 1 to 7 gives 1 (yellow),
		// and 0 or less gives 0 (blue). For example, JgDate "10" and BlDays "15" give c = 5, so
		// the state is 1.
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
				R.layout.security_db_item_laoyut, parent, false);
		// Replaces the inflated root's params so every row fills the parent's width and wraps its
		// own height.
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 创建ViewHolder
		DbSthViewHolder holder = new DbSthViewHolder(view);

		return holder;
	}

	// 内部类
	class DbSthViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public TextView tit;
		public TextView sldw;
		public TextView slsj;
		public TextView name;
		public TextView jjcd;
		public TextView jdday;
		public TextView blday;

		/** itemView 是 RecyclerView 要创建的 view 对象 */
		public DbSthViewHolder(View itemView) {
			super(itemView);
			tit = (TextView) itemView.findViewById(R.id.db_sth_title);
			sldw = (TextView) itemView.findViewById(R.id.db_sth_sldw);
			slsj = (TextView) itemView.findViewById(R.id.db_sth_slsj);
			name = (TextView) itemView.findViewById(R.id.db_sth_name);
			jjcd = (TextView) itemView.findViewById(R.id.db_sth_jjcd);
			jdday = (TextView) itemView.findViewById(R.id.db_sth_jgdays);
			blday = (TextView) itemView.findViewById(R.id.db_sth_bldays);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read when the click happens, so setOnItemClickListener can
					// be called before or after rows are created; with none set, clicks do
					// nothing.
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
