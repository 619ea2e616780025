/*
 * Draws one of six chart kinds (line, vertical bars, horizontal bars, pie, ring, radar) from a
 * Data object on a custom Android View. The constructor passes styled XML attributes through the
 * setters, and then init builds the shared paints. These include one paint per palette colour in
 * elementPaints, which every chart picks by series or item index modulo the palette length. On
 * each onDraw the view takes its size from the canvas, draws the title, and dispatches on
 * chartType to a draw method that lays out its plot area below the title band; most charts then
 * add a legend box in the top-right corner. With no data, only centred placeholder text is drawn.
 */
package cn.brirador.mwsa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout and style state lives in the fields at the end of the class; width and height are shared
 * by setLayoutParams, onMeasure and every draw method.
 */
public class ChartView extends View {

	/**
	 * Passes null attributes, so every styled value falls back to the defaults in the two-argument
	 * constructor.
	 */
	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Each setter below runs before init, while the paints are still null, which is why the
		// paint-touching setters check for null; init then reads the same fields to build the
		// paints.
		TypedArray cattrs = context.obtainStyledAttributes(attrs,
				R.styleable.ChartView);

		String titleStr = cattrs.getString(R.styleable.ChartView_title);
		setTitle(titleStr);

		float titleSize = cattrs.getDimension(R.styleable.ChartView_titleSize,
				getResources().getDimension(R.dimen.text_title_middle_size));

		setTitleSize(titleSize);

		int titleColor = cattrs.getColor(R.styleable.ChartView_titleColor,
				Color.BLACK);
		setTitleColor(titleColor);

		float titlePadding = cattrs.getDimension(
				R.styleable.ChartView_title_padding,
				getResources().getDimension(R.dimen.title_bar_pading));
		setTitlePadding(titlePadding);

		float flagMargin = cattrs.getDimension(
				R.styleable.ChartView_flag_margin,
				getResources().getDimension(R.dimen.page_pading_five));
		setFlagMargin(flagMargin);

		float flagPadding = cattrs.getDimension(
				R.styleable.ChartView_flag_padding,
				getResources().getDimension(R.dimen.page_pading_five));
		setFlagPadding(flagPadding);

		float flagSize = cattrs.getDimension(R.styleable.ChartView_flagSize,
				getResources().getDimension(R.dimen.text_content_small_size));
		setFlagSize(flagSize);

		int flagColor = cattrs.getColor(R.styleable.ChartView_flagColor,
				Color.BLACK);
		setFlagColor(flagColor);

		float chartTextSize = cattrs.getDimension(
				R.styleable.ChartView_chartTextSize,
				getResources().getDimension(R.dimen.text_content_size));
		setChartTextSize(chartTextSize);

		int chartTextColor = cattrs.getColor(
				R.styleable.ChartView_chartTextColor, Color.BLACK);
		setChartTextColor(chartTextColor);

		int lineColor = cattrs.getColor(R.styleable.ChartView_lineColor,
				Color.GRAY);
		setLineColor(lineColor);

		int chart_type = cattrs.getInt(R.styleable.ChartView_chart_type,
				ChartType.LINECHART);
		setChartType(chart_type);
		
