/*
 * Logs a job seeker in, or registers one first; regtv toggles between the two modes. The button
 * handler checks the required fields on the main thread, then submit runs every service call on a
 * worker thread. The worker sets person and posts message 0 on success. Otherwise it posts -1
 * carrying the error text. The handler dismisses the progress dialog on both outcomes and, on
 * success, stores the user and opens QzygpersonActivity.
 */
package cn.brirador.mwsa.ygqz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsentry.QPerson;
import cn.brirador.mwsutils.StringUtils;

/**
 * 求职登录/注册：密码经求职服务编码后与该登录名用户的密码比对，一致即登录，
 * 并把用户信息写入IS_LOGIN_YGQZ、USER_..._YGQZ，其它求职页面读取这些值；
 * 注册时先确认接口用户可用，再以编码后的密码添加用户，然后登录
 */
public class QzygLoginActivity extends ShowModelQzygActivity {
	/**
	 * The activity itself, kept for dialogs and toasts created inside listeners and the handler.
	 */
	private Context context = this;
	private EditText nameet, pwet, sfzet, realnameet, emailet, phoneet;
	private LinearLayout reglayout;
	private Button loginbt;
	private TextView regtv;
	private ProgressDialog pdialog;
	/** true:注册 false:登录 */
	private boolean isRegist = false;
	/**
	 * Written by the worker just before it posts message 0, and read only by the handler for that
	 * message.
	 */
	private QPerson person;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_login_layout);
		doSetTitleBar(true, "求职登录", false);
		initUI();
	}

	private void initUI() {
		nameet = (EditText) findViewById(R.id.qzyg_login_name);
		pwet = (EditText) findViewById(R.id.qzyg_login_pw);
		sfzet = (EditText) findViewById(R.id.qzyg_login_sfz);
		realnameet = (EditText) findViewById(R.id.qzyg_login_realname);
		emailet = (EditText) findViewById(R.id.qzyg_login_email);
		phoneet = (EditText) findViewById(R.id.qzyg_login_phone);
		reglayout = (LinearLayout) findViewById(R.id.qzyg_login_reg_layout);
		loginbt = (Button) findViewById(R.id.qzyg_login_bt);
		regtv = (TextView) findViewById(R.id.qzyg_login_reg);
		loginbt.setOnClickListener(clickListener);
		regtv.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qzyg_login_reg) {
				// 切换登录和注册
				isRegist = !isRegist;
				reglayout.setVisibility(isRegist ? View.VISIBLE : View.GONE);
				loginbt.setText(isRegist ? "注册" : "登录");
				regtv.setText(isRegist ? "已有账号，去登录" : "没有账号，去注册");
				doSetTitleBarName(isRegist ? "求职注册" : "求职登录");
			} else if (v.getId() == R.id.qzyg_login_bt) {
				// Validation order decides which single toast appears: login name, then password,
				// then the registration fields.
				hideSoftInputView();
				String loginname = nameet.getText().toString().trim();
				String pw = pwet.getText().toString().trim();
				if (StringUtils.empty(loginname)) {
					Toast.makeText(context, "请输入登录名!", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.empty(pw)) {
					Toast.makeText(context, "请输入密码!", Toast.LENGTH_SHORT).show();
				} else if (!isRegist) {
					submit(loginname, pw, null);
				} else {
					String[] reg = { sfzet.getText().toString().trim(), realnameet.getText().toString().trim(),
							emailet.getText().toString().trim(), phoneet.getText().toString().trim() };
					// Only the ID number, real name and phone are required; the email in reg[2]
					// may be empty.
					if (StringUtils.empty(reg[0])) {
						Toast.makeText(context, "请输入身份证号码!", Toast.LENGTH_SHORT).show();
					} else if (StringUtils.empty(reg[1])) {
						Toast.makeText(context, "请输入真实姓名!", Toast.LENGTH_SHORT).show();
					} else if (StringUtils.empty(reg[3])) {
						Toast.makeText(context, "请输入联系电话!", Toast.LENGTH_SHORT).show();
					} else {
						submit(loginname, pw, reg);
					}
				}
			}
		}
	};

	/**
	 * reg为null时登录，否则依次为身份证、姓名、邮箱、电话，先注册再登录
	 */
	private void submit(final String loginname, final String pw, final String[] reg) {
		// A fresh non-cancelable dialog each time, so the button cannot be pressed again while a
		// request runs.
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage(reg == null ? "正在登录,请稍等..." : "正在注册,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error;
				try {
					// The password goes through passwordDecode and its reply is parsed. The
					// resulting encword is used both to add the user and to compare against the
					// stored password.
					Result code = QzygDataHelper.parsePasswordcode(QzygDataHelper.passwordDecode(pw));
					String encword = (String) code.getObject();
					if (!"1".equals(code.getCode()) || StringUtils.empty(encword)) {
						error = "密码校验失败,请稍后再试!";
					} else if (reg != null && !"1".equals(QzygDataHelper.parseJkUserInfo(QzygDataHelper.getJkUserInfo()).getCode())) {
						error = "注册服务暂不可用,请稍后再试!";
					} else {
						// added stays null on login, so the check below skips straight to the user
						// lookup.
						Result added = reg == null ? null : QzygDataHelper.parseaddUser(
								QzygDataHelper.addUser(reg[0], reg[1], loginname, encword, reg[2], reg[3]));
						if (added != null && !"1".equals(added.getCode())) {
							error = "注册失败!" + StringUtils.null2Empty(added.getMsg());
						} else {
							// Looks the user up by login name alone; the first two arguments are
							// passed empty.
							Result user = QzygDataHelper.parseUserInfo(QzygDataHelper.getUserInfo("", "", loginname));
							QPerson p = (QPerson) user.getObject();
							// Success needs code "1", a non-null person with a non-empty id, and a
							// stored password equal to encword. An unknown name and a wrong
							// password give the same message.
							if ("1".equals(user.getCode()) && p != null && StringUtils.notEmpty(p.getId())
									&& encword.equals(p.getPw())) {
								person = p;
								handler.sendEmptyMessage(0);
								// The return skips the failure message below.
								return;
							}
							error = "登录名或密码错误!";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a failed cast of a reply object, is reported to the
					// user as a network problem.
					error = "网络异常,请稍后再试!";
				}
				// Every path that reaches this line has assigned error.
				handler.sendMessage(handler.obtainMessage(-1, error));
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first, since both the success and the failure message end the request.
			pdialog.dismiss();
			if (msg.what == 0) {
				SharedPreferences.Editor editor = shared.edit();
				editor.putBoolean("IS_LOGIN_YGQZ", true);
				editor.putString("USER_ID_YGQZ", person.getId());
				editor.putString("USER_NAME_YGQZ", person.getName());
				editor.putString("USER_SFZ_YGQZ", person.getNo());
				editor.putString("USER_LOGINNAME_YGQZ", person.getLoginname());
				editor.putString("USER_PHONE_YGQZ", person.getPhone());
				// commit writes synchronously, so the stored values exist before the next activity
				// starts.
				editor.commit();
				Toast.makeText(context, "登录成功!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(context, QzygpersonActivity.class));
				// Finishing removes the login screen from the back stack.
				finish();
			} else {
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
