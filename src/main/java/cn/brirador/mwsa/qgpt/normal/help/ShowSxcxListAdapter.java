/*
 * Shows a list of FYXXdataInfo items, with the accepting unit, time, content and a done or
 * in-progress state on each row. The list is null until setList, which shows as an empty list.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.FYXXdataInfo;

import java.util.List;

/**
 * 查询到的事项列表：受理单位、反映时间、反映内容、办理状态
 */
public class ShowSxcxListAdapter extends BaseAdapter {
	private Context context;
	private List<FYXXdataInfo> list;

	public ShowSxcxListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the reference. The caller must call notifyDataSetChanged afterwards.
	 */
	public void setList(List<FYXXdataInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public FYXXdataInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.normal_show_sxcx_list_item, null);
		}
		FYXXdataInfo entry = list.get(position);
		((TextView) convertView.findViewById(R.id.sxcx_item_dw)).setText(entry.getAccept_units());
		((TextView) convertView.findViewById(R.id.sxcx_item_time)).setText(entry.getTodoTime());
		((TextView) convertView.findViewById(R.id.sxcx_item_content)).setText(entry.getFy_shixinag());
		((TextView) convertView.findViewById(R.id.sxcx_item_state))
				.setText("1".equals(entry.getIs_Making()) ? "已办结" : "办理中");
		return convertView;
	}
}
