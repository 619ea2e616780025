package cn.brirador;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

/**
 * The web-service stand-in, shared by every test in the JVM (the app's helper singletons keep the
 * first URL they see): it also listens on the ports of the host names fixed in the code.
 */
public final class TestServer {
	private static SoapStandIn server;

	/** The stand-in, cleared, with the app's URL setting pointing at it. */
	public static SoapStandIn start() {
		try {
			if (server == null) {
				server = new SoapStandIn().start();
				for (int port : new int[] { 1301, 1407, 1622, 1635 }) {
					server.listen(port);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.reset();
		ApplicationModel.getInstalls().shared.edit()
				.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING, server.url() + "PhoneWebService.asmx").commit();
		return server;
	}

	/** A handler on the main looper that keeps the messages it gets. */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	}
}
