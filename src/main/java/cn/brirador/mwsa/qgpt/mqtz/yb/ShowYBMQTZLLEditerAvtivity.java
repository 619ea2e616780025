/*
 * Edits an existing household ledger record, identified by the "eid" intent extra, across four
 * collapsible sections: service/grid address, head of household, family members and focus-object
 * types. onCreate binds the views and then starts background threads that fetch the record's
 * parts. Each thread posts a Message whose what code picks a branch in handler, which fills the
 * form on the UI thread. Each save button checks its inputs, shows progressDialog and starts a
 * thread that stores the server reply in reslut and posts code 2, 3, 4 or 5 for the result dialog.
 * Eid, Fid and choiceOrgID are set by the loads and reused by the saves.
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.utils.ShowQgptMqtzDataApplyHelpor;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.IDCardUtils;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Relies on the inherited shared preferences field shared, the title bar helper doSetTitleBar and
 * ShowToast from ShowModelQgptActivity.
 */
public class ShowYBMQTZLLEditerAvtivity extends ShowModelQgptActivity {

	/** 是否更多 */
	private boolean open1 = true, open2 = true, open3 = true, open4 = true;
	/** 民情台账添加卡片xml */
	private LinearLayout yb_mqtz_add_gzdx, yb_mqtz_add_fwxx,
			yb_mqtz_add_hzxx;
	/** 关注对象*/
	private MyGridView ywzdgzdx_gridview;
	private View jtcy_add_lay;
	/** 服务xml */
	private LinearLayout fwxx_lay;
	/**
	 * Created only in the what 0 branch once the focus-type list arrives, so it stays null until
	 * then; the focus save checks for that.
	 */
	private ShowGZDXAdapter sAdapter;
	private IDCardUtils idCardUtils;
	private EditText add_et_fwdz;//服务地址
	private EditText add_ed_mph;//门牌号
	private EditText add_et_dyldxz;
	private Button fwxx_add_szwg;//选择网格
	private Button fwxx_add_bc;//服务保存
	private Button fwxx_add_qx;//服务取消
	/** 户主信息*/
	private EditText add_hzxx_xm_et,add_hzxx_sfzh_et;
	private EditText add_hzxx_lxdh_et,add_hzxx_whcd_et;
	private EditText add_hzxx_csd_et,add_hzxx_hjd_et;	
	private EditText add_hzxx_hyzk_et;
	private Button hzxx_add_bc;//户主保存
	private Button hzxx_add_qx;//户主取消
	
	/**
	 * Server reply of the latest save; each save thread assigns it before posting its code, and
	 * branches 2 to 5 read it.
	 */
	private String reslut;
	private LinearLayout hzxx_lay;
	private LinearLayout mListView;
   
	/**
	 * Allows 15 or 18 characters: 14 or 17 digits plus one final digit or letter.
	 */
	private Pattern idNumPattern;
	/**
	 * Mobile number rule used with matches(), so the whole text must fit: 11 characters, a 1, then
	 * 3 to 9, then nine digits; a 10-digit value or one starting 12 fails.
	 */
	private Pattern pattern;
	/**
	 * Result of the member-save check; it keeps its value between clicks and is reset row by row
	 * inside the loop.
	 */
	private boolean jtcyisok;
	/**
	 * Same role as jtcyisok, but for the check that runs before another blank member row is added.
	 */
	private boolean jtcyistjok;
	private Button jtcy_add_bt,jtcy_add_bc;
	private TextView wgtz_ll_wfxx, wgtz_ll_jjcy,wgtz_ll_ywzdgzdx,wgtz_ll_hzxx;
	private LinearLayout jtgk_lay;
	private Button jtgk_add_qx, jtgk_add_bc;
	private String zyffValue;
	/**
	 * gzdxLst holds the member rows read back from mListView, and its JSON form is what
	 * mq_addjtcyinfo sends.
	 */
	private List<LLEntry> zyffValues,gzdxLst = new ArrayList<LLEntry>();
	private ProgressDialog progressDialog;
	/**
	 * User role from preferences, default 1; role 7 locks the grid choice and fills it from the
	 * login.
	 */
	private int role;
	private String hzqgString;
	
