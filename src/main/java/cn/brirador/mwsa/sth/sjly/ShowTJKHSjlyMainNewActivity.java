/*
 * Shows a two-pane table of per-unit data-source counts: a fixed left column and a horizontally
 * scrolled right body, filled from `SthDataHelpor` on a background thread. The area id, data type
 * and year used for the query come from shared preferences, and the `Handler` brings the result
 * back to the UI thread. While loading, the `ViewSwitcher` flips to its next child and the
 * `Handler` flips it back. Tapping a row drills into a lower unit by reloading and broadcasting a
 * `ShowUnitsEntry`. Long-pressing a row opens a dialog of nineteen category counts, and a non-zero
 * one opens `SXFCList`.
 */
package cn.brirador.mwsa.sth.sjly;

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
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.mwsview.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 数据来源
 * 
 */
public class ShowTJKHSjlyMainNewActivity extends Activity {
	private Context context = this;

	/**
	 * The two lists share one data list and are fed the same click listeners, so a row index means
	 * the same unit in either pane.
	 */
	private ScrollListView llistView, rlistView;
	private ShowSjlyLAdapter ladapter;
	private ShowSjlyRAdapter radapter;
	private ApplicationModel model;
	private ViewSwitcher viewSwitcher;
	private SthDataHelpor sHelpor;
	private ObservableHorScrollView titHs;
	private ObservableHorScrollView listHs;

	/**
	 * Stays null until the first load message arrives; the click listeners call `list.size()` on
	 * it.
	 */
	private List<YBSjlyEntry> list;
	/**
	 * Role number from preferences; it decides whether a row click drills down and which `isxj`
	 * value is sent to `SXFCList`.
	 */
	private int choiceRole;// 当前用户角色

