/*
 * Robolectric tests of the frame screens. They check the about screen's texts, that
 * App.exit2Activity finishes every screen but the named one, and that a destroyed screen can be
 * garbage-collected once another screen is set up.
 */
package cn.brirador.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Test
	public void aboutUsShowsAppNameAndVersion() {
		// setup runs create, start and resume, so texts set during creation can be read straight
		// away.
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("重庆群工手机客户端", ((TextView) activity.findViewById(R.id.showtop)).getText().toString());
		assertEquals("当前版本：1", ((TextView) activity.findViewById(R.id.yqk_version_name)).getText().toString());
		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.wa_frame_title_tv)).getText().toString());
	}

	@Test
	public void exit2ActivityKeepsTheNamedActivityAndFinishesTheRest() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		WAModelActivity other = Robolectric.buildActivity(WAModelActivity.class).setup().get();
		// Both screens are open when this runs; only the one whose class is named must stay
		// unfinished.
		App.getInstance().exit2Activity(AboutUsActivity.class);
		assertFalse(about.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void closedScreenIsNotKeptOnceAnotherOpens() {
		ActivityController<WAModelActivity> closed = Robolectric.buildActivity(WAModelActivity.class).setup();
		// A weak reference does not keep the activity alive, so it clears once nothing else holds
		// the activity.
		WeakReference<WAModelActivity> screen = new WeakReference<>(closed.get());
		closed.pause().stop().destroy();
		// Drops the test's own strong path to the activity, so only other holders could keep it.
		closed = null;
		Robolectric.buildActivity(WAModelActivity.class).setup();
		// One gc call may not collect, so it is retried up to ten times and stops early once the
		// reference clears.
		for (int i = 0; i < 10 && screen.get() != null; i++) {
			System.gc();
		}
		assertNull(screen.get());
	}
}
