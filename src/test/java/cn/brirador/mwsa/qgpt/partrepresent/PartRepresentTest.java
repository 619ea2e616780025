/*
 * Exercises the deputy screens: a registration form and a tracking list. The form fills three
 * choice fields, each loaded from its own SOAP list call when opened, takes a unit from the
 * organisation chooser and sends DdbAddGroupregister with the deputy id held in shared
 * preferences. The list searches with DDB_Search using the opterId it was started with and the
 * typed keyword, and opens a tapped row in SXFCListItem. A form without a name is refused without
 * a request.
 */
package cn.brirador.mwsa.qgpt.partrepresent;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyOrgChoiceActivity;
import cn.brirador.mwsa.sxtj.sxfc.SXFCListItem;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class PartRepresentTest {

	/** Opens the choice field and picks the only option the stand-in returned. */
	static void choose(Activity form, int field) {
		form.findViewById(field).performClick();
		// Waits for exactly the one queued option, so that pick on row 0 selects it rather than an
		// empty or stale list.
		until(() -> ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_dialog_list))
				.getCount() == 1);
		pick(R.id.choice_dialog_list, 0);
	}

	@Test
	public void deputyRegistrationSendsTheTypedMatter() {
		SoapStandIn server = Matters.login(2);
		// commit writes synchronously before the form is built; the stored D1 comes back as DdbId
		// in the request.
		ApplicationModel.getInstalls().shared.edit().putString(ShowFlagHelper.USER_DDB_TAG_USER_ID, "D1").commit();
		ShowQgptPrSXSLMainActivity form = Robolectric.buildActivity(ShowQgptPrSXSLMainActivity.class).setup().get();
		type(form, R.id.name_text, "王五");
		// This choice is the one the test expects to go out as Sex "1".
		form.findViewById(R.id.nan).performClick();
		type(form, R.id.sfzh_card_text, "500101199001011234");
		type(form, R.id.phone_text, "13900000000");
		form.findViewById(R.id.permanent).performClick();
		form.findViewById(R.id.general).performClick();
		type(form, R.id.description, "路灯坏了");
		type(form, R.id.Administrative_opinions_text, "请尽快处理");
		// The call names differ only in case: getListGroupbourhood feeds the source field
		// (Groupsource 1), while getListGroupBourhood feeds the third field (GroupBourhoodId 5).
		server.reply("getListGroupbourhood", array(obj("ID", "1", "GroupsourceName", "来电")));
		choose(form, R.id.source_spinner);
		server.reply("getListGroupState", array(obj("ID", "2", "GroupStateName", "求助")));
		choose(form, R.id.sxlx_spinner);
		server.reply("getListGroupBourhood", array(obj("ID", "5", "GroupBourhoodName", "市政")));
		choose(form, R.id.sjly_spinner);
		form.findViewById(R.id.sxsl_choice_units_view).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(ShowNormalWsfyOrgChoiceActivity.class.getName(), chooser.intent.getComponent().getClassName());
		// The chosen unit 1600 is sent as mdAreaid.
		shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "1600").putExtra("name", "某镇"));

		server.reply("DdbAddGroupregister", "1");
		form.findViewById(R.id.complaint_submit_button).performClick();
		SoapStandIn.Request sent = server.await("DdbAddGroupregister", 5000);
		// Waits for the success dialog after the request is captured, so its parameters are
		// checked against a completed submit.
		until(() -> "事项受理成功！".equals(dialogMessage()));
		assertEquals("D1", sent.param("DdbId"));
		assertEquals("王五", sent.param("Name"));
		assertEquals("1", sent.param("Sex"));
		assertEquals("1", sent.param("Groupsource"));
		assertEquals("路灯坏了", sent.param("Remark"));
		assertEquals("1600", sent.param("mdAreaid"));
		// jgDate and OpterId are not typed in this test, yet the request must carry 7 and 200.
		assertEquals("7", sent.param("jgDate"));
		assertEquals("5", sent.param("GroupBourhoodId"));
		assertEquals("2", sent.param("GroupState"));
		assertEquals("200", sent.param("OpterId"));
	}

	@Test
	public void deputyRegistrationWithoutNameIsRefused() {
		SoapStandIn server = Matters.login(2);
		ShowQgptPrSXSLMainActivity form = Robolectric.buildActivity(ShowQgptPrSXSLMainActivity.class).setup().get();
		// With every field empty, the name is the first check, and its refusal keeps
		// DdbAddGroupregister from being called.
		form.findViewById(R.id.complaint_submit_button).performClick();
		assertEquals("请输入反映人姓名！", dialogMessage());
		assertNull(server.last("DdbAddGroupregister"));
	}

	@Test
	public void trackingListSearchesTheDeputysMattersAndOpensOne() {
		SoapStandIn server = Matters.login(2);
		// The remark holds ${Keyword}, so the row text reflects the keyword of the request that
		// produced it; the search assertion relies on this.
		server.reply("DDB_Search", array(obj("id", "77", "Name", "王五", "areaname", "某镇", "IDNumber", "", "Phone",
				"13900000000", "Serialnumber", "S1", "Remark", "事项${Keyword}", "Orgid", "1600", "Making", "1", "states",
				"办理中", "Begindate", "2016/05/01")));
		final ShowQgptPartRepresentListActivity list = Robolectric.buildActivity(ShowQgptPartRepresentListActivity.class,
				new Intent().putExtra("opterId", "200")).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.qgpt_list_view);
		// The adapter can be null until the first reply is handled, hence the null check before
		// the count.
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("200", server.last("DDB_Search").param("OpterId"));

		type(list, R.id.qgpt_search_key, "路灯");
		list.findViewById(R.id.qgpt_search_btn).performClick();
		// The second line shows areaname, a full-width colon and the remark; "某镇：事项路灯" only
		// appears if the search sent 路灯 as the keyword.
		until(() -> "某镇：事项路灯".equals(((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(android.R.id.text2)).getText().toString()));
		lv.performItemClick(null, 0, 0);
		Intent item = shadowOf(list).getNextStartedActivity();
		assertEquals(SXFCListItem.class.getName(), item.getComponent().getClassName());
		assertEquals("77", item.getStringExtra("id"));
	}
}
