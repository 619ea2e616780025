/*
 * Hosts four statistics tabs and embeds ShowTjResultActivity for the selected tab inside the
 * content area, using the local activity manager. The query criteria (area, type, year, month)
 * come from the application's shared preferences. onCreate loads them, and onResume re-reads them
 * through isReefresh, reloading the current tab only when they changed. Role flags 3 and 5 hide
 * the third tab.
 */
package cn.brirador.mwsa.cxxt;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.ShowFlagHelper;

public class CXXTStatisticalAnalysisItemsActivity extends ActivityGroup
		implements OnClickListener {
	private ApplicationModel model;
	/**
	 * flag is the user role. type, year and month mirror the stored query criteria and are the
	 * baseline that isReefresh compares against.
	 */
	private int flag, type, year, month;
	private String ldAId, areaId;
	private TextView[] ldtj;
	private RelativeLayout content;
	private Time time;
	private Intent intent;
	private View view;
	/**
	 * Selected tab, 0 to 3. It is kept across resumes so that a reload reopens the same tab.
	 */
	private int index = 0;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cxxt_statistica_analysis_layout);
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		time = new Time();
		time.setToNow();
		flag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		ldAId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, ldAId);
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month counts from 0, so one is added; in March the default month is 3.
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		time.setToNow();
		// isReefresh also copies changed preferences into the fields, so it must run before the
		// tab is rebuilt.
		if (isReefresh()) {
			initTv(index);
			intoActivity(index);
		}
		Log.e("mj", areaId + ">>><<<" + type + ">>><<<" + year + ">>><<<"
				+ month);
	}

	private void initUI() {
		ldtj = new TextView[4];
		ldtj[0] = (TextView) findViewById(R.id.sxlx_tj);
		ldtj[1] = (TextView) findViewById(R.id.sxly_tj);
		ldtj[2] = (TextView) findViewById(R.id.sxfb_tj);
		if (flag == 5 || flag == 3) {
			ldtj[2].setVisibility(View.GONE);
		}
		ldtj[3] = (TextView) findViewById(R.id.sxqs_tj);
		initTv(index);
		content = (RelativeLayout) findViewById(R.id.content_ld);
		intoActivity(index);
	}

	private void addEvent() {
		for (int i = 0; i < 4; i++) {
			ldtj[i].setOnClickListener(this);
		}
	}

	// 比较已保存的查询条件，有变化时更新并返回 true
	private boolean isReefresh() {
		// Starts true and is cleared only when nothing relevant changed. A new area or a new type
		// copies all criteria. With the same area and type, type 0 compares only the year, type 1
		// compares year and month, and any other type never refreshes. For example, with type 1
		// and stored 2013/5, a new month 6 refreshes and sets month to 6, while type 0 would
		// ignore that change.
		boolean reefresh = true;
		String clickId = model.shared.getString(ShowFlagHelper.LDCK_AREAID,
				ldAId);
		int t = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		int y = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		int m = model.shared.getInt(ShowFlagHelper.LDCK_MONTH,
				time.month + 1);
		if (!areaId.equals(clickId)) {
			areaId = clickId;
			type = t;
			year = y;
			month = m;
		} else {
			if (type != t) {
				type = t;
				year = y;
				month = m;
			} else {
				if (t == 0) {
					if (y != year) {
						year = y;
					} else {
						reefresh = false;
					}
				} else if (t == 1) {
					if (y != year || m != month) {
						year = y;
						month = m;
					} else {
						reefresh = false;
					}
				} else {
					reefresh = false;
				}
			}
		}
		return reefresh;
	}

	/**
	 * Marks the tab at index as selected and clears the selection on the other three.
	 */
	private void initTv(int index) {
		for (int i = 0; i < 4; i++) {
			if (i == index) {
				ldtj[i].setSelected(true);
			} else {
				ldtj[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sxlx_tj) {
			index = 0;
			initTv(index);
			intoActivity(index);
		} else if (v.getId() == R.id.sxly_tj) {
			index = 1;
			initTv(index);
			intoActivity(index);
		} else if (v.getId() == R.id.sxfb_tj) {
			index = 2;
			initTv(index);
			intoActivity(index);
		} else if (v.getId() == R.id.sxqs_tj) {
			index = 3;
			initTv(index);
			intoActivity(index);
		}
	}

	/**
	 * The tab index serves both as the embedded activity's id and as its "type" extra. Old views
	 * are removed first so the content area shows only the current tab.
	 */
	private void intoActivity(int index) {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		intent = new Intent(context, ShowTjResultActivity.class).putExtra(
				"type", index);
		view = getLocalActivityManager()
				.startActivity(index + "", intent).getDecorView();
		content.removeAllViews();
		content.addView(view, params);
	}
}
