/*
 * Collects a production and development issue report (contact name and phone, issue type, domain,
 * urgency, content and an optional picture) and submits it on a background thread. A single click
 * listener routes taps by view id; the type and domain lists are fetched once on a worker thread,
 * cached, and shown through ChoiceTypeDialog. Handler codes 10, 11 and 12 treat msg.obj as a
 * chosen index and turn it into an id. onActivityResult records which picture route succeeded in
 * return_code, and tjDialog uses it to load, compress and Base64-encode the image before calling
 * addGroupregisterQyOld. The isLoad flag holds off a second list load or submit while one is
 * running.
 */
package cn.brirador.mwsa.pages;

import android.app.Activity;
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
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.CompressedImage;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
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

/**
 * 企业生产发展事项反映界面
 * */
public class TLSingleShowQySxslActivity extends ShowModelQgptActivity {

	private Context context = this;
	private EditText jjcd;// 紧急程度
	private ProgressDialog dialog;
	/**
	 * Set true before a list load or a submit starts, and checked first, so repeated taps are
	 * ignored. It is cleared by handler codes -1, 0 and 1, by a failed validation, when a cached
	 * list is shown, and at the start of the submit thread.
	 */
	private boolean isLoad = false;
	private EditText remarkEt;// 反映内容
	private ImageView fjim;// 附件图片
	private TextView pic;// 图片
	private EditText sxlx;// 事项类型
	private EditText nameEt;// 联系人姓名
	private EditText phoneEt;// 联系人手机
	private EditText fydw;// 反映单位
	private TextView sjly;// 涉及领域

	private CompressedImage compressedImage;// 图片压缩工具类
	/**
	 * True means no picture is attached, and tjDialog then sends an empty image string. A
	 * successful result for request code 9, 1 or 3 sets it false.
	 */
	private boolean is_close=true;
	private List<TypeEntry> sxList;// 事项类型
	private List<TypeEntry> jjList;// 紧急程度list
	private List<TypeEntry> lyList;// 涉及领域
	/**
	 * The ids in groupState, groupBId and porRed are sent on submit. initUI sets their defaults,
	 * and handler codes 10, 11 and 12 replace them when the user picks an entry.
	 */
	private String groupState;// 事项状态
	private String groupBId;// 涉及领域
	private String porRed;// 紧急程度

	private String name;// 联系人姓名
	private String phone;// 手机号码
	private String remark;// 内容

	private String areaId;
	private String areaName;
	private String img_name; // 图片名称
	/**
	 * Base64 text of the PNG bytes of the attached picture, or empty when no picture is attached.
	 */
	private String adddata_img; // 图片上传

	// 拍照新增
	private int return_code; // 返回标识
	/**
	 * On the camera-to-external-storage route this is the output file itself. On the fallback
	 * route it is the private directory that becomes the parent for createTempFile.
	 */
	private File fos; // 图片创建标识
	private Bitmap bitmaps = null;// 上传图片
	/**
	 * Absolute path of the temp photo file in the private directory; it is read only when
	 * return_code is 3.
	 */
	private String noPath;
	/**
	 * File path resolved from the gallery Uri; it is read only when return_code is 1.
	 */
	private String bd_img_path;// 图片路径

	private String remark2;// 上报理由
	private String unit_id;// 反映人、反映单位 反映人id
	private String tcType;// 拓出类型
	private String jgDate;// 过期时间

