/*
 * Loads pages of 15 online reports on a background thread and posts the outcome to handler as what
 * 0 (success) or 1 (failure). The main-thread handler then updates the list, the DragListView and
 * the ViewSwitcher. currentPage is advanced inside the fetch itself, so after the first page it is
 * 2, and the handler uses that to recognize a first-page result. Pull to refresh records savedPage
 * so it can be restored if the refresh fails. Rows removed by the detail screen are dropped in
 * onActivityResult.
 */
package cn.brirador.mwsa.wsfy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import java.util.List;

import org.json.JSONException;

/**
 * 网上反映：本单位受理的网上反映分页列表，点击进入详情办理（办结、转办）
 */
public class ShowWsfyMainActivity extends ShowModelQgptActivity {
	private Context context = this;
	private SthDataHelpor sHelpor;
	private DragListView dragListView;
	private ShowWsfyAdapter adapter;
	private List<SthOb> list, subList;
	/**
	 * currentPage is the next page to request; savedPage holds it across a refresh so a failed
	 * refresh can put it back.
	 */
	private int pageSize = 15, currentPage = 1, savedPage = 1;
	private boolean isReflushLoadingFlag = false;
	private ViewSwitcher viewSwitcher;

	/**
	 * Created on the main thread, so its messages are handled there and may touch the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A refresh replaces the whole list with the page just fetched.
				if (isReflushLoadingFlag) {
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					if (subList != null && subList.size() != 0) {
						// currentPage is 2 only after page 1 was fetched, so this is the first
						// load. It sets the list and leaves the second child of the ViewSwitcher
						// shown since onCreate.
						if (currentPage == 2) {
							list = subList;
							adapter.setList(list);
							viewSwitcher.showPrevious();
						} else {
							// Later pages are appended to the current list.
							list.addAll(subList);
						}
						adapter.notifyDataSetChanged();
					} else if (currentPage == 2) {
						viewSwitcher.showPrevious();
						Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
					}
				}
				// 整页时可能还有下一页
				if (subList != null && subList.size() == pageSize) {
					dragListView.setLoadMoreView(context);
				} else {
					dragListView.setremoveLoadMoreView();
				}
			} else if (msg.what == 1) {
				// 加载失败：保留现有列表，恢复页码
				Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
				if (isReflushLoadingFlag) {
					dragListView.onRefreshComplete();
					// The page number from before the refresh is put back; the list is left as it
					// was.
					currentPage = savedPage;
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					// Undoes the increment made for the failed request. Reaching 1 means the first
					// load failed, so the switcher is turned back and the load-more footer
					// removed.
					if (--currentPage == 1) {
						viewSwitcher.showPrevious();
						dragListView.setremoveLoadMoreView();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wsfy_main_layout);
		sHelpor = new SthDataHelpor(shared);
		doSetTitleBar(true, "网上反映", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Shows the second child until the first page is handled.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowWsfyAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				isReflushLoadingFlag = true;
				// Page 1 is fetched for the refresh; the old position is kept in case it fails.
				savedPage = currentPage;
				currentPage = 1;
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
				// 第0行是下拉刷新的头部；point为数据下标，办理后随结果返回
				SthOb ob = list.get(position - 1);
				Intent intent = new Intent(context, ShowWsfyInfoActivity.class);
				intent.putExtra("id", ob.getId());
				intent.putExtra("state", ob.getState());
				intent.putExtra("orgid", ob.getSldwId());
				intent.putExtra("isInvalid", ob.getIsInvalid());
				// The data index is sent to the detail screen and comes back as move_point.
				intent.putExtra("point", position - 1);
				startActivityForResult(intent, 0);
			}
		});
		loadingMoreData();
	}

	private void loadingMoreData() {
		// Cleared before the fetch, so the handler sees null if the request throws.
		subList = null;
		new Thread() {
			@Override
			public void run() {
				try {
					// currentPage++ passes the current page and advances it before the request
					// runs, even if the request then throws; the failure branch undoes that.
					subList = sHelpor.getwsfyList(shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""), "0", "",
							currentPage++, pageSize);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 办结或转办后该事项不再由本单位办理，从列表中去掉
		if (resultCode == RESULT_OK && data != null) {
			// -1 is used when the result carries no index; the bounds check ignores any index
			// outside the list.
			int point = data.getIntExtra("move_point", -1);
			if (list != null && point >= 0 && point < list.size()) {
				list.remove(point);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
