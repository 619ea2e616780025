/*
 * Shows per-area statistics for a chosen unit and period, fetched on a background thread, in a
 * split table of two lists that scroll together horizontally, and lets the user drill down from
 * any row. `setShared` must be called first, because `setChoiceEntry` reads the period, type and
 * role from those preferences. `setChoiceEntry` then shows the loading state and starts a load.
 * `loadData` fetches and parses JSON, then hands the rows to the main-thread handler, which fills
 * both adapters and switches the visible state. A long press opens a dialog of ten counts that
 * launches `SXFCList`, and a tap broadcasts a lower-level unit.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.LeftOfQbAdapter;
import cn.brirador.mwsadapter.RightOfQbAdapter;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShowSxblTjQbFragment extends ShowLeaderTjFragment implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;
	private ScrollListView leftSl, rightSl;
	private ObservableHorScrollView titHs, listHs;
	/**
	 * Shared by every load; each `downdata` call wraps it in a new Thread, so several loads can
	 * run at once.
	 */
	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};
	/**
	 * The most recently started load; `loadData` compares its own thread against this to decide
	 * whether its result still applies. It is written only by `downdata`.
	 */
	private Thread thread;
	private LeftOfQbAdapter lAdapter;
	private RightOfQbAdapter rAdapter;
	/**
	 * Rows shared by both adapters; the click and long-click positions index straight into this
	 * list, so left and right rows must stay in the same order.
	 */
	private List<Qbqk> qbqks;
	private SharedPreferences shared;
	/**
	 * The period start (`year`/`month`), end (`yearm`/`monthm`), statistics `type` and `role` are
	 * captured in `setChoiceEntry`. `role` is not refreshed on taps, while `onItemClick` rereads
	 * the current preference value separately.
	 */
	private int type, year, month, yearm, monthm, role;

	/**
	 * Must run before `setChoiceEntry` or `onItemClick`, which both read these preferences.
	 */
	@Override
	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	/**
	 * Returns a bare instance with no arguments; all state arrives later through `setShared` and
	 * `setChoiceEntry`.
	 */
	public static ShowSxblTjQbFragment getInstalls() {
		ShowSxblTjQbFragment fragment = new ShowSxblTjQbFragment();
		return fragment;
	}

	private Time time;
	private String areaId;

	@Override
	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		// `time` is kept and reused later by `doSendSXFCEvent` for the current year and month.
		// `Time.month` is zero-based, so month index 2 becomes default month 3.
		time = new Time();
		time.setToNow();
		areaId = choiceEntry.getUnitsID();
		type = shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);
		role = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		// Touches views created in `initUI`, so this method must only be called after
		// `onViewCreated`.
		uiChange(0);
		downdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tjkh_qbnew_layout, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
		addEvent();

	}

	private void initUI(View v) {
		lAdapter = new LeftOfQbAdapter(getActivity());
		rAdapter = new RightOfQbAdapter(getActivity());
		loadLy = (LinearLayout) v.findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) v.findViewById(R.id.loading_layout);
		resultTv = (TextView) v.findViewById(R.id.loading_result);

		leftSl = (ScrollListView) v.findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) v.findViewById(R.id.tjkh_qb_right_list);

		titHs = (ObservableHorScrollView) v.findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) v.findViewById(R.id.hor_list_layout);

		// Footers draw the table's bottom edge under each list; passing isSelectable false keeps
		// them from reacting to taps. Because they come after the data rows, item positions still
		// match `qbqks` indices.
		LinearLayout llayout = new LinearLayout(getActivity());
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
		leftSl.addFooterView(llayout, null, false);

		LinearLayout rlayout = new LinearLayout(getActivity());
		rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
		rightSl.addFooterView(rlayout, null, false);

		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
	}

	private void addEvent() {

		// Each horizontal scroller copies the other's x offset, keeping the column header aligned
		// with the body; y is pinned to 0.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t) {
				listHs.scrollTo(l, 0);
			}
		});

		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t) {
				titHs.scrollTo(l, 0);
			}
		});

		// Both lists report to this fragment, so a tap at position n on either side refers to the
		// same row `qbqks.get(n)`.
		leftSl.setOnItemLongClickListener(this);
		leftSl.setOnItemClickListener(this);

		rightSl.setOnItemLongClickListener(this);
		rightSl.setOnItemClickListener(this);

	}

	/**
	 * A newer call replaces `thread` without stopping the older one; the older result is discarded
	 * later, when it is posted back.
	 */
	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	protected void loadData() {
		// Captured before the slow network call so the posted runnable can tell whether a newer
		// load started meanwhile.
		final Thread self = Thread.currentThread();
		String json = WebDataUtil.getInstall(shared).getgzqk(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		final List<Qbqk> list = JsonToDataUtil.getgzqk(json);
		// A null parse result counts as zero rows, which selects message 0, the no-data state.
		int size = list == null ? 0 : list.size();
		final int what = size > 0 ? 1 : 0;
		// Views and adapters may only be touched on the main thread. `dispatchMessage` runs
		// `handleMessage` immediately inside this posted runnable instead of queueing a second
		// message.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Results from a superseded load are dropped.
				if (self == thread) {
					qbqks = list;
					mHandler.dispatchMessage(mHandler.obtainMessage(what));
				}
			}
		});
	}

	/**
	 * State 0 shows the loading spinner with both lists hidden, state 1 hides the load area and
	 * shows the lists, and state 2 shows the no-data text.
	 */
	private void uiChange(int result) {
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.VISIBLE);
			resultTv.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			rightSl.setVisibility(View.VISIBLE);
			leftSl.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;

		default:
			break;
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so the
	 * fragment must be constructed on the main thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
				// Both sides get the same list so left and right rows line up one-to-one.
				lAdapter.setData(qbqks);
				lAdapter.notifyDataSetChanged();

				rAdapter.setData(qbqks);
				rAdapter.notifyDataSetChanged();
				uiChange(1);
				break;
			}
		}
	};

	/**
	 * Builds ten labels plus a parallel list of bare counts, where index i of `num` matches dialog
	 * row i and the category mapping in `contentDialog`. Returning true consumes the long press.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		List<String> item = new ArrayList<String>();

		final List<String> num = new ArrayList<String>();
		item.add("事项总数( " + changeHg(qbqks.get(position).getZs()) + " )");
		num.add(changeHg(qbqks.get(position).getZs()));

		item.add("领导督办( " + changeHg(qbqks.get(position).getLddb()) + " )");
		num.add(changeHg(qbqks.get(position).getLddb()));
		item.add("反复转办( " + changeHg(qbqks.get(position).getFfzb()) + " )");
		num.add(changeHg(qbqks.get(position).getFfzb()));

		item.add("办理中( " + changeHg(qbqks.get(position).getBlz()) + " )");
		num.add(changeHg(qbqks.get(position).getBlz()));

		item.add("长期办理" + "( " + changeHg(qbqks.get(position).getCqbl()) + " )");
		num.add(changeHg(qbqks.get(position).getCqbl()));

		item.add("黄灯( " + changeHg(qbqks.get(position).getHuangd()) + " )");
		num.add(changeHg(qbqks.get(position).getHuangd()));

		item.add("红灯( " + changeHg(qbqks.get(position).getHongd()) + " )");
		num.add(changeHg(qbqks.get(position).getHongd()));

		item.add("无法解决( " + changeHg(qbqks.get(position).getWjj()) + " )");
		num.add(changeHg(qbqks.get(position).getWjj()));

		item.add("不满意( " + changeHg(qbqks.get(position).getBmy()) + " )");
		num.add(changeHg(qbqks.get(position).getBmy()));

		item.add("未反馈( " + changeHg(qbqks.get(position).getWfk()) + " )");
		num.add(changeHg(qbqks.get(position).getWfk()));

		contentDialog(qbqks.get(position), position, item, num);
		return true;
	}

	/**
	 * Maps the "-" placeholder to "0" so it is displayed and tested as an empty count; any other
	 * value, null included, passes through unchanged.
	 */
	private String changeHg(String value) {
		if ("-".equals(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 * `flag` is the tapped table row, passed on to `doSendSXFCEvent`, where row 1 affects the isxj
	 * extra.
	 */
	private void contentDialog(final Qbqk qbqk, final int flag,
			List<String> item, final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A count of "0", including one converted from "-", shows a toast instead of
				// opening a list.
				if (!"0".equals(num.get(position))) {
					// Maps each dialog row to a category code, for example row 4 (长期办理) sends 17
					// and row 9 sends 16.
					if (position == 0) {
						// 反查所有事项
						doSendSXFCEvent(0, "xjdwgzqk", flag, qbqk.getArreaid(),
								"所有事项");
					} else if (position == 1) {
						// 反查领导督办事项
						doSendSXFCEvent(4, "xjdwgzqk", flag, qbqk.getArreaid(),
								"领导督办事项");
					} else if (position == 2) {
						// 反复转办
						doSendSXFCEvent(5, "xjdwgzqk", flag, qbqk.getArreaid(),
								"反复转办事项");
					} else if (position == 3) {
						// 办理中
						doSendSXFCEvent(6, "xjdwgzqk", flag, qbqk.getArreaid(),
								"办理中事项");
					} else if (position == 4) {
						// 长期办理
						doSendSXFCEvent(17, "xjdwgzqk", flag, qbqk.getArreaid(),
								"长期办理事项");
					} else if (position == 5) {
						// 黄灯
						doSendSXFCEvent(8, "xjdwgzqk", flag, qbqk.getArreaid(),
								"黄灯事项");
					} else if (position == 6) {
						// 红灯
						doSendSXFCEvent(9, "xjdwgzqk", flag, qbqk.getArreaid(),
								"红灯事项");
					} else if (position == 7) {
						// 无法解决
						doSendSXFCEvent(11, "xjdwgzqk", flag,
								qbqk.getArreaid(), "无法解决事项");
					} else if (position == 8) {
						// 不满意
						doSendSXFCEvent(14, "xjdwgzqk", flag,
								qbqk.getArreaid(), "不满意事项");
					} else if (position == 9) {
						// 未反馈
						doSendSXFCEvent(16, "xjdwgzqk", flag,
								qbqk.getArreaid(), "未反馈事项");
					}

				} else {
					Toast.makeText(getActivity(), "该项统计无数据!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setContentView(view);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private int choiceRole;
	private String cAreaid;

	/**
	 * Drill-down happens only for choice roles 1 and 2, since 3, 4 and 5 are excluded. When the
	 * snapshot role is 1, rows from position 1 drill down; otherwise rows only from 2. The target
	 * role is 4 for role 2 and role plus one otherwise: with role 2 and a tap on position 3, the
	 * entry is broadcast with role 4.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		cAreaid = qbqks.get(position).getArreaid();
		if (choiceRole != 3 && choiceRole != 5) {
			if (position > 1 && role != 1) {
				choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
						1);
				if (choiceRole != 3 && choiceRole != 5 && choiceRole != 4) {
					int currentRole;
					if (choiceRole == 2) {
						currentRole = 4;
					} else {
						currentRole = choiceRole + 1;
					}
					Intent intent0 = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					intent0.putExtra(
							ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(cAreaid, qbqks.get(position)
									.getAreaname(),currentRole));
					// The broadcast carries the tapped area's id, name and next role under
					// `FLAG_TAG_MY_SEND_ENTRY`.
					getActivity().sendBroadcast(intent0);
				}

			} else if (position > 0 && role == 1) {
				choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
						1);
				if (choiceRole != 3 && choiceRole != 5 && choiceRole != 4) {
					int currentRole;
					if (choiceRole == 2) {
						currentRole = 4;
					} else {
						currentRole = choiceRole + 1;
					}
					Intent intent0 = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					intent0.putExtra(
							ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(cAreaid, qbqks.get(position)
									.getAreaname(),currentRole));
					getActivity().sendBroadcast(intent0);
				}
			}
		}
	}

	/**
	 * `position` here is the category code, not a row. The start month is always the current
	 * month, the end year is the selected start year, and the end month is 0. With type 1, the
	 * start year is the current year and quanbu is "全部"; otherwise the selected year is used and
	 * quanbu is "0".
	 */
	private void doSendSXFCEvent(int position, String typelx, int flag,
			String areaid, String title) {
		int fyear, fmonth, fyearm, fmonthm;
		String tongji_type, quanbu;
		tongji_type = "按年统";
		fmonthm = 0;
		Intent intent = new Intent(getActivity(), SXFCList.class);
		intent.putExtra("AreaId", areaid);
		fmonth = time.month + 1;
		fyearm = year;
		if (type == 1) {
			quanbu = "全部";
			fyear = time.year;
		} else {
			fyear = year;
			quanbu = "0";
		}
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", String.valueOf(fyear));
		intent.putExtra("mm", String.valueOf(fmonth));
		intent.putExtra("yy1", String.valueOf(fyearm));
		intent.putExtra("mm1", String.valueOf(fmonthm));
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", String.valueOf(position));
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		// isxj becomes "1" only when the role is not 1 and the source row was 1; for example, with
		// role 2 and flag 1 the extra is "1", and with flag 3 it is "0".
		if (role == 1) {
			intent.putExtra("isxj", "0");
		} else {
			if (flag == 1) {
				intent.putExtra("isxj", "1");
			} else {
				intent.putExtra("isxj", "0");
			}
		}
		startActivity(intent);
	}
}
