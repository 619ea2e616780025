/*
 * Builds a four-entry pop-up menu the first time it is needed and shows it as a drop-down under
 * the given anchor. Choosing an entry closes the menu and sends an empty message whose what is
 * that entry's code. NAMES and WHATS are parallel arrays matched by index, so they must keep the
 * same length and order. The popup is held in a field and reused, so the items are inflated only
 * once.
 */
package cn.brirador.mwsa.qgpt.mqtz.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirador.mwsa.R;

/**
 * 网格管理维护的操作菜单：添加网格(-20)、网格浏览(-21)、添加网格员(-22)、浏览网格员(-23)
 */
public class ShowYBSetNetManagerPopWinHelpor {
	private static final String[] NAMES = { "添加网格", "网格浏览", "添加网格员", "浏览网格员" };
	/**
	 * WHATS[i] is the code sent for NAMES[i], for example index 2 sends -22.
	 */
	private static final int[] WHATS = { -20, -21, -22, -23 };

	private Context context;
	private Handler handler;
	private PopupWindow popupWindow;

	public ShowYBSetNetManagerPopWinHelpor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void doShowOpterView(View anchor) {
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_menu_pop, null);
			LinearLayout items = (LinearLayout) contentView.findViewById(R.id.qgpt_menu_pop_items);
			for (int i = 0; i < NAMES.length; i++) {
				// Copied into a final local so each listener keeps its own code rather than the
				// loop variable.
				final int what = WHATS[i];
				TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.choice_item_layout, items, false);
				item.setText(NAMES[i]);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// popupWindow is already assigned when this runs, since clicks can only
						// happen after the window below is built and shown.
						popupWindow.dismiss();
						handler.sendEmptyMessage(what);
					}
				});
				items.addView(item);
			}
			// The last argument makes the popup focusable. Width and height wrap the inflated
			// menu.
			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAsDropDown(anchor);
	}
}
