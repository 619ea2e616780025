/*
 * Lets the user pick one or more units and returns the choice to the launching screen in the
 * result intent. initView reads the caller's multi-select flag and the stored role, and from the
 * role decides which lists and tabs are visible. addEvent then loads the upper unit and the role's
 * lists on a background thread and posts to handler, which builds an adapter per list on the main
 * thread. Clicks on any grid and on the upper-level checkbox all write the shared choiceEntry,
 * oldPosition and isShowChoiceClasstTag, and the submit button reads them to build the result.
 */
package cn.brirador.mwsa.xxzx;

import android.annotation.SuppressLint;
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
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择单位界面
 **/
public class ShowUnitsMultipleChoiceHelporActivity extends ShowModelQgptActivity {
	private Context context = this;

	// 上级层级单位Demo
	private ShowUnitsEntry unitsEntry;

	// 当前层级单位集合Demo
	private List<ShowUnitsEntry> list = null;

	// 当前层级哨位集合Demo
	private List<ShowUnitsEntry> partList = null;

	// 当前层级dqfwzx单位集合Demo
	private List<ShowUnitsEntry> dqfwzxList = null;

	private MyGridView gridView;
	private MyGridView partGridView;

	private ShowUnitsMultipleChoiceAdapter partAdapter;

	private ShowUnitsMultipleChoiceAdapter adapter;
	private ShowUnitsMultipleChoiceAdapter dqfwzxAdapter;

	/**
	 * 是否支持多选
	 */
	private boolean isSendMutilp;
	/**
	 * True only when the caller asked for multiple units and the role is 2; in every other case a
	 * new check clears the previous one.
	 */
	private boolean isChoiceMutilp;

	/**
	 * Read from shared preferences in initView, defaulting to 5, a role with no lower level shown.
	 */
	private int roleFlag;

	private LinearLayout downLayout;

	private LinearLayout showTopLayout;

	// 选中单位位置
	private int oldPosition = -1;

	// 是否存在下级层级
	private boolean isShowDownLevel;
	private View showDownUnitsView, showDownPartView, showDqfwzxUnitsView;

	private MyGridView dqfwzxGridView;

	private String areaId;

	/**
	 * Last entry picked from any grid or the upper unit; while null, submit refuses to finish.
	 */
	private ShowUnitsEntry choiceEntry;

	/**
	 * Taken from the units adapter once data arrives and handed back through setChoiceMap after
	 * each change.
	 */
	private HashMap<Integer, Boolean> choiceMap;

	/**
	 * 下级层级哨位选择状态集合
	 */
	private HashMap<Integer, Boolean> partMap;
	private HashMap<Integer, Boolean> dqfwzxMap;
	private ApplicationModel model;

	private CheckBox showUpLevelUnitsView;

	private ViewSwitcher viewSwitcher;

