/*
 * Collects a case-intake form (reporter details, ID number, phone, A/B/C domain categories, item
 * type, channel, acceptor, transfer unit, deadline, handling opinion and an optional photo) and
 * submits it on a worker thread. onCreate calls initview to bind views and read the login org and
 * role from model.shared, doEvent to attach the shared click listener, and speech to set up voice
 * input. Picker fields open choiceDialog, which loads TypeEntry rows in the background and stores
 * each chosen id in a field that GetSXSLDateAll later reads. Photo picks go through camera_read
 * and onActivityResult, which record the request code and file path. Submission validates the
 * fields in a fixed order, encodes any image as Base64 PNG, calls Add_SXSL_data and posts message
 * 0 to handler. Request code 88 returns the transfer unit and sets TcType, which decides whether
 * the deadline is fixed or typed.
 */
package cn.brirador.mwsa.sxsl;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.SXSLGetJsonData;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;

import com.iflytek.cloud.SpeechUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

public class ShowSXSLMainActivity extends ShowModelQgptActivity {

	/**
	 * Alias of the activity, used for dialogs, toasts and helper calls, including from the worker
	 * threads.
	 */
	private Context context = this;
	private ViewSwitcher viewSwitcher; // 页面切换事件
	private TextView display_attachment_view; // 显示是否添加了图片
	private EditText name_text, phone_text, sfzh_card_text, accept_the_editext,
			edit_deal_time;
	private RadioButton permanent, flow, nan, nv, general, emergency;
	private CheckBox check_leadership;
	private EditText leadership_name_text;
	private TextView sjly_spinner, sjly_spinnerb, sjly_spinnerc, sxlx_spinner,
			source_spinner, sl_people_spinner; // 涉及领域A/B/C类,事项类型,反映渠道,受理人选择菜单
	private EditText description;
	private EditText administrative_opinions_text;
	private TextView administrative_unit_details;
	private Bitmap bitmaps = null;
	private File fos;
	private String img_name, cameraImgName, noPath, bd_img_path, adddata_img;
	private String addname, addphone, sfzh_card_str, type, sex,
			degree_emergency;
	private String Source_matters, accept_person, type_matters,
			Detailsdescription, unit_id, administrative_opinions, unit_name,
			loginOrgName, loginOrgId;
	private Button complaint_submit_button, complaint_cancel_button;
	/**
	 * TcType "1" fixes the deadline at 7 days and disables the field, while "2" takes the days
	 * typed by the user. It starts at "1" and is replaced by each unit-chooser result (request
	 * 88).
	 */
	private String TcType = "1", time_day;
	private CompressedImage compressedImage;
	/**
	 * Request code of the latest accepted attachment: 1 is the gallery, 9 is a camera shot on
	 * external storage and 3 is a camera shot in the private cache. The submit thread uses it to
	 * find where the image is stored.
	 */
	private int return_code;
	private ApplicationModel model;
	private String return_dataString;
	private int roleFlag;
	private ProgressDialog progressDialog = null;
	/**
	 * Stays true until an attachment result arrives. While it is true, the submit thread sends an
	 * empty image string.
	 */
	private boolean is_close = true;
	private CustomDialog dialog;
	private String islead = "0", leadership_name = "";
	/**
	 * list is shared by choiceDialog's loader thread, its handler and its item-click listener, and
	 * holds the rows of the most recently opened picker. sjly_AList caches the category-A rows
	 * after the first non-empty load.
	 */
	private List<TypeEntry> list, sjly_AList;
	/**
	 * Ids chosen in the pickers. sjly_b is only selectable once sjly_id is set, and sjly_c only
	 * once sjly_b is set.
	 */
	private String sjly_id, sjly_b, sjly_c, sxlx_id;
	/**
	 * Handler回调设置
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A reply of "0" is a failure and keeps the form filled so the user can retry. A reply
			// of "2" is accepted but with the SMS not sent. Any other value counts as success.
			// Both success branches clear the form and pass handler to the dialog.
			case 0:
				progressDialog.cancel();
				if (return_dataString.equals("0")
						|| return_dataString == "0") {
					ShowFlagHelper.doColsedDialog(context, "提 示", "事项受理失败，请重试！");
				} else if (return_dataString.equals("2")) {
					reset_text();
					ShowFlagHelper.doColsedDialog(context, "提 示",
							"事项受理成功！发送短信失败！", handler);
				} else {
					reset_text();
					ShowFlagHelper.doColsedDialog(context, "提 示", "事项受理成功！",
							handler);
				}
				complaint_submit_button.setEnabled(true);
				break;
			case 11:
				// initview calls showNext, and message 11, posted from doEvent, runs only after
				// onCreate returns. The switcher therefore makes one transition and ends on its
				// first child.
				viewSwitcher.showPrevious();
				break;
				
				case -2:
					hideSoftInputView();
					break;
				case -3:
					showSoftInputView(choseEditText);
					
					break;
				case -200:
					finish();
					break;
			default:
				break;
			}
		}

	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the speech SDK before the layout is set and before speech() builds the
		// voice-input helper.
		SpeechUtility.createUtility(
				context,
				"appid=YOUR_IFLYTEK_APP_ID");
		setContentView(R.layout.sxsl_activity_main);
		// Order matters: initview binds the views that doEvent and speech attach listeners to, so
		// a different order would hit null fields.
		initview();
		doEvent();
		speech();
	}

	/**
	 * initview 初始化参数和视图
	 */
	private void initview() {
		this.model = (ApplicationModel) getApplication();
		this.model.addActivity(this);
		String title = getIntent().getStringExtra("title");
		if (StringUtils.empty(title))
			doSetTitleBar(true, getString(R.string.sxsl), false);
		else {
			doSetTitleBar(true, title, false);
		}
		// The login org id is sent with every submission and used to fetch the acceptor list. The
		// org name becomes the hint of the acceptance field.
		loginOrgId = this.model.shared
				.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag = this.model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 0);
		loginOrgName = this.model.shared.getString(
				ShowFlagHelper.USER_LOGIN_NAME, "");
		// 页面切换效果
		viewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
		viewSwitcher.showNext();

