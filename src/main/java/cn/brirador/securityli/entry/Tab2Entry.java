/*
 * Holds one inspection detail row tied to a main record: Tad2ID identifies this row and AEID holds
 * the main record's id, which is the only link between them. The other fields are free-text
 * inspection facts (checked area, industry, address, contact, check time, inspectors, documents
 * shown) followed by review and approval values with their times and a remark.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding or removing a field changes the
 * derived version and makes earlier serialized copies unreadable.
 */
public class Tab2Entry implements Serializable {

	// 附表ID
	private String Tad2ID;
	// 主表ID
	private String AEID;
	// 岗位责任制落实情况
	private String FINMA;
	// 优异情况
	private String YY;
	// 隐患自查情况、整改情况、致灾情况
	private String Bumf;
	// 被查部位
	private String CheckedArea;
	// 所属行业、场所
	private String Industry;
	// 地址
	private String Address;
	// 被查单位联系人
	private String Contacts;
	// 检查时间
	private String CheckTime;
	// 安技干部的检查人员
	private String Staff;
	// 被查单位出示的相关证件
	private String CheakContent;
	private String CheakWay;
	private String Reviewer;
	private String SKTime;
	private String Approval;
	private String SPTime;
	private String Remark;
	
	public String getTad2ID() {
		return Tad2ID;
	}
	/**
	 * The parameter tad2id differs from the field Tad2ID in case, which is why the plain
	 * assignment reaches the field.
	 */
	public void setTad2ID(String tad2id) {
		Tad2ID = tad2id;
	}
	public String getAEID() {
		return AEID;
	}
	public void setAEID(String aEID) {
		AEID = aEID;
	}
	public String getFINMA() {
		return FINMA;
	}
	public void setFINMA(String fINMA) {
		FINMA = fINMA;
	}
	public String getYY() {
		return YY;
	}
	public void setYY(String yY) {
		YY = yY;
	}
	public String getBumf() {
		return Bumf;
	}
	public void setBumf(String bumf) {
		Bumf = bumf;
	}
	public String getCheckedArea() {
		return CheckedArea;
	}
	public void setCheckedArea(String checkedArea) {
		CheckedArea = checkedArea;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getContacts() {
		return Contacts;
	}
	public void setContacts(String contacts) {
		Contacts = contacts;
	}
	/**
	 * CheckTime, SKTime and SPTime are text, so sorting rows by time relies on callers storing a
	 * sortable format.
	 */
	public String getCheckTime() {
		return CheckTime;
	}
	public void setCheckTime(String checkTime) {
		CheckTime = checkTime;
	}
	public String getStaff() {
		return Staff;
	}
	public void setStaff(String staff) {
		Staff = staff;
	}
	public String getCheakContent() {
		return CheakContent;
	}
	public void setCheakContent(String cheakContent) {
		CheakContent = cheakContent;
	}
	public String getCheakWay() {
		return CheakWay;
	}
	public void setCheakWay(String cheakWay) {
		CheakWay = cheakWay;
	}
	public String getReviewer() {
		return Reviewer;
	}
	public void setReviewer(String reviewer) {
		Reviewer = reviewer;
	}
	public String getSKTime() {
		return SKTime;
	}
	public void setSKTime(String sKTime) {
		SKTime = sKTime;
	}
	public String getApproval() {
		return Approval;
	}
	public void setApproval(String approval) {
		Approval = approval;
	}
	public String getSPTime() {
		return SPTime;
	}
	public void setSPTime(String sPTime) {
		SPTime = sPTime;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
}
