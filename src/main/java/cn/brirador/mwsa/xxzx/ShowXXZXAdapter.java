/*
 * Adapter that shows message items as rows with title, start date and issuing organisation.
 * getView reuses rows through a holder stored in each view's tag, greys the title by read state
 * and alternates the row background. The list may be set after construction with setList, and a
 * null list counts as zero rows.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowXXZXEntry;

import java.util.List;

/**
 * 显示消息的适配器
 */
public class ShowXXZXAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views so a reused row skips the findViewById lookups.
	 */
	class HoldView {
		public LinearLayout sth_color_lay;
		TextView newsTitle;
		TextView newsDate;
		TextView newsOpter;
	}

	private Context context;
	private List<ShowXXZXEntry> list = null;
	/**
	 * Holds only the holder for the row being bound, replaced on every getView call.
	 */
	private HoldView holdView;

	public ShowXXZXAdapter(Context context) {
		super();
		this.context = context;
	}

	public ShowXXZXAdapter(Context context, List<ShowXXZXEntry> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Does not notify the list view; the caller must call notifyDataSetChanged after swapping
	 * lists.
	 */
	public void setList(List<ShowXXZXEntry> list) {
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
			holdView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_xxzx_items, null);
			holdView.newsTitle = getTextView(convertView, R.id.newsTitle);
			holdView.newsDate = getTextView(convertView, R.id.newsDate);
			holdView.newsOpter = getTextView(convertView, R.id.newsOpter);
			holdView.sth_color_lay = getLinearLayout(convertView,
					R.id.sth_color_lay);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}

		ShowXXZXEntry entry = list.get(position);
		// Only the exact string "1" counts as read; null or any other value gets the unread color.
		if("1".equals(entry.getIsReadTag())){
			holdView.newsTitle.setTextColor(context.getResources().getColor(R.color.text_gray_color));
		}else{
			holdView.newsTitle.setTextColor(context.getResources().getColor(R.color.text_home_gray_color));
		}
		holdView.newsTitle.setText(entry.getNewsTitle());
		holdView.newsDate.setText(entry.getNewsStartDate());
		holdView.newsOpter.setText(entry.getNewsOrg());
		// Even positions get the yellow background and odd ones the white, e.g. rows 0 and 2 are
		// yellow and row 1 is white.
		if (position % 2 == 0) {
			holdView.sth_color_lay
					.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		} else {
			holdView.sth_color_lay
					.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		return convertView;
	}

	private TextView getTextView(View view, int id) {
		TextView textView = (TextView) view.findViewById(id);
		return textView;
	}

	private LinearLayout getLinearLayout(View view, int id) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
		return linearLayout;
	}
}
