/*
 * Personal centre for the logged-in job seeker, backed by the shared preferences object from the
 * base activity. onCreate sets the title, and initUI registers a receiver for "QZYG_PERSON_JL",
 * binds views and starts loadData. loadData builds a QPerson from stored login values and fetches
 * the resume base by user id on a worker thread. Handler message 0 saves the resume id and shows
 * the person, while message 1 shows a retry. A matching broadcast runs loadagain, which refetches
 * only the resume id and stores it through message 3. The menu entries read that stored id.
 */
package cn.brirador.mwsa.ygqz;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQzygActivity;
import cn.brirador.mwsentry.JlJbxx;
import cn.brirador.mwsentry.QPerson;
import cn.brirador.mwsutils.StringUtils;

public class QzygpersonActivity extends ShowModelQzygActivity{
	private Context context=this;
	private TextView nametv,phonetv,lontv;
	private TextView exit,jbxx,xgjl,qzyx;
	private ImageView icon;
	/**
	 * Built on the worker thread in loadData and read by handler case 0.
	 */
	private QPerson person;
	private JlJbxx resume;

	/**
	 * Starts empty. When a lookup does not return code "1", it keeps its previous value, and that
	 * value is still saved by the handler.
	 */
	private String resumeid="";
	/**
	 * Registered in initUI and unregistered in onDestroy; these two calls must stay paired.
	 */
	private QzygBroad broad;

	private View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.person_exit)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("确认退出吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears every login key and the stored resume id, commits synchronously,
						// then closes the screen.
						SharedPreferences.Editor editor=shared.edit();
						editor.putBoolean("IS_LOGIN_YGQZ", false);
						editor.putString("USER_ID_YGQZ", "");
						editor.putString("USER_NAME_YGQZ", "");
						editor.putString("USER_LOGINNAME_YGQZ", "");
						editor.putString("USER_PHONE_YGQZ", "");
						editor.putString("USER_SFZ_YGQZ", "");
						editor.putString("JL_RESUMEID_QZYG", "");//清空简历ID
						editor.commit();
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}else if (v.getId()==R.id.person_jbxx) {//基本信息
				// Basic info opens even when the stored resume id is empty, while the two entries
				// below require a non-empty id and show a toast otherwise.
				startActivity(new Intent(context,QzygJbxxActivity.class).putExtra("id", shared.getString("JL_RESUMEID_QZYG", "")));
			}else if (v.getId()==R.id.person_xgjl) {
				if(StringUtils.empty(shared.getString("JL_RESUMEID_QZYG", "")))
				{
					Toast.makeText(context, "请先完善基本信息!",Toast.LENGTH_SHORT).show();
				}else {
					startActivity(new Intent(context,QzygXgjlActivity.class).putExtra("id", shared.getString("JL_RESUMEID_QZYG", "")));
				}
			}else if (v.getId()==R.id.person_qzyx) {//求职意向
				if(StringUtils.empty(shared.getString("JL_RESUMEID_QZYG", "")))
				{
					Toast.makeText(context, "请先完善基本信息!",Toast.LENGTH_SHORT).show();
				}else {
					startActivity(new Intent(context,QzygQzyxActivity.class).putExtra("id", shared.getString("JL_RESUMEID_QZYG", "")));
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_qzyg_person_center);
		doSetTitleBar(true, "个人信息", false);
		initUI();
		addEvent();
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Persists resumeid even when it is empty, so an account with no resume overwrites
				// any previously stored id with "".
				SharedPreferences.Editor editor=shared.edit();
				editor.putString("JL_RESUMEID_QZYG", resumeid);
				editor.commit();
				nametv.setText(person.getName());
				phonetv.setText(person.getPhone());
				lontv.setText(person.getLoginname());
				setUI(1, "");
				break;
			case 1:
				setUI(2, "查询数据为空，请点击重试！");
				break;
			// Posted by QzygBroad, so the refetch starts from the main thread.
			case 2:
				loadagain();
				break;
			// Only updates the stored id and leaves the displayed fields as they are.
			case 3:
				SharedPreferences.Editor editor2=shared.edit();
				editor2.putString("JL_RESUMEID_QZYG", resumeid);
				editor2.commit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broad);
	}

	private void initUI()
	{
		broad=new QzygBroad();
		// This action must match the string QzygBroad checks in onReceive.
		IntentFilter filter=new IntentFilter("QZYG_PERSON_JL");
		registerReceiver(broad, filter);

		nametv=(TextView) findViewById(R.id.qzyg_personc_name);
		phonetv=(TextView) findViewById(R.id.qzyg_personc_phone);
		lontv=(TextView) findViewById(R.id.qzyg_personc_loginname);

		exit=(TextView) findViewById(R.id.person_exit);
		jbxx=(TextView) findViewById(R.id.person_jbxx);
		qzyx=(TextView) findViewById(R.id.person_qzyx);
		xgjl=(TextView) findViewById(R.id.person_xgjl);
		// The setUI codes here mirror the handler: 0 before loading, 1 after success, and 2 with a
		// retry message.
		setUI(0, "");
		loadData();
	}

	private void addEvent()
	{
		exit.setOnClickListener(clickListener);
		jbxx.setOnClickListener(clickListener);
		qzyx.setOnClickListener(clickListener);
		xgjl.setOnClickListener(clickListener);
	}

	private void loadData()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Name, phone and login name come from stored login data, not from the server
				// response.
				person=new QPerson();
				person.setName(shared.getString("USER_NAME_YGQZ", ""));
				person.setPhone(shared.getString("USER_PHONE_YGQZ", ""));
				person.setLoginname(shared.getString("USER_LOGINNAME_YGQZ", ""));
				try {
					// Only the user id is supplied; the other three query arguments are passed as
					// empty strings.
					String xml=QzygDataHelper.getResumeBase("", shared.getString("USER_ID_YGQZ", ""), "", "");
					Result result=QzygDataHelper.parseResumeBase(xml);
					if("1".equals(result.getCode()))
					{
						resume=(JlJbxx) result.getObject();
						resumeid=resume.getResumeid();
					}
					// Sent even when the code is not "1", so the screen still shows the stored
					// person data.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					// Any exception, including a null result or a failed cast, leads to the retry
					// state handled by onProgressClick.
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Retry hook from the base class: it resets to the loading state and repeats the full load.
	 */
	@Override
	protected void onProgressClick() {
		setUI(0, "");
		loadData();
	}

	/**再次获取简历ID**/
	private void loadagain()
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String xml=QzygDataHelper.getResumeBase("", shared.getString("USER_ID_YGQZ", ""), "", "");
					Result result=QzygDataHelper.parseResumeBase(xml);
					if("1".equals(result.getCode()))
					{
						resume=(JlJbxx) result.getObject();
						resumeid=resume.getResumeid();
					}

					// Failures in this path are ignored silently, so the stored id keeps its last
					// value.
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
				}

			}
		}).start();
	}

	class QzygBroad extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if("QZYG_PERSON_JL".equals(intent.getAction()))
			{
				handler.sendEmptyMessage(2);
			}
		}

	}

}
