/*
 * Village page for the logged-in unit. A worker thread fetches the home entry and the member list
 * by USER_LOGIN_ID, then handler fills in the header text and a two-line list. The ViewSwitcher
 * shows its next child while loading and switches back when the data arrives. The title-bar button
 * opens ShowQgptCwgkMainActivity.
 */
package cn.brirador.mwsa.qgpt.cwgk;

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
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 村务管理（登录的村社区）：村情简介、监督电话与两委成员；标题栏"公开"进入村居公开列表
 */
public class ShowQgptCwgkHomeMainActivity extends ShowModelQgptActivity {
	private ShowQgptHmzcEntry homeEntry;
	private List<ShowQgptWdbzEntry> members;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_simple_list);
		doSetTitleBar(true, shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""), true);
		doSetTitleBarSettingImage(-1, "公开");
		((ViewSwitcher) findViewById(R.id.viewSwitcher)).showNext();
		final String orgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		new Thread() {
			@Override
			public void run() {
				// Both results are stored in fields before message 0 is sent, so handler reads
				// them on the UI thread.
				homeEntry = ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkHomeEntry(orgId);
				members = ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkHomeMemberList(orgId);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	public void goSetting(View view) {
		goActivity(ShowQgptCwgkMainActivity.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ViewSwitcher) findViewById(R.id.viewSwitcher)).showPrevious();
			TextView headView = (TextView) findViewById(R.id.qgpt_list_head);
			// A null home entry gives placeholder text, but the member list still renders.
			if (homeEntry == null) {
				headView.setText("暂无村情信息");
			} else {
				// 区域名在Title，三部监督电话在From、Scope、Type
				headView.setText(homeEntry.getTitle() + "\n" + homeEntry.getContent() + "\n镇街党委：" + homeEntry.getFrom()
						+ "\n区县党委：" + homeEntry.getScope() + "\n区县纪委：" + homeEntry.getType());
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			// Each member becomes one row, with name and content on the first line and org name
			// and total on the second.
			for (ShowQgptWdbzEntry member : members) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("text1", member.getName() + "  " + member.getContent());
				row.put("text2", member.getOrgName() + "  " + member.getTotal());
				rows.add(row);
			}
			((ListView) findViewById(R.id.qgpt_list_view)).setAdapter(new SimpleAdapter(
					ShowQgptCwgkHomeMainActivity.this, rows, android.R.layout.simple_list_item_2,
					new String[] { "text1", "text2" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	};
}
