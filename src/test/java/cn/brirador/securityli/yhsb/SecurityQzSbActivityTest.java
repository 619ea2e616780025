/*
 * Fills in the public report form, which is opened directly with an empty Intent. The handling
 * unit comes from GetWSFYArea, and the text code is requested with TlRandom for the typed phone
 * number. A wrong code is refused with a toast. With the code the server returned, WSFYAdd is sent
 * with the unit's ID and the typed fields.
 */
package cn.brirador.securityli.yhsb;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityQzSbActivityTest {

	@Test
	public void publicReportNeedsTheTextedCodeAndSendsWhatWasTyped() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityQzSbActivity form = Ui.open(SecurityQzSbActivity.class, new Intent());
		okDes(server, "GetWSFYArea", "[{\"Name\":\"镇街\",\"List\":[{\"ID\":\"31\",\"Name\":\"巴川街道\",\"IsChange\":\"1\"}]}]");
		Ui.pickUnit(form, R.id.sb_sldw, 0);
		// The unit list is asked for with orgid 23, and the chosen unit 31 is later sent as orgid.
		assertEquals("23", server.last("GetWSFYArea").param("orgid"));
		Ui.type(form, R.id.sb_fyr, "赵六");
		Ui.type(form, R.id.sb_fyr_phone, "13700000000");
		// The TlRandom reply 4321 is the only code the form accepts below, so 1111 is refused.
		ok(server, "TlRandom", "4321");
		form.findViewById(R.id.sb_yzm_bt).performClick();
		assertEquals("13700000000", server.await("TlRandom", 5000).param("phone"));
		// Once the code request is done, the button's text becomes a countdown containing 后重新获取.
		until(() -> Ui.text(form, R.id.sb_yzm_bt).contains("后重新获取"));
		Ui.type(form, R.id.sb_yh_address, "中兴路8号");
		Ui.type(form, R.id.sb_yh_ms, "路灯损坏");

		Ui.type(form, R.id.sb_fyr_yzm, "1111");
		form.findViewById(R.id.sb_bt).performClick();
		// The wrong code is refused before any WSFYAdd call.
		assertEquals("验证码错误!", Ui.toast());

		Ui.type(form, R.id.sb_fyr_yzm, "4321");
		ok(server, "WSFYAdd", "");
		form.findViewById(R.id.sb_bt).performClick();
		SoapStandIn.Request add = server.await("WSFYAdd", 5000);
		assertEquals("31", add.param("orgid"));
		assertEquals("赵六", add.param("name"));
		assertEquals("13700000000", add.param("phone"));
		assertEquals("路灯损坏", add.param("describe"));
		assertEquals("中兴路8号", add.param("address"));
		until(form::isFinishing);
		// No picture was attached, so no upload call is made.
		assertTrue(server.requests("FujianUp").isEmpty());
	}
}
