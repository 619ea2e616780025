/*
 * Hosts five statistics screens behind a row of tabs, using ActivityGroup. onCreate inflates one
 * text view per label into the title bar, selects tab 0, shows its screen, and then wires the
 * click listeners. A click goes through initItem to update the selection highlight and through
 * goactivity to start or bring back the matching child activity. goactivity then places that
 * activity's decor view in the content area in place of the previous one. The first three tabs all
 * open ShowTJKH_TActivity with different "type" extras.
 */
package cn.brirador.mwsa.sxtj;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;

public class ShowSXTJMainUI extends ActivityGroup {
	private Context context = this;
	private String[] name;
	private TextView[] item;
	private LinearLayout title;
	private RelativeLayout content;
	private int point = 0;
	private Intent intent;
	private View view;
	private ViewGroup.LayoutParams parm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxtj_mainui_layout);
		// The order of these labels fixes the tab index that goactivity maps to a screen. The item
		// array is sized to match it.
		name = new String[] { "反映渠道(T)", "  满意度(T)  ", "亮灯趋势(T)","办理情况","  满意度  "};
		item = new TextView[name.length];
		parm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		title = (LinearLayout) findViewById(R.id.title);
		content = (RelativeLayout) findViewById(R.id.content);
		// Each tab is a fresh inflation of the same item layout, added left to right in label
		// order.
		for (int i = 0; i < name.length; i++) {
			item[i] = (TextView) View.inflate(context, R.layout.tj_item_tv,
					null);
			item[i].setText(name[i]);
			title.addView(item[i]);

		}
		// Tab 0 is selected and shown before any listener exists, so the screen never opens with
		// an empty content area.
		initItem(0);
		goactivity(0);
		for (int i = 0; i < name.length; i++) {
			// The listener captures this final copy, so each tab keeps its own index instead of
			// the loop variable.
			final int j = i;
			item[j].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					point = j;
					initItem(j);
					goactivity(j);
				}
			});
		}

	}

	/**
	 * Marks exactly one tab selected and clears the rest. The parameter hides the point field, so
	 * this method never reads or changes that field.
	 */
	private void initItem(int point) {
		for (int i = 0; i < name.length; i++) {
			if (i == point) {
				item[i].setSelected(true);
			} else {
				item[i].setSelected(false);
			}
		}
	}

	/**
	 * Index 0 sends type 0, index 1 sends type 3 and index 2 sends type 4 to ShowTJKH_TActivity,
	 * while 3 and 4 open their own activities. An index outside 0–4 reuses whatever intent was
	 * built last.
	 */
	private void goactivity(int i) {
		if (i == 0) {
			intent = new Intent(context, ShowTJKH_TActivity.class).putExtra(
					"type", 0);
		} else if(i == 1){
			intent = new Intent(context, ShowTJKH_TActivity.class).putExtra(
					"type", 3);
		}else if(i == 2){
			intent = new Intent(context, ShowTJKH_TActivity.class).putExtra(
					"type", 4);
		}else if(i == 3){
			intent = new Intent(context, ShowBLQKActivity.class);
		}else if(i == 4){
			intent = new Intent(context, ShowManydActivity.class);
		}
		// The tab index as a string is the LocalActivityManager id. The three tabs that share
		// ShowTJKH_TActivity therefore get separate instances, and returning to a tab looks up its
		// existing id.
		view = getLocalActivityManager().startActivity(i + "",
				intent).getDecorView();
		// Old views are removed before the new decor view is added, so only the current tab's
		// screen fills the content area.
		content.removeAllViews();
		content.addView(view, parm);
	}
}
