/*
 * Runs a form for submitting a reported matter. A notice panel leads into a form where the user
 * picks an accepting unit (directly, or through an enterprise or service-centre choice), fills in
 * personal details and the content, requests an SMS verification code and submits. All clicks go
 * through one NoDoubleClickListener, and network calls run on plain threads that report back
 * through the single Handler by message code; that Handler also drives the once-per-second code
 * countdown. Field values live in shared instance fields that the selection screens, dialogs,
 * validation and submission all read and write. After a successful submission the reporter's
 * details are saved to SharedPreferences and restored into the form on the next launch.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 类描述:事项反映首页提交
 */
public class ShowNormalWsfyHomeMainActivity extends ShowModelQgptActivity{
	private Context context=this;
	private ShowWsfyHelpor helpor=null;
	/**
	 * Holds the compressed attachment bitmap built during submission, so onDestroy can recycle it.
	 */
	private Bitmap bitmaps=null;
	private ProgressDialog pDialog=null;
	/**
	 * Seconds left on the code countdown; reset to 60 when a code arrives and updated from each
	 * tick message.
	 */
	private int currentSeconds = 60;//验证码秒数
	/**
	 * When true, the next countdown tick stops the countdown and re-enables the code button.
	 * Submit, reset and onDestroy set it; the code request and the tick that consumes it clear it.
	 */
	private boolean isSubmit=false;//是否提交
	private ViewSwitcher viewSwitcher;
	private View noticeViewLayout,contentViewLayout;
	private View szqyLayout;
	private TextView show_wsfy_dqqx,show_wsfy_szqy,show_wsfy_sldw,show_wsfy_xb,show_wsfy_rklx,show_wsfy_fjzl,show_wsfy_hqyzm;
	private EditText show_wsfy_xm,show_wsfy_sfzh,show_wsfy_fysx;
	private EditText show_wsfy_dxyzm,show_wsfy_sjhm,show_wsfy_czdz;
	private RadioGroup show_wsfy_fydxchoice;
	private RadioButton radioButton0,radioButton1;
	
	/**
	 * dw_id/dw_name are the unit the report goes to, overwritten from sldw_id/sldw_name in
	 * service-centre mode before use. qy_id/qy_name are the chosen enterprise, and the *_str
	 * fields carry the reporter's values between validation, the submit thread and the saved
	 * preferences.
	 */
	private String dw_id,qy_id,dw_name,fj_path,name_str,sex_str,sfzh_str,phone_str,rklx_str,czdz_str,fysx_str,qy_name;
	private String orgId,orgName;
	/**
	 * Unit tied to the chosen enterprise or service centre, filled by the enterprise screen result
	 * or by the choice dialog.
	 */
	private String sldw_id,sldw_name;
	/**
	 * Service-centre list loaded by choiceDialog; item taps index into it.
	 */
	private ArrayList<TypeEntry> typeList;
	/**
	 * True when reporting through an enterprise or service centre (radio1), false for village or
	 * community (radio0).
	 */
	private boolean isChoiceQyfy=false;
	/**
	 * Every code returned for the current phone number; submission accepts any of them, and the
	 * list is emptied when the number changes or the form is reset.
	 */
	private List<String> yzmList;
	/**
	 * Compared against the phone at submit, so a code sent to one number cannot be used with
	 * another.
	 */
	private String yzmPhone;//验证码对应的手机号码
	
