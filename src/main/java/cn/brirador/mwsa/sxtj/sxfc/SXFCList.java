/*
 * Pages records into a pull-to-refresh list, picking one of several query methods on the data
 * helper from boolean flags in the launching intent. onCreate copies the intent extras into fields
 * and starts the first load, and the list's refresh and load-more callbacks restart the same
 * loader. The loader runs the query on a background thread, stores the page in subList and posts
 * message 0. The handler then replaces or extends list on the main thread, using currentPage to
 * tell the first page from later ones. Tapping a row opens a detail screen chosen by the same
 * flags.
 */
package cn.brirador.mwsa.sxtj.sxfc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlDetails_tjActivity;
import cn.brirador.mwsa.wsfy.ShowWsfyInfoActivity;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SXFCList extends ShowModelQgptActivity {
	private Context context=this;
	private ApplicationModel appModel;
	// 记录列表
	private List<SthEntry> list,subList;
	//每页显示数量
	private int pageSize = 15;
	//当前页数
	private int currentPage = 1;
	private SthDataHelpor sHelpor;
	private SharedPreferences shared;
	private ShowSXFCAdapter adapter;
	/**
	 * Set by onRefresh and cleared by onLoadMore or after a refresh is handled; it tells message 0
	 * whether to replace list or take the load-more path.
	 */
	private boolean isReflushLoadingFlag = false;
	private DragListView dragListView;
	private ViewSwitcher viewSwitcher;
	/**
	 * Read from the intent with false as the default; they pick the query in loadingMoreData and
	 * the target screen in the item click listener.
	 */
	private boolean iswsfy,isSscx,isSjly,isAycxFlag,iswsfyayt,isqcdl;
	/**
	 * 传递的参数
	 */
	private Intent intent;
	private String AreaId;
	private String type;
	private String typefl;
	private String yy;
	private String mm;
	private String yy1;
	private String mm1;
	private String typelb;
	private String typelx;
	private String isxj;
	private String quanbu;
	private String title;
	private RelativeLayout titlelay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archive_list_main);
		intent = getIntent();
		AreaId = intent.getStringExtra("AreaId");
		type = intent.getStringExtra("type");
		typefl = intent.getStringExtra("typefl");
		yy = intent.getStringExtra("yy");
		mm = intent.getStringExtra("mm");
		yy1 = intent.getStringExtra("yy1");
		mm1 = intent.getStringExtra("mm1");
		typelb = intent.getStringExtra("typelb");
		typelx = intent.getStringExtra("typelx");
		isxj = intent.getStringExtra("isxj");
		quanbu = intent.getStringExtra("quanbu");
		iswsfy=intent.getBooleanExtra("iswsfy", false);
		isSscx=intent.getBooleanExtra("isSscx",false);
		title=intent.getStringExtra("title");
		isSjly=intent.getBooleanExtra("isSjly", false);
		isAycxFlag=intent.getBooleanExtra("isAycxFlag", false);
		iswsfyayt=intent.getBooleanExtra("iswsfyayt", false);
		isqcdl=intent.getBooleanExtra("isqcdl", false);
		appModel=(ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared=appModel.shared;
		sHelpor=new SthDataHelpor(shared);
		initView();
		titlelay=(RelativeLayout) findViewById(R.id.titlelay);
		titlelay.setVisibility(View.GONE);
		loadingMoreData();
	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// The handler later calls showPrevious exactly once, on the first page (message 1) or on
		// an empty first result (message -1), to undo this switch.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowSXFCAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		
		doSetTitleBar(true, title, false);
	}

	/**
	 * 分页加载
	 */
	private void loadingMoreData() {
		// Each query gets currentPage++, so it asks for the current page and moves the field one
		// ahead. The first call asks for page 1 and leaves currentPage at 2, which the handler
		// reads as the first page having just arrived. The login id is "" if unset.
		new Thread() {
			public void run() {
				try {
					// Branch order sets priority: isAycxFlag beats isSjly, which beats iswsfy,
					// iswsfyayt, isSscx and the default. isqcdl only picks a variant inside the
					// Aycx, Sscx and default branches. The first two branches post message 0 and
					// return, so they skip the post at the end.
					if(isAycxFlag){
						if(isqcdl){
						subList = sHelpor.CQdlSelectMonthfc(AreaId, typefl,yy, mm, yy1, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}else{
						subList = sHelpor.AycxFc_List(AreaId, typefl,yy, mm, yy1, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}
						handler.sendEmptyMessage(0);
						return;
					}
					if(isSjly){
						subList = sHelpor.Sjly_List(AreaId, type,typefl,yy, mm,yy1,mm1, typelb, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						handler.sendEmptyMessage(0);
						return;
					}
					if(iswsfy){
						subList = sHelpor.WSXFC_List(AreaId, type,typefl,yy, mm,yy1,mm1, typelb, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
					}else if(iswsfyayt){
						subList=sHelpor.SelectwsfyfcMonth(AreaId, type,typefl,yy,mm,yy1,mm1,typelb,typelx,isxj,quanbu, currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
					}else if (isSscx) {
						if(isqcdl){
							subList=sHelpor.CQdlSelectRealtimefc(AreaId, type,typefl,yy,mm,yy1,mm1,typelb,typelx,isxj,quanbu, currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}else {
							subList = sHelpor.SSXFC_List(AreaId, type,typefl,yy, mm,yy1,mm1, typelb, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}
					}
					else{
						if(isqcdl){
							subList = sHelpor.CQdlSelectfc2s(AreaId, type,typefl,yy, mm,yy1,mm1, typelb, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}else{
						subList = sHelpor.SXFC_List(AreaId, type,typefl,yy, mm,yy1,mm1, typelb, typelx, isxj,quanbu,currentPage++,pageSize, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
						}
					
					}
				} catch (JSONException e) {
					// On JSONException, subList is cleared, and message 0 is
					// still posted.
					subList = null;
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	/**
	 * 判断是否分页加载
	 */
	private void adjustShowLoadingMore() {
		// A whole number of pages means the last page was full. For example, 30 entries with
		// pageSize 15 keeps the load-more footer, while 37 entries removes it.
		if (list.size() %pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	// 点击列表子项
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(isqcdl){
				Intent intent = new Intent(context,ShowQgptQcdlDetails_tjActivity.class);
				intent.putExtra("FLAG_IS_FROM_QCDL",true);
				// The clicked position is one ahead of the list index, so position 1 opens
				// list.get(0).
				intent.putExtra("id", list.get(position -1).getId());
				intent.putExtra("phone", list.get(position -1).getTodoPhone());
				intent.putExtra("currentPage", currentPage);
				intent.putExtra("RegSate", list.get(position-1).getRegSate());
				startActivityForResult(intent, 0);
			}else{
			String state=list.get(position -1).getState();
			Intent intent;	 
			if(iswsfy||iswsfyayt){
				// In both wsfy modes, state "2" opens the item screen by LcID. Any other state
				// opens the wsfy info screen with its id, organization and list index.
				if("2".equals(state)){
					intent = new Intent(SXFCList.this,SXFCListItem.class);
					intent.putExtra("id", list.get(position -1).getLcID());
				}else{
					 intent = new Intent(SXFCList.this,ShowWsfyInfoActivity.class);
					intent.putExtra("state", list.get(position -1).getState());
					intent.putExtra("isfc", true);
					intent.putExtra("id", list.get(position -1).getId());
					intent.putExtra("orgid", list.get(position -1).getOrgid());
					intent.putExtra("isInvalid", list.get(position -1).getIsInvalid());
					intent.putExtra("point", position -1);
				}
				    
			}else{
				intent = new Intent(SXFCList.this,SXFCListItem.class);
				intent.putExtra("id", list.get(position -1).getId());
			}
			intent.putExtra("phone", list.get(position -1).getTodoPhone());
			intent.putExtra("currentPage", currentPage);
			intent.putExtra("RegSate", list.get(position-1).getRegSate());
			startActivity(intent);
			}
		}
	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			// Resetting to 1 makes the loader fetch page 1 again, and the refresh path in the
			// handler replaces list instead of appending.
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

	// 消息处理
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					// A refresh replaces list outright with the fetched page, or with an empty list
					// when that page is null.
					list = subList != null ? subList : new ArrayList<SthEntry>();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// A page shorter than pageSize, such as 8 of 15, is the last one, so the
					// footer set above is taken off again.
					if (subList != null && subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// The footer is removed here and put back by adjustShowLoadingMore only when
					// message 1 follows. An empty or failed page is reported only when it was page
					// 1 (currentPage now 2); an empty later page leaves the list unchanged.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null
							|| subList.size() == 0) {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// currentPage 2 means page 1 was just fetched, so list takes the page as is and
				// the switcher returns to show it. Later pages are appended.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else {
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				Toast.makeText(context, "查询数据为空",
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
}
