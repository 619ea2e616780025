package cn.brirador.mwsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.brirador.TestServer;
import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.mwsa.pages.ShowQgptQcdlHomeMainActivity;
import cn.brirador.mwsa.qgpt.msdb.ShowQgptQcdlYbWyyyActivity;
import cn.brirador.mwsa.xxzx.ShowLeaderChoiceSetActivity;
import cn.brirador.mwsa.xxzx.ShowPjxxMainActivity;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.securityli.SecurityMainActivity;
import cn.brirador.mwsa.pages.ShowQgptLeaderMainActivity;
import cn.brirador.mwsa.pages.ShowQgptQgglMainActivity;
import cn.brirador.mwsa.pages.ShowSxblMainActivity;
import cn.brirador.mwsa.pages.ShowSystemSettingMainActivity;
import cn.brirador.mwsa.sth.todosth.ToDoList;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The replies a login needs besides newLoginTwo: no YB/BB/JXW area, leader or not. */
	private static SoapStandIn loginServer(String user, String leader) {
		SoapStandIn server = TestServer.start();
		// The reply is encrypted with DES_LOCK_KEY because the login screen decrypts it. In the
		// tests below, a first field of 1 leads to the leader or role home depending on IsWhether,
		// 2 to ShowQgptQgglMainActivity and 7 to ShowSxblMainActivity.
		server.reply("newLoginTwo", DesLockHelper.encryptString(user, ShowFlagHelper.DES_LOCK_KEY));
		// Zeros keep the user out of the YB, BB and JXW areas; IsWhether carries the leader
		// answer, "1" or "0".
		server.reply("IsIspower", "0").reply("IsYuTion", "0").reply("IsHaveXF", "0").reply("ISJxwTion", "0")
				.reply("IsWhether", leader);
		// These are the replies the homes ask for after login; the one child area has ID 12018,
		// the second field of the user strings used here.
		server.reply("GetImportantMsgNoScan", "0").reply("GetImportantMsgJSScroll", "[]")
				.reply("GetManagerLightTags", "12:3").reply("getLightStatus", "5:7:1:0")
				.reply("getChildList", "[{\"ID\":\"12018\",\"areaname\":\"重庆市\",\"type\":\"1\"}]");
		return server;
	}

	/** Types the phone and password into the login screen, logs in and returns the next screen. */
	private static Intent login(SoapStandIn server) {
		Activity login = Robolectric.buildActivity(ShowQgptLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.qgpt_login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.qgpt_login_password)).setText("secret");
		login.findViewById(R.id.qgpt_login_button).performClick();
		server.await("newLoginTwo", 5000);
		TestServer.settle();
		return shadowOf(login).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Checks the target first, so a wrong route fails naming both classes rather than breaking
		// inside buildActivity.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Lets the web calls the screen makes while starting finish before the caller asserts.
		TestServer.settle();
		return activity;
	}

	/** Taps the grid tile at that position, as a finger would. */
	private static void tapTile(Activity home, int gridId, int position) {
		GridView grid = (GridView) home.findViewById(gridId);
		// Robolectric does not lay out grid children by itself; populateItems builds them from the
		// adapter so that getChildAt returns a view.
		shadowOf(grid).populateItems();
		grid.getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchOpensTheHome() {
		SoapStandIn server = TestServer.start();
		// With these replies, the welcome screen hands over to the public home without an upgrade
		// prompt.
		server.reply("getAppOtherLibUrl", "").reply("UpGradeApk", "-1").reply("GetImportantMsgPulbicScroll", "[]");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity welcome = Robolectric.buildActivity(ShowQgptWelcomeViewActivity.class, launch).setup().get();
		server.await("UpGradeApk", 5000);
		TestServer.settle();
		// Runs the welcome screen's delayed tasks, including the one that starts the home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity home = open(ShowQgptHomeMainActivity.class, shadowOf(welcome).getNextStartedActivity());
		home.findViewById(R.id.qgpt_home_gldl).performClick();
		assertEquals(ShowQgptLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchByAnotherAppWithoutItsKeyShowsTheRefusal() {
		TestServer.start();
		// The intent has no launcher action and no key, only FLAG_FROM_ROLE_IS_NORMAL false, so
		// the welcome screen refuses with a dialog.
		Intent launch = new Intent().putExtra("FLAG_FROM_ROLE_IS_NORMAL", false);
		Robolectric.buildActivity(ShowQgptWelcomeViewActivity.class, launch).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您进入系统的权限不够，为非法进入应用系统！请检测...", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void leaderLoginReachesTheLeaderHomeWithItsTiles() {
		SoapStandIn server = loginServer("1:12018:重庆市:200:张三", "1");
		ShowQgptLeaderMainActivity home = open(ShowQgptLeaderMainActivity.class, login(server));
		// The login stored the leader flag because IsWhether answered "1".
		assertTrue(ApplicationModel.getInstalls().shared.getBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, false));
		assertTrue(((GridView) home.findViewById(R.id.showMainGridView)).getAdapter().getCount() > 0);
	}

	@Test
	public void nonLeaderLoginReachesTheRoleHomeWithItsTilesAndCounts() {
		SoapStandIn server = loginServer("1:12018:重庆市:200:张三", "0");
		ShowQgptQgglMainActivity home = open(ShowQgptQgglMainActivity.class, login(server));
		assertTrue(((GridView) home.findViewById(R.id.showMainGridView)).getAdapter().getCount() > 0);
		// The count text is built from the replies queued in loginServer.
		assertEquals("事项总数 12", ((TextView) home.findViewById(R.id.ybjLampGreen)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		// A "-1" first field is a refusal: the screen stays, so login returns null, and the dialog
		// shows the second field.
		SoapStandIn server = loginServer("-1:密码错误", "0");
		assertEquals(null, login(server));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("密码错误", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void gridTileOpensItsScreenAndSafetyTileFollowsTheLogin() {
		SoapStandIn server = loginServer("7:12018:重庆市:200:张三:2", "0");
		ShowSxblMainActivity home = open(ShowSxblMainActivity.class, login(server));
		// With a sixth field of 2 in the login reply, the test expects 2 stored under
		// FLAG_IS_TLAJ_OPERATOR_TAG.
		assertEquals(2, ApplicationModel.getInstalls().shared.getInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0));
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		assertEquals("7", ((ShowImageFunEntry) grid.getAdapter().getItem(3)).getCounts());
		shadowOf(grid).populateItems();
		grid.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ToDoList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsHideDetailsForLeadersAndLogoutReturnsHome() {
		TestServer.start();
		// Seeds a logged-in leader directly, with no login call.
		ApplicationModel.getInstalls().shared.edit().putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, true)
				.putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, true).commit();
		Activity settings = Robolectric.buildActivity(ShowSystemSettingMainActivity.class).setup().get();
		// Detail settings are hidden for leaders.
		assertEquals(View.GONE, settings.findViewById(R.id.set_details).getVisibility());
		// Logout asks for confirmation; the positive button clears FLAG_IS_LOGIN and starts the
		// public home.
		settings.findViewById(R.id.qgpt_setting_dcyy).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShowQgptHomeMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ApplicationModel.getInstalls().shared.getBoolean(ShowFlagHelper.FLAG_IS_LOGIN, true));
	}

	@Test
	public void settingsSaveTheNewPassword() {
		SoapStandIn server = TestServer.start();
		server.reply("UpdateOpterPwd", "true");
		// Seeds operator id 200, as a login would.
		ApplicationModel.getInstalls().shared.edit().putString(ShowFlagHelper.ZZUSER_OPTER_ID, "200").commit();
		Activity settings = Robolectric.buildActivity(ShowSystemSettingMainActivity.class).setup().get();
		settings.findViewById(R.id.remend_password).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.old_pin_name)).setText("old");
		((EditText) dialog.findViewById(R.id.now_pin_name)).setText("new");
		dialog.findViewById(R.id.custom_dialog_ok).performClick();
		assertEquals(DesLockHelper.encryptString("new"), server.await("UpdateOpterPwd", 5000).param("newOpterPwd"));
		TestServer.settle();
		assertEquals("修改密码成功，请记住修改后的密码",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void safetyTileLogsTheModuleInWithTheLoginPhone() {
		SoapStandIn server = loginServer("1:12018:重庆市:200:张三:2", "0");
		SharedUtils.getInstance().getSharedPreferences().edit().putString("SECURITY_USER_PHONE_STRING", "")
				.putString("Security_server_url", server.url() + "Appservice.asmx").commit();
		ShowQgptQgglMainActivity home = open(ShowQgptQgglMainActivity.class, login(server));
		GridView grid = (GridView) home.findViewById(R.id.showMainGridView);
		// The safety tile is the grid's last tile.
		tapTile(home, R.id.showMainGridView, grid.getAdapter().getCount() - 1);
		open(SecurityMainActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals("13800000000", server.await("GetUser", 5000).param("phone"));
	}

	@Test
	public void gridHomeOfRoleTwoOpensTheTappedTileWithItsCount() {
		SoapStandIn server = loginServer("2:12018:重庆市:200:张三", "0");
		ShowQgptQgglMainActivity home = open(ShowQgptQgglMainActivity.class, login(server));
		tapTile(home, R.id.showMainGridView, 0);
		ShowSxblMainActivity grid = open(ShowSxblMainActivity.class, shadowOf(home).getNextStartedActivity());
		ShowImageFunEntry todo = (ShowImageFunEntry) ((GridView) grid.findViewById(R.id.gridView)).getAdapter().getItem(2);
		assertEquals("我的代办事项", todo.getImageName());
		assertEquals("7", todo.getCounts());
		tapTile(grid, R.id.gridView, 2);
		assertEquals(ToDoList.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publicHomeUtilityTileOpensTheBillPage() {
		TestServer.start().reply("GetImportantMsgPulbicScroll", "[]");
		// The public home needs no login, only the scroll reply.
		Activity home = Robolectric.buildActivity(ShowQgptHomeMainActivity.class).setup().get();
		home.findViewById(R.id.qgpt_home_sdqcx).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(ShowQgptWebPagesActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("水电气查询", page.getStringExtra("FLAG_URL_TITLE"));
	}

	@Test
	public void agentServiceHomeOfTheYbAreaOpensTheAppointment() {
		TestServer.start().reply("GetImportantMsgPulbicScroll", "[]");
		Activity home = Robolectric.buildActivity(ShowYBQgptHomeMainActivity.class).setup().get();
		TestServer.settle();
		// The YB home's agent-service button leads to the agent home, whose appointment button
		// opens ShowQgptQcdlYbWyyyActivity.
		home.findViewById(R.id.qgpt_home_main_msdb).performClick();
		Activity agent = open(ShowQgptQcdlHomeMainActivity.class, shadowOf(home).getNextStartedActivity());
		agent.findViewById(R.id.qgpt_default_qcdl_wyyy).performClick();
		assertEquals(ShowQgptQcdlYbWyyyActivity.class.getName(),
				shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void evaluationFilterSettingOpensForAGridWorker() {
		SoapStandIn server = loginServer("7:12018:重庆市:200:张三", "0");
		ShowSxblMainActivity home = open(ShowSxblMainActivity.class, login(server));
		// Tile 8 opens the evaluation screen; its setting button opens
		// ShowLeaderChoiceSetActivity, where the area spinner shows empty text and submit finishes
		// the screen.
		tapTile(home, R.id.gridView, 8);
		ShowPjxxMainActivity pjxx = open(ShowPjxxMainActivity.class, shadowOf(home).getNextStartedActivity());
		pjxx.findViewById(R.id.qgpt_show_setting).performClick();
		ShowLeaderChoiceSetActivity set = open(ShowLeaderChoiceSetActivity.class, shadowOf(pjxx).getNextStartedActivity());
		assertEquals("", ((TextView) ((android.widget.Spinner) set.findViewById(R.id.areaSpinner)).getSelectedView()).getText().toString());
		set.findViewById(R.id.show_submit_btn).performClick();
		assertTrue(set.isFinishing());
	}
}