	/**
	 * Runs on the main thread and dispatches on msg.what. Negative codes cover toasts, failures
	 * and countdown steps, 0 shows the chosen attachment path, 10 handles a successful submit,
	 * -100 starts validation and -200 closes the screen. It is also handed to ShowFlagHelper
	 * dialogs.
	 */
	private Handler handler=new Handler(){
		@Override
	    public void handleMessage(Message msg) {
			if(msg.what==-1){
				ShowToast(msg.obj.toString());
			}else if(msg.what==10){
				ShowFlagHelper.doColsedDialog(ShowNormalWsfyHomeMainActivity.this, "提示", "您所反映的事项已经成功提交，我们将尽快与您进行核实，请保持通讯畅通。欢迎使用'事项查询'随时跟踪办理进度！", handler);
				// Saving must come before doResitEvent, which blanks dw_id, dw_name and the other
				// fields being stored.
				doSavaWsfyBasicInfor();
				doResitEvent();
				// Leaves the loading view that doSureApllyEntry switched to with showNext.
				viewSwitcher.showPrevious();
			}else if(msg.what==-11){
				viewSwitcher.showPrevious();
				ShowFlagHelper.doColsedDialog(context, "提示", "网上反映提交失败，请稍后重试！");
			} else if (msg.what == 0) {
				if(StringUtils.empty(fj_path)){
					ShowToast("上传附件选择为空！");
				}else{
					show_wsfy_fjzl.setText(fj_path);
				}
			}else if(msg.what==-20){
				ShowToast("验证码获取失败，请稍后重试");
				pDialog.dismiss();
				// Zero makes setCurrentSecond show the retry label and re-enable the button
				// without starting a countdown.
				setCurrentSecond(0);
			}else if(msg.what==-22){
				hideSoftInputView();
				currentSeconds=60;
				pDialog.dismiss();
				// Starts the countdown: with 60 this shows 60 seconds and queues a tick carrying
				// 59.
				setCurrentSecond(currentSeconds);
			}else if(msg.what==-23){
				// Tick queued by setCurrentSecond; arg1 is the next second to show.
				currentSeconds=msg.arg1;
				setCurrentSecond(currentSeconds);
			}else if(msg.what==-200){
				finish();
			}else if(msg.what==-100){
				doSubmitEvent();
			}else{
				//do noting
			}
	    };
	};
	
