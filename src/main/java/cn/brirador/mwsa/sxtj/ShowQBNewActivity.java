/*
 * Shows a two-pane table of per-area statistics. On creation it reads the query filters (area,
 * type, start and end year/month) from the application's shared preferences, then downloads and
 * parses the rows on a background thread. A Handler then fills both list adapters with the same
 * list and switches the screen from loading to the lists, or to a no-data message. A long press
 * opens a dialog of per-category counts that launches a drill-down list. A tap broadcasts the
 * chosen area with a derived role value.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsa.sxtj.sxfc.YgSxfcList;
import cn.brirador.mwsadapter.LeftOfQbAdapter;
import cn.brirador.mwsadapter.RightOfQbAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShowQBNewActivity extends Activity implements
		OnItemLongClickListener, OnItemClickListener {

	/**
	 * Same object as the activity; used for adapters, intents, toasts and the inflater.
	 */
	private Context context = this;
	private Thread thread;
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;
	private ObservableHorScrollView titHs, listHs;
	private ScrollListView leftSl, rightSl;
	private LeftOfQbAdapter lAdapter;
	private RightOfQbAdapter rAdapter;
	/**
	 * Written by the download thread and read on the UI thread; click positions index straight
	 * into it, which holds only because both adapters are given this same list.
	 */
	private List<Qbqk> qbqks;
	/**
	 * year/month start the range and yearm/monthm end it; months are 1-based because Time.month is
	 * 0-based, hence the +1 wherever the current month is used as a default.
	 */
	private int type, year, month, yearm, monthm;
	private ApplicationModel model;
	private Time time;
	private String areaId;
	/**
	 * role is read once at start-up, while choiceRole is re-read from preferences on every tap.
	 */
	private int role;

	private String cAreaid;
	private int choiceRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_qbnew_layout);
		// The application object holds the shared preferences used throughout; registering the
		// activity lets the application keep track of it.
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		// Current time gives the default year/month when preferences are missing and feeds the
		// drill-down dates.
		time = new Time();
		time.setToNow();
		// 初始化相关界面对象
		initUI();
		// 添加监听事项
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adapters are attached again on each resume and both lists take touch focus.
		leftSl.setAdapter(lAdapter);
		leftSl.requestFocusFromTouch();
		rightSl.setAdapter(rAdapter);
		rightSl.requestFocusFromTouch();
	}

	private void initUI() {
		// Each value falls back to a fixed default (area, type 0, current year/month, role 1) when
		// its key is absent.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH,
				time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				time.month + 1);
		role = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		lAdapter = new LeftOfQbAdapter(context);
		rAdapter = new RightOfQbAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		leftSl = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);
		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
		// State 0 shows the loading layout and hides both lists before the download starts, so the
		// empty lists never flash.
		uiChange(0);
		downdata();
	}

	private void addEvent() {
		// Each horizontal scroll view mirrors the other's x offset with y pinned at 0, so dragging
		// the body to x=120 moves the header to x=120 and the columns stay aligned.
		titHs
				.setOnScrollChangedListener(new OnScrollChangedListener() {

					@Override
					public void onScrollChanged(int x, int oldX) {
						listHs.scrollTo(x, 0);
					}
				});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int x, int oldX) {
				titHs.scrollTo(x, 0);
			}
		});
		leftSl.setOnItemLongClickListener(this);
		leftSl.setOnItemClickListener(this);
		rightSl.setOnItemLongClickListener(this);
		rightSl.setOnItemClickListener(this);
	}

	private void downdata() {
		// A new thread is created on each call; the field keeps only the latest one.
		thread = new Thread(downRunnable);
		thread.start();
	}

	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};

	/**
	 * Runs on the background thread, so it touches no views and only posts a message: 1 when
	 * parsing yields rows, 0 when the result is null or empty.
	 */
	protected void loadData() {
		qbqks = new ArrayList<Qbqk>();
		String json = WebDataUtil.getInstall(model.shared).getgzqk(areaId,
				year + "", month + "", yearm + "", monthm + "",
				type + "");
		Log.e("debug", "type:" + type);
		// The empty list assigned above is replaced by the parser's result, which may be null; the
		// size check below covers that.
		qbqks = JsonToDataUtil.getgzqk(json);
		int size = (qbqks == null) ? 0 : qbqks.size();
		if (size > 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Built during activity construction on the main thread without an explicit Looper, so
	 * handleMessage runs on the UI thread, where adapters and views may be changed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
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
	 * 0 = loading, 1 = lists visible, 2 = loading area kept but spinner hidden and the no-data
	 * text shown.
	 */
	private void uiChange(int result) {
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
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
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Area id "0" skips the dialog and opens YgSxfcList; any other row gets ten labels plus a
		// parallel list of counts, in the same order the dialog's click handler expects.
		if (qbqks.get(position).getArreaid().equals("0")) {
			startActivity(new Intent(context, YgSxfcList.class));
		} else {
			List<String> item = new ArrayList<String>();
			List<String> num = new ArrayList<String>();
			item.add("事项总数( " + changeHg(qbqks.get(position).getZs()) + " )");
			num.add(changeHg(qbqks.get(position).getZs()));
			item.add("反复转办( " + changeHg(qbqks.get(position).getFfzb()) + " )");
			num.add(changeHg(qbqks.get(position).getFfzb()));
			item.add("办理中( " + changeHg(qbqks.get(position).getBlz()) + " )");
			num.add(changeHg(qbqks.get(position).getBlz()));
			item.add("长期办理( " + changeHg(qbqks.get(position).getCqbl()) + " )");
			num.add(changeHg(qbqks.get(position).getCqbl()));
			item.add("黄灯( " + changeHg(qbqks.get(position).getHuangd()) + " )");
			num.add(changeHg(qbqks.get(position).getHuangd()));
			item.add("红灯( " + changeHg(qbqks.get(position).getHongd()) + " )");
			num.add(changeHg(qbqks.get(position).getHongd()));
			item.add("暂不具备条件解决( " + changeHg(qbqks.get(position).getWjj())
					+ " )");
			num.add(changeHg(qbqks.get(position).getWjj()));
			item.add("不满意( " + changeHg(qbqks.get(position).getBmy()) + " )");
			num.add(changeHg(qbqks.get(position).getBmy()));
			item.add("未反馈( " + changeHg(qbqks.get(position).getWfk()) + " )");
			num.add(changeHg(qbqks.get(position).getWfk()));
			item.add("企业反映数( " + changeHg(qbqks.get(position).getQiyeCount())
					+ " )");
			num.add(changeHg(qbqks.get(position).getQiyeCount()));
			contentDialog(qbqks.get(position), position, item, num);
		}
		return true;
	}

	/**
	 * A "-" count is treated as "0" so the dialog can refuse it; any other string, null included,
	 * passes through unchanged.
	 */
	private String changeHg(String str) {
		return "-".equals(str) ? "0" : str;
	}

	private void contentDialog(final Qbqk qbqk, final int row,
			List<String> item, final List<String> num) {
		// The dialog is built on the parent activity rather than on this one.
		CustomDialog.Builder builder = new CustomDialog.Builder(this.getParent());
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.cxxt_long_dialog_listviewlayout,
				null);
		ListView lv = (ListView) v.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A "0" count only shows a toast. Otherwise the dialog row picks a category code,
				// for example row 3 sends 17 and row 9 sends 18, while the list row index travels
				// along for the isxj flag.
				if (!"0".equals(num.get(position))) {
					if (position == 0) {
						doSendSXFCEvent(0, "xjdwgzqk", row, qbqk.getArreaid(),
								"所有事项");
					} else if (position == 1) {
						doSendSXFCEvent(5, "xjdwgzqk", row, qbqk.getArreaid(),
								"反复转办事项");
					} else if (position == 2) {
						doSendSXFCEvent(6, "xjdwgzqk", row, qbqk.getArreaid(),
								"办理中事项");
					} else if (position == 3) {
						doSendSXFCEvent(17, "xjdwgzqk", row, qbqk.getArreaid(),
								"长期办理事项");
					} else if (position == 4) {
						doSendSXFCEvent(8, "xjdwgzqk", row, qbqk.getArreaid(),
								"黄灯事项");
					} else if (position == 5) {
						doSendSXFCEvent(9, "xjdwgzqk", row, qbqk.getArreaid(),
								"红灯事项");
					} else if (position == 6) {
						doSendSXFCEvent(11, "xjdwgzqk", row,
								qbqk.getArreaid(), "暂不具备条件解决事项");
					} else if (position == 7) {
						doSendSXFCEvent(14, "xjdwgzqk", row,
								qbqk.getArreaid(), "不满意事项");
					} else if (position == 8) {
						doSendSXFCEvent(16, "xjdwgzqk", row,
								qbqk.getArreaid(), "未反馈事项");
					} else if (position == 9) {
						doSendSXFCEvent(18, "xjdwgzqk", row, qbqk.getArreaid(),
								"企业反映数");
					}
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setContentView(v);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps do nothing for area "0" or when the stored choice role is 3 or 5.
		choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		cAreaid = qbqks.get(position).getArreaid();
		if (!"0".equals(cAreaid)
				&& (choiceRole != 3 && choiceRole != 5)) {

			// With role other than 1, list rows 0 and 1 are ignored; with role 1, only row 0 is.
			// Both branches then do the same work.
			if (position > 1 && role != 1) {
				choiceRole = model.shared.getInt(
						ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				// Only 4 is newly excluded here. The broadcast carries the next role: 2 maps to 4
				// and others add one, so 1 gives 2 and 6 gives 7.
				if ((choiceRole != 3 && choiceRole != 5) && choiceRole != 4) {
					int ccr;
					if (choiceRole == 2) {
						ccr = 4;
					} else {
						ccr = choiceRole + 1;
					}
					Intent lintent = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					lintent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(cAreaid, qbqks.get(position)
									.getAreaname(), ccr));
					sendBroadcast(lintent);
				}
			} else if (position > 0 && role == 1) {
				choiceRole = model.shared.getInt(
						ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				if ((choiceRole != 3 && choiceRole != 5) && choiceRole != 4) {
					int ccr;
					if (choiceRole == 2) {
						ccr = 4;
					} else {
						ccr = choiceRole + 1;
					}
					Intent lintent = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					lintent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(cAreaid, qbqks.get(position)
									.getAreaname(), ccr));
					sendBroadcast(lintent);
				}
			}
		}
	}

	/**
	 * position here is the category code from the dialog, not a list index; every extra is sent as
	 * a string.
	 */
	private void doSendSXFCEvent(int position, String typelx, int row,
			String areaid, String title) {
		String tongji_type = "按年统";
		int fyear, fmonth, fyearm, fmonthm = 0;
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		String quanbu = "0";
		// The month sent is always the current 1-based month, whatever type is.
		fmonth = time.month + 1;
		// Type 1 queries the current year and sets the "all" flag; any other type uses the stored
		// start year.
		if (type == 1) {
			quanbu = "全部";
			fyear = time.year;
		} else {
			fyear = year;
		}
		// The second year is the stored start year, and mm1 stays 0 because only fmonthm is
		// initialised in the declaration.
		fyearm = year;
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", fyear + "");
		intent.putExtra("mm", fmonth + "");
		intent.putExtra("yy1", fyearm + "");
		intent.putExtra("mm1", fmonthm + "");
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position + "");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		// With role 1 isxj is always "0"; otherwise it is "1" only for list row 1.
		if (role == 1) {
			intent.putExtra("isxj", "0");
		} else {
			if ((row == 1)) {
				intent.putExtra("isxj", "1");
			} else {
				intent.putExtra("isxj", "0");
			}
		}
		
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this activity directly and consumes the key; all other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
