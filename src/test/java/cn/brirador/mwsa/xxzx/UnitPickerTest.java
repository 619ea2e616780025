package cn.brirador.mwsa.xxzx;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class UnitPickerTest {

	@Test
	public void pickerReturnsTheChosenLowerUnit() {
		SoapStandIn server = Matters.login(4);
		server.reply("getChildList", array(obj("ID", "100", "areaname", "城区", "type", "4")));
		server.reply("SqGetAllOrgChageNew", array(obj("ID", "301", "areaname", "一社区", "type", "5"),
				obj("ID", "302", "areaname", "二社区", "type", "5")));
		ShowChoiceUnitsHelporActivity picker = Robolectric.buildActivity(ShowChoiceUnitsHelporActivity.class,
				new Intent()).setup().get();
		final ListView units = (ListView) picker.findViewById(R.id.listView);
		until(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2);
		assertEquals("100", server.last("SqGetAllOrgChageNew").param("orgid"));
		units.performItemClick(units.getAdapter().getView(1, null, units), 1, 1);
		picker.findViewById(R.id.show_submit_btn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("302", result.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID));
		assertEquals("二社区", result.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME));
		assertFalse(result.getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, true));
	}
}
