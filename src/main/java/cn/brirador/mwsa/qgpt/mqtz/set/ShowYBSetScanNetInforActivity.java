/*
 * Shows a paged, pull-to-refresh list of grid entries for one organisation and lets the user open,
 * search, filter by unit, or long-press to delete an entry. Each load runs on a background thread
 * and posts its result to the handler, which merges pages into the adapter and switches between
 * the loading view and the list. The fields currentPage, isReflushLoadingFlag, searchStr and
 * choiceOrgID are shared between the listeners, the loader and the handler. Every action that
 * resets the list sets currentPage to 1 and the refresh flag before calling loadingMoreData.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowYBSetScanNetAdapter;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowYBSetScanNetSearchHelpor;
import cn.brirador.mwsentry.ShowYBSetManagerNetEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.DragListView;
import cn.brirador.mwsview.DragListView.OnRefreshLoadingMoreListener;

import java.io.Serializable;
import java.util.List;

/**
 * 显示网格信息列表活动类
 */
public class ShowYBSetScanNetInforActivity extends ShowModelQgptActivity {

	private Context context = this;
	private DragListView dragListView;
	private ShowYBSetScanNetAdapter adapter;
	private List<ShowYBSetManagerNetEntry> list;
	/**
	 * Holds the most recent page delivered by the loader, until message 1 merges it into list.
	 */
	private List<ShowYBSetManagerNetEntry> subList;
	
	private int pageSize = 15;
	/**
	 * Always points at the next page to request, because loadingMoreData takes its value and then
	 * increments it.
	 */
	private int currentPage = 1;
	private String searchStr = "";
	
	/**
	 * True means the next result replaces the whole list; false means it is appended as a further
	 * page.
	 */
	private boolean isReflushLoadingFlag = false;
	
	private String opterid,account;
	private String choiceOrgID,choiceOrgName;
	private String orgName;
	private String orgId;
	private int roleflag;
	/**
	 * Index into list, not into the ListView, because the header row is subtracted on long press.
	 */
	private int choicePosition = -1;
	/**
	 * Counts the requests made so far. A result is used only if it carries the current value.
	 */
	private int loadSeq = 0;
	
	private View basicView;
	private ViewSwitcher viewSwitcher;
	private ShowYBSetScanNetSearchHelpor helpor;
	private ProgressDialog dialog;
	
