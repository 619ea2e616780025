/*
 * Shows a paged, searchable list of entries for the logged-in org, loading each page on a worker
 * thread and returning to the UI through one Handler. loadingMoreData fetches with the
 * post-incremented currentPage and posts message 0, and the handler then decides whether the
 * result is a pull-to-refresh, a first page or an appended page. The pop-up helper and the speech
 * controls post negative codes to the same handler. initView must run before addEvent, and
 * addEvent before speech, because speech reads archive_et, which addEvent sets.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsadapter.ShowQgptQcdlAdapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.List;

import org.json.JSONException;

public class ShowQgptQcdlManagerActivity extends ShowModelQgptActivity {
	private Context context = this;
	private String orgId;
	private DragListView dragListView;
	private SthDataHelpor sHelpor;
	private ShowQgptQcdlAdapter adapter;
	private List<SthEntry> list;
	private List<SthEntry> subList;
	/**
	 * Rows per page, and also the divisor adjustShowLoadingMore uses to decide whether another
	 * page may exist.
	 */
	private int pageSize = 15;
	/**
	 * Next page to request; loadingMoreData post-increments it, so after the first page arrives it
	 * reads 2, which the handler uses to recognise a first-page result.
	 */
	private int currentPage = 1;
	/**
	 * True only while a pull-to-refresh load is in flight; it selects the replace-and-finish
	 * branch of message 0.
	 */
	private boolean isReflushLoadingFlag = false;
	private ViewSwitcher viewSwitcher;
	private EditText archive_et;
	private boolean ShowDeng = true;

	/**
	 * Search text sent with every page request; it stays empty until the search button is pressed
	 * with non-empty text.
	 */
	private String selct_name;
	private View searchLayout;
	// 成员变量状态显示帮助类
	private ShowQgptQcdlPopWinHelpor helpor;

	// 成员变量语音识别
	private SpeechUnity sUnity;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private ImageView chatting_mode_btn;
	private Button btn_send;
	private EditText choseEditText;
	/**
	 * True when the speech panel is in voice mode with the record row hidden; the ivPopUp button
	 * flips it.
	 */
	private boolean btn_vocie;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 配置语音识别服务
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		setContentView(R.layout.archive_list_main);
		initView();
		addEvent();
		//注入语音程序
		speech();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		orgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		sHelpor = new SthDataHelpor(shared);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches to the other child while the first page loads; message 1 or -1 switches back
		// with showPrevious.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowQgptQcdlAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		doSetTitleBar(true, this.getString(R.string.qgpt_home_qcdl), true);
		doSetTitleBarSettingImage(R.drawable.qgpt_title_bar_edit_selector, null);

		selct_name = "";
		searchLayout = findViewById(R.id.set01);
		// 按区域标记和用户角色决定弹窗模式
		boolean isBadge = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		int ryModel = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);

		// Role 5 in a flagged area gets the helper built with true; every other combination,
		// including missing preferences (false, -1), gets false.
		if (isBadge && ryModel == 5) {
			helpor = new ShowQgptQcdlPopWinHelpor(context, handler, true);
		} else {
			helpor = new ShowQgptQcdlPopWinHelpor(context, handler, false);
		}
	}

	/**
	 * 添加事件
	 */

	private void addEvent() {
		doShowingSearch(false);
		archive_et = (EditText) findViewById(R.id.archive_et);
		findViewById(R.id.archive_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 隐藏键盘
				hideSoftInputView();
				speeklay.setVisibility(View.GONE);
				doShowingSearch(false);
				selct_name = archive_et.getText().toString();
				// 如果非空,页码置1,查询数据
				if (!StringUtils.empty(selct_name)) {
					if (list != null)
						list.clear();
					currentPage = 1;
					loadingMoreData();
					// Shows the loading child again until the first-page branch of the handler
					// calls showPrevious; empty text leaves the list and page unchanged.
					viewSwitcher.showNext();
				}
			}
		});
		loadingMoreData();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 0 arrives from the worker thread after each fetch, so all list and view
			// updates happen on the main thread.
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list,ShowDeng);
					adapter.notifyDataSetChanged();
					// A refresh that fails or returns fewer than pageSize rows has no further page,
					// so the footer is dropped.
					if (subList == null || subList.size() < pageSize)
						dragListView.setremoveLoadMoreView();
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// 有数据则更新列表,首页无数据则提示为空
					if (null != subList && subList.size() != 0)
						handler.sendEmptyMessage(1);
					else {
						// Because the fetch post-incremented the page, 2 means the first page came
						// back empty; an empty later page only leaves the footer removed.
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					}
				}
			} else if (msg.what == 1) {
				// The first page replaces the list and leaves the loading child; later pages
				// append, for example 15 rows plus 7 gives 22.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list,ShowDeng);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else {
					list.addAll(subList);
					adapter.setList(list,ShowDeng);
					adapter.notifyDataSetChanged();
				}
				// 判断是否显示加载更多
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			} else if (msg.what == -2) {
				doShowingSearch(true);
			} else if (msg.what == -3) {
				helpor.doDimissView();
			} else if (msg.what == -4) {
				// Opens the send-message screen before dismissing the pop-up.
				goActivity(ShowQgptQcdlSendMsgActivity.class);
				helpor.doDimissView();
			} else if (msg.what == -5) {
				helpor.doDimissView();
			} else if (msg.what == -15) {
				helpor.doDimissView();
			} else if (msg.what == -6) {// 隐藏
				hideSoftInputView();
			} else if (msg.what == -7) {// 显示
				showSoftInputView(choseEditText);

			}

		}
	};
	/**
	 * 跳转页面
	 */

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			Intent it = new Intent(context, ShowQgptQcdlDetailsActivity.class);
			it.putExtra("FLAG_IS_FROM_QCDL", true);
			// The clicked position is shifted down by one before indexing list, so position 1
			// reads the first entry; the current page travels with the entry's id, phone and
			// state.
			it.putExtra("id", list.get(position - 1).getId());
			it.putExtra("phone", list.get(position - 1).getTodoPhone());
			it.putExtra("currentPage", currentPage);
			it.putExtra("RegSate", list.get(position - 1).getRegSate());
			startActivity(it);
		}
	};
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		public void onRefresh() {
			// Refresh restarts at page 1 and, through the flag, makes message 0 replace the list
			// instead of appending.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		public void onLoadMore() {
			// Load-more keeps currentPage, which already points at the next page because of the
			// post-increment.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	// 分页
	private void loadingMoreData() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread; currentPage++ sends the current number and
					// advances it, so page 1 is requested and currentPage becomes 2.
					subList = sHelpor.getqcdlSelect(orgId, selct_name, currentPage++, pageSize);
				} catch (JSONException e) {
					e.printStackTrace();
					subList = null;
				}
				// On a JSON error, subList is cleared, and message 0 is still sent so the refresh
				// or load-more state is completed.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * 调整显示加载更多数据
	 */
	private void adjustShowLoadingMore() {
		// A list whose size is an exact multiple of pageSize may have more rows, so the footer
		// stays: 30 rows shows it, 22 rows removes it.
		if (list.size() % pageSize == 0) {
			// 显示加载更多
			dragListView.setLoadMoreView(context);
		} else {
			// 去除加载更多
			dragListView.setremoveLoadMoreView();
		}
	}

	/**
	 * 弹出状态显示区域
	 */

	public void goSetting(View v) {
		// Passes the clicked view to the helper to show the state pop-up; the helper holds this
		// activity's handler.
		helpor.doShowSearchView(v);
	}

	private void doShowingSearch(boolean isShowingSearch) {
		if (isShowingSearch) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
	}
//注入语音程序
	private void speech() {
		// Wires the voice panel: touching the search field opens it in voice mode, ivPopUp toggles
		// voice and text input, btn_rcd fills the touched field with recognised text, and btn_send
		// closes the panel.
		sUnity = new SpeechUnity(context);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);
		findViewById(R.id.btn_rcd).setOnClickListener(listener);
		chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener);
		archive_et.setOnTouchListener(speechonClickListener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_send) {
				speeklay.setVisibility(View.GONE);
			} else if (v.getId() == R.id.btn_rcd) {
				// choseEditText is set only by the touch listener on the search field, so
				// recognised text goes into that field.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-6);
			} else if (v.getId() == R.id.ivPopUp) {
				// From voice mode the toggle hides the keyboard and shows the record row and send
				// button; from text mode it shows the keyboard and hides them.
				if (btn_vocie) {
					handler.sendEmptyMessage(-6);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					handler.sendEmptyMessage(-7);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}

			}

		}
	};

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			// Returning false lets the field still receive the touch itself while the panel opens
			// in voice mode.
			return false;
		}
	};

}
