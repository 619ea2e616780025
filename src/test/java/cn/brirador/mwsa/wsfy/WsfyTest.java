package cn.brirador.mwsa.wsfy;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.rows;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class WsfyTest {

	/**
	 * Builds one list row whose regid is the id with R in front; the first test later expects
	 * orgid 100 and IsInvalid 0 as extras of the started detail screen.
	 */
	static String complaint(String id) {
		return obj("id", id, "orgid", "100", "areaname", "城区", "Name", "张三", "Begindate", "2016/05/01 09:30:00",
				"Making", "0", "Remark", "噪音扰民", "IsInvalid", "0", "regMaking", "0", "regid", "R" + id);
	}

	@Test
	public void complaintOpenedFromItsListIsClosedAsInvalidAndLeavesTheList() {
		SoapStandIn server = Matters.login(5);
		server.reply("getwsfyLista", array(complaint("5"), complaint("6")));
		server.reply("getDetailGroupRegisterT", array(obj("id", "6", "areaname", "城区", "Orgid", "100", "Name", "李四",
				"Begindate", "2016/05/01 09:30:00", "Making", "0", "Remark", "噪音扰民", "Sex", "1", "GroupType", "0",
				"Phone", "13800000000", "IDNumber", "500101199001011234", "Address", "地址", "Serialnumber", "S6",
				"Name1", "环保", "GroupStateName", "投诉", "QzRmak", "0", "ispj", "0", "IsInvalid", "0", "BjRemark", "")));
		ShowWsfyMainActivity main = Robolectric.buildActivity(ShowWsfyMainActivity.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.listView1);
		// Two complaints were queued, so the list is loaded once its data-row count reaches 2.
		until(() -> rows(lv) == 2);
		// List positions are offset by one leading row, so position 2 is the second complaint, id
		// 6, which the queued detail reply describes.
		lv.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("100", started.intent.getStringExtra("orgid"));
		assertEquals("0", started.intent.getStringExtra("isInvalid"));
		// The detail screen is built from the exact Intent the list tried to start, so it gets the
		// same extras the list chose.
		final ShowWsfyInfoActivity info = Robolectric.buildActivity(ShowWsfyInfoActivity.class, started.intent).setup().get();
		until(() -> "李四".equals(((TextView) info.findViewById(R.id.wsfy_fyname)).getText().toString()));
		assertEquals(View.VISIBLE, info.findViewById(R.id.all_bt_layout).getVisibility());

		// The processing panel is opened first, and then its checkbox and text field are set; the
		// ticked invalid box is what appears as IsInvalid 1 in the request.
		info.findViewById(R.id.wsfy_bj_bt).performClick();
		((CheckBox) info.findViewById(R.id.wsfy_wx_cb)).setChecked(true);
		((EditText) info.findViewById(R.id.wsfy_bj_bljg)).setText("重复反映");
		// The reply is queued before the submit click, so the request sent in the background finds
		// it.
		server.reply("UpdateRegstaewsfyTs", "0");
		info.findViewById(R.id.wsfy_bj_tj_bt).performClick();
		// Waits up to 5000 ms for the update request and returns it, so its parameters can be
		// checked.
		SoapStandIn.Request sent = server.await("UpdateRegstaewsfyTs", 5000);
		assertEquals("6", sent.param("Id"));
		assertEquals("重复反映", sent.param("remark"));
		assertEquals("1", sent.param("IsInvalid"));
		until(() -> info.isFinishing());

		// Delivers the detail screen's result code and Intent to the list as the system would; the
		// list then shows one row, meaning the closed complaint has left it.
		shadowOf(main).receiveResult(started.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals(1, rows(lv));
	}

	@Test
	public void finishedComplaintOffersReEvaluationToTheVillage() {
		SoapStandIn server = Matters.login(5);
		server.reply("getDetailGroupRegisterT", array(obj("id", "7", "areaname", "城区", "Orgid", "100", "Name", "李四",
				"Begindate", "2016/05/01 09:30:00", "Making", "1", "Remark", "噪音扰民", "Sex", "1", "GroupType", "0",
				"Phone", "13800000000", "IDNumber", "500101199001011234", "Address", "地址", "Serialnumber", "S7",
				"Name1", "环保", "GroupStateName", "投诉", "QzRmak", "0", "ispj", "1", "IsInvalid", "0", "BjRemark", "")));
		// State 1 in the extras, together with Making 1 and ispj 1 in the detail reply, describes
		// a finished complaint; only the re-evaluation button's visibility is checked.
		Intent intent = new Intent().putExtra("id", "7").putExtra("state", "1").putExtra("orgid", "100")
				.putExtra("isInvalid", "0");
		final ShowWsfyInfoActivity info = Robolectric.buildActivity(ShowWsfyInfoActivity.class, intent).setup().get();
		until(() -> "李四".equals(((TextView) info.findViewById(R.id.wsfy_fyname)).getText().toString()));
		assertEquals(View.VISIBLE, info.findViewById(R.id.sth_pj_bt).getVisibility());
	}
}
