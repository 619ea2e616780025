/*
 * Lists the registration records for the logged-in unit's id. The layout's header is hidden, and
 * the ViewSwitcher moves to its next (loading) child before the worker fetch starts. The handler
 * moves back with showPrevious and fills a two-line list from the list field.
 */
package cn.brirador.mwsa.qzwy.glmk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsutils.QzwyDataHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约管理：登录单位区域内的挂号记录
 */
public class ShowqzwyYYGLActivity extends ShowModelQgptActivity {
	private List<ShowQgptWdbzEntry> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_simple_list);
		doSetTitleBar(true, "预约管理", false);
		// Empty when no login id is stored; the fetch still runs with that value.
		final String areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		// The shared simple-list layout has a header this screen does not use.
		findViewById(R.id.qgpt_list_head).setVisibility(View.GONE);
		((ViewSwitcher) findViewById(R.id.viewSwitcher)).showNext();
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread; the handler reads list only after this assignment,
				// since the message is sent afterwards.
				list = new QzwyDataHelpor(shared).getRegistrationList(areaId);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ViewSwitcher) findViewById(R.id.viewSwitcher)).showPrevious();
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (ShowQgptWdbzEntry entry : list) {
				Map<String, String> row = new HashMap<String, String>();
				// text1 holds name and total; text2 holds unit name, title and date, joined by two
				// spaces.
				row.put("text1", entry.getName() + "  " + entry.getTotal());
				row.put("text2", entry.getOrgName() + "  " + entry.getTitle() + "  " + entry.getDate());
				rows.add(row);
			}
			((ListView) findViewById(R.id.qgpt_list_view)).setAdapter(new SimpleAdapter(ShowqzwyYYGLActivity.this,
					rows, android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
			// The empty-state view shows only for an empty result.
			findViewById(R.id.qgpt_list_empty).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	};
}
