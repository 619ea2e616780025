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
		// calls the tests do not look at get a plain "none" answer rather than a SOAP fault
		fail(server, "GetAPK", "无");
		fail(server, "MatterYqDetail", "无");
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

	/** A matter detail as MatterGetDetail / WSFYGetDetail return it (before encryption). */
	public static final String MATTER = "[{\"Matter\":[{\"ID\":\"m9\",\"BegDate\":\"2017/05/02 10:00:00\",\"AreaName\":\"城区安监站\","
			+ "\"ShouLiRen\":\"王五\",\"Name\":\"李四\",\"IDNumber\":\"11010519491231002X\",\"Phone\":\"13900000000\",\"HDName\":\"消防\","
			+ "\"Urgency\":\"一般\",\"Describe\":\"消防通道堵塞\",\"Address\":\"中兴路8号\"}],"
			+ "\"Attachment\":[{\"FName\":\"现场.jpg\",\"FUrl\":\"http://files/a.jpg\"}],"
			+ "\"Process\":[{\"Rows\":\"1\",\"AreaName\":\"巴川街道\",\"RegState\":\"办理中\",\"GongZuoRenYuan\":\"张三\",\"JgDate\":\"5\","
			+ "\"Result\":\"\",\"ShouLiJiYongShi\":\"1天\",\"IsXbatre\":\"0\",\"IsMxvoer\":\"0\",\"Fj\":[]}],"
			+ "\"Handle\":[],\"Feedback\":[],\"ManYiDu\":\"\",\"KaoHe\":\"\"}]";
}