	/**
	 * 0, 1 or 2 for the units, part or dqfwzx grid clicked last; decides which map the upper
	 * checkbox clears and which list submit reads in multi mode.
	 */
	private int isShowChoiceClasstTag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_units_multiple_choice_views);
		// initView must run before addEvent: it sets roleFlag, areaId and isShowDownLevel, which
		// the loader thread reads.
		initView();
		addEvent();
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		isSendMutilp = getIntent().getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP, false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Leaves the first child until handler calls showPrevious after loading.
		viewSwitcher.showNext();
		choiceEntry = null;
		showTopLayout = (LinearLayout) findViewById(R.id.showTopLayout);
		downLayout = (LinearLayout) findViewById(R.id.showDownLevelsLayout);
		// Empty when no login id is stored; the value is passed unchanged to every fetch.
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		partGridView = (MyGridView) findViewById(R.id.partListView);
		showDownUnitsView = findViewById(R.id.showDownUnitsView);
		showDownPartView = findViewById(R.id.showDownPartView);
		showDqfwzxUnitsView = findViewById(R.id.showDqfwzxUnitsView);
		dqfwzxGridView = (MyGridView) findViewById(R.id.dqfwzxListView);
		doSetTitleBar(true, "选择单位", false);
		gridView = (MyGridView) findViewById(R.id.listView);
		showUpLevelUnitsView = (CheckBox) findViewById(R.id.showUpLevelUnitsView);
		if (isSendMutilp && 2 == roleFlag) {
			isChoiceMutilp = true;
		} else {
			isChoiceMutilp = false;
		}
		doFristInShow(roleFlag);
	}

	private void addEvent() {
		// Fetches run off the main thread and only store results in fields; views are touched only
		// after handler receives the message.
		new Thread(new Runnable() {
			public void run() {
				unitsEntry = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(areaId);
				// Role 2 loads three lists, role 1 two, other roles with a lower level only the
				// units list; message 0 makes the handler build adapters, -1 only labels the upper
				// unit.
				if (isShowDownLevel) {
					if (2 == roleFlag) {
						list = ShowDataApplyHelpor.getInstall(model.shared).getQXUnitsListDatas(areaId);
						partList = ShowDataApplyHelpor.getInstall(model.shared).getQXPartListDatas(areaId);
						dqfwzxList = ShowDataApplyHelpor.getInstall(shared).getUnitsListDatas(areaId, "DqGetAllOrgChage");
					} else if (1 == roleFlag) {
						list = ShowDataApplyHelpor.getInstall(shared).getUnitsListDatas(areaId, "SqGetAllOrgChageNew123");
						partList = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId, "GetPostTion");
					} else {
						list = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId, "SqGetAllOrgChageNew");
					}
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(-1);
				}

			}
		}).start();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.showLevelUnitsView);
				// The click flips the cell's checkbox and records the new state by position; e.g.
				// single select, click 2 then 5: the map becomes {2:false, 5:true} and oldPosition
				// is 5.
				checkBox.toggle();
				choiceMap.put(position, checkBox.isChecked());
				isShowChoiceClasstTag = 0;
				if (checkBox.isChecked()) {
					choiceEntry = list.get(position);
					// choiceEntry is set first, so the checkbox listener fired by this uncheck
					// keeps the new entry unless it has the upper unit's ID.
					showUpLevelUnitsView.setChecked(false);
					if (!isChoiceMutilp && oldPosition != -1 && position != oldPosition) {
						choiceMap.put(oldPosition, false);
					}
				} else {
					// Only unchecking the last clicked cell clears choiceEntry; unchecking an
					// earlier cell in multi select leaves it set.
					if (oldPosition != -1 && position == oldPosition) {
						choiceEntry = null;
					}
				}
				adapter.setChoiceMap(choiceMap);
				adapter.notifyDataSetChanged();
				// One oldPosition serves all three grids, so after switching grids it may hold an
				// index from another list.
				oldPosition = position;
			}
		});

		partGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.showLevelUnitsView);
				checkBox.toggle();
				// Same rules as the units grid, applied to partMap and partList with tag 1.
				partMap.put(position, checkBox.isChecked());
				isShowChoiceClasstTag = 1;
				if (checkBox.isChecked()) {
					choiceEntry = partList.get(position);
					showUpLevelUnitsView.setChecked(false);
					if (!isChoiceMutilp && oldPosition != -1 && position != oldPosition) {
						partMap.put(oldPosition, false);
					}
				} else {
					if (oldPosition != -1 && position == oldPosition) {
						choiceEntry = null;
					}
				}
				partAdapter.setChoiceMap(partMap);
				partAdapter.notifyDataSetChanged();
				oldPosition = position;
			}
		});

		showUpLevelUnitsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Choosing the upper unit replaces any grid choice; only the map of the grid
					// named by isShowChoiceClasstTag is cleared.
					choiceEntry = unitsEntry;
					if (isShowDownLevel) {
						if (isShowChoiceClasstTag == 0) {
							for (int i = 0; i < list.size(); i++) {
								choiceMap.put(i, false);
							}
							adapter.setChoiceMap(choiceMap);
							adapter.notifyDataSetChanged();
						}
						if (isShowChoiceClasstTag == 1) {
							for (int i = 0; i < partList.size(); i++) {
								partMap.put(i, false);
							}
							partAdapter.setChoiceMap(partMap);
							partAdapter.notifyDataSetChanged();
						}

						if (isShowChoiceClasstTag == 2) {
							for (int i = 0; i < dqfwzxList.size(); i++) {
								dqfwzxMap.put(i, false);
							}
							dqfwzxAdapter.setChoiceMap(dqfwzxMap);
							dqfwzxAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// Unchecking drops choiceEntry only while it is still the upper unit, so a
					// grid pick made just before survives.
					if (choiceEntry != null && choiceEntry.getUnitsID().equals(unitsEntry.getUnitsID())) {
						choiceEntry = null;
					}
				}
			}
		});

		// Both buttons share clickListener, which dispatches on the view id.
		findViewById(R.id.show_submit_btn).setOnClickListener(clickListener);
		findViewById(R.id.show_resit_btn).setOnClickListener(clickListener);
	}

	/**
	 * 第一次进入，显示层级处理
	 * 
	 * @param roleFlag2
	 *            用户角色
	 */
	private void doFristInShow(int roleFlag2) {
		// Roles 1 and 2 start on the part grid, role 2 also showing the top layout; roles 0, 3, 5,
		// 7 and 12 get no lower level; any other role gets only the units grid.
		if (1 == roleFlag2) {
			showTopLayout.setVisibility(View.GONE);
			isShowDownLevel = true;
			doShowPartLevelsShow(true);
		} else if (2 == roleFlag2) {
			showTopLayout.setVisibility(View.VISIBLE);
			isShowDownLevel = true;
			doShowPartLevelsShow(true);
		} else {
			if (3 == roleFlag2 || 0 == roleFlag2
					|| 5 == roleFlag2 || 7 == roleFlag2
					|| 12 == roleFlag2) {
				// INVISIBLE, unlike GONE, keeps the layout's space.
				downLayout.setVisibility(View.INVISIBLE);
				isShowDownLevel = false;
				doShowPartLevelsShow(false);
			} else {
				isShowDownLevel = true;
				downLayout.setVisibility(View.VISIBLE);
				doShowPartLevelsShow(false);
			}
		}
		// Only role 2 gets the dqfwzx tab, matching the only role whose loader fetches that list.
		if (roleFlag2 == 2) {
			doShowDqfwzxLevelsShow(true);
		} else {
			doShowDqfwzxLevelsShow(false);
		}

	}

	/**
	 * 是否显示做哨层级选择布局
	 * 
	 * @param isShowPart
	 */
	private void doShowPartLevelsShow(boolean isShowPart) {
		// With parts shown, the units grid starts hidden and the tab views get clickListener; the
		// other branch attaches no tab listeners.
		if (isShowPart) {
			showDownPartView.setVisibility(View.VISIBLE);
			partGridView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			showDownUnitsView.setOnClickListener(clickListener);
			showDownPartView.setOnClickListener(clickListener);
		} else {
			showDownPartView.setVisibility(View.GONE);
			partGridView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	private void doShowDqfwzxLevelsShow(boolean isShowDqfwzx) {
		if (isShowDqfwzx) {
			showDqfwzxUnitsView.setVisibility(View.VISIBLE);
			dqfwzxGridView.setVisibility(View.VISIBLE);
			// This listener exists only for role 2, the only role whose handler creates
			// dqfwzxAdapter and dqfwzxMap.
			dqfwzxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CheckBox checkBox = (CheckBox) view.findViewById(R.id.showLevelUnitsView);
					checkBox.toggle();
					dqfwzxMap.put(position, checkBox.isChecked());
					isShowChoiceClasstTag = 2;
					if (checkBox.isChecked()) {
						choiceEntry = dqfwzxList.get(position);
						showUpLevelUnitsView.setChecked(false);
						if (!isChoiceMutilp && oldPosition != -1 && position != oldPosition) {
							dqfwzxMap.put(oldPosition, false);
						}
					} else {
						if (oldPosition != -1 && position == oldPosition) {
							choiceEntry = null;
						}
					}
					dqfwzxAdapter.setChoiceMap(dqfwzxMap);
					dqfwzxAdapter.notifyDataSetChanged();
					oldPosition = position;
				}
			});
			showDqfwzxUnitsView.setOnClickListener(clickListener);
		} else {
			showDqfwzxUnitsView.setVisibility(View.GONE);
			dqfwzxGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换显示的下级选择列表
	 * 
	 * @param showType
	 *            0显示单位列表，1显示部分列表，其他显示dqfwzx列表
	 */
	private void doShowDownLevelsShow(int showType) {
		// Each branch leaves exactly one grid visible and marks one tab view as selected.
		if (showType == 1) {
			gridView.setVisibility(View.GONE);
			partGridView.setVisibility(View.VISIBLE);
			dqfwzxGridView.setVisibility(View.GONE);
			showDownUnitsView.setSelected(false);
			showDownPartView.setSelected(true);
			showDqfwzxUnitsView.setSelected(false);
		} else if (showType == 0) {
			gridView.setVisibility(View.VISIBLE);
			partGridView.setVisibility(View.GONE);
			dqfwzxGridView.setVisibility(View.GONE);
			showDownUnitsView.setSelected(true);
			showDownPartView.setSelected(false);
			showDqfwzxUnitsView.setSelected(false);
		} else {
			gridView.setVisibility(View.GONE);
			partGridView.setVisibility(View.GONE);
			dqfwzxGridView.setVisibility(View.VISIBLE);
			showDownUnitsView.setSelected(false);
			showDownPartView.setSelected(false);
			showDqfwzxUnitsView.setSelected(true);
		}
	}

	/**
	 * 交互结果集Handler
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The handler is built while the activity is constructed on the main thread, so this
			// runs there and may touch views.
			if (msg.what == 0) {
				if (1 != roleFlag) {
					// Role 1 hides the top layout, so its label is skipped.
					showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				}
				adapter = new ShowUnitsMultipleChoiceAdapter(context, list);
				gridView.setAdapter(adapter);
				// Maps are taken from the new adapters; they stay null for lists the role does not
				// load.
				choiceMap = adapter.getChoiceMap();
				if (1 == roleFlag || 2 == roleFlag) {
					partAdapter = new ShowUnitsMultipleChoiceAdapter(context, partList);
					partGridView.setAdapter(partAdapter);
					partMap = partAdapter.getChoiceMap();
				}
				if (2 == roleFlag) {
					dqfwzxAdapter = new ShowUnitsMultipleChoiceAdapter(context, dqfwzxList);
					dqfwzxGridView.setAdapter(dqfwzxAdapter);
					dqfwzxMap = dqfwzxAdapter.getChoiceMap();
				}
				// Returns from the first child to the content once adapters are set.
				viewSwitcher.showPrevious();
			} else if (msg.what == -1) {
				showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				viewSwitcher.showPrevious();
			}
		}

	};

	/**
	 * 按钮监听事件处理
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.show_submit_btn) {
				Intent intent = getIntent();
				// With nothing chosen the user gets a toast and the screen stays open.
				if (choiceEntry == null) {
					ShowFlagHelper.shortToast(context, "未选择其相关单位");
					return;
				} else {
					if (isSendMutilp) {
						ArrayList<ShowUnitsEntry> choiceList = new ArrayList<ShowUnitsEntry>();
						// In multi mode every checked position of the grid named by the tag is
						// collected; otherwise a single new entry built from choiceEntry's ID and
						// name is sent.
						if (isChoiceMutilp) {
							if (isShowChoiceClasstTag == 0) {
								choiceMap = adapter.getChoiceMap();
								for (int i = 0; i < adapter.getCount(); i++) {
									if (choiceMap.get(i)) {
										choiceList.add(list.get(i));
									}
								}
							} else if (isShowChoiceClasstTag == 1) {
								partMap = partAdapter.getChoiceMap();
								for (int i = 0; i < partAdapter.getCount(); i++) {
									if (partMap.get(i)) {
										choiceList.add(partList.get(i));
									}
								}
							} else {
								dqfwzxMap = dqfwzxAdapter.getChoiceMap();
								for (int i = 0; i < dqfwzxAdapter.getCount(); i++) {
									if (dqfwzxMap.get(i)) {
										choiceList.add(dqfwzxList.get(i));
									}
								}
							}
						} else {
							choiceList
									.add(new ShowUnitsEntry(choiceEntry.getUnitsID(), choiceEntry.getUnitsName()));
						}
						// Tells the caller whether the upper unit itself was chosen.
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,
								showUpLevelUnitsView.isChecked());
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ARRAY, choiceList);
					} else {
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,
								showUpLevelUnitsView.isChecked());
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID, choiceEntry.getUnitsID());
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME, choiceEntry.getUnitsName());
					}
					// The launching intent is reused as the result, so its original extras travel
					// back too.
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (v.getId() == R.id.show_resit_btn) {
				// Finishes without setResult, so the caller receives RESULT_CANCELED.
				finish();
			} else if (v.getId() == R.id.showDownUnitsView) {
				// Unless multiple units were requested, clears the part grid's checks before
				// showing it as type 1.
				if (!isSendMutilp) {
					for (int i = 0; i < partList.size(); i++) {
						partMap.put(i, false);
					}
					partAdapter.setChoiceMap(partMap);
					partAdapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(1);
			} else if (v.getId() == R.id.showDownPartView) {
				// Unless multiple units were requested, clears the units grid's checks before
				// showing it as type 0.
				if (!isSendMutilp) {
					for (int i = 0; i < list.size(); i++) {
						choiceMap.put(i, false);
					}
					adapter.setChoiceMap(choiceMap);
					adapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(0);
			} else if (v.getId() == R.id.showDqfwzxUnitsView) {
				// Unless multiple units were requested, clears the dqfwzx grid's checks before
				// showing it as type 2.
				if (!isSendMutilp) {
					for (int i = 0; i < dqfwzxList.size(); i++) {
						dqfwzxMap.put(i, false);
					}
					dqfwzxAdapter.setChoiceMap(dqfwzxMap);
					dqfwzxAdapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(2);
			}
		}
	};
}
