/*
 * Tests the unit picker in single-choice and multiple-choice modes. Each test logs in, scripts the
 * child-list reply and the lower-unit replies, and waits for the lists to fill. It then taps rows
 * through tap, submits, and reads the chosen unit or units from the result Intent.
 */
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

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowUnitsEntry;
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
		// The adapter can still be null before data arrives, so the null check comes before the
		// count.
		until(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2);
		// The lower-unit request must carry org 100, the ID given by the getChildList reply.
		assertEquals("100", server.last("SqGetAllOrgChageNew").param("orgid"));
		// Taps the second community, 302, whose id and name the single-choice result must then
		// hold.
		tap(units, 1);
		picker.findViewById(R.id.show_submit_btn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("302", result.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID));
		assertEquals("二社区", result.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_NAME));
		// The default of true makes this pass only if the picker stores an explicit false.
		assertFalse(result.getBooleanExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_LEVELS, true));
	}

	/**
	 * Passes a real row view built by the adapter instead of null, so a click handler that works
	 * with the clicked view gets one; the position also serves as the id.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void multiPickStillSendsTheRowLeftTickedAfterOthersAreUnticked() {
		SoapStandIn server = Matters.login(2);
		server.reply("getChildList", array(obj("ID", "100", "areaname", "城区", "type", "2")));
		server.reply("XzGetAllOrgChage", array(obj("ID", "301", "areaname", "一街道", "type", "3"),
				obj("ID", "302", "areaname", "二街道", "type", "3")));
		server.reply("BmGetAllOrgChage", array(obj("ID", "401", "areaname", "民政局", "type", "3")));
		// The third lower list is answered with an empty array, so only the units list and the
		// parts list have rows to tap.
		server.reply("DqGetAllOrgChage", "[]");
		ShowChoiceUnitsHelporActivity picker = Robolectric.buildActivity(ShowChoiceUnitsHelporActivity.class,
				new Intent().putExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_MUTILP, true)).setup().get();
		final ListView units = (ListView) picker.findViewById(R.id.listView);
		final ListView parts = (ListView) picker.findViewById(R.id.partListView);
		// Both lists must be ready, because taps go to each of them.
		until(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2 && parts.getAdapter() != null);
		// Tapping 0 ticks 301; tapping 1 twice ticks and then unticks 302, so only 301 stays
		// ticked in this list.
		tap(units, 0);
		tap(units, 1);
		tap(units, 1);
		// Two taps leave the part row unticked as well, so the result array must hold exactly one
		// entry, 301.
		tap(parts, 0);
		tap(parts, 0);
		picker.findViewById(R.id.show_submit_btn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		@SuppressWarnings("unchecked")
		ArrayList<ShowUnitsEntry> chosen = (ArrayList<ShowUnitsEntry>) shadowOf(picker).getResultIntent()
				.getSerializableExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ARRAY);
		assertEquals(1, chosen.size());
		assertEquals("301", chosen.get(0).getUnitsID());
	}
}
