/*
 * Runs the settings screen: logout, account sign-out, password change, cache clearing, update
 * check, help and the common-opinions page. One click listener dispatches on view id. Password
 * change and update check each show a shared ProgressDialog and start a worker thread. That thread
 * reports back through one Handler using result codes, and the Handler closes the progress dialog
 * and shows an outcome dialog. onCreate must call initView before addEvent, because the Handler
 * and the listener use model and opterID, which initView assigns.
 */
package cn.brirador.mwsa;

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

import cn.brirador.mwsa.help.Help_WebView;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.ShowQgptHomeMainActivity;
import cn.brirador.mwsa.qgpt.set.ShowQgptSettingRecodeActivity;
import cn.brirador.mwsa.sets.ShowSetDetailsMainActivity;
import cn.brirador.mwsa.update.MyPackageManager;
import cn.brirador.mwsa.utils.UpdateAPP;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLoginHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;

import java.io.File;

/**
 * 设置公共页面
 *
 */

public class ShowSettingActivity extends ShowModelQgptActivity{
	// 应用的上下文对象
	private Context context = this;
	/**
	 * Operator id read in initView; it is passed with both passwords to the password-change call.
	 */
	private String opterID;
	/**
	 * Shared by the password and update flows; each Handler branch closes whichever progress
	 * dialog was shown last.
	 */
	private ProgressDialog dialog;
	private UpdateAPP updateAPP;
	private ApplicationModel model;
	
