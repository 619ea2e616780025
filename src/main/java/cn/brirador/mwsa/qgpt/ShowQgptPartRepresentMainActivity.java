/*
 * Builds the home screen for the party-representative role: a greeting, a fixed grid of six
 * function tiles and a marquee line for short messages. On start it writes role 2 and clears the
 * leader and YB flags in shared preferences, so the screens opened from the tiles see a non-leader
 * role 2. Tile taps come back through the Handler as -10 messages and are mapped to activities,
 * with the home screen as fallback. Back always raises the logout dialog.
 */
package cn.brirador.mwsa.qgpt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowSettingActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.partrepresent.ShowQgptPartRepresentListActivity;
import cn.brirador.mwsa.qgpt.partrepresent.ShowQgptPrSXSLMainActivity;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowMainAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowQgptPartRepresentMainActivity extends ShowModelQgptActivity {

	// 上下文对象
	private Context context = this;

	private GridView gridView;
	private ShowMainAdapter adapter;
	/**
	 * Only read when message 0 arrives; nothing in this activity assigns it.
	 */
	private List<String> flowingList;

	private String orgName, userName;
	private TextView qgpt_show_home_tag;

	/**
	 * Same message codes as the leader screen: -10 for a tile tap with its drawable id in arg2,
	 * -250 to return home, 0 to show messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -10) {
				doTurnGoActivity(msg.arg2);
			} else if (msg.what == -250) {
				Intent intent1 = new Intent(context,
						ShowQgptHomeMainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				finish();
			} else if (msg.what == 0) {
				if (flowingList == null || flowingList.size() == 0) {
					qgpt_show_home_tag.setVisibility(View.GONE);
				} else {
					// Messages are joined with two spaces into one line, so a single TextView can
					// scroll them all.
					String str = "";
					for (String param : flowingList) {
						str = str + param + "  ";
					}
					qgpt_show_home_tag.setText(str);
					qgpt_show_home_tag.setVisibility(View.VISIBLE);
					// Focus and selection are set so the text can run as a marquee when the layout
					// enables it.
					qgpt_show_home_tag.setFocusable(true);
					qgpt_show_home_tag.setFocusableInTouchMode(true);
					qgpt_show_home_tag.setSelected(true);
				}
				// 消息滚动文字
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_grdl_main);
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		// The return button is hidden because back on this screen goes to the logout dialog.
		doSetTitleBar(false, getString(R.string.app_title_name), true);
		findViewById(R.id.qgpt_show_return_layout).setVisibility(View.GONE);
		qgpt_show_home_tag = (TextView) findViewById(R.id.qgpt_show_home_tag);
		qgpt_show_home_tag.setVisibility(View.GONE);
		userName = shared.getString(ShowFlagHelper.ZZUSER_OPTER_NAME, "");
		orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");

		// 党代表角色默认设置
		SharedPreferences.Editor editor = shared.edit();
		// Role 2 is below 5, so the cwgk and fpgj screens and the leader statistics screen treat
		// this user as a restricted non-leader.
		editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 2);
		editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 2);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		// commit() writes synchronously, so the flags are stored before any tile can open another
		// screen that reads them.
		editor.commit();
		// 标题欢迎语
		TextView titleTopShow = (TextView) findViewById(R.id.qgpt_grdl_top_welcome);
		titleTopShow.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		// Greeting shows organisation, the representative label and user name, each empty if
		// unset.
		titleTopShow.setText("您好，" + orgName + " > 党代表 > " + userName + "！");
		gridView = (GridView) findViewById(R.id.gridView);
	}

	private void addEvent() {
		// 第一行内容
		adapter = new ShowMainAdapter(context, getDefaultFunctionList(),
				handler);
		gridView.setAdapter(adapter);
	}

	/**
	 * Unlike the leader screen, cwgk and fpgj always open their org-list screens here.
	 */
	@SuppressWarnings("deprecation")
	private void doTurnGoActivity(int resorceId) {
		Intent intent1 = new Intent();
		switch (resorceId) {
		case R.drawable.index_ico_sxsl:
			intent1.setClass(context, ShowQgptPrSXSLMainActivity.class);
			break;
		case R.drawable.index_ico_sxgz:
			intent1.setClass(context, ShowQgptPartRepresentListActivity.class);
			// The operator id is passed on so the tracking list can show this user's items; it is
			// empty if unset.
			intent1.putExtra("opterId", shared.getString(
					ShowFlagHelper.ZZUSER_OPTER_ID, ""));
			break;
		case R.drawable.qgpt_show_cwgk:
			intent1.setClass(context, ShowQgptCwgkOrgListActivity.class);
			break;
		case R.drawable.qgpt_show_fpgj:
			intent1.setClass(context, ShowQgptFpgjOrgListActivity.class);
			break;
		case R.drawable.qgpt_show_qggl_tjcx:
			intent1.setClass(context, ShowQgptLeaderMainActivity.class);
			break;
		case R.drawable.qgpt_home_hmzc:
			intent1.setClass(context, ShowQgptHmzcListPageActivity.class);
			break;
		// Any unknown tile id falls back to the home activity instead of an intent with no target.
		default:
			intent1 = new Intent(context, ShowQgptHomeMainActivity.class);
			break;
		}
		goActivity(intent1);
	}

	@Override
	public void goSetting(View view) {
		// 设置程序显示方式
		goActivity(ShowSettingActivity.class);
	}

	/**
	 * 
	 * 功能说明：获取主页上的按钮默认信息
	 * 
	 * @return
	 */
	private List<ShowImageFunEntry> getDefaultFunctionList() {
		// Six tiles in a fixed order, independent of role; the tracking label is a literal rather
		// than a string resource.
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		// 生效事项
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl,
				getString(R.string.sxsl), "0"));
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "跟踪督办",
				"0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_show_cwgk,
				getString(R.string.qgpt_show_cwgk), "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc,
				getString(R.string.qgpt_home_hmzc), "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_show_fpgj,
				getString(R.string.qgpt_home_fpgj), "0"));
		list.add(new ShowImageFunEntry(R.drawable.qgpt_show_qggl_tjcx,
				getString(R.string.qgpt_show_qggl_tjcx), "0"));
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is always consumed and shows the logout dialog; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出登录
			ShowFlagHelper.doLoginOutDialog(context, handler);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
