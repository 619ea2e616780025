/*
 * Department dashboard showing four status counts and a grid of function icons for the logged-in
 * area. On each onResume, a background thread fetches the icon list and the counts for areaId,
 * then sends message 0. On the main thread, handler fills the count labels and the grid adapter.
 * The adapter is built with the same handler and is read as message -10 with the tapped icon's
 * drawable id in arg2, which doTurnGoActivity maps to a screen. Message -250 returns to the home
 * screen.
 */
package cn.brirador.mwsa.qgpt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowLeaderMenuActivity;
import cn.brirador.mwsa.ShowSettingActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.xxzx.ShowXXZXMainActivity;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowMainAdapter;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

public class ShowQgptDepartMainActivity extends ShowModelQgptActivity {

	private GridView gridView;
	private ShowMainAdapter adapter;
	private String[] arrays;
	private Context context=this;
	private Intent intent1;
	private Handler handler;
	private List<ShowImageFunEntry>list;
	
    private TextView showOrgView;
	private String orgName; 
	
	/**
	 * The literal is replaced in initView by the stored login id, which falls back to an empty
	 * string.
	 */
	private String areaId="9157";





	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 model=(ApplicationModel)getApplication();
		 model.addActivity(this);
		 setContentView(R.layout.show_main);
		 initView();
		 addEvent();
	}
	/***
	 * 
	 * @Title: initView 
	 * @Description: 员初始化
	 * @return void    返回类型 
	 */
	private void initView()
	{
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl), true);
		gridView=(GridView)findViewById(R.id.gridView);
		intent1=new Intent();
		
	
		this.areaId=this.model.shared.getString(ShowFlagHelper.USER_LOGIN_ID,"");
		this.orgName=this.model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME,"");
		
		
		this.showOrgView=(TextView)this.findViewById(R.id.showOrgNameView);
		this.showOrgView.setText("当前用户:"+"  重庆市 ＞"+this.orgName);
		
		
		// Created here because addEvent passes it to the adapter, so initView must run before
		// addEvent.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(msg.what==-10)
				{
					doTurnGoActivity(msg.arg2);
				}else if(msg.what==0)
				{
					doInitDatas();
				}
				
				else if(msg.what==-250){//回到主目录
					
					Intent intent = new Intent(context, ShowQgptHomeMainActivity.class);
					// Starts the home screen in a new task and finishes this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			}
			
		};
	}
	
	
	/**
	 * Assumes arrays holds at least four counts, in this order: done, to-do, overdue, seriously
	 * overdue.
	 */
	private void doInitDatas()
	{
		setTextParams(R.id.ybjLampGreen, "办结 "+arrays[0],arrays[0]);
		setTextParams(R.id.dbLampBlue, "待办 "+arrays[1],arrays[1]);
		setTextParams(R.id.cqLampYelloy, "超期 "+arrays[2],arrays[2]);
		setTextParams(R.id.yzcqLampRed, "严重超期 "+arrays[3],arrays[3]);
		this.adapter.setList(list);
		this.adapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so the counts and icons refresh when the user returns from a
		// sub-screen.
		new Thread()
		{

			@Override
			public void run() {
				list=ShowDataApplyHelpor.getInstall(model.shared).getDepartMentTageSList(areaId);
				//得到图标数字
			    arrays=ShowDataApplyHelpor.getInstall(model.shared).getLightTagNumbers(areaId);
				handler.sendEmptyMessage(0);
			}
			
		}.start();
		
	}
	
	private void addEvent()
	{
		adapter=new ShowMainAdapter(context,handler);
		gridView.setAdapter(adapter);
	}

	
	
	/**
	 * resId is a drawable id from the adapter, and an id not listed here does nothing. One shared
	 * intent is reused; setClass only changes its target.
	 */
	private void doTurnGoActivity(int resId)
	{
		
		switch(resId)
		{                        
		case R.drawable.index_ico_sxsl:
			intent1.setClass(context, ShowSXSLMainActivity.class);
			startActivity(intent1);
		   break;
		case R.drawable.index_ico_blfkl:
			intent1.setClass(context, FeedbackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_gdcx:
			intent1.setClass(context, ArchiveList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_dbsx:
			intent1.setClass(context, ToDoList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxgz:
			intent1.setClass(context, TrackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_xxzx://信息中心
			intent1.setClass(context, ShowXXZXMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxtj:
			intent1.setClass(context, ShowLeaderMenuActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxcx:
			intent1.setClass(context, ShowBGB_SXCX_Main.class);
			startActivity(intent1);
			break;
			
		
		}
		
	}
	
	
	@Override
	public void goSetting(View view) {
		// The parent's goSetting runs first, then the settings screen opens.
		super.goSetting(view);
		goActivity(ShowSettingActivity.class);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// When the flag is set, back closes only this screen; otherwise a logout dialog is
			// shown with handler passed to it.
			boolean isFromOther=shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if(isFromOther)
			{
				finish();
			}else
			{   
			   ShowFlagHelper.doLoginOutDialog(context,handler);
			}
			return true;
		}else
		{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/////////////////////////////////////
	private void setTextParams(int resId,String newString,String changeStr)
	{
		TextView view=(TextView)findViewById(resId);
		// Renders the count in red inside the label.
		view.setText(setKeyColor(changeStr, newString,"red"));
	}
	/**
	 * Wraps the first match of key in a coloured font tag and parses the result as HTML. Example:
	 * key "3" and text "待办 3" give "待办 <font color="red">3</font>". replaceFirst reads key as a
	 * regular expression. An empty text gives null; an empty key gives the text parsed unchanged.
	 */
	public Spanned setKeyColor(String key, String plantStr,String color) {
		Spanned html ;
		if (StringUtils.empty(plantStr)) {
			html = null;
		} else {
			if (StringUtils.empty(key)) {
				html = Html.fromHtml(plantStr);
			} else {
				String changeString = "<font color=\""+color+"\">"+ key + "</font>";
				html = Html.fromHtml(plantStr.replaceFirst(key, changeString));
			}
		}
		return html;
	}



	
	
	

}
