/*
 * Shows the logged-in user's to-do items in a paged DragListView, filtered by a lamp type chosen
 * from a radio group, with per-lamp counts on the radio buttons. Every load goes through
 * loadingMoreData, which numbers each request with loadGeneration and posts message 0 from a
 * background thread. The handler ignores replies from older generations and advances currentPage
 * on success. Non-refresh loads are relayed as message 1 to replace or append rows. A ViewSwitcher
 * shows its second child while the first page loads, and the handler switches back to child 0 once
 * rows or an empty or failed first page arrive. getLight fetches the counts separately as message
 * 460.
 */
package cn.brirador.mwsa.sth.todosth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

/**
 * 待办事因列表图
 */
public class ToDoList extends ShowModelQgptActivity {
	private Context context = this;

	private SthDataHelpor sHelpor;
	/**
	 * Taken from the application model in onCreate, and read for the login id on every load.
	 */
	private SharedPreferences shared;
	private DragListView dragListView; // 显示的ListView
	private ShowToDoAdapter adapter;
	private List<SthEntry> list; // 存放大数据的集合

	private ApplicationModel appModel;
	private int pageSize = 15;// 每页条数
	private int currentPage = 1; // 记录当前页数
	private boolean isReflushLoadingFlag = false;// 刷新的时候为true,点击加载更多的时候为false//

