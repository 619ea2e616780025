/*
 * Shows the same paged, pull-to-refresh list as the received-list fragment, but fetches sent
 * entries and opens details with FLAG_IS_CAN_REMEND set to true. A background thread fetches each
 * page into subList and posts message 0. The handler either replaces list (refresh) or treats the
 * page as a first or further page, posting 1 or -1 to update the adapter, the ViewSwitcher and the
 * footer. Fields are shared between the worker thread and the handler without locking, and reloads
 * requested before onResume are deferred to it.
 */
package cn.brirador.mwsa.qgpt.yqfb;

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
import cn.brirador.mwsadapter.ShowQgptYqfbAdapter;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的
 */
public class ShowQgptYqfbSendListFragment extends Fragment {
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
	private ShowQgptYqfbAdapter adapter;
	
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
	 * Holds the latest fetched page until the handler copies it into list or appends it.
	 */
	private List<ShowQgptYqfbEntry> subList;	
 
	private String loginOrgid;
	
	/**
	 * 刷新数据的操作
	 */
	public void doReflushData(){
		// Until onResume sets isStartLoadFlag, only isRestartLoad is set and the load waits for
		// onResume.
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
		// Enables immediate reloads and runs a deferred one if doReflushData asked for it earlier.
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
		// Falls back to a fixed org id when no login id has been saved.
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
		
		adapter = new ShowQgptYqfbAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		
		currentPage = 1; 
		// The initial load leaves isReflushLoadingFlag false, so its result goes through the
		// load-more branch, which posts 1 to show the list or -1 for an empty result.
		viewSwitcher.showNext();
		loadingMoreData();
	}
	
	private String typeIdStr = "-1";
	/**
	 * 从服务器获取数据，结果交给handler处理（无数据、是否加载更多......）
	 */
	private void loadingMoreData(){
		new Thread(){
			public void run() {
				// The page number is read before the increment, e.g. page 1 is requested and
				// currentPage becomes 2.
				subList = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbSendList(loginOrgid, typeIdStr, pageSize, currentPage++);
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
		
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				if(isReflushLoadingFlag){
					isReflushLoadingFlag = false;
					//设置加载跟多
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					
					// A short or null refresh page, such as 4 of 15, removes the footer because no
					// further page is expected.
					if(subList == null || subList.size() < pageSize){
						//拖动底部的布局
						dragListView.setremoveLoadMoreView();
					}
					
				}else{
					dragListView.onLoadMoreComplete(false);
					//拖动底部的布局
					dragListView.setremoveLoadMoreView();
					if(subList == null || subList.size() == 0){
						// currentPage is 2 only right after the page-1 fetch, so the empty-data
						// toast appears only for an empty first page.
						if(currentPage == 2){
							handler.sendEmptyMessage(-1);
						}
					}else{
						handler.sendEmptyMessage(1);
					}					
				}
			}else if(msg.what == 1){
				if(currentPage == 2){
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				}else{
					// Later pages are added to the existing list, which must already hold the
					// first page.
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
			// The footer is kept only when the total is a non-zero multiple of 15, e.g. 45, which
			// suggests another page may exist.
			dragListView.setLoadMoreView(context);
		}else{
			dragListView.setremoveLoadMoreView();
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context,ShowQgptYqfbDetailsActivity.class);
			// The tapped row maps to index position - 1 in list.
			intent.putExtra("FLAG_MESSAGE_ENTRY", (Serializable)list.get((position-1)));
			intent.putExtra("FLAG_IS_NEED_SCAN", false);
			intent.putExtra("FLAG_IS_CAN_REMEND", true);
			startActivity(intent);
			
		}
	};
	
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener =  new DragListView.OnRefreshLoadingMoreListener() {

		public void onRefresh() {
			// Refresh resets to page 1; load-more reuses the already advanced currentPage.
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
		// Stores the filter for later requests and reloads from page 1 as a refresh.
		this.typeIdStr = choiceTypeId;
		isReflushLoadingFlag = true; 
		currentPage = 1; 
		loadingMoreData();		
	}
	
}
