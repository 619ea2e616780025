/*
 * Covers the warnings menu, pushed messages, an area's enterprises and their self-checks, and the
 * safety database page. Each test starts its own server. The argument is 6 or 5 where screens are
 * only viewed, and 17 where the enterprise adds a self-check. Under 5, the self-check add and save
 * buttons are GONE. RecyclerView lists are polled through rows(...). ListView rows only exist
 * after shadowOf(list).populateItems(), which each test calls before getChildAt.
 */
package cn.brirador.securityli.yjyj;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.SecurityMainActivity;
import cn.brirador.securityli.SecurityMainActivityTest;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Warnings menu, pushed messages, enterprises of an area, enterprise self-checks, safety database. */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

	/**
	 * Polls until the adapter holds exactly the given number of rows, then returns the list.
	 */
	private static RecyclerView rows(Activity activity, int count) {
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == count);
		return rv;
	}

	@Test
	public void warningAndPushListsShowTheRecordsAndOpenThem() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityMsgHomeActivity menu = Ui.open(ShowSecurityMsgHomeActivity.class, new Intent());
		okDes(server, "GetInfoList", "[{\"InfoId\":\"w1\",\"InfoTitle\":\"汛期安全提示\",\"AddTime\":\"2017-05-02\",\"TName\":\"预警\",\"AreaName\":\"区安监局\"}]");
		SecurityScyjActivity warnings = Ui.follow(menu, R.id.xxfb_view, SecurityScyjActivity.class);
		RecyclerView rv = rows(warnings, 1);
		Ui.clickRow(rv, 0);
		assertEquals("汛期安全提示", ((TextView) rv.getChildAt(0).findViewById(R.id.scyj_item_title)).getText().toString());
		// The reply is prepared after the click because the request is made when Ui.open builds
		// the detail, not when the row fires its Intent.
		okDes(server, "GetInfoDetail", "{\"InfoId\":\"w1\",\"InfoTitle\":\"汛期安全提示\",\"InfoContent\":\"注意防汛\",\"AddTime\":\"2017-05-02\","
				+ "\"TName\":\"预警\",\"AreaName\":\"区安监局\",\"thumbnail\":\"\"}");
		Intent open = Ui.next(warnings, SecurityScyjDetailAct.class);
		assertEquals("w1", open.getStringExtra("id"));
		SecurityScyjDetailAct warning = Ui.open(SecurityScyjDetailAct.class, open);
		until(() -> Ui.text(warning, R.id.scyj_detail_title).equals("汛期安全提示"));
		// The type name is shown with the prefix 类型：.
		assertEquals("类型：预警", Ui.text(warning, R.id.scyj_detail_type));

		okDes(server, "GetJSPushList", "[{\"messageID\":\"m1\",\"MessageTitle\":\"检查通知\",\"MessageDate\":\"2017-05-03\",\"isscan\":\"0\","
				+ "\"PTName\":\"通知\",\"AreaName\":\"区安监局\"}]");
		// The same menu is used again for the push list after the warning screens were opened.
		SecurityXxtsActivity pushes = Ui.follow(menu, R.id.xxts_view, SecurityXxtsActivity.class);
		RecyclerView prv = rows(pushes, 1);
		assertEquals("23", server.last("GetJSPushList").param("orgid"));
		okDes(server, "GetJSPushDetail", "{\"MessageId\":\"m1\",\"MessageTitle\":\"检查通知\",\"MessageContent\":\"明日检查\",\"MessageDate\":\"2017-05-03\","
				+ "\"TName\":\"通知\",\"AreaName\":\"区安监局\",\"TId\":\"1\",\"AreaId\":\"1\"}");
		Ui.clickRow(prv, 0);
		SecurityXxtsInfoActivity push = Ui.open(SecurityXxtsInfoActivity.class, Ui.next(pushes, SecurityXxtsInfoActivity.class));
		until(() -> Ui.text(push, R.id.xxts_detail_title).equals("检查通知"));
		// The push detail is requested with the row's messageID sent as id.
		assertEquals("m1", server.last("GetJSPushDetail").param("id"));
	}

	@Test
	public void enterprisesOfAnAreaOpenTheirDetailsAndSelfChecks() {
		SoapStandIn server = SafetyServer.start(5);
		okDes(server, "GetQiYeList", "[{\"AreaId\":\"q1\",\"AreaName\":\"兴旺五金厂\"}]");
		// The enterprise list is opened directly with orgid 31, which it sends as areaId.
		SecurityQJQyListActivity enterprises = Ui.open(SecurityQJQyListActivity.class, new Intent().putExtra("orgid", "31"));
		ListView list = (ListView) enterprises.findViewById(R.id.lv_qyaqjc_list);
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals("31", server.last("GetQiYeList").param("areaId"));
		// Robolectric's ListView has no child views until populateItems lays them out, so
		// getChildAt(0) would return null without this call.
		shadowOf(list).populateItems();
		okDes(server, "GetEnterAreaInfo", "{\"AreaId\":\"q1\",\"IndustryId\":\"五金\",\"Contacts\":\"李四\",\"Address\":\"中兴路8号\"}");
		// The detail_tv inside the row opens the enterprise detail, while performItemClick on the
		// whole row opens its self-checks.
		list.getChildAt(0).findViewById(R.id.detail_tv).performClick();
		SecurityQyDetailActivity detail = Ui.open(SecurityQyDetailActivity.class, Ui.next(enterprises, SecurityQyDetailActivity.class));
		until(() -> Ui.text(detail, R.id.qy_lxr).equals("李四"));
		// The name shown comes from the list row, since the detail reply has no name field.
		assertEquals("兴旺五金厂", Ui.text(detail, R.id.qy_name));

		okDes(server, "GetInspectList", "[{\"ID\":\"i1\",\"People\":\"王五\",\"AreaName\":\"兴旺五金厂\",\"InspectDate\":\"2017/5/2 9:00:00\","
				+ "\"InspectPlan\":\"月度自查\",\"TableName\":\"企业安全检查表\"}]");
		list.performItemClick(list.getChildAt(0), 0, 0);
		SecurityQyaqjcActivity checks = Ui.open(SecurityQyaqjcActivity.class, Ui.next(enterprises, SecurityQyaqjcActivity.class));
		ListView checkList = (ListView) checks.findViewById(R.id.lv_item_list);
		until(() -> checkList.getAdapter().getCount() == 1);
		// The enterprise's AreaId q1 is sent as areaId for its self-checks.
		assertEquals("q1", server.last("GetInspectList").param("areaId"));
		// only the enterprise itself adds self-checks
		assertEquals(View.GONE, checks.findViewById(R.id.wa_frame_right_bt).getVisibility());

		// ItemList is passed as the string DesLockHelper.encryptString makes of the item array,
		// embedded inside the reply's JSON.
		String items = DesLockHelper.encryptString("[{\"Describe\":\"通道堆物\",\"ItemID\":\"x1\",\"Name\":\"消防通道\",\"PID\":\"p1\",\"PName\":\"消防\","
				+ "\"RectiDate\":\"2017-05-10\",\"Result\":\"不符合\",\"TName\":\"消防\",\"TypeID\":\"y1\"}]");
		okDes(server, "GetUpdateItemList", "{\"Model\":{\"AreaID\":\"q1\",\"ID\":\"i1\",\"InspectDate\":\"2017-05-02\",\"Objective\":\"排查隐患\","
				+ "\"Obligation\":\"厂长\",\"People\":\"王五\",\"InspectPlan\":\"月度自查\",\"Requirement\":\"全面\",\"TableID\":\"t1\"},"
				+ "\"AreaName\":\"兴旺五金厂\",\"ItemList\":\"" + items + "\"}");
		shadowOf(checkList).populateItems();
		checkList.performItemClick(checkList.getChildAt(0), 0, 0);
		SecurityQyaqjcActivity check = Ui.open(SecurityQyaqjcActivity.class, Ui.next(checks, SecurityQyaqjcActivity.class));
		until(() -> Ui.text(check, R.id.et_people).equals("王五"));
		// The self-check detail is requested with the row's ID i1.
		assertEquals("i1", server.last("GetUpdateItemList").param("id"));
		assertEquals("排查隐患", Ui.text(check, R.id.et_objective));
		// One item in ItemList gives two adapter rows, here and on the add form alike.
		assertEquals(2, ((ListView) check.findViewById(R.id.lv_item_list)).getAdapter().getCount());
		// Under argument 5 the self-check detail can only be viewed, so the save button is GONE.
		assertEquals(View.GONE, check.findViewById(R.id.btn_save).getVisibility());
	}

	@Test
	public void selfCheckListShowsADateThatHasNoTime() {
		SoapStandIn server = SafetyServer.start(5);
		okDes(server, "GetInspectList", "[{\"ID\":\"i1\",\"People\":\"王五\",\"AreaName\":\"兴旺五金厂\",\"InspectDate\":\"2017-05-02\","
				+ "\"InspectPlan\":\"月度自查\",\"TableName\":\"企业安全检查表\"}]");
		// Opened directly with orgid q1, which is sent as areaId.
		SecurityQyaqjcActivity checks = Ui.open(SecurityQyaqjcActivity.class, new Intent().putExtra("orgid", "q1"));
		ListView checkList = (ListView) checks.findViewById(R.id.lv_item_list);
		until(() -> checkList.getAdapter().getCount() == 1);
		assertEquals("q1", server.last("GetInspectList").param("areaId"));
		shadowOf(checkList).populateItems();
		// A date with no time part, 2017-05-02, is shown unchanged.
		assertEquals("2017-05-02", ((TextView) checkList.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
	}

	@Test
	public void enterpriseAddsASelfCheckOfTheChosenTypeAndSendsTheResults() throws JSONException {
		SoapStandIn server = SafetyServer.start(17);
		// The home screen is built with the same argument 17 that the server was started with.
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 17);
		okDes(server, "GetInspectList", "[]");
		SecurityMainActivityTest.clickTile(home, "企业安全检查");
		SecurityQyaqjcActivity checks = Ui.open(SecurityQyaqjcActivity.class, Ui.next(home, SecurityQyaqjcActivity.class));
		// Waits for the empty list request before the add button is pressed.
		until(() -> server.requests("GetInspectList").size() == 1);
		assertEquals("23", server.last("GetInspectList").param("areaId"));

		// The table list and the items are both prepared before the add button is followed. The
		// items are then requested with tableId t1, taken from the first table.
		okDes(server, "GetInspectTalbleList", "[{\"ID\":\"t1\",\"Name\":\"企业安全检查表\"}]");
		okDes(server, "GetAddItemList", "[{\"Describe\":\"\",\"ItemID\":\"x1\",\"Name\":\"消防通道\",\"PID\":\"p1\",\"PName\":\"消防\","
				+ "\"RectiDate\":\"\",\"Result\":\"\",\"TName\":\"消防\",\"TypeID\":\"y1\"}]");
		SecurityQyaqjcActivity form = Ui.follow(checks, R.id.wa_frame_right_bt, SecurityQyaqjcActivity.class);
		ListView items = (ListView) form.findViewById(R.id.lv_item_list);
		until(() -> items.getAdapter().getCount() == 2);
		assertEquals("t1", server.last("GetAddItemList").param("tableId"));
		form.findViewById(R.id.btn_save).performClick();
		// The missing date is reported through Ui.message rather than Ui.toast, and no SaveInspect
		// call is made.
		assertEquals("请选择检查日期!", Ui.message());

		Ui.type(form, R.id.tv_date, "2017-05-02");
		Ui.type(form, R.id.et_people, "王五");
		Ui.type(form, R.id.et_plan, "月度自查");
		ok(server, "SaveInspect", "");
		form.findViewById(R.id.btn_save).performClick();
		SoapStandIn.Request sent = server.await("SaveInspect", 5000);
		until(form::isFinishing);
		// A new check goes out with ID 0 and AreaId 23.
		assertEquals("0", sent.param("ID"));
		assertEquals("23", sent.param("AreaId"));
		assertEquals("t1", sent.param("TableID"));
		assertEquals("王五", sent.param("People"));
		JSONArray results = new JSONArray(sent.param("ItemList"));
		assertEquals("x1", results.getJSONObject(0).getString("ItemID"));
		// No result was picked for the item, yet it is sent as 不符合.
		assertEquals("不符合", results.getJSONObject(0).getString("Result"));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void safetyDatabaseOpensTheSafetyServiceSite() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 6);
		SecurityMainActivityTest.clickTile(home, "安全数据库");
		SecurityYjsjkAct database = Ui.open(SecurityYjsjkAct.class, Ui.next(home, SecurityYjsjkAct.class));
		// The web view's last loaded URL is read through its shadow, since Robolectric does not
		// fetch the page.
		String url = shadowOf((WebView) database.findViewById(R.id.web)).getLastLoadedUrl();
		assertEquals(server.url(), url);
		// server.url() points at the local loopback address, so the page comes from the test
		// server.
		assertTrue(url.startsWith("http://127.0.0.1"));
	}
}
