/*
 * Plain data holder for one map area: a name, marker latitude and longitude as strings, a
 * background color string and the boundary in fanwei as an array of float arrays. It holds no
 * logic; values pass through unchanged.
 */
package cn.brirador.frame.entry;

/**
 * 地图区域: 名称、标注经纬度、背景色和区域边界(fanwei)
 */
public class Address {
	private String name;
	private String lat;
	private String lng;
	private String bgcolor;
	private float[][] fanwei;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public float[][] getFanwei() {
		return fanwei;
	}

	public void setFanwei(float[][] fanwei) {
		this.fanwei = fanwei;
	}
}
