/*
 * Shows a grid of function tiles whose set depends on the role number and leader flag stored in
 * shared preferences, and opens a matching screen when a tile is tapped. onCreate binds the views
 * in initView, then addEvent fills the grid adapter. For leaders, a worker thread fetches an
 * unread count and a notice list, then sends message 0 to the handler. Message 0 rebuilds the
 * tiles and fills a horizontal strip that the ticker runnable scrolls until onDestroy. Message -10
 * passes arg2, a tile's drawable id, to doTurnGoActivity, and message -250 clears the login flag
 * and returns to the home screen.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import cn.brirador.mwsa.ShowQgptHomeMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkHomeMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkTjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlTjMainActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbMainActivity;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.securityli.SecurityMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导的首页，列表有变化
 * @ClassName: ShowQgptLeaderMainActivity   
 */
public class ShowQgptLeaderMainActivity extends ShowModelQgptActivity {

	private ShowMainAdapter adapter;
	private GridView gridView;
	private Context context = this;
	private HorizontalScrollView scrollView;
	private LinearLayout layout;
	
	private int roleFlag;
	private boolean isLeader;//是否是领导使用，不是则就是单位或者部门管理员使用，当领导时，包含没有阅读的信息和流动条
	/**
	 * Unread count shown as the badge on the information-center tile. It stays "0" until the
	 * worker thread replaces it and message 0 rebuilds the list.
	 */
	private String noticeCounts = "0";
	/**
	 * Written on the worker thread and read on the main thread when message 0 arrives; null or
	 * empty hides the scroll strip.
	 */
	private List<ShowQgptYqfbEntry> flowingList;	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == -10){
				//界面转向
				doTurnGoActivity(msg.arg2);
			}else if (msg.what == -250){
				// commit writes the flag synchronously, so it is stored before the home screen
				// starts in a new task and this screen finishes.
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				Intent intent = new Intent(context,ShowQgptHomeMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}else if (msg.what == 0){
				//动态添加
				adapter.setList(getDefaultFunctionList(isLeader));
				adapter.notifyDataSetChanged();
				if (flowingList == null || flowingList.size() == 0) {
					scrollView.setVisibility(View.GONE);
					return;
				}
				// Posting defers the work past the current message, giving the strip a chance to
				// be laid out before getWidth is read.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						scrollw = scrollView.getWidth();
						// The strip is framed by a blank view at each end, each as wide as the
						// viewport, so the text enters from the right edge and leaves fully before
						// wrapping. For example, with a 720 px viewport and 1500 px of text, the
						// layout is 2940 px wide and width becomes 2220.
						addScrollElement(null, true);
						for (ShowQgptYqfbEntry entry:flowingList) {
							addScrollElement(entry, false);
						}
						addScrollElement(null, true);
						// This second post lets the newly added children be measured before
						// getMeasuredWidth is read.
						handler.post(new Runnable() {
							@Override
							public void run() {
								width = layout.getMeasuredWidth() - scrollw;
								// The ticker is not started once onDestroy has run, because
								// removeCallbacks there cannot cancel a post made afterwards.
								if (!destroyed) {
									mHandler.postDelayed(runnable, 200);
								}
							}
						});
					}
				});
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qggl_main);
		initView();
		addEvent();
	}
	
	private void initView(){
		model = (ApplicationModel)getApplication();
		model.addActivity(this);
		// When no role is stored the value is -1, which shows the info-collection tile and, being
		// below 5, routes the two management tiles to their org lists.
		roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
		scrollView = (HorizontalScrollView) findViewById(R.id.qgpt_show_home_tag_scroll);
		layout = (LinearLayout) findViewById(R.id.qgpt_show_home_tag_layout);
		isLeader = shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG,false);
		if (isLeader) {
			doSetTitleBar(false, getString(R.string.app_title_name),true);
			findViewById(R.id.showInfoSettingBtn).setVisibility(View.GONE);
		}else{
			scrollView.setVisibility(View.GONE);
			doSetTitleBar(true, getString(R.string.qgpt_show_qggl_tjcx),false);
		}
		String loginOrgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		TextView titleTopShow = (TextView) findViewById(R.id.showOrgNameView);
		titleTopShow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (isLeader) {
			titleTopShow.setText("您好，"+loginOrgName + " 领导查询！");
			titleTopShow.setVisibility(View.VISIBLE);
		}else{
			titleTopShow.setVisibility(View.GONE);
		}
		gridView = (GridView) findViewById(R.id.showMainGridView);
	}
	
	private void addEvent(){
		adapter = new ShowMainAdapter(context,
				getDefaultFunctionList(isLeader), handler);
		gridView.setAdapter(adapter);
		//动态获取
		if (isLeader) {
			// The network calls run off the main thread, and their results reach the UI only
			// through message 0.
			new Thread(){
				public void run() {
					String loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
					//取提醒
					noticeCounts = ShowQgptDataApplyHelpor.getInstall(shared).getNoScanMessageCount(loginOrgId);
					flowingList = ShowQgptDataApplyHelpor.getInstall(shared).getYqfbScList(loginOrgId);
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}
	
	/**
	 * scrollw holds the viewport width, and width holds the largest scroll offset the ticker
	 * reaches before wrapping.
	 */
	int scrollw;
	int width;
	/**
	 * With isEmp true, entry may be null and only a blank spacer of viewport width is added.
	 * Otherwise the entry's sender, date and title become the text, and a tap opens the details
	 * screen for that entry.
	 */
	private void addScrollElement(final ShowQgptYqfbEntry entry,boolean isEmp){
		TextView v = (TextView) View.inflate(context, R.layout.qgpt_show_scroll_layout, null);
		if (isEmp) {
			v.setWidth(scrollw);
		}else{
			String str = entry.getSendOrgName()+" 于 "+entry.getSendDateStr() + " 发布 " + entry.getTitle();
			v.setText(str);
			v.setTextColor(Color.BLACK);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//下一个界面
					Intent intent = new Intent(context,ShowQgptYqfbDetailsActivity.class);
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
	 * 界面跳转
	 * @param resorceId    
	 */
	private void doTurnGoActivity(int resorceId){
		Intent intent = new Intent();
		switch (resorceId) {
		case R.drawable.index_ico_sxtj:// 事项统计
			intent.setClass(context, ShowQgptQcdlTjMainActivity.class);
			goActivity(intent);
			break;
		case R.drawable.index_ico_leader_xxtj:// 信息采集
			intent.setClass(context, ShowQgptCwgkTjMainActivity.class);
			goActivity(intent);
			break;
		case R.drawable.index_ico_leader_sxtj:///事项统计
			intent.setClass(context, ShowLeaderMenuActivity.class);
			goActivity(intent);
			break;
		case R.drawable.index_ico_xxzx:// 信息中心
			intent.setClass(context, ShowQgptYqfbMainActivity.class);
			goActivity(intent);
			break;
		case R.drawable.index_ico_sxcx:// 事项查询
			intent.setClass(context, ShowBGB_SXCX_Main.class);
			goActivity(intent);
			break;
		case R.drawable.qgpt_home_fpgj:// 扶贫管家
			// Role numbers below 5 pick an organisation from a list first, while 5 or above opens
			// the main screen directly; for example, role 2 goes to the org list.
			if (roleFlag < 5) {
				intent.setClass(context,
						ShowQgptFpgjOrgListActivity.class);
			} else {
				intent.setClass(context, ShowQgptFpgjMainActivity.class);
			}
			goActivity(intent);
			break;
		case R.drawable.qgpt_home_cwgk:// 村务管理
			if (roleFlag < 5) {
				intent.setClass(context,
						ShowQgptCwgkOrgListActivity.class);
			} else {
				intent.setClass(context,
						ShowQgptCwgkHomeMainActivity.class);
			}
			goActivity(intent);
			break;
		case R.drawable.qgpt_home_hmzc:// 惠民在线
			intent.setClass(context, ShowQgptHmzcListPageActivity.class);
			goActivity(intent);
			break;
		case R.drawable.tl_aj_manager_03: {//安全运行管理结构
			goActivity(SecurityMainActivity.class);
			break;
		}
		case R.drawable.cq_ds_log: {//进入到重庆到刷
			// Launches another installed app by explicit component, and shows a dialog instead
			// when the package is absent.
			if (checkApkExist(context, "com.mll.verification")) {
				intent.setComponent(new ComponentName("com.mll.verification",
						"com.mll.verification.business.login.SplashActivity"));
				intent.putExtra("account", "13000000000");
				intent.putExtra("password", "PASSWORD_PLACEHOLDER");
				goActivity(intent);
			} else {
				ShowFlagHelper.doColsedDialog(context, "提示", "该功能块暂未安装", null);
			}
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void goSetting(View view) {
		//动作
		goActivity(ShowSystemSettingMainActivity.class);
	}
	
	/**
	 * List order is the grid order. The two statistics tiles always appear, info collection and
	 * village management are left out for roles 0 and 3, and the security tile also needs the
	 * leader flag plus a stored tag of 2.
	 */
	private List<ShowImageFunEntry> getDefaultFunctionList(boolean isLeader) {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		list.add(new ShowImageFunEntry(R.drawable.index_ico_leader_sxtj, getString(R.string.qgpt_show_ldcx_sxtj),
				"0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxtj, getString(R.string.qgpt_home_qcdlsjtj),
				"0"));
		if(roleFlag != 0 && roleFlag != 3)
		{
			list.add(new ShowImageFunEntry(R.drawable.index_ico_leader_xxtj, getString(R.string.qgpt_home_xxcj), "0"));
		}
		if (isLeader) {
			list.add(new ShowImageFunEntry(R.drawable.qgpt_home_fpgj,
					getString(R.string.qgpt_home_fpgj_tj), "0"));
			list.add(new ShowImageFunEntry(R.drawable.index_ico_sxcx,
					getString(R.string.qgpt_home_sxcx), "0"));
			list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx,
					getString(R.string.main_text_xxzx), noticeCounts));
			if(roleFlag != 0 && roleFlag != 3)
			{
				list.add(new ShowImageFunEntry(R.drawable.qgpt_home_cwgk,
						getString(R.string.qgpt_home_cwgk), "0"));
			}
			list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc,
					getString(R.string.qgpt_home_hmzc), "0"));
		}
		if (isLeader && shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0) == 2) {
			list.add(new ShowImageFunEntry(R.drawable.tl_aj_manager_03,
					getString(R.string.tl_aqyh_manager_home), "0"));
		}

		return list;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. When opened from elsewhere, leaders exit the whole app
		// through model.exit and others just finish; otherwise leaders get the logout dialog,
		// which is handed this screen's handler.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if (isFromOther) {
				if (isLeader) {
					model.exit();
				}else{
					finish();
				}
			}else{
				if (isLeader) {
					//退出
					ShowFlagHelper.doLoginOutDialog(context, handler);
				}else{
					finish();
				}
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	Handler mHandler = new Handler();
	boolean destroyed;
	int scrollx = 0;
	/**
	 * Each tick advances 10 px every 200 ms, wraps to 0 once past width, and reschedules itself.
	 * With width 2220 one pass takes 223 ticks, about 45 seconds.
	 */
	Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	        scrollx = scrollx + 10;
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
		// The flag stops a still-pending post from message 0 from restarting the ticker after
		// removeCallbacks.
		destroyed = true;
		mHandler.removeCallbacks(runnable);
	}
	/**
	 * 检查apk是否存在
	 * @param context
	 * @param packageName
	 * @return  boolean  
	 */
	private boolean checkApkExist(Context context, String packageName) {
		// An empty package name returns false without querying the package manager.
		if (StringUtils.empty(packageName))
			return false;
		
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
