/*
 * One item with id, image, title, type and url, all stored as plain strings with no validation.
 * YktWebActivity opens a page from a "url" extra.
 */
package cn.brirador.mwsa.ykt;

public class TopEntry {
	private String id;
	private String img;
	private String title;
	private String type;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
