/*
 * A ListView with a non-selectable text header at position 0. The header can be hidden, and
 * onRefreshComplete resets its text; the view has no touch handling of its own.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部的ListView。头部占第0行，所以列表项的位置比数据下标大1
 */
public class PullListView extends ListView {
	private TextView headView;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new TextView(context);
		headView.setText("下拉刷新");
		headView.setGravity(Gravity.CENTER);
		headView.setPadding(0, 20, 0, 20);
		addHeaderView(headView, null, false);
	}

	/** 关闭下拉刷新时收起头部（仍占第0行） */
	public void setPullRefreshEnable(boolean enable) {
		// GONE hides the header without removing it, so data positions stay shifted by one.
		headView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete() {
		headView.setText("下拉刷新");
	}
}
