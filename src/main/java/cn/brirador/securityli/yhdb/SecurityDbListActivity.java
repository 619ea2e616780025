/*
 * Shows a searchable, paged to-do list that worker threads fetch with
 * SecurityDataHelper.getMatterDBList and hand to a main-thread handler. Every load, load-more
 * included, takes a new loadSeq number, and the handler ignores any result whose number is no
 * longer current. Message 0 carries page loads and either replaces or extends list. Message 1
 * carries the single reload that loadRsultData makes after a detail screen returns RESULT_OK,
 * replacing list with every row loaded so far. setCanLoadMore then enables load-more only when the
 * last batch was a non-empty multiple of pagesize.
 */
package cn.brirador.securityli.yhdb;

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
import cn.brirador.securityli.adapter.DbSthAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;

import java.util.List;

public class SecurityDbListActivity extends Activity {
	private Context context = this;
	private RecyclerView rv;
	private DbSthAdapter adapter;
	private EditText keyet;
	private MaterialRefreshLayout mater;
	private TitleBarInitHelper helper;
	private List<SecuritySth> list, sublist;
	/**
	 * page always holds the next page to request, because loaddata post-increments it.
	 */
	private int page = 1, pagesize = 20;
	private boolean isRefresh = false;
	private int loadSeq = 0;
	/**
	 * initUI overwrites orgid before any load. key stays null until the first search, so the first
	 * load sends a null key.
	 */
	private String orgid = "23", key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_db_list);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患待办", true, false);
		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a detail screen opened with request code 1 that returns RESULT_OK triggers the full
		// reload.
		if (resultCode == Activity.RESULT_OK && requestCode == 1)
			loadRsultData();
	}

	private void initUI() {
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		keyet = (EditText) findViewById(R.id.search_key);
		rv = (RecyclerView) findViewById(R.id.list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(linearLayoutManager);
		adapter = new DbSthAdapter();
		rv.setAdapter(adapter);
		helper.setLoadUi(0, "");
		loaddata();
	}

	private void addEvent() {
		findViewById(R.id.search_bt).setOnClickListener(searchClickListener);
		mater.setMaterialRefreshListener(refreshListener);
		adapter.setOnItemClickListener(listener);
	}

	/**
	 * 查询按钮点击事件
	 */
	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setClickable(false);
			if (v.getId() == R.id.search_bt) {
				helper.hideSoftInputView();
				// Only leading and trailing spaces are trimmed here.
				key = keyet.getText().toString().trim();
				helper.setLoadUi(0, "");
				// Resetting to page 1 plus the new sequence number in loaddata discards any result
				// still pending.
				page = 1;
				loaddata();
			}
			v.setClickable(true);
		}
	};

	/**
	 * 刷新事件
	 */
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
	/**
	 * 查看详情事件，返回结果请求码为 1
	 */
	DbSthAdapter.OnItemClickListener listener = new DbSthAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// position indexes list, the same list last handed to the adapter.
			startActivityForResult(new Intent(context, SecurityDbDetailActivity.class).putExtra("id", list.get(position).getMatterID()), 1);
		}
	};

	/**
	 * 加载数据
	 */
	private void loaddata() {
		// Pre-incremented on every call, so even a load-more invalidates any earlier pending
		// result.
		final int seq = ++loadSeq;
		final int p = page++;
		// Sent in arg2 only so a stale result can close the right indicator. A current result uses
		// the isRefresh field instead.
		final int refresh = isRefresh ? 1 : 0;
		final String k = key;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<SecuritySth> result = SecurityDataHelper.getInstance().getMatterDBList(orgid, k, pagesize, p);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();// 处理搜索查询结果和分页加载
			}
		}).start();
	}

	/**
	 * 数据处理消息回调
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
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
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// Only the newest load passes the sequence check, so page is that load's page
					// plus one. A value of 2 means page 1 was just fetched, for example by a
					// search, so the list is replaced.
					if (page == 2)
						list = sublist;
					else
						list.addAll(sublist);
					mater.finishRefreshLoadMore();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
			case 1:
				// A stale reload is dropped without touching any indicator.
				if (msg.arg1 != loadSeq) break;
				sublist = (List<SecuritySth>) msg.obj;
				helper.setLoadUi(1, "");
				list = sublist;
				adapter.setData(list);
				setCanLoadMore();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置能否加载更多
	 */
	private void setCanLoadMore() {
		int size;
		if (sublist == null)
			size = 0;
		else
			size = sublist.size();
		// After a reload asking for 60 rows, 60 returned keeps load-more on, while 57 turns it
		// off.
		if (size > 0 && size % pagesize == 0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}

	}

	/**
	 * 详情返回后重新加载已加载过的全部数据
	 */
	private void loadRsultData() {
		helper.setLoadUi(0, "");
		final int seq = ++loadSeq;
		// page is not advanced, so the next load-more continues after the rows already shown.
		final int p = page;
		final String k = key;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Asks for everything loaded so far as one page: with pages 1 to 3 loaded, page is
				// 4, so this requests 60 rows of page 1.
				List<SecuritySth> result = SecurityDataHelper.getInstance().getMatterDBList(orgid, k, pagesize * (p - 1), 1);
				handler.obtainMessage(1, seq, 0, result).sendToTarget();
			}
		}).start();
	}
}
