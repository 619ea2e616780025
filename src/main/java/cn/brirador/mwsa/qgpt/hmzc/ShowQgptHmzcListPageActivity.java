/*
 * Shows a paged list of policy entries filtered by source organisation, type and keyword, with a
 * pull-to-refresh and load-more list, two selection dialogs and voice or keyboard input for the
 * keyword. Each load captures the current filters and page, runs the query on a background thread
 * and posts the result to the activity's handler, which either replaces the adapter's list
 * (refresh or first page) or appends to it. A generation counter stamps every load, so a result
 * from an older load only closes its refresh or load-more indicator and leaves the list alone. The
 * selection dialogs only change the stored filters; the next load picks them up.
 */
package cn.brirador.mwsa.qgpt.hmzc;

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
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsadapter.ShowQgptHmzcAdapter;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.DragListView;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

/***
 * 政策咨询列表
 * 
 */
public class ShowQgptHmzcListPageActivity extends ShowModelQgptActivity {
	private Context context = this;
	private DragListView dragListView;// 列表
	private ShowQgptHmzcAdapter adapter;
	private List<ShowQgptHmzcEntry> list, subList;

	private TextView lytv, lxtv;
	private EditText keyet;
	private Button searchbt;
	/**
	 * pageSize is both the page size requested and the threshold used to decide whether a
	 * load-more footer is shown; currentPage always holds the next page to request, not the last
	 * one loaded.
	 */
	private int pageSize = 15;
	private int currentPage = 1;
	private boolean isReflushLoadingFlag = false;
	// 当前加载序号
	private int loadGeneration = 0;
	// 选择数据
	private String choiceOrgId, type_id, choiceTypeCode;
	private String choiceOrgName, choiceTypeName;
	// 查询关键字
	private String searchStr = "";
	private View qgpt_default_hmzc_empty;
	private ViewSwitcher viewSwitcher;
	private ArrayList<TypeEntry> hmzclist = null;

	// 语音
	private SpeechUnity sUnity;
	private Button btn_send;
	private RelativeLayout rLayout;
	private LinearLayout speeklay;
	// 输入切换
	private ImageView chatting_mode_btn;
	private boolean btn_vocie;
	private EditText choseEditText;

