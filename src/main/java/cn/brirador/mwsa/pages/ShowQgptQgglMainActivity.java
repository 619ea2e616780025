/*
 * Builds a role-dependent home screen: a grid of function tiles, two highlighted counters, and a
 * horizontally scrolling ticker of notices. On every resume a background thread fetches the
 * counters, the unread-message count and the notice list, then sends message 0 to the handler,
 * which refreshes the counters and tiles on the main thread and rebuilds the ticker. The grid
 * adapter is given the same handler, and what -10 messages are routed to a screen by the drawable
 * id in arg2. The paused flag, set in onResume and onPause, decides whether the ticker runnable
 * may start or keep running.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlManagerActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbMainActivity;
import cn.brirador.mwsa.qzwy.glmk.ShowqzwyYYGLActivity;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.securityli.SecurityMainActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ShowQgptQgglMainActivity extends ShowModelQgptActivity {

	/* INIT DATAS VALUES */
	private Context context = this;
	private ShowMainAdapter adapter;
	/* INIT WIDGETS VALUES */
	private GridView gridView;
	private HorizontalScrollView scrollView;
	private LinearLayout layout;

	/**
	 * One Intent is reused for every tile launch and is created in addEvent, so doTurnGoActivity
	 * depends on addEvent having run; setClass or setComponent replaces its target on each use.
	 */
	private Intent intent1;

	/**
	 * Starts at "0" and is replaced by the background fetch; it becomes the badge of the
	 * information-centre tile.
	 */
	private String noticeCounts;

	/* INIT SCROLL VALUES */
	private List<ShowQgptYqfbEntry> flowingList;
	/**
	 * Width of the visible scroll area, also used as the width of the blank spacers at each end of
	 * the ticker.
	 */
	int scrollw;
	private String[] arrays;
	/**
	 * The initial value is overwritten in initView by the login id from preferences, or by "" if
	 * none is stored.
	 */
	private String areaId = "12018";
	/**
	 * Read from preferences with a default of 1; it decides which tiles appear, whether the
	 * parent-unit name is fetched, and where two of the tiles lead.
	 */
	private int roleFlag;
	private String orgName;
	private TextView showOrgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qggl_main);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl), true);
		noticeCounts = "0";
		scrollView = (HorizontalScrollView) findViewById(R.id.qgpt_show_home_tag_scroll);
		layout = (LinearLayout) findViewById(R.id.qgpt_show_home_tag_layout);
		gridView = (GridView) findViewById(R.id.showMainGridView);
		// 所属区域
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		orgName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		showOrgView = (TextView) findViewById(R.id.showOrgNameView);
		showOrgView.setText("当前用户:  " + orgName);

		// Only roles above 2 fetch the parent unit name, which is shown in front of the
		// organisation name.
		if (roleFlag > 2) {
			new MyAnysTask().execute();
		}

	}

	private void doInitDatas() {
		// Expects arrays to hold at least two entries; for example, arrays[0] = "12" shows "事项总数
		// 12" with the first "12" in red.
		setTextParams(R.id.ybjLampGreen, "事项总数  " + arrays[0], arrays[0]);
		setTextParams(R.id.dbLampBlue, "代办证件总数  " + arrays[1], arrays[1]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the fetch, so the ticker may start when the data arrives.
		paused = false;
		// The fetches run off the main thread, and the results go into fields; message 0 then
		// moves the UI update back onto the main thread.
		new Thread() {

			public void run() {
				arrays = ShowDataApplyHelpor.getInstall(model.shared).getManagerLightTags(areaId);
				noticeCounts = ShowQgptDataApplyHelpor.getInstall(shared).getNoScanMessageCount(areaId);
				flowingList = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbScList(areaId);
				handler.sendEmptyMessage(0);
			}

		}.start();
	}

	private void addEvent() {
		adapter = new ShowMainAdapter(context, getDefaultFunctionList(), handler);
		gridView.setAdapter(adapter);
		intent1 = new Intent();
	}

	@Override
	public void goSetting(View view) {
		goActivity(ShowSystemSettingMainActivity.class);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message codes: -10 is a tile tap, 0 means data is ready, -1 is ignored, and -250
			// logs out.
			if (msg.what == -10) {
				doTurnGoActivity(msg.arg2);
			} else if (msg.what == 0) {
				doInitDatas();
				// The tiles are rebuilt, so the information-centre badge picks up the new
				// noticeCounts.
				adapter.setList(getDefaultFunctionList());
				adapter.notifyDataSetChanged();
				// Clears the previous ticker, so repeated resumes do not pile up duplicate
				// entries.
				layout.removeAllViews();
				if (flowingList != null && flowingList.size() != 0) {
					// The widths are read in a later posted runnable rather than inline, so they
					// reflect layout done in between.
					handler.post(new Runnable() {

						@Override
						public void run() {
							scrollw = scrollView.getWidth();
							addScrollElement(null, true);
							for (final ShowQgptYqfbEntry entry : flowingList) {
								addScrollElement(entry, false);
							}
							addScrollElement(null, true);
							handler.post(new Runnable() {

								@Override
								public void run() {
									// This is the maximum scroll distance; for example, a content
									// width of 1500 and a view width of 500 give 1000, and the
									// ticker wraps once it passes that.
									width = layout.getMeasuredWidth() - scrollw;
									// If the screen was paused while the ticker was being built,
									// the runnable is not started.
									if (!paused) {
										mHandler.postDelayed(runnable, 200);
									}
								}
							});
						}
					});

				}
			} else if (msg.what == -1) {
			} else if (msg.what == -250) {
				// commit writes the logged-out flag synchronously, before the broadcast asks
				// listeners to return to the home page.
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				Intent intent = new Intent("CQQG_BACK_TO_HOME_PAGE_INTENT");
				sendBroadcast(intent);
			}
		}
	};

	/**
	 * 控制返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the app was opened from another app, back exits the whole app; otherwise it
			// shows a logout dialog that is given the handler.
			boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if (isFromOther) {
				model.exit();
			} else {
				ShowFlagHelper.doLoginOutDialog(context, handler);
			}
			// The back key is always consumed here and never reaches the default handling.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/******************************************************
	 * 滚动字幕
	 ***********************************************************/

	private void addScrollElement(final ShowQgptYqfbEntry entry, boolean isEmp) {
		// Blank spacers take the full view width, so the first notice enters from the right edge
		// and the last one scrolls fully out.
		TextView v = (TextView) View.inflate(context, R.layout.qgpt_show_scroll_layout, null);
		if (isEmp) {
			v.setWidth(scrollw);
		} else {
			String str = entry.getSendOrgName() + " 于 " + entry.getSendDateStr() + " 发布 " + entry.getTitle();
			v.setText(str);
			v.setTextColor(Color.BLACK);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A local Intent shadows the field, so opening a notice does not change the
					// shared tile intent.
					Intent intent1 = new Intent(context, ShowQgptYqfbDetailsActivity.class);
					// The entry travels as an extra, so ShowQgptYqfbEntry must be Serializable or
					// Parcelable.
					intent1.putExtra("FLAG_MESSAGE_ENTRY", entry);
					intent1.putExtra("FLAG_IS_NEED_SCAN", false);
					intent1.putExtra("FLAG_IS_CAN_REMEND", false);
					startActivity(intent1);
				}
			});
		}
		layout.addView(v);
	}

	/*************************************
	 * 处理首页模块被点击事件
	 ******************************************/
	private void doTurnGoActivity(int resourceId) {
		// Tiles are identified by their icon resource id, which the adapter passes in arg2.
		switch (resourceId) {
		case R.drawable.qgpt_home_sxbl:
			intent1.setClass(context, ShowSxblMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_qcdl:
			intent1.setClass(context, ShowQgptQcdlManagerActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_tjcx: // 统计查询
			intent1.setClass(context, ShowQgptLeaderMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_xxzx: // 信息中心
			intent1.setClass(context, ShowQgptYqfbMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_qzwy:
			intent1.setClass(context, ShowqzwyYYGLActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_fpgj:
			// Roles below 5 first pick an organisation from a list; roles 5 and above open the
			// main page directly.
			if (roleFlag < 5) {
				intent1.setClass(context, ShowQgptFpgjOrgListActivity.class);
			} else {
				intent1.setClass(context, ShowQgptFpgjMainActivity.class);
			}
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_cwgk:
			if (roleFlag < 5) {
				intent1.setClass(context, ShowQgptCwgkOrgListActivity.class);
			} else {
				intent1.setClass(context, ShowQgptCwgkMainActivity.class);
			}
			startActivity(intent1);
			break;
		case R.drawable.qgpt_home_hmzc:
			intent1.setClass(context, ShowQgptHmzcListPageActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.tl_aj_manager_03:
			goActivity(SecurityMainActivity.class);
			break;
		case R.drawable.cq_ds_log:
			// 跳转到外部应用，未安装时给出提示
			if (checkApkExist(context, "com.mll.verification")) {
				ComponentName cn = new ComponentName("com.mll.verification",
						"com.mll.verification.business.login.SplashActivity");
				// setComponent makes the shared intent explicit; a later setClass replaces that
				// target.
				intent1.setComponent(cn);
				intent1.putExtra("account", "13800000000");
				intent1.putExtra("password", "PASSWORD_PLACEHOLDER");
				startActivity(intent1);
			} else {
				ShowFlagHelper.doColsedDialog(context, "提示", "该功能块暂未安装", null);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 发送异步线程请求，获取上级单位名称
	 */

	private class MyAnysTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; onPostExecute then shows the result on the main thread.
			return ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(areaId).getUnitsName();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The result is shown as parent unit, then "＞", then the user's organisation name.
				showOrgView.setText("当前用户:  " + result + "＞" + orgName);
			} catch (Exception e) {
			}
		}

	}

	/*********************************************** runnable **************************************************/
	Handler mHandler = new Handler();
	/**
	 * Set once the ticker is laid out; zero until then.
	 */
	int width;// 可移动距离
	int scrollx = 0;// 当前滚动位置
	boolean paused;
	Runnable runnable = new Runnable() {
		public void run() {
			// Moving 10 px every 200 ms gives 50 px per second; past width, the ticker jumps back
			// to 0.
			scrollx += 10;
			if (scrollx > width) {
				scrollx = 0;
			}
			scrollView.scrollTo(scrollx, 0);
			// The runnable reposts itself; only removeCallbacks in onPause stops the loop.
			mHandler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		mHandler.removeCallbacks(runnable);
	}

	/**
	 * An empty name returns false.
	 */
	private boolean checkApkExist(Context context, String packageName) {
		if (StringUtils.empty(packageName))
			return false;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			// NameNotFoundException means the package is not installed.
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 设置关键字的颜色
	 */

	private void setTextParams(int id, String params, String number) {
		TextView textView = (TextView) findViewById(id);
		textView.setText(setKeyColor(number, params, "red"));
	}

	/**
	 * An empty source gives null, an empty key gives the source as HTML, and otherwise the first
	 * match of key is wrapped in a font tag. replaceFirst treats key as a regex, so a digit-only
	 * count matches literally.
	 */
	private Spanned setKeyColor(String key, String source, String color) {
		Spanned spanned = null;
		if (StringUtils.empty(source)) {
			return spanned;
		} else if (StringUtils.empty(key)) {
			spanned = Html.fromHtml(source);
		} else {
			String colorKey = "<font color=\"" + color + "\">" + key + "</font>";
			spanned = Html.fromHtml(source.replaceFirst(key, colorKey));
		}
		return spanned;
	}

	/**
	 * For example, role 1 gets eight tiles (sxbl, cwgk, qcdl, hmzc, qzwy, fpgj, tjcx, xxzx), role
	 * 4 gets seven (everything but qzwy), and roles 0 and 3 get five.
	 */
	private List<ShowImageFunEntry> getDefaultFunctionList() {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_sxbl, getString(R.string.qgpt_show_qggl_sxbl), "0"));
		if (roleFlag != 0 && roleFlag != 3) {
			list.add(new ShowImageFunEntry(R.drawable.qgpt_home_cwgk, getString(R.string.qgpt_show_qggl_cwgk), "0"));
		}
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_qcdl, getString(R.string.qgpt_home_qcdl), "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc, getString(R.string.qgpt_home_hmzc), "0"));

		if (roleFlag != 0 && roleFlag != 3) {
			if (roleFlag == 1 || roleFlag == 2) {
				list.add(new ShowImageFunEntry(R.drawable.qgpt_home_qzwy, getString(R.string.qgpt_home_qzwy), "0"));
			}
			list.add(new ShowImageFunEntry(R.drawable.qgpt_home_fpgj, getString(R.string.qgpt_home_fpgj), "0"));
		}

		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_tjcx, getString(R.string.qgpt_show_qggl_tjcx), "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx, getString(R.string.qgpt_show_qggl_xxzx), noticeCounts));
		// Operator tag 2 adds the security-management tile at the end.
		int tag = shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0);
		if (tag == 2) {
			list.add(new ShowImageFunEntry(R.drawable.tl_aj_manager_03, getString(R.string.tl_aqyh_manager_home),
					"0"));
		}
		return list;
	}

}
