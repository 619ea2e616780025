package cn.brirador.mwsa.bn;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.TestServer;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class UnitChoiceTest {

	@Test
	public void transferFormGetsTheUnitChosenInThePicker() {
		SoapStandIn server = Matters.login(5);
		server.reply("BN_Company_getChildList", array(obj("ID", "1860", "areaname", "巴南区指挥中心", "type", "2")));
		ShowQyWsfyInfo info = Robolectric.buildActivity(ShowQyWsfyInfo.class, new Intent().putExtra("id", "41")).setup().get();
		assertEquals("41", server.await("BN_Company_getDetailGroupRegisterT", 5000).param("Id"));
		TestServer.settle();
		info.findViewById(R.id.bn_sx_wsfy_cz_zb).performClick();
		info.findViewById(R.id.bn_sx_wsfy_zb_dw).performClick();

		ShowChoiceUnits picker = Matters.follow(info, ShowChoiceUnits.class);
		final CheckBox up = (CheckBox) picker.findViewById(R.id.bn_choice_units_up_name);
		until(() -> "巴南区指挥中心".equals(up.getText().toString()));
		assertEquals("100", server.last("BN_Company_getChildList").param("orgId"));
		picker.findViewById(R.id.bn_choice_units_qd).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		up.setChecked(true);
		picker.findViewById(R.id.bn_choice_units_qd).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("1860", result.getStringExtra("upid"));
		assertEquals("2", result.getStringExtra("type"));
		shadowOf(info).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
		assertEquals("巴南区指挥中心", text(info, R.id.bn_sx_wsfy_zb_dw));
	}
}
