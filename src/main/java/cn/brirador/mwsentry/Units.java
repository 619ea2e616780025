/*
 * Mutable holder of three strings with getters and setters; the class performs no checks, so the
 * meaning and format of each value come from whoever fills it.
 */
package cn.brirador.mwsentry;

public class Units {
	private String areaid;
	private String areaname;
	private String sjdw;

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

	public String getSjdw() {
		return sjdw;
	}

	public void setSjdw(String sjdw) {
		this.sjdw = sjdw;
	}
}
