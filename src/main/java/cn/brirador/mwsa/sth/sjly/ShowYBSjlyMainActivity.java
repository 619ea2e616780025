/*
 * Shows a per-unit statistics table inside a WebView page loaded from app assets, fetching rows on
 * a background thread and handing them to the page as JSON. onCreate reads saved filter values,
 * configures the WebView and registers ContactPlugin under the JavaScript name "contact". When the
 * page calls showcontacts, yb_Date_tq fetches rows for the current area, type and year, and the
 * handler passes them to the page's show function on the main thread. Clicking a unit calls
 * Return_Pid, which moves qy_id to that unit, refetches and broadcasts the unit with a derived
 * role.
 */
package cn.brirador.mwsa.sth.sjly;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.SthDataHelpor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowYBSjlyMainActivity extends Activity {
	private LinearLayout progress;// 进度条布局
	private TextView error_text;
	private WebView yb_webView;
	private WebSettings webSettings;

	/**
	 * Written by the handler on the main thread and read by Return_Pid on the JavaScript bridge
	 * thread, hence volatile; null until the first fetch finishes.
	 */
	private volatile List<YBSjlyEntry> contacts;
	private ApplicationModel applicationModel;// 跨界面传值保存数据的类
	private SharedPreferences preferences;
	private SthDataHelpor sHelpor;
	private int choiceRole;// 角色
	/**
	 * Area id sent to the fetch; starts from preferences and is replaced by the clicked row's
	 * areaid in Return_Pid.
	 */
	private String qy_id ; 
	private String areaNameString;//地点名称
	private int type;
	private int year;
	private int month;
	private int yearm;
	private int monthm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_tjkh_ybsjly);

		applicationModel = (ApplicationModel) getApplication();
		applicationModel.addActivity(this);
		preferences = applicationModel.shared;
		// Must follow the preferences assignment above, because getpreferences reads from it.
		getpreferences();
		sHelpor = new SthDataHelpor(preferences);

		progress = (LinearLayout) findViewById(R.id.progress);// 进度条
		error_text = (TextView) findViewById(R.id.error_text);
		yb_webView = (WebView) findViewById(R.id.yb_webView);

		// 对WebView进行设置
		webSettings = yb_webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置WebView支持JS
		webSettings.setBuiltInZoomControls(true);
		//让WebView本身支持放大、缩小
		webSettings.setSupportZoom(true);
		//这个API可以让WebView支持（HTML的）viewport属性
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		yb_webView.setHorizontalScrollBarEnabled(true);
		yb_webView.setVerticalScrollBarEnabled(true);
		yb_webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		yb_webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales the WebView's 0-100 progress to the Activity's 0-10000 range, e.g. 50
				// becomes 5000.
				ShowYBSjlyMainActivity.this.setProgress(newProgress*100);//设置webView的加载进度条
			}
		});
		yb_webView.loadUrl("file:///android_asset/index.html");// 调用这个页面的html文件
		// onCreate starts no fetch itself; rows load only once the page calls
		// contact.showcontacts().
		yb_webView.addJavascriptInterface(new ContactPlugin(), "contact");

	}
	/**
	 * Any key not yet saved falls back to the default given here; only qy_id, type and year reach
	 * the fetch.
	 */
	private void getpreferences() {
		// 角色 页面切换
		choiceRole = preferences.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1);
		qy_id = applicationModel.shared.getString(ShowFlagHelper.LDCK_AREAID, "1860");
		areaNameString = preferences.getString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "");
		type = preferences.getInt(ShowFlagHelper.LDCK_TYPE, 0);
		year = preferences.getInt(ShowFlagHelper.LDCK_YEAR, 2014);
		month = preferences.getInt(ShowFlagHelper.LDCK_MONTH, 1);
		yearm = preferences.getInt(ShowFlagHelper.LOCK_END_YEAR, 2014);
		monthm = preferences.getInt(ShowFlagHelper.LOCK_END_MONTH, 1);
	}
	/**
	 * Built as a field while the Activity is created on the main thread, so messages are handled
	 * there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// A null obj means getYB_sjly threw JSONException; that case shows error_text
					// instead of the WebView.
					contacts =(List<YBSjlyEntry>) msg.obj;
					// 把这个数值分发到前台的JS界面，客户点击哪个区县的时候会把这个数值传到后台程序
					if (contacts != null) {
						progress.setVisibility(View.GONE);
						yb_webView.setVisibility(View.VISIBLE);
						error_text.setVisibility(View.GONE);
					}else {//隐藏webView即http连接不上时，让进度条消失webView不显示，给一个字符提示
						progress.setVisibility(View.GONE);
						yb_webView.setVisibility(View.GONE);
						error_text.setVisibility(View.VISIBLE);
					}
					// Each entry becomes one object with eighteen named fields; YB_jczzjs, YB_gbzf
					// and areaid are not copied to the page.
					JSONArray jsonArray = new JSONArray();
					for (YBSjlyEntry contactinfo : contacts) {
						JSONObject jsonObject=new JSONObject();
						jsonObject.put("YB_dw", contactinfo.getYB_dw());//单位名称
						jsonObject.put("YB_rlsb", contactinfo.getYB_rlsb());
						jsonObject.put("YB_wsylyrkjs", contactinfo.getYB_wsylyrkjs());
						jsonObject.put("YB_jy", contactinfo.getYB_jy());
						jsonObject.put("YB_mz", contactinfo.getYB_mz());
						jsonObject.put("YB_gayxf", contactinfo.getYB_gayxf());
						jsonObject.put("YB_zf", contactinfo.getYB_zf());
						jsonObject.put("YB_gsgdgqtx", contactinfo.getYB_gsgdgqtx());
						jsonObject.put("YB_szhw", contactinfo.getYB_szhw());
						jsonObject.put("YB_sn", contactinfo.getYB_sn());
						jsonObject.put("YB_jt", contactinfo.getYB_jt());
						jsonObject.put("YB_hb", contactinfo.getYB_hb());
						jsonObject.put("YB_gsswcz", contactinfo.getYB_gsswcz());
						jsonObject.put("YB_xzzf", contactinfo.getYB_xzzf());
						jsonObject.put("YB_sl", contactinfo.getYB_sl());
						jsonObject.put("YB_whgd", contactinfo.getYB_whgd());
						jsonObject.put("YB_spyp", contactinfo.getYB_spyp());
						jsonObject.put("YB_qt", contactinfo.getYB_qt());
						jsonArray.put(jsonObject);
					}

					String json = jsonArray.toString();
					// 将json数据作为转义后的JS字符串传递到webView加载的网页中
					yb_webView.loadUrl("javascript:show(" + JSONObject.quote(json) + ")");

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Always posts what=0, with obj left null if parsing failed, so the handler runs after every
	 * fetch.
	 */
	private void yb_Date_tq() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj =sHelpor.getYB_sjly(qy_id, String.valueOf(type),String.valueOf(year));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.what = 0;
				handler.sendMessage(msg);
			};
		}.start();
	}
	// 暴露给JavaScript的类
	private final class ContactPlugin {
		@JavascriptInterface
		public void showcontacts() {
			yb_Date_tq();
		}
		@JavascriptInterface
		public void Return_Pid(String pname) {
			// Local copy of the volatile list so a refetch arriving mid-loop cannot swap the list
			// under the index.
			final List<YBSjlyEntry> list = contacts;
			if (list == null) {
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				// Rows named "合计" or containing "指挥中心" never drill down; every other row whose
				// name matches triggers its own refetch and broadcast.
				if (pname.equals(list.get(i).getYB_dw()) && !pname.equals("合计") && !pname.contains("指挥中心")) {
					qy_id = list.get(i).getAreaid();
					// 区域等级，这里是从SharedPreferences文件中取出来的
					choiceRole = preferences.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1);
					// 角色为3/4/5时不跳转
					if (choiceRole == 3||choiceRole == 5||choiceRole == 4) {
						return;
					}
					int currentRole;
					// Role 2 jumps to 4; other roles step up by one, e.g. 1 gives 2 and the
					// missing-key default -1 gives 0.
					if (choiceRole == 2) {
						currentRole = 4;
					}else {
						currentRole =choiceRole+1;
					}
					// qy_id already holds the clicked row's id, so this loads that unit's rows;
					// the new list arrives later through the handler.
					yb_Date_tq();
					Intent intent ;
					qy_id = list.get(i).getAreaid();
					intent = new Intent(ShowFlagHelper.FLAG_TAG_MY_BROADCAST_ACTION);
					//设置地点名称
					areaNameString = pname;
					//返回的实体类
					intent.putExtra(ShowFlagHelper.FLAG_TAG_MY_SEND_ENTRY,new ShowUnitsEntry(qy_id, areaNameString, currentRole));//当前单位ID、当前单位的名字、等级
					sendBroadcast(intent);
				}
			}
		}
	}
	
}
