/*
 * Lists enterprises in the area whose id arrives in the "orgid" extra, with keyword search,
 * pull-to-refresh and load-more paging. Each load calls GetQiYeList on a new thread and posts the
 * page, tagged with a sequence number, to the main-thread handler. The handler ignores all but the
 * newest load and replaces or extends list. A row tap opens SecurityQyaqjcActivity, and the
 * adapter's detail button opens SecurityQyDetailActivity; both pass the row's id as "orgid".
 */
package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QyAjAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * <b>企业列表Activity:</b><br>
 * 功用说明：安全管理-企业的列表显示Activity类
 */
public class SecurityQJQyListActivity extends Activity {
	private TitleBarInitHelper helper;
	private Context context = this;

	private ListView lv;
	private QyAjAdapter adapter;
	private MaterialRefreshLayout mater;
	private EditText keyet;

	private int pagesize = 20;
	private int page = 1;
	/**
	 * key stays null until the first search, so the initial load sends a null keyword; areaId is
	 * read once from the intent.
	 */
	private String key, areaId;
	private boolean isRefresh = false;
	/**
	 * Bumped by each loaddata call; only a result carrying the current value is shown.
	 */
	private int loadSeq = 0;
	/**
	 * list is what the adapter shows and what positions index into; sublist is the latest page
	 * received.
	 */
	private List<TypeEntry> list, sublist;

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
			// The list position indexes list directly, so list must match the rows the adapter
			// shows.
			context.startActivity(new Intent(context,
				SecurityQyaqjcActivity.class).putExtra("orgid",
				list.get(position).getId()));
		}
	};

	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// 刷新数据
			isRefresh = true;
			// Page 1 is requested and its rows replace the list.
			page = 1;
			loaddata();
		}

		@Override
		public void onRefreshLoadMore(
				MaterialRefreshLayout materialRefreshLayout) {
			// 加载更多
			isRefresh = false;
			loaddata();
		}
	};

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clickability is toggled within this call; loaddata only starts a thread, so the view
			// is clickable again at once.
			v.setClickable(false);
			if (v.getId() == R.id.search_bt) {
				helper.hideSoftInputView();
				// Leading and trailing blanks are trimmed; inner ones stay.
				key = keyet.getText().toString().trim();
				helper.setLoadUi(0, ""); // 搜索
				page = 1;
				loaddata();
			}
			v.setClickable(true);
		}
	};

	private QyAjAdapter.OnClickDetailListener delistener = new QyAjAdapter.OnClickDetailListener() {

		@Override
		public void onDetailClick(View v, int position) {
			context.startActivity(new Intent(context,
					SecurityQyDetailActivity.class).putExtra("orgid",
							list.get(position).getId()).putExtra(
									"name", list.get(position).getName()));
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:// 加载成功
				// arg1 is the load's tag, and arg2 is 1 when that load was a pull-to-refresh.
				if (msg.arg1 != loadSeq) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) {
						mater.finishRefresh();
					} else {
						mater.finishRefreshLoadMore();
					}
					break;
				}
				sublist = (List<TypeEntry>) msg.obj;
				helper.setLoadUi(1,
						"");
				// isRefresh is not cleared here, so it stays true until a load-more; while it is
				// true, each result replaces the list.
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// page is already one past the requested page, so 2 means page 1 arrived and
					// replaces the rows.
					if (page == 2) {
						list = sublist;
					} else {
						list.addAll(sublist);
					}
					mater.finishRefreshLoadMore();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_ajqylist_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("企业列表", true, false);
		initUI();
		addEvent();
	}

	private void initUI() {
		helper.setLoadUi(0, ""); // 显示数据在线加载
		areaId = getIntent().getStringExtra("orgid");
		lv = (ListView) findViewById(R.id.lv_qyaqjc_list);
		mater = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
		keyet = (EditText) findViewById(R.id.et_search);
		adapter = new QyAjAdapter(context);
		lv.setAdapter(adapter);
		// The first load starts here, before addEvent wires the listeners; its result only touches
		// the adapter and refresh layout, which already exist.
		loaddata();
	}

	private void addEvent() {
		lv.setOnItemClickListener(listener);
		findViewById(R.id.search_bt).setOnClickListener(l);
		mater.setMaterialRefreshListener(refreshListener);
		adapter.setOnClickDetailListener(delistener);
	}

	private void loaddata() {
		// Takes the page to request and advances page for the next call.
		final int reqPage = page++;
		final int seq = ++loadSeq;
		final int refresh = isRefresh ? 1 : 0;
		// The keyword is copied now, so a search typed later does not alter this request.
		final String reqKey = key;
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<TypeEntry> result = SecurityDataHelper.getInstance().GetQiYeList(areaId,
						reqKey, pagesize, reqPage);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}

	private void setCanLoadMore() {
		int size_temp = 0;
		if (sublist == null) {
			size_temp = 0;
		} else {
			size_temp = sublist.size();
		}
		// A full page (20 of 20) keeps load-more on; a short or empty page turns it off.
		if (size_temp > 0 && size_temp % pagesize == 0) {
			mater.setLoadMore(true);
		} else {
			mater.setLoadMore(false);
		}
	}

}