		// Only role 2 sees the leadership block. Submission still reads islead from the checkbox
		// state whatever the role.
		if (roleFlag == 2) {
			findViewById(R.id.Leadership_chosen_layout).setVisibility(
					LinearLayout.VISIBLE);
		} else {
			findViewById(R.id.Leadership_chosen_layout).setVisibility(
					LinearLayout.GONE);
		}

		// 显示是否添加了图片
		display_attachment_view = (TextView) findViewById(R.id.display_attachment_view);
		// 姓名,手机号，性别等声明
		name_text = (EditText) findViewById(R.id.name_text);
		phone_text = (EditText) findViewById(R.id.phone_text);
		sfzh_card_text = (EditText) findViewById(R.id.sfzh_card_text);
		accept_the_editext = (EditText) findViewById(R.id.accept_the_editext);
		// 声明处理期限
		edit_deal_time = (EditText) findViewById(R.id.edit_deal_time);

		permanent = (RadioButton) findViewById(R.id.permanent);
		flow = (RadioButton) findViewById(R.id.flow);
		
		
		nan = (RadioButton) findViewById(R.id.nan);
		nv = (RadioButton) findViewById(R.id.nv);

		general = (RadioButton) findViewById(R.id.general);
		emergency = (RadioButton) findViewById(R.id.Emergency);

		check_leadership = (CheckBox) findViewById(R.id.check_leadership);
		leadership_name_text = (EditText) findViewById(R.id.leadership_name_text);

		// 反映渠道、受理人选择
		source_spinner = (TextView) findViewById(R.id.source_spinner);
		sl_people_spinner = (TextView) findViewById(R.id.sl_people_spinner);

		description = (EditText) findViewById(R.id.description);
		administrative_opinions_text = (EditText) findViewById(R.id.Administrative_opinions_text);
		administrative_unit_details = (TextView) findViewById(R.id.Administrative_unit_details);
		// 提交,取消
		complaint_submit_button = (Button) findViewById(R.id.complaint_submit_button);
		complaint_cancel_button = (Button) findViewById(R.id.complaint_cancel_button);

		// 转办单位选择
		findViewById(R.id.sxsl_choice_units_view).setOnClickListener(listener);
		sjly_spinner = (TextView) findViewById(R.id.sjly_spinner);
		sjly_spinnerb = (TextView) findViewById(R.id.sjly_spinnerb);
		sjly_spinnerc = (TextView) findViewById(R.id.sjly_spinnerc);

