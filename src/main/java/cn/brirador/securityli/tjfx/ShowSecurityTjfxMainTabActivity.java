/*
 * Shows five statistics tables, one per tab of a RadioGroup, for a chosen year-month and summary
 * level, and loads their rows on a background thread. Three fields drive every load: ruleType
 * (tab), isShowNowLevel (level) and yearMonth. Each change to one of them calls loadDataReflush,
 * which copies them into finals, fetches from SecurityDataHelper, and puts the result on the UI
 * thread, where a sequence number drops outdated results. The month dialog and the list adapters
 * report back through mHandler. The back key and the title-bar left button leave a drilled level
 * or close the screen.
 */
package cn.brirador.securityli.tjfx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.XListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.ShowTjfxTab4ListAdapter;
import cn.brirador.securityli.adapter.ShowTjfxTabListAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.utils.ShowSecurityTjfxMainRemarkHelpor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 统计分析的主界面，分5个Tab展示和查看
 * @ClassName: ShowSecurityTjfxMainTabActivity
 */
public class ShowSecurityTjfxMainTabActivity extends Activity{

	
	private Context context=this;
	private TitleBarInitHelper helper; 
	private RadioGroup radioGroup;//Tab组件
	/**
	 * Set only in onCheckedChanged: radio01→0, radio0→1, radio1→2, radio2→3, and any other checked
	 * id→4.
	 */
	private int ruleType=0;//判断获取哪一个Tab的数据
	private TextView changeView;
	
	private String orgid;//机构id
	
	private View tjfx_tab0_title_view;
	private View tjfx_tab1_title_view;
	private View tjfx_tab2_title_view;
	private View tjfx_tab3_title_view;
	private View tjfx_tab4_title_view;
	
	private TextView textView1;
	private TextView textView2;
	
	private XListView xListView;
	
	private ShowTjfxTabListAdapter adapter;
	private ShowTjfxTab4ListAdapter tab4ListAdapter;
	
	private List<ShowSecurityTjfxEntry> list=null;
	/**
	 * Each load takes the next number and its UI callback applies data only if the number is still
	 * current. Example: a month load takes 1, then a tab switch takes 2; when load 1 finishes, 1≠2
	 * and its rows are dropped. Both the increment and the check run on the UI thread.
	 */
	private int loadSeq=0;//最近一次加载的序号
	private String year2MonthShow;//显示的年月
	
	private ArrayList<TypeEntry> dateList;
	private ChoiceTypeDialog yhdialog;//选择日期的组件
	
	/**
	 * Tabs 3 and 4 never stay at level 0, because selecting them raises 0 to 1.
	 */
	private int isShowNowLevel=0;//0：镇街部门汇总   1：部门汇总     2：镇街汇总
	
