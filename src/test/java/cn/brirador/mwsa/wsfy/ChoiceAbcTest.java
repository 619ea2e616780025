package cn.brirador.mwsa.wsfy;

import static cn.brirador.mwsa.Matters.array;
import static cn.brirador.mwsa.Matters.obj;
import static cn.brirador.mwsa.Matters.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.Matters;
import cn.brirador.mwsa.R;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAbcTest {

	@Test
	public void threeLevelsArePickedInTurnAndReturned() {
		SoapStandIn server = Matters.login(3);
		// All three replies are queued before the activity is built, so each level's request finds
		// its answer whenever it is sent.
		server.reply("GetTypeA", array(obj("ID", "a1", "Name", "城乡建设", "type", "a")));
		server.reply("GetTypeB", array(obj("ID", "b1", "Name", "市政设施", "type", "b")));
		server.reply("GetTypeC", array(obj("ID", "c1", "Name", "路灯", "type", "c")));
		final ChoiceAbcActivity picker = Robolectric.buildActivity(ChoiceAbcActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) picker.findViewById(R.id.list);
		// The adapter fills in the background, so the test polls until the first level's single
		// row appears before tapping it.
		until(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		// Both conditions are needed: the GetTypeB request can be recorded before the adapter
		// switches to type-b rows, and a tap made too early would hit the old type-a row.
		until(() -> server.last("GetTypeB") != null && "b".equals(((cn.brirador.mwsentry.TypeEntry) list.getAdapter().getItem(0)).getType()));
		assertEquals("a1", server.last("GetTypeB").param("id"));
		list.performItemClick(null, 0, 0);
		until(() -> server.last("GetTypeC") != null && "c".equals(((cn.brirador.mwsentry.TypeEntry) list.getAdapter().getItem(0)).getType()));
		assertEquals("b1", server.last("GetTypeC").param("id"));
		list.performItemClick(null, 0, 0);

		// After the third tap the result holds an ID from the first level, a name from the second
		// level and an ID from the third level.
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("a1", result.getStringExtra("aid"));
		assertEquals("市政设施", result.getStringExtra("bname"));
		assertEquals("c1", result.getStringExtra("cid"));
	}
}
