/*
 * Shows one month's statistics table for an area: the data is fetched on a worker thread and shown
 * in two row-aligned lists whose header and body scroll together sideways. initView reads area,
 * year, month and role from shared preferences, and addEvent starts downdata. downdata fills qbqks
 * and posts message 1 or 0 to mHandler, which feeds both adapters and switches the layout through
 * uiChange. Long-pressing a row opens a dialog of ten counts; picking a nonzero count opens
 * SXFCList through doSendSXFCEvent. A short click may broadcast a ShowUnitsEntry carrying the next
 * role level.
 */
package cn.brirador.mwsa.sxtj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.brirador.mwsadapter.LeftOfQbAdapter;
import cn.brirador.mwsadapter.RightOfQbAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShowTJKHAytjNewActivity extends Activity {

	private Context context = this;
	private LinearLayout loadLy, loadingLy;
	private TextView resultTv;
	private ObservableHorScrollView titHs, listHs;
	private LeftOfQbAdapter lAdapter;
	private RightOfQbAdapter rAdapter;
	private ScrollListView leftSl, rightSl;
	private ApplicationModel model;
	private SharedPreferences shared;
	private Time time;
	/**
	 * cAreaid is overwritten on every short click with the clicked row's area id.
	 */
	private String areaId, cAreaid;
	/**
	 * oldRoleFlag is read once in initView, while choiceRole is re-read from preferences on every
	 * click, so the two can differ if the stored role changes while this screen is open.
	 */
	private int year, month, oldRoleFlag, choiceRole;
	/**
	 * Assigned on the worker thread and read on the main thread after mHandler is notified; it
	 * stays null until the first load finishes.
	 */
	private List<Qbqk> qbqks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_qbnew_layout);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		shared = model.shared;
		time = new Time();
		time.setToNow();
		// Time.month is zero-based, hence the +1: in March the default month becomes 3.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH,
				(time.month + 1));
		oldRoleFlag = model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE,
				1);
		lAdapter = new LeftOfQbAdapter(context);
		rAdapter = new RightOfQbAdapter(context);
		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);
		leftSl = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);
		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);
		// State 0 shows the loading layout and hides both lists until data arrives.
		uiChange(0);
	}

	private void addEvent() {
		downdata();
		// Each horizontal scroll view copies the other's offset, so the title columns stay aligned
		// with the list columns.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldL) {
				listHs.scrollTo(l, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int oldL) {
				titHs.scrollTo(l, 0);
			}
		});
		// Both lists share the same listeners, and pos is used directly as an index into qbqks, so
		// both adapters must keep rows in qbqks order.
		leftSl.setOnItemLongClickListener(longClickListener);
		leftSl.setOnItemClickListener(itemClickListener);
		rightSl.setOnItemLongClickListener(longClickListener);
		rightSl.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftSl.setAdapter(lAdapter);
		leftSl.requestFocusFromTouch();
		rightSl.setAdapter(rAdapter);
		rightSl.requestFocusFromTouch();
	}

	private void downdata() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				int size;
				// This empty list is replaced at once by the parser's result, which may be null.
				qbqks = new ArrayList<Qbqk>();
				String json = WebDataUtil.getInstall(shared)
						.getAytjDetails(areaId, year, month);
				qbqks = JsonToDataUtil.getgzqk(json);
				// A null or empty result counts as size 0 and leads to the "no data" state.
				size = qbqks == null ? 0 : qbqks.size();
				if (size > 0)
					mHandler.sendEmptyMessage(1);
				else
					mHandler.sendEmptyMessage(0);
			}

		}).start();
	}

	/**
	 * The handler is created when the activity is constructed on the main thread, so the adapter
	 * and view updates below run there, not on the download thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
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
	 * A "-" value becomes "0", so it is shown as "( 0 )" in the dialog and is treated as empty
	 * when clicked.
	 */
	private String changeHg(String hg) {
		return "-".equals(hg) ? "0" : hg;
	}

	private void contentDialog(final Qbqk qbqkEntry, final int cAYFlag,
			final List<String> item, final List<String> itemNum) {
		// The dialog is built with the parent activity as its context, not this activity.
		CustomDialog.Builder cusBuilder = new CustomDialog.Builder(getParent());
		cusBuilder.setTitle(qbqkEntry.getAreaname() + "-事项反查");
		cusBuilder.setTitleClose(R.drawable.ico_close);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView cdListView = (ListView) contentView
				.findViewById(R.id.cxxt_long_dialog);
		cdListView.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		cdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// itemNum holds the counts in the same order as the labels, so pos picks both the
				// count and a category code. For example, pos 4 sends code 8 when its count is not
				// "0". A count of "0" only shows a toast.
				if (!"0".equals(itemNum.get(pos))) {
					if (pos == 0)
						doSendSXFCEvent(0, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "所有事项");
					else if (pos == 1)
						doSendSXFCEvent(5, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "反复转办事项");
					else if (pos == 2)
						doSendSXFCEvent(6, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "办理中事项");
					else if (pos == 3)
						doSendSXFCEvent(17, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "长期办理事项");
					else if (pos == 4)
						doSendSXFCEvent(8, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "黄灯事项");
					else if (pos == 5)
						doSendSXFCEvent(9, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "红灯事项");
					else if (pos == 6)
						doSendSXFCEvent(11, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "暂不具备条件解决事项");
					else if (pos == 7)
						doSendSXFCEvent(14, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "不满意事项");
					else if (pos == 8)
						doSendSXFCEvent(16, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "未反馈事项");
					else if (pos == 9)
						doSendSXFCEvent(18, "xjdwgzqk", cAYFlag,
								qbqkEntry.getArreaid(), "企业反映数");
				} else
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT).show();
			}
		});
		cusBuilder.setContentView(contentView);
		cusBuilder.setTitleCloseImage(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		cusBuilder.create().show();
	}

	/**
	 * Builds ten parallel label and count lists in the fixed order that contentDialog's pos
	 * branches expect. The row index is passed on as cAYFlag, which later becomes isXj.
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int pos, long id) {
			List<String> item = new ArrayList<String>();
			List<String> num = new ArrayList<String>();
			item.add("事项总数( " + changeHg(qbqks.get(pos).getZs()) + " )");
			num.add(changeHg(qbqks.get(pos).getZs()));
			item.add("反复转办( " + changeHg(qbqks.get(pos).getFfzb()) + " )");
			num.add(changeHg(qbqks.get(pos).getFfzb()));
			item.add("办理中( " + changeHg(qbqks.get(pos).getBlz()) + " )");
			num.add(changeHg(qbqks.get(pos).getBlz()));
			item.add("长期办理( " + changeHg(qbqks.get(pos).getCqbl()) + " )");
			num.add(changeHg(qbqks.get(pos).getCqbl()));
			item.add("黄灯( " + changeHg(qbqks.get(pos).getHuangd()) + " )");
			num.add(changeHg(qbqks.get(pos).getHuangd()));
			item.add("红灯( " + changeHg(qbqks.get(pos).getHongd()) + " )");
			num.add(changeHg(qbqks.get(pos).getHongd()));
			item.add("暂不具备条件解决( " + changeHg(qbqks.get(pos).getWjj()) + " )");
			num.add(changeHg(qbqks.get(pos).getWjj()));
			item.add("不满意( " + changeHg(qbqks.get(pos).getBmy()) + " )");
			num.add(changeHg(qbqks.get(pos).getBmy()));
			item.add("未反馈( " + changeHg(qbqks.get(pos).getWfk()) + " )");
			num.add(changeHg(qbqks.get(pos).getWfk()));
			item.add("企业反映数( " + changeHg(qbqks.get(pos).getQiyeCount()) + " )");
			num.add(changeHg(qbqks.get(pos).getQiyeCount()));
			contentDialog(qbqks.get(pos), pos, item, num);
			return true;
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Roles 3 and 5 never broadcast, and the inner checks also exclude role 4. Otherwise
			// the next role is choiceRole + 1, except that role 2 jumps to 4; for example, role 1
			// sends 2.
			choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
			cAreaid = qbqks.get(pos).getArreaid();
			if (!(3 == choiceRole || 5 == choiceRole)) {
				// When oldRoleFlag is not 1, rows 0 and 1 are skipped and only rows from index 2
				// broadcast. When oldRoleFlag is 1, only row 0 is skipped.
				if ((pos > 1 && oldRoleFlag != 1)) {
					if (3 != choiceRole && 5 != choiceRole && 4 != choiceRole) {
						int role;
						if (2 == choiceRole)
							role = 4;
						else
							role = choiceRole + 1;
						Intent intent = new Intent(
								ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						intent.putExtra(
								ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
								new ShowUnitsEntry(cAreaid, qbqks.get(pos)
										.getAreaname(), role));
						sendBroadcast(intent);
					}
				} else if (pos > 0 && oldRoleFlag == 1) {
					if (3 != choiceRole && 5 != choiceRole && 4 != choiceRole) {
						int role;
						if (2 == choiceRole)
							role = 4;
						else
							role = choiceRole + 1;
						Intent intent = new Intent(
								ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						intent.putExtra(
								ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
								new ShowUnitsEntry(cAreaid, qbqks.get(pos)
										.getAreaname(), role));
						sendBroadcast(intent);
					}
				}
			}
		}
	};

	/**
	 * @param isXj
	 *            区分列表是市级还是县级
	 */
	private void doSendSXFCEvent(final int position, final String typelx,
			final int isXj, final String areaid, final String title) {
		// Opens SXFCList for one category code. yy and mm come from preferences, while yy1, mm1,
		// quanbu and typelb are fixed constants.
		String tongji_type = "按月统计";
		String quanbu = "0";
		Intent intent = new Intent(context, SXFCList.class);
		intent.putExtra("AreaId", areaid);
		intent.putExtra("type", tongji_type);
		intent.putExtra("yy", String.valueOf(year));
		intent.putExtra("mm", String.valueOf(month));
		intent.putExtra("yy1", String.valueOf(2014));
		intent.putExtra("mm1", String.valueOf(1));
		intent.putExtra("quanbu", quanbu);
		intent.putExtra("typefl", position + "");
		intent.putExtra("typelb", "0");
		intent.putExtra("typelx", typelx);
		intent.putExtra("title", title);
		intent.putExtra("isAycxFlag", true);
		// isxj is "1" only when oldRoleFlag is not 1 and the long-pressed row index was 1; every
		// other case sends "0".
		if (oldRoleFlag == 1) {
			intent.putExtra("isxj", "0");
		} else {
			if (isXj == 1) {
				intent.putExtra("isxj", "1");
			} else {
				intent.putExtra("isxj", "0");
			}
		}
		startActivity(intent);
	}

	/**
	 * Layout states: 0 while loading, 1 once data is loaded, and 2 when there is no data, which
	 * hides the spinner and shows the result text.
	 */
	private void uiChange(int ui) {
		switch (ui) {
		case 0:
			loadLy.setVisibility(View.VISIBLE);
			rightSl.setVisibility(View.GONE);
			leftSl.setVisibility(View.GONE);
			break;
		case 1:
			loadLy.setVisibility(View.GONE);
			rightSl.setVisibility(View.VISIBLE);
			leftSl.setVisibility(View.VISIBLE);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
