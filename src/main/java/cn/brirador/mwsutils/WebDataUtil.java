/*
 * Exposes one method per remote web-service operation. Each method builds a flat string array of
 * alternating parameter names and values, with the DecrtyPasswrod key from ShowFlagHelper as the
 * last pair, and passes it with the operation name to the shared WebServiceHelpor. It returns the
 * reply's string form. getInstall creates a single instance lazily, and its WebServiceHelpor is
 * built from the SharedPreferences given on that first call. Each call blocks until the SOAP reply
 * arrives or the transport gives up. On a failed request the result is the text of
 * ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN, which is the only sign of failure a caller
 * gets.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;

/**
 * Every query method below runs a network request on the calling thread and returns only when the
 * helper returns.
 */
public class WebDataUtil {

    /**
     * Public, which lets callers reach helper methods this class does not wrap, such as
     * getNewwebservice or getUpdateAppStation; it is assigned once in the constructor and never
     * replaced.
     */
    public WebServiceHelpor webServiceHelpor;
    /**
     * Lazily created single instance; it stays null until the first getInstall call.
     */
    private static WebDataUtil loginHelpor = null;

    /**
     * Private, so instances come only from getInstall; the helper reads its service URL from
     * shared here, exactly once.
     */
    private WebDataUtil(SharedPreferences shared) {
        webServiceHelpor = new WebServiceHelpor(shared);
    }

    /**
     * Returns the same instance on every call after the first and ignores the shared argument of
     * those later calls, so a service URL saved into preferences afterwards is not picked up while
     * this static field holds the instance.
     */
    public static WebDataUtil getInstall(SharedPreferences shared) {
        if (loginHelpor == null) {
            loginHelpor = new WebDataUtil(shared);
        }
        return loginHelpor;
    }

    /**
     * Android客户端一次性获取多个设备状态统计（单位表台区实）
     *
     * @return
     */
    public String getTcTypeList(String areaId, String year,
                                String month, String year1, String month1,
                                String state) {
        // The helper reads the array two entries at a time as name then value, so it must have
        // even length: here seven pairs make 14 entries, with DecrtyPasswrod last.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // toString turns the reply object, or the error flag on failure, into the returned string;
        // no parsing happens in this class.
        String result = webServiceHelpor.getwebservice("getTcTypeList", arrays)
                .toString();
        return result;
    }

