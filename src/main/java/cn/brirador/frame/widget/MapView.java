/*
 * Renders a pannable, zoomable map of polygon regions from a list of Address entries, each filled
 * with its own color, outlined in gray and marked with a star and its name. Map coordinates become
 * screen coordinates as factor * coord + offset, with the y factor negated so larger latitudes
 * draw higher. The paths hold screen coordinates, so every change of factor or offset
 * (setScaleCenterPoint, update, move, scale) rebuilds all paths and paints from the list.
 * onTouchEvent turns one-finger drags into move, two-finger pinches into scale, and a tap without
 * movement into a region selection that is highlighted and reported to the listener.
 */
package cn.brirador.frame.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.brirador.frame.R;
import cn.brirador.frame.entry.Address;
import cn.brirador.frame.utils.OnMapClickListener;
import cn.brirador.frame.utils.WALog;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    /**
     * Reference factor: scale becomes nx / mn, matching the literal 2000 that divides the marker
     * text size.
     */
    private float mn = 2000;
    // 偏x坐标
    private float xoff;
    // 偏y坐标
    private float yoff;
    // 偏后x坐标
    private float mxoff;
    // 偏后y坐标
    private float myoff;
    // 偏移x
    private float dx;
    // 偏移y
    private float dy;
    // 宽
    private int w;
    // 高
    private int h;
    // 放大倍数
    private float nx = 1;
    // 放大倍数
    private float ny = -1;
    // 缩放比例
    float scale = 1;
    // 中心点x
    private float cx;
    // 中心点y
    private float cy;
    // 设区指定数组
    private List<Address> list;
    // 区域画笔
    private List<Paint> paints;
    // 区域路径
    private List<Path> paths;
    // 选中区域索引
    private int index = -1;
    /**
     * Reused by isContains for every hit test.
     */
    private Region re;
    private boolean isCanScale = false;
    private boolean isCanMove = false;
    //外多边形半径
    private float or = 10;
    //内多边形半径
    private float ir = 5;
    /**
     * Cleared again at ACTION_UP before it is checked, so it never blocks a selection there.
     */
    private boolean isclick = false;
    /**
     * Set once a drag or pinch moves during the current gesture; it and isscale block tap
     * selection at ACTION_UP.
     */
    private boolean ismove = false;
    private boolean isscale = false;
    private float starSize;
    private int starColor;
    private OnMapClickListener listener;
    private float makerSize;
    private Paint starPaint;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MapView);
        makerSize = ta.getDimension(R.styleable.MapView_makerTextSize, 20);
        starSize = ta.getDimension(R.styleable.MapView_makerStarSize, 10);
        // The star's outer radius is starSize and its inner radius half of it, e.g. 10 and 5.
        or = starSize;
        ir = starSize / 2;
        starColor = ta.getColor(R.styleable.MapView_makerStarColor, Color.RED);
        isCanScale = ta.getBoolean(R.styleable.MapView_canScale, false);
        isCanMove = ta.getBoolean(R.styleable.MapView_canMove, false);
        ta.recycle();

        // Called after the attributes are read, so starPaint gets the styled starColor.
        init();
    }

    void init() {
        /**
         * 初始化区域路径
         */
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        re = new Region();

        starPaint = new Paint();
        starPaint.setAntiAlias(true);
        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setColor(starColor);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画布宽
        w = canvas.getWidth();
        // 画布高
        h = canvas.getHeight();
        if (list != null) {
            // 画地图
            drawMap(canvas);
            // 画边界
            drawMapBound(canvas);
            // 画提点
            drawMapText(canvas);

        } else {
            // 画默认地图
            canvas.drawText("", 0, 0, new Paint());
        }

    }

    // 画地图
    void drawMap(Canvas canvas) {
        int len = paths == null ? 0 : paths.size();
        for (int i = 0; i < len; i++) {
            // The region picked by the last tap is filled blue instead of its own color.
            if (i == index) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setStyle(Paint.Style.FILL);
                paint1.setColor(Color.BLUE);
                canvas.drawPath(paths.get(i), paint1);
            } else {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }

    // 画边界
    void drawMapBound(Canvas canvas) {
        int len = paths == null ? 0 : paths.size();
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.GRAY);
        for (int i = 0; i < len; i++) {
            canvas.drawPath(paths.get(i), p);
        }
    }

    // 画区提点
    void drawMapText(Canvas canvas) {
        int len = paths == null ? 0 : paths.size();
        float x;
        float y;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Label size follows zoom: makerSize 20 at nx 4000 gives 40.
        paint.setTextSize(makerSize * nx / 2000);
        for (int i = 0; i < len; i++) {
            if (i == index) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.BLACK);
            }
            // Marker position uses the same transform as getPath; Float.parseFloat throws
            // NumberFormatException on text it cannot parse.
            x = Float.parseFloat(list.get(i).getLng()) * nx + xoff;
            y = Float.parseFloat(list.get(i).getLat()) * ny + yoff;
            Path ceter = getCompletePath(x, y);
            canvas.drawPath(ceter, starPaint);
            canvas.drawText(list.get(i).getName(), x, y, paint);
        }
    }

    /**
     * 改变原点坐标
     * <p>
     * n 放大倍数, x 中心点x坐标, y 中心点y坐标
     */
    public void setScaleCenterPoint(final int n, final float x, final float y) {
        if (!isLaidOut()) {
            // The view center is known only after layout, so the call waits until then.
            post(new Runnable() {
                public void run() {
                    setScaleCenterPoint(n, x, y);
                }
            });
            return;
        }
        w = getWidth();
        h = getHeight();
        // n is an int here; nx holds it and ny its negation to flip the y axis.
        this.nx = n;
        this.ny = -n;
        scale = nx / mn;
        cx = nx * x;
        cy = ny * y;
        // Offsets put map point (x, y) at the view center, truncated to whole pixels: w 1080, n
        // 2000 and x 116.4 give cx 232800 and xoff 540 - 232800 = -232260.
        xoff = (int) (w / 2 - cx);
        yoff = (int) (h / 2 - cy);
        // These are the baseline that move adds drag distances to.
        mxoff = xoff;
        myoff = yoff;
        int len = list == null ? 0 : list.size();
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        for (int i = 0; i < len; i++) {
            // Color.parseColor throws IllegalArgumentException on a bgcolor it cannot parse.
            int color = Color.parseColor(list.get(i).getBgcolor());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paints.add(paint);
            Path path = getPath(list.get(i).getFanwei());
            paths.add(path);
        }
        invalidate();

    }

    /**
     * 设置地图数据
     *
     * @param list
     */
    public void setMapData(List<Address> list) {
        // Keeps the current factor and offsets, which stay at nx 1, ny -1 and offsets 0 until
        // setScaleCenterPoint or update sets them.
        this.list = list;
        int len = list == null ? 0 : list.size();
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        for (int i = 0; i < len; i++) {
            int color = Color.parseColor(list.get(i).getBgcolor());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paints.add(paint);
            Path path = getPath(list.get(i).getFanwei());
            paths.add(path);
        }
        invalidate();
    }

    /**
     * 更新地图数据
     * <p>
     * n 放大倍数, x 中心点x坐标, y 中心点y坐标
     */
    public void update(float n, float x, float y) {
        // Same transform as setScaleCenterPoint, but it does not wait for layout or truncate the
        // offsets, and it centers with the stored w and h.
        this.nx = n;
        this.ny = -n;
        cx = nx * x;
        cy = ny * y;
        scale = nx / mn;
        xoff = w / 2 - cx;
        yoff = h / 2 - cy;
        mxoff = xoff;
        myoff = yoff;
        int len = list == null ? 0 : list.size();
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        for (int i = 0; i < len; i++) {
            int color = Color.parseColor(list.get(i).getBgcolor());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paints.add(paint);
            Path path = getPath(list.get(i).getFanwei());
            paths.add(path);
        }
        invalidate();
    }

    /**
     * 移动地图
     * <p>
     * dx1 偏移的x坐标 dy1偏移的y坐标
     */
    public void move(float dx1, float dy1) {
        this.dx = dx1 / 100;
        this.dy = dy1 / 100;
        // dx1 and dy1 are the total drag since the gesture began, so the offsets are set from the
        // saved baseline rather than accumulated: moving 30 px and then 50 px right gives xoff =
        // mxoff + 50.
        xoff = mxoff + dx1;
        yoff = myoff + dy1;
        int len = list == null ? 0 : list.size();
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        for (int i = 0; i < len; i++) {
            int color = Color.parseColor(list.get(i).getBgcolor());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paints.add(paint);
            Path path = getPath(list.get(i).getFanwei());
            paths.add(path);
        }
        // 重新绘制
        invalidate();
    }

    public void setCanScale(boolean canScale) {
        this.isCanScale = canScale;
    }

    /**
     * 缩放地图 指定位置
     * <p>
     * n 缩放倍数 cx坐标 cy坐标
     */
    public void scale(float n, float cx, float cy) {
        // Map coordinates under the pinch point. After the factor is applied, that point is kept
        // under the fingers.
        float ox = (cx - xoff) / nx;
        float oy = (cy - yoff) / ny;
        this.scale = n;
        // The incoming n multiplies the current factor, so with n 1.1 nx becomes 2200 and xoff
        // becomes 540 - 2200 * 116.4 = -255540, which keeps 116.4 at x 540.
        nx = nx * scale;
        ny = ny * scale;
        xoff = cx - nx * ox;
        yoff = cy - ny * oy;
        // The baseline moves too, so a later drag starts from the zoomed offset.
        mxoff = xoff;
        myoff = yoff;
        int len = list == null ? 0 : list.size();
        paths = new ArrayList<Path>();
        paints = new ArrayList<Paint>();
        for (int i = 0; i < len; i++) {
            int color = Color.parseColor(list.get(i).getBgcolor());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paints.add(paint);
            Path path = getPath(list.get(i).getFanwei());
            paths.add(path);

        }
        invalidate();
    }

    // 获取PATH
    private Path getPath(float[][] arr) {
        Path mPath = new Path();
        // A null or empty point array yields an empty path, which draws nothing.
        if (arr != null && arr.length > 0) {
            int len = arr.length;
            for (int i = 0; i < len; i++) {
                // Each point is [x, y] in map units; close() joins the last point back to the
                // first.
                float mx = nx * arr[i][0] + xoff;
                float my = ny * arr[i][1] + yoff;
                if (i == 0) {
                    mPath.moveTo(mx, my);
                } else {
                    mPath.lineTo(mx, my);
                }
            }
            mPath.close();
        }
        return mPath;
    }

    /**
     * 生成一个提点坐标Path
     * x：中心点x坐标
     * y: 中心点y坐标
     */
    private Path getCompletePath(float x, float y) {
        Path path = new Path();
        // Ten vertices 36 degrees apart alternate between the outer radius or and the inner radius
        // ir, giving a five-pointed star centered on (x, y) with its first point to the right.
        path.moveTo(or * cos(0) + x, or * sin(0) + y);
        path.lineTo(ir * cos(36) + x, ir * sin(36) + y);
        path.lineTo(or * cos(72) + x, or * sin(72) + y);
        path.lineTo(ir * cos(108) + x, ir * sin(108) + y);
        path.lineTo(or * cos(144) + x, or * sin(144) + y);
        path.lineTo(ir * cos(180) + x, ir * sin(180) + y);
        path.lineTo(or * cos(216) + x, or * sin(216) + y);
        path.lineTo(ir * cos(252) + x, ir * sin(252) + y);
        path.lineTo(or * cos(288) + x, or * sin(288) + y);
        path.lineTo(ir * cos(324) + x, ir * sin(324) + y);
        path.close();
        return path;
    }

    // 三角函数
    float cos(int num) {
        // Takes whole degrees and converts them to radians.
        return (float) Math.cos(num * Math.PI / 180);
    }

    // 三角函数
    float sin(int num) {
        return (float) Math.sin(num * Math.PI / 180);
    }

    /**
     * Drag origin, which is also the point tested for a tap at ACTION_UP.
     */
    float mx1;
    float my1;
    /**
     * Finger distance at the previous pinch event, and the pinch midpoint fixed when the second
     * finger lands.
     */
    float olddis, mcx, mcy;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int len = 0;
        // Masking drops the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // their cases.
        switch (event.getAction() & event.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Saves the baseline offsets for move and clears the flags so a new tap can
                // select.
                mxoff = xoff;
                myoff = yoff;
                mx1 = event.getX();
                my1 = event.getY();
                ismove = false;
                isscale = false;
                WALog.e("debug", "---------mx1:" + mx1 + "||my1:" + my1);
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                if (event.getPointerCount() == 2 && isCanScale) {// 判断多个点
                    ismove = true;
                    isscale = true;
                    // 手势缩放
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    // 计算点之间的距离
                    float dis = (float) Math.sqrt(x * x + y * y);
                    // scale() compounds on every move event, so the factor is taken relative to
                    // the distance at the previous event.
                    scale = dis / olddis;
                    olddis = dis;
                    scale(scale, mcx, mcy);
                } else if (event.getPointerCount() == 1 && isCanMove) {
                    // Any one-finger move marks the gesture as a drag, even a tiny one, which
                    // suppresses selection.
                    ismove = true;
                    float mx = event.getX();
                    float my = event.getY();
                    move(mx - mx1, my - my1);
                }

                break;

            // 多点触控
            case MotionEvent.ACTION_POINTER_DOWN:
                /* 第一个触摸点的坐标 */
                float x0 = event.getX(0);
                float x1 = event.getX(1);
                float y0 = event.getY(0);
                float y1 = event.getY(1);
                // The pinch centers on the midpoint at the moment the second finger lands; it is
                // not updated while the fingers move.
                mcx = (x0 + x1) / 2;
                mcy = (y0 + y1) / 2;
                // 计算点之间的距离
                olddis = (float) Math
                        .sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, another becomes the new drag origin and the offsets
                // become the new baseline, so the drag continues without a jump; lifting index 0
                // picks index 1.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                mx1 = event.getX(rest);
                my1 = event.getY(rest);
                mxoff = xoff;
                myoff = yoff;
                break;
            case MotionEvent.ACTION_UP:
                isclick = false;
                WALog.e("debug", "ismove:" + ismove);
                WALog.e("debug", "********mx1:" + mx1 + "||my1:" + my1);
                // With isclick just cleared, only ismove and isscale can stop selection here.
                if (isclick || ismove || isscale)
                    break;
                isclick = true;
                Point point = new Point((int) mx1, (int) my1);
                len = list == null ? 0 : list.size();
                // Every region that contains the tap is reported to the listener and index ends at
                // the last match; no match leaves the previous selection in place.
                for (int j = 0; j < len; j++) {
                    // 判断点是否在path内
                    if (isContains(paths.get(j), point)) {
                        index = j;
                        if (listener != null)
                            listener.onClick(this, index);
                    }
                }
                invalidate();
                isclick = false;
            default:
                break;
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    // 判断区域内是否包含触点
    private boolean isContains(Path mPath, Point point) {
        RectF r = new RectF();
        mPath.computeBounds(r, true);
        // Region.setPath needs a clip; the path's bounds, truncated to ints, are used so the whole
        // shape counts.
        re.setPath(mPath,
                new Region((int) r.left, (int) r.top, (int) r.right,
                        (int) r.bottom));
        return re.contains(point.x, point.y);
    }

    public void setMapClickListener(OnMapClickListener listener) {
        this.listener = listener;
    }

}
