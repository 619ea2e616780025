package cn.brirador.mwsa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.brirador.TestServer;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

/** Shared fixtures of the matter-handling tests: a logged-in unit, reply builders, waits. */
public final class Matters {
	private Matters() {
	}

	/** The stand-in, with unit 100 (城区) of the given role logged in. */
	public static SoapStandIn login(int role) {
		SoapStandIn server = TestServer.start();
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		shared.edit().putString(ShowFlagHelper.USER_LOGIN_ID, "100").putString(ShowFlagHelper.USER_LOGIN_NAME, "城区")
				.putString(ShowFlagHelper.ZZUSER_OPTER_ID, "200").putInt(ShowFlagHelper.FLAG_ROLE_USER, role).commit();
		return server;
	}

	/** {"k1":"v1",...} */
	public static String obj(String... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
		}
		return sb.append('}').toString();
	}

	/** [row, row, ...] */
	public static String array(String... rows) {
		return "[" + String.join(",", rows) + "]";
	}

	/** Runs the main looper until the condition holds (the app's web calls run on threads). */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 8000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	/** Rows shown by a list, without its header and footer views. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The footer of a DragListView ("加载更多"), as the list would show it. */
	public static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Starts the activity that the given one started, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view with the given id in the latest dialog. */
	public static void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
