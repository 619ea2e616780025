/*
 * Admin login screen. It prefills the phone field from the stored account through
 * DesLockHelper.decryptString, then runs doNewLoginEvent with the device IMEI on a worker thread
 * and handles the reply in handler. Reply -1 shows the error text in msg.obj, -220 shows the
 * no-permission prompt, and 0 or 1 mean success, with 1 marking a leader. On success it writes
 * default report filters to shared. It then returns RESULT_OK when started with
 * FLAG_NEED_RESULT_TAG, otherwise opens the home page for the role, and finishes.
 */
package cn.brirador.mwsa;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.brirador.mwsa.pages.ShowQgptCompanyMainActivity;
import cn.brirador.mwsa.pages.ShowQgptDepartMainActivity;
import cn.brirador.mwsa.pages.ShowQgptLeaderMainActivity;
import cn.brirador.mwsa.pages.ShowQgptPartRepresentMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQgglMainActivity;
import cn.brirador.mwsa.pages.ShowSxblMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLoginHelpor;

import java.util.Calendar;

/**
 * 管理登录：手机号+密码(newLoginTwo)，成功后按角色进入首页；
 * 以 FLAG_NEED_RESULT_TAG 打开时只返回 RESULT_OK
 */
public class ShowQgptLoginActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ProgressDialog dialog;
	private EditText phoneView;
	private EditText passwordView;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// This runs before the code check, so any reply closes the progress dialog, including
			// codes not handled below.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (msg.what == -1) {
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
			} else if (msg.what == -220) {
				ShowFlagHelper.doColsedDialog(context, "提示", "该账号没有群工系统的管理权限，请检测是否设置了相关权限！");
			} else if (msg.what == 0 || msg.what == 1) {
				// The defaults are committed before leaving, so the next screen finds them in
				// shared.
				resitSetBasicInfor(msg.what == 1);
				if (getIntent().getBooleanExtra("FLAG_NEED_RESULT_TAG", false)) {
					setResult(RESULT_OK);
				} else {
					goRoleHome(msg.what == 1);
				}
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_login);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true, "管理登录", false);
		phoneView = (EditText) findViewById(R.id.qgpt_login_phone);
		passwordView = (EditText) findViewById(R.id.qgpt_login_password);
		String account = shared.getString(ShowFlagHelper.USER_ACCOUNT_NAME, "");
		if (account.length() > 0) {
			phoneView.setText(DesLockHelper.decryptString(account));
		}
		findViewById(R.id.qgpt_login_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before they are sent.
				doLoginEvent(phoneView.getText().toString().trim(), passwordView.getText().toString().trim());
			}
		});
	}

	private void doLoginEvent(final String phone, final String password) {
		// The dialog is kept in a field so that handler and onDestroy can dismiss it.
		dialog = ProgressDialog.show(this, "", "登录中，请等待...");
		new Thread() {
			public void run() {
				// The login runs off the UI thread; the helper gets handler to post its result and
				// an editor on shared.
				ShowLoginHelpor.getInstall(shared).doNewLoginEvent(context, phone, model.telePhoneIME, password,
						shared.edit(), handler);
			}
		}.start();
	}

	/** 按角色进入首页(同渝北首页“管理登录”) */
	private void goRoleHome(boolean isLeader) {
		// The leader flag takes precedence over any role. Role 7 splits on the area flag, 11 and
		// 12 share one page, 0 and -2 each have their own page, and any other value goes to the
		// last page, including -1 when no role is stored.
		int roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		if (isLeader)
			goActivity(ShowQgptLeaderMainActivity.class);
		else if (roleFlag == 7)
			goActivity(shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false)
					? ShowYBQgptNetMainActivity.class : ShowSxblMainActivity.class);
		else if (roleFlag == 12 || roleFlag == 11)
			goActivity(ShowQgptCompanyMainActivity.class);
		else if (roleFlag == 0)
			goActivity(ShowQgptDepartMainActivity.class);
		else if (roleFlag == -2)
			goActivity(ShowQgptPartRepresentMainActivity.class);
		else
			goActivity(ShowQgptQgglMainActivity.class);
	}

	/**
	 * 登录成功后设置到本地发送数据(同启动页)
	 */
	private void resitSetBasicInfor(boolean islead) {
		Calendar calendar = Calendar.getInstance();
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, islead);
		editor.putInt(ShowFlagHelper.LDCK_TYPE, 1);
		// Calendar.MONTH is zero-based, so both month values add 1.
		editor.putInt(ShowFlagHelper.LDCK_YEAR, calendar.get(Calendar.YEAR));
		editor.putInt(ShowFlagHelper.LDCK_MONTH, calendar.get(Calendar.MONTH) + 1);
		editor.putInt(ShowFlagHelper.LOCK_END_YEAR, calendar.get(Calendar.YEAR));
		editor.putInt(ShowFlagHelper.LOCK_END_MONTH, calendar.get(Calendar.MONTH) + 1);
		// The selected role starts as the user's own stored role; the area id and name fall back
		// to fixed defaults when the login did not store them.
		editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));
		editor.putString(ShowFlagHelper.LDCK_AREAID, shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018"));
		editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市"));
		editor.putString(ShowFlagHelper.LOCK_START_DATE, calendar.get(Calendar.YEAR) + "-01-01");
		// The end date is not zero-padded, so day 5 of month 3 ends in "-3-5", while the start
		// date always ends in "-01-01".
		editor.putString(ShowFlagHelper.LOCK_END_DATE, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
				+ "-" + calendar.get(Calendar.DAY_OF_MONTH));
		// commit writes synchronously, so the values are stored before the handler navigates away.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so that a login still running when the activity closes does not leave a
		// dialog on a destroyed window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
