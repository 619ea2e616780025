/*
 * Fragment that shows a monthly statistics table for a chosen unit as two lists, a fixed left part
 * and a horizontally scrollable right part, both fed the same List<Qbqk>. The owner must call
 * setShared before setChoiceEntry, because setChoiceEntry reads the year and month from those
 * preferences. setChoiceEntry fetches JSON on a worker thread, parses it into qbqks and posts to
 * the handler, which fills both adapters and switches between the list views and the no-data view.
 * The header and body scroll views mirror each other's horizontal offset so the columns stay under
 * their headings.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsa.R;
import cn.brirador.mwsadapter.qcdl_tj_LeftOfQbAdapter;
import cn.brirador.mwsadapter.qcdl_tj_RightOfQbAdapter;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.mwsview.ScrollListView;

import java.util.List;

/**
 * 民事代办按月统计：所选单位及其下级单位在设定年月的办理情况表
 */
public class ShowQgptQcdlTjMonthFrament extends Fragment {
	private SharedPreferences shared;
	private List<Qbqk> qbqks;
	private qcdl_tj_LeftOfQbAdapter lAdapter;
	private qcdl_tj_RightOfQbAdapter rAdapter;
	private View loadLy;
	private TextView resultTv;
	private ScrollListView leftSl, rightSl;

	/**
	 * Plain factory; no arguments bundle is set.
	 */
	public static ShowQgptQcdlTjMonthFrament getInstalls() {
		return new ShowQgptQcdlTjMonthFrament();
	}

	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	/**
	 * 按设定的年月（默认当月）加载该单位的统计；结果到达时刷新表格
	 */
	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		final String areaId = choiceEntry.getUnitsID();
		Time time = new Time();
		time.setToNow();
		// Falls back to the current year when none is stored.
		final int year = shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so the +1 turns 0 into 1 for January; a stored month is
		// expected in the same 1 to 12 form.
		final int month = shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		new Thread() {
			@Override
			public void run() {
				String json = WebDataUtil.getInstall(shared).getCQdlGetgzqkMonth(areaId, year, month);
				// The parse result may be null or empty; the handler treats both as no data.
				qbqks = JsonToDataUtil.qcdl_getgzqk(json);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_qcdl_tj_all_fragment, container, false);
		loadLy = view.findViewById(R.id.load_layout);
		resultTv = (TextView) view.findViewById(R.id.loading_result);
		leftSl = (ScrollListView) view.findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) view.findViewById(R.id.tjkh_qb_right_list);
		lAdapter = new qcdl_tj_LeftOfQbAdapter(getActivity());
		rAdapter = new qcdl_tj_RightOfQbAdapter(getActivity());
		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
		final ObservableHorScrollView titHs = (ObservableHorScrollView) view.findViewById(R.id.hor_tit_layout);
		final ObservableHorScrollView listHs = (ObservableHorScrollView) view.findViewById(R.id.hor_list_layout);
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int oldl) {
				// A header scroll moves the body to the same x offset, and the body listener below
				// does the reverse.
				listHs.scrollTo(l, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int oldl) {
				titHs.scrollTo(l, 0);
			}
		});
		return view;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The fetch can finish before onCreateView or after the view is gone; in either case
			// getView() is null and nothing is updated.
			if (getView() == null) {
				return;
			}
			// For example, a null list or a size of 0 both give hasData false.
			boolean hasData = qbqks != null && qbqks.size() > 0;
			lAdapter.setData(qbqks);
			lAdapter.notifyDataSetChanged();
			rAdapter.setData(qbqks);
			rAdapter.notifyDataSetChanged();
			// With no data the loading layout stays visible to hold the no-data text; with data it
			// is hidden and both lists are shown.
			loadLy.setVisibility(hasData ? View.GONE : View.VISIBLE);
			resultTv.setVisibility(hasData ? View.GONE : View.VISIBLE);
			// Set every time, but visible only when hasData is false.
			resultTv.setText("查询无数据");
			leftSl.setVisibility(hasData ? View.VISIBLE : View.GONE);
			rightSl.setVisibility(hasData ? View.VISIBLE : View.GONE);
		}
	};
}
