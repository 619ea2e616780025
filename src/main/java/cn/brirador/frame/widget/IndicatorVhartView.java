/*
 * Draws a 270-degree gauge: a ring split into colored bands, a scale of 51 ticks labeled from 0 to
 * max, a kite-shaped pointer at the current index, and up to three lines of text. XML attributes
 * fix sizes and colors once in the constructor. setIndicator supplies the bands and builds one
 * bold paint per band, and setIndex supplies the value and texts; both only store state and
 * invalidate. Each onDraw recomputes radius and center from the view size, then paints sectors,
 * ticks, pointer and text in that order, so later layers cover earlier ones.
 */
package cn.brirador.frame.widget;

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
import cn.brirador.frame.entry.Indicator;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.WALog;

import java.util.ArrayList;
import java.util.List;

public class IndicatorVhartView extends View {

	/*画笔粗细*/
	private float strokeWidth = 4;
	/*数字空间粗细*/
	private float indicSize = 20;
	
	/*圆环内容空间首的字体大小*/
	private float text1Size = 40;
	
	/*圆环底部文字*/
	private float text2Size = 40;
	
	/*圆环宽度*/
	private float innerWidth=100;
	/*背景颜色*/
	private int bgColor;
	/*指示器颜色*/
	private int indiColor;
	/*指示器数字颜色*/
	private int numColor;
	/*底部文字颜色*/
	private int botColor;
	/*半径*/
	private float radius=200;
	/*偏移量*/
	private float padding=100;
	/*刻度画笔*/
	private Paint numeralsPt;
	/*非刻度画笔*/
	private Paint nPt;
	/*指示器数字画笔*/
	private Paint inPt;
	/*底部文字画笔*/
	private Paint botPt;
	/*索引*/
	private float index=0;
	/*最大值*/
	private float max=100;

	/**
	 * Bands to draw; when null the ring is one sector in indiColor, and the pointer and center
	 * text use nPt.
	 */
	private Indicator indicator;

	/**
	 * Center of the view, rebuilt in each onDraw before the draw helpers read it.
	 */
	private PointF cept;

	private String text1;
	private String text2;
	private String text3;

	/**
	 * One paint per band, aligned by index with indicator.getValue(); drawChapters, drawIndex and
	 * drawText look it up by band index.
	 */
	private List<Paint> paints;

	public IndicatorVhartView(Context context) {
		this(context, null);
	}

