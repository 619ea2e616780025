/*
 * Serializable value object for one record made of eight string fields, each with a plain getter
 * and setter. Nothing is validated or converted: every value, null included, is stored and
 * returned exactly as set, so any format rules belong to the code that fills it.
 */
package cn.brirador.mwsentry;

import java.io.Serializable;

public class ShowYBSetManagerNetManEntry implements Serializable {
	/**
	 * Fixed version id used by Java serialization to match stored instances to this class; an
	 * incompatible change to the fields needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String opterId;
	private String name;
	private String userName;
	private String phone;
	private String password;
	private String descript;
	private String isDelete;
	private String areaName;

	public String getOpterId() {
		return opterId;
	}

	public void setOpterId(String opterId) {
		this.opterId = opterId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
