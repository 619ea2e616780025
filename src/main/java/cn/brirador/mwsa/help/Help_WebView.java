/*
 * Shows the bundled help page by loading it from the app's assets into a WebView created in code,
 * with no layout file.
 */
package cn.brirador.mwsa.help;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 帮助：显示 assets/help/Help.html
 */
public class Help_WebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/help/Help.html");
	}
}
