/*
 * Shows one item's details for the id passed in the starting intent. It picks one of two layouts:
 * a read-only layout when the "fankui" extra equals "已反馈", otherwise a layout with a feedback
 * form. Each load runs on its own worker thread, calls SthDataHelpor, and posts the result to the
 * single handler under a code in msg.what. The handler fills the views on the UI thread and starts
 * the next loads. The item detail (3 or 4) starts the process steps (2) and attachments (0); code
 * 3 also starts the feedback record (1). The steps start the day count (7) and the history (9);
 * the day count starts the unit-name lookup (8), which writes the summary. The result fields are
 * shared across these messages, so each step depends on the earlier ones having already run. The
 * export action assembles the collected data into an HTML file through HtmlUtil.
 */
package cn.brirador.mwsa.sth.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowQyInfoActivity;
import cn.brirador.mwsadapter.ChoiceAdapter;
import cn.brirador.mwsadapter.sth_cqblqk_Adapter;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.HtmlUtil;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.NoSdcardException;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsutils.formatDate;
import cn.brirador.mwsview.ChoiceDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ShowFKDateDialog;
import cn.brirador.mwsview.SthListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * The superclass declares goReturn and goSetting, which are overridden below, and supplies the
 * doSetTitleBar helpers used in initView.
 */
public class FeedbackListItem extends ShowModelQgptActivity {

	private List<SthEntry> fjList;
	/**
	 * The feedback list comes from message 1. Only its first entry is displayed, and the export
	 * reads that same entry.
	 */
	private List<SthEntry> fkList;

