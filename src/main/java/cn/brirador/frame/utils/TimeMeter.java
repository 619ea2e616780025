/*
 * Process-wide countdown on the main looper: start resets the remaining seconds to maxTime, calls
 * onStart and posts tick after one second, and each tick reports the remaining count through
 * onInTime until it reaches zero and calls onEnd. start removes any pending tick, so only one
 * countdown runs at a time.
 */
package cn.brirador.frame.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时(如获取验证码后的等待): 每秒回调剩余秒数, 回调在主线程
 */
public class TimeMeter {

	private static TimeMeter meter = null;

	private Handler handler = new Handler(Looper.getMainLooper());
	private int maxTime = 60;
	private long inTime;
	private boolean working = false;
	private OnTimerLisener lisener;

	public interface OnTimerLisener {
		void onStart();

		void onInTime(long inTime);

		void onEnd();
	}

	private TimeMeter() {
	}

	public static TimeMeter getInstance() {
		if (meter == null)
			meter = new TimeMeter();
		return meter;
	}

	/**
	 * 倒计时秒数
	 */
	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public void setTimerLisener(OnTimerLisener lisener) {
		this.lisener = lisener;
	}

	public boolean isWorking() {
		return working;
	}

	public void start() {
		handler.removeCallbacks(tick);
		working = true;
		// With maxTime 60 the first tick reports 59 and the last report is 1, then onEnd; 60
		// itself never reaches onInTime.
		inTime = maxTime;
		if (lisener != null) {
			lisener.onStart();
		}
		handler.postDelayed(tick, 1000);
	}

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			inTime--;
			if (inTime > 0) {
				if (lisener != null) {
					lisener.onInTime(inTime);
				}
				handler.postDelayed(this, 1000);
			} else {
				working = false;
				if (lisener != null) {
					lisener.onEnd();
				}
			}
		}
	};
}
