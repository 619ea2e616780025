/*
 * Holds eight String fields for one entry, set and read through plain accessors with no
 * validation, parsing or defaults.
 */
package cn.brirador.mwsentry;

public class ShowQgptCwgkHmzjEntry {
	private String address;
	private String areaname;
	private String idnumber;
	private String name;
	/**
	 * outsums is stored as text; an amount such as 1200.50 stays the string "1200.50", and any
	 * rounding or summing is up to the caller.
	 */
	private String outsums;
	/**
	 * releasetime is also text, with no date format enforced here.
	 */
	private String releasetime;
	private String vid;
	private String vtitle;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOutsums() {
		return outsums;
	}

	public void setOutsums(String outsums) {
		this.outsums = outsums;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}
}
