/*
 * Shows the report entry passed in through the intent for a final check, then submits it and
 * handles the server's answer. onCreate sets the layout, initView reads the FYXXdataInfo extra,
 * and addEvent picks the proxy or normal layout before setContentStr copies the entry into fields
 * and text views. The submit button starts addSxfyDialog, whose worker thread uploads any
 * attachment, calls ShowDataApplyHelpor and posts message 0 or -1 to the handler. On 0 the handler
 * saves basic fields to shared preferences and shows a dialog; that dialog's close button posts
 * -110, which reopens ShowNormalWsfyMainActivity and finishes this screen.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.io.File;

/**
 * 显示失信反映最终确定内容
 */
public class ShowNormalWsfySureActivity extends ShowModelQgptActivity {
	/**
	 * Refers to this activity and is used for the helper, the dialogs and the navigation intent.
	 */
	private Context context = this;
	private String dw_id;
	private String dw_name;
	private String name_str;
	private String sex_str;
	private String sfzh_str;
	private String phone_str;
	private String czdz_str;
	private String sxlx_name;
	private String sxlx_id;
	private String rklx_str;
	private String jjqk_str;
	private String fysx_str;
	private String sjly_id;
	private String sjly_name;

	/**
	 * @说明 代递见人的Id
	 */
	private String ddjr_id;
	/**
	 * @说明 代递见人的名字
	 */
	private String ddjr_name;

	/**
	 * @说明 代递见人的单位id
	 */
	private String ddjr_orgid;
	/**
	 * @说明 附件路径
	 */
	private String fj_path;
	/**
	 * @说明 网络处理
	 */
	private ShowWsfyHelpor helpor = null;
	/**
	 * @说明 是否是图片附件
	 */
	private boolean isImage = true;
	/**
	 * @说明 bitmaps
	 */
	private Bitmap bitmaps = null;
	/**
	 * @说明 进度条
	 */
	private ProgressDialog pdialog;
	/**
	 * @说明 当前失信反映的入口接收的实体类
	 */
	private FYXXdataInfo entry = null;

	/**
	 * @说明 是否显示代递见人的视图
	 */
	private boolean isShowDdjr = false;

	/**
	 * Created while the activity is being built, so it is bound to that thread's looper and runs
	 * the worker thread's results there. Codes: 0 is success, -1 is failure, -110 comes from the
	 * close button of the success dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The serial number in msg.obj is not read here; only the saved fields and the dialog
			// follow a success.
			if (msg.what == 0) {
				doCloseProgressDialog();
				doSavaWsfyBasicInfor();
				doColsedDialog(context, "提示","您所反映的事项已经成功提交，我们将尽快与您进行核实，请保持通讯畅通。欢迎使用'事项查询'随时跟踪办理进度！", handler);
			} else if (msg.what == -1) {
				doCloseProgressDialog();
				ShowFlagHelper.doColsedDialog(context, "提示", "网上反映提交失败，请稍后重试！");
				// The submit button was disabled in onClick, so failure re-enables it to allow a
				// retry.
				show_wsfy_submit.setEnabled(true);
			}else if(msg.what == -110){
				// 跳转到失行反映主页面finish 自身
				Intent intent = new Intent(context,ShowNormalWsfyMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// With CLEAR_TOP, an instance of the main activity already in the stack has the
				// activities above it cleared.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Proxy details are passed back only in proxy mode, so the main screen opens again
				// in that mode with the same unit and operator.
				if(isShowDdjr){
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_TAG, isShowDdjr);
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG, dw_id);
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, dw_name);
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_NAME_TAG, ddjr_name);
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ID_TAG, ddjr_id);
					intent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG, ddjr_orgid);
				}
				startActivity(intent);
				finish();
			}
		}

	};

	/**
	 * @说明 点击事件实现
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.show_wsfy_submit) {
				// 进行反映事项的提交
				show_wsfy_submit.setEnabled(false);
				addSxfyDialog();
			} else if (v.getId() == R.id.show_wsfy_resit) {
				finish();
			}
		}
	};
	private Button show_wsfy_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before addEvent, because addEvent looks up views with
		// findViewById.
		setContentView(R.layout.normal_show_wsfy_sure);
		initView();
		addEvent();
	}

	/**
	 * @方法功能说明:初始化 布局操作
	 */
	private void initView() {
		helpor = new ShowWsfyHelpor(context);
		// 获取传递的反映事项的实体类
		entry = (FYXXdataInfo) getIntent().getSerializableExtra(
				"SHOW_FLAG_WSFY_ENTRY"); 
	}

