/*
 * Shows the paged results of an item query, starting from a first batch that the calling screen
 * passes in the intent and fetching later pages on demand. addEvent takes that batch and posts
 * message 0. Each load-more runs loadingMoreData on a worker thread, which fills subList and posts
 * message 0 again. The handler then replaces or extends list, refreshes the adapter and decides
 * whether the load-more footer stays, using the shared currentPage to tell the first batch from
 * later ones. Tapping a row opens one of four detail screens chosen from the item's fields.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.bn.ShowQySxInfo;
import cn.brirador.mwsa.bn.ShowQyWsfyInfo;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalSxcxDetailsActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowSxcxListAdapter;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlDetailsActivity;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

public class ShowNormalSxcxListActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ShowSxcxListAdapter adapter;
	// 主页面的DragListView
	private DragListView dragListView;
	private ViewSwitcher viewSwitcher;
	private List<FYXXdataInfo> list;
	private List<FYXXdataInfo> subList;
	private List<FYXXdataInfo> qcdlList;
	/**
	 * currentPage is the next page to request; pageSize is both the request size and the threshold
	 * for keeping the footer.
	 */
	private int pageSize = 50, currentPage = 1;
	private boolean isReflushLoadingFlag = false;
	private boolean isFromMsdbFlag = false;

	private String card_infor, phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_sxcx_list);
		initView();
		addEvent();
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		isFromMsdbFlag = getIntent()
				.getBooleanExtra("FLAG_IS_FROM_MSDB", false);
		if (isFromMsdbFlag)
			doSetTitleBar(true, "查询的民事代办", false);
		else
			doSetTitleBar(true, "查询的事项列表", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches away from the first child while the first batch is processed; the handler
		// switches back with showPrevious once data or the empty notice is ready.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView);
		adapter = new ShowSxcxListAdapter(context);
		dragListView.setAdapter(adapter);
	}

	private void addEvent() {
		dragListView.setOnItemClickListener(itemClickListener);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		Intent intent = getIntent();
		card_infor = intent.getStringExtra("FLAG_SXCX_CARD_INFOR");
		phone = intent.getStringExtra("FLAG_SXCX_PHONE");
		// The caller's first-page results; the handler treats null the same as an empty batch.
		subList = (List<FYXXdataInfo>) intent
				.getSerializableExtra("FLAG_SXCX_LIST_ENTRY");
		++currentPage;// 开始页面已经执行了第一次的数据查询操作
		handler.sendEmptyMessage(0);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					if (list != null && list.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					// Load-more finishes and the footer is removed first; adjustShowLoadingMore
					// restores it only when the new batch is full.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// 判断是否有新的数据，有刷新列表数据否则提示信息
					if (subList != null && subList.size() != 0)
						handler.sendEmptyMessage(1);
					else {
						// currentPage is 2 only before any load-more has advanced it, so an empty
						// first batch shows the empty notice while an empty later batch changes
						// nothing.
						if (currentPage == 2)
							handler.sendEmptyMessage(-1);
					}
				}
			} else if (msg.what == 1) {
				// For example, addEvent leaves currentPage at 2, so the intent's batch replaces
				// list; the first load-more fetches page 2 and advances to 3, so its batch is
				// appended.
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
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				adapter.setList(null);
				adapter.notifyDataSetChanged();
				ShowToast("查询数据为空");
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (model.isNetworkAvailable()) {
				Intent intent = new Intent();
				// The click position is one past the item index, so position - 1 is used for both
				// the adapter and list lookups; a serial number of "0" chooses between the two
				// company screens, other rows go by orgid.
				if ("0".equals(adapter.getItem(position - 1).getSerialnumber())) {
					String fyqd_states = list.get(position - 1).getSxlx();
					String sxsl_from = list.get(position - 1).getOrgid();
					// Sxlx "0" with any orgid other than "4" opens ShowQyWsfyInfo; every other
					// combination opens ShowQySxInfo.
					if (fyqd_states.equals("0") && !"4".equals(sxsl_from)) {
						intent.setClass(context, ShowQyWsfyInfo.class);
					} else
						intent.setClass(context, ShowQySxInfo.class);
					intent.putExtra("id", list.get(position - 1).getId());
				} else {
					String tags = adapter.getItem(position - 1).getOrgid();
					if("5".equals(tags)){
						intent.setClass(context, ShowQgptQcdlDetailsActivity.class);
						intent.putExtra("id", adapter.getItem(position - 1).getId());
						intent.putExtra("FLAG_IS_FROM_QCDL", true);
					}else{
						intent.setClass(context, ShowNormalSxcxDetailsActivity.class);
						intent.putExtra("FLAG_SXCX_ITME_ID", adapter.getItem(position - 1).getId());
						intent.putExtra("FLAG_SXCX_ITME_FYQD", adapter.getItem(position - 1).getSxlx());
						intent.putExtra("FLAG_SXCX_ITME_FROM", adapter.getItem(position - 1).getOrgid());
					}
				}goActivity(intent);
			} else {
				ShowToast("当前网络不可用,请检查您的网络!");
			}
		}
	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			isReflushLoadingFlag = false;
		}

		@Override
		public void onLoadMore() {
			// 加载更多数据
			isReflushLoadingFlag = false;
			loadingMoreData();
		}

	};

	private void loadingMoreData() {
		new Thread() {
			@Override
			public void run() {
				// Each load passes the current page to its getSXCXListData calls and then advances
				// it once. In MSDB mode only Peo_QcdlgroupGz2 is queried.
				if (isFromMsdbFlag) {
					subList = ShowDataApplyHelpor.getInstall(shared)
							.getSXCXListData("Peo_QcdlgroupGz2", currentPage++,
									pageSize, card_infor, phone);
				}
				else {
					 subList =
					 ShowDataApplyHelpor.getInstall(shared).getSXCXListData(
					 "SelectRegister",currentPage, pageSize,
					 card_infor, phone);
					 // Outside MSDB mode the same page is fetched from both queries and merged,
					 // and only this second call advances currentPage.
					 qcdlList =
					 ShowDataApplyHelpor.getInstall(shared).getSXCXListData("Peo_QcdlgroupGz2",
					  currentPage++, pageSize, card_infor, phone);
					 subList.addAll(qcdlList);
					 // 显示在列表最前面
					if (currentPage == 2) {
						// Company results come from a separate service, fixed at 50 items of page
						// 1, and are inserted at the front of list.
						List<FYXXdataInfo> qywsfylist = BNHomeWebServiceHelpor
								.getInstall().getBNWSFYCompanySXCXList(phone,
										card_infor, 50, 1);
						list.addAll(0, qywsfylist);
					}
				}
				// Posting to the handler moves the list and adapter updates onto the thread that
				// created the handler rather than this worker thread.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * A batch holding at least pageSize items is taken to mean more may follow. For example, a
	 * batch of 80 items keeps the footer, while 30 items removes it.
	 */
	private void adjustShowLoadingMore() {
		if (subList.size() >= pageSize)
			dragListView.setLoadMoreView(context);
		else
			dragListView.setremoveLoadMoreView();
	}
}