	/**
	 * Background threads only post messages here, and all list and view updates happen on
	 * this thread.
	 */
	private Handler handler = new Handler(){
		// what 0 is a loader result, with arg1 as its sequence number and arg2 as 1 for refresh.
		// The other codes come from dialogs, the delete call and the search helper.
		public void handleMessage(Message msg){
			if(msg.what == 0){
				// Only the result of the latest request is used.
				if(msg.arg1 != loadSeq){
					// A newer request took over; only end this one's refresh or load-more state.
					if(msg.arg2 == 1){
						dragListView.onRefreshComplete();
					}else{
						dragListView.onLoadMoreComplete(false);
					}
					return;
				}
				// A refresh replaces the list at once. A load-more result goes through message 1
				// or -1 instead.
				subList = (List<ShowYBSetManagerNetEntry>) msg.obj;
				if(isReflushLoadingFlag){
					dragListView.setLoadMoreView(context);	
					dragListView.onRefreshComplete();
					if(list != null && list.size() < pageSize ){
						dragListView.setremoveLoadMoreView();
					}
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();	
					adjustShowLoadingMore();
				}else{
					// On the first load, page 1 with the flag false, an empty result shows the "no
					// data" dialog. An empty later page only drops the footer.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if(subList == null || subList.size() == 0){
						if(currentPage == 2){
							handler.sendEmptyMessage(-1);
						}
					}else{
						handler.sendEmptyMessage(1);
					}
				}
			}else if(msg.what == 1){
				// Initial load: page 1 was requested, currentPage is now 2, so the list is
				// replaced and the switcher leaves the loading view shown in initView.
				if(currentPage == 2){	
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				}else{
					// Later pages, such as page 3 with currentPage 4, are appended to the rows
					// already shown.
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			}else if(msg.what == -1){
				// Returns from the loading view before the empty-result dialog is shown.
				viewSwitcher.showPrevious();
				ShowFlagHelper.doColsedDialog(context, "提示", "查询数据为空！", handler);
			}else if(msg.what == -200){
				finish();
			}else if(msg.what == -100){
				// Deletes the row that the long press saved in choicePosition.
				doDeleteNetInfo();
			}else if(msg.what == -101){
			}else if(msg.what == 33){
				// Message 33 means the delete succeeded, so the list reloads from page 1 to drop
				// the removed row.
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "删除成功！已经将其网格数据删除！");
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
			}else if(msg.what == -33){
				dialog.dismiss();
				// For -33, msg.obj carries the reason shown to the user.
				ShowFlagHelper.doColsedDialog(context, "提示", "删除失败！由于"+msg.obj.toString());
			}else if(msg.what == -44){
				// A new search text is kept in searchStr, which every following page request
				// passes along.
				searchStr = msg.obj.toString();
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
			}else if(msg.what == 44){
				helpor.doShowChoiceUnits(choiceOrgName);
			}
		}
	};
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(! model.isNetworkAvailable()){
				ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！");
				return;
			}
			// 列表头（下拉刷新）和列表尾（加载更多）不对应数据项
			if(list == null || position < 1 || position > list.size()){
				return;
			}
			Intent subActivity = new Intent(context, ShowYBSetAddNetInforActivity.class);
			subActivity.putExtra("FLAG_IS_SHOW_INFOR", true);
			// Position 0 is the pull-to-refresh header, so ListView position 3 maps to list index
			// 2.
			subActivity.putExtra("FLAG_NET_UNITS_INFOR", (Serializable)list.get(position-1));
			subActivity.putExtra("FLAG_FROM_ROLE", roleflag);
			subActivity.putExtra("FLAG_FROM_ORGID", orgId);
			subActivity.putExtra("FLAG_FROM_ORGNAME", orgName);
			startActivity(subActivity);
		}
	};
	
	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			if(position > 0 && list != null && position <= list.size()){
				choicePosition = position-1;
				// The confirm dialog is given the handler. Message -100 is what starts
				// doDeleteNetInfo.
				ShowFlagHelper.doSureDialog(context, "删除", "是否删除"+list.get(choicePosition).getGridName()+"网格？", handler);
				return true;
			}else{
				return false;
			}
		}
	};
	
	private OnRefreshLoadingMoreListener refreshLoadingMoreListener = new OnRefreshLoadingMoreListener() {

		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_show_set_net_scan_list);
		initView();
		addEvent();
	}
	
	private void initView() {
		model = (ApplicationModel)getApplication();
		model.addActivity(this);
		viewSwitcher = (ViewSwitcher)findViewById(R.id.yb_show_set_net_scan_view_switcher);
		// Shows the loading view until the first page arrives.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.yb_show_set_net_scan_list_view);
		adapter = new ShowYBSetScanNetAdapter(context);
		roleflag = getIntent().getIntExtra("FLAG_FROM_ROLE", -1);
		orgId = getIntent().getStringExtra("FLAG_FROM_ORGID");
		orgName = getIntent().getStringExtra("FLAG_FROM_ORGNAME");
		doSetTitleBar(true, orgName+"网格信息", true);
		doSetTitleBarSettingImage(R.drawable.show_set_scan_unit_search, "");
		
		opterid = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		// The stored account name is decrypted before it is sent with delete requests.
		account = DesLockHelper.decryptString(shared.getString(ShowFlagHelper.USER_ACCOUNT_NAME, ""));
		// The list starts with the launching organisation and changes only when a unit is picked
		// in onActivityResult.
		choiceOrgID = orgId;
		helpor = new ShowYBSetScanNetSearchHelpor(context, orgId, orgName, roleflag+"", handler);
		basicView = findViewById(R.id.yb_show_set_net_scan_title);
	}

	private void addEvent() {
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		dragListView.setOnItemLongClickListener(longClickListener);
		// Runs after the adapter and listeners are set, with the flag false, so the result follows
		// the first-page path.
		loadingMoreData();
	}
	
	protected void onResume() {
		super.onResume();
		if(! model.isNetworkAvailable()){
			ShowFlagHelper.doColsedDialog(context, "提 示", "网络连接失败，请检测网络是否通畅！");
		}	
	}

	public void goSetting(View view) {
		helpor.doShowSearchView(basicView);
	}

	private void loadingMoreData(){
		// Sequence, page and mode are copied before the thread starts, so a later tap that changes
		// the fields cannot change this request.
		final int seq = ++loadSeq;
		final int page = currentPage++;
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		new Thread(){
			public void run(){
				// currentPage++ requests the current page and then advances the counter, so when
				// page 1 arrives currentPage is already 2. The checks for currentPage ==
				// 2 below rely on this to mean "the first page just arrived".
				List<ShowYBSetManagerNetEntry> result = ShowDataApplyHelpor.getInstall(shared).getYBNetInforList(choiceOrgID, searchStr, pageSize, page);
				// Sends the result to the UI thread even when it is null. The handler then treats
				// it as empty.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}.start();
	}
	
	private void adjustShowLoadingMore(){
		// A list whose size is a multiple of pageSize may have more rows, so the footer stays.
		// With pageSize 15, 30 rows keep the footer and 22 rows remove it. An empty list also
		// gives 0 and keeps it. A failed load (null list) removes it.
		if(list != null && list.size()%pageSize==0){
			dragListView.setLoadMoreView(context);
		}else{
			dragListView.setremoveLoadMoreView();
		}
	}
	
	private void doDeleteNetInfo() {
		dialog = ProgressDialog.show(context, "", "数据正在处理中，请稍等...");
		new Thread(){
			public void run(){
				// Reads list and choicePosition from the worker thread at the moment it runs.
				ShowDataApplyHelpor.getInstall(shared).deleteYBNetManager(list.get(choicePosition).getGid(), opterid, account, handler);
			}
		}.start();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode ==RESULT_OK){
			choiceOrgName = data.getStringExtra("name");
			// The chosen unit id is used by later loads. Message 44 only updates the helper's
			// shown unit name and does not reload.
			choiceOrgID = data.getStringExtra("id");
			handler.sendEmptyMessage(44);
		}
	}
}
