/*
 * Draws a line chart on a white background. The constructor scans every point to find the longest
 * line and the largest value, then rounds that value up to a multiple of the grid line count.
 * onMeasure sizes the view from these numbers. onDraw draws the axes, the grid lines with their
 * tick labels, each line's points joined by segments, the x labels from the first line, and one
 * legend entry per line. Each point map needs a "key" and a numeric "value" string.
 */
package cn.brirador.mwsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

import cn.brirador.mwsentry.Line;

import java.util.HashMap;
import java.util.List;

/**
 * 折线图：每条Line一条折线，点取maps中的key（横轴）和value（纵轴），
 * 第i条线用lineColors[i]画，线名作图例
 */
public class LineView extends View {
	private int chartH = 180;// 图表高度
	private int distance = 50;// 相邻点的横向距离
	private int lefDis = 50;// 距离左边的距离
	private int padingTop = 50;
	private int textSize = 18;
	private int linePage = 5;// 横线条数
	/**
	 * Starts at 5 and only grows, so it is never below 5.
	 */
	private int maxKey = 5;// 纵轴最大刻度值
	/**
	 * The point count of the longest line, which sets the chart width.
	 */
	private int len = 0;// 每条线的点数
	private List<Line> lines;
	/** 1时在每个点上标出数值 */
	private int typeValue;
	private int[] lineColors = { Color.RED, Color.YELLOW };
	private String xName = "", yName = "";

	public LineView(Context context, List<Line> lines, int typeValue) {
		super(context);
		this.lines = lines;
		this.typeValue = typeValue;
		for (Line line : lines) {
			len = Math.max(len, line.getMaps().size());
			for (int i = 0; i < line.getMaps().size(); i++) {
				// Values are rounded up, so 7.2 counts as 8 when the axis maximum is chosen; a
				// non-numeric value throws NumberFormatException here.
				int value = (int) Math.ceil(Float.parseFloat(line.getMaps().get(i).get("value")));
				if (maxKey < value) {
					maxKey = value;
				}
			}
		}
		// 纵轴最大刻度取linePage的整数倍，例如最大值12取15
		if (maxKey % linePage > 0) {
			// Example: 12 / 5 = 2 and (2 + 1) * 5 = 15, while a maximum of 10 already divides
			// evenly and stays 10.
			maxKey = (maxKey / linePage + 1) * linePage;
		}
	}

	public void setLineColor(int[] colors) {
		this.lineColors = colors;
	}

	/** 横轴、纵轴名称 */
	public void setXYName(String xName, String yName) {
		this.xName = xName;
		this.yName = yName;
	}

	/**
	 * Takes effect at the next measure. Compound assignment truncates to int, so 18 * 1.5 gives 27
	 * and 50 * 0.7 gives 35, and each call scales the values already scaled.
	 */
	public void setScale(float scale) {
		this.chartH *= scale;
		this.distance *= scale;
		this.lefDis *= scale;
		this.padingTop *= scale;
		this.textSize *= scale;
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// Width is the left margin, one distance step per point plus a spare step, and room for
		// the x-axis name; height is the top padding, the chart, and three text rows for the x
		// labels and legend.
		setMeasuredDimension(lefDis + distance * (len + 1) + textSize * 3, padingTop + chartH + textSize * 3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		Paint axisPaint = new Paint();
		axisPaint.setColor(Color.BLACK);
		axisPaint.setAntiAlias(true);
		axisPaint.setTextSize(textSize);
		axisPaint.setTextAlign(Align.CENTER);
		Paint gridPaint = new Paint();
		gridPaint.setColor(Color.LTGRAY);
		int right = lefDis + distance * (len + 1);
		int bottom = padingTop + chartH;
		// 坐标轴、横线与纵轴刻度
		canvas.drawLine(lefDis, bottom, right, bottom, axisPaint);
		canvas.drawLine(lefDis, bottom, lefDis, padingTop - textSize, axisPaint);
		for (int i = 1; i <= linePage; i++) {
			// Example with chartH 180 and bottom 230: i = 1 gives y = 194, and i = 5 gives y = 50,
			// the top of the chart.
			int y = bottom - chartH * i / linePage;
			canvas.drawLine(lefDis, y, right, y, gridPaint);
			// Tick labels use integer division: a maxKey of 15 gives 3, 6, 9, 12 and 15.
			canvas.drawText(maxKey * i / linePage + "", lefDis / 2, y + textSize / 3, axisPaint);
		}
		canvas.drawText(yName, lefDis, padingTop - textSize * 3 / 2, axisPaint);
		canvas.drawText(xName, right + textSize * 3 / 2, bottom + textSize / 3, axisPaint);
		for (int l = 0; l < lines.size(); l++) {
			List<HashMap<String, String>> maps = lines.get(l).getMaps();
			Paint linePaint = new Paint();
			// Colours repeat when there are more lines than colours.
			linePaint.setColor(lineColors[l % lineColors.length]);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(3);
			linePaint.setTextSize(textSize);
			linePaint.setTextAlign(Align.CENTER);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < maps.size(); i++) {
				float x = lefDis + distance * (i + 1);
				// Example: a value of 6, with maxKey 15 and chartH 180, sits 72 px above the
				// bottom.
				float y = bottom - Float.parseFloat(maps.get(i).get("value")) * chartH / maxKey;
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, linePaint);
				}
				canvas.drawCircle(x, y, 4, linePaint);
				if (typeValue == 1) {
					canvas.drawText(maps.get(i).get("value"), x, y - 6, linePaint);
				}
				// X labels are drawn once, from the first line's keys only.
				if (l == 0) {
					canvas.drawText(maps.get(i).get("key"), x, bottom + textSize + 4, axisPaint);
				}
				lastX = x;
				lastY = y;
			}
			// 图例
			int legendX = lefDis + distance * (l * 2 + 1);
			// Legend entries sit two distance steps apart, one entry per line, below the x labels.
			int legendY = bottom + textSize * 5 / 2;
			canvas.drawLine(legendX - textSize, legendY - textSize / 3, legendX, legendY - textSize / 3, linePaint);
			canvas.drawText(lines.get(l).getLineName(), legendX + textSize * 3 / 2, legendY, axisPaint);
		}
	}
}
