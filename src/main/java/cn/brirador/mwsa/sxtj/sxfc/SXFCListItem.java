/*
 * Shows the full detail of one matter looked up by the "id" string extra, filling the views from a
 * chain of background loads. Each loader runs a SthDataHelpor or DownLoadHelper call on a new
 * thread and posts the result to the main-thread handler under a distinct what code. The item
 * detail (3) is loaded first and starts the flow (2), attachment (0) and feedback (1) loads. The
 * flow result starts the extension remark (5), day count (7) and overdue handling (9) loads, and
 * the day count starts the organisation lookup (8) that builds the completion summary. The handler
 * branches talk to each other through fields such as tableList, lC_id, XB_TAG, lingtsum, daysum
 * and bj_org.
 */
package cn.brirador.mwsa.sxtj.sxfc;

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

/**
 * Takes doSetTitleBar from ShowModelQgptActivity and overrides its goReturn to send a result back
 * to the caller.
 */
public class SXFCListItem extends ShowModelQgptActivity {

	/**
	 * Holds the activity itself so anonymous listeners and dialog builders can use it as their
	 * Context.
	 */
	private Context context = this;
	private Intent intent;
	/**
	 * Numeric id of the matter, parsed in onCreate and passed to getSXFC_Item.
	 */
	private int id_2;
	private ApplicationModel appModel;

	private SharedPreferences shared;

	/**
	 * When set, the person's name is shown as a link that opens details for the stored ID number.
	 */
	private boolean isyb;

	private SthDataHelpor sHelpor;

	private ViewSwitcher viewSwitcher;

	private Ysxx ysxx;

	// 流程
	private SthListView lv;

	private ArrayList<SthEntry> datelist;
	private ArrayList<SthEntry> tableList;
	private LinearLayout fyrk;
	private LinearLayout sfz;
	private LinearLayout jtzz;
	private LinearLayout slr;
	private LinearLayout xb;

	private TextView sth_dw;
	private TextView sth_sj;
	private TextView sth_slr;
	private TextView sth_xm;
	private TextView sth_xb;
	private TextView sth_sfzh;
	private TextView sth_lxdh;
	private TextView sth_lylx;
	private TextView sth_lb;
	private TextView sth_jtzz;
	private TextView sth_fyss;
	private TextView sth_myd;
	private TextView sth_jjcd;
	private TextView lddb;
	private TextView sth_lddb;
	private TextView sth_sxlx;
	private TextView sth_scly;
	private TextView sth_sx_jj;

	/**
	 * Completion summary sentence built in what 8 and shown in sth_sx_jj.
	 */
	private String sx_jj = "";
	/**
	 * Set once any flow entry's type contains "已办结"; only then are the completion rows shown and
	 * the lights counted.
	 */
	private boolean khTAG = false;
	/**
	 * Count of flow entries whose LdSituation is non-empty and not "0"; for example, values "0",
	 * "2", "" and "1" give 2.
	 */
	private int lingtsum = 0;
	/**
	 * Organisation named in the summary; it stays "" unless the area lookup returns a usable name.
	 */
	private String bj_org = "";
	private boolean XB_TAG = false;
	private String lC_id = "";
	/**
	 * Raw ID number from the detail, used by the name link, while the displayed text is passed
	 * through ReaplesID first.
	 */
	private String IDnum;

	// 附件
	private List<SthEntry> fjList;
	private LinearLayout sth_fj;

	private ProgressDialog xh_pDialog;

	// 反馈
	private List<SthEntry> fkList;
	private TextView feedback_fkfs;
	private TextView feedback_fkry;
	private TextView feedback_fksj;
	private TextView feedback_fkms;
	private TextView sth_fkdw;

	// 备注
	private TextView sth_bz;

	private sth_table_Adapter adapter;

	private TextView dwtitle;
	private TextView xmtitle;

	private ScrollView scrollView;

	private LinearLayout cqbljd_gone;
	private SthListView clv;
	private sth_cqblqk_Adapter cAdapter;
	private int Pagecont;

	private String daysum;
	
	private TextView sth_bj_kh;
	private RelativeLayout sth_kh_lay;
	
