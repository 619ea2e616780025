/*
 * Runs the login and account calls against the web service and stores the results in preferences.
 * Both login methods (phone with password and IMEI, or Token with Sid) decrypt the reply and split
 * it on ':' into fields, and doTurnPage saves those fields into two preference stores. The login
 * methods then query area membership and leader status, writing area flags through the same
 * editor. Results reach the caller only through Handler messages: 0 for a normal login, 1 for a
 * leader, -1 with text for a failure and -220 for a "-11" rejection.
 */
package cn.brirador.mwsutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

import cn.brirador.frame.utils.SharedUtils;

//登陆处理

public class ShowLoginHelpor implements Serializable {
	private static final long serialVersionUID = 1L;
	public WebServiceHelpor webServiceHelpor;
	/**
	 * Single shared instance, created by the first getInstall call and never replaced.
	 */
	private static ShowLoginHelpor loginHelpor = null;
	private ShowLoginHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * Creates the instance on the first call only; later calls return that same instance and do
	 * not use their SharedPreferences argument.
	 */
	public static ShowLoginHelpor getInstall(SharedPreferences shared) {
		if (loginHelpor == null)
			loginHelpor = new ShowLoginHelpor(shared);
		return loginHelpor;
	}

	/**
	 * 保存登录用户信息
	 * 
	 * @param context	上下文
	 * @param userName	用户名
	 * @param password	密码
	 * @param editor	编辑修改
	 * @param userinfo	用户信息
	 */
	private void doTurnPage(Context context, String userName, String password, SharedPreferences.Editor editor,
			String[] userinfo) {
		// Field 0 is the role code: "6" is stored as role 5 with the JWH flag set, and any other
		// code is stored as parsed, e.g. "-2" gives -2. A non-numeric field 0 throws
		// NumberFormatException to the caller.
		if ("6".equals(userinfo[0])) {
			editor.putBoolean(ShowFlagHelper.FLAG_IS_JWH_TAG, true);
			editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
		} else {
			editor.putBoolean(ShowFlagHelper.FLAG_IS_JWH_TAG, false);						
			editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, Integer.parseInt(userinfo[0]));
		}
		
		// Account and password are saved encrypted only when a user name is given; the Token/Sid
		// login passes "" here, so these keys keep their earlier values.
		if (StringUtils.notEmpty(userName)) {
			editor.putString(ShowFlagHelper.USER_ACCOUNT_NAME,DesLockHelper.encryptString(userName));//用户账号
			editor.putString(ShowFlagHelper.LOCK_REGESTER_PASSWORD, DesLockHelper.encryptString(password));//用户密码
		}
		// Role "-2" packs two ids in field 1 as "a,b": "12,34" stores 12 as the DDB user id and 34
		// as the login id, and any other shape leaves both keys unchanged. The login name is the
		// text after the comma in field 2.
		if ("-2".equals(userinfo[0])) {
			String firstValue = userinfo[1];
			if (firstValue.split(",").length == 2) {
				editor.putString(ShowFlagHelper.USER_DDB_TAG_USER_ID, firstValue.split(",")[0]);
				editor.putString(ShowFlagHelper.USER_LOGIN_ID, firstValue.split(",")[1]);
			}
			editor.putString(ShowFlagHelper.USER_LOGIN_NAME,userinfo[2].split(",")[1]);
		} else {
			// Other roles use field 1 directly as the login id, and field 2 as the name when it
			// exists, else "".
			editor.putString(ShowFlagHelper.USER_LOGIN_ID, userinfo[1]);
			editor.putString(ShowFlagHelper.USER_LOGIN_NAME,userinfo.length>2 ? userinfo[2] : "");
		}
		/** 登陆成功后，账号绑定的操作员 */
		editor.putString(ShowFlagHelper.ZZUSER_OPTER_ID,
				userinfo.length>3 ? userinfo[3] : "");
		// Fields 3 and 4 are the bound operator id and name; a missing field stores "", so an
		// earlier operator's values are cleared.
		if (userinfo.length >= 5)
			editor.putString(ShowFlagHelper.ZZUSER_OPTER_NAME, userinfo[4]);
		else
			editor.putString(ShowFlagHelper.ZZUSER_OPTER_NAME, "");
		/** 安监模块(securityli)在 SharedUtils 中读取的操作员与手机号(登录所用的手机号) */
		SharedPreferences.Editor security = SharedUtils.getInstance().getSharedPreferences().edit();
		// The same operator values and the login phone also go into the SharedUtils preferences, a
		// separate store with its own commit at the end.
		security.putString("Security_OpterId", userinfo.length>3 ? userinfo[3] : "");
		security.putString("Security_OpterName", userinfo.length >= 5 ? userinfo[4] : "");
		security.putString("SECURITY_USER_PHONE_STRING", userName);

