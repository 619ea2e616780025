/*
 * Wraps the web-service calls behind the unit, domain-type, reflection, grid and poverty-relief
 * screens. Each call turns a method name plus alternating name/value parameters into a request
 * through the one shared WebServiceHelpor, and every request ends with the DecrtyPasswrod pair
 * from ShowFlagHelper. Most list readers parse the reply's JSON array into entry objects and
 * return whatever parsed before the first JSONException; the single-record lookups getUpUnitsInfo
 * and getSXGKEntryById return null instead. Grid replies go through DesLockHelper.decryptString
 * first, and grid writes encrypt their values and report through a Handler message rather than a
 * return value. Home-page blocks are built locally, then given counts from the light-status
 * service.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;

import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.FKXXdataInfo;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.ShowImageFunEntry;
import cn.brirador.mwsentry.Manyd;
import cn.brirador.mwsentry.SXGKEntry;
import cn.brirador.mwsentry.ShowQgptFpgjMemeberEntry;
import cn.brirador.mwsentry.ShowYBSetManagerNetEntry;
import cn.brirador.mwsentry.ShowYBSetManagerNetManEntry;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.ShowUnitsEntry;
import cn.brirador.mwsentry.TypeEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位、涉及领域等基础数据的请求与解析
 */
public class ShowDataApplyHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 单例；第一次getInstall时的SharedPreferences决定服务地址
	 */
	private static ShowDataApplyHelpor applyHelpor = null;
	/**
	 * Sends every request of this class; because it is public, reassigning it changes the endpoint
	 * for all callers of the singleton.
	 */
	public WebServiceHelpor webServiceHelpor;

	private ShowDataApplyHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * Later calls return the existing instance and ignore their shared argument, so passing other
	 * preferences cannot switch the address.
	 */
	public static ShowDataApplyHelpor getInstall(SharedPreferences shared) {
		if (applyHelpor == null)
			applyHelpor = new ShowDataApplyHelpor(shared);
		return applyHelpor;
	}

	/**
	 * 涉及领域A类
	 */
	public ArrayList<TypeEntry> doGetTypeA() {
		// GetTypeA takes no filter, so the key pair is the only parameter.
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList("GetTypeA", arrays);
	}

	/**
	 * 涉及领域B类（GetTypeB，按A类id）或C类（GetTypeC，按B类id）
	 */
	public ArrayList<TypeEntry> doGetTypeB2C(String methodName, String id) {
		// methodName must be GetTypeB or GetTypeC; id is the parent level's ID from the previous
		// call, e.g. an A-level ID from doGetTypeA when calling GetTypeB.
		String[] arrays = { "id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList(methodName, arrays);
	}

	/**
	 * 事项方向（按涉及领域C类id）
	 */
	public ArrayList<TypeEntry> getBusiReflectType(String id) {
		String[] arrays = { "id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList("GetBusiReflectType", arrays);
	}

	/**
	 * 回复为[{ID,Name,type}]（type为级别a、b、c），出错时返回已解析的部分
	 */
	private ArrayList<TypeEntry> getTypeList(String methodName, String[] arrays) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		// The reply object's toString is read as JSON text; a reply that isn't a JSON array throws
		// here and yields an empty list.
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// getString throws when ID or Name is missing, which ends the loop and keeps
				// earlier entries, while optString turns a missing type into an empty string.
				TypeEntry entry = new TypeEntry(item.getString("ID"), item.getString("Name"));
				entry.setType(item.optString("type"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 下级单位列表（方法名决定单位类别），回复为[{ID,areaname,type}]
	 */
	public List<ShowUnitsEntry> getUnitsListDatas(String areaId, String methodName) {
		List<ShowUnitsEntry> list = new ArrayList<ShowUnitsEntry>();
		// The parent unit goes out under orgid (lower case d), unlike the orgId key used by
		// getUpUnitsInfo.
		String[] arrays = { "orgid", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				// A bad record stops the loop; entries parsed before it stay in the list.
				list.add(getUnitsEntry(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 区县下属乡镇街道
	 */
	public List<ShowUnitsEntry> getQXUnitsListDatas(String areaId) {
		return getUnitsListDatas(areaId, "XzGetAllOrgChage");
	}

	/**
	 * 区县部门
	 */
	public List<ShowUnitsEntry> getQXPartListDatas(String areaId) {
		return getUnitsListDatas(areaId, "BmGetAllOrgChage");
	}

	/**
	 * 区县下属乡镇街道和区县部门
	 */
	public List<ShowUnitsEntry> getQXJBListDatas(String areaId) {
		// Towns and streets come first, departments after; addAll relies on the first result being
		// the mutable ArrayList built by getUnitsListDatas.
		List<ShowUnitsEntry> list = getQXUnitsListDatas(areaId);
		list.addAll(getQXPartListDatas(areaId));
		return list;
	}

	/**
	 * 本单位信息，失败返回null
	 */
	public ShowUnitsEntry getUpUnitsInfo(String areaId) {
		String[] arrays = { "orgId", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("getChildList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			// Only the first element is used; an empty array makes getJSONObject(0) throw, so the
			// method returns null.
			return getUnitsEntry(array.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a unit entry from ID and areaname, with type parsed as the role; a non-numeric type
	 * such as "" or "a" becomes -1, while a missing ID, areaname or type throws JSONException to
	 * the caller.
	 */
	private ShowUnitsEntry getUnitsEntry(JSONObject item) throws JSONException {
		int role;
		try {
			role = Integer.parseInt(item.getString("type"));
		} catch (NumberFormatException e) {
			role = -1;
		}
		return new ShowUnitsEntry(item.getString("ID"), item.getString("areaname"), role);
	}

	/**
	 * 网上反映评价统计
	 * @param type 0按年，1全部，10按月，其他按时间段
	 */
	public List<Manyd> getNetReflactAcount(String areaId, int type, int year, int month, int year1, int month1) {
		// All six numbers are always sent as decimal strings, even those the chosen type does not
		// use.
		String[] arrays = { "AreaId", areaId, "type", String.valueOf(type), "year", String.valueOf(year), "month",
				String.valueOf(month), "year1", String.valueOf(year1), "month1", String.valueOf(month1),
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetNetReflactAcount", arrays).toString();
		// Parsing of the statistics reply is left to JsonToDataUtil.getqzmydlb.
		return JsonToDataUtil.getqzmydlb(str);
	}

	/**
	 * 网上反映登记，回复"1:流水号"为成功
	 */
	public String addGroupregisterWSFY(String AreaId, String Name, String Sex, String Phone, String GroupType,
			String idNumber, String Adress, String GroupState, String remark, String contentName, String content,
			String PorRed, String GroupBourhoodId, String L_Name, String Gwtype) {
		// Values go out as given, not encrypted, and the reply is returned unparsed, so callers
		// check for the "1:" prefix themselves.
		String[] arrays = { "AreaId", AreaId, "Name", Name, "Sex", Sex, "Phone", Phone, "GroupType", GroupType,
				"idNumber", idNumber, "Adress", Adress, "GroupState", GroupState, "remark", remark, "contentName", contentName,
				"content", content, "PorRed", PorRed, "GroupBourhoodId", GroupBourhoodId, "L_Name", L_Name,
				"Gwtype", Gwtype, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return webServiceHelpor.getwebservice("AddGroupregisterWSFY", arrays).toString();
	}

	/**
	 * 代办登记的网上反映，另带经办人单位与经办人
	 */
	public String addGroupregisterWSFYdldj(String AreaId, String Name, String Sex, String Phone, String GroupType,
			String idNumber, String Adress, String GroupState, String remark, String contentName, String content,
			String PorRed, String GroupBourhoodId, String L_Name, String Gwtype, String OpterOrgId,
			String OpterId) {
		// Same field order as addGroupregisterWSFY, with OpterOrgId and OpterId inserted before
		// the key pair.
		String[] arrays = { "AreaId", AreaId, "Name", Name, "Sex", Sex, "Phone", Phone, "GroupType", GroupType,
				"idNumber", idNumber, "Adress", Adress, "GroupState", GroupState, "remark", remark, "contentName", contentName,
				"content", content, "PorRed", PorRed, "GroupBourhoodId", GroupBourhoodId, "L_Name", L_Name,
				"Gwtype", Gwtype, "OpterOrgId", OpterOrgId, "OpterId", OpterId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		return webServiceHelpor.getwebservice("AddGroupregisterWSFYdldj", arrays).toString();
	}

	/**
	 * 按身份证后四位与手机号查询事项（方法名决定来源），回复为[{id,rg,areaname,Name,Phone,Begindate,Remark,states,Making}]
	 */
	public ArrayList<FYXXdataInfo> getSXCXListData(String methodName, int pageIndex, int pageSize, String card,
			String phone) {
		ArrayList<FYXXdataInfo> list = new ArrayList<FYXXdataInfo>();
		// Paging numbers are turned into strings by concatenation with "".
		String[] arrays = { "card", card, "phone", phone, "pageindex", "" + pageIndex, "pagesize", "" + pageSize,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				FYXXdataInfo entry = new FYXXdataInfo();
				entry.setId(item.getString("id"));
				entry.setOrgid(item.getString("rg"));
				entry.setAccept_units(item.getString("areaname"));
				entry.setName(item.getString("Name"));
				entry.setPhone(item.getString("Phone"));
				entry.setTodoTime(item.getString("Begindate"));
				entry.setFy_shixinag(item.getString("Remark"));
				entry.setSxlx(item.getString("states"));
				entry.setIs_Making(item.getString("Making"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 事项公开列表（按关键字、涉及领域），回复为[{id,areaname,Name,Begindate,Remark}]
	 */
	public List<SXGKEntry> getSXGKByThingsList(int pageIndex, int pageSize, String key, String groupHoodId) {
		List<SXGKEntry> list = new ArrayList<SXGKEntry>();
		String[] arrays = { "pageindex", "" + pageIndex, "pagesize", "" + pageSize, "key", key, "GroupHoodId",
				groupHoodId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetSXGKByThingsList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				SXGKEntry entry = new SXGKEntry();
				entry.setSxID(item.getString("id"));
				entry.setAccept_units(item.getString("areaname"));
				entry.setName(item.getString("Name"));
				entry.setTodoTime(item.getString("Begindate"));
				entry.setContent(item.getString("Remark"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 公开事项详情，回复为[{areaname,Name,Begindate,Remark,bldw,BjRemark}]，失败返回null
	 */
	public FYXXdataInfo getSXGKEntryById(String id) {
		String[] arrays = { "id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetSXGKEntryById", arrays).toString();
		try {
			JSONObject item = new JSONArray(str).getJSONObject(0);
			FYXXdataInfo entry = new FYXXdataInfo();
			entry.setAccept_units(item.getString("areaname"));
			entry.setName(item.getString("Name"));
			entry.setTodoTime(item.getString("Begindate"));
			entry.setContent(item.getString("Remark"));
			// bldw is stored in the orgid field and BjRemark in bjremark.
			entry.setOrgid(item.getString("bldw"));
			entry.setBjremark(item.getString("BjRemark"));
			return entry;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 区域内网格数与网格管理员数，回复"网格数:人数"，出错为"-1:原因"
	 */
	public String getYBNetManagerCount(String orgId) {
		String[] arrays = { "AreaId", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Unlike most replies here, this one is decrypted with DesLockHelper before being
		// returned, so callers get the plain "count:people" text.
		return DesLockHelper.decryptString(webServiceHelpor.getwebservice("GetGridCount", arrays).toString());
	}

	/**
	 * 网格列表，回复为[{Gid,GridName,areaname,PepNum,HuNum,Opters}]
	 */
	public List<ShowYBSetManagerNetEntry> getYBNetInforList(String orgId, String search, int pageSize,
			int pageIndex) {
		List<ShowYBSetManagerNetEntry> list = new ArrayList<ShowYBSetManagerNetEntry>();
		// Request and decryption are shared with getYBNetPersonList through getYBNetList; only the
		// method name and the parsed fields differ.
		String str = getYBNetList("GetGridList", orgId, search, pageSize, pageIndex);
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowYBSetManagerNetEntry entry = new ShowYBSetManagerNetEntry();
				entry.setGid(item.getString("Gid"));
				entry.setGridName(item.getString("GridName"));
				entry.setAreaname(item.getString("areaname"));
				entry.setPepNum(item.getString("PepNum"));
				entry.setHuNum(item.getString("HuNum"));
				// Opters may be absent, giving an empty string; the other five keys are required.
				entry.setOpters(item.optString("Opters"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 网格管理员列表，回复为[{OpterId,Name,UserName,Phone,Password,Descript,IsDelete,areaname}]
	 */
	public List<ShowYBSetManagerNetManEntry> getYBNetPersonList(String orgId, String search, int pageSize,
			int pageIndex) {
		List<ShowYBSetManagerNetManEntry> list = new ArrayList<ShowYBSetManagerNetManEntry>();
		String str = getYBNetList("GetGridManList", orgId, search, pageSize, pageIndex);
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowYBSetManagerNetManEntry entry = new ShowYBSetManagerNetManEntry();
				entry.setOpterId(item.getString("OpterId"));
				entry.setName(item.getString("Name"));
				entry.setUserName(item.getString("UserName"));
				entry.setPhone(item.getString("Phone"));
				// The Password value is kept on the entry exactly as the reply sent it.
				entry.setPassword(item.getString("Password"));
				entry.setDescript(item.getString("Descript"));
				entry.setIsDelete(item.getString("IsDelete"));
				entry.setAreaName(item.getString("areaname"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private String getYBNetList(String methodName, String orgId, String search, int pageSize, int pageIndex) {
		// These parameters go out unencrypted and only the reply is decrypted, unlike
		// doYBNetWrite, which encrypts every value.
		String[] arrays = { "AreaId", orgId, "key", search, "pagesize", "" + pageSize, "pageindex", "" + pageIndex,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return DesLockHelper.decryptString(webServiceHelpor.getwebservice(methodName, arrays).toString());
	}

	/** 新增网格：成功 what 0，失败 what -1（obj 为原因） */
	public void addYBNetManager(String orgId, String name, String opterId, String account, Handler handler) {
		// Values are passed plain here; doYBNetWrite encrypts each one before sending.
		String[] arrays = { "AreaId", orgId, "GridName", name, "OpterId", opterId, "Account", account };
		doYBNetWrite("AddGrid", arrays, handler, 0, -1);
	}

	/** 修改网格：成功 what 21 */
	public void updateYBNetManager(String gid, String orgId, String name, String opterId, String account,
			Handler handler) {
		String[] arrays = { "Gid", gid, "AreaId", orgId, "GridName", name, "OpterId", opterId, "Account", account };
		// Success uses what 21 so the same handler can tell an update from an add; failures share
		// -1 with add.
		doYBNetWrite("UpdateGrid", arrays, handler, 21, -1);
	}

	/** 删除网格：成功 what 33，失败 what -33 */
	public void deleteYBNetManager(String gid, String opterId, String account, Handler handler) {
		String[] arrays = { "Gid", gid, "OpterId", opterId, "Account", account };
		// Delete has its own failure code -33, separate from the -1 used by add and update.
		doYBNetWrite("DeleteGrid", arrays, handler, 33, -33);
	}

	/** 新增网格管理员：成功 what 0 */
	public void addYBNetManagerMan(String orgId, String name, String phone, String password, String descript,
			String opterId, String account, Handler handler) {
		String[] arrays = { "AreaId", orgId, "Name", name, "Phone", phone, "Password", password, "Descript",
				descript, "OpterId", opterId, "Account", account };
		doYBNetWrite("AddGridMan", arrays, handler, 0, -1);
	}

	/** 修改网格管理员（id 为管理员的操作员id）：成功 what 21 */
	public void updateYBNetManagerMan(String id, String name, String phone, String password, String descript,
			String isDelete, String opterId, String account, Handler handler) {
		String[] arrays = { "Id", id, "Name", name, "Phone", phone, "Password", password, "Descript", descript,
				"IsDelete", isDelete, "OpterId", opterId, "Account", account };
		doYBNetWrite("UpdateGridMan", arrays, handler, 21, -1);
	}

	/** 删除网格管理员：成功 what 33，失败 what -33 */
	public void deleteYBNetManagerMan(String id, String opterId, String account, Handler handler) {
		String[] arrays = { "Id", id, "OpterId", opterId, "Account", account };
		doYBNetWrite("DeleteGridMan", arrays, handler, 33, -33);
	}

	/**
	 * 参数经DES加密；回复解密后"0"为成功，"-1:原因"为失败
	 */
	private void doYBNetWrite(String methodName, String[] params, Handler handler, int okWhat, int errorWhat) {
		// params must hold name/value pairs, so its length is even; two slots are added for the
		// key pair.
		String[] arrays = new String[params.length + 2];
		for (int i = 0; i < params.length; i += 2) {
			arrays[i] = params[i];
			// Only values are encrypted and names stay readable; e.g. 8 entries give an array of
			// 10, with slots 8 and 9 left for the key pair.
			arrays[i + 1] = DesLockHelper.encryptString(params[i + 1]);
		}
		arrays[params.length] = "DecrtyPasswrod";
		// The key pair itself is appended after the loop, unencrypted.
		arrays[params.length + 1] = ShowFlagHelper.DES_PASSWORD_KEYS;
		// The call runs on the caller's thread and returns only when getwebservice does; only the
		// Handler message crosses back.
		String result = DesLockHelper.decryptString(webServiceHelpor.getwebservice(methodName, arrays).toString());
		Message msg = new Message();
		if ("0".equals(result)) {
			msg.what = okWhat;
		} else {
			msg.what = errorWhat;
			// A reply "-1:Name exists" gives obj "Name exists"; any other reply that isn't "0"
			// gives the generic server-error text.
			msg.obj = result.startsWith("-1:") ? result.substring(3) : "服务器出现异常，请稍后重试！";
		}
		handler.sendMessage(msg);
	}

	/**
	 * 查询事项的详情，回复为[{id,areaname,Name,Sex,Phone,GroupsourceName,GroupType,PorRed,Address,Remark,QzRmak,Making}]
	 */
	public List<FYXXdataInfo> getsth_Item(String id, String type) {
		List<FYXXdataInfo> list = new ArrayList<FYXXdataInfo>();
		String[] arrays = { "id", id, "type", type, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("SelectRegisterDetail", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			// Only the first record is used; an empty array leaves the list empty rather than
			// throwing.
			if (array.length() > 0) {
				JSONObject item = array.getJSONObject(0);
				FYXXdataInfo entry = new FYXXdataInfo();
				entry.setId(item.getString("id"));
				entry.setAccept_units(item.getString("areaname"));
				entry.setName(item.getString("Name"));
				// Coded fields become display text: Sex "0" is 女 and anything else 男; GroupType
				// "0" is 常住人口, else 流动人口; PorRed "0" is 一般, else 紧急.
				entry.setSex("0".equals(item.getString("Sex")) ? "女" : "男");
				entry.setPhone(item.getString("Phone"));
				entry.setFy_qudao(item.getString("GroupsourceName"));
				entry.setRk_leixing("0".equals(item.getString("GroupType")) ? "常住人口" : "流动人口");
				entry.setJj_chengdu("0".equals(item.getString("PorRed")) ? "一般" : "紧急");
				entry.setHome_address(item.getString("Address"));
				entry.setFy_shixinag(item.getString("Remark"));
				String qzRmak = item.getString("QzRmak");
				// QzRmak 1, 2 and 3 map to the three rating labels; any other value, empty
				// included, reads as 未评价.
				entry.setIs_pingjia("1".equals(qzRmak) ? "满意" : "2".equals(qzRmak) ? "基本满意"
						: "3".equals(qzRmak) ? "不满意" : "未评价");
				entry.setIs_Making(item.getString("Making"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 事项附件，与事项办理的附件同一服务
	 */
	public List<SthEntry> dowlod_fj(String registerId) {
		// Uses a new SthDataHelpor built from the application's preferences on each call, not this
		// instance's WebServiceHelpor.
		return new SthDataHelpor(ApplicationModel.getInstalls().shared).dowlod_fj(registerId);
	}

	/**
	 * 事项办理流程；办结时在末尾加一条"已办结"的记录
	 */
	public List<SthEntry> getSXFCLC(String id, String tag, List<FYXXdataInfo> detail, boolean isFinished)
			throws JSONException {
		// Flow steps come from a new SthDataHelpor; detail must hold at least one entry when
		// isFinished is true and steps exist, because its first accepting unit names the closing
		// row.
		List<SthEntry> list = new SthDataHelpor(ApplicationModel.getInstalls().shared).getSXFCLC(id);
		// Nothing is appended to an empty flow, so a finished item with no steps shows no closing
		// row.
		if (isFinished && list.size() > 0) {
			SthEntry last = new SthEntry();
			last.setTodoType(detail.get(0).getAccept_units() + " 已办结");
			list.add(last);
		}
		return list;
	}

	/**
	 * 事项的反馈信息，回复为[{fkdw,fkfs,fkr,fkdate,fkms}]
	 */
	public List<FKXXdataInfo> getFKXX(String id) {
		List<FKXXdataInfo> list = new ArrayList<FKXXdataInfo>();
		String[] arrays = { "id", id, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetGroupFeedback", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				FKXXdataInfo entry = new FKXXdataInfo();
				entry.setFk_danwei(item.getString("fkdw"));
				entry.setFk_fangshi(item.getString("fkfs"));
				entry.setFk_ren(item.getString("fkr"));
				entry.setFk_date(item.getString("fkdate"));
				entry.setFk_miaosu(item.getString("fkms"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 群众满意度评价，回复原样返回
	 */
	public String UpdateQZRmak(String id, String qzRmak, String type) {
		String[] arrays = { "id", id, "QzRmak", qzRmak, "type", type, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// The reply is returned without parsing or decryption.
		return webServiceHelpor.getwebservice("UpdateQZRmak", arrays).toString();
	}

	/**
	 * 本单位及其下级单位的扶贫统计，回复为[{ID,areaname,type,pkc,pkh}]，首条为本单位；
	 * 单位名、级别、贫困村数、贫困户数分别放在OrgName、Post、Name、Content
	 */
	public List<ShowQgptFpgjMemeberEntry> getFpgjOrgTjList(String orgId) {
		List<ShowQgptFpgjMemeberEntry> list = new ArrayList<ShowQgptFpgjMemeberEntry>();
		String[] arrays = { "AreaId", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetFpgjOrgTjList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowQgptFpgjMemeberEntry entry = new ShowQgptFpgjMemeberEntry();
				entry.setId(item.getString("ID"));
				entry.setOrgName(item.getString("areaname"));
				entry.setPost(item.getString("type"));
				entry.setName(item.getString("pkc"));
				entry.setContent(item.getString("pkh"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 单位的脱贫计划，回复为[{Deadline,Plan}]，完成时限在id、计划内容在name
	 */
	public ArrayList<TypeEntry> getFpgjOrgPlan(String orgId) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = { "AreaId", orgId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetFpgjOrgPlan", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new TypeEntry(item.getString("Deadline"), item.getString("Plan")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 扶贫人员或对象名单，type为扶贫菜单项的编号（1至8）或"pkc"贫困村、"pkh"贫困户，
	 * 回复为[{ID,Name,OrgName,Post,Content}]
	 */
	public List<ShowQgptFpgjMemeberEntry> getFpgjMemberList(String orgId, String type) {
		List<ShowQgptFpgjMemeberEntry> list = new ArrayList<ShowQgptFpgjMemeberEntry>();
		String[] arrays = { "AreaId", orgId, "type", type, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetFpgjMemberList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowQgptFpgjMemeberEntry entry = new ShowQgptFpgjMemeberEntry();
				entry.setId(item.getString("ID"));
				entry.setName(item.getString("Name"));
				entry.setOrgName(item.getString("OrgName"));
				entry.setPost(item.getString("Post"));
				entry.setContent(item.getString("Content"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 事项办理首页的默认功能块(数量为0)，顺序即首页按位置跳转的顺序；角色1、2没有信息资讯，
	 * 首页把他们点的位置加1
	 */
	public List<ShowImageFunEntry> getTageDefaultSList(int roleFlag) {
		List<ShowImageFunEntry> list = new ArrayList<ShowImageFunEntry>();
		// roleFlag values up to 2 get eight blocks; above 2 the info block goes first, giving
		// nine, e.g. roleFlag 3 puts 事项审理 at index 1 instead of 0.
		if (roleFlag > 2) {
			list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_xxzx, "信息资讯", "0"));
		}
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_sxsl, "事项审理", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_wsfy, "网上反映", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_dbsx, "我的代办事项", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_sxgz, "事项追踪", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_blfkl, "投诉建议", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_gdcx, "政务档案", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_sxcx, "办件查询", "0"));
		list.add(new ShowImageFunEntry(cn.brirador.mwsa.R.drawable.index_ico_pjxx, "评价信息", "0"));
		return list;
	}

	/**
	 * 事项办理首页的功能块，待办事项块带上单位的待办数
	 */
	public List<ShowImageFunEntry> getTageSList(String areaId, int roleFlag, boolean isYbQ) {
		List<ShowImageFunEntry> list = getTageDefaultSList(roleFlag);
		String[] lights = getLightTagNumbers(areaId);
		for (ShowImageFunEntry entry : list) {
			// Blocks are matched by drawable id, so the count lands on the 待办 block whatever its
			// index for the role.
			if (entry.getImageIds() == cn.brirador.mwsa.R.drawable.index_ico_dbsx) {
				// The second light field, the pending count, is the only one shown on the blocks.
				entry.setCounts(lights[1]);
			}
		}
		return list;
	}

	/**
	 * 单位亮灯数：办结、待办、超期、严重超期(getLightStatus，同 SthDataHelpor.getLight)；失败时全为0
	 */
	public String[] getLightTagNumbers(String areaId) {
		String[] arrays = { "AreaId", areaId, "status", "0", "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// status is always sent as "0". E.g. "12:3:1:0" gives four fields; a reply with fewer than
		// four parts, such as a bare error text, falls back to zeros.
		String[] lights = webServiceHelpor.getwebservice("getLightStatus", arrays).toString().split(":");
		return lights.length >= 4 ? lights : new String[] { "0", "0", "0", "0" };
	}

	/**
	 * 群工管理首页：事项总数、代办证件总数(以“:”分隔)；失败时全为0
	 */
	public String[] getManagerLightTags(String areaId) {
		String[] arrays = { "AreaId", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String[] tags = webServiceHelpor.getwebservice("GetManagerLightTags", arrays).toString().split(":");
		// A reply with at least two parts is returned whole, extra parts included; anything
		// shorter becomes two zeros.
		return tags.length >= 2 ? tags : new String[] { "0", "0" };
	}
}
