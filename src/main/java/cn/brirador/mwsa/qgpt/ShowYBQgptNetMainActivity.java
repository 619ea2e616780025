/*
 * Work console shown after login, with the user's org, four status counters and a grid of function
 * tiles that open work screens. initView reads the login id, role and org name from shared
 * preferences. For roles above 2, a worker thread looks up the parent unit and posts -1 so the
 * label shows the parent before the org. Each onResume refetches the tiles and the counts on a
 * worker thread and posts 0, and doInitDatas renders them. The same handler goes to
 * ShowMainAdapter and the logout dialog: -10 carries a tile's drawable id in arg2 to
 * doTurnGoActivity, and -250 swaps this screen for the home screen.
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
import cn.brirador.mwsa.ShowSettingActivity;
import cn.brirador.mwsa.qgpt.mqtz.ShowYBQgptMqtzListActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.wsfy.ShowWsfyMainActivity;
import cn.brirador.mwsa.xxzx.ShowPjxxMainActivity;
import cn.brirador.mwsa.xxzx.ShowXXZXMainActivity;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowDataApplyHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowMainAdapter;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

public class ShowYBQgptNetMainActivity extends ShowModelQgptActivity{
	/**
	 * Holds the activity itself for Intents and dialogs built inside anonymous classes.
	 */
	private Context 			context = this;
	// 常用事项网格
	private GridView 		gridView;
	// 常用事项适配器
	private ShowMainAdapter		adapter;
	// 消息处理容器
	private Handler handler;
	// 界面Intent
	private Intent 		intent1;
	// 灯光数值集合
	private String[] arrays;
	// 常用事项集合
	private List<ShowImageFunEntry> 	list;
	// 用户登录ID
	private String 				areaId = "9157";
	/**
	 * Stored login org name, used in the user label and passed to group management.
	 */
	private String               orgName;
	/**
	 * Stored login role, defaulting to 1; it picks the default tiles in addEvent, values above 2
	 * trigger the parent lookup, and it is forwarded to group management.
	 */
	private int                 roleFlag;
	// 当前用户机构显示
	private TextView showOrgView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		setContentView(R.layout.show_main);
		initView();
		addEvent();
	}
	private void initView() {
		doSetTitleBar(false, getString(R.string.qgpt_home_qggl), true);
		gridView = (GridView) findViewById(R.id.gridView);
		intent1 = new Intent();
		// Replaces the initial "9157" with the stored login id (empty when absent); every data
		// request on this screen is keyed by this value.
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		orgName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		showOrgView = (TextView) findViewById(R.id.showOrgNameView);
		showOrgView.setText("当前用户:  " + orgName);
		// Roles 1 and 2 keep the plain org label; higher roles get "当前用户:  parent＞org" once the
		// lookup thread posts -1.
		if (roleFlag > 2) {
			Thread thread = new Thread(){
				@Override
				public void run() {
					// 获取上级单位名称
					String name = ShowDataApplyHelpor.getInstall(model.shared).getUpUnitsInfo(areaId).getUnitsName();
					Message message = new Message();
					message.what = -1;
					message.obj = name;
					handler.sendMessage(message);
				}
			};
			thread.start();
		}
		// Built on the main thread, so each branch may touch views; the message codes are shared
		// with the adapter and the logout dialog.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -10) {
					// arg2 carries the drawable resource id of the tapped tile, which
					// doTurnGoActivity uses as its switch key.
					doTurnGoActivity(msg.arg2);
				} else if (msg.what == 0) {
					doInitDatas();
				} else if (msg.what == -1) {
					showOrgView.setText("当前用户:  " + msg.obj.toString() + "＞" + orgName);
				} else if (msg.what == -250) {
					// NEW_TASK start of the home screen followed by finish(), so this console is
					// removed after logout.
					Intent intent = new Intent(context, ShowYBQgptHomeMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			}
		};
	}
	private void doInitDatas() {
		// The counters arrive in this order: finished, to-do, overdue, seriously overdue; each
		// number is drawn in red inside its label.
		setTextParams(R.id.ybjLampGreen, "办结 " + arrays[0], arrays[0]);
		setTextParams(R.id.dbLampBlue, "待办 " + arrays[1], arrays[1]);
		setTextParams(R.id.cqLampYelloy, "超期 " + arrays[2], arrays[2]);
		setTextParams(R.id.yzcqLampRed, "严重超期 " + arrays[3], arrays[3]);
		
		// Replaces the role-based default tiles with the list fetched in onResume.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counts and tiles refresh when the user returns from a
		// screen opened here.
		Thread thread = new Thread(){
			@Override
			public void run() {
				list = ShowDataApplyHelpor.getInstall(model.shared).getYBTageSList(areaId);
				arrays = ShowDataApplyHelpor.getInstall(model.shared).getLightTagNumbers(areaId);
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	private void addEvent() {
		// The grid starts with role-based default tiles, so it is filled before the first fetch
		// completes.
		adapter = new ShowMainAdapter(context, ShowDataApplyHelpor.getInstall(model.shared).getTageDefaultSList(roleFlag), handler);
		gridView.setAdapter(adapter);
	}
	/**
	 * 页面转换数据
	 * 
	 * @param arg1 类型
	 */
	private void doTurnGoActivity(int arg1) {
		// The switch keys on the tile's drawable id, and ids with no matching case do nothing;
		// intent1 is reused, with only its target class changed for each case.
		switch (arg1) {
		case R.drawable.index_ico_dbsx: // 待办事项
			intent1.setClass(context, ToDoList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_gdcx: // 归档查询
			intent1.setClass(context, ArchiveList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxgz: // 事项跟踪
			intent1.setClass(context, TrackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_blfkl: // 办理反馈
			intent1.setClass(context, FeedbackList.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxcx: // 事项查询
			intent1.setClass(context, ShowBGB_SXCX_Main.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_sxsl: // 事项受理
			intent1.setClass(context, ShowSXSLMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_wsfy:
			intent1.setClass(context, ShowWsfyMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_xxzx: // 信息中心
			intent1.setClass(context, ShowXXZXMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.index_ico_pjxx: // 评价信息
			intent1.setClass(context, ShowPjxxMainActivity.class);
			startActivity(intent1);
			break;
		case R.drawable.qgpt_show_qggl_wggl://群工管理
			intent1.setClass(context, ShowYBQgptMqtzListActivity.class);
			// Group management receives the role, org id and org name, with an empty search
			// string.
			intent1.putExtra("FLAG_FROM_ROLE", roleFlag);
			intent1.putExtra("FLAG_FROM_ORGID", areaId);
			intent1.putExtra("FLAG_FROM_ORGNAME", orgName);
			intent1.putExtra("FLAG_FROM_SEARCH", "");
			startActivity(intent1);
			break;
		}
	}

	@Override
	public void goSetting(View view) {
		// Runs the parent behaviour first, then opens the settings screen.
		super.goSetting(view);
		goActivity(ShowSettingActivity.class);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Launched from another app: the back key exits through the model at once; otherwise
			// it shows the logout dialog.
			boolean isFromOther = shared.getBoolean(ShowFlagHelper.FLAG_IS_FROM_OTHER, false);
			/** 判断是否是外部启动的 **/
			if (isFromOther) {
				model.exit();
				return flag;
			}
			// The dialog receives handler, whose -250 branch returns to the home screen.
			ShowFlagHelper.doLoginOutDialog(context, handler);
			return flag;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	/**
	 * 设置父控件的文本信息
	 * 
	 * @param id
	 * @param name
	 */
	private void setTextParams(int id, String name, String param) {
		// Colours the first occurrence of param inside name, so "待办 3" with param "3" shows the 3
		// in red.
		TextView view = (TextView) findViewById(id);
		Spanned valueSpanned = setKeyColor(param, name, "red");
		view.setText(valueSpanned);
	}

	/**
	 * 特殊颜色的显示
	 * 
	 * @param keyString
	 *            特殊值
	 * @param valueString
	 *            显示字段
	 * @return Spanned值
	 */
	public Spanned setKeyColor(String keyString, String valueString,
			String color) {
		// 基础tag表达式
		String tagLeft = "<font color=\"" + color + "\">";
		String tagRight = "</font>";

		// 返回的Spanned
		Spanned valueSpanned = null;

		// An empty label yields null; an empty key returns the label parsed as HTML with no
		// colour.
		if (StringUtils.empty(valueString)) {
			return valueSpanned;
		}

		// 没有关键字,直接显示
		if (StringUtils.empty(keyString)) {
			valueSpanned = Html.fromHtml(valueString);
			return valueSpanned;
		}

		// 加入Tag表达式
		String colorKey = tagLeft + keyString + tagRight;

		// replaceFirst treats keyString as a regular expression and wraps only its first match in
		// the font tag.
		valueString = valueString.replaceFirst(keyString, colorKey);
		// Html.fromHtml turns the font tag into a colour span on the TextView.
		valueSpanned = Html.fromHtml(valueString);
		return valueSpanned;
	}
}
