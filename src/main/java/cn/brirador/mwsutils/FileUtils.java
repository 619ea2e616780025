/*
 * Helpers for checking external storage state and for deleting files or whole directory trees.
 */
package cn.brirador.mwsutils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡与本地文件
 */
public class FileUtils {

	/** SD卡是否可用 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 删除文件；是目录时连同其中所有文件一起删除 */
	public static void RecursionDeleteFile(File file) {
		// listFiles is null for a plain file; for a directory the children go first, since only an
		// empty directory can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				RecursionDeleteFile(child);
			}
		}
		file.delete();
	}
}
