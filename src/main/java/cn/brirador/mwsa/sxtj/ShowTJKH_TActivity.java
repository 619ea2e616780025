/*
 * Downloads and draws one of three statistics, chosen by the "type" extra: 0 gives channel bar
 * charts, 3 gives satisfaction pie charts, and 4 gives lighting-trend line charts. Each onResume
 * runs initUI, which rereads the query settings from model.shared, shows the loading mask and
 * calls downdata to start a worker thread. The worker fills two lists through lyMoth, mydMoth or
 * qsMoth: one for this level and below, one for this level only. It then posts message 0 to
 * mHandler, which builds the matching cards on the main thread and swaps the mask for the content.
 * The lists are written only by the worker and read only after that message.
 */
package cn.brirador.mwsa.sxtj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsentry.Line;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.LineView;
import cn.brirador.mwsview.PieChartView;
import cn.brirador.mwsview.PillarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowTJKH_TActivity extends Activity {
	/**
	 * Only 0, 3 and 4 select a report. For any other value nothing is fetched or drawn, but the
	 * handler still hides the mask and shows the content layout.
	 */
	private int acType = 0;
	private ApplicationModel model;
	private Context context = this;
	private LinearLayout tjLayout; // 添加统计UI的布局
	private LinearLayout contentLy; // 总的布局，隐藏之
	private TextView ldTitleTv;
	private Time time;
	/**
	 * Stored query type sent to the server as a string. It is separate from acType, which picks
	 * the report.
	 */
	private int type;
	private String areaId;
	private LinearLayout loadLy;// 蒙板;
	private int year;
	private int month;
	private int yearm;
	private int monthm;
	private Thread thread;
	/**
	 * Width ratio passed to every chart view. It is recomputed in initUI before any chart is
	 * built.
	 */
	private float scale = 2;
	private DisplayMetrics dm;
	/**
	 * Each report uses one pair of lists: the plain name holds this level plus lower levels, and
	 * the _bj name holds this level only.
	 */
	private List<HashMap<String, String>> lymaps;
	private List<HashMap<String, String>> pjmaps;
	private List<HashMap<String, String>> lymaps_bj;
	private List<HashMap<String, String>> pjmaps_bj;
	private List<Line> qslines;
	private List<Line> qslines_bj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_cx_tj_result_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
	}

	/**
	 * Setup runs on every resume rather than once in onCreate, so changed settings in model.shared
	 * trigger a fresh query and redraw.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initUI(); // 界面初始化的工作
		addEvent(); // 给需要事件监听的按钮添加事件
	}

	private void initUI() {
		time = new Time();
		time.setToNow();
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Scales charts against an 800-pixel reference width. For example, a 480-pixel screen
		// gives 0.6 and a 1600-pixel screen gives 2.0.
		scale = ((float) dm.widthPixels / (float) 800);

		Intent intent = getIntent();
		// 获取启动本Activity的Intent
		acType = intent.getIntExtra("type", 0); // 获取传过来的功能类型
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month counts from 0, so adding 1 gives a calendar month. In March time.month is 2
		// and the default becomes 3.
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		// The end of the range defaults to the same current year and month, so an unset range
		// covers a single month.
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				time.month + 1);
		tjLayout = (LinearLayout) findViewById(R.id.ld_sxtj_layout);
		contentLy = (LinearLayout) findViewById(R.id.content_layout);

		ldTitleTv = (TextView) findViewById(R.id.ld_tj_type_name);
		contentLy.setVisibility(View.GONE);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		// The mask stays visible and the content hidden until mHandler handles message 0.
		loadLy.setVisibility(View.VISIBLE);
		downdata();

	}

	private void addEvent() {

	}

	private void downdata() {
		// A new thread starts on each resume unless an earlier one is still running; that one then
		// finishes and triggers the redraw.
		if (thread != null && thread.isAlive()) {
			return;
		}
		thread = new Thread(downRunnable);
		thread.start();
	}

	/***
	 * 监听下载任务
	 */
	private Runnable downRunnable = new Runnable() {

		// Runs on the worker thread. The network calls and parsing stay off the main thread, and
		// all view work is left to mHandler.
		@Override
		public void run() {
			loadData();
		}
	};

	/***
	 * 下载完毕返回标示
	 */
	private void loadData() {

		// Message 0 is sent after whichever branch runs, even when no branch matches. The handler
		// therefore always clears the mask once the worker ends.
		if (acType == 0) {
			lyMoth();
		} else if (acType == 3) {
			mydMoth();
		} else if (acType == 4) {
			qsMoth();
		}
		mHandler.sendEmptyMessage(0);

	}

	/****
	 * 渠道统计UI
	 */
	private void lyUI() {
		// Each <br /> puts one character per line, giving a vertical title.
		ldTitleTv.setText(Html.fromHtml("反<br />映<br />渠<br />道<br />统<br />计"));
		View v = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t = (TextView) v.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_t = (LinearLayout) v.findViewById(R.id.ld_tj_item_tb);
		v_t.setText("本级及下级情况");
		// With no rows, a fixed 180-pixel placeholder takes the chart's place, so the card keeps a
		// visible height.
		if (lymaps.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			// Adding the two gravity flags equals combining them with OR, because their bits do
			// not overlap; the result centres the text both ways.
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_t.addView(view);
			// Only the first card clears tjLayout, and the second is appended after it. A redraw
			// after a later resume therefore replaces the old cards instead of stacking new ones.
			tjLayout.removeAllViews();
			tjLayout.addView(v);
		} else {
			PillarView view = new PillarView(context, lymaps);
			view.setWidth(50, 45);
			view.setColumnar(PillarView.Type.RECTANGLE_TYPE);
			view.setScale(scale);
			l_t.addView(view);
			tjLayout.removeAllViews();
			tjLayout.addView(v);
		}
		View v_b = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t_b = (TextView) v_b.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_b = (LinearLayout) v_b.findViewById(R.id.ld_tj_item_tb);
		v_t_b.setText("本级情况");
		if (lymaps_bj.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_b.addView(view);
			tjLayout.addView(v_b);
		} else {
			PillarView view = new PillarView(context, lymaps_bj);
			view.setWidth(50, 45);
			view.setColumnar(PillarView.Type.RECTANGLE_TYPE);
			view.setScale(scale);
			l_b.addView(view);
			tjLayout.addView(v_b);
		}

	}

	/***
	 * 满意度UI
	 */
	private void mydUI() {
		// Unlike the channel report, this one adds the this-level card first and the all-levels
		// card second.
		ldTitleTv.setText(Html.fromHtml("满<br />意<br />度<br />统<br />计"));
		View v_b = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t_b = (TextView) v_b.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_t_b = (LinearLayout) v_b.findViewById(R.id.ld_tj_item_tb);
		v_t_b.setText("本级情况");
		if (pjmaps_bj.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_t_b.addView(view);
			tjLayout.removeAllViews();
			tjLayout.addView(v_b);
		} else {
			PieChartView view=new PieChartView(context, pjmaps_bj, 1, "尚未评价");
			view.setScale(scale);
			l_t_b.addView(view);
			tjLayout.removeAllViews();
			tjLayout.addView(v_b);
		}
		View v = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t = (TextView) v.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_t = (LinearLayout) v.findViewById(R.id.ld_tj_item_tb);
		v_t.setText("本级及下级情况");
		if (pjmaps.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_t.addView(view);
			tjLayout.addView(v);
		} else {
			PieChartView view=new PieChartView(context, pjmaps, 1, "尚未评价");
			view.setScale(scale);
			l_t.addView(view);
			tjLayout.addView(v);
		}

	}

	/***
	 * 亮灯趋势UI
	 */
	private void qsUI() {
		// Same card order as the satisfaction report: this level first, then all levels.
		ldTitleTv.setText(Html.fromHtml("亮<br />灯<br />趋<br />势<br />统<br />计"));
		View v_b = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t_b = (TextView) v_b.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_t_b = (LinearLayout) v_b.findViewById(R.id.ld_tj_item_tb);
		v_t_b.setText("本级情况");
		if (qslines_bj.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_t_b.addView(view);
			tjLayout.removeAllViews();
			tjLayout.addView(v_b);
		} else {
			// The same two colours are used for both cards, so matching series look alike in each
			// chart.
			int[] color = { Color.RED, Color.rgb(255, 204, 51) };
			LineView view = new LineView(context, qslines_bj, 1);
			view.setLineColor(color);
			view.setXYName("月份", "亮灯次数");
			view.setScale(scale);
			l_t_b.addView(view);
			tjLayout.removeAllViews();
			tjLayout.addView(v_b);

		}
		View v = LayoutInflater
				.from(context)
				.inflate(R.layout.ld_tj_tx_item_layout, null, false);
		TextView v_t = (TextView) v.findViewById(R.id.ld_tj_item_title);
		LinearLayout l_t = (LinearLayout) v.findViewById(R.id.ld_tj_item_tb);
		v_t.setText("本级及下级情况");
		if (qslines.isEmpty()) {
			TextView view = new TextView(context);
			view.setText("暂无数据!");
			view.setHeight(180);
			view.setTextColor(Color.BLACK);
			view.setTextSize(20);
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			l_t.addView(view);
			tjLayout.addView(v);
		} else {
			int[] color = { Color.RED, Color.rgb(255, 204, 51) };
			LineView view = new LineView(context, qslines, 1);
			view.setLineColor(color);
			view.setXYName("月份", "亮灯次数");
			view.setScale(scale);
			l_t.addView(view);
			tjLayout.addView(v);
		}

	}

	/***
	 * 获取亮灯次数
	 */
	private void qsMoth() {
		// This query sends only the area and the start year, unlike the other two reports, which
		// also send months, the end of the range and the type.
		String json = WebDataUtil.getInstall(model.shared).getLightList(areaId,
				String.valueOf(year));
		qslines = new ArrayList<Line>();
		qslines = JsonToDataUtil.getLightList(json);
		String jsonbj = WebDataUtil.getInstall(model.shared).getLightListbj(
				areaId, String.valueOf(year));
		qslines_bj = new ArrayList<Line>();
		qslines_bj = JsonToDataUtil.getLightList(jsonbj);

	}

	/***
	 * 获取满意度数据
	 */
	private void mydMoth() {
		// Both requests send area, start year and month, end year and month, and type, all as
		// strings. One endpoint covers lower levels and the other this level only.
		pjmaps = new ArrayList<HashMap<String, String>>();
		pjmaps_bj = new ArrayList<HashMap<String, String>>();

		String json = WebDataUtil.getInstall(model.shared).getqzmyd(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		pjmaps = JsonToDataUtil.geTJValue(json);

		String jsonbj = WebDataUtil.getInstall(model.shared).getqzmydbj(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		pjmaps_bj = JsonToDataUtil.geTJValue(jsonbj);
	}

	/****
	 * 获取反映渠道数据
	 */
	private void lyMoth() {
		// Same parameters as mydMoth but different endpoints. The parsed rows feed the bar charts.
		lymaps = new ArrayList<HashMap<String, String>>();
		lymaps_bj = new ArrayList<HashMap<String, String>>();
		String json = WebDataUtil.getInstall(model.shared).getsxl(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		lymaps = JsonToDataUtil.geTJValue(json);
		String jsonbj = WebDataUtil.getInstall(model.shared).getsxlbj(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		lymaps_bj = JsonToDataUtil.geTJValue(jsonbj);
	}

	/**
	 * Created as a field while the activity is built on the main thread, so its no-argument
	 * constructor ties it to the main looper. Chart building in handleMessage therefore runs on
	 * the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (acType == 0) {
					lyUI();
				} else if (acType == 3) {
					mydUI();
				} else if (acType == 4) {
					qsUI();
				}
				// The mask is hidden and the content shown only after the cards are in place, so
				// the user never sees a half-built layout.
				loadLy.setVisibility(View.GONE);
				contentLy.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this activity and consumes the key. Every other key goes to the default
		// handling.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
