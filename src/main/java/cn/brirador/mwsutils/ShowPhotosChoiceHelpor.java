/*
 * Turns a picked image's Uri into a file path: file Uris give their path directly, others are
 * looked up through the content resolver's MediaStore DATA column.
 */
package cn.brirador.mwsutils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由相册返回的Uri取得图片文件路径
 */
public class ShowPhotosChoiceHelpor {

	public String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			// No matching row, or a null cursor, leaves the result null; any cursor returned is
			// closed.
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
