/*
 * Holds a code, a message and data as three Strings; data is kept as raw text, so any structure
 * inside it must be parsed by the caller.
 */
package cn.brirador.mwsentry;

public class Response {
	private String code;
	private String message;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
