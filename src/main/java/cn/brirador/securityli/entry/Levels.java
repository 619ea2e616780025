/*
 * Groups entries under one org: its id and name, a show flag and the entry list, each with a
 * getter and setter.
 */
package cn.brirador.securityli.entry;

import java.util.List;

public class Levels {
	private String orgid;
	private String orgname;
	private boolean isshow;
	/**
	 * May be null until set. The setter stores the given reference without copying it.
	 */
	private List<TypeEntry> list;

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public List<TypeEntry> getList() {
		return list;
	}

	public void setList(List<TypeEntry> list) {
		this.list = list;
	}
}
