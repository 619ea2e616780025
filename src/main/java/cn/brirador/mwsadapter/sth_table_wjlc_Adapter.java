/*
 * Shows a numbered processing timeline from FYXXdataInfo items, reusing the same row layout as the
 * step table. Each row joins a red step number, the accepting unit and a state word derived from
 * the entry's making flag.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.FYXXdataInfo;

import java.util.List;

/**
 * 网上反映事项的办理流程：序号、受理单位与办理状态、时间、办理时限、办结说明
 */
public class sth_table_wjlc_Adapter extends BaseAdapter {
	private Context context;
	private List<FYXXdataInfo> list;

	public sth_table_wjlc_Adapter(Context context) {
		this.context = context;
	}

	public void setData(List<FYXXdataInfo> list) {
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
		// No holder is cached here, so the four views are looked up again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sth_table_item, null);
		}
		// Any value other than "1", including null, reads as still in progress.
		FYXXdataInfo info = list.get(position);
		// Making为"1"时已办结
		String state = "1".equals(info.getIs_Making()) ? "已办结" : "办理中";
		((TextView) convertView.findViewById(R.id.sth_table_dw)).setText(Html.fromHtml("<font color=\"red\">"
				+ (position + 1) + "、</font>" + info.getAccept_units() + " " + state));
		((TextView) convertView.findViewById(R.id.sth_table_time)).setText(info.getTodoTime());
		((TextView) convertView.findViewById(R.id.sth_table_sx)).setText(info.getJgDate());
		((TextView) convertView.findViewById(R.id.sth_table_yj)).setText(info.getBjremark());
		return convertView;
	}
}
