/*
 * Opens the archive list with one finished matter, opens its detail and archives it. Pressing the
 * archive button with no satisfaction rating chosen only shows a toast. Once detail_pj_jbmy is
 * checked, MatterGd carries the matter's ID with QzRmak 2, and the detail closes.
 */
package cn.brirador.securityli.yhgd;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityGdDetailActivityTest {

	@Test
	public void finishedMatterIsArchivedWithTheRatingChosen() {
		SoapStandIn server = SafetyServer.start(6);
		// The row's BjDay 8 is handed to the detail as a string extra, which is checked after the
		// click.
		okDes(server, "GetSxgdList", "[{\"MatterID\":\"m9\",\"Name\":\"李四\",\"AreaName\":\"城区安监站\",\"Describe\":\"消防通道堵塞\","
				+ "\"RegResult\":\"已清理\",\"RegState\":\"0\",\"QzRmak\":\"0\",\"BjDay\":\"8\"}]");
		SecurityGdListActivity list = Ui.open(SecurityGdListActivity.class, new Intent());
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		okDes(server, "MatterGetDetail", SafetyServer.MATTER);
		Ui.clickRow(rv, 0);
		Intent open = Ui.next(list, SecurityGdDetailActivity.class);
		assertEquals("8", open.getStringExtra("BjDay"));
		SecurityGdDetailActivity detail = Ui.open(SecurityGdDetailActivity.class, open);
		// Waiting for the complainant's name shows that the detail reply has been handled.
		until(() -> Ui.text(detail, R.id.detail_fyr).equals("李四"));
		assertEquals("归档", Ui.text(detail, R.id.gd_bt));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_pjxg_layout).getVisibility());

		detail.findViewById(R.id.gd_bt).performClick();
		// The first press, with nothing chosen, makes no MatterGd call, and only the toast
		// appears.
		assertEquals("请选择满意度!", Ui.toast());
		((RadioGroup) detail.findViewById(R.id.detail_pj_xg)).check(R.id.detail_pj_jbmy);
		ok(server, "MatterGd", "");
		detail.findViewById(R.id.gd_bt).performClick();
		SoapStandIn.Request gd = server.await("MatterGd", 5000);
		assertEquals("m9", gd.param("MatterID"));
		// The row itself has QzRmak 0. The value sent comes from the checked radio button, not
		// from the row.
		assertEquals("2", gd.param("QzRmak"));
		until(detail::isFinishing);
	}
}
