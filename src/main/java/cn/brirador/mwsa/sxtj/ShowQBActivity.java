/*
 * Shows per-area statistics rows fetched from a web service and lets the user drill into them.
 * onCreate reads the area, period and role settings from the application model's shared
 * preferences. It then starts a background thread that fetches and parses the rows into qbqks and
 * posts a message to mHandler, which fills the adapter or shows an empty message on the main
 * thread. A long press opens a dialog of ten counts for that row, and tapping a non-zero count
 * opens SXFCList with a category code. A plain tap either opens SXFCList directly or broadcasts a
 * ShowUnitsEntry to go one level down, depending on the stored role and the row position.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.QbAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowQBActivity extends Activity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	private ListView bjLv;
	private Context context = this;
	/**
	 * Written by the download thread and read on the main thread by the handler and both click
	 * listeners; row positions in the list index straight into it.
	 */
	private List<Qbqk> qbqks;
	private QbAdapter adapter;
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;
	private ApplicationModel model;
	/**
	 * month and monthm are 1-based, because android.text.format.Time keeps month as 0 to 11 and
	 * the defaults add one. role is read once at start-up, while choiceRole is read again on every
	 * tap from the same preference key.
	 */
	private int monthm, yearm, month, year, type, choiceRole, role;
	private Time time;
	private String areaId, cAreaid;
	private Thread thread;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_qb_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		time = new Time();
		time.setToNow();
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the adapter again on resume makes the list rebuild its rows from the adapter's
		// current data.
		bjLv.setAdapter(adapter);
		bjLv.requestFocusFromTouch();
	}

	private void initUI() {
		// The period, type and role all come from preferences written elsewhere; when a key is
		// missing, the area falls back to a fixed id and the year and month fall back to today.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);
		role = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		adapter = new QbAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		bjLv = (ListView) findViewById(R.id.tjkh_bjbl_list);
		LinearLayout fotView = new LinearLayout(context);
		fotView.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// The footer is only a background strip. It is added before setAdapter because older
		// platform versions reject footers added afterwards, and passing false for selectable
		// means taps on it never reach onItemClick.
		bjLv.addFooterView(fotView, null, false);
		bjLv.setAdapter(adapter);
		// The loading layout is shown first and the list stays hidden until mHandler reports a
		// result.
		uiChange(0);
		downdata();
	}

	private void addEvent() {
		bjLv.setOnItemLongClickListener(this);
		bjLv.setOnItemClickListener(this);
	}

	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	private Runnable downRunnable = new Runnable() {
		public void run() {
			loadData();
		}
	};

	/**
	 * Runs on the worker thread, so it must not touch views; it only hands off through mHandler.
	 */
	protected void loadData() {
		qbqks = new ArrayList<Qbqk>();
		String result = WebDataUtil.getInstall(model.shared).getgzqk(areaId,
				String.valueOf(year), String.valueOf(month), String
						.valueOf(yearm),
				String.valueOf(monthm), String.valueOf(type));
		qbqks = JsonToDataUtil.getgzqk(result);
		int count = 0;
		// The parser may return null, and null is treated the same as an empty result, so the user
		// sees the no-data state.
		count = qbqks == null ? 0 : qbqks.size();
		if (count > 0)
			mHandler.sendEmptyMessage(1);
		else
			mHandler.sendEmptyMessage(0);
	}

	/**
	 * Created during activity construction, so it is bound to the main looper and handleMessage
	 * may update views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
				adapter.setData(qbqks);
				adapter.notifyDataSetChanged();
				uiChange(1);
				break;
			}
		}
	};

	/**
	 * 0 is loading, 1 shows the list and 2 shows the no-data text. State 1 leaves loadingLy and
	 * resultTv as they are, which is fine because the loading layout is hidden as a whole.
	 */
	private void uiChange(int result) {
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			bjLv.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// list holds the labels shown in the dialog and listLong holds the bare values. Both must
		// keep the same ten-item order, because contentDialog maps positions 0 to 9 to category
		// codes.
		List<String> list = new ArrayList<String>();
		List<String> listLong = new ArrayList<String>();
		list.add("事项总数( " + changeHg(qbqks.get(arg2).getZs()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getZs()));
		list.add("领导督办( " + changeHg(qbqks.get(arg2).getLddb()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getLddb()));
		list.add("反复转办( " + changeHg(qbqks.get(arg2).getFfzb()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getFfzb()));
		list.add("办理中( " + changeHg(qbqks.get(arg2).getBlz()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getBlz()));
		list.add("黄灯( " + changeHg(qbqks.get(arg2).getHuangd()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getHuangd()));
		list.add("红灯( " + changeHg(qbqks.get(arg2).getHongd()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getHongd()));
		list.add("已解决( " + changeHg(qbqks.get(arg2).getYjj()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getYjj()));
		list.add("未解决( " + changeHg(qbqks.get(arg2).getWjj()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getWjj()));
		list.add("不满意( " + changeHg(qbqks.get(arg2).getBmy()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getBmy()));
		list.add("未反馈( " + changeHg(qbqks.get(arg2).getWfk()) + " )");
		listLong.add(changeHg(qbqks.get(arg2).getWfk()));
		contentDialog(qbqks.get(arg2), arg2, list, listLong);
		return true;
	}

	/**
	 * 将"-"转换为"0"，其余原样返回
	 */
	private String changeHg(String str) {
		// For example, "-" becomes "0" and "12" stays "12"; any other value, null included, is
		// returned unchanged.
		String strnum = "0";
		if ("-".equals(str)) {
			return strnum;
		}
		return str;
	}

	/**
	 * 长按弹出对话框
	 */
	private void contentDialog(final Qbqk qbqk, final int index,
			List<String> list, final List<String> listLong) {
		// Uses the parent activity as the dialog's context, which exists only when this activity
		// runs embedded as a child.
		CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View view = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lstView = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, list);
		lstView.setAdapter(adapter);

		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A zero count only shows a toast, so no empty list is opened. The row index is
				// passed on as isxj, so only the second row can yield isxj "1".
				if ("0".equals(listLong.get(position))) {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (position == 0) {
						// 事项总数
						doSendSXFCEvent(0, "xjdwgzqk", index, qbqk.getArreaid(),
								"所有事项");
					} else if (position == 1) {
						// 领导督办
						doSendSXFCEvent(4, "xjdwgzqk", index, qbqk.getArreaid(),
								"领导督办事项");
					} else if (position == 2) {
						// 反复转办
						doSendSXFCEvent(5, "xjdwgzqk", index, qbqk.getArreaid(),
								"反复转办事项");
					} else if (position == 3) {
						// 办理中
						doSendSXFCEvent(6, "xjdwgzqk", index, qbqk.getArreaid(),
								"办理中事项");
					} else if (position == 4) {
						// 黄灯
						doSendSXFCEvent(8, "xjdwgzqk", index, qbqk.getArreaid(),
								"黄灯事项");
					} else if (position == 5) {
						// 红灯
						doSendSXFCEvent(9, "xjdwgzqk", index, qbqk.getArreaid(),
								"红灯事项");
					} else if (position == 6) {
						// 已解决
						doSendSXFCEvent(10, "xjdwgzqk", index, qbqk.getArreaid(),
								"已解决事项");
					} else if (position == 7) {
						// 未解决
						doSendSXFCEvent(11, "xjdwgzqk", index, qbqk.getArreaid(),
								"未解决事项");
					} else if (position == 8) {
						// 不满意
						doSendSXFCEvent(14, "xjdwgzqk", index, qbqk.getArreaid(),
								"不满意事项");
					} else if (position == 9) {
						// 未反馈
						doSendSXFCEvent(16, "xjdwgzqk", index, qbqk.getArreaid(),
								"未反馈事项");
					}
				}
			}
		});

		builder.setContentView(view);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Each branch reads the row's area id, so the tapped position must be a data row; the
	 * unselectable footer never gets here.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		cAreaid = qbqks.get(arg2).getArreaid();

		// 角色为3或5时直接弹出事项列表
		if (choiceRole == 3 || choiceRole == 5) {
			doSendSXFCEvent(0, "xjdwgzqk", 0, cAreaid, "事项总数");
			return;
		}
		// When role is not 1, rows 0 and 1 ignore the tap; when role is 1, only row 0 does.
		if (arg2 > 1 && role != 1) {
			choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
			// 直接列事项
			if (choiceRole == 3 || choiceRole == 5 || choiceRole == 4) {
				doSendSXFCEvent(0, "xjdwgzqk", 0, cAreaid, "事项总数");
			} else {
				// Next drill-down level: role 2 maps to 4, and any other role maps to role plus
				// one, so role 1 gives 2 and role 6 gives 7.
				int index = choiceRole == 2 ? 4 : choiceRole + 1;
				Intent intent1 = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
				intent1.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(
						cAreaid, qbqks.get(arg2).getAreaname(), index));
				// The receiver of this broadcast is expected to open the next level for the area
				// carried in the ShowUnitsEntry.
				sendBroadcast(intent1);
			}
		} else if (arg2 > 0 && role == 1) {
			choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
			// 直接列事项
			if (choiceRole == 3 || choiceRole == 5 || choiceRole == 4) {
				doSendSXFCEvent(0, "xjdwgzqk", 0, cAreaid, "事项总数");
			} else {
				int index = choiceRole == 2 ? 4 : choiceRole + 1;
				Intent intent1 = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
				intent1.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(
						cAreaid, qbqks.get(arg2).getAreaname(), index));
				sendBroadcast(intent1);
			}
		}
	}

	/**
	 * 跳转到SXFCList事项列表
	 */
	private void doSendSXFCEvent(int flt, String tp, int isxj, String yuuid,
			String tilename) {
		// Packs the filter for SXFCList as string extras; flt becomes the typefl category code,
		// for example 9 for red-light items.
		String leix = "按年统";
		String fflname = flt + "";
		String lex = tp;

		Intent intent2data = new Intent(context, SXFCList.class);
		intent2data.putExtra("AreaId", yuuid);

		String quanbu = null;
		// fmonth is always the current month, and fmonthm stays 0. fyearm takes the stored start
		// year, not yearm. For example, if Time.month is 2, mm is sent as "3".
		int fyear = 0, fmonth = 0, fmonthm = 0, fyearm = year;
		fmonth = time.month + 1;
		// Type 1 sends the current year together with the "全部" flag, while any other type sends
		// the stored start year and "0".
		if (type == 1) {
			quanbu = "全部";
			fyear = time.year;
		} else {
			fyear = year;
			quanbu = "0";
		}
		intent2data.putExtra("type", leix);
		intent2data.putExtra("yy", String.valueOf(fyear));
		intent2data.putExtra("mm", String.valueOf(fmonth));
		intent2data.putExtra("yy1", String.valueOf(fyearm));
		intent2data.putExtra("mm1", String.valueOf(fmonthm));
		intent2data.putExtra("quanbu", quanbu);
		intent2data.putExtra("typefl", fflname);
		intent2data.putExtra("typelb", "0");
		intent2data.putExtra("typelx", lex);
		intent2data.putExtra("title", tilename);

		// isxj is "1" only when role is not 1 and the caller passed 1; every other case sends "0".
		if (role == 1)
			intent2data.putExtra("isxj", "0");
		else {
			intent2data.putExtra("isxj", isxj == 1 ? "1" : "0");
		}
		startActivity(intent2data);
	}
}
