/*
 * Shows how one project item passed in the intent was handled. Its title is set at once, and seven
 * handling stages are fetched by id on a worker thread, which then sends an empty message to
 * handler.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptCwgkYsyyEntry;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

/**
 * 村居公开中"一事一议"项目（FLAG_CWGK_YSYY_ENTRY）的办理情况
 */
public class ShowQgptCwgkYsyyDetailsActivity extends ShowModelQgptActivity {
	private ShowQgptCwgkYsyyEntry ysyyEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_cwgk_ysyy_details);
		// The extra is read as a ShowQgptHmzcEntry; only its type name, title and id are used
		// here.
		final ShowQgptHmzcEntry entry = (ShowQgptHmzcEntry) getIntent().getSerializableExtra("FLAG_CWGK_YSYY_ENTRY");
		doSetTitleBar(true, getString(R.string.qgpt_show_cwgk) + " ● " + entry.getCodeTypeName(), false);
		((TextView) findViewById(R.id.qgpt_cwgk_ysyy_title)).setText(entry.getTitle());
		new Thread() {
			@Override
			public void run() {
				ysyyEntry = ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkYsyyDetails(entry.getId());
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null result is treated as a network failure, and a dialog is shown instead of the
			// details.
			if (ysyyEntry == null) {
				ShowFlagHelper.doColsedDialog(ShowQgptCwgkYsyyDetailsActivity.this, "提示", "未访问到网络数据，请确定其网络是否畅通！");
				return;
			}
			((TextView) findViewById(R.id.qgpt_cwgk_ysyy_content)).setText("民主决策：" + ysyyEntry.getYsyy_mzjc()
					+ "\n公开公示：" + ysyyEntry.getYsyy_gkgs() + "\n行政审批：" + ysyyEntry.getYsyy_xzsp() + "\n公示结果："
					+ ysyyEntry.getYsyy_gsjg() + "\n筹资筹劳：" + ysyyEntry.getYsyy_czcl() + "\n招标投标："
					+ ysyyEntry.getYsyy_ztb() + "\n项目进度：" + ysyyEntry.getYsyy_progress());
		}
	};
}
