/*
 * Lets the user choose units and returns them to the caller through setResult on the launching
 * intent. loadData fetches a parent unit (up) and a child list on a background thread and posts a
 * what code to handler, which fills the checkbox and adapter on the main thread. The extras isWsfy
 * and isSingle pick the mode: isWsfy offers only the parent, isSingle returns one unit as
 * upid/upname/type, and otherwise an ArrayList of TypeEntry is returned under "List".
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单位选择
 */
public class ShowChoiceUnits extends ShowModelQgptActivity{
	private Context context=this;
	private CheckBox upcb;
	private ScrollListView sl;
	private Button qd,qx;
	private UnitsChocieAdapter adapter;
	private List<TypeEntry>list;
	/**
	 * initUI replaces this with the logged-in user id from shared preferences, which is empty text
	 * when none is stored.
	 */
	private String id="13944";
	private Intent intent;
	private TypeEntry up;
	private LinearLayout sjLayout,xjLayout;
	private boolean isSingle=true,isWsfy=true;
	private int roleFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_show_choice_units_layout);
		doSetTitleBar(true,"选择单位",false);
		isSingle=getIntent().getBooleanExtra("isSingle",true);
		isWsfy=getIntent().getBooleanExtra("isWsfy",true);
		initUI();
		addEvent();
	}
	
	private void initUI(){
		intent=getIntent();
		id=shared.getString(ShowFlagHelper.USER_LOGIN_ID,"");
		// The role defaults to 5; only the value 2 switches loadData to getQXJBListDatas.
		roleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		// The adapter is given the handler, so a message with what 2 reaches the case below that
		// unchecks the parent box.
		adapter=new UnitsChocieAdapter(context, isSingle,handler,2);
		sjLayout=(LinearLayout)findViewById(R.id.bn_choice_units_sj_layout);
		xjLayout=(LinearLayout)findViewById(R.id.bn_choice_units_xj_layout);
		upcb=(CheckBox)findViewById(R.id.bn_choice_units_up_name);
		sl=(ScrollListView)findViewById(R.id.bn_choice_units_xj_list);
		sl.setAdapter(adapter);
		if(isWsfy){
			xjLayout.setVisibility(View.GONE);
		}
		qd=(Button)findViewById(R.id.bn_choice_units_qd);
		qx=(Button)findViewById(R.id.bn_choice_units_qx);
		// setUI is called with 0 before loading, with 1 once data arrives, and with 2 plus an
		// error text on failure.
		setUI(0,"");
		loadData();
	}
	
	private void addEvent(){
		qd.setOnClickListener(l);
		qx.setOnClickListener(l);
		upcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Only in single, non-wsfy mode does checking the parent rebind the child list and
				// redraw it.
				if(arg1&&(!isWsfy)&&isSingle){
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	private View.OnClickListener l=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bn_choice_units_qd:
				if(isWsfy){
					// In wsfy mode only the parent checkbox can be chosen, and its data comes from
					// the up object that loadData stored.
					if (upcb.isChecked()) {
						intent.putExtra("upid",up.getId());
						intent.putExtra("upname",up.getName());
						intent.putExtra("type",up.getType());
						setResult(RESULT_OK, intent);
						finish();
					}else{
						Toast.makeText(context, "请选择单位!", Toast.LENGTH_SHORT).show();
					}
				}else{
			        if(isSingle){
			        	Map<Integer, Boolean>map=adapter.getIsSelect();
			        	int len=map==null?0:map.size();
			        	boolean ischeck=false;
			        	String upid="",upname="",type="";
			        	// Walks keys 0 to size-1 and keeps the last checked row; for example,
			        	// {0:false,1:true,2:true} returns row 2. A checked row wins over a checked
			        	// parent box.
			        	for (int i = 0; i < len; i++) {
							if(map.get(i)){
								ischeck=true;
								upid=list.get(i).getId();
								upname=list.get(i).getName();
								type=list.get(i).getType();
							}
						}
			    		if(ischeck){
							intent.putExtra("upid",upid);
							intent.putExtra("upname",upname);
							intent.putExtra("type",type);
							setResult(RESULT_OK, intent);
							finish();
						}else if(upcb.isChecked()){
							intent.putExtra("upid",up.getId());
							intent.putExtra("upname",up.getName());
							intent.putExtra("type",up.getType());
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Toast.makeText(context, "请选择单位!", Toast.LENGTH_SHORT).show();
						}
			        }else{
						// Multi mode returns the parent first, if it is checked, followed by the
						// checked rows in index order.
						ArrayList<TypeEntry>chList=new ArrayList<TypeEntry>();
						if(upcb.isChecked())chList.add(up);
			
						Map<Integer, Boolean>map=adapter.getIsSelect();
						int len=map==null?0:map.size();
						for (int i = 0; i < len; i++) {
							if(map.get(i)){
								chList.add(list.get(i));
							}
						}
			        	if(chList.size()>0){
							intent.putExtra("List",chList);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Toast.makeText(context, "请选择单位!", Toast.LENGTH_SHORT).show();
						}
			         }
				}
				break;
			case R.id.bn_choice_units_qx:
				finish();
				break;
			}
		}
	};

	/**
	 * The handler is created with no Looper argument while the activity is built, so messages are
	 * handled on the main thread, where views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				setUI(1,"");
				// A null parent hides the parent section, and an empty list hides the child
				// section.
				if(up!=null){
					upcb.setText(up.getName());
				}else {
					sjLayout.setVisibility(View.GONE);
				}
				int len=list!=null?list.size():0;
				if(len!=0){
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}else{
					xjLayout.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(upcb.isChecked()) {
					upcb.setChecked(false);
				}
				break;
			case -11:
				setUI(2, (String)msg.obj);
				break;
			case -1:
				setUI(2, "无数据,请重试!");
				break;
			default:
				break;
			}
		}
	};
	
	private void loadData(){
		// This thread writes up and list, and the UI thread reads them only after the message
		// posted at the end.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(isWsfy){
					up=new TypeEntry();
					up=BNHomeWebServiceHelpor.getInstall().BN_Company_getChildList(handler, id);
				}else{
					if(isSingle){
						up=new TypeEntry();
						up=BNHomeWebServiceHelpor.getInstall().BN_Company_getChildList(handler, id);
					}
					list=new ArrayList<TypeEntry>();
					if (2 == roleFlag){
						list=BNHomeWebServiceHelpor.getInstall().getQXJBListDatas(id);
					}else{
					    list=BNHomeWebServiceHelpor.getInstall().getUnitsListDatas(id, "BN_Company_SqGetAllOrgChageNew");
					}
				}
				// Loading counts as a success when the list is non-empty or up is non-null; in
				// wsfy mode list is not loaded here, so only up counts.
				int len=list==null?0:list.size();
				if(len>0||up!=null){
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}
}
