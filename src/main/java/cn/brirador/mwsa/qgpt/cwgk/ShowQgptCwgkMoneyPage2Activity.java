/*
 * Shows the bill-detail HTML for the FLAG_ENTRY_OBJECT entry. The HTML is fetched by entry id on a
 * worker thread and then rendered in a WebView, or a no-data message replaces it when the response
 * is empty.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

/**
 * 财务公开条目（FLAG_ENTRY_OBJECT）的票据明细，服务返回的网页片段
 */
public class ShowQgptCwgkMoneyPage2Activity extends ShowModelQgptActivity {
	private String html;
	private WebView webView;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_web_pages);
		final ShowQgptHmzcEntry entry = (ShowQgptHmzcEntry) getIntent().getSerializableExtra("FLAG_ENTRY_OBJECT");
		// The entry extra is required, because both the title and the request read from it.
		doSetTitleBar(true, "票据 ● " + entry.getTitle(), false);
		webView = (WebView) findViewById(R.id.webView);
		// The WebView stays hidden behind the loading text until content arrives.
		webView.setVisibility(View.GONE);
		textView = (TextView) findViewById(R.id.textView);
		textView.setText("加载中…");
		new Thread() {
			@Override
			public void run() {
				html = ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkMoneyDetails(entry.getId());
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When StringUtils.empty reports the response empty, the WebView stays hidden and only
			// the message changes.
			if (StringUtils.empty(html)) {
				textView.setText("暂无票据信息");
				return;
			}
			findViewById(R.id.show_welcome).setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// The base URL is null, so relative links in the fragment have nothing to resolve
			// against.
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	};
}
