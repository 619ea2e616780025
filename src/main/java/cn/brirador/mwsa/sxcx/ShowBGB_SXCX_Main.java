/*
 * Searches items by contact name and phone and shows them in a paged list. Each load takes the
 * next page number, runs getSXCXList on a background thread, and posts message 0 with the result
 * or message 1 on a JSON error. Both messages carry a generation number and the page. The handler
 * ignores any generation but the current one, appends results to list, and shows the load-more
 * footer only after a full page. ShowCXB_SXCX_Main reuses this screen unchanged.
 */
package cn.brirador.mwsa.sxcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 事项查询：按反映人姓名、联系电话查询事项，分页显示，点击查看事项详情
 */
public class ShowBGB_SXCX_Main extends ShowModelQgptActivity {
	private Context context = this;
	private SthDataHelpor sHelpor;
	private DragListView dragListView;
	private ShowSxcxAdapter adapter;
	/**
	 * list starts empty and is never reassigned, so appends need no null check; the adapter holds
	 * this same object.
	 */
	private List<SthEntry> list = new ArrayList<SthEntry>(), subList;
	private int pageSize = 15, currentPage = 1;
	private ViewSwitcher viewSwitcher;
	private EditText nameText, phoneText;
	private String name = "", phone = "";
	/**
	 * Bumped only when page 1 is requested, so all pages of one search share a generation and
	 * replies from an earlier search are dropped.
	 */
	private int loadGeneration = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && msg.arg1 == loadGeneration) {
				subList = (List<SthEntry>) msg.obj;
				dragListView.onLoadMoreComplete(false);
				// arg2 carries the page, and only the page-1 reply swaps the loading view back to
				// the list.
				if (msg.arg2 == 1) {
					viewSwitcher.setDisplayedChild(0);
					if (subList == null) {
						Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
					}
				}
				if (subList != null) {
					list.addAll(subList);
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// Only a page with exactly pageSize rows may have more behind it: 15 rows keep the
				// footer, while 9 rows or none remove it.
				if (subList != null && subList.size() == pageSize) {
					dragListView.setLoadMoreView(context);
				} else {
					dragListView.setremoveLoadMoreView();
				}
			} else if (msg.what == 1 && msg.arg1 == loadGeneration) {
				dragListView.onLoadMoreComplete(false);
				// Sets the next page back to the failed one so the next load-more retries it; a
				// failure on page 3 makes the next request ask for page 3 again.
				currentPage = msg.arg2;
				if (msg.arg2 == 1) {
					viewSwitcher.setDisplayedChild(0);
				}
				Toast.makeText(context, "查询数据解析失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxcx_main_layout);
		sHelpor = new SthDataHelpor(shared);
		doSetTitleBar(true, "事项查询", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		viewSwitcher.showNext();
		nameText = (EditText) findViewById(R.id.sxcx_name_et);
		phoneText = (EditText) findViewById(R.id.sxcx_phone_et);
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowSxcxAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				list.clear();
				currentPage = 1;
				// The refresh header is closed at once; the list was cleared first, so page 1
				// starts from an empty list.
				dragListView.onRefreshComplete();
				loadingMoreData();
			}

			@Override
			public void onLoadMore() {
				loadingMoreData();
			}
		});
		dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0行是下拉刷新的头部
				SthEntry entry = list.get(position - 1);
				Intent intent = new Intent(context, ShowBGB_SXCXPagesActivity.class);
				intent.putExtra("id", entry.getId());
				intent.putExtra("areaid", shared.getString(ShowFlagHelper.LDCK_AREAID, ""));
				intent.putExtra("rg", entry.getRg());
				intent.putExtra("states", entry.getState());
				startActivity(intent);
			}
		});
		findViewById(R.id.sxcx_search_btn).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Name and phone are read only here. Each load captures them, so edits made after
				// pressing the button do not affect later pages of this search.
				hideSoftInputView();
				name = nameText.getText().toString();
				phone = phoneText.getText().toString();
				list.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				viewSwitcher.showNext();
				loadingMoreData();
			}
		});
		loadingMoreData();
	}

	private void loadingMoreData() {
		subList = null;
		final int page = currentPage++;
		if (page == 1) {
			loadGeneration++;
		}
		final int generation = loadGeneration;
		final String qPhone = phone, qName = name;
		new Thread() {
			@Override
			public void run() {
				List<SthEntry> result;
				try {
					result = sHelpor.getSXCXList(qPhone, qName, pageSize, page);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.obtainMessage(1, generation, page).sendToTarget();
					return;
				}
				handler.obtainMessage(0, generation, page, result).sendToTarget();
			}
		}.start();
	}
}