	/**
	 * One listener serves every clickable view and branches on the view id.
	 */
	private NoDoubleClickListener listener=new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View v) {
			hideSoftInputView();
			if(v.getId()== R.id.show_wsfy_submit_entry){
				// The entry button leaves the notice panel and shows the form.
				doShowContent(true);
			}else if(v.getId()== R.id.show_wsfy_resit_entry){
				finish();
			}else if(v.getId()== R.id.show_wsfy_submit){
				// Stops a running countdown at its next tick, then asks for confirmation before
				// doSubmitEvent runs.
				isSubmit=true;
				ShowFlagHelper.doSureDialog(ShowNormalWsfyHomeMainActivity.this, "提示", "确定立即提交您填写的事项信息？",handler);
			}else if(v.getId()== R.id.show_wsfy_resit){
				isSubmit=true;
				doResitEvent();
			}else if(v.getId()== R.id.show_wsfy_szqy){
				Intent szqyIntent = new Intent(context,ShowNormalWsfyHomeCompanyActivity.class);
				szqyIntent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, orgId);
				startActivityForResult(szqyIntent, ShowFlagHelper.WSFY_SZQY_ACTIVITY_RESULT_CODE);
			}else if(v.getId()== R.id.show_wsfy_sldw){
				// Service-centre mode picks from a server list in a dialog. Otherwise a unit is
				// chosen on a separate screen, and onActivityResult handles the answer.
				if(isChoiceQyfy){
					choiceDialog(context,"选择党群服务中心",show_wsfy_sldw);
				}else{
					Intent intent = new Intent(context, ShowNormalWsfyOrgChoiceActivity.class);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, orgId);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "2");
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, orgName);
					startActivityForResult(intent, ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE);
				}
			}else if(v.getId()== R.id.show_wsfy_xb){
				helpor.choiceDialog("请选择性别:", R.array.array_sex, show_wsfy_xb);
			}else if(v.getId()== R.id.show_wsfy_rklx){
				helpor.choiceDialog("请选择人口类型:", R.array.array_rklx, show_wsfy_rklx);
			}else if(v.getId()== R.id.show_wsfy_fjzl){
				doSetFjDialog(context,"选择附件","请选择附件图片的来源方式！",helpor);
			}else if(v.getId()== R.id.show_wsfy_hqyzm){
				isSubmit=false;//重新获取
				doAcceptDXYZM();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_wsfy_home_main);
		initView();
		addEvent();
	}
	
	/**
	 * Binds views and reads the starting org and mode from the launching intent;
	 * doInitSavaBasicInfor may later replace the mode with the saved preference.
	 */
	private void initView(){
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true,"事项反映", false);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		noticeViewLayout=findViewById(R.id.showNoticeLayout);
		contentViewLayout=findViewById(R.id.showContentLayout);
		doShowContent(false);//默认不显示
		
		szqyLayout=findViewById(R.id.show_wsfy_szqy_layout);
		show_wsfy_fydxchoice=(RadioGroup) findViewById(R.id.show_wsfy_fydxchoice);
		show_wsfy_dqqx=(TextView) findViewById(R.id.show_wsfy_dqqx);
		show_wsfy_szqy=(TextView) findViewById(R.id.show_wsfy_szqy);
		show_wsfy_sldw=(TextView) findViewById(R.id.show_wsfy_sldw);
		show_wsfy_xb=(TextView) findViewById(R.id.show_wsfy_xb);
		show_wsfy_rklx=(TextView) findViewById(R.id.show_wsfy_rklx);
		show_wsfy_fjzl=(TextView) findViewById(R.id.show_wsfy_fjzl);
		show_wsfy_hqyzm=(TextView) findViewById(R.id.show_wsfy_hqyzm);
		
		show_wsfy_xm=(EditText) findViewById(R.id.show_wsfy_xm);
		show_wsfy_sfzh=(EditText) findViewById(R.id.show_wsfy_sfzh);
		show_wsfy_sjhm=(EditText) findViewById(R.id.show_wsfy_sjhm);
		show_wsfy_czdz=(EditText) findViewById(R.id.show_wsfy_czdz);
		show_wsfy_fysx=(EditText) findViewById(R.id.show_wsfy_fysx);
		show_wsfy_dxyzm=(EditText) findViewById(R.id.show_wsfy_dxyzm);
		
		orgId=this.getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG);
		orgName=this.getIntent().getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG);
		show_wsfy_dqqx.setText(orgName);
		isChoiceQyfy=this.getIntent().getBooleanExtra(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, false);//默认不选择企业
		yzmList=new ArrayList<String>();
	}
	
	/**
	 * Wires listeners after the views exist. show_wsfy_sldw gets its listener only in
	 * doShowChoiceQy2Cs, which doInitSavaBasicInfor calls at the end.
	 */
	private void addEvent(){
		helpor=new ShowWsfyHelpor(context);
		findViewById(R.id.show_wsfy_submit_entry).setOnClickListener(listener);
		findViewById(R.id.show_wsfy_resit_entry).setOnClickListener(listener);
		findViewById(R.id.show_wsfy_submit).setOnClickListener(listener);
		findViewById(R.id.show_wsfy_resit).setOnClickListener(listener);
		show_wsfy_szqy.setOnClickListener(listener);
		show_wsfy_xb.setOnClickListener(listener);
		show_wsfy_rklx.setOnClickListener(listener);
		show_wsfy_fjzl.setOnClickListener(listener);
		show_wsfy_hqyzm.setOnClickListener(listener);
		radioButton0=(RadioButton) findViewById(R.id.radio0);
		radioButton1=(RadioButton) findViewById(R.id.radio1);
		// Changing the radio selection switches mode and clears the selected unit.
		show_wsfy_fydxchoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					WALog.e("choice", "向村/社区反映");
					doShowChoiceQy2Cs(false);
				}else{
					WALog.e("choice", "向党群服务中心反映");
					doShowChoiceQy2Cs(true);
				}
			}
		});
		doInitSavaBasicInfor();//初始化本地存储的基本基本
	}
	
	/**
	 * Switches between village/community mode and service-centre mode. It shows or hides the
	 * enterprise row, records the mode, and clears dw_id and dw_name so a unit from the other mode
	 * is not submitted. In service-centre mode the unit label keeps sldw_name only while an
	 * enterprise is chosen.
	 */
	private void doShowChoiceQy2Cs(boolean isChoiceQy){
		if(isChoiceQy){
			szqyLayout.setVisibility(View.VISIBLE);
			show_wsfy_sldw.setOnClickListener(listener);
			isChoiceQyfy=true;
			dw_id="";dw_name="";//清空选择的内容
			if(StringUtils.empty(qy_id)){
				show_wsfy_sldw.setText("");
			}else{
				show_wsfy_sldw.setText(sldw_name);
			}
		}else{
			szqyLayout.setVisibility(View.GONE);
			show_wsfy_sldw.setOnClickListener(listener);
			isChoiceQyfy=false;
			dw_id="";dw_name="";//清空选择的内容
			show_wsfy_sldw.setText("");
		}
	}
	
	/**
	 * Restores the mode and the last reporter's details from SharedPreferences. A missing unit id
	 * reads as the default "-1", meaning nothing was saved; in that case only the mode is
	 * restored.
	 */
	private void doInitSavaBasicInfor(){//重新初始化数据
		isChoiceQyfy=shared.getBoolean(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, isChoiceQyfy);
		WALog.e("choice", ""+isChoiceQyfy);
		// check can fire the change listener, which also calls doShowChoiceQy2Cs; the explicit
		// call below applies the mode either way.
		show_wsfy_fydxchoice.check(isChoiceQyfy?R.id.radio1:R.id.radio0);
		doShowChoiceQy2Cs(isChoiceQyfy);
		//初始其他
		String sldw_id=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_ID, "-1");
		if(!"-1".equals(sldw_id)){//用户有填写内容
			// The saved unit goes into dw_id in both modes. In service-centre mode it is also
			// copied to sldw_id, because doSubmitEvent then takes the unit from sldw_id.
			dw_id=sldw_id;//设置受理单位
			String dw_name=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_NAME, "");
			if(isChoiceQyfy){//选择企业情况
				this.sldw_id=dw_id;
				this.sldw_name=dw_name;
				radioButton0.setChecked(false);
				radioButton1.setChecked(true);
			}else{//不选择企业直接反映
				this.dw_name=dw_name;
				radioButton0.setChecked(true);
				radioButton1.setChecked(false);
			}
			name_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_NAME, "");//姓名
			sex_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SEX, "1");//性别
			sfzh_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SFZH, "");//身份证号码
			phone_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_SJHM, "");//手机号码
			czdz_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_ADDRESS, "");//常住地址
			rklx_str=shared.getString(ShowFlagHelper.FLAG_WSFY_HIT_RKLX, "0");//人口类型
			// The enterprise is not saved, so it always starts empty.
			qy_id="";qy_name="";//清空所在企业
			show_wsfy_szqy.setText(qy_name);
			show_wsfy_sldw.setText(dw_name);
			show_wsfy_xm.setText(name_str);//姓名
			// Tags hold the submitted codes ("1" male, otherwise female; "0" resident, otherwise
			// floating), while the text holds the label.
			show_wsfy_xb.setTag(sex_str);//性别
			if("1".equals(sex_str)){
				show_wsfy_xb.setText("男");
			}else{
				show_wsfy_xb.setText("女");
			}
			show_wsfy_rklx.setTag(rklx_str);//人口类型
			if("0".equals(rklx_str)){
				show_wsfy_rklx.setText("常住人口");
			}else{
				show_wsfy_rklx.setText("流动人口");
			}
			show_wsfy_czdz.setText(czdz_str);//常住地址
			// The ID and phone fields stay empty and only show masked hints; doSubmitEvent falls
			// back to the saved values when they are left blank. An 18-character ID keeps its
			// first 6 and last 4 characters around eight asterisks, and an 11-digit phone shows
			// its first 3 digits, ****, and its last 4.
			int length=sfzh_str.length();
			show_wsfy_sfzh.setHint(sfzh_str.substring(0, length-12)+"********"+sfzh_str.substring(length-4));//身份证号码
			show_wsfy_sjhm.setHint(phone_str.substring(0, 3)+"****"+phone_str.substring(7));//手机号码
		}
	}
	
	/**
	 * Each call shows the second and, unless isSubmit is set, queues a -23 message one second
	 * later carrying the value minus one. The handler calls back in a loop of 60, 59, … 1, and 0
	 * ends it with the retry label. Setting isSubmit ends the loop at the next tick.
	 */
	public void setCurrentSecond(int currentSecond) {
		// 设置验证码值
		if (currentSecond > 0) {
			show_wsfy_hqyzm.setText("( " + currentSecond + "秒 )");
			if(isSubmit){//页面点击立即申请后，进行终止验证码读秒
				isSubmit=false;//恢复默认状态
				show_wsfy_hqyzm.setText("再次获取");
				show_wsfy_hqyzm.setEnabled(true);//设置可用状态
			}else{
				Message msg=new Message();
				msg.what=-23;//计时中
				msg.arg1=currentSecond-1;
				handler.sendMessageDelayed(msg, 1000);//发送更新
			}
		}else{
			show_wsfy_hqyzm.setText("再次获取");
			show_wsfy_hqyzm.setEnabled(true);
		}
	}
	
	/**
	 * * 开始提交申请
	 */
	private void doSubmitEvent(){
		// Checks run in a fixed order and stop at the first failure with a dialog. They need a
		// stored code, a unit and a name, then a 15- or 18-character ID and a legal phone matching
		// the one the code went to. Last come non-empty content and, in service-centre mode, an
		// enterprise different from the unit. doSureApllyEntry runs only when all pass.
		String yzmStr=getEditTextStr(show_wsfy_dxyzm);
		// Any code received for the current phone is accepted, not only the latest one.
		if(StringUtils.notEmpty(yzmStr)&&yzmList.contains(yzmStr)){//验证码存在列表
			if(isChoiceQyfy){//选择了企业反映
				// In service-centre mode the unit always comes from the enterprise or dialog
				// choice.
				dw_id=sldw_id;dw_name=sldw_name;
			}
			if(StringUtils.empty(dw_name)){
				ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
			}else{//单位不为空
				name_str=getEditTextStr(show_wsfy_xm);
				sex_str=getEditTextTagStr(show_wsfy_xb);//获得性别
				if(StringUtils.empty(name_str)){
					ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映人姓名！");
				}else{//姓名
					String phoneNumber=getEditTextStr(show_wsfy_sjhm);//手机号码
					// A blank field keeps the previous value, such as the one restored from
					// preferences behind the masked hint.
					if(StringUtils.notEmpty(phoneNumber)){
						phone_str=phoneNumber;
					}
					String sfzhNumber=getEditTextStr(show_wsfy_sfzh);//身份证号码
					if(StringUtils.notEmpty(sfzhNumber)){
						sfzh_str=sfzhNumber;
					}
					// Accepts 14 digits plus one digit or letter (15 characters) or 17 digits plus
					// one digit or letter (18 characters); matches() requires the whole string to
					// fit.
					Pattern linkIdPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
					if(!StringUtils.empty(sfzh_str)&&linkIdPattern.matcher(sfzh_str).matches()){
						final boolean ispone=ShowFlagHelper.doAdjustPhoneIsLagel(phone_str);
						if(!ispone){
							ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
						}else if(!phone_str.equals(yzmPhone)){
							ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
						}else{
							rklx_str=getEditTextTagStr(show_wsfy_rklx);
							czdz_str=getEditTextStr(show_wsfy_czdz);
							fysx_str=getEditTextStr(show_wsfy_fysx);
							if(StringUtils.empty(fysx_str)){
								ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映内容！");
							}else{
								if(isChoiceQyfy&&StringUtils.notEmpty(qy_id)&&dw_id.equals(qy_id)){
									ShowFlagHelper.doColsedDialog(context, "提示", "选择的企业信息不正确，请重新选择企业！");
								}else{
									doSureApllyEntry();
								}
							}
						}
					}else{
						ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证号码");
					}
				}
			}
		}else{
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
		}
	}
	
	/**
	 * Switches to the next view, then builds the attachment and posts the report on a background
	 * thread. It uses the enterprise call in service-centre mode, which also sends qy_id, and the
	 * group call otherwise. A result containing "1:" counts as success, and the text after the
	 * first colon goes out with message 10 ("1:ABC" gives "ABC"); any other result sends -11.
	 */
	private void doSureApllyEntry(){
		this.viewSwitcher.showNext();
		new Thread(){
			public void run() {
				String fyfs_str = "1";//反映方式(网上反映)
				String fj_name = "",fj_content = "",file_type="";
				// With an attachment, the image is compressed, kept in bitmaps for later recycling
				// and encoded by the helper. Without one, the name, content and type stay empty
				// strings.
				if (!StringUtils.empty(fj_path)) {//需要上传附件
					File f=new File(fj_path);
					fj_name=f.getName();
					CompressedImage compressedImage=new CompressedImage();
					bitmaps=compressedImage.getimage(fj_path);
					fj_content=helpor.doImageUpLoad(bitmaps);
					file_type=helpor.getFileType(fj_path);
				}
				String result="";
				//判断反映--->选择企业就选择企业反映
				if(isChoiceQyfy){//选择企业反映添加
					result= ShowQgptDataApplyHelpor.getInstall(shared).addWSFYSubmitEvent(dw_id, name_str, sex_str, phone_str, rklx_str, sfzh_str, czdz_str, "19", fysx_str, fyfs_str, fj_content, "0", "17", fj_name,file_type,qy_id);
				}else{//非选择企业非反映添加
					result = ShowDataApplyHelpor.getInstall(shared).addGroupregisterWSFY(dw_id, name_str, sex_str,
							phone_str, rklx_str, sfzh_str, czdz_str, "19", fysx_str, fyfs_str,
							fj_content, "0", "17",
							fj_name,file_type);
				}
				if(result.contains("1:")){
					String liuishui=result.split(":")[1];
					Message msg=new Message();
					msg.what=10;
					msg.obj=liuishui;
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(-11);
				}
			};
		}.start();
	}
	/**
	 * 重置反映内容
	 */
	private void doResitEvent(){
		// Clears every form field, tag, chosen unit and enterprise, the attachment and the stored
		// codes, so earlier codes cannot be reused. The mode radio and isChoiceQyfy are left as
		// they are.
		show_wsfy_szqy.setText("");
		show_wsfy_sldw.setText("");
		show_wsfy_szqy.setText("");
		show_wsfy_xm.setText("");
		show_wsfy_xb.setText("");
		show_wsfy_sfzh.setText("");
		show_wsfy_sjhm.setText("");
		show_wsfy_rklx.setText("");
		show_wsfy_czdz.setText("");
		show_wsfy_fysx.setText("");
		show_wsfy_dxyzm.setText("");
		fj_path = "";
		dw_id = "";
		dw_name = "";
		sldw_id = "";
		sldw_name = "";
		// Null tags make getEditTextTagStr return "0" at the next submit.
		show_wsfy_xb.setTag(null);
		show_wsfy_rklx.setTag(null);
		yzmList.clear();
		yzmPhone = null;
		qy_id="";
		qy_name="";
		show_wsfy_fjzl.setText("");
	}
	
	/**
	 * Exactly one of the notice and form panels is visible.
	 */
	private void doShowContent(boolean isShowing){
		if(isShowing){
			noticeViewLayout.setVisibility(View.GONE);
			contentViewLayout.setVisibility(View.VISIBLE);
		}else{
			contentViewLayout.setVisibility(View.GONE);
			noticeViewLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	private void doAcceptDXYZM(){
		// Needs a chosen unit and a legal phone before asking the server for a code on a
		// background thread. The button is disabled at once, and either the end of the countdown
		// or the -20 failure message re-enables it.
		if(isChoiceQyfy){//选择企业时使用所选受理单位
			dw_id=sldw_id;
		}
		if(StringUtils.empty(dw_id)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理单位！");
		} else {
			phone_str=getEditTextStr(show_wsfy_sjhm);
			final boolean ispone=ShowFlagHelper.doAdjustPhoneIsLagel(phone_str);
			if(!ispone){
				ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码");
			}else{
				if(!phone_str.equals(yzmPhone)){//更换号码后旧验证码失效
					yzmList.clear();
					yzmPhone=phone_str;
				}
				pDialog = new ProgressDialog(context,R.style.dialog);
				pDialog.setMessage("获取其短信验证码中,请稍等...");
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setIndeterminate(false);
				pDialog.show();//进行验证码请求
				new Thread(){
					public void run() {
						String acceptDXYZMStr=ShowQgptDataApplyHelpor.getInstall(shared).getRandomStr(dw_id, phone_str);
						// An empty reply or a fixed sentinel string counts as failure.
						if(StringUtils.empty(acceptDXYZMStr)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(acceptDXYZMStr)){
							handler.sendEmptyMessage(-20);//重置数据,解除加载框
						}else{
							// The code is added to the list on this background thread before -22
							// is sent.
							yzmList.add(acceptDXYZMStr);
							handler.sendEmptyMessage(-22);//重置数据,解除加载框
						}
					};
				}.start();
				show_wsfy_hqyzm.setEnabled(false);//锁定按钮
			}
		}
	}
	
	/**
	 * 选择从相册或摄像头获取
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param helpor
	 */
	private void doSetFjDialog(Context context, String title,String message,final ShowWsfyHelpor helpor) {
		// The neutral button picks from local images and the positive button opens the camera.
		// Each passes its own request code to the helper so onActivityResult can tell them apart;
		// the negative button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton(R.string.wsfy_dialog_sure,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
					}
				});
		builder.setPositiveButton(R.string.wsfy_dialog_resit,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						helpor.doChoiceFiles(ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE);
					}
				});
		builder.setNegativeButton(R.string.qgpt_btn_resit, null);
		builder.create().show();
	}

	/**
	 * Values are trimmed, so whitespace-only input counts as empty.
	 */
	private String getEditTextStr(EditText editText){
		String str = editText.getText().toString();
		return str.trim();
	}
	
	/**
	 * Returns the view's tag as text, or "0" when the tag is null or empty; for example, an unset
	 * sex selection submits "0".
	 */
	private String getEditTextTagStr(TextView editText){
		String str = "0";
		if(editText.getTag()==null){
			str = "0";
		}else{
			str = editText.getTag().toString();
			if(StringUtils.empty(str)){
				str = "0";
			}
		}
		return str;
	}
	
	/**
	 * Leaves the label unchanged when the value is empty.
	 */
	private void setTextShow(String param,TextView textView){
		if(!StringUtils.empty(param)){
			textView.setText(param);
		}
	}

	/**
	 * Ignores results that are not RESULT_OK. The unit screen sets dw_id and dw_name, and both
	 * image sources set fj_path and let message 0 display it. The enterprise screen sets both the
	 * enterprise and its accepting unit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){//回调成功
			if(requestCode == ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE){
		        dw_name=data.getStringExtra("name");//名称
		        dw_id=data.getStringExtra("id");//单位代码
		        setTextShow(dw_name,show_wsfy_sldw);
			}else if(requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE){
				fj_path=helpor.getFj_path();//获取图片路径
				handler.sendEmptyMessage(0);
			}else if(requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE){//选择相册
				ShowPhotosChoiceHelpor photosChoiceHelpor=new ShowPhotosChoiceHelpor();
				fj_path=photosChoiceHelpor.getPath(context, data.getData());//获取图片路径
				handler.sendEmptyMessage(0);
			}else if(requestCode == ShowFlagHelper.WSFY_SZQY_ACTIVITY_RESULT_CODE){
				qy_id = data.getStringExtra("FLAG_SHOW_COMPANY_ID");//企业编号
				qy_name = data.getStringExtra("FLAG_SHOW_COMPANY_NAME");//企业名称
				sldw_id = data.getStringExtra("FLAG_SHOW_COMPANY_SLID");//受理单位编号
				sldw_name = data.getStringExtra("FLAG_SHOW_COMPANY_SLNAME");//受理单位名称
				show_wsfy_szqy.setText(qy_name);//企业名称
				show_wsfy_sldw.setText(sldw_name);//受理单位
			}
		}
	}
	
	/**
	 * Setting isSubmit stops a pending countdown loop at its next tick; the attachment bitmap is
	 * then recycled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isSubmit=true;//退出自动关闭剩余验证码
		doBitmapClear();
	}
	
	/**
	 * Bitmap清空
	 */
	private void doBitmapClear(){
		// Nulling the field after recycle keeps a second call from recycling the same bitmap
		// again.
		if(bitmaps!=null){
			bitmaps.recycle();
			bitmaps=null;
		}
	}
	
	/**
	 * 本地存储反映人信息
	 */
	private void doSavaWsfyBasicInfor(){
		// Stores the mode, unit and reporter details for doInitSavaBasicInfor. commit writes
		// synchronously, before the form is reset.
		SharedPreferences.Editor editor=shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, isChoiceQyfy);//设置是否选则企业
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_ID, dw_id);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_UNIT_NAME, dw_name);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_NAME, name_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SEX, sex_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SFZH, sfzh_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_SJHM, phone_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_ADDRESS, czdz_str);
		editor.putString(ShowFlagHelper.FLAG_WSFY_HIT_RKLX, rklx_str);
		editor.commit();
	}
	
	/**
	 * Shows the dialog empty, loads the service-centre list for orgId on a background thread and
	 * fills the adapter through a local main-thread handler. A tap writes the item's name into the
	 * label, stores it as sldw_id/sldw_name for submission and closes the dialog.
	 */
	private void choiceDialog(Context context, String title,final TextView textView){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view=LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv=(ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter=new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog=builder.create();
		dialog.show();
		final Handler handler=new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what==0){
					adapter.setList(typeList);
					adapter.notifyDataSetChanged();
				}
			};
		};
		new Thread(){
			public void run() {
				typeList=ShowQgptDataApplyHelpor.getInstall(shared).getQyDqfwzxList(orgId);
				handler.sendEmptyMessage(0);
			};
		}.start();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				textView.setText(typeList.get(position).getName());
				sldw_id=typeList.get(position).getId();
				sldw_name=typeList.get(position).getName();
				dialog.dismiss();
			}
		});
	}

}
