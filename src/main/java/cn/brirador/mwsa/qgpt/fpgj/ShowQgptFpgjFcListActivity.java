/*
 * Lists the poor villages or the poor households of the unit named by the intent's id and name
 * extras. A worker thread fetches the list with type pkc or pkh and signals handler. handler
 * switches back from the loading view and fills a two-line list built with
 * ShowQgptFpgjMainActivity.row. In village mode, a tap opens ShowQgptFpgjMainActivity for that
 * village.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单位下的贫困村（FLAG_IS_PHC_TAG为true）或贫困户名单；点选贫困村进入该村的扶贫管家
 */
public class ShowQgptFpgjFcListActivity extends ShowModelQgptActivity {
	private String orgName;
	private boolean isPhc;
	private List<ShowQgptFpgjMemeberEntry> list;
	private ViewSwitcher viewSwitcher;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_simple_list);
		orgName = getIntent().getStringExtra("name");
		final String orgId = getIntent().getStringExtra("id");
		// A missing extra means village mode.
		isPhc = getIntent().getBooleanExtra("FLAG_IS_PHC_TAG", true);
		doSetTitleBar(true, orgName + (isPhc ? " ● 贫困村" : " ● 贫困户"), false);
		findViewById(R.id.qgpt_list_head).setVisibility(View.GONE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Shows the switcher's second child while loading; handler's showPrevious returns to the
		// list.
		viewSwitcher.showNext();
		listView = (ListView) findViewById(R.id.qgpt_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on household rows do nothing.
				if (isPhc) {
					ShowQgptFpgjMemeberEntry entry = list.get(position);
					Intent intent = new Intent(ShowQgptFpgjFcListActivity.this, ShowQgptFpgjMainActivity.class);
					// The title passed on is the unit name followed by the village name; shortName
					// carries the village name alone.
					intent.putExtra("name", orgName + entry.getName());
					intent.putExtra("shortName", entry.getName());
					intent.putExtra("id", entry.getId());
					startActivity(intent);
				}
			}
		});
		new Thread() {
			@Override
			public void run() {
				// list is assigned here and is read only after the message reaches the main
				// thread.
				list = ShowDataApplyHelpor.getInstall(shared).getFpgjMemberList(orgId, isPhc ? "pkc" : "pkh");
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewSwitcher.showPrevious();
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (ShowQgptFpgjMemeberEntry entry : list) {
				rows.add(ShowQgptFpgjMainActivity.row(entry.getName(), entry.getOrgName() + "  " + entry.getContent()));
			}
			listView.setAdapter(new SimpleAdapter(ShowQgptFpgjFcListActivity.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
			// The empty hint shows when the fetch returned no members.
			findViewById(R.id.qgpt_list_empty).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	};
}
