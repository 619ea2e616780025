/*
 * Holds one record of fifty-six String fields as a mutable JavaBean, with a plain getter and
 * setter for each. Seventeen fields come paired with a companion whose name adds Name, such as
 * nation and nationName. The class stores both sides of each pair separately and never derives one
 * from the other. No field is validated or converted, so any value a caller sets, null included,
 * is returned unchanged, and a fresh instance has every field null.
 */
package cn.brirador.mwsentry;

public class JlJbxx {
	/**
	 * address and addressName are written through separate setters. Calling setAddress does not
	 * refresh addressName, so code that changes one must also set the other or the two will
	 * disagree.
	 */
	private String address;
	private String addressName;
	/**
	 * borndate has no Name companion and is a bare String; no date format is parsed or enforced.
	 */
	private String borndate;
	private String bornplace;
	/**
	 * Like the other Name fields, bornplaceName holds only what a caller last stored; it is not
	 * looked up from bornplace.
	 */
	private String bornplaceName;
	private String dzyj;
	private String education;
	private String educationName;
	private String grwz;
	private String gzjy;
	private String gznx;
	private String gznxName;
	private String hjlb;
	private String hjlbName;
	/**
	 * hyzk and zzmm also appear as fields in Family. The two classes share no code, so values
	 * moving between them must be copied field by field.
	 */
	private String hyzk;
	private String hyzkName;
	private String jkzk;
	private String jkzkName;
	private String jsjsp;
	private String jsjspName;
	private String lxdh;
	private String msnzh;
	private String nation;
	private String nationName;
	/**
	 * photo holds a String of any length; the class neither loads nor checks what it contains.
	 */
	private String photo;
	private String qqhm;
	private String qtlxfs;
	private String realname;
	/**
	 * resumeid is also a field of JlQzyx and JlXgjl. This class keeps it as a plain String and
	 * does nothing to link those objects.
	 */
	private String resumeid;
	private String rylb;
	private String rylbName;
	private String sex;
	/**
	 * sfz is stored verbatim, with no length or format rule applied.
	 */
	private String sfz;
	/**
	 * sg, sly, slz and tz are plain Strings with no parsing or range check.
	 */
	private String sg;
	private String sly;
	private String slz;
	private String sxzy;
	private String sxzyName;
	private String tz;
	private String vocationalskill;
	private String vocationalskillName;
	/**
	 * vocationalskill and vocationalskilln are distinct fields, each with its own Name companion,
	 * so filling both pairs completely takes four setter calls.
	 */
	private String vocationalskilln;
	private String vocationalskillnName;
	private String wylzs;
	private String wylzsName;
	private String xx;
	private String yynl;
	private String yysp;
	private String yyspName;
	private String yzbm;
	private String zwms;
	private String zyjszc;
	private String zyjszcName;
	private String zyzs;
	private String zzmm;
	private String zzmmName;

