/*
 * Lets the user pick one or several units and returns the choice to the calling activity in the
 * "data" result extra. The "more" extra switches both the adapter and the result type between
 * multi-select (an ArrayList of TypeEntry) and single select (one TypeEntry). The "isAll" extra
 * chooses which SecurityDataHelper query fills the list. Loading runs on a worker thread that
 * stores list and posts message 0, and the main-thread handler passes it to the adapter. The right
 * title button checks the selection and returns it; the left button finishes without setting a
 * result, so the caller sees RESULT_CANCELED.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.adapter.UnitsAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单位
 * @Title:  SecurityUnitsActivity.java 
 *
 */
public class SecurityUnitsActivity extends Activity {

	private Context context = this;	
	private TitleBarInitHelper helper;
	
	private TextView tit;
	private ListView lv;
	
	private UnitsAdapter adapter;
	

	private List<TypeEntry> list;	
	
	private String mainid,orgid;
	/**
	 * Defaults to false, meaning single selection, when the caller omits the "more" extra.
	 */
	private boolean isMore = false;
	/**
	 * When true, the list comes from GetWSFYArea using orgid alone, and mainid is not used.
	 */
	private boolean isAll=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_units_layout);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("单位列表",true, true);
		// Adds the confirm button on the right; its taps arrive in onRightClick.
		helper.setTitleBarRight("确定", 0);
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
		isMore = getIntent().getBooleanExtra("more", false);
		isAll=getIntent().getBooleanExtra("isAll", false);
		tit = (TextView) findViewById(R.id.choice_tit);
		lv = (ListView) findViewById(R.id.units_list);
		// The adapter receives isMore so that its selection mode matches the cast applied to
		// getSelect in onRightClick.
		adapter=new UnitsAdapter(context,isMore);
		lv.setAdapter(adapter);
		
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
        
        helper.setTitleBarClickListener(clickListener);
	}	
	

	
	OnTitleBarClickListener clickListener = new OnTitleBarClickListener() {
		@Override
		public void onRightClick(TitleBarInitHelper inithelp, View v) {
			// The result is returned only when the adapter's checkIsOk passes; otherwise a toast
			// asks the user to choose a unit and the screen stays open.
			if(adapter.checkIsOk()){
				if(isMore){
					// Reuses the launching intent as the result, so the extras it arrived with
					// (orgid, mainid, more, isAll) go back alongside "data".
					Intent intent=getIntent();
					// getSelect's return value is cast according to isMore; if the adapter
					// returned the other type, this cast would throw ClassCastException.
					intent.putExtra("data", (ArrayList<TypeEntry>)adapter.getSelect());
					setResult(RESULT_OK,intent);
				}else{
					Intent intent=getIntent();
					intent.putExtra("data", (TypeEntry)adapter.getSelect());
					setResult(RESULT_OK,intent);
				}				
				// finish comes after setResult, so the caller receives RESULT_OK together with the
				// data in onActivityResult.
				finish();
			}else{
				ToastUtils.showToast("请选择单位!");
			}
		}
		@Override
		public void onLeftClick(TitleBarInitHelper helper, View v) {
			finish();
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
				// arg1 is the first visible position, so the header names the entry at the top;
				// the checks skip a list that is unloaded or empty.
				tit.setText("请选择单位  " + list.get(arg1).getDescribe());
			}
			

		}
	};
	
	
	

	/**
	 * 加载数据
	 */
	private void loaddata() {
		new Thread(new Runnable() {
			public void run() {		
				// Chooses the query once per load from the isAll flag read in initUI.
				if(!isAll){
					list=SecurityDataHelper.getInstance().getZbdwList(orgid, mainid);
				}else{
					list=SecurityDataHelper.getInstance().GetWSFYArea(orgid);
				}
				
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	
	

	/**
	 * The handler is built on the main thread during construction, so handleMessage, and with it
	 * adapter.setData, runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://加载数据

				helper.setLoadUi(1, "");				
				adapter.setData(list);
				break;

			default:
				break;
			}
		}
	};


}
