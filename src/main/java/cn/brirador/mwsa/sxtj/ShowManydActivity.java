/*
 * Loads a satisfaction list on a worker thread and shows it in a ListView. loadData reads the
 * unit, type, and start and end year and month from shared preferences, then calls getqzmydlb on
 * WebDataUtil. It parses the reply into the manyds field and sends message 0, and the handler
 * reads that field on the main thread. A non-empty result hides the load layout and shows the
 * list; an empty one hides the loading part and shows a no-data message.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsadapter.ManydAdapter;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Manyd;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;

import java.util.List;

/**
 * 满意度列表：所选单位及下级单位各一行（满意、基本满意、不满意、未评价），首行为合计
 */
public class ShowManydActivity extends Activity {
	private ApplicationModel model;
	private ManydAdapter adapter;
	private List<Manyd> manyds;
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_manyd_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		listView = (ListView) findViewById(R.id.tjkh_manyd_list);
		adapter = new ManydAdapter(this);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		new Thread() {
			public void run() {
				loadData();
			}
		}.start();
	}

	/** 工作线程：按统计条件取满意度列表，结果交给mHandler */
	private void loadData() {
		Time time = new Time();
		time.setToNow();
		String areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		int type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		int year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// A missing year or month falls back to the current one; Time.month counts from 0, hence
		// the +1.
		int month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		int yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		int monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);
		String json = WebDataUtil.getInstall(model.shared).getqzmydlb(areaId, String.valueOf(year),
				String.valueOf(month), String.valueOf(yearm), String.valueOf(monthm), String.valueOf(type));
		manyds = JsonToDataUtil.getqzmydlb(json);
		// manyds is written before the message is sent, so the handler sees the finished list.
		mHandler.sendEmptyMessage(0);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (manyds.size() > 0) {
				adapter.setData(manyds);
				adapter.notifyDataSetChanged();
				loadLy.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				// Only the loading part is hidden here; load_layout stays visible because it holds
				// the message text.
				loadingLy.setVisibility(View.GONE);
				resultTv.setVisibility(View.VISIBLE);
				resultTv.setText("查询无数据");
			}
		}
	};
}
