/*
 * Holds one set of values for the area identified by areaid and areaname, as a serializable bean
 * of thirteen String properties with plain getters and setters. Nothing is computed here. A rate
 * such as bybl is stored exactly as supplied, so its format depends entirely on whoever fills the
 * object.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class Wsfy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaid ;
	private String areaname;
	private String type;

	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getZs() {
		return zs;
	}
	public void setZs(String zs) {
		this.zs = zs;
	}
	public String getBlz() {
		return blz;
	}
	public void setBlz(String blz) {
		this.blz = blz;
	}
	public String getYbj() {
		return ybj;
	}
	public void setYbj(String ybj) {
		this.ybj = ybj;
	}
	public String getHuangd() {
		return huangd;
	}
	public void setHuangd(String huangd) {
		this.huangd = huangd;
	}
	public String getHongd() {
		return hongd;
	}
	public void setHongd(String hongd) {
		this.hongd = hongd;
	}
	private String zs;
	private String blz;
	private String ybj;
	private String huangd;
	private String hongd;
	
	
	/**
	 * These five fields are left out of toString. With serialVersionUID fixed, a stream that lacks
	 * them deserializes with each of them null.
	 */
	private String zzbj;//转办单数
	private String zszs;//转市数
	private String zsybj;//转市已办结数
	private String bybl;   //办结率 
	private String wclzs; //未处理数 
	
	
	public String getZzbj() {
		return zzbj;
	}
	public void setZzbj(String zzbj) {
		this.zzbj = zzbj;
	}
	public String getZszs() {
		return zszs;
	}
	public void setZszs(String zszs) {
		this.zszs = zszs;
	}
	
	public String getZsybj() {
		return zsybj;
	}
	public void setZsybj(String zsybj) {
		this.zsybj = zsybj;
	}
 	
	
	
	
	public String getBybl() {
		return bybl;
	}
	public void setBybl(String bybl) {
		this.bybl = bybl;
	}
	
	
	public String getWclzs() {
		return wclzs;
	}
	public void setWclzs(String wclzs) {
		this.wclzs = wclzs;
	}
	/**
	 * Prints only the first eight fields, areaid through hongd. zzbj, zszs, zsybj, bybl and wclzs
	 * never appear in this output unless they are added by hand.
	 */
	@Override
	public String toString() {
		return "Wsfy [areaid=" + areaid + ", areaname=" + areaname + ", type="
				+ type + ", zs=" + zs + ", blz=" + blz + ", ybj=" + ybj
				+ ", huangd=" + huangd + ", hongd=" + hongd + "]";
	}
	
	
	
}
