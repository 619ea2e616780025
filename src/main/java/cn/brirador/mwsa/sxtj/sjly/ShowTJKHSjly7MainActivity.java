/*
 * Shows a per-unit table of seven area counts for a date range and lets the user drill into a unit
 * or into one count. onCreate reads the saved area, role and date range from shared preferences.
 * loadDatas then fetches rows on a worker thread and posts them to the handler, which binds them
 * to ShowSjly7Adapter and switches the ViewSwitcher back. Tapping a row reloads data for that unit
 * and broadcasts a ShowUnitsEntry. A long press opens a dialog of the seven counts, and picking a
 * non-zero one starts SXFCList with the range and a category code.
 */
package cn.brirador.mwsa.sxtj.sjly;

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
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

/**
 * SJLY实有数据
 * 
 */
public class ShowTJKHSjly7MainActivity extends Activity {

	/**
	 * Holds this activity as the Context for views, dialogs and intents created inside inner
	 * classes.
	 */
	private Context context = this;

	private ListView lv;
	private ShowSjly7Adapter adapter;
	/**
	 * Set only by the handler after a load, and read by both click listeners, so it is null until
	 * the first load completes.
	 */
	private List<YBSjlyEntry> list;// 数据列表

	// 存储用户信息的对象
	private ApplicationModel model;
	private String areaNameString;
	/**
	 * year and month begin the range and yearm and monthm end it; all four come from shared
	 * preferences in getpreferences and feed both the fetch and SXFCList.
	 */
	private int year, month, yearm, monthm;
	private String qy_id;// 当前单位id
	private int type;
	private int choiceRole;
	private ViewSwitcher viewSwitcher;
	private SthDataHelpor sHelpor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_tjkh_sjly_7_layout);
		
		initView();
		addEvent();
	}

	private void initView() {

		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		getpreferences();
		sHelpor = new SthDataHelpor(model.shared);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		lv = (ListView) findViewById(R.id.list);
		adapter = new ShowSjly7Adapter(context);
	}

	private void addEvent() {
		loadDatas();
		lv.setOnItemClickListener(itemClickListener);
		lv.setOnItemLongClickListener(longClickListener);
	}

	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The footer added by addBottomLayout sits at index list.size(), so this skips it.
			if (position != list.size()) {
				List<String> item = new ArrayList<String>();
				List<String> num = new ArrayList<String>();

				YBSjlyEntry entry = list.get(position);

				// item holds the label shown in the dialog and num holds the raw value at the same
				// index, so the dialog's click handler can test the value without parsing the
				// label.
				item.add("卫生计生( " + entry.getG1() + " )");
				num.add(entry.getG1());
				item.add("民政救济( " + entry.getG2() + " )");
				num.add(entry.getG2());
				item.add("社会保障( " + entry.getG3() + " )");
				num.add(entry.getG3());
				item.add("三农和库区( " + entry.getG4() + " )");
				num.add(entry.getG4());
				item.add("脱贫攻坚( " + entry.getG5() + " )");
				num.add(entry.getG5());
				item.add("住房保障( " + entry.getG6() + " )");
				num.add(entry.getG6());
				item.add("交通出行( " + entry.getG7() + " )");
				num.add(entry.getG7());

				contentDialog(entry, position, item, num);
			}
			return true;
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position != list.size()) {
				String pname = list.get(position).getYB_dw();
				// Rows named 合计, or whose name contains 指挥中心, do not drill down.
				if(!pname.equals("合计") && !pname.contains("指挥中心")) {
					qy_id = list.get(position).getAreaid();
					choiceRole = model.shared.getInt(
							ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
					// Roles 3, 4 and 5 do not drill down. Role 2 maps to 4 and any other role maps
					// to the next number, so role 1 broadcasts role 2.
					if (choiceRole == 3 || choiceRole == 5 || choiceRole == 4) {
						return;
					}
					int currentRole = 0;
					if(choiceRole == 2) {
						currentRole = 4;
					} else {
						currentRole = choiceRole + 1;
					}
					// loadDatas reads qy_id on the worker thread, so the clicked area must be
					// stored before this call.
					loadDatas();
					qy_id  = list.get(position).getAreaid();
					Intent intent0 = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					areaNameString = pname;
					intent0.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(qy_id, areaNameString, currentRole));
					sendBroadcast(intent0);
				}
			}
		}
	};

	private void getpreferences() {
		Calendar calendar = Calendar.getInstance();
		choiceRole = model.shared.getInt(
				ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		// Each value falls back to a default when its key is absent. Calendar.MONTH counts from 0,
		// hence the +1 for the end month.
		qy_id = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		areaNameString = model.shared.getString(
				ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR,
				calendar.get(Calendar.YEAR));
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR,
				calendar.get(Calendar.YEAR));
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				calendar.get(Calendar.MONTH) + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reattached on every resume; the adapter keeps its list, so the rows reappear without a
		// new fetch.
		lv.setAdapter(adapter);
		lv.requestFocusFromTouch();
	}

	private void addBottomLayout() {
		LinearLayout llayout = new LinearLayout(context);
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// Passing false makes the footer unselectable; its index equals list.size(), which both
		// listeners exclude.
		lv.addFooterView(llayout, null, false);
	}

	private void loadDatas() {
		// Switches to the ViewSwitcher's other child while loading; both handler branches call
		// showPrevious to switch back.
		viewSwitcher.showNext();
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				try {
					// Runs on the worker thread. A JSONException sends what -1 instead; any
					// returned result, including null, is sent as what 0.
					msg.obj = sHelpor.getYB_sjly(qy_id, String.valueOf(type),
							"" + year, "" + month, "" + yearm, "" + monthm);
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(-1);
				}
			}

		}.start();
	}

	/**
	 * Created on the thread that builds the activity, so messages from the worker thread are
	 * handled there and can touch views.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				list = (ArrayList<YBSjlyEntry>) msg.obj;
				String choiceid = model.shared.getString(ShowFlagHelper.LDCK_AREAID,
						"1860");
				// Only the starting area stored in preferences gets a footer. setAdapter is called
				// again after addFooterView so that the ListView wraps the adapter together with
				// the footer.
				if (choiceid.equals(qy_id)) {
					if (list != null && list.size() > 0) {
						addBottomLayout();
					}
					lv.setAdapter(adapter);
				}
				// Runs for every area, so a drill-down reload replaces the rows shown.
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				viewSwitcher.showPrevious();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				ShowFlagHelper
						.doColsedDialog(context, "提示", "数据加载失败！确定网络后，稍后重试！");
			}
		}
	};

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void contentDialog(final YBSjlyEntry entry, final int choicePosition,
			List<String> item, final List<String> num) {

		CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
		// 设置Dialog标题
		builder.setTitle(entry.getYB_dw() + "-事项反查");
		// 设置左上角关闭按钮
		builder.setTitleClose(R.drawable.ico_close);
		// 加载view资源
		View view = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		builder.setContentView(view);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// A value of exactly "0" shows a toast instead. Otherwise the row index picks the
				// category code: row 0 sends 2, row 1 sends 4, row 2 sends 1, row 3 sends 9, row 4
				// sends 22, row 5 sends 6 and row 6 sends 10.
				if (!"0".equals(num.get(position))) {
					if (position == 0) {
						doSendSXFCEvent(2, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 1) {
						doSendSXFCEvent(4, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 2) {
						doSendSXFCEvent(1, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 3) {
						doSendSXFCEvent(9, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 4) {
						doSendSXFCEvent(22, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 5) {
						doSendSXFCEvent(6, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					} else if (position == 6) {
						doSendSXFCEvent(10, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
					}
				} else {
					ShowFlagHelper.shortToast(context, "该项统计无数据!");
				}
			}
		});

		// 设置左上角关闭按钮，此处使用图标
		builder.setTitleCloseImage(new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Here position is the category code chosen in the dialog, not a list index. The range runs
	 * from the current month of fyear to month 0 of the selected year; type 1 starts at the
	 * current year and sets quanbu to 全部. isxj is "1" for role 1; otherwise it is "0" only when
	 * the long-pressed row was index 1, so role 2 on row 1 sends "0".
	 */
	private void doSendSXFCEvent(int position, String typelx,
			int choicePosition, String areaid, String title) {
		String tongji_type;
		String quanbu = "0";
		int fmonthm = 0;
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		Time time = new Time();
		time.setToNow();
		// Time.month counts from 0, hence the +1.
		int fmonth = time.month + 1, fyearm = year;
		int fyear;
		tongji_type = "按年统";
		if (type == 1) {
			fyear = time.year;
			quanbu = "全部";
		} else {
			fyear = year;
		}
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", String.valueOf(fyear));
		intent.putExtra("mm", String.valueOf(fmonth));
		intent.putExtra("yy1", String.valueOf(fyearm));
		intent.putExtra("mm1", String.valueOf(fmonthm));
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position + "");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		intent.putExtra("isSjly", true);
		if (choiceRole == 1) {
			intent.putExtra("isxj", "1");
		} else {
			if (choicePosition == 1) {
				intent.putExtra("isxj", "0");
			} else {
				intent.putExtra("isxj", "1");
			}
		}
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		// Back finishes the activity and consumes the event; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
}
