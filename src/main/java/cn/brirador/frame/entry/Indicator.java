/*
 * Plain data holder pairing a two-dimensional float array of values with an array of color
 * strings; the getters return the stored arrays themselves.
 */
package cn.brirador.frame.entry;

/**
 * 指示器数据: 每组数值及其颜色
 */
public class Indicator {
	private float[][] value;
	private String[] colors;

	public float[][] getValue() {
		return value;
	}

	public void setValue(float[][] value) {
		this.value = value;
	}

	public String[] getColors() {
		return colors;
	}

	public void setColors(String[] colors) {
		this.colors = colors;
	}
}
