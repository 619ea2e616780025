/*
 * Binds ShowQgptHmzcEntry rows into a four-field list item; setList swaps the backing list and
 * getView reads it by position. The flag fixed at construction decides which entry field fills the
 * type column, so one class serves both list kinds.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;

import java.util.List;

/**
 * 政策咨询与村居公开列表：标题、来源、类型、日期
 */
public class ShowQgptHmzcAdapter extends BaseAdapter {
	private Context context;
	private List<ShowQgptHmzcEntry> list;
	/** true为政策（类型为政策类型），false为村居公开（类型为公开类别下的名称） */
	private boolean isHmzc;

	/**
	 * The mode cannot change later; a screen needing the other kind builds a second adapter.
	 */
	public ShowQgptHmzcAdapter(Context context, boolean isHmzc) {
		this.context = context;
		this.isHmzc = isHmzc;
	}

	/**
	 * Stores the reference without notifying observers, so the caller refreshes the attached view
	 * after calling it.
	 */
	public void setList(List<ShowQgptHmzcEntry> list) {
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
			// Recycled rows skip inflation, so every field is set on each call to overwrite stale
			// text.
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_hmzc_item, null);
		}
		ShowQgptHmzcEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.qgpt_hmzc_item_title)).setText(entry.getTitle());
		((TextView) convertView.findViewById(R.id.qgpt_hmzc_item_from)).setText(entry.getFrom());
		((TextView) convertView.findViewById(R.id.qgpt_hmzc_item_type))
				.setText(isHmzc ? entry.getType() : entry.getCodeTypeName());
		((TextView) convertView.findViewById(R.id.qgpt_hmzc_item_date)).setText(entry.getDate());
		return convertView;
	}
}
