/*
 * Detail screen for one archived matter: it loads the matter, its flow rows, attachments,
 * feedback, extension request, handling result and closing summary, then lets the user archive it,
 * change its satisfaction rating or export it. Each loader runs SthDataHelpor on a worker thread
 * and posts a Message whose what code picks a branch of the single handler on the main thread. The
 * item response (code 3) starts the attachment, feedback, permission and flow requests. The flow
 * response (code 2) starts the extension, handling-result and day-count requests, and the day
 * count (7) leads to the area-name lookup (8) that writes the summary. Archive, rating and export
 * all read tableList.get(0), so they depend on code 3 having arrived.
 */
package cn.brirador.mwsa.sth.archivesth;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowQyInfoActivity;
import cn.brirador.mwsadapter.sth_cqblqk_Adapter;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.HtmlUtil;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.NoSdcardException;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.SthListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 归档列表的详情页面
 * 
 */
public class ArchiveListItem extends ShowModelQgptActivity{
	
	/**声明参数*/
	private ViewSwitcher viewSwitcher;
	private ApplicationModel appModel;
	/**
	 * Matter ID read from the launching intent's "id" extra; it is the only key used for the first
	 * request.
	 */
	private String id_2;	//事项ID
	private SthDataHelpor sHelpor;			//事项数据工具类
	private Intent intent;
	private TextView sth_xm,sth_scly,lddb,sth_lddb,sth_sxlx,feedback_fksj,feedback_fkfs,
	feedback_fkry,feedback_fkms,sth_xb,sth_sfzh,sth_lxdh,sth_dw,sth_fkdw,
	sth_sj,sth_slr,sth_lylx,sth_lb,sth_jtzz,sth_fyss,sth_jjcd,sth_bz,sth_sx_jj,
	sth_bj_kh,sth_myd;
	private TextView dwtitle, xmtitle;
	private LinearLayout fyrk,sfz,jtzz,slr,xb;
	private LinearLayout cqbljd_gone;
	private RadioGroup sth_myd_rg;
	private RelativeLayout sth_kh_lay;
	private LinearLayout sth_fj;			//附件布局
	private SharedPreferences sp;
	private String sx_jj = "";
	/**
	 * Rating code sent by the rating button: "1", "2", "3" or "0" from the radio group, or "" when
	 * code 11 reports no permission.
	 */
	private String pjTAG = "0"; //默认未评价
	private List<SthEntry> fjList;		//附件对象集合
	private SthListView lv;
	private SthListView clv;	//处理过程的进度列表
	private Button sth_gd;
	private Button sth_tjpj;
	private sth_cqblqk_Adapter cAdapter;  //处理进度的适配器
	private ArrayList<SthEntry> datelist;	//返回的集合
	private sth_table_Adapter adapter;	//适配器
	private ArrayList<SthEntry> tableList;	//返回的集合
	private ProgressDialog progressDialog;//进度条对话框
	private SharedPreferences shared;
	/**
	 * Set by sth_gd before its thread starts so that code 6 can tell a rating change ("1") from an
	 * archive ("0") when picking the message.
	 */
	private String isgd = "0"; //归档标理
	private Context context = this;
	/**
	 * Working-day count from getDayTimes (code 7), used in the on-screen summary; the export uses
	 * day instead.
	 */
	private String daysum;		//处理时间
	/**
	 * Number of flow rows whose LdSituation is non-empty and not "0", counted in code 2 and shown
	 * in the summary.
	 */
	private int lingtsum = 0;	//亮灯次数
	private List<SthEntry> fkList;		//反馈结果集合
	private boolean isyb;//是否为yb地区
	/**
	 * Raw ID number kept for the name-click intent, while the on-screen value goes through
	 * ReaplesSFZID first.
	 */
	private String IDnum;//身份证号 
	private ProgressDialog xh_pDialog;//附件下载的进度条
	private ProgressDialog dcDialog; // 导出进度
	private String filename;
	private String pathname; 
	/**
	 * Day count for the export, filled lazily by ys on the export thread when still empty.
	 */
	private String day;		//处理天数
	/**
	 * Page the list was on, from "currentPage" (default 1), handed back as "Pagecont" on every way
	 * out.
	 */
	private int Pagecont; // 返回的页码
	private String RegSate;
	/**
	 * Closing unit for the summary; stays "" unless code 8 returns a value other than null, "-1"
	 * or "0".
	 */
	private String bj_org = "";
	/**
	 * Filled directly by ysblxx's worker rather than through msg.obj; null hides the remark in
	 * code 5.
	 */
	private Ysxx ysxx; //延期实体
	private String RiString;
	/**
	 * True once any flow row has IsMxvoer "1"; code 7 uses it to pick which area-name loader runs.
	 */
	private boolean XB_TAG = false;
	/**
	 * Flow LcID whose area name becomes the closing unit; chosen in code 2.
	 */
	private String lC_id = "";	
	
