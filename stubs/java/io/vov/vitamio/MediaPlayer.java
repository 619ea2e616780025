/*
 * Stand-in for Vitamio's MediaPlayer (io.vov.vitamio, customised build not served by any
 * registry): the listener interfaces, info codes and setters the app calls. No media is decoded.
 */
package io.vov.vitamio;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public void setBufferSize(long bufSize) {
	}

	public void setPlaybackSpeed(float speed) {
	}
}
