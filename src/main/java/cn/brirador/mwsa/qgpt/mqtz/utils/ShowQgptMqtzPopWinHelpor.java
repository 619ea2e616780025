/*
 * Shows a full-screen popup search panel with a unit selector, a keyword field and confirm and
 * reset buttons, and reports the user's input through a Handler. doShowSearchView inflates and
 * wires the panel on its first call and reuses it afterwards, showing it at the top of the given
 * view. Tapping the unit field opens ShowNormalWsfyOrgChoiceActivity with request code 3 unless
 * orgType is 5, 6 or 7. doShowChoiceUnits updates the displayed and stored unit that the getters
 * expose. Confirm sends message -44 carrying the keyword text.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.io.Serializable;

public class ShowQgptMqtzPopWinHelpor implements Serializable {

	private static final long serialVersionUID = 1L;

	private Context context;
	private String orgId;
	private String orgName;
	private String orgType;

	private TextView unitsTextView;
	private TextView nameTextView;

	private Handler handler;

	private String choiceOrgId;
	private String choiceOrgName;

	/**
	 * Created lazily, so the text view fields below are also null until the first doShowSearchView
	 * call.
	 */
	private PopupWindow popupWindow= null;
	public ShowQgptMqtzPopWinHelpor(Context context, String orgId, String orgName, String orgType, Handler handler) {
		this.context = context;
		this.orgId = orgId;
		this.orgName = orgName;
		this.orgType = orgType;
		this.handler = handler;
	}

	@SuppressWarnings("deprecation")
	public void doShowSearchView(View basicView) {
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_mqtz_pop, null);
			popupWindow = new PopupWindow(contentView);
			popupWindow.setWidth(LayoutParams.FILL_PARENT);
			popupWindow.setHeight(LayoutParams.FILL_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(null);
			unitsTextView = (TextView) contentView.findViewById(R.id.qgpt_show_mqtz_dw);
			nameTextView = (TextView) contentView.findViewById(R.id.qgpt_show_mqtz_gjz);

			unitsTextView.setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_show_mqtz_popu_sure).setOnClickListener(listeners);
			contentView.findViewById(R.id.qgpt_show_mqtz_popu_resit).setOnClickListener(listeners);
			
			// The initial selection is the constructor's own unit.
			doShowChoiceUnits(orgName, orgId);
		}
		popupWindow.showAtLocation(basicView, Gravity.TOP, 0, 0);
	}

	public void doDimissView() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * unitsTextView is assigned only inside doShowSearchView, so call this after the panel has
	 * been shown once.
	 */
	public void doShowChoiceUnits(String choiceOrgName, String choiceId) {
		unitsTextView.setText(choiceOrgName);
		this.choiceOrgId = choiceId;
		this.choiceOrgName = choiceOrgName;
	}
	
	private OnClickListener listeners = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qgpt_show_mqtz_dw:
				// Disabling and re-enabling both happen within this same click call.
				unitsTextView.setEnabled(false);
				// These three unit types block opening the chooser and show a notice dialog
				// instead.
				if("5".equals(orgType) || "6".equals(orgType) || "7".equals(orgType)){
					ShowFlagHelper.doColsedDialog(context, "提示", "该级单位下面已经没有子单位了，无法选择下级单位查询！");
				}else{
					Intent intent1 = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
					intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
					intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, orgId);
					intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, orgType);
					intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, orgName);
					intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW, true);
					((Activity)context).startActivityForResult(intent1, 3);
				}
				unitsTextView.setEnabled(true);
				break;

			case R.id.qgpt_show_mqtz_popu_sure:
				Message msg = new Message();
				msg.what = -44;
				// Only the keyword travels in the message; the chosen unit must be read through
				// getChoiceOrgId and getChoiceOrgName.
				msg.obj = nameTextView.getText().toString();
				handler.sendMessage(msg);
				doDimissView();
				break;

			// Reset only closes the panel; the keyword and the chosen unit are kept for the next
			// show.
			case R.id.qgpt_show_mqtz_popu_resit:
				doDimissView();
				break;

			default:
				break;
			}

		}
	};
	
	public String getChoiceOrgId() {
		return choiceOrgId;
	}
	
	public String getChoiceOrgName() {
		return choiceOrgName;
	}
}
