/*
 * Shows a single-list table of Blqk rows for the area and period stored in the shared preferences.
 * onCreate reads the query settings, then initUI shows the loading panel and starts a worker
 * thread. loadData fetches a response body through WebDataUtil, parses it with JsonToDataUtil and
 * posts message 1, and the handler then fills the adapter and reveals the list. A long press on a
 * row builds a five-entry menu of that row's counts. Picking an entry opens SXFCList for the row's
 * category, with the entry's index and the full stored period.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.BlqkAdapter;
import cn.brirador.mwsentry.Blqk;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowBLQKActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	private ListView blLv;

	private Context context = this;
	private BlqkAdapter adapter;
	private ApplicationModel model;
	/**
	 * Written by the worker thread and read on the UI thread by the handler and the long-click
	 * listener; positions in the list index it directly.
	 */
	private List<Blqk> blqks;
	private Thread thread;
	private LinearLayout loadLy;
	private LinearLayout loadingLy;
	private TextView resultTv;
	private Time time;
	private int year;
	private int month;
	private int yearm;
	private int monthm;
	private int type;
	private String areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_blqk_laytout);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// time must be set before the settings below are read, since its year and month are their
		// defaults.
		time = new Time();
		time.setToNow();
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so 1 is added; an unset area falls back to "1860".
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model
				.shared.getInt(ShowFlagHelper.LOCK_END_MONTH, time.month + 1);
		initUI();
		addEvent();
	}

	private void initUI() {
		adapter = new BlqkAdapter(context);

		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);

		blLv = (ListView) findViewById(R.id.gzqk_list);

		// The non-selectable footer only draws the table's bottom edge under the rows.
		LinearLayout llayout = new LinearLayout(context);
		llayout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		blLv.addFooterView(llayout, null, false);
		blLv.setAdapter(adapter);

		// Initial state: the loading panel with its spinner part is visible, and the result text
		// and the list stay hidden until the handler runs.
		loadLy.setVisibility(View.VISIBLE);
		blLv.setVisibility(View.GONE);
		loadingLy.setVisibility(View.VISIBLE);
		resultTv.setVisibility(View.GONE);

		downdata();

	}

	private void addEvent() {
		blLv.setOnItemLongClickListener(this);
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
	 * Runs on the worker thread and always posts message 1, whatever the parser returns, so the
	 * list is revealed even when no rows were parsed.
	 */
	protected void loadData() {

		blqks = new ArrayList<Blqk>();
		String body = WebDataUtil.getInstall(model.shared).getTcTypeList(areaId,
				String.valueOf(year), String.valueOf(month),
				String.valueOf(yearm), String.valueOf(monthm),
				String.valueOf(type));
		// 解析
		blqks = JsonToDataUtil.getTjkhBlqk(body);
		mHandler.sendEmptyMessage(1);

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread; only message 1 is handled.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.setData(blqks);
				adapter.notifyDataSetChanged();
				uiChange(1);
				break;
			}
		}
	};

	private void uiChange(int result) {
		switch (result) {
		case 1:
			loadLy.setVisibility(View.GONE);
			blLv.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Turns the "-" placeholder into "0" for display; every other value passes through unchanged.
	 */
	private String changeHg(String parm) {
		if ("-".equals(parm)) {
			return "0";
		}
		return parm;
	}

	/**
	 * typefl carries the tapped entry's index, so it follows the order in which onItemLongClick
	 * adds the five entries: 0 for the first and 4 for the last. Unlike the count check elsewhere,
	 * every entry opens SXFCList.
	 */
	private void contentDialog(final String typelb,
			final List<String> item) {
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
					String yy;
					String mm;
					String yy1;
					String mm1;
					String tongji_type = "";

					Intent intent = new Intent(context, SXFCList.class);
					intent.putExtra("AreaId", areaId);
					// Any mode other than 0, 1 or 2 leaves the type label empty.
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
	 * Each label embeds one field of the pressed row after changeHg, so a row whose getBlz is "-"
	 * shows "办理中( 0 )". The row's category from getSxlb is what the dialog sends as typelb.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		List<String> item = new ArrayList<String>();
		item.add("事项总数( " + changeHg(blqks.get(position).getSxzs()) + " )");
		item.add("办理中( " + changeHg(blqks.get(position).getBlz()) + " )");
		item.add("已办结( " + changeHg(blqks.get(position).getYbj()) + " )");
		item.add("黄灯( " + changeHg(blqks.get(position).getHuangd()) + " )");
		item.add("红灯( " + changeHg(blqks.get(position).getHongd()) + " )");
		contentDialog(blqks.get(position).getSxlb(), item);
		return true;
	}

}
