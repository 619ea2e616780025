/*
 * Compares a dotted server version with the app's own versionName, one "." segment at a time as
 * integers. isNewVersion reads the local name through getLocalVerCode and turns each segment into
 * a number with parse.
 */
package cn.brirador.mwsa.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本地版本信息与服务器版本比较
 */
public class MyPackageManager {

	/**
	 * 本地版本号(versionName, 如 "1.0")
	 */
	public static String getLocalVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup failed, so the local version is treated as empty; "" splits to one empty
			// segment, which parse reads as 0.
			return "";
		}
	}

	/**
	 * 服务器版本号是否比本地新: 按"."分段逐段比较数字
	 */
	public static boolean isNewVersion(Context context, String serverVersion) {
		String[] server = serverVersion.trim().split("\\.");
		String[] local = getLocalVerCode(context).split("\\.");
		// Runs to the longer of the two lengths and treats a missing segment as 0. Server "1.2.1"
		// against local "1.2" compares 1=1, 2=2, then 1>0, so it returns true. "1.0" against "1"
		// is equal in every segment and falls through to false.
		for (int i = 0; i < Math.max(server.length, local.length); i++) {
			int s = i < server.length ? parse(server[i]) : 0;
			int l = i < local.length ? parse(local[i]) : 0;
			if (s != l) {
				return s > l;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			// A segment that is not a number, such as "2b", counts as 0 rather than stopping the
			// comparison.
			return 0;
		}
	}
}
