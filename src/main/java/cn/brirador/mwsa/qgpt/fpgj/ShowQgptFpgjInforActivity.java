/*
 * Shows a unit's poor-village and poor-household counts, which arrive as string extras, and its
 * poverty-relief plan. A worker thread fetches the plan by the id extra, and handler then fills
 * planView.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;

import java.util.List;

/**
 * 扶贫单位的基本信息：贫困村数、贫困户数与脱贫计划
 */
public class ShowQgptFpgjInforActivity extends ShowModelQgptActivity {
	private TextView planView;
	private List<TypeEntry> plans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_fpgj_infor);
		doSetTitleBar(true, getIntent().getStringExtra("name"), false);
		((TextView) findViewById(R.id.qgpt_fpgj_infor_pkc))
				.setText("贫困村：" + getIntent().getStringExtra("FLAG_CHOICE_ORG_PKC_COUNT") + " 个");
		((TextView) findViewById(R.id.qgpt_fpgj_infor_pkh))
				.setText("贫困户：" + getIntent().getStringExtra("FLAG_CHOICE_ORG_PKH_COUNT") + " 户");
		planView = (TextView) findViewById(R.id.qgpt_fpgj_infor_plan);
		final String orgId = getIntent().getStringExtra("id");
		new Thread() {
			@Override
			public void run() {
				plans = ShowDataApplyHelpor.getInstall(shared).getFpgjOrgPlan(orgId);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (plans.size() == 0) {
				planView.setText("暂无脱贫计划");
			} else {
				// Only the first plan is shown, with its id used as the deadline and its name as
				// the text. An entry (a, b) shows 完成时限：a, a line break, then b.
				planView.setText("完成时限：" + plans.get(0).getId() + "\n" + plans.get(0).getName());
			}
		}
	};
}
