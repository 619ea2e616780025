/*
 * A Serializable holder for one item: id, name, description, PID, PName, a recti date, a result,
 * TName and a type id. All values are strings and are stored exactly as set.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class QyaqjcItemEntity implements Serializable {
	/**
	 * A fixed serial version, so instances already stored or passed stay readable as long as the
	 * field types stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String describe;
	private String itemID;
	private String name;
	private String PID;
	private String PName;
	/**
	 * Kept as raw text. Nothing here parses or checks it.
	 */
	private String rectiDate;
	private String result;
	private String TName;
	private String typeID;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public void setPName(String PName) {
		this.PName = PName;
	}

	public String getRectiDate() {
		return rectiDate;
	}

	public void setRectiDate(String rectiDate) {
		this.rectiDate = rectiDate;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTName() {
		return TName;
	}

	public void setTName(String TName) {
		this.TName = TName;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getItemID() {
		return itemID;
	}

	public String getTypeID() {
		return typeID;
	}
}
