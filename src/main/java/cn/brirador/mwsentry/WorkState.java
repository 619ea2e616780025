/*
 * Groups twelve String values in a serializable bean, each behind a plain getter and setter with
 * no computation. Every value is text, so the caller must parse any number it needs; this class
 * never checks that a value is numeric. toString covers all twelve fields, starting with sxType,
 * bjsl, sjjb and totle.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class WorkState implements Serializable {
	private static final long serialVersionUID = 1L;
 
	
	private String sxzs;
	private String blz;
	private String yjb;
	private String bjb;
	public String getSxzs() {
		return sxzs;
	}

	public void setSxzs(String sxzs) {
		this.sxzs = sxzs;
	}

	public String getBlz() {
		return blz;
	}

	public void setBlz(String blz) {
		this.blz = blz;
	}

	public String getYjb() {
		return yjb;
	}

	public void setYjb(String yjb) {
		this.yjb = yjb;
	}

	public String getBjb() {
		return bjb;
	}

	public void setBjb(String bjb) {
		this.bjb = bjb;
	}

	public String getPjbl() {
		return pjbl;
	}

	public void setPjbl(String pjbl) {
		this.pjbl = pjbl;
	}

	private String pjbl;
	public String getYellow() {
		return yellow;
	}

	public void setYellow(String yellow) {
		this.yellow = yellow;
	}

	public String getRed() {
		return red;
	}

	public void setRed(String red) {
		this.red = red;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String yellow;
	private String red;
	private String type;
	private String sxType;
	private String bjsl;
	private String sjjb;
 
	private String totle;
	
	
	
	
	public String getSxType() {
		return sxType;
	}

	public void setSxType(String sxType) {
		this.sxType = sxType;
	}

	public String getBjsl() {
		return bjsl;
	}

	public void setBjsl(String bjsl) {
		this.bjsl = bjsl;
	}

	public String getSjjb() {
		return sjjb;
	}

	public void setSjjb(String sjjb) {
		this.sjjb = sjjb;
	}
	
	

	public String getTotle() {
		return totle;
	}

	public void setTotle(String totle) {
		this.totle = totle;
	}

	/**
	 * Lists every field, so a field added later shows up here only if it is appended by hand. A
	 * field that was never set prints as the text null.
	 */
	@Override
	public String toString() {
		return "WorkState [sxType=" + sxType + ", bjsl=" + bjsl + ", sjjb="
				+ sjjb + ", totle=" + totle + ", sxzs=" + sxzs + ", blz=" + blz
				+ ", yjb=" + yjb + ", bjb=" + bjb + ", pjbl=" + pjbl
				+ ", yellow=" + yellow + ", red=" + red + ", type=" + type
				+ "]";
	}
	
	
	
	
}
