/*
 * Shows a paged, filterable list of entries from SecurityDataHelper.GetInfoList, with a type
 * picker and a keyword search. Each load runs on a worker thread. The thread captures the page,
 * the filter and a sequence number, then posts the result to the handler. The handler drops stale
 * replies, replaces or appends to the list, and decides whether load-more stays on.
 * Pull-to-refresh, the search button and a type choice all reset to page 1 first, while load-more
 * continues from the current page. Type names are fetched the first time the picker opens and then
 * kept in tlist.
 */
package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ScyjAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ScyjEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class SecurityScyjActivity extends Activity
{
	private Context context = this;
	private TitleBarInitHelper helper;
	private TextView typetv;
	private EditText keyet;

	private RecyclerView rv;
	private MaterialRefreshLayout mater;

	private ScyjAdapter adapter;
	/**
	 * Next page to request; loaddata reads it and moves it on by one.
	 */
	private int page = 1;
	private int pagesize = 20;
	private boolean isRefresh = false;
	/**
	 * Raised by every loaddata call; a reply is applied only if it carries the latest value.
	 */
	private int loadSeq = 0;
	private List<ScyjEntry> list;
	private List<ScyjEntry> sublist;
	/**
	 * "0" matches the id of the "all types" placeholder placed first in tlist.
	 */
	private String typeid = "0";
	private String key;
	private ProgressDialog dialog;
	private List<TypeEntry> tlist;

	private String orgid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_scyj_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("信息发布", true, false);
		initUI();
		addEvent();
	}

	private void initUI()
	{
		tlist = new ArrayList<TypeEntry>();
		tlist.add(new TypeEntry("0", "全部类型", ""));
		typetv = (TextView) findViewById(R.id.search_type);
		keyet = (EditText) findViewById(R.id.search_key);
		typetv.setText(tlist.get(0).getName());
		adapter = new ScyjAdapter();
		// Read once from shared preferences; an empty string is sent when the key is absent.
		orgid = helper.getSharedPreferences()
		.getString("Security_OrgId", "");
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		rv = (RecyclerView) findViewById(R.id.list);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		rv.setAdapter(adapter);
		helper.setLoadUi(0, "");
		// This first load runs with isRefresh false and page 1, so the handler takes the page == 2
		// branch and replaces the list instead of appending.
		loaddata();
	}

	private void addEvent()
	{
		typetv.setOnClickListener(l);
		findViewById(R.id.search_bt).setOnClickListener(l);
		mater.setMaterialRefreshListener(refreshListener);
		adapter.setOnItemClickListener(listener);
	}

	View.OnClickListener l = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			v.setClickable(false);
			int id = v.getId();
			if (id == R.id.search_type)
			{
				loadtype();
			} else if (id == R.id.search_bt)
			{
				key = keyet.getText().toString().trim();
				// Uses the type last chosen in the picker, so a search keeps the current type
				// filter along with the new keyword.
				typeid = tlist.get(typeindex).getId();
				isRefresh = true;
				page = 1;
				helper.setLoadUi(0, "");
				loaddata();
			}
			v.setClickable(true);
		}

	};

	ScyjAdapter.OnItemClickListener listener = new ScyjAdapter.OnItemClickListener()
	{
		@Override
		public void onItemClick(View v, int position)
		{
			// The extra key "id" is the one SecurityScyjDetailAct reads to fetch the detail.
			startActivity(new Intent(context,SecurityScyjDetailAct.class).putExtra("id", list.get(position).getId()));
		};
	};

	private MaterialRefreshListener refreshListener = new MaterialRefreshListener()
	{
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
		{
			isRefresh = true;
			page = 1;
			loaddata();
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
		{
			// page is not reset here, so the request uses the page left by the previous load.
			isRefresh = false;
			loaddata();
		}
	};

	private void loaddata()
	{
		// page++ runs before the worker thread starts, so by the time case 0 runs, page already
		// points past the page just loaded.
		final int seq = ++loadSeq;
		final int p = page++;
		final int refresh = isRefresh ? 1 : 0;
		// Key and type are copied so that later edits to the fields do not change a request
		// already in flight.
		final String k = key, t = typeid;
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				List<ScyjEntry> result = SecurityDataHelper.getInstance().GetInfoList(orgid,
						k, t, "1", p, pagesize);
				// arg1 carries the sequence number and arg2 whether this was a refresh, so a stale
				// reply can still close the right indicator.
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			}
		}).start();
	}

	private void loadtype()
	{
		dialog = new ProgressDialog(context, 3);
		dialog.setMessage("正在获取数据,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// If only the placeholder is present, the types have not been fetched yet; later
				// opens reuse the stored list. An empty or null result leaves only the
				// placeholder, so the next open tries again.
				if (tlist.size() <= 1)
				{
					List<TypeEntry> l = SecurityDataHelper.getInstance()
							.GetInfoType();
					int s = l == null ? 0 : l.size();
					if (s > 0)
					{
						tlist.addAll(l);
					}
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private int typeindex = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				if (msg.arg1 != loadSeq)
				{
					// A newer load took over; only end this one's refresh or load-more state.
					if (msg.arg2 == 1)
					{
						mater.finishRefresh();
					} else
					{
						mater.finishRefreshLoadMore();
					}
					break;
				}
				sublist = (List<ScyjEntry>) msg.obj;
				helper.setLoadUi(1, "");
				// The current isRefresh field is safe to use here: every path that changes it also
				// calls loaddata, so a matching arg1 means it still holds this request's value.
				if (isRefresh)
				{
					list = sublist;
					mater.finishRefresh();
				} else
				{
					// page == 2 means page 1 was the one just loaded, so the list is replaced.
					if (page == 2)
					{
						list = sublist;
					} else
					{
						list.addAll(sublist);
					}
					mater.finishRefreshLoadMore();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
			case 1:
				dialog.dismiss();
				ChoiceTypeDialog ydialog = new ChoiceTypeDialog(context,handler,2);
				ydialog.showDialog("请选择预警类型", typetv, tlist);
				break;
			case 2:
				// msg.obj must be an Integer index into tlist; it is kept so a later search reuses
				// the same type.
				typeindex = (Integer) msg.obj;
				helper.setLoadUi(0, "");
				typeid = tlist.get(typeindex).getId();
				isRefresh = true;
				page = 1;
				helper.setLoadUi(0, "");
				loaddata();
				break;
			}
		}
	};

	private void setCanLoadMore()
	{
		int size = sublist == null ? 0 : sublist.size();
		// Load-more stays on only when the last reply was a full page. With pagesize 20, a reply
		// of 20 or 40 items turns it on, while 13 or 0 items turn it off.
		if (size > 0 && size % pagesize == 0)
			mater.setLoadMore(true);
		else
			mater.setLoadMore(false);
	}
}
