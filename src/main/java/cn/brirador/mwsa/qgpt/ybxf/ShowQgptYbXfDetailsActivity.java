/*
 * Shows the details of one fire-safety item in a WebView. initView reads the intent extras
 * FLAG_IS_FROM_AQZS_TAG and ENTRY_ID, sets the title, configures the WebView and hides it behind a
 * welcome view. addEvent then starts a worker thread that fetches the entry through one of two
 * helper calls chosen by the flag, stores it in detailEntry and posts message 0 to the main-thread
 * handler. The handler calls doSetContent, which either shows a closing dialog when nothing came
 * back or exposes the entry to page script as "news" and loads a bundled HTML page. Progress and
 * page-finished callbacks then reveal the WebView.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.ShowFlagHelper;

/**
 * 描述：显示全国平台的消防安全详细信息
 */
@SuppressLint({"JavascriptInterface", "HandlerLeak"})
public class ShowQgptYbXfDetailsActivity extends ShowModelQgptActivity {

    private WebView webView;
    private TextView textView;
    private View show_welcome;
    private Context context = this;
    // Written by the worker thread in addEvent and read in doSetContent only after the handler
    // message arrives; stays null when the fetch returns null.
    private ShowQgptHmzcEntry detailEntry = null;               //HTML显示的实体
    // Created on the main thread while the activity is constructed, so handleMessage runs there
    // and may touch views; only what == 0 is acted on.
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                doSetContent();
            }
        }
    };
    private boolean isFromeAqzsTag;
    private String entryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_xfaq_details);
        initView();
        addEvent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){
        model = (ApplicationModel) getApplication();
        model.addActivity(this);
        // A missing extra defaults to false, which selects the pre-warning title here and the
        // pre-warning fetch in addEvent.
        isFromeAqzsTag = getIntent().getBooleanExtra("FLAG_IS_FROM_AQZS_TAG", false);
        // May be null when the extra is absent; it is passed unchanged to the helper.
        entryId = getIntent().getStringExtra("ENTRY_ID");
        if (isFromeAqzsTag){
            doSetTitleBar(true, "安全知识 ● 详情", false);
        }else {
            doSetTitleBar(true, "消防预警 ● 详情 ", false);
        }
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);         //支持js
        webSettings.setAllowFileAccess(true);           //支持文件
        webSettings.setBuiltInZoomControls(true);       //支持Zoom
        webSettings.setSupportZoom(true);               //支持Zoom
        webSettings.setDisplayZoomControls(false);      //设置是否显示Zoom
        webView.setInitialScale(100);                   //设置默认的比例为100%
        webSettings.setUseWideViewPort(true);           //设置使用推荐的窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置缓冲显示的优先级
        webView.setHorizontalScrollBarEnabled(false);       //设置是否显示水平滚动条
        webView.setVerticalScrollBarEnabled(true);          //设置是否显示竖直滚动条
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        show_welcome = findViewById(R.id.show_welcome_view);
        textView = (TextView) findViewById(R.id.textView);
        // Starts in the loading state, with the welcome view shown, until progress reaches 100 or
        // the page finishes.
        doDisplayWebView(false);
    }

    private void addEvent(){
        // The fetch runs off the main thread and only reaches the views through the handler.
        // addEvent must run after initView, because run reads isFromeAqzsTag and entryId.
        new Thread(){
            public void run() {
                if(isFromeAqzsTag){
                    detailEntry = ShowYbXfaqDataApplyHelpor.getInstall(shared).getYbQgptFireDetail(entryId);
                }else{
                    detailEntry = ShowYbXfaqDataApplyHelpor.getInstall(shared).getYbQgptFirePreWarningDetail(entryId);
                }
                // Sent whether or not the fetch succeeded, so a null result still reaches the
                // dialog branch in doSetContent.
                handler.sendEmptyMessage(0);
            };
        }.start();
    }

    /**
     * 描述：显示数据
     */
    private void doSetContent() {
        if(detailEntry == null) {
            ShowFlagHelper.doColsedDialog(context, "提示", "未访问到网络数据，请确定其网络是否畅通！");
        }else {
            // Registered before loadUrl so the script of the page being loaded can reach the entry
            // under the name "news".
            webView.addJavascriptInterface(detailEntry,"news");
            webView.setWebChromeClient(client);
            webView.setWebViewClient(webViewClient);
            webView.loadUrl("file:///android_asset/pages/detailspage.html");
        }
    }

    /**
     * 描述：加载WebView的适配器,用来加载相关数据
     */
    private WebChromeClient client = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //newProgress为0~100（进度）
            super.onProgressChanged(view, newProgress);
            // For example, progress 40 shows "加载: 40%", while 100 swaps the welcome view for the
            // WebView. onPageFinished does the same swap, so either callback alone reveals the
            // content.
            if (newProgress == 100) {
                doDisplayWebView(true);
            } else {
                textView.setText("加载: "+ newProgress + "%");
            }
        }
    };

    /**
     * 描述：当在webView中点击链接时，是否要创建一个新的浏览器窗口。
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links among the bundled pages stay in this WebView, whose script reaches "news";
            // an outside page opens in the browser instead.
            if (url.startsWith("file:///android_asset/")) {
                webView.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Both branches handle the URL here, so true stops the WebView from loading it again
            // itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            doDisplayWebView(true);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the resource with the certificate error from loading rather than
            // proceeding with it.
            handler.cancel();
        }
    };

    /**
     * 描述：根据判断，显示WebView的数据
     */
    private void doDisplayWebView(boolean isShowing) {
        // false means the loading state (WebView INVISIBLE, welcome view shown); true shows the
        // WebView and removes the welcome view from layout with GONE.
        if(!isShowing) {
            webView.setVisibility(View.INVISIBLE);
            show_welcome.setVisibility(View.VISIBLE);
        }else{
            webView.setVisibility(View.VISIBLE);
            show_welcome.setVisibility(View.GONE);
        }
    }
}
