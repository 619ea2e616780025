/*
 * Drives the report form of ShowNormalSXFYMainActivity under Robolectric against a SoapStandIn
 * server that answers each SOAP method with a canned reply. Each test logs in, opens the form
 * either through form() or through an intent carrying a logged-in person. It then picks the
 * receiving unit through the chooser started for a result, asks for the SMS code, submits, and
 * reads the parameters the form sent. The order matters: a unit must be chosen before the code can
 * be requested, and the code must be requested before a submit is accepted, as the last test
 * shows.
 */
package cn.brirador.mwsa.qgpt.dxsx;

import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SxfyReportTest {

	/**
	 * Builds the main screen through its whole lifecycle and presses the entry button, so the
	 * report form is showing before any field is typed into.
	 */
	static ShowNormalSXFYMainActivity form() {
		ShowNormalSXFYMainActivity main = Robolectric.buildActivity(ShowNormalSXFYMainActivity.class).setup().get();
		main.findViewById(R.id.show_wsfy_submit_entry).performClick();
		return main;
	}

	@Test
	public void typedReportWithItsCodeIsSent() {
		SoapStandIn server = Matters.login(5);
		ShowNormalSXFYMainActivity main = form();
		main.findViewById(R.id.show_wsfy_sldw).performClick();
		// The unit field starts its chooser for a result; the request code is checked so the
		// result delivered next reaches the unit field, and the returned id 1600 is what later
		// goes out as AreaId.
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShowFlagHelper.WSFY_SLDW_ACTIVITY_RESULT_CODE, chooser.requestCode);
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "1600").putExtra("name", "某镇"));
		type(main, R.id.show_wsfy_sjhm, "13900000000");
		// The reply is queued before the click that sends the Random request; the code typed
		// later, 4321, is this same answer.
		server.reply("Random", "4321");
		main.findViewById(R.id.show_wsfy_hqyzm).performClick();
		assertEquals("13900000000", server.await("Random", 5000).param("phone"));
		// The dialog is not asserted at once but polled with until, since it appears only after
		// the Random reply has been handled.
		until(() -> String.valueOf(dialogMessage()).startsWith("随机验证码"));

		type(main, R.id.show_wsfy_xm, "王五");
		type(main, R.id.show_wsfy_sfzh, "500101199001011234");
		type(main, R.id.show_wsfy_fysx, "道路积水");
		type(main, R.id.show_wsfy_dxyzm, "4321");
		// With the reply 1:2016002 the screen shows a dialog containing 成功提交; the sent request
		// then carries the chosen unit 1600, the typed name and matter text, and contentName 1.
		server.reply("AddGroupregisterWSFY", "1:2016002");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		SoapStandIn.Request sent = server.await("AddGroupregisterWSFY", 5000);
		until(() -> String.valueOf(dialogMessage()).contains("成功提交"));
		assertEquals("1600", sent.param("AreaId"));
		assertEquals("王五", sent.param("Name"));
		assertEquals("道路积水", sent.param("remark"));
		assertEquals("1", sent.param("contentName"));
	}

	@Test
	public void loggedInPersonsSexIsSent() {
		SoapStandIn server = Matters.login(5);
		// These extras prefill the form, so name, phone and ID number are never typed here; sex 1
		// is shown as 男 and sent back as Sex 1.
		Intent person = new Intent(RuntimeEnvironment.getApplication(), ShowNormalSXFYMainActivity.class)
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_LOGIN_TAG, true)
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_USERNAME_TAG, "王五")
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_PHONE_TAG, "13900000000")
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_IDNUMBER_TAG, "500101199001011234")
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_SEX_TAG, 1)
				.putExtra(ShowFlagHelper.FLAG_WSFY_PERSON_ADDRESS_TAG, "某路1号");
		ShowNormalSXFYMainActivity main = Robolectric.buildActivity(ShowNormalSXFYMainActivity.class, person).setup().get();
		main.findViewById(R.id.show_wsfy_submit_entry).performClick();
		assertEquals("男", text(main, R.id.show_wsfy_xb));
		main.findViewById(R.id.show_wsfy_sldw).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "1600").putExtra("name", "某镇"));
		server.reply("Random", "4321");
		main.findViewById(R.id.show_wsfy_hqyzm).performClick();
		// Only the request is awaited; the phone here comes from the login extras and is not
		// checked again.
		server.await("Random", 5000);
		until(() -> String.valueOf(dialogMessage()).startsWith("随机验证码"));

		type(main, R.id.show_wsfy_fysx, "道路积水");
		type(main, R.id.show_wsfy_dxyzm, "4321");
		server.reply("AddGroupregisterWSFY", "1:2016003");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		SoapStandIn.Request sent = server.await("AddGroupregisterWSFY", 5000);
		assertEquals("王五", sent.param("Name"));
		assertEquals("1", sent.param("Sex"));
	}

	@Test
	public void reportWithoutCodeOrUnitIsRefused() {
		SoapStandIn server = Matters.login(5);
		ShowNormalSXFYMainActivity main = form();
		// A code typed without first requesting one is refused with the first dialog; a phone with
		// no unit chosen is refused before any Random request leaves, which server.last returning
		// null confirms.
		type(main, R.id.show_wsfy_dxyzm, "4321");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		assertEquals("请先获取其短信验证码后，再试！", dialogMessage());
		type(main, R.id.show_wsfy_sjhm, "13900000000");
		main.findViewById(R.id.show_wsfy_hqyzm).performClick();
		assertEquals("请选择受理单位！", dialogMessage());
		assertNull(server.last("Random"));
	}
}
