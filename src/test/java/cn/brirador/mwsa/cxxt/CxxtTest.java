/*
 * Checks that the statistics screen, after a leader login, lists the units from Getgzqks with a
 * total row, sending state 0 and year 2016. With two units queued, position 1 shows 合计 and
 * position 2 the 城区 unit with its counts. text() builds the row view at a position from the
 * adapter and reads one of its text views.
 */
package cn.brirador.mwsa.cxxt;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Leaders;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class CxxtTest {

	static String text(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void querySystemListsEachUnitsItemsLightsAndSatisfaction() {
		SoapStandIn server = Leaders.login();
		server.reply("Getgzqks", array(Leaders.unit("500", "市", "30", "4", "5"), Leaders.unit("501", "城区", "12", "", "2")));
		ShowCXXTMainActivity main = Robolectric.buildActivity(ShowCXXTMainActivity.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.information_list);
		until(() -> rows(lv) == 2);
		assertEquals("合计", text(lv, 1, R.id.cxxt_item_county));
		assertEquals("城区", text(lv, 2, R.id.cxxt_item_county));
		assertEquals("12", text(lv, 2, R.id.cxxt_item_total));
		// An empty yellow count, "", is shown as "-".
		assertEquals("-", text(lv, 2, R.id.cxxt_item_yellow));
		assertEquals("2", text(lv, 2, R.id.cxxt_item_red));
		assertEquals("0", server.last("Getgzqks").param("state"));
		assertEquals("2016", server.last("Getgzqks").param("year"));
	}
}
