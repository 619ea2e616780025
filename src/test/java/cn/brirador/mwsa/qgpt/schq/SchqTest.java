/*
 * Checks the market price list reached from its menu: the first load asks GetPrice for variety 0
 * and sale type 2. Rows show names rather than ids, and choosing a variety from the nine-item
 * search dialog reloads the list for that variety.
 */
package cn.brirador.mwsa.qgpt.schq;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static cn.brirador.mwsa.qgpt.Publics.pick;
import static cn.brirador.mwsa.qgpt.Publics.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SchqTest {

	static String cell(ListView lv, int id) {
		// Reads from position 1, where the single data row sits behind the list's leading view.
		return ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void pricesShowVarietyAndMarketNamesAndFilterByVariety() throws InterruptedException {
		SoapStandIn server = Matters.login(1);
		// VarietyId is the placeholder ${VarietyId}, so the row's variety follows the request; the
		// 萝卜 check after searching relies on this.
		server.reply("GetPrice", array(obj("VarietyId", "${VarietyId}", "MarketId", "501", "Price", "2.5", "GatherTime",
				"2016-05-01")));
		ShowQgptSchqMainActivity menu = Robolectric.buildActivity(ShowQgptSchqMainActivity.class).setup().get();
		menu.findViewById(R.id.qgpt_schq_scjg).performClick();
		final ShowQgptSchqScjgActivity prices = Matters.follow(menu, ShowQgptSchqScjgActivity.class);
		final ListView lv = (ListView) prices.findViewById(R.id.dragListView);
		until(() -> rows(lv) == 1);
		assertEquals("0", server.last("GetPrice").param("VarietyId"));
		assertEquals("2", server.last("GetPrice").param("SaleTypeId"));
		// Market 501 must show as a market name, not as its id.
		assertEquals("重庆双福农产品批发市场", cell(lv, R.id.qgpt_schq_scjg_item_place));

		prices.findViewById(R.id.qgpt_show_setting).performClick();
		prices.findViewById(R.id.qgpt_show_schq_scjg_search_name).performClick();
		until(() -> ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.choice_dialog_list))
				.getCount() == 9);
		// Option 2 of the nine shows 萝卜 and is sent as VarietyId 1002.
		pick(R.id.choice_dialog_list, 2);
		assertEquals("萝卜", text(prices, R.id.qgpt_show_schq_scjg_search_name));
		Thread.sleep(1100); // the search bar ignores a click within a second of the one before
		prices.findViewById(R.id.qgpt_show_schq_scjg_search_btn).performClick();
		until(() -> rows(lv) == 1 && "萝卜".equals(cell(lv, R.id.qgpt_schq_scjg_item_name)));
		assertEquals("1002", server.last("GetPrice").param("VarietyId"));
	}
}
