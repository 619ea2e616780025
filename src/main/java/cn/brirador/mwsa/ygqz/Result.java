/*
 * Holds one parsed service reply: code, where "1" marks success for the callers, an optional msg
 * text, and a payload object whose type depends on which parse method filled it.
 */
package cn.brirador.mwsa.ygqz;

public class Result {
	private String code;
	private String msg;
	private Object object;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
