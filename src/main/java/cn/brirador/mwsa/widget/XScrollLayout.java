/*
 * Wraps caller content in a ScrollView, with a text header above it and a text footer below it. A
 * touch listener on the ScrollView measures the vertical drag. Releasing more than PULL_DISTANCE
 * down at the top calls onRefresh; releasing more than that up at the bottom, or tapping the
 * footer, calls onLoadMore. The refreshing and loading flags block repeat calls until the caller
 * runs stopRefresh or stopLoadMore.
 */
package cn.brirador.mwsa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可下拉刷新、上拉加载更多的滚动布局：内容由setView放入；在顶部下拉后松开时刷新，
 * 在底部上拉后松开或点击底部提示时加载更多，结束后由调用方stopRefresh/stopLoadMore复位
 */
public class XScrollLayout extends LinearLayout {
	/** 拉动超过该距离(像素)松开才触发 */
	private static final int PULL_DISTANCE = 60;

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private ScrollView scrollView;
	private LinearLayout content;
	private TextView header, footer;
	private IXScrollViewListener listener;
	/**
	 * Both actions start turned off. Refresh must be enabled by setPullRefreshEnable, and
	 * load-more by setPullLoadEnable, which also shows the footer.
	 */
	private boolean pullRefreshEnable = false, pullLoadEnable = false;
	private boolean refreshing = false, loading = false;
	private String refreshTime = "";
	/**
	 * -1 means no gesture start has been recorded.
	 */
	private float downY = -1;

	public XScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the ScrollView take all the space left between the header
		// and footer.
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText("点击加载更多");
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onPull(event);
			}
		});
	}

	public void setView(View view) {
		content.removeAllViews();
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		this.listener = listener;
	}

	/** 记下当前时间作为最近刷新时间，pattern为时间格式 */
	public void setRefreshTime(String pattern) {
		// The time is formatted with the given pattern in the default locale and shown in the
		// header; stopRefresh shows it again.
		refreshTime = new SimpleDateFormat(pattern).format(new Date());
		header.setText("最近更新: " + refreshTime);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setText("点击加载更多");
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("最近更新: " + refreshTime);
		// Besides clearing the flag, the header is hidden again.
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		// The footer stays visible; only its text and the loading flag are reset.
		footer.setText("点击加载更多");
	}

	/**
	 * Always returns false, so the ScrollView still receives and scrolls with every event.
	 */
	private boolean onPull(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If ACTION_DOWN was missed, the first move becomes the start point.
			if (downY < 0) {
				downY = event.getY();
			}
			// Only shows the prompt. The header stays visible until release, even if the finger
			// moves back.
			if (pullRefreshEnable && !refreshing && scrollView.getScrollY() == 0
					&& event.getY() - downY > PULL_DISTANCE) {
				header.setText("松开刷新");
				header.setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A gesture whose start was never recorded counts as no drag. Down at y=200 and up at
			// y=280 gives 80 > 60, so it refreshes when at the top. Up at y=120 gives -80 < -60,
			// so it loads more when at the bottom.
			float dy = downY < 0 ? 0 : event.getY() - downY;
			downY = -1;
			// canScrollVertically(1) is false once the content cannot scroll further down.
			boolean atBottom = !scrollView.canScrollVertically(1);
			if (pullRefreshEnable && !refreshing && scrollView.getScrollY() == 0 && dy > PULL_DISTANCE) {
				refreshing = true;
				header.setText("正在刷新...");
				header.setVisibility(VISIBLE);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (atBottom && dy < -PULL_DISTANCE) {
				startLoadMore();
			} else if (!refreshing) {
				header.setVisibility(GONE);
			}
			break;
		}
		return false;
	}

	private void startLoadMore() {
		// Ignored while load-more is off, while a load is running, or when no listener is set.
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
