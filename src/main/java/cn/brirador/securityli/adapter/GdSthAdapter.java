/*
 * Feeds SecuritySth records to a RecyclerView as archive rows. setData replaces the list and
 * refreshes, onCreateViewHolder inflates a row into GdSthViewHolder, and onBindViewHolder writes
 * the title with a coloured archive tag, the Sjly source with "受理", the name and a satisfaction
 * label. Clicks pass to the adapter's listener with the position stored at the last bind.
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

import java.util.List;

public class GdSthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
		GdSthViewHolder holder2 = (GdSthViewHolder) holder;
		// The click handler reports this stored position, so it follows whichever row was bound
		// into this holder last.
		holder2.position = position;
		
		// 归档状态分析
		String regState = list.get(position).getRegState();
		// Only RegState "1" gets the green "[已归档]" tag; every other value is tagged red "[未归档]".
		// Html.fromHtml applies the font tag, so only the tag is coloured and Describe follows in
		// the default colour.
		if(regState.equals("1")){
			holder2.tit.setText(Html.fromHtml("<font color=\"green\">" + "[已归档]"
					+ "</font>" + list.get(position).getDescribe()));
		}else{
			holder2.tit.setText(Html.fromHtml("<font color=\"red\">" + "[未归档]"
					+ "</font>" + list.get(position).getDescribe()));
		}
		
		holder2.sldw.setText(list.get(position).getSjly() + "    受理");
		holder2.name.setText(list.get(position).getName());
		// 满意度分析
		String myd = list.get(position).getQzRmak();
		// Putting the constant first lets a null value through. A value outside "0" to "3" clears
		// the text, so a recycled holder does not keep the previous row's rating.
		if("0".equals(myd)){
			holder2.myd.setText("未评价");
		}else if("1".equals(myd)){
			holder2.myd.setText("满意");
		}else if("2".equals(myd)){
			holder2.myd.setText("基本满意");
		}else if("3".equals(myd)){
			holder2.myd.setText("不满意");
		}else{
			holder2.myd.setText("");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 创建View
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.security_gd_item_laoyut, parent, false);
		// Overrides the root's params so each row spans the parent's width and wraps its content
		// height.
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 创建ViewHolder
		GdSthViewHolder holder = new GdSthViewHolder(view);

		return holder;
	}

	// 内部类
	class GdSthViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public TextView tit;
		public TextView sldw;
		public TextView name;
		public TextView myd;

		/** itemView 是 RecyclerView 要创建的 view 对象 */
		public GdSthViewHolder(View itemView) {
			super(itemView);
			tit = (TextView) itemView.findViewById(R.id.gd_sth_title);
			sldw = (TextView) itemView.findViewById(R.id.gd_sth_sldw);
			name = (TextView) itemView.findViewById(R.id.gd_sth_name);
			myd = (TextView) itemView.findViewById(R.id.gd_sth_myd);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so it can be set after holders
					// exist; with no listener the click is ignored.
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
