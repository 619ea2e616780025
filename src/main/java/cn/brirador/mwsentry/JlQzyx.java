/*
 * Holds twenty-two String fields for one record as a mutable JavaBean, each with its own getter
 * and setter. Some fields repeat in numbered slots (gwlx, gwlx2, gwlx3 and gwmc, gwmc2, gwmc3),
 * and six have a companion ending in Name. The class stores every field independently and derives
 * nothing; unset fields are null.
 */
package cn.brirador.mwsentry;

public class JlQzyx {
	/**
	 * setAccommodation does not touch accommodationName; a caller that changes one is responsible
	 * for updating the other.
	 */
	private String accommodation;
	private String accommodationName;
	private String gsxz;
	private String gsxzName;
	/**
	 * The three gwlx slots are independent: nothing requires gwlx to be filled before gwlx2 or
	 * gwlx3, and each numbered slot has its own Name field.
	 */
	private String gwlx;
	private String gwlx2;
	private String gwlx2Name;
	private String gwlx3;
	private String gwlx3Name;
	private String gwlxName;
	/**
	 * Unlike the gwlx slots, gwmc, gwmc2 and gwmc3 have no Name companions.
	 */
	private String gwmc;
	private String gwmc2;
	private String gwmc3;
	private String gzdd;
	private String gzddName;
	private String gzlx;
	private String hy;
	private String jobwantedid;
	/**
	 * removed is a String, not a boolean, so any marker value is just text; nothing here filters
	 * or hides an object based on it.
	 */
	private String removed;
	/**
	 * resumeid is also held by JlJbxx and JlXgjl; this class does not check or resolve it.
	 */
	private String resumeid;
	private String yxfw;
	private String zyfl;

	public String getAccommodation() {
		return accommodation;
	}

	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}

	public String getAccommodationName() {
		return accommodationName;
	}

	public void setAccommodationName(String accommodationName) {
		this.accommodationName = accommodationName;
	}

	public String getGsxz() {
		return gsxz;
	}

	public void setGsxz(String gsxz) {
		this.gsxz = gsxz;
	}

	public String getGsxzName() {
		return gsxzName;
	}

	public void setGsxzName(String gsxzName) {
		this.gsxzName = gsxzName;
	}

	public String getGwlx() {
		return gwlx;
	}

	public void setGwlx(String gwlx) {
		this.gwlx = gwlx;
	}

	public String getGwlx2() {
		return gwlx2;
	}

	public void setGwlx2(String gwlx2) {
		this.gwlx2 = gwlx2;
	}

	public String getGwlx2Name() {
		return gwlx2Name;
	}

	public void setGwlx2Name(String gwlx2Name) {
		this.gwlx2Name = gwlx2Name;
	}

	public String getGwlx3() {
		return gwlx3;
	}

	public void setGwlx3(String gwlx3) {
		this.gwlx3 = gwlx3;
	}

	public String getGwlx3Name() {
		return gwlx3Name;
	}

	public void setGwlx3Name(String gwlx3Name) {
		this.gwlx3Name = gwlx3Name;
	}

	public String getGwlxName() {
		return gwlxName;
	}

	public void setGwlxName(String gwlxName) {
		this.gwlxName = gwlxName;
	}

	public String getGwmc() {
		return gwmc;
	}

	public void setGwmc(String gwmc) {
		this.gwmc = gwmc;
	}

	public String getGwmc2() {
		return gwmc2;
	}

	public void setGwmc2(String gwmc2) {
		this.gwmc2 = gwmc2;
	}

	public String getGwmc3() {
		return gwmc3;
	}

	public void setGwmc3(String gwmc3) {
		this.gwmc3 = gwmc3;
	}

	public String getGzdd() {
		return gzdd;
	}

	public void setGzdd(String gzdd) {
		this.gzdd = gzdd;
	}

	public String getGzddName() {
		return gzddName;
	}

	public void setGzddName(String gzddName) {
		this.gzddName = gzddName;
	}

	public String getGzlx() {
		return gzlx;
	}

	public void setGzlx(String gzlx) {
		this.gzlx = gzlx;
	}

	public String getHy() {
		return hy;
	}

	public void setHy(String hy) {
		this.hy = hy;
	}

	public String getJobwantedid() {
		return jobwantedid;
	}

	public void setJobwantedid(String jobwantedid) {
		this.jobwantedid = jobwantedid;
	}

	public String getRemoved() {
		return removed;
	}

	public void setRemoved(String removed) {
		this.removed = removed;
	}

	public String getResumeid() {
		return resumeid;
	}

	public void setResumeid(String resumeid) {
		this.resumeid = resumeid;
	}

	public String getYxfw() {
		return yxfw;
	}

	public void setYxfw(String yxfw) {
		this.yxfw = yxfw;
	}

	public String getZyfl() {
		return zyfl;
	}

	public void setZyfl(String zyfl) {
		this.zyfl = zyfl;
	}
}
