/*
 * A plain holder for a begin date, an area name and content, all kept as strings with getters and
 * setters. Nothing here parses the date.
 */
package cn.brirador.securityli.entry;

public class SeHandle {
	private String beginDate;
	private String areaName;
	private String content;

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
