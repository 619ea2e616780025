/*
 * Backs a comment list, filling each row with nickname, time and content, and uses a view holder
 * so a recycled row is not searched again.
 */
package cn.brirador.mwsa.ykt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;

import java.util.List;

/**
 * 评论列表：昵称、时间和内容；setData后即刷新
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> list;

	public CommentAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Comment> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No list yet means an empty list view rather than an error.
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

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv;
		if (v == null) {
			// Inflated without a parent; the row is then returned for the list to attach.
			v = LayoutInflater.from(context).inflate(R.layout.ykt_pl_item_layout, null);
			hv = new HoldView();
			hv.name = (TextView) v.findViewById(R.id.ykt_pl_item_name);
			hv.time = (TextView) v.findViewById(R.id.ykt_pl_item_time);
			hv.content = (TextView) v.findViewById(R.id.ykt_pl_item_content);
			// The holder rides on the view's tag, so recycled rows skip the findViewById lookups.
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		Comment comment = list.get(position);
		hv.name.setText(comment.getNickname());
		hv.time.setText(comment.getAddTime());
		hv.content.setText(comment.getContent());
		return v;
	}

	class HoldView {
		public TextView name, time, content;
	}
}
