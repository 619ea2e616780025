/*
 * Drives the to-do list and a matter's detail screen under Robolectric against a SoapStandIn
 * server, and checks the SOAP calls each action sends. setUp starts the server, prepares a one-row
 * MatterDBList reply and opens the list. detail(...) prepares the detail and role replies, clicks
 * the row and builds the detail from the Intent the list fired. The other tests press one action
 * button, check the form's required-field toast where there is one, then prepare the reply before
 * send(...) presses ok and waits for the request. The screens load in the background, so the tests
 * poll with until instead of asserting right after a click.
 */
package cn.brirador.securityli.yhdb;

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
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** The to-do list and a to-do matter's detail with its actions. */
@RunWith(RobolectricTestRunner.class)
public class SecurityDbDetailActivityTest {
	private SoapStandIn server;
	private SecurityDbListActivity list;

	@Before
	public void setUp() {
		server = SafetyServer.start(6);
		// The single row carries MatterID m9, which detail() later expects as the "id" extra of
		// the Intent the list fires.
		okDes(server, "MatterDBList", "[{\"MatterID\":\"m9\",\"Name\":\"李四\",\"sjly\":\"城区安监站\",\"orgid\":\"23\",\"BeginDate\":\"2017/05/02 10:00:00\","
				+ "\"Describe\":\"消防通道堵塞\",\"Urgency\":\"0\",\"JgDate\":\"5\",\"blDays\":\"2\"}]");
		// The list is built with an empty Intent, and its row appears only once the reply has been
		// handled, which detail() waits for.
		list = Ui.open(SecurityDbListActivity.class, new Intent());
	}