	// 点击事件集合
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.group_sxsl_item_sxlx) {//事项类型
				if (!isLoad) {
					isLoad = true;
					getSxlxData();
				}
			} else if (v.getId() == R.id.group_sxsl_item_sjly) {// 涉及领域
				if (!isLoad) {
					isLoad = true;
					getSjlyData();
				}
			} else if (v.getId() == R.id.group_sxsl_item_jjcd) {// 紧急程度
				// 获取紧急程度类型
				if (!isLoad) {
					isLoad = true;
					// The urgency list is built locally on each tap with ids "0" and "1", so
					// nothing is loaded and isLoad is released before the dialog opens.
					jjList = new ArrayList<TypeEntry>();
					jjList.add(new TypeEntry("0", "一般"));
					jjList.add(new TypeEntry("1", "紧急"));
					ChoiceTypeDialog jjDailog = new ChoiceTypeDialog(context,
							handler, 12);
					isLoad = false;
					jjDailog.showDialog("请选择紧急程度", jjcd,jjList);
				}
			} else if (v.getId() == R.id.group_sxsl_item_xxfj_image) {// 信息图片
				// Choosing a picture does not touch isLoad, so it stays available while a list is
				// loading.
				dialog_select();
			} else if (v.getId() == R.id.group_sxsl_bt_dialog) {// 提交
				if (!isLoad) {
					isLoad = true;
					// When validation fails, checkIsOk clears isLoad itself. When it passes, the
					// flag stays set until the submit thread starts.
					if (checkIsOk()) {
						tjDialog();// 执行提交
					}
				}
			} else if (v.getId() == R.id.show_model_qgpt_detail_back) {
				finish();
			}
		}
	};
	//事项反应界面返回
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This class sends only codes 0 and 1 itself. The other codes arrive through the
			// handler that is passed to ShowQgptDataApplyHelpor and ChoiceTypeDialog. Code -2
			// shows a toast without closing the progress dialog, while -1 also dismisses it and
			// unlocks isLoad.
			switch (msg.what) {
			case -2:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case -1:
				dialog.dismiss();
				isLoad = false;
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:// 获取事项列表
				dialog.dismiss();
				ChoiceTypeDialog sxDailog = new ChoiceTypeDialog(context,
						handler,10);
				isLoad = false;
				sxDailog.showDialog("请选择事项类型",sxlx,sxList);
				break;
			case 10:
				// For example, picking the second entry gives index 1, so groupState becomes
				// sxList.get(1).getId().
				int index = (Integer) msg.obj;
				groupState = sxList.get(index).getId();
				break;
			case 1:// 获取涉及领域列表
				dialog.dismiss();
				ChoiceTypeDialog lyDailog = new ChoiceTypeDialog(context,
						handler,11);
				isLoad = false;
				lyDailog.showDialog("请选择涉及领域",sjly,lyList);
				break;
			case 11:
				int positionly = (Integer) msg.obj;
				groupBId = lyList.get(positionly).getId();
				break;
			case 2:// 提交事项
				dialog.dismiss();
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				// A successful submit closes the screen, so the form is not sent twice from the
				// same instance.
				finish();
				break;
			case 12:
				int position = (Integer) msg.obj;
				// Position 1 maps to id "1" (紧急), and position 0 maps to "0" (一般).
				porRed = jjList.get(position).getId();
				break;
		}
	}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tl_single_qgpt_sxsl_qy_layout);
		doSetTitleBar(true, "企业生产发展事项反映", false);
		initUI();
		addEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are recorded; a cancelled pick leaves the earlier return_code
		// and attachment state unchanged.
		if (resultCode == Activity.RESULT_OK) {
	    	    return_code=requestCode;
	    	    // Code 9 is the camera writing to external storage. tjDialog rebuilds that file
	    	    // path from img_name later.
	    	    if(requestCode==9)
	    	    {
	    	    	 is_close=false;
				     ShowFlagHelper.shortToast(context, "附件添加成功!");
	    	    	 pic.setText("已经添加了图片附件");
	    	    }
	    	    else if(requestCode==1)
	    	    {
	    	    	 is_close=false;
					 ShowFlagHelper.shortToast(context, "附件添加成功!");
		    	  	 pic.setText("已经添加了图片附件");
		    	  	 ShowPhotosChoiceHelpor choicePhoto=new ShowPhotosChoiceHelpor();
		    	  	 // The Uri is resolved to a file path now because tjDialog opens the image by
		    	  	 // path.
		    	  	 bd_img_path= choicePhoto.getPath(context, data.getData());//文件选择之后需要获得路径
	    	    }
	    	    else if(requestCode==3)
	    	    {
	    	    	 // Code 3 is the camera writing to the private directory; its path is already
	    	    	 // stored in noPath.
	    	    	 is_close=false;
	    	    	 pic.setText("已经添加了图片附件");
	    	    }
	    }
	}
	
	private void initUI() {
		compressedImage = new CompressedImage();// 图片压缩工具类
		// areaId and areaName come from the login preferences and default to empty strings.
		// areaName prefills the reporting unit field.
		areaId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		areaName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		fydw = (EditText) findViewById(R.id.group_sxsl_item_fyr);
		fydw.setText(areaName);
		nameEt = (EditText) findViewById(R.id.group_sxsl_item_lxrxm);
		phoneEt = (EditText) findViewById(R.id.group_sxsl_item_lxrsj);
		sxlx = (EditText) findViewById(R.id.group_sxsl_item_sxlx);
		sjly = (TextView) findViewById(R.id.group_sxsl_item_sjly);
		jjcd = (EditText) findViewById(R.id.group_sxsl_item_jjcd);
		remarkEt = (EditText) findViewById(R.id.group_sxsl_item_fynr);
		fjim = (ImageView) findViewById(R.id.group_sxsl_item_xxfj_image);
		pic = (TextView) findViewById(R.id.group_sxsl_item_text);
		// The stored account value is decrypted to prefill the phone field. checkIsOk overwrites
		// phone and name with whatever is in the fields when the user submits.
		phone = DesLockHelper.decryptString(shared.getString(
				ShowFlagHelper.USER_ACCOUNT_NAME, ""));
		name = shared.getString(ShowFlagHelper.ZZUSER_OPTER_NAME, "");
		nameEt.setText(name);
		phoneEt.setText(phone);

		// 请求参数
		unit_id = "4621";
		// These fixed request parameters are sent unchanged with every submit.
		tcType = "1";
		jgDate = "7";
		remark2 = "事项反应";
		porRed = "0";

		// Each default id is paired with the label shown in its field, so a user who never opens a
		// chooser submits this type and domain.
		groupState = "14";// 默认事项类型
		sxlx.setText("求助");
		groupBId = "29";// 默认涉及领域
		sjly.setText("党群服务");
	}

	private void addEvent() {
		sxlx.setOnClickListener(clickListener);
		sjly.setOnClickListener(clickListener);
		jjcd.setOnClickListener(clickListener);
		fjim.setOnClickListener(clickListener);
		findViewById(R.id.group_sxsl_bt_dialog).setOnClickListener(
				clickListener);
		findViewById(R.id.show_model_qgpt_detail_back).setOnClickListener(
				clickListener);
	}

	private void getSjlyData() {
		// Once a list is cached, later taps reopen the chooser without another network call.
		if (lyList != null) {
			ChoiceTypeDialog lyDailog = new ChoiceTypeDialog(context,
					handler,11);
			isLoad = false;
			lyDailog.showDialog("请选择涉及领域",sjly,lyList);
		} else {
			// The non-cancelable progress dialog blocks the screen until a handler case dismisses
			// it.
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在获取数据...");
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread. If the helper returns null, nothing is posted from
					// here, so closing the dialog depends on the handler's -1 path.
					lyList = ShowQgptDataApplyHelpor.getInstall(shared).getListQybourhood(handler);
					if (lyList != null) {
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}

	private void getSxlxData() {
		if (sxList != null) {
			ChoiceTypeDialog sxDailog = new ChoiceTypeDialog(context,
					handler,10);
			isLoad = false;
			sxDailog.showDialog("请选择事项类型",sxlx,sxList);
		} else {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在获取数据...");
			dialog.setCancelable(false);
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					sxList = new ArrayList<TypeEntry>();
					sxList = ShowQgptDataApplyHelpor.getInstall(shared).getSXTypeList(
							handler);
					if (sxList != null) {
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
				// isLoad is cleared as soon as the upload thread starts; from then on, only the
				// non-cancelable progress dialog holds off further taps.
				isLoad = false;
			    	if(is_close)
					{
			    	    adddata_img = "";
					}
			    	else
					{
					      // The branch follows the picture route recorded in onActivityResult: 1
					      // is the gallery, 9 is the external camera file and 3 is the private
					      // camera file.
					      if(return_code==1)
						  {
						    	 File file =new File(bd_img_path);
						    	 // On the gallery route the name sent is the chosen file's own
						    	 // name, including its extension.
						    	 img_name =file.getName();
						    	 bitmaps=compressedImage.getimage(bd_img_path);
					             adddata_img=doImageUpLoad(bitmaps);	
						  }
					   else if(return_code==9)
						  {
							    // This path must match the one built in camera_read, or the
							    // captured photo is not found.
							    File fileOut = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/QunGongSystem/"+File.separator +img_name+".png");
								bitmaps=compressedImage.getimage(fileOut.toString());
								
							      // The EXIF rotation is read from the original file and applied,
							      // so the uploaded image is upright.
							      int degree = compressedImage.readPictureDegree(fileOut.toString());//先把图片原始拍摄的角度，判断角度，再根据角度进行旋转
								  bitmaps = compressedImage.rotateBitmap(bitmaps, degree);//把图片旋转为正的方向    
								  
							      adddata_img=doImageUpLoad(bitmaps);
						  }
						 else if(return_code==3)
						 {
							   // On this route img_name stays the timestamp prefix, not the full
							   // temp file name that createTempFile produced.
							   bitmaps=compressedImage.getimage(noPath);
						       adddata_img=doImageUpLoad(bitmaps);	 
						 }
					}
				// Sends every form field together; the result comes back through the handler.
				ShowQgptDataApplyHelpor.getInstall(shared).addGroupregisterQyOld(handler, areaId,
						name, phone, groupState, remark, unit_id, remark2,img_name,adddata_img,tcType,jgDate,porRed, groupBId);
			}
		}).start();
	}
	
	/*
	 * 将图片转换成Base64字符串
	 */
	private String doImageUpLoad(Bitmap bitmap){
	   //将bitmap转换成二进制数组数据
	   byte[] byteImages=getByteImages(bitmap);
	   
	   // The bitmap becomes PNG bytes and then Base64 text, which is the form the submit call
	   // takes.
	   String strdata=getByte2String(byteImages);
	   return strdata;
	}
	
	
	/*
	 * 将图片转换成PNG字节数组
	 */
	private byte[] getByteImages(Bitmap bitmap) {
		// PNG is lossless, so the quality value of 100 has no effect. Upload size therefore
		// depends on the downscaling done in compressedImage.getimage.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		//多态设置图片参数,图片参数为100%后，图片一般不会变小；
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);  
		byte[] bytes = bos.toByteArray();
		return bytes;
	}
	
	/*
	 * 将字节数组转换成Base64格式
	 */
	public static String getByte2String(byte[] buffer) {
		String text = new String(Base64.encode(buffer));
		return text;
	}
	
	private void dialog_select()
	{
		// The positive button opens the gallery and the negative button opens the camera.
		AlertDialog dialogs=new AlertDialog.Builder(this)
        .setTitle("上传图片")
        .setIcon(R.drawable.qgpt_personage_uppondr)
        .setMessage("请选择图片上传方式！")
        .setPositiveButton("本地相册", new DialogInterface.OnClickListener(){
        	 public void onClick(DialogInterface dialog, int which) {
        	     camera_read(true);
        	     dialog.cancel();
        	 }
        }).setNegativeButton("直接拍照", new DialogInterface.OnClickListener(){
        	 public void onClick(DialogInterface dialog, int which) {
        	     camera_read(false);
        	     dialog.cancel();
        	 }
        }).create();
		dialogs.show();
	}
	
	private boolean checkIsOk() {
		// Fields are checked in order: name, phone presence, phone format, content. Only the first
		// failure is shown, and it unlocks isLoad.
		boolean valid = false;
		phone = phoneEt.getText().toString().trim();
		name = nameEt.getText().toString().trim();
		remark = remarkEt.getText().toString().trim();
		if (StringUtils.empty(name)) {
			isLoad = false;
			Toast.makeText(context, "请输入联系人姓名!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(phone)) {
			isLoad = false;
			Toast.makeText(context, "请输入手机号码!", Toast.LENGTH_SHORT).show();
		} else if (!ShowFlagHelper.doAdjustPhoneIsLagel(phone)) {
			isLoad = false;
			Toast.makeText(context, "请输入的正确的手机号码!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.empty(remark)) {
			isLoad = false;
			Toast.makeText(context, "请输入反映事项!", Toast.LENGTH_SHORT).show();
		} else {
			// 提交
			valid = true;
		}
		return valid;
	}
	
	private File return_filepath(String filename)
	{
    	  File tempFile = null;
    	  try {
    		    // The timestamp prefix meets createTempFile's three-character minimum. On
    		    // IOException this returns null.
    		    tempFile = File.createTempFile(filename, ".png", fos);
  	       }catch (IOException e) {
  	         e.printStackTrace();
  	      }
  	     return tempFile;
    }
	
    private void doBitmapClear()
    {
 	   // After recycle the pixel memory is released and the bitmap can no longer be drawn, so the
 	   // reference is cleared as well.
 	   if (bitmaps != null) 
 	   {
 		   bitmaps.recycle();
 		   bitmaps = null;
 	   }
    }
    
	/**
	 * 系统相机相关的代码
	 * */
 private void camera_read(boolean is_local)
 {
        if(is_local)
  	    {
  	    	if(bitmaps!=null)
            {
  	    		doBitmapClear();
            	bitmaps=null;
            }
  	    	
           Intent pickIntent = new Intent();
           pickIntent.setType("image/*");
           pickIntent.setAction(Intent.ACTION_GET_CONTENT);
           // Request code 1 marks the gallery route in onActivityResult.
           startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"),1);
  	    }
        else
        {
	       // The camera route depends on whether external storage is mounted; if it is not, the
	       // photo goes to the app-private directory instead.
	       if (Environment.getExternalStorageState().equals(
				   Environment.MEDIA_MOUNTED)) {
			  fos = null;
			  // This timestamp is both the file name and the img_name sent on submit.
			  img_name=(String) DateFormat.format("yyyyMMdd_hhmmss",
					  Calendar.getInstance(Locale.CHINA));
			  try {
				  fos = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/QunGongSystem/"+File.separator +img_name+".png");
				  if(!fos.getParentFile().exists()){
					  fos.getParentFile().mkdirs();
				  }
				  fos.createNewFile();
				  
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
			  Intent i = new Intent(
					  "android.media.action.IMAGE_CAPTURE");
			  // The camera app writes the full-size image to this file Uri instead of returning a
			  // thumbnail.
			  Uri u = Uri.fromFile(fos);
			  i.putExtra("orientation", 0);
			  i.putExtra(MediaStore.EXTRA_OUTPUT, u);
			  startActivityForResult(i, 9);
		  } else {
		   img_name = (String) DateFormat.format("yyyyMMdd_hhmmss",
				   Calendar.getInstance(Locale.CHINA));
		   fos=TLSingleShowQySxslActivity.this.getDir("QungongCache", Context.MODE_PRIVATE);
		   Intent i = new Intent(
				  "android.media.action.IMAGE_CAPTURE");
		   File photoFile=return_filepath(img_name);
		   // The path is kept so that tjDialog can load the photo when return_code is 3.
		   noPath=photoFile.getAbsolutePath();
		   Uri u = Uri.fromFile(photoFile);
		   i.putExtra("orientation", 0);
		   i.putExtra(MediaStore.EXTRA_OUTPUT, u);
		   startActivityForResult(
				   i,
				   3);
		     }
       }
    }
 
}
