/*
 * Shows the about screen. onCreate sets the layout and builds a title bar with only the left
 * button, which also registers the activity with App. initView then fills in the app name and
 * version text from PackageUtiles.
 */
package cn.brirador.frame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.brirador.frame.utils.PackageUtiles;

public class AboutUsActivity extends Activity {
	private Context context=this;
	private TitleBarInitHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waframe_about_us_layout);
		helper=new TitleBarInitHelper(context);
		// Must come after setContentView, because the title bar views are looked up in the
		// activity's content.
		helper.setTitleBarStyle(getString(R.string.frame_about), true, false);
		initView();
	}
	
	private void initView(){
		((TextView)findViewById(R.id.showtop)).setText(PackageUtiles.getInstance().getAppname()+getString(R.string.frame_app_type));
		((TextView) findViewById(R.id.yqk_version_name)).setText(getString(R.string.frame_current_version)+PackageUtiles.getInstance().verCode);
	}
}
