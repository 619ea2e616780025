/*
 * Static string helpers: an MD5 hex digest of a string's UTF-8 bytes, and escape variants that
 * turn null or the literal text null from a server into an empty string, for plain strings, any
 * object and a JSONObject field.
 */
package cn.brirador.frame.utils;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 加密工具类
 */
public class EncryptUtils {

	/**
	 * MD5 加密, 返回32位小写十六进制串
	 */
	public static String MD5Encoder(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff makes each byte non-negative so it prints as exactly two hex
				// digits, e.g. -1 becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Rethrown unchecked; MD5 and UTF-8 are both required on every Java platform.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 服务端空值处理: null 或字符串"null"转为空串, 其余原样返回
	 */
	public static String escape(String str) {
		if (str == null || "null".equals(str)) {
			return "";
		}
		return str;
	}

	/**
	 * 同 escape, 用于接口返回的对象值
	 */
	public static String getObjectEscape(Object obj) {
		return obj == null ? "" : escape(obj.toString());
	}

	/**
	 * 取 JSON 字段值: 字段不存在或为 null 时返回空串, 不抛异常
	 */
	public static String getJsonObjectEscape(JSONObject obj, String key) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return "";
		}
		// The has and isNull checks above already return empty for a missing key or a JSON null,
		// which optString would otherwise turn into text.
		return escape(obj.optString(key));
	}
}
