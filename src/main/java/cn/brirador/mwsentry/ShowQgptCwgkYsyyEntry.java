/*
 * Holds seven String fields, each named with the ysyy_ prefix, set and read through plain
 * accessors with no checks or conversion.
 */
package cn.brirador.mwsentry;

public class ShowQgptCwgkYsyyEntry {
	private String ysyy_czcl;
	private String ysyy_gkgs;
	private String ysyy_gsjg;
	private String ysyy_mzjc;
	/**
	 * ysyy_progress is free text; no numeric range is enforced, so any value, including null, is
	 * stored as given.
	 */
	private String ysyy_progress;
	private String ysyy_xzsp;
	private String ysyy_ztb;

	/**
	 * Under JavaBeans naming these accessors expose properties with the underscore kept; for
	 * example, getYsyy_czcl gives ysyy_czcl.
	 */
	public String getYsyy_czcl() {
		return ysyy_czcl;
	}

	public void setYsyy_czcl(String ysyy_czcl) {
		this.ysyy_czcl = ysyy_czcl;
	}

	public String getYsyy_gkgs() {
		return ysyy_gkgs;
	}

	public void setYsyy_gkgs(String ysyy_gkgs) {
		this.ysyy_gkgs = ysyy_gkgs;
	}

	public String getYsyy_gsjg() {
		return ysyy_gsjg;
	}

	public void setYsyy_gsjg(String ysyy_gsjg) {
		this.ysyy_gsjg = ysyy_gsjg;
	}

	public String getYsyy_mzjc() {
		return ysyy_mzjc;
	}

	public void setYsyy_mzjc(String ysyy_mzjc) {
		this.ysyy_mzjc = ysyy_mzjc;
	}

	public String getYsyy_progress() {
		return ysyy_progress;
	}

	public void setYsyy_progress(String ysyy_progress) {
		this.ysyy_progress = ysyy_progress;
	}

	public String getYsyy_xzsp() {
		return ysyy_xzsp;
	}

	public void setYsyy_xzsp(String ysyy_xzsp) {
		this.ysyy_xzsp = ysyy_xzsp;
	}

	public String getYsyy_ztb() {
		return ysyy_ztb;
	}

	public void setYsyy_ztb(String ysyy_ztb) {
		this.ysyy_ztb = ysyy_ztb;
	}
}
