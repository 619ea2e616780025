/*
 * Shows one policy or village-disclosure entry in a WebView. Flags from the launching Intent pick
 * the title bar and which detail query to run. A worker thread fetches the entry into hmzcEntry
 * and posts message 0, and the main-thread handler then calls doSetContent. doSetContent binds the
 * entry to the page as "news" and loads a bundled HTML asset. Load callbacks swap the loading view
 * for the WebView and clear isLoading, which goSetting checks before it opens the receipt page.
 */
package cn.brirador.mwsa.qgpt.hmzc;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkMoneyPage2Activity;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

public class ShowQgptHmzcDetailsPageActivity extends ShowModelQgptActivity {
	private Context context=this;
	private WebView webView;
	/**
	 * isCwgkType is set only for disclosure titles that contain "财务". isLoading is true from the
	 * start of the page load until a completion callback fires.
	 */
	private boolean isCwgkType,isCwgkHmzj,isFromCwgk,isLoading;
	private View show_welcome;
	private String entryId,entryFrom;
	/**
	 * Written by the worker thread and read on the main thread after message 0 arrives; it is null
	 * if the fetch threw.
	 */
	private ShowQgptHmzcEntry hmzcEntry=null;
	private TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_web_pages);
		initView();
		addEvent();
	}

	private void initView() {
		model=(ApplicationModel)getApplication();     
		model.addActivity(this);  
		isCwgkType=false;
		isCwgkHmzj=false;
		isFromCwgk=this.getIntent().getBooleanExtra("FLAG_IS_FROM_CWGK_TAG", false);
		if(isFromCwgk){
			String titleName=this.getIntent().getStringExtra("FLAG_CWGK_TYPE_NAME");
			isCwgkHmzj=this.getIntent().getBooleanExtra("FLAG_IS_CWGK_HMZJ_TAG", false);
			doSetTitleBar(true, "村居公开 ● "+titleName,false);
			// Only finance-type disclosure entries get the "票据" title-bar button, and the same
			// flag gates goSetting.
			if(titleName.contains("财务")){
				isCwgkType=true;
				doSetTitleBarSettingImage(-1, "票据");
				doSetTitleBarSetting(true);
			}
		}else{
			String typeName=this.getIntent().getStringExtra("FLAG_IS_FROM_TYPE");
			doSetTitleBar(true, "政策咨询 ● "+typeName,false);
		}
		webView=(WebView) this.findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		webView.setInitialScale(100);
		webSettings.setUseWideViewPort(true); 
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		show_welcome=this.findViewById(R.id.show_welcome);
		textView=(TextView)this.findViewById(R.id.textView);
		// The loading hint shows first and the WebView stays hidden until the page reports that it
		// is done.
		doDisplayWebView(false);
	}

	private void addEvent() {
		entryId=this.getIntent().getStringExtra("ENTRY_ID");
		entryFrom=this.getIntent().getStringExtra("ENTRY_FROM");
		new Thread(){
			@Override
			public void run() {
				try{
					if(isFromCwgk){
						hmzcEntry=ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkDetails(entryId);
					}else{
						hmzcEntry=ShowQgptDataApplyHelpor.getInstall(shared).getQgptHmzcDetails(entryId);
					}
				}catch(Exception e){
					hmzcEntry=null;
				}
				// Sent outside the try, so the main thread is told even when the fetch failed and
				// can show the error dialog.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	public void goSetting(View view) {
		if(isCwgkType){
			if(hmzcEntry!=null){
				// This keeps the receipt page from opening while the detail page is still loading.
				if(isLoading){
					ShowFlagHelper.doColsedDialog(context, "提示", "数据正在加载中，请稍等...");
				}else{
					try{
						Intent intent1=new Intent(context,ShowQgptCwgkMoneyPage2Activity.class);
						// Blanking the content keeps the HTML body out of the Intent extras; this
						// is the same object that is bound to the page as "news".
						hmzcEntry.setContent("");
						intent1.putExtra("FLAG_ENTRY_OBJECT", hmzcEntry);
						startActivity(intent1);
					}catch(Exception e){
					}
				}
			}
		}
	}

	/**
	 * Created as a field of the activity, so handleMessage runs on the main thread, where the
	 * WebView calls in doSetContent must run.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				doSetContent();				
			}
		}
	};

	private void doSetContent() {
		if(hmzcEntry==null){
			ShowFlagHelper.doColsedDialog(this, "提示", "未访问到网络数据，请确定其网络是否畅通！");
		}else{
			isLoading=true;
			// Set before binding so the page script can read the source through the "news" object.
			hmzcEntry.setFrom(entryFrom);
			webView.addJavascriptInterface(hmzcEntry, "news");
			WALog.e("debug", "html:"+hmzcEntry.getContent());
			webView.setWebChromeClient(client);
			webView.setWebViewClient(webViewClient);
			webView.loadUrl("file:///android_asset/pages/detailspage.html");
		}
	}
	private WebChromeClient client = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// A value of 100 reveals the page; lower values only update the hint text, so 40 shows
			// "加载: 40%".
			if (newProgress == 100) {
				doDisplayWebView(true);
				isLoading=false;
			} else {
				textView.setText("加载: "+newProgress+ "%");
			}
		}
	};

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url==null||!url.startsWith("file:///android_asset/")){
				webView.removeJavascriptInterface("news");
			}
			webView.loadUrl(url);// 在当前的webview中跳转到新的url
			return true;
		}

		// This and progress 100 both reveal the page; whichever comes second just repeats the same
		// visibility change.
		public void onPageFinished(WebView view, String url) {
			doDisplayWebView(true);
			isLoading=false;
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			handler.cancel(); // 证书无效时不继续加载
		}
		
	};
	/**
	 * 切换网页与加载提示的显示
	 * @param isShowing true 显示网页，false 显示加载提示
	 */
	private void doDisplayWebView(boolean isShowing) {
		if(!isShowing){
			webView.setVisibility(View.GONE);
			show_welcome.setVisibility(View.VISIBLE);
		}else{
			webView.setVisibility(View.VISIBLE);
			show_welcome.setVisibility(View.GONE);
		}
	}
}
