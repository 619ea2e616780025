/*
 * Application subclass kept as a static singleton for getInstalls; it is set in onCreate, so
 * getInstalls returns null before the application is created. onCreate opens the private
 * preferences and reads the device ID, line number and version name. It then installs UnCeHandler
 * as the default uncaught exception handler, initialises push, and registers a receiver that
 * reopens the public home page.
 */
package cn.brirador.mwsa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.brirador.frame.App;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.jpush.android.api.JPushInterface;

/**
 * 应用程序: 保存登录信息的 shared(PRIVATE_PERSON_LOGIN)、手机号与IMEI、版本号,
 * 安装异常处理(UnCeHandler)并初始化推送。
 */
public class ApplicationModel extends App {

	private static ApplicationModel model;

	public SharedPreferences shared;
	public TelephonyManager TelePhoneManager;
	public String telePhone = "";
	public String telePhoneIME = "";
	public String appVersion = "";

	public static ApplicationModel getInstalls() {
		return model;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		model = this;
		shared = getSharedPreferences(ShowFlagHelper.SHARED_FILE_NAME, Context.MODE_PRIVATE);
		TelePhoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// String.valueOf turns a null result into the text "null"; a SecurityException leaves
			// both fields as empty strings.
			telePhoneIME = String.valueOf(TelePhoneManager.getDeviceId());
			telePhone = String.valueOf(TelePhoneManager.getLine1Number());
		} catch (SecurityException e) {
			// 未授予读取手机状态权限
		}
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this, getString(R.string.app_name)));
		JPushInterface.init(this);
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching this receiver.
		registerReceiver(backToHomeReceiver, new IntentFilter("CQQG_BACK_TO_HOME_PAGE_INTENT"), Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 添加Activity, exit()时一并关闭
	 */
	public void addActivity(Activity activity) {
		add(activity);
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both count as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 标题栏“主页”与注销登录发出的广播：回到公众首页
	 */
	private BroadcastReceiver backToHomeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent home = new Intent(context, ShowQgptHomeMainActivity.class);
			// NEW_TASK is needed to start an activity from the application context; CLEAR_TOP
			// removes activities above an existing home instance.
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
		}
	};
}
