/*
 * Shows a paged statistics list with four tabs, chosen by a radio group, and each tab runs its own
 * query on SecurityDataHelper. Selecting a tab, resuming or pulling to refresh resets the page
 * counter and calls loaddata. loaddata runs the query on a worker thread and posts the result to
 * handler, tagged with a sequence number and the refresh flag. The handler drops results from
 * superseded loads, replaces or appends to list, and enables load-more only after a full page.
 * Click messages reach the same handler and open a detail screen chosen by ruleType.
 */
package cn.brirador.securityli.tjfx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowTjfxListRecyclerAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.yhsb.ShowSecurityYbyhdjAdd2DetailsActivity;
import cn.brirador.securityli.yhsb.ShowSecurityZdyhAdd2DetailsActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 统计分析页面
 *
 */
public class ShowSecurityTjfxListActivity extends
		Activity {
	private Context context = this;
	/**
	 * 标题栏
	 */
	private TitleBarInitHelper helper;
	/**
	 * 数据
	 */
	private List<ShowDfzwBasicEntry> list, sublist;
	/**
	 * Organisation id read once from shared preferences in initView and passed to every list
	 * query; it is empty when the preference is missing.
	 */
	private String orgid;
	/**
	 * 当前标签类型（1～4）、页码和每页条数
	 */
	private int ruleType = 1,
			currentPage = 1, pageSize = 20;
	
	/**
	 * 选择的单选按钮
	 */
	private RadioGroup radioGroup;
	/**
	 * 上拉下拉列表控件
	 */
	private MaterialRefreshLayout mater;
	/**
	 * 列表数据控件
	 */
	private RecyclerView recyclerView;
	/**
	 * 适配器
	 */
	private ShowTjfxListRecyclerAdapter adapter;
	/**
	 * 是否是刷新
	 */
	private boolean isRefresh = false;
	/**
	 * Bumped by each loaddata call; a result is applied only if it carries the current value, so a
	 * slow response for an earlier tab or page cannot overwrite newer rows.
	 */
	private int loadSeq = 0;
	/**
	 * Index into list of the chosen row, set from message -10 and read when message 100 opens the
	 * detail screen.
	 */
	private int choicePosition = 0;
	/**
	 * 消息响应，用于接收子线程的消息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// For a stale result, the spinner that load started is still ended, using the
				// refresh flag captured in arg2, because isRefresh may have changed since.
				if (msg.arg1 != loadSeq) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) {
						mater.finishRefresh();
					} else {
						mater.finishRefreshLoadMore();
					}
					return;
				}
				sublist = (List<ShowDfzwBasicEntry>) msg.obj;
				helper.setLoadUi(1, "");
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// loaddata has already advanced currentPage, so 2 here means page 1 was just
					// fetched and replaces the old rows; e.g. after a tab switch currentPage goes
					// from 1 to 2 and list is rebuilt, while a later load of page 2 leaves
					// currentPage at 3 and appends.
					if (currentPage == 2) {
						list = sublist;
					} else {
						list.addAll(sublist);
					}
					mater.finishRefreshLoadMore();
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// 设置上拉加载更多
				setCanLoadMore();
			} else if (msg.what == -10) {// 点击的时候
				// arg1 carries the row position; opening the screen is deferred through message
				// 100 rather than done here.
				choicePosition = msg.arg1;
				handler.sendEmptyMessage(100);
			}else if (msg.what == 100) {
				// Tabs 3 and 4 open their own detail screens by the id from getItem1; tabs 1 and 2
				// share one screen that receives the whole entry, with FLAG_CHOICE_TAB1_TAG
				// telling them apart.
				if(ruleType==3){
					Intent intent = new Intent(context,
							ShowSecurityZdyhAdd2DetailsActivity.class);
					intent.putExtra("FLAG_IS_SHOW_DETAILS", true);
					intent.putExtra("FLAG_SHOW_DETAILS_ENTRY_ID", list.get(choicePosition).getItem1());
					startActivityForResult(intent, 10);				
				}else if(ruleType==4){
					Intent intent = new Intent(context,
							ShowSecurityYbyhdjAdd2DetailsActivity.class);
					intent.putExtra("FLAG_IS_SHOW_DETAILS", true);
					intent.putExtra("FLAG_SHOW_DETAILS_ENTRY_ID", list.get(choicePosition).getItem1());
					startActivityForResult(intent, 10);				
				}else{
					Intent intent = new Intent(context,
							ShowSecurityTjfxTabAdd2DetailsActivity.class);
					intent.putExtra("FLAG_CHOICE_TAB1_TAG",ruleType == 1);
					intent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", true);
					intent.putExtra("FLAG_SHOW_DETAILS_ENTRY", (Serializable)list.get(choicePosition));
					startActivityForResult(intent, 10);				
				}
			}
		};
	};
	// 滑动刷新加载类
	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// Pull-down restarts from page 1 so the handler replaces list instead of appending.
			isRefresh = true;
			currentPage = 1;
			loaddata();
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// currentPage is not reset, so the page after the last one loaded is requested and
			// appended.
			isRefresh = false;
			loaddata();
		}
	};

	private View tjfx_tab1_title_view, tjfx_tab2_title_view,
			tjfx_tab3_title_view, tjfx_tab4_title_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_tjfx_list_view);
		// initView must run first, since addEvent attaches a listener to radioGroup, which
		// initView looks up.
		initView();
		addEvent();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		helper = new TitleBarInitHelper(ShowSecurityTjfxListActivity.this);
		helper.setTitleBarStyle("统计查询", true, true);
		helper.setTitleBarRight("新增", 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper titleBarHelper, View view) {
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper titleBarHelper, View view) {
				// Same ruleType split as the detail path, but opening in add mode with no entry;
				// for tabs 1 and 2 the screen is started without a request code.
				if(ruleType==3){
					Intent intent = new Intent(context,
							ShowSecurityZdyhAdd2DetailsActivity.class);
					intent.putExtra("FLAG_IS_SHOW_DETAILS", false);
					startActivityForResult(intent, 10);				
				}else if(ruleType==4){
					Intent intent = new Intent(context,
							ShowSecurityYbyhdjAdd2DetailsActivity.class);
					intent.putExtra("FLAG_IS_SHOW_DETAILS", false);
					startActivityForResult(intent, 10);				
				}else{
					Intent intent = new Intent(context,
							ShowSecurityTjfxTabAdd2DetailsActivity.class);
					intent.putExtra("FLAG_CHOICE_TAB1_TAG",
							ruleType == 1 ? true : false);
					intent.putExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);
					startActivity(intent);				
				}

			}
		});
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		// 获取到单选按钮
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		// ------------------------------
		tjfx_tab1_title_view = findViewById(R.id.tjfx_tab1_title_view);
		tjfx_tab2_title_view = findViewById(R.id.tjfx_tab2_title_view);
		tjfx_tab3_title_view = findViewById(R.id.tjfx_tab3_title_view);
		tjfx_tab4_title_view = findViewById(R.id.tjfx_tab4_title_view);
	}

	/**
	 * 执行事件
	 */
	private void addEvent() {
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		mater.setMaterialRefreshListener(refreshListener);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A tab switch counts as a fresh load: list is cleared, the header and adapter are
				// rebuilt, and page 1 is fetched behind the full loading state.
				isRefresh = false;
				if (checkedId == R.id.radio0) {
					ruleType = 1;
					doChangShowContentTitle();
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				} else if (checkedId == R.id.radio1) {
					ruleType = 2;
					doChangShowContentTitle();
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				} else if (checkedId == R.id.radio2) {
					ruleType = 3;
					doChangShowContentTitle();
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				} else {
					ruleType = 4;
					doChangShowContentTitle();
					list = null;
					currentPage = 1;
					helper.setLoadUi(0, "");
					loaddata();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause clears isRefresh, so returning from a detail or add screen reloads the current
		// tab from page 1 and rebuilds its adapter.
		if (isRefresh==false) {
			doChangShowContentTitle();
			currentPage = 1;
			helper.setLoadUi(0, "");
			loaddata();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		isRefresh=false;
	}

	/**
	 * 加载子数据
	 */
	private void loaddata() {
		// Post-increment: the query gets the current page and currentPage then points to the next
		// one, which the handler reads to tell a first page from a later one.
		final int page = currentPage++;
		// Tab, sequence and refresh flag are copied into finals so the worker thread and the
		// result message reflect the state at call time, not later changes.
		final int type = ruleType;
		final int seq = ++loadSeq;
		final int refresh = isRefresh ? 1 : 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ShowDfzwBasicEntry> result;
				if (type == 1) {
					result = SecurityDataHelper
							.getInstance()
							.getTjfxTab1OneList(orgid, pageSize, page);
				} else if (type == 2) {
					result = SecurityDataHelper
							.getInstance()
							.getTjfxTab2OneList(orgid, pageSize, page);
				} else if (type == 3) {
					result = SecurityDataHelper
							.getInstance()
							.getTjfxTab3OneList(orgid, pageSize, page);
				} else {
					result = SecurityDataHelper
							.getInstance()
							.getTjfxTab4OneList(orgid, pageSize, page);
				}
				// Delivered on the main thread as what 0, with arg1 the sequence, arg2 the refresh
				// flag (1 or 0) and obj the page rows.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}

	/**
	 * 设置是否有上拉加载更多
	 */
	private void setCanLoadMore() {
		int count = sublist == null ? 0 : sublist.size();
		// Load-more stays on only for a non-empty multiple of pageSize: 20 rows enable it, while
		// 13, 0 or a null result disable it, so a short page marks the end.
		if (count > 0 && count % pageSize == 0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}
	}
	/**
	 * 根据当前标签重建适配器并切换表头
	 */
	private void doChangShowContentTitle() {
		// A new adapter per tab, because it is built with the current ruleType; it is also given
		// handler, which handles the -10 click message.
		adapter = new ShowTjfxListRecyclerAdapter(handler, ruleType);
		recyclerView.setAdapter(adapter);
		// Exactly one of the four headers is visible, matching the tab; any ruleType other than 1
		// to 3 shows header 4.
		if (ruleType == 1) {
			tjfx_tab1_title_view.setVisibility(View.VISIBLE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
		} else if (ruleType == 2) {
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.VISIBLE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
		} else if (ruleType == 3) {
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.VISIBLE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
		} else {
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		list=null;
		sublist=null;
		isRefresh=false;
	}
}
