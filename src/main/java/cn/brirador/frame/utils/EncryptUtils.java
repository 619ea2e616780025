package cn.brirador.frame.utils;

import java.security.MessageDigest;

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
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
