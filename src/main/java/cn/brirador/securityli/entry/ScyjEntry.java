/*
 * A plain holder for one warning entry: id, title, content, add time, type name, area name and
 * thumbnail, all strings. The warning list adapter shows the title, addtime, tname and aname.
 */
package cn.brirador.securityli.entry;

public class ScyjEntry {
	private String id;
	private String title;
	private String content;
	/**
	 * Shown as-is in the row's date column, so users see it in whatever format it arrives.
	 */
	private String addtime;
	private String tname;
	private String aname;
	private String thumbnail;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
