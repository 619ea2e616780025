/*
 * Shows the signed-in unit's home screen: a line naming the current user, four status counts and a
 * grid of function tiles that each open another screen. onCreate registers with the application
 * model, then initView reads login details from shared preferences and, for role values above 2,
 * looks up the parent unit's name on a background thread. Each onResume reloads the tile list and
 * the four counts on a worker thread, then posts message 0 so doInitDatas fills the views on the
 * main thread. One Handler routes every message by its code: 0 refreshes the data, -1 adds the
 * parent name, -10 opens a tile's screen and -250 signs out.
 */
package cn.brirador.mwsa;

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

import cn.brirador.mwsa.pages.ShowSystemSettingMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.mqtz.ShowYBQgptMqtzListActivity;
import cn.brirador.mwsa.qgpt.ybxf.ShowQgptYbJcjlListActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.utils.ShowQgptMainDataApplyHelpor;
import cn.brirador.mwsa.wsfy.ShowWsfyMainActivity;
import cn.brirador.mwsa.xxzx.ShowPjxxMainActivity;
import cn.brirador.mwsa.xxzx.ShowXXZXMainActivity;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

public class ShowYBQgptNetMainActivity extends ShowModelQgptActivity{
	private Context context=this;
	private GridView gridView;
	private List<ShowImageFunEntry>list;
	private ShowMainAdapter adapter;
	private Intent intent1;
	/**
	 * Replaced in initView by the stored login id, which falls back to an empty string rather than
	 * this value.
	 */
	private String areaId="9157";
	private int roleFlag;
	private String orgName;
	private Handler handler;
	/**
	 * Four counts from getLightTagNumbers, read by index 0 to 3 in the order of the four status
	 * labels, and replaced on every resume.
	 */
	private String[]arrays;
	private TextView showOrgView;
	/**
	 * Starts as orgName and, once the parent lookup returns, becomes the parent name joined
	 * directly to orgName with no separator; it is sent as "name" to the inspection list.
	 */
	private String fullOrgName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// model must be set before initView, which reads model.shared.
		model=(ApplicationModel) getApplication();
		model.addActivity(this);
		setContentView(R.layout.show_sxbl_main);
		initView();
		addEvent();
	}
	private void initView(){
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl),true);
		gridView=(GridView) findViewById(R.id.gridView);
		intent1=new Intent();
		areaId=model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag=model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1); 
		orgName=model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		showOrgView=(TextView) findViewById(R.id.showOrgNameView);
		fullOrgName=orgName;
		showOrgView.setText("当前用户: "+" "+orgName);
		// Only roles above 2 get the parent unit prefix; for others the label keeps showing
		// orgName alone.
		if(roleFlag>2){
			new Thread(){
				@Override
				public void run() {
					String upOrgName=ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(areaId).getUnitsName();
					Message msg=new Message();
					msg.what=-1;
					msg.obj=upOrgName;
					handler.sendMessage(msg);
				}
			}.start();
		}
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==-10){
					doTurnGoActivity(msg.arg2);
				}else if(msg.what==0){
					doInitDatas();
				}else if(msg.what==-1){
					// Example: parent "A" and own name "B" give fullOrgName "AB", while the label
					// shows "A＞B".
					fullOrgName=msg.obj.toString()+orgName;
					showOrgView.setText("当前用户: "+" "+msg.obj.toString()+"＞"+orgName);
				}else if(msg.what==-250){
					// Sign-out clears the login flag with a synchronous commit before the home
					// screen starts in a new task and this screen closes.
					model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
					Intent intent1=new Intent(context, ShowYBQgptHomeMainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
					finish();
				}
			}
		};
		
	}
	/**
	 * Runs on the main thread only after the onResume worker has set list and arrays, and expects
	 * at least four entries in arrays.
	 */
	private void doInitDatas(){
		setTextParams(R.id.ybjLampGreen, "办结 "+arrays[0],arrays[0]);
		setTextParams(R.id.dbLampBlue, "待办 "+arrays[1],arrays[1]);
		setTextParams(R.id.cqLampYelloy, "超期 "+arrays[2],arrays[2]);
		setTextParams(R.id.yzcqLampRed, "严重超期 "+arrays[3],arrays[3]);
		// The inspection tile is added after the tiles the server returned; because list is
		// fetched again on each resume, it appears once per load.
		list.add(new ShowImageFunEntry(R.drawable.yb_main_xfjc, "消防检查", "0"));
		adapter=new ShowMainAdapter(context, list, handler);
		gridView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		new Thread(){
			@Override
			public void run() {
				list=ShowQgptMainDataApplyHelpor.getInstall(shared).getYBTageSList(areaId);
				arrays=ShowQgptMainDataApplyHelpor.getInstall(shared).getLightTagNumbers(areaId);
				handler.sendEmptyMessage(0);
			}
		}.start();
		
	}
	private void addEvent(){
		
	}
	/**
	 * position is the drawable resource id taken from msg.arg2, so each tile's icon id picks its
	 * target screen; an id with no case does nothing.
	 */
	private void doTurnGoActivity(int position){
		switch (position) {
		case R.drawable.index_ico_gdcx:
			intent1.setClass(context, ArchiveList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_blfkl:
			intent1.setClass(context, FeedbackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_dbsx:
			intent1.setClass(context, ToDoList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxcx:
			intent1.setClass(context, ShowBGB_SXCX_Main.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxgz:
			intent1.setClass(context, TrackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxsl:
			intent1.setClass(context, ShowSXSLMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_wsfy:
			intent1.setClass(context, ShowWsfyMainActivity.class);
			startActivity(intent1);
			break;
		// The list screen gets the role, unit id and unit name, with an empty search string.
		case R.drawable.index_ico_wggl:
			intent1.setClass(context, ShowYBQgptMqtzListActivity.class);
			intent1.putExtra("FLAG_FROM_ROLE", roleFlag);
			intent1.putExtra("FLAG_FROM_ORGID", areaId);
			intent1.putExtra("FLAG_FROM_ORGNAME", orgName);
			intent1.putExtra("FLAG_FROM_SEARCH", "");
			startActivity(intent1);
			break;
		case R.drawable.index_ico_xxzx:
			intent1.setClass(context, ShowXXZXMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_pjxx:
			intent1.setClass(context, ShowPjxxMainActivity.class);
			startActivity(intent1);
			break;
		// The inspection list opens with adding allowed and is given the full name with the parent
		// prefix, not just orgName.
		case R.drawable.yb_main_xfjc:
			intent1.setClass(context, ShowQgptYbJcjlListActivity.class);
			intent1.putExtra("FLAG_CAN_ADD_TAG", true);
			intent1.putExtra("name", fullOrgName);
			intent1.putExtra("id", areaId);
			startActivity(intent1);
			break;
		default:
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
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The welcome screen stores this flag at launch: when set, back exits the whole app;
			// otherwise a sign-out dialog is shown that is given this screen's handler.
			boolean isFromOther=shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			if(isFromOther){
				model.exit();
			}else{
				ShowFlagHelper.doLoginOutDialog(context, handler);
			}
			// Returning true consumes the back key, so the default behaviour of closing this
			// screen does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@SuppressWarnings("deprecation")
	private void setTextParams(int staticId, String showText, String key) {
		TextView showView = (TextView) findViewById(staticId);
		showView.setText(setKeyColor(key, showText, "red"));
	}
	/**
	 * Returns null for empty info and info parsed as HTML when key is empty. Otherwise the first
	 * match of key, used as a regular expression by replaceFirst, is wrapped in a font tag.
	 * Example: key "12" and info "label 12" give "label <font color="red">12</font>".
	 */
	public Spanned setKeyColor(String key, String info, String color) {
		Spanned ee = null;
		if (StringUtils.empty(info)) {
			ee = null;
		} else if (StringUtils.empty(key)) {
			ee = Html.fromHtml(info);
		} else {
			String aim = "<font color=\"" + color + "\">" + key + "</font>";
			ee = Html.fromHtml(info.replaceFirst(key, aim));
		}
		return ee;
	}

}
