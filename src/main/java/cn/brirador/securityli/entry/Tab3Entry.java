/*
 * Carries the details of one inspection record: plain text fields, a list of enforcers, a list of
 * picture entries and a list of record strings. It is a serializable bean with a getter and setter
 * per field and no logic of its own.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tab3Entry implements Serializable {
	/**
	 * Fixed at 1, so serialized copies still load after fields are added or removed; fields
	 * missing from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String enterprise;
	private String FINMA;
	private String YY;
	private String bumf;
	private String address;
	private String legal;
	private String post;
	private String phone;
	private String cheakPlace;
	private String cheakStartTime;
	private String cheakEndTime;
	private String unitName;
	private String checkedName;
	private String checkTime;
	/**
	 * The three lists start null, not empty, until a setter supplies them, so readers must handle
	 * null.
	 */
	private List<Enforcer> enforcer;
	private ArrayList<TypeEntry> pics;
	private List<String> records;

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getFINMA() {
		return FINMA;
	}

	public void setFINMA(String FINMA) {
		this.FINMA = FINMA;
	}

	public String getYY() {
		return YY;
	}

	public void setYY(String YY) {
		this.YY = YY;
	}

	public String getBumf() {
		return bumf;
	}

	public void setBumf(String bumf) {
		this.bumf = bumf;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLegal() {
		return legal;
	}

	public void setLegal(String legal) {
		this.legal = legal;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCheakPlace() {
		return cheakPlace;
	}

	public void setCheakPlace(String cheakPlace) {
		this.cheakPlace = cheakPlace;
	}

	public String getCheakStartTime() {
		return cheakStartTime;
	}

	public void setCheakStartTime(String cheakStartTime) {
		this.cheakStartTime = cheakStartTime;
	}

	public String getCheakEndTime() {
		return cheakEndTime;
	}

	public void setCheakEndTime(String cheakEndTime) {
		this.cheakEndTime = cheakEndTime;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getCheckedName() {
		return checkedName;
	}

	public void setCheckedName(String checkedName) {
		this.checkedName = checkedName;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public List<Enforcer> getEnforcer() {
		return enforcer;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through here.
	 */
	public void setEnforcer(List<Enforcer> enforcer) {
		this.enforcer = enforcer;
	}

	public ArrayList<TypeEntry> getPics() {
		return pics;
	}

	/**
	 * Stored as given; this field is declared as an ArrayList, so a caller holding only a List
	 * must convert it first.
	 */
	public void setPics(ArrayList<TypeEntry> pics) {
		this.pics = pics;
	}

	public List<String> getRecords() {
		return records;
	}

	/**
	 * Same as the enforcer setter: the reference is kept, not copied.
	 */
	public void setRecords(List<String> records) {
		this.records = records;
	}
}
