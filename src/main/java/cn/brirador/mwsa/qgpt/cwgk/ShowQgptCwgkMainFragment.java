/*
 * Shows a paged list of entries under five category tabs, with a search box, a voice-input panel,
 * pull-to-refresh and load-more on a DragListView. A tab click or a search resets the filters and
 * calls doShowChoiceView, which highlights one tab, resets paging, shows the loading child and
 * calls loadingMoreData. loadingMoreData fetches one page through ShowQgptDataApplyHelpor on a
 * worker thread and posts the result to the handler, tagged with a load token. The handler drops
 * results whose token is out of date, then replaces or extends the list, shows the empty view, or
 * adjusts the load-more footer. Item clicks open a detail activity chosen by the entry's scope
 * code.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcDetailsPageActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsadapter.ShowQgptHmzcAdapter;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowQgptCwgkMainFragment extends Fragment {
	private ViewSwitcher viewSwitcher;
	private DragListView dragListView;
	private View qgpt_default_cwgk_empty;
	private TextView qgpt_cwgk_zwgk;
	private TextView qgpt_cwgk_cwgk;
	private TextView qgpt_cwgk_dwgk;
	private TextView qgpt_cwgk_fwgk;
	private TextView qgpt_cwgk_all;

	private View qgpt_show_cwgk_search_layout;
	private EditText qgpt_show_cwgk_search;

	/**
	 * Entries currently shown; the handler either replaces it with a page or appends to it.
	 */
	private List<ShowQgptHmzcEntry> list;
	/**
	 * Last page received; message 0 stores it and the message 1 it forwards reads it.
	 */
	private List<ShowQgptHmzcEntry> subList;
	private Context context;
	private ShowQgptHmzcAdapter adapter;
	private SharedPreferences shared;
	/**
	 * Org id from the arguments; a tab click resets choiceOrgId back to it.
	 */
	private String sendOrgId;
	private int pageSize = 15;
	/**
	 * Next page number to request; loadingMoreData uses it and then advances it.
	 */
	private int currentPage = 1;
	/**
	 * Set only by onRefresh; tells the handler to replace the list instead of taking the load-more
	 * path.
	 */
	private boolean isReflushLoadingFlag = false;
	/**
	 * Raised by each request. The handler ignores data messages whose arg1 differs. Example: tab A
	 * starts token 3, tab B starts token 4, then A's page arrives with 3 != 4 and is dropped.
	 */
	private int loadToken = 0;

	/**
	 * Tab index 0 to 4 in the order the tabs are wired; 4 is the last tab and the default, and the
	 * value is passed as the position filter to the data helper.
	 */
	private int classPostion = 4;

	private String choiceOrgId;
	private String searchStr = "";
	// ---------------------------语音布局------------------------------------------
	private RelativeLayout rLayout;
	private Button btn_send;
	private ImageView chatting_mode_btn;
	/**
	 * True while the record layout and send button are hidden; ivPopUp flips it.
	 */
	private boolean btn_vocie;
	private SpeechUnity sUnity;
	private EditText choseEditText;// 保存获取焦点的文本框
	private LinearLayout speeklay;

	/**
	 * Stores the org id under "CHOICE_ORG_ID", the key onViewCreated reads back from the
	 * arguments.
	 */
	public static ShowQgptCwgkMainFragment getInstalls(String choceOrgId) {
		ShowQgptCwgkMainFragment mian = new ShowQgptCwgkMainFragment();
		Bundle bundle = new Bundle();
		bundle.putString("CHOICE_ORG_ID", choceOrgId);
		mian.setArguments(bundle);
		return mian;
	}

	public int getClassPostion() {
		return classPostion;
	}

	/**
	 * Strips every space, so "a b " becomes "ab". It clears the adapter so old rows vanish, hides
	 * the voice panel and keyboard, and reloads page 1 of the current tab. Unlike a tab click, it
	 * keeps choiceOrgId.
	 */
	private void doShowSearchEvent() {
		searchStr = qgpt_show_cwgk_search.getText().toString().replace(" ", "");
		adapter.setList(null);
		adapter.notifyDataSetChanged();
		speeklay.setVisibility(View.GONE);
		hideSoftInputView();
		speeklay.setVisibility(View.GONE);
		doShowChoiceView(classPostion);
		doShowSearchView(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");
		View view = inflater.inflate(R.layout.qgpt_show_cwgk_main_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		shared = ApplicationModel.getInstalls().shared;
		sendOrgId = getArguments().getString("CHOICE_ORG_ID");

		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
		dragListView = (DragListView) view.findViewById(R.id.dragListView);
		qgpt_default_cwgk_empty = view.findViewById(R.id.qgpt_default_cwgk_empty);

		adapter = new ShowQgptHmzcAdapter(context, false);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);

		qgpt_cwgk_zwgk = (TextView) view.findViewById(R.id.qgpt_cwgk_zwgk);
		qgpt_cwgk_zwgk.setOnClickListener(listener);

		qgpt_cwgk_cwgk = (TextView) view.findViewById(R.id.qgpt_cwgk_cwgk);
		qgpt_cwgk_cwgk.setOnClickListener(listener);

		qgpt_cwgk_dwgk = (TextView) view.findViewById(R.id.qgpt_cwgk_dwgk);
		qgpt_cwgk_dwgk.setOnClickListener(listener);

		qgpt_cwgk_fwgk = (TextView) view.findViewById(R.id.qgpt_cwgk_fwgk);
		qgpt_cwgk_fwgk.setOnClickListener(listener);

		qgpt_cwgk_all = (TextView) view.findViewById(R.id.qgpt_cwgk_all);
		qgpt_cwgk_all.setOnClickListener(listener);

		qgpt_show_cwgk_search_layout = view.findViewById(R.id.qgpt_show_cwgk_search_layout);
		qgpt_show_cwgk_search = (EditText) view.findViewById(R.id.qgpt_show_cwgk_search);
		qgpt_show_cwgk_search.setOnFocusChangeListener(focusChangeListener);

		searchStr = "";
		choiceOrgId = sendOrgId;
		list = new ArrayList<ShowQgptHmzcEntry>();
		// The first load uses tab 4 with an empty search.
		doShowChoiceView(4);
		doShowSearchView(false);

		speech(view);

		view.findViewById(R.id.qgpt_show_cwgk_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShowSearchEvent();
			}
		});

	}

	/**
	 * Maps the clicked tab to classPostion; unknown ids fall back to 4. It clears the rows, the
	 * search text and the org filter, hides the search layout, then reloads.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qgpt_cwgk_zwgk) {
				classPostion = 0;
			} else if (v.getId() == R.id.qgpt_cwgk_cwgk) {
				classPostion = 1;
			} else if (v.getId() == R.id.qgpt_cwgk_dwgk) {
				classPostion = 2;
			} else if (v.getId() == R.id.qgpt_cwgk_fwgk) {
				classPostion = 3;
			} else if (v.getId() == R.id.qgpt_cwgk_all) {
				classPostion = 4;
			} else {
				classPostion = 4;
			}
			if (list != null) {
				adapter.setList(null);
				adapter.notifyDataSetChanged();
			}
			searchStr = "";
			choiceOrgId = sendOrgId;
			doShowSearchView(false);
			doShowChoiceView(classPostion);
		}
	};

	/**
	 * Selects exactly one tab; any value other than 0 to 3 highlights the last tab. It then
	 * restarts at page 1, shows the loading child and fetches.
	 */
	private void doShowChoiceView(int psotion) {
		switch (psotion) {
		case 0:
			qgpt_cwgk_zwgk.setSelected(true);
			qgpt_cwgk_cwgk.setSelected(false);
			qgpt_cwgk_dwgk.setSelected(false);
			qgpt_cwgk_fwgk.setSelected(false);
			qgpt_cwgk_all.setSelected(false);
			break;
		case 1:
			qgpt_cwgk_zwgk.setSelected(false);
			qgpt_cwgk_cwgk.setSelected(true);
			qgpt_cwgk_dwgk.setSelected(false);
			qgpt_cwgk_fwgk.setSelected(false);
			qgpt_cwgk_all.setSelected(false);
			break;
		case 2:
			qgpt_cwgk_zwgk.setSelected(false);
			qgpt_cwgk_cwgk.setSelected(false);
			qgpt_cwgk_dwgk.setSelected(true);
			qgpt_cwgk_fwgk.setSelected(false);
			qgpt_cwgk_all.setSelected(false);
			break;
		case 3:
			qgpt_cwgk_zwgk.setSelected(false);
			qgpt_cwgk_cwgk.setSelected(false);
			qgpt_cwgk_dwgk.setSelected(false);
			qgpt_cwgk_fwgk.setSelected(true);
			qgpt_cwgk_all.setSelected(false);
			break;
		case 4:
			qgpt_cwgk_zwgk.setSelected(false);
			qgpt_cwgk_cwgk.setSelected(false);
			qgpt_cwgk_dwgk.setSelected(false);
			qgpt_cwgk_fwgk.setSelected(false);
			qgpt_cwgk_all.setSelected(true);
			break;
		default:
			qgpt_cwgk_zwgk.setSelected(false);
			qgpt_cwgk_cwgk.setSelected(false);
			qgpt_cwgk_dwgk.setSelected(false);
			qgpt_cwgk_fwgk.setSelected(false);
			qgpt_cwgk_all.setSelected(true);
			break;
		}
		currentPage = 1;
		viewSwitcher.setDisplayedChild(1);
		loadingMoreData();
	}

	private void loadingMoreData() {
		doShowEmpty(false);
		// Each filter is copied into a final, so the worker uses the values from request time even
		// if a tab click changes the fields. Example: with currentPage 3, page 3 is requested and
		// currentPage becomes 4.
		final int token = ++loadToken;
		final int page = currentPage++;
		final int position = classPostion;
		final String orgId = choiceOrgId;
		final String search = searchStr;
		new Thread() {
			public void run() {
				// currentPage is read and then incremented before the worker starts, so after the
				// first request for page 1 it is already 2. The handler's "currentPage == 2" tests
				// therefore mean "the first page has just arrived".
				List<ShowQgptHmzcEntry> result = ShowQgptDataApplyHelpor.getInstall(shared).getQgptCwgkAllListData(position, orgId,
						search, page, pageSize);
				// The Handler was built with no looper argument, so it runs messages on the thread
				// that created the fragment. The result may be null.
				handler.obtainMessage(0, token, 0, result).sendToTarget();
			}

		}.start();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions are offset by one: position 1 maps to list index 0.
			String choiceClassName = list.get(position - 1).getType();
			String code = list.get(position - 1).getScope();
			Intent intent;
			// Scope "703" opens the Ysyy detail activity with the whole entry. "702" opens the
			// detail page with the extra FLAG_IS_CWGK_HMZJ_TAG set. Any other scope opens the same
			// page without that extra.
			if ("703".equals(code)) {
				intent = new Intent(context, ShowQgptCwgkYsyyDetailsActivity.class);
				// The cast throws at run time unless the entry class implements Serializable.
				intent.putExtra("FLAG_CWGK_YSYY_ENTRY", (Serializable) list.get(position - 1));
				startActivity(intent);
			} else if ("702".equals(code)) {
				intent = new Intent(context, ShowQgptHmzcDetailsPageActivity.class);
				intent.putExtra("FLAG_IS_FROM_CWGK_TAG", true);
				intent.putExtra("FLAG_IS_CWGK_HMZJ_TAG", true);
				intent.putExtra("FLAG_CWGK_TYPE_NAME", choiceClassName);
				intent.putExtra("ENTRY_ID", list.get(position - 1).getId());
				intent.putExtra("ENTRY_FROM", list.get(position - 1).getFrom());
				startActivity(intent);
			} else {
				intent = new Intent(context, ShowQgptHmzcDetailsPageActivity.class);
				intent.putExtra("FLAG_IS_FROM_CWGK_TAG", true);
				intent.putExtra("FLAG_CWGK_TYPE_NAME", choiceClassName);
				intent.putExtra("ENTRY_ID", list.get(position - 1).getId());
				intent.putExtra("ENTRY_FROM", list.get(position - 1).getFrom());
				startActivity(intent);
			}
		}
	};

	/**
	 * Message codes: 0 is a raw page from the worker, 1 is a non-empty page, -1 is an empty first
	 * page, -2 hides the keyboard, and -3 asks the host activity, which must be a
	 * ShowModelQgptActivity, to show the keyboard for choseEditText.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only data messages carry a token; -2 and -3 always pass.
			if ((msg.what == 0 || msg.what == 1 || msg.what == -1) && msg.arg1 != loadToken) {
				return;
			}
			if (msg.what == 0) {
				subList = (List<ShowQgptHmzcEntry>) msg.obj;
				if (isReflushLoadingFlag) {
					viewSwitcher.setDisplayedChild(0);
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// A refresh that fails or returns fewer than pageSize rows is the last page, so
					// the footer is dropped.
					if (subList == null || subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// The footer is removed first; adjustShowLoadingMore puts it back when the
					// page is full. An empty page shows the empty view only if it was the first
					// page. An empty later page just leaves the list as it is.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {
							handler.obtainMessage(-1, msg.arg1, 0).sendToTarget();
						}
					} else {
						// This is forwarded with the same token, so a newer request started in
						// between still discards it.
						handler.obtainMessage(1, msg.arg1, 0).sendToTarget();
					}
				}
			} else if (msg.what == 1) {
				// The first page replaces the list; later pages are appended to it. The list may
				// be the same object that an earlier page returned.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.setDisplayedChild(0);
				} else {
					list.addAll(subList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				adjustShowLoadingMore();
			} else if (msg.what == -1) {
				// Leaves the loading view that doShowChoiceView showed.
				viewSwitcher.setDisplayedChild(0);
				// Resets paging, so the next load requests page 1 again.
				currentPage = 1;
				doShowEmpty(true);
			}else if(msg.what == -2){
				hideSoftInputView();
			}else if(msg.what == -3){
				((ShowModelQgptActivity)getActivity()).showSoftInputView(choseEditText);
			}
		}

	};

	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {

		@Override
		public void onRefresh() {
			// A refresh always asks for page 1 and replaces the rows.
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		@Override
		public void onLoadMore() {
			// Load-more requests currentPage, which was already advanced by the previous request.
			isReflushLoadingFlag = false;
			loadingMoreData();

		}
	};

	private void adjustShowLoadingMore() {
		// The footer stays only when the row count is a multiple of pageSize. Example: 30 rows
		// gives 30 % 15 == 0, so the footer stays; 37 rows removes it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	private void doShowEmpty(boolean flag) {
		if (flag) {
			qgpt_default_cwgk_empty.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_cwgk_empty.setVisibility(View.GONE);
		}
	}

	public void doShowSearchView(boolean flag) {
		if (flag) {
			qgpt_show_cwgk_search_layout.setVisibility(View.VISIBLE);
		} else {
			qgpt_show_cwgk_search_layout.setVisibility(View.GONE);
		}
	}
	
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) context.getSystemService(
		Activity.INPUT_METHOD_SERVICE));
		// Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or when no
		// view has focus. context must be an Activity for these casts.
		if (((Activity) context).getWindow().getAttributes().softInputMode
		!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
		if (((Activity) context).getCurrentFocus() != null)
		manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
		.getWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void showSoftInputView(View view) {
		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);

	}
	
	
	// 语音的初始化
	private void speech(View view) {
		// Creates the speech helper and wires the send, record and mode buttons to listener1. The
		// touch listener on the search box is what opens the panel.
		sUnity = new SpeechUnity(context);
		speeklay = (LinearLayout) view.findViewById(R.id.speeklay);

		rLayout = (RelativeLayout) view.findViewById(R.id.btn_rcd_lay);

		speeklay = (LinearLayout) view.findViewById(R.id.speeklay);

		btn_send = (Button) view.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener1);
		view.findViewById(R.id.btn_rcd).setOnClickListener(listener1);

		chatting_mode_btn = (ImageView) view.findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener1);

		qgpt_show_cwgk_search.setOnTouchListener(speechonClickListener);
	}

	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_send) {
				speeklay.setVisibility(View.GONE);
			} else if (v.getId() == R.id.btn_rcd) {
				// Speech fills whichever box was last touched. The keyboard is hidden through
				// message -2, so it happens after this click returns.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			}else if (v.getId() == R.id.ivPopUp) {
				// Toggles the panel: from keyboard mode it hides the keyboard and shows the record
				// controls; otherwise it requests the keyboard and hides them.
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
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			}
		}
	};

	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Remembers the touched box and opens the panel in keyboard mode. It returns false so
			// the EditText still handles the touch, such as focus and cursor placement.
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			return false;
		}
	};

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus opens the panel and the keyboard; losing focus changes nothing.
			if (hasFocus) {
				speeklay.setVisibility(View.VISIBLE);
				showSoftInputView(v);
			}
		}
	};

}
