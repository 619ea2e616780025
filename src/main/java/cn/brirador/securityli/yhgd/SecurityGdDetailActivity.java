/*
 * Shows one hidden-danger matter's details and lets the user archive it or change its satisfaction
 * rating. initUI reads the matter id, status, earlier rating and day count from the launching
 * intent and sets up the action button and rating group. loaddata then fetches a detail map on a
 * worker thread and sends message 0, so the handler fills each section on the main thread. The
 * action button checks the rating through checkIdOk, which stores the value to send in qzRmak,
 * then runs matterGd or updateQzRmak on a worker thread. Handler case 1 toasts and finishes with
 * RESULT_OK; case -1 only toasts.
 */
package cn.brirador.securityli.yhgd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.brirador.securityli.adapter.CqLcAdapter;
import cn.brirador.securityli.adapter.ZsLcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Feedback;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：隐患详情（归档 / 修改满意度）
 */
public class SecurityGdDetailActivity extends Activity {

	private Context context = this;
	private TitleBarInitHelper helper;
	private ProgressDialog dialog;
	/**
	 * status picks the button action: "0" archives (matterGd), any other value modifies the rating
	 * (updateQzRmak).
	 */
	private String matterId, status;

	private TextView sldw, slr, sbsj, fyr, sfz, phone, yhlx, jjcd, yhwz, yhms;
    private XListView lc, cqxl;
	private LinearLayout fjLay, cqLay;

	private TextView fkdw, fkr, fkfs, fksj, fkms;
	private LinearLayout fkLay;

	private TextView myd;
	private LinearLayout pjLay, khLay;
	/**
	 * Current rating code: "1", "2" or "3" for the three radio options, "0" for none chosen. It
	 * starts from the myd extra and the radio listener updates it.
	 */
	private String pjmyd;
	private LinearLayout czLay;
	private TextView bz, kh;
	private RadioGroup pjxg;
	private TextView okbt;

	private Map<String, Object> map;
	private ZsLcAdapter adapter;
	private LinearLayout pxLay;
	private AppDialog filedg;

	/**
	 * Value sent with archive or modify; checkIdOk sets it to the chosen rating, or to "-1" when
	 * no rating is required.
	 */
	private String qzRmak = "-1";
	/**
	 * Day count from the BjDay extra; more than 5 turns on rating, and checkIdOk then requires a
	 * choice.
	 */
	private int days;
	private CqLcAdapter cqadt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_gd_detail_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患详情", true, false);

