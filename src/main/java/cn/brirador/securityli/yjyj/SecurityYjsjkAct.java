/*
 * Shows a WebView titled 安全数据库 with JavaScript enabled. It loads the directory part of the stored
 * service address, falling back to Constants.url when no address is stored.
 */
package cn.brirador.securityli.yjyj;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.R;
import cn.brirador.securityli.utils.Constants;

/**
 * 安全数据库(首页磁贴301, 仅监管单位可见)。
 * 现有代码没有留下它的接口方法, 只留下一个网页控件: 在其中打开安监服务所在的站点
 * (服务地址截去最后一段, 与模块拼接附件地址的规则相同)。
 */
public class SecurityYjsjkAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_yjsjk_layout);
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("安全数据库", true, false);
		String url = helper.getSharedPreferences().getString(Constants.Security_server_url, Constants.url);
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		// 站内链接仍在本页打开
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url.substring(0, url.lastIndexOf("/") + 1));
	}
}
