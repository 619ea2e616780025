/*
 * Shows the paged list of hidden-danger matters to archive, with keyword search, pull-to-refresh
 * and load-more. Each fetch runs on a worker thread, stamps its result with the loadSeq value
 * taken when it started, and posts it to the handler, which drops results from superseded loads.
 * page holds the next page number: loaddata fetches one page and replaces or appends it.
 * loadRsultData refetches every loaded row in one request after the detail screen returns
 * RESULT_OK.
 */
package cn.brirador.securityli.yhgd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.GdSthAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;

import java.util.List;

/**
 * 一户一档：隐患归档
 */
public class SecurityGdListActivity extends Activity {

	private Context context = this;
	/**
	 * page is the next page to fetch; loaddata advances it when the request starts.
	 */
	private int page = 1, pagesize = 20;
	private boolean isRefresh = false;
	/**
	 * Raised by every fetch; the handler ignores results whose stamp is older than the current
	 * value.
	 */
	private int loadSeq = 0;
	private String key;
	private List<SecuritySth> list,sublist;
	private TitleBarInitHelper helper;
	private String orgid = "23";
	
	private EditText keyet;
	
	private MaterialRefreshLayout mater;
	private RecyclerView rv;
	private GdSthAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_db_list);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患归档", true, false);
		
		initUI();
		addEvent();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			// 有变化重新请求一下接口
			loadRsultData();
		}
	}
	private void initUI() {
		// Replaces the default with the stored org id, or "" when none is stored.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		keyet = (EditText) findViewById(R.id.search_key);
		
		rv = (RecyclerView) findViewById(R.id.list);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		
		adapter = new GdSthAdapter();
		rv.setAdapter(adapter);
		
		helper.setLoadUi(0, "");
		loaddata();
	}

	private void addEvent(){
		findViewById(R.id.search_bt).setOnClickListener(clickListener);
		
		mater.setMaterialRefreshListener(refreshListener);
		adapter.setOnItemClickListener(listener);
	}
	
	private void loaddata(){
		// Example: on the first load page is 1, so p is 1 and page becomes 2, which the handler
		// reads as a first page. A later load-more sends p 2 and appends. arg2 carries the refresh
		// flag so a stale result ends the right indicator.
		final int seq = ++loadSeq;
		final int p = page++;
		final int refresh = isRefresh ? 1 : 0;
		final String k = key;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<SecuritySth> result = SecurityDataHelper.getInstance().getSxgdList(orgid, k, pagesize, p);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}
	
	// 每次增、删、改后从第一页起重新加载已加载的数据
	private void loadRsultData() {
		helper.setLoadUi(0, "");
		final int seq = ++loadSeq;
		final int p = page;
		final String k = key;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Fetches the loaded rows as page 1 with size pagesize*(p-1). After pages 1 and 2,
				// page is 3, so one request asks for 40 rows. page is left unchanged, so the next
				// load-more continues at page 3.
				List<SecuritySth> result = SecurityDataHelper.getInstance().getSxgdList(orgid, k, pagesize*(p-1), 1);
				handler.obtainMessage(1, seq, 0, result).sendToTarget();
			}
		}).start();
	}
	
	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = true;
			page = 1;
			loaddata();
		}
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = false;
			loaddata();
		}
	};
	
	private void setCanLoadMore(){
		int len = sublist != null ? sublist.size():0;
		// A full last page suggests more rows. A count of 20 or 40 enables load-more; 13 or 0
		// disables it.
		if (len > 0 && len % pagesize == 0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.setClickable(false);
			switch (v.getId()) {
			case R.id.search_bt:
				helper.hideSoftInputView();
				key = keyet.getText().toString().trim();
				helper.setLoadUi(0, "");
				// Resetting page to 1 makes the handler replace the list instead of appending to
				// it.
				page = 1;
				loaddata();
				break;
			default:
				break;
			}
			v.setClickable(true);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 0:
				if (msg.arg1 != loadSeq) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) mater.finishRefresh();
					else mater.finishRefreshLoadMore();
					break;
				}
				sublist = (List<SecuritySth>) msg.obj;
				helper.setLoadUi(1, "");
				// isRefresh is read when the result arrives, not captured with the request.
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// page 2 means the request was for page 1, so the list is replaced.
					if(page ==2) list = sublist;
					else list.addAll(sublist);
					mater.finishRefreshLoadMore();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
				
			case 1: {
				// Stale reload results are dropped; the newer load updates the list.
				if (msg.arg1 != loadSeq) break;
				sublist = (List<SecuritySth>) msg.obj;
				helper.setLoadUi(1, "");
				list = sublist;
				adapter.setData(list);
				setCanLoadMore();
				}
				break;
			default:
				break;
			}
		};
	};
	
	GdSthAdapter.OnItemClickListener listener = new GdSthAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// The extra keys match what SecurityGdDetailActivity reads. Request code 1 is the one
			// onActivityResult checks before reloading.
			startActivityForResult(new Intent(context, SecurityGdDetailActivity.class)
					.putExtra("id", list.get(position).getMatterID())
					.putExtra("status", list.get(position).getRegState())
					.putExtra("myd", list.get(position).getQzRmak())
					.putExtra("BjDay", list.get(position).getBlDays()), 1);
		}
	};
}
