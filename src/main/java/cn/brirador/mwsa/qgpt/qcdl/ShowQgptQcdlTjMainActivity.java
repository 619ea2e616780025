/*
 * Shows a statistics screen with four switchable fragments and a row of up to four tappable unit
 * labels that form a chain from upper units down to the chosen one. onResume and the broadcast
 * receiver read the chosen unit from shared preferences and build that chain, either directly or
 * on a worker thread, then post message -33 to the handler, which fills the labels and selects the
 * last one. Tab messages -21..-24 and label taps go through doChangeChoiceTypeReflush, which
 * builds a load tag from the tab, the stored period settings and the selected unit, and reloads a
 * fragment only when that tag changes. Units the user picks are written back to shared preferences
 * so the next rebuild starts from them.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowLeaderChoiceSetActivity;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowQgptQcdlTjMainActivity extends ShowModelQgptActivity {
	
	private Context context = ShowQgptQcdlTjMainActivity.this;
	private TextView show_settingtime;
	private Button   display_left_form;
	
	private TextView titleNameTextView;
	
	private FragmentManager manager;
	
	/**
	 * roleFlag is the logged-in user's level, read once in addEvent and -1 if absent; choiceFlag
	 * is the level of the currently chosen unit and defaults to roleFlag.
	 */
	private int roleFlag;
	private int choiceFlag;
	private String areaId;
	private String areaName;
	
	/**
	 * Working entries that dothisngss fills on the worker thread while building a chain.
	 */
	private ShowUnitsEntry areaEntry;
	private ShowUnitsEntry townEntry;
	private ShowUnitsEntry upperEntry;
	private ShowUnitsEntry famerEntry;
	
	
	/**
	 * newLoadTag is rebuilt on every refresh and oldLoadTag holds the last one loaded; starting
	 * oldLoadTag empty makes the first refresh always load.
	 */
	private String newLoadTag;
	private String oldLoadTag;
	
	
	
	
	/**
	 * Unit chain behind the labels, upper level first; entry i is shown by label i, so at most
	 * four entries are displayed.
	 */
	private List<ShowUnitsEntry> list           = null;
	private List<TextView> textViewLists        = null;
	private int            choiceOrgPosition    = 0;
	
	/**
	 * Index of the visible tab into arrays, matching handler codes -21..-24; oldChoiceTypePositon
	 * is the tab currently shown and is the one hidden on a switch.
	 */
	private int            choice_type_position= 0;
	private int            oldChoiceTypePositon= 0;
	private ShowQgptQcdlTjAllFrament    allFrament    = null;
	private ShowQgptQcdlTjSxlbFrament   sxlbFrament   = null;
	private ShowQgptQcdlTjMonthFrament  monthFrament  = null;
	private ShowQgptQcdlTjSstjFrament   sstjFrament   = null;
	
	private Fragment[] arrays                   = null;
	
	
	private ShowQgptQcdlTjPopWinHelpor helpor   = null;
	
	/**
	 * Passed to sstjFrament; cleared once the user opens the settings screen or a choice broadcast
	 * arrives.
	 */
	private boolean isFristIn = true;
	
	
	private MyChoiceChangeBroadCastR broadCastR = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_qcdltj_main_layout);
		// initView must run first, because it creates list and textViewLists, which every later
		// refresh indexes into.
		initView();
		addEvent();
		initBroadCastReceiver();
	}

	private void initView()
	{
		model=(ApplicationModel)getApplication();
		model.addActivity(this);
		
		titleNameTextView = (TextView)findViewById(R.id.cxxt_show_title_name);
		titleNameTextView.setText(getString(R.string.qgpt_show_msdb_tj)+" ● 全部");
		titleNameTextView.setGravity(Gravity.CENTER);
		
		findViewById(R.id.show_settingplace).setVisibility(View.INVISIBLE);
		findViewById(R.id.showChangeBtn).setVisibility(View.INVISIBLE);
	
		
		show_settingtime = (TextView)findViewById(R.id.show_settingtime);
		
		display_left_form = (Button)findViewById(R.id.display_left_form);
		display_left_form.setOnClickListener(listener);
		
		findViewById(R.id.show_cxxt_setting).setOnClickListener(listener);
		
		TextView showView0= (TextView)findViewById(R.id.showView0);
		TextView showView1= (TextView)findViewById(R.id.showView1);
		TextView showView2= (TextView)findViewById(R.id.showView2);
		TextView showView3= (TextView)findViewById(R.id.showView3);
		showView0.setOnClickListener(listener);
		showView1.setOnClickListener(listener);
		showView2.setOnClickListener(listener);
		showView3.setOnClickListener(listener);
		
		textViewLists= new ArrayList<TextView>();
		textViewLists.add(showView0);
		textViewLists.add(showView1);
		textViewLists.add(showView2);
		textViewLists.add(showView3);

		list=new ArrayList<ShowUnitsEntry>();
		
		oldLoadTag="";
	}
	private void addEvent()
	{
		

		// The fallback values apply only when no login values are stored.
		roleFlag=shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		areaId  =shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		areaName=shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");
		
		
		
		
		// The popup helper receives the handler so that it can post messages to this activity.
		helpor=new ShowQgptQcdlTjPopWinHelpor(context, handler);
		allFrament  = ShowQgptQcdlTjAllFrament.getInstalls();
		allFrament.setShared(shared);
		
		sxlbFrament = ShowQgptQcdlTjSxlbFrament.getInstalls();
		sxlbFrament.setShared(shared);
		
		monthFrament= ShowQgptQcdlTjMonthFrament.getInstalls();
		monthFrament.setShared(shared);
		
		sstjFrament=ShowQgptQcdlTjSstjFrament.getInstalls();
		sstjFrament.setShared(shared);
		
		// The order must match choice_type_position: 0 allFrament, 1 sxlbFrament, 2 monthFrament,
		// 3 sstjFrament.
		arrays=new Fragment[]{allFrament,sxlbFrament,monthFrament,sstjFrament};
		
		manager=getSupportFragmentManager();
		FragmentTransaction ft=manager.beginTransaction();
		
		
		
		// Only the first two fragments are attached here; doChoiceFragment adds the other two the
		// first time their tab is chosen.
		ft.add(R.id.mainLayout, allFrament);
		ft.add(R.id.mainLayout, sxlbFrament);
		ft.hide(sxlbFrament);
		ft.show(allFrament);
		
		ft.commit();
		
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The stored choice role may have been changed by a label tap, the settings screen or the
		// receiver, so the chain is rebuilt on every resume; the load tag keeps this from
		// reloading when nothing changed.
		choiceFlag=shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, roleFlag);

		doShowCHoiceSetView(choiceFlag);

	}
	private void doChangeReflushData()
	{

		Calendar calendar=Calendar.getInstance();
		// The default period runs from the first day of this year to today. MONTH is zero-based,
		// so 1 is added, and fields are not zero-padded: month index 2 gives "-3-".
		String defaultStartDateStr=calendar.get(Calendar.YEAR)+"-01-01";
		String defaultEndDateStr  =calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
		
		
		int tjType   = shared.getInt(ShowFlagHelper.LDCK_TYPE,0);
		int tjyear   = shared.getInt(ShowFlagHelper.LDCK_YEAR,calendar.get(Calendar.YEAR));
		int tjMonth  = shared.getInt(ShowFlagHelper.LDCK_MONTH, calendar.get(Calendar.MONTH)+1);
		String startDate = shared.getString(ShowFlagHelper.LOCK_START_DATE, defaultStartDateStr);
		String endDate   = shared.getString(ShowFlagHelper.LOCK_END_DATE, defaultEndDateStr);
		
		// Joining the tab, every period setting and the selected unit's ID means a change to any
		// one of them triggers a reload; list must be non-empty and choiceOrgPosition must be in
		// range.
		newLoadTag=choice_type_position+"_"+tjType+"_"+tjyear+"_"+tjMonth+"_"+startDate+"_"+endDate+"_"+list.get(choiceOrgPosition).getUnitsID();
		if(choice_type_position==3)
		{
			//实时数据统计
			show_settingtime.setText("起 "+startDate+"\n止 "+endDate);
		}else if(choice_type_position==2)
		{
			//按月统计
			show_settingtime.setText("按月统:"+tjyear+"-"+tjMonth);
		}else
		{
			// tjType 1 means all years and 0 a single year; any other value leaves the label as it
			// was.
			if(tjType==1)
			   show_settingtime.setText("按年统: 全部");
			else if(tjType==0)
			   show_settingtime.setText("按年统:"+tjyear);
		}
		
	}
	private void doShowCHoiceSetView(final int choiceFlag)
	{

		// These are the unit ID and name last persisted by doSetChangeReturn.
		final String oldChoiceID= shared.getString(ShowFlagHelper.LDCK_AREAID, "");
		final String choiceName = shared.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		
		// When the chosen level is the user's own, the chain is just the user's unit. It is saved,
		// and -33 is posted with no obj so the handler keeps this list. Other levels need upward
		// lookups and run on a worker thread.
		if(roleFlag==choiceFlag)
		{
			list.clear();
			list.add(new ShowUnitsEntry(areaId,areaName,roleFlag));
			doSetChangeReturn(new ShowUnitsEntry(areaId,areaName,roleFlag));
			Message msg=new Message();
	        msg.what=-33;
	        msg.arg1=choiceFlag;
	        handler.sendMessage(msg);
			
		}else
		{
			new Thread()
			{
			      public void run(){
                      dothisngss(choiceFlag,oldChoiceID,choiceName);
				}
			}.start();
		}
		
		
		
	}
	private void doChangeShow(int choiceFlag)
	{
		// Adjusts the chain for the user's level before showing it. A level-1 user viewing another
		// level gets their own unit prepended, so choice 3 [areaEntry, townEntry] becomes three
		// entries. A level-4 user loses the first entry once there are three, so choice 5
		// [areaEntry, townEntry, famerEntry] becomes [townEntry, famerEntry]. Roles outside 0-5
		// leave the labels untouched.
		if(roleFlag==1)
		{
			if(choiceFlag!=roleFlag)
			{
			  list.add(0,new ShowUnitsEntry(areaId, areaName, 1));
			}
			doSetDatas();
		}else if(roleFlag==0)
		{
			doSetDatas();
		}else if(roleFlag==2)
		{
			doSetDatas();
		}else if(roleFlag==3)
		{
			doSetDatas();
		}else if(roleFlag==4)
		{
			if(list.size()>=3)
			   list.remove(0);
			doSetDatas();
		}else if(roleFlag==5)
		{
			doSetDatas();
		}
	}
	// Rebuilds the chain of units (upper levels first) for the chosen unit
	private void dothisngss(int choiceFlag,String oldChoiceID,String choiceName)
	{
		// built apart from the shown list and handed to the UI thread with -33
		List<ShowUnitsEntry> list=new ArrayList<ShowUnitsEntry>();
		// Levels 1, 0 and 2 give one entry. Levels 3 and 4 look up the chosen unit's parent and
		// tag it level 2. Level 5 looks up two levels: the parent as level 4, then its parent as
		// level 2. A level-4 user choosing level 4 gets only their own unit.
		if(choiceFlag==1)
		{
			upperEntry=new ShowUnitsEntry(areaId,areaName,1);
			list.clear();
			list.add(upperEntry);
		}else if(choiceFlag==0)
		{
			if(roleFlag==0)
			   areaEntry=new ShowUnitsEntry(areaId,areaName,0);
			else
			   areaEntry=new ShowUnitsEntry(oldChoiceID,choiceName,0);
		    list.clear();
			list.add(areaEntry);
		}else if(choiceFlag==2)
		{
			if(roleFlag==2)
			   areaEntry=new ShowUnitsEntry(areaId,areaName,2);
			else
			   areaEntry=new ShowUnitsEntry(oldChoiceID,choiceName,2);
		    list.clear();
			list.add(areaEntry);
		}else if(choiceFlag==3)
		{
			// getUpUnitsInfo must return an entry here, since its result is used at once.
			areaEntry= ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(oldChoiceID);
			areaEntry.setRoleFlag(2);
			
			
			list.clear();
			list.add(areaEntry);
			
		    townEntry=new ShowUnitsEntry(oldChoiceID,choiceName,4);
			list.add(townEntry);
		}else if(choiceFlag==4)
		{
			if(roleFlag==4)
			{
				townEntry=new ShowUnitsEntry(areaId,areaName,4);
				list.clear();
			}else
			{
				areaEntry=ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(oldChoiceID);
				areaEntry.setRoleFlag(2);
				
				list.clear();
				list.add(areaEntry);
				
				townEntry=new ShowUnitsEntry(oldChoiceID,choiceName,4);

			}
			
			list.add(townEntry);
		}else if(choiceFlag==5)
		{
			townEntry= ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(oldChoiceID);
			townEntry.setRoleFlag(4);
			
			areaEntry= ShowDataApplyHelpor.getInstall(shared).getUpUnitsInfo(townEntry.getUnitsID());
			areaEntry.setRoleFlag(2);
			
			famerEntry=new ShowUnitsEntry(oldChoiceID,choiceName,5);
			
			list.clear();
			list.add(areaEntry);
			list.add(townEntry);
			list.add(famerEntry);
		}
		Message msg=new Message();
		msg.what=-33;
		msg.arg1=choiceFlag;
		// An unknown choiceFlag leaves the list empty, and null then makes the handler keep its
		// current list.
		msg.obj=list.isEmpty()?null:list;
		handler.sendMessage(msg);
		
	}
	private void doSetDatas()
	{
		// Entry i goes to label i, and labels past the end of the list are hidden; the last entry
		// is selected and becomes choiceOrgPosition.
		for(int i=0;i<textViewLists.size();i++)
		{
			if(list.size()<=i)
			{
				textViewLists.get(i).setVisibility(View.INVISIBLE);
			}else
			{
				textViewLists.get(i).setVisibility(View.VISIBLE);
				String unitsName=list.get(i).getUnitsName();
				// Strips the literal text from each name before showing it; null or empty names
				// leave the label's old text.
				if(StringUtils.notEmpty(unitsName))
				  textViewLists.get(i).setText(unitsName.replace("指挥中心", ""));
				
				if(list.size()==i+1)
				{
					choiceOrgPosition=i;
					textViewLists.get(i).setSelected(true);
				}else
				   textViewLists.get(i).setSelected(false);
			}
		}
		
	}
	private void doSelectPostion(int position)
	{
		// Hides visible labels to the right of the tapped one so the chain visually ends there;
		// list itself keeps all its entries.
		choiceOrgPosition=position;

		for(int i=0;i<textViewLists.size();i++)
		{
			if(i==position)textViewLists.get(i).setSelected(true);
			else 
			{
				textViewLists.get(i).setSelected(false);
				if(i>position)
				{
					if(textViewLists.get(i).getVisibility()==View.VISIBLE)
					   textViewLists.get(i).setVisibility(View.INVISIBLE);
				}
				
			}
		}
		
	}
	private void doSetChangeReturn(ShowUnitsEntry choiceEntry)
	{
		SharedPreferences.Editor edit=shared.edit();
		
		// A null entry writes nothing but still commits.
		if(choiceEntry!=null)
		{
			edit.putString(ShowFlagHelper.LDCK_AREAID, choiceEntry.getUnitsID());
			edit.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, choiceEntry.getUnitsName());
			edit.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, choiceEntry.getRoleFlag());
		}
		edit.commit();
	}
	private void doChangeChoiceTypeReflush(int choiceTypePosition,int choiceOrgPosition)
	{
		
		doChangeReflushData();
		// Skips reloading when nothing in the tag changed, for example on a resume with the same
		// settings.
		if(!newLoadTag.equals(oldLoadTag))
		{
			oldLoadTag=newLoadTag;
			
			ShowUnitsEntry choiceEntry=list.get(choiceOrgPosition);
			
			doChoiceFragment();  
			
			if(choiceTypePosition==0)
			{
				titleNameTextView.setText(getString(R.string.qgpt_show_msdb_tj)+" ● 全部");
				allFrament.setChoiceEntry(choiceEntry);
			}else if(choiceTypePosition==1)
			{
				titleNameTextView.setText(getString(R.string.qgpt_show_msdb_tj)+" ● 事项列表");
				sxlbFrament.setType(0);
				sxlbFrament.setChoiceEntry(choiceEntry);
			}else if(choiceTypePosition==2)
			{
				titleNameTextView.setText(getString(R.string.qgpt_show_msdb_tj)+" ● 按月统");
				monthFrament.setChoiceEntry(choiceEntry);
			}else
			{
				titleNameTextView.setText(getString(R.string.qgpt_show_msdb_tj)+" ● 实时统计");
				sstjFrament.setChoiceEntry(choiceEntry);
				sstjFrament.setisFirst(isFristIn);
			}
		}
	}
	private void doChoiceFragment() 
	{
		// Hides the previously shown fragment and shows the new one, adding it first if it is not
		// attached; choosing the same tab does nothing.
		if(choice_type_position!=oldChoiceTypePositon)
		{
			FragmentTransaction ft=manager.beginTransaction();
			if(!arrays[choice_type_position].isAdded())
				ft.add(R.id.mainLayout, arrays[choice_type_position]);
			
			ft.hide(arrays[oldChoiceTypePositon]);
			ft.show(arrays[choice_type_position]);
			
			ft.commit();
		}

		oldChoiceTypePositon = choice_type_position;
		
	}
	// -21..-24 switch the statistic type, -33 shows the loaded unit chain
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==-21)
			{
				choice_type_position=0;
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(msg.what==-22)
			{
				choice_type_position=1;
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(msg.what==-23)
			{
				choice_type_position=2;
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(msg.what==-24)
			{
				choice_type_position=3;
				doChangeChoiceTypeReflush(choice_type_position, choiceOrgPosition);
			}else if(msg.what==-33)
			{
				// A null obj means the list field was already set on the UI thread.
				if(msg.obj!=null)
					list=(List<ShowUnitsEntry>)msg.obj;
				
				doChangeShow(msg.arg1);
				// The last, lowest unit is selected by default, matching doSetDatas.
				choiceOrgPosition=list.size()-1;
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}
		}
	};
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v.getId()==R.id.showView0)
			{
				doSelectPostion(0);
				// Labels past the list are invisible and take no clicks, which keeps list.get in
				// range. Saving the tapped unit makes the next onResume rebuild the chain ending
				// at it.
				doSetChangeReturn(list.get(0));
				choiceOrgPosition=0;
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(v.getId()==R.id.showView1)
			{	
				doSelectPostion(1);
				doSetChangeReturn(list.get(1));
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(v.getId()==R.id.showView2)
			{
				doSelectPostion(2);
				doSetChangeReturn(list.get(2));
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(v.getId()==R.id.showView3)
			{
				doSelectPostion(3);
				doSetChangeReturn(list.get(3));
				doChangeChoiceTypeReflush(choice_type_position,choiceOrgPosition);
			}else if(v.getId()==R.id.display_left_form)
			{
				helpor.doShowSearchView(display_left_form);
				
			}else if(v.getId()==R.id.show_cxxt_setting)
			{
				isFristIn=false;
				Intent intent=new Intent(context,ShowLeaderChoiceSetActivity.class);
				// These extras tell the settings screen which period controls the current tab
				// needs: both realtime flags for tab 3, and the month flag for tab 2.
				if(choice_type_position==3)
				{
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, true);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MSDB_SSTJ_TAG, true);
					
				}else
				{
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_SJDTJ, false);
				}
				if(choice_type_position==2)
				{
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH,true);
				}else
				{
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH, false);
				}
				startActivity(intent);
			}
		}
	};
	private void initBroadCastReceiver()
	{
		broadCastR=new MyChoiceChangeBroadCastR();
		IntentFilter intentFilter=new IntentFilter(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
		// Stays registered for the activity's lifetime and is unregistered in onDestroy.
		registerReceiver(broadCastR, intentFilter);
	}
	public class MyChoiceChangeBroadCastR extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent.getAction().equals(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION))
			{
				// The extra must be present. The entry is saved as the choice and the chain is
				// rebuilt at its level.
				ShowUnitsEntry entry=(ShowUnitsEntry)intent.getSerializableExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY);
				doSetChangeReturn(entry);
				doShowCHoiceSetView(entry.getRoleFlag());
				isFristIn=false;
			}
		}
	}
	@Override
	protected void onDestroy() {
		if(broadCastR!=null)
		{
			unregisterReceiver(broadCastR);
			broadCastR=null;
		}
		super.onDestroy();
	}

}
