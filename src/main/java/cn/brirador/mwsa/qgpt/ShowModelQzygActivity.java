/*
 * Base FragmentActivity with the same title bar, toast, keyboard and two-press exit helpers as the
 * other base, sharing its title view ids. Its progress and result area uses its own pair of view
 * ids, and taps on the result text go to onProgressClick. onCreate registers the activity with the
 * application object. The title bar and setUI helpers only work once the subclass has set a layout
 * with these ids.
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

public class ShowModelQzygActivity extends FragmentActivity {
	
	/**
	 * Application object; onCreate adds this activity to it and doClickTwiceExit calls its exit().
	 */
	public ApplicationModel model;
	public SharedPreferences shared;
	/**
	 * Single Toast reused by ShowToast, created on its first call.
	 */
	private Toast mToast;
	/**
	 * Last exit press time in milliseconds; 0 makes the first press show the toast instead of
	 * exiting.
	 */
	private long firstTime=0L;
	/**
	 * Setting view stored by doSetTitleBar and passed to goSetting; null until doSetTitleBar runs.
	 */
	private View settingImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
			// The home link is shown only when the runtime app_name equals one fixed value;
			// otherwise it is GONE.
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
			// A hidden return button stays INVISIBLE, keeping its space in the bar.
			if(isShowReturn){
				findViewById(R.id.qgpt_show_return).setVisibility(View.VISIBLE);
				findViewById(R.id.qgpt_show_return).setOnClickListener(titleOnclick);
				findViewById(R.id.qgpt_show_return_layout).setOnClickListener(titleOnclick);
			}else{
				findViewById(R.id.qgpt_show_return).setVisibility(View.INVISIBLE);
			}
			// Stored so the shared listener can pass it to goSetting.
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
	 * The title changes only when StringUtils.notEmpty accepts it.
	 */
	public void doSetTitleBarName(String titleName){
		if(StringUtils.notEmpty(titleName)){
			TextView titleNameTextView=(TextView) findViewById(R.id.qgpt_show_title_name);
			titleNameTextView.setText(titleName);
		}
	}
	public void doSetTitleBarGoneReturn(){
		findViewById(R.id.qgpt_show_return).setVisibility(View.GONE);
	}
	/**
	 * Leaves settingImageView as set by doSetTitleBar.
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
		// -1 clears the right drawable; other values are treated as drawable ids.
		if(resId==-1){
			imageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			Drawable right=getResources().getDrawable(resId);
			imageView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
		}
		// An empty name blanks the label.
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
	 * Code 0 shows progress and hides the result; 1 hides only progress; 2 shows both with the
	 * text and makes it clickable to onProgressClick; other codes do nothing.
	 */
	public void setUI(int resultcode,String result){
        TextView resulttv = (TextView) findViewById(R.id.qzyg_progress_result);
        LinearLayout progressLayout=(LinearLayout) findViewById(R.id.qzyg_progress_layout);
        switch (resultcode) {
            case 0:
                resulttv.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressLayout.setVisibility(View.GONE);
                break;
            case 2:
                resulttv.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                resulttv.setText(result);
                resulttv.setOnClickListener(titleOnclick);
                break;
            default:
                break;
        }
    }
	
	public void goToActivity(View view){
		// Broadcasts this fixed action without extras.
		Intent intent=new Intent("CQQG_BACK_TO_HOME_PAGE_INTENT");
		sendBroadcast(intent);
	}
	/**
	 * Empty hook for the setting button, for subclasses to override.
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
	 * Dispatches by view id; the result text here uses qzyg_progress_result and leads to
	 * onProgressClick.
	 */
	private View.OnClickListener titleOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() ==R.id.qgpt_show_return||v.getId() ==R.id.qgpt_show_return_layout ){
				goReturn();
			}else if(v.getId() ==R.id.qgpt_show_setting||v.getId() ==R.id.qgpt_show_setting_layout){
				goSetting(settingImageView);
			}else if(v.getId() ==R.id.qzyg_progress_result){
				onProgressClick();
			}else if(v.getId() ==R.id.qgpt_back_to_home){
				goToActivity(v);
			}
		}
	};
	
	
	/**
	 * Empty hook for taps on the result text after setUI code 2.
	 */
	protected void onProgressClick() {
		
	}
	
	/**
	 * Example: presses at 5000 and 7000 exit, since 8000 > 7000; a press at 9000 after 5000 only
	 * shows the toast. Each press resets firstTime.
	 */
	public void doClickTwiceExit(){
		if(firstTime+3000>System.currentTimeMillis()){
			model.exit();
		}else{
			ShowToast("3秒内再按一次,即可退出程序");
		}
		firstTime=System.currentTimeMillis();
	}
	/**
	 * Text that StringUtils.empty rejects is dropped; the toast is updated on the UI thread.
	 */
	public void ShowToast(final String text){
		if(!StringUtils.empty(text)){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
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
	    // Skipped when the input mode equals STATE_HIDDEN or nothing has focus.
	    if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {  
	        if (this.getCurrentFocus() != null)
	        manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	    }  
	}  
	/**
	 * Asks the input method to show the keyboard for v, with flags 0.
	 */
	public void showSoftInputView(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.showSoftInput(v, 0);

	}
}
