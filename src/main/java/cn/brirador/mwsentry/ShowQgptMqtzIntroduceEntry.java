/*
 * Holds eleven String fields, updatetime among them, all with plain accessors; nothing here
 * parses, checks or cross-checks them.
 */
package cn.brirador.mwsentry;

public class ShowQgptMqtzIntroduceEntry {
	/**
	 * The has fields are Strings, not booleans, so a caller must decide how to read their text;
	 * has90yeas keeps that spelling in its accessors.
	 */
	private String has90yeas;
	private String hasbigill;
	private String hasdisable;
	private String hasemptyold;
	/**
	 * hkcount, hkcount_cz and hkcount_ny are stored separately, and hkcount is not computed from
	 * the other two: with hkcount_cz "3" and hkcount_ny "5", hkcount holds whatever was set, not
	 * necessarily "8".
	 */
	private String hkcount;
	private String hkcount_cz;
	private String hkcount_ny;
	/**
	 * rkcount is likewise independent of rkcount_man and rkcount_feman, and all three need parsing
	 * before use in arithmetic.
	 */
	private String rkcount;
	private String rkcount_feman;
	private String rkcount_man;
	private String updatetime;

	public String getHas90yeas() {
		return has90yeas;
	}

	public void setHas90yeas(String has90yeas) {
		this.has90yeas = has90yeas;
	}

	public String getHasbigill() {
		return hasbigill;
	}

	public void setHasbigill(String hasbigill) {
		this.hasbigill = hasbigill;
	}

	public String getHasdisable() {
		return hasdisable;
	}

	public void setHasdisable(String hasdisable) {
		this.hasdisable = hasdisable;
	}

	public String getHasemptyold() {
		return hasemptyold;
	}

	public void setHasemptyold(String hasemptyold) {
		this.hasemptyold = hasemptyold;
	}

	public String getHkcount() {
		return hkcount;
	}

	public void setHkcount(String hkcount) {
		this.hkcount = hkcount;
	}

	public String getHkcount_cz() {
		return hkcount_cz;
	}

	public void setHkcount_cz(String hkcount_cz) {
		this.hkcount_cz = hkcount_cz;
	}

	public String getHkcount_ny() {
		return hkcount_ny;
	}

	public void setHkcount_ny(String hkcount_ny) {
		this.hkcount_ny = hkcount_ny;
	}

	public String getRkcount() {
		return rkcount;
	}

	public void setRkcount(String rkcount) {
		this.rkcount = rkcount;
	}

	public String getRkcount_feman() {
		return rkcount_feman;
	}

	public void setRkcount_feman(String rkcount_feman) {
		this.rkcount_feman = rkcount_feman;
	}

	public String getRkcount_man() {
		return rkcount_man;
	}

	public void setRkcount_man(String rkcount_man) {
		this.rkcount_man = rkcount_man;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