	private ViewSwitcher viewSwitcher;
	private RadioGroup radioGroup;
	private RadioButton qb_rb, huangd_rb, hongd_rb;
	private String[] lightsize;
	/**
	 * The lamp filter sent to getToDoList: 0 for all items, 2 for yellow, 3 for red.
	 */
	private int DengType = 0;
	private List<SthEntry> subList; // 刷新的时候应该是清除掉原数据,从后台重新获取,所以建立这个集合
	private int loadGeneration = 0; // Only results of the newest load are applied.

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Each load increments loadGeneration. After a filter change during a load, the
				// earlier reply carries the smaller number and is discarded.
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// arg2 is the failure flag set by loadingMoreData. On failure the spinner is
				// stopped and currentPage is not advanced, so the same page is requested again.
				if (msg.arg2 != 0) {
					if (isReflushLoadingFlag) {
						dragListView.onRefreshComplete();
						isReflushLoadingFlag = false;
					} else {
						dragListView.onLoadMoreComplete(false);
						if (currentPage == 1) {
							viewSwitcher.setDisplayedChild(0);
						}
					}
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				subList = (List<SthEntry>) msg.obj;
				// currentPage becomes the next page to request. After page 1 succeeds it is 2,
				// which is what the page-1 checks below rely on.
				currentPage++;
				if (isReflushLoadingFlag) {

					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// A short first page means nothing more to load, so the footer added just
					// above is removed again.
					if (subList != null && subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList != null && subList.size() != 0) {
						// The same generation is forwarded so that message 1 is also dropped if a
						// newer load starts first.
						handler.obtainMessage(1, msg.arg1, 0).sendToTarget();
					} else if (currentPage == 2) {
						handler.sendEmptyMessage(-1);
					}
				}

			} else if (msg.what == 1) {
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// currentPage 2 or less means page 1 was fetched. The list is replaced, and
				// setDisplayedChild(0) returns from the loading view that showNext opened.
				if (currentPage <= 2)// 点击加载更多的的情况下listView不刷新,但是adapter在点击加载更多之前已经刷新过了
				{
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.setDisplayedChild(0);
				} else {
					// 点击加载更多的的情况下listView不刷新
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();

			} else if (msg.what == -1) {
				viewSwitcher.setDisplayedChild(0);
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 460) {
				// The array is read as total, yellow and red counts in that order. Fewer than
				// three entries shows zeros.
				lightsize = (String[]) msg.obj;
				if (lightsize != null && lightsize.length >= 3) {
					qb_rb.setText(setKeyColor(lightsize[0], "全部  " + lightsize[0],
							"red"));
					huangd_rb.setText(setKeyColor(lightsize[1], "黄灯事项  "
							+ lightsize[1], "red"));
					hongd_rb.setText(setKeyColor(lightsize[2], "红灯事项 "
							+ lightsize[2], "red"));
				} else {
					qb_rb.setText(setKeyColor("0", "全部  0", "red"));
					huangd_rb.setText(setKeyColor("0", "黄灯事项  0", "red"));
					hongd_rb.setText(setKeyColor("0", "红灯事项 0", "red"));
				}
			}
		}
	};
	// list每一项的点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ToDoList.this, ToDoListItem.class);
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("phone", list.get(position - 1).getTodoPhone());
			intent.putExtra("currentPage", currentPage);
			startActivityForResult(intent, 0);
		}
	};
	// 切换灯按钮的监听事件
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int checkId = group.getCheckedRadioButtonId();
			// Each choice clears the rows, restarts at page 1 with its lamp type, and shows the
			// loading view until the handler switches back.
			if (checkId == R.id.qb_rb) {
				if (list != null) {
					list.clear();
				}
				currentPage = 1;
				DengType = 0;
				loadingMoreData();
				viewSwitcher.showNext();
			} else if (checkId == R.id.huangd_rb) {
				if (list != null) {
					list.clear();
				}
				currentPage = 1;
				DengType = 2;
				loadingMoreData();
				viewSwitcher.showNext();
			} else if (checkId == R.id.hongd_rb) {
				if (list != null) {
					list.clear();
				}
				currentPage = 1;
				DengType = 3;
				loadingMoreData();
				viewSwitcher.showNext();
			}
		}
	};
	// list下拉刷新和上拉加载
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();

		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todolist_main);

		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		// 添加标题
		initView();
		loadingMoreData();
		getLight();

	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Shows the loading child before the first load, and the handler switches back to child 0
		// on results.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowToDoAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);

		radioGroup = (RadioGroup) findViewById(R.id.deng_rg);
		qb_rb = (RadioButton) findViewById(R.id.qb_rb);
		huangd_rb = (RadioButton) findViewById(R.id.huangd_rb);
		hongd_rb = (RadioButton) findViewById(R.id.hongd_rb);
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		doSetTitleBar(true, "待办事项", false);
	}
	
	private void loadingMoreData() {
		final int page = currentPage;
		final int dengType = DengType;
		final int size = pageSize;
		// The page, lamp type and size are copied before the thread starts, so later changes to
		// the fields do not affect this request.
		final int generation = ++loadGeneration;
		new Thread() {
			@Override
			public void run() {
				List<SthEntry> result = null;
				int failed = 0;
				try {
					// On JSONException message 0 is sent with the failure flag set.
					result = sHelpor.getToDoList(shared.getString(
							ShowFlagHelper.USER_LOGIN_ID, ""), dengType, "",
							page, size);
				} catch (JSONException e) {
					e.printStackTrace();
					failed = 1;
				}
				// result stays null when the fetch throws, so the handler must check arg2 before
				// reading obj.
				handler.obtainMessage(0, generation, failed, result).sendToTarget();
			}
		}.start();
	}

	private void getLight() {
		new Thread() {
			public void run() {
				Message mes = new Message();
				mes.obj = sHelpor.getLight(shared.getString(
						ShowFlagHelper.USER_LOGIN_ID, ""));
				mes.what = 460;
				handler.sendMessage(mes);
			};
		}.start();
	}

	private void adjustShowLoadingMore() {
		// A size that is a multiple of pageSize keeps the load-more footer, for example 30 rows.
		// 22 rows removes it.
		int size = list.size() % pageSize;
		if (size == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	public Spanned setKeyColor(String keyString, String countString, String color) {
		Spanned spinkable;
		// Returns null for an empty count string. With an empty key, the whole string is parsed as
		// HTML with no coloring.
		if (StringUtils.empty(countString)) {
			spinkable = null;
		} else if (StringUtils.empty(keyString)) {
			spinkable = Html.fromHtml(countString);
		} else {
			String keyColorString = "<font color=\""
					+ color + "\">" + keyString + "</font>";
			// replaceFirst takes the key as a regular expression and colors its first match. For
			// example, key "5" in "全部  5" becomes "全部  <font color=\"red\">5</font>".
			spinkable = Html.fromHtml(countString.replaceFirst(keyString,
					keyColorString));
		}
		return spinkable;
	}
	// 点击事项办理后返回界面的时候用
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			getLight();
			if (list != null) {
				list.clear();
			}
			currentPage = 1;
			// Pagecont 3 sets pageSize to 30, so the reload fetches pages 1 and 2 as one page.
			// pageSize keeps this value for later loads and footer checks.
			pageSize = (data.getIntExtra("Pagecont", 1) - 1) * 15;
			loadingMoreData();
			viewSwitcher.showNext();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