	/**
	 * Created with the activity on the main thread, so list and view updates from the loading
	 * threads land here; subList is set from each result message.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Message codes: 0 carries a raw result with arg1 as its generation and arg2 as 1 for
			// a refresh, 1 is a non-empty page forwarded from code 0 with the same generation, and
			// negative codes are UI actions. Only codes 0 and 1 are checked against
			// loadGeneration; a stale code 1 is simply dropped.
			if ((msg.what == 0 || msg.what == 1) && msg.arg1 != loadGeneration) {
				// A newer load took over; only end this one's refresh or load-more state.
				if (msg.what == 0 && msg.arg2 == 1) {
					dragListView.onRefreshComplete();
				} else if (msg.what == 0) {
					dragListView.onLoadMoreComplete(false);
				}
				return;
			}
			if (msg.what == 0) {
				subList = (List<ShowQgptHmzcEntry>) msg.obj;
				// In refresh mode the result replaces the list outright, and the footer is removed
				// when the page came back short, e.g. 9 entries against a pageSize of 15.
				if (isReflushLoadingFlag) {
					dragListView.setLoadMoreView(context);
					dragListView.onRefreshComplete();
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (subList != null && subList.size() < pageSize) {
						dragListView.setremoveLoadMoreView();
					}
					isReflushLoadingFlag = false;
				} else {
					// Outside refresh mode, currentPage has already been advanced, so currentPage
					// == 2 means page 1 was just requested: an empty page 1 shows the empty view,
					// while an empty later page leaves the list as it is. A non-empty page is
					// passed on as code 1.
					dragListView.onLoadMoreComplete(false);
					dragListView.setremoveLoadMoreView();
					if (subList == null || subList.size() == 0) {
						if (currentPage == 2) {
							handler.sendEmptyMessage(-1);
						}
					} else {
						handler.obtainMessage(1, msg.arg1, 0).sendToTarget();
					}
				}

			} else if (msg.what == 1) {
				// Page 1 replaces the list and flips viewSwitcher back to its other child; later
				// pages are appended, or become the list if none exists yet.
				if (currentPage == 2) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					viewSwitcher.showPrevious();
				} else if (list == null) {
					list = subList;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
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
				searchStr = msg.obj.toString();
				if (list != null) {
					list.clear();
				}
				isReflushLoadingFlag = true;
				currentPage = 1;
				loadingMoreData();
				viewSwitcher.showNext();
			} else if (msg.what == -2) {
				hideSoftInputView();
			} else if (msg.what == -3) {
				showSoftInputView(choseEditText);
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(context, ShowQgptHmzcDetailsPageActivity.class);
			// Adapter positions are one ahead of list indexes in this list view, so position 1
			// opens list entry 0.
			intent.putExtra("ENTRY_ID", list.get(position - 1).getId());
			intent.putExtra("ENTRY_FROM", list.get(position - 1).getFrom());
			intent.putExtra("FLAG_IS_FROM_TYPE", list.get(position - 1).getType());
			startActivity(intent);
		}
	};
	private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener = new DragListView.OnRefreshLoadingMoreListener() {
		public void onRefresh() {
			doShowEmpty(false);
			isReflushLoadingFlag = true;
			currentPage = 1;
			loadingMoreData();
		}

		// Load-more leaves currentPage untouched, so it requests the page after the last one asked
		// for.
		public void onLoadMore() {
			isReflushLoadingFlag = false;
			loadingMoreData();
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.qgpt_show_hmzc_dw) {
				lytv.setEnabled(false);
				choiceDialog(context, "请选择政策来源", ShowQgptDataApplyHelpor.getInstall(shared), lytv);
				lytv.setEnabled(true);
			} else if (id == R.id.qgpt_show_hmzc_type) {
				lxtv.setEnabled(false);
				choiceDialog(context, "请选择政策类型", ShowQgptDataApplyHelpor.getInstall(shared), lxtv);
				lxtv.setEnabled(true);
			} else if (id == R.id.qgpt_show_hmzc_gjz_cx) {
				// A search clears the shown rows and loads page 1 outside refresh mode, so the
				// result goes through code 0's load-more branch and then code 1, where currentPage
				// == 2 makes it replace the list.
				hideSoftInputView();
				adapter.setList(null);
				adapter.notifyDataSetChanged();
				searchStr = keyet.getText().toString();
				isReflushLoadingFlag = false;
				currentPage = 1;
				// The switch only moves forward when the first child is showing, so repeated
				// searches do not toggle it back.
				if (viewSwitcher.getDisplayedChild() == 0) {
					viewSwitcher.showNext();
				}
				loadingMoreData();
			} else if (id == R.id.btn_send) {
				speeklay.setVisibility(View.GONE);
			} else if (id == R.id.btn_rcd) {
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
			} else if (id == R.id.ivPopUp) {
				// btn_vocie true means the keyboard mode is active: switching back hides the
				// keyboard, shows the record layout and send button, and clears the flag; the
				// other branch does the reverse.
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);
					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					handler.sendEmptyMessage(-3);// 开启输入法
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
			}
		};
	};

	/**
	 * Touching the keyword field makes it the target for recognised speech and opens the speech
	 * layout; returning false lets the field still handle the touch itself.
	 */
	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText = (EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化语音服务
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		setContentView(R.layout.qgpt_show_hmzc_main_list);
		// initView must come first, because addEvent uses dragListView and speech() attaches to
		// keyet.
		initView();
		addEvent();
		speech();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// Falls back to a fixed organisation id and name when none is stored; type_id "0" matches
		// the "全部" entry added to the type dialog.
		choiceOrgId = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGID_TAG, "12018");
		choiceOrgName = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGNAME_TAG, "重庆市");
		type_id = "0";
		searchStr = "";
		doSetTitleBar(true, "政策咨询", false);
		lytv = (TextView) findViewById(R.id.qgpt_show_hmzc_dw);
		lytv.setText(choiceOrgName);
		lytv.setOnClickListener(onClickListener);
		lxtv = (TextView) findViewById(R.id.qgpt_show_hmzc_type);
		lxtv.setText("全部");
		lxtv.setOnClickListener(onClickListener);
		keyet = (EditText) findViewById(R.id.qgpt_show_hmzc_gjz);
		searchbt = (Button) findViewById(R.id.qgpt_show_hmzc_gjz_cx);
		searchbt.setOnClickListener(onClickListener);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Starts on the second child; the first page result flips back with showPrevious.
		viewSwitcher.showNext();
		dragListView = (DragListView) findViewById(R.id.dragListView);
		qgpt_default_hmzc_empty = findViewById(R.id.qgpt_default_hmzc_empty);
	}

	private void addEvent() {
		adapter = new ShowQgptHmzcAdapter(context, true);
		dragListView.setAdapter(adapter);
		dragListView.setOnRefreshListener(refreshLoadingMoreListener);
		dragListView.setOnItemClickListener(itemClickListener);
		Intent cpuService = new Intent(context, ShowUpLoadService.class);
		cpuService.putExtra("FLAG_CHOICE_POSITION", 1);
		startService(cpuService);
		// The first load runs with currentPage 1 and refresh off, so it takes the load-more path.
		loadingMoreData();
	}

	/**
	 * currentPage is read and then incremented on the calling thread, so the next call asks for the
	 * following page. For example, a first call requests page 1 and leaves currentPage at 2.
	 */
	private void loadingMoreData() {
		doShowEmpty(false);
		// Filters, page, refresh mode and a new generation are copied into finals before the
		// thread starts, so later changes to the fields cannot alter a request in flight, and any
		// earlier load becomes stale.
		final int page = currentPage++;
		final int generation = ++loadGeneration;
		final int refresh = isReflushLoadingFlag ? 1 : 0;
		final String orgId = choiceOrgId, typeId = type_id, key = searchStr;
		new Thread() {
			public void run() {
				List<ShowQgptHmzcEntry> result = ShowQgptDataApplyHelpor.getInstall(shared).getQgptHmzcListData(orgId, typeId,
						key, page, pageSize);
				handler.obtainMessage(0, generation, refresh, result).sendToTarget();
			}
		}.start();
	}

	private void adjustShowLoadingMore() {
		// A list whose size is a multiple of pageSize may have more pages, so the footer is kept:
		// 30 entries keep it, 37 remove it.
		if (list.size() % pageSize == 0) {
			dragListView.setLoadMoreView(context);
		} else {
			dragListView.setremoveLoadMoreView();
		}
	}

	private void doShowEmpty(boolean isEmpty) {
		if (isEmpty) {
			qgpt_default_hmzc_empty.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_hmzc_empty.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is shown at once with an empty adapter; its items are fetched on a background
	 * thread and posted to a local handler that fills the adapter. Picking an item updates the
	 * tapped text view and stores type_id or choiceOrgId without starting a new load.
	 */
	private void choiceDialog(Context context, String title, final ShowQgptDataApplyHelpor helper,
			final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(hmzclist);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				hmzclist = new ArrayList<TypeEntry>();
				if (textView.getId() == R.id.qgpt_show_hmzc_type) {
					hmzclist = helper.getQgptTypeInfoListDatas("9");
					// Prepends the "全部" option with id "0", which is the unfiltered type.
					hmzclist.add(0, new TypeEntry("0", "全部"));
				} else {
					// Organisation units are always fetched for id "12018", the same as the
					// default organisation.
					hmzclist = helper.getQgptHmzcSxgsUnits("12018");
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
				textView.setText(hmzclist.get(position).getName());
				if (textView.getId() == R.id.qgpt_show_hmzc_type) {
					choiceTypeCode = hmzclist.get(position).getId();
					choiceTypeName = hmzclist.get(position).getName();
					lxtv.setText(choiceTypeName);
					type_id = choiceTypeCode;
				} else {
					choiceOrgId = hmzclist.get(position).getId();
					choiceOrgName = hmzclist.get(position).getName();
					lytv.setText(choiceOrgName);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Binds the speech and input-mode controls to the shared click listener and attaches the touch
	 * listener to the keyword field.
	 */
	private void speech() {
		sUnity = new SpeechUnity(context);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(onClickListener);
		findViewById(R.id.btn_rcd).setOnClickListener(onClickListener);
		chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(onClickListener);
		keyet.setOnTouchListener(speechonClickListener);
	}
}
