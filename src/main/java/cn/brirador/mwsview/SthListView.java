/*
 * A DragListView that keeps its header and load-more footer but is measured with an AT_MOST height
 * so large that it lays out every row inside a ScrollView.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 事项详情中的流程列表：嵌在ScrollView中，按全部内容的高度测量
 */
public class SthListView extends DragListView {

	public SthListView(Context context) {
		super(context);
	}

	public SthListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the bits a MeasureSpec has left beside its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
