/*
 * Binds each SthEntry of a replaceable list to a row showing its time, name, content and accepting
 * organization. A second organization line appears only when that value is non-empty. The owner
 * supplies the list through setList, and rows alternate between two background selectors by
 * position.
 */
package cn.brirador.mwsa.sxtj.sxfc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

public class ShowSXFCAdapter extends BaseAdapter {

	private Context context;
	private List<SthEntry> list;
	private HoldView holdView;

	public ShowSXFCAdapter(Context context) {
		this.context = context;
	}

	public ShowSXFCAdapter(Context context, List<SthEntry> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<SthEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list, as after the one-argument constructor before setList, counts as zero rows,
		// so nothing is drawn.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.show_archive_list_items, null);
		}
		// A recycled convertView only saves inflation. Its children are looked up again on every
		// call, and the holder is not stored with the view.
		holdView = new HoldView();
		holdView.todotime = getTextView(convertView, R.id.archive_time);
		holdView.todoname = getTextView(convertView, R.id.archive_name);
		holdView.todosth = getTextView(convertView, R.id.archive_sth);
		holdView.todocontext = getTextView(convertView, R.id.archive_context);
		holdView.sl_orgname = getTextView(convertView, R.id.sl_orgname);
		holdView.sl_sjorgname = getTextView(convertView, R.id.sl_sjorgname);
		holdView.sth_color_lay=getRelativeLayout(convertView, R.id.sth_color_lay);
		
		SthEntry entry = list.get(position);
		holdView.todotime.setText(entry.getTodoTime());
		holdView.todoname.setText(entry.getTodoName());
		holdView.todosth.setVisibility(View.GONE);
		holdView.todocontext.setText(entry.getTodoContext());
		// Visibility is set in both branches because a recycled row may still have the second
		// organization line hidden from an earlier entry.
		if(StringUtils.empty(entry.getSjorgName())){
			holdView.sl_sjorgname.setVisibility(View.GONE);
			holdView.sl_orgname.setText(entry.getSlorgName()+"  受理");
		}else{
		
		 holdView.sl_sjorgname.setVisibility(View.VISIBLE);
		 holdView.sl_orgname.setText(entry.getSlorgName()+"  受理");
		 holdView.sl_sjorgname.setText(entry.getSjorgName());
		}
		// Even positions get list_yellowitem_bg_selector and odd ones list_whiteitem_bg_selector,
		// so rows 0, 2 and 4 share one background.
		if(position%2==0){
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}else {
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);

		}
		
		return convertView;
	}

	// 根据ID找到textview
	private TextView getTextView(View parent, int id) {
		TextView view = (TextView) parent.findViewById(id);
		return view;
	}
	private RelativeLayout getRelativeLayout(View parent,int id){
		RelativeLayout view=(RelativeLayout)parent.findViewById(id);
		return view;
	}
	class HoldView {
		// 待办时间
		public TextView todotime;
		// 待办名称
		public TextView todoname;
		// 待办事项
		public TextView todosth;
		// 待办内容
		public TextView todocontext;
		public ImageView tododeng;
		// 受理单位
		public TextView sl_orgname;
		public TextView sl_sjorgname;
		public RelativeLayout sth_color_lay;
	}


}
