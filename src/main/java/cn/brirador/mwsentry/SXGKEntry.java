/*
 * Holds five String fields for one entry, read and written through plain accessors with no checks
 * or parsing.
 */
package cn.brirador.mwsentry;

public class SXGKEntry {
	private String sxID;
	/**
	 * Under JavaBeans naming, getAccept_units gives the property accept_units and getSxID gives
	 * sxID, so renaming a field or accessor changes those property names.
	 */
	private String accept_units;
	private String name;
	private String todoTime;
	private String content;

	public String getSxID() {
		return sxID;
	}

	public void setSxID(String sxID) {
		this.sxID = sxID;
	}

	public String getAccept_units() {
		return accept_units;
	}

	public void setAccept_units(String accept_units) {
		this.accept_units = accept_units;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTodoTime() {
		return todoTime;
	}

	public void setTodoTime(String todoTime) {
		this.todoTime = todoTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
