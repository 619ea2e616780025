/*
 * Shows a real-time statistics table for one area and date range, and offers a drill-down dialog
 * per row. onCreate takes the area id from shared preferences and the dates, data-source code and
 * first-entry flag from the intent, shows the loading panel and starts a worker thread. The worker
 * requests and parses the rows, then posts -1, 0 or 1 to mHandler, which on the main thread fills
 * the adapter and calls uiChange to switch among the loading, message and list panels. A long
 * press lists seven counts of the row; tapping a nonzero count opens SXFCList filtered by that
 * row's area and a category code.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.ShcxAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowSHCXNewActivity extends Activity implements AdapterView.OnItemLongClickListener {

	private Context context = ShowSHCXNewActivity.this;
	private ApplicationModel model;
	private int choiceRole;
	private String areaId, startDay, endDay;
	private ShcxAdapter adapter;
	private List<Qbqk> qbqks;
	
	private String sjlyCode, cAreaid;
	private LinearLayout loadLy, loadingLy;
	private ListView bjLv;
	private TextView resultTv, progress;
	/**
	 * Last argument of the real-time request: "0" for a first entry or when the flag is absent,
	 * "1" when the intent passes false.
	 */
	private String isFirst = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_shcx_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Setting the adapter again on every resume makes the list redraw its rows from the
		// adapter's current data after another screen closes.
		bjLv.setAdapter(adapter);

		bjLv.requestFocusFromTouch();
	}

	private void initUI() {
		// "1860" is used only when the preference key is missing.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		startDay = getIntent().getStringExtra("LOCK_START_DATE");
		endDay = getIntent().getStringExtra("LOCK_END_DATE");
		sjlyCode = getIntent().getStringExtra("LOCK_SJLY_ID_FLAG");
		boolean first = getIntent().getBooleanExtra("IS_FRIST_IN", true);
		if (first) { 
			isFirst = "0"; 
		} else {
			isFirst = "1";
		}
		adapter = new ShcxAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		progress = (TextView) findViewById(R.id.progress_tv);

		bjLv = (ListView) findViewById(R.id.tjkh_bjbl_list);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// The non-selectable footer draws the table's bottom; it is added before setAdapter, as
		// older Android versions require.
		bjLv.addFooterView(layout, null, false);
		bjLv.setAdapter(adapter);
		
		// The loading state is set before the worker starts so the first frame already shows it.
		uiChange(0);
		downdata();
	}

	private void addEvent() {
		bjLv.setOnItemLongClickListener(this);
	}

	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	private Runnable downRunnable = new Runnable() {

		public void run() {
			loadData();
		}

	};
	private Thread thread;
	protected void loadData() {
		// Cleared first so that an early return leaves an empty list, not rows from an earlier
		// load.
		qbqks = new ArrayList<Qbqk>();
		// Missing start or end date skips the request and sends -1, shown as the "set a time
		// period first" message.
		if (StringUtils.empty(startDay) || StringUtils.empty(endDay)) {
			mHandler.sendEmptyMessage(-1);
			return;
		}
		WebDataUtil util = WebDataUtil.getInstall(model.shared);
		// The blocking request runs on the worker thread started by downdata, never on the main
		// thread.
		String result = util.getRealtimeaa(areaId, startDay, endDay, sjlyCode, isFirst);
		qbqks = JsonToDataUtil.getRealtime(result);
		// A null result is treated as zero rows; message 0 becomes uiChange(2), which shows
		// "查询无数据" (no data).
		int size = qbqks == null ? 0 : qbqks.size();
		if (size > 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and can change views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case -1: //未设置时间段
				uiChange(-1);
				break;
			case 1:
				// Rows are handed to the adapter only after the worker's message arrives, so the
				// adapter is never touched from the worker thread.
				adapter.setData(qbqks);
				adapter.notifyDataSetChanged();
				uiChange(1);
				break;
			}
		};
	};

	/**
	 * 视图化切换
	 * @param result 
	 * 		-1 没有选择时间
	 *  	0 下载中
	 *  	1成功
	 *  	2失败 
	 */
	private void uiChange(int result) {
		// Cases set only the views they change and rely on earlier states; -1 never touches bjLv,
		// which uiChange(0) has already hidden, and 1 hides loadLy with all its children.
		switch (result) {
		case -1: //未选择时间，直接返回
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("请先设置时间段");
			break;
		case 0: //开始加载
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.VISIBLE);
			progress.setText("实时统计耗时久，请耐心等待...");
			bjLv.setVisibility(View.GONE);
			resultTv.setVisibility(View.GONE);
			break;
		case 1: //加载成功
			loadLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.VISIBLE);
			break;
		case 2: //加载失败
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
		// Labels go in item and bare counts in num at matching indices, because the click handler
		// reads num by the tapped row's position. This variant lists resolved (getYjj) and
		// unresolved (getWjj) counts at rows 3 and 4.
		List<String> item = new ArrayList<String>();
		final List<String> num = new ArrayList<String>();
		item.add("事项总数( " + changeHg(qbqks.get(position).getZs()) + " )");
		num.add(changeHg(qbqks.get(position).getZs()));
		item.add("办理中( " + changeHg(qbqks.get(position).getBlz()) + " )");
		num.add(changeHg(qbqks.get(position).getBlz()));
		item.add("已办结( " + changeHg(qbqks.get(position).getYbj()) + " )");
		num.add(changeHg(qbqks.get(position).getYbj()));
		item.add("已解决( " + changeHg(qbqks.get(position).getYjj()) + " )");
		num.add(changeHg(qbqks.get(position).getYjj()));
		item.add("未解决( " + changeHg(qbqks.get(position).getWjj()) + " )");
		num.add(changeHg(qbqks.get(position).getWjj()));
		item.add("不满意( " + changeHg(qbqks.get(position).getBmy()) + " )");
		num.add(changeHg(qbqks.get(position).getBmy()));
		item.add("未反馈( " + changeHg(qbqks.get(position).getWfk()) + " )");
		num.add(changeHg(qbqks.get(position).getWfk()));
		contentDialog(qbqks.get(position), position, item, num);
		return true;
	}

	private String changeHg(String parm) {
		// "-" becomes "0"; any other value, e.g. "7", is returned as is.
		return "-".equals(parm) ? "0" : parm;
	}

	private void contentDialog(final Qbqk qbqk, final int h, List<String> item,
			final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);

		View mWeather = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);

		ListView markList = (ListView) mWeather.findViewById(R.id.cxxt_long_dialog);

		markList.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		markList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A "0" count shows a toast rather than an empty list. Rows map to codes 0→0, 1→6,
				// 2→7, 3→10, 4→11, 5→14, 6→16; tapping the resolved row (3) sends typefl "10".
				if (!"0".equals(num.get(position))) {
					if (position == 0) {
						//所有事项
						doSendSXFCEvent(0, "xjdwgzqk", h, qbqk.getArreaid(), "所有事项");
						
					} else if (position == 1) {
						//办理中事项
						doSendSXFCEvent(6, "xjdwgzqk", h, qbqk.getArreaid(), "办理中事项");

					} else if (position == 2) {
						//已办结事项
						doSendSXFCEvent(7, "xjdwgzqk", h, qbqk.getArreaid(), "已办结事项");

					} else if (position == 3) {
						//已解决事项
						doSendSXFCEvent(10, "xjdwgzqk", h, qbqk.getArreaid(), "已解决事项");

					} else if (position == 4) {
						//未解决事项
						doSendSXFCEvent(11, "xjdwgzqk", h, qbqk.getArreaid(), "未解决事项");

					} else if (position == 5) {
						//不满意事项
						doSendSXFCEvent(14, "xjdwgzqk", h, qbqk.getArreaid(), "不满意事项");

					} else if (position == 6) {
						//未反馈事项
						doSendSXFCEvent(16, "xjdwgzqk", h, qbqk.getArreaid(), "未反馈事项");
					}
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setContentView(mWeather);
		// Closing via the title image just dismisses the dialog.
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		CustomDialog dialog = builder.create();
		dialog.show();
	}

	private void doSendSXFCEvent(int position, String typelx, int h, String areaid, String title) {
		String quanbu = "全部";

		// Extras pass the start date as "yy", the data-source code as "mm" and the end date as
		// "yy1"; the category code travels as a string in "typefl", with "isSscx" set to true for
		// a real-time query.
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		intent.putExtra("type", "按年统");
		intent.putExtra("yy", startDay);
		intent.putExtra("mm", sjlyCode);
		intent.putExtra("yy1", endDay);
		intent.putExtra("mm1", "0");
		intent.putExtra("quanbu", quanbu);

		intent.putExtra("typefl", position + "");
		intent.putExtra("typelb", "0");// 类别
		intent.putExtra("typelx", typelx);// 请求类型
		intent.putExtra("title", title);
		intent.putExtra("isSscx", true); //实时查询标识
		intent.putExtra("isxj", "0");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen at once; returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