	private ApplicationModel appModel;
	/**
	 * Eid comes from the intent; Fid is the head's id from the -4 load, sent with the head save
	 * and required before any member save.
	 */
	private String Eid, Fid, wgid;
	private List<LLEntry> gzdxValues;
	/**
	 * Set from the -1 load, from the login id when role is 7, or from the org chooser in
	 * onActivityResult; sent with the service, head and member saves.
	 */
	private String choiceOrgID,orgName;
	private boolean isFamerUnits;
	private List<LLEntry> jtcyValues,llEntries;
	private LLEntry fwxxValues;
	private List<TypeEntry> sjlylist;
	private List<LLEntry> hzxxValues;
	private List<Integer> lIntegers;
	private SharedPreferences ybShared;
	private String zzfwTag;
	/**
	 * True only until the first press of the add-member button, which adds a blank row without
	 * checking the existing rows.
	 */
	private boolean istwo;
	private Context context = this;
	private int count = 0;
	private boolean zzfw = false;
	/**
	 * Reused one-entry list that holds the blank row handed to ShowYBMQTZAddAdapter; it is cleared
	 * after each use so the next add again passes exactly one entry.
	 */
	private List<LLEntry> jtcyList = new ArrayList<LLEntry>();
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.yb_mqtz_ll_add);
	    appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		istwo=true;
		// ybShared is the same preferences object as the inherited shared and is passed to the
		// data helpers.
		ybShared = shared; 
		doSetTitleBar(true, "编辑", false);
		Eid = getIntent().getStringExtra("eid");
        progressDialog = new ProgressDialog(context);
	    progressDialog.setMessage("数据提交中，请等待...");
	    idCardUtils = new IDCardUtils(); 
	    initView();
	    FWXXaddEvent();
	    HZXXaddEvent();
	    GZDXaddEvent();
	    // Starts the service-info and other-member loads; the head load follows, and the
	    // focus-type checks load only after the type list itself arrives.
	    editerValueGet();
		getHZFamiliesByEid();
    }
    
    private void editerValueGet() {
	    getEmpDetailByEid();
	    getOtherFamiliesByEid();
    }
    
    private void initView() {
		/** 服务信息*/
		fwxx_lay=(LinearLayout) findViewById(R.id.fwxx_lay);
		fwxx_add_szwg=(Button) findViewById(R.id.fwxx_add_szwg);
	    // Read here because FWXXaddEvent, called next in onCreate, reuses this value to prefill
	    // the grid.
	    role = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		if (role == 7) {
			fwxx_add_szwg.setEnabled(false);
		}
	    fwxx_add_szwg.setOnClickListener(onClickListener);
		yb_mqtz_add_fwxx=(LinearLayout) findViewById(R.id.yb_mqtz_add_fwxx);
		wgtz_ll_wfxx=(TextView) findViewById(R.id.wgtz_ll_wfxx);
		wgtz_ll_wfxx.setOnClickListener(onClickListener);
	    /** 户主信息*/
		hzxx_lay=(LinearLayout) findViewById(R.id.hzxx_lay);
		hzxx_add_bc=(Button) findViewById(R.id.hzxx_add_bc);
		hzxx_add_bc.setOnClickListener(onClickListener);
		hzxx_add_qx=(Button) findViewById(R.id.hzxx_add_qx);
		hzxx_add_qx.setOnClickListener(onClickListener);
		yb_mqtz_add_hzxx=(LinearLayout) findViewById(R.id.yb_mqtz_add_hzxx);
		yb_mqtz_add_hzxx.setVisibility(View.VISIBLE);
		wgtz_ll_hzxx=(TextView) findViewById(R.id.wgtz_ll_hzxx);
		wgtz_ll_hzxx.setOnClickListener(onClickListener);
		// Expanded sections show icon_xq3 and collapsed ones icon_xq2; the click handler switches
		// between the two.
		wgtz_ll_hzxx.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.icon_xq3), null);
		
	    //家庭成员
		jtcy_add_lay = (LinearLayout) findViewById(R.id.jtcy_add_lay);
		jtcy_add_lay .setVisibility(View.VISIBLE);
		jtcy_add_bc = (Button) findViewById(R.id.jtcy_add_bc);
		jtcy_add_bc.setOnClickListener(onClickListener);
		jtcy_add_bt = (Button) findViewById(R.id.jtcy_add_bt);
		jtcy_add_bt.setVisibility(View.VISIBLE);
		jtcy_add_bt.setOnClickListener(onClickListener);
		mListView = (LinearLayout) findViewById(R.id.jtcy_lv);
		mListView.setVisibility(View.VISIBLE);
		
		wgtz_ll_jjcy=(TextView) findViewById(R.id.wgtz_ll_jjcy);
		wgtz_ll_jjcy.setOnClickListener(onClickListener);
		wgtz_ll_jjcy.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.icon_xq3), null);
		llEntries = new ArrayList<LLEntry>();
		/** 家庭情况的取消和保存*/
		jtgk_lay=(LinearLayout) findViewById(R.id.jtgk_lay);
		jtgk_add_qx=(Button) findViewById(R.id.jtgk_add_qx);
		jtgk_add_qx.setOnClickListener(onClickListener);
		jtgk_add_bc=(Button) findViewById(R.id.jtgk_add_bc);
		jtgk_add_bc.setOnClickListener(onClickListener);
		/** 添加关注对象XML */
		yb_mqtz_add_gzdx = (LinearLayout) findViewById(R.id.yb_mqtz_add_gzdx);
		yb_mqtz_add_gzdx.setVisibility(View.VISIBLE);
		wgtz_ll_ywzdgzdx=(TextView) findViewById(R.id.wgtz_ll_ywzdgzdx);
		wgtz_ll_ywzdgzdx.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.icon_xq3), null);
		wgtz_ll_ywzdgzdx.setOnClickListener(onClickListener);
		ywzdgzdx_gridview = (MyGridView) yb_mqtz_add_gzdx .findViewById(R.id.ywzdgzdx_gridview);
		ywzdgzdx_gridview.setVisibility(View.VISIBLE);
		fwxx_add_bc=(Button) findViewById(R.id.fwxx_add_bc);
		fwxx_add_bc.setOnClickListener(onClickListener);
		fwxx_add_qx=(Button) findViewById(R.id.fwxx_add_qx);
		fwxx_add_qx.setOnClickListener(onClickListener);
    }
	
