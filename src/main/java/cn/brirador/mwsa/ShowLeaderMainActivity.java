/*
 * Runs the leader desktop: a sliding menu with a left item list, a row of up to four tabs showing
 * the chosen unit's chain of parent units, and a body that hosts one embedded child activity at a
 * time. onCreate builds the views, reads login details from the application's shared preferences
 * and registers a receiver. Each onResume rereads the filter settings, updates the header texts
 * and rebuilds the unit chain, sometimes on a worker thread. The handler then receives message
 * -33, fills the tabs and posts -11 so that goActivity embeds the screen for the current menu
 * item. The current unit's ID, name and role level are saved to shared preferences by
 * doSetChangeReturn and read back by doShowCHoiceSetView, so the saved selection survives between
 * refreshes.
 */
package cn.brirador.mwsa;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.cxxt.ShowTjResultActivity;
import cn.brirador.mwsa.sxcx.ShowCXB_SXCX_Main;
import cn.brirador.mwsa.sxtj.ShowBJBLTjActivity;
import cn.brirador.mwsa.sxtj.ShowManydActivity;
import cn.brirador.mwsa.sxtj.ShowQBNewActivity;
import cn.brirador.mwsa.sxtj.ShowSHCXActivity;
import cn.brirador.mwsa.sxtj.ShowTJKHAytjNewActivity;
import cn.brirador.mwsa.sxtj.ShowTJKH_TActivity;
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
import cn.brirador.mwsview.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *   领导端 领导桌面界面activity
 */
public class ShowLeaderMainActivity extends ActivityGroup{
	
	/**
	 * Holds this activity; initALLView casts it back to Activity to read the display metrics.
	 */
	private Context context=this;
	private DisplayMetrics dm;
	private SlidingMenu slidingMenu;  
	
	private LinearLayout bodyView;
	
	/**
	 * Index of the item chosen in the left menu. It arrives as arg1 of message -77 and is passed
	 * to goActivity as the screen selector; values 14 and 15 also change the header texts.
	 */
	private int click_position=0;
	private TextView show_title_name, show_settingplace, show_settingtime;        //标题名称 、 统计截止时间 、 统计时间
	private Button display_left_form;
	private ImageView show_cxxt_setting;
	
	private TextView showChangeBtn;              //切换列表/饼状图 
	/**
	 * Chain of units shown in the tabs, top level first, with the current unit last; index i feeds
	 * textViewLists.get(i). Only main-thread code reads or changes it.
	 */
	private List<ShowUnitsEntry> list=null;
	/**
	 * Scratch list that dothisngss fills on a worker thread under its own lock; the handler
	 * receives a copy, so the main thread never reads it while it changes.
	 */
	private final List<ShowUnitsEntry> workList=new ArrayList<ShowUnitsEntry>();
	private View LeftView, rightView, conterView;
	
	private List<TextView> textViewLists=null; 
	private ApplicationModel applicationModel;
	
	/**
	 * Falls back to -1 when no role was saved, which matches no branch in doChangeShow, so the
	 * tabs are then not refreshed.
	 */
	private int roleFlag;                            //角色信息
	/**
	 * Index of the selected tab; it is part of the key that goActivity builds.
	 */
	private int choiceOrgPosition=0;                 //当前选中的化机构
	private boolean isShowListData=false;            //是否显示列表数据
	private boolean isLeader=false;                  //是否是领导
	private MyChoiceChangeBroadCastR broadCastR=null;
	
	/*
	 * 上级部门信息
	 */
	private ShowUnitsEntry area_first_Entry, area_Entry, town_Entry, creator_Entry;
	/**
	 * User's own unit, falling back to "12018" and "重庆市" when the login details are missing.
	 */
	private String areaId, areaName;
	
	/**
	 * Role level of the currently chosen unit; when it equals roleFlag, the user's own unit is
	 * shown.
	 */
	private int choiceFlag;
	private ShowLeaderLeftHelper left_Helper;
	
