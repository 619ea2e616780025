/*
 * Shows a paged list of records for one of three rule types, filtered by an optional search text
 * and the stored organisation id. Each load reads the paging and filter fields on the UI thread,
 * fetches a page through SecurityDataHelper on a new thread, and posts it back to the handler,
 * which replaces or extends the list and decides whether more can be loaded. Pull-to-refresh,
 * load-more, search, type switching and onResume each start a load through loaddata. A row tap
 * reaches the handler as message -10, which opens the detail screen through message 100; the title
 * bar's right button opens the same screen in add mode.
 */
package cn.brirador.securityli.dfzw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowDfzwRecyclerAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 打非治违记录管理类，主类
 * 
 * 
 */
public class ShowSecurityDfzwMainActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	private RadioGroup radioGroup;
	/**
	 * Holds 1, 2 or 3, set by the radio group, and is sent both as the query type and as the
	 * rule-type extra to the detail screen.
	 */
	private int ruleType = 1;
	private EditText searchEditText;
	private String searchStr = "";
	private String orgid;
	/**
	 * currentPage is the next page to request, starting at 1; pageSize is both the request size
	 * and the full-page test in setCanLoadMore.
	 */
	private int currentPage = 1, pageSize = 20,
			choicePosition = 0;
	/**
	 * True while a pull-to-refresh load is pending; onResume skips its reload when set, and
	 * onPause clears it.
	 */
	private boolean isRefresh = false;
	private MaterialRefreshLayout mater;
	private RecyclerView recyclerView;
	private ShowDfzwRecyclerAdapter adapter;
	private List<TypeEntry> list, sublist;
	/**
	 * Bumped by every loaddata; a result whose tag differs from it is stale.
	 */
	private int loadGeneration = 0;

	/**
	 * Message codes: 0 means a page has arrived in obj, -10 carries a tapped row position in arg1,
	 * and 100 opens that row's detail screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 != loadGeneration) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) {
						mater.finishRefresh();
					} else {
						mater.finishRefreshLoadMore();
					}
					return;
				}
				sublist = (List<TypeEntry>) msg.obj;
				helper.setLoadUi(1, "");
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// loaddata already advanced currentPage, so 2 here means page 1 just arrived
					// and replaces the list; page 3 onward is appended.
					if (currentPage == 2) {
						list = sublist;
					} else {
						list.addAll(sublist);
					}
					mater.finishRefreshLoadMore();
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				setCanLoadMore();
			} else if (msg.what == -10) {
				choicePosition = msg.arg1;
				handler.sendEmptyMessage(100);
			} else if (msg.what == 100) {
				Intent detailsIntent = new Intent(context,
						ShowSecurityDfzwAdd2DetailActivity.class);
				detailsIntent.putExtra("FLAG_CHOICE_RULETYPE", ruleType);
				detailsIntent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", true);
				// choicePosition indexes the list last given to the adapter.
				detailsIntent.putExtra("FLAG_SHOW_DETAILS_ENTRY_ID",
						list.get(choicePosition).getId());
				startActivityForResult(detailsIntent, 10);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_dfzw_main_view);
		initView();
		addEvent();
	}

	private void initView() {
		helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("打非治违", true, true);
		helper.setTitleBarRight("新增", 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {

			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				helper.hideSoftInputView();
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				helper.hideSoftInputView();
				Intent addIntent = new Intent(context,
						ShowSecurityDfzwAdd2DetailActivity.class);
				addIntent.putExtra("FLAG_CHOICE_RULETYPE", ruleType);
				addIntent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);
				startActivity(addIntent);
			}
		});
		// Empty string when no organisation id was stored.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
	}

	private void addEvent() {
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		adapter = new ShowDfzwRecyclerAdapter(handler);
		recyclerView.setAdapter(adapter);
		mater.setMaterialRefreshListener(refreshListener);
		findViewById(R.id.searchView).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						helper.hideSoftInputView();
						view.setEnabled(false);
						helper.hideSoftInputView();
						// All spaces are removed, so "ab c" searches "abc".
						searchStr = searchEditText.getText().toString()
								.replace(" ", "");
						helper.setLoadUi(0, "");
						currentPage = 1;
						loaddata();
						view.setEnabled(true);
					}
				});
		// Changing type clears the search text and the list and restarts from page 1; any id other
		// than radio0 or radio1 selects type 3.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				helper.hideSoftInputView();
				searchStr = "";
				searchEditText.setText("");
				isRefresh = false;
				if (checkedId == R.id.radio0) {
					ruleType = 1;
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				} else if (checkedId == R.id.radio1) {
					ruleType = 2;
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				} else {
					ruleType = 3;
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				}
			}
		});
	}

	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = true;
			// Refresh restarts at page 1, while load-more below keeps currentPage, which already
			// points at the next page.
			currentPage = 1;
			loaddata();
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = false;
			loaddata();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, giving the first load, and again on return from the
		// detail or add screen.
		if (!isRefresh) {
			currentPage = 1;
			helper.setLoadUi(0, "");
			loaddata();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRefresh = false;
	}

	private void loaddata() {
		// currentPage is read and then incremented before the worker thread starts, so fetching
		// page 1 leaves it at 2 by the time the handler runs.
		final int page = currentPage++;
		final String search = searchStr;
		final int type = ruleType;
		final int generation = ++loadGeneration;
		// The refresh flag travels in arg2 so a stale message can still end the matching spinner.
		final int refresh = isRefresh ? 1 : 0;
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<TypeEntry> result = SecurityDataHelper.getInstance().getGetRuleViolationList(
						orgid, search, type, pageSize, page);
				handler.obtainMessage(0, generation, refresh, result).sendToTarget();
			}
		}).start();
	}

	private void setCanLoadMore() {
		int curr = sublist == null ? 0 : sublist.size();
		// More pages are offered only when the last page was full: 20 rows enables load-more,
		// while 13 or 0 disables it.
		if (curr > 0 && curr % pageSize == 0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}
	}
}
