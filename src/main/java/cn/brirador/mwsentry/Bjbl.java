/*
 * Carries one record of eighteen String values as a mutable JavaBean, with one plain getter and
 * setter per field and no logic between them. Nothing is validated, converted or derived: a setter
 * stores the reference it receives, null included, and the matching getter returns it unchanged.
 * No constructor is declared, so a new instance comes from the implicit no-argument constructor
 * with every field null.
 */
package cn.brirador.mwsentry;

public class Bjbl {
	/**
	 * The accessors are getArreaid and setArreaid, so under JavaBeans naming the property is
	 * arreaid, while Blqk spells its counterpart areaid; anything that matches the two classes by
	 * property name has to map that difference.
	 */
	private String arreaid;
	private String bjb;
	private String blz;
	private String bmy;
	private String dbmy;
	private String dmy;
	private String ffzb;
	private String hongd;
	private String huangd;
	private String jbmy;
	/**
	 * jbmy, jbmy1 and jbmy2 are three separate fields; nothing here keeps them in step or requires
	 * one to be set before another.
	 */
	private String jbmy1;
	private String jbmy2;
	private String lddb;
	private String my;
	/**
	 * Held as a free String with no set of allowed values enforced, so any text or null is
	 * accepted.
	 */
	private String type;
	private String wpj;
	private String ybj;
	private String zs;

	public String getArreaid() {
		return arreaid;
	}

	public void setArreaid(String arreaid) {
		this.arreaid = arreaid;
	}

	public String getBjb() {
		return bjb;
	}

	public void setBjb(String bjb) {
		this.bjb = bjb;
	}

	public String getBlz() {
		return blz;
	}

	public void setBlz(String blz) {
		this.blz = blz;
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

	public String getFfzb() {
		return ffzb;
	}

	public void setFfzb(String ffzb) {
		this.ffzb = ffzb;
	}

	public String getHongd() {
		return hongd;
	}

	public void setHongd(String hongd) {
		this.hongd = hongd;
	}

	public String getHuangd() {
		return huangd;
	}

	public void setHuangd(String huangd) {
		this.huangd = huangd;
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

	public String getLddb() {
		return lddb;
	}

	public void setLddb(String lddb) {
		this.lddb = lddb;
	}

	public String getMy() {
		return my;
	}

	public void setMy(String my) {
		this.my = my;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWpj() {
		return wpj;
	}

	public void setWpj(String wpj) {
		this.wpj = wpj;
	}

	public String getYbj() {
		return ybj;
	}

	public void setYbj(String ybj) {
		this.ybj = ybj;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}
}
