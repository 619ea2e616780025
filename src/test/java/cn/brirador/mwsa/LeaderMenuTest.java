package cn.brirador.mwsa;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brirador.mwsa.cxxt.ShowTjResultActivity;
import cn.brirador.mwsa.sxtj.ShowQBNewActivity;
import cn.brirador.mwsa.sxtj.ShowTJKH_TActivity;
import cn.brirador.mwsa.sxtj.ShowWSFYActivity;
import cn.brirador.mwsa.xxzx.ShowLeaderChoiceSetActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsview.PillarView;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class LeaderMenuTest {

	/**
	 * Only id and name vary; every row has total 12, yellow 1 and red 2.
	 */
	static String unit(String id, String name) {
		return Leaders.unit(id, name, "12", "1", "2");
	}

	/**
	 * Fails with a NullPointerException or a ClassCastException if the id is missing or is not a
	 * TextView.
	 */
	static String shown(Activity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	@Test
	public void menuShowsTheWholePictureFirstAndSwitchesSlots() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", array(unit("500", "市指挥中心"), unit("501", "城区")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		assertEquals("事项统计", shown(menu, R.id.cxxt_show_title_name));
		// The year comes from LDCK_YEAR 2016, which Leaders.login wrote.
		assertEquals("按年统:2016", shown(menu, R.id.show_settingtime));
		assertEquals("市", shown(menu, R.id.showView0));
		ShowQBNewActivity qb = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView left = (ListView) qb.findViewById(R.id.tjkh_qb_left_list);
		until(() -> left.getAdapter().getCount() == 2);
		assertEquals("500", server.last("Getgzqks").param("AreaId"));
		// The date matches the tjdate reply that Leaders.login queued.
		assertEquals("统计截止时间\n2016-05-20", shown(menu, R.id.show_settingplace));

		// Left-list position 12 swaps the embedded screen for ShowWSFYActivity and hides the
		// change button.
		Leaders.pick(menu, 12);
		final ShowWSFYActivity wsfy = Leaders.child(menu, ShowWSFYActivity.class);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.showChangeBtn).getVisibility());
		// A visible loading view means the screen has started its Getgwsfy query, which still
		// carries the logged-in unit 500.
		until(() -> wsfy.findViewById(R.id.loading_result).getVisibility() == View.VISIBLE);
		assertEquals("500", server.last("Getgwsfy").param("AreaId"));
	}

	@Test
	public void aUnitTappedInTheTableBecomesTheChosenUnitUntilTheCityIsTappedAgain() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", array(unit("500", "市指挥中心"), unit("501", "城区")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		ShowQBNewActivity qb = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView left = (ListView) qb.findViewById(R.id.tjkh_qb_left_list);
		until(() -> left.getAdapter().getCount() == 2);

		left.performItemClick(null, 1, 1);
		until(() -> "城区".equals(shown(menu, R.id.showView1)));
		assertTrue(menu.findViewById(R.id.showView1).isSelected());
		assertEquals(2, ApplicationModel.getInstalls().shared.getInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, -1));
		ShowQBNewActivity town = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView townLeft = (ListView) town.findViewById(R.id.tjkh_qb_left_list);
		until(() -> townLeft.getAdapter().getCount() == 2);
		assertEquals("501", server.last("Getgzqks").param("AreaId"));

		// Tapping the chosen unit's slot and then the city slot goes back to 500 and hides the
		// second slot.
		Leaders.click(menu, R.id.showView1);
		Leaders.click(menu, R.id.showView0);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.showView1).getVisibility());
		ShowQBNewActivity city = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView cityLeft = (ListView) city.findViewById(R.id.tjkh_qb_left_list);
		until(() -> cityLeft.getAdapter().getCount() == 2);
		assertEquals("500", server.last("Getgzqks").param("AreaId"));
	}

	@Test
	public void newConditionsFromTheSettingsReloadTheSlot() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", array(unit("500", "市指挥中心")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		// Waits out the first Getgzqks so that its late reply cannot be mistaken for the reload
		// that follows.
		Leaders.settle(server, "Getgzqks");
		Leaders.click(menu, R.id.show_cxxt_setting);
		// The settings screen is started for a result, with year-only choice (no month).
		Intent set = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(ShowLeaderChoiceSetActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(false, set.getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_SET_MONTH, true));

		// Stands in for what the settings screen would save: the result intent is empty, so the
		// menu has to read the year 2015 from the preferences.
		ApplicationModel.getInstalls().shared.edit().putInt(ShowFlagHelper.LDCK_YEAR, 2015).commit();
		server.requests().clear();
		shadowOf(menu).receiveResult(set, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("按年统:2015", shown(menu, R.id.show_settingtime));
		until(() -> server.requests("Getgzqks").stream().anyMatch(r -> "2015".equals(r.param("year"))));
		final ListView left = (ListView) Leaders.child(menu, ShowQBNewActivity.class).findViewById(R.id.tjkh_qb_left_list);
		until(() -> left.getAdapter().getCount() == 1);
	}

	@Test
	public void firstVisitShowsTheNoticeUntilItIsTurnedOff() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		// A false notice flag makes this a first visit.
		ApplicationModel.getInstalls().shared.edit().putBoolean(ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, false).commit();
		ShowLeaderMenuActivity menu = Leaders.menu();
		// The notice popup is raised on window focus, which Robolectric does not deliver by
		// itself.
		menu.onWindowFocusChanged(true);
		PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The "no more" button stores the flag as true, so later visits skip the popup.
		notice.getContentView().findViewById(R.id.leader_popu_nomore).performClick();
		assertTrue(ApplicationModel.getInstalls().shared.getBoolean(ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, false));
		// Lets the background Getgzqks finish before the test ends.
		Leaders.settle(server, "Getgzqks");
	}

	@Test
	public void leaderDeskDrawsTheChannelBarsOnSlotEight() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("Getsxls", array(Matters.obj("name", "来电", "count", "7")));
		server.reply("Getsxlbjs", "[]");
		ShowLeaderMainActivity desk = Leaders.desk();
		assertEquals("重庆群工", shown(desk, R.id.cxxt_show_title_name));
		Leaders.settle(server, "Getgzqks");
		// The desk's left menu is hidden until this button slides it in.
		desk.findViewById(R.id.display_left_form).performClick();
		assertEquals(View.VISIBLE, desk.findViewById(R.id.leader_left_list).getVisibility());
		ListView leftMenu = (ListView) desk.findViewById(R.id.leader_left_list);
		// Position 8 embeds ShowTJKH_TActivity, which draws the single Getsxls row as a board of
		// two children, the first holding a PillarView.
		leftMenu.performItemClick(null, 8, 8);
		shadowOf(Looper.getMainLooper()).idle();
		ShowTJKH_TActivity channels = Leaders.child(desk, ShowTJKH_TActivity.class);
		final LinearLayout board = (LinearLayout) channels.findViewById(R.id.ld_sxtj_layout);
		until(() -> board.getChildCount() == 2);
		assertTrue(((ViewGroup) board.getChildAt(0).findViewById(R.id.ld_tj_item_tb)).getChildAt(0) instanceof PillarView);

		// The change button swaps the bars for ShowTjResultActivity, which queries Getsxls again.
		Leaders.click(desk, R.id.showChangeBtn);
		Leaders.child(desk, ShowTjResultActivity.class);
		Leaders.settle(server, "Getsxls");
	}
}
