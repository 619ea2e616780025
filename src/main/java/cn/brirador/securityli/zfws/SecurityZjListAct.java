/*
 * Lists units to choose from and opens SecurityJcListAct for the tapped one, passing its id as
 * "areaid". loaddata fetches the list from SecurityDataHelper on a new thread and posts it as
 * message 0. The handler then stores it in list and gives it to the adapter on the main thread.
 * Pull-to-refresh calls loaddata again, and load-more stays switched off.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.TypeItemColorAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

public class SecurityZjListAct extends Activity{
	
	private Context context = this;
	private TitleBarInitHelper helper;
	private ListView rv;
	private TypeItemColorAdapter adapter;
	private List<TypeEntry> list;
	/**
	 * Set to true by the first pull-to-refresh and not reset in this class, so every later load
	 * also calls finishRefresh.
	 */
	private boolean isRefresh = false;
	private MaterialRefreshLayout mater;
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the list field, which holds the data most recently delivered to the
			// handler.
			startActivity(new Intent(context , SecurityJcListAct.class).
					putExtra("areaid", list.get(position).getId()));
		}
	};
	
	private OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			finish();
		}
	};
	
	private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
		
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = true;
			loaddata();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Unchecked cast: msg.obj is whatever GetXZJList returned on the worker thread.
				list = (List<TypeEntry>) msg.obj;
				helper.setLoadUi(1, "");
				if(isRefresh){
					mater.finishRefresh();
				}
				adapter.setData(list);
				// Load-more is switched off again after every load, matching the setting made in
				// initUI.
				setCanLoadMore();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_yhdwqy_list);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("选择单位", true, false);
		initUI();
		addEvent();
	}
	
	private void initUI(){
		mater = (MaterialRefreshLayout)findViewById(R.id.mater);
		mater.setLoadMore(false);
		rv = (ListView) findViewById(R.id.list);
		adapter = new TypeItemColorAdapter(context);
		rv.setAdapter(adapter);
		// The loading view stays until the first result reaches the handler.
		helper.setLoadUi(0, "");
		loaddata();
	}
	
	private void addEvent(){
		mater.setMaterialRefreshListener(refreshListener);
		helper.setTitleBarClickListener(clickListener);
		rv.setOnItemClickListener(listener);
	}
	
	private void loaddata(){
		// The fetch runs off the main thread. obtainMessage routes the result back to the handler
		// so the adapter is only touched on the main thread.
		new Thread(new Runnable() {
			public void run() {
				List<TypeEntry> data = SecurityDataHelper.getInstance().GetXZJList();
				handler.obtainMessage(0, data).sendToTarget();
			}
		}).start();
	}
	
	private void setCanLoadMore(){
		mater.setLoadMore(false);
	}
}
