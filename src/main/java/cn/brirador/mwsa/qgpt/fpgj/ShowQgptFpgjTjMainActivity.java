/*
 * Shows a row of up to four unit labels, ordered from the top of a unit chain down to the current
 * unit, above a statistics fragment, and keeps the current unit in SharedPreferences. On each
 * resume the stored choice role is read. If it equals the login role, the chain is just the login
 * unit. Otherwise a background thread rebuilds the chain by looking up parent units. Either path
 * posts message -33, whose handler redraws the labels and passes the last entry to the fragment;
 * clicking a label or message 11 changes the current unit.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.fpgj.fragment.ShowQgptFpgjTjbaiscFragment;
import cn.brirador.mwsa.xxzx.ShowLeaderChoiceSetActivity;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowQgptFpgjTjMainActivity extends ShowModelQgptActivity {
	private Context context = ShowQgptFpgjTjMainActivity.this;
	/**
	 * Unit chain, top first; the last entry is always the current unit, and index j is shown on
	 * label j.
	 */
	private List<ShowUnitsEntry> list = null;
	/**
	 * The four labels in screen order, so label j can be matched to list entry j.
	 */
	private List<TextView> textViewLists = null;
	private ShowUnitsEntry areaEntry, townEntry, famerEntry, upperEntry;
	/**
	 * roleFlag is the login role (-1 if never stored); choiceFlag is the role of the currently
	 * chosen unit.
	 */
	private int roleFlag, choiceFlag;
	private String areaId, areaName;//用于系统登录
	private ShowQgptFpgjTjbaiscFragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_cwgk_tj_main);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);// 把当前Activity加入到集合当中
		doSetTitleBar(true,
				getString(R.string.qgpt_home_fpgj_tj) + " ● " + "基本信息", true);
		TextView showView0 = (TextView) findViewById(R.id.showView0);
		TextView showView1 = (TextView) findViewById(R.id.showView1);
		TextView showView2 = (TextView) findViewById(R.id.showView2);
		TextView showView3 = (TextView) findViewById(R.id.showView3);
		showView0.setOnClickListener(listener);
		showView1.setOnClickListener(listener);
		showView2.setOnClickListener(listener);
		showView3.setOnClickListener(listener);
		textViewLists = new ArrayList<TextView>();
		textViewLists.add(showView0);
		textViewLists.add(showView1);
		textViewLists.add(showView2);
		textViewLists.add(showView3);

		list = new ArrayList<ShowUnitsEntry>();
		// Login id and name fall back to fixed defaults when nothing is stored.
		roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		areaName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");
		// Each time the activity is created, LDCK_TYPE is reset to 0 and LDCK_YEAR to the current
		// calendar year.
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(ShowFlagHelper.LDCK_TYPE, 0);
		editor.putInt(ShowFlagHelper.LDCK_YEAR, Calendar.getInstance().get(
				Calendar.YEAR));
		editor.commit();
	}

	private void addEvent() {
		// The fragment gets the preferences and this handler before it is added, which lets it
		// post messages 10 and 11 back here.
		fragment = ShowQgptFpgjTjbaiscFragment.getInstalls();
		fragment.setShared(shared);
		fragment.setHandler(handler);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.add(R.id.mainLayout, fragment,
				getString(R.string.qgpt_show_cwgk_tj));
		fragmentTransaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no stored choice this falls back to roleFlag, which takes the single-unit path
		// below.
		choiceFlag = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
				roleFlag);
		doShowCHoiceSetView(choiceFlag);
	}

	private void doShowCHoiceSetView(final int choiceFlag) {
		final String oldChoiceID = shared.getString(ShowFlagHelper.LDCK_AREAID,
				"");
		final String choiceName = shared.getString(
				ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		// Same role as the login: the chain is only the login unit, and it is written back to
		// preferences at once.
		if (roleFlag == choiceFlag) {
			this.list.clear();
			list.add(new ShowUnitsEntry(areaId, areaName, roleFlag));
			doSetChangeReturn(new ShowUnitsEntry(areaId, areaName, roleFlag));
			Message msg = new Message();
			msg.what = -33;
			msg.arg1 = choiceFlag;
			handler.sendMessage(msg);
		} else {
			// Parent lookups through ShowDataApplyHelpor run off the main thread; the message
			// hands control back to the handler's thread.
			new Thread() {
				public void run() {
					dothisngss(choiceFlag, oldChoiceID, choiceName);
					Message msg = new Message();
					msg.what = -33;
					msg.arg1 = choiceFlag;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * For role 1 the login unit is put in front when a lower unit is chosen, so [district, town,
	 * village] becomes four entries and fills every label. For role 4 the first entry is dropped
	 * once the chain has three or more, so [district, town, village] becomes [town, village].
	 * Roles 0, 2, 3 and 5 only redraw; other roles change nothing.
	 */
	private void doChangeShow(int choiceFlag) {
		if (roleFlag == 1) {
			if (choiceFlag != roleFlag) {
				this.list.add(0, new ShowUnitsEntry(areaId, areaName, 1));
			}
			doSetDatas();
		} else if (roleFlag == 0) {
			doSetDatas();
		} else if (roleFlag == 2) {
			doSetDatas();
		} else if (roleFlag == 3) {
			doSetDatas();
		} else if (roleFlag == 4) {
			if (list.size() >= 3) {
				this.list.remove(0);
			}
			doSetDatas();
		} else if (roleFlag == 5) {
			doSetDatas();
		}
	}

	/**
	 * Rebuilds the chain for the chosen role from the stored id and name. Choice 3 places the
	 * parent as role 2 and stores the chosen unit with role 4, not 3. Choice 5 climbs two levels
	 * with two lookups. Choices outside 0 to 5 leave the list as it was.
	 */
	private void dothisngss(int choiceFlag, String oldChoiceID, String choiceName) {
		if (choiceFlag == 1) {
			upperEntry = new ShowUnitsEntry(areaId, areaName, 1);
			this.list.clear();
			list.add(upperEntry);
		} else if (choiceFlag == 0) {
			if (roleFlag == 0) {
				areaEntry = new ShowUnitsEntry(areaId, areaName, 0);
			} else {
				areaEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 0);
			}
			this.list.clear();
			list.add(areaEntry);
		} else if (choiceFlag == 2) {
			if (roleFlag == 2) {// 只有区县时候该角色明确
				areaEntry = new ShowUnitsEntry(areaId, areaName, 2);
			} else {
				areaEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 2);
			}
			this.list.clear();
			list.add(areaEntry);
		} else if (choiceFlag == 3) {
			areaEntry = ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(
					oldChoiceID);// 当前的上级单位是区县
			areaEntry.setRoleFlag(2);
			this.list.clear();
			list.add(areaEntry);
			townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
			list.add(townEntry);
		} else if (choiceFlag == 4) {
			// A town-level login builds the town from the login id and name alone, so no lookup is
			// needed.
			if (roleFlag == 4) {// 只有街道的时候无需更改
				townEntry = new ShowUnitsEntry(areaId, areaName, 4);
				this.list.clear();
			} else {
				areaEntry = ShowDataApplyHelpor.getInstall(shared)
						.getUpUnitsInfo(oldChoiceID);// 当前的上级单位是区县
				areaEntry.setRoleFlag(2);
				this.list.clear();
				list.add(areaEntry);
				townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
			}
			list.add(townEntry);
		} else if (choiceFlag == 5) { // 当前选择为村
			townEntry = ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(
					oldChoiceID); // 当前单位上级单位
			townEntry.setRoleFlag(4);
			areaEntry = ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(
					townEntry.getUnitsID());
			areaEntry.setRoleFlag(2);
			famerEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 5);
			this.list.clear();
			list.add(areaEntry);
			list.add(townEntry);
			list.add(famerEntry);
		}
	}

	/**
	 * Labels past the end of the chain become INVISIBLE, so they keep their space. The label for
	 * the last entry is marked selected. An empty name leaves the label's earlier text in place.
	 */
	private void doSetDatas() {
		for (int j = 0; j < textViewLists.size(); j++) {
			if (list.size() <= j) {
				textViewLists.get(j).setVisibility(View.INVISIBLE);
			} else {
				textViewLists.get(j).setVisibility(View.VISIBLE);
				String name = list.get(j).getUnitsName();
				if (StringUtils.notEmpty(name)) {
					// The suffix 指挥中心 is removed from the displayed name only; the stored name
					// keeps it.
					textViewLists.get(j).setText(name.replace("指挥中心", ""));
				}
				if (list.size() == j + 1) {// 当前选择这
					textViewLists.get(j).setSelected(true);
				} else {
					textViewLists.get(j).setSelected(false);
				}
			}
		}
	}

	/**
	 * Each label maps to one chain index. The order is: highlight and hide deeper labels, persist
	 * the unit, then tell the fragment.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.showView0) {
				doSelectPostion(0);
				doSetChangeReturn(list.get(0));
				fragment.setChoiceEntry(list.get(0));
			} else if (v.getId() == R.id.showView1) {
				doSelectPostion(1);
				doSetChangeReturn(list.get(1));
				fragment.setChoiceEntry(list.get(1));
			} else if (v.getId() == R.id.showView2) {
				doSelectPostion(2);
				doSetChangeReturn(list.get(2));
				fragment.setChoiceEntry(list.get(2));
			} else if (v.getId() == R.id.showView3) {
				doSelectPostion(3);
				doSetChangeReturn(list.get(3));
				fragment.setChoiceEntry(list.get(3));
			}
		}
	};

	/**
	 * Hides only visible labels after the clicked one; the list itself keeps its deeper entries.
	 * For example, clicking index 1 in a three-entry chain hides label 2 while list still holds
	 * three entries.
	 */
	private void doSelectPostion(int position) {
		for (int k = 0; k < textViewLists.size(); k++) {
			if (k == position) {
				textViewLists.get(k).setSelected(true);
			} else {
				textViewLists.get(k).setSelected(false);
				if (k > position && textViewLists.get(k).getVisibility() == View.VISIBLE) {
					textViewLists.get(k).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * These are the same keys that doShowCHoiceSetView and onResume read, so the next resume
	 * starts from this unit. A null entry commits nothing new.
	 */
	private void doSetChangeReturn(ShowUnitsEntry choiceEntry) {
		SharedPreferences.Editor editor = shared.edit();
		if (choiceEntry != null) {
			editor.putString(ShowFlagHelper.LDCK_AREAID,
					choiceEntry.getUnitsID());
			editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME,
					choiceEntry.getUnitsName());
			editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
					choiceEntry.getRoleFlag());
		}
		editor.commit();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// -33 arrives after the chain is rebuilt; the last entry is the unit the fragment
			// should show.
			if (msg.what == -33) {
				doChangeShow(msg.arg1);
				fragment.setChoiceEntry(list.get(list.size() - 1));
			} else if (msg.what == 10) {
				fragment.doReflushContentData();
			} else if (msg.what == 11) {
				// The entry is persisted first, so doShowCHoiceSetView reads its id and name as
				// oldChoiceID and choiceName.
				ShowUnitsEntry entry = (ShowUnitsEntry) msg.obj;
				doSetChangeReturn(entry);
				doShowCHoiceSetView(entry.getRoleFlag());
			}
		}
	};

	@Override
	public void goSetting(View view) {
		// Opens the choice settings screen with three option flags. onResume runs again on return
		// and re-reads the stored choice.
		Intent intent = new Intent(context, ShowLeaderChoiceSetActivity.class);
		intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, false);
		intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH, false);
		intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_UN_ALL, true);
		startActivity(intent);
	}

}
