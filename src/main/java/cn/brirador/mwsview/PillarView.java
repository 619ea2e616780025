/*
 * Draws a bar chart from a list of maps, each holding a "key" label and a numeric "value" string.
 * The constructor scans the values to set the top of the vertical scale, rounded up to a multiple
 * of ten. onMeasure sizes the view from the bar count, bar width and gap. onDraw paints a
 * pseudo-3D frame, ten gridlines with scale labels, then each bar with its wrapped label and value
 * text. With animation on, a background thread posts a message every 15 ms to a Handler that grows
 * the bars and invalidates the view until every bar reaches its target.
 */
package cn.brirador.mwsview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 柱形图
 * 
 */
public class PillarView extends View {
	/**
	 * Pixel height of the plotting area; a bar's height is value * chartH / maxKey.
	 */
	private int chartH = 180;
	private int strdis = 30;// 名称的宽度
	private int distance = 20;
	/**
	 * Number of bars, taken from maps once in the constructor and used by every layout and drawing
	 * loop.
	 */
	private int len = 0;
	private int pading = 4;
	private int padingTop = 50;
	private int lefDis = 50;// 距离左边的距离
	private int width = 20;// 柱图宽度
	private String title;
	private List<HashMap<String, String>> maps;
	private int[] imags;
	private Paint paint, cpaint;
	private Paint mPaint;
	private Paint tPaint;
	private Paint xyPaint;
	private Paint xPaint;
	private int[] colors = new int[] { 0xffffff00, 0xff0000ff, 0xffcccccc,
			0xff00ffff, 0xff444444, 0xff00ff00 };// 颜色
	/**
	 * Starts at 10, so the scale never tops out below 10 even when all values are smaller.
	 */
	private int maxKey = 10;// 纵轴最大刻度值
	private int linePage = 10;// x轴横线条数
	/**
	 * Current animated height in pixels for each bar index; only created by isAnimation(true) when
	 * there is at least one bar.
	 */
	private HashMap<Integer, Integer> anim;
	private boolean isAnim = false;
	/**
	 * Keeps the animation thread looping; the handler clears it once every bar has reached its
	 * height.
	 */
	private boolean display = true;
	private Type columnarType;// 柱状图类型

	public enum Type {
		DEFAULT_TYPE, RECTANGLE_TYPE, CIRCLE_TYPE
	};

	public PillarView(Context context) {
		super(context);
		xyPaint = new Paint();
		paint = new Paint();
		maps = new ArrayList<HashMap<String, String>>();
		// No data is supplied here, so len is 0 and nothing but the empty frame is drawn.
		len = !maps.isEmpty() ? maps.size() : 0;
	}

