/*
 * Holds the preference key names for ykt login data and two stateless helpers: one formats a
 * seconds count as a clock string, one classifies a path as audio by its extension.
 */
package cn.brirador.mwsutils;

/**
 * 远程课堂(ykt)的配置键与工具方法
 */
public class YktFlagHelper {
	public static final String YKT_IS_LOGIN = "YKT_IS_LOGIN";
	public static final String YKT_USER_ID = "YKT_USER_ID";
	public static final String YKT_LOGIN_ACCOUNT = "YKT_LOGIN_ACCOUNT";
	public static final String YKT_LOGIN_PASSWORD = "YKT_LOGIN_PASSWORD";

	/**
	 * 秒数转为时长 "mm:ss" (满一小时为 "hh:mm:ss"), 非数字原样返回
	 */
	public static String long2time(String seconds) {
		long total;
		try {
			// A null argument throws in trim and is caught, so null comes back unchanged.
			total = Long.parseLong(seconds.trim());
		} catch (Exception e) {
			return seconds;
		}
		// E.g. "3725" gives h 1, m 2, s 5 and "01:02:05"; "125" gives "02:05".
		long h = total / 3600, m = total % 3600 / 60, s = total % 60;
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	/**
	 * 按扩展名判断是否为音频文件(音频课程不显示画面)
	 */
	public static boolean isAudioFile(String path) {
		if (path == null) {
			return false;
		}
		// Lower-casing lets ".MP3" match; only these seven extensions count.
		String p = path.toLowerCase();
		return p.endsWith(".mp3") || p.endsWith(".aac") || p.endsWith(".m4a")
				|| p.endsWith(".wav") || p.endsWith(".amr") || p.endsWith(".ogg")
				|| p.endsWith(".wma");
	}
}
