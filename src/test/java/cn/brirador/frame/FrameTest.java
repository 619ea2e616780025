package cn.brirador.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Test
	public void aboutUsShowsAppNameAndVersion() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("重庆群工手机客户端", ((TextView) activity.findViewById(R.id.showtop)).getText().toString());
		assertEquals("当前版本：1", ((TextView) activity.findViewById(R.id.yqk_version_name)).getText().toString());
		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.wa_frame_title_tv)).getText().toString());
	}

	@Test
	public void exit2ActivityKeepsTheNamedActivityAndFinishesTheRest() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		WAModelActivity other = Robolectric.buildActivity(WAModelActivity.class).setup().get();
		App.getInstance().exit2Activity(AboutUsActivity.class);
		assertFalse(about.isFinishing());
		assertTrue(other.isFinishing());
	}
}
