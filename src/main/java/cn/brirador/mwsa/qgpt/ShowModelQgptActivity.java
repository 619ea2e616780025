/*
 * Base FragmentActivity for screens that share one title bar, a progress and result area, toast
 * and soft keyboard helpers, and a press-twice-to-exit rule. onCreate registers the activity with
 * the application object and takes its shared preferences. The title bar and setUI methods find
 * their views by id, so they only work after the subclass has set a layout that holds those ids.
 * One shared click listener sends taps to goReturn, goSetting, onPressClick or goToActivity, and
 * subclasses can override those hooks.
 */
package cn.brirador.mwsa.qgpt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.StringUtils;

public class ShowModelQgptActivity extends FragmentActivity {
	
	/**
	 * Application object cast from getApplication(); onCreate registers this activity with it, and
	 * doClickTwiceExit calls its exit().
	 */
	public ApplicationModel model;
	/**
	 * The preferences object held by the application, copied in onCreate so subclasses can read it
	 * directly.
	 */
	public SharedPreferences shared;
	/**
	 * Time in milliseconds of the last exit press; starting at 0 makes the first press always fall
	 * outside the 3000 ms window.
	 */
	private long firstTime=0L;
	/**
	 * Setting view stored by the last doSetTitleBar or doSetTitleBarNormal call and passed to
	 * goSetting on click; null until one of them runs.
	 */
	private View settingImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A ClassCastException is thrown here if the running application object is not an
		// ApplicationModel.
		model=(ApplicationModel) getApplication();
		model.addActivity(this);
		shared=model.shared;
	}
	/**
	 * 
	 * @param isShowReturn 是否显示标题栏左边的按钮
	 * @param titleName  标题名称
	 * @param isShowSetting  是否显示标题栏右边的按钮
	 */
	public void doSetTitleBar(boolean isShowReturn,String titleName,boolean isShowSetting){
			// Reads app_name by resource name at runtime; the home link is shown and wired only
			// when it equals one fixed name, otherwise it is set to GONE.
			String appname=getString(getResources().getIdentifier("app_name", "string", getPackageName()));
			if(appname.equals("重庆群工")){
				TextView home=(TextView) findViewById(R.id.qgpt_back_to_home);
				home.setVisibility(View.VISIBLE);
				home.setText("主页");
				home.setOnClickListener(titleOnclick);
			}else{
				findViewById(R.id.qgpt_back_to_home).setVisibility(View.GONE);
			}
			doSetTitleBarName(titleName);
			// When hidden, the return button is INVISIBLE rather than GONE, so it still takes up
			// its space in the layout.
			if(isShowReturn){
				findViewById(R.id.qgpt_show_return).setVisibility(View.VISIBLE);
				findViewById(R.id.qgpt_show_return).setOnClickListener(titleOnclick);
				// The container also gets the listener, so a tap on either the icon or its layout
				// returns.
				findViewById(R.id.qgpt_show_return_layout).setOnClickListener(titleOnclick);
			}else{
				findViewById(R.id.qgpt_show_return).setVisibility(View.INVISIBLE);
			}
			// Kept in the field so the shared listener can hand it to goSetting.
			settingImageView=findViewById(R.id.qgpt_show_setting);
			if(isShowSetting){
				settingImageView.setVisibility(View.VISIBLE);
				settingImageView.setOnClickListener(titleOnclick);
				findViewById(R.id.qgpt_show_setting_layout).setOnClickListener(titleOnclick);
			}else{
				settingImageView.setVisibility(View.INVISIBLE);
			}
		}
	/**
	 * Same as doSetTitleBar except that the home link is always GONE, whatever the app name.
	 */
	public void doSetTitleBarNormal(boolean isShowReturn,String titleName,boolean isShowSetting){
		findViewById(R.id.qgpt_back_to_home).setVisibility(View.GONE);
		doSetTitleBarName(titleName);
		if(isShowReturn){
			findViewById(R.id.qgpt_show_return).setVisibility(View.VISIBLE);
			findViewById(R.id.qgpt_show_return).setOnClickListener(titleOnclick);
			findViewById(R.id.qgpt_show_return_layout).setOnClickListener(titleOnclick);
		}else{
			findViewById(R.id.qgpt_show_return).setVisibility(View.INVISIBLE);
		}
		settingImageView=findViewById(R.id.qgpt_show_setting);
		if(isShowSetting){
			settingImageView.setVisibility(View.VISIBLE);
			settingImageView.setOnClickListener(titleOnclick);
			findViewById(R.id.qgpt_show_setting_layout).setOnClickListener(titleOnclick);
		}else{
			settingImageView.setVisibility(View.INVISIBLE);
		}
	}
	public void doSetTitleBarName(String titleName){
		// When StringUtils.notEmpty rejects the title, the text already in the view is left as it
		// was.
		if(StringUtils.notEmpty(titleName)){
			TextView titleNameTextView=(TextView) findViewById(R.id.qgpt_show_title_name);
			titleNameTextView.setText(titleName);
		}
	}
	/**
	 * GONE, unlike the INVISIBLE used elsewhere, also frees the button's layout space.
	 */
	public void doSetTitleBarGoneReturn(){
		findViewById(R.id.qgpt_show_return).setVisibility(View.GONE);
	}
	/**
	 * Does not update settingImageView, so goSetting still gets the view stored by the last
	 * doSetTitleBar call.
	 */
	public void doSetTitleBarSetting(boolean isShowSetting){
		if(isShowSetting){
			findViewById(R.id.qgpt_show_setting).setVisibility(View.VISIBLE);
			findViewById(R.id.qgpt_show_setting).setOnClickListener(titleOnclick);
			findViewById(R.id.qgpt_show_setting_layout).setOnClickListener(titleOnclick);
		}else{
			findViewById(R.id.qgpt_show_setting).setVisibility(View.INVISIBLE);
		}
	}
	public void doSetTitleBarSettingImage(int resId,String name){
		TextView imageView=(TextView) findViewById(R.id.qgpt_show_setting);
		// -1 removes the right-hand drawable; any other value is loaded as a drawable id.
		if(resId==-1){
			imageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			Drawable right=getResources().getDrawable(resId);
			imageView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
		}
		// An empty name clears the label, whereas doSetTitleBarName keeps the old text.
		if(StringUtils.notEmpty(name)){
			imageView.setText(name);
		}else{
			imageView.setText("");
		}
	}
	public void doSetTitleBarReturnImage(int resId){
		ImageView imageView=(ImageView) findViewById(R.id.qgpt_show_return);
		imageView.setImageResource(resId);
	}
	/**
	 * resultCode 0 shows progress and hides the text; 1 only hides the progress layout; 2 shows
	 * both, sets str and routes taps on the text to onPressClick; any other code changes nothing.
	 */
	public void setUI(int resultCode,String str){
        TextView resulttv = (TextView) findViewById(R.id.result_tv);
        LinearLayout playout = (LinearLayout) findViewById(R.id.progress_layout);
        switch (resultCode) {
            case 0:
                playout.setVisibility(View.VISIBLE);
                resulttv.setVisibility(View.GONE);
                break;
            case 1:
                playout.setVisibility(View.GONE);
                break;
            case 2:
                playout.setVisibility(View.VISIBLE);
                resulttv.setVisibility(View.VISIBLE);
                resulttv.setText(str);
                resulttv.setOnClickListener(titleOnclick);
                break;
        }
    }
	/**
	 * Same as the two-argument setUI, except that case 2 also applies the given gravity to the
	 * result text.
	 */
	public void setUI(int resultCode,String str,int gravity){
        TextView resulttv = (TextView) findViewById(R.id.result_tv);
        LinearLayout playout = (LinearLayout) findViewById(R.id.progress_layout);
        switch (resultCode) {
            case 0:
                playout.setVisibility(View.VISIBLE);
                resulttv.setVisibility(View.GONE);
                break;
            case 1:
                playout.setVisibility(View.GONE);
                break;
            case 2:
                playout.setVisibility(View.VISIBLE);
                resulttv.setVisibility(View.VISIBLE);
                resulttv.setText(str);
                resulttv.setGravity(gravity);
                resulttv.setOnClickListener(titleOnclick);
                break;
        }
    }
	public void goToActivity(View view){
		// Sends a broadcast with this fixed action and no extras.
		Intent intent=new Intent("CQQG_BACK_TO_HOME_PAGE_INTENT");
		sendBroadcast(intent);
	}
	/**
	 * Empty hook that subclasses override to handle the setting button; it receives
	 * settingImageView.
	 */
	public void goSetting(View view){
		
	}
	public void goReturn() {
		finish();
		return;
	}
	public void goActivity(Class<?> cla){
		startActivity(new Intent(this,cla));
	}
	 public void goActivity(Intent intent) {
		startActivity(intent);
	}
	
	/**
	 * One listener for the title bar views and the result text, which picks the hook by view id.
	 */
	private View.OnClickListener titleOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() ==R.id.qgpt_show_return||v.getId() ==R.id.qgpt_show_return_layout ){
				goReturn();
			}else if(v.getId() ==R.id.qgpt_show_setting||v.getId() ==R.id.qgpt_show_setting_layout){
				goSetting(settingImageView);
			}else if(v.getId() ==R.id.result_tv){
				onPressClick();
			}else if(v.getId() ==R.id.qgpt_back_to_home){
				goToActivity(v);
			}
		}
	};
	/**
	 * Empty hook that subclasses override to handle taps on the result text, which setUI case 2
	 * makes clickable.
	 */
	protected void onPressClick() {
		
	}
	
	/**
	 * Example: a press at 10000 stores 10000; a press at 12000 gives 13000 > 12000 and exits; a
	 * press at 14000 shows the toast again. firstTime is reset on every press, so each press
	 * starts a new window.
	 */
	public void doClickTwiceExit(){
		if(firstTime+3000>System.currentTimeMillis()){
			model.exit();
		}else{
			ShowToast("3秒内再按一次,即可退出程序");
		}
		firstTime=System.currentTimeMillis();
	}
	private Toast mToast;
	/**
	 * Empty text is ignored. The work is posted with runOnUiThread, so callers on any thread may
	 * use it.
	 */
	public void ShowToast(final String text){
		if(!StringUtils.empty(text)){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 // One Toast is created with the application context and then reused, so a new
					 // message replaces the shown one instead of queuing.
					 if (mToast == null) {
			                mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
			            } else {
			                mToast.setText(text);
			            }
			            mToast.show();
				}
			});
		       
				
			}
	}
	public void hideSoftInputView() {  
	    InputMethodManager manager = ((InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE));
	    // Does nothing when the window's input mode equals STATE_HIDDEN or no view has focus.
	    if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {  
	        if (this.getCurrentFocus() != null)
	        manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	    }  
	}  
	/**
	 * Flags 0 asks the input method to show the keyboard for v, with neither the implicit nor the
	 * forced flag.
	 */
	public void showSoftInputView(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.showSoftInput(v, 0);

	}
}
