/*
 * Exercises the poverty-relief screens: the unit list that drills down level by level from
 * GetFpgjOrgTjList replies, the village screen with its plan and member lists, the long-press
 * query menu on a unit, and the statistics screen. Replies are canned per SOAP method on a
 * SoapStandIn server and may hold ${AreaId}, which is filled from the request so a test can see
 * which unit was asked for. Adapter positions in the unit lists run one ahead of the data rows
 * counted by rows(), so position 2 is the second unit.
 */
package cn.brirador.mwsa.qgpt.fpgj;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class FpgjTest {

	/**
	 * Builds one unit record as the list service returns it; pkh is the value shown on the unit's
	 * row and on its info page, as 30 is for 某镇.
	 */
	static String unit(String id, String name, String type, String pkc, String pkh) {
		return obj("ID", id, "areaname", name, "type", type, "pkc", pkc, "pkh", pkh);
	}

	/**
	 * Renders the row at an adapter position afresh and returns the text of its standard text1
	 * view, which the village screen's rows use.
	 */
	static String line(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(android.R.id.text1)).getText().toString();
	}

	/** The unit list of the logged-in district, its first level shown. */
	static ShowQgptFpgjOrgListActivity units(SoapStandIn server) {
		// The first level holds 城区 (100, type 2) and the town 某镇 (1001, type 4) below it; until
		// waits for both rows because the list fills only after the reply is handled.
		server.reply("GetFpgjOrgTjList", array(unit("100", "城区", "2", "3", "40"), unit("1001", "某镇", "4", "2", "30")));
		ShowQgptFpgjOrgListActivity units = Robolectric.buildActivity(ShowQgptFpgjOrgListActivity.class).setup().get();
		final ListView lv = (ListView) units.findViewById(R.id.choice_list);
		until(() -> rows(lv) == 2);
		return units;
	}

	@Test
	public void unitListDrillsDownToAVillageWhoseMenuListsItsPeople() {
		SoapStandIn server = Matters.login(2);
		ShowQgptFpgjOrgListActivity units = units(server);
		final ListView lv = (ListView) units.findViewById(R.id.choice_list);
		assertEquals("30", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.show_qgpt_fpgj_org_item_pkh))
				.getText().toString());
		server.reply("GetFpgjOrgTjList", array(unit("1001", "某镇", "4", "2", "30"), unit("3001", "某村", "5", "1", "12")));
		// Clicking 某镇 reloads the list for AreaId 1001 and appends the town to the breadcrumb,
		// each part followed by >.
		lv.performItemClick(null, 2, 2);
		until(() -> "城区>某镇>".equals(text(units, R.id.showChoiceOrgName)));
		assertEquals("1001", server.last("GetFpgjOrgTjList").param("AreaId"));

		server.reply("GetFpgjOrgPlan", array(obj("Deadline", "2017年", "Plan", "修通村道")));
		// Position 2 is now 某村 (3001, type 5), and this click opens the village screen rather than
		// reloading the list; the name passed joins the breadcrumb parts without separators,
		// 城区某镇某村.
		lv.performItemClick(null, 2, 2);
		ShowQgptFpgjMainActivity village = Matters.follow(units, ShowQgptFpgjMainActivity.class);
		assertEquals("城区某镇某村", village.getIntent().getStringExtra("name"));
		final ListView people = (ListView) village.findViewById(R.id.qgpt_list_view);
		// The plan is asked for with the village id 3001, and its Deadline is shown prefixed by
		// 完成时限：.
		until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
		assertEquals("3001", server.last("GetFpgjOrgPlan").param("AreaId"));
		assertEquals("完成时限：2017年", line(people, 0));

		server.reply("GetFpgjMemberList", array(obj("ID", "9", "Name", "李四", "OrgName", "市农委", "Post", "第一书记", "Content",
				"13500000000")));
		// The settings button opens a popup; its dysj item reloads the list with GetFpgjMemberList
		// type 5 and retitles the header 第一书记.
		village.findViewById(R.id.qgpt_show_setting).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.qgpt_fpgj_dysj).performClick();
		until(() -> people.getAdapter().getCount() == 1 && line(people, 0).startsWith("李四"));
		assertEquals("5", server.last("GetFpgjMemberList").param("type"));
		assertEquals("第一书记", text(village, R.id.qgpt_list_head));
	}

	@Test
	public void villageOpenedAfterGoingBackToTheCityIsNamedWithoutTheCity() {
		SoapStandIn server = Matters.login(1);
		// Stores 重庆市 as the login name, the same name as the type 1 top unit in the reply, which
		// lists the city, a town and a village as three rows.
		ApplicationModel.getInstalls().shared.edit().putString(ShowFlagHelper.USER_LOGIN_NAME, "重庆市").commit();
		server.reply("GetFpgjOrgTjList", array(unit("100", "重庆市", "1", "3", "40"), unit("1001", "某镇", "4", "2", "30"),
				unit("3001", "某村", "5", "1", "12")));
		ShowQgptFpgjOrgListActivity units = Robolectric.buildActivity(ShowQgptFpgjOrgListActivity.class).setup().get();
		final ListView lv = (ListView) units.findViewById(R.id.choice_list);
		until(() -> rows(lv) == 3);
		server.reply("GetFpgjOrgTjList", array(unit("1001", "某镇", "4", "2", "30"), unit("3002", "另村", "5", "1", "8")));
		lv.performItemClick(null, 2, 2);
		until(() -> "重庆市>某镇>".equals(text(units, R.id.showChoiceOrgName)));

		server.reply("GetFpgjOrgTjList", array(unit("100", "重庆市", "1", "3", "40"), unit("1001", "某镇", "4", "2", "30"),
				unit("3001", "某村", "5", "1", "12")));
		// Going back reloads the top level, so its reply is queued first; the breadcrumb then
		// shrinks to 重庆市>.
		units.findViewById(R.id.qgpt_show_return).performClick();
		until(() -> "重庆市>".equals(text(units, R.id.showChoiceOrgName)) && rows(lv) == 3);
		// Position 3 is 某村; the name it passes is only 某村, without the 重庆市 prefix, unlike the full
		// path the first test's village received.
		lv.performItemClick(null, 3, 3);
		Intent village = shadowOf(units).getNextStartedActivity();
		assertEquals("3001", village.getStringExtra("id"));
		assertEquals("某村", village.getStringExtra("name"));
	}

	/** Long-presses the row and picks the item of the unit's query menu. */
	static void query(ShowQgptFpgjOrgListActivity units, int position, int item) {
		ListView lv = (ListView) units.findViewById(R.id.choice_list);
		// Calls the long-click listener directly with a null view, the position doubling as the
		// id, the same way performItemClick is given null elsewhere.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
		pick(R.id.choice_dialog_list, item);
	}

	@Test
	public void unitQueryMenuShowsBasicInfoAndPoorVillages() {
		SoapStandIn server = Matters.login(2);
		ShowQgptFpgjOrgListActivity units = units(server);
		server.reply("GetFpgjOrgPlan", array(obj("Deadline", "2018年", "Plan", "产业扶贫")));
		// Item 0 opens the info page for the long-pressed 某镇, which asks for its plan by 1001 and
		// shows its pkh of 30 as 贫困户：30 户.
		query(units, 2, 0);
		final ShowQgptFpgjInforActivity infor = Matters.follow(units, ShowQgptFpgjInforActivity.class);
		until(() -> text(infor, R.id.qgpt_fpgj_infor_plan).contains("产业扶贫"));
		assertEquals("1001", server.last("GetFpgjOrgPlan").param("AreaId"));
		assertEquals("贫困户：30 户", text(infor, R.id.qgpt_fpgj_infor_pkh));

		server.reply("GetFpgjMemberList", array(obj("ID", "3001", "Name", "某村", "OrgName", "某镇", "Post", "", "Content", "")));
		// Item 1 opens the poor-village list, asked for with type pkc; its only row sits at
		// position 0 because this list has no offset, and tapping it opens the village screen for
		// 3001.
		query(units, 2, 1);
		ShowQgptFpgjFcListActivity villages = Matters.follow(units, ShowQgptFpgjFcListActivity.class);
		final ListView lv = (ListView) villages.findViewById(R.id.qgpt_list_view);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("pkc", server.last("GetFpgjMemberList").param("type"));
		lv.performItemClick(null, 0, 0);
		Intent village = shadowOf(villages).getNextStartedActivity();
		assertEquals(ShowQgptFpgjMainActivity.class.getName(), village.getComponent().getClassName());
		assertEquals("3001", village.getStringExtra("id"));
	}

	@Test
	public void statisticsListTheUnitsAndDrillIntoOne() {
		SoapStandIn server = Matters.login(2);
		// ${AreaId} is filled from each request, so the first row names the level actually asked
		// for: 本级100 at first, 本级1001 after the drill-down.
		server.reply("GetFpgjOrgTjList", array(unit("${AreaId}", "本级${AreaId}", "2", "3", "40"),
				unit("1001", "某镇", "4", "2", "30")));
		// getChildList supplies 城区 (100), which becomes the first level shown in showView0 and the
		// AreaId of the first count request.
		server.reply("getChildList", array(obj("ID", "100", "areaname", "城区", "type", "2")));
		final Activity tj = Robolectric.buildActivity(ShowQgptFpgjTjMainActivity.class).setup().get();
		final ListView lv = (ListView) tj.findViewById(R.id.qgpt_fpgj_tj_list);
		until(() -> rows(lv) == 2);
		assertEquals("100", server.last("GetFpgjOrgTjList").param("AreaId"));
		assertEquals("城区", text(tj, R.id.showView0));

		lv.performItemClick(null, 2, 2);
		// Clicking 某镇 fills the second level and refetches the counts for 1001; until polls until
		// all four conditions hold, the echoed 本级1001 at position 1 among them.
		until(() -> "某镇".equals(text(tj, R.id.showView1)) && "1001".equals(server.last("GetFpgjOrgTjList").param("AreaId"))
				&& rows(lv) == 2 && "本级1001".equals(((TextView) lv.getAdapter().getView(1, null, lv)
						.findViewById(R.id.show_qgpt_fpgj_org_item_name)).getText().toString()));
	}

	@Test
	public void menusNumericLabelIdsNameThePovertyStrings() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Pins the two literal resource ids to the strings named qgpt_home_fpgj and
		// qgpt_home_fpgj_tj, so a resource change that shifts these ids fails here.
		assertEquals(app.getString(R.string.qgpt_home_fpgj), app.getString(2131361882));
		assertEquals(app.getString(R.string.qgpt_home_fpgj_tj), app.getString(2131361912));
	}
}
