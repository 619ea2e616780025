/*
 * Builds one device identifier per process. The private constructor reads the telephony device ID,
 * or the secure Android ID when that is null. It then reads the Wi-Fi MAC address and passes the
 * two strings, joined, to EncryptUtils.MD5Encoder. getInstance creates the single instance on
 * first call, and getDeviceID returns the stored result.
 */
package cn.brirador.frame.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.brirador.frame.App;

/**
 * APP 工具类
 * 用于获取 APP设备识别 IMEI uuid 等信息
 * 
 * 
 */
public class AppUtils {

	/**
	 * Read when the instance is built, so App.getInstance() must already return the application
	 * before the first getInstance call.
	 */
	private Context context = App.getInstance().getApplicationContext();

	private static AppUtils utils = null;

	/**
	 * 手机的imei号
	 */
	private String imei;
	/**
	 * 手机的mac地址
	 */
	private String mac;
	/**
	 * 手机和wifi两组硬件地址的md5码
	 */
	private String uuid;

	private AppUtils() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		if (imei == null) {
			imei = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		mac = wm.getConnectionInfo().getMacAddress();
		uuid = EncryptUtils.MD5Encoder(imei + mac);
	}

	public static AppUtils getInstance() {
		if (utils == null)
			utils = new AppUtils();

		return utils;
	}

	/**
	 * 获取设备的 UUID 识别
	 * 
	 * @return
	 */
	public String getDeviceID() {
		return uuid;
	}

}
