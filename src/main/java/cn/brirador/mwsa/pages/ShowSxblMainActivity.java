/*
 * Builds a grid home menu for the signed-in user and keeps its tiles and four status-lamp counts
 * up to date. initView reads the user's id, role and name from shared preferences and creates the
 * handler before addEvent gives that handler to the adapter, which starts with the role's default
 * tiles. Each onResume loads fresh tiles and counts on a worker thread, then sends message 0 so
 * doInitDatas applies them on the main thread. The handler treats message -10 as a tile tap and
 * routes arg1 to doTurnGoActivity.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sth.archivesth.ArchiveList;
import cn.brirador.mwsa.sth.feedback.FeedbackList;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsa.sth.tracksth.TrackList;
import cn.brirador.mwsa.sxcx.ShowBGB_SXCX_Main;
import cn.brirador.mwsa.sxsl.ShowQySxslMainActivity;
import cn.brirador.mwsa.sxsl.ShowSXSLMainActivity;
import cn.brirador.mwsa.sxsl.ShowSxslWelcomeActivity;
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

public class ShowSxblMainActivity extends ShowModelQgptActivity {
	private Context context = this;

	private ShowMainAdapter adapter;
	private GridView gridView;
	private Handler handler;
	private Intent intent1;
	/**
	 * The initial value is replaced from shared preferences in initView before anything uses it.
	 */
	private String areaId = "9157";
	private int roleFlag;
	private TextView showOrgView;
	private String orgName;
	private boolean isYbQ;
	private String[] arrays;
	private List<ShowImageFunEntry> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_sxbl_main);
		initView();
		addEvent();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		doSetTitleBar(true, getString(R.string.qgpt_home_qggl), false);
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		gridView = (GridView) findViewById(R.id.gridView);
		intent1 = new Intent();
		areaId = model.shared.getString(ShowFlagHelper.USER_LOGIN_ID, "");
		// Role defaults to 1 when none is stored; it decides the tile offset, whether the parent
		// unit is looked up, and which review screen opens.
		roleFlag = model.shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, 1);
		orgName = model.shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		showOrgView = (TextView) findViewById(R.id.showOrgNameView);
		showOrgView.setText("当前用户:  " + orgName);
		// Only roles above 2 fetch the parent unit name; other roles keep the plain user label.
		if (roleFlag > 2) {
			new MyAnysTask().execute();
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Roles 2 and below get arg1 shifted by one, so a tap at position 0 with roleFlag
				// 1 opens case 1; higher roles use arg1 unchanged.
				if (msg.what == -10) { // 点击某一个项目
					if (roleFlag <= 2) {
						doTurnGoActivity(msg.arg1 + 1);
					} else {
						doTurnGoActivity(msg.arg1);
					}
				} else if (msg.what == 0) {
					doInitDatas();
				}
			}
		};
	}

	/**
	 * Runs on the main thread after the worker has filled arrays and list; arrays must hold at
	 * least four counts, in the order done, pending, overdue, seriously overdue.
	 */
	private void doInitDatas() {
		setTextParams(R.id.ybjLampGreen, "办结 " + arrays[0], arrays[0]);
		setTextParams(R.id.dbLampBlue, "待办 " + arrays[1], arrays[1]);
		setTextParams(R.id.cqLampYelloy, "超期 " + arrays[2], arrays[2]);
		setTextParams(R.id.yzcqLampRed, "严重超期 " + arrays[3], arrays[3]);
		// Replaces the default tiles the adapter was given in addEvent.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume so a changed flag affects the next tile load; it defaults to
		// true.
		isYbQ = model.shared.getBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,
				true);
		// A new thread starts on each resume; list and arrays are written here and read only after
		// message 0 reaches the handler.
		new Thread() {
			public void run() {
				list = ShowQgptMainDataApplyHelpor.getInstall(shared)
						.getTageSList(areaId, roleFlag, isYbQ);
				arrays = ShowQgptMainDataApplyHelpor.getInstall(shared)
						.getLightTagNumbers(areaId);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private void addEvent() {
		// The adapter needs handler to exist already, which is why initView runs before addEvent
		// in onCreate.
		adapter = new ShowMainAdapter(context,
				ShowQgptMainDataApplyHelpor.getInstall(shared).getTageDefaultSList(roleFlag),
				handler);
		gridView.setAdapter(adapter);
	}

	/**
	 * One shared Intent is reused, and setClass replaces its target on every call; positions
	 * outside 0 to 8 do nothing.
	 */
	private void doTurnGoActivity(int position) {
		switch (position) {
		case 0: // 信息资讯
			intent1.setClass(context, ShowXXZXMainActivity.class);
			startActivity(intent1);
			break;
		case 1: // 事项审理
			// When this flag is set the welcome screen opens for every role; otherwise roleFlag 12
			// opens the enterprise screen and any other role opens ShowSXSLMainActivity.
			boolean isBbQ = model.shared.getBoolean(
					ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false);
			if (isBbQ) {
				intent1.setClass(context, ShowSxslWelcomeActivity.class);
				startActivity(intent1);
			} else {
				if (12 == roleFlag) { // 企业
					intent1.setClass(context, ShowQySxslMainActivity.class);
				} else if (11 == roleFlag) {
					intent1.setClass(context, ShowSXSLMainActivity.class);
				} else {
					intent1.setClass(context, ShowSXSLMainActivity.class);
				}
				startActivity(intent1);
			}
			break;
		case 2:
			intent1.setClass(context, ShowWsfyMainActivity.class);
			startActivity(intent1);
			break;
		case 3: // 我的代办事项
			intent1.setClass(context, ToDoList.class);
			startActivity(intent1);
			break;
		case 4: // 事项追踪
			intent1.setClass(context, TrackList.class);
			startActivity(intent1);
			break;
		case 5: // 投诉建议
			intent1.setClass(context, FeedbackList.class);
			startActivity(intent1);
			break;
		case 6: // 政务档案
			intent1.setClass(context, ArchiveList.class);
			startActivity(intent1);
			break;
		case 7: // 办件查询
			intent1.setClass(context, ShowBGB_SXCX_Main.class);
			startActivity(intent1);
			break;
		case 8: // 评价信息
			intent1.setClass(context, ShowPjxxMainActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	private void setTextParams(int id, String params, String number) {
		TextView textView = (TextView)findViewById(id);
		textView.setText(setKeyColor(number, params, "red"));
	}
	
	/**
	 * <P>字体颜色的问题
	 * @param key
	 * @param source
	 * @param color
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Spanned setKeyColor(String key, String source, String color) {
		Spanned spanned = null;
		// An empty source returns null; an empty key renders source as HTML with no colouring.
		if (StringUtils.empty(source)) {
			spanned = null;
		} else if (StringUtils.empty(key)) {
			spanned = Html.fromHtml(source);
		} else {
			// replaceFirst treats key as a regular expression and wraps only its first match, so
			// key "3" with source "超期 3" gives "超期 <font color="red">3</font>".
			String colorKey = "<font color=\"" + color + "\">" + key + "</font>";
			spanned = Html.fromHtml(source.replaceFirst(key, colorKey));
		}
		return spanned;
	}
	
	/**
	 * Looks up the parent unit for areaId off the main thread and returns that unit's name.
	 */
	private class MyAnysTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return ShowDataApplyHelpor.getInstall(model.shared)
					.getUpUnitsInfo(areaId).getUnitsName();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// onPostExecute runs on the main thread and sets the label to the unit name, then
				// "＞", then orgName; any exception while doing so is ignored.
				showOrgView.setText("当前用户:  " + result + "＞" + orgName);
			} catch (Exception e) {
			}
		}
	}
}
