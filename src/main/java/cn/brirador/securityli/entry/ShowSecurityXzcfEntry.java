/*
 * Holds one administrative penalty record: the penalized enterprise's identifying codes, the
 * decision document number, violation type, reason, content, fine amount, date and issuing
 * authority, plus remarks and add time. The two area ids can hold different values for one record,
 * so filtering by uploader and filtering by place of penalty must read different fields. Every
 * value, the fine amount included, is stored as a string with no parsing.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

/**
 * 行政处罚实体类
 */
public class ShowSecurityXzcfEntry implements Serializable {
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// ID
	private String id;
	// 企业名称
	private String entername;
	// 统一信用代码
	private String creditcode;
	//机构代码
	private String institutionalcode;
	//工商注册号
	private String registrationnumber;
	//行政处罚决定文书号
	private String documentnumber;
	//违法类型
	private String illegaltypes;
	//处罚原因
	private String punishmentreason;
	//处罚内容
	private String punishmentcontent;
	//罚款金额
	private String penaltyamount;
	//处罚日期
	private String punishmentdate;
	//处罚机关
	private String punishmentorgan;
	//备注
	private String remarks;
	//添加时间
	private String addtime;
	//行政区域代码,即上传人的根ID
	private String areaid;
	//行政处罚所在地区ID,即行政处罚可能发生在其他社区
	private String penaltyareaid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntername() {
		return entername;
	}

	public void setEntername(String entername) {
		this.entername = entername;
	}

	public String getCreditcode() {
		return creditcode;
	}

	public void setCreditcode(String creditcode) {
		this.creditcode = creditcode;
	}

	public String getInstitutionalcode() {
		return institutionalcode;
	}

	public void setInstitutionalcode(String institutionalcode) {
		this.institutionalcode = institutionalcode;
	}

	public String getRegistrationnumber() {
		return registrationnumber;
	}

	public void setRegistrationnumber(String registrationnumber) {
		this.registrationnumber = registrationnumber;
	}

	public String getDocumentnumber() {
		return documentnumber;
	}

	public void setDocumentnumber(String documentnumber) {
		this.documentnumber = documentnumber;
	}

	public String getIllegaltypes() {
		return illegaltypes;
	}

	public void setIllegaltypes(String illegaltypes) {
		this.illegaltypes = illegaltypes;
	}

	public String getPunishmentreason() {
		return punishmentreason;
	}

	public void setPunishmentreason(String punishmentreason) {
		this.punishmentreason = punishmentreason;
	}

	public String getPunishmentcontent() {
		return punishmentcontent;
	}

	public void setPunishmentcontent(String punishmentcontent) {
		this.punishmentcontent = punishmentcontent;
	}

	public String getPenaltyamount() {
		return penaltyamount;
	}

	/**
	 * The amount is kept exactly as given, so a value written with a separator or currency sign
	 * stays that way; summing fines needs the caller to parse each value first.
	 */
	public void setPenaltyamount(String penaltyamount) {
		this.penaltyamount = penaltyamount;
	}

	public String getPunishmentdate() {
		return punishmentdate;
	}

	public void setPunishmentdate(String punishmentdate) {
		this.punishmentdate = punishmentdate;
	}

	public String getPunishmentorgan() {
		return punishmentorgan;
	}

	public void setPunishmentorgan(String punishmentorgan) {
		this.punishmentorgan = punishmentorgan;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAreaid() {
		return areaid;
	}

	/**
	 * areaid and penaltyareaid are set independently; nothing here copies one into the other when
	 * only one is known.
	 */
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getPenaltyareaid() {
		return penaltyareaid;
	}

	public void setPenaltyareaid(String penaltyareaid) {
		this.penaltyareaid = penaltyareaid;
	}
	
	
}