	/**
	 * @方法功能说明:监听事件
	 */
	private void addEvent() {
		// With no entry, only the error dialog is shown; neither button gets a listener and
		// show_wsfy_submit stays null.
		if (entry == null) {
			ShowFlagHelper.doColsedDialog(context, "提示", " 数据传输出错，请卸载改版本后重新安装！");
		} else {
			isShowDdjr = entry.isDdjrFlag();
			if (isShowDdjr) {
				// 显示代递见人的视图
				findViewById(R.id.show_wsfy_ddjr_layout).setVisibility(
						View.VISIBLE);
				// 代递见人实体
				ddjr_id = entry.getOpterPhone();
				// ddjr_id is filled from the operator phone value, and it is sent as the last
				// argument of the proxy submission.
				ddjr_name = entry.getOpterName();
				ddjr_orgid = entry.getOpterOrgId();
				setTextShow(ddjr_name, R.id.show_wsfy_ddjr);
				doSetTitleBar(true, "您事项登记的详情", false);
			} else {
				// 不显示代递见人的视图
				doSetTitleBar(true, "您反映事项的详情", false);
				findViewById(R.id.show_wsfy_ddjr_layout).setVisibility(
						View.GONE);
			}
			// Must run before any submission, because it fills the fields that the worker thread
			// and doSavaWsfyBasicInfor read.
			setContentStr();
			show_wsfy_submit = (Button) findViewById(R.id.show_wsfy_submit);
			show_wsfy_submit.setOnClickListener(clickListener);
			show_wsfy_submit.setEnabled(true);
			findViewById(R.id.show_wsfy_resit).setOnClickListener(
					clickListener);
		}
	}

	/**
	 * @方法功能说明:设置显示内容
	 */
	private void setContentStr() {
		// 办理单位
		dw_id = entry.getOrgid();
		dw_name = entry.getAccept_units();

		// 姓名
		name_str = entry.getName();
		// 性别
		sex_str = entry.getSex();
		String sex_strs = "";
		// Any value other than "0", null included, shows 男; the raw sex_str code, not this label,
		// is what gets submitted and saved.
		if ("0".equals(sex_str)) {
			sex_strs = "女";
		} else {
			sex_strs = "男";
		}
		// 身份证号码
		sfzh_str = entry.getCard_infor();
		// 手机号码
		phone_str = entry.getPhone();
		// 失信类型
		sxlx_name = entry.getSxlx_name();
		sxlx_id = entry.getSxlx();
		// 数据来源
		sjly_name = entry.getSjly_name();
		sjly_id = entry.getSjly();
		// 人口类型
		rklx_str = entry.getRk_leixing();
		String rklx_strs = "";
		// As with sex, only "0" maps to the first label and everything else maps to 流动人口; rklx_str
		// stays the raw code.
		if ("0".equals(rklx_str)) {
			rklx_strs = "常住人口";
		} else {
			rklx_strs = "流动人口";
		}
		// 常住地址
		czdz_str = entry.getHome_address();
		// 紧急情况
		jjqk_str = entry.getJj_chengdu();
		String jjqk_strs = "";
		// Only "0" shows 一般 and any other value shows 紧急.
		if ("0".equals(jjqk_str)) {
			jjqk_strs = "一般";
		} else {
			jjqk_strs = "紧急";
		}
		// 反映事项内容
		fysx_str = entry.getFy_shixinag();
		// 附件路径
		fj_path = entry.getFujian();
		// 判断附件类型
		if ("true".equals(entry.getId())) {
			// The attachment kind comes from the entry's id compared with "true": only that exact
			// string chooses the image upload, and anything else, null included, uses the file
			// upload.
			isImage = true;
		} else {
			isImage = false;
		}

		// 向视图层添加请求内容
		setTextShow(dw_name, R.id.show_wsfy_sldw);
		setTextShow(name_str, R.id.show_wsfy_xm);
		setTextShow(sex_strs, R.id.show_wsfy_xb);
		setTextShow(sfzh_str, R.id.show_wsfy_sfzh);
		setTextShow(phone_str, R.id.show_wsfy_sjhm);
		setTextShow(sxlx_name,R.id.show_wsfy_sxlx);
		setTextShow(sjly_name, R.id.show_wsfy_sjly);
		setTextShow(rklx_strs, R.id.show_wsfy_rklx);
		setTextShow(czdz_str, R.id.show_wsfy_czdz);
		setTextShow(jjqk_strs, R.id.show_wsfy_jjqk);
		setTextShow(fysx_str, R.id.show_wsfy_fysx);
		// An empty path shows 无 instead of leaving the layout's own text.
		if (StringUtils.notEmpty(fj_path)) {
			setTextShow(fj_path, R.id.show_wsfy_fjzl);
		} else {
			setTextShow("无", R.id.show_wsfy_fjzl);
		}
	}