	/*
	 * 条件选择设置信息
	 */
	private int tjType,tj2year, tj2Month, tjyear, tjMonth;
	/**
	 * isContentSend holds the ID of the unit whose data is shown. tjdates is written by a
	 * background thread and read on the main thread.
	 */
	private String startDate, endDate, isContentSend="", tjdates="";
	private String sjly_id;
	/**
	 * Set to false after the entry popup has been shown once, on first window focus.
	 */
	private boolean isFristInLeader=true;
	/**
	 * Blocks a second launch of the settings screen until onResume runs again.
	 */
	private boolean isLoadingOver=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cxxt_main);
		
		// Order matters: initALLView sets applicationModel, LeftView and the role fields that the
		// next two steps use, and initContentViewEvent creates list and textViewLists before
		// onResume's refresh touches them.
		initALLView();            //初始化 viw view
		initHeadView();           //初始 显示头
		initLeftViewEvent();      //初始化侧边栏
		initContentViewEvent();   //初始化 右侧
		
		initBroadCastReceiver();
	}
	
	/**
	 * 初始化界面
	 */
	private void initALLView(){
		dm = new DisplayMetrics();
		
		//1. 获取手机屏幕的宽高，，
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    
		//2. 获取侧滑 布局views
	    slidingMenu= (SlidingMenu) findViewById(R.id.slidingMenu);
	    // The menu gets one sixth of the screen width; a 1080-pixel-wide screen passes 180.
	    slidingMenu.setAlignScreenWidth(dm.widthPixels/6);
	    LeftView=getLayoutInflater().inflate(R.layout.show_menu_left_view, null);
	    rightView=getLayoutInflater().inflate(R.layout.cxxt_right_layout, null);
		conterView=getLayoutInflater().inflate(R.layout.show_khtj_main_layout, null);
		
		// The right panel is attached but hidden; only the left and center panels are shown.
		rightView.setVisibility(View.GONE);
		slidingMenu.setLeftView(LeftView);
		slidingMenu.setRightView(rightView);
		slidingMenu.setCenterView(conterView);   
		
		
		//3. 获取登陆保存信息
		applicationModel=(ApplicationModel) getApplication();      
		applicationModel.addActivity(this);
		// Reads the login details saved in the application's shared preferences.
		roleFlag= applicationModel.shared.
				getInt(ShowFlagHelper.FLAG_ROLE_USER,-1);
		areaId= applicationModel.shared.
				getString(ShowFlagHelper.USER_LOGIN_ID,"12018");
		areaName= applicationModel.shared.
				getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市"); 
	}
	
	/**
	 * 初始化 头 显示信息
	 */
	private void initHeadView(){
		//1. 获取登录角色
		isLeader=applicationModel.shared.
				getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		
		//2. 处理头部信息
		show_title_name= (TextView) findViewById(R.id.cxxt_show_title_name);
		if(isLeader){
			show_title_name.setText(R.string.app_title_name);
		}else{
			show_title_name.setText("统计考核");  
		}
		
		//3. 截止时间
		show_settingplace= (TextView) findViewById(R.id.show_settingplace);
		// Fetches the cutoff date off the main thread. Until message -1001 arrives,
		// doChangeReflushData shows today's date built from the Calendar instead.
		new Thread(){
			public void run() {
				tjdates=WebDataUtil.
						getInstall(applicationModel.shared).tjdate();
				handler.sendEmptyMessage(-1001);
			};
		}.start();
		
		//4. 设置 左侧拉边栏监听
		display_left_form= (Button) findViewById(R.id.display_left_form);
		display_left_form.setOnClickListener(clickListener);
		
		//5. 选择设置 按钮
		show_cxxt_setting=(ImageView) findViewById(R.id.show_cxxt_setting);
		show_cxxt_setting.setOnClickListener(clickListener);
	}
	
	/**
	 * 初始化 左侧 监听 处理
	 */
	private void initLeftViewEvent(){
		
		//2. 获取相应不同界面信息
		left_Helper=new ShowLeaderLeftHelper(handler, LeftView); 
		
		//3. 处理不同 角色 界面
		left_Helper.initViews(roleFlag,
				applicationModel.shared.getBoolean("SHOW_IS_YB_FLAG", true),
				isLeader);
		// Roles 3 and 5 start on menu item 1, which goActivity maps to sblbListActivity with type
		// 0, instead of item 0.
		if(roleFlag==3 || roleFlag==5){
			click_position=1;
		}
	}
	
	/**
	 * 初始化 右侧 监听
	 */
	private void initContentViewEvent(){
		bodyView=(LinearLayout) findViewById(R.id.mainLayout);
		show_settingtime=(TextView) findViewById(R.id.show_settingtime);
		TextView showView0=(TextView) findViewById(R.id.showView0);
		TextView showView1=(TextView) findViewById(R.id.showView1);
		TextView showView2=(TextView) findViewById(R.id.showView2);
		TextView showView3=(TextView) findViewById(R.id.showView3);
		showView0.setOnClickListener(clickListener);
		showView1.setOnClickListener(clickListener);
		showView2.setOnClickListener(clickListener);
		showView3.setOnClickListener(clickListener);
		
		textViewLists=new ArrayList<TextView>();
		textViewLists.add(showView0);
		textViewLists.add(showView1);
		textViewLists.add(showView2);
		textViewLists.add(showView3);
		
		// The tab list is created here; onResume's refresh, which runs after onCreate, depends on
		// it.
		list=new ArrayList<ShowUnitsEntry>();
		showChangeBtn=(TextView) this.findViewById(R.id.showChangeBtn);
		showChangeBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * 注册广播， 接收 组织机构 及角色变化
	 */
	private void initBroadCastReceiver(){
		broadCastR=new MyChoiceChangeBroadCastR();
		IntentFilter intentFilter=new IntentFilter(
				ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
		// The RECEIVER_NOT_EXPORTED constant exists from API 33, so only those versions register
		// with it, which limits delivery to broadcasts from this app; older versions use the
		// two-argument form.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			this.registerReceiver(broadCastR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			this.registerReceiver(broadCastR, intentFilter);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the settings button after returning from ShowLeaderChoiceSetActivity.
		isLoadingOver=true;
		// Settings are reread on every resume because the settings screen saves them to shared
		// preferences.
		doChangeReflushData();
	}
	
	private String defaultStartDateStr;
	private String defaultEndDateStr;
	/**
	 * 加载界面后。。  执行刷新操作
	 * 1. 选择条件设置
	 * 2. 上级部门信息
	 * 3. 设置按钮及flags
	 */
	private void doChangeReflushData(){
		/*
		 * 1. 初始化条件 设置信息
		 */
		Calendar calendar=Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded, so a
		// single-digit month yields a one-digit field.
		defaultStartDateStr=calendar.get(Calendar.YEAR)+"-01-01";       //统计开始时间
		defaultEndDateStr=calendar.get(Calendar.YEAR)+"-"
				+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);  //统计结束时间
		// tjType selects the header text below: 0 counts by year, 1 all years, 10 by month, and
		// any other value a period between two months.
		tjType=applicationModel.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		tjyear=applicationModel.shared.getInt(ShowFlagHelper.LDCK_YEAR, calendar.get(Calendar.YEAR));
		tjMonth=applicationModel.shared.getInt(ShowFlagHelper.LDCK_MONTH, calendar.get(Calendar.MONTH)+1);
		tj2year=applicationModel.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, calendar.get(Calendar.YEAR));
		tj2Month=applicationModel.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, calendar.get(Calendar.MONTH)+1);
		startDate=applicationModel.shared.getString(ShowFlagHelper.LOCK_START_DATE, defaultStartDateStr);
		endDate=applicationModel.shared.getString(ShowFlagHelper.LOCK_END_DATE, defaultEndDateStr);
		
		sjly_id=applicationModel.shared.getString(ShowFlagHelper.LOCK_SJLY_ID_FLAG, "0");
		String sjly_name=applicationModel.shared.getString(ShowFlagHelper.LOCK_SJLY_NAME_FLAG, "全部");
		// Menu item 15 always shows the monthly text, whatever tjType holds.
		if(click_position==15){
			show_settingtime.setText("按月统:"+tjyear+"-"+tjMonth);
		}else{
			if(tjType==1){
				show_settingtime.setText("按年统: 全部");
				// For "all years", tjyear becomes -1, and this value goes into the goActivity key.
				tjyear=-1;
			}else if(tjType==0){
				show_settingtime.setText("按年统:"+tjyear);        
			}else if(tjType==10){
				show_settingtime.setText("按月统:"+tjyear+"-"+tjMonth);
			}else{
				show_settingtime.setText("按时间段统:\n"+tjyear+"."+tjMonth+"-"+tj2year+"."+tj2Month);        
			}
		}
		
		/*
		 *   2.  截止时间 显示
		 */
		if(click_position==14){
			if(StringUtils.notEmpty(startDate)){
				show_settingtime.setText("涉及领域:\n"+sjly_name);
				show_settingplace.setText("起 "+startDate+"\n止 "+endDate); 
			}else{
				show_settingtime.setText("");
				show_settingplace.setText(""); 
			}
		}else{
			if(StringUtils.notEmpty(tjdates)){
				show_settingplace.setText("统计截止时间\n"+tjdates); 
			}else{
				show_settingplace.setText("统计截止时间\n"+defaultEndDateStr); 
			}
		}
	
		
		/*
		 *  3. 处理 区域 子选项卡
		 */
		choiceFlag=applicationModel.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, roleFlag);
		doShowCHoiceSetView(choiceFlag);
		
	}
	
	
	/**
	 *  显示变化后的视图
	 * @param choiceFlag 
	 */
	private void doShowCHoiceSetView(final int choiceFlag){     
		// ID and name of the last chosen unit, as saved by doSetChangeReturn or by the broadcast
		// receiver.
		final String oldChoiceID=applicationModel.shared
				.getString(ShowFlagHelper.LDCK_AREAID, "");
		final String choiceName=applicationModel.shared
				.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		
		// At the user's own level, the chain is built right away, yet it still goes through
		// message -33 so that both paths finish in the same handler code.
		if(roleFlag==choiceFlag){
			list.clear();
			list.add(new ShowUnitsEntry(areaId, areaName, roleFlag));
			// Saves the user's own unit as the current selection.
			doSetChangeReturn(new ShowUnitsEntry(areaId, areaName, roleFlag));
			Message msg=new Message();
			msg.what=-33;msg.arg1=choiceFlag;
			handler.sendMessage(msg);
		}else{
			// A new breadcrumb is built on a worker thread, because dothisngss may look up parent
			// units through ShowDataApplyHelpor. The -33 message carries it to the main thread,
			// which puts it into the list.
			new Thread(){
				@Override
				public void run() {
					Message msg=new Message();
					synchronized(workList){
						workList.clear();
						dothisngss(choiceFlag,oldChoiceID,choiceName);
						// The copy is taken inside the lock, so a second thread that starts before
						// the message is handled cannot clear the list the handler receives.
						msg.obj=new ArrayList<ShowUnitsEntry>(workList);
					}
					// If choiceFlag is not 0 to 5, workList stays empty and the handler keeps the
					// current list.
					msg.what=-33;msg.arg1=choiceFlag;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * 显示选择的
	 * 
	 * @param choiceFlag
	 */
	private void doChangeShow(int choiceFlag){
		// For role 1, any chosen level other than the user's own gets the user's top unit put in
		// front, so choiceFlag 2 yields [own unit, district].
		if(roleFlag==1){         //  重庆市  
			if(choiceFlag==roleFlag){
				doSetDatas();
			}else{
				list.add(0,new ShowUnitsEntry(areaId, areaName, 1));
				doSetDatas();
			}
		}else if(roleFlag==0){
			doSetDatas();
		}else if(roleFlag==2){
			doSetDatas();
		}else if(roleFlag==3){
			doSetDatas();
		}else if(roleFlag==4){
			// For role 4, a three-entry chain from level 5 ([district, town, unit]) loses its
			// district and becomes [town, unit], so the chain starts at the user's own level.
			if(list.size()>=3){
				list.remove(0);
			}
			doSetDatas();
		}else if(roleFlag==5){
			doSetDatas();
		}
	}
	
	/**
	 * Builds the chain for the chosen level in workList and also stores its entries in the area,
	 * town and creator fields. Levels 1, 0 and 2 give one entry, and 3 gives parent plus chosen
	 * unit. Level 4 gives the user's own town for role 4, or else parent plus chosen unit. Level 5
	 * gives grandparent, parent and chosen unit. Parents come from
	 * ShowDataApplyHelpor.getUpUnitsInfo; this runs only on the worker thread in
	 * doShowCHoiceSetView.
	 */
	private void dothisngss(int choiceFlag,String oldChoiceID,String choiceName){
		List<ShowUnitsEntry> list=workList;
		if(choiceFlag==1){
			area_first_Entry=new ShowUnitsEntry(areaId, areaName, 1);
			list.clear();list.add(area_first_Entry);
			
		}else if(choiceFlag==0){
			if(roleFlag==0){
				area_Entry=new ShowUnitsEntry(areaId, areaName, 0);
			}else{
				area_Entry=new ShowUnitsEntry(oldChoiceID, choiceName, 0);
			}
			list.clear();list.add(area_Entry);
			
		}else if(choiceFlag==2){
			if(roleFlag==2){          //区县
				area_Entry=new ShowUnitsEntry(areaId, areaName, 2);
			}else{
				area_Entry=new ShowUnitsEntry(oldChoiceID, choiceName, 2);
			}
			list.clear();list.add(area_Entry);
			
		}else if(choiceFlag==3){
			area_Entry=ShowDataApplyHelpor.getInstall(applicationModel.shared)
					.getUpUnitsInfo(oldChoiceID);
			// The looked-up parent is relabelled as level 2, whatever role it came back with.
			area_Entry.setRoleFlag(2);
			list.clear();list.add(area_Entry);
			
			// At level 3, the chosen unit is stored with role 4, not 3.
			town_Entry=new ShowUnitsEntry(oldChoiceID, choiceName, 4);
			list.add(town_Entry);
		}else if(choiceFlag==4){
			if(roleFlag==4){
				town_Entry=new ShowUnitsEntry(areaId, areaName, 4);            //乡镇
				list.clear();
			}else{
				area_Entry=ShowDataApplyHelpor.getInstall(applicationModel.shared)
						.getUpUnitsInfo(oldChoiceID);
				area_Entry.setRoleFlag(2);
				list.clear();list.add(area_Entry);
				
				town_Entry=new ShowUnitsEntry(oldChoiceID, choiceName, 4);
			}
			list.add(town_Entry);
		}else if(choiceFlag==5){
			// Two lookups: first the parent of the chosen unit (relabelled 4), then the parent of
			// that parent (relabelled 2).
			town_Entry=ShowDataApplyHelpor.getInstall(applicationModel.shared)
					.getUpUnitsInfo(oldChoiceID);                                        //乡镇
			town_Entry.setRoleFlag(4);            //乡镇
			area_Entry=ShowDataApplyHelpor.getInstall(applicationModel.shared)
					.getUpUnitsInfo(town_Entry.getUnitsID());                            //区县
			area_Entry.setRoleFlag(2);
			creator_Entry=new ShowUnitsEntry(oldChoiceID, choiceName, 5);
			
			list.clear();list.add(area_Entry);list.add(town_Entry);list.add(creator_Entry);
		}
	}
	
	/**
	 * //3. 更新界面显示信息
	 */
	private void doSetDatas(){
		// Tab i shows list entry i; tabs with no entry become INVISIBLE, which keeps their layout
		// space. The last entry is selected, and its ID becomes isContentSend. A two-entry list
		// shows tabs 0 and 1, selects tab 1 and hides tabs 2 and 3. Entries past the fourth are
		// ignored, and an empty name leaves the tab's old text in place.
		for(int i=0;i<textViewLists.size();i++){
			if(list.size()<=i){
				textViewLists.get(i).setVisibility(View.INVISIBLE);
			}else{
				textViewLists.get(i).setVisibility(View.VISIBLE);
				String unitsName=list.get(i).getUnitsName();
				if(StringUtils.notEmpty(unitsName)){
					// Drops the substring 指挥中心 from the name before showing it.
					textViewLists.get(i).setText(unitsName.replace("指挥中心", ""));
				}
				
				if(list.size()==(i+1)){                              //界面显示
					choiceOrgPosition=i;
					isContentSend=list.get(i).getUnitsID();
					textViewLists.get(i).setSelected(true);
				}else{
					textViewLists.get(i).setSelected(false);
				}
			}
		}
	}
	
	/**
	 * 选择的位置
	 * @param position
	 */
	private void doSelectPostion(int position){
		// Selects the tapped tab and hides every visible tab to its right, cutting the shown chain
		// at the tap; list itself keeps its entries.
		choiceOrgPosition=position;
		for(int i=0;i<textViewLists.size();i++){
			if(i==position){
				textViewLists.get(i).setSelected(true);
			}else{
				textViewLists.get(i).setSelected(false);
				if(i>position && textViewLists.get(i).getVisibility()==View.VISIBLE){
					textViewLists.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * // 处理 界面切换
	 * @param choicePosition
	 */
	private void goActivity(int choicePosition){
		// Key under which the child activity is kept in the local activity manager. It joins the
		// menu item, tab, unit ID and filter values; item 8, tab 1, unit 12018 and tjType 1 give a
		// key starting "8-1-12018-1--1-".
		String tags=click_position+"-"+choiceOrgPosition+"-"+isContentSend+
				"-"+tjType+"-"+tjyear+"-"+tjMonth+"-"+tj2year+"-"+tj2Month;
		
		// Cleared even when nothing is rebuilt, so tab taps are accepted again.
		isClick=false;
		// An unchanged key skips the rebuild, except for items 8 and 9, whose list/chart toggle
		// does not change the key.
		if(!tags.equals(oldTagStr)|| choicePosition==8 || choicePosition==9){
			switch (choicePosition) {
			case 0:     //     全部
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent=new Intent(context, ShowQBNewActivity.class);
				intent.putExtra("type", click_position);
				bodyView.addView(getLocalActivityManager().startActivity(tags,intent).getDecorView());
				break;
				
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent11=new Intent(context, sblbListActivity.class);
				// Menu items 1 to 6 map to list types 0 to 5.
				intent11.putExtra("type", choicePosition-1);
				bodyView.addView(getLocalActivityManager().startActivity(tags,intent11).getDecorView());
				
				break;
				
			case 7:      //  办件办理情况
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						new Intent(context, ShowBJBLTjActivity.class)).getDecorView());
				break;
				
			case 8:
				showChangeBtn.setVisibility(View.VISIBLE);
				if(!isShowListData){
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(tags,
							new Intent(context, ShowTJKH_TActivity.class).putExtra("type", 0)).getDecorView());
				}else{
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(tags,
							new Intent(context, ShowTjResultActivity.class)).getDecorView());
				}
				break;
			case 9:
				showChangeBtn.setVisibility(View.VISIBLE);
				if(!isShowListData){
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(tags,
							new Intent(context, ShowTJKH_TActivity.class).putExtra("type", 3)).getDecorView());
				}else{
					bodyView.removeAllViews();
					bodyView.addView(getLocalActivityManager().startActivity(tags,
							new Intent(context, ShowManydActivity.class)).getDecorView());
				}
				break;
				
			case 10:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						new Intent(context, ShowTJKH_TActivity.class).putExtra("type", 4)).getDecorView());
				break;
			case 11:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent1=new Intent(context, ShowTJKHSjlyMainNewActivity.class);
				intent1.putExtra("type", 5);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intent1).getDecorView());
				break;
			case 12:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intent2=new Intent(context, ShowWSFYActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intent2).getDecorView());
				break;
			case 13:
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						new Intent(context, ShowCXB_SXCX_Main.class).putExtra("type", 13)).getDecorView());
				break;
				
			case 14:      // 按起止日期及涉及领域统计
				// Item 14 uses its own key, built from the date range and domain ID. If that key
				// is unchanged, the method returns early, leaving the child screen and oldTagStr
				// as they were.
				tags=click_position+"-"+choiceOrgPosition+"-"+isContentSend+
					"-"+startDate+"-"+endDate+"-"+sjly_id;
				if(!tags.equals(oldTagStr)){
					showChangeBtn.setVisibility(View.INVISIBLE);
					bodyView.removeAllViews();
					Intent intentsscx=new Intent(context, ShowSHCXActivity.class);
					intentsscx.putExtra("type", 13);
					intentsscx.putExtra("LOCK_START_DATE", startDate);
					intentsscx.putExtra("LOCK_END_DATE", endDate);
					intentsscx.putExtra("LOCK_SJLY_ID_FLAG", sjly_id);
					// IS_FRIST_IN is true only the first time item 14 opens with the default
					// filter: domain "0", from January 1 to today. After that, isFristIn is -1;
					// opening settings on item 15 also sets it to -1.
					if(isFristIn==0 && sjly_id.equals("0") 
							&& startDate.equals(defaultStartDateStr)&& endDate.equals(defaultEndDateStr)){
						intentsscx.putExtra("IS_FRIST_IN", true);
						isFristIn=-1;
					}else{
						intentsscx.putExtra("IS_FRIST_IN", false);
					}
					bodyView.addView(getLocalActivityManager().startActivity(tags,intentsscx).getDecorView());
				}else{
					return;
				}
				break;
				
			case 15:      // 按月统  
				showChangeBtn.setVisibility(View.INVISIBLE);
				bodyView.removeAllViews();
				Intent intentaytj=new Intent(context, ShowTJKHAytjNewActivity.class);
				intentaytj.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bodyView.addView(getLocalActivityManager().startActivity(tags,
						intentaytj).getDecorView());
				break;
				
			default:
				break;
			}
			
			// The previous child activity is destroyed after the new one is added, and only when
			// the key changed.
			if(!tags.equals(oldTagStr)){
				getLocalActivityManager().destroyActivity(oldTagStr, true);
			}
			isClick=false;
			oldTagStr=tags;
		}
	}
	
	private boolean isClick=false;
	/**
	 * One listener serves every button; it dispatches on the view ID.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.display_left_form){
				slidingMenu.showLeftView();
				// Tells the left helper which item to highlight.
				left_Helper.doChoicePositionShow(click_position);
				
			}else if(v.getId()==R.id.show_cxxt_setting){
				// The flag allows one launch of the settings screen until onResume resets it.
				if(isLoadingOver){
					isLoadingOver=false;
					Intent settingIntent=new Intent(context, ShowLeaderChoiceSetActivity.class);

					if(click_position==14){
						settingIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, true);
					}else{
						settingIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, false);
					}
					if(click_position==15){
						settingIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH, true);
						isFristIn=-1;
					}else{
						settingIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH, false);
					}
					startActivity(settingIntent);
				}
				
			}else if(v.getId()==R.id.showChangeBtn){
				// Item 0, and item 1 for roles other than 3 and 5, only reset the label and do not
				// switch views.
				if(click_position==0){   //全部
					showChangeBtn.setText(R.string.changePic);
				}else{
					if(roleFlag!=5 && roleFlag!=3 && click_position==1){
						showChangeBtn.setText(R.string.changePic);
					}else{
						if(isShowListData){
							isShowListData=false;
							showChangeBtn.setText(R.string.changeList);
						}else{
							isShowListData=true;
							showChangeBtn.setText(R.string.changePic);
						}
						// Message -11 reruns goActivity; since the key is unchanged, only items 8
						// and 9 rebuild, now in the new list or chart mode.
						handler.sendEmptyMessage(-11);
					}
				}
				
			}else if(v.getId()==R.id.showView0){
				// Taps are ignored while isClick is set; goActivity clears it.
				if(!isClick){
					isClick=true;
					doSelectPostion(0);
					doSetChangeReturn(list.get(0));
					goActivity(click_position);
				}
				
			}else if(v.getId()==R.id.showView1){
				if(!isClick){
					isClick=true;
					doSelectPostion(1);
					doSetChangeReturn(list.get(1));
					goActivity(click_position);
				}
				
			}else if(v.getId()==R.id.showView2){
				if(!isClick){
					isClick=true;
					doSelectPostion(2);
					doSetChangeReturn(list.get(2));
					goActivity(click_position);
				}
				
			}else if(v.getId()==R.id.showView3){
				if(!isClick){
					isClick=true;
					doSelectPostion(3);
					doSetChangeReturn(list.get(3));
					goActivity(click_position);
				}
			}
		}
	};
	
	/**
	 * Created on the main thread, so every branch runs there. Messages: -11 rebuilds the body, 0
	 * saves the notice flag, -77 comes from the left helper with the menu item in arg1, -33
	 * delivers the chain, and -1001 shows the cutoff date.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==-11){
				goActivity(click_position);
				
			}else if(msg.what==0){             //通知设置成功
				applicationModel.shared.edit().putBoolean(
						ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, true).commit();
			}else if(msg.what==-77){          //左侧 拉出来界面 点击位置
				// Picking a menu item resets the shown unit to the user's own unit and switches
				// back to chart mode.
				isContentSend=areaId;
				isShowListData=false;
				
				// A different item rereads the settings and rebuilds the chain; the same item
				// skips the refresh.
				if(click_position!=msg.arg1){
					click_position=msg.arg1;
					doChangeReflushData();
				}
				slidingMenu.showLeftView();
				
			}else if(msg.what==-33){
				// A null or empty obj, as sent by the synchronous path or an unknown level, keeps
				// the current list.
				if(msg.obj!=null && !((List<?>)msg.obj).isEmpty()){
					list.clear();
					list.addAll((List<ShowUnitsEntry>)msg.obj);
				}
				doChangeShow(msg.arg1);
				// Selects the last tab; a three-entry chain gives 2.
				choiceOrgPosition=list.size()-1;                   //选择当前组织机构的
				handler.sendEmptyMessage(-11);
				
			}else if(msg.what==-1001){
				if(StringUtils.notEmpty(tjdates)){
					show_settingplace.setText("统计截止时间\n"+tjdates); 
				}
			}
		}
	};
	
	/**
	 *  保存当前选择的组织机构
	 * @param choiceEntry
	 */
	private void doSetChangeReturn(ShowUnitsEntry choiceEntry){
		// A null entry still commits the editor, leaving the saved selection unchanged.
		SharedPreferences.Editor editor=applicationModel.shared.edit();
		if(choiceEntry!=null){
			editor.putString(ShowFlagHelper.LDCK_AREAID, choiceEntry.getUnitsID());
			editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, choiceEntry.getUnitsName());
			editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, choiceEntry.getRoleFlag());
		}
		editor.commit();
	}
	
	
	private String oldTagStr="111";    //判断group 字符改变
	private int isFristIn=0;
	/**
	 * Back saves the first chain entry as the selection, so the next visit starts from the top of
	 * the chain, then closes the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK){//点击返回键回退到前一页面
			doResitSetChoice();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始 一次进入 保持 初始信息
	 */
	private void doResitSetChoice(){
		SharedPreferences.Editor editor=applicationModel.shared.edit();
		if(list.size()>0){
			ShowUnitsEntry choiceEntry=list.get(0);
			editor.putString(ShowFlagHelper.LDCK_AREAID, choiceEntry.getUnitsID());
			editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, choiceEntry.getUnitsName());
			editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, choiceEntry.getRoleFlag());
		}
		editor.commit();
	}
	
	@Override
	protected void onDestroy() {
		if(broadCastR!=null){
			// Unregisters once; the field is then set to null so a repeat call skips it.
			this.unregisterReceiver(broadCastR);
			broadCastR=null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Shows the entry popup on the first focus gain only, with the sliding menu passed to the
		// helper.
		if(hasFocus && isFristInLeader){
			new ShowLeaderEnterPopuHelpor().doShowPopuWidows(this, slidingMenu);
			isFristInLeader=false;
		}
	}
	
	public class MyChoiceChangeBroadCastR extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION)){
				ShowUnitsEntry entry=(ShowUnitsEntry) 
						intent.getSerializableExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY);
				// The entry must be saved first, because doShowCHoiceSetView reads the chosen ID
				// and name back from shared preferences.
				doSetChangeReturn(entry);
				doShowCHoiceSetView(entry.getRoleFlag());    //显示组织机构 信息
			}
		}
	}
}
