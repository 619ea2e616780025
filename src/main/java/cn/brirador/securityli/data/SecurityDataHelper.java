/*
 * Wraps one SecurityWebService client in a lazily created shared instance and turns each screen
 * action into a named remote call. Arguments go out as a flat array of alternating parameter names
 * and values, and the Response comes back with a code in which "200" marks success. Most query
 * methods decrypt the data field with DesLockHelper, parse it with org.json, unescape each field
 * through EncryptUtils and return entity objects. On failure they fall back to an empty list, an
 * empty map, "" or null. Most command methods report to a caller-supplied Handler with a Message
 * whose what code is usually positive on success and negative on failure, with a text or an entity
 * in obj. Private helpers parse the nested sections of matter details and inspection forms, and
 * every remote call goes through the single service field fixed in the constructor.
 */
package cn.brirador.securityli.data;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Feedback;
import cn.brirador.securityli.entry.Levels;
import cn.brirador.securityli.entry.QyEntry;
import cn.brirador.securityli.entry.QyaqjcEntity;
import cn.brirador.securityli.entry.QyaqjcItemEntity;
import cn.brirador.securityli.entry.QyaqjcModelEntity;
import cn.brirador.securityli.entry.QyaqjcPojectEntity;
import cn.brirador.securityli.entry.QyaqjcTypeEntity;
import cn.brirador.securityli.entry.ScyjEntry;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SeLcEntry;
import cn.brirador.securityli.entry.SecYqEntry;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowDfzwDetailsEntry;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;
import cn.brirador.securityli.entry.ShowSecurityXzcfEntry;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;
import cn.brirador.securityli.entry.Tab2Entry;
import cn.brirador.securityli.entry.Tab3Entry;
import cn.brirador.securityli.entry.Tab4Entry;
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.Tab6Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.XxtsDetailEntity;
import cn.brirador.securityli.entry.XxtsEntity;
import cn.brirador.securityli.entry.YhjcEntry;
import cn.brirador.securityli.entry.YhjcjlEntry;
import cn.brirador.securityli.utils.Constants;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that calls the security web service for file upload, hazard reporting,
 * lookup lists and matter handling, and reports results to a Handler.
 */
public class SecurityDataHelper {
    /**
     * The single shared instance; it is created on the first getInstance call and every later call
     * returns the same object.
     */
    private static SecurityDataHelper helper;
    /**
     * Client used by every remote call in this class; its server URL is chosen once in the
     * constructor and not changed afterwards.
     */
    private SecurityWebService service;

    private SecurityDataHelper() {
        SharedUtils mhsu = SharedUtils.getInstance();
        SharedPreferences msp = mhsu.getSharedPreferences();
        // Reads the server URL saved in shared preferences under "Security_server_url", using
        // Constants.url as the default when the key has never been written.
        String url = msp.getString("Security_server_url", Constants.url);
        // A saved value that StringUtils.empty reports as empty also falls back to Constants.url,
        // so a blank stored setting does not replace the default address.
        if (StringUtils.empty(url)) {
            url = Constants.url;
        }
        service = new SecurityWebService(url);
    }

    /**
     * Lazy creation: the constructor, and with it the preference lookup, runs only once, so a URL
     * saved after the first call does not reach this instance.
     */
    public static SecurityDataHelper getInstance() {
        if (helper == null) {
            helper = new SecurityDataHelper();
        }
        return helper;
    }

