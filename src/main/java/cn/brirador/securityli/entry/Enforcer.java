/*
 * A Serializable holder for a person's name, ID number and an autograph string, with plain getters
 * and setters. Because it is Serializable, it can be put into Intent extras or a Bundle.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;

public class Enforcer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String IDNumber;
	private String autograph;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}
}
