package cn.brirador.mwsa.sxcx;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;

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
public class SxcxTest {

	/**
	 * Builds one search result row; states "1" is the value the test expects to show as finished,
	 * and rg is passed on to the detail screen.
	 */
	static String found(String id) {
		return obj("id", id, "areaname", "城区", "Name", "张三", "Phone", "13800000000", "Begindate", "2016/05/01 09:30:00",
				"Remark", "路灯坏了", "states", "1", "rg", "2", "Making", "1");
	}

	@Test
	public void searchByNameListsMattersAndOpensTheDetail() {
		SoapStandIn server = Matters.login(3);
		// The first reply fills the screen's opening load; the second reply is set only after
		// that, so the search gets the two-row answer.
		server.reply("SelectRegistera", array(found("5")));
		ShowBGB_SXCX_Main main = Robolectric.buildActivity(ShowBGB_SXCX_Main.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.listView1);
		until(() -> rows(lv) == 1);
		((EditText) main.findViewById(R.id.sxcx_name_et)).setText("李四");
		server.reply("SelectRegistera", array(found("7"), found("8")));
		main.findViewById(R.id.sxcx_search_btn).performClick();
		until(() -> rows(lv) == 2);
		assertEquals("李四", server.last("SelectRegistera").param("name"));
		// Adapter position 1 is the first of the two results, id 7, and its states value "1" is
		// shown as the finished label.
		assertEquals("已办结", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.archive_sth)).getText().toString());

		// Position 2 is the second result, id 8, so the detail intent and the detail request both
		// carry 8.
		lv.performItemClick(null, 2, 2);
		ShowBGB_SXCXPagesActivity detail = Matters.follow(main, ShowBGB_SXCXPagesActivity.class);
		assertEquals("8", detail.getIntent().getStringExtra("id"));
		assertEquals("2", detail.getIntent().getStringExtra("rg"));
		assertEquals("8", server.await("getDetailGroupRegisterFC", 5000).param("Id"));
	}
}
