package cn.brirador.mwsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import cn.brirador.TestServer;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

/**
 * Shared fixtures of the leader-statistics tests: a logged-in city leader, the leader menu
 * (an ActivityGroup) and the screen it embeds, reply rows.
 */
public final class Leaders {
	private Leaders() {
	}

	/**
	 * The stand-in, with city unit 500 (市指挥中心, role 1) logged in as a leader and the statistics
	 * conditions its login writes: year 2016, the unit itself chosen.
	 */
	public static SoapStandIn login() {
		SoapStandIn server = TestServer.start();
		server.reply("tjdate", "2016-05-20");
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		shared.edit().putString(ShowFlagHelper.USER_LOGIN_ID, "500").putString(ShowFlagHelper.USER_LOGIN_NAME, "市指挥中心")
				.putInt(ShowFlagHelper.FLAG_ROLE_USER, 1).putBoolean(ShowFlagHelper.FLAG_IS_LEADER_ROLES_TAG, true)
				.putInt(ShowFlagHelper.LDCK_TYPE, 0).putInt(ShowFlagHelper.LDCK_YEAR, 2016).putInt(ShowFlagHelper.LDCK_MONTH, 5)
				.putInt(ShowFlagHelper.LOCK_END_YEAR, 2016).putInt(ShowFlagHelper.LOCK_END_MONTH, 5)
				.putInt(ShowFlagHelper.FLAG_TAG_CHOICE_ROLE, 1).putString(ShowFlagHelper.LDCK_AREAID, "500")
				.putString(ShowFlagHelper.FLAG_TAG_CHOICE_UNITS_NAME, "市指挥中心")
				.putString(ShowFlagHelper.LOCK_START_DATE, "2016-01-01").putString(ShowFlagHelper.LOCK_END_DATE, "2016-05-20")
				.putBoolean(ShowFlagHelper.FLAG_TAG_IS_SET_NOTICE, true).commit();
		return server;
	}

	/** A Getgzqks row: unit, total, and yellow/red lights. */
	public static String unit(String id, String name, String total, String yellow, String red) {
		return Matters.obj("Areaid", id, "areaname", name, "typeaa", "0", "sxzsCount", total, "zCount", "0", "sjjbCount", "0",
				"xjzbCount", "0", "lddbCount", "0", "ffzbCount", "1", "blz", "2", "jb", "3", "jbbl", "60", "huangd", yellow,
				"hongd", red, "yjjCount", "0", "wjjCount", "0", "jjv", "0", "my1", "0", "yb1", "0", "fcmy1", "0", "wpj1", "0",
				"wfk", "0", "cqbl", "0");
	}

	/** The leader menu, started as the role homes start it (no extras). */
	public static ShowLeaderMenuActivity menu() {
		return group(ShowLeaderMenuActivity.class);
	}

	/** The leader desk, the menu's twin with a sliding left menu. */
	public static ShowLeaderMainActivity desk() {
		return group(ShowLeaderMainActivity.class);
	}

	/** An ActivityGroup, started with no extras, with the screen it embeds first. */
	public static <T extends ActivityGroup> T group(Class<T> type) {
		embeddable();
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Picks a slot in the menu's left list, as a tap on that line does. */
	public static void pick(ShowLeaderMenuActivity menu, int slot) {
		ListView left = (ListView) menu.findViewById(R.id.leader_left_list);
		left.performItemClick(null, slot, slot);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view of the menu and lets it handle the tap. */
	public static void click(Activity menu, int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The screen the group shows now. Robolectric's Activity shadow answers getParent() from its
	 * own field, so it is set to the group here, as Android's embedding sets it.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T child(ActivityGroup group, Class<T> type) {
		Activity current = group.getLocalActivityManager().getCurrentActivity();
		if (!type.isInstance(current)) {
			throw new AssertionError("expected " + type.getSimpleName() + ", the group shows " + current);
		}
		shadowOf(current).setParent(group);
		return (T) current;
	}

	/**
	 * LocalActivityManager starts its screens through ActivityThread.startActivityNow, which on
	 * SDK 35 first asks whether the intent belongs to the SDK sandbox (flag
	 * sandboxActivitySdkBasedContext), a system query Robolectric cannot answer. The flag is turned
	 * off for the test JVM so that ActivityGroups can embed their screens.
	 */
	private static void embeddable() {
		Class<?> flags = com.android.sdksandbox.flags.Flags.class;
		final Object real = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		if (Proxy.isProxyClass(real.getClass())) {
			return;
		}
		Object off = Proxy.newProxyInstance(real.getClass().getClassLoader(),
				new Class<?>[] { com.android.sdksandbox.flags.FeatureFlags.class },
				(proxy, method, args) -> "sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
						: method.invoke(real, args));
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", off);
	}

	/**
	 * Waits until the stand-in has been asked the given methods and lets the main looper handle
	 * what the screen's threads post for them.
	 */
	public static void settle(SoapStandIn server, String... methods) {
		for (String method : methods) {
			server.await(method, 5000);
		}
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
