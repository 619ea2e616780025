/*
 * Describes one record for a community built around a list of TypeEntry hazards, plus several
 * status and result strings, all stored as given through accessors with no checks.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class SeLcEntry implements Serializable {
	private String rows;
	// 社区
	private String areaName;
	// 隐患列表
	private ArrayList<TypeEntry> lsit;
	private String regState;
	private String workperson;
	private String jgDate;
	private String result;

	private String slys;
	private String isXbatre;
	private String isMxvoer;

	/**
	 * The debug string leaves out the lsit hazard list, so logging an instance shows only the
	 * scalar fields.
	 */
	@Override
	public String toString() {
		return "SeLcEntry [rows=" + rows + ", areaName=" + areaName + ", regState=" + regState + ", workperson="
				+ workperson + ", jgDate=" + jgDate + ", result=" + result + ", slys=" + slys + ", isXbatre=" + isXbatre
				+ ", isMxvoer=" + isMxvoer + "]";
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getRegState() {
		return regState;
	}

	public void setRegState(String regState) {
		this.regState = regState;
	}

	public String getWorkperson() {
		return workperson;
	}

	public void setWorkperson(String workperson) {
		this.workperson = workperson;
	}

	public String getJgDate() {
		return jgDate;
	}

	public void setJgDate(String jgDate) {
		this.jgDate = jgDate;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSlys() {
		return slys;
	}

	public void setSlys(String slys) {
		this.slys = slys;
	}

	public String getIsXbatre() {
		return isXbatre;
	}

	public void setIsXbatre(String isXbatre) {
		this.isXbatre = isXbatre;
	}

	public String getIsMxvoer() {
		return isMxvoer;
	}

	public void setIsMxvoer(String isMxvoer) {
		this.isMxvoer = isMxvoer;
	}

	public ArrayList<TypeEntry> getLsit() {
		return lsit;
	}

	/**
	 * Takes a concrete ArrayList and keeps that same reference; the field has no initializer, so
	 * getLsit returns null until this is called.
	 */
	public void setLsit(ArrayList<TypeEntry> lsit) {
		this.lsit = lsit;
	}

}
