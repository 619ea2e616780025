/*
 * One entry with id, title, intr, picture url and tatol as strings, plus a list of VideoEntry
 * objects, held with plain getters and setters.
 */
package cn.brirador.mwsa.ykt;

import java.util.List;

public class YktEntry {
	private String id;
	private String title;
	private String intr;
	/**
	 * Stored as given; it may be null if never set.
	 */
	private List<VideoEntry> list;
	private String picurl;
	/**
	 * Kept as a string; nothing here parses it as a number.
	 */
	private String tatol;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntr() {
		return intr;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public List<VideoEntry> getList() {
		return list;
	}

	public void setList(List<VideoEntry> list) {
		this.list = list;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTatol() {
		return tatol;
	}

	public void setTatol(String tatol) {
		this.tatol = tatol;
	}
}
