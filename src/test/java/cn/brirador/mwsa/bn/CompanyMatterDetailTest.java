/*
 * Checks the item query path for company matters. query() fills the search screen with a card
 * number and phone. It queues empty arrays for the two other lists and an encrypted array for the
 * company list, then returns the result list once its rows are in. In these tests a row with
 * states 0 opens ShowQyWsfyInfo through the T detail call, and a row with states 1 opens
 * ShowQySxInfo through the FC detail call. The complaint test also fills the completion feedback
 * and submits it, expecting the screen to finish.
 */
package cn.brirador.mwsa.bn;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.TestServer;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.pages.ShowNormalSxcxListActivity;
import cn.brirador.mwsa.pages.ShowNormalSxcxMainActivity;
import cn.brirador.mwsutils.DesLockHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class CompanyMatterDetailTest {

	/** The item query's list (the `pages` copy) for a phone whose company matters are these rows. */
	static ShowNormalSxcxListActivity query(SoapStandIn server, String... rows) {
		server.reply("SelectRegister", "[]");
		server.reply("Peo_QcdlgroupGz2", "[]");
		// The company list reply is DES-encrypted, so the screen must decrypt it before parsing,
		// while the other two replies are plain "[]".
		server.reply("BN_Company_SelectRegister", DesLockHelper.encryptString(array(rows)));
		ShowNormalSxcxMainActivity main = Robolectric.buildActivity(ShowNormalSxcxMainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.show_sxcx_card)).setText("1234");
		((EditText) main.findViewById(R.id.show_sxcx_phone)).setText("13800000000");
		main.findViewById(R.id.show_sxcx_button).performClick();
		// The search sends the typed phone, not the card number, to the company query.
		assertEquals("13800000000", server.await("BN_Company_SelectRegister", 5000).param("phone"));
		// The list screen is started only after the asynchronous search returns, so the test waits
		// for the start before following it.
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ShowNormalSxcxListActivity list = Matters.follow(main, ShowNormalSxcxListActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.listView);
		until(() -> rows(lv) == rows.length);
		return list;
	}

	/**
	 * All person fields are fixed, and only id and states vary; states picks which detail screen
	 * the tests below expect.
	 */
	static String row(String id, String states) {
		return obj("id", id, "Remark", "用工手续", "Making", "0", "Name", "李四", "areaname", "城区", "Phone", "13800000000",
				"states", states, "Begindate", "2016/05/01 09:30:00", "rg", "1");
	}

	@Test
	public void queriedCompanyComplaintShowsItsDetailAndIsFinished() {
		SoapStandIn server = Matters.login(5);
		// A states value of 0 makes this row open the complaint detail.
		ShowNormalSxcxListActivity list = query(server, row("41", "0"));
		ListView lv = (ListView) list.findViewById(R.id.listView);

		server.reply("BN_Company_getDetailGroupRegisterT", array(obj("id", "41", "areaname", "城区", "Orgid", "100",
				"Name", "李四", "Begindate", "2016/05/01 09:30:00", "Making", "0", "Remark", "用工手续", "Sex", "1",
				"CompanyName", "某某公司", "Acreage", "1", "Contacts", "王五", "CompanyPhone", "023-1234567",
				"Variety_Name", "制造业", "OrientationOrientation_Name", "工业园区", "QYLX", "0", "QYXZ", "0",
				"Phone", "13800000000", "IDNumber", "500101199001011234", "Serialnumber", "S41", "QzRmak", "0",
				"ispj", "0", "IsInvalid", "0", "BjRemark", "")));
		// Position 1 reaches the single row passed to query.
		lv.performItemClick(null, 1, 1);
		ShowQyWsfyInfo info = Matters.follow(list, ShowQyWsfyInfo.class);
		until(() -> "某某公司".equals(text(info, R.id.bn_sx_xq_qymc)));
		assertEquals("41", server.last("BN_Company_getDetailGroupRegisterT").param("Id"));
		// Acreage 1 is shown as 中 in the scale field.
		assertEquals("中", text(info, R.id.bn_sx_xq_qygm));
		// The feedback unit is prefilled from the detail's areaname, 城区.
		assertEquals("城区", text(info, R.id.bn_sx_wsfy_bj_fk_dw));

		// The bj button opens the completion panel whose fields are filled next.
		info.findViewById(R.id.bn_sx_wsfy_cz_bj).performClick();
		type(info, R.id.bn_sx_wsfy_bj_jg, "已协调办理");
		info.findViewById(R.id.bn_sx_wsfy_bj_fk_fs).performClick();
		// Item 1 of the feedback-method dialog is the one sent as 电话 in fkuifs.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		type(info, R.id.bn_sx_wsfy_bj_fk_name, "王五");
		type(info, R.id.bn_sx_wsfy_bj_fk_sj, "2016-05-02");
		type(info, R.id.bn_sx_wsfy_bj_fk_ms, "电话告知");
		// A reply of "0" is what this test pairs with the screen finishing.
		server.reply("BN_Company_UpdateRegstaewsfyTs", "0");
		info.findViewById(R.id.bn_sx_wsfy_bj_tj).performClick();

		SoapStandIn.Request sent = server.await("BN_Company_UpdateRegstaewsfyTs", 5000);
		until(() -> info.isFinishing());
		assertEquals("41", sent.param("Id"));
		assertEquals("已协调办理", sent.param("remark"));
		assertEquals("电话", sent.param("fkuifs"));
		assertEquals("王五", sent.param("fkuiren"));
		// AreaId comes from the detail's Orgid, 100, not from the list row's area name.
		assertEquals("100", sent.param("AreaId"));
		assertEquals("0", sent.param("IsInvalid"));
	}

	@Test
	public void queriedCompanyItemShowsItsDetail() {
		SoapStandIn server = Matters.login(5);
		// states 1 sends this row to the item detail and its FC call instead.
		ShowNormalSxcxListActivity list = query(server, row("42", "1"));
		server.reply("BN_Company_getDetailGroupRegisterFC", array(obj("id", "42", "areaname", "城区", "Begindate",
				"2016/05/01 09:30:00", "Enddate", "", "Name", "李四", "Sex", "0", "SysInfoName", "", "Islead", "0", "LeadName", "",
				"CompanyName", "某某公司", "Acreage", "3", "Contacts", "王五", "CompanyPhone", "023-1234567", "Variety_Name", "制造业",
				"OrientationOrientation_Name", "工业园区", "QYLX", "1", "QYXZ", "1", "IDNumber", "500101199001011234",
				"Phone", "13800000000", "GroupsourceName", "网上", "Remark", "厂房审批", "QzRmak", "0", "GroupType", "0",
				"Name1", "工业", "GroupStateName", "咨询", "PorRed", "0", "IsOnmember", "0", "Making", "0")));
		ListView lv = (ListView) list.findViewById(R.id.listView);
		lv.performItemClick(null, 1, 1);
		ShowQySxInfo info = Matters.follow(list, ShowQySxInfo.class);
		until(() -> "某某公司".equals(text(info, R.id.bn_sx_xq_qymc)));
		assertEquals("42", server.last("BN_Company_getDetailGroupRegisterFC").param("Id"));
		assertEquals("厂房审批", text(info, R.id.bn_sx_xq_fysx));
		// Sex 0 is shown as 女.
		assertEquals("女", text(info, R.id.bn_sx_xq_xb));
		TestServer.settle();
	}

	/**
	 * Builds one processing-step row; only ID, IsMxvoer and RegSate vary.
	 */
	static String step(String id, String mxvoer, String sate) {
		return obj("ID", id, "IsBoverId", "0", "IsCQBL1", "-1", "IsFage", "-1", "IsMxvoer", mxvoer, "IsXbatre", "1",
				"JgDate", "7", "Orgid", "100", "RegBegindate", "2016/05/01 09:30:00", "RegMarik", "请办理", "RegSate", sate,
				"Tjype", "2", "areaname1", "城区", "day", "1", "gzry", "李四", "lxfs", "1", "registerId", "42",
				"sjareaname", "市");
	}

	@Test
	public void closedCompanyItemNamesTheLeadHandlerNotTheLastStep() {
		SoapStandIn server = Matters.login(5);
		ShowNormalSxcxListActivity list = query(server, row("42", "1"));
		// The only difference from the detail in the test above is a filled Enddate.
		server.reply("BN_Company_getDetailGroupRegisterFC", array(obj("id", "42", "areaname", "城区", "Begindate",
				"2016/05/01 09:30:00", "Enddate", "2016/05/03 10:00:00", "Name", "李四", "Sex", "0", "SysInfoName", "",
				"Islead", "0", "LeadName", "", "CompanyName", "某某公司", "Acreage", "3", "Contacts", "王五",
				"CompanyPhone", "023-1234567", "Variety_Name", "制造业", "OrientationOrientation_Name", "工业园区",
				"QYLX", "1", "QYXZ", "1", "IDNumber", "500101199001011234", "Phone", "13800000000",
				"GroupsourceName", "网上", "Remark", "厂房审批", "QzRmak", "0", "GroupType", "0", "Name1", "工业",
				"GroupStateName", "咨询", "PorRed", "0", "IsOnmember", "0", "Making", "0")));
		// Of the three steps, only L1 has IsMxvoer 1, and the area lookup below must use L1 rather
		// than the last step, L2.
		server.reply("BN_Company_getListGroupRecodByIdFC", array(step("L0", "0", "1"), step("L1", "1", "1"),
				step("L2", "0", "1")));
		server.reply("BN_Company_GetYS", "2");
		server.reply("BN_Company_GetAreaNameById", "某街道");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		lv.performItemClick(null, 1, 1);
		Matters.follow(list, ShowQySxInfo.class);
		until(() -> server.last("BN_Company_GetAreaNameById") != null);
		// The lookup id is L1, the step flagged by IsMxvoer, even though L2 comes after it.
		assertEquals("L1", server.last("BN_Company_GetAreaNameById").param("id"));
		TestServer.settle();
	}
}
