package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.brirador.frame.widget.OnScrollChangedListener;

/**
 * 可监听滚动位置的横向滚动视图，用于表头与表体同步滚动
 */
public class ObservableHorScrollView extends HorizontalScrollView {
	private OnScrollChangedListener listener;

	public ObservableHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(l, oldl);
		}
	}
}
