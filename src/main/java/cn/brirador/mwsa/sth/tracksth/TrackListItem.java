/*
 * Shows one tracked item on a detail screen by running a chain of background threads, each of
 * which posts a numbered Message to the single handler on the main thread. initView starts the
 * chain with the item details (what 3). That result fills the fields and starts the process list
 * (2) and the attachments (0). The process list then starts the permission check (4) and either
 * the extension request (8) or the long-term request (9), chosen by cqblTag. The buttons submit a
 * reminder (6) or a review opinion (7), both keyed by the LcID of the last process entry, and
 * export writes tableList and datelist to a file, reporting 211 to 213.
 */
package cn.brirador.mwsa.sth.tracksth;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowQyInfoActivity;
import cn.brirador.mwsadapter.ChoiceAdapter;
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
import cn.brirador.mwsview.ChoiceDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ShowFKDateDialog;
import cn.brirador.mwsview.SthListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Detail page of a tracked item: item data, handling process, attachments and export.
 */
public class TrackListItem extends ShowModelQgptActivity{
	
	private View button_ly; 
	private RelativeLayout track_message_layout;
	private TextView sth_dw;
	private TextView sth_sj;
	private TextView sth_slr;
	private TextView sth_xm;
	private TextView sth_sxlx;
	private TextView sth_scly;
	private TextView sth_lxdh;
	private TextView sth_xb;
	private TextView sth_sfzh;
	private TextView sth_lylx;
	private TextView sth_lb;
	private TextView sth_jtzz;
	private TextView sth_fyss;
	private TextView sth_jjcd;
	private TextView sth_lddb;
	private View lddbView;
	private TextView sth_bz;
	private TextView yssq;
	private TextView sth_sqdw;
	private TextView sth_sqyqz;
	private TextView sth_shcsdw;
	private TextView sth_sqly;
	private TextView sth_qsyj_tv;
	private TextView dwtitle;
	private TextView xmtitle;
	private LinearLayout sth_fj;
	private LinearLayout yssq_gone;
	private LinearLayout fyrk;
	private LinearLayout sfz;
	private LinearLayout jtzz;
	private LinearLayout slr;
	private LinearLayout xb;
	
	/**
	 * Item id from the "id" extra; sth_xq passes it to getsth_Item together with the stored login
	 * id.
	 */
	private String id_2;
	/**
	 * ID number copied from the loaded details (what 3) and sent with the intent that the name
	 * link in initView starts.
	 */
	private String IDnum;
	
	/**
	 * Read from the shared flag in onCreate; when true, initView turns the name field into a link.
	 */
	private boolean isyb;
	
	private ApplicationModel appModel;
	private Intent intent;
	private Context context = this;
	private Button track_gd;
	private Button track_tj;
	private Button track_qx;
	private Button ljbl_cancel_button;
	private Button ljbl_submit_button;
	/**
	 * IsFage and IsCQBL come from intent extras and must be present, because buttonVisible calls
	 * equals on both.
	 */
	private String IsFage;
	private String IsCQBL;
	private EditText message_text;
	private SharedPreferences shared;
	private RadioGroup sth_qsyj_rg;
	private ViewSwitcher viewSwitcher;
	private SthDataHelpor sHelpor;
	private TextView feedback_sper;
	private List<SthEntry> tableList;
	private ArrayList<SthEntry> datelist;
	private ArrayList<SthEntry> fjList;
	private ArrayList<SthEntry> sxList;
	private ProgressDialog progressDialog;
	private sth_table_Adapter adapter;
	private SthListView lv;
	private ScrollView scrollView;
	/**
	 * "-1" means no review opinion has been chosen yet; the radio group sets "0" or "4", and
	 * track_tj refuses to submit while it is still "-1".
	 */
	private String csyjString = "-1";
	/**
	 * Status extra; the what 4 branch compares it with a fixed string to decide whether the
	 * track_gd button can stay.
	 */
	private String todosth;
	private ProgressDialog xh_pDialog;
	/**
	 * Set by buttonVisible; when the process list arrives, it decides whether GetCQDetail (what 9)
	 * or sqyq (what 8) loads the request section.
	 */
	private boolean cqblTag = false;
	private Ysxx ysxx;
	