	private String qy_id;// 查询关联区域ID
	private String areaNameString;// 查询关联区域名
	private int type;// 月报、累计数据状态标识
	private int year;// 当前选择年份
	/**
	 * Message `what` 0 carries the loaded list in `obj`; -1 signals a `JSONException` in the
	 * loader. Both branches call `showPrevious()` to undo the `showNext()` from `loadDatas()`.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				list = (ArrayList<YBSjlyEntry>) msg.obj;
				// Uses the same key and default as `getpreferences()`, so with nothing stored both
				// sides read the same id.
				String choiceid = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
				// When the stored area id no longer matches `qy_id`, the footer and adapter reset
				// are skipped and only the adapters' lists are replaced below.
				if (!choiceid.equals(qy_id)) {
					// 区域已切换时不重新设置适配器
				} else {
					if (list != null && list.size() > 0) {
						// The footer row ends up at index `list.size()`, which is why both click
						// listeners ignore that position.
						addBottomLayout();// 底部添加底线
					}
					llistView.setAdapter(ladapter);
					rlistView.setAdapter(radapter);
				}
				ladapter.setList(list);
				ladapter.notifyDataSetChanged();
				radapter.setList(list);
				radapter.notifyDataSetChanged();
				viewSwitcher.showPrevious();
			} else if (msg.what == -1) {
				viewSwitcher.showPrevious();
				ShowFlagHelper.doColsedDialog(context, "提示", "数据加载失败！确定网络后，稍后重试！");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_tjkh_sjly_new_layout);
		initView();
		addEvent();
	}

	/**
	 * `getpreferences()` must run before `sHelpor` and the adapters are used, because
	 * `loadDatas()` reads `qy_id`, `type` and `year`.
	 */
	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		getpreferences();
		sHelpor = new SthDataHelpor(model.shared);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		llistView = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rlistView = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);

		ladapter = new ShowSjlyLAdapter(context);
		radapter = new ShowSjlyRAdapter(context);

	}

	/**
	 * `loadDatas()` starts first, and the listeners are wired while the background thread is still
	 * running.
	 */
	private void addEvent() {
		loadDatas();
		// Each scroll view copies the other's horizontal offset, which keeps the header columns
		// aligned with the body columns.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldl) {
				listHs.scrollTo(l, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldl) {
				titHs.scrollTo(l, 0);
			}
		});
		llistView.setOnItemClickListener(itemClickListener);
		llistView.setOnItemLongClickListener(longClickListener);
		rlistView.setOnItemClickListener(itemClickListener);
		rlistView.setOnItemLongClickListener(longClickListener);
	}

	/**
	 * Fallbacks when nothing is stored: role 1, area `1860`, an empty area name, type 0 and year
	 * 2014.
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
		// The adapters are set again on every resume, before the touch-focus request on each list.
		llistView.setAdapter(ladapter);
		rlistView.setAdapter(radapter);
		llistView.requestFocusFromTouch();
		rlistView.requestFocusFromTouch();
	}

	private void addBottomLayout() {
		LinearLayout llayout = new LinearLayout(context);
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
		llistView.addFooterView(llayout, null, false);
		LinearLayout rlayout = new LinearLayout(context);
		rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
		rlistView.addFooterView(rlayout, null, false);
	}

	/**
	 * Shows the loading child first; the background thread passes `type` and `year` to the helper
	 * as strings, and the `Handler` handles the UI on the main thread.
	 */
	private void loadDatas() {
		viewSwitcher.showNext();
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				try {
					msg.obj = sHelpor.getYB_sjly(qy_id, String.valueOf(type), String.valueOf(year));
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(-1);
				}
			};
		}.start();
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Skips the footer row at index `list.size()`; every other index is a data row.
			if (position != list.size()) {
				String pname = list.get(position).getYB_dw();
				// The total row (`合计`) and any unit whose name contains `指挥中心` do nothing when
				// tapped.
				if ("合计".equals(pname)) {
					// 点击位置：合计位置
				} else if (pname.contains("指挥中心")) {
					// 指挥中心不切换
				} else {
					// 点击位置正常
					qy_id = list.get(position).getAreaid();
					// The role is read again here with a default of -1, rather than reusing the
					// value loaded at startup.
					choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
					if (choiceRole == 3 || (choiceRole == 5) || (choiceRole == 4)) {
						// 这些角色不再切换下级
					} else {
						// Picks the next level down. Role 2 maps to 4, and any other allowed role
						// maps to its value plus one, so role 1 gives 2 and a missing role (-1)
						// gives 0.
						int currentRole = 0;
						if (choiceRole == 2) {
							currentRole = 4;
						} else {
							currentRole = choiceRole + 1;// 当前切换下一级
						}
						// The reload reads `qy_id`, which was already set to the tapped row's area
						// above, so the new query is for the chosen unit.
						loadDatas();// 切换单位后重新刷新数据
						qy_id = list.get(position).getAreaid();
						Intent intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						areaNameString = pname;
						// Broadcasts the chosen area id, name and next role so that receivers of
						// this action can react to the drill-down.
						intent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY, new ShowUnitsEntry(qy_id, areaNameString, currentRole));
						sendBroadcast(intent);
					}
				}
			}
		}
	};

	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The dialog builds two parallel lists: `item` holds display labels and `num` holds
			// the raw counts, in the same order, so one dialog row index selects both.
			if (position != list.size()) {
				List<String> item = new ArrayList<String>();
				List<String> num = new ArrayList<String>();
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
				contentDialog(entry, position, item, num); // 对话框数据展示
			}
			// Returns true even for the footer, so a long press never falls through to a normal
			// click.
			return true;
		}
	};

	/**
	 * 长按对话框
	 * 
	 * @param entry
	 * @param choicePosition
	 * @param item
	 * @param num
	 */
	private void contentDialog(final YBSjlyEntry entry, final int choicePosition, final List<String> item, final List<String> num) {
		// The dialog builder is given `getParent()` rather than this activity.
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
				// A count of exactly `"0"` only shows a toast; any other string opens the detail
				// list.
				if (!"0".equals(num.get(position))) {
					// The category code is the dialog row index plus 2, so the first row (`人力社保`)
					// sends 2 and the last of the nineteen sends 20.
					doSendSXFCEvent(position + 2, "xjdwgzqk", choicePosition, entry.getAreaid(), "涉及领域");
				} else {
					ShowFlagHelper.shortToast(context, "该项统计无数据!");
				}
			}
		});

		builder.setTitleCloseImage(new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 事项反查跳转
	 * 
	 * @param position
	 * @param typelx
	 * @param choicePosition
	 * @param areaid
	 * @param title
	 */
	private void doSendSXFCEvent(int position, String typelx, int choicePosition, String areaid, String title) {
		// `yy`/`mm` carry the current date and `yy1`/`mm1` carry the selected year with month 0,
		// except that monthly mode replaces `yy` with the selected year.
		String tongji_type = "按年统";
		int fmonthm = 0;
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		Time time = new Time();
		time.setToNow();
		// `Time.month` is zero-based, so adding one gives the calendar month; for example, March
		// is stored as 2 and becomes 3.
		int fmonth = time.month + 1;
		int fyear = time.year;
		int fyearm = year;
		String quanbu;
		// Type 1 sends `quanbu` as `全部` and keeps the current year in `yy`; any other type sends
		// `"0"` and puts the selected year in `yy`.
		if (type == 1) {
			quanbu = "全部";
		} else {
			quanbu = "0";// 0表示月报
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
		intent.putExtra("isSjly", true);// true表示从数据来源列表跳转
		// Role 1 always sends `isxj` `"1"`; other roles send `"0"` only when the long-pressed row
		// was position 1.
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

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this activity directly and consumes the key; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
