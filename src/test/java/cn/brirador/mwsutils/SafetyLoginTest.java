/*
 * Checks that the main login also fills the safety module's own preferences. After an encrypted
 * newLoginTwo reply with nine colon-separated fields, and with every permission check answering 0,
 * the SharedUtils preferences hold the phone, operator id and operator name.
 */
package cn.brirador.mwsutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.TestServer;
import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.mwsa.ApplicationModel;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SafetyLoginTest {

	@Test
	public void loginGivesTheSafetyModuleThePhoneAndTheOperator() {
		SoapStandIn server = TestServer.start();
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		server.reply("newLoginTwo", DesLockHelper.encryptString("10:100:城区:200:张三:13800000000:1:中兴路:hk1", ShowFlagHelper.DES_LOCK_KEY));
		server.reply("IsIspower", "0").reply("IsYuTion", "0").reply("IsHaveXF", "0").reply("ISJxwTion", "0").reply("IsWhether", "0");
		ShowLoginHelpor.getInstall(shared).doNewLoginEvent(null, "13800000000", "IMEI1", "secret", shared.edit(), new TestServer.Recorder());
		// The login result is posted to the main looper, so it is idled before the preferences are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences safety = SharedUtils.getInstance().getSharedPreferences();
		assertEquals("13800000000", safety.getString("SECURITY_USER_PHONE_STRING", ""));
		// Operator id and name come from the fourth and fifth fields of the reply.
		assertEquals("200", safety.getString("Security_OpterId", ""));
		assertEquals("张三", safety.getString("Security_OpterName", ""));
	}
}
