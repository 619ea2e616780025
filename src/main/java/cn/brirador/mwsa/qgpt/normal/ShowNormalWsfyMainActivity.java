/*
 * Hosts the form fragment for registering a reported matter and wires it to this activity's
 * handler. initView reads the launching intent to choose among person-login, proxy-registration
 * and plain modes, builds the fragment with the matching fields, then gives it shared data and the
 * handler; addEvent puts it on screen. Attachment picks return through onActivityResult, which
 * stores a path and sends message 0 so the handler can check it before passing it to the fragment.
 * A record received in message -88 is kept in info, saved and restored with the instance state,
 * and handed back to the fragment on resume.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyMainFragment;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.io.File;

/**
 * 网上反映事项登记的主界面
 */
public class ShowNormalWsfyMainActivity extends ShowModelQgptActivity {

	private Context context = this;
	private FragmentManager manager;
	private ShowWsfyMainFragment wsfyFragment;
	private boolean isDldjFlag = false;// 是否是代办登记模式的标识
	private String ddjr_orgid;// 事项登记的机构ID
	private String ddjr_orgname;// 事项登记的机构名称
	/**
	 * The operator's name and id; filled only in proxy-registration mode.
	 */
	private String ddjrName;
	private String ddjrId;
	private String ddjr_opter_orgid;// 经办人所在的机构ID
	// 选择上传的附件信息
	private String fj_path;// 上传办事资料的附件路径
	/**
	 * Decides in the handler whether the attachment skips the file existence and size checks.
	 */
	private boolean isImage = true;// 上传的是否是图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_wsfy_main);
		initView();
		addEvent();
	}

	private void initView() {
		manager = getSupportFragmentManager();
		isDldjFlag = this.getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_WSFY_DLDJ_TAG, false);
		if (isDldjFlag) {
			ddjr_orgid = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			ddjr_orgname = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
			ddjrName = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_NAME_TAG);
			ddjrId = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ID_TAG);
			ddjr_opter_orgid = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG);
			doSetTitleBar(true, "事项登记", false);
		} else {
			String titleName = getIntent().getStringExtra(
					"FLAG_WSFY_SHOW_TITLENAME");
			doSetTitleBar(true, titleName, false);
		}
		// Person login is checked before proxy mode; the operator fields passed with it are set
		// only when the proxy flag is also on, and are null otherwise.
		boolean isPersonRegist = getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_WSFY_PERSON_LOGIN_TAG, false);
		// 自然人登录判断
		if (isPersonRegist) {
			ddjr_orgid = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			ddjr_orgname = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
			String userName = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_PERSON_USERNAME_TAG);
			String address = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_PERSON_ADDRESS_TAG);
			String phone = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_PERSON_PHONE_TAG);
			int sex = getIntent().getIntExtra(
					ShowFlagHelper.FLAG_WSFY_PERSON_SEX_TAG, 0);
			String idNumber = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_PERSON_IDNUMBER_TAG);
			wsfyFragment = ShowWsfyMainFragment.getInstalls(isDldjFlag,
					ddjrName, ddjrId, ddjr_opter_orgid, ddjr_orgid,
					ddjr_orgname, isPersonRegist, userName, address, phone, sex,
					idNumber);
		} else {
			// 是否是代办登记模式
			if (isDldjFlag) {

				wsfyFragment = ShowWsfyMainFragment.getInstalls(isDldjFlag,
						ddjrName, ddjrId, ddjr_opter_orgid, ddjr_orgid,
						ddjr_orgname, isPersonRegist, null, null, null, 0, null);
			} else {
				wsfyFragment = ShowWsfyMainFragment.getInstalls(isDldjFlag,
						null, null, null, null, null, isPersonRegist, null,
						null, null, 0, null);
			}
		}
		// 重建时沿用恢复出的碎片，下面再给它设置共享数据与回调
		Fragment old = manager.findFragmentById(R.id.showContent);
		// After recreation the system has already restored a fragment, so the instance built above
		// is dropped; a recreated fragment does not keep the shared data or handler it had, so
		// both are set again below.
		if (old instanceof ShowWsfyMainFragment) {
			wsfyFragment = (ShowWsfyMainFragment) old;
		}
		boolean isHasOrg = getIntent().getBooleanExtra(
				"FLAG_IS_HAS_ORG_TAG", false);
		// When set, the organization extras are read again and passed to the fragment along with
		// the shared data.
		if (isHasOrg) {
			ddjr_orgid = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
			ddjr_orgname = getIntent().getStringExtra(
					ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
			wsfyFragment.setShared(shared, ddjr_orgid, ddjr_orgname);
		} else {
			wsfyFragment.setShared(shared);
		}
		wsfyFragment.setHandler(handler);
	}

	private void addEvent() {
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.showContent, wsfyFragment);
		ft.commit();
		Intent intent = new Intent(context, ShowUpLoadService.class);
		// The service is started on every creation of this activity, including recreation.
		intent.putExtra("FLAG_CHOICE_POSITION", 0);
		this.startService(intent);
	}

	/**
	 * Latest record from a -88 message; null until one arrives, and it is what gets saved and
	 * restored.
	 */
	private FYXXdataInfo info = null;

	@Override
	protected void onResume() {
		super.onResume();
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(this, "提 示", "网络连接失败，请检测网络是否通畅！");
		}
		// On recreation onRestoreInstanceState runs before onResume, so the fragment receives the
		// same record twice.
		wsfyFragment.setInitEntry(info);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored even when null; the restore then reads back null.
		outState.putSerializable("savedInstanceState", info);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		info = (FYXXdataInfo) savedInstanceState
				.getSerializable("savedInstanceState");
		wsfyFragment.setInitEntry(info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Finishes any activity still running that was started with this request code.
			this.finishActivity(requestCode);
			if (requestCode == ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE) {// 取得选择办理单位返回的结果
				String dw_name = data.getStringExtra("name");
				String dw_id = data.getStringExtra("id");
				wsfyFragment.setSldwInfor(dw_id, dw_name);
			} else if (requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE) {
				// A camera shot returns no path in its intent; the path comes from the fragment's
				// helper instead.
				ShowWsfyHelpor helpor = wsfyFragment.getHelpor();
				fj_path = helpor.getFj_path();
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {
				// A gallery pick returns a content Uri, which is turned into a file path here.
				fj_path = new ShowPhotosChoiceHelpor().getPath(context,
						data.getData());
				isImage = true;
				handler.sendEmptyMessage(0);
			} else if (requestCode == ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE) {
				isImage = false;
				fj_path = data
						.getStringExtra("SHOW_CHOICE_FILE_PATH");
				handler.sendEmptyMessage(0);
			}

		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == -1) {// 提示信息处理
				ShowToast(msg.obj.toString());
			} else if (msg.what == 10) {
				wsfyFragment.doCloseProgressDialog();
				ShowFlagHelper
						.doColsedDialog(
								context,
								"提示",
								"您所反映的事项已经成功提交，我们将尽快与您进行核实，请保持通讯畅通。欢迎使用'事项查询'随时跟踪办理进度！");
				wsfyFragment.doResit();
			} else if (msg.what == 11) {
				wsfyFragment.doCloseProgressDialog();
				ShowFlagHelper.doColsedDialog(context, "提示", "网上反映提交失败，请稍后重试！");
			} else if (msg.what == 0) {
				// Images go through without checks; other files must exist and be smaller than 10
				// * 1024 * 1024 = 10,485,760 bytes, so a file of exactly that size is refused.
				if (StringUtils.empty(fj_path)) {
					ShowToast("上传附件选择为空！");
				} else {
					if (isImage) {
						wsfyFragment.setFj_path(fj_path, isImage);
					} else {
						File file = new File(fj_path);
						if (file.exists()) {
							if (file.length() < 10 * 1024 * 1024) {
								wsfyFragment.setFj_path(fj_path, isImage);
							} else {
								ShowToast("选择上传的文件过大！");
							}
						} else {
							ShowToast("选择上传的文件未能找到！");
						}

					}
				}
			} else if (msg.what == -20) {// 验证码获取失败
				ShowToast("验证码获取失败，请稍后重试");
				wsfyFragment.doCloseProgressDialog();
				// Zero seconds sent to the fragment, so no countdown is shown after a failed
				// request.
				wsfyFragment.setCurrentSecond(0);
			} else if (msg.what == -22) {// 验证码已发送，开始倒计时

				hideSoftInputView();
				// Starts the countdown at 60 seconds; -23 messages then carry the remaining
				// seconds in arg1.
				currentSeconds = 60;
				wsfyFragment.doCloseProgressDialog();
				wsfyFragment.setCurrentSecond(currentSeconds);
			} else if (msg.what == -23) {
				// 已经获取操作后的时间显示
				currentSeconds = msg.arg1;
				wsfyFragment.setCurrentSecond(currentSeconds);
			} else if (msg.what == -2) {// 失败后处理，这里主要失去焦点以隐藏输入键盘即可
				hideSoftInputView();
			} else if (msg.what == -88) {
				// 保存可恢复的反映信息
				info = (FYXXdataInfo) msg.obj;
			} else if (msg.what == -5) {
				// Message -5 closes the screen.
				finish();
			}
		};
	};
	// 时间控制
	private int currentSeconds = 60;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The instance state has already been written by this point, so clearing info does not
		// lose a record the system will restore.
		info = null;
	}
}
