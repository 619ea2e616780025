/*
 * Holds a unitsID, a unitsName and an int roleFlag, and is Serializable; the three constructors
 * let callers give nothing, the id and name, or all three.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class ShowUnitsEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String unitsID;
	private String unitsName;
	private int roleFlag;

	public ShowUnitsEntry() {
	}

	/**
	 * This constructor leaves roleFlag at 0, the int default, so it matches the three-argument
	 * form called with 0.
	 */
	public ShowUnitsEntry(String unitsID, String unitsName) {
		this.unitsID = unitsID;
		this.unitsName = unitsName;
	}

	public ShowUnitsEntry(String unitsID, String unitsName, int roleFlag) {
		this.unitsID = unitsID;
		this.unitsName = unitsName;
		this.roleFlag = roleFlag;
	}

	public String getUnitsID() {
		return unitsID;
	}

	public void setUnitsID(String unitsID) {
		this.unitsID = unitsID;
	}

	public String getUnitsName() {
		return unitsName;
	}

	public void setUnitsName(String unitsName) {
		this.unitsName = unitsName;
	}

	public int getRoleFlag() {
		return roleFlag;
	}

	public void setRoleFlag(int roleFlag) {
		this.roleFlag = roleFlag;
	}
}
