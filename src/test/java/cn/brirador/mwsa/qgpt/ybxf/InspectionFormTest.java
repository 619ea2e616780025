/*
 * Fills the inspection record form for unit 900 and checks what SaveInspectionRecordDetail
 * receives: unit, inspected company, the date chosen in the date dialog, and a sample of item
 * answers. The refusal test shows the checks run in order: the record number first, then the text
 * fields, then the unanswered choice items, all before any request.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class InspectionFormTest {

	static ShowQgptYbjcjlAddActivity form() {
		// FLAG_CHOICE_ORG_ID is the unit the record is saved under; it goes out as Oorgid 900.
		Intent intent = new Intent().putExtra("FLAG_CHOICE_ORG_ID", "900");
		return Robolectric.buildActivity(ShowQgptYbjcjlAddActivity.class, intent).setup().get();
	}

	@Test
	public void filledInspectionIsSavedForTheUnit() {
		SoapStandIn server = Matters.login(5);
		final ShowQgptYbjcjlAddActivity form = form();
		type(form, R.id.yb_xfaq_jcjl_add_bh_1, "2016");
		type(form, R.id.yb_xfaq_jcjl_add_bh_2, "017");
		type(form, R.id.yb_xfaq_jcjl_add_dw, "消防中队");
		type(form, R.id.yb_xfaq_jcjl_add_person, "周八");
		type(form, R.id.yb_xfaq_jcjl_add_dw_1, "某商场");
		type(form, R.id.yb_xfaq_jcjl_add_person_1, "吴九");
		type(form, R.id.yb_xfaq_jcjl_add_address_1, "某路2号");
		type(form, R.id.yb_xfaq_jcjl_add_phone_1, "023-12345678");
		type(form, R.id.yb_xfaq_jcjl_add_person_2, "郑十");
		type(form, R.id.yb_xfaq_others_1, "无");
		int[] answers = { R.id.yb_xfaq_xfgl_12, R.id.yb_xfaq_xfgl_21, R.id.yb_xfaq_jcjl_add_jzfh11, R.id.yb_xfaq_jcjl_add_jzfh21,
				R.id.yb_xfaq_jcjl_add_jzfh34, R.id.yb_xfaq_jcjl_add_jzfh41, R.id.yb_xfaq_jcjl_add_xfss11, R.id.yb_xfaq_jcjl_add_xfss25,
				R.id.yb_xfaq_jcjl_add_xfss31, R.id.yb_xfaq_jcjl_add_xfss41, R.id.yb_xfaq_jcjl_add_xfss51,
				R.id.yb_xfaq_jcjl_add_wxpgl11, R.id.yb_xfaq_jcjl_add_wxpgl21, R.id.yb_xfaq_jcjl_add_wxpgl31 };
		// One option is clicked per checklist item; the sample asserts below depend on which
		// option each id selects.
		for (int id : answers) {
			form.findViewById(id).performClick();
		}
		form.findViewById(R.id.yb_xfaq_jcjl_add_date).performClick();
		// Accepts the date dialog's default; the main looper is then idled so the chosen date is
		// written to the field before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The date is read back from the field rather than fixed, so the test does not depend on
		// the day it runs.
		String date = text(form, R.id.yb_xfaq_jcjl_add_date);

		server.reply("SaveInspectionRecordDetail", "0");
		form.findViewById(R.id.qgpt_btn_save).performClick();
		SoapStandIn.Request sent = server.await("SaveInspectionRecordDetail", 5000);
		until(() -> "数据提交成功！".equals(dialogMessage()));
		assertEquals("900", sent.param("Oorgid"));
		assertEquals("某商场", sent.param("Objcdw"));
		assertEquals(date, sent.param("Ojcrq"));
		assertEquals("1", sent.param("Oitem1"));
		assertEquals("4", sent.param("Oitem8"));
		assertEquals("3", sent.param("Oitem5"));
		// The free text typed into others_1 goes out as Oitem15.
		assertEquals("无", sent.param("Oitem15"));
	}

	@Test
	public void emptyNumberOrUnansweredItemsAreRefused() {
		SoapStandIn server = Matters.login(5);
		ShowQgptYbjcjlAddActivity form = form();
		form.findViewById(R.id.qgpt_btn_save).performClick();
		// On an empty form the record number is the first check.
		assertEquals("请输入编号号码", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.yb_xfaq_jcjl_add_bh_1, R.id.yb_xfaq_jcjl_add_bh_2, R.id.yb_xfaq_jcjl_add_dw,
				R.id.yb_xfaq_jcjl_add_person, R.id.yb_xfaq_jcjl_add_dw_1, R.id.yb_xfaq_jcjl_add_person_1,
				R.id.yb_xfaq_jcjl_add_address_1, R.id.yb_xfaq_jcjl_add_phone_1, R.id.yb_xfaq_jcjl_add_person_2 }) {
			// Filling every text field gets past the text checks, so the next refusal comes from
			// the choice items left unanswered.
			type(form, id, "x");
		}
		form.findViewById(R.id.qgpt_btn_save).performClick();
		assertEquals("您还有未选择的检测情况记录", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("SaveInspectionRecordDetail"));
	}
}
