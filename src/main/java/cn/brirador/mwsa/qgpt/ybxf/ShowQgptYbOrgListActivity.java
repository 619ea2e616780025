/*
 * Lets the user walk down a tree of units and then open the inspection-record list of one unit.
 * choiceList holds the path from the starting unit to the unit whose children are shown, and orgid
 * and orgType follow its last entry. Each level change updates them, flips the ViewSwitcher to
 * loading and calls loadData, and the handler applies the result that comes back from the
 * background thread. Tapping a unit of type below 7 goes down a level, and any other type opens
 * ShowQgptYbJcjlListActivity. goReturn goes up one level, or closes the screen at the starting
 * unit.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.ybxf.utils.YbXfaqOrgAdapter;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

import java.util.ArrayList;
import java.util.List;

/***
 * 异常登记 -- 防范工作--检查记录 -- 机构列表
 * **/


public class ShowQgptYbOrgListActivity extends ShowModelQgptActivity{

	private ListView listView; //显示机构名称
	private YbXfaqOrgAdapter adapter;
	
	private List<OrgEntry> choiceList; //已选的机构名称
	private List<OrgEntry> list; //机构列表
	private List<OrgEntry> sublist;
	
	/**
	 * The starting unit is used unless the caller sets FLAG_CAN_ADD_TAG. In that case its id, type
	 * and name come from the intent.
	 */
	private String orgid = "1597"; //默认单位ID
	private String orgType = "2"; //默认单位类型
	private String orgName = "渝北区"; 
	
	/**
	 * True while going down and false while going back. It decides which message an empty reply
	 * gets and whether the path is rolled back.
	 */
	private boolean isAdd = true ;
	private boolean isCanOperator = false;
	
	private TextView showChoiceOrgName; //机构名称
	
	private ViewSwitcher viewSwitcher; //显示条
	
	private Context context = this;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_xfaq_org_list);
		initUI();
		addEvent();
	}

	private void initUI() {
		doSetTitleBar(true, "检查记录", false);
		isCanOperator = getIntent().getBooleanExtra("FLAG_CAN_ADD_TAG", false);
		if(isCanOperator){
			orgid = getIntent().getStringExtra("FLAG_CHOICE_ORG_ID");
			orgType = getIntent().getStringExtra("FLAG_CHOICE_ORG_TYPE");
			orgName = getIntent().getStringExtra("FLAG_CHOICE_ORG_NAME");
		}
		
		viewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
		// Shows the loading child for the first load, and the handler's what 0 flips it back.
		viewSwitcher.showNext();
		
		listView = (ListView)findViewById(R.id.yb_xfaq_choice_org_listview);
		adapter = new YbXfaqOrgAdapter(context);
		list = new ArrayList<OrgEntry>();
		listView.setAdapter(adapter);
		choiceList = new ArrayList<OrgEntry>();
		// The starting unit is the root of the path, and goReturn never removes it.
		choiceList.add(new OrgEntry(orgid, orgName, orgType));
		showChoiceOrgName =(TextView)findViewById(R.id.yb_xfaq_choice_org_name);
		showChoiceOrgName.setText(orgName);
	}

	private void addEvent() {
		loadData();
		listView.setOnItemClickListener(onitemclick);
	}

	private AdapterView.OnItemClickListener onitemclick = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			orgid = list.get(position).getId();
			orgType = list.get(position).getType();
			try {
				// A type that is not a number throws, and the catch below swallows it, so the tap
				// does nothing.
				if(Integer.parseInt(orgType)<7){ //类型小于7时加载下级单位， 否则跳转为该单位的检查记录列表
					choiceList.add(list.get(position));
					doSetOrgShow();
					isAdd=true;
					viewSwitcher.showNext();
					mHandler.sendEmptyMessage(-1);
				}else{
					Intent intent = new Intent(context, ShowQgptYbJcjlListActivity.class);
					// The name passed on joins the path names after the root with the tapped
					// unit's name, with no separator.
					intent.putExtra("name", getOrgNameStr()+list.get(position).getName());
					intent.putExtra("id", list.get(position).getId());
					intent.putExtra("FLAG_CAN_ADD_TAG", isCanOperator);
					intent.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE,list.get(position).getType());
					startActivity(intent);
				}
			} catch (Exception e) {}
		}
	};
	
	
	private void loadData() {
		if(!model.isNetworkAvailable()){ //当用户没有接入网络时的提示。
			// Without a network only the dialog is shown, and it is given mHandler. The handler's
			// -200 case flips the loading view back.
			ShowFlagHelper.doColsedDialog(context, "提示", "网络不通畅，请稍后再试！",mHandler);//判断用户没有接入网络时 的提示加载
		}else{
			new Thread(new Runnable(){
				@Override
				public void run() {
					// The query name depends on the current unit type: 2, 1, or any other value.
					if("2".equals(orgType)){
						sublist = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid,"XzGetAllOrgChage");
					}else if("1".equals(orgType)){
						sublist = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid,"SqGetAllOrgChageNew123");
					}else{
						sublist = ShowQgptDataApplyHelpor.getInstall(shared).getOrgList(orgid,"SqGetAllOrgChageNew");
					}
					// sublist is written on this thread and read by the handler after message 0.
					mHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				viewSwitcher.showPrevious();
				// A non-empty list of children replaces the list and scrolls to the top.
				if(sublist != null && sublist.size()>0){
					list = sublist;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				}else{
					// An empty reply keeps the previous rows. When going down, the unit just
					// pushed is popped and orgid and orgType go back to its parent.
					if(isAdd){
						ShowToast("该单位级别已经没有下级单位了！");
						if(choiceList.size()>1){
							choiceList.remove(choiceList.size()-1);
							OrgEntry last = choiceList.get(choiceList.size()-1);
							orgid = last.getId();
							orgType = last.getType();
							doSetOrgShow();
						}
					}else
						ShowToast("返回上级列表加载失败，请稍后重试！");
				}
			}else if(msg.what == -1){
				loadData();
			}else if(msg.what == -200){
				viewSwitcher.showPrevious();
			}
		}
	};
	
	private void doSetOrgShow(){
		// Builds a trail such as root>X>Y> with a trailing >.
		showChoiceOrgName.setText("");
		for(int i = 0 ; i < choiceList.size() ; ++i){
			showChoiceOrgName.append(choiceList.get(i).getName()+">");
		}
	}
	
	public String getOrgNameStr(){
		StringBuilder builder = new StringBuilder();
		// Starts at 1 to leave the root out, so the path root, X, Y gives XY.
		for(int i = 1 ; i < choiceList.size() ; ++i){
			builder.append(choiceList.get(i).getName());
		}
		return builder.toString();
	}
	
	@Override
	public void goReturn() {
		int len = choiceList.size();
		// With a path of root and X, this reloads the root's children and shows only root. With
		// only root in the path, the screen finishes.
		if(len>1){ //从第一级别的单位算起，即默认单位
			viewSwitcher.showNext();
			orgid = choiceList.get(len-2).getId();
			orgType=choiceList.get(len-2).getType();
			isAdd=false;
			choiceList.remove(len-1);
			doSetOrgShow();
			loadData();
		} else {
			finish();
		}
	}
	
}
