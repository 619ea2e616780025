/*
 * Adapts YBSjlyEntry rows to list-item views with a unit name and seven values, and reports taps
 * on the unit name to a Handler. getView inflates a row once, builds a HoldView whose constructor
 * resolves the TextViews, and keeps it both as the view's tag and in the shared holdView field. It
 * then binds data with setContentData and attaches a click listener. A tap sends a message with
 * what -10 and the row position in arg1. When the adapter is built with the list constructor, the
 * handler is null and taps send nothing.
 */
package cn.brirador.mwsa.sxtj.sjly;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * SJLY数据浏览
 * 
 */
public class ShowSjlyAdapter extends BaseAdapter {

	private List<YBSjlyEntry> list = null;
	private Context context = null;
	private HoldView holdView = null;

	/**
	 * Set only by the Handler constructor; null otherwise.
	 */
	private Handler handler = null;

	class HoldView {
		TextView show_tjkh_sjly_dw;// 单位
		TextView g1;
		TextView g2;
		TextView g3;
		TextView g4;
		TextView g5;
		TextView g6;
		TextView g7;

		/**
		 * Calls the outer adapter's getTextView, so a HoldView can only be built inside an adapter
		 * instance.
		 */
		public HoldView(View convertView) {
			show_tjkh_sjly_dw = getTextView(convertView,
					R.id.show_tjkh_sjly_dw);
			g1 = getTextView(convertView, R.id.show_tjkh_sjly_g1);
			g2 = getTextView(convertView, R.id.show_tjkh_sjly_g2);
			g3 = getTextView(convertView, R.id.show_tjkh_sjly_g3);
			g4 = getTextView(convertView, R.id.show_tjkh_sjly_g4);
			g5 = getTextView(convertView, R.id.show_tjkh_sjly_g5);
			g6 = getTextView(convertView, R.id.show_tjkh_sjly_g6);
			g7 = getTextView(convertView, R.id.show_tjkh_sjly_g7);
		}
	}

	public ShowSjlyAdapter(Context context, Handler handler) {
		this.context = context;
		this.list = null;
		this.handler = handler;
	}

	public ShowSjlyAdapter(Context context, List<YBSjlyEntry> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<YBSjlyEntry> list) {
		this.list = list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_tjkh_sjly_content_item_new, null);
			holdView = new HoldView(convertView);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}

		// Applied to the whole row view on every bind, because a recycled row may hold the other
		// colour; even positions get the yellow selector.
		if (position % 2 == 0) {
			convertView
					.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			convertView
					.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}

		setContentData(list.get(position));
		// A new listener is attached on each bind, so the captured position matches the row now
		// shown and not the one a recycled view last held.
		holdView.show_tjkh_sjly_dw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view is disabled only for the length of this call, because sendMessage
				// queues the message and returns; the message is handled later on the handler's
				// thread.
				v.setEnabled(false);
				if (handler != null) {
					Message msgMessage = new Message();
					msgMessage.what = -10;
					msgMessage.arg1 = position;
					handler.sendMessage(msgMessage);
				}
				v.setEnabled(true);
			}
		});

		return convertView;
	}

	private TextView getTextView(View convertView, int id) {
		TextView textView = (TextView) convertView.findViewById(id);
		return textView;
	}

	/**
	 * Empty values clear the text; a value that is "0" after spaces are removed
	 * is shown as "-".
	 */
	private void setTextShow(TextView textView, String param) {
		if (StringUtils.notEmpty(param)) {
			if ("0".equals(param.replace(" ", ""))) {
				textView.setText("-");
			} else {
				textView.setText(param);
			}
		} else {
			textView.setText("");
		}
	}

	/**
	 * Reads holdView, so it must run after getView has set that field for the current row.
	 */
	private void setContentData(YBSjlyEntry entry) {
		setTextShow(holdView.show_tjkh_sjly_dw, entry.getYB_dw());
		setTextShow(holdView.g1, entry.getG1());
		setTextShow(holdView.g2, entry.getG2());
		setTextShow(holdView.g3, entry.getG3());
		setTextShow(holdView.g4, entry.getG4());
		setTextShow(holdView.g5, entry.getG5());
		setTextShow(holdView.g6, entry.getG6());
		setTextShow(holdView.g7, entry.getG7());
	}
}
