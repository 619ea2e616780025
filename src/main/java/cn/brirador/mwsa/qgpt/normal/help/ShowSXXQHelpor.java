/*
 * Rebuilds a layout from a list of SthEntry steps, one inflated row per step in list order. Each
 * row shows a red sequence number before the step's type, then its date, time limit and opinion.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

/**
 * 把事项的办理流程逐条加入布局：序号与单位状态、时间、办理时限、意见
 */
public class ShowSXXQHelpor {
	private Context context;
	private LinearLayout layout;
	private List<SthEntry> list;

	public ShowSXXQHelpor(Context context, LinearLayout layout, List<SthEntry> list) {
		this.context = context;
		this.layout = layout;
		this.list = list;
	}

	public void doInitSXXQBllcView() {
		// Cleared first so calling this again replaces the rows instead of appending a second
		// copy.
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			SthEntry entry = list.get(i);
			// Passing the parent with false gives the row the layout's params without attaching
			// it. It is attached by addView below.
			View view = LayoutInflater.from(context).inflate(R.layout.sth_table_item, layout, false);
			((TextView) view.findViewById(R.id.sth_table_dw))
					.setText(Html.fromHtml("<font color=\"red\">" + (i + 1) + "、</font>" + entry.getTodoType()));
			((TextView) view.findViewById(R.id.sth_table_time)).setText(entry.getDate());
			((TextView) view.findViewById(R.id.sth_table_sx)).setText(entry.getBldata());
			((TextView) view.findViewById(R.id.sth_table_yj)).setText(entry.getYj());
			// Numbers start at 1, so the third entry shows a red "3、" before its type.
			layout.addView(view);
		}
	}
}
