/*
 * Shows a list of per-area counts loaded from SthDataHelpor and lets the user drill into an area
 * or look up the items behind one count. loadDatas shows the second ViewSwitcher view, fetches on
 * a background thread, and posts the result to the handler, which fills ShowSjlyAdapter and
 * switches back. A tap on an area row reloads the list for that area and broadcasts the new area
 * and role. A long press opens a dialog of category counts, and picking a non-zero one starts
 * SXFCList. All of these read the shared fields qy_id, choiceRole, type and year.
 */
package cn.brirador.mwsa.sth.sjly;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sth.sxfc.SXFCList;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShowTJKHSjlyMainActivity extends Activity {

	private Context context = this;
	private ApplicationModel model;
	private ViewSwitcher viewSwitcher;
	private ListView listView;

	/**
	 * Filled only by the handler. The listeners index into it, so it must hold the rows currently
	 * shown.
	 */
	private List<YBSjlyEntry> list;
	private SthDataHelpor sHelpor;
	private ShowSjlyAdapter adapter;
	/**
	 * Area id used by loadDatas. Row taps overwrite it before reloading, so the next fetch targets
	 * the tapped area.
	 */
	private String qy_id;
	private String areaNameString;
	private int choiceRole;
	private int type;
	private int year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_tjkh_sjly_layout);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		getpreferences();
		sHelpor = new SthDataHelpor(model.shared);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ShowSjlyAdapter(context);
	}

	private void addEvent() {
		loadDatas();
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(longClickListener);
	}

	/**
	 * Reads the saved area, role, type and year from the application's shared preferences. The
	 * defaults apply when a key is absent.
	 */
	private void getpreferences() {
		choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		qy_id = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		areaNameString = model.shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, 2014);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is re-attached on every resume, not only after a load.
		listView.setAdapter(adapter);
		listView.requestFocusFromTouch();
	}

	/**
	 * Adds a background strip as a footer that cannot be selected. It sits at index list.size(),
	 * which is why both listeners ignore that position.
	 */
	private void addBottomLayout() {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		listView.addFooterView(layout, null, false);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				list = (ArrayList<YBSjlyEntry>) msg.obj;
				// Re-reads the saved area id. The footer and adapter reset happen only when it
				// still matches qy_id, which is not the case after a row tap has changed qy_id.
				String choiceid = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
				if (choiceid.equals(qy_id)) {
					if (list != null && list.size() > 0) {
						addBottomLayout();
					}
					listView.setAdapter(adapter);
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				viewSwitcher.showPrevious();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				ShowFlagHelper.doColsedDialog(context, "提示", "数据加载失败！确定网络后，稍后重试！");
			}
		}
	};

	private void loadDatas() {
		// Shows the loading view. Each handler message later calls showPrevious to return to the
		// list.
		viewSwitcher.showNext();
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				List<YBSjlyEntry> temp_list;
				try {
					// Runs off the main thread. Only JSONException is turned into the failure
					// message, so success and failure each post exactly one message.
					temp_list = sHelpor.getYB_sjly(qy_id, String.valueOf(type), String.valueOf(year));
					msg.obj = temp_list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The footer position equals list.size() and is skipped.
			if (position != list.size()) {
				String pname = list.get(position).getYB_dw();
				String areaNaMe = "";
				// Rows whose unit name is 合计 or contains 指挥中心 do not drill down.
				if (!pname.equals("合计") && !pname.contains("指挥中心")) {
					qy_id = list.get(position).getAreaid();
					choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
					int currentRole;
					// Roles 3, 4 and 5 cannot drill down. Role 2 maps to 4, and any other role
					// maps to role + 1: role 1 gives 2, and a missing role (-1) gives 0.
					if (choiceRole != 3 && choiceRole != 5 && choiceRole != 4) {
						if (choiceRole == 2) {
							currentRole = 3 + 1;
						} else {
							currentRole = choiceRole + 1;
						}
						// qy_id was already set above, so this reload fetches the tapped area's
						// rows.
						loadDatas();

						qy_id = list.get(position).getAreaid();
						Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						areaNaMe = pname;
						areaNameString = pname;
						// Sends the tapped area id, its name and the derived role to whatever
						// receives FLAG_TAG_MY_BROADCAST_ACTION.
						intent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(qy_id, areaNaMe, currentRole));
						sendBroadcast(intent);
					}
				}
			}
		}
	};

	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
			if (position != list.size()) {
				// item and num are parallel lists. Index i of each refers to the same one of the
				// 19 categories, so the dialog can look up a count by the position the user picks.
				List<String> item = new ArrayList<String>();
				final List<String> num = new ArrayList<String>();
				final YBSjlyEntry entry = list.get(position);
				item.add("人力社保( " + entry.getYB_rlsb() + " )");
				num.add(entry.getYB_rlsb());
				item.add("卫生医疗与人口计生( " + entry.getYB_wsylyrkjs() + " )");
				num.add(entry.getYB_wsylyrkjs());
				item.add("教育( " + entry.getYB_jy() + " )");
				num.add(entry.getYB_jy());
				item.add("民政( " + entry.getYB_mz() + " )");
				num.add(entry.getYB_mz());
				item.add("公安与消防( " + entry.getYB_gayxf() + " )");
				num.add(entry.getYB_gayxf());
				item.add("住房( " + entry.getYB_zf() + " )");
				num.add(entry.getYB_zf());
				item.add("供水供电供气通讯( " + entry.getYB_gsgdgqtx() + " )");
				num.add(entry.getYB_gsgdgqtx());
				item.add("市政环卫( " + entry.getYB_szhw() + " )");
				num.add(entry.getYB_szhw());
				item.add("三农( " + entry.getYB_sn() + " )");
				num.add(entry.getYB_sn());
				item.add("交通( " + entry.getYB_jt() + " )");
				num.add(entry.getYB_jt());
				item.add("环保( " + entry.getYB_hb() + " )");
				num.add(entry.getYB_hb());
				item.add("工商税务财政( " + entry.getYB_gsswcz() + " )");
				num.add(entry.getYB_gsswcz());
				item.add("行政执法( " + entry.getYB_xzzf() + " )");
				num.add(entry.getYB_xzzf());
				item.add("水利( " + entry.getYB_sl() + " )");
				num.add(entry.getYB_sl());
				item.add("文化广电( " + entry.getYB_whgd() + " )");
				num.add(entry.getYB_whgd());
				item.add("食品药品( " + entry.getYB_spyp() + " )");
				num.add(entry.getYB_spyp());
				item.add("干部作风( " + entry.getYB_gbzf() + " )");
				num.add(entry.getYB_gbzf());
				item.add("基层组织建设( " + entry.getYB_jczzjs() + " )");
				num.add(entry.getYB_jczzjs());
				item.add("其它( " + entry.getYB_qt() + " )");
				num.add(entry.getYB_qt());
				
				contentDialog(entry, position, item, num);
			}
			// Returns true even for the footer so the long press is always consumed.
			return true;
		}
	};

	/**
	 * Builds the dialog on getParent() rather than on this activity. The content list shows the
	 * labels, and a pick checks the count at the same index.
	 */
	private void contentDialog(final YBSjlyEntry entry, final int choicePosition, List<String> item, final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
		builder.setTitle(entry.getYB_dw() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View view = LayoutInflater.from(context).inflate(R.layout.cxxt_long_dialog_listviewlayout, null);
		builder.setContentView(view);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// A count of exactly "0" only shows a toast. Any other count starts SXFCList with
				// a category number shifted by 2, so the first category (index 0) is sent as 2.
				if (!"0".equals(num.get(position))) {
					doSendSXFCEvent((position + 2), "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
				} else {
					ShowFlagHelper.shortToast(context, "该项统计无数据!");
				}
			}
		});

		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Packs the query for SXFCList. The start month is the current month, and the start year and
	 * all-flag depend on type.
	 */
	private void doSendSXFCEvent(int position, String typelx, int choicePosition, String areaid, String title) {
		String tongji_type = "按年统";
		String quanbu = "0";
		int fyear = year;
		int fmonth = 1;
		int fyearm = year;
		int fmonthm = 0;
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		Time time = new Time();
		time.setToNow();
		// android.text.format.Time months are 0-based, so in March time.month is 2 and fmonth
		// becomes 3.
		fmonth = time.month + 1;
		fyearm = year;
		// Type 1 queries from the current year with quanbu set to 全部. Any other type uses the
		// stored year with quanbu "0".
		if (type == 1) {
			fyear = time.year;
			quanbu = "全部";
		} else {
			fyear = year;
			quanbu = "0";
		}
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
		intent.putExtra("isSjly", true);
		// isxj is "0" only when the role is not 1 and the picked row is at position 1. For
		// example, role 2 with row index 1 gives "0", while row index 3 gives "1".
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

	/**
	 * Back finishes this activity and reports the key as handled. Other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isback = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isback = true;
		} else {
			isback = super.onKeyDown(keyCode, event);
		}
		return isback;
	}
}
