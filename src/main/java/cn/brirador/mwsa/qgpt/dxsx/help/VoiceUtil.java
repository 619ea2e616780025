/*
 * Reads a recorded file fully into memory, and deletes files that exist.
 */
package cn.brirador.mwsa.qgpt.dxsx.help;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录音文件的读取与删除
 */
public class VoiceUtil {

	/**
	 * 文件的全部字节，读取失败为空数组
	 */
	public static byte[] getByte(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1. If opening fails the array is
			// empty, and a failure mid-read returns the bytes copied so far.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
