/*
 * Static helpers shared across screens, with no instance state. It holds the string keys and codes
 * that screens use to pass values around, and unescapes JSON fields. It shows Android dialogs that
 * report the user's choice by sending empty Handler messages with fixed negative codes. It turns
 * date strings into Chinese year-month-day text or an age in years. It shows date and time pickers
 * that write into a TextView or EditText, and checks mobile numbers against a regex. Callers must
 * supply an Activity context wherever a dialog is shown or the screen size is read.
 */
package cn.brirador.mwsutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据扭转Json Helper 
 * ShowFlagHelper
 */
public class ShowFlagHelper implements Serializable {

	/**
	 * Only static fields are declared, so serializing an instance writes no field data; the
	 * version id is kept fixed at 1.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The constants below are plain string keys whose value equals their own name, except the
	 * action strings and the fixed return marker; callers must use the same constant on the
	 * writing and reading side.
	 */
	public static String	SHARED_FILE_NAME							= "PRIVATE_PERSON_LOGIN";
	public static String	SHARED_WEBSERVICE_URL_STRING				= "SHARED_WEBSERVICE_URL_STRING";
	public static String	SHARED_CHOICE_WEBS_POSITION					= "SHARED_CHOICE_WEBS_POSITION";
	public static String	FLAG_LOGIN_RANDOM_TAG						= "FLAG_LOGIN_RANDOM_TAG";
	public static String	FLAG_IS_US_LOGOUT							= "FLAG_IS_US_LOGOUT";
	public static String	FLAG_IS_LEADER_ROLES_TAG					= "FLAG_IS_LEADER_ROLES_TAG";
	// 通讯录是进入信息中心标识
	public static String	TAG_XXZX_ENTRY_FLAG							= "TAG_XXZX_ENTRY_FLAG";
	public static String	TAG_XXZX_ISREAD_FLAG						= "TAG_XXZX_ISREAD_FLAG";
	public static String	FLAG_IS_FROM_OTHER							= "FLAG_IS_FROM_OTHER";

	// 当前登陆人信息
	public static String	FLAG_IS_JWH_TAG								= "FLAG_IS_JWH_TAG";
	public static String	FLAG_ROLE_USER								= "FLAG_ROLE_USER";

	public static String	FLAG_IS_LOGIN								= "FLAG_IS_LOGIN";
	public static String	USER_LOGIN_ID								= "USER_LOGIN_ID";
	public static String	USER_DDB_TAG_USER_ID						= "USER_DDB_TAG_USER_ID";
	public static String	USER_LOGIN_NAME								= "USER_LOGIN_NAME";
	public static String	ZZUSER_OPTER_ID								= "ZZUSER_OPTER_ID";
	public static String	ZZUSER_OPTER_NAME							= "ZZUSER_OPTER_NAME";
	public static String	USER_ACCOUNT_NAME							= "USER_ACCOUNT_NAME";
	public static String	LOCK_REGESTER_PASSWORD						= "LOCK_REGESTER_PASSWORD";
	public static String	FLAG_IS_YB_EARE_TAG							= "FLAG_IS_YB_EARE_TAG";
	public static String	FLAG_IS_BB_EARE_TAG							= "FLAG_IS_BB_EARE_TAG";
	public static String	FLAG_IS_JXW_TAG								= "FLAG_IS_JXW_TAG";
	public static String	FLAG_UPPER_ORGID_TAG						= "FLAG_UPPER_ORGID_TAG";
	public static String	FLAG_UPPER_ORGNAME_TAG						= "FLAG_UPPER_ORGNAME_TAG";
	public static String	FLAG_UPPER_ORG_ROLE_TAG						= "FLAG_UPPER_ORG_ROLE_TAG";
	public static String	USER_LOGIN_TELEPHONE						= "USER_LOGIN_TELEPHONE";
	public static String	USER_LOGIN_SEX								= "USER_LOGIN_SEX";
	public static String	USER_LOGIN_ADDRESS							= "USER_LOGIN_ADDRESS";
	public static String	USER_LOGIN_HK_ID							= "USER_LOGIN_HK_ID";

