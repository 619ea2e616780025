/*
 * Shows a two-mode form for adding or viewing one work-statistics record, either table one or
 * table two, chosen by intent extras. onCreate binds only the chosen table's widgets in initView,
 * then addEvent fills the month and week defaults, wires the pickers and either loads a passed
 * entry or marks the record as new with id "0". Pickers and background saves report back through
 * the single mHandler, which updates yearMonth and weekInfo or closes the screen. The isShowTabl
 * and isCanOperator flags are read throughout, so every tab-specific widget access must stay
 * behind an isShowTabl check.
 */
package cn.brirador.securityli.tjfx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：工作统计信息添加和详情
 */
public class ShowSecurityTjfxTabAdd2DetailsActivity extends Activity {

	/**
	 * Held as a field so that anonymous listeners and the handler can pass the activity to
	 * dialogs.
	 */
	private Context context=ShowSecurityTjfxTabAdd2DetailsActivity.this;
	//单位名称，统计年月，统计周
	private TextView unitTextView,dateTextView,weekOfMonthTextView;
	
	//tab 1
	private boolean isShowDetails=false,isShowTabl=true,isCanOperator=true;//判断是否是详情，是否是第一个表格，输入框是否可以使用
	/**
	 * Only the table one fields are bound, and only when isShowTabl is true; otherwise they stay
	 * null.
	 */
	private EditText jhjcqyEditText,sjjcqyEditText,fxwtEditText,xdzgzlEditText,
	fkEditText,zltctyEditText,dxxkzEditText,
	gbEditText,xzjlEditText,xscfEditText,zfcfEditText,zgtsEditText,zdyhtsET,zdzgtsEditText;
	
	//tab 2 
	//企业总数,排查隐患总数,整改条数,整改率,重大隐患条数,重大隐患整改条数,重大隐患整改率
	private TextView pcyhzglTextView,zdyhzglTextView;
	/**
	 * Only the table two fields are bound, and only when isShowTabl is false.
	 */
	private EditText qyzsEditText,pcyhzsEditText,pcyhzgtsEditText,zdyhtsEditText,zdyhzgtsEditText;
	
	private String orgNameStr,yearMonth,weekInfo;//单位，月份，周信息
	/**
	 * id_2 is "0" for a new record and the entry's id in details mode; it is sent unchanged to the
	 * save call.
	 */
	private String id_2,orgIdStr;
	//tab 1
	private String jhjcqy,sjjcqy,fxwt,xdzgzl,fk,zltcty,zkhzdxxkz,gb,xzjl,xsjl,zfcf,zgts,zdyhts,zdzgts;
	//tab 2
	//企业总数,排查隐患总数,整改条数,整改率,重大隐患条数,重大隐患整改条数,重大隐患整改率
	private String qyzs,pcyhzs,zgl,zdzgl;
	//布局
	private View tjfx_tab1_view,tjfx_tab2_view;
	
	/**
	 * Filled in addEvent; message 11 looks up the picked index here, so it must be set before any
	 * month dialog opens.
	 */
	private ArrayList<TypeEntry> dateList;//月份列表
	
	/**
	 * Rebuilt in place by weekOfMonthInfo, so the week dialog and message 12 always index the
	 * current month's weeks.
	 */
	private List<TypeEntry> weekList=new ArrayList<TypeEntry>();//周列表
	
