/*
 * Draws a pie chart with a legend: the constructors that take a list keep it, read entries through
 * the keys "key", "value" and "percent", record its size in len, and when typeValue is 1 sum every
 * "value" into totle. onMeasure fixes the view size from radio, distance and dradio without
 * consulting the parent's measure specs. Each onDraw clears to white, builds the square pie box
 * pieF and calls drawPieChar, which for every entry draws a wedge, a small coloured legend box and
 * the entry's "key" label wrapped by drawTextLine. With typeValue 1 the wedge angles are shares of
 * totle; otherwise "percent" is read as a fraction of the full circle. setScale changes the
 * geometry fields that onMeasure and onDraw both read.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 饼图
 */
public class PieChartView extends View {  
	
    /** 半径 */ 
	private int radio = 180;
	/** 默认横向图例 */
	private int dradio = 200;
    /** 左边距 */  
    private int distance = 20; 
  
    /** 顶边距 */  
    private int paddingTop = 50; 
  
    /** 底边距 */  
    private int paddingBottom = 50; 
  
    /** 图表类型 */  
    private Type type;  
  
    /** 标题 */  
    private String title = "PIECHART"; 
  
    /** 数据，键为 key、value、percent */  
    private List<HashMap<String, String>> maps;
  
    /** 长度 */  
    private int len = 0;  
  
    /** 总量 */  
    private float totle = 0;  

    /** 颜色 */  
    private int[] colors;  
  
    /**
     * RGB triples used for both wedges and legend boxes; entry i takes row i % 6, so a seventh
     * entry repeats the first colour.
     */
    private int[][] color={{255,255,0},{0,0,255},{204,204,204},{0,255,255},{68,68,68},{0,255,0}};

    /** 扇形块起点 */  
    private float startAngle = 0;  
  
    /** 扇形块大小 */  
    private float sweepAngle = 0;  
  
    /** 内框ArcF */  
    private RectF pieF;  
  
    /** 文字画笔 */  
    private Paint tPaint = new Paint();
    
    /**
     * drawPieChar replaces this with a fresh Paint for each wedge, so no settings carry over from
     * one wedge to the next.
     */
    private Paint mPaint = new Paint();
  
    /**
     * cPaint must be set before drawTextLine runs, since that method draws with it; drawPieChar
     * assigns it just before each call.
     */
    private Paint wPaint = new Paint(),cPaint,contentPaint;  
  
    private RadialGradient radialGradient;
    
    /** 图例间距 */
    private int ttDis=20,ttW=20,ttH=10;
    
    /** 类型(0/1,percent,value)*/
    private int typeValue =	0;
    
    /**
     * Hint text drawn over the pie when the summed angles come out NaN, for instance when
     * typeValue is 1 and every value is 0.
     */
    private String content;
  
    /** 
     * 图表数据类型  
     */ 
    public enum Type {  
        TYPE_2D, TYPE_3D  
    }  
  
    /** 
     * 初始化 
     * @param context 
     */ 
    public PieChartView(Context context) {  
        super(context);  
	    colors = new int[] { Color.YELLOW, Color.BLUE, Color.rgb(204, 204, 204),  
	            Color.rgb(0, 255, 255), Color.rgb(68, 68, 68), Color.GREEN };
    }
     
    /** 
     * 初始化 
     * @param context 
     * @param maps 
     */ 
    public PieChartView(Context context, List<HashMap<String, String>> maps) {  
        super(context);  
        this.maps = new ArrayList<HashMap<String, String>>();  
        // The field holds the caller's list itself, so later edits to its entries show on the next
        // draw, while len keeps the size seen here.
        this.maps = maps;  
        colors = new int[] { Color.YELLOW, Color.BLUE, Color.rgb(204, 204, 204),  
	            Color.rgb(0, 255, 255), Color.rgb(68, 68, 68), Color.GREEN };  
        // An empty list leaves len at 0, so drawPieChar draws nothing; a null list throws
        // NullPointerException here.
        if (maps.isEmpty() == false) len = maps.size();
    }  
    
    /** 
     * 初始化 
     * @param context 
     * @param maps 
     * @param typeValue 
     */ 
    public PieChartView(Context context, List<HashMap<String, String>> maps,int typeValue) {  
        super(context);  
        this.maps = new ArrayList<HashMap<String, String>>();  
        this.maps = maps;  
        colors = new int[] { Color.YELLOW, Color.BLUE, Color.rgb(204, 204, 204),  
	            Color.rgb(0, 255, 255), Color.rgb(68, 68, 68), Color.GREEN };  
        if (maps.isEmpty() == false) len = maps.size();
        this.typeValue = typeValue;
        // The total is computed once, here; a missing "value" key or a non-numeric string makes
        // Float.parseFloat throw.
        if(typeValue==1) for(int i=0;i<len;i++) totle+=Float.parseFloat(maps.get(i).get("value"));
    }  
        
