package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview), a zoomable ImageView: shows the image,
 * zooming is not rebuilt.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setZoomable(boolean zoomable) {
	}
}
