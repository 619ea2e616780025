package cn.brirador.mwsa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brirador.mwsa.pages.ShowNormalSxcxMainActivity;
import cn.brirador.mwsa.pages.ShowQgptCompanyMainActivity;
import cn.brirador.mwsa.pages.ShowQgptDepartMainActivity;
import cn.brirador.mwsa.pages.ShowQgptLeaderMainActivity;
import cn.brirador.mwsa.pages.ShowQgptPartRepresentMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQcdlHomeMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQgglMainActivity;
import cn.brirador.mwsa.pages.ShowSystemSettingSysmActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkRegisterActivity;
import cn.brirador.mwsa.qgpt.dxsx.ShowNormalSXFYMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjMainActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.schq.ShowQgptSchqMainActivity;
import cn.brirador.mwsa.qgpt.ybxf.ShowQgptYbXfaqMainActivity;
import cn.brirador.mwsa.qgpt.yjfy.YjfyActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbHomeMainActivity;
import cn.brirador.mwsa.qzwy.ShowQgptQzwyHomeMainActivity;
import cn.brirador.mwsa.ygqz.ShowQzygMainActivity;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.BadgeView;
import cn.brirador.swlp.actions.entry.CityWeatherEntry;
import cn.brirador.swlp.actions.entry.WeatherBasicEntry;
import cn.brirador.swlp.actions.helpor.ShowWeatherHelpor;

import java.util.Calendar;
import java.util.List;

public class ShowYBQgptHomeMainActivity extends ShowModelQgptActivity{

