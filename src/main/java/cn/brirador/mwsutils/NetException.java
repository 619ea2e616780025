/*
 * Checked exception that carries only a message text.
 */
package cn.brirador.mwsutils;

/**
 * 网络异常
 */
public class NetException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetException(String message) {
		super(message);
	}
}
