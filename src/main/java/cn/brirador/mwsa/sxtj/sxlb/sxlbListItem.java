/*
 * Shows one case record. onCreate reads the record id and list type from the launching Intent and
 * starts a background fetch of the record, with a placeholder view shown until it arrives. Each
 * fetch runs on its own thread and posts its result to handler under a what code (0 attachments, 1
 * feedback, 2 steps, 3 record, 5 extension, 7 day count, 8 area name, 9 follow-up, 10 download).
 * The record reply (3) starts the step, attachment and feedback fetches, and the step reply (2)
 * starts the extension, follow-up and day-count fetches. The day count (7) then triggers the
 * area-name lookup (8), which builds the closing summary from the fields that earlier replies
 * filled in.
 */
package cn.brirador.mwsa.sxtj.sxlb;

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
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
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

public class sxlbListItem extends ShowModelQgptActivity {
	private SthListView clv,lv;
	private TextView 
	sth_dw,sth_sj,sth_slr,sth_xm,sth_sfzh,sth_xb,sth_lxdh,sth_lylx,
	sth_jtzz,sth_fyss,sth_lddb,sth_lb,sth_myd,sth_jjcd,feedback_fkry,
	sth_sx_jj,sth_sxlx,feedback_fkms,sth_bz,sth_bj_kh,feedback_fksj,
	feedback_fkfs,sth_scly,sth_fkdw,dwtitle,xmtitle,lddb;
	private LinearLayout jtzz,sfz,fyrk,slr,xb,cqbljd_gone,sth_fj,fk_gone,bj_gone;
	private RelativeLayout sth_kh_lay;
	private sth_table_Adapter adapter;
	private sth_cqblqk_Adapter cAdapter;
	private ViewSwitcher viewSwitcher;
	
