/*
 * Shows the same tile grid and four status counters for department users. The tile list always
 * comes from getDepartMentTageSList. No progress dialog is shown, and loading runs in onResume, so
 * tiles and counts reload each time the screen comes to the front. initView creates the handler
 * and addEvent passes it to the adapter. Taps arrive as message -10 and are routed by drawable id
 * in doTurnGoActivity. Most routes reuse one Intent field, re-targeted with setClass before each
 * start.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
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
import cn.brirador.mwsa.ShowQgptHomeMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.utils.ShowQgptMainDataApplyHelpor;
import cn.brirador.mwsa.xxzx.ShowXXZXMainActivity;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.securityli.SecurityMainActivity;

import java.util.List;

public class ShowQgptDepartMainActivity extends ShowModelQgptActivity {
	
	/**
	 * Reused for most routes. Each case calls setClass first, so the previous target is replaced,
	 * and no extras are ever added.
	 */
	private Intent intent;
	
	private ShowMainAdapter adapter;
	private String[] arrays;
	private GridView gridView;
	private Handler handler;
	private List<ShowImageFunEntry> list;
	private String areaId= "9157";
	
	private TextView showOrgView;
	private Context context= this;
	private String orgName;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		setContentView(R.layout.show_sxbl_main);
		initView();
		// Must follow initView, because the adapter is given handler, which initView creates.
		// Reversing the calls would pass null.
		addEvent();
	}
	
	@SuppressLint("HandlerLeak")
	private void initView() {
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl), true);
		gridView= (GridView) findViewById(R.id.gridView);
		intent = new Intent();
		
		areaId= model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
        orgName= model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		
	   showOrgView= (TextView) findViewById(R.id.showOrgNameView);
	   showOrgView.setText("当前用户:  重庆市 ＞"+orgName);
		
		// Created in initView on the main thread, so messages run on the UI thread.
		handler= new Handler() {
		 public void handleMessage(Message msg) {
			if(msg.what == -10) {
		        doTurnGoActivity(msg.arg2);
			}else if(msg.what == 0) {
				// No dialog to dismiss here. Message 0 only refreshes counters and tiles.
				doInitDatas();
			}else if(msg.what == -250) {
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				Intent intent1= 
						new Intent(context,ShowQgptHomeMainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				finish();
			}
		   }
		};
	}
	
	private void doInitDatas() {
		// arrays needs at least four entries. Each count is shown red after its label, e.g. "办结 3"
		// with 3 coloured.
		setTextParams(R.id.ybjLampGreen, "办结 "+ arrays[0], arrays[0]);
		setTextParams(R.id.dbLampBlue, "待办 "+ arrays[1], arrays[1]);
		setTextParams(R.id.cqLampYelloy, "超期 "+ arrays[2], arrays[2]);
		setTextParams(R.id.yzcqLampRed, "严重超期 "+ arrays[3], arrays[3]);
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, which follows onCreate. The adapter therefore
		// exists before message 0 is handled.
		new Thread() {
			@Override
			public void run() {
				list = ShowQgptMainDataApplyHelpor.getInstall(model.shared)
						.getDepartMentTageSList(areaId);
				// The security tile is appended when the stored tag equals 2, and it is routed by
				// the tl_aj_manager_03 case.
				if(shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0)==2) {
				    list.add(new ShowImageFunEntry(R.drawable.tl_aj_manager_03, 
				   	                   getString(R.string.tl_aqyh_manager_home),"0"));
				}
				arrays = ShowQgptMainDataApplyHelpor.getInstall(model.shared).getLightTagNumbers(areaId);
				// Hands the UI update to the main-thread handler, since views must not change from
				// this thread.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private void addEvent() {
		adapter = new ShowMainAdapter(context,handler);
		gridView.setAdapter(adapter);
	}
	
	private void doTurnGoActivity(int position) {
		// Unlike the company screen, this also handles index_ico_sxtj. Ids without a case, such as
		// the shared-service tile, do nothing.
		switch (position) {
		      case R.drawable.index_ico_sxtj:    //===办理统计
		    	  intent.setClass(context, ShowLeaderMenuActivity.class);
		    	  startActivity(intent);
		    	 break;
		      case R.drawable.index_ico_sxsl:    //====事项受理
		    	  intent.setClass(context, ShowSXSLMainActivity.class);
		    	  startActivity(intent);
		    	 break;
		      case R.drawable.index_ico_sxcx:    //==== 事项查询
		    	  intent.setClass(context, ShowBGB_SXCX_Main.class);
		    	  startActivity(intent);
		    	 break;
		      case R.drawable.index_ico_sxgz:   //===事项跟踪
		    	  intent.setClass(context, TrackList.class);
		    	  startActivity(intent);
		    	  break;
		      case R.drawable.tl_aj_manager_03:  //-------安全隐患移动执法系统
		    	  // Uses goActivity instead of the reused intent field.
		    	  goActivity(SecurityMainActivity.class);
		    	 break;
		      case R.drawable.index_ico_dbsx:   //====待办事项
		    	  intent.setClass(context, ToDoList.class);
		    	  startActivity(intent);
		    	 break;
		      case R.drawable.index_ico_blfkl:   //=====办理反馈类
		    	  intent.setClass(context, FeedbackList.class);
		    	  startActivity(intent);
		    	 break;
		      case R.drawable.index_ico_gdcx:    //=======事项归档查询
		    	  intent.setClass(context, ArchiveList.class);
		    	  startActivity(intent);
		    	 break;
		     case R.drawable.index_ico_xxzx:
		    	   intent.setClass(context, ShowXXZXMainActivity.class);
		   	       startActivity(intent);
		       break;
		}
	}
	
	@Override
	public void goSetting(View view) {
		super.goSetting(view);
		goActivity(ShowSystemSettingMainActivity.class);
	}
	
	@Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) { 
	     boolean flag=false;  
	       // Back is always consumed. The screen finishes if FLAG_IS_FROM_OTHER is set, otherwise
	       // the logout dialog uses this handler.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
		          boolean isFromOther= shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		           if(isFromOther) {
		        	    finish();
		           }else {
		                 ShowFlagHelper.doLoginOutDialog(context,handler);
		           }
		           flag=true;  
	         } else{  
	             flag=super.onKeyDown(keyCode, event);  
	         }  
	      return flag;  
      }
	
	private void setTextParams(final int id, final String params, final String number) {
		final TextView textView= (TextView) findViewById(id);
		// The count is the key, so only the number is coloured.
		textView.setText(setKeyColor(number,params,"red"));
	}
	
	
	/**
	 * 设置关键字变色
	 * @param key 关键字
	 * @param source 需要变色的字符串
	 * @param color 关键字的颜色
	 * @return
	 */
	public Spanned setKeyColor(final String key, final String source, final String color){
		Spanned sp = null;
		// An empty source gives null, and an empty key renders the source unchanged.
		if(StringUtils.empty(source)){
			return sp;
		}
		if(StringUtils.empty(key)){
			sp = Html.fromHtml(source);
		} else {
			String temKey = key;
				temKey = "<font color=\"" + color + "\">" + temKey + "</font>";
				// key is read as a regular expression and only its first match is wrapped in the
				// font tag.
				sp= Html.fromHtml(source.replaceFirst(key, temKey));
		}
		return sp;
	}
}
