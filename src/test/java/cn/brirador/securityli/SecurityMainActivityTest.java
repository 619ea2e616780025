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

import cn.brirador.frame.utils.SharedUtils;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityMainActivityTest {

	static final String USER = "[{\"AreaId\":\"23\",\"LoginName\":\"tl01\",\"Pwd\":\"pw\",\"AreaName\":\"城区安监站\",\"AreaType\":%d}]";

	/** Starts the home with the stored phone, GetUser answering for the given role, and waits for the login. */
	public static SecurityMainActivity home(SoapStandIn server, int role) {
		SharedUtils.getInstance().getSharedPreferences().edit().putString("SECURITY_USER_PHONE_STRING", "13800000000").commit();
		SafetyServer.ok(server, "GetUser", String.format(USER, role));
		final SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
		SafetyServer.until(() -> activity.findViewById(R.id.showOrgNameView).getVisibility() == View.VISIBLE);
		return activity;
	}

	/** Clicks the home tile with that name. */
	public static void clickTile(SecurityMainActivity activity, String name) {
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		rv.measure(0, 0);
		rv.layout(0, 0, 1080, 1920);
		for (int i = 0; i < rv.getChildCount(); i++) {
			View tile = rv.getChildAt(i);
			if (name.equals(((TextView) tile.findViewById(R.id.main_name)).getText().toString())) {
				tile.performClick();
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	@Test
	public void homeLogsInWithTheStoredPhoneAndShowsTheTilesOfTheRole() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity activity = home(server, 6);
		assertEquals("13800000000", server.last("GetUser").param("phone"));
		assertEquals("当前单位:>>城区安监站", ((TextView) activity.findViewById(R.id.showOrgNameView)).getText().toString());
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		assertEquals(9, rv.getAdapter().getItemCount());

		// an enterprise (role 17) gets no 安全数据库 tile
		assertEquals(8, ((RecyclerView) home(server, 17).findViewById(R.id.list)).getAdapter().getItemCount());
		assertEquals(17, SharedUtils.getInstance().getSharedPreferences().getInt("SECURITY_LOGIN_ROLE", 0));
	}

	@Test
	public void failedLoginShowsItsMessageAndCloses() {
		SoapStandIn server = SafetyServer.start(6);
		SafetyServer.fail(server, "GetUser", "无此用户");
		SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();
		SafetyServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未能获取该账号的安全隐患处理权限，您暂时无权查看安全管理功能块！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SafetyServer.until(activity::isFinishing);
		assertTrue(activity.isFinishing());
	}
}