		sxlx_spinner = (TextView) findViewById(R.id.sxlx_spinner);
		// Helper that loads, rotates and scales the attached image on the submit thread.
		compressedImage = new CompressedImage();
		
	}

	/**
	 * ListenerEvent 设置监听事件
	 */
	private void doEvent() {
		findViewById(R.id.attachment_layout).setOnClickListener(listener);
		sl_people_spinner.setOnClickListener(listener);
		
		source_spinner.setOnClickListener(listener);

		complaint_submit_button.setOnClickListener(listener);
		complaint_submit_button.setEnabled(true);
		complaint_cancel_button.setOnClickListener(listener);

		sjly_spinner.setOnClickListener(listener);
		sjly_spinnerb.setOnClickListener(listener);
		sjly_spinnerc.setOnClickListener(listener);
		sxlx_spinner.setOnClickListener(listener);

		// The acceptance field shows the logged-in org name only as a hint. Its text is never read
		// by submission.
		accept_the_editext.setHint(loginOrgName);
		select_checked();

		// Posted rather than run directly, so the flip happens after onCreate finishes.
		handler.sendEmptyMessage(11);

	}
	private void select_checked(){
		
		// Checking the box sets islead to "1", which makes submission require a leader name.
		// Unchecking hides the name field but leaves its text, which is still sent as
		// leadership_name.
		check_leadership.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					islead = "1";
					leadership_name_text.setVisibility(View.VISIBLE);
				} else {
					islead = "0";
					leadership_name_text.setVisibility(View.GONE);
				}
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every RESULT_OK result other than 88 is an attachment. return_code keeps only the
		// latest, so only one image is sent.
		if ((resultCode == RESULT_OK) && (requestCode != 88)) {
			return_code = requestCode;
			// The camera wrote to the external-storage file named by cameraImgName. Copying that
			// name into img_name lets the submit thread rebuild the path.
			if (requestCode == 9) {
				is_close = false;
				img_name = cameraImgName;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				display_attachment_view.setText("已经添加了图片附件");
			} else if (requestCode == 1) {
				is_close = false;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				display_attachment_view.setText("已经添加了图片附件");
				// A gallery pick is a content URI, resolved here to a file path for the submit
				// thread.
				bd_img_path = new ShowPhotosChoiceHelpor().getPath(context,
						data.getData());
			} else if (requestCode == 3) {
				is_close = false;
				img_name = cameraImgName;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				display_attachment_view.setText("已经添加了图片附件");
			}
		}
		// The levels flag picks the deadline mode: true gives TcType "1" (fixed 7 days) and false
		// gives "2" (typed). onResume runs after this and refreshes the unit text and deadline
		// field.
		if ((resultCode == RESULT_OK) && (requestCode == 88)) {
			unit_id = data
					.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID);
			unit_name = data
					.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME);
			if (data.getBooleanExtra(
					ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, false)) {
				TcType = "1";
			} else {
				TcType = "2";
			}
		}

	}

	/**
	 * doImageUpLoad 图片转为Base64字符串
	 */
	private String doImageUpLoad(Bitmap bitmap) {
		String strdata = getByte2String(getByteImages(bitmap));
		return strdata;
	}

	private byte[] getByteImages(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bytes = bos.toByteArray();
		return bytes;
	}

	public static String getByte2String(byte[] buffer) {
		String str = new String(Base64.encode(buffer));
		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult, so a unit returned by the chooser appears here.
		if (StringUtils.empty(unit_name))
			administrative_unit_details.setText("");
		else {
			administrative_unit_details.setText(unit_name);
		}

		// For TcType "1" the field is disabled and cleared, with hint "7". For "2" it is enabled
		// and its hint cleared, keeping whatever the user typed.
		if (TcType.equals("1")) {
			edit_deal_time.setEnabled(false);
			time_day = "7";
			edit_deal_time.setText("");
			edit_deal_time.setHint(time_day + "");
		} else if (TcType.equals("2")) {
			edit_deal_time.setEnabled(true);
			edit_deal_time.setHint("");
		}

	}

	/**
	 * 选择图片上传方式
	 */
	private void camera_read(boolean is_local) {
		// Gallery route: drops any earlier bitmap, then opens a chooser for any image type with
		// request code 1.
		if (is_local) {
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
			// With external storage mounted, an empty PNG is created under QunGongSystem and its
			// Uri passed as EXTRA_OUTPUT, so the camera saves the full image there. java.io.File
			// collapses the doubled separator in the path.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fos = null;
				// cameraImgName is the capture timestamp, with "hh" giving a 12-hour clock. The submit
				// thread rebuilds the same path from img_name for request 9, so img_name takes it
				// only when the capture succeeds.
				cameraImgName = (String) DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA));
				try {
					fos = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/QunGongSystem/"
							+ File.separator
							+ cameraImgName
							+ ".png");
					if ((!fos.getParentFile().exists())) {
						fos.getParentFile().mkdirs();
					}
					// If mkdirs or createNewFile throws, the error is only printed and the camera
					// is still launched with this Uri.
					fos.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri u = Uri.fromFile(fos);
				i.putExtra("orientation", 0);
				i.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(i, 9);
			} else {
				// Without external storage, fos is reused as the private QungongCache directory.
				// return_filepath creates the temp file there, its path goes into noPath, and the
				// request code is 3.
				cameraImgName = (String) DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA));
				fos = this.getDir("QungongCache", Context.MODE_PRIVATE);
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File tempFile = return_filepath(cameraImgName);
				if (tempFile == null) {
					ShowFlagHelper.shortToast(context, "图片文件创建失败!");
					return;
				}
				noPath = tempFile.getAbsolutePath();
				Uri u = Uri.fromFile(tempFile);
				i.putExtra("orientation", 0);
				i.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(i, 3);
			}
		}
	}

	/**
	 * 在缓存目录创建临时图片文件
	 */
	private File return_filepath(String filename) {
		// createTempFile needs a prefix of at least three characters; the 15-character timestamp
		// meets that. On IOException this returns null, and camera_read then shows a toast and
		// launches nothing.
		File tempFile = null;
		try {
			tempFile = File.createTempFile(filename, ".png", fos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempFile;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// A single listener serves every clickable view, including the voice controls, by
			// comparing view ids.
			if (v.getId() == R.id.attachment_layout) {
				dialog_select();
			} else if (v.getId() == R.id.complaint_submit_button) {
				// Submit is disabled before validation begins.
				complaint_submit_button.setEnabled(false);
				GetSXSLDateAll();
			} else if (v.getId() == R.id.complaint_cancel_button) {
				// Cancel injects a BACK key press rather than calling finish directly.
				simulateKey(KeyEvent.KEYCODE_BACK);
			} else if (v.getId() == R.id.sxsl_choice_units_view) {
				Intent intent = new Intent(context,
						ShowChoiceUnitsHelporActivity.class);
				startActivityForResult(intent, 88);
			}

			// 涉及领域选择
			else if (v.getId() == R.id.sjly_spinner) {
				// Each picker hides the soft keyboard first (message -2) so it does not cover the
				// dialog.
				handler.sendEmptyMessage(-2);
				choiceDialog(context, "请选择A类",
						SXSLGetJsonData.getInstall(model.shared),
						sjly_spinner);

			} else if (v.getId() == R.id.sjly_spinnerb) {
				handler.sendEmptyMessage(-2);
				// B rows are loaded by the A id, and C rows by the B id, so each level needs its
				// parent chosen first.
				if (StringUtils.empty(sjly_id)) {
					ShowFlagHelper.doColsedDialog(context, "提示",
							"请先选中A类事项，再选B类事项");
					return;
				}
				choiceDialog(context, "请选择B类",
						SXSLGetJsonData.getInstall(model.shared),
						sjly_spinnerb);

			} else if (v.getId() == R.id.sjly_spinnerc) {
				handler.sendEmptyMessage(-2);
				if (StringUtils.empty(sjly_b)) {
					ShowFlagHelper.doColsedDialog(context, "提示",
							"请先选中B类事项，再选C类事项");
					return;
				}
				choiceDialog(context, "请选择C类",
						SXSLGetJsonData.getInstall(model.shared),
						sjly_spinnerc);

			} else if (v.getId() == R.id.sxlx_spinner) {
				handler.sendEmptyMessage(-2);
				choiceDialog(context, "请选择事项类型",
						SXSLGetJsonData.getInstall(model.shared),
						sxlx_spinner);

			} else if (v.getId() == R.id.sl_people_spinner) {
				handler.sendEmptyMessage(-2);
				choiceDialog(context, "请选择事项受理人",
						SXSLGetJsonData.getInstall(model.shared),
						sl_people_spinner);
			} else if (v.getId() == R.id.source_spinner) {
				handler.sendEmptyMessage(-2);
				choiceDialog(context, "请选择反映渠道",
						SXSLGetJsonData.getInstall(model.shared),
						source_spinner);
			}else if (v.getId() == R.id.btn_send) {

				// Send only collapses the voice panel; the recognized text is already in the
				// target field.
				speeklay.setVisibility(View.GONE);

			} else if (v.getId() == R.id.btn_rcd) {
				// Speech recognition writes into choseEditText, the field last touched.
				sUnity.getSpeechText(choseEditText);
				handler.sendEmptyMessage(-2);
				
			} else if (v.getId() == R.id.ivPopUp) {
				// btn_vocie true means the panel is in keyboard mode. Tapping hides the keyboard,
				// shows the record controls and switches to voice mode. The other branch shows the
				// keyboard for the chosen field and hides the record controls.
				if (btn_vocie) {
					handler.sendEmptyMessage(-2);

					rLayout.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.VISIBLE);
					btn_vocie = false;
					chatting_mode_btn
							.setImageResource(R.drawable.chatting_setmode_voice_btn);
				} else {
					handler.sendEmptyMessage(-3);
					rLayout.setVisibility(View.GONE);
					btn_send.setVisibility(View.GONE);
					chatting_mode_btn
							.setImageResource(R.drawable.chatting_setmode_msg_btn);
					btn_vocie = true;
				}
				
			}

		}
	};

	/**
	 * doBitmapClear 释放内存
	 */
	private void doBitmapClear() {
		// Recycling frees the bitmap's pixel memory, and the null guard makes repeated calls
		// harmless.
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}
	}

	/**
	 * 显示选择是本地还是拍照
	 */
	private void dialog_select() {
		// The OK button opens the local album (camera_read(true)), and the cancel button takes a
		// photo directly (camera_read(false)).
		dialog = new CustomDialog.Builder(this).setTitle("上传图片")
				.setIcon(R.drawable.sxsl_camera).setMessage("请选择图片上传方式！")
				.setOkButton("本地相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						camera_read(true);
						dialog.cancel();
					}
				}).setCancelButton("直接拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						camera_read(false);
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Clears the chosen ids and most inputs after a successful submit. The ID field, leadership
	 * fields, attachment state, unit_name and TcType are not touched.
	 */
	private void reset_text() {
		Source_matters = "";
		type_matters = "";
		accept_person = "";
		addname = "";
		type = "";
		degree_emergency = "";
		Detailsdescription = "";
		unit_id = "";
		time_day = "";
		administrative_opinions = "";
		sxlx_id = "";
		sjly_id = "";
		sjly_b = "";
		sjly_c = "";

		name_text.setText("");
		phone_text.setText("");
		permanent.setChecked(false);
		flow.setChecked(false);
		general.setChecked(false);
		emergency.setChecked(false);
		nan.setChecked(false);
		nv.setChecked(false);
		source_spinner.setText("");
		sl_people_spinner.setText("");
		sxlx_spinner.setText("");
		sjly_spinner.setText("");
		sjly_spinnerb.setText("");
		sjly_spinnerc.setText("");
		description.setText("");
		administrative_opinions_text.setText("");
		edit_deal_time.setText("");
	}

	
	/**
	 * Reads every input into fields, stops at the first failed check with a dialog, and otherwise
	 * submits on a worker thread.
	 */
	public void GetSXSLDateAll() {
		addname = name_text.getText().toString();
		addphone = phone_text.getText().toString();
		sfzh_card_str = sfzh_card_text.getText().toString();
		// Accepts 15 or 18 characters: all digits except the last, which may be a letter or digit.
		// For example, 17 digits followed by X matches. Spaces are stripped before matching.
		Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		leadership_name = leadership_name_text.getText().toString();
		// Radio choices map to codes: permanent 0, flow 1, male 1, female 0, normal 0, urgent 1.
		// Nothing checked gives "", which validation rejects.
		if (permanent.isChecked()) {
			type = "0";
		} else if (flow.isChecked()) {
			type = "1";
		}else{
			type="";
		}
		if (nan.isChecked()) {
			sex = "1";//男
		} else if (nv.isChecked()) {
			sex = "0";//女
		}else {
			sex = "";
		}
		
		if (general.isChecked()) {
			degree_emergency = "0";//一般
		} else if (emergency.isChecked()) {
			degree_emergency = "1";//紧急
		}else{
			degree_emergency="";
		}
		// Same deadline rule as onResume: TcType "1" forces "7", and "2" takes the typed text,
		// where empty or "0" is rejected below.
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

		// Checks run in this exact order, and only the first failure is reported.
		if (StringUtils.empty(accept_person)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择受理人");
		}else if(StringUtils.empty(addname)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映人姓名！");
		}else if(StringUtils.empty(sex)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择性别！");
		}else if(StringUtils.empty(sfzh_card_str)||
				!idNumPattern.matcher(sfzh_card_str.replace(" ", "")).matches()){
			
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的身份证号码！");
		}else if(!ShowFlagHelper.doAdjustPhoneIsLagel(addphone)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入正确的手机号码！");
		}else if(StringUtils.empty(Source_matters)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择反映渠道！");
		}else if(islead.equals("1") && leadership_name.equals("")){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入领导姓名！");
		}else if(StringUtils.empty(type)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择人口类型！");
		}else if(StringUtils.empty(degree_emergency)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择紧急程度！");
		}else if(StringUtils.empty(Detailsdescription)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入反映事项！");
		}else if(StringUtils.empty(unit_id)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择转办单位！");
		}else if(StringUtils.empty(time_day) || time_day.equals("0")){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入办理时限！");
		}else if(StringUtils.empty(administrative_opinions)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请输入办理意见！");
		}else if(StringUtils.empty(sxlx_id)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择事项类型！");
		}else if(StringUtils.empty(sjly_id) || StringUtils.empty(sjly_b) || StringUtils.empty(sjly_c)){
			ShowFlagHelper.doColsedDialog(context, "提示", "请选择涉及领域！");
		} else {
			// The progress dialog is cancelled by message 0 when the worker finishes.
			progressDialog = ProgressDialog.show(context, "", "数据提交中，请等待...");
			new Thread() {
				@Override
				public void run() {
					
					
					if (is_close) {
						adddata_img = "";
					} else {
						// Gallery image: img_name becomes the file's own name, and the bitmap is
						// loaded through compressedImage before encoding.
						if (return_code == 1) {
							File file = new File(bd_img_path);
							img_name = file.getName();
							bitmaps = compressedImage.getimage(bd_img_path);
							adddata_img = doImageUpLoad(bitmaps);
						} else if (return_code == 9) {
							File bb = new File(Environment
									.getExternalStorageDirectory().getAbsolutePath()
									+ "/QunGongSystem/"
									+ File.separator
									+ img_name
									+ ".png");
							bitmaps = compressedImage.getimage(bb.toString());
							int degree = compressedImage.readPictureDegree(bb
									.toString());
							
							bitmaps = compressedImage.rotateBitmap(bitmaps, degree);
							

							adddata_img = doImageUpLoad(bitmaps);
						} else if (return_code == 3) {
							// Cache camera image: read from noPath, with no rotation step.
							bitmaps = compressedImage.getimage(noPath);
							adddata_img = doImageUpLoad(bitmaps);
						}
					}

					// Blocking network call on this worker thread, using the field values captured
					// before the thread started.
					return_dataString = SXSLGetJsonData.getInstall(model.shared)
							.Add_SXSL_data(context, loginOrgId, addname, sex,
							accept_person, addphone, type, sfzh_card_str, "",
							Source_matters, type_matters, Detailsdescription,
							unit_id, administrative_opinions, img_name,
							adddata_img, TcType, time_day + "", degree_emergency,
							islead, leadership_name, "19", sxlx_id, sjly_id, sjly_b, sjly_c);
					// Reads the field once because onDestroy sets it to null. If the activity is
					// gone, the result is dropped.
					Handler h = handler;
					if (h != null) {
						h.sendEmptyMessage(0);
					}
				};
			}.start();
		}
		complaint_submit_button.setEnabled(true);

	}
	
	/**
	 * Instrumentation.sendKeyDownUpSync cannot run on the main thread, hence the new thread. Any
	 * exception is swallowed.
	 */
	public static void simulateKey(final int KeyCode) {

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
	 * Shows the dialog at once with an empty adapter. A worker thread fills list according to the
	 * target view's id, and a local handler pushes the rows to the adapter on the main thread.
	 */
	private void choiceDialog(Context context, String title,
			final SXSLGetJsonData helper, final TextView et) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(
				R.layout.choice_dialog_layout, null);
		builder.setView(view);
		ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
		final ChoiceAdapter adapter = new ChoiceAdapter(context);
		lv.setAdapter(adapter);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// This local handler shadows the activity's handler and only refreshes this dialog's
		// adapter.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = new ArrayList<TypeEntry>();
				if (et.getId() == R.id.sxlx_spinner) {
					list = helper.getSXTypeList();
				} else if (et.getId() == R.id.sjly_spinner) {
					// Category A is fetched once and reused. B and C are fetched again on every
					// open because they depend on the parent id.
					if (sjly_AList != null && sjly_AList.size() > 0) {
						list = sjly_AList;
					} else {
						sjly_AList =  ShowDataApplyHelpor.getInstall(shared).doGetTypeA();
						list = sjly_AList;
					}
				} else if (et.getId() == R.id.sjly_spinnerb) {
					list = ShowDataApplyHelpor.getInstall(shared).doGetTypeB2C(
							"GetTypeB", sjly_id);
				} else if (et.getId() == R.id.sjly_spinnerc) {
					list = ShowDataApplyHelpor.getInstall(shared).doGetTypeB2C(
							"GetTypeC", sjly_b);
				} else if (et.getId() == R.id.sl_people_spinner) {
					list = helper.getslrList(loginOrgId);
				} else if (et.getId() == R.id.source_spinner) {
					list = helper.getsxlyfyqdList();
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Ignores taps that arrive before the load finishes or when it returned nothing.
				if (list == null || list.size() == 0
						|| position >= list.size())
					return;
				// The row name is shown in the field, and its id goes to the matching field read
				// by GetSXSLDateAll.
				et.setText(list.get(position).getName());
				if (et.getId() == R.id.sxlx_spinner) {
					// The item-type id is stored in both sxlx_id and type_matters, and both are
					// sent.
					sxlx_id = list.get(position).getId();
					type_matters = list.get(position).getId();
				} else if (et.getId() == R.id.sjly_spinner) {
					// Choosing a different A clears B and C; picking the same A again keeps them.
					if (StringUtils.notEmpty(sjly_id)
							&& !sjly_id.equals(list.get(position).getId())) {
						sjly_b = "";
						sjly_c = "";
						sjly_spinnerb.setText("");
						sjly_spinnerc.setText("");
					}
					sjly_id = list.get(position).getId();
				} else if (et.getId() == R.id.sjly_spinnerb) {
					// Choosing a different B clears C.
					if (StringUtils.notEmpty(sjly_b)
							&& !sjly_b.equals(list.get(position).getId())) {
						sjly_c = "";
						sjly_spinnerc.setText("");
					}
					sjly_b = list.get(position).getId();
				} else if (et.getId() == R.id.sjly_spinnerc) {
					sjly_c = list.get(position).getId();
				} else if (et.getId() == R.id.sl_people_spinner) {
					accept_person = list.get(position).getId();
				} else if (et.getId() == R.id.source_spinner) {
					Source_matters = list.get(position).getId();
				}

				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmap and nulls handler so a still-running submit thread skips posting its
		// result.
		super.onDestroy();
		doBitmapClear();
		handler = null;
	}
	
	private LinearLayout speeklay;
	private RelativeLayout rLayout;
	private ImageView chatting_mode_btn;

	private Button btn_send;
	private boolean btn_vocie;
	private SpeechUnity sUnity;
	private EditText choseEditText;
	/**
	 * Touching any voice-enabled field makes it the speech target and opens the panel in keyboard
	 * mode. Returning false lets the touch still focus the field.
	 */
	private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			choseEditText=(EditText) v;
			speeklay.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			chatting_mode_btn
					.setImageResource(R.drawable.chatting_setmode_msg_btn);
			btn_vocie = true;
			
			return false;
		}
	};

	/**
	 * Binds the voice panel controls to the shared click listener and attaches the touch listener
	 * to the six text fields that accept voice input.
	 */
	private void speech() {
		
		sUnity=new SpeechUnity(context);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		rLayout = (RelativeLayout) findViewById(R.id.btn_rcd_lay);
		speeklay = (LinearLayout) findViewById(R.id.speeklay);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(listener);
		findViewById(R.id.btn_rcd).setOnClickListener(listener);

		chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
		chatting_mode_btn.setOnClickListener(listener);
		
		
		name_text.setOnTouchListener(speechonClickListener);
		description.setOnTouchListener(speechonClickListener);
		administrative_opinions_text.setOnTouchListener(speechonClickListener);
		leadership_name_text.setOnTouchListener(speechonClickListener);
		phone_text.setOnTouchListener(speechonClickListener);
		sfzh_card_text.setOnTouchListener(speechonClickListener);
		

	}
}
