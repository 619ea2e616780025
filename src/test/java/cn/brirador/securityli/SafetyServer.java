package cn.brirador.securityli;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import cn.brirador.TestServer;
import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.mwsutils.DesLockHelper;
import stubs.server.SoapStandIn;

/**
 * The web-service stand-in set up for the safety module: its URL setting points at the stand-in,
 * and a logged-in unit (23, 城区安监站) with the given role is stored.
 */
public final class SafetyServer {

	public static SoapStandIn start(int role) {
		SoapStandIn server = TestServer.start();
		SharedUtils.getInstance().getSharedPreferences().edit()
				.putString("Security_server_url", server.url() + "Appservice.asmx")
				.putString("Security_OrgId", "23").putString("Security_OrgName", "城区安监站")
				.putString("Security_OpterId", "501").putInt("SECURITY_LOGIN_ROLE", role).commit();
		return server;
	}

	/** A respCode 200 reply carrying data as it is. */
	public static void ok(SoapStandIn server, String method, String data) {
		server.replyXml(method, "<respCode>200</respCode><respMessage>ok</respMessage><respData>"
				+ data.replace("&", "&amp;").replace("<", "&lt;") + "</respData>");
	}

	/** A respCode 200 reply whose data the module decrypts. */
	public static void okDes(SoapStandIn server, String method, String json) {
		ok(server, method, DesLockHelper.encryptString(json));
	}

	public static void fail(SoapStandIn server, String method, String message) {
		server.replyXml(method, "<respCode>500</respCode><respMessage>" + message + "</respMessage><respData></respData>");
	}

	/** Runs the main looper until the condition holds (the module's calls run on threads). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
