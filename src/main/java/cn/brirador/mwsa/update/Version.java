/*
 * Plain holder for one published version: its code, download address, publish date and detail
 * text, all kept as strings. The accessors do no checking or conversion.
 */
package cn.brirador.mwsa.update;

public class Version {
	private String versionCode;
	private String url;
	private String publishDate;
	private String versonDetails;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getVersonDetails() {
		return versonDetails;
	}

	public void setVersonDetails(String versonDetails) {
		this.versonDetails = versonDetails;
	}
}
