/*
 * Stand-in for the VideoView of a customised Vitamio build (io.vov.vitamio.widget; the state
 * listener is that build's own, no registry serves it). A plain view; there is no player, so nothing
 * is fetched or played.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
	public static final int VIDEO_LAYOUT_SCALE = 1;

	public interface OnVideoViewStateListener {
		void videostate(boolean isPlaying);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
	}

	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
	}

	public void setOnVideoViewStateListener(OnVideoViewStateListener l) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public boolean isPlaying() {
		return false;
	}

	public void start() {
	}

	public void pause() {
	}
}