	// DES加密密钥
	public static String	DES_LOCK_KEY								= "CHANGEME";
	/**
	 * Static initializers run in textual order, so DES_LOCK_KEY is already set when
	 * DesLockHelper.encryptString derives this value once, at class load; moving this field above
	 * DES_LOCK_KEY would pass null instead.
	 */
	public static String	DES_PASSWORD_KEYS							= DesLockHelper.encryptString(DES_LOCK_KEY);

	// 通讯录选择单位TAG
	public static String	FLAG_CHOICE_UNITS_TAG_ID					= "FLAG_CHOICE_UNITS_TAG_ID";
	public static String	FLAG_CHOICE_UNITS_TAG_NAME					= "FLAG_CHOICE_UNITS_TAG_NAME";
	public static String	FLAG_CHOICE_UNITS_TAG_LEVELS				= "FLAG_CHOICE_UNITS_TAG_LEVELS";
	public static String	FLAG_CHOICE_UNITS_TAG_MUTILP				= "FLAG_CHOICE_UNITS_TAG_MUTILP";
	public static String	FLAG_CHOICE_UNITS_TAG_ARRAY					= "FLAG_CHOICE_UNITS_TAG_ARRAY";

	public static String	LDCK_AREAID									= "LDCK_AREAID";
	public static String	LDCK_TYPE									= "LDCK_TYPE";
	public static String	LDCK_YEAR									= "LDCK_YEAR";
	public static String	LDCK_MONTH									= "LDCK_MONTH";

	public static String	LOCK_END_YEAR								= "LOCK_END_YEAR";
	public static String	LOCK_END_MONTH								= "LOCK_END_MONTH";

	public static String	FLAG_CHOICE_SET_MSDB_SSTJ_TAG				= "FLAG_CHOICE_SET_MSDB_SSTJ_TAG";
	public static String	FLAG_CHOICE_SET_SJDTJ						= "FLAG_CHOICE_SET_SJDTJ";
	public static String	FLAG_CHOICE_SET_MONTH						= "FLAG_CHOICE_SET_MONTH";
	public static String	FLAG_CHOICE_SET_UN_ALL						= "FLAG_CHOICE_SET_UN_ALL";

	public static String	LOCK_START_DATE								= "LOCK_START_DATE";
	public static String	LOCK_END_DATE								= "LOCK_END_DATE";

	// 数据来源ID和NAME
	public static String	LOCK_SJLY_ID_FLAG							= "LOCK_SJLY_ID_FLAG";
	public static String	LOCK_SJLY_NAME_FLAG							= "LOCK_SJLY_NAME_FLAG";

	public static String	FLAG_TAG_CHOICE_ROLE						= "FLAG_TAG_CHOICE_ROLE";
	public static String	FLAG_TAG_CHOICE_UNITS_NAME					= "FLAG_TAG_CHOICE_UNITS_NAME";

	public static String	FLAG_LEADER_TJ_TYPE							= "FLAG_LEADER_TJ_TYPE";
	public static String	FLAG_LEADER_TJ_TYPE_VALUES					= "FLAG_LEADER_TJ_TYPE_VALUES";

	/**
	 * Unlike the keys around it, this is a broadcast action name, so senders and receivers must
	 * match it exactly.
	 */
	public static String	FLAG_TAG_MY_BROADCAST_ACTION				= "cn.brirador.mwsa.MyChoiceChangeBroadCastRs";
	public static String	FLAG_TAG_MY_SEND_ENTRY						= "FLAG_TAG_MY_SEND_ENTRY";
	public static String	FLAG_TAG_IS_SET_NOTICE						= "FLAG_TAG_IS_SET_NOTICE";

	public static String	FLAG_DEFAULT_ERROR_REQUEST_RETURN			= "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J";

	/**
	 * These five request codes take the distinct values 7 to 11, so onActivityResult can tell the
	 * launched screens apart; a new code must not reuse one of them.
	 */
	public static int		WSFY_SZQY_ACTIVITY_RESULT_CODE				= 0x0B;
	public static int		WSFY_SLDW_ACTIVITY_RESULT_CODE				= 0x0A;
	public static int		WSFY_LOCAL_IMAGE_ACTIVITY_RESULT_CODE		= 0x08;
	public static int		WSFY_CAMERA_ACTIVITY_RESULT_CODE			= 0x09;
	public static int		WSFY_FILES_ACTIVITY_RESULT_CODE				= 0x07;