	public PillarView(Context context, List<HashMap<String, String>> maps) {
		super(context);
		xyPaint = new Paint();
		paint = new Paint();
		this.maps = new ArrayList<HashMap<String, String>>();
		this.maps = maps;
		len = !maps.isEmpty() ? maps.size() : 0;
		for (int i = 0; i < len; i++) {
			// Values must parse as integers here ("12.5" throws NumberFormatException), although
			// drawing later parses them as floats.
			int value = Integer.parseInt(maps.get(i).get("value"));
			if (maxKey < value) {
				maxKey = value;
			}
		}
		// Rounds the scale up to the next multiple of ten: a maximum of 47 becomes 50, while 50
		// stays 50.
		if (maxKey % 10 > 0) {
			maxKey = (maxKey / 10 + 1) * 10;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置柱图宽度
	 * 
	 * @param w
	 *            宽度
	 */
	public void setWidth(int w) {
		this.width = w;
	}

	/**
	 * 设置柱图宽度以及柱子间距离
	 * 
	 * @param w
	 *            宽度
	 * @param wd
	 *            距离
	 */
	public void setWidth(int w, int wd) {
		this.width = w;
		this.distance = wd;
	}

	/**
	 * 设置动画 默认是关闭
	 * 
	 * @param isA
	 *            true 开启 false 关闭
	 */
	public void isAnimation(boolean isA) {
		this.isAnim = isA;
		// Resets every bar to height 0. A Thread cannot be started twice, so a finished one is
		// wrapped in a new Thread that runs the same run() body.
		if (isAnim && len > 0) {
			anim = new HashMap<Integer, Integer>();
			for (int i = 0; i < len; i++) {
				anim.put(i, 0);
			}
			display = true;
			if (thread.getState() == Thread.State.NEW) {
				thread.start();
			} else if (!thread.isAlive()) {
				thread = new Thread(thread);
				thread.start();
			}
		} else {
			return;
		}
	}

	/**
	 * The compound assignments truncate back to int: chartH 180 * 1.5 gives 270, and width 20 *
	 * 0.75 gives 15.
	 */
	public void setScale(float scale) {
		this.chartH *= scale;
		this.width *= scale;
		this.distance *= scale;
	}

	/**
	 * 设置柱状图类型 默认没有
	 * 
	 * @param type
	 *            DEFAULT_TYPE 默认 RECTANGLE_TYPE 长方体 CIRCLE_TYPE 半圆球
	 */
	public void setColumnar(Type type) {
		this.columnarType = type;
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// Ignores the measure specs. For 3 bars with width 20 and distance 20: 3*40+20+50+4 = 194
		// wide, and 180+60+50 = 290 tall.
		setMeasuredDimension(len * (width + distance) + distance + lefDis + 4,
				this.chartH + 60 + this.padingTop);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(255, 255, 255));
		tPaint = new Paint();
		tPaint.setColor(Color.BLACK);
		tPaint.setTextAlign(Align.CENTER);
		tPaint.setAntiAlias(true);
		tPaint.setTextSize(18);
		xyPaint.setColor(0xff000000);
		xyPaint.setAntiAlias(true);
		xyPaint.setDither(true);
		xyPaint.setTextSize(18);
		xyPaint.setTextAlign(Align.CENTER);
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		// The black axes are drawn first: the x axis along the plot bottom, and the y axis rising
		// 20 px above the plot top.
		canvas.drawLine(this.lefDis, this.padingTop + this.chartH,
				this.lefDis + this.distance + len * (width + distance),
				this.padingTop + this.chartH, xyPaint);
		canvas.drawLine(this.lefDis, this.padingTop + this.chartH, this.lefDis,
				this.padingTop - 20, xyPaint);
		// The gray lines are shifted 4 px up and right to form a back wall, with short diagonals
		// joining its corners to the axes to suggest depth.
		canvas.drawLine(this.lefDis + 4, this.padingTop + this.chartH - 4,
				this.lefDis + 4 + this.distance + (width + distance) * len,
				this.padingTop - 4 + this.chartH, paint);
		canvas.drawLine(this.lefDis + 4 + this.distance + (width + distance)
				* len, this.padingTop + this.chartH - 4, this.lefDis + 4
				+ this.distance + (width + distance) * len, this.padingTop - 20
				- 4, paint);
		canvas.drawLine(this.lefDis + 4, this.padingTop - 20 - 4, this.lefDis
				+ 4 + this.distance + (width + distance) * len, this.padingTop
				- 20 - 4, paint);
		canvas.drawLine(this.lefDis + 4, this.padingTop + this.chartH - 4,
				this.lefDis + 4, this.padingTop - 20 - 4, paint);

		canvas.drawLine(this.lefDis + 4, this.padingTop + this.chartH - 4,
				this.lefDis + 4 + this.distance + (width + distance) * len,
				this.padingTop - 4 + this.chartH, paint);
		canvas.drawLine(this.lefDis, this.padingTop + this.chartH, this.lefDis
				+ 4, this.padingTop + this.chartH - 4, paint);
		canvas.drawLine(this.lefDis + this.distance + (width + distance) * len,
				this.padingTop + this.chartH, this.lefDis + this.distance
						+ (width + distance) * len + 4, this.padingTop
						+ this.chartH - 4, paint);
		canvas.drawLine(this.lefDis, this.padingTop - 20, this.lefDis + 4,
				this.padingTop - 20 - 4, paint);
		// For i = 1..10 the gridline y is padingTop + chartH - chartH*i/10, and its label is
		// maxKey*i/10; with maxKey 50 the labels are 5, 10 … 50, centred at x = 23.
		for (int i = 1; i < linePage + 1; i++) {
			canvas.drawLine(lefDis, padingTop + chartH - chartH * i / linePage,
					lefDis + 4, padingTop + chartH - 4 - chartH * i / linePage,
					paint);
			canvas.drawLine(lefDis + 4, padingTop + chartH - 4 - chartH * i
					/ linePage, lefDis + distance + (width + distance) * len
					+ 4, padingTop + chartH - 4 - chartH * i / linePage, paint);
			canvas.drawText(maxKey * i / linePage + "", (lefDis - 4) / 2,
					padingTop + chartH - chartH * i / linePage + 4, xyPaint);
		}
		for (int i = 0; i < len; i++) {
			// Animated bars use the stored height; otherwise the target is used directly, e.g.
			// value 25, chartH 180, maxKey 50 gives 90 px.
			if (isAnim) {
				drawImage(canvas, i, this.lefDis + distance
						+ (width + distance) * i, padingTop, width,
						anim.get(i));
			} else {
				drawImage(canvas, i, this.lefDis + distance
						+ (width + distance) * i, padingTop, width * 1,
						(int) (Float.parseFloat(maps.get(i).get("value"))
								* chartH / maxKey));
			}
			// mPaint is recreated by drawImage for the bar just drawn, so that call must come
			// first; here it is recoloured black for text.
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(18);
			mPaint.setTextAlign(Align.CENTER);
			drawTextLine(canvas, maps.get(i).get("key"), lefDis + distance
					+ (width + distance) * i + width / 2,
					this.chartH + strdis / 2 + padingTop + 2, this.width,
					strdis, 18);
			// The value is placed above the final bar top, not the animated one, so during
			// animation it appears before the bar reaches it.
			canvas.drawText(maps.get(i).get("value"), this.lefDis + distance
					+ (width + distance) * i + width / 2, this.padingTop - 2
					+ chartH - pading
					- (int) (Float.parseFloat(maps.get(i).get("value"))
							* chartH / maxKey), mPaint);
		}
	}

	/**
	 * 描框 开始的时候高度为0
	 * 
	 * @param canvas
	 *            图片
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void drawImage(Canvas canvas, int picIndex, int x, int y, int w,
			int h) {
		// The colour cycles through the six entries by index, so bar 6 reuses the first colour.
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setColor(this.colors[picIndex % this.colors.length]);
		mPaint.setAntiAlias(true);
		Rect rect = new Rect();
		rect.left = x;
		// The rectangle spans chartH+y-h-1 to chartH+y, so a zero height still paints a 1 px strip
		// at the base.
		rect.top = this.chartH + y - h - 1;
		rect.right = x + w;
		rect.bottom = this.chartH + y;
		canvas.drawRect(rect, mPaint);
		if (columnarType == Type.RECTANGLE_TYPE) {
			rectangleOf3d(canvas, x, y, w, h);
		} else if (columnarType == Type.CIRCLE_TYPE) {
			cicleOf3d(canvas, x, y, w, h);
		}
	}

	private void cicleOf3d(Canvas canvas, int x, int y, int w, int h) {
		xPaint = new Paint();
		xPaint.setDither(true);
		xPaint.setAntiAlias(true);
		xPaint.setColor(0xffffff00);
		// Yellow ellipse, 8 px tall, centred on the bar top to imitate a rounded cap.
		RectF re = new RectF(x, this.chartH + y - h - 1 + 4, x + w,
				this.chartH + y - h - 1 - 4);
		canvas.drawOval(re, xPaint);
		// Fills white the area between the base's bottom corners and the lower half of an 8
		// px-tall ellipse, so the bar's bottom looks curved.
		if (h != 0) {
			Path xpath = new Path();
			xpath.moveTo(x, this.chartH + y - 3.8f);
			xpath.lineTo(x, this.chartH + y + 0.2f);
			xpath.lineTo(x + w, this.chartH + y + 0.2f);
			xpath.lineTo(x + w, this.chartH + y - 3.8f);
			RectF rp = new RectF(x, this.chartH + y - 7.8f, x + w,
					this.chartH + y + 0.2f);
			xpath.arcTo(rp, 0, 180, false);
			cpaint = new Paint();
			cpaint.setDither(true);
			cpaint.setAntiAlias(true);
			cpaint.setColor(Color.rgb(255, 255, 255));// 创建白色
			canvas.drawPath(xpath, cpaint);
		}
	}

	/**
	 * 长方体3Drectangle_type
	 * 
	 * @param canvas
	 *            图片
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void rectangleOf3d(Canvas canvas, int x, int y, int w, int h) {
		// Draws a gray side face as a parallelogram pushed hdis = 4 px right and up, then a yellow
		// top face with the same offset.
		xPaint = new Paint();
		xPaint.setDither(true);
		xPaint.setAntiAlias(true);
		xPaint.setColor(Color.GRAY);
		Path yPath = new Path();
		int hdis = 4;
		yPath.moveTo(x + w, this.chartH + y - h - 1);
		yPath.lineTo(x + w, this.chartH + y);
		yPath.lineTo(x + w + hdis, this.chartH + y - hdis);
		yPath.lineTo(x + w + hdis, this.chartH + y - h - 1 - hdis);
		yPath.close();
		canvas.drawPath(yPath, xPaint);
		xPaint.setColor(0xffffff00);
		Path xPath = new Path();
		xPath.moveTo(x, this.chartH + y - h - 1);
		xPath.lineTo(x + w, this.chartH + y - h - 1);
		xPath.lineTo(x + w + hdis, this.chartH + y - h - 1 - hdis);
		xPath.lineTo(x + hdis, this.chartH + y - h - 1 - hdis);
		xPath.close();
		canvas.drawPath(xPath, xPaint);
	}

	/**
	 * Wraps str into lines of td = (with + wh) / (l + 1) characters, l + 1 px apart. With width
	 * 20, strdis 30 and size 18, td = 50/19 = 2. If with + wh is below l + 1, td is 0 and the
	 * division throws ArithmeticException.
	 */
	private void drawTextLine(Canvas canvas, String str, int x, int y, int with,
			int wh, int l) {
		l += 1;
		int td = (with + wh) / l;
		// This local len (string length) shadows the bar-count field.
		int len = str.length();
		int tr = len / td;
		for (int i = 1; i <= tr; i++) {
			if (i * td >= len) {
				canvas.drawText(str.substring((i - 1) * td, len), x, (i - 1)
						* l + y, mPaint);
			} else {
				canvas.drawText(str.substring((i - 1) * td, i * td), x,
						(i - 1) * l + y, mPaint);
			}
		}
		// Draws the leftover characters that did not fill a whole line, one line below the full
		// ones.
		if (tr * td < len) {
			canvas.drawText(str.substring(tr * td, len), x, tr * l + y, mPaint);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the view, so
	 * invalidate() runs there. what 1 advances the bars; any other value stops the animation.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (display) {
					display = addAnimMap();
				}
			} else {
				display = false;
			}
			invalidate();
		}

	};

	/**
	 * Loops while display is true and the thread is not interrupted, posting one tick every 15 ms;
	 * the handler ends the loop by clearing display.
	 */
	private Thread thread = new Thread() {
		public void run() {
			// 当线程没有被中断的时候 && 任意地方都可以更改display...
			while (!Thread.currentThread().isInterrupted() && display) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					System.err.println("InterruptedException！线程关闭");
					interrupt();
				}
			}
		};
	};

	/**
	 * add 2 in array
	 * 
	 * @return true---还有柱子未到达目标高度
	 */
	private boolean addAnimMap() {
		// temp counts the bars still short of their target. Each tick adds 2 px and clamps any
		// overshoot; a 90 px bar finishes after 45 ticks, about 675 ms.
		int temp = len;
		for (int i = 0; i < len; i++) {
			anim.put(i, anim.get(i) + 2);
			if (anim.get(i) >= (int) (Float.parseFloat(maps.get(i).get("value"))
					* chartH / maxKey)) {
				anim.put(i, (int) (Float.parseFloat(maps.get(i).get("value"))
						* chartH / maxKey));
				temp--;
			}
		}
		if (temp == 0) {
			return false;
		}
		return true;
	}
}
