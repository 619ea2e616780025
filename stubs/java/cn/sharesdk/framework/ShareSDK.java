/*
 * Stand-in for ShareSDK's ShareSDK entry class (cn.sharesdk.framework, not served by any
 * registry). There is no sign-in or share service here: the platforms it hands out sign no one in.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
