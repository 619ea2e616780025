/*
 * Drives the matter-tracking list and its item screen on Robolectric, with a SoapStandIn answering
 * each SOAP method from canned JSON rows. The first test covers paging: it loads a full page, runs
 * a name search, then taps the list footer. It checks that the next-page request keeps the search
 * text. The second test goes from a row to TrackListItem, sends a reminder, and confirms the
 * dialog. It then feeds the item's result back to the list, which must request the list again.
 */
package cn.brirador.mwsa.sth.tracksth;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.TestServer;
import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {

	/**
	 * Builds one list row whose id is i and whose name ends in i, so a page of 15 rows has 15
	 * distinct matters; all the other fields are the same fixed values for every row.
	 */
	static String row(int i) {
		return obj("id", "" + i, "Trorgid", "7", "Name", "张三" + i, "Phone", "13800000000", "Tjype", "1", "TcType", "1",
				"RegBegindate", "2016/05/01 09:30:00", "GroupStateName", "咨询", "Remark", "路灯坏了", "IsQiye", "1",
				"IsFage", "-1", "IsCQBL", "-1");
	}

	@Test
	public void nextPageOfASearchAsksForTheSearchedMatters() {
		// Each server.reply must be registered before the activity that asks for that method is
		// built, because building it with setup() starts the first requests.
		SoapStandIn server = Matters.login(3);
		server.reply("getareaname", "城区");
		// Fifteen rows make a full page; the footer check further down depends on the page being
		// full.
		String[] page = new String[15];
		for (int i = 0; i < page.length; i++) {
			page[i] = row(i);
		}
		server.reply("getListGroupRegisterGZ", array(page));
		TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		// This first load is one getListGroupRegisterGZ request, so the search below makes the
		// count reach 2.
		until(() -> rows(lv) == 15);
		((EditText) list.findViewById(R.id.track_et)).setText("张三");
		list.findViewById(R.id.track_btn).performClick();
		until(() -> server.requests("getListGroupRegisterGZ").size() == 2);
		// Settling lets the search reply finish refilling the list, so the footer check below runs
		// on the searched page and not on the first one.
		TestServer.settle();
		// Fifteen rows plus one footer means the searched page came back full and the list offers
		// a next page.
		until(() -> rows(lv) == 15 && lv.getFooterViewsCount() == 1);
		assertEquals("张三", server.last("getListGroupRegisterGZ").param("strwhere"));

		// The tap on the footer is the third request; it must carry the same strwhere and
		// PageIndex 2 for the test to pass.
		Matters.footer(lv).performClick();
		until(() -> server.requests("getListGroupRegisterGZ").size() == 3);
		SoapStandIn.Request next = server.last("getListGroupRegisterGZ");
		assertEquals("张三", next.param("strwhere"));
		assertEquals("2", next.param("PageIndex"));
	}

	@Test
	public void reminderIsSentAndTheListReloadsWhenTheItemReturns() {
		SoapStandIn server = Matters.login(3);
		server.reply("getareaname", "城区");
		server.reply("getListGroupRegisterGZ", array(obj("id", "5", "Trorgid", "7", "Name", "张三", "Phone", "13800000000",
				"Tjype", "1", "TcType", "1", "RegBegindate", "2016/05/01 09:30:00", "GroupStateName", "咨询", "Remark", "路灯坏了",
				"IsQiye", "1", "IsFage", "-1", "IsCQBL", "-1")));
		// Both item replies are set before the row is tapped, because the item screen asks for the
		// detail and the flow records as soon as it is built.
		server.reply("getDetailGroupRegister", Matters.detail("5"));
		server.reply("getListGroupRecodByIdFC", array(Matters.flow("L8", "R5"), Matters.flow("L9", "R5")));
		TrackList list = Robolectric.buildActivity(TrackList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		// Position 1 is taken for the only matter, so positions here start one view before the
		// first data row.
		lv.performItemClick(null, 1, 1);
		// The row is opened for a result, and that intent is used both to build TrackListItem and,
		// later, to hand the result back to the list.
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		final TrackListItem item = Robolectric.buildActivity(TrackListItem.class, started.intent).setup().get();
		// The test waits for both the detail name and a flow request before it goes on; the settle
		// after it lets the flow reply land before the reminder form is used.
		until(() -> "张三".equals(((TextView) item.findViewById(R.id.sth_xm)).getText().toString())
				&& server.last("getListGroupRecodByIdFC") != null);
		TestServer.settle();

		item.findViewById(R.id.track_gd).performClick();
		((EditText) item.findViewById(R.id.message_text)).setText("请本周内办结");
		server.reply("AddMessage", "1");
		item.findViewById(R.id.ljbl_submit_button).performClick();
		SoapStandIn.Request sent = server.await("AddMessage", 5000);
		assertEquals("请本周内办结", sent.param("message"));
		// Of the two flow records L8 and L9, the reminder carries L9, the later one in the reply
		// array.
		assertEquals("L9", sent.param("id"));
		assertEquals("200", sent.param("OperId"));

		// Confirming the custom dialog is the step that sets RESULT_OK, so the result code
		// assertion comes after the click.
		until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.brirador.mwsview.CustomDialog);
		Matters.clickInDialog(R.id.custom_dialog_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
		// Robolectric does not pass the result between the two activities by itself, so it is
		// delivered to the list by hand; the reload then shows up as a second
		// getListGroupRegisterGZ request.
		shadowOf(list).receiveResult(started.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		until(() -> server.requests("getListGroupRegisterGZ").size() == 2);
	}
}
