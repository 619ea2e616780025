package cn.brirador.mwsutils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络文件下载到SD卡
 */
public class HttpDownloader {

	/**
	 * 下载到SD卡下的 dir/fileName
	 * 
	 * @return 0 成功，1 文件已存在，-1 出错
	 */
	public int downFile(String urlStr, String dir, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		File file = new File(folder, fileName);
		if (file.exists()) {
			return 1;
		}
		folder.mkdirs();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return -1;
		}
	}
}
