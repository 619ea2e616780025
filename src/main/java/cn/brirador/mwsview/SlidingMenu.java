/*
 * A FrameLayout that stacks child views in the order their setters are called, so the center view
 * lies on top only when it is set after the menus. The left menu is sized to the screen width
 * minus alignScreenWidth and starts hidden. showLeftView toggles the menu and slides the center
 * view right by the menu's width. It needs both the left and center views set.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：左右两侧菜单在下，中间内容在上；showLeftView拉出/收回左侧菜单，
 * 拉出时中间内容右移到只露出alignScreenWidth宽
 */
public class SlidingMenu extends FrameLayout {
	private View leftView, rightView, centerView;
	private int alignScreenWidth;
	private boolean isLeftShowing = false;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 左侧菜单拉出后中间内容仍露出的宽度 */
	public void setAlignScreenWidth(int alignScreenWidth) {
		this.alignScreenWidth = alignScreenWidth;
	}

	public void setLeftView(View view) {
		leftView = view;
		leftView.setVisibility(View.GONE);
		// The width is fixed here, so setAlignScreenWidth must be called first; for example, a
		// 1080 px screen with 200 px gives an 880 px menu.
		addView(leftView, new LayoutParams(getResources().getDisplayMetrics().widthPixels - alignScreenWidth,
				LayoutParams.MATCH_PARENT));
	}

	public void setRightView(View view) {
		rightView = view;
		addView(rightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCenterView(View view) {
		centerView = view;
		addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 左侧菜单未拉出时拉出，已拉出时收回 */
	public void showLeftView() {
		isLeftShowing = !isLeftShowing;
		leftView.setVisibility(isLeftShowing ? View.VISIBLE : View.GONE);
		// Shifting by the menu width leaves alignScreenWidth of the center view visible at the
		// right edge.
		centerView.setTranslationX(isLeftShowing ? leftView.getLayoutParams().width : 0);
	}
}
