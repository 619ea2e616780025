/*
 * Validates a 15 or 18 character ID number in stages (length, digits, birth date, then for 18
 * characters the check character) and returns an empty string when valid or the message of the
 * first failing stage.
 */
package cn.brirador.frame.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验(15位或18位)
 */
public class IDCardUtils {

	private static IDCardUtils utils = null;

	/** 18位号码前17位的加权因子 */
	private static final int[] WI = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 余数0-10对应的校验码 */
	private static final String CHECK = "10X98765432";

	private IDCardUtils() {
	}

	public static IDCardUtils getInstance() {
		if (utils == null)
			utils = new IDCardUtils();
		return utils;
	}

	/**
	 * 校验身份证号码
	 * 
	 * @return 有效时返回空串, 否则返回错误说明
	 */
	public String IDCardValidate(String idCard) {
		// Null becomes empty and so fails the length check; upper-casing lets a trailing x match
		// X.
		String id = idCard == null ? "" : idCard.trim().toUpperCase();
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位!";
		}
		String body = id.length() == 18 ? id.substring(0, 17) : id;
		if (!body.matches("\\d+")) {
			return "身份证号码除最后一位外都应为数字!";
		}
		// A 15-digit number holds a two-digit year, read here as 19xx.
		String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 19990230 instead of rolling them into
		// the next month.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
				return "身份证生日不在有效范围!";
			}
		} catch (ParseException e) {
			return "身份证生日无效!";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each of the first 17 digits is multiplied by its weight in WI and summed; the
				// sum modulo 11 then picks the expected last character from CHECK.
				sum += (id.charAt(i) - '0') * WI[i];
			}
			if (CHECK.charAt(sum % 11) != id.charAt(17)) {
				return "身份证无效,不是合法的身份证号码!";
			}
		}
		return "";
	}
}