	/**
	 * 消息处理器
	 */
	private Handler handler = new Handler(){
		// Codes -1, 0 and 1 are password-change results, with -1 carrying the error text in obj.
		// -201, -200 and -12 are update-check results. -100 clears the login flag and returns to
		// the home screen. -101 does nothing.
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				// 失败
				dialog.dismiss();
				// 添加对话框
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
			}else if (msg.what == 0) {
				// 成功了
				dialog.dismiss();
				// 添加对话框
				ShowFlagHelper.doColsedDialog(context, "提示", "修改密码成功，请记住修改后的密码");
			}else if (msg.what == 1) {
				// 失败了
				dialog.dismiss();
				// 添加对话框
				ShowFlagHelper.doColsedDialog(context, "提示", "修改密码失败，请稍后再试");
			}else if (msg.what == -100) {
				// 退出应用程序了
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				// 转到主页面
				Intent intent = new Intent(context, ShowQgptHomeMainActivity.class);  
				// CLEAR_TOP removes the activities above an existing home screen, and finish
				// removes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    finish();
			}else if (msg.what == -101) {
				// 退出应用程序了
			}else if (msg.what == -201) {
				// 已经是最新版本
				dialog.cancel();
				// 添加对话框
				ShowFlagHelper.doColsedDialog(context, "更新提示", "该版本已经为最新版本");
			}else if (msg.what == -200) {
				dialog.cancel();
				// 有新版本，执行更新
				updateAPP.updateOldApp(model);
			}else if (msg.what == -12) {
				dialog.cancel();
				// 检测更新时网络异常
				ShowFlagHelper.doColsedDialog(context, "更新提示", "检测更新时网络出现了异常，请检测网络！");
			}
		};
	};
	
	/**
	 * 点击事件触发监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		// The cache branch deletes everything under the QunGongSystem folder on external storage
		// whose last-modified time is before the current moment, then reports completion without
		// checking the deleted count.
		public void onClick(View v) {
			if (v.getId() == R.id.qgpt_setting_exit) {
				// 执行退出逻辑
				ShowFlagHelper.doExitDialog(context, model);
			}else if (v.getId() == R.id.qgpt_setting_xtxx) {
				// 系统消息
				goActivity(ShowQgptSettingRecodeActivity.class);
			}else if (v.getId() == R.id.qgpt_setting_dcyy) {
				// 添加对话框
				ShowFlagHelper.doSureDialog(context, "提示", 
						"确定注销当前登录的账号？注销后可重新登录进入该系统！", handler);
			}else if (v.getId() == R.id.remend_password) {
				// 修改密码事件
				doRemendingPassWordDialog();
			}else if (v.getId() == R.id.setting_clearn) {
				// 清除数据
				clearCacheFolder(new File(Environment.getExternalStorageDirectory() + "/QunGongSystem/"), System.currentTimeMillis());
				// 提交对话框
				ShowFlagHelper.doColsedDialog(context, "清除历史提示", "已经清除该应用的历史缓存！");
				
			}else if (v.getId() == R.id.setting_reflush) {
				// 检测更新事件
				// 添加遮罩事件
				dialog = ProgressDialog.show(context, "",
						"获取服务请求中，请等待...");
				// 获取升级APP对象
				updateAPP = new UpdateAPP(context);
				// The network check runs off the main thread. A true result posts -200, which
				// starts the download; false posts -201; a NetException posts -12.
				new Thread() {
					public void run() {
						try {
							// 判断是否升级了
							boolean flags = updateAPP.isUpdateApp();
							// 发送消息
							if (flags) {
								// 下载应用的事件
								handler
										.sendEmptyMessage(-200);
							} else {
								handler
										.sendEmptyMessage(-201);
							}
						} catch (NetException e) {
							// 通知失败了
							handler.sendEmptyMessage(-12);
						}
					};
				}.start();
			}else if (v.getId() == R.id.set_details) {
				// 常用意见
				Intent intent = new Intent(context, ShowSetDetailsMainActivity.class);
				startActivity(intent);
				// 帮助页面
			}else if (v.getId() == R.id.setting_help) {
				// 帮助页面
				Intent intent = new Intent(context, Help_WebView.class);
			    startActivity(intent);
			}
		}
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_setting);
		initView();
		addEvent();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		// model is assigned here, not in onCreate, so any code that uses model or opterID must run
		// after initView.
		model = (ApplicationModel) getApplication();
		// 加入到管理类中
		model.addActivity(this);
		opterID = model.shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		// 设置标题栏
		doSetTitleBar(true, "系统设置", false);
	}
	
	/**
	 * 添加事件
	 */
	private void addEvent(){
		// 获取是否显示常用意见
		boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		// 对于领导，隐藏常用意见
		boolean isLeader = shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		// Leaders and outside users both lose the common-opinions entry. Outside users also lose
		// system messages, which are otherwise forced visible.
		if (isLeader) {
			// 隐藏常用意见
			findViewById(R.id.set_details).setVisibility(View.GONE);
		}
		// 对于外来人员，隐藏常用意见
		if (isFromOther) {
			// 隐藏常用意见
			findViewById(R.id.set_details).setVisibility(View.GONE);
			
		}
		// 外来人员，隐藏系统消息通知
		if (isFromOther) {
			// 隐藏系统消息
			findViewById(R.id.qgpt_setting_xtxx).setVisibility(View.GONE);
		}else {
			// 显示系统消息
			findViewById(R.id.qgpt_setting_xtxx).setVisibility(View.VISIBLE);
		}
		// 系统消息
		findViewById(R.id.qgpt_setting_xtxx)
				.setOnClickListener(clickListener);
		// 执行退出逻辑
		findViewById(R.id.qgpt_setting_exit).setOnClickListener(clickListener);
		// 注销账号
		findViewById(R.id.qgpt_setting_dcyy)
				.setOnClickListener(clickListener);
		// 修改密码
		findViewById(R.id.remend_password)
				.setOnClickListener(clickListener);
		// 清除历史缓存
		findViewById(R.id.setting_clearn).setOnClickListener(clickListener);
		
		// 系统升级
		TextView setting_reflush = (TextView) findViewById(R.id.setting_reflush);
		// Listeners are attached even to views hidden above; a hidden view receives no taps.
		setting_reflush
				.setOnClickListener(clickListener);
		// 帮助页面
		findViewById(R.id.setting_help).setOnClickListener(
				clickListener);
		// 显示常用意见
		findViewById(R.id.set_details).setOnClickListener(clickListener);
		
		
		// 获取应用信息
		String version = MyPackageManager.getLocalVerCode(context);
		// 显示版本信息
		setting_reflush.setText("检查版本更新 (V" + version + ")");
	}
	
	
	/**
	 * 执行密码修改操作
	 */
	private void doRemendingPassWordDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("修改密码");
		// 创建视图对象
		View view = LayoutInflater.from(context).inflate(
				R.layout.show_remend_pin_view, null);
		builder.setContentView(view);
		// 获取编辑框
		final EditText oldPassword = (EditText) view
				.findViewById(R.id.old_pin_name);
		// 最新密码
		final EditText nowPassword = (EditText) view
				.findViewById(R.id.now_pin_name);
		builder.setOkButton("确   定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogs, int which) {
				// 获得最新密码和就密码值
				final String oldPass = getEditTextShow(oldPassword);
				// Spaces are stripped from both fields before they are sent, so "a b c" is
				// submitted as "abc".
				final String nowPass = getEditTextShow(nowPassword);
				// 添加遮罩
				dialog = ProgressDialog.show(context, "",
						"修改密码中，请等待...");
				// The request runs on a worker thread and reports through handler with code -1, 0
				// or 1, each of which dismisses the progress dialog.
				new Thread() {
					public void run() {
						// 执行修改密码
						ShowLoginHelpor.getInstall(model.shared).doRemendPasswordEvent(oldPass, nowPass, opterID, handler);
					};
				}.start();
				// 关闭对话框
				dialogs.cancel();
			}
		});
		// 取消按钮
		builder.setCancelButton("取   消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogs, int which) {
				dialogs.cancel();
			}
		});
		// 创建出来
		CustomDialog dialogs = builder.create();
		// Tapping outside the input dialog cancels it without sending anything.
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}
	
	/**
	 * 获得编辑框中去除空格后的文本
	 * @param editText
	 * @return
	 */
	private String getEditTextShow(EditText editText){
		String param = editText.getText().toString();
		// Only the plain space character is removed; an empty field returns "".
		return (StringUtils.empty(param) ? "" : param.replace(" ", ""));
	}
	
	/**
	 * 清除缓存数据
	 * @param dir
	 * @param numDays
	 * @return
	 */
	private int clearCacheFolder(File dir, long numDays) {
		// 删除的文件数量
		int deletedFiles = 0;
		// numDays holds a millisecond timestamp used as the cutoff, not a number of days.
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// 递归清楚文件夹
					if (child.isDirectory()) {
						// Each subdirectory is emptied first, so its own delete below can succeed
						// when every child was removed.
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						// Only files and directories that were actually deleted add to the count.
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				// An exception ends the walk of the current directory only; counts from a
				// recursive call that already returned are kept by the parent.
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
}