    /**
     * 获取底部导航数据的日期
     *
     * @return
     */
    public String tjdate() {
        // Only the DecrtyPasswrod pair is sent; this operation takes no query parameters.
        String[] arrays = { "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS };
        String result = webServiceHelpor.getwebservice("tjdate", arrays)
                .toString();
        return result;
    }

    /**
     * 获取线路16个维度的完成数据(分类表台区实)等操作时用 查询数据时，只有总数。
     *
     * @return
     */
    public String getLightListbj(String areaId, String year) {
        // Same two pairs as getLightList, but sent to the getLightList2s operation, so the two
        // methods differ only in the server method they reach.
        String[] arrays = {"AreaId", areaId, "year", year,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("getLightList2s", arrays)
                .toString();
        return result;
    }

    /**
     * 获取线路16个维度的完成数据(分类表台区实)等操作时用 查询数据时，只有总数。
     *
     * @return
     */
    public String getLightList(String areaId, String year) {
        // Only AreaId and year are sent, with no month or range pairs, unlike the six-argument
        // queries.
        String[] arrays = {"AreaId", areaId, "year", year,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("getLightLists", arrays)
                .toString();
        return result;
    }

    /************* 主界面数据查询 ****************/

    /**
     * 获取异常情况报警统计
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @param year1
     *            年份
     * @param month1
     *            月份
     * @param state
     * @return
     */
    public String getsxlbj(String areaId, String year, String month,
                           String year1, String month1, String state) {
        // The six-argument queries (getTcTypeList, getsxlbj, getsxl, getqzmydbj, getqzmyd,
        // getqzmydlb, getgzqk, getCQdlGetgzqks, getbjbl, getwsfy) all send their pairs in the
        // order AreaId, state, year, month, year1, month1, then DecrtyPasswrod. This holds
        // whatever order the Java parameters are declared in.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // Argument values are passed to the helper unchanged; a null argument goes into the array
        // as null.
        String result = webServiceHelpor.getwebservice("Getsxlbjs", arrays)
                .toString();
        return result;
    }
    /**
     * 获取异常情况关键指标
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @return
     */
    public String getsxl(String areaId, String year, String month, String year1,
                         String month1, String state) {
        // Sends year1, month1 and state as well as the three documented arguments.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getsxls", arrays)
                .toString();
        return result;
    }

    /**
     * 气质模型得分报警
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @param year1
     *            年份
     * @param month1
     *            月份
     * @param state
     * @return
     */
    public String getqzmydbj(String areaId, String year, String month,
                             String year1, String month1, String state) {
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // Getqzmydbjs, Getqzmyds and Getqzmydlbs receive identical pairs; only the operation name
        // decides which result the server sends back.
        String result = webServiceHelpor.getwebservice("Getqzmydbjs", arrays)
                .toString();
        return result;
    }

    /**
     * 气质模型得分
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @param year1
     *            年份
     * @param month1
     *            月份
     * @param state
     * @return
     */
    public String getqzmyd(String areaId, String year, String month,
                           String year1, String month1, String state) {
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getqzmyds", arrays)
                .toString();
        return result;
    }

    /**
     * 气质模型落后派出所
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @param year1
     *            年份
     * @param month1
     *            月份
     * @param state
     * @return
     */
    public String getqzmydlb(String areaId, String year, String month,
                             String year1, String month1, String state) {
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getqzmydlbs", arrays)
                .toString();
        return result;
    }

    /**
     * 气质模型单变户 areaId 单位编码 year 年份 type 类型
     *
     * @return
     */
    public String getqsldbh(String areaId, String year, String type) {
        // Sends a type pair instead of a month range; three pairs plus the key make eight entries.
        String[] arrays = {"AreaId", areaId, "year", year, "type", type,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getqsldbh", arrays)
                .toString();
        return result;
    }

    /**
     * 50表比例
     *
     * @return
     */
    public String getsxlx(String areaId, String year, String month,
                          String state) {
        // No year1 or month1 pair is sent here, only one year and month together with state.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getsxlx", arrays)
                .toString();
        return result;
    }

    /**
     * 获取群工作组状态
     *
     * @return
     */
    public String getGroupState() {
        // Like tjdate, only the key pair is sent.
        String[] arrays = {"DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("GetGroupState", arrays)
                .toString();
        return result;
    }

    /**
     * 获取50表比例 并且分表
     *
     * @return
     */
    public String getsxlxfb(String areaId, String year, String month,
                            String state) {
        // Same pairs as getsxlx; only the operation name Getsxlxfb differs.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getsxlxfb", arrays).toString();
        return result;
    }

    /**
     * 工作情况统计
     *
     * @param areaId
     *            单位编码
     * @param year
     *            年份
     * @param month
     *            月份
     * @param year1
     *            年份
     * @param month1
     *            月份
     * @param state
     * @return
     */
    public String getgzqk(String areaId, String year, String month,
                          String year1, String month1, String state) {
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        // Assigned on exactly one of the two branches below.
        String result;
        // state 为 1 且单位为 12018 时改走另一服务地址
        if ("1".equals(state) && "12018".equals(areaId)) {
            // Worked case: state "1" with areaId "12018" goes to getYgWebservice, which posts to
            // the helper's fixed ygweb URL. State "1" with any other areaId, or any other state,
            // uses the configured URL. equals is called on the literals, so a null state or areaId
            // simply takes the else branch.
            result = webServiceHelpor.getYgWebservice("Getgzqks", arrays)
                    .toString();
        } else {
            result = webServiceHelpor.getwebservice("Getgzqks", arrays)
                    .toString();
        }
        return result;
    }

    /**
     *
     * 重点的工作情况统计 单变型号查询
     *
     * @return
     */
    public String getCQdlGetgzqks(String areaId, String year, String month,
                                  String year1, String month1, String state) {
        // Same pairs as getgzqk, but this method has no ygweb branch and always posts to the
        // configured URL.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor
                .getwebservice("CQdlGetgzqks", arrays).toString();
        return result;
    }

    /**
     * 工作情况统计 按月查询
     *
     * @param areaId
     * @param year
     *            当前年
     * @param month
     *            当前月
     * @return
     */
    public String getAytjDetails(String areaId, int year, int month) {
        // The int arguments become strings by concatenation, so month 7 is sent as "7", not "07".
        // The pair names here are yy and mm rather than year and month.
        String[] arrays = {"AreaId", areaId, "yy", year + "", "mm", month + "",
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor
                .getwebservice("GetgzqkMonth", arrays).toString();
        return result;
    }

    /**
     * 重点的工作情况统计 按月查询
     *
     * @param areaId
     * @param year
     *            当前年
     * @param month
     *            当前月
     * @return
     */
    public String getCQdlGetgzqkMonth(String areaId, int year, int month) {
        // Identical to getAytjDetails apart from the CQdlGetgzqkMonth operation name.
        String[] arrays = {"AreaId", areaId, "yy", year + "", "mm", month + "",
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("CQdlGetgzqkMonth",
                arrays).toString();
        return result;
    }

    /**
     * 不结材台账数据计算
     *
     * @param areaId
     * @param year
     *            年份
     * @param month
     *            月份
     * @return
     */
    public String getbjbl(String areaId, String year, String month,
                          String year1, String month1, String state) {
        // Calls the getTcTypeLists operation; getTcTypeList above sends the same pairs to
        // getTcTypeList instead.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", year1, "month1", month1,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor
                .getwebservice("getTcTypeLists", arrays).toString();
        return result;
    }

    /**
     * 根据组织获取人员信息
     *
     * @return
     */
    public String getSysOpterInfo(String areaId) {
        // Besides the key, the only pair is AreaId.
        String[] arrays = {"AreaId", areaId, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("GetSysOpterInfo",
                arrays).toString();
        return result;
    }

    /**
     * 根据人员编码获取人员信息
     *
     * @param id
     * @return
     */

    public String getSysOpterInfoet(String id) {
        // The person is keyed by the upper-case name ID, while updateSysOpterInfo sends Id.
        String[] arrays = {"ID", id, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("GetSysOpterInfoet",
                arrays).toString();
        return result;
    }

    /**
     * 修改人员信息
     *
     * @param id
     *            mywid
     * @param name
     *            mc
     * @param txtpwd
     *            mm
     * @param phone
     *            sj
     * @param description
     *            dz
     * @param bdphone1
     *            bdsj1
     * @param bdphone2
     *            bdsj2
     * @return
     */
    public String updateSysOpterInfo(String id, String name, String txtpwd,
                                     String phone, String description, String bdphone1, String bdphone2) {
        // Seven pairs plus the key make 16 entries; each value, txtpwd included, is passed through
        // exactly as received.
        String[] arrays = {"Id", id, "name", name, "txtpwd", txtpwd, "phone",
                phone, "Description", description, "Bdphone1", bdphone1,
                "Bdphone2", bdphone2, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        // The result is the server's reply to the update, or the error flag's text if the request
        // failed; this method does not interpret it.
        String result = webServiceHelpor.getwebservice("UpdateSysOpterInfo",
                arrays).toString();
        return result;
    }

    /**
     * 按时间段查询 Getgwsfy 数据
     *
     * @return
     */
    public String getwsfy(String areaId, String year, String month,
                          String yearm, String monthm, String state) {
        // yearm and monthm are sent under the names year1 and month1.
        String[] arrays = {"AreaId", areaId, "state", state, "year", year,
                "month", month, "year1", yearm, "month1", monthm,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("Getgwsfy", arrays)
                .toString();
        return result;
    }

    /**
     * 按月查询 GetgwsfyMonth 数据
     *
     * @return
     */
    public String getgwsfyMonth(String areaId, String year, String month) {
        // A single month: year and month as given, with no state or range pairs.
        String[] arrays = {"AreaId", areaId, "year", year, "month", month,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = webServiceHelpor.getwebservice("GetgwsfyMonth", arrays)
                .toString();
        return result;
    }

    /************** 实时报警 ********************************************/
    /**
     * 应用客户端实时数据
     *
     * @param areaid
     *            单位编码
     * @param bedate
     *            开始日期
     * @param enddate
     *            结束日期
     * @param sjly
     *            数据来源
     * @return
     *
     */
    public String getRealtime(String areaid, String bedate, String enddate,
                              String sjly) {
        // begindate and enddate go through unchanged, so their format is set by the caller; sjly
        // is sent under the name type.
        String[] arrays = {"AreaId", areaid, "begindate", bedate, "enddate",
                enddate, "type", sjly, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String json = webServiceHelpor.getwebservice("GetRealtime", arrays)
                .toString();
        return json;
    }

    /**
     * Same request as getRealtime plus an isLoad pair, sent to GetRealtimeaa, with pairs ordered
     * AreaId, type, isLoad, begindate, enddate.
     */
    public String getRealtimeaa(String areaid, String bedate, String enddate,
                                String sjly, String loaddata) {
        String[] arrays = {"AreaId", areaid, "type", sjly, "isLoad",
                loaddata, "begindate", bedate, "enddate", enddate,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String json = webServiceHelpor.getwebservice("GetRealtimeaa", arrays)
                .toString();
        return json;
    }

    /**
     * 获取重点单位客户端实时数据
     *
     * @param areaid
     * @return
     *
     */
    public String CQdlGetRealtimeaa(String areaid, String bedate,
                                    String enddate, String sjly, String loaddata) {
        // Same pair order as getRealtimeaa; only the CQdlGetRealtimeaa operation name differs.
        String[] arrays = {"AreaId", areaid, "type", sjly, "isLoad",
                loaddata, "begindate", bedate, "enddate", enddate,
                "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
        String json = webServiceHelpor.getwebservice("CQdlGetRealtimeaa",
                arrays).toString();
        return json;
    }

    /**
     * 微信公众号绑定
     *
     * @param orgid
     *            单位ID
     *
     * @return
     *
     */
    public String ranBinphone(String orgid) {
        // The unit ID is sent under the name Orgid, with a capital O.
        String[] arrays = {"Orgid", orgid, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS};
        String json = webServiceHelpor.getwebservice("RanBinphone", arrays).toString();

        return json;
    }

    /**
     * 同安搜索报警在线详细数据查询
     *
     * @param orgid
     * @return
     */

    public String bhBejOrgChagea(String orgid) {
        // Sent as lower-case orgid, whereas ranBinphone uses Orgid.
        String[] arrays = { "orgid", orgid, "DecrtyPasswrod",
                ShowFlagHelper.DES_PASSWORD_KEYS };
        String json = webServiceHelpor.getwebservice("BhBejOrgChagea", arrays)
                .toString();
        return json;
    }

}
