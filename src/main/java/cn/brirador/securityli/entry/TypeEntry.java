/*
 * Describes one selectable item by id and name, plus optional text fields and an int resId. It is
 * a serializable bean, and its two short constructors fill either resId or describe alongside id
 * and name.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class TypeEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String describe;
	private String isChange;
	private String address;
	private String contacts;
	private String contactNum;
	private String preid;
	private String prename;
	/**
	 * An int, so it reads 0 when never set, for example after the describe constructor.
	 */
	private int resId;

	/**
	 * Leaves every String null and resId 0; callers fill fields through the setters.
	 */
	public TypeEntry() {
	}

	/**
	 * Leaves describe and the other text fields null.
	 */
	public TypeEntry(String id, String name, int resId) {
		this.id = id;
		this.name = name;
		this.resId = resId;
	}

	/**
	 * Leaves resId at 0 and the other text fields null.
	 */
	public TypeEntry(String id, String name, String describe) {
		this.id = id;
		this.name = name;
		this.describe = describe;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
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

	public String getPreid() {
		return preid;
	}

	public void setPreid(String preid) {
		this.preid = preid;
	}

	public String getPrename() {
		return prename;
	}

	public void setPrename(String prename) {
		this.prename = prename;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