	private Button feedback_tjfk;
	/**
	 * The handler is built during field initialisation with the no-argument constructor, so it
	 * belongs to the thread that creates the activity. Every worker thread posts here, which keeps
	 * all view updates on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// For each attachment, an underlined blue TextView is added to sth_fj. sth_fj is
			// assigned at the end of onCreate, and this handler can only run after onCreate has
			// returned on the same thread.
			if (msg.what == 0) {// 附件信息
				fjList = (List<SthEntry>) msg.obj;
				if (fjList != null) {
					for (int i = 0; i < fjList.size(); i++) {
						TextView fj_tv = new TextView(context);
						fj_tv.setText(Html.fromHtml("<u>"
								+ fjList.get(i).getTodoName() + "</u>"));
						fj_tv.setTag(fjList.get(i).getId());
						fj_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						fj_tv.setTextColor(Color.BLUE);
						// The loop index is copied into a final local so that each click listener
						// keeps its own position in fjList.
						final int k = i;
						fj_tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								fj_dialog(fjList.get(k).getTodoName(),
										fjList.get(k).getTodoContext()).show();
							}
						});
						sth_fj.addView(fj_tv);
					}
				}

			} else if (msg.what == 1) {// 反馈信息
				fkList = (List<SthEntry>) msg.obj;
				if (fkList != null) {
					// These TextViews are looked up only in the "已反馈" branch of onCreate. Message
					// 1 is requested only from the code 3 branch, which only sth_xq triggers.
					feedback_fkfs.setText(fkList.get(0).getTodoType());// 反馈方式
					feedback_fkry.setText(fkList.get(0).getTodoName());// 反馈人
					feedback_fksj.setText(fkList.get(0).getTodoTime());// 反馈时间
					feedback_fkms.setText(fkList.get(0).getTodoContext());// 反馈描述
					sth_fkdw.setText(fkList.get(0).getGroupsourceName());// 反馈单位
				}
			} else if (msg.what == 2) {// 受理流程环节
				// RegisterId is taken from the last step and must be set before sth_bz and
				// GetHandleByRegisterid start, because their threads read it.
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null) {
					RegisterId = datelist.get(datelist.size() - 1)
							.getRegisterId();
					adapter = new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					sth_bz();// 获取用时天数
					GetHandleByRegisterid();// 获取历史处理流程
					// khTAG becomes true if any step's type contains "已办结". XB_TAG becomes true if
					// any step has IsMxvoer "1". lC_id ends as the last such step's LcID, or the last
					// step's LcID when none has it.
					for (int i = 0; i < datelist.size(); i++) {
						if ((datelist.get(i).getTodoType())
								.contains("已办结")) {
							khTAG = true;
						}
						if ((datelist.get(i).getIsMxvoer()) != null
								&& (datelist.get(i).getIsMxvoer())
										.equals("1")) {
							XB_TAG = true;// 有下派
							lC_id = datelist.get(i).getLcID();
						} else if (!XB_TAG) {// 未下派，取到最后一个流程的环节id
							lC_id = datelist.get(datelist.size() - 1)
									.getLcID();
						}
					}
					// This loop counts the steps whose LdSituation is non-empty and not "0", and
					// it runs only when some step is finished. For example, the values "0", "" and
					// "2" add 1. The loop finishes inside this handleMessage call, before the code
					// 7 reply can be handled, so the code 8 branch sees the final count.
					if (khTAG == true) {
						for (int i = 0; i < datelist.size(); i++) {
							String numString = datelist.get(i)
									.getLdSituation();
							if (StringUtils.notEmpty(numString)
									&& !"0".equals(numString)) {
								lingtsum = lingtsum + 1;
							}
						}
					}
				}
			} else if (msg.what == 3) {// 事项详情
				// Code 3 fills the read-only layout. It also sets the type, source and urgency
				// fields, which code 4 leaves out.
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (tableList != null) {
					sth_sxlx.setText(tableList.get(0).getGroupStateName());//事项类型
					sth_scly.setText(tableList.get(0).getName1());//数据来源
					String type = tableList.get(0).getIsQiye();
					final String qyid = tableList.get(0).getDw();
					String isqy = tableList.get(0).getIsAretQy();
					// When IsQiye is "0", the unit and name labels are retitled, and the rows for
					// entry point, ID number, address, handler and sex are hidden.
					if ("0".equals(type)) {
						dwtitle.setText("反 映  单 位：");
						xmtitle.setText("联系人姓名：");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					// When IsAretQy is "1", the unit becomes a link that opens ShowQyInfoActivity.
					// The Dw value is passed as "id" and is captured as qyid at the time of this
					// message.
					if (StringUtils.notEmpty(isqy) && "1".equals(isqy)) {
						sth_dw.setText(Html.fromHtml("<u>"
								+ tableList.get(0).getOrgid() + "</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(context,
										ShowQyInfoActivity.class).putExtra("id",
										qyid));

							}
						});
					} else {
						sth_dw.setText(tableList.get(0).getOrgid());// 反映单位
					}
					sth_sj.setText(tableList.get(0).getBegindate());// 受理时间
					sth_slr.setText(tableList.get(0).getSysInfoName());// 受理人
					sth_xm.setText(tableList.get(0).getName());// 群众反映人姓名
					sth_xb.setText(tableList.get(0).getSex());// 性别
					// The displayed ID number goes through ReaplesID.ReaplesSFZID. IDnum keeps the
					// raw value for the ledger link set up in initView.
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0)
							.getIDNumber()));// 身份证号
					sth_lxdh.setText(tableList.get(0).getPhone());// 联系电话
					sth_lylx.setText(tableList.get(0).getGroupsourceName());// 来源类型
					sth_lb.setText(tableList.get(0).getGroupType());// 类别
					sth_jtzz.setText(tableList.get(0).getAddress());// 家庭住址
					sth_fyss.setText(tableList.get(0).getRemark());// 反映诉事
					sth_myd.setText(tableList.get(0).getQzRmak());// 满意度评价
					sth_jjcd.setText(tableList.get(0).getPorRed());// 紧急程度
					// 领导点办
					if (!tableList.get(0).getIslead().equals("0")
							&& tableList.get(0).getLeadName().length() > 0) {
						lddb.setVisibility(View.VISIBLE);
						sth_lddb.setVisibility(View.VISIBLE);
						sth_lddb.setText(tableList.get(0).getLeadName());
					} else {
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}

					// table_id must be assigned before the three loads below, because each of
					// their threads reads it.
					table_id = tableList.get(0).getId();// ID
					// 更多流程和附件
					gd_lc_hc();
					fj_dowlode();
					fkxx_xx();

					IDnum = tableList.get(0).getIDNumber();// 身份证号
					// This reverses the showNext in initView so that the details child is
					// displayed again, and then scrolls back to the top.
					viewSwitcher.showPrevious();// 切换view
					scrollView.smoothScrollTo(0, 0);
				}
			}

			else if (msg.what == 4) {// 未反馈详情
				// Code 4 feeds the feedback-form layout. It does not fetch existing feedback and
				// does not scroll. The leader row is hidden only when Islead is "0"; any other
				// value shows LeadName as it is.
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (tableList != null) {
					String type = tableList.get(0).getIsQiye();
					final String qyid = tableList.get(0).getDw();
					String isqy = tableList.get(0).getIsAretQy();
					if ("0".equals(type)) {
						dwtitle.setText("反 映  单 位：");
						xmtitle.setText("联系人姓名：");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					if (StringUtils.notEmpty(isqy) && "1".equals(isqy)) {
						sth_dw.setText(Html.fromHtml("<u>"
								+ tableList.get(0).getOrgid() + "</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(context,
										ShowQyInfoActivity.class).putExtra("id",
										qyid));

							}
						});
					} else {
						sth_dw.setText(tableList.get(0).getOrgid());// 反映单位
					}
					sth_sj.setText(tableList.get(0).getBegindate());// 受理时间
					sth_slr.setText(tableList.get(0).getSysInfoName());// 受理人
					sth_xm.setText(tableList.get(0).getName());// 群众反映人姓名
					sth_xb.setText(tableList.get(0).getSex());// 性别
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0)
							.getIDNumber()));// 身份证号
					sth_lxdh.setText(tableList.get(0).getPhone());// 联系电话
					sth_lylx.setText(tableList.get(0).getGroupsourceName());// 来源类型
					sth_lb.setText(tableList.get(0).getGroupType());// 类别
					sth_jtzz.setText(tableList.get(0).getAddress());// 家庭住址
					sth_fyss.setText(tableList.get(0).getRemark());// 反映诉事
					sth_myd.setText(tableList.get(0).getQzRmak());// 满意度评价

					// 领导点办
					if (tableList.get(0).getIslead().equals("0")) {
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					} else {
						sth_lddb.setText(tableList.get(0).getLeadName());
					}
					table_id = tableList.get(0).getId();
					IDnum = tableList.get(0).getIDNumber();// 身份证号

					gd_lc_hc();
					fj_dowlode();

					viewSwitcher.showPrevious();// 切换view
				}
			}

			else if (msg.what == 5) {// 提交反馈结果
				// A null or "0" result shows a failure dialog that only closes itself. "2" and "1"
				// are both successes, differing in the message shown. Their dialog, through
				// ts_dialog, returns Pagecont and closes the activity.
				String result = (String) msg.obj;
				if (result == null || result.equals("0")) {
					progressDialog.cancel();
					CustomDialog.Builder builder = new CustomDialog.Builder(
							context);
					builder.setTitle("消息提示");
					builder.setMessage("提交失败！");
					builder.setOkButton("确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					CustomDialog dialog = builder.create();
					dialog.show();
				} else if (result.equals("2")) {
					progressDialog.cancel();
					ts_dialog("提交成功，短信发送失败！");

				} else if (result.equals("1")) {
					progressDialog.cancel();
					ts_dialog("提交成功！");

				}

			} else if (msg.what == 7) {// 天数
				// The daysum value is kept for the summary text. sth_bz_orgname1 and
				// sth_bz_orgname2 both look up the name for lC_id and reply with code 8.
				daysum = (String) msg.obj;
				if (daysum != null) {
					if (XB_TAG) {
						sth_bz_orgname1();
					} else {
						sth_bz_orgname2();
					}
				}

			} else if (msg.what == 8) {// 办结单位名称
				// The looked-up name replaces bj_org unless it is null, "-1" or "0"; in those
				// cases the previous value is kept, and it starts as "". The summary is built only
				// when the item has an End_time. For example, lingtsum 0 ends with "未亮灯", while
				// lingtsum 3 ends with "共亮3次灯".
				String relust = (String) msg.obj;
				if (relust != null && !relust.equals("-1") && !relust.equals("0")) {
					bj_org = relust;
				}
				String enddata = tableList.get(0).getEnd_time();
				if (enddata != null) {
					if (lingtsum == 0) {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata) + "办结，"
								+ "用时" + daysum + "天（工作日），"
								+ "事项" + tableList.get(0).getIsOnmember()
								+ "，办理过程未亮灯";

					} else {
						sx_jj = "该事项由" + bj_org + "于"
								+ ShowFlagHelper.getToDoTimeDate(enddata) + "办结，"
								+ "用时" + daysum + "天（工作日），"
								+ "事项" + tableList.get(0).getIsOnmember()
								+ "，办理过程共亮" + lingtsum + "次灯";
					}
					 
					 sth_sx_jj.setText(sx_jj);

				}
				sth_sx_jj.setText(sx_jj);
			} else if (msg.what == 9) {//历史处理流程
				// A null history list hides the whole history section. Otherwise the section is
				// shown and its adapter is filled.
				ArrayList<SthEntry> hisList = (ArrayList<SthEntry>) msg.obj;
				if (hisList != null) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter = new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(hisList);
				} else{
					cqbljd_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 10) {// 附件下载
				// -1 from DownLoadHelper.downLoadFile means failure. Any other value opens the
				// file that the DownLoadHelper instance reports.
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {		
					MyIntent.openFile(context,
							DownLoadHelper.getInstall().getFile());
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT)
							.show();
				}

			} else if (msg.what == 211) {
				dcDialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "导出成功", "文件保存在sd卡目录下\r\n"
						+ "/" + pathname + "/" + filename);
			} else if (msg.what == 212) {
				dcDialog.dismiss();
				Toast.makeText(context, "导出文件失败！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 213) {
				dcDialog.dismiss();
				Toast.makeText(context,
						"该手机没有安装SD卡，安装SD卡重试！", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Initialised at construction time to the activity itself. The handler's views and dialogs are
	 * created with it.
	 */
	private Context context = this;
	private sth_table_Adapter adapter;
	private SthListView lv,clv;
	private sth_cqblqk_Adapter cAdapter;
	private ArrayList<SthEntry> datelist;
	private SthDataHelpor sHelpor;
	private ViewSwitcher viewSwitcher;
	// 总标题
	private TextView xmtitle;
	// 基本信息需要显示的
	private TextView sth_xm, sth_xb, sth_lddb, sth_sfzh, sth_lxdh, sth_sxlx,
			sth_scly, sth_jjcd, sth_lylx, sth_lb, sth_jtzz, sth_fyss, sth_sx_jj,
			sth_fkdw;
	private TextView sth_slr, dwtitle;
	// 反映单位
	private TextView sth_dw;
	// 受理时间
	private TextView sth_sj;
	// 反馈单位
	private EditText feedback_fkdw;
	// 反馈方式
	private TextView feedback_sper;
	// 反馈人
	private EditText feedback_fkry_et;
	private TextView feedback_fkry;
	// 反馈时间
	private TextView feedback_fksj_tx;
	private TextView feedback_fksj;
	// 反馈描述
	private EditText feedback_fkms_et;
	private TextView feedback_fkms;
	// 反馈信息TextView
	private TextView feedback_fkfs;

