/*
 * Compares two yyyy-MM-dd date strings and answers whether the first falls strictly before the
 * second.
 */
package cn.brirador.mwsutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期比较
 */
public class formatDate {

	/**
	 * @return date1早于date2（yyyy-MM-dd）时为true；无法解析时为false
	 */
	public static boolean DateCompare(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		try {
			// Equal dates give false because before is strict, and a string that fails to parse
			// also gives false through the catch.
			return format.parse(date1).before(format.parse(date2));
		} catch (ParseException e) {
			return false;
		}
	}
}
