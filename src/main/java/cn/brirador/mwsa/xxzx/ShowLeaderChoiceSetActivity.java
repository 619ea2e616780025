/*
 * Lets the user choose the scope of a statistics view and stores that choice in the application's
 * SharedPreferences, then finishes with RESULT_OK. The scope has a unit level (area, town,
 * village), a year, or a year and month, and optionally a date range and a sjly category. onCreate
 * reads intent flags and starts a worker thread that restores the previous choice from
 * preferences. That thread posts message 0 to the handler, which builds the views on the main
 * thread. Unit and category lists are fetched on further worker threads and delivered back through
 * handler messages 1 to 4. Spinner listeners update the shared fields choiceFlag, the three unit
 * entries, choiceYear, choiceMonth and isChoiceYear, and the submit button writes those fields
 * out.
 */
package cn.brirador.mwsa.xxzx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShowLeaderChoiceSetActivity extends Activity {
	private Context context = this;
	private String[] monthArray = null;
	private String[] yearAr = null;
	/**
	 * Runs parallel to yearAr, so a spinner position indexes both arrays; -1 in slot 0 means every
	 * year.
	 */
	private int[] yearDatas = null;
	private TextView showSetArea, showSetDate;
	private LinearLayout showAreaLayout, showDateLayout;
	private Spinner showAreaSpinner, showTownSpinner, showFamerSpinner,
			showYearSpinner, showMonthSpinner;
	private LinearLayout showDateMonthLayout;
	private TextView startTextView, endTextView;
	private String sjly_id, sjly_name;
	private List<TypeEntry> sjlyList;
	private Spinner sjlySpinner;
	private ChoiceAdapter adapter;
	private boolean choiceMonthTJ;
	private boolean choiceSJDTJ;
	private boolean isNoAllChoice; //不能选择全部
	/**
	 * 为真时隐藏涉及领域选择
	 */
	private boolean isShowMsdbSstj;

	private ShowUnitsEntry areaEntry = null, townEntry = null, famerEntry = null;
	/**
	 * Level codes used by the code: 0 leader, 1 city, 2 district, 3/4/11 town, 5/12 village.
	 * roleFlag is the user's own level, choiceFlag is the level currently picked, and
	 * oldChoiceFlag is the level saved by the last submit, or -1 if none was saved.
	 */
	private int roleFlag, choiceFlag, oldChoiceFlag;
	private String areaId, areaName;
	private ShowLeaderSetAdapter adapter1, adapter2, adapter3;
	private List<ShowUnitsEntry> list1, list2, list3;
	private Calendar calendar;
	/**
	 * choiceMonth is 1-based, so it maps to spinner position choiceMonth - 1.
	 */
	private int choiceYear, choiceMonth;
	/**
	 * 1 when the first ("all") entry of the year spinner is selected, 0 when a specific year is
	 * selected.
	 */
	private int isChoiceYear = 0;// 判断是否是按年查询

	private ApplicationModel model;
	private ShowUnitsEntry choiceEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_leader_choice_view);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		choiceSJDTJ = this.getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, false);
		choiceMonthTJ = this.getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_CHOICE_SET_MONTH, false);
		isNoAllChoice = this.getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_CHOICE_SET_UN_ALL, false);
		isShowMsdbSstj = this.getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_CHOICE_SET_MSDB_SSTJ_TAG, false);
		// initDatas reads preferences off the UI thread and ends by posting message 0, so view
		// setup only starts once the restored fields are filled.
		new Thread() {
			@Override
			public void run() {
				initDatas();
			}
		}.start();
	}

	/**
	 * Rebuilds areaEntry, townEntry and famerEntry from the saved unit id by walking up the
	 * hierarchy with getUpUnitsInfo. For example, with a saved level of 5 the town is the parent
	 * of the saved village and the area is the parent of that town.
	 */
	private void initDatas() {
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		areaName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME,"");
		String oldChoiceID = model.shared.getString(ShowFlagHelper.LDCK_AREAID,"");
		String oldCHoiceName = model.shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		oldChoiceFlag = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
		// A role-1 user gets back the exact saved area; any other role is pinned to the login area
		// with level 2.
		if (oldChoiceFlag == 2 || oldChoiceFlag == 0) {//区县和局长
			if (roleFlag == 1) {
				areaEntry = new ShowUnitsEntry(oldChoiceID, oldCHoiceName);
			} else {
				areaEntry = new ShowUnitsEntry(areaId, areaName, 2);
			}
		} else if (oldChoiceFlag == 4 || oldChoiceFlag == 3) {// 镇级
			areaEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(oldChoiceID);
			townEntry = new ShowUnitsEntry(oldChoiceID, oldCHoiceName);
		} else if (oldChoiceFlag == 5) {// 村级
			townEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(oldChoiceID);
			areaEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(townEntry.getUnitsID());
			famerEntry = new ShowUnitsEntry(oldChoiceID, oldCHoiceName);
		}else if(oldChoiceFlag == 11){//镇级直管
			areaEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(oldChoiceID);
			townEntry = new ShowUnitsEntry(oldChoiceID, oldCHoiceName);
		}else if(oldChoiceFlag == 12){//村级直管
			famerEntry = new ShowUnitsEntry(oldChoiceID, oldCHoiceName);
			townEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(oldChoiceID);
			areaEntry = ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(townEntry.getUnitsID());
		}
		// calendar is also read later by initViews to build the default start and end dates, so it
		// must be set before message 0 is posted.
		calendar = Calendar.getInstance();
		choiceYear = model.shared.getInt(ShowFlagHelper.LDCK_YEAR,calendar.get(Calendar.YEAR));
		choiceMonth = model.shared.getInt(ShowFlagHelper.LDCK_MONTH,(calendar.get(Calendar.MONTH) + 1)); 
		isChoiceYear = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		// A saved all-years choice is turned into -1 so that doSetChoiceYears selects slot 0,
		// whose yearDatas value is -1. Month mode skips this because its year list has no "all"
		// slot.
		if(isChoiceYear==1&&!choiceMonthTJ){
			choiceYear = -1;
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * Must run after initViews, because startTextView and endTextView are only assigned there.
	 */
	private void doEvents() {
		findViewById(R.id.show_submit_btn).setOnClickListener(clickListener);
		findViewById(R.id.show_resit_btn).setOnClickListener(clickListener);
		startTextView.setOnClickListener(clickListener);
		endTextView.setOnClickListener(clickListener);
		loadSjlyDate();
	}

	private void initViews() {
		showSetArea = (TextView) findViewById(R.id.showSettingAreaView);
		showSetDate = (TextView) findViewById(R.id.showSettingDateView);
		// choiceSJDTJ switches the date tab to date-range mode; showTJMethodSJD toggles the
		// matching labels.
		if (choiceSJDTJ) {
			showSetDate.setText(R.string.show_set_date_ly);
		} else {
			showSetDate.setText(R.string.show_set_date);
		}
		showAreaLayout = (LinearLayout) findViewById(R.id.showAreaLayout);
		showDateLayout = (LinearLayout) findViewById(R.id.showDateLayout);
		showDateMonthLayout = (LinearLayout) findViewById(R.id.showDateMonthLayout);
		showAreaSpinner = getSpinner(R.id.areaSpinner);
		showTownSpinner = getSpinner(R.id.townSpinner);
		showFamerSpinner = getSpinner(R.id.famerSpinner);
		showYearSpinner = getSpinner(R.id.yearSpinner);
		showMonthSpinner = getSpinner(R.id.monthSpinner);
		showSetArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAreaLayout.setVisibility(View.VISIBLE);
				showDateLayout.setVisibility(View.GONE);
				showSetArea
						.setBackgroundColor(context.getResources().getColor(R.color.white));
				showSetDate.setBackgroundResource(R.drawable.set_dialog_tab);
			}
		});
		showSetDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAreaLayout.setVisibility(View.GONE);
				showDateLayout.setVisibility(View.VISIBLE);
				showSetArea.setBackgroundResource(R.drawable.set_dialog_tab);
				showSetDate.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}
		});

		startTextView = (TextView) findViewById(R.id.startTextView);
		endTextView = (TextView) findViewById(R.id.endTextView);
		// The start date defaults to January 1 of the current year. The end date defaults to today
		// without zero padding, so month 3 and day 5 give "-3-5".
		startTextView
				.setText(model.shared.getString(ShowFlagHelper.LOCK_START_DATE,
						calendar.get(Calendar.YEAR) + "-01-01"));
		endTextView.setText(model.shared.getString(ShowFlagHelper.LOCK_END_DATE, calendar.get(Calendar.YEAR)
				+ "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE)));
		// The defaults match the "0"/"全部" entry that message 4 inserts at index 0 of the category
		// list.
		sjly_id=model.shared.getString(ShowFlagHelper.LOCK_SJLY_ID_FLAG, "0");
		sjly_name=model.shared.getString(ShowFlagHelper.LOCK_SJLY_NAME_FLAG, "全部");

		// 设置数据来源类型
		sjlySpinner = getSpinner(R.id.sjlyTextView);
		// INVISIBLE hides the category row but keeps its space in the layout.
		if (isShowMsdbSstj) {
			findViewById(R.id.sjlyLayout).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.sjlyLayout).setVisibility(View.VISIBLE);
		}
		// 因统计方式发生改变的显示
		showTJMethodSJD();
	}

	private Spinner getSpinner(int id) {
		Spinner spinner = (Spinner) findViewById(id);
		return spinner;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.show_submit_btn) {
				// isChoiceYear is 1 only while the "all" slot is selected, and isNoAllChoice
				// forbids that slot.
				if (isChoiceYear == 1&&isNoAllChoice) {//不能选择全部年
					ShowFlagHelper.doColsedDialog(context, "提示",
							"请选择按年统计中的统计年！");
					return;
				}
				SharedPreferences.Editor editor = model.shared.edit();// 获取编辑器
				// The date-range checks run in order and each failure returns before anything is
				// written, so the editor is dropped uncommitted.
				if (choiceSJDTJ) {//时间段统计
					String startDate = getTextViewStr(startTextView);
					String endDate = getTextViewStr(endTextView);
					if (StringUtils.empty(startDate)) {
						ShowFlagHelper.shortToast(context, "按时间段统计，开始时间不能为空");
						return;
					}
					if (StringUtils.empty(endDate)) {
						ShowFlagHelper.shortToast(context, "按时间段统计，结束时间不能为空");
						return;
					}

					// compare_date also returns true when either string fails to parse, so an
					// unparsable date blocks submit just as a reversed range does.
					if (compare_date(startDate, endDate)) {
						ShowFlagHelper.shortToast(context, "时间段统计，开始时间不能大于结束时间！");
						return;
					}

					if (StringUtils.empty(sjly_id)
							|| StringUtils.empty(sjly_name)) {
						ShowFlagHelper.shortToast(context, "按时间段统计时，涉及领域不能为空！");
						return;
					}
					editor.putString(ShowFlagHelper.LOCK_START_DATE, startDate);//开始时间
					editor.putString(ShowFlagHelper.LOCK_END_DATE, endDate);//结束时间
					editor.putString(ShowFlagHelper.LOCK_SJLY_ID_FLAG, sjly_id);//领域ID
					editor.putString(ShowFlagHelper.LOCK_SJLY_NAME_FLAG,sjly_name);//领域名称
				}

				// A nonzero level numerically below the user's own role is one the user may not
				// pick, so the saved level is restored instead. For example, roleFlag 3 and
				// choiceFlag 2 fall back to oldChoiceFlag.
				if (choiceFlag < roleFlag && choiceFlag != 0) {
					choiceFlag = oldChoiceFlag;
				}

				if (choiceFlag == 2) {//区县
					choiceEntry = areaEntry;
				} else if (choiceFlag == 4||choiceFlag == 3||choiceFlag == 11) {//镇级
					choiceEntry = townEntry;
				} else if(choiceFlag==5||choiceFlag == 12){//村级和网格
					choiceEntry = famerEntry;
				}else if (choiceFlag == 1) {//市级
					choiceEntry = new ShowUnitsEntry(model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018"), areaName);
				} else if (choiceFlag == 0) {//领导
					choiceEntry = areaEntry;
				}else {
					choiceEntry = null;
				}
				// An unmatched level leaves the previously saved unit id, name and level
				// untouched, while the statistics type and month are still written.
				if (choiceEntry != null) {
					editor.putString(ShowFlagHelper.LDCK_AREAID,choiceEntry.getUnitsID());// 区域id名称
					editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, choiceEntry.getUnitsName());
					editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, choiceFlag);
				}
				editor.putInt(ShowFlagHelper.LDCK_TYPE, isChoiceYear);// 统计方式
				// An all-years choice leaves the saved year unchanged. initDatas later maps it to
				// -1 again through the saved type.
				if (isChoiceYear == 0){//按具体年份统计
					editor.putInt(ShowFlagHelper.LDCK_YEAR, choiceYear);
				}
				editor.putInt(ShowFlagHelper.LDCK_MONTH, choiceMonth);
				// commit writes synchronously, so the caller sees the new values once it handles
				// RESULT_OK.
				editor.commit();
				setResult(RESULT_OK);//保存
				finish();
			} else if (v.getId() == R.id.show_resit_btn) {
				finish();
			} else if (v.getId() == R.id.startTextView) {
				String startDate = getTextViewStr(startTextView);
				if (StringUtils.empty(startDate)) {
					doSetDateDialog(context, startTextView, null);
				} else {
					doSetDateDialog(context, startTextView, startDate);
				}
			} else if (v.getId() == R.id.endTextView) {
				String endDate = getTextViewStr(endTextView);
				if (StringUtils.empty(endDate)) {
					doSetDateDialog(context, endTextView, null);
				} else {
					doSetDateDialog(context, endTextView, endDate);
				}
			}
		}
	};
	/**
	 * Dispatches on msg.what: 0 builds the UI, -2 shows a single fixed area, 1/2/3 fill the area,
	 * town and village spinners, and 4 fills the category spinner. The Handler is created with the
	 * activity, so these run on the main thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// initViews must precede addEvent and the year setup, because both use the
				// spinners it looks up.
				initViews();
				addEvent();
				if (choiceMonthTJ) {
					showDateMonthLayout.setVisibility(View.VISIBLE);
					doShowSetMonthYears();
					doShowSetMonth();
				} else {
					showDateMonthLayout.setVisibility(View.GONE);
					doShowSetYears();
				}
				doEvents();
			} else if (msg.what == -2) {
				list1 = new ArrayList<ShowUnitsEntry>();
				list1.add(0, areaEntry);
				adapter1 = new ShowLeaderSetAdapter(context, list1);
				showAreaSpinner.setAdapter(adapter1);
				showAreaSpinner.setSelection(0);
			} else if (msg.what == 1) {
				// Each list gets a placeholder or fixed entry at index 0, so position 0 in the
				// listeners always means "no deeper choice".
				list1 = (List<ShowUnitsEntry>) msg.obj;
				if (roleFlag == 0) {
					list1.add(0, areaEntry);
				} else if (roleFlag >= 2) {
					list1.add(0, areaEntry);
				} else {
					list1.add(0, new ShowUnitsEntry("-1", "请选择区县"));
				}
				adapter1 = new ShowLeaderSetAdapter(context, list1);
				showAreaSpinner.setAdapter(adapter1);
				// Only role 1 sees the full area list, so only that role restores the saved area
				// position.
				if (roleFlag == 1 && (oldChoiceFlag >= 2 || oldChoiceFlag == 0)) {
					showAreaSpinner.setSelection(getChoicePosition(list1,
							areaEntry));
				}
			} else if (msg.what == 2) {
				list2 = (List<ShowUnitsEntry>) msg.obj;
				list2.add(0, new ShowUnitsEntry("-1", "请选择乡镇"));
				adapter2 = new ShowLeaderSetAdapter(context, list2);
				showTownSpinner.setAdapter(adapter2);
				// A saved town-or-deeper choice is reselected. A user whose role is 3 or higher
				// cannot change town.
				if (oldChoiceFlag >= 3) {
					showTownSpinner.setSelection(getChoicePosition(list2,townEntry));
					if(roleFlag>=3){
						showTownSpinner.setEnabled(false);
					}
				}
			} else if (msg.what == 3) {
				list3 = (List<ShowUnitsEntry>) msg.obj;
				list3.add(0, new ShowUnitsEntry("-1", "请选择村社"));
				adapter3 = new ShowLeaderSetAdapter(context, list3);
				showFamerSpinner.setAdapter(adapter3);
				if (oldChoiceFlag == 5||oldChoiceFlag == 12) {
					showFamerSpinner.setSelection(getChoicePosition(list3,famerEntry));
					if(roleFlag==5||roleFlag==12){
						showFamerSpinner.setEnabled(false);
					}
				}
			} else if (msg.what == 4) {
				// Index 0 is "全部" with id "0"; getSjlyChoicePosition then selects the saved id or
				// falls back to 0.
				sjlyList = (ArrayList<TypeEntry>) msg.obj;
				sjlyList.add(0, new TypeEntry("0", "全部"));
				adapter = new ChoiceAdapter(context, sjlyList, true);
				sjlySpinner.setAdapter(adapter);
				if (sjlyList != null && sjlyList.size() > 0) {
					sjlySpinner.setSelection(getSjlyChoicePosition(sjly_id));
					doSJLYShow();
				}
			}
		};
	};

	/**
	 * choiceFlag starts at the user's own level. Roles 0 and 2 see only their own area through
	 * message -2; other roles load the full area list.
	 */
	private void addEvent() {
		choiceFlag = roleFlag;
		if (roleFlag == 0 || roleFlag == 2) {// 领导或者区县
			areaEntry = new ShowUnitsEntry(areaId, areaName, 0);
			handler.sendEmptyMessage(-2);
		} else {
			list1(); // 获取数据
		}
		showAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				showFamerSpinner.setEnabled(false);
				// Position 0 depends on role. A leader locks area and town at level 0. Roles 2 and
				// up load the towns of their fixed area. Role 1 resets the town and village
				// spinners and falls back to city level 1.
				if (position == 0) {
					if (roleFlag == 0) {
						showAreaSpinner.setEnabled(false);
						showTownSpinner.setEnabled(false);
						choiceFlag = 0;
					} else if (roleFlag >= 2) {
						showAreaSpinner.setEnabled(false);
						showTownSpinner.setEnabled(true);
						// A grid user's (role 7) stored choice has no area entry.
						if (list1.get(position) != null) {
							doTownShow(list1.get(position).getUnitsID());
						}
					} else {
						showTownSpinner.setEnabled(false);
						if (list2 != null && list2.size() > 0) {
							showTownSpinner.setSelection(0);
						}
						if (list3 != null && list3.size() > 0) {
							showFamerSpinner.setSelection(0);
						}
						choiceFlag = 1;
					}
				} else {
					// An area entry with level 0 is handled as a leader: towns are loaded but the
					// town spinner stays disabled.
					if (list1.get(position).getRoleFlag() == 0) {// 领导
						showTownSpinner.setEnabled(false);
						areaEntry = list1.get(position);
						doTownShow(list1.get(position).getUnitsID());
						choiceFlag = 0;
					} else {
						showTownSpinner.setEnabled(true);
						doTownShow(list1.get(position).getUnitsID());
						areaEntry = list1.get(position);
						choiceFlag = 2;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				showAreaSpinner.setSelection(0);
			}
		});
	}

	/**
	 * Writes the areaId field because list2's thread reads it when it runs. The town listener is
	 * replaced on every call.
	 */
	private void doTownShow(String areaId) {
		this.areaId = areaId;
		list2();
		showTownSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							if (list3 != null && list3.size() > 0) {
								showFamerSpinner.setSelection(0);
							}
							showFamerSpinner.setEnabled(false);
							// 未选乡镇，按区县统计
							choiceFlag = 2;
						} else {
							showFamerSpinner.setEnabled(true);
							townEntry = list2.get(position);
							doFamerShow(list2.get(position).getUnitsID());
							// The town's own level (3, 4 or 11) becomes choiceFlag; doFamerShow
							// later checks for 11 to decide the village level.
							choiceFlag = townEntry.getRoleFlag();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						showTownSpinner.setSelection(0);
					}
				});
	}
	// 村社
	private void doFamerShow(String areaId) {
		this.areaId = areaId;
		list3();// 获取村社信息
		showFamerSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							// With no village picked, the choice falls back to the deepest level
							// selected above it: city, then district, then the town's own level.
							if (showAreaSpinner.getSelectedItemPosition() == 0&&roleFlag==1) {
								choiceFlag = 1;
							} else if (showTownSpinner.getSelectedItemPosition() == 0&&roleFlag<4) {
								choiceFlag =2;
							} else {
								choiceFlag = townEntry.getRoleFlag();
							}
						} else {
							// Villages under a level-11 town are level 12; all others are level 5.
							if(townEntry.getRoleFlag() == 11){
								choiceFlag = 12;
							}else{
								choiceFlag = 5;
							}
							famerEntry = list3.get(position);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						showFamerSpinner.setSelection(0);
					}
				});

	}

	// 年份从2013年起至今年
	private void doShowSetYears() {
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		String tipName = "全 部";
		if(isNoAllChoice){
			tipName = "请选择统计年";
		}
		// If the clock reads 2013 or earlier, 2013 is still offered.
		if (year - 2013 <= 0) {
			yearAr = new String[] { tipName, "2013年" };
			yearDatas = new int[] { -1, 2013 };
		} else {
			yearAr = new String[year - 2012 + 1];
			yearDatas = new int[year - 2012 + 1];
			yearAr[0] = tipName;
			yearDatas[0] = -1;
			for (int i = 1; i <= year - 2012; i++) {
				yearAr[i] = (i + 2012) + "年";
				yearDatas[i] = (i + 2012);
			}
		}
		showYearSpinner.setAdapter(new ArrayAdapter<String>(context,R.layout.show_leader_set_items, yearAr));
		doSetChoiceYears();
		showYearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 stores -1 as the year and marks the all-years mode.
				choiceYear = yearDatas[position];
				if (position == 0) {
					isChoiceYear = 1;
				} else {
					isChoiceYear = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				showYearSpinner.setSelection(0);
			}
		});
	}

	private void doShowSetMonth() {
		// 动态获取所有的月份
		monthArray = getResources().getStringArray(R.array.month_array);
		showMonthSpinner.setAdapter(new ArrayAdapter<String>(context,
				R.layout.show_leader_set_items, monthArray));
		doSetChoiceMonth();
		showMonthSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						choiceMonth = position + 1;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						showMonthSpinner.setSelection(0);
					}
				});
	}

	// 按月统计的年份从2014年起至今年
	private void doShowSetMonthYears() {
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		if (year - 2014 <= 0) {
			yearAr = new String[] { "2014 年" };
			yearDatas = new int[] { 2014 };
		} else {
			yearAr = new String[year - 2013];
			yearDatas = new int[year - 2013];
			for (int i = 1; i <= year - 2013; i++) {
				yearAr[i - 1] = (i + 2013) + "年";
				yearDatas[i - 1] = (i + 2013); 
			}
		}
		showYearSpinner.setAdapter(new ArrayAdapter<String>(context,R.layout.show_leader_set_items, yearAr));
		doSetChoiceMonthYears();
		showYearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Month mode always counts as a specific year.
				isChoiceYear = 0;
				choiceYear = yearDatas[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				showYearSpinner.setSelection(0);
			}
		});
	}

	/**
	 * Matches on unit id and returns the placeholder position 0 when the entry is null, has an
	 * empty id or is missing from the list.
	 */
	private int getChoicePosition(List<ShowUnitsEntry> list,
			ShowUnitsEntry entry) {
		if (entry == null || StringUtils.empty(entry.getUnitsID())) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUnitsID().equals(entry.getUnitsID())) {
				return i;
			}
		}
		return 0;
	}

	// 按年统计时，设置初始选中项
	private void doSetChoiceYears() {
		for (int i = 0; i < yearDatas.length; i++) {
			if (choiceYear == yearDatas[i]) {
				showYearSpinner.setSelection(i);
				break;
			}
		}
	}

	// 按月统计时，设置初始选中项
	private void doSetChoiceMonth() {
		// Assumes choiceMonth is at least 1; a value above the array length leaves the default
		// selection.
		if (monthArray != null && choiceMonth <= monthArray.length) {
			showMonthSpinner.setSelection(choiceMonth - 1);
		}
	}

	// 按月统计时，设置年份初始选中项
	private void doSetChoiceMonthYears() {
		// Saved years before 2014, including -1 for all years, have no slot in month mode, so they
		// become 2014, the first entry.
		if (choiceYear < 2014) {
			showYearSpinner.setSelection(0);
			choiceYear = 2014;
		}
		for (int i = 0; i < yearDatas.length; i++) {
			if (choiceYear == yearDatas[i]) {
				showYearSpinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Always fetches from the same fixed root id and posts the result as message 1.
	 */
	private void list1() {
		new Thread() {
			@Override
			public void run() {
				// 获取区县信息
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas("12018", "SqGetAllOrgChageNew");
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 获取镇信息
	private void list2() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId, "SqGetAllOrgChageNew");
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 获取社区信息
	private void list3() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId, "SqGetAllOrgChageNew");
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 设置数据来源
	private void loadSjlyDate() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(model.shared).doGetTypeA();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void doSJLYShow() {
		sjlySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (sjlyList != null && sjlyList.size() > position) {
					sjly_id = sjlyList.get(position).getId();
					sjly_name = sjlyList.get(position).getName();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				sjlySpinner.setSelection(0);
			}
		});
	}

	private int getSjlyChoicePosition(String sjly_id) {
		if (StringUtils.empty(sjly_id) || sjlyList == null
				|| sjlyList.size() == 0) {
			return 0;
		}
		for (int i = 0; i < sjlyList.size(); i++) {
			if (sjly_id.equals(sjlyList.get(i).getId())) {
				return i;
			}
		}
		return 0;
	}

	private void showTJMethodSJD() {
		if (choiceSJDTJ) {
			findViewById(R.id.show_antj_name).setVisibility(View.GONE);
			findViewById(R.id.show_asjdtj_name).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.show_antj_name).setVisibility(View.VISIBLE);
			findViewById(R.id.show_asjdtj_name).setVisibility(View.GONE);
		}
	}

	/**
	 * Strips spaces so that padded or blank text still reaches the emptiness checks as an empty
	 * string.
	 */
	private String getTextViewStr(TextView textView) {
		String text = textView.getText().toString().replace(" ", "");
		return text;
	}

	/**
	 * Presets the picker from the old string using the Calendar field numbers 1 (YEAR), 2
	 * (zero-based MONTH) and 5 (DAY_OF_MONTH). A string that fails to parse gives 0 for each
	 * field.
	 */
	private void doSetDateDialog(Context context, final TextView textView,
			String oldDateStr) {
		final DatePicker mDatePicker = new DatePicker(context);
		if (StringUtils.notEmpty(oldDateStr)) {
			mDatePicker.init(getDataTags(oldDateStr, 1),
					getDataTags(oldDateStr, 2), getDataTags(oldDateStr, 5), null);
		}
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
		timeDialog.setTitle("选择日期");
		timeDialog.setIcon(null);
		timeDialog.setCancelable(false);
		timeDialog.setView(mDatePicker);
		timeDialog.setPositiveButton("确 定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = mDatePicker.getYear();
						int monthOfYear = mDatePicker.getMonth();
						int dayOfMonth = mDatePicker.getDayOfMonth();
						// monthOfYear is zero-based, so a value below 9 is a displayed month of 1
						// to 9, which needs a leading zero. For example, index 2 and day 5 give
						// "-03-05".
						if (monthOfYear < 9 && dayOfMonth < 10) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (dayOfMonth < 10) {
							textView.setText(year + "-" + (monthOfYear + 1)
									+ "-0" + dayOfMonth);
						} else if (monthOfYear < 9) {
							textView.setText(year + "-0" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						} else {
							textView.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
						}
					}
				}).create();
		timeDialog.show();

	}

	// 开始时间晚于结束时间或日期无法解析时返回true
	@SuppressLint("SimpleDateFormat")
	private boolean compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			// Equal dates return false, so a range that starts and ends on the same day is
			// accepted.
			if (dt1.getTime() > dt2.getTime()) {
				return true;
			} else if (dt1.getTime() < dt2.getTime()) {
				return false;
			} else {
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return true;
	}

	@SuppressLint("SimpleDateFormat")
	private int getDataTags(String date, int calendarType) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int i = 0;
		try {
			calendar.setTime(sdf.parse(date));
			i = calendar.get(calendarType);
		} catch (ParseException e) {
		}
		return i;
	}


}
