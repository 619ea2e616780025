/*
 * Shows a dialog from crop_dialog_layout offering camera capture plus one of two gallery choices,
 * and starts the matching activity for a result on the wrapped Activity. showPickDialog hides the
 * in-app picker button and uses the system picker, while showWXPickDialog hides the system button
 * and starts MultiImageSelector for up to 9 images; both share createDialog and takePhoto. The
 * caller handles onActivityResult and can pass a system picker result to handleImageOnKitkat,
 * which turns its Uri into a file path.
 */
package cn.brirador.frame.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.List;

import cn.brirador.frame.MultiImageSelector;
import cn.brirador.frame.R;

/**
 * 图片来源选择: 拍照(存入指定目录文件), 系统相册单选, 或应用内多选(MultiImageSelector)。
 * 结果回到 Activity 的 onActivityResult。
 */
public class ImageCrop {

	/**
	 * Host for the dialogs, the launched activities and the content queries; all results return to
	 * it.
	 */
	private Activity activity;

	public ImageCrop(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 拍照(请求码2, 照片存为 dir/name) 或 系统相册选一张(请求码1, 用 handleImageOnKitkat 取路径)
	 */
	public void showPickDialog(String title, final File dir, final String name) {
		final Dialog dialog = createDialog(title);
		// The same layout serves both flows; here the in-app picker button is hidden, leaving
		// camera, system picker and cancel.
		dialog.findViewById(R.id.crop_xc_bt).setVisibility(View.GONE);
		dialog.findViewById(R.id.crop_ps_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closed before launching so it does not remain over the activity when the result
				// comes back.
				dialog.dismiss();
				takePhoto(dir, name, 2);
			}
		});
		dialog.findViewById(R.id.crop_sys_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 1);
			}
		});
		dialog.show();
	}

	/**
	 * 拍照(请求码2) 或 多选图片(请求码1, 结果在 select_result), origin 为已选图片
	 */
	public void showWXPickDialog(String title, File dir, String name, List<String> origin) {
		// Defaults to request code 1 for the picker and 2 for the camera, the same codes
		// showPickDialog uses.
		showWXPickDialog(title, dir, name, origin, 1, 2);
	}

	/**
	 * 同上, 指定多选与拍照的请求码
	 */
	public void showWXPickDialog(String title, final File dir, final String name, final List<String> origin,
			final int selectCode, final int cameraCode) {
		final Dialog dialog = createDialog(title);
		dialog.findViewById(R.id.crop_sys_bt).setVisibility(View.GONE);
		dialog.findViewById(R.id.crop_ps_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				takePhoto(dir, name, cameraCode);
			}
		});
		dialog.findViewById(R.id.crop_xc_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The picker's own camera cell is off; photos come only from this dialog's camera
				// button, and the limit of 9 includes the origin paths.
				MultiImageSelector.create(activity).showCamera(false).count(9).multi().origin(origin)
						.start(activity, selectCode);
			}
		});
		dialog.show();
	}

	private Dialog createDialog(String title) {
		// A new dialog per call; only the cancel button is wired here and the callers wire the
		// rest.
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.crop_dialog_layout);
		dialog.findViewById(R.id.crop_no_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	private void takePhoto(File dir, String name, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app saves the photo to dir/name, so the caller reads that file rather than
		// the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, name)));
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// Reached when startActivityForResult throws because no app handles the capture
			// intent.
			ToastUtils.showToast("无法打开相机!");
		}
	}

	/**
	 * 系统相册返回的 Uri 转为文件路径, 取不到时返回空串
	 */
	public String handleImageOnKitkat(Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return "";
		}
		String path = null;
		// Document URIs from the storage picker carry an id that must be resolved against the
		// owning provider.
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Media document ids have the form type:id, e.g. image:42; the part after the
				// colon is the MediaStore row id.
				path = queryPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=" + docId.split(":")[1]);
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				try {
					// A numeric download id is appended to the public downloads content URI and
					// that row's data column is read.
					path = queryPath(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId)), null);
				} catch (NumberFormatException e) {
					// A non-numeric id with the raw: prefix already holds the file path after the
					// prefix.
					if (docId.startsWith("raw:")) {
						path = docId.substring(4);
					}
				}
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Plain content URIs are queried directly for their data column.
			path = queryPath(uri, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		}
		// Every unresolved case, including documents from other providers, ends as an empty
		// string.
		return StringUtils.null2Empty(path);
	}

	/**
	 * Reads the DATA column of the first matching row, or null when the query returns no cursor or
	 * no rows.
	 */
	private String queryPath(Uri uri, String selection) {
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
