/*
 * Binds each SthEntry to a show_archive_list_items row showing the time, name, accepting unit
 * followed by " 受理", state text and content. ArchiveList builds it with the one-argument
 * constructor and supplies the rows through setList. The state badge color comes from the state
 * text and the row background from the position. Both are set on every bind, so a recycled row
 * never keeps an earlier row's look.
 */
package cn.brirador.mwsa.sth.archivesth;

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

/**
 * 归档事项列表；数据通过setList设置
 */
public class ShowArchiveAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;
	/**
	 * Holds the holder of the most recently bound row; getView reassigns it on each call, so it
	 * only means something within a single getView.
	 */
	private HoldView holdView;
	
	public ShowArchiveAdapter(Context context) {
		super();
		this.context = context;
	}

	public ShowArchiveAdapter(Context context, List<SthEntry> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list object rather than a copy; the caller must call notifyDataSetChanged
	 * after changing it.
	 */
	public void setList(List<SthEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, so the adapter can be attached before the first load.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; no stable id is taken from SthEntry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows carry their HoldView in the tag, which saves a findViewById per field.
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters on the item layout's root are not
			// applied by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.show_archive_list_items, null);
			holdView = new HoldView();
			holdView.todotime = getTextView(convertView, R.id.archive_time);
			holdView.todoname = getTextView(convertView, R.id.archive_name);
			holdView.todosth = getTextView(convertView, R.id.archive_sth);
			holdView.todocontext = getTextView(convertView, R.id.archive_context);
			holdView.sl_orgname = getTextView(convertView, R.id.sl_orgname);
			holdView.sth_color_lay = getRelativeLayout(convertView, R.id.sth_color_lay);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		SthEntry entry = list.get(position);
		holdView.todotime.setText(entry.getTodoTime());
		holdView.todoname.setText(entry.getTodoName());
		// The getOrgid value is shown with " 受理" appended, so an org value X displays as "X 受理".
		holdView.sl_orgname.setText(entry.getOrgid()+" 受理");
		holdView.todosth.setText(entry.getRegSate());
		// Entries with isQiye "0" get a 【企业】 prefix.
		if ("0".equals(entry.getIsQiye())) {
			holdView.todocontext.setText("【企业】"+entry.getTodoContext());
		}else {
			holdView.todocontext.setText(entry.getTodoContext());
		}
		// Rows alternate yellow and white by position.
		if (position%2==0) {
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}else {
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// 已归档的事项用另一种状态颜色
		if (entry.getRegSate().equals("已归档")) {
			holdView.todosth.setBackgroundColor(context.getResources().getColor(R.color.pale_blue));
		}else {
			holdView.todosth.setBackgroundColor(context.getResources().getColor(R.color.qgpt_sth_button_color_bul));
		}
		return convertView;
	}

	/**
	 * These helpers cast the findViewById result, so an id that points at a view of another type
	 * fails with a ClassCastException at bind time.
	 */
	private TextView getTextView(View view, int id) {
		TextView textView = (TextView) view.findViewById(id);
		return textView;
	}
	
	private RelativeLayout getRelativeLayout(View view, int id) {
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
		return relativeLayout;
	}

	/**
	 * Inner class holding one row's views, stored in the row's tag.
	 */
	class HoldView {
		public TextView todotime, todoname, todosth, todocontext, sl_orgname;
		public ImageView tododeng;
		public RelativeLayout sth_color_lay;
	}
}
