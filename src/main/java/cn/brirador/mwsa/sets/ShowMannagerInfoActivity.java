/*
 * Lets a user view and edit one operator's account: the profile fields (phone, name, password and
 * description) and up to two bound phone numbers. onCreate reads the operator ID, list index and
 * area ID from the intent. A background thread then fetches the record through WebDataUtil and
 * parses it into admin, and mHandler fills the form on the UI thread. Saves and unbinds go through
 * updateSys, which shows a blocking progress dialog, may check the area's bound-phone count,
 * submits on a worker thread and reports back through mHandler message codes. The state field
 * records which kind of submit last got a server answer; the handler and the back handling both
 * read it.
 */
package cn.brirador.mwsa.sets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.Admin;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

public class ShowMannagerInfoActivity extends ShowModelQgptActivity   implements OnClickListener{
	
	private Context context = this;
	private ApplicationModel model;
	
	private String opterID;
	private String areaId;
	private String phone;
	private String ms;
	private String name;
	private String psw;
	private String cfmm;
	private String phone1;
	private String phone2;
	/**
	 * Position of this operator in ShowManagerPersonActivity.admins; -1, the default when the
	 * extra is missing, means no list entry is updated on return.
	 */
	private int index;
	
	/**
	 * Server copy of the record; loadData replaces it, and it is patched locally after each
	 * accepted submit so later submits resend the current values.
	 */
	private Admin admin;
	
	/**
	 * Kind of the last submit that got a server reply: 0 none, 1 profile save, 2 binding save, 3
	 * unbind first phone, 4 unbind second. The worker threads in updateSys and bingwork write it
	 * before sending their handler message, and mHandler, uiChange and the back handling read it.
	 */
	private int state=0;
	
	private ProgressDialog dialog; 

	private Button infotjBt;
	private Button infobackBt;
	
	private Button phonetjBt;
	private Button phonebackBt;
	
	private LinearLayout loadLy;
	private LinearLayout loadingLy;
	private TextView resultTv;
	
	private EditText keyEt;
	private EditText dwEt;
	private EditText phoneEt;
	private EditText nameEt;
	private EditText pswEt;
	private EditText cfmmEt;
	private EditText msEt;
	private EditText bind1Et;
	private EditText bind2Et;
	
	private TextView p1fTv;
	private TextView p1sTv;
	
