/*
 * Lets the user pick a unit, either the upper-level unit shown in a checkbox or rows from a list
 * of lower-level units, and returns the pick to the caller. The stored role flag decides which of
 * the two areas is shown and which service loads the list. Multiple choice is allowed only when
 * the caller asks for it and the role is 2. A background thread loads the data and posts to the
 * handler, which installs the adapter and shares its choice map with the click listeners. Submit
 * puts the pick into the launching intent as RESULT_OK; the other button just finishes.
 */
package cn.brirador.mwsa.xxzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用型单位选择
 */
public class ShowUnitsChoiceHelporActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ApplicationModel model;

	private ViewSwitcher viewSwitcher;
	private LinearLayout showTopLayout;// 上级单位布局
	private LinearLayout downLayout;// 子级单位
	private boolean isShowDownLevel;// 是否显示子级单位
	private boolean isSendMutilp;// 是否发文 默认为false

	private CheckBox showUpLevelUnitsView;// 上级单位
	private ShowUnitsEntry unitsEntry;
	private String areaId;// 记录地区ID号
	private int roleFlag;// 角色标识

	private ListView listView;
	private List<ShowUnitsEntry> list;
	private ShowUnitsChoiceAdapter adapter;
	/**
	 * Comes from the adapter and is the same map the adapter draws from, so changes made here must
	 * be pushed back with setChoiceMap and notifyDataSetChanged.
	 */
	private HashMap<Integer, Boolean> choiceMap;// 存储选择状态的列表

	/**
	 * Last row clicked, or -1 before any click; in single choice it is the row to uncheck when
	 * another row is picked.
	 */
	private int oldPosition = -1;
	/**
	 * Current pick, either unitsEntry or a list row; submit refuses to finish while it is null.
	 */
	private ShowUnitsEntry choiceEntry;
	private boolean isChoiceMutilp;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Role 1 hides the upper-unit layout, so its label is skipped.
				if (roleFlag != 1) {
					showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				}
				adapter = new ShowUnitsChoiceAdapter(context, list);
				listView.setAdapter(adapter);
				choiceMap = adapter.getChoiceMap();
				// Reverses the showNext in initView once loading ends.
				viewSwitcher.showPrevious();
			} else if (msg.what == -1) {
				// Sent when lower units are not shown: only the upper unit's label is set, with no
				// adapter and no choiceMap.
				showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				viewSwitcher.showPrevious();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_units_choice_view);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		isSendMutilp = getIntent().getBooleanExtra(
				ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP, false);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		viewSwitcher.showNext();

		choiceEntry = null; // 清空之前所选

		showTopLayout = (LinearLayout) findViewById(R.id.showTopLayout);
		downLayout = (LinearLayout) findViewById(R.id.showDownLevelsLayout);
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		// A missing role falls back to 5, which hides the lower-unit list.
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		if (1 == roleFlag) {// 只显示下级单位
			showTopLayout.setVisibility(View.GONE);
			isShowDownLevel = true;
		} else if (3 == roleFlag
				|| 0 == roleFlag
				|| 5 == roleFlag
				|| 7 == roleFlag
				|| 12 == roleFlag) {// 不显示下级单位
			downLayout.setVisibility(View.INVISIBLE);
			isShowDownLevel = false;
		} else
			isShowDownLevel = true;

		doSetTitleBar(true, "选择单位", false);
		listView = (ListView) findViewById(R.id.listView);
		showUpLevelUnitsView = (CheckBox) findViewById(R.id.showUpLevelUnitsView);

		// Any role other than 2, or a caller that did not ask for a multiple send, gets single
		// choice.
		if (isSendMutilp && 2 == roleFlag) {
			isChoiceMutilp = true;
		} else
			isChoiceMutilp = false;
	}

	private void addEvent() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 获取上级单位信息
				unitsEntry = ShowDataApplyHelpor.getInstall(model.shared)
						.getUpUnitsInfo(areaId);
				// The list is fetched only when it will be shown; role 2 uses a separate service
				// call.
				if (isShowDownLevel) {// 显示下级
					if (2 == roleFlag) {
						list = ShowDataApplyHelpor.getInstall(model.shared)
								.getQXJBListDatas(areaId);
					} else {
						list = ShowDataApplyHelpor.getInstall(model.shared)
								.getUnitsListDatas(areaId,
										"SqGetAllOrgChageNew");
					}
					handler.sendEmptyMessage(0);
				} else
					handler.sendEmptyMessage(-1);
			}
		}).start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				CheckBox checkBox = (CheckBox) convertView
						.findViewById(R.id.showLevelUnitsView);
				// The row's checkbox is toggled by hand and its new state is copied into the
				// shared map, which stays the record of truth for redraws.
				checkBox.toggle();
				choiceMap.put(position, checkBox.isChecked());
				if (checkBox.isChecked()) {
					choiceEntry = list.get(position);
					// choiceEntry is set before this uncheck, so the upper checkbox's listener
					// sees a row and leaves the pick alone unless the IDs match.
					showUpLevelUnitsView.setChecked(false);
					// Single-choice example: clicking row 2 and then row 5 leaves {2: false, 5:
					// true} and picks list[5].
					if (!isChoiceMutilp && oldPosition != -1
							&& position != oldPosition)
						choiceMap.put(oldPosition, false);
				} else {
					// In single choice, unchecking the last clicked row drops the choice. In multiple
					// choice, a row that is still checked stays chosen. oldPosition still moves to
					// this row.
					if (isChoiceMutilp) {
						choiceEntry = null;
						for (int i = 0; i < list.size(); i++)
							if (Boolean.TRUE.equals(choiceMap.get(i)))
								choiceEntry = list.get(i);
					} else if (oldPosition != -1 && position == oldPosition)
						choiceEntry = null;
				}
				adapter.setChoiceMap(choiceMap);
				adapter.notifyDataSetChanged();
				oldPosition = position;
			}
		});

		showUpLevelUnitsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					choiceEntry = unitsEntry;
					// When the list is hidden, no adapter or map exists, so clearing is skipped.
					if (isShowDownLevel) {// 选中上级时清除下级的选择
						for (int i = 0; i < list.size(); i++)
							choiceMap.put(i, false);
						adapter.setChoiceMap(choiceMap);
						adapter.notifyDataSetChanged();
					}
				} else {
					// Only a pick of the upper unit itself is dropped, so unchecking it after a
					// row was picked keeps that row.
					if (choiceEntry != null
							&& choiceEntry.getUnitsID().equals(
									unitsEntry.getUnitsID()))
						choiceEntry = null;
				}
			}
		});

		findViewById(R.id.show_submit_btn).setOnClickListener(clickListener);
		findViewById(R.id.show_resit_btn).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.show_submit_btn) {
				Intent intent = getIntent();
				if (choiceEntry == null) {
					ShowFlagHelper.shortToast(context, "未选择其相关单位");
				} else {
					if (isSendMutilp) {
						ArrayList<ShowUnitsEntry> choiceList = new ArrayList<ShowUnitsEntry>();
						// Multiple choice sends every checked row in list order, read from the
						// adapter's map, not just choiceEntry.
						if (isChoiceMutilp) {// 允许多选
							choiceMap = adapter.getChoiceMap();
							for (int i = 0; i < adapter.getCount(); i++)
								if (choiceMap.get(i)) {
									choiceList.add(list.get(i));
								}
						} else {
							// Single choice sends a one-item list holding a new entry with the
							// pick's ID and name.
							choiceList.add(new ShowUnitsEntry(choiceEntry
									.getUnitsID(), choiceEntry.getUnitsName()));
						}
						// Both modes report whether the upper unit was checked.
						intent.putExtra(
								ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,
								showUpLevelUnitsView.isChecked());
						intent.putExtra(
								ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ARRAY,
								choiceList);
					} else {
						intent.putExtra(
								ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,
								showUpLevelUnitsView.isChecked());
						intent.putExtra(
								ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID,
								choiceEntry.getUnitsID());
						intent.putExtra(
								ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME,
								choiceEntry.getUnitsName());
					}
					// The intent that started this screen carries the result back, so its original
					// extras travel too.
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (v.getId() == R.id.show_resit_btn) {
				finish();
			}
		}
	};
}
