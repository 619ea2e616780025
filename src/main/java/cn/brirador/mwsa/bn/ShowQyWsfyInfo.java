/*
 * Shows one item's details, fetched by the id from the launching intent, and lets the user either
 * complete it (办结) or transfer it (转办). Each web call runs on a new background thread that writes
 * its result into a field and then posts a numeric code to `handler`. The handler fills the views
 * on the main thread and chains the next loads: details arrive first, then the process list, the
 * feedback (only when state is "1") and the attachments. The completion and transfer panels are
 * each validated, then submitted on a worker thread, and cases 3 and 4 read the result string. The
 * `isload` flag and the selection fields are shared between the click listener, the worker threads
 * and the handler.
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.HttpDownloader;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.TelDialog;
import cn.brirador.mwsview.ChoiceTypeDialog;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 事项详情：查看事项信息、流程、反馈及附件，并可办结或转办
 */
public class ShowQyWsfyInfo extends ShowModelQgptActivity {

	/**
	 * Points at the activity itself and is used as the Context for dialogs, toasts, intents and
	 * the adapter.
	 */
	private Context context = this;

	private ProgressDialog dialog;

	/**
	 * Overwritten in onCreate from the intent extra "id", so it is null if that extra is absent;
	 * every web call here passes it.
	 */
	private String id = "";// 信背id

	/**
	 * initUI replaces this initializer with the stored login value (default ""). The result is
	 * compared with sareaid in case 0, used to fetch 受理人, and sent with 办结.
	 */
	private String areaid = "13944";// 登陆用户单位ID
	/**
	 * Filled in case 0 from the loaded record and compared with areaid to decide whether to
	 * prefill the 办结 feedback unit.
	 */
	private String sareaid = "";// 受理单位id
	private String opterID = "";// 登陆用户id
	private String orgname = "";// 登陆用户单位
	private TextView sldw;// 受理单位
	private TextView slsj;// 受理时间
	private TextView fyxm;// 反馈姓名
	private TextView xb;// 性别
	private TextView qymc;// 企业名称
	private TextView qygm;// 企业组织代码
	private TextView lxr;// 联系人
	private TextView lxdh;// 联系电话
	private TextView qyhy;// 企业行业
	private TextView ssyq;// 所属园区
	private TextView qylx;// 企业组织类型
	private TextView qyxz;// 企业性质
	private TextView sfz;// 身份证id
	private TextView sjh;// 手机号码
	private TextView fyqd;// 反馈渠道
	private TextView fysx;// 反馈事项
	private ScrollListView sl;// 办理流程
	private List<SthEntry> list;
	private BnLcAdapter adapter;

	private LinearLayout fkLayout;// 反馈layout
	private TextView fkdw;// 反馈单位
	private TextView fkfs;// 反馈方式
	private TextView fkr;// 反馈人
	private TextView fksj;// 反馈时间
	private TextView fkms;// 反馈描述

	private LinearLayout pjLayout;// 满意度评价layout
	private TextView myd;// 满意度

	private LinearLayout fjLayout;// 附件layout
	private List<SthEntry> fj;

	private Button bj, zb;// 办结，转办
	private LinearLayout czLayout;// 操作layout,处理layout，转办layout

	private LinearLayout bjLayout;// 办结处理layout
	private LinearLayout zbLayout;// 转办处理layout
	private Button bjtj, bjqx;// 办结处理提交，办结取消操作
	private Button zbtj, zbqx;// 转办处理提交，转办取消操作
	private CheckBox wxcb;// 不能作为选择处理
	private TextView bjjgt;// 处理结果
	private EditText bjjg;// 处理结果不予办理详细原因
	private LinearLayout bjfkLayout;// 办结反馈layout

	private TextView fkdwtj;// 办结时反馈单位
	private String fkfsStr;// 办结时反馈方式
	private TextView fkfstj;// 办结时反馈方式
	private String fkrStr;// 办结时反馈人
	private EditText fkrtj;// 办结时反馈人
	private String fksjStr;// 办结时反馈时间
	private EditText fksjtj;// 办结时反馈时间
	private String fkmsStr;// 办结时反馈描述
	private EditText fkmstj;// 办结时反馈描述
	private RadioGroup fkpj;// 办结时满意度评价
	/**
	 * Stays "0" when no radio button is checked; it is sent unchanged with 办结.
	 */
	private String pj = "0";// 满意度(1:满意,2:基本满意,3:不满意)

