/*
 * Opens the fire safety detail screen with an entry id, checks that GetFireDetail is asked for
 * that id and that the content loads into the local details page. A link to an outside URL is then
 * handed to the browser with ACTION_VIEW while the web view stays on its page.
 */
package cn.brirador.mwsa.qgpt.ybxf;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class FireDetailTest {

	@Test
	public void detailShowsItsPageAndOpensOutsideLinksInTheBrowser() {
		SoapStandIn server = Matters.login(5);
		server.reply("GetFireDetail", array(obj("Ctitle", "防火须知", "CaddTime", "2016/05/01 09:30:00",
				"Ccontent", "见外链", "CorgName", "消防中队")));
		// ENTRY_ID 9 is sent as the id parameter, with FLAG_IS_FROM_AQZS_TAG set to true.
		Intent intent = new Intent().putExtra("FLAG_IS_FROM_AQZS_TAG", true).putExtra("ENTRY_ID", "9");
		ShowQgptYbXfDetailsActivity detail = Robolectric.buildActivity(ShowQgptYbXfDetailsActivity.class, intent)
				.setup().get();
		final WebView web = (WebView) detail.findViewById(R.id.web_view);
		// The web view client is set once the reply is handled, so waiting for it also waits for
		// the detail load.
		until(() -> shadowOf(web).getWebViewClient() != null);
		assertEquals("9", server.last("GetFireDetail").param("id"));
		assertEquals("file:///android_asset/pages/detailspage.html", shadowOf(web).getLastLoadedUrl());

		// Calls the client directly, as a tapped link would, to see where an outside URL goes.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/page");
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://outside.example/page", browser.getDataString());
		assertEquals("file:///android_asset/pages/detailspage.html", shadowOf(web).getLastLoadedUrl());
	}
}
