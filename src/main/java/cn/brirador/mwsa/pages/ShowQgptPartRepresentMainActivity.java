/*
 * Home screen for party-representative users, showing a fixed grid of function tiles. On creation
 * it overwrites the stored role entries with role 2 and non-leader, then shows a greeting with the
 * organisation and user names. Tile taps arrive at the handler as message -10 with the tile's
 * drawable id in arg2, and doTurnGoActivity routes them; unknown ids lead to the home screen. The
 * back key always raises the logout dialog, and message -250 clears the login flag and returns
 * home.
 */
package cn.brirador.mwsa.pages;

import android.annotation.SuppressLint;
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
import cn.brirador.mwsa.ShowQgptHomeMainActivity;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.cwgk.ShowQgptCwgkOrgListActivity;
import cn.brirador.mwsa.qgpt.fpgj.ShowQgptFpgjOrgListActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcListPageActivity;
import cn.brirador.mwsa.qgpt.partrepresent.ShowQgptPartRepresentListActivity;
import cn.brirador.mwsa.qgpt.partrepresent.ShowQgptPrSXSLMainActivity;
import cn.brirador.mwsadapter.ShowMainAdapter;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.securityli.SecurityMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 党代表的首页
 * @ClassName: ShowQgptPartRepresentMainActivity   
 */
public class ShowQgptPartRepresentMainActivity extends ShowModelQgptActivity {

	private ShowMainAdapter adapter;
	private GridView gridView;
	private TextView qgpt_show_home_tag;
	
	private String userName;
	private String orgName;
	
	private Context context = this;
	private List<String> flowingList;	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == -10){
				//界面转向
				doTurnGoActivity(msg.arg2);
			}else if (msg.what == -250){
				model.shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, false).commit();
				Intent intent = new Intent(context,ShowQgptHomeMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}else if (msg.what == 0){
				// A null or empty list hides the banner; otherwise the items are joined with two
				// trailing spaces each, so ["a","b"] becomes "a  b  ".
				if (flowingList == null || flowingList.size() == 0) {
					qgpt_show_home_tag.setVisibility(View.GONE);
					return;
				}
				String str = "";
				for (String param:flowingList) {
					str += param + "  ";
				}
				qgpt_show_home_tag.setText(str);
				qgpt_show_home_tag.setVisibility(View.VISIBLE);
				qgpt_show_home_tag.setFocusable(true);
				qgpt_show_home_tag.setFocusableInTouchMode(true);
				// Selection and focus are what let a TextView set up for marquee ellipsizing start
				// scrolling its text.
				qgpt_show_home_tag.setSelected(true);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qggl_main);
		initView();
		addEvent();
	}
	
	private void initView(){
		model = (ApplicationModel)getApplication();
		model.addActivity(this);
		doSetTitleBar(false, getString(R.string.app_title_name),true);
		findViewById(R.id.showInfoSettingBtn).setVisibility(View.GONE);
		qgpt_show_home_tag = (TextView) findViewById(R.id.qgpt_show_home_tag);
		qgpt_show_home_tag.setVisibility(View.GONE);
		userName = shared.getString(ShowFlagHelper.ZZUSER_OPTER_NAME, "");
		orgName = shared.getString(ShowFlagHelper.USER_LOGIN_NAME, "");
		//保存角色信息
		SharedPreferences.Editor editor = shared.edit();
		// These values are read by screens opened from here; ShowQgptLeaderMainActivity, for
		// example, then takes the non-leader layout and, with role 2, shows the info-collection
		// tile.
		editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 2);
		editor.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 2);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
		editor.commit();
		
		TextView titleTopShow = (TextView) findViewById(R.id.showOrgNameView);
		titleTopShow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleTopShow.setText("您好，"+orgName + " > 党代表 > " + userName + "！");
		gridView = (GridView) findViewById(R.id.showMainGridView);
	}
	
	private void addEvent(){
		adapter = new ShowMainAdapter(context, getDefaultFunctionList(), handler);
		gridView.setAdapter(adapter);
	}
	
	
	/**
	 * Each case only sets the target, and the single goActivity call below launches it; any
	 * unmatched id falls back to the home activity.
	 */
	private void doTurnGoActivity(int resorceId){
		Intent intent = new Intent();
		switch (resorceId) {
		case R.drawable.index_ico_sxsl:// 事项受理
			intent.setClass(context, ShowQgptPrSXSLMainActivity.class);
			break;
		case R.drawable.index_ico_sxgz:// 事项跟踪
			intent.setClass(context, ShowQgptPartRepresentListActivity.class);
			// The stored operator id is passed on, or an empty string when none is stored.
			intent.putExtra("opterId", shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID, ""));
			break;
		case R.drawable.qgpt_home_hmzc:// 惠民在线
			intent.setClass(context, ShowQgptHmzcListPageActivity.class);
			break;
		case R.drawable.qgpt_home_cwgk:// 更多应用-村务管理
			intent.setClass(context, ShowQgptCwgkOrgListActivity.class);
			break;
		case R.drawable.qgpt_home_fpgj:// 扶贫管家
			intent.setClass(context, ShowQgptFpgjOrgListActivity.class);
			break;
		case R.drawable.qgpt_home_tjcx:// 领导查询
			intent.setClass(context, ShowQgptLeaderMainActivity.class);
			break;
		case R.drawable.tl_aj_manager_03: {//安全运行管理结构
			intent.setClass(context, SecurityMainActivity.class);
			break;
		}
		default:
			intent.setClass(context, ShowQgptHomeMainActivity.class);
			break;
		}
		goActivity(intent);
	}

	@Override
	public void goSetting(View view) {
		//动作
		goActivity(ShowSystemSettingMainActivity.class);
	}
	
	/**
	 * Six tiles always appear in this order, each with badge "0", and the security tile is added
	 * only when the stored tag equals 2.
	 */
	private List<ShowImageFunEntry> getDefaultFunctionList() {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxsl, getString(R.string.qgpt_home_sxsl), "0"));//事项受理
		list.add(new ShowImageFunEntry(R.drawable.index_ico_sxgz, "跟踪督办", "0"));//跟踪督办
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_cwgk, getString(R.string.qgpt_home_cwgk), "0"));//村务管理
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_hmzc, getString(R.string.qgpt_home_hmzc), "0"));//惠民在线
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_fpgj, getString(R.string.qgpt_home_fpgj), "0"));//扶贫管家
		list.add(new ShowImageFunEntry(R.drawable.qgpt_home_tjcx, getString(R.string.qgpt_show_qggl_tjcx), "0"));//领导查询
		if (shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0) == 2) {
			list.add(new ShowImageFunEntry(R.drawable.tl_aj_manager_03,
					getString(R.string.tl_aqyh_manager_home), "0"));
		}
		return list;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and never finishes directly; leaving goes through the
		// logout dialog.
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//退出
			ShowFlagHelper.doLoginOutDialog(context, handler);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
