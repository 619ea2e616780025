/*
 * Shows a paged list of feedback entries for the logged-in user, optionally filtered by a search
 * term, and offers speech input for the search box. loadingMoreData and loadingSelect each fetch
 * one page on a background thread into subList, advance currentPage, and post message 0. The
 * handler then replaces or extends list and refreshes the adapter. Pull-to-refresh restarts at
 * page 1, while load-more keeps the current page counter. Once a search has run, a non-null
 * selct_name sends every later fetch through loadingSelect.
 */
package cn.brirador.mwsa.sth.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FeedbackList extends ShowModelQgptActivity {
	private Context context = this;
	private ShowFeedbackAdapter adapter;
	private List<SthEntry> list, subList;
	private int pageSize = 15;
	private DragListView dragListView;
	private int currentPage = 1;
	private boolean isReflushLoadingFlag = false;
	private ViewSwitcher viewSwitcher;
	private SharedPreferences shared;
	private SthDataHelpor sHelpor;
	private Button archive_btn;
	private EditText archive_et;
	private String selct_name;
	private ApplicationModel appModel;
	private boolean btn_vocie;
	private EditText choseEditText;
	private ImageView chatting_mode_btn;
	private Button btn_send;
	private SpeechUnity sUnity;
	private RelativeLayout rLayout;
	private LinearLayout speeklay;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * this code runs there and not on the fetch threads. Codes: 0 ends a fetch, 1 shows the
	 * fetched page, -1 reports an empty first page, and -2 and -3 hide or show the soft keyboard.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// A refresh replaces the whole list. Fewer than pageSize rows (for example 9 of
				// 15) means there is no next page, so the load-more footer is removed.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (subList!=null && subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// The fetch post-increments currentPage, so a value of 2 here means page 1 was
					// just fetched. An empty later page leaves the existing rows as they are.
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (msg.what == 1) {
				// The first page (currentPage 2 after the increment) replaces list and flips the
				// switcher back from the showNext done when loading began. Later pages are
				// appended.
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
				// Flips back the view that was switched in when loading began, then shows a toast
				// saying the query returned nothing.
				viewSwitcher.showPrevious();
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			}else if (msg.what == -2) {
				hideSoftInputView();
			}else if (msg.what == -3) {
				showSoftInputView(choseEditText);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
		setContentView(R.layout.feedback_list_main);
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
        // initView already calls showNext once, so the first loadingMoreData at the end of
        // onCreate starts on that switched view.
        initView();
		archive_btn = (Button) findViewById(R.id.archive_btn);
		archive_et = (EditText) findViewById(R.id.archive_et);
		// A search resets to page 1 and stores the text in selct_name. Refresh and load-more then
		// call loadingSelect instead of loadingMoreData.
		archive_btn.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				hideSoftInputView();
				if (archive_et.getText().toString().length() >= 0) {
					if (list!=null) {
						list.clear();
					}
					selct_name = archive_et.getText().toString();
					currentPage = 1;
					viewSwitcher.showNext();
					loadingSelect();
				} else {
					if (list!=null) {
						list.clear();
					}
					currentPage = 1;
					viewSwitcher.showNext();
					loadingMoreData();
				}
			}
		});
		loadingMoreData();
		// speech() attaches a touch listener to archive_et, so it must run after archive_et is
		// looked up above.
		speech();
	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.listView1);
		adapter = new ShowFeedbackAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		doSetTitleBar(true, "办结反馈", false);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(FeedbackList.this, FeedbackListItem.class);
			// Row positions are offset by one from list indices, so position 1 reads list.get(0).
			// The detail screen's result comes back through onActivityResult.
			intent.putExtra("id", list.get(position - 1).getId());
			intent.putExtra("phone", list.get(position - 1).getTodoPhone());
			intent.putExtra("orgid", list.get(position - 1).getTodoGov());
			intent.putExtra("fankui", list.get(position - 1).getRegSate());
			intent.putExtra("currentPage", currentPage);
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * onRefresh sets isReflushLoadingFlag so that message 0 replaces the list instead of appending
	 * to it. onLoadMore fetches whatever page currentPage already points at.
	 */
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		@Override
		public void onRefresh() {
			isReflushLoadingFlag = true;
			currentPage = 1;
			if (selct_name != null) loadingSelect(); else loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			if (selct_name != null) loadingSelect(); else loadingMoreData();
		}
	};

	private void loadingMoreData() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs off the main thread. Each fetch advances currentPage. On a JSON error
					// subList is set to an empty list, and message 0 is still sent so the loading UI
					// finishes.
					subList = sHelpor.getfeedbackList(shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""), currentPage++, pageSize);
				} catch (JSONException e) {
					subList = new ArrayList<SthEntry>();
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	/**
	 * Works like loadingMoreData but passes selct_name as a filter. A JSON error still yields an
	 * empty page and message 0.
	 */
	private void loadingSelect() {
		new Thread() {
			@Override
			public void run() {
				try {
					subList = sHelpor.getfeedbackSelect(shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""), selct_name,currentPage++, pageSize);
				} catch (JSONException e) {
					subList = new ArrayList<SthEntry>();
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	private void adjustShowLoadingMore() {
		// The footer stays only when the list size is an exact multiple of pageSize. With pageSize
		// 15, 30 rows keep it and 22 rows remove it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==RESULT_OK) {
			if (list!=null) {
				list.clear();
			}
			currentPage = 1;
			// pageSize is derived from the returned Pagecont extra. For example, Pagecont 3 gives
			// (3-1)*15 = 30, so the reload fetches a single page of 30 rows starting at page 1.
			pageSize = (data.getIntExtra("Pagecont", 1)-1)*15;
			loadingMoreData();
			// The handler's showPrevious, on message 1 or -1, undoes this showNext once the reload
			// finishes.
			viewSwitcher.showNext();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//初始化  
	private void speech(){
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
	
	//事件监听
	View.OnClickListener listener = new View.OnClickListener() {
		@Override 
		public void onClick(View v) {
			if(v.getId()==R.id.btn_send){
				speeklay.setVisibility(View.GONE);
			}else if (v.getId()==R.id.btn_rcd) {
				// choseEditText is assigned only by the touch listener on archive_et, so speech
				// text goes into the search box after it has been touched.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			}else if (v.getId()==R.id.ivPopUp) {
				// When btn_vocie is true, this hides the keyboard and shows the btn_rcd_lay layout
				// and the send button. Otherwise it shows the keyboard and hides them. Each branch
				// flips btn_vocie and swaps the icon to match.
				if(btn_vocie){
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				}else {
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			}
		}
	};
	
	//讯飞
	private android.view.View.OnTouchListener speechonClickListener = new android.view.View.OnTouchListener() {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			choseEditText = (EditText) arg0;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			// Returning false leaves the touch unconsumed, so the EditText still handles it
			// normally, for example to take focus.
			return false;
		}
	};
}
