/*
 * Collects a report form (reporter, ID number, phone, channel, population type, urgency,
 * description, transfer unit, time limit, opinion, matter type and domain), checks it field by
 * field, and submits it on a worker thread with an optional Base64 PNG image. Lookup choices are
 * loaded in choiceDialog, and the transfer unit comes back from the unit chooser under request
 * code 88. The image comes back under codes 1, 3 or 9 from the gallery or camera. Values are kept
 * in the activity's fields, which GetSXSLDateAll fills from the views and the submit thread then
 * reads. The shared handler gets the submit result (0 success, -1 failure), the start-up message
 * 11 and -200, which finishes the activity.
 */
package cn.brirador.mwsa.qgpt.partrepresent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

/**
 * 事项受理功能
 */
public class ShowQgptPrSXSLMainActivity extends ShowModelQgptActivity {
	/**
	 * Holds the activity itself so anonymous listeners, dialogs and the submit thread can reach a
	 * Context.
	 */
	private Context context = this;
	private ApplicationModel model;
	private ViewSwitcher viewSwitcher;
	private TextView display_attachment_view, administrative_unit_details,
			sjly_spinner, sxlx_spinner;
	private EditText name_text, phone_text, sfzh_card_text, description,
			administrative_opinions_text, edit_deal_time;
	private TextView source_spinner;
	private RadioButton permanent, flow, nan, nv, general, emergency;
	private Button complaint_submit_button, complaint_cancel_button;
	/**
	 * Form values copied from the views by GetSXSLDateAll or set by callbacks: unit_id and
	 * unit_name by result 88, Source_matters, sxlx_id and sjly_id by choiceDialog, and
	 * bd_img_path, img_name and noPath by image results.
	 */
	private String loginDDBId, loginOrgId, loginOrgName, loginOpterId,addname,
			addphone, sfzh_card_str, type, sex, degree_emergency, time_day,
			unit_name, unit_id, Source_matters, Detailsdescription,
			administrative_opinions, sxlx_id, sjly_id, bd_img_path, img_name,noPath;
	private CompressedImage compressedImage;
	private CustomDialog dialog;
	private Bitmap bitmaps = null;
	private String TcType = "1";// 办理时限类型：1 为固定 7 天，2 为自由填写
	private ProgressDialog progressDialog = null;
	private String adddata_img;
	/**
	 * true means no attachment has been chosen yet. Only results 9, 1 and 3 set it to false.
	 */
	private boolean is_close = true;
	/**
	 * Camera target: a file under external storage when it is mounted, otherwise the private
	 * QungongCache directory that return_filepath creates a temp file in.
	 */
	private File fos;
	/**
	 * cap_name is the timestamp name of the last capture; cap_path is the full temp-file path used
	 * for request code 3.
	 */
	private String cap_name, cap_path;
	/**
	 * Request code of the last accepted image result; the submit thread branches on it to load the
	 * image.
	 */
	private int return_code;
	/**
	 * Sent with the report; validation demands a leader name only when islead is "1".
	 */
	private String islead = "0";// 是否为领导反映
	private String leadership_name = "";// 领导姓名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_prsxsl_activity_main);
		// initview must run first because doEvent attaches listeners to the views it looks up.
		initview();
		doEvent();
	}

	private void initview() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true, getString(R.string.sxsl), false);
		// Login values come from shared preferences, defaulting to empty. The DDB and operator ids
		// go into the report, and the org id and name go to the unit chooser.
		loginDDBId = model.shared.getString(ShowFlagHelper.USER_DDB_TAG_USER_ID,"");
		loginOrgId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		loginOrgName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME,"");
		loginOpterId = model.shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID,"");

		viewSwitcher = (ViewSwitcher) this.findViewById(R.id.switcher);
		// Moves to the next child for setup; message 11 from doEvent later calls showPrevious to
		// switch back.
		viewSwitcher.showNext();
		display_attachment_view = (TextView) this
				.findViewById(R.id.display_attachment_view);
		name_text = (EditText) this.findViewById(R.id.name_text);
		phone_text = (EditText) this.findViewById(R.id.phone_text);
		sfzh_card_text = (EditText) this.findViewById(R.id.sfzh_card_text);
		edit_deal_time = (EditText) this.findViewById(R.id.edit_deal_time);
		permanent = (RadioButton) this.findViewById(R.id.permanent);
		flow = (RadioButton) this.findViewById(R.id.flow);
		nan = (RadioButton) this.findViewById(R.id.nan);
		nv = (RadioButton) this.findViewById(R.id.nv);
		general = (RadioButton) this.findViewById(R.id.general);
		emergency = (RadioButton) this.findViewById(R.id.Emergency);
		source_spinner = (TextView) this.findViewById(R.id.source_spinner);
		description = (EditText) this.findViewById(R.id.description);
		administrative_opinions_text = (EditText) this
				.findViewById(R.id.Administrative_opinions_text);
		administrative_unit_details = (TextView) this
				.findViewById(R.id.Administrative_unit_details);
		complaint_submit_button = (Button) this
				.findViewById(R.id.complaint_submit_button);
		complaint_cancel_button = (Button) this
				.findViewById(R.id.complaint_cancel_button);
		this.findViewById(R.id.sxsl_choice_units_view).setOnClickListener(
				listener);

		sjly_spinner = (TextView) this.findViewById(R.id.sjly_spinner);
		sxlx_spinner = (TextView) this.findViewById(R.id.sxlx_spinner);

		compressedImage = new CompressedImage();// 图片压缩对象定义
		
	}

	private void doEvent() {
		this.findViewById(R.id.attachment_layout).setOnClickListener(listener);
		source_spinner.setOnClickListener(listener);
		complaint_submit_button.setOnClickListener(listener);
		complaint_submit_button.setEnabled(true);
		complaint_cancel_button.setOnClickListener(listener);
		sjly_spinner.setOnClickListener(listener);
		sxlx_spinner.setOnClickListener(listener);
		// Posted rather than run directly, so the switch back happens only when the main looper
		// reaches the message after onCreate returns.
		handler.sendEmptyMessage(11);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled pick leaves earlier attachment and
		// unit state unchanged.
		if (resultCode == RESULT_OK) {
			// Only the timestamp name is kept; the submit thread rebuilds the external file path
			// from img_name plus ".png".
			if (requestCode == 9) {// 拍照并保存到外部存储
				this.return_code = requestCode;
				is_close = false;
				img_name = cap_name;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				display_attachment_view.setText("已经添加了图片附件");
			} else if (requestCode == 1) {// 本机图库
				this.return_code = requestCode;
				is_close = false;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				display_attachment_view.setText("已经添加了图片附件");
				// The gallery returns a content Uri; ShowPhotosChoiceHelpor turns it into a file
				// path that the submit thread opens.
				bd_img_path = new ShowPhotosChoiceHelpor().getPath(context,data.getData());
			} else if (requestCode == 3) {// 直接拍照
				this.return_code = requestCode;
				is_close = false;
				img_name = cap_name;
				noPath = cap_path;
				display_attachment_view.setText("已经添加了图片附件");
			} else if (requestCode == 88) {
				unit_id = data.getStringExtra("id");
				unit_name = data.getStringExtra("name");
				TcType = "1";
			}
		}
	}

	/**
	 * Compresses the bitmap to PNG bytes and turns them into a Base64 string for the report.
	 */
	private String doImageUpLoad(Bitmap bitmap) {
		String strdata = getByte2String(getByteImages(bitmap));
		return strdata;
	}

	private byte[] getByteImages(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bytes = bos.toByteArray();
		return bytes;
	}

	/**
	 * Base64 output is ASCII, so building the String with the default charset keeps it intact.
	 */
	public static String getByte2String(byte[] buffer) {
		String str = new String(Base64.encode(buffer));
		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the unit label and time-limit field each time the screen returns, including
		// after the unit chooser.
		if (StringUtils.empty(unit_name)) {
			administrative_unit_details.setText("");
		} else {
			administrative_unit_details.setText(unit_name);
		}

		// For "1" the field is disabled and empty with hint "7", and GetSXSLDateAll sends "7"
		// without reading it. For "2" it is enabled and cleared so the user types the days.
		if (TcType.equals("1")) {
			edit_deal_time.setEnabled(false);
			time_day = "7";
			edit_deal_time.setText("");
			edit_deal_time.setHint(time_day + "");
		} else if (TcType.equals("2")) {
			edit_deal_time.setEnabled(true);
			edit_deal_time.setHint("");
			edit_deal_time.setText("");
		}
	}


	/**
	 * is_local true opens the gallery with code 1. Otherwise the camera writes to an external file
	 * with code 9 when storage is mounted, or to a private temp file with code 3.
	 */
	private void camera_read(boolean is_local) {
		if (is_local) {
			// Releases the bitmap from an earlier submit before a new pick.
			if (bitmaps != null) {
				doBitmapClear();
				bitmaps = null;
			}
			Intent pickIntent = new Intent();
			pickIntent.setType("image/*");
			pickIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(pickIntent, "Select Picture"), 1);
		} else {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fos = null;
				// Pattern "yyyyMMdd_hhmmss" gives a 15-character name to the second, used as the
				// file name or temp-file prefix.
				cap_name = (String) DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA));
				try {
					fos = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/QunGongSystem/"
							+ File.separator + cap_name + ".png");
					// The folder and an empty file are created in advance for the camera app to
					// write into. Exceptions are only printed, and the camera intent is still
					// sent.
					if (!fos.getParentFile().exists()) {
						fos.getParentFile().mkdirs();
					}
					fos.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri u = Uri.fromFile(fos);
				i.putExtra("orientation", 0);// 调整方向
				i.putExtra(MediaStore.EXTRA_OUTPUT, u);
				// Code 9 matches the branch in onActivityResult, and the submit thread rebuilds
				// this same path from cap_name.
				startActivityForResult(i, 9);
			} else {
				cap_name = (String) DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA));
				// fos holds a directory here, not a file; return_filepath creates the temp file
				// inside it.
				fos = context.getDir("QungongCache", Context.MODE_PRIVATE);
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File capFile = return_filepath(cap_name);
				cap_path = capFile.getAbsolutePath();
				Uri u = Uri.fromFile(capFile);
				i.putExtra("orientation", 0);// 调整方向
				i.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(i, 3);
			}
		}
	}

	/**
	 * createTempFile needs a prefix of at least three characters; cap_name has 15. It adds random
	 * digits before ".png" and returns null if an IOException is caught.
	 */
	private File return_filepath(String filename) {
		File tempFile = null;
		try {
			tempFile = File.createTempFile(filename, ".png", fos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempFile;
	}

	private void doBitmapClear() {
		if (bitmaps != null) {
			// Frees the pixel memory; used before a new gallery pick and in onDestroy.
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	/**
	 * The OK button opens the local album and the cancel button the camera; each closes the dialog
	 * after starting its activity.
	 */
	private void dialog_select() {
		dialog = new CustomDialog.Builder(this)
				.setTitle("上传图片")
				.setIcon(R.drawable.sxsl_camera)
				.setMessage("请选择图片上传方式！")
				.setOkButton("本地相册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								camera_read(true);
								dialog.cancel();
							}
						})
				.setCancelButton("直接拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								camera_read(false);
								dialog.cancel();
							}
						}).create();
		dialog.show();
	}

	/**
	 * 清除文本框文字及已填写的数据
	 */
	private void reset_text() {
		 // Runs after a successful submit (handler message 0). Stored ids are cleared and the
		 // choice labels go back to their prompts, so the next check needs fresh choices.
		 Source_matters="";
		 addname="";
		 type="";
		 degree_emergency="";
		 Detailsdescription="";
		 unit_id="";
		 time_day="";
		 administrative_opinions="";
		 sxlx_id="";
		 sjly_id="";

		name_text.setText("");
		phone_text.setText("");
		permanent.setChecked(false);
		flow.setChecked(false);
		general.setChecked(false);
		emergency.setChecked(false);
		nan.setChecked(false);
		nv.setChecked(false);
		source_spinner.setText("请选择反映渠道");
		sxlx_spinner.setText("请选择事项类型");
		sjly_spinner.setText("请选择涉及领域");
		description.setText("");
		administrative_opinions_text.setText("");

		edit_deal_time.setText("");
	}

	/**
	 * Reads the views into fields, then checks them in a fixed order. Only the first failure is
	 * shown in a dialog, and the form is not sent. When all checks pass, it shows a progress
	 * dialog and starts the upload thread.
	 */
	public void GetSXSLDateAll() {
		addname = name_text.getText().toString();
		addphone = phone_text.getText().toString();
		sfzh_card_str = sfzh_card_text.getText().toString();
		// Accepts 15 characters (14 digits plus a letter or digit) or 18 (17 digits plus one).
		// Spaces are removed first, so 17 digits followed by X passes and 16 digits fail.
		Pattern idNumPattern = Pattern
				.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");

		// Codes sent: permanent "0", flow "1"; male "1", female "0"; general "0", emergency "1".
		// An empty value means no choice, and the check rejects it.
		if (permanent.isChecked()) {
			type = "0";
		} else if (flow.isChecked()) {
			type = "1";
		} else {
			type = "";
		}

		if (nan.isChecked()) {
			sex = "1";
		} else if (nv.isChecked()) {
			sex = "0";
		} else {
			sex = "";
		}

		if (general.isChecked()) {
			degree_emergency = "0";
		} else if (emergency.isChecked()) {
			degree_emergency = "1";
		} else {
			degree_emergency = "";
		}

		// Mirrors onResume: the fixed mode always sends "7", the free mode sends whatever was
		// typed.
		if (TcType.equals("1")) {
			edit_deal_time.setEnabled(false);
			time_day = "7";
		} else if (TcType.equals("2")) {
			edit_deal_time.setEnabled(true);
			time_day = edit_deal_time.getText().toString();
		}

		Detailsdescription = description.getText().toString();
		administrative_opinions = administrative_opinions_text.getText()
				.toString();
		if (StringUtils.empty(addname)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映人姓名！");
		} else if (StringUtils.empty(sex)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择性别！");
		}
		else if (StringUtils.empty(sfzh_card_str)
				|| idNumPattern.matcher(sfzh_card_str.replace(" ", ""))
						.matches() == false) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证号码！");
		}// 判断身份证号码格式
		else if (!ShowFlagHelper.doAdjustPhoneIsLagel(addphone)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码！");
		}// 判断输入的手机号是否合法
		else if (StringUtils.empty(Source_matters)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择反映渠道！");
		} else if (islead.equals("1") && leadership_name.equals("")) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入领导姓名！");
		} else if (StringUtils.empty(type)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择人口类型！");
		} else if (StringUtils.empty(degree_emergency)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择紧急程度！");
		} else if (StringUtils.empty(Detailsdescription)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映事项！");
		} else if (StringUtils.empty(unit_id)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择转办单位！");
		}
		else if (StringUtils.empty(time_day) || time_day.equals("0")) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入办理时限！");
		} else if (StringUtils.empty(administrative_opinions)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入办理意见！");
		}

		else if (StringUtils.empty(sxlx_id)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择事项类型！");
		} else if (StringUtils.empty(sjly_id)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择涉及领域！");
		} else {
			// Shown before the thread starts; the handler cancels it on result 0 or -1.
			progressDialog = ProgressDialog.show(context, "", "数据提交中，请等待...");
			new Thread() {
				public void run() {
					// is_close stays true until a gallery or camera result arrives, so no
					// image is sent. img_name is cleared as well, so the report gets an empty name
					// and empty data together.
					if (is_close) {
						adddata_img = "";
						img_name = "";
					} else {
						// Gallery images use the picked file's name. Code 9 rebuilds the external
						// path from img_name and applies the rotation angle read from that file.
						// Code 3 loads noPath and keeps the timestamp name.
						if (return_code == 1) {
							File upload_im = new File(bd_img_path);
							img_name = upload_im.getName();
							bitmaps = compressedImage.getimage(bd_img_path);
							adddata_img = doImageUpLoad(bitmaps);
						} else if(return_code == 9){
							File bb=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/QunGongSystem/"+ File.separator + img_name+ ".png");
							bitmaps = compressedImage.getimage(bb.toString());
							int degree = compressedImage.readPictureDegree(bb.toString());//得到图片旋转的角度
							bitmaps = compressedImage.rotateBitmap(bitmaps, degree);
							adddata_img = doImageUpLoad(bitmaps);
						}else if(return_code == 3){
							bitmaps = compressedImage.getimage(noPath);
							adddata_img = doImageUpLoad(bitmaps);
						}
					}
					// The activity handler is passed on; its cases 0 and -1 close the progress
					// dialog and show msg.obj. An empty string fills the slot after the ID number.
					SXSLGetJsonData.getInstall(model.shared).ddbReportSxslEvent(context, handler, loginDDBId, 
							addname, sex, addphone, type, sfzh_card_str, "",
							Source_matters, Detailsdescription, unit_id,
							administrative_opinions, img_name, adddata_img,
							TcType, time_day + "", degree_emergency, islead,
							leadership_name, sjly_id, sxlx_id, loginOpterId);
				}
			}.start();

		}
		// Runs straight after a failed check or after the thread starts, so the button is enabled
		// again on every path.
		complaint_submit_button.setEnabled(true);
	}

	/**
	 * Sends a back key down and up through Instrumentation on a new thread, because
	 * sendKeyDownUpSync cannot be called from the main thread. Any exception is ignored.
	 */
	public static void simulateKey(final int KeyCode) {// 模拟后退事件
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyCode);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * One listener serves every clickable view and picks the action by view id.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.attachment_layout) {
				dialog_select();
			} else if (v.getId() == R.id.complaint_submit_button) {
				// Disabled first so a second tap cannot start another check before this one ends.
				complaint_submit_button.setEnabled(false);
				GetSXSLDateAll();// 检查所有的数据信息
			} else if (v.getId() == R.id.complaint_cancel_button) {
				simulateKey(KeyEvent.KEYCODE_BACK);
			} else if (v.getId() == R.id.sxsl_choice_units_view) {

				// Opens the unit chooser rooted at the login org, with type "2"; the result
				// returns under request code 88.
				Intent intent = new Intent(context,
						ShowNormalWsfyOrgChoiceActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW, true);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID, loginOrgId);
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "2");
				intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME,loginOrgName);
				startActivityForResult(intent, 88);

			} else if (v.getId() == R.id.sjly_spinner) {
				choiceDialog(context, "请选择涉及领域", SXSLGetJsonData.getInstall(model.shared),sjly_spinner);
			} else if (v.getId() == R.id.sxlx_spinner) {
				choiceDialog(context, "请选择事项类型", SXSLGetJsonData.getInstall(model.shared),sxlx_spinner);
			}else if (v.getId() == R.id.source_spinner) {
				choiceDialog(context, "请选择反映渠道", SXSLGetJsonData.getInstall(model.shared),source_spinner);
			}
		}
	};

	/**
	 * 选择对话框
	 */
	@SuppressLint("HandlerLeak")
	private void choiceDialog(Context context, String title,
			final SXSLGetJsonData helper, final TextView et) {
		// Shows the dialog at once with an empty adapter, then loads entries on a worker thread
		// into the list field. When loading ends, the local handler fills the adapter on the main
		// thread. Picking an item writes its name to the TextView and its id to the field that
		// matches that view.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Created on the main thread, so handleMessage runs there, where the adapter has to be
		// changed.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		// 在后台线程获取对应的选项列表
			new Thread(new Runnable() {
				@Override
				public void run() {
					// list is one field shared by all three choice dialogs, so item clicks read
					// whichever list was loaded last.
					list = new ArrayList<TypeEntry>();					
					if (et.getId() == R.id.sxlx_spinner) {
						list = helper.getSXTypeList();
					} else if (et.getId() == R.id.sjly_spinner) {
						list = helper.getLYTypeList();
					}else if(et.getId()==R.id.source_spinner){
						list = helper.getsxlyfyqdList();
					}
					handler.sendEmptyMessage(0);
				}
			}).start();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id1) {
				// position indexes the same list the adapter was given, so name and id come from
				// one entry.
				et.setText(list.get(position).getName());
				// 记录所选项的 id
				if (et.getId() == R.id.sxlx_spinner) {
					sxlx_id = list.get(position).getId();
				} else if (et.getId() == R.id.sjly_spinner) {
					sjly_id = list.get(position).getId();
				}else if (et.getId() == R.id.source_spinner) {
					Source_matters = list.get(position).getId();
				}
				dialog.dismiss();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On -1 the form is kept for another try. On 0 the form is reset and the handler goes
			// to the closing dialog. 11 ends the start-up view switch, and -200 closes the
			// activity.
			if (msg.what == -1) {
				progressDialog.cancel();
				ShowFlagHelper.doColsedDialog(context, "提 示",
						msg.obj.toString());
				complaint_submit_button.setEnabled(true);
			} else if (msg.what == 0) {
				progressDialog.cancel();
				reset_text();
				ShowFlagHelper.doColsedDialog(context, "提 示",
						msg.obj.toString(), handler);
				complaint_submit_button.setEnabled(true);
			} else if (msg.what == 11) {
				viewSwitcher.showPrevious();
			}else if(msg.what == -200){
				finish();
			}
		}
	};
	/**
	 * Filled by the worker thread in choiceDialog and read by the adapter and item clicks.
	 */
	private List<TypeEntry> list;// 类型列表
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled and the handler reference dropped when the activity is destroyed.
		doBitmapClear();
		handler = null;
	}
}
