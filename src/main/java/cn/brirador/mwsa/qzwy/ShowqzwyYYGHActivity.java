/*
 * Drives the appointment booking (预约挂号) screen, which sends an SMS verification code and then
 * submits a booking. Doctor, department, area and time values arrive as Intent extras in initView.
 * Both network calls run on plain background threads and report back through the shared handler
 * using message codes: 0 for the submit result, -22 and -20 for code success and failure, and -23
 * for each countdown tick. The fields yzmList, isSubmit and pdialog are shared between the click
 * handlers, the worker threads and the handler, so a progress dialog is shown before each request
 * and dismissed when its reply message arrives.
 */
package cn.brirador.mwsa.qzwy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.QzwyDataHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ShowFKDateDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShowqzwyYYGHActivity extends ShowModelQgptActivity {
	private Context context=this;
	private ApplicationModel appModel;
	private QzwyDataHelpor qHelpor;
	private Intent intent0;
	private ProgressDialog pdialog;
	private IDCardUtils idCardUtils;
	private EditText qzwy_yygh_xm_et;
	private EditText qzwy_yygh_sfzh_et;
	private EditText qzwy_yygh_sjhm_et;
	private TextView qzwy_yygh_yysj_et;
	private EditText qzwy_yygh_dxyzm_et;
	private TextView qzwy_yygh_dxyzm_mfhq;
	private String arid;
	private String doid;
	private String name;
	private String idNumber;
	private String phone;
	private String timeStr;
	private String doname;
	private Button qzwy_yygh_btn;
	private String deid;
	private String areaid;
	/**
	 * Holds every code received in this session, so any earlier code still passes the submit
	 * check, not only the latest one.
	 */
	private List<String> yzmList;
	/**
	 * Set true by a valid submit so that the next countdown tick stops the timer early; reset to
	 * false when a new code is requested.
	 */
	private boolean isSubmit=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qywz_yygh_lay);
		initView();
		addEvent();
		
	}
	private void initView() {
		doSetTitleBar(true, "预约挂号", false);
		intent0 = getIntent();
		idCardUtils = new IDCardUtils();
		appModel= (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared=appModel.shared;
		qHelpor= new QzwyDataHelpor(shared);
		arid = intent0.getStringExtra("FLAG_ARID");
		doid = intent0.getStringExtra("FLAG_DOID");
		timeStr = intent0.getStringExtra("FLAG_QZWY_TIME");
		doname = intent0.getStringExtra("FLAG_DONAME");
		deid=intent0.getStringExtra("DeId");
		areaid=intent0.getStringExtra("AreaId");
		
		qzwy_yygh_xm_et= (EditText) findViewById(R.id.qzwy_yygh_xm_et);
		qzwy_yygh_sfzh_et = (EditText) findViewById(R.id.qzwy_yygh_sfzh_et);
		qzwy_yygh_sjhm_et = (EditText) findViewById(R.id.qzwy_yygh_sjhm_et);
		qzwy_yygh_yysj_et = (TextView) findViewById(R.id.qzwy_yygh_yysj_et);
		qzwy_yygh_yysj_et.setText(timeStr);
		
		qzwy_yygh_dxyzm_et = (EditText) findViewById(R.id.qzwy_yygh_dxyzm_et);
		qzwy_yygh_dxyzm_mfhq = (TextView) findViewById(R.id.qzwy_yygh_dxyzm_mfhq);
		yzmList= new ArrayList<String>();
	}

	private void addEvent() {
		qzwy_yygh_btn= (Button) findViewById(R.id.qzwy_yygh_btn);
		qzwy_yygh_btn.setOnClickListener(listener);
		// Whether the "get code" text is clickable is its only guard against repeat requests;
		// doAcceptDXYZM disables it and setCurrentSecond enables it again.
		qzwy_yygh_dxyzm_mfhq.setEnabled(true);
		qzwy_yygh_dxyzm_mfhq.setOnClickListener(listener);
	}
	private View.OnClickListener listener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.qzwy_yygh_btn){//预约信息提交按钮
				doSubmitEvent();
			}else if(v.getId()==R.id.qzwy_yygh_dxyzm_mfhq){ //免费获取短信验证码
				isSubmit = false;
				doAcceptDXYZM();
			}
		}
	};
	private void doSubmitEvent() {
		name = getEditTextShow(qzwy_yygh_xm_et);
		phone= getEditTextShow(qzwy_yygh_sjhm_et);
		idNumber= getEditTextShow(qzwy_yygh_sfzh_et);
		// A code passes only if it is non-empty and appears in yzmList; an empty input is rejected
		// here before any other field is checked.
		String yzmStr = getEditTextShow(qzwy_yygh_dxyzm_et);
		//判断该验证码是 否是自己获取的
		if(!(StringUtils.notEmpty(yzmStr)&&yzmList.contains(yzmStr))){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！");
			return;
		}
		// IDCardValidate declares ParseException; a birthday it cannot parse counts as invalid.
		String idCardError;
		try {
			idCardError = idCardUtils.IDCardValidate(idNumber);
		} catch (ParseException e) {
			idCardError = "身份证生日无效。";
		}
		// Only the first failing check is reported, in this order: ID number, phone, then name.
		if(!StringUtils.empty(idCardError)){
			ShowToast("请输入正确的身份证号码！");
		}else if(!ShowFlagHelper.doAdjustPhoneIsLagel(phone)){
			ShowToast("请输入正确的联系电话！");
		}else if (StringUtils.empty(name)){
			ShowToast("请输入患者姓名！");
		}else{
			// The flag is raised before the request starts, so a countdown tick that is still
			// pending ends the timer and brings back "再次获取".
			isSubmit = true;
			pdialog = ProgressDialog.show(context, "", "数据提交中，请等待...");
			qzwy_ghtj(name,idNumber,phone,deid,timeStr,areaid);
		}
	}

	/**
	 * 设置时间控制面板
	 * @param context
	 * @param pcsjtext
	 */
	public static void doTimeSetting(final Context context,final TextView pcsjtext){
		// Attaches a click listener that opens the date dialog bound to pcsjtext; the calendar set
		// up here is not passed to it.
		Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		pcsjtext.setOnClickListener(new View.OnClickListener() {
			
			@Override 
			public void onClick(View v) {
				
				ShowFKDateDialog.getInstall().getInstallDateDialogShow(context, pcsjtext, null);
			}
		});
	}
	
	/**
	 * 提交预约挂号信息
	 * @param name
	 * @param Idnumber
	 * @param phone
	 */
	private void qzwy_ghtj(final String name,final String Idnumber,final String phone,final String deId,final String datetime,final String AreaId) {
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				// The helper's return value is passed unchanged in msg.obj, and handleMessage
				// compares its toString() with "1".
				msg.obj= qHelpor.HsopRegistration(name, Idnumber, phone, deId, datetime, AreaId, arid, doid);
				msg.what=0;
				handler.sendMessage(msg);
			};
		}.start();
	}
	private Handler handler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				pdialog.dismiss();
				// Any result other than exactly "1" counts as failure; in both cases the dialog's
				// OK button finishes the screen.
				if(msg.obj.toString().equals("1")){
					doShowAlertDialog("消息提示", "预约成功！您已经预约 "+doname+" 于 "+timeStr+" 会诊！", "我知道了");
				}else{
					doShowAlertDialog("消息提示", "预约失败！", "我知道了");
				}
			}else if(msg.what==-20){//验证码获取失败
				ShowToast("验证码获取失败，请稍后重试");
				pdialog.dismiss();
				setCurrentSecond(0);
			}else if(msg.what==-22){//验证码获取成功
				hideSoftInputView();
				pdialog.dismiss();
				// Starts a 60-step countdown: 60 shows "( 60秒 )", then 59 and so on each second,
				// and at 0 the button shows "再次获取" again.
				setCurrentSecond(60);
			}else if(msg.what==-23){//验证码倒计时时间
				setCurrentSecond(msg.arg1);
			}
		}
		
	};
	/**
	 * Strips every space, not only leading and trailing ones, so "138 0013 8000" becomes
	 * "13800138000".
	 */
	private String getEditTextShow(EditText editText) {
		return editText.getText().toString().replace(" ", "");
	}
	/**
	 * 
	 * 向服务器请求短信验证码
	 */
	
	private void doAcceptDXYZM() {
		phone= getEditTextShow(qzwy_yygh_sjhm_et);
		if(!ShowFlagHelper.doAdjustPhoneIsLagel(phone)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码!您输入的手机号码为:"+phone );
			return;
		}
		// This dialog cannot be cancelled, so the screen stays blocked until the worker thread
		// posts -22 or -20.
		pdialog = new ProgressDialog(context, R.style.dialog);
		pdialog.setMessage("获取其短信验证码中,请稍等...");
		pdialog.setCancelable(false);
		pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog.setIndeterminate(false);
		pdialog.show(); 
		//获取短信验证码
		new Thread(){
			@Override
			public void run() {
				String acceptDXYZMStr = ShowQgptDataApplyHelpor.getInstall(shared).getQzwyRandomStr(areaid, phone);
				// An empty reply or one equal to this particular constant string counts as
				// failure; any other reply is stored as a valid code.
				if(!StringUtils.empty(acceptDXYZMStr)&&!"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(acceptDXYZMStr)){
					yzmList.add(acceptDXYZMStr);
					handler.sendEmptyMessage(-22);
				}else{
					handler.sendEmptyMessage(-20);
				}
			};
		}.start();
		// Disabled straight after the thread starts; only setCurrentSecond enables it again,
		// either at once on failure (0) or when the countdown ends.
		qzwy_yygh_dxyzm_mfhq.setEnabled(false);
	}
	/**
	 * Each tick above zero shows the seconds left and posts -23 with arg1 one lower, delayed by
	 * 1000 ms, which makes a self-rescheduling countdown. For example, 2 shows "( 2秒 )" and posts
	 * 1; 1 shows "( 1秒 )" and posts 0; 0 resets the text. If isSubmit is set, the tick overwrites
	 * its own text and stops the chain.
	 */
	public void setCurrentSecond(int currentSecond) {
		if(currentSecond>0){
			qzwy_yygh_dxyzm_mfhq.setText("( "+currentSecond+"秒 )");
			if(isSubmit){
				isSubmit =false;
				qzwy_yygh_dxyzm_mfhq.setText("再次获取");
				qzwy_yygh_dxyzm_mfhq.setEnabled(true);
			}else{
				Message msg= new Message();
				msg.what=-23;
				msg.arg1=currentSecond-1;
				handler.sendMessageDelayed(msg, 1000);
			}
		}else{
			qzwy_yygh_dxyzm_mfhq.setText("再次获取");
			qzwy_yygh_dxyzm_mfhq.setEnabled(true);
		}
	}
	/**
	 * 显示提示对话框，确定后返回结果并关闭页面
	 * @param postiveStr
	 */
	private void doShowAlertDialog(String title,String message,String postiveStr) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setOkButton(postiveStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// RESULT_OK and the original intent are returned whether the booking succeeded or
				// failed.
				setResult(RESULT_OK, intent0);
				finish();
			}
		});
		CustomDialog dialog = builder.create();
		dialog.show();
	}
}