	// 满意度评价
	private TextView sth_myd;

	private Intent intent;
	//基本信息布局
	private LinearLayout fyrk;
	private LinearLayout sfz;
	private LinearLayout jtzz;
	private LinearLayout slr;
	private LinearLayout xb;
	
	
	// 历史处理流程布局
	private LinearLayout cqbljd_gone;
	private TextView lddb;

	private ArrayList<SthEntry> tableList;
	private ProgressDialog progressDialog;

	/**
	 * id_2 is the item id from the intent. table_id comes from the detail reply, and RegisterId
	 * comes from the last process step.
	 */
	private String id_2, table_id, RegisterId;

	/**
	 * daysum comes from message 7. day is filled lazily by loadDay during export.
	 */
	private String daysum, day;
	private ScrollView scrollView; // 详情显示区
	private SharedPreferences shared;
	private LinearLayout sth_fj; // 用来显示添加的附件信息
	/**
	 * fankui selects the layout. IDnum holds the raw ID number. filename and pathname hold the
	 * last export target.
	 */
	private String fankui, IDnum, filename, pathname;// 反馈信息
	/**
	 * Page number from the "currentPage" extra, defaulting to 1. It is handed back as "Pagecont"
	 * whenever the activity finishes through goReturn, the back key or ts_dialog.
	 */
	private int Pagecont;
	private String sx_jj = ""; // 事项简介
	private int lingtsum = 0; // 亮灯总次数
	private ProgressDialog xh_pDialog;
	private ApplicationModel appModel;
	private String bj_org = ""; // 办结单位
	/**
	 * Set by message 2 when a step has IsMxvoer "1". It selects which name lookup message 7
	 * starts.
	 */
	private boolean XB_TAG = false;// 下派TAG
	private String lC_id ="";//最后一个流程的环节Id
	
