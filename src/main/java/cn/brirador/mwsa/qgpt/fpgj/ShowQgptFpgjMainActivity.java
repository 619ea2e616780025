/*
 * Shows one village's poverty-relief data, switching between the plan list and the member lists
 * chosen from a title-bar menu. Each menu code reaches menuHandler, which bumps loadSeq, shows the
 * loading child and fetches on a worker thread. The result goes to loadHandler tagged with that
 * sequence, and it is shown only if no newer request has been made. Loading the plan (code 0) also
 * sets isNowPoor, which is passed to the menu popup.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扶贫管家·村：基本信息（脱贫计划）与各类扶贫人员名单，由标题栏菜单切换。
 * 单位取"id"/"name"/"shortName"，直接打开时为登录单位
 */
public class ShowQgptFpgjMainActivity extends ShowModelQgptActivity {
	private static final String[] MENU_NAMES = { "基本信息", "两委班子", "驻村工作队", "贫困户", "结对帮扶", "第一书记", "大学生村官",
			"本村干部人才", "活动阵地" };
	private String orgId;
	private ShowQgptFpgjPopWinHelpor popWinHelpor;
	/** 有脱贫计划的村为在册贫困村，菜单显示其驻村帮扶各项 */
	private boolean isNowPoor = false;
	private TextView headView, emptyView;
	private ViewSwitcher viewSwitcher;
	private ListView listView;
	private List<Map<String, String>> rows;
	/** 最近一次菜单请求的序号，仅在主线程读写 */
	private int loadSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_simple_list);
		orgId = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		String shortName = getIntent().getStringExtra("shortName");
		// Opened without an id, the screen uses the login unit, and the short title equals the
		// full name.
		if (StringUtils.empty(orgId)) {
			orgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
			name = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
			shortName = name;
		}
		doSetTitleBar(true, shortName, true);
		doSetTitleBarSettingImage(-1, "菜单");
		headView = (TextView) findViewById(R.id.qgpt_list_head);
		headView.setText(name);
		emptyView = (TextView) findViewById(R.id.qgpt_list_empty);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		listView = (ListView) findViewById(R.id.qgpt_list_view);
		popWinHelpor = new ShowQgptFpgjPopWinHelpor(this, menuHandler);
		// Code 0 is loaded first, so the plan list appears and isNowPoor is set from it.
		menuHandler.sendEmptyMessage(0);
	}

	@Override
	public void goSetting(View view) {
		// The popup helper was built with menuHandler; isNowPoor is passed each time the menu
		// opens, so it reflects the last code-0 load.
		popWinHelpor.doShowPopWindowView(view, isNowPoor);
	}

	/** 菜单项编号0至8 */
	private Handler menuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int code = msg.what;
			// Example: menu picks 3 then 4 give seq 1 and 2. If the reply for 3 comes last,
			// loadHandler sees 1 ≠ 2 and drops it.
			final int seq = ++loadSeq;
			headView.setText(MENU_NAMES[code]);
			emptyView.setVisibility(View.GONE);
			viewSwitcher.setDisplayedChild(1);
			new Thread() {
				@Override
				public void run() {
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					if (code == 0) {
						List<TypeEntry> plans = ShowDataApplyHelpor.getInstall(shared).getFpgjOrgPlan(orgId);
						isNowPoor = plans.size() > 0;
						for (TypeEntry plan : plans) {
							list.add(row("完成时限：" + plan.getId(), plan.getName()));
						}
					} else {
						for (ShowQgptFpgjMemeberEntry entry : ShowDataApplyHelpor.getInstall(shared)
								.getFpgjMemberList(orgId, String.valueOf(code))) {
							list.add(row(entry.getName() + "  " + entry.getPost(),
									entry.getOrgName() + "  " + entry.getContent()));
						}
					}
					// The sequence rides in what and the rows in obj.
					loadHandler.obtainMessage(seq, list).sendToTarget();
				}
			}.start();
		}
	};

	private Handler loadHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != loadSeq) {
				return;
			}
			rows = (List<Map<String, String>>) msg.obj;
			viewSwitcher.setDisplayedChild(0);
			listView.setAdapter(new SimpleAdapter(ShowQgptFpgjMainActivity.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
			emptyView.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
		}
	};

	/**
	 * Shared row builder; its keys match the text1/text2 mapping used by the adapters here and in
	 * ShowQgptFpgjFcListActivity.
	 */
	static Map<String, String> row(String text1, String text2) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("text1", text1);
		map.put("text2", text2);
		return map;
	}
}
