/*
 * Calls the data helpers directly against the SOAP test server and checks both what they send and
 * how they parse replies. The cases are archive lists, the encrypted login and what it stores, DES
 * round trips, statistics rows, several list services, the safety web service, the upload service
 * and a refused delete. setUp gives every test a fresh server and the application's shared
 * preferences. A reply containing ${name} comes back with that request parameter filled in, which
 * shows which parameter a helper sent. Calls that report to a handler need the main looper idled
 * before their messages are checked.
 */
package cn.brirador.mwsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.TestServer;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.utils.BNHomeWebServiceHelpor;
import cn.brirador.mwsa.ykt.Cloumn;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Bjbl;
import cn.brirador.mwsentry.Response;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.securityli.data.SecurityWebService;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private SoapStandIn server;
	private SharedPreferences shared;

	@Before
	public void setUp() {
		server = TestServer.start();
		shared = ApplicationModel.getInstalls().shared;
	}

	/**
	 * Builds one archive record as the list service returns it; only id, the registration
	 * date-time and RegSate vary, and Trorgid is always 7.
	 */
	private static String record(String id, String date, String state) {
		return "{\"id\":\"" + id + "\",\"Trorgid\":\"7\",\"Name\":\"张三\",\"Phone\":\"13800000000\",\"TcType\":\"咨询\","
				+ "\"RegBegindate\":\"" + date + "\",\"GroupStateName\":\"已办结\",\"Remark\":\"内容\",\"RegSate\":\"" + state
				+ "\",\"IsQiye\":\"0\"}";
	}

	@Test
	public void archiveListParsesRecordsAndGivesNullForMarkerOrEmpty() throws Exception {
		// One record has state 1 and the other state 0, so both archive labels are checked.
		server.reply("getListGroupRegisterGD", "[" + record("1", "2016/05/01 09:30:00", "1") + "," + record("2", "2016/06/02 10:00:00", "0") + "]");
		// The area-name reply echoes the orgId it was asked for, so Orgid below shows both that
		// the lookup happened and which id it used.
		server.reply("getareaname", "城区${orgId}");
		List<SthEntry> list = new SthDataHelpor(shared).getArchiveList("12018", "", 1, 10);
		assertEquals(2, list.size());
		// Only the part of RegBegindate before the space is kept.
		assertEquals("2016/05/01", list.get(0).getTodoTime());
		// RegSate 1 and 0 are turned into two different labels.
		assertEquals("已归档", list.get(0).getRegSate());
		assertEquals("未归档", list.get(1).getRegSate());
		// Orgid holds the looked-up area name for Trorgid 7, not the raw id.
		assertEquals("城区7", list.get(0).getOrgid());
		// The last argument, 10, is sent as PageSize.
		assertEquals("10", server.last("getListGroupRegisterGD").param("PageSize"));

		server.reply("getListGroupRegisterGD", "[]");
		// An empty array gives null rather than an empty list.
		assertNull(new SthDataHelpor(shared).getArchiveList("12018", "", 1, 10));
		// With every reply cleared the call fails, and the helper also returns null.
		server.reset();
		assertNull(new SthDataHelpor(shared).getArchiveList("12018", "", 1, 10));
	}

	/**
	 * Queues a login and runs it. newLoginTwo answers the given colon-separated text encrypted
	 * with DES_LOCK_KEY, the four permission checks answer 0, and IsWhether answers the given
	 * value. doNewLoginEvent reports through the handler on the main looper, so the looper is
	 * idled before the recorder is returned.
	 */
	private TestServer.Recorder login(String reply, String isWhether) {
		server.reply("newLoginTwo", DesLockHelper.encryptString(reply, ShowFlagHelper.DES_LOCK_KEY));
		server.reply("IsIspower", "0").reply("IsYuTion", "0").reply("IsHaveXF", "0").reply("ISJxwTion", "0");
		server.reply("IsWhether", isWhether);
		TestServer.Recorder handler = new TestServer.Recorder();
		ShowLoginHelpor.getInstall(shared).doNewLoginEvent(null, "13800000000", "IMEI1", "secret", shared.edit(), handler);
		shadowOf(Looper.getMainLooper()).idle();
		return handler;
	}

	@Test
	public void loginSendsEncryptedCredentialsAndStoresTheUser() {
		TestServer.Recorder handler = login("1:100:城区:200:张三", "1");
		SoapStandIn.Request request = server.last("newLoginTwo");
		// Phone and pwd are sent encrypted with the default key, so decrypting with it gives back
		// the plain values.
		assertEquals("13800000000", DesLockHelper.decryptString(request.param("Phone")));
		assertNotEquals("13800000000", request.param("Phone"));
		assertEquals("secret", DesLockHelper.decryptString(request.param("pwd")));
		// A leading 1 in the reply gives message what 1 and is stored as FLAG_ROLE_USER; the next
		// fields are stored as login id, login name and, in fifth place, operator name.
		assertEquals(1, handler.messages.get(0).what);
		assertEquals(1, shared.getInt(ShowFlagHelper.FLAG_ROLE_USER, -9));
		assertEquals("100", shared.getString(ShowFlagHelper.USER_LOGIN_ID, ""));
		assertEquals("城区", shared.getString(ShowFlagHelper.USER_LOGIN_NAME, ""));
		assertEquals("张三", shared.getString(ShowFlagHelper.ZZUSER_OPTER_NAME, ""));
		// The fourth field, 200, is sent on to IsWhether as OpterId.
		assertEquals("200", server.last("IsWhether").param("OpterId"));

		// A leading 0 comes through as what 0.
		assertEquals(0, login("0:100:城区:200:张三", "0").messages.get(0).what);
	}

	@Test
	public void loginErrorsReportTheServerTextOrTheWaitCode() {
		// On -1 the text after the colon reaches the handler as obj.
		TestServer.Recorder handler = login("-1:密码错误", "0");
		assertEquals(-1, handler.messages.get(0).what);
		assertEquals("密码错误", handler.messages.get(0).obj);
		// The text -11 after -1 is turned into what -220 instead.
		assertEquals(-220, login("-1:-11", "0").messages.get(0).what);
		// With no reply queued the call fails, and the handler still gets what -1.
		server.reset();
		TestServer.Recorder down = new TestServer.Recorder();
		ShowLoginHelpor.getInstall(shared).doNewLoginEvent(null, "1", "2", "3", shared.edit(), down);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, down.messages.get(0).what);
	}

	@Test
	public void desRoundTripAndKeys() {
		// The one-argument forms use a default key, which gives a different ciphertext than
		// DES_LOCK_KEY for the same text.
		String secret = DesLockHelper.encryptString("13800000000");
		assertEquals("13800000000", DesLockHelper.decryptString(secret));
		assertNotEquals(secret, DesLockHelper.encryptString("13800000000", ShowFlagHelper.DES_LOCK_KEY));
		// Decrypting FLAG_DEFAULT_ERROR_REQUEST_RETURN with the lock key returns that constant
		// unchanged.
		assertEquals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN,
				DesLockHelper.decryptString(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN, ShowFlagHelper.DES_LOCK_KEY));
	}

	@Test
	public void statisticsCallIsParsedAsTheTablesReadIt() {
		// Areaid echoes the AreaId request parameter, and lddbCount is empty so its placeholder
		// can be checked.
		server.reply("getTcTypeLists", "[{\"Areaid\":\"${AreaId}\",\"type\":\"1\",\"zCount\":\"12\",\"lddbCount\":\"\",\"ffzbCount\":\"3\","
				+ "\"blz\":\"4\",\"jb\":\"5\",\"jbbl\":\"6\",\"huangd\":\"1\",\"hongd\":\"2\",\"jbmy\":\"7\",\"bmy\":\"8\",\"my\":\"9\",\"wpj\":\"0\"}]");
		// The raw getbjbl reply goes through JsonToDataUtil.getbjbl, the same parsing the tables
		// rely on.
		List<Bjbl> rows = JsonToDataUtil.getbjbl(WebDataUtil.getInstall(shared).getbjbl("12018", "2016", "1", "2016", "12", "1"));
		assertEquals("12018", rows.get(0).getArreaid());
		assertEquals("12", rows.get(0).getZs());
		// An empty count is shown as "-".
		assertEquals("-", rows.get(0).getLddb());
		assertEquals("2", rows.get(0).getHongd());
	}

	@Test
	public void qgptHelperListsItems() {
		// Structured replies carry respCode, respMessage and a JSON respData; the helper turns
		// respData into the list.
		server.replyXml("getListQybourhood", "<respCode>200</respCode><respMessage>ok</respMessage>"
				+ "<respData>[{\"id\":\"3\",\"name\":\"劳动保障\"}]</respData>");
		List<TypeEntry> list = ShowQgptDataApplyHelpor.getInstall(shared).getListQybourhood(new TestServer.Recorder());
		assertEquals("劳动保障", list.get(0).getName());
		assertEquals("3", list.get(0).getId());
	}

	@Test
	public void enterpriseHelperCallsItsFixedService() {
		server.reply("BN_Company_getListGroupState", "[{\"ID\":\"9\",\"GroupStateName\":\"办理中\"}]");
		List<TypeEntry> list = BNHomeWebServiceHelpor.getInstall().getSXTypeList();
		assertEquals("办理中", list.get(0).getName());
		// The request goes to /WebService.asmx on the server.
		assertEquals("/WebService.asmx", server.last("BN_Company_getListGroupState").path);
	}

	@Test
	public void lessonHelperReadsStructuredReply() {
		server.replyXml("GetCloumn", "<respCode>200</respCode><respMessage>ok</respMessage>"
				+ "<respData>[{\"ccode\":\"c1\",\"classname\":\"党建\",\"imglink\":\"a.png\",\"isdrama\":\"0\",\"child\":\"4\"}]</respData>");
		// getCloumnList maps classname to the item name.
		List<Cloumn> list = YktDataHelper.getInitail().getCloumnList();
		assertEquals(1, list.size());
		assertEquals("党建", list.get(0).getName());
	}

	@Test
	public void safetyServiceReadsCodeMessageAndData() {
		// respData echoes the phone parameter, so the data shows the argument pair was sent as a
		// named parameter.
		server.replyXml("GetUser", "<respCode>200</respCode><respMessage>ok</respMessage><respData>${phone}</respData>");
		Response response = new SecurityWebService(server.url() + "Appservice.asmx").getWebservice("GetUser", new String[] { "phone", "139" });
		assertEquals("200", response.getCode());
		assertEquals("139", response.getData());
		// A method the server has no reply for, at a URL with no service path, gives a null
		// Response.
		assertNull(new SecurityWebService(server.url()).getWebservice("Unknown", null));
	}

	@Test
	public void uploadServiceReportsTheChosenFunction() {
		server.reply("PeopleApp", "1");
		// The chosen position goes in as the FLAG_CHOICE_POSITION extra, and startCommand makes
		// the service send PeopleApp.
		Intent intent = new Intent().putExtra("FLAG_CHOICE_POSITION", 3);
		Robolectric.buildService(ShowUpLoadService.class, intent).create().startCommand(0, 1);
		// Position 3 arrives as the text "3" in the peoplOne parameter.
		assertEquals("3", server.await("PeopleApp", 5000).param("peoplOne"));
		assertTrue(server.last("PeopleApp").params.containsKey("Mini"));
	}

	@Test
	public void familyMemberDeleteRefusedWithAPlainTextReportsTheFailure() {
		// The delete reply is an encrypted plain sentence, not the usual result format.
		server.reply("mq_dropjtry", DesLockHelper.encryptString("删除失败"));
		TestServer.Recorder handler = new TestServer.Recorder();
		ShowQgptDataApplyHelpor.getInstall(shared).deleteQgptMqtzFamily("A1", "F2", handler, 70);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("F2", server.last("mq_dropjtry").param("Fid"));
		assertEquals(1, handler.messages.size());
		// There is exactly one message: its what is the negated 70 passed in, and its obj is the
		// generic data-access error text rather than the server's text.
		assertEquals(-70, handler.messages.get(0).what);
		assertEquals("数据访问出错！请稍后重试！", handler.messages.get(0).obj);
	}
}
