/*
 * Carries one record as a serializable, mutable JavaBean made of many String fields and one
 * boolean, each with a getter and setter that store and return the value unchanged. It implements
 * Serializable and every field is a String or a boolean, so default Java serialization writes the
 * whole state without custom code. A second group of fields is declared after the first block of
 * accessors. Their position in the source makes no difference: they are ordinary instance fields
 * and are serialized like the rest.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class FYXXdataInfo implements Serializable {
	/**
	 * The serialVersionUID is fixed at 1L, so adding or removing fields keeps old streams
	 * readable. When an older stream is read, fields it lacks come back as null, or false for
	 * ddjrFlag, and fields it holds that the class no longer declares are skipped. Changing a
	 * field's type, by contrast, makes reading such a stream fail.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String orgid;
	private String sxlx;
	private String accept_units;
	private String bjremark;
	private String blzt;
	private String card_infor;
	private String content;
	private String end_time;
	private String fy_qudao;
	private String fy_shixinag;
	private String home_address;
	/**
	 * The accessors are getIs_Making/setIs_Making, which makes the JavaBeans property name
	 * is_Making. The field is a String, so the boolean-style is-getter convention does not apply
	 * to it.
	 */
	private String is_Making;
	private String is_pingjia;
	private String jgDate;
	private String jj_chengdu;
	private String name;
	/**
	 * number_days is a String, so no numeric parsing or range check happens here.
	 */
	private String number_days;
	private String opterName;
	private String opterPhone;
	private String phone;
	private String rk_leixing;
	private String serialnumber;
	private String sex;
	private String sjly;
	private String todoTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getSxlx() {
		return sxlx;
	}

	public void setSxlx(String sxlx) {
		this.sxlx = sxlx;
	}

	public String getAccept_units() {
		return accept_units;
	}

	public void setAccept_units(String accept_units) {
		this.accept_units = accept_units;
	}

	public String getBjremark() {
		return bjremark;
	}

	public void setBjremark(String bjremark) {
		this.bjremark = bjremark;
	}

	public String getBlzt() {
		return blzt;
	}

	public void setBlzt(String blzt) {
		this.blzt = blzt;
	}

	public String getCard_infor() {
		return card_infor;
	}

	public void setCard_infor(String card_infor) {
		this.card_infor = card_infor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFy_qudao() {
		return fy_qudao;
	}

	public void setFy_qudao(String fy_qudao) {
		this.fy_qudao = fy_qudao;
	}

	public String getFy_shixinag() {
		return fy_shixinag;
	}

	public void setFy_shixinag(String fy_shixinag) {
		this.fy_shixinag = fy_shixinag;
	}

	public String getHome_address() {
		return home_address;
	}

	public void setHome_address(String home_address) {
		this.home_address = home_address;
	}

	public String getIs_Making() {
		return is_Making;
	}

	public void setIs_Making(String is_Making) {
		this.is_Making = is_Making;
	}

	public String getIs_pingjia() {
		return is_pingjia;
	}

	public void setIs_pingjia(String is_pingjia) {
		this.is_pingjia = is_pingjia;
	}

	public String getJgDate() {
		return jgDate;
	}

	public void setJgDate(String jgDate) {
		this.jgDate = jgDate;
	}

	public String getJj_chengdu() {
		return jj_chengdu;
	}

	public void setJj_chengdu(String jj_chengdu) {
		this.jj_chengdu = jj_chengdu;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber_days() {
		return number_days;
	}

	public void setNumber_days(String number_days) {
		this.number_days = number_days;
	}

	public String getOpterName() {
		return opterName;
	}

	public void setOpterName(String opterName) {
		this.opterName = opterName;
	}

	public String getOpterPhone() {
		return opterPhone;
	}

	public void setOpterPhone(String opterPhone) {
		this.opterPhone = opterPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRk_leixing() {
		return rk_leixing;
	}

	public void setRk_leixing(String rk_leixing) {
		this.rk_leixing = rk_leixing;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	public String getTodoTime() {
		return todoTime;
	}

	public void setTodoTime(String todoTime) {
		this.todoTime = todoTime;
	}

	/**
	 * sxlx_name and sjly_name sit beside sxlx and sjly but are separate fields. Setting sxlx or
	 * sjly leaves its _name companion untouched, so callers must keep each pair consistent.
	 */
	private String sxlx_name;
	private String sjly_name;
	private String fujian;
	private String opterOrgId;
	/**
	 * This is a primitive boolean, so it can never be null and is false until setDdjrFlag is
	 * called.
	 */
	private boolean ddjrFlag;

	public String getSxlx_name() {
		return sxlx_name;
	}

	public void setSxlx_name(String sxlx_name) {
		this.sxlx_name = sxlx_name;
	}

	public String getSjly_name() {
		return sjly_name;
	}

	public void setSjly_name(String sjly_name) {
		this.sjly_name = sjly_name;
	}

	public String getFujian() {
		return fujian;
	}

	public void setFujian(String fujian) {
		this.fujian = fujian;
	}

	public String getOpterOrgId() {
		return opterOrgId;
	}

	public void setOpterOrgId(String opterOrgId) {
		this.opterOrgId = opterOrgId;
	}

	/**
	 * The getter uses the is prefix, which under JavaBeans naming makes ddjrFlag a readable
	 * boolean property.
	 */
	public boolean isDdjrFlag() {
		return ddjrFlag;
	}

	public void setDdjrFlag(boolean ddjrFlag) {
		this.ddjrFlag = ddjrFlag;
	}
}
