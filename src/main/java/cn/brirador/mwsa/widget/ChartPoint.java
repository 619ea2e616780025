/*
 * Holds one named value for a chart, with the value kept as a string.
 */
package cn.brirador.mwsa.widget;

public class ChartPoint {
	private String name;
	private String num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
