/*
 * Holds twelve String fields for one entry and is Serializable, so it can be put in a Bundle or
 * Intent extra through putSerializable; every field has plain accessors with no checks.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class ShowQgptYqfbEntry implements Serializable {
	/**
	 * Kept at 1L so that adding a field stays compatible with earlier serialized forms; the new
	 * field then reads as null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String sendOrgName;
	/**
	 * sendDateStr, endDateStr and scanDateStr are already text; nothing here parses or orders
	 * them, so checking that the end date follows the send date is left to the caller.
	 */
	private String sendDateStr;
	private String endDateStr;
	/**
	 * isScan and receviceStates are Strings, not booleans or enums, so their meaning rests on
	 * whatever text was set.
	 */
	private String isScan;
	private String content;
	private String receviceStates;
	private String scanDateStr;
	private String sendType;
	private String url;
	private String xxID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendOrgName() {
		return sendOrgName;
	}

	public void setSendOrgName(String sendOrgName) {
		this.sendOrgName = sendOrgName;
	}

	public String getSendDateStr() {
		return sendDateStr;
	}

	public void setSendDateStr(String sendDateStr) {
		this.sendDateStr = sendDateStr;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}

	public String getIsScan() {
		return isScan;
	}

	public void setIsScan(String isScan) {
		this.isScan = isScan;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReceviceStates() {
		return receviceStates;
	}

	public void setReceviceStates(String receviceStates) {
		this.receviceStates = receviceStates;
	}

	public String getScanDateStr() {
		return scanDateStr;
	}

	public void setScanDateStr(String scanDateStr) {
		this.scanDateStr = scanDateStr;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getXxID() {
		return xxID;
	}

	public void setXxID(String xxID) {
		this.xxID = xxID;
	}
}
