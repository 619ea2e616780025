/*
 * The pattern must match the whole string, so an empty string fails.
 */
package cn.brirador.mwsutils;

import java.util.regex.Pattern;

/**
 * 极光推送的标签、别名校验
 */
public class ExampleUtil {

	/** 标签、别名只能由字母、数字、下划线、汉字组成 */
	public static boolean isValidTagAndAlias(String s) {
		return Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(s).matches();
	}
}
