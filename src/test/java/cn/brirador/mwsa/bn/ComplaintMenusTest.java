/*
 * Checks where the organisation grid's rows lead and what each start carries. Row 1, a street,
 * starts the general complaint home with its org id and a has-org flag. Row 0 opens a menu whose
 * three buttons start the general home with the company-choice flag false, then with it true, and
 * then start the query screen. next() takes the next started intent and fails if it targets
 * another class, so the starts are checked in the order they happen.
 */
package cn.brirador.mwsa.bn;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.normal.ShowNormalWsfyHomeMainActivity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.securityli.qzfy.SecurityQzcxActivity;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ComplaintMenusTest {

	static Intent next(android.app.Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
		// following start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void gridOrganisationsOpenTheirComplaintMenus() {
		SoapStandIn server = Matters.login(5);
		server.reply("SqGetAllOrgChageNew123", array(obj("ID", "4621", "areaname", "铁路局", "type", "3"),
				obj("ID", "300", "areaname", "某街道", "type", "3")));
		ShowNormalWSFYhomeActivity home = Robolectric.buildActivity(ShowNormalWSFYhomeActivity.class).setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.normal_show_wsfy_home_orgs_gridview);
		until(() -> grid.getAdapter().getCount() == 2);
		// Only the intent of row 1 is checked; its screen is never followed.
		grid.performItemClick(null, 1, 1);
		Intent other = next(home, ShowNormalWsfyHomeMainActivity.class);
		assertEquals("300", other.getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG));
		assertTrue(other.getBooleanExtra("FLAG_IS_HAS_ORG_TAG", false));

		grid.performItemClick(null, 0, 0);
		ShowTLWSFYHomeActivity tl = Matters.follow(home, ShowTLWSFYHomeActivity.class);
		tl.findViewById(R.id.tl_wsfy_qzsxfy).performClick();
		Intent all = next(tl, ShowNormalWsfyHomeMainActivity.class);
		assertEquals("4621", all.getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_ID_TAG));
		assertEquals("铁路局", all.getStringExtra(ShowFlagHelper.FLAG_WSFY_DLDJ_ORG_NAME_TAG));
		// The default is true, so a pass means the extra was set to false, not merely left out.
		assertFalse(all.getBooleanExtra(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, true));
		tl.findViewById(R.id.tl_wsfy_dqfwsxfy).performClick();
		// Here the default is false, so a pass proves the extra was set to true.
		assertTrue(next(tl, ShowNormalWsfyHomeMainActivity.class).getBooleanExtra(ShowFlagHelper.FLAG_WSFY_IS_CHOICE_QY, false));
		tl.findViewById(R.id.tl_wsfy_qysxfycx).performClick();
		next(tl, SecurityQzcxActivity.class);
	}
}