	private Context context = this;
	private int roleFlag;
	private HorizontalScrollView scrollView;
	private LinearLayout layout;
	private int width;
	private List<ShowQgptYqfbEntry> flowingList;
	private int scrollw;
	private BadgeView badgeView;
	private String noticeCountStr = "0";
	private View tzxdTextView;
	private boolean isLogin = false;
	private TextView tqyb1TextView,tqyb2TextView;
	private CityWeatherEntry entry = null;
	private ScrollView myScrollView;
	private View bottomView;
	private boolean destroyed = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				doInitWeatherShow();
				badgeView.setText(noticeCountStr);
				// The badge is hidden only for the exact text "0". Any other server text, even an
				// empty string, is shown.
				if (noticeCountStr.equals("0"))
					badgeView.hide();
				else
					badgeView.show();
				// With a null or empty list, no marquee elements are added and the runnable is
				// never started.
				if (flowingList != null && flowingList.size() != 0) {
					// This is posted rather than run inline so that scrollView.getWidth() is read
					// after layout. Before the first layout it can return 0, which would make the
					// blank spacers zero wide.
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollw = scrollView.getWidth();
							// The blank spacers before and after the items are one view width
							// wide. Text enters from the right edge and leaves fully off the left
							// before scrollx resets.
							addScrollElement(null, true);
							for (ShowQgptYqfbEntry entry : flowingList) {
								addScrollElement(entry, false);
							}
							addScrollElement(null, true);
							// This is posted again so the measured width is read after the new
							// children have been laid out. Read at once, it may not yet include
							// them.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The marquee's scroll range is the content width minus the
									// visible width, so the last pixel of content reaches the left
									// edge before it wraps. For example, a layout 3000 px wide in
									// a 720 px view gives width 2280. At 10 px per tick, scrollx
									// passes 2280 on tick 229, which is about 46 seconds, and then
									// restarts at 0.
									width = layout.getMeasuredWidth() - scrollw;
									if (!destroyed)
										mHandler.postDelayed(runnable, 200);
								}
							});
						}
					});
				}
			} else if (msg.what == -100) {// 未登陆
				Intent intent = new Intent(context, ShowQgptLoginActivity.class);
				intent.putExtra("FLAG_NEED_RESULT_TAG", true);
				startActivityForResult(intent, 0);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ybqgpt_show_home_main);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		myScrollView = (ScrollView) findViewById(R.id.qgpt_home_main_scrollview);
		scrollView = (HorizontalScrollView) findViewById(R.id.qgpt_show_home_tag_scroll);
		layout = (LinearLayout) findViewById(R.id.qgpt_show_home_tag_layout);
		tzxdTextView = findViewById(R.id.qgpt_home_main_tzxd);
		badgeView = new BadgeView(context, tzxdTextView);
		badgeView.setBadgePosition(0);
		bottomView = findViewById(R.id.qgpt_home_main_bottomview);
		myScrollView.setOnTouchListener(new TouchListenerImpl());
		tqyb1TextView=(TextView)findViewById(R.id.qgpt_home_yb_tqyb_1);
		tqyb2TextView=(TextView)findViewById(R.id.qgpt_home_yb_tqyb_2);
		findViewById(R.id.qgpt_home_yb_tqyb_0).setOnClickListener(listener);
	}

	private void addEvent() {
		findViewById(R.id.qgpt_home_main_sxfy).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_gzcx).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_zczx).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_msdb).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_cjgk).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_fpbk).setOnClickListener(listener);

		findViewById(R.id.qgpt_home_main_jytj).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_qzwy).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_shzd).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_swzl).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_gjhc).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_snlk).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_gslk).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_schq).setOnClickListener(listener);

		findViewById(R.id.qgpt_home_main_tzxd).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_gldl).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_help).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_yyph).setOnClickListener(listener);

		findViewById(R.id.qgpt_home_main_yjhj).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_main_xfaq).setOnClickListener(listener);

		Intent intent2 = new Intent(context, ShowUpLoadService.class);
		intent2.putExtra("FLAG_CHOICE_POSITION", 2);
		startService(intent2);

		loadDatas();
	}

	private void addScrollElement(final ShowQgptYqfbEntry entry, boolean isEmp) {
		// Every element is a fresh TextView added to the end of the layout, so loading twice would
		// append a second set.
		TextView v = (TextView) View.inflate(context, R.layout.qgpt_show_scroll_layout, null);
		if (isEmp)
			v.setWidth(scrollw);
		else {
			String text = entry.getSendOrgName() + " 于 " + entry.getSendDateStr() + " 发布 " + entry.getTitle();
			v.setText(text);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowQgptYqfbDetailsActivity.class);
					intent.putExtra("FLAG_MESSAGE_ENTRY", entry);
					intent.putExtra("FLAG_IS_NEED_SCAN", false);
					intent.putExtra("FLAG_IS_CAN_REMEND", false);
					intent.putExtra("FLAG_IS_MAIN", true);
					startActivity(intent);
				}
			});
		}
		layout.addView(v);
	}

	private View.OnClickListener listener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
			case R.id.qgpt_home_main_sxfy:
				goActivity(ShowNormalSXFYMainActivity.class);
				break;
			case R.id.qgpt_home_main_fpbk:
				isLogin = shared.getBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false);
				if (isLogin) {
					roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
					// Roles 1, 2 and 4 go to the org list, and 5 and 6 go to the main page. -1
					// means logged in with no role stored.
					if (roleFlag == 1 || roleFlag == 2 || roleFlag == 4) {
						goActivity(ShowQgptFpgjOrgListActivity.class);
					} else if (roleFlag == 5 || roleFlag == 6) {
						goActivity(ShowQgptFpgjMainActivity.class);
					} else if (roleFlag == -1) {
						// The login flag is cleared so the stored state matches the missing role
						// before the login prompt appears.
						shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
						ShowFlagHelper.doSureDialog(context, "提示", "您还没有登陆，不能确定您所在单位！是否立即登录？", handler);
					} else {
						ShowFlagHelper.doColsedDialog(context, "提示", "您当前登录的账号没有扶贫帮困权限！扶贫帮困模块仅支持重庆市、区县、乡镇、村社区这四类用户！");
					}
				} else {
					ShowFlagHelper.doSureDialog(context, "提示", "您还没有登陆，不能确定您所在单位！是否立即登录？", handler);
				}
				break;
			case R.id.qgpt_home_main_gzcx:
				Intent intent111 = new Intent(context, ShowNormalSxcxMainActivity.class);
				intent111.putExtra(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
				startActivity(intent111);
				break;
			case R.id.qgpt_home_main_zczx:
				goActivity(ShowQgptHmzcListPageActivity.class);
				break;
			case R.id.qgpt_home_main_msdb:
				Intent intent4 = new Intent(context, ShowQgptQcdlHomeMainActivity.class);
				intent4.putExtra(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
				goActivity(intent4);
				break;
			case R.id.qgpt_home_main_cjgk:
				Intent intent333 = new Intent(context, ShowUpLoadService.class);
				// Position 3 is passed to the upload service here, and position 2 at startup.
				intent333.putExtra("FLAG_CHOICE_POSITION", 3);
				startService(intent333);
				// When the flag is 1, the shared role is overwritten with 5, and the login id and
				// name are overwritten with the cwgk org values. Later fpbk, gldl and loadDatas
				// reads see these values.
				int count = shared.getInt(ShowFlagHelper.FLAG_CWGK_PERSON_ROLE_FLAG, -1);
				if (count == 1) {
					SharedPreferences.Editor e = shared.edit();
					e.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
					String orgId = shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_ID, "");
					String orgName = shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_NAME, "");
					e.putString(ShowFlagHelper.USER_LOGIN_ID, orgId);
					e.putString(ShowFlagHelper.USER_LOGIN_NAME, orgName);
					e.commit();
					goActivity(ShowQgptCwgkMainActivity.class);
				} else {
					goActivity(ShowQgptCwgkRegisterActivity.class);
				}
				break;
			case R.id.qgpt_home_main_jytj:
				goActivity(ShowQzygMainActivity.class);
				break;
			case R.id.qgpt_home_main_qzwy:
				goActivity(ShowQgptQzwyHomeMainActivity.class);
				break;
			case R.id.qgpt_home_main_shzd:
				Intent intent9 = new Intent(context, ShowQgptWebPagesActivity.class);
				intent9.putExtra("FLAG_URL_TITLE", "生活账单");
				intent9.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_SHZD_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/rhzd/rhzd.jsp"));
				startActivity(intent9);
				break;
			case R.id.qgpt_home_main_swzl:
				Intent intent10 = new Intent(context, ShowQgptWebPagesActivity.class);
				intent10.putExtra("FLAG_URL_TITLE", "失物招领");
				intent10.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_SWZL_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/swzl/swzl.jsp"));
				startActivity(intent10);
				break;
			case R.id.qgpt_home_main_snlk:
				Intent intent12 = new Intent(context, ShowQgptWebPagesActivity.class);
				intent12.putExtra("FLAG_URL_TITLE", "市内路况");
				intent12.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_SNLK_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/shfwlk/lkchaxun.jsp"));
				startActivity(intent12);
				break;
			case R.id.qgpt_home_main_gslk:
				Intent intent13 = new Intent(context, ShowQgptWebPagesActivity.class);
				intent13.putExtra("FLAG_URL_TITLE", "高速路况");
				intent13.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_GSLK_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/jtcx/jtcx.jsp"));
				startActivity(intent13);
				break;
			case R.id.qgpt_home_main_gjhc:
				Intent intent11 = new Intent(context, ShowQgptWebPagesActivity.class);
				intent11.putExtra("FLAG_URL_TITLE", "公交换乘");
				intent11.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_GJHC_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/shfwsb/csgj.jsp"));
				startActivity(intent11);
				break;
			case R.id.qgpt_home_main_schq:
				goActivity(ShowQgptSchqMainActivity.class);
				break;
			case R.id.qgpt_home_main_tzxd:
				goActivity(ShowQgptYqfbHomeMainActivity.class);
				break;
			case R.id.qgpt_home_main_gldl:
				isLogin = shared.getBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false);
				if (isLogin) {
					roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
					boolean isLeader = shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
					// The leader flag is checked first and wins over any roleFlag value. Roles not
					// listed, other than -1, go to the qggl page.
					if (isLeader)
						goActivity(ShowQgptLeaderMainActivity.class);
					else if (roleFlag == 7)
						goActivity(ShowYBQgptNetMainActivity.class);
					else if (roleFlag == 12||roleFlag == 11)
						goActivity(ShowQgptCompanyMainActivity.class);
					else if (roleFlag == 0)
						goActivity(ShowQgptDepartMainActivity.class);
					else if (roleFlag == -2)
						goActivity(ShowQgptPartRepresentMainActivity.class);
					else if (roleFlag == -1) {
						// This resets the login flag so the next tap goes straight to login.
						shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
						goActivity(ShowQgptLoginActivity.class);
					} else
						goActivity(ShowQgptQgglMainActivity.class);
				} else
					goActivity(ShowQgptLoginActivity.class);
				break;
			case R.id.qgpt_home_main_help:
				goActivity(ShowSystemSettingSysmActivity.class);
				break;
			case R.id.qgpt_home_main_yyph:
				goActivity(YjfyActivity.class);
				break;
			case R.id.qgpt_home_main_yjhj:
				ShowFlagHelper.doCallPhoneDialogShow(context, "96007");
				break;
			case R.id.qgpt_home_main_xfaq:
				goActivity(ShowQgptYbXfaqMainActivity.class);
				break;
			case R.id.qgpt_home_yb_tqyb_0://天气预报，弹出网络H5等预报情况
				Intent intent66=new Intent(context,ShowQgptWebPagesActivity.class);
				intent66.putExtra("FLAG_URL_TITLE", "渝北天气预报");
				intent66.putExtra("FLAG_URL_TAG",shared.getString(ShowFlagHelper.FLAG_URL_YB_WEATHER_URL, "http://wx.weather.com.cn/mweather/101040700.shtml#1"));
				goActivity(intent66);
				break;
			default:
				ShowFlagHelper.shortToast(context, "模块正在开发中，请等待...");
				break;
			}
		}
	};

	// 加载数据
	public void loadDatas() {
		// The network calls run off the UI thread. The fields are written here and read only after
		// message 0 is handled on the main thread.
		new Thread() {
			@Override
			public void run() {
				flowingList = ShowQgptDataApplyHelpor.getInstall(shared).getHomeMainScList();
				String userId = shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
				if (StringUtils.notEmpty(userId))
					noticeCountStr = ShowQgptDataApplyHelpor.getInstall(shared).getNoScanMessageCount(userId);
				ShowWeatherHelpor wp = new ShowWeatherHelpor();
				// This uses the same code that appears in the default weather page URL.
				entry = wp.getAnalysis("101040700");
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always returns true here, so the default finish never runs. The app either
			// exits or shows the exit dialog.
			boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if (isFromOther)
				model.exit();
			else
				ShowFlagHelper.doExitDialog(context, model);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the runnable keeps posting itself and scrolling the view after the
		// activity is gone.
		destroyed = true;
		mHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes only from the login opened in handleMessage. After login, the
		// routing repeats the fpbk role check. Role -1 falls into the no-permission dialog here.
		if (resultCode == RESULT_OK && requestCode == 0) {
			roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1);
			if (roleFlag == 1 || roleFlag == 2 || roleFlag == 4) {
				goActivity(ShowQgptFpgjOrgListActivity.class);
			} else if (roleFlag == 5 || roleFlag == 6) {
				goActivity(ShowQgptFpgjMainActivity.class);
			} else {
				ShowFlagHelper.doColsedDialog(context, "提示", "您当前登录的账号没有扶贫帮困权限！扶贫帮困模块仅支持重庆市、区县、乡镇、村社区这四类用户！");
			}
		}
	}

	Handler mHandler = new Handler();
	int scrollx = 0;
	// 公告板自动轮播滚动
	Runnable runnable = new Runnable() {
		public void run() {
			// The marquee advances 10 px every 200 ms, which is 50 px per second.
			scrollx += 10;
			if (scrollx > width)
				scrollx = 0;
			scrollView.scrollTo(scrollx, 0);
			mHandler.postDelayed(this, 200);
		}
	};
	
	private class TouchListenerImpl implements View.OnTouchListener {  
        @Override  
        public boolean onTouch(View view, MotionEvent motionEvent) { 
        	switch (motionEvent.getAction()) {  
            case MotionEvent.ACTION_MOVE:
            	int scrollY = view.getScrollY();
            	int height = view.getHeight();
                // ScrollView中的唯一子控件的位置说明了ScrollView内容的高度  
                int scrollViewMeasuredHeight = myScrollView.getChildAt(0).getMeasuredHeight();  
                // The bottom view is hidden only when the content is scrolled exactly to its end.
                // Returning false lets the ScrollView still handle the move.
                if(scrollY + height == scrollViewMeasuredHeight) {
    				bottomView.setVisibility(View.GONE);
    			}else {
    				bottomView.setVisibility(View.VISIBLE);
    			}
                break;  
          }  
            return false;  
        }  
    }  
	
	private void doInitWeatherShow(){
		if(entry!=null){
			List<WeatherBasicEntry> weatherList = entry.getList();
			// This assumes at least one forecast entry. An empty list throws here on the UI
			// thread.
			WeatherBasicEntry basicEntry = weatherList.get(0);
			String zjdateStr = basicEntry.getDate();
			// Only the last character of the date is kept and shown after "周".
			zjdateStr = zjdateStr.substring(zjdateStr.length() - 1);
			// The text after the first space is kept, with ℃ removed first. For example, "低温 5℃"
			// gives "5". The high value keeps its own unit. A value with no space throws.
			String lowStr = basicEntry.getLow().replace("℃", "").split(" ")[1];
			String hightStr = basicEntry.getHigh().split(" ")[1];// 高温数据
			int timeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// 18点以后展示夜间天气，其余时间展示白天天气
			String typeStr=null;//天气情况，如：晴
			String fenglvStr=null;//风级大小 如：3
			// Night values show for hours 19 to 23 only. At hour 18, the day values are still
			// shown.
			if(timeHour>18) {
				typeStr=basicEntry.getNight_type();
				fenglvStr=basicEntry.getNight_fengli().replace("级", "");
				tqyb1TextView.setText(entry.getCity()+"  "+entry.getWendu()+"℃  "+typeStr+"  "+fenglvStr);
				tqyb2TextView.setText("今天"+"（周" + zjdateStr + "）  " + lowStr + " ~ " + hightStr);
			}else {
				typeStr=basicEntry.getDay_type();
				fenglvStr=basicEntry.getDay_fengli().replace("级", "");
				tqyb1TextView.setText(entry.getCity()+"  "+entry.getWendu()+"℃  "+typeStr+"  "+fenglvStr);
				tqyb2TextView.setText("今天"+"（周" + zjdateStr + "）  " + lowStr + " ~ " + hightStr);
			}
		}
	}


}