	public static String	FLAG_WSFY_DLDJ_TAG							= "FLAG_WSFY_DLDJ_TAG";
	public static String	FLAG_WSFY_DLDJ_OPTER_NAME_TAG				= "FLAG_WSFY_DLDJ_OPTER_NAME_TAG";
	public static String	FLAG_WSFY_DLDJ_OPTER_ID_TAG					= "FLAG_WSFY_DLDJ_OPTER_ID_TAG";
	public static String	FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG				= "FLAG_WSFY_DLDJ_OPTER_ORG_ID_TAG";
	public static String	FLAG_WSFY_DLDJ_ORG_NAME_TAG					= "FLAG_WSFY_DLDJ_ORG_NAME_TAG";
	public static String	FLAG_WSFY_DLDJ_ORG_ID_TAG					= "FLAG_WSFY_DLDJ_ORG_ID_TAG";
	public static String	FLAG_WSFY_DLDJ_ORG_ROLETYPE_TAG				= "FLAG_WSFY_DLDJ_ORG_ROLETYPE_TAG";
	// 网上服务::个人登陆
	public static String	FLAG_WSFY_PERSON_LOGIN_TAG					= "FLAG_WSFY_PERSON_LOGIN_TAG";
	public static String	FLAG_WSFY_PERSON_USERNAME_TAG				= "FLAG_WSFY_PERSON_USERNAME_TAG";
	public static String	FLAG_WSFY_PERSON_ADDRESS_TAG				= "FLAG_WSFY_PERSON_ADDRESS_TAG";
	public static String	FLAG_WSFY_PERSON_PHONE_TAG					= "FLAG_WSFY_PERSON_PHONE_TAG";
	public static String	FLAG_WSFY_PERSON_IDNUMBER_TAG				= "FLAG_WSFY_PERSON_IDNUMBER_TAG";
	public static String	FLAG_WSFY_PERSON_SEX_TAG					= "FLAG_WSFY_PERSON_SEX_TAG";

	// 通讯录::选择单位
	public static String	FLAG_CHOICE_UNITS_IS_NET_MANAGER			= "FLAG_CHOICE_UNITS_IS_NET_MANAGER";
	public static String	FLAG_CHOICE_UNITS_UN_CQUNITS				= "FLAG_CHOICE_UNITS_UN_CQUNITS";
	public static String	FLAG_CHOICE_UNITS_ID						= "FLAG_CHOICE_UNITS_ID";
	public static String	FLAG_CHOICE_UNITS_TYPE						= "FLAG_CHOICE_UNITS_TYPE";
	public static String	FLAG_CHOICE_UNITS_NAME						= "FLAG_CHOICE_UNITS_NAME";
	public static String	FLAG_CHOICE_UNITS_UN_LOW					= "FLAG_CHOICE_UNITS_UN_LOW";
	public static String	FLAG_CHOICE_UNITS_IS_SHORT					= "FLAG_CHOICE_UNITS_IS_SHORT";

	public static String	FLAG_CWGK_PERSON_ROLE_FLAG					= "FLAG_CWGK_PERSON_ROLE_FLAG";
	public static String	FLAG_CWGK_PERSON_ORG_ID						= "FLAG_CWGK_PERSON_ORG_ID";
	public static String	FLAG_CWGK_PERSON_ORG_NAME					= "FLAG_CWGK_PERSON_ORG_NAME";

	public static String	FLAG_QCDL_WYYY_PHONE_TAG					= "FLAG_QCDL_WYYY_PHONE_TAG";