    /**
     * Uploads one attachment and returns the unescaped data field of a "200" response; any other
     * code, or no response at all, returns "", so callers must treat an empty result as a failed
     * upload.
     */
    public String FujianUp(String fujianContent, String fujianName) {
        // The file name passes through FlagHelpor.getShortFileName before it is sent, while the
        // content goes out exactly as given.
        String[] arrays = {"fujianContent", fujianContent, "fujianName", FlagHelpor.getShortFileName(fujianName)};
        Response re = service.getWebservice("FujianUp", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                return EncryptUtils.getObjectEscape(re.getData());
            }
        }
        return "";
    }

    /**
     * 添加一个隐患
     *
     * @param orgid         选择的单位
     * @param ShouLiRen
     * @param name          登记人姓名
     * @param idnumber      登记人身份证号
     * @param phone         登记人手机
     * @param hdtypes       隐患类型
     * @param urgency       隐患等级
     * @param describe      隐患描述
     * @param address       隐患地址
     * @param Islead        是否领导批示
     * @param LeadName      领导姓名
     * @param zbOrgid       转办单位
     * @param zbDays        转办天数
     * @param xbOrgids      协办单位
     * @param xbDays        协办天数
     * @param zbSuggestion  转办详细意见
     * @param fujianContent 附件内容
     * @param fujianName    附件名称
     */
    public void matterAdd(Handler handler, String orgid,
                          String ShouLiRen, String name, String idnumber,
                          String phone, String hdtypes, String urgency,
                          String describe, String address, String Islead,
                          String LeadName, String zbOrgid, String zbDays,
                          String xbOrgids, String xbDays, String zbSuggestion,
                          String fujianContent, String fujianName, String fujiangExten) {
        // Nineteen name/value pairs: each server key sits at an even index and its value at the
        // following odd index, so adding a field means adding both entries together to keep the
        // pairs aligned.
        String[] arrays = {"orgid", orgid,
                "ShouLiRen", ShouLiRen,
                "name", name,
                "idnumber", idnumber,
                "phone", phone,
                "hdtypes", hdtypes,
                "urgency", urgency,
                "describe", describe,
                "address", address,
                "Islead", Islead,
                "LeadName", LeadName,
                "zbOrgid", zbOrgid,
                "zbDays", zbDays,
                "xbOrgids", xbOrgids,
                "xbDays", xbDays,
                "zbSuggestion", zbSuggestion,
                "fujianContent", fujianContent,
                "fujianName", fujianName,
                "fujiangExten", fujiangExten
        };
        Response re = service.getWebservice("MatterAdd", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // On "200" the handler gets what 0; any other code sends what -1, yet both carry the
            // same unescaped server message in obj, so the handler must look at what rather than
            // obj to tell success from failure.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            // A null Response gets a fixed local failure text with what -1, the same code used for
            // a server-side rejection.
            Message msg = new Message();
            msg.what = -1;
            msg.obj = "隐患录入失败,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    /**
     * 上报隐患
     *
     * @param orgid      单位ID
     * @param name       登记人姓名
     * @param idnumber   身份证号
     * @param phone      登记人手机
     * @param hdtypes    隐患类型
     * @param urgency    隐患等级
     * @param describe   隐患描述
     * @param address    隐患地址
     * @param fname      附件名称
     * @param fcontent   附件内容
     */
    public void WSFYAdd(Handler handler, String orgid,
                        String name, String idnumber,
                        String phone, String hdtypes, String urgency,
                        String describe, String address, String
                                fname, String fcontent) {
        // Ten pairs; unlike matterAdd there are no transfer, lead or acceptor fields, and the
        // attachment goes under "fname" and "fcontent" instead of the fujian keys.
        String[] arrays = {"orgid", orgid,
                "name", name,
                "idnumber", idnumber,
                "phone", phone,
                "hdtypes", hdtypes,
                "urgency", urgency,
                "describe", describe,
                "address", address,
                "fname", fname,
                "fcontent", fcontent
        };
        // Logs the whole parameter array, including the attachment content, before the call is
        // made.
        Log.e("==========WSFYADD:==", Arrays.toString(arrays));
        Response re = service.getWebservice("WSFYAdd", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Same 0 / -1 convention as matterAdd: success and rejection both carry the unescaped
            // server message and differ only in what.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            // With no Response the handler gets what -1 and a fixed report-failure text.
            Message msg = new Message();
            msg.what = -1;
            msg.obj = "隐患上报失败,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    // 获取隐患类型
    public List<TypeEntry> getDangerTypes() {
        // Starts empty and is returned unchanged when the call fails, the code is not "200" or
        // parsing stops at once, so an empty list does not tell "no types" apart from an error.
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        // The server method takes no parameters, so an empty array is sent.
        String[] arrays = {};
        Response re = service.getWebservice("GetDangerTypes", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    // The data field is decrypted before parsing; each array element becomes one
                    // TypeEntry with ID, Name and Describe unescaped.
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        TypeEntry ty = new TypeEntry();
                        ty.setId(EncryptUtils.getJsonObjectEscape(jb, "ID"));
                        ty.setName(EncryptUtils.getJsonObjectEscape(jb, "Name"));
                        ty.setDescribe(EncryptUtils.getJsonObjectEscape(jb, "Describe"));
                        list.add(ty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;

    }

    /**
     * Builds a flat list of candidate transfer units: the server returns groups, each with a Name
     * and a nested List of units, and every unit becomes a TypeEntry whose describe holds its
     * group's name.
     */
    public List<TypeEntry> getZbdwList(String orgid, String mainid) {
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        // Logs the requested organisation ID before the call.
        WALog.e("debug", "orgid:" + orgid);
        String[] arrays = {"orgid", orgid};
        Response re = service.getWebservice("AreaGetZhuanBanJson", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    // The decrypted data is an array of groups, not of units; units are read one
                    // level down.
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        String name = EncryptUtils.getJsonObjectEscape(jb, "Name");
                        // mainid passes through StringUtils.null2Empty before it reaches the
                        // equality check, and the unit whose ID equals it is left out. Example:
                        // group A with units 1 and 2, group B with unit 3 and mainid "2" give unit
                        // 1 described as A and unit 3 described as B.
                        List<TypeEntry> singleTyrList = getUnitsListByJson(jb.getJSONArray("List"), name, StringUtils.null2Empty(mainid));
                        if (singleTyrList != null) {
                            list.addAll(singleTyrList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Same group flattening as getZbdwList, but against the "GetWSFYArea" method and with an empty
     * mainid instead of a caller value.
     */
    public List<TypeEntry> GetWSFYArea(String orgid) {
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        WALog.e("debug", "orgid:" + orgid);
        String[] arrays = {"orgid", orgid};
        Response re = service.getWebservice("GetWSFYArea", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        String name = EncryptUtils.getJsonObjectEscape(jb, "Name");
                        // A group without a "List" key makes getJSONArray throw, which ends
                        // parsing for all remaining groups.
                        List<TypeEntry> singleTyrList = getUnitsListByJson(jb.getJSONArray("List"), name, "");
                        if (singleTyrList != null) {
                            list.addAll(singleTyrList);
                        }
                        // Logs each group's raw unit array together with its name.
                        WALog.e("debug", jb.getJSONArray("List") + ",name:->" + name);
                    }
                    // After all groups are flattened, one fixed TypeEntry is appended at the end;
                    // it is added only when parsing reaches this line without a JSONException.
                    list.add(new TypeEntry("23", "演示单位", "区"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Turns one group's unit array into TypeEntry objects, skipping the unit whose ID equals
     * mainid; each kept entry records the group name in describe and copies the IsChange flag.
     */
    private List<TypeEntry> getUnitsListByJson(JSONArray array, String name, String mainid) {
        List<TypeEntry> singleTypeList = new ArrayList<TypeEntry>();
        // A null array counts as length 0, so the loop does not run and an empty list comes back.
        int arrayLenth = array == null ? 0 : array.length();
        for (int i = 0; i < arrayLenth; i++) {
            // Each element has its own try, so one malformed unit is skipped while the rest of the
            // group is still read.
            try {
                JSONObject js = array.getJSONObject(i);
                String orgID = EncryptUtils.getJsonObjectEscape(js, "ID");
                // Exclusion is by exact string equality on the unescaped ID, so only the unit with
                // exactly that ID is dropped and every other unit is kept.
                if (!orgID.equals(mainid)) {
                    TypeEntry t = new TypeEntry();
                    t.setId(orgID);
                    t.setName(EncryptUtils.getJsonObjectEscape(js, "Name"));
                    t.setDescribe(name);
                    t.setIsChange(EncryptUtils.getJsonObjectEscape(js, "IsChange"));
                    singleTypeList.add(t);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return singleTypeList;
    }

    /**
     * 获取人员列表
     */
    public List<TypeEntry> getPeple(String orgid) {
        // Reads the staff list for orgid; the ID key here is lowercase "id", while the other
        // lookup lists in this class read "ID".
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        String[] arrays = {"orgid", orgid};
        Response re = service.getWebservice("GetPeple", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        TypeEntry ty = new TypeEntry();
                        ty.setId(EncryptUtils.getJsonObjectEscape(jb, "id"));
                        ty.setName(EncryptUtils.getJsonObjectEscape(jb, "Name"));
                        list.add(ty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Fetches the feedback-method choices with no parameters; each element gives only an ID and a
     * Name.
     */
    public List<TypeEntry> getFanKuiFangShi() {
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        String[] arrays = {};
        Response re = service.getWebservice("GetFanKuiFangShi", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        TypeEntry ty = new TypeEntry();
                        ty.setId(EncryptUtils.getJsonObjectEscape(jb, "ID"));
                        ty.setName(EncryptUtils.getJsonObjectEscape(jb, "Name"));
                        list.add(ty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Pages through matters for orgid filtered by key; each element maps to a SecuritySth with
     * nine fields, Urgency included.
     */
    public List<SecuritySth> getMatterDBList(String orgid, String key, int pagesize, int pageIndex) {
        List<SecuritySth> list = new ArrayList<SecuritySth>();
        // The int paging values are turned into strings with + "" because the parameter array
        // holds only strings.
        String[] arrays = {"orgid", orgid, "key", key, "pagesize", pagesize + "", "pageIndex", pageIndex + ""};
        Response re = service.getWebservice("MatterDBList", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(
                            DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        SecuritySth st = new SecuritySth();
                        st.setMatterID(EncryptUtils.getJsonObjectEscape(jb, "MatterID"));
                        st.setName(EncryptUtils.getJsonObjectEscape(jb, "Name"));
                        st.setSjly(EncryptUtils.getJsonObjectEscape(jb, "sjly"));
                        st.setOrgid(EncryptUtils.getJsonObjectEscape(jb, "orgid"));
                        st.setBeginDate(EncryptUtils.getJsonObjectEscape(jb, "BeginDate"));
                        st.setDescribe(EncryptUtils.getJsonObjectEscape(jb, "Describe"));
                        st.setUrgency(EncryptUtils.getJsonObjectEscape(jb, "Urgency"));
                        st.setJgDate(EncryptUtils.getJsonObjectEscape(jb, "JgDate"));
                        st.setBlDays(EncryptUtils.getJsonObjectEscape(jb, "blDays"));
                        list.add(st);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 获取延期详情
     */

    public SecYqEntry matterYqDetail(String MatterID, String orgid, String opterid) {
        // Three pairs identifying the matter, the organisation and the operator.
        String[] arrays = {"MatterID", MatterID, "orgid", orgid, "opterid", opterid};
        Response re = service.getWebservice("MatterYqDetail", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    // Only the first element of the decrypted array is read; an empty array makes
                    // getJSONObject(0) throw and the method returns null.
                    JSONObject jb = array.getJSONObject(0);
                    SecYqEntry y = new SecYqEntry();
                    y.setSqOrgId(EncryptUtils.getJsonObjectEscape(jb, "SqOrgId"));
                    y.setShOrgId(EncryptUtils.getJsonObjectEscape(jb, "ShOrgId"));
                    // Server names differ from setter names: IsPostponed goes to status, Postponed
                    // to sqday, PostponedDate to sqzate and PostponedDescribe to sqly.
                    y.setStatus(EncryptUtils.getJsonObjectEscape(jb, "IsPostponed"));
                    y.setSqday(EncryptUtils.getJsonObjectEscape(jb, "Postponed"));
                    y.setSqzate(EncryptUtils.getJsonObjectEscape(jb, "PostponedDate"));
                    y.setSqly(EncryptUtils.getJsonObjectEscape(jb, "PostponedDescribe"));
                    y.setAddDate(EncryptUtils.getJsonObjectEscape(jb, "AddDate"));
                    y.setEndDate(EncryptUtils.getJsonObjectEscape(jb, "EndDate"));
                    return y;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // null stands for no response, a non-"200" code and a parse failure alike.
        return null;
    }

    // 获取隐患可办理的操作
    public String[] matterDBPart(String MatterID, String orgid, String opterid) {
        // Stays null unless a "200" response parses fully, so callers must null-check before
        // indexing.
        String[] data = null;
        String[] arrays = {"MatterID", MatterID, "orgid", orgid, "opterid", opterid};
        Response re = service.getWebservice("MatterDBPart", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    // The data is decrypted once for this log line and again for parsing.
                    WALog.e("debug", "" + DesLockHelper.decryptString(re.getData()));
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    JSONObject jb = array.getJSONObject(0);
                    // getString throws if any of the five keys is missing, which leaves data null
                    // rather than partly filled.
                    String ISZhuBan = jb.getString("ISZhuBan");
                    String CanSqyq = jb.getString("CanSqyq");
                    String CanBjfk = jb.getString("CanBjfk");
                    String CanZb = jb.getString("CanZb");
                    String cqbl = jb.getString("CanProgress");
                    // The values carry no names, so callers depend on this order: [0] ISZhuBan,
                    // [1] CanSqyq, [2] CanBjfk, [3] CanZb, [4] CanProgress.
                    data = new String[]{ISZhuBan, CanSqyq, CanBjfk, CanZb, cqbl};
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 办结反馈
     */
    public void matterBJFK(Handler handler, String MatterID,
                           String orgid, String opterID, String RegResult,
                           String isLead, String isonmember, String fbDate,
                           String FBDescribe, String FBPeoName, String FBType) {
        // Ten pairs: the matter and operator IDs, the result text, the lead and member flags, and
        // the feedback date, description, person and type.
        String[] arrays = {"MatterID", MatterID,
                "orgid", orgid,
                "opterID", opterID,
                "RegResult", RegResult,
                "isLead", isLead,
                "isonmember", isonmember,
                "fbDate", fbDate,
                "FBDescribe", FBDescribe,
                "FBPeoName", FBPeoName,
                "FBType", FBType
        };
        Response re = service.getWebservice("MatterBJFK", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Success sends what 12 with a fixed local text rather than the server message; a
            // rejection sends -12 with the unescaped server message.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 12;
                msg.obj = "办结成功!";
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -12;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            // No Response sends -12 with a fixed network-error text, so the handler sees the same
            // code for a network failure and a server rejection.
            Message msg = new Message();
            msg.what = -12;
            msg.obj = "网络连接异常,请稍候再试!";
            handler.sendMessage(msg);
        }
    }
    /**
     * 协办办结
     */

    public void matterBJXB(Handler handler, String MatterID,
                           String orgid, String opterID, String RegResult) {
        // Four pairs: matter, organisation, operator and the result text of the assisting unit.
        String[] arrays = {"MatterID", MatterID,
                "orgid", orgid,
                "opterID", opterID,
                "RegResult", RegResult
        };
        Response re = service.getWebservice("MatterBJXB", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Codes 16 / -16; success carries a fixed local text, failure the unescaped server
            // message or a network-error text.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 16;
                msg.obj = "协办办理成功!";
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -16;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -16;
            msg.obj = "网络连接异常,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    /**
     * 隐患转办
     */
    public void matterZb(Handler handler, String MatterID,
                         String orgid, String opterid, String zbOrgid,
                         String zbDays, String zbSuggestion, String xbOrgids,
                         String xbDays, String attachment) {
        // Logs the attachment argument before the call.
        WALog.e("debug", "附件:" + attachment);
        String[] arrays = {"MatterID", MatterID,
                "orgid", orgid,
                "opterid", opterid,
                "zbOrgid", zbOrgid,
                "zbDays", zbDays,
                "zbSuggestion", zbSuggestion,
                "xbOrgids", xbOrgids,
                "xbDays", xbDays,
                "attachment", attachment
        };
        // Calls the server method "MatterZb_new"; the nine pairs carry the main and assisting
        // units with their day limits, the suggestion and the attachment.
        Response re = service.getWebservice("MatterZb_new", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Codes 11 / -11, with a fixed success text and the unescaped server message or a
            // network text on failure.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 11;
                msg.obj = "转办成功!";
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -11;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -11;
            msg.obj = "网络连接异常,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取转办时限
     */
    public void matterZBGetDays(Handler handler, String MatterID, String date) {
        // The date goes under the capitalised key "Date".
        String[] arrays = {"MatterID", MatterID, "Date", date};
        WALog.e("debug", "date:" + date);
        Response re = service.getWebservice("MatterZBGetDays", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 14;
                // On success obj is the raw data field, neither decrypted nor unescaped, sent with
                // what 14; failures use -14.
                msg.obj = re.getData();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -14;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -14;
            msg.obj = "网络连接异常,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    /**
     * 延期申请
     */
    public void matterYqsq(Handler handler, String MatterID,
                           String orgid, String opterid, String Postponed,
                           String PostponedDate, String PostponedDescribe) {
        // Six pairs: the matter, organisation and operator plus the requested extension, its date
        // and its reason.
        String[] arrays = {"MatterID", MatterID,
                "orgid", orgid,
                "opterid", opterid,
                "Postponed", Postponed,
                "PostponedDate", PostponedDate,
                "PostponedDescribe", PostponedDescribe
        };
        Response re = service.getWebservice("MatterYqsq", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Codes 13 / -13; the success text is fixed locally and only says the request awaits
            // review.
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 13;
                msg.obj = "已申请,等待审核!";
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = -13;
                msg.obj = EncryptUtils.getObjectEscape(re.getMessage());
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = -13;
            msg.obj = "网络连接异常,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

	/*
	 * 获取网络接口数据的帮助类
	 */
	

	/**
	 * 长期工作角色添加进度
	 */
	public void matterCqAddPross(Handler handler,String matterID,String orgid,String opterID,String Content,String date){
		// Sends a progress note for a long-term matter with its date; the operator goes under
		// lowercase "opterid" and the note under "Content".
		String[] parameters = { "MatterID", matterID, "orgid", orgid, "opterid", opterID,
				"Content", Content, "Date", date };
		Response safeResponse = service.getWebservice("MatterCqAddPross",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			// Codes 17 / -17, following the same pattern as the other matter commands.
			if (safeResponse.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = 17;
				msg.obj = "长期办理进度提交成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -17;
				msg.obj = EncryptUtils.getObjectEscape(safeResponse.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -17;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * 分页获取列表
	 * @param orgid
	 * @param key
	 * @param pagesize
	 * @param pageIndex
	 * @return
	 */
	public List<SecuritySth> getMatterGZList(String orgid,
			String key, int pagesize,int pageIndex){
		// Same paging scheme as getMatterDBList against "MatterGZList"; each row adds DqOrgId,
		// dqbldw and RegBeginDate but carries no Urgency.
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		String[] parame = { "orgid", orgid, "key", key, "pagesize", String.valueOf(pagesize),
				"pageIndex", String.valueOf(pageIndex) };
		Response response = service.getWebservice("MatterGZList", parame);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						SecuritySth entry = new SecuritySth();
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "MatterID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						entry.setSjly(EncryptUtils.getJsonObjectEscape(obj, "sjly"));
						entry.setOrgid(EncryptUtils.getJsonObjectEscape(obj, "orgid"));
						entry.setBeginDate(EncryptUtils.getJsonObjectEscape(obj, "BeginDate"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "Describe"));
						entry.setJgDate(EncryptUtils.getJsonObjectEscape(obj, "JgDate"));
						entry.setBlDays(EncryptUtils.getJsonObjectEscape(obj, "blDays"));
						entry.setDqOrgId(EncryptUtils.getJsonObjectEscape(obj, "DqOrgId"));
						entry.setDqbldw(EncryptUtils.getJsonObjectEscape(obj,"dqbldw"));
						entry.setRegBeginDate(EncryptUtils.getJsonObjectEscape(obj,"RegBeginDate"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 长期工作角色催办
	 */
	public void matterGZCanCB(Handler handler,String matterID,String orgid,String opterid){
		// Three pairs asking whether the operator may press this matter.
		String[] parameters = { "MatterID",matterID, "orgid", orgid,
				"opterid", opterid };
		Response safeResponse = service.getWebservice("MatterGZCanCB",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			// Success sends what 1 with the raw data field; failure sends what 113, which is
			// positive, so a handler cannot use the sign of what to detect failure for this call.
			if (safeResponse.getCode().equals("200")) {
				String titleppy = safeResponse.getData();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = titleppy;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 113;
				msg.obj = EncryptUtils.getObjectEscape(safeResponse.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 113;
			msg.obj = "网络连接异常,请重试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 长期工作催办
	 * @param matterID
	 * @param orgid
	 * @param opterid
	 * @param cbcontent
	 */
	public void matterSjCb(Handler handler,String matterID,String orgid,
			String opterid,String cbcontent){
		// Four pairs; the press text goes under "cbcontent".
		String[] parameters = { "MatterID", matterID, "orgid", orgid, "opterid", opterid,
				"cbcontent", cbcontent };
		Response safeResponse = service.getWebservice("MatterSjCb",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			// Codes 2 / -2 with a fixed success text.
			if (safeResponse.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "催办成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -2;
				msg.obj = EncryptUtils.getObjectEscape(safeResponse.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -2;
			msg.obj = "网络连接异常,请重试!";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 分页获取刑释人员列表
	 * @param orgid
	 * @param key
	 * @param pagesize
	 * @param pageIndex
	 * @return
	 */
	public List<SecuritySth> getSxgdList(String orgid,
			String key, int pagesize,int pageIndex){
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		// Uses the key "orgId" with a capital I, unlike "orgid" in the other matter lists.
		String[] parame = { "orgId", orgid, "key", key,
				"pagesize",String.valueOf(pagesize),
				"pageIndex", String.valueOf(pageIndex) };
		Response response = service.getWebservice("GetSxgdList", parame);
		if(response!=null){
			if(response.getCode().equals("200")){
				// The raw, still-encrypted data field is logged before decryption.
				WALog.e("debug", "data:"+response.getData());
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						// Each raw row is logged before mapping.
						WALog.e("debug", "Item:"+obj.toString());
						SecuritySth entry = new SecuritySth();
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "MatterID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						// AreaName is stored in the sjly slot and BjDay in blDays, so the same
						// SecuritySth fields hold different server columns than in
						// getMatterDBList.
						entry.setSjly(EncryptUtils.getJsonObjectEscape(obj, "AreaName"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "Describe"));
						entry.setRegResult(EncryptUtils.getJsonObjectEscape(obj,"RegResult"));
						entry.setRegState(EncryptUtils.getJsonObjectEscape(obj, "RegState"));
						entry.setQzRmak(EncryptUtils.getJsonObjectEscape(obj, "QzRmak"));
						entry.setBlDays(EncryptUtils.getJsonObjectEscape(obj, "BjDay"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 刑释人员归档
	 */
	public void matterGd(Handler handler,String matterID,String qzRmak){
		// Two pairs: the matter and the rating text sent under "QzRmak".
		String[] params = { "MatterID",matterID, "QzRmak", qzRmak };
		Response response = service.getWebservice("MatterGd", params);
		if(response!=null){
			WALog.e("debug", response.toString());
			// Codes 1 / -1 with a fixed success text.
			if(response.getCode().equals("200")){
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "归档成功!";
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 刑释人员,修改满意度评价
	 */
	public void updateQzRmak(Handler handler,String matterID,String qzRmak){
		// Sends the same two pairs as matterGd but to "UpdateQzRmak"; only the method name and the
		// success text differ.
		String[] params = { "MatterID",matterID, "QzRmak", qzRmak };
		Response response = service.getWebservice("UpdateQzRmak", params);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "满意度修改成功!";
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 异常状态的事件列表,分页
	 * @param orgid
	 * @param key
	 * @param begindate
	 * @param enddate
	 * @return
	 */
	public List<SecuritySth> getWsfyList(String orgid,
			String key, String begindate,String enddate,String state,int pagesize,int pageIndex){
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		// Seven pairs; the keyword goes under "keywords" and the page number under lowercase
		// "pageindex", unlike the "pageIndex" used by the matter lists.
		String[] arrays = { "orgid", orgid, "keywords", key,"begindate",begindate, "enddate", enddate,
				"state", state,"pagesize",String.valueOf(pagesize),"pageindex",String.valueOf(pageIndex) };
		Response response = service.getWebservice(
				"WSFYListByOrgId", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			
			if(response.getCode().equals("200")){
				
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.getJSONObject(i);
						SecuritySth entry = new SecuritySth();
						// The row's ID fills matterID and the separate WSFYID fills wsfyID;
						// getWSFYDetail takes both values as its id and wsfyid.
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						entry.setSjly(EncryptUtils.getJsonObjectEscape(obj, "areaname"));
						entry.setBeginDate(EncryptUtils.getJsonObjectEscape(obj, "BeginDate"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "Describe"));
						// HDTName goes into hdtype and areaname into sjly.
						entry.setHdtype(EncryptUtils.getJsonObjectEscape(obj, "HDTName"));
						entry.setWsfyID(EncryptUtils.getJsonObjectEscape(obj, "WSFYID"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 异常状态的事件办结提交
	 */
	public void wsfybjSubmit(Handler handler,String id,String orgid,String typ,String result,String fangshi,
			String peoname,String date,String describe){
		// Eight pairs: the event and organisation IDs, the type, result, feedback method, person,
		// date and description.
		String[] arrays = {"id",id,"orgid",orgid,"typ",typ,"result",result,"fangshi",fangshi,"peoname",peoname,"date",date,"describe",describe};
		Response response = service.getWebservice("WSFYBanJieSubmit", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			// Uses 12 / -12, the same codes as matterBJFK, so a handler shared by both cannot tell
			// them apart by what alone.
			if(response.getCode().equals("200")){
				Message msg = new Message();
				msg.what = 12;
				msg.obj = "办结成功!";
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -12;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -12;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 异常状态事件转办提交
	 * @param shouliren
	 * @param urgency
	 * @param hdtypes
	 * @param jgdate
	 * @param isxb
	 * @param xblist
	 */
	public void wsfyzbSubmit(Handler handler,String id,String shouliren,String urgency,String hdtypes,
			String orgid,String jgdate,String isxb,String xblist,String result){
		WALog.e("debug", "主办单位:"+orgid+"协办单位:"+xblist);
		// Nine pairs, including the urgency, type, deadline date and the assist flag with its unit
		// list.
		String[] arrays = {"id",id,"shouliren",shouliren,"urgency",urgency,"hdtypes",hdtypes,"orgid",orgid,"jgdate",jgdate,"isxb",isxb,"xblist",xblist,"result",result};
		Response response = service.getWebservice("WSFYZhuanBanSubmit", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			// Codes 1 / -1; success carries a fixed text.
			if(response.getCode().equals("200")){
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "转办成功!";
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 查询手机号下办理情况
	 */
	public List<SecuritySth> searchListByPhone(Handler handler,String phone,int pagesize,int pageindex){
		// Returns the events reported under a phone number and also posts a summary to the
		// handler.
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		String[] paramesString = { "phone", phone, "pagesize", String.valueOf(pagesize),
				"pageindex", String.valueOf(pageindex) };
		Response response = service.getWebservice("WSFYListByPhone", paramesString);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				// On "200" the handler first gets what 1 with a count text built from the raw
				// message field, then the data is parsed into the returned list.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "您反映了"+response.getMessage()+"条隐患事件!";
				handler.sendMessage(msg);
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						SecuritySth entry = new SecuritySth();
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "ID"));
						entry.setWsfyID(EncryptUtils.getJsonObjectEscape(obj, "WSFYID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						entry.setSjly(EncryptUtils.getJsonObjectEscape(obj, "AreaName"));
						entry.setBeginDate(EncryptUtils.getJsonObjectEscape(obj, "BeginDate"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "Describe"));
						// Making is copied into its own field; the other fields mirror getWsfyList
						// except that the area comes from AreaName.
						entry.setMaking(EncryptUtils.getJsonObjectEscape(obj, "Making"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(response.getCode().equals("201")){
				Message msg = new Message();
				msg.what = 1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}
		return list;
	}


	/**
	 * 根据id获取异常事件的详情
	 * @param id
	 * @param wsfyid
	 * @return
	 */
	public Map<String, Object> getWSFYDetail(String id,
			String wsfyid){
		// The map is empty on any failure; if parsing stops partway the keys already put remain,
		// so callers should check each key before casting its value.
		Map<String,Object> map = new HashMap<String, Object>();
		String[] arrays = { "id", id, "wsfyid", wsfyid };
		Response response = service.getWebservice("WSFYGetDetail",
				arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					// The decrypted data is an array whose first element holds all the sections.
					JSONObject obj = array.getJSONObject(0);
					// Matter is itself an array and only its first object is used; Attachment,
					// Process and Handle become lists of the matching entry types.
					map.put("Matter", getSecurityByJson(obj.getJSONArray("Matter").getJSONObject(0)));
					map.put("Attachment", getFjByJson(obj.getJSONArray("Attachment")));//附件
					map.put("Process", getSeLcListByJson(obj.getJSONArray("Process")));//流程
					map.put("Handle", getSeHandleListByJson(obj.getJSONArray("Handle")));//处理
					// Feedback is stored as null when its array is empty, because
					// getFeedbackByJson returns null in that case.
					map.put("Feedback", getFeedbackByJson(obj.getJSONArray("Feedback")));
					// ManYiDu and KaoHe are plain strings read from the top object; an empty JSON
					// array text becomes "".
					map.put("ManYiDu", getManYiDuByJson(obj));
					map.put("KaoHe", getKaoHeByJson(obj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
	
	/**
	 * Builds the same seven-key map as getWSFYDetail, from "MatterGetDetail" with a single id.
	 */
	public Map<String,Object> getYhDetail(String id){
		Map<String,Object> map = new HashMap<String, Object>();
		String[] arrays = { "id", id };
		Response response = service.getWebservice("MatterGetDetail", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					JSONObject obj = array.getJSONObject(0);
					WALog.e("debug", "MatterGetDetail:"+obj.toString());
					map.put("Matter", getSecurityByJson(obj.getJSONArray("Matter").getJSONObject(0)));
					map.put("Attachment", getFjByJson(obj.getJSONArray("Attachment")));//附件
					map.put("Process", getSeLcListByJson(obj.getJSONArray("Process")));//流程
					map.put("Handle", getSeHandleListByJson(obj.getJSONArray("Handle")));//处理
					map.put("Feedback", getFeedbackByJson(obj.getJSONArray("Feedback")));
					map.put("ManYiDu", getManYiDuByJson(obj));
					map.put("KaoHe", getKaoHeByJson(obj));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
	
	
	
	/**
	 * 获取验证码
	 */
	public String getSecurityYzm(Handler handler,String phone,String units){
		// Returns the raw data field of a "200" response, or "" on any failure.
		String yzm = "";
		String[] parames = { "phone", phone, "id", units };
		Response response = service.getWebservice("TlRandom", parames);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				yzm = response.getData();
			}
		}
		return yzm;
	}


	/**
	 * Maps one matter object to a SecuritySth; BegDate passes through FlagHelpor.changeDate,
	 * HDName goes to hdtype and ShouLiRen to slr, and the other fields are only unescaped.
	 */
	private SecuritySth getSecurityByJson(JSONObject json){
		WALog.e("debug", "详情:"+json.toString());
			SecuritySth entry = new SecuritySth();
			entry.setMatterID(EncryptUtils.getJsonObjectEscape(json, "ID"));
			entry.setBeginDate(FlagHelpor.changeDate(EncryptUtils.getJsonObjectEscape(json, "BegDate")));
			entry.setSjly(EncryptUtils.getJsonObjectEscape(json, "AreaName"));
			entry.setSlr(EncryptUtils.getJsonObjectEscape(json, "ShouLiRen"));
			entry.setName(EncryptUtils.getJsonObjectEscape(json, "Name"));
			entry.setIDNumber(EncryptUtils.getJsonObjectEscape(json, "IDNumber"));
			entry.setPhone(EncryptUtils.getJsonObjectEscape(json, "Phone"));
			entry.setHdtype(EncryptUtils.getJsonObjectEscape(json, "HDName"));
			entry.setUrgency(EncryptUtils.getJsonObjectEscape(json, "Urgency"));
			entry.setDescribe(EncryptUtils.getJsonObjectEscape(json,"Describe"));
			entry.setAddress(EncryptUtils.getJsonObjectEscape(json,"Address"));
			return entry;
	}
	
	/**
	 * Attachment list: FName becomes the name and FUrl is stored in describe.
	 */
	private ArrayList<TypeEntry> getFjByJson(JSONArray jsonarray){
		WALog.e("debug", "附件:"+jsonarray.toString());
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		for(int i=0;i<jsonarray.length();i++){
			// Each element has its own try, so a malformed attachment is skipped without losing
			// the others.
			try {
				JSONObject obj = jsonarray.getJSONObject(i);
				TypeEntry e = new TypeEntry();
				e.setName(EncryptUtils.getJsonObjectEscape(obj, "FName"));
				e.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "FUrl"));
				list.add(e);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * One SeLcEntry per process step; GongZuoRenYuan goes to workperson and ShouLiJiYongShi to
	 * slys.
	 */
	private ArrayList<SeLcEntry> getSeLcListByJson(JSONArray array) {
		WALog.e("debug", "流程:" + array.toString());
		ArrayList<SeLcEntry> list = new ArrayList<SeLcEntry>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				SeLcEntry entry = new SeLcEntry();
				entry.setRows(EncryptUtils.getJsonObjectEscape(object, "Rows"));
				entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,
						"AreaName"));
				entry.setRegState(EncryptUtils.getJsonObjectEscape(object,
						"RegState"));
				entry.setWorkperson(EncryptUtils.getJsonObjectEscape(object,
						"GongZuoRenYuan"));
				entry.setJgDate(EncryptUtils.getJsonObjectEscape(object,
						"JgDate"));
				entry.setResult(EncryptUtils
						.getJsonObjectEscape(object, "Result"));
				entry.setSlys(EncryptUtils
						.getJsonObjectEscape(object, "ShouLiJiYongShi"));
				entry.setIsXbatre(EncryptUtils.getJsonObjectEscape(object,
						"IsXbatre"));
				entry.setIsMxvoer(EncryptUtils.getJsonObjectEscape(object,
						"IsMxvoer"));
				// Each step carries its own attachment array "Fj"; when it is missing getJSONArray
				// throws and that whole step is skipped.
				entry.setLsit(getLcFjList(object.getJSONArray("Fj")));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Same FName and FUrl mapping as getFjByJson, without the log line.
	 */
	private ArrayList<TypeEntry> getLcFjList(JSONArray array) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				TypeEntry entry = new TypeEntry();
				entry.setName(EncryptUtils.getJsonObjectEscape(object, "FName"));
				entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,
						"FUrl"));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * One SeHandle per long-term handling record, with its begin date, area and content.
	 */
	private ArrayList<SeHandle> getSeHandleListByJson(JSONArray array) {
		WALog.e("debug", "长期办理:" + array.toString());
		ArrayList<SeHandle> list = new ArrayList<SeHandle>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				SeHandle entry = new SeHandle();
				entry.setBeginDate(EncryptUtils.getJsonObjectEscape(object,
						"BeginDate"));
				entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,
						"AreaName"));
				entry.setContent(EncryptUtils.getJsonObjectEscape(object,
						"Content"));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Only the first feedback object is read; an empty array makes getJSONObject(0) throw and the
	 * method returns null.
	 */
	private Feedback getFeedbackByJson(JSONArray array) {
		WALog.e("debug", "反馈:" + array.toString());
		Feedback feedback = null;
		try {
			JSONObject object = array.getJSONObject(0);
			feedback = new Feedback();
			feedback.setAreaName(EncryptUtils.getJsonObjectEscape(object,
					"AreaName"));
			feedback.setFangShi(EncryptUtils.getJsonObjectEscape(object,
					"FangShi"));
			feedback.setFanKuiRen(EncryptUtils.getJsonObjectEscape(object,
					"FanKuiRen"));
			feedback.setDate(EncryptUtils.getJsonObjectEscape(object, "Date"));
			feedback.setRemark(EncryptUtils.getJsonObjectEscape(object, "Remark"));
		} catch (JSONException e) {
			e.printStackTrace();
			feedback = null;
		}

		return feedback;
	}

	/**
	 * The server sends an empty JSON array text when there is no rating; it is turned into "" so
	 * callers see one empty form. Example: "[]" becomes "", while "5" stays "5".
	 */
	private String getManYiDuByJson(JSONObject object) throws JSONException {
		String ManYiDu = EncryptUtils.getJsonObjectEscape(object, "ManYiDu");

		WALog.e("debug", "满意度:" + ManYiDu);
		if (ManYiDu.equals("[]")) {
			ManYiDu = "";
		}
		return ManYiDu;
	}

	/**
	 * Same empty-array handling as getManYiDuByJson, applied to the KaoHe field.
	 */
	private String getKaoHeByJson(JSONObject object) throws JSONException {

		String KaoHe = EncryptUtils.getJsonObjectEscape(object, "KaoHe");

		WALog.e("debug", "考核:" + KaoHe);
		if (KaoHe.equals("[]")) {
			KaoHe = "";
		}
		return KaoHe;
	}


	//用户检测列表
	public List<YhjcEntry> EnterpriseList(String areaid, String name,
			String begindate, String enddate, String state, int pageindex,
			int pagesize) {
		// Seven pairs for the inspection list; paging is sent as strings under "pagesize" and
		// lowercase "pageindex".
		List<YhjcEntry> list = new ArrayList<YhjcEntry>();
		String files[] = new String[] {
				
				"areaid",
				areaid,
				"name",
				name,
				"begindate",
				begindate,
				"enddate",
				enddate,
				"state",
				state,
				"pagesize",
				String.valueOf(pagesize),
				"pageindex",
				String.valueOf(pageindex)
				};

		Response response = service.getWebservice(
				"EnterpriseList", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						YhjcEntry entry = new YhjcEntry();	
						entry.setAreaId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(
								object, "AreaName"));
						entry.setNum(EncryptUtils.getJsonObjectEscape(
								object, "Num"));
						// CheckTime passes through FlagHelpor.get2Date; every other field is only
						// unescaped.
						entry.setCheckTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "CheckTime")));
						entry.setCheckState(EncryptUtils.getJsonObjectEscape(object,
								"CheckState"));
						entry.setCheckAreaName(EncryptUtils.getJsonObjectEscape(
								object, "CheckAreaName"));
						entry.setPAreaId(EncryptUtils.getJsonObjectEscape(
								object, "PAreaId"));
						entry.setPAreaName(EncryptUtils.getJsonObjectEscape(
								object, "PAreaName"));
						list.add(entry);
					}
					// Returning inside the try and after it gives the same list object; a
					// JSONException partway through still returns the rows parsed before it.
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	

	/**
	 * 描述：根据区域id获取当前级别企业列表
	 */
	public List<Levels> GetEnterprise(String areaid,int areatype,String name) {
		// Groups enterprises under their parent area: each Levels holds the parent ID and name
		// plus the list of its enterprises.
		List<Levels> list = new ArrayList<Levels>();
		String files[] = new String[] { 
				"areaid",
				areaid,
				"areatype",
				String.valueOf(areatype),
				"name",
				name};

		Response response = service.getWebservice(
				"GetEnterprise", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					// The data is decrypted once for this log and again for parsing.
					WALog.e("debug",
							"企业列表:" + DesLockHelper.decryptString(response.getData()));

					JSONArray array = new JSONArray(
							DesLockHelper.decryptString(response.getData()));
					// levels and mlist hold the group being built; both are created at i == 0, so
					// they are set before any later row is handled.
					Levels levels = null;
					List<TypeEntry> mlist = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String PAreaId = EncryptUtils.getJsonObjectEscape(
								object, "PAreaId");
						String PAreaName = EncryptUtils.getJsonObjectEscape(
								object, "PAreaName");
						String id = EncryptUtils.getJsonObjectEscape(object,
								"AreaId");
						String oname = EncryptUtils.getJsonObjectEscape(object,
								"AreaName");
						String Address = EncryptUtils.getJsonObjectEscape(
								object, "Address");
						String Contacts = EncryptUtils.getJsonObjectEscape(
								object, "Contacts");
						String ContactNum = EncryptUtils.getJsonObjectEscape(
								object, "ContactNum");
						// Grouping relies on the server sending rows sorted by parent: a row joins
						// the open group only when its PAreaId equals the previous row's. Example:
						// parents A, A, B, A give three groups A(2), B(1), A(1), not two.
						if (i == 0) {
							levels = new Levels();
							levels.setOrgid(PAreaId);
							levels.setOrgname(PAreaName);
							levels.setIsshow(false);
							mlist = new ArrayList<TypeEntry>();
							TypeEntry entry = new TypeEntry();
							entry.setId(id);
							entry.setName(oname);
							// Every entry starts with IsChange "0" and carries the address and
							// contact fields of the row.
							entry.setIsChange("0");
							entry.setAddress(Address);
							entry.setContactNum(ContactNum);
							entry.setContacts(Contacts);
							mlist.add(entry);
						} else {
							if (PAreaId.equals(EncryptUtils.getJsonObjectEscape(
									array.getJSONObject(i - 1), "PAreaId"))) {
								TypeEntry entry = new TypeEntry();
								entry.setId(id);
								entry.setName(oname);
								entry.setIsChange("0");
								entry.setAddress(Address);
								entry.setContactNum(ContactNum);
								entry.setContacts(Contacts);
								mlist.add(entry);
							} else {
								// A new parent closes the open group, which is added to the result
								// before the next group starts.
								levels.setList(mlist);
								list.add(levels);

								levels = new Levels();
								levels.setOrgid(PAreaId);
								levels.setOrgname(PAreaName);
								levels.setIsshow(false);
								mlist = new ArrayList<TypeEntry>();
								TypeEntry entry = new TypeEntry();
								entry.setId(id);
								entry.setName(oname);
								entry.setIsChange("0");
								entry.setAddress(Address);
								entry.setContactNum(ContactNum);
								entry.setContacts(Contacts);
								mlist.add(entry);
							}
						}
						// The last row closes the open group; with a single row both the i == 0
						// branch and this check run, giving one group of one, and an empty array
						// returns an empty list.
						if (i == array.length() - 1) {
							levels.setList(mlist);
							list.add(levels);
						}
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * 描述：根据区域id获取当前级别企业列表
	 */
	public List<TypeEntry> GetEnterpriseSearch(String areaid,
			int areatype, String name, int pageindex, int pagesize) {
		// Paged flat search on the same data; each hit records its parent's ID and name in preid
		// and prename.
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String files[] = new String[] { 
				"areaid",
				areaid,
				"areatype",
				String.valueOf(areatype),
				"name",
				name,
				"pageindex",
				String.valueOf(pageindex),
				"pagesize",
				String.valueOf(pagesize) };

		Response response = service
				.getWebservice(
						"GetEnterpriseSearch",
						files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						TypeEntry entry = new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,
								"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,
								"AreaName"));
						entry.setPreid(EncryptUtils.getJsonObjectEscape(object,
								"PAreaId"));
						entry.setPrename(EncryptUtils.getJsonObjectEscape(
								object, "PAreaName"));
						list.add(entry);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 描述：用户检测结果页面 根据条件获取列表
	 */
	public List<YhjcjlEntry> EnterpriseList2(String areaid,
			String begindate, String enddate, String state, int pageindex,
			int pagesize) {
		// Like EnterpriseList without the name filter; each row maps to a YhjcjlEntry.
		List<YhjcjlEntry> list = new ArrayList<YhjcjlEntry>();
		String files[] = new String[] {
				"areaid",
				areaid,
				"begindate",
				begindate,
				"enddate",
				enddate,
				"state",
				state,
				"pagesize",
				String.valueOf(pagesize),
				"pageindex",
				String.valueOf(pageindex)};

		Response response = service.getWebservice(
				"EnterpriseList2", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						YhjcjlEntry entry = new YhjcjlEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,
								"ID"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(
								object, "AreaName"));
						// CheckTime and EndTime both pass through FlagHelpor.get2Date before being
						// stored.
						entry.setCheckTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "CheckTime")));
						entry.setEndTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "EndTime")));
						entry.setCheckState(EncryptUtils.getJsonObjectEscape(
								object, "CheckState"));
						entry.setEnterprise(EncryptUtils.getJsonObjectEscape(
								object, "Enterprise"));
						list.add(entry);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	
	/**
	 * 描述：保存安全隐患检查情况表
	 */
	public void AddTb2(Handler handler, String areaid, String areaid2,
			String finma, String yy, String bumf,
			String checkedarea, String address, String contacts,
			String industry, String checktime, String staff,
			String checkcontent, String checkway, String reviewer,
			String rtime, String approval, String atime, String remark) {
		// Eighteen pairs sent in parameter order, each server key matching its parameter name.
		String files[] = new String[] {
				"areaid",
				areaid,
				"areaid2",
				areaid2,
				"finma",
				finma,
				"yy",
				yy,
				"bumf",
				bumf,
				"checkedarea",
				checkedarea,
				"address",
				address,
				"contacts",
				contacts,
				"industry",
				industry,
				"checktime",
				checktime,
				"staff",
				staff,
				"checkcontent",
				checkcontent,
				"checkway",
				checkway,
				"reviewer",
				reviewer,
				"rtime",
				rtime,
				"approval",
				approval,
				"atime",
				atime,
				"remark",
				remark };

		Response response = service.getWebservice(
				"AddTb2", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			// Codes 1 / -1; success carries a fixed save text.
			if (response.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "保存成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}

	
	/**
	 * 描述：提交接触现场笔录表
	 */
	public void AddTb3(Handler handler, String aeid, String areaid,
			String areaid2, String finma, String yy, String bumf,
			String enterprisename, String address, String legal, String post,
			String phone, String checkplace, String begintime, String endtime,
			String unitname, String autograph, String createtime,
			String enforcer, String records) {
		// Nineteen pairs; enforcer and records are sent as single strings, so any list the form
		// holds must already be joined by the caller.
		String files[] = new String[] {
				"aeid",
				aeid,
				"areaid",
				areaid,
				"areaid2",
				areaid2,
				"finma",
				finma,
				"yy",
				yy,
				"bumf",
				bumf,
				"enterprisename",
				enterprisename,
				"address",
				address,
				"legal",
				legal,
				"post",
				post,
				"phone",
				phone,
				"checkplace",
				checkplace,
				"begintime",
				begintime,
				"endtime",
				endtime,
				"unitname",
				unitname,
				"autograph",
				autograph,
				"createtime",
				createtime,
				"enforcer",
				enforcer,
				"records",
				records };
		// Logs the sign-off date before the call.
		WALog.e("debug", "落款日期:"+createtime);
		Response response = service.getWebservice(
				"AddTb3", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "保存成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 描述：上传监察笔录、终结笔录照片
	 */
	public void UploadTabImg(Handler handler, String tabname,
			String filename, String content) {
		// The file name is passed through FlagHelpor.getShortFileName; the table name and content
		// go out as given.
		String files[] = new String[] {
				"tabname",
				tabname,
				"filename",
				FlagHelpor.getShortFileName(filename),
				"content",
				content };
		Response response = service.getWebservice(
				"UploadTabImg", files);
		if (response != null) {
			if (response.getCode().equals("200")) {
				WALog.e("debug", "" + response.getData());
				try {
					// Unlike the list calls, the data field is parsed as JSON directly, without
					// DesLockHelper decryption.
					JSONObject object = new JSONObject(response.getData());
					// The returned ID goes into id and Url into address, and the TypeEntry itself
					// is sent as obj with what 10.
					TypeEntry entry = new TypeEntry();
					entry.setId(EncryptUtils.getJsonObjectEscape(object, "ID"));
					entry.setAddress(EncryptUtils.getJsonObjectEscape(object,
							"Url"));
					Message msg = new Message();
					msg.what = 10;
					msg.obj = entry;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -10;
					msg.obj = "版本过低，请先更新应用!";
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = -10;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -10;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 描述：获取文号及执法机构
	 */
	public String[] GetBumf(String areaid) {
		// Looks up the document number parts for an area.
		String files[] = new String[] { "areaid", areaid };
		Response response = service.getWebservice(
				"GetBumf", files);
		if (response != null) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					JSONObject object = array.getJSONObject(0);
					// Returns two elements, [0] yy and [1] bumf, taken from the first array
					// element; null comes back on any failure.
					String bunfs[] = new String[] { "", "" };
					bunfs[0] = EncryptUtils.getJsonObjectEscape(object, "yy");
					bunfs[1] = EncryptUtils.getJsonObjectEscape(object, "bumf");
					return bunfs;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 描述：提交现场检查笔录表
	 */
	public void AddTb4(Handler handler,String aeid,String finma,String yy,String bumf,String checkedarea,String checktime,String policy,String gov,String appeal,String court,String zhang,String checkedname,String createtime,String staffs,String matters,String decides){
		// Sixteen pairs; unlike AddTb3 there are no area IDs, and staffs, matters and decides are
		// single strings.
		String files[]=new String[]{
				"aeid",aeid,
				"finma",finma,
				"yy",yy,
				"bumf",bumf,
				"checkedarea",checkedarea,
				"checktime",checktime,
				"policy",policy,
				"gov",gov,
				"appeal",appeal,
				"court",court,
				"zhang",zhang,
				"checkedname",checkedname,
				"createtime",createtime,
				"staffs",staffs,
				"matters",matters,
				"decides",decides
		};
		Response response = service.getWebservice("AddTb4", files);
		if(response!=null){
			WALog.e("debug", response.toString());
			// Codes 1 / -1 with a fixed save text.
			if(response.getCode().equals("200")){
				Message msg=new Message();
				msg.what=1;msg.obj="保存成功!";
				handler.sendMessage(msg);
			}else{
				Message msg=new Message();
				msg.what=-1;msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg=new Message();
			msg.what=-1;msg.obj="网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 描述：提交签名
	 */
	public void UploadSign(Handler handler,String content,int mwhat) {
		String files[] = new String[] {
				"content",
				content};
		Response response = service.getWebservice(
				"UploadSign", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				Message msg = new Message();
				// Success uses the caller's mwhat with the data field passed through
				// EncryptUtils.escape; a rejection uses mwhat negated. Example: mwhat 5 gives 5 or
				// -5.
				msg.what = mwhat;
				msg.obj = EncryptUtils.escape(response.getData());
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = mwhat*-1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			// A null Response sends -1 whatever mwhat is, so with mwhat 5 the handler sees -1
			// rather than -5.
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}

	/*
	 * 数据访问工具
	 */
	
	
	/**
	 * 获取用户信息并保存到SharedPreferences
	 * @param phone
	 * @return
	 */
	public boolean getUserSphdInfor(SharedPreferences mSharedPreferences,String phone){
		// b becomes true only after the values are committed.
		boolean b=false;
		
		String[] arrays = { "phone", phone };
		Response result= service.getWebservice("GetUser", arrays);
		if(result!=null){
		WALog.e("debug", phone+"-------GetUser-------->>>"+result.getCode());		
		
		if(result.getCode().equals("200")){					
			try {
				// The data field is parsed without DesLockHelper decryption.
				JSONArray data = new JSONArray(result.getData());
				int total = data.length();
				
				// The loop breaks after the first element, so only one user record is stored and
				// an empty array leaves b false.
				for (int i = 0; i < total; i++) {
					// 解析数据
					JSONObject jsonObj = data.getJSONObject(i);				
					//操作数据
					SharedPreferences.Editor mEditor=mSharedPreferences.edit();
					// Writes the org ID, login name, password and org name as strings and AreaType
					// as an int role; getInt throws when AreaType is not numeric, and because that
					// happens before commit, none of these puts is saved.
					mEditor.putString("Security_OrgId", EncryptUtils.getJsonObjectEscape(jsonObj, "AreaId"));
					mEditor.putString("FLAG_SPHD_USER_ACCOUNT", EncryptUtils.getJsonObjectEscape(jsonObj, "LoginName"));
					mEditor.putString("FLAG_SPHD_USER_PASSWORD", EncryptUtils.getJsonObjectEscape(jsonObj, "Pwd"));
					mEditor.putString("Security_OrgName", EncryptUtils.getJsonObjectEscape(jsonObj, "AreaName"));
					mEditor.putInt("SECURITY_LOGIN_ROLE", jsonObj.getInt("AreaType"));	
					
					// commit writes all five values in one step before b is set.
					mEditor.commit();
					b=true;
					break;
				}
			} catch (JSONException e) {				
			}
		}}
		// false covers no response, a non-"200" code, an empty array and any JSON error, which is
		// caught without logging.
		return b;
	}
	
	/**
	 * 获取版本更新
	 * @param type
	 * @return
	 */
	public HashMap<String, String> getAPKLibInfor(String type,String version){
		// Stays null unless a "200" response parses.
		HashMap<String, String> lib=null;
		String[] arrays = { "code", type };

		Response result = service.getWebservice("GetAPK", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
			try {
				// The decrypted data is a single object, not an array.
				JSONObject jsonObj = new JSONObject(DesLockHelper.decryptString(result.getData()));
								
				lib=new HashMap<>();
				lib.put("info", EncryptUtils.getJsonObjectEscape(jsonObj, "Describe"));
				lib.put("url", EncryptUtils.getJsonObjectEscape(jsonObj, "VerUrl"));
				lib.put("Version", EncryptUtils.getJsonObjectEscape(jsonObj, "Version"));
				// "title" holds the version argument passed by the caller, while "Version" holds
				// the server's value, so the two can be compared by the caller.
				lib.put("title", version);

				
			} catch (JSONException e) {	
				e.printStackTrace();
				lib = null;
			}

			}

		}
		return lib;
	}
	
	/**
	 * 获取重大隐患列表
	 * @param orgid
	 * @param key
	 * @param pagesize
	 * @param pageIndex
	 * @return
	 */
	public List<ShowSecurityZdyhEntry> getMajorHiddenDangerList(String orgid,String key,int pagesize,int pageIndex) {
		// One variable is reused for each row; every row still gets a new object, so list elements
		// are distinct.
		ShowSecurityZdyhEntry entry = null;
		ArrayList<ShowSecurityZdyhEntry> mArrayList = new ArrayList<ShowSecurityZdyhEntry>();


		// Uses the key "orgId" with a capital I.
		String[] arrays = { "orgId", orgid, "key", key, "pagesize", String.valueOf(pagesize), "pageIndex",
				String.valueOf(pageIndex) };

		Response result = service.getWebservice("GetMajorHiddenDangerList", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
			try {
				// 获取json字符串
                JSONArray data = new JSONArray(DesLockHelper.decryptString(result.getData()));
				// The data is decrypted a second time just for logging.
				WALog.e("debug", DesLockHelper.decryptString(result.getData()));
				int total = data.length();

				for (int i = 0; i < total; i++) {
					// 解析数据
					JSONObject jsonObj = data.getJSONObject(i);					

					entry = new ShowSecurityZdyhEntry();

					entry.setID(EncryptUtils.getJsonObjectEscape(jsonObj, "ID"));
					entry.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaID"));
					// Years and Months are read with getString, raw and not unescaped; a missing
					// key throws and ends parsing for the rest of the page.
					entry.setYear(jsonObj.getString("Years"));
					entry.setMonth(jsonObj.getString("Months"));
					entry.setSituation(EncryptUtils.getJsonObjectEscape(jsonObj, "Situation"));
					entry.setMeasures(EncryptUtils.getJsonObjectEscape(jsonObj, "Measures"));
					entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(jsonObj, "CompletionTime"));
					entry.setDescribe(EncryptUtils.getJsonObjectEscape(jsonObj, "Describe"));
					entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(jsonObj, "PersonLiable"));
					entry.setProgress(EncryptUtils.getJsonObjectEscape(jsonObj, "Progress"));		
					entry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaName"));	
					// Zrqld is read in its own try that catches any Exception, so a row without it
					// is still added.
					try {
						entry.setZrqld(EncryptUtils.getJsonObjectEscape(jsonObj, "Zrqld"));
					} catch (Exception e) {					
					}
					

					mArrayList.add(entry);
				}

			} catch (JSONException e) {	
				e.printStackTrace();
			}

			}

		}

		return mArrayList;
	}
	
	/**
	 * 获取重大隐患详情
	 * @param ID
	 * @return
	 */
	public ShowSecurityZdyhEntry getMajorHiddenDanger(String ID) {
		// null unless a "200" response parses; it is also reset to null on a parse error.
		ShowSecurityZdyhEntry data = null;

		String[] arrays = { "ID", ID };

		Response result = service.getWebservice("GetMajorHiddenDanger", arrays);
		if (null != result) {
			WALog.e("debug", result.toString());
			if (result.getCode().equals("200")) {
				try {
					// 获取json字符串
					data = new ShowSecurityZdyhEntry();
                    // The decrypted data is one object: AreaName and FileHeader sit at its top
                    // level, the record fields inside "Model".
                    JSONObject jsonObject = new JSONObject(DesLockHelper.decryptString(result.getData()));
					data.setAreaName(jsonObject.getString("AreaName"));
					data.setFileHeader(jsonObject.getString("FileHeader"));
                    JSONObject jsonObj = jsonObject.getJSONObject("Model");

					data.setID(EncryptUtils.getJsonObjectEscape(jsonObj, "ID"));
					data.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaID"));
					data.setSituation(EncryptUtils.getJsonObjectEscape(jsonObj, "Situation"));
					data.setMeasures(EncryptUtils.getJsonObjectEscape(jsonObj, "Measures"));
					data.setCompletionTime(EncryptUtils.getJsonObjectEscape(jsonObj, "CompletionTime"));
					data.setDescribe(EncryptUtils.getJsonObjectEscape(jsonObj, "Describe"));
					data.setPersonLiable(EncryptUtils.getJsonObjectEscape(jsonObj, "PersonLiable"));
					data.setProgress(EncryptUtils.getJsonObjectEscape(jsonObj, "Progress"));
					// Years and Months are read raw with getString, as in the list call.
					data.setYear(jsonObj.getString("Years"));
					data.setMonth(jsonObj.getString("Months"));
					try {
						data.setZrqld(EncryptUtils.getJsonObjectEscape(jsonObj, "Zrqld"));
					} catch (Exception e) {					
					}
					data.setFinish(EncryptUtils.getJsonObjectEscape(jsonObj, "Finish"));
					data.setNotFinish(EncryptUtils.getJsonObjectEscape(jsonObj, "NotFinish"));				

				} catch (JSONException e) {					
					e.printStackTrace();
					// On a JSONException the partly filled object is dropped and null is returned.
					data = null;
				}

			}

		}

		return data;
	}

	
	/**
	 * 上传签名
	 * @param value
	 * @return
	 */
	public String UploadSign(String value) {
		// Returns the escaped data field of a "200" response, or "" otherwise, instead of posting
		// to a Handler.
		String url = "";
		String[] arrays = { "content", value };

		Response result = service.getWebservice("UploadSign", arrays);
		if (null != result) {
			WALog.e("debug", result.toString());
			if (result.getCode().equals("200")) {
				url=EncryptUtils.escape(result.getData());
			}
		}
		return url;
	}
	
	public YhjcjlEntry SelectAEDetail(Handler mHandler,String ID) {
		// Set only on the failure paths; success sends no message and the entry comes back only
		// through the return value.
		Message msg;
		YhjcjlEntry data = null;

		String[] arrays = { "id", ID };

		Response result = service.getWebservice("SelectAEDetail", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
				try {
					// 获取json字符串
					WALog.e("debug", DesLockHelper.decryptString(result.getData()));
                    // The decrypted data is one object holding the enterprise fields plus the
                    // tab2, tab3, tab5 and tab6 objects and their arrays.
                    JSONObject jsonObj = new JSONObject(DesLockHelper.decryptString(result.getData()));

					// Each getJSONObject for a tab throws when its key is missing, which jumps to
					// the catch; the tab helpers catch their own errors and return null, so a tab
					// can be null while data is not.
					data = new YhjcjlEntry();
                    data.setId(EncryptUtils.getJsonObjectEscape(jsonObj, "ID"));
					data.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaID"));
					data.setAddress(EncryptUtils.getJsonObjectEscape(jsonObj, "Address"));
					data.setContacts(EncryptUtils.getJsonObjectEscape(jsonObj, "Contacts"));
					data.setContactNum(EncryptUtils.getJsonObjectEscape(jsonObj, "ContactNum"));
					// Tab2
					data.setTab2Entry(getDetailTab2(jsonObj.getJSONObject("tab2")));
					// Tab3
					data.setTab3Entry(getDetailTab3(jsonObj,jsonObj.getJSONObject("tab3")));
					// Tab5
					data.setTab5Entry(getDetailTab5(jsonObj,jsonObj.getJSONObject("tab5")));
					//Tab6
					data.setTab6Entry(getDetailTab6(jsonObj,jsonObj.getJSONObject("tab6")));				

				} catch (JSONException e) {
					// A JSONException sends what -1 with a fixed text asking the user to update
					// the app, and the method returns null.
					e.printStackTrace();
					msg = new Message();
					msg.what = -1;
					msg.obj = "版本过低,请更新应用!";
					mHandler.sendMessage(msg);
					data = null;
				}

			} else {
				// A non-"200" code sends -1 with the unescaped server message.
				msg = new Message();
				msg.what = -1;
				msg.obj =EncryptUtils.getObjectEscape(result.getMessage());
				mHandler.sendMessage(msg);
			}
		} else {
			// No Response sends -1 with a fixed network text; all three failure paths use the same
			// code.
			msg = new Message();
			msg.what = -1;
			msg.obj = "网络异常,请重试!";
			mHandler.sendMessage(msg);
		}

		return data;
	}
	
	/**
	 * 获取详细tab2内容
	 * 
	 * @param jsonObj
	 * @return
	 */
	private Tab2Entry getDetailTab2(JSONObject jsonObj){
		// Every field is read with getString and unescaped with getObjectEscape; one missing key
		// makes the whole tab null rather than partly filled.
		Tab2Entry data = new Tab2Entry();

		try {
			data.setTad2ID(EncryptUtils.getObjectEscape(jsonObj.getString("Tad2ID")));
			data.setAEID(EncryptUtils.getObjectEscape(jsonObj.getString("AEID")));
			data.setFINMA(EncryptUtils.getObjectEscape(jsonObj.getString("FINMA")));
			data.setYY(EncryptUtils.getObjectEscape(jsonObj.getString("YY")));
			data.setBumf(EncryptUtils.getObjectEscape(jsonObj.getString("Bumf")));
			data.setAddress(EncryptUtils.getObjectEscape(jsonObj.getString("Address")));
			data.setCheckedArea(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedArea")));
			data.setIndustry(EncryptUtils.getObjectEscape(jsonObj.getString("Industry")));
			data.setContacts(EncryptUtils.getObjectEscape(jsonObj.getString("Contacts")));
			data.setCheckTime(EncryptUtils.getObjectEscape(jsonObj.getString("CheckTime")));
			data.setStaff(EncryptUtils.getObjectEscape(jsonObj.getString("Staff")));
			data.setCheakContent(EncryptUtils.getObjectEscape(jsonObj.getString("CheakContent")));
			data.setCheakWay(EncryptUtils.getObjectEscape(jsonObj.getString("CheakWay")));
			data.setReviewer(EncryptUtils.getObjectEscape(jsonObj.getString("Reviewer")));
			data.setSKTime(EncryptUtils.getObjectEscape(jsonObj.getString("SKTime")));
			data.setApproval(EncryptUtils.getObjectEscape(jsonObj.getString("Approval")));
			data.setSPTime(EncryptUtils.getObjectEscape(jsonObj.getString("SPTime")));
			data.setRemark(EncryptUtils.getObjectEscape(jsonObj.getString("Remark")));

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * 获取详细tab3内容
	 * 
	 * @param JObject
	 * @param jsonObj
	 * @return
	 */
	private Tab3Entry getDetailTab3(JSONObject JObject,JSONObject jsonObj){
		// Header fields come from the tab3 object, while the enforcer and records arrays are read
		// from the outer detail object.
		Tab3Entry data = new Tab3Entry();

		try {
			// EnterpriseName goes to enterprise and CreateTime to checkTime.
			data.setEnterprise(EncryptUtils.getObjectEscape(jsonObj.getString("EnterpriseName")));
			data.setFINMA(EncryptUtils.getObjectEscape(jsonObj.getString("FINMA")));
			data.setYY(EncryptUtils.getObjectEscape(jsonObj.getString("YY")));
			data.setBumf(EncryptUtils.getObjectEscape(jsonObj.getString("bumf")));
			data.setAddress(EncryptUtils.getObjectEscape(jsonObj.getString("Address")));
			data.setLegal(EncryptUtils.getObjectEscape(jsonObj.getString("Legal")));
			data.setPost(EncryptUtils.getObjectEscape(jsonObj.getString("post")));
			data.setPhone(EncryptUtils.getObjectEscape(jsonObj.getString("Phone")));
			data.setCheakPlace(EncryptUtils.getObjectEscape(jsonObj.getString("CheakPlace")));
			data.setCheakStartTime(EncryptUtils.getObjectEscape(jsonObj.getString("CheakStartTime")));
			data.setCheakEndTime(EncryptUtils.getObjectEscape(jsonObj.getString("CheakEndTime")));
			data.setUnitName(EncryptUtils.getObjectEscape(jsonObj.getString("UnitName")));
			data.setCheckedName(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedName")));
			data.setCheckTime(EncryptUtils.getObjectEscape(jsonObj.getString("CreateTime")));	
			data.setEnforcer(getEnforcer(JObject.getJSONArray("enforcer")));
			// The "records" array is read twice: getPics flattens its images and getRecords keeps
			// its text.
			data.setPics(getPics(JObject.getJSONArray("records")));
			data.setRecords(getRecords(JObject.getJSONArray("records")));

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * 获取详细tab4内容
	 * 
	 * @param JObject
	 * @param jsonObj
	 * @return
	 */
	private Tab4Entry getDetailTab4(JSONObject JObject,JSONObject jsonObj){
		// Same shape as tab3 but with the tab4_enforcer, matters and decides arrays from the outer
		// object; matters and decides keep the Condition text of each element.
		Tab4Entry data = new Tab4Entry();

		try {
			data.setAEID(EncryptUtils.getObjectEscape(jsonObj.getString("AEID")));
			data.setFINMA(EncryptUtils.getObjectEscape(jsonObj.getString("FINMA")));
			data.setYY(EncryptUtils.getObjectEscape(jsonObj.getString("YY")));
			data.setBumf(EncryptUtils.getObjectEscape(jsonObj.getString("bumf")));
			data.setCheckedArea(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedArea")));
			data.setCheckTime(EncryptUtils.getObjectEscape(jsonObj.getString("CheckTime")));
			data.setPolicy(EncryptUtils.getObjectEscape(jsonObj.getString("Policy")));
			data.setGov(EncryptUtils.getObjectEscape(jsonObj.getString("Gov")));
			data.setAppeal(EncryptUtils.getObjectEscape(jsonObj.getString("Appeal")));
			data.setCourt(EncryptUtils.getObjectEscape(jsonObj.getString("Court")));
			data.setZhang(EncryptUtils.getObjectEscape(jsonObj.getString("Zhang")));
			data.setCheckedName(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedName")));
			data.setCreateTime(EncryptUtils.getObjectEscape(jsonObj.getString("CreateTime")));
			data.setEnforcer(getEnforcer(JObject.getJSONArray("tab4_enforcer")));
			data.setMatters(getMattersOrDecides(JObject.getJSONArray("matters")));
			data.setDecides(getMattersOrDecides(JObject.getJSONArray("decides")));

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Header from the tab5 object; enforcers come from tab5_enforcer and the problems array is
	 * read twice, once for its text and once for its images.
	 */
	private Tab5Entry getDetailTab5(JSONObject JObject,JSONObject jsonObj){
		Tab5Entry data = new Tab5Entry();

		try {
			data.setTad5ID(EncryptUtils.getObjectEscape(jsonObj.getString("Tad5ID")));
			data.setAEID(EncryptUtils.getObjectEscape(jsonObj.getString("AEID")));
			data.setYY(EncryptUtils.getObjectEscape(jsonObj.getString("YY")));
			data.setBumf(EncryptUtils.getObjectEscape(jsonObj.getString("bumf")));
			data.setFINMA(EncryptUtils.getObjectEscape(jsonObj.getString("FINMA")));
			data.setCheckedArea(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedArea")));
			data.setAmount(EncryptUtils.getObjectEscape(jsonObj.getString("Amount")));
			data.setCureTime(EncryptUtils.getObjectEscape(jsonObj.getString("CureTime")));
			data.setGov(EncryptUtils.getObjectEscape(jsonObj.getString("Gov")));
			data.setAppeal(EncryptUtils.getObjectEscape(jsonObj.getString("Appeal")));
			data.setCourt(EncryptUtils.getObjectEscape(jsonObj.getString("Court")));
			data.setCheckedName(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedName")));
			data.setSeal(EncryptUtils.getObjectEscape(jsonObj.getString("Seal")));
			data.setCreateTime(EncryptUtils.getObjectEscape(jsonObj.getString("CreateTime")));
			data.setEnforcer(getEnforcer(JObject.getJSONArray("tab5_enforcer")));
			data.setProblems(getRecords(JObject.getJSONArray("problems")));	
			data.setPics(getPics(JObject.getJSONArray("problems")));
			

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Header from the tab6 object, where the tab name key is lowercase "tabName"; tab6_suggestion
	 * is read twice, for its text and for its images.
	 */
	private Tab6Entry getDetailTab6(JSONObject JObject,JSONObject jsonObj){
		Tab6Entry data = new Tab6Entry();

		try {
			data.setTad6ID(EncryptUtils.getObjectEscape(jsonObj.getString("Tad6ID")));
			data.setAEID(EncryptUtils.getObjectEscape(jsonObj.getString("AEID")));
			data.setYY(EncryptUtils.getObjectEscape(jsonObj.getString("YY")));
			data.setBumf(EncryptUtils.getObjectEscape(jsonObj.getString("bumf")));
			data.setFINMA(EncryptUtils.getObjectEscape(jsonObj.getString("FINMA")));
			data.setDear(EncryptUtils.getObjectEscape(jsonObj.getString("Dear")));
			data.setDecideTime(EncryptUtils.getObjectEscape(jsonObj.getString("DecideTime")));
			data.setDecide(EncryptUtils.getObjectEscape(jsonObj.getString("Decide")));
			data.setTabName(EncryptUtils.getObjectEscape(jsonObj.getString("tabName")));
			data.setCheckedName(EncryptUtils.getObjectEscape(jsonObj.getString("CheckedName")));
			data.setSeal(EncryptUtils.getObjectEscape(jsonObj.getString("Seal")));
			data.setCreateTime(EncryptUtils.getObjectEscape(jsonObj.getString("CreateTime")));
			data.setEnforcer(getEnforcer(JObject.getJSONArray("tab6_enforcer")));
			data.setSuggestion(getRecords(JObject.getJSONArray("tab6_suggestion")));	
			data.setPics(getPics(JObject.getJSONArray("tab6_suggestion")));
			

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * One Enforcer per element with name, ID number and signature image; a malformed element is
	 * skipped.
	 */
	private List<Enforcer> getEnforcer(JSONArray data){
		List<Enforcer> result=new ArrayList<>();
		
		for (int i = 0; i < data.length(); i++) {				
			try {						
				JSONObject enforcerObj = data.getJSONObject(i);					
				Enforcer Enforcer = new Enforcer();
				Enforcer.setName(EncryptUtils.getJsonObjectEscape(enforcerObj, "Name"));
				Enforcer.setIDNumber(EncryptUtils.getJsonObjectEscape(enforcerObj, "IDNumber"));
				Enforcer.setAutograph(EncryptUtils.getJsonObjectEscape(enforcerObj, "Autograph"));
				result.add(Enforcer);	
							
			} catch (JSONException e) {		
				e.printStackTrace();
			}					
		}
		
		return result;
	}
	
	/**
	 * Flattens record images: each record's Content becomes the describe of every image in its Img
	 * array. Example: records with 2 and 0 images give 2 entries, both carrying the first record's
	 * text.
	 */
	private ArrayList<TypeEntry> getPics(JSONArray data){
		ArrayList<TypeEntry> result=new ArrayList<>();
		
		for (int i = 0; i < data.length(); i++) {				
			try {				
				JSONObject path = data.getJSONObject(i);
				String Content = EncryptUtils.getJsonObjectEscape(path, "Content");
				// A record without Img throws here, before any of its images are added, so it
				// contributes nothing and the next record is still read.
				JSONArray pics = path.getJSONArray("Img");
				for (int j = 0; j < pics.length(); j++) {					
					JSONObject pic = pics.getJSONObject(j);
					TypeEntry p=new TypeEntry();
					p.setDescribe(Content);
					p.setAddress(EncryptUtils.getJsonObjectEscape(pic, "Url"));
					result.add(p);	
				}						
			} catch (JSONException e) {		
				e.printStackTrace();
			}					
		}
		
		return result;
	}
	
	/**
	 * One string per element, taken from its Content field; malformed elements are skipped.
	 */
	private List<String> getRecords(JSONArray data){
		List<String> result=new ArrayList<>();
		
		for (int i = 0; i < data.length(); i++) {				
			try {						
				JSONObject reocrds = data.getJSONObject(i);							
				result.add(EncryptUtils.getJsonObjectEscape(reocrds, "Content"));				
							
			} catch (JSONException e) {		
				e.printStackTrace();
			}					
		}
		
		return result;
	}
	
	/**
	 * Same as getRecords but reads each element's Condition field.
	 */
	private List<String> getMattersOrDecides(JSONArray data){
		List<String> result=new ArrayList<>();
		
		for (int i = 0; i < data.length(); i++) {				
			try {						
				JSONObject reocrds = data.getJSONObject(i);							
				result.add(EncryptUtils.getJsonObjectEscape(reocrds, "Condition"));				
							
			} catch (JSONException e) {		
				e.printStackTrace();
			}					
		}
		
		return result;
	}

	/**
	 * 删除重大隐患部位信息
	 * @param id
	 */
	public void delMajorHiddenDanger(final Handler mhandler,String id,int msgFlag){
		// One pair; the record ID goes under "ID".
		String[] arrays={"ID",id};
		Response response=service.getWebservice("DelMajorHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			// Success sends an empty message with msgFlag; failure sends -msgFlag with a text.
			// Example: msgFlag 7 gives 7 or -7.
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * 保存重大隐患部位信息
	 * @param mhandler
	 */
	public void doSaveMajorHiddenDanger(final Handler mhandler,String id,String areaid,String year,String month,String situation,String measures,String completionTime,String personLiable,String Pregress,String describe,int msgFlag,String Zrr,String Sgr,String SpY){
		
		// Parameter names do not match server keys: Pregress goes under "Progress", Zrr under
		// "NotFinish", Sgr under "Finish" and SpY under "Zrqld".
		String[] arrays={"ID", id,
					     "AreaID", areaid,
					     "Year",year,
					     "Month", month,
					     "Situation", situation,
					     "Measures", measures,
					     "CompletionTime",completionTime,
					     "PersonLiable", personLiable,
					     "Progress",Pregress,
					     "Describe",describe,
					     "NotFinish",Zrr,
					     "Finish",Sgr,
					     "Zrqld",SpY};
		Response response=service.getWebservice("SaveMajorHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			// Same msgFlag / -msgFlag convention as delMajorHiddenDanger.
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * 获取一般隐患列表
	 * @param orgid
	 * @param key
	 */
	public List<ShowSecurityZdyhEntry> getCommonlyHiddenDangerList(String orgid,String key ,int pageSize,int pageIndex){
		List<ShowSecurityZdyhEntry>list=new ArrayList<ShowSecurityZdyhEntry>();
		// Same four paging pairs as getMajorHiddenDangerList, sent to
		// "GetCommonlyHiddenDangerList".
		String arrays[]={"orgId",orgid,
					"key",key,
					"pagesize",String.valueOf(pageSize),
					"pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetCommonlyHiddenDangerList", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						ShowSecurityZdyhEntry entry=new ShowSecurityZdyhEntry();
						entry.setID(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setAreaID(EncryptUtils.getJsonObjectEscape(object,"AreaID"));
						entry.setSituation(EncryptUtils.getJsonObjectEscape(object,"Situation"));
						entry.setMeasures(EncryptUtils.getJsonObjectEscape(object,"Measures"));
						entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(object,"CompletionTime"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"Describe"));
						entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(object,"PersonLiable"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						// Years and Months are read raw with getString; a row missing either ends
						// parsing for the rest of the page.
						entry.setYear(object.getString("Years"));
						entry.setMonth(object.getString("Months"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		return list;
	}
	
	/**
	 * 一般隐患详情
	 * @return
	 */
	public ShowSecurityZdyhEntry getCommonlyHiddenDanger(String id){
		// One pair; null is returned on any failure.
		String arrays[]={"ID",id};
		Response response=service.getWebservice("GetCommonlyHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				try {
					ShowSecurityZdyhEntry entry=new ShowSecurityZdyhEntry();
					// AreaName, FileHeader and HiddenAreaName sit at the top level of the
					// decrypted object; the record fields sit inside "Model".
					JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
					WALog.e("==一般隐患详情==", jsonObject.toString());
					entry.setAreaName(jsonObject.getString("AreaName"));
					entry.setFileHeader(jsonObject.getString("FileHeader"));
					entry.setHiddenAreaName(jsonObject.getString("HiddenAreaName"));
					JSONObject object=jsonObject.getJSONObject("Model");
					entry.setID(EncryptUtils.getJsonObjectEscape(object,"ID"));
					entry.setAreaID(EncryptUtils.getJsonObjectEscape(object,"AreaID"));
					entry.setHiddenAreaId(EncryptUtils.getJsonObjectEscape(object,"HiddenAreaId"));
					entry.setYear(object.getString("Years"));
					entry.setMonth(object.getString("Months"));
					entry.setSituation(EncryptUtils.getJsonObjectEscape(object,"Situation"));
					entry.setMeasures(EncryptUtils.getJsonObjectEscape(object,"Measures"));
					entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(object,"CompletionTime"));
					entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(object,"PersonLiable"));
					entry.setFinish(EncryptUtils.getJsonObjectEscape(object,"Finish"));
					entry.setNotFinish(EncryptUtils.getJsonObjectEscape(object,"NotFinish"));
					return entry;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return null;
	}
	
	/**
	 * 删除一般隐患部位信息
	 * @param id
	 */
	public void delCommonlyHiddenDanger(final Handler mhandler,String id,int msgFlag){
		// Same flow as delMajorHiddenDanger against "DelCommonlyHiddenDanger".
		String[] arrays={"ID",id};
		Response response=service.getWebservice("DelCommonlyHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 保存一般隐患部位信息
	 * @param mhandler
	 * @param id
	 * @param areaID
	 * @param hiddenAreaID
	 * @param year
	 * @param month
	 * @param situation
	 * @param measures
	 * @param completionTime
	 * @param personLiable
	 * @param msgFlag
	 * @param Zrr
	 * @param Sgr
	 */
	public void doSaveCommonlyHiddenDangerDanger(final Handler mhandler,String id,String areaID,String hiddenAreaID,String year,String month,String situation,String measures,String completionTime,String personLiable,int msgFlag,String Zrr,String Sgr){
		// Eleven pairs; HiddenAreaId is added, Progress, Describe and Zrqld are absent, Zrr goes
		// under "NotFinish" and Sgr under "Finish".
		String[] arrays={"ID",id,
						 "AreaID",areaID,
						 "HiddenAreaId",hiddenAreaID,
						 "Year",year,
						 "Month",month,
						 "Situation",situation,
						 "Measures",measures,
						 "CompletionTime",completionTime,
						 "PersonLiable",personLiable,
						 "NotFinish",Zrr,
						 "Finish",Sgr};
		Response response=service.getWebservice("SaveCommonlyHiddenDangerDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	
	/**
	 * 获取企业返回的岗位信息
	 * @param orgid
	 * @return
	 */
	public List<TypeEntry> getQiyeAppPost(String orgid){
		List<TypeEntry>list=new ArrayList<TypeEntry>();
		WALog.e("debug", "orgid:"+orgid);
		// The organisation ID goes under "areaId".
		String[] arrays={"areaId",orgid};
		Response response=service.getWebservice("GetQiyeAppPost", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						// TypeEntry slots are reused for other columns: AreaType goes to
						// contactNum, AppPost to contacts, IP to address, UserName to preid and
						// Pwd to prename, while AreaName fills both describe and name; these five
						// are read raw with getString.
						entry.setId(object.getString("AreaId"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setContactNum(object.getString("AreaType"));
						entry.setContacts(object.getString("AppPost"));
						entry.setAddress(object.getString("IP"));
						entry.setPreid(object.getString("UserName"));
						entry.setPrename(object.getString("Pwd"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return list;
	}
	
	
	/**
	 * 限期整改通知书
	 * @param mhandler
	 * @param aeid
	 * @param finma
	 * @param bumf
	 * @param enterprisename
	 * @param problem
	 * @param amount
	 * @param curetime
	 * @param gov
	 * @param appeal
	 * @param court
	 * @param checkedname
	 * @param createtime
	 * @param enforcer
	 * @param seal
	 * @param YY
	 * @param msgFlag
	 */
	public void AddTb5(final Handler mhandler,String aeid,String finma,String bumf,String enterprisename,String problem,String amount,String curetime,String gov,String appeal,String court,String checkedname,String createtime,String enforcer,String seal,String YY,int msgFlag){
		// Fifteen pairs; YY is sent last under lowercase "yy".
		String[] arrays={"aeid",aeid,
						 "finma",finma,
						 "bumf",bumf,
						 "enterprisename",enterprisename,
						 "problem",problem,
						 "amount",amount,
						 "curetime",curetime,
						 "gov",gov,
						 "appeal",appeal,
						 "court",court,
						 "checkedname",checkedname,
						 "createtime",createtime,
						 "enforcer",enforcer,
						 "seal",seal,
						 "yy",YY,};
		Response response=service.getWebservice("AddTb5", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			// Same msgFlag / -msgFlag convention as the hidden-danger commands.
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * 停产停业整顿
	 * @param mhandler
	 * @param aeid
	 * @param finma
	 * @param bumf
	 * @param dear
	 * @param decidetime
	 * @param decide
	 * @param tabname
	 * @param checkedname
	 * @param createtime
	 * @param enforcer
	 * @param seal
	 * @param msgFlag
	 */
	public void AddTb6(final Handler mhandler,String aeid,String finma,String bumf,String dear,String decidetime,String decide,String tabname,String checkedname,String seal,String createtime,String enforcer,String suggestion,String YY,int msgFlag){
		// Thirteen pairs; the signature takes seal before createtime and adds suggestion, and the
		// keys follow the signature order.
		String[] arrays={"aeid",aeid,
						 "finma",finma,
						 "bumf",bumf,
						 "dear",dear,
						 "decidetime",decidetime,
						 "decide",decide,
						 "tabname",tabname,
						 "checkedname",checkedname,
						 "seal",seal,
						 "createtime",createtime,
						 "enforcer",enforcer,
						 "suggestion",suggestion,
						 "yy",YY,};
		// Prints the suggestion text to standard output before the call.
		System.out.println("------suggestion----->>>"+suggestion);
		Response response=service.getWebservice("AddTb6", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 获取企业类型
	 * @return
	 */
	public List<TypeEntry> GetIndustryList(){
		// Enterprise types with ID and Name; no parameters are sent.
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		String[] arrays={};
		Response response=service.getWebservice("GetIndustryList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"Name"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return list;
	}
	
	/**
	 * 属地级管理单位列表
	 * @return
	 */
	public List<TypeEntry> GetXZJList(){
		// Same lookup pattern reading AreaId and AreaName.
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		String[] arrays={};
		Response response=service.getWebservice("GetXZJList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return list;
	}
	
	/**
	 * 隶属部门列表
	 * @return
	 */
	public List<TypeEntry> GetBuMenList(){
		// Same lookup pattern as GetXZJList against "GetBuMenList".
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		String[] arrays={};
		Response response=service.getWebservice("GetBuMenList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return list;
	}
	
	public void SaveAreaEnter(final Handler mhandler,String areaId,String AreaName,String ParAreaId,String BuMenAreaId,String
			IndustryId,String Postion,String CamNum,String Describe,String Nature,String SettledTime,String Contacts,String
			ContactNum,String InstitutionalCode,String DepaAreaId,String AqContacts,String AqContactNum,String
			Ldzrs,String Qygm,String address,String Sfgs,String Cp,String Tzsb,String Zywhrs,String Aqbzdj,String Sfzywhjc,String Zywhys,String Jgfl,String Qywydfj,String Fhdj,String Zyfx,String Jyjcpl,String Bz
			){
		// Thirty-three pairs; the first four keys start lowercase while the parameters are
		// capitalised, and "Xq" is always sent as "".
		String arrays[]={"areaId",areaId,
						 "areaName",AreaName,
						 "parAreaId",ParAreaId,
						 "buMenAreaId",BuMenAreaId,
						 "IndustryId",IndustryId,
						 "Postion",Postion,
						 "CamNum",CamNum,
						 "Describe",Describe,
						 "Nature",Nature,
						 "SettledTime",SettledTime,
						 "Contacts",Contacts,
						 "ContactNum",ContactNum,
						 "InstitutionalCode",InstitutionalCode,
						 "DepaAreaId",DepaAreaId,
						 "AqContacts",AqContacts,
						 "AqContactNum",AqContactNum,
						 "Ldzrs",Ldzrs,
						 "Qygm",Qygm,
						 "address",address,
						 "Xq","",
						 "Sfgs",Sfgs,
						 "Cp",Cp,
						 "Tzsb",Tzsb,
						 "Zywhrs",Zywhrs,
						 "Aqbzdj",Aqbzdj,
						 "Sfzywhjc",Sfzywhjc,
						 "Zywhys",Zywhys,
						 "Jgfl",Jgfl,
						 "Qywydfj",Qywydfj,
						 "Fhdj",Fhdj,
						 "Zyfx",Zyfx,
						 "Jyjcpl",Jyjcpl,
						 "Bz",Bz
		};
		Response response=service.getWebservice("SaveAreaEnter", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			// Codes 1 / -1 with a fixed save text.
			if(response.getCode().equals("200")){
				Message msg=new Message();
				msg.what=1;
				msg.obj="保存成功!";
				mhandler.sendMessage(msg);
			}else{
				Message msg=new Message();
				msg.what=-1;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-1;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * 查询规章制度列表
	 * @param orgId
	 * @param key
	 * @param type
	 * @return
	 */
	public List<TypeEntry> getGetRuleViolationList(String orgId,String key,int type,int pageSize,int pageIndex){
		List<TypeEntry>list=new ArrayList<TypeEntry>();
		// The int type is sent as a decimal string.
		String[] arrays={"orgId",orgId,
						 "key",key,
						 "type",type+"",
						 "pagesize",String.valueOf(pageSize),
						 "pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetRuleViolationList", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"RuleName"));
						entry.setPrename(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setPreid(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						// FillDate is cut at the first space and only the part before it is kept;
						// a value with no space is kept whole.
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"FillDate").split(" ")[0]);
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return list;
	}
	
	/**
	 * 保存规章制度信息
	 * @param mhandler
	 * @param ID
	 * @param AreaId
	 * @param RuleType
	 * @param FillDate
	 * @param Applicant
	 * @param ContactNumber
	 * @param Remarks
	 * @param RuleName
	 * @param ItemList
	 */
	public void doSaveRuleViolation(final Handler mhandler,String ID,String AreaId,int RuleType,String FillDate,String Applicant,String ContactNumber,String Remarks,String RuleName,String ItemList){
		// Nine pairs; the int RuleType goes out as a string.
		String[] arrays={"ID",ID,
						 "AreaId",AreaId,
						 "RuleType",RuleType+"",
						 "FillDate",FillDate,
						 "Applicant",Applicant,
						 "ContactNumber",ContactNumber,
						 "Remarks",Remarks,
						 "RuleName",RuleName,
						 "ItemList",ItemList};
		Response response=service.getWebservice("SaveRuleViolation", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				// Success sends an empty message with what 0; failure sends -1 with the raw, not
				// unescaped, server message.
				mhandler.sendEmptyMessage(0);
			}else{
				Message msg=new Message();
				msg.what=-1;
				msg.obj=response.getMessage();
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-1;
			msg.obj="网络请求异常，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	public ShowDfzwDetailsEntry getGetRuleViolationInfo(String ID, int ruleType) {
		// One pair; every failure path returns null.
		String[] arrays= {"ID",ID};
		Response response = service.getWebservice("GetRuleViolationInfo", arrays);
		if(response!=null){
			if (response.getCode().equals("200")) {
				try {
					// The data is decrypted once to print it and again for parsing.
					System.out.println("-----infor-------->>>" + DesLockHelper.decryptString(response.getData()));
					ShowDfzwDetailsEntry infor=new ShowDfzwDetailsEntry();
					JSONObject jso=new JSONObject(DesLockHelper.decryptString(response.getData()));
					// AreaName sits at the top level, the record header inside "Model" and one
					// object per month inside "Data".
					infor.setAreaName(jso.getString("AreaName"));
					JSONObject jsoModel=jso.getJSONObject("Model");
					if(jsoModel!=null){
						infor.setID(jsoModel.getString("ID"));
						// keep only the date part of "date time"
						String time=EncryptUtils.getJsonObjectEscape(jsoModel, "AddTime");
						String[] atime=time.split(" ");
						infor.setAddTime(atime[0]);
						infor.setApplicant(EncryptUtils.getJsonObjectEscape(jsoModel, "Applicant"));
						infor.setAreaId(jsoModel.getString("AreaId"));
						infor.setContactNumber(EncryptUtils.getJsonObjectEscape(jsoModel, "ContactNumber"));
						// FillDate is trimmed the same way as AddTime.
						time=EncryptUtils.getJsonObjectEscape(jsoModel, "FillDate");
						atime=time.split(" ");
						infor.setFillDate(atime[0]);
						
						infor.setRemarks(EncryptUtils.getJsonObjectEscape(jsoModel, "Remarks"));
						infor.setRuleName(EncryptUtils.getJsonObjectEscape(jsoModel, "RuleName"));
						infor.setType(jsoModel.getString("Type"));
					}
					// getJSONArray throws when "Data" is absent, so a missing month list makes the
					// method return null.
					JSONArray jsArr=jso.getJSONArray("Data");
					if(jsArr!=null&&jsArr.length()>0){
						for(int i=0;i<jsArr.length();i++){
							JSONObject subjsa=jsArr.getJSONObject(i);
							ShowDfzwBasicEntry inforSub=new ShowDfzwBasicEntry();
							inforSub.setMonth(EncryptUtils.getJsonObjectEscape(subjsa, "Month"));
							// ruleType picks which server keys fill the item slots: 1 reads 14
							// keys into item1 to item14, 2 reads 17 keys into item1 to item17, and
							// any other value reads a different 17-key set sharing Sc, Xs, Cc, Ys
							// and the last five keys with type 2.
							if(ruleType==1){
								inforSub.setItem1(subjsa.getString("Personnel"));
								inforSub.setItem2(subjsa.getString("Zdqy"));
								inforSub.setItem3(subjsa.getString("Pcfxxs"));
								inforSub.setItem4(subjsa.getString("Sks"));
								inforSub.setItem5(subjsa.getString("Gjcclcs"));
								
								inforSub.setItem6(subjsa.getString("Jcfxxs"));
								inforSub.setItem7(subjsa.getString("Kzxcxc"));
								inforSub.setItem8(subjsa.getString("Wlxc"));
								inforSub.setItem9(subjsa.getString("Bkzzxc"));
								inforSub.setItem10(subjsa.getString("Dsmtxc"));
								inforSub.setItem11(subjsa.getString("Ffxczl"));
								
								inforSub.setItem12(subjsa.getString("Jdjb"));
								inforSub.setItem13(subjsa.getString("Csjb"));
								inforSub.setItem14(subjsa.getString("Ffjbjj"));
							}else{
								if(ruleType==2){
									inforSub.setItem1(subjsa.getString("Sc"));
									inforSub.setItem2(subjsa.getString("Xs"));
									inforSub.setItem3(subjsa.getString("Cc"));
									inforSub.setItem4(subjsa.getString("Ys"));
									inforSub.setItem5(subjsa.getString("Hy"));
									inforSub.setItem6(subjsa.getString("Lh"));
									inforSub.setItem7(subjsa.getString("Yf"));
									inforSub.setItem8(subjsa.getString("Lf"));
									inforSub.setItem9(subjsa.getString("Lsj"));
									inforSub.setItem10(subjsa.getString("Yx"));
									inforSub.setItem11(subjsa.getString("Scgj"));
									inforSub.setItem12(subjsa.getString("Gzyhbz"));
									inforSub.setItem13(subjsa.getString("Fk"));
									inforSub.setItem14(subjsa.getString("Jl"));
									inforSub.setItem15(subjsa.getString("Xj"));
									inforSub.setItem16(subjsa.getString("Jgjy"));
									inforSub.setItem17(subjsa.getString("Px"));
								}else{
									inforSub.setItem1(subjsa.getString("Sc"));
									inforSub.setItem2(subjsa.getString("Xs"));
									inforSub.setItem3(subjsa.getString("Cc"));
									inforSub.setItem4(subjsa.getString("Ys"));
									inforSub.setItem5(subjsa.getString("Jc"));
									inforSub.setItem6(subjsa.getString("Qy"));
									inforSub.setItem7(subjsa.getString("Cy"));
									inforSub.setItem8(subjsa.getString("Ejm"));
									inforSub.setItem9(subjsa.getString("Qp"));
									inforSub.setItem10(subjsa.getString("Yq"));
									inforSub.setItem11(subjsa.getString("My"));
									inforSub.setItem12(subjsa.getString("Qt"));
									inforSub.setItem13(subjsa.getString("Fk"));
									inforSub.setItem14(subjsa.getString("Jl"));
									inforSub.setItem15(subjsa.getString("Xj"));
									inforSub.setItem16(subjsa.getString("Jgjy"));
									inforSub.setItem17(subjsa.getString("Px"));
								}
							}
							// Each month is appended in the order the server sends it.
							infor.addMonthData(inforSub);
						}
					}
					// Month values are read raw with getString, so one missing key in any month
					// returns null instead of a partial result.
					return infor;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public List<ShowSecurityXzcfEntry> getGetPunishmentList(String orgId,String key,int pagesize,int pageIndex){
		List<ShowSecurityXzcfEntry> list=new ArrayList<ShowSecurityXzcfEntry>();
		// Four pairs with "orgId" and "pageIndex" capitalised.
		String[] arrays={"orgId",orgId,"key",key,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice("GetPunishmentList", arrays);
		if(null!=response){
			if (response.getCode().equals("200")) {
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				try {
					JSONArray jsoArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<jsoArray.length();i++){
						JSONObject infor=jsoArray.getJSONObject(i);
						ShowSecurityXzcfEntry entry=new ShowSecurityXzcfEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(infor, "ID"));
						entry.setAreaid(EncryptUtils.getJsonObjectEscape(infor, "AreaId"));
						entry.setPenaltyareaid(EncryptUtils.getJsonObjectEscape(infor, "PenaltyAreaId"));
						entry.setEntername(EncryptUtils.getJsonObjectEscape(infor, "EnterName"));
						entry.setCreditcode(EncryptUtils.getJsonObjectEscape(infor, "CreditCode"));
						entry.setInstitutionalcode(EncryptUtils.getJsonObjectEscape(infor, "InstitutionalCode"));
						entry.setRegistrationnumber(EncryptUtils.getJsonObjectEscape(infor, "RegistrationNumber"));
						entry.setDocumentnumber(EncryptUtils.getJsonObjectEscape(infor, "DocumentNumber"));
						entry.setIllegaltypes(EncryptUtils.getJsonObjectEscape(infor, "IllegalTypes"));
						entry.setPunishmentreason(EncryptUtils.getJsonObjectEscape(infor, "PunishmentReason"));
						entry.setPunishmentcontent(EncryptUtils.getJsonObjectEscape(infor, "PunishmentContent"));
						entry.setPenaltyamount(EncryptUtils.getJsonObjectEscape(infor, "PenaltyAmount"));
						// PunishmentDate is cut at the first space to keep the part before it,
						// while AddTime is kept whole.
						String timeStr=EncryptUtils.getJsonObjectEscape(infor, "PunishmentDate");
						String[] arrTime=timeStr.split(" ");
						entry.setPunishmentdate(arrTime[0]);
						entry.setPunishmentorgan(EncryptUtils.getJsonObjectEscape(infor, "PunishmentOrgan"));
						entry.setRemarks(EncryptUtils.getJsonObjectEscape(infor, "Remarks"));
						entry.setAddtime(EncryptUtils.getJsonObjectEscape(infor, "AddTime"));
						list.add(entry);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		return list; 
	}
	
	
	
	//获取选择单位
		public List<Levels> doChoiceUnitsList(String areaid,int areatype,String name){
			// Same request as GetEnterprise, but builds groups for a selection screen.
			String[] arrays={"areaid",areaid,"areatype",String.valueOf(areatype),"name",name};
			List<Levels> listshow=new ArrayList<Levels>();
			Levels levels=null;
			List<TypeEntry> mlist=null;
			// levelsId holds the parent ID of the open group; its initial "-1" is replaced at i ==
			// 0.
			String levelsId="-1";
			String mlevelsId="-1";
			Response response = service.getWebservice("GetEnterprise", arrays);
			if(response!=null){
				if (response.getCode().equals("200")) {
					try {
						JSONArray jsaArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
						// entries arrive grouped by parent area; start a new group whenever the parent changes
						for (int i = 0; i < jsaArray.length(); i++) {
							JSONObject jso=jsaArray.getJSONObject(i);
							mlevelsId=EncryptUtils.getJsonObjectEscape(jso, "PAreaId");
							// pAreaId holds the parent's name, not its ID.
							String pAreaId=EncryptUtils.getJsonObjectEscape(jso, "PAreaName");
							String areaId=EncryptUtils.getJsonObjectEscape(jso, "AreaId");
							String areaName=EncryptUtils.getJsonObjectEscape(jso, "AreaName");
							// Same grouping as GetEnterprise, but each row is compared with the
							// open group's ID rather than the previous row, groups are marked
							// shown, and entries carry no address or contact fields.
							if(i==0){
								levelsId=mlevelsId;
								levels=new Levels();
								levels.setOrgid(mlevelsId);
								levels.setOrgname(pAreaId);
								levels.setIsshow(true);
								mlist=new ArrayList<TypeEntry>();
								TypeEntry mtypeEntry=new TypeEntry();
								mtypeEntry.setId(areaId);
								mtypeEntry.setName(areaName);
								mtypeEntry.setIsChange("0");
								mlist.add(mtypeEntry);
							}else{
								// With parents A, A, B, A this still gives three groups, because
								// only a change from the open group's parent starts a new one.
								if(mlevelsId.equals(levelsId)){
									TypeEntry mtypeEntry=new TypeEntry();
									mtypeEntry.setId(areaId);
									mtypeEntry.setName(areaName);
									mtypeEntry.setIsChange("0");
									mlist.add(mtypeEntry);
								}else{
									levels.setList(mlist);
									listshow.add(levels);
									levels=new Levels();
									levelsId=mlevelsId;
									levels.setOrgid(mlevelsId);
									levels.setOrgname(pAreaId);
									levels.setIsshow(true);
									mlist=new ArrayList<TypeEntry>();
									TypeEntry mtypeEntry=new TypeEntry();
									mtypeEntry.setId(areaId);
									mtypeEntry.setName(areaName);
									mtypeEntry.setIsChange("0");
									mlist.add(mtypeEntry);
								}
							}
							// The last row closes the open group; an empty array returns an empty
							// list.
							if(i==jsaArray.length()-1){
								levels.setList(mlist);
								listshow.add(levels);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return listshow; 
		}
		
		//新增行政处罚
		public void doSavePunishment(Handler handler,String ID,String AreaId,String PenaltyAreaId,String EnterName,
				String CreditCode,String InstitutionalCode,String RegistrationNumber,String DocumentNumber,
				String IllegalTypes,String PunishmentReason,String PunishmentContent,String PenaltyAmount,
				String PunishmentDate,String PunishmentOrgan,String Remarks){
			
			// Fifteen pairs, each key matching its parameter name.
			String[] arrays={"ID",ID,"AreaId",AreaId,"PenaltyAreaId",PenaltyAreaId,"EnterName",EnterName,
					"CreditCode",CreditCode,"InstitutionalCode",InstitutionalCode,
					"RegistrationNumber",RegistrationNumber,"DocumentNumber",DocumentNumber,
					"IllegalTypes",IllegalTypes,"PunishmentReason",PunishmentReason,"PunishmentContent",PunishmentContent,
					"PenaltyAmount",PenaltyAmount,"PunishmentDate",PunishmentDate,"PunishmentOrgan",PunishmentOrgan,
					"Remarks",Remarks};
			Response response = service.getWebservice("SavePunishment", arrays);
			if(null!=response){
				WALog.e("debug",  response.toString());
				// Codes 0 / -1; failure carries the raw, not unescaped, server message.
				if (response.getCode().equals("200")) {
					handler.sendEmptyMessage(0);
				} else {
					Message msg=new Message();
					msg.what=-1;
					msg.obj=response.getMessage();
					handler.sendMessage(msg);
				}
			}else{
				Message msg=new Message();
				msg.what=-1;
				msg.obj="网络请求异常，请稍后再试！";
				handler.sendMessage(msg);
			}
		}
	public List<ShowDfzwBasicEntry> getTjfxTab1OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		// Three pairs; paging is sent as strings.
		String[] arrays={"orgId",orgid,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetWorkStatistics1List", arrays);
		if (null!=response) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<jsoArray.length();i++){
						JSONObject jso = jsoArray.getJSONObject(i);
						ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
						// ShowDfzwBasicEntry has only numbered slots: item1 ID to item5 Months,
						// item6 to item15 the counters, item16 AddTime, item17 Zfcf, item18 to
						// item20 the three later counts, item21 Week and item22 WeekName, so
						// readers must use this same map.
						entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
						entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
						entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
						entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Years"));
						entry.setItem5(EncryptUtils.getJsonObjectEscape(jso, "Months"));
						entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Jhjcqy"));
						entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "Sjjcqy"));
						entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Fxwt"));
						entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "Xdzgzl"));
						entry.setItem10(EncryptUtils.getJsonObjectEscape(jso, "Fk"));
						entry.setItem11(EncryptUtils.getJsonObjectEscape(jso, "Zltcty"));
						entry.setItem12(EncryptUtils.getJsonObjectEscape(jso, "Zkhzdxxkz"));
						entry.setItem13(EncryptUtils.getJsonObjectEscape(jso, "Gb"));
						entry.setItem14(EncryptUtils.getJsonObjectEscape(jso, "Xzjl"));
						entry.setItem15(EncryptUtils.getJsonObjectEscape(jso, "Xsjl"));
						entry.setItem16(EncryptUtils.getJsonObjectEscape(jso, "AddTime"));
						entry.setItem17(EncryptUtils.getJsonObjectEscape(jso, "Zfcf"));
						entry.setItem18(EncryptUtils.getJsonObjectEscape(jso, "Zgts"));
						entry.setItem19(EncryptUtils.getJsonObjectEscape(jso, "Zdyhts"));
						entry.setItem20(EncryptUtils.getJsonObjectEscape(jso, "Zdzgts"));
						entry.setItem21(EncryptUtils.getJsonObjectEscape(jso, "Week"));
						entry.setItem22(EncryptUtils.getJsonObjectEscape(jso, "WeekName"));
						list.add(entry); 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	public List<ShowDfzwBasicEntry> getTjfxTab2OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		String[] arrays={"orgId",orgid,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetWorkStatistics2List", arrays);
		// Null and code checks are combined; either failure returns an empty list.
		if (null!=response&&response.getCode().equals("200")) {
			try {
				JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<jsoArray.length();i++){
					JSONObject jso = jsoArray.getJSONObject(i);
					ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
					entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
					entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
					entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
					entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Years"));
					// Months is read raw with getString while the other fields are unescaped;
					// item6 to item12 hold the seven counters and item13 AddTime.
					entry.setItem5(jso.getString("Months"));
					entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Qyzs"));
					entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "Pcyhzs"));
					entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Zgts"));
					entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "Zgl"));
					entry.setItem10(EncryptUtils.getJsonObjectEscape(jso, "Zdyhts"));
					entry.setItem11(EncryptUtils.getJsonObjectEscape(jso, "Zdzgts"));
					entry.setItem12(EncryptUtils.getJsonObjectEscape(jso, "Zdzgl"));
					entry.setItem13(EncryptUtils.getJsonObjectEscape(jso, "AddTime"));
					list.add(entry); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public List<ShowDfzwBasicEntry> getTjfxTab3OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		// Calls the same "GetMajorHiddenDangerList" method as getMajorHiddenDangerList with an
		// empty key, but packs the fields into numbered slots.
		String[] arrays={"orgId",orgid,"key","","pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetMajorHiddenDangerList", arrays);
		if (null!=response&&response.getCode().equals("200")) {
			try {
				JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<jsoArray.length();i++){
					JSONObject jso = jsoArray.getJSONObject(i);
					ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
					entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
					entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
					entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "Situation"));
					entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Measures"));
					entry.setItem5(EncryptUtils.getJsonObjectEscape(jso, "CompletionTime"));
					entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Describe"));
					entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "PersonLiable"));
					entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Progress"));
					entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
					// Years and Months go raw into item10 and item11; a missing key ends parsing
					// for the rest of the page.
					entry.setItem10(jso.getString("Years"));
					entry.setItem11(jso.getString("Months"));
					list.add(entry); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public List<ShowDfzwBasicEntry> getTjfxTab4OneList(String orgid,  int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list = new ArrayList<ShowDfzwBasicEntry>();
		JSONArray jsonArray;
		// Calls "GetCommonlyHiddenDangerList" with an empty key.
		String methdNameString ="GetCommonlyHiddenDangerList";
		
		String[] arrays = {

				"orgId", orgid, "key", "", "pagesize",
				String.valueOf(pagesize), "pageIndex",
				String.valueOf(pageIndex)

		};
		Response response = service.getWebservice(methdNameString, arrays);

		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						ShowDfzwBasicEntry entry = new ShowDfzwBasicEntry();

						entry.setItem1(EncryptUtils.getJsonObjectEscape(jsonObject, "ID"));
						// HiddenAreaId fills item2 and HiddenAreaName item9; item8 is not set for
						// these rows.
						entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "HiddenAreaId"));
						entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Situation"));
						entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Measures"));
						entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "CompletionTime"));
						entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Describe"));
						entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "PersonLiable"));
						
						entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "HiddenAreaName"));
						entry.setItem10(jsonObject.getString("Years"));
						entry.setItem11(jsonObject.getString("Months"));
						
						list.add(entry);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		return list;
	}
	
	public void doSaveTjfxTab1(final Handler handler,String ID,String AreaId,String YearMonth,String Jhjcqy,String Sjjcqy,String Fxwt,String Xdzgzl,
			String Fk,String Zltcty,String Zkhzdxxkz,String Gb,String Xzjl,String Xsjl,String Zfcf,String Zgts,String Zdyhts,String Zdzgts,String Week,String WeekName){
		// Nineteen pairs; Zfcf is sent right after Xdzgzl, which differs from its position in the
		// parameter list.
		String[] arrays = {

				"ID", ID, "AreaId", AreaId, "YearMonth", YearMonth,
				"Jhjcqy", Jhjcqy,"Sjjcqy", Sjjcqy,"Fxwt", Fxwt, "Xdzgzl", Xdzgzl,"Zfcf", Zfcf,"Fk", Fk,"Zltcty", Zltcty,"Zkhzdxxkz", Zkhzdxxkz,
				"Gb", Gb,"Xzjl", Xzjl,"Xsjl", Xsjl,"Zgts", Zgts, "Zdyhts", Zdyhts,"Zdzgts", Zdzgts, "Week", Week,"WeekName", WeekName

		};
		// Prints the full parameter array to standard output.
		System.out.println("============="+Arrays.toString(arrays));
		Response response = service.getWebservice(	"SaveStatistics1",	arrays);
		
		
		if (response != null) {
			WALog.e("debug", response.toString());
			// Codes 0 / -1 with the raw server message on failure.
			if (response.getCode().equals("200")) {
				handler.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = response.getMessage();
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络请求异常，请稍后再试！";
			handler.sendMessage(msg);
		}
		
	}
	
	public void doSaveTjfxTab2(final Handler handler,String ID,String AreaId,String YearMonth,String Qyzs,String Pcyhzs,String Zgts,String Zgl,
			String Zdyhts,String Zdzgts,String Zdzgl){
		// Ten pairs, each key matching its parameter name.
		String[] arrays = {

				"ID", ID, "AreaId", AreaId, "YearMonth", YearMonth,
				"Qyzs", Qyzs,"Pcyhzs", Pcyhzs,"Zgts", Zgts,"Zgl", Zgl, "Zdyhts", Zdyhts,"Zdzgts", Zdzgts,"Zdzgl", Zdzgl

		};
	
		Response response = service.getWebservice("SaveStatistics2",arrays);
		
		if (response != null) {
			WALog.e("debug", response.toString());
			// Same 0 / -1 convention as doSaveTjfxTab1.
			if (response.getCode().equals("200")) {
				handler.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = response.getMessage();
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络请求异常，请稍后再试！";
			handler.sendMessage(msg);
		}
	}
	
	 
	/**
	 * 统计分析每月------统计表1 
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable1List(String orgid,String yearMonth,int isShowNowLevel){
		 
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		// isShowNowLevel 0 selects the All method, 1 the Bm method, and any other value the Zj
		// method; for example 2 and -1 both choose Zj.
		if(isShowNowLevel == 0)
			methdNameString = "WorkStatistics1All";//本级下属部门---综合查询Company
		else if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics1Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics1Zj";//显示本级总经理 ---综合查询Super
		// yearMonth must contain a hyphen: the part before the first hyphen goes out as year and
		// the next part as month; without a hyphen dateArray[1] throws
		// ArrayIndexOutOfBoundsException, which is not caught in this method.
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		if (response != null) {
			WALog.e("debug===>" +methdNameString, response.toString());
			if (response.getCode().equals("200")) {
				// =========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						
						ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
						tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						
						// setSubListEntry is called for the Month object before the All object, so
						// both sums are attached to the area in that order.
						JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
					 
						tjfxEntry.setSubListEntry(doAnalysisTab1(monthJsonObject));
						
						JSONObject allJsonObject = jsonObject.getJSONObject("All");
						 
						tjfxEntry.setSubListEntry(doAnalysisTab1(allJsonObject));
						
						list.add(tjfxEntry);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		
		return list;
		
		
		
	}
	/**
	 * Maps one summary object into item2 to item15; item1 is left unset.
	 */
	private ShowDfzwBasicEntry doAnalysisTab1(JSONObject jsonObject){
		ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
		entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Jhjcqy"));
		entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Sjjcqy"));
		entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Fxwt"));
		entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
		entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Xdzgzl"));
		entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
		entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
		entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "Fk"));
		entry.setItem10(EncryptUtils.getJsonObjectEscape(jsonObject, "Zltcty"));
		entry.setItem11(EncryptUtils.getJsonObjectEscape(jsonObject, "Zkhzdxxkz"));
		entry.setItem12(EncryptUtils.getJsonObjectEscape(jsonObject, "Gb"));
		entry.setItem13(EncryptUtils.getJsonObjectEscape(jsonObject, "Xzjl"));
		entry.setItem14(EncryptUtils.getJsonObjectEscape(jsonObject, "Xsjl"));
		entry.setItem15(EncryptUtils.getJsonObjectEscape(jsonObject, "Zfcf"));
		return entry;
	}
	
	/**
	 * 统计分析每月------统计表2
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable2List(String orgid,String yearMonth,int isShowNowLevel){
		// Same level choice and yearMonth rule as getTjfxTable1List, against the WorkStatistics2
		// methods.
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		if(isShowNowLevel == 0)
			methdNameString = "WorkStatistics2All";//本级下属部门---综合查询Company
		else if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics2Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics2Zj";//显示本级总经理 ---综合查询Super
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		
		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						
						ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
						tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						
						// Month is attached before All, as in getTjfxTable1List; a missing key
						// ends parsing of the remaining areas.
						JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
					 
						tjfxEntry.setSubListEntry(doAnalysisTab2(monthJsonObject));
						
						JSONObject allJsonObject = jsonObject.getJSONObject("All");
						 
						tjfxEntry.setSubListEntry(doAnalysisTab2(allJsonObject));
						
						list.add(tjfxEntry);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		
		return list;
	
		
	}
	/**
	 * Maps the seven counters into item2 to item8.
	 */
	private ShowDfzwBasicEntry doAnalysisTab2(JSONObject jsonObject){
		ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
		entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Qyzs"));
		entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Pcyhzs"));
		entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
		entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgl"));
		entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
		entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
		entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgl"));
		return entry;
	}
	
	/**
	 * 统计分析每月------统计表3
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable3List(String orgid,String yearMonth,int isShowNowLevel){
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		// Only two choices: 1 selects Bm and any other value, 0 included, selects Zj.
		if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics3Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics3Zj";//显示本级总经理 ---综合查询Super
		
		// The same hyphen rule applies to yearMonth as in getTjfxTable1List.
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		
		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						//主项
						jsonObject = jsonArray.getJSONObject(i);
						ShowSecurityTjfxEntry entry = new ShowSecurityTjfxEntry();
						String areaname = EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName");
						entry.setItem1(areaname);
					
						//子项
						JSONArray subJsonArray =  jsonObject.getJSONArray("Data");
						// Each Data row becomes a sub entry numbered from 1 in item1, with the
						// area name repeated in item2 and the raw ID in item10. Example: an area
						// with three rows gives items "1", "2" and "3".
						if(subJsonArray != null && subJsonArray.length() > 0){
							for(int j = 0 ; j < subJsonArray.length(); j++){
							JSONObject subJsonObject = subJsonArray.getJSONObject(j);
							ShowDfzwBasicEntry tjfxEntry = new ShowDfzwBasicEntry();
							
							tjfxEntry.setItem2(areaname);
							tjfxEntry.setItem1(""+ (j + 1));
							tjfxEntry.setItem10(subJsonObject.getString("ID"));
							tjfxEntry.setItem3(EncryptUtils.getJsonObjectEscape(subJsonObject, "Situation"));
							tjfxEntry.setItem4(EncryptUtils.getJsonObjectEscape(subJsonObject, "Measures"));
							
							tjfxEntry.setItem5(EncryptUtils.getJsonObjectEscape(subJsonObject, "CompletionTime"));
							tjfxEntry.setItem6(EncryptUtils.getJsonObjectEscape(subJsonObject, "PersonLiable"));
							tjfxEntry.setItem7(EncryptUtils.getJsonObjectEscape(subJsonObject, "Progress"));
							tjfxEntry.setItem8(EncryptUtils.getJsonObjectEscape(subJsonObject, "Zrqld"));
							entry.setSubListEntry(tjfxEntry);
							}
						}
						
					
						
						// An area with an empty Data array is still added, with no sub entries.
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		return list;
		
	}
	
	/**
	 * 获取 企业地址、联系人、联系电话
	 */
	public String[] GetEnterpriseInfo(String areaId){
			// Returns [Address, Contacts, ContactNum] from the decrypted object, or null on any
			// failure.
			JSONObject jsonObject;
			String methdNameString = "GetEnterpriseInfo";
			String[] arrays = {
					
					"areaId",areaId

			};
			Response response = service.getWebservice(methdNameString, arrays);
			
			if (response != null) {
				if (response.getCode().equals("200")) {
					// The raw, still-encrypted data is logged before decryption.
					WALog.e("debug", ""+response.getData());
					// =========解密数据=========
					try {
						jsonObject = new JSONObject(DesLockHelper.decryptString(response.getData()));
						String Address = EncryptUtils.getJsonObjectEscape(jsonObject, "Address");
						String Contacts = EncryptUtils.getJsonObjectEscape(jsonObject, "Contacts");
						String ContactNum = EncryptUtils.getJsonObjectEscape(jsonObject, "ContactNum");

						return new String[] { Address, Contacts, ContactNum };
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		return null;
	}

/**
 * 统计分析每年------统计表1
 */
public List<ShowSecurityTjfxEntry> getTjfxTable0List(String orgid,String yearMonth,int isShowNowLevel){
	
	// Yearly summary using the WorkStatistics methods without a number; level choice and yearMonth
	// rule are the same as in getTjfxTable1List.
	List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
	JSONArray jsonArray;
	String methdNameString;
	if(isShowNowLevel == 0)
		methdNameString = "WorkStatisticsAll";//本级下属部门---综合查询Company
	else if(isShowNowLevel == 1)
		methdNameString = "WorkStatisticsBm";//显示本级当前部门---综合查询Department
	else
		methdNameString = "WorkStatisticsZj";//显示本级总经理 ---综合查询Super
	String[] dateArray = yearMonth.split("-");
	Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
	if (response != null) {
		if (response.getCode().equals("200")) {
			// =========解密数据=========
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					
					ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
					tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					
					JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
				 
					tjfxEntry.setSubListEntry(doAnalysisTab0(monthJsonObject));
					
					JSONObject allJsonObject = jsonObject.getJSONObject("All");
					 
					tjfxEntry.setSubListEntry(doAnalysisTab0(allJsonObject));
					
					list.add(tjfxEntry);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	
	return list;
	
}
/**
 * Like doAnalysisTab1, but item4 holds Pcyhzs where tab1 has Fxwt, and the slots end at item14.
 */
private ShowDfzwBasicEntry doAnalysisTab0(JSONObject jsonObject){
	ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
	entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Jhjcqy"));
	entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Sjjcqy"));
	entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Pcyhzs"));
	entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
	entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Xdzgzl"));
	entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
	entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
	entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "Fk"));
	entry.setItem10(EncryptUtils.getJsonObjectEscape(jsonObject, "Zltcty"));
	entry.setItem11(EncryptUtils.getJsonObjectEscape(jsonObject, "Zkhzdxxkz"));
	entry.setItem12(EncryptUtils.getJsonObjectEscape(jsonObject, "Gb"));
	entry.setItem13(EncryptUtils.getJsonObjectEscape(jsonObject, "Xzjl"));
	entry.setItem14(EncryptUtils.getJsonObjectEscape(jsonObject, "Xsjl"));
	return entry;
}

/**
 * 重点事项------获取使用期限隐患表
 */
public List<ShowSecurityTjfxEntry> getTjfxTable4List(String orgid,String yearMonth,int isShowNowLevel){
	List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
	JSONArray jsonArray;
	String methdNameString;
	
	// 1 selects Bm and any other value selects Zj; yearMonth must contain a hyphen as in the other
	// table methods.
	if(isShowNowLevel == 1)
		methdNameString = "WorkStatistics4Bm";//显示本级当前部门---综合查询Department
	else
		methdNameString = "WorkStatistics4Zj";//显示本级总经理 ---综合查询Super
	String[] dateArray = yearMonth.split("-");
	Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
	
	if (response != null) {
		if (response.getCode().equals("200")) {
		//	 ========解密数据=========
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < jsonArray.length(); i++) {
					//主项
					jsonObject = jsonArray.getJSONObject(i);
					ShowSecurityTjfxEntry entry = new ShowSecurityTjfxEntry();
					String areaname = EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName");
					entry.setItem1(areaname);
				
					//子项
					JSONArray subJsonArray =  jsonObject.getJSONArray("Data");
					// Sub entries are numbered from 1 in item1 as in getTjfxTable3List, but
					// HiddenAreaName fills item3 and the following fields shift one slot to the
					// right.
					if(subJsonArray != null && subJsonArray.length() > 0){
						for(int j = 0 ; j < subJsonArray.length(); j++){
						JSONObject subJsonObject = subJsonArray.getJSONObject(j);
						ShowDfzwBasicEntry tjfxEntry = new ShowDfzwBasicEntry();
						
						tjfxEntry.setItem2(areaname);
						tjfxEntry.setItem1(""+ (j + 1));
						tjfxEntry.setItem10(subJsonObject.getString("ID"));
						tjfxEntry.setItem3(EncryptUtils.getJsonObjectEscape(subJsonObject, "HiddenAreaName"));
						tjfxEntry.setItem4(EncryptUtils.getJsonObjectEscape(subJsonObject, "Situation"));
						tjfxEntry.setItem5(EncryptUtils.getJsonObjectEscape(subJsonObject, "Measures"));
						
						tjfxEntry.setItem6(EncryptUtils.getJsonObjectEscape(subJsonObject, "CompletionTime"));
						tjfxEntry.setItem7(EncryptUtils.getJsonObjectEscape(subJsonObject, "PersonLiable"));
						entry.setSubListEntry(tjfxEntry);
						}
					}	
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	return list;
}

	
	/**
	 * 获取企业安全检查list
	 * @param AreaID 所属区域ID
	 * @param key查询关键字
	 * @return
	 */
	public List<QyaqjcEntity> getQyaqjcList(String AreaID,String key,int pagesize,int pageindex){
		List<QyaqjcEntity> list =new ArrayList<QyaqjcEntity>();
		// Four pairs; paging is turned into strings with + "".
		String []keys={"areaId",AreaID,"key",key,"pagesize",pagesize+"","pageIndex",pageindex+""};
		
		Response response = service.getWebservice(
				"GetInspectList", keys);
		if (response != null
				&& response.getCode().equals("200")) {
			try {
				JSONArray json = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug,qyaq",DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < json.length(); i++) {
					JSONObject jo = json.getJSONObject(i);
					QyaqjcEntity entry = new QyaqjcEntity();
					// Six unescaped fields per row, each logged after mapping.
					String People = EncryptUtils.getJsonObjectEscape(jo, "People");
					String AreaName = EncryptUtils.getJsonObjectEscape(jo, "AreaName");
					String ID = EncryptUtils.getJsonObjectEscape(jo, "ID");
					String InspectDate = EncryptUtils.getJsonObjectEscape(jo, "InspectDate");
					String InspectPlan = EncryptUtils.getJsonObjectEscape(jo, "InspectPlan");
					String TableName = EncryptUtils.getJsonObjectEscape(jo, "TableName");
					entry.setPeople(People);
					entry.setAreaName(AreaName);
					entry.setID(ID);
					entry.setInspectDate(InspectDate);
					entry.setInspectPlan(InspectPlan);
					entry.setTableName(TableName);
					WALog.e("debug,qyaq",entry.toString()); 
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取修改数据 entry
	 * @param handler
	 * @param id
	 */
	public void getQyaqjcInfo(Handler handler,String id){
		// One pair; this overload reports its result only through the handler.
		String[] key={"id",id};
		Response response=service.getWebservice("GetUpdateItemList", key);
		if(response != null
				&& response.getCode().equals("200")) {
			try {
				// The data is decrypted and parsed as one object whose "Model" holds the
				// inspection header.
				JSONObject json=new JSONObject(DesLockHelper.decryptString(response.getData().toString()));
				JSONObject model= json.getJSONObject("Model");
				QyaqjcPojectEntity mlist=new QyaqjcPojectEntity();
				QyaqjcModelEntity entry=new QyaqjcModelEntity();
				String AreaId=EncryptUtils.getJsonObjectEscape(model, "AreaID");
				String ID=EncryptUtils.getJsonObjectEscape(model, "ID");
				String Inspectdate=EncryptUtils.getJsonObjectEscape(model, "InspectDate");
				String Objective=EncryptUtils.getJsonObjectEscape(model, "Objective");
				String Obligation=EncryptUtils.getJsonObjectEscape(model, "Obligation");
				String People=EncryptUtils.getJsonObjectEscape(model, "People");
				String InspectPlan=EncryptUtils.getJsonObjectEscape(model, "InspectPlan");
				String Requirement=EncryptUtils.getJsonObjectEscape(model, "Requirement");
				String TableID=EncryptUtils.getJsonObjectEscape(model, "TableID");

				entry.setArealID(AreaId);
				entry.setId(ID);
				entry.setInspectDate(Inspectdate);
				entry.setObjective(Objective);
				entry.setObligation(Obligation);
				entry.setPeople(People);
				entry.setPlan(InspectPlan);
				entry.setRequirement(Requirement);
				entry.setTableID(TableID);				
				mlist.setModel(entry);
				/**
				 * 获取Item内容
				 */
				String AreaName=json.optString("AreaName");
				// AreaName is read with optString, so a missing value becomes "" instead of
				// throwing.
				mlist.setAreaName(AreaName);
				List<QyaqjcItemEntity> Itemlist=new ArrayList<QyaqjcItemEntity>();
				// ItemList is an escaped string inside the decrypted JSON that is itself decrypted
				// again before it is parsed as an array; the decryption runs twice, once for the
				// check and once for parsing.
				if(DesLockHelper.decryptString(EncryptUtils.getJsonObjectEscape(json, "ItemList")) !=null){
					JSONArray Item=new JSONArray(DesLockHelper.decryptString(EncryptUtils.getJsonObjectEscape(json, "ItemList")));
					for(int j=0;j<Item.length();j++){
						JSONObject item=Item.getJSONObject(j);
						QyaqjcItemEntity ientry=new QyaqjcItemEntity();
						String Describe=EncryptUtils.getJsonObjectEscape(item, "Describe");
						String ItemID=EncryptUtils.getJsonObjectEscape(item, "ItemID");
						String Name=EncryptUtils.getJsonObjectEscape(item, "Name");
						String PID=EncryptUtils.getJsonObjectEscape(item, "PID");
						String PName=EncryptUtils.getJsonObjectEscape(item, "PName");
						String RectiDate=EncryptUtils.getJsonObjectEscape(item, "RectiDate");
						String Result=EncryptUtils.getJsonObjectEscape(item, "Result");
						String TName=EncryptUtils.getJsonObjectEscape(item, "TName");
						String TypeID=EncryptUtils.getJsonObjectEscape(item, "TypeID");
						ientry.setDescribe(Describe);
						ientry.setItemID(ItemID);
						ientry.setName(Name);
						ientry.setPID(PID);
						ientry.setPName(PName);
						ientry.setRectiDate(RectiDate);
						ientry.setResult(Result);
						ientry.setTName(TName);
						ientry.setTypeID(TypeID);
						Itemlist.add(ientry);
					}
				}
				// Success sends what 0 with the QyaqjcPojectEntity as obj; any failure sends no
				// message at all.
				mlist.setItemEntity(Itemlist);
				Message msg=new Message();
				msg.obj=mlist;
				msg.what=0;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取添加检查的list
	 * @param AreaId区域ID
	 * @param InspectTableID检查ID
	 */
	public  List<QyaqjcItemEntity> getQyaqjcInfo(Handler handler,String AreaId,String InspectTableID){
		// Two pairs: the area and the inspection table.
		List<QyaqjcItemEntity> list=new ArrayList<QyaqjcItemEntity>();
		String[] key={"areaId",AreaId,"tableId",InspectTableID};
		Response response=service.getWebservice("GetAddItemList", key);
		if(response != null
				&& response.getCode().equals("200")) {
			try {
				JSONArray json=new JSONArray(DesLockHelper.decryptString(response.getData().toString()));
					for(int j=0;j<json.length();j++){
						JSONObject item=json.getJSONObject(j);
						QyaqjcItemEntity ientry=new QyaqjcItemEntity();
						String Describe=EncryptUtils.getJsonObjectEscape(item, "Describe");
						String ItemID=EncryptUtils.getJsonObjectEscape(item, "ItemID");
						String Name=EncryptUtils.getJsonObjectEscape(item, "Name");
						String PID=EncryptUtils.getJsonObjectEscape(item, "PID");
						String PName=EncryptUtils.getJsonObjectEscape(item, "PName");
						String RectiDate=EncryptUtils.getJsonObjectEscape(item, "RectiDate");
						// Every item starts with the same fixed Result string rather than a server
						// value.
						String Result="不符合";
						String TName=EncryptUtils.getJsonObjectEscape(item, "TName");
						String TypeID=EncryptUtils.getJsonObjectEscape(item, "TypeID");
						ientry.setDescribe(Describe);
						ientry.setItemID(ItemID);
						ientry.setName(Name);
						ientry.setPID(PID);
						ientry.setPName(PName);
						ientry.setRectiDate(RectiDate);
						ientry.setResult(Result);
						ientry.setTName(TName);
						ientry.setTypeID(TypeID);
						list.add(ientry); 
					}
					// The list is both sent with what 3 and returned, so the handler and the
					// caller share one list object.
					Message msg=new Message();
					msg.obj=list;
					msg.what=3;
					handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}
		// An empty list comes back on failure, with no handler message.
		return list;
}
	/**
	 * 获取获取检查项目
	 * @return
	 */
	public List<QyaqjcTypeEntity> getInspectTypeList(){
		List<QyaqjcTypeEntity> list =new ArrayList<QyaqjcTypeEntity>();
		
		// Passes null instead of an empty parameter array.
		Response response = service.getWebservice(
				"GetInspectTalbleList", null);
		if (response != null
				&& response.getCode().equals("200")) {
			try {
				JSONArray json = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug,qyaq",DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < json.length(); i++) {
					JSONObject jo = json.getJSONObject(i);
					QyaqjcTypeEntity entry = new QyaqjcTypeEntity();
					String ID = EncryptUtils.getJsonObjectEscape(jo, "ID");
					String Name = EncryptUtils.getJsonObjectEscape(jo, "Name");
					entry.setId(ID);
					entry.setName(Name);
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 *保存安全检查数据
	 * @param ID
	 * @param AreaId
	 * @param TableID
	 * @param InspectDate
	 * @param People
	 * @param InspectPlan
	 * @param Objective
	 * @param Requirement
	 * @param Obligation
	 * @param ItemList
	 */
	public void saveInspect(Handler handler,String ID, String AreaId , String TableID, String InspectDate, String People
			, String InspectPlan, String Objective, String Requirement, String Obligation ,String ItemList)
	{
		// Ten pairs, the last being the serialised item list.
		String[] key={"ID", ID, "AreaId", AreaId , "TableID", TableID, "InspectDate", 
				InspectDate, "People", People, "InspectPlan", InspectPlan, "Objective", 
				Objective, "Requirement", Requirement, "Obligation", Obligation ,"ItemList",ItemList};
		
		Response response=service.getWebservice("SaveInspect", key);
		// A Response always produces one message with the raw server text: what 2 on "200", -2
		// otherwise; a null Response sends nothing.
		if(response!=null){
			Message msg=new Message();
			msg.obj=response.getMessage();
			if(response.getCode().equals("200"))
				msg.what=2;
			else 
				msg.what=-2;
				
			handler.sendMessage(msg);
			
		}
}
	
	/**
	 * 安全预警类别
	 */
	public List<TypeEntry> GetInfoType(){
		// Writing "200".equals(response.getCode()) means a null code counts as failure instead of
		// throwing.
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		Response response=service.getWebservice("GetInfoType", new String[]{});
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					TypeEntry typeEntry=new TypeEntry();
					// Category ID comes from TId and its name from TName.
					typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "TId"));
					typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
					entries.add(typeEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	
	/**
	 * 信息推送、安全预警等业务提醒类别
	 */
	public List<TypeEntry> GetPushListType(){
		// Same pattern as GetInfoType, reading PTID and PTName.
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		Response response=service.getWebservice("GetPushListType", new String[]{});
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					TypeEntry typeEntry=new TypeEntry();
					typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "PTID"));
					typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "PTName"));
					entries.add(typeEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	/**
	 * 安全预警列表
	 * @param areaid接入组织ID
	 * @param name标题查询词
	 * @param type类型筛选
	 * @param status状态筛选
	 * @param pageindex当前页数
	 * @param pagesize每页条数
	 * @return
	 */
	public List<ScyjEntry> GetInfoList(String areaid,String name,String type,String status,int pageindex,int pagesize){
		List<ScyjEntry> entries=new ArrayList<ScyjEntry>();
		// Six pairs; paging goes under lowercase "pageindex" and "pagesize".
		String[] str={"areaid",areaid,"name",name,"type",type,"status",status
				,"pageindex",String.valueOf(pageindex),"pagesize",String.valueOf(pagesize)};
		Response response=service.getWebservice("GetInfoList", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					ScyjEntry scyjEntry=new ScyjEntry();
					scyjEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoId"));
					scyjEntry.setTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoTitle"));
					// AddTime is cut at the first space and only the part before it is kept.
					scyjEntry.setAddtime(EncryptUtils.getJsonObjectEscape(jsonObject, "AddTime").split(" ")[0]);
					scyjEntry.setTname(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
					scyjEntry.setAname(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					entries.add(scyjEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}

	/**
	 * 安全预警详情
	 * @param id安全预警ID
	 * @return
	 */
	public ScyjEntry GetInfoDetail(String id){
		// One pair; null on any failure.
		String[] str={"id",id};
		Response response=service.getWebservice("GetInfoDetail", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				// The decrypted data is a single object; the detail adds InfoContent and thumbnail
				// to the list fields.
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetInfoDetail:"+jsonObject.toString());
				ScyjEntry scyjEntry=new ScyjEntry();
				scyjEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoId"));
				scyjEntry.setTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoTitle"));
				scyjEntry.setContent(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoContent"));
				scyjEntry.setAddtime(EncryptUtils.getJsonObjectEscape(jsonObject, "AddTime").split(" ")[0]);
				scyjEntry.setTname(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
				scyjEntry.setAname(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
				scyjEntry.setThumbnail(EncryptUtils.getJsonObjectEscape(jsonObject, "thumbnail"));
				return scyjEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 消息推送列表
	 * @param areaid接入组织ID
	 * @param userid用户ID
	 * @param name标题查询词
	 * @param type消息类型
	 * @param isread是否已阅读
	 * @param pageindex当前页码
	 * @param pagesize页码大小
	 * @return
	 */
	public List<XxtsEntity> GetXxtsList(String areaid, String userid, String name, String type,String isread, 
			int pageindex,int pagesize){
		List<XxtsEntity> entries=new ArrayList<XxtsEntity>();
		// The areaid argument is sent under the key "orgid".
		String[] str={"orgid",areaid,"userid",userid,"name",name,"type",type,"isread"
				,isread,"pageindex",String.valueOf(pageindex),"pagesize",String.valueOf(pagesize)};
		Response response=service.getWebservice("GetJSPushList", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("==getXxtsList>array:",array.toString());
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					XxtsEntity xxtsEntry=new XxtsEntity();
					// The list reads "messageID" with a lowercase m, while the detail call reads
					// "MessageId".
					xxtsEntry.setMessageID(EncryptUtils.getJsonObjectEscape(jsonObject, "messageID"));
					xxtsEntry.setMessageTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageTitle"));
					xxtsEntry.setMessageDate(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageDate").split(" ")[0]);
					xxtsEntry.setIsscan(EncryptUtils.getJsonObjectEscape(jsonObject, "isscan"));
					// The type name comes from PTName here but from TName in GetXxtsDetail.
					xxtsEntry.settName(EncryptUtils.getJsonObjectEscape(jsonObject, "PTName"));
					xxtsEntry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					entries.add(xxtsEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	
	/**
	 * 消息推送详情
	 * @param id消息ID
	 * @return
	 */
	public XxtsDetailEntity GetXxtsDetail(String id,String orgid,String userid){
		// Three pairs: the message, the organisation and the user.
		String[] str={"id",id,"orgid",orgid,"userid",userid};
		Response response=service.getWebservice("GetJSPushDetail", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetXxtsDetail:"+jsonObject.toString());
				XxtsDetailEntity xxtsDetailEntry=new XxtsDetailEntity();
				// Besides the list fields, the detail also reads the content, TId and AreaId.
				xxtsDetailEntry.setMessageId(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageId"));
				xxtsDetailEntry.setMessageTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageTitle"));
				xxtsDetailEntry.setMessageContent(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageContent"));
				xxtsDetailEntry.setMessageDate(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageDate").split(" ")[0]);
				xxtsDetailEntry.settName(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
				xxtsDetailEntry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
				xxtsDetailEntry.setTid(EncryptUtils.getJsonObjectEscape(jsonObject, "TId"));
				xxtsDetailEntry.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
				WALog.e("debug","xxtsDetailEntry:"+xxtsDetailEntry.toString());
				return xxtsDetailEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 企业list
	 * @param areaId
	 * @param key查询词（企业名称）
	 * @param pagesize每页条数
	 * @param pageIndex当前页数
	 * @return
	 */
	public List<TypeEntry> GetQiYeList(String areaId,String key,int pagesize,int pageIndex){
		// Four pairs with "areaId" and "pageIndex" capitalised.
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		String[] str={"areaId",areaId,"key",key,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetQiYeList", str);
		if(response!=null){
			WALog.e("debug","areaId:"+response.toString());
			if("200".equals(response.getCode())){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject jsonObject=array.getJSONObject(i);
						TypeEntry typeEntry=new TypeEntry();
						// Only the ID and name of each enterprise are kept.
						typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
						typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						entries.add(typeEntry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return entries;
	}
	
	/**
	 * 企业详情
	 * @param areaId企业ID
	 * @param name企业名称
	 * @return
	 */
	public QyEntry GetEnterAreaInfo(String areaId,String name){
		// One pair; the name argument is copied into the entry rather than read from the server.
		String[] str={"areaId",areaId};
		Response response=service.getWebservice("GetEnterAreaInfo", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetEnterAreaInfo:"+jsonObject.toString());
				QyEntry qyEntry=new QyEntry();
				qyEntry.setAreaId(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
				qyEntry.setName(name);
				qyEntry.setIndustryId(EncryptUtils.getJsonObjectEscape(jsonObject, "IndustryId"));
				qyEntry.setCamNum(EncryptUtils.getJsonObjectEscape(jsonObject, "CamNum"));
				qyEntry.setNature(EncryptUtils.getJsonObjectEscape(jsonObject, "Nature"));
				// SettledTime is cut at the first space and only the part before it is kept.
				qyEntry.setSettledTime(EncryptUtils.getJsonObjectEscape(jsonObject, "SettledTime").split(" ")[0]);
				qyEntry.setContacts(EncryptUtils.getJsonObjectEscape(jsonObject, "Contacts"));
				qyEntry.setContactNum(EncryptUtils.getJsonObjectEscape(jsonObject, "ContactNum"));
				qyEntry.setAqContacts(EncryptUtils.getJsonObjectEscape(jsonObject, "AqContacts"));
				qyEntry.setAqContactNum(EncryptUtils.getJsonObjectEscape(jsonObject, "AqContactNum"));
				qyEntry.setInstitutionalCode(EncryptUtils.getJsonObjectEscape(jsonObject, "InstitutionalCode"));
				qyEntry.setLdzrs(EncryptUtils.getJsonObjectEscape(jsonObject, "Ldzrs"));
				qyEntry.setQygm(EncryptUtils.getJsonObjectEscape(jsonObject, "Qygm"));
				qyEntry.setAddress(EncryptUtils.getJsonObjectEscape(jsonObject, "Address"));
				qyEntry.setCp(EncryptUtils.getJsonObjectEscape(jsonObject, "Cp"));
				qyEntry.setDescribe(EncryptUtils.getJsonObjectEscape(jsonObject, "Describe"));
				qyEntry.setBz(EncryptUtils.getJsonObjectEscape(jsonObject, "Bz"));
				return qyEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