    /** 
     * 初始化 
     * @param context 
     * @param maps 
     * @param typeValue 
     * @param content 
     */ 
    public PieChartView(Context context, List<HashMap<String, String>> maps,int typeValue,String content) {  
        super(context);  
        this.maps = new ArrayList<HashMap<String, String>>();  
        this.maps = maps;  
        colors = new int[] { Color.YELLOW, Color.BLUE, Color.rgb(204, 204, 204),  
	            Color.rgb(0, 255, 255), Color.rgb(68, 68, 68), Color.GREEN };  
        if (maps.isEmpty() == false) len = maps.size();
        this.typeValue = typeValue;
        if(typeValue==1) for(int i=0;i<len;i++) totle+=Float.parseFloat(maps.get(i).get("value"));
        this.content = content;
    }
    
    /** 
     * 初始化 
     * @param context 
     * @param maps 
     * @param content 
     */ 
    public PieChartView(Context context, List<HashMap<String, String>> maps,String content) {  
        super(context);  
        this.maps = new ArrayList<HashMap<String, String>>();  
        this.maps = maps;  
        colors = new int[] { Color.YELLOW, Color.BLUE, Color.rgb(204, 204, 204),  
	            Color.rgb(0, 255, 255), Color.rgb(68, 68, 68), Color.GREEN };  
        if (maps.isEmpty() == false) len = maps.size();
        // typeValue stays 0 here, so "percent" drives the angles.
        this.content = content;
    }
      
    /** 
     * 设置标题 
     * @param title 
     */ 
    public void setTitle(String title) {  
        this.title = title;  
    }  
  
  
    /** 
     * 设置数据类型 
     * @param type 
     */ 
    public void setType(Type type) {  
        this.type = type;  
        invalidate();  
    }  
  
    /** 
     * 设置显示缩放 
     * @param scale 
     */ 
    public void setScale(float scale) {  
        // Each call truncates to int and multiplies the current values, so two calls with 1.5 take
        // radio from 180 to 270 to 405. Legend spacing, box size and text sizes are not scaled and
        // no relayout is requested, so call this before the view is measured.
        this.radio = (int) (this.radio * scale);  
        this.dradio = (int) (this.dradio * scale);
        this.distance = (int) (this.distance * scale);  
        this.paddingTop = (int) (this.paddingTop * scale);  
        this.paddingBottom = (int) (this.paddingBottom * scale);  
  
    }  
   
