/*
 * Runs the startup screen. It seeds default preferences, sets push tags and alias, and checks the
 * network. A worker thread then asks UpdateAPP whether an update exists, and either starts the
 * update, goes home, or logs in with keys passed by the calling app. Worker threads report only
 * through the handler's numeric message codes, which dismiss the progress dialog and pick the next
 * screen. After a login result, resitSetBasicInfor stores role, area and date-range defaults
 * before a role-specific main page opens.
 */
package cn.brirador.mwsa;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.pages.ShowQgptDepartMainActivity;
import cn.brirador.mwsa.pages.ShowQgptLeaderMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQgglMainActivity;
import cn.brirador.mwsa.pages.ShowSxblMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.utils.UpdateAPP;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ExampleUtil;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLoginHelpor;
import cn.brirador.mwsutils.TagAliasOperatorHelper;
import cn.brirador.mwsutils.YktDataHelper;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 加载启动界面的开始页面
 */
public class ShowQgptWelcomeViewActivity extends ShowModelQgptActivity {
	private ProgressDialog dialog;
	private SDKReceiver mReceiver;
	private Context context = this;
	private boolean isFromOther=false;
	private UpdateAPP updateAPP;
	private boolean isLogin=false;
	private String uid;
	private String phone;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -13) {
				goActivity(ShowQgptHomeMainActivity.class);
				finish();
			} else if (msg.what == -10) {
				if (dialog != null) dialog.dismiss();
				updateAPP.updateOldApp(model);
			} else if (msg.what == -11) {
				if (dialog != null) dialog.dismiss();
				// After 500 ms, code -13 opens ShowQgptHomeMainActivity and finishes this screen.
				handler.sendEmptyMessageDelayed(-13, 500);
			} else if (msg.what == -12) {
				if (dialog != null) dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "更新提示",
				 "检测更新时网络出现了异常，请检测网络！");
			} else if(msg.what==-14||msg.what==-220){
				if (dialog != null) dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示",
					"该账号没有群工系统的管理权限，请检测是否设置了相关权限！",
					handler);
			}else if(msg.what==-200){
				if(!isFromOther){
					model.exit();
				}else{
					model.exit();
				}
			}else if(msg.what==-1){
				if (dialog != null) dialog.dismiss();
				// Code -1 needs msg.obj to be set, because its text is shown in the dialog.
				ShowFlagHelper.doColsedDialog(context, "提示",
						msg.obj.toString());
			}else if(msg.what==0){
				if (dialog != null) dialog.dismiss();
				resitSetBasicInfor(false);
				// Routes by stored role: 7 opens ShowSxblMainActivity, 0 opens
				// ShowQgptDepartMainActivity, and anything else, including the default -1, opens
				// ShowQgptQgglMainActivity. resitSetBasicInfor(false) has already run.
				int role_key = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER,-1);
				if(role_key==7){
					goActivity(ShowSxblMainActivity.class);
				}else if(role_key==0){
					goActivity(ShowQgptDepartMainActivity.class);
				}else{
					goActivity(ShowQgptQgglMainActivity.class);
				}
				finish();
			}else if(msg.what==1){
			    if (dialog != null) dialog.dismiss();
			    resitSetBasicInfor(true);
			    // Code 1 is the leader path: resitSetBasicInfor(true) stores the leader flag
			    // before ShowQgptLeaderMainActivity opens.
			    goActivity(ShowQgptLeaderMainActivity.class);
				finish();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不是任务根且由启动器再次启动时直接结束
		if(!this.isTaskRoot()){  
		      Intent mainIntent = getIntent();
		      String action = mainIntent.getAction();
		      if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {  
		           finish();  
		           return;
		      }
		}
		setContentView(R.layout.qgpt_show_welcome_view);
		initView();
		YktDataHelper.getInitail().setUser(shared, "",false);
		WALog.setDebug(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(context);
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		isFromOther=getIntent().getBooleanExtra(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		SharedPreferences.Editor editor = shared.edit();
		// Login state is reset to false on every creation and committed synchronously. The read of
		// FLAG_IS_LOGIN below therefore returns false, and setTagAndAlias takes the not-logged-in
		// branch.
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LOGIN,false);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER,isFromOther);
		// Seeds the upper organisation id, name and role with fixed values each time this screen
		// is created.
		editor.putString("FLAG_UPPER_ORGID_TAG", "12018");
		editor.putString("FLAG_UPPER_ORGNAME_TAG", "重庆市");
		editor.putInt("FLAG_UPPER_ORG_ROLE_TAG", 1);
	    editor.commit();//提交事务数据
	    isLogin=shared.getBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false);
	    uid=shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
	    phone=shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
	    
	    doAjustEvent();

		// 动态Receiver
		IntentFilter iFilter = new IntentFilter();
		// These three actions reach only SDKReceiver, which unregisters in onDestroy.
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, iFilter);
	}
	
	private void setTagAndAlias(boolean islog,String uid,String phone){
		// When not logged in, one fixed tag and an empty alias are set. When logged in, the user
		// id becomes the tag and the phone value the alias.
		if(!islog){
			setTag("officialAccounts");
			setAlias("");
		}else{
			setTag(uid);
			setAlias(phone);
		}
	}
	
	private void doAjustEvent(){
		if(!model.isNetworkAvailable()){
			ShowFlagHelper.doColsedDialog(context, "提示", "当前网络不可用,请检查您的网络!",handler);
		}else{
			// A missing extra defaults to true, so a plain launch takes the update-check-only
			// path.
			boolean isNormalRole=getIntent().getBooleanExtra("FLAG_FROM_ROLE_IS_NORMAL", true);
			if(isNormalRole){
		    	doUpAppEvent();
		    }else{
			    //校验外部传入的加密访问标识
		    	String tag=getIntent().getStringExtra("FLAG_IS_OTHER_KEY");
		    	// The caller must pass exactly what DesLockHelper.encryptString returns for this
		    	// fixed string. A null or different value gets the insufficient-permission dialog
		    	// instead of a login.
		    	if(tag!=null&&tag.equals(DesLockHelper.encryptString("OTHER_KEY_PLACEHOLDER"))){
		    	  doLoginByKeyAndUpdate();
		    	}else{
		    	  ShowFlagHelper.doColsedDialog(context, "提示", "您进入系统的权限不够，为非法进入应用系统！请检测...",handler);
		    	}
		    }
		}
	}
	
	private void doLoginByKeyAndUpdate(){
		// The dialog is shown on the main thread before the worker starts, and the handler
		// branches for the worker's results dismiss it.
		dialog=ProgressDialog.show(this, "", "获取服务请求中，请等待...");
		updateAPP=new UpdateAPP(context);
    	setTagAndAlias(isLogin, uid, phone);
    	WALog.e("debug", "设备号:"+model.telePhoneIME);
	    new Thread(){
			public void run() {
				// getStringExtra returns null for either key the caller omitted.
				String loginKeyStr=getIntent().getStringExtra("FLAG_IS_FROM_KEY_TAG");
				String loginApplyKeyStr=getIntent().getStringExtra("FLAG_IS_FROM_KEY_WORK_TAG");
				try {
					// A NetException becomes code -12 and an available update becomes code -10.
					// Otherwise the login helper is handed the context, both keys, an editor and
					// the handler.
					boolean isUpdate=updateAPP.isUpdateApp();
					if(isUpdate){
						handler.sendEmptyMessage(-10);
					}else{
						//登录功能
						ShowLoginHelpor.getInstall(shared).doLoginEventByManagerSys(context,loginKeyStr,loginApplyKeyStr,shared.edit(), handler);
					}
				} catch (NetException e) {
					handler.sendEmptyMessage(-12);
				}
			}
		}.start();
	}
	
	private void doUpAppEvent(){
		dialog=ProgressDialog.show(this, "", "获取服务请求中，请等待...");
		updateAPP=new UpdateAPP(context);
    	setTagAndAlias(isLogin, uid, phone);
    	WALog.e("debug", "设备号:"+model.telePhoneIME);
	    new Thread(){
			public void run() {
				try {
					// Same update check as the key path, but with no login: when no update is
					// found it posts -11, which reaches the home screen after 500 ms.
					boolean isUpdate=updateAPP.isUpdateApp();
					if(isUpdate){
						handler.sendEmptyMessage(-10);
					}else{
						handler.sendEmptyMessage(-11);
					}
				} catch (NetException e) {
					handler.sendEmptyMessage(-12);
				}
			}
		}.start();
	}
	
	private void addEvent(){
		// Overwrites the stored web-service address and choice index, then posts -13 so the home
		// screen opens after 1.5 s.
		SharedPreferences.Editor editor=model.shared.edit();
		editor.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING,"http://192.168.0.210:12396/PhoneWebService.asmx");
		editor.putInt(ShowFlagHelper.SHARED_CHOICE_WEBS_POSITION, 0);
		editor.commit();
		handler.sendEmptyMessageDelayed(-13, 1500);
	}
	
	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			// Only logs the action; it changes no state.
			System.out.println("=====sdk=======>>>action: " + s);

		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed here so it does not outlive the activity's window.
		if (dialog != null&&dialog.isShowing()) {
			dialog.dismiss();
			dialog=null;
		}
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFlag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From a normal launch, Back opens an exit dialog; when started by another app it
			// exits at once. Returning true consumes the key.
			if(!isFromOther){
				ShowFlagHelper.doExitDialog(context, model);
			}else{
				model.exit();
			}
			isFlag = true;
		} else {
			isFlag = super.onKeyDown(keyCode, event);
		}
		return isFlag;
	}
	
	/**
	 * 登录成功后设置到本地发送数据
	 */
	private void resitSetBasicInfor(boolean islead){
		// role_key falls back to -1 when unset, and areaId and areaName fall back to fixed
		// defaults when the login id or name is missing.
		int role_key = 0;
		String areaId="";
		String areaName="";
		role_key= model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER,-1);
		areaId=model.shared.getString(ShowFlagHelper.USER_LOGIN_ID,"12018");
		areaName=model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");
		
		SharedPreferences.Editor editor=model.shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG,islead);
		//领导考核的年份
		Calendar calendar=Calendar.getInstance();
		editor.putInt(ShowFlagHelper.LDCK_TYPE, 1);
		editor.putInt(ShowFlagHelper.LDCK_YEAR,calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1 on every stored month.
		editor.putInt(ShowFlagHelper.LDCK_MONTH,calendar.get(Calendar.MONTH)+1);
		editor.putInt(ShowFlagHelper.LOCK_END_YEAR,calendar.get(Calendar.YEAR));
		editor.putInt(ShowFlagHelper.LOCK_END_MONTH,calendar.get(Calendar.MONTH)+1);
		editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, role_key);
		editor.putString(ShowFlagHelper.LDCK_AREAID,areaId);
		editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, areaName);
		
		// Start defaults to the first day of the current year and end to today. The end date is
		// not zero-padded, so the fifth day of the third month ends in "-3-5".
		String defaultStartDateStr=calendar.get(Calendar.YEAR)+"-01-01";
		String defaultEndDateStr=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+
				calendar.get(Calendar.DAY_OF_MONTH);
		editor.putString(ShowFlagHelper.LOCK_START_DATE,defaultStartDateStr);
		editor.putString(ShowFlagHelper.LOCK_END_DATE,defaultEndDateStr);
		editor.commit();
	}
	
	private static final int MSG_SET_TAGS = 1002;
	
	
	/**
	 * 设置将要被 JPush 推送消息使用的标签
	 */
	private void setTag(String tag) {
		// 检查 tags 的有效性
		Set<String> tagSet = new LinkedHashSet<String>();
		// A null or empty tag skips validation and is still added to the set. Only a non-empty tag
		// that fails ExampleUtil.isValidTagAndAlias aborts.
		if (!TextUtils.isEmpty(tag)) {
			if (!ExampleUtil.isValidTagAndAlias(tag)) {
				return;
			}
		}
		
		// 调用JPush API设置Tag
		tagSet.add(tag);
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = 2;
		// The static sequence is incremented first, so each request passes a fresh number to
		// handleAction.
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.tags = tagSet;
		tagAliasBean.isAliasAction = false;
		TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
	}
	
	private static final int MSG_SET_ALIAS = 1001;
	
	
	/**
	 * 设置alias 
	 */
	 private void setAlias(String alias){
		// 检查 alias 的有效性
		if (!TextUtils.isEmpty(alias)) {
			// As with tags, an empty alias is sent unchanged; only an invalid non-empty alias is
			// dropped.
			if (!ExampleUtil.isValidTagAndAlias(alias)) {
				return;
			}
		}
		
		// 调用JPush API设置Alias
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = 2;
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.alias = alias;
		tagAliasBean.isAliasAction = true;
		TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
	}
	 
	 TagAliasCallback tagAlias=new TagAliasCallback(){
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// Logs the response code, alias and tags it receives.
				WALog.e("debug", "responseCode:"+code+",alias:"+alias+",tags:"+tags);
			}
	   };
}
