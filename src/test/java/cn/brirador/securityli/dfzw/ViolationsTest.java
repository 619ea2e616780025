/*
 * Drives the crackdown report screens against a SoapStandIn server: the list reached from the
 * safety home screen, a report's detail with its monthly rows, and the form for a new report. Each
 * test registers a reply for a SOAP operation before the click that makes the screen request it.
 * It then checks what was shown and which parameters were sent. The list helper returns only after
 * the one list request and the end of the progress display, so every test starts from a loaded
 * list.
 */
package cn.brirador.securityli.dfzw;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.ShowSecurityAqjcHomeActivity;
import cn.brirador.securityli.Ui;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import stubs.server.SoapStandIn;

/** Crackdown on illegal activities (打非治违): list, detail, new report with monthly rows. */
@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {

	/**
	 * The list reply is registered before following the tile because the list screen requests
	 * GetRuleViolationList as it opens. Passing "[]" gives an empty list for tests that only need
	 * the add button.
	 */
	private static ShowSecurityDfzwMainActivity list(SoapStandIn server, String rows) {
		ShowSecurityAqjcHomeActivity home = Ui.open(ShowSecurityAqjcHomeActivity.class, new Intent());
		okDes(server, "GetRuleViolationList", rows);
		ShowSecurityDfzwMainActivity list = Ui.follow(home, R.id.dfzw_view, ShowSecurityDfzwMainActivity.class);
		until(() -> server.requests("GetRuleViolationList").size() == 1);
		// This also waits for the progress layout to leave the visible state, so callers read the
		// list only after loading has ended.
		until(() -> list.findViewById(R.id.wa_frame_progress_layout).getVisibility() != android.view.View.VISIBLE);
		return list;
	}

	@Test
	public void listShowsTheReportsAndOpensOne() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityDfzwMainActivity main = list(server, "[{\"ID\":\"d1\",\"RuleName\":\"五月打非治违\",\"AreaName\":\"城区安监站\",\"AreaId\":\"23\",\"FillDate\":\"2017-05-31\"}]");
		// The list query goes out with type "1", the value the new-report test later expects as
		// RuleType.
		assertEquals("1", server.last("GetRuleViolationList").param("type"));
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerview);
		assertEquals(1, rv.getAdapter().getItemCount());
		// The detail reply must be in place before the row click because the detail screen
		// requests GetRuleViolationInfo. Its Data array holds one month, which becomes the single
		// row asserted at the end.
		okDes(server, "GetRuleViolationInfo", "{\"AreaName\":\"城区安监站\",\"Model\":{\"ID\":\"d1\",\"AddTime\":\"2017-05-31 10:00:00\",\"Applicant\":\"张三\","
				+ "\"AreaId\":\"23\",\"ContactNumber\":\"13900000000\",\"FillDate\":\"2017-05-31 00:00:00\",\"Remarks\":\"\",\"RuleName\":\"五月打非治违\",\"Type\":\"1\"},"
				+ "\"Data\":[{\"Month\":\"2017-05\",\"Personnel\":\"12\",\"Zdqy\":\"3\",\"Pcfxxs\":\"1\",\"Sks\":\"0\",\"Gjcclcs\":\"0\",\"Jcfxxs\":\"0\",\"Kzxcxc\":\"2\","
				+ "\"Wlxc\":\"0\",\"Bkzzxc\":\"0\",\"Dsmtxc\":\"0\",\"Ffxczl\":\"100\",\"Jdjb\":\"0\",\"Csjb\":\"0\",\"Ffjbjj\":\"0\"}]}");
		Ui.clickRow(rv, 0);
		// The child can be read only because clickRow measured the RecyclerView and laid it out at
		// 1080 by 1920.
		assertEquals("五月打非治违", ((TextView) rv.getChildAt(0).findViewById(R.id.item3)).getText().toString());
		Intent open = Ui.next(main, ShowSecurityDfzwAdd2DetailActivity.class);
		assertEquals("d1", open.getStringExtra("FLAG_SHOW_DETAILS_ENTRY_ID"));
		ShowSecurityDfzwAdd2DetailActivity detail = Ui.open(ShowSecurityDfzwAdd2DetailActivity.class, open);
		// The title comes with the reply, so the test waits for it before reading the applicant,
		// which comes from Model.Applicant.
		until(() -> Ui.text(detail, R.id.titleNameEditText).equals("五月打非治违"));
		assertEquals("张三", Ui.text(detail, R.id.signUserNameEditText));
		ListView rows = (ListView) detail.findViewById(R.id.scrollListView);
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void rowAddedAfterEditingAnotherIsANewRowWithItsOwnMonth() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityDfzwAdd2DetailActivity form = Ui.follow(list(server, "[]"), R.id.wa_frame_right_bt, ShowSecurityDfzwAdd2DetailActivity.class);
		ListView rows = (ListView) form.findViewById(R.id.scrollListView);
		form.findViewById(R.id.add_data_one_line).performClick();
		Ui.popup(R.id.monthTextView).performClick();
		Ui.choose(0);
		Ui.popup(R.id.savaBtn).performClick();
		until(() -> rows.getAdapter().getCount() == 1);
		// The first row's month is remembered so the end can show that the later edit and add left
		// it alone.
		String month = ((ShowDfzwBasicEntry) rows.getAdapter().getItem(0)).getMonth();
		// getView with no recycled view builds a fresh row, and clicking it opens that row's edit
		// pop-up. The main looper is idled so the pop-up is showing before its save button is
		// looked up.
		rows.getAdapter().getView(0, null, rows).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Ui.popup(R.id.savaBtn).performClick();

		form.findViewById(R.id.add_data_one_line).performClick();
		TextView monthField = (TextView) Ui.popup(R.id.monthTextView);
		// The add pop-up opened after an edit must start with an empty month, not the edited row's
		// month.
		assertEquals("", monthField.getText().toString());
		monthField.performClick();
		Ui.choose(1);
		Ui.popup(R.id.savaBtn).performClick();
		until(() -> rows.getAdapter().getCount() == 2);
		// There are now two rows and the first still holds its month, so the second save added a
		// row instead of overwriting the edited one.
		assertEquals(month, ((ShowDfzwBasicEntry) rows.getAdapter().getItem(0)).getMonth());
	}

	@Test
	public void newReportNeedsANameAndARowThenSendsThem() throws JSONException {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityDfzwMainActivity main = list(server, "[]");
		ShowSecurityDfzwAdd2DetailActivity form = Ui.follow(main, R.id.wa_frame_right_bt, ShowSecurityDfzwAdd2DetailActivity.class);
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		// With the title empty, the save button stops at the empty-name alert. With a name but no
		// row it stops at the empty-data alert.
		assertEquals("名称不能为空，请填写名称！", Ui.message());
		Ui.type(form, R.id.titleNameEditText, "五月打非治违");
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		assertEquals("数据不能为空，请填写一行数据", Ui.message());

		form.findViewById(R.id.add_data_one_line).performClick();
		Ui.popup(R.id.monthTextView).performClick();
		Ui.choose(0);
		((TextView) Ui.popup(R.id.zdryEditText)).setText("12");
		((TextView) Ui.popup(R.id.ffxczlEditText)).setText("100");
		Ui.popup(R.id.savaBtn).performClick();
		until(() -> ((ListView) form.findViewById(R.id.scrollListView)).getAdapter().getCount() == 1);

		ok(server, "SaveRuleViolation", "");
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		SoapStandIn.Request sent = server.await("SaveRuleViolation", 5000);
		// The message is polled because the earlier validation alerts stay the latest dialog until
		// the success alert replaces them.
		until(() -> "数据添加成功！".equals(Ui.message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(form::isFinishing);
		// A new report is sent with ID "0". AreaId "23" was never typed into the form, and
		// RuleType "1" matches the list's type.
		assertEquals("0", sent.param("ID"));
		assertEquals("23", sent.param("AreaId"));
		assertEquals("1", sent.param("RuleType"));
		assertEquals("五月打非治违", sent.param("RuleName"));
		// ItemList carries the rows as a JSON array string: the pop-up's zdryEditText lands in
		// Personnel and ffxczlEditText in Ffxczl.
		JSONArray rows = new JSONArray(sent.param("ItemList"));
		assertEquals("12", rows.getJSONObject(0).getString("Personnel"));
		assertEquals("100", rows.getJSONObject(0).getString("Ffxczl"));
	}
}
