/*
 * Shows one web page in a WebView with JavaScript enabled; its URL and title arrive as intent
 * extras. A placeholder view covers the page while it loads, and a text label shows the load
 * progress. The chrome and view clients swap the WebView in once loading completes. Downloads go
 * through the downLoadUrl field and a handler message, which opens the URL with an external VIEW
 * intent.
 */
package cn.brirador.mwsa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

public class ShowQgptWebPagesActivity extends ShowModelQgptActivity{
	
	private  WebView webView;
	private String downLoadUrl="";
	private WebSettings webSettings;
	/**
	 * Message -100 opens downLoadUrl, which the download listener sets just before posting, with
	 * whatever app handles VIEW for that URI. Message -1000 does nothing.
	 */
	private Handler handler= new  Handler(){
		public void handleMessage(Message msg){
			if(msg.what==-100){
				Uri mUri=Uri.parse(downLoadUrl); 
				Intent browser=new Intent("android.intent.action.VIEW", mUri);
				startActivity(browser); 
			}else if(msg.what==-1000){
				
			}
		}
	};
	private TextView textView;
	private View show_welcome;
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_web_pages);
		initView();
		addEvent();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void  initView(){
		model=(ApplicationModel)getApplication();
		model.addActivity(this);
		String title = getIntent().getStringExtra("FLAG_URL_TITLE");
		doSetTitleBar(true, title,false);	
		
		webView=(WebView)findViewById(R.id.webView);
		show_welcome=findViewById(R.id.show_welcome);
		textView = (TextView)findViewById(R.id.textView);
		webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// Network images stay blocked at first, and the chrome and view clients unblock them once
		// progress reaches 100 or the page finishes.
		webSettings.setBlockNetworkImage(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(false);
		
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		
		webSettings.setAppCacheMaxSize(8*1024*1024);//缓存最大8m 
		// The app's cache directory serves as both the app-cache path and the database path.
		String appCachePath=getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		
		webSettings.setDatabasePath(appCachePath); 
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT );
		
		webSettings.setAllowFileAccess(true);//启用或禁用 WebView 访问文件数据
		// Local file access is allowed, but file URLs may not read other files or cross-origin
		// content.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAppCacheEnabled(true);//设置是否启用应用程序缓存 API 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	private void addEvent(){
		// Hides the WebView behind the welcome view before the first load. The clients are
		// attached before loadUrl so that this first load reports to them.
		doDisplayWebView(false);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		String urlStr = getIntent().getStringExtra("FLAG_URL_TAG");
		webView.loadUrl(urlStr);
		webView.setDownloadListener(new DownloadListener() {
			   @Override
			   public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			       // The URL is kept in a field because the empty message carries no payload. A
			       // later download overwrites an earlier one that has not yet been handled.
			       downLoadUrl=url;
			       handler.sendEmptyMessage(-100);
			   }
		 });
	}
	
	private WebChromeClient chromeClient=new WebChromeClient(){
		public void onProgressChanged(WebView paramWebView, int paramInt){
			super.onProgressChanged(paramWebView, paramInt);
			if(paramInt==100){
				webSettings.setBlockNetworkImage(false);
				doDisplayWebView(true);
			}else{
				// Below 100 only the label changes; for example, 42 shows "加载: 42%".
				textView.setText("加载: "+paramInt+"%");
			}
		}
	};
	
	private WebViewClient viewClient=new WebViewClient(){
		public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString){
			// Every link is loaded in this same WebView. Returning true tells WebView the
			// navigation was handled here.
			webView.loadUrl(paramString);
			return true;
		}
		public void onPageFinished(WebView paramWebView, String paramString){
			webSettings.setBlockNetworkImage(false);
		    doDisplayWebView(true);
		}
	};
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFlag=false;
		// Back finishes the activity directly rather than stepping back through the WebView
		// history.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			isFlag=true;
		}else{
		    isFlag=super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}
	
	private void doDisplayWebView(boolean isShowing){
		if(isShowing){
			webView.setVisibility(View.VISIBLE);
			show_welcome.setVisibility(View.GONE);
		}else{
			 webView.setVisibility(View.INVISIBLE);
			show_welcome.setVisibility(View.VISIBLE);
		}
	}
}
