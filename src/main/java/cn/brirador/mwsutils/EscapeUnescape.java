/*
 * Decodes text in a single left-to-right pass, copying every character that does not start a
 * complete escape.
 */
package cn.brirador.mwsutils;

/**
 * JavaScript escape() 编码的反转义: %XX 和 %uXXXX 还原为字符, 其余字符(含不成对的%)原样保留
 */
public class EscapeUnescape {

	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			// The length check in isHex runs first, so charAt(i + 1) stays in range; "%u0041"
			// becomes 'A' and advances six places.
			if (c == '%' && isHex(src, i + 2, 4) && src.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && isHex(src, i + 1, 2)) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String src, int start, int count) {
		if (start + count > src.length()) {
			return false;
		}
		for (int i = start; i < start + count; i++) {
			if (Character.digit(src.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
