/*
 * Shows the detail of one pending matter and lets the user transfer it, finish it, request an
 * extension, request long-term handling or record handling progress. Every server call runs on its
 * own thread and posts a Message whose `what` code picks a branch of the single `handler`, which
 * runs on the main thread and updates the views. Loading is chained: `sth_xq` (code 3) fills the
 * detail fields and starts `gd_lc_hc` (code 2) and `fj_dowlode` (code 0). The flow branch records
 * `regid` and `LCID`, then starts the extension, progress, long-term and button-rule queries
 * (codes 4, 8, 9, 11). Submissions report back on codes 5, 6 and 7, and their dialog closes the
 * screen with `Pagecont` put back into the result intent.
 */
package cn.brirador.mwsa.sth.todosth;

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
import android.text.format.Time;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsa.xxzx.ShowQyInfoActivity;
import cn.brirador.mwsadapter.ChoiceAdapter;
import cn.brirador.mwsadapter.sth_cqblqk_Adapter;
import cn.brirador.mwsadapter.sth_table_Adapter;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.DownLoadHelper;
import cn.brirador.mwsutils.HtmlUtil;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.NoSdcardException;
import cn.brirador.mwsutils.ReaplesID;
import cn.brirador.mwsutils.ScrollListviewUtility;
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
 * Fields written by `handler` on the main thread (`tableList`, `datelist`, `regid`, `LCID`) are
 * later read by the worker threads, so each submit depends on the loading chain having finished
 * first.
 */