	private ChoiceTypeDialog yhdialog=null;//年月选择框
	private ChoiceTypeDialog weekdialog=null;//周选择框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_tjfx_tabadd2details_view);
		initView();
		addEvent();
	}
	
	private void initView() {
		// Both extras default to false, so a caller that passes neither opens an add form for
		// table two.
		isShowDetails=getIntent().getBooleanExtra("FLAG_CHOICE_IS_SHOW_DETAIL", false);
		isShowTabl=getIntent().getBooleanExtra("FLAG_CHOICE_TAB1_TAG", false);
		TitleBarInitHelper titleBarInitHelper=new TitleBarInitHelper(this);
		
		if (isShowTabl) {
			titleBarInitHelper.setTitleBarStyle("工作统计表（一）", true, true);
		}else {
			titleBarInitHelper.setTitleBarStyle("工作统计表（二）", true, true);
		}
		if (isShowDetails) {
			titleBarInitHelper.setTitleBarRight("编辑", 0);
		}else {
			titleBarInitHelper.setTitleBarRight("保存", 0);
		}
		titleBarInitHelper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper titleHelper, View v) {
				if(isCanOperator){
					ToastUtils.doSureDialog(context, "是否放弃本次编辑的数据？", "放弃保存","取消", mHandler,100);
				}else {
					finish();
				}
			}

			@Override
			public void onRightClick(TitleBarInitHelper titleHelper, View v) {
				super.onRightClick(titleHelper, v);
				if (isShowDetails) {
					ToastUtils.doColsedDialog(context, "提示", "权限不够，不能在移动端进行数据修改！请联系指挥中心进行统计数据修改！");
				}else {
					doSavaEvent();//保存
				}
			}
		});
		// The unit name and id come from shared preferences; in details mode doShowDetailsContent
		// replaces both with the entry's values.
		orgNameStr=titleBarInitHelper.getSharedPreferences().getString("Security_OrgName", "");
		orgIdStr=titleBarInitHelper.getSharedPreferences().getString("Security_OrgId", "");
		
		unitTextView=(TextView) findViewById(R.id.unitTextView);
		unitTextView.setText(orgNameStr);
		
		dateTextView=(TextView) findViewById(R.id.dateTextView);
		weekOfMonthTextView=(TextView) findViewById(R.id.weekOfMonthTV);
		
		tjfx_tab1_view=findViewById(R.id.tjfx_tab1_view);
		tjfx_tab2_view=findViewById(R.id.tjfx_tab2_view);
		
		// Views of the hidden table are never looked up, which is why later code repeats this
		// isShowTabl branch before touching any field.
		if (isShowTabl) {//显示对应的页面
			tjfx_tab1_view.setVisibility(View.VISIBLE);
			tjfx_tab2_view.setVisibility(View.GONE);
			
			weekOfMonthTextView.setVisibility(View.VISIBLE);
			
			jhjcqyEditText=(EditText) findViewById(R.id.jhjcqyEditText);
			sjjcqyEditText=(EditText) findViewById(R.id.sjjcqyEditText);
			fxwtEditText=(EditText) findViewById(R.id.fxwtEditText);
			xdzgzlEditText=(EditText) findViewById(R.id.xdzgzlEditText);
			zgtsEditText=(EditText) findViewById(R.id.zgtsEditText);
			zdyhtsET=(EditText) findViewById(R.id.zdyhtsET);
			zdzgtsEditText=(EditText) findViewById(R.id.zdzgtsEditText);
			
			fkEditText=(EditText) findViewById(R.id.fkEditText);
			zltctyEditText=(EditText) findViewById(R.id.zltctyEditText);
			dxxkzEditText=(EditText) findViewById(R.id.dxxkzEditText);
		
			gbEditText=(EditText) findViewById(R.id.gbEditText);
			xzjlEditText=(EditText) findViewById(R.id.xzjlEditText);
			xscfEditText=(EditText) findViewById(R.id.xscfEditText);
			zfcfEditText=(EditText) findViewById(R.id.zfcfEditText);
		}else {
			tjfx_tab1_view.setVisibility(View.GONE);
			tjfx_tab2_view.setVisibility(View.VISIBLE);
			
			weekOfMonthTextView.setVisibility(View.GONE);

			qyzsEditText=(EditText) findViewById(R.id.qyzsEditText);
			pcyhzsEditText=(EditText) findViewById(R.id.pcyhzsEditText);
			pcyhzgtsEditText=(EditText) findViewById(R.id.pcyhzgtsEditText);
			zdyhtsEditText=(EditText) findViewById(R.id.zdyhtsEditText);
			zdyhzgtsEditText=(EditText) findViewById(R.id.zdyhzgtsEditText);
			
			pcyhzglTextView=(TextView) findViewById(R.id.pcyhzglTextView);
			zdyhzglTextView=(TextView) findViewById(R.id.zdyhzglTextView);
		}
	}

	private void addEvent() {
		dateList=FlagHelpor.getChoiceYear2Month();//获取月份列表
		Calendar calendar=Calendar.getInstance();//获取日历
		int year=calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; yearMonth keeps the month unpadded, for
		// example month 3 gives year plus "-3".
		int month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		System.out.println("--------------"+day);
		//根据月份信息设置
		yearMonth=year+"-"+month;
		dateTextView.setText(year+"年"+month+"月");
		// The hint holds the submit form of the month while the visible text holds the display
		// form.
		dateTextView.setHint(yearMonth);
		// Weeks are only listed for table one; table two has no week picker and keeps
		// weekOfMonthTextView hidden.
		if (isShowTabl) {
			weekOfMonthInfo(year,month,day);
		}
		dateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowDetails) {
					ToastUtils.doColsedDialog(context, "提示", "修改数据时，不能修改统计数据的年月！");
				}else {
					// Each dialog is created once and reused; its result returns through mHandler
					// with code 11 for month or 12 for week.
					if (yhdialog==null) {
						yhdialog=new ChoiceTypeDialog(context, mHandler,11);
					}
					yhdialog.showDialog("请选择统计的月份", dateTextView, dateList);
				}
			}
		});
		weekOfMonthTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isShowDetails) {
					ToastUtils.doColsedDialog(context, "提示", "修改数据时，不能修改统计数据的日期！");
				}else {
					if (weekdialog==null) {
						weekdialog=new ChoiceTypeDialog(context, mHandler,12);
					}
					weekdialog.showDialog("请选择统计的周", weekOfMonthTextView, weekList);
				}
			}
		});
		
		// Must run after initView because it uses table two views, which exist only when
		// isShowTabl is false.
		doShowTab2EventControl();//控制tab2事件
		
		// New records are editable and details are read-only; this also sets isCanOperator, which
		// decides whether leaving asks for confirmation.
		doShowDetailsCanOpertor(isShowDetails?false:true);//控制输入框是否可以输入
		
		if(isShowDetails){//如果是显示详情，就显示信息
			ShowDfzwBasicEntry entry=(ShowDfzwBasicEntry) getIntent().getSerializableExtra("FLAG_SHOW_DETAILS_ENTRY");
			doShowDetailsContent(entry);
		}else {
			// A new record is saved with id "0".
			id_2="0";
		}
	}
	
	/**
	 * 描述：根据年月信息，计算出每周之间的时间段
	 * @param year
	 * @param month
	 * @param day
	 */
	private void weekOfMonthInfo(int year,int month,int day){
		// Cleared first so picking another month replaces the old weeks instead of appending to
		// them.
		weekList.clear();
		List<String[]> weeksOfMonth=FlagHelpor.getWeeksOfMonth(year, month, "-");
		for (int i = 0; i < weeksOfMonth.size(); i++) {
			String[] week_str=weeksOfMonth.get(i);
			String str=Arrays.toString(week_str);
			WALog.e("=====", str);
			// weekInfo holds the label of the week shown by default, the one holding the day or
			// else the first, until a week is picked (message 12). Each week array needs at least
			// 7 entries, because
			// index 0 and index 6 give its first and last day.
			String label="第"+(i+1)+"周("+week_str[0]+"到"+week_str[6]+")";
			weekList.add(new TypeEntry(i+"",label, ""));
			
			//设置默认显示的周信息
			if(i==0||str.contains(year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day))){
				weekInfo=label;
				weekOfMonthTextView.setText(weekInfo);
			}
		}
	}
	
	/**
	 * 功能描述：控制tab2事件
	 */
	private void doShowTab2EventControl(){
		if (!isShowTabl) {//控制失去焦点事件
			// Rates are recomputed when one of the four count fields loses focus, not on every
			// keystroke.
			pcyhzsEditText.setOnFocusChangeListener(focusChangeListener);
			pcyhzgtsEditText.setOnFocusChangeListener(focusChangeListener);
			zdyhtsEditText.setOnFocusChangeListener(focusChangeListener);
			zdyhzgtsEditText.setOnFocusChangeListener(focusChangeListener);
			
			// Tapping a rate text also recomputes it, in case focus never left the last edited
			// field.
			pcyhzglTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doComputePcyhzgl();
				}
			});
			zdyhzglTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doComputeZdyhzgl();
				}
			});
		}
	}
	//控制页面只在失去焦点时才计算整改率
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				// The two hidden-danger count fields update the first rate; the two major
				// hidden-danger fields fall to the else branch and update the second.
				if (v.getId()==R.id.pcyhzgtsEditText||v.getId()==R.id.pcyhzsEditText) {
					doComputePcyhzgl();
				}else {
					doComputeZdyhzgl();
				}
			}
		}
	};
	
	/**
	 * 功能描述：计算排查隐患整改率
	 */
	private void doComputePcyhzgl(){
		// Stores into the shared pcyhzs and zgts fields that doSavaEvent also writes, and since
		// empty input reads as "0", it is treated as zero.
		pcyhzs=getEditTextStr(pcyhzsEditText);
		zgts=getEditTextStr(pcyhzgtsEditText);
		
		// With a total of "0" the rate text is left unchanged rather than computed.
		if (!pcyhzs.equals("0")) {
			String precent=FlagHelpor.getPrecent(pcyhzs, zgts);
			pcyhzglTextView.setText(precent+"%");
		}
	}
	/**
	 * 功能描述：计算重大隐患整改率
	 */
	private void doComputeZdyhzgl(){
		zdyhts=getEditTextStr(zdyhtsEditText);
		zdzgts=getEditTextStr(zdyhzgtsEditText);
		
		// Same rule as the first rate: a total of "0" skips the computation and keeps the old
		// text.
		if (!zdyhts.equals("0")) {
			String precent=FlagHelpor.getPrecent(zdyhts, zdzgts);
			zdyhzglTextView.setText(precent+"%");
		}
	}
	
	/**
	 * Shown when a save starts and dismissed by mHandler on message 0 or -1.
	 */
	private ProgressDialog pDialog=null;
		
	/**
	 * 保存事件
	 */
	private void doSavaEvent(){
		
		// Every value is read here on the UI thread, so the worker thread below only passes
		// strings and touches no views.
		if (isShowTabl) {
			jhjcqy=getEditTextStr(jhjcqyEditText);
			sjjcqy=getEditTextStr(sjjcqyEditText);
			fxwt=getEditTextStr(fxwtEditText);
			xdzgzl=getEditTextStr(xdzgzlEditText);
			
			fk=getEditTextStr(fkEditText);
			zltcty=getEditTextStr(zltctyEditText);
			zkhzdxxkz=getEditTextStr(dxxkzEditText);
			
			gb=getEditTextStr(gbEditText);
			xzjl=getEditTextStr(xzjlEditText);
			xsjl=getEditTextStr(xscfEditText);
			zfcf=getEditTextStr(zfcfEditText);
			zgts=getEditTextStr(zgtsEditText);
			zdyhts=getEditTextStr(zdyhtsET);
			zdzgts=getEditTextStr(zdzgtsEditText);
			
		}else {
			qyzs=getEditTextStr(qyzsEditText);
			pcyhzs=getEditTextStr(pcyhzsEditText);
			zgts=getEditTextStr(pcyhzgtsEditText);
			// Unlike the display methods, the rates to submit are computed with no check on a "0"
			// total.
			zgl=FlagHelpor.getPrecent(pcyhzs, zgts);
			
			zdyhts=getEditTextStr(zdyhtsEditText);
			zdzgts=getEditTextStr(zdyhzgtsEditText);
			zdzgl=FlagHelpor.getPrecent(zdyhts, zdzgts);
		}
		
		// The dialog blocks the form until mHandler receives the save result.
		pDialog=ProgressDialog.show(context, "", "数据提交中，请等待...");
		new Thread(){
			public void run() {
				// The save runs off the UI thread and reports through mHandler: 0 on success, -1
				// with a message in msg.obj on failure.
				if (isShowTabl) {
					// weekInfo.substring(1, 2) takes one character after the first, so a label
					// such as 第3周(...) yields "3" as the week number.
					SecurityDataHelper.getInstance().doSaveTjfxTab1(mHandler, id_2, orgIdStr,yearMonth, 
							jhjcqy, sjjcqy, fxwt, xdzgzl, fk, zltcty, zkhzdxxkz, gb, 
							xzjl, xsjl, zfcf, zgts, zdyhts, zdzgts,weekInfo.substring(1, 2),weekInfo);
				}else {
					SecurityDataHelper.getInstance().doSaveTjfxTab2(mHandler, id_2, orgIdStr, yearMonth,
							qyzs, pcyhzs, zgts, zgl, zdyhts, zdzgts, zdzgl);
				}
			};
		}.start();
	}
	
	/**
	 * 描述：显示详情信息
	 * @param entry
	 */
	private void doShowDetailsContent(ShowDfzwBasicEntry entry){
		// A null entry leaves the screen as built by addEvent, with id_2 still unset.
		if (entry!=null) {
			id_2=entry.getItem1();
			orgIdStr=entry.getItem2();
			unitTextView.setText(entry.getItem3());//单位
			dateTextView.setText(entry.getItem4()+"年"+entry.getItem5()+"月");//年月
			// Rebuilt from the entry so a later save submits the stored month rather than the
			// current one.
			yearMonth=entry.getItem4()+"-"+entry.getItem5();
			dateTextView.setHint(yearMonth);//年月提交格式
			// item22 holds the week label for both tables, though table two keeps the week view
			// hidden.
			weekInfo=entry.getItem22();
			weekOfMonthTextView.setText(weekInfo);
			
			if (isShowTabl) {
				jhjcqyEditText.setText(entry.getItem6());
				sjjcqyEditText.setText(entry.getItem7());
				fxwtEditText.setText(entry.getItem8());
				xdzgzlEditText.setText(entry.getItem9());
				fkEditText.setText(entry.getItem10());
				zltctyEditText.setText(entry.getItem11());
				dxxkzEditText.setText(entry.getItem12());
				gbEditText.setText(entry.getItem13());
				xzjlEditText.setText(entry.getItem14());
				xscfEditText.setText(entry.getItem15());
				zfcfEditText.setText(entry.getItem17());
				zgtsEditText.setText(entry.getItem18());//整改条数
				zdyhtsET.setText(entry.getItem19());//重大隐患条数
				zdzgtsEditText.setText(entry.getItem20());//重大整改条数
			}else {
				qyzsEditText.setText(entry.getItem6());//企业总数
				pcyhzsEditText.setText(entry.getItem7());//排查隐患总数
				pcyhzgtsEditText.setText(entry.getItem8());//整改条数
				
				// Table two shows the stored rates as given, with "%" appended, instead of
				// recomputing them.
				String pczglStr=entry.getItem9();
				pcyhzglTextView.setText(pczglStr+"%");//整改率
				
				zdyhtsEditText.setText(entry.getItem10());//重大隐患条数
				zdyhzgtsEditText.setText(entry.getItem11());//重大整改隐患条数
				
				String zdzglStr=entry.getItem12();
				zdyhzglTextView.setText(zdzglStr+"%");//重大整改率	
			}
		}
	}
	
	/**
	 * 描述：控制是否可以修改
	 * @param isCanOperator
	 */
	private void doShowDetailsCanOpertor(boolean isCanOperator){
		// Stored for onLeftClick and onKeyDown, which ask before leaving only while the form is
		// editable.
		this.isCanOperator=isCanOperator;
		if (isCanOperator) {
			dateTextView.setEnabled(true);
			weekOfMonthTextView.setEnabled(true);
			if (isShowTabl) {
				jhjcqyEditText.setEnabled(true);
				sjjcqyEditText.setEnabled(true);
				fxwtEditText.setEnabled(true);
				xdzgzlEditText.setEnabled(true);
				fkEditText.setEnabled(true);
				zltctyEditText.setEnabled(true);
				dxxkzEditText.setEnabled(true);
				gbEditText.setEnabled(true);
				xzjlEditText.setEnabled(true);
				xscfEditText.setEnabled(true);
				zfcfEditText.setEnabled(true);
				//整改条数，重大隐患条数，重大整改条数
				zgtsEditText.setEnabled(true);
				zdyhtsET.setEnabled(true);
				zdzgtsEditText.setEnabled(true);
			}else {
				//企业总数，排查隐患条数，隐患整改条数，重大隐患条数，重大整改隐患条数
				qyzsEditText.setEnabled(true);
				pcyhzsEditText.setEnabled(true);
				pcyhzgtsEditText.setEnabled(true);
				zdyhtsEditText.setEnabled(true);
				zdyhzgtsEditText.setEnabled(true);
				//整改率，重大整改率
				pcyhzglTextView.setEnabled(true);
				zdyhzglTextView.setEnabled(true);
			}
		}else {
			dateTextView.setEnabled(false);
			weekOfMonthTextView.setEnabled(false);
			if (isShowTabl) {
				jhjcqyEditText.setEnabled(false);
				sjjcqyEditText.setEnabled(false);
				fxwtEditText.setEnabled(false);
				xdzgzlEditText.setEnabled(false);
				fkEditText.setEnabled(false);
				zltctyEditText.setEnabled(false);
				dxxkzEditText.setEnabled(false);
				gbEditText.setEnabled(false);
				xzjlEditText.setEnabled(false);
				xscfEditText.setEnabled(false);
				zfcfEditText.setEnabled(false);
				//整改条数，重大隐患条数，重大整改条数
				zgtsEditText.setEnabled(false);
				zdyhtsET.setEnabled(false);
				zdzgtsEditText.setEnabled(false);
			}else {
				//企业总数，排查隐患条数，隐患整改条数，重大隐患条数，重大整改隐患条数
				qyzsEditText.setEnabled(false);
				pcyhzsEditText.setEnabled(false);
				pcyhzgtsEditText.setEnabled(false);
				zdyhtsEditText.setEnabled(false);
				zdyhzgtsEditText.setEnabled(false);
				//整改率，重大整改率
				pcyhzglTextView.setEnabled(false);
				zdyhzglTextView.setEnabled(false);
			}
		}
	}

	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// 100 is the code handed to the abandon-edit confirmation dialog, and it closes the
			// screen.
			if (msg.what==100) {//退出界面
				finish();
			}else if(msg.what==-100){
				//不处理
			}else if(msg.what==0){//提交成功
				// The progress dialog is dismissed before the result dialog, which gets mHandler
				// so its closing can report back.
				pDialog.dismiss();
				if (isShowDetails) {
					ToastUtils.doColsedDialog(context, "提示", "数据修改成功！",mHandler);
				}else {
					ToastUtils.doColsedDialog(context, "提示", "数据添加成功！",mHandler);
				}
			}else if(msg.what==-200){
				// -200 closes the screen.
				finish();
			}else if(msg.what==-1){//提交失败
				pDialog.dismiss();
				// The failure text is read from msg.obj, so a -1 message must carry a non-null
				// object.
				ToastUtils.doColsedDialog(context, "提示", msg.obj.toString());
			}else if (msg.what==11) {
				//选择月份
				int yhindex=(Integer) msg.obj;
				yearMonth=dateList.get(yhindex).getId();
				int year=Integer.valueOf(yearMonth.substring(0,yearMonth.indexOf("-")));
				int month=Integer.valueOf(yearMonth.substring(yearMonth.indexOf("-")+1,yearMonth.length()));
				
				dateTextView.setHint(yearMonth);
				if (isShowTabl) {
					// Day 1 is passed, so after a month change the default week is the one
					// containing the first day of that month.
					weekOfMonthInfo(year,month,1);
				}
			}else if (msg.what==12) {
				int index=(Integer) msg.obj;
				// The week index points into weekList as last rebuilt, and the picked label then
				// goes to the save call.
				weekInfo=weekList.get(index).getName();
				weekOfMonthTextView.setText(weekInfo);
			}
		};
	};
	
	/**
	 * Empty input turns into "0", so every count sent and every rate check sees "0" instead of an
	 * empty string.
	 */
	private String getEditTextStr(EditText editText){
		String str=editText.getText().toString();
		if(StringUtils.empty(str)){
			str="0";
		}else {
			str=str.trim();
		}
		return str;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		// BACK, BACKSLASH and HOME keys are all handled like the title bar's left button.
		if(keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_BACKSLASH||keyCode==KeyEvent.KEYCODE_HOME){
			if(isCanOperator){
				ToastUtils.doSureDialog(context, "是否放弃本次编辑的数据？", "放弃保存","取消", mHandler,100);
			}else {
				finish();
			}
			// Returning true consumes the key, so the default back behavior never runs and only
			// finish or the dialog's code 100 closes the screen.
			onKeyDown=true;
		}else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}
}
