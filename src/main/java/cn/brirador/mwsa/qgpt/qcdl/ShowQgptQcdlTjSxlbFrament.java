/*
 * Shows a paged list of items, 15 per page, loaded through sxlb_Date_Helpor, with pull-to-refresh
 * and load-more from DragListView. setShared must be called before onViewCreated, which builds the
 * helper from the preferences. setChoiceEntry reads the filters, resets paging, switches to the
 * loading view and fetches page 1 on a background thread. The handler then replaces, appends or
 * reports empty results. currentPage is advanced as each request starts, so the handler treats
 * currentPage == 2 as "the first page just arrived".
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxlb.SxlbListAdapter;
import cn.brirador.mwsa.sxtj.sxlb.sxlb_Date_Helpor;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

public class ShowQgptQcdlTjSxlbFrament extends Fragment {
	private ViewSwitcher viewSwitcher;
	private SharedPreferences shared = null;
	private Context context;
	private DragListView dragListView;
	private SxlbListAdapter adapter;
	private List<SthEntry> list;
	private List<SthEntry> subList;
	private int pageSize = 15;
	private int currentPage=1;
	/**
	 * True while a pull-to-refresh is in flight; the handler then replaces the list instead of
	 * taking the load-more path.
	 */
	private boolean isReflushLoadingFlag = false;
	
	private sxlb_Date_Helpor sHelpor;
	private int type_qb;
	private String type;
	private String orgID;  //单位ID
	private int year=0;    //时间
	private String loginOrgID;  //登录用户的ID
	private LinearLayout buttomLayout;

	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		orgID=shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		loginOrgID=shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		type_qb=shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		
		// When the stored type is 1, year is sent as 0 instead of the stored year.
		if(type_qb==1){
			year=0;
		}else{
			year=shared.getInt(ShowFlagHelper.LDCK_YEAR, 0);
		}
		isReflushLoadingFlag = false;
		currentPage = 1;
		// Flips to the loading view; the handler flips back with showPrevious once the first page
		// or an empty result arrives.
		viewSwitcher.showNext();
		loadingMoreData();
	}
	/**
	 * Stored as a string and passed to the helper with every page request.
	 */
	public void setType(int Type){
		this.type=Type+"";
	}
	public static ShowQgptQcdlTjSxlbFrament getInstalls() {
		ShowQgptQcdlTjSxlbFrament mf = new ShowQgptQcdlTjSxlbFrament();
		return mf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_qcdl_tj_sxlb_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		sHelpor = new sxlb_Date_Helpor(shared);
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.cxxt_switcher);
		dragListView = (DragListView) view.findViewById(R.id.information_list);
		adapter = new SxlbListAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		buttomLayout=(LinearLayout) view.findViewById(R.id.showSXLBLayout);
	}
	/**
	 * 加载更多数据
	 */
	private void loadingMoreData() {
		// Cleared first, so a JSONException leaves it null and the handler treats the page as
		// empty.
		subList = null;
		new Thread() {
			public void run() {
				try {
					// currentPage++ sends the current page and then advances it; starting from 1,
					// page 1 is requested and currentPage becomes 2.
					subList = sHelpor.CQdlSelectsxListssa(
							orgID, year, currentPage++,
							pageSize, loginOrgID,type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					// A refresh page shorter than pageSize means no more pages, so the load-more
					// footer is removed.
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// An empty first page shows the empty state, while an empty later page only
					// stops loading more.
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				if (currentPage == 2) {
					// list then refers to the returned first-page list, so later pages are
					// appended into that same list.
					list =subList;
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
				// Leaves the loading view; the bottom layout becomes INVISIBLE, so it still takes
				// up its space.
				viewSwitcher.showPrevious();
				ShowFlagHelper.shortToast(context, "查询数据为空");
				adapter.setData(null);
				adapter.notifyDataSetChanged();
				buttomLayout.setVisibility(View.INVISIBLE);
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			Intent intent = new Intent(context, ShowQgptQcdlDetailsActivity.class);
			intent.putExtra("FLAG_IS_FROM_QCDL", true);
			// pos - 1 maps the clicked row to list, so row 1 opens list index 0.
			intent.putExtra("id", list.get(pos - 1).getId());
			intent.putExtra("phone", list.get(pos - 1).getTodoPhone());
			// Sends currentPage, which by now is the next page to fetch, not the page being
			// viewed.
			intent.putExtra("currentPage", currentPage);
			intent.putExtra("RegSate", list.get(pos - 1).getRegSate());
			startActivityForResult(intent, 0);
		}
	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			// Restarts from page 1; the handler replaces the list instead of appending to it.
			currentPage = 1;
			loadingMoreData();
		}
		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			// Keeps currentPage as is, since it already points at the next page.
			loadingMoreData();
		}
	};

	private void adjustShowLoadingMore() {
		// A size that is a whole multiple of pageSize may have more rows, so 30 rows keep the
		// footer and 37 remove it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}
}
