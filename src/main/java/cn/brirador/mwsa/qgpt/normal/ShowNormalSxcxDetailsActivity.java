/*
 * Hosts a ShowSxcxOtherFragment for one item, passing it the item id and channel from the intent
 * extras, the shared preferences and this activity's handler. The fragment reports its background
 * work through that handler. The handler calls back into the same fragment to finish each step on
 * the UI thread, and shows a toast or dialog for the evaluation result and for plain messages.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowSxcxOtherFragment;
import cn.brirador.mwsutils.ShowFlagHelper;

/**
 * 查询到的事项的详情：承载 ShowSxcxOtherFragment（事项编号 FLAG_SXCX_ITME_ID，反映渠道 FLAG_SXCX_ITME_FYQD）
 */
public class ShowNormalSxcxDetailsActivity extends ShowModelQgptActivity {
	private ShowSxcxOtherFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_sxcx_details);
		doSetTitleBar(true, "事项详情", false);
		fragment = new ShowSxcxOtherFragment();
		// shared comes from ShowModelQgptActivity. The fragment's setters are called before the
		// transaction, so the values are in place when the fragment starts.
		fragment.setShared(shared);
		fragment.setContentData(getIntent().getStringExtra("FLAG_SXCX_ITME_ID"),
				getIntent().getStringExtra("FLAG_SXCX_ITME_FYQD"));
		// The handler is a field initialised at construction, so it is already non-null when
		// passed here in onCreate.
		fragment.setHandler(handler);
		getSupportFragmentManager().beginTransaction().add(R.id.showContent, fragment).commit();
	}

	/**
	 * 0 数据已取回，10 附件下载结束（arg1 为结果），6 评价已提交（obj 为回复），-1 提示 obj
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				fragment.doHandlerEvent0();
			} else if (msg.what == 10) {
				fragment.doHandlerEvent10(msg.arg1);
			} else if (msg.what == 6) {
				fragment.closeDialog();
				// String.valueOf turns a null obj into "null", so only an obj whose text is "0"
				// counts as a successful evaluation.
				if ("0".equals(String.valueOf(msg.obj))) {
					fragment.doShowMydText();
					ShowToast("评价成功！");
				} else {
					ShowFlagHelper.doColsedDialog(ShowNormalSxcxDetailsActivity.this, "提示", "评价提交失败，请稍后重试！");
				}
			} else if (msg.what == -1) {
				ShowToast(msg.obj.toString());
			}
		}
	};
}