	/**
	 * Getters return the stored reference directly. Because String is immutable, callers cannot
	 * change the object's state through a returned value.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getBorndate() {
		return borndate;
	}

	public void setBorndate(String borndate) {
		this.borndate = borndate;
	}

	public String getBornplace() {
		return bornplace;
	}

	public void setBornplace(String bornplace) {
		this.bornplace = bornplace;
	}

	public String getBornplaceName() {
		return bornplaceName;
	}

	public void setBornplaceName(String bornplaceName) {
		this.bornplaceName = bornplaceName;
	}

	public String getDzyj() {
		return dzyj;
	}

	public void setDzyj(String dzyj) {
		this.dzyj = dzyj;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public String getGrwz() {
		return grwz;
	}

	public void setGrwz(String grwz) {
		this.grwz = grwz;
	}

	public String getGzjy() {
		return gzjy;
	}

	public void setGzjy(String gzjy) {
		this.gzjy = gzjy;
	}

	public String getGznx() {
		return gznx;
	}

	public void setGznx(String gznx) {
		this.gznx = gznx;
	}

	public String getGznxName() {
		return gznxName;
	}

	public void setGznxName(String gznxName) {
		this.gznxName = gznxName;
	}

	public String getHjlb() {
		return hjlb;
	}

	public void setHjlb(String hjlb) {
		this.hjlb = hjlb;
	}

	public String getHjlbName() {
		return hjlbName;
	}

	public void setHjlbName(String hjlbName) {
		this.hjlbName = hjlbName;
	}

	public String getHyzk() {
		return hyzk;
	}

	public void setHyzk(String hyzk) {
		this.hyzk = hyzk;
	}

	public String getHyzkName() {
		return hyzkName;
	}

	public void setHyzkName(String hyzkName) {
		this.hyzkName = hyzkName;
	}

	public String getJkzk() {
		return jkzk;
	}

	public void setJkzk(String jkzk) {
		this.jkzk = jkzk;
	}

	public String getJkzkName() {
		return jkzkName;
	}

	public void setJkzkName(String jkzkName) {
		this.jkzkName = jkzkName;
	}

	public String getJsjsp() {
		return jsjsp;
	}

	public void setJsjsp(String jsjsp) {
		this.jsjsp = jsjsp;
	}

	public String getJsjspName() {
		return jsjspName;
	}

	public void setJsjspName(String jsjspName) {
		this.jsjspName = jsjspName;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getMsnzh() {
		return msnzh;
	}

	public void setMsnzh(String msnzh) {
		this.msnzh = msnzh;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getNationName() {
		return nationName;
	}

	public void setNationName(String nationName) {
		this.nationName = nationName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getQqhm() {
		return qqhm;
	}

	public void setQqhm(String qqhm) {
		this.qqhm = qqhm;
	}

	public String getQtlxfs() {
		return qtlxfs;
	}

	public void setQtlxfs(String qtlxfs) {
		this.qtlxfs = qtlxfs;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getResumeid() {
		return resumeid;
	}

	public void setResumeid(String resumeid) {
		this.resumeid = resumeid;
	}

	public String getRylb() {
		return rylb;
	}

	public void setRylb(String rylb) {
		this.rylb = rylb;
	}

	public String getRylbName() {
		return rylbName;
	}

	public void setRylbName(String rylbName) {
		this.rylbName = rylbName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getSg() {
		return sg;
	}

	public void setSg(String sg) {
		this.sg = sg;
	}

	public String getSly() {
		return sly;
	}

	public void setSly(String sly) {
		this.sly = sly;
	}

	public String getSlz() {
		return slz;
	}

	public void setSlz(String slz) {
		this.slz = slz;
	}

	public String getSxzy() {
		return sxzy;
	}

	public void setSxzy(String sxzy) {
		this.sxzy = sxzy;
	}

	public String getSxzyName() {
		return sxzyName;
	}

	public void setSxzyName(String sxzyName) {
		this.sxzyName = sxzyName;
	}

	public String getTz() {
		return tz;
	}

	public void setTz(String tz) {
		this.tz = tz;
	}

	public String getVocationalskill() {
		return vocationalskill;
	}

	public void setVocationalskill(String vocationalskill) {
		this.vocationalskill = vocationalskill;
	}

	public String getVocationalskillName() {
		return vocationalskillName;
	}

	public void setVocationalskillName(String vocationalskillName) {
		this.vocationalskillName = vocationalskillName;
	}

	public String getVocationalskilln() {
		return vocationalskilln;
	}

	public void setVocationalskilln(String vocationalskilln) {
		this.vocationalskilln = vocationalskilln;
	}

	public String getVocationalskillnName() {
		return vocationalskillnName;
	}

	public void setVocationalskillnName(String vocationalskillnName) {
		this.vocationalskillnName = vocationalskillnName;
	}

	public String getWylzs() {
		return wylzs;
	}

	public void setWylzs(String wylzs) {
		this.wylzs = wylzs;
	}

	public String getWylzsName() {
		return wylzsName;
	}

	public void setWylzsName(String wylzsName) {
		this.wylzsName = wylzsName;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getYynl() {
		return yynl;
	}

	public void setYynl(String yynl) {
		this.yynl = yynl;
	}

	public String getYysp() {
		return yysp;
	}

	public void setYysp(String yysp) {
		this.yysp = yysp;
	}

	public String getYyspName() {
		return yyspName;
	}

	public void setYyspName(String yyspName) {
		this.yyspName = yyspName;
	}

	public String getYzbm() {
		return yzbm;
	}

	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}

	public String getZwms() {
		return zwms;
	}

	public void setZwms(String zwms) {
		this.zwms = zwms;
	}

	public String getZyjszc() {
		return zyjszc;
	}

	public void setZyjszc(String zyjszc) {
		this.zyjszc = zyjszc;
	}

	public String getZyjszcName() {
		return zyjszcName;
	}

	public void setZyjszcName(String zyjszcName) {
		this.zyjszcName = zyjszcName;
	}

	public String getZyzs() {
		return zyzs;
	}

	public void setZyzs(String zyzs) {
		this.zyzs = zyzs;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getZzmmName() {
		return zzmmName;
	}

	public void setZzmmName(String zzmmName) {
		this.zzmmName = zzmmName;
	}
}
