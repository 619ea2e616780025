/*
 * Shows a full-screen search pop-up with a unit label and a keyword field, built once and reused
 * on later calls. Tapping the unit label opens ShowNormalWsfyOrgChoiceActivity for a result, with
 * request code 3, through the hosting Activity. After that result, the caller shows the chosen
 * name with doShowChoiceUnits. The confirm button sends the keyword to the handler and closes the
 * pop-up, and any other click in the listener only closes it.
 */
package cn.brirador.mwsa.qgpt.mqtz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

/**
 * 网格、网格员列表的查询弹窗：单位选择（结果回到 Activity 的 onActivityResult）与关键字，确定时发送 what -44（obj 为关键字）
 */
public class ShowYBSetScanNetSearchHelpor {
	private Context context;
	private String orgId;
	private String orgName;
	private String orgType;
	private Handler handler;
	/**
	 * Read when the popup is first built (for the hint) and again on every unit-label click (as an
	 * extra), so its latest value applies to the click but not to an already built hint.
	 */
	private boolean isSearchPerson;

	private PopupWindow popupWindow;
	private TextView unitsTextView;
	private TextView nameTextView;

	public ShowYBSetScanNetSearchHelpor(Context context, String orgId, String orgName, String orgType, Handler handler) {
		this.context = context;
		this.orgId = orgId;
		this.orgName = orgName;
		this.orgType = orgType;
		this.handler = handler;
	}

	/** true 时按网格员姓名查询，否则按网格名称 */
	public void setSearchPerson(boolean isSearchPerson) {
		this.isSearchPerson = isSearchPerson;
	}

	public void doShowSearchView(View basicView) {
		// Views are looked up only here, so unitsTextView and nameTextView stay null until the
		// first call.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_mqtz_pop, null);
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setOutsideTouchable(true);
			unitsTextView = (TextView) contentView.findViewById(R.id.qgpt_show_mqtz_dw);
			nameTextView = (TextView) contentView.findViewById(R.id.qgpt_show_mqtz_gjz);
			// The hint is fixed when the popup is first built, so setSearchPerson must come before
			// the first doShowSearchView for the hint to match.
			nameTextView.setHint(isSearchPerson ? "网格员姓名" : "网格名称");
			unitsTextView.setText(orgName);
			// One shared listener serves all three views and branches on the clicked view's id.
			unitsTextView.setOnClickListener(listener);
			contentView.findViewById(R.id.qgpt_show_mqtz_popu_sure).setOnClickListener(listener);
			contentView.findViewById(R.id.qgpt_show_mqtz_popu_resit).setOnClickListener(listener);
		}
		popupWindow.showAtLocation(basicView, Gravity.TOP, 0, 0);
	}

	/** 显示选中的单位（需先打开过弹窗） */
	public void doShowChoiceUnits(String choiceOrgName) {
		// Only the label changes. orgId, orgType and orgName keep their constructor values, so the
		// next unit picker still opens from the original unit.
		unitsTextView.setText(choiceOrgName);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qgpt_show_mqtz_dw) {
				Intent intent = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER, isSearchPerson);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, orgId);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, orgType);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, orgName);
				// The intent carries the original unit id, type and name plus two fixed true
				// flags. The result goes to the hosting Activity's onActivityResult, so the
				// context must be an Activity.
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW, true);
				((Activity) context).startActivityForResult(intent, 3);
			} else if (v.getId() == R.id.qgpt_show_mqtz_popu_sure) {
				Message msg = new Message();
				msg.what = -44;
				// Only the keyword travels in the message, as typed and possibly empty. The unit
				// label is not included.
				msg.obj = nameTextView.getText().toString();
				handler.sendMessage(msg);
				// Sent before dismissing. The handler receives the message on its own thread's
				// queue, so it is handled after this click returns.
				popupWindow.dismiss();
			} else {
				// Reached by the reset button and by any other view wired to this listener. Both
				// just close the popup without sending anything.
				popupWindow.dismiss();
			}
		}
	};
}