		// Only a 9-field reply with role "10" carries the extra profile: field 5 is the phone,
		// which also replaces the security phone, 6 is sex as an int, 7 is the address and 8 is
		// the HK id.
		if (userinfo.length == 9 && "10".equals(userinfo[0])) {
			editor.putString(ShowFlagHelper.USER_LOGIN_TELEPHONE, userinfo[5]);
			security.putString("SECURITY_USER_PHONE_STRING", userinfo[5]);
			editor.putInt(ShowFlagHelper.USER_LOGIN_SEX,
					Integer.parseInt(userinfo[6]));
			editor.putString(ShowFlagHelper.USER_LOGIN_ADDRESS, userinfo[7]);
			editor.putString(ShowFlagHelper.USER_LOGIN_HK_ID, userinfo[8]);
		}
		/** 6段回复的第6段为安监操作员标志(2为有安全隐患模块，同 ShowTLLoginHelpor) */
		try {
			// Only a 6-field reply carries this flag, in field 5: "a:b:c:d:e:2" stores 2. Any
			// other length stores 0, and a non-numeric field 5 also falls back to 0.
			editor.putInt("FLAG_IS_TLAJ_OPERATOR_TAG", userinfo.length == 6 ? Integer.parseInt(userinfo[5]) : 0);
		} catch (NumberFormatException e) {
			editor.putInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0);
		}
		// The login-state flags are staged after all user fields, so the single commit below
		// writes them together.
		editor.putBoolean(ShowFlagHelper.FLAG_IS_US_LOGOUT, false);
		editor.putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, true);
		editor.commit(); // 提交
		// The security store commits after the main editor.
		security.commit();

	}

	/**
	 * 审核是否是领导
	 * 
	 * @param opterID 操作员ID
	 */
	public boolean doAdjustIsLeaderEvent(String opterID) {
		boolean isLeader = false;
		String[] arrays = { 
				"OpterId", opterID, 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS
		};
		// The reply is compared as plain text: only "1" means leader, and any other reply gives
		// false.
		Object result = webServiceHelpor.getwebservice("IsWhether", arrays);
		String strsf = result.toString();
		
		if ("1".equals(strsf)) { // 领导
			isLeader = true;
		}
		return isLeader;
	}

	/** 修改密码 **/
	public void doRemendPasswordEvent(String oldpassword, String nowpassword,
			String opterid, Handler handler) {
		String[] arrays = { 
				"opterid",		DesLockHelper.encryptString(opterid), 
				"oldOpterPwd",	DesLockHelper.encryptString(oldpassword), 
				"newOpterPwd",	DesLockHelper.encryptString(nowpassword), 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS
		};
		// The operator id and both passwords are sent encrypted, and the reply is decrypted with
		// DES_LOCK_KEY.
		Object result = webServiceHelpor.getwebservice("UpdateOpterPwd",
				arrays);

		String strsf = result.toString();
		String strResult = DesLockHelper.decryptString(strsf,ShowFlagHelper.DES_LOCK_KEY); 
		
		if ("true".equals(strResult)) {	// 修改成功
			handler.sendEmptyMessage(0);
		} else if ("false".equals(strResult)) { //修改失败
			handler.sendEmptyMessage(1);
		} else {	// 异常捕获|提示
			// Any other reply is decrypted again with the default key and read as
			// "prefix:message". The second ':'-separated part is sent as a what=-1 message, or the
			// whole text when there is no colon.
			String strsfResult = DesLockHelper.decryptString(strsf); 
			Message msg = new Message();
			msg.what = -1;
			String[] resultParts = strsfResult.split(":");
			msg.obj = resultParts.length > 1 ? resultParts[1] : strsfResult;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 新的登录方法 有IMEI号
	 */
	public void doNewLoginEvent(Context context, String telePhoneNum,
			String telePhoneIME, String passWord,
			SharedPreferences.Editor editor, Handler handler) {
		String[] arrays = { 
				"Phone", DesLockHelper.encryptString(telePhoneNum), 
				"pwd", DesLockHelper.encryptString(passWord),
				"PhoneIMEI",DesLockHelper.encryptString(telePhoneIME), 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
		};

		Object result = webServiceHelpor.getwebservice("newLoginTwo",arrays);

		String strsf = result.toString();
		
		// With fewer than two ':'-separated fields, e.g. an empty decrypted reply, the else branch
		// reports a network problem.
		String[] userinfo = DesLockHelper.decryptString(strsf,ShowFlagHelper.DES_LOCK_KEY).split(":");
		if (userinfo.length > 1) {
			// Field 0 "-1" is a rejected login: "-11" in field 1 becomes message -220, and any
			// other field 1 is sent as the -1 message text. Nothing is saved in either case.
			if (userinfo[0].equals("-1")) { // 登录不成功
				if("-11".equals(userinfo[1])){
					handler.sendEmptyMessage(-220);
				}else{
					Message msg = new Message();
					msg.what = -1;
					msg.obj = userinfo[1];
					handler.sendMessage(msg);
				}
				return;
			}
			
			// 保存登录信息
			doTurnPage(context, telePhoneNum, passWord, editor, userinfo);
			
			// Permission, area and leader checks run only when field 3 exists and the role is not
			// "-2".
			if (userinfo != null&& (userinfo.length > 3 && !userinfo[0].equals("-2"))) {
				
				String opterID = userinfo[3];// 操作员Id号
				// Reset to false first, so a negative or failed IsIspower check leaves false;
				// exceptions from that check are swallowed.
				editor.putBoolean("FLAG_IS_HAS_YBXF_OPERATOR",false);
				if (StringUtils.notEmpty(opterID)) {
					try {
						if (IsIspower(opterID)) {
							editor.putBoolean("FLAG_IS_HAS_YBXF_OPERATOR",true);
						}
					} catch (Exception ex) {
					}
					// Field 1 picks at most one area: YB is checked before BB, and JXW is asked
					// only when neither matches, so at most one of the three flags ends up true.
					if (isYbAreaOrg(userinfo[1])) {
						editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,true);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG,false);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
					} else if (isBBXfAreaOrg(userinfo[1])) {
						editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,false);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG,true);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
					} else {
						editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,false);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG,false);
						if(isJXWTionOrg(userinfo[1])){
							editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, true);
						}else{
							editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
						}
					}
					// Committed before the leader lookup, so the flags are already stored if that
					// call throws.
					editor.commit();
					// 查询是否是领导(如果不是，走下面代码)
					boolean isLeader =doAdjustIsLeaderEvent(opterID);
					// A leader reports 1 and stops; every other successful path, including an
					// empty operator id, falls through to 0.
					if (isLeader == true) {
						handler.sendEmptyMessage(1);
						return;
					}
				}
			}
			handler.sendEmptyMessage(0);
		} else {
			// 提示网络不畅通
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络不畅通，请检查您的网络,稍后登录";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 判断机构是否属于YB区域
	 * 
	 * @return true:是 false:否
	 */
	public boolean isYbAreaOrg(String orgID) {
		boolean isBoolean = true;
		String[] arrays = { 
				"orgid", orgID, 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
				};
		Object result = webServiceHelpor.getwebservice("IsYuTion", arrays);
		String strsf = result.toString();
		// An empty reply or this fixed sentinel string counts as no; otherwise only "1" counts as
		// yes, so the initial true is always overwritten.
		if (StringUtils.empty(strsf) || "".equals(strsf)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			isBoolean = false;
		} else {
			isBoolean = "1".equals(strsf) ? true : false;
		}
		return isBoolean;
	}

	public boolean IsIspower(String optid) {
		boolean isBoolean = true;
		String[] arrays = { 
				"optid", optid, 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
				};
		// Follows the same reply rules as isYbAreaOrg, keyed by operator id.
		Object result = webServiceHelpor.getwebservice("IsIspower", arrays);
		String strsf = result.toString();
		if (StringUtils.empty(strsf) || "".equals(strsf)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			isBoolean = false;
		} else {
			isBoolean = "1".equals(strsf) ? true : false;
		}
		return isBoolean;
	}

	/**
	 * 判断区域是否属于BB区域
	 * 
	 * @return true:是 false:否
	 */
	public boolean isBBXfAreaOrg(String orgID) {
		boolean isBoolean = true;
		String[] arrays = { 
				"areaid", orgID, 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
				};
		// The value goes under "areaid"; callers pass login field 1. Reply rules match
		// isYbAreaOrg.
		Object result = webServiceHelpor.getwebservice("IsHaveXF", arrays);
		String strsf = result.toString();
		if (StringUtils.empty(strsf) || "".equals(strsf)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			isBoolean = false;
		} else {
			isBoolean ="1".equals(strsf) ? true : false;
		}
		return isBoolean;
	}
	
	/**
	 * 判断机构是否属于JXW
	 * 
	 * @return true:是 false:否
	 */
	public boolean isJXWTionOrg(String orgID) {
		boolean isBoolean = true;
		String[] arrays = { 
				"orgid", 		orgID, 
				"DecrtyPasswrod",  ShowFlagHelper.DES_PASSWORD_KEYS
		};
		// Called through getYgWebservice rather than getwebservice; reply rules match isYbAreaOrg.
		Object result = webServiceHelpor.getYgWebservice("ISJxwTion",arrays);
		
		String strsf = result.toString();
		
		if (StringUtils.empty(strsf) || "".equals(strsf) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			
			isBoolean = false;
			
		} else {
			
			isBoolean = "1".equals(strsf) ? true : false;
		}
		return isBoolean;
	}

	/** 通过Token和Sid登录到管理系统 **/

	public void doLoginEventByManagerSys(Context context, String loginKeyStr, String loginApplyKeyStr,
			SharedPreferences.Editor editor,Handler handler) {
		String[] arrays = { 
				"Token", loginKeyStr,//Token 
				"Sid", loginApplyKeyStr,//Sid
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
		};

		Object result = webServiceHelpor
				.getwebservice("DJYnewLogins", arrays);

		String strsf = result.toString();
		// The reply is parsed and its failures reported the same way as in doNewLoginEvent.
		String[] userinfo = DesLockHelper.decryptString(strsf,ShowFlagHelper.DES_LOCK_KEY).split(":");

		if (userinfo.length > 1) {
			if (userinfo[0].equals("-1")) { // 登录不成功
				if("-11".equals(userinfo[1])){
					handler.sendEmptyMessage(-220);
				}else{
					Message msg = new Message();
					msg.what = -1;
					msg.obj = userinfo[1];
					handler.sendMessage(msg);
				}
				return;
			}
			// 保存登录信息
			doTurnPage(context, "", "", editor, userinfo);
			// Unlike doNewLoginEvent, this method does not skip role "-2", runs no IsIspower check
			// and never queries JXW; the JXW flag is reset only when YB matches.
			if (userinfo != null && (userinfo.length > 3)) {
				String opterID = userinfo[3];// 操作员Id号
				if (StringUtils.notEmpty(opterID)) {
					if (isYbAreaOrg(userinfo[1])) {
						editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,true);
						editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG,false);
						// Each branch commits right after its puts, before the leader lookup.
						editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false).commit();
					} else {
						editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG,false).commit();
						if (isBBXfAreaOrg(userinfo[1])) {
							editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, true).commit();
						} else {
							editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false).commit();
						}
					}
					// 查询是否是领导(如果不是，走下面代码)
					boolean isLeader = doAdjustIsLeaderEvent(opterID);
					if (isLeader == true) {
						handler.sendEmptyMessage(1);
						return;
					}
				}
			}
			handler.sendEmptyMessage(0);
		} else {
			// 提示网络不畅通
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络不畅通，请检查您的网络,稍后登录";
			handler.sendMessage(msg);
		}
	}
}
