/*
 * Shows a paged list of pushed messages that can be filtered by read state, keyword and message
 * type, and opens a detail screen for a tapped item. Every fetch goes through loaddata, which
 * copies the current filters and page, runs the request on a background thread and posts the
 * result to the handler, tagged with a sequence number and the refresh flag. The handler ignores
 * all but the newest response. It then replaces or extends list and decides from the page size
 * whether load-more stays enabled. Choosing a type takes two steps: loadtype fills typelist off
 * the main thread, then the handler shows a picker whose choice comes back as message 2.
 */
package cn.brirador.securityli.yjyj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.XxtsAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.XxtsEntity;
import cn.brirador.securityli.utils.ChoiceTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class SecurityXxtsActivity extends Activity {
	private Context context=this;
	private RadioGroup mRadioGroup;
	/**
	 * All rows shown so far; a refresh or a fresh first page replaces it, and later pages are
	 * appended to it.
	 */
	private List<XxtsEntity> list=new ArrayList<XxtsEntity>();
	/**
	 * Holds the last page received; setCanLoadMore judges only from its size.
	 */
	private List<XxtsEntity> sublist;
	private MaterialRefreshLayout mRefreshLayout;
	private boolean isRefresh=false;
	/**
	 * Holds the next page to request, starting at 1; loaddata uses it and then increments it, so
	 * after a first-page request it reads 2.
	 */
	private int pageindex=1;
	private int pagesize=20;
	/**
	 * Index into typelist of the chosen type; 0 is the built-in all-types entry with id "0".
	 */
	private int typeindex=0;
	private RecyclerView mRecyclerView;
	private XxtsAdapter adapter;
	private String orgid;
	private String userid;
	private ProgressDialog dialog;
	private TextView textview,tvType;
	private ImageView SearchCommit;
	private EditText etSearch;
	private List<TypeEntry> typelist;
	/**
	 * Either "0" or "1", set when radio0 or radio1 is checked.
	 */
	private String isread="0";
	private String keyword="";
	private String typeid="0";
	private TitleBarInitHelper helper;
	/**
	 * Raised by each loaddata call; a response whose tag differs from it is stale.
	 */
	private int loadSeq=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_xxts);
		helper=new TitleBarInitHelper(context);
		helper.setTitleBarStyle("信息推送", true, false);
		initUI();
		addEvent();
	}
	private void initUI(){
		typelist=new ArrayList<TypeEntry>();
		typelist.add(new TypeEntry("0", "全部类型", ""));
		mRadioGroup=(RadioGroup) findViewById(R.id.radioGroup1);
		mRefreshLayout=(MaterialRefreshLayout) findViewById(R.id.mater);
		mRecyclerView=(RecyclerView) findViewById(R.id.list);
		etSearch=(EditText) findViewById(R.id.et_search);
		SearchCommit=(ImageView) findViewById(R.id.search_bt);
		tvType=(TextView) findViewById(R.id.search_type);
		textview=(TextView) findViewById(R.id.textview_type);
		textview.setText("推送类型:");
		tvType.setText(typelist.get(0).getName());
		
		orgid=helper.getSharedPreferences().getString("Security_OrgId", "");
		userid=helper.getSharedPreferences().getString( "SECURITY_USER_PHONE_STRING", "");
		adapter=new XxtsAdapter();
		LinearLayoutManager manager=new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(adapter);
		helper.setLoadUi(0, "");
		loaddata();
	}
	private void addEvent(){
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.radio0){
					isread="0";
					pageindex=1;
					loaddata();
				}else if(checkedId==R.id.radio1){
					isread="1";
					pageindex=1;
					loaddata();
				}
				
			}
		});
		tvType.setOnClickListener(listener);
		SearchCommit.setOnClickListener(listener);
		mRefreshLayout.setMaterialRefreshListener(refreshListener);
		adapter.setOnItemClickListener(itemListener);
	}
	private XxtsAdapter.OnItemClickListener itemListener=new XxtsAdapter.OnItemClickListener() {
		
		@Override
		public void onItemClick(View v, int position) {
			Intent intent=new Intent(context, SecurityXxtsInfoActivity.class);
			// The message id goes in the "id" extra, which SecurityXxtsInfoActivity reads back.
			intent.putExtra("id", list.get(position).getMessageID());
			startActivity(intent);
		}
	};
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.setClickable(false);
			if(v.getId()==R.id.search_type){
				loadtype();
			}else if(v.getId()==R.id.search_bt){
				// The keyword is read from the box only here, so refresh and load-more keep the
				// last searched keyword even if the box was edited since.
				keyword=etSearch.getText().toString();
				typeid=typelist.get(typeindex).getId();
				isRefresh=true;
				pageindex=1;
				helper.setLoadUi(0, "");
				loaddata();
			}
			v.setClickable(true);
		}
	};
	private MaterialRefreshListener refreshListener=new MaterialRefreshListener() {
		
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// pageindex is not reset here, so this asks for the page after the last one requested.
			isRefresh=false;
			typeid=typelist.get(typeindex).getId();
			loaddata();
		}
		
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh=true;
			typeid=typelist.get(typeindex).getId();
			pageindex=1;
			loaddata();
		}
	};
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// arg1 carries the sequence number given by loaddata, and arg2 the refresh flag at
				// request time.
				if(msg.arg1!=loadSeq){
					// A newer load took over; only end this one's refresh or load-more state.
					if(msg.arg2==1){
						mRefreshLayout.finishRefresh();
					}else{
						mRefreshLayout.finishRefreshLoadMore();
					}
					break;
				}
				sublist=(List<XxtsEntity>)msg.obj;
				helper.setLoadUi(1, "");
				if(isRefresh){
					list=sublist;
					mRefreshLayout.finishRefresh();
				}else{
					// loaddata has already advanced pageindex, so 2 means page 1 was just fetched
					// (for example after a read-state switch) and the old rows must be dropped.
					if(pageindex==2){
						list=sublist;
					}else{
						list.addAll(sublist);
					}
					mRefreshLayout.finishRefreshLoadMore();
				}
				adapter.setData(list);
				setCanLoadMore();
				break;
			case 1:
				dialog.dismiss();
				// The 2 passed here matches the case below that reads the chosen index.
				ChoiceTypeDialog ydialog=new ChoiceTypeDialog(context, handler, 2);
				ydialog.showDialog("请选择推送类型", tvType, typelist);
				break;
			case 2:
				// msg.obj must be an Integer index into typelist.
				typeindex=(Integer)msg.obj;
				helper.setLoadUi(0, "");
				typeid=typelist.get(typeindex).getId();
				isRefresh=true;
				pageindex=1;
				helper.setLoadUi(0, "");				
				loaddata();
				break;
			}
		}
	};
	
	private void setCanLoadMore(){
		// With pagesize 20, a page of 20 rows keeps load-more on, while 15 or 0 rows turn it off.
		int sum;
		if(sublist==null){
			sum=0;
		}else{
			sum=sublist.size();
		}
		// a full page means more data may follow
		if(sum>0 && sum%pagesize==0){
			mRefreshLayout.setLoadMore(true);
		}else{
			mRefreshLayout.setLoadMore(false);
		}
	}
	private void loadtype(){
		dialog=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在获取数据,请稍等...");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Types are fetched only while typelist holds just the all-types entry, so later
				// opens reuse the loaded list; if the fetch returns nothing, the picker shows only
				// that entry.
				if(typelist.size()<=1){
					List<TypeEntry> typel2=SecurityDataHelper.getInstance().GetPushListType();
					if(null!=typel2 && typel2.size()>0){
						typelist.addAll(typel2);
					}
				}
				// This is sent whether or not the fetch succeeded, so the progress dialog is
				// dismissed either way.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	private void loaddata(){
		// Filters and page are copied into finals, so the request uses the values at call time
		// even if the user changes them before it returns.
		final int seq=++loadSeq;
		final int refresh=isRefresh?1:0;
		final int page=pageindex++;
		final String fKeyword=keyword, fTypeid=typeid, fIsread=isread;
		new Thread(){
			public void run() {
				List<XxtsEntity> result=SecurityDataHelper.getInstance().GetXxtsList(orgid, userid, fKeyword, fTypeid, fIsread, page, pagesize);
				handler.obtainMessage(0, seq, refresh, result).sendToTarget();
			};
		}.start();
	}
}
