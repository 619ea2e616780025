/*
 * Runs a two-page form for filing a report with an accepting unit. One page is an entry screen and
 * the other collects the unit, the reporter's identity and phone, matter type, domain, population
 * type, address, content and an attachment. Arguments from getInstalls can prefill the form for a
 * proxy operator or a logged-in person. Clicks, the SMS-code countdown and the saved draft are
 * posted as numbered messages to a Handler supplied through setHandler, and SharedPreferences come
 * from setShared. doSubmit checks the fields and the fetched code, then packs the state into an
 * FYXXdataInfo through getFYXXdataInfoEntry and opens the confirmation activity. The same snapshot
 * is posted when the view is destroyed, and setInitEntry writes it back into the form.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfySureActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShowWsfyMainFragment extends Fragment {
	// data
	/** 流程 */
	private ViewSwitcher viewSwitcher;

	/**
	 * Created anew in each onCreateView; it backs the fixed-array choice dialogs and the
	 * attachment pickers.
	 */
	private ShowWsfyHelpor helpor = null;
	private SharedPreferences shared;
	/**
	 * Tells whether fj_path is an image. It is carried through FYXXdataInfo's id field as "true"
	 * or "false", and doSetInitData reads it back from there.
	 */
	private boolean isImage = true;
	/**
	 * When false, onCreateView advances the ViewSwitcher to its second child, the page with
	 * show_wsfy_submit_entry. setInitEntry sets it so that a restored draft stays on the first
	 * child, which holds the form.
	 */
	private boolean isShowNext = false;
	/**
	 * Submit and reset also set this flag to true, so that the next countdown tick in
	 * setCurrentSecond ends the countdown.
	 */
	private boolean isSubmit = false; // 默认为获取短信验证码，而不是提交
	/**
	 * Read from the arguments in initViews. In person mode, show_wsfy_submit_entry refills the
	 * form with the login data instead of clearing it.
	 */
	private boolean isShowPerson = false;
	/**
	 * Starts from the arguments but is overwritten by doSetInitData from a restored entry.
	 */
	private boolean isShowDldj = false;

	// 上级单位
	private String upperOrgId;
	/**
	 * These values are passed to the unit-choice activity. The role is read from preferences with
	 * a default of 1, or set to 2 by the three-argument setShared.
	 */
	private String upperOrgName;
	private int upperOrgRole = 1;

	// 上一层初始化数据
	private String dw_id;
	/**
	 * dw_id and dw_name identify the accepting unit. They come from the arguments, setSldwInfor or
	 * a restored entry. A non-empty dw_name is needed both to request a code and to submit.
	 */
	private String dw_name;
	private String name_str;
	private String sex_str;
	private String sfzh_str;
	private String phone_str;
	private String ddjrName;
	/**
	 * The operator id is stored in the entry's opter-phone field, and getOpterPhone reads it back.
	 */
	private String ddjrId;
	private String ddjr_orgid;

	/**
	 * Set by item clicks in choiceDialog. When they are empty, doSubmit fills in fixed default
	 * ids.
	 */
	private String sxlx_id;
	private String sjly_id;
	/**
	 * Holds the tag of show_wsfy_rklx, or "0" when there is none.
	 */
	private String rklx_str;
	private String czdz_str;
	/**
	 * doSubmit always resets this to "0", whatever show_wsfy_jjqk shows.
	 */
	private String jjqk_str;
	private String fysx_str;

	/**
	 * Supplied by setHandler. Message codes and their meaning are handled by the owner of the
	 * handler.
	 */
	private Handler handler = null;
	private Bitmap bitmaps = null;

	/**
	 * Set by setFj_path or a restored entry, and emptied by doResit.
	 */
	private String fj_path = null;

	/**
	 * A new dialog is created for each code request; doCloseProgressDialog dismisses the most
	 * recent one.
	 */
	private ProgressDialog pdialog; // 进度框

	/**
	 * Holds every code received for yzmPhone, so any of them is accepted at submit. The list is
	 * cleared whenever a code is requested for a different number, and the worker thread in
	 * doAcceptDXYZM adds to it.
	 */
	private List<String> yzmList;
	private String yzmPhone; // 验证码对应的手机号码
	/**
	 * Replaced by the worker thread in choiceDialog. Item clicks index into whichever list was
	 * loaded last.
	 */
	private List<TypeEntry> list;

	// UI
	private TextView show_wsfy_sldw;
	private EditText show_wsfy_xm;
	private TextView show_wsfy_xb;
	private EditText show_wsfy_sfzh;
	private EditText show_wsfy_sjhm;
	private TextView show_wsfy_sxlx;
	private TextView show_wsfy_sjly;
	private TextView show_wsfy_rklx;
	private EditText show_wsfy_czdz;
	private TextView show_wsfy_jjqk;
	private EditText show_wsfy_fysx;
	private TextView show_wsfy_fjzl;
	private LinearLayout show_wsfy_fjzl_content;

	private TextView show_wsfy_ddjr;
	private LinearLayout show_wsfy_ddjr_layout;

	private TextView show_wsfy_hqyzm;
	private EditText show_wsfy_dxyzm;

	/** 语音输入控件 */
	private EditText choseEditText;
	private boolean btn_vocie;
	private ImageView chatting_mode_btn;
	private LinearLayout speeklay;
	private Button btn_send;
	private RelativeLayout rLayout;

	/** 语音输入 */
	private SpeechUnity sUnity;

	/**
	 * 创建实例，代理登记与个人登录的信息放入参数
	 */
	public static ShowWsfyMainFragment getInstalls(boolean isDldjFlag, String userName, String id, String ddjr_orgid,
			String dw_id, String dw_name, boolean isPersonRegist, String peoplename, String adress, String telphone,
			int sex, String idNumber) {
		// Extras are written only under a true flag. Both modes share the same org-id and org-name
		// keys, so initViews reads the unit from them in either mode.
		ShowWsfyMainFragment fragment = new ShowWsfyMainFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(ShowFlagHelper.FLAG_WSFY_DLDJ_TAG, isDldjFlag);
		if (isDldjFlag) {
			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_NAME_TAG, userName);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ID_TAG, id);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG, ddjr_orgid);

			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG, dw_id);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, dw_name);
		}

		bundle.putBoolean(ShowFlagHelper.FLAG_WSFY_PERSON_LOGIN_TAG, isPersonRegist);
		if (isPersonRegist) {

			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG, dw_id);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, dw_name);

			bundle.putString(ShowFlagHelper.FLAG_WSFY_PERSON_USERNAME_TAG, peoplename);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_PERSON_ADDRESS_TAG, adress);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_PERSON_PHONE_TAG, telphone);
			bundle.putInt(ShowFlagHelper.FLAG_WSFY_PERSON_SEX_TAG, sex);
			bundle.putString(ShowFlagHelper.FLAG_WSFY_PERSON_IDNUMBER_TAG, idNumber);
		}

		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Called by doResit. In proxy mode it puts back the unit name and operator name that the reset
	 * blanked; otherwise it hides the operator row. A null dw_name displays as "null" because of
	 * the string concatenation.
	 */
	private void setShowDldj() {
		if (isShowDldj) {
			show_wsfy_sldw.setText("" + dw_name);
			show_wsfy_ddjr.setText(ddjrName);
			show_wsfy_ddjr_layout.setVisibility(View.VISIBLE);
		} else {
			show_wsfy_ddjr_layout.setVisibility(View.GONE);
		}
	}

	public void setShared(SharedPreferences shared) {
		this.shared = shared;
		// Keeps the stored upper unit, or falls back to fixed defaults, when the keys are absent.
		upperOrgId = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGID_TAG, "12018");
		upperOrgName = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGNAME_TAG, "重庆市");
		upperOrgRole = shared.getInt(ShowFlagHelper.FLAG_UPPER_ORG_ROLE_TAG, 1);
	}

	/**
	 * 设置上级单位属性
	 * 
	 * @param shared
	 * @param orgId
	 * @param orgName
	 */
	public void setShared(SharedPreferences shared, String orgId, String orgName) {
		this.shared = shared;
		this.upperOrgId = orgId;
		this.upperOrgName = orgName;
		// Explicit units always use role 2, unlike the preference-based overload.
		this.upperOrgRole = 2;
	}

	public ShowWsfyHelpor getHelpor() {
		return helpor;
	}

	/**
	 * 点击下一步，初始化数据
	 * 
	 * @param entry
	 */
	public void setInitEntry(FYXXdataInfo entry) {
		// A null entry is ignored. If the view has not been built yet, only isShowNext changes and
		// the entry itself is not kept, so the fields are filled only when this is called after
		// onCreateView.
		if (entry != null) {
			isShowNext = true;
			if (viewSwitcher != null) {
				doSetInitData(entry);
			}
		}
	}

	public void setFj_path(String fj_path, boolean flag) {

		this.fj_path = fj_path;
		// Needs the views from initViews. The chosen path replaces the attachment label, and the
		// picker hint area is hidden.
		show_wsfy_fjzl.setText(fj_path);
		this.isImage = flag;
		show_wsfy_fjzl_content.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps fields such as the fetched codes and chosen ids alive across activity recreation;
		// only the view is rebuilt.
		super.onCreate(savedInstanceState);
		// 保持Fragment在Activtiy重新被创建的时候不被销毁
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 此fragment持用语音功能，故此处需要初始化
		SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");
		View view = inflater.inflate(R.layout.normal_show_wsfy_fragment, container, false);
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
		// A restored draft keeps the form page. Otherwise the entry page is shown first.
		if (!isShowNext) {
			viewSwitcher.showNext();
		}
		view.findViewById(R.id.show_wsfy_submit_entry).setOnClickListener(clickListener);
		view.findViewById(R.id.show_wsfy_resit_entry).setOnClickListener(clickListener);
		helpor = new ShowWsfyHelpor(getActivity());
		// initViews must run before speech(view), because speech attaches touch listeners to the
		// edit fields that initViews looks up.
		initViews(view);
		// 进入填报页面
		view.findViewById(R.id.show_wsfy_submit).setOnClickListener(clickListener);
		view.findViewById(R.id.show_wsfy_resit).setOnClickListener(clickListener);

		// 加入语音输入
		speech(view);

		return view;
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// Looks up every form widget, routes the choice fields to clickListener, and loads the
		// mode data from the arguments.
		show_wsfy_sldw = getTextView(view, R.id.show_wsfy_sldw);
		show_wsfy_xm = getEditTextView(view, R.id.show_wsfy_xm);
		show_wsfy_xb = getTextView(view, R.id.show_wsfy_xb);
		show_wsfy_sfzh = getEditTextView(view, R.id.show_wsfy_sfzh);
		show_wsfy_sjhm = getEditTextView(view, R.id.show_wsfy_sjhm);

		show_wsfy_sxlx = getTextView(view, R.id.show_wsfy_sxlx);
		show_wsfy_sjly = getTextView(view, R.id.show_wsfy_sjly);
		show_wsfy_rklx = getTextView(view, R.id.show_wsfy_rklx);
		show_wsfy_czdz = getEditTextView(view, R.id.show_wsfy_czdz);

		show_wsfy_jjqk = getTextView(view, R.id.show_wsfy_jjqk);
		show_wsfy_fysx = getEditTextView(view, R.id.show_wsfy_fysx);
		show_wsfy_fjzl = getTextView(view, R.id.show_wsfy_fjzl);
		show_wsfy_fjzl_content = (LinearLayout) view.findViewById(R.id.show_wsfy_fjzl_content);

		show_wsfy_sldw.setOnClickListener(clickListener);
		show_wsfy_xb.setOnClickListener(clickListener);
		show_wsfy_sxlx.setOnClickListener(clickListener);
		show_wsfy_sjly.setOnClickListener(clickListener);
		show_wsfy_rklx.setOnClickListener(clickListener);
		show_wsfy_jjqk.setOnClickListener(clickListener);
		show_wsfy_fjzl.setOnClickListener(clickListener);

		show_wsfy_hqyzm = getTextView(view, R.id.show_wsfy_hqyzm);
		// The code button starts enabled. doAcceptDXYZM disables it and setCurrentSecond enables
		// it again.
		show_wsfy_hqyzm.setEnabled(true);
		show_wsfy_hqyzm.setOnClickListener(clickListener);
		show_wsfy_dxyzm = getEditTextView(view, R.id.show_wsfy_dxyzm);

		// 登记人
		show_wsfy_ddjr = getTextView(view, R.id.show_wsfy_ddjr);
		show_wsfy_ddjr_layout = (LinearLayout) view.findViewById(R.id.show_wsfy_ddjr_layout);
		// Needs the arguments built by getInstalls; getArguments() would be null without them.
		isShowDldj = getArguments().getBoolean(ShowFlagHelper.FLAG_WSFY_DLDJ_TAG);
		if (isShowDldj) {
			ddjrName = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_NAME_TAG);
			ddjrId = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ID_TAG);
			ddjr_orgid = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG);

			dw_id = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			dw_name = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
		}

		isShowPerson = getArguments().getBoolean(ShowFlagHelper.FLAG_WSFY_PERSON_LOGIN_TAG);
		if (isShowPerson) {
			// When both flags are set, this branch reads the same unit keys again.
			dw_id = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			dw_name = getArguments().getString(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);

			name_str = getArguments().getString(ShowFlagHelper.FLAG_WSFY_PERSON_USERNAME_TAG);
			phone_str = getArguments().getString(ShowFlagHelper.FLAG_WSFY_PERSON_PHONE_TAG);
			sfzh_str = getArguments().getString(ShowFlagHelper.FLAG_WSFY_PERSON_IDNUMBER_TAG);
			// The int sex becomes text, so 0 gives "0", which setUserNameAndCard shows as 女; any
			// other value shows as 男.
			sex_str = "" + getArguments().getInt(ShowFlagHelper.FLAG_WSFY_PERSON_SEX_TAG);
			czdz_str = getArguments().getString(ShowFlagHelper.FLAG_WSFY_PERSON_ADDRESS_TAG);
		}

		// Recreated with each view, so codes fetched for an earlier view no longer validate.
		yzmList = new ArrayList<String>();
	}

	/**
	 * 获取短信验证码
	 */
	private void doAcceptDXYZM() {
		// The unit must be chosen first because the worker passes dw_id along with the phone
		// number.
		if (StringUtils.empty(dw_name)) {
			ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请选择受理单位！");
		} else {
			phone_str = getEditTextStr(show_wsfy_sjhm);
			if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
				ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入正确的手机号码");
			} else {
				// For example, requesting for number A and then for number B drops A's codes, so
				// only B and its codes can pass doSubmit.
				if (!phone_str.equals(yzmPhone)) { // 更换号码后旧验证码失效
					yzmList.clear();
					yzmPhone = phone_str;
				}

				pdialog = new ProgressDialog(getActivity(), R.style.dialog);
				pdialog.setMessage("获取其短信验证码中,请稍等...");
				pdialog.setCancelable(false);
				pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pdialog.setIndeterminate(false);
				pdialog.show();

				// The request runs off the UI thread, and the result goes back only through
				// handler messages: -22 after a code is stored, -20 otherwise.
				new Thread() {
					@Override
					public void run() {

						ShowQgptDataApplyHelpor helpor = ShowQgptDataApplyHelpor.getInstall(shared);
						String str = helpor.getRandomStr(dw_id, phone_str);
						// An empty reply, or one equal to the fixed marker string, counts as
						// failure and nothing is stored.
						if (!StringUtils.empty(str) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)) {
							yzmList.add(str);
							handler.sendEmptyMessage(-22);
						} else {
							handler.sendEmptyMessage(-20);
						}
					}
				}.start();

				// Disabled right after the request starts, so it cannot be tapped again until the
				// countdown or a submit re-enables it.
				show_wsfy_hqyzm.setEnabled(false);
			}
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Switches from the entry page to the form, clears isSubmit so a countdown can run,
			// then prefills with login data in person mode or blanks the form otherwise.
			if (view.getId() == R.id.show_wsfy_submit_entry) {
				viewSwitcher.showPrevious();
				isSubmit = false;
				if (isShowPerson) {
					setUserNameAndCard(dw_name, name_str, phone_str, sfzh_str, sex_str, czdz_str);
				} else {
					doResit();
				}
			} else if (view.getId() == R.id.show_wsfy_resit_entry) {
				// This button only notifies the handler and changes nothing in the fragment.
				handler.sendEmptyMessage(-5);
			} else if (view.getId() == R.id.show_wsfy_submit) {
				isSubmit = true;
				// isSubmit is set before validation, so even a rejected submit stops a running
				// countdown at its next tick.
				doSubmit();
			} else if (view.getId() == R.id.show_wsfy_resit) {
				isSubmit = true;
				doResit();
			} else if (view.getId() == R.id.show_wsfy_sldw) {
				// 登记受理单位
				handler.sendEmptyMessage(-2);
				show_wsfy_sldw.setFocusable(true);
				show_wsfy_sldw.setFocusableInTouchMode(true);
				// Started through the activity, so the result reaches the activity first; this
				// fragment's onActivityResult handles it only if it is passed on.
				Intent intent = new Intent(getActivity(), ShowNormalWsfyOrgChoiceActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, upperOrgId);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, upperOrgRole + "");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, upperOrgName);
				getActivity().startActivityForResult(intent, ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE);
			} else if (view.getId() == R.id.show_wsfy_xb) {
				// 性别,使用对话框
				handler.sendEmptyMessage(-2);
				// Uses a fixed string array; the helper writes the choice into show_wsfy_xb, whose
				// tag doSubmit reads.
				helpor.choiceDialog("请选择性别:", R.array.array_sex, show_wsfy_xb);
			} else if (view.getId() == R.id.show_wsfy_sxlx) {
				// 事项类型,使用对话框
				handler.sendEmptyMessage(-2);

				// The matter-type and domain lists are loaded through SXSLGetJsonData rather than
				// from resource arrays, and the chosen ids go into sxlx_id and sjly_id.
				choiceDialog(ShowWsfyMainFragment.this.getActivity(), "请选择事项类型",
						SXSLGetJsonData.getInstall(shared), show_wsfy_sxlx);

			} else if (view.getId() == R.id.show_wsfy_sjly) {
				// 涉及领域,使用对话框
				handler.sendEmptyMessage(-2);

				choiceDialog(ShowWsfyMainFragment.this.getActivity(), "请选择涉及领域",
						SXSLGetJsonData.getInstall(shared), show_wsfy_sjly);
			} else if (view.getId() == R.id.show_wsfy_rklx) {
				// 人口管理类型，使用对话框
				handler.sendEmptyMessage(-2);
				helpor.choiceDialog("请选择人口类型:", R.array.array_rklx, show_wsfy_rklx);
			} else if (view.getId() == R.id.show_wsfy_jjqk) {
				// 紧急状况,使用对话框
				handler.sendEmptyMessage(-2);
				helpor.choiceDialog("请选择紧急情况:", R.array.array_jjqk, show_wsfy_jjqk);
			} else if (view.getId() == R.id.show_wsfy_fjzl) {
				// 选择附件正例,使用对话框
				handler.sendEmptyMessage(-2);

				// The three sources map to three request codes handled by helpor.doChoiceFiles.
				doSetFjDialog(ShowWsfyMainFragment.this.getActivity(), "选择附件", "请选择附件图片的来源方式！", helpor);
			} else if (view.getId() == R.id.show_wsfy_hqyzm) {
				// 获取短信验证码
				isSubmit = false; // 默认短信获取验证码，而非提交数据
				doAcceptDXYZM();
			} else if (view.getId() == R.id.btn_send) {
				speeklay.setVisibility(View.GONE);
			} else if (view.getId() == R.id.btn_rcd) {
				// Speech text goes into the field last touched, which speechonClickListener
				// recorded.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			} else if (view.getId() == R.id.ivPopUp) {
				// btn_vocie toggles between two states. One shows the record layout and send
				// button; the other opens the soft keyboard on the current field and hides them.
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					((ShowModelQgptActivity) getActivity()).showSoftInputView(choseEditText);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			}
		}
	};

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			// Records the touched field as the speech target and opens the voice panel. It returns
			// false so normal touch handling such as focus still takes place.
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			return false;
		}
	};

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Used by onActivityResult after a unit is chosen; it needs the views to exist.
	 */
	public void setSldwInfor(String id, String name) {
		dw_id = id;
		dw_name = name;
		show_wsfy_sldw.setText("" + name);
	}

	/**
	 * The countdown takes one step per call. Each step posts -23 with arg1 = second - 1 after 1000
	 * ms, so a handler that passes arg1 back here ticks once a second: 3 shows "( 3秒 )" and posts
	 * 2, and so on until 0 re-enables the button. If isSubmit was set, the current step shows
	 * "再次获取" and ends the chain.
	 */
	public void setCurrentSecond(int second) {
		if (second > 0) {
			show_wsfy_hqyzm.setText("( " + second + "秒 )");
			if (isSubmit) {
				isSubmit = false;
				show_wsfy_hqyzm.setText("再次获取");
				show_wsfy_hqyzm.setEnabled(true);
			} else {
				Message message = new Message();
				message.what = -23;
				message.arg1 = second - 1;
				handler.sendMessageDelayed(message, 1000);
			}
		} else {
			show_wsfy_hqyzm.setText("再次获取");
			show_wsfy_hqyzm.setEnabled(true);
		}
	}

	/**
	 * 登录获取的用户姓名与身份证
	 */
	public void setUserNameAndCard(String orgName, String name, String phoneNumber, String idCard, String sex,
			String adress) {
		// Prefills from login data. The raw sex value is kept as the tag because doSubmit reads
		// the tag, not the label.
		show_wsfy_sldw.setText(orgName);

		show_wsfy_xm.setText(name);
		show_wsfy_sfzh.setText(idCard);
		show_wsfy_czdz.setText(adress);
		show_wsfy_sjhm.setText(phoneNumber);

		String sex_strs;
		// Only "0" maps to 女; null or any other value shows 男.
		if ("0".equals(sex)) {
			sex_strs = "女";
		} else {
			sex_strs = "男";
		}
		show_wsfy_xb.setText(sex_strs);
		show_wsfy_xb.setTag(sex);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the unit's name and id from the extras and applies them through setSldwInfor.
		if (resultCode == Activity.RESULT_OK && requestCode == ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE) {
			// 受理单位
			String dw_name = data.getStringExtra("name");
			String dw_id = data.getStringExtra("id");
			setSldwInfor(dw_id, dw_name);
		}
	}

	/**
	 * 下一步提交验证与数据
	 */
	private void doSubmit() {

		// 紧急情况置为平常
		jjqk_str = "0";
		// 默认事项类型
		if (StringUtils.empty(sxlx_id)) {
			// Matter type and domain fall back to fixed ids when nothing was chosen, so the entry
			// always carries both.
			sxlx_id = "19";
		}
		// 默认涉及领域
		if (StringUtils.empty(sjly_id)) {
			sjly_id = "17";
		}

		String yzmStr = getEditTextStr(show_wsfy_dxyzm);
		// The typed code must be non-empty and one of the codes fetched; the phone number is
		// checked against yzmPhone further down.
		if (!StringUtils.notEmpty(yzmStr) || !yzmList.contains(yzmStr)) {
			ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入获取的正确验证码！");
		} else if (StringUtils.empty(dw_name)) {
			ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请选择受理单位！");
		} else {
			name_str = getEditTextStr(show_wsfy_xm);
			// The sex comes from the tag, so an unset field yields "0".
			sex_str = getEditTextTagStr(show_wsfy_xb);
			if (StringUtils.empty(name_str)) {

				ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入反映人姓名！");
			} else {

				phone_str = getEditTextStr(show_wsfy_sjhm);
				sfzh_str = getEditTextStr(show_wsfy_sfzh);
				// Accepts 15 characters (14 digits plus a digit or letter) or 18 characters (17
				// digits plus a digit or letter). For example, 17 digits followed by "X" matches,
				// and spaces were already removed.
				Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
				if (StringUtils.empty(sfzh_str) || !pattern.matcher(sfzh_str).matches()) {
					ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入正确的身份证号码");
				} else if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
					ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入正确的手机号码");
				} else if (!phone_str.equals(yzmPhone)) {
					ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入获取的正确验证码！");
				} else {

					rklx_str = getEditTextTagStr(show_wsfy_rklx);
					czdz_str = getEditTextStr(show_wsfy_czdz);
					fysx_str = getEditTextStr(show_wsfy_fysx);

					// Of the remaining fields, only the content is required; the address and
					// population type may be empty or default.
					if (StringUtils.empty(fysx_str)) {
						ShowFlagHelper.doColsedDialog(getActivity(), "提示", "请输入反映内容！");
					} else {
						doSureApllyEntry();
					}
				}
			}
		}
	}

	/**
	 * Only visible texts and fj_path are cleared. Chosen ids such as sxlx_id and the tags on the
	 * sex and population fields keep their values.
	 */
	public void doResit() {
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
		show_wsfy_dxyzm.setText("");
		fj_path = "";
		show_wsfy_fjzl.setText("");
		setShowDldj();
	}

	public void doCloseProgressDialog() {
		// Dismisses the dialog from the latest code request; it needs doAcceptDXYZM to have run at
		// least once.
		pdialog.dismiss();

	}

	private EditText getEditTextView(View view, int id) {
		EditText editText = (EditText) view.findViewById(id);
		return editText;
	}

	private TextView getTextView(View view, int id) {
		TextView textView = (TextView) view.findViewById(id);
		return textView;
	}

	private String getEditTextStr(EditText editText) {
		// Removes every space character, so "138 0000 0000" becomes "13800000000". Other
		// whitespace is kept.
		return editText.getText().toString().replace(" ", "");
	}

	private String getEditTextTagStr(TextView editText) {
		String str;
		// A missing or empty tag reads as "0", the same default used for sex and population type.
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

	private void setTextShow(String param, TextView textView) {
		// Empty values are skipped so that existing text is not overwritten.
		if (!StringUtils.empty(param)) {
			textView.setText(param);
		}
	}

	private void doBitmapClear() {
		// Recycling and then clearing the reference keeps a second call from acting on the same
		// bitmap.
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	/**
	 * The dialog opens empty. A worker thread loads either the matter-type or the domain list,
	 * chosen by the target view's id, then posts 0 to a handler that fills the adapter.
	 */
	private void choiceDialog(Context context, String title, final SXSLGetJsonData helper,
			final TextView et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// Created on the calling UI thread, so the adapter update runs on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}

			};
		};

		new Thread() {
			public void run() {
				list = new ArrayList<TypeEntry>();
				if (et.getId() == R.id.show_wsfy_sxlx) {
					list = helper.getSXTypeList();
				} else {
					list = helper.getLYTypeList();
				}

				handler.sendEmptyMessage(0);
			}
		}.start();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The label goes to the view, and the id goes to sxlx_id or sjly_id according to
				// the same id check.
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

	private void doSetFjDialog(Context context, String title, String message, final ShowWsfyHelpor helpor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.normal_show_wsfy_fj, null);
		builder.setView(view);
		TextView textView_content = (TextView) view.findViewById(R.id.show_wsfy_dialog_content);
		textView_content.setText(message);
		final AlertDialog dialog = builder.create();
		view.findViewById(R.id.show_wsfy_dialog_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});

		Button button = (Button) view.findViewById(R.id.show_wsfy_dialog_other);
		// The "other files" option is hidden only when no SD card is reported and the parent of
		// external storage is missing.
		if (!FileUtils.ExistSDCard()) {

			File file = Environment.getExternalStorageDirectory().getParentFile();
			if (file == null || !file.exists()) {
				button.setVisibility(View.GONE);
			}
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		view.findViewById(R.id.show_wsfy_dialog_resit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the bitmap only when the fragment itself is destroyed, not on a view rebuild.
		doBitmapClear();
	}

	private void doSureApllyEntry() {
		Intent intent = new Intent(getActivity(), ShowNormalWsfySureActivity.class);
		// The snapshot is passed to the confirmation activity under a fixed key.
		intent.putExtra("SHOW_FLAG_WSFY_ENTRY", getFYXXdataInfoEntry());
		startActivity(intent);
	}

	/**
	 * Copies fields and visible labels into a new entry; it is used for both submit and the draft
	 * in onDestroyView. isImage travels in the id field and the operator id in the opter-phone
	 * field.
	 */
	private FYXXdataInfo getFYXXdataInfoEntry() {
		FYXXdataInfo entry = new FYXXdataInfo();

		entry.setOrgid(dw_id);
		entry.setAccept_units(dw_name);
		entry.setName(name_str);
		entry.setSex(sex_str);
		entry.setCard_infor(sfzh_str);
		entry.setPhone(phone_str);

		entry.setSxlx_name(show_wsfy_sxlx.getText().toString());
		entry.setSxlx(sxlx_id);
		entry.setSjly_name(show_wsfy_sjly.getText().toString());
		entry.setSjly(sjly_id);

		entry.setRk_leixing(rklx_str);
		entry.setHome_address(czdz_str);
		entry.setJj_chengdu(jjqk_str);

		entry.setFy_shixinag(fysx_str);
		entry.setFujian(fj_path);
		entry.setId("" + isImage);

		entry.setOpterName(ddjrName);
		entry.setOpterPhone(ddjrId);
		entry.setDdjrFlag(isShowDldj);
		entry.setOpterOrgId(ddjr_orgid);

		return entry;

	}

	/**
	 * 初始化来源
	 * 
	 * @param entry
	 */
	private void doSetInitData(FYXXdataInfo entry) {

		// Reverses getFYXXdataInfoEntry, rebuilding the labels from the stored codes. Population
		// type: empty or "0" gives 常住人口, and anything else gives 流动人口. Urgency: "0" gives 一般, and
		// anything else, including null, gives 紧急.
		dw_id = entry.getOrgid();
		dw_name = entry.getAccept_units();
		name_str = entry.getName();
		sex_str = entry.getSex();
		String sex_strs;
		if ("0".equals(sex_str)) {
			sex_strs = "女";
		} else {
			sex_strs = "男";
		}
		sfzh_str = entry.getCard_infor();
		phone_str = entry.getPhone();

		String sxlx_name = entry.getSxlx_name();
		sxlx_id = entry.getSxlx();
		String sjly_name = entry.getSjly_name();
		sjly_id = entry.getSjly();

		rklx_str = entry.getRk_leixing();
		String rklx_strs;
		if (StringUtils.empty(rklx_str) || "0".equals(rklx_str)) {
			rklx_strs = "常住人口";
		} else {
			rklx_strs = "流动人口";
		}
		czdz_str = entry.getHome_address();
		jjqk_str = entry.getJj_chengdu();
		String jjqk_strs;
		if ("0".equals(jjqk_str)) {
			jjqk_strs = "一般";
		} else {
			jjqk_strs = "紧急";
		}

		fysx_str = entry.getFy_shixinag();
		fj_path = entry.getFujian();
		if ("true".equals(entry.getId())) {
			isImage = true;
		} else {
			isImage = false;
		}

		setTextShow(dw_name, show_wsfy_sldw);
		setTextShow(name_str, show_wsfy_xm);
		setTextShow(sex_strs, show_wsfy_xb);
		// The sex tag is normalized to "0" or "1", matching the label chosen above.
		show_wsfy_xb.setTag("0".equals(sex_str) ? "0" : "1");
		setTextShow(sfzh_str, show_wsfy_sfzh);
		setTextShow(phone_str, show_wsfy_sjhm);

		setTextShow(sxlx_name, show_wsfy_sxlx);
		setTextShow(sjly_name, show_wsfy_sjly);
		setTextShow(rklx_strs, show_wsfy_rklx);
		// The tag keeps the raw code, which may be null, so doSubmit's tag read may fall back to
		// "0".
		show_wsfy_rklx.setTag(rklx_str);
		setTextShow(czdz_str, show_wsfy_czdz);
		setTextShow(jjqk_strs, show_wsfy_jjqk);

		setTextShow(fysx_str, show_wsfy_fysx);
		setTextShow(fj_path, show_wsfy_fjzl);

		// 登记人
		isShowDldj = entry.isDdjrFlag();
		ddjrName = entry.getOpterName();
		ddjrId = entry.getOpterPhone();
		ddjr_orgid = entry.getOpterOrgId();
		// Only in proxy mode is the operator name shown; the ids are restored either way for the
		// next snapshot.
		if (isShowDldj) {
			setTextShow(ddjrName, show_wsfy_ddjr);
		}
	}

	/**
	 * 销毁 fragment视图时，提交已填写的数据
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		android.os.Message message = new android.os.Message();
		message.what = -88;
		// Sends the current form state as a draft (-88 with the entry in obj), so that the owner
		// can hand it back through setInitEntry when the view is rebuilt.
		message.obj = getFYXXdataInfoEntry();
		handler.sendMessage(message);
	}

	/** 加入语音输入 */
	private void speech(View view) {
		// Builds the speech helper and wires the voice panel controls to clickListener.
		sUnity = new SpeechUnity(getActivity());

		speeklay = (LinearLayout) view.findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) view.findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) view.findViewById(R.id.speeklay);
		btn_send = (Button) view.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(clickListener);
		view.findViewById(R.id.btn_rcd).setOnClickListener(clickListener);
		chatting_mode_btn = (ImageView) view.findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(clickListener);

		// 添加其点击监听
		show_wsfy_xm.setOnTouchListener(speechonClickListener);
		// Touching any of these six edit fields makes it the target for speech input.
		show_wsfy_sfzh.setOnTouchListener(speechonClickListener);
		show_wsfy_sjhm.setOnTouchListener(speechonClickListener);
		show_wsfy_czdz.setOnTouchListener(speechonClickListener);
		show_wsfy_fysx.setOnTouchListener(speechonClickListener);
		show_wsfy_dxyzm.setOnTouchListener(speechonClickListener);
	}

}
