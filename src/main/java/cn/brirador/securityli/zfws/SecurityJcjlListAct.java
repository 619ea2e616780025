/*
 * Shows one enterprise's safety inspection records as a paged list, filtered by an optional start
 * and end date. Pages are fetched on worker threads through SecurityDataHelper and handed back to
 * the main thread through the Handler. Each message carries a sequence number, so only the newest
 * request changes the list. The shared page counter always points at the next page to fetch. A
 * result from a create screen reloads every row loaded so far in one request. Contact details are
 * fetched separately and forwarded to those create screens.
 */
package cn.brirador.securityli.zfws;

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
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.YhjcjlAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.YhjcjlEntry;
import cn.brirador.securityli.utils.ChoiceWindow;
import cn.brirador.securityli.utils.FlagHelpor;

import java.io.Serializable;
import java.util.List;

/**
 * 安全检查记录 - 列表数据
 *
 */
public class SecurityJcjlListAct extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;

	private MaterialRefreshLayout mater;
	private TextView sdtv, edtv;
	private RecyclerView rv;
	/**
	 * page is the next page to request, so once pages 1..n are loaded it equals n+1; pagesize is
	 * both the request size and the full-page test in setCanLoadMore.
	 */
	private int page = 1, pagesize = 20;
	private String begindate, enddate, areaid, qyname, state;
	private boolean isRefresh = false;
	/**
	 * Incremented by every list request; a reply whose number no longer matches came from an older
	 * request.
	 */
	private int loadSeq = 0;
	private List<YhjcjlEntry> list, sublist;
	private YhjcjlAdapter adapter;

	private ChoiceWindow window;
	private String address = "", contacts = "", contactNum = "";
	private String[] infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_yhjcjl_list);
		helper = new TitleBarInitHelper(context);
		// Role 17 gets no right-hand button, so it never opens the window for creating a record or
		// plan.
		if (helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0) == 17) {
			helper.setTitleBarStyle("安全检查记录", true, false);
		}else {
			helper.setTitleBarStyle("安全检查记录", true, true);
			helper.setTitleBarRight("新增", 0);
		}
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retried on each resume until the contact info arrives, because a failed fetch leaves
		// infos null.
		if (infos == null)
			loadInfos();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both create screens are started with request code 1, so either one returning OK reloads
		// the list.
		if (resultCode == RESULT_OK && requestCode == 1) {
			helper.setLoadUi(0, "");
			loadRefushdata();
		}
	}

	private void initUI() {
		areaid = getIntent().getStringExtra("qyid");
		qyname = getIntent().getStringExtra("qyname");
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		rv = (RecyclerView) findViewById(R.id.list);
		sdtv = (TextView) findViewById(R.id.start_time);
		edtv = (TextView) findViewById(R.id.end_time);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		adapter = new YhjcjlAdapter();
		rv.setAdapter(adapter);
		helper.setLoadUi(0, "");
		window = new ChoiceWindow(context);
		loaddata();
	}

	private void addEvent() {
		findViewById(R.id.search_bt).setOnClickListener(viewClickListener);
		mater.setMaterialRefreshListener(refreshListener);
		helper.setTitleBarClickListener(clickListener);
		adapter.setOnItemClickListener(itemClickListener);
		sdtv.setOnClickListener(viewClickListener);
		edtv.setOnClickListener(viewClickListener);
		window.setClickListener(windowClickListener);
	}

	private void loaddata() {
		// The values are captured before the thread starts, so later clicks cannot change the
		// parameters of a request already running.
		final int seq = ++loadSeq;
		// The post-increment sends the current page and advances the counter, e.g. page 1 is
		// requested and page becomes 2.
		final int p = page++;
		// Sent as arg2, so a stale reply still knows which indicator to stop.
		final int refresh = isRefresh ? 1 : 0;
		final String bd = begindate, ed = enddate, st = state;
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<YhjcjlEntry> result = SecurityDataHelper.getInstance().EnterpriseList2(areaid, bd, ed, st, p,
						pagesize);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}

	private void loadRefushdata() {
		final int seq = ++loadSeq;
		// Covers every row loaded so far as a single page, e.g. after pages 1 to 3 page is 4, so
		// rows is 60 and page 1 of size 60 is requested; page itself is left unchanged.
		final int rows = (page - 1) * pagesize;
		final String bd = begindate, ed = enddate, st = state;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<YhjcjlEntry> result = SecurityDataHelper.getInstance().EnterpriseList2(areaid, bd, ed, st, 1,
						rows);
				handler.obtainMessage(1, seq, 0, result).sendToTarget();
			}
		}).start();
	}

	private void loadInfos() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				infos = SecurityDataHelper.getInstance().GetEnterpriseInfo(areaid);
				if (infos != null) {
					// Indexes 0 to 2 are read as address, contact person and phone, so the array
					// must have at least three entries.
					address = infos[0];
					contacts = infos[1];
					contactNum = infos[2];
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.arg1 != loadSeq) {
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1) {
						mater.finishRefresh();
					} else {
						mater.finishRefreshLoadMore();
					}
					break;
				}
				sublist = (List<YhjcjlEntry>) msg.obj;
				helper.setLoadUi(1, "");
				// isRefresh is read now rather than taken from arg2, but the sequence check above
				// means it still belongs to this request.
				if (isRefresh) {
					list = sublist;
					mater.finishRefresh();
				} else {
					// page equals 2 right after page 1 was fetched, as after a search, so the list
					// is replaced instead of appended to.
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
				if (msg.arg1 != loadSeq) {
					break;
				}
				sublist = (List<YhjcjlEntry>) msg.obj;
				helper.setLoadUi(1, "");
				// The reload already holds every row the user had loaded, so it replaces the list
				// outright.
				list = sublist;
				mater.finishRefresh();
				adapter.setData(list);
				setCanLoadMore();
				break;
			default:
				break;
			}
		};
	};

	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = true;
			// Resetting page and setting isRefresh makes the reply replace the list with page 1.
			page = 1;
			loaddata();
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = false;
			loaddata();
		}
	};

	private void setCanLoadMore() {
		int size = 0;
		if (sublist == null)
			size = 0;
		else
			size = sublist.size();
		// Load-more stays on only when the last batch was a non-empty multiple of pagesize: 20 or
		// 60 rows keep it on, while 13 or 0 rows switch it off.
		if (size > 0 && size % pagesize == 0)
			mater.setLoadMore(true);
		else
			mater.setLoadMore(false);
	}

	YhjcjlAdapter.OnItemClickListener itemClickListener = new YhjcjlAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// The entry is passed as Serializable, so YhjcjlEntry must implement it or putExtra
			// fails at runtime.
			startActivity(new Intent(context, SecurityJclcAct.class)
					.putExtra("entry", (Serializable) list.get(position)).putExtra("qyid", areaid)
					.putExtra("qyname", qyname));
		}
	};

	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {
		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			finish();
		}

		@Override
		public void onRightClick(TitleBarInitHelper helper, View v) {
			// 选择新增现场检查/检查计划
			window.show(v);
		}
	};

	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setClickable(false);
			if (v.getId() == R.id.search_bt) {
				helper.hideSoftInputView();
				// The dates are read when the user searches, and page is reset so the reply
				// replaces the list.
				begindate = sdtv.getText().toString().trim();
				enddate = edtv.getText().toString().trim();
				helper.setLoadUi(0, "");
				page = 1;
				loaddata();
			} else if (v.getId() == R.id.start_time) {
				FlagHelpor.doSetDateDialog(context, sdtv, true, edtv, false);
			} else if (v.getId() == R.id.end_time) {
				FlagHelpor.doSetDateDialog(context, edtv, true, sdtv, true);
			}
			v.setClickable(true);
		}
	};
	// 选择新增现场检查/计划
	ChoiceWindow.OnWindowClickListener windowClickListener = new ChoiceWindow.OnWindowClickListener() {
		// The address and contact values are still empty if loadInfos has not finished yet.
		@Override
		public void xcjcjl() {
			// 新增现场检查,跳转填写信息页面
			startActivityForResult(
					new Intent(context, SecurityXcjlAct.class).putExtra("qyid", areaid).putExtra("qyname", qyname)
							.putExtra("address", address).putExtra("contacts", contacts).putExtra("contactNum", contactNum),
					1);
		}

		@Override
		public void xcjcfa() {
			// 新增检查计划,跳转填写信息页面
			startActivityForResult(
					new Intent(context, SecurityXcfaAct.class).putExtra("qyid", areaid).putExtra("qyname", qyname)
							.putExtra("address", address).putExtra("contacts", contacts).putExtra("contactNum", contactNum),
					1);
		}
	};
}
