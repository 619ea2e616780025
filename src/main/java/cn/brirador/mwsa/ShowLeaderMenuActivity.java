/*
 * Runs a drawer-based statistics screen as an ActivityGroup: a left menu picks a content item, a
 * row of up to four unit tabs picks the organisational level, and goActivity embeds the chosen
 * child activity's window in bodyView. Filter state (period type, year, month, date range, chosen
 * unit) lives in applicationModel.shared; doChangeReflushData reads it, rewrites the header text
 * and calls doShowCHoiceSetView to rebuild the unit list. That method posts -33, whose handler
 * fills the tabs and then posts -11 to reload the content. Menu picks, tab taps, a returning
 * settings screen and a broadcast carrying a ShowUnitsEntry all feed this chain, and oldTagStr
 * skips reloads whose built key has not changed.
 */
package cn.brirador.mwsa;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.cxxt.ShowTjResultActivity;
import cn.brirador.mwsa.sxtj.ShowBJBLTjActivity;
import cn.brirador.mwsa.sxtj.ShowManydActivity;
import cn.brirador.mwsa.sxtj.ShowQBNewActivity;
import cn.brirador.mwsa.sxtj.ShowSHCXActivity;
import cn.brirador.mwsa.sxtj.ShowTJKHAytjNewActivity;
import cn.brirador.mwsa.sxtj.ShowTJKHChartActivity;
import cn.brirador.mwsa.sxtj.ShowWSFYActivity;
import cn.brirador.mwsa.sxtj.sjly.ShowTJKHSjlyMainNewActivity;
import cn.brirador.mwsa.sxtj.sxlb.sblbListActivity;
import cn.brirador.mwsa.xxzx.ShowLeaderChoiceSetActivity;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLeaderEnterPopuHelpor;
import cn.brirador.mwsutils.ShowLeaderLeftHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebDataUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowLeaderMenuActivity extends ActivityGroup {
	/**
	 * Holds the activity itself so the anonymous listener and threads below can build Intents,
	 * where `this` would name the inner object instead.
	 */
	private Context context = this;
	// 用于用户点击左侧某项目时候填充区域的定位
	private int click_position = 0;
	// 图表和列表的显示转换
	private TextView showChangeBtn;
	// 当前选中的组织机构位置
	private int choiceOrgPosition = 0;
	// 右侧选择区域列表
	private List<ShowUnitsEntry> list = null;
	// 显示组织机构的布局列表
	private List<TextView> textViewLists = null;
	// 公用展示列表
	private LinearLayout bodyView;
	// 是否以列表方式显示
	private boolean isShowListData = false;
	// 判断是否是领导权限，缓存标识
	private boolean isLeader = false;

	private MyChoiceChangeBroadCastR broadCastR = null;

	private Button display_left_form;
	private TextView show_title_name;
	// 用于滑动menu
	private DrawerLayout drawerLayout;
	private FrameLayout menu;
	private FrameLayout content;
	private View LeftView;
	private View conterView;
	private TextView show_settingplace;

	private String isContentSend = "";
	private String tjdates = "";
	private boolean isFristInLeader = true;
	// 设置是否加载完成
	private boolean isLoadingOver = true;

	// 监听事件
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			// 处理左侧菜单的显示
			if (v.getId() == R.id.display_left_form) {
				changeDrawState();
				leftHelper.doChoicePositionShow(click_position);
			} else if (v.getId() == R.id.show_cxxt_setting) // 处理设置按钮的点击事件
			{

				// One-shot guard: it is cleared before the settings screen starts and only set
				// again in onActivityResult for request code 0, so further taps launch nothing
				// while that screen is open.
				if (isLoadingOver) {
					isLoadingOver = false;
					closeMenu();
					Intent intent = new Intent(context,
							ShowLeaderChoiceSetActivity.class);
					// Tells the settings screen which mode to offer: position 14 asks for the
					// date-range form and position 15 for the month form.
					if (click_position == 14) {
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ,
								true);
					} else {
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ,
								false);
					}
					if (click_position == 15) {// 按月统计
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH,
								true);
						// Marks the first-entry case of position 14 as used, so a later
						// position-14 load sends IS_FRIST_IN as false.
						isFristIn = -1;
					} else {
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH,
								false);
					}
					startActivityForResult(intent, 0);
				}

			} else if (v.getId() == R.id.showChangeBtn) // 设置二级和更多二级菜单的情况图表显示的按钮
			{
				// Position 0, and position 1 for roles other than 3 and 5, have no list/chart
				// pair, so only the label is set. Otherwise the mode flips and -11 makes
				// goActivity rebuild; cases 8 and 9 read isShowListData and always bypass the key
				// check.
				if (click_position == 0) {
					showChangeBtn.setText(R.string.changePic);
				} else if ((roleFlag != 5 && roleFlag != 3)
						&& click_position == 1) {
					showChangeBtn.setText(R.string.changePic);
				} else {
					if (isShowListData) {
						isShowListData = false;
						showChangeBtn.setText(R.string.changeList);

					} else {
						isShowListData = true;
						showChangeBtn.setText(R.string.changePic);
					}
					handler.sendEmptyMessage(-11);
				}

			} else if (v.getId() == R.id.showView0) // 组织机构列表切换显示
			{
				// isClick drops extra taps until goActivity clears it. The tap selects the tab and
				// hides the tabs to its right, stores that unit as the current choice, then
				// reloads. A tab is visible only when list holds an entry at its index, so
				// list.get cannot run past the end.
				if (!isClick) {
					isClick = true;
					doSelectPostion(0);
					doSetChangeReturn(list.get(0));
					goActivity(click_position);
				}

			} else if (v.getId() == R.id.showView1) {
				if (!isClick) {
					isClick = true;
					doSelectPostion(1);
					doSetChangeReturn(list.get(1));
					goActivity(click_position);
				}

			} else if (v.getId() == R.id.showView2) {
				if (!isClick) {
					isClick = true;
					doSelectPostion(2);
					doSetChangeReturn(list.get(2));
					goActivity(click_position);
				}
			} else if (v.getId() == R.id.showView3) {
				if (!isClick) {
					isClick = true;
					doSelectPostion(3);
					doSetChangeReturn(list.get(3));
					goActivity(click_position);
				}

			}
		}
	};
	/**
	 * Set by a tab tap and cleared at the start of goActivity.
	 */
	private boolean isClick = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created on the main thread, so these branches may touch views; worker threads post here
		// instead. Codes: -11 reload content, 0 record that the notice was set, -77 left-menu pick
		// with arg1 as position, -33 refill tabs with arg1 as choice flag, -1001 show the fetched
		// cut-off date.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == -11) {// 转换请求刷新方式
				goActivity(click_position);
			} else if (msg.what == 0) {
				applicationModel.shared
						.edit()
						.putBoolean(ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, true)
						.commit();
			} else if (msg.what == -77) {// 处理左侧列表的点击事件
				// A menu pick resets the content unit to the user's own areaId and leaves list
				// mode; data is only reread when the position really changes, but the drawer is
				// toggled either way.
				isContentSend = areaId;
				isShowListData = false;
				if (click_position != msg.arg1) {
					click_position = msg.arg1;
					doChangeReflushData();
				}
				changeDrawState();

			} else if (msg.what == -33) {// 重新给所有列表赋值
				doChangeShow(msg.arg1);
				// Selects the last tab, e.g. three entries give 2; this matches what doSetDatas
				// picks, and the -11 that follows rebuilds content with that tab in the key.
				choiceOrgPosition = list.size() - 1; // 设置列表的最后一项被选择
				handler.sendEmptyMessage(-11);// 提交刷新
			} else if (msg.what == -1001) {
				// tjdates is written by the worker thread started in initHeadView; an empty result
				// leaves the current label in place.
				if (StringUtils.notEmpty(tjdates)) {
					show_settingplace.setText("统计截止时间\n" + tjdates);
				}

			}
		}
	};
	private int tjType;
	private int tjyear;
	private int tjMonth;
	private String defaultStartDateStr;
	private String defaultEndDateStr;
	private ApplicationModel applicationModel;
	private String areaId;
	private TextView show_settingtime;
	/**
	 * Key of the last loaded content; keys built in goActivity always contain dashes, so this
	 * first value never matches and the first load always runs.
	 */
	private String oldTagStr = "111";
	private String endDate;
	private String startDate;
	private String sjly_id;
	private int choiceFlag;
	private int roleFlag;
	private String areaName;
	private ShowUnitsEntry upperEntry; // 上级单位对号入座信息
	private ShowUnitsEntry areaEntry; // 区级单位对号入座信息
	private ShowUnitsEntry townEntry; // 镇级单位对号入座信息
	private ShowUnitsEntry famerEntry; // 单位对号入座信息
	/**
	 * 0 until the first default-filter load of position 14 or a month-settings launch sets it to
	 * -1.
	 */
	private int isFristIn = 0;
	private ShowLeaderLeftHelper leftHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView. The init order also matters:
		// later steps need applicationModel and LeftView from initALLView, show_settingplace from
		// initHeadView and click_position from initLeftViewEvent, because initContentViewEvent
		// triggers the first data load.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.leader_main_layout);
		initALLView();
		initHeadView();
		initLeftViewEvent();
		initContentViewEvent();
		initBroadCastReceiver();
	}

	/**
	 * 初始化显示界面
	 */
	private void initALLView() {
		drawerLayout = (DrawerLayout) findViewById(R.id.leader_draw_layout);
		menu = (FrameLayout) findViewById(R.id.leader_draw_menu);
		content = (FrameLayout) findViewById(R.id.leader_draw_content);

		LeftView = getLayoutInflater().inflate(R.layout.show_menu_left_view,
				null);
		conterView = getLayoutInflater().inflate(
				R.layout.show_khtj_main_layout, null);

		menu.addView(LeftView);
		content.addView(conterView);
		// Registers this activity with the application object, then reads the user's role, unit id
		// and unit name, with fixed fallbacks when nothing is stored. A role of -1 matches no
		// branch of doChangeShow, so the tabs would not be filled.
		applicationModel = (ApplicationModel) getApplication();
		applicationModel.addActivity(this);
		roleFlag = applicationModel.shared.getInt(
				ShowFlagHelper.FLAG_ROLE_USER, -1);
		areaId = applicationModel.shared.getString(
				ShowFlagHelper.USER_LOGIN_ID, "12018");
		areaName = applicationModel.shared.getString(
				ShowFlagHelper.USER_LOGIN_NAME, "重庆市");

	}

	/** 头部更改事件 */
	private void initHeadView() {
		isLeader = applicationModel.shared.getBoolean(
				ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		show_title_name = (TextView) findViewById(R.id.cxxt_show_title_name);
		// The title depends on the FLAG_IS_FROME_NA extra of the starting intent.
		if (getIntent().getBooleanExtra("FLAG_IS_FROME_NA", false)) {
			show_title_name.setText("交办统计");
		} else {
			show_title_name.setText("事项统计");
		}

		show_settingplace = (TextView) findViewById(R.id.show_settingplace);
		// tjdate() runs off the main thread and its result reaches the label through message
		// -1001; until it arrives, doChangeReflushData shows defaultEndDateStr instead.
		new Thread() {
			@Override
			public void run() {
				tjdates = WebDataUtil.getInstall(
						applicationModel.shared).tjdate();
				handler.sendEmptyMessage(-1001);

			}
		}.start();

		display_left_form = (Button) findViewById(R.id.display_left_form);
		display_left_form.setOnClickListener(clickListener);
		// 设置区域添加监听
		findViewById(R.id.show_cxxt_setting).setOnClickListener(clickListener);
	}

	/** 对左侧事件的处理 */
	private void initLeftViewEvent() {
		// The helper gets the handler; the -77 branch reads msg.arg1 as the newly picked menu
		// position.
		leftHelper = new ShowLeaderLeftHelper(handler, LeftView);
		leftHelper.initViews(roleFlag,
				applicationModel.shared.getBoolean("SHOW_IS_YB_FLAG", true),
				isLeader);
		// These roles open on position 1; the same roles are excluded from the position-1 check in
		// the toggle button branch.
		if (roleFlag == 3 || roleFlag == 5) // 这两类角色默认选中第1项
		{
			click_position = 1;
		}

	}

	/**
	 * 初始化右侧布局
	 */
	private void initContentViewEvent() {

		bodyView = (LinearLayout) findViewById(R.id.mainLayout);// 内容显示区域
		// 处理头部信息
		show_settingtime = (TextView) findViewById(R.id.show_settingtime);

		// Exactly four tab views exist; doSetDatas shows one per list entry and hides the rest.
		TextView showView0 = (TextView) findViewById(R.id.showView0);// 四个菜单
		TextView showView1 = (TextView) findViewById(R.id.showView1);
		TextView showView2 = (TextView) findViewById(R.id.showView2);
		TextView showView3 = (TextView) findViewById(R.id.showView3);

		showView0.setOnClickListener(clickListener);// 添加监听
		showView1.setOnClickListener(clickListener);
		showView2.setOnClickListener(clickListener);
		showView3.setOnClickListener(clickListener);

		textViewLists = new ArrayList<TextView>();
		textViewLists.add(showView0);
		textViewLists.add(showView1);
		textViewLists.add(showView2);
		textViewLists.add(showView3);

		list = new ArrayList<ShowUnitsEntry>();

		showChangeBtn = (TextView) findViewById(R.id.showChangeBtn);// 转化按钮
		showChangeBtn.setOnClickListener(clickListener);
		// The guard is reset before the first load so the settings button works at once.
		isLoadingOver = true;
		doChangeReflushData();

	}

	// 收缩菜单
	private void closeMenu() {
		// Unlike changeDrawState, this only closes and never opens the drawer.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	/** 改变菜单的状态 **/

	private void changeDrawState() {
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			drawerLayout.openDrawer(Gravity.LEFT);
		}

	}

	// 广播接收器
	public class MyChoiceChangeBroadCastR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The entry is stored before the list is rebuilt, because doShowCHoiceSetView reads
			// the chosen id and name back from shared preferences.
			if (intent.getAction().equals(
					ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION)) {

				ShowUnitsEntry entry = (ShowUnitsEntry) intent
						.getSerializableExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY);

				doSetChangeReturn(entry);

				// 开启线程刷新数据
				doShowCHoiceSetView(entry.getRoleFlag());
			}

		}
	}

	/** 注册广播接收 */
	private void initBroadCastReceiver() {

		broadCastR = new MyChoiceChangeBroadCastR();
		IntentFilter intentFilter = new IntentFilter(
				ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
		// 目标版本34起动态注册须注明是否导出（同ShowLeaderMainActivity）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadCastR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadCastR, intentFilter);
		}

	}

	// 刷新数据
	private void doChangeReflushData() {
		// Calendar.MONTH counts from zero, hence the +1. The default end date is not zero-padded,
		// so month 3 day 5 gives "-3-5", while the start is always the first day of the year.
		Calendar calendar = Calendar.getInstance();
		defaultStartDateStr = calendar.get(Calendar.YEAR) + "-01" + "-01";
		defaultEndDateStr = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);

		// Each setting falls back to the current year or month, or to the default dates, when the
		// settings screen has never stored it.
		tjType = applicationModel.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		tjyear = applicationModel.shared.getInt(ShowFlagHelper.LDCK_YEAR,
				calendar.get(Calendar.YEAR));
		tjMonth = applicationModel.shared.getInt(ShowFlagHelper.LDCK_MONTH,
				(calendar.get(Calendar.MONTH) + 1));
		tj2year = applicationModel.shared.getInt(ShowFlagHelper.LOCK_END_YEAR,
				calendar.get(Calendar.YEAR));// 预设结束时间
		tj2Month = applicationModel.shared.getInt(
				ShowFlagHelper.LOCK_END_MONTH,
				(calendar.get(Calendar.MONTH) + 1));
		startDate = applicationModel.shared.getString(
				ShowFlagHelper.LOCK_START_DATE, defaultStartDateStr);
		endDate = applicationModel.shared.getString(
				ShowFlagHelper.LOCK_END_DATE, defaultEndDateStr);
		sjly_id = applicationModel.shared.getString(
				ShowFlagHelper.LOCK_SJLY_ID_FLAG, "0");
		String sjly_name = applicationModel.shared.getString(
				ShowFlagHelper.LOCK_SJLY_NAME_FLAG, "全部");

		// 1 处理时间显示
		if (click_position == 15) {
			show_settingtime.setText("按月统:" + tjyear + "-" + tjMonth);
		} else if (tjType == 1) {
			show_settingtime.setText("按年统: " + ("全部"));
			tjyear = -1;
		} else if (tjType == 0) {
			show_settingtime.setText("按年统:" + tjyear);
		} else if (tjType == 10) {
			show_settingtime.setText("按月统:" + tjyear + "-" + tjMonth);
		} else {
			show_settingtime.setText("按时间段统:\n" + tjyear + "." + tjMonth + "-"
					+ tj2year + "." + tj2Month);
		}

		// Position 14 replaces the cut-off date with the domain and the date range, and blanks
		// both labels when no start date is stored.
		if (click_position == 14) {
			if (StringUtils.notEmpty(startDate)) {
				show_settingtime.setText("涉及领域:\n" + sjly_name);
				show_settingplace.setText("起 " + startDate + "\n止 " + endDate);
			} else {
				show_settingtime.setText("");
				show_settingplace.setText("");
			}
		} else {

			if (StringUtils.notEmpty(tjdates)) {
				show_settingplace.setText("统计截止时间\n" + tjdates);
			} else {
				show_settingplace.setText("统计截止时间\n" + defaultEndDateStr);
			}

		}

		// 处理区域显示
		choiceFlag = applicationModel.shared.getInt(
				ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, roleFlag);

		doShowCHoiceSetView(choiceFlag);

	}

	/**
	 * 单位权限改变的情况
	 * 
	 * @param choiceFlag
	 */
	private void doShowCHoiceSetView(int choiceFlag) {
		// The stored id and name are read before branching and captured for the worker thread.
		final String oldChoiceID = applicationModel.shared.getString(
				ShowFlagHelper.LDCK_AREAID, "");
		final String choiceName = applicationModel.shared.getString(
				ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		Message msg;
		// When the choice is the user's own level, the list is just the user's own unit and the
		// stored choice is reset to it. Any other level needs parent lookups, so dothisngss runs
		// on a worker thread and -33 is posted once the list is built.
		if (roleFlag == choiceFlag) {
			list.clear();
			list.add(new ShowUnitsEntry(areaId, areaName, roleFlag));// 将自己默认放进去
			doSetChangeReturn(new ShowUnitsEntry(areaId, areaName, roleFlag));// 设置默认情况
			msg = new Message();
			msg.what = -33;
			msg.arg1 = choiceFlag;
			handler.sendMessage(msg);
		} else {
			new Thread() {
				public void run() {
					dothisngss(choiceFlag, oldChoiceID, choiceName);
					Message msg = new Message();
					msg.what = -33;
					msg.arg1 = choiceFlag;
					handler.sendMessage(msg);
				};
			}.start();

		}
	}

	// 数据赋值
	private void doChangeShow(int choiceFlag) {
		// Runs in the -33 branch after the list is built. Example: roleFlag 4 with choice 5 gives
		// [area, town, unit]; three entries drop the first, leaving two tabs with the second
		// selected. For roleFlag 1 with another choice, the user's own unit is put in front, e.g.
		// four tabs for choice 5.
		if (roleFlag == 1) { // 市级
			// 判断当前选择情况
			if (choiceFlag != roleFlag) {// 说明不是自己
				list.add(0, new ShowUnitsEntry(areaId, areaName, 1));
			}
			doSetDatas();
		} else if (roleFlag == 0) { // 区级
			// 区级默认就自己查看自己
			doSetDatas();
		} else if (roleFlag == 2) { // 乡街道,选择乡街道 ，区级，自己
			doSetDatas();
		} else if (roleFlag == 3) {
			doSetDatas();
		} else if (roleFlag == 4 || roleFlag == 11) {// 镇级
			if (list.size() >= 3) {
				list.remove(0);
			}
			doSetDatas();
		} else if (roleFlag == 5 || roleFlag == 12) { // 村居
			doSetDatas();
		}
	}

	// 按选择的权限组装单位列表
	private void dothisngss(int choiceFlag, String oldChoiceID, String choiceName) {

		if (choiceFlag == 1) { // 市级
			upperEntry = new ShowUnitsEntry(areaId, areaName, 1);
			list.clear();
			list.add(upperEntry);
		} else if (choiceFlag == 0) { // 区级

			if (roleFlag == 0) { // 如果当前用户就是区级
				areaEntry = new ShowUnitsEntry(areaId, areaName, 0);
			} else {
				areaEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 0);
			}

			list.clear();
			list.add(areaEntry);

		} else if (choiceFlag == 2) { // 乡街道,
			if (roleFlag == 2) { // 如果当前用户就是街道
				areaEntry = new ShowUnitsEntry(areaId, areaName, 2);
			} else {
				areaEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 2);
			}

			list.clear();
			list.add(areaEntry);

		} else if (choiceFlag == 3) {
			// Choice 3 gives [parent as level 2, chosen unit as level 4].
			areaEntry = ShowDataApplyHelpor.getInstall(
					applicationModel.shared).getUpUnitsInfo(oldChoiceID);
			areaEntry.setRoleFlag(2);
			list.clear();
			list.add(areaEntry);
			townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
			list.add(townEntry);

		} else if (choiceFlag == 4 || choiceFlag == 11) {// 镇级
			// 将数据重新赋值

			if (roleFlag == 4 || roleFlag == 11) { // 如果当前用户就是镇
				// A user already at town level gets only their own unit, since the clear leaves
				// the list empty before the add below.
				townEntry = new ShowUnitsEntry(areaId, areaName, 4);
				list.clear();

			} else { // 其他的角色
				townEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 4);
				areaEntry = ShowDataApplyHelpor.getInstall(
						applicationModel.shared).getUpUnitsInfo(oldChoiceID);
				areaEntry.setRoleFlag(2);
				list.clear();
				list.add(areaEntry);

			}

			list.add(townEntry);

		} else if (choiceFlag == 5 || choiceFlag == 12) { // 村居
			// 将数据重新赋值
			townEntry = ShowDataApplyHelpor.getInstall(
					applicationModel.shared).getUpUnitsInfo(oldChoiceID);
			townEntry.setRoleFlag(4);
			areaEntry = ShowDataApplyHelpor.getInstall(
					applicationModel.shared).getUpUnitsInfo(
					townEntry.getUnitsID());
			areaEntry.setRoleFlag(2);

			famerEntry = new ShowUnitsEntry(oldChoiceID, choiceName, 5);

			list.clear();
			list.add(areaEntry);
			list.add(townEntry);
			list.add(famerEntry);
		}
	}

	// 数据赋值显示，保证数据长度一致不会显示异常
	private void doSetDatas() {
		// Shows one tab per entry; INVISIBLE keeps each slot's space in the row. The last entry is
		// selected and its id becomes the content unit. A fixed substring is removed from names,
		// and an empty name leaves the tab's previous text in place.
		for (int i = 0; i < textViewLists.size(); i++) {
			if (list.size() <= i) {
				textViewLists.get(i).setVisibility(View.INVISIBLE);
			} else {
				textViewLists.get(i).setVisibility(View.VISIBLE);
				String unitsName = list.get(i).getUnitsName();
				if (StringUtils.notEmpty(unitsName)) {
					textViewLists.get(i).setText(
							unitsName.replace("指挥中心", ""));
				}

				if (list.size() == i + 1) {
					choiceOrgPosition = i;
					isContentSend = list.get(i).getUnitsID();
					textViewLists.get(i).setSelected(true);
				} else {
					textViewLists.get(i).setSelected(false);
				}
			}

		}
	}

	/**
	 * Selects the tapped tab and hides any visible tabs to its right, e.g. tapping index 1 of four
	 * hides tabs 2 and 3; they reappear only when doSetDatas runs again.
	 */
	private void doSelectPostion(int position) {
		choiceOrgPosition = position;
		for (int i = 0; i < textViewLists.size(); i++) {
			if (i == position) { // 当前项
				textViewLists.get(i).setSelected(true);
			} else {// 其他项目,后面的项目隐藏
				textViewLists.get(i).setSelected(false);
				if (i > position
						&& textViewLists.get(i).getVisibility() == View.VISIBLE) {
					textViewLists.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	// 使用Activity的方式加载内容
	private void goActivity(int choicePosition) {
		// A tab tap ends here, whether or not its content changes.
		isClick = false;
		// 根据不同的项目来加载不同的Activity
		String tags = click_position + "-" + choiceOrgPosition + "-"
				+ isContentSend + "-" + tjType + "-" + tjyear + "-" + tjMonth
				+ "-" + tj2year + "-" + tj2Month;

		// The key joins position, tab, content unit, period type and both year/month pairs. Cases
		// 8 and 9 always reload because their list/chart mode is not part of the key. Each child
		// is started under the key as its LocalActivityManager id, and its window replaces
		// bodyView's contents.
		if (!tags.equals(oldTagStr) || choicePosition == 8 || choicePosition == 9) {
			switch (choicePosition) {
			case 0:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent = new Intent(context, ShowQBNewActivity.class);
				intent.putExtra("type", click_position);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intent).getDecorView());
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent1 = new Intent(context, sblbListActivity.class);
				// Positions 1–6 share one list activity and pass a type of 0–5.
				intent1.putExtra("type", choicePosition - 1);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intent1).getDecorView());
				break;
			case 7:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						new Intent(context, ShowBJBLTjActivity.class))
						.getDecorView());
				break;

			case 8:
				showChangeBtn.setVisibility(View.VISIBLE);
				if (!isShowListData) {
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(
							tags,
							new Intent(context, ShowTJKHChartActivity.class)
									.putExtra("type", 0)).getDecorView());

				} else {
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(
							tags,
							new Intent(context,
									ShowTjResultActivity.class))
							.getDecorView());
				}
				break;
			case 9:
				showChangeBtn.setVisibility(View.VISIBLE);
				if (!isShowListData) {
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(
							tags,
							new Intent(context, ShowTJKHChartActivity.class)
									.putExtra("type", 3)).getDecorView());

				} else {
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(
							tags, new Intent(context, ShowManydActivity.class))
							.getDecorView());
				}
				break;
			case 10:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(getLocalActivityManager().startActivity(
						tags,
						new Intent(context, ShowTJKHChartActivity.class)
								.putExtra("type", 4)).getDecorView());
				break;
			case 11:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent sjlyIntent = new Intent(context,
						ShowTJKHSjlyMainNewActivity.class);
				sjlyIntent.putExtra("type", 5);
				sjlyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						sjlyIntent).getDecorView());
				break;
			case 12:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent wsfyIntent = new Intent(context, ShowWSFYActivity.class);
				wsfyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						wsfyIntent).getDecorView());
				break;
			case 13:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(
						getLocalActivityManager()
								.startActivity(
										tags,
										new Intent(context,
												ShowBGB_SXCX_Main.class)
												.putExtra("type", 13))
								.getDecorView());
				break;
			case 14:
				// Position 14 uses its own key from dates and domain id; if that key is unchanged,
				// the method returns before oldTagStr is updated.
				tags = click_position + "-" + choiceOrgPosition + "-"
						+ isContentSend + "-" + startDate + "-" + endDate + "-"
						+ sjly_id;

				if (!tags.equals(oldTagStr)) {
					showChangeBtn.setVisibility(View.INVISIBLE);
					bodyView.removeAllViews();
					Intent intentsscx = new Intent(context,
							ShowSHCXActivity.class);
					intentsscx.putExtra("type", 13);
					intentsscx.putExtra("LOCK_START_DATE", startDate);
					intentsscx.putExtra("LOCK_END_DATE", endDate);
					intentsscx.putExtra("LOCK_SJLY_ID_FLAG", sjly_id);
					// IS_FRIST_IN is true only for the first load while every filter still has its
					// default value.
					if (isFristIn == 0 && sjly_id.equals("0")
							&& startDate.equals(defaultStartDateStr)
							&& endDate.equals(defaultEndDateStr)) {
						intentsscx.putExtra("IS_FRIST_IN", true);
						isFristIn = -1;
					} else {
						intentsscx.putExtra("IS_FRIST_IN", false);
					}
					bodyView.addView(getLocalActivityManager().startActivity(
							tags, intentsscx).getDecorView());
					break;
				}

				return;
			case 15:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intentaytj = new Intent(context,
						ShowTJKHAytjNewActivity.class);
				intentaytj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intentaytj).getDecorView());
				break;
			}

			// Recorded even when no case matched, so a position outside 0–15 changes nothing on
			// screen but still updates the key.
			oldTagStr = tags;
		}
	}

	/**
	 * Writes the given unit as the current choice; a null entry commits nothing new. commit()
	 * writes synchronously, so a read right after this call sees the new values.
	 */
	private void doSetChangeReturn(ShowUnitsEntry choiceEntry) {
		Editor editor = applicationModel.shared.edit();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before leaving, the first tab's unit becomes the stored choice, so the next opening
		// starts from the top of the current chain.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回
			doResitSetChoice();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void doResitSetChoice() {
		Editor editor = applicationModel.shared.edit();
		if (list.size() > 0) {
			ShowUnitsEntry choiceEntry = list.get(0);
			editor.putString(ShowFlagHelper.LDCK_AREAID,
					choiceEntry.getUnitsID());
			editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME,
					choiceEntry.getUnitsName());
			editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
					choiceEntry.getRoleFlag());
		}
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Setting the field to null keeps the receiver from being unregistered twice.
		if (broadCastR != null) {
			unregisterReceiver(broadCastR);
			broadCastR = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The notice popup appears at most once per activity instance, and only while
		// FLAG_TAG_IS_SET_NOTICE is false (the pref the handler's case 0 sets to true).
		if (hasFocus && isFristInLeader) {
			if (!applicationModel.shared.getBoolean(
					ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, false)) {
				ShowLeaderEnterPopuHelpor popuHelpor = new ShowLeaderEnterPopuHelpor(
						applicationModel.shared);
				popuHelpor.doShowPopuWidows(this, drawerLayout);
				isFristInLeader = false;
			}
		}

	}

	/**
	 * End year and month of a period; filled in doChangeReflushData and part of the reload key.
	 */
	private int tj2year;
	private int tj2Month;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes from the settings button. The guard is cleared whatever the result,
		// but filters are reread only on RESULT_OK.
		if (requestCode == 0) {
			isLoadingOver = true;
			if (resultCode == RESULT_OK) {// 设置返回
				doChangeReflushData();
			}
		}
	}
}
