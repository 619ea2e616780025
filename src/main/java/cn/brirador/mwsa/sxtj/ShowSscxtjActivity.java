/*
 * Shows a two-pane statistics table for the date range and event source passed in the launching
 * Intent. initUI reads the extras, shows a waiting state and starts a worker thread that runs
 * loadData. loadData posts a result code to mHandler, which switches the screen through uiChange
 * and feeds one shared list to both list adapters. The two horizontal scroll views copy each
 * other's offset so the header and body stay aligned. Long-pressing a row opens a dialog of seven
 * counts, and tapping a non-zero count opens SXFCList for that category.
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
import cn.brirador.mwsadapter.SthLeftShcxAdapter;
import cn.brirador.mwsadapter.SthRightShcxAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShowSscxtjActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	private LinearLayout loadLy, loadingLy;// 加载的进度伪动画层和等待界面层
	private ScrollListView leftSl;// 左边的列表
	private ScrollListView rightSl;// 右边的列表
	private SthLeftShcxAdapter lAdapter;// 左边列表的适配器
	private SthRightShcxAdapter rAdapter;// 右边列表的适配器
	private ObservableHorScrollView titHs;
	private ObservableHorScrollView listHs;
	private TextView resultTv, progress;// 无结果和进度的文本
	/**
	 * Written by the worker thread in loadData and read on the main thread by mHandler and
	 * onItemLongClick; list index equals row position in both lists.
	 */
	private List<Qbqk> qbqks;// 统计数据
	// 选择的开始日期和结束日期
	private String startDay, endDay;
	private Context context = this;
	private String sjlyCode;// 事件来源
	private ApplicationModel model;
	/**
	 * Passed to the query as-is: "0" when the Intent marks a first entry, "1" otherwise.
	 */
	private String isFirst = "0";
	private int choiceRole;
	private String areaId, cAreaid;// 默认查询
	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_sthshcx_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the same adapters whenever the activity returns to the foreground, then
		// requests touch focus on each list.
		leftSl.setAdapter(lAdapter);
		leftSl.requestFocusFromTouch();
		rightSl.setAdapter(rAdapter);
		rightSl.requestFocusFromTouch();
	}

	private void initUI() {
		/**
		 * Application中全局获取内存数据
		 */
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		startDay = this.getIntent().getStringExtra("LOCK_START_DATE");// 开始日期
		endDay = this.getIntent().getStringExtra("LOCK_END_DATE");// 结束日期
		sjlyCode = this.getIntent().getStringExtra("LOCK_SJLY_ID_FLAG");// 事件来源
		// A missing extra counts as a first entry.
		boolean first = this.getIntent().getBooleanExtra("IS_FRIST_IN", true);
		if (first) {
			isFirst = "0";
		} else {
			isFirst = "1";
		}
		lAdapter = new SthLeftShcxAdapter(context);
		rAdapter = new SthRightShcxAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		progress = (TextView) findViewById(R.id.progress_tv);
		leftSl = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);
		// The footers are plain layouts that only draw the table's bottom edge; passing false
		// makes them non-selectable rows.
		LinearLayout llayout = new LinearLayout(context);
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
		leftSl.addFooterView(llayout, null, false);
		LinearLayout rlayout = new LinearLayout(context);
		rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
		rightSl.addFooterView(rlayout, null, false);
		// Footers are added before setAdapter, which older Android versions require for ListView.
		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
		// State 0 shows the waiting layer and hides both lists before the fetch starts.
		uiChange(0);
		downdata();
	}

	private void addEvent() {
		// Each scroll view pushes its x offset to the other, so scrolling either the header or the
		// body moves both.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldl) {
				listHs.scrollTo(l, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldl) {
				titHs.scrollTo(l, 0);
			}
		});
		leftSl.setOnItemLongClickListener(this);
		rightSl.setOnItemLongClickListener(this);
	}

	private void downdata() {
		// A new thread is started per call; the query runs off the main thread and reaches the UI
		// only through mHandler.
		thread = new Thread(downRunnable);
		thread.start();
	}

	private Runnable downRunnable = new Runnable() {

		@Override
		public void run() {
			loadData();
		}
	};

	protected void loadData() {
		// Reset to an empty list first, so the field is non-null when the dates are missing and
		// the query is skipped.
		qbqks = new ArrayList<Qbqk>();
		if (!StringUtils.empty(startDay) && !StringUtils.empty(endDay)) {
			qbqks = ShowQgptDataApplyHelpor.getInstall(model.shared)
					.getRealtimeaa(areaId, startDay, endDay, sjlyCode, isFirst);
			// A null result and an empty result both count as size 0 and send message 0.
			int size = 0;
			if (qbqks == null) {
				size = 0;
			} else {
				size = qbqks.size();
			}
			if (size > 0) {
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(0);
			}
		} else {
			// Sent when either date is null or empty, for example when the Intent carried no
			// LOCK_START_DATE.
			mHandler.sendEmptyMessage(-1);
		}
	}

	/**
	 * 创建Handler执行Activity的UI操作
	 */

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message codes map to screen states: -1 gives state -1, 0 gives state 2, and 1 fills
			// the adapters and then gives state 1.
			switch (msg.what) {
			case -1:
				uiChange(-1);
				break;
			case 0:// 无结果显示
				uiChange(2);
				break;
			case 1:// 显示结果
				// Both adapters get the same list, so a left row and a right row with the same
				// index describe the same entry.
				lAdapter.setData(qbqks);
				lAdapter.notifyDataSetChanged();
				rAdapter.setData(qbqks);
				rAdapter.notifyDataSetChanged();
				uiChange(1);
				break;
			}
		}

	};

	/**
	 * States: -1 missing dates, 0 loading, 1 results, 2 no data. State 1 leaves loadingLy as it
	 * is, since hiding its parent loadLy already hides it.
	 */
	private void uiChange(int result) {
		switch (result) {
		case -1:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("请先设置时间段");
			break;
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.VISIBLE);
			progress.setText("实时统计耗时久，请耐心等待...");
			leftSl.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			resultTv.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			leftSl.setVisibility(View.VISIBLE);
			rightSl.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int h,
			long arg3) {
		// item holds the dialog labels and num holds the bare values in the same order, so one
		// dialog position indexes both lists.
		List<String> item = new ArrayList<String>();
		List<String> num = new ArrayList<String>();
		// Each count goes through changeHg, so a "-" shows as 0 and later blocks drill-down.
		item.add("事项总数( " + changeHg(qbqks.get(h).getZs()) + " )");
		num.add(changeHg(qbqks.get(h).getZs()));
		item.add("办理中( " + changeHg(qbqks.get(h).getBlz()) + " )");
		num.add(changeHg(qbqks.get(h).getBlz()));
		item.add("长期办理( " + changeHg(qbqks.get(h).getCqbl()) + " )");
		num.add(changeHg(qbqks.get(h).getCqbl()));
		item.add("已办结( " + changeHg(qbqks.get(h).getYbj()) + " )");
		num.add(changeHg(qbqks.get(h).getYbj()));
		item.add("暂不具备条件解决( " + changeHg(qbqks.get(h).getWjj()) + " )");
		num.add(changeHg(qbqks.get(h).getWjj()));
		item.add("不满意( " + changeHg(qbqks.get(h).getDbmy()) + " )");
		num.add(changeHg(qbqks.get(h).getDbmy()));
		item.add("未反馈( " + changeHg(qbqks.get(h).getWfk()) + " )");
		num.add(changeHg(qbqks.get(h).getWfk()));
		contentDialog(qbqks.get(h), h, item, num);
		return true;
	}

	/**
	 * 如果原数据为'-',则换成0
	 */
	private String changeHg(String parm) {
		// Only an exact "-" is replaced; any other value, null included, is returned unchanged.
		if ("-".equals(parm)) {
			parm = "0";
		}
		return parm;
	}

	private void contentDialog(final Qbqk qbqk, final int h, List<String> item,
			final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(qbqk.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View view = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) view.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Zero counts show a toast instead of opening the list; for example, a getBlz
				// value of "-" becomes "0", so position 1 only shows the toast.
				if (!"0".equals(num.get(position))) {
					// Dialog positions map to category codes 0, 6, 17, 7, 11, 14 and 16 in order;
					// the code is sent to SXFCList as typefl.
					if (position == 0) {

						doSendSXFCEvent(0, "xjdwgzqk", h, qbqk.getArreaid(),
								"所有事项");
					} else if (position == 1) {

						doSendSXFCEvent(6, "xjdwgzqk", h, qbqk.getArreaid(),
								"办理中事项");
					} else if (position == 2) {

						doSendSXFCEvent(17, "xjdwgzqk", h, qbqk.getArreaid(),
								"长期办理事项");
					} else if (position == 3) {

						doSendSXFCEvent(7, "xjdwgzqk", h, qbqk.getArreaid(),
								"已办结事项");
					} else if (position == 4) {

						doSendSXFCEvent(11, "xjdwgzqk", h, qbqk.getArreaid(),
								"暂不具备条件解决事项");
					} else if (position == 5) {

						doSendSXFCEvent(14, "xjdwgzqk", h, qbqk.getArreaid(),
								"不满意事项");
					} else if (position == 6) {

						doSendSXFCEvent(16, "xjdwgzqk", h, qbqk.getArreaid(),
								"未反馈事项");
					}
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setContentView(view);
		// The title close icon only dismisses the dialog; no other button is set.
		builder.setTitleCloseImage(new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 调用事项反查
	 */
	private void doSendSXFCEvent(int position, String typelx, int h,
			String areaid, String title) {
		String quanbu = "全部";
		// The same start date, end date and event source used for the statistics are passed on, so
		// the drill-down list covers the same query.
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		intent.putExtra("type", "按年统");
		intent.putExtra("yy", startDay);
		intent.putExtra("mm", sjlyCode);
		intent.putExtra("yy1", endDay);
		intent.putExtra("mm1", "0");
		intent.putExtra("quanbu", quanbu);
		// The category code is sent as a string, for example 17 becomes "17".
		intent.putExtra("typefl", position + "");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		intent.putExtra("isSscx", true);
		intent.putExtra("isxj", "0");
		startActivity(intent);
	}

	/**
	 * 系统自带返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Back finishes this activity directly and consumes the event; all other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
