/*
 * Holds seven String fields for one entry with plain accessors and no checks; unset fields read as
 * null.
 */
package cn.brirador.mwsentry;

public class ShowQgptWdbzEntry {
	private String content;
	private String date;
	private String id;
	private String name;
	private String orgName;
	private String title;
	/**
	 * total is text, not a number, and is not derived from content or any other field, so a caller
	 * parses it before arithmetic.
	 */
	private String total;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
