/*
 * Carries one safety-inspection summary row (inspector, date, plan and community name) plus the
 * name of the table it came from, all as strings set and read through plain accessors.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class QyaqjcEntity implements Serializable {
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 检查ID
	private String ID;
	// 检查人
	private String People;
	// 检查时间
	private String InspectDate;
	// 检查计划
	private String InspectPlan;
	// 检查社区
	private String AreaName;
	//表名称，表明该数据来源于那个表，用企业安全检查还是单位安全检查
	private String tableName;
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPeople() {
		return People;
	}

	public void setPeople(String people) {
		People = people;
	}

	public String getInspectDate() {
		return InspectDate;
	}

	public void setInspectDate(String inspectDate) {
		InspectDate = inspectDate;
	}

	public String getInspectPlan() {
		return InspectPlan;
	}

	public void setInspectPlan(String inspectPlan) {
		InspectPlan = inspectPlan;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Unlike the other setters this one needs this. because the parameter and the field share the
	 * exact name tableName.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public String toString() {
		return "QyaqjcEntity [ID=" + ID + ", People=" + People + ", InspectDate=" + InspectDate + ", InspectPlan="
				+ InspectPlan + ", AreaName=" + AreaName + ", tableName=" + tableName + "]";
	}

	
}
