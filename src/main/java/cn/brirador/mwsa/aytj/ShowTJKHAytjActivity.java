/*
 * Shows a monthly list of per-area item statistics and lets the user drill down from it. The area,
 * year, month and entry role come from the shared preferences. A background thread fetches and
 * parses the data into qbqkLists, and mHandler then shows either the list or the empty text on the
 * main thread. A tap may broadcast the tapped area together with a next role level. A long press
 * opens a dialog of ten counts, and choosing a non-zero count starts SXFCList with that category's
 * code.
 */
package cn.brirador.mwsa.aytj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsadapter.QbAdapter;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsutils.WebDataUtil;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 各区域事项统计列表，长按可反查事项
 */
public class ShowTJKHAytjActivity extends Activity {

	private Context context = this;// 上下文
	private TextView defaultEmpty;// 查询数据为空时对应文本框
	private ViewSwitcher viewSwitcher;// 进度条
	private ListView listView;
	private QbAdapter adapter;
	private SharedPreferences shared;// 获取共享参数

	/**
	 * The role that was stored when the page opened is kept in oldRoleFlag; clicks compare it with
	 * the role read again from preferences at click time.
	 */
	private int year, month,oldRoleFlag;// 从共享参数读取的查询参数
	private String areaId, cAreaid;// 区域ID[areaId:区域ID][cAreaid:区域ID]
	private Time time;// 时间对象

	/**
	 * Stays null until the download thread assigns it, and is written on that thread but read by
	 * the handler and both list listeners on the main thread.
	 */
	private List<Qbqk> qbqkLists = null;// 获取具体条件查询数据

