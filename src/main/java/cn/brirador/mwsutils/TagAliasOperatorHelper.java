/*
 * Lazily created singleton that forwards a TagAliasBean to JPush: isAliasAction picks setAlias
 * with alias, otherwise setTags with tags.
 */
package cn.brirador.mwsutils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 设置极光推送的标签或别名
 */
public class TagAliasOperatorHelper {

	/**
	 * Not read by handleAction, whose sequence parameter hides this field; callers pass the number
	 * explicitly.
	 */
	public static int sequence = 1;
	private static TagAliasOperatorHelper helper;

	public static TagAliasOperatorHelper getInstance() {
		if (helper == null)
			helper = new TagAliasOperatorHelper();
		return helper;
	}

	/** 一次标签或别名操作：action 2 为设置 */
	public static class TagAliasBean {
		public int action;
		public Set<String> tags;
		public String alias;
		public boolean isAliasAction;
	}

	public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
		// action is not consulted; isAliasAction alone decides which JPush call is made.
		if (tagAliasBean.isAliasAction)
			JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
		else
			JPushInterface.setTags(context, sequence, tagAliasBean.tags);
	}
}
