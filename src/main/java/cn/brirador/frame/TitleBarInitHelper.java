/*
 * Sets up a shared title bar layout for a screen. It finds the bar's views under a given parent
 * view, or in the hosting Activity when no parent is given. Each full setter finds its view by id
 * again and caches it in a field. The size, color, gravity, image-only and name-only setters do
 * nothing until the matching full setter has run once. Left, right and retry clicks go to an
 * optional OnTitleBarClickListener; when none is set, the left button finishes the Activity. Exit
 * calls are passed on to App, and the class also starts activities, shows or hides the soft
 * keyboard and runs a press-twice-to-exit check.
 */
package cn.brirador.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;

public class TitleBarInitHelper {
	/**
	 * This is cast to Activity for view lookups without a parent, for the default left click, and
	 * for the keyboard methods, so it must be an Activity whenever those run.
	 */
	private Context context;
	private TextView titleTv,rightTv;
	private ImageView leftBt;
	private LinearLayout titleBar;
	/**
	 * While this is null, the left button finishes the Activity, and right and retry clicks are
	 * ignored.
	 */
	private OnTitleBarClickListener clickListener;
	private SharedPreferences shared;
	private ProgressHelper helper;
	/**
	 * When this is non-null, every view is found under it; when it is null, views are found in the
	 * Activity's content.
	 */
	private View parent;
	private App app;
	private FrameLayout custom;
	/**
	 * This constructor does not add the context to App's activity list; only the one-argument
	 * constructor does.
	 */
	public TitleBarInitHelper(Context context,View parent) {
		this.context=context;
		this.parent=parent;
		if(app==null){
			app=App.getInstance();
		}
		// 得到实例
		initSharedPreferences();
		// proListener is attached here, so retry clicks inside ProgressHelper reach clickListener.
		helper=new ProgressHelper(context, parent);
		helper.setProgressClickListener(proListener);
	}
	
	
	/**
	 * The context is cast to Activity and added to App's list. Any other Context type fails with a
	 * ClassCastException.
	 */
	public TitleBarInitHelper(Context context) {
		this(context, null);
		app=App.getInstance();
		// App.add first removes listed activities that are finishing or destroyed, then appends
		// this one.
		app.add((Activity)context);
		
	}
	/**
	 * 初始化shared对象
	 */
	private void initSharedPreferences() {
		shared = SharedUtils.getInstance().getSharedPreferences();
	}
	public SharedPreferences getSharedPreferences() {
		return shared;
	}
	/**
	 * 关闭非clazz之外的Activity
	 * 
	 * @param clazz
	 */
	public void exit2Activity(Class<?> clazz) {
		// App keeps an activity when its local class name is a substring of clazz's full name, so
		// activities other than clazz can survive too.
		app.exit2Activity(clazz);
	}
	/**
	 * 退出程序
	 */
	public void exit() {
		// Finishes every registered activity, then ends the process with System.exit(0).
		app.exit();
	}
	
	/**
	 *  设置标题栏颜色
	 * @param color
	 */
	public void setTitleBarColor(int color) {
		if(parent!=null){
			titleBar = (LinearLayout) parent.findViewById(R.id.wa_frame_title_bar_layout);
		} else {
			titleBar = findLinearLayoutById(R.id.wa_frame_title_bar_layout);
		}
		// -1 means leave the color unchanged. Opaque white, 0xFFFFFFFF, is also -1 as an int, so
		// it is skipped as well.
		if (color != -1) {
			titleBar.setBackgroundColor(color);
		}
	}

	/**
	 * 设置标题栏背景图片
	 * @param resId
	 */
	public void setTitleBarBackgroundResource(int resId) {
		if(parent!=null){
			titleBar = (LinearLayout) parent.findViewById(R.id.wa_frame_title_bar_layout);
		} else {
			titleBar = findLinearLayoutById(R.id.wa_frame_title_bar_layout);
		}
		// -1 keeps the current background, but the lookup above still caches titleBar.
		if (resId != -1) {
			titleBar.setBackgroundResource(resId);
		}
	}
	/**
	 * 设置标题栏的可见性
	 * @param visibility
	 */
	public void setTitleBarVisibility(int visibility) {
		RelativeLayout layout = null;
		if(parent!=null){
			layout = (RelativeLayout) parent.findViewById(R.id.wa_frame_title_barconent);
		} else {
			layout = findRelativeLayoutById(R.id.wa_frame_title_barconent);
		}
		// This changes the whole bar container, not just titleBar. Pass View.VISIBLE, INVISIBLE or
		// GONE.
		layout.setVisibility(visibility);
	}

