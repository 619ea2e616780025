/*
 * Single shared client for form data. Its lookup methods fetch choice lists through one generic
 * JSON parser, and its submit methods send long name and value arrays, then map the reply code
 * either to a return string or to a Handler message. One statistics method converts parsed rows
 * into CXXTQueryInfo items. Every request ends with the DecrtyPasswrod pair and goes through the
 * WebServiceHelpor created when the instance is first built.
 */
package cn.brirador.mwsutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsa.cxxt.CXXTQueryInfo;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事项受理表单的数据：选择项列表与受理提交
 */
public class SXSLGetJsonData {
	/**
	 * Lazily created, one per process; later getInstall calls ignore their preferences argument.
	 */
	private static SXSLGetJsonData jsonData = null;
	/**
	 * Bound to the preferences passed on first construction and never replaced.
	 */
	private WebServiceHelpor webServiceHelpor;

	private SXSLGetJsonData(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * 单例；第一次getInstall时的SharedPreferences决定服务地址
	 */
	public static SXSLGetJsonData getInstall(SharedPreferences shared) {
		if (jsonData == null)
			jsonData = new SXSLGetJsonData(shared);
		return jsonData;
	}

	/**
	 * 事项类型，回复为[{ID,GroupStateName}]
	 */
	public List<TypeEntry> getSXTypeList() {
		// Lists with no filter send only the DecrtyPasswrod pair.
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getList("getListGroupState", arrays, "ID", "GroupStateName");
	}

	/**
	 * 本单位的事项受理人，回复为[{Id,Name}]
	 */
	public List<TypeEntry> getslrList(String orgId) {
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getList("GetPeple", arrays, "Id", "Name");
	}

	/**
	 * 反映渠道，回复为[{ID,GroupsourceName}]
	 */
	public List<TypeEntry> getsxlyfyqdList() {
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getList("getListGroupbourhood", arrays, "ID", "GroupsourceName");
	}

	/**
	 * 信访信息的选择项（Getinfosource、Getinfocategory、Getinfotype、Getseverity），回复为[{ID,Name}]
	 */
	public List<TypeEntry> getBBTypeList(String methodName) {
		// methodName is passed straight through as the service method, so it must be one of the
		// operations that reply with ID and Name keys.
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getList(methodName, arrays, "ID", "Name");
	}

	/**
	 * Generic ID and name list parser; the key names differ per method, for example "Id" and
	 * "Name" for GetPeple versus "ID" and "GroupStateName" for getListGroupState.
	 */
	private List<TypeEntry> getList(String methodName, String[] arrays, String idKey, String nameKey) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new TypeEntry(item.getString(idKey), item.getString(nameKey)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 事项受理提交
	 * @return 服务器的结果："0"失败，"2"受理成功但短信发送失败，其余为成功
	 */
	public String Add_SXSL_data(Context context, String areaId, String name, String sex, String sysInfoId,
			String phone, String groupType, String idNumber, String address, String groupsource, String groupState,
			String remark, String mdAreaid, String remark2, String contentName, String content, String tcType,
			String jgDate, String porRed, String islead, String leadName, String rg, String sxlx, String groupAId,
			String groupBId, String groupCId) {
		// Parameter names and values alternate; each new field adds one name entry and one value
		// entry.
		String[] arrays = { "AreaId", areaId, "Name", name, "Sex", sex, "SysInfoId", sysInfoId, "Phone",
				phone, "GroupType", groupType, "IDNumber", idNumber, "Address", address, "Groupsource", groupsource, "GroupState",
				groupState, "Remark", remark, "mdAreaid", mdAreaid, "remark2", remark2, "contentName", contentName,
				"content", content, "TcType", tcType, "jgDate", jgDate, "PorRed", porRed, "Islead", islead,
				"LeadName", leadName, "rg", rg, "Sxlx", sxlx, "GroupAId", groupAId, "GroupBId", groupBId,
				"GroupCId", groupCId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String result = webServiceHelpor.getwebservice("AddGroupregister", arrays).toString();
		// 网络失败按受理失败处理
		if (ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(result) || StringUtils.empty(result)) {
			// Covers both the error marker and a reply that StringUtils.empty rejects, so callers
			// see "0" in either case.
			result = "0";
		}
		return result;
	}

	/**
	 * 信访事项补充信息提交，结果文字以what -1发给handler
	 */
	public void addWsfyZRBBXFInformation(Handler handler, String id, String orgId, String opterId, String jjcd,
			String tfxsj, String qtxsj, String ptsqr, String lfrs, String sjrs, String xxly, String xxlx, String mdlx,
			String yzcd) {
		String[] arrays = { "id", id, "orgid", orgId, "OpterId", opterId, "Jjcd", jjcd, "Tfxsj", tfxsj, "Qtxsj",
				qtxsj, "Ptsqr", ptsqr, "Lfrs", lfrs, "Sjrs", sjrs, "Xxly", xxly, "Xxlx", xxlx, "Mdlx", mdlx, "Yzcd",
				yzcd, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String result = webServiceHelpor.getwebservice("AddWsfyZRBBXFInformation", arrays).toString();
		Message msg = new Message();
		// what is -1 whatever the outcome, so the receiving handler can only tell success from
		// failure by the obj text.
		msg.what = -1;
		// Only a reply of exactly "1" counts as success; any other text, empty included, falls
		// through to the generic failure message.
		if ("1".equals(result)) {
			msg.obj = "提交成功!";
		} else if (ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(result)) {
			msg.obj = "网络连接失败!";
		} else {
			msg.obj = "提交失败，请重试!";
		}
		// sendMessage only queues the message; the handler processes it on its own looper.
		handler.sendMessage(msg);
	}

	/**
	 * 查询系统各单位汇总（事项数、亮灯数、满意度），与下级单位工作情况同一份统计（Getgzqks），首条为合计
	 */
	public List<CXXTQueryInfo> CXXT_DataAll_List(String areaId, String state, String year, String month,
			String year1, String month1) {
		List<CXXTQueryInfo> list = new ArrayList<CXXTQueryInfo>();
		String[] arrays = { "AreaId", areaId, "state", state, "year", year, "month", month, "year1", year1,
				"month1", month1, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Rows come from JsonToDataUtil.getgzqk, and each is copied field by field into a
		// CXXTQueryInfo in the order returned.
		String result = webServiceHelpor.getwebservice("Getgzqks", arrays).toString();
		for (Qbqk qbqk : JsonToDataUtil.getgzqk(result)) {
			CXXTQueryInfo info = new CXXTQueryInfo();
			info.setAreaid(qbqk.getArreaid());
			info.setCounty(qbqk.getAreaname());
			info.setTotal_number(qbqk.getZs());
			info.setBlz_number(qbqk.getBlz());
			info.setYbj_number(qbqk.getYbj());
			info.setYellow_light_number(qbqk.getHuangd());
			info.setRed_light_number(qbqk.getHongd());
			info.setSatisfied(qbqk.getMy());
			info.setBasic_satisfied(qbqk.getJbmy());
			info.setNot_satisfied(qbqk.getBmy());
			info.setNo_evaluation(qbqk.getWpj());
			list.add(info);
		}
		return list;
	}

	/**
	 * 涉及领域，回复为[{ID,GroupBourhoodName}]
	 */
	public List<TypeEntry> getLYTypeList() {
		// The method name differs from the one in getsxlyfyqdList only in the case of the B, and
		// the reply is read with a different name key.
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getList("getListGroupBourhood", arrays, "ID", "GroupBourhoodName");
	}

	/**
	 * 党代表的事项受理提交：受理成功以what 0、失败以what -1发给handler，obj为提示文字
	 */
	public void ddbReportSxslEvent(Context context, Handler handler, String ddbId, String name, String sex,
			String phone, String groupType, String idNumber, String address, String groupsource, String remark,
			String mdAreaid, String remark2, String contentName, String content, String tcType, String jgDate,
			String porRed, String islead, String leadName, String groupBourhoodId, String groupState,
			String opterId) {
		String[] arrays = { "DdbId", ddbId, "Name", name, "Sex", sex, "Phone", phone, "GroupType", groupType,
				"IDNumber", idNumber, "Address", address, "Groupsource", groupsource, "Remark", remark, "mdAreaid",
				mdAreaid, "remark2", remark2, "contentName", contentName, "content", content, "TcType", tcType,
				"jgDate", jgDate, "PorRed", porRed, "Islead", islead, "LeadName", leadName, "GroupBourhoodId",
				groupBourhoodId, "GroupState", groupState, "OpterId", opterId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String result = webServiceHelpor.getwebservice("DdbAddGroupregister", arrays).toString();
		Message msg = new Message();
		// 与事项受理相同："0"为失败，"2"为受理成功但短信发送失败，其余为成功
		if (ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(result) || StringUtils.empty(result)) {
			msg.what = -1;
			msg.obj = "网络连接失败，请稍后再试！";
		} else if ("0".equals(result)) {
			msg.what = -1;
			msg.obj = "事项受理失败，请重试！";
		} else if ("2".equals(result)) {
			msg.what = 0;
			msg.obj = "事项受理成功，短信发送失败！";
		} else {
			msg.what = 0;
			msg.obj = "事项受理成功！";
		}
		handler.sendMessage(msg);
	}
}
