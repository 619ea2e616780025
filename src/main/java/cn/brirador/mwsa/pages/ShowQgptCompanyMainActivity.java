/*
 * Shows the home grid of function tiles for the logged-in organisation, with four coloured status
 * counters above it. initView reads the login details from shared preferences, shows a progress
 * dialog and starts a worker thread. That thread builds the tile list and fetches the counts, then
 * posts message 0. On the main thread the handler then dismisses the dialog and fills the counters
 * and the adapter. Message -10 from the adapter routes a tapped tile to its screen by drawable id,
 * and -250 logs out. The worker thread writes list, arrays, isTLTionOrg and isHasOtherRole, and
 * the main thread reads them while handling messages.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbHomeMainActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowQySxslMainActivity;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.utils.ShowQgptMainDataApplyHelpor;
import cn.brirador.mwsa.utils.UpdateAPP;
import cn.brirador.mwsa.wsfy.ShowWsfyMainActivity;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.securityli.SecurityMainActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptCompanyMainActivity extends ShowModelQgptActivity {
	
	private ShowMainAdapter adapter;
	private String[] arrays;
	private GridView gridView;
	private List<ShowImageFunEntry> list;
	/**
	 * Start value only: initView replaces it with the stored login id, or an empty string if none
	 * is stored, before any use.
	 */
	private String areaId= "9157";
	
	private TextView showOrgView;
	private Context context= this;
	private String orgName;
	
	/**
	 * Read with default 11. The values 12 and 11 are compared in initView and doTurnGoActivity to
	 * pick the tile set and the acceptance screen.
	 */
	private int roleFlag;
	private String phoneNumber;
	
	/**
	 * Set only in the worker thread's TL, role-12 branch. When true, the shared-service launch
	 * carries the stored other-account values as extras.
	 */
	private boolean isHasOtherRole= false;
	/**
	 * Built during instance creation on the main thread, so messages are handled on the UI thread.
	 * For -10 the adapter puts the tile's drawable id in arg2.
	 */
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if(msg.what == -10) {
				doTurnGoActivity(msg.arg2);
			}else if(msg.what == 0) {
				// pDialog is assigned in initView before the worker thread starts, so it is set
				// when message 0 arrives.
				pDialog.dismiss();
				doInitDatas();
			}else if(msg.what == -250) {
				// commit() writes synchronously, so the logged-out flag is stored before the home
				// screen starts.
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				Intent intent1= 
						new Intent(context,ShowQgptHomeMainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				finish();
			}
		   }
		};
		
		private ProgressDialog pDialog= null;
		
		/**
		 * Written by the worker thread. It selects the tile list and also chooses the acceptance
		 * screen and the tracking extras later.
		 */
		private boolean isTLTionOrg= false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		setContentView(R.layout.show_sxbl_main);
		initView();
		// Safe to run after initView has started the thread. Message 0 is handled on the main
		// thread only after onCreate returns, so adapter already exists when doInitDatas uses it.
		addEvent();
	}
	
	@SuppressLint("HandlerLeak")
	private void initView() {
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl), true);
		gridView= (GridView) findViewById(R.id.gridView);
		
		areaId= model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
        orgName= model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		
	   showOrgView= (TextView) findViewById(R.id.showOrgNameView);
	   showOrgView.setText("当前用户:  重庆市 ＞"+orgName);
		
	   roleFlag= shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 11);
	   // The account name is stored encrypted and decrypted here. isGetTylogin uses it to set
	   // isHasOtherRole.
	   phoneNumber= DesLockHelper.decryptString(shared.getString(ShowFlagHelper.USER_ACCOUNT_NAME, ""));
		
	   pDialog = ProgressDialog.show(ShowQgptCompanyMainActivity.this, "",  "数据加载中，请稍等...");
	     new Thread() {
			@Override
			public void run() {
				isTLTionOrg= ShowQgptMainDataApplyHelpor.getInstall(model.shared)
						.isTLTionOrg(areaId); //=====判断是否为TL机构
				// The fixed list applies only when both conditions hold. For example, a TL
				// organisation with role 11 falls to the else branch and gets
				// getCompayTageSList(areaId).
				if(isTLTionOrg && 12== roleFlag) {
					list= getCompayTLTageSList();
					isHasOtherRole= ShowQgptMainDataApplyHelpor.getInstall(model.shared)
							.isGetTylogin(phoneNumber,shared);
				}else {
					list = ShowQgptMainDataApplyHelpor.getInstall(model.shared)
							.getCompayTageSList(areaId);
				}
				
				// The security tile is appended in either branch when the stored tag equals 2. Its
				// drawable id is matched in doTurnGoActivity.
				if(shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0)==2) {
				    list.add(new ShowImageFunEntry(R.drawable.tl_aj_manager_03, 
				   	                   getString(R.string.tl_aqyh_manager_home),"0"));
				}
				arrays = ShowQgptMainDataApplyHelpor.getInstall(model.shared)
						.getLightTagNumbers(areaId);
				// Views must not be touched from this worker thread, so the UI update goes through
				// the handler.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private void doInitDatas() {
		// arrays must hold at least four entries. Each label gets its count in red, so arrays[1] =
		// "5" shows "待办 5" with 5 coloured.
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
	}
	
	private void addEvent() {
		adapter = new ShowMainAdapter(context,handler);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * position is the tile's drawable id, not a grid index. An id with no matching case does
	 * nothing.
	 */
	private void doTurnGoActivity(int position) {
		switch (position) {
		      case R.drawable.index_ico_sxsl:    //====事项受理
		    	  Intent intent1= new Intent();
		    	   // Only role 12 branches on isTLTionOrg. Role 11 and every other role open
		    	   // ShowSXSLMainActivity.
		    	   if(12== roleFlag) {            //====企业服务用户
		    		   if(isTLTionOrg) {
		    			   intent1.setClass(context, TLSingleShowQySxslActivity.class);
		    		   }else {
		    			   intent1.setClass(context, ShowQySxslMainActivity.class);
		    		   }
		    	   }else if(11== roleFlag) {
		    		   intent1.setClass(context, ShowSXSLMainActivity.class);
		    	   }else {
		    		   intent1.setClass(context, ShowSXSLMainActivity.class);
		    	   }
		    	   startActivity(intent1);
		    	 break;
		      case R.drawable.index_ico_sxcx:    //==== 事项查询
		    	  goActivity(ShowBGB_SXCX_Main.class);
		    	 break;
		      case R.drawable.index_ico_sxgz:   //===事项跟踪
		    	  Intent sxgzIntent= new Intent(context,TrackList.class);
		    	  // TrackList always receives the TL flag. The extra label is added only for TL
		    	  // organisations.
		    	  sxgzIntent.putExtra("FLAG_HAS_OTHER_NAME_TAG", isTLTionOrg);
		    	   if(isTLTionOrg) {
		    		   sxgzIntent.putExtra("FLAG_HAS_OTHER_NAME_STR", "事项跟踪 ");
		    	   }
		    	  goActivity(sxgzIntent);
		    	  break;
		      case R.drawable.tl_aj_manager_03:  //-------安全隐患移动执法系统
		    	  goActivity(SecurityMainActivity.class);
		    	 break;
		      case R.drawable.index_ico_wsfy:    //===文书办理
		    	  goActivity(ShowWsfyMainActivity.class);
		    	 break;
		      case R.drawable.index_ico_dbsx:   //====待办事项
		    	  goActivity(ToDoList.class);
		    	 break;
		      case R.drawable.index_ico_blfkl:   //=====办理反馈类
		    	  goActivity(FeedbackList.class);
		    	 break;
		      case R.drawable.index_ico_gdcx:    //=======事项归档查询
		    	  goActivity(ArchiveList.class);
		    	 break;
		     case R.drawable.index_ico_xxzx:
		        goActivity(ShowQgptYqfbHomeMainActivity.class);
		       break;
		      case R.drawable.qgpt_home_hmzc:
		    	  goActivity(ShowQgptHmzcListPageActivity.class);
		    	 break;
		      case R.drawable.qgpt_home_tjcx:
		    	  goActivity(ShowLeaderMenuActivity.class); //===页面公用一个
		    	 break;
		      case R.drawable.tl_tab_main_gxpt:
		    	  // If the shared-service package is installed, its welcome activity is launched
		    	  // explicitly. Otherwise UpdateAPP downloads the package file instead.
		    	  boolean isStartTlApp= checkApkExist(context,"cn.brirador.tlsmp.actions");
		    	  if(isStartTlApp) {
		    		  Intent sjfwAppIntent= new Intent();
		    		  sjfwAppIntent.setClassName("cn.brirador.tlsmp.actions",
		    				                         "cn.brirador.tlsmp.actions.ShowTLWelcomeActivity");
		    		  sjfwAppIntent.setAction(Intent.ACTION_MAIN);
		    		  if(isHasOtherRole) { // ===之前登录过移动应用，存在账户信息
		    			   sjfwAppIntent.putExtra("FLAG_IS_FROM_OTHER_TAG", true);
		    			   sjfwAppIntent.putExtra("FLAG_OTHER_NAME_1", 
		    					                               shared.getString("FLAG_LOGIN_OTHER_ACCOUNT", "default"));
		    			   sjfwAppIntent.putExtra("FLAG_OTHER_NAME_1_TAG", 
		    					                               shared.getString("FLAG_LOGIN_OTHER_PWD", "default"));
		    		  }
		    		  goActivity(sjfwAppIntent);
		    	  }else {
		    		  new UpdateAPP(context).downLoadApkUrl("http://downloads.example/uploadfiles/SharedServiceApp.apk");
		    	  }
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
	       // Back is always consumed (true is returned). Other keys go to the superclass.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
		          boolean isFromOther= shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
		           if(isFromOther) {
		        	    finish();
		           }else {
		                 // The dialog gets this handler, whose -250 branch clears the login flag
		                 // and returns to the home screen.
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
		// The count is passed as the key, so only the number is coloured, not the label.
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
		// An empty source gives null. An empty key renders the source as HTML with nothing
		// coloured.
		if(StringUtils.empty(source)){
			return sp;
		}
		if(StringUtils.empty(key)){
			sp = Html.fromHtml(source);
		} else {
			String temKey = key;
				temKey = "<font color=\"" + color + "\">" + temKey + "</font>";
				// replaceFirst treats key as a regular expression and wraps only its first match.
				// The labels contain no digits, so the count itself matches: "超期 12" becomes "超期
				// <font color="red">12</font>".
				sp= Html.fromHtml(source.replaceFirst(key, temKey));
		}
		return sp;
	}
	
	private boolean checkApkExist(Context context, String packageName) {
   	 // An empty name gives false. getApplicationInfo throws NameNotFoundException for a package
   	 // that is not installed, and that is caught as false.
   	 boolean flag= false;
   	     if (StringUtils.empty(packageName)) {     
   	    	  return flag;     	    
   	     }       
   	     try {       
   	    	 ApplicationInfo info = context.getPackageManager()
   	    		                              .getApplicationInfo(packageName,0);       
   	        if(info != null) {
   	        	flag= true;       	    
   	        }	 
   	      } catch (PackageManager.NameNotFoundException e) {
   	    	  flag= false;   
   	      }     
   	 return flag;
   }
	
	public List<ShowImageFunEntry> getCompayTLTageSList() {
		// Six tiles, used only for TL organisations with role 12. Each drawable id here has a case
		// in doTurnGoActivity.
		List<ShowImageFunEntry> list= new ArrayList<ShowImageFunEntry>();
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl, "事项反映","0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "事项跟踪","0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_gdcx, "归档查询","0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc, "政策咨询","0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_xxzx, "通知下达","0"));
		list.add(new ShowImageFunEntry(R.drawable.tl_tab_main_gxpt, "共享服务","0"));
		return list;
	}
}
