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

	/** A flow record; the last one is the current step. */
	public static String flow(String id, String registerId) {
		return obj("ID", id, "IsBoverId", "0", "IsCQBL1", "-1", "IsFage", "-1", "IsMxvoer", "1", "IsXbatre", "0",
				"JgDate", "7", "Orgid", "100", "RegBegindate", "2016/05/01 09:30:00", "RegMarik", "请办理", "RegSate", "0",
				"Tjype", "2", "areaname1", "城区", "day", "1", "gzry", "李四", "ldSituation", "0", "lxfs", "1", "registerId",
				registerId, "sjareaname", "市");
	}

	/** The detail of matter id (getDetailGroupRegister). */
	public static String detail(String id) {
		return array(obj("id", id, "Begindate", "2016/05/01 09:30:00", "Enddate", "",
				"areaname", "城区", "Name", "张三", "Sex", "1", "Serialnumber", "S1", "SysInfoName", "", "GroupType", "0",
				"Phone", "13800000000", "IDNumber", "500101199001011234", "Address", "地址", "Remark", "路灯坏了",
				"QzRmak", "0", "GroupsourceName", "来电", "PorRed", "0", "Islead", "0", "LeadName", "", "IsOnmember",
				"0", "Name1", "市政", "GroupStateName", "咨询", "ispj", "0", "Orgid", "7", "IsQiye", "1", "IsAretQy", "0"));
	}

	/**
	 * Runs the main looper until the condition holds (the app's web calls run on threads); a
	 * condition that throws, because what it reads is not there yet, counts as not holding.
	 */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 8000;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				last = e;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not reached", last);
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
