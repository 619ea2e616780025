/*
 * Shows a paged list of tracked items for the logged-in organisation, with a search box and a
 * voice-input panel. Each page is fetched on a new thread into the shared subList field, and
 * handler message 0 then decides on the UI thread whether to replace the list, append to it or
 * report an empty result. currentPage is post-incremented before every fetch, so the handler reads
 * a value of 2 as "page 1 was just requested". Returning from the detail screen with RESULT_OK
 * reloads from page 1, and the voice panel shows or hides the keyboard through messages -2 and -3.
 */
package cn.brirador.mwsa.sth.tracksth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TrackList extends ShowModelQgptActivity{
	private Context context = this;
	private ApplicationModel appModel;
	private SharedPreferences shared;
	private SthDataHelpor sHelpor;
	private DragListView dragListView;
	private ShowTrackAdapter adapter;
	/**
	 * pageSize sets both the fetch size and the load-more check in adjustShowLoadingMore, and
	 * onActivityResult can change it. currentPage holds the next page to request.
	 */
	private int pageSize=15,currentPage=1;
	private ViewSwitcher viewSwitcher;
	private List<SthEntry> subList;
	private List<SthEntry> list;
	private String loginOrgId;
	/**
	 * Set by onRefresh so message 0 takes the branch that replaces the list instead of appending;
	 * that branch clears it again.
	 */
	private boolean isReflushLoadingFlag = false;
	private EditText track_et;
	private String selct_name;
	private EditText choseEditText;
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private ImageView chatting_mode_btn;
	private Button btn_send;
	private boolean btn_vocie;
	private SpeechUnity sUnity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		setContentView(R.layout.track_list_main);
		initView();
		addEvent();
	}
	

	private void initView(){
		appModel = (ApplicationModel)getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		// 判断是否需要设置标题栏
		boolean hasNameTag = getIntent().getBooleanExtra("FLAG_HAS_OTHER_NAME_TAG", false);
		if (hasNameTag) {
			doSetTitleBar(true,getIntent().getStringExtra("FLAG_HAS_OTHER_NAME_STR"), false);
		} else {
			doSetTitleBar(true,"跟踪督办", false);
		}
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Flips to the switcher's next child while the first page loads; messages 1 and -1 call
		// showPrevious to flip it back.
		viewSwitcher.showNext();
		dragListView=(DragListView) findViewById(R.id.listView1);
		adapter = new ShowTrackAdapter(context);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		list = new ArrayList<SthEntry>();
	}
	private void addEvent(){
		track_et= (EditText) findViewById(R.id.track_et);
		findViewById(R.id.track_btn).setOnClickListener(new NoDoubleClickListener(){

			@Override
			public void onNoDoubleClick(View v) {
				hideSoftInputView();
				if(track_et.getText().toString().length() >=0){
					if(list!=null){
						list.clear();
					}
					// Storing the search text makes later load-more pulls keep paging the search
					// results, starting again from page 1.
					selct_name=track_et.getText().toString();
					currentPage = 1;
					viewSwitcher.showNext();
					loadingSelect();
				}else{
					if(list!=null){
						list.clear();
					}
					currentPage = 1;
					viewSwitcher.showNext();
					loadingMoreData();
				}
			}		
		});
		loadingMoreData();
		speech();
		hideSoftInputView();
	}
	/**
	 * 加载某一页
	 */
	private void loadingMoreData() {
		subList = null;
		final int page = currentPage++;
		new Thread() {
			@Override
			public void run() {
				try {
					// Post-incremented on the UI thread before the fetch: after fetching page 1,
					// currentPage is 2. The handler relies on this to recognise the first page.
					subList = sHelpor.getTrackList(loginOrgId,page, pageSize);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent after the fetch whether it succeeded or threw JSONException, so the handler
				// can close the refresh or load-more indicator.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					// A null result becomes an empty list, so no stale rows remain. A short page,
					// for example 9 rows with pageSize 15, means there is no next page, so the
					// footer is removed.
					list = subList != null ? subList : new ArrayList<SthEntry>();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if(null != subList && subList.size() < pageSize){
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// 分页加载时
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					// Non-empty results go on as message 1. An empty or failed first page
					// (currentPage 2) becomes message -1, while an empty later page only leaves
					// the footer removed.
					if (null != subList && subList.size() != 0) {
						handler.sendEmptyMessage(1);
					} else if (currentPage == 2) {
						handler.sendEmptyMessage(-1);
					}
				}
			}else if (msg.what == 1) {
				// At 2 or less, page 1 was just fetched, so the result replaces the list and the
				// switcher flips back. For example, currentPage 3 means page 2 arrived, and its
				// rows are appended.
				if (currentPage <= 2) {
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
			}else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				currentPage = 1;
				Toast.makeText(context, "查询数据为空", Toast.LENGTH_SHORT).show();
			}else if(msg.what == -2){
				hideSoftInputView();
		}else if(msg.what == -3){
			showSoftInputView(choseEditText);
		}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(TrackList.this, TrackListItem.class);
			// The clicked position is one above the list index, so position 1 reads list.get(0).
			// The activity is started for a result so that onActivityResult can reload.
			intent.putExtra("id", list.get(position-1).getId());
			intent.putExtra("phone", list.get(position-1).getTodoPhone());
			intent.putExtra("todosth", list.get(position-1).getTodoSth());
			intent.putExtra("SelIsFage", list.get(position-1).getSelIsFage());
			intent.putExtra("currentPage", currentPage);
			intent.putExtra("IsFage", list.get(position-1).getIsFage());
			intent.putExtra("IsCQBL", list.get(position-1).getIsCQBL1());
			startActivityForResult(intent, 0);
		}
	};
	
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
			// After any search, selct_name stays non-null, so load-more continues the search while
			// onRefresh still reloads the unfiltered list.
			if (selct_name != null) {
				loadingSelect();
			} else {
				loadingMoreData();
			}
		}
	};
	/**
	 * 调整显示分页加载效果
	 */
	private void adjustShowLoadingMore() {
		// A length that is a multiple of pageSize means another full page may exist. With pageSize
		// 15, 30 rows keep the footer and 37 rows remove it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}
	
	private void loadingSelect(){
		final int page = currentPage++;
		new Thread(){
		@Override
		public void run() {
			try {
				subList = sHelpor.getTrackSelect(loginOrgId,selct_name, page, pageSize);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		}	
		}.start();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(list!=null){
				list.clear();
			}
			currentPage = 1;
			// The returned Pagecont sets a new page size: Pagecont 3 gives (3 - 1) * 15 = 30, so
			// page 1 is fetched again with 30 rows. The new size stays in effect for later fetches
			// and for the footer check.
			int i=(data.getIntExtra("Pagecont", 1)-1)*15;
			pageSize =i;
			loadingMoreData();
			viewSwitcher.showNext();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 初始化语音相关控件
	 */
	private void speech() {
		sUnity = new SpeechUnity(context);		
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		rLayout = (RelativeLayout)findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout)findViewById(R.id.speeklay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);
		findViewById(R.id.btn_rcd).setOnClickListener(listener);
		chatting_mode_btn = (ImageView) this.findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener);
		track_et.setOnTouchListener(speechonClickListener);
	}
	/**
	 * 按钮点击监听 语音按钮的按住说话监听
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_send) {
				speeklay.setVisibility(View.GONE);
			}else if(v.getId() == R.id.btn_rcd){
				// Passes the field last touched to SpeechUnity and then hides the keyboard.
				// choseEditText is assigned only by the touch listener on track_et.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			} else if (v.getId() == R.id.ivPopUp) {

				// When btn_vocie is true, the tap hides the keyboard and shows the record
				// controls. Otherwise it hides those controls and has message -3 show the keyboard
				// for choseEditText.
				if (btn_vocie == true) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
						handler.sendEmptyMessage(-3);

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
		public boolean onTouch(View arg0, MotionEvent arg1) {
			 // Touching the search box makes it the target for speech and keyboard actions. It
			 // also opens the panel with btn_vocie true, so the next ivPopUp tap shows the record
			 // controls.
			 choseEditText = (EditText) arg0;
				speeklay.setVisibility(View.VISIBLE);
				rLayout.setVisibility(View.GONE);
				btn_send.setVisibility(View.GONE);
				chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
				btn_vocie = true;
				// Returning false lets the EditText handle the touch as usual, so focus and cursor
				// placement still work.
				return false;
		}
	};
}
