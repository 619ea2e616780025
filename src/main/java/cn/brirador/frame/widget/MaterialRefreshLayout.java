/*
 * Wraps its first child and watches vertical drags: onInterceptTouchEvent claims a gesture once it
 * moves past the touch slop toward an edge the child can no longer scroll, and onTouchEvent acts
 * on release if the drag exceeds about 60 dp. A downward pull starts a refresh and an upward pull
 * starts load more when enabled, each showing a spinner and calling the listener until the
 * matching finish method clears its flag. While either runs, gestures pass to the child.
 */
package cn.brirador.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载布局
 * 包住一个可滚动的内容视图: 内容已在顶部时下拉超过一段距离触发 onRefresh, 允许加载更多且内容
 * 已在底部时上拉触发 onRefreshLoadMore; 进行中在顶部/底部显示进度圈, 调用方完成后 finish。
 */
public class MaterialRefreshLayout extends FrameLayout {

	private MaterialRefreshListener refreshListener;
	private boolean isLoadMore = false;
	private boolean isRefreshing = false;
	private boolean isLoadMoreing = false;
	private ProgressBar headView, footView;
	private float downY;
	private int touchSlop;
	/** 触发距离 */
	private float triggerDistance;

	public MaterialRefreshLayout(Context context) {
		this(context, null);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 180 px at density 3.
		triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so the content from XML stays child 0, which getContent relies on.
		headView = addProgress(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		footView = addProgress(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private ProgressBar addProgress(int gravity) {
		ProgressBar bar = new ProgressBar(getContext());
		bar.setVisibility(View.GONE);
		addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
		return bar;
	}

	public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	/** 结束刷新 */
	public void finishRefresh() {
		isRefreshing = false;
		if (headView != null) {
			headView.setVisibility(View.GONE);
		}
		if (refreshListener != null) {
			refreshListener.onfinish();
		}
	}

	/** 结束加载更多 */
	public void finishRefreshLoadMore() {
		isLoadMoreing = false;
		if (footView != null) {
			footView.setVisibility(View.GONE);
		}
		if (refreshListener != null) {
			refreshListener.onfinish();
		}
	}

	/**
	 * The first child is the content; the spinners are appended after it.
	 */
	private View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContent();
		// A running refresh or load blocks new pulls and lets the child scroll normally.
		if (content == null || isRefreshing || isLoadMoreing) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// canScrollVertically(-1) is false only when the content is at its top, so only then
			// is a downward pull taken over.
			if (dy > touchSlop && !content.canScrollVertically(-1)) {
				return true;
			}
			// Upward pulls are only taken when load more is enabled and the content is at its
			// bottom.
			if (dy < -touchSlop && isLoadMore && !content.canScrollVertically(1)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// downY comes from the last ACTION_DOWN seen in onInterceptTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - downY;
			if (dy > triggerDistance && !isRefreshing) {
				isRefreshing = true;
				// The spinner is created here as well for a layout built in code, where
				// onFinishInflate does not run.
				if (headView == null) {
					headView = addProgress(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				}
				headView.setVisibility(View.VISIBLE);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			} else if (dy < -triggerDistance && isLoadMore && !isLoadMoreing) {
				isLoadMoreing = true;
				if (footView == null) {
					footView = addProgress(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				}
				footView.setVisibility(View.VISIBLE);
				if (refreshListener != null) {
					refreshListener.onRefreshLoadMore(this);
				}
			}
			return true;
		}
		// Consuming every event keeps the rest of the gesture coming to this layout until release.
		return true;
	}
}
