package cn.brirador.mwsa.qgpt.msdb;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class WyyyAppointmentTest {

	/** The form ignores a click that comes within a second of the one before. */
	static void click(Activity activity, int id) {
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test rather than clicking early, since an early click
			// would be silently ignored by the form.
			throw new AssertionError(e);
		}
		activity.findViewById(id).performClick();
	}

	@Test
	public void appointmentSendsPlaceItemTimeAndPerson() {
		SoapStandIn server = Matters.login(5);
		final ShowQgptQcdlYbWyyyActivity form = Robolectric.buildActivity(ShowQgptQcdlYbWyyyActivity.class).setup().get();
		click(form, R.id.qgpt_show_qcdl_jd);
		ShadowActivity.IntentForResult town = shadowOf(form).getNextStartedActivityForResult();
		// Hands the town chooser's result straight back to the form; the id 1600 set here is what
		// the submit later sends as aid.
		shadowOf(form).receiveResult(town.intent, Activity.RESULT_OK, new Intent().putExtra("id", "1600").putExtra("name", "某镇"));

		// Queued before the item click because that click fires GetGroupBidByAreaId, and
		// GetGroupBidByMatid fires only once item M2 is picked.
		server.reply("GetGroupBidByAreaId", array(obj("MatID", "M2", "Proceeding", "老年证办理", "AreaId", "200", "AreaName",
				"民政办", "iscosts", "0", "costs", "0", "Conditions", "", "Phone", "")));
		server.reply("GetGroupBidByMatid", array(obj("MaterialID", "C2", "Material", "身份证")));
		click(form, R.id.qgpt_show_qcdl_wyyy_sbsx);
		// Waits for the dialog to show the single queued item, so that pick on row 0 hits M2
		// rather than an empty list.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.category_list_lv)).getCount() == 1);
		pick(R.id.category_list_lv, 0);
		until(() -> text(form, R.id.qgdp_show_qcdl_wyyy_sxcl).contains("身份证"));

		click(form, R.id.qgpt_show_qcdl_yysj);
		ShadowActivity.IntentForResult when = shadowOf(form).getNextStartedActivityForResult();
		// The picker is built from the very intent the form started, so it gets the extras the
		// form chose, and its result is fed back by hand.
		ShowNpDialogActivity picker = Robolectric.buildActivity(ShowNpDialogActivity.class, when.intent).setup().get();
		picker.findViewById(R.id.np_dialog_am).performClick();
		picker.findViewById(R.id.np_dialog_sure).performClick();
		shadowOf(form).receiveResult(when.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		String day = shadowOf(picker).getResultIntent().getStringExtra("FLAG_CHOICE_DATE");
		// Choosing the am button makes the form show the picked day followed by " 上午"; the same
		// day must later go out as time.
		assertEquals(day + " 上午", text(form, R.id.qgpt_show_qcdl_yysj));

		type(form, R.id.qgpt_show_qcdl_mobi, "13600000000");
		server.reply("Random", "1357");
		click(form, R.id.qgpt_show_qcdl_hqyzm);
		// String.valueOf turns a missing message into the text "null", so the check stays false
		// until a dialog shows instead of throwing.
		until(() -> String.valueOf(dialogMessage()).startsWith("随机验证码"));
		type(form, R.id.qgpt_show_qcdl_xm, "孙七");
		type(form, R.id.qgpt_show_qcdl_sfzh, "50010119900101123X");
		type(form, R.id.qgpt_show_qcdl_dxyzm, "1357");
		server.reply("InsertCivilReservation", "1");
		click(form, R.id.qgpt_show_qcdl_wyyy_submit);
		// Waits up to 5000 ms for the request itself, then for the success dialog, so the
		// parameters are read only after the call was really made.
		SoapStandIn.Request sent = server.await("InsertCivilReservation", 5000);
		until(() -> String.valueOf(dialogMessage()).contains("预约成功"));
		assertEquals("1600", sent.param("aid"));
		assertEquals("M2", sent.param("gid"));
		assertEquals("孙七", sent.param("name"));
		assertEquals("13600000000", sent.param("phone"));
		// The test expects type 1 after the am option was chosen.
		assertEquals("1", sent.param("type"));
		assertEquals(day, sent.param("time"));
	}

	@Test
	public void numberStartingWith19GetsACode() {
		SoapStandIn server = Matters.login(5);
		ShowQgptQcdlYbWyyyActivity form = Robolectric.buildActivity(ShowQgptQcdlYbWyyyActivity.class).setup().get();
		type(form, R.id.qgpt_show_qcdl_mobi, "19900000000");
		server.reply("Random", "1357");
		click(form, R.id.qgpt_show_qcdl_hqyzm);
		// The code request must carry the typed 199 number unchanged, so numbers of that range are
		// not refused before the call.
		assertEquals("19900000000", server.await("Random", 5000).param("phone"));
		until(() -> String.valueOf(dialogMessage()).startsWith("随机验证码"));
	}

	@Test
	public void appointmentWithoutPlaceOrItemIsRefused() {
		SoapStandIn server = Matters.login(5);
		ShowQgptQcdlYbWyyyActivity form = Robolectric.buildActivity(ShowQgptQcdlYbWyyyActivity.class).setup().get();
		// With no town chosen, the first check fires and its dialog names the village (community)
		// field.
		click(form, R.id.qgpt_show_qcdl_wyyy_submit);
		assertEquals("请选择您所在的村(社区)！", dialogMessage());
		assertNull(server.last("InsertCivilReservation"));
	}
}
