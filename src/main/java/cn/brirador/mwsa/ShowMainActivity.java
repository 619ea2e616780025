/*
 * Runs the home screen: a grid of function tiles plus four status counters, with each tile tap
 * routed to a feature screen. onCreate calls initView, which reads the login id, role and name
 * from the application's shared preferences and creates the Handler, and then addEvent, which
 * hands that Handler to the grid adapter. Background threads do the data work and post results
 * back to the Handler: -1 carries the upper unit's name, 0 means the tile list and counters are
 * ready (posted from onResume), and -10 carries a tile position in arg1. The Handler turns that
 * position into a screen via doTurnGoActivity.
 */
package cn.brirador.mwsa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.sxsl.ShowSxslWelcomeActivity;
import cn.brirador.mwsa.wsfy.ShowWsfyMainActivity;
import cn.brirador.mwsa.xxzx.ShowPjxxMainActivity;
import cn.brirador.mwsa.xxzx.ShowXXZXMainActivity;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * 显示系统主页的
 */

public class ShowMainActivity extends ShowModelQgptActivity{
	private GridView gridView;
	private TextView showOrgView;
	
	// 上下文对象
	private Context context = this;
	private ApplicationModel model;
	private Intent intent;
	private ShowMainAdapter adapter;
	private boolean isYbQ;
	/**
	 * Created on the main thread in initView, so handleMessage runs there; the adapter and the
	 * worker threads all post to it.
	 */
	private Handler handler;
	/**
	 * Both list and arrays are written by the onResume worker thread and read in doInitDatas only
	 * after message 0 arrives.
	 */
	private List<ShowImageFunEntry> list;
	private String[] arrays;
	/**
	 * This initializer is replaced in initView by the stored login id, or by an empty string if
	 * none is stored.
	 */
	private String areaId = "9157";
	private int roleFlag;
	private String orgName;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取公共应用程序对象
		model = (ApplicationModel) getApplication();
		// 加入到管理类中
		model.addActivity(this);
		setContentView(R.layout.show_main);
		// initView must run before addEvent, because addEvent passes the handler field into the
		// adapter and that field is null until initView assigns it.
		initView();
		addEvent();
	}
	
	private void initView(){
		// 设置标题
		doSetTitleBar(true, getString(R.string.qgpt_home_qggl), false);
		gridView = (GridView) findViewById(R.id.gridView);
		intent = new Intent();	
		
		// 批示区域标志位
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		// 获取用户的名字
		orgName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		showOrgView = (TextView) findViewById(R.id.showOrgNameView);
		showOrgView.setText("当前用户:  " + orgName);
		
		// 查询上级的名称
		Thread upOrgThread = null;
		// Only roles above 2 look up and show their upper unit's name; roles 1 and 2 keep the
		// plain "当前用户" label.
		if (roleFlag > 2) {
			upOrgThread = new Thread() {
				public void run() {
					String upOrgName = ShowDataApplyHelpor
							.getInstall(model.shared).getUpUnitsInfo(areaId)
							.getUnitsName();
					// 发送消息
					Message msg = new Message();
					msg.what = -1;
					msg.obj = upOrgName;
					handler.sendMessage(msg);
				}
			};
		}
		
		// 处理事件
		handler = new Handler(){
			public void handleMessage(Message msg) {
				// 跳转消息
				if (msg.what == -10) {
					// Roles 1 and 2 are shifted by one, so their tile 0 opens case 1. For example,
					// roleFlag 2 with arg1 0 opens the approval screen, while roleFlag 3 with arg1
					// 0 opens the information center.
					if (roleFlag <= 2) {
						doTurnGoActivity(msg.arg1 + 1);
					} else {
						doTurnGoActivity(msg.arg1);
					}
					// 查询的页面
				}else if (msg.what == 0) {
					doInitDatas();
				}else if (msg.what == -1) {
					// 显示
					showOrgView.setText("当前用户:  " + msg.obj.toString() + "＞" + orgName);
				}
			}
			
		};
		// The thread is started only after handler has been assigned, because its run method sends
		// through that field.
		if (upOrgThread != null) {
			upOrgThread.start();
		}
	}
	
	/**
	 * 为文本赋值一些参数
	 */
	private void doInitDatas(){
		// arrays must hold at least four entries, in this order: finished, pending, overdue,
		// seriously overdue.
		setTextParams(R.id.ybjLampGreen, "办结 " + arrays[0], (arrays[0]));
		setTextParams(R.id.dbLampBlue, "待办 " + arrays[1], (arrays[1]));
		setTextParams(R.id.cqLampYelloy, "超期 " + arrays[2], (arrays[2]));
		setTextParams(R.id.yzcqLampRed, "严重超期 " + arrays[3], (arrays[3]));
		
		// 设置适配器，并且更新
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	
	protected void onResume() {
		super.onResume();
		isYbQ = model.shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
		// Both lists are reloaded on every resume, so the counters and tiles refresh after
		// returning from any feature screen.
		new Thread(){
			public void run() {
				// 获取图标的显示
				list = ShowDataApplyHelpor.getInstall(model.shared).getTageSList(areaId, roleFlag, isYbQ);
				// 获取灯泡的个数
				arrays = ShowDataApplyHelpor.getInstall(model.shared).getLightTagNumbers(areaId);
				// 发送消息
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private void addEvent(){		
		// The adapter shows this default list until the first onResume load finishes.
		adapter = new ShowMainAdapter(context,
				ShowDataApplyHelpor.getInstall(model.shared).getTageDefaultSList(roleFlag), handler);
		gridView.setAdapter(adapter);
	}
	
	private void doTurnGoActivity(int position){
		// 执行跳转事件
		switch (position) {
		case 0:
			// 信息中心
			intent.setClass(context, ShowXXZXMainActivity.class);
			startActivity(intent);
			break;
		case 1:
			// 市县审批
			boolean isBbQ = model.shared.getBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false);
			if(isBbQ){
				intent.setClass(context, ShowSxslWelcomeActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, ShowSXSLMainActivity.class);
				startActivity(intent);
			}
			break;
		case 2:
			// 问题反映功能
			intent.setClass(context, ShowWsfyMainActivity.class);
			startActivity(intent);
			break;
		case 3:
			// 待办事项，转到列表中
			intent.setClass(context, ToDoList.class);
			startActivity(intent);
			break;
		case 4:
			// 在办事项，转到列表中
			intent.setClass(context, TrackList.class);
			startActivity(intent);
			break;
		case 5:
			// 反馈事项，转到列表中
			intent.setClass(context, FeedbackList.class);
			startActivity(intent);
			break;
		case 6:
			// 已办事项，转到列表中
			intent.setClass(context, ArchiveList.class);
			startActivity(intent);
			break;
		case 7:
			// 信息查询
			intent.setClass(context, ShowBGB_SXCX_Main.class);
			startActivity(intent);
			break;
		case 8:
			// 评价信息
			intent.setClass(context, ShowPjxxMainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void goSetting(View v){
		super.goSetting(v);
		// 转到设置页面
		goActivity(ShowSettingActivity.class);
	}
	
	/**
	 * 设置对应的数值
	 * @param id
	 * @param params
	 */
	private void setTextParams(int id, String params, String number){
		TextView textView = (TextView) findViewById(id);
		textView.setText(setKeyColor(number, params, "red"));
	}
	
	  /**
     * 截取和赋值指定的字符
     * @param key
     * @param source
     * @return
     */
    public Spanned setKeyColor(String key, String source, String color){
   	 // Returns null for an empty source and plain HTML for an empty key; otherwise the first match
   	 // of key, used as a regular expression, is wrapped in a font tag. For example, key "12" and
   	 // source "待办 12" give "待办 <font color="red">12</font>".
   	 return (StringUtils.empty(source) ? null : (StringUtils.empty(key) ? Html.fromHtml(source) : Html.fromHtml(source.replaceFirst(key, "<font color=\"" + color + "\">" + key + "</font>"))));
    }
}
