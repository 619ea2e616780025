/*
 * Shows one record, chosen by the "id" extra, and lets the signed-in unit close it out (办结),
 * transfer it (转办) or change its rating. onCreate reads the extras and SharedPreferences, initUI
 * builds the views, and addEvent wires the listeners and starts worker threads that load the
 * details, attachments, process records and feedback. Each worker reports back through the one
 * handler field, whose message code (what) picks the branch that fills views or finishes the
 * activity; the pickers report through it with codes 7, 8, 17 and 18. The submit paths share the
 * isClick guard, the progressDialog field and the pj rating value. Close-out and transfer both end
 * by returning isbj and move_point to the caller, and when FLAG_IS_BB_EARE_TAG is set
 * doShowBBXFEvent adds a second form that is sent through SXSLGetJsonData.
 */
package cn.brirador.mwsa.wsfy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.ChoiceDialog;
import cn.brirador.mwsview.ChoiceTypeDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ShowFKDateDialog;
import cn.brirador.mwsview.SthListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Extends ShowModelQgptActivity, which supplies the doSetTitleBar call used in initUI.
 */
public class ShowWsfyInfoActivity extends ShowModelQgptActivity{
	
	/**
	 * The activity context is kept in a field so anonymous listeners and worker threads can build
	 * dialogs and toasts with it.
	 */
	private Context context=this;
	private SthDataHelpor sHelpor;
	private sth_table_Adapter adapter;//时间轴adap
	/**
	 * Each submit or fetch reassigns progressDialog, and the handler branch for that result
	 * dismisses it. xh_pDialog is used only by attachment downloads and is dismissed by code 10.
	 */
	private ProgressDialog progressDialog,xh_pDialog;
	private SharedPreferences shared;
	private ViewSwitcher switcher;
	private SthListView lv;
	
	private Intent intent;
	private ApplicationModel appModel;
	/**
	 * isfkstate follows the invalid checkbox ("1" when checked, "0" otherwise) and is sent with
	 * the close-out. ZAreaId and AreaName come back from the unit picker (request 0).
	 */
	private String isfkstate="0",ZAreaId, AreaName;
	/**
	 * czid is the chosen handler code from ShowChoiceSlrActivity. id_2 is the record id used by
	 * every load and submit. state comes from the "state" extra, and "0" selects a different
	 * layout and record query.
	 */
	private String bljgStr, czid,opterID,orgname,orgid,id_2,state,zbyjStr,fkrStr;
	private String fksjStr,fkmsStr,fkfsStr,IDnum,sldwid,RiString;
	private TextView sldw,sldate,fyname,sex,sfz ,phone,jtzz,lsh,fyqd
					,fysx,rklx,sjly,sxlx,bljgTit,beizhu,myd
					,sth_fkfs,sth_fkdw,sth_fkr,sth_fksj,sth_fkms;
	private LinearLayout fj,bj_layout,zb_layout,all_layout
					,fk_layout,bj_show_layout,fk_gone;
	
	/**
	 * fjList holds the attachments from code 0, and lcList holds the process records from code 4.
	 */
	private List<SthEntry> fjList,lcList;
	private SthOb ob,fkOb;
	private Button bj,zb,bjOk,zbOk,bjNo,zbNo;
	private EditText bljg,fkdw ,fkfs,fkr,fksj,fkms,zbyj,zbslr;
	private RadioGroup jjcd;
	private CheckBox isInvalidCb;
	private TextView Select_group,Administrative_unit_details;
	private EditText todo_blsx,todo_sxlx,todo_sjly,todo_sxfx;
	private List<TypeEntry> list;

