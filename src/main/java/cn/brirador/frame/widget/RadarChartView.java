/*
 * Draws a radar chart with one axis per entry in names, spaced evenly around the view centre and
 * with the first axis pointing straight up. The setters only store arrays and invalidate. onDraw
 * recomputes the centre and radius from the current size on each pass and paints layers in a fixed
 * order: rings, spokes, the translucent value area, its outline with dots, then labels, so later
 * layers sit on top. names sets the axis count, and valuses and cores are read at the same
 * indexes, so they need at least as many entries. Sizes, colours, ring count and the full-scale
 * value come from styled attributes read once in init.
 */
package cn.brirador.frame.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.brirador.frame.R;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.WALog;

/**
 * 雷达点评图
 */
public class RadarChartView extends View {
    /**
     * padding is kept clear at the view edge, textlen is the label band outside the rings,
     * lpadding insets the rings inside the spoke tips, and strwt is the outline width. init
     * replaces these defaults, and onDraw recomputes radius.
     */
    private float padding, lpadding = 10, radius, textlen = 100, maxValus = 100, strwt = 4;//定义变量
    private float textSize = 20;
    /**
     * Number of concentric rings that drawNets paints.
     */
    private int max = 5;

    private PointF cept;//中心点
    private Paint linept,//网格线画笔
            areaspt,//区域图
            areafpt,//填充图
            tpt,
            tvpt,//文本画笔
            vpt,//数据展示画笔

            vlpt;
    private String[] names;
    /**
     * Per axis, [0] is the score text drawn under the name and [1] is an optional colour string
     * for that text.
     */
    private String cores[][];
    /**
     * Per-axis values, scaled against maxValus to place each vertex.
     */
    private float valuses[];
    private int bgColor, radarColor, vColor, textColor;

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The array is recycled right after reading, so every attribute is stored into a field
        // before that.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView);
        max = typedArray.getInt(R.styleable.RadarChartView_radarNum, 5);//边框数量
        padding = typedArray.getDimension(R.styleable.RadarChartView_radarPadding, 0);//最大范围和控件边之间预留
        lpadding = typedArray.getDimension(R.styleable.RadarChartView_radarLinePadding, getResources().getDimensionPixelSize(R.dimen.x4));//最外环与中心点间隔
        strwt = typedArray.getDimension(R.styleable.RadarChartView_radarStrokeWidth, 4);//粗细
        textlen = typedArray.getDimension(R.styleable.RadarChartView_radarTextWidth, getResources().getDimensionPixelSize(R.dimen.x60));//描述宽度
        textSize = typedArray.getDimension(R.styleable.RadarChartView_radarTextSize, getResources().getDimensionPixelSize(R.dimen.frame_text_smallst_size));//字体大小
        maxValus = typedArray.getFloat(R.styleable.RadarChartView_radarMax, 100);//最大值
        bgColor = typedArray.getColor(R.styleable.RadarChartView_radarBackgroundColor, Color.WHITE);//背景色
        radarColor = typedArray.getColor(R.styleable.RadarChartView_radarColor, Color.GRAY);//刻线颜色
        vColor = typedArray.getColor(R.styleable.RadarChartView_radarAreaColor, Color.RED);//区域颜色
        textColor = typedArray.getColor(R.styleable.RadarChartView_radarTextColor, Color.BLACK);//文本颜色
        typedArray.recycle();

        linept = new Paint();
        linept.setColor(radarColor);
        linept.setAntiAlias(true);
        linept.setStyle(Paint.Style.FILL_AND_STROKE);

        areafpt = new Paint();
        areafpt.setColor(radarColor);
        areafpt.setAntiAlias(true);
        areafpt.setStyle(Paint.Style.FILL);

        areaspt = new Paint();
        areaspt.setColor(bgColor);
        areaspt.setAntiAlias(true);
        areaspt.setStyle(Paint.Style.FILL);

        vpt = new Paint();
        vpt.setColor(vColor);
        vpt.setAntiAlias(true);
        vpt.setStyle(Paint.Style.FILL);
        // Alpha 80 out of 255 keeps the value area translucent so the rings show through it.
        vpt.setAlpha(80);

