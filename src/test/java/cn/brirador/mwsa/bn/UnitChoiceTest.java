/*
 * Exercises the transfer panel of the complaint detail. The detail opens with id 41 from its
 * intent, and the unit button starts a picker that loads child units. The picker's OK result is
 * handed back so the unit name fills the field. Each choice dialog is then answered with its first
 * item and the transfer is submitted. choose() waits for a showing dialog that is not a
 * ProgressDialog, because ProgressDialog is itself an AlertDialog and would otherwise be picked
 * while a list loads.
 */
package cn.brirador.mwsa.bn;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
		// No detail reply is queued; only the Id of the call is checked before the panels are
		// used.
		assertEquals("41", server.await("BN_Company_getDetailGroupRegisterT", 5000).param("Id"));
		TestServer.settle();
		info.findViewById(R.id.bn_sx_wsfy_cz_zb).performClick();
		info.findViewById(R.id.bn_sx_wsfy_zb_dw).performClick();

		ShowChoiceUnits picker = Matters.follow(info, ShowChoiceUnits.class);
		final CheckBox up = (CheckBox) picker.findViewById(R.id.bn_choice_units_up_name);
		until(() -> "巴南区指挥中心".equals(up.getText().toString()));
		// The picker asks for the children of org 100.
		assertEquals("100", server.last("BN_Company_getChildList").param("orgId"));
		picker.findViewById(R.id.bn_choice_units_qd).performClick();
		// OK with nothing checked leaves the result as cancelled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		up.setChecked(true);
		picker.findViewById(R.id.bn_choice_units_qd).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// upid and type come from the checked row: ID 1860 and type 2.
		assertEquals("1860", result.getStringExtra("upid"));
		assertEquals("2", result.getStringExtra("type"));
		// Robolectric does not pass results between activities by itself, so the picker's result
		// is delivered to the detail by hand.
		shadowOf(info).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
		assertEquals("巴南区指挥中心", text(info, R.id.bn_sx_wsfy_zb_dw));

		server.reply("BN_Company_GetPeple", array(obj("Id", "p7", "Name", "王五", "Gowoker", "科员", "Phone", "13800000000")));
		server.reply("BN_Company_getListGroupState", array(obj("ID", "s1", "GroupStateName", "投诉")));
		server.reply("BN_Company_getListGroupbourhood", array(obj("Id", "b1", "Name", "用工")));
		// The handler list holds only p7, so picking item 0 makes p7 the SysInfoName sent below.
		choose(info, R.id.bn_sx_wsfy_zb_slr);
		choose(info, R.id.bn_sx_wsfy_zb_jjcd);
		choose(info, R.id.bn_sx_wsfy_zb_sxlx);
		choose(info, R.id.bn_sx_wsfy_zb_sjly);
		type(info, R.id.bn_sx_wsfy_zb_yj, "请巴南区办理");
		server.reply("BN_Company_UpGroupRecodZBwsfy", "1");
		info.findViewById(R.id.bn_sx_wsfy_zb_tj).performClick();
		SoapStandIn.Request sent = server.await("BN_Company_UpGroupRecodZBwsfy", 5000);
		assertEquals("p7", sent.param("SysInfoName"));
		// AreaId is the unit chosen in the picker, 1860.
		assertEquals("1860", sent.param("AreaId"));
	}

	static void choose(Activity info, int id) {
		info.findViewById(id).performClick();
		// The dialog may not exist yet, may be a loading dialog, or may not be showing, so all
		// three cases are checked before clicking.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Drains the handlers the item click posted, so the caller sees the chosen value.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
