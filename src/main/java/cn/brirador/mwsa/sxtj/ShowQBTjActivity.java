/*
 * Shows per-unit work statistics for the subordinate areas of the area stored in shared
 * preferences. The query parameters (area, start and end year and month, type, role) are read
 * once, and the rows are fetched on a background thread into qbqks. mHandler then fills both
 * adapters from that one list: the left fixed column and the right scrolling columns. It also
 * switches the loading, list and empty views through uiChange. A long press opens a dialog of
 * category counts whose entries open SXFCList. A tap may broadcast a switch to the tapped
 * subordinate unit.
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
import cn.brirador.mwsadapter.LeftOfQbAdapter;
import cn.brirador.mwsadapter.RightOfSthQbAdapter;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.CustomDialog;
import cn.brirador.mwsview.ObservableHorScrollView;
import cn.brirador.frame.widget.OnScrollChangedListener;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示下级单位的工作情况统计。
 * 
 * */
public class ShowQBTjActivity extends Activity implements
		AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {

	/**
	 * Initialised to the activity itself; used to build the adapters, inflate the dialog layout
	 * and create intents and toasts.
	 */
	private Context context = this;
	private ApplicationModel model;
	private LeftOfQbAdapter lAdapter;
	private RightOfSthQbAdapter rAdapter;
	private LinearLayout loadingLy, loadLy;
	private ScrollListView leftSl, rightSl; // listView表格
	private ObservableHorScrollView titHs, listHs; // 表头与列表的横向滚动同步
	private List<Qbqk> qbqks;
	private String areaId, cAreaid;
	/**
	 * role is read once in initUI, while choiceRole is re-read from preferences on every tap so it
	 * reflects the latest choice.
	 */
	private int type, year, month, monthm, yearm,role,choiceRole;
	private TextView resultTv;// 显示查询结果提示
	private Time time;
	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tjkh_sthqbnew_layout);

		// The application object is cast to ApplicationModel, which owns the shared preferences
		// used below, and this activity is registered with it.
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// Set to the current moment; it supplies the default year and month, and the current year
		// and month used when opening SXFCList.
		time = new Time();
		time.setToNow();
		initUI();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adapters are re-attached and focus is requested each time the activity returns to the
		// foreground.
		leftSl.setAdapter(lAdapter);
		leftSl.requestFocusFromTouch();
		rightSl.setAdapter(rAdapter);
		rightSl.requestFocusFromTouch();
	}

	/**
	 * 从sp中获得查询参数的值
	 * 初始化数据适配器,控件的查找、赋值
	 * */
	private void initUI() {
		// Each getter falls back to its default when the key is absent. Year and month default to
		// the current date and role defaults to 1.
		areaId = model.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		type = model.shared.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = model.shared.getInt(ShowFlagHelper.LDCK_YEAR, time.year);
		// Time.month is zero-based, so one is added; for example March is stored as 2 and becomes
		// 3.
		month = model.shared.getInt(ShowFlagHelper.LDCK_MONTH, time.month + 1);
		yearm = model.shared.getInt(ShowFlagHelper.LOCK_END_YEAR, time.year);
		monthm = model.shared.getInt(ShowFlagHelper.LOCK_END_MONTH,
				time.month + 1);
		role=model.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		lAdapter = new LeftOfQbAdapter(context);
		rAdapter = new RightOfSthQbAdapter(context);

		loadLy = (LinearLayout) findViewById(R.id.load_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);
		resultTv = (TextView) findViewById(R.id.loading_result);

		leftSl = (ScrollListView) findViewById(R.id.tjkh_qb_left_list);
		rightSl = (ScrollListView) findViewById(R.id.tjkh_qb_right_list);
		titHs = (ObservableHorScrollView) findViewById(R.id.hor_tit_layout);
		listHs = (ObservableHorScrollView) findViewById(R.id.hor_list_layout);
		
		// Footers are added before setAdapter, which older ListView versions require. They are
		// passed as not selectable, so row positions in the click handlers still index qbqks
		// directly.
		LinearLayout llayout = new LinearLayout(context);
				llayout.setBackgroundResource(R.drawable.sxtj_table_bottom1);
				leftSl.addFooterView(llayout, null, false);
		
				LinearLayout rlayout = new LinearLayout(context);
				rlayout.setBackgroundResource(R.drawable.sxtj_table_bottom2);
				rightSl.addFooterView(rlayout, null, false);

		leftSl.setAdapter(lAdapter);
		rightSl.setAdapter(rAdapter);

		// The loading layout is shown before the download starts, so the lists stay hidden until
		// mHandler reports a result.
		uiChange(0);
		downdata();
	}

	/**
	 * 为ListView控件添加onItemLongClick监听器，
	 * 为ObservableHorScrollView添加监听器
	 * */
	private void addEvent() {
		// The two horizontal scroll views mirror each other's x offset, keeping the table header
		// aligned with the scrolling columns. Only x is copied and y stays 0.
		titHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int newX, int oldX) {
				listHs.scrollTo(newX, 0);
			}
		});
		listHs.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int newX, int oldX) {
				titHs.scrollTo(newX, 0);
			}
		});
		// Both lists share the same listeners, and they share the same data list, so a given
		// position means the same row in either column.
		leftSl.setOnItemLongClickListener(this);
		leftSl.setOnItemClickListener(this);
		rightSl.setOnItemLongClickListener(this);
		rightSl.setOnItemClickListener(this);
	}

	/**
	 * Keeps network or database work off the main thread; loadData reports back only through
	 * mHandler messages.
	 */
	private void downdata() {
		thread = new Thread(downRunnable);
		thread.start();
	}

	private Runnable downRunnable = new Runnable() {
		@Override
		public void run() {
			loadData();
		}
	};

	/** 根据查询条件，查询用户单位各地区下级单位工作情况统计 */
	protected void loadData() {
		// The empty list is immediately replaced by the helper's result, which may be null; the
		// size check below treats null as no data.
		qbqks = new ArrayList<Qbqk>();
		qbqks = ShowQgptDataApplyHelpor.getInstall(model.shared)
				.getgzqk(areaId, String.valueOf(year), String.valueOf(month),
						String.valueOf(yearm), String.valueOf(monthm),
						String.valueOf(type));
		// A what value of 1 means rows are available and 0 means none; the handler maps these to
		// uiChange(1) and uiChange(2).
		int size = qbqks == null ? 0 : qbqks.size();
		if (size > 0) {
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created without a Looper during construction on the main thread, so handleMessage runs on
	 * the main thread and may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				uiChange(2);
				break;
			case 1:
				// Both adapters receive the same list instance, which keeps the left and right
				// columns row-aligned.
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
	 * 根据不同的情况切换界面状态
	 * 
	 * @param isVisibility
	 *            int,状态码
	 * */
	private void uiChange(int isVisibility) {
		// State codes are 0 for loading, 1 for showing both lists, and 2 for the "no data" text.
		// Case 1 leaves loadingLy and resultTv as they were, and hides them only by hiding their
		// container loadLy.
		switch (isVisibility) {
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

	/**
	 * 给ListView列表项设置长按事件监听，监听事件时弹出对话框
	 * 
	 * @param parent
	 *            AdapterView<?>
	 * @param view
	 *            View
	 * @param position
	 *            int,监听到的组件的位置
	 * @param id
	 *            long
	 * 
	 * @return boolean
	 * */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Two parallel lists are built: item holds the labels shown in the dialog and num holds
		// the bare counts. Index i in both refers to the same category, and contentDialog relies
		// on this order when mapping a tapped index to a category code.
		List<String> item;
		List<String> num;
		item = new ArrayList<String>();
		num = new ArrayList<String>();
		// 长按对话框中的内容及对应的个数
		item.add("事项总数( " + changeHg(qbqks.get(position).getZs()) + " )");
		num.add(changeHg(qbqks.get(position).getZs()));
		item.add("反复转办( " + changeHg(qbqks.get(position).getFfzb()) + " )");
		num.add(changeHg(qbqks.get(position).getFfzb()));
		item.add("办理中( " + changeHg(qbqks.get(position).getBlz()) + " )");
		num.add(changeHg(qbqks.get(position).getBlz()));
		item.add("长期办理( " + changeHg(qbqks.get(position).getCqbl()) + " )");
		num.add(changeHg(qbqks.get(position).getCqbl()));
		item.add("黄灯( " + changeHg(qbqks.get(position).getHuangd()) + " )");
		num.add(changeHg(qbqks.get(position).getHuangd()));
		item.add("红灯( " + changeHg(qbqks.get(position).getHongd()) + " )");
		num.add(changeHg(qbqks.get(position).getHongd()));
		item.add("暂不具备条件解决( " + changeHg(qbqks.get(position).getWjj()) + " )");
		num.add(changeHg(qbqks.get(position).getWjj()));
		item.add("不满意( " + changeHg(qbqks.get(position).getDbmy()) + " )");
		num.add(changeHg(qbqks.get(position).getDbmy()));
		item.add("未反馈( " + changeHg(qbqks.get(position).getWfk()) + " )");
		num.add(changeHg(qbqks.get(position).getWfk()));
		item.add("企业反映数( " + changeHg(qbqks.get(position).getQiyeCount()) + " )");
		num.add(changeHg(qbqks.get(position).getQiyeCount()));
		// The tapped row position is passed on as xjFlag; doSendSXFCEvent later tests it against
		// 1.
		contentDialog(qbqks.get(position), position, item, num);
		return true;
	}

	/**
	 * 若接收到的字符串为"-"，则把他改成0返回
	 * @param parm String
	 * @return String
	 * */
	private String changeHg(String parm) {
		// Comparing from the literal side avoids a NullPointerException, so a null count is
		// returned unchanged rather than converted.
		if ("-".equals(parm)) {
			parm = "0";
		}
		return parm;
	}
	/**
	 * 为ListView控件添加长按事件时弹出的对话框
	 * 
	 * @param qv
	 *            Qbqk
	 * @param xjFlag
	 *            int,长按的列表项位置
	 * @param item
	 *            List<String>,dialog中数据的值
	 * @param num
	 *            List<String>,dialog中数据对应的个数
	 * 
	 * */
	private void contentDialog(Qbqk qv, int xjFlag, List<String> item,
			List<String> num) {
		// Final copies let the anonymous click listener below capture the row, its position and
		// its counts.
		final int xjfs = xjFlag;
		final Qbqk qv1 = qv;
		final List<String> num1 = num;
		// The dialog is built on the parent activity's context rather than on this activity.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				getParent());
		customBuilder.setTitle(qv1.getAreaname() + "-事项反查");
		customBuilder.setTitleClose(R.drawable.ico_close);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView lv = (ListView) layout.findViewById(R.id.cxxt_long_dialog);
		lv.setAdapter(new ArrayAdapter<String>(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, item));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A count of "0", including one converted from "-", shows a toast instead of
				// opening the list. For example, a 黄灯 value of "-" becomes "0", so tapping that
				// entry only shows the toast.
				if (!"0".equals(num1.get(position))) {
					// Each dialog index passes a fixed category code as typefl: indexes 0 to 9 map
					// to 0, 5, 6, 17, 8, 9, 11, 14, 16, 18. This order must match the order in
					// which onItemLongClick adds labels.
					if (position == 0) {
						doSendSXFCEvent(0, "xjdwgzqk", xjfs, qv1.getArreaid(),"所有事项");
					} else if (position == 1) {
						doSendSXFCEvent(5, "xjdwgzqk", xjfs, qv1.getArreaid(),"反复转办事项");
					} else if (position == 2) {
						doSendSXFCEvent(6, "xjdwgzqk", xjfs, qv1.getArreaid(),"办理中事项");
					} else if (position == 3) {
						doSendSXFCEvent(17, "xjdwgzqk", xjfs, qv1.getArreaid(),"长期办理事项");
					} else if (position == 4) {
						doSendSXFCEvent(8, "xjdwgzqk", xjfs, qv1.getArreaid(),"黄灯事项");
					} else if (position == 5) {
						doSendSXFCEvent(9, "xjdwgzqk", xjfs, qv1.getArreaid(),"红灯事项");
					} else if (position == 6) {
						doSendSXFCEvent(11, "xjdwgzqk", xjfs, qv1.getArreaid(),"暂不具备条件解决事项");
					} else if (position == 7) {
						doSendSXFCEvent(14, "xjdwgzqk", xjfs, qv1.getArreaid(),"不满意事项");
					} else if (position == 8) {
						doSendSXFCEvent(16, "xjdwgzqk", xjfs, qv1.getArreaid(),"未反馈事项");
					} else if (position == 9) {
						doSendSXFCEvent(18, "xjdwgzqk", xjfs, qv1.getArreaid(),"企业反映数");
					}
				} else {
					Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		customBuilder.setContentView(layout);
		customBuilder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		customBuilder.create().show();
	}

	/**
	 * 给ListView列表项设置点击事件监听，监听事件时触发
	 * 
	 * @param parent
	 *            AdapterView<?>
	 * @param view
	 *            View
	 * @param position
	 *            int,监听到的组件的位置
	 * @param id
	 *            long
	 * 
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		choiceRole = model.shared.getInt(
				ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		cAreaid = qbqks.get(position).getArreaid();
		int newRole=1;
		// A choiceRole of 3 or 5 disables drill-down entirely. Otherwise, when role is not 1, rows
		// 0 and 1 are ignored; when role is 1, only row 0 is ignored. For example, role 2 tapping
		// row 1 falls into the else branch and sends nothing.
		if (choiceRole!=3&&choiceRole!=5) {
			if (position>1&&role!=1) {
				choiceRole = model.shared.getInt(
						ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
				// A choiceRole of 4 also sends nothing. The new role is 4 when choiceRole is 2,
				// and choiceRole plus 1 otherwise, so 1 becomes 2.
				if (choiceRole!=3&&choiceRole!=5&&choiceRole!=4) {
					// 广播通知切换到所选下级单位
					if (choiceRole==2) {
						newRole=4;
					}else {
						newRole=choiceRole+1;
					}
					// The broadcast carries the tapped row's area id, its name and the computed
					// role, for whichever receiver handles the switch.
					Intent mIntent0 = new Intent(
							ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					mIntent0.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
							new ShowUnitsEntry(cAreaid, qbqks.get(position)
									.getAreaname(), newRole));
					sendBroadcast(mIntent0);
				}
			}else {
				if (position>0&&role==1) {
					choiceRole = model.shared.getInt(
							ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
					if (choiceRole!=3&&choiceRole!=5&&choiceRole!=4) {
						if (choiceRole==2) {
							newRole=4;
						}else {
							newRole=choiceRole+1;
						}
						Intent mIntent0 = new Intent(
								ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						mIntent0.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
								new ShowUnitsEntry(cAreaid, qbqks.get(position)
										.getAreaname(), newRole));
						sendBroadcast(mIntent0);
					}
				}
			}
		}
	}

	/**
	 * 跳转界面，查看该界面所显示的事项信息
	 * 
	 * @param position
	 *            int
	 * @param typelx
	 *            String
	 * @param xjFlag
	 *            int
	 * @param areaid
	 *            String
	 * @param title
	 *            String
	 * 
	 * */
	private void doSendSXFCEvent(int position, String typelx, int xjFlag,
			String areaid,String title) {
		// The position parameter carries the category code chosen in the dialog, not a list
		// position; it is sent as typefl.
		Intent it = new Intent(context,SXFCList.class);
		it.putExtra("AreaId", areaid);
		// The end month is always sent as 0 and the end year as the selected start year. The start
		// month is always the current month, not the stored month.
		int fyear, fmonth, fyearm, fmonthm;
		String type = "按年统";
		fmonth = time.month + 1;
		fmonthm = 0;
		fyearm = year;
		String max = "0";
		// When type is 1, quanbu is "全部" and the start year is the current year. Otherwise quanbu
		// is "0" and the start year is the stored one.
		if (this.type == 1) {
			max = "全部";
			fyear = time.year;
		} else {
			fyear = year;
		}
		it.putExtra("type", type);
		it.putExtra("yy", String.valueOf(fyear));
		it.putExtra("mm", String.valueOf(fmonth));
		it.putExtra("yy1", String.valueOf(fyearm));
		it.putExtra("mm1", String.valueOf(fmonthm));
		it.putExtra("quanbu", max);
		it.putExtra("typefl", position + "");
		it.putExtra("typelb", "0");
		it.putExtra("typelx", typelx);
		it.putExtra("title", title);
		// With role 1, isxj is always "0". For other roles it is "1" only when the long-pressed
		// row was position 1; for example, role 2 pressing row 3 sends "0".
		if(role==1){
			it.putExtra("isxj", "0");
		}else{
			if (xjFlag == 1) {
				it.putExtra("isxj", "1");
			} else {
				it.putExtra("isxj", "0");
			}
		}
		startActivity(it);
	}

	/**
	 * 按返回键后的监听，用来关闭当前界面
	 * 
	 * @param keyCode
	 *            int
	 * @param event
	 *            KeyEvent
	 * 
	 * @return boolean
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this activity directly and consumes the event, so it is never
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
