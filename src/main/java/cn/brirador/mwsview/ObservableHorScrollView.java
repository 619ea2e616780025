/*
 * A HorizontalScrollView that passes the new left and top offsets of each scroll change to one
 * registered listener, so two instances can be linked to scroll together.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.brirador.frame.widget.OnScrollChangedListener;

/**
 * 可监听横向滚动的HorizontalScrollView，表头和表体各用一个，互相跟随滚动
 */
public class ObservableHorScrollView extends HorizontalScrollView {
	private OnScrollChangedListener listener;

	public ObservableHorScrollView(Context context) {
		super(context);
	}

	public ObservableHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener, scrolling behaves as normal; only the new offsets are passed on, not
		// the old ones.
		if (listener != null) {
			listener.onScrollChanged(l, t);
		}
	}
}
