/*
 * Lets the user pick one enterprise from a list grouped by organisation and return it to the
 * calling screen. On creation it reads the org id and login role from shared preferences, then
 * loads the list on a background thread. It puts an extra "-1" group at the top and passes the
 * list to the adapter. The right title button returns the adapter's single selection as "qyid" and
 * "qyname" with RESULT_OK. If a choice exists, the left button asks for confirmation through
 * mHandler before closing.
 */
package cn.brirador.securityli.xzcf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QyLstAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Levels;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

public class ShowSecurityUnitsChoiceActivity extends Activity {
	private TitleBarInitHelper helper;
	private ListView listView;
	private QyLstAdapter adapter;
	private Context context = this;
	private List<Levels> list = null;
	private String areaid;
	private int areatype;
	private String searchAreaName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_security_xzcf_units_view);
		// initView must run first, because addEvent uses the helper and adapter it creates.
		initView();
		addEvent();
	}

	private void initView(){
		helper = new TitleBarInitHelper(this);
		areaid = helper.getSharedPreferences().getString("Security_OrgId", "");
		areatype = helper.getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0);
		searchAreaName = "";
		helper.setTitleBarStyle("企业行政处罚", true, true);
		helper.setTitleBarRight("保存", 0);
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				// A pending choice triggers a confirm dialog; its positive button posts code 100
				// to mHandler, which closes the screen.
				if(adapter.getSingle()!=null){
					ToastUtils.doSureDialog(context, "是否放弃本次选择的单位？", "放弃选择", "取消", mHandler, 100);
				}else {
					finish();				
				}
			}
			
			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				super.onRightClick(helper, v);
				if(adapter.getSingle()!=null){
					// The launching intent is reused, so any extras it carried go back to the
					// caller along with the chosen id and name.
					Intent intent = getIntent();
					intent.putExtra("qyid", adapter.getSingle().getId());
					intent.putExtra("qyname", adapter.getSingle().getName());
					setResult(RESULT_OK,intent);
					finish();
				}else {
					ToastUtils.doColsedDialog(context, "提示", "你还未选择企业，请选择企业！");
				}	
			}
		});
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new QyLstAdapter(context);
		listView.setAdapter(adapter);
	}
	
	private void addEvent(){
		//组织信息数据更新
		helper.setLoadUi(0, "数据加载中，请等待...");
		new Thread(new Runnable() {
			@Override
			public void run() {				
				// The query runs off the UI thread; the list field is then read inside
				// runOnUiThread.
				list = SecurityDataHelper.getInstance().doChoiceUnitsList(areaid, areatype, searchAreaName);
				runOnUiThread(new Runnable() {
					public void run() {
						if(list!=null&&list.size()!=0){
							Levels leve = new Levels();
							leve.setOrgid("-1");
							leve.setOrgname("其它特殊情况");
							leve.setIsshow(true);
							ArrayList<TypeEntry> mlist = new ArrayList<TypeEntry>();
							TypeEntry tye = new TypeEntry();
							tye.setId("-1");
							tye.setName("无企业名称或个体户等其它情况");
							tye.setIsChange("0");
							mlist.add(tye);
							leve.setList(mlist);
							// Index 0 puts the "-1" catch-all group first; its one entry, also
							// "-1", covers selections with no enterprise name.
							list.add(0,leve);
							helper.setLoadUi(1, "加载完成！");
							adapter.setData(list);							
						}else {
							helper.setLoadUi(-1, "数据加载失败，请稍后再试！");
						}
					}
				});
			}
		}).start();
		
	}	

	//消息处理Handler
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code -100 is received but does nothing.
			case -100:
	
				break;
			case 100:
				//放弃选择确认
				finish();
				break;
			}
		}
	};

}
