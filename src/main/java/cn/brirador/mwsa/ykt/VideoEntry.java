/*
 * Serializable bean describing one video: id, title, thumbnail URL, duration text, three m3u8
 * stream fields and an intro. All values are strings. In the adapter code, only imgurl, title and
 * seconds are read, by VideoAdapter when it draws a row.
 */
package cn.brirador.mwsa.ykt;

import java.io.Serializable;

public class VideoEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String title;
	private String imgurl;
	/**
	 * Kept as text and displayed unchanged in the row's time view, so any formatting must already
	 * be in the value.
	 */
	private String seconds;
	/**
	 * Three separate stream address fields; nothing in this class chooses among them or checks
	 * that they are set.
	 */
	private String videom3u8;
	private String videom3u81;
	private String videom3u82;
	private String intro;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSeconds() {
		return seconds;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public String getVideom3u8() {
		return videom3u8;
	}

	public void setVideom3u8(String videom3u8) {
		this.videom3u8 = videom3u8;
	}

	public String getVideom3u81() {
		return videom3u81;
	}

	public void setVideom3u81(String videom3u81) {
		this.videom3u81 = videom3u81;
	}

	public String getVideom3u82() {
		return videom3u82;
	}

	public void setVideom3u82(String videom3u82) {
		this.videom3u82 = videom3u82;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

}
