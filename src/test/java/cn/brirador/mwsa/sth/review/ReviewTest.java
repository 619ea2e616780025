/*
 * Robolectric test of the review list and form. The one listed matter shows as not yet reviewed;
 * clicking it starts the review item for a result, and the item is built from that intent. The
 * approve button then sends FCSHSubmit with the typed opinion.
 */
package cn.brirador.mwsa.sth.review;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	@Test
	public void reviewListOpensTheFormThatSendsTheVerdict() {
		SoapStandIn server = Matters.login(2);
		server.reply("getareaname", "城区");
		server.reply("FCSHList", array(obj("id", "5", "days", "3", "JgDate", "7", "Enddate", "2016/05/03 10:00:00",
				"bjorgid", "7", "Name", "张三", "Remark", "路灯坏了", "bjremark", "已修好", "IsOnmember", "0", "QzRmak", "1",
				"IScs", "0", "OverRamek", "")));
		// The item requests its detail with getDetailGroupRegisterFC as it opens, so that reply is
		// queued before the list is built.
		server.reply("getDetailGroupRegisterFC", Matters.detail("5"));
		ReviewListActivity list = Robolectric.buildActivity(ReviewListActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.fcsh_list);
		until(() -> rows(lv) == 1);
		// Position 1 holds the single matter, as the click below also assumes.
		assertEquals("未复审", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.archive_sth)).getText().toString());
		lv.performItemClick(null, 1, 1);
		final ReviewItemActivity item = Robolectric.buildActivity(ReviewItemActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// The name appears once the detail reply has been handled.
		until(() -> "张三".equals(((TextView) item.findViewById(R.id.sth_xm)).getText().toString()));

		((EditText) item.findViewById(R.id.sth_item_shyj_et)).setText("办理属实");
		server.reply("FCSHSubmit", "1");
		item.findViewById(R.id.sth_item_shtg_bt).performClick();
		SoapStandIn.Request sent = server.await("FCSHSubmit", 5000);
		assertEquals("5", sent.param("registerid"));
		assertEquals("办理属实", sent.param("remark"));
		// The approve button sends stat "5" together with the matter's id and the typed opinion.
		assertEquals("5", sent.param("stat"));
	}
}