	public static String	FLAG_WSFY_IS_CHOICE_QY						= "FLAG_WSFY_IS_CHOICE_QY";
	public static String	FLAG_WSFY_QY_ID								= "FLAG_WSFY_QY_ID";
	public static String	FLAG_WSFY_QY_NAME							= "FLAG_WSFY_QY_NAME";
	public static String	FLAG_WSFY_HIT_UNIT_ID						= "FLAG_WSFY_HIT_UNIT_ID";
	public static String	FLAG_WSFY_HIT_UNIT_NAME						= "FLAG_WSFY_HIT_UNIT_NAME";
	public static String	FLAG_WSFY_HIT_NAME							= "FLAG_WSFY_HIT_NAME";
	public static String	FLAG_WSFY_HIT_SEX							= "FLAG_WSFY_HIT_SEX";
	public static String	FLAG_WSFY_HIT_SFZH							= "FLAG_WSFY_HIT_SFZH";
	public static String	FLAG_WSFY_HIT_SJHM							= "FLAG_WSFY_HIT_SJHM";
	public static String	FLAG_WSFY_HIT_ADDRESS						= "FLAG_WSFY_HIT_ADDRESS";
	public static String	FLAG_WSFY_HIT_RKLX							= "FLAG_WSFY_HIT_RKLX";

	// 动态系统URL地址
	public static String	FLAG_URL_JYTJ_HEADER_URL					= "FLAG_URL_JYTJ_HEADER_URL";
	public static String	FLAG_URL_YST_1								= "FLAG_URL_YST_1";
	public static String	FLAG_URL_YST_2								= "FLAG_URL_YST_2";
	public static String	FLAG_URL_OTHER_SHZD_URL						= "FLAG_URL_OTHER_SHZD_URL";
	public static String	FLAG_URL_OTHER_SWZL_URL						= "FLAG_URL_OTHER_SWZL_URL";
	public static String	FLAG_URL_OTHER_GJHC_URL						= "FLAG_URL_OTHER_GJHC_URL";
	public static String	FLAG_URL_OTHER_SNLK_URL						= "FLAG_URL_OTHER_SNLK_URL";
	public static String	FLAG_URL_OTHER_GSLK_URL						= "FLAG_URL_OTHER_GSLK_URL";
	public static String	FLAG_URL_SCHQ_WEBSERVICE_URL				= "FLAG_URL_SCHQ_WEBSERVICE_URL";

	// 天气预报接口服务
	public static String	FLAG_URL_NA_WEATHER_URL						= "FLAG_URL_NA_WEATHER_URL";
	public static String	FLAG_URL_NA_XZSP_URL						= "FLAG_URL_NA_XZSP_URL";

	// 天气预报接口服务
	public static String	FLAG_URL_YB_WEATHER_URL						= "FLAG_URL_YB_WEATHER_URL";

	/**
	 * Intent action name rather than a storage key.
	 */
	public static String	FLAG_YB_MQTZ_DETAILS_ACTIONS				= "cn.brirador.mwsa.yb.ShowQgptMqtzDetailsActivity.action";

	/**
	 * 反转义字符串，失败时返回原值
	 * 
	 * @param PARM
	 * @return
	 */
	public static String getObjectEscape(String PARM) {
		// Any exception from EscapeUnescape.unescape is swallowed, and the argument is returned as
		// passed in.
		try {
			PARM = EscapeUnescape.unescape(PARM);
		} catch (Exception e) {
		}
		return PARM;
	}

