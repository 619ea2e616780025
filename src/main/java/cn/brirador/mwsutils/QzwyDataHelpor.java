/*
 * Wraps a set of web-service calls. Each method builds an alternating name and value array ending
 * with the DecrtyPasswrod pair, passes it to a WebServiceHelpor built from the given preferences,
 * and reads the reply as text. The list methods parse that text as a JSON array into TypeEntry or
 * ShowQgptWdbzEntry objects, while the submit method returns the reply unchanged.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;

import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsentry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号：医院、科室、医生排班的查询，挂号提交与挂号记录
 */
public class QzwyDataHelpor {
	/**
	 * Built once per instance from the preferences given to the constructor.
	 */
	private WebServiceHelpor webServiceHelpor;

	public QzwyDataHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * 区域内可预约的医院，回复为[{ID,Name}]
	 */
	public List<TypeEntry> getHospitalList(String areaId) {
		// Entries alternate parameter name and value.
		String[] arrays = { "AreaId", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList("GetHospitalList", arrays);
	}

	/**
	 * 医院的科室，回复为[{ID,Name}]
	 */
	public List<TypeEntry> getDepartmentList(String arid) {
		String[] arrays = { "ArId", arid, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		return getTypeList("GetHospitalDepartList", arrays);
	}

	/**
	 * Shared by the two ID and Name lookups; a reply that is not a JSON array, or an item missing
	 * either key, stops parsing and returns the entries read so far, possibly none.
	 */
	private List<TypeEntry> getTypeList(String methodName, String[] arrays) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String str = webServiceHelpor.getwebservice(methodName, arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new TypeEntry(item.getString("ID"), item.getString("Name")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 科室医生的可预约时段，回复为[{ID,Name,Title,Time}]：医生id、姓名、职称、就诊时间
	 */
	public List<ShowQgptWdbzEntry> getDoctorList(String deId) {
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "DeId", deId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetDoctorList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
				entry.setId(item.getString("ID"));
				entry.setName(item.getString("Name"));
				entry.setTitle(item.getString("Title"));
				// The reply's Time value is stored in the date field.
				entry.setDate(item.getString("Time"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 预约挂号提交，回复"1"为成功
	 */
	public String HsopRegistration(String name, String idNumber, String phone, String deId, String datetime,
			String areaId, String arid, String doid) {
		String[] arrays = { "Name", name, "IDNumber", idNumber, "Phone", phone, "DeId", deId, "DateTime", datetime,
				"AreaId", areaId, "ArId", arid, "DoId", doid, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Returns the raw reply text with no mapping of network errors, so callers compare it
		// themselves.
		return webServiceHelpor.getwebservice("HsopRegistration", arrays).toString();
	}

	/**
	 * 区域内的挂号记录，回复为[{Name,Phone,DoName,Time,HospitalName}]
	 */
	public List<ShowQgptWdbzEntry> getRegistrationList(String areaId) {
		List<ShowQgptWdbzEntry> list = new ArrayList<ShowQgptWdbzEntry>();
		String[] arrays = { "AreaId", areaId, "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = webServiceHelpor.getwebservice("GetHsopRegistrationList", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ShowQgptWdbzEntry entry = new ShowQgptWdbzEntry();
				entry.setName(item.getString("Name"));
				// The reply's Phone goes into the total field, DoName into title and HospitalName
				// into the org name, so screens reading this list must use those getters.
				entry.setTotal(item.getString("Phone"));
				entry.setTitle(item.getString("DoName"));
				entry.setDate(item.getString("Time"));
				entry.setOrgName(item.getString("HospitalName"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
