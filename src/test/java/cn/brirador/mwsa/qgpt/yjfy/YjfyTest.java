/*
 * Robolectric tests of the one-tap report form, each logging in with Matters.login(5) and reading
 * requests back from the SoapStandIn server. The first test picks a village through the chooser's
 * result, types a phone number, queues the reply and submits. It then checks the success toast,
 * the sent parameters and the stored phone. The second test checks that submitting without a
 * village is refused before any request is made.
 */
package cn.brirador.mwsa.qgpt.yjfy;

import static cn.brirador.mwsa.Matters.until;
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
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.DesLockHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class YjfyTest {

	@Test
	public void oneTapReportSendsTheVillageAndPhoneAndKeepsThem() {
		SoapStandIn server = Matters.login(5);
		YjfyActivity form = Robolectric.buildActivity(YjfyActivity.class).setup().get();
		form.findViewById(R.id.yjfy_csq_ed).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		// The chooser is started for a result with the unit id under FLAG_CHOICE_UNITS_ID, which
		// is "1597" for this login.
		assertEquals("1597", chooser.intent.getStringExtra("FLAG_CHOICE_UNITS_ID"));
		// Robolectric does not run the chooser, so its result is handed back by hand, with id
		// "3001" as the village.
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "3001").putExtra("name", "某村"));
		type(form, R.id.yjfy_phone_ed, "13900000000");
		// The reply must be queued before the click, because submitting sends AddyjfyYB at once;
		// this encrypted "0" is what leads to the success toast checked below.
		server.reply("AddyjfyYB", DesLockHelper.encryptString("0"));
		form.findViewById(R.id.yjfy_tj_bt).performClick();
		SoapStandIn.Request sent = server.await("AddyjfyYB", 5000);
		until(() -> "反映成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3001", sent.param("areaid"));
		assertEquals("13900000000", sent.param("phone"));
		// A successful report keeps the typed phone in shared preferences under "yjfy_phone".
		assertEquals("13900000000", ApplicationModel.getInstalls().shared.getString("yjfy_phone", ""));
	}

	@Test
	public void oneTapReportWithoutVillageIsRefused() {
		SoapStandIn server = Matters.login(5);
		YjfyActivity form = Robolectric.buildActivity(YjfyActivity.class).setup().get();
		type(form, R.id.yjfy_phone_ed, "13900000000");
		form.findViewById(R.id.yjfy_tj_bt).performClick();
		assertEquals("请选择所在村/社区!", ShadowToast.getTextOfLatestToast());
		// The village check happens before any request, so the server has recorded no AddyjfyYB
		// call.
		assertNull(server.last("AddyjfyYB"));
	}
}
