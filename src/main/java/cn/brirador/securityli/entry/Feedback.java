/*
 * A plain holder for five text fields: area name, fangShi, fanKuiRen, a date string and a remark.
 * All are kept as strings, with no parsing or validation.
 */
package cn.brirador.securityli.entry;

public class Feedback {
	private String areaName;
	private String fangShi;
	private String fanKuiRen;
	/**
	 * Stored as raw text. Formatting and parsing are left to whoever reads it.
	 */
	private String date;
	private String remark;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getFangShi() {
		return fangShi;
	}

	public void setFangShi(String fangShi) {
		this.fangShi = fangShi;
	}

	public String getFanKuiRen() {
		return fanKuiRen;
	}

	public void setFanKuiRen(String fanKuiRen) {
		this.fanKuiRen = fanKuiRen;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
