/*
 * Robolectric tests that walk from townships to their inspected enterprises, an enterprise's
 * inspection records and a record's stage screen, then open the saved stages read-only. RECORDS
 * and the TAB strings are canned replies; detail wraps chosen stages into a SelectAEDetail reply,
 * and stages opens the stage screen for record ae1 from enterprise q1's record list.
 * RectificationTest reuses stages, detail and these constants, so changing them alters its
 * expected values too. Each reply is queued before the open or click that fires its call.
 */
package cn.brirador.securityli.zfws;

import static cn.brirador.securityli.SafetyServer.fail;
import static cn.brirador.securityli.SafetyServer.okDes;
import static cn.brirador.securityli.SafetyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.securityli.R;
import cn.brirador.securityli.SafetyServer;
import cn.brirador.securityli.ShowSecurityAqjcHomeActivity;
import cn.brirador.securityli.Ui;
import stubs.server.SoapStandIn;

/** Townships, inspected enterprises, their inspection records and the record's stages. */
@RunWith(RobolectricTestRunner.class)
public class InspectionRecordsTest {

	/**
	 * The single record ae1; its list title is built from Enterprise and the date part of
	 * CheckTime.
	 */
	static final String RECORDS = "[{\"ID\":\"ae1\",\"AreaName\":\"城区安监站\",\"CheckTime\":\"2017/05/02 10:00:00\","
			+ "\"EndTime\":\"2017/05/02 11:00:00\",\"CheckState\":\"1\",\"Enterprise\":\"兴旺五金厂\"}]";
	/**
	 * The saved plan; FINMA, YY and Bumf make its subject line 城区安监站检查〔2017〕0012号.
	 */
	static final String TAB2 = "{\"Tad2ID\":\"t2\",\"AEID\":\"ae1\",\"FINMA\":\"城区安监站\",\"YY\":\"2017\",\"Bumf\":\"0012\","
			+ "\"Address\":\"中兴路8号\",\"CheckedArea\":\"兴旺五金厂\",\"Industry\":\"五金\",\"Contacts\":\"李四\",\"CheckTime\":\"2017-05-02\","
			+ "\"Staff\":\"张三\",\"CheakContent\":\"消防\",\"CheakWay\":\"现场\",\"Reviewer\":\"\",\"SKTime\":\"2017-05-01\",\"Approval\":\"\","
			+ "\"SPTime\":\"2017-05-01\",\"Remark\":\"无\"}";
	/**
	 * The saved on-site record; note its number key is lowercase bumf, unlike Bumf in TAB2.
	 */
	static final String TAB3 = "{\"EnterpriseName\":\"兴旺五金厂\",\"FINMA\":\"城区安监站\",\"YY\":\"2017\",\"bumf\":\"0012\",\"Address\":\"中兴路8号\","
			+ "\"Legal\":\"李四\",\"post\":\"厂长\",\"Phone\":\"13900000000\",\"CheakPlace\":\"车间\",\"CheakStartTime\":\"2017-05-02 10:00\","
			+ "\"CheakEndTime\":\"2017-05-02 11:00\",\"UnitName\":\"城区安监站\",\"CheckedName\":\"\",\"CreateTime\":\"2017-05-02\"}";
	/**
	 * The saved rectification order: number 0013, Amount 1 and CureTime 2017-05-20 appear in the
	 * read-only order and the review, and the date of CreateTime becomes the review's decidetime.
	 */
	static final String TAB5 = "{\"Tad5ID\":\"t5\",\"AEID\":\"ae1\",\"YY\":\"2017\",\"bumf\":\"0013\",\"FINMA\":\"城区安监站\",\"CheckedArea\":\"兴旺五金厂\","
			+ "\"Amount\":\"1\",\"CureTime\":\"2017-05-20 00:00:00\",\"Gov\":\"铜梁区\",\"Appeal\":\"区安监局\",\"Court\":\"铜梁区\",\"CheckedName\":\"\","
			+ "\"Seal\":\"\",\"CreateTime\":\"2017-05-03 09:00:00\"}";

