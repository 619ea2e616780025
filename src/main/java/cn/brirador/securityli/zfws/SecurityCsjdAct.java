/*
 * Activity for filling in and submitting an on-site handling decision form. initUI fills defaults
 * from intent extras and shared preferences, builds three numbered rows each for violations and
 * decisions, and fetches the document year and number on a background thread. The rows, two dates
 * and three signature images are edited through the click and signature listeners. On save,
 * checkIsOk must run first: it copies every input into the string fields and builds the JSON
 * arrays. AddTb4 then reads those fields, uploads changed signatures off the UI thread and submits
 * everything. Results reach the UI through the handler's message codes.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.utils.SignatureWindow;
import cn.brirador.securityli.widget.CustomDatePicker;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * 现场处理措施决定书
 */
public class SecurityCsjdAct extends Activity {
	private Context context = this;
	/**
	 * 当前标题栏的样式帮助类
	 */
	private TitleBarInitHelper helper;

	/**
	 * Name of the deciding unit; initUI prefills it with the organisation name from shared
	 * preferences.
	 */
	private EditText finmaet;

	/**
	 * Holds only blank placeholders, so its size numbers the rows; the text is always read from
	 * sgetlist, which grows in step with it.
	 */
	private List<String> sglist;
	private List<EditText> sgetlist;
	private LinearLayout sgyh;

	private TextView yearet;
	private EditText bumfet;
	private EditText checkedareaet;
	private TextView jcdate;
	/**
	 * 进场选择日期
	 */
	private CustomDatePicker jpicker;

	private EditText policyet;

	/**
	 * Same role as sglist, but for the decision rows held in jdetlist.
	 */
	private List<String> jdlist;
	private List<EditText> jdetlist;
	private LinearLayout cljd;

	private EditText govet;
	private EditText appealet;
	private EditText courtet;
	private TextView lkdate;
	/**
	 * 落款选择日期
	 */
	private CustomDatePicker lpicker;

	/**
	 * Signature images for the first enforcer, the second enforcer and the on-site person in
	 * charge; the listeners tell them apart by view id.
	 */
	private ImageView first;
	private ImageView secound;
	private ImageView fzr;

	/**
	 * ID numbers of the two enforcers; checkIsOk pairs each one with its signature bitmap.
	 */
	private EditText fidet;
	private EditText sidet;
	/**
	 * 作出决定的单位名称
	 */
	private String finma;
	/**
	 * 文书年号
	 */
	private String yy;
	/**
	 * 文书编号
	 */
	private String bumf;
	/**
	 * 当前检查的单位
	 */
	private String checkedarea;
	/**
	 * 进场时间
	 */
	private String checktime;
	/**
	 * 被检查人员签名
	 */
	private String checkedname;
	/**
	 * 违反的法律规定
	 */
	private String policy;
	/**
	 * 人民政府
	 */
	private String gov;
	/**
	 * 申请行政复议单位名称
	 */
	private String appeal;
	/**
	 * 人民法院
	 */
	private String court;
	/**
	 * 印章
	 */
	private String zhang;
	/**
	 * 落款时间
	 */
	private String createtime;
	/**
	 * 第一个执法人员的ID
	 */
	private String fids;
	private String sids;

	/**
	 * 违法违规行为以及事故隐患
	 */
	private String matters;
	/**
	 * 处置的决定
	 */
	private String decides;
	/**
	 * 执法人员信息
	 */
	private String staffs;

	/**
	 * 对比是否修改签名图片
	 */
	private HashMap<Integer, Boolean> ischangge;

	/**
	 * Current signature bitmaps; null when none was drawn or the signature was deleted.
	 */
	private Bitmap fbm;
	private Bitmap sbm;
	private Bitmap bbm;
	/**
	 * One signature window serves all three images; the target ImageView is passed to each show
	 * call.
	 */
	SignatureWindow window;
	/**
	 * 签名修改后的监听器,记录签名图片并将ischangge中相应的项标记为已修改
	 */
	SignatureWindow.OnSignatureListener listener = new SignatureWindow.OnSignatureListener() {
		// Stores the new bitmap and marks its slot (0, 1 or 2) as changed, so AddTb4 uploads only
		// the changed signatures.
		@Override
		public void signature(Bitmap sign, ImageView img) {
			img.setImageBitmap(sign);
			if (img.getId() == R.id.first_qm) {
				fbm = sign;
				ischangge.put(0, true);
			} else if (img.getId() == R.id.secound_qm) {
				sbm = sign;
				ischangge.put(1, true);
			} else if (img.getId() == R.id.fzr_qm) {
				bbm = sign;
				ischangge.put(2, true);
			}
		}

		@Override
		public void delete(ImageView img) {
			// A deletion also marks the slot as changed, so that AddTb4 sends an empty value for
			// that signer instead of an earlier upload.
			img.setImageResource(0);
			if (img.getId() == R.id.first_qm) {
				fbm = null;
				ischangge.put(0, true);
			} else if (img.getId() == R.id.secound_qm) {
				sbm = null;
				ischangge.put(1, true);
			} else if (img.getId() == R.id.fzr_qm) {
				bbm = null;
				ischangge.put(2, true);
			}
		}
	};

