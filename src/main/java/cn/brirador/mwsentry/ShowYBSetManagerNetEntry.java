/*
 * Holds six String fields for one entry and is Serializable with serialVersionUID 1L, so it can
 * travel in a Bundle; the accessors are plain and unchecked.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class ShowYBSetManagerNetEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid;
	private String gridName;
	private String areaname;
	/**
	 * pepNum and huNum are text; a value like "40" must be parsed before arithmetic, and null is
	 * stored as given.
	 */
	private String pepNum;
	private String huNum;
	private String opters;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getPepNum() {
		return pepNum;
	}

	public void setPepNum(String pepNum) {
		this.pepNum = pepNum;
	}

	public String getHuNum() {
		return huNum;
	}

	public void setHuNum(String huNum) {
		this.huNum = huNum;
	}

	public String getOpters() {
		return opters;
	}

	public void setOpters(String opters) {
		this.opters = opters;
	}
}
