/*
 * Shows a two-pane statistics table of Bjbl rows for an area and period stored in the shared
 * preferences. initUI reads the query settings and shows the loading panel, then starts a worker
 * thread. That thread's loadData fetches the rows through ShowQgptDataApplyHelpor and posts
 * message 1 (rows found) or 0 (none) to mHandler, which fills both adapters from the same list or
 * shows the empty-result text. The title and body horizontal scroll views copy each other's x
 * offset so the columns stay aligned. A long press on a row opens SXFCList for that row's
 * category, unless its total is zero or "-".
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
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
import cn.brirador.mwsadapter.SthLeftBjblAdapter;
import cn.brirador.mwsadapter.SthRightBjblAdapter;
import cn.brirador.mwsentry.Bjbl;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShowBJBLTjActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	private ScrollListView leftSl;
	private ScrollListView rightSl;

	/**
	 * Holds this activity; used as the Context for adapters, footer views, intents and toasts.
	 */
	private Context context = this;
	private SthLeftBjblAdapter lAdapter;
	private SthRightBjblAdapter rAdapter;
	private ApplicationModel model;
	/**
	 * Written by the worker thread in loadData and read on the UI thread by the handler and the
	 * long-click listener; both adapters receive this same list, so a row position means the same
	 * entry in either pane.
	 */
	private List<Bjbl> bjbls;
	private Thread thread;
	private LinearLayout loadLy;
	private LinearLayout loadingLy;
	private TextView resultTv;
	private ObservableHorScrollView listHs;
	private ObservableHorScrollView titHs;
	private Time time;
	private int year;
	private int month;
	/**
	 * yearm and monthm are the end of the period, while year and month are its start.
	 */
	private int yearm;
	private int monthm;
	/**
	 * Statistic mode read from preferences; contentDialog maps 0, 1 and 2 to yearly, monthly and
	 * date-range labels.
	 */
	private int type;
	private String areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_sthbjbl_layout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// time must be set before initUI, because its year and month are the defaults for the
		// period settings.
		time = new Time();
		time.setToNow();
		initUI();
		addEvent();
	}

	/**
	 * Reattaches both adapters each time the activity returns to the foreground, so the lists
	 * rebind to the adapters' current data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		leftSl.setAdapter(lAdapter);
		leftSl.requestFocusFromTouch();
		rightSl.setAdapter(rAdapter);
		rightSl.requestFocusFromTouch();
	}

	private void initUI() {
		// An unset area falls back to "1860"; the other settings fall back to the current year and
		// month.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so 1 is added: a month field of 2 becomes 3.
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model
				.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);

		lAdapter = new SthLeftBjblAdapter(context);
		rAdapter = new SthRightBjblAdapter(context);

		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);

		leftSl = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);

		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);

		// Each list gets a non-selectable footer whose background draws the table's bottom edge,
		// one drawable per pane.
		LinearLayout llayout = new LinearLayout(context);
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
		leftSl.addFooterView(llayout, null, false);
		LinearLayout rlayout = new LinearLayout(context);
		rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
		rightSl.addFooterView(rlayout, null, false);

		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);

		// Starts in the loading state: the load panel is shown and both lists are hidden until the
		// handler reports a result.
		uiChange(0);

		downdata();

	}

	private void addEvent() {
		// Only the horizontal offset l is mirrored; t is ignored and the target's y stays 0.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t) {
				listHs.scrollTo(l, 0);
			}
		});

		// --滚动同步
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t) {
				titHs.scrollTo(l, 0);
			}
		});

		leftSl.setOnItemLongClickListener(this);
		rightSl.setOnItemLongClickListener(this);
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

	/**
	 * Runs on the worker thread, so it touches no views; it only stores the result in bjbls and
	 * signals mHandler.
	 */
	protected void loadData() {

		bjbls = new ArrayList<Bjbl>();

		bjbls = ShowQgptDataApplyHelpor
				.getInstall(model.shared).getbjbl(areaId,
						String.valueOf(year), String.valueOf(month),
						String.valueOf(yearm), String.valueOf(monthm),
						String.valueOf(type));

		// A null result counts as empty, so it leads to message 0 just as an empty list does.
		int size = 0;
		if (bjbls == null) {
			size = 0;
		} else {
			size = bjbls.size();
		}
		if (size > 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Created while the activity's fields are initialised on the main thread, so handleMessage
	 * runs on the UI thread and may change views.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lAdapter.setData(bjbls);
				lAdapter.notifyDataSetChanged();
				rAdapter.setData(bjbls);
				rAdapter.notifyDataSetChanged();

				uiChange(1);
				break;
			case 0:
				uiChange(2);
				break;
			}
		}
	};

	/**
	 * 0 shows the loading panel, 1 shows both lists, and 2 shows the panel with its spinner part
	 * hidden and the no-data text visible; other values change nothing.
	 */
	private void uiChange(int result) {
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			leftSl.setVisibility(View.GONE);
			rightSl.setVisibility(View.GONE);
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
		}
	}

	/**
	 * The position indexes bjbls directly, and getZs is passed through changeHg. For example, a
	 * total of "-" becomes "0", which makes fancha show a toast instead of opening the list.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fancha(changeHg(bjbls.get(position).getZs()), bjbls.get(position)
				.getType());
		return true;
	}

	/**
	 * Opens SXFCList for one category when num is not "0". The period extras are fixed: the month
	 * and end fields are always "0" and the type label is always the yearly one. Only the year and
	 * quanbu depend on the mode: mode 1 sends the current year with quanbu "全部", and any other
	 * mode sends the stored start year with quanbu "0".
	 */
	private void fancha(String num, String typelb) {
		if (!"0".equals(num)) {
			String yy;
			String mm;
			String yy1;
			String mm1;
			String quanbu;
			String tongji_type = "按年统";

			Intent intent = new Intent(context, SXFCList.class);
			intent.putExtra("AreaId", areaId);
			if (type == 1) {
				yy = String.valueOf(time.year);
				mm = String.valueOf(0);
				yy1 = String.valueOf(0);
				mm1 = String.valueOf(0);
				quanbu = "全部";
			} else {
				quanbu = "0";
				yy = String.valueOf(year);
				mm = String.valueOf(0);
				yy1 = String.valueOf(0);
				mm1 = String.valueOf(0);
			}

			intent.putExtra("type", tongji_type);
			intent.putExtra("typefl", "0");
			intent.putExtra("yy", yy);
			intent.putExtra("mm", mm);
			intent.putExtra("yy1", yy1);
			intent.putExtra("mm1", mm1);
			intent.putExtra("typelb", typelb);
			intent.putExtra("typelx", "bdwgzqk");
			intent.putExtra("isxj", "1");
			intent.putExtra("quanbu", quanbu);
			intent.putExtra("title", "本级办理全部事项");

			startActivity(intent);
		} else {
			Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps the placeholder "-" to "0" and returns any other value, null included, unchanged.
	 */
	private String changeHg(String parm) {
		if ("-".equals(parm)) {
			return "0";
		}
		return parm;
	}

	/**
	 * Builds a list dialog on the parent activity's window. item holds the labels and num the
	 * matching counts at the same index. Tapping an entry with a nonzero count opens SXFCList with
	 * the full stored period and the entry's index as typefl.
	 */
	private void contentDialog(final String typelb,
			final List<String> item,final List<String> num) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getParent());
		builder.setTitle("事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View v = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) v.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!"0".equals(num.get(position))) {
					String yy;
					String mm;
					String yy1;
					String mm1;
					String tongji_type = "";

					Intent intent = new Intent(context, SXFCList.class);
					intent.putExtra("AreaId", areaId);
					if (type == 0) {
						tongji_type = "按年统";
					} else if (type == 1) {
						tongji_type = "按月统";
					} else if (type == 2) {
						tongji_type = "按时间段统";
					}

					yy = String.valueOf(year);
					mm = String.valueOf(month);
					yy1 = String.valueOf(yearm);
					mm1 = String.valueOf(monthm);

					intent.putExtra("type", tongji_type);
					intent.putExtra("typefl", String.valueOf(position));
					intent.putExtra("yy", yy);
					intent.putExtra("mm", mm);
					intent.putExtra("yy1", yy1);
					intent.putExtra("mm1", mm1);
					intent.putExtra("typelb", typelb);
					intent.putExtra("typelx", "bdwgzqk");
					intent.putExtra("isxj", "1");

					startActivity(intent);
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		builder.setContentView(v);
		builder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Back closes only this activity and consumes the key; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
