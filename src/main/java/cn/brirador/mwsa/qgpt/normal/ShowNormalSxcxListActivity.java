/*
 * Shows the matters found by a card-and-phone query as a paged list with a load-more footer, and
 * opens a details screen for a tapped row. The first page arrives as an intent extra and is posted
 * to the handler as if it had just loaded. Each later page is fetched on a background thread,
 * which stores it in subList and posts message 0 so the handler merges it on the UI thread.
 * currentPage is advanced before each fetch, so a value of 2 in the handler marks the first batch.
 * Messages 1 and -1 either show the rows or clear them, and both switch the ViewSwitcher back from
 * its loading view.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowSxcxListAdapter;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlDetailsActivity;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

public class ShowNormalSxcxListActivity extends ShowModelQgptActivity{
	
	private Context context = this;
	private DragListView dragListView;
	private ViewSwitcher viewSwitcher;
	private ShowSxcxListAdapter adapter;
	/**
	 * Rows requested per fetch, and also the size a batch must reach for the load-more footer to
	 * stay.
	 */
	private int pageSize = 50;
	/**
	 * Next page to request. It starts at 1 and is advanced once for the passed-in batch, so the
	 * first background fetch asks for page 2.
	 */
	private int currentPage = 1;
	private List<FYXXdataInfo> list;
	private List<FYXXdataInfo> qcdlList;
	/**
	 * Latest batch, written by the background thread and read by the handler after message 0.
	 */
	private List<FYXXdataInfo> subList;
	private boolean isReflushLoadingFlag = false;
	private boolean isFromMsdbFlag = false;
	private String card_infor;
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_sxcx_list);
		initView();
		addEvent();
	}
	
	private void initView(){
		isFromMsdbFlag = getIntent().getBooleanExtra("FLAG_IS_FROM_MSDB", false);
		if (isFromMsdbFlag) {
			doSetTitleBar(true, "查询的民事代办", false);
		}else {
			doSetTitleBar(true, "查询的事项列表", false);
		}
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches to the loading view; the handler calls showPrevious once rows or an empty
		// result arrive.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView);
		adapter = new ShowSxcxListAdapter(context);
		dragListView.setAdapter(adapter);
	}
	
	private void addEvent(){
		dragListView.setOnItemClickListener(itemClickListener);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		Intent intent = getIntent();
		card_infor = intent.getStringExtra("FLAG_SXCX_CARD_INFOR");
		phone = intent.getStringExtra("FLAG_SXCX_PHONE");
		// The first page comes from the query screen rather than being fetched here.
		subList = (List<FYXXdataInfo>) intent.getSerializableExtra("FLAG_SXCX_LIST_ENTRY");
		// Counts the passed-in batch as page 1, so currentPage becomes 2, which is the value the
		// handler tests to recognise this first batch.
		currentPage++;
		handler.sendEmptyMessage(0);
	}
	
	private void loadingMoreData(){
		new Thread(){
			@Override
			public void run() {
				if (isFromMsdbFlag) {
					// currentPage++ passes the current page and then advances it for the next
					// load-more.
					subList = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("Peo_QcdlgroupGz2", currentPage++, pageSize, card_infor, phone);
				}else {
					// both sources are queried for the same page
					int page = currentPage++;
					subList = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("SelectRegister", page, pageSize, card_infor, phone);
					qcdlList = ShowDataApplyHelpor.getInstall(shared).getSXCXListData("Peo_QcdlgroupGz2", page, pageSize, card_infor, phone);
					// A null result from either source is tolerated: if the first is null the
					// second becomes the batch, and a null second is skipped.
					if (subList == null) {
						subList = qcdlList;
					}else if (qcdlList != null) {
						subList.addAll(qcdlList);
					}
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					if (list != null && list.size()<pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// A non-empty batch goes to message 1 to be shown. An empty batch on the first
					// page (currentPage 2) shows the empty notice through -1, while an empty later
					// page leaves the list unchanged.
					if (subList != null && subList.size() != 0) {
						handler.sendEmptyMessage(1);
					}else {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					}
				}
			}else if (msg.what == 1) {
				// The first batch replaces the list and leaves the loading view; later batches are
				// appended to the existing list.
				if (currentPage == 2) {
					list = subList ;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				}else {
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			}else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				adapter.setList(null);
				adapter.notifyDataSetChanged();
				ShowToast("查询数据为空");
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (model.isNetworkAvailable()) {
				Intent intent = new Intent();
				// position-1 shifts the row position by one to index the adapter. An orgid of "5"
				// opens ShowQgptQcdlDetailsActivity with the row's id; any other value opens
				// ShowNormalSxcxDetailsActivity with the id, sxlx and orgid.
				String tags = adapter.getItem(position-1).getOrgid();
				if ("5".equals(tags)) {
					intent.setClass(context, ShowQgptQcdlDetailsActivity.class);
					intent.putExtra("id", adapter.getItem(position-1).getId());
					intent.putExtra("FLAG_IS_FROM_QCDL", true);
				}else {
					intent.setClass(context, ShowNormalSxcxDetailsActivity.class);
					intent.putExtra("FLAG_SXCX_ITME_ID", adapter.getItem(position-1).getId());
					intent.putExtra("FLAG_SXCX_ITME_FYQD", adapter.getItem(position-1).getSxlx());
					intent.putExtra("FLAG_SXCX_ITME_FROM", adapter.getItem(position-1).getOrgid());
				}
				goActivity(intent);
			}else {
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
			// Clearing the flag makes the handler take the append path for the new batch.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};
	
	private void adjustShowLoadingMore(){
		// A batch holding at least pageSize items is taken to mean more may follow. For
		// example, a batch of 80 items keeps the load-more footer, while 30 items removes it.
		if (subList.size() >= pageSize) {
			dragListView.setLoadMoreView(context);
		}else {
			dragListView.setremoveLoadMoreView();
		}
	}

}
