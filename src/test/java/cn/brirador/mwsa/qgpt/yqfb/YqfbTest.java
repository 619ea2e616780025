/*
 * Robolectric tests of the notice centre and the screens it opens. In ShowQgptYqfbMainActivity,
 * fragment 0 lists received notices, loaded with GetImportantMsgJSList2017, and fragment 1 lists
 * sent notices, loaded with GetImportantMsgList2017. The tests also cover the detail screen, the
 * publish form, and a push notification that opens a detail. Replies are always queued on the
 * server before the action that sends their request, and until() waits for background loads to
 * reach the views. Child activities are built from the intents the centre starts, and their
 * results are fed back with receiveResult; that hand-off is what makes the centre reload a list.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.confirm;
import static cn.brirador.mwsa.qgpt.Publics.dialogMessage;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static cn.brirador.mwsa.qgpt.Publics.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.DesLockHelper;
import cn.jpush.android.api.JPushInterface;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class YqfbTest {

	/** An encrypted list of one notice. */
	static String notices(String title, String isScan) {
		// Only the title and isScan vary between calls, and the JSON array is encrypted because
		// the list calls are answered encrypted. An isScan of "0" shows as unread and "1" as read.
		return DesLockHelper.encryptString(array(obj("MessageId", "M1", "MessageTitle", title, "MessageDate",
				"2016/05/01 09:30:00", "MessageEndDate", "2016/06/01 00:00:00", "isScan", isScan, "OrgShortName", "市委",
				"xxID", "X1", "fsdx", "各区县", "hasScan", "3", "noScan", "5")));
	}

	static String scanLabel(ListView lv) {
		// Reads position 1, the position the tests also click for the single loaded notice.
		return ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.qgpt_yqfb_item_scan)).getText().toString();
	}

	/** The notice centre of the logged-in unit, with both lists loaded. */
	static ShowQgptYqfbMainActivity centre(SoapStandIn server) {
		// Both lists load as soon as the activity is set up, so both replies are queued before it
		// is built.
		server.reply("GetImportantMsgJSList2017", notices("防汛通知", "0"));
		server.reply("GetImportantMsgList2017", notices("防火通知", "1"));
		ShowQgptYqfbMainActivity main = Robolectric.buildActivity(ShowQgptYqfbMainActivity.class).setup().get();
		// Waiting for the sent-list request and then for the received row means both loads have
		// finished before a test touches either list.
		server.await("GetImportantMsgList2017", 5000);
		final ListView received = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.dragListView);
		until(() -> rows(received) == 1);
		return main;
	}

	@Test
	public void unreadNoticeOpensItsDetailIsMarkedReadAndTheListReloads() {
		SoapStandIn server = Matters.login(2);
		ShowQgptYqfbMainActivity main = centre(server);
		final ListView received = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.dragListView);
		// The received notice was given isScan "0", so its label reads as not yet viewed.
		assertEquals("未\n查看", scanLabel(received));
		// The received list is requested with the logged-in unit's area id, "100" for login(2).
		assertEquals("100", server.last("GetImportantMsgJSList2017").param("areaid"));

		server.reply("GetImportantMsgJSXx", DesLockHelper.encryptString(obj("MessageTitle", "防汛通知", "MessageContent",
				"做好防汛准备", "MessageDate", "2016/05/01", "MessageEndDate", "2016/06/01", "isScan", "0", "OrgShortName", "市委",
				"fjUrl", "")));
		// Opening the detail both fetches the notice and marks it read, so both replies are queued
		// before the click.
		server.reply("updateYqHasRead", DesLockHelper.encryptString("1"));
		received.performItemClick(null, 1, 1);
		// The row click starts the detail for a result, and the detail is built from that same
		// intent.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		final ShowQgptYqfbDetailsActivity details = Robolectric.buildActivity(ShowQgptYqfbDetailsActivity.class,
				opened.intent).setup().get();
		until(() -> "做好防汛准备".equals(text(details, R.id.qgpt_yqfb_details_content)));
		// Marking read sends the row's xxID ("X1"), not its MessageId ("M1").
		assertEquals("X1", server.last("updateYqHasRead").param("xxID"));
		// The detail sets RESULT_OK once it has marked the notice read, and this is what tells the
		// centre to reload.
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

		// The reload reply now has isScan "1", so the row's label must change once the result is
		// delivered.
		server.reply("GetImportantMsgJSList2017", notices("防汛通知", "1"));
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
		until(() -> rows(received) == 1 && "已\n查看".equals(scanLabel(received)));
	}

	@Test
	public void publishSendsTheTypedNoticeToTheChosenUnitsAndReloadsTheSentList() {
		SoapStandIn server = Matters.login(3);
		ShowQgptYqfbMainActivity main = centre(server);
		// The setting button in the centre's title opens the publish form for a result.
		main.findViewById(R.id.qgpt_show_setting).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		ShowQgptYqfbAddActivity form = Robolectric.buildActivity(ShowQgptYqfbAddActivity.class, opened.intent).setup().get();

		// Unlike the notice calls, the unit list reply is plain, not encrypted.
		server.reply("SqGetAllOrgChageNew", array(obj("ID", "3001", "areaname", "某村", "type", "5")));
		form.findViewById(R.id.qgpt_yqfb_add_choice_btn).performClick();
		final ListView units = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.qgpt_choice_units_list);
		until(() -> units.getAdapter().getCount() == 1);
		// Checking the only row and confirming writes the chosen names with a trailing comma, as
		// "某村," shows.
		units.setItemChecked(0, true);
		confirm();
		assertEquals("某村,", text(form, R.id.qgpt_yqfb_add_choice_units));

		type(form, R.id.qgpt_yqfb_add_title, "防汛通知");
		type(form, R.id.qgpt_yqfb_add_content, "做好防汛准备");
		type(form, R.id.qgpt_yqfb_send_date, "2016-05-01");
		type(form, R.id.qgpt_yqfb_end_date, "2016-06-01");
		// Submitting sends yq_Add at once; this encrypted "1" leads to the success dialog awaited
		// below.
		server.reply("yq_Add", DesLockHelper.encryptString("1"));
		form.findViewById(R.id.qgpt_yqfb_add_submit).performClick();
		SoapStandIn.Request sent = server.await("yq_Add", 5000);
		until(() -> "要情发布成功！".equals(dialogMessage()));
		assertEquals("5", sent.param("type"));
		assertEquals("防汛通知", sent.param("title"));
		assertEquals("做好防汛准备", sent.param("content"));
		assertEquals("2016-06-01", sent.param("messageEndDate"));
		// The chosen unit ids are joined the same way as the names, each followed by a comma, and
		// xjOrgids stays empty.
		assertEquals("3001,", sent.param("orgids"));
		assertEquals("", sent.param("xjOrgids"));

		// The sent list reloads after the form's result comes back, so its reply is queued first.
		server.reply("GetImportantMsgList2017", notices("新发通知", "1"));
		// Confirming the success dialog ends the form with the result code that is then passed
		// back to the centre.
		confirm();
		shadowOf(main).receiveResult(opened.intent, shadowOf(form).getResultCode(), null);
		final ListView sentList = (ListView) main.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.dragListView);
		until(() -> rows(sentList) == 1 && "新发通知".equals(((TextView) sentList.getAdapter().getView(1, null, sentList)
				.findViewById(R.id.qgpt_yqfb_item_title)).getText().toString()));
	}

	@Test
	public void publishWithoutTitleOrUnitsIsRefused() {
		SoapStandIn server = Matters.login(3);
		// Built with no intent and no units chosen, the form checks the title first and the
		// receiving units second, and neither refusal sends yq_Add.
		ShowQgptYqfbAddActivity form = Robolectric.buildActivity(ShowQgptYqfbAddActivity.class).setup().get();
		form.findViewById(R.id.qgpt_yqfb_add_submit).performClick();
		assertEquals("请输入您要发布的要情标题！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.qgpt_yqfb_add_title, "防汛通知");
		type(form, R.id.qgpt_yqfb_add_content, "做好防汛准备");
		type(form, R.id.qgpt_yqfb_send_date, "2016-05-01");
		type(form, R.id.qgpt_yqfb_end_date, "2016-06-01");
		form.findViewById(R.id.qgpt_yqfb_add_submit).performClick();
		assertEquals("请选择你发布的要情接收单位！", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("yq_Add"));
	}

	@Test
	public void pushNotificationOpensTheNoticeDetail() {
		SoapStandIn server = Matters.login(2);
		Application app = RuntimeEnvironment.getApplication();
		// The opened-notification broadcast carries the notice id and source as a JSON extra, as a
		// JPush notification would.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
				obj("id", "M9", "Idtype", "市委")));
		// The receiver runs only when the main looper is idled, and it then starts the detail on
		// the application.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ShowQgptYqfbDetailsActivity.class.getName(), opened.getComponent().getClassName());

		server.reply("GetImportantMsgJSXx", DesLockHelper.encryptString(obj("MessageTitle", "台风预警", "MessageContent",
				"停课一天", "MessageDate", "2016/05/01", "MessageEndDate", "2016/05/02", "isScan", "0", "OrgShortName", "市委",
				"fjUrl", "")));
		final ShowQgptYqfbDetailsActivity details = Robolectric.buildActivity(ShowQgptYqfbDetailsActivity.class, opened)
				.setup().get();
		until(() -> "停课一天".equals(text(details, R.id.qgpt_yqfb_details_content)));
		// The detail fetches the notice by the pushed id, sent as msgid.
		assertEquals("M9", server.last("GetImportantMsgJSXx").param("msgid"));
		assertEquals("台风预警", text(details, R.id.qgpt_yqfb_details_title));
	}
}
