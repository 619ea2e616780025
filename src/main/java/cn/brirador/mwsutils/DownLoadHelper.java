/*
 * A lazily created single instance fetches a URL over HTTP, with a 10 s connect and 30 s read
 * timeout, and streams the body in 4 KB chunks into a file under an external-storage directory. It
 * returns 0 on success or -1 on failure. After a successful call getFile returns the file just
 * written, and a failed call leaves the previous value in place.
 */
package cn.brirador.mwsutils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 附件下载到SD卡的指定目录
 */
public class DownLoadHelper {
	private static DownLoadHelper helper = null;
	/** 最近一次下载的文件 */
	private File file;

	private DownLoadHelper() {
	}

	public static DownLoadHelper getInstall() {
		if (helper == null) {
			helper = new DownLoadHelper();
		}
		return helper;
	}

	/**
	 * @param dir 外部存储下的目录名
	 * @param name 保存的文件名
	 * @param url 附件地址
	 * @return 0 成功，-1 失败
	 */
	public int downLoadFile(String dir, String name, String url) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// The folder is created only when missing; if creation fails nothing is fetched.
		if (!folder.exists() && !folder.mkdirs()) {
			return -1;
		}
		File target = new File(folder, name);
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any final status other than 200 fails before the target file is opened, so no empty
			// file is left behind.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			file = target;
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			// A non-null stream means the target was opened, so the partial file is removed.
			if (out != null) {
				target.delete();
			}
			return -1;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public File getFile() {
		return file;
	}
}
