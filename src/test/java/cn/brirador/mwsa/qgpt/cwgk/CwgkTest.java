/*
 * Covers the village-affairs screens: registration, the affairs list and the detail pages its rows
 * open, the service menu's unit drill-down, the village home, and fund statistics. Replies are
 * queued on the SoapStandIn by method name before the step that triggers them. Some replies
 * contain ${Code} or ${AreaId}, and the asserted titles and names show these filled from the
 * request parameter of that name. village() opens the list with one queued reply and waits for its
 * single row.
 */
package cn.brirador.mwsa.qgpt.cwgk;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.confirm;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.bmfw.ShowQgptBmfwlMainActivity;
import cn.brirador.mwsa.qgpt.hmzc.ShowQgptHmzcDetailsPageActivity;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class CwgkTest {

	/** One village-affairs row; the title names the category code the list asked for. */
	static String affair(String vid, String code, String pcode) {
		// In the tests below, a row with Code 601 and PCode 6 opens the web-page detail, and one
		// with 703 and 7 opens the project progress screen.
		return array(obj("Vid", vid, "PublishTime", "2016/05/01 09:30:00", "VTitle", "公开${Code}", "areaname", "某村",
				"TName", "资金公开", "Code", code, "PCode", pcode));
	}

	static String title(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.qgpt_hmzc_item_title)).getText()
				.toString();
	}

	/** The village-affairs screen of the logged-in village, its list loaded. */
	static ShowQgptCwgkMainActivity village(SoapStandIn server, String reply) {
		// The list loads while the screen is being set up, so its reply must already be queued.
		server.reply("VillageAffairsList", reply);
		ShowQgptCwgkMainActivity main = Robolectric.buildActivity(ShowQgptCwgkMainActivity.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.dragListView);
		until(() -> rows(lv) == 1);
		return main;
	}

	@Test
	public void registrationSendsTheTypedPersonAndOpensTheVillageAffairs() {
		SoapStandIn server = Matters.login(5);
		ShowQgptCwgkRegisterActivity form = Robolectric.buildActivity(ShowQgptCwgkRegisterActivity.class).setup().get();
		form.findViewById(R.id.qgpt_cwgk_login_org).performClick();
		// The village button starts a picker for a result; the test answers it directly with id
		// 3001 and name 某村.
		ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "3001").putExtra("name", "某村"));
		type(form, R.id.qgpt_cwgk_login_phone, "13900000000");
		server.reply("UserRegister_Random", "2468");
		form.findViewById(R.id.qgpt_cwgk_login_yzm_bt).performClick();
		until(() -> String.valueOf(dialogMessage()).startsWith("随机验证码"));
		// The code request carries the picked village, 3001.
		assertEquals("3001", server.last("UserRegister_Random").param("id"));

		type(form, R.id.qgpt_cwgk_login_username, "王五");
		type(form, R.id.qgpt_cwgk_login_yzm, "2468");
		// The reply is a DES-encrypted "0", which the form decrypts and answers with its success
		// dialog.
		server.reply("UserRegister", DesLockHelper.encryptString("0"));
		form.findViewById(R.id.qgpt_cwgk_login_btn).performClick();
		SoapStandIn.Request sent = server.await("UserRegister", 5000);
		until(() -> String.valueOf(dialogMessage()).contains("提交成功"));
		assertEquals("3001", sent.param("AreaId"));
		// Name and phone are sent DES-encrypted and are decrypted here for comparison.
		assertEquals("王五", DesLockHelper.decryptString(sent.param("Name")));
		assertEquals("13900000000", DesLockHelper.decryptString(sent.param("Phone")));

		// Confirming opens the list, which loads at once, so its reply is queued first.
		server.reply("VillageAffairsList", affair("V1", "701", "6"));
		confirm();
		// Confirming stores the village id in shared preferences.
		assertEquals("3001", ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_CWGK_PERSON_ORG_ID, ""));
		ShowQgptCwgkMainActivity main = Matters.follow(form, ShowQgptCwgkMainActivity.class);
		final ListView lv = (ListView) main.findViewById(R.id.dragListView);
		until(() -> rows(lv) == 1);
		assertEquals("3001", server.last("VillageAffairsList").param("AreaId"));
		// The first load asks with Code 0, so ${Code} gives the title 公开0.
		assertEquals("公开0", title(lv, 1));

		main.findViewById(R.id.qgpt_cwgk_cwgk).performClick();
		// The cwgk tab reloads with Code 6, giving 公开6.
		until(() -> rows(lv) == 1 && "公开6".equals(title(lv, 1)));
	}

	@Test
	public void registrationWithoutCodeOrVillageIsRefused() {
		SoapStandIn server = Matters.login(5);
		ShowQgptCwgkRegisterActivity form = Robolectric.buildActivity(ShowQgptCwgkRegisterActivity.class).setup().get();
		type(form, R.id.qgpt_cwgk_login_phone, "13900000000");
		form.findViewById(R.id.qgpt_cwgk_login_yzm_bt).performClick();
		// Without a village the code request is refused; with a typed code but none fetched,
		// registering is refused too, and the last two asserts show neither call was sent.
		assertEquals("请选择您所在的村社区！", dialogMessage());
		type(form, R.id.qgpt_cwgk_login_yzm, "2468");
		form.findViewById(R.id.qgpt_cwgk_login_btn).performClick();
		assertEquals("请输入获取的正确验证码！", dialogMessage());
		assertNull(server.last("UserRegister_Random"));
		assertNull(server.last("UserRegister"));
	}

	@Test
	public void financeItemShowsItsPageAndBill() {
		SoapStandIn server = Matters.login(5);
		ShowQgptCwgkMainActivity main = village(server, affair("V1", "601", "6"));
		server.reply("VillageAffairsDetail", array(obj("Vid", "V1", "Yy", "2016", "Mm", "05", "VTitle", "五月收支",
				"Content", "<p>收入一万</p>", "TName", "资金公开")));
		((ListView) main.findViewById(R.id.dragListView)).performItemClick(null, 1, 1);
		ShowQgptHmzcDetailsPageActivity page = Matters.follow(main, ShowQgptHmzcDetailsPageActivity.class);
		final WebView webView = (WebView) page.findViewById(R.id.webView);
		// The page loads asynchronously, so a loaded URL shows the detail reply has been handled.
		until(() -> shadowOf(webView).getLastLoadedUrl() != null);
		assertEquals("V1", server.last("VillageAffairsDetail").param("vid"));
		// The detail reaches the page's script through an interface named news, whose title is the
		// reply's VTitle.
		assertEquals("五月收支", ((ShowQgptHmzcEntry) shadowOf(webView).getJavascriptInterface("news")).getTitle());

		// the page finishes loading as a WebView reports it; the bill waits for that
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		// The bill reply is queued before its screen opens.
		server.reply("VillageAffairs_BillDetail", "<table><tr><td>票据1</td></tr></table>");
		// The settings button opens the bill screen for the same vid, V1.
		page.findViewById(R.id.qgpt_show_setting).performClick();
		ShowQgptCwgkMoneyPage2Activity bill = Matters.follow(page, ShowQgptCwgkMoneyPage2Activity.class);
		final WebView billView = (WebView) bill.findViewById(R.id.webView);
		until(() -> shadowOf(billView).getLastLoadDataWithBaseURL() != null);
		assertEquals("V1", server.last("VillageAffairs_BillDetail").param("vid"));
		// The bill HTML is loaded as data with a base URL, not as a URL.
		assertTrue(shadowOf(billView).getLastLoadDataWithBaseURL().data.contains("票据1"));
	}

	@Test
	public void projectItemShowsItsProgress() {
		SoapStandIn server = Matters.login(5);
		ShowQgptCwgkMainActivity main = village(server, affair("V3", "703", "7"));
		server.reply("VillageAffairsDetail_1", array(obj("Democratic", "已表决", "Publicity", "已公示", "approval", "已审批",
				"PublicityResults", "无异议", "Raise", "筹资五万", "RecruitIsurance", "已招标", "process", "完工")));
		((ListView) main.findViewById(R.id.dragListView)).performItemClick(null, 1, 1);
		final ShowQgptCwgkYsyyDetailsActivity details = Matters.follow(main, ShowQgptCwgkYsyyDetailsActivity.class);
		until(() -> text(details, R.id.qgpt_cwgk_ysyy_content).contains("完工"));
		assertEquals("V3", server.last("VillageAffairsDetail_1").param("vid"));
		// Raise is shown after the label 筹资筹劳.
		assertTrue(text(details, R.id.qgpt_cwgk_ysyy_content).contains("筹资筹劳：筹资五万"));
	}

	@Test
	public void unitListOfTheServiceMenuDrillsDownToAVillage() {
		SoapStandIn server = Matters.login(5);
		ShowQgptBmfwlMainActivity menu = Robolectric.buildActivity(ShowQgptBmfwlMainActivity.class).setup().get();
		server.reply("SqGetAllOrgChageNew", array(obj("ID", "1600", "areaname", "某区", "type", "2")));
		menu.findViewById(R.id.qgpt_bmfw_cwgk).performClick();
		ShowQgptCwgkOrgListActivity units = Matters.follow(menu, ShowQgptCwgkOrgListActivity.class);
		final ListView lv = (ListView) units.findViewById(R.id.choice_list);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The first level is requested under org 100.
		assertEquals("100", server.last("SqGetAllOrgChageNew").param("orgid"));
		// The role passed to login is the one kept in shared preferences.
		assertEquals(5, ApplicationModel.getInstalls().shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -1));

		server.reply("SqGetAllOrgChageNew", array(obj("ID", "3001", "areaname", "某村", "type", "5")));
		lv.performItemClick(null, 0, 0);
		// Tapping 某区 extends the breadcrumb to 城区>某区> and asks for the next level under 1600.
		until(() -> "城区>某区>".equals(text(units, R.id.showChoiceOrgName)));
		assertEquals("1600", server.last("SqGetAllOrgChageNew").param("orgid"));
		lv.performItemClick(null, 0, 0);
		// The village row, type 5, starts the village-affairs screen with its id instead of
		// drilling further.
		Intent village = shadowOf(units).getNextStartedActivity();
		assertEquals(ShowQgptCwgkMainActivity.class.getName(), village.getComponent().getClassName());
		assertEquals("3001", village.getStringExtra("id"));
	}

	@Test
	public void villageHomeShowsItsInfoAndMembers() {
		SoapStandIn server = Matters.login(5);
		server.reply("VillageOpen", array(obj("Vid", "1", "areaname", "某村", "Content", "村情简介", "zdwPhone", "6001",
				"qxdwPhone", "6002", "qxjwPhone", "6003")));
		server.reply("Twomembers", array(obj("Tid", "1", "Name", "赵六", "Position", "村支书", "Phone", "13700000000",
				"Portrait", "", "Onduty", "", "Function", "村委")));
		final ShowQgptCwgkHomeMainActivity home = Robolectric.buildActivity(ShowQgptCwgkHomeMainActivity.class).setup().get();
		final ListView lv = (ListView) home.findViewById(R.id.qgpt_list_view);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("100", server.last("VillageOpen").param("orgid"));
		// The header text includes the county phone, 6003.
		assertTrue(text(home, R.id.qgpt_list_head).contains("区县纪委：6003"));
		// A member row joins name and position with two spaces.
		assertEquals("赵六  村支书", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1))
				.getText().toString());
	}

	@Test
	public void fundStatisticsDrillDownAndBackByTab() {
		SoapStandIn server = Matters.login(2);
		// A request for AreaId 100 returns 下级100 with id 1001, so each tap drills one level down.
		server.reply("Getcwgk", array(obj("name", "下级${AreaId}", "id", "${AreaId}1", "count", "3", "m1", "1", "m2", "2",
				"m3", "0", "m4", "0", "m5", "0", "m6", "0", "m7", "0", "m8", "0", "m9", "0", "m10", "0", "m11", "0", "m12", "0")));
		final ShowQgptCwgkTjMainActivity tj = Robolectric.buildActivity(ShowQgptCwgkTjMainActivity.class).setup().get();
		final ListView lv = (ListView) ((android.view.ViewGroup) tj.findViewById(R.id.mainLayout)).getChildAt(0);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The row shows the name followed by 合计： and the count, 3.
		assertEquals("下级100  合计：3", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1))
				.getText().toString());
		lv.performItemClick(null, 0, 0);
		until(() -> "下级100".equals(text(tj, R.id.showView1)));
		// Tapping the row requests its id, 1001, and puts its name in the second tab.
		assertEquals("1001", server.last("Getcwgk").param("AreaId"));
		tj.findViewById(R.id.showView0).performClick();
		// Tab 0 goes back: the request is sent again for 100 and the second tab is hidden.
		until(() -> "100".equals(server.last("Getcwgk").param("AreaId")) && !tj.findViewById(R.id.showView1).isShown());
	}
}