	private int choiceRole;// 当前选择的角色

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views; only message code 1 from downdata is handled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (qbqkLists != null && qbqkLists.size() != 0) {
					defaultEmpty.setVisibility(View.GONE);// 设置缺省内容不可见
					viewSwitcher.setVisibility(View.VISIBLE);// 设置表格内容可见
					adapter.setData(qbqkLists);// 设置数据
					adapter.notifyDataSetChanged();
					// Reverses the showNext call in downdata so the switcher returns from the
					// progress child to the list child; the empty branch does the same so the next
					// load starts from the same child.
					viewSwitcher.showPrevious();// 隐藏进度显示列表
				} else {
					defaultEmpty.setVisibility(View.VISIBLE);// 设置缺省内容可见
					viewSwitcher.setVisibility(View.GONE);// 设置表格内容不可见
					viewSwitcher.showPrevious();// 隐藏进度显示列表
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_tjkh_aytj_layout);
		initView();// 页面初始化事件
		addEvent();// 添加监听事件
	}

	// 页面的init方法加载数据等方法
	private void initView() {
		ApplicationModel applicationModel = (ApplicationModel) getApplication();
		applicationModel.addActivity(this);// 添加该Activity
		shared = applicationModel.shared;// 获取全局变量

		time = new Time();
		time.setToNow();
		// Falls back to a fixed default area id when the preference is not set.
		areaId = applicationModel.shared.getString(
				ShowFlagHelper.LDCK_AREAID, "1860");
		year = applicationModel.shared.getInt(ShowFlagHelper.LDCK_YEAR,
				time.year);
		// Time.month counts from 0, so one is added; with March, time.month is 2 and the stored
		// default becomes 3.
		month = applicationModel.shared.getInt(ShowFlagHelper.LDCK_MONTH,
				time.month + 1);
		// 进入页面时的角色
		oldRoleFlag = applicationModel.shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		defaultEmpty = (TextView) findViewById(R.id.defaultEmpty);// 查询数据为空时对应文本框
		// 进度条
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		adapter = new QbAdapter(context);
		listView = (ListView) findViewById(R.id.tjkh_bjbl_list);
		// The footer is a background-only, non-selectable row, added before setAdapter, which
		// older Android versions require for footers.
		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.setBackgroundResource(R.drawable.sxtj_table_bottom);
		listView.addFooterView(footerLayout, null, false);
		listView.setAdapter(adapter);
	}

	// 添加相关事件
	private void addEvent() {
		// Data is fetched only here, once per onCreate; onResume rebinds the adapter but never
		// refetches.
		downdata();// 下载数据
		listView.setOnItemLongClickListener(longClickListener);// 长按事件
		listView.setOnItemClickListener(itemClickListener);
	}

	// 页面每次显示的时候的操作
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the same adapter redraws the rows that are already loaded.
		listView.setAdapter(adapter);
		listView.requestFocusFromTouch();
	}

	// 在线数据
	private void downdata() {
		defaultEmpty.setVisibility(View.GONE);// 设置缺省内容不可见
		viewSwitcher.setVisibility(View.VISIBLE);// 设置表格内容可见
		// Shows the switcher's second child, the progress view, until the handler switches back.
		viewSwitcher.showNext();// 显示viewSwitcher中第2个孩子对应的控件
		new Thread(new Runnable() {
			public void run() {
				qbqkLists = new ArrayList<Qbqk>();
				String SXJSON = WebDataUtil
						.getInstall(shared)
						.getAytjDetails(areaId, year, month);// 获取数据
				// Replaces the empty list created above; if parsing yields null or no rows, the
				// handler shows the empty text.
				qbqkLists = JsonToDataUtil.getgzqk(SXJSON);// 解析数据
				mHandler.sendEmptyMessage(1);// 发送消息
			}
		}).start();
	}

	// 判断是否为“-”
	private String changeHg(String lvna) {
		// A "-" value is turned into "0", so the dialog label reads "( 0 )" and the value check in
		// contentDialog answers with the no-data toast instead of opening a list.
		if ("-".equals(lvna)) {
			return "0";
		} else {
			return lvna;
		}

	}

	// 长按事件
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Labels and raw values are parallel lists, and their order (total, supervised,
			// reassigned, in progress, yellow, red, solved, unsolved, dissatisfied, no feedback)
			// must match the row-to-code branches in contentDialog.
			List<String> mlvnam = new ArrayList<String>();
			List<String> mlvva = new ArrayList<String>();
			mlvnam.add("事项总数( " + changeHg(qbqkLists.get(position).getZs())
					+ " )");
			mlvva.add(changeHg(qbqkLists.get(position).getZs()));

			mlvnam.add("领导督办( "
					+ changeHg(qbqkLists.get(position).getLddb()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getLddb()));

			mlvnam.add("反复转办( "
					+ changeHg(qbqkLists.get(position).getFfzb()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getFfzb()));

			mlvnam.add("办理中( "
					+ changeHg(qbqkLists.get(position).getBlz()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getBlz()));
			// 黄灯-》红灯-》已解决-》未解决-》不满意-》未反馈
			mlvnam.add("黄灯( "
					+ changeHg(qbqkLists.get(position).getHuangd()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getHuangd()));

			mlvnam.add("红灯( "
					+ changeHg(qbqkLists.get(position).getHongd()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getHongd()));

			mlvnam.add("已解决( "
					+ changeHg(qbqkLists.get(position).getYjj()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getYjj()));

			mlvnam.add("未解决( "
					+ changeHg(qbqkLists.get(position).getWjj()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getWjj()));

			mlvnam.add("不满意( "
					+ changeHg(qbqkLists.get(position).getBmy()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getBmy()));

			mlvnam.add("未反馈( "
					+ changeHg(qbqkLists.get(position).getWfk()) + " )");
			mlvva.add(changeHg(qbqkLists.get(position).getWfk()));

			// The row position is passed on as xjFlag and reaches doSendSXFCEvent as h, where a
			// value of 1 can set isxj to "1".
			contentDialog(qbqkLists.get(position), position, mlvnam, mlvva);
			// Returning true consumes the long press so that it is not also handled as a click.
			return true;
		}

	};

	/**
	 * 列表单击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The role is read again on each click, so it may differ from the role captured in
			// oldRoleFlag when the page opened.
			choiceRole = shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
			cAreaid = qbqkLists.get(position).getArreaid();

			// Roles 3 and 5 never drill down, and the inner checks also exclude role 4, so only
			// the other roles send a broadcast.
			if (!(choiceRole == 3 || choiceRole == 5)) {
				// When the entry role is not 1, rows 0 and 1 do nothing; when it is 1, only row 0
				// does nothing.
				if (position > 1 && oldRoleFlag != 1) {
					if (!(choiceRole == 3 || choiceRole == 5 || choiceRole == 4)) {
						int m = 0;
						// The next level is 4 for role 2 and role+1 otherwise; for example, role 1
						// gives 2.
						if (choiceRole == 2) {
							m = 4;
						} else {
							m = choiceRole + 1;
						}
						// 发送广播
						Intent mIntent = new Intent(
								ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						ShowUnitsEntry showEntry = new ShowUnitsEntry(
								cAreaid, qbqkLists.get(position).getAreaname(),
								m);
						mIntent.putExtra(
								ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
								showEntry);
						// The broadcast carries the tapped area's id, its name and the next level
						// in a ShowUnitsEntry.
						sendBroadcast(mIntent);
					}
				} else if (oldRoleFlag == 1 && position > 0) {
					if (!(choiceRole == 3 || choiceRole == 5 || choiceRole == 4)) {
						int m = 0;
						if (choiceRole == 2) {
							m = 4;
						} else {
							m = choiceRole + 1;
						}

						// 发送广播
						Intent mIntent = new Intent(
								ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
						ShowUnitsEntry showEntry = new ShowUnitsEntry(cAreaid,
								qbqkLists.get(position).getAreaname(), m);
						mIntent.putExtra(
								ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,
								showEntry);
						sendBroadcast(mIntent);
					}

				}

			}
		}
	};

	/**
	 * 自定义选择栏目
	 */
	private void contentDialog(Qbqk qbtj, int xjFlag, List<String> mIxnam,
			List<String> mIxva) {
		// The dialog is built on the context of the parent activity that embeds this one.
		CustomDialog.Builder lBuilder = new CustomDialog.Builder(this.getParent());
		lBuilder.setTitle(qbtj.getAreaname() + "-事项反查");
		lBuilder.setTitleClose(R.drawable.ico_close);
		View v = LayoutInflater.from(context).inflate(
				R.layout.cxxt_long_dialog_listviewlayout, null);
		ListView listView = (ListView) v.findViewById(R.id.cxxt_long_dialog);
		ArrayAdapter arrayAdapter = new ArrayAdapter(context,
				R.layout.cxxt_long_dialogitem_layout, R.id.longitem_name, mIxnam);
		listView.setAdapter(arrayAdapter);
		// Final copies let the anonymous listener read these arguments.
		final Qbqk mqbqk = qbtj;
		final List<String> mmIxva = mIxva;
		listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Values are compared as strings, so only an exact "0" (including a
						// converted "-") blocks the drill-down.
						if (!"0".equals(mmIxva.get(position))) {
							
							// Dialog rows map to category codes 0, 4, 5, 6, 8, 9, 10, 11, 14 and
							// 16 in order; for example, row 5 (red) sends 9.
							if (position == 0) {
								doSendSXFCEvent(0, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "所有事项");
							} else if (position == 1) {
								doSendSXFCEvent(4, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "领导督办事项");
							} else if (position == 2) {
								doSendSXFCEvent(5, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "反复转办事项");
							} else if (position == 3) {
								doSendSXFCEvent(6, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "办理中事项");
							} else if (position == 4) {
								doSendSXFCEvent(8, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "黄灯事项");
							} else if (position == 5) {
								doSendSXFCEvent(9, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "红灯事项");
							} else if (position == 6) {
								doSendSXFCEvent(10, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "已解决事项");
							} else if (position == 7) {
								doSendSXFCEvent(11, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "未解决事项");
							} else if (position == 8) {
								doSendSXFCEvent(14, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "不满意事项");
							} else if (position == 9) {
								doSendSXFCEvent(16, "xjdwgzqk", xjFlag,
										mqbqk.getArreaid(), "未反馈事项");
							}

						} else {
							Toast.makeText(context, "该项统计无数据!", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
		lBuilder.setContentView(v);
		lBuilder.setTitleCloseImage(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// 关闭对话框
				arg0.dismiss();
			}
		});
		lBuilder.create().show();
	}

	/**
	 * 打开事项反查列表 position 0:所有事项 4:领导督办事项 5:反复转办事项 6:办理中事项 8:黄灯事项 9:红灯事项
	 * 10:已解决事项 11:未解决事项 14:不满意事项 16:未反馈事项
	 */
	private void doSendSXFCEvent(int position, String typelx, int h,
			String areaid, String title) {
		String quanbu = "0", tongji_type = "按月统计";
		Intent mIntent = new Intent(context, SXFCList.class);
		mIntent.putExtra("AreaId", areaid);
		mIntent.putExtra("type", tongji_type);
		// Year and month come from the preferences read in initView, while yy1 and mm1 are always
		// 2014 and 1.
		mIntent.putExtra("yy", String.valueOf(year));
		mIntent.putExtra("mm", String.valueOf(month));
		mIntent.putExtra("yy1", String.valueOf(2014));
		mIntent.putExtra("mm1", String.valueOf(1));
		mIntent.putExtra("quanbu", quanbu);
		// The category code is sent as a string, for example "9" for red items.
		mIntent.putExtra("typefl", position + "");
		mIntent.putExtra("typelb", "0");
		mIntent.putExtra("typelx", typelx);
		mIntent.putExtra("title", title);
		mIntent.putExtra("isAycxFlag", true);
		// isxj is "1" only when the entry role is not 1 and the long-pressed row index was 1;
		// every other case sends "0".
		if(oldRoleFlag == 1){
			mIntent.putExtra("isxj", "0");
		}else{
			if(h == 1){
				mIntent.putExtra("isxj", "1");
			}else{
				mIntent.putExtra("isxj", "0");
			}
		}
	
		startActivity(mIntent);
	}

}
