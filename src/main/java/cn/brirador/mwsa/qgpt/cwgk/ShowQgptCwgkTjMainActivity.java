/*
 * Shows this year's money-disclosure counts for each unit under a chosen unit, one row per unit
 * with its total and a month-by-month line. loadData fetches on a worker thread and posts the
 * entry together with its result to handler. handler applies only the reply to the most recent
 * request, updates the path of drilled units and the four tab labels, and rebuilds the list.
 * Tapping a row drills one level down, and tapping tab i reloads path entry i and cuts the path
 * back to it.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptCwgkTjMoneyEntry;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 村务资金统计（本年）：所选单位下各单位的资金公开条数，合计与逐月；
 * 点选单位看其下级，页签为逐级路径，点页签回到该级
 */
public class ShowQgptCwgkTjMainActivity extends ShowModelQgptActivity {
	/**
	 * Taken once in onCreate, so every load on this screen asks for the same year.
	 */
	private int year;
	/**
	 * Entry i is labelled on tab i; drilling further is refused once the path holds tabs.length
	 * entries.
	 */
	private List<ShowUnitsEntry> path = new ArrayList<ShowUnitsEntry>();
	/**
	 * Entry of the latest loadData call; replies for any other entry are dropped by reference
	 * comparison.
	 */
	private ShowUnitsEntry loading;
	private List<ShowQgptCwgkTjMoneyEntry> list;
	private TextView[] tabs;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_cwgk_tj_main);
		year = Calendar.getInstance().get(Calendar.YEAR);
		doSetTitleBar(true, getString(R.string.qgpt_show_cwgk_tj) + " ● " + year + "年", false);
		tabs = new TextView[] { (TextView) findViewById(R.id.showView0), (TextView) findViewById(R.id.showView1),
				(TextView) findViewById(R.id.showView2), (TextView) findViewById(R.id.showView3) };
		for (int i = 0; i < tabs.length; i++) {
			final int level = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData(path.get(level));
				}
			});
		}
		listView = new ListView(this);
		((FrameLayout) findViewById(R.id.mainLayout)).addView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The path already fills all four tabs, so no deeper level is opened.
				if (path.size() < tabs.length) {
					loadData(new ShowUnitsEntry(list.get(position).getUnitsId(), list.get(position).getUnitsName()));
				}
			}
		});
		// The first load is the login unit read from shared, with fixed defaults when nothing is
		// stored.
		loadData(new ShowUnitsEntry(shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018"),
				shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市")));
	}

	private void loadData(final ShowUnitsEntry entry) {
		loading = entry;
		new Thread() {
			@Override
			public void run() {
				List<ShowQgptCwgkTjMoneyEntry> result = ShowQgptDataApplyHelpor.getInstall(shared)
						.getCwgkTjMoney(entry.getUnitsID(), year);
				Message msg = new Message();
				msg.obj = new Object[] { entry, result };
				handler.sendMessage(msg);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Object[] data = (Object[]) msg.obj;
			// Without this check, an older reply arriving after a newer request would overwrite
			// the newer view.
			if (data[0] != loading) {
				return;
			}
			List<ShowQgptCwgkTjMoneyEntry> result = (List<ShowQgptCwgkTjMoneyEntry>) data[1];
			// An empty result leaves the path, tabs and list as they were, so a unit with no data
			// never becomes a tab.
			if (result.size() == 0) {
				ShowToast(loading.getUnitsName() + "暂无统计数据");
				return;
			}
			// A unit already in the path means a tab click, so the path is cut after it: with path
			// A,B,C, clicking tab 1 gives A,B. Any other unit is appended as a new level.
			int index = path.indexOf(loading);
			if (index >= 0) {
				path = new ArrayList<ShowUnitsEntry>(path.subList(0, index + 1));
			} else {
				path.add(loading);
			}
			for (int i = 0; i < tabs.length; i++) {
				tabs[i].setVisibility(i < path.size() ? View.VISIBLE : View.INVISIBLE);
				// Only the last tab, the shown unit, is selected; tabs beyond the path are hidden
				// but keep their old text.
				tabs[i].setSelected(i == path.size() - 1);
				if (i < path.size()) {
					tabs[i].setText(path.get(i).getUnitsName());
				}
			}
			list = result;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (ShowQgptCwgkTjMoneyEntry entry : list) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("text1", entry.getUnitsName() + "  合计：" + entry.getCount());
				String[] months = { entry.getOne(), entry.getTwo(), entry.getThree(), entry.getFour(), entry.getFive(),
						entry.getSixe(), entry.getSeven(), entry.getEight(), entry.getNine(), entry.getTen(),
						entry.getEleven(), entry.getTwelve() };
				StringBuilder text = new StringBuilder();
				for (int m = 0; m < months.length; m++) {
					// Builds text such as 1月:3  2月:0 … 12月:5, with two spaces between months and
					// none after the twelfth.
					text.append(m + 1).append("月:").append(months[m]).append(m < 11 ? "  " : "");
				}
				row.put("text2", text.toString());
				rows.add(row);
			}
			listView.setAdapter(new SimpleAdapter(ShowQgptCwgkTjMainActivity.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	};
}
