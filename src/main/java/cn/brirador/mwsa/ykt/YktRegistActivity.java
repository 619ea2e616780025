/*
 * Registers an account by phone number: the user first requests a code for a phone, and a submit
 * is allowed only when the phone field still matches that number and the typed code is one of
 * those received for it. Worker threads send every result to the handler as a Message whose what
 * value picks the step: -22 and -20 for the code request, -23 for each countdown tick, 0 and -1
 * for the registration result, and -200 to close the screen. A successful registration saves the
 * phone and password to shared preferences before the success dialog.
 */
package cn.brirador.mwsa.ykt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.YktDataHelper;
import cn.brirador.mwsutils.YktFlagHelper;

import java.util.ArrayList;
import java.util.List;

public class YktRegistActivity extends ShowModelQgptActivity{
	
	private Context context=this;
	private TextView ykt_regist_getyzm;
	private EditText ykt_regist_phone,ykt_regist_pw,ykt_regist_repw,ykt_regist_yzm;
	//验证码集合
	private List<String> yzmList=new ArrayList<String>();
	/**
	 * phoneNumber is the number codes were last requested for; only doGetYzmEvent sets it, and it
	 * stays null until the first request.
	 */
	private String yzmString,phoneNumber,passWord,repPassword;
	private int currentSeconds=60;
	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==0){//注册成功
				pDialog.dismiss();
				// Stores the registered credentials under the YktFlagHelper login keys before the
				// success dialog is shown.
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(YktFlagHelper.YKT_LOGIN_ACCOUNT, phoneNumber);
				editor.putString(YktFlagHelper.YKT_LOGIN_PASSWORD, passWord);
				editor.commit();
				ShowFlagHelper.doColsedDialog(context, "提示", "注册成功", handler);
			}else if(msg.what==-200){
				setResult(RESULT_OK);
				finish();
			}else if(msg.what==-1){//提示错误信息
				pDialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString(), null);
			}else if(msg.what==-20){
				pDialog.dismiss();
				ShowFlagHelper.shortToast(context, "验证码获取失败，请稍后重试");
				// Passing 0 ends the countdown at once and re-enables the button as "再次获取" so the
				// user can retry.
				setCurrentSecond(0);
			}else if(msg.what==-22){
				pDialog.dismiss();
				ShowFlagHelper.shortToast(context, "验证码获取成功，请注意短信提醒");
				hideSoftInputView();
				//将验证码添加到集合中
				yzmList.add(msg.obj.toString());
				//60秒倒计时
				currentSeconds=60;
				// Starts the tick chain: setCurrentSecond(60) shows "( 60秒 )" and posts -23 with
				// arg1 59 one second later, and each tick repeats this until 0 re-enables the
				// button.
				setCurrentSecond(currentSeconds);
			}else if(msg.what==-23){
				//当前秒数
				currentSeconds=msg.arg1;
				setCurrentSecond(currentSeconds);
			}
		}
	};
	
	private boolean isSubmit=false;
	
	private ProgressDialog pDialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt_regist_layout);
		initUI();
		addEvent();
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued countdown ticks and any waiting results so they are not handled after the
		// screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**初始化控件*/
	private void initUI(){
		ykt_regist_getyzm=(TextView) findViewById(R.id.ykt_regist_getyzm);
		ykt_regist_phone=(EditText) findViewById(R.id.ykt_regist_phone);
		ykt_regist_yzm=(EditText) findViewById(R.id.ykt_regist_yzm);
		ykt_regist_pw=(EditText) findViewById(R.id.ykt_regist_pw);
		ykt_regist_repw=(EditText) findViewById(R.id.ykt_regist_repw);
	}
	/**添加事件*/
	private void addEvent(){
		ykt_regist_phone.setText(ApplicationModel.getInstalls().telePhone);
	}
	/**设置倒计时秒数*/
	public void setCurrentSecond(int currentSecond){
		// Countdown step: with 3 it shows "( 3秒 )" and schedules 2, then 1, then 0, which takes
		// the else branch.
		if(currentSecond>0){
			ykt_regist_getyzm.setText("( "+currentSecond+"秒 )");
			// When isSubmit is set, the chain stops here and the button is re-enabled instead of
			// the next tick being scheduled.
			if(isSubmit){
				isSubmit=false;
				ykt_regist_getyzm.setText("再次获取");
				ykt_regist_getyzm.setEnabled(true);
			}else{
				Message msg= new Message();
				msg.what=-23;
				msg.arg1=currentSecond-1;
				handler.sendMessageDelayed(msg, 1000L);
			}
		}else{
			ykt_regist_getyzm.setText("再次获取");
			ykt_regist_getyzm.setEnabled(true);
		}
	}
	/**提交注册*/
	public void doSubmitEvent(View view){
		view.setEnabled(false);
		passWord=getEditTextStr(ykt_regist_pw);
		if(StringUtils.empty(passWord)){
			ShowFlagHelper.shortToast(context, "请输入您要设置的密码");
			view.setEnabled(true);
		}else{
			repPassword=getEditTextStr(ykt_regist_repw);
			if(StringUtils.empty(repPassword)){
				ShowFlagHelper.shortToast(context, "请确定您的密码");
				view.setEnabled(true);
			}else{
				if(!repPassword.equals(passWord)){
					ShowFlagHelper.shortToast(context, "两次密码不一致，请确定你输入的密码");
					view.setEnabled(true);
				}else{
					String phoneNumber1 = getEditTextStr(ykt_regist_phone);
					// Rejects a submit when the field no longer matches the number codes were
					// requested for, including when no code was ever requested and phoneNumber is
					// still null.
					if(phoneNumber1.equals(phoneNumber)){
						yzmString=getEditTextStr(ykt_regist_yzm);
						// The code must be one of those received for the current number, because
						// yzmList is cleared whenever a different number is requested.
						if(StringUtils.notEmpty(yzmString)&&yzmList.contains(yzmString)){
							isSubmit=true;
							pDialog=ProgressDialog.show(context, "", "数据提交中,请稍等...");
							new Thread(new Runnable() {
								@Override
								public void run() {
									YktDataHelper.getInitail().doRegisterEvent(handler,phoneNumber, passWord);
								}
							}).start();
							view.setEnabled(true);
							isSubmit=false;
						}else{
							ShowFlagHelper.doColsedDialog(context, "提示", "请输入获取的正确验证码！", null);
							view.setEnabled(true);
						}
					}else{
						ShowFlagHelper.shortToast(context, "该手机号码未获取相关的验证码！");
						view.setEnabled(true);
					}
				}
			}
		}
	}
	/**请求验证码*/
	public void doGetYzmEvent(View view){
		isSubmit=true;
		String newPhoneNumber=getEditTextStr(ykt_regist_phone);
		// A new number discards codes received for the old one, so they cannot be used to submit
		// with it.
		if(!newPhoneNumber.equals(phoneNumber)){
			yzmList.clear();
		}
		phoneNumber=newPhoneNumber;
		// On an invalid number nothing is sent and the button stays enabled.
		if(!ShowFlagHelper.doAdjustPhoneIsLagel(phoneNumber)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码", null);
		}else{
			pDialog=ProgressDialog.show(context, "", "获取其短信验证码中,请稍等...");
			new Thread(){
				public void run() {
					ShowQgptDataApplyHelpor.getInstall(shared).getUserRegister_Random(handler, "1860", phoneNumber);
				}
			}.start();
			// The button stays disabled until the countdown reaches 0 or a -20 failure re-enables
			// it.
			ykt_regist_getyzm.setEnabled(false);
			isSubmit=false;
		}
	}
	
	private String getEditTextStr(EditText editText){
		// Strips every space, so "138 0000 0000" becomes "13800000000" before validation and
		// comparison.
		return editText.getText().toString().replace(" ", "");
	}
	/**跳转登录*/
	public void doGoLoginEvent(View view){
		view.setEnabled(false);
		startActivity(new Intent(context, YktLoginActivity.class));
		view.setEnabled(true);
	}
}
