/*
 * Drives the safety module's home screen and the screens it opens, against the SOAP test server
 * set up by SafetyServer. home() stores a phone, answers GetUser for a role and waits until the
 * unit name shows, which marks the login as done. clickTile then lays out the tile list and clicks
 * a tile by its name. Tests queue the replies a screen needs before opening it and wait with
 * SafetyServer.until, because the module's calls run on other threads. The role number decides
 * which tiles and which list screens appear.
 */
package cn.brirador.securityli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.securityli.qzfy.SecurityQzfyListActivity;
import cn.brirador.securityli.yhdb.SecurityDbListActivity;
import cn.brirador.securityli.yhsb.ShowSecuritySpjkUnitsActivity;
import cn.brirador.securityli.yjyj.SecurityQJQyListActivity;
import cn.brirador.securityli.zfws.SecurityJcListAct;
import cn.brirador.securityli.zfws.SecurityZjListAct;
import java.time.Duration;

import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityMainActivityTest {

	/**
	 * The GetUser reply; %d fills AreaType with the role, and AreaName is what the home shows as
	 * the current unit.
	 */
	static final String USER = "[{\"AreaId\":\"23\",\"LoginName\":\"tl01\",\"Pwd\":\"pw\",\"AreaName\":\"城区安监站\",\"AreaType\":%d}]";

	/** Starts the home with the stored phone, GetUser answering for the given role, and waits for the login. */
	public static SecurityMainActivity home(SoapStandIn server, int role) {
		// GetUser is called with this stored phone.
		SharedUtils.getInstance().getSharedPreferences().edit().putString("SECURITY_USER_PHONE_STRING", "13800000000").commit();
		SafetyServer.ok(server, "GetUser", String.format(USER, role));
		final SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
		// The org name view turns visible only after GetUser is handled, so this marks the end of
		// the login.
		SafetyServer.until(() -> activity.findViewById(R.id.showOrgNameView).getVisibility() == View.VISIBLE);
		return activity;
	}

	/** Clicks the home tile with that name. */
	public static void clickTile(SecurityMainActivity activity, String name) {
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		// Measuring and laying out the RecyclerView makes it create its child views, which do not
		// exist before; only tiles inside the 1080 by 1920 area get searched.
		rv.measure(0, 0);
		rv.layout(0, 0, 1080, 1920);
		for (int i = 0; i < rv.getChildCount(); i++) {
			View tile = rv.getChildAt(i);
			if (name.equals(((TextView) tile.findViewById(R.id.main_name)).getText().toString())) {
				tile.performClick();
				return;
			}
		}
		// Fails the test when no laid-out tile carries that name.
		throw new AssertionError("no tile " + name);
	}

	@Test
	public void homeLogsInWithTheStoredPhoneAndShowsTheTilesOfTheRole() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity activity = home(server, 6);
		assertEquals("13800000000", server.last("GetUser").param("phone"));
		assertEquals("当前单位:>>城区安监站", ((TextView) activity.findViewById(R.id.showOrgNameView)).getText().toString());
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		// Role 6 gets nine tiles.
		assertEquals(9, rv.getAdapter().getItemCount());

		// an enterprise (role 17) gets no 安全数据库 tile
		assertEquals(8, ((RecyclerView) home(server, 17).findViewById(R.id.list)).getAdapter().getItemCount());
		// The role from the latest GetUser reply replaces the 6 that SafetyServer.start stored.
		assertEquals(17, SharedUtils.getInstance().getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0));
	}

	@Test
	public void missingVideoPluginIsDownloadedAndHandedToTheInstaller() {
		SoapStandIn server = SafetyServer.start(6);
		// The server serves plugin.apk, and the encrypted GetAPK reply points VerUrl at it.
		server.reply("plugin.apk", "APK");
		SafetyServer.okDes(server, "GetAPK", "{\"Describe\":\"视频插件\",\"VerUrl\":\"" + server.url() + "plugin.apk\",\"Version\":\"1.0\"}");
		SecurityMainActivity activity = home(server, 6);
		// The video plugin is not installed, so the tile asks to download it first; the positive
		// button starts the download.
		clickTile(activity, "视频监控");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread, so the wait loops until an activity has been
		// started.
		SafetyServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent carries the APK MIME type, a content URI and a read grant for the
		// installer.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void failedLoginShowsItsMessageAndCloses() {
		SoapStandIn server = SafetyServer.start(6);
		// A respCode 500 reply to GetUser makes the login fail.
		SafetyServer.fail(server, "GetUser", "无此用户");
		SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
		SafetyServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未能获取该账号的安全隐患处理权限，您暂时无权查看安全管理功能块！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pressing the positive button finishes the home.
		SafetyServer.until(activity::isFinishing);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void subMenusOpenTheScreensOfTheRole() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity activity = home(server, 6);
		clickTile(activity, "安全检查");
		// With role 6 the check home's button opens SecurityZjListAct; the last part of the test
		// switches to role 5.
		ShowSecurityAqjcHomeActivity checks = Ui.open(ShowSecurityAqjcHomeActivity.class, Ui.next(activity, ShowSecurityAqjcHomeActivity.class));
		checks.findViewById(R.id.yhjc_view).performClick();
		Ui.next(checks, SecurityZjListAct.class);

		clickTile(activity, "事项办理");
		ShowSecuritySxblHomeActivity matters = Ui.open(ShowSecuritySxblHomeActivity.class, Ui.next(activity, ShowSecuritySxblHomeActivity.class));
		matters.findViewById(R.id.dbsx_view).performClick();
		Ui.next(matters, SecurityDbListActivity.class);
		matters.findViewById(R.id.wsfy_view).performClick();
		Ui.next(matters, SecurityQzfyListActivity.class);

		// other units see the inspections of their own area
		SharedUtils.getInstance().getSharedPreferences().edit().putInt("SECURITY_LOGIN_ROLE", 5).commit();
		checks = Ui.open(ShowSecurityAqjcHomeActivity.class, new Intent());
		checks.findViewById(R.id.yhjc_view).performClick();
		assertEquals("23", Ui.next(checks, SecurityJcListAct.class).getStringExtra("areaid"));
	}

	@Test
	public void enterpriseCheckTileListsTheUnitsAndOpensOne() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity activity = home(server, 6);
		// The encrypted reply has one group holding one unit, with ID 31.
		SafetyServer.okDes(server, "AreaGetZhuanBanJson", "[{\"Name\":\"镇街\",\"List\":[{\"ID\":\"31\",\"Name\":\"巴川街道\",\"IsChange\":\"1\"}]}]");
		clickTile(activity, "企业安全检查");
		SecurityQJUnitsActivity units = Ui.open(SecurityQJUnitsActivity.class, Ui.next(activity, SecurityQJUnitsActivity.class));
		ListView list = (ListView) units.findViewById(R.id.units_list);
		// The list fills asynchronously, so one row means the reply was parsed.
		SafetyServer.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("23", server.last("AreaGetZhuanBanJson").param("orgid"));
		// populateItems creates the row views so that getChildAt can read and click them.
		shadowOf(list).populateItems();
		assertEquals("巴川街道", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking the row opens the enterprise list for that unit's ID.
		assertEquals("31", Ui.next(units, SecurityQJQyListActivity.class).getStringExtra("orgid"));
	}

	@Test
	public void videoTileListsTheUnitsAndOpensTheirChildren() {
		SoapStandIn server = SafetyServer.start(6);
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "cn.brirador.tlspjklibs.action";
		plugin.versionName = "1.0";
		// Registering the plugin package with the package manager sends the video tile to the unit
		// list instead of the download prompt.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
		SecurityMainActivity activity = home(server, 6);
		String units = "[{\"AreaId\":\"23\",\"AreaName\":\"城区安监站\",\"AreaType\":\"6\",\"AppPost\":\"\",\"IP\":\"\",\"UserName\":\"\",\"Pwd\":\"\"},"
				+ "{\"AreaId\":\"31\",\"AreaName\":\"巴川街道\",\"AreaType\":\"6\",\"AppPost\":\"8000\",\"IP\":\"10.0.0.1\",\"UserName\":\"u\",\"Pwd\":\"p\"}]";
		// Two units answer the first request: 23 itself and 31.
		SafetyServer.okDes(server, "GetQiyeAppPost", units);
		clickTile(activity, "视频监控");
		Intent open = Ui.next(activity, ShowSecuritySpjkUnitsActivity.class);
		assertEquals("视频监控", open.getStringExtra("FLAG_CHOICE_UNITS_TITLENAME"));
		ShowSecuritySpjkUnitsActivity video = Ui.open(ShowSecuritySpjkUnitsActivity.class, open);
		ListView list = (ListView) video.findViewById(R.id.units_list);
		// Two rows mean the GetQiyeAppPost reply was parsed; that request was for the stored org
		// 23.
		SafetyServer.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("23", server.last("GetQiyeAppPost").param("areaId"));
		shadowOf(list).populateItems();
		assertEquals("巴川街道", ((TextView) list.getChildAt(1).findViewById(R.id.video_item_title)).getText().toString());

		// 31 has no units below it, so it opens at once, and the list of 23 stays to drill down again.
		SafetyServer.okDes(server, "GetQiyeAppPost", "[{\"AreaId\":\"31\",\"AreaName\":\"巴川街道\",\"AreaType\":\"6\","
				+ "\"AppPost\":\"8000\",\"IP\":\"10.0.0.1\",\"UserName\":\"u\",\"Pwd\":\"p\"}]");
		// Clicking 31 asks for its children, and the queued reply holds only 31 itself.
		list.performItemClick(list.getChildAt(1), 1, 1);
		SafetyServer.until(() -> server.requests("GetQiyeAppPost").size() == 2);
		assertEquals("31", server.last("GetQiyeAppPost").param("areaId"));
		SafetyServer.until(() -> {
			// The plugin activity is started after a delay on the main looper, so each check
			// advances the looper by 100 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(video).peekNextStartedActivity() != null;
		});
		// The started activity belongs to the plugin package.
		assertEquals("cn.brirador.tlspjklibs.action", shadowOf(video).getNextStartedActivity().getComponent().getPackageName());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The list is still there, so clicking 31 again sends a third request.
		SafetyServer.until(() -> server.requests("GetQiyeAppPost").size() == 3);
	}
}
