/*
 * Serves as the launch screen and decides where the app goes next. initView saves launch settings
 * to shared preferences, then doAjustEvent checks the network and the launch mode. A normal launch
 * runs only the update check. A launch from another app must carry a key equal to an encrypted
 * constant, and then runs the update check followed by a key-based login. Worker threads report
 * back through one Handler by message code, and it shows dialogs, starts an update or opens a main
 * screen chosen by the stored role; the destroyed flag makes it ignore messages that arrive after
 * the activity is gone.
 */
package cn.brirador.mwsa;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.brirador.mwsa.pages.ShowQgptDepartMainActivity;
import cn.brirador.mwsa.pages.ShowQgptLeaderMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQgglMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.update.MyPackageManager;
import cn.brirador.mwsa.utils.UpdateAPP;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowLoginHelpor;

import java.util.Calendar;

public class ShowYBQgptWelcomeViewActivity extends ShowModelQgptActivity {
	private ProgressDialog dialog;
	private UpdateAPP updateAPP;
	private Context context=this;
	/**
	 * Read from the launch intent and also saved to preferences, where ShowYBQgptNetMainActivity
	 * reads it to decide what back does.
	 */
	private boolean isFromOther=false;
	private boolean destroyed=false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			// -13 opens the home screen and closes this one; other branches reach it directly or
			// after a delay.
			if (msg.what == -13) {
				goActivity(ShowYBQgptHomeMainActivity.class);
				finish();
			} else if (msg.what == -10) {
				dialog.cancel();
				updateAPP.updateOldApp(model);
			} else if (msg.what == -11) {
				dialog.cancel();
				handler.sendEmptyMessage(-13);
			} else if (msg.what == -12) {
				dialog.cancel();
				ShowFlagHelper.doColsedDialog(context, "更新提示",
						"检测更新时网络出现了异常，请检测网络！");
			}else if(msg.what==-14||msg.what==-220){
				dialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "该账号没有群工系统的管理权限，请检测是否设置了相关权限！",handler);
			}else if (msg.what == -99) {
				// Opens the home screen after a 500 ms delay.
				handler.sendEmptyMessageDelayed(-13, 500);
			} else {
				if (msg.what == -200) {
					if(!isFromOther){
						handler.sendEmptyMessage(-13);
					}else{
						model.exit();
					}
				} else if (msg.what == -1) {
					dialog.dismiss();
					ShowFlagHelper.doColsedDialog(context, "提示",msg.obj.toString());
				}else if(msg.what==0){
					dialog.dismiss();
					resitSetBasicInfor(false);
					int roleFlag=shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
					if(roleFlag==7){
						goActivity(ShowYBQgptNetMainActivity.class);
					}else if(roleFlag==0){
						goActivity(ShowQgptDepartMainActivity.class);
					}else{
						goActivity(ShowQgptQgglMainActivity.class);
					}
					finish();
				}else if(msg.what==1){
					dialog.dismiss();
					resitSetBasicInfor(true);
					goActivity(ShowQgptLeaderMainActivity.class);
					finish();
				}
			}

		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_yb_welcome_view);
		initView();
	}
	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// Defaults to false, so a launch without this extra counts as a normal one.
		isFromOther=getIntent().getBooleanExtra(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		SharedPreferences.Editor editor=shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, isFromOther);
		// Each launch overwrites the service endpoint and the upper-unit defaults, so values saved
		// earlier do not last past a restart.
		editor.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING, "http://service.example:1407/PhoneWebService.asmx");
		editor.putString("FLAG_UPPER_ORGID_TAG", "1597");
		editor.putString("FLAG_UPPER_ORGNAME_TAG", "渝北区");
		editor.putInt("FLAG_UPPER_ORG_ROLE_TAG", 2);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
		// commit writes synchronously, so the values are saved before doAjustEvent and the worker
		// threads read preferences.
		editor.commit();
		TextView showView = (TextView) findViewById(R.id.showWelcomeView);
		showView.setText("当前版本: " + MyPackageManager.getLocalVerCode(context));
		doAjustEvent();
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
	

	public void doAjustEvent() {
		if (!model.isNetworkAvailable()) {
			ShowFlagHelper.doColsedDialog(context, "提示", "当前网络不可用,请检查您的网络!", handler);
		} else {
			// Defaults to true, so only a launch that sets this extra to false needs the access
			// key.
			boolean isNormalRole=getIntent().getBooleanExtra("FLAG_FROM_ROLE_IS_NORMAL", true);
			if(isNormalRole){
				doUpAppEvent();
			}else{
				// launches from another app must carry the expected encrypted access key
				Intent intent=getIntent();
				String tag=intent.getStringExtra("FLAG_IS_OTHER_KEY");
				String privaSword=DesLockHelper.encryptString("OTHER_APP_ACCESS_KEY");
				// A missing extra is null, and equals on null returns false, so it gets the same
				// denial dialog as a wrong key.
				if(!privaSword.equals(tag)){
					ShowFlagHelper.doColsedDialog(context, "提示", "您进入系统的权限不够，为非法进入应用系统！请检测...", handler);
				}else{
					doLoginByKeyAndUpdate();
				}
			}
		}
	}
	/**
	 * The progress dialog appears before the thread starts, and every result code (-10, -11, -12)
	 * closes it in the handler.
	 */
	private void doUpAppEvent(){
		dialog = ProgressDialog.show(context, "", "获取服务请求中，请等待...");
		updateAPP = new UpdateAPP(context);
		new Thread() {
			@Override
			public void run() {
				try {
					boolean flags = updateAPP.isUpdateApp();
					if (flags) {
						handler.sendEmptyMessage(-10);
					} else {
						handler.sendEmptyMessage(-11);
					}
				} catch (NetException e) {
					handler.sendEmptyMessage(-12);
				}

			}
		}.start();
	}
	/**
	 * Reads both key extras on the worker thread and runs the login only when no update is needed;
	 * the login helper gets an editor on shared and this handler.
	 */
	private void doLoginByKeyAndUpdate(){
		dialog = ProgressDialog.show(context, "", "获取服务请求中，请等待...");
		updateAPP = new UpdateAPP(context);
		new Thread() {
			@Override
			public void run() {
				Intent intent=getIntent();
				String loginKeyStr=intent.getStringExtra("FLAG_IS_FROM_KEY_TAG");
				String loginApplyKeyStr=intent.getStringExtra("FLAG_IS_FROM_KEY_WORK_TAG");
				try {
					boolean flags = updateAPP.isUpdateApp();
					if (flags) {
						handler.sendEmptyMessage(-10);
					} else {
						ShowLoginHelpor.getInstall(shared).
						doLoginEventByManagerSys(context, loginKeyStr, loginApplyKeyStr, shared.edit(), handler);
					}
				} catch (NetException e) {
					handler.sendEmptyMessage(-12);
				}

			}
		}.start();
	}
	/**
	 * Sets the alternate endpoint and choice position 0 with a synchronous commit, then opens the
	 * home screen after 1.5 s.
	 */
	public void addEvent() {
		SharedPreferences.Editor editor2 = model.shared.edit();
		editor2.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING,"http://192.168.0.196:12396/PhoneWebService.asmx");
		editor2.putInt(ShowFlagHelper.SHARED_CHOICE_WEBS_POSITION, 0);
		editor2.commit();
		handler.sendEmptyMessageDelayed(-13, 1500);

	}
	@Override
	protected void onDestroy() {
		// Set before anything else so that messages still waiting in the queue are ignored; the
		// dialog is dismissed so it does not outlive its window.
		destroyed = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!isFromOther){
				ShowFlagHelper.doExitDialog(context, model);
			}else{
				model.exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackPressed() {
		doClickTwiceExit();
	}
	@SuppressWarnings("deprecation")
	private void resitSetBasicInfor(boolean isLeader) {
		int roleFlag=model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		// These defaults apply only when no login id or name has been stored.
		String areaId=model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "12018");
		String areaName=model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市");
		SharedPreferences.Editor editor=model.shared.edit();
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, isLeader);
		Calendar curData=Calendar.getInstance();
		editor.putInt(ShowFlagHelper.LDCK_TYPE, 1);
		editor.putInt(ShowFlagHelper.LDCK_YEAR, curData.get(Calendar.YEAR));
		editor.putInt(ShowFlagHelper.LDCK_MONTH, curData.get(Calendar.MONTH)+1);
		editor.putInt(ShowFlagHelper.LOCK_END_YEAR, curData.get(Calendar.YEAR));
		editor.putInt(ShowFlagHelper.LOCK_END_MONTH, curData.get(Calendar.MONTH)+1);
		editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,roleFlag);
		editor.putString(ShowFlagHelper.LDCK_AREAID, areaId);
		editor.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, areaName);
		String defaultStartDateStr = curData.get(Calendar.YEAR)+"-01-01";
		String defaultEndDateStr=curData.get(Calendar.YEAR)+"-"+(curData.get(Calendar.MONTH)+1)+"-"+curData.get(Calendar.DAY_OF_MONTH);
		editor.putString(ShowFlagHelper.LOCK_START_DATE, defaultStartDateStr);
		editor.putString(ShowFlagHelper.LOCK_END_DATE, defaultEndDateStr);
		editor.commit();
	}

}
