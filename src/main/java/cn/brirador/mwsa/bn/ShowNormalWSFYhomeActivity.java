/*
 * Shows a grid of organisations fetched on a worker thread and sends a tap to one of three
 * screens, chosen by the tapped organisation's id. onCreate sets the layout, initView registers
 * the activity with the application model and finds the views, and addEvent attaches an empty
 * adapter, starts the load and installs the click listener. The loader flips the ViewSwitcher
 * forward, fills orgList off the UI thread, then sends message 0 so the handler rebuilds the
 * adapter on the UI thread. orgList is shared by the loader thread, the handler and the click
 * listener.
 */
package cn.brirador.mwsa.bn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyHomeMainActivity;
import cn.brirador.mwsadapter.ShowQgptGridviewAdapter;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.List;

public class ShowNormalWSFYhomeActivity extends ShowModelQgptActivity {

	private Context context = this; 
	private ViewSwitcher  viewSwitcher;     //屏幕切换 
	private List<OrgEntry> orgList;       //父部门或单位信息
	private ShowQgptGridviewAdapter orgAdapter;     //父部门或单位适配器
	private GridView gridView;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.normal_show_wsfy_home);
		
		initView();
		addEvent();
	}

	private void initView(){
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		
		doSetTitleBar(true, "事项反映", false); 
		viewSwitcher = (ViewSwitcher)findViewById(R.id.common_viewswitcher);
		gridView= (GridView) findViewById(R.id.normal_show_wsfy_home_orgs_gridview);
	}
	
	
	private void addEvent(){
		
		// The grid gets an empty adapter now so it has one before data arrives;
		// doShowOrgListContent later replaces it with an adapter built from orgList.
		orgAdapter = new ShowQgptGridviewAdapter(context);
		gridView.setAdapter(orgAdapter); 
		doLoadOrgListEvent();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				// Grid positions match orgList indexes because the adapter shown after loading is
				// built from this same list.
				String choiceOrgId = orgList.get(position).getId();
				String choiceOrgName = orgList.get(position).getName();
				if("1860".equals(choiceOrgId)){   //保姆化
					goActivity(ShowBNCompanyWSFYHomeActivity.class);
				}else if("4621".equals(choiceOrgId)){  //铁路局
					Intent tlIntent=new Intent(context,ShowTLWSFYHomeActivity.class);
					tlIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG,choiceOrgId);
					tlIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, choiceOrgName);
					goActivity(tlIntent);
				}else{
					Intent wsfyIntent =new Intent(context,ShowNormalWsfyHomeMainActivity.class);
					wsfyIntent.putExtra("FLAG_IS_HAS_ORG_TAG", true);
					wsfyIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG,choiceOrgId);
					wsfyIntent.putExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG, choiceOrgName);
					goActivity(wsfyIntent); 
					
				}   
					
			}
		});
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread even
	 * though the message comes from the loader thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==0){    
				doShowOrgListContent();
			}
			
		};
	};
	
	//显示空间适配内容
	private void doShowOrgListContent(){
		if(orgList==null || orgList.size()==0){     
			// A null or empty list counts as a network failure: a dialog is shown and the switcher
			// is not flipped back.
			ShowFlagHelper.doColsedDialog(ShowNormalWSFYhomeActivity.this, "提示", "网络连接不通畅，请稍后再试！", handler);  
		}else{
			orgAdapter=new ShowQgptGridviewAdapter(context,orgList);
			gridView.setAdapter(orgAdapter); 
			// Undoes the showNext from doLoadOrgListEvent, returning to the grid only when data
			// was loaded.
			viewSwitcher.  showPrevious(); 
		}
	}
	//加载单位事项反映内容
	private void  doLoadOrgListEvent(){
		// The flip happens before the thread starts, so the switcher's other child stays visible
		// for the whole fetch.
		viewSwitcher.  showNext();
		new Thread(){
			@Override
			public void run() {
				// orgList is assigned before message 0 is sent, so the handler always reads the
				// list from this fetch.
				orgList= ShowQgptDataApplyHelpor.getInstall(shared).getOrgList("12018", "SqGetAllOrgChageNew123"); 
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
}
