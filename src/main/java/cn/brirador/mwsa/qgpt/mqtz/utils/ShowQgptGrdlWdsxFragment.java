/*
 * Shows one ID number's SthEntry records in a pull-to-refresh, paged DragListView. Each page is
 * fetched on a background thread and then applied on the main thread through a Handler.
 * onViewCreated reads the arguments set by getInstalls, wires the adapter and listeners, and
 * starts the first load; onRefresh restarts at page 1, and onLoadMore continues from currentPage.
 * The worker writes the shared subList field and the handler reads it. currentPage is advanced
 * when a request is issued, so it is 2 once the first page arrives, and the handler uses that
 * value to recognise the first page.
 */
package cn.brirador.mwsa.qgpt.mqtz.utils;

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
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCXPagesActivity;
import cn.brirador.mwsa.sxcx.ShowSxcxAdapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

public class ShowQgptGrdlWdsxFragment extends Fragment {

	private Context context;
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	private View qgpt_default_wdsx_empty;
	private ShowSxcxAdapter adapter;
	private SharedPreferences shared;

	private boolean isFromPerson;
	private String idNumbers;
	
	private List<SthEntry> list;
	private List<SthEntry> subList;
	
	/**
	 * Used both as the requested page size and, in the handler, as the threshold for deciding
	 * whether more pages may exist.
	 */
	private int pageSize = 15;
	/**
	 * The 1-based number of the next page to request.
	 */
	private int currentPage = 1;
	/**
	 * Set by onRefresh so that the next message 0 replaces the list instead of appending to it;
	 * cleared once that message is handled.
	 */
	private boolean isReflushLoadingFlag = false;

	/**
	 * The bundle keys written here must match the ones onViewCreated reads back.
	 */
	public static ShowQgptGrdlWdsxFragment getInstalls(String idNumber, boolean isFromPerson) {
		ShowQgptGrdlWdsxFragment fragment = new ShowQgptGrdlWdsxFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("FLAG_IS_FROM_PERSON", isFromPerson);
		bundle.putString("FLAG_IDNUMBER", idNumber);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_grdl_main_wdsx, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		shared = ApplicationModel.getInstalls().shared;
		isFromPerson = getArguments().getBoolean("FLAG_IS_FROM_PERSON");
		idNumbers = getArguments().getString("FLAG_IDNUMBER");
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.content_change);
		// Switches away from the first child until the first page or the empty state arrives; both
		// of those paths call showPrevious to switch back.
		viewSwitcher.showNext();
		dragListView = (DragListView) view.findViewById(R.id.dragListView);
		qgpt_default_wdsx_empty = view.findViewById(R.id.qgpt_default_wdsx_empty);

		adapter = new ShowSxcxAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		loadingMoreData();
	}
	
	/**
	 * isFromPerson chooses which helper query fills subList. The result is handed to the handler
	 * as message 0, never returned directly.
	 */
	private void loadingMoreData(){
		doShowEmpty(false);
		new Thread() {
			public void run() {
				if(isFromPerson){
					// The post-increment sends the current page and then advances it: the first
					// call requests page 1 and leaves currentPage at 2.
					subList = ShowQgptDataApplyHelpor.getInstall(shared).getQgptWdsxList(idNumbers, pageSize, currentPage++);
				}else{
					subList = ShowQgptDataApplyHelpor.getInstall(shared).getQgptMqtzFamilySxList(idNumbers, pageSize, currentPage++);
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	/**
	 * A no-argument Handler runs handleMessage on the looper of the thread that creates the
	 * fragment, so work posted by the worker thread touches views there.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if(msg.what==0){
				// Refresh path: the whole list is replaced by subList and the load-more footer is
				// restored, then removed again if the page is short. For example, 9 items against
				// a pageSize of 15 means no more pages.
				if(isReflushLoadingFlag){
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (subList!=null && subList.size() < pageSize) {// 已经没有数据了，则移除加载更多
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				}else{
					// Load-more path: the footer is removed first. An empty first page
					// (currentPage 2) posts -1 to show the empty view, an empty later page just
					// leaves the list without a footer, and any non-empty page posts 1.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						if(currentPage==2)
							handler.sendEmptyMessage(-1);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}else if(msg.what==1){
				// The first page replaces the list and switches back from the second view; later
				// pages are appended to the existing list.
				if(currentPage==2){
					list= subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				}else{
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			}else if(msg.what==-1){
				viewSwitcher.showPrevious();
				doShowEmpty(true);
			}
		};
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// position从1开始
			Intent intent = new Intent(context,ShowBGB_SXCXPagesActivity.class);
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("areaid", shared.getString(ShowFlagHelper.LDCK_AREAID, ""));
			intent.putExtra("rg", list.get(position - 1).getRg());
			intent.putExtra("states",list.get(position - 1).getState());
			startActivity(intent);
		}
	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			// Resetting currentPage to 1 before loading makes the refresh request page 1 again.
			doShowEmpty(false);
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			// Clearing the flag makes the loaded page go through the append path.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	/**
	 * 调整是否显示加载更多按钮
	 */
	private void adjustShowLoadingMore() {
		// The footer stays only when the size is an exact multiple of pageSize. For example, 30
		// items keeps it and 37 removes it; if exactly 30 exist, the next load returns empty and
		// the footer is removed at that point.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	private void doShowEmpty(boolean isEmpty) {
		if (isEmpty) {
			qgpt_default_wdsx_empty.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_wdsx_empty.setVisibility(View.GONE);
		}
	}

}
