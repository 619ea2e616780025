/*
 * Lets the user pick one unit, or several in role 2 when the caller asks for several, and returns
 * the pick to the caller as an activity result. initView reads the caller's multi-pick flag and
 * the stored login ID and role, then sets which tabs and lists are shown for that role. addEvent
 * then loads the upper unit and the role's lower lists on a worker thread, and the handler binds
 * them to adapters on the main thread. Row clicks and the top checkbox keep choiceEntry and the
 * per-list tick maps in step, and the submit button packs them into extras on the launching
 * intent.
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
 * 
 * 选择单位
 *
 */
public class ShowChoiceUnitsHelporActivity extends ShowModelQgptActivity{

	private ApplicationModel model;
	private Context context=this;
	private ListView listView,partListView,dqfwzxListView;
	private CheckBox showUpLevelUnitsView;
	/**
	 * A list stays null when the role's branch in addEvent does not load it: partList is loaded
	 * for roles 1 and 2, and dqfwzxList only for role 2.
	 */
	private List<ShowUnitsEntry> list,partList=null,dqfwzxList=null;
	/**
	 * unitsEntry is the upper unit shown on the top checkbox. choiceEntry is the latest pick;
	 * while it is null, submit only shows a toast.
	 */
	private ShowUnitsEntry unitsEntry,choiceEntry;
	private ShowUnitsChoiceAdapter adapter,partAdapter,dqfwzxAdapter;
	/**
	 * Tick state by row position, taken from each adapter in the handler and passed back with
	 * setChoiceMap after every change.
	 */
	private HashMap<Integer, Boolean> choiceMap,partMap,dqfwzxMap;
	/**
	 * isShowDownLevel decides in addEvent whether any lower list is loaded at all.
	 */
	private boolean isShowDownLevel,isSendMutilp,isChoiceMutilp;
	private ViewSwitcher viewSwitcher;
	private LinearLayout showTopLayout,downLayout;
	private String areaId;
	/**
	 * Holds -1 until the first row click; one value is shared by the click listeners of all three
	 * lists.
	 */
	private int oldPosition=-1;
	private View showDownUnitsView,showDownPartView,showDqfwzxUnitsView;
	/**
	 * Tag 0, 1 or 2 names the visible list: lower units, part list or dqfwzx list. The top
	 * checkbox clears ticks only in that list. roleFlag falls back to 5 when none is stored, and
	 * role 5 loads no lower lists.
	 */
	private int isShowChoiceClasstTag=0,roleFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_units_choice_views);
		initView();
		
		// addEvent must run after initView, because its worker thread reads isShowDownLevel and
		// roleFlag, which are set there.
		addEvent();
	}
	private void initView() {
		model=(ApplicationModel) getApplication();
		model.addActivity(this);
		isSendMutilp=getIntent().getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP, false);
		viewSwitcher=(ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Shows the switcher's other child while data loads; the handler's showPrevious brings the
		// first child back once the data is bound.
		viewSwitcher.showNext();
		choiceEntry=null;
		showTopLayout=(LinearLayout) findViewById(R.id.showTopLayout);
		downLayout=(LinearLayout) findViewById(R.id.showDownLevelsLayout);
		areaId=model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag=model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		partListView=(ListView) findViewById(R.id.partListView);
		showDownUnitsView=findViewById(R.id.showDownUnitsView);
		showDownPartView=findViewById(R.id.showDownPartView);
		showDqfwzxUnitsView=findViewById(R.id.showDqfwzxUnitsView);
		dqfwzxListView=(ListView) findViewById(R.id.dqfwzxListView);

		doSetTitleBar(true, "选择单位", false);
		listView=(ListView) findViewById(R.id.listView);
		showUpLevelUnitsView=(CheckBox) findViewById(R.id.showUpLevelUnitsView);
		// Multi-pick is only offered in role 2, the one role whose load fills all three lists and
		// their maps.
		if(isSendMutilp&&2==roleFlag){
			isChoiceMutilp=true;
		}else{
			isChoiceMutilp=false;
		}
		doFristInShow(roleFlag);
	}
	private void addEvent() {
		//加载单位信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Results are written to fields on this worker thread; the handler reads them only
				// after the message arrives.
				unitsEntry =ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(areaId);
				if(isShowDownLevel){
					
					if(2==roleFlag){
						list = ShowDataApplyHelpor.getInstall(model.shared).getQXUnitsListDatas(areaId);
						partList = ShowDataApplyHelpor.getInstall(model.shared).getQXPartListDatas(areaId);
						dqfwzxList =ShowDataApplyHelpor.getInstall(shared).getUnitsListDatas(areaId,"DqGetAllOrgChage");
					}else if(1==roleFlag){
						list = ShowDataApplyHelpor.getInstall(shared).getUnitsListDatas(areaId,"SqGetAllOrgChageNew123");
						partList = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId ,"GetPostTion");
					}else{
						list = ShowDataApplyHelpor.getInstall(model.shared).getUnitsListDatas(areaId,"SqGetAllOrgChageNew");
					}
					// Message 0 means lower lists were loaded, and -1 means only the upper unit
					// was.
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the row's checkbox and records its state by position. Single-pick
				// example: click row 2, then row 5; row 5 becomes ticked, map entry 2 is set
				// false, choiceEntry becomes item 5 and oldPosition becomes 5, and the redraw
				// shows only row 5 ticked.
				CheckBox checkBox=(CheckBox) view.findViewById(R.id.showLevelUnitsView);
				checkBox.toggle();
				choiceMap.put(position,checkBox.isChecked());
				if(checkBox.isChecked()){
					choiceEntry=list.get(position);
					// choiceEntry is set first, so the top checkbox's unticked branch clears it
					// only if this row has the upper unit's ID.
					showUpLevelUnitsView.setChecked(false);
					// In single-pick, the row clicked before is unticked so that one row stays
					// ticked.
					if(!isChoiceMutilp&&oldPosition!=-1&&position!=oldPosition){
						choiceMap.put(oldPosition,false);
					}
				}else{
					// Unticking a row clears choiceEntry only when it is the row clicked last and,
					// in multi-pick, no row stays ticked. Unticking an older row leaves choiceEntry
					// as it is.
					if(oldPosition!=-1&&position==oldPosition&&!isAnyTicked())
						choiceEntry=null;
				}
				adapter.setChoiceMap(choiceMap);
				adapter.notifyDataSetChanged();
				oldPosition=position;
			}
		});
		// Same steps as the lower-unit list, applied to partList and partMap.
		partListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox checkBox=(CheckBox) view.findViewById(R.id.showLevelUnitsView);
				checkBox.toggle();
				partMap.put(position,checkBox.isChecked());
				if(checkBox.isChecked()){
					choiceEntry=partList.get(position);
					showUpLevelUnitsView.setChecked(false);
					if(!isChoiceMutilp&&oldPosition!=-1&&position!=oldPosition){
						partMap.put(oldPosition,false);
					}
				}else{
					if(oldPosition!=-1&&position==oldPosition&&!isAnyTicked())
						choiceEntry=null;
				}
				partAdapter.setChoiceMap(partMap);
				partAdapter.notifyDataSetChanged();
				oldPosition=position;
			}
		});
		showUpLevelUnitsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking the upper unit makes it the pick and clears every tick in the visible
				// list only; ticks in hidden lists stay.
				if(isChecked){
					choiceEntry=unitsEntry;
					if(isShowDownLevel){
						if(isShowChoiceClasstTag==0){
							for (int i = 0; i < list.size(); i++) {
								choiceMap.put(i, false);
							} 
							adapter.setChoiceMap(choiceMap);
							adapter.notifyDataSetChanged();
						}
						if(isShowChoiceClasstTag==1){
							for (int i = 0; i < partList.size(); i++) {
								partMap.put(i, false);
							} 
							partAdapter.setChoiceMap(partMap);
							partAdapter.notifyDataSetChanged();
						}
						if(isShowChoiceClasstTag==2){
							for (int i = 0; i < dqfwzxList.size(); i++) {
								dqfwzxMap.put(i, false);
							} 
							dqfwzxAdapter.setChoiceMap(dqfwzxMap);
							dqfwzxAdapter.notifyDataSetChanged();
						}
					}
				}else{
					// Unticking drops choiceEntry only when it is the upper unit, so a row picked
					// since then is kept.
					if(choiceEntry!=null&&choiceEntry.getUnitsID().equals(unitsEntry.getUnitsID())){
						choiceEntry=null;
					}
				}
			}
		});
		findViewById(R.id.show_submit_btn).setOnClickListener(clickListener);
		findViewById(R.id.show_resit_btn).setOnClickListener(clickListener);
	}
	/**
	 * In multi-pick, whether a row of any of the three lists is still ticked.
	 */
	private boolean isAnyTicked() {
		// Short-circuits on isChoiceMutilp, so the three maps are read only in role 2, where all
		// three exist. In single-pick it returns false, so unticking the row clicked last clears
		// choiceEntry.
		return isChoiceMutilp&&(choiceMap.containsValue(true)||partMap.containsValue(true)||dqfwzxMap.containsValue(true));
	}
	/**
	 * Runs on the main thread. Message 0 binds an adapter for each list the role loaded and keeps
	 * that adapter's tick map. Message -1 only labels the top checkbox.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// Role 1 hides the top layout, so its label is left unset.
				if(roleFlag!=1)
					showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				adapter = new ShowUnitsChoiceAdapter(context, list);
				listView.setAdapter(adapter);
				choiceMap=adapter.getChoiceMap();
				if(roleFlag==1||roleFlag==2){
					partAdapter = new ShowUnitsChoiceAdapter(context, partList);
					partListView.setAdapter(partAdapter);
					partMap=partAdapter.getChoiceMap();
				}
				if(roleFlag==2){
					dqfwzxAdapter=new ShowUnitsChoiceAdapter(context, dqfwzxList);
					dqfwzxListView.setAdapter(dqfwzxAdapter);
					dqfwzxMap=dqfwzxAdapter.getChoiceMap();
				}
				viewSwitcher.showPrevious();
			}else if(msg.what==-1){
				showUpLevelUnitsView.setText(unitsEntry.getUnitsName());
				viewSwitcher.showPrevious();
			}
		}
	};
	/**
	 * 初始化首次显示默认配置
	 * @param roleFlag
	 */
	private void doFristInShow(int roleFlag) {
		// Roles 1 and 2 open on the part tab, and only role 2 also shows the top checkbox. Roles
		// 3, 0, 5, 7 and 12 load nothing below and hide the lower layout while keeping its space.
		// Every other role shows only the lower-unit list.
		if(1==roleFlag){
			showTopLayout.setVisibility(View.GONE);
			isShowDownLevel=true;
			doShowPartLevelsShow(true);
		}else if(2==roleFlag){
			showTopLayout.setVisibility(View.VISIBLE);
			isShowDownLevel=true;
			doShowPartLevelsShow(true);
		}else if(3==roleFlag||0==roleFlag||5==roleFlag||7==roleFlag||12==roleFlag){
			isShowDownLevel=false;
			downLayout.setVisibility(View.INVISIBLE);
			doShowPartLevelsShow(false);
		}else{
			isShowDownLevel=true;
			downLayout.setVisibility(View.VISIBLE);
			doShowPartLevelsShow(false);
		}
		if(roleFlag==2){
			doShowDqfwzxLevelsShow(true);
		}else{
			doShowDqfwzxLevelsShow(false);
		}
		
	}
	/**
	 * 下级单位与区县部门转换
	 * @param isShowChoiceClasstTag  0：下级单位 1：区县部门 2：地区服务中心
	 */
	private void doShowDownLevelsShow(int isShowChoiceClasstTag) {
		// Stores the tag that the top checkbox's listener uses to pick which map to clear.
		this.isShowChoiceClasstTag=isShowChoiceClasstTag;
		if(isShowChoiceClasstTag==1){
			listView.setVisibility(View.GONE);
			partListView.setVisibility(View.VISIBLE);
			dqfwzxListView.setVisibility(View.GONE);
			showDownUnitsView.setSelected(false);
			showDownPartView.setSelected(true);
			showDqfwzxUnitsView.setSelected(false);
		}else if(isShowChoiceClasstTag==0){
			listView.setVisibility(View.VISIBLE);
			partListView.setVisibility(View.GONE);
			dqfwzxListView.setVisibility(View.GONE);
			showDownUnitsView.setSelected(true);
			showDownPartView.setSelected(false);
			showDqfwzxUnitsView.setSelected(false);
		}else{
			listView.setVisibility(View.GONE);
			partListView.setVisibility(View.GONE);
			dqfwzxListView.setVisibility(View.VISIBLE);
			showDownUnitsView.setSelected(false);
			showDownPartView.setSelected(false);
			showDqfwzxUnitsView.setSelected(true);
		}
	}
	/**
	 * 判断是否显示区县部门选择view
	 */
	private void doShowPartLevelsShow(boolean isShowPart) {
		if(isShowPart){
			showDownPartView.setVisibility(View.VISIBLE);
			partListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// The part list is visible first, so the tag must be 1 for the top checkbox to clear
			// the right map.
			isShowChoiceClasstTag=1;
			// Tab listeners are set only here, so the tabs respond only for roles 1 and 2.
			showDownUnitsView.setOnClickListener(clickListener);
			showDownPartView.setOnClickListener(clickListener);
		}else{
			showDownPartView.setVisibility(View.GONE);
			partListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 判断是否显示地区服务中心选择view
	 */
	private void doShowDqfwzxLevelsShow(boolean isShowDqfwzx) {
		if(isShowDqfwzx){
			showDqfwzxUnitsView.setVisibility(View.VISIBLE);
			// Stays hidden until its tab is clicked, since role 2 opens on the part list.
			dqfwzxListView.setVisibility(View.GONE);
			// The dqfwzx row listener is registered here, so it exists for role 2 only; it takes
			// the same steps as the other lists.
			dqfwzxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CheckBox checkBox=(CheckBox) view.findViewById(R.id.showLevelUnitsView);
					checkBox.toggle();
					dqfwzxMap.put(position,checkBox.isChecked());
					if(checkBox.isChecked()){
						choiceEntry=dqfwzxList.get(position);
						showUpLevelUnitsView.setChecked(false);
						if(!isChoiceMutilp&&oldPosition!=-1&&position!=oldPosition){
							dqfwzxMap.put(oldPosition,false);
						}
					}else{
						if(oldPosition!=-1&&position==oldPosition&&!isAnyTicked())
							choiceEntry=null;
					}
					dqfwzxAdapter.setChoiceMap(dqfwzxMap);
					dqfwzxAdapter.notifyDataSetChanged();
					oldPosition=position;
				}
			});
			showDqfwzxUnitsView.setOnClickListener(clickListener);
		}else{
			showDqfwzxUnitsView.setVisibility(View.GONE);
			dqfwzxListView.setVisibility(View.GONE);
		}
	}

	//选择各个按钮的响应事件
	private View.OnClickListener clickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.show_submit_btn){
				// Extras are written into the launching intent, which is returned with RESULT_OK.
				Intent intent0=getIntent();
				if(choiceEntry==null){
					ShowFlagHelper.shortToast(context, "未选择其相关单位");
				}else{
					if(isSendMutilp){
						ArrayList<ShowUnitsEntry> choiceList=new ArrayList<ShowUnitsEntry>();
						// Collects every ticked row from all three lists in that order, whatever
						// tab is visible; here choiceEntry only decides whether the toast shows.
						if(isChoiceMutilp){
							choiceMap=adapter.getChoiceMap();
							for (int i = 0; i < adapter.getCount(); i++) {
								if(choiceMap.get(i))
									choiceList.add(list.get(i));
							}
							partMap=partAdapter.getChoiceMap();
							for (int i = 0; i < partAdapter.getCount(); i++) {
								if(partMap.get(i))
									choiceList.add(partList.get(i));
							}
							dqfwzxMap=dqfwzxAdapter.getChoiceMap();
							for (int i = 0; i < dqfwzxAdapter.getCount(); i++) {
								if(dqfwzxMap.get(i))
									choiceList.add(dqfwzxList.get(i));
							}
						}else{
							// Single-pick still sends a one-item list, built from choiceEntry's ID
							// and name.
							choiceList.add(new ShowUnitsEntry(choiceEntry.getUnitsID(), choiceEntry.getUnitsName()));
						}
						// The levels flag tells the caller whether the upper unit itself was
						// ticked.
						intent0.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, showUpLevelUnitsView.isChecked());
						intent0.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ARRAY, choiceList);
					}else{
						intent0.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, showUpLevelUnitsView.isChecked());
						intent0.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID, choiceEntry.getUnitsID());
						intent0.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME, choiceEntry.getUnitsName());
					}
					setResult(RESULT_OK, intent0);
					finish();
				}
			}else if(v.getId() == R.id.show_resit_btn){
				finish();
			}else if(v.getId() == R.id.showDownUnitsView){
				// In single-send mode, switching tabs clears ticks in the other list so only the
				// new tab can hold a tick; choiceEntry is left as it is.
				if(!isSendMutilp){
					for (int i = 0; i < partList.size(); i++) {
						partMap.put(i, false);
					}
					partAdapter.setChoiceMap(partMap);
					partAdapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(0);
			}else if(v.getId() == R.id.showDownPartView){
				if(!isSendMutilp){
					for (int i = 0; i < list.size(); i++) {
						choiceMap.put(i, false);
					} 
					adapter.setChoiceMap(choiceMap);
					adapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(1);
			}else if(v.getId() == R.id.showDqfwzxUnitsView){
				// Clears both other lists before showing the dqfwzx tab, again only in single-send
				// mode.
				if(!isSendMutilp){
					for (int i = 0; i < list.size(); i++) {
						choiceMap.put(i, false);
					} 
					adapter.setChoiceMap(choiceMap);
					adapter.notifyDataSetChanged();
					for (int i = 0; i < partList.size(); i++) {
						partMap.put(i, false);
					}
					partAdapter.setChoiceMap(partMap);
					partAdapter.notifyDataSetChanged();
				}
				doShowDownLevelsShow(2);
			}
		}
	};
	
}
