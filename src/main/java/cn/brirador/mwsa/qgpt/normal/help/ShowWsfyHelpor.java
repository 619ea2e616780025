/*
 * Support for a complaint form. It fills a TextView from a string-array dialog and starts the
 * picker or camera for an attachment, with results going to the hosting Activity. It also turns an
 * image or a file into a string through DesLockHelper.getByte2String, and gives a file's
 * extension. The camera path is kept in fj_path between doChoiceFiles and the caller's later
 * getFj_path, so the same instance must be used across that activity result.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import cn.brirador.mwsa.help.ShowChoiceFileActivity;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 网上反映表单的帮助类：选项对话框、附件来源选择与附件编码
 */
public class ShowWsfyHelpor {
	private Context context;
	/** 拍照时照片保存的路径 */
	private String fj_path;

	public ShowWsfyHelpor(Context context) {
		this.context = context;
	}

	/**
	 * 从字符串数组中选择一项：显示其文字，tag 为其序号（"0"、"1"…）
	 */
	public void choiceDialog(String title, int arrayId, final TextView textView) {
		final String[] items = context.getResources().getStringArray(arrayId);
		new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				textView.setText(items[which]);
				// The tag is the chosen index as text, so picking the third item sets tag "2".
				textView.setTag("" + which);
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 按请求码打开本地图片、本地文件或相机，结果回到 context 的 onActivityResult
	 */
	public void doChoiceFiles(int requestCode) {
		Intent intent;
		if (requestCode == ShowFlagHelper.WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE) {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else if (requestCode == ShowFlagHelper.WSFY_FILES_ACTIVITY_RESULT_CODE) {
			intent = new Intent(context, ShowChoiceFileActivity.class);
		} else {
			// Any request code other than the two named ones opens the camera. The photo goes to a
			// timestamp-named .jpg file in this directory on external storage.
			File dir = new File(Environment.getExternalStorageDirectory(), "QunGongSystem");
			dir.mkdirs();
			File photo = new File(dir, System.currentTimeMillis() + ".jpg");
			// Stored before the camera starts, because the capture result refers to this file,
			// which the caller then reads back via getFj_path.
			fj_path = photo.getAbsolutePath();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public String getFj_path() {
		return fj_path;
	}

	/**
	 * 图片转为Base64字符串
	 */
	public String doImageUpLoad(Bitmap bitmap) {
		return DesLockHelper.getByte2String(DesLockHelper.bitmap2byte(bitmap));
	}

	/**
	 * 文件内容转为Base64字符串，读取失败为""
	 */
	public String doFileUpLoad(String path) {
		File file = new File(path);
		// Sized to the file's full length with an int cast. A missing file has length 0, so the
		// read finds no data.
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			int off = 0;
			// read may return fewer bytes than asked, so the loop continues until the buffer is
			// full or the stream ends.
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				// At end of stream the loop stops, and any bytes not yet filled stay zero.
				if (n < 0) {
					break;
				}
				off += n;
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any read failure yields an empty string instead of a partial encoding.
			return "";
		}
		return DesLockHelper.getByte2String(data);
	}

	/**
	 * 文件的扩展名（不含点），没有扩展名为""
	 */
	public String getFileType(String path) {
		String name = new File(path).getName();
		int index = name.lastIndexOf('.');
		// Only the text after the last dot is returned: "a.tar.gz" gives "gz", "report" gives "",
		// and "file." gives "".
		return index < 0 ? "" : name.substring(index + 1);
	}
}
