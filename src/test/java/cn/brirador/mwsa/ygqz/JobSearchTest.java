/*
 * Tests the job-seeking screens, whose requests carry one XML string parameter that in parses. The
 * first test runs a search, then opens a job and its company. loginScreen sets up a logged-out
 * main screen, goes through the settings menu to the login form, fills the form and queues the
 * password and user replies. The two login tests then submit with a matching and with a
 * mismatching encoded password. They check the stored preferences, the screen started next, or the
 * error toast.
 */
package cn.brirador.mwsa.ygqz;

import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.TestServer;
import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

	/** A field of the request's input document (the job service takes one XML string). */
	static String in(SoapStandIn.Request request, String name) {
		// The lazy group matches up to the first closing tag, so repeated tags give the first
		// value and a missing tag gives null; for example, <pagesize>10</pagesize> yields 10.
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(request.param("xml"));
		return m.find() ? m.group(1) : null;
	}

	/**
	 * One job row with a fixed company, wages 3000 to 5000 and an education level; the detail
	 * screen later shows the wage as 3000-5000.
	 */
	static String job(String id, String name, String unit) {
		return "<row><JOBID>" + id + "</JOBID><JOBNAME>" + name + "</JOBNAME><COMNAME>某某公司</COMNAME><UNITID>" + unit
				+ "</UNITID><WAGELOWER>3000</WAGELOWER><WAGEUPPER>5000</WAGEUPPER><EDUCATIONNAME>高中</EDUCATIONNAME></row>";
	}

	@Test
	public void searchListsTheReturnedJobsAndOpensJobAndCompany() {
		SoapStandIn server = TestServer.start();
		server.reply("getPostJob", "<root><code>1</code><message>ok</message><resultset>" + job("j1", "焊工", "u1")
				+ job("j2", "电工", "u2") + "</resultset></root>");
		ShowQzygMainActivity main = Robolectric.buildActivity(ShowQzygMainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.qgpt_qzyg_list);
		until(() -> rows(list) == 2);
		// The first search goes to the proxy path and asks for page 1 with 10 jobs per page.
		SoapStandIn.Request search = server.last("getPostJob");
		assertEquals("/app/services/ServiceProxy", search.path);
		assertEquals("10", in(search, "pagesize"));
		assertEquals("1", in(search, "pageindex"));
		// Position 2 is the second job, 电工, after the leading row at 0.
		assertEquals("电工", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.qzyg_job_item_name)).getText());

		list.performItemClick(null, 2, 2);
		// The unit reply is queued before the company tab is clicked, and that click is followed
		// by the check of the getUnit request.
		server.reply("getUnit", "<root><code>1</code><resultset><UNITID>u2</UNITID><UNITNAME>某某公司</UNITNAME>"
				+ "<PHONECONTACT>023-1234567</PHONECONTACT></resultset></root>");
		ShowQzygInfoActivity info = Matters.follow(main, ShowQzygInfoActivity.class);
		until(() -> "3000-5000".equals(text(info, R.id.qzyg_gw_money)));
		// The detail screen reuses getPostJob with a jobid field, here j2 from the tapped row.
		assertEquals("j2", in(server.last("getPostJob"), "jobid"));
		info.findViewById(R.id.tit_gsxx_tv).performClick();
		until(() -> "023-1234567".equals(text(info, R.id.qzyg_gs_phone)));
		assertEquals("u2", in(server.last("getUnit"), "unitid"));
		assertEquals("某某公司", text(info, R.id.qzyg_gs_name));
	}

	static QzygLoginActivity loginScreen(SoapStandIn server) {
		// An empty result set lets the main screen's first search complete; with IS_LOGIN_YGQZ
		// false, the menu's person entry reads 求职登录, as asserted below.
		server.reply("getPostJob", "<root><code>1</code><resultset></resultset></root>");
		ApplicationModel.getInstalls().shared.edit().putBoolean("IS_LOGIN_YGQZ", false).commit();
		ShowQzygMainActivity main = Robolectric.buildActivity(ShowQzygMainActivity.class).setup().get();
		// The first search is awaited and settled before the settings click, so the menu is opened
		// on a screen whose load has already been answered.
		server.await("getPostJob", 5000);
		TestServer.settle();
		main.findViewById(R.id.qgpt_show_setting).performClick();
		TextView person = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qzyg_menu_person);
		assertEquals("求职登录", person.getText());
		person.performClick();
		QzygLoginActivity login = Matters.follow(main, QzygLoginActivity.class);
		((TextView) login.findViewById(R.id.qzyg_login_name)).setText("zhangsan");
		((TextView) login.findViewById(R.id.qzyg_login_pw)).setText("secret");
		// The encoded password ENC1 equals the password in the user reply;
		// wrongPasswordDoesNotLogIn replaces it with ENC2 so that the two no longer match.
		server.reply("passwordDecode", "<root><code>1</code><encword>ENC1</encword></root>");
		server.reply("getUserInfo", "<root><code>1</code><resultset><psnid>p1</psnid><sfz>500101199001011234</sfz>"
				+ "<realname>张三</realname><loginname>zhangsan</loginname><password>ENC1</password><telephone>13800000000</telephone></resultset></root>");
		return login;
	}

	@Test
	public void loginStoresTheJobSeekerAndOpensThePersonalCentre() {
		SoapStandIn server = TestServer.start();
		QzygLoginActivity login = loginScreen(server);
		login.findViewById(R.id.qzyg_login_bt).performClick();
		// The raw password is sent to passwordDecode, and the login name is sent to getUserInfo.
		assertEquals("zhangsan", in(server.await("getUserInfo", 5000), "loginname"));
		assertEquals("secret", in(server.last("passwordDecode"), "rawword"));
		until(() -> login.isFinishing());
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		// A successful login stores the flag, the person id, the name and the ID number from the
		// user reply.
		assertEquals(true, shared.getBoolean("IS_LOGIN_YGQZ", false));
		assertEquals("p1", shared.getString("USER_ID_YGQZ", ""));
		assertEquals("张三", shared.getString("USER_NAME_YGQZ", ""));
		assertEquals("500101199001011234", shared.getString("USER_SFZ_YGQZ", ""));
		assertEquals(QzygpersonActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordDoesNotLogIn() {
		SoapStandIn server = TestServer.start();
		QzygLoginActivity login = loginScreen(server);
		// Queued after loginScreen, this reply replaces ENC1, so the encoded password differs from
		// the stored one.
		server.reply("passwordDecode", "<root><code>1</code><encword>ENC2</encword></root>");
		login.findViewById(R.id.qzyg_login_bt).performClick();
		server.await("getUserInfo", 5000);
		// The failed login shows a toast, leaves the flag false and starts no screen.
		until(() -> "登录名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ApplicationModel.getInstalls().shared.getBoolean("IS_LOGIN_YGQZ", false));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
