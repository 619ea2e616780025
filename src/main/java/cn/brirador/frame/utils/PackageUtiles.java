/*
 * Lazily created singleton over the application context that reads the version code once at
 * creation and answers the app label and debuggable flag on each call.
 */
package cn.brirador.frame.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brirador.frame.App;

/**
 * 应用包信息: 应用名、版本号、是否调试包
 */
public class PackageUtiles {

	private static PackageUtiles utiles = null;

	/**
	 * Field initializers run before the constructor body, so App.getInstance must return a live
	 * application when getInstance is first called.
	 */
	private Context context = App.getInstance().getApplicationContext();

	/**
	 * 版本号
	 */
	public int verCode;

	private PackageUtiles() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Read once, so the value stays fixed for the life of the singleton.
			verCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			verCode = 0;
		}
	}

	public static PackageUtiles getInstance() {
		if (utiles == null)
			utiles = new PackageUtiles();
		return utiles;
	}

	/**
	 * 应用名称
	 */
	public String getAppname() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * 是否为调试包
	 */
	public boolean isApkDebugable() {
		// True when the FLAG_DEBUGGABLE bit is set in the application flags, as it is for debug
		// builds.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
