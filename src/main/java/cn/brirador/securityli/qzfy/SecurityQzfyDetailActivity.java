/*
 * Shows one reported hazard matter and lets the user either close it or transfer it to another
 * unit. Background threads fetch the detail map and lookup lists through SecurityDataHelper, then
 * post numbered messages to the handler, which fills or reveals views on the main thread. Choice
 * dialogs send the picked index back through the same handler, and the unit picker returns units
 * through onActivityResult with request codes 1 and 2. The check methods copy the form into string
 * fields that the submit threads then read, so a check must always pass before its submit runs.
 * Choosing a main unit must come before choosing co-organising units.
 */
package cn.brirador.securityli.qzfy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.AppDialog;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.DownLoadHelper;
import cn.brirador.frame.utils.FileIntent;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.utils.UpdateInterface;
import cn.brirador.frame.utils.WALog;
import cn.brirador.frame.widget.XListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.SecurityUnitsActivity;
import cn.brirador.securityli.adapter.CqLcAdapter;
import cn.brirador.securityli.adapter.ZsLcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Feedback;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nearly all state lives in fields shared by the loading threads, the handler, the click listener
 * and the check methods.
 */
public class SecurityQzfyDetailActivity extends Activity {
	private Context context = this;

	private TitleBarInitHelper helper;

	/**
	 * Written by the loading thread and read only in handler case 0, which looks up the keys
	 * Matter, Process, Attachment, Handle, Feedback, ManYiDu and KaoHe.
	 */
	private Map<String, Object> map;

	// >>网上反映信息项
	private TextView sldw, slr, sbsj, fyr, sfz, phone, yhlx, jjcd, yhwz, yhms;
	// >>网上反映 处置流程
	private XListView lc;
	private ZsLcAdapter adapter;
	// >>基层意见反馈
	private LinearLayout cqLay;
	private XListView cqxl;
	private CqLcAdapter cqadt;
	// >>市级反馈信息
	private LinearLayout fkLay;
	private TextView fkdw, fkr, fkfs, fksj, fkms;
	// >>边解 布局
	private LinearLayout bjLay;
	private RadioGroup bjisbl;
	private EditText bjjg;
	private TextView bjjgtit;
	private LinearLayout bjfkLay;
	private TextView bjfkdw;
	private TextView bjfkfs;
	private EditText bjfkr;
	private TextView bjfksj;
	private TextView bjfkms;
	// >>满意度评价
	private LinearLayout pjLay;
	private TextView myd;
	// >>考核内容
	private LinearLayout khLay;
	private TextView kh, bz;
	// >>转办表单
	private LinearLayout zbLay;
	private TextView slrtv;
	private RadioGroup zbjjcd;
	private TextView zbyhlxtv;
	private TextView zbdwtv;
	private EditText zbsxet;
	private EditText zbyjet;

	private LinearLayout zbxbLay;
	// 协办
	// 协办单位布局
	private LinearLayout xbLay;
	private CheckBox isxbcb;
	// 提示协办信息
	private TextView xbch;
	// 协办单位输入时限文本框
	private EditText[] xbsxs;
	/**
	 * All three come from the launching intent; only a status of "0" shows the action area.
	 */
	private String matterId, status;
	private String wsfyid;
	/**
	 * The "23" default is replaced in initUI by the stored org id, or by "" when none is stored;
	 * onActivityResult compares against "23" to decide whether the co-organiser section may
	 * appear.
	 */
	private String orgid = "23", orgname;
	// 参数:协办id|时间__(逗号链接)
	private String xblist, result, hdtypes, zbdwid, jgdate, slrid;
	// 协办Entry集合
	private ArrayList<TypeEntry> xbList;
	// 是否协办:0为不协办，1为协办
	private String isxb = "0";
	// 是否办理:0为不办理，1为办理
	private String isbl = "1";
	/**
	 * Filled by checkBjIsOk, except fkType, which is set by handler case 105; all five are reset
	 * to "" when the matter is not to be handled.
	 */
	private String fkType, bjfkrs, bjfksjs, bjfkmss, bjjgs;
	// >>操作按钮
	// 操作布局
	private LinearLayout czLay;
	private LinearLayout btLay;