	/**
	 * @方法功能说明:向失信反映服务层进行提交请求
	 */
	private void addSxfyDialog() {
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("数据上传中,请稍等...");
		// Not cancelable, so the spinner stays until the handler dismisses it on message 0 or -1.
		pdialog.setCancelable(false);
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setIndeterminate(false);
		pdialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// The same value "1" is sent with every submission.
				String fyfs_str =  "1";

				String fj_content = "";
				// 文件名称
				String fj_name = "";
				// 文件类型
				String file_type = "";

				// 如果附件类型不等于空，进行文件上传操作
				if (!StringUtils.empty(fj_path)) {
					// 获取文件的名称
					fj_name = new File(fj_path).getName();
					if (isImage) {
						// 压缩bitmap
						CompressedImage compressedImage = new CompressedImage();
						// The decoded bitmap is kept in a field so that doBitmapClear can recycle
						// it in onDestroy.
						bitmaps = compressedImage.getimage(fj_path);
						// 上传图片
						fj_content = helpor.doImageUpLoad(bitmaps);
					} else {
						fj_content = helpor.doFileUpLoad(fj_path);
					}
					// The type is taken from the path and, like fj_name, stays empty when there is
					// no attachment.
					file_type = helpor.getFileType(fj_path);
				}
				
				String result;
				// Proxy mode calls the longer method, which appends ddjr_orgid and ddjr_id to the
				// same arguments as the normal call.
				if(isShowDdjr){
					result = ShowDataApplyHelpor
							.getInstall(shared)
							.addGroupregisterWSFYdldj(dw_id, name_str,
									sex_str, phone_str, rklx_str, sfzh_str,
									czdz_str, sxlx_id, fysx_str, fyfs_str,
									fj_content, jjqk_str, sjly_id, fj_name,
									file_type, ddjr_orgid, ddjr_id);
				}else{
					result = ShowDataApplyHelpor.getInstall(shared)
							.addGroupregisterWSFY(dw_id, name_str, sex_str,
									phone_str, rklx_str, sfzh_str, czdz_str,
									sxlx_id, fysx_str, fyfs_str, fj_content,
									jjqk_str, sjly_id, fj_name, file_type);
				}

				// Success means the reply contains "1:" anywhere, and the text between the first
				// and second colon becomes the serial number; for example, "1:A7" gives "A7".
				if (result.contains("1:")) {
					// 说明提交信息超级成功
					String liuishui = result.split(":")[1];
					Message msg = new Message();
					msg.what = 0;
					msg.obj = liuishui;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-1);
				}
			}

		}).start();
	}

	private void doCloseProgressDialog() {
		// Called only from handler cases 0 and -1, which are posted after addSxfyDialog has
		// created pdialog.
		pdialog.dismiss();
	}

	/**
	 * @方法功能说明:获得TextView控件
	 * @param id
	 * @return
	 */
	private TextView getTextView(int id) {
		TextView textView = (TextView) findViewById(id);
		return textView;
	}

	/**
	 * @方法功能说明:
	 * @param param
	 *            显示内容
	 * @param id
	 *            ID
	 */
	private void setTextShow(String param, int id) {
		// Null or empty text leaves the view as the layout defined it.
		if (!StringUtils.empty(param)) {
			// 说明不是不是空内容
			getTextView(id).setText(param);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling frees the compressed attachment bitmap, if one was made, when the screen is
		// destroyed.
		doBitmapClear();
		helpor = null;
	}

	/**
	 * @方法功能说明:处理bitmap
	 */
	private void doBitmapClear() {
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	/**
	 * 提交后 dialog
	 * 
	 * @param context
	 * @param title
	 * @param message
	 */

	public void doColsedDialog(Context context, String title, String message,
	        final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(" 关    闭 ",
		        new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialogs, int which) {
				        // Only this button posts -110 and causes the navigation; touching outside
				        // closes the dialog without posting, so the user stays on this screen.
				        handler.sendEmptyMessage(-110);
				        dialogs.cancel();
			        }
		        });

		AlertDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}
	
	/**
	 * @说明 当办理成功后，进行缓存的存储
	 */
	public void doSavaWsfyBasicInfor() {
		// Stores only the unit, name, sex, ID number, phone, address and population type under the
		// ShowFlagHelper keys; commit writes synchronously before the dialog appears.
		SharedPreferences.Editor editor = shared.edit();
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
