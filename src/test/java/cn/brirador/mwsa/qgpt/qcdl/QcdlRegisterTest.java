/*
 * Tests the agent registration form and the manager list. Registration picks an agent, then an
 * item; the item triggers three queued calls that fill materials and the handling-days field. The
 * test then ticks the material, requests a phone code, submits Addqcdl, and expects the form to
 * finish with a toast. Other tests cover a missing agent, a 199 number, and a later list page
 * whose reply cannot be parsed and must leave the first page's 15 rows in place.
 */
package cn.brirador.mwsa.qgpt.qcdl;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class QcdlRegisterTest {

	@Test
	public void registrationSendsTheAgentItemMaterialsAndApplicant() {
		SoapStandIn server = Matters.login(5);
		// The controller is kept so the activity can be destroyed at the end, after it has
		// finished itself.
		ActivityController<ShowQgptQcdlActivity> controller = Robolectric.buildActivity(ShowQgptQcdlActivity.class).setup();
		final ShowQgptQcdlActivity form = controller.get();
		server.reply("GetListUser_Agent", array(obj("AgentID", "8", "Name", "赵代办")));
		form.findViewById(R.id.qcdl_dby_et).performClick();
		// The agent reply arrives on its own schedule, so the test polls until the dialog's first
		// row shows it before picking.
		until(() -> "赵代办".equals(firstRowOfLatestDialog()));
		pick(R.id.choice_dialog_list, 0);
		assertEquals("赵代办", text(form, R.id.qcdl_dby_et));

		// All three replies are queued before the item click, because picking M1 fires the
		// material and next-area calls in turn.
		server.reply("GetGroupBidByAreaId", array(obj("MatID", "M1", "Proceeding", "低保申请", "AreaId", "200", "AreaName",
				"民政办", "iscosts", "0", "costs", "0", "Conditions", "", "Phone", "")));
		server.reply("GetGroupBidByMatid", array(obj("MaterialID", "C1", "Material", "户口本")));
		server.reply("GetNextAreaByMatid", array(obj("AreaId", "200", "AreaName", "民政办", "jgDate", "5")));
		form.findViewById(R.id.qcdl_sbsx_et).performClick();
		until(() -> "低保申请".equals(firstRowOfLatestDialog()));
		pick(R.id.choice_dialog_list, 0);
		final ListView materials = (ListView) form.findViewById(R.id.qgpt_qcdl_cl_list);
		// Waits for both the single material row and jgDate 5 landing in the handling-days field,
		// since they come from separate replies.
		until(() -> Matters.rows(materials) == 1 && "5".equals(text(form, R.id.qcdl_blsx_et)));
		((CheckBox) materials.getAdapter().getView(0, null, materials).findViewById(R.id.qcdl_sbsx_item_cb)).setChecked(true);

		type(form, R.id.qcdl_sbr_et, "钱六");
		type(form, R.id.qcdl_sfz_et, "50010119900101123X");
		type(form, R.id.qcdl_phone_et, "13700000000");
		type(form, R.id.qcdl_jtzz_et, "某路1号");
		server.reply("Random", "2468");
		form.findViewById(R.id.qcdl_yzm_bt).performClick();
		// The code dialog closes once the reply is handled; typing 2468 before then could race the
		// stored code.
		server.await("Random", 5000);
		until(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(form, R.id.qcdl_yzm_et, "2468");
		server.reply("Addqcdl", "0");
		form.findViewById(R.id.qgpt_qcdl_submit_bt).performClick();
		SoapStandIn.Request sent = server.await("Addqcdl", 5000);
		// A finished form is how success shows here, and the toast is checked after that.
		until(() -> form.isFinishing());
		assertEquals("8", sent.param("AgentID"));
		assertEquals("M1", sent.param("MatID"));
		assertEquals("钱六", sent.param("Name"));
		assertEquals("50010119900101123X", sent.param("idNumber"));
		assertEquals("1", sent.param("Sex"));
		assertEquals("C1", sent.param("MaterialID"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		controller.destroy();
	}

	@Test
	public void registrationWithoutAgentOrValidIdIsRefused() {
		SoapStandIn server = Matters.login(5);
		ShowQgptQcdlActivity form = Robolectric.buildActivity(ShowQgptQcdlActivity.class).setup().get();
		// With nothing filled, the agent check comes first and only toasts, with no request made.
		form.findViewById(R.id.qgpt_qcdl_submit_bt).performClick();
		assertEquals("请选择代办员！", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("Addqcdl"));
	}

	@Test
	public void codeIsSentToANumberOfTheNewerRanges() {
		SoapStandIn server = Matters.login(5);
		ShowQgptQcdlActivity form = Robolectric.buildActivity(ShowQgptQcdlActivity.class).setup().get();
		type(form, R.id.qcdl_phone_et, "19900000000");
		server.reply("Random", "2468");
		form.findViewById(R.id.qcdl_yzm_bt).performClick();
		assertEquals("19900000000", server.await("Random", 5000).param("phone"));
	}

	@Test
	public void managerListKeepsItsRowsWhenALaterPageFailsToParse() {
		SoapStandIn server = Matters.login(5);
		// Fifteen rows fill the first page; the list must then offer a footer to load more.
		String[] rows = new String[15];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = obj("registerId", "" + i, "Name", "张三", "areaname", "民政办", "Phone", "13800000000", "Tjype", "0",
					"RegSate", "0", "light", "1", "RegBegindate", "2016/05/01 09:30:00", "Remark", "低保");
		}
		server.reply("getListQcdlgroupGz", array(rows));
		ShowQgptQcdlManagerActivity manager = Robolectric.buildActivity(ShowQgptQcdlManagerActivity.class).setup().get();
		final ListView lv = (ListView) manager.findViewById(R.id.listView1);
		until(() -> Matters.rows(lv) == 15);
		// The next page's reply is not JSON, so parsing it fails.
		server.reply("getListQcdlgroupGz", "<html>");
		Matters.footer(lv).performClick();
		// Parsed as (second request made and footer gone) or rows changed, so a wrong row count
		// ends the wait early and fails the next assertion.
		until(() -> server.requests("getListQcdlgroupGz").size() == 2 && lv.getFooterViewsCount() == 0 || Matters.rows(lv) != 15);
		assertEquals(15, Matters.rows(lv));
	}

	/** The first row of the choice list in the latest dialog, once it shows one. */
	static String firstRowOfLatestDialog() {
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_dialog_list);
		// Returns null while the list is missing or empty, so an until on this keeps polling
		// instead of reading row 0 too soon.
		return list == null || list.getAdapter().getCount() == 0 ? null : String.valueOf(list.getAdapter().getItem(0));
	}
}
