/*
 * Lazily created singleton that checks mobile numbers against one pattern: exactly 11 digits,
 * first digit 1 and second digit 3 to 9, so a number starting 12 fails.
 */
package cn.brirador.frame.utils;

/**
 * 手机号码校验
 */
public class PhoneUtile {

	private static PhoneUtile utile = null;

	private PhoneUtile() {
	}

	public static PhoneUtile getInstance() {
		if (utile == null)
			utile = new PhoneUtile();
		return utile;
	}

	/**
	 * 11位、1开头、第二位3-9的手机号
	 */
	public boolean phoneIsOk(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}
}
