/*
 * Lazily created singleton that streams a URL over HttpURLConnection into a file under a FileUtils
 * app folder, reporting percentage progress to an AppDialog. downLoadAppFile derives the file name
 * from the URL and delegates to downLoadFile, and getFile returns the target of the latest
 * attempt.
 */
package cn.brirador.frame.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.brirador.frame.AppDialog;

/**
 * 文件下载: 下载到应用目录下的指定文件夹, 进度显示在 AppDialog 上
 */
public class DownLoadHelper {

	private static DownLoadHelper helper = null;
	/** 最近一次下载的文件 */
	private File file;

	private DownLoadHelper() {
	}

	public static DownLoadHelper getInstall() {
		if (helper == null)
			helper = new DownLoadHelper();
		return helper;
	}

	/**
	 * 下载文件
	 * 
	 * @return 0 成功, -1 失败
	 */
	public int downLoadFile(AppDialog dialog, String dirName, String fileName, String url) {
		// Recorded before connecting, so getFile refers to this attempt's file whatever the
		// outcome.
		file = new File(FileUtils.getInstance().creatNewDir(dirName), fileName);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns -1 before the file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// getContentLength gives -1 when the server sends no length; the total > 0 check below
			// then skips progress updates.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len, done = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				if (dialog != null && total > 0) {
					// The long multiply keeps large sizes from overflowing int: 30,000,000 of
					// 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
					dialog.setDownProgress((int) (done * 100L / total));
				}
			}
			out.close();
			in.close();
			return 0;
		} catch (Exception e) {
			WALog.e("debug", "下载失败:" + e);
			closeQuietly(out);
			closeQuietly(in);
			// A partial file is deleted so a failed download leaves nothing at the target path.
			file.delete();
			return -1;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early -1 return.
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载应用安装包, 文件名取自地址的最后一段
	 */
	public int downLoadAppFile(AppDialog dialog, String dirName, String url) {
		// The query string is cut first: for a URL ending in /demo.apk?v=2 the name becomes
		// demo.apk.
		int end = url.indexOf('?');
		String path = end >= 0 ? url.substring(0, end) : url;
		return downLoadFile(dialog, dirName, path.substring(path.lastIndexOf('/') + 1), url);
	}

	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	public File getFile() {
		return file;
	}
}