	/**
	 * Handles the results of the background loading and submitting threads.
	 */
	private Handler handler = new Handler(){
		// Runs on the main thread, so each worker thread hands its result here through msg.obj,
		// and all view updates for that result happen in this method.
		@Override
		public void handleMessage(Message msg) {
			// Attachment list from fj_dowlode; each entry becomes an underlined blue TextView
			// appended to sth_fj, and a null list adds nothing.
			if (msg.what == 0) {
				fjList = (ArrayList<SthEntry>) msg.obj;
				if (fjList != null) {
					for (int i = 0; i < fjList.size(); i++) {
						TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>"+fjList.get(i).getTodoName()+"</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						// Final copy of the index, so the click listener can look up its own entry
						// after the loop has moved on.
						final int k =i;
						tv.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								fj_dialog(fjList.get(k).getTodoName(), fjList.get(k).getTodoContext()).show();
							}
						});
						sth_fj.addView(tv);
					}
				}
			}
			// Process list from gd_lc_hc; the last entry supplies the orgid for the permission
			// check and the RegisterId for the request lookup.
			if (msg.what == 2) {
				datelist = (ArrayList<SthEntry>) msg.obj;
				if (datelist != null && !datelist.isEmpty()) {
					adapter = new sth_table_Adapter(context);
					adapter.setData(datelist);
					lv.setAdapter(adapter);
					cbqx_cx(datelist.get(datelist.size()-1).getOrgid());
					datelist.get(datelist.size()-1).getRegisterId();
					// A fresh Ysxx is set here, so ysxx is not null when a later what 5 message
					// arrives.
					ysxx = new Ysxx();
					if (cqblTag) {
						GetCQDetail(datelist.get(datelist.size()-1).getRegisterId());
					}else {
						sqyq(datelist.get(datelist.size()-1).getRegisterId());
					}
				}
			}
			// Item details from sth_xq; only the first element is read, and a null list leaves the
			// loading view showing.
			if (msg.what == 3) {
				tableList = (ArrayList<SthEntry>) msg.obj;
				if (tableList != null) {
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					String type =tableList.get(0).getIsQiye();
					final String qyid =tableList.get(0).getDw();
					String isqy =tableList.get(0).getIsAretQy();
					// Type "0" swaps the two field titles and hides the address, ID card, home
					// address, receiver and sex rows.
					if ("0".equals(type)) {
						dwtitle.setText("\u53cd \u6620  \u5355 \u4f4d\uff1a");
						xmtitle.setText("\u8054\u7cfb\u4eba\u59d3\u540d\uff1a");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					// When the item is flagged as linked to an enterprise ("1"), the unit name
					// becomes a link that opens ShowQyInfoActivity with the dw value as "id".
					if (StringUtils.notEmpty(isqy) && "1".equals(isqy)) {
						sth_dw.setText(Html.fromHtml("<u>"+tableList.get(0).getOrgid()+"</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								startActivity(new Intent(context, ShowQyInfoActivity.class).putExtra("id", qyid));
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
					sth_jjcd.setText(tableList.get(0).getPorRed());
					// The leader row shows only when islead is not "0" and the leader name is
					// non-empty.
					if (!tableList.get(0).getIslead().equals("0") && tableList.get(0).getLeadName().length()>0) {
						lddbView.setVisibility(View.VISIBLE);
						sth_lddb.setText(tableList.get(0).getLeadName());
					}else {
						lddbView.setVisibility(View.GONE);
					}
					// The ID number is stored for the name link, and the item id then starts the
					// process list and attachment loads in parallel.
					IDnum = tableList.get(0).getIDNumber();
					gd_lc_hc(tableList.get(0).getId());
					fj_dowlode(tableList.get(0).getId());	
					// Goes back from the loading view that initView switched to with showNext,
					// then scrolls to the top.
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				}
			}
			if (msg.what == 4) {
				String reselt = (String) msg.obj;
				if (todosth.equals("\u529e\u7406\u4e2d")) {
					if (reselt == null || reselt.equals("0")) {
						track_gd.setVisibility(View.GONE);
					}else {
						track_gd.setEnabled(true);
					}
				}else {
					track_gd.setVisibility(View.GONE);
                }
			}
			if (msg.what == 5) {
				// Text is built from the date, applying area, day count, approving area and type
				// of the extension record; when ysxx is null, the note is hidden.
				if (ysxx != null) {
					String text="\u5907\u6ce8:"+ysxx.getDate()+","+ysxx.getSqArea()+"\u7533\u8bf7\u529e\u7406\u65f6\u9650\u5ef6\u671f"+ysxx.getTs()+"\u5929,"+ysxx.getSpArea()+ysxx.getType();
					sth_bz.setText(text);
					sth_bz.setVisibility(View.VISIBLE);
				}else {
					sth_bz.setVisibility(View.GONE);
                }
			}
			// Review submit result: "1" and "2" both reach ts_dialog, which returns the page
			// number to the caller, and any other value reaches ts_dialog_sb.
			if (msg.what == 7) {
				String result = (String) msg.obj;
				if (result.equals("1")) {
					ts_dialog("\u63d0\u4ea4\u6210\u529f\uff01");
				}else if (result.equals("2")) {
					ts_dialog("\u63d0\u4ea4\u6210\u529f,\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff01");
				}else {
					ts_dialog_sb("\u63d0\u4ea4\u5931\u8d25\uff01");
				}
			}
			// Reminder submit result, mapped the same way: "1" and "2" reach ts_dialog and
			// anything else reaches ts_dialog_sb.
			if (msg.what == 6) {
				String result = (String) msg.obj;
				if (result.equals("1")) {
					ts_dialog("\u53d1\u9001\u50ac\u529e\u6d88\u606f\u6210\u529f\uff01");
				}else if (result.equals("2")) {
					ts_dialog("\u53d1\u9001\u50ac\u529e\u6d88\u606f\u6210\u529f,\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff01");
				}else {
					ts_dialog_sb("\u53d1\u9001\u50ac\u529e\u6d88\u606f\u5931\u8d25\uff01");
				}
			}
			// Extension request from sqyq; the section becomes visible only for role 4, and a null
			// result hides it.
			if (msg.what == 8) {
				sxList = (ArrayList<SthEntry>) msg.obj;
				if (sxList != null) {
					sth_sqdw.setText(sxList.get(0).getOrgid());
					sth_sqyqz.setText(sxList.get(0).getTodoTime());
					sth_shcsdw.setText(sxList.get(0).getTodoGov());
					sth_sqly.setText(sxList.get(0).getTodoContext());
					sth_qsyj_tv.setText(sxList.get(0).getTodoType());
					yssq_gone.setVisibility(shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) == 4 ? View.VISIBLE : View.GONE);
				}else {
					yssq_gone.setVisibility(View.GONE);
				}
			}
			// Long-term request from GetCQDetail; role 4 again decides visibility, and the request
			// label text is replaced.
			if (msg.what == 9) {
				sxList = (ArrayList<SthEntry>) msg.obj;
				if (sxList != null) {
					yssq_gone.setVisibility(shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) == 4 ? View.VISIBLE : View.GONE);
					yssq.setText("\u957f\u671f\u529e\u7406");
					sth_sqdw.setText(sxList.get(0).getOrgid());
					sth_shcsdw.setText(sxList.get(0).getTodoGov());
					sth_sqyqz.setText(sxList.get(0).getTodoTime());
					// With no opinion recorded yet, the radio group is shown so one can be chosen;
					// otherwise the recorded opinion is shown as text.
					if (StringUtils.empty(sxList.get(0).getTodoType())) {
						sth_qsyj_rg.setVisibility(View.VISIBLE);
						sth_qsyj_tv.setVisibility(View.GONE);
					}else {
						sth_qsyj_tv.setVisibility(View.VISIBLE);
						sth_qsyj_rg.setVisibility(View.GONE);
					}
					sth_qsyj_tv.setText(sxList.get(0).getTodoType());
					sth_sqly.setText(sxList.get(0).getTodoContext());
				}else {
					yssq_gone.setVisibility(View.GONE);
				}
			}
			// Download result from fj_dk: -1 means failure, and any other value opens the file
			// that DownLoadHelper holds.
			if (msg.what == 10) {
				int fjresult =(Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {
					MyIntent.openFile(context, DownLoadHelper.getInstall().getFile());
				} else {
					Toast.makeText(context, "\u9644\u4ef6\u4e0b\u8f7d\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
				}
			}
			// export results
			if (msg.what == 211) {
				// pathname and filename were set by dcSetting before the export thread started, so
				// the dialog shows where the file was written.
				dcDialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "\u5bfc\u51fa\u6210\u529f", "\u6587\u4ef6\u4fdd\u5b58\u5728sd\u5361\u76ee\u5f55\u4e0b\r\n/"+pathname+"/"+filename);
			}
			if (msg.what == 212) {
				dcDialog.dismiss();
				Toast.makeText(context, "\u5bfc\u51fa\u6587\u4ef6\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == 213) {
				dcDialog.dismiss();
				Toast.makeText(context, "\u8be5\u624b\u673a\u6ca1\u6709\u5b89\u88c5SD\u5361\uff0c\u5b89\u88c5SD\u5361\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Extras read here: the item id, the two review flags and, a few lines below, the status
		// string.
		id_2 = intent.getStringExtra("id");
		IsFage = intent.getStringExtra("IsFage");
		IsCQBL = intent.getStringExtra("IsCQBL");
		appModel = (ApplicationModel) this.getApplication();
		appModel.addActivity(this);
		// The application's shared preferences supply the login ids, the role and flags, and are
		// passed to SthDataHelpor.
		shared = appModel.shared;
		sHelpor = new SthDataHelpor(shared);
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		todosth = intent.getStringExtra("todosth");
		// The layout must be set before any findViewById below.
		setContentView(R.layout.sth_item_all_track);
		track_gd = (Button) findViewById(R.id.track_gd);
		button_ly = findViewById(R.id.button_ly);
		track_message_layout = (RelativeLayout) findViewById(R.id.todo_ljbl_lay);
		ljbl_cancel_button = (Button) findViewById(R.id.ljbl_cancel_button);
		// Cancelling the reminder input restores the two buttons and hides the input area that
		// track_gd opened.
		ljbl_cancel_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				track_gd.setVisibility(View.VISIBLE);
				button_ly.setVisibility(View.VISIBLE);
				track_message_layout.setVisibility(View.GONE);
			}
		});
		track_gd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				track_gd.setVisibility(View.GONE);
				button_ly.setVisibility(View.GONE);
				track_message_layout.setVisibility(View.VISIBLE);
				// scroll to the message input at the bottom
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		});
		ljbl_submit_button = (Button) findViewById(R.id.ljbl_submit_button);
		message_text = (EditText) findViewById(R.id.message_text);
		ljbl_submit_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty reminder shows a toast; otherwise the progress dialog from initView is
				// shown, and the handler closes it through ts_dialog or ts_dialog_sb.
				if (StringUtils.empty(message_text.getText().toString())) {
					Toast.makeText(context, "\u8bf7\u586b\u5165\u50ac\u529e\u5185\u5bb9\uff01", Toast.LENGTH_SHORT).show();
				}else {
					progressDialog.show();
					zb_tj();
				}
			}
		});
		yssq = (TextView) findViewById(R.id.yssq);
		yssq_gone = (LinearLayout) findViewById(R.id.yssq_gone);
		sth_sqdw = (TextView) findViewById(R.id.sth_sqdw);
		sth_sqyqz = (TextView) findViewById(R.id.sth_sqyqz);
		sth_shcsdw = (TextView) findViewById(R.id.sth_shzt);
		sth_sqly = (TextView) findViewById(R.id.sth_sqly);
		sth_qsyj_tv = (TextView) findViewById(R.id.sth_qsyj_tv);
		track_tj = (Button) findViewById(R.id.track_tj);
		track_tj.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Needs a choice from the radio group first; SHyqorcq then sends csyjString.
				if (csyjString.equals("-1")) {
					Toast.makeText(context, "\u8bf7\u9009\u62e9\u521d\u5ba1\u610f\u89c1\uff01", Toast.LENGTH_SHORT).show();
				}else {
					progressDialog.show();
					SHyqorcq();
				}
			}
		});
		track_qx = (Button) findViewById(R.id.track_qx);
		track_qx.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		sth_qsyj_rg = (RadioGroup) findViewById(R.id.sth_qsyj_rg);
		sth_qsyj_rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The "tysb" button maps to "0" and "btysb" to "4"; any other id leaves the
				// previous value in place.
				if (checkedId == R.id.tysb) {
					csyjString = "0";
				} else if (checkedId == R.id.btysb) {
					csyjString = "4";
				}
			}
		});
		scrollView = (ScrollView) findViewById(R.id.item_sv);
		// Must come after the lookups above, because initView calls buttonVisible and the role
		// check, which use these views. sth_fj, set next, is only used once the details have
		// returned through the handler after onCreate has finished.
		initView();
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
	}

	
	private void initView() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches to the loading view; the what 3 branch switches back once details arrive.
		viewSwitcher.showNext();
		doSetTitleBar(true,"\u4e8b\u9879\u8be6\u60c5",true);
		doSetTitleBarSettingImage(-1, "\u5bfc\u51fa");
		sth_bz = (TextView) findViewById(R.id.sth_bz);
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
		// In this mode the name opens a details action, using IDnum, which is filled once the
		// details load.
		if (isyb) {
			sth_xm.setTextColor(getResources().getColor(R.color.text_link_bg));
			sth_xm.setOnClickListener(new OnClickListener() {
				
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
		sth_xb = (TextView) findViewById(R.id.sth_xb);
		sth_sfzh = (TextView) findViewById(R.id.sth_sfzh);
		sth_lxdh = (TextView) findViewById(R.id.sth_lxdh);
		// Tapping the phone field offers a call only when it holds text.
		sth_lxdh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = sth_lxdh.getText().toString();
				if (StringUtils.notEmpty(phone)) {
					ShowFlagHelper.doCallPhoneDialogShow(context, phone);
				}
			}
		});
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		sth_fyss = (TextView) findViewById(R.id.sth_fyss);
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		lddbView = findViewById(R.id.sth_lddb_view);
		sth_lddb = (TextView) findViewById(R.id.sth_lddb);
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		sth_scly = (TextView) findViewById(R.id.sth_scly);

		// Not cancelable, so the user waits for the submit result, which closes the dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("\u6570\u636e\u63d0\u4ea4\u4e2d\uff0c\u8bf7\u7b49\u5f85...");
		progressDialog.setCancelable(false);
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		lv.setremoveLoadMoreView();
		lv.setremoveHeadView();
		// Starts the load chain, and buttonVisible then sets cqblTag before any process list can
		// arrive.
		sth_xq();
		buttonVisible(IsFage,IsCQBL);
		// Users without role 4 never see the request section; the handler also checks the role
		// before showing it.
		if (shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) != 4) {
			yssq_gone.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows or hides the review controls depending on the IsFage and IsCQBL flags.
	 */
	private void buttonVisible(String IsFage, String isCqbl) {
		// Cases in order: IsFage "3" shows the review controls and leaves cqblTag false; otherwise
		// IsCQBL "3" shows them and sets cqblTag true; both "-1" hide everything; IsFage "-1" with
		// any other IsCQBL shows only the opinion text and sets cqblTag true. Example: IsFage "2"
		// with IsCQBL "-1" falls to the last branch, showing only the text.
		if (IsFage.equals("3")) {
			sth_qsyj_tv.setVisibility(View.GONE);
			sth_qsyj_rg.setVisibility(View.VISIBLE);
			track_tj.setVisibility(View.VISIBLE);
			track_qx.setVisibility(View.VISIBLE);
			cqblTag = false;
		}else if (isCqbl.equals("3")) {
			sth_qsyj_tv.setVisibility(View.GONE);
			sth_qsyj_rg.setVisibility(View.VISIBLE);
			track_tj.setVisibility(View.VISIBLE);
			track_qx.setVisibility(View.VISIBLE);
			cqblTag = true;
		}else if (IsFage.equals("-1") &&
				isCqbl.equals("-1")) {
			sth_qsyj_tv.setVisibility(View.GONE);
			sth_qsyj_rg.setVisibility(View.GONE);
			track_tj.setVisibility(View.GONE);
			track_qx.setVisibility(View.GONE);
		}else if(IsFage.equals("-1") &&
				!isCqbl.equals("-1")){
			if (IsFage.equals("-1") || !isCqbl.equals("-1")) {
				sth_qsyj_tv.setVisibility(View.VISIBLE);
				sth_qsyj_rg.setVisibility(View.GONE);
				track_tj.setVisibility(View.GONE);
				track_qx.setVisibility(View.GONE);
				cqblTag = true;
			}
		}else {
			sth_qsyj_tv.setVisibility(View.VISIBLE);
			sth_qsyj_rg.setVisibility(View.GONE);
			track_tj.setVisibility(View.GONE);
			track_qx.setVisibility(View.GONE);
        }
		
	}	
	
	 /**
	  * Fetches the extension request for a RegisterId on a worker thread and posts what 8; on
	  * JSONException msg.obj stays null, so the handler hides the section.
	  */
	 private void sqyq(final String RegisterId){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsxyq_Item(RegisterId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			};
		}.start();				 
	 }
	 
	 
	/**
	 * Loads the attachment list for the item id and posts what 0; no exception is caught here.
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
	 * Loads the handling process of the item.
	 */
	private void gd_lc_hc(final String id) {
		// On JSONException msg.obj stays null, and the handler then skips the process list and
		// everything it would have started.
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
	 * Loads the item details.
	 */
	private void sth_xq() {
		// A null result (JSONException) leaves the screen on the loading view, because only the
		// what 3 branch switches back.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsth_Item(id_2,shared.getString(
							ShowFlagHelper.USER_LOGIN_ID, ""),0,0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Checks the reminder permission for the current user and org and posts the result as what 4.
	 */
	private void cbqx_cx(final String orgid) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.quban_qx(shared.getString(
							ShowFlagHelper.USER_LOGIN_ID, ""),orgid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**
	 * Loads the long-term request by RegisterId and login name and posts what 9; a failed parse
	 * gives null, which hides the section.
	 */
	private void GetCQDetail(final String RegisterId) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetCQDetail(RegisterId,shared.getString(
							ShowFlagHelper.USER_LOGIN_NAME, ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}.start();

	}
	
	/**
	 * Writes ysxx directly from the worker thread instead of through msg.obj; on failure ysxx
	 * keeps its earlier value, and what 5 reads that field.
	 */
	private void ysblxx(final String registerid) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					ysxx = sHelpor.spSelectCon(registerid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**
	 * Sends the reminder message.
	 */
	private void zb_tj() {
		// Without a process list there is no LcID to address, so the progress dialog opened by the
		// click is closed and nothing is sent.
		if (datelist == null || datelist.isEmpty()) {
			progressDialog.dismiss();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// Sends the user id, the LcID of the last process entry, the operator id, a fixed
				// title and the typed text; the result string comes back as what 6.
				msg.obj = sHelpor.AddMessage(shared.getString(
						ShowFlagHelper.USER_LOGIN_ID, ""),datelist.get(datelist.size()-1).getLcID(),
						shared.getString(
								ShowFlagHelper.ZZUSER_OPTER_ID, ""), "\u50ac\u529e\u6d88\u606f",message_text.getText().toString());
				msg.what = 6;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Submits the review opinion.
	 */
	private void SHyqorcq() {
		// Same guard as zb_tj: with no process list, the click's progress dialog is closed and
		// nothing is submitted.
		if (datelist == null || datelist.isEmpty()) {
			progressDialog.dismiss();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// Submits the chosen opinion ("0" or "4") for the last process entry with the user
				// id and name; the result comes back as what 7.
				msg.obj = sHelpor.SHyqorcq(shared.getString(
						ShowFlagHelper.USER_LOGIN_ID, ""),datelist.get(datelist.size()-1).getLcID(),csyjString,
						shared.getString(
								ShowFlagHelper.USER_LOGIN_NAME, ""));
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**
	 * Places a list dialog at (x, y+2) with the given width. Its height is 50 per item below five
	 * items, so 3 items give 150, and five or more give 150. Picking positions 0 to 3 writes the
	 * matching fixed text into feedback_sper.
	 */
	private void choiceDialog(int x, int y, String[] items, int typeDia,int width) {
		final ChoiceDialog dialog = new ChoiceDialog(context,
				R.layout.choice_dialog_layout, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window win = dialog.getWindow();
		// place the dialog at the given position
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = y+2;
		params.width = width;
		if (items.length < 5) {
			params.height = items.length * 50;
		} else {
			params.height = 150;
		}
		win.setAttributes(params);
		ListView lv = (ListView) dialog.findViewById(R.id.choice_dialog_list);
		ChoiceAdapter adapter = new ChoiceAdapter(context, items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (position == 0 ) {
					feedback_sper.setText("\u9762\u5bf9\u9762");
				}else if (position == 1) {
					feedback_sper.setText("\u7535\u8bdd");
				}else if (position == 2) {
					feedback_sper.setText("\u4e66\u9762");
				}else if (position == 3) {
					feedback_sper.setText("\u5176\u5b83");
				}
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Makes the given TextView open the shared date dialog when tapped; the dialog writes into
	 * that same view.
	 */
	public static void doTimeSetting(final Context context,
			final TextView textView) {
		Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowFKDateDialog.getInstall().getInstallDateDialogShow(context,
						textView, null);
			}
		});
	}
	
	/**
	 * Shows a cancelable spinner and downloads into the "sthfile" folder on a worker thread; the
	 * int result comes back as what 10, which dismisses xh_pDialog.
	 */
	private void fj_dk(final String name, final String url) {
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		xh_pDialog.setMessage("\u9644\u4ef6\u6b63\u5728\u4e0b\u8f7d\u4e2d...");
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
	 * Builds the dialog asking whether to download the attachment.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		// The dialog only asks for confirmation; the download starts in fj_dk when it is
		// confirmed.
		AlertDialog.Builder mDialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		mDialog.setTitle("\u63d0\u793a");
		mDialog.setMessage("\u662f\u5426\u7acb\u5373\u4e0b\u8f7d\u9644\u4ef6\uff1f" + "\n\n[" + name + "]");
		mDialog.setPositiveButton("\u786e\u5b9a",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						fj_dk(name, url);
					}
				});
		mDialog.setNegativeButton("\u53d6\u6d88",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = mDialog.create();
		return dialog;
	}
	
	/**
	 * Both result dialogs cancel the submit progress dialog first and close the activity when
	 * confirmed; the success one also hands the list page back as Pagecont.
	 */
	private void ts_dialog(final String text) {
		progressDialog.cancel();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("\u6d88\u606f\u63d0\u793a");
		builder.setMessage(text);
		builder.setOkButton("\u786e\u5b9a",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The caller receives Pagecont equal to the incoming currentPage extra, or
						// 1 when that extra is absent.
						setResult(RESULT_OK, intent.putExtra("Pagecont", intent.getIntExtra("currentPage", 1)));
						finish();
						dialog.dismiss();
					}
				});
		
		CustomDialog dialog = builder.create();
		dialog.show();
	}
	
	private void ts_dialog_sb(final String text) {
		// Failure path: the activity closes without setResult, so the caller gets no Pagecont.
		progressDialog.cancel();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("\u6d88\u606f\u63d0\u793a");
		builder.setMessage(text);
		builder.setOkButton("\u786e\u5b9a",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						dialog.dismiss();
					}
				});
		CustomDialog dialog = builder.create();
		dialog.show();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity, and the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * filename and pathname are set in dcSetting on the main thread and read by the what 211
	 * branch to show where the export went.
	 */
	private String filename;
	private ProgressDialog dcDialog;
	private SharedPreferences sp;
	private String pathname;
	/**
	 * Asks for the export path and file name, then starts the export.
	 */
	private void dcSetting(){
		// sp is the same preferences object as shared; "DCPATH" holds the last export folder.
		sp = appModel.shared;
		// last used export path
		final String fn = sp.getString("DCPATH","");
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("\u8bbe\u7f6e\u5bfc\u51fa\u8def\u5f84");
		View view = LayoutInflater.from(context).inflate(R.layout.dialog,null);
		final EditText path = (EditText)view.findViewById(R.id.filepath_name);
		path.setText(fn);
		final EditText name = (EditText)view.findViewById(R.id.file_name);
		// The default name is the current time in milliseconds plus ".xls", so each export
		// suggests a new name.
		filename = String.valueOf(System.currentTimeMillis())+".xls";
		name.setText(filename);
		builder.setContentView(view);
		builder.setOkButton("\u786e\u5b9a",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String pname = path.getText().toString();
				// A non-empty folder is saved under "DCPATH" only when it differs from the stored
				// one. An empty folder clears any stored value and exports to "QGEXCEL".
				if(StringUtils.notEmpty(pname)){
					if(!fn.equals(pname)){
						Editor editor = sp.edit();
						editor.putString("DCPATH", pname);
						editor.commit();
					}
					pathname = pname;
				}else{
					if(StringUtils.notEmpty(fn)){
						Editor editor = sp.edit();
						editor.putString("DCPATH", "");
						editor.commit();
					}
					pathname = "QGEXCEL";
				}
				// The file name is the value in the name field.
				filename = name.getText().toString();
				// Export runs only after OK; cancelling just closes the dialog.
				daochuHtml(pathname,filename);
			}
		});
		builder.setCancelButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Writes the item and its handling process as an HTML file.
	 * @param filepath
	 * @param fileName
	 */
	private void daochuHtml(final String filepath,final String fileName){
		// Not cancelable; the handler dismisses it for each of 211, 212 and 213.
		dcDialog = new ProgressDialog(context);
		dcDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dcDialog.setMessage("\u6b63\u5728\u5bfc\u51fa\u4e2d...");
		dcDialog.setIndeterminate(false);
		dcDialog.setCancelable(false);
		dcDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer sb = new StringBuffer();
				sb.append(HtmlUtil.head());
				SthEntry sth = new SthEntry();
				// The header and acceptance sections are written only when details have loaded,
				// using the first element; with null tableList, only the head and closing markup
				// remain.
				if(tableList!=null){
				  sth = tableList.get(0);
					sb.append(HtmlUtil.top_first("\u91cd\u5e86\u5e02\u8054\u7cfb\u670d\u52a1\u7fa4\u4f17\u5de5\u4f5c\u4e8b\u9879\u529e\u7406\u50ac\u529e\u5355",
							sth.getOrgid(),
							sth.getBegindate(),
							sth.getSysInfoName(),
							sth.getSerialnumber()));
					String ld = null;
					// An islead of "0" leaves the leader empty, matching the leader row rule in
					// the handler.
					if("0".equals(sth.getIslead())){
						ld = null;
					}else{
						ld = sth.getLeadName();
					}
					sb.append(HtmlUtil.shouli(
							sth.getRemark(),
							ld,
							"",
							sth.getPorRed(),
							sth.getAddress(),
							sth.getGroupType(), 
							sth.getGroupsourceName(),
							sth.getPhone(), 
							sth.getIDNumber(), 
							sth.getSex(), 
							sth.getName()));
					
				}
				int size = 0;
				if(datelist!=null){
					size = datelist.size();
				}
				// The process table is added only when datelist holds at least one entry.
				if(size>0){
					sb.append(HtmlUtil.banli(datelist));
				}
				sb.append("</div></div></div></body></html>");
				// The outcome is reported as 211 after writing, 212 on IOException and 213 when no
				// SD card is present.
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
		finish();
	}


	@Override
	public void goSetting(View view) {
		dcSetting();
	}

}
