/*
 * Shows the logged-in person's basic resume details, and collects them when no resume exists yet.
 * On start, the name and ID-card number are read from shared preferences, and sex and birthday are
 * derived from that ID number. A background thread then fetches any saved record through
 * QzygDataHelper and reports back to the UI thread as Handler messages keyed by msg.what. Each
 * picker field, tapped while isadd is true, loads a dictionary list on another thread and opens a
 * list dialog that stores the chosen id in one of the typeNid fields. The title-bar action
 * validates the required values and submits them all through addResumeBase.
 */
package cn.brirador.mwsa.ygqz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsadapter.TypeAdapter;
import cn.brirador.mwsentry.JlJbxx;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ChoiceHierarchyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on members inherited from ShowModelQzygActivity: the preferences object shared, the
 * title-bar helpers, setUI for the load state, and the onProgressClick and goSetting callbacks.
 */
public class QzygJbxxActivity extends ShowModelQzygActivity {

	private Context context=this;
	/**
	 * True while the record may still be edited. Every click branch checks it, so once a loaded
	 * record carries a resume id and this turns false, the pickers stop responding. It starts
	 * true, so pickers work even before the first load returns.
	 */
	private boolean isadd=true;
	private EditText nameet,sfzet,sexet,birthet,hjszdet,xjdet,sxzyet,mzet,
	rylbet,jkzket,hjlbet,hyzket,zzmmet,whcdet,zyjszcet,gzdjet,zyjngzet,
	zznxet,wyzlet,wyspet,jsjet,sget,tzet,zslet,yslet,phoneet,qtphoneet,
	emailet,qqet,gzjyet,zyzset,yynlet,zwmset;
	private ProgressDialog pdialog;
	private TypeAdapter adapter2;
	private IDCardUtils idCardUtils;
	private String personid;//登陆人员编码
	private String realname;//登陆人员姓名
	private String sfz;//身份证
	private String borndate;//出生日期
	private List<TypeEntry> types;
	/**
	 * sexid is derived from the ID card in initUI. bornplaceid and addressid are filled from the
	 * loaded record, or by the handler's cases 3 and 4 when an area is chosen.
	 */
	private String sexid,addressid,bornplaceid;//性别与地址
	/**
	 * Picker type N (0 to 13) writes its id into type(N+1)id, and picker type 14 writes into
	 * sxzyid. For example, type 8 (gzdjet) fills type9id. The handler's case 0 preloads the same
	 * fields from the record.
	 */
	private String type1id,type2id,type3id,type4id,type5id,type6id,type7id,type8id,
	type9id,type10id,type11id,type12id,type13id,type14id,sxzyid;//所对应的枚举此段
	/**
	 * These plain-text values come from the record in handler case 0 and are re-read from their
	 * EditTexts by isOK just before submitting.
	 */
	private String sg;
	private String tz;
	private String slz;
	private String sly;
	private String qtlxfs;
	private String qqhm;
	private String lxdh;
	private String dzyj;
	private String gzjy;
	private String zyzs;
	private String yynl;
	private String zwms;
	
