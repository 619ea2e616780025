/*
 * Loads one notice's details on a worker thread and shows them when the handler runs. The extras
 * give the entry, whether to read the publisher's or the receiver's copy, whether to mark it
 * viewed, and the id to mark. Marking runs only after the details were fetched, and its success is
 * kept in isScaned. The handler then returns RESULT_OK only for a successful mark. When no details
 * arrive, the content is cleared and a network-error dialog is shown instead.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

/**
 * 要情详情（FLAG_MESSAGE_ENTRY）：FLAG_IS_CAN_REMEND为true时读发布方的内容，否则读接收方的；
 * FLAG_IS_NEED_SCAN时把FLAG_SCAN_XX_ID标为已查看，标记成功后返回RESULT_OK
 */
public class ShowQgptYqfbDetailsActivity extends ShowModelQgptActivity {
	private ShowQgptYqfbEntry entry;
	/**
	 * Written by the worker before the message is sent and read by the handler; it stays false
	 * unless the mark call succeeds.
	 */
	private boolean isScaned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_yqfb_details);
		doSetTitleBar(true, "要情详情", false);
		final ShowQgptYqfbEntry sendEntry = (ShowQgptYqfbEntry) getIntent().getSerializableExtra("FLAG_MESSAGE_ENTRY");
		final boolean isNeedScan = getIntent().getBooleanExtra("FLAG_IS_NEED_SCAN", false);
		final boolean isCanRemend = getIntent().getBooleanExtra("FLAG_IS_CAN_REMEND", false);
		final String xxId = getIntent().getStringExtra("FLAG_SCAN_XX_ID");
		// Falls back to a fixed default id when no login id is stored.
		final String loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		new Thread() {
			@Override
			public void run() {
				// The publisher's copy is read when editing is allowed, and the receiver's copy
				// otherwise; both calls take the same login id and entry.
				if (isCanRemend) {
					entry = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbUpdateMessageDetails(loginOrgId, sendEntry);
				} else {
					entry = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbMessageDetails(loginOrgId, sendEntry);
				}
				// A failed details fetch skips marking, so a notice the user never saw is not
				// marked viewed.
				if (entry != null && isNeedScan) {
					isScaned = ShowQgptDataApplyHelpor.getInstall(shared).setYqfbScanMessage(loginOrgId, xxId);
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null entry means the fetch failed; the other fields keep whatever the layout had.
			if (entry == null) {
				((TextView) findViewById(R.id.qgpt_yqfb_details_content)).setText("");
				ShowFlagHelper.doColsedDialog(ShowQgptYqfbDetailsActivity.this, "提示", "未访问到网络数据，请确定其网络是否畅通！");
				return;
			}
			if (isScaned) {
				// Without this the caller receives the default canceled result and has no reason
				// to refresh.
				setResult(RESULT_OK);
			}
			((TextView) findViewById(R.id.qgpt_yqfb_details_title)).setText(entry.getTitle());
			((TextView) findViewById(R.id.qgpt_yqfb_details_org)).setText(StringUtils.replaceNull(entry.getSendOrgName()));
			((TextView) findViewById(R.id.qgpt_yqfb_details_date))
					.setText("发布时间: " + entry.getSendDateStr() + "  有效时间: " + entry.getEndDateStr());
			((TextView) findViewById(R.id.qgpt_yqfb_details_content)).setText(entry.getContent());
			((TextView) findViewById(R.id.qgpt_yqfb_details_url)).setText(StringUtils.replaceNull(entry.getUrl()));
		}
	};
}
