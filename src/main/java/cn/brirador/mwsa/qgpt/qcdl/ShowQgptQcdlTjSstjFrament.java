/*
 * Loads per-area realtime statistics in the background and shows them in a list; a long press on a
 * row opens a dialog for looking up that area's items by category. setShared must be called before
 * setChoiceEntry, because setChoiceEntry reads the date range and source code from the preferences
 * and then starts the load. The worker thread calls the web service, parses the reply and posts a
 * message to mHandler. The handler fills the adapter on the main thread and switches the loading,
 * empty and list views through uiChange. A tap on a non-zero count in the dialog starts SXFCList
 * with the same date range and source code.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.qcdl_ShcxAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowQgptQcdlTjSstjFrament extends Fragment implements AdapterView.OnItemLongClickListener {
	private LinearLayout loadLy;
	private LinearLayout loadingLy;
	private TextView resultTv, progress;
	private ListView bjLv;
	private Context context;
	private String areaId;
	private String sjlyCode;
	private String startDay, defaultStartDateStr;
	private String endDay, defaultEndDateStr;
	/**
	 * Sent to the web call as "0" or "1"; setisFirst maps true to "0" and false to "1".
	 */
	private String isFirst = "0";

	/**
	 * Rows currently shown, replaced on each successful load; onItemLongClick indexes it by list
	 * position.
	 */
	private List<Qbqk> qbqks;
	private Thread thread;

	private SharedPreferences shared = null;
	private qcdl_ShcxAdapter adapter;

	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	public void setChoiceEntry(ShowUnitsEntry choiceEntry) {
		areaId = choiceEntry.getUnitsID();
		Calendar ca=Calendar.getInstance();
		defaultStartDateStr=ca.get(Calendar.YEAR)+"-01-01";
		// Calendar.MONTH is zero-based, hence the +1, and neither part is zero-padded, so month
		// index 2 and day 5 give "-3-5".
		defaultEndDateStr=ca.get(Calendar.YEAR)+"-"+(ca.get(Calendar.MONTH)+1)+"-"+ca.get(Calendar.DAY_OF_MONTH);
		// Saved dates override the defaults, so the default range runs from January 1 of this year
		// to today only when nothing is stored.
		startDay = shared.getString(ShowFlagHelper.LOCK_START_DATE, defaultStartDateStr);
		endDay = shared.getString(ShowFlagHelper.LOCK_END_DATE, defaultEndDateStr);
		sjlyCode = shared.getString(ShowFlagHelper.LOCK_SJLY_ID_FLAG, "0");
		// Loads as soon as an area is chosen, so onViewCreated should already have run: the result
		// handler writes to the adapter and views created there.
		downdata();
	}
	public void setisFirst(boolean isfirst){
		if(isfirst){
			isFirst="0";
		}else{
			isFirst="1";
		}
	}
	public static ShowQgptQcdlTjSstjFrament getInstalls() {
		ShowQgptQcdlTjSstjFrament mf = new ShowQgptQcdlTjSstjFrament();
		return mf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qgpt_show_qcdl_tj_sstj_fragment, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		adapter = new qcdl_ShcxAdapter(context);
		loadLy = (LinearLayout) view.findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) view.findViewById(R.id.loading_layout);
		resultTv = (TextView) view.findViewById(R.id.loading_result);
		progress = (TextView) view.findViewById(R.id.progress_tv);
		bjLv = (ListView) view.findViewById(R.id.tjkh_bjbl_list);
		// Empty row holding only the table's bottom border drawable; passing false as isSelectable
		// keeps it from reacting to clicks.
		LinearLayout footerView = new LinearLayout(context);
		footerView.setBackgroundResource(R.drawable.sxtj_table_bottom);
		// Added before setAdapter, which older Android versions require for footers.
		bjLv.addFooterView(footerView, null, false);
		bjLv.setAdapter(adapter);
		// Starts in the loading state until the first handler message arrives.
		uiChange(0);
		addEvent();
	}
	private void addEvent() {
		bjLv.setOnItemLongClickListener(this);
	}
	private Runnable downRunnable = new Runnable() {
		@Override
		public void run() {
			loadData();
		}
	};
	/**
	 * Every call starts a new thread, and none is cancelled. Overlapping loads each post their result,
	 * and the last one to finish wins.
	 */
	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}
	protected void loadData() {
		// Without a full date range the request is skipped and the "set a time period first" state
		// is shown.
		if (StringUtils.empty(startDay) || StringUtils.empty(endDay)) {
			mHandler.sendEmptyMessage(-1);
			return;
		}
		String json = WebDataUtil.getInstall(shared).CQdlGetRealtimeaa(areaId, startDay, endDay, sjlyCode, isFirst);
		List<Qbqk> list = JsonToDataUtil.qcdl_getRealtime(json);
		// A null parse result counts as empty, so 0 and null both lead to the no-data state.
		int size = list == null ? 0 : list.size();
		if (size > 0) {
			// Message 1 carries the parsed list to the main thread, because views may only be
			// touched there.
			mHandler.obtainMessage(1, list).sendToTarget();
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes match uiChange: 1 shows data, 0 shows no data and -1 shows the missing-date
			// state.
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
				qbqks = (List<Qbqk>) msg.obj;
				adapter.setData(qbqks);
				adapter.notifyDataSetChanged();
				uiChange(1);
				break;
			case -1:
				uiChange(-1);
			}
		}
	};

	/**
	 * 刷新UI界面
	 */
	private void uiChange(int result) {
		// 0 shows the loading spinner, 1 shows the list, 2 shows "no data" and -1 asks the user to
		// set a date range.
		switch (result) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.VISIBLE);
			progress.setText("实时统计耗时久，请耐心等待...");
			bjLv.setVisibility(View.GONE);
			resultTv.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.VISIBLE);
			break;
		case 2:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			bjLv.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("查询无数据");
			break;
		case -1:
			loadLy.setVisibility(View.VISIBLE);
			loadingLy.setVisibility(View.GONE);
			resultTv.setVisibility(View.VISIBLE);
			resultTv.setText("请先设置时间段");
			break;

		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// mItems holds the labels shown in the dialog, and mNumbers holds the matching counts at
		// the same index, so a dialog row can be checked by its index.
		List<String> mItems = new ArrayList<String>();
		final List<String> mNumbers=new ArrayList<String>();
		// The list has no header, so the long-pressed position indexes qbqks directly.
		final int pos=arg2;
		mItems.add("事项总数( " + changeHg(qbqks.get(pos).getZs()) + " )");
		mNumbers.add(changeHg(qbqks.get(pos).getZs()));
		mItems.add("办理中( " + changeHg(qbqks.get(pos).getBlz()) + " )");
		mNumbers.add(changeHg(qbqks.get(pos).getBlz()));
		mItems.add("不满意( " + changeHg(qbqks.get(pos).getBmy()) + " )");
		mNumbers.add(changeHg(qbqks.get(pos).getBmy()));
		mItems.add("未反馈( " + changeHg(qbqks.get(pos).getWfk()) + " )");
		mNumbers.add(changeHg(qbqks.get(pos).getWfk()));
		final Qbqk data=qbqks.get(pos);
		contentDialog(data, pos, mItems,mNumbers);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	/**
	 * Treats "-" as zero, so such counts display as 0 and are later rejected as having no data.
	 */
	private String changeHg(String parm){
		if("-".equals(parm))
			return "0";
		return parm;
	}
	private void contentDialog(final Qbqk data,
			final int h, List<String> mItems, final List<String> mNumbers) {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				context);
		builder.setTitle(data.getAreaname() + "-事项反查");
		builder.setTitleClose(R.drawable.ico_close);
		View v = LayoutInflater.from(context).inflate(R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView listContent = (ListView) v.findViewById(R.id.cxxt_long_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.cxxt_long_dialogitem_layout,
				R.id.longitem_name, mItems);
		listContent.setAdapter(adapter);
		listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// A count of "0" shows a toast instead of opening an empty lookup.
				if(!"0".equals(mNumbers.get(pos))){
					// Dialog rows 0 to 3 map to category codes 1, 2, 8 and 5 for all, in progress,
					// unsatisfied and no feedback.
					if (pos == 0) {
						doSendSXFCEvent(1, "xjdwgzqk", h, data.getArreaid(), "所有事项");
					} else if (pos == 1) {
						doSendSXFCEvent(2, "xjdwgzqk", h, data.getArreaid(),
								"办理中事项");
					} else if (pos == 2) {
						doSendSXFCEvent(8, "xjdwgzqk", h, data.getArreaid(),
								"不满意事项");
					} else if (pos == 3) {
						doSendSXFCEvent(5, "xjdwgzqk", h, data.getArreaid(),
								"未反馈事项");
					}
				}else{
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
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
	 * 事项反查
	 */
	private void doSendSXFCEvent(int position, String typelx, int h,
			String areaid, String title) {
		String quanbu="全部";
		// The lookup screen receives the same start and end dates and source code used for the
		// statistics. The source code travels under "mm", and the row's category code becomes
		// "typefl" as a string, e.g. 8 becomes "8".
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		intent.putExtra("type", "按年统");
		intent.putExtra("yy", startDay);
		intent.putExtra("mm", sjlyCode);
		intent.putExtra("yy1", endDay);
		intent.putExtra("mm1", "0");
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position+"");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		intent.putExtra("isSscx", true);
		intent.putExtra("isqcdl", true);
		intent.putExtra("isxj","0");
		startActivity(intent);
	}
}
