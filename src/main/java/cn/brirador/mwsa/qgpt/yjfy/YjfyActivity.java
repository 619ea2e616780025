/*
 * Collects a phone number and a chosen village or community unit, then submits them with a device
 * identifier on a background thread. Values saved in the inherited shared preferences prefill the
 * screen. Tapping the unit view opens a chooser, and its pick comes back through onActivityResult
 * with request code 1. Submit validates the input, shows a progress dialog and passes the handler
 * to the submit helper. When the handler receives message 0 or -1, it saves the inputs, unlocks
 * submit and toasts the returned text.
 */
package cn.brirador.mwsa.qgpt.yjfy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

public class YjfyActivity extends ShowModelQgptActivity{
	
	private Context context=this;
	private TextView sq;
	private EditText phone;
	private String phonenumber="";
	private String orgid="";
	private String orgname="";
	String imei;
	private Button okbt;
	/**
	 * Blocks double submission. It is set on the first tap and cleared when validation fails or
	 * when the handler gets message 0 or -1.
	 */
	private boolean isclick=false;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjfy_layout);
		doSetTitleBar(true, "一键反映", false);
		initUI();
		addEvent();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled choice keeps the previous org.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				// data is read without a null check, so a RESULT_OK reply for code 1 must carry an
				// Intent with "id" and "name" extras.
				orgid=data.getStringExtra("id");
				orgname=data.getStringExtra("name");
				sq.setText(StringUtils.replaceNull(orgname));
				break;
			default:
				break;
			}
		}
	}
	
	private void initUI(){
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		imei= tm.getDeviceId();
		if(StringUtils.empty(imei)){
			//获取失败，获取ANDROID_ID
			imei=Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		}
		String phonestr=tm.getLine1Number();
		String oldstr=shared.getString("yjfy_phone","");
		orgid=shared.getString("yjfy_orgid","");
		orgname=shared.getString("yjfy_orgname","");
		// A saved number wins over the SIM line number. With nothing saved and a line number
		// present, the line number is used; if both are empty, phonenumber stays "".
		if(StringUtils.notEmpty(oldstr)){
			phonenumber=oldstr;
		}else if(StringUtils.notEmpty(phonestr)){
			phonenumber=phonestr;
		}
		sq=(TextView)findViewById(R.id.yjfy_csq_ed);
		phone=(EditText)findViewById(R.id.yjfy_phone_ed);
		okbt=(Button)findViewById(R.id.yjfy_tj_bt);
		sq.setText(StringUtils.replaceNull(orgname));
		phone.setText(StringUtils.replaceNull(phonenumber));
	}
	
	private void addEvent(){
		sq.setOnClickListener(clickListener);
		okbt.setOnClickListener(clickListener);
		// The confirmation appears only when a number was prefilled. Choosing 取消 clears both the
		// field and phonenumber, so the user has to type one.
		if(StringUtils.notEmpty(phonenumber)){
			AlertDialog.Builder ab=new AlertDialog.Builder(context);
			ab.setTitle("提示");
			ab.setMessage("确认号码"+phonenumber+"?");
			ab.setNegativeButton("确定",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dlg, int sumthin) {
					dlg.dismiss();
				}
				
			});
			ab.setPositiveButton("取消",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dlg, int sumthin) {
					dlg.dismiss();
					phonenumber="";
					phone.setText("");
				}
				
			});
			ab.show();
		}
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.yjfy_csq_ed){//区划
				// Request code 1 matches the case handled in onActivityResult. The extras fix the
				// chooser's starting unit.
				startActivityForResult(new Intent(context, ShowNormalWsfyOrgChoiceActivity.class).
						putExtra("yjfy", true)
						.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true)
						.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER, false)
						.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, "1597")
						.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "2")
						.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME, "渝北区"),
						1);
			}else if(v.getId()==R.id.yjfy_tj_bt&&!isclick){//提交
				// Set before validation, so further taps do nothing until isok fails or the
				// handler answers.
				isclick=true;
				if(isok()){
					tjYjfy();
				}
			}
		}
		
	};
	
	private boolean isok(){
		// Reads the field at submit time, so edits made after the prefill dialog are what gets
		// sent and saved.
		phonenumber=phone.getText().toString().trim();
		// Checks run in order: unit, empty number, then number format. Each failure clears isclick
		// so the button works again.
		if(StringUtils.empty(orgid)){
			isclick=false;
			Toast.makeText(context, "请选择所在村/社区!", Toast.LENGTH_SHORT).show();
			return false;
		}else if(StringUtils.empty(phonenumber)){
			isclick=false;
			Toast.makeText(context, "请输入手机号码!", Toast.LENGTH_SHORT).show();
			return false;
		}else if(!ShowFlagHelper.doAdjustPhoneIsLagel(phonenumber)){
			isclick=false;
			Toast.makeText(context, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private void tjYjfy(){
		// The dialog cannot be cancelled and only the handler dismisses it, so it blocks the
		// screen until message 0 or -1 arrives.
		dialog=new ProgressDialog(context);
		dialog.setMessage("正在提交数据...");
		dialog.setCancelable(false);
		dialog.show();
		// The submit call runs off the UI thread and reads phonenumber, orgid and imei, which isok
		// and initUI have already set.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShowYbXfaqDataApplyHelpor.getInstall(shared).AddyjfyYB
				(handler,phonenumber,orgid,imei);
			}
		}).start();
	}
	
	private void saveinfo(){
		// commit writes synchronously. These keys are the ones initUI reads back on the next
		// launch.
		SharedPreferences.Editor ed=shared.edit();
		ed.putString("yjfy_phone",phonenumber);
		ed.putString("yjfy_orgid",orgid);
		ed.putString("yjfy_orgname",orgname);
		ed.commit();
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both handled codes do the same steps, so the inputs are saved whatever the reply,
			// and msg.obj must be a String.
			switch(msg.what){
			case 0:
				saveinfo();
				isclick=false;
				dialog.dismiss();
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case -1:
				saveinfo();
				isclick=false;
				dialog.dismiss();
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
