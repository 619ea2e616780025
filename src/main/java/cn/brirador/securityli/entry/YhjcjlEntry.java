/*
 * Holds one check record: identifying and contact fields as strings, plus one entry object per tab
 * (Tab2, Tab3, Tab5, Tab6) that carries that tab's details. It is Serializable, so the whole
 * record, tab entries included, can be written out at once, and no field is checked or derived.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class YhjcjlEntry implements Serializable {
	/**
	 * Serializing a record also writes every non-null tab entry it points to, so each of those
	 * objects and what it holds must be serializable too, or writing fails with
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String areaID;
	private String areaName;
	private String checkTime;
	private String checkState;
	private String enterprise;
	private String address;
	private String contacts;
	private String contactNum;
	/**
	 * All four tab entries start null; a record can be sent or stored with only some of them set.
	 */
	private Tab2Entry tab2Entry;
	private Tab3Entry tab3Entry;
	private Tab5Entry tab5Entry;
	private Tab6Entry tab6Entry;
	/**
	 * Kept as text like the other times.
	 */
	private String endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContactNum() {
		return contactNum;
	}

	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}

	public Tab2Entry getTab2Entry() {
		return tab2Entry;
	}

	public void setTab2Entry(Tab2Entry tab2Entry) {
		this.tab2Entry = tab2Entry;
	}

	public Tab3Entry getTab3Entry() {
		return tab3Entry;
	}

	public void setTab3Entry(Tab3Entry tab3Entry) {
		this.tab3Entry = tab3Entry;
	}

	public Tab5Entry getTab5Entry() {
		return tab5Entry;
	}

	public void setTab5Entry(Tab5Entry tab5Entry) {
		this.tab5Entry = tab5Entry;
	}

	public Tab6Entry getTab6Entry() {
		return tab6Entry;
	}

	public void setTab6Entry(Tab6Entry tab6Entry) {
		this.tab6Entry = tab6Entry;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
