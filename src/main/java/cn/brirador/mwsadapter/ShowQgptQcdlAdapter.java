package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

/**
 * 民事代办管理列表：申请人、单位、时间、状态，可带办理灯（1蓝、2黄、3红）
 */
public class ShowQgptQcdlAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;
	/**
	 * Applies to all rows of the current list; it is set only together with the list in setList.
	 */
	private boolean showDeng;

	public ShowQgptQcdlAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<SthEntry> list, boolean showDeng) {
		this.list = list;
		this.showDeng = showDeng;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_qcdl_manager_item, null);
		}
		SthEntry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.qcdl_item_name)).setText(entry.getTodoName());
		((TextView) convertView.findViewById(R.id.qcdl_item_dw)).setText(entry.getOrgid());
		((TextView) convertView.findViewById(R.id.qcdl_item_time)).setText(entry.getTodoTime());
		((TextView) convertView.findViewById(R.id.qcdl_item_state)).setText(entry.getTodoSth());
		View deng = convertView.findViewById(R.id.qcdl_item_deng);
		// Visibility is reset on every bind because a recycled row may carry the state from an
		// earlier list.
		deng.setVisibility(showDeng ? View.VISIBLE : View.GONE);
		// Codes are compared as strings: "3" gives red, "2" yellow, and anything else, including
		// null or "1", falls through to blue. The drawable is set even when the lamp is hidden.
		if ("3".equals(entry.getTodoDeng())) {
			deng.setBackgroundResource(R.drawable.lamp_red);
		} else if ("2".equals(entry.getTodoDeng())) {
			deng.setBackgroundResource(R.drawable.lamp_yelloy);
		} else {
			deng.setBackgroundResource(R.drawable.lamp_blue);
		}
		return convertView;
	}
}
