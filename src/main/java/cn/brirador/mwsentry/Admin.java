/*
 * Holds an administrator record as twelve private string fields, each read and written only
 * through its plain getter and setter; no method checks or converts the values.
 */
package cn.brirador.mwsentry;

public class Admin {
	private String areaName;
	private String bindp;
	private String bindp2;
	private String date;
	private String id;
	/**
	 * A flag kept as text; nothing here limits which strings it may hold.
	 */
	private String isLinDao;
	private String isno;
	private String key;
	private String ms;
	private String name;
	private String phone;
	/**
	 * getPsw returns this exactly as it was set; the class applies no transformation.
	 */
	private String psw;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getBindp() {
		return bindp;
	}

	public void setBindp(String bindp) {
		this.bindp = bindp;
	}

	public String getBindp2() {
		return bindp2;
	}

	public void setBindp2(String bindp2) {
		this.bindp2 = bindp2;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsLinDao() {
		return isLinDao;
	}

	public void setIsLinDao(String isLinDao) {
		this.isLinDao = isLinDao;
	}

	public String getIsno() {
		return isno;
	}

	public void setIsno(String isno) {
		this.isno = isno;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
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

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}
}
