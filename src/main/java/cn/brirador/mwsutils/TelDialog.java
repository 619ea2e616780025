/*
 * Forwards to ShowFlagHelper.doCallPhoneDialogShow, swapping the argument order to context, then
 * phone.
 */
package cn.brirador.mwsutils;

import android.content.Context;

/**
 * 拨打电话确认框
 */
public class TelDialog {

	public static void tel_dialog(String phone, Context context) {
		ShowFlagHelper.doCallPhoneDialogShow(context, phone);
	}
}
