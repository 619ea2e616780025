/*
 * Holds a service reply as three strings, respCode, respData and respMessage, with plain getters
 * and setters and no parsing or checks.
 */
package cn.brirador.mwsa.ykt;

public class RequestEntry {
	private String respCode;
	private String respData;
	private String respMessage;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespData() {
		return respData;
	}

	public void setRespData(String respData) {
		this.respData = respData;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
}
