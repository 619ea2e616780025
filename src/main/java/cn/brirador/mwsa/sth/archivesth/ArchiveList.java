/*
 * Paged list of archived items with keyword search. loadingMoreData captures the page, page size
 * and keyword, fetches on a background thread and posts message 0 tagged with a load token. The
 * handler drops stale tokens, then either replaces the list (pull-to-refresh) or goes through
 * message 1, where the first page replaces the list and later pages append, or message -1 for an
 * empty first page. currentPage holds the next page to request, so a value of 2 in the handler
 * means the result was page 1.
 */
package cn.brirador.mwsa.sth.archivesth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

/**
 * 归档查询：已办结事项的分页列表（可按关键字查询），点击进入归档详情
 */
public class ArchiveList extends ShowModelQgptActivity {
	private Context context = this;
	private SthDataHelpor sHelpor;
	private DragListView dragListView;
	private ShowArchiveAdapter adapter;
	/**
	 * list is the object the adapter shows, since the adapter keeps the same reference; subList is
	 * the last fetched page.
	 */
	private List<SthEntry> list, subList;
	/**
	 * pageSize is 15 until onActivityResult rewrites it, and the rewritten value stays for all
	 * later loads.
	 */
	private int pageSize = 15, currentPage = 1;
	private boolean isReflushLoadingFlag = false;
	private ViewSwitcher viewSwitcher;
	private EditText archive_et;
	private String selct_name = "";
	/**
	 * Incremented per request; only a reply carrying the latest value is shown, so a slow earlier
	 * request cannot overwrite a newer search.
	 */
	private int loadToken = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 != loadToken) {
					return;
				}
				subList = (List<SthEntry>) msg.obj;
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// The footer is removed here and put back by adjustShowLoadingMore only after
					// message 1 adds rows.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList != null && subList.size() != 0) {
						handler.sendEmptyMessage(1);
					} else if (currentPage == 2) {
						handler.sendEmptyMessage(-1);
					}
				}
			} else if (msg.what == 1) {
				// 第一页替换列表并切回列表视图，以后的页追加
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.setDisplayedChild(0);
				} else {
					list.addAll(subList);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.setDisplayedChild(0);
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archive_list_main);
		sHelpor = new SthDataHelpor(shared);
		doSetTitleBar(true, "归档查询", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Starts on the other child while page 1 loads; the handlers switch back to child 0, the
		// list.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowArchiveAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		archive_et = (EditText) findViewById(R.id.archive_et);
		findViewById(R.id.archive_btn).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Clears the shown rows and restarts at page 1 with the new keyword. The keyword
				// is read only here, so typing without pressing the button changes nothing.
				hideSoftInputView();
				if (list != null) {
					list.clear();
				}
				selct_name = archive_et.getText().toString();
				currentPage = 1;
				viewSwitcher.showNext();
				loadingMoreData();
			}
		});
		loadingMoreData();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 第0行是下拉刷新的头部
			Intent intent = new Intent(ArchiveList.this, ArchiveListItem.class);
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("RegSate", list.get(position - 1).getRegSate());
			intent.putExtra("currentPage", currentPage);
			startActivityForResult(intent, 0);
		}
	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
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

	private void loadingMoreData() {
		subList = null;
		// The values are copied to finals so the thread uses the state at the time of the call,
		// not later changes to the fields.
		final int token = ++loadToken;
		final int page = currentPage++;
		final int size = pageSize;
		final String name = selct_name;
		new Thread() {
			@Override
			public void run() {
				List<SthEntry> result = null;
				try {
					result = sHelpor.getArchiveList(shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""), name,
							page, size);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, token, 0, result).sendToTarget();
			}
		}.start();
	}

	private void adjustShowLoadingMore() {
		// 整页时可能还有下一页
		if (list.size() % pageSize == 0) {
			// With pageSize 15, a list of 30 rows keeps the footer and a list of 37 removes it. A
			// list that ended exactly on a full page shows the footer once more, until an empty
			// page comes back.
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 归档或评价后重新加载到返回时所在的页
			if (list != null) {
				list.clear();
			}
			currentPage = 1;
			// Pagecont defaults to 1, and Pagecont 3 gives a page size of 30, so a single page-1
			// request refetches that many rows. isReflushLoadingFlag is false here, so the reply
			// goes through messages 1 and -1.
			pageSize = (data.getIntExtra("Pagecont", 1) - 1) * 15;
			loadingMoreData();
			viewSwitcher.showNext();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
