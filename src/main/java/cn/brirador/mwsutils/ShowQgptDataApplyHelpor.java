/*
 * Turns the replies of a shared web-service helper into entry objects, plain strings or Android
 * Handler messages for the app's screens. Most methods follow one path: build a String array of
 * alternating parameter names and values, usually ending with a password-key pair, call
 * getwebservice (or getNewwebservice / getYgWebservice), take the reply's toString, sometimes
 * decrypt it with DesLockHelper, then parse it with org.json. Read methods report trouble by
 * returning an empty or partly filled list, null, or fallback text. Write methods report through a
 * Handler whose what code and obj text the caller must interpret. The only shared state is the
 * singleton and its WebServiceHelpor, built from the SharedPreferences given to the first
 * getInstall call.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brirador.mwsa.update.Version;
import cn.brirador.mwsa.widget.ChartPoint;
import cn.brirador.mwsentry.Bjbl;
import cn.brirador.mwsentry.DTypeEntry;
import cn.brirador.mwsentry.Manyd;
import cn.brirador.mwsentry.OrgEntry;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.QyEntry;
import cn.brirador.mwsentry.Response;
import cn.brirador.mwsentry.ShowQgptCwgkHmzjEntry;
import cn.brirador.mwsentry.ShowQgptCwgkTjMoneyEntry;
import cn.brirador.mwsentry.ShowQgptCwgkYsyyEntry;
import cn.brirador.mwsentry.ShowQgptDefaultEntry;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsentry.ShowQgptMqtzEntry;
import cn.brirador.mwsentry.ShowQgptMqtzIntroduceEntry;
import cn.brirador.mwsentry.ShowQgptMqtzPersonEntry;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsentry.Ysxx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 群工平台各业务接口的数据请求与解析
 */
