/*
 * Checks the matter query screen, whose two fragment pages hold a tracking list from MatterGZList
 * and an archive list from GetSxgdList. Both replies are registered before the screen opens from
 * the menu. The test then waits for both requests and for two rows across the pages. It reads one
 * cell on each page and opens the tracking row.
 */
package cn.brirador.securityli.qzfy;

import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.ShowSecuritySxblHomeActivity;
import cn.brirador.securityli.Ui;
import cn.brirador.securityli.yhgz.SecurityGzDetailActivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecuritySxcxActivityTest {

	@Test
	public void matterQueryShowsTheTrackingAndArchiveLists() {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "MatterGZList", "[{\"MatterID\":\"m9\",\"Name\":\"李四\",\"sjly\":\"城区安监站\",\"orgid\":\"23\",\"BeginDate\":\"2017/05/02\","
				+ "\"Describe\":\"消防通道堵塞\",\"JgDate\":\"5\",\"blDays\":\"7\",\"DqOrgId\":\"31\",\"dqbldw\":\"巴川街道\",\"RegBeginDate\":\"2017/05/03\"}]");
		okDes(server, "GetSxgdList", "[{\"MatterID\":\"m8\",\"Name\":\"王五\",\"AreaName\":\"城区安监站\",\"Describe\":\"井盖缺失\","
				+ "\"RegResult\":\"\",\"RegState\":\"1\",\"QzRmak\":\"1\",\"BjDay\":\"2\"}]");
		ShowSecuritySxblHomeActivity menu = Ui.open(ShowSecuritySxblHomeActivity.class, new Intent());
		SecuritySxcxActivity query = Ui.follow(menu, R.id.sxgz_view, SecuritySxcxActivity.class);
		// Both requests and the row total are awaited because the two rows land on separate pages.
		until(() -> server.requests("MatterGZList").size() == 1 && server.requests("GetSxgdList").size() == 1);
		until(() -> rows(query) == 2);
		RecyclerView tracking = lists(query)[0];
		assertEquals("消防通道堵塞", ((TextView) tracking.getChildAt(0).findViewById(R.id.gz_sth_title)).getText().toString());
		// The archive row, sent with RegState and QzRmak both "1", shows 满意 in its satisfaction
		// cell.
		assertEquals("满意", ((TextView) lists(query)[1].getChildAt(0).findViewById(R.id.gd_sth_myd)).getText().toString());

		Ui.clickRow(tracking, 0);
		// Tapping a tracking row starts SecurityGzDetailActivity with the MatterID, m9, as the id
		// extra.
		assertEquals("m9", Ui.next(query, SecurityGzDetailActivity.class).getStringExtra("id"));
	}

	/** The two pages' lists, laid out. */
	private static RecyclerView[] lists(SecuritySxcxActivity query) {
		// Holds exactly two lists in fragment order: index 0 is the tracking page and 1 is the
		// archive page. A third fragment would overflow the array.
		RecyclerView[] lists = new RecyclerView[2];
		int i = 0;
		for (android.support.v4.app.Fragment page : query.getSupportFragmentManager().getFragments()) {
			RecyclerView rv = (RecyclerView) page.getView().findViewById(R.id.list);
			// Each list is measured and laid out at 1080 by 1920 so that getChildAt returns bound
			// rows.
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 1920);
			lists[i++] = rv;
		}
		return lists;
	}

	private static int rows(SecuritySxcxActivity query) {
		// Sums adapter counts rather than children. Calling lists still lays out each page along
		// the way.
		int rows = 0;
		for (RecyclerView rv : lists(query)) {
			rows += rv.getAdapter().getItemCount();
		}
		return rows;
	}
}
