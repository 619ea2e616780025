/*
 * Pairs an int imageIds with a name and a counts String; the no-arg constructor leaves imageIds at
 * 0 and both Strings null.
 */
package cn.brirador.mwsentry;

public class ShowImageFunEntry {
	private int imageIds;
	private String imageName;
	/**
	 * counts is text, not a number, so callers parse it before doing arithmetic.
	 */
	private String counts;

	public ShowImageFunEntry() {
	}

	public ShowImageFunEntry(int imageIds, String imageName, String counts) {
		this.imageIds = imageIds;
		this.imageName = imageName;
		this.counts = counts;
	}

	public int getImageIds() {
		return imageIds;
	}

	public void setImageIds(int imageIds) {
		this.imageIds = imageIds;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}
}
