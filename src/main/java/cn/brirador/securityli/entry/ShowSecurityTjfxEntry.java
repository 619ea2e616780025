/*
 * Holds one statistics row as seven text cells plus a list of sub-rows. The sub-row list starts
 * empty and can only grow, through setSubListEntry, since no setter replaces it.
 */
package cn.brirador.securityli.entry;

import java.util.ArrayList;

public class ShowSecurityTjfxEntry {
	private String item1;
	private String item2;
	private String item3;
	private String item4;
	private String item5;
	private String item6;
	private String item7;
	/** 该项下的分月(或合计)数据 */
	private ArrayList<ShowDfzwBasicEntry> subList = new ArrayList<ShowDfzwBasicEntry>();

	public String getItem1() {
		return item1;
	}

	public void setItem1(String item1) {
		this.item1 = item1;
	}

	public String getItem2() {
		return item2;
	}

	public void setItem2(String item2) {
		this.item2 = item2;
	}

	public String getItem3() {
		return item3;
	}

	public void setItem3(String item3) {
		this.item3 = item3;
	}

	public String getItem4() {
		return item4;
	}

	public void setItem4(String item4) {
		this.item4 = item4;
	}

	public String getItem5() {
		return item5;
	}

	public void setItem5(String item5) {
		this.item5 = item5;
	}

	public String getItem6() {
		return item6;
	}

	public void setItem6(String item6) {
		this.item6 = item6;
	}

	public String getItem7() {
		return item7;
	}

	public void setItem7(String item7) {
		this.item7 = item7;
	}

	/**
	 * Returns the live list rather than a copy, so changes a caller makes show up in this row.
	 */
	public ArrayList<ShowDfzwBasicEntry> getSubList() {
		return subList;
	}

	/**
	 * 追加一条子数据
	 */
	public void setSubListEntry(ShowDfzwBasicEntry entry) {
		// Appends rather than replaces, so two calls leave two entries.
		subList.add(entry);
	}
}
