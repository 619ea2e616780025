/*
 * Checks ID numbers by length, digits, calendar date and, for 18-digit numbers, the weighted check
 * character; it also reads sex and birth date straight from the digits without validating them.
 */
package cn.brirador.mwsutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验（15位或18位）
 */
public class IDCardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return 有效时为""，否则为错误说明
	 */
	public String IDCardValidate(String idCard) throws ParseException {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		// A 15-digit number is widened to 17 digits by inserting "19" after the sixth, so the
		// birth digits always sit at positions 6 to 13.
		String ai = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6);
		if (!ai.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		String birthday = ai.substring(6, 14);
		try {
			// Strict parsing plus the round-trip comparison reject birth digits naming a day that
			// does not exist, such as a thirteenth month.
			if (!birthday.equals(format.format(format.parse(birthday)))) {
				return "身份证生日无效。";
			}
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * WEIGHTS[i];
			}
			// Each of the first 17 digits is multiplied by its weight; the sum modulo 11 indexes
			// CHECK_CODES, so a remainder of 2 requires 'X', with lower case accepted.
			if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	/**
	 * 性别：顺序码为奇数是"1"（男），偶数是"0"（女）；号码长度不对时为""
	 */
	public String getSex(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "";
		}
		char c = idCard.length() == 18 ? idCard.charAt(16) : idCard.charAt(14);
		return (c - '0') % 2 == 1 ? "1" : "0";
	}

	/**
	 * 出生日期 yyyy-MM-dd；号码长度不对时为""
	 */
	public String getBirthday(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "";
		}
		String date = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
	}
}
