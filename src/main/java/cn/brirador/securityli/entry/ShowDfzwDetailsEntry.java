/*
 * Holds one filled-in table record for a community (ids, fill date, name, applicant, contact
 * number, remarks, add time, type) together with a list of ShowDfzwBasicEntry objects that grows
 * through addMonthData or is swapped whole through setMonthList.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowDfzwDetailsEntry implements Serializable {
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;
	// 社区ID
	private String AreaId;
	// 填表日期
	private String FillDate;
	// 名称
	private String RuleName;
	// 申报人
	private String Applicant;
	// 联系电话
	private String ContactNumber;
	// 备注
	private String Remarks;
	// 添加时间
	private String AddTime;
	// 类型
	private String Type;
	//社区名称
	private String AreaName;
	// 表下每个月数据的集合
	private ArrayList<ShowDfzwBasicEntry> monthList = new ArrayList<ShowDfzwBasicEntry>();

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public String getFillDate() {
		return FillDate;
	}

	public void setFillDate(String fillDate) {
		FillDate = fillDate;
	}

	public String getRuleName() {
		return RuleName;
	}

	public void setRuleName(String ruleName) {
		RuleName = ruleName;
	}

	public String getApplicant() {
		return Applicant;
	}

	public void setApplicant(String applicant) {
		Applicant = applicant;
	}

	public String getContactNumber() {
		return ContactNumber;
	}

	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public ArrayList<ShowDfzwBasicEntry> getMonthList() {
		return monthList;
	}

	/**
	 * Replaces the list with the caller's reference, dropping any entries added before; later
	 * additions then go into the caller's own list.
	 */
	public void setMonthList(ArrayList<ShowDfzwBasicEntry> monthList) {
		this.monthList = monthList;
	}

	/**
	 * Appends to whatever monthList currently is; the field starts as an empty list, so this works
	 * on a fresh instance, but after setMonthList(null) it throws NullPointerException.
	 */
	public void addMonthData(ShowDfzwBasicEntry entry) {
		this.monthList.add(entry);
	}
}
