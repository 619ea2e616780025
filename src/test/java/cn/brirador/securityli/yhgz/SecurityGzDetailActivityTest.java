/*
 * Opens the tracked-matter list, then a matter's detail, and sends a reminder from it. The detail
 * asks MatterGZCanCB with the operator id 501. The test waits until cz_bt_layout is visible before
 * pressing the reminder button. An empty reminder is refused with a toast. A typed one goes out in
 * MatterSjCb with the matter's ID and ends in a success toast.
 */
package cn.brirador.securityli.yhgz;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityGzDetailActivityTest {

	@Test
	public void trackedMatterShowsAndSendsAReminder() {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "MatterGZList", "[{\"MatterID\":\"m9\",\"Name\":\"李四\",\"sjly\":\"城区安监站\",\"orgid\":\"23\",\"BeginDate\":\"2017/05/02\","
				+ "\"Describe\":\"消防通道堵塞\",\"JgDate\":\"5\",\"blDays\":\"7\",\"DqOrgId\":\"31\",\"dqbldw\":\"巴川街道\",\"RegBeginDate\":\"2017/05/03\"}]");
		SecurityGzListActivity list = Ui.open(SecurityGzListActivity.class, new Intent());
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		okDes(server, "MatterGetDetail", SafetyServer.MATTER);
		// The "true" reply to MatterGZCanCB is prepared before the row is clicked, so it is ready
		// when the detail asks for it.
		ok(server, "MatterGZCanCB", "true");
		Ui.clickRow(rv, 0);
		// The detail is built directly from the Intent the row click fired.
		SecurityGzDetailActivity detail = Ui.open(SecurityGzDetailActivity.class, Ui.next(list, SecurityGzDetailActivity.class));
		until(() -> detail.findViewById(R.id.cz_bt_layout).getVisibility() == View.VISIBLE);
		assertEquals("消防通道堵塞", Ui.text(detail, R.id.detail_yhms));
		assertEquals("501", server.last("MatterGZCanCB").param("opterid"));

		detail.findViewById(R.id.cb_bt).performClick();
		// Pressing ok with the reminder box empty makes no call and only shows a toast.
		detail.findViewById(R.id.cb_ok_bt).performClick();
		assertEquals("请输入催办内容!", Ui.toast());
		Ui.type(detail, R.id.detail_cb_con, "请加快办理");
		ok(server, "MatterSjCb", "");
		detail.findViewById(R.id.cb_ok_bt).performClick();
		SoapStandIn.Request cb = server.await("MatterSjCb", 5000);
		assertEquals("m9", cb.param("MatterID"));
		assertEquals("请加快办理", cb.param("cbcontent"));
		// The success toast is polled because it appears only after the MatterSjCb reply is
		// handled.
		until(() -> "催办成功!".equals(Ui.toast()));
	}
}
