/*
 * Holds a named list of string-to-string maps through plain get/set pairs with no checks, so both
 * fields stay null until set.
 */
package cn.brirador.mwsentry;

import java.util.HashMap;
import java.util.List;

public class Line {
	private String lineName;
	private List<HashMap<String, String>> maps;

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this Line.
	 */
	public List<HashMap<String, String>> getMaps() {
		return maps;
	}

	public void setMaps(List<HashMap<String, String>> maps) {
		this.maps = maps;
	}
}
