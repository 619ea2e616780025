/*
 * Lists online reports page by page for the organisation id stored in preferences, filtered by
 * keyword, date range and state. Every load goes through loaddata, which snapshots the filters,
 * bumps page and loadSeq, and fetches on a worker thread. The handler drops results from any
 * superseded load, then replaces or extends the list and decides whether more pages may be loaded.
 * Search, refresh and a successful return from a detail screen all restart at page 1.
 */
package cn.brirador.securityli.qzfy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QzDbSthAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.List;

/**
 * 网上反映(群众上报隐患)列表: 按关键字、上报时间段、处理状态查询, 点击查看详情并办结或转办
 */
public class SecurityQzfyListActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	private MaterialRefreshLayout mater;
	private EditText keyet;
	private RecyclerView rv;
	private QzDbSthAdapter adapter;
	private List<SecuritySth> list, sublist;
	/**
	 * page names the next page to ask for, because loaddata post-increments it when it starts a
	 * request.
	 */
	private int page = 1, pagesize = 20;
	private boolean isRefresh = false;
	/** 加载序号, 只处理最近一次加载的结果 */
	private int loadSeq = 0;
	private String orgid, key = "", begindate = "", enddate = "";
	/** 处理状态: 0 未处理, 1 已处理 */
	private String state = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_qzfy_list);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("网上反映", true, true);
		helper.setTitleBarRight("筛选", 0);
		// Read once at creation; an empty default is still sent as the organisation filter.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		keyet = (EditText) findViewById(R.id.search_key);
		rv = (RecyclerView) findViewById(R.id.list);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		adapter = new QzDbSthAdapter();
		rv.setAdapter(adapter);
		addEvent();
		helper.setLoadUi(0, "");
		loaddata();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情中办结或转办后重新加载
		if (resultCode == RESULT_OK && requestCode == 1) {
			// Request code 1 comes only from the row click below; a successful return restarts the
			// search at page 1.
			search();
		}
	}

	private void addEvent() {
		findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.hideSoftInputView();
				key = keyet.getText().toString().trim();
				search();
			}
		});
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper inithelp, View v) {
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper inithelp, View v) {
				showSearchDialog();
			}
		});
		mater.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				isRefresh = true;
				// A pull-down refresh restarts at page 1 and, with isRefresh set, replaces the
				// list when the result arrives.
				page = 1;
				loaddata();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Load-more leaves page as it is, so it asks for the page after the last one
				// requested.
				isRefresh = false;
				loaddata();
			}
		});
		adapter.setOnItemClickListener(new QzDbSthAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Passes the current state filter along with the two ids of the tapped row.
				startActivityForResult(new Intent(context, SecurityQzfyDetailActivity.class)
						.putExtra("id", list.get(position).getMatterID())
						.putExtra("wsfyid", list.get(position).getWsfyID()).putExtra("status", state), 1);
			}
		});
	}

	/** 条件筛选: 上报起止时间与处理状态 */
	@SuppressLint("InflateParams")
	private void showSearchDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.security_qzfy_search, null);
		final TextView start = (TextView) view.findViewById(R.id.search_start);
		final TextView end = (TextView) view.findViewById(R.id.search_end);
		final RadioButton ing = (RadioButton) view.findViewById(R.id.search_ing_status);
		final RadioButton finish = (RadioButton) view.findViewById(R.id.search_finish_status);
		start.setText(begindate);
		end.setText(enddate);
		// The dialog opens on the applied filters. Edits, including reset, change only its widgets
		// until OK is pressed.
		ing.setChecked("0".equals(state));
		finish.setChecked("1".equals(state));
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.search_start) {
					FlagHelpor.doSetDateDialog(context, start);
				} else if (v.getId() == R.id.search_end) {
					FlagHelpor.doSetDateDialog(context, end);
				} else if (v.getId() == R.id.search_cz_bt) {
					start.setText("");
					end.setText("");
					ing.setChecked(true);
				} else if (v.getId() == R.id.search_ok_bt) {
					begindate = start.getText().toString();
					enddate = end.getText().toString();
					// Unless the finish button is checked, the state becomes "0".
					state = finish.isChecked() ? "1" : "0";
					dialog.dismiss();
					search();
				}
			}
		};
		start.setOnClickListener(l);
		end.setOnClickListener(l);
		view.findViewById(R.id.search_cz_bt).setOnClickListener(l);
		view.findViewById(R.id.search_ok_bt).setOnClickListener(l);
	}

	private void search() {
		helper.setLoadUi(0, "");
		// Clears isRefresh so the result takes the page-2 replace branch and ends the load-more
		// state instead.
		isRefresh = false;
		page = 1;
		loaddata();
	}

	private void loaddata() {
		final int p = page++;
		final int seq = ++loadSeq;
		final int refresh = isRefresh ? 1 : 0;
		// Snapshot of the filters, so a change made while the request runs does not alter it.
		final String k = key, bd = begindate, ed = enddate, st = state;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<SecuritySth> data = SecurityDataHelper.getInstance().getWsfyList(orgid, k, bd, ed, st, pagesize,
						p);
				// arg1 carries the load sequence and arg2 whether it was a refresh, so a late
				// reply can be matched and closed.
				handler.sendMessage(handler.obtainMessage(0, seq, refresh, data));
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Example: a search starts load 5, the user searches again and load 6 starts. When
				// load 5's reply arrives, loadSeq is 6, so its data is dropped and only its
				// spinner is stopped.
				if (msg.arg1 != loadSeq) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) {
						mater.finishRefresh();
					} else {
						mater.finishRefreshLoadMore();
					}
					return;
				}
				sublist = (List<SecuritySth>) msg.obj;
				helper.setLoadUi(1, "");
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// page 为2时是第一页, 替换列表; 之后追加
					if (page == 2) {
						list = sublist;
					} else {
						list.addAll(sublist);
					}
					mater.finishRefreshLoadMore();
				}
				adapter.setData(list, state);
				// Load-more stays on only when the reply is a non-empty whole number of pages: 20
				// rows enable it, 7 or 0 rows turn it off.
				mater.setLoadMore(sublist.size() > 0 && sublist.size() % pagesize == 0);
			}
		}
	};
}
