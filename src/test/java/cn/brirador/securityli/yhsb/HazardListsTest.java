/*
 * Covers the major and general hazard lists reached from the ShowYhdjMainActivity menu. setUp
 * starts the server and opens the menu. Each test prepares the list reply before following a tile,
 * so the reply is ready when the list asks for it. For major hazards, the list opens a detail with
 * reformatted dates, and a new record needs a month before SaveMajorHiddenDanger goes out with ID
 * 0. For general hazards, a pull-to-refresh and a returned RESULT_OK each reload the list, and an
 * edit sends back the record's hazard unit.
 */
package cn.brirador.securityli.yhsb;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.ShowYhdjMainActivity;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Major and general hazards, reached from the hazard registration menu. */
@RunWith(RobolectricTestRunner.class)
public class HazardListsTest {
	private SoapStandIn server;
	private ShowYhdjMainActivity menu;

	@Before
	public void setUp() {
		server = SafetyServer.start(6);
		menu = Ui.open(ShowYhdjMainActivity.class, new Intent());
	}

	/**
	 * Polls until the adapter holds exactly the given number of rows, then returns the list for
	 * clicking.
	 */
	private static RecyclerView list(android.app.Activity activity, int rows) {
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == rows);
		return rv;
	}

	@Test
	public void majorHazardListShowsTheRecordsAndOpensOne() {
		okDes(server, "GetMajorHiddenDangerList", "[{\"ID\":\"m1\",\"AreaID\":\"23\",\"Years\":\"2017\",\"Months\":\"5\",\"Situation\":\"危房\","
				+ "\"Measures\":\"\",\"CompletionTime\":\"\",\"Describe\":\"\",\"PersonLiable\":\"\",\"Progress\":\"\",\"AreaName\":\"城区安监站\"}]");
		ShowSecurityZdyhListActivity listScreen = Ui.follow(menu, R.id.zdyh_view, ShowSecurityZdyhListActivity.class);
		RecyclerView rv = list(listScreen, 1);
		// The major-hazard list sends the area under the key orgId, with a capital I.
		assertEquals("23", server.last("GetMajorHiddenDangerList").param("orgId"));

		// The detail reply nests the record under Model, next to AreaName and FileHeader.
		okDes(server, "GetMajorHiddenDanger", "{\"AreaName\":\"城区安监站\",\"FileHeader\":\"http://files/\",\"Model\":{\"ID\":\"m1\",\"AreaID\":\"23\","
				+ "\"Situation\":\"危房\",\"Measures\":\"搬离\",\"CompletionTime\":\"2017/06/30 00:00:00\",\"Describe\":\"\",\"PersonLiable\":\"张三\","
				+ "\"Progress\":\"进行中\",\"Years\":\"2017\",\"Months\":\"5\",\"Zrqld\":\"\",\"Finish\":\"\",\"NotFinish\":\"\"}}");
		Ui.clickRow(rv, 0);
		Intent open = Ui.next(listScreen, ShowSecurityZdyhAdd2DetailsActivity.class);
		// The row's ID travels in the FLAG_SHOW_DETAILS_ENTRY_ID extra.
		assertEquals("m1", open.getStringExtra("FLAG_SHOW_DETAILS_ENTRY_ID"));
		ShowSecurityZdyhAdd2DetailsActivity detail = Ui.open(ShowSecurityZdyhAdd2DetailsActivity.class, open);
		until(() -> Ui.text(detail, R.id.zdyh_add_jbqk).equals("危房"));
		// CompletionTime 2017/06/30 00:00:00 is shown as 2017-06-30: the slashes become dashes and
		// the time is dropped.
		assertEquals("2017-06-30", Ui.text(detail, R.id.zdyh_add_finshdate));
		assertEquals("张三", Ui.text(detail, R.id.zdyh_add_zrr));
		// Years 2017 and Months 5 are shown together as 2017年5月.
		assertEquals("2017年5月", Ui.text(detail, R.id.zdyh_add_choice_month));
	}

	@Test
	public void newMajorHazardNeedsAMonthAndSendsWhatWasTyped() {
		okDes(server, "GetMajorHiddenDangerList", "[]");
		ShowSecurityZdyhListActivity listScreen = Ui.follow(menu, R.id.zdyh_view, ShowSecurityZdyhListActivity.class);
		ShowSecurityZdyhAdd2DetailsActivity form = Ui.follow(listScreen, R.id.wa_frame_right_bt, ShowSecurityZdyhAdd2DetailsActivity.class);
		// Saving a form with no month chosen only shows a toast.
		form.findViewById(R.id.sava_view).performClick();
		assertEquals("请选择月份", Ui.toast());

		form.findViewById(R.id.zdyh_add_choice_month).performClick();
		// Picks the first entry of the month list. The Year sent is compared with the current
		// calendar year, so the assertion does not depend on a fixed year.
		Ui.choose(0);
		Ui.type(form, R.id.zdyh_add_jbqk, "仓库电线老化");
		Ui.type(form, R.id.zdyh_add_zrr, "张三");
		ok(server, "SaveMajorHiddenDanger", "");
		form.findViewById(R.id.sava_view).performClick();
		SoapStandIn.Request save = server.await("SaveMajorHiddenDanger", 5000);
		// A new record goes out with ID 0, and the area is 23.
		assertEquals("0", save.param("ID"));
		assertEquals("23", save.param("AreaID"));
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), save.param("Year"));
		assertEquals("仓库电线老化", save.param("Situation"));
		assertEquals("张三", save.param("PersonLiable"));
	}

	@Test
	public void generalHazardListPulledOnceStillReloadsWhenARecordIsAdded() {
		String row = "{\"ID\":\"g1\",\"AreaID\":\"23\",\"Situation\":\"井盖缺失\",\"Measures\":\"\",\"CompletionTime\":\"\","
				+ "\"Describe\":\"\",\"PersonLiable\":\"\",\"AreaName\":\"城区安监站\",\"Years\":\"2017\",\"Months\":\"6\"}";
		okDes(server, "GetCommonlyHiddenDangerList", "[]");
		ShowSecurityYbyhdjListActivity listScreen = Ui.follow(menu, R.id.ybyhdj_view, ShowSecurityYbyhdjListActivity.class);
		// Waiting for the first request before replacing the reply makes the opening load use the
		// empty list, so the one row can only come from the refresh.
		until(() -> server.requests("GetCommonlyHiddenDangerList").size() == 1);
		okDes(server, "GetCommonlyHiddenDangerList", "[" + row + "]");
		MaterialRefreshLayout mater = (MaterialRefreshLayout) listScreen.findViewById(R.id.mater);
		// A down event at x 10, y 0 and an up event 10 ms later at y 900 are fed straight to the
		// refresh layout's intercept and touch handlers. That 900-pixel pull is what starts the
		// reload.
		mater.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		mater.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 900, 0));
		list(listScreen, 1);

		// The second row copies the first with its ID changed to g2.
		okDes(server, "GetCommonlyHiddenDangerList", "[" + row + "," + row.replace("g1", "g2") + "]");
		listScreen.findViewById(R.id.wa_frame_right_bt).performClick();
		Intent add = Ui.next(listScreen, ShowSecurityYbyhdjAdd2DetailsActivity.class);
		// Instead of running the add screen, the test hands RESULT_OK back for its Intent. The
		// list reloads and shows two rows, although it was pulled once before.
		shadowOf(listScreen).receiveResult(add, Activity.RESULT_OK, new Intent());
		list(listScreen, 2);
	}

	@Test
	public void generalHazardEditKeepsItsHazardUnit() {
		okDes(server, "GetCommonlyHiddenDangerList", "[{\"ID\":\"g1\",\"AreaID\":\"23\",\"Situation\":\"井盖缺失\",\"Measures\":\"\","
				+ "\"CompletionTime\":\"2017/07/01 00:00:00\",\"Describe\":\"\",\"PersonLiable\":\"\",\"AreaName\":\"城区安监站\",\"Years\":\"2017\",\"Months\":\"6\"}]");
		ShowSecurityYbyhdjListActivity listScreen = Ui.follow(menu, R.id.ybyhdj_view, ShowSecurityYbyhdjListActivity.class);
		RecyclerView rv = list(listScreen, 1);
		okDes(server, "GetCommonlyHiddenDanger", "{\"AreaName\":\"城区安监站\",\"FileHeader\":\"http://files/\",\"HiddenAreaName\":\"巴川街道\","
				+ "\"Model\":{\"ID\":\"g1\",\"AreaID\":\"23\",\"HiddenAreaId\":\"31\",\"Years\":\"2017\",\"Months\":\"6\",\"Situation\":\"井盖缺失\","
				+ "\"Measures\":\"\",\"CompletionTime\":\"\",\"PersonLiable\":\"\",\"Finish\":\"\",\"NotFinish\":\"\"}}");
		Ui.clickRow(rv, 0);
		ShowSecurityYbyhdjAdd2DetailsActivity detail = Ui.open(ShowSecurityYbyhdjAdd2DetailsActivity.class,
				Ui.next(listScreen, ShowSecurityYbyhdjAdd2DetailsActivity.class));
		// Waiting for HiddenAreaName to show in zdyh_add_orgname shows that the detail reply has
		// been handled.
		until(() -> Ui.text(detail, R.id.zdyh_add_orgname).equals("巴川街道"));
		assertEquals("井盖缺失", Ui.text(detail, R.id.zdyh_add_jbqk));

		// The right button is pressed before the plan is typed and the record saved.
		detail.findViewById(R.id.wa_frame_right_bt).performClick();
		Ui.type(detail, R.id.zdyh_add_zgplan, "补装井盖");
		ok(server, "SaveCommonlyHiddenDangerDanger", "");
		detail.findViewById(R.id.sava_view).performClick();
		SoapStandIn.Request save = server.await("SaveCommonlyHiddenDangerDanger", 5000);
		assertEquals("g1", save.param("ID"));
		assertEquals("23", save.param("AreaID"));
		// HiddenAreaId 31 from the detail reply is sent back unchanged. The next assertion checks
		// that no delete call is made.
		assertEquals("31", save.param("HiddenAreaId"));
		assertEquals("补装井盖", save.param("Measures"));
		assertTrue(server.requests("DelCommonlyHiddenDanger").isEmpty());
	}
}
