/*
 * Builds the statistics home screen: a grid of function tiles and, for leader roles, a
 * horizontally scrolling ticker of published notices. The role flag, leader flag and YB-unit flag
 * are read from shared preferences and decide which tiles appear and where each tile leads. Tile
 * taps and other events arrive through one Handler: code -10 routes a tile, -250 returns to the
 * home activity, and 0 signals that the background load of notices has finished. The ticker is
 * filled on the main thread and then scrolled by a self-reposting Runnable until the activity is
 * destroyed.
 */
package cn.brirador.mwsa.qgpt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowLeaderMenuActivity;
import cn.brirador.mwsa.ShowSettingActivity;
import cn.brirador.mwsa.qgpt.bmfw.ShowQgptBmfwlMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkHomeMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkTjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.mqtz.ShowQgptMqtzOrgTjActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlTjMainActivity;
import cn.brirador.mwsa.qgpt.mqtz.set.ShowYBSetNetManagerMainActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbMainActivity;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowMainAdapter;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptLeaderMainActivity extends ShowModelQgptActivity {

	// 上下文对象
	private Context context = this;
	private LinearLayout layout;
	private HorizontalScrollView scrollView;

	private GridView gridView;
	private ShowMainAdapter adapter;
	/**
	 * Notices for the ticker, written by the loader thread and read only after its message 0 has
	 * been handled.
	 */
	private List<ShowQgptYqfbEntry> flowingList;
	/**
	 * Role code from preferences, -1 when unset; values 0 and 3 hide several tiles and values
	 * below 5 route to org-list screens.
	 */
	private int roleFlag;
	private boolean isYbUnits, isLeader;

	/**
	 * Runs on the main thread, so tile taps and the end of the notice load are handled in order
	 * with UI work.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg2 carries the drawable id of the tapped tile, which doTurnGoActivity maps to a
			// target screen.
			if (msg.what == -10) {
				doTurnGoActivity(msg.arg2);
			} else if (msg.what == -250) {
				Intent intent1 = new Intent(context,
						ShowQgptHomeMainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				finish();
			} else if (msg.what == 0) {
				// With no notices the ticker is hidden and the scrolling Runnable is never
				// started.
				if (flowingList == null || flowingList.size() == 0) {
					scrollView.setVisibility(View.GONE);
				} else {
					// Deferred to a later message so the scroll view's width is read after layout
					// has had a chance to run; a width of 0 would make the spacers zero wide.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The visible width is kept so that a blank spacer of that width can
							// lead and trail the notices, letting the text enter and leave from
							// the edge.
							scrollw = scrollView.getWidth();
							// 第一遍
							addScrollElement(null, true);
							for (ShowQgptYqfbEntry entry : flowingList) {
								addScrollElement(entry, false);
							}
							// 第二遍
							addScrollElement(null, true);
							// Posted again so that the layout is measured only after the new
							// children have been added.
							handler.post(new Runnable() {

								@Override
								public void run() {
									// Largest scroll offset: total content width minus one visible
									// width. For example, a 480px view with 1200px of notices
									// gives 480+1200+480-480 = 1680.
									width = layout.getMeasuredWidth()
											- scrollw;
									// Stops the ticker from starting if the activity was destroyed
									// while these posts were queued.
									if (!destroyed) {
										mHandler.postDelayed(runnable, 200);
									}
								}
							});
						}
					});
				}
				// 消息滚动文字
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_grdl_main);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// Default -1 is neither 0 nor 3 and is below 5, so an unset role still sees the restricted
		// tiles and org-list routes.
		roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		scrollView = (HorizontalScrollView) findViewById(R.id.qgpt_show_home_tag_scroll);
		layout = (LinearLayout) findViewById(R.id.qgpt_show_home_tag_layout);
		isLeader = shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG,
				false);
		// 领导角色隐藏返回键
		if (isLeader) {
			// Leaders get the app title and lose the return button, since back on this screen logs
			// them out or exits.
			doSetTitleBar(false, getString(R.string.app_title_name), true);
			findViewById(R.id.qgpt_show_return_layout).setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
			doSetTitleBar(true, getString(R.string.qgpt_show_qggl_tjcx), false);
		}
		// Missing names fall back to empty strings, so the greeting still renders.
		String userName = shared.getString(ShowFlagHelper.ZZUSER_OPTER_NAME,
				"");
		String loginOrgName = shared
				.getString(ShowFlagHelper.USER_LOGIN_NAME, "");

		// 标题欢迎语
		TextView titleTopShow = (TextView) findViewById(R.id.qgpt_grdl_top_welcome);
		titleTopShow.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		titleTopShow.setText("您好，" + loginOrgName + " " + userName + "！");
		gridView = (GridView) findViewById(R.id.gridView);
	}

	private void addEvent() {
		// 第一行内容
		isYbUnits = shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		// The adapter receives the handler so tile taps come back as -10 messages.
		adapter = new ShowMainAdapter(context, getDefaultFunctionList(
				isYbUnits, isLeader), handler);
		gridView.setAdapter(adapter);
		if (isLeader) {
			// Notices are fetched off the main thread; only leaders have a ticker to fill.
			new Thread() {

				@Override
				public void run() {
					String loginOrgId = shared.getString(
							ShowFlagHelper.USER_LOGIN_ID, "");
					flowingList = ShowQgptDataApplyHelpor
							.getInstall(shared).getYqfbScList(
									loginOrgId);
					// The Handler queue makes the list assignment visible before message 0 is
					// processed on the main thread.
					handler.sendEmptyMessage(0);
				}

			}.start();
		}
	}

	/**
	 * When isEmp is true, adds a blank spacer one view-width wide and entry may be null; otherwise
	 * adds a clickable notice line.
	 */
	private void addScrollElement(final ShowQgptYqfbEntry entry, boolean isEmp) {
		TextView v = (TextView) View.inflate(context,
				R.layout.qgpt_show_scroll_layout, null);
		if (isEmp) {
			v.setWidth(scrollw);
		} else {
			String str = entry.getSendOrgName() + " 于 "
					+ entry.getSendDateStr() + " 发布 " + entry.getTitle();
			v.setText(str);
			v.setTextColor(Color.BLACK);
			// Opens the notice detail with scanning and reminding disabled.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ShowQgptYqfbDetailsActivity.class);
					intent.putExtra("FLAG_MESSAGE_ENTRY", entry);
					intent.putExtra("FLAG_IS_NEED_SCAN", false);
					intent.putExtra("FLAG_IS_CAN_REMEND", false);
					startActivity(intent);
				}
			});
		}
		layout.addView(v);
	}

	/**
	 * Maps a tile's drawable id to its destination activity, choosing between variants by role or
	 * YB flag where two screens share one tile.
	 */
	@SuppressWarnings("deprecation")
	private void doTurnGoActivity(int resorceId) {
		Intent intent1 = new Intent();
		switch (resorceId) {
		case R.drawable.index_ico_sxcx:
			intent1.setClass(context, ShowBGB_SXCX_Main.class);
			break;
		case R.drawable.index_ico_sxtj:
			intent1.setClass(context, ShowQgptQcdlTjMainActivity.class);
			break;
		case R.drawable.index_ico_xxzx:
			intent1.setClass(context, ShowQgptYqfbMainActivity.class);
			break;
		case R.drawable.qgpt_leader_xxtj:
			intent1.setClass(context, ShowQgptCwgkTjMainActivity.class);
			break;
		case R.drawable.qgpt_show_cwgk:
			// Roles below 5 first pick an organisation from a list; higher roles go straight to
			// the summary screen.
			if (roleFlag < 5) {
				intent1.setClass(context, ShowQgptCwgkOrgListActivity.class);
			} else {
				intent1.setClass(context, ShowQgptCwgkHomeMainActivity.class);
			}
			break;
		case R.drawable.qgpt_show_fpgj:
			if (roleFlag < 5) {
				intent1.setClass(context, ShowQgptFpgjOrgListActivity.class);
			} else {
				intent1.setClass(context, ShowQgptFpgjMainActivity.class);
			}
			break;
		case R.drawable.qgpt_leader_mqtj:
			intent1.setClass(context, ShowQgptMqtzOrgTjActivity.class);
			break;
		case R.drawable.qgpt_leader_sxtj:
			intent1.setClass(context, ShowLeaderMenuActivity.class);
			break;
		case R.drawable.qgpt_leader_wgtj:
			// The same tile opens the network-manager settings for YB units and the service screen
			// otherwise.
			if (isYbUnits) {
				intent1.setClass(context, ShowYBSetNetManagerMainActivity.class);
			} else {
				intent1.setClass(context, ShowQgptBmfwlMainActivity.class);
			}
			break;
		case R.drawable.qgpt_home_hmzc:
			intent1.setClass(context, ShowQgptHmzcListPageActivity.class);
			break;
		}
		goActivity(intent1);
	}

	@Override
	public void goSetting(View view) {
		// 设置程序显示方式
		goActivity(ShowSettingActivity.class);
	}

	/**
	 * 
	 * 功能说明：获取主页上的按钮默认信息
	 * 
	 * @return
	 */
	private List<ShowImageFunEntry> getDefaultFunctionList(boolean isYbUnits,
			boolean isLeader) {
		// Tile order follows insertion order. For example, role 2, not a leader and not YB gives
		// four tiles: effective items, query statistics, the cwgk statistics tile and public
		// notices.
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		// 生效事项
		list.add(new ShowImageFunEntry(R.drawable.qgpt_leader_sxtj,
				getString(R.string.qgpt_show_ldcx_sxtj), "0"));
		if (isLeader) {
			list.add(new ShowImageFunEntry(R.drawable.index_ico_sxcx,
					getString(R.string.qgpt_home_sxcx), "0"));
			// Roles 0 and 3 skip the cwgk tile; the empty branch adds nothing.
			if (roleFlag == 0 || roleFlag == 3) {// 区局领导和无信息资源领导
			} else {
				list.add(new ShowImageFunEntry(R.drawable.qgpt_show_cwgk,
						getString(R.string.qgpt_show_cwgk), "0"));
			}
			list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc,
					getString(R.string.qgpt_home_hmzc), "0"));
		}
		// Both YB tiles need the YB flag and a role other than 0 or 3.
		if (isYbUnits && roleFlag != 0 && roleFlag != 3) {
			list.add(new ShowImageFunEntry(R.drawable.qgpt_leader_mqtj,
					getString(R.string.qgpt_show_ldcx_mqtj), "0"));
			list.add(new ShowImageFunEntry(R.drawable.qgpt_leader_wgtj,
					getString(R.string.qgpt_show_ldcx_wgtj), "0"));
		}
		// 查询统计
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxtj,
				getString(R.string.qgpt_show_msdb_tj), "0"));
		if (roleFlag == 0 || roleFlag == 3) {// 区局领导和无信息资源领导
		} else {
			list.add(new ShowImageFunEntry(R.drawable.qgpt_leader_xxtj,
					getString(R.string.qgpt_show_cwgk_tj), "0"));
		}
		if (isLeader) {
			list.add(new ShowImageFunEntry(R.drawable.qgpt_show_fpgj,
					getString(R.string.qgpt_home_fpgj_tj), "0"));
		}
		// 舆情发布
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx,
				getString(R.string.qgpt_home_yqfb), "0"));
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true; other keys go to the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出登录
			boolean isFromOther = shared.getBoolean(
					ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			// When opened from another app, leaders shut down every tracked activity through the
			// model, while others just close this screen.
			if (isFromOther) {
				if (isLeader) {
					model.exit();
				} else {
					finish();
				}
			} else {
				if (isLeader) {
					ShowFlagHelper.doLoginOutDialog(context, handler);
				} else {
					finish();
				}
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * width is the maximum scroll offset and scrollw the visible width, both set once when the
	 * ticker is built.
	 */
	int width, scrollw;

	Handler mHandler = new Handler();
	int scrollx = 0;
	private boolean destroyed;

	/**
	 * Moves the ticker 10px every 200ms and wraps to 0 once past width; with width 1680 the offset
	 * resets at 1690, after about 34 seconds.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			scrollx += 10;
			if (scrollx > width) {
				scrollx = 0;
			}
			scrollView.scrollTo(scrollx, 0);
			mHandler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removes any queued tick so the Runnable stops reposting itself after the activity is
		// gone.
		mHandler.removeCallbacks(runnable);
	}
}
