/*
 * Holds one matter's processing record as a serializable bean of String properties, including
 * enterprise details and status flags, each behind a plain getter and setter. No setter checks or
 * changes its argument, and every field starts as null. toString prints only id and the fourteen
 * fields sldw through fj. State, status, enterprise and the other later fields therefore never
 * appear in its output.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class SthOb implements Serializable {
	
	/**
	 * Fixed at 1L, so fields can be added without changing the class version. A field absent from
	 * an older stream deserializes as null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String resId; // 审核状态表id
	private String zbState;	// 指定状态 0.未处理；1.已处理

	
	/**
	 * Returned as stored. The states are strings, so compare them with equals rather than
	 * converting them to numbers.
	 */
	public String getZbState() {
		return zbState;
	}

	public void setZbState(String zbState) {
		this.zbState = zbState;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}



	public String getSldw() {
		return sldw;
	}

	public void setSldw(String sldw) {
		this.sldw = sldw;
	}

	public String getSldate() {
		return sldate;
	}

	public void setSldate(String sldate) {
		this.sldate = sldate;
	}

	public String getFyName() {
		return fyName;
	}

	public void setFyName(String fyName) {
		this.fyName = fyName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSfzId() {
		return sfzId;
	}

	public void setSfzId(String sfzId) {
		this.sfzId = sfzId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFyqd() {
		return fyqd;
	}

	public void setFyqd(String fyqd) {
		this.fyqd = fyqd;
	}

	public String getRklx() {
		return rklx;
	}

	public void setRklx(String rklx) {
		this.rklx = rklx;
	}

	public String getSxlx() {
		return sxlx;
	}

	public void setSxlx(String sxlx) {
		this.sxlx = sxlx;
	}

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLsNumber() {
		return lsNumber;
	}

	public void setLsNumber(String lsNumber) {
		this.lsNumber = lsNumber;
	}

	public String getFysx() {
		return fysx;
	}

	public void setFysx(String fysx) {
		this.fysx = fysx;
	}

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	
	
	
	

	/**
	 * These backing fields sit after their accessors. Declaration order has no effect on
	 * behaviour, but toString lists its fields by hand in its own fixed order.
	 */
	private String sldw;
	private String sldate;
	private String fyName;
	private String sex;
	private String sfzId;
	private String phone;
	private String fyqd;
	private String rklx;
	private String sxlx;
	private String sjly;
	private String address;
	private String lsNumber;
	private String fysx;
	private String fj;
	

	public String getMyd() {
		return myd;
	}

	public void setMyd(String myd) {
		this.myd = myd;
	}

	public String getFkdw() {
		return fkdw;
	}

	public void setFkdw(String fkdw) {
		this.fkdw = fkdw;
	}

	public String getFkfs() {
		return fkfs;
	}

	public void setFkfs(String fkfs) {
		this.fkfs = fkfs;
	}

	public String getFkr() {
		return fkr;
	}

	public void setFkr(String fkr) {
		this.fkr = fkr;
	}

	public String getFksj() {
		return fksj;
	}

	public void setFksj(String fksj) {
		this.fksj = fksj;
	}

	public String getFkms() {
		return fkms;
	}

	public void setFkms(String fkms) {
		this.fkms = fkms;
	}

	private String state;
	private String myd;  // 满意度
	private String fkdw; 
	private String fkfs; 
	private String fkr; 
	private String fksj; 
	private String fkms;
	/**
	 * The field name is lower-case here but capitalized in SthEntry. Both classes still expose the
	 * same getIsInvalid/setIsInvalid pair, so the bean property names match.
	 */
	private String isInvalid; 

	
	public String getIsInvalid() {
		return isInvalid;
	}

	public void setIsInvalid(String isInvalid) {
		this.isInvalid = isInvalid;
	}

	public String getPjxgFlag() {
		return pjxgFlag;
	}

	public void setPjxgFlag(String pjxgFlag) {
		this.pjxgFlag = pjxgFlag;
	}

	/**
	 * 评价修改标记0：无资格修改评价；1：可修改评价
	 */
	private String pjxgFlag;
	
	
	public String getBjRemark() {
		return bjRemark;
	}

	public void setBjRemark(String bjRemark) {
		this.bjRemark = bjRemark;
	}

	private String bjRemark;  // 提交流转备注
	/**
	 * Static accessor for the serialization constant; it does not touch instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Built by hand from a fixed list, so a new field appears here only if it is appended to this
	 * concatenation. Null fields print as the text null: an instance with only id "7" set prints
	 * "SthOb [id=7, sldw=null, ...".
	 */
	@Override
	public String toString() {
		return "SthOb [id=" + id + ", sldw=" + sldw + ", sldate=" + sldate
				+ ", fyName=" + fyName + ", sex=" + sex + ", sfzId=" + sfzId
				+ ", phone=" + phone + ", fyqd=" + fyqd + ", rklx=" + rklx
				+ ", sxlx=" + sxlx + ", sjly=" + sjly + ", address=" + address
				+ ", lsNumber=" + lsNumber + ", fysx=" + fysx + ", fj=" + fj
				+ "]";
	}
	
    private String sldwId;
	private String qymc;	//企业名称
	private String qygm;	//企业规模
	private String lxr;		//联系人
	private String lxdh;	//联系电话
	private String qyhy;	//企业行业
	private String ssyq;	//所属园区
	private String qylx;	//企业类型
	private String qyxz;	//企业性质
	private String slr;		//受理人
	/**
	 * These give the bean properties islead and leadname (from getLeadname). SthEntry exposes
	 * islead and leadName (from getLeadName), so copying by property name between the two classes
	 * matches islead but not leadname.
	 */
	private String  islead;
	private String leadname;
	/**
	 * Like the other capitalized fields here, it is assigned in its setter without this, which
	 * depends on the parameter name differing in case.
	 */
	private String IsOnmember;//(0 否 1是 会员)

 	private String bjdate;
 	private String jjcd;
 	private String Begindate;
	
 	private String IsMxvoer;//社区所在位置（0未定位、1有定位）
 	private String IsXbatre;//2：线下已办理；0:未办理 则显示办理，隐藏新增
 	private String IsFage;
 	private String IsCQBL1;//是否存在不良信息
 	private String TcType;
 	

	public String getSldwId() {
		return sldwId;
	}

	public void setSldwId(String sldwId) {
		this.sldwId = sldwId;
	}

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getQygm() {
		return qygm;
	}

	public void setQygm(String qygm) {
		this.qygm = qygm;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getQyhy() {
		return qyhy;
	}

	public void setQyhy(String qyhy) {
		this.qyhy = qyhy;
	}

	public String getSsyq() {
		return ssyq;
	}

	public void setSsyq(String ssyq) {
		this.ssyq = ssyq;
	}

	public String getQylx() {
		return qylx;
	}

	public void setQylx(String qylx) {
		this.qylx = qylx;
	}

	public String getQyxz() {
		return qyxz;
	}

	public void setQyxz(String qyxz) {
		this.qyxz = qyxz;
	}

	public String getSlr() {
		return slr;
	}

	public void setSlr(String slr) {
		this.slr = slr;
	}
 

	public String getIslead() {
		return islead;
	}

	public void setIslead(String islead) {
		this.islead = islead;
	}

	public String getLeadname() {
		return leadname;
	}

	public void setLeadname(String leadname) {
		this.leadname = leadname;
	}

	public String getIsOnmember() {
		return IsOnmember;
	}

	public void setIsOnmember(String isOnmember) {
		IsOnmember = isOnmember;
	}

	public String getBjdate() {
		return bjdate;
	}

	public void setBjdate(String bjdate) {
		this.bjdate = bjdate;
	}

	public String getJjcd() {
		return jjcd;
	}

	public void setJjcd(String jjcd) {
		this.jjcd = jjcd;
	}

	public String getBegindate() {
		return Begindate;
	}

	public void setBegindate(String begindate) {
		Begindate = begindate;
	}

	public String getIsMxvoer() {
		return IsMxvoer;
	}

	public void setIsMxvoer(String isMxvoer) {
		IsMxvoer = isMxvoer;
	}

	public String getIsXbatre() {
		return IsXbatre;
	}

	public void setIsXbatre(String isXbatre) {
		IsXbatre = isXbatre;
	}

	public String getIsFage() {
		return IsFage;
	}

	public void setIsFage(String isFage) {
		IsFage = isFage;
	}

	public String getIsCQBL1() {
		return IsCQBL1;
	}

	public void setIsCQBL1(String isCQBL1) {
		IsCQBL1 = isCQBL1;
	}

	public String getTcType() {
		return TcType;
	}

	public void setTcType(String tcType) {
		TcType = tcType;
	}
	
	
}
