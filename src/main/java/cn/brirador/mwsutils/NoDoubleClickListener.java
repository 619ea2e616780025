/*
 * Click listener that forwards to onNoDoubleClick only when more than 1000 ms have passed since
 * the last forwarded click; ignored clicks do not restart the interval.
 */
package cn.brirador.mwsutils;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足1秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
