/*
 * Tests a unit's public report list and the finish and transfer actions on a report's detail.
 * setUp starts the server, registers the list reply and opens the list, so server and list are
 * shared by the helpers. detail() clicks the one row and waits for the detail to load. Each action
 * first shows its empty-input toast; the test then answers the lookups that action triggers, fills
 * the form and checks the submitted parameters.
 */
package cn.brirador.securityli.qzfy;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Public reports: the list, a report's detail, and finishing or transferring it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQzfyDetailActivityTest {
	private SoapStandIn server;
	private SecurityQzfyListActivity list;

	@Before
	public void setUp() {
		server = SafetyServer.start(6);
		// The reply is registered before opening because the list requests WSFYListByOrgId as soon
		// as it starts.
		okDes(server, "WSFYListByOrgId", "[{\"ID\":\"w1\",\"Name\":\"赵六\",\"areaname\":\"城区安监站\",\"BeginDate\":\"2017/05/02 10:00:00\","
				+ "\"Describe\":\"路灯损坏\",\"HDTName\":\"市政\",\"WSFYID\":\"f1\"}]");
		list = Ui.open(SecurityQzfyListActivity.class, new Intent());
	}

	private RecyclerView rows() {
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
		// Returns only once the single reply row is bound, so clickRow finds a view holder at
		// position 0.
		until(() -> rv.getAdapter().getItemCount() == 1);
		return rv;
	}

	private SecurityQzfyDetailActivity detail() {
		// The detail reply must be ready before the click. The wait on detail_fyr shows that the
		// reply has been applied.
		okDes(server, "WSFYGetDetail", SafetyServer.MATTER);
		Ui.clickRow(rows(), 0);
		Intent open = Ui.next(list, SecurityQzfyDetailActivity.class);
		SecurityQzfyDetailActivity detail = Ui.open(SecurityQzfyDetailActivity.class, open);
		until(() -> Ui.text(detail, R.id.detail_fyr).equals("李四"));
		return detail;
	}

	@Test
	public void listShowsTheReportsFilteredByStateAndOpensOne() {
		// The opening query uses state "0". Choosing the finished filter later sends state "1",
		// which is read from the second request.
		assertEquals("0", server.last("WSFYListByOrgId").param("state"));
		assertEquals("23", server.last("WSFYListByOrgId").param("orgid"));
		SecurityQzfyDetailActivity detail = detail();
		// The detail request carries both ids of the row: WSFYID as wsfyid and ID as id.
		assertEquals("f1", server.last("WSFYGetDetail").param("wsfyid"));
		assertEquals("w1", server.last("WSFYGetDetail").param("id"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.qzfy_cz_laoyut).getVisibility());

		// the filter asks for the handled reports
		list.findViewById(R.id.wa_frame_right_bt).performClick();
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		filter.findViewById(R.id.search_finish_status).performClick();
		filter.findViewById(R.id.search_ok_bt).performClick();
		until(() -> server.requests("WSFYListByOrgId").size() == 2);
		assertEquals("1", server.last("WSFYListByOrgId").param("state"));
	}

	@Test
	public void finishSendsTheResultAndFeedback() {
		SecurityQzfyDetailActivity detail = detail();
		// bj_bt opens the finish form. Confirming it empty gives the result toast.
		detail.findViewById(R.id.bj_bt).performClick();
		detail.findViewById(R.id.bj_ok_bt).performClick();
		assertEquals("请输入办理结果!", Ui.toast());
		Ui.type(detail, R.id.bj_jg, "已修复");
		// GetFanKuiFangShi answers the feedback-method picker. Choosing item 0 makes its ID, f2,
		// the fangshi parameter.
		okDes(server, "GetFanKuiFangShi", "[{\"ID\":\"f2\",\"Name\":\"上门\"}]");
		detail.findViewById(R.id.bj_fk_fs).performClick();
		Ui.choose(0);
		Ui.type(detail, R.id.bj_fk_sj, "2017-05-06");
		Ui.type(detail, R.id.bj_fk_fkr, "王五");
		Ui.type(detail, R.id.bj_fk_ms, "已回访");
		ok(server, "WSFYBanJieSubmit", "");
		detail.findViewById(R.id.bj_ok_bt).performClick();
		SoapStandIn.Request bj = server.await("WSFYBanJieSubmit", 5000);
		assertEquals("w1", bj.param("id"));
		assertEquals("1", bj.param("typ"));
		assertEquals("已修复", bj.param("result"));
		assertEquals("f2", bj.param("fangshi"));
		assertEquals("王五", bj.param("peoname"));
		until(detail::isFinishing);
		// After the submit the detail finishes with RESULT_OK set.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void transferSendsTheForm() {
		SecurityQzfyDetailActivity detail = detail();
		detail.findViewById(R.id.zb_bt).performClick();
		detail.findViewById(R.id.zb_ok_bt).performClick();
		assertEquals("请选择受理人!", Ui.toast());
		// Each transfer picker is answered just before its click: acceptor, hazard type, then the
		// unit tree, whose one unit, ID 31, pickUnit selects.
		okDes(server, "GetPeple", "[{\"id\":\"p1\",\"Name\":\"王五\"}]");
		detail.findViewById(R.id.zb_slr).performClick();
		Ui.choose(0);
		okDes(server, "GetDangerTypes", "[{\"ID\":\"t1\",\"Name\":\"市政\",\"Describe\":\"\"}]");
		detail.findViewById(R.id.zb_yh_type).performClick();
		Ui.choose(0);
		okDes(server, "AreaGetZhuanBanJson", "[{\"Name\":\"镇街\",\"List\":[{\"ID\":\"31\",\"Name\":\"巴川街道\",\"IsChange\":\"1\"}]}]");
		Ui.pickUnit(detail, R.id.zb_zbdw, 0);
		Ui.type(detail, R.id.zb_sx, "4");
		Ui.type(detail, R.id.zb_yj, "请街道处理");
		ok(server, "WSFYZhuanBanSubmit", "");
		detail.findViewById(R.id.zb_ok_bt).performClick();
		SoapStandIn.Request zb = server.await("WSFYZhuanBanSubmit", 5000);
		assertEquals("w1", zb.param("id"));
		assertEquals("p1", zb.param("shouliren"));
		assertEquals("t1", zb.param("hdtypes"));
		assertEquals("31", zb.param("orgid"));
		// zb_sx goes out as jgdate and zb_yj as result.
		assertEquals("4", zb.param("jgdate"));
		assertEquals("请街道处理", zb.param("result"));
		until(detail::isFinishing);
	}
}
