package cn.brirador.mwsutils;

import android.content.SharedPreferences;

import cn.brirador.mwsdata.JsonToDataUtil;
import cn.brirador.mwsentry.Manyd;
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
	public WebServiceHelpor webServiceHelpor;

	private ShowDataApplyHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	public static ShowDataApplyHelpor getInstall(SharedPreferences shared) {
		if (applyHelpor == null)
			applyHelpor = new ShowDataApplyHelpor(shared);
		return applyHelpor;
	}

	/**
	 * 涉及领域A类
	 */
	public ArrayList<TypeEntry> doGetTypeA() {
		String[] arrays = { "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList("GetTypeA", arrays);
	}

	/**
	 * 涉及领域B类（GetTypeB，按A类id）或C类（GetTypeC，按B类id）
	 */
	public ArrayList<TypeEntry> doGetTypeB2C(String methodName, String id) {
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
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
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
		String[] arrays = { "orgid", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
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
			return getUnitsEntry(array.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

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
		String[] arrays = { "AreaId", areaId, "type", String.valueOf(type), "year", String.valueOf(year), "month",
				String.valueOf(month), "year1", String.valueOf(year1), "month1", String.valueOf(month1),
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetNetReflactAcount", arrays).toString();
		return JsonToDataUtil.getqzmydlb(str);
	}
}
