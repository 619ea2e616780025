/*
 * Holds thirty String fields for one record as a mutable JavaBean, each exposed through a getter
 * and setter with no logic between them. Fields such as moneylow, personCount and startDate are
 * Strings too, so the class does no parsing, ordering or range checks on them. No constructor is
 * declared, so a new instance has every field null.
 */
package cn.brirador.mwsentry;

public class Job {
	private String accommodation;
	private String address;
	private String age;
	/**
	 * company and companyid are stored separately; nothing here ties them to each other or to a
	 * Company object.
	 */
	private String company;
	private String companyid;
	private String education;
	/**
	 * startDate and endDate are unparsed Strings, so the class does not check that the start comes
	 * before the end.
	 */
	private String endDate;
	private String environment;
	private String experience;
	private String gzms;
	private String gzxz;
	/**
	 * id carries no uniqueness rule here. Because equals and hashCode are not overridden, two Job
	 * objects with the same id are not equal.
	 */
	private String id;
	private String isstudent;
	private String jsjsp;
	/**
	 * man and weman are two independent String fields with no rule relating them.
	 */
	private String man;
	/**
	 * moneylow and moneyhight are Strings, and no check keeps moneylow at or below moneyhight.
	 * Compared as Strings they are ordered by characters rather than by value:
	 * "900".compareTo("1200") is positive because '9' sorts after '1'.
	 */
	private String moneyhight;
	private String moneylow;
	private String name;
	private String person;
	/**
	 * personCount is text, so an empty string, null or a value with non-digit characters is
	 * accepted as is.
	 */
	private String personCount;
	private String phone;
	private String sgyq;
	private String startDate;
	private String trafficaround;
	/**
	 * The accessors getUpdate and setUpdate give this field the JavaBeans property name update.
	 */
	private String update;
	private String weman;
	private String wysp;
	private String wyzl;
	private String zyjszc;
	private String zyzg;

	public String getAccommodation() {
		return accommodation;
	}

	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getGzms() {
		return gzms;
	}

	public void setGzms(String gzms) {
		this.gzms = gzms;
	}

	public String getGzxz() {
		return gzxz;
	}

	public void setGzxz(String gzxz) {
		this.gzxz = gzxz;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsstudent() {
		return isstudent;
	}

	public void setIsstudent(String isstudent) {
		this.isstudent = isstudent;
	}

	public String getJsjsp() {
		return jsjsp;
	}

	public void setJsjsp(String jsjsp) {
		this.jsjsp = jsjsp;
	}

	public String getMan() {
		return man;
	}

	public void setMan(String man) {
		this.man = man;
	}

	public String getMoneyhight() {
		return moneyhight;
	}

	public void setMoneyhight(String moneyhight) {
		this.moneyhight = moneyhight;
	}

	public String getMoneylow() {
		return moneylow;
	}

	public void setMoneylow(String moneylow) {
		this.moneylow = moneylow;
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

	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSgyq() {
		return sgyq;
	}

	public void setSgyq(String sgyq) {
		this.sgyq = sgyq;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTrafficaround() {
		return trafficaround;
	}

	public void setTrafficaround(String trafficaround) {
		this.trafficaround = trafficaround;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getWeman() {
		return weman;
	}

	public void setWeman(String weman) {
		this.weman = weman;
	}

	public String getWysp() {
		return wysp;
	}

	public void setWysp(String wysp) {
		this.wysp = wysp;
	}

	public String getWyzl() {
		return wyzl;
	}

	public void setWyzl(String wyzl) {
		this.wyzl = wyzl;
	}

	public String getZyjszc() {
		return zyjszc;
	}

	public void setZyjszc(String zyjszc) {
		this.zyjszc = zyjszc;
	}

	public String getZyzg() {
		return zyzg;
	}

	public void setZyzg(String zyzg) {
		this.zyzg = zyzg;
	}
}
