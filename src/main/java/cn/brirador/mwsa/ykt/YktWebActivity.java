/*
 * Opens the page given by the "url" intent extra in an embedded WebView, with JavaScript on, under
 * the title bar "云课堂".
 */
package cn.brirador.mwsa.ykt;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

/**
 * 云课堂横幅链接的网页，地址由"url"传入
 */
public class YktWebActivity extends ShowModelQgptActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_web_layout);
		doSetTitleBar(true, "云课堂", false);
		WebView webView = (WebView) findViewById(R.id.ykt_web_view);
		// JavaScript is off by default in WebView, so pages that need scripts require this.
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
