/*
 * Shows the full record of one item. The activity reads an id and mode flags from its launching
 * intent, and each data set is fetched on its own background thread through SthDataHelpor. Each
 * thread posts its result to one main-thread Handler that switches on msg.what. When states is
 * "0", the detail (4) triggers the process list (6), attachments (0) and feedback (1). Otherwise
 * the detail (3) triggers the process list (2), attachments and feedback, and the process list in
 * turn fetches delay info (5), over-time handling (9) and the day count (7), which leads to the
 * handling organisation (8) and the closing summary. Fields such as tableList, lC_id, XB_TAG and
 * lingtsum are written by earlier messages and read by later ones, so this chain order matters.
 */
package cn.brirador.mwsa.sxcx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsadapter.sth_cqblqk_Adapter;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsadapter.sth_table_wjlc_Adapter;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.SthListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShowBGB_SXCXPagesActivity extends ShowModelQgptActivity {
	private Context context=this;
	private TextView  sth_bz,sth_dw,sth_sj,sth_slr,sth_xm,sth_xb,sth_sfzh,sth_lxdh,sth_lylx,sth_lb,sth_jtzz,sth_fyss,sth_myd,sth_jjcd,lddb,sth_lddb,sth_sxlx,sth_scly,sxlx,scly,sth_bj_kh,sth_sx_jj,feedback_fkfs,feedback_fkry,feedback_fksj,feedback_fkms,sth_fkdw;
	private LinearLayout sth_fj,fk_gone,bj_gone,cqbljd_gone;
	private ArrayList<SthEntry> tableList,datelist;
	private ScrollView scrollView;
	private SthListView lv,clv;
	private sth_table_Adapter adapter;
	private sth_table_wjlc_Adapter adapter1;
	private sth_cqblqk_Adapter cAdapter;
	private List<SthEntry>fjList,fkList;
	/**
	 * IDnum is the raw id number from the detail row and is what the name link passes on. lC_id is
	 * the process id used to look up the closing organisation. sx_jj holds the built closing
	 * summary. rg and states come from the intent.
	 */
	private String IDnum,sx_jj ="",lC_id="",areaid,rg,states ;
	private ArrayList<FYXXdataInfo> datelist1;
	private boolean khTAG =  false;
	private Ysxx ysxx;
	/**
	 * lingtsum counts process entries whose light situation is set and not "0". id_2 is the
	 * numeric item id parsed from the intent.
	 */
	private int lingtsum = 0,id_2;
	private ViewSwitcher viewSwitcher;
	private boolean 	isyb;
	private RelativeLayout sth_kh_lay;
	private String daysum;
	/**
	 * Becomes true once a process entry has isMxvoer "1"; from then on lC_id is no longer
	 * overwritten with the last entry's id.
	 */
	private boolean XB_TAG = false;
	/**
	 * Stays "" when the organisation lookup returns null, "-1" or "0", so the summary then shows
	 * no organisation name.
	 */
	private String  bj_org= "";
	private SharedPreferences shared;
	private ApplicationModel appModel;
	private SthDataHelpor sHelpor;
	private ProgressDialog xh_pDialog;
	private Intent intent;
	/**
	 * Created during field initialisation on the main thread, so it is bound to the main looper.
	 * Every view update in this activity happens here, while the worker threads only fetch data
	 * and post it.
	 */
	private Handler handler = new Handler(){  
		public void handleMessage(Message msg) {  
			if(msg.what == 0){
				// Attachment list, sent by both attachment fetches (row-id and id_2/rg variants).
				fjList  = (List<SthEntry>)msg.obj;	
				if(fjList!= null){
					for(int i=0;i<fjList.size();i++){
						final TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>" + fjList.get(i).getTodoName() + "</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						// The index is copied into a final local so each listener keeps its own
						// position; the entry is read from fjList when the link is clicked.
						final int k = i;
						tv.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								fj_dialog( fjList.get(k).getTodoName(), fjList.get(k).getTodoContext()).show();
						}});
						sth_fj.addView(tv);	
						
					}
				}
			}
			else if(msg.what == 1){
				// Only the first feedback entry is shown, so a non-null list must hold at least
				// one element.
				fkList  = (List<SthEntry>)msg.obj;	
				if(fkList!= null){
					feedback_fkfs.setText(fkList.get(0).getTodoType());
					feedback_fkry.setText(fkList.get(0).getTodoName());
					feedback_fksj.setText(fkList.get(0).getTodoTime());
					feedback_fkms.setText(fkList.get(0).getTodoContext());
					sth_fkdw.setText(fkList.get(0).getGroupsourceName());	
				}
				else{
					// A null list, meaning no feedback or a JSON failure in the fetch, hides both
					// the feedback block and bj_gone.
					fk_gone.setVisibility(View.GONE);
					bj_gone.setVisibility(View.GONE);
				}
			}
			else if(msg.what == 2){
				 datelist= (ArrayList<SthEntry>)msg.obj;	
					if(datelist != null){
						// The registration id of the last process entry keys the three follow-up
						// fetches below; a non-null list must be non-empty.
						String id = datelist.get(datelist.size() -1).getRegisterId();		
						// A fresh object is set before the delay thread starts. That thread then
						// replaces it with the lookup result, or null on failure, before message 5
						// reads it.
						ysxx = new Ysxx();
						ysblxx(id);
						adapter = new sth_table_Adapter(context); 
						adapter.setData(datelist);
						lv.setAdapter(adapter);
						// These threads start before the loop below sets lC_id and XB_TAG. Their
						// replies are handled only after this handleMessage returns, so messages 7
						// and 8 see the final values.
						GetHandleByRegisterid(id);					
						sth_bz(id);
						for(int i=0;i<datelist.size();i++){
							if(datelist.get(i).getTodoType().contains("已办结")){
								khTAG =true;
								}
							// lC_id ends as the id of the last entry flagged "1", or the last
							// entry's id if none is flagged. Entries A(0), B(1), C(0): i=0 gives
							// C, i=1 sets the flag and gives B, and i=2 keeps B.
							if(datelist.get(i).getIsMxvoer() != null && datelist.get(i).getIsMxvoer().equals("1")){
								XB_TAG = true; 
								lC_id =datelist.get(i).getLcID();
							}else if(!XB_TAG){
								lC_id =datelist.get(datelist.size() -1).getLcID();
							}
						}					
					   if(khTAG){
						   sth_bj_kh.setVisibility(View.VISIBLE);
						   sth_kh_lay.setVisibility(View.VISIBLE);
						   for(int i=0;i<datelist.size();i++){
							// Example: light situations "0", "1", "" and "2" add 2 to lingtsum.
							// The counter is only read later, by message 8.
							String ldsituatuon  = datelist.get(i).getLdSituation();	
								if(StringUtils.notEmpty(ldsituatuon)){
									if(!"0".equals(ldsituatuon)){
										lingtsum++;
									}
								}	
							}
						}		
					}				
			}
			else if(msg.what == 3){
				tableList  = (ArrayList<SthEntry>)msg.obj;	
				if(tableList!= null){
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					sth_dw.setText(tableList.get(0).getOrgid());
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					//=======利用超连接进行操作设置下划线
					if(isyb){
						sth_xm.setText( Html.fromHtml("<u>" + tableList.get(0).getName()+"(点击可查看民情) </u>"));						
					}else{
						sth_xm.setText( tableList.get(0).getName());						
					}
					sth_xb.setText(tableList.get(0).getSex());
					// The id number is displayed through ReaplesSFZID, while the raw value is kept
					// in IDnum below for the name link.
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0).getIDNumber()));
					sth_lxdh.setText(Html.fromHtml("<u>" + tableList.get(0).getPhone() + "</u>"));
					sth_lylx.setText(tableList.get(0).getGroupsourceName());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_fyss.setText(tableList.get(0).getRemark());
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText(tableList.get(0).getPorRed());	
					// The leader row appears only when islead is not "0" and a leader name exists;
					// both getters must return non-null here.
					if(!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length() > 0 ){
							lddb.setVisibility(View.VISIBLE);
							sth_lddb.setVisibility(View.VISIBLE);
							sth_lddb.setText(tableList.get(0).getLeadName());				
					}
					else{
							lddb.setVisibility(View.GONE);
							sth_lddb.setVisibility(View.GONE);
					}
					IDnum = tableList.get(0).getIDNumber();
					// Process list, attachments and feedback are all keyed by this row's id.
					gd_lc_hc(tableList.get(0).getId());
					fj_dowlode(tableList.get(0).getId());
					fkxx_xx(tableList.get(0).getId());
					// Switches back from the child that initView moved to with showNext, and
					// resets the scroll to the top.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				}
			}
			else if(msg.what == 4){
				tableList  = (ArrayList<SthEntry>)msg.obj;	
				if(tableList!= null){
					sth_dw.setText(tableList.get(0).getOrgid());
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					if(isyb){
						sth_xm.setText( Html.fromHtml("<u>" + tableList.get(0).getName()+"(点击可查看民情) </u>"));						
					}else{
					sth_xm.setText( tableList.get(0).getName());
					}
					sth_xb.setText(tableList.get(0).getSex());
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0).getIDNumber()));
					sth_lxdh.setText(Html.fromHtml("<u>" + tableList.get(0).getPhone() + "</u>"));
					sth_lylx.setText(tableList.get(0).getGroupsourceName());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_fyss.setText(tableList.get(0).getRemark());
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText(tableList.get(0).getPorRed());	
					if(!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length() > 0 ){
							lddb.setVisibility(View.VISIBLE);
							sth_lddb.setVisibility(View.VISIBLE);
							sth_lddb.setText(tableList.get(0).getLeadName());	
					}
					else{
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}				
					IDnum =  tableList.get(0).getIDNumber();
					// This mode fetches by id_2 and rg instead of a row id. No delay or day-count
					// chain starts, so the closing summary is never built here.
					gd_lc_wjlc();
					fj_dowlode_wjlc();
					fkxx_xx_wjlc();
					viewSwitcher.showPrevious();
				}
			}
			else if(msg.what == 5){
				// ysxx is null when the delay lookup threw a JSONException; the note line is then
				// hidden.
				if(ysxx != null){
					String bz = "备注:" +ysxx.getDate()+","+
								 ysxx.getSqArea()+"申请办理时限延期"+ysxx.getTs()+"天,"+
								 ysxx.getSpArea()+ysxx.getType();
					
					sth_bz.setText(bz);
					sth_bz.setVisibility(View.VISIBLE);
				}
				else{
					sth_bz.setVisibility(View.GONE);
				}
			}
			else if(msg.what == 6){
				datelist1 = (ArrayList<FYXXdataInfo>)msg.obj;
				if(datelist1 != null){
					adapter1 = new sth_table_wjlc_Adapter(context); 
					adapter1.setData(datelist1);
					lv.setAdapter(adapter1);						
				}
			}
			else if(msg.what ==7){
				// A null day count ends the chain, so no organisation lookup or summary follows.
				daysum = (String)msg.obj;
				if(daysum != null){
					// Both methods run the same lookup with lC_id and post message 8; the flag
					// only chooses which of them runs.
					if(XB_TAG){
						sth_bz_orgname1();
					}
					else{	
					sth_bz_orgname2();
					}	
					}
			}
			else if(msg.what ==8){
				String relust = (String)msg.obj;
				if(relust != null && !relust.equals("-1") && !relust.equals("0")){
					bj_org =relust;
				}
				// tableList here is the detail row stored by message 3. A null end time hides the
				// rating views and leaves sx_jj as it was.
				String enddata = tableList.get(0).getEnd_time();
				if(enddata == null){
					sth_bj_kh.setVisibility(View.GONE);
					sth_kh_lay.setVisibility(View.GONE);
				}
				if(enddata != null){
					// With no lit lights the text ends "未亮灯". Otherwise the count is inserted, for
					// example lingtsum 2 gives "共亮2次灯".
					if(lingtsum == 0){
						sx_jj = "该事项由" + bj_org+"于" +ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时"+daysum + "天（工作日），事项"+tableList.get(0).getIsOnmember()+"，办理过程未亮灯";
					}
					else{
						sx_jj = "该事项由" + bj_org+"于" +ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时"+daysum + "天（工作日），事项"+tableList.get(0).getIsOnmember()+"，办理过程共亮"+lingtsum+"次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				sth_sx_jj.setText(sx_jj);
			}
			else if(msg.what ==9){
				 datelist = (ArrayList<SthEntry>)msg.obj;	
					if(datelist != null){
						cqbljd_gone.setVisibility(View.VISIBLE);
						cAdapter = new  sth_cqblqk_Adapter(context); 
						clv.setAdapter(cAdapter);
						cAdapter.setData(datelist);		
						
					}
					else{
						cqbljd_gone.setVisibility(View.GONE);
					}
			}
			else if(msg.what == 10){
				// Result of downLoadFile; -1 marks a failed download, and any other value opens
				// the file DownLoadHelper holds.
				int fjresult = (Integer)msg.obj;
				xh_pDialog.dismiss();
				if(fjresult != -1){
					MyIntent.openFile(context,DownLoadHelper.getInstall().getFile());
				}
				else{
					Toast.makeText(context, "附件下载出错！",Toast.LENGTH_SHORT).show();
				}
			}
			
		  // Runs after every branch, including unknown codes.
		  super.handleMessage(msg);  
		}  
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_item_all);
		intent = this.getIntent();
		// The "id" extra must be a decimal string, otherwise Integer.valueOf throws.
		id_2 = Integer.valueOf(intent.getStringExtra("id"));
		rg  = intent.getStringExtra("rg");
		states =  intent.getStringExtra("states");
		areaid = intent.getStringExtra("areaid");
		appModel = (ApplicationModel) this.getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		// Read before initView, because initView decides from it whether the name becomes a link.
		isyb =shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		
		scrollView = (ScrollView)findViewById(R.id.item_sv);
		initView();
		
		// These lookups follow the fetch threads started in initView. Replies are still handled
		// only after onCreate returns, because the handler runs on this same main thread.
		sth_fj = (LinearLayout)findViewById(R.id.sth_fj);
		fk_gone = (LinearLayout)findViewById(R.id.fk_gone);
		bj_gone = (LinearLayout)findViewById(R.id.bj_gone);
	}
	private void initView() {
		viewSwitcher  = (ViewSwitcher)findViewById(R.id.viewSwitcher);
		// Moves to the next child until the detail reply calls showPrevious.
		viewSwitcher.showNext();
		this.doSetTitleBar(true, "事项详情", false);
		
		sth_bz = (TextView)findViewById(R.id.sth_bz);
		
		sth_dw = (TextView)findViewById(R.id.sth_dw);
		sth_sj =(TextView)findViewById(R.id.sth_sj);
		sth_slr =(TextView)findViewById(R.id.sth_slr);
		sth_xm =(TextView)findViewById(R.id.sth_xm);
		
		if (isyb == true) {
			sth_xm.setTextColor(Color.BLUE); 
			sth_xm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					// IDnum is null until message 3 or 4 has been handled.
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
					intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
					startActivity(intent);
				} });
		}
		sth_xb =(TextView)findViewById(R.id.sth_xb);
		sth_sfzh =(TextView)findViewById(R.id.sth_sfzh);
		sth_lxdh =(TextView)findViewById(R.id.sth_lxdh);
		sth_lxdh.setTextColor(Color.BLUE);
		sth_lxdh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (sth_lxdh != null) {
					// Reads the displayed text, which is the phone number with its underline
					// markup already removed by Html.fromHtml.
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
				}
			}});
		sth_lylx =(TextView)findViewById(R.id.sth_lylx);
		sth_lb =(TextView)findViewById(R.id.sth_lb);
		sth_jtzz =(TextView)findViewById(R.id.sth_jtzz);
		sth_fyss =(TextView)findViewById(R.id.sth_fyss);
		sth_myd =(TextView)findViewById(R.id.sth_myd);
		sth_jjcd =(TextView)findViewById(R.id.sth_jjcd);
		lddb =(TextView)findViewById(R.id.lddb);
		sth_lddb =(TextView)findViewById(R.id.sth_lddb);
		sth_sxlx =(TextView)findViewById(R.id.sth_sxlx);
		sth_scly =(TextView)findViewById(R.id.sth_scly);
		sxlx =(TextView)findViewById(R.id.sxlx);
		scly =(TextView)findViewById(R.id.scly);
		sth_kh_lay = (RelativeLayout)findViewById(R.id.sth_kh_lay);
		sth_bj_kh =(TextView)findViewById(R.id.sth_bj_kh);
		sth_sx_jj =(TextView)findViewById(R.id.sth_sx_jj);
		feedback_fkfs =(TextView)findViewById(R.id.sth_fkfs);
		feedback_fkry =(TextView)findViewById(R.id.sth_fkr);
		feedback_fksj =(TextView)findViewById(R.id.sth_fksj);
		feedback_fkms =(TextView)findViewById(R.id.sth_fkms);
		sth_fkdw =(TextView)findViewById(R.id.sth_fkdw);
		lv = (SthListView)findViewById(R.id.sth_lc_lv);
		// states must be non-null. "0" selects the id_2/rg fetch path and hides the type and
		// source rows, which that path never fills.
		if(states.equals("0")){
			sxlx.setVisibility(View.GONE);
			scly.setVisibility(View.GONE);
			sth_sxlx.setVisibility(View.GONE);
			sth_scly.setVisibility(View.GONE);
			sth_wjlc();
		}else{
			sth_xq();
		}
		cqbljd_gone = (LinearLayout)findViewById(R.id.cqbljd_gone);
		clv= (SthListView)findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}
	/**
	 * Over-time handling list. On a JSONException msg.obj stays null, and the handler then hides
	 * that block.
	 */
	private void GetHandleByRegisterid(final String registerid) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(registerid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Writes ysxx directly instead of using msg.obj; message 5 then reads the field.
	 */
	private void ysblxx(final String registerid) {// 延时办理信息
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					ysxx = sHelpor.spSelectCon(registerid);
				} catch (JSONException e) {
					e.printStackTrace();
					ysxx = null;
				}
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}.start();
	} 
	/**
	 * Attachments by detail row id, reported as message 0.
	 */
	private void fj_dowlode(final String id) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.dowlod_fj(id);
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}
	private void fj_dowlode_wjlc() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				// id_2 is turned back into a string for the id_2/rg variants.
				msg.obj = sHelpor.getWsfyFjList(String.valueOf(id_2),rg);
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Feedback by row id. On a JSONException the null result hides the feedback blocks.
	 */
	private void fkxx_xx(final String id) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.FeedBackxx(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}
	private void fkxx_xx_wjlc() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.FeedBackxx_wjlc(String.valueOf(id_2),rg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Process list by row id, reported as message 2; a null result stops the whole follow-up
	 * chain.
	 */
	private void gd_lc_hc(final String id) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXFCLC(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what =2;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Process list for the states "0" path, shown in the same list view through a different
	 * adapter.
	 */
	private void gd_lc_wjlc() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.getWSFYDetails(String.valueOf(id_2),rg,"0");
				msg.what =6;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Detail for states other than "0"; id_2 is passed as a number here, unlike the other fetches.
	 */
	private void sth_xq() {// 详情
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXFC_Item(id_2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what =3;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Detail for states "0", keyed by id_2 and rg.
	 */
	private void sth_wjlc() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXCX_Item(String.valueOf(id_2),rg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what =4;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Day count for the summary. No exception is caught here, unlike the other fetches.
	 */
	private void sth_bz(final String registerid) {
		new Thread() {
			public void run() {
				Message msg = new Message();
					msg.obj = sHelpor.getDayTimes(registerid);
				
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	} 
	/**
	 * Closing-organisation lookup by lC_id, which must already be set by message 2.
	 */
	private void sth_bz_orgname1() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what =8;
				handler.sendMessage(msg);
			}
		}.start();
	}
	private void sth_bz_orgname2() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Downloads one attachment into the "sthfile" target through the DownLoadHelper instance, with
	 * a spinner dialog shown meanwhile.
	 */
	private void fj_dk(final String name,final String url ){
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		// Cancelling only closes the spinner. The thread keeps running, and message 10 still tries
		// to dismiss the dialog and open the file.
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread(){
			public void run(){
				Message msg = new Message();
				msg.obj =  DownLoadHelper.getInstall().downLoadFile("sthfile",name,url);
				msg.what = 10;
				
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Only builds the confirmation dialog; the attachment link's listener calls show on it.
	 */
	private Dialog fj_dialog(final String name,final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);     
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？"+"\n\n["+name+"]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk( name, url);
				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		return dialog;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
