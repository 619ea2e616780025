/*
 * Runs a form screen where a company's representative files an issue report, checks the input, and
 * uploads it with an optional attachment. Button clicks go through one click listener to pickers,
 * dialogs and the submit path. Picker dialogs and result callbacks save chosen ids into string
 * fields, and submission reads those fields. Network calls run on plain background threads and
 * report back through Handler messages, so UI changes happen on the main thread. A text-message
 * code must be fetched and entered before submission passes validation.
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShowBNCompanyWSFYaddActivity extends ShowModelQgptActivity {

	/**
	 * Held so anonymous listeners and threads can reach the activity as a Context without writing
	 * the outer-class qualifier.
	 */
	private Context context = this;
	/**
	 * Created in addEvent; the listener, the attachment dialog and the upload thread all use it,
	 * so clicks must not run before addEvent.
	 */
	private ShowWsfyHelpor helpor = null;

	/** 网上反映提交--开始 */
	private TextView show_wsfy_sldw, show_wsfy_qygm, show_wsfy_qyxz, show_wsfy_qylx, show_wsfy_qyhy, show_wsfy_rzsj,
			show_wsfy_xb, show_wsfy_fjzl, show_wsfy_hqyzm, show_wsfy_szyqhzj, show_wsfy_sjly, show_wsfy_sxlx;
	private EditText show_wsfy_qymc, show_wsfy_qydh, show_wsfy_xm, show_wsfy_sfzh,
			show_wsfy_sjhm, show_wsfy_fysx, show_wsfy_dxyzm, show_wsfy_qylxr;
	private View wsfy_edit, wsfy_notice;

	/**
	 * Compressed image from the last upload; kept in a field so onDestroy can recycle it.
	 */
	private Bitmap bitmaps = null;
	/**
	 * Picker ids and trimmed text values gathered during validation; addSxfyDialog's thread reads
	 * them, so they must all be set before that thread starts.
	 */
	private String dw_name, dw_id, name_str, sex_str, qymc_str, qygm_str, qyxz_str, qylx_str, qyhy_str, rzsj_str, qydh_str, phone_str, sfzh_str, fysx_str,
			fj_path = null, szyqhzy_str, sxlx_str, sjly_str, qylxr_str;
	/**
	 * Options for whichever picker dialog is open; a background thread fills it and the item-click
	 * handler indexes into it.
	 */
	private List<TypeEntry> list = null;

	/**
	 * Reused by both the code request and the upload; each handler branch for their results
	 * dismisses whichever dialog was created last.
	 */
	private ProgressDialog pdialog;
	/**
	 * Seconds left on the resend countdown shown on the get-code button.
	 */
	private int currentSeconds = 60;
	/**
	 * Every code received since the screen opened; an entered code passes if it matches any of
	 * them, so an older code still works.
	 */
	private List<String> yzmList;

	/** 附件是否为图片 */
	private boolean isImage = true;

	/**
	 * One listener for every clickable view, split by view id; its base class decides when
	 * onNoDoubleClick runs.
	 */
	private View.OnClickListener listener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
			/** 网上反映提交--开始 */
			case R.id.show_wsfy_fjzl:
				// Most branches hide the keyboard first so it does not cover the dialog or picker
				// that opens next.
				hideSoftInputView();
				doSetFjDialog(context, "选择附件", "请选择附件图片的来源方式！", helpor);
				break;
			case R.id.show_wsfy_hqyzm:
				hideSoftInputView();
				doAcceptDXYZM();
				break;
			case R.id.show_wsfy_qygm:// 选择规模
				hideSoftInputView();
				helpor.choiceDialog("请选择企业规模:", R.array.bn_company_wsfy_qygm, show_wsfy_qygm);
				break;
			case R.id.show_wsfy_qyxz:// 选择企业性质信息
				hideSoftInputView();
				helpor.choiceDialog("请选择企业性质:", R.array.bn_company_wsfy_qyxz, show_wsfy_qyxz);
				break;
			case R.id.show_wsfy_qylx:// 选择企业类型信息
				hideSoftInputView();
				helpor.choiceDialog("请选择企业类型:", R.array.bn_company_wsfy_qylx, show_wsfy_qylx);
				break;
			case R.id.show_wsfy_rzsj:
				hideSoftInputView();
				ShowFlagHelper.doSetDateDialog(context, show_wsfy_rzsj);
				break;
			case R.id.show_wsfy_qyhy:// 企业行业
				hideSoftInputView();
				// Industry, park/town, matter-type and domain come from the web service through
				// choiceDialog, while size, nature, type and sex use local array resources through
				// the helper.
				choiceDialog(context, "请选择企业行业", show_wsfy_qyhy);
				break;
			case R.id.show_wsfy_szyqhzj:// 所在园区或镇街
				hideSoftInputView();
				choiceDialog(context, "请选择所在园区或镇街", show_wsfy_szyqhzj);

				break;
			case R.id.show_wsfy_xb:
				hideSoftInputView();
				helpor.choiceDialog("请选择性别:", R.array.service_xb_select, show_wsfy_xb);
				break;
			case R.id.show_wsfy_sxlx:
				hideSoftInputView();
				choiceDialog(context, "请选择事项类型", show_wsfy_sxlx);
				break;
			case R.id.show_wsfy_sjly:
				hideSoftInputView();
				choiceDialog(context, "请选择涉及领域", show_wsfy_sjly);
				break;
			case R.id.show_wsfy_sldw:// 选择受理单位
				hideSoftInputView();
				// Opens the unit picker with fixed starting extras; the chosen name and id come
				// back in onActivityResult under WSFY_SLDW_ACTIVITY_RESULT_CODE.
				Intent intent = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, "1860");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "2");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, "巴南区");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW, true);
				startActivityForResult(intent, ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE);
				break;
			case R.id.show_wsfy_submit:
				hideSoftInputView();
				doSubmitBNCompanyWSFYEvent();
				break;
			case R.id.show_wsfy_cancel:
				hideSoftInputView();
				// The helper gets this activity's handler so that confirming can post a message
				// that closes the screen.
				ShowFlagHelper.doSureDialog(context, "提示", "确定退出企业事项反映？退出后您填写的数据将不会保存！", handler);
				break;
			case R.id.wsfy_duty_right_tv:
				// Passing false shows the edit form and hides the notice panel.
				doShowWSFYNoticeView(false);
				break;
			case R.id.wsfy_duty_left_tv:
				finish();
				break;
			/** 网上反映提交--结束 */
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_show_wsfy_add);

		// initView runs before addEvent, so the EditTexts and yzmList exist before any listener
		// can read them.
		initView();
		addEvent();
	}

	private void initView() {

		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true, getString(R.string.bn_wsfy_qysxfy), false);

		wsfy_edit = findViewById(R.id.wsfy_edit);
		wsfy_notice = findViewById(R.id.wsfy_notice);

		show_wsfy_qymc = (EditText) findViewById(R.id.show_wsfy_qymc);
		show_wsfy_qylxr = (EditText) findViewById(R.id.show_wsfy_qylxr);
		show_wsfy_qydh = (EditText) findViewById(R.id.show_wsfy_qydh);

		show_wsfy_xm = (EditText) findViewById(R.id.show_wsfy_xm);
		show_wsfy_sfzh = (EditText) findViewById(R.id.show_wsfy_sfzh);
		show_wsfy_sjhm = (EditText) findViewById(R.id.show_wsfy_sjhm);
		show_wsfy_fysx = (EditText) findViewById(R.id.show_wsfy_fysx);
		show_wsfy_dxyzm = (EditText) findViewById(R.id.show_wsfy_dxyzm);
		yzmList = new ArrayList<String>();
	}

	private void addEvent() {

		// Created before the listeners are attached, because several click branches pass or call
		// it.
		helpor = new ShowWsfyHelpor(context);

		show_wsfy_sldw = (TextView) findViewById(R.id.show_wsfy_sldw);
		// Starts with a default unit so the code request and submission checks pass without
		// opening the unit picker.
		dw_name = "巴南区指挥中心";
		dw_id = "1860";
		show_wsfy_sldw.setText(dw_name);
		show_wsfy_qygm = (TextView) findViewById(R.id.show_wsfy_qygm);
		show_wsfy_qygm.setOnClickListener(listener);
		show_wsfy_qyhy = (TextView) findViewById(R.id.show_wsfy_qyhy);
		show_wsfy_qyhy.setOnClickListener(listener);
		show_wsfy_qyxz = (TextView) findViewById(R.id.show_wsfy_qyxz);
		show_wsfy_qyxz.setOnClickListener(listener);
		show_wsfy_szyqhzj = (TextView) findViewById(R.id.show_wsfy_szyqhzj);
		show_wsfy_szyqhzj.setOnClickListener(listener);
		show_wsfy_rzsj = (TextView) findViewById(R.id.show_wsfy_rzsj);
		show_wsfy_rzsj.setOnClickListener(listener);
		show_wsfy_xb = (TextView) findViewById(R.id.show_wsfy_xb);
		show_wsfy_xb.setOnClickListener(listener);
		show_wsfy_qylx = (TextView) findViewById(R.id.show_wsfy_qylx);
		show_wsfy_qylx.setOnClickListener(listener);
		show_wsfy_fjzl = (TextView) findViewById(R.id.show_wsfy_fjzl);
		show_wsfy_fjzl.setOnClickListener(listener);
		show_wsfy_hqyzm = (TextView) findViewById(R.id.show_wsfy_hqyzm);
		show_wsfy_hqyzm.setOnClickListener(listener);
		show_wsfy_sxlx = (TextView) findViewById(R.id.show_wsfy_sxlx);
		show_wsfy_sxlx.setOnClickListener(listener);
		show_wsfy_sjly = (TextView) findViewById(R.id.show_wsfy_sjly);
		show_wsfy_sjly.setOnClickListener(listener);

		findViewById(R.id.show_wsfy_submit).setOnClickListener(listener);
		findViewById(R.id.show_wsfy_cancel).setOnClickListener(listener);
		findViewById(R.id.wsfy_duty_right_tv).setOnClickListener(listener);
		findViewById(R.id.wsfy_duty_left_tv).setOnClickListener(listener);
	}

	/** 网上反映提交-----------开始 */
	/** 确认提交 */
	private void doSubmitBNCompanyWSFYEvent() {

		// Each check below returns at its first failure by showing a dialog, in this order:
		// company, size, nature, industry, park/town, code, unit, name, ID, phone, content, matter
		// type, domain. Only when every check passes does the upload start.
		qymc_str = getEditTextStr(show_wsfy_qymc);
		qylxr_str = "";
		qydh_str = "";
		if (StringUtils.empty(qymc_str)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请填写企业名称！");
		} else {

			// Size, nature and type come from view tags, which the picker helper is expected to
			// set; a missing tag reads as "0".
			qygm_str = getTextViewTagStr(show_wsfy_qygm);
			qyxz_str = getTextViewTagStr(show_wsfy_qyxz);
			qylx_str = getTextViewTagStr(show_wsfy_qylx);
			if (StringUtils.empty(qygm_str)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请选择该企业规模！");
			} else if (StringUtils.empty(qyxz_str)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请选择该企业性质！");
			} else {
				// Company type is optional and falls back to "2" when empty.
				if (StringUtils.empty(qylx_str)) {// 企业类型可不填写
					qylx_str = "2";
				}
				if (StringUtils.empty(qyhy_str)) {
					ShowFlagHelper.doColsedDialog(context, "提示", "请选择该企业所属行业！");
				} else if (StringUtils.empty(szyqhzy_str)) {
					ShowFlagHelper.doColsedDialog(context, "提示", "请选择该企业入住的工业园区或镇街！");
				} else {
					rzsj_str = "";

					String yzmStr = getEditTextStr(show_wsfy_dxyzm);
					// Fails when the box is empty or the text is not one of the codes received in
					// yzmList.
					if (!StringUtils.notEmpty(yzmStr) || !yzmList.contains(yzmStr)) {
						ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
					} else if (StringUtils.empty(dw_name)) {
						ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
					} else {
						name_str = getEditTextStr(show_wsfy_xm);
						sex_str = getTextViewTagStr(show_wsfy_xb);
						if (StringUtils.empty(name_str)) {
							ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映人姓名！");
						} else {
							phone_str = getEditTextStr(show_wsfy_sjhm);
							sfzh_str = getEditTextStr(show_wsfy_sfzh);
							// Accepts 15 characters (14 digits plus one letter or digit) or 18
							// characters (17 digits plus one letter or digit); a value of 17
							// digits followed by X matches the second branch.
							Pattern idNumPattern = Pattern
									.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
							if (StringUtils.empty(sfzh_str)
									|| !idNumPattern.matcher(sfzh_str).matches()) {
								ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证号码");
							} else if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
								ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
							} else {
								fysx_str = getEditTextStr(show_wsfy_fysx);
								if (StringUtils.empty(fysx_str)) {
									ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映内容！");
								} else if (StringUtils.empty(sxlx_str)) {
									ShowFlagHelper.doColsedDialog(context, "提示", "请选择反映事项的类型");
								} else if (StringUtils.empty(sjly_str)) {
									ShowFlagHelper.doColsedDialog(context, "提示", "请选择反映事项所涉及的领域");
								} else {
									addSxfyDialog();
								}

							}
						}
					}
				}
			}
		}

	}

	/**
	 * Shows a spinner that cannot be cancelled, then prepares the attachment and calls the web
	 * service off the main thread. The handler passed to the service call is how the result gets
	 * back; the success and failure branches dismiss the spinner.
	 */
	private void addSxfyDialog() {
		pdialog = new ProgressDialog(context, R.style.MyProgressDialog);
		pdialog.setMessage("数据上传中,请稍等...");
		pdialog.setCancelable(false);
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setIndeterminate(false);
		pdialog.show();
		new Thread(new Runnable() {// 启用多线程
					public void run() {
						String fj_content = "", fj_name = "", file_type = "",
								fyfs_str = "1";// 网上反映的默认反映方式是“1”
						// With no attachment, the name, content and type are all sent as empty
						// strings.
						if (StringUtils.empty(fj_path)) {
							fj_name = "";
							fj_content = "";
						} else {
							fj_name = new File(fj_path).getName();
							// Images are compressed to a Bitmap before the helper encodes them.
							// Other files go through the file upload path, which the size check in
							// the handler limits.
							if (isImage) {
								CompressedImage compressedImage = new CompressedImage();
								bitmaps = compressedImage.getimage(fj_path);
								fj_content = helpor.doImageUpLoad(bitmaps);
							} else {
								fj_content = helpor.doFileUpLoad(fj_path);
							}
							file_type = helpor.getFileType(fj_path);
						}

						// Argument order is fixed by the service helper's signature; the empty
						// strings and "0" fill parameters this form does not collect.
						BNHomeWebServiceHelpor.getInstall().addBNCompanyWSFYData(handler, dw_id, name_str,
								sex_str, phone_str, "", sfzh_str, "", sxlx_str, fysx_str, fyfs_str,
								fj_content, "0", sjly_str, fj_name, file_type,
								qymc_str, qygm_str, qyhy_str, rzsj_str, szyqhzy_str, qylxr_str, qydh_str, qylx_str, qyxz_str);
					}
				}).start();
	}

	/** 控制是否显示 评议信息或者填写页面 */
	private void doShowWSFYNoticeView(boolean isShowing) {
		// true shows the notice and hides the form; false does the opposite.
		if (isShowing) {
			wsfy_edit.setVisibility(View.GONE);
			wsfy_notice.setVisibility(View.VISIBLE);
		} else {
			wsfy_edit.setVisibility(View.VISIBLE);
			wsfy_notice.setVisibility(View.GONE);
		}
	}

	/** 获取EditText的内容并去空格 */
	private String getEditTextStr(EditText editText) {
		// Removes every space, not only leading and trailing ones, so a phone or ID typed with
		// spaces still validates.
		return editText.getText().toString().replace(" ", "");
	}

	/** 获取TextView的Tag内容，为空时返回"0" */
	private String getTextViewTagStr(TextView editText) {
		// Returns "0" when the tag is null or its text is empty, otherwise the tag's text.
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

	/**
	 * Drives the resend countdown by posting itself a -23 message each second. For example, 60
	 * shows "( 60秒 )" and posts arg1 59 after 1000 ms. At 0 the button reads "再次获取" and is enabled
	 * again.
	 */
	public void setCurrentSecond(int currentSecond) {
		if (currentSecond > 0) {
			show_wsfy_hqyzm.setText("( " + currentSecond + "秒 )");
			Message msg = new Message();
			msg.what = -23;
			msg.arg1 = currentSecond - 1;
			handler.sendMessageDelayed(msg, 1000);
		} else {
			show_wsfy_hqyzm.setText("再次获取");
			show_wsfy_hqyzm.setEnabled(true);
		}
	}

	/**
	 * 获取验证码
	 */
	private void doAcceptDXYZM() {
		// Needs a unit and a valid phone number first, because both are sent with the code
		// request.
		if (StringUtils.empty(dw_name)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
		} else {
			phone_str = getEditTextStr(show_wsfy_sjhm);
			if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone_str)) {
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			} else {
				pdialog = new ProgressDialog(context, R.style.MyProgressDialog);
				pdialog.setMessage("获取其短信验证码中,请稍等...");
				pdialog.setCancelable(false);
				pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pdialog.setIndeterminate(false);
				pdialog.show();
				new Thread() {
					public void run() {
						String acceptDXYZMStr = ShowQgptDataApplyHelpor.getInstall(shared).getRandomStr(
								dw_id, phone_str);
						// An empty reply or this one fixed reply string counts as failure (-20);
						// any other reply is stored as a valid code and reported as -22.
						if (StringUtils.empty(acceptDXYZMStr) || ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(acceptDXYZMStr))) {
							handler.sendEmptyMessage(-20);
						} else {// 验证码
							yzmList.add(acceptDXYZMStr);
							handler.sendEmptyMessage(-22);
						}
					}
				}.start();

				// Disabled straight away so the request cannot be sent again while it runs; -20 or
				// the end of the countdown enables it again.
				show_wsfy_hqyzm.setEnabled(false);
			}
		}
	}

	/** 网上反映提交-----------结束 */
	/** 清理缓存 */
	private void doBitmapClear() {
		// Recycles the upload bitmap and clears the field, so a second call does nothing.
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	@SuppressLint("HandlerLeak")
	private void choiceDialog(Context context, String title, final TextView textView) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Opens the dialog at once with an empty list; the adapter is filled when the background
		// fetch posts message 0 to this local handler.
		View view = LayoutInflater.from(context).inflate(R.layout.ui_xformlvtype, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.listView);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				// The data source depends on the target view's id. Any view not matched here,
				// which in this activity is the industry field, uses "GetVariety".
				list = new ArrayList<TypeEntry>();
				if (textView.getId() == R.id.show_wsfy_szyqhzj) {
					list = BNHomeWebServiceHelpor.getInstall().getBNCompanyWSFYTypes("GetOrientation");
				} else if (textView.getId() == R.id.show_wsfy_sxlx) {
					list = BNHomeWebServiceHelpor.getInstall().getSXTypeList();
				} else if (textView.getId() == R.id.show_wsfy_sjly) {
					list = BNHomeWebServiceHelpor.getInstall().getLYTypeList();
				} else {
					list = BNHomeWebServiceHelpor.getInstall().getBNCompanyWSFYTypes("GetVariety");
				}
				handler.sendEmptyMessage(0);
			}
		}.start();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Shows the chosen name and stores its id in the field that matches the target
				// view, using the same id branches as the fetch above.
				textView.setText(list.get(position).getName());
				if (textView.getId() == R.id.show_wsfy_szyqhzj) {
					szyqhzy_str = list.get(position).getId();
				} else if (textView.getId() == R.id.show_wsfy_sxlx) {
					sxlx_str = list.get(position).getId();
				} else if (textView.getId() == R.id.show_wsfy_sjly) {
					sjly_str = list.get(position).getId();
				} else {
					qyhy_str = list.get(position).getId();
				}
				dialog.dismiss();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void doSetFjDialog(Context context, String title, String message,	final ShowWsfyHelpor helpor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.apply_issue_fj_layout, null);
		builder.setView(view);  
		TextView issue_fj_dialog_message = (TextView) view.findViewById(R.id.issue_fj_dialog_message);
		issue_fj_dialog_message.setText(message);
		final AlertDialog dialog = builder.create();
		// Each of the three buttons starts a different chooser with its own request code, and
		// onActivityResult uses that code to decide how to read the path.
		view.findViewById(R.id.issue_fj_dialog_bdzp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		Button issue_fj_dialog_bdwj = (Button) view.findViewById(R.id.issue_fj_dialog_bdwj);
		// The local-file button is hidden only when there is no SD card and the external storage
		// directory's parent is missing as well.
		if (!FileUtils.ExistSDCard()) {// 没有SD卡且找不到外部存储的上级目录时，隐藏本地文件按钮
			File parentFile = Environment.getExternalStorageDirectory().getParentFile();
			if (parentFile == null || !parentFile.exists()) {
				issue_fj_dialog_bdwj.setVisibility(View.GONE);
			}
		}
		issue_fj_dialog_bdwj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE);
				dialog.cancel();
			}
		});
		view.findViewById(R.id.issue_fj_dialog_pszp).setOnClickListener(new View.OnClickListener() {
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
		// Frees the compressed upload bitmap once the activity goes away.
		doBitmapClear();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == -1) {
				ShowToast(msg.obj.toString());
			} else if (msg.what == 10) {
				pdialog.dismiss();
				// The success dialog gets this handler, so closing it can post a message that ends
				// the activity.
				ShowFlagHelper.doColsedDialog(context, "提示",
						"您所反映的事项已经成功提交，我们将尽快与您进行核实，请保持通讯畅通。欢迎使用'事项查询'随时跟踪办理进度！", handler);
			} else if (msg.what == -200) {
				finish();
			} else if (msg.what == -100) {
				finish();
			} else if (msg.what == 11) {
				pdialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "网上反映提交失败！" + msg.obj.toString());
			} else if (msg.what == 0) {
				if (StringUtils.empty(fj_path)) {
					ShowToast("上传附件选择为空！");
				} else {
					// Only non-image files are checked here. A missing file, or one of 10485760
					// bytes (10 × 1024 × 1024) or more, clears fj_path, which also blanks the
					// label below.
					if (!isImage) {// 如果是文件的话需要限定上传文件的大小
						File file = new File(fj_path);
						if (file.exists()) {
							if (file.length() >= 10485760L) {
								fj_path = "";
								ShowToast("选择上传的文件过大！");
							}
						} else {
							fj_path = "";
							ShowToast("选择上传的文件未能找到！");
						}
					}
				}
				show_wsfy_fjzl.setText(fj_path);
			} else if (msg.what == -20) {// 验证码失败，重新获取
				ShowToast("验证码获取失败，请稍后重试");
				pdialog.dismiss();
				setCurrentSecond(0);
			} else if (msg.what == -22) {// 验证码获取成功
				hideSoftInputView();
				// Restarts the countdown from 60 after each successful code request.
				currentSeconds = 60;
				pdialog.dismiss();
				setCurrentSecond(currentSeconds);
			} else if (msg.what == -23) {
				// arg1 already holds the decremented value posted by setCurrentSecond.
				currentSeconds = msg.arg1;
				setCurrentSecond(currentSeconds);
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are handled; for those the request code tells where the new
			// unit or attachment path comes from.
			finishActivity(requestCode);
			if (requestCode == ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE) {
				dw_name = data.getStringExtra("name");
				dw_id = data.getStringExtra("id");
				show_wsfy_sldw.setText(dw_name);
			} else if (requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE) {
				// A camera result takes the path from the helper; a gallery result resolves the
				// returned Uri to a path. Both set isImage so the upload uses image compression.
				fj_path = helpor.getFj_path();
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {
				fj_path = new ShowPhotosChoiceHelpor().getPath(context, data.getData());
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE) {
				// A file pick clears isImage so that message 0 applies the size and existence
				// checks.
				isImage = false;
				fj_path = data.getStringExtra("SHOW_CHOICE_FILE_PATH");
				handler.sendEmptyMessage(0);
			}
		}

	}

}