		initUI();
		addEvent();
	}

	private void initUI() {
		filedg = new AppDialog(context);
		matterId = getIntent().getStringExtra("id");
		status = getIntent().getStringExtra("status");
		pjmyd = getIntent().getStringExtra("myd");
		String bj = getIntent().getStringExtra("BjDay");
		// A missing or empty BjDay counts as 0 days, which hides the rating group.
		days = StringUtils.empty(bj) ? 0 : Integer.parseInt(bj);

		WALog.e("debug", "pjmyd:" + pjmyd);
		// 头部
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

		// 办理流程
		lc = (XListView) findViewById(R.id.detail_bl);
		fjLay = (LinearLayout) findViewById(R.id.detail_fj_layout);

		// 處置办理流程
		cqLay = (LinearLayout) findViewById(R.id.detail_cqbl_layout);
		cqxl = (XListView) findViewById(R.id.detail_cqbl);

		// 反馈
		fkLay = (LinearLayout) findViewById(R.id.detail_fk_layout);
		fkdw = (TextView) findViewById(R.id.detail_fk_dw);
		fkr = (TextView) findViewById(R.id.detail_fk_fkr);
		fkfs = (TextView) findViewById(R.id.detail_fk_fs);
		fksj = (TextView) findViewById(R.id.detail_fk_date);
		fkms = (TextView) findViewById(R.id.detail_fk_ms);

		// 评价
		pjLay = (LinearLayout) findViewById(R.id.detail_pj_layout);
		myd = (TextView) findViewById(R.id.detail_pj_mtd);
		pxLay = (LinearLayout) findViewById(R.id.detail_pjxg_layout);
		pjxg = (RadioGroup) findViewById(R.id.detail_pj_xg);

		// 考核
		khLay = (LinearLayout) findViewById(R.id.detail_kh_layout);
		kh = (TextView) findViewById(R.id.detail_kh_nr);
		bz = (TextView) findViewById(R.id.detail_kh_bz);

		// 操作按钮
		czLay = (LinearLayout) findViewById(R.id.cz_bt_layout);
		okbt = (TextView) findViewById(R.id.gd_bt);
		if (status.equals("0")) {
			czLay.setVisibility(View.VISIBLE);
			okbt.setText("归档");
		} else {
			czLay.setVisibility(View.VISIBLE);
			okbt.setText("修改");
		}

		// Example: BjDay "7" with myd "2" shows the group with the second option checked. BjDay
		// "3" hides it, and if status is not "0" it also hides the button, so there is nothing to
		// modify.
		if(days > 5){
			pxLay.setVisibility(View.VISIBLE);
			// These checks run before addEvent attaches the listener, so onCheckedChanged does not
			// fire; pjmyd already holds the matching code. "0" leaves no option checked, so
			// checkIdOk asks for a choice.
			if (!"0".equals(pjmyd)) {
				if ("1".equals(pjmyd)) {
					pjxg.check(R.id.detail_pj_my);
				} else if ("2".equals(pjmyd)) {
					pjxg.check(R.id.detail_pj_jbmy);
				} else if ("3".equals(pjmyd)) {
					pjxg.check(R.id.detail_pj_bmy);
				}
			}
		}else{
			pxLay.setVisibility(View.GONE);
			if(!status.equals("0")){
				czLay.setVisibility(View.GONE);
			}
		}

		// Turns on the loading state; handler case 0 turns it off.
		helper.setLoadUi(0, "");
		loaddata();
	}

	private void addEvent() {
		filedg.setUpdateInterface(updateInterface);
		pjxg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.detail_pj_my) {
					pjmyd = "1";
				} else if (checkedId == R.id.detail_pj_jbmy) {
					pjmyd = "2";
				} else if (checkedId == R.id.detail_pj_bmy) {
					pjmyd = "3";
				}
			}

		});
		okbt.setOnClickListener(clickListener);
	}

	private void loaddata() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// map is written on this worker thread and read only once message 0 reaches the
				// handler.
				map = SecurityDataHelper.getInstance().getYhDetail(matterId);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	private void matterGd() {
		// The dialog cannot be cancelled and is dismissed only in handler cases 1 and -1. The data
		// helper is given the handler together with the id and qzRmak.
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityDataHelper.getInstance().matterGd(handler, matterId,
						qzRmak);
			}
		}).start();
	}
	
	private void updateQzRmak() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityDataHelper.getInstance().updateQzRmak(handler, matterId,
						qzRmak);
			}
		}).start();
	}

	UpdateInterface updateInterface = new UpdateInterface() {

		@Override
		public void downLoad(AppDialog appDialog, String mUpgradeUrl,
				String newfile) {
			// downLoadFile runs to completion here. Its int result is posted as message 10, where
			// -1 means failure and any other value opens the downloaded file.
			int result = DownLoadHelper.getInstall().downLoadFile(filedg,
					"fileCache", mUpgradeUrl, newfile);
			Message msg = new Message();
			msg.what = 10;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				helper.setLoadUi(1, "");
				// Without a Matter entry no field is filled, and message 112 shows a retry toast.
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

					// 办理流程
					adapter = new ZsLcAdapter(context,
							(ArrayList) map.get("Process"), filedg);
					lc.setAdapter(adapter);

					@SuppressWarnings("unchecked")
					final ArrayList<TypeEntry> fjList = (ArrayList<TypeEntry>) map.get("Attachment");
					// Clearing first keeps a repeated load from duplicating attachment rows.
					fjLay.removeAllViews();
					int len = fjList == null ? 0 : fjList.size();
					for (int i = 0; i < len; i++) {
						View v = LayoutInflater.from(context).inflate(
								R.layout.security_fj_item_layout, fjLay, false);
						TextView fjtv = (TextView) v.findViewById(R.id.fj_item_name);
						String name = fjList.get(i).getName();
						// An attachment's describe field serves as its download URL. Title,
						// prompt, name and url go to OpenFileDialog as one map.
						String url = fjList.get(i).getDescribe();
						final HashMap<String, String> info = new HashMap<String, String>();
						info.put("title", "下载");
						info.put("info","是否下载" + name + "文件？");
						info.put("name", name);
						info.put("url", url);

						fjtv.setText(Html.fromHtml("<u>" + fjList.get(i).getName() + "</u>"));
						fjtv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								v.setClickable(false);
								filedg.OpenFileDialog(info);
								v.setClickable(true);
							}
						});
						fjLay.addView(v);
					}
					
					//处置流程
					@SuppressWarnings("unchecked")
					final ArrayList<SeHandle> cqlist = (ArrayList<SeHandle>) map.get("Handle");
					int cqlen = cqlist == null ? 0 : cqlist.size();
					// The handling-process section shows only when the Handle list has entries.
					if(cqlen > 0){
						cqLay.setVisibility(View.VISIBLE);
						cqadt = new CqLcAdapter(context, cqlist);
						cqxl.setAdapter(cqadt);
					}else{
						cqLay.setVisibility(View.GONE);
					}
					
					// 反馈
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

					// 评价
					String mydstr =  (String) map.get("ManYiDu");
					// Empty or missing rating text hides the evaluation section; the assessment
					// section below follows the same rule.
					if(StringUtils.empty(mydstr)){
						pjLay.setVisibility(View.GONE);
					}else{
						pjLay.setVisibility(View.VISIBLE);
						myd.setText(mydstr);
					}
					// 考核
					String khstr =  (String) map.get("KaoHe");
					if(StringUtils.empty(khstr)){
						khLay.setVisibility(View.GONE);
					}else{
						khLay.setVisibility(View.VISIBLE);
						kh.setText(khstr);
						bz.setText("");
					}
					
					//数据请求完成，置顶ScrollerView
					handler.sendEmptyMessage(111);
				} else {
					handler.sendEmptyMessage(112);
				}
				break;
			case 1:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				// RESULT_OK with request code 1 makes the list screen reload the pages it has
				// loaded.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case -1:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				break;
			case 10:
				// This local status shadows the field and holds the download result.
				int status = (int) msg.obj;
				filedg.dismissDownDialog();
				if (status == -1) {
					ToastUtils.showToast("下载失败!");
					return;
				}
				FileIntent.openFile(context, DownLoadHelper.getInstall()
						.getFile());
				break;
				
			case 111:	
				post(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scroller).scrollTo(0, 0);
					}
				});
				break;
			case 112:
				ToastUtils.showToast("数据异常,请重试!");
				break;
			}
		};
	};

	private boolean checkIdOk() {
		// Example: days 7 and pjmyd "2" sends "2"; days 7 and pjmyd "0" stops with a toast; days 3
		// sends "-1" whatever is checked.
		if(days>5){
			if ("0".equals(pjmyd)) {
				ToastUtils.showToast("请选择满意度!");
				return false;
			}else{
				qzRmak = pjmyd;
			}
		}else{
			qzRmak = "-1";
		}
		return true;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clickable comes back within this same call, because the request itself runs on a
			// worker thread.
			v.setClickable(false);
			switch (v.getId()) {
			case R.id.gd_bt: //归档或修改
				if (checkIdOk()) {
					if (status.equals("0")) {
						matterGd();
					}else{
						updateQzRmak();
					}
				}
				break;
			}
			v.setClickable(true);
		}
	};
}