//网格信息
    private void FWXXaddEvent() {
	    add_et_fwdz=(EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_et_fwdz);
	    // For role 7 the grid field shows the login name and choiceOrgID gets the login id,
	    // because the chooser button is disabled for that role.
	    if (role == 7) {
			add_et_fwdz.setText(shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
			choiceOrgID = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		}
	    add_ed_mph=(EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_ed_mph);
	    add_et_dyldxz=(EditText) yb_mqtz_add_fwxx.findViewById(R.id.add_et_dyldxz);
    }
    //户主信息
    private void HZXXaddEvent() {
	    add_hzxx_xm_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_xm_et);
	    add_hzxx_whcd_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_whcd_et);
	    add_hzxx_hyzk_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_hyzk_et);
	    add_hzxx_sfzh_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_sfzh_et);
	    idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
	    add_hzxx_hjd_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_hjd_et);
	    add_hzxx_lxdh_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_lxdh_et);
	    pattern = Pattern.compile("1[3-9][0-9]{9}");
	    add_hzxx_csd_et=(EditText) yb_mqtz_add_hzxx.findViewById(R.id.add_hzxx_csd_et);
    }
    
  private void GZDXaddEvent() {
	    //获取对象
		getGZDX();
  }
	/**关注对象类型信息*/
    private void getGZDX() {

		// Fetches the focus-object type list for category "1" and posts it as what 0, where the
		// grid adapter is built.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = ShowQgptDataApplyHelpor.getInstall(shared).getQgptTypeInfoListDatas("1");
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();

	}
    
    private void getEmpDetailByEid() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// If either exception is thrown, msg.obj stays null but the message is still
				// posted, so the handler branch sees null and leaves the form unchanged; the other
				// fetch threads behave the same.
				try {
					msg.obj = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).GeGridEmpathyInfo(Eid);
				} catch (NetException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}.start();
    }
    /**
	 * 获取户主信息
	 */
	private void getHZFamiliesByEid() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Argument "1" asks for the head of household, which the -4 branch writes into
					// the head fields; the sibling load uses "2" for the other members.
					msg.obj = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).GetGridCzFamilyByList(Eid,"1");
				} catch (NetException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = -4;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * 获取家庭成员信息
	 */
	private void getOtherFamiliesByEid() {

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).GetGridCzFamilyByList(Eid,"2");
				} catch (NetException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = -2;
				handler.sendMessage(msg);
			}
		}.start();
	
	}
	/**
	 * 获取户主关注对象信息
	 */
	private void getZDGZDXByEid() {

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Returns the focus codes already saved for this record; it is started only
					// from the what 0 branch, so sAdapter already exists when the -3 branch ticks
					// the matches.
					msg.obj = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).GetEmpFocusList(Eid);
				} catch (NetException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = -3;
				handler.sendMessage(msg);
			}
		}.start();
	
	}
	/**更新信息*/
	private void addWHXX2() {
		new Thread() {
			@Override
			public void run() {			
				// Sends the chosen grid id with the building/unit text and door number read from
				// the form; the reply lands in reslut and code 3 reports it.
				reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).Grid_updateEmpinfo(Eid,choiceOrgID, add_et_dyldxz.getText().toString(),add_ed_mph.getText().toString());
				handler.sendEmptyMessage(3);
			}
		}.start();
	}
	/**添加关注对象*/
	private void mq_addEmpType() {	
		new Thread() {
			@Override
			public void run() {	
				
				// Sends category "1" with the values currently checked in sAdapter.
				reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addEmpType(Eid,"1",sAdapter.getCKValues());
				handler.sendEmptyMessage(2);
			}
		}.start();		
	}
	/**添加户主信息*/
	private void mq_addCzRkinfo() {	
		new Thread() {
			@Override
			public void run() {				
				// "301" is the relation code sent for the head; the member check rejects that same
				// code, so only the head record carries it.
				reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addCzRkinfo(choiceOrgID, Eid, Fid, add_hzxx_xm_et.getText().toString(),add_hzxx_lxdh_et.getText().toString(),add_hzxx_csd_et.getText().toString(),add_hzxx_hjd_et.getText().toString(),add_hzxx_sfzh_et.getText().toString(), "301", add_hzxx_whcd_et.getText().toString(), add_hzxx_hyzk_et.getText().toString());
				handler.sendEmptyMessage(4);
			}
		}.start();		
	}
	/**添加家庭成员信息*/
	private void mq_addjtcyinfo() {	
		new Thread() {
			@Override
			public void run() {				
				// Sends the member rows that jtcy_add_bc has just gathered into gzdxLst, encoded
				// as JSON.
				reslut = ShowQgptMqtzDataApplyHelpor.getInstall(ybShared).mq_addCzRkListinfo(choiceOrgID, Eid, JsonUtil.changeArrayDateToJson(gzdxLst));
				handler.sendEmptyMessage(5);
			}
		}.start();		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);		
		  	// Builds the focus grid, then loads the record's saved focus codes so they can be
		  	// ticked against this list.
		  	if (msg.what==0) {
		  	sAdapter = new ShowGZDXAdapter(context);
			sjlylist = (List<TypeEntry>) msg.obj;
			sAdapter.setList(sjlylist);
			ywzdgzdx_gridview.setAdapter(sAdapter);
			getZDGZDXByEid();
		}else if (msg.what==2) {
			progressDialog.cancel();
			// A reply containing "-1:" counts as failure, and the text from its first colon on is
			// shown: "-1:重复" becomes "添加失败！:重复". Branches 3, 4 and 5 use the same rule.
			if (reslut.contains("-1:")) {
					doOKDialog(context, "添加失败！"+ reslut.substring(reslut.indexOf(":"),reslut.length()), false);
				}else {
					jtgk_lay.setVisibility(View.GONE);
					doOKDialog(context, "添加成功！", true);
				}
		}else if (msg.what==3) {
			progressDialog.cancel();
			if (reslut.contains("-1:")) {
					doOKDialog(context, "添加失败！"+ reslut.substring(reslut.indexOf(":"),reslut.length()), false);
			   }else {
				    doOKDialog(context, "添加成功！", true);
				    fwxx_lay.setVisibility(View.GONE);
				}
		}else if(msg.what==4){
			   progressDialog.cancel();
			   if (reslut.contains("-1:")) {
					doOKDialog(context, "添加失败！"+ reslut.substring(reslut.indexOf(":"),reslut.length()), false);
			   }else {
				    hzxx_lay.setVisibility(View.GONE);
					doOKDialog(context, "添加成功！", true);				
				}			
		}else if(msg.what==5){
			progressDialog.cancel();
			if (reslut.contains("-1:")) {
					doOKDialog(context, "添加失败！"+ reslut.substring(reslut.indexOf(":"),reslut.length()), false);
				}else {
					jtcy_add_lay.setVisibility(View.GONE);	
					doOKDialog(context, "添加成功！", true);			
				}
		}else if(msg.what==-1){
			// Fills the grid name, door number and building/unit fields and takes the record's
			// grid id as choiceOrgID, so a later service save keeps the same grid unless the
			// chooser changes it.
			fwxxValues=(LLEntry) msg.obj;
			if (fwxxValues!=null) {
				System.out.println("!!!!!!!!!!!!!");
				add_et_fwdz.setText(fwxxValues.getGridName());
				add_et_fwdz.setSelection(add_et_fwdz.length());
				add_ed_mph.setText(fwxxValues.getDoorNumber());
				add_et_dyldxz.setText(fwxxValues.getDyldxz());	
				choiceOrgID=fwxxValues.getGid();
			   }
		}else if(msg.what==-2){
			jtcyValues =(List<LLEntry>) msg.obj;
			if (jtcyValues!=null) {
			 // Renders one row per member into mListView and hands over handler; the delete
			 // results come back to this handler as -100 and -101.
			 new ShowYBMQTZAddAdapter(context,mListView, jtcyValues,ybShared,Eid,handler).doInitSXXQBllcView();
			}
		}else if(msg.what==-3){
			gzdxValues =(List<LLEntry>) msg.obj;
			if (gzdxValues!=null) {
				// Ticks every type whose id equals any returned focus code; a code with no
				// matching type is ignored, and a repeated code just ticks the same item again.
				for (int i = 0; i < sAdapter.getList().size(); i++) {
					for (int j = 0; j < gzdxValues.size(); j++) {
						if (sAdapter.getList().get(i).getId().equals(gzdxValues.get(j).getGZDXCode()))
							sAdapter.setCheck(i);
					}
				}	
			}
		}else if(msg.what==-4){
			hzxxValues =(List<LLEntry>) msg.obj;
			if (hzxxValues!=null) {
				// Each pass overwrites the same fields, so when more than one head is returned the
				// last one fills the form and sets Fid; an empty list leaves Fid unset, which
				// blocks member saves.
				for (int i = 0; i < hzxxValues.size(); i++) {			
					add_hzxx_xm_et.setText(hzxxValues.get(i).getName());
					add_hzxx_lxdh_et.setText(hzxxValues.get(i).getPhone());
					add_hzxx_sfzh_et.setText(hzxxValues.get(i).getSfzh());
					add_hzxx_hyzk_et.setText(hzxxValues.get(i).getHyzk());
					add_hzxx_whcd_et.setText(hzxxValues.get(i).getWhcd());
					add_hzxx_hjd_et.setText(hzxxValues.get(i).getHjd());
					add_hzxx_csd_et.setText(hzxxValues.get(i).getCsd());
					hzqgString=hzxxValues.get(i).getHzgx();
					Fid=hzxxValues.get(i).getFid();
				}
			}
		}else if(msg.what==-100){
			// Broadcasts the same DA_UPDATE_ACTION_BR action that successful saves send through
			// doOKDialog.
			Toast.makeText(context, "删除成员成功！", Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent("DA_UPDATE_ACTION_BR"));
		}else if(msg.what==-101){
			Toast.makeText(context, "删除成员失败！", Toast.LENGTH_SHORT).show();
		}
		
		}	
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/** 服务信息*/
			case R.id.wgtz_ll_wfxx:
				// Toggles the section: a collapsed section is shown with the open arrow, an open
				// one is hidden with the closed arrow, and open1 tracks which is which.
				if (!open1) {
					wgtz_ll_wfxx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq3),null);
					yb_mqtz_add_fwxx.setVisibility(View.VISIBLE);
					open1 = true;
				} else {
					wgtz_ll_wfxx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq2),null);
					yb_mqtz_add_fwxx.setVisibility(View.GONE);
					open1 = false;
				}
				break;
			/** 户主信息*/
			case R.id.wgtz_ll_hzxx:
				if (!open2) {
					wgtz_ll_hzxx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq3),null);
					yb_mqtz_add_hzxx.setVisibility(View.VISIBLE);
					open2 = true;
				} else {
					wgtz_ll_hzxx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq2),null);
					yb_mqtz_add_hzxx.setVisibility(View.GONE);
					open2 = false;
				}			
				break;
			/** 家庭成员*/
			case R.id.wgtz_ll_jjcy:
				if (!open3) {
					wgtz_ll_jjcy.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq3),null);
					// The member section has three views, the add button, the row list and the
					// save bar, and they are shown or hidden together.
					jtcy_add_bt.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);					
					jtcy_add_lay.setVisibility(View.VISIBLE);
					open3 = true;
				} else {
					wgtz_ll_jjcy.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq2),null);
					jtcy_add_bt.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);	
					jtcy_add_lay.setVisibility(View.GONE);
					open3 = false;
				}			
				break;
			case R.id.wgtz_ll_ywzdgzdx:
				if (!open4) {
					wgtz_ll_ywzdgzdx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq3),null);
					yb_mqtz_add_gzdx.setVisibility(View.VISIBLE);
					open4 = true;
				} else {
					wgtz_ll_ywzdgzdx.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_xq2),null);
					yb_mqtz_add_gzdx.setVisibility(View.GONE);
					open4 = false;
				}
				break;
			/** 服务保存*/
			case R.id.fwxx_add_bc:
				// The grid name field stands in for a chosen grid; when it is empty nothing is
				// sent.
				if (StringUtils.empty(add_et_fwdz.getText().toString())) {
						ShowToast("请选择网格！");
					return;
				}else {
					progressDialog.show();
					addWHXX2();
				}			
				break;
			/** 服务取消*/
			case R.id.fwxx_add_qx:
				// Clears only the door number and building/unit text; the chosen grid and
				// choiceOrgID stay as they are.
				add_et_dyldxz.setText("");
				add_ed_mph.setText("");
				break;
			/** 关注对象*/
			case R.id.jtgk_add_bc:
				// Without Eid there is no record to attach focus types to; if sAdapter is still
				// null because the types have not loaded, the click does nothing.
				if (StringUtils.empty(Eid)) {
					ShowToast("请先登记住房信息！");
					return;
				}else if (sAdapter != null) {
					progressDialog.show();
					mq_addEmpType();
		    	}
				break;
			/** 户主保存*/
			case R.id.hzxx_add_bc:
				// Checks run in order, name then ID card then phone, and stop at the first failure
				// with its own toast.
				if (StringUtils.empty(add_hzxx_xm_et.getText().toString())) {
					ShowToast("户主姓名不能为空！");
					return;
				}else {
					try {
						// IDCardValidate returns an empty string for a valid number and a
						// non-empty message otherwise, so a non-empty return blocks the save.
						if (!StringUtils.empty(idCardUtils.IDCardValidate(add_hzxx_sfzh_et.getText().toString()))) {
							ShowToast("请输入正确的户主身份证号码！");
							return;
						}else if (StringUtils.empty(add_hzxx_lxdh_et.getText().toString())||!pattern.matcher(add_hzxx_lxdh_et.getText().toString()).matches()) {
							ShowToast("请输入正确的户主联系电话！");
							return;	
						}else {
							progressDialog.show();
							mq_addCzRkinfo();
							
						}
						
					} catch (Exception e) {
						// An exception from validation skips the save without showing
						// progressDialog.
						e.printStackTrace();
					}
		    	}
				
				break;
			/** 户主取消*/
			case R.id.hzxx_add_qx:
				add_hzxx_xm_et.setText("");
				add_hzxx_sfzh_et.setText("");
				add_hzxx_lxdh_et.setText("");
				add_hzxx_whcd_et.setText("");
				add_hzxx_hyzk_et.setText("");
				add_hzxx_hjd_et.setText("");
				add_hzxx_csd_et.setText("");
				break;
			/** 家庭成员保存*/
			case R.id.jtcy_add_bc:
				// Reads every rendered member row back into gzdxLst, clearing the list first so
				// rows from an earlier click are not sent twice.
				if (mListView.getChildCount() > 0) {
					if (gzdxLst!=null) {
						gzdxLst.clear();
					}
					for (int i = 0; i < mListView.getChildCount(); i++) {
						View mView = mListView.getChildAt(i);
						LLEntry lEntry=new LLEntry();
						TextView yfzgx_tv = (TextView)mView.findViewById(R.id.yfzgx_tv); 
						// The relation code is kept in the tag of yfzgx_tv, not in its text.
						lEntry.setHzgx((String) yfzgx_tv.getTag());
						EditText add_hzxx_xm_et = (EditText)mView.findViewById(R.id.add_hzxx_xm_et); 
						lEntry.setName(add_hzxx_xm_et.getText().toString());
						EditText add_hzxx_sfzh_et = (EditText)mView.findViewById(R.id.add_hzxx_sfzh_et); 
						lEntry.setSfzh(add_hzxx_sfzh_et.getText().toString());
						EditText add_hzxx_lxdh_et = (EditText)mView.findViewById(R.id.add_hzxx_lxdh_et); 
						lEntry.setPhone(add_hzxx_lxdh_et.getText().toString());
						EditText add_hzxx_whcd_et = (EditText)mView.findViewById(R.id.add_hzxx_whcd_et); 
						lEntry.setWhcd(add_hzxx_whcd_et.getText().toString());
						EditText add_hzxx_hyzk_et = (EditText)mView.findViewById(R.id.add_hzxx_hyzk_et); 
						lEntry.setHyzk(add_hzxx_hyzk_et.getText().toString());
						EditText add_hzxx_csd_et = (EditText)mView.findViewById(R.id.add_hzxx_csd_et); 
						lEntry.setCsd(add_hzxx_csd_et.getText().toString());
						EditText add_hzxx_hjd_et = (EditText)mView.findViewById(R.id.add_hzxx_hjd_et); 
						lEntry.setHjd(add_hzxx_hjd_et.getText().toString());
						// An existing member keeps its id in the name field's tag; rows without a
						// tag get an empty Fid, which marks them as new.
						if (add_hzxx_xm_et.getTag()!=null) {
							lEntry.setFid((String) add_hzxx_xm_et.getTag());
						}else {
							lEntry.setFid("");
						}
						gzdxLst.add(lEntry);
					}
					// Members are saved against the head, so a record whose head has not been
					// loaded or saved is refused here.
					if (StringUtils.empty(Fid)) {
						ShowToast("请先填写户主信息");
						return;
					}else {
						// The check stops at the first invalid row, so jtcyisok is true only when
						// every row passes. The flag decides whether mq_addjtcyinfo is started.
						if (gzdxLst!=null&&gzdxLst.size()>0) {
							for (int j = 0; j < gzdxLst.size() && (j == 0 || jtcyisok); j++) {
								if (StringUtils.empty(gzdxLst.get(j).getHzgx())) {
									ShowToast("请选择与户主关系！");
									jtcyisok=false;
								}else if (gzdxLst.get(j).getHzgx().equals("301")) {
									ShowToast("与户主关系不能选择户主！");
									jtcyisok=false;
								}else if (StringUtils.empty(gzdxLst.get(j).getName())) {
									ShowToast("家庭成员姓名不能为空！");
									jtcyisok=false;
								}else {
									try {
										if (!StringUtils.empty(idCardUtils.IDCardValidate(gzdxLst.get(j).getSfzh()))) {
											ShowToast("请输入正确的身份证号码！");
											jtcyisok=false;
										}else if (StringUtils.empty(gzdxLst.get(j).getPhone())||!pattern.matcher(gzdxLst.get(j).getPhone()).matches()) {
											ShowToast("请输入正确的联系电话！");
											jtcyisok=false;
										}else {
											jtcyisok=true;
										}
									} catch (Exception e) {
										// An exception here leaves jtcyisok at its earlier value
										// for this row.
										e.printStackTrace();
									}
					    		}
								
							}
							if (jtcyisok) {
								progressDialog.show();
								mq_addjtcyinfo();
							}
						}
			    	}
				}
				break;
			/** 网格选择*/
			case R.id.fwxx_add_szwg:			
				// Opens the org chooser seeded with the current user's id, role (-1 if unset) and
				// name, using request code 0; the choice returns through onActivityResult.
				Intent intent1 = new Intent(context,ShowNormalWsfyOrgChoiceActivity.class);
				intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER,true);
				intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS,true);
				intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
				intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE,shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1) + "");
				intent1.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME,shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
				startActivityForResult(intent1, 0);
				break;
			//添加家庭成员	
			case R.id.jtcy_add_bt:
				// The first press adds a blank row without checks, so a record with no members can
				// start one.
				if (istwo) {
					LLEntry lEntry=new LLEntry();
					lEntry.setHjd("");
					lEntry.setCsd("");
					jtcyList.add(lEntry);
					new ShowYBMQTZAddAdapter(context,mListView,jtcyList,ybShared,Eid,handler).doInitSXXQBllcView();
					// Cleared once the row is rendered, so the next add again starts from a single
					// blank entry.
					jtcyList.clear();
					istwo=false;
				}else {
					// Later presses first re-read and check every row with the same rules as the
					// member save; another blank row is added only if they all pass.
					if (mListView.getChildCount() > 0) {
						if (gzdxLst!=null) {
							gzdxLst.clear();
						}
						for (int i = 0; i < mListView.getChildCount(); i++) {
							View mView = mListView.getChildAt(i);
							LLEntry lEntry=new LLEntry();
							TextView yfzgx_tv = (TextView)mView.findViewById(R.id.yfzgx_tv); 
							lEntry.setHzgx((String) yfzgx_tv.getTag());
							EditText add_hzxx_xm_et = (EditText)mView.findViewById(R.id.add_hzxx_xm_et); 
							lEntry.setName(add_hzxx_xm_et.getText().toString());
							EditText add_hzxx_sfzh_et = (EditText)mView.findViewById(R.id.add_hzxx_sfzh_et); 
							lEntry.setSfzh(add_hzxx_sfzh_et.getText().toString());
							EditText add_hzxx_lxdh_et = (EditText)mView.findViewById(R.id.add_hzxx_lxdh_et); 
							lEntry.setPhone(add_hzxx_lxdh_et.getText().toString());
							EditText add_hzxx_whcd_et = (EditText)mView.findViewById(R.id.add_hzxx_whcd_et); 
							lEntry.setWhcd(add_hzxx_whcd_et.getText().toString());
							EditText add_hzxx_hyzk_et = (EditText)mView.findViewById(R.id.add_hzxx_hyzk_et); 
							lEntry.setHyzk(add_hzxx_hyzk_et.getText().toString());
							EditText add_hzxx_csd_et = (EditText)mView.findViewById(R.id.add_hzxx_csd_et); 
							lEntry.setCsd(add_hzxx_csd_et.getText().toString());
							EditText add_hzxx_hjd_et = (EditText)mView.findViewById(R.id.add_hzxx_hjd_et); 
							lEntry.setHjd(add_hzxx_hjd_et.getText().toString());
							if (add_hzxx_xm_et.getTag()!=null) {
								lEntry.setFid((String) add_hzxx_xm_et.getTag());
							}else {
								lEntry.setFid("");
							}
							gzdxLst.add(lEntry);
						}
						if (StringUtils.empty(Fid)) {
							ShowToast("请先填写户主信息");
							return;
						}else {
							if (gzdxLst!=null&&gzdxLst.size()>0) {
								// As in the save check, row 0 is always checked and later rows
								// only while every earlier row passed, so the first failure stops
								// the loop.
								for (int j = 0; j < gzdxLst.size() && (j == 0 || jtcyistjok); j++) {
									if (StringUtils.empty(gzdxLst.get(j).getHzgx())) {
										ShowToast("请选择与户主关系！");
										jtcyistjok=false;
									}else if (gzdxLst.get(j).getHzgx().equals("301")) {
										ShowToast("与户主关系不能选择户主！");
										jtcyistjok=false;
									}else if (StringUtils.empty(gzdxLst.get(j).getName())) {
										ShowToast("家庭成员姓名不能为空！");
										jtcyistjok=false;
									}else {
										try {
											if (!StringUtils.empty(idCardUtils.IDCardValidate(gzdxLst.get(j).getSfzh()))) {
												ShowToast("请输入正确的身份证号码！");
												jtcyistjok=false;
											}else if (StringUtils.empty(gzdxLst.get(j).getPhone())||!pattern.matcher(gzdxLst.get(j).getPhone()).matches()) {
												ShowToast("请输入正确的联系电话！");
												jtcyistjok=false;
											}else {
												jtcyistjok=true;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
						    		}
									
								}
								// jtcyistjok ends true only if the last row checked passed, which
								// with the loop rule means every row passed.
								if (jtcyistjok) {
									LLEntry lEntry=new LLEntry();
									lEntry.setHjd("");
									lEntry.setCsd("");
									jtcyList.add(lEntry);
									new ShowYBMQTZAddAdapter(context,mListView,jtcyList,ybShared,Eid,handler).doInitSXXQBllcView();
									jtcyList.clear();
									istwo=false;
								}
							}
				    	}
					}
				}		
				
				
				break;
			/** 家庭情况的取消按钮*/
			case R.id.jtgk_add_qx:
				 // Unticks every focus type in the grid; nothing is sent to the server.
				 if(sAdapter.getList()==null){
					 break;
				 }
				 int size  =  sAdapter.getList().size();
				 for(int i=0;i<size;i++){
					 sAdapter.setQxCheck(i);
				 }
				 
				 break;
			default:
				break;
			}
		}
	};
	/**
	 * 提示框信息
	 * 
	 * @param context
	 * @param message
	 */
	public void doOKDialog(Context context, String message, final boolean TAG) {
		// Shows a one-button notice; TAG true marks a successful save.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setOkButton(" 确    定 ",new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogs, int which) {
							dialogs.cancel();
							// Only on success does OK broadcast DA_UPDATE_ACTION_BR and set
							// RESULT_OK for the caller; the activity stays open either way.
							if (TAG) {
								sendBroadcast(new Intent("DA_UPDATE_ACTION_BR"));
								setResult(RESULT_OK);
							}
				}
			});
		CustomDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is treated as an org choice whatever the request code; other results are
		// ignored.
		if (resultCode == RESULT_OK) {
			orgName = data.getStringExtra("name");
			if (!StringUtils.empty(orgName)) {
				add_et_fwdz.setText(orgName);
				add_et_fwdz.setSelection(add_et_fwdz.length());
			}
			// The returned id replaces choiceOrgID even when the returned name is empty and the
			// grid field keeps its old text.
			choiceOrgID = data.getStringExtra("id");
			String choiceType = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE);
			// Chooser type "7" marks the choice as a farmer unit.
			if ("7".equals(choiceType)) {
				isFamerUnits = true;
			} else {
				isFamerUnits = false;
			}
			// Posts what -2 with no payload, so the -2 branch finds a null list and does not
			// rebuild the member rows.
			handler.sendEmptyMessage(-2);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
