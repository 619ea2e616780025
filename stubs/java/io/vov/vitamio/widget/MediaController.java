/*
 * Stand-in for the MediaController of a customised Vitamio build (io.vov.vitamio.widget; the
 * constructor with an anchor view and the scale button are that build's own, no registry serves
 * it). A plain, empty view: the controls and the
 * scale button are not rebuilt.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public interface OnScaleListener {
		void onScale(boolean scale);
	}

	public MediaController(Context context, boolean fromXml, boolean scale, View anchor) {
		super(context);
	}

	public void setOnScaleListener(OnScaleListener listener) {
	}

	public void setScaleButtonVisibility(int visibility) {
	}

	public void updateScale(boolean scale) {
	}
}