	/**
	 * iswx and isFk are always switched together by the wxcb checkbox listener.
	 */
	private String iswx = "0";// 是否不能作为(0:否,1:是)
	private String isFk = "0";// 是否反馈(1:不予反馈，又叫不能作为)

	private String blStr;// 办结处理结果
	private List<TypeEntry> names;// 受理人集合
	private List<TypeEntry> sxlxs;// 事项类型集合
	private List<TypeEntry> sjlys;// 涉及领域集合
	private TextView zbslr;// 选择受理人
	private TextView zbjjcd;// 选择紧急程度
	private TextView zbsxlx;// 选择事项类型
	private TextView zbsjly;// 选择涉及领域
	private TextView zbzjdw;// 转交单位
	private EditText zbyj;// 转办意见
	private String slrid;// 受理人ID
	private String slrname;// 受理人姓名
	private String jjcdid;// 紧急程度ID(0:一般,1:紧急)
	private String sxlxid;// 事项类型ID
	private String sjlyid;// 涉及领域ID
	private String zjdwname;// 转交单位
	private String zjdwid;// 转交单位id
	private String zbyjStr;// 转办意见

	/**
	 * Only the value "1" is tested: it shows feedback and rating; any other value hides the
	 * rating.
	 */
	private String making;// 状态标识(0:初始状态,1:办理结束)
	private SthOb sth;// 信背对象
	private SthEntry fk;// 反馈对象
	/**
	 * Re-entry guard: it is set true before some clicks are handled and set back to false at the
	 * start of the check methods or of the choice worker threads.
	 */
	private boolean isload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_wsfy_sxxq_layout);
		doSetTitleBar(true, "事项详情", false);
		// Must run before initUI, because initUI ends with loadXq, which sends this id.
		id = this.getIntent().getStringExtra("id");
		initUI();
		// Listeners are attached after initUI because they reference the views it looks up.
		addEvent();
	}

	private void initUI() {
		// Reads with "" as default, so the "13944" initializer never survives this line.
		areaid = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		opterID = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, "");
		orgname = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		sldw = (TextView) findViewById(R.id.bn_sx_xq_sldw);
		slsj = (TextView) findViewById(R.id.bn_sx_xq_slsj);
		fyxm = (TextView) findViewById(R.id.bn_sx_xq_fyrxm);
		xb = (TextView) findViewById(R.id.bn_sx_xq_xb);
		qymc = (TextView) findViewById(R.id.bn_sx_xq_qymc);
		qygm = (TextView) findViewById(R.id.bn_sx_xq_qygm);
		lxr = (TextView) findViewById(R.id.bn_sx_xq_lxr);
		lxdh = (TextView) findViewById(R.id.bn_sx_xq_lxdh);
		qyhy = (TextView) findViewById(R.id.bn_sx_xq_qyhy);
		ssyq = (TextView) findViewById(R.id.bn_sx_xq_ssyq);
		qylx = (TextView) findViewById(R.id.bn_sx_xq_qylx);
		qyxz = (TextView) findViewById(R.id.bn_sx_xq_qyxz);
		sfz = (TextView) findViewById(R.id.bn_sx_xq_sfzh);
		sjh = (TextView) findViewById(R.id.bn_sx_xq_sjhm);
		fyqd = (TextView) findViewById(R.id.bn_sx_xq_fyqd);
		fysx = (TextView) findViewById(R.id.bn_sx_xq_fysx);
		sl = (ScrollListView) findViewById(R.id.bn_sx_lc_list);

		fkLayout = (LinearLayout) findViewById(R.id.bn_sx_fk_layout);
		fkdw = (TextView) findViewById(R.id.bn_sx_fk_dw);
		fkfs = (TextView) findViewById(R.id.bn_sx_fk_fs);
		fkr = (TextView) findViewById(R.id.bn_sx_fk_name);
		fksj = (TextView) findViewById(R.id.bn_sx_fk_sj);
		fkms = (TextView) findViewById(R.id.bn_sx_fk_ms);

		pjLayout = (LinearLayout) findViewById(R.id.bn_sx_pj_layout);
		myd = (TextView) findViewById(R.id.bn_sx_pj_myd);

		fjLayout = (LinearLayout) findViewById(R.id.bn_sx_xq_fj);

		czLayout = (LinearLayout) findViewById(R.id.bn_sx_wsfy_cz_layout);
		bj = (Button) findViewById(R.id.bn_sx_wsfy_cz_bj);
		zb = (Button) findViewById(R.id.bn_sx_wsfy_cz_zb);

		bjLayout = (LinearLayout) findViewById(R.id.bn_sx_wsfy_bj_layout);
		zbLayout = (LinearLayout) findViewById(R.id.bn_sx_wsfy_zb_layout);
		bjtj = (Button) findViewById(R.id.bn_sx_wsfy_bj_tj);
		bjqx = (Button) findViewById(R.id.bn_sx_wsfy_bj_qx);
		zbtj = (Button) findViewById(R.id.bn_sx_wsfy_zb_tj);
		zbqx = (Button) findViewById(R.id.bn_sx_wsfy_zb_qx);
		wxcb = (CheckBox) findViewById(R.id.bn_sx_wsfy_bj_wx);
		bjjgt = (TextView) findViewById(R.id.bn_sx_wsfy_bj_jg_title);
		bjjg = (EditText) findViewById(R.id.bn_sx_wsfy_bj_jg);
		bjfkLayout = (LinearLayout) findViewById(R.id.bn_sx_wsfy_bj_fk_layout);

		fkdwtj = (TextView) findViewById(R.id.bn_sx_wsfy_bj_fk_dw);
		fkfstj = (TextView) findViewById(R.id.bn_sx_wsfy_bj_fk_fs);
		fkrtj = (EditText) findViewById(R.id.bn_sx_wsfy_bj_fk_name);
		fksjtj = (EditText) findViewById(R.id.bn_sx_wsfy_bj_fk_sj);
		fkmstj = (EditText) findViewById(R.id.bn_sx_wsfy_bj_fk_ms);
		fkpj = (RadioGroup) findViewById(R.id.bn_sx_wsfy_bj_pj_group);

		zbslr = (TextView) findViewById(R.id.bn_sx_wsfy_zb_slr);
		zbjjcd = (TextView) findViewById(R.id.bn_sx_wsfy_zb_jjcd);
		zbsxlx = (TextView) findViewById(R.id.bn_sx_wsfy_zb_sxlx);
		zbsjly = (TextView) findViewById(R.id.bn_sx_wsfy_zb_sjly);
		zbzjdw = (TextView) findViewById(R.id.bn_sx_wsfy_zb_dw);
		zbyj = (EditText) findViewById(R.id.bn_sx_wsfy_zb_yj);

		// The adapter starts empty and only receives data in handler case 1 when the list is
		// non-empty.
		adapter = new BnLcAdapter(context);
		sl.setAdapter(adapter);

		// setUI is called with 0 here and on reload, with 1 when details arrive, and with 2 plus
		// the error text for handler cases -1 and -2.
		setUI(0, "");
		loadXq();
	}

	/**
	 * 获取转交单位
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode 0 is the one used for ShowChoiceUnits in the 转交单位 click, and the unit
		// arrives as the extras "upid" and "upname".
		if (resultCode == RESULT_OK && requestCode == 0) {
			// zjdwid is sent with the transfer, while zjdwname is what checkZbIsOk tests to decide
			// whether a unit has been chosen.
			zjdwid = data.getStringExtra("upid");
			zjdwname = data.getStringExtra("upname");
			zbzjdw.setText(zjdwname);
		}
	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void onPressClick() {
		super.onPressClick();
		// A reload repeats the same start sequence as initUI: reset the UI, then fetch the details
		// again, which restarts the whole chain of loads.
		setUI(0, "");
		loadXq();
	}

	private void addEvent() {
		// Tapping a phone field opens the call dialog only when the trimmed text is non-empty.
		lxdh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = lxdh.getText().toString().trim();
				if (StringUtils.notEmpty(phone)) {
					TelDialog.tel_dialog(phone, context);
				}
			}
		});
		sjh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = sjh.getText().toString().trim();
				if (StringUtils.notEmpty(phone)) {
					TelDialog.tel_dialog(phone, context);
				}
			}
		});
		// All buttons and pickers share the listener l, which dispatches on the view id.
		bj.setOnClickListener(l);
		zb.setOnClickListener(l);
		bjtj.setOnClickListener(l);
		bjqx.setOnClickListener(l);
		zbtj.setOnClickListener(l);
		zbqx.setOnClickListener(l);
		// Checking the box switches to "cannot act" mode. The result text is cleared, the title
		// and hint change, and the feedback block is hidden, because CheckBjIsOk then skips the
		// feedback fields.
		wxcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					iswx = "1";
					isFk = "1";
					bjjgt.setText("不办理详细原因");
					bjjg.setText("");
					bjjg.setHint("请必须输入不办理详细原因，供上级核查");
					bjfkLayout.setVisibility(View.GONE);
				} else {
					iswx = "0";
					isFk = "0";
					bjjgt.setText("办理结果");
					bjjg.setText("");
					bjjg.setHint("请输入办理结果");
					bjfkLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		fkfstj.setOnClickListener(l);
		fksjtj.setOnClickListener(l);
		// Maps the checked radio id to "1", "2" or "3"; any other id, including a cleared group,
		// gives "0".
		fkpj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.bn_sx_wsfy_bj_pj_my) {
					pj = "1";
				} else if (checkedId == R.id.bn_sx_wsfy_bj_pj_jbmy) {
					pj = "2";
				} else if (checkedId == R.id.bn_sx_wsfy_bj_pj_bmy) {
					pj = "3";
				} else {
					pj = "0";
				}
			}
		});
		zbslr.setOnClickListener(l);
		zbjjcd.setOnClickListener(l);
		zbsxlx.setOnClickListener(l);
		zbsjly.setOnClickListener(l);
		zbzjdw.setOnClickListener(l);
	}

	/**
	 * Fixed option lists are built fresh on each tap, and pickers that need server data go through
	 * the choice methods behind the isload guard.
	 */
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bn_sx_wsfy_bj_fk_fs:// 办结时反馈方式
				List<TypeEntry> fss = new ArrayList<TypeEntry>();
				fss.add(new TypeEntry("0", "面对面"));
				fss.add(new TypeEntry("1", "电话"));
				fss.add(new TypeEntry("2", "书面"));
				fss.add(new TypeEntry("3", "其他"));
				// The picker gets a null handler and code 0, so no selection message is posted.
				// CheckBjIsOk later reads fkfstj's displayed text as the 反馈方式 it submits.
				ChoiceTypeDialog fsDialog = new ChoiceTypeDialog(context, null, 0);
				fsDialog.showDialog("请选择反馈方式", fkfstj, fss);
				break;
			case R.id.bn_sx_wsfy_bj_fk_sj:// 办结时反馈时间
				ShowFlagHelper.doSetDateDialog(context, fksjtj);
				break;
			case R.id.bn_sx_wsfy_bj_tj:// 办结提交
				// isload is set here, but CheckBjIsOk resets it to false before returning,
				// whatever the result.
				if (!isload) {
					isload = true;
					if (CheckBjIsOk()) {
						bjTjDialog();
					}	
				}
				break;
			case R.id.bn_sx_wsfy_bj_qx:// 办结取消
				// Cancel only swaps the panels back; the values already typed into the panel are
				// kept.
				bjLayout.setVisibility(View.GONE);
				czLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.bn_sx_wsfy_cz_bj:// 办结
				// Opening either panel hides the 办结/转办 buttons, and each panel's cancel button
				// shows them again.
				bjLayout.setVisibility(View.VISIBLE);
				czLayout.setVisibility(View.GONE);
				break;
			case R.id.bn_sx_wsfy_cz_zb:// 转办
				zbLayout.setVisibility(View.VISIBLE);
				czLayout.setVisibility(View.GONE);
				break;
			case R.id.bn_sx_wsfy_zb_slr:// 受理人
				// isload stays true until the choiceSlr worker thread starts running, so a second
				// tap before then is ignored.
				if (!isload) {
					isload = true;
					choiceSlr();
				}				
				break;
			case R.id.bn_sx_wsfy_zb_jjcd:// 紧急程度
				List<TypeEntry> jjcdl = new ArrayList<TypeEntry>();
				jjcdl.add(new TypeEntry("0", "一般"));
				jjcdl.add(new TypeEntry("1", "紧急"));
				// No handler is given; checkZbIsOk derives jjcdid by matching the text this picker
				// leaves in zbjjcd.
				ChoiceTypeDialog jjcdDialog = new ChoiceTypeDialog(context, null, 0);
				jjcdDialog.showDialog("请选择紧急程度", zbjjcd, jjcdl);
				break;
			case R.id.bn_sx_wsfy_zb_sxlx:// 事项类型
				if (!isload) {
					isload = true;
					choiceSxlx();
				}				
				break;
			case R.id.bn_sx_wsfy_zb_sjly:// 涉及领域
				if (!isload) {
					isload = true;
					choiceSjly();	
				}				
				break;
			case R.id.bn_sx_wsfy_zb_dw:// 转交单位
				Intent zjdwIntent = new Intent(context, ShowChoiceUnits.class);
				zjdwIntent.putExtra("isWsfy", true);
				// Request code 0 is the one onActivityResult accepts.
				startActivityForResult(zjdwIntent, 0);
				break;
			case R.id.bn_sx_wsfy_zb_tj: // 转办提交
				if (!isload) {
					isload = true;
					if (checkZbIsOk()) {
						zbTjDialog();	
					}	
				}				
				break;			
			case R.id.bn_sx_wsfy_zb_qx:// 转办取消
				zbLayout.setVisibility(View.GONE);
				czLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created on the main thread, so every case runs there and can touch views; worker threads
	 * only set fields and post codes.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {// 加载列表信息
			case 0:
				// Case 0 needs sth already set by loadXq's thread before the message is sent.
				setUI(1, "");
				sldw.setText(sth.getSldw());
				slsj.setText(sth.getSldate());
				fyxm.setText(sth.getFyName());
				xb.setText(sth.getSex());
				qymc.setText(sth.getQymc());
				qygm.setText(sth.getQygm());
				lxr.setText(sth.getLxr());
				lxdh.setText(sth.getLxdh());
				qyhy.setText(sth.getQyhy());
				ssyq.setText(sth.getSsyq());
				qylx.setText(sth.getQylx());
				qyxz.setText(sth.getQyxz());
				sfz.setText(StringUtils.replaceFootStr(sth.getSfzId(), 6, "*"));
				sjh.setText(sth.getPhone());
				fyqd.setText(sth.getFyqd());
				fysx.setText(sth.getFysx());
				myd.setText(sth.getMyd());
				// The process list is loaded only after the details succeeded, because only this
				// case starts loadLc.
				loadLc();
				sareaid = sth.getSldwId();
				making = sth.getState();
				// For a completed item the feedback is fetched and the rating shown. Otherwise the
				// rating is hidden, and if the user's unit is the acceptance unit, its name
				// prefills the 办结 feedback unit.
				if ("1".equals(making)) {// 1:已办结
					loadFk();
					pjLayout.setVisibility(View.VISIBLE);
				} else {
					pjLayout.setVisibility(View.GONE);
					if (areaid.equals(sareaid)) {// 若当前单位就是受理单位则办结处理单位即当前单位
						fkdwtj.setText(sth.getSldw());
					}
				}
				loadFj();
				break;
			case 1:// 办理流程
				// A null or empty list leaves the adapter untouched, so rows from an earlier load
				// stay visible.
				int lcsize = list == null ? 0 : list.size();
				if (lcsize > 0) {
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:// 反馈信息
				// A null fk hides both the feedback block and the rating block.
				if (fk != null) {
					fkdw.setText(fk.getGroupsourceName());
					fkfs.setText(fk.getTodoType());
					fkr.setText(fk.getTodoName());
					fksj.setText(fk.getTodoTime());
					fkms.setText(fk.getTodoContext());
					fkLayout.setVisibility(View.VISIBLE);
					pjLayout.setVisibility(View.VISIBLE);
				} else {
					fkLayout.setVisibility(View.GONE);
					pjLayout.setVisibility(View.GONE);
				}
				break;
			case 3:// 办结结果
				// dialog here is the progress dialog created in bjTjDialog. Only "0" counts as
				// success and closes the screen; anything else leaves the panel open for a retry.
				dialog.dismiss();
				String bjresult = (String) msg.obj;
				if ("0".equals(bjresult)) {
					Toast.makeText(context, "办结成功!", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "办结失败,请重试!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:// 转办结果
				dialog.dismiss();
				String zbresult = (String) msg.obj;
				Log.e("debug", "zbresult>" + zbresult);
				// Both "1" and "2" close the screen; "2" only adds the SMS-failure note. Every
				// other value keeps the screen open.
				if ("1".equals(zbresult)) {// 1.成功 2.成功,短信发送失败
					Toast.makeText(context, "转办成功!", Toast.LENGTH_SHORT).show();
					finish();
				} else if("2".equals(zbresult)){
					Toast.makeText(context, "转办成功,管理员通知短信发送失败!", Toast.LENGTH_SHORT).show();
					finish();
				}else {
					Toast.makeText(context, "转办失败,请重试!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:// 受理人
				dialog.dismiss();
				int slrlen = names == null ? 0 : names.size();
				if (slrlen > 0) {
					// The picker is given handler and code 11, and case 11 reads msg.obj as the
					// chosen index into names.
					ChoiceTypeDialog nameDialog = new ChoiceTypeDialog(context,
							handler, 11);
					nameDialog.showDialog("请选择反馈人(工作人员)", zbslr, names);
				} else {
					Toast.makeText(context, "请先添加受理人!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:// 事项类型
				dialog.dismiss();
				int sxlxlen = sxlxs == null ? 0 : sxlxs.size();
				if (sxlxlen > 0) {
					ChoiceTypeDialog sxlxDialog = new ChoiceTypeDialog(
							context, handler, 12);
					sxlxDialog.showDialog("请选择事项类型", zbsxlx, sxlxs);
				} else {
					Toast.makeText(context, "请先添加事项受理!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 7:// 附件列表
				// Each attachment becomes an underlined blue TextView tagged with its id. A tap
				// scans the list and opens a download dialog for every entry whose id equals the
				// tag.
				int fjsize = fj == null ? 0 : fj.size();
				if (fjsize > 0) {
					for (int i = 0; i < fjsize; i++) {
						TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<u>" + fj.get(i).getTodoName()
								+ "</u>"));
						tv.setTag(fj.get(i).getId());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(Color.BLUE);
						tv.setPadding(0, 0, 0, 5);
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int j = 0; j < fjsize; j++) {
									if (v.getTag().equals(fj.get(j).getId())) {
										fj_dialog(fj.get(j).getTodoContext(),
												fj.get(j).getTodoName()).show();
									}
								}
							}
						});
						fjLayout.addView(tv);
					}
				}
				break;
			case 8:
				// The download result is read as an Integer. 0 opens the file, 1 reports that it
				// already exists, and any other value reports an error; all three dismiss
				// xh_pDialog.
				int result = (Integer) msg.obj;
				if (result == 0) {
					// The name part keeps the leading slash: for RiString "x/y/b.pdf", lastIndexOf
					// gives the "/b.pdf" suffix, which is appended after "/QunGongSystem/".
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ "/QunGongSystem/"
							+ RiString.substring(RiString.lastIndexOf("/"),
									RiString.length()));
					MyIntent.openFile(context, file);
					xh_pDialog.dismiss();
				} else if (result == 1) {
					Toast.makeText(context, "文件已经存在QunGongSystem文件夹中！",
							Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				} else {
					Toast.makeText(context, "附件下载出错！", Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				}
				break;
			case 9:// 涉及领域
				dialog.dismiss();
				int sjlylen = sjlys == null ? 0 : sjlys.size();
				if (sjlylen > 0) {
					ChoiceTypeDialog sjlyDialog = new ChoiceTypeDialog(
							context, handler, 13);
					sjlyDialog.showDialog("请选择涉及领域", zbsjly, sjlys);
				} else {
					Toast.makeText(context, "请先添加涉及领域!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Cases -1 and -2 are handled identically, and msg.obj must be a String message.
			case -1:// 数据请求异常
				setUI(2, (String) msg.obj);
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case -2:// 数据请求异常
				setUI(2, (String) msg.obj);
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case -11:// webservice请求异常
				// Dismisses the field dialog, so this case assumes one of the progress dialogs has
				// already been created.
				dialog.dismiss();
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case 11:
				// Cases 11–13 turn the picked index into an id. They rely on names, sxlxs and
				// sjlys still holding the lists shown by cases 5, 6 and 9.
				int point = (Integer) msg.obj;
				// Only this case sets slrname, which checkZbIsOk uses to decide whether a 受理人 was
				// chosen.
				slrid = names.get(point).getId();
				slrname = names.get(point).getName();
				break;
			case 12:
				int point1 = (Integer) msg.obj;
				sxlxid = sxlxs.get(point1).getId();
				break;
			case 13:
				int point2 = (Integer) msg.obj;
				sjlyid = sjlys.get(point2).getId();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 加载企业详情信息
	 */
	private void loadXq() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The helper is given the handler; when sth comes back null, this thread posts
				// nothing itself.
				sth = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_getDetailGroupRegisterT(handler, id);
				if (sth != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * 加载历程信息
	 */
	private void loadLc() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The empty list is replaced at once by the call's result, which may be null; case
				// 1 guards against that.
				list = new ArrayList<SthEntry>();
				list = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_getListGroupRecodByIdFCwsfy(id);
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 加载反馈信息
	 */
	private void loadFk() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// fk may be null, which case 2 treats as "no feedback".
				fk = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_GetGroupFeedbackwsfy(id);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * 加载附件信息
	 */
	private void loadFj() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// As in loadLc, the call's result replaces the empty list, and case 7 handles a
				// null result.
				fj = new ArrayList<SthEntry>();
				fj = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_GetAccessoryListwsfy(id);
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	/**
	 * 检查办结信息是否完整填写
	 * 
	 * @return false 信息不完整，true信息完整
	 */
	private boolean CheckBjIsOk() {
		// Stops at the first missing value, shows its toast and returns false. In "cannot act"
		// mode the four feedback strings are forced to "" so the submit sends them empty.
		boolean z = false;
		// Resetting here means a failed check never blocks the next tap on the submit button.
		isload = false;
		blStr = bjjg.getText().toString().trim();
		if ("1".equals(iswx)) {// 1.是不能作为，需要填写办理结果，无需填反馈项
			if (StringUtils.empty(blStr)) {
				Toast.makeText(context, "请输入不予办理详细原因!", Toast.LENGTH_SHORT)
						.show();
			} else {
				z = true;
				fkfsStr = "";
				fkrStr = "";
				fksjStr = "";
				fkmsStr = "";
			}
		} else {// 0.非不能作为，需要填写办理结果和反馈项
			if (StringUtils.empty(blStr)) {
				Toast.makeText(context, "请输入办理结果!", Toast.LENGTH_SHORT).show();
			} else {
				fkfsStr = fkfstj.getText().toString().trim();
				fkrStr = fkrtj.getText().toString().trim();
				fksjStr = fksjtj.getText().toString().trim();
				fkmsStr = fkmstj.getText().toString().trim();
				if (StringUtils.empty(fkfsStr)) {
					Toast.makeText(context, "请选择反馈方式!", Toast.LENGTH_SHORT)
							.show();
				} else if (StringUtils.empty(fkrStr)) {
					Toast.makeText(context, "请输入反馈人!", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.empty(fksjStr)) {
					Toast.makeText(context, "请选择反馈时间!", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.empty(fkmsStr)) {
					Toast.makeText(context, "请输入反馈描述!", Toast.LENGTH_SHORT).show();
				} else {
					z = true;
				}
			}
		}
		return z;
	}

	/**
	 * 检查转办信息是否完整填写
	 * 
	 * @return false 信息不完整，true信息完整
	 */
	private boolean checkZbIsOk() {
		boolean z = false;
		isload = false;
		// The id comes from the displayed text: "一般" gives "0", "紧急" gives "1", and anything else,
		// such as an untouched picker, gives "" and fails the second check.
		String jjcds = zbjjcd.getText().toString().trim();
		if ("一般".equals(jjcds)) {
			jjcdid = "0";
		} else if ("紧急".equals(jjcds)) {
			jjcdid = "1";
		} else {
			jjcdid = "";
		}
		zbyjStr = zbyj.getText().toString().trim();
		// Checks run in this order, and each value can only come from its own picker: slrname
		// (case 11), sxlxid (case 12), sjlyid (case 13), zjdwname (onActivityResult).
		if (StringUtils.empty(slrname)) {
			Toast.makeText(context, "请选择受理人!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(jjcdid)) {
			Toast.makeText(context, "请选择紧急程度!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(sxlxid)) {
			Toast.makeText(context, "请选择事项类型!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(sjlyid)) {
			Toast.makeText(context, "请选择涉及领域!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(zjdwname)) {
			Toast.makeText(context, "请选择转交单位!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(zbyjStr)) {
			Toast.makeText(context, "请输入转办意见!", Toast.LENGTH_SHORT).show();
		} else {
			z = true;
		}
		return z;
	}

	/**
	 * 下载附件Dialog
	 */
	private Dialog fj_dialog(String riString, String riName) {
		// Kept in a field so the download thread and handler case 8 can build the same file name
		// from it.
		RiString = riString;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？" + "\n\n" + "[" + riName + "]");
		builder.setGravity(Gravity.CENTER);
		builder.setOkButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				xh_pDialog = new ProgressDialog(context);
				xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				xh_pDialog.setMessage("附件正在下载中...");
				xh_pDialog.setIndeterminate(false);
				xh_pDialog.setCancelable(true);
				// Any existing QunGongSystem folder is deleted recursively before each download,
				// removing files downloaded earlier.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/QunGongSystem");
				if (file.exists()) {
					FileUtils.RecursionDeleteFile(file);
				}
				// Without a usable SD card, only a toast is shown and the confirm dialog stays
				// open.
				if (!FileUtils.ExistSDCard()) {
					Toast.makeText(context, "手机SD卡不可用，无法下载！",
							Toast.LENGTH_SHORT).show();
					xh_pDialog.dismiss();
				} else {
					xh_pDialog.show();
					fj_dk();
					// dialog is the DialogInterface parameter here, not the activity's progress
					// dialog field.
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
		// This local variable also shadows the field dialog; the caller shows the returned dialog.
		CustomDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * Created anew for each confirmed download and dismissed in handler case 8.
	 */
	private ProgressDialog xh_pDialog;

	private void fj_dk() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				HttpDownloader downloader = new HttpDownloader();
				// Handler case 8 casts msg.obj to Integer, so whatever downFile returns must fit
				// that cast.
				msg.obj = downloader.downFile(RiString, "QunGongSystem/",
						RiString.substring(RiString.lastIndexOf("/"),
								RiString.length()));
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Holds the path of the attachment currently being downloaded; it is set by fj_dialog and read
	 * by fj_dk and case 8.
	 */
	private String RiString;

	/**
	 * 选择受理人列表
	 */
	private void choiceSlr() {
		// A non-cancelable progress dialog that case 5 or case -11 dismisses; if names comes back
		// null, this thread posts nothing to dismiss it.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取受理人...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The guard is released as soon as the worker starts, before the request finishes.
				isload = false;
				names = new ArrayList<TypeEntry>();
				names = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_GetPeple(handler, areaid);
				if (names != null) {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * 选择事项类型列表
	 */
	private void choiceSxlx() {
		// Same pattern as choiceSlr, finishing in handler case 6.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取事项类型...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				isload = false;
				sxlxs = new ArrayList<TypeEntry>();
				sxlxs = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_getListGroupState(handler);
				if (sxlxs != null) {
					handler.sendEmptyMessage(6);
				}
			}
		}).start();
	}

	/**
	 * 选择涉及领域列表
	 */
	private void choiceSjly() {
		// Same pattern as choiceSlr, finishing in handler case 9.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取涉及领域...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				isload = false;
				sjlys = new ArrayList<TypeEntry>();
				sjlys = BNHomeWebServiceHelpor.getInstall()
						.BN_Company_getListGroupbourhood(handler);
				if (sjlys != null) {
					handler.sendEmptyMessage(9);
				}
			}
		}).start();
	}

	/**
	 * 办结处理提交
	 */
	private void bjTjDialog() {
		// Requires CheckBjIsOk to have filled blStr and the four feedback strings first. The login
		// values, iswx and pj are sent along with them.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在办结处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BNHomeWebServiceHelpor.getInstall()
						.BN_Company_UpdateRegstaewsfyTs(handler, id, blStr,
								isFk, fkfsStr, fkrStr, fksjStr, fkmsStr,
								areaid, opterID, orgname, iswx, pj);

			}
		}).start();
	}

	/**
	 * 转办处理提交
	 */
	private void zbTjDialog() {
		// Works like bjTjDialog, with case 4 handling the result; the chosen unit is sent as AreaId.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在转办处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// slrid comes from case 11, zjdwid from onActivityResult, and jjcdid, sxlxid,
				// sjlyid and zbyjStr are as last checked by checkZbIsOk.
				BNHomeWebServiceHelpor.getInstall()
						.BN_Company_UpGroupRecodZBwsfy(handler, id, slrid,
								zjdwid, jjcdid, sxlxid, sjlyid, zbyjStr);
			}
		}).start();
	}
}