@SuppressWarnings("deprecation")
public class ToDoListItem extends ShowModelQgptActivity {
	private Context context = this;
	private ProgressDialog dcDialog;
	/**
	 * Page index taken from the "currentPage" extra, defaulting to 1. It is put back as "Pagecont"
	 * on every exit path: back key, `goReturn` and both result dialogs.
	 */
	private int Pagecont;
	private Intent intent;
	private String loginOrgId, loginOrgName;
	private ProgressDialog xh_pDialog;
	private SthDataHelpor sHelpor;
	/**
	 * Matter id from the launching intent. It keys the detail query and both completion submits.
	 */
	private String id_2;
	/**
	 * `tableList` holds the matter detail, and only index 0 is read. `datelist` is the handling
	 * flow, whose last entry is treated as the current step. `sxList` holds the extension or
	 * long-term record, and whichever of codes 4 and 9 arrives last overwrites it. `fjList` holds
	 * the attachments.
	 */
	private List<SthEntry> tableList, datelist, sxList, fjList;
	private sth_table_Adapter adapter;
	private TextView sth_sxlx, sth_scly, sth_dw, sth_sj, sth_slr, sth_xm,
			sth_xb, sth_sfzh, sth_lxdh, sth_lylx, sth_jtzz, sth_lb, sth_fyss,
			sth_jjcd, sth_lddb, sth_sqdw, sth_sqyqz, sth_shzt, sth_sqly, lddb;
	private SthListView lv, clv;
	private LinearLayout sth_fj, yssq_gone, fk_gone, cqbljd_gone;
	private RadioGroup xbdw_gp, jiejuegp;
	private TextView dwtitle, xmtitle;
	private LinearLayout fyrk, sfz, jtzz, slr, xb;
	private ScrollView scrollView;
	private View sfyjj_layout, Matters_disposal_layout,
			handling_layout_all, handling_layout_all_ljbj, todo_sqyq_lay,
			todo_blqk_lay;
	private TextView todo_yqts, todo_sqyqz, yssq;
	private EditText todo_sqdw, sqyq_ly_text, ljbj_opinions_text,
			Administrative_opinions_text, feedback_fkdw, feedback_fkry_et,
			feedback_fkms_et, bljd_blqk, todo_bldw;
	private CheckBox duban_cb, fk_cb;
	/**
	 * Role read from preferences with default 5. Value 2 shows the assisting-unit choice, and
	 * value 3 makes an extension request send isFage "0" instead of "3".
	 */
	private int roleFlag;
	private Button todo_zb, todo_ljbj, todo_sqyq, todo_cqbl, todo_bljd;
	private ViewSwitcher viewSwitcher;
	private Button complaint_submit_button, complaint_cancel_button,
			ljbl_cancel_button, ljbl_submit_button, sqyq_submit_button,
			sqyq_cancel_button, bljd_cancel_button, bljd_submit_button;
	private TextView Administrative_unit_details;
	private EditText todo_blsx;
	/**
	 * `AreaId` stays null until a transfer unit is picked with request code 0, and
	 * `doZbsubmitEvent` refuses to submit while it is null. `TcType` becomes "1" or "2" depending
	 * on the unit level returned.
	 */
	private String AreaId, AreaName, TcType, IDnum, filename, pathname;
	private boolean isyb;
	/**
	 * Both are copied from the last flow entry when code 2 arrives. Every follow-up query and
	 * submit passes them, so they are null before the flow loads.
	 */
	private String regid, LCID;
	private TextView feedback_sper, feedback_fksj_tx, todo_bljd_blxj;
	private ListView sth_xbdw_lv;
	private ShowXBDWListAdapter showXBDWListAdapter;
	private ArrayList<ShowUnitsEntry> lists;
	/**
	 * `IsRdecord` mirrors `duban_cb` as 0 or 1. `isFk` starts at 1, which makes `doBJsubmitEvent`
	 * validate the feedback fields; it is also sent as the feedback flag.
	 */
	private int IsRdecord = 0, isFk = 1;
	/**
	 * `isOK` stays null until a `jiejuegp` option is chosen: "0" for `R.id.b1` and "1" otherwise,
	 * and completion is blocked while it is null. `sxsj_time` and `xbdw_name` hold comma-joined
	 * lists for the assisted transfer.
	 */
	private String isOK = null, sxsj_time = "", xbdw_name = "";
	private LinearLayout xbdw_lay;
	/**
	 * `isZbChoiceXb` follows the assisting-unit radio group. `isxbTAG` becomes true when the
	 * current unit is an assisting handler and is never reset. `CqblTAG` becomes true once the
	 * long-term button is pressed and makes the shared extension form submit through `cqbl_tj`.
	 */
	private boolean isZbChoiceXb, isxbTAG = false, CqblTAG = false;
	private sth_cqblqk_Adapter cAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `initView` must bind every view before `addEvent` runs. The handler cannot run before
		// `onCreate` returns because both share the main thread, so the views bound in `addEvent`
		// are ready when the first results arrive.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sth_item_all_todo);
		initView();
		addEvent();
	}

	private void initView() {
		intent = getIntent();
		id_2 = intent.getStringExtra("id");
		Pagecont = intent.getIntExtra("currentPage", 1);
		this.model = (ApplicationModel) getApplication();
		this.model.addActivity(this);
		loginOrgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		sHelpor = new SthDataHelpor(shared);
		isyb = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		scrollView = (ScrollView) findViewById(R.id.item_sv);
		sth_fj = (LinearLayout) findViewById(R.id.sth_fj);
		sfyjj_layout = findViewById(R.id.sfyjj_layout);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		// Switches to the next child while loading. The code-3 branch of `handler` calls
		// `showPrevious` to switch back, whether the detail loaded or failed.
		viewSwitcher.showNext();
		doSetTitleBar(true, "事项详情", true);
		// The title-bar setting button is labelled for export; `goSetting` opens `dcSetting` from
		// it.
		doSetTitleBarSettingImage(-1, "导出");
		// 变量设置
		isZbChoiceXb = false;
		sth_xbdw_lv = (ListView) findViewById(R.id.sth_xbdw_lv);
		showXBDWListAdapter = new ShowXBDWListAdapter(context);
		xbdw_lay = (LinearLayout) findViewById(R.id.xbdw_lay);
		// 只有值班用户显示协办单位选择
		roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		if (roleFlag == 2) {
			xbdw_lay.setVisibility(View.VISIBLE);
		} else {
			xbdw_lay.setVisibility(View.GONE);
		}
		
		xbdw_gp = (RadioGroup) findViewById(R.id.xbdw_gp);
		// Choosing yes opens a multi-select unit picker with request code 1, and
		// `onActivityResult` fills `sth_xbdw_lv` from its result. Choosing no only clears the flag
		// and leaves any earlier list in place, but `doZbsubmitEvent` also checks the flag.
		xbdw_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.xbdw_gp_yes) {
					isZbChoiceXb = true;
					// 打开单位选择
					Intent intent = new Intent(ToDoListItem.this,
							ShowChoiceUnitsHelporActivity.class);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP,
							true);
					startActivityForResult(intent, 1);
				} else {
					isZbChoiceXb = false;
				}
			}
		});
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
		// When the flag is set, the name becomes a link that sends an implicit intent carrying
		// `IDnum`. `IDnum` is assigned only when the code-3 detail arrives, so a tap before that
		// sends null.
		if (isyb) {
			sth_xm.setTextColor(getResources().getColor(R.color.text_link_bg));
			sth_xm.setOnClickListener(new OnClickListener() {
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
		// Tapping the phone number hands its current text to `TelDialog`.
		sth_lxdh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sth_lxdh != null) {
					TelDialog.tel_dialog(sth_lxdh.getText().toString(), context);
				}

			}
		});
		sth_lylx = (TextView) findViewById(R.id.sth_lylx);
		sth_lb = (TextView) findViewById(R.id.sth_lb);
		sth_jtzz = (TextView) findViewById(R.id.sth_jtzz);
		sth_fyss = (TextView) findViewById(R.id.sth_fyss);
		sth_jjcd = (TextView) findViewById(R.id.sth_jjcd);
		lddb = (TextView) findViewById(R.id.lddb);
		sth_lddb = (TextView) findViewById(R.id.sth_lddb);
		sth_sxlx = (TextView) findViewById(R.id.sth_sxlx);
		sth_scly = (TextView) findViewById(R.id.sth_scly);
		sth_sqdw = (TextView) findViewById(R.id.sth_sqdw);
		sth_sqyqz = (TextView) findViewById(R.id.sth_sqyqz);
		sth_shzt = (TextView) findViewById(R.id.sth_shzt);
		sth_sqly = (TextView) findViewById(R.id.sth_sqly);

		Matters_disposal_layout = findViewById(R.id.todo_clfs_ly);
		handling_layout_all = findViewById(R.id.todo_disposal_layout);
		handling_layout_all_ljbj = findViewById(R.id.todo_ljbl_lay);
		Administrative_unit_details = (TextView) findViewById(R.id.Administrative_unit_details);
		ljbj_opinions_text = (EditText) findViewById(R.id.ljbj_opinions_text);
		Administrative_opinions_text = (EditText) findViewById(R.id.Administrative_opinions_text);
		todo_blsx = (EditText) findViewById(R.id.todo_blsx);
		complaint_submit_button = (Button) findViewById(R.id.complaint_submit_button);
		complaint_submit_button.setOnClickListener(listener);
		complaint_cancel_button = (Button) findViewById(R.id.complaint_cancel_button);
		complaint_cancel_button.setOnClickListener(listener);
		findViewById(R.id.Select_group).setOnClickListener(listener);

		ljbl_submit_button = (Button) findViewById(R.id.ljbl_submit_button);
		ljbl_submit_button.setOnClickListener(listener);

		ljbl_cancel_button = (Button) findViewById(R.id.ljbl_cancel_button);
		ljbl_cancel_button.setOnClickListener(listener);

		todo_zb = (Button) findViewById(R.id.todo_zb);
		todo_zb.setOnClickListener(listener);

		todo_ljbj = (Button) findViewById(R.id.todo_ljbj);
		todo_ljbj.setOnClickListener(listener);
		fk_gone = (LinearLayout) findViewById(R.id.fk_gone);
		feedback_fkdw = (EditText) findViewById(R.id.feedback_fkdw);
		// The feedback unit is prefilled with the logged-in unit name.
		feedback_fkdw.setText(shared.getString(ShowFlagHelper.USER_LOGIN_NAME,
				""));
		feedback_sper = (TextView) findViewById(R.id.feedback_sper);
		feedback_sper.setOnClickListener(listener);
		feedback_fkry_et = (EditText) findViewById(R.id.feedback_fkry);
		feedback_fksj_tx = (TextView) findViewById(R.id.feedback_fksj);
		// Tapping the feedback time opens `ShowFKDateDialog`, which writes the chosen date back
		// into this view.
		doTimeSetting(context, feedback_fksj_tx);
		feedback_fkms_et = (EditText) findViewById(R.id.feedback_fkms);
		duban_cb = (CheckBox) findViewById(R.id.duban_cb);
		// This check defaults to 0 rather than 5, but only role 2 shows the supervise checkbox in
		// either case.
		if (shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) == 2) {
			duban_cb.setVisibility(View.VISIBLE);
		} else {
			duban_cb.setVisibility(View.GONE);
		}

		duban_cb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							IsRdecord = 1;
						} else {
							IsRdecord = 0;
						}

					}
				});
		// The feedback checkbox is hidden and the feedback panel is shown by default. The code-2
		// branch hides the panel again when the user is an assisting unit.
		fk_cb = (CheckBox) findViewById(R.id.fk_cb);
		fk_cb.setVisibility(View.GONE);
		fk_gone.setVisibility(View.VISIBLE);
		
		lv = (SthListView) findViewById(R.id.sth_lc_lv);
		// The flow list and the long-term progress list are filled once, so their load-more footer
		// and header are removed.
		lv.setremoveLoadMoreView();
		lv.setremoveHeadView();
		
		
		clv = (SthListView) findViewById(R.id.sth_cqbl_lc_lv);
		clv.setremoveLoadMoreView();
		clv.setremoveHeadView();
		
		// Starts the loading chain; everything else on the screen is filled from its handler
		// results.
		sth_xq();
		
	}

	/**
	 * Binds the extension, long-term and progress forms.
	 */
	private void addEvent() {
		// 申请延期
		todo_sqyq = (Button) findViewById(R.id.todo_sqyq);
		todo_sqyq.setOnClickListener(listener);
		todo_sqyq_lay = findViewById(R.id.todo_sqyq_lay);
		sqyq_submit_button = (Button) findViewById(R.id.sqyq_submit_button);
		sqyq_cancel_button = (Button) findViewById(R.id.sqyq_cancel_button);
		sqyq_cancel_button.setOnClickListener(listener);
		sqyq_submit_button.setOnClickListener(listener);
		todo_yqts = (TextView) findViewById(R.id.todo_yqts);
		todo_sqdw = (EditText) findViewById(R.id.todo_sqdw);
		// The applying unit defaults to the logged-in unit name.
		todo_sqdw.setText(loginOrgName);
		todo_sqyqz = (TextView) findViewById(R.id.todo_sqyqz);
		sqyq_ly_text = (EditText) findViewById(R.id.sqyq_ly_text);
		yssq_gone = (LinearLayout) findViewById(R.id.yssq_gone);
		jiejuegp = (RadioGroup) findViewById(R.id.jiejuegp);
		jiejuegp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.b1) {
					isOK = "0";
				} else {
					isOK = "1";
				}
			}
			});
		// 进度条
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("数据提交中，请等待...");
		progressDialog.setCancelable(false);
		// 控制延期申请按钮的出现
		if (shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) == 1
				|| shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0) == 2) {
			// 1处理，2值班
			todo_sqyq.setVisibility(View.GONE);
		} else {
			todo_sqyq.setVisibility(View.VISIBLE);
		}
		
		//长期办理
		todo_cqbl = (Button) findViewById(R.id.todo_cqbl);
		// Stays hidden: `buttonVisible` also hides it as its final step.
		todo_cqbl.setVisibility(View.GONE);
		todo_cqbl.setOnClickListener(listener);
		yssq = (TextView) findViewById(R.id.yssq);
		
		
		todo_blqk_lay= findViewById(R.id.todo_bljd_lay);
		cqbljd_gone= (LinearLayout) findViewById(R.id.cqbljd_gone);
		todo_bldw= (EditText) findViewById(R.id.todo_bldw);
		todo_bldw.setText(loginOrgName);
		// Progress is always recorded under the logged-in unit, so the field is read-only.
		todo_bldw.setEnabled(false);
		todo_bljd_blxj= (TextView) findViewById(R.id.todo_bljd_blxj);
		// Tapping the progress time opens the shared date picker.
		doTimeSetting(context, todo_bljd_blxj);
		bljd_blqk= (EditText) findViewById(R.id.bljd_blqk);
		bljd_submit_button= (Button) findViewById(R.id.bljd_submit_button);
		bljd_submit_button.setOnClickListener(listener);
		bljd_cancel_button= (Button) findViewById(R.id.bljd_cancel_button);
		bljd_cancel_button.setOnClickListener(listener);
		
		
		todo_bljd= (Button) findViewById(R.id.todo_bljd);
		todo_bljd.setOnClickListener(listener);
		
	}
	/**
	 * Sets which action buttons appear from the current flow step's two flags. Both "-1" shows
	 * extension, transfer and finish. IsCQBL1 "2" shows only finish and progress. Any other
	 * combination shows transfer and finish. A null argument is not handled before `equals` is
	 * called.
	 */
	private void buttonVisible(String IsFage,String IsCQBL1){
		WALog.e("debug", "IsFage:"+IsFage+"  IsCQBL1:"+IsCQBL1);
		if(IsFage.equals("-1")&&IsCQBL1.equals("-1")){
			todo_cqbl.setVisibility(View.GONE);
			todo_sqyq.setVisibility(View.VISIBLE);
			todo_zb.setVisibility(View.VISIBLE);
			todo_ljbj.setVisibility(View.VISIBLE);
			todo_bljd.setVisibility(View.GONE);
		}else if(IsCQBL1.equals("2")){
			todo_cqbl.setVisibility(View.GONE);
			todo_sqyq.setVisibility(View.GONE);
			todo_zb.setVisibility(View.GONE);
			todo_ljbj.setVisibility(View.VISIBLE);
			todo_bljd.setVisibility(View.VISIBLE);
		}else if(IsFage.equals("2")){
			todo_cqbl.setVisibility(View.GONE);
			todo_sqyq.setVisibility(View.GONE);
			todo_zb.setVisibility(View.VISIBLE);
			todo_ljbj.setVisibility(View.VISIBLE);
			todo_bljd.setVisibility(View.GONE);
		}else if(IsFage.equals("-1")&&IsCQBL1.equals("-1")){
			todo_cqbl.setVisibility(View.GONE);
			todo_sqyq.setVisibility(View.GONE);
			todo_zb.setVisibility(View.VISIBLE);
			todo_ljbj.setVisibility(View.VISIBLE);
			todo_bljd.setVisibility(View.GONE);
		}else {
			todo_cqbl.setVisibility(View.GONE);
			todo_sqyq.setVisibility(View.GONE);
			todo_zb.setVisibility(View.VISIBLE);
			todo_ljbj.setVisibility(View.VISIBLE);
			todo_bljd.setVisibility(View.GONE);
		}
		
		
		// Overrides every branch above, so the long-term button never shows from here.
		todo_cqbl.setVisibility(View.GONE);//隐藏长期办理按钮
	}
	/**
	 * Created in `addEvent`, so it is available to any listener that can fire after `onCreate`.
	 */
	private ProgressDialog progressDialog;
	// -----------------------按钮监听事件
	private OnClickListener listener = new OnClickListener() {

		// Dispatches on the clicked view id. Each "open form" branch hides the button bar
		// (`Matters_disposal_layout`) and shows one panel, and each cancel branch reverses that.
		public void onClick(View v) {
			if (v.getId() == R.id.complaint_submit_button) {
				doZbsubmitEvent();
			} else if (v.getId() == R.id.complaint_cancel_button) {
				Matters_disposal_layout.setVisibility(View.VISIBLE);
				handling_layout_all.setVisibility(View.GONE);
			} else if (v.getId() == R.id.Select_group) {
				Intent intent = new Intent(ToDoListItem.this,
						ShowChoiceUnitsHelporActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP,
						false);
				// Single-select unit picker for the main transfer unit; its result comes back
				// under request code 0.
				startActivityForResult(intent, 0);
			} else if (v.getId() == R.id.ljbl_submit_button) {
				// 办结事项
				doBJsubmitEvent();
			} else if (v.getId() == R.id.ljbl_cancel_button) {
				// 办结取消
				Matters_disposal_layout.setVisibility(View.VISIBLE);
				handling_layout_all_ljbj.setVisibility(View.GONE);
			} else if (v.getId() == R.id.todo_zb) {
				// 转办
				Matters_disposal_layout.setVisibility(View.GONE);
				handling_layout_all.setVisibility(View.VISIBLE);
				// The scroll is posted so it runs after the next layout pass, when the newly shown
				// panel has a height; an immediate `fullScroll` would stop short of it.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else if (v.getId() == R.id.todo_ljbj) {
					// 办结事项
					Matters_disposal_layout.setVisibility(View.GONE);
					handling_layout_all_ljbj.setVisibility(View.VISIBLE);
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
			} else if (v.getId() == R.id.feedback_sper) {
				int[] location = new int[2];
				feedback_sper.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				// The choice list opens at the label's window position and uses the label's width
				// as its own width.
				choiceDialog(location[0], location[1], new String[] { "面对面",
						"电话", "书面", "其它" }, 0, feedback_sper.getWidth());
			} else if (v.getId() == R.id.todo_sqyq) {
				// 申请延期
				todo_sqyq_lay.setVisibility(View.VISIBLE);
				Matters_disposal_layout.setVisibility(View.GONE);
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else if (v.getId() == R.id.sqyq_submit_button) {
				//提交
				doSqyqsubmitEvent();
			} else if (v.getId() == R.id.sqyq_cancel_button) {
				todo_sqyq_lay.setVisibility(View.GONE);
				Matters_disposal_layout.setVisibility(View.VISIBLE);
			}else if (v.getId() == R.id.todo_cqbl) {
				// The flag is never cleared here. After this button is pressed once, the shared
				// form submits as long-term handling even if it is cancelled and reopened through
				// the extension button.
				CqblTAG=true;
				// 长期办理按钮
				todo_sqyq_lay.setVisibility(View.VISIBLE);
				Matters_disposal_layout.setVisibility(View.GONE);
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}else if (v.getId() == R.id.todo_bljd) {
				// 办理进度
				todo_blqk_lay.setVisibility(View.VISIBLE);
				Matters_disposal_layout.setVisibility(View.GONE);
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else if (v.getId() == R.id.bljd_submit_button) {
				//提交办理情况
				if (StringUtils.empty(todo_bljd_blxj.getText().toString()) || todo_bljd_blxj.getText().toString().equals("请选择时间")) {
					Toast.makeText(context, "请选择办理时间！", Toast.LENGTH_SHORT).show();
				}else if (StringUtils.empty(bljd_blqk.getText().toString())) {
					Toast.makeText(context, "办理情况不能为空！", Toast.LENGTH_SHORT).show();
				}else{
					// The progress dialog is shown before the thread starts, and the code-5 branch
					// cancels it through `ts_dialog`.
					progressDialog.show();
					blqk_tj();
				}
			} else if (v.getId() == R.id.bljd_cancel_button) {
				todo_blqk_lay.setVisibility(View.GONE);
				Matters_disposal_layout.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Created in a field initializer on the main thread, so every branch runs there and can touch
	 * the views. Workers only pass the result in `msg.obj`.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Builds one underlined blue text view per attachment. `index` is captured per
				// item, so each click opens the download prompt for its own entry, using
				// `getTodoContext` as the URL.
				fjList = (List<SthEntry>) msg.obj;
				if (fjList != null) {
					for (int i = 0; i < fjList.size(); i++) {
						TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>"
								+ fjList.get(i).getTodoName() + "</u>"));
						tv.setTag(fjList.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						final int index = i;
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								fj_dialog(fjList.get(index).getTodoName(),
										fjList.get(index).getTodoContext())
										.show();
							}
						});
						sth_fj.addView(tv);
					}
				}
			} else if (msg.what == 2) {
				// Treats the last flow entry as the current step. Its ids feed the four queries
				// started below; these run in parallel, so their results can arrive in any order.
				datelist = (List<SthEntry>) msg.obj;
				if (datelist != null) {
					regid = datelist.get(datelist.size() - 1).getRegisterId();
					LCID = datelist.get(datelist.size() - 1).getLcID();
					adapter = new sth_table_Adapter(context);
					lv.setAdapter(adapter);
					adapter.setData(datelist);
					// The extension date picker receives the flow list and the days view so it can
					// work out the extension days.
					todo_doTimeSetting(context, todo_sqyqz, todo_yqts,
							datelist);
					sqyq();
					GetHandleByRegisterid();
					GetCQDetail();
					buttonVisible(datelist.get(datelist.size() - 1).getIsFage(),datelist.get(datelist.size() - 1).getIsCQBL1());
					// 控制首次延期
					codeSQyq();

					// 如果事项的处理单位是当前用户，就不显示反馈栏
					for (int i = 0; i < datelist.size(); i++) {
						if (loginOrgId.equals(datelist.get(i).getOrgid())) {
							if ("1".equals(StringUtils.null2Empty(datelist
									.get(i).getIsXbatre()))) {
								if (datelist.get(i).getIsMxvoer().equals("0")) {
									// 处理单位是当前用户，单位转办、意见办理去掉
									if (datelist.get(i).getTodoGov()
											.equals(loginOrgName)) {
										duban_cb.setVisibility(View.GONE);
										sfyjj_layout.setVisibility(View.GONE);
										jiejuegp.setVisibility(View.GONE);
										fk_cb.setVisibility(View.GONE);
										todo_zb.setVisibility(View.GONE);
										todo_ljbj.setText("办理");
										todo_cqbl.setVisibility(View.GONE);
										isxbTAG = true;
									}
								} else {
									todo_zb.setVisibility(View.GONE);
									todo_cqbl.setVisibility(View.GONE);
									todo_ljbj.setText("办结");
								}
							}
						}
					}
				}
				// `isxbTAG` is never reset, so once assisting mode is set the feedback panel stays
				// hidden.
				if(isxbTAG){
					//协办不需要反馈
					fk_gone.setVisibility(View.GONE);
				}else{
					fk_gone.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 3) {
				tableList = (List<SthEntry>) msg.obj;
				// All fields come from the first entry. On a null list the loading view is still
				// switched back, and a failure toast is shown.
				if (tableList != null) {
					sth_sxlx.setText(tableList.get(0).getGroupStateName());
					sth_scly.setText(tableList.get(0).getName1());
					final String type = tableList.get(0).getIsQiye();
					final String qyid = tableList.get(0).getDw();
					String isqy = tableList.get(0).getIsAretQy();
					// IsQiye "0" relabels the unit and name rows and hides the personal rows
					// (address, ID number, receiver, sex, reporting person).
					if ("0".equals(type)) {
						dwtitle.setText("反 映  单 位：");
						xmtitle.setText("联系人姓名：");
						fyrk.setVisibility(View.GONE);
						sfz.setVisibility(View.GONE);
						jtzz.setVisibility(View.GONE);
						slr.setVisibility(View.GONE);
						xb.setVisibility(View.GONE);
					}
					// For a company, the unit shows `getOrgid` as a link but opens
					// `ShowQyInfoActivity` with `getDw` as the id.
					if (StringUtils.notEmpty(isqy)
							&& "1".equals(isqy)) { // 是否是企业
						sth_dw.setText(Html.fromHtml("<u>"
								+ tableList.get(0).getOrgid() + "</u>"));
						sth_dw.setTextColor(Color.BLUE);
						sth_dw.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(context,
										ShowQyInfoActivity.class).putExtra(
										"id", qyid)); // 企业ID
							}
						});
					} else {
						sth_dw.setText(tableList.get(0).getOrgid());
					}
					sth_sj.setText(tableList.get(0).getBegindate());
					sth_slr.setText(tableList.get(0).getSysInfoName());
					sth_xm.setText(tableList.get(0).getName());
					sth_xb.setText(tableList.get(0).getSex());
					// The ID number is passed through `ReaplesID.ReaplesSFZID` before display,
					// while `IDnum` below keeps the raw value.
					sth_sfzh.setText(ReaplesID.ReaplesSFZID(tableList.get(0)
							.getIDNumber()));
					sth_lxdh.setText(tableList.get(0).getPhone());
					sth_lylx.setText(tableList.get(0).getGroupsourceName());
					sth_lb.setText(tableList.get(0).getGroupType());
					sth_jtzz.setText(tableList.get(0).getAddress());
					sth_fyss.setText(tableList.get(0).getRemark());
					sth_jjcd.setText(tableList.get(0).getPorRed());
					// The lead row appears only when Islead is not "0" and a lead name is present.
					if (!tableList.get(0).getIslead().equals("0")
							&& tableList.get(0).getLeadName().length() > 0) {
						lddb.setVisibility(View.VISIBLE);
						sth_lddb.setVisibility(View.VISIBLE);
						sth_lddb.setText(tableList.get(0).getLeadName());
					} else {
						lddb.setVisibility(View.GONE);
						sth_lddb.setVisibility(View.GONE);
					}
					IDnum = tableList.get(0).getIDNumber();
					// Both loads read `tableList.get(0)` on worker threads, so they must start
					// only after `tableList` has been assigned above.
					gd_lc_hc();
					fj_dowlode();
					viewSwitcher.showPrevious();
					scrollView.smoothScrollTo(0, 0);
				} else {
					viewSwitcher.showPrevious();
					ShowToast("数据加载失败！");
				}
			} else if (msg.what == 4) {
				// Code 9 writes the same views as this branch. An empty result from either code
				// hides the whole extension block, even if the other code filled it.
				sxList = (List<SthEntry>) msg.obj;
				int len = sxList == null ? 0 : sxList.size();
				if (len > 0) {
					WALog.e("debug", "申请延期");
					yssq.setText("申请延期");
					sth_sqdw.setText(sxList.get(0).getOrgid());
					sth_sqyqz.setText(sxList.get(0).getTodoTime());
					sth_shzt.setText(sxList.get(0).getTodoType());
					sth_sqly.setText(sxList.get(0).getTodoContext());
					todo_sqyq.setVisibility(View.GONE);
				} else {
					yssq_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 5) {
				// "1" is success. A null result from a caught `JSONException` falls to the failure
				// dialog, because "1".equals(null) is false.
				String result = (String) msg.obj;
				if ("1".equals(result)) {
					ts_dialog("提交成功！");
				} else {
					ts_dialog_sb("提交失败！");
				}
			} else if (msg.what == 6) {
				// "2" means the submit succeeded but the SMS did not go out. The transfer button,
				// disabled at submit, is re-enabled here.
				String result = (String) msg.obj;
				if (result.equals("1")) {
					ts_dialog("提交成功！");
				} else if (result.equals("2")) {
					ts_dialog("提交成功，短信发送失败！");
				} else {
					ts_dialog("提交失败！");
				}
				complaint_submit_button.setEnabled(true);
			} else if (msg.what == 7) {
				String result = (String) msg.obj;
				if (result.equals("1")) {
					ts_dialog("提交成功！");
				} else if (result.equals("2")) {
					ts_dialog("提交成功，短信发送失败！");
				}else if (result.equals("-1")) {
					ts_dialog("办结失败，还有其它协办单位未处理此事项！");
				} else {
					ts_dialog("提交失败！");
				}
			} else if (msg.what == 8) {
				List<SthEntry> handleList = (ArrayList<SthEntry>) msg.obj;
				int size = handleList == null ? 0 : handleList.size();
				// The long-term progress block is shown only when at least one record exists.
				if (size > 0) {
					cqbljd_gone.setVisibility(View.VISIBLE);
					cAdapter = new sth_cqblqk_Adapter(context);
					clv.setAdapter(cAdapter);
					cAdapter.setData(handleList);
				}else{
					cqbljd_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 9) {
				sxList = (List<SthEntry>) msg.obj;
				int len = sxList == null ? 0 : sxList.size();
				if (len > 0) {
					yssq.setText("长期办理");
					sth_sqdw.setText(sxList.get(0).getOrgid());
					sth_sqyqz.setText(sxList.get(0).getTodoTime());
					sth_shzt.setText(sxList.get(0).getTodoType());
					sth_sqly.setText(sxList.get(0).getTodoContext());
				} else {
					yssq_gone.setVisibility(View.GONE);
				}
			} else if (msg.what == 10) {
				// 附件下载结果
				int fjresult = (Integer) msg.obj;
				xh_pDialog.dismiss();
				if (fjresult != -1) {
					MyIntent.openFile(context, DownLoadHelper.getInstall()
							.getFile());
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 11) {
				String result = (String) msg.obj;
				if (result != null) {
					WALog.e("debug", "申请延期+长期办理" + result);
					// "0" hides both the extension and long-term buttons, overriding what
					// `buttonVisible` set.
					if (result.equals("0")) {
						todo_cqbl.setVisibility(View.GONE);
						todo_sqyq.setVisibility(View.GONE);
					}
				}
			}/*-------------------------html导出--------------------------------------*/	
			else if(msg.what==211){
				dcDialog.dismiss();
				// `pathname` and `filename` were set by `dcSetting` before the export started, so
				// the dialog shows the saved location.
				ShowFlagHelper.doColsedDialog(context, "导出成功", "文件保存在sd卡目录下\r\n/"+pathname+"/"+filename);
			}
			else if(msg.what==212){
				dcDialog.dismiss();
				ShowToast("导出文件失败！");
			}
			else if(msg.what==213){
				dcDialog.dismiss();
				ShowToast("该手机没有安装SD卡，安装SD卡重试！");
				
			}else if (msg.what == -100) {
				// 勾选反馈并显示反馈栏
				fk_cb.setChecked(true);
				Matters_disposal_layout.setVisibility(View.GONE);
				isFk = 1 ;
				fk_gone.setVisibility(View.VISIBLE);
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}else if (msg.what == -101) {
				// Submits completion without the feedback checks, but still requires a result text
				// and a resolved choice.
				if (ljbj_opinions_text.getText().toString().length() <= 0) {
					ShowToast("办理结果不能为空！");
				} else if(isOK==null) {
					ShowToast("请勾选反映事项是否已得到解决！");
				}else{
					progressDialog.show();
					ljbj_tj();
				}
			}  
		}

	};

	/**
	 * Fetches the attachment list for the matter; the result arrives as code 0.
	 */
	private void fj_dowlode() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.dowlod_fj(tableList.get(0).getId());
				msg.what = 0;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/*
	 * 申请延期提交
	 */
	private void xq_tj(final String isFage) {
		// Sends the extension request with the days text, the requested date, the reason and
		// `isFage`; the result arrives as code 5.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.sqyq(regid, todo_yqts.getText()
							.toString(), todo_sqyqz.getText().toString(),
							sqyq_ly_text.getText().toString(), isFage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/*
	 * 长期办理
	 */
	private void cqbl_tj() {
		// Uses the same form fields as the extension request, plus the logged-in unit id, and also
		// reports as code 5.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.AddCQBL(loginOrgId, todo_yqts.getText()
							.toString(), todo_sqyqz.getText().toString(),
							sqyq_ly_text.getText().toString(),regid); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			};
		}.start();
	}
	/*
	 * 办理进度提交
	 */
	private void blqk_tj() {
		// Sends the progress time and description for the current registration; the result arrives
		// as code 5.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.AddHandle(loginOrgId, regid, todo_bljd_blxj.getText().toString(),
							bljd_blqk.getText().toString()); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 5;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/*
	 * 转办事项提交
	 */
	private void zb_tj() {
		// Plain transfer: sends the current step ids, the unit level and id, the opinion and the
		// time limit; the result arrives as code 6.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.Conmit_zb(LCID, regid, TcType, AreaId,
						Administrative_opinions_text.getText().toString(),
						todo_blsx.getText().toString());
				msg.what = 6;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/*
	 * 转办事项提交 协办
	 */
	private void zb_tj_xb() {
		// Assisted transfer: adds the comma-joined assisting unit ids and their time limits, in
		// the same order, as built in `doZbsubmitEvent`.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.Conmit_zb_xb(LCID, regid, TcType, AreaId,
						Administrative_opinions_text.getText().toString(),
						todo_blsx.getText().toString(), xbdw_name, sxsj_time);
				msg.what = 6;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/*
	 * 办结了结事项提交
	 */
	private void ljbj_tj() {
		// Full completion, using `tableList.get(0)` for the reporter phone; the result arrives as
		// code 7, like the assisting-unit variant.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.Conmit_ljbj(
						id_2,
						ljbj_opinions_text.getText().toString(),
						IsRdecord, // 0-不进行督办，1-督办
						isFk, // 是否反馈 1反馈，非1不反馈
						feedback_sper.getText().toString(), // 反馈方式
						feedback_fkry_et.getText().toString(), // 反馈人
						feedback_fksj_tx.getText().toString(), // 反馈时间
						feedback_fkms_et.getText().toString(), loginOrgId,
						tableList.get(0).getPhone(),isOK);
				msg.what = 7;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/*
	 * 办结了结事项提交 协办
	 */
	private void ljbj_tj_xb() {
		// Assisting-unit completion sends only the matter id and the result text.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = sHelpor.UpdateGroupRecod(id_2,ljbj_opinions_text.getText().toString());
				msg.what = 7;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * 处理办理流程与回传
	 */
	private void gd_lc_hc() {
		// Loads the handling flow for the matter; the code-2 branch continues the loading chain
		// from it.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getSXFCLC(tableList.get(0).getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 2;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * First call of the loading chain. Both zeros are passed unchanged to `getsth_Item`.
	 */
	private void sth_xq() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsth_Item(id_2, loginOrgId, 0, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 3;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Needs `regid`, so it is started only from the code-2 branch.
	 */
	private void sqyq() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.getsxyq_Item(regid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 4;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * Looks up the long-term record for this registration and the logged-in unit name; the result
	 * arrives as code 9.
	 */
	private void GetCQDetail(){
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetCQDetail(regid,loginOrgName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 9;
				handler.sendMessage(msg);
			};
		}.start();
	}
	/**
	 * Loads the progress records shown in the long-term list; the result arrives as code 8.
	 */
	private void GetHandleByRegisterid() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = sHelpor.GetHandleByRegisterid(regid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 8;
				handler.sendMessage(msg);
			};
		}.start();
	}
	/**
	 * Asks the server whether extension and long-term should stay available; the result arrives as
	 * code 11.
	 */
	private void codeSQyq() {
		new Thread(){
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=sHelpor.codeSQyq(loginOrgId,regid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what=11;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**************************** 结果回调 ***************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than `RESULT_OK`, such as a cancelled picker, change nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			AreaId = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID);
			AreaName = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME);
			Administrative_unit_details.setText(AreaName);
			// Picking a main unit hides the assisting list. `doZbsubmitEvent` requires that list
			// to be visible, so the submit then takes the plain transfer path even if assisting
			// units were chosen earlier.
			sth_xbdw_lv.setVisibility(View.GONE);// 如果时重新转办，移除协办的界面内容UI
			// A level flag of true locks the time limit at 7 and greys it out; otherwise 7 is only
			// an editable default.
			if (data.getBooleanExtra(
					ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, false)) {
				TcType = "1";
				todo_blsx.setText("7");
				todo_blsx.setTextColor(Color.parseColor("#9f9f9f"));
				todo_blsx.setEnabled(false);
				
				sth_xbdw_lv.setVisibility(View.GONE);// 如果时重新转办，移除协办的界面内容UI
			} else {
				TcType = "2";
				todo_blsx.setText("7");
				todo_blsx.setEnabled(true);
				todo_blsx.setTextColor(Color.BLACK);
			}
		}else if(requestCode == 1 && resultCode == RESULT_OK){
			// Replaces the shown assisting units with the picker's selection.
			lists = (ArrayList<ShowUnitsEntry>) data.getSerializableExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ARRAY);
			// 显示在界面ListView中
			sth_xbdw_lv.setVisibility(View.VISIBLE); 
			showXBDWListAdapter.setList(lists);
			sth_xbdw_lv.setAdapter(showXBDWListAdapter);
			// 防止scrollview作用下listview高度不显示
			ScrollListviewUtility.setListViewHeightBasedOnChildren(sth_xbdw_lv);
		}
	}

	private void choiceDialog(int x, int y, final String[] items,
			final int typeDia, int width) {
		// Places the list just below the tapped label. It is 60 px per item for up to five items
		// and 300 px otherwise; the four feedback modes give 4 × 60 = 240 px.
		final ChoiceDialog dialog = new ChoiceDialog(context,
				R.layout.choice_dialog_layout, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = y + 2;
		params.width = width;
		if (items.length <= 5) {
			params.height = items.length * 60;
		} else {
			params.height = 300;
		}
		win.setAttributes(params);
		ListView lv = (ListView) dialog.findViewById(R.id.choice_dialog_list);
		ChoiceAdapter adapter = new ChoiceAdapter(context, items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Positions map to the same four strings passed as `items`; any other position
				// only closes the dialog.
				if (position == 0) {
					feedback_sper.setText("面对面");
				} else if (position == 1) {
					feedback_sper.setText("电话");
				} else if (position == 2) {
					feedback_sper.setText("书面");
				} else if (position == 3) {
					feedback_sper.setText("其它");
				}
				dialog.dismiss();
			}
		});
	}

	// 时间控件
	@SuppressWarnings("deprecation")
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
	@SuppressWarnings("deprecation")
	public static void todo_doTimeSetting(final Context context,
			final TextView textView,final TextView textView2,final List<SthEntry> datelist) {
		Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowFKDateDialog.getInstall().todo_getInstallDateDialogShow(context,
						textView,new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINESE).format(Calendar.getInstance().getTime()),textView2,datelist);
			}
		});
	}
	@SuppressWarnings("deprecation")
	public static void bljd_doTimeSetting(final Context context,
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

	private void fj_dk(String file_name, String file_url) {
		// A new cancelable spinner is made for each download, and the code-10 branch dismisses the
		// most recent one.
		xh_pDialog = new ProgressDialog(context);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		xh_pDialog.setMessage("附件正在下载中...");
		xh_pDialog.setIndeterminate(false);// 设置进度条是否为不明确
		xh_pDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		xh_pDialog.show();
		final String path_file_name = file_name;
		final String p_file_url = file_url;
		new Thread() {
			public void run() {
				Message msg = new Message();
				// "sthfile" is passed unchanged as the first argument of `downLoadFile`; the
				// result code becomes `msg.obj` for code 10.
				msg.obj = DownLoadHelper.getInstall().downLoadFile("sthfile",
						path_file_name, p_file_url);
				msg.what = 10;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Returns an unshown prompt naming the attachment; only the positive button starts `fj_dk`.
	 */
	private Dialog fj_dialog(final String name, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);// 一个警告对话框的Builder
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + name + "]");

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

	private void ts_dialog(String str) {
		// Ends the shared progress dialog. On OK the screen returns `RESULT_OK` with `Pagecont`
		// and finishes, whatever message was shown.
		progressDialog.cancel();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("消息提示");
		builder.setMessage(str);
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				intent.putExtra("Pagecont", Pagecont);
				setResult(RESULT_OK, intent);
				finish();
				dialog.dismiss();
			}
		});
		CustomDialog dialog = builder.create();
		dialog.show();
	}

	private void ts_dialog_sb(String str) {
		// Behaves exactly like `ts_dialog`, so a failed submit also closes the screen.
		progressDialog.cancel();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("消息提示");
		builder.setMessage(str);
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				intent.putExtra("Pagecont", Pagecont);
				setResult(RESULT_OK, intent);
				finish();
				dialog.dismiss();
			}
		});
		CustomDialog dialog = builder.create();
		dialog.show();
	}

	// 捕获返回键按下的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result before finishing so the caller gets `Pagecont` back on the back key as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent.putExtra("Pagecont", Pagecont);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 导出路径设置
	 */
	private void dcSetting() {
		// The last export folder is stored under "DCPATH". The default file name is the current
		// millisecond count plus ".xls".
		final String fn=shared.getString("DCPATH", "");
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("设置导出路径");
		View view=LayoutInflater.from(context).inflate(R.layout.dialog, null);
		final EditText path=(EditText) view.findViewById(R.id.filepath_name);
		path.setText(fn);
		final EditText name=(EditText) view.findViewById(R.id.file_name);
		filename=System.currentTimeMillis()+".xls";
		name.setText(filename);
		builder.setContentView(view);

		builder.setOkButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				filename=name.getText().toString();
				String pname=path.getText().toString();
				// A non-empty folder is saved only if it changed. An empty folder clears the
				// stored value and falls back to "QGEXCEL".
				if(StringUtils.notEmpty(pname)){
					if(!fn.equals(pname)){
						SharedPreferences.Editor editor=shared.edit();
						editor.putString("DCPATH", pname);
						editor.commit();
					}
					pathname=pname;
				}else{
					if(StringUtils.notEmpty(fn)){
						SharedPreferences.Editor editor=shared.edit();
						editor.putString("DCPATH", "");
						editor.commit();
					}
					pathname="QGEXCEL";
				}
				daochuHtml(pathname,filename);
			}
		});
		builder.setCancelButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		CustomDialog dialog=builder.create();
		dialog.show();
	}
	/**
	 * 导出HTML内容
	 * 
	 */
	private void daochuHtml(final String filepath,final String fileName){
		// The spinner cannot be cancelled; one of codes 211–213 always dismisses it.
		dcDialog = new ProgressDialog(context);
		dcDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
		dcDialog.setMessage("正在导出中...");
		dcDialog.setIndeterminate(false);//设置进度条是否为不明确
		dcDialog.setCancelable(false);//设置进度条是否可以按退回键取消
		dcDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer sb=new StringBuffer();
				Time now=new Time();
				now.setToNow();
				sb.append(HtmlUtil.head());
				// The title block takes the unit and day from the last flow entry and uses the
				// current year. Without a flow both stay empty and the flow table is left out.
				int size = datelist==null?0:datelist.size();
				String dw="",day="";
				if(size>0){
					dw=datelist.get(size-1).getDw();
					day=datelist.get(size-1).getSx();
					sb.append(HtmlUtil.top_secound("重庆市联系服务群众工作请示用笺", dw , (now.year),day));
					sb.append(HtmlUtil.blzs(datelist));
					
				}else{
					sb.append(HtmlUtil.top_secound("重庆市联系服务群众工作请示用笺", dw , (now.year),day));
					
				}
				SthEntry en=new SthEntry();
				// The reporter section is added only after the detail has loaded, and it uses the
				// unit from the flow rather than from the detail.
				if(tableList!=null){
					en=tableList.get(0);
					sb.append(HtmlUtil.fanying(en.getName(), en.getSex(), en.getIDNumber(), dw ,en.getGroupType(),en.getPhone(),en.getRemark()));
				}
				
				sb.append("</div></div></div></body></html>");
				try {
					// The HTML text is written under the chosen folder and name. An IO error maps
					// to 212 and a missing SD card to 213.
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
		// Same exit path as the back key, returning `Pagecont`.
		intent.putExtra("Pagecont", Pagecont);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void goSetting(View v) {
		// The title-bar setting button opens the export dialog.
		dcSetting();
	}
	//点击转办的提交按钮操作
	private void doZbsubmitEvent(){
		// Checks run in order, unit, opinion and time limit, and only the first failure is
		// reported.
		if (AreaId == null) {
			ShowToast("请选择转办单位！");
		} else if (StringUtils.empty(Administrative_opinions_text.getText()
				.toString())) {
			ShowToast("转办意见不能为空！");
		} else if (StringUtils.empty(todo_blsx.getText().toString())) {
			ShowToast("办理时限不能为空！");
		} else {
			// Assisting units that were picked, are still chosen and still shown make this the
			// assisted transfer.
			if (lists != null && isZbChoiceXb
					&& sth_xbdw_lv.getVisibility() == View.VISIBLE) {
				//能过点击了转办单位的ListView 而引发的ListView显示的“时限”
				String xbdw = "";
				// `xbdw_name` is rebuilt each pass without the trailing comma, so ids "a" and "b"
				// end as "a,b".
				for (int i = 0; i < lists.size(); i++) {
					xbdw += lists.get(i).getUnitsID() + ",";
					xbdw_name = xbdw.substring(0, xbdw.lastIndexOf(","));
				}
				//-------------判断协办单位是否为空-------------//
				if (isZbChoiceXb && StringUtils.empty(xbdw)) {
					ShowToast("未选择协办具体的协办单位！请改变需要协办的选择！");
					return;
				}

				String blsxText = "";
				boolean blsxTAG = false, blsxNULL = false;
				// Reads each row's time-limit field in list order. A limit of 10 against a main
				// limit of 7 sets `blsxTAG`; an empty field sets `blsxNULL`, which is reported
				// first.
				for (int i = 0; i < sth_xbdw_lv.getChildCount(); i++) {
					LinearLayout layout = (LinearLayout) sth_xbdw_lv
							.getChildAt(i);
					EditText et = (EditText) layout
							.findViewById(R.id.xbdw_blsx_et);
					blsxText += et.getText().toString() + ",";
					sxsj_time = blsxText.substring(0, blsxText.lastIndexOf(","));
					if (et.getText().toString().length() <= 0) {
						blsxNULL = true;
					} else if (Integer.valueOf(et.getText().toString()) > Integer
							.valueOf(todo_blsx.getText().toString())) {
						blsxTAG = true;
					}
				}
				// 判断协办单位的办理时限
				if (blsxNULL) {
					ShowToast("协办的办理时限不能为空！");
					return;
				} else if (blsxTAG) {
					ShowToast("协办的办理时限不能大于主办的！");
					return;
				}
				// The submit button is disabled until code 6 re-enables it, which blocks a second
				// submit while one is running.
				complaint_submit_button.setEnabled(false);
				progressDialog.show();
				zb_tj_xb();

			} else {
				// 转办提交
				complaint_submit_button.setEnabled(false);
				progressDialog.show();
				zb_tj();
			}
		}
	}
	//处理订办结的函数
	private void doBJsubmitEvent(){
		// An assisting unit only needs a result text and submits through `ljbj_tj_xb`.
		if(isxbTAG){
			if (StringUtils.empty(ljbj_opinions_text.getText().toString())) {
				ShowToast("办理结果不能为空！");
			} else {
				ljbl_submit_button.setEnabled(false);
				progressDialog.show();
				ljbj_tj_xb();
			}
		}else{
			// 办结提交
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String str = formatter.format(curDate);
			if (isFk == 1) {
				// 反馈选中
				if (StringUtils.empty(feedback_fksj_tx.getText().toString())) {
					ShowToast("请选择反馈时间！");
				} else if (formatDate.DateCompare(feedback_fksj_tx.getText()
						.toString(), str)) {
					ShowToast("反馈时间不能小于当前时间！");
				} else if (feedback_sper.getText().toString()
						.equals("请选择")) {
					ShowToast("请选择反馈方式！");
				} else if (StringUtils.empty(feedback_fkry_et.getText()
						.toString())) {
					ShowToast("请输入反馈人！");
				} else if (StringUtils.empty(feedback_fkms_et.getText()
						.toString())) {
					ShowToast("请输入反馈描述！");
				} else if (StringUtils.empty(ljbj_opinions_text.getText()
						.toString())) {
					ShowToast("办理结果不能为空！");
				}else if(isOK==null){
					ShowToast("请勾选反映事项是否已得到解决！");
				}  else {
					ljbl_submit_button.setEnabled(false);
					progressDialog.show();
					ljbj_tj();
				}
			} else {
				// 反馈不选中，办结
				ShowFlagHelper.doTSDialog(context, "提示",
						"是否已向反映人反馈了办理结果？", handler);
			}
		}
	}
	//点击了个申请延期提交按钮
	private void doSqyqsubmitEvent(){
		String yqts = todo_yqts.getText().toString();
		if (StringUtils.empty(todo_sqyqz.getText().toString())) {
			ShowToast("请输入申请时限！");
		} else if (StringUtils.empty(sqyq_ly_text.getText().toString())) {
			ShowToast("请输入申请理由！");
		} else if (yqts.substring(0, 1).equals("-")) {
			ShowToast("申请延期天数小于了办理时限天数！");
		} else {
			String isFage = "";
			// Role 3 sends isFage "0" and every other role sends "3". Only the extension path uses
			// it.
			if (roleFlag == 3) {
				isFage = "0";
			} else {
				isFage = "3";
			}
			progressDialog.show();
			if(CqblTAG){
				cqbl_tj();
			}else{
				xq_tj(isFage);
			}
			
		}
	}
}
