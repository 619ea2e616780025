/*
 * Plain data holder for one city: eight string fields read and written through getters and
 * setters, plus two lists filled one entry at a time. No parsing, checks or copying happen here.
 * Every field starts null, and both lists start empty.
 */
package cn.brirador.swlp.actions.entry;

import java.util.ArrayList;
import java.util.List;

public class CityWeatherEntry {
	private String city;
	private String wendu;
	private String fengli;
	private String fengxiang;
	private String shidu;
	private String sunrise_1;
	private String sunset_1;
	private String updatetime;
	/** 逐日预报, 按文档顺序 */
	private List<WeatherBasicEntry> list = new ArrayList<WeatherBasicEntry>();
	/** 生活指数 */
	private List<WeatherZhiShuEntry> zhiShuList = new ArrayList<WeatherZhiShuEntry>();

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWendu() {
		return wendu;
	}

	public void setWendu(String wendu) {
		this.wendu = wendu;
	}

	public String getFengli() {
		return fengli;
	}

	public void setFengli(String fengli) {
		this.fengli = fengli;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getShidu() {
		return shidu;
	}

	public void setShidu(String shidu) {
		this.shidu = shidu;
	}

	public String getSunrise_1() {
		return sunrise_1;
	}

	public void setSunrise_1(String sunrise_1) {
		this.sunrise_1 = sunrise_1;
	}

	public String getSunset_1() {
		return sunset_1;
	}

	public void setSunset_1(String sunset_1) {
		this.sunset_1 = sunset_1;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Appends in call order, with no check for null or duplicates.
	 */
	public void addWeather(WeatherBasicEntry entry) {
		list.add(entry);
	}

	public void addZhiShu(WeatherZhiShuEntry entry) {
		zhiShuList.add(entry);
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's changes show up in this object.
	 */
	public List<WeatherBasicEntry> getList() {
		return list;
	}
}
