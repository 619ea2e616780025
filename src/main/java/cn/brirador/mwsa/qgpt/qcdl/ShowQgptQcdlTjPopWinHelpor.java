/*
 * Builds a drop-down of four statistics choices on the first show and reuses it after that.
 * Clicking an item dismisses the menu and sends that item's code to the owner's handler as an
 * empty message.
 */
package cn.brirador.mwsa.qgpt.qcdl;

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
 * 民事代办统计的类型菜单：全部(-21)、事项列表(-22)、按月统(-23)、实时统计(-24)
 */
public class ShowQgptQcdlTjPopWinHelpor {
	/**
	 * Parallel to WHATS: NAMES[i] is shown for code WHATS[i], so the two arrays must keep the same
	 * length and order.
	 */
	private static final String[] NAMES = { "全部", "事项列表", "按月统", "实时统计" };
	private static final int[] WHATS = { -21, -22, -23, -24 };

	private Context context;
	private Handler handler;
	private PopupWindow popupWindow;

	public ShowQgptQcdlTjPopWinHelpor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void doShowSearchView(View anchor) {
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_menu_pop, null);
			LinearLayout items = (LinearLayout) contentView.findViewById(R.id.qgpt_menu_pop_items);
			for (int i = 0; i < NAMES.length; i++) {
				// Copied into a final local so each listener keeps its own code; for example, the
				// third item sends -23.
				final int what = WHATS[i];
				TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.choice_item_layout, items, false);
				item.setText(NAMES[i]);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// popupWindow is assigned right after the loop and before any click can
						// happen, so it is non-null here.
						popupWindow.dismiss();
						handler.sendEmptyMessage(what);
					}
				});
				items.addView(item);
			}
			// Focusable, and with setOutsideTouchable a touch outside dismisses it.
			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAsDropDown(anchor);
	}
}
