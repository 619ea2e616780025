/*
 * Holds eight String values for one record as a mutable JavaBean, with a plain getter and setter
 * for each field and no validation; unset fields stay null. Five of its field names also appear in
 * Bjbl, but the two classes share no code and nothing copies values between them.
 */
package cn.brirador.mwsentry;

public class Blqk {
	private String areaid;
	private String bjb;
	private String blz;
	private String hongd;
	private String huangd;
	private String sxlb;
	private String sxzs;
	private String ybj;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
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

	public String getSxlb() {
		return sxlb;
	}

	public void setSxlb(String sxlb) {
		this.sxlb = sxlb;
	}

	public String getSxzs() {
		return sxzs;
	}

	public void setSxzs(String sxzs) {
		this.sxzs = sxzs;
	}

	public String getYbj() {
		return ybj;
	}

	public void setYbj(String ybj) {
		this.ybj = ybj;
	}
}