	/** A SelectAEDetail reply of record ae1 of unit 23 holding the given stages ({} = not made yet). */
	static String detail(String tab2, String tab3, String tab5, String tab6) {
		// Besides the stages, the reply always carries one enforcer Z001, one finding with one
		// picture, and one problem 灭火器过期 used by the order.
		return "{\"ID\":\"ae1\",\"AreaID\":\"23\",\"Address\":\"中兴路8号\",\"Contacts\":\"李四\",\"ContactNum\":\"13900000000\","
				+ "\"tab2\":" + tab2 + ",\"tab3\":" + tab3 + ",\"tab5\":" + tab5 + ",\"tab6\":" + tab6 + ","
				+ "\"enforcer\":[{\"Name\":\"张三\",\"IDNumber\":\"Z001\",\"Autograph\":\"\"}],"
				+ "\"records\":[{\"Content\":\"消防通道堵塞\",\"Img\":[{\"Url\":\"http://files/p1.jpg\"}]}],"
				+ "\"tab5_enforcer\":[{\"Name\":\"\",\"IDNumber\":\"Z001\",\"Autograph\":\"\"}],"
				+ "\"problems\":[{\"Content\":\"灭火器过期\",\"Img\":[]}],\"tab6_enforcer\":[],\"tab6_suggestion\":[]}";
	}

	/** Opens the inspection-stage screen of record ae1 from the record list of enterprise q1. */
	static SecurityJclcAct stages(SoapStandIn server, String detail) {
		// Both replies are queued before the record list opens, since it calls both as it starts.
		okDes(server, "EnterpriseList2", RECORDS);
		okDes(server, "GetEnterpriseInfo", "{\"Address\":\"中兴路8号\",\"Contacts\":\"李四\",\"ContactNum\":\"13900000000\"}");
		SecurityJcjlListAct records = Ui.open(SecurityJcjlListAct.class,
				new Intent().putExtra("qyid", "q1").putExtra("qyname", "兴旺五金厂"));
		RecyclerView rv = (RecyclerView) records.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		// The stage screen requests SelectAEDetail as it opens, so the reply must be queued before
		// the row click.
		okDes(server, "SelectAEDetail", detail);
		Ui.clickRow(rv, 0);
		// The click only records the started intent; Ui.next reads it and Ui.open starts the stage
		// screen from it.
		SecurityJclcAct stages = Ui.open(SecurityJclcAct.class, Ui.next(records, SecurityJclcAct.class));
		// The progress layout hides once the detail has loaded, so callers can read the screen
		// after this returns.
		until(() -> stages.findViewById(R.id.wa_frame_progress_layout).getVisibility() != android.view.View.VISIBLE);
		return stages;
	}

	@Test
	public void townshipsListTheirInspectedEnterprisesAndTheirRecords() {
		SoapStandIn server = SafetyServer.start(6);
		ShowSecurityAqjcHomeActivity home = Ui.open(ShowSecurityAqjcHomeActivity.class, new Intent());
		okDes(server, "GetXZJList", "[{\"AreaId\":\"31\",\"AreaName\":\"巴川街道\"}]");
		SecurityZjListAct towns = Ui.follow(home, R.id.yhjc_view, SecurityZjListAct.class);
		ListView list = (ListView) towns.findViewById(R.id.list);
		// The township list fills after the GetXZJList reply, queued before the home button click.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		okDes(server, "EnterpriseList", "[{\"AreaId\":\"q1\",\"AreaName\":\"兴旺五金厂\",\"Num\":\"2\",\"CheckTime\":\"2017/05/02 10:00:00\","
				+ "\"CheckState\":\"1\",\"CheckAreaName\":\"巴川街道\",\"PAreaId\":\"31\",\"PAreaName\":\"巴川街道\"}]");
		// Rows must be populated so performItemClick has a real view for row 0.
		org.robolectric.Shadows.shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		SecurityJcListAct enterprises = Ui.open(SecurityJcListAct.class, Ui.next(towns, SecurityJcListAct.class));
		RecyclerView rv = (RecyclerView) enterprises.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		// The clicked township's AreaId 31 is sent as areaid.
		assertEquals("31", server.last("EnterpriseList").param("areaid"));
		Ui.clickRow(rv, 0);
		assertEquals("兴旺五金厂", ((TextView) rv.getChildAt(0).findViewById(R.id.yhjc_item_qyname)).getText().toString());

