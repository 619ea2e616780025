/*
 * Wraps one private SharedPreferences file named by passing the app name from PackageUtiles
 * through EncryptUtils.MD5Encoder. Every put method writes into one Editor that the singleton
 * creates on first use and keeps. Writes stay pending until commit() is called, and each put
 * returns that same shared Editor.
 */
package cn.brirador.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.brirador.frame.App;

/**
 * 配置文件管理工具类
 * 
 * 
 */
public class SharedUtils {

	private static SharedUtils utils = null;

	SharedPreferences shared = null;

	private String name = "";

	private Editor editor;

	private SharedUtils() {
		name = PackageUtiles.getInstance().getAppname();
		shared = App.getInstance().getApplicationContext()
				.getSharedPreferences(EncryptUtils.MD5Encoder(name),
						Context.MODE_PRIVATE);
	}

	public static SharedUtils getInstance() {
		if (utils == null)
			utils = new SharedUtils();
		return utils;
	}

	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	/**
	 * Reusing one editor lets puts made from different call sites be saved together by a single
	 * commit.
	 */
	public Editor edit() {
		if (editor == null) {
			editor = shared.edit();
		}
		return editor;
	}

	public Editor putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
		return editor;
	}

	public Editor putFloat(String key, float value) {
		edit().putFloat(key, value);
		return editor;
	}

	public Editor putInt(String key, int value) {
		edit().putInt(key, value);
		return editor;
	}

	public Editor putLong(String key, long value) {
		edit().putLong(key, value);
		return editor;
	}

	public Editor putString(String key, String value) {
		edit().putString(key, value);
		return editor;
	}

	public boolean commit() {
		return edit().commit();
	}
}
