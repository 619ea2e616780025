/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by any registry). The
 * sign-in service is not rebuilt: asking for the user's info reports a cancelled authorisation.
 */
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disabled) {
	}

	/** No one signs in here: the listener hears that the authorisation was cancelled. */
	public void showUser(String account) {
		if (listener != null) {
			listener.onCancel(this, ACTION_USER_INFOR);
		}
	}
}
