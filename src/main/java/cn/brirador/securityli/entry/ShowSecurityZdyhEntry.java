/*
 * Holds major-hazard data whose fields fall into two groups: a per-community tally (area id and
 * name, a header value, finished and unfinished counts, year and month) and a per-hazard record
 * (id, situation, measures, deadline, responsible leader, progress, description, the unit holding
 * the hazard and a responsible department). No method ties the groups together, and any field not
 * set stays null.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

/**
 * 重大隐患实体类
 */
public class ShowSecurityZdyhEntry implements Serializable {
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 社区id
	private String AreaID;
	// 社区name
	private String AreaName;

	//首部属性
	private String FileHeader;

	// 隐患未完成的量
	private String NotFinish;
	// 隐患完成的量
	private String Finish;

	// 年时传过来的量
	private String Year;
	// 月时传过来的量
	private String Month;
	
	public String getFileHeader() {
		return FileHeader;
	}

	public void setFileHeader(String fileHeader) {
		FileHeader = fileHeader;
	}

	/**
	 * NotFinish and Finish are counts kept as strings, so a total needs parsing first: joining "3"
	 * and "2" as strings gives "32", not 5.
	 */
	public String getNotFinish() {
		return NotFinish;
	}

	public void setNotFinish(String notFinish) {
		NotFinish = notFinish;
	}

	public String getFinish() {
		return Finish;
	}

	public void setFinish(String finish) {
		Finish = finish;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	private String ID;

	// 重大隐患形势
	private String Situation;
	// 重大隐患治理目标措施
	private String Measures;
	// 重大隐患治理完成时限
	private String CompletionTime;
	// 重大隐患治理责任领导
	private String PersonLiable;
	// 重大隐患治理进度
	private String Progress;
	// 重大隐患问题点数及问题描述
	private String Describe;
	
	/**
	 * Kept apart from AreaName, so the hazard's unit name and the community name are stored as
	 * independent values.
	 */
	private String HiddenAreaName;
	// 一般隐患所在单位编号
	private String HiddenAreaId;
	//责任部门
	private String Zrqld;

	public String getZrqld() {
		return Zrqld;
	}

	public void setZrqld(String zrqld) {
		Zrqld = zrqld;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getAreaID() {
		return AreaID;
	}

	public void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public String getSituation() {
		return Situation;
	}

	public void setSituation(String situation) {
		Situation = situation;
	}

	public String getMeasures() {
		return Measures;
	}

	public void setMeasures(String measures) {
		Measures = measures;
	}

	public String getCompletionTime() {
		return CompletionTime;
	}

	public void setCompletionTime(String completionTime) {
		CompletionTime = completionTime;
	}

	public String getPersonLiable() {
		return PersonLiable;
	}

	public void setPersonLiable(String personLiable) {
		PersonLiable = personLiable;
	}

	public String getProgress() {
		return Progress;
	}

	public void setProgress(String progress) {
		Progress = progress;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getHiddenAreaName() {
		return HiddenAreaName;
	}

	public void setHiddenAreaName(String hiddenAreaName) {
		HiddenAreaName = hiddenAreaName;
	}

	public String getHiddenAreaId() {
		return HiddenAreaId;
	}

	public void setHiddenAreaId(String hiddenAreaId) {
		HiddenAreaId = hiddenAreaId;
	}
	
}
