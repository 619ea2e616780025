/*
 * Home screen of the platform: it builds its views, attaches one shared click listener to every
 * menu entry, and loads a scrolling banner text in the background. onCreate must run initView
 * before addEvent, because addEvent uses hand and flowingTextView, which initView looks up.
 * loadDatas fetches the banner strings on a worker thread and posts message 0 to the main-thread
 * handler, which joins them into the TextView. The listener maps each tapped id to its target
 * screen and toggles the collapsible menu; before it opens the cwgk screen it rewrites the login
 * entries in shared preferences.
 */
package cn.brirador.mwsa.qgpt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkRegisterActivity;
import cn.brirador.mwsa.qgpt.dxsx.ShowNormalSXFYMainActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalSxcxMainActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlHomeMainActivity;
import cn.brirador.mwsa.qgpt.set.ShowQgptSettingMainActivity;
import cn.brirador.mwsa.qzwy.ShowqzwyMainActivity;
import cn.brirador.mwsa.ygqz.ShowQzygMainActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.List;

/**
 * 首页
 */
public class ShowYBQgptHomeMainActivity extends ShowModelQgptActivity {
	/**
	 * Holds the activity itself so the anonymous listener can build Intents and show dialogs.
	 */
	private Context context = ShowYBQgptHomeMainActivity.this;
	//滚动文字
	private TextView flowingTextView;
	/**
	 * Written by the worker thread in loadDatas and read by handler on the main thread; it stays
	 * null until that fetch returns.
	 */
	private List<String>	list = null;
	//菜单布局
	private LinearLayout layout;
	//菜单开关
	private ImageView hand;
	/**
	 * Whether the menu layout is expanded; it starts collapsed and only a tap on hand flips it.
	 */
	private boolean isShow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		setContentView(R.layout.ybqgpt_show_home_main);
		initView();
		addEvent();
		loadDatas();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, the
	 * main thread, so handleMessage may update views.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Appends six spaces after each item, so ["A","B"] becomes "A      B      "; a
				// null or empty list keeps the text set in addEvent.
				StringBuffer stringBuffer = new StringBuffer();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						String str = list.get(i) + "      ";
						stringBuffer.append(str);
					}
					flowingTextView.setText(stringBuffer.toString());
				}
			}
		}
	};
	private void loadDatas() {
		Thread thread = new Thread(){
			@Override
			public void run() {
				// The network call runs off the main thread; only after list is replaced does
				// message 0 ask handler to render it.
				list = ShowQgptDataApplyHelpor.getInstall(shared).getQgptHomeTopFlowing("12018");
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}

	private void addEvent() {
		findViewById(R.id.qgpt_home_wyfy).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_wycx).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_grdl).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_msdb).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_cjgk).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_hmzc).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_syzn).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_yysz).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_yjhj).setOnClickListener(listener);
		hand.setOnClickListener(listener);
		findViewById(R.id.qgpt_home_menu_jytj).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_menu_qzwy).setOnClickListener(listener);
		
		// Default banner text, shown until the fetched items replace it, and kept if the fetch
		// returns nothing.
		flowingTextView.setText("请您对办理情况给予客观公正的评价，评价后我们将对您的手机充值5元话费。");
	}
	private void initView() {
		// Registers this activity with the application model, whose exit() the back-key handler
		// calls.
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBarName("渝北区服务群众工作信息管理平台");
		// The home screen hides the title bar's return and setting controls; goSetting is empty
		// for the same screen.
		findViewById(R.id.qgpt_show_return_layout).setVisibility(View.GONE);
		findViewById(R.id.qgpt_show_setting_layout).setVisibility(View.GONE);
		flowingTextView = (TextView) findViewById(R.id.qgpt_show_home_tag);
		layout = (LinearLayout) findViewById(R.id.qgpt_home_menu_layout);
		hand = (ImageView) findViewById(R.id.qgpt_home_menu_handler);
	}

	// 设置点击事件
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qgpt_home_wyfy:// 我要反映
				goActivity(ShowNormalSXFYMainActivity.class);
				break;
			case R.id.qgpt_home_wycx:// 我要查询
				// Only this entry builds its own Intent, because it carries FLAG_IS_YB_EARE_TAG
				// set to true as an extra.
				Intent intent = new Intent(context,ShowNormalSxcxMainActivity.class);
				intent.putExtra(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
				startActivity(intent);
				break;
			case R.id.qgpt_home_grdl:
				// 个人登录
				goActivity(ShowQgptLoginActivity.class);
				break;
			case R.id.qgpt_home_msdb:
				goActivity(ShowQgptQcdlHomeMainActivity.class);
				break;
			case R.id.qgpt_home_cjgk:
				// A stored role flag of 1 (-1 when absent) opens the cwgk main screen directly;
				// any other value opens registration instead.
				if (shared.getInt(ShowFlagHelper.FLAG_CWGK_PERSON_ROLE_FLAG, -1) == 1){
					// Sets the login role to 5 and the login id and name to the stored org id and
					// name (empty when missing); commit writes synchronously, so the values are
					// saved before goActivity runs.
					SharedPreferences.Editor editor = shared.edit();
					// 用该人员所属机构替换当前登录信息
					editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
					editor.putString(ShowFlagHelper.USER_LOGIN_ID, shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_ID, ""));
					editor.putString(ShowFlagHelper.USER_LOGIN_NAME, shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_NAME, ""));
					editor.commit();
					goActivity(ShowQgptCwgkMainActivity.class);
				} else {
					goActivity(ShowQgptCwgkRegisterActivity.class);
				}
				break;
			case R.id.qgpt_home_hmzc:
				goActivity(ShowQgptHmzcListPageActivity.class);
				break;
			case R.id.qgpt_home_syzn:
				goActivity(ShowQgptSysmMainActivity.class);
				break;
			case R.id.qgpt_home_yysz:// 应用设置
				goActivity(ShowQgptSettingMainActivity.class);
				break;
			case R.id.qgpt_home_yjhj:// 一键呼叫
				ShowFlagHelper.doCallPhoneDialogShow(context, "96007");
				break;
			case R.id.qgpt_home_menu_handler:// 展开/收起菜单
				// Collapsed becomes visible with the handler_in icon; expanded becomes hidden with
				// the handler_out icon.
				if (isShow) {
					hand.setImageResource(R.drawable.handler_out);
					isShow = false;
					layout.setVisibility(View.GONE);
				} else {
					hand.setImageResource(R.drawable.handler_in);
					isShow = true;
					layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.qgpt_home_menu_jytj:
				goActivity(ShowQzygMainActivity.class);
				break;
			case R.id.qgpt_home_menu_qzwy:
				goActivity(ShowqzwyMainActivity.class);
				break;
			}
		}
	};

	@Override
	public void goSetting(View view) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed by returning true; every other key goes to the parent
		// class.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);

			// When FLAG_IS_FROM_OTHER is set, the back key exits through the model at once;
			// otherwise the exit dialog asks first.
			if (isFromOther) {
				model.exit();
				return flag;
			}

			ShowFlagHelper.doExitDialog(context, model);

			return flag;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