		okDes(server, "EnterpriseList2", RECORDS);
		Intent open = Ui.next(enterprises, SecurityJcjlListAct.class);
		assertEquals("q1", open.getStringExtra("qyid"));
		SecurityJcjlListAct records = Ui.open(SecurityJcjlListAct.class, open);
		RecyclerView recordList = (RecyclerView) records.findViewById(R.id.list);
		until(() -> recordList.getAdapter().getItemCount() == 1);
		// The enterprise's AreaId q1, passed as qyid, is sent as areaid of EnterpriseList2.
		assertEquals("q1", server.last("EnterpriseList2").param("areaid"));
		Ui.clickRow(recordList, 0);
		assertEquals("兴旺五金厂[2017/05/02]检查记录",
				((TextView) recordList.getChildAt(0).findViewById(R.id.jcjl_item_title)).getText().toString());
	}

	@Test
	public void stagesOpenTheSavedPlanAndRecordAndTheRecordsPictures() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityJclcAct stages = stages(server, detail(TAB2, TAB3, "{}", "{}"));
		// The clicked record's ID is sent as id.
		assertEquals("ae1", server.last("SelectAEDetail").param("id"));
		assertEquals("兴旺五金厂", Ui.text(stages, R.id.qyname));

		SecurityXcfaDetAct plan = Ui.follow(stages, R.id.jcfa_bt, SecurityXcfaDetAct.class);
		until(() -> Ui.text(plan, R.id.sub).length() > 0);
		// Plan subject: FINMA + 检查 + 〔YY〕 + Bumf + 号.
		assertEquals("城区安监站检查〔2017〕0012号", Ui.text(plan, R.id.sub));
		assertEquals("五金", Ui.text(plan, R.id.sshy));

		SecurityXcjlDetailAct record = Ui.follow(stages, R.id.jcjl_bt, SecurityXcjlDetailAct.class);
		until(() -> Ui.text(record, R.id.sub).length() > 0);
		// The record uses 检记 and its own lowercase bumf, giving the same number 0012.
		assertEquals("城区安监站检记〔2017〕0012号", Ui.text(record, R.id.sub));
		// Findings are numbered from 1 in order of records.
		assertTrue(Ui.text(record, R.id.jcqk).contains("1.消防通道堵塞"));
		SecurityPicsActivity pictures = Ui.follow(record, R.id.first_fj, SecurityPicsActivity.class);
		// One page, for the single Img of the first finding.
		assertEquals(1, ((ViewPager) pictures.findViewById(R.id.pager)).getAdapter().getCount());
		// Shows page/count, then the finding's content.
		assertEquals("1/1    消防通道堵塞", Ui.text(pictures, R.id.dec));

		// the rectification order is not made yet, and the review needs it first
		stages.findViewById(R.id.fcyj_bt).performClick();
		// No screen starts, so getNextStartedActivity gives null.
		assertEquals(null, org.robolectric.Shadows.shadowOf(stages).getNextStartedActivity());
	}

	@Test
	public void savedRectificationOrderOpensReadOnly() {
		SoapStandIn server = SafetyServer.start(6);
		SecurityJclcAct stages = stages(server, detail(TAB2, TAB3, TAB5, "{}"));
		ShowAqCheckXqFragmentActivity order = Ui.follow(stages, R.id.xqzg_bt, ShowAqCheckXqFragmentActivity.class);
		until(() -> order.findViewById(R.id.textView2) != null);
		// The number is built from YY and bumf of TAB5.
		assertEquals("责改〔 [2017]0013 〕 号", Ui.text(order, R.id.textView2));
		assertEquals("灭火器过期", Ui.text(order, R.id.editText4));
		assertEquals("Z001", Ui.text(order, R.id.editText12));
		// Whitespace is removed before comparing; Amount 1 and CureTime 2017-05-20 are written as
		// item number and a year-month-day date.
		assertTrue(Ui.text(order, R.id.textView4).replaceAll("\\s", "").startsWith("现责令你单位对上述第1项问题于2017年05月20日前整改完毕"));
	}

	@Test
	public void failedStageLoadShowsTheMessageAndCloses() {
		SoapStandIn server = SafetyServer.start(6);
		okDes(server, "EnterpriseList2", RECORDS);
		// No qyname is given here; only the list's load matters.
		SecurityJcjlListAct records = Ui.open(SecurityJcjlListAct.class, new Intent().putExtra("qyid", "q1"));
		RecyclerView rv = (RecyclerView) records.findViewById(R.id.list);
		until(() -> rv.getAdapter().getItemCount() == 1);
		// The failure's message is what the stage screen is expected to toast before closing.
		fail(server, "SelectAEDetail", "记录不存在");
		Ui.clickRow(rv, 0);
		SecurityJclcAct stages = Ui.open(SecurityJclcAct.class, Ui.next(records, SecurityJclcAct.class));
		until(stages::isFinishing);
		assertEquals("记录不存在", Ui.toast());
	}
}
