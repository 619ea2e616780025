/*
 * Handles phone and token logins, password changes and per-user or per-area capability checks by
 * calling named web-service operations through one shared WebServiceHelpor. The two login methods
 * decrypt a colon-separated reply and hand it to doTurnPage, which writes role, ids and names into
 * the caller's SharedPreferences editor and commits. They then run further single-value checks
 * (area type, power, leader) and store the results in the same editor. Each outcome goes back to
 * the caller as a Handler message code. Each check method passes the operation name plus
 * DES_PASSWORD_KEYS and returns true only when the service answers "1".
 */
package cn.brirador.mwsa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.io.Serializable;

/**
 * Process-wide singleton; the only instance is created by getInstall and keeps its
 * WebServiceHelpor for the life of the process.
 */
public class ShowTLLoginHelpor implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * Created lazily on the first getInstall call.
     */
    private static ShowTLLoginHelpor loginHelpor = null;
    
    /**
     * Built once from the SharedPreferences given to the first getInstall call; every service call
     * below goes through it.
     */
    public WebServiceHelpor webServiceHelpor;
    private ShowTLLoginHelpor(SharedPreferences shared) {
    	webServiceHelpor = new WebServiceHelpor(shared);
    }
    /**
     * Only the first call's SharedPreferences is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static ShowTLLoginHelpor getInstall(SharedPreferences shared) {
    	if(loginHelpor == null){
    		loginHelpor = new ShowTLLoginHelpor( shared);
    	}
    	return loginHelpor;
    }

    /**
     * Persists the fields of a successful login reply and commits them; callers guarantee at least
     * two parts. Example: "6:123:Name:77:Op:1" stores role 5 with the JWH flag true, login id 123,
     * name Name, operator id 77, operator name Op and TLAJ flag 1.
     */
    private void doTurnPage(final Context context, String telePhoneNum, String passWord, SharedPreferences.Editor editor, final String[] result) {
    	// Other roles are stored as parsed, so a non-numeric first part throws
    	// NumberFormatException here before anything is committed.
    	if (("6").equals(result[0])) { //角色6按角色5保存
    		editor.putBoolean(ShowFlagHelper.FLAG_IS_JWH_TAG, true);
    		editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, 5);
    	}else {
    		editor.putBoolean(ShowFlagHelper.FLAG_IS_JWH_TAG, false);
    		editor.putInt(ShowFlagHelper.FLAG_ROLE_USER, Integer.parseInt(result[0]));
    	}
    	
    	// The manager-system login passes empty strings, so credentials are stored, encrypted,
    	// only for the phone login.
    	if(StringUtils.notEmpty(telePhoneNum)){
    		editor.putString(ShowFlagHelper.USER_ACCOUNT_NAME, 
                    DesLockHelper.encryptString(telePhoneNum));
    		editor.putString(ShowFlagHelper.LOCK_REGESTER_PASSWORD, 
    				DesLockHelper.encryptString(passWord));    
    	}
    	//角色-2时，第2、3段为逗号分隔的两个值
    	 if (("-2").equals(result[0])) {
    		 // Example: a second part "a,b" stores "a" as the DDB id and "b" as the login id; any
    		 // other count of commas leaves both keys unwritten.
    		 String useridStr= result[1];
    		 String[] userasdas=  useridStr.split(",");
    		 if(userasdas.length==2){
    			 editor.putString(ShowFlagHelper.USER_DDB_TAG_USER_ID, userasdas[0]);
        		 editor.putString(ShowFlagHelper.USER_LOGIN_ID, userasdas[1]); 
    		 }
    		 // Only the text after the first comma is kept, e.g. "x,y" gives name "y".
    		 String[] userNameStr =  result[2].split(",");
    		 editor.putString(ShowFlagHelper.USER_LOGIN_NAME, userNameStr[1]);
    	 }else {
    		 editor.putString(ShowFlagHelper.USER_LOGIN_ID, result[1]);
    		 editor.putString(ShowFlagHelper.USER_LOGIN_NAME, result.length>2 ? result[2] : "");
    	 }
    	 // Optional trailing parts default to empty strings, so a two-part reply still writes
    	 // every key.
    	 editor.putString(ShowFlagHelper.ZZUSER_OPTER_ID, result.length>3 ? result[3] : "");
    	 if (result.length>=5) {
			editor.putString(ShowFlagHelper.ZZUSER_OPTER_NAME, result[4]);
		}else {
			editor.putString(ShowFlagHelper.ZZUSER_OPTER_NAME, "");
		}
    	 
    	// A sixth part that is not an integer is stored as 0 rather than failing the login.
    	if (result.length>=6) {
			try {
				editor.putInt("FLAG_IS_TLAJ_OPERATOR_TAG", Integer.parseInt(result[5]));
			} catch (Exception e) {
				editor.putInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0);
			}
    	}else {
    		editor.putInt("FLAG_IS_TLAJ_OPERATOR_TAG", 0);
    	}
    	 
	    // These two flags are written last so that the same commit marks the session as logged in.
	    editor.putBoolean(ShowFlagHelper.FLAG_IS_US_LOGOUT, false);
	    editor.putBoolean(ShowFlagHelper.FLAG_IS_LOGIN, true);
	    editor.commit();
	}
    /**
     * 查询当前用户是否为领导（IsWhether 返回 "1"）
     * @param opterID
     */
    public boolean doAdjustIsLeaderEvent(String opterID){
    	String []objects = {
    			"OpterId", opterID,
    			"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
    	// The reply is compared in plain form, with no decryption.
    	String strsf =  webServiceHelpor.getwebservice("IsWhether",objects).toString();
    	if("1".equals(strsf)){
    		return true;
    	}
    	return false ;
    }
    /**
     * 修改密码提交操作
     * @param oldpassword
     * @param nowpassword
     * @param opterid
     */
    public void doRemendPasswordEvent(String oldpassword, String nowpassword, String opterid, final Handler handler){
    	//向服务器端提交用户信息
        String []objects = {
        		"opterid",DesLockHelper.encryptString(opterid),
        		"oldOpterPwd",DesLockHelper.encryptString(oldpassword), 
        		"newOpterPwd",DesLockHelper.encryptString(nowpassword), 
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // The reply is decrypted with DES_LOCK_KEY; "true" sends 0 and "false" sends 1 to the
        // handler.
        String strsf =  webServiceHelpor.getwebservice("UpdateOpterPwd",objects).toString();
        String decrytStr = DesLockHelper.decryptString(strsf, ShowFlagHelper.DES_LOCK_KEY) ;
        if ("true".equals(decrytStr)) {
            handler.sendEmptyMessage(0);
        }else if ("false".equals(decrytStr)) {
            handler.sendEmptyMessage(1);
        }else {
        	// For any other reply, the text is decrypted again with the one-argument decryptString
        	// and used as an error message.
        	String mess =  DesLockHelper.decryptString(strsf);
        	Message msg = new Message();
        	msg.what=-1; 
        	// Example: "-1:Wrong password" sends "Wrong password" with code -1; "a:b:c" sends only
        	// "b", and text without a colon is sent whole.
        	String[] messParts = mess.split(":");
        	msg.obj= messParts.length > 1 ? messParts[1] : mess;
        	handler.sendMessage(msg);
        }
        
    }
    /**
     * 手机号登录，成功后保存登录信息并判断区域类型
     * 
     * @param context
     * @param telePhoneNum
     * @param telePhoneIME
     * @param passWord
     * @param editor
     * @param handler
     */
    public void doNewLoginEvent(final Context context, final String telePhoneNum, final String telePhoneIME, final String passWord,final  SharedPreferences.Editor editor, final Handler handler ){
    	String []objects = {
        		"Phone",DesLockHelper.encryptString(telePhoneNum),
        		"pwd",DesLockHelper.encryptString(passWord),
        		"PhoneIMEI",DesLockHelper.encryptString(telePhoneIME), 
        		"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        
        // Phone, password and IMEI are encrypted before sending, and the reply is decrypted with
        // DES_LOCK_KEY before parsing.
        String result =  webServiceHelpor.getwebservice("newLoginFive",objects).toString();
        String strResult = DesLockHelper.decryptString(result, ShowFlagHelper.DES_LOCK_KEY) ;
        WALog.e("debug", "==========newLoginFive====>>>>>>>>>"+strResult+"||telePhoneIME:"+telePhoneIME);
        //解析以冒号分隔的登录返回结果
        final String[] obs = strResult.split(":");
        // A reply with no colon is reported as a network failure (code -1 with a fixed message).
        if (obs.length>1) {
			if (obs[0].equals("-1")) {
			    // Failure code -11 maps to message -220; any other failure sends code -1 with the
			    // second part as its text.
			    if (obs[1].equals("-11")) {
                    handler.sendEmptyMessage(-220);
                }else {
                	Message msg = new Message();
                	msg.what=-1; 
                	msg.obj=obs[1];
                	handler.sendMessage(msg);
                }
			}else {
				// Base fields are committed first, so they stay saved even if a later service call
				// throws.
				doTurnPage(context, telePhoneNum, passWord, editor,  obs);//登录成功之后先保存保持登录的必要字段
				// The extra checks need an operator id in the fourth part and are skipped for role
				// -2.
				if (obs != null && obs.length > 3&&!obs[0].equals("-2")) {
					final String opterID = obs[3];
					// Reset to false before the power check, so a thrown check or an empty answer
					// leaves it false.
					editor.putBoolean(
							"FLAG_IS_HAS_YBXF_OPERATOR",
							false);
					if(StringUtils.notEmpty(opterID)){
						// An exception from IsIspower is swallowed, so the login goes on without
						// the power flag.
						try {
							if(IsIspower(opterID)){
								editor.putBoolean("FLAG_IS_HAS_YBXF_OPERATOR",true);
							}
						} catch (Exception e) {
						}
						// The area checks form a chain: at most one of the YB, BB and JXW flags
						// ends up true, and the order decides which one wins. Each later check
						// runs only when the earlier ones answer false.
						if(isYbAreaOrg(obs[1])){
							editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true);
							editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false);
							editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
						}else{
							editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
							if(isBBXfAreaOrg(obs[1])){
								editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, true);
								editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
							}else{
								editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false);
								if (isJXWTionOrg(obs[1])) {
									editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, true);
								}else{
									editor.putBoolean(ShowFlagHelper.FLAG_IS_JXW_TAG, false);
								}
							}
						}
						// Committed before the leader check, so the area flags stay saved
						// whichever code is sent next.
						editor.commit();
						// A leader gets message 1; every other successful login, including those
						// that skip the checks, falls through to message 0.
						boolean isLeader = doAdjustIsLeaderEvent(opterID);
						if (isLeader) {
							handler.sendEmptyMessage(1);
							return;
						}
					}
				}
				handler.sendEmptyMessage(0);
			}
		}else {
			Message msg = new Message();
        	msg.what=-1; 
        	msg.obj="网络不通畅，请检查您的网络,稍后登录";
        	handler.sendMessage(msg);
		}
        
    	
    }
    
    /**
     *  查询区域是否为一般区域（IsYuTion 返回 "1"）
     * @param orgID
     */
    public boolean isYbAreaOrg(String orgID) {
    	boolean result = false;
    	String []objects = {
                "orgid", orgID,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf =  webServiceHelpor.getwebservice("IsYuTion",objects).toString();
        // False for an empty reply or the fixed sentinel reply, true only for exactly "1"; the
        // checks below use the same rule.
        if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
        	result = false;
		}else {
			if ("1".equals(strsf)) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}
    
    /**
     * 查询用户是否有操作权限（IsIspower 返回 "1"）
     * @param optid
     * @return
     */
    public boolean IsIspower(String optid) {
    	boolean result = false;
    	String []objects = {
                "optid", optid,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf =  webServiceHelpor.getwebservice("IsIspower",objects).toString();
        if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
        	result = false;
		}else {
			if ("1".equals(strsf)) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}

    /**
     * 查询当前用户是否为领导（IsISLeader 返回 "1"）
     * @param optid
     * @return
     */
 	private boolean IsISLeader(String optid) {
 		boolean result = false;
 		String []objects = {
                 "optid", optid,
                 "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
         String strsf =  webServiceHelpor.getwebservice("IsISLeader",objects).toString();
         if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
         	result = false;
 		}else {
 			if ("1".equals(strsf)) {
 				result = true;
 			}else {
 				result = false;
 			}
 		}
 		return result;
	}
	/**
	 * 查询区域是否有 XF（IsHaveXF 返回 "1"）
	 */
	public  boolean isBBXfAreaOrg(String orgID) {
		boolean result= false;
		String[] objects = { "areaid", orgID, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String strsf = webServiceHelpor.getwebservice("IsHaveXF",
				objects).toString();

		if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J"
				.equals(strsf)) {
			result = false;
		} else {
			if ("1".equals(strsf)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
	/**
	 * 查询区域是否为 JXW 区域（ISJxwTion 返回 "1"）
	 * @param orgID
	 * @return
	 */
	public boolean isJXWTionOrg(String orgID) {
		boolean result = false;
		String []objects = {
				"orgid", orgID,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Unlike the other checks, this one goes through getYgWebservice.
		String strsf =  webServiceHelpor.getYgWebservice("ISJxwTion",objects).toString();
		if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			result = false;
		}else {
			if ("1".equals(strsf)) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}
	
	/**
     * 通过管理系统的 Token/Sid 登录，成功后保存登录信息并判断区域类型
     * 
     * @param context
     * @param loginKeyStr
     * @param loginApplyKeyStr
     * @param editor
     * @param handler
     */
    public void doLoginEventByManagerSys(final Context context,final  String loginKeyStr,final String loginApplyKeyStr, final SharedPreferences.Editor editor,final Handler handler ){
    	String []objects = {
        		"Token",loginKeyStr,
        		"Sid",loginApplyKeyStr, 
        		"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result =  webServiceHelpor.getwebservice("DJYnewLogins",objects).toString();
        //解析以冒号分隔的登录返回结果
        final String[] obs = DesLockHelper.decryptString(result, ShowFlagHelper.DES_LOCK_KEY).split(":");
        // The handler codes are the same as for the phone login: -220, -1 with text, 1 for a
        // leader, 0 otherwise.
        if (obs.length>1) {
			if (obs[0].equals("-1")) {
			    if (obs[1].equals("-11")) {
                    handler.sendEmptyMessage(-220);
                }else {
                	Message msg = new Message();
                	msg.what=-1; 
                	msg.obj=obs[1];
                	handler.sendMessage(msg);
                }
			}else {
				// Empty phone and password strings mean doTurnPage stores no credentials here.
				doTurnPage(context, "", "", editor,  obs);//登录成功之后先保存保持登录的必要字段
				// The role -2 exclusion is not applied here, and only the YB and BB flags are set;
				// the JXW and YBXF operator flags keep whatever values they had before.
				if (obs != null && obs.length > 3) {
					final String opterID = obs[3];
					if(StringUtils.notEmpty(opterID)){
						// Each put is committed straight away, so every flag is saved as soon as
						// its check returns.
						if(isYbAreaOrg(obs[1])){
							editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, true).commit();
						}else{
							editor.putBoolean(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false).commit();
							if(isBBXfAreaOrg(obs[1])){
								editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, true).commit();
							}else{
								editor.putBoolean(ShowFlagHelper.FLAG_IS_BB_EARE_TAG, false).commit();
							}
						}
						
						boolean isLeader = doAdjustIsLeaderEvent(opterID);
						if (isLeader) {
							handler.sendEmptyMessage(1);
							return;
						}
					}
				}
				handler.sendEmptyMessage(0);
			}
		}else {
			Message msg = new Message();
        	msg.what=-1; 
        	msg.obj="网络不通畅，请检查您的网络,稍后登录";
        	handler.sendMessage(msg);
		}
        
    	
    }
   /**
    * 用户未登录情况下判断是否需要验证码，需要时返回1，否则返回-1
    * @param telePhoneNum
    */
  public int doAdjustNeedYzm(Context context,String telePhoneNum,String telePhoneIME, final Handler handler){
    	// Starts at -1, so any exception, an empty reply or an unexpected answer all return -1.
    	int mes = -1;
    	try {
	    	String []objects = {"phone", telePhoneNum};
	        String strsf =  webServiceHelpor.getwebservice("IsSlsysoption",objects).toString();
	        if (StringUtils.empty(strsf)||"".equals(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
	        	 mes =-1;
			}else {
				// Only "true" or "True" turns the result to 1.
				if ("true".equals(strsf)||"True".equals(strsf)) {
					 mes=1;
				}
			}
		} catch (Exception e) {
		}
    	return mes;
    }
  /**
   * 登录状态下获取随机字符串（Randomdl）
   * @param dw_id
   * @param phoneNum
   * @return
   */
  public  String getRandomStrByLogin(String dw_id,String phoneNum) {
      String []objects = {
              "id", dw_id,
              "phone", phoneNum,
              "DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
      // The reply is returned as sent, with no decryption and no check for empty or sentinel
      // values.
      String strsf =  webServiceHelpor.getwebservice("Randomdl", objects).toString();
      return strsf;
  }
}
