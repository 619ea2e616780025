/*
 * Changes a TextView's text size in fixed steps, clamped between 10 and 100 sp, through the
 * zoomOut and zoomIn overrides.
 */
package cn.brirador.mwsview;

import android.widget.TextView;

/**
 * 伸缩文本
 * 
 */
public class ZoomTextView extends ZoomView<TextView> {
	public static final float MIN_TEXT_SIZE = 10;
	public static final float MAX_TEXT_SIZE = 100;
	float scale;
	float textSize;

	/**
	 * 构造文本缩放对象
	 * 
	 * @param v
	 *            视图
	 * @param s
	 *            缩放比例
	 */
	public ZoomTextView(TextView v, float s) {
		super(v);
		this.scale = s;
		// Divides by scaledDensity to turn getTextSize()'s pixels into sp, the unit
		// setTextSize(float) expects.
		this.textSize = v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void zoomOut() {
		// Zooming out enlarges the text; zoomIn shrinks it by the same step.
		textSize += scale;
		if (textSize > MAX_TEXT_SIZE) {
			textSize = MAX_TEXT_SIZE;
		}
		view.setTextSize(textSize);
	}

	@Override
	protected void zoomIn() {
		textSize -= scale;
		if (textSize < MIN_TEXT_SIZE) {
			textSize = MIN_TEXT_SIZE;
		}
		view.setTextSize(textSize);
	}

}
