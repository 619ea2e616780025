/*
 * Writes error-level logs only in debug mode, tagged "debug" when the name is empty. debug() and
 * jpushHeadFlag follow the isDebug field set by setDebug, while e() asks PackageUtiles whether the
 * APK is debuggable.
 */
package cn.brirador.frame.utils;

import android.util.Log;

public class WALog {

	public static boolean isDebug = false;

	public static void setDebug(boolean misDebug) {
		isDebug = misDebug;
	}

	/**
	 * wa 日志输出
	 * 
	 * @param name
	 * @param message
	 */
	public static void debug(String name, String message) {
		if (isDebug) {
			if (StringUtils.empty(name)) {
				Log.e("debug", message);
			} else {
				Log.e(name, message);
			}
		}
	}

	/**
	 * 文本日志
	 * 
	 * @param name
	 * @param message
	 */
	public static void e(String name, String message) {
		boolean isDebug = PackageUtiles.getInstance().isApkDebugable();
		if (isDebug) {
			if (StringUtils.empty(name)) {
				Log.e("debug", message);
			} else {
				Log.e(name, message);
			}
		}
	}

	/**
	 *  返回标记
	 * 
	 * @return
	 */
	public static String jpushHeadFlag() {
		return isDebug?"a":"";
	}

	/**
	 *  返回标记
	 * 
	 * @return
	 */
	public static String jpushHeadFlag(String flag) {
		if (isDebug) {// 调试模式
			if (StringUtils.empty(flag)) {
				// In debug mode a non-empty flag is kept and only an empty one becomes "a";
				// outside debug the result is "".
				flag = "a";
			}
		} else {//线上
			flag = "";
		}
		return flag;
	}

}
