/*
 * Shows a list of SthEntry records as rows, each inflated from review_list_items and reused
 * through a HoldView stored in the row's tag. setData supplies the list; until it is called
 * getCount reports zero. getView stripes the rows and colours the state label by its text.
 */
package cn.brirador.mwsa.sth.review;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;

	public ReviewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SthEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list, before setData, yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they shift if the list changes order.
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hv = null;
		// Child lookups run once per inflated row; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.review_list_items, null);
			hv = new HoldView();
			hv.bjcontent = (TextView) initView(convertView, R.id.archive_bjcontent);
			hv.state = (TextView) initView(convertView, R.id.archive_sth);
			hv.content = (TextView) initView(convertView, R.id.archive_context);
			hv.fyname = (TextView) initView(convertView, R.id.archive_fyname);
			hv.layout = (RelativeLayout) initView(convertView, R.id.sth_color_lay);
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		
		// Even positions (0, 2, …) get yellow and odd ones white, reset on every call because rows
		// are recycled.
		if(position%2==0){
			hv.layout.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}else{
			hv.layout.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		
		SthEntry entry = list.get(position);
		hv.content.setText(entry.getRemark());
		hv.state.setText(entry.getState());
		// Both branches set a colour, so a recycled row never keeps the previous entry's colour.
		if("已复审".equals(entry.getState())){
			hv.state.setBackgroundColor(context.getResources().getColor(R.color.pale_blue));
		}
		else{
			hv.state.setBackgroundColor(context.getResources().getColor(R.color.qgpt_sth_button_color_bul));
		}
		hv.fyname.setText(entry.getName());
		// With orgid "A" and date "D" this shows "A  D  办结".
		hv.bjcontent.setText(entry.getOrgid() + "  " + entry.getDate() + "  " + "办结");
		return convertView;
	}

	class HoldView {
		public TextView bjcontent;
		public TextView content, state, fyname;
		public RelativeLayout layout;
	}

	private View initView(View convertView, int id) {
		return convertView.findViewById(id);
	}

}
