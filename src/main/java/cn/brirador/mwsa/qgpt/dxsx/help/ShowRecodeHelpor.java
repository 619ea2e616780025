/*
 * Wraps ExtAudioRecorder for press-to-talk: recordChat creates the folder, removes any old file of
 * that name and starts recording into it, and stopRecord stops and releases the recorder.
 */
package cn.brirador.mwsa.qgpt.dxsx.help;

import java.io.File;

/**
 * 按住说话的录音：开始录到指定文件，松开时停止
 */
public class ShowRecodeHelpor {

	/**
	 * 在 dir 下建 fileName 并开始录音，返回该文件
	 */
	public File recordChat(ExtAudioRecorder recorder, String dir, String fileName) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		if (file.exists()) {
			file.delete();
		}
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
		return file;
	}

	public void stopRecord(ExtAudioRecorder recorder) {
		recorder.stop();
		recorder.release();
	}
}
