/*
 * Static null and blank helpers: empty treats null, whitespace-only text and the word null in any
 * case after trimming as empty, e.g. " NULL " is empty; null2Empty only maps null to an empty
 * string.
 */
package cn.brirador.frame.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 是否为空(null、空串或"null")
	 */
	public static boolean empty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean notEmpty(String str) {
		return !empty(str);
	}

	/**
	 * null转为空串
	 */
	public static String null2Empty(String str) {
		return str == null ? "" : str;
	}
}