	/**
	 * 取json字段并反转义
	 * 
	 * @param json
	 * @param s
	 * @return
	 */
	public static String getJsonObjectStr(JSONObject json, String s) {
		// Starts as "" so a missing or non-string field yields an empty string rather than null.
		String strMsg = "";
		try {
			// getString throws JSONException when the key is absent, which skips the unescape;
			// only JSONException is caught, so other exceptions from unescape reach the caller.
			String result = json.getString(s);
			strMsg = EscapeUnescape.unescape(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strMsg;
	}

	/**
	 * 自定义短Toast
	 * 
	 * @param cot
	 * @param str
	 */
	public static void shortToast(Context cot, String str) {
		Toast toast = Toast.makeText(cot, str, Toast.LENGTH_SHORT);
		// Centres the toast on screen with no offset, instead of the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 退出登录对话框
	 * 
	 * @param cot
	 * @param handler
	 */
	public static void doLoginOutDialog(final Context cot, final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle("提示");
		builder.setMessage("是否确定退出当前登录？退出后，将进入群工系统首页！");
		builder.setPositiveButton(R.string.qgpt_btn_sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// A null handler is allowed; the dialog then only closes. Receivers detect a
				// confirmed logout by message what == -250, and the negative button sends nothing.
				if (handler != null) {
					handler.sendEmptyMessage(-250);
				}
			}
		});
		builder.setNegativeButton(R.string.qgpt_btn_resit, null);
		builder.create().show();
	}

	/**
	 * 退出系统对话框
	 * 
	 * @param cot
	 * @param appModel
	 */
	public static void doExitDialog(final Context cot, final ApplicationModel appModel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle("退出");
		builder.setMessage("确定是否退出？");
		builder.setPositiveButton(R.string.qgpt_btn_sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// exit() is called before the dialog is cancelled; the negative button has no
				// listener and simply dismisses.
				appModel.exit();
				dialog.cancel();
			}
		});
		builder.setNegativeButton(R.string.qgpt_btn_resit, null);
		builder.create().show();
	}

	/**
	 * 提示对话框，仅有关闭按钮
	 * 
	 * @param cot
	 * @param title
	 * @param str
	 */
	public static void doColsedDialog(Context cot, String title, String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.qgpt_btn_closed, null);
		AlertDialog dialogs = builder.create();
		// Tapping outside closes this dialog with no callback, the same as pressing the close
		// button.
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}

	/**
	 * 关闭窗体
	 * 
	 * @param cot
	 * @param title
	 * @param str
	 * @param handler
	 */
	public static void doColsedDialog(Context cot, String title, String str, final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.qgpt_btn_closed, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the close button sends -200; closing by tapping outside or pressing back
				// sends nothing, so receivers cannot rely on getting a message.
				if (handler != null)
					handler.sendEmptyMessage(-200);
				dialog.cancel();
			}
		});
		AlertDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}

	/**
	 * 关闭系统
	 * 
	 * @param cot
	 * @param appModel
	 * @param title
	 * @param str
	 */
	public static void doExitDialog(Context cot, final ApplicationModel appModel, String title, String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.qgpt_btn_closed, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				appModel.exit();
				dialog.cancel();
			}
		});
		AlertDialog dialogs = builder.create();
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.show();
	}

	/**
	 * 确认对话框，确定发送-100，取消发送-101
	 * 
	 * @param cot
	 * @param title
	 * @param str
	 * @param text
	 */
	public static void doSureDialog(Context cot, String title, String str, final Handler text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setPositiveButton(R.string.qgpt_btn_sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The handler must be non-null, since both buttons send through it. -100 means
				// confirm and -101 means cancel, and dismissing by back or an outside tap sends
				// neither.
				text.sendEmptyMessage(-100);
				dialog.cancel();
			}
		});
		builder.setNegativeButton(R.string.qgpt_btn_resit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				text.sendEmptyMessage(-101);
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * Uses the same -100/-101 protocol as doSureDialog, with literal yes/no button labels instead
	 * of string resources.
	 */
	public static void doTSDialog(Context cot, String title, String str, final Handler text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle(title);
		builder.setMessage(str);
		builder.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				text.sendEmptyMessage(-100);
				dialog.cancel();
			}
		});
		builder.setNegativeButton(" 否 ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				text.sendEmptyMessage(-101);
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 获取待办时间
	 * 
	 * @param time
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getToDoTimeDate(String time) {
		// Keeps only the text before the first space, dropping any time part, then turns slashes
		// into dashes so both separators parse with one pattern.
		String s = time.split(" ")[0];
		s = s.replace("/", "-");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar c = java.util.Calendar.getInstance();
		try {
			// Calendar fields are ints, so zero padding is lost; a month field of 05 prints as 5.
			// MONTH is zero-based, hence the +1.
			c.setTime(sdf.parse(s));
			s = c.get(java.util.Calendar.YEAR) + "年" + (c.get(java.util.Calendar.MONTH) + 1) + "月"
					+ c.get(java.util.Calendar.DAY_OF_MONTH) + "日";
		} catch (ParseException e) {
			// When parsing fails, the dash-separated text is returned with "日" appended, for
			// example "abc" becomes "abc日".
			s += "日";
		}
		return s;
	}

	/**
	 * 拨打电话
	 * 
	 * @param cot
	 * @param str
	 */
	public static void doCallPhoneDialogShow(final Context cot, final String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cot);
		builder.setTitle("提示");
		builder.setMessage("确定拨打：" + str);
		builder.setPositiveButton("确   定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// ACTION_CALL dials at once without a confirming dialer screen; the number is
				// placed after "tel:" as given, and the dialog is dismissed before the call
				// starts.
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse("tel:" + str);
				intent.setData(data);
				cot.startActivity(intent);
			}
		});
		builder.setNegativeButton("取  消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 根据生日算岁数
	 * 
	 * @param birthDay
	 *            出生日期
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYears(String birthDay) {
		int age = 0; // 计算出来的年龄
		// 注意Calendar类中的月份的表示和人们通常理解的月份差1,即Calendar中的2表示的实际上的3月
		int monthNow; // 本月
		int monthBirth; // 出生的月
		int dayOfMonthNow; // 今日
		int dayOfMonthBirth; // 出生的天
		Calendar calendar = Calendar.getInstance(); // 当前日期
		int yearNow = calendar.get(Calendar.YEAR); // 本年
		monthNow = calendar.get(Calendar.MONTH) + 1;
		dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// If the birthday does not parse, the calendar still holds the current date, so the birth
		// fields equal today and the result is "0 岁".
		try {
			calendar.setTime(sdf.parse(birthDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int yearBirth = calendar.get(Calendar.YEAR);
		monthBirth = calendar.get(Calendar.MONTH) + 1;
		dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);
		age = yearNow - yearBirth; // 计算整岁数
		// Subtracts one when this year's birthday has not yet come. For example, now month 3 day
		// 10 and birth month 3 day 15: months are equal and 10 < 15, so age drops by one; birth
		// month 5 with now month 3 drops it as well.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth)
					age--; // 当前日期在生日之前，年龄减一
			} else {
				age--; // 当前月份在生日之前，年龄减一
			}
		}
		return age + " 岁";
	}

	/**
	 * 自适应宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getWidth(Context context) {
		// The cast needs an Activity context; an application or service context throws
		// ClassCastException. The value is the default display's width in pixels, not the view's
		// width.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 获取分辨率宽度
		return screenWidth;
	}

	public static int getHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels; // 获取分辨率高度
		return screenHeight;
	}

	/**
	 * 日期时间选择
	 * 
	 * @param cot
	 * @param textView
	 */
	public static void doTimeDateSetting(final Context cot, final TextView textView) {
		// Each click replaces any earlier listener on this TextView, and it opens both pickers.
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The time dialog is shown first and the date dialog second. The date button
				// replaces the text, while the time button appends " H:M:00", so the text reads
				// date then time only when the date is confirmed before the time.
				doSetTimeDialog(cot, textView); // 调用选择时间
				doSetDateDialog(cot, textView); // 调用选择日期
			}
		});
	}

	/**
	 * 选择日期设置弹出框：系统自带日期控件
	 * 
	 * @param context
	 *            窗体上下文
	 * @param textValues
	 *            需要返回文本的textView控件
	 */
	@SuppressLint("NewApi")
	public static void doSetDateDialog(final Context context, final TextView textValues) {
		final DatePicker mDatePicker = new DatePicker(context);
		AlertDialog.Builder DateDialog = new AlertDialog.Builder(context);
		DateDialog.setTitle("选择日期");
		DateDialog.setIcon(null);
		// With no cancellable flag and no negative button, only the confirm button closes the
		// dialog; back is ignored.
		DateDialog.setCancelable(false); // 设置触摸其它地方无效
		mDatePicker.setCalendarViewShown(false); // 不显示日历控件
		DateDialog.setView(mDatePicker); // 设置外观视图
		DateDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int yy = mDatePicker.getYear();
				int mm = mDatePicker.getMonth();
				int dd = mDatePicker.getDayOfMonth();
				// DatePicker months are zero-based, so mm < 9 means a shown month below 10 that
				// needs a leading zero. For example, mm = 8 and dd = 7 gives yy-09-07, while mm =
				// 10 and dd = 12 gives yy-11-12.
				if (mm < 9 && dd < 10) {
					textValues.setText(yy + "-0" + (mm + 1) + "-0" + dd);
				} else if (dd < 10) {
					textValues.setText(yy + "-" + (mm + 1) + "-0" + dd);
				} else if (mm < 9) {
					textValues.setText(yy + "-0" + (mm + 1) + "-" + dd);
				} else {
					textValues.setText(yy + "-" + (mm + 1) + "-" + dd);
				}
			}
		}).create();
		// Builder.show() builds and displays its own dialog.
		DateDialog.show();
	}

	/**
	 * DateDialog 选择日期
	 * 
	 * @param context
	 * @param textValues
	 */
	@SuppressLint("NewApi")
	public static void doSetDateDialog(final Context context, final EditText textValues) {
		// Same as the TextView version, with the same zero-padded yyyy-MM-dd output, for an
		// EditText target.
		final DatePicker mDatePicker = new DatePicker(context);
		AlertDialog.Builder DateDialog = new AlertDialog.Builder(context);
		DateDialog.setTitle("选择日期");
		DateDialog.setIcon(null);
		DateDialog.setCancelable(false); // 设置触摸其它地方无效
		mDatePicker.setCalendarViewShown(false); // 不显示日历控件
		DateDialog.setView(mDatePicker); // 设置外观视图
		DateDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int yy = mDatePicker.getYear();
				int mm = mDatePicker.getMonth();
				int dd = mDatePicker.getDayOfMonth();
				if (mm < 9 && dd < 10) {
					textValues.setText(yy + "-0" + (mm + 1) + "-0" + dd);
				} else if (dd < 10) {
					textValues.setText(yy + "-" + (mm + 1) + "-0" + dd);
				} else if (mm < 9) {
					textValues.setText(yy + "-0" + (mm + 1) + "-" + dd);
				} else {
					textValues.setText(yy + "-" + (mm + 1) + "-" + dd);
				}
			}
		}).create();
		DateDialog.show();
	}

	/**
	 * 选择时间
	 * 
	 * @param context
	 *            窗体上下文
	 * @param textValues
	 *            返回显示控件
	 */
	public static void doSetTimeDialog(final Context context, final TextView textValues) {
		// Cannot be cancelled and has no negative button, so the user must confirm a time before
		// the dialog closes.
		final TimePicker timePicker = new TimePicker(context);
		AlertDialog.Builder TimeDialog = new AlertDialog.Builder(context);
		TimeDialog.setTitle("选择时间");
		TimeDialog.setIcon(null);
		TimeDialog.setCancelable(false); // 设置触摸其它地方无效
		TimeDialog.setView(timePicker); // 设置外观视图
		TimeDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int hhs = timePicker.getCurrentHour();
				int mms = timePicker.getCurrentMinute();
				// Appends rather than replaces, so any date already in the view is kept. Values
				// are not padded: hour 9, minute 5 appends " 9:5:00".
				textValues.append(" " + hhs + ":" + mms + ":00");
			}
		}).create();
		TimeDialog.show();
	}

	/**
	 * 正则表达式 验证手机号码
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean doAdjustPhoneIsLagel(String phone) {
		Pattern p;
		// matches() requires the whole string to fit, which means 11 characters in total: '1', one
		// character from the bracket class, then nine digits; "13800000000" passes.
		p = Pattern.compile("1[3|4|5|6|7|8|9|][0-9]{9}"); // 中国移动：China Mobile
		// 中国联通：China
		// Unicom 中国电信：China Telecom
		boolean flag = false;
		// When StringUtils.notEmpty rejects the input, the regex never runs and false is returned.
		if (StringUtils.notEmpty(phone)) {
			Matcher m = p.matcher(phone);
			flag = m.matches();
		}
		return flag;
	}
}
