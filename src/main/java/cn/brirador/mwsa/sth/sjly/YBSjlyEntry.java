/*
 * Plain data holder for one unit's statistics row: a unit name, an area id and nineteen further
 * string columns, each with a getter and setter that apply no checks, so any field may stay null.
 * ShowYBSjlyMainActivity matches clicks against YB_dw, uses areaid as the id to drill into, and
 * serialises eighteen of the YB_ fields for the WebView page.
 */
package cn.brirador.mwsa.sth.sjly;

public class YBSjlyEntry {
	/**
	 * Return_Pid compares this with the name the page sends back using equals, so the two texts
	 * must match exactly.
	 */
	private String YB_dw;
	private String YB_rlsb;
	private String YB_wsylyrkjs;
	private String YB_jy;
	private String YB_mz;
	private String YB_gayxf;
	private String YB_zf;
	private String YB_gsgdgqtx;
	private String YB_szhw;
	private String YB_sn;
	private String YB_jt;
	private String YB_hb;
	/**
	 * Not among the fields the activity writes into the page's JSON; the same holds for YB_gbzf.
	 */
	private String YB_jczzjs;
	private String YB_gsswcz;
	private String YB_xzzf;
	private String YB_sl;
	private String YB_whgd;
	private String YB_spyp;
	private String YB_qt;
	private String YB_gbzf;
	
	public String getYB_gbzf() {
		return YB_gbzf;
	}

	public void setYB_gbzf(String yB_gbzf) {
		YB_gbzf = yB_gbzf;
	}

	public String getYB_jczzjs() {
		return YB_jczzjs;
	}

	public void setYB_jczzjs(String yB_jczzjs) {
		YB_jczzjs = yB_jczzjs;
	}

	/**
	 * When this row is clicked, its value becomes qy_id for the next fetch and the id in the
	 * broadcast ShowUnitsEntry.
	 */
	private String areaid;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getYB_dw() {
		return YB_dw;
	}

	public void setYB_dw(String yB_dw) {
		YB_dw = yB_dw;
	}

	public String getYB_rlsb() {
		return YB_rlsb;
	}

	public void setYB_rlsb(String yB_rlsb) {
		YB_rlsb = yB_rlsb;
	}

	public String getYB_wsylyrkjs() {
		return YB_wsylyrkjs;
	}

	public void setYB_wsylyrkjs(String yB_wsylyrkjs) {
		YB_wsylyrkjs = yB_wsylyrkjs;
	}

	public String getYB_jy() {
		return YB_jy;
	}

	public void setYB_jy(String yB_jy) {
		YB_jy = yB_jy;
	}

	public String getYB_mz() {
		return YB_mz;
	}

	public void setYB_mz(String yB_mz) {
		YB_mz = yB_mz;
	}

	public String getYB_gayxf() {
		return YB_gayxf;
	}

	public void setYB_gayxf(String yB_gayxf) {
		YB_gayxf = yB_gayxf;
	}

	public String getYB_zf() {
		return YB_zf;
	}

	public void setYB_zf(String yB_zf) {
		YB_zf = yB_zf;
	}

	public String getYB_gsgdgqtx() {
		return YB_gsgdgqtx;
	}

	public void setYB_gsgdgqtx(String yB_gsgdgqtx) {
		YB_gsgdgqtx = yB_gsgdgqtx;
	}

	public String getYB_szhw() {
		return YB_szhw;
	}

	public void setYB_szhw(String yB_szhw) {
		YB_szhw = yB_szhw;
	}

	public String getYB_sn() {
		return YB_sn;
	}

	public void setYB_sn(String yB_sn) {
		YB_sn = yB_sn;
	}

	public String getYB_jt() {
		return YB_jt;
	}

	public void setYB_jt(String yB_jt) {
		YB_jt = yB_jt;
	}

	public String getYB_hb() {
		return YB_hb;
	}

	public void setYB_hb(String yB_hb) {
		YB_hb = yB_hb;
	}

	public String getYB_gsswcz() {
		return YB_gsswcz;
	}

	public void setYB_gsswcz(String yB_gsswcz) {
		YB_gsswcz = yB_gsswcz;
	}

	public String getYB_xzzf() {
		return YB_xzzf;
	}

	public void setYB_xzzf(String yB_xzzf) {
		YB_xzzf = yB_xzzf;
	}

	public String getYB_sl() {
		return YB_sl;
	}

	public void setYB_sl(String yB_sl) {
		YB_sl = yB_sl;
	}

	public String getYB_whgd() {
		return YB_whgd;
	}

	public void setYB_whgd(String yB_whgd) {
		YB_whgd = yB_whgd;
	}

	public String getYB_spyp() {
		return YB_spyp;
	}

	public void setYB_spyp(String yB_spyp) {
		YB_spyp = yB_spyp;
	}

	public String getYB_qt() {
		return YB_qt;
	}

	/**
	 * Stores the reference as given, with no trimming or null check; every setter here behaves the
	 * same way.
	 */
	public void setYB_qt(String yB_qt) {
		YB_qt = yB_qt;
	}

}
