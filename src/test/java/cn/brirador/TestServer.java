package cn.brirador;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsutils.ShowFlagHelper;
import stubs.server.SoapStandIn;

/**
 * The web-service stand-in, shared by every test in the JVM (the app's helper singletons keep the
 * first URL they see). It is also the JVM's HTTP proxy, so the addresses fixed in the code (host
 * names with their ports, and IP addresses) reach it and nothing leaves this machine.
 */
public final class TestServer {
	private static SoapStandIn server;

	/** The stand-in, cleared, with the app's URL setting pointing at it. */
	public static SoapStandIn start() {
		settle();
		try {
			if (server == null) {
				server = new SoapStandIn().start();
				final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
				ProxySelector.setDefault(new ProxySelector() {
					@Override
					public List<Proxy> select(URI uri) {
						return Collections.singletonList(proxy);
					}

					@Override
					public void connectFailed(URI uri, SocketAddress address, IOException e) {
					}
				});
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.reset();
		ApplicationModel.getInstalls().shared.edit()
				.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING, server.url() + "PhoneWebService.asmx").commit();
		return server;
	}

	/**
	 * Lets the app's worker threads from the previous test finish and handles what they posted, so
	 * a late reply cannot reach this test's screens.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 3000;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-")) {
				try {
					thread.join(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (RuntimeException e) {
			// the previous test's screens are gone
		}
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
