/*
 * Shows two charts for one area and date range: one for the area's own level and one for the area
 * together with its lower levels. On every resume, initUI reads the chart kind from the launching
 * intent and the area, type and start and end year-month from shared preferences, then starts a
 * background thread. That thread fetches two JSON payloads through WebDataUtil and fills xData and
 * bData. The thread then posts message 0 with itself as the payload, and the handler draws only if
 * that thread is still the current one. onPause clears the thread reference, so results from a
 * paused session are dropped.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.widget.ChartPoint;
import cn.brirador.mwsa.widget.ChartView;
import cn.brirador.mwsa.widget.Data;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计考核图表
 * 
 */
public class ShowTJKHChartActivity extends Activity {
	private Context context = this;
	private ApplicationModel model;
	// UI 组件
	private LinearLayout contentLy, loadLy;
	private TextView ldTitleTv;// 竖列的

	private ChartView bjCv, bxjCv;
	private DisplayMetrics dm;// 屏幕像素对像
	// 数据信息
	private Time time;
	/**
	 * Picks both the fetch method in loadData and the drawing method in the handler; any other
	 * value fetches and draws nothing, yet the content layout is still revealed.
	 */
	private int acType = 0;// 0 反映渠道、3 满意度、4 亮灯趋势
	private float scale = 2;
	private String areaId;
	private int type;
	private int year, month, yearm, monthm;

	/**
	 * xData holds the area-plus-lower-levels series and bData the own-level series; for kinds 0
	 * and 3 either one becomes null when parsing returns no list, and that null is handed to the
	 * chart.
	 */
	private Data xData, bData;