	public IndicatorVhartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorVhartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorVhartView);
		// Values read here replace the field initializers, and every attribute has a fallback, so
		// a view without attributes still gets usable sizes and colors.
		max = ta.getFloat(R.styleable.IndicatorVhartView_indiMax, 100);
		padding = ta.getDimension(R.styleable.IndicatorVhartView_indiPadding, 0);
		strokeWidth = ta.getDimension(R.styleable.IndicatorVhartView_indiStrokeWidthe, 4);
		indicSize = ta.getDimension(R.styleable.IndicatorVhartView_indiNumTextSize, getResources().getDimensionPixelSize(R.dimen.frame_text_smallst_size));
		text1Size = ta.getDimension(R.styleable.IndicatorVhartView_indiInnerTextSize, getResources().getDimensionPixelSize(R.dimen.frame_text_normal_size));
		text2Size = ta.getDimension(R.styleable.IndicatorVhartView_indiBottomTextSize, getResources().getDimensionPixelSize(R.dimen.frame_text_small_size));
		innerWidth = ta.getDimension(R.styleable.IndicatorVhartView_indiInnerWidth, 100);
		bgColor = ta.getColor(R.styleable.IndicatorVhartView_indiBackgroundColor, Color.WHITE);
		indiColor = ta.getColor(R.styleable.IndicatorVhartView_indiColor, Color.WHITE);
		numColor = ta.getColor(R.styleable.IndicatorVhartView_indiNumTextColor, Color.BLACK);
		botColor = ta.getColor(R.styleable.IndicatorVhartView_indiBottomTextColor, Color.BLACK);

		ta.recycle();

		// init runs after the attributes are read, so its paints pick up the styled sizes and
		// colors.
		init(context,attrs,defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		numeralsPt=new Paint();
		numeralsPt.setAntiAlias(true);
		numeralsPt.setStrokeWidth(strokeWidth);
		numeralsPt.setColor(indiColor);
		
		nPt=new Paint();
		nPt.setAntiAlias(true);
		// Same color as the tick paint at half the stroke, used for short ticks, the inner disc
		// and the fallback pointer.
		nPt.setStrokeWidth(strokeWidth/2);
		nPt.setColor(indiColor);
		
		inPt=new Paint();	
		inPt.setAntiAlias(true);
		inPt.setColor(numColor);
		inPt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		inPt.setTextSize(indicSize);
		inPt.setTextAlign(Paint.Align.CENTER);
		inPt.setStyle(Paint.Style.FILL);
		
		botPt=new Paint();
		botPt.setAntiAlias(true);
		botPt.setColor(botColor);
		botPt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		botPt.setTextSize(text2Size);
		botPt.setTextAlign(Paint.Align.CENTER);
		botPt.setStyle(Paint.Style.FILL);
	}

	/**
	 * @param indicator 指示器
	 */
	public void setIndicator(Indicator indicator){
		this.indicator = indicator;
		// Rebuilt on every call and left empty when indicator is null.
		paints = new ArrayList<Paint>();
		if(indicator!=null){
			float[][] value = indicator.getValue();
			String[] colors = indicator.getColors();
			int len = value.length;
			Paint paint=null;
			for(int i=0;i<len;i++){
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(text1Size);
				paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				// Reads colors[i] for each band, so colors needs at least value.length entries;
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
				paint.setColor(Color.parseColor(colors[i]));
				paints.add(paint);
			}
		}
		reuse();
	}

	/**
	 * @param index 索引 （0-100）
	 * @param text1 圆环中间文字（第一行）
	 * @param text2 圆环中间文字（第二行）
	 * @param text3 圆环底部文字
	 */
	public void setIndex(float index,String text1,String text2,String text3){
		this.index = index;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		reuse();
	}
	
	/**
	 * 重构图
	 */
	public void reuse(){
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 设置背景
		canvas.drawColor(bgColor);
		// 计算半径
		radius = getWidth() / 2 > getHeight() / 2 ? getHeight() / 2 : getWidth() / 2;
		// Half the smaller side, with int division on the view sizes, minus padding: 500x401 with
		// padding 20 gives 200 - 20 = 180.
		radius =radius-padding;
		// 计算圆心
		cept = new PointF(getWidth() / 2, getHeight() / 2);

		// 画数字表
		drawChapters(canvas);
		// 画刻度
		drawNumerals(canvas);
		// 画指示器
		drawIndex(canvas);
		/***
		 * 画文字 text1 圆环中间文字（第一行） text2 圆环中间文字（第二行） text3 圆环底部文字
		 */
		drawText(canvas, text1, text2, text3);
	}

	/**
	 * 画数字表
	 * 
	 * @param canvas
	 */
	private void drawChapters(Canvas canvas) {
		int i=0;
		// On the canvas, -225 degrees (clockwise from 3 o'clock) is lower left; a 270-degree
		// clockwise sweep ends lower right and leaves the bottom quarter open.
		float sangle=-225;
		RectF area = new RectF(cept.x - radius, cept.y - radius, cept.x + radius, cept.y + radius);
		if(indicator!=null){
			float[][] value = indicator.getValue();
			int len = value.length;
			for(i=0;i<len;i++){
				float min = value[i][0];
				float max = value[i][1];

				// Each sweep is proportional to the band span over max: with max 100, band [0,60]
				// gets 162 degrees and [60,100] gets 108, and sangle advances so the bands follow
				// each other.
				float angle = (max-min)/this.max*270;
				canvas.drawArc(area,sangle,angle,true,paints.get(i));
				sangle +=angle;
			}
		}else{
			canvas.drawArc(area,sangle,270,true,numeralsPt);
		}
		// A full disc in indiColor, inset by innerWidth, covers the sector centers so only a ring
		// innerWidth wide stays visible; the start angle does not matter for 360 degrees.
		RectF narea = new RectF(cept.x - radius+innerWidth, cept.y - radius+innerWidth, cept.x + radius-innerWidth, cept.y + radius-innerWidth);
		canvas.drawArc(narea,sangle,360,true,nPt);
		
	}

	/**
	 * 画刻度尺
	 * 
	 * @param canvas
	 */
	private void drawNumerals(Canvas canvas) {
		// 刻度划分
		float sweet=5.4f;
		float basePoint = -225;
		float angle;
		float radian;
		float x,y;
		// 51 ticks 5.4 degrees apart span 270 degrees. Every fifth tick is long and labeled
		// i*max/50, giving 0 ... max in ten equal steps.
		for (int i = 0; i <= 50; i++) {
			angle = basePoint + i * sweet; 
			radian = (float) (Math.PI / 180 * angle);

			x = (float) (cept.x + Math.cos(radian) * radius);
			y = (float) (cept.y + Math.sin(radian) * radius);

			if (i % 5 == 0) {
				// Long ticks span the whole ring width, from radius - innerWidth to the outer
				// edge; their labels sit indicSize further in.
				float startX = (float) (cept.x + Math.cos(radian) * (radius - innerWidth));
				float startY = (float) (cept.y + Math.sin(radian) * (radius - innerWidth));
				
				float indexX = (float) (cept.x + Math.cos(radian) * (radius - innerWidth-indicSize));
				float indexY = (float) (cept.y + Math.sin(radian) * (radius - innerWidth-indicSize));
				
				canvas.drawLine(startX, startY, x, y, numeralsPt);
				float labelValue = i * max / 50;
				// Whole values print without a decimal: with max 100, i = 5 gives "10"; with max
				// 75 it gives 7.5 and prints "7.5".
				String label = labelValue == (int) labelValue ? "" + (int) labelValue : "" + labelValue;
				WALog.e("debug", "\ufffd\ufffd\u0336\ufffd:"+label);
				canvas.drawText(label, indexX, indexY, inPt);
			} else {
				// Short ticks cover only the outer half of the ring.
				float startX = (float) (cept.x + Math.cos(radian) * (radius - innerWidth/(float)2));
				float startY = (float) (cept.y + Math.sin(radian) * (radius - innerWidth/(float)2));
				canvas.drawLine(startX, startY, x, y, nPt);
			}
		}

	}

	private void drawIndex(Canvas canvas) {
		int mi = -1;
		if(indicator!=null){
			float[][] value = indicator.getValue();
			int len = value.length;
			for(int i=0;i<len;i++){
				float min = value[i][0];
				float max = value[i][1];
				// Keeps the last band whose closed range holds index, so on a shared boundary such
				// as 60 in [0,60] and [60,100] the later band wins; -1 means no band or no
				// indicator.
				if(index>=min && index<=max){
					mi = i;
				}
			}
		}
		float basePoint = -225;
		// Same mapping as the scale: index 50 with max 100 gives -225 + 135 = -90 degrees,
		// pointing straight up.
		float baseAngle = basePoint+index/max*270;
		float x1,x2,x3,x4,y1,y2,y3,y4;
		
		float angle1 = baseAngle;
		
		float radian1 = (float)(Math.PI/180*angle1);
		float radian2 = (float)(Math.PI/180*(angle1+90));
		float radian3 = (float)(Math.PI/180*(angle1+180));
		float radian4 = (float)(Math.PI/180*(angle1+270));
		
		// The tip reaches the circle the labels sit on; the side corners lie 20 px from the center
		// at right angles and the tail 50 px on the opposite side.
		x1 = (float) (cept.x + Math.cos(radian1) * (radius - innerWidth-indicSize));
		y1 = (float) (cept.y + Math.sin(radian1) * (radius - innerWidth-indicSize));
		
		x2 = (float) (cept.x + Math.cos(radian2) * 20);
		y2 = (float) (cept.y + Math.sin(radian2) * 20);
		
		x3 = (float) (cept.x + Math.cos(radian3) *50);
		y3 = (float) (cept.y + Math.sin(radian3) *50);
		
		x4 = (float) (cept.x + Math.cos(radian4) * 20);
		y4 = (float) (cept.y + Math.sin(radian4) *20);
		
		Path path = new Path();
		path.moveTo(x1, y1);		
		path.lineTo(x2, y2);		
		path.lineTo(x3, y3);		
		path.lineTo(x4, y4);		
		path.close();		

		// With no band the pointer uses nPt in indiColor; otherwise it takes that band's color.
		if(mi<0){			
			canvas.drawPath(path, nPt);
		}else{
			canvas.drawPath(path, paints.get(mi));
		}		
	}

	/**
	 * 画圆环中文字
	 * 
	 * @param canvas
	 * @param text1
	 *            圆环中间文字（第一行）
	 * @param text2
	 *            圆环中间文字（第二行）
	 * @param text3
	 *            圆环底部文字
	 */
	private void drawText(Canvas canvas, String text1, String text2, String text3) {
		// Without a matching band, the text uses a copy of nPt sized to text1Size and centered,
		// instead of the bold band paint.
		Paint paint = new Paint(nPt);
		paint.setTextSize(text1Size);
		paint.setTextAlign(Paint.Align.CENTER);
		int mi = -1;
		// Same last-match band search as drawIndex, so the text and the pointer share a color.
		if(indicator!=null){
			float[][] value = indicator.getValue();
			int len = value.length;
			for(int i=0;i<len;i++){
				float min = value[i][0];
				float max = value[i][1];
				if(index>=min && index<=max){
					mi = i;
				}
			}
		}
		
		WALog.e("debug", "\ufffd\ufffd\ufffd:"+mi);
		
		if(mi>-1){
			// The band paint is bold with text size text1Size, as set in setIndicator.
			paint = paints.get(mi);
		}

		float x1,x2,y1,y2,x,y;
		// 第一行文字位置
		float angle1= 90;
		// 90 degrees on the canvas points down, so all three lines lie below the center on its
		// vertical.
		float rangle1 = (float) (Math.PI / 180 * angle1);
		// The first baseline sits half the inner radius below the center, the second 2*text1Size
		// further down; radius 180 with innerWidth 40 gives rad 70 and, at text1Size 40, 150.
		float rad = (radius - innerWidth)/2;
		x1 = (float) (cept.x + Math.cos(rangle1) * rad);
		y1 = (float) (cept.y + Math.sin(rangle1) * rad);
		// 第二行文字位置
		x2 = (float) (cept.x + Math.cos(rangle1) * (2*text1Size+rad));
		y2 = (float) (cept.y + Math.sin(rangle1) * (2*text1Size+rad));
		
		// 底部文字
		x = (float) (cept.x + Math.cos(rangle1) * (radius - padding));
		// The bottom text goes radius - padding below the center, using botPt in botColor.
		y = (float) (cept.y + Math.sin(rangle1) * (radius - padding));
		
		// Each line is drawn only when StringUtils.notEmpty accepts it.
		if (StringUtils.notEmpty(text1))
			canvas.drawText(text1, x1, y1, paint);
		if (StringUtils.notEmpty(text2))
			canvas.drawText(text2, x2, y2, paint);		
		
		if (StringUtils.notEmpty(text3))
			canvas.drawText(text3, x, y, botPt);
	}	


}
