/*
 * Checks the query screen that looks up a person's matters by the last four ID digits and a phone
 * number. The query fires SelectRegister and Peo_QcdlgroupGz2, and their rows are merged into one
 * list. Each row opens a different details screen depending on its source. The details screen then
 * loads its record with SelectRegisterDetail and shows a toast when that reply holds no record.
 * Wrong digits or a short phone number are refused before any call is made.
 */
package cn.brirador.mwsa.qgpt.normal;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.Publics;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlDetailsActivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class SxcxQueryTest {

	/**
	 * Builds one reply row in which only id, rg and remark vary; name, phone and date stay fixed,
	 * so the assertions tell sources apart by remark and id.
	 */
	static String row(String id, String rg, String remark) {
		return obj("id", id, "rg", rg, "areaname", "城区", "Name", "张三", "Phone", "13800000000", "Begindate",
				"2016/05/01 09:30:00", "Remark", remark, "states", "0", "Making", "1");
	}

	static ShowNormalSxcxMainActivity query(String card, String phone) {
		ShowNormalSxcxMainActivity main = Robolectric.buildActivity(ShowNormalSxcxMainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.show_sxcx_card)).setText(card);
		((EditText) main.findViewById(R.id.show_sxcx_phone)).setText(phone);
		main.findViewById(R.id.show_sxcx_button).performClick();
		return main;
	}

	@Test
	public void idDigitsAndPhoneListBothSourcesAndOpenTheirDetails() {
		SoapStandIn server = Matters.login(5);
		server.reply("SelectRegister", array(row("7", "1", "路灯坏了")));
		server.reply("Peo_QcdlgroupGz2", array(row("9", "5", "代办低保")));
		// Both replies are already queued, so the one click must make both calls, with card sent
		// to one and phone to the other.
		ShowNormalSxcxMainActivity main = query("1234", "13800000000");
		assertEquals("1234", server.await("SelectRegister", 5000).param("card"));
		assertEquals("13800000000", server.await("Peo_QcdlgroupGz2", 5000).param("phone"));
		// The list opens only after the replies arrive, so the test waits for the started intent
		// before following it.
		until(() -> shadowOf(main).peekNextStartedActivity() != null);

		ShowNormalSxcxListActivity list = Matters.follow(main, ShowNormalSxcxListActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.listView);
		until(() -> rows(lv) == 2);
		// Positions count the list's leading view, so the two rows sit at 1 and 2, and position 2
		// holds the Peo_QcdlgroupGz2 row.
		assertEquals("代办低保", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.sxcx_item_content)).getText());

		// A row from the second source opens the qcdl details screen with the plain id extra,
		// while row 1 uses FLAG_SXCX_ITME_ID.
		lv.performItemClick(null, 2, 2);
		Intent qcdl = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowQgptQcdlDetailsActivity.class.getName(), qcdl.getComponent().getClassName());
		assertEquals("9", qcdl.getStringExtra("id"));
		lv.performItemClick(null, 1, 1);
		Intent normal = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowNormalSxcxDetailsActivity.class.getName(), normal.getComponent().getClassName());
		assertEquals("7", normal.getStringExtra("FLAG_SXCX_ITME_ID"));

		server.reply("SelectRegisterDetail", array(obj("id", "7", "areaname", "城区", "Name", "张三", "Sex", "1", "Phone",
				"13800000000", "GroupsourceName", "网上", "GroupType", "0", "PorRed", "0", "Address", "地址", "Remark", "路灯坏了",
				"QzRmak", "0", "Making", "0")));
		// The details screen is built from the intent the list started, so id 7 reaches it exactly
		// as the list set it.
		final ShowNormalSxcxDetailsActivity detail = Robolectric.buildActivity(ShowNormalSxcxDetailsActivity.class, normal)
				.setup().get();
		until(() -> "张三".equals(Publics.text(detail, R.id.fyrxm_text)));
		assertEquals("7", server.last("SelectRegisterDetail").param("id"));
		assertEquals("城区", Publics.text(detail, R.id.sldw_text));
	}

	@Test
	public void wrongDigitsOrPhoneAreRefusedWithoutAQuery() {
		SoapStandIn server = Matters.login(5);
		// Three digits fail the four-digit rule; the next query has 4 digits but a 7-digit phone,
		// so it fails the phone rule.
		query("123", "13800000000");
		assertEquals("请输入正确的身份证后四位", Publics.dialogMessage());
		query("1234", "1380000");
		assertEquals("请输入正确的手机号码", Publics.dialogMessage());
		assertNull(server.last("SelectRegister"));
	}

	@Test
	public void matterWithoutDetailsShowsTheNoticeInsteadOfCrashing() {
		SoapStandIn server = Matters.login(5);
		// An empty array parses but holds no record, which is the case that must give the toast.
		server.reply("SelectRegisterDetail", "[]");
		Intent open = new Intent().putExtra("FLAG_SXCX_ITME_ID", "7");
		Robolectric.buildActivity(ShowNormalSxcxDetailsActivity.class, open).setup();
		until(() -> "数据解析出错！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("7", server.last("SelectRegisterDetail").param("id"));
	}
}
