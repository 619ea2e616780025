/*
 * Tests the grid administration screens for the unit of login(5), which the assertions show is
 * 100, 城区. It covers adding, browsing, editing and deleting grids and grid managers, and the menu
 * screen that passes the login unit on. Each flow starts at home(), opens a screen from the
 * settings popup by its label, and checks what was sent through param(), which decrypts the values
 * with DesLockHelper. A browse list stays usable after its detail screen opens, so a later
 * long-press on it deletes the row and triggers a reload, seen as a second list request.
 */
package cn.brirador.mwsa.qgpt.mqtz.set;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.confirm;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.menu;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class GridAdminTest {

	/**
	 * These screens send their values encrypted, so a plain comparison against the raw param()
	 * would not match the typed text.
	 */
	static String param(SoapStandIn.Request request, String name) {
		return DesLockHelper.decryptString(request.param(name));
	}

	/** The grid-admin home of village 100 (城区), counts shown. */
	static ShowYBSetNetManagerMainActivity home(SoapStandIn server) {
		server.reply("SqGetAllOrgChageNew", "[]");
		// GetGridCount answers 3:5: the part before the colon is shown as the grid count and the
		// part after it as 网格管理人员总数: 5 人.
		server.reply("GetGridCount", "3:5");
		final ShowYBSetNetManagerMainActivity main = Robolectric.buildActivity(ShowYBSetNetManagerMainActivity.class).setup().get();
		until(() -> text(main, R.id.yb_show_set_net_count).contains("3"));
		assertEquals("网格管理人员总数: 5 人", text(main, R.id.yb_show_set_net_manager_count));
		return main;
	}

	/** The row at the given list position, long-pressed as a person would. */
	static void longPress(ListView list, int position) {
		// Calls the listener directly with a null view, the position doubling as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	@Test
	public void gridIsAddedEditedAndDeleted() {
		SoapStandIn server = Matters.login(5);
		ShowYBSetNetManagerMainActivity main = home(server);
		// The settings button opens a popup whose entries menu() picks by their label.
		main.findViewById(R.id.qgpt_show_setting).performClick();
		menu("添加网格");
		ShowYBSetAddNetInforActivity add = Matters.follow(main, ShowYBSetAddNetInforActivity.class);
		// A new grid defaults to the login unit 城区, and its id 100 is sent as AreaId.
		assertEquals("城区", text(add, R.id.yb_show_set_net_ssdw));
		type(add, R.id.yb_show_set_net_wgmc, "一网格");
		server.reply("AddGrid", "0");
		add.findViewById(R.id.yb_show_set_net_submit).performClick();
		SoapStandIn.Request added = server.await("AddGrid", 5000);
		until(() -> "添加网格成功！".equals(dialogMessage()));
		assertEquals("100", param(added, "AreaId"));
		assertEquals("一网格", param(added, "GridName"));

		// Opters is a comma-separated list that the detail shows one name per line, 张三\n李四.
		server.reply("GetGridList", array(obj("Gid", "G1", "GridName", "一网格", "areaname", "城区", "PepNum", "10", "HuNum", "4",
				"Opters", "张三,李四")));
		main.findViewById(R.id.qgpt_show_setting).performClick();
		menu("网格浏览");
		ShowYBSetScanNetInforActivity scan = Matters.follow(main, ShowYBSetScanNetInforActivity.class);
		final ListView list = (ListView) scan.findViewById(R.id.yb_show_set_net_scan_list_view);
		until(() -> rows(list) == 1);
		list.performItemClick(null, 1, 1);
		final ShowYBSetAddNetInforActivity detail = Matters.follow(scan, ShowYBSetAddNetInforActivity.class);
		until(() -> "一网格".equals(text(detail, R.id.yb_show_set_net_wgmc)));
		assertEquals("张三\n李四", text(detail, R.id.yb_show_set_net_persons));
		// Pressing settings on the detail comes before the edit; the submit then sends UpdateGrid
		// rather than AddGrid, carrying the grid's Gid G1, its unit 100 and the new name.
		detail.findViewById(R.id.qgpt_show_setting).performClick();
		type(detail, R.id.yb_show_set_net_wgmc, "二网格");
		server.reply("UpdateGrid", "0");
		detail.findViewById(R.id.yb_show_set_net_submit).performClick();
		SoapStandIn.Request edited = server.await("UpdateGrid", 5000);
		until(() -> "网格修改成功！".equals(dialogMessage()));
		assertEquals("G1", param(edited, "Gid"));
		assertEquals("100", param(edited, "AreaId"));
		assertEquals("二网格", param(edited, "GridName"));

		server.reply("DeleteGrid", "0");
		server.reply("GetGridList", "[]");
		// The browse list is long-pressed although the detail was opened on top of it; confirming
		// sends DeleteGrid for G1 and the list reloads with the empty reply.
		longPress(list, 1);
		confirm();
		assertEquals("G1", param(server.await("DeleteGrid", 5000), "Gid"));
		until(() -> server.requests("GetGridList").size() == 2 && rows(list) == 0);
		assertEquals("删除成功！已经将其网格数据删除！", dialogMessage());
	}

	@Test
	public void managerIsAddedOnAGridEditedAndDeleted() {
		SoapStandIn server = Matters.login(5);
		ShowYBSetNetManagerMainActivity main = home(server);
		main.findViewById(R.id.qgpt_show_setting).performClick();
		menu("添加网格员");
		ShowYBSetAddNetPersonActivity add = Matters.follow(main, ShowYBSetAddNetPersonActivity.class);
		add.findViewById(R.id.yb_show_set_net_ssdw).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
		// The unit chooser is asked for type 5, the same number as login(5), and returns grid G1
		// of type 7, which the new manager is then sent with as AreaId.
		assertEquals("5", chooser.intent.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE));
		shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("id", "G1")
				.putExtra("name", "一网格").putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TYPE, "7"));
		type(add, R.id.yb_show_set_net_xm, "王网格");
		type(add, R.id.yb_show_set_net_sjhm, "13500000000");
		type(add, R.id.yb_show_set_net_mm, "123456");
		type(add, R.id.yb_show_set_net_descript, "一网格网格员");
		server.reply("AddGridMan", "0");
		add.findViewById(R.id.yb_show_set_net_submit).performClick();
		SoapStandIn.Request added = server.await("AddGridMan", 5000);
		until(() -> "添加网格管理员成功！".equals(dialogMessage()));
		assertEquals("G1", param(added, "AreaId"));
		assertEquals("王网格", param(added, "Name"));
		assertEquals("13500000000", param(added, "Phone"));

		// IsDelete False is shown as 启用, and the later update sends it back as 0.
		server.reply("GetGridManList", array(obj("OpterId", "O9", "Name", "王网格", "UserName", "王网格", "Phone", "13500000000",
				"Password", "123456", "Descript", "一网格网格员", "IsDelete", "False", "areaname", "一网格")));
		main.findViewById(R.id.qgpt_show_setting).performClick();
		menu("浏览网格员");
		ShowYBSetScanNetPersonActivity scan = Matters.follow(main, ShowYBSetScanNetPersonActivity.class);
		final ListView list = (ListView) scan.findViewById(R.id.yb_show_set_net_scan_list_view);
		until(() -> rows(list) == 1);
		list.performItemClick(null, 1, 1);
		final ShowYBSetAddNetPersonActivity detail = Matters.follow(scan, ShowYBSetAddNetPersonActivity.class);
		until(() -> "13500000000".equals(text(detail, R.id.yb_show_set_net_sjhm)));
		assertEquals("启用", text(detail, R.id.yb_show_set_net_yhzt));
		detail.findViewById(R.id.qgpt_show_setting).performClick();
		type(detail, R.id.yb_show_set_net_sjhm, "13500000001");
		server.reply("UpdateGridMan", "0");
		detail.findViewById(R.id.yb_show_set_net_submit).performClick();
		SoapStandIn.Request edited = server.await("UpdateGridMan", 5000);
		until(() -> "网格管理员的信息修改成功！".equals(dialogMessage()));
		assertEquals("O9", param(edited, "Id"));
		assertEquals("13500000001", param(edited, "Phone"));
		assertEquals("0", param(edited, "IsDelete"));

		server.reply("DeleteGridMan", "0");
		server.reply("GetGridManList", "[]");
		// Deleting the manager sends its OpterId O9 as Id, then the list reloads with the empty
		// reply.
		longPress(list, 1);
		confirm();
		assertEquals("O9", param(server.await("DeleteGridMan", 5000), "Id"));
		until(() -> server.requests("GetGridManList").size() == 2 && rows(list) == 0);
	}

	@Test
	public void gridMenuOpensItsScreensOnTheLoginUnit() {
		SoapStandIn server = Matters.login(5);
		server.reply("GetGridCount", "3:5");
		// This menu screen is only given GetGridCount, and until waits for the manager part, 5.
		final ShowYBSetNetManagerActivity menu = Robolectric.buildActivity(ShowYBSetNetManagerActivity.class).setup().get();
		until(() -> text(menu, R.id.yb_show_set_net_manager_count).contains("5"));
		menu.findViewById(R.id.yb_show_set_net_manager_scannetperson).performClick();
		Intent scan = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShowYBSetScanNetPersonActivity.class.getName(), scan.getComponent().getClassName());
		// The browse screen receives the login role 5 and the login unit 100, 城区, in its extras.
		assertEquals(5, scan.getIntExtra("FLAG_FROM_ROLE", -1));
		assertEquals("100", scan.getStringExtra("FLAG_FROM_ORGID"));
		assertEquals("城区", scan.getStringExtra("FLAG_FROM_ORGNAME"));
	}
}
