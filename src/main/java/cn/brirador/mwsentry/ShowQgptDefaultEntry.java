/*
 * Holds content, date and type as Strings with plain accessors; date is text with no format
 * enforced, and unset fields read as null.
 */
package cn.brirador.mwsentry;

public class ShowQgptDefaultEntry {
	private String content;
	private String date;
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
