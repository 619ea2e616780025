/*
 * Stores fourteen descriptive String values for one company as a mutable JavaBean, each reached
 * through its own getter and setter. The class holds data only: no field is checked, trimmed or
 * compared with another, and any field not set stays null.
 */
package cn.brirador.mwsentry;

public class Company {
	/**
	 * The accessor pair is getAdress/setAdress, so bean-based binding sees the property as adress.
	 * Renaming the field or its accessors changes that property name for every caller that relies
	 * on it.
	 */
	private String adress;
	private String desr;
	private String dwlx;
	private String email;
	private String fax;
	/**
	 * id is a plain String with no uniqueness or format rule here. Because equals and hashCode are
	 * not overridden, two Company objects with the same id are still distinct objects.
	 */
	private String id;
	private String jjlb;
	private String jyfw;
	private String name;
	private String person;
	private String phone;
	private String qygm;
	private String sshy;
	private String zczj;

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getDesr() {
		return desr;
	}

	public void setDesr(String desr) {
		this.desr = desr;
	}

	public String getDwlx() {
		return dwlx;
	}

	public void setDwlx(String dwlx) {
		this.dwlx = dwlx;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJjlb() {
		return jjlb;
	}

	public void setJjlb(String jjlb) {
		this.jjlb = jjlb;
	}

	public String getJyfw() {
		return jyfw;
	}

	public void setJyfw(String jyfw) {
		this.jyfw = jyfw;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQygm() {
		return qygm;
	}

	public void setQygm(String qygm) {
		this.qygm = qygm;
	}

	public String getSshy() {
		return sshy;
	}

	public void setSshy(String sshy) {
		this.sshy = sshy;
	}

	public String getZczj() {
		return zczj;
	}

	public void setZczj(String zczj) {
		this.zczj = zczj;
	}
}
