/*
 * Fetches fire-safety categories, fire and pre-warning lists and details, and inspection records
 * from a remote web service, and maps each JSON reply into entry objects for the UI. It also
 * submits inspection records and reports. Every request goes through the one WebServiceHelpor held
 * by the shared instance from getInstall. Each request sends a flat array that alternates
 * parameter names and values, and each array ends with the password key. Read methods return lists
 * (possibly partial or empty) or null. The two write methods return nothing and report the outcome
 * as Handler messages. Only the category replies and the report reply are decrypted before use.
 */
package cn.brirador.mwsa.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsa.qgpt.ybxf.utils.ShowQgptYbCheckEntry;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【安全生产】民生服务服务类
 */
public class ShowYbXfaqDataApplyHelpor implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Shared instance, created lazily by getInstall. Because it is static, every caller in the
     * process shares the same web-service client.
     */
    private static ShowYbXfaqDataApplyHelpor loginHelpor = null;
    /**
     * Public, so callers can reach the same client directly. Every request in this class is made
     * through it.
     */
    public WebServiceHelpor webServiceHelpor;

    /**
     * Private, so instances come only from getInstall. The preferences go straight into the
     * web-service client.
     */
    private ShowYbXfaqDataApplyHelpor(SharedPreferences shared) {
        webServiceHelpor = new WebServiceHelpor(shared);
    }

    /**
     * Creates the instance on the first call only. Later calls return the existing instance and
     * ignore the preferences passed in, so the first caller's preferences stay bound for good.
     */
    public static ShowYbXfaqDataApplyHelpor getInstall(SharedPreferences shared) {
        if (loginHelpor == null) {
            loginHelpor = new ShowYbXfaqDataApplyHelpor(shared);
        }
        return loginHelpor;
    }

    /**
     * 获取消防安全信息类别
     */
    public ArrayList<TypeEntry> getYbQgptFireType() {
        ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
        // Names and values alternate in the array. Here it holds only the password-key pair.
        String[] arrays = {"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // The category reply arrives encrypted, so it is decrypted before JSON parsing. The list
        // and detail methods below parse their replies without this step.
        String strsf = webServiceHelpor.getwebservice("GetFireType", arrays).toString();
        try {
            // An unparsable reply or a bad item throws JSONException, which is swallowed below.
            // Items added before the failure stay in the list, so callers get a partial or empty
            // list but never null.
            JSONArray array = new JSONArray(DesLockHelper.decryptString(strsf));
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    TypeEntry entry = new TypeEntry();
                    // getString throws if Tid is missing, which stops the loop at that item.
                    entry.setId(object.getString("Tid"));
                    entry.setName(ShowFlagHelper.getObjectEscape(object.getString("TName")));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        // An empty reply array also ends here with an empty list.
        return list;
    }

    /**
     * 获取消防预警信息类别
     */
    public ArrayList<TypeEntry> getYbQgptFirePreWarningType() {
        ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
        // Same flow as the fire-category method, but it calls the pre-warning category service.
        String[] arrays = {"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // This reply is also decrypted before parsing.
        String strsf = webServiceHelpor.getwebservice("GetFirePreWarningType", arrays).toString();
        try {
            JSONArray array = new JSONArray(DesLockHelper.decryptString(strsf));
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    TypeEntry entry = new TypeEntry();
                    // A missing Tid stops the loop here, keeping only the earlier items.
                    entry.setId(object.getString("Tid"));
                    entry.setName(ShowFlagHelper.getObjectEscape(object.getString("TName")));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 获取消防安全信息列表
     *
     * @param ctype     类型：项目ID
     * @param searchStr 搜索条件
     */
    public ArrayList<ShowQgptHmzcEntry> getYbQgptFireList(String ctype, String searchStr, int currentPage, int pageCount) {
        ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
        // The page number and size become strings by concatenation with an empty string. For
        // example, currentPage 2 and pageCount 10 are sent as "2" and "10".
        String[] arrays = {"ctype", ctype, "keywords", searchStr, "pageindex", "" + currentPage, "pagesize", "" + pageCount, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // The list reply is parsed as plain JSON, with no decryption.
        String strsf = webServiceHelpor.getwebservice("GetFireList", arrays).toString();
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
                    // Cid and CaddTime are read with getString, so a missing one ends parsing. The
                    // other text fields go through getJsonObjectStr.
                    entry.setId(object.getString("Cid"));
                    String dates = ShowFlagHelper.getObjectEscape(object.getString("CaddTime"));
                    // An empty timestamp gets a fixed fallback date string, so every entry carries
                    // a date.
                    if (StringUtils.empty(dates)) {
                        entry.setDate("2015-02-10");
                    } else {
                        // Keeps only the text before the first space and turns slashes into
                        // dashes. For example, "Y/M/D hh:mm:ss" becomes "Y-M-D".
                        String date0 = dates.split(" ")[0].replace("/", "-");
                        entry.setDate(date0);
                    }
                    entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ctitle"));
                    entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "CorgName"));
                    entry.setType(ShowFlagHelper.getJsonObjectStr(object, "Ctype"));
                    entry.setCodeTypeName(ShowFlagHelper.getJsonObjectStr(object, "TName"));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        // On a parse error, the entries built so far are returned.
        return list;
    }

    /**
     * 获取消防安全信息列表-分组调用
     *
     * @param orgid     单位ID
     * @param ctype     类型:项目ID
     * @param searchStr 搜索条件
     */
    public ArrayList<ShowQgptHmzcEntry> getYbQgptFireList(String orgid, String ctype, String searchStr, int currentPage, int pageCount) {
        ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
        // Same as the four-argument overload, but it adds orgid first and calls the grouped
        // service variant.
        String[] arrays = {"orgid", orgid, "ctype", ctype, "keywords", searchStr, "pageindex", "" + currentPage, "pagesize", "" + pageCount, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetFireList2", arrays).toString();
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
                    // Cid and CaddTime must be present here too, or parsing stops at this item.
                    entry.setId(object.getString("Cid"));
                    String dates = ShowFlagHelper.getObjectEscape(object.getString("CaddTime"));
                    if (StringUtils.empty(dates)) {
                        entry.setDate("2015-02-10");
                    } else {
                        // Same date trimming as the ungrouped list: the date part is kept and its
                        // slashes become dashes.
                        String date0 = dates.split(" ")[0].replace("/", "-");
                        entry.setDate(date0);
                    }
                    entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ctitle"));
                    entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "CorgName"));
                    entry.setType(ShowFlagHelper.getJsonObjectStr(object, "Ctype"));
                    entry.setCodeTypeName(ShowFlagHelper.getJsonObjectStr(object, "TName"));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 获取消防预警安全信息列表
     *
     * @param ctype     类型：项目ID
     * @param searchStr 搜索条件
     */
    public ArrayList<ShowQgptHmzcEntry> getYbQgptFirePreWarningList(String ctype, String searchStr, int currentPage, int pageCount) {
        ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
        // Same request shape as the fire list, sent to the pre-warning list service.
        String[] arrays = {"ctype", ctype, "keywords", searchStr, "pageindex", "" + currentPage, "pagesize", "" + pageCount, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetFirePreWarningList", arrays).toString();
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
                    // Pre-warning records use P-prefixed keys where fire records use C-prefixed
                    // ones. Only Pid is read with getString here.
                    entry.setId(object.getString("Pid"));
                    // Unlike the fire list, the timestamp goes through getJsonObjectStr instead of
                    // getString plus escaping.
                    String dates = ShowFlagHelper.getJsonObjectStr(object, "PaddTime");
                    if (StringUtils.empty(dates)) {
                        entry.setDate("2015-02-10");
                    } else {
                        // Same trimming: "Y/M/D hh:mm" becomes "Y-M-D".
                        String date0 = dates.split(" ")[0].replace("/", "-");
                        entry.setDate(date0);
                    }
                    entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ptitle"));
                    entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "PorgName"));
                    entry.setType(ShowFlagHelper.getJsonObjectStr(object, "Ptype"));
                    entry.setCodeTypeName(ShowFlagHelper.getJsonObjectStr(object, "TName"));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 获取消防预警安全信息列表
     *
     * @param orgid     单位ID
     * @param ctype     类型：项目ID
     * @param searchStr 搜索条件
     */
    public ArrayList<ShowQgptHmzcEntry> getYbQgptFirePreWarningList(String orgid, String ctype, String searchStr, int currentPage, int pageCount) {
        ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
        // Grouped variant of the pre-warning list: orgid is added and a different service name is
        // called.
        String[] arrays = {"orgid", orgid, "ctype", ctype, "keywords", searchStr, "pageindex", "" + currentPage, "pagesize", "" + pageCount, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetFirePreWarningList2", arrays).toString();
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
                    entry.setId(object.getString("Pid"));
                    // Parsing matches the four-argument pre-warning list field for field.
                    String dates = ShowFlagHelper.getJsonObjectStr(object, "PaddTime");
                    if (StringUtils.empty(dates)) {
                        entry.setDate("2015-02-10");
                    } else {
                        String date0 = dates.split(" ")[0].replace("/", "-");
                        entry.setDate(date0);
                    }
                    entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ptitle"));
                    entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "PorgName"));
                    entry.setType(ShowFlagHelper.getJsonObjectStr(object, "Ptype"));
                    entry.setCodeTypeName(ShowFlagHelper.getJsonObjectStr(object, "TName"));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /********************************* 安全生产 ************************************/

    /**
     * 获取消防安全信息详情
     *
     * @param id ID
     */
    public ShowQgptHmzcEntry getYbQgptFireDetail(String id) {
        // The detail request sends only the record id and the password key.
        String[] arrays = {"id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetFireDetail", arrays).toString();
        // Stays null when the reply array is empty, and is set back to null on a parse error.
        // Callers must therefore handle null.
        ShowQgptHmzcEntry entry = null;
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                // Only the first element of the reply array is used. Any further elements are
                // ignored.
                JSONObject object = array.getJSONObject(0);
                entry = new ShowQgptHmzcEntry();
                // The id comes from the argument, not from the reply.
                entry.setId(id);
                entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ctitle"));
                String dates = ShowFlagHelper.getJsonObjectStr(object, "CaddTime");
                if (StringUtils.empty(dates)) {
                    entry.setDate("2015-02-10");
                } else {
                    String date0 = dates.split(" ")[0].replace("/", "-");
                    entry.setDate(date0);
                }
                entry.setContent(ShowFlagHelper.getJsonObjectStr(object, "Ccontent"));
                entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "CorgName"));
                // Cosections is set to "-1" on every entry this method builds.
                entry.setCosections("-1");
            }
        } catch (JSONException e) {
            entry = null;
        }
        // Returns null or a fully built entry, never a half-filled one, because the catch discards
        // the partial entry.
        return entry;
    }

    /**
     * 获取消防预警信息详情
     *
     * @param id ID
     */
    public ShowQgptHmzcEntry getYbQgptFirePreWarningDetail(String id) {
        // Same shape as the fire detail method, sent to the pre-warning detail service.
        String[] arrays = {"id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetFirePreWarningDetail", arrays).toString();
        ShowQgptHmzcEntry entry = null;
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                entry = new ShowQgptHmzcEntry();
                // As in the fire detail, the id comes from the argument.
                entry.setId(id);
                entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Ptitle"));
                // Title, date, content and source come from the P-prefixed keys of the first
                // record.
                String dates = ShowFlagHelper.getJsonObjectStr(object, "PaddTime");
                if (StringUtils.empty(dates)) {
                    entry.setDate("2015-02-10");
                } else {
                    String date0 = dates.split(" ")[0].replace("/", "-");
                    entry.setDate(date0);
                }
                entry.setContent(ShowFlagHelper.getJsonObjectStr(object, "Pcontent"));
                entry.setFrom(ShowFlagHelper.getJsonObjectStr(object, "PorgName"));
                // Cosections gets the same "-1" as fire details.
                entry.setCosections("-1");
            }
        } catch (JSONException e) {
            // A parse error yields null, as does an empty reply.
            entry = null;
        }
        return entry;
    }

    /**
     * 获取检查记录列表-安全生产
     *
     * @param areaid 地区ID
     * @param date   时间-**年
     */
    public List<OrgEntry> getYbQgptInspectionRecordList(String areaid, String date, int pageindex, int pagesize) {
        List<OrgEntry> list = new ArrayList<OrgEntry>();
        // Filters by area and by the date argument, plus page index and page size sent as strings.
        String[] arrays = {"areaid", areaid, "date", date, "pageindex", "" + pageindex, "pagesize", "" + pagesize, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("GetInspectionRecordList", arrays).toString();
        try {
            JSONArray array = new JSONArray(strsf);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    OrgEntry entry = new OrgEntry();
                    // Each record becomes an OrgEntry with the Oid as its id and Objcdw as its
                    // name. A missing Oid or Objcdw stops parsing at that item.
                    entry.setId(object.getString("Oid"));
                    entry.setName(ShowFlagHelper.getObjectEscape(object.getString("Objcdw")));
                    list.add(entry);
                }
            }
        } catch (JSONException e) {
        }
        // The list may be partial if parsing failed part-way.
        return list;
    }

    /**
     * 获取检查记录详情-安全生产
     *
     * @param id ID
     */
    public ShowQgptYbCheckEntry getYbQgptInspectionRecordDetail(String id) {
        String[] arrays = {"id", id, "DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
        // The reply is parsed as plain JSON with no decryption.
        String strsf = webServiceHelpor.getwebservice("GetInspectionRecordDetail", arrays).toString();
        try {
            JSONArray jsonArray = new JSONArray(strsf);
            // An empty reply array returns null. Otherwise only the first record is mapped.
            if (jsonArray != null && jsonArray.length() > 0) {
                ShowQgptYbCheckEntry entry = new ShowQgptYbCheckEntry();
                JSONObject object = jsonArray.getJSONObject(0);
                // Oid, Ojcyear, Onumber, Oyy, Omm and Odd are read with getString, so if any is
                // missing the method returns null. The other fields go through getJsonObjectStr.
                entry.setOid(object.getString("Oid"));
                entry.setOjcyear(object.getString("Ojcyear"));
                entry.setOnumber(object.getString("Onumber"));
                entry.setOjcdw(ShowFlagHelper.getJsonObjectStr(object, "Ojcdw"));
                // Keeps only the text before the first space of Ojcrq. For example, "A B" becomes
                // "A".
                entry.setOjcrq(ShowFlagHelper.getJsonObjectStr(object, "Ojcrq").split(" ")[0]);
                entry.setOjcry(ShowFlagHelper.getJsonObjectStr(object, "Ojcry"));
                entry.setObjcdw(ShowFlagHelper.getJsonObjectStr(object, "Objcdw"));
                entry.setOzyfzr(ShowFlagHelper.getJsonObjectStr(object, "Ozyfzr"));
                entry.setOaddress(ShowFlagHelper.getJsonObjectStr(object, "Oaddress"));
                entry.setOphone(ShowFlagHelper.getJsonObjectStr(object, "Ophone"));
                entry.setOstjcry(ShowFlagHelper.getJsonObjectStr(object, "Ostjcry"));
                entry.setOitem1(ShowFlagHelper.getJsonObjectStr(object, "Oitem1"));
                entry.setOitem2(ShowFlagHelper.getJsonObjectStr(object, "Oitem2"));
                entry.setOitem3(ShowFlagHelper.getJsonObjectStr(object, "Oitem3"));
                entry.setOitem4(ShowFlagHelper.getJsonObjectStr(object, "Oitem4"));
                entry.setOitem5(ShowFlagHelper.getJsonObjectStr(object, "Oitem5"));
                entry.setOitem6(ShowFlagHelper.getJsonObjectStr(object, "Oitem6"));
                entry.setOitem7(ShowFlagHelper.getJsonObjectStr(object, "Oitem7"));
                entry.setOitem8(ShowFlagHelper.getJsonObjectStr(object, "Oitem8"));
                entry.setOitem9(ShowFlagHelper.getJsonObjectStr(object, "Oitem9"));
                entry.setOitem10(ShowFlagHelper.getJsonObjectStr(object, "Oitem10"));
                entry.setOitem11(ShowFlagHelper.getJsonObjectStr(object, "Oitem11"));
                entry.setOitem12(ShowFlagHelper.getJsonObjectStr(object, "Oitem12"));
                entry.setOitem13(ShowFlagHelper.getJsonObjectStr(object, "Oitem13"));
                entry.setOitem14(ShowFlagHelper.getJsonObjectStr(object, "Oitem14"));
                entry.setOitem15(ShowFlagHelper.getJsonObjectStr(object, "Oitem15"));
                entry.setOitem16(ShowFlagHelper.getJsonObjectStr(object, "Oitem16"));
                entry.setOitem17(ShowFlagHelper.getJsonObjectStr(object, "Oitem17"));
                entry.setOyy(object.getString("Oyy"));
                entry.setOmm(object.getString("Omm"));
                entry.setOdd(object.getString("Odd"));
                entry.setOfilename(ShowFlagHelper.getJsonObjectStr(object, "Ofilename"));
                entry.setOfileurl(ShowFlagHelper.getJsonObjectStr(object, "Ofileurl"));
                return entry;
            } else {
                return null;
            }
        } catch (JSONException e) {
            // Any JSONException, including a missing required key, gives null instead of a partial
            // entry.
            return null;
        }
    }

    /**
     * 保存检查记录详情-安全生产
     */
    public void doSaveInspectionRecordDetail(final Handler handler, String id,
                                             String Oorgid,
                                             String Ojcyear,
                                             String Onumber,
                                             String Ojcdw,
                                             String Ojcrq,
                                             String Ojcry,
                                             String Objcdw,
                                             String Ozyfzr,
                                             String Oaddress,
                                             String Ophone,
                                             String Ostjcry,
                                             String Oitem1,
                                             String Oitem2,
                                             String Oitem3,
                                             String Oitem4,
                                             String Oitem5,
                                             String Oitem6,
                                             String Oitem7,
                                             String Oitem8,
                                             String Oitem9,
                                             String Oitem10,
                                             String Oitem11,
                                             String Oitem12,
                                             String Oitem13,
                                             String Oitem14,
                                             String Oitem15,
                                             String Oitem16,
                                             String Oitem17,
                                             String Oyy,
                                             String Omm,
                                             String Odd,
                                             String Ofilename,
                                             String Ofilecontent) {
        // Every argument is sent as a name/value pair in the same order as the parameters,
        // followed by the password key. Ofilecontent is passed as received.
        String[] arrays = {"id", id,
                "Oorgid", Oorgid,
                "Ojcyear", Ojcyear,
                "Onumber", Onumber,
                "Ojcdw", Ojcdw,
                "Ojcrq", Ojcrq,
                "Ojcry", Ojcry,
                "Objcdw", Objcdw,
                "Ozyfzr", Ozyfzr,
                "Oaddress", Oaddress,
                "Ophone", Ophone,
                "Ostjcry", Ostjcry,
                "Oitem1", Oitem1,
                "Oitem2", Oitem2,
                "Oitem3", Oitem3,
                "Oitem4", Oitem4,
                "Oitem5", Oitem5,
                "Oitem6", Oitem6,
                "Oitem7", Oitem7,
                "Oitem8", Oitem8,
                "Oitem9", Oitem9,
                "Oitem10", Oitem10,
                "Oitem11", Oitem11,
                "Oitem12", Oitem12,
                "Oitem13", Oitem13,
                "Oitem14", Oitem14,
                "Oitem15", Oitem15,
                "Oitem16", Oitem16,
                "Oitem17", Oitem17,
                "Oyy", Oyy,
                "Omm", Omm,
                "Odd", Odd,
                "Ofilename", Ofilename,
                "Ofilecontent", Ofilecontent,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // The plain string reply decides which message the handler gets. The method returns
        // nothing itself.
        String str = webServiceHelpor.getwebservice("SaveInspectionRecordDetail", arrays).toString();
        // An empty reply or the helper's default error-return flag is treated as a network
        // failure.
        if (StringUtils.notEmpty(str) && !ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(str)) {
            // A reply of "0" or "1" is sent as an empty message whose what equals that digit.
            if ("0".equals(str)) {
                handler.sendEmptyMessage(0);
            } else if ("1".equals(str)) {
                handler.sendEmptyMessage(1);
            } else {
                // Any other reply is an error text. Its first three characters are dropped and the
                // rest is sent with what -1, so a seven-character reply yields its last four
                // characters.
                Message msg = new Message();
                msg.what = -1;
                msg.obj = str.substring(3);
                handler.sendMessage(msg);
            }
        } else {
            // Network failure: what is -1 and obj is a fixed message asking the user to check the
            // network.
            Message msg = new Message();
            msg.what = -1;
            msg.obj = "网络异常，请检测网络是否通畅！";
            handler.sendMessage(msg);
        }
    }

    /**
     * 添加预约反映信息
     *
     * @param handler
     * @param phone     电话
     * @param areaid    地区ID
     * @param phoneimei 手机IMEI
     */
    public void AddyjfyYB(final Handler handler, String phone, String areaid, String phoneimei) {
        // Sends the phone number, area id, device IMEI and the password key to the report service.
        String[] arrays = {"phone", phone, "areaid", areaid, "phoneimei", phoneimei, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String strsf = webServiceHelpor.getwebservice("AddyjfyYB", arrays).toString();
        // The default error flag is compared before decryption, so a failed request is reported
        // with what -1 and a fixed network-error text without any decryption attempt.
        if(strsf.equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)){
            Message msg = new Message();
            msg.what = -1;
            msg.obj = "网路连接异常";
            handler.sendMessage(msg);
            return ;
        }
        // The decrypted reply is the outcome code. "0" means success and yields what 0 with a
        // fixed success text.
        strsf = DesLockHelper.decryptString(strsf);
        if ("0".equals(strsf)) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "反映成功!";
            handler.sendMessage(msg);
        } else {
            String erro = "反映失败!";
            // A failure reply containing a colon supplies its own message: the text between the
            // first and second colon. For example, "7:msg" yields "msg". Without a colon, a
            // generic failure text is sent. Both cases use what -1.
            if (strsf.contains(":")) {
                erro = strsf.split(":")[1];
            }
            Message msg = new Message();
            msg.what = -1;
            msg.obj = erro;
            handler.sendMessage(msg);
        }
    }

}
