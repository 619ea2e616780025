/*
 * Holds eight String values for one entry as a mutable JavaBean, with a plain getter and setter
 * for each field. There is no logic, and unset fields are null.
 */
package cn.brirador.mwsentry;

public class DTypeEntry {
	/**
	 * costs and iscosts are stored independently; nothing here makes one depend on the other or
	 * checks that they agree.
	 */
	private String costs;
	private String id;
	private String iscosts;
	private String name;
	private String phone;
	/**
	 * whereStr is kept verbatim, because the setter does no trimming or checking of the text it
	 * receives.
	 */
	private String whereStr;
	private String zbid;
	private String zbname;

	public String getCosts() {
		return costs;
	}

	public void setCosts(String costs) {
		this.costs = costs;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIscosts() {
		return iscosts;
	}

	public void setIscosts(String iscosts) {
		this.iscosts = iscosts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWhereStr() {
		return whereStr;
	}

	public void setWhereStr(String whereStr) {
		this.whereStr = whereStr;
	}

	public String getZbid() {
		return zbid;
	}

	public void setZbid(String zbid) {
		this.zbid = zbid;
	}

	public String getZbname() {
		return zbname;
	}

	public void setZbname(String zbname) {
		this.zbname = zbname;
	}
}
