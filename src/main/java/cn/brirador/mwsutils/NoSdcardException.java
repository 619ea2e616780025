/*
 * Checked exception that carries only a message text.
 */
package cn.brirador.mwsutils;

/**
 * 没有SD卡异常
 */
public class NoSdcardException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSdcardException(String message) {
		super(message);
	}
}
