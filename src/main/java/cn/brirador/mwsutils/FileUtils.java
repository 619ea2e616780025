package cn.brirador.mwsutils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡与文件的辅助方法
 */
public class FileUtils {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 递归删除文件或目录（目录本身也删除）
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					RecursionDeleteFile(child);
				}
			}
		}
		file.delete();
	}
}
