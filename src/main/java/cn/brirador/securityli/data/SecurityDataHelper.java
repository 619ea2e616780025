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
import cn.brirador.securityli.entry.SecYqEntry;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.Constants;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that calls the security web service for file upload, hazard reporting,
 * lookup lists and matter handling, and reports results to a Handler.
 */
public class SecurityDataHelper {
    private static SecurityDataHelper helper;
    private SecurityWebService service;

    private SecurityDataHelper() {
        SharedUtils mhsu = SharedUtils.getInstance();
        SharedPreferences msp = mhsu.getSharedPreferences();
        // The server URL is read once, when the single instance is built. A later change to the
        // "Security_server_url" preference is not seen by this instance.
        String url = msp.getString("Security_server_url", Constants.url);
        // The constant is used both when the key is absent and when the stored value counts as
        // empty to StringUtils.
        if (StringUtils.empty(url)) {
            url = Constants.url;
        }
        service = new SecurityWebService(url);
    }

    public static SecurityDataHelper getInstance() {
        // Created lazily on first use. Every caller then shares this one service and its URL.
        if (helper == null) {
            helper = new SecurityDataHelper();
        }
        return helper;
    }

    public String FujianUp(String fujianContent, String fujianName) {
        // Parameters go to the service as alternating name and value entries, so each name must be
        // directly followed by its value. Only the short file name is sent.
        String[] arrays = {"fujianContent", fujianContent, "fujianName", FlagHelpor.getShortFileName(fujianName)};
        Response re = service.getWebservice("FujianUp", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            // Only the code "200" counts as success. On any other code, or no response, "" is
            // returned, so callers must treat an empty result as a failed upload.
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
        // The outcome reaches the caller only through the handler: what 0 on success and -1 on
        // failure. Both cases carry the escaped server message.
        Response re = service.getWebservice("MatterAdd", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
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
            // With no response at all, the same failure code -1 is used with a fixed text, so the
            // receiver cannot tell a network failure from a server refusal.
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
        String[] arrays = {"orgid", orgid,
                "name", name,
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
        Log.e("==========WSFYADD:==", Arrays.toString(arrays));
        // Reports results like matterAdd: what 0 on success, -1 on a server error or a missing
        // response.
        Response re = service.getWebservice("WSFYAdd", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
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
            Message msg = new Message();
            msg.what = -1;
            msg.obj = "隐患上报失败,请稍候再试!";
            handler.sendMessage(msg);
        }
    }

    // 获取隐患类型
    public List<TypeEntry> getDangerTypes() {
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        // No parameters: an empty name and value array.
        String[] arrays = {};
        Response re = service.getWebservice("GetDangerTypes", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    // The data field is decrypted before parsing. On any failure the list is
                    // empty, never null, and a parse error midway returns the entries read so far.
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

    public List<TypeEntry> getZbdwList(String orgid, String mainid) {
        List<TypeEntry> list = new ArrayList<TypeEntry>();
        // Only orgid is sent. mainid is applied on the client when building the list.
        WALog.e("debug", "orgid:" + orgid);
        String[] arrays = {"orgid", orgid};
        Response re = service.getWebservice("AreaGetZhuanBanJson", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        String name = EncryptUtils.getJsonObjectEscape(jb, "Name");
                        // If a group has no "List" array, getJSONArray throws and the outer catch
                        // ends the loop. Groups added before that point stay in the result.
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
                        // No entry is excluded for this list, beyond one whose ID equals the value
                        // passed here.
                        List<TypeEntry> singleTyrList = getUnitsListByJson(jb.getJSONArray("List"), name, "");
                        if (singleTyrList != null) {
                            list.addAll(singleTyrList);
                        }
                        WALog.e("debug", jb.getJSONArray("List") + ",name:->" + name);
                    }
                    // This fixed entry is appended after all server entries. It is added only if
                    // the whole array parsed, because a JSONException skips this line.
                    list.add(new TypeEntry("23", "演示单位", "区"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    private List<TypeEntry> getUnitsListByJson(JSONArray array, String name, String mainid) {
        List<TypeEntry> singleTypeList = new ArrayList<TypeEntry>();
        // A null array yields an empty list rather than an exception.
        int arrayLenth = array == null ? 0 : array.length();
        for (int i = 0; i < arrayLenth; i++) {
            // Each element has its own try, so one malformed entry is skipped and the rest of the
            // group is still returned.
            try {
                JSONObject js = array.getJSONObject(i);
                String orgID = EncryptUtils.getJsonObjectEscape(js, "ID");
                // Only the entry whose ID equals mainid is dropped. Every other entry is kept,
                // with its group name stored as the describe field.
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
                        // This endpoint's id key is lowercase "id", unlike the "ID" read by the
                        // other lists. Because JSON keys are case-sensitive, the spelling must
                        // match the server.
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
     * Returns an empty list, never null, when the call fails or the data does not parse.
     */
    public List<SecuritySth> getMatterDBList(String orgid, String key, int pagesize, int pageIndex) {
        List<SecuritySth> list = new ArrayList<SecuritySth>();
        // Paging values are sent as decimal strings. For example, pagesize 10 and pageIndex 2
        // become "10" and "2".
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
        String[] arrays = {"MatterID", MatterID, "orgid", orgid, "opterid", opterid};
        Response re = service.getWebservice("MatterYqDetail", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    // Only the first element is read. An empty array throws here, and the method
                    // then returns null, as it does for any failed call.
                    JSONObject jb = array.getJSONObject(0);
                    SecYqEntry y = new SecYqEntry();
                    y.setSqOrgId(EncryptUtils.getJsonObjectEscape(jb, "SqOrgId"));
                    y.setShOrgId(EncryptUtils.getJsonObjectEscape(jb, "ShOrgId"));
                    // The server's IsPostponed, Postponed and PostponedDate fields map to status,
                    // sqday and sqzate.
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
        return null;
    }

    // 获取隐患可办理的操作
    public String[] matterDBPart(String MatterID, String orgid, String opterid) {
        // Stays null unless every key below is present. getString throws on a missing key, so a
        // partial answer also yields null.
        String[] data = null;
        String[] arrays = {"MatterID", MatterID, "orgid", orgid, "opterid", opterid};
        Response re = service.getWebservice("MatterDBPart", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                try {
                    WALog.e("debug", "" + DesLockHelper.decryptString(re.getData()));
                    JSONArray array = new JSONArray(DesLockHelper.decryptString(re.getData()));
                    JSONObject jb = array.getJSONObject(0);
                    String ISZhuBan = jb.getString("ISZhuBan");
                    String CanSqyq = jb.getString("CanSqyq");
                    String CanBjfk = jb.getString("CanBjfk");
                    String CanZb = jb.getString("CanZb");
                    String cqbl = jb.getString("CanProgress");
                    // The order is fixed and callers index into it: 0 ISZhuBan, 1 CanSqyq, 2
                    // CanBjfk, 3 CanZb, 4 CanProgress.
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
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                // Each handling call has its own positive success code and the matching negative
                // failure code, here 12 and -12. This lets one handler tell the operations apart.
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
            // A missing response reuses the failure code with a fixed network text instead of a
            // server message.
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
        String[] arrays = {"MatterID", MatterID,
                "orgid", orgid,
                "opterID", opterID,
                "RegResult", RegResult
        };
        Response re = service.getWebservice("MatterBJXB", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                // Success is 16 with a fixed text. A server error or no response is -16.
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
        // Calls the "MatterZb_new" method. Success is 11 and failure is -11.
        Response re = service.getWebservice("MatterZb_new", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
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
        String[] arrays = {"MatterID", MatterID, "Date", date};
        WALog.e("debug", "date:" + date);
        Response re = service.getWebservice("MatterZBGetDays", arrays);
        if (re != null) {
            WALog.e("debug", re.toString());
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                msg.what = 14;
                // Unlike the other handler calls, the success payload is the raw data field,
                // passed on without escaping or decryption.
                msg.obj = re.getData();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                // Success is 14 and failure is -14. The receiver must check what before reading
                // obj as days data.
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
            if (re.getCode().equals("200")) {
                Message msg = new Message();
                // Success is 13 with a fixed pending-review text. Failure is -13.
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
}
