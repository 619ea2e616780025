package cn.brirador.mwsutils;

import android.os.Environment;

import java.io.File;

/**
 * 附件下载到SD卡
 */
public class HttpDownloader {

	/**
	 * @param url 附件地址
	 * @param dir 外部存储下的目录
	 * @param name 文件名
	 * @return 0 下载成功，1 文件已存在，-1 失败
	 */
	public int downFile(String url, String dir, String name) {
		if (new File(new File(Environment.getExternalStorageDirectory(), dir), name).exists()) {
			return 1;
		}
		return DownLoadHelper.getInstall().downLoadFile(dir, name, url);
	}
}
