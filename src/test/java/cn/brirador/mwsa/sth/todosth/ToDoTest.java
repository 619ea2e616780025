/*
 * Robolectric tests of the to-do list and its detail screen. setUp logs in and queues the area
 * name and light-count replies every test needs. The first test checks the lamps, the red-light
 * label and paging by the footer. openDetail opens one matter with its detail, flow and handling
 * records loaded, and lets the pending work finish. The other tests use it to transfer, finish or
 * export the matter. Each submit is awaited on the server, and its parameters are then checked.
 */
package cn.brirador.mwsa.sth.todosth;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.brirador.TestServer;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ToDoTest {
	/**
	 * Set again for each test by setUp, so replies never carry over between tests.
	 */
	private SoapStandIn server;

	@Before
	public void setUp() {
		server = Matters.login(3);
		// reply returns the server, so replies can be chained; the red-light button's label is
		// later checked to contain "2".
		server.reply("getareaname", "城区").reply("getLightStatus", "15:3:2");
	}

	static String row(int i, String light) {
		// Only the id, light, name suffix and content suffix vary with i.
		return obj("id", "" + i, "Trorgid", "7", "light", light, "Name", "张三" + i, "Phone", "13800000000", "TcType", "1",
				"RegBegindate", "2016/05/01 09:30:00", "GroupStateName", "咨询", "Remark", "内容" + i, "IsQiye", "1");
	}

	@Test
	public void listShowsLightsAndLoadsTheNextPage() {
		// A full page of 15 rows, the first with light "3" and the rest with "1"; the same reply
		// answers the footer's request, so the list grows to 30.
		String[] page = new String[15];
		for (int i = 0; i < page.length; i++) {
			page[i] = row(i, i == 0 ? "3" : "1");
		}
		server.reply("getListGroupRegister", array(page));
		ToDoList list = Robolectric.buildActivity(ToDoList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(lv) == 15);
		// Position 1 is the first matter, whose light "3" is drawn with lamp_red.
		ImageView lamp = (ImageView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.todo_deng);
		assertEquals(R.drawable.lamp_red, shadowOf(lamp.getBackground()).getCreatedFromResId());
		assertTrue(((RadioButton) list.findViewById(R.id.hongd_rb)).getText().toString().contains("2"));

		Matters.footer(lv).performClick();
		until(() -> rows(lv) == 30);
		// The footer asks for the second page with PageIndex "2".
		assertEquals("2", server.last("getListGroupRegister").param("PageIndex"));
	}

	/** Opens the first row's detail from the list, with its item and flow loaded. */
	private ToDoListItem openDetail() {
		// The list, detail, flow and handling requests all follow from opening this screen, so
		// their replies are queued before the list is built.
		server.reply("getListGroupRegister", array(row(5, "2")));
		server.reply("getDetailGroupRegister", Matters.detail("5"));
		server.reply("getListGroupRecodByIdFC", array(Matters.flow("L8", "R5"), Matters.flow("L9", "R5")));
		server.reply("GetHandleByRegisterid", array(obj("areaname", "水务局", "contents", "已派人", "begindate", "2016/05/02 10:00:00")));
		ToDoList list = Robolectric.buildActivity(ToDoList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		lv.performItemClick(null, 1, 1);
		final ToDoListItem item = Matters.follow(list, ToDoListItem.class);
		// The detail is opened with the row's id as the "id" extra.
		assertEquals("5", item.getIntent().getStringExtra("id"));
		until(() -> "张三".equals(((TextView) item.findViewById(R.id.sth_xm)).getText().toString())
				&& server.last("getListGroupRecodByIdFC") != null);
		// Settling the server and idling the main looper lets replies still in flight reach the
		// screen before a test clicks.
		TestServer.settle();
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	@Test
	public void transferSendsTheChosenUnitAndOpinion() {
		ToDoListItem item = openDetail();
		// Transfer mode is chosen first, and Select_group then starts the unit picker for a
		// result.
		item.findViewById(R.id.todo_zb).performClick();
		item.findViewById(R.id.Select_group).performClick();
		Intent picker = shadowOf(item).getNextStartedActivityForResult().intent;
		assertEquals(ShowChoiceUnitsHelporActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(item).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID, "300").putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME, "水务局"));
		((EditText) item.findViewById(R.id.Administrative_opinions_text)).setText("请尽快处理");
		server.reply("UpGroupRecodZB", "1");
		item.findViewById(R.id.complaint_submit_button).performClick();
		SoapStandIn.Request sent = server.await("UpGroupRecodZB", 5000);
		assertEquals("300", sent.param("AreaId"));
		assertEquals("请尽快处理", sent.param("rmark"));
		// Of the two flow records, the transfer uses the second one, L9 of R5.
		assertEquals("7", sent.param("jgDate"));
		assertEquals("L9", sent.param("id"));
		assertEquals("R5", sent.param("registerId"));
		// Waiting for the progress dialog to close means the transfer has finished before the test
		// ends.
		until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	@Test
	public void finishSendsFeedbackAndResult() {
		ToDoListItem item = openDetail();
		// Finish mode is chosen first, and the same feedback time and mode dialogs as in the
		// feedback form follow.
		item.findViewById(R.id.todo_ljbj).performClick();
		item.findViewById(R.id.feedback_fksj).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		item.findViewById(R.id.feedback_sper).performClick();
		ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_list);
		// The second mode entry is what is sent as fkuifs "电话".
		modes.performItemClick(null, 1, 1);
		((EditText) item.findViewById(R.id.feedback_fkry)).setText("王五");
		((EditText) item.findViewById(R.id.feedback_fkms)).setText("已电话告知");
		((RadioButton) item.findViewById(R.id.b1)).setChecked(true);
		((EditText) item.findViewById(R.id.ljbj_opinions_text)).setText("已修好");
		server.reply("UpdateRegstae3", "1");
		item.findViewById(R.id.ljbl_submit_button).performClick();
		SoapStandIn.Request sent = server.await("UpdateRegstae3", 5000);
		assertEquals("5", sent.param("Id"));
		assertEquals("已修好", sent.param("remark"));
		assertEquals("电话", sent.param("fkuifs"));
		assertEquals("王五", sent.param("fkuiren"));
		// With b1 checked, IsOnmember is sent as "0".
		assertEquals("0", sent.param("IsOnmember"));
		until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	@Test
	public void exportOfAnItemWithHandlingRecordsIsSaved() {
		// Storage is reported as mounted so the export has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ToDoListItem item = openDetail();
		// The export includes the handling records, so their reply must have been handled before
		// exporting.
		until(() -> server.last("GetHandleByRegisterid") != null);
		TestServer.settle();
		item.findViewById(R.id.qgpt_show_setting).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.filepath_name)).setText("QGEXPORT");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_name)).setText("月报.xls");
		// Confirming the file dialog writes the folder and file named in its two fields.
		Matters.clickInDialog(R.id.custom_dialog_ok);
		until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString().equals("导出成功"));
		// The success message ends with the chosen folder and file name.
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith("/QGEXPORT/月报.xls"));
	}
}
