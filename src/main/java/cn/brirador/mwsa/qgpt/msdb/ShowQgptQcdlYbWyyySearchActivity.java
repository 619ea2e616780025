/*
 * Lets the user look up appointment items by a search string. initView reads the last stored value
 * from the inherited shared store, and addEvent puts it in the box. Pressing the search button
 * fetches matching entries on a worker thread, and the handler then fills the list on the main
 * thread and shows or hides the empty view. initView must run before addEvent, because addEvent
 * uses the views and searchStr that initView sets. The list field is written by the worker thread
 * and read by the handler once message 0 arrives.
 */
package cn.brirador.mwsa.qgpt.msdb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowQgptQcdlWyyyAdatper;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * 预约事项搜索页面
 */
public class ShowQgptQcdlYbWyyySearchActivity extends ShowModelQgptActivity {

	private EditText qgpt_show_qcdl_search ;
	private ListView listView ;
	private ShowQgptQcdlWyyyAdatper adapter ;
	private View progressView,qgpt_default_empty ;
	
	private Context context = ShowQgptQcdlYbWyyySearchActivity.this;
	private List<ShowQgptWdbzEntry> list ;
	
	/**
	 * Starts empty; initView replaces it with the stored value so addEvent can prefill the box.
	 */
	private String searchStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qcdl_yb_wyyy_search);
		
		initView();
		addEvent();
	}
	
	private void initView(){
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		doSetTitleBar(true, "预约事项", false);
		
		listView = (ListView) this.findViewById(R.id.listView);
		progressView = this.findViewById(R.id.progressView);
		qgpt_default_empty = this.findViewById(R.id.qgpt_default_empty);
		qgpt_show_qcdl_search = (EditText) this.findViewById(R.id.qgpt_show_qcdl_search);
		
		// With the default "" the box starts blank when nothing was stored; opening the page runs
		// no search until the button is pressed.
		searchStr = shared.getString(ShowFlagHelper.FLAG_QCDL_WYYY_PHONE_TAG, "");
	}
	
	/**
	 * Application_desc: 事件添加
	 */
	private void addEvent(){
		qgpt_show_qcdl_search.setText(searchStr);
		adapter = new ShowQgptQcdlWyyyAdatper(context);
		adapter.setShowOrg(true);
		listView.setAdapter(adapter);
		
		// Before any search the progress view is hidden and the empty list is shown.
		doShowLoading(false);
		
		this.findViewById(R.id.qgpt_show_qcdl_search_btn).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// All spaces are removed, so "a b c" is searched as "abc", and input made only of
				// spaces becomes empty and is ignored.
				searchStr = qgpt_show_qcdl_search.getText().toString().replace(" ", "");
				
				if(StringUtils.notEmpty(searchStr)){
					doLoadDateEvent();
				}
			}
		});
	}
	
	/**
	 * Application_desc: 加载数据
	 */
	private void doLoadDateEvent(){
		// The list and any earlier empty notice are hidden while the fetch runs.
		doShowLoading(true);
		doShowEmpty(false);
		
		new Thread(){
			public void run() {
				list = ShowQgptDataApplyHelpor.getInstall(shared).getQcdlPersonYyxxList(searchStr);
				
				// Views may only be changed on the main thread, so the worker only signals the
				// handler with what 0.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				doShowLoading(false);
				
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				
				// A null result and a zero-size result both show the empty view.
				if(list == null || list.size() == 0){
					doShowEmpty(true);
				}else{
					doShowEmpty(false);
				}
			}
		};
	}; 

	/**
	 * Application_desc: 加载视图
	 */
	private void doShowLoading(boolean isShowing){
		if(isShowing){
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Application_desc: 数据为空
	 */
	private void doShowEmpty(boolean isEmpty){
		if(isEmpty){
			qgpt_default_empty.setVisibility(View.VISIBLE);
		}else{
			qgpt_default_empty.setVisibility(View.GONE);
		}
	}
}