	/**
	 * Record id parsed from the "id" extra; Integer.valueOf throws NumberFormatException when the
	 * extra is missing or not numeric, so onCreate fails before any fetch starts.
	 */
	private int id_2;
	private String type;
	private Context context = this;
	private Intent intent;
	private SharedPreferences shared;
    /**
     * Closing summary text; stays "" unless message 8 arrives with a non-null end time.
     */
    private String sx_jj="";
    /**
     * Step id passed to GetAreaNameById; set by the loop in message 2 before the day-count reply
     * can trigger the lookup.
     */
    private String lC_id="";
	private SthDataHelpor sHelpor;
	private List<SthEntry> fjList, fkList;
	private ArrayList<SthEntry> datelist, tableList;
	private ApplicationModel appModel;
	private ProgressDialog xh_pDialog;// 下载进度条显示
	private String IDnum;
	private boolean isyb;
    private Ysxx ysxx;
    private String daysum, RiString;
    /**
     * Number of steps with a non-empty LdSituation other than "0", counted only when some step is
     * finished; message 8 shows it as the number of lights.
     */
    private int lingtsum = 0;
    /**
     * Set once any step has IsMxvoer "1" and never reset; it chooses how lC_id is picked and which
     * lookup message 7 starts.
     */
    private boolean XB_TAG=false;
    /**
     * Name of the finishing area, filled by message 8; stays "" when the lookup returns null, "-1"
     * or "0".
     */
    private String bj_org="";
    private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_item_all);
		intent = getIntent();
		id_2 = Integer.valueOf(intent.getStringExtra("id"));
		type = intent.getStringExtra("type");
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared=appModel.shared;
		isyb=shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		sHelpor = new SthDataHelpor(shared);
		scrollView=(ScrollView) findViewById(R.id.item_sv);
		initView();
		// Found after initView, yet still ready for messages 0 and 1: those are posted only after
		// the record reply, and the handler runs on the main thread after onCreate returns.
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
		fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
        bj_gone = (LinearLayout) findViewById(R.id.bj_gone);
	}

	/**
	 * Built on the main thread while the activity is constructed, so every worker result is
	 * applied on the UI thread one message at a time; a branch finishes before the next message is
	 * read.
	 */
	private  Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what==0) {
				fjList = ( List<SthEntry>) msg.obj;
				if (fjList!=null) {
					for (int i = 0; i <fjList.size() ; i++) {
						TextView tv=new TextView(context);
						tv.setText(Html.fromHtml("<u>"+(fjList.get(i)).getTodoName()+"</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						// Copied into a final local so each listener keeps its own index.
						final  int k=i;
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								fj_dialog((fjList.get(k)).getTodoName(),(fjList.get(k)).getTodoContext()).show();
							}
						});
						sth_fj.addView(tv);
					}
				}
			}else 	if (msg.what==1) {
				// Null when FeedBackxx threw; then the feedback and closing blocks are hidden,
				// otherwise only the first entry is shown.
				fkList = ( List<SthEntry>)msg.obj;
				if (fkList!=null) {
					feedback_fkfs.setText((fkList.get(0)).getTodoType());
					feedback_fkry.setText((fkList.get(0)).getTodoName());
					feedback_fksj.setText((fkList.get(0)).getTodoTime());
					feedback_fkms.setText((fkList.get(0)).getTodoContext());
					sth_fkdw.setText((fkList.get(0)).getGroupsourceName());
				}else {
					fk_gone.setVisibility(View.GONE);
                    bj_gone.setVisibility(View.GONE);
				}
			}else 	if (msg.what==2) {
				datelist = (ArrayList<SthEntry>) msg.obj;
				
				if (datelist!=null) {
					boolean khTAG=false;
					// The last step carries the register id that the extension, follow-up and
					// day-count fetches use.
					String id=datelist.get(datelist.size()-1).getRegisterId();
					// Set before the worker starts. The worker replaces it with the result, or with
					// null when spSelectCon throws. The hiding branch runs when the field is null.
					ysxx=new Ysxx();
				 	ysblxx(id);
					adapter=new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					GetHandleByRegisterid(datelist.get(datelist.size()-1).getRegisterId());
					sth_bz((datelist.get(datelist.size()-1)).getRegisterId());
					// After the loop lC_id holds the LcID of the last entry with IsMxvoer "1", or
					// the last entry's LcID when none has it. XB_TAG becomes true if any entry has IsMxvoer "1".
					for (int i = 0; i < datelist.size(); i++) {
						if (datelist.get(i).getTodoType().contains("已办结")) {
							khTAG=true;
						}
						// Example: IsMxvoer values [null, "1", null] give lC_id of entry 1,
						// because entry 2 skips the else-if once XB_TAG is true.
						if (datelist.get(i).getIsMxvoer()!=null && datelist.get(i).getIsMxvoer().equals("1")) {
							XB_TAG=true;
							lC_id=datelist.get(i).getLcID();
						}else if (!XB_TAG) {
							lC_id=datelist.get((datelist.size()-1)).getLcID();
						}
					}
					// The rating views appear only when a step's type contains "已办结"; lingtsum is
					// finished here before message 8 can read it.
					if (khTAG) {
						sth_bj_kh.setVisibility(View.VISIBLE);
						sth_kh_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < datelist.size(); i++) {
							String ldsituatuon = datelist.get(i).getLdSituation();//领导件
							if (StringUtils.notEmpty(ldsituatuon)	&& (!"0".equals(ldsituatuon))) {
								lingtsum++;
							}
						}
					}
				}
			}else 	if (msg.what==3) {
				// Null when getSXFC_Item threw; then the placeholder view stays up and no other
				// fetch starts.
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (tableList!=null) {
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					final String type=tableList.get(0).getIsQiye();
					final String qyid=tableList.get(0).getDw();
					final String isqy=tableList.get(0).getIsAretQy();
					// IsQiye "0" relabels the name rows for a reporting unit and hides the ID,
					// entry, address, receiver and sex rows.
					if ("0".equals(type)) {
						dwtitle.setText("反 映  单 位："); 
						xmtitle.setText("联系人姓名：");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);						
					}
					// IsAretQy "1" turns the unit name into a link that opens ShowQyInfoActivity
					// with the Dw value as its "id".
					if (StringUtils.notEmpty(isqy)&&"1".equals(isqy)) {
						//设置字体颜色、下划线
						sth_dw.setText(Html.fromHtml("<u>"+tableList.get(0).getOrgid()+"</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(context,ShowQyInfoActivity.class).putExtra("id", qyid));								
							}
						});
					}else {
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
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText(tableList.get(0).getPorRed());
					// The leader row shows only when Islead is not "0" and LeadName is non-empty;
					// otherwise both views are hidden.
					if (!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length() > 0) {
						lddb.setVisibility(View.VISIBLE);
						sth_lddb.setVisibility(View.VISIBLE);
						sth_lddb.setText(tableList.get(0).getLeadName());
					} else {
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}
					IDnum=tableList.get(0).getIDNumber();//保存到全局摸块变量，供后面调用
					//获取处理记录和回传
					gd_lc_hc(tableList.get(0).getId());
					//附件下载
					fj_dowlode(tableList.get(0).getId());
					//反馈信息
					fkxx_xx(tableList.get(0).getId());
					// initView called showNext to show the placeholder; showPrevious brings back
					// the detail view once the record is in.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);//切换页面时返回顶部
				} 
			}else 	if (msg.what==5) {
				// Null only when spSelectCon threw; otherwise the worker's result, or the empty
				// Ysxx set in message 2 if that reply comes first, fills the note.
				if (ysxx!=null) {
					String text="备注:"+ysxx.getDate()+","+ysxx.getSqArea()+"申请办理时限延期"+ysxx.getTs()+"天,"+ysxx.getSpArea()+ysxx.getType();
					sth_bz.setText(text);
					sth_bz.setVisibility(View.VISIBLE);
				} else {
					sth_bz.setVisibility(View.GONE);
				}
			}else 	if (msg.what==7) {
				daysum = (String) msg.obj;
				// Null when getDayTimes gives nothing; then no area lookup runs and no summary is
				// built.
				if (daysum!=null) {
					if (XB_TAG) {
						sth_bz_orgname1();
					} else {
						sth_bz_orgname2();
					}
				}
			}else 	if (msg.what==8) {
				String relust=(String) msg.obj;
				// bj_org keeps its earlier value when the lookup result is null, "-1" or "0".
				if (relust!=null && !relust.equals("-1") && !relust.equals("0")) {
					bj_org=relust;
				}
				// tableList is already set: this message follows a chain that message 3 started.
				String enddata=tableList.get(0).getEnd_time();
				if (enddata==null) {
					sth_bj_kh.setVisibility(View.GONE);
					sth_kh_lay.setVisibility(View.GONE);
				}
				if (enddata!=null) {					
					// Example: lingtsum 2 ends the text with "办理过程共亮2次灯"; lingtsum 0 ends it with
					// "未亮灯".
					if (lingtsum==0) {
						sx_jj="该事项由"+bj_org+"于"+ShowFlagHelper.getToDoTimeDate(enddata)+"办结，用时"+daysum+"天（工作日），事项"+tableList.get(0).getIsOnmember()+"，办理过程"+"未亮灯";
					}else {
						sx_jj="该事项由"+bj_org+"于"+ShowFlagHelper.getToDoTimeDate(enddata)+"办结，用时"+daysum+"天（工作日），事项"+tableList.get(0).getIsOnmember()+"，办理过程共亮"+lingtsum+"次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				// Sets sx_jj again, which is still "" when the end time is null.
				sth_sx_jj.setText(sx_jj);
			}else 	if (msg.what==9) {
				// Reuses the datelist field for the follow-up list; the step loop in message 2 has
				// already run, because this fetch starts inside that branch.
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist!=null) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter=new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(datelist);
				} else {
					cqbljd_gone.setVisibility(View.GONE);
				}
			}else if (msg.what==10) {
				// DownLoadHelper returns -1 on failure; any other value opens the file it keeps
				// from the last download.
				int fjresult = ((Integer) msg.obj);
                xh_pDialog.dismiss();
                if (fjresult!=-1) {
                    MyIntent.openFile(context,DownLoadHelper.getInstall().getFile());
                }else {
                    Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
                }
			}
			super.handleMessage(msg);
		}

	};

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Shows the placeholder view until the record reply calls showPrevious.
		viewSwitcher.showNext();
		String titleName = "";
		// Types "0" to "5" map to list titles; any other value leaves the title empty.
		if (type.equals("0")) {
			titleName = "全部事项";
		} else if (type.equals("1")) {
			titleName = "办理中事项";
		} else if (type.equals("2")) {
			titleName = "红灯事项";
		} else if (type.equals("3")) {
			titleName = "黄灯事项";
		} else if (type.equals("4")) {
			titleName = "不满意事项";
		} else if (type.equals("5")) {
			titleName = "未解决事项";
		}
		doSetTitleBar(true, titleName, false);
		dwtitle = (TextView) findViewById(R.id.dw);
		xmtitle = (TextView) findViewById(R.id.xm);
		fyrk = (LinearLayout) findViewById(R.id.fyrk_layout);
		sfz = (LinearLayout) findViewById(R.id.sfz_layout);
		jtzz = (LinearLayout) findViewById(R.id.jtzz_layout);
		slr = (LinearLayout) findViewById(R.id.slr_layout);
		xb = (LinearLayout) findViewById(R.id.xb_layout);
		sth_dw = (TextView) findViewById(R.id.sth_dw);
		sth_sj = (TextView) findViewById(R.id.sth_sj);
		sth_slr = (TextView) findViewById(R.id.sth_slr);
		sth_xm = (TextView) findViewById(R.id.sth_xm);
		// Only with the shared flag set does the name link to a details action, passing the ID
		// number that message 3 stores in IDnum.
		if (isyb) {
			sth_xm.setTextColor(getResources().getColor(R.color.text_link_bg));
			sth_xm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// 执行动作
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
					intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
					sxlbListItem.this.startActivity(intent);
				}
			});
		}
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
		sth_lxdh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Offers a call to whatever number message 3 has put into the phone field.
				if (sth_lxdh != null)
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
			}
		});
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		sth_fyss = (TextView) findViewById(R.id.sth_fyss);
		sth_myd = (TextView) findViewById(R.id.sth_myd);
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		lddb = (TextView) findViewById(R.id.lddb);
		sth_lddb = (TextView) findViewById(R.id.sth_lddb);
		sth_kh_lay=(RelativeLayout) findViewById(R.id.sth_kh_lay);
		sth_bj_kh = (TextView) findViewById(R.id.sth_bj_kh);
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);
		sth_bz = (TextView) findViewById(R.id.sth_bz);
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		sth_scly = (TextView) findViewById(R.id.sth_scly);

		feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
		feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
		feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
		feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
		sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);

		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		lv.setremoveHeadView();
		// Starts the whole fetch chain; the views bound below exist before any reply, since
		// replies run after onCreate.
		sth_xq();

		cqbljd_gone=(LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}

	/**
	 * Posts the follow-up list as message 9; a JSONException leaves obj null, which hides that
	 * section.
	 */
	private void GetHandleByRegisterid(final String Registerid) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(Registerid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Posts the attachment list as message 0; dowlod_fj declares no JSONException, so no catch is
	 * needed.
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

	/**
	 * Posts feedback as message 1, with obj left null when parsing fails.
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

	/**
	 * Posts the step list as message 2, which starts the extension, follow-up and day-count
	 * fetches.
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
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Writes ysxx from the worker thread instead of msg.obj, then posts message 5, which reads the
	 * field.
	 */
	private void ysblxx(final String registerid) {
		new Thread(){
			public void run() {
				Message msg=new Message();
				try {
					ysxx=sHelpor.spSelectCon(registerid);
				} catch (JSONException e) {
					e.printStackTrace();
					ysxx=null;
				}
				msg.what = 5;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Loads the record for id_2 and posts it as message 3; this is the first fetch.
	 */
	private void sth_xq() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXFC_Item(id_2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Posts the working-day count for the register id as message 7.
	 */
	private void sth_bz(final String RegisterId) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj =sHelpor.getDayTimes(RegisterId);
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Used when XB_TAG is true; posts the area name for lC_id as message 8.
	 */
	private void sth_bz_orgname1() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj =sHelpor.GetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Used when XB_TAG is false; does the same lookup as sth_bz_orgname1 and also posts message 8.
	 */
	private void sth_bz_orgname2() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj =sHelpor.GetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 附件下载
	 *
	 */
	private void fj_dk(final String name, final String url) {
		// The dialog is kept in a field so message 10 can dismiss it when the download ends.
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		// Cancelling only hides the dialog; the download thread keeps running and message 10 still
		// dismisses it.
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {
			public void run() {
				Message msg = new Message();
				// Saves the file into the "sthfile" folder under the attachment name and posts the
				// result code as message 10.
				msg.obj =DownLoadHelper.getInstall().downLoadFile("sthfile",
						name, url);
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Builds the confirm dialog for one attachment; only the positive button starts a download.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		AlertDialog.Builder builder = new  AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n"+("["+name+"]")+"");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name, url);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity on Back and still passes the event on to the superclass.
		if (event.KEYCODE_BACK== keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
