/*
 * Holds six String fields for one entry with plain accessors and no validation; unset fields read
 * as null.
 */
package cn.brirador.mwsentry;

public class ShowXXZXEntry {
	private String id;
	/**
	 * id and xxID are separate fields; under JavaBeans naming, getXxID exposes the property xxID.
	 */
	private String xxID;
	private String newsTitle;
	private String newsOrg;
	private String newsStartDate;
	/**
	 * isReadTag is a String, not a boolean, so a caller compares its text rather than testing it
	 * directly.
	 */
	private String isReadTag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXxID() {
		return xxID;
	}

	public void setXxID(String xxID) {
		this.xxID = xxID;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsOrg() {
		return newsOrg;
	}

	public void setNewsOrg(String newsOrg) {
		this.newsOrg = newsOrg;
	}

	public String getNewsStartDate() {
		return newsStartDate;
	}

	public void setNewsStartDate(String newsStartDate) {
		this.newsStartDate = newsStartDate;
	}

	public String getIsReadTag() {
		return isReadTag;
	}

	public void setIsReadTag(String isReadTag) {
		this.isReadTag = isReadTag;
	}
}