	private TextView p2fTv;
	private TextView p2sTv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_manag_info_layout);
		
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		
		opterID = getIntent().getStringExtra("OpterID");
		index = getIntent().getIntExtra("index",-1);
		areaId = getIntent().getStringExtra("areaId");
		
		initUI();
		addEvent();
	}
	
	private void initUI(){
		admin = new Admin();
		loadLy = (LinearLayout)findViewById(R.id.load_layout);
		loadingLy = (LinearLayout)findViewById(R.id.loading_layout);
		
		resultTv = (TextView)findViewById(R.id.loading_result);
		
		doSetTitleBar(true, "管理员信息维护", false);
	
		keyEt = (EditText)findViewById(R.id.show_manag_key);
		dwEt = (EditText)findViewById(R.id.show_manag_dw);
		phoneEt = (EditText)findViewById(R.id.show_manag_phone);
		nameEt = (EditText)findViewById(R.id.show_manag_name);
		pswEt = (EditText)findViewById(R.id.show_manag_mima);
		cfmmEt = (EditText)findViewById(R.id.show_manag_zfmm);
		msEt = (EditText)findViewById(R.id.show_manag_ms);
		bind1Et = (EditText)findViewById(R.id.show_manag_phone1);
		bind2Et = (EditText)findViewById(R.id.show_manag_phone2);
		
		p1fTv = (TextView)findViewById(R.id.bingstate11);
		p1sTv = (TextView)findViewById(R.id.bingstate12);
		
		p2fTv = (TextView)findViewById(R.id.bingstate21);
		p2sTv = (TextView)findViewById(R.id.bingstate22);
		
		infotjBt = (Button)findViewById(R.id.manag_info_bc);
		infobackBt = (Button)findViewById(R.id.manag_info_back);
		
		phonetjBt = (Button)findViewById(R.id.manag_info_bc2);
		phonebackBt = (Button)findViewById(R.id.manag_info_back2);
		// Shows the loading layout before the fetch starts; uiChange(1) hides it once data
		// arrives.
		uiChange(0);
		downdata();
	}
	
	private void addEvent(){
		infotjBt.setOnClickListener(this);
		infobackBt.setOnClickListener(this);
		
		phonetjBt.setOnClickListener(this);
		phonebackBt.setOnClickListener(this);
	}
	
	private Thread thread;
	private void downdata(){
		thread = new Thread(downRunnable);
		thread.start();
	}	
	
	private Runnable downRunnable = new Runnable() {
		@Override
		public void run() {
			loadData();
		}
	};
	
	/**
	 * Runs on the worker thread started by downdata, so it reaches the UI only through mHandler. A
	 * reply equal to the fixed marker string is treated as a network failure (message -1);
	 * anything else is parsed into admin, and message 1 fills the form.
	 */
	protected void loadData(){
		String json=WebDataUtil.getInstall(model.shared).getSysOpterInfoet(opterID);
		if("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)){
			mHandler.sendEmptyMessage(-1);
			return;
		}
		admin = JsonToDataUtil.getSysOpterInfoet(json);
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Created during construction on the main thread, so messages posted from worker threads are
	 * handled on the UI thread. Codes: -1 network error, 1 data loaded, 2 server accepted, 3
	 * server rejected, 4 and 5 refused by the area's phone limit.
	 */
	Handler mHandler = new Handler(){
 		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				if(dialog != null)
					dialog.dismiss();
				ShowFlagHelper.shortToast(context, "网络异常,请重试!");
				break;
			case 1:
				keyEt.setText(admin.getKey());
				dwEt.setText(admin.getAreaName());
				phoneEt.setText(admin.getPhone());
				nameEt.setText(admin.getName());
				pswEt.setText(admin.getPsw());
				// The confirm field is pre-filled with the same password, so an unchanged form
				// passes the match check in checkupdate.
				cfmmEt.setText(admin.getPsw());
				msEt.setText(admin.getMs());
				
				bind1Et.setText(admin.getBindp());
				bind2Et.setText(admin.getBindp2());
				uiChange(1);
				break;
			// The screen update depends on state, which is set just before this message: profile
			// saves copy the typed values into admin, binding saves store phone1 and phone2 and
			// then redraw both slots, and unbinds clear the chosen slot.
			case 2:
				if(state==1){
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "修改成功!");
					uiChange(4);
				}else if(state==2){
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "修改成功!");
					admin.setBindp(phone1);
					admin.setBindp2(phone2);
					uiChange(1);
				}else if(state==3){
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "已取消绑定!");
					uiChange(3);
				}else if(state==4){
					dialog.dismiss();
					ShowFlagHelper.shortToast(context, "已取消绑定!");
					uiChange(3);
				}
				break;
			case 3:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "修改失败，请重试！");
				break;
			case 4:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "该单位已不能再绑定手机号码！");
				break;
			case 5:
				dialog.dismiss();
				ShowFlagHelper.shortToast(context, "该单位已只能再绑定一个 手机号码！");
				break;
			}
		};
	};
	
	/**
	 * Case 1 redraws each slot from admin: an empty number shows unbound and hides the unbind
	 * link, otherwise the red link opens the unbind dialog for that slot. Case 3 uses state to
	 * pick the slot to clear, and case 4 copies the values read by checkupdate(1) into admin.
	 */
	private void uiChange(int result){
		switch (result) {
			case 0:
				loadLy.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadLy.setVisibility(View.GONE);
				if(StringUtils.empty(admin.getBindp())){
					p1fTv.setText("未绑定");
					p1sTv.setVisibility(View.GONE);
				}else{
					p1fTv.setText("已绑定");
					p1sTv.setText("取消绑定");
					p1sTv.setTextColor(Color.RED);
					p1sTv.setVisibility(View.VISIBLE);
					p1sTv.setOnClickListener(
							new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									doUnRegisterBindPhone(true);
								}
							});
				}
				if(StringUtils.empty(admin.getBindp2())){
					p2fTv.setText("未绑定");
					
					p2sTv.setVisibility(View.GONE);
				}else{
					p2fTv.setText("已绑定");
					
					p2sTv.setText("取消绑定");
					p2sTv.setTextColor(Color.RED);
					p2sTv.setVisibility(View.VISIBLE);
					
					p2sTv.setOnClickListener(
							new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									doUnRegisterBindPhone(false);
								}
							});
				}
				break;
			case 3:
				if(state==3){
					p1fTv.setText("未绑定");
					
					p1sTv.setVisibility(View.GONE);
					bind1Et.setText("");
					admin.setBindp("");
				}else if(state==4){
					p2fTv.setText("未绑定");
					
					p2sTv.setVisibility(View.GONE);
					bind2Et.setText("");
					admin.setBindp2("");
				}
				break;
			case 4:
				admin.setPhone(phone);
				admin.setName(name);
				admin.setPsw(psw);
				admin.setMs(ms);
				break;
		}
	}

	/**
	 * Asks for confirmation, then resubmits the whole record with the chosen slot blanked. If
	 * isFrist is true it sends stat 3 with an empty first number; if false it sends stat 4 with an
	 * empty second one. Every other value comes from admin.
	 */
	private void doUnRegisterBindPhone(final boolean isFrist) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        
        builder.setMessage("你确定要取消绑定吗?");
        builder.setOkButton("确定", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				if(isFrist){
					updateSys(3,opterID,admin.getName(),admin.getPsw(),admin.getPhone(),
							admin.getMs(),"",admin.getBindp2());
				}else{
					updateSys(4,opterID,admin.getName(),admin.getPsw(),admin.getPhone(),
							admin.getMs(),admin.getBindp(),"");
				}
			}
		});
        builder.setCancelButton("取消",new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
        builder.create().show();
		
	}

	@Override
	public void onClick(View v) {
		// Both back buttons act like the hardware back key in onKeyDown.
		if(v.getId() == R.id.manag_info_back || v.getId() == R.id.manag_info_back2){
			// A state above 0 means a submit got a server reply, accepted or rejected. In that
			// case name, phone and password from admin are written into the caller's shared list
			// entry at the same position, and that activity's static state is set to 1.
			if(state>0){
				if(index>-1){
					ShowManagerPersonActivity.state = 1;
					Admin ac =ShowManagerPersonActivity.admins.get(index);
					ac.setName(admin.getName());
					ac.setPhone(admin.getPhone());
					ac.setPsw(admin.getPsw());
					ShowManagerPersonActivity.admins.remove(index);
					ShowManagerPersonActivity.admins.add(index, ac);
				}
			}
			finish();
		}else if(v.getId() == R.id.manag_info_bc){
			if(checkupdate(1)){
				// A profile save sends the typed values together with the currently stored bound
				// numbers.
				updateSys(1,opterID,name,psw,phone,ms,admin.getBindp(),admin.getBindp2());
			}
		}else if(v.getId() == R.id.manag_info_bc2){
			if(checkupdate(2)){
				// A binding save sends the stored profile values together with the newly typed
				// numbers.
				updateSys(2,opterID,admin.getName(),admin.getPsw(),admin.getPhone(),
						admin.getMs(),phone1,phone2);
			}
		}
	}
	/**
	 * The parameter shadows the state field, so this method never changes it. Mode 1 reads and
	 * trims the profile inputs into their fields and requires phone, name and password, with the
	 * confirm entry equal to the password. Any other mode reads both bind fields and needs at
	 * least one to be non-empty; when both are empty, it restores both fields from admin.
	 */
	private boolean checkupdate(int state){
		if(state==1){
			phone = phoneEt.getText().toString().trim();
			name = nameEt.getText().toString().trim();
			psw = pswEt.getText().toString().trim();
			cfmm = cfmmEt.getText().toString().trim();
			ms = msEt.getText().toString().trim();
			if(StringUtils.empty(phone)){
				ShowFlagHelper.shortToast(context, "请输入手机号码!");
				return false;
			}else if(StringUtils.empty(name)){
				ShowFlagHelper.shortToast(context, "请输入用户姓名!");
				return false;
			}else if(StringUtils.empty(psw)){
				ShowFlagHelper.shortToast(context, "请输入用户密码!");
				return false;
			}else if(!cfmm.equals(psw)){
				ShowFlagHelper.shortToast(context, "密码输入不一致!");
				return false;
			}else{
				return true;
			}
		}else{
			phone1 = bind1Et.getText().toString().trim();
			phone2 = bind2Et.getText().toString().trim();
			if(StringUtils.empty(phone1)&&StringUtils.empty(phone2)){
				ShowFlagHelper.shortToast(context, "请输入手机号码!");
				bind1Et.setText(admin.getBindp());
				bind2Et.setText(admin.getBindp2());
				return false;
			}else{
				return true;
			}
		}
	}
	
	/**
	 * stat tags the request (1 profile, 2 bind, 3 and 4 unbind) and is copied into state only once
	 * the server replies. The progress dialog is created here on the UI thread, and mHandler
	 * dismisses it.
	 */
	private void updateSys(int stat,String id,String name,String txtpwd,String phone,String description,String bdphone1,String bdphone2){
		dialog = new ProgressDialog(context); 
		dialog.setMessage("数据提交中,请稍等...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Profile saves, and records whose isLinDao or isno is "1", skip the count check
				// and submit directly.
				if(stat!=1&&!"1".equals(admin.getIsLinDao())&&!"1".equals(admin.getIsno())){
					// the area may bind at most 4 phones; num is how many are already bound
					String num = WebDataUtil.getInstall(model.shared).ranBinphone(areaId);
					if("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(num)){
						mHandler.sendEmptyMessage(-1);
					}else{
						// Worked cases: a num of 4 or more gives message 4 when either field holds
						// a non-empty number that differs from the stored one. A num of 2 gives c
						// = 2 and submits. A num of 3 gives c = 1 and refuses with message 5 only
						// when both fields hold new numbers, since only one slot is left.
						int n = Integer.parseInt(num);
						int c = 4 - n;
						if(n>=4){
							// && binds tighter than ||, so this is true when either slot holds a
							// new non-empty number.
							if(StringUtils.notEmpty(bdphone1) && !admin.getBindp().equals(bdphone1) ||
									StringUtils.notEmpty(bdphone2) && !admin.getBindp2().equals(bdphone2)){
								mHandler.sendEmptyMessage(4);
							}else{
								bingwork(stat,id,name,txtpwd,phone,description,bdphone1,bdphone2);
							}
						}else if(c>=2){
							bingwork(stat,id,name,txtpwd,phone,description,bdphone1,bdphone2);
						}else if(c==1){
							if(StringUtils.notEmpty(bdphone1) && !admin.getBindp().equals(bdphone1) &&
									StringUtils.notEmpty(bdphone2) && !admin.getBindp2().equals(bdphone2)){
								mHandler.sendEmptyMessage(5);
							}else{
								bingwork(stat,id,name,txtpwd,phone,description,bdphone1,bdphone2);
							}
						}
					}
				}else{
					String json =WebDataUtil.getInstall(model.shared).updateSysOpterInfo(id,name,
							txtpwd,phone,description,bdphone1,bdphone2);
					if("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)){
						mHandler.sendEmptyMessage(-1);
					}else{
						state = stat;
						if("1".equals(json)){
							mHandler.sendEmptyMessage(2);
						}else{
							mHandler.sendEmptyMessage(3);
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * Performs the same submit-and-report step as the direct branch of updateSys, on that method's
	 * worker thread: a "1" reply sends message 2, any other reply that is not the marker sends 3,
	 * and state is set in both cases.
	 */
	private void bingwork(int stat,String id,String name,String txtpwd,String phone,String description,
			String bdphone1,String bdphone2) {
		
		String json =WebDataUtil.getInstall(model.shared).updateSysOpterInfo(id,name,
				txtpwd,phone,description,bdphone1,bdphone2);
		if("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)){
			mHandler.sendEmptyMessage(-1);
		}else{
			state = stat;
			if("1".equals(json)){
				mHandler.sendEmptyMessage(2);
			}else{
				mHandler.sendEmptyMessage(3);
			}
		}
	}
	
	
	/**
	 * A first back press (repeat count 0) pushes edits to the list as the back buttons do, then
	 * finishes. The method returns false for every key and does not call super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK 
                && event.getRepeatCount() == 0){
			if(state>0){
				if(index>-1){
					ShowManagerPersonActivity.state = 1;
					Admin ac =ShowManagerPersonActivity.admins.get(index);
					ac.setName(admin.getName());
					ac.setPhone(admin.getPhone());
					ac.setPsw(admin.getPsw());
					ShowManagerPersonActivity.admins.remove(index);
					ShowManagerPersonActivity.admins.add(index, ac);
				}
			}
			finish();
		}
		return false;
	
	}
}
