/*
 * Adapts a list of YBSjlyEntry rows to list-item views, each showing a unit name and seven values.
 * getView inflates a row once, caches its TextViews and inner layout in a HoldView stored as the
 * view's tag, and then fills the row through setContentData; recycled rows reuse the tag. The
 * current holder lives in the shared holdView field, so initContentView and setContentData only
 * work after getView has assigned it for the row being bound.
 */
package cn.brirador.mwsa.sxtj.sjly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * SJLY数据浏览
 * 
 */
public class ShowSjly7Adapter extends BaseAdapter {

	/**
	 * Null until setList or the two-argument constructor supplies data; getCount reports 0 while
	 * it is null.
	 */
	private List<YBSjlyEntry> list = null;
	private Context context = null;
	private HoldView holdView = null;

	/**
	 * Per-row cache of child views, so findViewById runs only when a row is first inflated.
	 */
	class HoldView {

		TextView show_tjkh_sjly_dw;// 单位
		TextView g1;
		TextView g2;
		TextView g3;
		TextView g4;
		TextView g5;
		TextView g6;
		TextView g7;
		LinearLayout layout;

	}
	public ShowSjly7Adapter(Context context) {
		this.context = context;
		this.list = null;
	}
	public ShowSjly7Adapter(Context context, List<YBSjlyEntry> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_tjkh_sjly_content_7item, null);
			// Must be assigned before initContentView, which writes into this field rather than
			// into a local holder.
			holdView = new HoldView();
			holdView.layout = (LinearLayout) convertView.findViewById(R.id.show_tjkh_sjly_item_layout);
			initContentView(convertView);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}

		// Set on every bind, not only on inflation, because a recycled row may carry the other
		// colour; even positions (0, 2, ...) get the yellow selector.
		if (position % 2 == 0) {
			holdView.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			holdView.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		
		// Reads the holder from the field assigned above, so it must follow the branch that sets
		// holdView.
		setContentData(list.get(position));
		return convertView;
	}

	private TextView getTextView(View convertView, int id) {
		TextView textView = (TextView) convertView.findViewById(id);
		return textView;
	}

	/**
	 * Null or empty values clear the TextView, so a recycled row shows no stale text. A value that
	 * is "0" once spaces are removed shows "-", so " 0 " becomes "-" while "00" or "0.0" is shown
	 * as given.
	 */
	private void setTextShow(TextView textView, String param) {
		if (StringUtils.notEmpty(param)) {
			if("0".equals(param.replace(" ", ""))) {
				textView.setText("-");
			} else {
				textView.setText(param);
			}
		} else {
			textView.setText("");
		}
	}

	/**
	 * Looks up the eight TextViews once per inflated row, using ids from
	 * show_tjkh_sjly_content_7item.
	 */
	private void initContentView(View convertView) {
		holdView.show_tjkh_sjly_dw = getTextView(convertView, R.id.show_tjkh_sjly_dw);
		holdView.g1 = getTextView(convertView, R.id.show_tjkh_sjly_g1);
		holdView.g2 = getTextView(convertView, R.id.show_tjkh_sjly_g2);
		holdView.g3 = getTextView(convertView, R.id.show_tjkh_sjly_g3);
		holdView.g4 = getTextView(convertView, R.id.show_tjkh_sjly_g4);
		holdView.g5 = getTextView(convertView, R.id.show_tjkh_sjly_g5);
		holdView.g6 = getTextView(convertView, R.id.show_tjkh_sjly_g6);
		holdView.g7 = getTextView(convertView, R.id.show_tjkh_sjly_g7);
	}

	/**
	 * Binds the unit name and G1 to G7 to the matching columns through setTextShow, so empty
	 * values clear text left by a recycled row.
	 */
	private void setContentData(YBSjlyEntry entry) {
		setTextShow(holdView.show_tjkh_sjly_dw,entry.getYB_dw());
		setTextShow(holdView.g1,entry.getG1());
		setTextShow(holdView.g2,entry.getG2());
		setTextShow(holdView.g3,entry.getG3());
		setTextShow(holdView.g4,entry.getG4());
		setTextShow(holdView.g5,entry.getG5());
		setTextShow(holdView.g6,entry.getG6());
		setTextShow(holdView.g7,entry.getG7());
	}
}
