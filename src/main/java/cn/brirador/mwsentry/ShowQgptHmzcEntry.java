/*
 * Holds ten String fields for one entry and is Serializable, so it can be put in a Bundle through
 * putSerializable. Five getters carry @JavascriptInterface; once the object is registered with
 * WebView.addJavascriptInterface, only annotated public methods can be called from page scripts.
 */
package cn.brirador.mwsentry;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

/**
 * 政策、村务公开的条目；详情页的脚本以"news"读取其标题、来源、日期、类型与内容
 */
public class ShowQgptHmzcEntry implements Serializable {
	/**
	 * Fixed at 1L so that serialized instances stay readable after compatible changes such as
	 * adding a field; the new field then reads as null.
	 */
	private static final long serialVersionUID = 1L;
	private String codeTypeName;
	private String content;
	private String cosections;
	private String date;
	private String from;
	private String id;
	private String phonelx;
	private String scope;
	private String title;
	private String type;

	public String getCodeTypeName() {
		return codeTypeName;
	}

	public void setCodeTypeName(String codeTypeName) {
		this.codeTypeName = codeTypeName;
	}

	@JavascriptInterface
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCosections() {
		return cosections;
	}

	public void setCosections(String cosections) {
		this.cosections = cosections;
	}

	@JavascriptInterface
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@JavascriptInterface
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhonelx() {
		return phonelx;
	}

	public void setPhonelx(String phonelx) {
		this.phonelx = phonelx;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	@JavascriptInterface
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JavascriptInterface
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
