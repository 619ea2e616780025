package cn.brirador.securityli.yjyj;

import android.app.Activity;
import android.os.Bundle;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.R;

/**
 * 安全数据库(首页磁贴301, 仅监管单位可见)。
 * 其数据来源在现有代码中没有留下(无对应接口方法), 目前只显示页面框架。
 */
public class SecurityYjsjkAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_yjsjk_layout);
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("安全数据库", true, false);
	}
}
