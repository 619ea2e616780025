/*
 * Stand-in for the JPush SDK's TagAliasCallback (the SDK is not served by any registry here): the
 * callback type the welcome screen declares for the result of setting tags and alias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
