/*
 * Wheel picker that draws seven text rows around the centred item. Dragging adds pixels to
 * totalScrollY, and a fling hands the motion to a LoopTimerTask that a Timer runs every 10 ms. The
 * centred index is positon plus totalScrollY divided by the row height and rounded, then wrapped
 * when isLoop is set or clamped when it is not. finishScroll folds the scroll into positon, resets
 * totalScrollY to zero and posts message 3000 to handler. onItemSelected reports getCurrentIndex
 * to the listener.
 */
package cn.brirador.frame.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择控件: 上下拖动或快速滑动, 停下时对齐到最近一项并通知 LoopListener。
 * totalScrollY 是相对 positon 项的滚动距离, 每项高 lineSpacingMultiplier * maxTextHeight。
 */
public class LoopView extends View {
	List<String> arrayList = new ArrayList<String>();
	Handler handler;
	boolean isLoop = true;
	float lineSpacingMultiplier = 2.0F;
	int maxTextHeight;
	int positon;
	int totalScrollY;

	private static final int ITEM_COUNT = 7;
	private Paint paint;
	private LoopListener listener;
	private GestureDetector detector;
	private Timer timer;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new MessageHandler(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		Rect rect = new Rect();
		paint.getTextBounds("星期", 0, 2, rect);
		// The row height comes from the measured height of a two-character sample and is clamped
		// to at least 1, so itemHeight never divides by zero.
		maxTextHeight = Math.max(rect.height(), 1);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				cancelTimer();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, so an upward drag moves toward
				// later items.
				totalScrollY += (int) distanceY;
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Any earlier fling timer is cancelled first, so only one task moves the wheel at
				// a time.
				cancelTimer();
				timer = new Timer();
				timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
				return true;
			}
		});
	}

	public void setArrayList(List<String> list) {
		arrayList = list;
		invalidate();
	}

	public void setPosition(int position) {
		positon = position;
		totalScrollY = 0;
		invalidate();
	}

	public void setListener(LoopListener listener) {
		this.listener = listener;
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private float itemHeight() {
		return lineSpacingMultiplier * maxTextHeight;
	}

	/**
	 * 当前居中的项
	 */
	static int getCurrentIndex(LoopView view) {
		int size = view.arrayList.size();
		if (size == 0) {
			return 0;
		}
		// Example: maxTextHeight 20 gives 40 px rows; with positon 3 and totalScrollY 70 the index
		// is 3 + round(1.75) = 5.
		int index = view.positon + Math.round(view.totalScrollY / view.itemHeight());
		if (view.isLoop) {
			// The double modulo keeps negative indexes in range: with index -2 and size 7, ((-2 %
			// 7) + 7) % 7 = 5.
			index = ((index % size) + size) % size;
		} else {
			index = Math.max(0, Math.min(size - 1, index));
		}
		return index;
	}

	/**
	 * 停止滚动: 对齐到最近一项并通知选中
	 */
	static void finishScroll(LoopView view) {
		view.cancelTimer();
		int index = getCurrentIndex(view);
		// The snapped index becomes the new base and the offset is zeroed, so later reads of
		// getCurrentIndex see exactly this item.
		view.positon = index;
		view.totalScrollY = 0;
		view.invalidate();
		view.handler.sendEmptyMessage(3000);
	}

	void onItemSelected() {
		// Skipped on an empty list, where getCurrentIndex would return 0 for an item that does not
		// exist.
		if (listener != null && !arrayList.isEmpty()) {
			listener.onItemSelect(getCurrentIndex(this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = detector.onTouchEvent(event);
		// The detector runs first so that a fling on this ACTION_UP has already set timer; a
		// release with no timer snaps at once, while a fling leaves the finish to its task.
		if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
			finishScroll(this);
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits seven rows, for example 7 × 40 = 280 px; resolveSize lets the parent's
		// spec cap it.
		int height = (int) (itemHeight() * ITEM_COUNT);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = arrayList.size();
		if (size == 0) {
			return;
		}
		float step = itemHeight();
		int offset = Math.round(totalScrollY / step);
		// shift is the leftover scroll within one row, so rows glide between snap points. Example:
		// totalScrollY 70 and step 40 give offset 2 and shift -10, so each row is drawn 10 px
		// lower.
		float shift = totalScrollY - offset * step;
		// drawText places text by its baseline, so half the text height is added to centre the
		// middle row vertically.
		float centerY = getHeight() / 2f + maxTextHeight / 2f;
		int current = getCurrentIndex(this);
		for (int i = -ITEM_COUNT / 2; i <= ITEM_COUNT / 2; i++) {
			int index = current + i;
			if (isLoop) {
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(arrayList.get(index), getWidth() / 2f, centerY + i * step - shift, paint);
		}
	}
}
