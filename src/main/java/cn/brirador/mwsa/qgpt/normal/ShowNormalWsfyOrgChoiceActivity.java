/*
 * Lets the user walk down a tree of organisation units fetched over the network and hand one
 * chosen unit back to the caller. loadData fetches the children of the current orgid on a worker
 * thread into load, then posts message 0. The handler swaps those rows into the adapter and pushes
 * or pops the breadcrumb and the id/type stacks, depending on isAdd. The adapter posts -11 with a
 * row position to go down a level, and goReturn reloads the previous level from the stacks. The OK
 * button returns the selected row's name, id and type through setResult.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.normal.help.ChoiceOneOrgAdapter;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.List;

public class ShowNormalWsfyOrgChoiceActivity extends ShowModelQgptActivity {

	
	private Context context=this;
	private ViewSwitcher viewSwitcher;
	private ListView listView;
	private ChoiceOneOrgAdapter adapter;
	/**
	 * list holds the rows on screen. The worker thread writes load, and it is copied into list
	 * only after a non-empty fetch, so a failed fetch leaves the view as it was.
	 */
	private List<OrgEntry> list,load;
	private String orgid="12018";
	private String orgType="1";
	private String orgName="重庆市";
	/**
	 * orgList and orgTypeList are parallel stacks holding the id and type of each loaded level.
	 * They are pushed and popped together, and their top entry is the level on screen.
	 */
	private List<String> orgList;
	private List<String> orgTypeList;
	/**
	 * Tells the handler whether the pending load goes down a level (push) or back up (pop).
	 */
	private boolean isAdd=true;
	private boolean isUnEndWithLow=false;
	private boolean isYjfy;
	private boolean isHasNetManager=false;
	
	
	private List<String> choiceOrgName;
	private TextView showChoiceOrgName;   //当前选择单位显示栏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_org_view);
		initUI();
		addEvent();
	}
	
	private void initUI(){
		isYjfy= this.getIntent().getBooleanExtra("yjfy", false);
		if(isYjfy){
			doSetTitleBar(true,"选择村/社区",false);
		}else{
			doSetTitleBar(true,"选择单位",false);
		}
		
		// When this flag is set, the root id, type and name and the no-type-check flag come from
		// the intent instead of the field defaults.
		boolean isFromOther=this.getIntent().getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_CQUNITS,false);
		isHasNetManager=this.getIntent().getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_IS_NET_MANAGER,false);
		if(isFromOther){
			  orgid=this.getIntent().getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID);
			  orgType=this.getIntent().getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE);
			  orgName=this.getIntent().getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_NAME);
			  isUnEndWithLow=this.getIntent().getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_UN_LOW,false);
		}
		viewSwitcher=(ViewSwitcher) findViewById(R.id.viewSwitcher);
		// The switcher starts on the loading view. Each load path calls showNext before it and the
		// handler calls showPrevious after it, so these calls must stay paired.
		viewSwitcher.showNext();//标识处于加载窗口
		listView=(ListView) findViewById(R.id.choice_list);
		adapter=new ChoiceOneOrgAdapter(context);
		// The adapter reports row taps back through mHandler with what -11.
		adapter.setHandler(mHandler);
		list=new ArrayList<OrgEntry>();
		orgList=new ArrayList<String>();
		orgTypeList=new ArrayList<String>();
		listView.setAdapter(adapter);
		choiceOrgName=new ArrayList<String>();
		showChoiceOrgName=(TextView) findViewById(R.id.showChoiceOrgName);
	}
	
	private void addEvent(){
		loadData();
		listView.setOnItemClickListener(onitemclick);
		findViewById(R.id.choice_ok_bt).setOnClickListener(clickListener);
		findViewById(R.id.choice_can_bt).setOnClickListener(clickListener);
	}
	
	private OnItemClickListener onitemclick=new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				viewSwitcher.showPrevious();
				// A null or empty result counts as failure: the stacks and breadcrumb are left
				// unchanged, and only a failed back navigation is shown to the user.
				int size=load==null?0:load.size();
				if(size>0){
					// On push the new level's name is appended to the breadcrumb. On pop the last
					// entry is dropped, e.g. [A, B, C] becomes [A, B].
					if(isAdd){
						choiceOrgName.add(orgName);
					}else{
						//进行了返回  需要移除导航信息
						choiceOrgName.remove(choiceOrgName.size()-1);
					}
					doSetOrgShow();
					if(isAdd){
						orgList.add(orgid);
						orgTypeList.add(orgType);
					}else{
						// Both stacks are trimmed at the same index because they always grow
						// together.
						int len=orgList.size();
						orgList.remove(len-1);
						orgTypeList.remove(len-1);
					}
					
					list=load;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				}else{
					if(!isAdd){
						ShowToast("返回上级列表加载失败，请稍后重试！");
					}
				}
				
				break;
			// Re-runs loadData on the UI thread after a level change.
			case -1:
				loadData();
				break;
			// Only returns the switcher from the loading view to the list.
			case -200:
				viewSwitcher.showPrevious();
				break;
			case -11:
				//加载下级点击事件
				int position=msg.arg1;
				doLoadLevelEvent(position);
				break;
			case 11:
				break;
			}
			
		}
	};
	
	/**
	 * orgType picks the endpoint name given to getOrgList, with one each for "2", for "1" and for
	 * any other value. The result goes back through message 0 because adapter changes must happen
	 * on the UI thread.
	 */
	private void loadData(){
		if(!model.isNetworkAvailable()){
			ShowFlagHelper.doColsedDialog(context, "提示", "网络不通畅，请稍后再试！", mHandler);
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					if("2".equals(orgType)){
						load=ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid, "XzGetAllOrgChage");
					}else if("1".equals(orgType)){
						load=ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid, "SqGetAllOrgChageNew123");
					}else{
						load=ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid, "SqGetAllOrgChageNew");
					}
					mHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}
	
	private OnClickListener clickListener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.choice_ok_bt){
			    // An index above -1 is taken as the selected row.
			    int apoint=adapter.getIndex();
				if(apoint>-1){
					// With isUnEndWithLow set, any row type may be returned. Otherwise only type
					// "5" or "7" is accepted. The launching intent is reused as the result.
					if(isUnEndWithLow){
						//不需要检查类型
						
						Intent intent= getIntent();
						intent.putExtra("name", list.get(apoint).getName());
						intent.putExtra("id", list.get(apoint).getId());
						orgType=list.get(apoint).getType();
						intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, orgType);
						setResult(Activity.RESULT_OK, intent);
						finish();
						
					}else{
						if("5".equals(list.get(apoint).getType())||"7".equals(list.get(apoint).getType())){
							Intent intent= getIntent();
							intent.putExtra("name", list.get(apoint).getName());
							intent.putExtra("id", list.get(apoint).getId());
							orgType=list.get(apoint).getType();
							intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, orgType);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}else{
							ShowToast("请选择选择该单位的子单位！");
						}
					}
				}else{
					ShowToast("请选择受理单位！");
				}
			}else if(v.getId()==R.id.choice_can_bt){
				finish();
			}
		}
	};
	
	/**加载下级事件*/
	private void doLoadLevelEvent(int position){
		orgid=list.get(position).getId();
		orgType=list.get(position).getType();
		orgName=list.get(position).getName();
	
		// Types "5" and "7" do not load children, except type "5" when isHasNetManager is set. A
		// tap on such a row still overwrites orgid, orgType and orgName without pushing anything.
		if("5".equals(orgType)||"7".equals(orgType)){
			//类型5、7不加载下级，仅类型5且有网格管理时加载
			if("5".equals(orgType)&&isHasNetManager){
				//执行加载
				isAdd=true;
				viewSwitcher.showNext();
				mHandler.sendEmptyMessage(-1);
			}
		}else{
			isAdd=true;
			//执行加载
			viewSwitcher.showNext();
			mHandler.sendEmptyMessage(-1);
		}
	}

	
	//选择单位显示的处理
	private void doSetOrgShow(){
		// Rebuilds the breadcrumb from scratch each time, e.g. [X, Y] is shown as "X>Y>".
		showChoiceOrgName.setText("");
		int len=this.choiceOrgName.size();
		for(int i=0;i<len;i++){
			showChoiceOrgName.append(this.choiceOrgName.get(i)+">");
		}
	}
	
	
	/**取得当前选择单位的标识名字*/
	private String getOrgNameStr(){
		StringBuilder sb=new StringBuilder();
		// When orgName equals the default root name, the first breadcrumb entry is skipped. Later
		// entries are joined from index 1 with no separator.
		if("重庆市".equals(orgName)){
			
		}else{
			sb.append(this.choiceOrgName.get(0));
		}
		int len=this.choiceOrgName.size();
		for(int i=1;i<len;i++){
			sb.append(this.choiceOrgName.get(i));
		}
		return sb.toString();
	}
	
	@Override
	public void goReturn() {
		// With two or more levels stacked, goReturn reloads the entry at len-2 with isAdd false,
		// and the handler pops the top only once that load succeeds. With fewer levels it closes
		// the screen.
		int len=orgList.size();
		if(len>1){
			viewSwitcher.showNext();
			orgid=orgList.get(len-2);
			orgType=orgTypeList.get(len-2);
			isAdd=false;
			loadData();
		}else{
			finish();
		}
		
	}
	
	
	
}
