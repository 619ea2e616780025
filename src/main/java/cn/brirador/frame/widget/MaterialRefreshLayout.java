package cn.brirador.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载布局
 */
public class MaterialRefreshLayout extends FrameLayout {

	public MaterialRefreshLayout(Context context) {
		super(context);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
