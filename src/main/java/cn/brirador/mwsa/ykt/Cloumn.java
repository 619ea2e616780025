/*
 * Serializable bean that holds six string fields, each with a plain getter and setter. Values such
 * as num and the is-prefixed fields stay strings, so any numeric or boolean meaning has to be
 * parsed by whoever reads them.
 */
package cn.brirador.mwsa.ykt;

import java.io.Serializable;

public class Cloumn implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable by this class as long as its fields keep
	 * the same shape.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String imgelink;
	
	private String isdrama;
	private String num;
	
	private String iscolumn;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgelink() {
		return imgelink;
	}

	public void setImgelink(String imgelink) {
		this.imgelink = imgelink;
	}

	public String getIsdrama() {
		return isdrama;
	}

	public void setIsdrama(String isdrama) {
		this.isdrama = isdrama;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIscolumn() {
		return iscolumn;
	}

	public void setIscolumn(String iscolumn) {
		this.iscolumn = iscolumn;
	}
	
	
}