	//备注的ui
	private View remarkLayout;
	private TextView zbBzinforText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_tjfx_maintab_view);
		initView();
		addEvent();
	}
	private void initView(){
		helper=new TitleBarInitHelper(this);

		helper.setTitleBarStyle("统计查询", true, true);

		// Each entry's getId() is compared with yearMonth to decide whether to reload, and
		// getName() becomes the shown month text.
		dateList=FlagHelpor.getChoiceYear2Month();//设置所有年月的Entry到组件中
		
		Calendar date = Calendar.getInstance();    
		int year = date.get(Calendar.YEAR);    
		int month = date.get(Calendar.MONTH) + 1;
		// The month is not zero-padded, so this string has the form year-month without a leading
		// zero.
		yearMonth=year+"-"+month;//开始为当前的月份
		year2MonthShow=year+"年"+month+"月";
		
		helper.setTitleBarRight(year2MonthShow, 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				//选择月份
				dateTextView = (TextView) v;
				// Disabled only while showDialog runs and re-enabled right after it returns.
				v.setEnabled(false);
				if(yhdialog==null){
					// Created once and reused. mHandler treats what 11 as a month choice, and the
					// index of the chosen dateList entry arrives in msg.obj.
					yhdialog=new ChoiceTypeDialog(context, mHandler, 11);
				}
				yhdialog.showDialog("请选择统计的月份",dateTextView,dateList);
				v.setEnabled(true);
			}
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				// Leaving a drilled-down level closes the screen on tabs 3 and 4. Other tabs go back to
				// the combined level 0 instead of closing.
				if(isShowNowLevel>0)
				{
					if(ruleType==3||ruleType==4){
						ShowSecurityTjfxMainTabActivity.this.finish();
					}
					else
					{
						isShowNowLevel=0;
						loadDataReflush();
					}
				}
				else
				{
					ShowSecurityTjfxMainTabActivity.this.finish();
				}
			
			}
		});
		
		// Read once at creation, with an empty string if no organisation id is stored, and passed
		// to every data query.
		orgid=helper.getSharedPreferences().getString("Security_OrgId", "");
		
		radioGroup= (RadioGroup) findViewById(R.id.radioGroup1);
		
		tjfx_tab0_title_view = findViewById(R.id.tjfx_tab0_title_view);
		tjfx_tab1_title_view = findViewById(R.id.tjfx_tab1_title_view);
		tjfx_tab2_title_view = findViewById(R.id.tjfx_tab2_title_view);
		tjfx_tab3_title_view = findViewById(R.id.tjfx_tab3_title_view);
		tjfx_tab4_title_view = findViewById(R.id.tjfx_tab4_title_view);
		
		
		xListView=(XListView)findViewById(R.id.xListView);
		textView1=(TextView)findViewById(R.id.textView1);
		textView2=(TextView)findViewById(R.id.textView2);
		changeView=(TextView)findViewById(R.id.changeView);
		
		remarkLayout=findViewById(R.id.remarkLayout);
		zbBzinforText=(TextView)findViewById(R.id.zbBzinforText);
	}
	
	/**
	 * Assigned only when the title-bar right view is clicked, and mHandler writes to it after a
	 * month choice.
	 */
	private TextView dateTextView;//用来刷新组件的
	
	private String yearMonth;//查询的年月
	//监听事件
	private void addEvent(){
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.radio01){
					ruleType=0;
					isShowNowLevel=0;
				}
				else if(checkedId==R.id.radio0)
				{
					ruleType=1;
					isShowNowLevel=0;
				}
				else if(checkedId==R.id.radio1)
				{
					ruleType=2;
					isShowNowLevel=0;
				}
				else if(checkedId==R.id.radio2)
				{
					ruleType=3;
					// A level 1 or 2 already chosen is kept when moving between tabs 3 and 4; only
					// level 0 is raised.
					if(isShowNowLevel==0){
						isShowNowLevel=1;
					}
					
				}
				else{
					ruleType=4;
					if(isShowNowLevel==0){
						isShowNowLevel=1;
					}
				}
				// Header views are switched before the load starts, so the layout matches the tab
				// while data is loading.
				doChangShowContentTitle();
				loadDataReflush();
			}
		});
		
		changeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				// Toggles between levels 1 and 2. Any other level becomes 1.
				if(isShowNowLevel==1){
					isShowNowLevel=2;
				}
				else
				{
					isShowNowLevel=1;
				}
				loadDataReflush();
				v.setEnabled(true);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when there is no data. Because each load sets list to null at its start,
		// resuming during a pending load starts a new one, and the sequence check drops the older
		// result.
		if(list==null||list.size()==0){
			doChangShowContentTitle();
			loadDataReflush();  
		}
	}
	
	//加载数据
	private void loadDataReflush(){
		list=null;
		// Load UI state 0 is set here and state 1 is set in the callback once the data is applied.
		// A dropped outdated result does not set state 1, but the newer load does.
		helper.setLoadUi(0, "");
		// The background thread reads only these snapshots, so tab, level or month changes made
		// during the fetch cannot mix into this query.
		final int seq=++loadSeq;
		final int type=ruleType;
		final int level=isShowNowLevel;
		final String ym=yearMonth;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ShowSecurityTjfxEntry> data;
				// Tabs 0 and 1 query the same table; they differ only in the ruleType given to the
				// adapter and in their headers.
				if(type==0){
				   data=SecurityDataHelper.getInstance().getTjfxTable1List(orgid, ym, level);
				}else if(type==1){
					data=SecurityDataHelper.getInstance().getTjfxTable1List(orgid, ym, level);
				}else if(type==2){
					data=SecurityDataHelper.getInstance().getTjfxTable2List(orgid, ym, level);
				}else if(type==3){
					data=SecurityDataHelper.getInstance().getTjfxTable3List(orgid, ym, level);
				}
				else{
					data=SecurityDataHelper.getInstance().getTjfxTable4List(orgid, ym, level);
				}
				final List<ShowSecurityTjfxEntry> result=data;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(seq!=loadSeq){
							return;
						}
						list=result;
						doShowContentViewTitle();
						// Reading the fields here matches the snapshot: every write to ruleType,
						// isShowNowLevel or yearMonth is followed by a new load that bumps
						// loadSeq, so any mismatch was already dropped above.
						if(ruleType==4||ruleType==3)
						{
							tab4ListAdapter=new ShowTjfxTab4ListAdapter(mHandler, list, ruleType,context);
							xListView.setAdapter(tab4ListAdapter);
						}
						else
						{
							adapter=new ShowTjfxTabListAdapter(mHandler, list, ruleType,context);
							xListView.setAdapter(adapter);
							// The remark text is built only for tab 0 at level 0, from the first
							// row. An empty list clears the text.
							if(ruleType==0&&isShowNowLevel==0){
								if(!list.isEmpty()){
									ShowSecurityTjfxMainRemarkHelpor remarkHelpor=new ShowSecurityTjfxMainRemarkHelpor(list.get(0), yearMonth);
									zbBzinforText.setText(remarkHelpor.getTotalRemarkStr());
								}else{
									zbBzinforText.setText("");
								}
							}
						}
						helper.setLoadUi(1, "");
					}
				});
			}
		}).start();
	}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			if(msg.what==11)
			{
				//选择了月份
				int yhindex=(Integer) msg.obj;
				String choiceYearMonth=dateList.get(yhindex).getId();
				// Choosing the month already shown does nothing, so the data is not fetched again.
				if(!yearMonth.equals(choiceYearMonth)){
					yearMonth=choiceYearMonth;
					year2MonthShow=dateList.get(yhindex).getName();
					dateTextView.setHint(yearMonth);
					loadDataReflush();
				}
			}
			else if(msg.what==-10)
			{
				//切换显示的层级
				if(isShowNowLevel==0){
					isShowNowLevel=msg.arg1;
					loadDataReflush();
				}
			}
		}
	};
	
	//显示详细信息头
	private void doShowContentViewTitle(){
		// Runs after the data arrives. Tab 2 uses a different level-0 label from tabs 0 and 1.
		if(ruleType==0){
			textView1.setText(year2MonthShow+"深化大排查大整治大执法（总表）"); 
			if(isShowNowLevel==0){
				textView2.setText("（镇街部门汇总）");
			}
			else if(isShowNowLevel==1)
			{
				textView2.setText("（部门汇总）");
			}
			else
			{
				textView2.setText("（镇街汇总）");
			}
			// The remark area is shown only for the tab-0 combined level. Every other tab hides it
			// in doChangShowContentTitle.
			if(isShowNowLevel==0){
				remarkLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				remarkLayout.setVisibility(View.GONE);
			}
			
		}else if(ruleType==1){
			textView1.setText(year2MonthShow+"深化大排查大整治大执法工作统计表（一）"); 
			if(isShowNowLevel==0){
				textView2.setText("（镇街部门汇总）");
			}
			else if(isShowNowLevel==1)
			{
				textView2.setText("（部门汇总）");
			}
			else
			{
				textView2.setText("（镇街汇总）");
			}
		}else if(ruleType==2){
			textView1.setText(year2MonthShow+"深化大排查大整治大执法工作统计表（二）"); 
			if(isShowNowLevel==0){
				textView2.setText("（镇街、部门隐患排查整治情况）");
			}
			else if(isShowNowLevel==1)
			{
				textView2.setText("（部门汇总）");
			}
			else
			{
				textView2.setText("（镇街汇总）");
			}
		}
		else if(ruleType==3)
		{
			textView1.setText(year2MonthShow+"深化大排查大整治大执法隐患台帐统计表（二）");
			// Any level other than 1 is labelled as the town summary, and the changeView button
			// names the other level, which one click switches to.
			if(isShowNowLevel==1)
			{
				textView2.setText("（部门汇总）");
				changeView.setText("查看镇街汇总");
			}
			else
			{
				textView2.setText("（镇街汇总）");
				changeView.setText("查看部门汇总");
			}
		}else{
			textView1.setText(year2MonthShow+"一般隐患台帐统计表（三）");
			if(isShowNowLevel==1)
			{
				textView2.setText("（部门汇总）");
				changeView.setText("查看镇街汇总");
			}
			else
			{
				textView2.setText("（镇街汇总）");
				changeView.setText("查看部门汇总");
			}
		}
	}
	
	//改变showContent的头
	private void doChangShowContentTitle(){
		// Shows exactly one of the five header views. The tab-0 branch leaves remarkLayout alone,
		// because doShowContentViewTitle sets it after loading based on the level.
		if(ruleType==0){
			tjfx_tab0_title_view.setVisibility(View.VISIBLE);
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
			changeView.setVisibility(View.GONE);
		}else if(ruleType==1){
			tjfx_tab0_title_view.setVisibility(View.GONE);
			tjfx_tab1_title_view.setVisibility(View.VISIBLE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
			changeView.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
		}else if(ruleType==2){
			tjfx_tab0_title_view.setVisibility(View.GONE);
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.VISIBLE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
			changeView.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
		}
		else if(ruleType==3){
			tjfx_tab0_title_view.setVisibility(View.GONE);
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.VISIBLE);
			tjfx_tab4_title_view.setVisibility(View.GONE);
			changeView.setVisibility(View.VISIBLE);
			remarkLayout.setVisibility(View.GONE);
		}
		else{
			tjfx_tab0_title_view.setVisibility(View.GONE);
			tjfx_tab1_title_view.setVisibility(View.GONE);
			tjfx_tab2_title_view.setVisibility(View.GONE);
			tjfx_tab3_title_view.setVisibility(View.GONE);
			tjfx_tab4_title_view.setVisibility(View.VISIBLE);
			changeView.setVisibility(View.VISIBLE);
			remarkLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The backslash key is handled the same way as back.
		if(keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_BACKSLASH)
		{
			// Mirrors the title bar's left button. Tabs 3 and 4 close from any drilled level, while
			// other tabs return to level 0 and stay open.
			if(isShowNowLevel>0)
			{
				if(ruleType==3||ruleType==4)
				{
					ShowSecurityTjfxMainTabActivity.this.finish();
				}
				else
				{
					isShowNowLevel=0;
					loadDataReflush();
					return true;
				}
			}
			else
			{
				ShowSecurityTjfxMainTabActivity.this.finish();
			}
			// Every back-key branch consumes the event, so the default back handling never runs
			// for these keys.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
