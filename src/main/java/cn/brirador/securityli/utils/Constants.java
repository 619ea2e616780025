/*
 * Holds shared string constants: the web service address and its namespace, plus fixed key strings
 * for server URL, login role, area id, file cache, user phone, organisation and operator ids and
 * names, and account credentials.
 */
package cn.brirador.securityli.utils;

public class Constants {
    /**
     * This is the only non-final field here, so it can be reassigned at runtime; every other value
     * is fixed.
     */
    public static String url = "http://203.0.113.18:3003/Appservice.asmx";
    public static final String SpaceName = "http://tempuri.org/";

    public static final String Security_server_url = "Security_server_url";
    public static final String Security_Login_Role = "SECURITY_LOGIN_ROLE";
    public static final String SECURITY_LOGIN_QG_AREAID = "FLAG_LOGIN_QG_AREAID";

    public static final String Security_FileCache_Name = "fileCache";

    public static final String SECURITY_USER_PHONE_STRING = "SECURITY_USER_PHONE_STRING";

    public static final String Security_OrgId = "Security_OrgId";     //单位编号
    public static final String Security_OrgName = "Security_OrgName"; //单位名称
    public static final String Security_OpterId = "Security_OpterId"; //登陆账号编号
    public static final String Security_OpterName = "Security_OpterName";//登陆账号名称

    public final static String Security_sphd_account = "FLAG_SPHD_USER_ACCOUNT";
    public final static String Security_sphd_pwd = "FLAG_SPHD_USER_PASSWORD";
}
