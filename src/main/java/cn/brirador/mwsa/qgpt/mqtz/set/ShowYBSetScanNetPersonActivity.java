/*
 * Shows a paged, pull-to-refresh list of grid manager entries for one organisation, with search, a
 * unit choice and deletion by long press. onCreate reads the organisation and role from the
 * launching intent, builds a search helper that shares this activity's handler, and starts loading
 * page 1. Page fetches, deletion, dialogs and the search helper are all given the one handler,
 * which switches on msg.what. It updates the shared fields list, subList, currentPage, loadSeq and
 * isReflushLoadingFlag on the UI thread.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowYBSetScanNetPersonAdapter;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowYBSetScanNetSearchHelpor;
import cn.brirador.mwsentry.ShowYBSetManagerNetManEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 查看网格管理员列表
 * 
 * 注：在这Activity中同时存在隐藏和显示的界面。
 */
public class ShowYBSetScanNetPersonActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	/* 对应的变量 */
	private int pageSize = 15;
	/**
	 * Page number for the next request, starting at 1; loadingMoreData increments it when a
	 * request is issued, not when the result arrives.
	 */
	private int currentPage = 1;
	/**
	 * Counter stamped on each fetch as msg.arg1 so the handler can drop results that a newer
	 * request has overtaken.
	 */
	private int loadSeq = 0;
	/**
	 * True when the next result replaces the list (refresh, search, after a delete); false when it
	 * is appended as another page.
	 */
	private boolean isReflushLoadingFlag = false;
	/* 其他变量 */
	private ShowYBSetScanNetPersonAdapter adapter;
	/**
	 * list backs the adapter; subList holds the latest fetched page between message 0 and message
	 * 1.
	 */
	private List<ShowYBSetManagerNetManEntry> list, subList;
	private String orgId, orgName, choiceOrgID, searchStr = "", choiceOrgName,
			opterid, account;
	/**
	 * Index into list of the long-pressed entry, -1 until one is chosen; the delete thread reads
	 * it.
	 */
	private int choicePosition = -1, roleflag;
	private ShowYBSetScanNetSearchHelpor helpor;
	private View basicView;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_show_set_net_scan_list);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		findViewById(R.id.yb_show_set_net_scan_net_head).setVisibility(
				View.GONE);
		findViewById(R.id.yb_show_set_net_scan_man_head).setVisibility(
				View.VISIBLE);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.yb_show_set_net_scan_view_switcher);
		// The switcher stays on its second child until data arrives; messages 1 and -1 call
		// showPrevious to return to the first.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.yb_show_set_net_scan_list_view);
		adapter = new ShowYBSetScanNetPersonAdapter(context);
		/* 获取关联的参数 */
		roleflag = getIntent().getIntExtra("FLAG_FROM_ROLE", -1);
		orgId = getIntent().getStringExtra("FLAG_FROM_ORGID");
		orgName = getIntent().getStringExtra("FLAG_FROM_ORGNAME");
		/* 加载参数，并进行试图初始化操作 */
		doSetTitleBar(true, orgName + "网格管理员", true);
		doSetTitleBarSettingImage(R.drawable.yb_show_set_net_person_search, "");
		opterid = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		account = DesLockHelper.decryptString(shared.getString(
				ShowFlagHelper.USER_ACCOUNT_NAME, ""));
		/* 加载选择的组织单位 */
		choiceOrgID = orgId;
		/* 加载查询接口 */
		helpor = new ShowYBSetScanNetSearchHelpor(context, orgId, orgName,
				"" + roleflag, handler);
		helpor.setSearchPerson(true);
		basicView = findViewById(R.id.yb_show_set_net_scan_title);
	}

	private void addEvent() {
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		dragListView.setOnItemLongClickListener(longClickListener);
		/* 开始加载数据 */
		loadingMoreData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！",
					handler);
		}
	}

	@Override
	public void goSetting(View v) {
		/* 显示查询下拉视图 */
		helpor.doShowSearchView(basicView);
	}

	private Handler handler = new Handler() {

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Only the result of the latest request is used; an older one only ends its own
				// refresh or load-more state.
				if (msg.arg1 != loadSeq) {
					if (msg.arg2 == 1) {
						dragListView.onRefreshComplete();
					} else {
						dragListView.onLoadMoreComplete(false);
					}
					return;
				}
				subList = (List<ShowYBSetManagerNetManEntry>) msg.obj;
				// Replace mode: the page becomes the whole list. With pageSize 15, a refresh
				// returning 15 entries keeps the load-more footer, while one returning 7 or null
				// removes it.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					/* 在热更新的时候对loading显示做一些调整操作 */
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					/* 在热更新完毕后，需要对加载更多视图进行调整 */
					if (list != null) {
						adjustShowLoadingMore();
					}
				} else {
					// Append mode: the footer is hidden first and only restored by
					// adjustShowLoadingMore once a non-empty page has been merged.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						// An empty first page shows the empty-result dialog; an empty later page
						// just ends loading with the footer removed.
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
						return;
					}
					handler.sendEmptyMessage(1);
				}
			} else if (msg.what == 1) {
				// The first page replaces list, which may still be null, and flips the switcher
				// back; later pages are appended to the existing list.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else {
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				/* 在加载完毕后，需要对加载更多视图进行调整 */
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				ShowFlagHelper.doColsedDialog(context, "提示", "查询数据为空！",
						handler);
			} else if (msg.what == -200) {
				finish();
			} else if (msg.what == -100) {
				/* 删除网格管理信息 */
				doDeleteNetInfo();
			} else if (msg.what == -101) {
				/* 不做处理 */
			} else if (msg.what == 33) {
				/* 删除网格管理员成功 */
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示",
						"删除成功！已经将其网格管理员数据删除！");
				/* 删除完信息后，要进行重新加载 */
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
			} else if (msg.what == -33) {
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "删除失败！由于"
						+ msg.obj.toString());
			} else if (msg.what == -44) {
				/* 进行查询网格或网格管理员信息 */
				searchStr = msg.obj.toString();
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
			} else if (msg.what == 44) {
				// Posted by onActivityResult after a unit was picked; choiceOrgID is already
				// updated, but no reload is started here.
				helpor.doShowChoiceUnits(choiceOrgName);
			}
		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (!model.isNetworkAvailable()) {
				ShowFlagHelper.doColsedDialog(context, "提 示",
						"网络连接失败，请检测网络是否通畅！");
			} else {
				Intent intent = new Intent(context,
						ShowYBSetAddNetPersonActivity.class);
				/* 将相关数据传递到下一步中去 */
				intent.putExtra("FLAG_IS_SHOW_INFOR", true);
				// List rows are offset by one from list, as in the long-click check, so row 1 maps
				// to list.get(0).
				intent.putExtra("FLAG_NET_PERSON_INFOR",
						(Serializable) (list.get(position - 1)));
				intent.putExtra("FLAG_FROM_ROLE", roleflag);
				intent.putExtra("FLAG_FROM_ORGID", orgId);
				intent.putExtra("FLAG_FROM_ORGNAME", orgName);
				startActivity(intent);
			}
		}
	};
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 and positions past the last entry are ignored; returning false lets the
			// event go on to normal handling.
			if (position > 0 && list != null && position <= list.size()) {
				choicePosition = position - 1;
				/* 启动弹出框 */
				ShowFlagHelper.doSureDialog(context, "删除", "是否删除"
						+ list.get(choicePosition).getName() + "网格管理员？", handler);
				return true;
			}
			return false;
		}
	};
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			// Refresh restarts at page 1; onLoadMore below leaves currentPage as is because it
			// already points at the next page.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	/**
	 * 刷新或加载更多的时候进行调用数据加载操作
	 */
	private void loadingMoreData() {
		// The request reads currentPage and then increments it, so after page 1 returns
		// currentPage is 2. The handler relies on this to recognise the first page. The result is
		// handed over in message 0.
		final int seq = ++loadSeq;
		// Captured as finals so the worker thread uses the values at call time even if the fields
		// change before it runs.
		final int page = currentPage++;
		// The mode travels in arg2 so a stale result still completes the right spinner, refresh or
		// load-more.
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		new Thread() {
			@Override
			public void run() {
				List<ShowYBSetManagerNetManEntry> result = ShowDataApplyHelpor.getInstall(shared)
						.getYBNetPersonList(choiceOrgID, searchStr, pageSize,
								page);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			};
		}.start();
	}

	/**
	 * 进行列表是否加载更多视图的调整工作
	 */
	private void adjustShowLoadingMore() {
		// An exact multiple of pageSize suggests more pages may exist: 30 entries keep the footer,
		// 37 remove it. An empty list (0 % 15 == 0) also keeps it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	/**
	 * 删除网格管理员信息
	 */
	private void doDeleteNetInfo() {
		// Kept in a field so messages 33 and -33 can dismiss it when the delete finishes.
		dialog = ProgressDialog.show(context, "", "数据正在处理中，请稍等...");
		new Thread() {
			public void run() {
				// list and choicePosition are read on the worker thread when it runs, so a reload
				// that replaces list before then changes which entry is used.
				ShowDataApplyHelpor
						.getInstall(shared)
						.deleteYBNetManagerMan(
								list.get(choicePosition).getOpterId(), opterid,
								account, handler);
			};
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates the chosen unit; its id is sent with the next page request and
		// its name goes to the helper through message 44.
		if (resultCode == RESULT_OK) {
			/* 加载选择的组织单位 */
			choiceOrgName = data.getStringExtra("name");
			choiceOrgID = data.getStringExtra("id");
			handler.sendEmptyMessage(44);
		}
	}
}
