/*
 * Binds a list of ShowQgptYqfbEntry records to list rows, with one inflated row layout per entry.
 * The list comes from the second constructor or from setList, and getCount reports zero while it
 * is null. getView reuses recycled rows through a HoldView stored in the row's tag, alternates two
 * background drawables by position, and fills in the title, organisation, send date and end date.
 * setShowRecevice controls whether the scan badge is hidden or drawn from each entry's scan flag.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;

import java.util.List;

//舆情发布列表
public class ShowQgptYqfbReceviceAdapter extends BaseAdapter{
	private Context context;
	private List<ShowQgptYqfbEntry> list = null;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call before
	 * any use.
	 */
	private HoldView holdView;
	/**
	 * Defaults to true, so the scan badge is shown until setShowRecevice(false) is called.
	 */
	private boolean isShowRecevice = true;
	
	
	/**
	 * Leaves the list null, so the adapter reports no rows until setList is called.
	 */
	public ShowQgptYqfbReceviceAdapter(Context context){
		this.context = context;
	}
	public ShowQgptYqfbReceviceAdapter(Context context, List<ShowQgptYqfbEntry> list){
		this.context = context;
		this.list = list;
	}
	
	/**是否显示接收信息*/
	public void setShowRecevice(boolean isShowRecevice){
		this.isShowRecevice = isShowRecevice;
	}
	public void setList(List<ShowQgptYqfbEntry> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		return list == null? 0: list.size();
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_yqfb_list_re_items, null);
			holdView = new HoldView();
			holdView.titleTextView = getTextView(convertView, R.id.qgpt_yqfb_item_title); 
			holdView.orgTextView = getTextView(convertView, R.id.qgpt_yqfb_item_orgname); 
			holdView.sendDateTextView = getTextView(convertView, R.id.qgpt_yqfb_item_send_date); 
			holdView.endDateTextView = getTextView(convertView, R.id.qgpt_yqfb_item_end_date); 
			holdView.scanTextView = getTextView(convertView, R.id.qgpt_yqfb_item_scan);
			
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later calls.
			convertView.setTag(holdView);
		}else{
			holdView = (HoldView) convertView.getTag();
		}

		// Even positions get the yellow selector and odd positions get the white one; for example,
		// position 3 gives 3 % 2 = 1, a white row.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}
		else {
			convertView.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		
		final ShowQgptYqfbEntry entry = list.get(position);
		holdView.titleTextView.setText(entry.getTitle());
		holdView.orgTextView.setText(entry.getSendOrgName());
		
		holdView.sendDateTextView.setText("发布时间: " + entry.getSendDateStr());
		
		holdView.endDateTextView.setText("有效时间: " + entry.getEndDateStr());
		if(!isShowRecevice){
			//不显示是否查看情况
			holdView.scanTextView.setVisibility(View.GONE);
		}else{
			// A flag of "1" shows a blue "已\n查看" badge, and any other value shows a red "未\n查看"
			// badge.
			if (entry.getIsScan().equals("1")) {
				holdView.scanTextView.setBackgroundResource(R.drawable.graffiti_blue);
				holdView.scanTextView.setText("已\n查看");
			}
			else {
				holdView.scanTextView.setBackgroundResource(R.drawable.graffiti_red);
				holdView.scanTextView.setText("未\n查看");
			}
		}
		
		return convertView;
	}
	private TextView getTextView(View view, int id)
	{
		TextView textView = (TextView) view.findViewById(id);
		return textView;
	}
	
	
	private class HoldView {
		TextView titleTextView;//标题
		TextView orgTextView;//机构名称
		TextView sendDateTextView;//发布时间
		TextView endDateTextView;//有效时间
		TextView scanTextView;//是否查看
	}
}
