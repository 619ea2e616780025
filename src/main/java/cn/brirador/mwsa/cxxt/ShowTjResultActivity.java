/*
 * Fetches statistics for an area and date range on a background thread, then draws them as a bar
 * chart or a line chart. onCreate reads the area, type and start/end year and month from the app's
 * shared settings, and initUI starts the first download. Each download thread runs loadData, which
 * parses the JSON into lymaps or qslines and posts message 0 to mHandler, and mHandler builds the
 * chart on the main thread. onResume calls isReefresh to compare the stored settings with the
 * fields and downloads again when they differ.
 */
package cn.brirador.mwsa.cxxt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsentry.Line;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.LineView;
import cn.brirador.mwsview.PillarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowTjResultActivity extends Activity implements
		View.OnClickListener {
	private Context context = this;
	private ApplicationModel model;
	private Button sxCBt;
	private LinearLayout tjLayout;
	private TextView sxTyTv, resultTv,ldTitleTv;
	private RelativeLayout sxqs_choice_Layout;

	/**
	 * Reset to the current moment in onCreate and onResume. Its year and month give the defaults
	 * when no value is stored, and its month is 0-based, hence the +1 wherever it is read.
	 */
	private Time time;
	/**
	 * 0：反映渠道统计 1：事项变化趋势统计
	 */
	private int acType = 0;
	private LinearLayout contentLy, loadLy,loadingLy;// 内容布局/加载布局
	private int sxtyIndex = 0;
	/**
	 * areaId is the area whose statistics are fetched. ldAId is the logged-in user's id and is the
	 * fallback when no area is stored.
	 */
	private String areaId = "", ldAId = "";

	private int type;
	/**
	 * The start year and month, plus the end year and month in the _se pair, sent with the
	 * request. Which of them isReefresh compares depends on type.
	 */
	private int year, month, year_se, month_se;
	/**
	 * Parsed rows for the chart views. lymaps and qslines are written on the worker thread and
	 * read by mHandler only after message 0 arrives.
	 */
	private List<HashMap<String, String>> fbmaps, lxmaps, lymaps;
	private List<Line> qslines;

	private List<TypeEntry> types;

	/**
	 * Every download thread shares this runnable, and loadData also uses it as the lock that makes
	 * downloads run one at a time.
	 */
	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};

	/**
	 * The most recently started download thread. It is volatile so that each worker sees the
	 * newest value when it checks whether its result is still wanted.
	 */
	private volatile Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_cx_tj_result_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		time = new Time();
		time.setToNow();

		// When nothing is stored, the area defaults to the user's own id, type defaults to 0 and
		// every date defaults to the current year and month.
		ldAId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, ldAId);
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		year_se = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		month_se = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				time.month + 1);
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {

		super.onResume();
		time.setToNow();
		// On the first resume the fields match what onCreate just read, so no second download
		// starts. Later resumes reload only when a stored setting changed, showing the loading
		// layout until the new chart is ready.
		if (isReefresh()) {
			loadLy.setVisibility(View.VISIBLE);
			contentLy.setVisibility(View.GONE);
			downdata();

		}
		Log.e("mj", areaId + ">>><<<" + type + ">>><<<" + year + ">>><<<"
				+ month);
		System.out.println("-----------------刷新数据------------------>>>");

	}

	/**
	 * 初始化ui
	 */
	private void initUI() {
		// 0 fetches channel data into lymaps and 1 fetches trend lines into qslines. Any other
		// value fetches nothing but still posts message 0.
		acType = getIntent().getIntExtra("type", 0);
		tjLayout = (LinearLayout) findViewById(R.id.ld_sxtj_layout);

		contentLy = (LinearLayout) findViewById(R.id.content_layout);
		ldTitleTv=(TextView) findViewById(R.id.ld_tj_type_name);
		contentLy.setVisibility(View.GONE);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		downdata();

	}

	private void addEvent() {

	}

	/**
	 * 恢复的时候判断是否需要刷新数据
	 */
	private boolean isReefresh() {
		// Copies any changed stored values into the fields and reports whether a reload is needed.
		// A new area or type copies all five values. Otherwise type 0 checks only the year, type 1
		// the year and month, and type 2 both the start and end pairs. E.g. type 1 with a stored
		// month of 4 against a field month of 3 sets month to 4 and returns true, while under type
		// 0 a month change alone returns false and the old month stays.
		String clickId = model.shared.getString(ShowFlagHelper.LDCK_AREAID,
				ldAId);
		int t = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		int y = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		int m = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		int ys = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		int ms = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				time.month + 1);

		if (!areaId.equals(clickId)) {
			areaId = clickId;
			type = t;
			year = y;
			month = m;
			year_se = ys;
			month_se = ms;
			return true;
		}
		if (type != t) {
			type = t;
			year = y;
			month = m;
			year_se = ys;
			month_se = ms;
			return true;
		}
		if (t == 0) {
			if (y != year) {
				year = y;
				return true;
			}
		} else if (t == 1) {
			if (y != year || m != month) {
				year = y;
				month = m;
				return true;
			}
		} else if (t == 2) {
			if (y != year || m != month || ys != year_se || ms != month_se) {
				year = y;
				month = m;
				year_se = ys;
				month_se = ms;
				return true;
			}

		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 下载数据
	 */
	private void downdata() {
		// Each call replaces thread, so a download already in progress no longer posts its result.
		thread = new Thread(downRunnable);
		thread.start();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Holding the lock makes a newer thread wait until the older fetch finishes before it
		// writes the shared lists.
		synchronized (downRunnable) {
			// Only the most recently started thread loads and reports; older ones stop here.
			if (Thread.currentThread() != thread) {
				return;
			}
			if (acType == 0) {
				lyMoth();
			} else if (acType == 1) {
				qsMoth();
			}

			// Checked again after the network call: if downdata started another thread in the
			// meantime, this result is dropped and the newer thread posts its own.
			if (Thread.currentThread() == thread) {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	private void fbMoth() {
		fbmaps = new ArrayList<HashMap<String, String>>();
		String json = WebDataUtil.getInstall(model.shared).getsxlxfb(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(type));
		// Fetched for the start year and month and the type, and read by fbUI.
		fbmaps = JsonToDataUtil.getsxlxfb(json);
	}

	/**
	 * 事项分布
	 */
	private void fbUI() {

		if (!fbmaps.isEmpty()) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.fb_content_layout, null);
			TableRow titleRow = (TableRow) view
					.findViewById(R.id.tab_title_row);
			TableRow conRow = (TableRow) view
					.findViewById(R.id.tab_content_row);
			// Each map becomes one column: its "type" value is a header cell in titleRow, and its
			// "content" value is the cell beneath it in conRow.
			for (int i = 0; i < fbmaps.size(); i++) {
				String str = fbmaps.get(i).get("content");
				TextView tv1 = new TextView(context), tv2 = new TextView(
						context);
				tv1.setGravity(Gravity.CENTER);

				// Missing or empty content shows a centered placeholder instead.
				if (StringUtils.empty(str)) {
					str = "暂无数据";
					tv2.setGravity(Gravity.CENTER);
				}

				tv2.setLineSpacing(1.2f, 1.2f);

				tv1.setTextColor(Color.WHITE);
				tv1.setTextSize(16);
				tv2.setTextSize(14);

				// Even columns get a pale tint and odd ones white, so neighbouring cells stand
				// apart.
				if (i % 2 == 0) {
					tv2.setBackgroundColor(Color.rgb(253, 249, 242));
				} else {
					tv2.setBackgroundColor(Color.rgb(255, 255, 255));
				}
				tv2.setTextColor(Color.BLACK);
				tv1.setText(fbmaps.get(i).get("type"));
				// Content that contains a comma is treated as ending in one. The last character is
				// dropped, the remaining commas become HTML line breaks, and each full-width
				// opening parenthesis starts a new line. E.g. "A,B," becomes "A,B" and then "A<br
				// />B", while "A," becomes just "A".
				if (str.contains(",")) {
					str = str.substring(0, str.length() - 1);
					if (str.contains(",")) {
						str = str.replace(",", "<br />");
						if (str.contains("（")) {
							str = str.replace("（", "<br />（");
						}
					}
				}
				tv2.setText(Html.fromHtml(str));
				titleRow.addView(tv1);
				conRow.addView(tv2);
			}
			// Clearing the container first keeps only one result view in it across reloads.
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		} else {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER);
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		}

	}

	/**
	 * 事项类型
	 */
	private void lxUI() {
		// An empty list shows the no-data text instead of the bar chart.
		if (!lxmaps.isEmpty()) {
			PillarView view = new PillarView(context, lxmaps);
			view.setWidth(50, 40);
			view.setColumnar(PillarView.Type.RECTANGLE_TYPE);
			tjLayout.removeAllViews();
			tjLayout.addView(view);

		} else {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER);
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		}
	}

	private void lxMoth() {
		lxmaps = new ArrayList<HashMap<String, String>>();
		String json = WebDataUtil.getInstall(model.shared).getsxlx(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(type));
		lxmaps = JsonToDataUtil.geTJValue(json);

	}

	private void lyMoth() {
		// Sends the full start-to-end range and the type. The parsed rows feed lyUI's bar chart.
		String json = WebDataUtil.getInstall(model.shared).getsxl(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(year_se), String.valueOf(month_se),
				String.valueOf(type));
		lymaps = JsonToDataUtil.geTJValue(json);

	}

	private void lyUI() {
		ldTitleTv.setText("反映渠道统计");
		if (!lymaps.isEmpty()) {
			PillarView view = new PillarView(context, lymaps);
			view.setWidth(50,45);
			view.setColumnar(PillarView.Type.RECTANGLE_TYPE);
			tjLayout.removeAllViews();
			tjLayout.addView(view);

		} else {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER);
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		}
	}

	private void qsMoth() {
		// Only the area and the start year are sent, together with a fixed "1". The month and end
		// range play no part here.
		String json = WebDataUtil.getInstall(model.shared).getqsldbh(areaId,
				String.valueOf(year), "1");
		qslines = new ArrayList<Line>();
		qslines = JsonToDataUtil.getLightList(json);
	}

	private void singleQsMoth() {
		String json = WebDataUtil.getInstall(model.shared).getqsldbh(areaId,
				String.valueOf(year), "1");
		qslines = new ArrayList<Line>();
		qslines = JsonToDataUtil.getLightList(json);
	}

	private void singleQsUI() {
		// Draws qslines as a two-colour line chart, or shows the no-data text when the list is
		// empty.
		if (!qslines.isEmpty()) {
			LineView view = new LineView(context, qslines, 1);
			view.setLineColor(new int[] { Color.RED, Color.YELLOW });
			view.setXYName("月份", "亮灯次数");
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		} else {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER);
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		}
	}

	private void qsUI() {
		ldTitleTv.setText("事项变化趋势统计");
		if (!qslines.isEmpty()) {
			LineView view = new LineView(context, qslines, 1);
			view.setLineColor(new int[] { Color.RED, Color.YELLOW });
			view.setXYName("月份", "亮灯次数");
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		} else {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER);
			tjLayout.removeAllViews();
			tjLayout.addView(view);
		}
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and can touch views, which the worker thread must not do.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (acType == 0) {
					lyUI();
				} else if (acType == 1) {
					qsUI();
				}
				// The loading layout is hidden and the content shown only after the chart is
				// built, reversing what onResume set.
				loadLy.setVisibility(View.GONE);
				contentLy.setVisibility(View.VISIBLE);
				break;
			case 2:
				// Case 2 only redraws the trend chart and leaves the loading and content layouts
				// as they are.
				singleQsUI();
				break;

			default:
				break;
			}
		}
	};

}
