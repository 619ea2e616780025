/*
 * Wraps DES in ECB mode with PKCS5 padding behind string-in, string-out helpers. Text is UTF-8
 * encoded, enciphered and Base64 encoded without line breaks, and decryption runs the same steps
 * backwards with a cipher that the cipher method builds afresh for each call. It also turns a
 * bitmap into PNG bytes, and any bytes into Base64.
 */
package cn.brirador.mwsutils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口数据的DES加解密(DES/ECB/PKCS5Padding, 密文为Base64)。密钥取密钥串的前8个字节(不足补0)。
 * 解密失败(如错误标记或明文)时原样返回传入的串, 不抛异常。
 */
public class DesLockHelper {

	/** 未指定密钥时使用的密钥 */
	private static final String DEFAULT_KEY = "LOCK_KEY";

	public static String encryptString(String str) {
		return encryptString(str, DEFAULT_KEY);
	}

	public static String encryptString(String str, String key) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any exception hands back the input unchanged, so the caller gets plaintext when
			// encryption fails.
			return str;
		}
	}

	public static String decryptString(String str) {
		return decryptString(str, DEFAULT_KEY);
	}

	public static String decryptString(String str, String key) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(str, Base64.NO_WRAP));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes("UTF-8");
		// A 12-byte key keeps only bytes 0 to 7, so keys that differ only after the eighth byte
		// give the same cipher.
		System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		return cipher;
	}

	/**
	 * 字节转Base64串(上传图片用)
	 */
	public static String getByte2String(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 图片转PNG字节
	 */
	public static byte[] bitmap2byte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
