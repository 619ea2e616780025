/*
 * Shows a statistics list for one organisational unit. Above the list, up to three tappable labels
 * form a path from higher units down to the unit shown. The chosen unit's id, name and level are
 * stored in shared preferences. onResume reads the time filter and the level, builds the path (on
 * a worker thread when parent units must be looked up) and posts message -33. The handler then
 * fills the labels and posts -11, which switches to the loading view and starts a background
 * fetch. The fetch result arrives as message 0, which fills the adapter and switches back. Tapping
 * a row drills one level down, and tapping a label climbs back to that level.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsadapter.ManydAdapter;
import cn.brirador.mwsentry.Manyd;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上反映评价统计
 * 
 */
public class ShowPjxxMainActivity extends ShowModelQgptActivity {

	private Context context = this;

	private ManydAdapter adapter;

	private ViewSwitcher viewSwitcher;
	private ListView mydLv;
	private List<Manyd> manyds;
	private ApplicationModel model;
	private ShowDataApplyHelpor helpor;
	// 统计时间
	private TextView show_settingtime;
	/**
	 * The unit whose statistics are fetched. It is set by doSetDatas, by a label tap or by a row
	 * tap.
	 */
	private String cAreaid = "";
	/**
	 * Time filter read from preferences: type picks the mode, year and month start the period, and
	 * yearm and monthm end it. In the all-time mode year is -1.
	 */
	private int type, year, month, yearm, monthm;

	/**
	 * Created on the main thread, so worker threads post their results here before anything
	 * touches views or the adapter. The codes are 0 for data ready, -11 to start loading and -33
	 * for a rebuilt path.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				adapter.setData(manyds);
				adapter.notifyDataSetChanged();
				// Leaves the view that -11 switched to and shows the list again.
				viewSwitcher.showPrevious();
			} else if (msg.what == -11) {
				viewSwitcher.showNext();
				downdata();
			} else if (msg.what == -33) {
				doChangeShow(msg.arg1);
				// Points at the deepest path entry, which is the unit about to load.
				choiceOrgPosition = list.size() - 1;
				handler.sendEmptyMessage(-11);
			}

		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The level is read again because label taps and drill-downs update it in preferences.
			choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
			// Set on every tap, even when no drill-down follows.
			cAreaid = manyds.get(arg2).getAreaid();
			// Only levels outside 3 to 5 can drill further, and rows 0 and 1 never drill down.
			if (choiceRole != 3 //
					&& choiceRole != 5//
					&& choiceRole != 4) {
				if (arg2 > 1) {
					int currentRole;
					// Level 2 jumps straight to 4; any other allowed level goes one deeper, so 1
					// becomes 2.
					if (choiceRole == 2) {
						currentRole = 4;
					} else {
						currentRole = choiceRole + 1;
					}
					// Must be saved before the path is rebuilt, because doShowCHoiceSetView reads
					// the chosen id and name back from preferences.
					doSetChangeReturn(new ShowUnitsEntry(cAreaid, manyds.get(arg2).getAreaName(), currentRole));
					doShowCHoiceSetView(currentRole);
					choiceOrgPosition = list.size() - 1;
					handler.sendEmptyMessage(-11);
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_wsfy_pjmyd_view);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// roleFlag is the signed-in user's own level and stays fixed afterwards. The unit id and
		// name fall back to built-in defaults.
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "1597");
		areaName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "渝北行政大厅");
		helpor = ShowDataApplyHelpor.getInstall(model.shared);
		initUI();
		addEvent();
	}

	private void initUI() {
		adapter = new ManydAdapter(context);
		mydLv = (ListView) findViewById(R.id.gzqk_list);
		// 添加尾部
		LinearLayout footerLayout = new LinearLayout(context);

		footerLayout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// Not selectable, so taps on it never reach the item listener. It is added before
		// setAdapter, as older ListView versions require.
		mydLv.addFooterView(footerLayout, null, false);

		mydLv.setAdapter(adapter);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

		doSetTitleBar(true, "网上反映评价统计", true);
		show_settingtime = (TextView) findViewById(R.id.show_settingtime);

		TextView showView0 = (TextView) findViewById(R.id.showView0);
		TextView showView1 = (TextView) findViewById(R.id.showView1);
		TextView showView2 = (TextView) findViewById(R.id.showView2);
		showView0.setOnClickListener(clickListener);
		showView1.setOnClickListener(clickListener);
		showView2.setOnClickListener(clickListener);
		textViewLists = new ArrayList<TextView>();
		textViewLists.add(showView0);
		textViewLists.add(showView1);
		textViewLists.add(showView2);
		// The path shown in the labels, ordered from the highest unit down to the current one.
		list = new ArrayList<ShowUnitsEntry>();

	}

	private void addEvent() {
		mydLv.setOnItemClickListener(itemClickListener);
	}

	/**
	 * roleFlag is the user's own level and choiceRole is the level being viewed. The entries are
	 * the units from which the path list is rebuilt.
	 */
	private int roleFlag;
	private int choiceRole;
	private String areaId;
	private String areaName;
	private ShowUnitsEntry areaEntry;
	private ShowUnitsEntry townEntry;
	private ShowUnitsEntry famerEntry;
	private ShowUnitsEntry upperEntry;

