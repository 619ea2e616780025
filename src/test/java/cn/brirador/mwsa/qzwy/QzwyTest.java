/*
 * Robolectric tests of hospital booking and of the list of bookings. The form helper walks the
 * main screen in order. It picks a hospital, then a department, each from a list dialog, waits for
 * the doctor list and opens the booking form from the doctor's started intent. The booking tests
 * then fill the form: a verification code must first be fetched with RandomQz, and
 * HsopRegistration is sent only when the typed code matches it. The management test checks how the
 * unit's bookings are listed.
 */
package cn.brirador.mwsa.qzwy;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qzwy.glmk.ShowqzwyYYGLActivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class QzwyTest {

	/** Opens the choice field and picks the only option of the list dialog. */
	static void choose(Activity main, int field, String expected) {
		main.findViewById(field).performClick();
		// The choice dialog may appear only after its list reply has been handled, so the helper
		// waits for it to be showing before reading its first entry.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(expected, dialog.getListView().getAdapter().getItem(0));
		// Clicking entry 0 stores the choice and, for the hospital, triggers the department
		// request.
		shadowOf(dialog).clickOnItem(0);
	}

	/** The booking form of the doctor the stand-in lists, reached as a person would. */
	static ShowqzwyYYGHActivity form(SoapStandIn server) {
		// All three lists are requested as the person moves through the screen, so their replies
		// are queued before the main activity is built.
		server.reply("GetHospitalList", array(obj("ID", "H1", "Name", "人民医院")));
		server.reply("GetHospitalDepartList", array(obj("ID", "D1", "Name", "内科")));
		server.reply("GetDoctorList", array(obj("ID", "DO1", "Name", "钱医生", "Title", "主任医师", "Time",
				"2016-05-02 上午")));
		ShowqzwyMainActivity main = Robolectric.buildActivity(ShowqzwyMainActivity.class).setup().get();
		choose(main, R.id.qzwy_main_hospital, "人民医院");
		choose(main, R.id.qzwy_main_depart, "内科");
		final ListView doctors = (ListView) main.findViewById(R.id.qgpt_list_view);
		until(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1);
		// Departments are requested for the chosen hospital's ID.
		assertEquals("H1", server.last("GetHospitalDepartList").param("ArId"));
		// The doctor list has no header row, so the only doctor is at position 0.
		doctors.performItemClick(null, 0, 0);
		Intent booking = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ShowqzwyYYGHActivity.class, booking).setup().get();
	}

	@Test
	public void bookingSendsTheTypedPatientForTheChosenDoctor() {
		SoapStandIn server = Matters.login(5);
		final ShowqzwyYYGHActivity form = form(server);
		// The booking time is filled in from the chosen doctor's Time field.
		assertEquals("2016-05-02 上午", text(form, R.id.qzwy_yygh_yysj_et));
		type(form, R.id.qzwy_yygh_sjhm_et, "13900000000");
		// The reply "1357" becomes the code the form expects to be typed back.
		server.reply("RandomQz", "1357");
		form.findViewById(R.id.qzwy_yygh_dxyzm_mfhq).performClick();
		assertEquals("12018", server.await("RandomQz", 5000).param("id"));
		// After a code is sent, the button is disabled and counts down in seconds.
		until(() -> !form.findViewById(R.id.qzwy_yygh_dxyzm_mfhq).isEnabled()
				&& text(form, R.id.qzwy_yygh_dxyzm_mfhq).contains("秒"));

		type(form, R.id.qzwy_yygh_xm_et, "孙七");
		type(form, R.id.qzwy_yygh_sfzh_et, "50010119900101123X");
		type(form, R.id.qzwy_yygh_dxyzm_et, "1357");
		// The booking reply is plain "1", not encrypted.
		server.reply("HsopRegistration", "1");
		form.findViewById(R.id.qzwy_yygh_btn).performClick();
		SoapStandIn.Request sent = server.await("HsopRegistration", 5000);
		until(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.custom_dialog_message)).getText().toString().startsWith("预约成功"));
		assertEquals("孙七", sent.param("Name"));
		assertEquals("50010119900101123X", sent.param("IDNumber"));
		// The doctor, department and hospital ids all come from the choices made on the main
		// screen.
		assertEquals("DO1", sent.param("DoId"));
		assertEquals("D1", sent.param("DeId"));
		assertEquals("H1", sent.param("ArId"));
		Dialog done = ShadowDialog.getLatestDialog();
		// The OK button of the success dialog ends the form with RESULT_OK.
		done.findViewById(R.id.custom_dialog_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void bookingWithoutTheSentCodeIsRefused() {
		SoapStandIn server = Matters.login(5);
		ShowqzwyYYGHActivity form = form(server);
		type(form, R.id.qzwy_yygh_xm_et, "孙七");
		type(form, R.id.qzwy_yygh_dxyzm_et, "1357");
		form.findViewById(R.id.qzwy_yygh_btn).performClick();
		// No code was fetched here, so the typed "1357" matches nothing and the form refuses
		// before sending.
		assertEquals("请输入获取的正确验证码！", dialogMessage());
		assertNull(server.last("HsopRegistration"));
	}

	@Test
	public void managementListsTheBookingsOfTheUnit() {
		SoapStandIn server = Matters.login(2);
		server.reply("GetHsopRegistrationList", array(obj("Name", "孙七", "Phone", "13900000000", "DoName", "钱医生", "Time",
				"2016-05-02 上午", "HospitalName", "人民医院")));
		ShowqzwyYYGLActivity list = Robolectric.buildActivity(ShowqzwyYYGLActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.qgpt_list_view);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Bookings are listed for the logged-in unit's AreaId, "100" for login(2).
		assertEquals("100", server.last("GetHsopRegistrationList").param("AreaId"));
		// The second line of each row joins hospital, doctor and time with two spaces.
		assertEquals("人民医院  钱医生  2016-05-02 上午", ((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(android.R.id.text2)).getText().toString());
	}
}
