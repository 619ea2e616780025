/*
 * Builds an Android form for registering an enterprise matter: contact, phone, matter type,
 * domain, urgency, description, transfer unit, deadline, handling opinion and an optional photo.
 * Option lists are fetched once on background threads and passed back as numbered messages to the
 * shared handler, which also records the user's picks and reports results. The photo comes from
 * the gallery or the camera, with its source noted in return_code. On submit, checkIsOk copies and
 * checks the fields, then tjDialog encodes the chosen image as Base64 PNG and sends everything off
 * the UI thread.
 */
package cn.brirador.mwsa.sxsl;

import android.app.AlertDialog;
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
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowPhotosChoiceHelpor;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ChoiceTypeDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.kobjects.base64.Base64;

public class ShowQySxslActivity extends ShowModelQgptActivity {

	private Context context=this;
	/**
	 * Guards against repeated taps while a list load or submit is running; it must be reset on
	 * every exit path (dialog shown, validation failure, submit thread start, error message -1) or
	 * the guarded buttons stop responding.
	 */
	private boolean isLoad=false;
	private EditText fydw,nameEt,phoneEt,sxlx,jjcd,blsx,remarkEt;
	private ImageView fjim;
	private String areaId,areaName;
	private ProgressDialog dialog;
	/**
	 * True until a photo result arrives; while true the submit sends an empty image string
	 * regardless of return_code.
	 */
	private boolean is_close = true;
	private TextView pic;
	private String adddata_img;
	private List<TypeEntry> sxList,lyList,jjList;
	private File fos;
	private String img_name;
	private String cameraImgName;
	/**
	 * tcType defaults to "1", matching the locked seven-day deadline set in initUI; groupState,
	 * groupBId and porRed are filled only by handler cases 10, 11 and 12.
	 */
	private String  noPath,name,phone,groupState,remark,remark2,jgDate,tcType="1",
					porRed,groupBId;
	/**
	 * Request code of the last successful photo result (1 gallery, 9 camera to external storage, 3
	 * camera to private storage); tjDialog uses it to pick how to load the image.
	 */
	private int return_code;
	private CompressedImage compressedImage;
	private String bd_img_path;
	private Bitmap bitmaps = null;
	private TextView sjly,uname,units;
	private String unit_id,unit_name;//转办单位
	private EditText blyj;
	private Button okBt,noBt;

	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qgpt_sxsl_qy_sxlx) {
				if (!isLoad) {
					isLoad=true;
					getSxlxData();
				}
			}else if (v.getId() == R.id.qgpt_sxsl_qy_sjly) {
				if (!isLoad) {
					isLoad=true;
					getSjlyData();
				}
			}else if (v.getId() == R.id.qgpt_sxsl_qy_jjcd) {
				if (!isLoad) {
					isLoad=true;
					// The urgency list is local with ids "0" and "1", so the dialog opens at once
					// and isLoad is released before showing it.
					jjList = new ArrayList<TypeEntry>();
					jjList.add(new TypeEntry("0", "一般"));
					jjList.add(new TypeEntry("1", "紧急"));
					ChoiceTypeDialog jjDailog=new ChoiceTypeDialog(context, handler, 12);
					isLoad=false;
					jjDailog.showDialog("请选择紧急程度", jjcd, jjList);
				}
			}else if (v.getId() == R.id.qgpt_sxsl_qy_camera) {
				dialog_select();
			}else if (v.getId() == R.id.sxsl_choice_units_view){
				Intent intent = new Intent(context, ShowChoiceUnitsHelporActivity.class);
				// Request code 88 is handled separately in onActivityResult and never changes
				// return_code.
				startActivityForResult(intent, 88);
			}
			else if (v.getId() == R.id.complaint_submit_button) {
				if (!isLoad) {
					isLoad=true;
					// checkIsOk resets isLoad itself on failure; on success tjDialog's thread
					// resets it.
					if (checkIsOk()) {
						tjDialog();
					}
				}
			}else if (v.getId() == R.id.complaint_cancel_button) {
				finish();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_sxsl_qy_layout);
		doSetTitleBar(true, "企业生产发展事项受理", false);
		initUI();
		// initUI must run first because addEvent attaches listeners to the views it looks up.
		addEvent();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful photo result marks an attachment present and records its source; a later
		// photo replaces the earlier choice.
		if (resultCode == RESULT_OK&&requestCode!=88) {
			return_code = requestCode;
			if (requestCode == 9) {
				is_close = false;
				// For camera results the name was chosen before launching the camera, so it is
				// copied here for use in the upload.
				img_name = cameraImgName;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				pic.setText("已经添加了图片附件");
			} else if (requestCode == 1) {
				is_close = false;
				ShowFlagHelper.shortToast(context, "附件添加成功!");
				pic.setText("已经添加了图片附件");
				// Only the resolved path is kept; img_name is taken from this path's file name at
				// submit time.
				bd_img_path = new ShowPhotosChoiceHelpor().getPath(context, data.getData());
			} else if (requestCode == 3) {
				is_close = false;
				img_name = cameraImgName;
				pic.setText("已经添加了图片附件");
			}

		}

		if (resultCode == RESULT_OK&&requestCode==88){
			unit_id = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID);
			unit_name = data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME);
			uname.setText(unit_name);
			// A first-level unit locks the deadline at 7 and sends tcType "1"; otherwise the
			// deadline is editable, reset to 7, and tcType is "2".
			if (data.getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS,false)) {
				tcType = "1";//第一层级
				blsx.setEnabled(false);
				blsx.setText("7");
			}else {
				tcType = "2";//第二层级
				blsx.setEnabled(true);
				blsx.setText("7");
			}
		}
	}
	
	private void initUI() {
		compressedImage = new CompressedImage();
		// shared comes from the parent activity; the login id is submitted as areaId and the login
		// name is shown as the reporting unit.
		areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		areaName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		fydw=(EditText) findViewById(R.id.qgpt_sxsl_qy_fydw);
		fydw.setText(areaName);
		nameEt=(EditText) findViewById(R.id.qgpt_sxsl_qy_lsx);
		phoneEt=(EditText) findViewById(R.id.qgpt_sxsl_qy_sjhm);
		sxlx=(EditText) findViewById(R.id.qgpt_sxsl_qy_sxlx);
		sjly=(TextView) findViewById(R.id.qgpt_sxsl_qy_sjly);
		jjcd=(EditText) findViewById(R.id.qgpt_sxsl_qy_jjcd);
		blsx=(EditText) findViewById(R.id.edit_deal_time);
		remarkEt=(EditText) findViewById(R.id.qgpt_sxsl_qy_fysx);
		blsx.setText("7");
		blsx.setEnabled(false);
		fjim=(ImageView) findViewById(R.id.qgpt_sxsl_qy_camera);
		pic = (TextView) findViewById(R.id.qgpt_sxsl_qy_pic);
		uname = (TextView) findViewById(R.id.Administrative_unit_details);
		units = (TextView) findViewById(R.id.sxsl_choice_units_view);
		blyj = (EditText) findViewById(R.id.Administrative_opinions_text);
		okBt=(Button) findViewById(R.id.complaint_submit_button);
		noBt=(Button) findViewById(R.id.complaint_cancel_button);
	}
	
	private void addEvent() {
		sxlx.setOnClickListener(clickListener);
		sjly.setOnClickListener(clickListener);
		jjcd.setOnClickListener(clickListener);
		fjim.setOnClickListener(clickListener);
		units.setOnClickListener(clickListener);
		okBt.setOnClickListener(clickListener);
		noBt.setOnClickListener(clickListener);
	}
	
	private void getSjlyData() {
		// A cached list is reused, so the network fetch happens only on the first successful load.
		if (lyList!=null) {
			ChoiceTypeDialog lyDailog=new ChoiceTypeDialog(context, handler,11);
			isLoad=false;
			lyDailog.showDialog("请选择涉及领域", sjly, lyList);
		}else {
			// The dialog field is shared by all progress dialogs; the handler dismisses whichever
			// was created last.
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在获取数据...");
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Runs on the worker thread; only a non-null list posts message 1, which opens
					// the chooser on the UI thread. The handler is also passed to the helper.
					lyList=ShowQgptDataApplyHelpor.getInstall(shared).getListQybourhood(handler);
					if (lyList!=null) {
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	
	
	private void getSxlxData() {
		if (sxList!=null) {
			ChoiceTypeDialog sxDailog=new ChoiceTypeDialog(context, handler,10);
			isLoad=false;
			sxDailog.showDialog("请选择事项类型", sxlx, sxList);
		}else {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在获取数据...");
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Same pattern as getSjlyData, but posts message 0 for the matter-type
					// chooser.
					sxList=ShowQgptDataApplyHelpor.getInstall(shared).getSXTypeList(handler);
					if (sxList!=null) {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}
	
	private void tjDialog() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在提交数据...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Released at thread start, before the upload finishes; completion is reported
				// through the handler (2 on success, which closes the screen).
				isLoad =false;
				if (is_close == true) {
					adddata_img = "";
				} else if (return_code == 1) {
					// Gallery branch: the file name of the picked path becomes the uploaded image
					// name and the bitmap is loaded through compressedImage.
					File file=new File(bd_img_path);
					img_name=file.getName();
					bitmaps = compressedImage.getimage(bd_img_path);
					adddata_img =doImageUpLoad(bitmaps);
				} else if (return_code == 9) {
					// Path is built the same way as in camera_read, so it points at the file the
					// camera wrote using the saved cameraImgName.
					File bb = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/QunGongSystem/"+File.separator+img_name+".png");
					bitmaps = compressedImage.getimage(bb.toString());
					// Camera photos may carry a rotation tag; the bitmap is rotated by that many
					// degrees before encoding.
					int degree = compressedImage.readPictureDegree(bb.toString());
					bitmaps = compressedImage.rotateBitmap(bitmaps, degree);
					adddata_img =doImageUpLoad(bitmaps);
				}else if (return_code == 3) {
					// Private-storage camera branch: noPath holds the temp file created in
					// camera_read.
					bitmaps = compressedImage.getimage(noPath);
					adddata_img =doImageUpLoad(bitmaps);
				}
				// Sends the values cached by checkIsOk plus the selections from handler cases 10
				// to 12 and the encoded image.
				ShowQgptDataApplyHelpor.getInstall(shared).addGroupregisterQyOld(handler,
						areaId, name, phone, groupState,remark, unit_id, remark2, img_name,
						adddata_img,tcType,jgDate,porRed,groupBId);
			}
		}).start();
	}

	private String doImageUpLoad(Bitmap bitmap) {
		// Compresses the bitmap to PNG bytes, then Base64-encodes them into the string sent with
		// the form.
		String strdata = getByte2String(getByteImages(bitmap));
		return strdata;
	}

	private byte[] getByteImages(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);// 参数100表示不压缩
		byte[] bytes = bos.toByteArray();
		return bytes;
	}

	/**
	 *
	 * 方法的功能说明:把一个byte[]数据转化为String，使用Base64算法编码
	 *
	 */
	public static String getByte2String(byte[] buffer) {
		String str = new String(Base64.encode(buffer));
		return str;
	}
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				ChoiceTypeDialog sxDailog=new ChoiceTypeDialog(context, handler,10);
				isLoad=false;
				sxDailog.showDialog("请选择事项类型", sxlx, sxList);
				break;
			case 1:
				dialog.dismiss();
				ChoiceTypeDialog lyDailog=new ChoiceTypeDialog(context, handler,11);
				isLoad=false;
				lyDailog.showDialog("请选择涉及领域", sjly, lyList);
				break;
				// Load or submit failure: closes the progress dialog, frees the guard and shows
				// the text carried in msg.obj.
				case -1:
					dialog.dismiss();
					isLoad =false;
					Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				// Shows a message only; the progress dialog and isLoad are left unchanged.
				case -2:
					Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					dialog.dismiss();
					Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					finish();
					break;
					// Sent by ChoiceTypeDialog with the chosen row index in msg.obj; the id at
					// that index in the matching list is stored.
					case 10:
					int position=(Integer) msg.obj;
					groupState=sxList.get(position).getId();
					break;
					case 11:
					int position1=(Integer) msg.obj;
					groupBId=lyList.get(position1).getId();
					break;
				case 12:
					int position2=(Integer) msg.obj;
					porRed=jjList.get(position2).getId();
					break;
				default:
					break;
			}
		}
	};

	private void dialog_select() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("上传图片")
				.setIcon(R.drawable.sxsl_camera).setMessage("请选择图片上传方式！")
				.setPositiveButton("本地相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// true picks from the gallery (request 1); false opens the camera (request
						// 9 or 3).
						camera_read(true);
						dialog.cancel();
					}
				})
				.setNegativeButton("直接拍照",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						camera_read(false);
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	private boolean checkIsOk() {
		boolean isOk=false;
		// Trimmed values are stored in fields because the submit thread reads them later.
		phone=phoneEt.getText().toString().trim();
		name=nameEt.getText().toString().trim();
		jgDate=blsx.getText().toString().trim();
		remark=remarkEt.getText().toString().trim();
		remark2 = blyj.getText().toString().trim();
		// Checks run in order, and only the first missing or invalid field is reported.
		if (StringUtils.empty(name)) {
			isLoad=false;
			Toast.makeText(context,"请输入联系人姓名!", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.empty(phone)) {
			isLoad=false;
			Toast.makeText(context, "请输入手机号码!", Toast.LENGTH_SHORT).show();
		}else if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone)) {
			isLoad=false;
			Toast.makeText(context, "请输入的正确的手机号码!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(groupState)) {
			isLoad=false;
			Toast.makeText(context, "请选择事项类型!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(groupBId)) {
			isLoad=false;
			Toast.makeText(context, "请选择涉及领域!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(porRed)) {
			isLoad=false;
			Toast.makeText(context, "请选择紧急程度!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(remark)) {
			isLoad=false;
			Toast.makeText(context, "请输入反映事项!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(unit_id)) {
			isLoad=false;
			Toast.makeText(context, "请选择转办单位!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(jgDate)) {
			isLoad=false;
			Toast.makeText(context, "请输入办理时限!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.empty(remark2)){
			isLoad=false;
			Toast.makeText(context,"请输入办理意见!",Toast.LENGTH_SHORT).show();
		}
		else {
			isOk=true;
		}
		return isOk;
	}

	private File return_filepath(String filename) {
		File tempFile = null;
		try {
			// createTempFile adds generated characters between the prefix and ".png" inside the
			// directory in fos; an IOException leaves the result null.
			tempFile = File.createTempFile(filename, ".png", fos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempFile;
	}

	private void doBitmapClear() {
		if (bitmaps != null) {
			bitmaps.recycle();
			bitmaps = null;
		}

	}

	private void camera_read(boolean is_local) {
		// 本地读取图片
		if (is_local) {
			// Frees the previous bitmap before a new gallery pick.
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
				// The file name comes from the current time, with no extension; tjDialog adds
				// ".png" when rebuilding the path.
				cameraImgName = (String) DateFormat.format(
						"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));

				try {

					fos = new File(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/QunGongSystem/"+File.separator+cameraImgName+".png");
					if (!fos.getParentFile().exists()) {
						fos.getParentFile().mkdirs();
					}
					// Creates the empty target file so the camera app can write the photo to this
					// Uri.
					fos.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri u = Uri.fromFile(fos);
				i.putExtra("orientation", 0);
				i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(i, 9);
			} else {
				cameraImgName = (String) DateFormat.format(
						"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
				// With no mounted external storage, the photo goes to a private app directory and
				// its full path is kept in noPath.
				fos = context.getDir("QungongCache",
						Context.MODE_PRIVATE);
				Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
				File tempFile = return_filepath(cameraImgName);
				// If the temp file cannot be created, the camera is not launched and no attachment
				// state changes.
				if (tempFile == null) {
					ShowFlagHelper.shortToast(context, "图片文件创建失败!");
					return;
				}
				noPath = tempFile.getAbsolutePath();
				Uri u = Uri.fromFile(tempFile);
				i.putExtra("orientation", 0);
				i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(i, 3);
			}
		}
	}
}
