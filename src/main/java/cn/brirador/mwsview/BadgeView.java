/*
 * Builds a red label with white text that starts hidden and sits over a target view. The
 * constructor swaps the target for a FrameLayout that holds both the target and the badge.
 * setBadgePosition picks the corner, and show and hide toggle visibility.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标视图角上的数字角标：目标视图与角标一起放进一个 FrameLayout
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
		// A target with no parent is left alone and the badge is never attached, so the badge has
		// no layout params and setBadgePosition does nothing.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// The container takes the target's old index and layout params, so siblings keep their
			// order and the slot keeps its size.
			parent.addView(container, index, params);
			container.addView(target);
			// The badge is added after the target, so it draws on top.
			container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** 0 右上角，1 左上角 */
	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			// Any position other than 1 means top-right.
			params.gravity = Gravity.TOP | (position == 1 ? Gravity.LEFT : Gravity.RIGHT);
			setLayoutParams(params);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
