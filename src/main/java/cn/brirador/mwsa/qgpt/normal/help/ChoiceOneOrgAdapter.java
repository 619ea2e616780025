/*
 * Single-choice list of OrgEntry units. Each row has a radio button that marks it as the selected
 * row and a link that asks the handler, with code -11 and the row position, to load that unit's
 * lower units. Selection is one index held in the adapter rather than in the views, and setList
 * resets it when a new level of units is loaded.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.OrgEntry;

import java.util.List;

/**
 * 单选单位列表：点选一行记为选中；"下级"发送 what -11（arg1 为行号）加载其下级单位
 */
public class ChoiceOneOrgAdapter extends BaseAdapter {
	private Context context;
	private List<OrgEntry> list;
	private Handler handler;
	/** 选中的行，-1 为未选 */
	private int index = -1;

	public ChoiceOneOrgAdapter(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 换一级单位时清除选中 */
	public void setList(List<OrgEntry> list) {
		this.list = list;
		index = -1;
	}

	public int getIndex() {
		return index;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_one_org_item, null);
		}
		RadioButton name = (RadioButton) convertView.findViewById(R.id.choice_one_org_name);
		name.setText(list.get(position).getName());
		// Every bind compares against index, so exactly one row, or none when index is -1, shows
		// as checked even with recycled views.
		name.setChecked(position == index);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full redraw unticks the previous row. For example, index 2 followed by a tap
				// on row 4 leaves only row 4 checked.
				index = position;
				notifyDataSetChanged();
			}
		});
		TextView lower = (TextView) convertView.findViewById(R.id.choice_one_org_lower);
		lower.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = -11;
				msg.arg1 = position;
				// The handler must be set through setHandler before any lower link is tapped, as
				// this uses it directly.
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
