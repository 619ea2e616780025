/*
 * Shows the full record of one matter whose numeric id arrives as the "id" intent extra. Work is a
 * chain of background threads that each post a result to one Handler, keyed by msg.what: base info
 * (3) starts the flow records (2), attachments (0) and feedback (1); the flow records start the
 * extension note (5), standard days (7) and handling list (9); and standard days leads to the
 * area-name lookup (8) that builds the closing summary. Fields such as tableList, XB_TAG, lC_id
 * and lingtsum are written by earlier messages and read by later ones, so the chain's order
 * matters. Tapping an attachment opens a confirm dialog that downloads the file into a folder on
 * external storage (10).
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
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
import cn.brirador.mwsadapter.sth_cqblqk_Adapter;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.HttpDownloader;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.SthListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShowQgptQcdlDetails_tjActivity extends ShowModelQgptActivity {
	/**
	 * Kept so the anonymous listeners and the Handler can build views, toasts and dialogs against
	 * this activity.
	 */
	private Context context = this;
	private Intent intent;
	/**
	 * Filled in only when the base info (code 3) arrives; until then a tap on the name passes
	 * null.
	 */
	private String IDnum;
	private ApplicationModel appModel;

	private RelativeLayout sth_kh_lay;
	private String RiString;
	private TextView sth_xm, feedback_fkfs, feedback_fkry, feedback_fksj,
			feedback_fkms, sth_fkdw, sth_bz, sth_lxdh, sth_gbf;
	private TextView sth_dw, sth_sj, sth_slr, sth_xb, sth_sfzh, sth_lylx,
			sth_lb, sth_jtzz, sth_myd, sth_jjcd, sth_bj_kh, sth_sx_jj;
	private TextView sth_sxcl;
	private LinearLayout sth_fj, fk_gone, bj_gone,cqbljd_gone;
	private ScrollView scrollView;
	private ViewSwitcher viewSwitcher;
	private SthListView lv,clv;
	private sth_table_Adapter adapter;
	private sth_cqblqk_Adapter cAdapter;
	private ArrayList<SthEntry> datelist,tableList;
	private List<SthEntry> fjList,fkList;
	/**
	 * Parsed from the "id" extra with Integer.valueOf, so a missing or non-numeric extra throws
	 * NumberFormatException here.
	 */
	private int id_2;
	private SharedPreferences shared;
	private boolean isyb;
	private SthDataHelpor sHelpor;
	private String daysum;

	private ProgressDialog xh_pDialog;
	private String sx_jj = "";
	/**
	 * Becomes true once any flow record's type contains the "已办结" marker; only then is the
	 * assessment block shown and lingtsum counted.
	 */
	private boolean khTAG = false;
	/**
	 * Number of flow records whose Number_days exceeds Bldata; zero makes the summary say no light
	 * was lit.
	 */
	private int lingtsum = 0;

	private Ysxx ysxx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sth_qcdl_xp);
		intent = getIntent();
		this.id_2 = Integer.valueOf(intent.getStringExtra("id"));

		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		// Must be read before initView, which checks isyb to decide whether the name is clickable.
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		sHelpor = new SthDataHelpor(shared);
		scrollView = (ScrollView) findViewById(R.id.item_sv);
		// initView starts the first background fetch, but the views below are assigned first
		// because the Handler only runs its messages after onCreate returns on the same main
		// thread.
		initView();
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
		fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
		bj_gone = (LinearLayout) findViewById(R.id.bj_gone);
		boolean isQcdlFlag = intent.getBooleanExtra("FLAG_IS_FROM_QCDL", false);
		if(isQcdlFlag){
			findViewById(R.id.show_sxsl_person_layout).setVisibility(View.GONE);
		}

	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// The switcher stays on its next child until base info arrives and code 3 calls
		// showPrevious; if that result is null it never switches back.
		viewSwitcher.showNext();
		doSetTitleBar(true, "事项详情", false);
		sth_gbf = (TextView) findViewById(R.id.sth_gbf);
		sth_dw = (TextView) findViewById(R.id.sth_dw);
		sth_sxcl = (TextView) findViewById(R.id.sth_sxcl);
		sth_sj = (TextView) findViewById(R.id.sth_sj);
		sth_slr = (TextView) findViewById(R.id.sth_slr);
		sth_xm = (TextView) findViewById(R.id.sth_xm);
		if (isyb) {
			sth_xm.setTextColor(Color.BLUE);
			// Opens the linked detail screen by action, passing the ID number from the base info.
			sth_xm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
					intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER",
							IDnum);
					intent.putExtra(
							"FLAG_MQTZ_DETAILS_FROM_SX",true);
					startActivity(intent);
				}
			});
		}
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
		sth_lxdh.setTextColor(Color.BLUE);
		// The shown number was set from underlined HTML, and toString returns only its plain text.
		sth_lxdh.setOnClickListener(new OnClickListener() {// 电话小函数
					@Override
					public void onClick(View arg0) {
						if (null != sth_lxdh) {
							TelDialog.tel_dialog(sth_lxdh.getText().toString(),
									context);
						}
					}
				});
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		sth_myd = (TextView) findViewById(R.id.sth_myd);
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);

		sth_kh_lay = (RelativeLayout) findViewById(R.id.sth_kh_lay);
		sth_bj_kh = (TextView) findViewById(R.id.sth_bj_kh);// 是否考核
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);

		feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
		feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
		feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
		feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
		sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);
		sth_bz = (TextView) findViewById(R.id.sth_bz);
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		lv.setremoveHeadView();// 去掉下拉刷新
		// Starts the whole chain: its result (code 3) triggers every other fetch.
		sth_xq();
		cqbljd_gone = (LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}

	/**
	 * Posts code 9. On JSONException obj stays null, but the message is still sent, so the Handler
	 * always sees a reply and reads null as no data.
	 */
	private void GetHandleByRegisterid(final String regid) {
		new Thread() {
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
	 * Posts code 0; unlike its siblings, no exception is caught here.
	 */
	private void fj_dowlode(final String id) {// 获取附件目录
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.QcdlGetAccessoryList(id);
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void fkxx_xx(final String id) {// 反馈信息
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.QcdlGetGroupFeedback(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 1;
				handler.sendMessage(msg);

			}
		}.start();
	}

	private void gd_lc_hc(final String id) { // 获得事项流程的回传
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.QcdlgetListGroupRecodByIdFC(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}.start();

	}

	private void sth_xq() {// 获得事项的基本信息
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.QcdlgetDetailGroupRegisterFC(id_2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 3;
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * Writes the shared ysxx field from the worker thread instead of msg.obj; code 5 reads that
	 * field once the message arrives.
	 */
	private void ysblxx(final String registerid) {// 获得延期信息
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					ysxx = sHelpor.QcdlSpSelectCon(registerid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Posts code 7 with the standard-days string, which decides whether the area-name lookup runs
	 * at all.
	 */
	private void sth_bz(final String regid) {// 针对不同的要求进行处理
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.QcdlGetYS(regid);
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Stays empty if the area lookup fails, and is then joined into the summary as an empty
	 * string.
	 */
	private String bj_org = "";
	/**
	 * Set when any flow record carries the IsMxvoer value "1"; picks which lookup runs after code
	 * 7.
	 */
	private boolean XB_TAG = false;
	private String lC_id = "";

	// 拿到最新ID去查询
	private void sth_bz_orgname1() {
		// Looks up the area name for lC_id and posts code 8; it does the same work as
		// sth_bz_orgname2, because lC_id was already chosen in code 2.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.QcdlGetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);

			}
		}.start();
	}

	// 拿到最下面的ID去查询
	private void sth_bz_orgname2() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.QcdlGetAreaNameById(lC_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * The file name is RiString from its last "/" on, e.g. "a/b/c.doc" gives "/c.doc"; with no "/"
	 * at all, substring(-1, …) throws StringIndexOutOfBoundsException.
	 */
	private void fj_dk() {// 本地创建的文件夹下载附件
		new Thread() {
			public void run() {
				Message msg = new Message();
				HttpDownloader downloader = new HttpDownloader();
				msg.obj = downloader.downFile(RiString, "QunGongSystem/",
						RiString.substring(RiString.lastIndexOf("/"),
								RiString.length()));
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 处理各后台线程返回的结果
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Adds one underlined blue TextView per attachment, tagged with its id; a tap scans
			// fjList for entries whose id equals the tag and shows a dialog for each match.
			if (msg.what == 0) {
				fjList = (List<SthEntry>) msg.obj;
				if (null != fjList) {
					for (int i = 0; i < fjList.size(); i++) {
						TextView tv = new TextView(context);
						String fj_text = "<u>" + fjList.get(i).getTodoName()
								+ "</u>";
						tv.setText(Html.fromHtml(fj_text));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int j = 0; j < fjList.size(); j++) {
									if (v.getTag().equals(
											fjList.get(j).getId())) {
										fj_dialog(
												fjList.get(j).getTodoContext(),
												fjList.get(j).getTodoName())
												.show();
									}
								}
							}
						});
						sth_fj.addView(tv);
					}
				}
			} else if (msg.what == 1) {// 反馈信息
				// Only the first entry is shown; a non-null but empty list would make get(0) throw
				// IndexOutOfBoundsException.
				fkList = (List<SthEntry>) msg.obj;
				if (null != fkList) {
					feedback_fkfs.setText(fkList.get(0).getTodoType());
					feedback_fkry.setText(fkList.get(0).getTodoName());
					feedback_fksj.setText(fkList.get(0).getTodoTime());
					feedback_fkms.setText(fkList.get(0).getTodoContext());
					sth_fkdw.setText(fkList.get(0).getGroupsourceName());
				} else {// 若没有反馈要求
					fk_gone.setVisibility(View.GONE);
					bj_gone.setVisibility(View.GONE);// 直接全隐掉了。。。。。
				}
			} else if (msg.what == 2) {// 事项流程回传
				// The three follow-up queries use the register id of the last record in the list.
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (null != datelist) {
					adapter = new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					String id = datelist.get(datelist.size() - 1)
							.getRegisterId();
					// Pre-set so that if the extension query throws JSONException, code 5
					// gets a null ysxx and hides the note.
					ysxx = null;
					ysblxx(id);// 拿到延期信息的表单
					sth_bz(id);
					GetHandleByRegisterid(id);
					// This loop finishes before any reply to the fetches above is handled, so
					// XB_TAG and lC_id are settled when code 7 reads them. For records [A(0),
					// B(1), C(0)], B sets XB_TAG and lC_id=B, and C leaves it alone; with no "1"
					// at all, lC_id ends as the last record's LcID.
					for (int i = 0; i < datelist.size(); i++) {// 解析数据
						if (datelist.get(i).getTodoType().contains("已办结")) {// 满足条件，以办结
							khTAG = true;
						} // 没有办结，不需要进行考核。
						if (datelist.get(i).getIsMxvoer() != null
								&& datelist.get(i).getIsMxvoer().equals("1")) {// 转办标志为1
							XB_TAG = true;
							lC_id = datelist.get(i).getLcID();// 拿到最新的ID
						} else if (!XB_TAG) { // 取到第一个流程点单位名称去对应区域数据中取到对应的例如：某某局。。。。
							lC_id = datelist.get(datelist.size() - 1).getLcID(); // 拿到最下面的ID
						}
					}
					// Both values are parsed with Integer.valueOf, so a non-numeric value throws;
					// e.g. Number_days "5" against Bldata "3" adds one to lingtsum.
					if (khTAG == true) {// 满足指定条件的，办结则进行考核显示
						sth_bj_kh.setVisibility(View.VISIBLE);
						sth_kh_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < datelist.size(); i++) {
							if (Integer
									.valueOf(datelist.get(i).getNumber_days()) > Integer
									.valueOf(datelist.get(i).getBldata())) {
								lingtsum += 1;
							}
						}
					}
				}
			} else if (msg.what == 3) {// 主要事项
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (null != tableList) {
					// Only the first row of the base-info list fills the form.
					sth_dw.setText(tableList.get(0).getOrgid());
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					if (isyb) {
						sth_xm.setText(Html.fromHtml("<u>"
								+ tableList.get(0).getName()
								+ "(点击可查看民情) " + "</u>"));
					} else {
						sth_xm.setText(tableList.get(0).getName());
					}
					sth_xb.setText(tableList.get(0).getSex());
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0)
							.getIDNumber()));
					sth_lxdh.setText(Html.fromHtml("<u>"
							+ tableList.get(0).getPhone() + "</u>"));
					sth_lylx.setText(tableList.get(0).getRemark());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText((tableList.get(0).getPorRed()));
					sth_sxcl.setText(tableList.get(0).getTodoSth());
					sth_gbf.setText(tableList.get(0).getSmoeny() + "(元)");
					IDnum = tableList.get(0).getIDNumber();
					// All three fetches use this record's id, and their replies may arrive in any
					// order.
					gd_lc_hc(tableList.get(0).getId());
					fj_dowlode(tableList.get(0).getId());
					fkxx_xx(tableList.get(0).getId());
					// Returns from the loading child to the content and scrolls to the top.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				}
			} else if (msg.what == 5) {// 延期申请字条
				// ysxx is non-null only when the extension query returned a record, so the note is
				// hidden otherwise.
				if (null != ysxx) {
					String text = "备注:" + ysxx.getDate() + ","
							+ ysxx.getSqArea() + "申请办理时限延期"
							+ ysxx.getTs() + "天," + ysxx.getSpArea()
							+ ysxx.getType();
					sth_bz.setText(text);
					sth_bz.setVisibility(View.VISIBLE);
				} else {
					sth_bz.setVisibility(View.GONE);
				}
			} else if (msg.what == 7) {// 办理的达标天数
				// A null value ends the chain here: no area lookup runs, and the summary text is
				// never set.
				daysum = (String) msg.obj;
				if (null != daysum) {
					if (XB_TAG) {// 已被转办
						sth_bz_orgname1();// 拿到ID去查找名称
					} else {
						sth_bz_orgname2();
					}
				}
			} else if (msg.what == 8) {
				String relust = (String) msg.obj;
				// A null, "-1" or "0" result leaves bj_org as it was, empty by default.
				if (relust == null || relust.equals("-1") || relust.equals("0")) {// 调用接口发生异常
				} else {
					bj_org = relust;
				}
				// tableList is set by this point, since code 8 can only follow codes 3, 2 and 7 in
				// turn.
				String enddata = tableList.get(0).getEnd_time();// 取到最后办结时间
				if (enddata == null) {// 没有办结否则不做以下所有的事情
					sth_bj_kh.setVisibility(View.GONE);
					sth_kh_lay.setVisibility(View.GONE);
				}
				if (enddata != null) {// 办结事项只有在办结状态下才能去完成亮灯封装接口
					// With bj_org "X", daysum "4" and lingtsum 2, this yields
					// "该事项由X于…办结，用时4天（工作日），事项…，办理过程共亮2次灯".
					if (lingtsum == 0) {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata)
								+ "办结，用时" + daysum + "天（工作日），事项"
								+ tableList.get(0).getIsOnmember() + "，办理过程未亮灯";
					} else {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata)
								+ "办结，用时" + daysum + "天（工作日），事项"
								+ tableList.get(0).getIsOnmember() + "，办理过程共亮"
								+ lingtsum + "次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				// When there is no end time, this writes the initial empty sx_jj.
				sth_sx_jj.setText(sx_jj);
			} else if (msg.what == 9) {
				// Replaces the datelist field that code 2 filled with the handling list.
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (null != datelist) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter = new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(datelist);
				} else {
					cqbljd_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 10) {
				// Result 0 opens the saved file, 1 means the file already exists, and any other
				// value reports a download error; every branch closes the progress dialog.
				int result = (Integer) msg.obj;
				if (result == 0) {
					MyIntent.openFile(
							context,
							new File(Environment.getExternalStorageDirectory()
									+ "/QunGongSystem/"
									+ RiString.substring(RiString
											.lastIndexOf("/"), RiString
											.length())));
					xh_pDialog.dismiss();
				} else if (result == 1) {
					Toast.makeText(context, "文件已经存在QunGongSystem文件夹中！",
							Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT)
							.show();
					xh_pDialog.dismiss();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Stores the attachment path in the shared RiString field, which fj_dk and code 10 later read
	 * to build the local file name.
	 */
	private Dialog fj_dialog(String riString, String riName) {
		RiString = riString;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + riName + "]");
		builder.setGravity(Gravity.CENTER);
		builder.setOkButton("确定", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								xh_pDialog = new ProgressDialog(
										ShowQgptQcdlDetails_tjActivity.this);
								xh_pDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								xh_pDialog.setMessage("附件正在下载中...");
								xh_pDialog.setIndeterminate(false);
								xh_pDialog.setCancelable(true);
								// Deletes the whole download folder and its contents before each
								// download, so it starts from an empty folder.
								File file = new File(
										Environment
												.getExternalStorageDirectory()
												+ "/QunGongSystem");
								if (file.exists()) {
									FileUtils.RecursionDeleteFile(file);
								}
								// When the SD card is unavailable, the progress dialog is
								// dismissed without being shown and the confirm dialog stays open.
								if (!FileUtils.ExistSDCard()) {// 判断SD卡
									Toast.makeText(context,
											"手机SD卡不可用，无法下载！",
											Toast.LENGTH_SHORT)
											.show();
									xh_pDialog.dismiss();
								} else {
									xh_pDialog.show();
									fj_dk();
									// Closes the confirm dialog only after the download thread has
									// started.
									dialog.cancel();
								}
							}
						});
		builder.setCancelButton("取消", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
		CustomDialog dialog = builder.create();
		return dialog;
	}
}
