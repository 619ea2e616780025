/*
 * A ListView with a text header for pull-to-refresh and a clickable text footer for load-more,
 * both added in init. onTouchEvent tracks a drag that starts at the top of the list. It fires
 * onRefresh when the finger is released at least REFRESH_DISTANCE below where it went down, and a
 * footer click fires onLoadMore. isRefreshing and isLoadingMore block repeat calls until the owner
 * calls onRefreshComplete or onLoadMoreComplete.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.R;

/**
 * 下拉刷新、点击底部加载更多的ListView。头部占第0行，所以列表项的位置比数据下标大1
 */
public class DragListView extends ListView {
	/** 下拉超过该距离（px）松开即刷新 */
	private static final int REFRESH_DISTANCE = 80;

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView headView, loadMoreView;
	private OnRefreshLoadingMoreListener listener;
	private boolean isRefreshing, isLoadingMore;
	/**
	 * The Y of the ACTION_DOWN that started a pull, or -1 when no pull is being tracked.
	 */
	private float downY = -1;

	public DragListView(Context context) {
		super(context);
		init(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = createItemView(context, "下拉刷新");
		headView.setId(R.id.drag_list_head);
		// The header is not selectable and takes position 0, so adapter item i shows at list
		// position i + 1.
		addHeaderView(headView, null, false);
		loadMoreView = createItemView(context, "加载更多");
		loadMoreView.setId(R.id.drag_list_load_more);
		loadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoadingMore && listener != null) {
					isLoadingMore = true;
					loadMoreView.setText("正在加载…");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(loadMoreView, null, false);
	}

	private TextView createItemView(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		return view;
	}

	public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
		this.listener = listener;
	}

	/** 显示底部的加载更多 */
	public void setLoadMoreView(Context context) {
		// The footer is added back only after it has been removed, so it is never added twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(loadMoreView, null, false);
		}
		loadMoreView.setText("加载更多");
	}

	/** 去掉底部的加载更多（没有下一页时） */
	public void setremoveLoadMoreView() {
		removeFooterView(loadMoreView);
	}

	/** 去掉下拉刷新的头部 */
	public void setremoveHeadView() {
		removeHeaderView(headView);
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		headView.setText("下拉刷新");
	}

	/**
	 * @param isEnd 为true时表示已没有更多数据
	 */
	public void onLoadMoreComplete(boolean isEnd) {
		isLoadingMore = false;
		loadMoreView.setText(isEnd ? "没有更多数据" : "加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只有列表在顶部时才开始下拉
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once setremoveHeadView has run the header count is 0, so pulls change nothing.
			if (downY >= 0 && !isRefreshing && getHeaderViewsCount() > 0) {
				// Example: down at y=100 and moved to y=190 gives 90, which is at least 80, so the
				// header asks the user to release.
				headView.setText(ev.getY() - downY >= REFRESH_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY >= REFRESH_DISTANCE && !isRefreshing
					&& getHeaderViewsCount() > 0 && listener != null) {
				isRefreshing = true;
				headView.setText("正在刷新…");
				listener.onRefresh();
			}
			// Reset on every up, so each gesture starts fresh.
			downY = -1;
			break;
		}
		// Scrolling still goes to the ListView; a pull only changes the header text and fires the
		// callback.
		return super.onTouchEvent(ev);
	}
}
