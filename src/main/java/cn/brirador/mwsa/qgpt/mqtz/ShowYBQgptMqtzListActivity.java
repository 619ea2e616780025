/*
 * Pages through a unit's resident-record households, 15 per page, in a pull-to-refresh list.
 * loadingMoreData fetches page currentPage into subList on a worker thread and signals handler
 * with what 0. handler either replaces the list (first page or refresh) or appends to it. Search,
 * delete confirmation and delete results also come back as handler messages, and a broadcast from
 * the edit screens triggers doReload. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package cn.brirador.mwsa.qgpt.mqtz;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowYBQgptMqtzAdapter;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzDataApplyHelpor;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzPopWinHelpor;
import cn.brirador.mwsa.qgpt.mqtz.yb.ShowYBMQTZLLAddAvtivity;
import cn.brirador.mwsa.qgpt.mqtz.yb.ShowYBMQTZLLEditerAvtivity;
import cn.brirador.mwsentry.ShowYbQgptNetMqtzEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

/**
 * 网格民情台账：单位（FLAG_FROM_ORGID/ORGNAME/ROLE）内的户列表，可按单位与户主查询；
 * 点击进入该户编辑，长按删除，"新增"登记新户；编辑页广播 DA_UPDATE_ACTION_BR 时刷新
 */
public class ShowYBQgptMqtzListActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	private ShowYBQgptMqtzAdapter adapter;
	private List<ShowYbQgptNetMqtzEntry> list;
	private List<ShowYbQgptNetMqtzEntry> subList;
	private int pageSize = 15;
	/**
	 * Next page to request, starting at 1. It is advanced on the worker thread right after the
	 * request is made, so once the first page arrives it reads 2.
	 */
	private int currentPage = 1;
	/**
	 * Set by doReload so that the next page replaces the list and ends the pull-to-refresh
	 * animation; cleared by onLoadMore and when a page arrives.
	 */
	private boolean isReflushLoadingFlag = false;
	private String orgId;
	/**
	 * Unit the list is filtered to; it starts as orgId and becomes the unit picked in the search
	 * popup.
	 */
	private String choiceOrgId;
	private String searchStr;
	private int choicePosition;
	private ShowQgptMqtzPopWinHelpor helpor;
	private ProgressDialog dialog;
	private BroadcastReceiver updateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_yb_mqtz_list);
		int role = getIntent().getIntExtra("FLAG_FROM_ROLE", -1);
		orgId = getIntent().getStringExtra("FLAG_FROM_ORGID");
		String orgName = getIntent().getStringExtra("FLAG_FROM_ORGNAME");
		// Optional initial keyword passed by the caller.
		searchStr = getIntent().getStringExtra("FLAG_FROM_SEARCH");
		choiceOrgId = orgId;
		doSetTitleBar(true, orgName + "民情台账", true);
		doSetTitleBarSettingImage(R.drawable.title_search, "");
		helpor = new ShowQgptMqtzPopWinHelpor(context, orgId, orgName, "" + role, handler);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView);
		adapter = new ShowYBQgptMqtzAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshListener);
		dragListView.setOnItemClickListener(itemClickListener);
		dragListView.setOnItemLongClickListener(longClickListener);
		findViewById(R.id.yb_mqtz_list_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowYBMQTZLLAddAvtivity.class);
				// An empty gid asks the add screen for a new household.
				intent.putExtra("gid", "");
				goActivity(intent);
			}
		});
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				doReload();
			}
		};
		registerReceiver(updateReceiver, new IntentFilter("DA_UPDATE_ACTION_BR"));
		loadingMoreData();
	}

	private void doReload() {
		isReflushLoadingFlag = true;
		currentPage = 1;
		loadingMoreData();
	}

	private void loadingMoreData() {
		new Thread() {
			@Override
			public void run() {
				subList = ShowQgptMqtzDataApplyHelpor.getInstall(shared).getYBMqtzList(choiceOrgId, searchStr, pageSize,
						currentPage++);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * 0 一页数据到达，-44 按关键字（obj）查询，33/-33 删除结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					isReflushLoadingFlag = false;
					dragListView.onRefreshComplete();
					list = subList;
				} else {
					dragListView.onLoadMoreComplete(false);
					// currentPage is 2 only right after page 1 arrives, so this is the first load:
					// leave the loading view and take subList as the list.
					if (currentPage == 2) {
						viewSwitcher.showPrevious();
						list = subList;
					} else {
						list.addAll(subList);
					}
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// A full multiple of 15 rows may mean more pages, so the load-more footer stays.
				// For example, 30 rows keep it and 37 rows remove it.
				if (list.size() > 0 && list.size() % pageSize == 0) {
					dragListView.setLoadMoreView(context);
				} else {
					dragListView.setremoveLoadMoreView();
				}
				if (list.size() == 0) {
					ShowToast("查询数据为空");
				}
			} else if (msg.what == -44) {
				// The search popup sends the keyword in obj; the unit it holds is read back from
				// helpor before page 1 is reloaded.
				searchStr = msg.obj.toString();
				choiceOrgId = helpor.getChoiceOrgId();
				doReload();
			} else if (msg.what == 33) {
				dialog.dismiss();
				ShowToast("删除成功！");
				doReload();
			} else if (msg.what == -33) {
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "删除失败！" + msg.obj);
			} else if (msg.what == -100) {
				doDelete();
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions are shifted by one against list, so position 0 and any position past the
			// last row are ignored.
			if (list == null || position < 1 || position > list.size()) {
				return;
			}
			Intent intent = new Intent(context, ShowYBMQTZLLEditerAvtivity.class);
			intent.putExtra("eid", list.get(position - 1).getEid());
			goActivity(intent);
		}
	};

	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (list == null || position < 1 || position > list.size()) {
				return false;
			}
			// Kept for doDelete, which runs only after the confirm dialog answers.
			choicePosition = position - 1;
			ShowFlagHelper.doSureDialog(context, "删除", "是否删除户主" + list.get(choicePosition).getUserName() + "的台账？",
					handler);
			return true;
		}
	};

	private void doDelete() {
		dialog = ProgressDialog.show(context, "", "数据正在处理中，请稍等...");
		final String eid = list.get(choicePosition).getEid();
		new Thread() {
			@Override
			public void run() {
				ShowQgptMqtzDataApplyHelpor.getInstall(shared).doDeleteYBMqtzInfor(eid, handler);
			}
		}.start();
	}

	private DragListView.OnRefreshLoadingMoreListener refreshListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			doReload();
		}

		@Override
		public void onLoadMore() {
			// Clears the refresh flag so that the arriving page is appended.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	@Override
	public void goSetting(View view) {
		helpor.doShowSearchView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result of request 3 carries the chosen unit's name and id, which are handed to
		// helpor.
		if (resultCode == RESULT_OK && requestCode == 3) {
			helpor.doShowChoiceUnits(data.getStringExtra("name"), data.getStringExtra("id"));
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
