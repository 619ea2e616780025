/*
 * Holds one message summary: its id, title, date, area name, TName and isscan value, all as plain
 * strings with no checks.
 */
package cn.brirador.securityli.entry;

public class XxtsEntity {
	private String messageID;
	private String messageTitle;
	private String messageDate;
	private String areaName;
	private String TName;
	/**
	 * Stored as text exactly as set; nothing here interprets its value.
	 */
	private String isscan;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * TName is reached through gettName and settName, whose case differs from the field name.
	 */
	public String gettName() {
		return TName;
	}

	public void settName(String TName) {
		this.TName = TName;
	}

	public void setIsscan(String isscan) {
		this.isscan = isscan;
	}
}