	/**
	 * 自定义标题栏
	 * @param view
	 * @param left
	 * @param right
	 */
	public void setCustomTitleBar(View view, boolean left, boolean right){
		if(parent!=null){
			custom = (FrameLayout) parent.findViewById(R.id.wa_frame_custom_title);
			// Old children are cleared first, so repeated calls replace the custom view instead of
			// stacking copies.
			custom.removeAllViews();
			custom.addView(view);
		} else {
			custom = findFrameLayoutById(R.id.wa_frame_custom_title);
			custom.removeAllViews();
			custom.addView(view);
		}
		// The buttons are set up as in setTitleBarStyle, but the title text view is left
		// untouched.
		setTitleBarLeft(left, -1);
		setTitleBarRight(right, "", R.drawable.frame_set);
	}
	/**
	 * 设置标题的样式
	 * 
	 * @param title
	 *            标题名
	 * @param left
	 *            是否显示左侧按钮
	 * @param right
	 *            是否显示右侧按钮
	 */
	public void setTitleBarStyle(String title, boolean left, boolean right) {
		setTitleBarTitle(title, Gravity.CENTER);
		setTitleBarLeft(left, -1);
		// The default right button has empty text, with the frame_set drawable on its right side.
		setTitleBarRight(right, "", R.drawable.frame_set);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题名字
	 * @param gravity
	 *            标题位置
	 */
	public void setTitleBarTitle(String title, int gravity) {
		if(parent!=null){
			titleTv = (TextView) parent.findViewById(R.id.wa_frame_title_tv);
		} else {
			titleTv = findTextViewById(R.id.wa_frame_title_tv);
		}
		// Gravity is applied only after titleTv is found, since setTitleBarTitleGravity does
		// nothing while titleTv is null.
		setTitleBarTitleGravity(gravity);
		titleTv.setText(StringUtils.null2Empty(title));
	}
	/**
	 * 标题字体大小
	 * @param size
	 */
	public void setTitleBarTitleSize(float size) {
		// This does nothing until setTitleBarTitle has found titleTv; the color and gravity
		// setters work the same way.
		if(titleTv!=null){
			titleTv.setTextSize(size);
		}
	}
	/**
	 * 标题字体颜色
	 * @param color
	 */
	public void setTitleBarTitleColor(int color) {
		if(titleTv!=null){
			titleTv.setTextColor(color);
		}
	}
	/**
	 * 标题字体大小
	 * @param unit
	 * @param resid
	 */
	public void setTitleBarTitleSize(int unit,int resid) {
		if(titleTv!=null){
			// The dimension resource is turned into pixels and then read in the given unit. For
			// example, a 16dp dimension at density 2 gives 32; with COMPLEX_UNIT_SP that becomes
			// 32sp.
			titleTv.setTextSize(unit,context.getResources().getDimensionPixelSize(resid));
		}
	}
	public void setTitleBarTitleGravity(int gravity) {
		if(titleTv!=null){
			titleTv.setGravity(gravity);
		}
	}
	
	/**
	 * 设置左侧按钮
	 * @param left
	 * @param resId
	 */
	public void setTitleBarLeft(boolean left, int resId) {
		if(parent!=null){
			leftBt = (ImageView) parent.findViewById(R.id.wa_frame_left_bt);
		} else {
			leftBt = findImageViewById(R.id.wa_frame_left_bt);
		}
		if (left) {
			leftBt.setVisibility(View.VISIBLE);
			// -1 keeps the image that the layout already has.
			if (resId != -1) {
				this.setTitleBarLeft(resId);
			}
			// Both buttons share listener l, which tells them apart by view id.
			leftBt.setOnClickListener(l);
		} else {
			leftBt.setVisibility(View.GONE);
		}
	}
	/**
	 * 重设左侧按钮图片
	 * @param resId
	 */
	public void setTitleBarLeft(int resId) {
		if(leftBt!=null){
			leftBt.setImageResource(resId);
		}
	}

	/**
	 * 重设右侧按钮名称
	 * @param name
	 * @param resId
	 */
	public void setTitleBarRight(String name, int resId) {
		if(rightTv!=null){
			// The drawable goes in the right slot of (left, top, right, bottom); 0 means no
			// drawable.
			rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			rightTv.setText(StringUtils.null2Empty(name));
		}
		
	}
	/**
	 * 设置右侧按钮
	 * @param right
	 * @param name
	 * @param resId
	 */
	public void setTitleBarRight(boolean right, String name, int resId){
		if(parent!=null){
			rightTv = (TextView) parent.findViewById(R.id.wa_frame_right_bt);
		}else{
			rightTv = findTextViewById(R.id.wa_frame_right_bt);
		}
		if (right) {
			rightTv.setVisibility(View.VISIBLE);
			this.setTitleBarRight(name, resId);
			rightTv.setOnClickListener(l);
		} else {
			rightTv.setVisibility(View.GONE);
		}
	}
	/**
	 * 提示框展示
	 * 
	 * @param code
	 *            状态码
	 */
	public void setLoadUi(int code, String msg) {
		// Shows a status for the given code through ProgressHelper; what each code means is
		// defined there.
		helper.setLoadUi(code,msg);
	}
	View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 左侧按钮监听
			if (v.getId() == R.id.wa_frame_left_bt) {
				if (clickListener != null) {
					clickListener.onLeftClick(TitleBarInitHelper.this, v);
				} else {
					// 默认不写就为finish
					((Activity)context).finish();
				}
			} else if (v.getId() == R.id.wa_frame_right_bt) {
				if (clickListener != null) {
					clickListener.onRightClick(TitleBarInitHelper.this, v);
				}
			}
		}
	};
	/**
	 * Passes retry clicks from ProgressHelper on to clickListener, if one is set; otherwise they
	 * are ignored.
	 */
	ProgressHelper.OnProgressClickListener proListener=new ProgressHelper.OnProgressClickListener() {
		@Override
		public void onAgainClick(View v) {
			if (clickListener != null) {
				clickListener.onAgainClick(TitleBarInitHelper.this, v);
			}
		}
	};
	
	/**
	 * These lookup helpers are used only when parent is null, and each one casts the context to
	 * Activity.
	 */
	private TextView findTextViewById(int resid){
		return (TextView)((Activity)context).findViewById(resid);
	}
	private ImageView findImageViewById(int resid){
		return (ImageView)((Activity)context).findViewById(resid);
	}
	
	private LinearLayout findLinearLayoutById(int resid){
		return (LinearLayout)((Activity)context).findViewById(resid);
	}
	private RelativeLayout findRelativeLayoutById(int resid){
		return (RelativeLayout)((Activity)context).findViewById(resid);
	}
	private FrameLayout findFrameLayoutById(int resid){
		return (FrameLayout)((Activity)context).findViewById(resid);
	}
	
	/**
	 * The listener is read at click time, so it can be set before or after the bar is configured.
	 */
	public void setTitleBarClickListener(OnTitleBarClickListener clickListener) {
		this.clickListener = clickListener;
	}
	/**
	 * @param intent
	 */
	public void startActivity(Intent intent){
		context.startActivity(intent);
	}
	/**
	 * @param clazz
	 */
	public void startActivity(Class<?> clazz){
		Intent intent=new Intent(context, clazz);
		context.startActivity(intent);
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// The keyboard is not hidden when the window's soft input mode is exactly
		// SOFT_INPUT_STATE_HIDDEN. It also needs a focused view to supply the window token.
		if (((Activity)context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (((Activity)context).getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 */
	public void showSoftInputView(View v) {
		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}
	
	/**
	 * This starts at 0, so the first press always shows the toast.
	 */
	private long firstTime;
	
	public void doClickTwiceExit() {
		// The exit window is 3000 ms. Presses at t and t+2500 exit the app. A press at t+3500
		// shows the toast again, and the window restarts from that press.
		if (firstTime + 3000 > System.currentTimeMillis()) {
			app.exit();
		} else {
			ToastUtils.showToast("再按一次退出应用!");
		}
		// This is updated on every press, so each toast starts a new 3-second window.
		firstTime = System.currentTimeMillis();
	}
	
}
