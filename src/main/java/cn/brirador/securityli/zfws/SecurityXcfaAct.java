/*
 * Collects and saves a new on-site inspection plan as an Android form screen. onCreate sets up the
 * title bar, and initUI fills the fields from intent extras, the stored organisation and today's
 * date. GetBumf then loads a year and document number on a worker thread and hands them to the
 * handler as message 11. Saving runs checkIsOk on the main thread to copy every field into the
 * String members. It then runs AddTb2 on a worker thread, which uploads any changed signature and
 * submits those members together with the signature values. The handler returns all results to the
 * main thread.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Date;

import org.kobjects.base64.Base64;

public class SecurityXcfaAct extends Activity {
	private Context context = SecurityXcfaAct.this;
	private TitleBarInitHelper helper;
	/**
	 * Values from the intent and stored settings; address and contacts are later overwritten by
	 * checkIsOk with whatever the user edited.
	 */
	private String qyid,qyname,yearst,bumfst,address,contacts,orgid,orgname;
	private EditText finmaet,checkedareaet,addresset,contactset,industryet,staffet,checkcontentet,checkwayet,remarket;
	private TextView yearet,jcdate,spdate,shdate;
	private ImageView shqm,spqm;
	SignatureWindow window;
	/**
	 * Current signature images; null means unsigned, and checkIsOk refuses to save until both are
	 * set.
	 */
	private Bitmap shbm,spbm;
	// set when a signature was drawn or deleted and still has to be uploaded
	private boolean isshcg = false;
	/**
	 * Same as isshcg, for the approval signature; both flags are cleared only after a delete is
	 * applied or an upload succeeds, so a failed save retries just the unsent signature.
	 */
	private boolean isspcg = false;
	/**
	 * Year and number pair; written by the worker in GetBumf and read by handler case 11, where
	 * null means the lookup failed.
	 */
	String[] bumfs;
	/**
	 * Snapshot taken by checkIsOk on the main thread and read by AddTb2's worker, so checkIsOk
	 * must run first; reviewer and approval come from the signature upload instead.
	 */
	private String finma,yy,bumf,checkedarea,industry,checktime,staff,checkcontent,
			checkway,reviewer,approval,remark,rtime,atime;
	private CustomDatePicker jpicker,shpicker,sppicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_xcfa_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场检查方案",true, true);
		helper.setTitleBarRight("保存", 0);
		helper.setTitleBarVisibility(0);
		initUI();
		addEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shbm=null;
		spbm=null;
	}
	private void initUI() {
		// Load state codes as used here: 0 while the number loads, 1 on success, -1 with a message
		// on failure.
		helper.setLoadUi(0, "");
		qyid = getIntent().getStringExtra("qyid");
		qyname = getIntent().getStringExtra("qyname");
		yearst = getIntent().getStringExtra("year");
		bumfst = getIntent().getStringExtra("bumf");
		address = getIntent().getStringExtra("address");
		contacts = getIntent().getStringExtra("contacts"); 
		// Both default to empty; orgid is sent when a new number is requested, and orgname
		// prefills the checking unit.
		orgid = helper.getSharedPreferences().getString("Security_OrgId", "");
		orgname = helper.getSharedPreferences().getString("Security_OrgName", "");
		// All three date fields start at today in this Chinese year-month-day pattern, which the
		// pickers convert through FlagHelpor.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String date = sDateFormat.format(new Date());
		finmaet = (EditText)findViewById(R.id.sub);
		finmaet.setText(orgname);
		yearet = (TextView)findViewById(R.id.year);
		bumfet = (EditText)findViewById(R.id.member);
		checkedareaet = (EditText)findViewById(R.id.bjcdw);
		checkedareaet.setText(qyname);
		addresset = (EditText)findViewById(R.id.address);
		addresset.setText(address);
		contactset = (EditText)findViewById(R.id.lxr);
		contactset.setText(contacts);
		industryet = (EditText)findViewById(R.id.sshy);
		staffet = (EditText)findViewById(R.id.zfry);
		checkcontentet = (EditText)findViewById(R.id.jcnr);
		checkwayet = (EditText)findViewById(R.id.jcfs);
		remarket = (EditText)findViewById(R.id.bz);
		jcdate = (TextView)findViewById(R.id.jcdate);
		spdate = (TextView)findViewById(R.id.spdate);
		shdate = (TextView)findViewById(R.id.shdate);
		jcdate.setText(date);
		spdate.setText(date);
		shdate.setText(date);
		shqm = (ImageView)findViewById(R.id.shqm);
		spqm = (ImageView)findViewById(R.id.spqm);
		// One signature window serves both images; the listener tells them apart by ImageView id.
		window = new SignatureWindow(context);
		window.setOnSignatureListener(listener);
		
		GetBumf();
		
	}
	/**
	 * Runs the lookup off the main thread; it is called again from onAgainClick after a failure.
	 */
	private void GetBumf(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// fetch a new document number unless one was passed in
				if (StringUtils.empty(yearst)) {
					bumfs = SecurityDataHelper.getInstance().GetBumf(orgid);	
				}else {
					bumfs = new String[]{yearst,bumfst};
				}

				// Views may only be touched on the main thread, so the result goes through the
				// handler.
				handler.sendEmptyMessage(11);
			}
		}).start();	
	}

	private void addEvent() {

		helper.setTitleBarClickListener(clickListener);
		shqm.setOnClickListener(viewClickListener);
		spqm.setOnClickListener(viewClickListener);
		jcdate.setOnClickListener(viewClickListener);
		spdate.setOnClickListener(viewClickListener);
		shdate.setOnClickListener(viewClickListener);
		// Each picker allows 1901 to 2110, loops its wheels and shows only the date; the chosen
		// value is turned back into Chinese date text.
		jpicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				jcdate.setText(FlagHelpor.getDateToChinese(time,false));
			}
		}, "1901-01-01 00:00", "2110-12-12 23:59");
		jpicker.setIsLoop(true);
		jpicker.showSpecificTime(false);
		sppicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				spdate.setText(FlagHelpor.getDateToChinese(time,false));
				
			}
		}, "1901-01-01 00:00", "2110-12-12 23:59");
		sppicker.setIsLoop(true);
		sppicker.showSpecificTime(false);
		shpicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {

			@Override
			public void handle(String time) {
				shdate.setText(FlagHelpor.getDateToChinese(time,false));
				
			}
		}, "1901-01-01 00:00", "2110-12-12 23:59");
		shpicker.setIsLoop(true);
		shpicker.showSpecificTime(false);
	}
	/**
	 * Signing stores the bitmap and setting the flag makes AddTb2 upload it; deleting nulls the
	 * bitmap and still sets the flag so the stored value gets blanked.
	 */
	SignatureWindow.OnSignatureListener listener = new SignatureWindow.OnSignatureListener() {

		@Override
		public void signature(Bitmap bitmap,ImageView image) {
			image.setImageBitmap(bitmap);
			if (image.getId()==R.id.shqm) {
				shbm = bitmap;
				isshcg = true;
			}else if (image.getId()==R.id.spqm) {
				spbm = bitmap;
				isspcg = true;
			}
		}


		@Override
		public void delete(ImageView image) {
			image.setImageBitmap(null);
			if (image.getId()==R.id.shqm) {
				shbm = null;
				isshcg = true;
			}else if (image.getId()==R.id.spqm) {
				spbm = null;
				isspcg = true;
			}
		}

	};

	private EditText bumfet;
	View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.setClickable(false);
			if (v.getId()==R.id.shqm) {
				// The target ImageView is passed along so the listener's callback knows which
				// signature it belongs to.
				window.show(findViewById(R.id.wa_frame_title_bar_layout), shqm);
			}else if (v.getId()==R.id.spqm) {
				window.show(findViewById(R.id.wa_frame_title_bar_layout), spqm);
			}else if (v.getId()==R.id.jcdate) {
				// The picker opens at the date parsed back from the field's current Chinese text.
				jpicker.show(FlagHelpor.getChineseToDate(jcdate.getText().toString(), false));
			}else if (v.getId()==R.id.spdate) {
				sppicker.show(FlagHelpor.getChineseToDate(spdate.getText().toString(), false));
			}else if (v.getId()==R.id.shdate) {
				shpicker.show(FlagHelpor.getChineseToDate(shdate.getText().toString(), false));
			}
			v.setClickable(true);
		}
	};

	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {

		@Override
		public void onRightClick(TitleBarInitHelper helper, View v) {
			String erro = checkIsOk();
			if (erro=="") {
				AddTb2();
			}else {
				ToastUtils.showMessage(context, erro);
			}

		}

		@Override
		public void onLeftClick(TitleBarInitHelper helper,View v) {
			// The handler and code 100 are passed to the dialog; handler case 100 finishes the
			// activity.
			ToastUtils.doSureDialog(context, "是否放弃保存该次的填入项？", "确定", "取消", handler, 100);
		}

		@Override
		public void onAgainClick(TitleBarInitHelper helper, View v) {
			helper.setLoadUi(0, "");
			GetBumf();
		}
	};
	/**
	 * Copies the trimmed text of every field and returns the message for the first missing item,
	 * in form order with the signatures last, or an empty string when all are present; the three
	 * dates are copied but not checked.
	 */
	private String checkIsOk() {
		finma = finmaet.getText().toString().trim();
		yy = yearet.getText().toString().trim();
		bumf = bumfet.getText().toString().trim();
		checkedarea = checkedareaet.getText().toString().trim();
		address = addresset.getText().toString().trim();
		contacts = contactset.getText().toString().trim();
		industry = industryet.getText().toString().trim();
		checktime = jcdate.getText().toString().trim();
		staff = staffet.getText().toString().trim();
		checkcontent = checkcontentet.getText().toString().trim();
		checkway = checkwayet.getText().toString().trim();
		rtime = shdate.getText().toString().trim();
		atime = spdate.getText().toString().trim();
		remark = remarket.getText().toString().trim();
		return StringUtils.empty(finma)?"请输入检查单位检查!":
			(StringUtils.empty(yy)?"请获取年号!":
				(StringUtils.empty(bumf)?"请输入检查号!":
					(StringUtils.empty(checkedarea)?"请输入被检查单位!":
						(StringUtils.empty(address)?"请输入检查单位地址!":
							(StringUtils.empty(contacts)?"请输入联系人!":
								(StringUtils.empty(industry)?"请输入所属行业!":
									(StringUtils.empty(staff)?"请输入行政执法人员!":
										(StringUtils.empty(checkcontent)?"请输入检查内容!":
											(StringUtils.empty(checkway)?"请输入检查方式!":
												(StringUtils.empty(remark)?"请输入备注!":
													(shbm==null?"请审核人签名!":
														(spbm==null?"请审批人签名!":""))))))))))));
	}
	/**
	 * Created in AddTb2 and dismissed by handler cases 1, -1 and -2.
	 */
	private ProgressDialog dialog;
	private void AddTb2() {

		dialog = new ProgressDialog(context, 3);
		dialog.setMessage("正在提交,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean isOk = true;

				// A deleted signature becomes an empty value; a present one is sent as Base64 PNG
				// and the returned string is kept. An empty return marks failure and leaves the
				// flag set. If the flag is clear, the value from the last successful save is
				// reused.
				if (isshcg) {
					if (shbm==null) {
						reviewer="";
						isshcg = false;
					}else {
						byte[] data = bitmap2byte(shbm);
						String content = Base64.encode(data);
						reviewer = SecurityDataHelper.getInstance().UploadSign(content);
						if (StringUtils.empty(reviewer)) {
							isOk = false;
						}else {
							isshcg = false;
						}
					}

				}
				if (isspcg) {
					if (spbm==null) {
						approval="";
						isspcg = false;
					}else {
						byte[] data = bitmap2byte(spbm);
						String content = Base64.encode(data);
						approval = SecurityDataHelper.getInstance().UploadSign(content);
						if (StringUtils.empty(approval)) {
							isOk = false;
						}else {
							isspcg = false;
						}
					}
				}
				// The plan is submitted only if every needed upload returned a value; otherwise
				// message -2 reports the failure.
				if (isOk) {
					SecurityDataHelper.getInstance().AddTb2(handler, orgid
							, qyid, finma, yy, bumf, checkedarea, address, contacts, industry
							, checktime, staff, checkcontent, checkway, reviewer, rtime, approval, atime
							, remark);

				}else {
					Message msg = new Message();
					msg.what = -2;
					msg.obj = "上传失败,请重试!";
					handler.sendMessage(msg);
				}

			}
		}).start();
	}
	/**
	 * Cases 1 and -1 are not sent from this class; the handler is handed to
	 * SecurityDataHelper.AddTb2.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				finish();
				break;
			case 1:
				dialog.dismiss();
				ToastUtils.showToast("保存成功!");
				// Returns the original intent with RESULT_OK so the caller can tell that a plan
				// was saved.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
			case 11:
				if (bumfs == null) {
					helper.setLoadUi(-1, "获取文书编号错误,请重试!");
				}else {
					// On success the loading state is cleared, and the year and number fill their
					// fields.
					helper.setLoadUi(1, "");
					yearet.setText(bumfs[0]);
					bumfet.setText(bumfs[1]);
				}
				break;
			case -2:
				dialog.dismiss();
				ToastUtils.showMessage(context, (String)msg.obj);
				break;
			case -1:
				dialog.dismiss();
				ToastUtils.showMessage(context, (String)msg.obj);
				break;
			}
		}
	};
	/**
	 * PNG is lossless, so the quality value of 100 has no effect on the output.
	 */
	public static byte[] bitmap2byte(Bitmap bitmap) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		return  baos.toByteArray();  
	} 
}
