/*
 * Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends, not served by any
 * registry): only its name, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
