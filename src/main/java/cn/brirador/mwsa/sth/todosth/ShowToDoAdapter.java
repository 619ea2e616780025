/*
 * Binds SthEntry rows to the to-do list layout for a ListView. getView inflates a row once and
 * caches its child views in a HoldView stored as the row's tag, so recycled rows only rebind text
 * and backgrounds. The data list is set through the constructor or setList, and callers must call
 * notifyDataSetChanged afterward.
 */
package cn.brirador.mwsa.sth.todosth;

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

import java.util.List;

public class ShowToDoAdapter extends BaseAdapter {

	private Context context;
	private List<SthEntry> list;
	/**
	 * Holds the holder of the most recent getView call only. It is overwritten on every call and
	 * is not per-row state.
	 */
	private HoldView holdView;
	public ShowToDoAdapter(Context context) {
		super();
		this.context = context;
	}

	public ShowToDoAdapter(Context context, List<SthEntry> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void setList(List<SthEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, not the entry's id. Callers look entries up by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled view, a new row is inflated and its views are found once. Otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_todo_list_items, null);
			holdView = new HoldView();
			holdView.todotime = getTextView(convertView,
					R.id.archive_time);
			holdView.todoname = getTextView(convertView, R.id.archive_name);
			holdView.todosth = getTextView(convertView, R.id.archive_sth);
			holdView.todocontext = getTextView(convertView, R.id.archive_context);
			holdView.tododeng = getImageView(convertView, R.id.todo_deng);
			holdView.sl_orgname = getTextView(convertView, R.id.sl_orgname);
			holdView.sth_color_lay = getRelativeLayout(convertView, R.id.sth_color_lay);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		SthEntry entry = list.get(position);
		holdView.todotime.setText(entry.getTodoTime());
		holdView.todoname.setText(entry.getTodoName());
		holdView.todosth.setText("办理中");
		// IsQiye "0" prefixes the content with the enterprise marker. Any other value, including
		// null, shows the content as is.
		if("0".equals(entry.getIsQiye())){
			holdView.todocontext.setText("【企业】"+entry.getTodoContext());
		}else{
			holdView.todocontext.setText(entry.getTodoContext());
		}
		
		holdView.sl_orgname.setText(entry.getOrgid()+" 受理");
		if (entry.getTodoDeng().equals("1")) {

			holdView.tododeng.setBackgroundResource(R.drawable.lamp_blue);
		} else if (entry.getTodoDeng().equals("2")) {

			holdView.tododeng.setBackgroundResource(R.drawable.lamp_yelloy);
		} else if (entry.getTodoDeng().equals("3")) {
			holdView.tododeng.setBackgroundResource(R.drawable.lamp_red);
		}
		// 设置奇偶行背景颜色不同
		if(position % 2 ==0){
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}else{
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// The status label always reads the same text in the same color, whatever the entry holds.
		holdView.todosth.setBackgroundColor(context.getResources().getColor(R.color.qgpt_sth_button_color_bul));
		return convertView;
	}

	private TextView getTextView(View convertView, int id) {
		TextView textView = (TextView) convertView.findViewById(id);
		return textView;
	}

	private ImageView getImageView(View convertView, int id) {
		ImageView iVie = (ImageView) convertView.findViewById(id);
		return iVie;
	}
	private RelativeLayout getRelativeLayout(View convertiView, int id){
		RelativeLayout relativeLayout = (RelativeLayout)convertiView.findViewById(id);
		return relativeLayout;
	}
	class HoldView {
		public TextView todotime;
		public TextView todoname;
		public TextView todosth;
		public TextView todocontext;
		public ImageView todoitem;
		public ImageView tododeng;
		public TextView sl_orgname;
		public RelativeLayout sth_color_lay;
	}
}
