/*
 * Shows a paged, pull-to-refresh list of received entries, fetched for the stored login org id and
 * a type filter, and opens a details screen when an item is tapped. Each load starts a new
 * background thread that stores one page in subList and posts message 0 to the handler. The
 * handler then replaces or extends list, flips the ViewSwitcher and shows or hides the load-more
 * footer. currentPage, list, subList and the three flags are shared by the public callers, the
 * worker thread and the handler. A doReflushData call made before the first onResume is held until
 * onResume runs.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import android.app.Activity;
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
import cn.brirador.mwsadapter.ShowQgptYqfbReceviceAdapter;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.io.Serializable;
import java.util.List;

public class ShowQgptYqfbReceviceListFragment extends Fragment {
	//上下文对象
	private Context context;
	
	/**
	 * shared 用于保存到本地的配置文件
	 */
	private SharedPreferences shared;

	/**
	 * 记录页面的状态
	 */
	private ViewSwitcher viewSwitcher;
	
	/**
	 * 数据展示 dragListView
	 */
	private DragListView dragListView;
	
	/**
	 * 数据展示适配器
	 */
	private ShowQgptYqfbReceviceAdapter adapter;
	
	/**
	 *  每一次请求的数据数量
	 */
	private int pageSize = 15;
	
	/**
	 * 当前页
	 */
	private int currentPage = 1;

	/**
	 * 重新刷新的标志
	 */
	private boolean isReflushLoadingFlag = false;
	
	/**
	 * 加载初始完成之后，才能对数据进行重新加载
	 */
	private boolean isStartLoadFlag = false;

	/**
	 * 如果isStartLoadFlag=false，在界面重新获取焦点后，就需要重新加载数据
	 */
	private boolean isRestartLoad = false;
	
	/**
	 * 用来Handler进行UI刷新的全局变量
	 */
	private List<ShowQgptYqfbEntry> list;	
	/**
	 * Page most recently returned by the worker thread; the handler reads it after message 0 and
	 * either takes it as list or appends it to list.
	 */
	private List<ShowQgptYqfbEntry> subList;	
 
	private String loginOrgid;
	
	/**
	 * 刷新数据的操作
	 */
	public void doReflushData(){
		// Before onResume has run, the request is only recorded in isRestartLoad, and onResume
		// later performs the page-1 refresh.
		if(isStartLoadFlag){			
			isRestartLoad = false;
			isReflushLoadingFlag = true; 
			currentPage = 1; 
			loadingMoreData();
		}else{
			isRestartLoad = true;
		}
	}
	
	/**
	 * 页面获取到焦点
	 */
	@Override
	public void onResume() {
		super.onResume();
		// From here on, doReflushData loads at once instead of deferring.
		isStartLoadFlag = true;
		if(isRestartLoad){
			isRestartLoad = false;
			isReflushLoadingFlag = true;
			currentPage = 1; 
			loadingMoreData();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.qgpt_show_yqfb_list_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		context = this.getActivity();
		ApplicationModel model = ApplicationModel.getInstalls();
		shared = model.shared;
		// Org id sent with every list request; a fixed default is used when no login id is stored.
		loginOrgid = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		
		initView(view);
		
	}
	
	/**
	 * 初始化组件
	 * @param view 初始化化的父控件
	 */
	private void initView(View view){	
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher); 
		dragListView = (DragListView) view.findViewById(R.id.dragListView);
		
		adapter = new ShowQgptYqfbReceviceAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		
		// Flips the ViewSwitcher before the first fetch, and message 1 or -1 later flips it back
		// with showPrevious. isReflushLoadingFlag is still false here, so the first page takes the
		// handler's load-more branch.
		viewSwitcher.showNext();
		currentPage = 1; 
		loadingMoreData();
	}
	
	private String typeIdStr = "-1";
	/**
	 * 从服务器获取数据，结果交给handler处理（无数据、是否加载更多......）
	 */
	private void loadingMoreData(){
		new Thread(){
			public void run() {
				// currentPage++ passes the current page and then advances it, so after the page-1
				// fetch currentPage is 2. The handler relies on currentPage == 2 to recognise the
				// first page.
				subList = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbReceviceList(loginOrgid, typeIdStr, pageSize, currentPage++);
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
		
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				// Refresh path: the page replaces list outright, and the footer stays only for a
				// full page, e.g. 15 of 15 keeps it while 9 of 15 removes it. An empty refresh
				// just clears the adapter, with no toast.
				if(isReflushLoadingFlag){
					isReflushLoadingFlag = false;
					//设置加载跟多
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					
					if(subList == null || subList.size() < pageSize){
						//拖动底部的布局
						dragListView.setremoveLoadMoreView();
					}
					
				}else{
					dragListView.onLoadMoreComplete(false);
					//拖动底部的布局
					dragListView.setremoveLoadMoreView();
					// An empty first page (currentPage 2) posts -1 to flip the view and show a
					// toast. An empty later page posts nothing, so the removed footer ends paging.
					if(subList == null || subList.size() == 0){
						if(currentPage == 2){
							handler.sendEmptyMessage(-1);
						}
					}else{
						handler.sendEmptyMessage(1);
					}					
				}
			}else if(msg.what == 1){
				// The first page replaces list and flips the ViewSwitcher back; later pages are
				// appended to the same list object.
				if(currentPage == 2){
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				}else{
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			}else if(msg.what == -1){
				viewSwitcher.showPrevious();
				ShowFlagHelper.shortToast(context, "查询数据为空");
			}
		}; 
	};
	
	/**
	 * 调整dragListView底部显示的布局，在网络无限加载更多的时候使用。
	 */
	private void adjustShowLoadingMore(){
		//数据的大小整除页显示出来。显示底部加载更多的提示
		if(list.size() % pageSize == 0 && list.size() != 0){
			// Example: 30 entries after two full pages gives 30 % 15 == 0, so the footer shows; 22
			// entries means the last page was short, so it is removed.
			dragListView.setLoadMoreView(context);
		}else{
			dragListView.setremoveLoadMoreView();
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(context,ShowQgptYqfbDetailsActivity.class);
			// position - 1 indexes list, so position 1 maps to the first entry.
			intent.putExtra("FLAG_MESSAGE_ENTRY", (Serializable)list.get((position-1)));
			// An item whose getIsScan is "0" opens the details for a result with request code 0,
			// so onActivityResult below reloads the list once it is read. Other items open without
			// a result.
			if("0".equals((list.get((position-1)).getIsScan()))){
				intent.putExtra("FLAG_IS_NEED_SCAN", true);
				intent.putExtra("FLAG_SCAN_XX_ID", list.get((position-1)).getXxID());
				intent.putExtra("FLAG_IS_CAN_REMEND", false);
				try {
					ShowQgptYqfbReceviceListFragment.this.startActivityForResult(intent, 0);
				} catch (Exception e) {
				}
			}else{
				intent.putExtra("FLAG_IS_NEED_SCAN", false);
				intent.putExtra("FLAG_IS_CAN_REMEND", false);
				startActivity(intent);
			}
		}
	};
		
	/**
	 * 接收到请求，是否更新界面。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads page 1, through doReflushData; the request code is not checked.
		if(resultCode == Activity.RESULT_OK){
			doReflushData();
		}
	}
		
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener =  new DragListView.OnRefreshLoadingMoreListener() {

		public void onRefresh() {
			// Pull-to-refresh restarts at page 1 and replaces the list. onLoadMore leaves
			// currentPage alone, because it already points past the last fetched page.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};
	
	/**
	 * 选择类别的请求
	 * @param choiceTypeId
	 */
	public void doReflushChoiceType(String choiceTypeId){		
		// The new filter applies to every later request, and page 1 is reloaded at once as a
		// refresh, without the onResume check that doReflushData makes.
		this.typeIdStr = choiceTypeId;
		isReflushLoadingFlag = true; 
		currentPage = 1; 
		loadingMoreData();		
	}
	
}
