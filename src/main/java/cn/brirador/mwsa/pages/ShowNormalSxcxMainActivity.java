/*
 * Looks up records for a person from the last four characters of an ID card plus a phone number,
 * then opens a result list screen. onCreate sets up the speech SDK and layout, then calls
 * initView, addEvent and speech in that order, because the later steps attach listeners to the
 * fields found in initView. A search checks its input, switches the ViewSwitcher to its next
 * child, and runs the queries on a worker thread. The worker fills the shared fields list, card
 * and phone, then posts code 33 (results) or -33 (none) to the main-thread handler. The handler
 * switches the ViewSwitcher back and acts on the result.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

public class ShowNormalSxcxMainActivity extends ShowModelQgptActivity {

	private Context context = this;
	private ViewSwitcher viewSwitcher;
	private EditText cardEditText;
	private EditText phoneEditText;
	private String card, phone;
	private boolean isFromMsdbFlag = false; // 是否来自民事代办
	/**
	 * Read from the intent only when isFromMsdbFlag is false; when true it picks a different title
	 * and skips the company query.
	 */
	private boolean isFromYbEareFlag = false;
	/**
	 * list is written by the worker thread and handed to the list screen; qcdlList holds the
	 * second query's rows before they are appended to list.
	 */
	private ArrayList<FYXXdataInfo> list, qcdlList;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -33) {
				// Undoes the showNext done in loadingMoreData before either outcome is shown.
				viewSwitcher.showPrevious();
				if (isFromMsdbFlag) {
					ShowFlagHelper.doColsedDialog(ShowNormalSxcxMainActivity.this, "提示", "未能查询到该用户反映的民事代办事项！"
							+ "请确定其用户是否反映了民事代办事项？");
				} else {
					ShowFlagHelper
							.doColsedDialog(ShowNormalSxcxMainActivity.this, "提示", "查询数据为空！" + "请确定下您查询的信息！");
				}
			} else if (msg.what == 33) {
				viewSwitcher.showPrevious();
				// Only the card field is cleared. The phone is saved so initView can prefill it
				// next time.
				cardEditText.setText("");
				shared.edit()
						.putString("SHOW_FLAG_PHONE_NUMBER", phone).commit();
				Intent intent = new Intent(context,
						ShowNormalSxcxListActivity.class);

				intent.putExtra("FLAG_IS_FROM_MSDB", isFromMsdbFlag);
				intent.putExtra("FLAG_SXCX_CARD_INFOR", card);
				intent.putExtra("FLAG_SXCX_PHONE", phone);
				intent.putExtra("FLAG_SXCX_LIST_ENTRY", list);
				startActivity(intent);
			} else if (msg.what == -2) {
				hideSoftInputView();
			} else if (msg.what == -3) {
				showSoftInputView(choseEditText);
			}
		}
	};

	private SpeechUnity sUnity;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	/**
	 * True while the voice panel is in voice mode; the mode button toggles it and the touch
	 * listener sets it.
	 */
	private boolean btn_vocie;
	private Button btn_send;
	private ImageView chatting_mode_btn;

	/**
	 * Field last touched; speech text and the -3 keyboard request go to it.
	 */
	private EditText choseEditText;

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				speeklay.setVisibility(View.VISIBLE);
				showSoftInputView(v);
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_chatting_mode_btn: // 切换语音/键盘输入
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.voice);
				} else {
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.soft_input);
					btn_vocie = true;
				}
				break;
			case R.id.btn_send:
				speeklay.setVisibility(View.GONE);
				break;
			case R.id.btn_rcd: // 获取语音转换后的文本内容
				// Writes the recognised text into whichever field was touched last, then hides the
				// keyboard.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
				break;

			default:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the speech SDK before speech() creates SpeechUnity.
		SpeechUtility.createUtility(context, "appid=" + "YOUR_IFLYTEK_APPID");
		setContentView(R.layout.normal_show_sxcx_main);
		initView();
		addEvent();
		speech();
	}

	private void initView() {
		isFromMsdbFlag = getIntent().getBooleanExtra("FLAG_IS_FROM_MSDB",
				false);
		// The MSDB flag takes priority; the YB-area flag only picks between the other two titles.
		if (isFromMsdbFlag) {
			doSetTitleBar(true,
					getString(R.string.qgpt_default_qcdl_ybzcx), false);
		} else {
			isFromYbEareFlag = getIntent().getBooleanExtra(
					ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
			if (isFromYbEareFlag) {
				doSetTitleBar(true, getString(R.string.qgpt_home_wycx), false);
			} else {
				doSetTitleBar(true, getString(R.string.qgpt_home_sxcx), false);
			}
		}
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		cardEditText = (EditText) findViewById(R.id.show_sxcx_card);
		phoneEditText = (EditText) findViewById(R.id.show_sxcx_phone);
		String phoneNumber = shared.getString(
				"SHOW_FLAG_PHONE_NUMBER",
				"");
		// A saved phone wins. Otherwise the device line number is used with "+86" removed, so
		// "+86" followed by 11 digits leaves the 11 digits.
		if (StringUtils.empty(phoneNumber)) {
			TelephonyManager TelePhoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = TelePhoneManager.getLine1Number();
			if (StringUtils.notEmpty(device_id)) {
				phoneNumber = device_id.replace("+86", "");
			}
		}
		phoneEditText.setText(phoneNumber);
	}

	private void addEvent() {
		findViewById(R.id.show_sxcx_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadingMoreData();
					}
				});
		phoneEditText.setOnFocusChangeListener(focusChangeListener);
		cardEditText.setOnFocusChangeListener(focusChangeListener);

		Intent intent = new Intent(context, ShowUpLoadService.class);
		// Starts the upload service with choice position 4 every time the activity is created.
		intent.putExtra("FLAG_CHOICE_POSITION", 4);
		startService(intent);
	}

	private void loadingMoreData() {

		// Checked before anything else, so no loading view appears while offline.
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(context, "提示", "当前网络不可用,"
					+ "请检查您的网络!");
			return;
		}

		card = cardEditText.getText().toString();
		// Length is the only rule, so any four characters pass, including a trailing X.
		if (StringUtils.empty(card) || card.length() != 4) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证后四位");
			return;
		}
		phone = phoneEditText.getText().toString();
		if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			return;
		}

		// Shows the loading child; the handler returns from it on either outcome.
		viewSwitcher.showNext();
		speeklay.setVisibility(View.GONE);
		hideSoftInputView();
		new Thread() {
			@Override
			public void run() {
				// MSDB mode runs only the "Peo_QcdlgroupGz2" query. Otherwise "SelectRegister" and
				// "Peo_QcdlgroupGz2" are merged, and the company list is added unless in YB-area
				// mode. Each query asks for page 1 with up to 50 rows.
				if (isFromMsdbFlag) {
					list = ShowDataApplyHelpor.getInstall(shared)
							.getSXCXListData("Peo_QcdlgroupGz2", 1, 50, card,
									phone);
				} else {
					list = ShowDataApplyHelpor.getInstall(shared)
							.getSXCXListData("SelectRegister", 1, 50, card,
									phone);
					qcdlList = ShowDataApplyHelpor.getInstall(shared)
							.getSXCXListData("Peo_QcdlgroupGz2", 1, 50, card,
									phone);
					list.addAll(qcdlList);
					if (!isFromYbEareFlag) {
						// A failure in the company query is swallowed, so rows from the earlier
						// queries are still shown.
						try {
							List<FYXXdataInfo> qywsfylist = BNHomeWebServiceHelpor
									.getInstall().getBNWSFYCompanySXCXList(
											phone, card, 50, 1);
							list.addAll(qywsfylist);
						} catch (Exception e) {
						}
					}
				}
				if (list != null && list.size() > 0) {
					handler.sendEmptyMessage(33);
				} else {
					handler.sendEmptyMessage(-33);
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the result lists when the activity is destroyed.
		list = null;
		qcdlList = null;
	}

	private void speech() {

		sUnity = new SpeechUnity(context);
		speeklay = (LinearLayout) findViewById(R.id.voicelay);
		rLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		// Wires the send, record and mode buttons to the shared click listener, and the two text
		// fields to the touch listener.
		speeklay = (LinearLayout) findViewById(R.id.voicelay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);

		findViewById(R.id.btn_rcd).setOnClickListener(listener);

		chatting_mode_btn = (ImageView) findViewById(R.id.btn_chatting_mode_btn);
		chatting_mode_btn.setOnClickListener(listener);

		cardEditText.setOnTouchListener(speechonClickListener);
		phoneEditText.setOnTouchListener(speechonClickListener);

	}

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// Records the touched field and switches the panel to voice mode. Returning false lets
			// the EditText still take the touch for focus and cursor.
			choseEditText = (EditText) arg0;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.soft_input);
			btn_vocie = true;

			return false;
		}
	};

}
