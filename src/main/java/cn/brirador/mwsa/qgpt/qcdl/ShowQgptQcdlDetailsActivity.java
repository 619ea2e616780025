/*
 * Shows the full record of one item, whose numeric id comes from the launching Intent. Each
 * section is fetched on its own background thread and drawn on the main thread by one Handler,
 * which picks the section by message code. The loading is chained. The basic-info result (3)
 * starts the step-list (2), attachment (0) and feedback (1) fetches. The step list starts the
 * extension-note (5), day-count (7) and extra-step-list (9) fetches, and the day count starts an
 * area-name lookup (8) that builds the completion summary. Attachments are downloaded after a
 * confirm dialog and opened on success (10).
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

/**
 * Most fields below are written by one handler branch and read by a later one, so the message
 * chain decides when they are valid.
 */
public class ShowQgptQcdlDetailsActivity extends ShowModelQgptActivity {
	private Context context = this;
	// 声明变量
	private int id_2;
	private Intent intent;
	private ApplicationModel appModel;
	private SthDataHelpor sHelpor;
	private ViewSwitcher viewSwitcher;
	private ScrollView scrollView;
	private LinearLayout sth_fj,  fk_gone,  bj_gone;
	private TextView sth_dw,  sth_sj,  sth_slr,  sth_xm,  sth_xb,  sth_sfzh;
	private TextView sth_lxdh,  sth_lylx,  sth_lb,  sth_jtzz,  sth_myd,  sth_jjcd;
	private LinearLayout cqbljd_gone;
	private TextView sth_bz,  sth_bj_kh,  sth_sx_jj,  feedback_fkfs,  feedback_fkry;
	private TextView feedback_fksj,  feedback_fkms,  sth_fkdw;
	private SharedPreferences shared;
	private boolean isyb;
	private TextView sth_gbf,  sth_sxcl;

	private List<SthEntry> fjList,  fkList;
	private ArrayList<SthEntry> tableList,  datelist;
	private sth_cqblqk_Adapter cAdapter;
	private sth_table_Adapter adapter;
	/**
	 * Completion summary text; it stays "" until message 8 finds an end time.
	 */
	private String sx_jj = "";
	private SthListView lv,  clv;
	private boolean khTAG = false;
	/**
	 * Set by message 3 and sent by the name click handler; it is null before that message arrives.
	 */
	private String IDnum;
	/**
	 * Attachment address picked in the dialog, read later by fj_dk and by message 10.
	 */
	private String RiString;
	private ProgressDialog xh_pDialog;
	/**
	 * Day count string from message 7, put into the summary by message 8.
	 */
	private String daysum;
	/**
	 * Number of steps whose Number_days exceeds Bldata, counted in message 2 only when khTAG is
	 * set.
	 */
	private int lingtsum = 0;
	/**
	 * Name from the area lookup; it stays "" when the lookup returns null, "-1" or "0".
	 */
	private String bj_org = "";
	/**
	 * Picks which lookup method message 7 calls; both use lC_id.
	 */
	private boolean XB_TAG = false;
	/**
	 * Step id passed to the area lookup, chosen in message 2.
	 */
	private String lC_id = "";
	private RelativeLayout sth_kh_lay;

	/**
	 * Written directly by the ysblxx worker thread rather than passed in msg.obj.
	 */
	private Ysxx ysxx;

