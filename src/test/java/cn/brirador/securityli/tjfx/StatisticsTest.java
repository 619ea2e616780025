/*
 * Tests the statistics tile of the main screen for two kinds of user. Started with 6, the tile
 * opens tab tables filled from WorkStatistics1All: one row per area, plus a remark. Started with
 * 5, it opens a list from GetWorkStatistics1List; a row opens a detail, and the add button opens a
 * form that is sent as SaveStatistics1. counts builds one set of figures for a reply, and cell
 * reads a text view from a row.
 */
package cn.brirador.securityli.tjfx;

import static cn.brirador.securityli.SafetyServer.ok;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.SecurityMainActivity;
import cn.brirador.securityli.SecurityMainActivityTest;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Statistics: the regulator's summary tables, other units' own lists and statistics form. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/**
	 * Only the first two figures follow base: Jhjcqy is base and Sjjcqy is base minus 2. So
	 * counts(12) gives 12 and 10, and counts(40) gives 40 and 38. All other figures are fixed,
	 * with Fxwt 10 and Zgts 6.
	 */
	private static String counts(int base) {
		return "{\"Jhjcqy\":\"" + base + "\",\"Sjjcqy\":\"" + (base - 2) + "\",\"Fxwt\":\"10\",\"Zgts\":\"6\",\"Xdzgzl\":\"2\",\"Zdyhts\":\"1\","
				+ "\"Zdzgts\":\"1\",\"Fk\":\"0.5\",\"Zltcty\":\"0\",\"Zkhzdxxkz\":\"0\",\"Gb\":\"0\",\"Xzjl\":\"0\",\"Xsjl\":\"0\",\"Zfcf\":\"0\"}";
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryTableShowsTheCountsReturnedAndTheRemark() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 6);
		// Month holds counts(12) and All holds counts(40), so the month and total columns can be
		// told apart by their first two figures.
		okDes(server, "WorkStatistics1All", "[{\"AreaName\":\"全区\",\"Month\":" + counts(12) + ",\"All\":" + counts(40) + "}]");
		SecurityMainActivityTest.clickTile(home, "统计查询");
		ShowSecurityTjfxMainTabActivity tables = Ui.open(ShowSecurityTjfxMainTabActivity.class,
				Ui.next(home, ShowSecurityTjfxMainTabActivity.class));
		ListView table = (ListView) tables.findViewById(R.id.xListView);
		until(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
		// The year is checked only for length, so the test does not fix a particular year.
		assertTrue(server.last("WorkStatistics1All").param("year").length() == 4);
		// The row view is built straight from the adapter, which is enough to read its text
		// without laying out the list.
		View row = table.getAdapter().getView(0, null, table);
		assertEquals("全区", cell(row, R.id.item0));
		assertEquals("12", cell(row, R.id.item2));
		assertEquals("10", cell(row, R.id.item3));
		// The totals columns item22 and item23 show All's 40 and 38, next to the month's 12 in
		// item2.
		assertEquals("40", cell(row, R.id.item22));
		assertEquals("38", cell(row, R.id.item23));
		assertEquals("0.5", cell(row, R.id.item9));
		assertTrue(Ui.text(tables, R.id.textView1).endsWith("深化大排查大整治大执法（总表）"));
		// The remark's figures line up with the month: 10 checks, 10 issues, 6 rectified and 4 in
		// progress, which is Fxwt 10 minus Zgts 6.
		assertTrue(Ui.text(tables, R.id.zbBzinforText).contains("全区共检查企10家次，发现隐患和问题10个，整改6条，正在整改4条"));
	}

	@Test
	public void summaryOfAMonthWithoutRowsShowsAnEmptyTable() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 6);
		okDes(server, "WorkStatistics1All", "[]");
		SecurityMainActivityTest.clickTile(home, "统计查询");
		ShowSecurityTjfxMainTabActivity tables = Ui.open(ShowSecurityTjfxMainTabActivity.class,
				Ui.next(home, ShowSecurityTjfxMainTabActivity.class));
		ListView table = (ListView) tables.findViewById(R.id.xListView);
		until(() -> table.getAdapter() != null);
		// An empty array still sets an adapter, with no rows and an empty remark.
		assertEquals(0, table.getAdapter().getCount());
		assertEquals("", Ui.text(tables, R.id.zbBzinforText));
	}

	@Test
	public void unitListShowsItsStatisticsAndTheFormSendsWhatWasTyped() {
		SoapStandIn server = SafetyServer.start(5);
		SecurityMainActivity home = SecurityMainActivityTest.home(server, 5);
		okDes(server, "GetWorkStatistics1List", "[{\"ID\":\"s1\",\"AreaID\":\"23\",\"AreaName\":\"城区安监站\",\"Years\":\"2017\",\"Months\":\"5\","
				+ "\"Jhjcqy\":\"12\",\"Sjjcqy\":\"10\",\"Fxwt\":\"4\",\"Xdzgzl\":\"1\",\"Week\":\"1\",\"WeekName\":\"第1周\"}]");
		SecurityMainActivityTest.clickTile(home, "统计查询");
		ShowSecurityTjfxListActivity list = Ui.open(ShowSecurityTjfxListActivity.class, Ui.next(home, ShowSecurityTjfxListActivity.class));
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview);
		until(() -> rv.getAdapter().getItemCount() == 1);
		assertEquals("23", server.last("GetWorkStatistics1List").param("orgId"));
		Ui.clickRow(rv, 0);
		// Years 2017 and Months 5 show as 2017年5月 in the row's item1 and in the detail's date
		// field. The row exists as a child only after clickRow's layout.
		assertEquals("2017年5月", cell(rv.getChildAt(0), R.id.item1));
		assertEquals("10", cell(rv.getChildAt(0), R.id.item3));

		ShowSecurityTjfxTabAdd2DetailsActivity detail = Ui.open(ShowSecurityTjfxTabAdd2DetailsActivity.class,
				Ui.next(list, ShowSecurityTjfxTabAdd2DetailsActivity.class));
		// The same row click started the detail, which shows the row's Jhjcqy, 12.
		assertEquals("12", Ui.text(detail, R.id.jhjcqyEditText));
		assertEquals("2017年5月", Ui.text(detail, R.id.dateTextView));

		ShowSecurityTjfxTabAdd2DetailsActivity form = Ui.follow(list, R.id.wa_frame_right_bt, ShowSecurityTjfxTabAdd2DetailsActivity.class);
		assertEquals("城区安监站", Ui.text(form, R.id.unitTextView));
		Ui.type(form, R.id.jhjcqyEditText, "15");
		Ui.type(form, R.id.sjjcqyEditText, "14");
		Ui.type(form, R.id.fxwtEditText, "3");
		form.findViewById(R.id.dateTextView).performClick();
		// Picking item 1 in the date dialog fills the week label, which starts with 第1周( and is
		// sent unchanged as WeekName.
		Ui.choose(1);
		String week = Ui.text(form, R.id.weekOfMonthTV);
		assertTrue(week.startsWith("第1周("));
		ok(server, "SaveStatistics1", "");
		form.findViewById(R.id.wa_frame_right_bt).performClick();
		SoapStandIn.Request sent = server.await("SaveStatistics1", 5000);
		until(() -> "数据添加成功！".equals(Ui.message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(form::isFinishing);
		// AreaId 23 is sent even though only the figures and the date were entered.
		assertEquals("23", sent.param("AreaId"));
		assertEquals("15", sent.param("Jhjcqy"));
		assertEquals("14", sent.param("Sjjcqy"));
		assertEquals("3", sent.param("Fxwt"));
		assertEquals(week, sent.param("WeekName"));
	}
}
