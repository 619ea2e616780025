/*
 * Home screen that sends each button tap to a feature screen and runs a horizontally scrolling
 * ticker of published entries. loadDatas fetches the entry list on a background thread and then
 * sends message 0 to handler. On the main thread, handler builds the ticker row (a blank spacer,
 * one text view per entry, another blank spacer), takes its measured width and starts runnable.
 * runnable moves the scroll position by 10 pixels every 200 ms and wraps to the start. onDestroy
 * sets destroyed and removes runnable to end that loop.
 */
package cn.brirador.mwsa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkMainActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkRegisterActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalSxcxMainActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQcdlHomeMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.set.ShowQgptSettingMainActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsa.qzwy.ShowqzwyMainActivity;
import cn.brirador.mwsa.ygqz.ShowQzygMainActivity;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.List;

public class ShowQgptHomeMainActivity extends
		ShowModelQgptActivity {

	
	
	private LinearLayout layout;
	private HorizontalScrollView scrollView;
	private Context context=this;
	
	
	private List<ShowQgptYqfbEntry>flowingList;
	/**
	 * Built on the UI thread, so messages from the loader thread are handled there. Message 0
	 * builds the ticker; -1 is ignored. A null or empty list leaves the ticker empty, and the
	 * scroll loop never starts.
	 */
	private Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0)
			{
				if(flowingList!=null&&flowingList.size()!=0)
				{
				 handler.post(new Runnable(){
					@Override
					public void run() {
						// The visible viewport width; both spacer views take this width so the
						// ticker starts and ends on a blank strip.
						scrollw=scrollView.getWidth();
						addScrollElement(null,true);
						for(final ShowQgptYqfbEntry entry:flowingList)
						{
							addScrollElement(entry,false);
						}
						addScrollElement(null,true);
						// Posted again so the measured width is read on a later turn of the
						// message queue, after the views added above have had a chance to be laid
						// out.
						handler.post(new Runnable()
						{
							@Override
							public void run() {
								// Largest scroll offset: content width minus viewport. Example:
								// content 3000, viewport 1000 gives 2000.
								width=layout.getMeasuredWidth()-scrollw;
								// Skips starting the loop if the activity was destroyed while
								// these posts were waiting.
								if(!destroyed)
								{
									mHandler.postDelayed(runnable, 200);
								}
							}
						});
					}
				});	
				}
				
			}else if(msg.what==-1)
			{
				
			}
		}
		
	};
	int scrollw;
	Handler mHandler=new Handler();
	int scrollx=0;
	int width;
	private boolean destroyed;
	Runnable runnable=new Runnable(){
		@Override
		public void run() {
			// 10 pixels per 200 ms tick, about 50 pixels per second. With width 2000, scrollx
			// reaches 2010 after 201 ticks and wraps to 0.
			scrollx+=10;
			if(scrollx>width)
			{
				scrollx=0;
			}
			scrollView.scrollTo(scrollx, 0);
			// Reschedules itself; only the removeCallbacks call in onDestroy stops it.
			mHandler.postDelayed(this, 200);
		}
		
	};
	
	
	private OnClickListener listener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qgpt_home_sxfy:
				goActivity(ShowNormalWsfyMainActivity.class);
				break;
			case R.id.qgpt_home_zczx://政策咨询
				goActivity(ShowQgptHmzcListPageActivity.class);
				break;
			case R.id.qgpt_home_msdb:
				goActivity(ShowQgptQcdlHomeMainActivity.class);
				break;
			case R.id.qgpt_home_cjgk:
				// A stored role flag of 1 means registration is already done. The stored org id
				// and name are copied into the login id and name keys with role 5, and commit
				// writes them synchronously before the next screen opens. Any other value opens
				// the register screen.
				boolean isCwying = shared.getInt(ShowFlagHelper.FLAG_CWGK_PERSON_ROLE_FLAG, -1)==1;
				if(isCwying){//已有角色标志时直接进入主界面
					SharedPreferences.Editor editor = shared.edit();
					editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
					editor.putString(ShowFlagHelper.USER_LOGIN_ID, shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_ID, ""));
					editor.putString(ShowFlagHelper.USER_LOGIN_NAME,shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_NAME, ""));
					editor.commit();
					goActivity(ShowQgptCwgkMainActivity.class);
				}else{
					goActivity(ShowQgptCwgkRegisterActivity.class);
				}
				break;
			case R.id.qgpt_home_gzcx://工作查询
				goActivity(ShowNormalSxcxMainActivity.class);
				break;
			case R.id.qgpt_home_ygqz:
				goActivity(ShowQzygMainActivity.class);
				break;
			case R.id.qgpt_home_qzwy:
				goActivity(ShowqzwyMainActivity.class);
				break;
			case R.id.qgpt_home_sdqcx://水电气查询
				Intent sdqIntent = new Intent(context, ShowQgptWebPagesActivity.class);
				sdqIntent.putExtra("FLAG_URL_TITLE", "水电气查询");
				// The URL comes from preferences; the literal is used only when nothing is stored.
				sdqIntent.putExtra("FLAG_URL_TAG", shared.getString(ShowFlagHelper.FLAG_URL_OTHER_SHZD_URL, "http://www.zaichongqing.com/cq_portal/public/weixin/rhzd/rhzd.jsp"));
				startActivity(sdqIntent);
				break;
			case R.id.qgpt_home_gldl://管理登录
				goActivity(ShowQgptLoginActivity.class);
				break;      
				
			}
		}
	};
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_home_main);
		initView();
		addEvent();
	}

	private void initView()
	{
		 model=(ApplicationModel)getApplication();
		 model.addActivity(this);
		 doSetTitleBar(false, getString(R.string.app_title_name), true);
		 doSetTitleBarSettingImage(R.drawable.qgpt_home_help_selector, "");
		 scrollView=(HorizontalScrollView)findViewById(R.id.qgpt_show_home_tag_scroll);
		 layout=(LinearLayout)findViewById(R.id.qgpt_show_home_tag_layout);
	}
	
	private void addEvent()
	{
		findViewById(R.id.qgpt_home_sxfy).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_zczx).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_msdb).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_cjgk).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_gzcx).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_gldl).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_ygqz).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_qzwy).setOnClickListener(listener);
		findViewById(R.id.qgpt_home_sdqcx).setOnClickListener(listener);
		//加载数据
		loadDatas();
		
	}
	
	//向滚动栏添加一条信息，isEmp为true时添加占位空白
	private void addScrollElement(final ShowQgptYqfbEntry entry,boolean isEmp)
	{
		
		 // The view is inflated without a parent and appended to the row. Spacers get only a
		 // width, and entry views get the text "org 于 date 发布 title".
		 TextView v = (TextView) View.inflate(context, R.layout.qgpt_show_scroll_layout, null);
		if(isEmp){
			 v.setWidth(scrollw);
		}else{
			 String str =entry.getSendOrgName()+" 于 "+ entry.getSendDateStr() + " 发布 " + entry.getTitle();
			 v.setText(str);  
			 v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,ShowQgptYqfbDetailsActivity.class);
					// The whole entry is passed as an extra to the details screen.
					intent.putExtra("FLAG_MESSAGE_ENTRY", entry);
					intent.putExtra("FLAG_IS_NEED_SCAN", false);
					intent.putExtra("FLAG_IS_CAN_REMEND", true);
					intent.putExtra("FLAG_IS_MAIN", true);
					startActivity(intent);
				}
			 });
		}
		layout.addView(v);
	}
	
	public void loadDatas()
	{
		// flowingList is written on this thread and read on the main thread only after message 0
		// arrives.
		new Thread(){
			@Override
			public void run() {
				flowingList=ShowQgptDataApplyHelpor.getInstall(shared).getHomeMainScList();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	//显示信息
	@Override
	public void goSetting(View view) {
		goActivity(ShowQgptSysmMainActivity.class);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// When the flag is set, the app model exits at once; otherwise an exit dialog is
			// shown. Returning true in both cases keeps the default back action from finishing the
			// activity.
			boolean isFromOther=shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if(isFromOther)
			{
				
				model.exit();
				
			}else
			{
				ShowFlagHelper.doExitDialog(context,model);
			}
			return true;
		}else
		{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0. onOptionsItemSelected does not check the id, so any item opens settings.
		menu.add(Menu.NONE,0, Menu.NONE, "设置");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		goActivity(ShowQgptSettingMainActivity.class);
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyed is set so that a handler post still pending cannot restart the loop after
		// removeCallbacks has run.
		destroyed=true;
		mHandler.removeCallbacks(runnable);
	}
	
	

}