		// The TypedArray must be recycled once all values are read; init comes after because it
		// needs only the fields.
		cattrs.recycle();
		init();
	}
	
	/**
	 * The paints are built from the fields at this moment. Title and legend colours or sizes set
	 * later are applied to these paints by their setters.
	 */
	void init() {
		tPaint = new Paint();
		tPaint.setColor(titleColor);
		tPaint.setTextAlign(Paint.Align.CENTER);
		tPaint.setTextSize(titleSize);
		// Thirteen colours; series or items beyond that reuse them from the start, because every
		// lookup takes the index modulo getColors().length.
		setColors(new int[] { Color.rgb(152, 0, 0), Color.rgb(255, 0, 0),
				Color.rgb(255, 153, 0), Color.rgb(255, 255, 0),
				Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
				Color.rgb(74, 134, 232), Color.rgb(0, 0, 255),
				Color.rgb(153, 0, 255), Color.rgb(127, 95, 0),
				Color.rgb(39, 78, 19), Color.rgb(32, 18, 77),
				Color.rgb(76, 17, 48) });
		initElementPaint();
		paint = new Paint();
		paint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(lineColor);
		flagTextPaint = new Paint();
		flagTextPaint.setTextSize(flagSize);
		flagTextPaint.setColor(flagColor);
		flagbgPaint = new Paint();
		// Semi-transparent background for the legend box drawn by drawFlagTitle.
		flagbgPaint.setARGB(150, 54, 54, 54);
	}

	/**
	 * Builds one anti-aliased paint per colour at alpha 200, in palette order, so index i in
	 * elementPaints matches getColors()[i].
	 */
	private void initElementPaint() {
		elementPaints = new ArrayList<Paint>();
		for (int i = 0; i < getColors().length; i++) {
			Paint paint = new Paint();
			paint.setColor(getColors()[i]);
			paint.setAlpha(200);
			paint.setAntiAlias(true);
			elementPaints.add(paint);
		}
	}

	/**
	 * Stores a fixed size for onMeasure; zero in either dimension keeps the measured size for that
	 * dimension. No relayout is requested here.
	 */
	public void setLayoutParams(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A nonzero size from setLayoutParams is passed to setMeasuredDimension in place of the
		// size measured by the superclass.
		widthMeasureSpec = width == 0 ? getMeasuredWidth() : width;
		heightMeasureSpec = height == 0 ? getMeasuredHeight() : height;
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		// Overwrites the fields that setLayoutParams set, so after a draw onMeasure sees the last
		// canvas size as nonzero and uses it.
		width = canvas.getWidth();
		height = canvas.getHeight();
		if (data == null) {
			canvas.drawColor(Color.TRANSPARENT);
			canvas.drawText("无统计数据", width / 2, height / 2, tPaint);
		} else {
			drawTitle(canvas);
			if (chartType == ChartType.LINECHART) {
				drawLineChart(canvas);
				if (!data.isSingle())
					drawFlagTitle(canvas, data.getFlag());
			} else if (chartType == ChartType.VERTICAL_HISTOGRAM) {
				drawVerHistogram(canvas);
				if (!data.isSingle())
					drawFlagTitle(canvas, data.getFlag());
			} else if (chartType == ChartType.HORIZONTAL_HISTOGRAM) {
				drawHorHistogram(canvas);
				if (!data.isSingle())
					drawFlagTitle(canvas, data.getFlag());
			} else if (chartType == ChartType.SECTORGRAPH) {
				// Pie charts accept only single-series data and throw otherwise; the ring chart
				// below handles both forms.
				if (!data.isSingle())
					throw new IllegalArgumentException(
							"The data of View is erro:饼状图"
									+ "时,Data中的isSingle应该设置为true");
				drawSectorGraph(canvas);
				// Pie and ring legends name the x categories, matching slice colours by index,
				// whereas the other charts name the series flags.
				drawFlagTitle(canvas, data.getXArray());
			} else if (chartType == ChartType.DOUGHNUT) {
				drawDoughnutChart(canvas);
				drawFlagTitle(canvas, data.getXArray());
			} else if (chartType == ChartType.RADARCHART) {
				drawRadarChart(canvas);
				if (!data.isSingle())
					drawFlagTitle(canvas, data.getFlag());
			} else {
				throw new IllegalArgumentException("unknown graph type: "
						+ chartType
						+ ". Possible is 0|1|2|3|4|5");

			}
		}
	}

	/**
	 * Draws the title centred, with its baseline at titleSize plus one padding from the top.
	 */
	private void drawTitle(Canvas canvas) {
		if (StringUtils.notEmpty(title)) {
			canvas.drawText(title, width / 2, titleSize + getTitlePadding(),
					tPaint);
		} else {
			// With no title, size and padding are both set to zero so the later layout in this
			// draw reserves no title band; the fields stay zero afterwards, so a title set later
			// is placed with zero size and padding unless the setters are called again.
			titleSize = 0;
			setTitlePadding(0);
		}
	}

	/**
	 * Draws the axes, grid, category and value labels, then one polyline per series. The plot
	 * rectangle leaves room on the left for the widest y label plus two flagPadding, on top for
	 * the title band, 10 px on the right and two flagSize rows at the bottom for category labels.
	 */
	void drawLineChart(Canvas canvas) {
		String[] x = data.getXArray();
		float textsta = flagPadding;
		float ytext = getFlagTextMaxWidth(data.getMaxYString());
		float maxy = data.getMaxNum();

		RectF rect = new RectF();
		rect.left = 0 + ytext + 2 * textsta;
		rect.top = titleSize + titlePadding * 2;
		rect.right = width - 10;
		rect.bottom = height - flagSize * 2;

		Paint lpaint = new Paint();
		lpaint.setColor(Color.BLACK);
		lpaint.setStrokeWidth(2);
		canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, lpaint);
		canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, lpaint);

		// Each category gets an equal slot of width xr, and points and grid lines sit at slot
		// centres, (i + 0.5) * xr. Example: a 400 px plot with 4 categories gives xr = 100 and
		// centres at 50, 150, 250 and 350.
		float xr = (rect.right - rect.left) / x.length;
		float yr = (rect.bottom - rect.top) / 5;

		// This local paint shadows the title paint field; category labels use flagSize, centred.
		Paint tPaint = new Paint();
		tPaint.setColor(Color.BLACK);
		tPaint.setTextAlign(Paint.Align.CENTER);
		tPaint.setTextSize(flagSize);

		for (int i = 0; i < x.length; i++) {
			float jg = (i + 1) * xr - xr / 2;
			canvas.drawLine(rect.left + jg, rect.top, rect.left + jg,
					rect.bottom, linePaint);
			canvas.drawText(x[i], rect.left + jg, rect.bottom + flagSize * 3
					/ 2, tPaint);
		}

		for (int j = 0; j < 5; j++) {
			float jg = yr * (j + 1);
			// Labels step by the integer part of maxy / 5 while the top grid line stands for maxy
			// itself. Example: maxy 47 gives labels 9, 18, 27, 36 and 45, with data plotted
			// against 47.
			int yi = (int) (maxy / 5);
			int cy = yi * (j + 1);
			String flag = String.valueOf(cy);
			canvas.drawLine(rect.left, rect.bottom - jg, rect.right, rect.bottom
					- jg, linePaint);
			// The right edge of each label lands flagPadding left of the y axis; adding flagSize /
			// 2 to the baseline roughly centres it on its grid line.
			canvas.drawText(flag, rect.left - getFlagTextMaxWidth(flag)
					- textsta, rect.bottom - jg + flagSize / 2,
					flagTextPaint);
		}

		// Single data is read with an empty key; multi-series data is read per flag, and series i
		// takes palette colour i modulo the palette length.
		if (data.isSingle())
			drawItemLineChart(canvas, rect, maxy, x, data.getYArray(""), xr,
					elementPaints.get(0));
		else {
			int size = data.getColumn();
			for (int i = 0; i < size; i++) {
				String flag = data.getFlag()[i];
				drawItemLineChart(canvas, rect, maxy, x, data.getYArray(flag),
						xr, elementPaints.get(i % (getColors().length)));
			}
		}
	}

	/**
	 * Values are parsed from strings with Float.valueOf, so y must hold a numeric string for each
	 * of the x.length categories or parsing throws.
	 */
	private void drawItemLineChart(Canvas canvas, RectF rect, float maxy,
			String[] x, String[] y, float xr, Paint mPaint) {
		// Copies the shared element paint so the stroke width and text size set here do not change
		// it.
		Paint paint = new Paint(mPaint);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setTextSize(flagSize);
		// Segments join consecutive slot centres, so n categories give n - 1 segments; a single
		// category draws no line, only its label.
		for (int k = 0; k < x.length - 1; k++) {
			float xg1 = xr * (k + 1);
			float xg2 = xr * (k + 2);
			float h1 = Float.valueOf(y[k]);
			float h2 = Float.valueOf(y[k + 1]);
			// Value h maps linearly, from rect.bottom at 0 to rect.top at maxy.
			float y1 = rect.bottom - h1 / maxy * (rect.bottom - rect.top);
			float y2 = rect.bottom - h2 / maxy * (rect.bottom - rect.top);

			float x1 = rect.left + xg1 - xr / 2;
			float x2 = rect.left + xg2 - xr / 2;

			canvas.drawLine(x1, y1, x2, y2, paint);
		}
		for (int k = 0; k < x.length; k++) {
			float xg1 = xr * (k + 1);
			float h1 = Float.valueOf(y[k]);
			float y1 = rect.bottom - h1 / maxy * (rect.bottom - rect.top);
			float x1 = rect.left + xg1 - xr / 2;
			// Only the exact string "0" is skipped, so a value written as "0.0" still gets a
			// label.
			if (!"0".equals(y[k]))
				canvas.drawText(y[k], x1, y1, paint);

		}
	}

	// 画柱状图
	void drawVerHistogram(Canvas canvas) {
		String[] x = data.getXArray();
		float textsta = flagPadding;
		float ytext = getFlagTextMaxWidth(data.getMaxYString());
		float maxy = data.getMaxNum();

		RectF rect = new RectF();
		rect.left = 0 + ytext + 2 * textsta;
		rect.top = titleSize + titlePadding * 2;
		rect.right = width - 10;
		rect.bottom = height - flagSize * 2;

		Paint lpaint = new Paint();
		lpaint.setColor(Color.BLACK);
		lpaint.setStrokeWidth(2);

		Paint tPaint = new Paint();
		tPaint.setColor(Color.BLACK);
		tPaint.setTextAlign(Paint.Align.CENTER);
		tPaint.setTextSize(flagSize);

		canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, lpaint);
		canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, lpaint);

		float xr = (rect.right - rect.left) / x.length;
		float yr = (rect.bottom - rect.top) / 5;

		for (int i = 0; i < x.length; i++) {
			float jg = (i + 1) * xr - xr / 2;
			canvas.drawLine(rect.left + jg, rect.top, rect.left + jg,
					rect.bottom, linePaint);
			canvas.drawText(x[i], rect.left + jg, rect.bottom + flagSize * 3
					/ 2, tPaint);
		}

		for (int j = 0; j < 5; j++) {
			float jg = yr * (j + 1);
			int yi = (int) (maxy / 5);
			int cy = yi * (j + 1);
			String flag = String.valueOf(cy);
			canvas.drawLine(rect.left, rect.bottom - jg, rect.right, rect.bottom
					- jg, linePaint);
			canvas.drawText(flag, rect.left - getFlagTextMaxWidth(flag)
					- textsta, rect.bottom - jg + flagSize / 2,
					flagTextPaint);
		}

		if (data.isSingle()) {
			drawSingleVerHistogram(canvas, rect, xr, x, data.getYArray(""), maxy);
		} else {
			int size = data.getColumn();
			for (int i = 0; i < size; i++) {
				String flag = data.getFlag()[i];
				drawItemVerHistogram(canvas, rect, xr, x, data.getYArray(flag),
						maxy, i, size,
						elementPaints.get(i % (getColors().length)));
			}
		}
	}

	/**
	 * Each single-series bar is half a slot wide, centred on the slot, and coloured by category
	 * index rather than with one series colour.
	 */
	void drawSingleVerHistogram(Canvas canvas, RectF rect, float xr,
			String[] x, String[] y, float maxy) {
		for (int k = 0; k < x.length; k++) {
			float jg = (k + 1) * xr - xr / 2;
			float h1 = Float.valueOf(y[k]);
			float y1 = rect.bottom - h1 / maxy * (rect.bottom - rect.top);

			float x1 = rect.left + jg - xr / 4;
			float x2 = rect.left + jg + xr / 4;

			canvas.drawRect(x1, y1, x2, rect.bottom,
					elementPaints.get(k % (getColors().length)));
		}
	}

	void drawItemVerHistogram(Canvas canvas, RectF rect, float xr, String[] x,
			String[] y, float maxy, int point, int max, Paint mPaint) {
		// The series of one category share the middle two thirds of its slot, split evenly.
		// Example: xr 90 and 3 series give ilen 20, so the group spans centre - 30 to centre + 30
		// and series 1 fills centre - 10 to centre + 10.
		float ilen = 2 * xr / 3 / max;
		for (int k = 0; k < x.length; k++) {
			float jg = (k + 1) * xr - xr / 2;
			float h1 = Float.valueOf(y[k]);
			float y1 = rect.bottom - h1 / maxy * (rect.bottom - rect.top);

			float x1 = rect.left + jg - xr / 3;

			canvas.drawRect(x1 + point * ilen, y1, x1 + (point + 1) * ilen,
					rect.bottom, mPaint);
		}
	}

	/**
	 * Swaps the axes: value grid lines are vertical across the width, and category slots stack top
	 * to bottom. The left margin is only 2 * flagPadding because category labels are drawn inside
	 * the plot.
	 */
	void drawHorHistogram(Canvas canvas) {
		String[] x = data.getXArray();
		float textsta = flagPadding;
		float ytext = 0;
		float maxy = data.getMaxNum();

		RectF rect = new RectF();
		rect.left = 0 + ytext + 2 * textsta;
		rect.top = titleSize + titlePadding * 2;
		rect.right = width - 10;
		rect.bottom = height - flagSize * 2;

		Paint lpaint = new Paint();
		lpaint.setColor(Color.BLACK);
		lpaint.setStrokeWidth(2);

		Paint tPaint = new Paint();
		tPaint.setColor(Color.BLACK);
		tPaint.setTextAlign(Paint.Align.CENTER);
		tPaint.setTextSize(flagSize);

		canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, lpaint);
		canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, lpaint);

		float yr = (rect.right - rect.left) / 5;
		float xr = (rect.bottom - rect.top) / x.length;

		for (int j = 0; j < 5; j++) {
			float jg = yr * (j + 1);
			int yi = (int) (maxy / 5);
			int cy = yi * (j + 1);
			String flag = String.valueOf(cy);
			canvas.drawLine(rect.left + jg, rect.top, rect.left + jg,
					rect.bottom, linePaint);
			// Each value label ends at its grid line, shifted left by its own measured width.
			canvas.drawText(flag, rect.left + jg - getFlagTextMaxWidth(flag),
					rect.bottom + flagSize * 3 / 2, flagTextPaint);
		}

		if (data.isSingle())
			drawSingleHorHistogram(canvas, rect, xr, x, data.getYArray(""), maxy);
		else {
			int size = data.getColumn();
			for (int i = 0; i < size; i++) {
				String flag = data.getFlag()[i];
				drawItemHorHistogram(canvas, rect, xr, x, data.getYArray(flag),
						maxy, i, size,
						elementPaints.get(i % (getColors().length)));
			}
		}
		// Category lines and labels are drawn after the bars, so they sit on top of them.
		for (int i = 0; i < x.length; i++) {
			float jg = (i + 1) * xr - xr / 2;
			canvas.drawLine(rect.left, rect.bottom - jg, rect.right,
					rect.bottom - jg, linePaint);
			// Slot i is counted up from the bottom and gets label x[n - 1 - i]. This puts x[k] at
			// rect.top + (k + 0.5) * xr, the same centre the bar for category k uses.
			canvas.drawText(x[x.length - 1 - i], rect.left, rect.bottom - jg
					+ flagSize / 2, flagTextPaint);

		}
	}

	void drawSingleHorHistogram(Canvas canvas, RectF rect, float xr,
			String[] x, String[] y, float maxy) {
		for (int k = 0; k < x.length; k++) {
			// Text size is set on the shared element paint, so it stays set for later draws that
			// use that paint.
			Paint paint = elementPaints.get(k % (getColors().length));
			paint.setTextSize(flagSize);
			float jg = (k + 1) * xr - xr / 2;
			float h1 = Float.valueOf(y[k]);
			float x1 = rect.left + h1 / maxy * (rect.right - rect.left);

			float y1 = rect.top + jg - xr / 4;
			float y2 = rect.top + jg + xr / 4;

			canvas.drawRect(rect.left, y1, x1, y2,
					elementPaints.get(k % (getColors().length)));
			if (!"0".equals(y[k])) {
				// The value is drawn at the bar end, or just right of the category label when the
				// bar is shorter than that label, so the two texts do not overlap; the baseline is
				// the bar's lower edge.
				float len = rect.left + getFlagTextMaxWidth(x[k]);
				canvas
						.drawText(y[k], len > x1 ? len : x1, y2,
								paint);
			}
		}
	}

	void drawItemHorHistogram(Canvas canvas, RectF rect, float xr, String[] x,
			String[] y, float maxy, int point, int max, Paint mPaint) {
		mPaint.setTextSize(flagSize);
		// Same two-thirds split as the vertical bars, applied to slot height; the text size set
		// above stays on the shared paint.
		float ilen = 2 * xr / 3 / max;
		for (int k = 0; k < x.length; k++) {
			float jg = (k + 1) * xr - xr / 2;
			float h1 = Float.valueOf(y[k]);
			float x1 = rect.left + h1 / maxy * (rect.right - rect.left);

			float y1 = rect.top + jg - xr / 3;

			canvas.drawRect(rect.left, y1 + point * ilen, x1, y1 + (point + 1)
					* ilen, mPaint);
			if (!"0".equals(y[k])) {
				float len = rect.left + getFlagTextMaxWidth(x[k]);
				// The baseline sits at the lower edge of this series' band within the slot.
				canvas.drawText(y[k], len > x1 ? len : x1,
						(point + 1) * ilen + y1, mPaint);
			}
		}
	}

	/**
	 * The radius is half the smaller of the width and the height left below the title band; the
	 * centre is the middle of that area.
	 */
	void drawSectorGraph(Canvas canvas) {
		String[] y = data.getYArray("");
		// The string array sets only the slice count; slice sizes come from the float array.
		float[] ys = data.getYFloat("");

		float total = data.getTotal();
		float radius = 0;
		// Android arc angles run clockwise from the 3 o'clock direction, so 120 starts the first
		// slice below and left of the centre.
		float startAngle = 120;

		if (width > height - titleSize - getTitlePadding() * 2) {
			radius = (height - titleSize - getTitlePadding() * 2) / 2;
		} else {
			radius = width / 2;
		}

		Point point = new Point();
		point.x = width / 2;
		point.y = (int) ((titleSize + getTitlePadding() * 2 + height) / 2);

		RectF oval = new RectF();
		oval.left = point.x - radius;
		oval.top = point.y - radius;
		oval.right = point.x + radius;
		oval.bottom = point.y + radius;

		for (int k = 0; k < y.length; k++) {
			// Each slice sweeps its share of 360 degrees; values 1 and 3 with total 4 give 90 and
			// 270.
			float js = ys[k] / total * 360;
			float endAngle = startAngle + js;
			canvas.drawArc(oval, startAngle, js, true,
					elementPaints.get(k % (getColors().length)));
			startAngle = endAngle;

		}
	}

	/**
	 * Multi-series data gives concentric rings, series 0 outermost, filling the outer four fifths
	 * of the radius; single data gives one ring.
	 */
	void drawDoughnutChart(Canvas canvas) {
		float radius = 0;
		if (width > height - titleSize - getTitlePadding() * 2) {
			radius = (height - titleSize - getTitlePadding() * 2) / 2;
		} else {
			radius = width / 2;
		}

		Point point = new Point();
		point.x = width / 2;
		point.y = (int) ((titleSize + getTitlePadding() * 2 + height) / 2);
		if (!data.isSingle()) {
			int colunm = data.getColumn();
			float distance = radius * 4 / 5;
			// Ring k runs from radius - k * jg inward to radius - (k + 1) * jg. Example: radius
			// 100 and 2 series give jg 40, so the rings span 100 to 60 and 60 to 20.
			float jg = distance / colunm;
			for (int k = 0; k < colunm; k++) {
				String flag = data.getFlag()[k];
				drawItemDoughnutChart(canvas, data.getTotalofColunm(flag), data
						.getYArray(flag), data.getYFloat(flag), point, radius - k
						* jg, radius - ((k + 1) * jg));
			}

			Paint paint = new Paint(flagTextPaint);
			paint.setTextAlign(Paint.Align.CENTER);
			// Each series name is drawn centred above the centre, at its ring's inner radius.
			for (int k = 0; k < colunm; k++) {
				canvas.drawText(data.getFlag()[k], point.x, point.y
						- (radius - (k + 1) * jg), paint);
			}
		} else {
			// The single ring's hole is two thirds of the radius.
			drawItemDoughnutChart(canvas, data.getTotal(), data.getYArray(""),
					data.getYFloat(""), point, radius, 2 * radius / 3);
		}
	}

	/**
	 * Each ring is a full pie starting at 12 o'clock (angle 270), followed by a white disc of
	 * radius mRadius + 2 that hollows it out. Rings are drawn from the outside in, so each inner
	 * pie paints over the previous hole.
	 */
	void drawItemDoughnutChart(Canvas canvas, float total, String[] y,
			float[] ys, Point point, float radius, float mRadius) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		float startAngle = 270;

		RectF oval = new RectF();
		oval.left = point.x - radius;
		oval.top = point.y - radius;
		oval.right = point.x + radius;
		oval.bottom = point.y + radius;

		for (int k = 0; k < y.length; k++) {
			float js = ys[k] / total * 360;
			float endAngle = startAngle + js;
			canvas.drawArc(oval, startAngle, js, true,
					elementPaints.get(k % (getColors().length)));
			canvas.drawCircle(point.x, point.y, mRadius + 2, paint);
			startAngle = endAngle;
		}
	}

	/**
	 * The radius leaves one flagSize of room on every side for axis labels, inside the area below
	 * the title band.
	 */
	void drawRadarChart(Canvas canvas) {
		float radius = 0;
		if (width - 2 * flagSize > height - titleSize - getTitlePadding() * 2
				- 2 * flagSize) {
			radius = (height - titleSize - getTitlePadding() * 2 - 2 * flagSize) / 2;
		} else {
			radius = (width - 2 * flagSize) / 2;
		}

		Point point = new Point();
		point.x = width / 2;
		point.y = (int) ((titleSize + getTitlePadding() * 2 + height) / 2);

		String[] colorstr = new String[] { "#C7C5C0", "#B0ACA4", "#989389",
				"#767167", "#5B574F", };

		String[] x = data.getXArray();
		// An offset of 180 degrees, with x taken from the sine and y from the cosine, puts axis 0
		// straight above the centre; higher axes go counterclockwise on screen.
		float des = 180;
		// This is computed in float arithmetic. With 6 axes it gives
		// 60.
		float degrees = 360f / x.length;
		float jg = radius / 5;

		Paint paint = new Paint();
		int st = data.getMaxNum();
		for (int i = 0; i < 5; i++) {
			// Five filled polygons are drawn from largest to smallest, each over the last, so the
			// bands form concentric shades.
			float rad = (5 - i) * radius / 5;

			Path path = new Path();
			for (int k = 0; k < x.length; k++) {
				double cd = Math.PI * (k * degrees + des) / 180;
				double d = Math.PI * ((k + 1) * degrees + des) / 180;
				float x1 = (float) (Math.sin(cd) * rad + point.x);
				float y1 = (float) (Math.cos(cd) * rad + point.y);
				if (k == 0)
					path.moveTo(x1, y1);
				else
					path.lineTo(x1, y1);
			}
			paint.setColor(Color.parseColor(colorstr[i]));
			canvas.drawPath(path, paint);
			// Ring labels use integer division: st 47 gives 47, 37, 28, 18 and 9, each placed just
			// below its ring's top vertex.
			canvas
					.drawText(String.valueOf((5 - i) * st / 5), point.x, point.y
							- radius + i * jg + flagSize, flagTextPaint);
		}

		Paint paint2 = new Paint(flagTextPaint);
		paint2.setTextAlign(Paint.Align.CENTER);
		paint2.setStrokeWidth(2);

		if (data.isSingle()) {
			Paint paint3 = new Paint(elementPaints.get(0));
			paint3.setStrokeWidth(4);
			drawItemRadarChart(canvas, x, data.getYFloat(""), radius, des,
					degrees, point, paint3, paint2);
		} else {
			int len = data.getColumn();
			for (int i = 0; i < len; i++) {
				
				// Series colours follow the same modulo rule; the stroke width of 4 is set on a
				// copy of the shared paint.
				Paint paint3 = new Paint(elementPaints.get(i % (getColors().length)));
				paint3.setStrokeWidth(4);
				String flag = data.getFlag()[i];
				drawItemRadarChart(canvas, x, data.getYFloat(flag), radius, des,
						degrees, point, paint3, paint2);
			}
		}

		// Each label is drawn at the top, then the canvas turns counterclockwise by one axis
		// angle, matching the vertex order; over all axes the turns add up to a full circle.
		for (int i = 0; i < x.length; i++) {
			canvas.drawText(x[i], point.x, point.y - radius, paint2);
			canvas.rotate(0 - degrees, point.x, point.y);
		}
	}

	/**
	 * For each axis, draws the spoke from the centre to the outer ring, then the data edge from
	 * axis j to axis j + 1; the modulo wraps the last axis back to the first so the outline
	 * closes. Values scale against data.getMaxNum().
	 */
	void drawItemRadarChart(Canvas canvas, String[] x, float[] y, float radius,
			float des, float degrees, Point point, Paint mPaint, Paint lPaint) {
		for (int j = 0; j < x.length; j++) {
			float rad = y[j] / (float) data.getMaxNum() * radius;
			float nrad = y[(j + 1) % (x.length)]
					/ (float) data.getMaxNum() * radius;
			double cd = Math.PI * (j * degrees + des) / 180;
			double nd = Math.PI * ((j + 1) * degrees + des) / 180;
			float x1 = (float) (Math.sin(cd) * radius + point.x);
			float y1 = (float) (Math.cos(cd) * radius + point.y);
			float a = (float) (Math.sin(cd) * rad + point.x);
			float b = (float) (Math.cos(cd) * rad + point.y);
			float a1 = (float) (Math.sin(nd) * nrad + point.x);
			float b1 = (float) (Math.cos(nd) * nrad + point.y);
			canvas.drawLine(point.x, point.y, x1, y1, lPaint);
			canvas.drawLine(a, b, a1, b1, mPaint);
		}
	}

	/**
	 * The legend box sits against the right edge minus flagMargin, just under the title band. Its
	 * width fits a flagSize square, the widest label and three paddings; its height is one padding
	 * plus one row of flagSize plus padding per entry.
	 */
	void drawFlagTitle(Canvas canvas, String[] flags) {
		if (isShowFlag) {
			int i = flags == null ? 0 : flags.length;
			float wr = getFlagTextMaxWidth(flags) + flagPadding * 3 + flagSize;
			RectF rect = new RectF();
			rect.left = width - wr - flagMargin;
			rect.top = flagMargin + titleSize + getTitlePadding() * 2;
			rect.right = width - flagMargin;
			rect.bottom = flagMargin + (flagPadding + flagSize) * i
					+ flagPadding + titleSize + getTitlePadding() * 2;
			canvas.drawRoundRect(rect, 10, 10, flagbgPaint);

			RectF rectf = new RectF(rect.left + flagPadding, rect.top
					+ flagPadding, rect.left + flagPadding + flagSize,
					rect.top + flagPadding + flagSize);
			// Row k uses palette colour k modulo the palette length, matching the series or item
			// drawn with that index; the text baseline sits on the square's lower edge.
			for (int k = 0; k < i; k++) {
				canvas.drawRect(rectf, elementPaints.get(k
						% (getColors().length)));
				canvas.drawText(flags[k], rectf.right + flagPadding, rectf.bottom,
						flagTextPaint);
				rectf.top = rectf.bottom + flagPadding;
				rectf.bottom = rectf.top + flagSize;
			}
		}
	}

	// 获得图例最大长度
	private int getFlagTextMaxWidth(String[] flags) {
		// Returns the widest text bound among the strings, measured with flagTextPaint; an empty
		// array gives 0.
		int width = 0;
		for (int i = 0; i < flags.length; i++) {
			Rect rect = new Rect();
			flagTextPaint.getTextBounds(flags[i], 0, flags[i].length(), rect);
			int w = rect.width();
			width = width <= w ? w : width;
		}
		return width;
	}

	// 获得字体长度
	private int getFlagTextMaxWidth(String flags) {
		// Uses the tight text bounds of flagTextPaint, not the advance width.
		Rect rect = new Rect();
		flagTextPaint.getTextBounds(flags, 0, flags.length(), rect);
		return rect.width();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getTitleSize() {
		return titleSize;
	}

	/**
	 * Setters that touch a paint check for null because the constructor calls them before init
	 * creates the paints.
	 */
	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
		if (tPaint != null)
			tPaint.setTextSize(titleSize);
	}

	public float getTitlePadding() {
		return titlePadding;
	}

	/**
	 * Read on every draw, so no paint needs updating.
	 */
	public void setTitlePadding(float titlePadding) {
		this.titlePadding = titlePadding;
	}

	public float getFlagMargin() {
		return flagMargin;
	}

	public void setFlagMargin(float flagMargin) {
		this.flagMargin = flagMargin;
	}

	public float getFlagPadding() {
		return flagPadding;
	}

	public void setFlagPadding(float flagPadding) {
		this.flagPadding = flagPadding;
	}

	public float getFlagSize() {
		return flagSize;
	}

	public void setFlagSize(float flagSize) {
		this.flagSize = flagSize;
		if (flagTextPaint != null)
			flagTextPaint.setTextSize(flagSize);
	}

	public float getChartTextSize() {
		return chartTextSize;
	}

	public void setChartTextSize(float chartTextSize) {
		this.chartTextSize = chartTextSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		if (tPaint != null)
			tPaint.setColor(titleColor);
	}

	
	public int getFlagColor() {
		return flagColor;
	}

	public void setFlagColor(int flagColor) {
		this.flagColor = flagColor;
		if (flagTextPaint != null)
			flagTextPaint.setColor(flagColor);
	}

	public int getChartTextColor() {
		return chartTextColor;
	}

	public void setChartTextColor(int chartTextColor) {
		this.chartTextColor = chartTextColor;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
		if (linePaint != null)
			linePaint.setColor(lineColor);
	}

	public int getChartType() {
		return chartType;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}
	

	public int[] getColors() {
		return colors;
	}

	/**
	 * Keeps the caller's array and rebuilds every element paint, so series colours change only
	 * through this method.
	 */
	public void setColors(int[] colors) {
		this.colors = new int[colors.length];
		this.colors = colors;
		initElementPaint();
	}
	
	

	public void setShowFlag(boolean isShowFlag) {
		this.isShowFlag = isShowFlag;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Only stores the data; nothing here triggers a redraw, so the caller must invalidate the
	 * view.
	 */
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The values match the branches of onDraw; any other value makes onDraw throw.
	 */
	public static class ChartType {
		/**
		 * 线状图
		 */
		public static final int LINECHART = 0;
		/**
		 * 竖向柱状图
		 */
		public static final int VERTICAL_HISTOGRAM = 1;
		/**
		 * 横向柱状图
		 */
		public static final int HORIZONTAL_HISTOGRAM = 2;
		/**
		 * 扇形图
		 */
		public static final int SECTORGRAPH = 3;
		/**
		 * 环形图
		 */
		public static final int DOUGHNUT = 4;
		/**
		 * 雷达图/蜘蛛图
		 */
		public static final int RADARCHART = 5;
	}

	private String title;

	/**
	 * drawTitle sets this to zero when no title is set.
	 */
	private float titleSize;

	private float titlePadding;

	private float flagMargin;

	private float flagPadding;

	private float flagSize;

	private float chartTextSize;

	private int titleColor;
	
	private int flagColor;

	private int chartTextColor;

	private int lineColor = Color.GRAY;

	private int chartType;
	private boolean isShowFlag = true;
	private Data data = null;
	private int[] colors = null;
	private Paint paint;
	private Paint linePaint;
	private Paint flagTextPaint;
	private Paint flagbgPaint;
	private Paint tPaint;

	/**
	 * Built by initElementPaint; indexed by series or item number modulo the palette length.
	 */
	private List<Paint> elementPaints;
	/**
	 * Set by setLayoutParams for onMeasure and replaced by the canvas size on each draw; every
	 * draw method lays out against these.
	 */
	int width;
	int height;
}
