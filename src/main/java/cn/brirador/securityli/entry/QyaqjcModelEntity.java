/*
 * A Serializable holder for one inspection record. It holds ids for the area, the record and the
 * table, the inspect date, and free-text objective, obligation, people, plan and requirement
 * fields, all as strings.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class QyaqjcModelEntity implements Serializable {
	/**
	 * An explicit serial version. Changing it makes earlier serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String arealID;
	private String id;
	/**
	 * Held as text, as received. Nothing here parses or checks it.
	 */
	private String inspectDate;
	private String objective;
	private String obligation;
	private String people;
	private String plan;
	private String requirement;
	private String tableID;

	public void setArealID(String arealID) {
		this.arealID = arealID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInspectDate() {
		return inspectDate;
	}

	public void setInspectDate(String inspectDate) {
		this.inspectDate = inspectDate;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public void setObligation(String obligation) {
		this.obligation = obligation;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public void setTableID(String tableID) {
		this.tableID = tableID;
	}

	public String getObjective() {
		return objective;
	}

	public String getObligation() {
		return obligation;
	}

	public String getPlan() {
		return plan;
	}

	public String getRequirement() {
		return requirement;
	}

	public String getTableID() {
		return tableID;
	}
}
