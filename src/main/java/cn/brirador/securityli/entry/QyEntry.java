/*
 * Holds one enterprise's registration record as plain text fields, written and read through setter
 * and getter pairs that store any value as given, null included. Being Serializable lets a whole
 * record be written out and read back as one object.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

/**
 * Every field is a String, even the camera count and the settled time, so numeric or date handling
 * belongs to whoever reads the values; nothing here checks or converts them.
 */
public class QyEntry implements Serializable {
	// 所在社区
	private String AreaId;
	// 企业名称
	private String Name;
	// 视频监控个数
	private String CamNum;
	// 企业性质
	private String Nature;
	// 入驻时间
	private String SettledTime;
	// 所属行业
	private String IndustryId;
	// 联系人
	private String Contacts;
	// 联系人电话
	private String ContactNum;
	// 消防责任人
	private String AqContacts;
	// 消防账号
	private String AqContactNum;
	// 组织机构代码
	private String InstitutionalCode;
	// 安全责任人
	private String Ldzrs;
	// 企业规模
	private String Qygm;
	// 地址
	private String Address;
	// 法人代表
	private String Cp;
	// 描述
	private String Describe;
	// 备注
	private String Bz;

	/**
	 * Builds a one-line debug string from every field except Name and IndustryId, which never
	 * appear in it; a null field prints as the word null through string concatenation.
	 */
	@Override
	public String toString() {
		return "QyEntry [AreaId=" + AreaId + ", CamNum=" + CamNum + ", Nature=" + Nature + ", SettledTime="
				+ SettledTime + ", Contacts=" + Contacts + ", ContactNum=" + ContactNum + ", AqContacts=" + AqContacts
				+ ", AqContactNum=" + AqContactNum + ", InstitutionalCode=" + InstitutionalCode + ", Ldzrs=" + Ldzrs
				+ ", Qygm=" + Qygm + ", Address=" + Address + ", Cp=" + Cp + ", Describe=" + Describe + ", Bz=" + Bz
				+ "]";
	}

	public String getAreaId() {
		return AreaId;
	}

	/**
	 * Assignment works without this. because the parameter's lowercase first letter keeps it apart
	 * from the capitalized field; giving a parameter the field's exact name would make such an
	 * assignment change nothing.
	 */
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCamNum() {
		return CamNum;
	}

	public void setCamNum(String camNum) {
		CamNum = camNum;
	}

	public String getNature() {
		return Nature;
	}

	public void setNature(String nature) {
		Nature = nature;
	}

	public String getSettledTime() {
		return SettledTime;
	}

	public void setSettledTime(String settledTime) {
		SettledTime = settledTime;
	}

	public String getIndustryId() {
		return IndustryId;
	}

	public void setIndustryId(String industryId) {
		IndustryId = industryId;
	}

	public String getContacts() {
		return Contacts;
	}

	public void setContacts(String contacts) {
		Contacts = contacts;
	}

	public String getContactNum() {
		return ContactNum;
	}

	public void setContactNum(String contactNum) {
		ContactNum = contactNum;
	}

	public String getAqContacts() {
		return AqContacts;
	}

	public void setAqContacts(String aqContacts) {
		AqContacts = aqContacts;
	}

	public String getAqContactNum() {
		return AqContactNum;
	}

	public void setAqContactNum(String aqContactNum) {
		AqContactNum = aqContactNum;
	}

	public String getInstitutionalCode() {
		return InstitutionalCode;
	}

	public void setInstitutionalCode(String institutionalCode) {
		InstitutionalCode = institutionalCode;
	}

	public String getLdzrs() {
		return Ldzrs;
	}

	public void setLdzrs(String ldzrs) {
		Ldzrs = ldzrs;
	}

	public String getQygm() {
		return Qygm;
	}

	public void setQygm(String qygm) {
		Qygm = qygm;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCp() {
		return Cp;
	}

	public void setCp(String cp) {
		Cp = cp;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getBz() {
		return Bz;
	}

	public void setBz(String bz) {
		Bz = bz;
	}

}
