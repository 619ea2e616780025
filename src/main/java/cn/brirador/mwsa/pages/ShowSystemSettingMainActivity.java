/*
 * Settings screen where every entry shares one click listener, which opens sub-screens, shows
 * dialogs, clears a cache folder or starts background work. initView sets model and the operator
 * id before addEvent hides entries by role flags and wires up the listener. The password change
 * and the update check run on threads and report back through the handler by message code. The
 * click paths assign dialog, and for the update check updateAPP, before their threads start, and
 * the handler then closes that dialog.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowQgptHomeMainActivity;
import cn.brirador.mwsa.ShowQgptWebPagesActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sets.ShowSetDetailsMainActivity;
import cn.brirador.mwsa.update.MyPackageManager;
import cn.brirador.mwsa.utils.UpdateAPP;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLoginHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;

import java.io.File;

public class ShowSystemSettingMainActivity extends ShowModelQgptActivity {
	private Context context = this;
	private String opterID; // 用户ID
	private ProgressDialog dialog;
	private UpdateAPP updateAPP;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes -1, 0 and 1 report the password change: -1 shows the text in msg.obj, 0 is
			// success and 1 is failure; each first dismisses the progress dialog.
			if (msg.what == -1) {
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
			} else if (msg.what == 0) {
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示",
						"修改密码成功，请记住修改后的密码");
			} else if (msg.what == 1) {
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "修改密码失败，请稍后再试");
			} else if (msg.what == -100) { // 注销登录
				// commit writes the logged-out flag synchronously before the home screen starts;
				// CLEAR_TOP closes any activities above an existing home instance, and finish
				// closes this one.
				model.shared
						.edit()
						.putBoolean(ShowFlagHelper.FLAG_IS_LOGIN,
								false).commit();
				Intent intent1 = new Intent(context,
						ShowQgptHomeMainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				finish();
			} else if (msg.what == -101) {
				
			} else if (msg.what == -201) {
				// Codes -201, -200 and -12 come from the update-check thread and mean, in turn,
				// already up to date, update available, and network failure.
				dialog.cancel();
				ShowFlagHelper.doColsedDialog(context, "更新提示", "该版本已经为最新版本");
			} else if (msg.what == -200) {
				dialog.cancel();
				// Uses the UpdateAPP instance stored by the click that started the check.
				updateAPP.updateOldApp(model);
			} else if (msg.what == -12) {
				dialog.cancel();	
				ShowFlagHelper.doColsedDialog(context, "更新提示", "检测更新时网络出现了异常，请检测网络！");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_system_setting);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// Defaults to an empty id when none is stored; it is passed along with the password
		// change.
		opterID = model.shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		doSetTitleBar(true, "系统设置", false);
	}

	private void addEvent() {
		boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		boolean isLeader = shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		// Leaders and from-other users both lose the details entry; only from-other users lose
		// system messages.
		if (isLeader || isFromOther) {
			findViewById(R.id.set_details).setVisibility(View.GONE);
		}
		if (isFromOther) {
			findViewById(R.id.qgpt_setting_xtxx).setVisibility(View.GONE);
		} else {
			findViewById(R.id.qgpt_setting_xtxx).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.qgpt_setting_xtxx).setOnClickListener(clickListener);
		findViewById(R.id.qgpt_setting_exit).setOnClickListener(clickListener);
		findViewById(R.id.qgpt_setting_dcyy).setOnClickListener(clickListener);
		findViewById(R.id.remend_password).setOnClickListener(clickListener);
		findViewById(R.id.setting_clearn).setOnClickListener(clickListener);
		TextView setting_reflush = (TextView) findViewById(R.id.setting_reflush);
		setting_reflush.setOnClickListener(clickListener);
		findViewById(R.id.setting_help).setOnClickListener(clickListener);
		findViewById(R.id.set_details).setOnClickListener(clickListener);
		findViewById(R.id.setting_about).setOnClickListener(clickListener);
		
		String version = MyPackageManager.getLocalVerCode(context);
		setting_reflush.setText("检查版本更新 (V" + version + ")");
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qgpt_setting_exit) { // 退出
				ShowFlagHelper.doExitDialog(context, model);
			} else if (v.getId() == R.id.qgpt_setting_xtxx) { // 系统消息
				goActivity(ShowSystemSettingRecodeActivity.class);
			} else if (v.getId() == R.id.qgpt_setting_dcyy) { // 登出
				ShowFlagHelper.doSureDialog(context, "提示", "确定注销当前登录的账号？注销后可重新登录进入该系统！", handler);
			} else if (v.getId() == R.id.remend_password) {
				doRemendingPassWordDialog();
			} else if (v.getId() == R.id.setting_clearn) {
				// The cutoff is the current time, so every file and emptied folder last modified
				// before this tap is deleted; the confirmation shows whatever the count.
				clearCacheFolder(new File(Environment.getExternalStorageDirectory()
						+ "/QunGongSystem/"), System.currentTimeMillis());
				ShowFlagHelper.doColsedDialog(context, "清除历史提示",
						"已经清除该应用的历史缓存！");
			} else if (v.getId() == R.id.setting_reflush) {
				// dialog and updateAPP must be set here, before the thread starts, because the
				// handler cancels the dialog and calls updateOldApp on them.
				dialog = ProgressDialog.show(context, "", "获取服务请求中，请等待...");
				updateAPP = new UpdateAPP(context);
				new Thread() {
					public void run() {
						try {
							boolean flags = updateAPP.isUpdateApp();
							if (flags) {
								handler.sendEmptyMessage(-200);
							} else {
								handler.sendEmptyMessage(-201);
							}
						} catch (NetException e) {
							// A NetException becomes code -12; other exceptions are not caught
							// here.
							handler.sendEmptyMessage(-12);
						}
					};
				}.start();
			} else if (v.getId() == R.id.set_details) {
				Intent intent1 = new Intent(context, ShowSetDetailsMainActivity.class);
				startActivity(intent1);
			} else if (v.getId() == R.id.setting_help) {
				Intent zyzIntent = new Intent(context, ShowQgptWebPagesActivity.class);
				zyzIntent.putExtra("FLAG_URL_TITLE", getString(R.string.setting_help));
				zyzIntent.putExtra("FLAG_URL_TAG", "file:///android_asset/help/Help.html");
				startActivity(zyzIntent);
			} else if (v.getId() == R.id.setting_about) { // 关于
				goActivity(ShowSystemSettingAboutActivity.class);
			}
		}
	};

	private void doRemendingPassWordDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("修改密码");
		View view = LayoutInflater.from(context).inflate(R.layout.show_remend_pin_view, null);
		builder.setContentView(view);
		
		final EditText oldPassword = (EditText) view.findViewById(R.id.old_pin_name);
		final EditText nowPassword = (EditText) view.findViewById(R.id.now_pin_name);
		builder.setOkButton("确   定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogs, int which) {
				// The field values are read when OK is pressed, with all spaces removed.
				final String oldPass = getEditTextShow(oldPassword);
				final String nowPass = getEditTextShow(nowPassword);
				dialog = ProgressDialog.show(context, "", "修改密码中，请等待...");
				new Thread() {
					public void run() {
						// Runs off the main thread with the operator id from initView and this
						// activity's handler.
						ShowLoginHelpor.getInstall(model.shared).doRemendPasswordEvent(oldPass, nowPass, opterID, handler);
					};
				}.start();
				// The input dialog closes at once while the progress dialog stays up.
				dialogs.cancel();
			}
		});
		builder.setCancelButton("取   消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogs, int which) {
								dialogs.cancel();
							}
						});
		CustomDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}
	
	private String getEditTextShow(EditText editText) {
		String param = editText.getText().toString();
		// Example: " ab c " becomes "abc", and empty input becomes an empty string.
		return StringUtils.empty(param) ? "" : param.replace(" ", "");
	}
	
	/**
	 * <P>清除应用缓存的文件夹目录文件
	 * @param dir
	 * @param numDays
	 * @return
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		// numDays is compared directly with lastModified, which is in milliseconds since the
		// epoch, so it acts as a time cutoff.
		if (dir != null && dir.isDirectory()) {
			try {
				// listFiles can return null on an I/O error; the exception that follows, like any
				// other, is caught below and ends the loop for this folder.
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						// Children are cleared first so the directory itself can be deleted if it
						// ends up empty, since File.delete fails on a non-empty directory.
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
}
