/*
 * Plain bean for one row of the per-unit summary: an area id and a county name plus nine counts
 * and satisfaction figures, all stored as strings. CXXTListAdapter shows every field except areaid
 * as text without parsing it, so values appear exactly as they were set.
 */
package cn.brirador.mwsa.cxxt;

public class CXXTQueryInfo {
	/**
	 * Not shown by the list adapter.
	 */
	private String areaid;
	private String county;
	/**
	 * Shown in the second column, after the county.
	 */
	private String total_number;
	private String blz_number;
	private String ybj_number;
	/**
	 * The yellow and red light counts fill the fifth and sixth columns.
	 */
	private String yellow_light_number;
	private String red_light_number;
	/**
	 * These four satisfaction fields fill the last four columns of the adapter, in this order.
	 */
	private String satisfied;
	private String basic_satisfied;
	private String not_satisfied;
	private String no_evaluation;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getTotal_number() {
		return total_number;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public String getBlz_number() {
		return blz_number;
	}

	public void setBlz_number(String blz_number) {
		this.blz_number = blz_number;
	}

	public String getYbj_number() {
		return ybj_number;
	}

	public void setYbj_number(String ybj_number) {
		this.ybj_number = ybj_number;
	}

	public String getYellow_light_number() {
		return yellow_light_number;
	}

	public void setYellow_light_number(String yellow_light_number) {
		this.yellow_light_number = yellow_light_number;
	}

	public String getRed_light_number() {
		return red_light_number;
	}

	public void setRed_light_number(String red_light_number) {
		this.red_light_number = red_light_number;
	}

	public String getSatisfied() {
		return satisfied;
	}

	public void setSatisfied(String satisfied) {
		this.satisfied = satisfied;
	}

	public String getBasic_satisfied() {
		return basic_satisfied;
	}

	public void setBasic_satisfied(String basic_satisfied) {
		this.basic_satisfied = basic_satisfied;
	}

	public String getNot_satisfied() {
		return not_satisfied;
	}

	public void setNot_satisfied(String not_satisfied) {
		this.not_satisfied = not_satisfied;
	}

	public String getNo_evaluation() {
		return no_evaluation;
	}

	public void setNo_evaluation(String no_evaluation) {
		this.no_evaluation = no_evaluation;
	}
}
