/*
 * Holds one message in detail form: its id, title, date, area name and id, TName, tid and full
 * content, all as text with no parsing or checks.
 */
package cn.brirador.securityli.entry;

public class XxtsDetailEntity {
	private String messageId;
	private String messageTitle;
	/**
	 * Kept as text; no date parsing happens here.
	 */
	private String messageDate;
	private String areaName;
	private String TName;
	private String messageContent;
	private String tid;
	private String areaID;

	public void setMessageId(String messageId) {
		this.messageId = messageId;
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
	 * TName is reached only through gettName and settName, whose case differs from the field name.
	 */
	public String gettName() {
		return TName;
	}

	public void settName(String TName) {
		this.TName = TName;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
}
