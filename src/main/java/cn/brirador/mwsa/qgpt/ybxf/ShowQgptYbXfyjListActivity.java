/*
 * Shows a paged, searchable, category-filtered list of fire warning entries and opens a detail
 * screen for a tapped row. Each page is fetched on a background thread through
 * ShowYbXfaqDataApplyHelpor and posted to the main-thread handler as message 0, which replaces the
 * list on a refresh or chains message 1 to append, or -1 to show the empty view. currentPage,
 * loadGeneration and isReflushLoadingFlag are shared between the loaders and the handler, and
 * loadGeneration lets only the newest reply take effect. A category dialog sets type_id for later
 * loads, and touching the search box brings up a voice input panel.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.ybxf.utils.ShowQgptXfaqAdapter;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptYbXfyjListActivity extends ShowModelQgptActivity {

	private Context context = this;
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	private List<ShowQgptHmzcEntry> list, subList;
	private ShowQgptXfaqAdapter adapter;
	private TextView lxtv;
	private String type_id;
	private EditText keyet;
	private Button searchbt;
	/**
	 * Rows requested per page; the handler also compares reply sizes against it to decide whether
	 * a load-more footer is worth showing.
	 */
	private int pageSize = 15;
	/**
	 * Next page to request; it is advanced as soon as a load starts, so it reads 2 when the reply
	 * for page 1 is being handled.
	 */
	private int currentPage = 1;
	/**
	 * When true, the next reply replaces the whole list instead of going through the append path.
	 */
	private boolean isReflushLoadingFlag = false;
	private String searchStr = "";
	private View qgpt_default_hmzc_empty;
	private ArrayList<TypeEntry> hmzclist = null;
	private String choiceTypeCode;
	private String choiceTypeName;
	private String orgid = "1597";
	/**
	 * Incremented for each request and carried in the reply; if a refresh starts generation 3
	 * while generation 2 is pending, generation 2's reply is dropped.
	 */
	private int loadGeneration = 0;

	private SpeechUnity sUnity;// 语音识别

	private LinearLayout speeklay;
	private ImageView chatting_mode_btn;

	private RelativeLayout rLayout;
	private Button btn_send;
	/**
	 * True while the voice panel mode is active and the mode button shows the keyboard icon.
	 */
	private boolean btn_vocie;
	private EditText choseEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the iFlytek speech SDK before any view or recognizer is created.
		SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
		setContentView(R.layout.yb_xfaq_yj_list); // 列表
		// initView must run first because addEvent and speech use the views it looks up, including
		// keyet.
		initView();
		addEvent();
		speech();
	}

	private void initView() {

		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		type_id = "0";
		searchStr = "";
		doSetTitleBar(true, "消防预警", false);
		findViewById(R.id.hmzc_list_sec_img_line).setVisibility(View.GONE);// 第二个下横线隐藏
		lxtv = (TextView) findViewById(R.id.hmzc_list_type_tv);
		lxtv.setText("全部");
		lxtv.setOnClickListener(onClickListener);
		keyet = (EditText) findViewById(R.id.hmzc_list_search_key);
		searchbt = (Button) findViewById(R.id.hmzc_list_search_btn);
		searchbt.setOnClickListener(onClickListener);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.hmzc_list_title_viewswitch);
		// Flips the switcher while the first page loads; the handler calls showPrevious once page
		// 1 or an empty result arrives.
		viewSwitcher.showNext();

		dragListView = (DragListView) findViewById(R.id.hmzc_list_listview_items);
		qgpt_default_hmzc_empty = findViewById(R.id.qgpt_default_hmzc_empty);
	}

	private void addEvent() {
		adapter = new ShowQgptXfaqAdapter(context, false);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		// 此处是为了开启服务
		Intent intent = new Intent(context, ShowUpLoadService.class);
		intent.putExtra("FLAG_CHOICE_POSITION", 1);
		startService(intent);
		// First load: page 1, type "0", empty search and the refresh flag false, so its reply
		// takes the append path, where currentPage == 2 marks it as the first page.
		loadingMoreData();
	}

	/**
	 * 分页加载消防预警列表
	 */
	private void loadingMoreData() {
		// ... 加载分页
		doShowEmpty(false);
		// Captures the page and advances the counter; with currentPage 1 this requests page 1 and
		// leaves 2 behind.
		final int page = currentPage++;
		final int generation = ++loadGeneration;
		new Thread() {
			public void run() {
				List<ShowQgptHmzcEntry> result = ShowYbXfaqDataApplyHelpor.getInstall(shared)
						.getYbQgptFirePreWarningList(orgid, type_id, searchStr, page, pageSize);
				// The generation goes in arg1 so the handler can recognise and drop stale replies;
				// the result list may be null.
				handler.obtainMessage(0, generation, 0, result).sendToTarget();// 向主线程发出刷新数据的提醒
			}

		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (0 == msg.what) {
				if (msg.arg1 != loadGeneration) {
					return;
				}
				subList = (List<ShowQgptHmzcEntry>) msg.obj;
				// Refresh path: the reply replaces the list and the footer is reset; a short page,
				// such as 9 of 15 rows, or a null reply removes the footer because no further page
				// is expected.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					dragListView.onLoadMoreComplete(false);// 被丢弃的加载更多不会再复位
					// ... 下拉加载
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// Append path: the footer is removed first; a non-empty page is forwarded as
					// message 1 with the same generation, and an empty first page shows the empty
					// view, while an empty later page just leaves the footer off.
					if (subList != null && subList.size() != 0) {
						// ... 集合合并
						handler.obtainMessage(1, msg.arg1, 0).sendToTarget();
					} else if (currentPage == 2) {
						// ... 第一次分页并没有数据
						handler.sendEmptyMessage(-1);
					}
				}
			} else if (1 == msg.what) {
				// Checked again because another load may have started between posting message 1
				// and handling it.
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// A value of 2 means page 1 just arrived, so the list is replaced and the switcher
				// flipped back; later pages are appended.
				if (currentPage == 2) {
					// ... 分页刷新第一次
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else {
					// ... 集合合并
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				// ... 分页结束
				adjustShowLoadingMore();
			} else if (-1 == msg.what) {
				// ... 查询结果为空
				doShowEmpty(true);
				viewSwitcher.showPrevious();
			} else if (-44 == msg.what) {
				// Resets the search to the text in obj and reloads from page 1 as a refresh.
				searchStr = msg.obj.toString();
				if (null != list) {
					list.clear();
				}
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
				viewSwitcher.showNext();
			} else if (msg.what == -2) {
				// -2 hides the keyboard and -3 shows it for choseEditText; both are routed through
				// the handler from the click listener.
				hideSoftInputView();

			} else if (msg.what == -3) {
				showSoftInputView(choseEditText);
			}

		};
	};

	/**
	 * 判断加载按钮显示与隐藏
	 */
	private void adjustShowLoadingMore() {
		// The footer stays only when the total is a multiple of pageSize: 30 rows means another
		// page may exist, while 37 means the last page was short.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	/**
	 * 调整数据加载为空展示
	 * 
	 * @param isShow
	 */
	private void doShowEmpty(boolean isShow) {
		if (isShow) {
			qgpt_default_hmzc_empty.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_hmzc_empty.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, ShowQgptYbXfDetailsActivity.class);
			// 传送列表的详情id
			intent.putExtra("ENTRY_ID", list.get(position - 1).getId());
			// 是否是安全知识板块进去的
			intent.putExtra("FLAG_IS_FROM_AQZS_TAG", false);
			startActivity(intent);

		}

	};

	/**
	 * 下拉刷新与加载更多
	 */
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			doShowEmpty(false);
			// Pull-to-refresh restarts at page 1 with the flag set, so the reply replaces the
			// list.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			// Load-more continues from currentPage and appends.
			isReflushLoadingFlag = false;
			loadingMoreData();
		}

	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hmzc_list_type_tv:
				// Disabled only while choiceDialog runs; the call returns once the dialog is shown
				// and its background load is started.
				lxtv.setEnabled(false);
				choiceDialog(context, "请选择类别", ShowYbXfaqDataApplyHelpor.getInstall(shared), lxtv);
				lxtv.setEnabled(true);
				break;
			case R.id.hmzc_list_search_btn:
				// 隐藏键盘
				hideSoftInputView();
				// The search keeps type_id and restarts at page 1 without the refresh flag, so the
				// reply follows the first-page branch of message 1.
				adapter.setList(null);
				adapter.notifyDataSetChanged();
				searchStr = keyet.getText().toString();
				currentPage = 1;
				viewSwitcher.showNext();
				loadingMoreData();
				break;
			case R.id.bottom_recognizer_cancel:
				speeklay.setVisibility(View.GONE);
				break;
			case R.id.bottom_recognizer_confirm:
				// Puts the recognised text into the field that opened the panel, then hides the
				// keyboard.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
				break;
			case R.id.chatting_biaoqing_btn:
				// Toggles between text mode, which shows the input row, and voice mode, which
				// hides it and asks for the keyboard.
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
					btn_vocie = true;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 类别选择框
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param applyhelpor
	 *            用于获取类别列表
	 * @param textView
	 *            对应赋值的textview
	 */
	@SuppressLint("InflateParams")
	private void choiceDialog(Context context, String title, final ShowYbXfaqDataApplyHelpor applyhelpor,
			final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.choice_list_view, null);
		builder.setView(view);
		// 获取布局中的ListView
		ListView lv = (ListView) view.findViewById(R.id.ChoiceListViewId);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		// The dialog is shown before the categories arrive; its list is filled when message 0
		// reaches the local handler.
		final AlertDialog dialog = builder.create();
		dialog.show();
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 0:
					adapter.setList(hmzclist);
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				hmzclist = new ArrayList<TypeEntry>();
				if (textView.getId() == R.id.hmzc_list_type_tv) {
					hmzclist = applyhelpor.getYbQgptFirePreWarningType();
					// Prepends an "all" entry with id "0", matching the default type_id set in
					// initView.
					hmzclist.add(0, new TypeEntry("0", "全部"));
				}
				handler.sendEmptyMessage(0);
			}
		}).start();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Picking a category only updates the label and type_id; no reload starts here, so
				// the next refresh, search or load-more uses the new filter.
				textView.setText(hmzclist.get(position).getName());
				if (textView.getId() == R.id.hmzc_list_type_tv) {
					// ... 类别选择
					choiceTypeCode = hmzclist.get(position).getId();
					choiceTypeName = hmzclist.get(position).getName();
					lxtv.setText(choiceTypeName);
					type_id = choiceTypeCode;
				}
				dialog.dismiss();
			}
		});
	}

	private void speech() {
		sUnity = new SpeechUnity(context);

		speeklay = (LinearLayout) findViewById(R.id.gridview);
		rLayout = (RelativeLayout) findViewById(R.id.my_relativelayout);
		speeklay = (LinearLayout) findViewById(R.id.gridview);
		btn_send = (Button) findViewById(R.id.bottom_recognizer_cancel);
		btn_send.setOnClickListener(onClickListener);
		findViewById(R.id.bottom_recognizer_confirm).setOnClickListener(onClickListener);

		chatting_mode_btn = (ImageView) findViewById(R.id.chatting_biaoqing_btn);
		chatting_mode_btn.setOnClickListener(onClickListener);

		// Touching the search box opens the voice panel for that field.
		keyet.setOnTouchListener(speechonClickListener);
	}

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
			btn_vocie = true;

			// Returning false lets the EditText still handle the touch itself, for example to take
			// focus.
			return false;
		}
	};

}
