/*
 * Lists per-area statistics of online reports for a date range taken from shared preferences.
 * onCreate builds the list, shows the loading layout and starts a background thread. That thread
 * fetches JSON through WebDataUtil and parses it into Wsfy rows. The handler receives message 1 to
 * fill the adapter, or message 0 to show a no-data notice. A long press opens a dialog of seven
 * counts for a row, and tapping a nonzero count opens SXFCList with matching filters. A short
 * press may broadcast a ShowUnitsEntry for the tapped unit, depending on the stored role values.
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
import android.view.KeyEvent;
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
import cn.brirador.mwsadapter.WsfyAdapter;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.Wsfy;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上反映统计列表
 * 
 */
public class ShowWSFYActivity extends Activity implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private Context context = this;
	private ApplicationModel model;
	// UI组件
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;

	private WsfyAdapter adapter;
	private ListView bjLv;
	private Time time;

	private int type;
	private int year, month, yearm, monthm;// yearm、monthm 为结束年月
	private String areaId;
	/**
	 * Written by the loader thread and read on the UI thread by the handler and both click
	 * listeners; list positions index into it directly, so the footer row must never reach those
	 * listeners.
	 */
	private List<Wsfy> qbqks;
	private String cAreaid;

	// 线程加载数据
	private Thread thread;
	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 means the query returned null or no rows; message 1 means rows are ready
			// in qbqks.
			case 0:
				uiChange(2);
				break;
			case 1:
				adapter.setData(qbqks);
				adapter.notifyDataSetChanged();
				uiChange(1);
				break;
			default:
				break;
			}
		}
	};
	private int choiceRole;
	private int role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_wsfy_layout);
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
		// Re-attaching the adapter on each resume makes the list rebuild its rows from whatever
		// data the adapter currently holds.
		bjLv.setAdapter(adapter);
		bjLv.requestFocusFromTouch();
	}

	private void initUI() {
		// 先取全局
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);
		role = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		adapter = new WsfyAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		bjLv = (ListView) findViewById(R.id.tjkh_wsfy_list);

		LinearLayout footerLy = new LinearLayout(context);
		footerLy.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// Older platform versions reject addFooterView after setAdapter. Passing false keeps the
		// footer from being selected, so it never produces item clicks.
		bjLv.addFooterView(footerLy, null, false);// 必须放前面
		bjLv.setAdapter(adapter);

		// uiChange uses loadLy and bjLv, so it can only run once the findViewById calls above have
		// assigned them.
		uiChange(0);// 必须放下面

		downdata();

	}

	private void addEvent() {
		// 长按反查事项，短按进入下级单位
		bjLv.setOnItemLongClickListener(this);
		bjLv.setOnItemClickListener(this);
	}

	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	protected void loadData() {
		qbqks = new ArrayList<Wsfy>();
		String json = WebDataUtil.getInstall(model.shared).getwsfy(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm), String
						.valueOf(type));
		qbqks = JsonToDataUtil.getwsfy(json);
		// A null result counts as 0, so both null and an empty list send message 0 instead of
		// failing on size().
		int count = qbqks == null ? 0 : qbqks.size();
		if (count > 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * ui界面改变 0为加载(默认)，1为一般信息，2为结果信息
	 * 
	 * @param result
	 */
	private void uiChange(int result) {
		// Case 2 keeps the outer loading layout visible but swaps its progress part for the result
		// text. Case 0 restores nothing hidden by case 2; it only runs once, during setup.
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
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Two parallel lists in a fixed order: labels for display, and the raw counts that the
		// dialog checks by the same index. Index 0 to 6 later becomes the typefl value sent to
		// SXFCList.
		List<String> longDialogData = new ArrayList<String>();
		final List<String> number = new ArrayList<String>();
		longDialogData.add("事项总数( " + changeHg(qbqks.get(position).getZs())
				+ " )");
		number.add(changeHg(qbqks.get(position).getZs()));
		longDialogData.add("直接办结( "
				+ changeHg(qbqks.get(position).getZzbj()) + " )");
		number.add(changeHg(qbqks.get(position).getZzbj()));
		longDialogData.add("转办总数( "
				+ changeHg(qbqks.get(position).getZszs()) + " )");
		number.add(changeHg(qbqks.get(position).getZszs()));
		longDialogData.add("不予办理( "
				+ changeHg(qbqks.get(position).getBybl()) + " )");
		number.add(changeHg(qbqks.get(position).getBybl()));
		longDialogData.add("未处理总数( "
				+ changeHg(qbqks.get(position).getWclzs()) + " )");
		number.add(changeHg(qbqks.get(position).getWclzs()));
		longDialogData.add("黄灯( " + changeHg(qbqks.get(position).getHuangd())
				+ " )");
		number.add(changeHg(qbqks.get(position).getHuangd()));
		longDialogData.add("红灯( " + changeHg(qbqks.get(position).getHongd())
				+ " )");
		number.add(changeHg(qbqks.get(position).getHongd()));

		contentDialog(qbqks.get(position), position, longDialogData, number);
		return true;
	}

	/**
	 * 去除总库中无数据用 "-"
	 * 
	 * @param parm
	 * @return
	 */
	private String changeHg(String parm) {
		// A "-" from the server means no data and is turned into "0". The dialog's zero check then
		// treats it the same as an empty count.
		return "-".equals(parm) ? "0" : parm;
	}

	private void contentDialog(final Wsfy qbqk, final int xjFlag,
			final List<String> longDialogData, final List<String> number) {
		// The dialog is built on the activity returned by getParent(), which is the activity this
		// screen is embedded in.
		CustomDialog.Builder builder = new CustomDialog.Builder(this.getParent());
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) contentView.findViewById(R.id.cxxt_long_dialog);

		lv.setAdapter(new ArrayAdapter(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name,
				longDialogData));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A count of "0" shows a toast instead of opening the query list; otherwise the
				// tapped index is passed as the category together with its title.
				if (!"0".equals(number.get(position))) {
					if (position == 0) {
						doSendSXFCEvent(0, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"网上反映事项");
					} else if (position == 1) {
						doSendSXFCEvent(1, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"直接办结事项");
					} else if (position == 2) {
						doSendSXFCEvent(2, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"转办事项");
					} else if (position == 3) {
						doSendSXFCEvent(3, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"不予办理事项");
					} else if (position == 4) {
						doSendSXFCEvent(4, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"未处理事项");
					} else if (position == 5) {
						doSendSXFCEvent(5, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"黄灯事项");
					} else if (position == 6) {
						doSendSXFCEvent(6, "xjdwgzqk", xjFlag, qbqk.getAreaid(),
								"红灯事项");
					}
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setContentView(contentView);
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
		// Only choiceRole values 1 and 2 send a broadcast: 2 becomes target role 4, and any other
		// allowed value becomes choiceRole + 1, so 1 gives 2. When the stored role is 1, rows from
		// index 1 are eligible. For any other role, rows from index 2 are eligible, so the leading
		// rows never broadcast.
		choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		cAreaid = qbqks.get(position).getAreaid();
		if (choiceRole != 3 && choiceRole != 5) {
			if (position > 1 && role != 1) {
				choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				if (choiceRole != 3 && choiceRole != 5) {
					if (choiceRole != 4) {
						int ROLE = 0;
						if (choiceRole == 2) {
							ROLE = 4;
						} else {
							ROLE = choiceRole + 1;
						}
						// 广播通知切换到所选单位
						Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						intent
								.putExtra(
										ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
										new ShowUnitsEntry(cAreaid, qbqks.get(
												position).getAreaname(), ROLE));
						sendBroadcast(intent);
					}
				}
			} else if (position > 0 && role == 1) {
				choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				if (choiceRole != 3 && choiceRole != 5) {
					if (choiceRole != 4) {
						int ROLE = 0;
						if (choiceRole == 2) {
							ROLE = 4;
						} else {
							ROLE = choiceRole + 1;
						}
						// 广播通知切换到所选单位
						Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						intent
								.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
										new ShowUnitsEntry(cAreaid, qbqks.get(
												position).getAreaname(), ROLE));
						sendBroadcast(intent);
					}
				}
			}
		}
	}

	/**
	 * 跳转到事项反查列表
	 */
	private void doSendSXFCEvent(int position, String typelx, int xjFlag,
			String areaId, String title) {
		// With type 1 the start year is the current year and quanbu is set to 全部; otherwise the
		// chosen start year is used. The month sent is always the current month. The end year is
		// the chosen start year and the end month is 0.
		String tongji_type = "按年统";
		Intent intent = new Intent(context, SXFCList.class);

		int fyear = 0;
		int fmonthm = 0;
		int fmonth = time.month + 1;
		String quanbu = "0";
		int fyearm = year;

		if (type == 1) {
			fyear = time.year;
			quanbu = "全部";
		} else {
			fyear = year;
		}

		intent.putExtra("AreaId", areaId);
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", String.valueOf(fyear));
		intent.putExtra("mm", String.valueOf(fmonth));
		intent.putExtra("yy1", String.valueOf(fyearm));
		intent.putExtra("mm1", String.valueOf(fmonthm));
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", String.valueOf(position));
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		if (role == 1) {
			intent.putExtra("isxj", "0");
		} else {
			// xjFlag is the long-pressed row index, so only row 1 is sent as a lower-level query,
			// and only when the stored role is not 1.
			if (xjFlag == 1) {
				intent.putExtra("isxj", "1");
			} else {
				intent.putExtra("isxj", "0");
			}
		}
		intent.putExtra("title", title);
		intent.putExtra("iswsfy", true);
		startActivity(intent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back finishes this activity directly and reports the key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