    /* 
     * (non-Javadoc) 
     * @see android.view.View#onMeasure(int, int) 
     */ 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
    	// With defaults the width is 180 + 2*20 + 200 = 420 and the height is 360.
    	int width = radio+distance*2+dradio; 
    	int height = radio*2;
    	setMeasuredDimension(width, height);  
    }   
   
    /* 
     * (non-Javadoc) 
     * @see android.view.View#onDraw(android.graphics.Canvas) 
     */ 
    @Override
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        // 拿到控件画布  
        canvas.drawColor(Color.rgb(255, 255, 255));  
  
        tPaint.setColor(Color.BLACK);
        tPaint.setTextAlign(Paint.Align.CENTER);
        tPaint.setAntiAlias(true);  
        tPaint.setTextSize(18f);  
  
        // 拿到2D内圆框  
        pieF = new RectF(this.distance, this.paddingTop, this.radio  
                + this.distance, this.paddingTop + this.radio);  
  
        // 画圆
        drawPieChar(canvas); 
    }  
     
    /* 画圆 */ 
    private void drawPieChar(Canvas canvas){
        // Reset every frame; otherwise a repeated onDraw would start its wedges where the last
        // frame ended.
        startAngle = 0;
        for (int i = 0; i < len; i++) {  
        	
        	mPaint = new Paint();
        	
        	mPaint.setDither(true);
        	mPaint.setAntiAlias(true);
  
            //创建r-图例
        	wPaint.setAntiAlias(true);
        	wPaint.setColor(Color.rgb(color[i%(color.length)][0],  
                    color[i%(color.length)][1], color[i%(color.length)][2]));
        	
            // 计算扇形大小  
            if(typeValue ==1)
            	sweepAngle = (360 * (Float.parseFloat(maps.get(i).get("value"))))  
            	                / totle;
            else sweepAngle = (360* (Float.parseFloat(maps.get(i).get("percent")))); 
  
            // 生成  
            mPaint.setColor(Color.rgb(color[i%(color.length)][0],  
                    color[i%(color.length)][1], color[i%(color.length)][2]));  
            // Angles are degrees clockwise from three o'clock: with typeValue 1 and values 1 and 3
            // the wedges span 90 and 270, and a percent of "0.25" spans 90. useCenter true closes
            // each arc to the centre so it renders as a wedge.
            canvas.drawArc(pieF, startAngle, sweepAngle, true, mPaint);
            // When totle is 0 a sweep of 0/0 is NaN, and once added it keeps startAngle NaN, which
            // the check after the loop detects.
            startAngle += sweepAngle;  
  
            //图例
            Rect rect = new Rect((this.radio + this.distance*2),this.paddingTop+this.radio/4+(ttDis+ttH)*i, this.radio + this.distance*2+ttW,this.paddingTop+this.radio/4+(ttDis+ttH)*i+ttH);
            // Legend boxes are 20 by 10, right of the pie, stacked 30 apart from a quarter radio
            // below paddingTop; with defaults entry i spans x 220 to 240 and y 95+30i to 105+30i.
            canvas.drawRect(rect, wPaint); 
            
            //描述文本
            cPaint = new Paint();  
            cPaint.setAntiAlias(true);
            cPaint.setTextSize(18f);  
            cPaint.setColor(Color.BLACK);
            // The label starts 5 past its box, with its first baseline 10 below the box top,
            // wrapped to a 140-wide column of size-18 text.
            drawTextLine(canvas, maps.get(i).get("key"), (this.radio + this.distance*2+ttW+5),this.paddingTop+this.radio/4+(ttDis+ttH)*i+10,140,0,18);
        }  
        
        // 总量为0时起点为NaN，显示提示内容
        if(Float.compare(startAngle, Float.NaN)==0&&StringUtils.notEmpty(content)){
	        // Float.compare treats NaN as equal to itself, unlike ==, so the hint appears only
	        // when the angles summed to NaN; an empty list leaves startAngle at 0 and shows no
	        // hint. The text is centred on the pie box, at (110, 140) with defaults.
	        contentPaint = new Paint();
	        contentPaint.setAntiAlias(true);
	        contentPaint.setColor(Color.BLACK);
	        contentPaint.setTextSize(26f);  
	        contentPaint.setTextAlign(Paint.Align.CENTER);
	        canvas.drawText(content,this.radio/2+this.distance,this.paddingTop+this.radio/2,contentPaint);
        }   
    }
    
    /**
	 * 画饼图
	 */
	private void renderPieChar(Canvas canvas,RectF oval, float startAngle, float sweepAngle,
			Paint mPaint) {
		// Builds a raised-looking side band: two points on the pie's rim at the start and end
		// angles, the same two points shifted down, joined by lines, then an arc along the pie box
		// moved down by radio/4.
		float end = startAngle + sweepAngle;
		// The pie box is radio wide, so r is its radius and (distance+r, paddingTop+r) its centre;
		// defaults give r 90 and a centre at (110, 140).
		int r = radio/2;
		RectF ovalnew = new RectF(this.distance, this.paddingTop+radio/4, this.radio  
                + this.distance, this.paddingTop + this.radio+ radio/4);
		
		float x1_start = (float) ((this.distance)+r) + (float) (r* Math.cos(startAngle / 180 * Math.PI));
		float y1_start = (float) ((this.paddingTop)+ r) + (float) (r* Math.sin(startAngle / 180 * Math.PI));
		float x1_end = (float) ((this.distance)+r) + (float) (r* Math.cos(end / 180 * Math.PI));
		float y1_end = (float) ((this.paddingTop)+r) + (float) (r* Math.sin(end / 180 * Math.PI));
		
		float x2_start = (float) ((this.distance)+r) + (float) (r* Math.cos(startAngle / 180 * Math.PI));
		// The lower points drop by r/2, matching the radio/4 shift of ovalnew (45 with defaults),
		// so the arc meets the lower corners.
		float y2_start = (float) ((this.paddingTop)+r/2 + r) + (float) (r* Math.sin(startAngle / 180 * Math.PI));
		float x2_end = (float) ((this.distance)+r) + (float) (r* Math.cos(end / 180 * Math.PI));
		float y2_end = (float) ((this.paddingTop)+r/2+r) + (float) (r* Math.sin(end / 180 * Math.PI));

		Path path = new Path();

		path.moveTo(x2_end, y2_end);
		path.lineTo(x1_end, y1_end);
		path.lineTo(x1_start, y1_start);
		path.lineTo(x2_start, y2_start);

		// forceMoveTo false joins the arc's start to the last point with a straight line instead
		// of starting a new contour.
		path.arcTo(ovalnew, startAngle, sweepAngle, false);
		path.close();
			
		// The shadow is set on the Paint passed in, so it stays on that Paint for any later draw
		// that uses it.
		mPaint.setShadowLayer(15, 10, 10, Color.WHITE);
		canvas.drawPath(path, mPaint);
		
	}

	/* 分行绘制文本 */ 
    private void drawTextLine(Canvas canvas,String str,int x,int y,int w,int pading,int size){  
	    int lineHeight=(size+1);
	    int ps = pading/2;
	    int td=((ps+w)/lineHeight);
	    int len = str.length();
	    //用substring对字符串进行处理
	    int tr=(len/td);
	    for(int i=1;i<=tr;i++) {
	        if(i*td>=len) canvas.drawText(str.substring((i-1)*td,len),x,y+(i-1)*lineHeight,cPaint);
	        else canvas.drawText(str.substring((i-1)*td,i*td),x,y+(i-1)*lineHeight,cPaint);
	    }
	    
	    // Draws the leftover characters when the length is not a multiple of td; inside the loop
	    // i*td never exceeds len, so its first branch is taken only on an exact fit.
	    if(tr*td<len) canvas.drawText(str.substring(tr*td,len),x,y+tr*lineHeight,cPaint);
    }  
}
