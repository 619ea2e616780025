/*
 * Shows a paged, searchable list of records in a RecyclerView. The records are fetched for the
 * stored organisation id on worker threads, and the results reach the main thread through a
 * Handler. Pull-to-refresh, load-more and the search button all call loaddata, which requests one
 * page and advances page. Each request takes a new loadSeq value, so only the newest reply changes
 * the list. Tapping a row opens a detail screen, and an OK return reloads every row shown so far
 * in a single request.
 */
package cn.brirador.securityli.yhgd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brirador.frame.ProgressHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.GdSthAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;

import java.util.List;

public class SecurityGdListFragment extends Fragment {
	
	private Context context;
	private ProgressHelper helper ;
	private GdSthAdapter adapter;
	/**
	 * sublist holds the latest reply and list holds the rows given to the adapter; load-more
	 * appends the reply to list.
	 */
	private List<SecuritySth> sublist,list;
	/**
	 * page is the next page number to request, one above the page last asked for.
	 */
	private int page = 1,pagesize = 20;
	private boolean isRefresh = false;
	/**
	 * Every request increments this and sends it back in arg1, and the handler ignores replies
	 * whose number no longer matches.
	 */
	private int loadSeq = 0;
	private String key,orgid = "23";
	private EditText keyet;
	private RecyclerView rv;
	private MaterialRefreshLayout mater;
	
	public static SecurityGdListFragment getInstance() {
		
		SecurityGdListFragment fragment = new SecurityGdListFragment();
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.security_sxgz_list, container, false);
		helper = new ProgressHelper(context, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initUI(view);
		addEvent(view);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1 is the one the row click uses, so only an OK return from that detail
		// screen reloads the list.
		if(resultCode == Activity.RESULT_OK&&requestCode==1) {
			
			loadRsultData();
		}
	}
	
	private void initUI(View v) {
		
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		
		mater = (MaterialRefreshLayout)v.findViewById(R.id.mater);
		keyet = (EditText)v.findViewById(R.id.search_key);
		rv = (RecyclerView)v.findViewById(R.id.list);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		adapter = new GdSthAdapter();
		rv.setAdapter(adapter);
		
		helper.setLoadUi(0,"");
		loaddata();
		
	}

	private void addEvent(View v) {
		
		v.findViewById(R.id.search_bt).setOnClickListener(searchClickListener);
		mater.setMaterialRefreshListener(refreshListener);
		adapter.setOnItemClickListener(listener);
	}
	
	/**
	 * Reads list at the tapped position, so list must hold the same rows the adapter shows; the
	 * four fields go to the detail screen as extras.
	 */
	GdSthAdapter.OnItemClickListener listener = new GdSthAdapter.OnItemClickListener() {
		
		@Override
		public void onItemClick(View v, int position) {
			
			startActivityForResult(new Intent(context,SecurityGdDetailActivity.class)
			.putExtra("id", list.get(position).getMatterID())
			.putExtra("status", list.get(position).getRegState())
			.putExtra("myd", list.get(position).getQzRmak())
			.putExtra("BjDay", list.get(position).getBlDays()),1);
			
		}
	};
	
	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
		
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			
			// With page back at 1, loaddata fetches the first page, and isRefresh makes the
			// handler replace the list instead of appending to it.
			isRefresh = true;
			page = 1;
			loaddata();
		}
		
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			
			// page is not reset, so this asks for the page after the last one loaded.
			isRefresh = false;
			loaddata();
		}
	};
	
	private void loaddata() {
		
		final int seq = ++loadSeq;
		final int p = page++;
		final int refresh = isRefresh ? 1 : 0;
		final String k = key;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Runs off the main thread. page was sent and then increased before it started, so
				// after the first page loads page is 2, and it always sits one above the last page
				// requested.
				List<SecuritySth> result = SecurityDataHelper.getInstance().getSxgdList(orgid,k,pagesize,p);
				// what 0 marks a page load, arg1 carries the sequence number, and arg2 records
				// whether the load began as a pull refresh.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
		
	}
	
	private void loadRsultData() {
		
		helper.setLoadUi(0,"");
		
		final int seq = ++loadSeq;
		// Asks for every row loaded so far as one first page: with page at 3 after two loads, rows
		// is 20*2 = 40, and the request is 40 rows of page 1.
		final int rows = pagesize*(page-1);
		final String k = key;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				List<SecuritySth> result = SecurityDataHelper.getInstance().getSxgdList(orgid,k,rows,1);
				// what 1 marks this full reload; arg2 is 0 because it never comes from a pull
				// refresh.
				handler.obtainMessage(1, seq, 0, result).sendToTarget();
			}
		}).start();
		
	}
	
	
	
	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			v.setClickable(false);
			
			if(v.getId()==R.id.search_bt) {
				
				helper.hideSoftInputView();
				// Kept in key so later refresh and load-more requests reuse this search term; page
				// returns to 1 so the reply replaces the list.
				key = keyet.getText().toString().trim();
				helper.setLoadUi(0,"");
				page = 1;
				loaddata();
			}
			
			v.setClickable(true);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.arg1 != loadSeq) {
				// A newer load took over; only end this one's refresh or load-more state.
				if (msg.what == 0 && msg.arg2 == 1) {
					mater.finishRefresh();
				} else if (msg.what == 0) {
					mater.finishRefreshLoadMore();
				}
				return;
			}
			sublist = (List<SecuritySth>) msg.obj;
			
			switch (msg.what) {
			case 0:
				
				helper.setLoadUi(1,"");
				
				if(isRefresh) {
					
					list = sublist;
					mater.finishRefresh();
				} else {
					//加载下页则不用刷新以前的数据
					if(page == 2) {
						// page was advanced when the request went out, so page 2 here means page 1
						// came back, as after a search, and it replaces the list; later pages are
						// appended.
						list = sublist;
					} else {
						list.addAll(sublist);
					}
					
					
					mater.finishRefreshLoadMore();
				}
				
				adapter.setData(list);
				setCanLoadMore();
				break;
				
			case 1:
				
				helper.setLoadUi(1,"");
				list = sublist;
				adapter.setData(list);
				setCanLoadMore();
				break;
			}
		
		}
	};
	
	/**
	 * Enables load-more only when the last reply was non-empty and a whole multiple of pagesize:
	 * 20 rows turn it on, while 13 or 0 turn it off. A full reload of 40 rows keeps it on, since
	 * 40 % 20 == 0.
	 */
	private void setCanLoadMore() {
		
		int size = sublist==null?0:sublist.size();
		
		if (size>0&&size%pagesize==0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}
	}
}
