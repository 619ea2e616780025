/*
 * Drives the enterprise complaint form end to end under Robolectric against a SoapStandIn server.
 * Each test logs in and queues canned replies by SOAP method name. It then walks from the
 * organisation grid through the company menu and past the duty notice before filling or submitting
 * the form. A reply must be queued before the step that calls its method, because the form fetches
 * choice lists and codes when a view is clicked. Results are checked on the request the server
 * recorded and on the latest alert dialog.
 */
package cn.brirador.mwsa.bn;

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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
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
public class CompanyComplaintTest {

	/** The form's buttons ignore a click within a second of the last one. */
	static void click(View view) {
		try {
			// 1100 ms leaves a 100 ms margin over the one-second guard, and every call pays it, so
			// a test with many clicks runs several seconds longer.
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			// An interrupt fails the test, so a click never goes out early and gets silently
			// ignored.
			throw new AssertionError(e);
		}
		view.performClick();
		// Idling the main looper runs the handlers and dialog updates the click posted, so callers
		// can read views as soon as this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the choice list of the field and picks its first row once loaded. */
	static void choose(ShowBNCompanyWSFYaddActivity form, int field) {
		// The field opens a dialog whose list is filled from a reply the caller queued earlier;
		// until waits for that background load.
		click(form.findViewById(field));
		final ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
		until(() -> list.getAdapter().getCount() > 0);
		// The row view is built from the adapter, so the item listener receives a real view rather
		// than null.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/** The enterprise complaint form, reached from the organisation grid, past its notice. */
	static ShowBNCompanyWSFYaddActivity form(SoapStandIn server) {
		// Two organisations are queued; the first row is the district with ID 1860, and that ID
		// later shows up as the area of the code request and of the complaint.
		server.reply("SqGetAllOrgChageNew123", array(obj("ID", "1860", "areaname", "巴南区", "type", "2"),
				obj("ID", "300", "areaname", "某街道", "type", "3")));
		ShowNormalWSFYhomeActivity home = Robolectric.buildActivity(ShowNormalWSFYhomeActivity.class).setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.normal_show_wsfy_home_orgs_gridview);
		// The grid fills asynchronously, and waiting for both rows keeps the tap from landing on
		// an empty adapter.
		until(() -> grid.getAdapter().getCount() == 2);
		// Pins the parent org id that the home screen sends when it asks for the grid.
		assertEquals("12018", server.last("SqGetAllOrgChageNew123").param("orgid"));
		grid.performItemClick(null, 0, 0);
		ShowBNCompanyWSFYHomeActivity menu = Matters.follow(home, ShowBNCompanyWSFYHomeActivity.class);
		menu.findViewById(R.id.bn_wsfy_qysxfy).performClick();
		ShowBNCompanyWSFYaddActivity form = Matters.follow(menu, ShowBNCompanyWSFYaddActivity.class);
		// The notice has to be accepted before the edit area shows; the assertion proves the form
		// is editable before any test types into it.
		click(form.findViewById(R.id.wsfy_duty_right_tv));
		assertEquals(View.VISIBLE, form.findViewById(R.id.wsfy_edit).getVisibility());
		return form;
	}

	@Test
	public void typedCompanyComplaintIsSent() {
		SoapStandIn server = Matters.login(5);
		ShowBNCompanyWSFYaddActivity form = form(server);
		// Each choice list has exactly one row, and choose always picks row 0, so the ids sent are
		// fixed at 5, 8, 9 and 3 as asserted below.
		server.reply("GetVariety", array(obj("PId", "5", "Name", "制造业")));
		server.reply("GetOrientation", array(obj("PId", "8", "Name", "工业园区")));
		server.reply("BN_Company_getListGroupState", array(obj("ID", "9", "GroupStateName", "咨询")));
		server.reply("BN_Company_getListGroupbourhood", array(obj("Id", "3", "Name", "劳动保障")));
		// The code reply is queued before the code button is pressed, so the Random call finds an
		// answer.
		server.reply("Random", "6688");
		type(form, R.id.show_wsfy_qymc, "某某公司");
		choose(form, R.id.show_wsfy_qyhy);
		choose(form, R.id.show_wsfy_szyqhzj);
		choose(form, R.id.show_wsfy_sxlx);
		choose(form, R.id.show_wsfy_sjly);
		type(form, R.id.show_wsfy_xm, "李四");
		type(form, R.id.show_wsfy_sfzh, "500101199001011234");
		type(form, R.id.show_wsfy_sjhm, "13800000000");
		type(form, R.id.show_wsfy_fysx, "用工手续办不下来");
		click(form.findViewById(R.id.show_wsfy_hqyzm));
		// The code request carries area 1860, from the district row tapped in form().
		assertEquals("1860", server.await("Random", 5000).param("id"));
		// The countdown text reading 60 seconds shows the code request came back and the timer
		// started.
		until(() -> "( 60秒 )".equals(text(form, R.id.show_wsfy_hqyzm)));
		type(form, R.id.show_wsfy_dxyzm, "6688");
		server.reply("addBN_Company_WSFY", "1:2016001");
		click(form.findViewById(R.id.show_wsfy_submit));

		SoapStandIn.Request sent = server.await("addBN_Company_WSFY", 5000);
		// The request is awaited first; the success dialog appears only after its reply has been
		// handled on the main thread.
		until(() -> dialogMessage() != null && dialogMessage().contains("成功提交"));
		assertEquals("1860", sent.param("AreaId"));
		assertEquals("某某公司", sent.param("CompanyName"));
		assertEquals("5", sent.param("Variety_PId"));
		assertEquals("8", sent.param("Orientation_PId"));
		assertEquals("9", sent.param("GroupState"));
		assertEquals("3", sent.param("GroupBourhoodId"));
		assertEquals("李四", sent.param("Name"));
		assertEquals("500101199001011234", sent.param("idNumber"));
		assertEquals("13800000000", sent.param("Phone"));
		assertEquals("用工手续办不下来", sent.param("remark"));
	}

	@Test
	public void emptyFieldsStopTheForm() {
		SoapStandIn server = Matters.login(5);
		ShowBNCompanyWSFYaddActivity form = form(server);
		click(form.findViewById(R.id.show_wsfy_submit));
		// Validation reports the first missing field: with all fields empty it names the company,
		// and once that is typed it names the industry choice.
		assertEquals("请填写企业名称！", dialogMessage());
		type(form, R.id.show_wsfy_qymc, "某某公司");
		click(form.findViewById(R.id.show_wsfy_submit));
		assertEquals("请选择该企业所属行业！", dialogMessage());
		// No submit request was recorded, so failed validation stops the form before it calls the
		// server.
		assertNull(server.last("addBN_Company_WSFY"));
	}

	@Test
	public void attachmentThatCannotBeFoundIsNotShownAsAdded() {
		SoapStandIn server = Matters.login(5);
		ShowBNCompanyWSFYaddActivity form = form(server);
		// Opens the attachment dialog, whose local-file option starts the file chooser for a
		// result.
		click(form.findViewById(R.id.show_wsfy_fjzl));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.issue_fj_dialog_bdwj).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		// Hands back a path to a file that does not exist; the field stays empty, so the form
		// checks the file before listing it as added.
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("SHOW_CHOICE_FILE_PATH", "/sdcard/不存在的材料.doc"));
		// The result handling posts to the main looper, so it is drained before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(form, R.id.show_wsfy_fjzl));
	}
}
