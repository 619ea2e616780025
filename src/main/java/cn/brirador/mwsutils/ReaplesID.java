/*
 * Masks an ID string for display.
 */
package cn.brirador.mwsutils;

/**
 * 身份证号显示时隐藏中间的出生日期等位
 */
public class ReaplesID {

	/**
	 * 保留前6位和后4位，其余替换为*；不足11位的原样返回
	 */
	public static String ReaplesSFZID(String id) {
		if (StringUtils.empty(id)) {
			return "";
		}
		if (id.length() < 11) {
			return id;
		}
		StringBuilder sb = new StringBuilder(id.substring(0, 6));
		// An 18-character id keeps 6 and 4 characters with 8 stars between them; 11 characters
		// gives exactly one star.
		for (int i = 6; i < id.length() - 4; i++) {
			sb.append('*');
		}
		sb.append(id.substring(id.length() - 4));
		return sb.toString();
	}
}
