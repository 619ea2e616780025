/*
 * An Android form screen that collects an on-site inspection record, saves its signatures and
 * attachments to a server, and submits the whole record. Setup fills fields from intent extras and
 * shared preferences, then fetches a year and document number on a worker thread. Saving runs
 * checkIsOk, then AddTb3 uploads changed signature bitmaps as Base64 and calls SecurityDataHelper
 * with JSON strings built from the situation rows and inspector rows. Worker threads report back
 * only through the shared handler by message code. The fields choiceindex, clickindex, camername
 * and dialog carry state between a user action and its later callback.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FjAdapter;
import cn.brirador.securityli.adapter.QmAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.utils.SignatureWindow;
import cn.brirador.securityli.widget.CustomDatePicker;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.kobjects.base64.Base64;

/**
 * === 现场检查记录
 */
public class SecurityXcjlAct extends Activity {

	/**
	 * Anonymous listeners and the handler use this instead of SecurityXcjlAct.this.
	 */
	private Context context = this;
	private TitleBarInitHelper helper;
	private List<EditText> jcetlist;
	private EditText sub, jcdw, bjcdw, jccs, dbr, post, member, phone, address;
	private TextView jcdate, sdate, edate, yearet;
	private ImageView fzr;
	private QmAdapter adapter;
	/**
	 * One popup serves both the responsible-person image and every grid slot; the listener tells
	 * them apart by the target view's id.
	 */
	SignatureWindow window;
	private XGridView qmgv;
	private ProgressDialog dialog;
	/**
	 * addresss, dbrs and phones are first seeded from intent extras, then overwritten by checkIsOk
	 * with the edited text before submission.
	 */
	private String aeid, qyid, qyname, orgid, orgname,addresss,dbrs,phones;
	/**
	 * Index of the signature grid slot last tapped; the signature listener stores bitmaps at this
	 * index.
	 */
	private int clickindex = 0;

	private CustomDatePicker epicker;
	private CustomDatePicker spicker;
	private CustomDatePicker jpicker;
	private String bumfst,yearst;
	/**
	 * Two elements, year then document number, written by the GetBumf thread and read in handler
	 * case 11; null means the fetch failed.
	 */
	String[] bumfs;
	private EditText firstp, secoundp, firstid, secoundid;
	private LinearLayout jcqkLay;
	/**
	 * Only its size is used: it counts situation rows for numbering and for each row's index k.
	 */
	private List<String> jcqklist;
	private ImageCrop crop;
	/**
	 * True when the responsible-person signature was drawn or deleted since the last upload, so
	 * AddTb3 must upload or clear autograph again.
	 */
	private boolean isfzr = false;
	private List<FjAdapter> fjadapters;
	/**
	 * Row whose FjAdapter receives the next uploaded attachment in handler case 10; it stays -1
	 * until an attachment button passes its check.
	 */
	private int choiceindex = -1;
	private Bitmap fzbm;
	/**
	 * Timestamp file name shared between the pick dialog and onActivityResult request 2, which
	 * rebuilds the same path.
	 */
	private String camername;

	// 检查情况
	private String finma, yy, members, enterprisename, posts, jccss, unitname,
			begintime, endtime, createtime, enforcer, records,autograph;
	// 检查人信息
	private String fname, fid, sname, sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_xcjl_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场检查记录", true, true);
		helper.setTitleBarRight("保存",0);
		helper.setTitleBarVisibility(0);
		// initUI must run first because addEvent attaches listeners to views and to the adapter
		// that initUI creates.
		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request 1 resolves the chosen image from the returned intent; request 2 rebuilds the
			// path from camername in the cache directory.
			if (requestCode == 1) {
				String path = crop.handleImageOnKitkat(data);
				if (StringUtils.notEmpty(path)) {
					upLoadpic(path);
				} else {
					ToastUtils.showMessage(context, "附件选择失败!");
				}
			} else if (requestCode == 2) {
				String path = FileUtils.getInstance().creatNewDir("cache")
						.getAbsolutePath()
						+ "/" + camername + ".jpg";
				upLoadpic(path);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fzbm = null;
	}

