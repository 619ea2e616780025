/*
 * Places three children around the centre. Child 0 is vertically centred and spans the full width
 * less 20 px on each side; child 1 straddles a line half of child 0's measured width above the
 * centre, and child 2 a line the same distance below it. It needs at least three children in XML
 * order. onMeasure sizes only child 0 exactly; onLayout remeasures it and reads the sizes of
 * children 1 and 2 from the FrameLayout pass.
 */
package cn.brirador.mwsa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QyLayout extends FrameLayout {

	public QyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// onMeasure只是计算孩子的尺寸，并不进行孩子定位，onLayout基于孩子的尺寸进行对齐定位。
	// 可以调用child.getMeasuredWidth()获取其尺寸
	// 但孩子的getChildAt(i)必须放在父容器设定的xml文件顺序上
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int myWidth = resolveSize(0, widthMeasureSpec);// 内容宽度
		int myheight = resolveSize(0, heightMeasureSpec);// 内容高度

		View v1 = getChildAt(0);// 第一个控件

		/**
		 * 定义父类对象对孩子的尺寸要求 EXACTLY:精确值模式，当我们将控件的layout_width或layout_height指定为具体数值时
		 * （如50dp）或者fill_parent
		 * ，控件的mode就是这种精确值模式。MATCH_PARENT
		 */
		measureChild(v1, MeasureSpec.makeMeasureSpec(myWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(myheight,
				MeasureSpec.EXACTLY));

		getChildAt(1);
		getChildAt(2);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int width = right - left; // 整个布局内容控件的宽
		int height = bottom - top; // 整个布局内容控件的高
		Point center = new Point();
		center.x = width / 2;// 内容控件的中心点x
		center.y = height / 2;// 内容控件的中心点y

		View v1 = getChildAt(0);// 第一个控件
		// Remeasured at the final size so its measured height matches the bounds used below.
		v1.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

		View v2 = getChildAt(1);
		View v3 = getChildAt(2);

		int width1 = v1.getMeasuredWidth();
		int height1 = v1.getMeasuredHeight();

		int width2 = v2.getMeasuredWidth();
		int height2 = v2.getMeasuredHeight();

		int width3 = v3.getMeasuredWidth();
		int height3 = v3.getMeasuredHeight();

		// Laid out 20 px in from each side, although it was measured at full width.
		v1.layout(20, center.y - height1 / 2, width - 20, center.y
				+ height1 / 2);

		// One third of child 1 sits above the line at center.y - width1/2 and two thirds below it.
		// For example, with height 800, width1 600 and height2 90, the line is at 100, giving top
		// 70 and bottom 160 (integer division).
		v2.layout(center.x - width2 / 2, center.y - width1 / 2 - height2 / 3,
				center.x + width2 / 2, center.y - width1 / 2 + height2 / 3 * 2);

		// Mirrors child 1: two thirds above the line at center.y + width1/2 and one third below
		// it, so with the same numbers and height3 90 that is 640 to 730.
		v3.layout(center.x - width3 / 2, center.y + width1 / 2 - height3 / 3
				* 2, center.x + width3 / 2, center.y + width1 / 2 + height3 / 3);

	}
}
