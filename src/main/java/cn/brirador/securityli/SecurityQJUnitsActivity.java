/*
 * Shows the units returned by SecurityDataHelper for the "orgid" and "mainid" extras, and opens
 * SecurityQJQyListActivity for the unit the user taps. initUI reads the extras, attaches an empty
 * UnitsAllAdapter and starts loaddata. The worker thread stores the result in list and posts
 * message 0. The main-thread handler then clears the loading state and hands list to the adapter.
 * The header text and the tap handler both read that same list, which stays null until the worker
 * thread assigns it.
 */
package cn.brirador.securityli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.adapter.UnitsAllAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.yjyj.SecurityQJQyListActivity;

import java.util.List;

/**
 * @Description:    单位列表
 *
 */
public class SecurityQJUnitsActivity extends Activity {

	private Context context = this;	
	private TitleBarInitHelper helper;
	
	private TextView tit;
	private ListView lv;
	
	private UnitsAllAdapter adapter;
	

	private List<TypeEntry> list;	
	
	private String mainid;
	private String orgid;	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_units_layout);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("单位列表",true, false);
		
		// initUI must run before addEvent, because addEvent attaches listeners to lv, which initUI
		// looks up.
		initUI();
		addEvent();
	}
	
	/**
	* @Title: initUI 
	* @Description: 初始化控件 
	 */
	private void initUI() {

		orgid = getIntent().getStringExtra("orgid");
		mainid=getIntent().getStringExtra("mainid");
		
		tit = (TextView) findViewById(R.id.choice_tit);
		lv = (ListView) findViewById(R.id.units_list);
		adapter=new UnitsAllAdapter(context);
		lv.setAdapter(adapter);
		
		// Puts the helper's load UI into state 0 before the fetch starts; the handler switches it
		// to state 1 once data arrives.
		helper.setLoadUi(0, "");
		loaddata();
		
	}

	/**
	 * 
	 * @Title: addEvent 
	 * @Description: 添加事件
	 */
	private void addEvent() {
        lv.setOnScrollListener(scrolllistener);    
        lv.setOnItemClickListener(listener);
	}	
	

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the tapped row position and is used directly as an index into list, so the
			// adapter's rows must keep list's order; the chosen entry's id is forwarded as the
			// next screen's "orgid".
			startActivity(new Intent(context,SecurityQJQyListActivity.class).putExtra("orgid", list.get(arg2).getId()));
		}
	};
	
	
	/**
	 * 列表滚动监听
	 */
	private AbsListView.OnScrollListener scrolllistener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}

		/**
		 * 滚动监听
		 */
		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			if(list!=null  && list.size()>0){
				// arg1 is the first visible position, so the header follows the entry at the top
				// of the list; the null and size checks keep an unloaded or empty list from being
				// indexed.
				tit.setText("单位类型    " + list.get(arg1).getDescribe());
			}
			

		}
	};
	
	

	/**
	 * 加载数据
	 */
	private void loaddata() {
		new Thread(new Runnable() {
			public void run() {		
				// The query runs off the main thread; the result is handed to the UI only through
				// the handler message below.
				list=SecurityDataHelper.getInstance().getZbdwList(orgid, mainid);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	
	

	/**
	 * The handler is created while the activity is constructed on the main thread, so the
	 * no-argument constructor binds it to the main looper and handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://加载数据

				helper.setLoadUi(1, "");				
				// Passes the same reference that the scroll and click listeners index, so adapter
				// positions and list positions line up.
				adapter.setData(list);
				break;

			default:
				break;
			}
		}
	};


}
