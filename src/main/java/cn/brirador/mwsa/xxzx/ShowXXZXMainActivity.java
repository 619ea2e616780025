/*
 * Pages through the notices this unit has received, 15 at a time. Each page is converted to
 * ShowXXZXEntry rows on a background thread and posted as what 0, carrying the page number, a
 * generation number and the rows. A tapped row fetches its details as what 1; the row is then
 * marked read and shown in a dialog. Pull to refresh clears the list, resets the page and
 * increments loadGeneration, so replies from loads started before the refresh are dropped.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsentry.ShowXXZXEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息中心：本单位收到的通知分页列表，点击查看内容并标记为已读
 */
public class ShowXXZXMainActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ShowQgptDataApplyHelpor helpor;
	private DragListView dragListView;
	private ShowXXZXAdapter adapter;
	/**
	 * Starts as an empty list and is only appended to or cleared, so it is never null.
	 */
	private List<ShowXXZXEntry> list = new ArrayList<ShowXXZXEntry>(), subList;
	private int pageSize = 15, currentPage = 1;
	private int loadGeneration = 0;
	private ViewSwitcher viewSwitcher;
	private String loginOrgId;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A page requested before the latest refresh carries an older generation and is
				// dropped.
				if (msg.arg2 != loadGeneration) {
					return;
				}
				subList = (List<ShowXXZXEntry>) msg.obj;
				dragListView.onLoadMoreComplete(false);
				// On page 1, switches from the second child back to the first if needed, and
				// reports an empty result.
				if (msg.arg1 == 1) {
					if (viewSwitcher.getDisplayedChild() == 1) {
						viewSwitcher.showPrevious();
					}
					if (subList.size() == 0) {
						Toast.makeText(context, "暂无信息", Toast.LENGTH_SHORT).show();
					}
				}
				// Pages are always appended; a refresh has already cleared the list before page 1
				// arrives.
				list.addAll(subList);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// A full page of 15 may have more after it, so the load-more footer is kept; a
				// shorter page removes it.
				if (subList.size() == pageSize) {
					dragListView.setLoadMoreView(context);
				} else {
					dragListView.setremoveLoadMoreView();
				}
			} else if (msg.what == 1) {
				ShowQgptYqfbEntry details = (ShowQgptYqfbEntry) msg.obj;
				if (details == null) {
					Toast.makeText(context, "获取信息内容失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// arg1 is the data index of the tapped row, so it is marked read locally without a
				// reload.
				list.get(msg.arg1).setIsReadTag("1");
				adapter.notifyDataSetChanged();
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle(details.getTitle());
				builder.setMessage(details.getContent());
				builder.setOkButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxzx_main_layout);
		helpor = ShowQgptDataApplyHelpor.getInstall(shared);
		loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		doSetTitleBar(true, "信息中心", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowXXZXAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				list.clear();
				currentPage = 1;
				// Incremented before the new load starts, so the new load carries the new
				// generation.
				loadGeneration++;
				// The refresh header is closed at once; the list fills in when page 1 arrives.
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
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// 第0行是下拉刷新的头部
				final ShowXXZXEntry entry = list.get(position - 1);
				new Thread() {
					@Override
					public void run() {
						ShowQgptYqfbEntry yqfb = new ShowQgptYqfbEntry();
						yqfb.setId(entry.getId());
						// arg1 carries the data index, which is one less than the list row because
						// of the header row.
						Message msg = handler.obtainMessage(1, position - 1, 0);
						msg.obj = helpor.getYqfbMessageDetails(loginOrgId, yqfb);
						// The notice is reported as read on the server only when its details were
						// fetched and it was not already marked read.
						if (msg.obj != null && !"1".equals(entry.getIsReadTag())) {
							helpor.setYqfbScanMessage(loginOrgId, entry.getXxID());
						}
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
		loadingMoreData();
	}

	private void loadingMoreData() {
		// The page number is taken and advanced on the main thread before the thread starts, so
		// two quick loads ask for different pages.
		final int pageNo = currentPage++;
		// Captured now so the handler can tell whether a refresh happened while this page was
		// loading.
		final int generation = loadGeneration;
		new Thread() {
			@Override
			public void run() {
				List<ShowXXZXEntry> page = new ArrayList<ShowXXZXEntry>();
				for (ShowQgptYqfbEntry yqfb : helpor.getYqfbReceviceList(loginOrgId, pageSize, pageNo)) {
					ShowXXZXEntry entry = new ShowXXZXEntry();
					entry.setId(yqfb.getId());
					entry.setXxID(yqfb.getXxID());
					entry.setNewsTitle(yqfb.getTitle());
					entry.setNewsOrg(yqfb.getSendOrgName());
					entry.setNewsStartDate(yqfb.getSendDateStr());
					// The read flag comes from the server's scan flag; the value "1" is treated as
					// read elsewhere in this class.
					entry.setIsReadTag(yqfb.getIsScan());
					page.add(entry);
				}
				handler.sendMessage(handler.obtainMessage(0, pageNo, generation, page));
			}
		}.start();
	}
}
