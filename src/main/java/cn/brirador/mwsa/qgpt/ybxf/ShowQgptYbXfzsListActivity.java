/*
 * Shows a paged, searchable list of safety knowledge entries, with a category filter and voice
 * input for the keyword field. Each page is fetched on a worker thread, which stores it in subList
 * and posts message 0 to the main handler. The handler either replaces list on a refresh or goes
 * through messages 1 and -1 to append the page or show the empty view. Refresh and search reset
 * currentPage, isReflushLoadingFlag and searchStr before calling loadingMoreData, and the handler
 * reads currentPage after the worker has already advanced it. The category dialog only stores the
 * chosen type, and the list uses it on the next search, refresh or load.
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

public class ShowQgptYbXfzsListActivity extends ShowModelQgptActivity {

	/**
	 * The activity itself is the context for the adapters, dialogs, the speech helper and the
	 * started service.
	 */
	private Context context = ShowQgptYbXfzsListActivity.this;
	private TextView lxtv;
	private EditText keyet;
	private Button searchbt;
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	private View qgpt_default_hmzc_empty;

	private int pageSize = 15;// 每页默认加载数目
	private int currentPage = 1;// 当前处于第几页
	private boolean isReflushLoadingFlag = false;// 标志是刷新还是加载更多
	private String searchStr = "";

	private ShowQgptXfaqAdapter adapter;
	/**
	 * subList holds only the page the worker thread fetched most recently, while list holds the
	 * rows the adapter shows; list is replaced on a first page or refresh and extended on later
	 * pages.
	 */
	private List<ShowQgptHmzcEntry> list, subList;
	private ArrayList<TypeEntry> hmzclist = null;
	/**
	 * type_id starts at "0", the same id the category dialog gives its leading "全部" entry, so the
	 * first load is unfiltered; orgid is passed unchanged with every page request.
	 */
	private String type_id, orgid = "1597",choiceTypeCode,choiceTypeName;

	/** 语音 **/
	private Button btn_send;
	private EditText choseEditText;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private ImageView chatting_mode_btn;
	private SpeechUnity sUnity;
	private boolean btn_vocie;//标识语音是否弹起，true表示弹起

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		setContentView(R.layout.yb_xfaq_zs_list);
		// initView must run before addEvent and speech, because both use views it looks up, such
		// as dragListView and keyet.
		initView();
		addEvent();
		speech();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		type_id = "0";
		searchStr = "";
		doSetTitleBar(true, "安全知识", false);
		lxtv = (TextView) findViewById(R.id.yb_xfaq_zs_choice_type);
		lxtv.setText("全部");
		lxtv.setOnClickListener(onClickListener);
		keyet = (EditText) findViewById(R.id.yb_xfaq_zs_key);
		searchbt = (Button) findViewById(R.id.yb_xfaq_zs_search);
		searchbt.setOnClickListener(onClickListener);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.xfgk_vs);
		// Switches the ViewSwitcher to its other child while the first page loads; handler
		// messages 1 and -1 switch it back with showPrevious.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.yb_xfaq_zs_dv);
		qgpt_default_hmzc_empty = findViewById(R.id.qgpt_default_hmzc_empty);
	}

	/**
	 * 为View绑定监听器
	 */
	private void addEvent() {
		adapter = new ShowQgptXfaqAdapter(context, true);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		
	    final Intent intent=new Intent(context, ShowUpLoadService.class);
	    intent.putExtra("FLAG_CHOICE_POSITION", 1);
	    startService(intent);
		
		/** 加载列表数据 **/
		loadingMoreData();
	}

	private void loadingMoreData() {
		doShowEmpty(false);
		new Thread() {
			public void run() {
				// currentPage++ hands the current page to the request and advances the counter on
				// the worker thread before message 0 is posted, so after the first page the
				// handler sees currentPage == 2.
				subList = ShowYbXfaqDataApplyHelpor.getInstall(shared).getYbQgptFireList(orgid, type_id, searchStr,currentPage++, pageSize);
				handler.sendEmptyMessage(0);
			}

		}.start();
	}

	private void adjustShowLoadingMore() {
		// A full last page keeps the load-more footer: with pageSize 15, 30 rows gives 30 % 15 ==
		// 0 and keeps it, while 22 rows gives 7 and removes it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	@SuppressLint("InflateParams")
	private void choiceDialog(Context context, String title,
			final ShowYbXfaqDataApplyHelpor helper, final TextView textview) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.yb_xfaq_zs_zxzt_popup, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.yb_xfaq_zs_sslb_dv);

		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		// The dialog is shown at once with an empty adapter; the categories arrive later through
		// the local handler below, which shadows the field handler.
		final AlertDialog dialog = builder.create();
		dialog.show();

		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(hmzclist);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			};
		};

		new Thread(new Runnable() {
			public void run() {
				hmzclist = new ArrayList<TypeEntry>();
				if (textview.getId() == R.id.yb_xfaq_zs_choice_type) {
					hmzclist = helper.getYbQgptFireType();
					// The "全部" entry with id "0" goes in at index 0, so dialog positions match
					// hmzclist indices and choosing it clears the filter.
					hmzclist.add(0, new TypeEntry("0", "全部"));
				}
				handler.sendEmptyMessage(0);
			}
		}).start();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				textview.setText(hmzclist.get(position).getName());
				if (textview.getId() == R.id.yb_xfaq_zs_choice_type) {
					choiceTypeCode = hmzclist.get(position).getId();
					choiceTypeName = hmzclist.get(position).getName();
					lxtv.setText(choiceTypeName);
					// Only type_id changes here; nothing is reloaded until the next search,
					// refresh or load.
					type_id = choiceTypeCode;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Message codes: 0 means a page arrived, 1 shows it, -1 shows the empty view, -44 starts a
	 * keyword search from msg.obj, and -2 and -3 hide or show the soft keyboard.
	 */
	private android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// A missing or short refresh page means there is nothing more to load, so the
					// footer added above is removed again.
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						// currentPage == 2 means the empty result was the first page, so the empty
						// view is shown; an empty later page only drops the footer and keeps the
						// existing rows.
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// currentPage == 2 again marks the first page: its rows replace list and the
				// switcher returns from the loading child, while later pages are appended.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else {
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				doShowEmpty(true);
				viewSwitcher.showPrevious();
			} else if (msg.what == -44) {
				/** 按关键字搜索 **/
				searchStr = msg.obj.toString();
				if (list != null) {
					list.clear();
				}
				isReflushLoadingFlag = true;
				// The search starts again at page 1 with the refresh flag set, so message 0
				// replaces list instead of appending to it.
				currentPage = 1;
				loadingMoreData();
				viewSwitcher.showNext();
			} else if(msg.what ==-2){
				hideSoftInputView();
			}else if(msg.what == -3){
				showSoftInputView(choseEditText);
			}
		};
	};

	/**
	 * 设置OnItemListener监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context,ShowQgptYbXfDetailsActivity.class);// 创建Intent对象
			// The row position is shifted down by one before indexing list, so tapping position 1
			// opens entry 0.
			intent.putExtra("ENTRY_ID", list.get(position - 1).getId());
			intent.putExtra("FLAG_IS_FROM_AQZS_TAG", true);
			startActivity(intent);
		}
	};

	/**
	 * 分页加载数据 下拉刷新 加载更多
	 */
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			doShowEmpty(false);
			isReflushLoadingFlag = true;
			// A refresh resets to page 1 and sets the flag so the result replaces list; onLoadMore
			// keeps currentPage, which already points at the next page.
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};

	private void doShowEmpty(boolean isEmpty) {
		if (isEmpty) {
			qgpt_default_hmzc_empty.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_hmzc_empty.setVisibility(View.GONE);
		}
	}

	/**
	 * view的点击响应方法
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.yb_xfaq_zs_choice_type:// 类型
				lxtv.setEnabled(false);
				choiceDialog(context, "请选择类别", ShowYbXfaqDataApplyHelpor.getInstall(shared),lxtv);
				lxtv.setEnabled(true);
				break;
			case R.id.yb_xfaq_zs_search:// 搜索
				hideSoftInputView();
				// With the refresh flag clear, the first page of this search goes through messages
				// 0 and 1, where the currentPage == 2 check replaces the rows.
				adapter.setList(null);
				adapter.notifyDataSetChanged();
				searchStr = keyet.getText().toString();
				currentPage = 1;
				viewSwitcher.showNext();
				loadingMoreData();
				break;
			case R.id.chatting_btn_send:
				speeklay.setVisibility(View.GONE);
				break;
			case R.id.yb_xfaq_zs_voice:
				// Recognized speech goes into choseEditText, and message -2 hides the keyboard.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
				break;
			case R.id.chatting_mode_btn:
				// When btn_vocie is true, the keyboard is hidden and the text layout and send
				// button are shown; otherwise the keyboard is shown through -3 and both are
				// hidden. The flag and the icon flip each time.
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
				} else {
					handler.sendEmptyMessage(-3);
				    rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
					btn_vocie = true;
				}
			default:
				break;
			}
		}
	};

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText = (EditText)v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
			btn_vocie = true;
			// Returning false leaves the touch unconsumed, so the EditText still gets its normal
			// touch handling after the voice panel is shown.
			return false;
		}
	};

	private void speech() {
		sUnity = new SpeechUnity(context);
		speeklay = (LinearLayout) findViewById(R.id.ll_btn_vocie_send);
		rLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		speeklay = (LinearLayout) findViewById(R.id.ll_btn_vocie_send);
		btn_send = (Button) findViewById(R.id.chatting_btn_send);
		btn_send.setOnClickListener(onClickListener);
		findViewById(R.id.yb_xfaq_zs_voice).setOnClickListener(onClickListener);
		chatting_mode_btn = (ImageView) findViewById(R.id.chatting_mode_btn);
		chatting_mode_btn.setOnClickListener(onClickListener);
		// This touch listener is the only place in this class where choseEditText is assigned.
		keyet.setOnTouchListener(speechonClickListener);
	}
}