        vlpt = new Paint();
        vlpt.setColor(vColor);
        vlpt.setAntiAlias(true);
        vlpt.setStyle(Paint.Style.FILL);
        // strwt sets the outline segment thickness here; drawValusStoke also uses it to size the
        // vertex dots.
        vlpt.setStrokeWidth(strwt);

        tpt = new Paint();
        tpt.setColor(textColor);
        tpt.setAntiAlias(true);
        tpt.setStyle(Paint.Style.FILL_AND_STROKE);
        tpt.setTextAlign(Paint.Align.CENTER);
        tpt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tpt.setTextSize(textSize);

        // Score text gets its own paint because drawTitles recolours it per axis, and that must
        // not change the name colour held in tpt.
        tvpt = new Paint();
        tvpt.setColor(textColor);
        tvpt.setAntiAlias(true);
        tvpt.setStyle(Paint.Style.FILL_AND_STROKE);
        tvpt.setTextAlign(Paint.Align.CENTER);
        tvpt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvpt.setTextSize(textSize);
    }


    public void setNames(String names[]) {
        this.names = names;
        reuse();
    }

    public void setScores(float valuses[]) {
        this.valuses = valuses;
        reuse();
    }

    public void setCores(String[][] cores) {
        this.cores = cores;
        reuse();
    }

    /**
     * Every setter ends here and only schedules a redraw; onDraw reads the arrays directly.
     */
    public void reuse() {
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        /*速度警告*/
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        // Radius is half the shorter side minus padding and the label band. For example, 600x400
        // with padding 0 and textlen 100 gives 200 - 100 = 100.
        radius = ((getWidth() / 2 > getHeight() / 2) ? (getHeight() / 2) : (getWidth() / 2)) - padding - textlen;//半径
        // The centre is recomputed on each pass so size changes are picked up.
        cept = new PointF(getWidth() / 2, getHeight() / 2);
        int num = names == null ? 0 : names.length;//获取数量
        // With no names only a placeholder text is drawn and every other layer is skipped, so
        // valuses and cores are not read.
        if (num == 0) {//没有数据图
            canvas.drawText("no data", getWidth() / 2, getHeight() / 2, tpt);
            return;
        }
        drawNets(canvas);
        drawLines(canvas);
        drawValuses(canvas);
        drawValusStoke(canvas);
        drawTitles(canvas);
    }

    /**
     * 绘制引线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        float mradius = radius;
        int num = names == null ? 0 : names.length;
        // Angle step between axes. With 5 names the axes sit at -90, -18, 54, 126 and 198 degrees,
        // so axis 0 points up because screen y grows downward.
        float sweet = 360f / num;
        float rx = 0, ry = 0;
        if (num == 0) return;
        // Makes num + 1 passes so the last pass returns to axis 0 and closes the ring of
        // connecting segments.
        for (int i = 0; i <= num; i++) {
            float degree = sweet * i - 90;
            float radian = (float) (0.017453292519943295 * degree);
            float radianx = (float) (cept.x + Math.cos(radian) * (mradius));
            float radiany = (float) (cept.y + Math.sin(radian) * (mradius));
            // The inner endpoint lies lpadding inside the spoke tip, which matches the outermost
            // ring radius in drawNets.
            float radianxn = (float) (cept.x + Math.cos(radian) * (mradius - lpadding));
            float radianyn = (float) (cept.y + Math.sin(radian) * (mradius - lpadding));
            canvas.drawLine(cept.x, cept.y, radianx, radiany, linept);
            // The first pass has no previous point, so only its spoke is drawn.
            if (i > 0)
                canvas.drawLine(rx, ry, radianxn, radianyn, areafpt);
            rx = radianxn;
            ry = radianyn;
        }
    }

    /**
     * 绘制网格
     *
     * @param canvas
     */
    private void drawNets(Canvas canvas) {
        float mradius = radius - lpadding;
        int num = names == null ? 0 : names.length;
        float sweet = 360f / num;
        if (num == 0)
            return;
        for (int k = 0; k < max; k++) {
            Path path = new Path();
            // Rings shrink evenly from the outside in. With mradius 90 and max 5 the radii are 90,
            // 72, 54, 36 and 18.
            float cradius = mradius - k * (mradius / max);
            WALog.e("debug", "范围" + k + "radius:" + cradius);
            for (int i = 0; i < num; i++) {
                float degree = sweet * i - 90;
                float radian = (float) (0.017453292519943295 * degree);
                float radianx = (float) (cept.x + Math.cos(radian) * (cradius));
                float radiany = (float) (cept.y + Math.sin(radian) * (cradius));
                WALog.e("debug", "point:{" + radianx + "," + radiany + "}");
                if (i == 0) {
                    path.moveTo(radianx, radiany);
                } else {
                    path.lineTo(radianx, radiany);
                }
            }
            path.close();///首尾闭合
            // Each smaller ring is filled over the larger one, so alternating the background and
            // radar colours yields banded stripes.
            if (k % 2 == 0) {
                canvas.drawPath(path, areaspt);
            } else {
                canvas.drawPath(path, areafpt);
            }
        }
    }

    /**
     * 绘制数据值
     *
     * @param canvas
     */
    private void drawValuses(Canvas canvas) {
        float mradius = radius - lpadding;
        int num = names == null ? 0 : names.length;
        float sweet = 360f / num;
        if (num == 0)
            return;
        Path path = new Path();
        for (int i = 0; i < num; i++) {
            float degree = sweet * i - 90;
            float radian = (float) (0.017453292519943295 * degree);
            // A vertex's distance from the centre is its value's share of maxValus. For example,
            // value 50 with maxValus 100 and mradius 90 sits 45 px out.
            float radianx = (float) (cept.x + Math.cos(radian) * (mradius * valuses[i] / maxValus));
            float radiany = (float) (cept.y + Math.sin(radian) * (mradius * valuses[i] / maxValus));
            if (i == 0) {
                path.moveTo(radianx, radiany);
            } else {
                path.lineTo(radianx, radiany);
            }
        }
        canvas.drawPath(path, vpt);
    }

    /**
     * 绘制数据值Stoke
     *
     * @param canvas
     */
    private void drawValusStoke(Canvas canvas) {
        float mradius = radius - lpadding;
        int num = names == null ? 0 : names.length;
        float sweet = 360f / num;
        float tx = 0, ty = 0;
        if (num == 0)
            return;
        // Like drawLines this makes num + 1 passes. i % num maps the last pass back to value 0 to
        // close the outline, so the first vertex gets its dot twice.
        for (int i = 0; i <= num; i++) {
            float degree = sweet * i - 90;
            float radian = (float) (0.017453292519943295 * degree);
            float radianx = (float) (cept.x + Math.cos(radian) * (mradius * valuses[i % (num)] / maxValus));
            float radiany = (float) (cept.y + Math.sin(radian) * (mradius * valuses[i % (num)] / maxValus));
            if (i > 0) {
                canvas.drawLine(tx, ty, radianx, radiany, vlpt);
            }
            // The dot radius is three times the stroke width, so strwt 4 gives 12 px dots.
            canvas.drawCircle(radianx, radiany, strwt * 3, vlpt);
            tx = radianx;
            ty = radiany;
        }
    }

    /**
     * 绘制文本描述
     *
     * @param canvas
     */
    private void drawTitles(Canvas canvas) {
        float mradius = radius;
        int num = names == null ? 0 : names.length;
        float sweet = 360f / num;
        if (num == 0)
            return;
        for (int i = 0; i < num; i++) {
            float degree = sweet * i - 90;
            float radian = (float) (0.017453292519943295 * degree);
            // The label centre sits halfway into the textlen band beyond the outer radius.
            float radianx = (float) (cept.x + Math.cos(radian) * (mradius + textlen / 2));
            float radiany = (float) (cept.y + Math.sin(radian) * (mradius + textlen / 2));
            RectF rectF = new RectF(radianx - textlen / 2, radiany - textSize, radianx + textlen / 2, radiany + textSize);
            // rectF.top + textSize equals radiany, so the name's baseline lies on the anchor point
            // and the score line sits one textSize lower.
            canvas.drawText(names[i], (rectF.left + rectF.right) / 2, rectF.top + textSize, tpt);
            // The shared tvpt is reset on every axis so a custom colour from an earlier axis does
            // not carry over to one without a colour.
            if (StringUtils.empty(cores[i][1])) {
                tvpt.setColor(textColor);
            } else {
                tvpt.setColor(Color.parseColor(cores[i][1]));
            }
            canvas.drawText(cores[i][0], (rectF.left + rectF.right) / 2, rectF.top + textSize + textSize, tvpt);
        }
    }
}
