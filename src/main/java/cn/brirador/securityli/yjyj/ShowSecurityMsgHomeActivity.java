/*
 * Home screen for safety warning information, which opens one of two screens depending on the
 * entry tapped.
 */
package cn.brirador.securityli.yjyj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.R;

/**
 * 显示安全预警信息主页
 */
public class ShowSecurityMsgHomeActivity extends Activity {
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_security_msg_home);
		initView();
	}
	private void initView(){
		new TitleBarInitHelper(this).setTitleBarStyle("安全预警信息", true, false);
	}
	/**
	 * Takes the tapped view so it can act as a click handler; ids other than the two entries do
	 * nothing.
	 */
	public void doClickEvent(View view){
		int id = view.getId();
		if(id==R.id.xxfb_view){
			context.startActivity(new Intent(context, SecurityScyjActivity.class));
		}else if(id==R.id.xxts_view){
			context.startActivity(new Intent(context, SecurityXxtsActivity.class));
		}
	}
}