	View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view is disabled while its click is handled and re-enabled at the end of the
			// same call.
			v.setClickable(false);
			if (v.getId() == R.id.first_qm) {
				window.show(findViewById(R.id.wa_frame_title_bar_layout), first);
			} else if (v.getId() == R.id.secound_qm) {
				window.show(findViewById(R.id.wa_frame_title_bar_layout),
						secound);
			} else if (v.getId() == R.id.fzr_qm) {
				window.show(findViewById(R.id.wa_frame_title_bar_layout), fzr);
			} else if (v.getId() == R.id.clcs_date) {
				// Opens the picker at the date parsed back from the label's Chinese-format text.
				jpicker.show(FlagHelpor.getChineseToDate(jcdate.getText()
						.toString(), false));
			} else if (v.getId() == R.id.lk_date) {
				lpicker.show(FlagHelpor.getChineseToDate(
						lkdate.getText().toString(), false));
			} else if (v.getId() == R.id.add_sgyh) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.security_jcqk_item_layout, sgyh, false);
				TextView num = (TextView) view.findViewById(R.id.jcqk_num);
				// The new row is numbered one past the current count; with the three default rows
				// it gets "4.", and adding "" to sglist lets the next row get "5.".
				num.setText((sglist.size() + 1) + ".");
				EditText con = ((EditText) view
						.findViewById(R.id.jcqk_con));
				con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				sgyh.addView(view);
				sglist.add("");
				sgetlist.add(con);
			} else if (v.getId() == R.id.add_cljd) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.security_jcqk_item_layout, cljd, false);
				TextView num = (TextView) view.findViewById(R.id.jcqk_num);
				num.setText((jdlist.size() + 1) + ".");
				EditText con = ((EditText) view
						.findViewById(R.id.jcqk_con));
				con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				cljd.addView(view);
				jdlist.add("");
				jdetlist.add(con);
			}
			v.setClickable(true);
		}
	};

	/**
	 * aeid is passed through to the submit call; bumfs holds the fetched year at index 0 and the
	 * number at index 1, and stays null if the fetch failed.
	 */
	private String qyid;
	private String qyname;
	private String aeid;
	String[] bumfs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_csjd_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场处理措施决定书", true, true);
		helper.setTitleBarRight("保存", 0);
		helper.setTitleBarVisibility(0);
		initUI();
		addEvent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fbm = null;
		sbm = null;
		bbm = null;
	}

	private void initUI() {
		// Puts the title helper into state 0 while the document number loads; case 11 of the
		// handler later switches it to 1 or -1.
		helper.setLoadUi(0, "");
		qyid = getIntent().getStringExtra("qyid");
		qyname = getIntent().getStringExtra("qyname");
		// orgid is required by GetBumf; missing preferences give empty strings.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname = helper.getSharedPreferences().getString("Security_OrgName",
				"");
		aeid = getIntent().getStringExtra("aeid");

		jcdate = (TextView) findViewById(R.id.clcs_date);
		lkdate = (TextView) findViewById(R.id.lk_date);
		sgyh = (LinearLayout) findViewById(R.id.sgyh);
		cljd = (LinearLayout) findViewById(R.id.cljd);

		finmaet = (EditText) findViewById(R.id.sub);
		finmaet.setText(orgname);

		yearet = (TextView) findViewById(R.id.year);
		bumfet = (EditText) findViewById(R.id.member);
		checkedareaet = (EditText) findViewById(R.id.clcs_bjdw);
		checkedareaet.setText(qyname);
		policyet = (EditText) findViewById(R.id.yjgd);
		govet = (EditText) findViewById(R.id.rmzf);
		appealet = (EditText) findViewById(R.id.other_xz);
		courtet = (EditText) findViewById(R.id.rmfy);

		fidet = (EditText) findViewById(R.id.first_id);
		sidet = (EditText) findViewById(R.id.secound_id);

		initList();

		first = (ImageView) findViewById(R.id.first_qm);
		secound = (ImageView) findViewById(R.id.secound_qm);
		fzr = (ImageView) findViewById(R.id.fzr_qm);

		window = new SignatureWindow(context);

		// Both dates default to today, in the same Chinese pattern that FlagHelpor converts back
		// when the form is checked.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String date = sDateFormat.format(new Date());
		jcdate.setText(date);
		lkdate.setText(date);

		GetBumf();

	}

	/**
	 * 自动获取文书编号
	 */
	private void GetBumf() {
		// The fetch runs on a worker thread, which stores its result in bumfs and posts code 11.
		// The handler then reads that result on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				bumfs = SecurityDataHelper.getInstance().GetBumf(orgid);
				handler.sendEmptyMessage(11);
			}
		}).start();
	}

	private void initList() {
		// Keys 0, 1 and 2 are the first enforcer, the second enforcer and the person in charge;
		// all start unchanged.
		ischangge = new HashMap<Integer, Boolean>();
		ischangge.put(0, false);
		ischangge.put(1, false);
		ischangge.put(2, false);
		sglist = new ArrayList<String>();
		sgetlist = new ArrayList<EditText>();
		sglist.add("");
		sglist.add("");
		sglist.add("");
		jdlist = new ArrayList<String>();
		jdetlist = new ArrayList<EditText>();
		jdlist.add("");
		jdlist.add("");
		jdlist.add("");
		// Each row is inflated without attaching it (false) and then added explicitly, and its
		// EditText is registered so checkIsOk can read it.
		for (int i = 0; i < sglist.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.security_jcqk_item_layout, sgyh, false);
			TextView num = (TextView) view.findViewById(R.id.jcqk_num);
			num.setText((i + 1) + ".");
			EditText con = ((EditText) view
					.findViewById(R.id.jcqk_con));
			con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			sgyh.addView(view);
			sgetlist.add(con);
		}
		for (int i = 0; i < jdlist.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.security_jcqk_item_layout, cljd, false);
			TextView num = (TextView) view.findViewById(R.id.jcqk_num);
			num.setText((i + 1) + ".");
			EditText con = ((EditText) view
					.findViewById(R.id.jcqk_con));
			con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			cljd.addView(view);
			jdetlist.add(con);
		}
	}

	private void addEvent() {
		window.setOnSignatureListener(listener);
		helper.setTitleBarClickListener(clickListener);
		jcdate.setOnClickListener(viewClickListener);
		lkdate.setOnClickListener(viewClickListener);
		first.setOnClickListener(viewClickListener);
		findViewById(R.id.add_sgyh).setOnClickListener(viewClickListener);
		findViewById(R.id.add_cljd).setOnClickListener(viewClickListener);
		first.setOnClickListener(viewClickListener);
		secound.setOnClickListener(viewClickListener);
		fzr.setOnClickListener(viewClickListener);

		// -----------------选择日期-----------------------------
		jpicker = new CustomDatePicker(context,
				new CustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) { // 回调接口，获得选中的时间
						jcdate.setText(FlagHelpor
								.getDateToChinese(time, false));
					}
				}, "1901-01-01 00:00", "2110-12-12 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
		jpicker.setIsLoop(true); // 设置是否循环滚动
		jpicker.showSpecificTime(false); // 不显示时和分
		lpicker = new CustomDatePicker(context,
				new CustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) { // 回调接口，获得选中的时间
						lkdate.setText(FlagHelpor
								.getDateToChinese(time, false));
					}
				}, "1901-01-01 00:00", "2110-12-12 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
		lpicker.setIsLoop(true); // 设置是否循环滚动
		lpicker.showSpecificTime(false); // 不显示时和分
	}

	/**
	 * 标题栏的事件监听器
	 */
	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {
		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			// The dialog is given the handler and code 100; case 100 finishes the activity,
			// dropping the entered data.
			ToastUtils.doSureDialog(context, "是否放弃保存该次的填入项？",
					"确定", "取消", handler, 100);
		}

		@Override
		public void onRightClick(TitleBarInitHelper helper, View v) {
			// 判断是否填写好内容
			String erro = checkIsOk();
			if (StringUtils.notEmpty(erro)) {
				ToastUtils.showMessage(context, erro);
			} else {
				AddTb4();
			}
		}

		@Override
		public void onAgainClick(TitleBarInitHelper helper, View v) {
			// Retry after a failed number fetch: shows the loading state again and starts a new
			// fetch.
			helper.setLoadUi(0, "");
			GetBumf();
		}
	};

	/**
	 * 如果填写了执法人员则一定要有签名<br/>
	 * 负责人的签名也是必填项
	 */
	private String checkIsOk() {
		finma = finmaet.getText().toString().trim();
		yy = yearet.getText().toString().trim();
		bumf = bumfet.getText().toString().trim();
		checkedarea = checkedareaet.getText().toString().trim();
		checktime = FlagHelpor.getChineseToDate(jcdate.getText().toString()
				.trim(), false);
		policy = policyet.getText().toString().trim();
		gov = govet.getText().toString().trim();
		appeal = appealet.getText().toString().trim();
		court = courtet.getText().toString().trim();

		createtime = FlagHelpor.getChineseToDate(lkdate.getText().toString()
				.trim(), false);

		fids = fidet.getText().toString().trim();
		sids = sidet.getText().toString().trim();

		if (StringUtils.empty(finma))
			return "请填写现决单位名称!";
		if (StringUtils.empty(yy))
			return "请获取文书年号!";
		if (StringUtils.empty(bumf))
			return "请填写文书编号!";
		if (StringUtils.empty(checkedarea))
			return "请填写被检查企业名称!";

		// Blank rows are skipped and numbering closes up: rows "a", "", "b" become
		// [{"Number":"1","Condition":"a"},{"Number":"2","Condition":"b"}]. Length 2 means only
		// "[]" was written, so no rows were filled.
		int ssize;
		if (sgetlist == null)
			ssize = 0;
		else
			ssize = sgetlist.size();
		StringBuffer sgsb = new StringBuffer();
		sgsb.append("[");
		int k = 1;
		for (int i = 0; i < ssize; i++) {
			String con = escapeJson(sgetlist.get(i).getText().toString().trim());
			if (StringUtils.notEmpty(con)) {
				if (k == 1) {
					sgsb.append("{\"Number\":\"" + k + "\",\"Condition\":\""
							+ con + "\"}");
				} else {
					sgsb.append(",{\"Number\":\"" + k + "\",\"Condition\":\""
							+ con + "\"}");
				}
				k++;
			}
		}
		sgsb.append("]");
		if (sgsb.length() == 2)
			return "请填写违法违规行为以及事故隐患!";
		else
			matters = sgsb.toString();

		if (StringUtils.empty(policy))
			return "请填写违反的规定!";
		int jsize;
		if (jdetlist == null)
			jsize = 0;
		else
			jsize = jdetlist.size();
		StringBuffer jdsb = new StringBuffer();
		jdsb.append("[");
		int j = 1;
		for (int i = 0; i < jsize; i++) {
			String con = escapeJson(jdetlist.get(i).getText().toString().trim());
			if (StringUtils.notEmpty(con)) {
				if (j == 1) {
					jdsb.append("{\"Number\":\"" + j + "\",\"Condition\":\""
							+ con + "\"}");
				} else {
					jdsb.append(",{\"Number\":\"" + j + "\",\"Condition\":\""
							+ con + "\"}");
				}
				j++;
			}
		}
		jdsb.append("]");
		if (jdsb.length() == 2)
			return "请填写现场处理决定!";
		else
			decides = jdsb.toString();

		if (StringUtils.empty(gov))
			return "请填写人民政府名称!";
		if (StringUtils.empty(appeal))
			return "请填写申请行政复议单位名称!";
		if (StringUtils.empty(court))
			return "请填写人民法院名称!";
		// Each enforcer slot must have both an ID and a signature, or neither; isf and iss mark
		// slots left wholly blank.
		boolean isf = false;
		if (StringUtils.notEmpty(fids) && fbm != null) {

		} else if (StringUtils.empty(fids) && fbm == null) {
			isf = true;
		} else {
			return "请完善执法人员签名信息!";
		}
		boolean iss = false;
		if (StringUtils.notEmpty(sids) && sbm != null) {

		} else if (StringUtils.empty(sids) && sbm == null) {
			iss = true;
		} else {
			return "请完善执法人员签名信息!";
		}
		// Both slots blank is rejected, so at least one complete enforcer is required.
		if (isf && iss)
			return "请完善执法人员签名信息!";
		if (bbm == null)
			return "请被检查现场负责人签名!";
		return "";
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output.
	 */
	public static byte[] bitmap2byte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the added escape characters are not
	 * doubled again: a"b\ becomes a\"b\\.
	 */
	static String escapeJson(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private String firstim;
	private String secoundim;
	private String orgid;
	private ProgressDialog dialog;
	private String orgname;

	/**
	 * Every entry is written with a leading comma, and the first comma, the one right after "[",
	 * is then removed. For example, "[,{...}]" becomes "[{...}]". With no entries the result stays
	 * "[]". An enforcer is listed only when both the ID and the uploaded signature value are
	 * non-empty.
	 */
	private void getEnforcer() {
		StringBuffer fsb = new StringBuffer();
		fsb.append("[");
		if (StringUtils.notEmpty(fids) && StringUtils.notEmpty(firstim)) {
			fsb.append(",{\"Name\":\"\",\"IDNumber\":\"" + fids
					+ "\",\"Autograph\":\"" + firstim + "\"}");
		}
		if (StringUtils.notEmpty(sids) && StringUtils.notEmpty(secoundim)) {
			fsb.append(",{\"Name\":\"\",\"IDNumber\":\"" + sids
					+ "\",\"Autograph\":\"" + secoundim + "\"}");
		}
		fsb.append("]");
		if (fsb.length() == 2)
			staffs = fsb.toString();
		else
			staffs = fsb.toString().replaceFirst(",", "");
	}

	/**
	 * 启动线程上传修改过的签名图片并上报数据
	 */
	private void AddTb4() {
		// The dialog cannot be cancelled; handler cases 1, -1 and -2 dismiss it.
		dialog = new ProgressDialog(context, 3);
		dialog.setMessage("正在提交,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean isOk = true;
				// A slot's changed flag is cleared only after a successful upload or a deletion.
				// On a retry after partial failure, only the failed signatures are uploaded again,
				// and the earlier results stay in their fields.
				if (ischangge.get(0)) {
					if (fbm == null) {
						firstim = "";
						ischangge.put(0, false);
					} else {
						byte[] data = bitmap2byte(fbm);
						String content = Base64.encode(data);
						firstim = SecurityDataHelper.getInstance().UploadSign(
								content);
						// A failed upload does not stop the other signatures; it only blocks the
						// final submit.
						if (StringUtils.empty(firstim))
							isOk = false;
						else
							ischangge.put(0, false);
					}
				}
				if (ischangge.get(1)) {
					if (sbm == null) {
						secoundim = "";
						ischangge.put(1, false);
					} else {
						byte[] data = bitmap2byte(sbm);
						String content = Base64.encode(data);
						secoundim = SecurityDataHelper.getInstance()
								.UploadSign(content);
						if (StringUtils.empty(secoundim))
							isOk = false;
						else
							ischangge.put(1, false);
					}
				}
				if (ischangge.get(2)) {
					if (bbm == null) {
						checkedname = "";
						ischangge.put(2, false);
					} else {
						byte[] data = bitmap2byte(bbm);
						String content = Base64.encode(data);
						checkedname = SecurityDataHelper.getInstance()
								.UploadSign(content);
						if (StringUtils.empty(checkedname))
							isOk = false;
						else
							ischangge.put(2, false);
					}
				}
				// Submission happens only when every changed signature uploaded; the staff JSON is
				// built from the upload results just before the call.
				if (isOk) {
					getEnforcer();
					SecurityDataHelper.getInstance().AddTb4(handler, aeid,
							finma, yy, bumf, checkedarea, checktime, policy,
							gov, appeal, court, zhang, checkedname, createtime,
							staffs, matters, decides);
				} else {
					// Code -2 carries the error text in obj for the handler to show.
					Message msg = new Message();
					msg.what = -2;
					msg.obj = "上传失败,请重试!";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// A null result means the fetch failed and the title helper shows the retry state;
				// otherwise the year and number fill the form.
				if (bumfs == null) {
					helper.setLoadUi(-1, "获取文书编号错误,请重试!");
				} else {
					helper.setLoadUi(1, "");
					yearet.setText(bumfs[0]);
					bumfet.setText(bumfs[1]);
				}
				break;
			case 1:
				dialog.dismiss();
				ToastUtils.showToast("保存成功!");
				// The launching intent is returned unchanged with RESULT_OK before the activity
				// closes.
				setResult(RESULT_OK, getIntent());
				finish();
				break;

			case -1:
				dialog.dismiss();
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			case -2:
				dialog.dismiss();
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			case 100:
				finish();
				break;
			}
		}
	};
}
