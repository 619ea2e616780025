/*
 * A ListView that keeps XListView's fully expanded measuring, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package cn.brirador.frame.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在 ScrollView 中的列表, 与 XListView 一样全部展开
 */
public class ScrollListView extends XListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
