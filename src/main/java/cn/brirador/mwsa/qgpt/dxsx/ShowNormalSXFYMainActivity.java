/*
 * Collects a report from a citizen and sends it to a chosen handling unit. The report holds
 * personal details, a matter type and field, text or a voice recording, and an optional
 * attachment. onCreate builds the form and restores the details saved from the last successful
 * submit. The user then picks a unit, either directly from an organisation picker or through a
 * company picker in enterprise mode. They request an SMS code, which a worker thread stores in
 * yzmList, and doSubmit only goes on if the typed code matches one stored there. addSxfyDialog
 * uploads on another thread, and both threads report back to the UI through the shared handler's
 * message codes, reading and writing the same string fields the UI fills.
 */
package cn.brirador.mwsa.qgpt.dxsx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.dxsx.help.ExtAudioRecorder;
import cn.brirador.mwsa.qgpt.dxsx.help.ShowRecodeHelpor;
import cn.brirador.mwsa.qgpt.dxsx.help.VoiceUtil;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyHomeCompanyActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;

import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 群工普通用户提交事项反映类
 */
public class ShowNormalSXFYMainActivity extends ShowModelQgptActivity implements View.OnTouchListener {
	/**
	 * 内容区
	 */
	private Context context = this;
	/**
	 * Helper bound to this context; it shows the sex, population-type and urgency pickers and
	 * handles camera, file and image upload work.
	 */
	private ShowWsfyHelpor wsfyHelpor = null;// 帮助类
	private TextView show_wsfy_sldw, show_wsfy_xb, show_wsfy_sxlx, // 受理单位,性别,事项类型
			show_wsfy_sjly, show_wsfy_rklx, show_wsfy_jjqk, show_wsfy_fjzl;// 涉及领域,人口类型,紧急情况,附件资料
	private EditText show_wsfy_xm, show_wsfy_sfzh, show_wsfy_sjhm, // 姓名,身份证号,手机号,
			show_wsfy_czdz, show_wsfy_fysx; // 常住地址,反映事项
	private Button show_wsfy_submit;
	private RadioGroup radioGroup;
	/**
	 * Set together with fj_path in onActivityResult; decides whether message 0 size-checks the
	 * file and whether addSxfyDialog compresses it as an image or uploads it as a file.
	 */
	private boolean isImage = true;// true图片,false其他文件
	private TextView qgpt_yb_yy_name;
	private Button qgpt_yb_azsh_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The iFlytek speech utility is created before the layout is set, so the dictation panel
		// set up in speech() can use it.
		SpeechUtility.createUtility(context, "appid=" + "YOUR_IFLYTEK_APPID");
		this.setContentView(R.layout.qgpt_show_yb_sxfy_main_view);
		// Order matters: initView finds the views, and addEvent attaches listeners to them and
		// then restores saved data. speech() finds the dictation panel used by
		// speechonClickListener and by the ivPopUp branch of listener.
		initView();
		addEvent();
		speech();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Network availability is checked on every return to the foreground, not only at creation,
		// so a lost connection is reported before the user tries to submit.
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！");
		}
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		this.doSetTitleBar(true, "我要反映", false);
		// Recording is refused in onTouch when external storage is not mounted, because the WAV
		// file is written there.
		isSDCardExit = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		helpor = new ShowRecodeHelpor();
		stateimg = (ImageView) findViewById(R.id.imageView);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// isShowNext starts false and is not changed in this class, so the switcher moves to its
		// second child at start. The show_wsfy_submit_entry click calls showPrevious to bring back
		// the first child.
		if (!isShowNext) {
			viewSwitcher.showNext();
		}
		show_wsfy_sldw = getTextView(R.id.show_wsfy_sldw);
		show_wsfy_xm = getEditTextView(R.id.show_wsfy_xm);
		// Each free-text field shares speechonClickListener, so touching it makes it the dictation
		// target.
		show_wsfy_xm.setOnTouchListener(speechonClickListener);
		show_wsfy_xb = getTextView(R.id.show_wsfy_xb);
		show_wsfy_sfzh = getEditTextView(R.id.show_wsfy_sfzh);
		show_wsfy_sfzh.setOnTouchListener(speechonClickListener);
		show_wsfy_sjhm = getEditTextView(R.id.show_wsfy_sjhm);
		show_wsfy_sjhm.setOnTouchListener(speechonClickListener);
		show_wsfy_sxlx = getTextView(R.id.show_wsfy_sxlx);
		show_wsfy_sjly = getTextView(R.id.show_wsfy_sjly);
		show_wsfy_rklx = getTextView(R.id.show_wsfy_rklx);
		show_wsfy_czdz = getEditTextView(R.id.show_wsfy_czdz);
		show_wsfy_czdz.setOnTouchListener(speechonClickListener);
		show_wsfy_jjqk = getTextView(R.id.show_wsfy_jjqk);
		show_wsfy_fysx = getEditTextView(R.id.show_wsfy_fysx);
		show_wsfy_fysx.setOnTouchListener(speechonClickListener);
		show_wsfy_fjzl = getTextView(R.id.show_wsfy_fjzl);
		show_wsfy_submit = (Button) findViewById(R.id.show_wsfy_submit);
		radioGroup = ((RadioGroup) findViewById(R.id.qgpt_yb_fyfs_rg));
		qgpt_yb_yy_name = getTextView(R.id.qgpt_yb_yy_name);
		qgpt_yb_azsh_btn = (Button) findViewById(R.id.qgpt_yb_azsh_btn);
		// 取出个人登录参数
		isShowPerson = getIntent().getBooleanExtra(ShowFlagHelper.FLAG_WSFY_PERSON_LOGIN_TAG, false);
		// For a logged-in person, the unit and personal data come from the launching intent. They
		// are only written into the form when show_wsfy_submit_entry is clicked.
		if (isShowPerson == true) {
			// 获取相关数据
			dw_id = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			dw_name = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
			name_str = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_PERSON_USERNAME_TAG);
			phone_str = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_PERSON_PHONE_TAG);
			sfzh_str = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_PERSON_IDNUMBER_TAG);
			// Sex arrives as an int extra and is stored as text, e.g. 1 becomes "1", matching the
			// tag values used by setUserNameAndCard and doInitSavaBasicInfor.
			sex_str = getIntent().getIntExtra(ShowFlagHelper.FLAG_WSFY_PERSON_SEX_TAG, 0) + "";
			czdz_str = getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_PERSON_ADDRESS_TAG);
		}
		show_wsfy_dxyzm = getEditTextView(R.id.show_wsfy_dxyzm);
		show_wsfy_hqyzm = getTextView(R.id.show_wsfy_hqyzm);
		// The code button is disabled while a request is running and re-enabled by the handler on
		// failure or 10 seconds after success.
		show_wsfy_hqyzm.setEnabled(true);
		show_wsfy_hqyzm.setOnClickListener(listener);
		// Every code returned by the server is added here, so doSubmit accepts any code received
		// during this screen's life, not only the latest.
		yzmList = new ArrayList<String>();
		// 所在区域
		szqyLayout = findViewById(R.id.show_wsfy_szqy_layout);
		show_wsfy_szqy = (TextView) findViewById(R.id.show_wsfy_szqy);
		show_wsfy_szqy.setOnClickListener(listener);
	}

	/**
	 * Row for choosing the company; visible only in enterprise mode.
	 */
	private View szqyLayout;
	/**
	 * btn_vocie is true while the dictation panel is in voice mode and false while it is in
	 * keyboard mode; the ivPopUp click flips it.
	 */
	private boolean isShowNext = false, isShowPerson = false, btn_vocie;
	private Bitmap bitmaps = null;
	/**
	 * Local path of the chosen attachment. It is cleared to null when message 0 rejects a file,
	 * and set to an empty string by doResit.
	 */
	private String fj_path = null;
	/**
	 * Values collected in doSubmit, read by the upload thread and saved by doSavaWsfyBasicInfor
	 * after success.
	 */
	private String name_str, sex_str, phone_str, sfzh_str, czdz_str, fysx_str, jjqk_str;
	private String dw_id, sxlx_id, sjly_id, rklx_str, dw_name;
	private List<String> yzmList;
	/**
	 * Last value returned by the code request. When it is empty, doSubmit tells the user to
	 * request a code first rather than reporting a wrong code.
	 */
	private String acceptDXYZMStr;
	private EditText show_wsfy_dxyzm;// 短信验证码
	private TextView show_wsfy_hqyzm, show_wsfy_szqy;// 获取验证码,所在区域
	private ProgressDialog pdialog;
	private ViewSwitcher viewSwitcher;
	/**
	 * Filled by choiceDialog's worker thread and read by its item click listener to turn a
	 * position into a name and id.
	 */
	private List<TypeEntry> list;
	/**
	 * True between a press that actually started recording and its release. A press ignored by the
	 * 500 ms gap leaves it false, so the matching release does nothing.
	 */
	private boolean isStartOk = false;// 是否开始录音
	/**
	 * Press and release times in milliseconds. end starts at 0, so the first press always passes
	 * the 500 ms gap check.
	 */
	private long start, end;
	/**
	 * Recorded WAV file. addSxfyDialog reads it when isVoice is true, and doResit sets it to null.
	 */
	private File tempFile = null;
	private AnimationDrawable drawable_2;
	private ExtAudioRecorder extAudioRecorder;
	private ShowRecodeHelpor helpor;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private ImageView stateimg;
	private String lenTime;
	/**
	 * isVoice is true while the voice layout is shown; it relaxes the content check in doSubmit
	 * and switches the upload to the recording.
	 */
	private boolean isVoice = false, isSDCardExit;

	/**
	 * Company id and name come from the company picker, together with the handling unit tied to
	 * that company (sldw_id, sldw_name). In enterprise mode these unit values replace dw_id and
	 * dw_name before the code request and submit.
	 */
	private String qy_id, qy_name, sldw_id, sldw_name;
	private RadioGroup show_wsfy_fydxchoice;
	private RadioButton radioButton0, radioButton1;
	// 是否选择企业反映
	private boolean isChoiceQyfy = false;

	/**
	 * 切换企业和乡镇办
	 */
	private void doShowChoiceQy2Cs(boolean isChoice) {
		// Both branches clear the chosen unit, because a unit picked in one mode is not valid in
		// the other. In enterprise mode the unit text loses its click listener, since the unit
		// comes from the company picker.
		if (isChoice) {
			szqyLayout.setVisibility(View.VISIBLE);
			// 点击监听
			show_wsfy_sldw.setOnClickListener(null);
			isChoiceQyfy = true;
			dw_id = "";
			dw_name = "";
			show_wsfy_sldw.setText("");
		} else {
			szqyLayout.setVisibility(View.GONE);
			// 点击监听
			show_wsfy_sldw.setOnClickListener(listener);
			isChoiceQyfy = false;
			dw_id = "";
			dw_name = "";
			show_wsfy_sldw.setText("");
		}
	}

	/**
	 * 初始化
	 */
	private void doInitSavaBasicInfor() {
		// The mode is restored first, because it decides whether the saved unit fills the
		// enterprise fields or dw_name.
		isChoiceQyfy = shared.getBoolean(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, false);
		doShowChoiceQy2Cs(isChoiceQyfy);
		// "-1" is the default meaning nothing was saved yet; in that case the form keeps its empty
		// state.
		String sldw_id = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_ID, "-1");
		if (!"-1".equals(sldw_id)) {
			// 读取上次提交时保存的信息并显示
			dw_id = sldw_id;
			String dw_name = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_NAME, "");
			if (isChoiceQyfy) {
				this.sldw_id = dw_id;
				sldw_name = dw_name;
				radioButton0.setChecked(false);
				radioButton1.setChecked(true);
			} else {
				this.dw_name = dw_name;
				radioButton0.setChecked(true);
				radioButton1.setChecked(false);
			}
			name_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_NAME, "");
			sex_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SEX, "1");
			sfzh_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SFZH, "");
			phone_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SJHM, "");
			czdz_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_ADDRESS, "");
			rklx_str = shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_RKLX, "0");

			qy_id = shared.getString(ShowFlagHelper.FLAG_WSFY_QY_ID, "");
			qy_name = shared.getString(ShowFlagHelper.FLAG_WSFY_QY_NAME, "");
			show_wsfy_szqy.setText(qy_name);
			show_wsfy_sldw.setText(dw_name);
			show_wsfy_xm.setText(name_str);
			// The tag holds the code and the text holds the label; getEditTextTagStr reads the tag
			// back in doSubmit. Any value other than "1" shows female.
			show_wsfy_xb.setTag(sex_str);
			if ("1".equals(sex_str)) {
				show_wsfy_xb.setText("男");
			} else {
				show_wsfy_xb.setText("女");
			}
			show_wsfy_rklx.setTag(rklx_str);
			if ("0".equals(rklx_str)) {
				show_wsfy_rklx.setText("常住人口");
			} else {
				show_wsfy_rklx.setText("流动人口");
			}
			show_wsfy_czdz.setText(czdz_str);
			// The saved ID and phone are only shown masked as hints. doSubmit falls back to these
			// saved values when the fields are left empty. For an 18-character ID, substring(0, 6)
			// plus eight asterisks plus the last 4 is shown; for an 11-digit phone, the first 3,
			// four asterisks and the last 4.
			int length = sfzh_str.length();
			show_wsfy_sfzh.setHint(sfzh_str.substring(0, (length - 12)) + "********" + sfzh_str.substring(length - 4));
			show_wsfy_sjhm.setHint(phone_str.substring(0, 3) + "****" + phone_str.substring(7));
		}
	}

	/**
	 * 设置数据
	 */
	public void setUserNameAndCard(String orgName, String userName, String phone, String cardStr, String sex,
			String address) {
		// Fills the form from the person-login extras. Sex "0" shows female; anything else,
		// including null, shows male, and the raw value goes into the tag.
		show_wsfy_sldw.setText(orgName);
		show_wsfy_xm.setText(userName);
		show_wsfy_sfzh.setText(cardStr);
		show_wsfy_czdz.setText(address);
		show_wsfy_sjhm.setText(phone);
		String sex_strs;
		if ("0".equals(sex)) {
			sex_strs = "女";
		} else {
			sex_strs = "男";
		}
		show_wsfy_xb.setText(sex_strs);
		show_wsfy_xb.setTag(sex);
	}

	/**
	 * 获取短信验证码策略
	 */
	private void doAcceptDXYZM() {
		// In enterprise mode the unit id comes from the company picker, so it is copied into dw_id
		// before the request uses it.
		if (isChoiceQyfy) {
			dw_id = sldw_id;
		}
		// Each early return re-enables the button, because the click listener disabled it before
		// calling this method.
		if (StringUtils.empty(dw_id)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
			show_wsfy_hqyzm.setEnabled(true);
			return;
		}
		phone_str = getEditTextStr(show_wsfy_sjhm);
		if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			show_wsfy_hqyzm.setEnabled(true);
			return;
		}
		// A non-cancelable spinner blocks the form until the worker thread answers with message 20
		// or -20.
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("获取其短信验证码中,请稍等...");
		pdialog.setCancelable(false);
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setIndeterminate(false);
		pdialog.show();
		// 请求短信验证码
		new Thread() {
			public void run() {
				acceptDXYZMStr = ShowQgptDataApplyHelpor.getInstall(shared).getRandomStr(dw_id, phone_str);
				// Success needs a non-empty reply that also differs from this fixed reply string.
				// Only then is the code kept for doSubmit to compare against.
				if (!StringUtils.empty(acceptDXYZMStr) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(acceptDXYZMStr)) {
					yzmList.add(acceptDXYZMStr);
					handler.sendEmptyMessage(20);
				} else {
					handler.sendEmptyMessage(-20);
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread and turns worker-thread message codes into UI changes: 10 and 11 end
	 * a submit, 20 and -20 end a code request, -21 re-enables the code button, 0 checks a chosen
	 * attachment, -2 and -3 hide and show the keyboard, -1 shows msg.obj as a toast and -200
	 * closes the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == -1) {
				ShowToast(msg.obj.toString());
			} else if (msg.what == 10) {
				// 提交成功,保存填写信息
				pdialog.dismiss();
				// The handler is passed to the success dialog, which lets that dialog post back
				// here, for example the -200 code that finishes the screen.
				ShowFlagHelper.doColsedDialog(context, "提示",
						"您所反映的事项已经成功提交，我们将尽快与您进行核实，请保持通讯畅通。欢迎使用'事项查询'随时跟踪办理进度！", handler);
				show_wsfy_submit.setEnabled(true);
				// Details are saved only after a successful submit, so the next launch is
				// prefilled from a report that was accepted.
				doSavaWsfyBasicInfor();
			} else if (msg.what == -200) {
				finish();
			} else if (msg.what == 11) {
				pdialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "网上反映提交失败，请稍后重试！");
				show_wsfy_submit.setEnabled(true);
			} else if (msg.what == 0) {// 取值
				// The attachment pickers may return nothing, e.g. when the path cannot be
				// resolved. In that case the field is left unchanged.
				if (StringUtils.empty(fj_path)) {
					ShowToast("上传附件选择为空！");
					return;
				}
				if (isImage) {
					show_wsfy_fjzl.setText(fj_path);
				} else {
					File file = new File(fj_path);
					if (file.exists()) {
						// Only non-image files are size-checked here, against 1 MiB (1,048,576
						// bytes): a 900 KB file is accepted, and a 2 MB file is rejected with
						// fj_path cleared. Images are compressed later in addSxfyDialog instead.
						if (file.length() < 1024 * 1024) {
							show_wsfy_fjzl.setText(fj_path);
						} else {
							ShowToast("选择上传的文件过大！");
							fj_path = null;
						}
					} else {
						ShowToast("选择上传的文件未能找到！");
						fj_path = null;
					}
				}
			} else if (msg.what == -2) {// 隐藏键盘
				hideSoftInputView();
			} else if (msg.what == -3) {// 显示键盘
				showSoftInputView(choseEditText);
			} else if (msg.what == 20) {
				pdialog.cancel();
				ShowFlagHelper.doColsedDialog(context, "提示", "随机验证码稍后会以短信形式发送到您的手机上，请注意查收！");
				// Keeps the code button disabled for 10 seconds after a successful request, then
				// message -21 enables it again.
				handler.sendEmptyMessageDelayed(-21, 10000);
			} else if (msg.what == -20) {
				ShowFlagHelper.doColsedDialog(context, "提示", "验证码获取失败！请检测是否选择受理单位已经输入正确的手机号码后，稍后重试！");
				pdialog.cancel();
				show_wsfy_hqyzm.setEnabled(true);
			} else if (msg.what == -21) {
				show_wsfy_hqyzm.setEnabled(true);
			}
		};
	};

	private void addEvent() {
		// 返回入口
		findViewById(R.id.show_wsfy_submit_entry).setOnClickListener(listener);
		findViewById(R.id.show_wsfy_resit_entry).setOnClickListener(listener);

		show_wsfy_xb.setOnClickListener(listener);
		show_wsfy_sxlx.setOnClickListener(listener);
		show_wsfy_sjly.setOnClickListener(listener);
		show_wsfy_rklx.setOnClickListener(listener);
		show_wsfy_jjqk.setOnClickListener(listener);
		show_wsfy_fjzl.setOnClickListener(listener);
		wsfyHelpor = new ShowWsfyHelpor(context);
		show_wsfy_submit.setOnClickListener(listener);
		findViewById(R.id.show_wsfy_resit).setOnClickListener(listener);
		// The text/picture option and any unknown id show the text layout; only the voice option
		// switches to recording mode.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.qgpt_yb_fyfs_rg_tw) {
					doShowingTwType(true);
				} else if (checkedId == R.id.qgpt_yb_fyfs_rg_yy) {
					doShowingTwType(false);
				} else {
					doShowingTwType(true);
				}
			}
		});
		// This activity is the button's touch listener, so onTouch handles press-to-record and
		// release-to-stop.
		qgpt_yb_azsh_btn.setOnTouchListener(this);
		show_wsfy_fydxchoice = (RadioGroup) findViewById(R.id.show_wsfy_fydxchoice);
		radioButton0 = (RadioButton) findViewById(R.id.radio0);
		radioButton1 = (RadioButton) findViewById(R.id.radio1);
		// Choosing radio0 selects the direct unit mode; any other choice selects enterprise mode.
		show_wsfy_fydxchoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					doShowChoiceQy2Cs(false);
				} else {
					doShowChoiceQy2Cs(true);
				}
			}
		});
		// Must run last: it sets the radio buttons, which are only found just above, and it fills
		// views found in initView.
		doInitSavaBasicInfor();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves all clickable views and branches on the view id.
			if (v.getId() == R.id.show_wsfy_submit_entry) {
				viewSwitcher.showPrevious();
				if (isShowPerson == true) {
					setUserNameAndCard(dw_name, name_str, phone_str, sfzh_str, sex_str, czdz_str);
				}
			} else if (v.getId() == R.id.show_wsfy_resit_entry) {
				finish();
			} else if (v.getId() == R.id.show_wsfy_szqy) {
				// 选择所在企业
				Intent szqyIntent = new Intent(context, ShowNormalWsfyHomeCompanyActivity.class);
				// Both pickers are opened with the same fixed parent unit id; the unit picker also
				// gets a fixed type and area name.
				szqyIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, "1597");
				startActivityForResult(szqyIntent, ShowFlagHelper.WSFY_SZQY_ACTIVITY_RESULT_CODE);
			} else if (v.getId() == R.id.show_wsfy_submit) {// 反映事项
				// The button is disabled before validation; every failing path in doSubmit and
				// both handler outcomes (10, 11) enable it again.
				show_wsfy_submit.setEnabled(false);
				doSubmit();
			} else if (v.getId() == R.id.show_wsfy_resit) {
				doResit();
			} else if (v.getId() == R.id.show_wsfy_sldw) {// 受理单位
				// Each picker hides the soft keyboard first through message -2 so the dialog is
				// not covered.
				handler.sendEmptyMessage(-2);
				show_wsfy_sldw.setFocusable(true);// 获得焦点
				show_wsfy_sldw.setFocusableInTouchMode(true);// 获得焦点
				Intent intent = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, "1597");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "2");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, "渝北区");
				startActivityForResult(intent, ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE);
			} else if (v.getId() == R.id.show_wsfy_xb) {// 性别
				handler.sendEmptyMessage(-2);
				wsfyHelpor.choiceDialog("请选择性别:", R.array.array_sex, show_wsfy_xb);
			} else if (v.getId() == R.id.show_wsfy_sxlx) {// 事项类型
				handler.sendEmptyMessage(-2);
				// Both type and field use the same dialog; choiceDialog tells them apart by the
				// target view's id.
				choiceDialog(context, "请选择事项类型", SXSLGetJsonData.getInstall(shared), show_wsfy_sxlx);
			} else if (v.getId() == R.id.show_wsfy_sjly) {// 涉及领域
				handler.sendEmptyMessage(-2);
				choiceDialog(context, "请选择涉及领域", SXSLGetJsonData.getInstall(shared), show_wsfy_sjly);
			} else if (v.getId() == R.id.show_wsfy_rklx) {// 人口类型
				handler.sendEmptyMessage(-2);
				wsfyHelpor.choiceDialog("请选择人口类型:", R.array.array_rklx, show_wsfy_rklx);
			} else if (v.getId() == R.id.show_wsfy_jjqk) {// 紧急情况
				handler.sendEmptyMessage(-2);
				wsfyHelpor.choiceDialog("请选择紧急情况:", R.array.array_jjqk, show_wsfy_jjqk);
			} else if (v.getId() == R.id.show_wsfy_fjzl) {// 上传附件材料
				handler.sendEmptyMessage(-2);
				doSetFjDialog(context, "选择附件", "请选择附件图片的来源方式！", wsfyHelpor);
			} else if (v.getId() == R.id.btn_send) {// 发送
				speeklay.setVisibility(View.GONE);
			} else if (v.getId() == R.id.btn_rcd) {
				// Starts dictation into the last touched edit field, stored in choseEditText by
				// speechonClickListener.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			} else if (v.getId() == R.id.ivPopUp) {
				// 切换语音和键盘输入
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			} else if (v.getId() == R.id.show_wsfy_hqyzm) {
				show_wsfy_hqyzm.setEnabled(false);
				doAcceptDXYZM();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Results other than RESULT_OK, such as a cancelled picker, are ignored and leave the
			// previous choices in place.
			finishActivity(requestCode);
			if (requestCode == ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE) {// 选择受理单位
				dw_name = data.getStringExtra("name");
				dw_id = data.getStringExtra("id");
				show_wsfy_sldw.setText(dw_name);
			} else if (requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE) {// 拍照获取本地图片
				// The camera path was created by the helper before launching the camera, so it is
				// read from the helper instead of the result intent.
				fj_path = wsfyHelpor.getFj_path();
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {// 本地导入图片
				// The picked image arrives as a content URI and is turned into a file path so it
				// can be read and compressed later.
				fj_path = new ShowPhotosChoiceHelpor().getPath(context, data.getData());
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE) {// 本地导入其他文件
				isImage = false;
				fj_path = data.getStringExtra("SHOW_CHOICE_FILE_PATH");
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_SZQY_ACTIVITY_RESULT_CODE) {
				// The company picker returns both the company and its handling unit, and both
				// labels are shown at once.
				qy_id = data.getStringExtra("FLAG_SHOW_COMPANY_ID");
				qy_name = data.getStringExtra("FLAG_SHOW_COMPANY_NAME");
				sldw_id = data.getStringExtra("FLAG_SHOW_COMPANY_SLID");
				sldw_name = data.getStringExtra("FLAG_SHOW_COMPANY_SLNAME");
				show_wsfy_szqy.setText(qy_name);
				show_wsfy_sldw.setText(sldw_name);
			}
		}
	}

	private void doSubmit() {
		// 验证短信验证码
		String yzm_Str = show_wsfy_dxyzm.getText().toString().replace(" ", "");
		if (StringUtils.notEmpty(yzm_Str) && (yzmList.contains(yzm_Str))) {
			// 取值
			jjqk_str = "0";
			// Default ids are used when the user skipped the type or field picker; doResit clears
			// them to empty so the defaults apply again.
			if (StringUtils.empty(sxlx_id)) {
				sxlx_id = "19";
			}
			if (StringUtils.empty(sjly_id)) {
				sjly_id = "17";
			}

			// In enterprise mode the company's handling unit becomes the unit sent, so the check
			// below tests sldw_name.
			if (isChoiceQyfy) {
				dw_id = sldw_id;
				dw_name = sldw_name;
			}

			if (StringUtils.empty(dw_name)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
				show_wsfy_submit.setEnabled(true);
				return;
			}
			// 取值
			name_str = getEditTextStr(show_wsfy_xm);
			sex_str = getEditTextTagStr(show_wsfy_xb);
			// 提示
			if (StringUtils.empty(name_str)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映人姓名！");
				show_wsfy_submit.setEnabled(true);
				return;
			}
			String phoneNumber = getEditTextStr(show_wsfy_sjhm);
			// A typed phone or ID replaces the stored one; an empty field keeps the value from
			// login or the saved preferences shown as a masked hint.
			if (StringUtils.notEmpty(phoneNumber)) {
				phone_str = phoneNumber;
			}
			String sfzhNumber = getEditTextStr(show_wsfy_sfzh);
			if (StringUtils.notEmpty(sfzhNumber)) {
				sfzh_str = sfzhNumber;
			}
			// 验证身份证号是否正确
			Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
			if (StringUtils.empty(sfzh_str) || !idNumPattern.matcher(sfzh_str).matches()) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证号码");
				show_wsfy_submit.setEnabled(true);
				return;
			}
			if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
				show_wsfy_submit.setEnabled(true);
				return;
			}
			rklx_str = getEditTextTagStr(show_wsfy_rklx);
			czdz_str = getEditTextStr(show_wsfy_czdz);
			fysx_str = getEditTextStr(show_wsfy_fysx);

			// Written content is required only in text mode; in voice mode the recording is the
			// content.
			if (StringUtils.empty(fysx_str) && !isVoice) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映内容！");
				show_wsfy_submit.setEnabled(true);
				return;
			}
			// 提交事项反映表单,附件其他资料,先上传
			addSxfyDialog();
		} else {
			// 验证码不正确
			if (StringUtils.empty(acceptDXYZMStr)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请先获取其短信验证码后，再试！");
			} else {
				ShowFlagHelper.doColsedDialog(context, "提示", "输入的短信验证码不正确，请输入手机收到的短信验证码！");
			}
			show_wsfy_submit.setEnabled(true);
		}

	}

	/**
	 * Clears the visible form and the ids chosen by the pickers. It does not change isChoiceQyfy,
	 * the verification codes or the saved preferences.
	 */
	public void doResit() {
		show_wsfy_szqy.setText("");
		show_wsfy_sldw.setText("");
		show_wsfy_xm.setText("");
		show_wsfy_xb.setText("");
		show_wsfy_sfzh.setText("");
		show_wsfy_sjhm.setText("");
		show_wsfy_sxlx.setText("");
		show_wsfy_sjly.setText("");
		show_wsfy_rklx.setText("");
		show_wsfy_czdz.setText("");
		show_wsfy_jjqk.setText("");
		show_wsfy_fysx.setText("");
		fj_path = "";
		show_wsfy_fjzl.setText("");
		qgpt_yb_yy_name.setText("");// 录音也要重置
		tempFile = null;
		dw_id = "";
		dw_name = "";
		sldw_id = "";
		sldw_name = "";
		sxlx_id = "";
		sjly_id = "";
		qy_id = "";
		qy_name = "";
	}

	/**
	 * 显示进度对话框并提交反映数据
	 */
	private void addSxfyDialog() {
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("数据上传中,请稍等...");
		pdialog.setCancelable(false);
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setIndeterminate(false);
		pdialog.show();
		// 启动线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fyfs_str = "";
				String fj_content = "";
				String fj_name = "";
				String file_type = "";
				// Report type "0" sends the recording as a .wav attachment and "1" sends text with
				// an optional picture or file. The voice bytes are converted to a string by
				// DesLockHelper before sending.
				if (isVoice) {
					fyfs_str = "0";
					fj_name = "语音文件" + ".wav";
					fj_content = DesLockHelper.getByte2String(VoiceUtil.getByte(tempFile));
					file_type = "wav";
				} else {
					fyfs_str = "1";
					if (StringUtils.empty(fj_path)) {
						fj_name = "";
						fj_content = "";
					} else {
						if (isImage) {// 图片
							fj_name = new File(fj_path).getName();
							// 压缩
							CompressedImage compressedImage = new CompressedImage();
							// The image is compressed into bitmaps before upload; the bitmap is
							// kept in the field so doBitmapClear can recycle it on destroy.
							bitmaps = compressedImage.getimage(fj_path);
							fj_content = wsfyHelpor.doImageUpLoad(bitmaps);
						} else {
							// 文件上传
							fj_content = wsfyHelpor.doFileUpLoad(fj_path);
						}
						// 文件类型
						file_type = wsfyHelpor.getFileType(fj_path);
					}
				}
				String result;
				// Enterprise reports go through the qgpt helper with the company id; direct
				// reports use the other helper with the same fields but no company id.
				if (isChoiceQyfy) {
					result = ShowQgptDataApplyHelpor.getInstall(shared).addWSFYSubmitEvent(dw_id, name_str, sex_str,
							phone_str, rklx_str, sfzh_str, czdz_str, sxlx_id, fysx_str, fyfs_str, fj_content, jjqk_str,
							sjly_id, fj_name, file_type, qy_id);
				} else {
					result = ShowDataApplyHelpor.getInstall(model.shared).addGroupregisterWSFY(dw_id, name_str,
							sex_str, phone_str, rklx_str, sfzh_str, czdz_str, sxlx_id, fysx_str, fyfs_str, fj_content,
							jjqk_str, sjly_id, fj_name, file_type);
				}
				// A reply containing "1:" counts as success, and the part after the first colon is
				// passed as msg.obj; e.g. "1:ABC" gives "ABC".
				if (result.contains("1:")) {
					String liuishui = result.split(":")[1];
					Message msg = new Message();
					msg.what = 10;
					msg.obj = liuishui;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}

	/**
	 * 工具区,提高代码可读性
	 */
	private EditText getEditTextView(int id) {
		EditText editView = (EditText) findViewById(id);
		return editView;
	}

	private TextView getTextView(int id) {
		TextView textView = (TextView) findViewById(id);
		return textView;
	}

	/**
	 * Trims and replaces apostrophes with spaces, e.g. " O'Neil " becomes "O Neil".
	 */
	private String getEditTextStr(EditText editText) {
		String str = editText.getText().toString();
		return str.trim().replace("'", " ");
	}

	/**
	 * Reads the code stored in a picker view's tag, not its label. A missing or empty tag becomes
	 * "0".
	 */
	private String getEditTextTagStr(TextView editText) {
		String str;
		if (editText.getTag() == null) {
			str = "0";
		} else {
			str = editText.getTag().toString();
			if (StringUtils.empty(str)) {
				str = "0";
			}
		}
		return str;
	}

	// 系统退出时,清理Bitmap加快内存回收
	private void doBitmapClear() {
		// Called from onDestroy; recycling frees the pixel memory of the last compressed
		// attachment, and nulling the field prevents a second recycle.
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	/**
	 * 通用对话框
	 */
	final private void choiceDialog(Context context, String message, final SXSLGetJsonData helper, final TextView et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(message);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		// 取值
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// 赋值
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		// The dialog opens at once and fills in when the worker thread has loaded the list. The
		// shared list field is replaced by that load.
		new Thread() {
			public void run() {
				list = new ArrayList<TypeEntry>();
				if (et.getId() == R.id.show_wsfy_sxlx) {
					list = helper.getSXTypeList();
				} else {
					list = helper.getLYTypeList();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
		// 选择事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
				// The list position maps to the loaded entry; the entry id goes to sxlx_id or
				// sjly_id depending on which field opened the dialog.
				et.setText(list.get(position).getName());
				if (et.getId() == R.id.show_wsfy_sxlx) {
					sxlx_id = list.get(position).getId();
				} else {
					sjly_id = list.get(position).getId();
				}
				dialog.dismiss();
			}
		});
	}

	/*
	 * 对话框选择
	 */
	private void doSetFjDialog(Context context, String title, String message, final ShowWsfyHelpor helpor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.normal_show_wsfy_fj, null);
		builder.setView(view);
		((TextView) view.findViewById(R.id.show_wsfy_dialog_content)).setText(message);
		final AlertDialog dialog = builder.create();
		// 取本地图片
		View order_submit_btn = view.findViewById(R.id.show_wsfy_dialog_submit);
		order_submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button launches the helper's picker with the request code that
				// onActivityResult uses to read the result.
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		// 取本地文件
		Button other = (Button) view.findViewById(R.id.show_wsfy_dialog_other);
		// The "other file" button is hidden only when no SD card is found and the parent of the
		// external storage directory is missing too.
		if (!FileUtils.ExistSDCard()) {
			File file = Environment.getExternalStorageDirectory().getParentFile();
			if (file == null || !file.exists()) {
				other.setVisibility(View.GONE);
			}
		}
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择本地文件返回页面
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		// 拍照
		View resit_btn = view.findViewById(R.id.show_wsfy_dialog_resit);
		resit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 切换显示类型
	 */
	private void doShowingTwType(boolean isShowing) {
		// isShowing true means text/picture mode, so isVoice is its inverse.
		isVoice = !isShowing;
		if (isShowing) {
			findViewById(R.id.qgpt_show_yb_yy_layout).setVisibility(View.GONE);
			findViewById(R.id.qgpt_show_yb_tw_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.qgpt_show_yb_yy_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.qgpt_show_yb_tw_layout).setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true in every case, so the button consumes all its touch events.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isSDCardExit) {
				ShowFlagHelper.doColsedDialog(context, "提示", "未能找到SdCard,不能上传语音");
				return true;
			}
			qgpt_yb_azsh_btn.setText("松开结束");
			extAudioRecorder = ExtAudioRecorder.getInstanse(false);
			if (!isStartOk) {
				lenTime = "0";
				start = System.currentTimeMillis();
				// A press less than 500 ms after the last release is ignored. For example, a
				// release at 10,000 ms and a press at 10,300 ms gives 300, which is not over 500,
				// so nothing is recorded.
				if (start - end > 500) {
					// Each new recording uses the same file name, so it replaces the previous one.
					tempFile = helpor.recordChat(extAudioRecorder, "/sdcard/QunGongSystem/", "tempFile.wav");
					isStartOk = true;
					stateimg.setVisibility(View.VISIBLE);
					stateimg.setImageResource(R.drawable.voice_ly_anim);// 设置录音动画
					drawable_2 = (AnimationDrawable) stateimg.getDrawable();
					drawable_2.start();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			qgpt_yb_azsh_btn.setText("按住说话");
			if (isStartOk) {
				// 结束
				end = System.currentTimeMillis();
				helpor.stopRecord(extAudioRecorder);
				isStartOk = false;
				if (drawable_2.isRunning()) {
					drawable_2.stop();
				}
				stateimg.setVisibility(View.GONE);
				// Recordings over 120,000 ms (two minutes) are deleted. Those of 1,000 ms or less
				// are deleted too. Anything in between opens the preview dialog, e.g. 3,500 ms.
				if (end - start > 120000) {
					if (drawable_2.isRunning()) {
						drawable_2.stop();
					}
					stateimg.setVisibility(View.GONE);
					VoiceUtil.deleteFile(tempFile);
					ShowFlagHelper.shortToast(context, "录音时间太长无法上传!");
					return true;
				}
				if (end - start > 1000) {
					doShowDialog();
				} else {
					if (drawable_2.isRunning()) {
						drawable_2.stop();
					}
					stateimg.setVisibility(View.GONE);
					VoiceUtil.deleteFile(tempFile);
					ShowFlagHelper.shortToast(context, "时间太短无法录音!");
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 试听对话框
	 */
	private void doShowDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage("是否确定录音？");
		builder.setTitle("提示");
		// The "OK" slot is labeled for preview and plays the file; the "cancel" slot is labeled
		// confirm and accepts it. reset() lets the same player be used for repeated previews.
		builder.setOkButton("试听", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 播放试听
				try {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(tempFile.getAbsolutePath());
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		builder.setCancelButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Whole seconds by integer division, e.g. 3,700 ms gives "3".
				lenTime = String.valueOf((end - start) / 1000);
				ShowFlagHelper.shortToast(context, "保存成功,录音时长为:" + lenTime + "秒！");
				qgpt_yb_yy_name.setText("保存成功");
				helpor.stopRecord(extAudioRecorder);
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doBitmapClear();
		// The recorder is stopped only when a recording file exists.
		if (extAudioRecorder != null) {
			if (helpor != null) {
				if (tempFile != null) {
					helpor.stopRecord(extAudioRecorder);
				}
			}
		}
		// The player is released after stopping, so it must not be used after this point.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
	}

	// --------------------------------------------语音听写-----------------------------------------------//
	private SpeechUnity sUnity;
	private ImageView chatting_mode_btn;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private Button btn_send;
	/**
	 * Returns false so the edit field still handles the touch normally, e.g. focus and cursor. The
	 * panel opens in voice mode, with btn_vocie set to true.
	 */
	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			return false;
		}
	};
	private EditText choseEditText;

	/**
	 * Binds the dictation panel; speeklay is looked up twice with the same id.
	 */
	private void speech() {
		sUnity = new SpeechUnity(this.context);
		speeklay = (LinearLayout) this.findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) this.findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) this.findViewById(R.id.speeklay);
		btn_send = (Button) this.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);
		this.findViewById(R.id.btn_rcd).setOnClickListener(listener);
		chatting_mode_btn = (ImageView) this.findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener);
	}

	// 保存
	private void doSavaWsfyBasicInfor() {
		// Keys match those read in doInitSavaBasicInfor, so the next launch restores this unit,
		// mode, company and personal data. The ID and phone are restored later only as masked
		// hints.
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, isChoiceQyfy);
		editor.putString(ShowFlagHelper.FLAG_WSFY_QY_ID, qy_id);
		editor.putString(ShowFlagHelper.FLAG_WSFY_QY_NAME, qy_name);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_ID, dw_id);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_NAME, dw_name);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_NAME, name_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SEX, sex_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SFZH, sfzh_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SJHM, phone_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_ADDRESS, czdz_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_RKLX, rklx_str);
		editor.commit();
	}

}
