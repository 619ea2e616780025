/*
 * Carries one area's record as ten String fields, set and read through plain accessors; no field
 * is parsed, checked or derived from another, so any value, including null, is stored as given.
 */
package cn.brirador.mwsentry;

public class Manyd {
	/**
	 * areaName and areaid are independent: setting one does not update the other, so callers keep
	 * them paired.
	 */
	private String areaName;
	private String areaid;
	private String bmy;
	private String dbmy;
	private String dmy;
	/**
	 * jbmy, jbmy1 and jbmy2 are three separate Strings with no link between them kept here.
	 */
	private String jbmy;
	private String jbmy1;
	private String jbmy2;
	private String my;
	private String wpj;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getBmy() {
		return bmy;
	}

	public void setBmy(String bmy) {
		this.bmy = bmy;
	}

	public String getDbmy() {
		return dbmy;
	}

	public void setDbmy(String dbmy) {
		this.dbmy = dbmy;
	}

	public String getDmy() {
		return dmy;
	}

	public void setDmy(String dmy) {
		this.dmy = dmy;
	}

	public String getJbmy() {
		return jbmy;
	}

	public void setJbmy(String jbmy) {
		this.jbmy = jbmy;
	}

	public String getJbmy1() {
		return jbmy1;
	}

	public void setJbmy1(String jbmy1) {
		this.jbmy1 = jbmy1;
	}

	public String getJbmy2() {
		return jbmy2;
	}

	public void setJbmy2(String jbmy2) {
		this.jbmy2 = jbmy2;
	}

	public String getMy() {
		return my;
	}

	public void setMy(String my) {
		this.my = my;
	}

	public String getWpj() {
		return wpj;
	}

	public void setWpj(String wpj) {
		this.wpj = wpj;
	}
}
