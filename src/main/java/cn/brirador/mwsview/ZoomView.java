/*
 * Sets itself as the touch listener of the wrapped view and turns two-finger pinches into separate
 * zoom steps that subclasses implement. Each time the finger distance grows or shrinks by more
 * than STEP from the last reference distance, one zoom call is made and the reference resets.
 */
package cn.brirador.mwsview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 两指缩放：两指张开一步调一次zoomOut（放大），合拢一步调一次zoomIn（缩小）
 */
public abstract class ZoomView<T extends View> implements View.OnTouchListener {
	/** 两指距离变化超过该值（px）算一步 */
	private static final float STEP = 10;
	protected T view;
	private float lastDistance = -1;

	public ZoomView(T view) {
		this.view = view;
		view.setOnTouchListener(this);
	}

	/** 放大 */
	protected abstract void zoomOut();

	/** 缩小 */
	protected abstract void zoomIn();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Fewer than two pointers resets the reference, and returning false leaves the event to
		// the view.
		if (event.getPointerCount() < 2) {
			lastDistance = -1;
			return false;
		}
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		// Example: a start at 100 px that moves to 115 gives one zoomOut and a new reference of
		// 115, and a later 108 does nothing.
		if (lastDistance < 0) {
			lastDistance = distance;
		} else if (distance - lastDistance > STEP) {
			zoomOut();
			lastDistance = distance;
		} else if (lastDistance - distance > STEP) {
			zoomIn();
			lastDistance = distance;
		}
		return true;
	}
}
