/*
 * Shows a paged review list for the logged-in area in a DragListView. Pages are fetched on
 * background threads and applied on the main thread through a Handler. Pull-to-refresh and
 * load-more both go through loadData, which posts message 0 tagged with the refresh flag and the
 * page number. Returning from an item with RESULT_OK reloads every row seen so far in one request
 * through loadMoreData, which posts message 1. list and subList are only read or replaced on the
 * main thread.
 */
package cn.brirador.mwsa.sth.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class ReviewListActivity extends ShowModelQgptActivity {
	private String areaId;
	private int pageSize = 15;//每页条数
	protected int currentPage = 1; //记录当前页数
	private DragListView dl;
	private ReviewAdapter adapter;
	private List<SthEntry> list;
	private List<SthEntry> subList;
	private Context context = this;
	/**
	 * True when the pending load came from pull-to-refresh. loadData copies it into the message so
	 * the handler knows to replace the list instead of appending to it.
	 */
	protected boolean isReflushLoadingFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_list_layout);
		doSetTitleBar(true, "复查审核", false);
		initUI();
		addEvent();
	}
	/**
	 * 当审核处理返回界面的时候用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(list != null)
				list.clear();
			setUI(0, "");
			// Pagecont is counted like currentPage, so 3 means pages 1 and 2 were shown: (3 - 1) *
			// 15 = 30 rows are requested as one page. A missing extra gives 0 rows.
			int mPageSize = (data.getIntExtra("Pagecont", 1) - 1) * 15;
			loadMoreData(mPageSize);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initUI() {
		areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		Log.e("debug", "areaId:" + areaId);
		dl = (DragListView) findViewById(R.id.fcsh_list);
		adapter = new ReviewAdapter(context);
		dl.setAdapter(adapter);
		loadData();
	}

	private void addEvent() {
		dl.setOnRefreshListener(listener);
		dl.setOnItemClickListener(itemlistener);
	}
	private DragListView.OnRefreshLoadingMoreListener listener = new DragListView.OnRefreshLoadingMoreListener() {
		
		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadData();
		}
		
		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadData();
		}
	};
	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The list index is position - 1, so row position 1 opens list element 0. currentPage
			// is passed so the result can report how many pages were loaded.
			startActivityForResult(new Intent(context, ReviewItemActivity.class)
			.putExtra("id", list.get(position-1).getId())
			.putExtra("Pagecont", currentPage), 0);// 进入复查审核界面
		}
	};
	private void loadData() {
		// Post-increment asks for the current page and then advances it, so once page 1
		// has been requested, currentPage is 2.
		final int page = currentPage++;
		// The flag is read now, not when the reply arrives, because a later gesture may change it
		// before the thread finishes.
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		new Thread(new Runnable(){

			@Override
			public void run() {
				List<SthEntry> result = ShowQgptDataApplyHelpor.getInstall(shared).getFCSHList(
						areaId, page, pageSize);
				// arg1 carries the refresh flag (1 or 0) and arg2 the page asked for. The handler
				// uses arg2 to discard late replies.
				handler.obtainMessage(0, refresh, page, result).sendToTarget();
			}
			
		}).start();
	}
	
	private void loadMoreData(final int mPageSize) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Page 1 with size mPageSize fetches rows 1 to mPageSize in a single call,
				// rebuilding the list in one step.
				List<SthEntry> result = ShowQgptDataApplyHelpor.getInstall(shared).getFCSHList(
						areaId, 1, mPageSize);
				handler.obtainMessage(1, result).sendToTarget();
			}
			
		}).start();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://下拉刷新或者上拉加载更多的时候
				// After pages 2 and 3 are requested, currentPage is 4. The page-2 reply has arg2
				// 2, not 3, so it is dropped. Refresh replies skip this check.
				if (msg.arg1 == 0 && msg.arg2 != currentPage - 1) {
					break; // an older page request that a later refresh has replaced
				}
				subList = (List<SthEntry>) msg.obj;
				setUI(1, "");
				if (msg.arg1 == 1) {
					dl.onRefreshComplete();
					list = subList;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					if ((list == null ? 0 : list.size()) == 0) {
						// An empty or null result posts -1, which shows the empty-data toast after
						// the adapter has been cleared.
						handler.sendEmptyMessage(-1);
					}
				} else {
					// Page 1 replaces the list rather than being appended to.
					if (msg.arg2 == 1) {
						list = subList;
						if ((list == null ? 0 : list.size()) == 0) {
							handler.sendEmptyMessage(-1);
						}
					} else if (subList != null) {
						// A null page appends nothing, so the rows already shown stay in place.
						list.addAll(subList);
					}
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				// This runs after every applied page, so the footer reflects the newest reply
				// only.
				adjustShowLoadingMore();
				break;
			// Message 1 has no page check and always replaces the whole list with the rebuilt
			// rows.
			case 1:
				subList = (List<SthEntry>) msg.obj;
				setUI(1, "");
				list = subList;
				if ((list == null ? 0 : list.size()) == 0) {
					handler.sendEmptyMessage(-1);
				}
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				adjustShowLoadingMore();
				break;
			case -1:
				// Case -1 falls into default, which only breaks.
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		};
	};
	/**
	 * 显示加载更多按钮
	 */
	private void adjustShowLoadingMore() {
		// A full page means more may follow: 15 rows shows the load-more footer, while 7 or 0 rows
		// removes it.
		int size = (subList == null ? 0 : subList.size());
		if (size>0 &&size % pageSize == 0) {
			dl.setLoadMoreView(context);
		} else {
			dl.setremoveLoadMoreView();
		}
	}
}
