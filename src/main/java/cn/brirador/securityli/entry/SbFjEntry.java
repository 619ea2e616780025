/*
 * Holds one attachment path.
 */
package cn.brirador.securityli.entry;

/**
 * 上报附件: 本地路径或服务器地址
 */
public class SbFjEntry {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 取路径中最后一个'/'之后的文件名
	 */
	public static String getNameByUrl(String url) {
		// "/a/b.jpg" gives "b.jpg". With no '/', the index is -1, so the whole string is returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