	private LinearLayout fk_gone;
	private LinearLayout bj_gone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sth_item_all);

		intent = getIntent();
		// Integer.valueOf throws NumberFormatException if the extra is missing or not numeric, so
		// the screen needs a numeric "id".
		id_2 = Integer.valueOf(intent.getStringExtra("id"));

		// 初始化SharedPreferences
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);

		shared = appModel.shared;

		// All data calls on this screen go through this helper, built on the application's shared
		// preferences.
		sHelpor = new SthDataHelpor(shared);

		// Read before initView, which checks it to decide whether the name becomes a link.
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);

		scrollView = (ScrollView) findViewById(R.id.item_sv);

		initView();

		// These lookups can follow initView even though it starts loading, because handler
		// messages run on the main thread only after onCreate returns.
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
		
		fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
		bj_gone = (LinearLayout) findViewById(R.id.bj_gone);

	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Moves to the switcher's second child while data loads; the what 3 branch moves back with
		// showPrevious.
		viewSwitcher.showNext();

		doSetTitleBar(true, "事项反查", false);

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
		if (isyb) {
			sth_xm.setTextColor(getResources().getColor(
					R.color.text_link_bg));
			// IDnum is only assigned in the what 3 branch, so a click before the detail arrives
			// sends a null extra.
			sth_xm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
					intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
					startActivity(intent);
				}
			});
		}
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);

		// Passes whatever number is currently displayed to TelDialog.
		sth_lxdh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (sth_lxdh != null) {
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
				}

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
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		sth_scly = (TextView) findViewById(R.id.sth_scly);

		sth_kh_lay = (RelativeLayout) findViewById(R.id.sth_kh_lay);
		sth_bj_kh = (TextView) findViewById(R.id.sth_bj_kh);
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);

		feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
		feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
		feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
		feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
		sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);

		sth_bz = (TextView) findViewById(R.id.sth_bz);
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		lv.setremoveHeadView();

		// Starts the load chain; every other loader is started from a handler branch.
		sth_xq();

		cqbljd_gone = (LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();

	}

	/**
	 * Result goes to what 9; on JSONException msg.obj stays null, which that branch treats as
	 * "hide the overdue section".
	 */
	private void GetHandleByRegisterid(final String regid) {
		new Thread() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(regid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Result goes to what 0; a null list adds no attachment links.
	 */
	private void fj_dowlode(final String id) {
		new Thread() {
			@Override
			public void run() {

				Message msg = new Message();
				msg.obj = sHelpor.dowlod_fj(id);
				msg.what = 0;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Result goes to what 1; null hides the feedback and completion sections.
	 */
	private void fkxx_xx(final String id) {
		new Thread() {
			@Override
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
	 * Result goes to what 2, the flow list that drives the later loads.
	 */
	private void gd_lc_hc(final String id) {
		new Thread() {
			@Override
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
	 * Result goes to what 3; null there shows an error toast instead of the detail.
	 */
	private void sth_xq() {
		new Thread() {
			@Override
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
	 * The handler sets ysxx to a new Ysxx just before starting this, and this thread then replaces
	 * it.
	 */
	private void ysblxx(final String registerid) {
		new Thread() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					// Writes the field directly instead of msg.obj. If this throws, ysxx is cleared,
					// so what 5 hides the remark.
					ysxx = sHelpor.spSelectCon(registerid);
				} catch (JSONException e) {
					ysxx = null;
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Result goes to what 7 as a string holding the working-day count.
	 */
	private void sth_bz(final String regid) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.getDayTimes(regid);
				msg.what = 7;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Reads lC_id when the thread runs; the what 2 loop that sets it finishes before what 7 can be
	 * handled, so the value is settled.
	 */
	private void sth_bz_orgname1() {
		new Thread() {
			@Override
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
	 * Chosen when no flow entry has IsMxvoer "1"; it also posts what 8.
	 */
	private void sth_bz_orgname2() {
		new Thread() {
			@Override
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
	 * Shows a cancelable spinner, then downloads into "sthfile"; the what 10 branch dismisses the
	 * spinner and reads the int result, where -1 means failure.
	 */
	private void fj_dk(final String name, final String url) {
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = DownLoadHelper.getInstall().downLoadFile("sthfile",
						name, url);
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Builds, but does not show, a confirmation dialog; only the positive button starts the
	 * download.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + name + "]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				fj_dk(name, url);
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
	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main looper and every branch may touch views.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				fjList = (List<SthEntry>) msg.obj;
				if (fjList != null) {
					for (int j = 0; j < fjList.size(); j++) {
						// Copies the index into a final local so each click listener opens its own
						// attachment.
						final int k = j;
						TextView tv = new TextView(context);
						tv.setText(Html
								.fromHtml("<u>" + fjList.get(k).getTodoName()
										+ "</u>"));

						tv.setTag(fjList.get(k).getId());

						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						tv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								fj_dialog(fjList.get(k).getTodoName(),
										fjList.get(k).getTodoContext()).show();
							}
						});
						sth_fj.addView(tv);
					}
				}
			} else if (msg.what == 1) {
				fkList = (List<SthEntry>) msg.obj;
				// A non-null list is expected to hold at least one entry, because only index 0 is
				// read.
				if (fkList != null) {
					feedback_fkfs.setText(fkList.get(0).getTodoType());
					feedback_fkry.setText(fkList.get(0).getTodoName());
					feedback_fksj.setText(fkList.get(0).getTodoTime());
					feedback_fkms.setText(fkList.get(0).getTodoContext());
					sth_fkdw.setText(fkList.get(0).getGroupsourceName());
				} else {
					fk_gone.setVisibility(View.GONE);
					bj_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 2) {
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null) {
					adapter = new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					// The last flow entry's registerId keys the remark, day count and overdue
					// loads.
					String id = datelist.get(datelist.size() - 1)
							.getRegisterId();
					ysxx = new Ysxx();
					ysblxx(id);
					sth_bz(id);
					GetHandleByRegisterid(id);
					// lC_id takes the LcID of the last entry with IsMxvoer "1", or the last
					// entry's LcID if none has it. XB_TAG is set if any entry has IsMxvoer "1".
					for (int i = 0; i < datelist.size(); i++) {
						if (datelist.get(i).getTodoType()
								.contains("已办结")) {
							khTAG = true;
						}
						if(datelist.get(i).getIsMxvoer()!=null &&datelist.get(i).getIsMxvoer().equals("1")){
							XB_TAG = true;
							lC_id = datelist.get(i).getLcID();
						}else if(!XB_TAG){
							lC_id = datelist.get(datelist.size() - 1)
									.getLcID();
						}
					}
					// Lights are counted only for completed matters, so lingtsum stays 0 otherwise
					// and the summary says no lights.
					if (khTAG) {
						sth_bj_kh.setVisibility(View.VISIBLE);
						sth_kh_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < datelist.size(); i++) {
							String ldsituatuon = datelist.get(i).getLdSituation();
							if (StringUtils.notEmpty(ldsituatuon)) {
								if (!"0".equals(ldsituatuon)) {
									lingtsum += 1;
								}
							}
						}
					}
				}
			} else if (msg.what == 3) {
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (tableList != null) {
					// Only the first entry of the detail list is used for every field below.
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					String type = tableList.get(0).getIsQiye();
					final String qyid = tableList.get(0).getDw();
					String isqy = tableList.get(0).getIsAretQy();
					// Type "0" retitles the unit and name rows and hides the personal rows.
					if ("0".equals(type)) {
						dwtitle.setText("反 映  单 位：");
						xmtitle.setText("联系人姓名：");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					// Only IsAretQy "1" makes the unit a link, opening ShowQyInfoActivity with the
					// entry's Dw as "id"; an empty or other value shows plain text.
					if(StringUtils.notEmpty(isqy)){
						if("1".equals(isqy)){
							sth_dw.setText(Html
									.fromHtml("<u>" + tableList.get(0).getOrgid()
											+ "</u>"));
							sth_dw.setTextColor(Color.BLUE);
							sth_dw.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									startActivity(new Intent(context, ShowQyInfoActivity.class).putExtra("id",qyid));
								}
							});
						}else{
							sth_dw.setText(tableList.get(0).getOrgid());
						}
					}else{
						sth_dw.setText(tableList.get(0).getOrgid());
					}
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					sth_xm.setText(tableList.get(0).getName());
					sth_xb.setText(tableList.get(0).getSex());
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList
							.get(0).getIDNumber()));
					sth_lxdh.setText(tableList.get(0).getPhone());
					sth_lylx.setText(tableList.get(0).getGroupsourceName());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_fyss.setText(tableList.get(0).getRemark());
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText(tableList.get(0).getPorRed());
					// The leader row appears only when Islead is not "0" and LeadName is
					// non-empty.
					if (!tableList.get(0).getIslead().equals("0")) {
						if (tableList.get(0).getLeadName().length() > 0) {
							lddb.setVisibility(View.VISIBLE);
							sth_lddb.setVisibility(View.VISIBLE);
							sth_lddb.setText(tableList.get(0).getLeadName());
						} else {
							lddb.setVisibility(View.GONE);
							sth_lddb.setVisibility(View.GONE);
						}
					} else {
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}
					
					IDnum=tableList.get(0).getIDNumber();
					// These three loads all use the item's Id and start only after the detail has
					// arrived.
					gd_lc_hc(tableList.get(0).getId());
					fj_dowlode(tableList.get(0).getId());
					fkxx_xx(tableList.get(0).getId());

					// Returns to the first child of the switcher and scrolls to the top.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);

				} else {
					viewSwitcher.showPrevious();
					Toast.makeText(context, "数据加载出错！",
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 5) {
				// The remark reads date, requesting area, extension days, approving area and type
				// in that order.
				if (ysxx != null) {
					String text = "备注:" + ysxx.getDate() + ","
							+ ysxx.getSqArea() + "申请办理时限延期"
							+ ysxx.getTs() + "天," + ysxx.getSpArea()
							+ ysxx.getType();
					sth_bz.setText(text);
					sth_bz.setVisibility(View.VISIBLE);
				} else {
					sth_bz.setVisibility(View.GONE);
				}

			} else if (msg.what == 7) {
				daysum = (String) msg.obj;
				// A null day count ends the chain here, so what 8 never runs and the summary stays
				// empty.
				if (daysum != null) {
					if (XB_TAG) {
						sth_bz_orgname1();
					} else {
						sth_bz_orgname2();
					}
				}
			} else if (msg.what == 8) {
				String relust = (String) msg.obj;
				// "-1" and "0" are error results and are not shown as the organisation name
				if (relust != null && !relust.equals("-1") && !relust.equals("0")) {
					// A rejected result keeps the previous bj_org, which is "" at first.
					bj_org = relust;
				}
				String enddata = tableList.get(0).getEnd_time();
				// Without an end time the matter is treated as not completed and both completion
				// rows are hidden.
				if(enddata==null){
					sth_bj_kh.setVisibility(View.GONE);
					sth_kh_lay.setVisibility(View.GONE);
				}
				if (enddata != null) {
					// With lingtsum 0 the sentence ends "办理过程未亮灯"; with lingtsum 3 it ends
					// "办理过程共亮3次灯".
					if (lingtsum == 0) {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata) + "办结，" + "用时"
								+ daysum + "天（工作日），事项"
								+ tableList.get(0).getIsOnmember() + "，"+"办理过程未亮灯";
					} else {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata) + "办结，" + "用时"
								+ daysum + "天（工作日），事项"
								+ tableList.get(0).getIsOnmember() + "，"+"办理过程共亮"
								+ lingtsum + "次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				sth_sx_jj.setText(sx_jj);
			}else if (msg.what == 9) {
				// Reuses the datelist field, replacing the flow list held since what 2 with the
				// overdue handling list.
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter = new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(datelist);
				} else {
					cqbljd_gone.setVisibility(View.GONE);
				}
			} else if(msg.what == 10){
				// Opens the downloaded file through MyIntent unless the download returned -1.
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {
					MyIntent.openFile(context, DownLoadHelper
							.getInstall().getFile());
				} else {
					Toast.makeText(context, "附件下载出错！",
							Toast.LENGTH_SHORT).show();
				}
			}
			super.handleMessage(msg);
		};

	};
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen but still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void goReturn() {
		// Returns Pagecont to the caller on the launching intent with RESULT_OK.
		intent.putExtra("Pagecont", Pagecont);
		setResult(RESULT_OK, intent);
		finish();
	}

}
