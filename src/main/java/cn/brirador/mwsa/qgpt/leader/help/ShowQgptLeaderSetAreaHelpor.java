/*
 * Runs three cascading Spinners for area, town and village so the user can pick a unit, starting
 * from the earlier chain in choiceUnitsList and the role value read from SharedPreferences.
 * initView must be called first: it splits the earlier chain into areaEntry, townEntry and
 * famerEntry, finds the spinners and loads the first level. Each level's list is fetched on a
 * background thread and posted to mHandler, which puts a placeholder or a saved entry at position
 * 0 and sets a new adapter. Item listeners start the next level's fetch and update choiceFlag,
 * which isChangeChoiceUnits, getChoiceEntry and getChoiceListEntry read afterwards.
 */
package cn.brirador.mwsa.qgpt.leader.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.xxzx.ShowLeaderSetAdapter;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowQgptLeaderSetAreaHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	private SharedPreferences shared;
	private Context context;
	private View contentView;
	private int roleFlag;//拥有权限值
	/**
	 * Depth of the earlier choice, compared with 3 and 5 to decide whether saved town and village
	 * entries are preselected.
	 */
	private int oldChoiceFlag;
	/**
	 * Earlier chain of one to three units from area downward; isChangeChoiceUnits compares the
	 * current choice with its last element.
	 */
	private ArrayList<ShowUnitsEntry> choiceUnitsList = null;
	private ShowLeaderSetAdapter adapter1, adapter2, adapter3;
	private List<ShowUnitsEntry> list1, list2, list3;
	private Spinner showAreaSpinner, showTownSpinner, showFamerSpinner;
	/**
	 * Parent unit id read by list2 and list3; it is set just before each fetch thread starts.
	 */
	private String choiceAreaId;
	/**
	 * Depth of the current selection; getChoiceEntry maps 0 and 2 to areaEntry, 3 and 4 to
	 * townEntry, 5 to famerEntry, and 1 to a fixed top-level unit.
	 */
	private int choiceFlag;
	
	public ShowQgptLeaderSetAreaHelpor(Context context, View contentView,
			SharedPreferences shared, ArrayList<ShowUnitsEntry> choiceUnitsList, int oldChoiceFlag) {
		this.context = context;
		this.contentView = contentView;
		this.shared = shared;
		this.roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		this.choiceUnitsList = choiceUnitsList;
		this.oldChoiceFlag = oldChoiceFlag;
	}

	// Handler更新UI
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message -2 comes from doAreaShow for roles 0 and 2: no fetch is made, and the saved
			// area becomes the only item.
			if(msg.what == -2){
				list1 = new ArrayList<ShowUnitsEntry>();
				list1.add(0, areaEntry);
				adapter1 = new ShowLeaderSetAdapter(context, list1);
				showAreaSpinner.setAdapter(adapter1);
				showAreaSpinner.setSelection(0);
			}else if (msg.what == 1) { // 区县列表
				// The list arrives from the list1 thread; an entry is put in front of it, so
				// position 0 never refers to a fetched unit.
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
				// Only role 1 preselects the saved area; for the other roles the saved area
				// already sits at position 0.
				if(roleFlag == 1){
					if(oldChoiceFlag >= 2 || oldChoiceFlag == 0){
						showAreaSpinner.setSelection(getChoicePosition(list1, areaEntry));
					}
				}
			} else if (msg.what == 2) { // 乡镇列表
				list2 = (List<ShowUnitsEntry>) msg.obj;
				list2.add(0, new ShowUnitsEntry("-1", "请选择乡镇"));
				adapter2 = new ShowLeaderSetAdapter(context, list2);
				showTownSpinner.setAdapter(adapter2);
				// The saved town is restored only when the earlier depth reached town level, and
				// roles 3 and above then cannot change it.
				if(oldChoiceFlag >= 3){
					showTownSpinner.setSelection(getChoicePosition(list2, townEntry));
					if(roleFlag >= 3)showTownSpinner.setEnabled(false);
				}
			} else if (msg.what == 3) { // 村社列表
				list3 = (List<ShowUnitsEntry>) msg.obj;
				list3.add(0, new ShowUnitsEntry("-1", "请选择村社"));
				adapter3 = new ShowLeaderSetAdapter(context, list3);
				showFamerSpinner.setAdapter(adapter3);
				// The saved village is restored only for an earlier depth of 5, and role 5 cannot
				// change it.
				if(oldChoiceFlag == 5){
					showFamerSpinner.setSelection(getChoicePosition(list3, famerEntry));
					if(roleFlag == 5)showFamerSpinner.setEnabled(false);
				}
			}
		}
	};
	
	//定义初始化选择项及获取选择项
	public void initView(){
		initViewData();
	}

	private ShowUnitsEntry choiceEntry = null;
	private ShowUnitsEntry areaEntry = null;
	private ShowUnitsEntry townEntry = null;
	private ShowUnitsEntry famerEntry = null;
	
	private ShowUnitsEntry getChoiceEntry(){
		// A depth shallower than the role allows, other than 0, falls back to the earlier depth;
		// for example, roleFlag 3 with choiceFlag 2 makes choiceFlag equal oldChoiceFlag.
		if((choiceFlag < roleFlag) && choiceFlag != 0){
			choiceFlag = oldChoiceFlag;
		}
		if(choiceFlag == 2){
			choiceEntry = areaEntry;
		}else if(choiceFlag == 4 || choiceFlag == 3){
			choiceEntry = townEntry;
		}else if(choiceFlag == 5){
			choiceEntry = famerEntry;
		}else if(choiceFlag == 1){
			choiceEntry = new ShowUnitsEntry("12018", "重庆市", 1);
		}else if(choiceFlag == 0){
			choiceEntry = areaEntry;
		}else{
			choiceEntry = null;
		}
		return choiceEntry;
	}
	
	//判断选取单位是否改变
	public boolean isChangeChoiceUnits(){
		boolean isChangeFlag = false;
		// This is the same fallback as in getChoiceEntry, but on this path the method reports no
		// change.
		if((choiceFlag < roleFlag) && choiceFlag != 0){
			choiceFlag = oldChoiceFlag;
		}else{
			if(choiceFlag != oldChoiceFlag){
				isChangeFlag = true;
			}else{
				// At the same depth, a change means the chosen unit id differs from the last unit
				// of the earlier chain.
				if(!getChoiceEntry().getUnitsID().equals(choiceUnitsList.get(choiceUnitsList.size()-1).getUnitsID())){
					isChangeFlag = true;
				}
			}
		}
		return isChangeFlag;
	}
	
	public ArrayList<ShowUnitsEntry> getChoiceListEntry(){
		ArrayList<ShowUnitsEntry> list = new ArrayList<ShowUnitsEntry>();
		// Builds the chain from the area down to the current depth; depth 1 or any unmatched value
		// gives an empty list.
		if(choiceFlag == 2 || choiceFlag == 0){
			list.add(areaEntry);
		}else if(choiceFlag == 4 || choiceFlag == 3){
			list.add(areaEntry);
			list.add(townEntry);
		}else if(choiceFlag == 5){
			list.add(areaEntry);
			list.add(townEntry);
			list.add(famerEntry);
		}
		return list;
	}
	
	private void initViewData() {
		// A chain of any other size leaves all three saved entries null.
		if(choiceUnitsList.size() == 1){
			areaEntry = choiceUnitsList.get(0);
		}else if(choiceUnitsList.size() == 2){
			areaEntry = choiceUnitsList.get(0);
			townEntry = choiceUnitsList.get(1);
		}else if(choiceUnitsList.size() == 3){
			areaEntry = choiceUnitsList.get(0);
			townEntry = choiceUnitsList.get(1);
			famerEntry = choiceUnitsList.get(2);
		}
		
		showAreaSpinner = getSpinner(contentView, R.id.areaSpinner);
		showTownSpinner = getSpinner(contentView, R.id.townSpinner);
		showFamerSpinner = getSpinner(contentView, R.id.famerSpinner);
		doAreaShow();
	}

	private void doAreaShow() {
		// The depth starts at the role level, so a dialog the user never touches reports that
		// level.
		choiceFlag = roleFlag;
		if (roleFlag == 0 || roleFlag == 2) {
			mHandler.sendEmptyMessage(-2);
		} else {
			list1();
		}
		showAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The village spinner is disabled on every area event until a town is
						// picked again.
						showFamerSpinner.setEnabled(false);
						if (position == 0) {
							if(roleFlag == 0){
								showAreaSpinner.setEnabled(false);
								showTownSpinner.setEnabled(false);
								choiceFlag = 0;
							}else if(roleFlag >= 2){
								showAreaSpinner.setEnabled(false);
								showTownSpinner.setEnabled(true);
								// Roles 2 and above lock the area spinner and load the towns of
								// the saved area.
								doTownShow(list1.get(position).getUnitsID());
							}else{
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
							// An area unit whose own role value is 0 is taken as the whole choice:
							// its towns are loaded, but the town spinner stays disabled and the
							// depth becomes 0.
							if (list1.get(position).getRoleFlag() == 0) {
								showTownSpinner.setEnabled(false);
								areaEntry = list1.get(position);
								doTownShow(list1.get(position).getUnitsID());
								choiceFlag = 0;
							}else{
								showTownSpinner.setEnabled(true);
								doTownShow(list1.get(position).getUnitsID());
								areaEntry = list1.get(position);
								choiceFlag = 2;
							}
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						showAreaSpinner.setSelection(0);
					}

				});
	}

	/**
	 * Each call replaces the town listener and starts a new fetch of the towns under the given
	 * area.
	 */
	private void doTownShow(String choiceAreaId) {
		this.choiceAreaId = choiceAreaId;
		list2();
		showTownSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							if (list3 != null && list3.size() > 0) {
								showFamerSpinner.setSelection(0);
							}
							showFamerSpinner.setEnabled(false);
							choiceFlag = 2;
						} else {
							showFamerSpinner.setEnabled(true);
							townEntry = list2.get(position);
							doFamerShow(list2.get(position).getUnitsID());
							// The depth comes from the town unit's own role value, which
							// getChoiceEntry maps to townEntry when it is 3 or 4.
							choiceFlag = townEntry.getRoleFlag();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						showTownSpinner.setSelection(0);
					}

				});
	}

	private void doFamerShow(String choiceAreaId) {
		this.choiceAreaId = choiceAreaId;
		list3();
		showFamerSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							// Position 0 falls back to the deepest level still chosen above it:
							// depth 1 for role 1 with no area picked, depth 2 with no town picked
							// and a role below 4, otherwise the town's own value.
							if(showAreaSpinner.getSelectedItemPosition() == 0 && roleFlag == 1){
								choiceFlag = 1;
							}else if(showTownSpinner.getSelectedItemPosition() == 0 && roleFlag < 4){
								choiceFlag = 2;
							}else{
								choiceFlag = townEntry.getRoleFlag();
							}
						} else {
							choiceFlag = 5;
							famerEntry = list3.get(position);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						showFamerSpinner.setSelection(0);
					}

				});
	}

	private void list1() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				// Loads the children of unit 12018 off the UI thread and hands the result to
				// mHandler as message 1.
				msg.obj = ShowDataApplyHelpor.getInstall(shared)
						.getUnitsListDatas("12018", "SqGetAllOrgChageNew");
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void list2() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(shared)
						.getUnitsListDatas(choiceAreaId, "SqGetAllOrgChageNew");
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void list3() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(shared)
						.getUnitsListDatas(choiceAreaId, "SqGetAllOrgChageNew");
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private int getChoicePosition(List<ShowUnitsEntry> list, ShowUnitsEntry entry){
		// Returns the index of the unit whose id matches the entry. It returns 0 when the entry is
		// null, its id is empty, or no unit matches.
		if(entry != null && !StringUtils.empty(entry.getUnitsID())){
			for(int i=0; i<list.size(); i++){
				if(list.get(i).getUnitsID().equals(entry.getUnitsID())){
					return i;
				}
			}
			return 0;
		}else{
			return 0;
		}
	}
	
	private Spinner getSpinner(View contentView, int id) {
		Spinner spinner = (Spinner) contentView.findViewById(id);
		return spinner;
	}
}
