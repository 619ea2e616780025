/*
 * Robolectric tests of the rectification order (AddTb5) and the review opinion (AddTb6), both
 * shown by ShowAqCheckXqFragmentActivity but opened from different buttons of the stage screen.
 * Each test reaches that screen through InspectionRecordsTest.stages with a detail reply: without
 * TAB5 the order is new, with TAB5 the review starts from it. The save helper queues the replies,
 * saves, waits for the sent call, closes the success dialog and checks the form finished with
 * RESULT_OK.
 */
package cn.brirador.securityli.zfws;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** The rectification order and the review opinion, written from an inspection record's stages. */
@RunWith(RobolectricTestRunner.class)
public class RectificationTest {

	static final String SIGN = "http://files/sign.png";

	/** Saves the document, waits for its call and closes the success dialog. */
	private static SoapStandIn.Request save(SoapStandIn server, Activity form, String method) {
		// Both replies are queued before the click, since the save uploads signatures and then
		// calls the method.
		ok(server, "UploadSign", SIGN);
		ok(server, method, "");
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		SoapStandIn.Request sent = server.await(method, 5000);
		until(() -> "新增成功".equals(Ui.message()));
		// The form closes only after the success dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		return sent;
	}

	@Test
	public void orderNeedsAProblemThenSendsWhatWasTypedAndSigned() throws JSONException {
		SoapStandIn server = SafetyServer.start(6);
		// TAB5 is empty ({}), so the order screen opens to write a new order.
		SecurityJclcAct stages = InspectionRecordsTest.stages(server,
				InspectionRecordsTest.detail(InspectionRecordsTest.TAB2, InspectionRecordsTest.TAB3, "{}", "{}"));
		ShowAqCheckXqFragmentActivity order = Ui.follow(stages, R.id.xqzg_bt, ShowAqCheckXqFragmentActivity.class);
		// The number 0012 is prefilled from the saved plan and record.
		assertEquals("0012", Ui.text(order, R.id.editText2));
		assertEquals("兴旺五金厂", Ui.text(order, R.id.editText3));
		order.findViewById(R.id.wa_frame_right_bt).performClick();
		// An empty save reports the missing problem first.
		assertEquals("请填写存在问题！", Ui.message());

		Ui.type(order, R.id.editText4, "灭火器过期");
		Ui.type(order, R.id.editText5, "1");
		Ui.type(order, R.id.editText6, "铜梁区");
		Ui.type(order, R.id.editText8, "铜梁区");
		Ui.type(order, R.id.editText12, "Z001");
		Ui.sign((ImageView) order.findViewById(R.id.imageView11));
		Ui.sign((ImageView) order.findViewById(R.id.imageView31));
		SoapStandIn.Request sent = save(server, order, "AddTb5");
		assertEquals("ae1", sent.param("aeid"));
		// finma comes from the record detail, not from anything typed.
		assertEquals("城区安监站", sent.param("finma"));
		assertEquals("1", sent.param("amount"));
		assertEquals(SIGN, sent.param("checkedname"));
		// problem is sent as a JSON array of entries with Content.
		JSONArray problems = new JSONArray(sent.param("problem"));
		assertEquals("灭火器过期", problems.getJSONObject(0).getString("Content"));
		assertEquals("Z001", new JSONArray(sent.param("enforcer")).getJSONObject(0).getString("IDNumber"));
	}

	@Test
	public void reviewStartsFromTheOrderAndSendsTheOpinion() throws JSONException {
		SoapStandIn server = SafetyServer.start(6);
		// TAB5 is present, and the review needs the saved order to start from.
		SecurityJclcAct stages = InspectionRecordsTest.stages(server, InspectionRecordsTest.detail(InspectionRecordsTest.TAB2,
				InspectionRecordsTest.TAB3, InspectionRecordsTest.TAB5, "{}"));
		ShowAqCheckXqFragmentActivity review = Ui.follow(stages, R.id.fcyj_bt, ShowAqCheckXqFragmentActivity.class);
		// Prefilled from the order's Amount 1 and the date part of CureTime.
		assertEquals("第1项问题于   2017-05-20前整改完毕", Ui.text(review, R.id.editText5));

		Ui.type(review, R.id.editText6, "已更换灭火器");
		Ui.type(review, R.id.editText12, "Z001");
		Ui.sign((ImageView) review.findViewById(R.id.imageView11));
		Ui.sign((ImageView) review.findViewById(R.id.imageView31));
		SoapStandIn.Request sent = save(server, review, "AddTb6");
		// The date part of TAB5's CreateTime, 2017-05-03 09:00:00.
		assertEquals("2017-05-03", sent.param("decidetime"));
		// FINMA + 责改 + the order's bumf 0013 + 号.
		assertEquals("城区安监站责改0013号", sent.param("tabname"));
		assertTrue(sent.param("suggestion").contains("已更换灭火器"));
	}
}
