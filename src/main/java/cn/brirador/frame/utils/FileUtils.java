/*
 * Lazily created singleton that resolves the app's storage root, the external app files folder
 * when storage is mounted and internal files otherwise, and creates named subfolders under it.
 */
package cn.brirador.frame.utils;

import android.os.Environment;

import java.io.File;

import cn.brirador.frame.App;

/**
 * 文件工具类: 应用目录在SD卡上, 无SD卡时在应用私有目录下
 */
public class FileUtils {

	private static FileUtils utils = null;

	private FileUtils() {
	}

	public static FileUtils getInstance() {
		if (utils == null)
			utils = new FileUtils();
		return utils;
	}

	/**
	 * 应用根目录
	 */
	public File getRootDir() {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = App.getInstance().getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage reports mounted, so internal
		// storage is the fallback.
		if (root == null) {
			root = App.getInstance().getFilesDir();
		}
		return root;
	}

	/**
	 * 在应用目录下创建文件夹(已存在则直接返回)
	 */
	public File creatNewDir(String dirName) {
		File dir = new File(getRootDir(), dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
