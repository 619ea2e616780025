/*
 * Collects the touch strokes into one Path, which onDraw paints with a round black stroke. clear
 * empties the Path. isWrite reports whether any stroke has moved. createViewBitmap redraws the
 * same Path onto a white bitmap sized like the view.
 */
package cn.brirador.securityli.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板
 */
public class SignatureView extends View {
	private Path path = new Path();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Set only on ACTION_MOVE, so a tap without movement does not count as signed.
	 */
	private boolean isWrite = false;

	public SignatureView(Context context) {
		this(context, null);
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each down starts a new sub-path, so separate strokes are not joined by a line.
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			isWrite = true;
			break;
		}
		invalidate();
		// Returning true claims the gesture, so the MOVE events that follow are delivered to this
		// view.
		return true;
	}

	/** 清空签名 */
	public void clear() {
		path.reset();
		isWrite = false;
		invalidate();
	}

	/** 是否已签写 */
	public boolean isWrite() {
		return isWrite;
	}

	/** 签名生成白底图片 */
	public Bitmap createViewBitmap() {
		// A view not yet laid out reports 0 by 0, and createBitmap rejects zero sizes; the max
		// with 1 yields a 1 by 1 bitmap instead.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The white fill comes first because the Path is drawn without a background.
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}
}
