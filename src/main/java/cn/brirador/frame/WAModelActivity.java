/*
 * A base FragmentActivity that gives subclasses the same title bar, progress and keyboard helpers
 * as TitleBarInitHelper. It finds views in itself and handles clicks through methods that
 * subclasses can override, not through a listener. onCreate registers the activity with App, loads
 * shared preferences and creates a ProgressHelper whose retry clicks reach onAgainClick. A
 * subclass must set a content view containing the title bar ids before calling the setters. Each
 * full setter caches its view, and the size, gravity, image-only and name-only setters need that
 * cached view first.
 */
package cn.brirador.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.WALog;

public class WAModelActivity extends FragmentActivity {
	public Context context = this;
	private TextView titleTv,rightTv;
	private ImageView leftBt;
	private LinearLayout titleBar;
	/**
	 * This stays null until onCreate has run.
	 */
	public SharedPreferences shared;
	private ProgressHelper helper = null;
	private App app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app=App.getInstance();
		// App removes finished or destroyed activities from its list before adding this one.
		app.add(this);
		shared = SharedUtils.getInstance().getSharedPreferences();
		helper = new ProgressHelper(context);
		helper.setProgressClickListener(proListener);
	}

	/**
	 * A no-argument overload that returns the preferences from SharedUtils. It is separate from
	 * Context.getSharedPreferences(String, int).
	 */
	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		app.exit();
	}

	/**
	 * 关闭非clazz之外的Activity
	 * 
	 * @param clazz
	 */
	public void exit2Activity(Class<?> clazz) {
		app.exit2Activity(clazz);
	}
	/**
	 * 设置标题栏颜色
	 * @param color
	 */
	public void setTitleBarColor(int color) {
		titleBar = (LinearLayout) findViewById(R.id.wa_frame_title_bar_layout);
		// -1 leaves the color unchanged. Opaque white, 0xFFFFFFFF, is also -1 as an int, so it is
		// skipped too.
		if (color != -1) {
			titleBar.setBackgroundColor(color);
		}
	}

	/**
	 * 设置标题栏背景图片
	 * @param resId
	 */
	public void setTitleBarBackgroundResource(int resId) {
		titleBar = (LinearLayout) findViewById(R.id.wa_frame_title_bar_layout);
		if (resId != -1) {
			titleBar.setBackgroundResource(resId);
		}
	}
	/**
	 * 设置标题栏的可见性
	 * 
	 * @param visibility
	 */
	public void setTitleBarVisibility(int visibility) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.wa_frame_title_barconent);
		// This hides or shows the whole bar container. Pass View.VISIBLE, INVISIBLE or GONE.
		layout.setVisibility(visibility);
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
		this.setTitleBarTitle(title, Gravity.CENTER);
		this.setTitleBarLeft(left, -1);
		// Unlike TitleBarInitHelper, the default right button here has no drawable (0).
		this.setTitleBarRight(right, "", 0);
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
		titleTv = (TextView) findViewById(R.id.wa_frame_title_tv);
		titleTv.setText(StringUtils.null2Empty(title));
		// Gravity is set after titleTv is cached, because setTitleBarTitleGravity does nothing
		// while titleTv is null.
		setTitleBarTitleGravity(gravity);
	}
	/**
	 * 标题字体大小
	 * @param size
	 */
	public void setTitleBarTitleSize(float size) {
		if(titleTv!=null){
			titleTv.setTextSize(size);
		}
	}
	/**
	 * 标题字体大小
	 * @param unit
	 * @param resid
	 */
	public void setTitleBarTitleSize(int unit,int resid) {
		if(titleTv!=null){
			// The dimension is turned into pixels and then read in the given unit. For example,
			// 16dp at density 2 gives 32, which COMPLEX_UNIT_SP reads as 32sp.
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
	 * 
	 * @param left
	 * @param resId
	 */
	public void setTitleBarLeft(boolean left, int resId) {
		leftBt = (ImageView) findViewById(R.id.wa_frame_left_bt);
		if (left) {
			leftBt.setVisibility(View.VISIBLE);
			// -1 keeps the layout's image.
			if (resId != -1) {
				this.setTitleBarLeft(resId);
			}
			leftBt.setOnClickListener(l);
		} else {
			leftBt.setVisibility(View.GONE);
		}
	}

	public void setTitleBarLeft(int resId) {
		if(leftBt!=null){
			leftBt.setImageResource(resId);
		}
	}
	/**
	 * 
	 * @param name
	 * @param resId
	 */
	public void setTitleBarRight(String name, int resId) {
		if(rightTv!=null){
			rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			rightTv.setText(StringUtils.null2Empty(name));
		}
		
	}
	/**
	 * 重设右侧按钮名称
	 * @param right
	 * @param name
	 * @param resId
	 */
	public void setTitleBarRight(boolean right, String name, int resId){
		rightTv = (TextView) findViewById(R.id.wa_frame_right_bt);
		if (right) {
			// rightTv has just been cached, so the name-only setter applies the text and the
			// right-side drawable.
			this.setTitleBarRight(name, resId);
			rightTv.setVisibility(View.VISIBLE);
			// Both buttons share listener l, which sends each click to onLeftClick or onRightClick
			// by view id.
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
		helper.setLoadUi(code,msg);
	}
	
	/**
	 * By default the left button finishes the activity; subclasses override this to change that.
	 */
	protected void onLeftClick(View v) {
		finish();
	}
	/**
	 * The right button does nothing unless a subclass overrides this.
	 */
	protected void onRightClick(View v){
		
	}
	/**
	 * By default a retry click is only logged.
	 */
	protected void onAgainClick(View v){
		WALog.e("debug", "onAgainClick");
	}
	View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 左侧按钮监听
			if (v.getId() == R.id.wa_frame_left_bt) {
				onLeftClick(v);
			} else if (v.getId() == R.id.wa_frame_right_bt) {
				onRightClick(v);
			}
		}
	};
	ProgressHelper.OnProgressClickListener proListener=new ProgressHelper.OnProgressClickListener() {
		@Override
		public void onAgainClick(View v) {
			WALog.e("debug", "P-->>onAgainClick");
			// Logs the click, then passes it to the activity's onAgainClick, which subclasses may
			// override.
			WAModelActivity.this.onAgainClick(v);
		}
	};
	/**
	 * 隐藏键盘
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// Hiding is skipped when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or when
		// no view has focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 */
	public void showSoftInputView(View v) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	}
	
	/**
	 * This starts at 0, so the first press only shows the toast.
	 */
	private long firstTime;
	
	public void doClickTwiceExit() {
		// The exit window is 3000 ms. A second press at t+2000 exits the app; one at t+4000 shows
		// the toast again and restarts the window.
		if (firstTime + 3000 > System.currentTimeMillis()) {
			exit();
		} else {
			ToastUtils.showToast("3秒内再按一次,即可退出程序!");
		}
		firstTime = System.currentTimeMillis();
	}
	
}
