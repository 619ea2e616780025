/*
 * Walks the policy list from its first load, through a type filter, to the detail page, against
 * canned SoapStandIn replies. The list reply uses ${PCode}, so each title shows which type code
 * the query carried. The type list and the detail content come back encrypted with DesLockHelper
 * and are shown decrypted. The detail page loads a bundled HTML page and hands the record to it
 * through a JavaScript interface named news.
 */
package cn.brirador.mwsa.qgpt.hmzc;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.DesLockHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class HmzcTest {

	@Test
	public void policyListFiltersByTypeAndItsDetailPageGetsTheRecord() {
		SoapStandIn server = Matters.login(1);
		server.reply("GiveawayssuchList", array(obj("Gid", "G${PCode}", "PublishTime", "2016/05/01 09:30:00", "GTitle",
				"${PCode}号政策", "areaname", "重庆市", "TName", "就业")));
		ShowQgptHmzcListPageActivity list = Robolectric.buildActivity(ShowQgptHmzcListPageActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.dragListView);
		until(() -> rows(lv) == 1);
		assertEquals("12018", server.last("GiveawayssuchList").param("AreaId"));

		server.reply("GeTypeInfoList", DesLockHelper.encryptString(array(obj("Code", "12", "TName", "社保"))));
		list.findViewById(R.id.qgpt_show_hmzc_type).performClick();
		// The dialog holds two rows for the single returned type, so the screen adds one row of
		// its own ahead of it and 社保 sits at position 1.
		until(() -> ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_dialog_list)).getCount() == 2);
		pick(R.id.choice_dialog_list, 1);
		assertEquals("社保", text(list, R.id.qgpt_show_hmzc_type));
		// The search sends the picked code 12 as PCode, so the echoed title reads 12号政策.
		list.findViewById(R.id.qgpt_show_hmzc_gjz_cx).performClick();
		until(() -> rows(lv) == 1 && "12号政策".equals(((TextView) lv.getAdapter().getView(1, null, lv)
				.findViewById(R.id.qgpt_hmzc_item_title)).getText().toString()));

		// Content is sent encrypted, and the interface later returns it decrypted, as the
		// assertion on getContent shows.
		server.reply("GiveawayssuchDetail", array(obj("Gid", "G12", "GTitle", "12号政策", "PublishTime", "2016/05/01 09:30:00",
				"Content", DesLockHelper.encryptString("<p>补贴标准</p>"), "TName", "社保", "Cosections", "1", "Phonelx", "96000")));
		lv.performItemClick(null, 1, 1);
		ShowQgptHmzcDetailsPageActivity details = Matters.follow(list, ShowQgptHmzcDetailsPageActivity.class);
		// The detail is asked for with the row's Gid, G12, passed as vid.
		assertEquals("G12", server.await("GiveawayssuchDetail", 5000).param("vid"));
		final WebView webView = (WebView) details.findViewById(R.id.webView);
		until(() -> shadowOf(webView).getLastLoadedUrl() != null);
		assertEquals("file:///android_asset/pages/detailspage.html", shadowOf(webView).getLastLoadedUrl());
		// The detail reply carries no areaname, yet getFrom gives 重庆市, the value from the list
		// reply.
		ShowQgptHmzcEntry news = (ShowQgptHmzcEntry) shadowOf(webView).getJavascriptInterface("news");
		assertEquals("12号政策", news.getTitle());
		assertEquals("<p>补贴标准</p>", news.getContent());
		assertEquals("重庆市", news.getFrom());
	}
}
