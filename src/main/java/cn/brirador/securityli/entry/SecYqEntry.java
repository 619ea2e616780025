/*
 * Records one application between an applying and a reviewing organization, with its status,
 * several request fields, the submission time and the end time, all as unchecked strings.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class SecYqEntry implements Serializable {

	// 申请机构/者
	private String sqOrgId;
	// 审核机构
	private String shOrgId;
	// 状态
	private String status;
	private String sqday;
	private String sqzate;
	private String sqly;
	// 申请时间
	private String addDate;
	// 结束时间
	private String endDate;

	/**
	 * All eight fields appear in the debug string, in declaration order.
	 */
	@Override
	public String toString() {
		return "SecYqEntry [sqOrgId=" + sqOrgId + ", shOrgId=" + shOrgId + ", status=" + status + ", sqday=" + sqday
				+ ", sqzate=" + sqzate + ", sqly=" + sqly + ", addDate=" + addDate + ", endDate=" + endDate + "]";
	}

	public String getSqOrgId() {
		return sqOrgId;
	}

	public void setSqOrgId(String sqOrgId) {
		this.sqOrgId = sqOrgId;
	}

	public String getShOrgId() {
		return shOrgId;
	}

	public void setShOrgId(String shOrgId) {
		this.shOrgId = shOrgId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSqday() {
		return sqday;
	}

	public void setSqday(String sqday) {
		this.sqday = sqday;
	}

	public String getSqzate() {
		return sqzate;
	}

	public void setSqzate(String sqzate) {
		this.sqzate = sqzate;
	}

	public String getSqly() {
		return sqly;
	}

	public void setSqly(String sqly) {
		this.sqly = sqly;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * addDate and endDate are plain strings, so ordering or comparing them depends on the format
	 * callers put in; nothing here parses them.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
