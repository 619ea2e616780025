/*
 * Activity showing a paged, pull-to-refresh list of columns for the code passed in the "id" extra,
 * titled from the "title" extra. loadData fetches one page on a worker thread through
 * YktDataHelper and posts message 0. The handler then, on the main thread, replaces or appends to
 * list, refreshes the adapter and shows or hides the load-more footer. Message 1 shows a toast
 * when a first page comes back empty. Tapping a row opens YktTypeItemList with that entry's id and
 * type "1".
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

/**
 * 专栏列表
 */
public class YktColumListActivity extends ShowModelQgptActivity {

	private List<YktEntry> list;
	private String name = "";
	private Context context = this;
	private DragListView dl;
	private YktColumAdapter adapter;
	private String code;

	/**
	 * Next page to request, counted from 1; loadData advances it after each request, so it is
	 * already 2 once the first page has been asked for.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean isPullRefresh = false;
	/**
	 * Latest page result, written on the worker thread and read by the handler after message 0.
	 */
	private List<YktEntry> subList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_colum_layout);
		// Column code passed as the first argument of every getDramaList call.
		code = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("title");
		doSetTitleBar(true, StringUtils.replaceStr(name, "\\\\n", ""), false);
		initUI();
		addEvent();
	}

	private void initUI() {
		dl = (DragListView) findViewById(R.id.colum_list);
		adapter = new YktColumAdapter(context);
		dl.setAdapter(adapter);
		// Paired with setUI(1, "") in the handler once a page result arrives.
		setUI(0, "");
		loadData();
	}

	private void addEvent() {
		dl.setOnRefreshListener(RefreshListener);
		dl.setOnItemClickListener(listener);
	}

	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Post-increment requests the current page and then advances; after a refresh
				// resets pageIndex to 1, page 1 is fetched and pageIndex becomes 2.
				subList = YktDataHelper.getInitail().getDramaList(code, "", pageIndex++, pageSize);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 根据返回的list的size处理ListView底部的查看更多控件的展示或者消失
	 */
	private void adjustShowLoadingMore() {
		int listCount = subList == null ? 0 : subList.size();
		// A full page suggests more may follow. With pageSize 20, a result of 20 shows the footer,
		// while 13 or 0 removes it.
		if (listCount > 0 && listCount % pageSize == 0) {
			dl.setLoadMoreView(context);
		} else {
			dl.setremoveLoadMoreView();
		}
	}

	DragListView.OnRefreshLoadingMoreListener RefreshListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			isPullRefresh = true;
			// Reset so the refresh fetches page 1, and the handler replaces the list instead of
			// appending to it.
			pageIndex = 1;
			loadData();
		}

		@Override
		public void onLoadMore() {
			isPullRefresh = false;
			loadData();
		}
	};
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position - 1: the list header occupies the first row
			startActivity(new Intent(context, YktTypeItemList.class).putExtra("id", list.get(position - 1).getId()).putExtra("type", "1"));
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					setUI(1, "");
					int size = subList == null ? 0 : subList.size();
					if (isPullRefresh) {
						dl.onRefreshComplete();
						// A refresh discards earlier pages and keeps only the new first page.
						list = subList;
						if (size == 0) {
							handler.sendEmptyMessage(1);
						}
					} else {
						dl.onLoadMoreComplete(false);
						// pageIndex 2 here means the page just loaded was page 1, as on the
						// initial load from initUI where isPullRefresh is false, so the list is
						// replaced rather than appended.
						if (pageIndex == 2) {
							list = subList;
							if (size == 0) {
								handler.sendEmptyMessage(1);
							}
						} else {
							// A null result for a later page leaves the current list unchanged.
							if (subList != null) {
								list.addAll(subList);
							}
						}
					}
					// setData does not notify the list view, so notifyDataSetChanged must follow
					// it.
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					adjustShowLoadingMore();
					break;
				// Reached only from the empty-first-page checks above.
				case 1:
					ShowFlagHelper.shortToast(context,
							"\u67e5\u8be2\u6570\u636e\u4e3a\u7a7a!");
					break;
			}
		}
	};
}
