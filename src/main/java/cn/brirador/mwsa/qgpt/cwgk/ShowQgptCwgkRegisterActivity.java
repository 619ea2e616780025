/*
 * Registers a person with a village or community unit. The user picks the unit in a chooser
 * activity, asks for an SMS code for a phone number on a background thread, and then submits a
 * name and phone once the typed code matches one that was received. Both background requests
 * report back through one Handler using integer message codes. The handler dismisses the shared
 * progress dialog, saves role and unit data in shared preferences, and can move on to the main
 * screen. A speech panel opens whenever one of the three input fields is touched.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptCwgkRegisterActivity extends ShowModelQgptActivity
{
	/**
	 * Lets the listeners and the handler refer to this activity without naming the outer class.
	 */
	private Context context = this;
	/**
	 * One dialog is shared by the code request and the registration request, so the handler always
	 * dismisses whichever was shown last.
	 */
	private ProgressDialog dialog = null;

	private TextView orgTextView;
	private EditText userNameEditText, phoneEditText, qgpt_cwgk_login_yzm;
	private TextView qgpt_cwgk_login_yzm_bt;
	/** 可用的手机号与验证码 */
	private List<String> list;

	/**
	 * Set only by onActivityResult, so both requests are refused until a unit has been chosen.
	 */
	private String orgId, orgName;

	/** 上一级id */
	private String upperOrgId, upperOrgName;

	/** 上一级Role */
	private int upperOrgRole = 1;

	/**
	 * The views must be bound in initView before addEvent and speech run, because both use those
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Initialises the speech SDK with an app id before the layout and the speech helper are
		// created.
		SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APPID");
		setContentView(R.layout.qgpt_show_cwgk_register);

		initView();
		addEvent();
		speech();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (StringUtils.empty(orgName))
		{
			orgTextView.setText(orgName);
		}
	};

	private void initView()
	{
		model = (ApplicationModel) getApplication();
		model.addActivity(this);

		super.doSetTitleBar(true, getString(R.string.qgpt_show_cwgk), false);
		orgTextView = (TextView) findViewById(R.id.qgpt_cwgk_login_org);

		userNameEditText = (EditText) findViewById(R.id.qgpt_cwgk_login_username);
		phoneEditText = (EditText) findViewById(R.id.qgpt_cwgk_login_phone);
		list = new ArrayList<String>();

		qgpt_cwgk_login_yzm_bt = (TextView) findViewById(R.id.qgpt_cwgk_login_yzm_bt);
		qgpt_cwgk_login_yzm_bt.setEnabled(true);
		qgpt_cwgk_login_yzm = (EditText) findViewById(R.id.qgpt_cwgk_login_yzm);

		// These defaults apply when the preferences lack the keys, and the values are handed to
		// the chooser as its starting unit.
		upperOrgId = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGID_TAG,
				"12018");
		upperOrgName = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGNAME_TAG,
				"重庆市");
		upperOrgRole = shared.getInt(ShowFlagHelper.FLAG_UPPER_ORG_ROLE_TAG,
				1);
	}

	private void addEvent()
	{
		orgTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(context,
						ShowNormalWsfyOrgChoiceActivity.class);
				// The two boolean flags and the upper unit's id, role (sent as a string) and name
				// configure which units the chooser offers.
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS,
						true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_SHORT, true);// 是否加载精简区域
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, upperOrgId);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE,
						"" + upperOrgRole);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME,
						upperOrgName);

				// Request code 0, which onActivityResult does not check.
				startActivityForResult(intent, 0);
			}
		});

		findViewById(R.id.qgpt_cwgk_login_btn).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						doLoginEvent();
					}
				});

		qgpt_cwgk_login_yzm_bt.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				doAcceptDXYZM();
			}
		});
	}

	private void doAcceptDXYZM()
	{
		if (StringUtils.empty(orgId))
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择您所在的村社区！");
			return;
		}
		// Spaces are removed, so "1 23" is validated and sent as "123".
		final String phone = phoneEditText.getText().toString()
				.replace(" ", "");
		if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone))
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			return;
		}

		// The button stays disabled until the request fails (-20) or until 10 seconds after
		// success (-21), which blocks repeated requests.
		qgpt_cwgk_login_yzm_bt.setEnabled(false);
		dialog = new ProgressDialog(context, R.style.dialog);
		dialog.setMessage("获取其短信验证码中,请稍等...");
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(false);
		dialog.show();

		new Thread()
		{
			public void run()
			{
				String acceptDXYZMStr = ShowQgptDataApplyHelpor.getInstall(
						shared).getCWGKRandomStr(orgId, phone);
				// The request counts as failed when the helper returns an empty string or this
				// fixed string.
				if (StringUtils.empty(acceptDXYZMStr)
						|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J"
								.equals(acceptDXYZMStr))
				{
					handler.sendEmptyMessage(-20);
				}
				else
				{
					// The code is stored as phone:code, for example "123:456", so that
					// doLoginEvent can look up the exact same string later.
					list.add(phone + ":" + acceptDXYZMStr);
					handler.sendEmptyMessage(20);
				}
			};
		}.start();
	}

	/**
	 * The checks run in order and stop at the first failure: code match, then unit, then name,
	 * then phone.
	 */
	private void doLoginEvent()
	{
		String yzmStr = qgpt_cwgk_login_yzm.getText().toString()
				.replace(" ", "");
		// For phone "1 2 3" and code "456" the key is "123:456", which matches the entry added
		// above. Codes received for other phone numbers stay in the list and keep working for
		// those numbers.
		if (!(StringUtils.notEmpty(yzmStr) && list.contains(phoneEditText
				.getText().toString().replace(" ", "")
				+ ":" + yzmStr)))// 验证码不同
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
			return;
		}

		if (StringUtils.empty(orgId))
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请您所居住的村社区！");
			return;
		}

		final String userName = userNameEditText.getText().toString()
				.replace(" ", "");
		final String phone = phoneEditText.getText().toString()
				.replace(" ", "");
		if (StringUtils.empty(userName))
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入您的姓名！");
			return;
		}
		if (StringUtils.empty(phone))
		{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的注册手机号码！");
			return;
		}

		dialog = ProgressDialog.show(context, "", "数据请求中，请稍后...");
		new Thread()
		{
			public void run()
			{
				// The helper is given the handler and reports its result through it.
				ShowQgptDataApplyHelpor.getInstall(shared)
						.doCwgkRegisterPerson(orgId, userName, phone, handler);
			}
		}.start();

	}

	/** 单位选择页返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// If the chooser is cancelled, the previously chosen unit is kept.
		if (resultCode == RESULT_OK)
		{
			orgId = data.getStringExtra("id");
			orgName = data.getStringExtra("name");
			orgTextView.setText(orgName);
		}
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Code 10 means the registration was accepted. It marks the person role as 1 and
			// passes the handler to the confirmation dialog.
			if (msg.what == 10)
			{
				dialog.dismiss();

				shared.edit()
						.putInt(ShowFlagHelper.FLAG_CWGK_PERSON_ROLE_FLAG, 1)
						.commit();

				ShowFlagHelper.doColsedDialog(context, "提示",
						"您的资料已经提交成功！村(社区)工作人员将尽快与您联系！", handler);

			}
			else if (msg.what == -200)
			{
				// Code -200 saves the user role 5 and stores the chosen unit as both the login and
				// the person's unit. It then opens the main screen and closes this one.
				SharedPreferences.Editor edit = shared.edit();
				edit.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
				edit.putString(ShowFlagHelper.USER_LOGIN_ID, orgId);
				edit.putString(ShowFlagHelper.USER_LOGIN_NAME, orgName);
				edit.putString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_ID, orgId);
				edit.putString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_NAME,
						orgName);
				edit.commit();
				
				goActivity(ShowQgptCwgkMainActivity.class);
				finish();
			}
			else if (msg.what == -1)
			{
				dialog.dismiss();
				// Code -1 appends the text in msg.obj to the failure message, so the sender must
				// attach an object.
				ShowFlagHelper.doColsedDialog(context, "提示", "提交申请失败！"
						+ msg.obj.toString());
			}
			else if (msg.what == 20)
			{
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示",
						"随机验证码稍后会以短信形式发送到您的手机上，请注意查收！");
				// Re-enables the code button after 10,000 ms by posting -21.
				handler.sendEmptyMessageDelayed(-21, 1000 * 10);
			}
			else if (msg.what == -20)
			{
				// Code -20 reports a failed code request and re-enables the button at once.
				ShowFlagHelper
						.doColsedDialog(ShowQgptCwgkRegisterActivity.this,
								"提示", "获取验证码失败，请检测网络或者手机号是否正常！");
				dialog.dismiss();
				qgpt_cwgk_login_yzm_bt.setEnabled(true);
			}
			else if (msg.what == -21)
			{
				qgpt_cwgk_login_yzm_bt.setEnabled(true);
			}
			else if (msg.what == -2)
			{
				// Codes -2 and -3 come from the speech listeners and hide or show the soft
				// keyboard.
				hideSoftInputView();
			}
			else if (msg.what == -3)
			{
				showSoftInputView(choseEditText);
			}
		}
	};

	private SpeechUnity sUnity;
	/**
	 * Holds the field touched most recently; the record button sends speech to it.
	 */
	private EditText choseEditText;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private Button btn_send;
	/**
	 * True while the record controls are hidden and the keyboard is the input mode; the ivPopUp
	 * button toggles it.
	 */
	private boolean btn_vocie;
	private ImageView chatting_mode_btn;// 录音文字的切换

	private void speech()
	{
		sUnity = new SpeechUnity(this);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);
		findViewById(R.id.btn_rcd).setOnClickListener(listener);
		chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener);

		userNameEditText.setOnTouchListener(speechonClickListener);
		phoneEditText.setOnTouchListener(speechonClickListener);
		qgpt_cwgk_login_yzm.setOnTouchListener(speechonClickListener);
	}

	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.btn_send)
			{
				speeklay.setVisibility(View.GONE);
			}
			else if (v.getId() == R.id.btn_rcd)
			{
				// Speech output goes to the last touched field, and the keyboard is hidden while
				// recording.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			}
			else if (v.getId() == R.id.ivPopUp)
			{
				if (btn_vocie)
				{
					// Switching to voice mode hides the keyboard and shows the record controls.
					// The other branch reverses both changes.
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn
							.setImageResource(R.drawable.chatting_setmode_voice_btn);
				}
				else
				{
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn
							.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			}

		}
	};

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent arg1)
		{
			// Any touch on one of the three fields makes it the speech target and opens the panel
			// in keyboard mode.
			choseEditText = (EditText) view;
			speeklay.setVisibility(View.VISIBLE);

			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);

			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			// Returning false lets the EditText handle the touch as usual, so it still gains focus
			// and places the cursor.
			return false;
		}
	};

}