	// 线程加载数据
	private Thread thread;
	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A message from a thread that is no longer the current one is ignored. This
				// covers a thread cleared by onPause or replaced by a later resume.
				if (msg.obj != thread) {
					break;
				}
				if (acType == 0) {
					lyUI();
				} else if (acType == 3) {
					mydUI();
				} else if (acType == 4) {
					qsUI();
				}
				// The loading layout is hidden only after the charts are configured, because the
				// chart methods read its height while it is still laid out.
				loadLy.setVisibility(View.GONE);
				contentLy.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_chart_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen re-reads the preferences and starts a
		// fresh download.
		initUI();
		addEvent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the reference makes any message still to come fail the identity check in the
		// handler; removeMessages drops those already queued.
		thread = null;
		mHandler.removeMessages(0);
	}

	private void initUI() {
		time = new Time();
		time.setToNow();

		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Ratio of screen width to an 800-pixel baseline, e.g. a 480-pixel-wide screen gives 0.6.
		scale = dm.widthPixels / 800f;
		acType = getIntent().getIntExtra("type", 0);
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so adding 1 gives the calendar month used as the default.
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);

		contentLy = (LinearLayout) findViewById(R.id.content_layout);
		ldTitleTv = (TextView) findViewById(R.id.ld_tj_type_name);
		contentLy.setVisibility(View.GONE);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadLy.setVisibility(View.VISIBLE);
		bjCv = (ChartView) findViewById(R.id.bj_chart);
		bxjCv = (ChartView) findViewById(R.id.bhxj_chart);
		downdata();
	}

	private void addEvent() {
	}

	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	/**
	 * synchronized on the activity, so two download threads from quick resume cycles run one after
	 * the other instead of writing xData and bData at the same time.
	 */
	private synchronized void loadData() {
		if (acType == 0) {
			lyMoth();
		} else if (acType == 3) {
			mydMoth();
		} else if (acType == 4) {
			qsMoth();
		}
		// Carries the running thread as obj so the handler can tell a stale result from the
		// current one.
		mHandler.obtainMessage(0, Thread.currentThread()).sendToTarget();
	}

	/**
	 * 反映渠道
	 */
	private void lyMoth() {
		String json = WebDataUtil.getInstall(model.shared).getsxl(areaId, String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm), String.valueOf(type));
		xData = new Data(true);
		new ArrayList<ChartPoint>();
		List<ChartPoint> pointlist = JsonToDataUtil.getChartData(json);
		// A null list from the parser turns the whole series into null rather than an empty Data.
		if (pointlist == null) {
			xData = null;
		} else {
			xData.setSingleList(pointlist);
		}

		String jsonbj = WebDataUtil.getInstall(model.shared).getsxlbj(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm), String
				.valueOf(type));
		bData = new Data(true);
		new ArrayList<ChartPoint>();
		List<ChartPoint> pointlistb = JsonToDataUtil.getChartData(jsonbj);
		if (pointlistb == null) {
			bData = null;
		} else {
			bData.setSingleList(pointlistb);
		}
	}

	private void lyUI() {
		ldTitleTv.setText(Html.fromHtml("反<br />映<br />渠<br />道<br />统<br />计"));
		// 画本级的图
		bjCv.setChartType(1);
		bjCv.setData(bData);
		bjCv.setTitle("本级情况");
		// The height comes from the still-visible loading layout minus 20 pixels, so each chart
		// fills roughly the space the loading view occupied.
		bjCv.setLayoutParams(0, loadLy.getHeight() - 20);

		bxjCv.setChartType(1);
		bxjCv.setData(xData);
		bxjCv.setTitle("本级及下级情况");
		bxjCv.setLayoutParams(0, loadLy.getHeight() - 20);

	}

	/**
	 * 亮灯趋势
	 */
	private void qsMoth() {
		String json = WebDataUtil.getInstall(model.shared).getLightList(
				areaId, String.valueOf(year));
		// Light-trend results come back from the parser as ready-built Data objects, so no null
		// check or list wrapping is done here.
		xData = JsonToDataUtil.getLightChartList(json);

		String jsonbj = WebDataUtil.getInstall(model.shared).getLightListbj(
				areaId, String.valueOf(year));
		bData = JsonToDataUtil.getLightChartList(jsonbj);
	}

	private void qsUI() {
		// Chart type 0 is the only kind given explicit colours, red then yellow, and the same
		// array is used for both charts.
		int[] colors = { Color.RED, Color.YELLOW };
		ldTitleTv.setText(Html.fromHtml("亮<br />灯<br />趋<br />势<br />统<br />计"));
		// 画本级的
		bjCv.setChartType(0);
		bjCv.setColors(colors);
		bjCv.setData(bData);
		bjCv.setTitle("本级情况");
		bjCv.setLayoutParams(0, loadLy.getHeight() - 20);

		bxjCv.setChartType(0);
		bxjCv.setColors(colors);
		bxjCv.setData(xData);
		bxjCv.setTitle("本级及下级情况");
		bxjCv.setLayoutParams(0, loadLy.getHeight() - 20);
	}

	/**
	 * 满意度
	 */
	private void mydMoth() {
		// 本级及下级
		String json = WebDataUtil.getInstall(model.shared).getqzmyd(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm), String
						.valueOf(type));
		xData = new Data(true);
		new ArrayList<ChartPoint>();
		List<ChartPoint> pointlist = JsonToDataUtil.getChartData(json);
		if (pointlist == null) {
			xData = null;
		} else {
			xData.setSingleList(pointlist);
		}

		// 本级
		String jsonbj = WebDataUtil.getInstall(model.shared).getqzmydbj(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm), String
						.valueOf(type));
		bData = new Data(true);
		new ArrayList<ChartPoint>();
		List<ChartPoint> pointlistb = JsonToDataUtil.getChartData(jsonbj);
		if (pointlistb == null) {
			bData = null;
		} else {
			bData.setSingleList(pointlistb);
		}
	}

	private void mydUI() {
		ldTitleTv.setText(Html.fromHtml("满<br />意<br />度<br />统<br />计"));
		// 画本级的
		bjCv.setChartType(3);
		bjCv.setData(bData);
		bjCv.setTitle("本级情况");
		bjCv.setLayoutParams(0, loadLy.getHeight() - 20);

		bxjCv.setChartType(3);
		bxjCv.setData(xData);
		bxjCv.setTitle("本级及下级情况");
		bxjCv.setLayoutParams(0, loadLy.getHeight() - 20);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back finishes this activity directly and reports the key as consumed, so it is not
		// passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
