package cn.brirador.mwsa.sxtj;

import static cn.brirador.mwsa.Leaders.unit;
import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.mwsa.Leaders;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowLeaderMenuActivity;
import cn.brirador.mwsa.cxxt.ShowTjResultActivity;
import cn.brirador.mwsa.sxtj.sjly.ShowTJKHSjlyMainNewActivity;
import cn.brirador.mwsa.sxtj.sxfc.SXFCList;
import cn.brirador.mwsa.sxtj.sxfc.SXFCListItem;
import cn.brirador.mwsa.sxtj.sxfc.YgSxfcList;
import cn.brirador.mwsa.sxtj.sxfc.YgSxfcListItem;
import cn.brirador.mwsa.sxtj.sxlb.sblbListActivity;
import cn.brirador.mwsa.sxtj.sxlb.sxlbListItem;
import cn.brirador.mwsa.widget.ChartView;
import cn.brirador.mwsa.widget.Data;
import cn.brirador.mwsa.wsfy.ShowWsfyInfoActivity;
import cn.brirador.mwsview.PillarView;
import stubs.server.SoapStandIn;

/** One test per statistics screen of the leader menu, each on stand-in replies. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/** A reverse-lookup row (Selectfc2s and the other lookup lists). */
	static String found(String id) {
		// Gives the lookup list one row with the given id; each field besides id is fixed.
		return obj("id", id, "Begindate", "2016/05/01 09:30:00", "Name", "张三", "Remark", "路灯坏了", "areaname", "城区");
	}

	static String text(ListView lv, int position, int id) {
		// Builds the view for a position through the adapter, so cells can be read without a
		// layout pass; position 0 is the first view the adapter returns.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** Long-presses a row, as the list does on a long tap. */
	static void longPress(ListView lv, int position) {
		// The listener is called directly with a null view, because the tests need only the
		// position it passes on.
		AdapterView.OnItemLongClickListener l = lv.getOnItemLongClickListener();
		l.onItemLongClick(lv, null, position, position);
	}

	/** Taps a line of the reverse-lookup dialog the long press opened. */
	static void pickInDialog(int line) {
		// Reads the dialog shown most recently, so it must run right after the long press that
		// opened it.
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cxxt_long_dialog);
		lv.performItemClick(null, line, line);
	}

	/** The reverse-lookup list the screen started, with one row, shown. */
	static SXFCList lookup(Activity from, SoapStandIn server, String method) {
		// The reply is set before the activity is followed, because the lookup list asks for its
		// rows when it is built.
		server.reply(method, array(found("9")));
		final SXFCList list = Matters.follow(from, SXFCList.class);
		until(() -> rows((ListView) list.findViewById(R.id.listView1)) == 1);
		return list;
	}

	@Test
	public void wholePictureShowsEachUnitAndLooksUpItsRedLights() {
		SoapStandIn server = Leaders.login();
		// From the right-hand cells, unit() takes an id, a name, a total, a yellow count and a red
		// count; the first unit, 500, is shown as the total row with its total of 30.
		server.reply("Getgzqks", array(unit("500", "市指挥中心", "30", "4", "5"), unit("501", "城区", "12", "1", "2")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		ShowQBNewActivity qb = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView left = (ListView) qb.findViewById(R.id.tjkh_qb_left_list);
		ListView right = (ListView) qb.findViewById(R.id.tjkh_qb_right_list);
		until(() -> left.getAdapter().getCount() == 2);
		assertEquals("合计", text(left, 0, R.id.qbnew_list_item_dw));
		assertEquals("30", text(left, 0, R.id.qbnew_list_item_zs));
		assertEquals("城区", text(left, 1, R.id.qbnew_list_item_dw));
		assertEquals("1", text(right, 1, R.id.qbnew_list_item_huangd));
		assertEquals("2", text(right, 1, R.id.qbnew_list_item_hongd));

		longPress(left, 1);
		pickInDialog(5);
		SXFCList list = lookup(qb, server, "Selectfc2s");
		SoapStandIn.Request sent = server.last("Selectfc2s");
		assertEquals("501", sent.param("AreaId"));
		assertEquals("9", sent.param("typefl"));
		assertEquals("xjdwgzqk", sent.param("typelx"));
		assertEquals("2016", sent.param("yy"));

		server.reply("getDetailGroupRegisterFC", Matters.detail("9"));
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		final SXFCListItem item = Matters.follow(list, SXFCListItem.class);
		assertEquals("9", item.getIntent().getStringExtra("id"));
		until(() -> "张三".equals(((TextView) item.findViewById(R.id.sth_xm)).getText().toString()));
		assertEquals("9", server.last("getDetailGroupRegisterFC").param("Id"));
		// the flow, attachments and feedback it asks for next have no reply: the feedback part folds
		until(() -> item.findViewById(R.id.fk_gone).getVisibility() == View.GONE);
		// Settles the two requests that are still unanswered, so none is pending when the test
		// ends.
		Leaders.settle(server, "getListGroupRecodByIdFC", "GetAccessoryList");
	}

	@Test
	public void wholePictureHeadsEachRightColumnOverTheUnitsCounts() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", array(unit("500", "市指挥中心", "30", "4", "5")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		ShowQBNewActivity qb = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView right = (ListView) qb.findViewById(R.id.tjkh_qb_right_list);
		until(() -> rows(right) == 1);
		// Column headings sit in the first child of the title layout, and they are matched to the
		// row cells by index, which is why both counts must be equal.
		ViewGroup heads = (ViewGroup) ((ViewGroup) qb.findViewById(R.id.hor_tit_layout)).getChildAt(0);
		ViewGroup row = (ViewGroup) right.getAdapter().getView(0, null, right);
		assertEquals(row.getChildCount(), heads.getChildCount());
		Map<String, String> cells = new HashMap<String, String>();
		for (int i = 0; i < heads.getChildCount(); i++) {
			cells.put(((TextView) heads.getChildAt(i)).getText().toString(), ((TextView) row.getChildAt(i)).getText().toString());
		}
		// The columns checked here besides yellow 4 and red 5 are not arguments of unit(), so
		// their values are the ones unit() fills in.
		assertEquals("1", cells.get("反复转办"));
		assertEquals("2", cells.get("办理中"));
		assertEquals("3", cells.get("已办结"));
		assertEquals("60", cells.get("办结比"));
		assertEquals("4", cells.get("黄灯"));
		assertEquals("5", cells.get("红灯"));
	}

	@Test
	public void aLongTermRowListsTheSunshineItemsAndOpensOne() {
		SoapStandIn server = Leaders.login();
		// A unit with id 0 on the left list leads to the sunshine list on a long press, and not to
		// the lookup dialog used for the other units.
		server.reply("Getgzqks", array(unit("500", "市指挥中心", "30", "4", "5"), unit("0", "阳光重庆", "7", "0", "0")));
		// GetYgcqListes answers with an object that wraps the rows in a data array with a code,
		// not with a bare array like the other methods.
		server.reply("GetYgcqListes", "{\"code\":\"200\",\"data\":[" + obj("YGId", "Y1", "Title", "路灯", "Begindate",
				"2016-05-01", "Name", "张三", "QXAreaName", "城区", "GSource", "网站") + "]}");
		ShowLeaderMenuActivity menu = Leaders.menu();
		ShowQBNewActivity qb = Leaders.child(menu, ShowQBNewActivity.class);
		final ListView left = (ListView) qb.findViewById(R.id.tjkh_qb_left_list);
		until(() -> left.getAdapter().getCount() == 2);

		longPress(left, 1);
		final YgSxfcList list = Matters.follow(qb, YgSxfcList.class);
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		assertEquals("路灯", text(lv, 1, R.id.ygcq_item_title));
		assertEquals("城区", text(lv, 1, R.id.ygcq_item_dw));

		server.reply("GetYgcqDetail", array(obj("Title", "路灯", "Remark", "路灯坏了", "Begindate", "2016-05-01 09:30",
				"Name", "张三", "TelPhone", "023-1", "Phone", "138", "GSource", "网站", "QXAreaName", "城区", "BjRemark", "已修",
				"blAreaName", "市政")));
		server.reply("GetYgcqDetail2", array(obj("RegBegindate", "2016-05-01 10:00", "RegEnddate", "2016-05-02 10:00",
				"BjRemark", "办结", "fkAreaName", "市政", "fkDwPhone", "023-2", "fkRmark", "已修")));
		lv.performItemClick(null, 1, 1);
		final YgSxfcListItem item = Matters.follow(list, YgSxfcListItem.class);
		// The detail is asked for by the YGId of the tapped row.
		assertEquals("Y1", server.await("GetYgcqDetail", 5000).param("ygid"));
		// The handling section becomes visible once both detail replies are in, and its unit cell
		// shows 市政.
		until(() -> item.findViewById(R.id.ygcq_info_bl_layout).getVisibility() == View.VISIBLE);
		assertEquals("市政", ((TextView) item.findViewById(R.id.ygcq_info_sl_dw)).getText().toString());
	}

	@Test
	public void itemListsOfTheMenuAskForTheirTypeAndOpenTheItem() {
		SoapStandIn server = Leaders.login();
		// An empty array answers the menu's first request, so the test can settle it and go on to
		// pick another entry.
		server.reply("Getgzqks", "[]");
		server.reply("SelectsxListssa", array(obj("id", "41", "areaname", "市,城区", "Name", "张三", "Remark", "路灯坏了",
				"bnType", "办理中", "Enddate", "", "ljsj", "3", "qzrmak", "2", "Begindate", "2016/05/01 09:30:00")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		// Menu entry 3 opens the item list, which asks SelectsxListssa for type 2.
		Leaders.pick(menu, 3);
		sblbListActivity sblb = Leaders.child(menu, sblbListActivity.class);
		final ListView lv = (ListView) sblb.findViewById(R.id.information_list);
		until(() -> rows(lv) == 1);
		assertEquals("2", server.last("SelectsxListssa").param("type"));
		assertEquals("2016", server.last("SelectsxListssa").param("year"));
		// The comma in areaname "市,城区" is shown as a line break in the unit cell.
		assertEquals("市\n城区", text(lv, 1, R.id.sxlb_sldw));
		// The satisfaction cell shows 基本满意 for this row, whose qzrmak is "2".
		assertEquals("基本满意", text(lv, 1, R.id.sxlb_myd));
		lv.performItemClick(null, 1, 1);
		Intent open = shadowOf(sblb).getNextStartedActivity();
		assertEquals(sxlbListItem.class.getName(), open.getComponent().getClassName());
		assertEquals("41", open.getStringExtra("id"));
		assertEquals("2", open.getStringExtra("type"));
	}

	/**
	 * Builds one handling-table row for unit 500; only type and total vary, while yellow 3 and red
	 * 4 are the same in every row.
	 */
	static String bjbl(String type, String total) {
		return obj("Areaid", "500", "type", type, "zCount", total, "lddbCount", "0", "ffzbCount", "0", "blz", "1", "jb",
				"2", "jbbl", "50", "huangd", "3", "hongd", "4", "my", "0", "jbmy", "0", "bmy", "0", "dbmy", "0", "wpj", "0");
	}

	@Test
	public void handlingTableNamesEachSourceAndLooksUpItsItems() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("getTcTypeLists", array(bjbl("0", "9"), bjbl("2", "5")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 7);
		ShowBJBLTjActivity bjbl = Leaders.child(menu, ShowBJBLTjActivity.class);
		final ListView left = (ListView) bjbl.findViewById(R.id.tjkh_qb_left_list);
		ListView right = (ListView) bjbl.findViewById(R.id.tjkh_qb_right_list);
		until(() -> rows(left) == 2);
		assertEquals("合计", text(left, 0, R.id.qbnew_list_item_type));
		assertEquals("上级交办", text(left, 1, R.id.qbnew_list_item_type));
		// Position 1 holds the type 2 row, named 上级交办, with its total of 5 and red of 4; the type
		// 0 row with 9 does not appear as a data row here.
		assertEquals("5", text(left, 1, R.id.qbnew_list_item_zs));
		assertEquals("4", text(right, 1, R.id.qbnew_list_item_hongd));

		longPress(left, 1);
		// This long press opens the lookup list directly, with no dialog line picked first, and
		// the request carries the row's type as typelb.
		lookup(bjbl, server, "Selectfc2s");
		SoapStandIn.Request sent = server.last("Selectfc2s");
		assertEquals("2", sent.param("typelb"));
		assertEquals("bdwgzqk", sent.param("typelx"));
		assertEquals("1", sent.param("isxj"));
	}

	static String point(String name, String count) {
		return obj("name", name, "count", count);
	}

	@Test
	public void channelChartGetsThePointsAndTheListShowsThemAsBars() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		// The empty count for 来访 is drawn as "0" in the chart data, not as "-" like the tables.
		server.reply("Getsxls", array(point("来电", "7"), point("来访", "")));
		server.reply("Getsxlbjs", array(point("来电", "3")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 8);
		ShowTJKHChartActivity chart = Leaders.child(menu, ShowTJKHChartActivity.class);
		final ChartView all = (ChartView) chart.findViewById(R.id.bhxj_chart);
		until(() -> all.getData() != null);
		assertEquals(2, all.getData().getsList().size());
		assertEquals("来访", all.getData().getsList().get(1).getName());
		assertEquals("0", all.getData().getsList().get(1).getNum());
		assertEquals("3", ((ChartView) chart.findViewById(R.id.bj_chart)).getData().getsList().get(0).getNum());
		assertEquals("2016", server.last("Getsxls").param("year"));

		// The change button on the menu swaps the chart for the bar view, which shows one
		// PillarView on its board.
		Leaders.click(menu, R.id.showChangeBtn);
		final ShowTjResultActivity bars = Leaders.child(menu, ShowTjResultActivity.class);
		final LinearLayout board = (LinearLayout) bars.findViewById(R.id.ld_sxtj_layout);
		until(() -> board.getChildCount() == 1 && board.getChildAt(0) instanceof PillarView);
	}

	@Test
	public void lightTrendChartGetsRedAndYellowPerMonth() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		// Month 1 has an empty yellow count, which the chart reads as "0"; month 2 gives red 5 at
		// index 1 of the red series.
		server.reply("getLightLists", array(obj("month", "1", "hongd", "2", "huangd", ""), obj("month", "2", "hongd", "5",
				"huangd", "1")));
		server.reply("getLightList2s", "[]");
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 10);
		ShowTJKHChartActivity chart = Leaders.child(menu, ShowTJKHChartActivity.class);
		final ChartView all = (ChartView) chart.findViewById(R.id.bhxj_chart);
		until(() -> all.getData() != null);
		Data data = all.getData();
		assertEquals("红灯", data.getFlag()[0]);
		assertEquals("黄灯", data.getFlag()[1]);
		assertEquals("5", data.getYArray("红灯")[1]);
		assertEquals("0", data.getYArray("黄灯")[0]);
		assertEquals("2", data.getXArray()[1]);
	}

	@Test
	public void lightTrendChartSaysNoDataOnAnEmptyReply() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("getLightLists", "[]");
		server.reply("getLightList2s", "[]");
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 10);
		final ShowTJKHChartActivity chart = Leaders.child(menu, ShowTJKHChartActivity.class);
		Leaders.settle(server, "getLightLists", "getLightList2s");
		until(() -> chart.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		final List<String> drawn = new ArrayList<String>();
		// The canvas keeps each drawText string, so the assertion checks that the chart's only
		// text is the no-data message.
		chart.findViewById(R.id.bhxj_chart).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		assertEquals(Arrays.asList("无统计数据"), drawn);
	}

	@Test
	public void satisfactionListShowsEachUnit() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("Getqzmyds", "[]");
		server.reply("Getqzmydbjs", "[]");
		server.reply("Getqzmydlbs", array(obj("areaid", "500", "areaname", "市", "my1", "1", "yb1", "2", "fcmy1", "3",
				"wpj1", "0"), obj("areaid", "501", "areaname", "城区", "my1", "4", "yb1", "5", "fcmy1", "6", "wpj1", "7")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 9);
		// The two chart requests of this entry are settled before switching, so the list view is
		// the one whose reply is checked.
		Leaders.settle(server, "Getqzmyds", "Getqzmydbjs");
		Leaders.click(menu, R.id.showChangeBtn);
		ShowManydActivity manyd = Leaders.child(menu, ShowManydActivity.class);
		final ListView lv = (ListView) manyd.findViewById(R.id.tjkh_manyd_list);
		until(() -> lv.getVisibility() == View.VISIBLE);
		assertEquals("合计", text(lv, 0, R.id.gzqk_list_item_dw));
		assertEquals("城区", text(lv, 1, R.id.gzqk_list_item_dw));
		// The 城区 row shows 6 in the satisfied column, the value of its fcmy1 field.
		assertEquals("6", text(lv, 1, R.id.gzqk_list_item_my));
		// The total row's unrated cell shows "-" while unit 500 sends wpj1 "0".
		assertEquals("-", text(lv, 0, R.id.gzqk_list_item_wpj));
		assertEquals("500", server.last("Getqzmydlbs").param("AreaId"));
	}

	static String field(String id, String name, String first) {
		// Each field row has fields g1 to g7; the test varies only g1, and g3 is always "0" so
		// that its cell shows "-".
		return obj("areaid", id, "areaname", name, "g1", first, "g2", "2", "g3", "0", "g4", "4", "g5", "5", "g6", "6", "g7",
				"7");
	}

	@Test
	public void fieldTableCountsEachFieldAndLooksUpOne() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("NewGetsjlylbsas", array(field("500", "市指挥中心", "9"), field("501", "城区", "3")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 11);
		ShowTJKHSjlyMainNewActivity sjly = Leaders.child(menu, ShowTJKHSjlyMainNewActivity.class);
		final ListView lv = (ListView) sjly.findViewById(R.id.tjkh_qb_list);
		until(() -> rows(lv) == 2);
		assertEquals("合计", text(lv, 0, R.id.show_tjkh_sjly_dw));
		assertEquals("城区", text(lv, 1, R.id.show_tjkh_sjly_dw));
		assertEquals("3", text(lv, 1, R.id.show_tjkh_sjly_g1));
		assertEquals("-", text(lv, 1, R.id.show_tjkh_sjly_g3));
		SoapStandIn.Request asked = server.last("NewGetsjlylbsas");
		assertEquals("2016", asked.param("year"));
		assertEquals("5", asked.param("month"));

		longPress(lv, 1);
		pickInDialog(3);
		lookup(sjly, server, "NewSelectsjlyfcs");
		SoapStandIn.Request sent = server.last("NewSelectsjlyfcs");
		assertEquals("501", sent.param("AreaId"));
		assertEquals("9", sent.param("typefl"));
	}

	@Test
	public void onlineReflectTableLooksUpAUnitsItemsAndOpensOneForHandling() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		// Unit 501 sends an empty red count, which is shown as "-", and a yellow of 4.
		server.reply("Getgwsfy", array(obj("Areaid", "500", "areaname", "市", "typeaa", "0", "sxzsCount", "8", "zjbjcount",
				"1", "slcount", "2", "slbjcount", "0", "wxcount", "0", "wslcount", "3", "slblzcount", "0", "huangdCount", "0",
				"hongdCount", "1"), obj("Areaid", "501", "areaname", "城区", "typeaa", "0", "sxzsCount", "5", "zjbjcount", "1",
				"slcount", "2", "slbjcount", "0", "wxcount", "0", "wslcount", "2", "slblzcount", "0", "huangdCount", "4",
				"hongdCount", "")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 12);
		ShowWSFYActivity wsfy = Leaders.child(menu, ShowWSFYActivity.class);
		final ListView lv = (ListView) wsfy.findViewById(R.id.tjkh_wsfy_list);
		until(() -> rows(lv) == 2);
		assertEquals("合计", text(lv, 0, R.id.wsfy_list_item_dw));
		assertEquals("5", text(lv, 1, R.id.wsfy_list_item_zs));
		assertEquals("4", text(lv, 1, R.id.wsfy_list_item_huangd));
		assertEquals("-", text(lv, 1, R.id.wsfy_list_item_hongd));

		longPress(lv, 1);
		pickInDialog(4);
		server.reply("Selectwsfyfca", array(obj("id", "77", "Begindate", "2016/05/01 09:30:00", "Name", "张三", "Remark",
				"路灯坏了", "areaname", "城区", "Making", "1", "regid", "R77", "orgid", "501", "IsInvalid", "0")));
		final SXFCList list = Matters.follow(wsfy, SXFCList.class);
		final ListView found = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(found) == 1);
		assertEquals("4", server.last("Selectwsfyfca").param("typefl"));
		found.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowWsfyInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("77", open.getStringExtra("id"));
		assertEquals("1", open.getStringExtra("state"));
		assertEquals("501", open.getStringExtra("orgid"));
		assertEquals("0", open.getStringExtra("isInvalid"));
		// The opened item gets point 0 and isfc true, along with the row's id, Making as state,
		// orgid and IsInvalid.
		assertEquals(0, open.getIntExtra("point", -1));
		assertTrue(open.getBooleanExtra("isfc", false));
	}

	@Test
	public void realtimeTableAsksForTheChosenDatesAndLooksUpFinishedItems() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("GetRealtimeaa", array(unit("500", "市", "30", "4", "5"), unit("501", "城区", "12", "1", "2")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 14);
		// Picking entry 14 writes the chosen start and end dates into the menu's setting text, and
		// the same two dates go out as begindate and enddate.
		assertEquals("起 2016-01-01\n止 2016-05-20",
				((TextView) menu.findViewById(R.id.show_settingplace)).getText().toString());
		ShowSHCXActivity shcx = Leaders.child(menu, ShowSHCXActivity.class);
		final ListView lv = (ListView) shcx.findViewById(R.id.tjkh_bjbl_list);
		until(() -> rows(lv) == 2);
		SoapStandIn.Request asked = server.last("GetRealtimeaa");
		assertEquals("2016-01-01", asked.param("begindate"));
		assertEquals("2016-05-20", asked.param("enddate"));
		assertEquals("1", asked.param("isLoad"));
		assertEquals("城区", text(lv, 1, R.id.qb_list_item_dw));
		// The finished cell of 城区 shows 3, a value that is not one of the unit() arguments.
		assertEquals("3", text(lv, 1, R.id.qb_list_item_ybj));

		longPress(lv, 1);
		pickInDialog(3);
		lookup(shcx, server, "SelectRealtimefc");
		SoapStandIn.Request sent = server.last("SelectRealtimefc");
		assertEquals("7", sent.param("typefl"));
		// For this lookup the two chosen dates go out as yy and yy1, where other lookups send a
		// year.
		assertEquals("2016-01-01", sent.param("yy"));
		assertEquals("2016-05-20", sent.param("yy1"));
	}

	@Test
	public void monthlyTableAsksForTheMonthAndLooksUpItsItems() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", "[]");
		server.reply("GetgzqkMonth", array(unit("500", "市", "30", "4", "5"), unit("501", "城区", "12", "1", "2")));
		ShowLeaderMenuActivity menu = Leaders.menu();
		Leaders.settle(server, "Getgzqks");
		Leaders.pick(menu, 15);
		// Entry 15 shows the chosen year and month on the menu, and only the month goes out, as
		// mm.
		assertEquals("按月统:2016-5", ((TextView) menu.findViewById(R.id.show_settingtime)).getText().toString());
		ShowTJKHAytjNewActivity month = Leaders.child(menu, ShowTJKHAytjNewActivity.class);
		final ListView left = (ListView) month.findViewById(R.id.tjkh_qb_left_list);
		until(() -> rows(left) == 2);
		assertEquals("5", server.last("GetgzqkMonth").param("mm"));
		assertEquals("12", text(left, 1, R.id.qbnew_list_item_zs));

		longPress(left, 1);
		pickInDialog(2);
		lookup(month, server, "SelectMonthfc");
		SoapStandIn.Request sent = server.last("SelectMonthfc");
		assertEquals("6", sent.param("typefl"));
		assertEquals("501", sent.param("AreaId"));
	}

	@Test
	public void handlingTabListsEachKindOfItem() {
		SoapStandIn server = Leaders.login();
		server.reply("getTcTypeList", array(obj("Areaid", "500", "type", "1", "zCount", "6", "blz", "2", "jb", "4", "jbbl",
				"66", "huangd", "0", "hongd", "1")));
		ShowSXTJMainUI tabs = Leaders.group(ShowSXTJMainUI.class);
		// The tab group asks for the channel charts first, so those two requests are settled
		// before the fourth title tab is clicked.
		Leaders.settle(server, "Getsxls", "Getsxlbjs");
		((LinearLayout) tabs.findViewById(R.id.title)).getChildAt(3).performClick();
		ShowBLQKActivity blqk = Leaders.child(tabs, ShowBLQKActivity.class);
		final ListView lv = (ListView) blqk.findViewById(R.id.gzqk_list);
		until(() -> rows(lv) == 1);
		// The only row sits at position 0 in this list, and its yellow count of 0 is shown as "-".
		assertEquals("6", text(lv, 0, R.id.blqk_list_item_sxzs));
		assertEquals("-", text(lv, 0, R.id.blqk_list_item_huangd));
		assertEquals("1", text(lv, 0, R.id.blqk_list_item_hongd));
	}
}