	private TypeEntry zbdw;

	/**
	 * This and the next two lists act as caches: each loader thread fetches only while its list is
	 * null or empty, so an empty result is fetched again on the next tap.
	 */
	private List<TypeEntry> types;
	private List<TypeEntry> persons;
	private List<TypeEntry> fslist;
	private LinearLayout fjLay;
	/**
	 * One field serves every progress dialog; each loader replaces it, and the handler dismisses
	 * whichever was shown last.
	 */
	private ProgressDialog dialog;
	private AppDialog filedg;
	
	/**
	 * Starts at "0" to match the yh_ybcd button that initUI checks by default.
	 */
	private String urgency="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_qzfy_detail_laoyut);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患详情", true, false);
		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored; request code 1 returns the single main unit and 2 returns
		// the list of co-organising units.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 主办单位
				zbdw = (TypeEntry) data.getSerializableExtra("data");
				zbdwid = zbdw.getId();
				zbdwtv.setText(zbdw.getName());
				String ichange = zbdw.getIsChange();
				// 可编辑状态主办方最后反馈单位
				if (orgid.equals("23")) {
					if (ichange.equals("0")) {
						zbsxet.setEnabled(false);
						zbxbLay.setVisibility(View.GONE);
					} else {
						zbsxet.setEnabled(true);
						zbxbLay.setVisibility(View.VISIBLE);
					}
				} else {
					zbxbLay.setVisibility(View.GONE);
					if (ichange.equals("0")) {

						zbsxet.setEnabled(false);
					} else {
						zbsxet.setEnabled(true);
					}
				}
			} else if (requestCode == 2) {
				// Old rows are removed so that a new pick replaces the previous set instead of
				// adding to it.
				xbLay.removeAllViews();
				xbList = new ArrayList<TypeEntry>();
				// The extra replaces the list just created; if the extra is absent xbList becomes
				// null and len falls to 0.
				xbList = (ArrayList<TypeEntry>) data.getSerializableExtra("data");
				int len = xbList == null ? 0 : xbList.size();
				// Rebuilt at the same length as xbList, so row i always pairs with unit i in
				// checkZbIsOk.
				xbsxs = new EditText[len];
				// 向协办位置添加布局
				for (int i = 0; i < len; i++) {
					View view = LayoutInflater.from(context).inflate(R.layout.security_xb_item_layout, xbLay, false);
					xbsxs[i] = (EditText) view.findViewById(R.id.xb_item_sx);
					// Each row starts at 7 days, and an isChange of "0" locks that value.
					xbsxs[i].setText("7");
					String flage = xbList.get(i).getIsChange();
					if (flage.equals("0")) {
						xbsxs[i].setEnabled(false);
					} else {
						xbsxs[i].setEnabled(true);
					}
					TextView dw = (TextView) view.findViewById(R.id.xb_item_dw);
					dw.setText(xbList.get(i).getName());
					TextView title = (TextView) view.findViewById(R.id.xb_item_title);
					// Numbered from 1, so the second unit is titled "协办单位2：".
					title.setText("协办单位" + (i + 1) + "：");
					xbLay.addView(view);
				}
			}
		}
	}

	private void initUI() {
		filedg = new AppDialog(context);
		// Read before anything else, because orgid feeds the person lookup, the unit picker and
		// both submits.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname = helper.getSharedPreferences().getString("Security_OrgName", "");
		Intent intent = getIntent();
		matterId = intent.getStringExtra("id");
		wsfyid = intent.getStringExtra("wsfyid");
		status = intent.getStringExtra("status");

		WALog.e("debug", "网上反映详情参数：" + "id:" + matterId + "<<wsfyid:" + wsfyid);

		// 网上反映信息
		sldw = (TextView) findViewById(R.id.detail_sldw);
		slr = (TextView) findViewById(R.id.detail_slr);
		sbsj = (TextView) findViewById(R.id.detail_sbsj);
		fyr = (TextView) findViewById(R.id.detail_fyr);
		sfz = (TextView) findViewById(R.id.detail_sfz);
		phone = (TextView) findViewById(R.id.detail_fyr_phone);
		yhlx = (TextView) findViewById(R.id.detail_yhlx);
		jjcd = (TextView) findViewById(R.id.detail_jjcd);
		yhwz = (TextView) findViewById(R.id.detail_yhwz);
		yhms = (TextView) findViewById(R.id.detail_yhms);
		// 处置流程
		lc = (XListView) findViewById(R.id.detail_bl);
		// 网上反映附件布局
		fjLay = (LinearLayout) findViewById(R.id.detail_fj_layout);
		// 处置流程
		cqLay = (LinearLayout) findViewById(R.id.detail_cqbl_layout);
		cqxl = (XListView) findViewById(R.id.detail_cqbl);
		// 反馈信息
		fkLay = (LinearLayout) findViewById(R.id.detail_fk_layout);
		fkdw = (TextView) findViewById(R.id.detail_fk_dw);
		fkr = (TextView) findViewById(R.id.detail_fk_fkr);
		fkfs = (TextView) findViewById(R.id.detail_fk_fs);
		fksj = (TextView) findViewById(R.id.detail_fk_date);
		fkms = (TextView) findViewById(R.id.detail_fk_ms);
		// 边解布局
		bjLay = (LinearLayout) findViewById(R.id.detail_bj_layout);

		// 反馈布局
		bjfkLay = (LinearLayout) findViewById(R.id.bj_fk_layout);
		// 办结填写内容
		bjisbl = (RadioGroup) findViewById(R.id.bj_sfjj);
		// Set before addEvent attaches the listener, so the listener does not fire here, and
		// isbl's default of "1" already matches this state.
		bjisbl.check(R.id.bj_jj_yes);
		bjfkLay.setVisibility(View.VISIBLE);
		// 办理结果标题
		bjjg = (EditText) findViewById(R.id.bj_jg);
		bjjgtit = (TextView) findViewById(R.id.bj_jg_tit);
		bjjgtit.setText("办理结果：");
		// 反馈单位
		bjfkdw = (TextView) findViewById(R.id.bj_fk_dw);
		bjfkdw.setText(orgname);
		// 反馈方式
		bjfkfs = (TextView) findViewById(R.id.bj_fk_fs);
		// 反馈人(工作人员)
		bjfkr = (EditText) findViewById(R.id.bj_fk_fkr);
		// 反馈时间
		bjfksj = (TextView) findViewById(R.id.bj_fk_sj);
		// 反馈描述
		bjfkms = (EditText) findViewById(R.id.bj_fk_ms);
		// 满意度评价布局
		pjLay = (LinearLayout) findViewById(R.id.detail_pj_layout);
		// 满意度评价
		myd = (TextView) findViewById(R.id.detail_pj_mtd);
		// 考核内容布局
		khLay = (LinearLayout) findViewById(R.id.detail_kh_layout);
		// 考核内容
		kh = (TextView) findViewById(R.id.detail_kh_nr);
		// 考核备注
		bz = (TextView) findViewById(R.id.detail_kh_bz);
		// 操作布局
		czLay = (LinearLayout) findViewById(R.id.qzfy_cz_laoyut);
		// 操作按钮(边结、转办)
		btLay = (LinearLayout) findViewById(R.id.cz_bt_layout);

		// 转办
		zbLay = (LinearLayout) findViewById(R.id.detail_zb_layout);
		// 紧急程度
		zbjjcd = (RadioGroup) findViewById(R.id.zb_yh_jjcd);
		zbjjcd.check(R.id.yh_ybcd);
		// 受理人
		slrtv = (TextView) findViewById(R.id.zb_slr);
		// 隐患类型
		zbyhlxtv = (TextView) findViewById(R.id.zb_yh_type);
		// 主办单位
		zbdwtv = (TextView) findViewById(R.id.zb_zbdw);
		// 时限
		zbsxet = (EditText) findViewById(R.id.zb_sx);
		// 意见
		zbyjet = (EditText) findViewById(R.id.zb_yj);

		zbxbLay = (LinearLayout) findViewById(R.id.xb_lay);
		// 协办单位布局
		xbLay = (LinearLayout) findViewById(R.id.zb_xb_layout);
		isxbcb = (CheckBox) findViewById(R.id.zb_isxb);
		xbch = (TextView) findViewById(R.id.zb_xbdw);
		xbch.setVisibility(View.GONE);

		if (status.equals("0")) {
			czLay.setVisibility(View.VISIBLE);
		} else {
			czLay.setVisibility(View.GONE);
		}

		// Switched to state 1 by handler case 0 once the detail has arrived.
		helper.setLoadUi(0, "");

		// Runs last, because the handler writes into every view found above.
		loaddata();
	}

	private void addEvent() {

		// 边解内容显示/取消
		findViewById(R.id.bj_bt).setOnClickListener(l);
		findViewById(R.id.bj_no_bt).setOnClickListener(l);
		findViewById(R.id.bj_ok_bt).setOnClickListener(l);
		// 边解选择是否办理
		bjisbl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				if (id == R.id.bj_jj_yes) {
					isbl = "1";
					bjjgtit.setText("办理结果：");
					bjjg.setHint("请输入办理结果");
					bjfkLay.setVisibility(View.VISIBLE);
				} else {
					isbl = "0";
					bjjgtit.setText("不予办理原因：");
					bjjg.setHint("请输入不予办理原因");
					bjfkLay.setVisibility(View.GONE);
				}
			}
		});
		bjfkfs.setOnClickListener(l);
		bjfksj.setOnClickListener(l);

		// 转办内容显示/取消
		findViewById(R.id.zb_bt).setOnClickListener(l);
		findViewById(R.id.zb_no_bt).setOnClickListener(l);
		findViewById(R.id.zb_ok_bt).setOnClickListener(l);
		// 受理人
		slrtv.setOnClickListener(l);
		// 隐患类型
		zbyhlxtv.setOnClickListener(l);
		// 主办单位
		zbdwtv.setOnClickListener(l);
		// 协办单位
		findViewById(R.id.zb_xbdw).setOnClickListener(l);
		// 是否协办
		isxbcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton check, boolean ischeck) {
				isxb = ischeck ? "1" : "0";
				xbch.setVisibility(ischeck ? View.VISIBLE : View.GONE);
			}
		});
		zbjjcd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The default button maps to "0" and any other choice maps to "1".
				urgency=checkedId==R.id.yh_ybcd?"0":"1";
				WALog.e("debug", "紧急程度:"+urgency);
			}
		});
		// Routes download requests from attachment and process dialogs to updateInterface.
		filedg.setUpdateInterface(updateInterface);
	}

	// 加载界面数据
	private void loaddata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The fetch runs off the main thread; the result is only stored here and shown
				// once message 0 reaches the handler.
				map = SecurityDataHelper.getInstance().getWSFYDetail(matterId, wsfyid);
				handler.sendEmptyMessage(0);
			}
		}).start();

	}

	// >>加载处置人员
	private void getDwSlrList() {
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取受理人,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int len = persons == null ? 0 : persons.size();
				if (len == 0) {
					// Fetched for the current orgid; once the list is non-empty it is not fetched
					// again even if the org changes.
					persons = SecurityDataHelper.getInstance().getPeple(orgid);
				}
				// Sent even when the fetch came back empty; case 102 dismisses the dialog and
				// checks the size.
				handler.sendEmptyMessage(102);
			}
		}).start();

	}

	// >>加载隐患类型列表
	private void getYhTypeList() {
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取隐患类型,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int len = types == null ? 0 : types.size();
				if (len == 0) {
					types = SecurityDataHelper.getInstance().getDangerTypes();
				}
				handler.sendEmptyMessage(100);
			}
		}).start();

	}

	// >>加载反馈方式
	private void loadfs() {
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取反馈方式...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int len = fslist == null ? 0 : fslist.size();
				if (len == 0) {
					fslist = SecurityDataHelper.getInstance().getFanKuiFangShi();
				}
				handler.sendEmptyMessage(104);
			}
		}).start();

	}

	// >>意见反馈
	private void wsfybjSubmit() {
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在提交,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The handler is passed in so the helper can post back its result; the values read
				// here were copied by checkBjIsOk just before.
				SecurityDataHelper.getInstance().wsfybjSubmit(handler, matterId, orgid, isbl, bjjgs, fkType, bjfkrs,
						bjfksjs, bjfkmss);
			}
		}).start();

	}

	// >>网上反映转办
	private void wsfyzbSubmit() {
		dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在提交,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every argument apart from matterId and urgency was set by the handler's choice
				// cases, by onActivityResult or by checkZbIsOk.
				SecurityDataHelper.getInstance().wsfyzbSubmit(handler, matterId, slrid, urgency, hdtypes, zbdwid, jgdate,isxb,xblist,result);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// >>界面数据显示
				helper.setLoadUi(1, "");
				// Without a Matter entry the rest of the map is ignored and message 112 shows an
				// error toast.
				if (map.containsKey("Matter")) {
					SecuritySth entry = (SecuritySth) map.get("Matter");
					sldw.setText(entry.getSjly());
					slr.setText(entry.getSlr());
					sbsj.setText(entry.getBeginDate());
					fyr.setText(entry.getName());
					sfz.setText(entry.getIDNumber());
					phone.setText(entry.getPhone());
					yhlx.setText(entry.getHdtype());
					jjcd.setText(entry.getUrgency());
					yhwz.setText(entry.getAddress());
					yhms.setText(entry.getDescribe());

					// >>处置流程
					adapter = new ZsLcAdapter(context, (ArrayList) map.get("Process"), filedg);
					lc.setAdapter(adapter);

					// >>网上反映附件
					@SuppressWarnings("unchecked")
					ArrayList<TypeEntry> fjList = (ArrayList<TypeEntry>) map.get("Attachment");
					fjLay.removeAllViews();
					// A null or empty attachment list leaves the area with no rows.
					int len = fjList == null ? 0 : fjList.size();
					for (int i = 0; i < len; i++) {
						View v = LayoutInflater.from(context).inflate(R.layout.security_fj_item_layout, fjLay, false);
						TextView fjtv = (TextView) v.findViewById(R.id.fj_item_name);
						final String name = fjList.get(i).getName();
						final String url = fjList.get(i).getDescribe();

						// Built once per attachment and captured by that row's listener; the url
						// is taken from the entry's describe field.
						final HashMap<String, String> info = new HashMap<String, String>();
						info.put("title", "下载");
						info.put("info", "是否下载"+name+"文件？");
						info.put("name", name);
						info.put("url", url);

						fjtv.setText(Html.fromHtml("<u>" + fjList.get(i).getName() + "</u>"));
						fjtv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Disabled only around the call that opens the dialog, and enabled
								// again once that call returns.
								v.setClickable(false);
								filedg.OpenFileDialog(info);
								v.setClickable(true);
							}
						});
						fjLay.addView(v);
					}

					// >>处置流程
					@SuppressWarnings("unchecked")
					ArrayList<SeHandle> cqlist = (ArrayList<SeHandle>) map.get("Handle");
					int cqlen = cqlist == null ? 0 : cqlist.size();
					// The Handle section is shown only when at least one entry exists.
					if (cqlen > 0) {
						cqLay.setVisibility(View.VISIBLE);
						cqadt = new CqLcAdapter(context, cqlist);
						cqxl.setAdapter(cqadt);
					} else {
						cqLay.setVisibility(View.GONE);
					}

					// >>反馈信息
					if (map.get("Feedback") == null) {
						fkLay.setVisibility(View.GONE);
					} else {
						Feedback feedback = (Feedback) map.get("Feedback");
						fkLay.setVisibility(View.VISIBLE);
						fkdw.setText(feedback.getAreaName());
						fkr.setText(feedback.getFanKuiRen());
						fkfs.setText(feedback.getFangShi());
						fksj.setText(feedback.getDate());
						fkms.setText(feedback.getRemark());
					}

					// >>满意度评价信息
					String mydstr = (String) map.get("ManYiDu");
					// Text that trims to empty hides the section; otherwise the trimmed text is
					// shown.
					if (StringUtils.empty(mydstr.trim())) {
						pjLay.setVisibility(View.GONE);
					} else {
						pjLay.setVisibility(View.VISIBLE);
						myd.setText(mydstr.trim());
					}

					// >>考核内容布局信息
					String khstr = (String) map.get("KaoHe");
					if (StringUtils.empty(khstr.trim())) {
						khLay.setVisibility(View.GONE);
					} else {
						khLay.setVisibility(View.VISIBLE);
						kh.setText(khstr.trim());
						// The remark view is always cleared, since the map supplies no remark.
						bz.setText("");
					}
					
					// 界面滚动
					handler.sendEmptyMessage(111);
				} else {
					// 提示数据异常
					handler.sendEmptyMessage(112);				
				}
				break;
			case 100:// >>加载隐患类型信息
				dialog.dismiss();
				int yhlen = types == null ? 0 : types.size();
				if (yhlen == 0) {
					ToastUtils.showToast("数据查询为空,请重试!");
				} else {
					// The dialog reports the picked index back as message 101, with msg.obj
					// holding the index into types.
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context, handler, 101);
					yhdialog.showDialog("请选择隐患类型", zbyhlxtv, types);
				}
				break;
			case 101:// >>隐患类型
				int yhindex = (Integer) msg.obj;
				// Only the id is kept; checkZbIsOk treats an empty hdtypes as no type chosen.
				hdtypes = types.get(yhindex).getId();
				break;
			case 102:
				dialog.dismiss();
				int slen = persons == null ? 0 : persons.size();
				if (slen == 0) {
					ToastUtils.showToast("受理人查询为空,请检查是否创建后重试!");
				} else {
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context, handler, 103);
					yhdialog.showDialog("请选择受理人", slrtv, persons);
				}
				break;
			case 103:// >>受理人
				int sindex = (Integer) msg.obj;
				// checkZbIsOk blocks transfer until this is set.
				slrid = persons.get(sindex).getId();

				break;
			case 104:
				dialog.dismiss();
				int flen = fslist == null ? 0 : fslist.size();
				if (flen == 0) {
					ToastUtils.showToast("数据查询为空,请重试!");
				} else {
					ChoiceTypeDialog yhdialog = new ChoiceTypeDialog(context, handler, 105);
					yhdialog.showDialog("请选择反馈方式", bjfkfs, fslist);
				}
				break;
			case 105:// >>反馈方式
				int fs = (Integer) msg.obj;
				// checkBjIsOk needs this when the matter is to be handled, and it is only set
				// here.
				fkType = fslist.get(fs).getId();
				break;
			case 111:
				// 滚动界面
				post(new Runnable() {			
					@Override
					public void run() {
						findViewById(R.id.scroller).scrollTo(0, 0);
					}
				});			
				break;
			case 112:
				// 提示数据异常
				ToastUtils.showToast("数据异常,请重试!");
				break;
			case 10:
				// A result of -1 means the download failed; any other value opens the file held by
				// DownLoadHelper.
				int r = (Integer) msg.obj;
				filedg.dismissDownDialog();
				if (r == -1) {
					ToastUtils.showToast("下载失败!");
				} else {
					FileIntent.openFile(context, DownLoadHelper.getInstall().getFile());
				}
				break;
			case 12:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				// Success returns RESULT_OK with the original intent and closes the screen; case 1
				// below does the same.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case -12:
				// Failure only dismisses the dialog and shows the message, so the form stays open
				// for another try.
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				break;
			case -1:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				break;
			case 1:// >>提交成功
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			}
		};
	};
	// >>取消/办结
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			// The view is disabled while its branch runs and enabled again at the end.
			v.setClickable(false);
			if (v.getId() == R.id.bj_bt) {// >>边解 点击显示边解布局
				btLay.setVisibility(View.GONE);
				bjLay.setVisibility(View.VISIBLE);
			} else if (v.getId() == R.id.bj_no_bt) {// >>边解 取消边解
				btLay.setVisibility(View.VISIBLE);
				bjLay.setVisibility(View.GONE);
			} else if (v.getId() == R.id.bj_ok_bt) {// >>边解 确认边解
				// Submit happens only after the check has copied the form into fields.
				if (checkBjIsOk()) {
					wsfybjSubmit();
				}
			} else if (v.getId() == R.id.bj_fk_fs) {// >>边接反馈方式列表
				loadfs();
			} else if (v.getId() == R.id.bj_fk_sj) {// >>边解 选择反馈时间
				// The chosen date is written into bjfksj, which checkBjIsOk reads as text.
				FlagHelpor.doSetDateDialog(context, bjfksj);
			} else if (v.getId() == R.id.zb_bt) {// >>转办 显示转办布局
				btLay.setVisibility(View.GONE);
				zbLay.setVisibility(View.VISIBLE);
			} else if (v.getId() == R.id.zb_no_bt) {// 转办 取消转办
				btLay.setVisibility(View.VISIBLE);
				zbLay.setVisibility(View.GONE);
			} else if (v.getId() == R.id.zb_ok_bt) {// >>转办 确认转办
				if (checkZbIsOk()) {
					wsfyzbSubmit();
				}
			} else if (v.getId() == R.id.zb_slr) {// >>受理人
				getDwSlrList();
			} else if (v.getId() == R.id.zb_yh_type) {//>>隐患类型
				getYhTypeList();
			} else if (v.getId() == R.id.zb_zbdw) {// 主办单位
				// "more" false asks for one unit; the result comes back with request code 1.
				startActivityForResult(new Intent(context, SecurityUnitsActivity.class).putExtra("more", false)
						.putExtra("orgid", orgid), 1);
			} else if (v.getId() == R.id.zb_xbdw) {// 协办单位
				// Co-organising units are chosen relative to the main unit, so its id has to be
				// set first.
				if (StringUtils.empty(zbdwid)) {
					ToastUtils.showToast("请先选择主办单位");
				} else {
					startActivityForResult(
							new Intent(context, SecurityUnitsActivity.class).putExtra("more", true).putExtra("orgid", orgid).putExtra("mainid", zbdwid),
							2);
				}
			}
			v.setClickable(true);
		}
	};
	/**
	 * 检查边解信息是否完整
	 * 
	 */
	private boolean checkBjIsOk() {
		// Returns false at the first missing field with a toast, checking the result text first
		// and then type, time, person and description.
		boolean flage = false;
		// 边解结果
		bjjgs = bjjg.getText().toString().trim();
		if (StringUtils.empty(bjjgs)) {
			ToastUtils.showToast("1".equals(isbl) ? "请输入办理结果!" : "请输入不予办理原因!");
			return flage;
		}
		// 检查反馈内容
		if ("1".equals(isbl)) {
			bjfkrs = bjfkr.getText().toString().trim();
			bjfksjs = bjfksj.getText().toString().trim();
			bjfkmss = bjfkms.getText().toString().trim();

			// A value shown in the view is not enough: fkType is only set when the choice dialog
			// reports an index.
			if (StringUtils.empty(fkType)) {
				ToastUtils.showToast("请选择反馈方式!");
				return flage;
			}
			if (StringUtils.empty(bjfksjs)) {
				ToastUtils.showToast("请选择反馈时间!");
				return flage;
			}
			if (StringUtils.empty(bjfkrs)) {
				ToastUtils.showToast("请输入反馈人(工作人员)!");
				return flage;
			}
			if (StringUtils.empty(bjfkmss)) {
				ToastUtils.showToast("请输入反馈描述!");
				return flage;
			}
		}
		// 置空反馈信息
		else {
			// When the matter is not handled, feedback fields and views are reset so the submit
			// sends empty strings.
			fkType = "";
			bjfkrs = "";
			bjfksjs = "";
			bjfkmss = "";
			bjfkfs.setText("");
			bjfkr.setText("");
			bjfksj.setText("");
			bjfkms.setText("");
		}
		flage = true;
		return flage;
	}

	// >>检查转办项
	private boolean checkZbIsOk() {
		// Checks run in order: person, type, main unit, time limit, co-organisers, opinion; the
		// first failure shows a toast and returns false.
		boolean flage = false;
		// >>时限
		jgdate = zbsxet.getText().toString().trim();
		// >>意见
		result = zbyjet.getText().toString().trim();

		if (StringUtils.empty(slrid)) {
			ToastUtils.showToast("请选择受理人!");
			return flage;
		}
		if (StringUtils.empty(hdtypes)) {
			ToastUtils.showToast("请选择隐患类型!");
			return flage;
		}
		if (StringUtils.empty(zbdwid)) {
			ToastUtils.showToast("请选择转办单位!");
			return flage;
		}
		if (StringUtils.empty(jgdate)) {
			ToastUtils.showToast("请输入转办办理时限!");
			return flage;
		}
		// 协办检查
		if (isxb.equals("1")) {
			// Co-organising units are only checked when the box is ticked; a list from an earlier
			// pick is ignored otherwise.
			int len=xbList==null?0:xbList.size();
			if (len==0) {
				ToastUtils.showToast("请选择协办单位!");
				return flage;
			}else{
				StringBuffer xbSb=new StringBuffer();
				StringBuffer erro=new StringBuffer();
				for (int i = 0; i < len; i++) {
					// "单位id|时限,单位id|时限"
					String day=xbsxs[i].getText().toString().trim();			
					if (StringUtils.empty(day)) {
						erro.append(","+(i+1));
					}
					String id=xbList.get(i).getId();//最终提交ID
					// Each unit gives "id|days,", so units A at 7 days and B at 5 days give
					// "A|7,B|5," with the trailing comma kept.
					xbSb.append(id+"|"+day);
					xbSb.append(",");
				}
				if (erro.length()>0) {
					// If units 1 and 3 are empty, erro is ",1,3" and dropping the first comma
					// shows "1,3".
					ToastUtils.showToast("请填写协办单位"+erro.toString().replaceFirst(",", "")+"的办理时限!");
					return flage;
				}
				xblist=xbSb.toString();
			}		
		}else{
			// Without co-organising units an empty string is sent.
			xblist="";
		}
		//处理意见检查
		if (StringUtils.empty(result)) {
			ToastUtils.showToast("请输入转办意见!");
			return flage;
		}
		
		
		flage=true;
		return flage;
	}
	/**
	 * Called by filedg when a download is confirmed; the result goes through handler case 10 so
	 * the dialog and file opening are handled there.
	 */
	UpdateInterface updateInterface = new UpdateInterface() {

		@Override
		public void downLoad(AppDialog dialog, String filename, String url) {
			// Files go to the "fileCache" location, and -1 marks failure for case 10.
			int r = DownLoadHelper.getInstall().downLoadFile(filedg, "fileCache", filename, url);
			Message msg = new Message();
			msg.what = 10;
			msg.obj = r;
			handler.sendMessage(msg);
		}
	};
}
