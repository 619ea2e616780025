/*
 * String bean for one unit's satisfaction breakdown: satisfied, basically satisfied, not satisfied
 * and not evaluated, with plain getters and setters. Unlike CXXTQueryInfo, its second field is
 * named basic_satisfaction.
 */
package cn.brirador.mwsa.cxxt;

public class CXXTSatisfactionInfo {
	/**
	 * Names the unit this breakdown belongs to.
	 */
	private String unit;
	private String satisfied;
	private String basic_satisfaction;
	private String not_satisfied;
	private String no_evaluation;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSatisfied() {
		return satisfied;
	}

	public void setSatisfied(String satisfied) {
		this.satisfied = satisfied;
	}

	public String getBasic_satisfaction() {
		return basic_satisfaction;
	}

	public void setBasic_satisfaction(String basic_satisfaction) {
		this.basic_satisfaction = basic_satisfaction;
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
