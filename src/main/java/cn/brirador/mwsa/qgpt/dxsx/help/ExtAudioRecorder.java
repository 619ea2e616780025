/*
 * Records 8 kHz mono 16-bit PCM from the microphone into a WAV file. Calls go in the order
 * setOutputFile, prepare, start, stop, release. prepare opens the recorder and writes a 44-byte
 * header with zero lengths. start copies samples to the file on its own thread while counting
 * payloadSize, and stop joins that thread and patches both length fields.
 */
package cn.brirador.mwsa.qgpt.dxsx.help;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录制未压缩的WAV（8kHz、单声道、16位PCM）
 */
public class ExtAudioRecorder {
	private static final int RATE = 8000;
	private AudioRecord audioRecord;
	private RandomAccessFile file;
	private String filePath;
	private int payloadSize;
	private volatile boolean recording;
	private Thread thread;

	/**
	 * @param compressed 是否压缩；只提供未压缩的WAV
	 */
	public static ExtAudioRecorder getInstanse(boolean compressed) {
		// The flag is ignored; every call returns a new recorder.
		return new ExtAudioRecorder();
	}

	public void setOutputFile(String path) {
		this.filePath = path;
	}

	/**
	 * 打开录音设备并写入WAV头（长度在stop时补上）
	 */
	public void prepare() {
		try {
			int bufferSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
			file = new RandomAccessFile(filePath, "rw");
			file.setLength(0);
			file.writeBytes("RIFF");
			file.writeInt(0);
			file.writeBytes("WAVEfmt ");
			// RandomAccessFile writes big-endian, so each number is byte-reversed into the
			// little-endian order that WAV expects.
			file.writeInt(Integer.reverseBytes(16));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeInt(Integer.reverseBytes(RATE));
			// The byte rate is 8000 samples × 1 channel × 2 bytes = 16000 per second, and the
			// block align below is 2.
			file.writeInt(Integer.reverseBytes(RATE * 2));
			file.writeShort(Short.reverseBytes((short) 2));
			file.writeShort(Short.reverseBytes((short) 16));
			file.writeBytes("data");
			file.writeInt(0);
			payloadSize = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		if (audioRecord == null || file == null) {
			return;
		}
		recording = true;
		audioRecord.startRecording();
		thread = new Thread() {
			@Override
			public void run() {
				byte[] buffer = new byte[2048];
				// recording is volatile, so this loop sees stop clearing it.
				while (recording) {
					int len = audioRecord.read(buffer, 0, buffer.length);
					if (len > 0) {
						try {
							file.write(buffer, 0, len);
							payloadSize += len;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * 停止录音并补写WAV头中的长度；可重复调用
	 */
	public void stop() {
		if (!recording) {
			return;
		}
		recording = false;
		try {
			// Waiting for the reader thread first keeps its last write and its payloadSize update
			// from racing the header patch.
			thread.join();
			audioRecord.stop();
			file.seek(4);
			// Offset 4 holds the file size minus 8, which is the 36 remaining header bytes plus
			// the data. One second of audio gives 16000 data bytes and 16036 here. Offset 40 holds
			// the data length alone.
			file.writeInt(Integer.reverseBytes(36 + payloadSize));
			file.seek(40);
			file.writeInt(Integer.reverseBytes(payloadSize));
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
