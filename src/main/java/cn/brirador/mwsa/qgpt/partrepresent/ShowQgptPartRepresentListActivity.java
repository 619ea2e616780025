/*
 * Lists the items handled by the operator id from the intent extra "opterId". Each load fetches
 * one page of up to 50 entries on a background thread and draws them as two-line rows on the main
 * thread. The first load and the search button both go through loadData. loadData shows the
 * loading child, has the worker replace the shared list field, and posts message 0 to the handler.
 * The handler builds its rows from that same list, so a tap on row n reads list.get(n) for the id
 * and phone it passes to the detail screen.
 */
package cn.brirador.mwsa.qgpt.partrepresent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxtj.sxfc.SXFCListItem;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.SthDataHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟踪督办：党代表（"opterId"）受理的事项，可按关键字查询；点选事项看其办理详情
 */
public class ShowQgptPartRepresentListActivity extends ShowModelQgptActivity {
	/**
	 * Passed with page 1 to the search call; only page 1 is requested here, so at most 50 results
	 * are shown.
	 */
	private static final int PAGE_SIZE = 50;
	private String opterId;
	/**
	 * Written by the worker thread, then read by the handler and the item click listener; rows are
	 * built from it in order, so a row position is also an index into it.
	 */
	private List<SthEntry> list;
	private EditText keyEditText;
	private ViewSwitcher viewSwitcher;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_search_list);
		doSetTitleBar(true, "跟踪督办", false);
		opterId = getIntent().getStringExtra("opterId");
		keyEditText = (EditText) findViewById(R.id.qgpt_search_key);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		listView = (ListView) findViewById(R.id.qgpt_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShowQgptPartRepresentListActivity.this, SXFCListItem.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("phone", list.get(position).getPhone());
				startActivity(intent);
			}
		});
		findViewById(R.id.qgpt_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so leading or trailing spaces do not become part of the keyword.
				loadData(keyEditText.getText().toString().trim());
			}
		});
		// The first load uses an empty keyword.
		loadData("");
	}

	private void loadData(final String keyword) {
		// Child 1 shows while loading; the handler switches back to child 0 when results arrive.
		viewSwitcher.setDisplayedChild(1);
		new Thread() {
			@Override
			public void run() {
				// The fetch runs off the main thread, and its result replaces list as a whole.
				list = new SthDataHelpor(shared).getDDB_Search(keyword, opterId, 1, PAGE_SIZE);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewSwitcher.setDisplayedChild(0);
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (SthEntry entry : list) {
				Map<String, String> row = new HashMap<String, String>();
				// text1 joins name, begin date and state with two spaces; text2 joins unit and
				// remark with a full-width colon.
				row.put("text1", entry.getName() + "  " + entry.getBegindate() + "  " + entry.getState());
				row.put("text2", entry.getDw() + "：" + entry.getRemark());
				rows.add(row);
			}
			listView.setAdapter(new SimpleAdapter(ShowQgptPartRepresentListActivity.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
			// The empty-state view shows only when the fetched list has no entries.
			findViewById(R.id.qgpt_list_empty).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	};
}
