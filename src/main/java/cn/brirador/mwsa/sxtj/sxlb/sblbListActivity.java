/*
 * Shows a paged, pull-to-refresh list of SthEntry records and opens a detail screen when a row is
 * tapped. onCreate builds the views and starts the first fetch. loadingMoreData fetches page
 * currentPage on a worker thread through sxlb_Date_Helpor, stores the result in subList and posts
 * message 0. On the main thread, the handler then decides whether the page replaces the list, is
 * appended to it, or triggers the empty notice, and adjustShowLoadingMore toggles the load-more
 * footer. Because subList and currentPage are shared between the worker thread and the handler,
 * its checks assume one fetch at a time.
 */
package cn.brirador.mwsa.sxtj.sxlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

public class sblbListActivity extends Activity {
	private sxlb_Date_Helpor sHelpor;
	private Context context = this;
	private DragListView dragListView;
	private List<SthEntry> list;
	private List<SthEntry> subList;
	/**
	 * This is the page size sent to the service, and any page shorter than it is treated as the
	 * last one.
	 */
	private int pageSize = 15;
	/**
	 * Holds the next page to request. loadingMoreData post-increments it, so after the first page
	 * arrives it reads 2, and the handler uses that value to recognise a first load.
	 */
	private int currentPage = 1;
	private SharedPreferences shared;
	private ViewSwitcher viewSwitcher;
	private SxlbListAdapter adapter;
	private ApplicationModel appModel;
	private String type;//审核审批类型
	private String orgID;
	private String loginOrgID;
	private int year;
	/**查询全部标识 **/

	private int type_qb;
	// true while a pull-to-refresh is in progress
	private boolean isReflushLoadingFlag = false;
	//底部
	private LinearLayout buttomLayout;
	// the handler use for update ui.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 arrives after every fetch, whether or not it succeeded; a failed fetch
			// leaves subList null.
			if (msg.what == 0) {
				// A refresh replaces the whole list with the page just loaded, even when that page
				// is null, which the adapter shows as zero rows. A page of, say, 9 entries, fewer
				// than 15, removes the load-more footer.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					if (subList != null && subList.size() < pageSize){
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// An empty first page, with currentPage already advanced to 2, leads to the
					// empty notice; an empty later page only leaves the footer removed.
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// For the first page the list is replaced, and showPrevious undoes the showNext
				// done in initView.
				if (currentPage == 2) {	
					list = subList;	
					adapter.setData(list);
					adapter.notifyDataSetChanged();					
					viewSwitcher.showPrevious();
					buttomLayout.setVisibility(View.VISIBLE);
				} else {					
					// Later pages are appended to the same list object the adapter already holds,
					// so the adapter sees the new rows as well.
					if (list == null) {
						list = subList;
					} else {
						list.addAll(subList);
					}
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				ShowFlagHelper.shortToast(context, "查询数据为空");
				buttomLayout.setVisibility(View.INVISIBLE);
			}
		}
	};

	// the listener for the item onclick listener.
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
	        Intent intent=new Intent(context,sxlbListItem.class);
			// Clicked position 1 reads list entry 0, and the detail screen receives the entry id
			// together with the stored area id and the type.
			intent.putExtra("id", list.get(position-1).getId());
			intent.putExtra("areaid", shared.getString(ShowFlagHelper.LDCK_AREAID, ""));
			intent.putExtra("type", type);
			startActivity(intent);
		}

	};

	// the listener for the drag list view load more data.
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		public void onRefresh() {
			// Resetting currentPage makes the fetch request page 1 again, and the flag routes the
			// result to the replace branch.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_sxlb_table);
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new sxlb_Date_Helpor(shared);
		initView();
		loadingMoreData();
	}
	
	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.cxxt_switcher);
		// Paired with the showPrevious calls in the handler, which switch back once the first
		// result arrives.
		viewSwitcher.showNext();
		// the list view for show data.
		dragListView = (DragListView) findViewById(R.id.information_list);
		adapter = new SxlbListAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		orgID = shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		loginOrgID =  shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		// The int extra is sent to the service as text, so when no extra is given it becomes "0".
		type = getIntent().getIntExtra("type", 0)+"";//审核审批类型
		type_qb = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		// When the stored LDCK_TYPE is 1, year is sent as 0, following the query-all field
		// comment; otherwise the saved year is used.
		if(type_qb == 1){
			year = 0;
		}else{
			year = shared.getInt(ShowFlagHelper.LDCK_YEAR, 0);
		}
		
		//加载底部view
		buttomLayout = (LinearLayout)findViewById(R.id.showSXLBLayout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reattaching the same adapter makes the list view rebuild its rows from the adapter's
		// current data.
		dragListView.setAdapter(adapter);
		dragListView.requestFocusFromTouch();
	}
		/**
		 * the method for loading more data.
		 */
		private void loadingMoreData() {
			new Thread() {
				@Override
				public void run() {
					subList = null;
					try {
						// currentPage++ sends the current page and advances it in one step. A
						// JSONException leaves subList null, so message 0 still fires and the
						// handler sees an empty result.
						subList = sHelpor.getsxlbList(orgID,year,currentPage++,pageSize,loginOrgID,type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
		/**
		 * adjust the show loading more text.
		 */
		private void adjustShowLoadingMore() {
			// The footer is shown only when the total is an exact multiple of pageSize, so 30 rows
			// keep it and 37 rows remove it. When a multiple is in fact the final page, the next
			// load returns empty and removes the footer. The list is not null here because message
			// 1 only follows a non-empty page.
			if(list.size() % pageSize == 0){
				dragListView.setLoadMoreView(context);
			}else{
				dragListView.setremoveLoadMoreView();
			}
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key finishes the activity, and returning true consumes the event.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
