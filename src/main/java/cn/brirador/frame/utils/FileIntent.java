package cn.brirador.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用系统程序打开文件、安装应用
 */
public class FileIntent {

	/**
	 * 安装 apk
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK allows launching from a non-Activity context; the grant lets the receiving app
		// read the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uriOf(context, file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 按扩展名选择打开方式, 无对应程序时提示
	 */
	public static void openFile(Context context, File file) {
		String name = file.getName();
		// lastIndexOf gives -1 when there is no dot, so the whole name becomes the extension, e.g.
		// README gives readme.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uriOf(context, file), type == null ? "*/*" : type);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showToast("没有可打开该文件的程序!");
		}
	}

	/** 经 FileProvider 交给其它程序的文件地址 */
	private static Uri uriOf(Context context, File file) {
		// The authority must match a provider registered as the package name plus .fileprovider,
		// or getUriForFile throws.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}
}
