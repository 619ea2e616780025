/*
 * Carries one reported matter as twenty-two string fields, among them several ids, a name, an ID
 * number and phone, a description and address, urgency, several dates, and a registration state
 * and result. Each field has a getter and setter that store and return the value as is, with no
 * checks or defaults, so a field never set reads back as null. There is no toString, so logging an
 * instance prints only the default class name and hash.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding or removing a field changes it and makes earlier serialized copies unreadable.
 */
public class SecuritySth implements Serializable {
	
	private String matterID;
	private String wsfyID;
	private String name;
	private String IDNumber;
	private String phone;
	private String  slr;
	private String hdtype;
	private String sjly;
	private String orgid;
	private String beginDate;
	private String describe;
	private String address;
	private String urgency;
	private String jgDate;
	private String blDays;
	private String dqOrgId;
	private String dqbldw;
	private String regBeginDate;
	private String regState;
	private String regResult;
	private String qzRmak;
	private String making;
	
	public String getMatterID() {
		return matterID;
	}
	public void setMatterID(String matterID) {
		this.matterID = matterID;
	}
	public String getWsfyID() {
		return wsfyID;
	}
	public void setWsfyID(String wsfyID) {
		this.wsfyID = wsfyID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	/**
	 * The field IDNumber keeps its capital I, so the parameter iDNumber is a distinct name and the
	 * plain assignment reaches the field.
	 */
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSlr() {
		return slr;
	}
	public void setSlr(String slr) {
		this.slr = slr;
	}
	public String getHdtype() {
		return hdtype;
	}
	public void setHdtype(String hdtype) {
		this.hdtype = hdtype;
	}
	public String getSjly() {
		return sjly;
	}
	public void setSjly(String sjly) {
		this.sjly = sjly;
	}
	public String getOrgid() {
		return orgid;
	}
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUrgency() {
		return urgency;
	}
	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}
	public String getJgDate() {
		return jgDate;
	}
	public void setJgDate(String jgDate) {
		this.jgDate = jgDate;
	}
	public String getBlDays() {
		return blDays;
	}
	public void setBlDays(String blDays) {
		this.blDays = blDays;
	}
	public String getDqOrgId() {
		return dqOrgId;
	}
	public void setDqOrgId(String dqOrgId) {
		this.dqOrgId = dqOrgId;
	}
	public String getDqbldw() {
		return dqbldw;
	}
	public void setDqbldw(String dqbldw) {
		this.dqbldw = dqbldw;
	}
	public String getRegBeginDate() {
		return regBeginDate;
	}
	public void setRegBeginDate(String regBeginDate) {
		this.regBeginDate = regBeginDate;
	}
	public String getRegState() {
		return regState;
	}
	public void setRegState(String regState) {
		this.regState = regState;
	}
	public String getRegResult() {
		return regResult;
	}
	public void setRegResult(String regResult) {
		this.regResult = regResult;
	}
	public String getQzRmak() {
		return qzRmak;
	}
	public String getMaking() {
		return making;
	}
	public void setMaking(String making) {
		this.making = making;
	}
	/**
	 * The qzRmak setter sits after the making accessors rather than beside its getter; it behaves
	 * like every other setter here.
	 */
	public void setQzRmak(String qzRmak) {
		this.qzRmak = qzRmak;
	}
	
}
