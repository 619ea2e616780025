/*
 * Mutable record of seven string fields with a getter and setter for each and no further logic.
 */
package cn.brirador.mwsentry;

public class Ysxx {
	/**
	 * Stored as text; neither this field nor any other is parsed or checked, so any date or number
	 * in it keeps whatever format the source supplied.
	 */
	private String date;
	private String spArea;
	private String sqArea;
	private String sqblsj;
	private String sqly;
	private String ts;
	private String type;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSpArea() {
		return spArea;
	}

	public void setSpArea(String spArea) {
		this.spArea = spArea;
	}

	public String getSqArea() {
		return sqArea;
	}

	public void setSqArea(String sqArea) {
		this.sqArea = sqArea;
	}

	public String getSqblsj() {
		return sqblsj;
	}

	public void setSqblsj(String sqblsj) {
		this.sqblsj = sqblsj;
	}

	public String getSqly() {
		return sqly;
	}

	public void setSqly(String sqly) {
		this.sqly = sqly;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
