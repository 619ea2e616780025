/*
 * Builds a drop-down menu on the first show and reuses it after that. Each item sends its code as
 * an empty message to the handler given by the owner, so the owning screen decides what each code
 * does. Items are added in this order: query (-2), send SMS (-4) only when isCanSendMsg is true,
 * then cancel (-3).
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
 * 民事代办管理的操作菜单：事项查询(-2)、发送短信(-4，仅在可发短信时)、取消(-3)
 */
public class ShowQgptQcdlPopWinHelpor {
	private Context context;
	private Handler handler;
	private boolean isCanSendMsg;
	private PopupWindow popupWindow;

	public ShowQgptQcdlPopWinHelpor(Context context, Handler handler, boolean isCanSendMsg) {
		this.context = context;
		this.handler = handler;
		this.isCanSendMsg = isCanSendMsg;
	}

	public void doShowSearchView(View anchor) {
		// Built only once, so the items, including whether the SMS entry appears, are fixed by the
		// isCanSendMsg given to the constructor.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_menu_pop, null);
			LinearLayout items = (LinearLayout) contentView.findViewById(R.id.qgpt_menu_pop_items);
			addItem(items, "事项查询", -2);
			if (isCanSendMsg) {
				addItem(items, "发送短信", -4);
			}
			addItem(items, "取消", -3);
			// The window is focusable, and setOutsideTouchable lets a touch outside it dismiss it.
			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * Safe to call before the menu was ever shown; it does nothing then.
	 */
	public void doDimissView() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void addItem(LinearLayout items, String name, final int what) {
		TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.choice_item_layout, items, false);
		item.setText(name);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the query item dismisses the menu here; for -4 and -3 it stays open unless
				// the handler calls doDimissView.
				if (what == -2) {
					doDimissView();
				}
				handler.sendEmptyMessage(what);
			}
		});
		items.addView(item);
	}
}