	private void initUI() {
		crop = new ImageCrop(this);
		// Puts the page into load state 0 until handler case 11 switches it to 1 or -1.
		helper.setLoadUi(0, "");
		aeid = getIntent().getStringExtra("aeid");
		qyid = getIntent().getStringExtra("qyid");
		qyname = getIntent().getStringExtra("qyname");
		yearst = getIntent().getStringExtra("year");
		bumfst = getIntent().getStringExtra("bumf");
		addresss = getIntent().getStringExtra("address");
		dbrs = getIntent().getStringExtra("contacts");
		phones = getIntent().getStringExtra("contactNum");
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname = helper.getSharedPreferences().getString("Security_OrgName",
				"");
		fzr = (ImageView) findViewById(R.id.fzr_qm);
		sub = (EditText) findViewById(R.id.sub);
		yearet = (TextView) findViewById(R.id.year);
		member = (EditText) findViewById(R.id.member);
		jcdw = (EditText) findViewById(R.id.jcdw);
		jcqkLay = (LinearLayout) findViewById(R.id.jcqk);
		bjcdw = (EditText) findViewById(R.id.bjcdw);
		address = (EditText) findViewById(R.id.address);
		address.setText(addresss);
		dbr = (EditText) findViewById(R.id.dbr);
		dbr.setText(dbrs);
		post = (EditText) findViewById(R.id.post);
		phone = (EditText) findViewById(R.id.phone);
		phone.setText(phones);
		jccs = (EditText) findViewById(R.id.jccs);
		sdate = (TextView) findViewById(R.id.jcsj_sdate);
		edate = (TextView) findViewById(R.id.jcsj_edate);
		firstp = (EditText) findViewById(R.id.jcper_first);
		secoundp = (EditText) findViewById(R.id.jcper_secound);
		firstid = (EditText) findViewById(R.id.jcper_first_id);
		secoundid = (EditText) findViewById(R.id.jcper_secound_id);
		qmgv = (XGridView) findViewById(R.id.qm_lay);
		jcqklist = new ArrayList<String>();
		jcetlist = new ArrayList<EditText>();
		fjadapters = new ArrayList<FjAdapter>();
		// Three starting rows; index i in jcqklist, fjadapters and jcetlist always refers to the
		// same row.
		for (int i = 0; i < 3; i++) {
			jcqklist.add("");
			fjadapters.add(new FjAdapter(context));
		}
		for (int i = 0; i < jcqklist.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.security_jcqk_item_layout, jcqkLay, false);
			XGridView fj = (XGridView) view.findViewById(R.id.fj_list);
			fj.setAdapter(fjadapters.get(i));
			// Copied into a final local so the click listener keeps this row's index.
			final int k = i;
			view.findViewById(R.id.fj_sc).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// An attachment may be added only after the row's text is filled,
							// since records pairs a row's image ids with its content.
							if (StringUtils.empty(jcetlist.get(k).getText()
									.toString().trim())) {
								ToastUtils.showMessage(context, "请先填写检查情况!");
							} else {
								choiceindex = k;
								camername = System.currentTimeMillis() + "";
								crop.showPickDialog("请选择图片来源", FileUtils
										.getInstance().creatNewDir("cache"),
										camername + ".jpg");
							}
						}
					});
			TextView num = (TextView) view.findViewById(R.id.jcqk_num);
			num.setText((i + 1) + ".");
			EditText con = (EditText) view.findViewById(R.id.jcqk_con);
			con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			jcqkLay.addView(view);
			// Adding the EditText last keeps it at the same index as its FjAdapter.
			jcetlist.add(con);
		}
		sub.setText(orgname);
		jcdw.setText(orgname);
		bjcdw.setText(qyname);

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String date = sDateFormat.format(new java.util.Date());
		jcdate = (TextView) findViewById(R.id.jcdate);
		jcdate.setText(date);
		// 签名组件
		window = new SignatureWindow(context);
		window.setOnSignatureListener(listener);
		adapter = new QmAdapter(context);
		qmgv.setAdapter(adapter);
		// Started last, after the views the handler writes into exist.
		GetBumf();
	}

	/**
	 * Uses the year and bumf extras when year is given, otherwise asks the server for this
	 * organisation's pair. It sends 11 either way, and onAgainClick retries after a null result.
	 */
	private void GetBumf() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (StringUtils.empty(yearst)) {
					bumfs = SecurityDataHelper.getInstance().GetBumf(orgid);
				} else {
					bumfs = new String[] { yearst, bumfst };
				}
				handler.sendEmptyMessage(11);
			}
		}).start();
	}

	/**
	 * Scales the image within 480 by 800, turns it into a string and uploads it under "tab3". An
	 * empty result sends -10 instead. Handler cases 10 and -10 dismiss the dialog shown here.
	 */
	private void upLoadpic(final String path) {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在处理图片,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				String content = FlagHelpor.getStringByBitmap(FlagHelpor
						.ratioByName(path, 480f, 800f));
				if (StringUtils.notEmpty(content)) {
					SecurityDataHelper.getInstance().UploadTabImg(handler,
							"tab3", "附件.jpg", content);
				} else {
					Message msg = new Message();
					msg.what = -10;
					msg.obj = "图片上传失败!";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void addEvent() {
		helper.setTitleBarClickListener(clickListener);
		fzr.setOnClickListener(viewClickListener);
		jcdate.setOnClickListener(viewClickListener);
		sdate.setOnClickListener(viewClickListener);
		edate.setOnClickListener(viewClickListener);
		adapter.setQmItemListener(new QmAdapter.OnQmItemListener() {

			@Override
			public void itemClick(ImageView v, int pos) {
				// Remembered so the listener knows which slot the finished signature belongs to.
				clickindex = pos;
				window.show(findViewById(R.id.wa_frame_title_bar_layout), v);
			}
		});
		findViewById(R.id.add_jcqk).setOnClickListener(viewClickListener);
		findViewById(R.id.add_qm).setOnClickListener(viewClickListener);
		// Start and end times default to now, to the minute, in the same Chinese pattern the
		// pickers produce.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分",
				Locale.CHINA);
		String now = sdf.format(new java.util.Date());
		sdate.setText(now);
		spicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				sdate.setText(FlagHelpor.getDateToChinese(time, true));
			}
		}, "2011-01-01 00:00", "2110-12-12 23:59");
		spicker.setIsLoop(true);
		spicker.showSpecificTime(true);

		edate.setText(now);
		epicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				edate.setText(FlagHelpor.getDateToChinese(time, true));
			}
		}, "2011-01-01 00:00", "2110-12-12 23:59");
		epicker.setIsLoop(true);
		epicker.showSpecificTime(true);

		jpicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				jcdate.setText(FlagHelpor.getDateToChinese(time, false));
			}
		}, "2011-01-01 00:00", "2110-12-12 23:59");
		jpicker.setIsLoop(true);

		// The record date picker hides hours and minutes, matching the date-only text and the
		// false flag passed to getDateToChinese.
		jpicker.showSpecificTime(false);

	}

	// 添加tab3
	private void AddTb3() {
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在提交,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean isOk = true;
				String url;
				int len = adapter.getCount();
				for (int i = 0; i < len; i++) {
					if (adapter.getChangeByIndex(i)) {
						if (adapter.getBitmapByIndex(i) == null) {
							adapter.setUrl(i, "");
							adapter.setChange(i, false);
						} else {
							byte[] data = bitmap2byte(adapter
									.getBitmapByIndex(i));
							String content = Base64.encode(data);
							url = SecurityDataHelper.getInstance().UploadSign(
									content);
							if (StringUtils.empty(url)) {
								isOk = false;
							} else {
								adapter.setChange(i, false);
							}
							adapter.setUrl(i, url);
						}

					}
				}
				// Runs only when the responsible-person signature changed, so an earlier
				// successful upload's autograph is reused on a retry.
				if (isfzr) {
					if (fzbm == null) {
						autograph = "";
						isfzr = false;
					} else {
						byte[] data = bitmap2byte(fzbm);
						String content = Base64.encode(data);
						autograph = SecurityDataHelper.getInstance().UploadSign(
								content);
						// isfzr stays true on failure so the next save uploads it again.
						if (StringUtils.empty(autograph)) {
							isOk = false;
						} else {
							isfzr = false;
						}
					}
				}
				if (isOk) {
					// Must follow the upload loop because it reads the urls the loop just stored.
					getEnforcer();
					SecurityDataHelper.getInstance().AddTb3(handler, aeid,
							orgid, qyid, finma, yy, members, enterprisename,
							addresss, dbrs, posts, phones, jccss,
							begintime, endtime, unitname, autograph,
							createtime, enforcer, records);
				} else {
					Message msg = new Message();
					msg.what = -2;
					msg.obj = "上传失败,请重试!";
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output.
	 */
	public static byte[] bitmap2byte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 校验数据是否填写完整
	private String checkIsOk() {
		finma = sub.getText().toString().trim();
		yy = yearet.getText().toString().trim();
		members = member.getText().toString().trim();
		enterprisename = bjcdw.getText().toString().trim();
		addresss = address.getText().toString().trim();
		dbrs = dbr.getText().toString().trim();
		posts = post.getText().toString().trim();
		phones = phone.getText().toString().trim();
		jccss = jccs.getText().toString().trim();
		begintime = FlagHelpor.getChineseToDate(sdate.getText().toString(),
				true);
		endtime = FlagHelpor.getChineseToDate(edate.getText().toString(), true);
		unitname = jcdw.getText().toString().trim();
		createtime = FlagHelpor.getChineseToDate(jcdate.getText().toString(),
				false);

		if (StringUtils.empty(finma)) {
			return "请输入安监!";
		}
		if (StringUtils.empty(yy)) {
			return "请获取年号";
		}
		if (StringUtils.empty(members)) {
			return "请输入文书编号";
		}
		if (StringUtils.empty(enterprisename)) {
			return "请输入被检查企业名称!";
		}
		if (StringUtils.empty(addresss)) {
			return "请输入地址!";
		}
		if (StringUtils.empty(dbrs)) {
			return "请输入法人（负责人）姓名!";
		}
		if (StringUtils.empty(posts)) {
			return "请输入法人职务!";
		}
		if (StringUtils.empty(phones)) {
			return "请输入法人联系电话!";
		}
		if (StringUtils.empty(jccss)) {
			return "请输入检查场所!";
		}
		if (StringUtils.empty(unitname)) {
			return "请输入检查单位!";
		}
		// Each entry is prefixed with a comma and the first comma is removed later. Empty rows are
		// skipped and Num counts only filled rows: with row 1 empty and rows 2 and 3 filled, they
		// get Num 1 and 2. Content is escaped but ImgIds is not.
		int t = jcetlist == null ? 0 : jcetlist.size();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		int k = 1;
		String con = null;

		for (int i = 0; i < t; i++) {
			con = SecurityCsjdAct.escapeJson(jcetlist.get(i).getText().toString().trim());
			if (StringUtils.notEmpty(con)) {
				sb.append(",{\"Num\":\"" + k + "\",\"Content\":\"" + con
						+ "\",\"ImgIds\":\"" + fjadapters.get(i).getIds()
						+ "\"}");
				k++;
			}
		}
		sb.append("]");
		// "[]" has length 2, meaning no row had text; records is still set before the error is
		// returned.
		if (sb.length() == 2) {
			records = sb.toString();
			return "请输入检查情况!";
		} else {
			records = sb.toString().replaceFirst(",", "");
		}

		// 检查被检查单位现场负责人是否签名
		if (fzbm == null) {
			return "被检查单位现场负责人签名!";
		}

		// 获取检查人员信息
		boolean isfen = false;
		boolean issen = false;
		fname = firstp.getText().toString().trim();
		sname = secoundp.getText().toString().trim();
		fid = firstid.getText().toString().trim();
		sid = secoundid.getText().toString().trim();
		// 第一行信息
		if (StringUtils.notEmpty(fname) && StringUtils.notEmpty(fid)
				&& adapter.getBitmapByIndex(0) != null) {

		} else if (StringUtils.empty(fname) && StringUtils.empty(fid)
				&& adapter.getBitmapByIndex(0) == null) {
			isfen = true;
		} else {
			return "请完善检查人员的信息以及签名!";
		}

		// 第二行信息
		if (StringUtils.notEmpty(sname) && StringUtils.notEmpty(sid)
				&& adapter.getBitmapByIndex(1) != null) {

		} else if (StringUtils.empty(sname) && StringUtils.empty(sid)
				&& adapter.getBitmapByIndex(1) == null) {
			issen = true;
		} else {
			return "请完善检查人员的信息以及签名!";
		}
		// 两个都为空
		if (isfen && issen) {
			return "请完善检查人员的信息以及签名!";
		}
		return "";
	}

	// 拼接检查人员信息
	private void getEnforcer() {
		StringBuffer fsb = new StringBuffer();

		// 第一行
		fsb.append("[");
		if (StringUtils.notEmpty(fname) && StringUtils.notEmpty(fid)
				&& StringUtils.notEmpty(adapter.getUrlByIndex(0))) {
			fsb.append(",{\"Name\":\""
					+ fname
					+ "\",\"IDNumber\":\""+fid+"\""
					+ ",\"Autograph\":\""
					+ adapter.getUrlByIndex(0) + "\"}");
		}
		// 第二行
		if (StringUtils.notEmpty(sname) && StringUtils.notEmpty(sid)
				&& StringUtils.notEmpty(adapter.getUrlByIndex(1))) {
			fsb.append(",{\"Name\":\""
					+ sname
					+ "\",\"IDNumber\":\""+sid+"\""
					+ ",\"Autograph\":\""
					+ adapter.getUrlByIndex(1) + "\"}");
		}
		for (int i = 2; i < adapter.getCount(); i++) {
			if (StringUtils.notEmpty(adapter.getUrlByIndex(i))) {
				fsb.append(",{\"Name\":\"\",\"IDNumber\":\"\",\"Autograph\":\"" + adapter.getUrlByIndex(i) + "\"}");
			}	
		}
		fsb.append("]");
		// A result of "[]" means no inspector had an uploaded signature; it is sent as is.
		if (fsb.length() == 2) {
			enforcer = fsb.toString();
		} else {
			enforcer = fsb.toString().replaceFirst(",", "");
		}
	}

	/**
	 * Drawing and deleting both set isfzr for the responsible person, so the next save either
	 * uploads the new bitmap or clears autograph.
	 */
	SignatureWindow.OnSignatureListener listener = new SignatureWindow.OnSignatureListener() {

		@Override
		public void signature(Bitmap bitmap, ImageView image) {
			image.setImageBitmap(bitmap);
			if (image.getId() == R.id.qm_tv) {
				adapter.set(clickindex, bitmap);
			} else if (image.getId() == R.id.fzr_qm) {
				isfzr = true;
				fzbm = bitmap;
			}
		}

		@Override
		public void delete(ImageView image) {
			image.setImageResource(0);
			if (image.getId() == R.id.qm_tv) {
				adapter.set(clickindex, null);
			} else if (image.getId() == R.id.fzr_qm) {
				isfzr = true;
				fzbm = null;
			}
		}

	};

	View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks on the view are turned off while the branch runs and turned back on at the
			// end.
			v.setClickable(false);
			if (v.getId() == R.id.fzr_qm) {
				window.show(findViewById(R.id.wa_frame_title_bar_layout), fzr);
			} else if (v.getId() == R.id.jcdate) {
				jpicker.show(FlagHelpor.getChineseToDate(jcdate.getText().toString(),false));
			} else if (v.getId() == R.id.jcsj_sdate) {
				spicker.show(FlagHelpor.getChineseToDate(sdate.getText()
						.toString(), true));
			} else if (v.getId() == R.id.jcsj_edate) {
				epicker.show(FlagHelpor.getChineseToDate(edate.getText()
						.toString(), true));
			} else if (v.getId() == R.id.add_jcqk) {
				// Builds a row like those in initUI. The local adapter is the row's FjAdapter and
				// hides the signature QmAdapter field only inside this branch.
				final View view = LayoutInflater.from(context).inflate(
						R.layout.security_jcqk_item_layout, jcqkLay, false);
				TextView num = (TextView) view.findViewById(R.id.jcqk_num);
				num.setText(jcqklist.size() + 1 + ".");
				EditText con = (EditText) view.findViewById(R.id.jcqk_con);
				con.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				FjAdapter adapter = new FjAdapter(context);
				XGridView fj = (XGridView) view.findViewById(R.id.fj_list);
				fj.setAdapter(adapter);

				// 新增条目在列表中的下标
				final int k = jcqklist.size();

				view.findViewById(R.id.fj_sc).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (StringUtils.empty(jcetlist.get(k).getText()
										.toString().trim())) {
									ToastUtils.showMessage(context, "请先填写检查情况!");
								} else {
									choiceindex = k;
									camername = System.currentTimeMillis() + "";
									crop.showPickDialog("请选择图片来源",
											FileUtils.getInstance().creatNewDir(
													"cache"), camername
													+ ".jpg");
								}
							}
						});
				fjadapters.add(adapter);
				jcqkLay.addView(view);
				jcqklist.add("");
				jcetlist.add(con);
			} else if (v.getId() == R.id.add_qm) {
				// Here adapter is the signature QmAdapter field again and gets one more signature
				// slot.
				adapter.add();
			}

			v.setClickable(true);
		}
	};

	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {

		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			// The confirm dialog reports through the handler with code 100, which finishes without
			// saving.
			ToastUtils.doSureDialog(context, "是否放弃保存该次的填入项？", "确定", "取消", handler, 100);
		}

		@Override
		public void onRightClick(TitleBarInitHelper helper, View v) {
			String isok = checkIsOk();
			if (StringUtils.empty(isok)) {
				AddTb3();
			} else {
				ToastUtils.showMessage(context, isok);
			}
		}

		@Override
		public void onAgainClick(TitleBarInitHelper helper, View v) {
			// Resets the load state and repeats the number fetch after a failure.
			helper.setLoadUi(0, "");
			GetBumf();
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: 100 discard, 11 number fetch result, 10 and -10 attachment upload, 1 save
			// succeeded, and -1 and -2 save errors with a message in obj.
			switch (msg.what) {
			case 100:
				finish();
				break;
			case 11:
				// A null array keeps the page in the error state, from which onAgainClick retries.
				if (bumfs == null) {
					helper.setLoadUi(-1, "获取文书编号错误,请重试!");
				} else {
					helper.setLoadUi(1, "");
					yearet.setText(bumfs[0]);
					member.setText(bumfs[1]);
				}
				break;
			case -1:
				// Assumes dialog is showing, since it is dismissed without a check.
				dialog.dismiss();
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			case -10:
				dialog.dismiss();
				ToastUtils.showToast((String) msg.obj);
				break;
			case 10:
				dialog.dismiss();
				TypeEntry entry = (TypeEntry) msg.obj;
				// Attaches the uploaded entry to the row chosen when its attachment button was
				// tapped.
				fjadapters.get(choiceindex).addFj(entry);
				break;
			case -2:
				dialog.dismiss();
				ToastUtils.showMessage(context, (String) msg.obj);
				break;
			case 1:
			
				dialog.dismiss();
				ToastUtils.showToast("保存成功!");
				// Returns the launching intent with RESULT_OK so the caller can react to the saved
				// record.
				setResult(RESULT_OK,getIntent());
				finish();
				break;
			}
		}

	};
}