	/**
	 * Written by the loader thread before message 0 is posted; the handler reads this field rather
	 * than msg.obj.
	 */
	private JlJbxx basicInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_jbxx_layout);
		// The title bar starts without its action button; handler case 0 turns it on, labelled
		// "提交", only when the record is editable.
		doSetTitleBar(true, "基本信息", false);
		
		//初始化组件
		initUI();
		//动态添加事件
		addEvent();
	}
	/**
	 * Missing preference keys give empty strings, so an empty personid or sfz is passed on
	 * unchanged to the request and the ID-card helpers.
	 */
	private void initUI(){
		idCardUtils=new IDCardUtils();
		
		personid=shared.getString("USER_ID_YGQZ", "");
		
		
		nameet=(EditText) findViewById(R.id.jbxx_name);
		
		realname=shared.getString("USER_NAME_YGQZ", "");
		nameet.setText(realname);
		sfz=shared.getString("USER_SFZ_YGQZ", "");
		// The sex and birthday shown are computed from the ID number, not loaded from the server.
		String sex=idCardUtils.getSex(sfz);
		String birthday=idCardUtils.getBirthday(sfz);
		borndate=birthday;
		sfzet=(EditText) findViewById(R.id.jbxx_sfz);
		sexet=(EditText) findViewById(R.id.jbxx_sex);
		sfzet.setText(sfz);

		// Only "0" from getSex maps to 女 with sexid "2". Any other result, including whatever an
		// empty ID number yields, falls to 男 with sexid "1".
		if("0".equals(sex)){
			sexet.setText("女");
			sexid="2";
		}else{
			
			sexet.setText("男");
			sexid="1";
		}
		birthet=(EditText) findViewById(R.id.jbxx_birthday);
		birthet.setText(birthday);
		hjszdet=(EditText) findViewById(R.id.jbxx_hjszd);
		xjdet=(EditText) findViewById(R.id.jbxx_xjzd);
		sxzyet=(EditText) findViewById(R.id.jbxx_sxzy);
		mzet=(EditText) findViewById(R.id.jbxx_mz);
		rylbet=(EditText) findViewById(R.id.jbxx_rylb);
		jkzket=(EditText) findViewById(R.id.jbxx_jkzk);
		hjlbet=(EditText) findViewById(R.id.jbxx_hjlb);
		hyzket=(EditText) findViewById(R.id.jbxx_hyzk);
		zzmmet=(EditText) findViewById(R.id.jbxx_zzmm);
		whcdet=(EditText) findViewById(R.id.jbxx_whcd);
		zyjszcet=(EditText) findViewById(R.id.jbxx_zyzc);
		gzdjet=(EditText) findViewById(R.id.jbxx_gzdj);
		zyjngzet=(EditText) findViewById(R.id.jbxx_jngz);
		zznxet=(EditText) findViewById(R.id.jbxx_gznx);
		wyzlet=(EditText) findViewById(R.id.jbxx_wyzl);
		wyspet=(EditText) findViewById(R.id.jbxx_wysp);
		jsjet=(EditText) findViewById(R.id.jbxx_jsjsp);
		sget=(EditText) findViewById(R.id.jbxx_sg);
		tzet=(EditText) findViewById(R.id.jbxx_tz);
		zslet=(EditText) findViewById(R.id.jbxx_zsl);
		yslet=(EditText) findViewById(R.id.jbxx_ysl);
		phoneet=(EditText) findViewById(R.id.jbxx_phone);
		qtphoneet=(EditText) findViewById(R.id.jbxx_qtphone);
		emailet=(EditText) findViewById(R.id.jbxx_email);
		qqet=(EditText) findViewById(R.id.jbxx_qq);
		gzjyet=(EditText) findViewById(R.id.jbxx_gzjy);
		zyzset=(EditText) findViewById(R.id.jbxx_zyzs);
		yynlet=(EditText) findViewById(R.id.jbxx_yynl);
		zwmset=(EditText) findViewById(R.id.jbxx_zwms);
		
	}
	/**
	 * 添加事件
	 */
	private void addEvent() {
		
		// Only the picker fields get this listener; the free-text fields such as height and phone
		// are typed into directly.
		sxzyet.setOnClickListener(clickListener);
		hjszdet.setOnClickListener(clickListener);
		xjdet.setOnClickListener(clickListener);
		mzet.setOnClickListener(clickListener);
		rylbet.setOnClickListener(clickListener);
		jkzket.setOnClickListener(clickListener);
		hjlbet.setOnClickListener(clickListener);
		hyzket.setOnClickListener(clickListener);
		zzmmet.setOnClickListener(clickListener);
		whcdet.setOnClickListener(clickListener);
		zyjszcet.setOnClickListener(clickListener);
		gzdjet.setOnClickListener(clickListener);
		zyjngzet.setOnClickListener(clickListener);
		zznxet.setOnClickListener(clickListener);
		wyzlet.setOnClickListener(clickListener);
		wyspet.setOnClickListener(clickListener);
		jsjet.setOnClickListener(clickListener);
		//加载数据
		setUI(0, "");
		loadData();
	}
	/**
	 * 加载数据
	 */
	private void loadData() {
		
		// Runs the network call off the UI thread. A code of "1" posts message 0; any other code
		// posts 21 with the server's message plus a maintenance note; an exception posts 21 asking
		// the user to tap to retry.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					//2:XML数据请求参数
					String xml=QzygDataHelper.getResumeBase("", personid, "","");
					//解析数据
					Result r=QzygDataHelper.parseResumeBase(xml);					 
					//判断
					if("1".equals(r.getCode())){
						// Assigned on the worker thread, so the handler must only read it after
						// receiving message 0.
						basicInfo=(JlJbxx) r.getObject();
						Message m=new Message();
						m.what=0;
						m.obj=basicInfo;//传递基本信息
						handler.sendMessage(m);
					}else{
						Message m=new Message();
						m.what=21;
						m.obj=r.getMsg()+"\n正在维护中,请稍后再试!";
						handler.sendMessage(m);
					}
				}catch(Exception e){
					e.printStackTrace();
					Message m=new Message();
					m.what=21;
					m.obj="请点击重试";
					handler.sendMessage(m);
				}
			}
			
		}).start();
	}
	
	/**
	 * Maps each picker view to a type number from 0 to 14. That number must match the dictionary
	 * chosen in showProgressDialog, the title chosen in handler case 10, and the field set in
	 * showtypeDialog.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.jbxx_mz){//民族
				if(isadd){
					showProgressDialog(0);
				}
			}else if(v.getId()==R.id.jbxx_rylb){//人员类别
				if(isadd){
					showProgressDialog(1);
				}
			}else if(v.getId()==R.id.jbxx_jkzk){//健康状况
				if(isadd){
					showProgressDialog(2);
				}
			}else if(v.getId()==R.id.jbxx_hjlb){//戶籍状况
				if(isadd){
					showProgressDialog(3);
				}
			}else if(v.getId()==R.id.jbxx_hyzk){//婚姻状况
				if(isadd){
					showProgressDialog(4);
				}
			}else if(v.getId()==R.id.jbxx_zzmm){//政治面貌
				if(isadd){
					showProgressDialog(5);
				}
			}else if(v.getId()==R.id.jbxx_whcd){//文化程度
				if(isadd){
					showProgressDialog(6);
				}
			}else if(v.getId()==R.id.jbxx_zyzc){//专业技术职称
				if(isadd){
					showProgressDialog(7);
				}
			}else if(v.getId()==R.id.jbxx_gzdj){//工种等级
				if(isadd){
					showProgressDialog(8);
				}
			}else if(v.getId()==R.id.jbxx_jngz){//技能工种
				if(isadd){
					showProgressDialog(9);
				}
			}else if(v.getId()==R.id.jbxx_gznx){//工种年限
				if(isadd){
					showProgressDialog(10);
				}
			}else if(v.getId()==R.id.jbxx_wyzl){//外语种类
				if(isadd){
					showProgressDialog(11);
				}
			}else if(v.getId()==R.id.jbxx_wysp){//外语水平
				if(isadd){
					showProgressDialog(12);
				}
			}else if(v.getId()==R.id.jbxx_jsjsp){//计算机水平
				if(isadd){
					showProgressDialog(13);
				}
			}else if(v.getId()==R.id.jbxx_hjszd){//户籍所在地
				if(isadd){
					// The dialog receives this activity's handler, and the handler treats what=3
					// as the chosen birthplace id, so this 3 and that case belong together.
					ChoiceHierarchyDialog choice=new ChoiceHierarchyDialog(context, handler, "DicAreaApp", "请选择所在地");
					choice.show(hjszdet, 3);
				}
			}else if(v.getId()==R.id.jbxx_xjzd){//现居住地
				if(isadd){
					ChoiceHierarchyDialog choice=new ChoiceHierarchyDialog(context, handler, "DicAreaApp", "请选择现居住地");
					// Likewise, 4 pairs with the handler case that stores addressid.
					choice.show(xjdet, 4);
				}
			}else if(v.getId()==R.id.jbxx_sxzy){
				if(isadd){
					showProgressDialog(14);
				}
			}
		}
	};
	
	/**
	 * Runs on the UI thread, so every view update and dialog dismissal from the worker threads
	 * goes through here.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0://显示数据
				if(basicInfo!=null){
					setUI(1, "");
					// An empty resume id means nothing has been saved yet, so the form stays
					// editable and gets a submit button.
					if(StringUtils.empty(basicInfo.getResumeid())){//可编辑
						isadd=true;
						doSetTitleBar(true, "基本信息", true);
						doSetTitleBarSettingImage(-1, "提交");
					}else{
						isadd=false;
						// A saved resume id is kept under "JL_RESUMEID_QZYG"; commit writes it
						// synchronously before the fields are filled.
						SharedPreferences.Editor editor=shared.edit();
						editor.putString("JL_RESUMEID_QZYG", basicInfo.getResumeid());
						editor.commit();
					}
					sg=basicInfo.getSg();//身高
					tz=basicInfo.getTz();//体重
					slz=basicInfo.getSlz();
					sly=basicInfo.getSly();
					qtlxfs=basicInfo.getQtlxfs();
					qqhm=basicInfo.getQqhm();
					lxdh=basicInfo.getLxdh();
					dzyj=basicInfo.getDzyj();
					gzjy=basicInfo.getGzjy();
					zyzs=basicInfo.getZyzs();
					yynl=basicInfo.getYynl();
					zwms=basicInfo.getZwms();
					
					bornplaceid=basicInfo.getBornplace();  //籍贯地编码   
					addressid=basicInfo.getAddress();      //现居住地
					
					type1id=basicInfo.getNation();         //民族  
					type2id=basicInfo.getRylb();           //人员类别
					type3id=basicInfo.getJkzk();           //健康程度
					type4id=basicInfo.getHjlb();           //户籍类别
					type5id=basicInfo.getHyzk();           //婚姻状况
					type6id=basicInfo.getZzmm();           //政治面貌

					type7id=basicInfo.getEducation();      //文化程度
					type8id=basicInfo.getZyjszc();         //专业技术职称
					// Note the crossing: vocationalskill goes to type10id (技能工种, picker 9) and
					// vocationalskilln to type9id (工种等级, picker 8), matching the picker mapping.
					type10id=basicInfo.getVocationalskill();   //技能工种
					type9id=basicInfo.getVocationalskilln(); //技能等级
					type11id=basicInfo.getGznx();             //工种年限
					 
					type12id=basicInfo.getWylzs();          //外语种类
					type13id=basicInfo.getYysp();           //外语水平
					type14id=basicInfo.getJsjsp();          //计算机水平
					sxzyid=basicInfo.getSxzy();             //所学专业
					

					//籍贯
					hjszdet.setText(basicInfo.getBornplaceName());
					xjdet.setText(basicInfo.getAddressName());
					sxzyet.setText(basicInfo.getSxzyName());
					mzet.setText(basicInfo.getNationName());
					rylbet.setText(basicInfo.getRylbName());
					jkzket.setText(basicInfo.getJkzkName());
					hjlbet.setText(basicInfo.getHjlbName());
					hyzket.setText(basicInfo.getHyzkName());
					zzmmet.setText(basicInfo.getZzmmName());
					whcdet.setText(basicInfo.getEducationName());
					zyjszcet.setText(basicInfo.getZyjszcName());
					
					gzdjet.setText(basicInfo.getVocationalskillnName());
					zyjngzet.setText(basicInfo.getVocationalskillName());
					zznxet.setText(basicInfo.getGznxName());
					
					wyzlet.setText(basicInfo.getWylzsName());
					wyspet.setText(basicInfo.getYyspName());
					jsjet.setText(basicInfo.getJsjspName());
					
					sget.setText(sg);
					tzet.setText(tz);
					zslet.setText(slz);
					yslet.setText(sly);
					phoneet.setText(lxdh);
					qtphoneet.setText(qtlxfs);
					emailet.setText(dzyj);
					qqet.setText(qqhm);
					gzjyet.setText(gzjy);
					zyzset.setText(zyzs);
					yynlet.setText(yynl);
					zwmset.setText(zwms);
					// Locks the free-text fields for a saved record; the picker fields are already
					// blocked by isadd.
					if(!isadd){
						sget.setEnabled(false);
						tzet.setEnabled(false);
						zslet.setEnabled(false);
						yslet.setEnabled(false);
						phoneet.setEnabled(false);
						qtphoneet.setEnabled(false);
						emailet.setEnabled(false);
						qqet.setEnabled(false);
						gzjyet.setEnabled(false);
						zyzset.setEnabled(false);
						yynlet.setEnabled(false);
						zwmset.setEnabled(false);
					}
				}else{
					// Reached when the server answered "1" but the parser produced no record
					// object.
					setUI(2, "请点击重试!");
				}
			
				break;
			case 1://提交成功
				// Success dismisses the submit dialog, broadcasts "QZYG_PERSON_JL" so listeners
				// can refresh, and closes this screen.
				pdialog.dismiss();
				Toast.makeText(context, "提交成功!", Toast.LENGTH_SHORT).show();
				
				//发送广播
				Intent intent=new Intent("QZYG_PERSON_JL");
				sendBroadcast(intent);
				finish();	

				break;
				
				
				
			case 3://所在地
				// The area dialog's chosen id arrives as msg.obj; only the id is stored here, and
				// the visible text is not set by this case.
				bornplaceid=(String) msg.obj;
				break;
				
				
			case 4://居住地
				addressid=(String) msg.obj;
				break;
				
				
			case 11://加载错误
				// Posted when a dictionary request throws, returns no result, or returns a code
				// other than "1".
				pdialog.dismiss();
				Toast.makeText(context, "数据加载失败,请重试!", Toast.LENGTH_SHORT).show();
				break;
			case 10://加载选择对话框
				// arg2 carries the picker type, and the list itself is in the shared types field
				// filled by the worker. A type outside 0 to 14 opens no dialog.
				int temptype=msg.arg2;
				pdialog.dismiss();
				if(temptype==0){
					showtypeDialog("请选择民族",types, mzet,temptype);
				}else if(temptype==1){
					showtypeDialog("请选择人员类别",types, rylbet,temptype);
				}else if(temptype==2){
					showtypeDialog("请选择健康状况",types, jkzket,temptype);
				}else if(temptype==3){
					showtypeDialog("请选择户籍类别",types, hjlbet,temptype);
				}else if(temptype==4){
					showtypeDialog("请选择婚姻状况",types, hyzket,temptype);
				}else if(temptype==5){
					showtypeDialog("请选择政治面貌",types, zzmmet,temptype);
				}else if(temptype==6){
					showtypeDialog("请选择文化程度",types, whcdet,temptype);
				}else if(temptype==7){
					showtypeDialog("请选择专业技术职称",types, zyjszcet,temptype);
				}else if(temptype==8){
					showtypeDialog("请选择工种等级",types, gzdjet,temptype);
				}else if(temptype==9){
					showtypeDialog("请选择职业技能工种",types, zyjngzet,temptype);
				}else if(temptype==10){
					showtypeDialog("请选择工作年限",types, zznxet,temptype);
				}else if(temptype==11){
					showtypeDialog("请选择外语种类",types, wyzlet,temptype);
				}else if(temptype==12){
					showtypeDialog("请选择外语水平",types, wyspet,temptype);
				}else if(temptype==13){
					showtypeDialog("请选择计算机水平",types, jsjet,temptype);
				}else if(temptype==14){
					showtypeDialog("请选择所学专业",types, sxzyet,temptype);
				}
				break;
			case -1://提交失败
				// Covers both a non-"1" server code and an exception during submit.
				pdialog.dismiss();
				Toast.makeText(context,"提交失败,请核对后再试!",Toast.LENGTH_SHORT).show();

				break;
			case 21://获取基本信息失败
				setUI(2, (String)msg.obj);

				break;
			default:break;
			}
			
		}
	};
	
	
	@Override
	protected void onProgressClick() {
		super.onProgressClick();
		setUI(0, "");
		loadData();
	}
	/**
	 * The non-cancelable dialog blocks further taps until the handler dismisses it through case 10
	 * or 11. Each type selects one dictionary name; only the household-category list passes "0" as
	 * the second argument.
	 */
	private void showProgressDialog(final int type){
		pdialog=new ProgressDialog(context,R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage("正在加载数据,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reset to an empty list first, so the value left by a previous picker is replaced
				// even if the request fails.
				types=new ArrayList<TypeEntry>();
				Result result=null;
				try{
					if(type==0){//民族
						String xml=QzygDataHelper.getDic("DicNation", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==1){//人员类别
						String xml=QzygDataHelper.getDic("DicOprType", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==2){//健康状况
						String xml=QzygDataHelper.getDic("DicJkzk", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==3){//戶籍类别
						String xml=QzygDataHelper.getDic("DicHjlb", "0");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==4){//婚姻状况
						String xml=QzygDataHelper.getDic("DicHyzk", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==5){//政治面貌
						String xml=QzygDataHelper.getDic("DicZzmm", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==6){//文化程度
						String xml=QzygDataHelper.getDic("DicEducation", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==7){//专业技术职称
						String xml=QzygDataHelper.getDic("DicExpertiseTitle", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==8){//工种等级
						String xml=QzygDataHelper.getDic("DicVocationalSkill", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==9){//技能工种
						String xml=QzygDataHelper.getDic("DicVocationalSkillP", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==10){//工种年限
						String xml=QzygDataHelper.getDic("DicYear", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==11){//外语种类
						String xml=QzygDataHelper.getDic("DicMqzt", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==12){//外语水平
						String xml=QzygDataHelper.getDic("DicYysp", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==13){//计算机水平
						String xml=QzygDataHelper.getDic("DicJsjsp", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}else if(type==14){//所学专业
						String xml=QzygDataHelper.getDic("DicProfessional", "");
						result=QzygDataHelper.parseDicType(xml);
						types=(List<TypeEntry>) result.getObject();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// A null result, from an exception or an unknown type, is reported the same way as
				// a failed code: message 11.
				if(result!=null){
					if("1".equals(result.getCode())){
						Message message=new Message();
						message.what=10;
						message.arg2=type;
						handler.sendMessage(message);
					}else{
						handler.sendEmptyMessage(11);
					}
				}else{
					handler.sendEmptyMessage(11);
				}
			}
			
		}).start();

		
	}
	
	
	/**
	 * Builds a new adapter for each call. The "取消" button only dismisses, leaving the field and
	 * its id unchanged.
	 */
	private void showtypeDialog(String sname,final List<TypeEntry> list,final EditText et,final int type){
		View v=LayoutInflater.from(context).inflate(R.layout.show_type_layout, null);
		ListView lv=(ListView) v.findViewById(R.id.type_lv);
		
		adapter2=new TypeAdapter(context, list);
		lv.setAdapter(adapter2);
		final AlertDialog adialog=new AlertDialog.Builder(context)
				.setTitle(sname)
				.setView(v)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// arg2 is the tapped row's position in list, so the displayed name and the stored
				// id come from the same entry.
				et.setText(list.get(arg2).getName());
				
				String typeid=list.get(arg2).getId();
				
				// Example: picking a row for type 8 (工种等级) sets type9id, which isOK requires and
				// addJl sends as the technical grade.
				if(type==0){
					type1id=typeid;
				}else if(type==1){
					type2id=typeid;
				}else if(type==2){
					type3id=typeid;
				}else if(type==3){
					type4id=typeid;
				}else if(type==4){
					type5id=typeid;
				}else if(type==5){
					type6id=typeid;
				}else if(type==6){
					type7id=typeid;
				}else if(type==7){
					type8id=typeid;
				}else if(type==8){
					type9id=typeid;
				}else if(type==9){
					type10id=typeid;
				}else if(type==10){
					type11id=typeid;
				}else if(type==11){
					type12id=typeid;
				}else if(type==12){
					type13id=typeid;
				}else if(type==13){
					type14id=typeid;
				}else if(type==14){
					sxzyid=typeid;
				}
				adialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Returns a fixed list of ten entries whose ids are not positions; for example "5年" carries id
	 * "9" and "30年以上" carries id "31".
	 */
	private List<TypeEntry> getgznx(){
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		TypeEntry type=new TypeEntry();
		type.setId("1");
		type.setName("无要求");
		list.add(type);
		TypeEntry type2=new TypeEntry();
		type2.setId("6");
		type2.setName("1年");
		list.add(type2);
		TypeEntry type3=new TypeEntry();
		type3.setId("7");
		type3.setName("2年");
		list.add(type3);
		TypeEntry type4=new TypeEntry();
		type4.setId("8");
		type4.setName("3年");
		list.add(type4);
		TypeEntry type5=new TypeEntry();
		type5.setId("9");
		type5.setName("5年");
		list.add(type5);
		TypeEntry type6=new TypeEntry();
		type6.setId("10");
		type6.setName("10年");
		list.add(type6);
		TypeEntry type1=new TypeEntry();
		type1.setId("15");
		type1.setName("15年");
		list.add(type1);
		TypeEntry type7=new TypeEntry();
		type7.setId("20");
		type7.setName("20年");
		list.add(type7);
		TypeEntry type8=new TypeEntry();
		type8.setId("30");
		type8.setName("30年");
		list.add(type8);
		TypeEntry type9=new TypeEntry();
		type9.setId("31");
		type9.setName("30年以上");
		list.add(type9);
		return list;
	}
	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		if(isOK()){
			addJl();
		}
	}
	
	private boolean isOK(){
		// First copies the trimmed text of the twelve free-text fields into their string fields,
		// so addJl sends the current edits rather than the loaded values.
		boolean isok=false;
		 sg=sget.getText().toString().trim();
		 tz=tzet.getText().toString().trim();
		 slz=zslet.getText().toString().trim();
		 sly=yslet.getText().toString().trim();
		 lxdh=phoneet.getText().toString().trim();
		 qtlxfs=qtphoneet.getText().toString().trim();
		 dzyj=emailet.getText().toString().trim();
		 qqhm=qqet.getText().toString().trim();
		 gzjy=gzjyet.getText().toString().trim();
		 zyzs=zyzset.getText().toString().trim();
		 yynl=yynlet.getText().toString().trim();
		 zwms=zwmset.getText().toString().trim();
		
		// Checks run in a fixed order, and only the first missing item is toasted. For example,
		// with both the residence and the phone empty, only "请选择现居住地" appears. Ids like the nation
		// or health status are optional.
		if(StringUtils.empty(bornplaceid)){
			Toast.makeText(context, "请选择户籍所在地", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(addressid)){
			Toast.makeText(context, "请选择现居住地", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(type7id)){
			Toast.makeText(context, "请选择学历", Toast.LENGTH_SHORT).show();	
		}else if(StringUtils.empty(type5id)){
			Toast.makeText(context, "请选择婚姻状况", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(type8id)){
			Toast.makeText(context, "请选择专业技术职称", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(lxdh)){
			Toast.makeText(context, "请输入联系电话", Toast.LENGTH_SHORT).show();
		
		
		}else if(StringUtils.empty(type2id)){
			Toast.makeText(context, "请选择人员类别", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(type9id)){
			Toast.makeText(context, "请选择技术等级", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(type10id)){
			Toast.makeText(context, "请选择职业技能工种", Toast.LENGTH_SHORT).show();
		}else{
			isok=true;
		}
		
		return isok;
	}
	
	private void addJl(){
		// The dialog shown here is dismissed by handler case 1 or -1.
		pdialog=new ProgressDialog(context,R.style.dialog);
		pdialog.setCancelable(false);
		pdialog.setMessage("正在加载数据,请稍等...");
		pdialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					//2:XML数据请求参数
					String xml=QzygDataHelper.addResumeBase(personid,realname,type1id,borndate,sfz,sexid,bornplaceid,addressid,
																	type7id,type4id,type5id,type6id,type3id,type11id,type8id,type14id,
																	type13id,type12id,sg,tz,slz,sly,qtlxfs,qqhm,lxdh,dzyj,
																	gzjy,zyzs,yynl,zwms,type2id,type9id,type10id,sxzyid);
					Result r=QzygDataHelper.parseaddResumeBase(xml);
					// Only code "1" counts as saved; every other code and every exception posts -1
					// so the user can correct the data and retry.
					if("1".equals(r.getCode())){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(-1);
					}
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
					
				}
				
			}
			
		}).start();
	}
	
}
