/*
 * Stand-in for the JPush push-service SDK's JPushInterface (the SDK is not served by any registry
 * here, and the push service is not rebuilt). It holds the members the app calls: the broadcast
 * names and extra key of a notification, init and the activity life-cycle hooks, which do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setTags(Context context, int sequence, java.util.Set<String> tags) {
	}

	public static void setAlias(Context context, int sequence, String alias) {
	}
}