	/**
	 * Created during field setup on the main thread, so it runs on the main looper and may touch
	 * views. Messages are only delivered after onCreate returns, so views found after initView are
	 * already assigned.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// 全过程，事项，上传的附件
				fjList = (List<SthEntry>) msg.obj;
				// A null list means the fetch failed, and no links are added.
				if (fjList != null) {
					for (int i = 0; i < fjList.size(); i++) {
						TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>" + fjList.get(i).getTodoName() + "</u>"));
						// The tag holds the entry id, which the click listener uses to find the
						// entry again.
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Matches by id at click time, so each entry sharing that id opens
								// its own dialog.
								for (int j = 0; j < fjList.size(); j++) {
									if (v.getTag().equals(fjList.get(j).getId())) {
										fj_dialog(fjList.get(j).getTodoContext(), fjList.get(j).getTodoName()).show();
									}
								}
							}
						});
						sth_fj.addView(tv);
					}
				}
			} else if (msg.what == 1) {
				// 全过程，最新的办结回访。
				fkList = (List<SthEntry>) msg.obj;
				// Only the first entry is shown; a null list hides both the feedback and
				// completion sections.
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
				// 全过程，办理环节
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null) {
					adapter = new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					// The last step's register id keys the three follow-up fetches started below.
					String id = datelist.get(datelist.size() - 1).getRegisterId();
					// Message 5 reads this field, not msg.obj. The worker thread replaces it, so
					// it is non-null unless the lookup itself returns null or fails.
					ysxx = new Ysxx();
					ysblxx(id);
					sth_bz(id);
					GetHandleByRegisterid(id);
					// These values are read by messages 7 and 8, which are handled after this
					// branch returns, so they are already set. Example: IsMxvoer values null, "1",
					// null give XB_TAG true and lC_id from the second step. With no "1", lC_id is
					// the last step's LcID.
					for (int i = 0; i < datelist.size(); i++) {
						if (datelist.get(i).getTodoType().contains("已办结")) {
							khTAG = true;
						}
						// XB_TAG stays true once any step has IsMxvoer "1"; later flagged steps only
						// overwrite lC_id.
						if (datelist.get(i).getIsMxvoer() != null && datelist.get(i).getIsMxvoer().equals("1")) {
							XB_TAG = true;
							lC_id = datelist.get(i).getLcID();
						} else if (!XB_TAG) {
							lC_id = datelist.get(datelist.size() - 1).getLcID();
						}
					}
					// Example: Number_days/Bldata pairs 5/3, 2/4 and 6/6 give lingtsum 1. Both
					// values are parsed with Integer.valueOf.
					if (khTAG) {
						sth_bj_kh.setVisibility(View.VISIBLE);
						sth_kh_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < datelist.size(); i++) {
							if (Integer.valueOf(datelist.get(i).getNumber_days()) > Integer.valueOf(datelist.get(i).getBldata())) {
								lingtsum++;
							}
						}
					}
				}
			} else if (msg.what == 3) {
				// 基本信息
				tableList = (ArrayList<SthEntry>) msg.obj;
				// A null list means the detail fetch failed, and the switcher stays where initView
				// left it.
				if (tableList != null) {
					sth_dw.setText(tableList.get(0).getOrgid());
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					if (isyb) {
						sth_xm.setText(Html.fromHtml("<u>" + tableList.get(0).getName() + "(点击可查看民情) </u>"));
					} else {
						sth_xm.setText(tableList.get(0).getName());
					}
					sth_xb.setText(tableList.get(0).getSex());
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0).getIDNumber()));
					sth_lxdh.setText(Html.fromHtml("<u>" + tableList.get(0).getPhone() + "</u>"));
					sth_lylx.setText(tableList.get(0).getRemark());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_myd.setText(tableList.get(0).getQzRmak());
					sth_jjcd.setText(tableList.get(0).getPorRed());
					sth_sxcl.setText(tableList.get(0).getTodoSth());// 事项处理
					sth_gbf.setText(tableList.get(0).getSmoeny() + "(元)");// 过办费
					IDnum = tableList.get(0).getIDNumber();
					/*** 办理环节 **/
					gd_lc_hc(tableList.get(0).getId());
					fj_dowlode(tableList.get(0).getId());
					fkxx_xx(tableList.get(0).getId());
					// Undoes the showNext from initView once the basic info is filled in.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				}
			} else if (msg.what == 5) {
				// Message 2 sets this to a new Ysxx and the worker replaces it; it is null only if
				// the lookup returns null or throws JSONException.
				if (ysxx != null) {
					String text = "备注:" + ysxx.getDate() + "," + ysxx.getSqArea() + "申请办理时限延期" + ysxx.getTs() + "天,"
							+ ysxx.getSpArea() + ysxx.getType();
					sth_bz.setText(text);
					sth_bz.setVisibility(View.VISIBLE);
				} else {
					sth_bz.setVisibility(View.GONE);
				}
			} else if (msg.what == 7) {

				daysum = (String) msg.obj;// 用时
				// A null count skips the area lookup, so message 8 never arrives and the summary
				// stays empty.
				if (daysum != null) {
					if (XB_TAG) {
						sth_bz_orgname1();
					} else {
						sth_bz_orgname2();
					}
				}
			} else if (msg.what == 8) {
				String relust = (String) msg.obj;
				// "-1" and "0" count as no name, so bj_org keeps its earlier value.
				if (relust != null && !relust.equals("-1") && !relust.equals("0")) {
					bj_org = relust;
				}
				// tableList is always set here, because message 8 is only reached through the
				// chain that starts at message 3.
				String enddata = tableList.get(0).getEnd_time();// 办结时间
				if (enddata == null) {
					sth_bj_kh.setVisibility(View.GONE);
					sth_kh_lay.setVisibility(View.GONE);
				}
				if (enddata != null) {
					// lingtsum 0 ends the text with "办理过程未亮灯", and 2 ends it with "办理过程共亮2次灯".
					// With no completed step the counter is never raised.
					if (lingtsum == 0) {
						sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum
								+ "天（工作日），事项" + tableList.get(0).getIsOnmember() + "，办理过程未亮灯";
					} else {
						sx_jj = "该事项由" + bj_org + "于" + ShowFlagHelper.getToDoTimeDate(enddata) + "办结，用时" + daysum
								+ "天（工作日），事项" + tableList.get(0).getIsOnmember() + "，办理过程共亮" + lingtsum + "次灯";
					}
					sth_sx_jj.setText(sx_jj);
				}
				// Runs even when there is no end time, and then shows the current sx_jj, which is
				// "" unless set before.
				sth_sx_jj.setText(sx_jj);
			} else if (msg.what == 9) {
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter = new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(datelist);
				} else {
					cqbljd_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 10) {
				// 0 opens the downloaded file, 1 shows that the file already exists, and any other
				// value shows an error. The progress dialog is dismissed in each case.
				int result = (Integer) msg.obj;
				if (result == 0) {
					// The file name is the part of RiString from its last "/", with the slash
					// kept, the same as the name passed to downFile in fj_dk.
					MyIntent.openFile(context, new File(Environment.getExternalStorageDirectory() + "/QunGongSystem/" + RiString.substring(RiString.lastIndexOf("/"), RiString.length())));
					xh_pDialog.dismiss();
				} else if (result == 1) {
					Toast.makeText(context, "文件已经存在QunGongSystem文件夹中！", Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Reads the record id, loads the flags and the data helper, binds the views and starts the
	 * chain through initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_qcdl_xp);
		intent = getIntent();
		// A missing or non-numeric "id" extra makes Integer.valueOf throw NumberFormatException.
		id_2 = Integer.valueOf(intent.getStringExtra("id"));
		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		// Must be read before initView, which uses it to decide whether the name is clickable.
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		sHelpor = new SthDataHelpor(shared);
		scrollView = (ScrollView) findViewById(R.id.item_sv);
		initView();
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
		fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
		bj_gone = (LinearLayout) findViewById(R.id.bj_gone);
		// When launched with this flag, the show_sxsl_person_layout section is hidden.
		boolean isQcdlFlag = intent.getBooleanExtra("FLAG_IS_FROM_QCDL", false);
		if (isQcdlFlag) {
			findViewById(R.id.show_sxsl_person_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the views, sets up the name and phone click handlers, and starts the detail fetch
	 * through sth_xq.
	 */
	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// The matching showPrevious is in message 3, after the data arrives.
		viewSwitcher.showNext();
		doSetTitleBar(true, "事项详情", false);
		sth_gbf = (TextView) findViewById(R.id.sth_gbf);
		sth_dw = (TextView) findViewById(R.id.sth_dw);
		sth_sxcl = (TextView) findViewById(R.id.sth_sxcl);
		sth_sj = (TextView) findViewById(R.id.sth_sj);
		sth_slr = (TextView) findViewById(R.id.sth_slr);
		sth_xm = (TextView) findViewById(R.id.sth_xm);
		// Only in this mode does the name open the related record, using the id number that
		// message 3 stored.
		if (isyb) {
			sth_xm.setTextColor(Color.BLUE);
			sth_xm.setOnClickListener(new View.OnClickListener() {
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
		sth_lxdh.setTextColor(Color.BLUE);
		sth_lxdh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the shown phone text to TelDialog; the underline markup is not part of
				// the string.
				if (sth_lxdh != null) {
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
				}
			}
		});
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		sth_myd = (TextView) findViewById(R.id.sth_myd);
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		sth_kh_lay = (RelativeLayout) findViewById(R.id.sth_kh_lay);
		sth_bj_kh = (TextView) findViewById(R.id.sth_bj_kh);
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);
		feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);
		feedback_fkry = (TextView) findViewById(R.id.sth_fkr);
		feedback_fksj = (TextView) findViewById(R.id.sth_fksj);
		feedback_fkms = (TextView) findViewById(R.id.sth_fkms);
		sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);
		sth_bz = (TextView) findViewById(R.id.sth_bz);// 办理时限延期 备注
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		lv.setremoveHeadView();
		// Starts the first fetch. cqbljd_gone and clv are assigned below it, which is still before
		// any message is handled.
		sth_xq();
		cqbljd_gone = (LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}

	/**
	 * Fetches the extra step list for message 9; a JSONException leaves msg.obj null, and that
	 * section is hidden.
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
	 * Fetches the attachment list for message 0; this call has no JSONException handling.
	 */
	private void fj_dowlode(final String id) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.QcdlGetAccessoryList(id);
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Fetches the feedback list for message 1; a JSONException leaves msg.obj null, and the
	 * feedback sections are hidden.
	 */
	private void fkxx_xx(final String id) {
		new Thread() {
			@Override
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

	/**
	 * Fetches the step list for message 2; a JSONException sends null, and no follow-up fetches
	 * start.
	 */
	private void gd_lc_hc(final String id) {
		new Thread() {
			@Override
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

	/**
	 * Fetches the basic info for message 3 using id_2; this is the root of the loading chain.
	 */
	private void sth_xq() {
		new Thread() {
			@Override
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
	 * Stores the result in the ysxx field before sending message 5, setting it to null on
	 * JSONException.
	 */
	private void ysblxx(final String registerid) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					ysxx = sHelpor.QcdlSpSelectCon(registerid);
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
	 * Fetches the day count string for message 7.
	 */
	private void sth_bz(final String regid) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.QcdlGetYS(regid);
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 主送单位一 */
	private void sth_bz_orgname1() {
		// Looks up the name for lC_id and sends it as message 8; a JSONException sends null.
		new Thread() {
			@Override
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

	/** 主送单位二 */
	private void sth_bz_orgname2() {
		// Makes the same lookup as sth_bz_orgname1 with lC_id, sending message 8.
		new Thread() {
			@Override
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

	// 下载附件
	private void fj_dk() {
		// Downloads RiString into the QunGongSystem folder and sends the Integer result code as
		// message 10.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				HttpDownloader downloader = new HttpDownloader();
				msg.obj = downloader.downFile(RiString, "QunGongSystem/",
						RiString.substring(RiString.lastIndexOf("/"), RiString.length()));
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 附件对话框
	private Dialog fj_dialog(String riString, String riName) {
		// Shared with fj_dk and message 10, which read whatever value is stored when they run.
		RiString = riString;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + riName + "]");
		builder.setGravity(Gravity.CENTER);
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				xh_pDialog = new ProgressDialog(ShowQgptQcdlDetailsActivity.this);
				xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				xh_pDialog.setMessage("附件正在下载中...");
				xh_pDialog.setIndeterminate(false);
				xh_pDialog.setCancelable(true);
				// The whole folder is deleted recursively before each download, and before the SD
				// card check.
				File file = new File(Environment.getExternalStorageDirectory() + "/QunGongSystem");
				if (file.exists()) {
					FileUtils.RecursionDeleteFile(file);
				}
				if (!FileUtils.ExistSDCard()) {
					Toast.makeText(context, "手机SD卡不可用，无法下载！", Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				} else {
					xh_pDialog.show();
					fj_dk();
					dialog.cancel();
				}
			}
		});

		builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		CustomDialog dialog = builder.create();
		return dialog;
	}
}
