/*
 * Plain data holder of three strings, name, value and detail, with getters and setters and no
 * checks.
 */
package cn.brirador.swlp.actions.entry;

public class WeatherZhiShuEntry {
	private String name;
	private String value;
	private String detail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
