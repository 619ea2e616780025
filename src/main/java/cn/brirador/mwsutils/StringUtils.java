/*
 * Null-tolerant string helpers built on empty(), which counts null, whitespace-only text and the
 * word null in any case as empty.
 */
package cn.brirador.mwsutils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 是否为空(null、空串或"null")
	 */
	public static boolean empty(String str) {
		// Because of trim, " NULL " also counts as empty.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean notEmpty(String str) {
		return !empty(str);
	}

	public static boolean isnotnull(String str) {
		return notEmpty(str);
	}

	public static String null2Empty(String str) {
		// Only null is replaced; "null" and blank text pass through, unlike replaceNull.
		return str == null ? "" : str;
	}

	/**
	 * 空值替换为""
	 */
	public static String replaceNull(String str) {
		return replaceNull(str, "");
	}

	/**
	 * 空值替换为默认值
	 */
	public static String replaceNull(String str, String def) {
		return empty(str) ? def : str;
	}

	/**
	 * 按正则替换, 空值返回""
	 */
	public static String replaceStr(String str, String regex, String replacement) {
		return empty(str) ? "" : str.replaceAll(regex, replacement);
	}

	/**
	 * 把末尾count位替换为mask(如身份证号隐藏后6位)
	 */
	public static String replaceFootStr(String str, int count, String mask) {
		if (empty(str)) {
			return "";
		}
		// E.g. "12345678", 4, "*" keeps "1234" and appends four masks; a count at or above the
		// length masks every character.
		int keep = Math.max(0, str.length() - count);
		StringBuilder sb = new StringBuilder(str.substring(0, keep));
		for (int i = keep; i < str.length(); i++) {
			// mask is appended once per hidden character, so a two-character mask makes the result
			// longer.
			sb.append(mask);
		}
		return sb.toString();
	}

	/**
	 * 时间截取到分隔符之前(如 "2016-05-01 10:20:00" 以" "截取为 "2016-05-01")
	 */
	public static String changeTime(String time, String separator) {
		if (empty(time)) {
			return "";
		}
		int index = time.indexOf(separator);
		// When the separator is absent, the whole text is returned.
		return index < 0 ? time : time.substring(0, index);
	}
}
