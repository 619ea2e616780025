/*
 * Holds ten String fields for one entry with plain accessors and no checks; numeric-looking values
 * such as familys are kept as text and need parsing before arithmetic.
 */
package cn.brirador.mwsentry;

public class ShowQgptMqtzEntry {
	/**
	 * acountNum is kept exactly as given, so leading zeros in a value like "007" survive; they
	 * would be lost if the value were parsed to a number.
	 */
	private String acountNum;
	private String address;
	private String familys;
	private String homes;
	/**
	 * hzid, id and orgId are three separate Strings; nothing here links hzid to id or orgId to
	 * orgName, so callers keep each pair consistent.
	 */
	private String hzid;
	private String id;
	private String name;
	private String orgId;
	private String orgName;
	private String types;

	public String getAcountNum() {
		return acountNum;
	}

	public void setAcountNum(String acountNum) {
		this.acountNum = acountNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFamilys() {
		return familys;
	}

	public void setFamilys(String familys) {
		this.familys = familys;
	}

	public String getHomes() {
		return homes;
	}

	public void setHomes(String homes) {
		this.homes = homes;
	}

	public String getHzid() {
		return hzid;
	}

	public void setHzid(String hzid) {
		this.hzid = hzid;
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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}
}
