/*
 * Plays drawable resources one after another as a frame animation on a SurfaceView. The resource
 * list, frame delay and looping come from XML attributes. surfaceCreated starts a thread that
 * decodes each frame, scales it to the surface size, posts it and sleeps. surfaceDestroyed clears
 * the flag that keeps that loop running.
 */
package cn.brirador.frame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.brirador.frame.R;

/**
 * 帧动画view
 * 
 * 
 */
public class DynamicBgView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	private Context context;
	private SurfaceHolder surfaceHolder;
	private int mSurfaceWindth;
	private int mSurfaceHeight;
	private volatile Thread th;
	private Canvas canvas;
	private int time = 400;
	private int index = 0;
	private volatile boolean flag = false;
	private Bitmap bitmap;
	private int[] bgs;
	private boolean isRound = false;

	public DynamicBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		extendsInit(context, attrs, defStyle);
	}

	public DynamicBgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	void extendsInit(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		if (isInEditMode()) {// 是否为系统编辑模式
			return;
		}
		TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.DynamicBgView, defStyle, 0);
		// Falls back to R.array.material_colors when dynamic_bgs is not set. Each array entry is
		// read as a resource id, or 0 when the entry is not one.
		int id = t.getResourceId(R.styleable.DynamicBgView_dynamic_bgs,R.array.material_colors);
		TypedArray p = context.getResources().obtainTypedArray(id);
		int len = p.length();
		bgs = new int[len];
		for (int i = 0; i < len; i++) {
			bgs[i] = p.getResourceId(i, 0);
		}
		// dynamic_fps is the sleep per frame in milliseconds, not frames per second: 400 gives 2.5
		// frames a second.
		time = t.getInt(R.styleable.DynamicBgView_dynamic_fps, 400);
		isRound = t.getBoolean(R.styleable.DynamicBgView_isRound, false);
		p.recycle();
		t.recycle();
		setFocusable(true);
		setFocusableInTouchMode(true);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * 屏幕变化
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		flag = true;
		mSurfaceWindth = getWidth();
		mSurfaceHeight = getHeight();
		// run() compares th with the current thread on each pass, so an older thread left from an
		// earlier surface sees a different value and exits.
		th = new Thread(this);
		th.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
	}

	/**
	 * 设置资源
	 * 
	 * @param resid
	 */
	public void setDrawables(int[] resid) {
		this.bgs = resid;
	}

	protected void onDrawView() {
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
				bgs[index % bgs.length]);
		bitmap = Bitmap.createScaledBitmap(bitmap1, mSurfaceWindth,
				mSurfaceHeight, false);
		if (bitmap != null) {
			try {
				canvas.drawBitmap(bitmap, (float) 0, (float) 0, new Paint());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		while (flag && th == Thread.currentThread()) {
			synchronized (surfaceHolder) {
				canvas = surfaceHolder.lockCanvas();
				onDrawView();
				index++;
				// With isRound false and 3 frames, index reaches 3 after the third frame is drawn.
				// The frame is still posted and the sleep finishes before the loop stops.
				if (index >= bgs.length && !isRound) {
					flag = false;
				}
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
