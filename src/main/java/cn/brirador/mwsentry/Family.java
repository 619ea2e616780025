/*
 * Holds eleven String values describing one person as a mutable JavaBean, with a plain getter and
 * setter for each field. No field is validated, and unset fields are null.
 */
package cn.brirador.mwsentry;

public class Family {
	private String name;
	/**
	 * no is an ordinary String field with no format rule; only its accessors getNo and setNo
	 * expose it.
	 */
	private String no;
	private String zzmm;
	private String phone;
	private String sex;
	/**
	 * age is a String, so no numeric parsing or range check takes place; any text, an empty string
	 * or null is stored as given.
	 */
	private String age;
	private String whcd;
	private String hyzk;
	private String fjd;
	private String csd;
	private String ship;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getWhcd() {
		return whcd;
	}

	public void setWhcd(String whcd) {
		this.whcd = whcd;
	}

	public String getHyzk() {
		return hyzk;
	}

	public void setHyzk(String hyzk) {
		this.hyzk = hyzk;
	}

	public String getFjd() {
		return fjd;
	}

	public void setFjd(String fjd) {
		this.fjd = fjd;
	}

	public String getCsd() {
		return csd;
	}

	public void setCsd(String csd) {
		this.csd = csd;
	}

	public String getShip() {
		return ship;
	}

	public void setShip(String ship) {
		this.ship = ship;
	}
}