	// 是否已办结
	private boolean khTAG = false;
	private SharedPreferences sp;

	/**
	 * Read in onCreate before initView runs, because initView decides from it whether the name
	 * field becomes a link.
	 */
	private boolean isyb; 
	private ProgressDialog dcDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		id_2 = intent.getStringExtra("id");
		fankui = intent.getStringExtra("fankui");
		Pagecont = intent.getIntExtra("currentPage", 1);
		// The same layout test is repeated below to decide which views to look up and which detail
		// request to send.
		if (fankui.equals("已反馈")) {
			setContentView(R.layout.sth_item_all);
		} else {
			setContentView(R.layout.sth_item_all_wfk);
		}

		appModel = (ApplicationModel) getApplication();
		appModel.addActivity(this);
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		isyb =shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		scrollView = (ScrollView) findViewById(R.id.item_sv);
		initView();
		if (fankui.equals("已反馈")) {
			feedback_fkfs = (TextView) findViewById(R.id.sth_fkfs);// 反馈方式
			feedback_fkry = (TextView) findViewById(R.id.sth_fkr);// 反馈人
			feedback_fksj = (TextView) findViewById(R.id.sth_fksj);// 反馈时间
			feedback_fkms = (TextView) findViewById(R.id.sth_fkms);// 反馈描述
			sth_fkdw = (TextView) findViewById(R.id.sth_fkdw);// 反馈单位
			sth_xq();
		} else {
			feedback_fkdw = (EditText) findViewById(R.id.feedback_fkdw);// 反馈单位
			// The feedback unit is prefilled with the logged-in user's name from shared
			// preferences, or "" when none is stored.
			feedback_fkdw.setText(shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));// 反馈单位
			feedback_sper = (TextView) findViewById(R.id.feedback_sper);
			feedback_sper.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selector's on-screen position and width place the choice dialog directly
					// over it.
					int wz[] = new int[2];
					feedback_sper.getLocationInWindow(wz);
					choiceDialog(wz[0], wz[1], new String[] { "面对面", "电话", "书面",
							"其它" }, 0, feedback_sper.getWidth());
				}
			});

			feedback_fkry_et = (EditText) findViewById(R.id.feedback_fkry);
			feedback_fksj_tx = (TextView) findViewById(R.id.feedback_fksj);
			doTimeSetting(context, feedback_fksj_tx);
			feedback_fkms_et = (EditText) findViewById(R.id.feedback_fkms);
			feedback_tjfk = (Button) findViewById(R.id.feedback_tjfk);
			feedback_tjfk.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Today's date is formatted as yyyy-MM-dd and compared with the chosen time
					// through formatDate.DateCompare. The checks run in this order: time present,
					// date comparison, method chosen (not "请选择"), person entered, description
					// entered. Only the first failing check shows its toast.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());
					String str = formatter.format(curDate);

					if (StringUtils.empty(feedback_fksj_tx.getText().toString())) {
						Toast.makeText(context, "请选择反馈时间！", Toast.LENGTH_SHORT).show();
					}
					else if(formatDate.DateCompare(feedback_fksj_tx.getText().toString(), str)){		
						Toast.makeText(context, "反馈时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
					}
					else if (feedback_sper.getText().toString().equals("请选择")) {
						Toast.makeText(context, "请选择反馈方式！", Toast.LENGTH_SHORT)
								.show();
					} else if (StringUtils.empty(feedback_fkry_et.getText().toString())) {
						Toast.makeText(context, "请输入反馈人！", Toast.LENGTH_SHORT)
								.show();
					} else if (StringUtils.empty(feedback_fkms_et.getText().toString())) {
						Toast.makeText(context, "请输入反馈描述！", Toast.LENGTH_SHORT).show();
					} else {
						// The dialog is shown before the thread starts and is cancelled by the
						// code 5 branch.
						progressDialog.show();
						sth_fktj();
					}
				}
			});
			sth_xq_wfk();
		}

		// sth_fj is assigned after the loads have started; the handler only uses it after onCreate
		// returns.
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
	}

	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// This switches away from the details child until a detail reply calls showPrevious.
		viewSwitcher.showNext(); // 切换子画面
		// 设置标题栏
		doSetTitleBar(true, "事项详情", true);
		doSetTitleBarSettingImage(-1, "导出");
		// 事项简介
		sth_sx_jj = (TextView) findViewById(R.id.sth_sx_jj);

		dwtitle = (TextView) findViewById(R.id.dw);
		xmtitle = (TextView) findViewById(R.id.xm);
		
		//基本信息布局
		fyrk = (LinearLayout) findViewById(R.id.fyrk_layout);
		sfz= (LinearLayout) findViewById(R.id.sfz_layout);
		jtzz= (LinearLayout) findViewById(R.id.jtzz_layout);
		slr= (LinearLayout) findViewById(R.id.slr_layout);
		xb= (LinearLayout) findViewById(R.id.xb_layout);
		
		// 反映单位
		sth_dw = (TextView) findViewById(R.id.sth_dw);
		// 受理时间
		sth_sj = (TextView) findViewById(R.id.sth_sj);
		// 受理人
		sth_slr = (TextView) findViewById(R.id.sth_slr);
		// 反映人姓名
		sth_xm = (TextView) findViewById(R.id.sth_xm);
		// The ledger link reads IDnum when it is clicked, so it uses whatever the latest detail
		// reply stored.
		if(isyb){
			sth_xm.setTextColor(this.getResources().getColor(R.color.text_link_bg));
			sth_xm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//打开台账详情页面
        		Intent intent=new Intent();
        		intent.setAction(ShowFlagHelper.FLAG_YB_MQTZ_DETAILS_ACTIONS);
        		intent.putExtra("FLAG_MQTZ_DETAILS_IDNUMBER", IDnum);
        		intent.putExtra("FLAG_MQTZ_DETAILS_FROM_SX", true);
        		startActivity(intent);
			}
		});
		}
		// 性别
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		// 身份证号
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		// 联系电话
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
		sth_lxdh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The phone number shown at click time is passed to TelDialog.
				if (sth_lxdh != null) {
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context); 
				}
				
			}
		});
		// 来源类型
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		// 类别
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		// 家庭住址
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		// 反映诉事
		sth_fyss = (TextView) findViewById(R.id.sth_fyss);
		// 满意度评价
		sth_myd = (TextView) findViewById(R.id.sth_myd);
		// 紧急程度
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		// 领导点办
		lddb = (TextView) findViewById(R.id.lddb);
		// 领导点办信息
		sth_lddb = (TextView) findViewById(R.id.sth_lddb);
		// 事项类型
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		// 数据来源
		sth_scly = (TextView) findViewById(R.id.sth_scly);

		// Created here and reused by every feedback submission in the feedback-form layout.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("数据提交中，请等待...");

		// 流程环节
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		// Both step lists have their load-more and header views removed, because they show
		// complete lists.
		lv.setremoveLoadMoreView();
		lv.setremoveHeadView();
		// 历史处理流程
		cqbljd_gone = (LinearLayout) findViewById(R.id.cqbljd_gone);
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
	}

	// 获取历史处理流程
	private void GetHandleByRegisterid() {
		// A JSONException leaves msg.obj null, but code 9 is still sent, so the handler hides the
		// history section.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(RegisterId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 查看事项详情提到的附件
	private void fj_dowlode() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				// There is no exception handling here; the helper's result, null or not, is sent
				// as code 0.
				msg.obj = sHelpor.dowlod_fj(table_id);
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 反馈提交
	private void sth_fktj() {
		// The arguments are the item id, the chosen time, the method, the person, the description,
		// the logged-in user id and the item's phone. A JSONException leaves the result null,
		// which the handler reports as a failure.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.feedback_tj(tableList.get(0).getId(),
							feedback_fksj_tx.getText().toString(), feedback_sper
							.getText().toString(), feedback_fkry_et
							.getText().toString(), feedback_fkms_et
							.getText().toString(), shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""),tableList.get(0).getPhone());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 反馈信息
	private void fkxx_xx() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// If this throws, obj is null and the code 1 branch leaves the feedback fields
					// empty.
					msg.obj = sHelpor.FeedBackxx(table_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 流程环节
	private void gd_lc_hc() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// If this throws, obj is null and the code 2 branch starts none of the
					// follow-up loads.
					msg.obj = sHelpor.getSXFCLC(table_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * This runs synchronously and is called only from the export worker thread.
	 */
	private void loadDay(String id) {
		day = sHelpor.getTimeByID(id);
	}

	/**
	 * sth_xq and sth_xq_wfk send the same request and differ only in the reply code, 3 or 4.
	 */
	private void sth_xq() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsth_Item(id_2, shared.getString(ShowFlagHelper.USER_LOGIN_ID,
							""), 0, 0);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void sth_xq_wfk() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsth_Item(id_2, shared.getString(ShowFlagHelper.USER_LOGIN_ID,
							""), 0, 0);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void sth_bz() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				// This uses RegisterId from the code 2 branch, which sets it before starting this
				// thread.
				msg.obj = sHelpor.getDayTimes(RegisterId);
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}
	private void sth_bz_orgname1() {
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

	private void choiceDialog(int x, int y, final String[] str, int typeDia,
			int width) {
		// The window attributes are set after show(), so they apply to the dialog that is already
		// on screen. LEFT|TOP gravity makes x and y offsets from the top-left, and the dialog sits
		// 2 pixels below the selector. The height is 50 per option below five options and 150
		// otherwise; for example, four options give 200. The list positions set the same four
		// labels that onCreate passes in.
		final ChoiceDialog dialog = new ChoiceDialog(context,
				R.layout.choice_dialog_layout, R.style.dialog); // 初始化Dialog样式
		dialog.setCanceledOnTouchOutside(true); // 外部可点击
		dialog.show();

		Window win = dialog.getWindow();
		LayoutParams params = new LayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = y + 2;
		params.width = width;
		if (str.length < 5) {
			params.height = str.length * 50;
		} else {
			params.height = 150;
		}
		win.setAttributes(params); // 设置窗体出现位置

		ListView lv = (ListView) dialog.findViewById(R.id.choice_dialog_list);
		ChoiceAdapter adapter = new ChoiceAdapter(context, str);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == 0) {
					feedback_sper.setText("面对面");
				} else if (arg2 == 1) {
					feedback_sper.setText("电话");
				} else if (arg2 == 2) {
					feedback_sper.setText("书面");
				} else if (arg2 == 3) {
					feedback_sper.setText("其它");
				}
				dialog.dismiss();
			}
		});
	}

	// 时间选择控件
	public static void doTimeSetting(final Context context,
			final TextView textView) {
		Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		textView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowFKDateDialog.getInstall().getInstallDateDialogShow(context,
						textView, null);
			}
		});
	}

	private void fj_dk(final String name, final String url) {// 附件下载
		// The progress dialog is kept in a field so that the code 10 branch can dismiss it.
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);
		xh_pDialog.setCancelable(true);
		xh_pDialog.show();
		new Thread() {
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
	 * The dialog is built but not shown; the attachment click listener calls show(). Confirming
	 * starts fj_dk with the attachment name and URL.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + name + "]");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						fj_dk(name, url);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		return dialog;

	}

	private void ts_dialog(String info) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("消息提示");
		builder.setMessage(info);
		builder.setOkButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pagecont is stored in the activity's own intent and returned with
						// RESULT_OK before the activity finishes.
						intent.putExtra("Pagecont", Pagecont);
						setResult(RESULT_OK, intent);
						finish();
						dialog.dismiss();
					}
				});
		CustomDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, the result is set and finish() is called before the key is also passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent.putExtra("Pagecont", Pagecont);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The last path is stored in shared preferences under "DCPATH". A changed non-empty path is
	 * saved and used. An empty path clears the saved value and exports to "QGEXCEL". For example,
	 * with "a" saved and "b" entered, "b" is saved and used.
	 */
	private void dcSetting() {// 导出
		sp = appModel.shared;
		final String fn = sp.getString("DCPATH", "");
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("设置导出路径");
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		final EditText path = ((EditText) view.findViewById(R.id.filepath_name));
		path.setText(fn);
		final EditText name = ((EditText) view.findViewById(R.id.file_name));
		// The default file name is the current time in milliseconds plus ".xls", for example
		// 1700000000000.xls. The success message displays it.
		filename = System.currentTimeMillis() + ".xls";
		name.setText(filename);
		builder.setContentView(view);
		builder.setOkButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String pname = path.getText().toString();
						if (StringUtils.notEmpty(pname)) {
							if (!fn.equals(pname)) {
								Editor editor = sp.edit();
								editor.putString("DCPATH", pname);
								editor.commit();
							}
							pathname = pname;
						} else {
							if (StringUtils.notEmpty(fn)) {
								Editor editor = sp.edit();
								editor.putString("DCPATH", "");
								editor.commit();
							}
							pathname = "QGEXCEL";
						}
						// The file name is taken from the edited field, so any change the user
						// makes replaces the default shown in the dialog.
						filename = name.getText().toString();
						daochuHtml(pathname, filename);
					}
				});
		builder.setCancelButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void daochuHtml(final String filepath, final String fileName) {// 导出
		dcDialog = new ProgressDialog(context);
		dcDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dcDialog.setMessage("正在导出中...");
		dcDialog.setIndeterminate(false);
		dcDialog.setCancelable(false);
		dcDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The document is built in this order: header, top section, intake, steps,
				// feedback, rating, note, closing tags. If a part is missing, blanks are used
				// instead: no feedback gives five empty fields, and no detail gives "未评价" and
				// "未解决".
				StringBuffer sb = new StringBuffer();
				String isjj = "未解决";
				sb.append(HtmlUtil.head());
				SthEntry sth = new SthEntry();
				if (tableList != null) {
					sth = tableList.get(0);
					if (StringUtils.empty(day)) {
						loadDay(sth.getId());
					}
					isjj = sth.getIsOnmember();
					sb.append(HtmlUtil.top_first("重庆市联系服务群众工作事项办结反馈表", sth.getOrgid(),sth.getBegindate(),sth.getSysInfoName(),sth.getSerialnumber()));
					// ld stays null when Islead is "0", so no leader name is passed to the intake
					// section.
					String ld =null;
					if(!"0".equals(sth.getIslead())){
						ld =sth.getLeadName();
					}
					String hzmc ="";
					sb.append(HtmlUtil.shouli(sth.getRemark(), ld,hzmc,sth.getPorRed(), sth.getAddress(), sth.getGroupType(), sth.getGroupsourceName(),sth.getPhone(),sth.getIDNumber(), sth.getSex(), sth.getName()));
				}
				// The steps section is added only when message 2 has delivered at least one step.
				int size = datelist == null ? 0 : datelist.size();
				if (size > 0) {
					sb.append(HtmlUtil.banli(datelist));
				}
				if (fkList != null) {
					SthEntry fk = new SthEntry();
					fk = fkList.get(0);
					sb.append(HtmlUtil.fankui(fk.getGroupsourceName(),
							fk.getTodoType(), fk.getTodoName(),
							fk.getTodoTime(), fk.getTodoContext()));
				}else{
					sb.append(HtmlUtil.fankui("", "","", "", ""));
				}
				if (tableList != null) {
					sb.append(HtmlUtil.pingjia(sth.getQzRmak()));
				} else {
					sb.append(HtmlUtil.pingjia("未评价"));
				}
				sb.append(HtmlUtil.biaozhu(day, isjj));
				sb.append("</div></div></div></body></html>");
				// The exception types decide the reply: success is 211, IOException is 212 and
				// NoSdcardException is 213. Each of these closes the export progress dialog.
				try {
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

	@Override
	public void goReturn() {
		// This returns Pagecont in the same way as the back key and ts_dialog.
		intent.putExtra("Pagecont", Pagecont);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void goSetting(View view) {
		// The title bar's setting hook opens the export path dialog.
		dcSetting();
	}

}
