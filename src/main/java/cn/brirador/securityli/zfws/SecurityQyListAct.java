/*
 * Shows a list of enterprises for the org id and role saved in shared preferences, optionally
 * filtered by a search name, and lets the user pick one to open one of two follow-up screens with
 * its details. Each load runs SecurityDataHelper.GetEnterprise on a new thread, stores the result
 * in the shared list field, then posts a message to the handler, which hands the list to the
 * adapter on the UI thread. A follow-up screen that returns RESULT_OK makes this screen finish
 * with RESULT_OK too, and adding an enterprise reloads the list.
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
import android.widget.EditText;
import android.widget.ListView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QyLstAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Levels;

import java.util.List;

public class SecurityQyListAct extends Activity{
	
	private Context context=this;
	/**
	 * Set by pull-to-refresh so that message 0 also closes the refresh indicator; once set, it
	 * stays true for later loads.
	 */
	private boolean isRefresh=false;
	
	private ListView rv;
	private EditText search;
	private QyLstAdapter adapter;
	
	private MaterialRefreshLayout mater;
	private String areaid;
	private int areatype;
	/**
	 * Stays null until the search button is pressed, then holds the trimmed search text passed to
	 * GetEnterprise as the filter.
	 */
	private String name;
	/**
	 * Written by the loader threads and read by the handler after their message arrives.
	 */
	private List<Levels> list;
	
	private TitleBarInitHelper helper;
	private OnTitleBarClickListener clickListener=new OnTitleBarClickListener(){

		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			finish();
		}

		@Override
		public void onRightClick(TitleBarInitHelper helper, View v) {
			// Request code 2 makes onActivityResult reload the list when the add screen returns
			// RESULT_OK.
			startActivityForResult(new Intent(context,SecurityAddQyAct.class), 2);
		}
		
	};
	
	private View.OnClickListener buttonClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The view is disabled while the click is handled and enabled again at the end of
			// onClick.
			v.setClickable(false);
			if(v.getId()==R.id.search_bt){
				name=search.getText().toString().trim();
				// Puts the screen in load state 0, which the handler switches to state 1 once the
				// data arrives.
				helper.setLoadUi(0, "");
				loaddata();
			}else{
				// A null selection means no enterprise was picked, so neither screen opens and a
				// prompt is shown instead.
				if(adapter.getSingle()!=null){
					if(v.getId()==R.id.xcfa_tv){
						// Request code 1 means a RESULT_OK reply closes this screen too, through
						// handler message 1.
						startActivityForResult(new Intent(context,SecurityXcfaAct.class)
						.putExtra("qyid",adapter.getSingle().getId())
						.putExtra("qyname", adapter.getSingle().getName())
						.putExtra("address", adapter.getSingle().getAddress())
						.putExtra("contacts", adapter.getSingle().getContacts())
						.putExtra("contactNum", adapter.getSingle().getContactNum()),1);
					}else if(v.getId()==R.id.jcjl_tv){
						startActivityForResult(new Intent(context,SecurityXcjlAct.class)
						.putExtra("qyid",adapter.getSingle().getId())
						.putExtra("qyname", adapter.getSingle().getName())
						.putExtra("address", adapter.getSingle().getAddress())
						.putExtra("contacts", adapter.getSingle().getContacts())
						.putExtra("contactNum", adapter.getSingle().getContactNum()),1);
					}
				}else{
					ToastUtils.showMessage(context, "请选择被检查企业!");
				}
			}
			v.setClickable(true);
		}
		
	};
	
	private MaterialRefreshListener refreshListener=new MaterialRefreshListener(){

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh=true;
			loaddata();
		}
		
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Message 0 comes from loaddata, 1 from onActivityResult and 2 from refushloaddata.
			switch(msg.what){
			case 0:
				helper.setLoadUi(1, "");
				if(isRefresh){
					mater.finishRefresh();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
			case 1:
				// Passes the intent that started this activity back as its result.
				setResult(RESULT_OK,getIntent());
				finish();
				break;
			case 2:
				helper.setLoadUi(1, "");
				// Unlike case 0, this closes the refresh indicator without checking isRefresh.
				mater.finishRefresh();
				adapter.setData(list);
				setCanLoadMore();
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_yhqy_list);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("选择企业", true, true);
		helper.setTitleBarRight("新增", 0);
		initUI();
		addEvent();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			// 1: returned from an inspection screen, 2: a company was added
			if(requestCode==1){
				handler.sendEmptyMessage(1);
			}else if(requestCode==2){
				helper.setLoadUi(0, "");
				refushloaddata();
			}
		}
	}

	private void initUI(){
		// Missing preferences fall back to an empty org id and role 0.
		areaid=helper.getSharedPreferences().getString("Security_OrgId", "");
		areatype=helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0);
		mater=(MaterialRefreshLayout)findViewById(R.id.mater);
		mater.setLoadMore(false);
		search=(EditText)findViewById(R.id.search_key); 
		rv=(ListView)findViewById(R.id.list);
		adapter=new QyLstAdapter(context);
		rv.setAdapter(adapter);
		helper.setLoadUi(0, "");
		loaddata();
	}
	
	private void addEvent(){
		mater.setMaterialRefreshListener(refreshListener);
		findViewById(R.id.xcfa_tv).setOnClickListener(buttonClickListener);
		findViewById(R.id.jcjl_tv).setOnClickListener(buttonClickListener);
		findViewById(R.id.search_bt).setOnClickListener(buttonClickListener);
		helper.setTitleBarClickListener(clickListener);
	}
	
	private void loaddata(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// GetEnterprise runs off the main thread, and the handler message then moves the
				// result onto the UI thread.
				list=SecurityDataHelper.getInstance().GetEnterprise(areaid,areatype, name);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	private void refushloaddata(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				list=SecurityDataHelper.getInstance().GetEnterprise(areaid,areatype, name);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	
	private void setCanLoadMore(){
		// Called after each list update so load-more stays off; only pull-to-refresh is offered.
		mater.setLoadMore(false);
	}
}
