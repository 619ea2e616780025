/*
 * Collects one inspection record from a form and submits it on a background thread, with an
 * optional photo attached. The form has text boxes, radio groups whose picks are stored as string
 * codes, an inspection date and a signing date. onCreate calls initView, which finds the views and
 * attaches the radio listeners, then addEvent, which wires the buttons. The save button runs
 * doSubmitEvent, which validates the fields in a fixed order, then starts a worker that uploads
 * the photo and passes every value plus the handler to the save call. Results come back as handler
 * messages that close the progress dialog and show a result dialog or finish the screen. Picking a
 * photo goes from doSetFjDialog through onActivityResult to handler message 2, which decodes the
 * bitmap.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ShowWsfyHelpor;
import cn.brirador.mwsa.qgpt.ybxf.utils.ShowPhotoScalePopHelpor;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsa.utils.ShowYbXfaqDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.io.File;
import java.util.Calendar;

public class ShowQgptYbjcjlAddActivity extends ShowModelQgptActivity {
	//编号年
	private String Ojcyear;
	//编号
	private String Onumber;
	//检查单位
	private String Ojcdw;
	//检查人员名称
	private String Ojcry;
	//被检查单位
	private String Objcdw;
	//主要负责人名称
	private String Ozyfzr;
	//被检查单位地址
	private String Oaddress;
	//被检查单位联系电话
	private String Ophone;
	//随同检查人员名称
	private String Ostjcry;
	/**
	 * Oitem1 to Oitem14 are set only by the radio listeners, as codes counting up from "0" by an
	 * option's place in its group. They stay null until their group is answered, and doSubmitEvent
	 * requires all fourteen. Oitem15 to Oitem17 come from text boxes at submit time.
	 */
	private String Oitem1;
	private String Oitem2;
	private String Oitem3;
	private String Oitem4;
	private String Oitem5;
	private String Oitem6;
	private String Oitem7;
	private String Oitem8;
	private String Oitem9;
	private String Oitem10;
	private String Oitem11;
	private String Oitem12;
	private String Oitem13;
	private String Oitem14;
	private String Oitem15;
	private String Oitem16;
	private String Oitem17;
	/**
	 * Read once from the launching intent's "FLAG_CHOICE_ORG_ID" extra and passed unchanged to the
	 * save call.
	 */
	private String loginOrgid;
	//签字日期的年、月、日
	private String Oyy;
	private String Omm;
	private String Odd;
	//检查日期
	private String Ojcrq;
	/**
	 * Both are reset to empty by each submit's worker thread and filled only when a photo path is
	 * set.
	 */
	private String Ofilename;//附件名称
	private String Ofileurl;//附件url
	/**
	 * Kept so the anonymous listeners and the handler can show dialogs and toasts against this
	 * activity.
	 */
	private Context context = this;
	/** 顶部对象 */
	private View topview;
	/** 整张图片缩放类 */
	private ShowPhotoScalePopHelpor scalePopHelpor = null;
	/**
	 * Created only in doSubmitEvent; the handler dismisses it on messages -1, 0 and 1.
	 */
	private ProgressDialog pDialog = null;

	private EditText yb_xfaq_jcjl_add_bh_1;
	private EditText yb_xfaq_jcjl_add_bh_2;
	private EditText yb_xfaq_jcjl_add_dw;
	private EditText yb_xfaq_jcjl_add_person;
	private EditText yb_xfaq_jcjl_add_dw_1;
	private EditText yb_xfaq_jcjl_add_person_1;
	private EditText yb_xfaq_jcjl_add_address_1;
	private EditText yb_xfaq_jcjl_add_phone_1;
	private EditText yb_xfaq_jcjl_add_person_2;
	private EditText yb_xfaq_others_1;
	private EditText yb_xfaq_jcjl_add_sign_1;
	private EditText yb_xfaq_jcjl_add_sign_2;
	public RadioGroup yb_xfaq_jcjl_add_xfgl1;
	public RadioGroup yb_xfaq_jcjl_add_xfgl2;
	public RadioGroup yb_xfaq_jcjl_add_jzfh1;
	public RadioGroup yb_xfaq_jcjl_add_jzfh2;
	public RadioGroup yb_xfaq_jcjl_add_jzfh3;
	public RadioGroup yb_xfaq_jcjl_add_jzfh4;
	public RadioGroup yb_xfaq_jcjl_add_xfss1;
	public  RadioGroup yb_xfaq_jcjl_add_xfss2;
	public  RadioGroup yb_xfaq_jcjl_add_xfss20;
	public RadioGroup yb_xfaq_jcjl_add_xfss3;
	public RadioGroup yb_xfaq_jcjl_add_xfss4;
	public RadioGroup yb_xfaq_jcjl_add_xfss5;
	public RadioGroup yb_xfaq_jcjl_add_wxpgl1;
	public RadioGroup yb_xfaq_jcjl_add_wxpgl2;
	public RadioGroup yb_xfaq_jcjl_add_wxpgl3;
	private View yb_wd_edit_pz;
	private TextView yb_jcjl_fjzl,yb_xfaq_jcjl_add_date,yb_xfaq_jcjl_add_sign_3;
	/**
	 * File path of the picked photo, set in onActivityResult. It decides whether the worker
	 * uploads anything and whether the preview click opens.
	 */
	private String fj_path;
	/**
	 * Created in addEvent. It starts the camera or the image picker, reports the camera file path
	 * and uploads the bitmap.
	 */
	private ShowWsfyHelpor helpor;
	private TextView qgpt_btn_save;
	/**
	 * Created with no looper argument while the activity is being built on the main thread, so
	 * every message runs there. The save call, running on the worker, gets this handler so its
	 * result can touch the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code -1 carries the error text in msg.obj. Re-enabling save lets the user correct
			// the form and retry.
			if (msg.what == -1) {
				qgpt_btn_save.setEnabled(true);
				pDialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString());
			} else if (msg.what == 0) {
				qgpt_btn_save.setEnabled(true);
				pDialog.dismiss();
				// The handler is passed to the success dialog; code -200 below is the branch that
				// closes the screen.
				ShowFlagHelper.doColsedDialog(context, "提示", "数据提交成功！",handler);
			} else if (msg.what == -200) {
				// RESULT_OK tells the launching screen that a record was saved before this one
				// finishes.
				setResult(RESULT_OK);
				finish();
			} else if(msg.what == 2){
				// Posted by onActivityResult after a photo is chosen. The decoded bitmap is shared
				// by the preview and the next upload.
				doShowChangePic(true);
				CompressedImage compressedImage = new CompressedImage();
				bitmaps = compressedImage.getimage(fj_path);
			}else if (msg.what == 1) {
				qgpt_btn_save.setEnabled(true);
				pDialog.dismiss();
				ShowFlagHelper.doColsedDialog(context, "提示", "数据提交失败！");
			} 
		}
	};
	/**
	 * Oitem8's options are split across two groups: xfss2 holds codes "0" to "2" and xfss20 holds
	 * "3" and "4". A pick in one group clears the other, so only one answer shows. For example,
	 * picking xfss24 clears xfss2 and sets Oitem8 to "3". clearCheck fires this listener again
	 * with id -1, which falls to default and leaves Oitem8 as set.
	 */
	private RadioGroup.OnCheckedChangeListener changeListener1 = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.yb_xfaq_jcjl_add_xfss21:
				yb_xfaq_jcjl_add_xfss20.clearCheck();
				Oitem8="0";
				yb_xfaq_jcjl_add_xfss2.check(checkedId);
				break;
			case R.id.yb_xfaq_jcjl_add_xfss22:
				yb_xfaq_jcjl_add_xfss20.clearCheck();
				Oitem8="1";
				yb_xfaq_jcjl_add_xfss2.check(checkedId);
				break;
			case R.id.yb_xfaq_jcjl_add_xfss23:
				yb_xfaq_jcjl_add_xfss20.clearCheck();
				Oitem8="2";
				yb_xfaq_jcjl_add_xfss2.check(checkedId);
				break;
			case R.id.yb_xfaq_jcjl_add_xfss24:
				yb_xfaq_jcjl_add_xfss2.clearCheck();
				Oitem8="3";
				yb_xfaq_jcjl_add_xfss20.check(checkedId);
				break;
			case R.id.yb_xfaq_jcjl_add_xfss25:
				yb_xfaq_jcjl_add_xfss2.clearCheck();
				Oitem8="4";
				yb_xfaq_jcjl_add_xfss20.check(checkedId);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Shared by every group that initView attaches through getRadioGroup. It switches on the
	 * button id alone because the ids are distinct across groups. For example, jzfh34 is the
	 * fourth option of its group, so Oitem5 becomes "3".
	 */
	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.yb_xfaq_xfgl_11:
				Oitem1="0";
				break;
			case R.id.yb_xfaq_xfgl_12:
				Oitem1="1";
				break;
			case R.id.yb_xfaq_xfgl_13:
				Oitem1="2";
				break;
			case R.id.yb_xfaq_xfgl_21:
				Oitem2="0";
				break;
			case R.id.yb_xfaq_xfgl_22:
				Oitem2="1";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh11:
				Oitem3="0";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh12:
				Oitem3="1";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh13:
				Oitem3="2";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh21:
				Oitem4="0";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh22:
				Oitem4="1";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh23:
				Oitem4="2";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh31:
				Oitem5="0";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh32:
				Oitem5="1";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh33:
				Oitem5="2";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh34:
				Oitem5="3";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh41:
				Oitem6="0";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh42:
				Oitem6="1";
				break;
			case R.id.yb_xfaq_jcjl_add_jzfh43:
				Oitem6="2";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss11:
				Oitem7="0";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss12:
				Oitem7="1";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss13:
				Oitem7="2";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss31:
				Oitem9="0";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss32:
				Oitem9="1";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss33:
				Oitem9="2";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss41:
				Oitem10="0";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss42:
				Oitem10="1";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss43:
				Oitem10="2";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss44:
				Oitem10="3";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss51:
				Oitem11="0";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss52:
				Oitem11="1";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss53:
				Oitem11="2";
				break;
			case R.id.yb_xfaq_jcjl_add_xfss54:
				Oitem11="3";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl11:
				Oitem12="0";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl12:
				Oitem12="1";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl13:
				Oitem12="2";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl21:
				Oitem13="0";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl22:
				Oitem13="1";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl23:
				Oitem13="2";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl31:
				Oitem14="0";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl32:
				Oitem14="1";
				break;
			case R.id.yb_xfaq_jcjl_add_wxpgl33:
				Oitem14="2";
				break;

			default:
				break;
			}
		}
	};
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yb_xfaq_jcjl_add_date:
				//选择检查日期
				ShowFlagHelper.doSetDateDialog(context, yb_xfaq_jcjl_add_date);
				break;
			case R.id.yb_xfaq_jcjl_add_sign_3:
				//选择签字日期
				ShowFlagHelper.doSetDateDialog(context, yb_xfaq_jcjl_add_sign_3);
				break;
			case R.id.yb_jcjl_fjzl:
				//查看照片
				if (!StringUtils.notEmpty(fj_path)||bitmaps == null) {
					break;
				}
				// The popup helper is built on the first preview and reused for later ones.
				if (scalePopHelpor == null) {
					scalePopHelpor = new ShowPhotoScalePopHelpor();
				}
				scalePopHelpor.doShowPopWindows(context, topview, bitmaps);
				break;
			case R.id.yb_wd_edit_pz:
				//添加图片
				doSetFjDialog(context, "上传附件",  "请选择附件的来源", helpor);
			break;
			case R.id.qgpt_btn_resit:
				//取消
				finish();
				break;
			case R.id.qgpt_btn_save:
				//提交
				qgpt_btn_save.setEnabled(false);
				doSubmitEvent();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Decoded photo, shared by the preview, the upload thread and onDestroy.
	 */
	private Bitmap bitmaps = null;
	/**
	 * Volatile because the worker thread writes it and onDestroy reads it on the main thread. It
	 * is true from the submit until the upload call returns.
	 */
	private volatile boolean uploading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_xfaq_jcjl_add);
		initView();
		addEvent();
	}

	private void initView() {
		doSetTitleBar(true, "检查记录", false);
		loginOrgid = getIntent().getStringExtra("FLAG_CHOICE_ORG_ID");
		yb_xfaq_jcjl_add_date = (TextView) findViewById(R.id.yb_xfaq_jcjl_add_date);
		yb_xfaq_jcjl_add_sign_3 = (TextView) findViewById(R.id.yb_xfaq_jcjl_add_sign_3);
		yb_xfaq_jcjl_add_date.setOnClickListener(listener);
		yb_xfaq_jcjl_add_sign_3.setOnClickListener(listener);
		yb_xfaq_jcjl_add_bh_1 = getEditText(R.id.yb_xfaq_jcjl_add_bh_1);
		// Prefills the year part with the current calendar year, which the user can still edit.
		yb_xfaq_jcjl_add_bh_1.setText(""+Calendar.getInstance().get(Calendar.YEAR));
		yb_xfaq_jcjl_add_bh_2 = getEditText(R.id.yb_xfaq_jcjl_add_bh_2);
		yb_xfaq_jcjl_add_dw = getEditText(R.id.yb_xfaq_jcjl_add_dw);
		yb_xfaq_jcjl_add_person = getEditText(R.id.yb_xfaq_jcjl_add_person);
		yb_xfaq_jcjl_add_dw_1 = getEditText(R.id.yb_xfaq_jcjl_add_dw_1);
		yb_xfaq_jcjl_add_person_1 = getEditText(R.id.yb_xfaq_jcjl_add_person_1);
		yb_xfaq_jcjl_add_address_1 = getEditText(R.id.yb_xfaq_jcjl_add_address_1);
		yb_xfaq_jcjl_add_phone_1 = getEditText(R.id.yb_xfaq_jcjl_add_phone_1);
		yb_xfaq_jcjl_add_person_2 = getEditText(R.id.yb_xfaq_jcjl_add_person_2);
		yb_xfaq_others_1 = getEditText(R.id.yb_xfaq_others_1);
		yb_xfaq_jcjl_add_sign_1 = getEditText(R.id.yb_xfaq_jcjl_add_sign_1);
		yb_xfaq_jcjl_add_sign_2 = getEditText(R.id.yb_xfaq_jcjl_add_sign_2);
		yb_xfaq_jcjl_add_xfgl1 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfgl1);
		yb_xfaq_jcjl_add_xfgl2 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfgl2);
		yb_xfaq_jcjl_add_jzfh1 = getRadioGroup(R.id.yb_xfaq_jcjl_add_jzfh1);
		yb_xfaq_jcjl_add_jzfh2 = getRadioGroup(R.id.yb_xfaq_jcjl_add_jzfh2);
		yb_xfaq_jcjl_add_jzfh3 = getRadioGroup(R.id.yb_xfaq_jcjl_add_jzfh3);
		yb_xfaq_jcjl_add_jzfh4 = getRadioGroup(R.id.yb_xfaq_jcjl_add_jzfh4);
		yb_xfaq_jcjl_add_xfss1 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfss1);
		// These two are found directly rather than through getRadioGroup. That call would attach
		// changeListener, and setOnCheckedChangeListener keeps only one listener, so
		// changeListener1 would be lost.
		yb_xfaq_jcjl_add_xfss2 =(RadioGroup) findViewById(R.id.yb_xfaq_jcjl_add_xfss2);
		yb_xfaq_jcjl_add_xfss20= (RadioGroup) findViewById(R.id.yb_xfaq_jcjl_add_xfss20);
		yb_xfaq_jcjl_add_xfss2.setOnCheckedChangeListener(changeListener1);
		yb_xfaq_jcjl_add_xfss20.setOnCheckedChangeListener(changeListener1);
		yb_xfaq_jcjl_add_xfss3 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfss3);
		yb_xfaq_jcjl_add_xfss4 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfss4);
		yb_xfaq_jcjl_add_xfss5 = getRadioGroup(R.id.yb_xfaq_jcjl_add_xfss5);
		yb_xfaq_jcjl_add_wxpgl1 = getRadioGroup(R.id.yb_xfaq_jcjl_add_wxpgl1);
		yb_xfaq_jcjl_add_wxpgl2 = getRadioGroup(R.id.yb_xfaq_jcjl_add_wxpgl2);
		yb_xfaq_jcjl_add_wxpgl3 = getRadioGroup(R.id.yb_xfaq_jcjl_add_wxpgl3);
		yb_wd_edit_pz = findViewById(R.id.yb_wd_edit_pz);
		yb_jcjl_fjzl = (TextView) findViewById(R.id.yb_jcjl_fjzl);
		topview = findViewById(R.id.topview);
	}

	/**
	 * qgpt_btn_save is first assigned here, and the listener and handler use it, so this must run
	 * before the user can tap anything.
	 */
	private void addEvent() {
		yb_wd_edit_pz.setOnClickListener(listener);
		yb_jcjl_fjzl.setOnClickListener(listener);
		findViewById(R.id.qgpt_btn_resit).setOnClickListener(listener);
		qgpt_btn_save = (TextView) findViewById(R.id.qgpt_btn_save);
		qgpt_btn_save.setOnClickListener(listener);
		helpor = new ShowWsfyHelpor(context);
	}

	/**
	 * Checks the required values in a fixed order. The first empty one shows its toast, re-enables
	 * save and returns before the progress dialog or the thread starts.
	 */
	private void doSubmitEvent() {
		//编号年
		Ojcyear= getEditTextStr(yb_xfaq_jcjl_add_bh_1);
		//编号序号
		Onumber= getEditTextStr(yb_xfaq_jcjl_add_bh_2);
		//检查单位
		Ojcdw= getEditTextStr(yb_xfaq_jcjl_add_dw);
		//检查人员名称
		Ojcry= getEditTextStr(yb_xfaq_jcjl_add_person);
		//被检查单位
		Objcdw= getEditTextStr(yb_xfaq_jcjl_add_dw_1);
		//主要负责人名称
		Ozyfzr= getEditTextStr(yb_xfaq_jcjl_add_person_1);
		//被检查单位地址
		Oaddress= getEditTextStr(yb_xfaq_jcjl_add_address_1);
		//被检查单位联系电话
		Ophone= getEditTextStr(yb_xfaq_jcjl_add_phone_1);
		//随同检查人员名称
		Ostjcry= getEditTextStr(yb_xfaq_jcjl_add_person_2);
		// These three text values are sent but never checked, so they may be empty.
		Oitem15= getEditTextStr(yb_xfaq_others_1);
		Oitem16= getEditTextStr(yb_xfaq_jcjl_add_sign_1);
		Oitem17= getEditTextStr(yb_xfaq_jcjl_add_sign_2);
		// Unlike the text boxes, the date is read as shown, without removing spaces.
		Ojcrq= yb_xfaq_jcjl_add_date.getText().toString();
		if (StringUtils.empty(Ojcyear)) {
			ShowFlagHelper.shortToast(context, "请输入编号");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Onumber)) {
			ShowFlagHelper.shortToast(context, "请输入编号号码");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ojcdw)) {
			ShowFlagHelper.shortToast(context, "请输入检查单位");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ojcry)) {
			ShowFlagHelper.shortToast(context, "请输入检查人员");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Objcdw)) {
			ShowFlagHelper.shortToast(context, "请输入被检查单位");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ozyfzr)) {
			ShowFlagHelper.shortToast(context, "请输入主要负责人");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Oaddress)) {
			ShowFlagHelper.shortToast(context, "请输入被检查单位的地址");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ophone)) {
			ShowFlagHelper.shortToast(context, "请输入被检查单位的联系电话");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ostjcry)) {
			ShowFlagHelper.shortToast(context, "请输入随同检查人员");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		// One toast covers any of the fourteen radio answers still missing. Oitem15 to Oitem17 are
		// not part of this check.
		if (StringUtils.empty(Oitem1)||StringUtils.empty(Oitem2)||StringUtils.empty(Oitem3)||
		   StringUtils.empty(Oitem4)||StringUtils.empty(Oitem5)||StringUtils.empty(Oitem6)||
		   StringUtils.empty(Oitem7)||StringUtils.empty(Oitem8)||StringUtils.empty(Oitem9)||
		   StringUtils.empty(Oitem10)||StringUtils.empty(Oitem11)||StringUtils.empty(Oitem12)||
		   StringUtils.empty(Oitem13)||StringUtils.empty(Oitem14)) {
			ShowFlagHelper.shortToast(context, "您还有未选择的检测情况记录");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		if (StringUtils.empty(Ojcrq)) {
			ShowFlagHelper.shortToast(context, "请输入检查日期");
			qgpt_btn_save.setEnabled(true);
			return;
		}
		String dates=yb_xfaq_jcjl_add_sign_3.getText().toString();
		// The signing date is optional. Text that splits on "-" into exactly three parts gives
		// year, month and day in that order. Empty text, or text with two or four parts, sets all
		// three to "0".
		if (!StringUtils.notEmpty(dates)||dates.split("-").length!=3) {
			Oyy="0";
			Omm="0";
			Odd="0";
		}else{
			String[] datesArray = dates.split("-");
			Oyy=datesArray[0];
			Omm=datesArray[1];
			Odd=datesArray[2];
		}
		pDialog = ProgressDialog.show(context, "", "loading...");
		// The bitmap is captured before the thread starts, so the upload uses the photo present at
		// submit time. Setting the flag keeps onDestroy from recycling it meanwhile.
		final Bitmap uploadBitmap = bitmaps;
		uploading = true;
		new Thread() {
			@Override
			public void run() {
				// Cleared on each submit, so a retry without a photo does not resend earlier
				// names.
				Ofilename = "";
				Ofileurl = "";
				// The file name is the last segment of fj_path, while the URL is whatever the
				// helper's upload returns for the bitmap.
				if (!StringUtils.empty(fj_path)) {
					File file = new File(fj_path);
					Ofilename = file.getName();
					Ofileurl = helpor.doImageUpLoad(uploadBitmap);
				}
				// Cleared once the upload has returned, before the save call, so onDestroy may
				// free the bitmap from then on.
				uploading = false;
				// Runs on the worker thread with the literal "0" as its second argument. Its
				// outcome reaches the UI only through the handler.
				ShowYbXfaqDataApplyHelpor.getInstall(shared).doSaveInspectionRecordDetail(handler, "0", loginOrgid,  Ojcyear,  Onumber,
						Ojcdw,  Ojcrq,  Ojcry,  Objcdw,  Ozyfzr,  Oaddress, Ophone,  Ostjcry,  Oitem1,  Oitem2, Oitem3, Oitem4, 
								Oitem5, Oitem6, Oitem7, Oitem8, Oitem9, Oitem10, Oitem11, Oitem12, Oitem13, 
								Oitem14,  Oitem15,  Oitem16,  Oitem17,  Oyy,   Omm,   Odd,   Ofilename,   Ofileurl);
			}
		}.start();
	}

	private EditText getEditText(int id) {
		EditText editText = (EditText) findViewById(id);
		return editText;
	}
	/**
	 * Also attaches changeListener, so any group found this way reports its picks through that
	 * shared listener.
	 */
	private RadioGroup getRadioGroup(int id) {
		RadioGroup radioGroup = (RadioGroup) findViewById(id);
		radioGroup.setOnCheckedChangeListener(changeListener);
		return radioGroup;
	}
	/**
	 * 获取去掉空格后的输入框文字内容
	 * @param editText
	 * @return
	 */
	private String getEditTextStr(EditText editText) {
		// Removes every space character, including inner ones, so "a b c" becomes "abc". Only the
		// plain space is removed; tabs and other whitespace stay.
		return editText.getText().toString().replace(" ", "");
	}

	/**修改图片 */
	private void doShowChangePic(boolean isShowPic){
		if (isShowPic) {
			yb_jcjl_fjzl.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE hides the preview link but keeps its space in the layout.
			yb_jcjl_fjzl.setVisibility(View.INVISIBLE);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE) {
				// For the camera, the helper already knows the file it asked the camera to write,
				// so the path comes from it rather than from data.
				fj_path = helpor.getFj_path();
				handler.sendEmptyMessage(2);
			}else if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {
				//回传类型为uri 需要转为path  再转为bitmap
				fj_path = new ShowPhotosChoiceHelpor().getPath(context,data.getData());
				handler.sendEmptyMessage(2);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded bitmap once the screen is gone, unless an upload still uses it. The
		// isRecycled check stops it being recycled twice.
		if (bitmaps != null&&!bitmaps.isRecycled()&&!uploading) {
			bitmaps.recycle();
			bitmaps=null;
		}
	}

	/**
	 * 添加附件提示框
	 *
	 */
	private void doSetFjDialog(Context context, String title, String message, final ShowWsfyHelpor helpor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("本地图片", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 本地上传
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("拍照", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				helpor.doChoiceFiles(ShowFlagHelper.WSFY_CAMERA_ACTIVITY_RESULT_CODE);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