	/**
	 * isfc comes from the "isfc" extra. When true, the button bar and the rating button stay
	 * hidden and onResume forces landscape.
	 */
	private boolean isfc=false;
	/**
	 * isyb, read from preferences, turns the applicant name into an underlined link that opens
	 * FLAG_YB_MQTZ_DETAILS_ACTIONS with the ID number.
	 */
	private boolean isyb;
	private boolean isjxw=false;
	/**
	 * isInvalid starts from the "isInvalid" extra and is then driven by the invalid checkbox,
	 * which changes which close-out fields isBjOk requires.
	 */
	private String isInvalid="0";
	/**
	 * jjcdStr is "0" while the general radio button is checked and "1" otherwise; it is sent with
	 * transfers.
	 */
	private String jjcdStr="0";
	private String Uphone;
	private RadioButton general;
	/**
	 * role comes from the login preferences (default 1), and only roles 5 and 7 can see the rating
	 * button. point is the "point" extra (default -1) and is echoed back as move_point.
	 */
	private int role,point;
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread; workers touch views only by sending it messages.
	 */
	@SuppressLint("ShowToast")
	private android.os.Handler handler=new android.os.Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Error path: obj holds the text to toast. The progress dialog is dismissed first, so
			// one must have been shown before this code arrives.
			case -1:
				progressDialog.dismiss();
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// Builds one underlined blue TextView per attachment, tagged with its id. A null list
			// adds nothing.
			case 0://附件列表
				fjList=(List<SthEntry>)msg.obj;
				if(fjList!=null){
					for(int i=0;i<fjList.size();i++){
						TextView tv=new TextView(context);
						tv.setText(Html.fromHtml("<u>"+fjList.get(i).getTodoName()+"</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						// k copies the loop index so each click listener opens its own entry. The
						// entry's getTodoContext value is passed on as the download url.
						final int k=i;
						tv.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								fj_dialog(fjList.get(k).getTodoName(), fjList.get(k).getTodoContext()).show();
							}
						});
						fj.addView(tv);
					}
				}
				break;
			// Fills the detail views from the loaded SthOb. A null object leaves the switcher on
			// its current child.
			case 1://显示事项详情
				ob=(SthOb)msg.obj;
				if(ob!=null){
					sldw.setText(ob.getSldw());
					sldate.setText(ob.getSldate());
					// The link hint is added only when isyb, which matches the click listener
					// wired in initUI.
					if(isyb){
						fyname.setText(Html.fromHtml("<u>"+ob.getFyName()+"(点击可查看民情) </u>"));
					} else {
						fyname.setText(ob.getFyName());
					}
					sex.setText(ob.getSex());
					// The ID number is shown masked through StringUtils.replaceFootStr, while
					// IDnum keeps the full value for the isyb link.
					sfz.setText(StringUtils.replaceFootStr(ob.getSfzId(), 6,"*"));
					IDnum=ob.getSfzId();
					phone.setText(Html.fromHtml("<u>"+ob.getPhone()+"</u>"));
					rklx.setText(ob.getRklx());
					sxlx.setText(ob.getSxlx());
					sjly.setText(ob.getSjly());
					fyqd.setText(ob.getFyqd());
					jtzz.setText(ob.getAddress());
					lsh.setText(ob.getLsNumber());
					fysx.setText(ob.getFysx());
					myd.setText(ob.getMyd());
					String isWx=ob.getIsInvalid();
					// The rating button shows only when role is 5 or 7, isfc is false, state is
					// not "0", the record is not invalid ("1") and PjxgFlag is not "0". For
					// example, role 5 with state "1", isWx "0" and flag "1" shows it, while role 3
					// hides it.
					if((role==5||role==7)&&!isfc
							&&!"0".equals(state) 
							&&!"1".equals(isWx)
							&&!"0".equals(ob.getPjxgFlag())
							){
						if((role==5||role==7)&&!isfc
								&&!"0".equals(state) 
								&&!"1".equals(isWx)
								&&!"0".equals(ob.getPjxgFlag())
								){
							pjBt.setVisibility(View.VISIBLE);
						} else {
							pjBt.setVisibility(View.GONE);
						}
					} else {
						pjBt.setVisibility(View.GONE);
					}
					// An invalid record shows the note with the reason from getBjRemark and hides
					// the handling section, overriding what initUI set.
					if("1".equals(isWx)){
						beizhu.setVisibility(View.VISIBLE);
						beizhu.setText("备注:该事项已被判定为无效事项，不予处理！\n\n"
								+ "不予办理原因："+ob.getBjRemark() );
						bj_show_layout.setVisibility(View.GONE);
					}
					// For state "0", records are loaded through loadLc_blz instead of loadLc. The
					// button bar appears only when the user's orgid equals the record's getSldwId.
					if("0".equals(state)){
						if(orgid.equals(ob.getSldwId())){
							all_layout.setVisibility(View.VISIBLE);
							bj_show_layout.setVisibility(View.VISIBLE);
							fk_gone.setVisibility(View.GONE);
							loadLc_blz();
						} else {
							all_layout.setVisibility(View.GONE);
							bj_show_layout.setVisibility(View.VISIBLE);
							fk_gone.setVisibility(View.GONE);
							loadLc_blz();
						}
					}
					// initUI called showNext at start, so showPrevious returns to the first child
					// once the details are in place.
					switcher.showPrevious();
				}
				break;
			// Transfer result. On true, the launching intent is returned with isbj 1 and
			// move_point through setResult and the activity finishes; on false it stays open for a
			// retry.
			case 2://转办                                                                                                    
				progressDialog.dismiss();
				boolean isOk=(Boolean)msg.obj;
				if(isOk){
					Toast.makeText(context, "转办成功！", Toast.LENGTH_SHORT).show();
					zb_layout.setVisibility(View.GONE);
					intent.putExtra("isbj", 1);
					intent.putExtra("move_point", point);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(context, "转办失败，请重试！", Toast.LENGTH_SHORT).show();
				}
				break;
			// Close-out result. It works like the transfer branch but returns isbj 0, so the
			// caller can tell the two outcomes apart.
			case 3://办结
				progressDialog.dismiss();
				boolean isBjOk=(Boolean)msg.obj;
				if(isBjOk){
					Toast.makeText(context, "已办结！", Toast.LENGTH_SHORT).show();
					bj_layout.setVisibility(View.GONE);
					intent.putExtra("isbj", 0);
					intent.putExtra("move_point", point);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(context, "办结失败，请重试！", Toast.LENGTH_SHORT).show();
				}
				break;
		   // Both loadLc and loadLc_blz send code 4, and each arrival replaces the adapter with a
		   // new one.
		   case 4://流程列表
			   lcList=(ArrayList<SthEntry>)msg.obj;
			   if(lcList!=null){
					 adapter=new sth_table_Adapter(context);
					 adapter.setData(lcList);
					 lv.setAdapter(adapter);
			   }
			   break;
		   // Fills the read-only feedback views; only loadFk sends this code.
		   case 5://反馈信息
			   fkOb=(SthOb)msg.obj;
			   if(fkOb!=null){
				   sth_fkdw.setText(fkOb.getFkdw());
				   sth_fkfs.setText(fkOb.getFkfs());
				   sth_fkr.setText(fkOb.getFkr());
				   sth_fksj.setText(fkOb.getFksj());
				   sth_fkms.setText(fkOb.getFkms());
			   }
			   break;
		   // Rating-change result: the satisfaction text is rebuilt from pj, so pj "2" shows 基本满意.
		   // A value outside "0" to "3" leaves the text unchanged.
		   case 6://评价重新提交
			   progressDialog.dismiss();
			   boolean ispjOk=(Boolean)msg.obj;
			   if(ispjOk){
				   Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
					if("0".equals(pj)){
						myd.setText("未评价");
					} else if("1".equals(pj)){
						myd.setText("满意");
					} else if("2".equals(pj)){
						myd.setText("基本满意");
					} else if("3".equals(pj)){
						myd.setText("不满意");
					}
			   } else {
				   Toast.makeText(context, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
			   }
			   break;
		   case 7:
				progressDialog.dismiss();
				ChoiceTypeDialog sxDialog=new ChoiceTypeDialog(context, handler, 17);
				sxDialog.showDialog("请选择事项类型", todo_sxlx, sxList);
			    break;
		   // Same flow for the domain list in sjList, reporting under code 18.
		   case 8:
				progressDialog.dismiss();
				ChoiceTypeDialog sjDialog=new ChoiceTypeDialog(context, handler, 18);
				sjDialog.showDialog("请选择涉及领域", todo_sjly, sjList);
			   break;
		   // obj is the download result: -1 means failure, and any other value opens the file
		   // DownLoadHelper holds from the last download.
		   case 10:
			  int fjresult=(Integer)msg.obj;
			  xh_pDialog.dismiss();
			  if(fjresult!=-1){
				  MyIntent.openFile(context, DownLoadHelper.getInstall().getFile());
			  } else {
				 Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
			  }
			 break;
		   // Maps the picked index to its id in sxList; 17 and 18 are the codes handed to
		   // ChoiceTypeDialog in cases 7 and 8.
		   case 17:
				int p1=(Integer)msg.obj;
				sxlxId=sxList.get(p1).getId();
			 break;
		   case 18:
				int p2=(Integer)msg.obj;
				sjlyId=sjList.get(p2).getId();
			 break;
			}
		};
	};
	
	/**
	 * Extras and preferences are read before initUI because it uses isyb, isjxw, state and sldwid
	 * to wire and show views. addEvent must come after initUI, since it attaches listeners to
	 * those views and starts the loads.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_wsfy_info_layout);
		intent=getIntent();
		id_2=intent.getStringExtra("id");//事项id
		isInvalid=intent.getStringExtra("isInvalid");
		sldwid=intent.getStringExtra("orgid");
		appModel=(ApplicationModel)getApplication();
		// Registers this activity with the application's activity list.
		appModel.addActivity(this);
		shared=appModel.shared;
		isjxw = shared.getBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);//是否是军休专用版
		
		sHelpor=new SthDataHelpor(shared);
		isyb=shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		initUI();//初始化界面
		addEvent();//添加事件
		
		// Sets up the optional extra form once the main views and listeners exist.
		doShowBBXFEvent();
	}
	

	/**
	 * Request codes: 10 is the handler picker, 11 the three-level domain picker, 12 the direction
	 * picker and 0 the unit picker. Any result other than RESULT_OK is ignored, so a cancelled
	 * picker keeps the earlier choice.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==10){
				String name=data.getStringExtra("slrName");
			    czid=data.getStringExtra("slrCode");
				zbslr.setText(name);
			} else if(requestCode==11){//abc返回
				 // All three levels are stored. isZbOk checks only cid, and the transfer sends
				 // aid, bid and cid. The field then reads, for example, "A>B>C".
				 aid=data.getStringExtra("aid");
				 aname=data.getStringExtra("aname");
				 bid=data.getStringExtra("bid");
				 bname=data.getStringExtra("bname");
				 cid=data.getStringExtra("cid");
				 cname=data.getStringExtra("cname");
				 todo_sjly.setText(aname+">"+bname+">"+cname);
			 } else if(requestCode==12){//事项方向
				 flectTypeId = data.getStringExtra("fxid");
				 String name = data.getStringExtra("fxname");
				 todo_sxfx.setText(name);
			 }
		}
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// ZAreaId is sent with each transfer.
			ZAreaId = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID);//获取基层组织ID
			AreaName = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME);//获取基层组织名称
			Administrative_unit_details.setText(AreaName);
			// With the levels flag set, TcType becomes "1" and the time limit is locked at "7".
			// Without it, TcType is "2" and the user may edit the default "7".
			if(data.getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,false)){
				TcType="1";
				todo_blsx.setText("7");
				todo_blsx.setEnabled(false);
			}else{
				TcType="2";
				todo_blsx.setText("7");
				todo_blsx.setEnabled(true);
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume so an isfc screen opens in landscape; the check avoids
		// requesting landscape again when it is already set.
		if (isfc && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    super.onResume();
	}
	
	@SuppressLint("UseSparseArrays")
	private void initUI() {
		// showNext moves away from the first child until code 1 calls showPrevious.
		switcher=(ViewSwitcher)findViewById(R.id.viewSwitcher);
		switcher.showNext();
		
		role=shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);//当前登入角色
		orgid=shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");//单位id
		opterID=shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");//账号id
		orgname=shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");//单位名称
		Uphone=DesLockHelper.decryptString(shared.getString(ShowFlagHelper.USER_ACCOUNT_NAME, ""));//当前账号
        // These extras come from the launching intent; state "0" and isfc gate the button bar
        // below.
        point=intent.getIntExtra("point", -1);
        state=intent.getStringExtra("state");
        isfc=intent.getBooleanExtra("isfc", false);
        doSetTitleBar(true, "事项详情", false);
        
		sldw=(TextView)findViewById(R.id.wsfy_dw);
		sldate=(TextView)findViewById(R.id.wsfy_date);
		fyname=(TextView)findViewById(R.id.wsfy_fyname);
		fyname.setTextColor(Color.BLUE);
		if(isyb){
		   fyname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					Intent intent=new Intent();
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					// IDnum stays null until code 1 has run, so a tap before the details load
					// sends no ID number.
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER",IDnum);
					intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX",true);
					startActivity(intent);			
				}
			});
		}
		//军休干部社区专用
        if(isjxw){
        	// The direction field appears only when isjxw, and isZbOk then also requires
        	// flectTypeId.
        	findViewById(R.id.wsfy_zb_sxfx_layout).setVisibility(View.VISIBLE);
        }
		
		sex=(TextView)findViewById(R.id.wsfy_sex);
		sfz=(TextView)findViewById(R.id.wsfy_sfz);
		phone=(TextView)findViewById(R.id.wsfy_phone);
		phone.setTextColor(Color.BLUE);
		rklx=(TextView)findViewById(R.id.wsfy_rklx);
		fyqd=(TextView)findViewById(R.id.wsfy_fyqd);
		sxlx=(TextView)findViewById(R.id.wsfy_sxlx);//事项类型
		sjly=(TextView)findViewById(R.id.wsfy_sjly);//涉及领域
		jtzz=(TextView)findViewById(R.id.wsfy_jtzz);
		lsh=(TextView)findViewById(R.id.wsfy_lsh);
		fysx=(TextView)findViewById(R.id.wsfy_fysx);
		fj=(LinearLayout)findViewById(R.id.wsfy_fj);
		bj=(Button)findViewById(R.id.wsfy_bj_bt);
		zb=(Button)findViewById(R.id.wsfy_zb_bt);
		
		bljgTit=(TextView)findViewById(R.id.wsfy_bj_bljgStr);
		isInvalidCb=(CheckBox)findViewById(R.id.wsfy_wx_cb);
		beizhu=(TextView)findViewById(R.id.beizhu);
		bljg=(EditText)findViewById(R.id.wsfy_bj_bljg);
		// The feedback unit defaults to the logged-in unit's name.
		fkdw=(EditText)findViewById(R.id.wsfy_bj_fkdw);fkdw.setText(orgname);
		fkfs=(EditText)findViewById(R.id.wsfy_bj_fkfs);
		fkr=(EditText)findViewById(R.id.wsfy_bj_fkr);
		fksj=(EditText)findViewById(R.id.wsfy_bj_fksj);
		fkms=(EditText)findViewById(R.id.wsfy_bj_fkms);
		// Checkbox states for the rating dialog; keys 0 to 2 track its three choices and all start
		// false.
		map = new HashMap<Integer, Boolean>();
		map.put(0, false);map.put(1, false);map.put(2, false);map.put(3, false);

		bjOk=(Button)findViewById(R.id.wsfy_bj_tj_bt);
		bjNo=(Button)findViewById(R.id.wsfy_bj_qx_bt);
		zbOk=(Button)findViewById(R.id.wsfy_zb_tj_bt);
		zbNo=(Button)findViewById(R.id.wsfy_zb_qx_bt);	
		
		bj_layout=(LinearLayout)findViewById(R.id.wsfy_bj_layout);
		zb_layout=(LinearLayout)findViewById(R.id.wsfy_zb_layout);
		all_layout=(LinearLayout)findViewById(R.id.all_bt_layout);
		fk_layout=(LinearLayout)findViewById(R.id.wsfy_fk_layout);
		bj_show_layout=(LinearLayout)findViewById(R.id.bj_show_layout);
		fk_gone=(LinearLayout)findViewById(R.id.fk_gone);
		
	    lv=(SthListView)findViewById(R.id.sth_lc_lv);
	    sth_fkdw=(TextView)findViewById(R.id.sth_fkdw);
	    sth_fkfs=(TextView)findViewById(R.id.sth_fkfs);
	    sth_fkr=(TextView)findViewById(R.id.sth_fkr);
	    sth_fksj=(TextView)findViewById(R.id.sth_fksj);
	    sth_fkms=(TextView)findViewById(R.id.sth_fkms);
	    myd=(TextView)findViewById(R.id.sth_myd);
	    zbslr=(EditText)findViewById(R.id.choice_slr);
	    zbyj=(EditText)findViewById(R.id.zbyj);
	    jjcd=(RadioGroup)findViewById(R.id.jjcd);
	    pjBt=(Button)findViewById(R.id.sth_pj_bt);
	    general=(RadioButton)findViewById(R.id.general);
	    
	    // A missing "orgid" extra becomes an empty string before the comparison below.
	    if(StringUtils.empty(sldwid)){
	    	sldwid="";
	    }
	    // The button bar shows only for the receiving unit, on a state "0" record, outside isfc.
	    // Otherwise the handling section is hidden for state "0", replaced by the invalid note
	    // when isInvalid is "1", and shown in every other case. Code 1 can change these once the
	    // details arrive.
	    if(orgid.equals(sldwid)
	   		  &&"0".equals(state)&&!isfc
	    		){
	    	all_layout.setVisibility(View.VISIBLE);
	    } else {
	    	all_layout.setVisibility(View.GONE);
	    	if("0".equals(state)){
				bj_show_layout.setVisibility(View.GONE);
			} else if("1".equals(isInvalid)){
	    		beizhu.setVisibility(View.VISIBLE);
	    		beizhu.setText("备注:该事项已被判定为无效事项，不予处理！");
				bj_show_layout.setVisibility(View.GONE);
	    	} else {
	    		bj_show_layout.setVisibility(View.VISIBLE);
	    	}
	    }
	    
		Select_group=(TextView) findViewById(R.id.Select_group);
		Select_group.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 选择管理单位并获取id
				Intent intent=new Intent(context,ShowChoiceUnitsHelporActivity.class);
				// Request code 0 routes the chosen unit to the last branch of onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		
		Administrative_unit_details=(TextView) findViewById(R.id.Administrative_unit_details);
		todo_blsx=(EditText)findViewById(R.id.todo_blsx);
		todo_sxlx=(EditText)findViewById(R.id.choice_sxlx);//事项类型
		todo_sjly=(EditText)findViewById(R.id.choice_sjly);//涉及领域
		todo_sxfx=(EditText)findViewById(R.id.choice_sxfx);//事项方向（军休专用）
		// The time limit stays locked until the unit picker's result decides it.
		todo_blsx.setEnabled(false);
		
	}

	// 添加事件
	private void addEvent() {
		// onClick serves the two forms and the pickers, l serves the feedback fields and the
		// rating button, and two change listeners follow.
		bj.setOnClickListener(onClick);
		zb.setOnClickListener(onClick);
		bjOk.setOnClickListener(onClick);
		zbOk.setOnClickListener(onClick);
		bjNo.setOnClickListener(onClick);
		zbNo.setOnClickListener(onClick);
		zbslr.setOnClickListener(onClick);
		pjBt.setOnClickListener(l);
		fkfs.setOnClickListener(l);
		fksj.setOnClickListener(l);
		todo_sxlx.setOnClickListener(onClick);
		todo_sjly.setOnClickListener(onClick);
		todo_sxfx.setOnClickListener(onClick);
		phone.setOnClickListener(onClick);
		
		
		isInvalidCb.setOnCheckedChangeListener(changeLis);
		jjcd.setOnCheckedChangeListener(radiogpchange);
		// Details and attachments always load. Records and feedback load only when state is not
		// "0" and the record is not invalid, because code 1 loads the state "0" list itself.
		loadWsfy();
		fj_dowlode();//附件下载
		if(!"0".equals(state)&&!"1".equals(isInvalid)
		){
			loadLc();//流程列表
			loadFk();//反馈信息
		}
	}
	
	/**
	 * Values of the extra form. str_jjcd, str_tfxsj and str_qtxsj get defaults in doShowBBXFEvent,
	 * while the four picker values stay null until chosen, and doLoadBBEvent rejects that.
	 */
	private String str_jjcd,str_tfxsj,str_qtxsj,str_ptsqr,str_lfrs,str_sjrs,str_xxly,str_xxlx,str_mdlx,str_yzcd;
	private RadioGroup show_is_jjcd_group,show_is_tfxsj_group,show_is_qtxsj_group;
	private EditText show_ptsqr,show_lfrs,show_sjrs;
	private TextView show_xxly,show_xxlx,show_mdlx,show_yzcd;
	/**
	 * Routes taps on the extra-form toggle, its four pickers, submit and reset. Each picker passes
	 * its own TextView so choiceDialog knows which list to fetch.
	 */
	private OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.wsfy_zrxf_bt) {
				// Toggling shows the form and hides the button bar, or hides the form and restores
				// the bar.
				isShowingZrxf = !isShowingZrxf;
				doShowBBXFLayout(isShowingZrxf);
				doShowZRxfEvent(isShowingZrxf);
			} else if (v.getId() == R.id.show_xxly) {//信息来源
				choiceDialog(context, "请选择信息来源", SXSLGetJsonData.getInstall(appModel.shared), show_xxly);
			} else if (v.getId() == R.id.show_xxlx) {//信息类型
				choiceDialog(context, "请选择信息类型", SXSLGetJsonData.getInstall(appModel.shared), show_xxlx);
			} else if (v.getId() == R.id.show_mdlx) {//目的类型
				choiceDialog(context, "请选择目的类型", SXSLGetJsonData.getInstall(appModel.shared), show_mdlx);
			} else if (v.getId() == R.id.show_yzcd) {//严重程度
				choiceDialog(context, "请选择严重程度", SXSLGetJsonData.getInstall(appModel.shared), show_yzcd);
			} else if (v.getId() == R.id.wsfy_xfsj_tj_bt) {//提交
				doLoadBBEvent();
			} else if (v.getId() == R.id.wsfy_xfsj_resit_bt) {//重置
				doResitEvent();
			}
		}
	};
	
	private void doShowBBXFEvent() {
		// The preference decides whether the toggle button exists. Listeners and views are bound
		// only when it is set, so the branches of listener are reachable only then.
		boolean isBBXF = appModel.shared.getBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false);
		if (!isBBXF) {//不是兵部
			doShowBBXFBtn(false);
			doShowBBXFLayout(false);
		} else {
			doShowBBXFBtn(true);
			findViewById(R.id.wsfy_zrxf_bt).setOnClickListener(listener);
			// These defaults match the unchecked radio states, and each group listener overwrites
			// them on change.
			str_jjcd = "一般";str_tfxsj = "否";str_qtxsj = "否";
			show_is_jjcd_group = (RadioGroup) findViewById(R.id.show_is_jjcd_group);
			show_is_jjcd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.show_is_jjcd_jj) {
						str_jjcd = "紧急";
					} else {
						str_jjcd = "一般";
					}
				}
			});
			show_is_tfxsj_group = (RadioGroup) findViewById(R.id.show_is_tfxsj_group);
			show_is_tfxsj_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.show_is_tfxsj_y) {
						str_tfxsj = "是";
					} else {
						str_tfxsj = "否";
					}
				}
			});
			show_is_qtxsj_group = (RadioGroup) findViewById(R.id.show_is_qtxsj_group);
			show_is_qtxsj_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.show_is_qtxsj_y) {
						str_qtxsj = "是";
					} else {
						str_qtxsj = "否";
					}
				}
			});
			show_ptsqr = (EditText) findViewById(R.id.show_ptsqr);
			show_lfrs = (EditText) findViewById(R.id.show_lfrs);
			show_sjrs = (EditText) findViewById(R.id.show_sjrs);
			show_xxly = (TextView) findViewById(R.id.show_xxly);
			show_xxly.setOnClickListener(listener);
			show_xxlx = (TextView) findViewById(R.id.show_xxlx);
			show_xxlx.setOnClickListener(listener);
			show_mdlx = (TextView) findViewById(R.id.show_mdlx);
			show_mdlx.setOnClickListener(listener);
			show_yzcd = (TextView) findViewById(R.id.show_yzcd);
			show_yzcd.setOnClickListener(listener);
			findViewById(R.id.wsfy_xfsj_tj_bt).setOnClickListener(listener);
			findViewById(R.id.wsfy_xfsj_resit_bt).setOnClickListener(listener);
		}
	}

	private void doShowBBXFBtn(boolean isShowing) {
		if (isShowing) {
			findViewById(R.id.wsfy_zrxf_bt).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.wsfy_zrxf_bt).setVisibility(View.GONE);
		}
	}

	/**
	 * isShowingZrxf starts false, so the first toggle opens the form.
	 */
	private boolean isShowingZrxf;
	/**
	 * Holds the button bar's visibility from before the form opened, so closing the form restores
	 * the same state.
	 */
	private int allBtVisibility = View.GONE;

	private void doShowBBXFLayout(boolean isShowing) {
		if (isShowing) {
			findViewById(R.id.show_xfsj_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.show_xfsj_layout).setVisibility(View.GONE);
		}
	}

	private void doShowZRxfEvent(boolean isShowing) {
		if (isShowing) {
			// For example, a VISIBLE bar is saved, hidden, and restored as VISIBLE on close, while
			// a bar that was GONE stays GONE.
			allBtVisibility = findViewById(R.id.all_bt_layout).getVisibility();
			findViewById(R.id.all_bt_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.all_bt_layout).setVisibility(allBtVisibility);
		}
	}

	/**
	 * Clears only the three text fields; radio choices and picker values are kept.
	 */
	private void doResitEvent() {
		show_ptsqr.setText("");
		show_lfrs.setText("");
		show_sjrs.setText("");
	}

	private void doLoadBBEvent() {
		// Spaces are stripped, so input made only of spaces counts as empty.
		str_ptsqr = getEditTextStr(show_ptsqr);
		str_lfrs = getEditTextStr(show_lfrs);
		str_sjrs = getEditTextStr(show_sjrs);

		// Checks run in field order and stop at the first missing value with a dialog.
		if (StringUtils.empty(str_ptsqr)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入陪同诉求人！");
			return;
		}
		if (StringUtils.empty(str_lfrs)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入来访人数！");
			return;
		}
		if (StringUtils.empty(str_sjrs)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入涉及人数！");
			return;
		}
		if (StringUtils.empty(str_xxly)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择信息来源！");
			return;
		}
		if (StringUtils.empty(str_xxlx)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择信息类型！");
			return;
		}
		if (StringUtils.empty(str_mdlx)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择目的类型！");
			return;
		}
		if (StringUtils.empty(str_yzcd)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择严重程度！");
			return;
		}
		// The submit runs off the UI thread and gets the handler to report through.
		progressDialog=ProgressDialog.show(context, "", "数据提交中，请等待...");
		new Thread() {
			public void run() {
				SXSLGetJsonData.getInstall(appModel.shared).addWsfyZRBBXFInformation(handler, 
						id_2, orgid, opterID, 
						str_jjcd, str_tfxsj, str_qtxsj, 
						str_ptsqr, str_lfrs, str_sjrs, 
						str_xxly, str_xxlx, str_mdlx, str_yzcd);
			};
		}.start();
	}

	/**
	 * Fetches the options for one of the four extra-form fields on a worker and shows them in a
	 * list dialog. The chosen name goes into the TextView and the matching str_ field.
	 */
	private void choiceDialog(Context context, String title, final SXSLGetJsonData helper, final TextView et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// A local handler, created here on the UI thread, passes the fetched list to the adapter.
		final android.os.Handler handler = new android.os.Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;

				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Writes the shared list field, which the item click below also reads, so a
				// clicked entry comes from the latest fetch.
				list = new ArrayList<TypeEntry>();
				// The TextView's id picks the request name passed to getBBTypeList.
				if (et.getId() == R.id.show_xxly) {
					list = helper.getBBTypeList("Getinfosource");
				} else if (et.getId() == R.id.show_xxlx) {
					list = helper.getBBTypeList("Getinfocategory");
				} else if (et.getId() == R.id.show_mdlx) {
					list = helper.getBBTypeList("Getinfotype");
				} else if (et.getId() == R.id.show_yzcd) {
					list = helper.getBBTypeList("Getseverity");
				}
				handler.sendEmptyMessage(0);
			}
		}).start();

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// position indexes the fetched list, which is set before message 0 fills the
				// adapter.
				et.setText(list.get(position).getName());
				if (et.getId() == R.id.show_xxly) {
					str_xxly = list.get(position).getName();
				} else if (et.getId() == R.id.show_xxlx) {
					str_xxlx = list.get(position).getName();
				} else if (et.getId() == R.id.show_mdlx) {
					str_mdlx = list.get(position).getName();
				} else if (et.getId() == R.id.show_yzcd) {
					str_yzcd = list.get(position).getName();
				}
				dialog.dismiss();
			}
		});
	}

	/** 对edittext内容做字符串处理 **/
	private String getEditTextStr(EditText editText) {
		// Only the plain space character is removed, so " 3 5 " becomes "35".
		return editText.getText().toString().replace(" ", "");
	}

	/**
	 * Loads the feedback for id_2 on a worker and sends it as code 5. On a JSONException nothing
	 * is sent and the views stay empty.
	 */
	private void loadFk(){
		  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg=new Message();
					msg.obj=sHelpor.getGroupFeedbackwsfy(id_2);
					msg.what=5;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();;
	}
	
	/**
	 * Loads the process records as code 4; addEvent calls this only for records whose state is not
	 * "0".
	 */
	private void loadLc() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = sHelpor.getListGroupRecodByIdFCwsfy(id_2);
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Same as loadLc but uses the _blz query; code 1 calls it for state "0" records.
	 */
	private void loadLc_blz() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = sHelpor.getListGroupRecodByIdFCwsfy_blz(id_2);
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}
   
	/**
	 * Loads the details as code 1. On a JSONException a toast is shown through handler.post, and
	 * the switcher stays on the child that showNext selected.
	 */
	private void loadWsfy(){
		 new Thread(new Runnable() {
			@Override
			public void run() {
			  try {
				Message msg=new Message();
				msg.obj=sHelpor.getDetailGroupRegisterT(id_2);
				msg.what=1;
				handler.sendMessage(msg);
			  } catch (JSONException e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, "详情数据加载出错！", Toast.LENGTH_SHORT).show();
					}
				});
			}
			}
		}).start();
	};

	/**
	 * The attachment list goes out as code 0, with no exception handling.
	 */
	private void fj_dowlode(){
		new Thread(){
			@Override
			public void run() {
				Message msg=new Message();
				msg.obj=sHelpor.dowlod_wfj(id_2);
				msg.what=0;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Opening a form hides the button bar, and its cancel button brings the bar back.
	 */
	private View.OnClickListener onClick =new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.wsfy_bj_bt){//办结
				bj_layout.setVisibility(LinearLayout.VISIBLE);
				all_layout.setVisibility(LinearLayout.GONE);
			} else if(v.getId()==R.id.wsfy_zb_bt){//转办
				zb_layout.setVisibility(LinearLayout.VISIBLE);
				all_layout.setVisibility(LinearLayout.GONE);
			} else if(v.getId()==R.id.wsfy_bj_tj_bt){//办结提交
				// Submit goes through the validator and then, unless a submit or fetch is in
				// flight (isClick), to tjDialog.
				bjOk.setClickable(false);
				if(isBjOk()){//判断是否全部输入
					if(!isClick){
						tjDialog(0);
					}
				}
				bjOk.setClickable(true);
			} else if(v.getId()==R.id.wsfy_bj_qx_bt){//办结取消
				bj_layout.setVisibility(LinearLayout.GONE);
				all_layout.setVisibility(LinearLayout.VISIBLE);
			} else if(v.getId()==R.id.wsfy_zb_tj_bt){//转办提交
				zbOk.setClickable(false);
				 if(isZbOk()){//判断是否全部输入
					 if(!isClick){
						 tjDialog(1);//选择进行提交方式
					 }
				 }
				 zbOk.setClickable(true);
			} else if(v.getId()==R.id.wsfy_zb_qx_bt){//转办取消
				zb_layout.setVisibility(LinearLayout.GONE);
				all_layout.setVisibility(LinearLayout.VISIBLE);
			} else if(v.getId()==R.id.choice_slr){//选择受理人
				// The current czid goes with the request, so the picker receives the existing
				// choice.
				Intent intent=new Intent(context,ShowChoiceSlrActivity.class);
				intent.putExtra("slrCode", czid);
				startActivityForResult(intent,10);
			}else if(v.getId()==R.id.wsfy_phone){
				// Passes the displayed phone number to TelDialog.
				if (phone != null) {
					TelDialog.tel_dialog(phone.getText().toString().trim(), context);
				}
			}  else if(v.getId()==R.id.choice_sxlx){//判断事项类型
				// isClick blocks a second fetch; getSxlx clears it once its worker starts.
				if(!isClick){
					isClick=true;
					getSxlx();
				}
			}else if(v.getId()==R.id.choice_sjly){//选择涉及领域
				v.setClickable(false);
				startActivityForResult(new Intent(context, ChoiceAbcActivity.class),11);
				v.setClickable(true);
			} else if(v.getId()==R.id.choice_sxfx){//选择事项方向
				v.setClickable(false);
				startActivityForResult(new Intent(context, ChoiceSxfxActivity.class),12);
				v.setClickable(true);
			}
		}
	};
	
	private OnClickListener l=new OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.wsfy_bj_fkfs){//反馈方式
				// The dropdown is placed at the field's window position and matches its width.
				int[] location=new int[2];
				fkfs.getLocationInWindow(location);
				choiceDialog(location[0], location[1], new String[]{"面对面","电话","书面","其它"}, 0, fkfs.getWidth());
			} else if(v.getId()==R.id.wsfy_bj_fksj){//反馈时间
				// doTimeSetting replaces this listener on fksj for the taps that follow; this
				// first tap opens the date dialog directly.
				doTimeSetting(context, fksj);
				ShowFKDateDialog.getInstall().getInstallDateDialogShow(context, fksj, null);
			} else if(v.getId()==R.id.sth_pj_bt){//修改评价
				// Opens the rating dialog, whose OK button submits through tjDialog(2).
				xgpj();
			}
		}
	};
	
	/**紧急程度**/
	private RadioGroup.OnCheckedChangeListener radiogpchange=new RadioGroup.OnCheckedChangeListener() {
		// Only the general button maps to "0"; any other checked id gives "1".
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==general.getId()){
				jjcdStr="0";
			} else {
				jjcdStr="1";
			}
		}
	};
	
	/**是否无效事项**/
	private CompoundButton.OnCheckedChangeListener changeLis=new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking marks the record invalid: the feedback fields hide, the label asks for the
			// reason, and isBjOk skips the four feedback checks.
			if(isChecked){
				isInvalid="1";
				isfkstate="1";
				fk_layout.setVisibility(View.GONE);
				bljgTit.setText("无效原因:");
				bljg.setHint("请必须输入不办理详细原因,供上级核查!");
			} else {
				isInvalid="0";
				isfkstate="0";
				bljgTit.setText("办理结果:");
				bljg.setHint("请输入办理结果");
				fk_layout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * blsxStr is the time limit read by isZbOk; aid to cname come from the domain picker.
	 */
	private String blsxStr,aid,bid,cid,aname,cname,bname;
	/**
	 * isClick is set when a submit or fetch starts and cleared by its worker as it begins.
	 */
	private boolean isClick=false,isShow=false;
	
	/**
	 * Checks run in order: type, domain (cid), direction when isjxw, time limit, handler, then
	 * opinion. The first gap gets a toast and false. For example, with type and domain set but no
	 * handler chosen, the user sees the handler toast even if the opinion is empty.
	 */
	private boolean isZbOk(){
		boolean istrue=false;
		blsxStr=todo_blsx.getText().toString().trim();
		if(StringUtils.empty(sxlxId)){
			Toast.makeText(context, "请选择事项类型！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.empty(cid)){
			Toast.makeText(context, "请选择涉及领域！", Toast.LENGTH_SHORT).show();
		} else if(isjxw&&StringUtils.empty(flectTypeId)){
			Toast.makeText(context, "请选择事项方向！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.empty(blsxStr)){
			Toast.makeText(context, "请输入办理时限！", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.notEmpty(czid)){
			zbyjStr=zbyj.getText().toString();
			if(StringUtils.empty(zbyjStr)){
				Toast.makeText(context, "请输入转办意见！", Toast.LENGTH_SHORT).show();
			} else {
				istrue=true;
			}
		} else {
			Toast.makeText(context, "请选择受理人！", Toast.LENGTH_SHORT).show();
		}
		return istrue;
	}

	/**
	 * Requires the result text. Unless the record is marked invalid, it then requires mode,
	 * person, time and description in that order, returning false at the first empty one.
	 */
	private boolean isBjOk(){
		boolean istrue=false;
		bljgStr=bljg.getText().toString();
		if(StringUtils.empty(bljgStr)){
			if("1".equals(isInvalid)){
				Toast.makeText(context, "请输入无效原因！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "请输入办理结果！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Cleared first, so an invalid close-out sends empty feedback values instead of ones
			// from an earlier attempt.
			fkfsStr="";
			fkrStr="";
			fksjStr="";
			fkmsStr="";
			if(!"1".equals(isInvalid)){
			fkfsStr=fkfs.getText().toString();
			if(StringUtils.empty(fkfsStr)){
				Toast.makeText(context, "请选择反馈方式！", Toast.LENGTH_SHORT).show();
				return istrue;
			}
			fkrStr=fkr.getText().toString();
			if(StringUtils.empty(fkrStr)){
				Toast.makeText(context, "请填写反馈人！", Toast.LENGTH_SHORT).show();
				return istrue;
			}
			fksjStr=fksj.getText().toString();
			if(StringUtils.empty(fksjStr)){
				Toast.makeText(context, "请输入反馈时间！", Toast.LENGTH_SHORT).show();
				return istrue;
			}
			fkmsStr=fkms.getText().toString();
			if(StringUtils.empty(fkmsStr)){
				Toast.makeText(context, "请输入反馈描述！", Toast.LENGTH_SHORT).show();
				return istrue;
			}
		}
			istrue=true;
		}
		return istrue;
	}
	
	/**
	 * type 0 submits the close-out, 1 the transfer and any other value the rating change. The
	 * dialog cannot be cancelled, so it stays until the handler branch for the result dismisses
	 * it.
	 */
	private void tjDialog(final int type){
		    isClick=true;
		    progressDialog=new ProgressDialog(context);
			progressDialog.setMessage("数据提交中，请等待...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
		    new Thread(new Runnable() {
				@Override
				public void run() {
					// The flag is cleared as soon as the worker starts, before the request
					// returns.
					isClick=false;
				   if(type==0){//办结
					   bjtjMethod();
				   } else if(type==1){
					   // isjxw selects the variant that also sends flectTypeId.
					   if(isjxw){//军休社区专用转办
						   zbJxwtjMethod();
					   } else {
						   zbAbctjMethod();
					   }
				   } else {
					   upWsfyTs();
				   }
				}
			}).start();
	}
	
	/**转办提交**/
	private void zbtjMethod(){
		// Transfer with nine arguments and without the three domain levels; the result goes out as
		// code 2.
		Message mes=new Message();
		mes.obj=sHelpor.upGroupRecodZBwsfy(id_2,czid,orgid,
				 zbyjStr,jjcdStr,ZAreaId,blsxStr,sjlyId,sxlxId);
		mes.what=2;
		handler.sendMessage(mes);
	}
	
	/**
	 * Transfer with aid, bid and cid; sHelpor's result becomes code 2.
	 */
	private void zbAbctjMethod(){
		Message mes=new Message();
		mes.obj=sHelpor.upGroupRecodZBwsfy(id_2,czid,orgid,
				 zbyjStr,jjcdStr,ZAreaId,blsxStr,sjlyId,aid,bid,cid,sxlxId);
		mes.what=2;
		handler.sendMessage(mes);
	}
	
	/**
	 * Same as zbAbctjMethod with flectTypeId added.
	 */
	private void zbJxwtjMethod(){
		Message mes=new Message();
		mes.obj=sHelpor.QyGrUpGroupRecodZBwsfys(id_2,czid,orgid,
				 zbyjStr,jjcdStr,ZAreaId,blsxStr,sjlyId,aid,bid,cid,flectTypeId,sxlxId);
		mes.what=2;
		handler.sendMessage(mes);
	}
	
	
	/**
	 * Sends the result, the feedback, the invalid flag and the current pj; code 3 reports the
	 * outcome.
	 */
	private void bjtjMethod(){//办结
		Message mes=new Message();
		mes.obj=sHelpor.updateRegstaewsfy(id_2,bljgStr,isfkstate,fkfsStr,
				fkrStr,fksjStr,fkmsStr,orgid,opterID,orgname,isInvalid,pj);
		mes.what=3;
		handler.sendMessage(mes);
	}
	
	/**重新评价提交***/
	private void upWsfyTs(){
		// Sends only the id and the new pj; code 6 updates the text.
		Message mes=new Message();
		mes.obj=sHelpor.upWsfyTs(id_2,pj);
		mes.what=6;
		handler.sendMessage(mes);
	}
	
	/**
	 * @param x 显示位置x坐标
	 * @param y 显示位置的y坐标
	 * @param str 对话框内容
	 * @param typeDia 对话框类型（0 反馈方式）
	 * @param width 对话框宽度
	 */
	private void choiceDialog(int x,int y,String[] str,int typeDia,int width){
		// Dropdown for the four feedback modes, anchored at (x, y+2) with the given width.
		final ChoiceDialog dialog = new ChoiceDialog(context,R.layout.choice_dialog_layout,R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window win=dialog.getWindow();//dialog显示位置设为如下：
		WindowManager.LayoutParams params=new WindowManager.LayoutParams();
		params.gravity=Gravity.TOP | Gravity.LEFT ;
		params.x=x;
		params.y=y+2;
		params.width=width;
		// Height is 50 per item for fewer than five items and 150 otherwise, so the four modes
		// give 200.
		if(str.length<5){
			params.height=str.length*50;
		} else {
			params.height=150;
		}
		win.setAttributes(params);

		ListView lv=(ListView)dialog.findViewById(R.id.choice_dialog_list);
		cn.brirador.mwsadapter.ChoiceAdapter adapter=new cn.brirador.mwsadapter.ChoiceAdapter(context, str);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				// Each position maps to the same text as the array built in l.
				if(arg2==0){
					fkfs.setText("面对面");
				} else if (arg2==1){
					fkfs.setText("电话");
				} else if (arg2==2){
					fkfs.setText("书面");
				} else if(arg2==3){
					fkfs.setText("其它");
				}
				dialog.dismiss();
			}
		});
	}

	/**点击时显示日期选择对话框**/
	public static void doTimeSetting(final Context context,final TextView textView){
        Calendar cd = Calendar.getInstance();
        Date date = new Date();
        cd.setTime(date);
        // Replaces the view's click listener so that later taps open the date dialog.
        textView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	ShowFKDateDialog.getInstall().getInstallDateDialogShow(context, textView,null);
            }
        });
	}
	
	/**
	 * 下载
	 * @param name
	 * @param url
	 */
	private void fj_dk(final String name,final String url){
		// A cancelable spinner; code 10 dismisses it and opens the file.
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {							
			public void run() {
				Message msg=new Message();
				// The file is saved under "sthfile" with the attachment name, and obj is the int
				// result checked against -1.
				msg.obj=DownLoadHelper.getInstall().downLoadFile("sthfile", name, url);
				msg.what=10;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * 附件下载提示
	 */
	private Dialog fj_dialog(final String name,final String url){
		// Asks before downloading; confirming starts fj_dk with the same name and url.
		AlertDialog.Builder builder=new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n["+name+"]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name, url);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog=builder.create();
		return dialog;
	}
	
	/**判断事项类型**/
	private void getSxlx(){
		// A non-cancelable dialog that code 7 dismisses once the list arrives.
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在获取数据...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Clearing isClick here lets the type field be tapped again once this fetch is
				// underway.
				isClick=false;
				sxList=ShowQgptDataApplyHelpor.getInstall(shared)
						 .getSXTypeList(handler);
				// Code 7 is sent only for a non-null list.
				if(sxList!=null){
					handler.sendEmptyMessage(7);
				}
			}
		}).start();
	}
	
	/**获取涉及领域**/
	private void getSjly(){
		// Same flow as getSxlx for the domain list, answering with code 8.
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在获取数据...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				isClick=false;
				sjList=ShowQgptDataApplyHelpor.getInstall(shared)
						 .getSjlyTypeList(handler);
				if(sjList!=null){
					handler.sendEmptyMessage(8);
				}
			}
		}).start();
	}
	
	
	/**事项类型与涉及领域**/
	private String sxlxId,sjlyId;
	/**
	 * Option lists from getSxlx and getSjly; cases 17 and 18 turn a picked index into sxlxId or
	 * sjlyId.
	 */
	private List<TypeEntry> sxList,sjList;
	/**
	 * TcType is set from the unit picker's levels flag. flectTypeId comes from the direction
	 * picker and is required for isjxw transfers.
	 */
	private String TcType,flectTypeId;
	
	/**评价**/
	private Map<Integer, Boolean> map;
	/**
	 * Rating code: "0" means none and "1" to "3" the three choices, matching code 6's text. It is
	 * also sent with the close-out.
	 */
	private String pj="0";
	private Button pjBt;
	/**
	 * Builds a three-checkbox dialog that acts like a radio group that can also be cleared; OK
	 * submits pj through tjDialog(2).
	 */
	private void xgpj() {
		final CheckBox myCb1;
		final CheckBox jbmyCb1;
		final CheckBox bmyCb1;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("选择满意度");
		View v = LayoutInflater.from(context).inflate(R.layout.wsfy_xgpj_layout, null);
		builder.setContentView(v);
		myCb1 = (CheckBox) v.findViewById(R.id.wsfy_xgpj_my);
		jbmyCb1 = (CheckBox) v.findViewById(R.id.wsfy_xgpj_jbmy);
		bmyCb1 = (CheckBox) v.findViewById(R.id.wsfy_xgpj_bmy);
		
		myCb1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a checked box clears it and sets pj to "0". Tapping an unchecked box
				// checks it, sets pj and unchecks the other two. For example, tapping the first
				// box gives pj "1", and then tapping the third gives pj "3" and clears the first.
				if (map.get(0)) {
					map.put(0, false);
					myCb1.setChecked(false);
					pj = "0";
				} else {
					pj = "1";
					map.put(0, true);
					myCb1.setChecked(true);
					map.put(1, false);
					jbmyCb1.setChecked(false);
					map.put(2, false);
					bmyCb1.setChecked(false);
				}
			}
		});
		jbmyCb1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.get(1)) {
					map.put(1, false);
					jbmyCb1.setChecked(false);
					pj = "0";
				} else {
					pj = "2";
					map.put(1, true);
					jbmyCb1.setChecked(true);
					map.put(0, false);
					myCb1.setChecked(false);
					map.put(2, false);
					bmyCb1.setChecked(false);
				}
			}
		});
		bmyCb1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.get(2)) {
					map.put(2, false);
					bmyCb1.setChecked(false);
					pj = "0";
				} else {
					pj = "3";
					map.put(2, true);
					bmyCb1.setChecked(true);
					map.put(0, false);
					myCb1.setChecked(false);
					map.put(1, false);
					jbmyCb1.setChecked(false);
				}
			}
		});
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// With nothing checked, pj falls back to "0" before the submit.
				if (!myCb1.isChecked() && !jbmyCb1.isChecked() && !bmyCb1.isChecked()) {
					pj = "0";
				}
					// Skipped while another submit or fetch is in flight.
					if(!isClick){
				     	tjDialog(2);
				    }
			}
		});
		builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
