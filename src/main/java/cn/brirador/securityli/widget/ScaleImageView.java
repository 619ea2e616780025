/*
 * Measures to the width offered by the parent and ignores the height spec, deriving the height
 * from the drawable's proportions. It falls back to normal ImageView measuring when there is no
 * drawable or it reports no positive width.
 */
package cn.brirador.securityli.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比随宽度缩放高度的 ImageView
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer arithmetic truncates. For example, width 1080 with a 400 by 300 drawable
			// gives 1080 * 300 / 400 = 810.
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