	/** Opens the listed matter; the detail offers the actions the roles allow (ISZhuBan first). */
	private SecurityDbDetailActivity detail(boolean isZhuBan) {
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
		// Waits until the one row is bound, so clickRow has a child view to click.
		until(() -> rv.getAdapter().getItemCount() == 1);
		okDes(server, "MatterGetDetail", SafetyServer.MATTER);
		// isZhuBan is written as the text true or false, and every Can* flag is true, so each
		// action button is offered and only the finish button's label depends on the argument.
		okDes(server, "MatterDBPart", "[{\"ISZhuBan\":\"" + isZhuBan + "\",\"CanSqyq\":\"true\",\"CanBjfk\":\"true\",\"CanZb\":\"true\",\"CanProgress\":\"true\"}]");
		Ui.clickRow(rv, 0);
		// Ui.next yields the Intent the click started rather than a running screen, so the detail
		// is built from it in a separate step.
		Intent open = Ui.next(list, SecurityDbDetailActivity.class);
		assertEquals("m9", open.getStringExtra("id"));
		SecurityDbDetailActivity detail = Ui.open(SecurityDbDetailActivity.class, open);
		// Returning only after the action buttons' layout is visible gives callers a screen whose
		// buttons can be pressed at once.
		until(() -> detail.findViewById(R.id.cz_bt_layout).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Sends the form's ok button and waits for the call. */
	private SoapStandIn.Request send(Activity detail, int okId, String method) {
		detail.findViewById(okId).performClick();
		// Blocks for up to 5000 ms until the named method is called, so the reply must already be
		// prepared with ok before the click.
		return server.await(method, 5000);
	}

	@Test
	public void listShowsTheMattersAndTheDetailShowsOne() {
		SecurityDbDetailActivity detail = detail(true);
		// The list request carries orgid 23 even though no list data has been received at that
		// point.
		assertEquals("23", server.last("MatterDBList").param("orgid"));
		assertEquals("李四", Ui.text(detail, R.id.detail_fyr));
		// The report time is shown as the date alone, without the time of day.
		assertEquals("2017/05/02", Ui.text(detail, R.id.detail_sbsj));
		assertEquals("消防通道堵塞", Ui.text(detail, R.id.detail_yhms));
		assertEquals("501", server.last("MatterDBPart").param("opterid"));
		// With ISZhuBan true the finish button reads 办结. assistingUnitSendsItsResult shows it
		// reads 办理 when the flag is false.
		assertEquals("办结", Ui.text(detail, R.id.cz_bl_bt));
	}

	@Test
	public void transferNeedsAUnitAndSendsTheForm() {
		SecurityDbDetailActivity detail = detail(true);
		detail.findViewById(R.id.cz_zb_bt).performClick();
		// Pressing ok before a unit is picked only shows a toast.
		detail.findViewById(R.id.zb_ok_bt).performClick();
		assertEquals("请选择转办单位!", Ui.toast());

		// The unit picker loads its groups from AreaGetZhuanBanJson. The one unit has ID 31, which
		// is the value sent as zbOrgid.
		okDes(server, "AreaGetZhuanBanJson", "[{\"Name\":\"镇街\",\"List\":[{\"ID\":\"31\",\"Name\":\"巴川街道\",\"IsChange\":\"1\"}]}]");
		Ui.pickUnit(detail, R.id.zb_zbdw, 0);
		Ui.type(detail, R.id.zb_sx, "3");
		Ui.type(detail, R.id.zb_yj, "请街道处理");
		Ui.attachPicture(detail, R.id.zb_fj, "d1.jpg");
		// The upload reply echoes the file name into the path, so d1.jpg comes back as
		// /upload/d1.jpg. The attachment then goes out as the name, a pipe and that path:
		// d1.jpg|/upload/d1.jpg.
		ok(server, "FujianUp", "/upload/${fujianName}");
		ok(server, "MatterZb_new", "");
		SoapStandIn.Request zb = send(detail, R.id.zb_ok_bt, "MatterZb_new");
		assertEquals("m9", zb.param("MatterID"));
		assertEquals("501", zb.param("opterid"));
		assertEquals("31", zb.param("zbOrgid"));
		assertEquals("3", zb.param("zbDays"));
		assertEquals("请街道处理", zb.param("zbSuggestion"));
		assertEquals("d1.jpg|/upload/d1.jpg", zb.param("attachment"));
		// After the transfer is sent, the detail closes itself with RESULT_OK.
		until(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void finishSendsTheFeedback() {
		SecurityDbDetailActivity detail = detail(true);
		detail.findViewById(R.id.cz_bl_bt).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_bj_layout).getVisibility());
		((RadioGroup) detail.findViewById(R.id.bj_sfjj)).check(R.id.bj_jj_yes);
		Ui.type(detail, R.id.bj_jg, "已清理");
		okDes(server, "GetFanKuiFangShi", "[{\"ID\":\"f1\",\"Name\":\"电话\"}]");
		// The feedback ways come from GetFanKuiFangShi. Choosing entry 0 sends its ID f1 as
		// FBType, not the name 电话.
		detail.findViewById(R.id.bj_fk_fs).performClick();
		Ui.choose(0);
		Ui.type(detail, R.id.bj_fk_fkr, "王五");
		Ui.type(detail, R.id.bj_fk_sj, "2017-05-06");
		Ui.type(detail, R.id.bj_fk_ms, "群众满意");
		ok(server, "MatterBJFK", "");
		SoapStandIn.Request bj = send(detail, R.id.bj_ok_bt, "MatterBJFK");
		assertEquals("已清理", bj.param("RegResult"));
		assertEquals("1", bj.param("isonmember"));
		assertEquals("f1", bj.param("FBType"));
		assertEquals("王五", bj.param("FBPeoName"));
		assertEquals("2017-05-06", bj.param("fbDate"));
		until(detail::isFinishing);
	}

	@Test
	public void assistingUnitSendsItsResult() {
		SecurityDbDetailActivity detail = detail(false);
		assertEquals("办理", Ui.text(detail, R.id.cz_bl_bt));
		detail.findViewById(R.id.cz_bl_bt).performClick();
		// Pressing ok with an empty result is refused with a toast before any MatterBJXB call.
		detail.findViewById(R.id.xbbj_ok_bt).performClick();
		assertEquals("请协办办理结果!", Ui.toast());
		Ui.type(detail, R.id.xbbj_jg, "已配合检查");
		ok(server, "MatterBJXB", "");
		assertEquals("已配合检查", send(detail, R.id.xbbj_ok_bt, "MatterBJXB").param("RegResult"));
		until(detail::isFinishing);
	}

	@Test
	public void delayAsksTheServerForTheDaysAndSendsTheRequest() {
		SecurityDbDetailActivity detail = detail(true);
		detail.findViewById(R.id.cz_yq_bt).performClick();
		// The days reply "3" is shown in yq_sq_days and later sent back as Postponed.
		ok(server, "MatterZBGetDays", "3");
		detail.findViewById(R.id.yq_sq_sj).performClick();
		AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the date dialog with its preset date triggers MatterZBGetDays, and that shown
		// date is sent as Date, as the next assertion checks.
		dateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> Ui.text(detail, R.id.yq_sq_days).equals("3"));
		assertEquals(Ui.text(detail, R.id.yq_sq_sj), server.last("MatterZBGetDays").param("Date"));
		Ui.type(detail, R.id.yq_sq_ly, "雨季施工困难");
		ok(server, "MatterYqsq", "");
		SoapStandIn.Request yq = send(detail, R.id.yq_sq_ok_bt, "MatterYqsq");
		assertEquals("3", yq.param("Postponed"));
		assertEquals("雨季施工困难", yq.param("PostponedDescribe"));
		// the detail is loaded again after the request
		until(() -> server.requests("MatterGetDetail").size() == 2);
	}

	@Test
	public void longTermMatterSendsItsProgress() {
		SecurityDbDetailActivity detail = detail(true);
		detail.findViewById(R.id.cz_cq_bt).performClick();
		detail.findViewById(R.id.cqbl_ok_bt).performClick();
		assertEquals("请选择长期办理时间!", Ui.toast());
		Ui.type(detail, R.id.cqbl_sj, "2017-06-01");
		Ui.type(detail, R.id.cqbl_jd, "已完成一半");
		ok(server, "MatterCqAddPross", "");
		SoapStandIn.Request cq = send(detail, R.id.cqbl_ok_bt, "MatterCqAddPross");
		assertEquals("已完成一半", cq.param("Content"));
		assertEquals("2017-06-01", cq.param("Date"));
		// Sending long-term progress makes no transfer call.
		assertTrue(server.requests("MatterZb_new").isEmpty());
		// the detail is loaded again once the reply is handled, so no reply is left for the next test
		until(() -> server.requests("MatterGetDetail").size() == 2);
	}
}
