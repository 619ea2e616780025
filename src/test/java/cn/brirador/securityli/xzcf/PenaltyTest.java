/*
 * Tests the administrative penalty list reached from the safety home screen, editing an existing
 * penalty and adding a new one with the enterprise picker. list loads the screen with a registered
 * GetPunishmentList reply, then waits for the request and the end of the progress display. save
 * registers the SavePunishment reply and submits. It then awaits the call, dismisses the success
 * alert named by done and waits for the form to finish, and returns the request for checks.
 */
package cn.brirador.securityli.xzcf;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.ShowSecurityAqjcHomeActivity;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Administrative penalties: list, detail edit, new penalty with the enterprise picker. */
@RunWith(RobolectricTestRunner.class)
public class PenaltyTest {

	private static ShowSecurityXzcfMainActivity list(SoapStandIn server, String rows) {
		ShowSecurityAqjcHomeActivity home = Ui.open(ShowSecurityAqjcHomeActivity.class, new Intent());
		okDes(server, "GetPunishmentList", rows);
		ShowSecurityXzcfMainActivity list = Ui.follow(home, R.id.xzcf_view, ShowSecurityXzcfMainActivity.class);
		until(() -> server.requests("GetPunishmentList").size() == 1);
		until(() -> list.findViewById(R.id.wa_frame_progress_layout).getVisibility() != android.view.View.VISIBLE);
		return list;
	}

	/** Saves, waits for the call, and closes the success dialog. */
	private static SoapStandIn.Request save(SoapStandIn server, Activity form, String done) {
		ok(server, "SavePunishment", "");
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		SoapStandIn.Request sent = server.await("SavePunishment", 5000);
		// done tells an edit's success message from an add's, so one helper serves both tests.
		until(() -> done.equals(Ui.message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(form::isFinishing);
		return sent;
	}

	@Test
	public void listShowsThePenaltiesAndADetailIsEditedAndSaved() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityXzcfMainActivity main = list(server, "[{\"ID\":\"c1\",\"AreaId\":\"23\",\"PenaltyAreaId\":\"q1\",\"EnterName\":\"兴旺五金厂\","
				+ "\"RegistrationNumber\":\"R1\",\"DocumentNumber\":\"铜安监罚〔2017〕3号\",\"IllegalTypes\":\"无证\",\"PunishmentContent\":\"罚款\","
				+ "\"PenaltyAmount\":\"2\",\"PunishmentDate\":\"2017-05-02\",\"PunishmentOrgan\":\"铜梁区城区安监站\"}]");
		assertEquals("23", server.last("GetPunishmentList").param("orgId"));
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerview);
		assertEquals(1, rv.getAdapter().getItemCount());
		Ui.clickRow(rv, 0);
		ShowSecurityXzcfAdd2DetailsActivity detail = Ui.open(ShowSecurityXzcfAdd2DetailsActivity.class,
				Ui.next(main, ShowSecurityXzcfAdd2DetailsActivity.class));
		assertEquals("兴旺五金厂", Ui.text(detail, R.id.qymcTextView));
		assertEquals("铜安监罚〔2017〕3号", Ui.text(detail, R.id.cfwsbhEditText));

		// On an existing penalty, the first press of the save button only shows a hint that items
		// can be edited by tapping. The press inside save, after the amount is typed, sends the
		// request.
		detail.findViewById(R.id.wa_frame_right_bt).performClick();
		assertEquals("所有数据项点击即可修改！", Ui.message());
		Ui.type(detail, R.id.cfjgMoneyEditText, "3");
		SoapStandIn.Request sent = save(server, detail, "数据修改成功！");
		// The edit keeps the row's ID c1 and PenaltyAreaId q1, and sends the new amount 3.
		assertEquals("c1", sent.param("ID"));
		assertEquals("q1", sent.param("PenaltyAreaId"));
		assertEquals("3", sent.param("PenaltyAmount"));
	}

	@Test
	public void newPenaltyNeedsTheEnterpriseAndSendsWhatWasTyped() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityXzcfMainActivity main = list(server, "[]");
		ShowSecurityXzcfAdd2DetailsActivity form = Ui.follow(main, R.id.wa_frame_right_bt, ShowSecurityXzcfAdd2DetailsActivity.class);
		// A new form starts with the punishment organ filled in, but saving without an enterprise
		// is refused.
		assertEquals("铜梁区城区安监站", Ui.text(form, R.id.cfjgEditText));
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		assertEquals("被处罚企业名称不能为空，请填写名称！", Ui.message());

		okDes(server, "GetEnterprise", "[{\"PAreaId\":\"31\",\"PAreaName\":\"巴川街道\",\"AreaId\":\"q1\",\"AreaName\":\"兴旺五金厂\"}]");
		form.findViewById(R.id.qymcTextView).performClick();
		Intent request = Ui.next(form, ShowSecurityUnitsChoiceActivity.class);
		ShowSecurityUnitsChoiceActivity picker = Ui.open(ShowSecurityUnitsChoiceActivity.class, request);
		ListView groups = (ListView) picker.findViewById(R.id.listView);
		// One enterprise record gives two entries in the group list, and the test expands entry 1
		// by tapping its title.
		until(() -> groups.getAdapter().getCount() == 2);
		// populateItems creates the child views so getChildAt works. It runs again after the
		// expand so the nested level_xl list exists.
		shadowOf(groups).populateItems();
		groups.getChildAt(1).findViewById(R.id.title_tv).performClick();
		shadowOf(groups).populateItems();
		ListView inner = (ListView) groups.getChildAt(1).findViewById(R.id.level_xl);
		shadowOf(inner).populateItems();
		inner.getChildAt(0).performClick();
		picker.findViewById(R.id.wa_frame_right_bt).performClick();
		// The picker's result intent is handed back to the form by hand, after which the form
		// shows the enterprise name.
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("兴旺五金厂", Ui.text(form, R.id.qymcTextView));

		Ui.type(form, R.id.gszchEditText, "R2");
		Ui.type(form, R.id.cfwsbhEditText, "铜安监罚〔2017〕4号");
		Ui.type(form, R.id.wfxwlxEditText, "超范围经营");
		Ui.type(form, R.id.cfnrEditText, "警告");
		SoapStandIn.Request sent = save(server, form, "数据添加成功！");
		// A new penalty goes out with ID "0" and the enterprise's AreaId, q1, as PenaltyAreaId.
		// PunishmentDate is only checked to be non-empty because the test never sets it.
		assertEquals("0", sent.param("ID"));
		assertEquals("q1", sent.param("PenaltyAreaId"));
		assertEquals("兴旺五金厂", sent.param("EnterName"));
		assertEquals("超范围经营", sent.param("IllegalTypes"));
		assertTrue(sent.param("PunishmentDate").length() > 0);
	}
}