	@Override
	protected void onResume() {
		super.onResume();
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Read again on every resume, so changes made in the settings screen opened by goSetting
		// take effect.
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, t.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, t.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, t.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, t.month + 1);
		// 0：按年统计，1：全部，10：按月统计，其他：时间段统计
		if (type == 1) {
			// In this mode year -1 is what reaches the fetch.
			show_settingtime.setText("按年统: 全部");
			year = -1;
		} else if (type == 0) {
			show_settingtime.setText("按年统:" + year);
		} else if (type == 10) {
			show_settingtime.setText("按月统:" + year + "-" + month);
		} else {
			show_settingtime.setText("按时间段统:\n" + year + "." + month + "-" + yearm + "." + monthm);
		}
		// When no choice is stored, the view starts at the user's own level.
		choiceRole = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, roleFlag);
		doShowCHoiceSetView(choiceRole);
	}

	private void downdata() {
		new Thread() {
			public void run() {
				// Assigned on the worker thread; message 0 then reads it on the handler's thread.
				manyds = helpor.getNetReflactAcount(cAreaid, type, year, month, yearm, monthm);
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	/**
	 * Index into list of the unit being viewed. Each label's position matches its list index.
	 */
	private int choiceOrgPosition = 0;
	private List<ShowUnitsEntry> list = null;
	private List<TextView> textViewLists = null;
	// 用于显示当前用户选择的组织架构
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each label selects the path entry at its own position, saves that entry as the
			// choice and reloads. doSelectPostion hides the labels after it.
			if (v.getId() == R.id.showView0) {
				doSelectPostion(0);
				doSetChangeReturn(list.get(choiceOrgPosition));
				cAreaid = list.get(choiceOrgPosition).getUnitsID();
				handler.sendEmptyMessage(-11);
			} else if (v.getId() == R.id.showView1) {
				doSelectPostion(1);
				doSetChangeReturn(list.get(choiceOrgPosition));
				cAreaid = list.get(choiceOrgPosition).getUnitsID();
				handler.sendEmptyMessage(-11);
			} else if (v.getId() == R.id.showView2) {
				doSelectPostion(2);
				doSetChangeReturn(list.get(choiceOrgPosition));
				cAreaid = list.get(choiceOrgPosition).getUnitsID();
				handler.sendEmptyMessage(-11);
			}
		}
	};

	/**
	 * A null entry commits with no changes. commit writes synchronously, so later preference reads
	 * see the new values.
	 */
	private void doSetChangeReturn(ShowUnitsEntry choiceEntry) {
		SharedPreferences.Editor editor = model.shared.edit();
		if (choiceEntry != null) {
			editor.putString(ShowFlagHelper.LDCK_AREAID, choiceEntry.getUnitsID());
			editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, choiceEntry.getUnitsName());
			editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, choiceEntry.getRoleFlag());
		}
		editor.commit();
	}

	private void doShowCHoiceSetView(final int choiceFlag) {
		// Read on the calling thread before the worker starts, so the worker sees the choice saved
		// just before this call.
		final String oldChoiceID = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		final String choiceName = model.shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		// At the user's own level the path is only the user's unit, so no lookup is needed.
		if (roleFlag == choiceFlag) {
			list.clear();
			list.add(new ShowUnitsEntry(areaId, areaName, roleFlag));
			doSetChangeReturn(new ShowUnitsEntry(areaId, areaName, roleFlag));
			Message msg = new Message();
			msg.what = -33;
			msg.arg1 = choiceFlag;
			handler.sendMessage(msg);
		} else {
			// Other levels may call getUpUnitsInfo to find parent units. The path is therefore
			// built on a worker thread and handed back through -33.
			new Thread() {
				public void run() {

					if (choiceFlag == 1) {
						upperEntry = new ShowUnitsEntry(areaId, areaName, 1);
						list.clear();
						list.add(upperEntry);
					} else if (choiceFlag == 2) {
						if (roleFlag == 2) {
							areaEntry = new ShowUnitsEntry(areaId, areaName, 2);
						} else {
							areaEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 2);
						}
						list.clear();
						list.add(areaEntry);
					} else if (choiceFlag == 3) {
						// For level 3 the path is the chosen unit's parent, shown as level 2,
						// followed by the chosen unit as level 4.
						areaEntry = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(oldChoiceID);
						areaEntry.setRoleFlag(2);
						list.clear();
						list.add(areaEntry);

						townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
						list.add(townEntry);
					} else if (choiceFlag == 4) {
						// 表明是当前用户所属于的镇级单位，所以有可能两级或者一级
						if (roleFlag == 4) {
							// A town-level user's path holds only their own unit.
							townEntry = new ShowUnitsEntry(areaId, areaName, 4);
							list.clear();
						} else {
							// Other users get the parent area first, as for level 3.
							areaEntry = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(oldChoiceID);
							areaEntry.setRoleFlag(2);
							list.clear();
							list.add(areaEntry);
							townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
						}
						list.add(townEntry);
					} else if (choiceFlag == 5) {
						// Level 5 needs two lookups: the chosen unit's parent becomes the town
						// (4), then that town's parent becomes the area (2). This gives area,
						// town, chosen unit.
						townEntry = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(oldChoiceID);
						townEntry.setRoleFlag(4);
						areaEntry = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(townEntry.getUnitsID());
						areaEntry.setRoleFlag(2);
						famerEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 5);

						list.clear();
						list.add(areaEntry);
						list.add(townEntry);
						list.add(famerEntry);
					}

					Message msg = new Message();
					msg.what = -33;
					msg.arg1 = choiceFlag;
					handler.sendMessage(msg);
				};
			}.start();

		}
	}

	/**
	 * Adjusts the path to the user's level before it is shown. A level 1 user gets their own unit
	 * added at the front. For a level 4 user, a path of three or more entries loses its first
	 * entry. For example, a level 4 user viewing level 5 goes from area, town, unit to town, unit.
	 */
	private void doChangeShow(int choiceFlag) {
		if (roleFlag == 1) {
			if (choiceFlag != roleFlag) {
				list.add(0, new ShowUnitsEntry(areaId, areaName, 1));
			}
			doSetDatas();

		} else if (roleFlag == 2) {
			doSetDatas();
		} else if (roleFlag == 3) {
			doSetDatas();
		} else if (roleFlag == 4) {
			if (list.size() >= 3) {
				list.remove(0);
			}
			doSetDatas();
		} else if (roleFlag == 5) {
			doSetDatas();
		}
	}

	/**
	 * Fills the labels from list and hides any label past its end. The last entry is selected and
	 * its id becomes the fetch target. For example, a two-entry list shows labels 0 and 1, selects
	 * label 1 and hides label 2.
	 */
	private void doSetDatas() {
		// 更改数据
		for (int i = 0; i < textViewLists.size(); i++) {
			if (list.size() <= i) {
				textViewLists.get(i).setVisibility(View.INVISIBLE);
			} else {
				textViewLists.get(i).setVisibility(View.VISIBLE);
				textViewLists.get(i).setText(list.get(i).getUnitsName());
				if (list.size() == i + 1) {
					choiceOrgPosition = i;
					cAreaid = list.get(i).getUnitsID();
					textViewLists.get(i).setSelected(true);
				} else {
					textViewLists.get(i).setSelected(false);
				}
			}
		}
	}

	/**
	 * 选择单位显示 不允许对已经选下的进行选择
	 * 
	 * @param positon
	 */
	private void doSelectPostion(int positon) {
		// Changes only selection and visibility; list keeps its later entries until the next
		// rebuild.
		choiceOrgPosition = positon;
		for (int i = 0; i < textViewLists.size(); i++) {
			if (i == positon) {
				// 表示当前选择显示出来。
				textViewLists.get(i).setSelected(true);
			} else if (i < positon) {
				// i位置在positon前面则变为不选择状态
				textViewLists.get(i).setSelected(false);
			} else {
				// Later labels are deselected and hidden, so only the tapped level and those above
				// it stay visible.
				if (textViewLists.get(i).getVisibility() == View.VISIBLE) {
					textViewLists.get(i).setSelected(false);
					textViewLists.get(i).setVisibility(View.INVISIBLE);
				}

			}
		}
	}

	@Override
	public void goSetting(View view) {
		// When this screen returns, onResume reads the time settings again and reloads.
		startActivity(new Intent(context, ShowLeaderChoiceSetActivity.class));
	}

}
