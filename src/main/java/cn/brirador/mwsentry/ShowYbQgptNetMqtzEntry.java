/*
 * Mutable holder of six string fields with matching getters and setters and no other behaviour; it
 * implements no interface, so Java serialization rejects it.
 */
package cn.brirador.mwsentry;

public class ShowYbQgptNetMqtzEntry {
	private String eid;
	private String userName;
	private String phone;
	private String home_units;
	private String home_num;
	/**
	 * Held as plain text; no date parsing or format check happens here.
	 */
	private String updatetime;

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHome_units() {
		return home_units;
	}

	public void setHome_units(String home_units) {
		this.home_units = home_units;
	}

	public String getHome_num() {
		return home_num;
	}

	public void setHome_num(String home_num) {
		this.home_num = home_num;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
