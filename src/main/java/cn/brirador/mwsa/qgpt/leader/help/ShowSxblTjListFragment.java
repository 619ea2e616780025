/*
 * Shows a paged SthEntry list fetched with getsxlbList, filtered by the type that doReflushEvent
 * supplies; tapping a row opens sxlbListItem with its id, area and type. setShared must run before
 * onViewCreated, where the helper is built and initView reads the area, login ID and year filters.
 * loadingMoreData runs each request on a worker thread and posts it to the handler tagged with
 * loadSeq, so only the newest reply updates the list. currentPage and isReflushLoadingFlag steer
 * the handler between the refresh, first-page and append paths.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxlb.SxlbListAdapter;
import cn.brirador.mwsa.sxtj.sxlb.sxlbListItem;
import cn.brirador.mwsa.sxtj.sxlb.sxlb_Date_Helpor;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShowSxblTjListFragment extends ShowLeaderTjFragment{
	private int pageSize = 15;
	/**
	 * Next page to request; post-incremented by loadingMoreData, so 2 in the handler means page 1
	 * is being applied.
	 */
	private int currentPage = 1;
	private int loadSeq = 0;
	private String orgID;
	private int year;
	private SharedPreferences shared;
	private String loginOrgID;
	private int type_qb;
	private Context context;
	private String type;

	private DragListView dragListView;
	private SxlbListAdapter adapter;
	private LinearLayout buttomLayout;
	private List<SthEntry> list;
	private List<SthEntry> subList;
	private ViewSwitcher viewSwitcher;
	private boolean isReflushLoadingFlag=false;
	/**
	 * Set by onResume; before that, doReflushEvent only stores the type and sets isRestartLoad.
	 */
	private boolean isStartLoadFlag=false;
	private boolean isRestartLoad=false;
	private sxlb_Date_Helpor sHelpor;

	/**
	 * Starts again at page 1 for the new type. If child 0 is showing, it first moves to the next
	 * child so that the showPrevious in the handler's first-page branch returns to child 0. On the
	 * deferred path currentPage is left unchanged.
	 */
	public void doReflushEvent(String TagType){
		   type=TagType;
		//加载数据
		if(isStartLoadFlag){
			isRestartLoad=false;
			currentPage = 1;
			if (viewSwitcher.getDisplayedChild() == 0) {
				viewSwitcher.showNext();
			}
			loadingMoreData();
		}else{
			isRestartLoad=true;
		}
	}
	
	public void setShared(SharedPreferences sPreferences)
	{
		this.shared=sPreferences;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_sxlb_table,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		// setShared must be called before the view is created, because both the helper and
		// initView read shared.
		sHelpor=new sxlb_Date_Helpor(shared);
		initView(view);
	}
	
	private void initView(View view) {
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.cxxt_switcher);
		viewSwitcher.showNext();
		dragListView = (DragListView) view.findViewById(R.id.information_list);
		adapter = new SxlbListAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		orgID = shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		loginOrgID=shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");// 当前用户登陆用户ID
		type_qb = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		// An LDCK_TYPE of 1 forces year 0; otherwise the stored year is used, defaulting to 0.
		if (type_qb == 1)
			year = 0;// 全部
		else
			year = shared.getInt(ShowFlagHelper.LDCK_YEAR, 0);
		buttomLayout = (LinearLayout) view.findViewById(R.id.showSXLBLayout);
	}

	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Only the latest load is used; an older one only ends its own refresh or
				// load-more state.
				if (msg.arg1 != loadSeq) {
					if (msg.arg2 == 1) {
						dragListView.onRefreshComplete();
					} else {
						dragListView.onLoadMoreComplete(false);
					}
					return;
				}
				subList = (List<SthEntry>) msg.obj;
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					// A null refresh result becomes an empty list, so the old rows are cleared
					// rather than kept.
					list = subList != null ? subList : new ArrayList<SthEntry>();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					if (subList != null) {
						if (subList.size() < pageSize) {
							dragListView.setremoveLoadMoreView();
						}
					}
					isReflushLoadingFlag=false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// An empty reply for page 1 goes to the -1 branch; an empty later page only
					// removes load-more.
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2)
							handler.sendEmptyMessage(-1);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				if (currentPage == 2) {
					list = subList;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
					buttomLayout.setVisibility(View.VISIBLE);
				} else {
					list.addAll(subList);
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
	/**
	 * 列表项点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context,
					sxlbListItem.class);
			// The click position is one above the list index, so position 1 reads element 0.
			intent.putExtra("id", list.get(position - 1).getId());
			// Read again from shared at click time instead of reusing the orgID captured in
			// initView.
			intent.putExtra("areaid",shared.getString(ShowFlagHelper.LDCK_AREAID,""));
			intent.putExtra("type", type);
			startActivity(intent);

		}
	};

	/**
	 * 加载动作监听事件
	 */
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

	@Override
	public void onResume() {
		super.onResume();
		isStartLoadFlag=true;
		// Clears the deferred flag so the postponed load runs only once. The adapter is set again
		// and touch focus is requested on every resume.
		if(isRestartLoad){
			isRestartLoad=false;
			loadingMoreData();
		}
		dragListView.setAdapter(adapter);
		dragListView.requestFocusFromTouch();
	}

	private void loadingMoreData() {
		final int seq = ++loadSeq;
		// onRefresh has already set currentPage to 1, so a refresh requests page 1 and leaves
		// currentPage at 2.
		final int page = currentPage++;
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		new Thread() {
			@Override
			public void run() {
				List<SthEntry> result = null;
				try {
					result = sHelpor
							.getsxlbList(orgID, year, page, pageSize,
									loginOrgID,type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Also sent after a JSONException, with result null.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}.start();
	}

	/**
	 * 调整显示加载更多
	 */
	private void adjustShowLoadingMore() {
		// 15 or 30 rows keep load-more because another full page may follow; 22 rows mean the last
		// page was short.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

}
