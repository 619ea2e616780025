/*
 * Shows the child columns of one parent column in a pull-to-refresh list and opens the matching
 * screen when a row is tapped. onCreate reads the "id" and "title" extras, and initUI starts a
 * background fetch that stores the result in the shared list field and posts message 0 to the
 * main-thread handler. The handler ends the refresh or load-more state, hands the list to the
 * adapter, and posts message 1 to show a toast when nothing came back. Pull-to-refresh and
 * load-more both re-run the same fetch for the same code and differ only in the isPullRefresh
 * flag.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsview.DragListView;

import java.util.List;

public class YktItemColumListActivity extends ShowModelQgptActivity {
	private String code, name = "";
	private DragListView dl;
	private List<Cloumn> list;
	private YktItemColumAdapter adapter;
	private Context context = this;
	/**
	 * Set by the refresh listener before each load, so the handler knows which completion call to
	 * make on the list view.
	 */
	private boolean isPullRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_colum_layout);
		code = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("title");
		// Newline characters in the passed title are stripped so it fits on one title-bar line.
		doSetTitleBar(true, StringUtils.replaceStr(name, "\n", ""), false);
		initUI();
		addEvent();
	}

	private void initUI() {
		dl = (DragListView) findViewById(R.id.colum_list);
		adapter = new YktItemColumAdapter(context);
		dl.setAdapter(adapter);
		setUI(0, "");
		loadData();
	}

	private void addEvent() {
		dl.setOnRefreshListener(RefreshListener);
		dl.setOnItemClickListener(listener);
	}

	DragListView.OnRefreshLoadingMoreListener RefreshListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			isPullRefresh = true;
			loadData();
		}

		@Override
		public void onLoadMore() {
			isPullRefresh = false;
			loadData();
		}
	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Every read subtracts one from position, so the first data row, at list-view position
			// 1, maps to list index 0.
			String iscolumn = list.get(position - 1).getIscolumn();
			String isdrama = list.get(position - 1).getIsdrama();
			String id2 = list.get(position - 1).getCode();
			String title = list.get(position - 1).getName();
			// A row with iscolumn "1" opens the item list with type "1". Otherwise, isdrama "0"
			// opens the item list with type "0", and any other isdrama value opens another column
			// list.
			if ("1".equals(iscolumn)) {
				startActivity(new Intent(context, YktTypeItemList.class).putExtra("id", id2).putExtra("title", title).putExtra("type", "1"));
			} else {
				if ("0".equals(isdrama)) {
					startActivity(new Intent(context, YktTypeItemList.class).putExtra("id", id2).putExtra("title", title).putExtra("type", "0"));
				} else {
					startActivity(new Intent(context, YktColumListActivity.class).putExtra("id", id2).putExtra("title", title));
				}
			}
		}
	};

	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				// The list field is written on this worker thread and read on the main thread only
				// after message 0 arrives, so the message must be sent after the assignment.
				list = YktDataHelper.getInitail().getCloumnByF(code);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1, "");
				// A null result counts as size 0, so the empty-data toast appears both for an
				// empty list and for a null one.
				int size = list == null ? 0 : list.size();
				if (isPullRefresh) {
					dl.onRefreshComplete();
					if (size == 0) {
						handler.sendEmptyMessage(1);
					}
				} else {
					dl.onLoadMoreComplete(false);
					if (size == 0) {
						handler.sendEmptyMessage(1);
					}
				}
				// The adapter receives the same list reference, which can be null.
				adapter.setData(list);
				adapter.notifyDataSetChanged();

				adjustShowLoadingMore();

				break;
			case 1:
				ShowFlagHelper.shortToast(context, "查询数据为空!");
				break;
			}
		}
	};

	private void adjustShowLoadingMore() {
		// This runs after every load, so the load-more footer is removed each time data arrives.
		dl.setremoveLoadMoreView();
	}
}
