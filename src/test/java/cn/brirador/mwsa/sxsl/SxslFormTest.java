package cn.brirador.mwsa.sxsl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SxslFormTest {

	@Test
	public void emptyFormShowsItsFirstMissingFieldAndSendsNothing() {
		SoapStandIn server = Matters.login(3);
		ShowSXSLMainActivity form = Robolectric.buildActivity(ShowSXSLMainActivity.class).setup().get();
		form.findViewById(R.id.complaint_submit_button).performClick();
		// Idling the main looper runs the click's posted work, so the alert dialog exists before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择受理人", shadowOf(dialog).getMessage().toString());
		// A zero count shows that validation stops the submission before any request goes out.
		assertEquals(0, server.requests("AddGroupregister").size());
	}

	@Test
	public void acceptPersonPickerFillsTheField() {
		SoapStandIn server = Matters.login(3);
		server.reply("GetPeple", Matters.array(Matters.obj("Id", "9", "Name", "李四")));
		ShowSXSLMainActivity form = Robolectric.buildActivity(ShowSXSLMainActivity.class).setup().get();
		// The accept-person field opens a choice dialog, and GetPeple fills its list, so the test
		// waits for one entry before it taps.
		form.findViewById(R.id.sl_people_spinner).performClick();
		final android.widget.ListView choices = (android.widget.ListView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.choice_dialog_list);
		Matters.until(() -> choices.getAdapter().getCount() == 1);
		assertEquals("100", server.last("GetPeple").param("orgid"));
		// Choice lists use position 0 for the first entry, unlike the screen lists that use 1.
		choices.performItemClick(null, 0, 0);
		assertEquals("李四", ((TextView) form.findViewById(R.id.sl_people_spinner)).getText().toString());
	}
}
