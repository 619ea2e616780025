package cn.brirador.mwsadapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

/**
 * 事项办理流程（时间轴）：序号、单位与办理状态、时间、办理时限、意见
 */
public class sth_table_Adapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;

	public sth_table_Adapter(Context context) {
		this.context = context;
	}

	public void setData(List<SthEntry> list) {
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
		HoldView hv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sth_table_item, null);
			hv = new HoldView();
			hv.dw = (TextView) convertView.findViewById(R.id.sth_table_dw);
			hv.time = (TextView) convertView.findViewById(R.id.sth_table_time);
			hv.sx = (TextView) convertView.findViewById(R.id.sth_table_sx);
			hv.yj = (TextView) convertView.findViewById(R.id.sth_table_yj);
			// Recycled rows read this tag back, so views passed in must have been inflated here.
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		SthEntry entry = list.get(position);
		// Numbers start at one: position 0 shows a red "1、" before the type. The type is parsed as
		// HTML too, so any markup in it is interpreted.
		hv.dw.setText(Html.fromHtml("<font color=\"red\">" + (position + 1) + "、</font>" + entry.getTodoType()));
		hv.time.setText(entry.getTodoTime());
		hv.sx.setText(entry.getJgDate());
		hv.yj.setText(entry.getYj());
		return convertView;
	}

	class HoldView {
		public TextView dw, time, sx, yj;
	}
}
