/*
 * Signs a user in to the course service, either with an account and password or through WeChat
 * authorization done with ShareSDK. Each path shows a non-cancelable progress dialog and runs a
 * YktDataHelper call on a worker thread, passing the main-thread handler and the inherited shared
 * preferences. The handler closes the activity on message 0, shows the text in msg.obj on message
 * 1, and on message 2 starts the WeChat sign-in with the user info. All three dialogs are stored
 * in the single dialog field, which the handler and the platform callbacks dismiss. Registration
 * returns through onActivityResult, which signs in with the account and password saved in
 * preferences.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;

import java.util.HashMap;

public class YktLoginActivity extends ShowModelQgptActivity {
	private Context context = this;
	private TextView regist;
	private TextView otherLogin;
	private Button login;
	private EditText phoneet, pswet;
	private String phone, psw;
	private ProgressDialog dialog;
	/**
	 * Blocks repeat taps on the login button. It is reset by a handler result or by a failed input
	 * check.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_login_layout);
		initUI();
		addEvent();

	}

	private void initUI() {
		ShareSDK.initSDK(context);
		regist = (TextView) findViewById(R.id.ykt_login_regist);
		phoneet = (EditText) findViewById(R.id.ykt_login_user);
		pswet = (EditText) findViewById(R.id.ykt_login_pw);
		login = (Button) findViewById(R.id.ykt_login_bt);
		otherLogin = (TextView) findViewById(R.id.ykt_other_login);
	}

	private void addEvent() {
		login.setOnClickListener(clickListener);
		regist.setOnClickListener(clickListener);
		otherLogin.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the front, for example after registering, so the
		// account field shows the stored account.
		phoneet.setText(shared.getString(YktFlagHelper.YKT_LOGIN_ACCOUNT, ""));
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ykt_login_bt) {
				if (!isLoading) {
					isLoading = true;
					if (isCheckOk()) {
						loadLogin();
					}
				}
			} else if (v.getId() == R.id.ykt_login_regist) {
				// Request code 0 is the value onActivityResult checks before it signs in
				// automatically.
				startActivityForResult(new Intent(context,
						YktRegistActivity.class), 0);
			} else if (v.getId() == R.id.ykt_other_login) {
				// The dialog is shown before authorization starts, and every platListener callback
				// dismisses it.
				wxautherDialog();
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				authorize(wechat);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from registration (request 0) triggers sign-in. It uses the
		// values stored in preferences, not the text in the input fields.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			phone = shared.getString(YktFlagHelper.YKT_LOGIN_ACCOUNT, "");
			psw = shared.getString(YktFlagHelper.YKT_LOGIN_PASSWORD, "");
			loadLogin();
		}
	}

	/**
	 * Trims both inputs into the phone and psw fields that loadLogin later reads. When either
	 * input is empty, it shows a toast and clears isLoading so the button works again.
	 */
	private boolean isCheckOk() {
		boolean f = false;
		phone = phoneet.getText().toString().trim();
		psw = pswet.getText().toString().trim();
		if (StringUtils.empty(phone)) {
			isLoading = false;
			Toast.makeText(context, "请输入用户账号!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(psw)) {
			isLoading = false;
			Toast.makeText(context, "请输入用户密码!", Toast.LENGTH_SHORT).show();
		} else {
			f = true;
		}
		return f;
	}

	@SuppressLint("InlinedApi")
	private void loadLogin() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在验证，请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				// The handler treats message 0 as success and message 1 as failure, with a String
				// to show in msg.obj.
				YktDataHelper.getInitail().login(handler, shared, phone, psw);
			}
		}).start();
	}

	@SuppressLint("InlinedApi")
	private void wxLogin(final String openid, final String unionid,
			final String nickname) {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在验证，请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				YktDataHelper.getInitail().wxLogin(handler, shared, openid,
						unionid, nickname);
			}
		}).start();
	}
	
	@SuppressLint("InlinedApi")
	private void wxautherDialog(){
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在微信授权，请稍等...");
		dialog.setCancelable(false);
		dialog.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				isLoading = false;
				finish();
				break;
			case 1:
				dialog.dismiss();
				isLoading = false;
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			// Posted by platListener.onComplete with a two-element array: the platform name and
			// the user-info map. Only the map is used, and openid, unionid and nickname are each
			// read with toString, so all three keys must be present.
			case 2: {
				Object[] objs = (Object[]) msg.obj;
				String platform = (String) objs[0];
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				wxLogin(res.get("openid").toString(),
						res.get("unionid").toString(), res.get("nickname")
								.toString());
				break;
			}
			}
		}

	};
	
	private void authorize(Platform plat) {
		plat.setPlatformActionListener(platListener);
		plat.SSOSetting(true);
		// Asks the platform for the authorized user's profile. The result arrives in platListener
		// as the user-info action.
		plat.showUser(null);
	}
	
	PlatformActionListener platListener = new PlatformActionListener() {
		public void onError(Platform platform, int action, Throwable t) {
			dialog.dismiss();  
			Toast.makeText(context, "授权失败!", Toast.LENGTH_SHORT).show();
		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			dialog.dismiss();  
			// Only the user-info action is forwarded to the handler. Any other completed action
			// just dismisses the dialog.
			if (action == Platform.ACTION_USER_INFOR) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = new Object[] { platform.getName(), res };
				handler.sendMessage(msg);
			}
		}

		public void onCancel(Platform platform, int action) {
			dialog.dismiss();  
			Log.e("debug", "取消授权");
		}
	};
}
