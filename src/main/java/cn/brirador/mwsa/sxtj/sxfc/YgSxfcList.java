/*
 * Shows a paged, pull-to-refresh list of entries and opens a detail screen for a tapped entry.
 * loadData fetches the page named by pageIndex on a background thread and posts message 0 to
 * handler. On the main thread, the handler replaces or extends list, depending on isRefush and
 * pageIndex, then hands list to the adapter. The refresh and load-more callbacks set isRefush
 * before calling loadData. After each page, adjustShowLoadingMore decides whether the load-more
 * footer stays.
 */
package cn.brirador.mwsa.sxtj.sxfc;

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
import cn.brirador.mwsadapter.YgCqSxAdapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

public class YgSxfcList extends ShowModelQgptActivity {
	private Context context = this;
	private DragListView dl;
	private List<SthEntry> list, subList;
	private YgCqSxAdapter adapter;
	private int pageIndex = 1, pageSize = 15;
	private boolean isRefush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygcq_sxfc_layout);
		doSetTitleBar(true, "阳光重庆事项", false);
		initUI();
		addEvent();
	}

	private void initUI() {
		dl = (DragListView) findViewById(R.id.listView1);
		adapter = new YgCqSxAdapter(context);
		dl.setAdapter(adapter);
		setUI(0, "");
		loadData();
	}

	private void addEvent() {
		dl.setOnItemClickListener(itemlistener);
		dl.setOnRefreshListener(rmListener);
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Post-increment requests the current page and then advances pageIndex, so the
				// first call asks for page 1 and leaves pageIndex at 2. The handler is passed
				// along so the helper can post to it. A null result posts nothing from here.
				subList = ShowQgptDataApplyHelpor.getInstall(shared)
						.getYgcqList(handler, pageIndex++, pageSize);
				if (YgSxfcList.this.subList != null)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position - 1 skips the list header
			startActivity(new Intent(context, YgSxfcListItem.class).putExtra(
					"id", YgSxfcList.this.list.get(position - 1).getId()));
		}
	};

	DragListView.OnRefreshLoadingMoreListener rmListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			isRefush = true;
			// Resetting to 1 makes the next fetch ask for the first page, and isRefush tells the
			// handler to replace the list rather than append to it.
			YgSxfcList.this.pageIndex = 1;
			YgSxfcList.this.loadData();
		}

		@Override
		public void onLoadMore() {
			isRefush = false;
			YgSxfcList.this.loadData();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1, "");
				int size = subList == null ? 0 : subList.size();
				if (isRefush) {
					dl.onRefreshComplete();
					list = subList;
					if (size == 0) {
						handler.sendEmptyMessage(1);
					} else{
						dl.setVisibility(View.VISIBLE);
					}
				} else {
					dl.onLoadMoreComplete(false);
					// pageIndex is 2 only right after page 1 was fetched, as with the initial load
					// from initUI, so that page replaces list instead of being appended.
					if (pageIndex == 2) {
						list = subList;
						if (size == 0) {
							handler.sendEmptyMessage(1);
						} else{
							dl.setVisibility(View.VISIBLE);
						}
					} else if (list == null)
						list = subList;
					else
						list.addAll(subList);
				}
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				adjustShowLoadingMore();
				break;
			case 1:
				ShowFlagHelper.shortToast(context, "查询数据为空!");
				break;
			case 2:
				// Case 2 expects msg.obj to be a String, which is shown indented through setUI.
				setUI(2, "    " + (String) msg.obj, 51);
				break;
			default:
				break;
			}
		}
	};

	private void adjustShowLoadingMore() {
		int size = subList == null ? 0 : subList.size();
		// A full page means more may follow: with pageSize 15, a page of 15 or 30 keeps the
		// footer, and a page of 7 or 0 removes it.
		if (size > 0 && (size % pageSize == 0))
			dl.setLoadMoreView(context);
		else
			dl.setremoveLoadMoreView();
	}
}
