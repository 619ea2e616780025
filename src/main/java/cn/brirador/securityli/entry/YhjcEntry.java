/*
 * Holds one area row with its id and name, a count, check time, checked area name, the PAreaId and
 * PAreaName pair and a check state, all as strings copied in and out without checks.
 */
package cn.brirador.securityli.entry;

/**
 * Not Serializable, unlike the record entries, so it cannot travel in an Intent as a Serializable
 * extra.
 */
public class YhjcEntry {
	private String areaId;
	private String areaName;
	/**
	 * Kept as a string; anything numeric about it is up to the caller to parse.
	 */
	private String num;
	private String checkTime;
	private String checkAreaName;
	private String PAreaId;
	private String PAreaName;
	private String checkState;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getCheckAreaName() {
		return checkAreaName;
	}

	public void setCheckAreaName(String checkAreaName) {
		this.checkAreaName = checkAreaName;
	}

	public String getPAreaId() {
		return PAreaId;
	}

	public void setPAreaId(String PAreaId) {
		this.PAreaId = PAreaId;
	}

	public String getPAreaName() {
		return PAreaName;
	}

	public void setPAreaName(String PAreaName) {
		this.PAreaName = PAreaName;
	}

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}
}
