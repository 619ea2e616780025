/*
 * Holds ten String fields for one entry, nine prefixed with e plus an id, accessed through plain
 * getters and setters with no checks, conversion or defaults, so unset fields read as null.
 */
package cn.brirador.mwsentry;

public class QyEntry {
	private String econtact;
	private String efullname;
	/**
	 * eimages is a single String, not a list; if it holds several image references, splitting them
	 * is left to the caller.
	 */
	private String eimages;
	private String ename;
	private String enature;
	private String eorgCode;
	/**
	 * espacetime is kept as text; no date parsing or time-zone handling happens here.
	 */
	private String espacetime;
	private String etelephone;
	private String evariety;
	/**
	 * id is separate from every e-prefixed field and is not generated here; it stays null until
	 * setId is called.
	 */
	private String id;

	public String getEcontact() {
		return econtact;
	}

	public void setEcontact(String econtact) {
		this.econtact = econtact;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public String getEimages() {
		return eimages;
	}

	public void setEimages(String eimages) {
		this.eimages = eimages;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getEnature() {
		return enature;
	}

	public void setEnature(String enature) {
		this.enature = enature;
	}

	public String getEorgCode() {
		return eorgCode;
	}

	public void setEorgCode(String eorgCode) {
		this.eorgCode = eorgCode;
	}

	public String getEspacetime() {
		return espacetime;
	}

	public void setEspacetime(String espacetime) {
		this.espacetime = espacetime;
	}

	public String getEtelephone() {
		return etelephone;
	}

	public void setEtelephone(String etelephone) {
		this.etelephone = etelephone;
	}

	public String getEvariety() {
		return evariety;
	}

	public void setEvariety(String evariety) {
		this.evariety = evariety;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
