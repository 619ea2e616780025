/*
 * Holds twenty-five String fields for one person record, filled and read through plain accessors
 * with no parsing, validation or defaults. Dates, height and identifiers are all kept as text, so
 * a value such as birthday keeps whatever format was set, and unset fields read as null.
 */
package cn.brirador.mwsentry;

public class ShowQgptMqtzPersonEntry {
	private String addtime;
	private String aid;
	private String birthday;
	private String company;
	private String education;
	/**
	 * fid and aid are independent Strings; nothing here ties them to each other or to another
	 * record.
	 */
	private String fid;
	/**
	 * height is text, so a value such as "172" must be parsed before any comparison or arithmetic.
	 */
	private String height;
	/**
	 * The field IDNumber starts with two capitals, so under JavaBeans naming getIDNumber exposes
	 * the property IDNumber, not iDNumber; a name whose first two letters are capitals is left as
	 * it is.
	 */
	private String IDNumber;
	private String marriage;
	private String mzName;
	private String name;
	private String nativePlace;
	private String occupation;
	private String otherAddress;
	/**
	 * otherName and otherAddress are separate from name and are not filled from them.
	 */
	private String otherName;
	private String phone;
	private String placeOfBirth;
	/**
	 * pwd is stored and returned unchanged, with no masking or hashing in this class.
	 */
	private String pwd;
	/**
	 * relationship is free text; no fixed set of values is checked.
	 */
	private String relationship;
	private String religion;
	private String rsName;
	private String sexName;
	private String typeOfBlood;
	/**
	 * UPtime follows the same rule, so getUPtime gives the property UPtime; it is a separate field
	 * from addtime, and neither is updated automatically.
	 */
	private String UPtime;
	private String zzmm;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getMzName() {
		return mzName;
	}

	public void setMzName(String mzName) {
		this.mzName = mzName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getOtherAddress() {
		return otherAddress;
	}

	public void setOtherAddress(String otherAddress) {
		this.otherAddress = otherAddress;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getRsName() {
		return rsName;
	}

	public void setRsName(String rsName) {
		this.rsName = rsName;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getTypeOfBlood() {
		return typeOfBlood;
	}

	public void setTypeOfBlood(String typeOfBlood) {
		this.typeOfBlood = typeOfBlood;
	}

	public String getUPtime() {
		return UPtime;
	}

	public void setUPtime(String UPtime) {
		this.UPtime = UPtime;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}
}
