/*
 * Plain holder for one household-member record: eighteen String fields, each with a getter and a
 * setter and no checks or conversions. JsonUtil reads fid, name, sfzh, phone, hzgx, whcd, hyzk,
 * csd and hjd for upload. ShowYBMQTZAddAdapter fills an editable row from name, sfzh, phone, whcd,
 * hyzk, csd and hjd. It uses hzgx as the relation code and fid as the identifier that decides
 * whether deleting a row also calls the server.
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

public class LLEntry {
	private String EId;
	private String gridName;
	private String addressee;
	private String doorNumber;
	private String creatTime;
	private String UPTime;
	private String gid;
	private String dyldxz;
	private String name;
	private String phone;
	private String csd;
	private String hjd;
	private String sfzh;
	private String whcd;
	private String hyzk;
	/**
	 * Matched as text against RELATION_CODES in ShowYBMQTZAddAdapter, for example "302" or "399".
	 * Another value leaves the row's relation label as the layout default, though it is still kept
	 * as the tag.
	 */
	private String hzgx;
	/**
	 * When StringUtils.empty reports this as empty, ShowYBMQTZAddAdapter leaves the name field's
	 * tag null, and deleting that row makes no server call.
	 */
	private String fid;
	private String GZDXCode;

	public String getEId() {
		return EId;
	}

	public void setEId(String EId) {
		this.EId = EId;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getDoorNumber() {
		return doorNumber;
	}

	public void setDoorNumber(String doorNumber) {
		this.doorNumber = doorNumber;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getUPTime() {
		return UPTime;
	}

	public void setUPTime(String UPTime) {
		this.UPTime = UPTime;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getDyldxz() {
		return dyldxz;
	}

	public void setDyldxz(String dyldxz) {
		this.dyldxz = dyldxz;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCsd() {
		return csd;
	}

	public void setCsd(String csd) {
		this.csd = csd;
	}

	public String getHjd() {
		return hjd;
	}

	public void setHjd(String hjd) {
		this.hjd = hjd;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getWhcd() {
		return whcd;
	}

	public void setWhcd(String whcd) {
		this.whcd = whcd;
	}

	public String getHyzk() {
		return hyzk;
	}

	public void setHyzk(String hyzk) {
		this.hyzk = hyzk;
	}

	public String getHzgx() {
		return hzgx;
	}

	public void setHzgx(String hzgx) {
		this.hzgx = hzgx;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getGZDXCode() {
		return GZDXCode;
	}

	public void setGZDXCode(String GZDXCode) {
		this.GZDXCode = GZDXCode;
	}
}
