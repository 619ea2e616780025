/*
 * Shows a paged list of SthEntry records fetched through sxlb_Date_Helpor, with pull-to-refresh
 * and load-more on a DragListView. setShared must run first, because setChoiceEntry reads the
 * filters from it and onViewCreated builds the helper from it. Each load runs on a worker thread
 * in loadingMoreData and posts its result to the handler, tagged with loadSeq so that only the
 * newest reply updates the list. currentPage and isReflushLoadingFlag decide whether a reply
 * replaces the list or is treated as a first page or an appended page; tapping a row opens the
 * details activity for that entry.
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

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlDetailsActivity;
import cn.brirador.mwsa.sxtj.sxlb.SxlbListAdapter;
import cn.brirador.mwsa.sxtj.sxlb.sxlb_Date_Helpor;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

public class ShowQgptQcdlTjSxlbFrament extends ShowLeaderTjFragment{
	/**
	 * Rows per request, and also the size that decides whether another page may exist.
	 */
	private int pageSize = 15;
	/**
	 * Next page to request. loadingMoreData post-increments it, so the handler sees 2 while it
	 * applies the reply for page 1.
	 */
	private int currentPage = 1;
	/**
	 * Raised by every request; a reply whose arg1 differs from it is stale.
	 */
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
	private ApplicationModel appModel;
	private ViewSwitcher viewSwitcher;
	/**
	 * True from a pull-to-refresh until the handler applies its reply and clears it.
	 */
	private boolean isReflushLoadingFlag=false;
	private boolean isStartLoadFlag=false;
	private boolean isRestartLoad=false;
	private sxlb_Date_Helpor sHelpor;

	/**
	 * currentPage is not reset here, so the load continues from the next page number.
	 */
	public void doReflushEvent(){
		//加载数据
		if(isStartLoadFlag){
			isRestartLoad=false;
			loadingMoreData();
		}else{
			isRestartLoad=true;
		}
	}
	
	@Override
	public void setShared(SharedPreferences sPreference) {
		shared = sPreference;
	}
	@Override
	public void setChoiceEntry(ShowUnitsEntry Entry) {
		orgID = shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		loginOrgID = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");// 当前用户登陆用户ID
		type_qb = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		if (type_qb == 1)
			year = 0;// 全部
		else
			year = shared.getInt(ShowFlagHelper.LDCK_YEAR, 0);
		loadingMoreData();
	}
	
	public void setType(int Type)
	{
		// Stored as a decimal string and passed as the last argument of every list request, e.g. 3
		// becomes "3".
		this.type=Type+"";
	}

	public static ShowQgptQcdlTjSxlbFrament getInstalls() {
		ShowQgptQcdlTjSxlbFrament fragment = new ShowQgptQcdlTjSxlbFrament();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_qcdl_tj_sxlb_fragment,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = this.getActivity();
		sHelpor=new sxlb_Date_Helpor(shared);
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.cxxt_switcher);
		// Stays on the next child until the first page arrives; the what 1 and what -1 branches
		// call showPrevious to step back.
		viewSwitcher.showNext();
		dragListView = (DragListView) view.findViewById(R.id.information_list);
		adapter = new SxlbListAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		buttomLayout = (LinearLayout) view.findViewById(R.id.showSXLBLayout);
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment. Message 0 carries
	 * a load reply (arg1 sequence, arg2 refresh flag, obj list or null), 1 applies a non-empty
	 * page, and -1 reports an empty first page.
	 */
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
				// On a refresh reply a null result keeps the old rows, and a short page hides
				// load-more, e.g. 9 rows against pageSize 15.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					if (subList != null)
						list = subList;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					if (subList != null) {
						if (subList.size() < pageSize) {
							dragListView.setremoveLoadMoreView();
						}
					}
					isReflushLoadingFlag=false;
				} else {
					// currentPage 2 means this reply was page 1; an empty later page only leaves
					// load-more removed.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2)
							handler.sendEmptyMessage(-1);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// The first page replaces the list and reveals it; later pages are appended to the
				// existing list.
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
			
			Intent intent = new Intent(context,ShowQgptQcdlDetailsActivity.class);
			intent.putExtra("FLAG_IS_FROM_QCDL", true);
			// The click position is one above the list index, so position 1 reads element 0.
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("phone", list.get(position - 1).getTodoPhone());
			intent.putExtra("currentPage", currentPage);
			intent.putExtra("RegSate", list.get(position - 1).getRegSate()); // 登记状态
			startActivityForResult(intent, 0);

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

	private void loadingMoreData() {
		// Captures sequence, page and refresh flag on the calling thread, so later field changes
		// do not alter this request.
		final int seq = ++loadSeq;
		final int page = currentPage++;
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		new Thread() {
			@Override
			public void run() {
				List<SthEntry> result = null;
				try {
					result = sHelpor
							.CQdlSelectsxListssa(orgID, year, page, pageSize,
									loginOrgID,type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Also sent after a JSONException. result then stays null and is handled as an
				// empty result.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}.start();
	}

	/**
	 * 调整显示加载更多
	 */
	private void adjustShowLoadingMore() {
		// A size that is a multiple of pageSize, such as 30, may have another full page and keeps
		// load-more; 22 means the last page was short.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// isRestartLoad is not cleared here, so once it is set, every resume starts another load.
		isStartLoadFlag = true;
		if(isRestartLoad)
			loadingMoreData();
	}

}