	/**视图**/
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_item_gd);
		intent =getIntent();
		// The request thread started in initView reads id_2, so it must be set before initView
		// runs.
		id_2=intent.getStringExtra("id");//从列表中传过来的
		Pagecont = intent.getIntExtra("currentPage", 1);
		RegSate = intent.getStringExtra("RegSate");
		
		
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		// Shared preferences from the application supply the login ID used by every request and
		// the region flag.
		shared =appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);		//地区标记
		scrollView=(ScrollView)findViewById(R.id.item_sv);
        initView();
		// Safe to look up after initView: attachments are only requested from code 3, which runs
		// on the main thread after onCreate returns.
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
	}
	private void initView() {
		viewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
		// Switches to the other child while loading; code 3 switches back with showPrevious once
		// the item arrives.
		viewSwitcher.showNext();
		sth_bz = (TextView) findViewById(R.id.sth_bz);
		
		doSetTitleBar(true, "事项详情", true);
		doSetTitleBarSettingImage(-1, "导出");
		//标题
		dwtitle = (TextView) findViewById(R.id.dw);
		xmtitle = (TextView) findViewById(R.id.xm);
		//布局设置
		fyrk = (LinearLayout) findViewById(R.id.fyrk_layout);
		sfz = (LinearLayout) findViewById(R.id.sfz_layout);
		jtzz = (LinearLayout) findViewById(R.id.jtzz_layout);
		slr = (LinearLayout) findViewById(R.id.slr_layout);
		xb = (LinearLayout) findViewById(R.id.xb_layout);
		//单位
		sth_dw = (TextView) findViewById(R.id.sth_dw);
		//受理时间
		sth_sj = (TextView) findViewById(R.id.sth_sj);
		//受理人
		sth_slr = (TextView) findViewById(R.id.sth_slr);
		//姓名
		sth_xm = (TextView) findViewById(R.id.sth_xm);
		// In that region the name is shown as a link that opens the person's details by ID number;
		// IDnum stays null until code 3 has run.
		if(isyb){
			sth_xm.setTextColor(getResources().getColor(R.color.text_link_bg));
			sth_xm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
					intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
					startActivity(intent);
				}
			});
		}
		//性别
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		//身份证号
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		//联系电话
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
		// Tapping the phone field hands its current text to TelDialog.
		sth_lxdh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sth_lxdh!=null){
					TelDialog.tel_dialog(sth_lxdh.getText().toString(),context);
			}
		}
	});
		//来源类型
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		//类别
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		//家庭住址
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		//反映诉求
		sth_fyss = (TextView) findViewById(R.id.sth_fyss);
		//满意度
		sth_myd = (TextView) findViewById(R.id.sth_myd);
		//紧急程度
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		//领导督办
		lddb = (TextView) findViewById(R.id.lddb);
		//领导督办的姓名
		sth_lddb = (TextView) findViewById(R.id.sth_lddb);
		//事项类型
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		sth_scly = (TextView) findViewById(R.id.sth_scly);
		//反馈方式
		feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
		//反馈人员
		feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
		//反馈时间
		feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
		//反馈内容
		feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
		
		sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);
		//考核布局
		sth_kh_lay = (RelativeLayout) findViewById(R.id.sth_kh_lay);
		// The assessment area and its label are forced visible regardless of the loaded data.
		sth_kh_lay.setVisibility(View.VISIBLE);
		//办件考核
		sth_bj_kh = (TextView) findViewById(R.id.sth_bj_kh);
		sth_bj_kh.setVisibility(View.VISIBLE);
		//事项办结情况
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);
		
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("数据提交中，请等待...");
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		// Both list views drop their header and load-more views, because these lists show a
		// complete result set with no paging.
		lv.setremoveLoadMoreView();
		lv.setremoveHeadView();	
		//执行请求数据方法
		sth_xq();
		sth_gd = (Button) findViewById(R.id.sth_gd);
		sth_tjpj = (Button) findViewById(R.id.sth_tjpj);
		// Both action buttons start hidden; only code 11 may show them, after checking the user's
		// rights.
		sth_gd.setVisibility(View.GONE);
		sth_tjpj.setVisibility(View.GONE);
		sth_gd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progressDialog.show();
				// Archive passes an empty rating and isgd "0"; the rating button below sends the
				// selected pjTAG with isgd "1".
				sth_gd("", "0");
			}
		});
		sth_tjpj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progressDialog.show();
				sth_gd(pjTAG, "1");
			}
		});
		sth_myd_rg = (RadioGroup) findViewById(R.id.sth_myd_rg);
		sth_myd_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to the rating code; for example choosing the "jmy"
				// button sends "2".
				if(checkedId == R.id.my){
					pjTAG = "1";
				}else if(checkedId == R.id.jmy){
					pjTAG = "2";
				}else if(checkedId == R.id.bmy){
					pjTAG = "3";
				}else if(checkedId == R.id.wpj){
					pjTAG = "0";
				}
			}
		});
		cqbljd_gone = (LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}
	
	/**处理结果的接口**/
	private void GetHandleByRegisterid(final String RegisterId) {
		new Thread(){
			public void run() {
				Message msg=new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(RegisterId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what=9;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/** 附件列表 */
	private void fj_dowlode(final String id){
		new Thread(){
			public void run() {  
				Message msg = new Message();
				msg.obj = sHelpor.dowlod_fj(id);
				msg.what = 0;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**反馈信息**/
	private void fkxx_xx(final String id){
		new Thread(){
			public void run() {
				Message msg= new Message();
				try {
					msg.obj=sHelpor.FeedBackxx(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what=1;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**公单流转列表**/
	private void gd_lc_hc(final String id){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXFCLC(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 2;
				handler.sendMessage(msg);
			}	
		}.start();
	}
	/**请求事项接口**/
	private void sth_xq(){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsth_Item(id_2,shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""), 0, 0);//从列表中传过来的
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what =3;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**归单**/
	private void sth_gd(final String pjTAG,final String isgd){
		ArchiveListItem.this.isgd = isgd;
		new Thread(){
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.update_GD(tableList.get(0).getId(), shared.getString(ShowFlagHelper.USER_LOGIN_ID, "")
						, pjTAG, isgd);
				msg.what = 6;
				handler.sendMessage(msg); 
			}
		}.start();
	}
	
	/**办理用时**/
	private void sth_bz(final String RegisterId){
		new Thread(){
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.getDayTimes(RegisterId);
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Used when a flow row was marked "1"; looks up the area name for lC_id and posts code 8.
	 */
	private void sth_bz_orgname1() {
		new Thread(){
			public void run() {
				Message msg = new Message();
				try{
					msg.obj = sHelpor.GetAreaNameById(lC_id);
				}catch(JSONException e){
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Used when no row was marked; also looks up lC_id, which code 2 then set to the last row's
	 * LcID.
	 */
	private void sth_bz_orgname2() {
		new Thread(){
			public void run() {
				Message msg = new Message();
				try{
					msg.obj = sHelpor.GetAreaNameById(lC_id);
				}catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
		}
	}.start();
}
	
	/**是否可以操作归档或评价**/
	private void isCangdOrpj(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 11;
				msg.obj = sHelpor.isCangdOrpj(tableList.get(0).getId(),shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	
	/**延期申请信息**/
	private void ysblxx(final String registerid){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					ysxx = sHelpor.spSelectCon(registerid);
				} catch (JSONException e) {
					ysxx = null;
					e.printStackTrace();
				}
				msg.what=5;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**附件**/
	private void fj_dk(final String name,final String url){
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread(){
			public void run() { 
				Message msg = new Message();
				msg.obj = DownLoadHelper.getInstall().downLoadFile("sthfile", name, url);
				msg.what = 10;
				handler.sendMessage(msg);
			};  
		}.start();
	}

	/**
	 * Single dispatcher for all worker results, keyed on msg.what, and run on the main thread so
	 * views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private  Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			TextView tv;
			if(msg.what==0){
				fjList = (List<SthEntry>) msg.obj;
				if(fjList != null){
					for(int i = 0; i < fjList.size(); i++){
						// Copied to a final local so each click listener opens the entry at its
						// own index.
						final int k = i; 
						tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>"+fjList.get(i).getTodoName()+"</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
			            tv.setOnClickListener(new View.OnClickListener() {
                    	
                    	@Override
                    	public void onClick(View v) {
                    		ArchiveListItem.this.fj_dialog(fjList.get(k).getTodoName(),fjList.get(k).getTodoContext()).show();
                    		}
                		});
						sth_fj.addView(tv);
					}
				}
			}else if(msg.what==1){
				fkList = (List<SthEntry>) msg.obj;
				if(fkList != null){
					feedback_fkfs.setText(fkList.get(0).getTodoType());
					feedback_fkry.setText(fkList.get(0).getTodoName());
					feedback_fksj.setText(fkList.get(0).getTodoTime());
					feedback_fkms.setText(fkList.get(0).getTodoContext());
					sth_fkdw.setText(fkList.get(0).getGroupsourceName());
				}
			}else if(msg.what == 2){      //公单流程
				datelist=(ArrayList<SthEntry>) msg.obj;
				if(datelist != null){
					adapter=new sth_table_Adapter(context);
					adapter.setData(datelist); 
					lv.setAdapter(adapter);
					// The last flow row's register ID drives the extension, handling-result and
					// day-count requests.
					String id1=datelist.get(datelist.size()-1).getRegisterId();
					ysxx = new Ysxx();
					ysblxx(id1);
					GetHandleByRegisterid(datelist.get(datelist.size()-1).getRegisterId());
					sth_bz(datelist.get(datelist.size()-1).getRegisterId());
					for(int i = 0; i < datelist.size(); i ++){
						String ldsituatuon = datelist.get(i).getLdSituation();
						// Example: LdSituation values "", "0", "2" and "1" add 2 to lingtsum.
						if(StringUtils.notEmpty(ldsituatuon) && !"0".equals(ldsituatuon)){
							lingtsum ++;
						}  			
						// lC_id ends as the last marked row's LcID, or the last row's LcID when no
						// row is marked "1". XB_TAG records whether any row was marked.
						if(datelist.get(i).getIsMxvoer()!=null&&datelist.get(i).getIsMxvoer().equals("1")){
							XB_TAG = true;
							lC_id = datelist.get(i).getLcID();
						}else if(!XB_TAG){
							lC_id = datelist.get(datelist.size()-1).getLcID();
						}

					}
				}
			}else if(msg.what==3){
				tableList = (ArrayList<SthEntry>) msg.obj;
				if(tableList != null){
					// Permission check and the three child requests all key off
					// tableList.get(0).getId(), so they are started only after the item has
					// arrived.
					isCangdOrpj();     //判断是归档还是评价
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					String type = tableList.get(0).getIsQiye();
					final String qyid = tableList.get(0).getDw();
					String isqy = tableList.get(0).getIsAretQy();
					// IsQiye "0" relabels the unit and name titles and hides the five person-only
					// rows.
					if("0".equals(type)){
						dwtitle.setText("反 映  单 位：");
						xmtitle.setText("联系人姓名：");
						
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					// When IsAretQy is "1" the unit name becomes a link opening ShowQyInfoActivity
					// with the Dw value as "id".
					if(StringUtils.notEmpty(isqy) && "1".equals(isqy)){
						sth_dw.setText(Html.fromHtml("<u>"+tableList.get(0).getOrgid()+"</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new View.OnClickListener() {
				        	
				        	@Override
				        	public void onClick(View v) {
				        		startActivity(new Intent(context,ShowQyInfoActivity.class).putExtra("id", qyid));
				        		}
				    		});
					}else{
						sth_dw.setText(tableList.get(0).getOrgid());
					}
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					sth_xm.setText(tableList.get(0).getName());
					sth_xb.setText(tableList.get(0).getSex());
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0).getIDNumber()));
					sth_lxdh.setText(tableList.get(0).getPhone());
					sth_lylx.setText(tableList.get(0).getGroupsourceName());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_fyss.setText(tableList.get(0).getRemark());
					sth_jjcd.setText(tableList.get(0).getPorRed());
					// Lead row is shown only when Islead is not "0" and a lead name exists.
					if(!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length()>0){
						lddb.setVisibility(View.VISIBLE);
						sth_lddb.setVisibility(View.VISIBLE);
						sth_lddb.setText(tableList.get(0).getLeadName());
					}else{
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}
					IDnum = tableList.get(0).getIDNumber();
					gd_lc_hc(tableList.get(0).getId());//公单流转刷新
					fj_dowlode(tableList.get(0).getId());
					fkxx_xx(tableList.get(0).getId());  //请求反馈信息
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				}
			}else if(msg.what == 5){  //查询是否申请延期过
				// Builds one remark line from the request date, requesting area, extra days,
				// approving area and result type.
				if(ysxx!=null){
					String remark2 = "备注:" + ysxx.getDate() + "," + ysxx.getSqArea() + "申请办理时限延期" + 
							 ysxx.getTs() + "天," + "由" + ysxx.getSpArea() + ysxx.getType();
                     sth_bz.setText(remark2);
                     sth_bz.setVisibility(View.VISIBLE);
				}else{
					sth_bz.setVisibility(View.GONE);
				}
			}else if(msg.what == 6){/**归单**/
				String ruselt = (String) msg.obj;
				// Only "1" counts as success; success closes the screen with the page number,
				// while failure just shows a dialog.
				if(ruselt.equals("1")){
					progressDialog.cancel();
					CustomDialog.Builder builder = new CustomDialog.Builder(ArchiveListItem.this);
					builder.setTitle("消息提示");
					if(isgd.equals("1")){
						builder.setMessage("满意度修改成功！");
					}else{
						builder.setMessage("归档成功！");
					}
					builder.setOkButton("我知道了",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
									intent.putExtra("Pagecont", Pagecont);
									setResult(RESULT_OK, intent);
									ArchiveListItem.this.finish();
								}
							});
					builder.create().show();
				}else{
					progressDialog.cancel();
					CustomDialog.Builder builder = new CustomDialog.Builder(ArchiveListItem.this);
					builder.setTitle("消息提示");
					if(isgd.equals("1")){
						builder.setMessage("满意度修改失败！");
					}else{
						builder.setMessage("归档失败！");
					}
					builder.setOkButton("我知道了",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}else if(msg.what == 7){/**处理时间**/
				daysum = (String) msg.obj;
				// A null day count stops the chain, so no area lookup and no summary follow.
				if(daysum != null){
					if(XB_TAG){
						sth_bz_orgname1();
					}else{
						sth_bz_orgname2();
					}
				}
			}else if(msg.what == 8){/**办结单位**/
				String relust = (String) msg.obj;
				// Example: "-1" or "0" keeps bj_org at its earlier value, "" at first.
				if(relust != null && !relust.equals("-1") && !relust.equals("0")){
					bj_org = relust;
				}
				String enddata = tableList.get(0).getEnd_time();
				if(enddata!=null){
					// With no lit rows the sentence says no light came on; with lingtsum 3 it
					// reads that lights came on 3 times.
					if(lingtsum == 0){
						sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum + "天（工作日）"
								+ "，事项" + tableList.get(0).getIsOnmember() + "，办理过程未亮灯";
					}else{
						sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum + "天（工作日）"
								+ "，事项" + tableList.get(0).getIsOnmember() + "，办理过程共亮" + lingtsum + "次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				sth_sx_jj.setText(sx_jj);
			}else if(msg.what == 9){
				// The handling result is kept apart from datelist, so the export writes the
				// flow list.
				ArrayList<SthEntry> hList=(ArrayList<SthEntry>) msg.obj;
				if(hList != null){
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter=new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(hList);
				}else{
					cqbljd_gone.setVisibility(View.GONE);
				}
			}else if (msg.what==10) {//更新UI
				// Download result from DownLoadHelper; any value other than -1 opens the file
				// DownLoadHelper last wrote.
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				
				if(fjresult != -1){
					MyIntent.openFile(context,DownLoadHelper.getInstall().getFile());
				}else{
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == 211){//导出成功
				dcDialog.dismiss();
				// Reports the folder and file name chosen in dcSetting.
				ShowFlagHelper.doColsedDialog(context,"导出成功","文件保存在sd卡目录下\r\n/"+pathname+"/"+filename);
			}else if(msg.what == 212){// 导出失败
				dcDialog.dismiss();
				Toast.makeText(context, "导出文件失败！", Toast.LENGTH_SHORT).show();
			}else if(msg.what == 213){// 没有sd卡 去 安装sd卡
				dcDialog.dismiss();
				Toast.makeText(context, "该手机没有安装SD卡，安装SD卡重试！", Toast.LENGTH_SHORT).show();
			}else if (msg.what == 11) {
				String[] res = (String[]) msg.obj;
				// Null means no rights: the rating is shown as read-only text and both buttons are
				// hidden.
				if(res == null){
					sth_myd_rg.setVisibility(View.GONE);
					sth_myd.setVisibility(View.VISIBLE);
					pjTAG = "";
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_gd.setVisibility(View.GONE);
					sth_tjpj.setVisibility(View.GONE);
				}else{
					// Index 0 equal to "0" shows the archive button.
					if(res[0].equals("0")){
						sth_gd.setVisibility(View.VISIBLE);
					}else{
						sth_gd.setVisibility(View.GONE);
					}
					if(res[1].equals("1")){
						sth_myd.setVisibility(View.GONE);
						sth_myd_rg.setVisibility(View.VISIBLE);
						// Preselects the radio button matching the stored rating text; anything
						// else selects the "not rated" button.
						if(tableList.get(0).getQzRmak().equals("满意")){
							sth_myd_rg.check(R.id.my);
						}else if(tableList.get(0).getQzRmak().equals("基本满意")){
							sth_myd_rg.check(R.id.jmy);
						}else if(tableList.get(0).getQzRmak().equals("不满意")){
							sth_myd_rg.check(R.id.bmy);
						}else{
							sth_myd_rg.check(R.id.wpj);
						}
						sth_tjpj.setVisibility(View.VISIBLE);
					}else{
						sth_myd_rg.setVisibility(View.GONE);
						sth_myd.setVisibility(View.VISIBLE);
						sth_myd.setText(tableList.get(0).getQzRmak());
						sth_tjpj.setVisibility(View.GONE);
					}
				}
			}
			super.handleMessage(msg);
		};
		
	};
	
	/**附件**/
	private Dialog fj_dialog(final String name,final String url){
		AlertDialog.Builder builder=new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？"+"\n\n"+"["+name+"]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name,url);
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
		// Back key leaves the page number in the result before the default handling closes the
		// screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			intent.putExtra("Pagecont", Pagecont);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void goReturn() {
		intent.putExtra("Pagecont", Pagecont);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void goSetting(View view) {
		dcSetting();
	}
	
	// 导出的操作
	private void dcSetting() {
		sp = appModel.shared;
		final String fn = sp.getString("DCPATH", "");
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("设置导出路径");
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog, null);
		final EditText path =  (EditText) view.findViewById(R.id.filepath_name);
		path.setText(fn);
		final EditText name = (EditText) view.findViewById(R.id.file_name);
		filename = System.currentTimeMillis() + ".xls";
		name.setText(filename);
		builder.setContentView(view);
		builder.setOkButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						String pname =  path.getText().toString();
						// A non-empty folder is saved to "DCPATH" only when it changed; an empty
						// one clears any saved folder and falls back to "QGEXCEL".
						if(StringUtils.notEmpty(pname)){
							if(!fn.equals(pname)){
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("DCPATH", pname);
								editor.commit();
							}
							pathname = pname;
						}else{
							if(StringUtils.notEmpty(fn)){
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("DCPATH", "");
								editor.commit();
							}
							pathname = "QGEXCEL";
						}
						filename = name.getText().toString();
						daochuHtml(pathname,filename);
					}
				});
		builder.setCancelButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	// 导出
	private void daochuHtml(final String filepath,final String fileName){
		dcDialog = new ProgressDialog(context);
		dcDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dcDialog.setMessage("正在导出中...");
		dcDialog.setIndeterminate(false);
		dcDialog.setCancelable(false);
		dcDialog.show();
		new Thread(new Runnable() {// 开线程生成导出文件
			@Override
			public void run() {
				StringBuffer sb = new StringBuffer();
				String isjj = "未解决";
				sb.append(HtmlUtil.head());
				SthEntry sth = new SthEntry();
				// Without item data the header and intake sections are skipped, and the rating
				// falls back to "未评价".
				if(tableList!= null){
					sth = tableList.get(0);
					//处理天数计算
					if(StringUtils.empty(day)){
						// Runs the day lookup synchronously on this export thread so that day is
						// filled before biaozhu uses it.
						ys(sth.getId());
					}

					isjj = sth.getIsOnmember();
					sb.append(HtmlUtil.top_first("重庆市联系服务群众工作事项办理归档表",
							sth.getOrgid(),sth.getBegindate(),sth.getSysInfoName(),sth.getSerialnumber()));
					String ld = null;
					// Islead "0" passes a null lead name so the intake section omits it.
					if ("0".equals(sth.getIslead())) {
						ld = null;
					} else {
						ld = sth.getLeadName();
					}
					sb.append(HtmlUtil.shouli(sth.getRemark(),ld,"",sth.getPorRed(),
							sth.getAddress(),sth.getGroupType(),sth.getGroupsourceName(),sth.getPhone(),sth.getIDNumber(),sth.getSex(),sth.getName()));
				}

				int size = datelist == null ? 0 : datelist
						.size();
				if (size > 0) {
					sb.append(HtmlUtil.banli(datelist));
				}
				if(fkList!=null){
					SthEntry fk = new SthEntry();
					fk = fkList.get(0);
					sb.append(HtmlUtil.fankui(fk.getGroupsourceName(), fk.getTodoType(), fk.getTodoName(),
									fk.getTodoTime(), fk.getTodoContext()));
				}else{
					sb.append(HtmlUtil.fankui("", "", "", "", ""));
				}
				if(tableList!= null){
					sb.append(HtmlUtil.pingjia(sth.getQzRmak()));
				}else{
					sb.append(HtmlUtil.pingjia("未评价"));
				}
				
				sb.append(HtmlUtil.biaozhu(day,isjj));
				
				sb.append("</div></div></div></body></html>");
				  try {
					  // Outcome codes: 211 written, 212 IOException, 213 NoSdcardException; each
					  // closes dcDialog in the handler.
					  HtmlUtil.toFile(filepath, fileName, sb.toString());
					  handler.sendEmptyMessage(211);
				} catch (IOException e) {
					handler.sendEmptyMessage(212);
				} catch (NoSdcardException e) {
					handler.sendEmptyMessage(213);
					}

			}
		}).start();
	}
	
	// 处理天数
	private void ys(String id) {//天数计算
		// Blocking call; it runs only from the export thread.
		day = sHelpor.getTimeByID(id);
	}
	

}
