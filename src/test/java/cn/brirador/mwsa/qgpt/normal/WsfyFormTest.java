/*
 * Covers the complaint form, which passes a notice page, takes a unit from the organisation
 * chooser, and needs a phone code before it goes to a confirmation screen. The form helper leaves
 * each test at the point where a code has been requested and the countdown has started. The code
 * is tied to the phone it was sent to. Validation runs code first, then name, and a refused form
 * starts no activity.
 */
package cn.brirador.mwsa.qgpt.normal;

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
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class WsfyFormTest {

	/** The complaint form, past its notice page, with unit 300 (某街道) chosen and a code sent to the phone. */
	static ShowNormalWsfyMainActivity form(SoapStandIn server) {
		ShowNormalWsfyMainActivity main = Robolectric.buildActivity(ShowNormalWsfyMainActivity.class).setup().get();
		// Until the entry button is clicked, the form fields past the notice cannot be reached.
		main.findViewById(R.id.show_wsfy_submit_entry).performClick();
		main.findViewById(R.id.show_wsfy_sldw).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		// The unit field must open the organisation chooser for a result; anything else fails here
		// before the result is faked.
		assertEquals(ShowNormalWsfyOrgChoiceActivity.class.getName(), chooser.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "300").putExtra("name", "某街道"));
		// Takes the chooser's intent off the started queue, so later null checks on
		// getNextStartedActivity see only what submit starts.
		shadowOf(main).getNextStartedActivity();
		type(main, R.id.show_wsfy_sjhm, "13800000000");
		server.reply("Random", "6688");
		main.findViewById(R.id.show_wsfy_hqyzm).performClick();
		// The code request carries the chosen unit's id, 300.
		assertEquals("300", server.await("Random", 5000).param("id"));
		// The button text becomes the countdown once the code reply is handled, so this marks the
		// code as stored.
		until(() -> "( 60秒 )".equals(text(main, R.id.show_wsfy_hqyzm)));
		return main;
	}

	@Test
	public void typedComplaintIsConfirmedAndSent() {
		SoapStandIn server = Matters.login(5);
		ShowNormalWsfyMainActivity main = form(server);
		type(main, R.id.show_wsfy_xm, "李四");
		type(main, R.id.show_wsfy_sfzh, "500101199001011234");
		type(main, R.id.show_wsfy_fysx, "路灯坏了");
		type(main, R.id.show_wsfy_dxyzm, "6688");
		main.findViewById(R.id.show_wsfy_submit).performClick();

		// Submit on the form only opens the confirmation screen; the request is sent from there.
		ShowNormalWsfySureActivity sure = Matters.follow(main, ShowNormalWsfySureActivity.class);
		assertEquals("路灯坏了", text(sure, R.id.show_wsfy_fysx));
		server.reply("AddGroupregisterWSFY", "1:2016001");
		sure.findViewById(R.id.show_wsfy_submit).performClick();
		SoapStandIn.Request sent = server.await("AddGroupregisterWSFY", 5000);
		// The null check comes first because contains on a missing message would throw.
		until(() -> dialogMessage() != null && dialogMessage().contains("成功提交"));
		assertEquals("300", sent.param("AreaId"));
		assertEquals("李四", sent.param("Name"));
		assertEquals("500101199001011234", sent.param("idNumber"));
		assertEquals("13800000000", sent.param("Phone"));
		assertEquals("路灯坏了", sent.param("remark"));
	}

	@Test
	public void missingCodeOrNameStopsTheForm() {
		SoapStandIn server = Matters.login(5);
		ShowNormalWsfyMainActivity main = form(server);
		// 1111 differs from the 6688 sent, so the code check refuses before any name is asked for.
		type(main, R.id.show_wsfy_dxyzm, "1111");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		assertEquals("请输入获取的正确验证码！", dialogMessage());
		type(main, R.id.show_wsfy_dxyzm, "6688");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		// With the right code, the next missing field is the name, which shows that the code check
		// runs first.
		assertEquals("请输入反映人姓名！", dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void codeSentToOnePhoneDoesNotVerifyAnother() {
		SoapStandIn server = Matters.login(5);
		ShowNormalWsfyMainActivity main = form(server);
		type(main, R.id.show_wsfy_xm, "李四");
		type(main, R.id.show_wsfy_sfzh, "500101199001011234");
		// The code was sent to 13800000000; changing the number afterwards makes the correct 6688
		// fail for the new phone.
		type(main, R.id.show_wsfy_sjhm, "13900000000");
		type(main, R.id.show_wsfy_fysx, "路灯坏了");
		type(main, R.id.show_wsfy_dxyzm, "6688");
		main.findViewById(R.id.show_wsfy_submit).performClick();
		assertEquals("请输入获取的正确验证码！", dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