public class ShowQgptDataApplyHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The single shared instance handed out by getInstall. It stays null until the first call, and
	 * the shown code never assigns it again afterwards, so every caller in the process shares one
	 * WebServiceHelpor.
	 */
	private static ShowQgptDataApplyHelpor loginHelpor = null;
	/**
	 * Public so callers can reach the web-service helper directly. Every request method in this
	 * class goes through this one object.
	 */
	public WebServiceHelpor webServiceHelpor;

	/**
	 * Private so instances come only from getInstall. The SharedPreferences go straight into the
	 * WebServiceHelpor and are not kept as a field of this class.
	 */
	private ShowQgptDataApplyHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * Creates the instance on the first call only. Later calls return that same object and ignore
	 * their shared argument, so the preferences seen by the helper are always those of the very
	 * first caller.
	 */
	public static ShowQgptDataApplyHelpor getInstall(SharedPreferences shared) {
		if (loginHelpor == null)
			loginHelpor = new ShowQgptDataApplyHelpor(shared);
		return loginHelpor;
	}

	/**
	 * 获取Lqh数据并保存到SharedPreferences
	 * 
	 * @param shared
	 */
	public void doGetLqh(SharedPreferences shared) {
		// Only the password-key pair is sent. This method takes no other input, and its whole
		// result goes into the preferences passed in rather than being returned.
		String[] arrays = { "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			Object sf = webServiceHelpor
					.getwebservice("GetLqh", arrays);
			// The reply is split on the full-width semicolon, not the ASCII one. Only a reply of
			// exactly three parts is stored, so two or four parts leave the preferences untouched.
			// Example: a reply a；b；c stores a, b and c under the three SHOWFLAG_NQH keys in that
			// order. Any exception, including one from the request itself, is swallowed by the
			// surrounding catch and nothing is written.
			String[] resultArray = sf.toString().split("；");
			if (resultArray != null && resultArray.length == 3) {
				SharedPreferences.Editor editor = shared.edit();
				editor.putString("SHOWFLAG_NQH_ZYZC", resultArray[0]);
				editor.putString("SHOWFLAG_NQH_ZYFW", resultArray[1]);
				editor.putString("SHOWFLAG_NQH_QNZS", resultArray[2]);
				// commit writes synchronously and returns only once the edit is applied. All three
				// keys go in one edit, so they are written together or not at all.
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取群工平台我的事项数据列表
	 * 
	 * @return
	 */
	public ArrayList<SthEntry> getQgptWdsxList(String idNumber,int PageSize,int PageIndex) {
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		JSONArray jsonArray = null;
		// Page size and index are sent as decimal strings: PageSize 10 and PageIndex 2 become "10"
		// and "2". No paging is done here; the service returns one page and this method only
		// parses it.
		String[] arrays = { "IDNumber", idNumber, "pageindex",PageIndex+"", "pagesize",PageSize+"",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// The request is inside the try, so a failed request, malformed JSON or a missing key read
		// by getWdsxObject all end the loop quietly. The list then holds the rows parsed so far,
		// which may be none.
		try {
			jsonArray = new JSONArray(webServiceHelpor.getwebservice(
					"SelectRegisterCQ", arrays).toString());
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject temp = (JSONObject) jsonArray.get(j);
					list.add(getWdsxObject(temp));
				}
			} 
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 将群工平台我的事项数据列表中的JSON转换成SthEntry实体类
	 * 
	 * @param temp
	 * @return
	 * @throws JSONException
	 */
	private SthEntry getWdsxObject(JSONObject temp) throws JSONException {
		// Every field is read with getString, which throws JSONException when a key is missing.
		// That exception goes back to the calling loop, which stops adding rows at that point.
		SthEntry sthEntry = new SthEntry();
		sthEntry.setId(temp.getString("id"));
		sthEntry.setOrgid(temp.getString("areaname"));
		sthEntry.setTodoName(temp.getString("Name")); // 姓名
		sthEntry.setTodoPhone(temp.getString("Phone")); // 电话
		String date = temp.getString("Begindate");
		// Begindate keeps only the part before the first space, so a value shaped like yyyy/MM/dd
		// HH:mm:ss becomes yyyy/MM/dd. An empty value is stored unchanged.
		if (date.length() > 0) {
			sthEntry.setTodoTime(date.split(" ")[0]);
		} else {
			sthEntry.setTodoTime(date);
		}
		sthEntry.setTodoContext(temp.getString("Remark")); // 详细内容
		sthEntry.setState(temp.getString("states"));
		sthEntry.setRg(temp.getString("rg"));
		// Only the exact string "1" counts as finished. Any other Making value, including an empty
		// one, is labelled as still in progress.
		if ("1".equals(temp.getString("Making"))) {
			sthEntry.setTodoType("已办结");
		} else {
			sthEntry.setTodoType("办理中");
		}
		return sthEntry;
	}

	/**
	 * 获取群工平台对话列表
	 * 
	 * @return
	 */
	public ArrayList<SthEntry> getQgptDxslListDatas( ) {
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// The request runs outside the try, so only JSON errors are caught here. Anything thrown
		// by the request itself reaches the caller instead of producing an empty list.
		Object sf = webServiceHelpor.getwebservice("GetDxal", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SthEntry entry = new SthEntry();
					entry.setId(object.getString("id"));
					String dates = object.getString("date");
					// Dates are reshaped for a two-line display. The time part is dropped, slashes
					// become dashes, and the first dash becomes the year suffix followed by a line
					// break. Example: yyyy/MM/dd HH:mm becomes yyyy年\nMM-dd. An empty date gets a
					// fixed literal in the same two-line shape.
					if (StringUtils.empty(dates)) {
						entry.setDate("2015年\n02.10");
					} else {
						dates = dates.split(" ")[0].replace("/", "-")
								.replaceFirst("-", "年\n");
						entry.setDate(dates);
					}
					entry.setRemark(object.getString("remark"));
					entry.setSlorgName(object.getString("sldw"));
					entry.setName(object.getString("fyr"));
					entry.setState(object.getString("sfbj")); // ====这里是否结辨标志
					list.add(entry);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 获取特联维权群工平台对话列表
	 * 
	 * @return
	 */
	public ArrayList<SthEntry> getTLDxslListDatas( ) {
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Same request shape and row parsing as getQgptDxslListDatas; only the service method name
		// differs. A change to the row format must be made in both methods.
		Object sf = webServiceHelpor.getwebservice("tlGetDxal", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SthEntry entry = new SthEntry();
					entry.setId(object.getString("id"));
					String dates = object.getString("date");
					if (StringUtils.empty(dates)) {
						entry.setDate("2015年\n02.10");
					} else {
						dates = dates.split(" ")[0].replace("/", "-")
								.replaceFirst("-", "年\n");
						entry.setDate(dates);
					}
					entry.setRemark(object.getString("remark"));
					entry.setSlorgName(object.getString("sldw"));
					entry.setName(object.getString("fyr"));
					entry.setState(object.getString("sfbj")); // ====这里是否结辨标志
					list.add(entry);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 根据对话列表中的实体的ID获得群工平台对话详情信息
	 * 
	 * @param entryId
	 * @return
	 */
	public SthEntry getQgptDxslDetails(String entryId) {
		SthEntry entry = null;
		String[] arrays = { "sxID", entryId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GetDxalDetails", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				// Only the first array element is read. Extra rows are ignored, and an empty array
				// leaves the result null. Unlike the list methods, the date keeps its dashes and
				// gets no line break: yyyy/MM/dd HH:mm becomes yyyy-MM-dd.
				JSONObject object = array.getJSONObject(0);
				entry = new SthEntry();
				entry.setId(object.getString("id"));
				String dates = object.getString("date");
				if (StringUtils.empty(dates)) {
					entry.setDate("2015-02-10");
				} else {
					dates = dates.split(" ")[0].replace("/", "-");
					entry.setDate(dates);
				}
				entry.setRemark(object.getString("remark")); // 问题内容
				entry.setSlorgName(object.getString("sldw")); // 受理单位
				entry.setName(object.getString("fyr")); // 反映人
				entry.setSysInfoName(object.getString("slr")); // 受理人
				entry.setPhone(object.getString("phone")); // 反映人电话
				entry.setYj(object.getString("result")); // 意见
			}
		} catch (JSONException e) {
			// A missing field discards the partly filled entry, so the caller receives null rather
			// than half a record.
			entry = null;
		}
		return entry;
	}

	/**
	 * 获取群工平台村务公开列表数据
	 * 
	 * @param classPostion
	 * @param Code
	 * @param areaId
	 * @param searchStr
	 * @param currentPage
	 * @param pageCount
	 * @return
	 */
	public ArrayList<ShowQgptHmzcEntry> getQgptCwgkListData(int classPostion,
			String Code, String areaId, String searchStr, int currentPage,
			int pageCount) {// 0为政务 1为财务 2 党务 3服务
		ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
		String methdName = "zwVillageAffairsList";
		// classPostion picks one of four service methods. 0, 1 and 2 are matched exactly, and
		// every other value, including negatives and numbers above 3, falls through to the fw
		// list. The initial assignment is always replaced by one of the branches.
		if (classPostion == 0) { // 政务
			methdName = "zwVillageAffairsList";
		} else if (classPostion == 1) {// 财务
			methdName = "cwVillageAffairsList";
		} else if (classPostion == 2) {// 党务
			methdName = "dwVillageAffairsList";
		} else {// 服务
			methdName = "fwVillageAffairsList";
		}
		// All four service methods get the same parameter set, with the page index and size sent
		// as decimal strings. The search text goes out unchanged under the key title.
		String[] arrays = { "Code", Code, "AreaId", areaId, "title",
				searchStr,"pageindex", currentPage + "", "pagesize", pageCount + "","DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice(methdName, arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
					entry.setId(object.getString("Vid"));
					// The display date is built from separate year and month fields because this
					// reply carries no full date. For example, yy yyyy and mm MM give yyyy-MM.
					String dates = object.getString("yy") + "-"
							+ object.getString("mm");
					entry.setDate(dates);
					entry.setTitle(object.getString("VTitle"));
					entry.setFrom(object.getString("areaname")); // 区域名称
					entry.setType(object.getString("TName")); // 类型
					entry.setScope(object.getString("Code")); // 内容代码
					list.add(entry);
				}
			}
		} catch (JSONException e) {
		}

		return list;
	}

	/**
	 * 省级平台村务公开列表
	 * @param classPostion 0,--------政务     5 
	 * 						1,-------财务    6
	 * 						2,-------党务    7
	 * 						3-------服务  8
	 * @return
	 */
	public ArrayList<ShowQgptHmzcEntry> getQgptCwgkAllListData(int classPostion,  String areaId, String searchStr, int currentPage,
			int pageCount) {
		ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
		// Positions 0 to 3 map to codes 5 to 8. Any other position keeps code "0" and is still
		// sent to the single VillageAffairsList method, so the caller gets whatever the service
		// returns for that code.
		String Code = "0";
		if (classPostion == 0) { // 政务
			Code = "5";
		} else if (classPostion == 1) {// 财务
			Code = "6";
		} else if (classPostion == 2) {// 党务
			Code = "7";
		} else if(classPostion == 3){// 服务
			Code = "8";
		}
		String[] arrays = { "Code", Code, "AreaId", areaId, "title",
				searchStr,"pageindex", currentPage + "", "pagesize", pageCount + "","DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("VillageAffairsList", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
					entry.setId(object.getString("Vid")); // 主键
					String dates = object.getString("PublishTime"); // 发布时间
					if (StringUtils.empty(dates)) {
						entry.setDate("2015-02-10");
					} else {
						dates = dates.split(" ")[0].replace("/", "-");
						entry.setDate(dates);
					}
					entry.setTitle(object.getString("VTitle"));
					entry.setFrom(object.getString("areaname")); // 区域名称
					entry.setCodeTypeName(object.getString("TName")); // 类型名称
					entry.setScope(object.getString("Code")); // 内容代码
					String pcode = object.getString("PCode");//父级类型编号
					// PCode maps back to the four category labels. Any other value leaves type
					// unset, while the raw TName is kept separately in codeTypeName.
					if("5".equals(pcode)){
						entry.setType("政务");
					}else if("6".equals(pcode)){
						entry.setType("财务");
					}else if("7".equals(pcode)){
						entry.setType("党务");
					}else if("8".equals(pcode)){
						entry.setType("服务");
					}
					list.add(entry);
				}
			}
		} catch (JSONException e) {
		}

		return list;
	}

	/**
	 * 根据村务公开列表的ID获取村务公开详细信息
	 * 
	 * @param entryId
	 * @return
	 */
	public ShowQgptHmzcEntry getQgptCwgkDetails(String entryId) {
		ShowQgptHmzcEntry entry = null;
		String[] arrays = { "vid", entryId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("VillageAffairsDetail", arrays);
		String strsf = sf.toString();

		try {
			JSONArray array = new JSONArray(strsf);
			// Exactly one row is required here. Both an empty reply and one with more than one row
			// give null, unlike getQgptDxslDetails, which takes the first of any number of rows.
			if (array.length() == 1) {
				JSONObject object = array.getJSONObject(0);
				entry = new ShowQgptHmzcEntry();
				entry.setId(object.getString("Vid"));
				String dates = object.getString("Yy") + "-"
						+ object.getString("Mm");
				entry.setDate(dates);
				entry.setTitle(object.getString("VTitle"));
				entry.setContent(object.getString("Content"));
				entry.setType(object.getString("TName")); 
				// Scope and cosections are set to fixed values here instead of being read from the
				// reply.
				entry.setScope("重庆市");
				entry.setCosections("-1");
			}
		} catch (JSONException e) {
			entry = null;
		}
		return entry;
	}

	/**
	 * 根据村务公开资金列表的ID获取资金公开明细信息
	 * 
	 * @param entryId
	 * @return
	 */
	public String getQgptCwgkMoneyDetails(String entryId) {
		String[] arrays = { "vid", entryId, "DecrtyPassword",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("VillageAffairs_BillDetail",
				arrays);
		String strsf = sf.toString();
		String setHtml = "";
		// An empty reply, or one equal to FLAG_DEFAULT_ERROR_REQUEST_RETURN, leaves the empty
		// string. Anything else is passed through getObjectEscape and returned as text, without
		// any JSON parsing.
		if ((StringUtils.empty(strsf))
				|| (ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN
						.equals(strsf))) {
		} else {
			setHtml = ShowFlagHelper.getObjectEscape(strsf);
		}
		return setHtml;
	}

	/**
	 * 根据村务公开资金列表的ID获取回馈资金列表及其信息
	 * 
	 * @param entryId
	 * @return
	 */
	public List<ShowQgptCwgkHmzjEntry> getQgptCwgkHmzcListDetails(String entryId,int currentPage,int pageSize) {
		List<ShowQgptCwgkHmzjEntry> list = new ArrayList<ShowQgptCwgkHmzjEntry>();
		String[] arrays = { "Vid", entryId, "pageindex",currentPage+"","pagesize",pageSize +"", "DecrtyPassword",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("FundsListVid", arrays);
		String strsf = sf.toString();

		// An empty reply, or one equal to the fixed marker string, is treated as no data and gives
		// an empty list. The same marker comparison recurs throughout this class in place of a
		// parse attempt.
		if ((StringUtils.empty(strsf))
				|| ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf))) {
		} else {
			try {
				JSONArray array = new JSONArray(strsf);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						ShowQgptCwgkHmzjEntry entry = new ShowQgptCwgkHmzjEntry();
						entry.setVid(object.getString("Vid")); // 主键
						entry.setAddress(object.getString("Address")); // 地址
						entry.setAreaname(object.getString("areaname")); // 县区名称
						entry.setIdnumber(object.getString("IDNumber")); // 身份证号码
						entry.setName(object.getString("Name")); // 姓名
						entry.setOutsums(object.getString("OutSums")); // 回馈金额										
						String dates = object.getString("ReleaseTime");
						if (StringUtils.empty(dates)) {
							entry.setReleasetime("2015-01-01");
						} else {
							// The release time keeps only its date part with slashes turned into
							// dashes: yyyy/MM/dd HH:mm:ss becomes yyyy-MM-dd. An empty time gets a
							// fixed literal.
							dates = dates.split(" ")[0].replace("/", "-");
							entry.setReleasetime(dates); // 回馈时间
						}
						entry.setVtitle(object.getString("VTitle")); // 回馈原因
						list.add(entry);
					}
				}

			} catch (JSONException e) {
			}
		}
		return list;
	}

	/**
	 * 根据村务公开资金列表的ID获取资金透明的具体信息
	 * 
	 * @param entryId
	 * @return
	 */
	public ShowQgptCwgkYsyyEntry getQgptCwgkYsyyDetails(String entryId) {
		ShowQgptCwgkYsyyEntry entry = null;
		String[] arrays = { "vid", entryId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("VillageAffairsDetail_1",
				arrays);
		String strsf = sf.toString();

		try {
			JSONArray array = new JSONArray(strsf);
			// Like getQgptCwgkDetails, only a reply of exactly one row produces an entry. The
			// seven progress fields are copied as raw strings without any label mapping.
			if (array.length() == 1) {
				JSONObject object = array.getJSONObject(0);
				entry = new ShowQgptCwgkYsyyEntry();
				entry.setYsyy_mzjc(object.getString("Democratic"));
				entry.setYsyy_gkgs(object.getString("Publicity"));
				entry.setYsyy_xzsp(object.getString("approval"));
				entry.setYsyy_gsjg(object.getString("PublicityResults"));
				entry.setYsyy_czcl(object.getString("Raise"));
				entry.setYsyy_ztb(object.getString("RecruitIsurance"));
				entry.setYsyy_progress(object.getString("process"));
			}
		} catch (JSONException e) {
			entry = null;
		}
		return entry;
	}

	/**
	 * 获取群工平台惠民政策列表数据
	 * 
	 * @param areaId
	 * @param PCode
	 * @param searchStr
	 * @param currentPage
	 * @param pageCount
	 * @return
	 */
	public ArrayList<ShowQgptHmzcEntry> getQgptHmzcListData(String areaId,
			String PCode, String searchStr, int currentPage, int pageCount) {
		ArrayList<ShowQgptHmzcEntry> list = new ArrayList<ShowQgptHmzcEntry>();
		// PCode and the search text are sent unchanged; this method neither trims nor checks them.
		// Page values go out as decimal strings.
		String[] arrays = { "AreaId", areaId, "PCode", PCode, "title",searchStr,
				"pageindex",currentPage+ "", "pagesize",pageCount + "", "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GiveawayssuchList", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
					entry.setId(object.getString("Gid")); // 政策ID
					String dates = object.getString("PublishTime"); // 政策发布时间
					if (StringUtils.empty(dates)) {
						entry.setDate("2015-02-10");
					} else {
						dates = dates.split(" ")[0].replace("/", "-");
						entry.setDate(dates);
					}
					entry.setTitle(object.getString("GTitle")); // 政策标题
					entry.setFrom(object.getString("areaname")); // 政策区域名称
					entry.setType(object.getString("TName")); // 政策类型
					list.add(entry);
				}
			}
		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 根据惠民政策列表的ID获取政策详细信息
	 * 
	 * @param entryId
	 * @return
	 */
	public ShowQgptHmzcEntry getQgptHmzcDetails(String entryId) {
		ShowQgptHmzcEntry entry = null;
		String[] arrays = { "vid", entryId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GiveawayssuchDetail",
				arrays);
		String strsf = sf.toString();

		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				JSONObject object = array.getJSONObject(0);
				entry = new ShowQgptHmzcEntry();
				// The policy entry is built from the first row only, and the Content field must be
				// decrypted before it can be shown.
				entry.setId(object.getString("Gid")); // 政策ID
				entry.setTitle(object.getString("GTitle"));
				String dates = object.getString("PublishTime");
				if (StringUtils.empty(dates)) {
					entry.setDate("2015-02-10");
				} else {
					dates = dates.split(" ")[0].replace("/", "-");
					entry.setDate(dates);
				}
				// 内容为加密字符串，需解密
				entry.setContent(DesLockHelper.decryptString(object.getString("Content")));
				entry.setType(object.getString("TName")); // 类型名称
				entry.setCosections(object.getString("Cosections"));
				entry.setPhonelx(object.getString("Phonelx")); // 电话
				entry.setScope("重庆市"); // 区域范围
			}
		} catch (JSONException e) {
			entry = null;
		}
		return entry;
	}

	/**
	 * 获取群工平台民情台账概况数据实体
	 * 
	 * @param orgId
	 * @return
	 */
	public ShowQgptMqtzIntroduceEntry getQgptMqtzIntroduce(String orgId) {
		ShowQgptMqtzIntroduceEntry entry = null;
		String[] arrays = { "areaid", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GeMQGkInfoByAreaid", arrays);
		String str = sf.toString();
		// Unlike the village-affairs calls, this reply is encrypted. After the empty and marker
		// checks it is decrypted, and decrypted text containing "-1:" is taken as an error reply
		// and leaves null. Only then is it parsed as a single JSON object by analysisMqTjInfor.
		if (StringUtils.empty(str)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)) {
		} else {
			str = DesLockHelper.decryptString(str);
			if (str.contains("-1:")) {
			} else {
				try {
					JSONObject object = new JSONObject(str);
					entry = analysisMqTjInfor(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return entry;
	}

	/**
	 * 获取群工平台民情台账刷新头部的返回实体类数据
	 * 
	 * @return
	 */
	public ShowQgptMqtzIntroduceEntry getQgptMqtzUpdateIntroduce(String orgId) {
		ShowQgptMqtzIntroduceEntry entry = null;
		String[] arrays = { "areaid", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Same flow as getQgptMqtzIntroduce with a different service method. Both share
		// analysisMqTjInfor, so the two replies must carry the same keys.
		Object sf = webServiceHelpor.getwebservice("GeMQGkUpdateByAreaid", arrays);
		String str = sf.toString();
		if (StringUtils.empty(str)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)) {
		} else {
			str = DesLockHelper.decryptString(str);
			if (str.contains("-1:")) {
			} else {
				try {
					JSONObject object = new JSONObject(str);
					entry = analysisMqTjInfor(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return entry;
	}

	/**
	 * 根据JSONObject 获取其实体
	 * 
	 * @param object
	 * @return
	 */
	private ShowQgptMqtzIntroduceEntry analysisMqTjInfor(JSONObject object)
			throws JSONException {
		// All eleven values are required. A missing key throws JSONException to the caller, which
		// logs it and returns null. Counts stay strings and are neither summed nor checked.
		ShowQgptMqtzIntroduceEntry entry = null;
		entry = new ShowQgptMqtzIntroduceEntry();
		entry.setUpdatetime(object.getString("updatetime"));
		entry.setHkcount(object.getString("HKCount"));
		entry.setHkcount_ny(object.getString("HKCount_Ny"));
		entry.setHkcount_cz(object.getString("HKCount_CZ"));
		entry.setRkcount(object.getString("RKCount"));
		entry.setRkcount_man(object.getString("RkCount_Man"));
		entry.setRkcount_feman(object.getString("RkCount_Feman"));
		entry.setHas90yeas(object.getString("Has90yeas"));
		entry.setHasbigill(object.getString("HasBigIll"));
		entry.setHasdisable(object.getString("HasDisable"));
		entry.setHasemptyold(object.getString("HasEmptyOld"));
		return entry;
	}

	/**
	 * 群工平台民情台账统计数据
	 * 
	 * @param orgId
	 * @param searchStr
	 * @return
	 */
	public String getQgptMqtzStringData(String orgId, String searchStr) {
		String[] arrays = { "areaid", orgId, "key", searchStr,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GetGridManByListCount", arrays);
		String strsf = sf.toString();
		try {
			// Returns the decrypted, escaped text, or null. Null covers three cases: an empty
			// reply, decrypted text containing "-1:", and any exception from decryption or
			// escaping. Callers must check for null before use.
			if (StringUtils.notEmpty(strsf)) {
				strsf = DesLockHelper.decryptString(strsf);
				strsf = ShowFlagHelper.getObjectEscape(strsf);
				if (strsf.contains("-1:")) {
					strsf = null;
				}
			} else {
				strsf = null;
			}
		} catch (Exception e) {
			strsf = null;
		}
		return strsf;
	}

	/**
	 * 群工平台民情台账数据列表获取
	 * 
	 * @param orgId
	 * @param name
	 * @param accountNum
	 * @param PageSize
	 * @param PageIndex
	 * @return
	 */
	public ArrayList<ShowQgptMqtzEntry> getQgptMqtzListDatas(String orgId,
			String name, String accountNum, int PageSize, int PageIndex) {
		ArrayList<ShowQgptMqtzEntry> list = new ArrayList<ShowQgptMqtzEntry>();
		String[] arrays = { "areaid", orgId, "pageSize", PageSize + "",
				"currentPage", PageIndex + "", "key", name, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GetGridManByList", arrays);
		String strsf = sf.toString();
		try {
			// The reply is decrypted before parsing, and every field of each row goes through
			// getObjectEscape. Only JSONException is caught, so any other exception thrown while
			// decrypting reaches the caller.
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptMqtzEntry entry = new ShowQgptMqtzEntry();
					entry.setId(ShowFlagHelper.getObjectEscape(object
							.getString("Aid")));
					entry.setTypes(ShowFlagHelper.getObjectEscape(object
							.getString("HouseholdType")));
					entry.setAcountNum(ShowFlagHelper.getObjectEscape(object
							.getString("ResidenceNumber")));
					entry.setAddress(ShowFlagHelper.getObjectEscape(object
							.getString("Address")));
					entry.setOrgId(ShowFlagHelper.getObjectEscape(object
							.getString("AreaId")));
					entry.setHzid(ShowFlagHelper.getObjectEscape(object
							.getString("Fid")));
					entry.setHomes(ShowFlagHelper.getObjectEscape(object
							.getString("EmpCount")));
					entry.setFamilys(ShowFlagHelper.getObjectEscape(object
							.getString("FamCount")));
					entry.setName(ShowFlagHelper.getObjectEscape(object
							.getString("Name")));
					entry.setOrgName(ShowFlagHelper.getObjectEscape(object
							.getString("areaname")));
					list.add(entry);
				}
			}

		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 获取群工平台类型信息列表
	 * 
	 * @param type
	 * @return
	 */
	public ArrayList<TypeEntry> getQgptTypeInfoListDatas(String type) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "type", type, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GeTypeInfoList", arrays);
		String strsf = sf.toString();
		try {
			// Code becomes the entry id and TName its label. The same Code/TName mapping appears
			// in getQgptEmpFocusListDatas and addOrUpdateMqtzJtgk.
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TypeEntry entry = new TypeEntry();
					entry.setId(ShowFlagHelper.getObjectEscape(object
							.getString("Code")));
					entry.setName(ShowFlagHelper.getObjectEscape(object
							.getString("TName")));
					list.add(entry);
				}
			}

		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 获取群工平台民情台账每户信息
	 * 
	 * @param aid
	 * @return
	 */
	public ShowQgptMqtzEntry getQgptMqtzHZXXDatas(String aid) {
		ShowQgptMqtzEntry entry = null;
		String[] arrays = { "Aid", aid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("GeAccountInfo", arrays);
		String strsf = sf.toString();
		try {
			strsf = DesLockHelper.decryptString(strsf);
			// The decrypted reply here is one JSON object, not an array. The area name is read
			// from the key AraeaName exactly as spelled.
			JSONObject object = new JSONObject(strsf);
			entry = new ShowQgptMqtzEntry();
			entry.setId(ShowFlagHelper.getObjectEscape(object.getString("Aid")));
			entry.setAddress(ShowFlagHelper.getObjectEscape(object
					.getString("Address")));
			entry.setTypes(ShowFlagHelper.getObjectEscape(object
					.getString("HouseholdType")));
			entry.setAcountNum(ShowFlagHelper.getObjectEscape(object
					.getString("ResidenceNumber")));
			entry.setOrgId(ShowFlagHelper.getObjectEscape(object
					.getString("AreaId")));
			entry.setOrgName(ShowFlagHelper.getObjectEscape(object
					.getString("AraeaName")));
		} catch (JSONException e) {
			entry = null;
		}
		return entry;
	}

	/**
	 * 获取群工平台民情台账每户所有人列表
	 * 
	 * @param aid
	 * @return
	 */
	public ArrayList<ShowQgptMqtzPersonEntry> getQgptMqtzFamilyDatas(String aid) {
		ArrayList<ShowQgptMqtzPersonEntry> list = new ArrayList<ShowQgptMqtzPersonEntry>();
		String[] arrays = { "Aid", aid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// getQgptMqtzPersonData parses its rows with the same getAnalysisObject, so both methods
		// produce identical person entries.
		Object sf = webServiceHelpor.getwebservice("GetFamilyByList", arrays);
		String strsf = sf.toString();
		try {
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					list.add(getAnalysisObject(object));
				}
			}

		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 获取群工平台民情台账某人详细信息
	 * 
	 * @param personId
	 * @return
	 */
	public ArrayList<ShowQgptMqtzPersonEntry> getQgptMqtzPersonData(
			String personId) {
		ArrayList<ShowQgptMqtzPersonEntry> list = new ArrayList<ShowQgptMqtzPersonEntry>();
		String[] arrays = { "Fid", personId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Looks up by Fid. The result is still a list, built exactly like the family list, and is
		// empty when nothing parses.
		Object sf = webServiceHelpor.getwebservice("GetFamilyByListFID", arrays);
		String strsf = sf.toString();
		try {
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					list.add(getAnalysisObject(object));
				}
			}

		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 将通过JSONObject 给实体类赋值
	 * 
	 * @param object
	 * @return
	 * @throws JSONException
	 */
	private ShowQgptMqtzPersonEntry getAnalysisObject(JSONObject object)
			throws JSONException {
		// Every field is escaped with getObjectEscape. A missing key throws JSONException, and the
		// calling loop stops there while keeping the earlier rows.
		ShowQgptMqtzPersonEntry entry = null;
		entry = new ShowQgptMqtzPersonEntry();
		entry.setAid(ShowFlagHelper.getObjectEscape(object.getString("Aid")));
		entry.setFid(ShowFlagHelper.getObjectEscape(object.getString("Fid")));
		entry.setName(ShowFlagHelper.getObjectEscape(object.getString("Name")));
		entry.setRelationship(ShowFlagHelper.getObjectEscape(object
				.getString("Relationship")));
		entry.setRsName(ShowFlagHelper.getObjectEscape(object
				.getString("rsName")));
		entry.setOtherName(ShowFlagHelper.getObjectEscape(object
				.getString("OtherName")));
		entry.setSexName(ShowFlagHelper.getObjectEscape(object
				.getString("SexName")));
		entry.setPlaceOfBirth(ShowFlagHelper.getObjectEscape(object
				.getString("PlaceOfBirth")));
		entry.setMzName(ShowFlagHelper.getObjectEscape(object
				.getString("mzName")));
		entry.setNativePlace(ShowFlagHelper.getObjectEscape(object
				.getString("NativePlace")));
		entry.setBirthday(ShowFlagHelper.getObjectEscape(object
				.getString("birthday")));
		entry.setOtherAddress(ShowFlagHelper.getObjectEscape(object
				.getString("OtherAddress")));
		entry.setReligion(ShowFlagHelper.getObjectEscape(object
				.getString("Religion")));
		entry.setIDNumber(ShowFlagHelper.getObjectEscape(object
				.getString("IDNumber")));
		entry.setHeight(ShowFlagHelper.getObjectEscape(object
				.getString("Height")));
		entry.setTypeOfBlood(ShowFlagHelper.getObjectEscape(object
				.getString("TypeOfBlood")));
		entry.setEducation(ShowFlagHelper.getObjectEscape(object
				.getString("Education")));
		entry.setMarriage(ShowFlagHelper.getObjectEscape(object
				.getString("Marriage")));
		entry.setCompany(ShowFlagHelper.getObjectEscape(object
				.getString("Company")));
		entry.setOccupation(ShowFlagHelper.getObjectEscape(object
				.getString("Occupation")));
		entry.setPhone(ShowFlagHelper.getObjectEscape(object
				.getString("Phone")));
		// Only the date part of both timestamps is kept: yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd.
		entry.setAddtime(ShowFlagHelper.getObjectEscape(
				object.getString("Addtime")).split(" ")[0]);
		entry.setUPtime(ShowFlagHelper.getObjectEscape(
				object.getString("UPtime")).split(" ")[0]);
		entry.setPwd(ShowFlagHelper.getObjectEscape(object.getString("Pwd")));
		entry.setZzmm(ShowFlagHelper.getObjectEscape(object
				.getString("Politics")));
		return entry;
	}

	/**
	 * 获取民情台账 --人员关注列表数据
	 * 
	 * @param aid
	 * @param isZyff
	 * @return
	 */
	public ArrayList<TypeEntry> getQgptEmpFocusListDatas(String aid,
			boolean isZyff) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "Aid", aid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// isZyff swaps the service method while the request and parsing stay the same. False asks
		// GetEmpFocusList, and true asks GetEmpVolunteerList.
		String methodName = "GetEmpFocusList";
		if (isZyff) {
			methodName = "GetEmpVolunteerList";
		}

		Object sf = webServiceHelpor.getwebservice(methodName, arrays);
		String strsf = sf.toString();
		try {
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TypeEntry entry = new TypeEntry();
					entry.setId(ShowFlagHelper.getObjectEscape(object
							.getString("Code")));
					entry.setName(ShowFlagHelper.getObjectEscape(object
							.getString("TName")));
					list.add(entry);
				}
			}

		} catch (JSONException e) {

		}
		return list;
	}

	/**
	 * 通过身份证号码获取唯一户号
	 * 
	 * @param idNumber
	 * @param handler
	 */
	public void getOnePersonHKid(String idNumber,Handler handler) {
		// The ID number is encrypted before sending, and the reply is decrypted before delivery.
		// Nothing is returned; results reach the caller only through handler. what is -1 when the
		// reply is empty, the literal anyType{}, or FLAG_DEFAULT_ERROR_REQUEST_RETURN. Otherwise
		// what is 0, with the decrypted household id in obj.
		String[] arrays = { "IDNumber", DesLockHelper.encryptString(idNumber), "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("SelectAidByIDNumber", arrays);
		String strsf = sf.toString();
		if (StringUtils.empty(strsf)||"anyType{}".equals(strsf)||ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(strsf)) {
			handler.sendEmptyMessage(-1);
		} else {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = DesLockHelper.decryptString(strsf);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 通过户号删除户
	 * 
	 * @param aid
	 * @param handler
	 */
	public void goDeleteMqtzInforMation(String aid,Handler handler) {
		// Failures use what -3 and success uses -4. A raw reply of "1" is success and is checked
		// before any decryption. Any other reply is decrypted, and the text between the first and
		// second colon becomes the error: -1:reason gives reason. Without a colon, a generic text
		// is sent.
		String[] arrays = { "Aid", DesLockHelper.encryptString(aid), "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("mq_dropfkinfo", arrays);
		String strsf = sf.toString();
		if (StringUtils.empty(strsf)||"anyType{}".equals(strsf)||ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(strsf)) {
			Message msg = new Message();
			msg.what = -3;
			msg.obj = "与服务器数据连接失败，请检测网络是否通畅，稍后重试！";
			handler.sendMessage(msg);
		} else {
			if("1".equals(strsf)){
				handler.sendEmptyMessage(-4);
			}else{
				String strResult = DesLockHelper.decryptString(strsf);
				String errorStr = "数据访问出错！请稍后重试！";
				if(strResult.split(":").length > 1){
					errorStr = strResult.split(":")[1];
				}
				Message msg = new Message();
				msg.what = -3;
				msg.obj = errorStr;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 根据身份证号码列表获取事项列表
	 * 
	 * @param idNumbers
	 * @return
	 */
	public ArrayList<SthEntry> getQgptMqtzFamilySxList(String idNumbers,int PageSize,int PageIndex) {
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		JSONArray jsonArray = null;
		// idNumbers is sent as one string; this method neither splits nor validates it. Rows go
		// through getWdsxObject, so the entries match those from getQgptWdsxList.
		String[] arrays = { "IDNumbers", idNumbers, "pageindex",PageIndex+"", "pagesize",PageSize+"",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			jsonArray = new JSONArray(webServiceHelpor.getwebservice(
					"SelectRegisterCQByIdnumbers", arrays).toString());
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject temp = (JSONObject) jsonArray.get(j);
					list.add(getWdsxObject(temp));
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 户变更历史记录
	 * @param aid
	 * @return
	 */
	public List<ShowQgptDefaultEntry> getQgptMqtzOldList(String aid){
		List<ShowQgptDefaultEntry> list = new ArrayList<ShowQgptDefaultEntry>();
		
		String[] arrays = { "Aid", aid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			// Unlike most list methods, the request itself is inside the try. A failed request, a
			// decryption error and bad JSON therefore all give the rows parsed so far.
			Object resultObj = webServiceHelpor.getwebservice("GetFamChange", arrays);
			String resultStr = resultObj.toString();
			resultStr = DesLockHelper.decryptString(resultStr);
			
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int j = 0 ; j < jsonArray.length() ; j++){
					JSONObject object = (JSONObject) jsonArray.get(j);
					ShowQgptDefaultEntry entry = new ShowQgptDefaultEntry();
					entry.setContent(ShowFlagHelper.getObjectEscape(object.getString("Remark")));
					entry.setType(ShowFlagHelper.getObjectEscape(object.getString("cztype")));
					entry.setDate(ShowFlagHelper.getObjectEscape(object.getString("addtime")));
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 删除每户家庭成员
	 * @param aid
	 * @param fid
	 */
	public void deleteQgptMqtzFamily(String aid,String fid,Handler handler,int successFlag){
		String[] arrays = { "Aid", aid,"Fid",fid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object resultObj = webServiceHelpor.getwebservice("mq_dropjtry", arrays);
		String resultStr = resultObj.toString();
		// Success is the raw, undecrypted reply "0" and sends successFlag. Failures send the
		// negated flag, so successFlag 7 gives what -7. The caller's flag must be non-zero for the
		// two outcomes to differ. An empty reply gets a network text; any other reply is decrypted
		// for its message.
		if("0".equals(resultStr)){
			handler.sendEmptyMessage(successFlag);
		}else if(StringUtils.empty(resultStr)){
			Message msg = new Message();
			msg.what = successFlag * -1;
			msg.obj = "网络不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}else{
			String result = DesLockHelper.decryptString(resultStr);
			Message msg = new Message();
			msg.what = successFlag * -1;
			// After decryption the reply is expected as "code:text", and the message is the part
			// after the first colon. Without a colon, a generic message is sent.
			msg.obj = result.split(":").length > 1 ? result.split(":")[1] : "数据访问出错！请稍后重试！";
			handler.sendMessage(msg);
		}
	}
	/**
	 * 每户信息添加或修改提交数据
	 * @param handler
	 * @param successFlag 成功是异步标识
	 * @param aid
	 * @param fid
	 * @param Name
	 * @param Phone
	 * @param OtherName
	 * @param PlaceOfBirth
	 * @param MinZu
	 * @param NativePlace
	 * @param OtherAddress
	 * @param Religion
	 * @param IdNumber
	 * @param TypeOfBlood
	 * @param Relationship
	 * @param Education
	 * @param Marriage
	 * @param Company
	 * @param Occupation
	 * @param height
	 */
	public void addOrUpdateMqtzFamily(Handler handler,int successFlag,String aid, String fid, String Name, String Phone, String OtherName, String PlaceOfBirth, String MinZu, String NativePlace, String OtherAddress, String Religion, String IdNumber, String TypeOfBlood, String Relationship, String Education, String Marriage, String Company, String Occupation, String height){
		// Eighteen fields are sent as name and value pairs in the order shown, followed by the
		// password pair. No field is checked or encoded before sending.
		String[] arrays = { "Aid", aid, "Fid", fid, "Name", Name,"Phone",Phone,"OtherName",OtherName,"PlaceOfBirth",PlaceOfBirth,"MinZu",MinZu,"NativePlace",NativePlace,"OtherAddress",OtherAddress,
							"Religion",Religion,"IdNumber",IdNumber,"TypeOfBlood",TypeOfBlood,"Relationship",Relationship,"Education",Education,"Marriage",Marriage,"Company",Company,"Occupation",Occupation,"height",height,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		Object resultObj = webServiceHelpor.getwebservice("mq_addjtryinfo", arrays);
		String resultStr = resultObj.toString();
		try{
			if(StringUtils.empty(resultStr)){
				Message msg = new Message();
				msg.what = successFlag * -1;
				msg.obj = "网络不通畅，请稍后再试！";
				handler.sendMessage(msg);
			}else{
				String result = DesLockHelper.decryptString(resultStr);
				// Failure means "-1:" appears anywhere in the decrypted reply; any other reply
				// counts as success. If nothing follows the colon, split yields a single element,
				// indexing [1] throws, and the catch sends the generic text with the negated flag
				// instead.
				if(result.contains("-1:")){
					Message msg = new Message();
					msg.what = successFlag * -1;
					msg.obj = result.split(":")[1];
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(successFlag);
				}
			}
		}catch(Exception e){
			Message msg = new Message();
			msg.what = successFlag * -1;
			msg.obj = "网络不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 户信息添加或修改
	 * @param handler
	 * @param successTag
	 * @param aid
	 * @param areaId
	 * @param householdType
	 * @param residenceNumber
	 * @param address
	 */
	public void addOrUpdateMqtzHk(Handler handler,int successTag,String aid,String areaId,String householdType,String residenceNumber,String address){
		// Same reply handling as addOrUpdateMqtzFamily. An empty reply means no answer, "-1:" in
		// the decrypted text is a failure carrying its message, and anything else is success.
		// Every failure path sends successTag * -1.
		String[] arrays = { "Aid", aid, "AreaId", areaId, "HouseholdType", householdType,"ResidenceNumber",residenceNumber,"Address",address,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("mq_addfkinfo", arrays);
		String resultStr = resultObj.toString();
		try{
			if(StringUtils.empty(resultStr)){
				Message msg = new Message();
				msg.what = successTag * -1;
				msg.obj = "网络不通畅，请稍后再试！";
				handler.sendMessage(msg);
			}else{
				String result = DesLockHelper.decryptString(resultStr);
				if(result.contains("-1:")){
					Message msg = new Message();
					msg.what = successTag * -1;
					msg.obj = result.split(":")[1];
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(successTag);
				}
			}
		}catch(Exception e){
			Message msg = new Message();
			msg.what = successTag * -1;
			msg.obj = "网络不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 户信息人员类型添加或修改
	 * @param handler
	 * @param successTag
	 * @param aid
	 * @param type
	 * @param ids
	 */
	public void addOrUpdateMqtzJtgk(Handler handler,int successTag,String aid,String type,String ids){
		String[] arrays = { "Aid", aid, "type", type, "ids",ids,"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("mq_addEmpType", arrays);
		String resultStr = resultObj.toString();
		try{
			if(StringUtils.empty(resultStr)){
				Message msg = new Message();
				msg.what = successTag * -1;
				msg.obj = "网络不通畅，请稍后再试！";
				handler.sendMessage(msg);
			}else{
				String result = DesLockHelper.decryptString(resultStr);
				if(result.contains("-1:")){
					Message msg = new Message();
					msg.what = successTag * -1;
					msg.obj = result.split(":")[1];
					handler.sendMessage(msg);
				}else{
					// On success, the decrypted reply is a JSON array of Code/TName pairs, sent as
					// an ArrayList of TypeEntry in obj. Malformed JSON lands in the catch and is
					// reported with the network text, not as success.
					JSONArray jsonArray = new JSONArray(result);
					ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
					for(int i = 0 ; i < jsonArray.length() ; i++){
						JSONObject object = jsonArray.getJSONObject(i);
						TypeEntry entry = new TypeEntry();
						entry.setId(ShowFlagHelper.getObjectEscape(object
								.getString("Code")));
						entry.setName(ShowFlagHelper.getObjectEscape(object
								.getString("TName")));
						list.add(entry);
					}
					Message msg = new Message();
					msg.what = successTag;
					msg.obj = list;
					handler.sendMessage(msg);
				}
			}
		}catch(Exception e){
			Message msg = new Message();
			msg.what = successTag * -1;
			msg.obj = "网络不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 获取群工平台事项列表
	 * @param orgID
	 * @return
	 */
	public ArrayList<TypeEntry> getQgptQcdbList(String orgID){
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "AreaId", orgID, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListPtionOrgid", arrays);
		String str = resultObj.toString();
		// Material becomes the id and Proceeding the name. Material is also the parameter key that
		// getQgptQcdbClStr and getQgptQcdbClIDsStr send to GetListTocoloBid.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					TypeEntry t = new TypeEntry();
					t.setId(item.getString("Material"));
					t.setName(item.getString("Proceeding"));
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	/**
	 * 群工平台添加人员登记
	 * @param handler 页面操作句柄，根据返回结果作出响应
	 * @param AreaId 区域Id
	 * @param Name 姓名
	 * @param idNumber 身份证号码
	 * @param Sex 性别
	 * @param Phone 电话
	 * @param MatID 材料类型ID
	 * @param Adress 地址
	 * @param MaterialID 事项ID
	 * @param HaveMaterialID 是否材料齐全ID
	 * @param Proceeding 事项
	 * @param SMoeny 标准金额
	 * @param contentName 内容文件名
	 * @param content 文件内容
	 */
	public void addQcdlPersonRecord(Handler handler,String AreaId,String Name,String idNumber,String Sex,String Phone,String MatID,String Adress,String MaterialID,String HaveMaterialID,String Proceeding,String SMoeny,String contentName,String content){
		String[] arrays = { "AreaId", AreaId, "Name", Name, "idNumber",idNumber,"Sex",Sex,"Phone",Phone,"MatID",MatID,
							"Adress",Adress, "MaterialID", MaterialID,"HaveMaterialID",HaveMaterialID,"Proceeding",Proceeding,
							"SMoeny",SMoeny,"contentName",contentName,"content",content,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		Object resultObj = webServiceHelpor.getwebservice("AddqcdlWSFY", arrays);
		String str = resultObj.toString();
		// The reply is compared without decryption. "0" sends what 2 with no obj. Every failure
		// sends what -1 with text, taken after the first colon when the reply contains "-1:".
		// contentName and content travel as plain parameters with no encoding here.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}else if("0".equals(str)){
			handler.sendEmptyMessage(2);
		}else{//提交数据失败
			Message msg = new Message();
			msg.what = -1;
			if(str.contains("-1:")){
				msg.obj = str.split(":")[1];
			}else{
				msg.obj = "网络连接不通畅，请稍后再试！";
			}
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 根据区域ID获取事项及办理单位列表
	 * @param orgID 区域ID
	 * @return
	 */
	public List<DTypeEntry> getGroupBidByAreaId(String orgID){
		List<DTypeEntry> list = new ArrayList<DTypeEntry>();
		String[] arrays = { "areaid", orgID, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetGroupBidByAreaId", arrays);
		String str = resultObj.toString();
		// Each row carries an item and its handling unit. MatID and Proceeding describe the item,
		// AreaId and AreaName the unit, and iscosts, costs, Conditions and Phone are copied as raw
		// strings.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					DTypeEntry t = new DTypeEntry();
					t.setId(item.getString("MatID"));
					t.setName(item.getString("Proceeding"));
					t.setZbid(item.getString("AreaId"));
					t.setZbname(item.getString("AreaName"));
					t.setIscosts(item.getString("iscosts"));
					t.setCosts(item.getString("costs"));
					t.setWhereStr(item.getString("Conditions"));
					t.setPhone(item.getString("Phone"));
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 根据code获得材料字符串
	 * @param clId
	 * @return
	 */
	public String getQgptQcdbClStr(String clId){
		StringBuffer buffer = new StringBuffer();
		String[] arrays = { "Material", clId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListTocoloBid", arrays);
		String str = resultObj.toString();
		// Material names are joined with a $ after each one, so rows A and B give A$B$. An empty
		// or marker reply gives an empty string, and a JSON error keeps the names appended before
		// it.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					buffer = buffer.append(item.getString("Material")+"$");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return buffer.toString();
		}
		return buffer.toString();
	}
	
	/**
	 * 根据code获得材料ID字符串
	 * @param clId
	 * @return
	 */
	public String getQgptQcdbClIDsStr(String clId){
		StringBuffer buffer = new StringBuffer();
		String[] arrays = { "Material", clId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListTocoloBid", arrays);
		String str = resultObj.toString();
		// Same request as getQgptQcdbClStr but collects MaterialID instead. For one clId, the two
		// strings list names and ids in the same row order.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					buffer = buffer.append(item.getString("MaterialID")+"$");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return buffer.toString();
		}
		return buffer.toString();
	}
	
	/**
	 * 根据orgId获得姓名与电话字符串
	 * @param orgId
	 * @return
	 */
	public String getQgptQcdbDbyStr(String orgId){
		StringBuffer buffer = new StringBuffer();
		String[] arrays = { "AreaId", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListUser_Agent", arrays);
		String str = resultObj.toString();
		// Each agent becomes Name, two spaces, Phone and a $. Two rows give N1  P1$N2  P2$, and an
		// empty or marker reply gives an empty string.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					buffer = buffer.append(item.getString("Name")+"  "+item.getString("Phone")+"$");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return buffer.toString();
		}
		return buffer.toString();
	}
	
	/**
	 * 根据身份证号码获得我的补助信息
	 * @param personId
	 * @return
	 */
	public List<ShowQgptWdbzEntry> getWdbzListData(String personId){
		ArrayList<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "IDNumber", personId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object sf = webServiceHelpor.getwebservice("myFundsList", arrays);
		String strsf = sf.toString();
		try {
			// This reply is parsed directly, without decryption. Only JSON errors are caught, so
			// an exception from the request reaches the caller.
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("Vid"));
					String dates = object.getString("ReleaseTime");
					if (StringUtils.empty(dates)) {
						entry.setDate("2015/02/10");
					} else {
						// The date is reshaped the opposite way to the dialogue lists. Dashes
						// become slashes, then the first slash becomes the year suffix and a line
						// break, so yyyy-MM-dd HH:mm becomes yyyy年\nMM/dd.
						dates = dates.split(" ")[0].replace("-", "/").replaceFirst("/", "年\n");
						entry.setDate(dates);
					}
					entry.setTitle(object.getString("VTitle")); // 主题
					String total = object.getString("OutSums");
					// Amounts get a space and the currency suffix. An empty amount becomes 0.00
					// with the suffix, and a value such as 120.5 is kept as 120.5 plus the suffix,
					// with no rounding or formatting.
					if(StringUtils.empty(total)){
						total = "0.00 元";
					}else{
						total = total + " 元";
					}
					entry.setTotal(total); // 总额
					entry.setName(object.getString("Name")); // 名字
					entry.setOrgName(object.getString("areaname")); // 查询单位
					list.add(entry);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 根据身份证号码获得我的补助总额
	 * @param personId
	 * @return
	 */
	public String getWdbzTotals(String personId){
		String[] arrays = { "IDNumber", personId, "DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object sf = webServiceHelpor.getwebservice("myFundsCount", arrays);
		String strsf = sf.toString();
		// Returns display text. An empty reply or FLAG_DEFAULT_ERROR_REQUEST_RETURN gives 0.00
		// with the currency suffix, and anything else gets the suffix appended unchanged.
		if(StringUtils.empty(strsf) || ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN.equals(strsf)){
			strsf = "0.00 元";
		}else{
			strsf = strsf + " 元";
		}
		return strsf;
	}
	
	/**
	 * 根据资金ID获得所有户的补助金额
	 * @param zjId
	 * @param currentPage
	 * @param pageCount
	 * @return
	 */
	public ArrayList<ShowQgptWdbzEntry> getQgptWdbzOtherList(String zjId,int currentPage,int pageCount){
		ArrayList<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "Vid", zjId, "pageindex",currentPage+"","pagesize",pageCount +"", "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Uses the same FundsListVid service as getQgptCwgkHmzcListDetails but keeps only FDid,
		// OutSums and Name. There is no marker check, so a marker reply simply fails JSON parsing
		// and gives an empty list.
		Object sf = webServiceHelpor.getwebservice("FundsListVid", arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("FDid"));
					String total = object.getString("OutSums");
					if(StringUtils.empty(total)){
						total = "0.00 元";
					}else{
						total = total + " 元";
					}
					entry.setTotal(total); // 总额
					entry.setName(object.getString("Name")); // 名字
					list.add(entry);
				}
			}
		} catch (JSONException e) {

		}
		return list;
	}
	
	/**
	 * 获取下级单位数据，首项为全市
	 * @return
	 */
	public ArrayList<TypeEntry> getQgptHmzcSxgsUnits(String orgId){
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		// The first entry is added before the request, so the list always starts with orgId under
		// the all-city label. It still holds that one item when the reply is empty, the marker, or
		// malformed.
		list.add(new TypeEntry(orgId, "全市"));
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("SqGetAllOrgChageNew", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					TypeEntry o = new TypeEntry();
					o.setId(item.getString("ID"));
					o.setName(item.getString("areaname"));
					list.add(o);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 群工平台首页村务公开数据
	 * @param orgId
	 * @return
	 */
	public ShowQgptHmzcEntry getQgptCwgkHomeEntry(String orgId){
		String[] arrays = { "orgid", orgId, "DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("VillageOpen", arrays);
		String str = resultObj.toString();
		// Only the first row is used, and its fields go into setters with unrelated names: the
		// area name into title, and three phone numbers into from, scope and type. Readers of the
		// entry must follow this mapping. Null comes from an empty or marker reply, an empty
		// array, or a JSON error.
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			return null;
		}else{
			try {
				JSONArray array = new JSONArray(str);
				if(array.length() > 0){
					JSONObject object = array.getJSONObject(0);
					ShowQgptHmzcEntry entry = new ShowQgptHmzcEntry();
					entry.setId(object.getString("Vid"));
					entry.setTitle(object.getString("areaname"));   
					entry.setContent(object.getString("Content"));
					entry.setFrom(object.getString("zdwPhone"));
					entry.setScope(object.getString("qxdwPhone"));
					entry.setType(object.getString("qxjwPhone"));
					return entry;
				}else{
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 群工平台首页获取成员信息
	 * @param orgId
	 * @return
	 */
	public List<ShowQgptWdbzEntry> getQgptCwgkHomeMemberList(String orgId){
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Member rows reuse ShowQgptWdbzEntry. Position is stored as content, Phone as total,
		// Portrait as title, Onduty as date and Function as orgName.
		Object resultObj = webServiceHelpor.getwebservice("Twomembers", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject object = (JSONObject) array.get(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("Tid"));
					entry.setName(object.getString("Name"));
					entry.setContent(object.getString("Position"));
					entry.setTotal(object.getString("Phone"));
					entry.setTitle(object.getString("Portrait"));
					entry.setDate(object.getString("Onduty"));
					entry.setOrgName(object.getString("Function"));
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 群工平台首页根据类型获取成员信息
	 * @param flagTag
	 * @param orgId
	 * @return
	 */
	public List<ShowQgptWdbzEntry> getQgptCwgkHomeMemberList(String flagTag,String orgId){
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "orgid", orgId,"type",flagTag, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Same field mapping as the one-argument overload. This one calls Twomemberss and adds
		// flagTag as the type parameter.
		Object resultObj = webServiceHelpor.getwebservice("Twomemberss", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject object = (JSONObject) array.get(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("Tid"));
					entry.setName(object.getString("Name"));
					entry.setContent(object.getString("Position"));
					entry.setTotal(object.getString("Phone"));
					entry.setTitle(object.getString("Portrait"));
					entry.setDate(object.getString("Onduty"));
					entry.setOrgName(object.getString("Function"));
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取区划数据
	 * @param orgId
	 * @param methedName
	 * @return
	 */
	public List<OrgEntry> getOrgList(String orgId,String methedName){
		List<OrgEntry> list = new ArrayList<OrgEntry>();
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// The caller supplies the service method name, so one parser serves any method whose rows
		// carry ID, areaname and type.
		Object resultObj = webServiceHelpor.getwebservice(methedName, arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					OrgEntry o = new OrgEntry();
					o.setId(item.getString("ID"));
					o.setName(item.getString("areaname"));
					o.setType(item.getString("type"));
					list.add(o);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 添加登记信息
	 * @param OpterId  操作人ID
	 * @param AreaId   区域ID
	 * @param AgentID  代办员ID
	 * @param Name     姓名
	 * @param idNumber 身份证
	 * @param Sex      性别
	 * @param Phone    电话
	 * @param MatID    材料类型ID
	 * @param Adress   详细地址
	 * @param MaterialID 事项ID
	 * @param HaveMaterialID 是否有材料
	 * @param Proceeding 事项
	 * @param IsPistu   是否协调
	 * @param SMoeny    标准金额
	 * @return
	 */
	public String addqcdl(String OpterId,String AreaId,String AgentID,String Name,String idNumber,String Sex,String Phone,String MatID,String Adress,String PorRed,String MaterialID,String HaveMaterialID,String Proceeding,String IsPistu,String SMoeny,String RegRemark,String contentName,String content){
		String[] arrays = { "OpterId", OpterId ,"AreaId", AreaId, "AgentID", AgentID, "Name",Name,"idNumber",idNumber,"Sex",Sex,"Phone",Phone,"MatID",MatID,
							"Adress",Adress,"PorRed",PorRed,"MaterialID",MaterialID,"HaveMaterialID",HaveMaterialID,"Proceeding",Proceeding,
							"IsPistu",IsPistu,"SMoeny",SMoeny,"RegRemark",RegRemark,"contentName",contentName,"content",content,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Sends the registration and returns the raw reply with no decryption or checking; the
		// caller decides what counts as success.
		Object resultObj = webServiceHelpor.getwebservice("Addqcdl", arrays);
		String str = resultObj.toString();
		return str;
	}
	
	/**
	 * 根据材料类型获取材料列表
	 * @param matid
	 * @return
	 */
	public List<TypeEntry> getGroupBidByMatid(String matid){
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "matid", matid, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetGroupBidByMatid", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject object = (JSONObject) array.get(i);
					TypeEntry entry = new TypeEntry();
					entry.setId(object.getString("MaterialID"));
					entry.setName(object.getString("Material"));
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Calls the same GetListUser_Agent service as getQgptQcdbDbyStr, but returns AgentID/Name
	 * pairs as entries instead of one joined string.
	 */
	public List<DTypeEntry> getListUser_Agent(String AreaId){
		List<DTypeEntry> list = new ArrayList<DTypeEntry>();
		String[] arrays = { "AreaId", AreaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListUser_Agent", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject object = (JSONObject) array.get(i);
					DTypeEntry entry = new DTypeEntry();
					entry.setId(object.getString("AgentID"));
					entry.setName(object.getString("Name"));
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Returns a map with the keys id, name and jgDate, taken from the first row only. An empty or
	 * marker reply gives an empty map. An empty array makes get(0) throw JSONException, which also
	 * leaves the map empty.
	 */
	public Map<String, String> getNextAreaByMatid(String AreaId,String matid){
		Map<String, String> list = new HashMap<String, String>();
		String[] arrays = { "AreaId", AreaId, "matid", matid, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetNextAreaByMatid", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				JSONObject object = (JSONObject) array.get(0);					
				list.put("id", object.getString("AreaId"));
				list.put("name", object.getString("AreaName"));
				list.put("jgDate", object.getString("jgDate"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Unlike the write calls above, the reply is decrypted before the empty check. "0" sends what
	 * 2. Text starting with "-1:" sends what -1 with the part after the first colon, and any other
	 * text sends what -1 with a network message.
	 */
	public void doQcdlSendMessage(Handler handler,String choiceOrgId,String sbsx_id,String phone){
		String[] arrays = { "AreaId", choiceOrgId, "qcdl_id", sbsx_id, "Phone",phone,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		Object resultObj = webServiceHelpor.getwebservice("SendSMSCQDL", arrays);
		String str = resultObj.toString();
		str = DesLockHelper.decryptString(str);
		if(StringUtils.empty(str)){
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "服务器出现异常，未能正确获取到相关数据，请稍后再试！";
			handler.sendMessage(msg);
		}else{
			if("0".equals(str)){
				handler.sendEmptyMessage(2);
			}else if(str.startsWith("-1:")){
				Message msg = new Message();
				msg.what = -1;
				msg.obj = str.split(":")[1];
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "网络不通畅，请稍后再试！";
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * choiceOrgId goes out as aid and sbsx_id as gid. Only a decrypted "1" counts as success and
	 * sends what 2. Every other reply, including an empty one, sends what -1 with a fixed message.
	 */
	public void doQcdlSubmitYBThings(Handler handler,String choiceOrgId,String sbsx_id,String name,String phone,String numberid,String type,String time){
		String[] arrays = { "aid", choiceOrgId, "gid", sbsx_id, "name",name,"phone",phone,"numberid",numberid,
				"type",type,"time",time,"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("InsertCivilReservation", arrays);
		String str = resultObj.toString();
		str = DesLockHelper.decryptString(str);
		if(StringUtils.notEmpty(str) &&"1".equals(str)){
			handler.sendEmptyMessage(2);
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "预约失败，请检测其输入项是否正确！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Builds a two-line date with a half-day suffix. CivilTime yyyy-MM-dd HH:mm gives
	 * yyyy年\nMM.dd, then Type "1" adds the morning label, "2" the afternoon label, and any other
	 * value the whole-day label. The date needs two dashes; otherwise indexing the split throws
	 * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
	 */
	public List<ShowQgptWdbzEntry> getQcdlYyxxList(String AreaId,String timeType,int pageIndex,int pageSize){
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "pageIndex", pageIndex+"", "pageSize", pageSize+"", "aid", AreaId, "timeType", timeType,
							"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetCivilReservationByAID", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject object = (JSONObject) array.get(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("ID"));
					String type = object.getString("Type");
					String dateStr0 = object.getString("CivilTime");
					String dateStr = "";
					if(StringUtils.notEmpty(dateStr0)){
						String[] datearrays = dateStr0.split(" ")[0].split("-");
						dateStr = datearrays[0]+"年\n"+datearrays[1]+"."+datearrays[2];
					}else{
						dateStr = "2015年\n12.03";
					}
					if("1".equals(type)){
						entry.setDate(dateStr+"上午");
					}else if("2".equals(type)){
						entry.setDate(dateStr+"下午");
					}else{
						entry.setDate(dateStr+"全天");
					}
					entry.setName(ShowFlagHelper.getJsonObjectStr(object, "Name"));   //预约人姓名
					entry.setTotal(object.getString("Phone")); //预约人电话
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Proceeding")); //预约事项
					entry.setOrgName(object.getString("GID"));//预约单位
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Searches by free text and builds the same dated rows as getQcdlYyxxList. The differences are
	 * that total holds Areaname instead of the phone, and CivilTime is read through
	 * getJsonObjectStr.
	 */
	public List<ShowQgptWdbzEntry> getQcdlPersonYyxxList(String searchStr){
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "selectText", searchStr,
				"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetCivilReservationByNOrP", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject object = (JSONObject) array.get(i);
					ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
					entry.setId(object.getString("ID"));
					String type = object.getString("Type");
					String dateStr0 = ShowFlagHelper.getJsonObjectStr(object, "CivilTime");
					String dateStr = "";
					if(StringUtils.notEmpty(dateStr0)){
						String[] datearrays = dateStr0.split(" ")[0].split("-");
						dateStr = datearrays[0]+"年\n"+datearrays[1]+"."+datearrays[2];
					}else{
						dateStr = "2015年\n12.03";
					}
					if("1".equals(type)){
						entry.setDate(dateStr+"上午");
					}else if("2".equals(type)){
						entry.setDate(dateStr+"下午");
					}else{
						entry.setDate(dateStr+"全天");
					}
					entry.setName(ShowFlagHelper.getJsonObjectStr(object, "Name"));   //预约人姓名
					entry.setTotal(ShowFlagHelper.getJsonObjectStr(object, "Areaname")); //区域名称
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "Proceeding")); //预约事项
					entry.setOrgName(object.getString("GID"));//预约单位
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 根据区域ID获取首页滚动的办结事项提示
	 * @param orgId
	 * @return
	 */
	public List<String> getQgptHomeTopFlowing(String orgId){
		List<String> list = new ArrayList<String>();
		String[] arrays = { "AreaId", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetListGoupTion", arrays);
		String str = resultObj.toString();
		if(StringUtils.empty(str) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)){
			
		}else{
			try {
				JSONArray array = new JSONArray(str);
				JSONObject item;
				// One StringBuffer is reused for every row and cleared after each add, so each
				// list item is its own sentence. Each sentence is the areaname, a space, Name, the
				// fixed text, the date part of Enddate, and the closing text.
				StringBuffer buffer = new StringBuffer();
				for(int i = 0 ; i < array.length() ; i++){
					item = (JSONObject) array.get(i);
					buffer.append(item.getString("areaname"));
					buffer.append(" ");
					buffer.append(item.getString("Name"));
					buffer.append(" 反映事项已于");
					buffer.append(item.getString("Enddate").split(" ")[0]);
					buffer.append("办结！");
					list.add(buffer.toString());
					buffer.delete(0, buffer.length());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public String getNoticeStr(){
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object sf = webServiceHelpor.getwebservice("GetMessageTop", arrays);
		String strsf = sf.toString();
		// An empty reply, or one equal to FLAG_DEFAULT_ERROR_REQUEST_RETURN, is replaced with a
		// fixed notice text, so the caller gets text to show in both cases.
		if (StringUtils.empty(strsf) || strsf.equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)) {
			strsf = "重庆群工系统升级改造公告，请查看！";
		}
		return strsf;
	}
	

	/**
	 * 获取登陆注册验证码
	 * 
	 * @param dw_id
	 * @return
	 */
	public String getRandomStr(String dw_id, String phoneNum) {
		String[] arrays = { "id", dw_id,"phone" , phoneNum, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Returns the raw reply. No empty or error check is made, so the caller must recognise a
		// failed request itself.
		Object sf = webServiceHelpor.getwebservice(
				"Random", arrays);
		String strsf = sf.toString();
		return strsf;
	}
	
	/**
	 * 获取忘记密码验证码返回验证码并处理异步操作
	 * @param handler
	 * @param dw_id
	 * @param phoneNum
	 */
	public void getUserRegister_Random(Handler handler,String dw_id, String phoneNum) {
		String[] arrays = { "id", dw_id,"phone" , phoneNum, "DecrtyPassword",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice(
				"UserRegister_Random", arrays);
		String strsf = sf.toString();
		// Both outcomes use negative codes. An empty or marker reply sends what -20 with a network
		// message; anything else sends what -22 with the raw, undecrypted reply as obj.
		if(StringUtils.empty(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)){
			Message msg = new Message();
			msg.what = -20;
			msg.obj = "网络连接失败，请稍后再试！";
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = -22;
			msg.obj = strsf;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 获取区政务验证码
	 * 
	 * @param dw_id
	 * @return
	 */
	public String getQzwyRandomStr(String dw_id, String phoneNum) {
		String[] arrays = { "id", dw_id,"phone" , phoneNum, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Same as getRandomStr but calls RandomQz. The raw reply is returned without checks.
		Object sf = webServiceHelpor.getwebservice("RandomQz",
				arrays);
		String strsf = sf.toString();
		return strsf;
	}
	
	/**
	 * 添加查询群众信息灯的判定
	 * @param idnumber
	 * @return
	 */
	public String[] getPersonLightTag(String idnumber){
		Object textObject = webServiceHelpor
				.getwebservice(
						"GetNumForPeopleById",
						new String[] { "idnumber", idnumber, "DecrtyPasswrod",
								ShowFlagHelper.DES_PASSWORD_KEYS });
		String textStr = textObject.toString();
		String[] results = null;
		// The reply must split on ':' into exactly eight parts, such as 1:0:2:0:0:0:0:3. Any other
		// count, an empty reply or the marker gives eight "0" strings, so callers can index 0 to 7
		// without length checks.
		if(StringUtils.empty(textStr) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(textStr)){
			results = new String[]{"0","0","0","0","0","0","0","0"};
		}else{
			results = textStr.split(":");
			if(results == null || results.length != 8){
				results = new String[]{"0","0","0","0","0","0","0","0"};
			}
		}
		return results;
		
	}

	/**
	 * 获取村务公开验证码
	 * 
	 * @param dw_id
	 * @return
	 */
	public String getCWGKRandomStr(String dw_id, String phoneNum) {
		String[] arrays = { "id", dw_id,"phone" , phoneNum, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Calls the same UserRegister_Random method as getUserRegister_Random, but returns the raw
		// reply instead of posting it to a handler.
		Object sf = webServiceHelpor.getwebservice(
				"UserRegister_Random", arrays);
		String strsf = sf.toString();
		return strsf;
	}

	/**
	 * 注册人员
	 * 
	 * @param areaId
	 * @param userName
	 * @param phone
	 * @param handler
	 */
	public void doCwgkRegisterPerson(String areaId, String userName,
			String phone, Handler handler) {
		// Name and phone are encrypted before sending; the area id is not. A decrypted reply of
		// "0", or one starting with "5:", sends what 10. "-1:" sends what -1 with the text after
		// the colon, and any other reply sends what -1 with a network message.
		String[] arrays = { "AreaId", areaId, "Name", DesLockHelper.encryptString(userName), "Phone",
				DesLockHelper.encryptString(phone),"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object sf = webServiceHelpor.getwebservice(
				"UserRegister", arrays);
		String resultStr = DesLockHelper.decryptString(sf.toString());
		if ("0".equals(resultStr)) {
			handler.sendEmptyMessage(10);
		} else if (resultStr.startsWith("5:")) {
			handler.sendEmptyMessage(10);
		} else if (resultStr.startsWith("-1:")) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = resultStr.split(":")[1];
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络不通畅，请稍后再试！";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 获取村务公开资金统计
	 * 
	 * @param areaId
	 * @param choiceYear
	 */
	public List<ShowQgptCwgkTjMoneyEntry> getCwgkTjMoney(String areaId,int choiceYear) {
		// Each row holds a unit, its total count and twelve monthly values m1 to m12, stored
		// through the One to Twelve setters in month order. Any exception returns the rows parsed
		// so far.
		List<ShowQgptCwgkTjMoneyEntry> list = new ArrayList<ShowQgptCwgkTjMoneyEntry>();
		String[] arrays = { "AreaId", areaId, "year", choiceYear+"","DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object resultObject = webServiceHelpor.getwebservice("Getcwgk",
				arrays);
		String resultStr = resultObject.toString();
		try {
			JSONArray jsonArray = new JSONArray(resultStr);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject object = jsonArray.getJSONObject(j);
					ShowQgptCwgkTjMoneyEntry entry = new ShowQgptCwgkTjMoneyEntry();
					entry.setUnitsName(object.getString("name"));
					entry.setUnitsId(object.getString("id"));
					entry.setCount(object.getString("count"));
					entry.setOne(object.getString("m1"));
					entry.setTwo(object.getString("m2"));
					entry.setThree(object.getString("m3"));
					entry.setFour(object.getString("m4"));
					entry.setFive(object.getString("m5"));
					entry.setSixe(object.getString("m6"));
					entry.setSeven(object.getString("m7"));
					entry.setEight(object.getString("m8"));
					entry.setNine(object.getString("m9"));
					entry.setTen(object.getString("m10"));
					entry.setEleven(object.getString("m11"));
					entry.setTwelve(object.getString("m12"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}

		return list;
	}
	
	/**
	 * 获取版本更新数据
	 */
	public List<Version> getUpdateList(){
		List<Version> list = new ArrayList<Version>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object version = webServiceHelpor.getwebservice("GradeApkList", arrays);
		String strsf = version.toString();
		try {
			// The decrypted reply lists versions, and TimePK keeps only its date part. Any
			// exception returns the rows parsed so far, so an empty list can mean no versions or a
			// failed request.
			strsf = DesLockHelper.decryptString(strsf);
			JSONArray array = new JSONArray(strsf);
			if(array.length() > 0){
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject object = array.getJSONObject(i);
					Version v = new Version();
					v.setVersionCode(object.getString("version"));
					v.setPublishDate(object.getString("TimePK").split(" ")[0]);
					v.setVersonDetails(object.getString("Rarmik"));
					v.setUrl(object.getString("VerUrl"));
					list.add(v);
				}
			}
			
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 获取重要信息发送列表
	 * @param areaId
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbSendList(String areaId,int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		// The receive state is read count over unread count: hasScan 3 and noScan 7 give 3/7.
		// Dates keep only the part before the first space.
		String[] arrays = { "areaid", areaId,"pageSize",pageSize+"","currentPage",currentPage+"", 
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgList", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendType(ShowFlagHelper.getJsonObjectStr(object, "fsdx"));
					entry.setReceviceStates(object.getString("hasScan")+"/"+object.getString("noScan"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 按信息类型获取重要信息发送列表
	 * @param areaId
	 * @param typeId
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbSendList(String areaId,String typeId,int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "areaid", areaId,"pageSize",pageSize+"","currentPage",currentPage+"","MsgType",typeId,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Same parsing as the overload without typeId. This one calls GetImportantMsgList2017 and
		// adds MsgType.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgList2017", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendType(ShowFlagHelper.getJsonObjectStr(object, "fsdx"));
					entry.setReceviceStates(object.getString("hasScan")+"/"+object.getString("noScan"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据区域ID获取重要信息接收列表
	 * @param areaId
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbReceviceList(String areaId,int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "areaid", areaId,"pageSize",pageSize+"","currentPage",currentPage+"",
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		
		// Each row keeps xxID, which is the parameter name setYqfbScanMessage takes. Exceptions
		// are swallowed without logging, giving the rows parsed so far.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgJSList", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					String isScanTag = object.getString("isScan");
					entry.setIsScan(isScanTag);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					// ScanTime is read only when isScan is exactly "1"; for other rows the scan
					// date stays unset.
					if("1".equals(isScanTag)){
						entry.setScanDateStr(ShowFlagHelper.getJsonObjectStr(object, "ScanTime").split(" ")[0]);//查看日期
					}
					entry.setXxID(object.getString("xxID"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 根据区域ID及信息类型获取重要信息接收列表
	 * @param areaId
	 * @param typeId
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbReceviceList(String areaId,String typeId,int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "areaid", areaId,"pageSize",pageSize+"","currentPage",currentPage+"","MsgType",typeId,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Same parsing as the overload without typeId. This one calls GetImportantMsgJSList2017
		// and adds MsgType.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgJSList2017", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					String isScanTag = object.getString("isScan");
					entry.setIsScan(isScanTag);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					if("1".equals(isScanTag)){
						entry.setScanDateStr(ShowFlagHelper.getJsonObjectStr(object, "ScanTime").split(" ")[0]);//查看日期
					}
					entry.setXxID(object.getString("xxID"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 获取群工平台重要信息接收后的详细内容
	 * @param recevierId 接收区域Id
	 * @param entry 信息实体
	 * @return
	 */
	public ShowQgptYqfbEntry getYqfbMessageDetails(String recevierId,ShowQgptYqfbEntry entry){
		// Fills in the entry passed by the caller and returns that same object. entry must not be
		// null, since its id is read before the try. On failure null is returned, but fields set
		// before the error remain on the caller's object.
		String[] arrays = { "areaid", recevierId,"msgid",entry.getId(),
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgJSXx", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONObject object = new JSONObject(resultStr);
			entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
			entry.setContent(ShowFlagHelper.getJsonObjectStr(object, "MessageContent"));
			entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
			entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
			String isScanTag = object.getString("isScan");
			entry.setIsScan(isScanTag);
			entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));
			// The attachment URL has its own try, so a failure there sets an empty URL without
			// discarding the fields already read.
			try{
				entry.setUrl(ShowFlagHelper.getJsonObjectStr(object,"fjUrl"));
			}catch(Exception e){
				entry.setUrl("");
			}
		} catch (Exception e) {
			entry = null;
		}
		return entry;
	}
	
	/**
	 * 查看重要信息后设置信息存在已经查看标识
	 * @param areaid
	 * @param xxID
	 * @return
	 */
	public boolean setYqfbScanMessage(String areaid,String xxID){
		String[] arrays = { "areaid", areaid,"xxID",xxID,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("updateYqHasRead", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			// True only when the decrypted reply is exactly "1"; every other reply, and any
			// exception, gives false.
			if("1".equals(resultStr)){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 获取群工平台重要信息中的发送后的单条的信息内容
	 */
	public ShowQgptYqfbEntry getYqfbUpdateMessageDetails(String loginOrgId,ShowQgptYqfbEntry entry){
		// Same in-place update as getYqfbMessageDetails, but calls GetImportantMsgXx and leaves
		// isScan and the sending unit untouched.
		String[] arrays = { "areaid", loginOrgId,"msgid",entry.getId(),
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgXx", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONObject object = new JSONObject(resultStr);
			entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
			entry.setContent(ShowFlagHelper.getJsonObjectStr(object, "MessageContent"));
			entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
			entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
			try{
				entry.setUrl(ShowFlagHelper.getJsonObjectStr(object,"fjUrl"));
			}catch(Exception e){
				entry.setUrl("");
			}
		} catch (Exception e) {
			entry = null;
		}
		return entry;
	}
	
	/**
	 * 在重要信息发送界面中点击发送信息事件
	 * @param handler
	 * @param areaid 区域ID
	 * @param opterId 操作人ID
	 * @param type 消息类型
	 * @param title 标题
	 * @param messageDate 消息开始时间
	 * @param messageEndDate
	 * @param IsAppScan
	 * @param isTongbuPc
	 * @param orgids
	 * @param xjOrgids
	 */
	public void doSendYqfbInfor(Handler handler,String areaid,String opterId,String type,String title,String content,String messageDate,String messageEndDate,String IsAppScan,String isTongbuPc,String orgids,String xjOrgids){
		// IsAppScan is sent under the name AppPublic and isTongbuPc under AppManage. A decrypted
		// "1" sends what 0. Otherwise what is -1, with the text after the first colon when the
		// reply starts with "-1:", or a fixed message.
		String[] arrays = { "areaid", areaid, "opterId",opterId,"type",type,"title",title,"content",content,
				"messageDate",messageDate,"messageEndDate",messageEndDate,"AppPublic",IsAppScan,"AppManage",isTongbuPc,
				"orgids",orgids,"xjOrgids",xjOrgids, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("yq_Add", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			if("1".equals(resultStr)){
				handler.sendEmptyMessage(0);
			}else{
				Message msg = new Message();
				msg.what = -1;
				if(resultStr.startsWith("-1:")){
					msg.obj = resultStr.split(":")[1];
				}else{
					msg.obj = "数据提交失败！请检测数据格式是否正确与网络是否通畅！";
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "数据提交失败！请检测数据格式是否正确与网络是否通畅！";
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * 根据区域Id获取滚动条中信息内容
	 * @param areaId
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbScList(String areaId){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "areaid", areaId,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		
		// Rows carry only id, title, both dates and the sending unit, with no content or scan
		// state. Exceptions are swallowed silently.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgJSScroll", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					JSONObject object = jsonArray.getJSONObject(i);
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 获取群工平台首页置顶信息内容
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getHomeMainScList(){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		
		// Same row mapping as getYqfbScList, but no area id is sent, only the password-key pair.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgPulbicScroll", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					JSONObject object = jsonArray.getJSONObject(i);
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					list.add(entry);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * 获取所有区域公开的重要信息
	 * @param pageSize 每页请求数量
	 * @param currentPage 当前请求第几页
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbPublicList(int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "pageSize", pageSize+"",
				"currentPage",currentPage+"",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Same row mapping as getYqfbScList, paged by pageSize and currentPage sent as decimal
		// strings. Errors are logged and the rows parsed so far are returned.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantAllPubMsgList2017", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取所有区域公开的政策法规
	 * @param pageSize 每页请求数量
	 * @param currentPage 当前请求第几页
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbPublicZCFGList(int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "pageSize", pageSize+"",
				"currentPage",currentPage+"",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Identical to getYqfbPublicList except for the service method name, so the two must stay
		// in step if the row format changes.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantAllPubZCFG2017", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取管理端区域的政策法规
	 * @param areaid 区域ID
	 * @param pageSize 每页请求数量
	 * @param currentPage 当前请求第几页
	 * @return
	 */
	public List<ShowQgptYqfbEntry> getYqfbPublicZCFGManagerList(String areaid,int pageSize,int currentPage){
		List<ShowQgptYqfbEntry> list = new ArrayList<ShowQgptYqfbEntry>();
		String[] arrays = { "areaid", areaid, "pageSize", pageSize+"",
				"currentPage",currentPage+"",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// Like getYqfbPublicZCFGList but scoped to one area through the areaid parameter.
		Object resultObj = webServiceHelpor.getwebservice("GetImportantAllManZCFG2017", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
					entry.setId(object.getString("MessageId"));
					entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "MessageTitle"));
					entry.setSendDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageDate").split(" ")[0]);
					entry.setEndDateStr(ShowFlagHelper.getJsonObjectStr(object, "MessageEndDate").split(" ")[0]);
					entry.setSendOrgName(ShowFlagHelper.getJsonObjectStr(object, "OrgShortName"));//发布单位名称
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取重要信息未查看数量
	 * @param areaid 区域ID
	 * @return
	 */
	public String getNoScanMessageCount(String areaid){
		String[] arrays = { "areaid", areaid, 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetImportantMsgNoScan", arrays);
		String resultStr = resultObj.toString();
		try {
			resultStr = DesLockHelper.decryptString(resultStr);
			// Returns the decrypted count text unchanged. Any reply starting with "-1", and any
			// exception, gives "0". The text is not checked to be a number.
			if(!resultStr.startsWith("-1")){
				return resultStr;
			}else{
				return "0";
			}
		} catch (Exception e) {
			return "0";
		}
	}
	
	/**
	 * 获取重要信息发布类型列表
	 * @return
	 */
	public List<TypeEntry> getImportantTypeList(){
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		// The all-types entry with id "-1" is added first, so even on failure the list holds that
		// one choice.
		list.add(new TypeEntry("-1", "全部"));
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("GetImportantTypeList", arrays);
		String str = resultObj.toString();
		// Only FLAG_DEFAULT_ERROR_REQUEST_RETURN is checked before decrypting. An empty reply goes
		// on to decryption and parsing, and a JSON error there leaves just the first entry.
		if(str.equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)){
		}else{
			try {
				JSONArray array = new JSONArray(DesLockHelper.decryptString(str));
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					TypeEntry t = new TypeEntry();
					t.setId(item.getString("ID"));
					t.setName(item.getString("Name"));
					list.add(t);
				}
			} catch (JSONException e) {
				
			}
		}
		return list;
	}
	
	/**
	 * 提交功能使用记录
	 * @param phoneIME Ime码
	 * @param phone 电话
	 * @param functionId 功能ID
	 * @return
	 */
	public boolean doScanFunctionEvent(String phoneIME,String phone,String functionId){
		// The device code is sent as Mini and the function id as peoplOne. The raw reply is
		// compared without decryption and gives true only for "1".
		String[] arrays = { "Mini", phoneIME, "phone",phone,
				"peoplOne",functionId,
				"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("PeopleApp", arrays);
		String resultStr = resultObj.toString();
		if("1".equals(resultStr)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取所有事项
	 * @return
	 */
	public List<TypeEntry> getListQybourhood(Handler handler){
		// Sends no parameters through getNewwebservice, which returns a Response. Null is returned
		// in every failure case, each with a what -1 message: no response, a code other than "200"
		// (with the server message escaped), or data that is not a JSON array. A "200" response
		// with an empty array gives an empty list.
		List<TypeEntry> list = null;
		String[] arrays = { };
		Response response = webServiceHelpor.getNewwebservice("getListQybourhood", arrays);
		if(response != null){
			if("200".equals(response.getCode())){
				try {
					JSONArray array = new JSONArray(response.getData());
					list = new ArrayList<TypeEntry>();
					int len = array.length();
					for(int i = 0 ; i < len ; i++){
						JSONObject object = (JSONObject) array.get(i);
						TypeEntry entry = new TypeEntry();
						entry.setId(ShowFlagHelper.getJsonObjectStr(object, "id"));
						entry.setName(ShowFlagHelper.getJsonObjectStr(object, "name"));
						list.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -1;
					msg.obj = "版本过低,请先更新!";
					handler.sendMessage(msg);
					list = null;
				}
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = ShowFlagHelper.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接失败";
			handler.sendMessage(msg);
		}
		return list;
	}
	
	/**
	 * 获取事项类型 
	 * @return
	 */
	public List<TypeEntry> getSXTypeList(Handler handler){
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("getListGroupState", arrays);
		String str = resultObj.toString();
		// Only FLAG_DEFAULT_ERROR_REQUEST_RETURN is treated as a network failure. Other bad text
		// fails JSON parsing and is reported with the update message. Both failures send what -1
		// and return null.
		if(str.equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)){
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接失败";
			handler.sendMessage(msg);
			list = null;
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					TypeEntry t = new TypeEntry();
					t.setId(item.getString("ID"));
					t.setName(item.getString("GroupStateName"));
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "版本过低,请先更新!";
				handler.sendMessage(msg);
				list = null;
			}
		}
		return list;
	}
	
	/**
	 * 获取事项类型 
	 * @return
	 */
	public List<TypeEntry> getSXTypeList(){
		// Same request without a handler. Failures are only logged, and the result is an empty or
		// partly filled list instead of null.
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("getListGroupState", arrays);
		String str = resultObj.toString();
		try {
			JSONArray array = new JSONArray(str);
			int len = array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = (JSONObject) array.get(i);
				TypeEntry t = new TypeEntry();
				t.setId(item.getString("ID"));
				t.setName(item.getString("GroupStateName"));
				list.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return list;
	}
	
	
	/**
	 * 获取信息来源数据
	 * @return
	 */
	public List<TypeEntry> getSjlyTypeList(Handler handler){
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("getListGroupbourhood", arrays);
		String str = resultObj.toString();
		// Same error handling as the handler overload of getSXTypeList. Rows use the keys Id and
		// Name with this exact capitalisation.
		if(str.equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)){
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接失败";
			handler.sendMessage(msg);
			list = null;
		}else{
			try {
				JSONArray array = new JSONArray(str);
				int len = array.length();
				for(int i = 0 ; i < len ; i++){
					JSONObject item = (JSONObject) array.get(i);
					TypeEntry t = new TypeEntry();
					t.setId(item.getString("Id"));
					t.setName(item.getString("Name"));
					list.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -1;
				msg.obj = "版本过低,请先更新!";
				handler.sendMessage(msg);
				list = null;
			}
		}
		return list;
	}
	
	/**
	 * 提交登记信息，结果通过handler返回
	 * @param handler
	 * @param areaId
	 * @param name
	 * @param phone
	 * @param groupState
	 * @param groupBId
	 */
	public void addGroupregisterQyOld(Handler handler,String areaId,String name,String phone,String groupState,String remark,String mdAreaid,String remark2,String contentName,String content,String tcType,String jgDate,String porRed,String groupBId){
		// No password-key pair is sent, and IsQiye is fixed at "0". The result must be a
		// SoapObject with respCode, respMessage and respData; any other type or a missing property
		// throws and is reported as a network failure.
		String[] arrays = { "AreaId", areaId, "Name", name, "Phone", phone, "GroupState",groupState,
				"remark",remark,"mdAreaid",mdAreaid,"remark2",remark2,"contentName",contentName,"content",content,
				"TcType",tcType,"jgDate",jgDate,"PorRed",porRed,"GroupBId",groupBId,
				"IsQiye","0"};
		try {
			SoapObject resultObj = (SoapObject) webServiceHelpor.getwebservice("AddGroupregisterQy", arrays);
			Response response = new Response();
			response.setCode(resultObj.getProperty("respCode").toString());
			response.setMessage(resultObj.getProperty("respMessage").toString());
			response.setData(resultObj.getProperty("respData").toString());
			// Codes "200" and "201" both send what 2, with different texts. Any other code sends
			// what -1 with the escaped server message.
			if("200".equals(response.getCode())){
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "提交成功!";
				handler.sendMessage(msg);
			}else if("201".equals(response.getCode())){
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "提交成功,短信通知发送失败!";
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = ShowFlagHelper.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接失败!";
			handler.sendMessage(msg);
		}
	}   
	
	/**
	 * Returns the eorgcode of the first data row, or null. All failures send what -2, unlike
	 * getQyinfo, which uses -1 on the same service. Each call writes areaId and the response to
	 * the error log.
	 */
	public String getEOrgCode(Handler handler,String areaId){
		String code = null;
		String[] arrays = { "AreaId", areaId};
		Log.e("debug","areaId>" +areaId);
		Response response = webServiceHelpor.getNewwebservice("getEOrgCode", arrays);
		if(response != null){
			if("200".equals(response.getCode())){
				try {
					Log.e("debug",response.toString());
					JSONArray array = new JSONArray(response.getData());
					code = ShowFlagHelper.getJsonObjectStr((JSONObject)array.get(0), "eorgcode");
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -2;
					msg.obj = "版本过低,请先更新!";
					handler.sendMessage(msg);
				}
			}else{
				Message msg = new Message();
				msg.what = -2;
				msg.obj = ShowFlagHelper.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -2;
			msg.obj = "网络连接失败!";
			handler.sendMessage(msg);
		}
		return code;
	}
	
	/**
	 * Reads the same getEOrgCode service as getEOrgCode but builds a full entry from the first
	 * row. A non-200 response or no response leaves null, and a JSON error resets the entry to
	 * null.
	 */
	public QyEntry getQyinfo(Handler handler,String areaId){
		QyEntry entry = null;
		String[] arrays = { "AreaId", areaId};
		Response response = webServiceHelpor.getNewwebservice("getEOrgCode", arrays);
		if(response != null){
			if("200".equals(response.getCode())){
				try {
					entry = new QyEntry();
					JSONArray array = new JSONArray(response.getData());
					JSONObject object = (JSONObject) array.get(0);
					entry.setId(ShowFlagHelper.getJsonObjectStr(object,"id"));
					entry.setEfullname(ShowFlagHelper.getJsonObjectStr(object,"efullname"));
					entry.setEname(ShowFlagHelper.getJsonObjectStr(object,"ename"));
					entry.setEvariety(ShowFlagHelper.getJsonObjectStr(object,"vname"));
					String xz = ShowFlagHelper.getJsonObjectStr(object,"enature");
					// enature "0", "1" and "2" become ownership labels; any other value is stored
					// as received.
					if("0".equals(xz)){
						entry.setEnature("民营");
					}else if("1".equals(xz)){
						entry.setEnature("国有");
					}else if("2".equals(xz)){
						entry.setEnature("三资");
					}else{
						entry.setEnature(xz);
					}
					// espacetime keeps only the part before its first space.
					entry.setEspacetime(ShowFlagHelper.getJsonObjectStr(object,"espacetime").split(" ")[0]);
					entry.setEcontact(ShowFlagHelper.getJsonObjectStr(object,"econtact"));
					entry.setEtelephone(ShowFlagHelper.getJsonObjectStr(object,"etelephone"));
					entry.setEimages(ShowFlagHelper.getJsonObjectStr(object,"eimages"));
					entry.setEorgCode(ShowFlagHelper.getJsonObjectStr(object,"eorgcode"));
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -1;
					msg.obj = "版本过低,请先更新!";
					handler.sendMessage(msg);
					entry = null;
				}
			}else{
				Message msg = new Message();
				msg.what = -1;
				msg.obj = ShowFlagHelper.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接失败!";
			handler.sendMessage(msg);
		}
		return entry;
	}
	
	/**
	 * 根据区域及名称获取企业列表
	 * @param orgId
	 * @return
	 */
	public List<TypeEntry> getCompanyList(String orgId,String companyName,int CurrentPage,int PageSize){
		// type is built as sjid, a colon, then sjname, so sjid 12 and sjname X give 12:X. A caller
		// can split it back on the first colon.
		String[] arrays = { "OrgQxid", orgId, "Name", companyName,"CurrentPage",CurrentPage+"",
				"PageSize",PageSize+"",
				"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("SelAretName", arrays);
		String resultStr = resultObj.toString();
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		try {
			JSONArray jsonArray = new JSONArray(resultStr);
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0 ; i < jsonArray.length() ; i++){
					JSONObject object = jsonArray.getJSONObject(i);
					TypeEntry entry = new TypeEntry();
					entry.setId(object.getString("ID"));
					entry.setName(ShowFlagHelper.getJsonObjectStr(object,"areaname"));
					entry.setType(object.getString("sjid")+":"+ShowFlagHelper.getJsonObjectStr(object,"sjname"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 添加维权数据提交事件
	 * @param AreaId
	 * @param Name
	 * @param Sex
	 * @param Phone
	 * @param GroupType
	 * @param idNumber
	 * @param Adress
	 * @param GroupState
	 * @param remark
	 * @param contentName
	 * @param content
	 * @param PorRed
	 * @param GroupBourhoodId
	 * @param L_Name
	 * @param Gwtype
	 * @param Qytype
	 * @return
	 */
	public String addWSFYSubmitEvent(String AreaId,String Name,String Sex,String Phone,String GroupType,String idNumber,String Adress,String GroupState,String remark,String contentName,String content,String PorRed,String GroupBourhoodId,String L_Name,String Gwtype,String Qytype){
		// rbanswer is always sent as "2" regardless of input. The raw reply is returned with no
		// decryption or checks.
		String[] arrays = { "AreaId", AreaId ,"Name", Name, "Sex", Sex,"Phone",Phone,"GroupType",GroupType,"idNumber",idNumber,"Adress",Adress,
							"rbanswer","2","GroupState",GroupState,"remark",remark,"contentName",contentName,"content",content,"PorRed",PorRed,
							"GroupBourhoodId",GroupBourhoodId,"L_Name",L_Name,"Gwtype",Gwtype,"Qytype",Qytype,
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		Object resultObj = webServiceHelpor.getwebservice("QyAddGroupregisterWSFYa",
				arrays);
		String str = resultObj.toString();
		return str;
		
	}
	
	/**
	 * 获取单位名称（地区服务中心）
	 * 
	 * @param areaId
	 * @return
	 */
	public ArrayList<TypeEntry> getQyDqfwzxList(String areaId) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "orgid", areaId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Rows map ID and areaname to the entry. A JSON error is logged and the rows parsed so far
		// are returned.
		Object sf = webServiceHelpor.getwebservice("DqGetAllOrgChage",  arrays);
		String strsf = sf.toString();
		try {
			JSONArray array = new JSONArray(strsf);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TypeEntry entry = new TypeEntry();
				entry.setId(object.getString("ID"));
				entry.setName(object.getString("areaname"));
				list.add(entry);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取群工平台复查审核列表数据
	 * @param areaId
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<SthEntry> getFCSHList(String areaId,int pageIndex,int  pageSize) {
		// Each row triggers one extra getareaname request through get_orgname to turn bjorgid into
		// a unit name, so a page of N rows costs N + 1 requests. A JSONException from that lookup
		// reaches the same catch and ends the loop.
		String[] arrays = { "AreaId", areaId, "PageIndex",String.valueOf(pageIndex), 
				"PageSize",String.valueOf(pageSize),"DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("FCSHList", arrays);
		String strsf = sf.toString();
		List<SthEntry> list = new ArrayList<SthEntry>();
		try {
			JSONArray jsonArray = new JSONArray(strsf);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					SthEntry entry = new SthEntry();
					entry.setId(object.getString("id"));        //ID
					entry.setBldata(ShowFlagHelper.getJsonObjectStr(object, "days"));
					entry.setJgDate(ShowFlagHelper.getJsonObjectStr(object, "JgDate"));
					entry.setDate(StringUtils.changeTime(ShowFlagHelper.getJsonObjectStr(object, "Enddate"), " "));
					entry.setOrgid(get_orgname(ShowFlagHelper.getJsonObjectStr(object, "bjorgid")));//办结单位名称
					entry.setName(ShowFlagHelper.getJsonObjectStr(object, "Name")); //姓名
					entry.setRemark(ShowFlagHelper.getJsonObjectStr(object, "Remark")); //详细内容
					entry.setYj(ShowFlagHelper.getJsonObjectStr(object, "bjremark"));//办理说明
					entry.setIsOnmember(ShowFlagHelper.getJsonObjectStr(object, "IsOnmember"));
					entry.setQzRmak(ShowFlagHelper.getJsonObjectStr(object, "QzRmak"));
					String IScs = ShowFlagHelper.getJsonObjectStr(object, "IScs");
					String OverRamek = ShowFlagHelper.getJsonObjectStr(object, "OverRamek");
					// A row counts as not yet reviewed only when IScs is "0" and OverRamek is
					// empty. Any other combination is shown as reviewed.
					if("0".equals(IScs)&&StringUtils.empty(OverRamek)){
						entry.setState("未复审");
					}else{
						entry.setState("已复审");
					}
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 群工平台复查审核提交事件
	 * @param handler
	 * @param wahat
	 * @param registerid
	 * @param remark
	 * @param stat
	 */
	public void submitFCSH(Handler handler,int wahat,String registerid,String remark,String stat){
		// Posts the raw reply as obj under the caller's what code, whatever it says. No decryption
		// or success test is done here.
		String[] arrays = { "registerid", registerid, "remark", remark, 
				"stat",stat,"DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("FCSHSubmit", arrays);
		String strsf = sf.toString();
		Message msg = new Message();
		msg.what = wahat;
		msg.obj = strsf;
		handler.sendMessage(msg);
	}
	
	/**
	 * Returns the raw reply, or an empty string when it equals the marker. An empty reply passes
	 * through as it is.
	 */
	private String get_orgname(String orgId) throws JSONException {
		String[] arrays = { "orgId", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String sl_name = webServiceHelpor.getwebservice("getareaname",
				arrays).toString();
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)
				) {
			sl_name = "";
		}
		return sl_name;
	}
	
	
	/**
	 * 根据受理人ID获得受理人姓名
	 * @param id
	 * @return
	 * @throws JSONException
	 */
	private String get_SLname(String id) throws JSONException {
		// Returns the Name of the first row, or null for an empty array. A reply that is not a
		// JSON array throws JSONException to the caller.
		String[] arrays = { "Id", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		JSONArray jsonArray = new JSONArray(webServiceHelpor.getwebservice(
				"GetPepleById", arrays).toString());
		String sl_name = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			JSONObject temp = (JSONObject) jsonArray.get(0);
			sl_name = temp.getString("Name");
		}
		return sl_name;
	}
	
	/**
	 * 获得某一条维权信息的详情
	 * 
	 * @param nodeID
	 * @return
	 */
	public SthEntry getSthXq(String nodeID) {
		SthEntry newsEntry = null;
		String[] arrays = { "Id", nodeID, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("getDetailGroupRegisterFC",
				arrays);
		String reset = sf.toString();
		// A marker reply gives null. Otherwise the first row is mapped and codes become labels:
		// Sex "0" female and anything else male, GroupType "0" resident and else floating, PorRed
		// "0" ordinary and else urgent, IsOnmember "1" unresolved and else resolved. Any
		// JSONException, including one from the get_SLname lookup, makes the whole result null.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(reset)) {
			newsEntry = null;
		} else {
			newsEntry = new SthEntry();
			try {
				JSONObject temp = new JSONArray(reset).getJSONObject(0);
				newsEntry.setBegindate(temp.getString("Begindate").split(" ")[0]); //开始时间
				// The end time is set only when Enddate is non-empty, so an empty Enddate leaves
				// it unset.
				if (!temp.getString("Enddate").equals("")) {
					newsEntry.setEnd_time(temp.getString("Enddate").split(" ")[0]);  //结束时间
				}
				newsEntry.setId(temp.getString("id"));                              //ID
				newsEntry.setOrgid(temp.getString("areaname"));                     //所属区域
				newsEntry.setName(temp.getString("Name"));                          //姓名
				if (temp.getString("Sex").equals("0")) {
					newsEntry.setSex("女");
				} else {
					newsEntry.setSex("男");
				}
				newsEntry.setSerialnumber(temp.getString("Serialnumber"));         //流水号
				String sys = temp.getString("SysInfoName");
				// SysInfoName holds an id. When it is present, one more request, GetPepleById,
				// turns it into a name.
				if (StringUtils.empty(sys)) {
					newsEntry.setSysInfoName("");
				} else {
					newsEntry.setSysInfoName(get_SLname(sys));                //获得受理人名字
				}
				if(temp.getString("GroupType").equals("0")){
					newsEntry.setGroupType("常住人口");
				}else{
					newsEntry.setGroupType("流动人口");
				}
				newsEntry.setPhone(temp.getString("Phone"));                      //手机
				newsEntry.setIDNumber(temp.getString("IDNumber"));                //身份证号
				newsEntry.setAddress(temp.getString("Address"));                  //地址
				newsEntry.setRemark(temp.getString("Remark"));                     //诉求内容
				// QzRmak "1", "2" and "3" map to three satisfaction levels. Any other value,
				// including an empty one, is shown as not rated.
				if(temp.getString("QzRmak").equals("1")){                          
					newsEntry.setQzRmak("满意");                                  //满意度判断
				}else if(temp.getString("QzRmak").equals("2")){
					newsEntry.setQzRmak("基本满意");
				}else if(temp.getString("QzRmak").equals("3")){
					newsEntry.setQzRmak("不满意");
				}else{
					newsEntry.setQzRmak("未评价");
				}
				newsEntry.setGroupsourceName(temp.getString("GroupsourceName"));    //问题来源类型
				if(temp.getString("PorRed").equals("0")){
					newsEntry.setPorRed("一般");
				}else{
					newsEntry.setPorRed("紧急");
				}
				newsEntry.setIslead(temp.getString("Islead"));       //是否领导批示
				newsEntry.setLeadName(temp.getString("LeadName"));     //领导批示人
				if("1".equals(temp.getString("IsOnmember"))){       //是否解决
					newsEntry.setIsOnmember("未解决");
				}else{
					newsEntry.setIsOnmember("已解决");
				}

				if (temp.getString("Name1") != null) {
					newsEntry.setName1(temp.getString("Name1"));
				} else {
					newsEntry.setName1("");
				}
				if (temp.getString("GroupStateName") != null) {
					newsEntry.setGroupStateName(temp.getString("GroupStateName"));
				} else {
					newsEntry.setGroupStateName("");
				}
				newsEntry.setIspj(temp.getString("ispj"));                 //是否评价
				newsEntry.setDw(temp.getString("Orgid"));//上报单位
				newsEntry.setIsQiye(temp.getString("IsQiye"));             //是否为企业
				newsEntry.setIsAretQy(temp.getString("IsAretQy"));    

			} catch (JSONException e) {
				e.printStackTrace();
				newsEntry = null;
			}
		}
		return newsEntry;
	}
	
	
	
	
	/**
	 * date must contain a space followed by a time, or indexing [1] throws. Example: yyyy/MM/dd
	 * HH:mm:ss with day 3 gives yyyy年MM月dd日HH时受理,用时3天. Dashed dates give the same shape, and any
	 * other form copies the date part directly before the hour.
	 */
	private String getToDoTimeStr(String date,String day){
		String date1 = date.split(" ")[0];
		String date2 = date.split(" ")[1];
		StringBuffer sb = new StringBuffer();
		if(date1.contains("/")){
			String[] dd = date1.split("/");
			sb.append(dd[0]);
			sb.append("年");
			sb.append(dd[1]);
			sb.append("月");
			sb.append(dd[2]);
			sb.append("日");
			sb.append(date2.split(":")[0]);
			sb.append("时受理,用时");
			sb.append(day);
			sb.append("天");
		}else if(date1.contains("-")){
			String[] dd = date1.split("-");
			sb.append(dd[0]);
			sb.append("年");
			sb.append(dd[1]);
			sb.append("月");
			sb.append(dd[2]);
			sb.append("日");
			sb.append(date2.split(":")[0]);
			sb.append("时受理,用时");
			sb.append(day);
			sb.append("天");
		}else{
			sb.append(date1);
			sb.append(date2.split(":")[0]);
			sb.append("时受理,用时");
			sb.append(day);
			sb.append("天");
		}
		return sb.toString();
	}
	
	
	
	
	
	/**
	 * 获得一条维权信息流程内容
	 * 
	 * @param nodeID
	 * @return
	 */
	public List<SthEntry> getSthBllc(String nodeID) {
		// Returns null for a marker reply or any JSON error, and otherwise one entry per step. The
		// state label comes from getLcState, which also sets IsMxvoer on the entry, and the
		// acceptance sentence comes from getToDoTimeStr.
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "id", nodeID, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("getListGroupRecodByIdFC",
				arrays);
		String result = sf.toString();
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(result)) {
			list = null;
		} else {
			try {
				JSONArray array = new JSONArray(result);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					SthEntry entry = new SthEntry();
					JSONObject object = array.getJSONObject(i);
					entry.setDw(object.getString("areaname1"));
					String sx = object.getString("JgDate");  //办理时限
					String date = object.getString("RegBegindate"); //办理时间
					String day = object.getString("day"); 
					String IsXbatre = object.getString("IsXbatre");
					String IsMxvoer = object.getString("IsMxvoer");
					String regsate = object.getString("RegSate");
					String tctype = object.getString("TcType");
					String IsBoverId = object.getString("IsBoverId");
					entry.setState(getLcState(entry,IsXbatre,IsMxvoer,tctype,regsate,IsBoverId));
					entry.setSx(sx);   
					entry.setDate(date);   
					entry.setYs(day);
					// ldSituation is optional and read only when present; every other key is
					// required and throws if missing.
					if(object.has("ldSituation")){
						entry.setLdSituation(object.getString("ldSituation"));
					}
					entry.setYj(object.getString("RegMarik"));
					entry.setSxContent("办理时限"+sx+"天");
					entry.setSlcontent(getToDoTimeStr(date,day));
					entry.setRegisterId(object.getString("registerId"));
					entry.setLcID(object.getString("ID"));
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list;
	}
	
	
	/**
	 * Picks a label from the step flags and may set IsMxvoer on entry as a side effect, but only
	 * in the IsXbatre "1" branch. Otherwise tctype "0" gives accepted, and IsBoverId refines the
	 * rest. Example: IsXbatre "0", tctype "1", regsate "1" and IsBoverId "3" give the re-review
	 * label, while IsBoverId "2" gives the handled label.
	 */
	private String getLcState(SthEntry entry,String IsXbatre,String IsMxvoer,String tctype,String regsate,String IsBoverId){
		String s = "";
		if(IsXbatre.equals("1")){
			if(IsMxvoer.equals("1")){
				   entry.setIsMxvoer("1");   //1为主办
				   if(regsate.equals("0")){
					   s = "办理中(主办)";
				   }else{
					   s = "已办结(主办)";
				   }
			}else{
				   entry.setIsMxvoer("0");  //0为协办
				   if(regsate.equals("0")){
					   s = "办理中(协办)";
				   }else{
					   s = "已办理(协办)";
				   }
			}
		}else{
			if(tctype.equals("0")){
				s =  "已受理";                    
			}else{
				if(regsate.equals("0")){                  //判断单位是否办结
					if(IsBoverId.equals("4")){
						s =  "审核中";
					}else if(IsBoverId.equals("5")){
						s =  "审核通过";
					}else if(IsBoverId.equals("6")){
						s =  "审核不通过";
					}else{
						s =  "办理中";
					}
				}else{
					if(IsBoverId.equals("1")){
						s =  "已办结"; 
					}else if(IsBoverId.equals("3")){
						s =  "重审";
					}else if(IsBoverId.equals("4")){
						s =  "审核中";
					}else if(IsBoverId.equals("5")){
						s =  "审核通过";
					}else if(IsBoverId.equals("6")){
						s =  "审核不通过";
					}else{
						s =  "已办理";
					}
				}
			}
		}
		return s;
	}
	
	/**
	 * 办理天数提取
	 * 
	 * @param sx_id
	 * @return
	 */
	public String getDayTimes(String sx_id) {
		// Returns "0" for an empty or marker reply and for the replies "-1" and "0". Any other
		// text, such as "5", is returned unchanged as the day count.
		String[] arrays = { "id", sx_id, "DecrtyPassword",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object objectDay = webServiceHelpor.getwebservice("GetYS", arrays);
		String resultStr = objectDay.toString();
		if (StringUtils.empty(resultStr)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultStr)) {
			resultStr = "0";
		} else {
			if ("-1".equals(resultStr) || "0".equals(resultStr)) {
				resultStr = "0";
			}
		}
		return resultStr;
	}
	
	
	
	/**
	 * 获得在审核环节的维权信息的详情
	 * 
	 * @param registerid
	 * @return
	 */
	public Ysxx spSelectCon(String registerid) {
		Ysxx y = new Ysxx();
		String[] arrays = { "registerid", registerid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		Object sf = webServiceHelpor.getwebservice("SpSelectCon", arrays);
		String json = sf.toString();
		// Up to two name lookups follow the first request. IsFage "0", "1" or "2" resolves the
		// approving unit from Orgid through SpZsTion; any other value resolves it from areaid
		// through getareaname. The applying unit always comes from Orgid through getareaname.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(json)) {
			y = null;
		} else {
			try {
				JSONObject ob = new JSONArray(json).getJSONObject(0);
				if(ob.getString("IsFage").equals("0")||ob.getString("IsFage").equals("1")||ob.getString("IsFage").equals("2")){
					 y.setSpArea(get_NooneName(ob.getString("Orgid")));  //审批单位名
				}else{
					y.setSpArea(get_orgname(ob.getString("areaid")));//审批单位
				}
				
				// JgDateTime loses its time part and is rewritten with year, month and day
				// suffixes: yyyy-MM-dd or yyyy/MM/dd gives yyyy年MM月dd日. A date with neither
				// separator leaves the date unset.
				String dt = ob.getString("JgDateTime").split(" ")[0];
				if (dt.contains("-")) {
					String[] st = dt.split("-");
					y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");
				} else if (dt.contains("/")) {
					String[] st = dt.split("/");
					y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");
				} 
				y.setTs(ob.getString("Yqdate"));  //延期天数
				// IsFage "0" is under review, "2" approved and "3" first review. "1" and any other
				// value fall through to the not-approved label.
				if(ob.getString("IsFage").equals("0")){
					y.setType("审核中");
				}else if(ob.getString("IsFage").equals("2")){
					y.setType("审核通过");
				}else if(ob.getString("IsFage").equals("3")){
					y.setType("初审中");
				}else{
					y.setType("审核未通过");
				}
				String name = get_orgname(ob.getString("Orgid"));
				y.setSqArea(name);//申请单位	
			} catch (JSONException e) {
				e.printStackTrace();
				y = null;
			}
		}
		return y;
	}
	

	
	
	/**
	 * Calls SpZsTion and replaces only the marker reply with an empty string; an empty reply is
	 * returned unchanged.
	 */
	public String get_NooneName(String orgId) {
		String[] arrays = { "orgid", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String sl_name = webServiceHelpor.getwebservice("SpZsTion",
				arrays).toString();
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}
	
	
	
	
	/**
	 * 获取受理单位名称
	 * 
	 * @param lcId
	 * @return
	 */
	public String getAreaNameById(String lcId) {
		String[] arrays = { "id", lcId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String sl_name = webServiceHelpor.getwebservice("GetAreaNameById",
				arrays).toString();
		// Both an empty reply and the marker give an empty string, so callers always receive a
		// non-null name text.
		if (StringUtils.empty(sl_name)
				|| "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}

	/**
	 * 获取办理过程记录
	 * 
	 * @param registerid
	 * @return
	 */
	public List<SthEntry> getHandleByRegisterid(String registerid) {
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "registerid", registerid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String reslut = webServiceHelpor.getwebservice(
				"GetHandleByRegisterid", arrays).toString();
		// Returns null, not an empty list, for an empty or marker reply and for malformed JSON, so
		// callers must check for null. Each step is labelled with its area name plus a handling
		// suffix, and keeps only the date part of begindate.
		if (!StringUtils.empty(reslut)
				&& !(reslut.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J"))) {
			try {
				JSONArray jsonArray = new JSONArray(reslut);
				for (int j = 0; j < jsonArray.length(); j++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = jsonArray.getJSONObject(j);
					newsEntry.setTodoType(temp.getString("areaname") + " 办理");
					newsEntry.setTodoContext(temp.getString("contents")); //办理过程
					newsEntry.setTodoTime(temp.getString("begindate").split(
							" ")[0]);           //办理时间
					list.add(newsEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
		} else {
			list = null;
		}
		return list;
	}
	
	/**
	 * 获得办理过程中的附件列表
	 * 
	 * @param registerId
	 * @return
	 */
	public List<SthEntry> getSthFj(String registerId) {
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "OLID", registerId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(webServiceHelpor.getwebservice(
					"GetAccessoryList", arrays).toString());
			// An empty array gives null, while a JSON error returns the list as filled so far,
			// which may be empty. Callers must handle both.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int j = 0; j < jsonArray.length(); j++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = (JSONObject) jsonArray.get(j);
					newsEntry.setId(temp.getString("SID"));          //附件id
					newsEntry.setTodoName(temp.getString("SName"));  //附件名字
					newsEntry.setTodoContext(temp.getString("SUrl"));//路径
					list.add(newsEntry);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 工作情况统计数据
	 * @param areaId  组织机构
	 * @param year
	 * @param month
	 * @param year1
	 * @param month1
	 * @param state
	 * @return
	 */
	public List<Qbqk> getgzqk(String areaId,String year,String month,String year1,String month1,String state){
		String[] arrays = { "AreaId", areaId, "state", state,"year", year,"month", month,"year1", year1,"month1", month1,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// The reply is parsed by getJson2Qbqk, which getAytjDetails also uses, so both services
		// must return rows with the same keys.
		String str = webServiceHelpor.getwebservice("Getgzqks", arrays).toString();
		return getJson2Qbqk(str);
	}
	
	/**
	 * 按类型统计办结比例数据
	 * @param areaId
	 * @param year
	 * @param month
	 * @param year1
	 * @param month1
	 * @param state
	 * @return
	 */
	public List<Bjbl> getbjbl(String areaId,String year,String month,String year1,String month1,String state){
		String[] arrays = { "AreaId", areaId, "state", state,"year", year,"month", month,"year1", year1,"month1", month1,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// Every count is passed to StringUtils.replaceNull with "-" as its replacement argument,
		// while area id and type are copied without it. A JSON error is logged and the rows parsed
		// so far are returned.
		String str = webServiceHelpor.getwebservice("getTcTypeLists", arrays).toString();
		List<Bjbl> list = new ArrayList<Bjbl>();
		try {
			JSONArray array = new JSONArray(str);
			int len =  array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = (JSONObject) array.get(i);
				Bjbl b = new Bjbl();
				b.setArreaid(item.getString("Areaid"));           //areaid
				b.setType(item.getString("type"));                //type
				b.setZs(StringUtils.replaceNull(item.getString("zCount"), "-"));  //总数
				b.setLddb(StringUtils.replaceNull(item.getString("lddbCount"), "-"));
				b.setFfzb(StringUtils.replaceNull(item.getString("ffzbCount"), "-"));
				b.setBlz(StringUtils.replaceNull(item.getString("blz"), "-"));   //办理中
				b.setYbj(StringUtils.replaceNull(item.getString("jb"), "-"));    //已办结
				b.setBjb(StringUtils.replaceNull(item.getString("jbbl"), "-"));  //办结率
				b.setHuangd(StringUtils.replaceNull(item.getString("huangd"), "-"));      //黄灯
				b.setHongd(StringUtils.replaceNull(item.getString("hongd"), "-"));        //红灯
				b.setDmy(StringUtils.replaceNull(item.getString("my"), "-"));
				b.setJbmy1(StringUtils.replaceNull(item.getString("jbmy"), "-"));   //基本满意
				b.setJbmy2(StringUtils.replaceNull(item.getString("bmy"), "-"));   //不满意
				b.setDbmy(StringUtils.replaceNull(item.getString("dbmy"), "-"));
				b.setWpj(StringUtils.replaceNull(item.getString("wpj"), "-"));    //未评价
				list.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	/**
	 * 实时统计数据
	 * @param areaId
	 * @param begindate
	 * @param enddate
	 * @param sjlyCode
	 * @param isFirst
	 * @return
	 */
	public List<Qbqk> getRealtimeaa(String areaId,String begindate,String enddate,String sjlyCode,String isFirst){
		String[] arrays = { "AreaId", areaId, "type", sjlyCode,"isLoad", isFirst,"begindate", begindate,"enddate", enddate,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// isFirst is sent as isLoad and sjlyCode as type. areaname is trimmed of surrounding
		// whitespace here, which getJson2Qbqk does not do.
		String str = webServiceHelpor.getwebservice("GetRealtimeaa", arrays).toString();
		List<Qbqk> list = new ArrayList<Qbqk>();
		try {
			JSONArray array = new JSONArray(str);
			int len =  array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = (JSONObject) array.get(i);
				Qbqk b = new Qbqk();
				b.setArreaid(item.getString("Areaid"));           //areaid
				b.setAreaname(item.getString("areaname").trim());    //区县名称
				b.setZs(StringUtils.replaceNull(item.getString("sxzsCount"), "-"));  //总数
				b.setBlz(StringUtils.replaceNull(item.getString("blz"), "-"));   //办理中
				b.setYbj(StringUtils.replaceNull(item.getString("jb"), "-"));    //已办结
				b.setBjb(StringUtils.replaceNull(item.getString("jbbl"), "-"));  //办结率
				b.setHuangd(StringUtils.replaceNull(item.getString("huangd"), "-"));      //黄灯
				b.setHongd(StringUtils.replaceNull(item.getString("hongd"), "-"));        //红灯
				b.setYjj(StringUtils.replaceNull(item.getString("yjjCount"), "-"));
				b.setWjj(StringUtils.replaceNull(item.getString("wjjCount"), "-"));
				b.setJjl(StringUtils.replaceNull(item.getString("jjv"), "-"));
				b.setDmy(StringUtils.replaceNull(item.getString("fcmy1"), "-"));
				b.setJbmy1(StringUtils.replaceNull(item.getString("my1"), "-"));   //基本满意
				b.setJbmy2(StringUtils.replaceNull(item.getString("yb1"), "-"));   //不满意
				b.setDbmy(StringUtils.replaceNull(item.getString("dbmy1"), "-"));
				b.setWpj(StringUtils.replaceNull(item.getString("wpj1"), "-"));    //未评价
				b.setWfk(StringUtils.replaceNull(item.getString("wfk"), "-"));    //未反馈
				b.setCqbl(StringUtils.replaceNull(item.getString("cqbl"), "-"));    //超期办理
				list.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
	/**
	 * 工作情况统计数据的JSON解析转化
	 * @param json
	 * @return
	 */
	private List<Qbqk> getJson2Qbqk(String json){
		// Every key is required. A missing one stops parsing, the rows before it are kept, and the
		// error is only logged. Counts go through replaceNull with "-", while area id, name and
		// type are copied raw.
		List<Qbqk> list = new ArrayList<Qbqk>();
		try {
			JSONArray array = new JSONArray(json);
			int len =  array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = (JSONObject) array.get(i);
				Qbqk b = new Qbqk();
				b.setArreaid(item.getString("Areaid"));           //areaid
				b.setAreaname(item.getString("areaname"));    //区县名称
				b.setType(item.getString("typeaa"));               //type
				b.setZs(StringUtils.replaceNull(item.getString("sxzsCount"), "-"));  //总数
				b.setBjsl(StringUtils.replaceNull(item.getString("zCount"), "-"));   //办件数量
				b.setSjjb(StringUtils.replaceNull(item.getString("sjjbCount"), "-"));
				b.setXjzb(StringUtils.replaceNull(item.getString("xjzbCount"), "-"));
				b.setLddb(StringUtils.replaceNull(item.getString("lddbCount"), "-"));
				b.setFfzb(StringUtils.replaceNull(item.getString("ffzbCount"), "-"));
				b.setBlz(StringUtils.replaceNull(item.getString("blz"), "-"));   //办理中
				b.setYbj(StringUtils.replaceNull(item.getString("jb"), "-"));    //已办结
				b.setBjb(StringUtils.replaceNull(item.getString("jbbl"), "-"));  //办结率
				b.setHuangd(StringUtils.replaceNull(item.getString("huangd"), "-"));      //黄灯
				b.setHongd(StringUtils.replaceNull(item.getString("hongd"), "-"));        //红灯
				b.setYjj(StringUtils.replaceNull(item.getString("yjjCount"), "-"));
				b.setWjj(StringUtils.replaceNull(item.getString("wjjCount"), "-"));
				b.setJjl(StringUtils.replaceNull(item.getString("jjv"), "-"));
				b.setWpj(StringUtils.replaceNull(item.getString("wpj1"), "-"));    //未评价
				b.setWfk(StringUtils.replaceNull(item.getString("wfk"), "-"));    //未反馈
				b.setCqbl(StringUtils.replaceNull(item.getString("cqbl"), "-"));    //超期办理
				b.setQiyeCount(StringUtils.replaceNull(item.getString("qiyeCount"), "-"));  //企业件
				b.setDmy(StringUtils.replaceNull(item.getString("fcmy1"), "-"));
				b.setJbmy1(StringUtils.replaceNull(item.getString("my1"), "-"));   //基本满意
				b.setJbmy2(StringUtils.replaceNull(item.getString("yb1"), "-"));   //不满意
				b.setDbmy(StringUtils.replaceNull(item.getString("dbmy1"), "-"));
				list.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
	/**
	 * 按月统计工作情况
	 *@param areaId  区县区划代码
	 *@param year    年 
	 *@param month   月
	 */
	public List<Qbqk> getAytjDetails(String areaId,int year,int month){
		// year and month go out as plain decimal strings under yy and mm, so month 3 becomes "3"
		// with no zero padding.
		String[] arrays = { "AreaId", areaId, "yy", year+"", "mm", month+"",
							"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getwebservice("GetgzqkMonth", arrays).toString();
		return getJson2Qbqk(str);
	}
	
	
	/**
	 * 群众满意度列表数据
	 * @param areaId  组织机构
	 * @param year
	 * @param month
	 * @param year1
	 * @param month1
	 * @param state
	 * @return
	 */
	public List<Manyd> getqzmydlb(String areaId,String year,String month,String year1,String month1,String state){
		String[] arrays = { "AreaId", areaId, "state", state,"year", year,"month", month, "year1", year1,"month1", month1,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getwebservice("Getqzmydlbs", arrays).toString();
		// Errors are swallowed without logging, giving the rows parsed so far. The five
		// satisfaction counts use replaceNull with "-".
		List<Manyd> list = new ArrayList<Manyd>();
		try {
			JSONArray array = new JSONArray(str);
			int len =  array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = array.getJSONObject(i);
				Manyd manyd = new Manyd();
				manyd.setAreaid(item.getString("areaid"));                                //区县ID
				manyd.setAreaName(item.getString("areaname"));                            //区县名字
				manyd.setDmy(StringUtils.replaceNull(item.getString("fcmy1"), "-"));
				manyd.setJbmy1(StringUtils.replaceNull(item.getString("my1"), "-"));
				manyd.setJbmy2(StringUtils.replaceNull(item.getString("yb1"), "-"));
				manyd.setDbmy(StringUtils.replaceNull(item.getString("dbmy1"), "-"));
				manyd.setWpj(StringUtils.replaceNull(item.getString("wpj1"), "-"));      //未评价
				list.add(manyd);
			}
		} catch (JSONException e) {
		}
		return list;
	}
	
	/**
	 * 群众满意度数据（饼图）
	 * @param areaId 区县代码
	 * @param year
	 * @param month
	 * @param year1
	 * @param month1
	 * @param state  状态
	 * @return
	 */
	public List<ChartPoint> getqzmydbj(String areaId,String year,String month,String year1,String month1,String state){
		String[] arrays = { "AreaId", areaId, "state", state,"year", year,"month", month, "year1", year1,"month1", month1,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getwebservice("Getqzmydbjs2016", arrays).toString();
		// The pie-chart variant calls Getqzmydbjs2016 and shares getChartData with getqzmyd, so
		// both replies need name and count keys.
		return getChartData(str);
	}
	
	/**
	 * 群众满意度数据
	 * @param areaId 区县代码
	 * @param year
	 * @param month
	 * @param year1
	 * @param month1
	 * @param state  状态
	 * @return
	 */
	public List<ChartPoint> getqzmyd(String areaId,String year,String month,String year1,String month1,String state){
		String[] arrays = { "AreaId", areaId, "state", state,"year", year,"month", month, "year1", year1,"month1", month1,
							"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getwebservice("Getqzmyds2016", arrays).toString();
		return getChartData(str);
	}
	
	/**
	 * 将JSON解析出来，给对应的键值对赋值
	 * @param json
	 * @return
	 */
	private List<ChartPoint> getChartData(String json){
		// An empty count becomes "0", so every point carries number text. A JSON error returns
		// null instead of a partial list, unlike the other statistics parsers here.
		List<ChartPoint> maps = new ArrayList<ChartPoint>();
		try {
			JSONArray array = new JSONArray(json);
			int len =  array.length();
			for(int i = 0 ; i < len ; i++){
				JSONObject item = (JSONObject) array.get(i);
				ChartPoint map = new ChartPoint();
				map.setName(item.getString("name"));
				String num = item.getString("count");
				if(StringUtils.notEmpty(num)){
					map.setNum(num);
				}else{
					map.setNum("0");
				}
				maps.add(map);
			}
		} catch (JSONException e) {
			maps = null;
			e.printStackTrace();
		}
		return maps;
	}
	
	/**
	 * 获取Ygcq数据列表
	 * @param handler
	 * @param pageindex
	 * @param pagesize
	 * @return
	 */
	public List<SthEntry> getYgcqList(Handler handler,int pageindex,int pagesize){
		String[] arrays = { "pageindex", String.valueOf(pageindex), "pagesize",String.valueOf(pagesize),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// Uses getYgWebservice, whose reply is one JSON object with code, data and message. Code
		// "200" fills the list from data. Any other code sends what 2 with the message and returns
		// null, and a JSON error returns the rows parsed so far.
		String str = webServiceHelpor.getYgWebservice("GetYgcqListes", arrays).toString();
		List<SthEntry> list = new ArrayList<SthEntry>();
		try {
			JSONObject data = new JSONObject(str);
			if("200".equals(data.getString("code"))){
				JSONArray array = data.getJSONArray("data");
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject item = array.getJSONObject(i);
					SthEntry entry = new SthEntry();
					entry.setId(ShowFlagHelper.getJsonObjectStr(item, "YGId"));
					entry.setSx(ShowFlagHelper.getJsonObjectStr(item, "Title"));
					entry.setDate(ShowFlagHelper.getJsonObjectStr(item, "Begindate"));
					entry.setName(ShowFlagHelper.getJsonObjectStr(item, "Name"));
					entry.setDw(ShowFlagHelper.getJsonObjectStr(item, "QXAreaName"));
					entry.setName1(ShowFlagHelper.getJsonObjectStr(item, "GSource"));
					list.add(entry);
				}
			}else{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = ShowFlagHelper.getJsonObjectStr(data,"message");
				handler.sendMessage(msg);
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取Ygcq详情
	 * @param ygid
	 * @return
	 */
	public SthEntry getYgcqDetail(String ygid){
		SthEntry entry = null;
		String[] arrays = { "ygid", ygid ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getYgWebservice("GetYgcqDetail", arrays).toString();
		try {
			// Only the first row is read. If the reply is not an array or is empty, null is
			// returned, since the entry is created only after that row is found.
			JSONObject object = new JSONArray(str).getJSONObject(0);
			entry = new SthEntry();
			entry.setSx(ShowFlagHelper.getJsonObjectStr(object,"Title"));
			entry.setSxContent(ShowFlagHelper.getJsonObjectStr(object,"Remark"));
			entry.setBegindate(StringUtils.changeTime(ShowFlagHelper.getJsonObjectStr(object,"Begindate")," "));
			entry.setName(ShowFlagHelper.getJsonObjectStr(object,"Name"));
			entry.setPhone(ShowFlagHelper.getJsonObjectStr(object,"TelPhone"));
			entry.setTodoPhone(ShowFlagHelper.getJsonObjectStr(object,"Phone"));
			entry.setGroupsourceName(ShowFlagHelper.getJsonObjectStr(object,"GSource"));
			entry.setDw(ShowFlagHelper.getJsonObjectStr(object,"QXAreaName"));   //处理单位
			entry.setRemark(ShowFlagHelper.getJsonObjectStr(object,"BjRemark"));  //办理情况
			entry.setTodoName(ShowFlagHelper.getJsonObjectStr(object,"blAreaName")); //办理部门
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entry;
	} 
	
	/**
	 * Each row is one handling step. Start and end times go through changeTime with a space, and
	 * the end time is stored in bldata.
	 */
	public List<SthEntry> getYgcqDetail2(String ygid){
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = { "ygid", ygid ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String str = webServiceHelpor.getYgWebservice("GetYgcqDetail2", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for(int i = 0 ; i < array.length() ; i++){
				JSONObject item = array.getJSONObject(i);
				SthEntry entry = new SthEntry();
				entry.setBegindate(StringUtils.changeTime(ShowFlagHelper.getJsonObjectStr(item , "RegBegindate")," "));
				entry.setBldata(StringUtils.changeTime(ShowFlagHelper.getJsonObjectStr(item , "RegEnddate")," "));
				entry.setState(ShowFlagHelper.getJsonObjectStr(item , "BjRemark"));
				entry.setDw(ShowFlagHelper.getJsonObjectStr(item , "fkAreaName"));
				entry.setPhone(ShowFlagHelper.getJsonObjectStr(item , "fkDwPhone"));
				entry.setRemark(ShowFlagHelper.getJsonObjectStr(item , "fkRmark"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
