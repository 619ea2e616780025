/*
 * Wraps named web-service calls for household (Eid) and family-member records behind a lazily
 * created singleton. Each call sends its parameters as alternating name/value strings with a
 * DecrtyPasswrod pair appended. Every method except getPersonLightTag passes the reply through
 * DesLockHelper.decryptString, then returns that text or parses it as JSON into LLEntry, Family or
 * ShowYbQgptNetMqtzEntry objects. getReply performs the append-and-decrypt step for the later
 * methods, and getDecrypted adds a check that throws NetException on an empty reply. The lowercase
 * lookup methods catch JSONException and return partial or default results, while the capitalised
 * ones pass NetException and JSONException to the caller.
 */
package cn.brirador.mwsa.qgpt.mqtz.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import cn.brirador.mwsa.qgpt.mqtz.yb.LLEntry;
import cn.brirador.mwsentry.Family;
import cn.brirador.mwsentry.ShowYbQgptNetMqtzEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.NetException;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowQgptMqtzDataApplyHelpor implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the single instance built by getInstall.
	 */
	private static ShowQgptMqtzDataApplyHelpor helpor = null;
	public WebServiceHelpor webServiceHelpor;

	/**
	 * 初始化
	 * 
	 * @param shared
	 */
	private ShowQgptMqtzDataApplyHelpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}

	/**
	 * 获取该类的实例对象
	 * 
	 * @param shared
	 * @return
	 */
	public static ShowQgptMqtzDataApplyHelpor getInstall(SharedPreferences shared) {
		// The instance is built once with the first SharedPreferences passed in; later calls
		// return it and ignore their argument.
		if (helpor == null) {
			helpor = new ShowQgptMqtzDataApplyHelpor(shared);
		}
		return helpor;
	}
	
	
	/**
	 * This reply is not decrypted; it is split on ':' and must yield exactly eight fields. An
	 * empty reply, the one fixed reply string checked here, or any other field count yields eight
	 * "0" values instead.
	 */
	public String[] getPersonLightTag(String idnumber){
		String[] results = null;
		String strsf = webServiceHelpor.getwebservice("GetNumForPeopleById", new String[]{"idnumber", idnumber,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS}).toString();
		if (StringUtils.empty(strsf)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(strsf)) {
			results = new String[]{"0","0","0","0","0","0","0","0"};
		} else {
			results = strsf.split(":");
			if(results == null || results.length !=8){
				results = new String[]{"0","0","0","0","0","0","0","0"};
			}
		}
		return results;
	}
	
	/**
	 * Reports through the handler rather than a return value: message 33 when the decrypted reply
	 * is "0", otherwise -33 with an error text in obj.
	 */
	public void doDeleteYBMqtzInfor(String eid, Handler handler){
		String[] arrays = new String[]{"Eid", eid,"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		String strsf = webServiceHelpor.getwebservice("mq_dropDJZF", arrays).toString();
		String resultStr = DesLockHelper.decryptString(strsf);
		if("0".equals(resultStr)){
			handler.sendEmptyMessage(33);
		}else{
			String errorStr = "服务器出现异常，未能够将数据删除!";
			// A reply such as "-1:msg" yields "msg"; only the part between the first and second
			// colon is used. Any other reply keeps the default message.
			if(resultStr.startsWith("-1:")){
				String[] parts = resultStr.split(":");
				if(parts.length > 1){
					errorStr = parts[1];
				}
			}
			Message msg = new Message();
			msg.obj = errorStr;
			msg.what = -33;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns null if the decrypted text is not a JSON object. If a key is missing, it returns the
	 * LLEntry with only the fields set before the failing key.
	 */
	public LLEntry geGridEmpathyInfo(String eid){
		LLEntry l = null;
		String[] arrays = new String[]{"Eid", eid,"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		String strsf = webServiceHelpor.getwebservice("GeGridEmpathyInfo", arrays).toString();
		String json = DesLockHelper.decryptString(strsf);
		try {
			JSONObject o = new JSONObject(json);
			l = new LLEntry();
			l.setEId(ShowFlagHelper.getObjectEscape(o.getString("Eid")));
			l.setGridName(ShowFlagHelper.getObjectEscape(o.getString("AraeaFullName")));
			l.setAddressee(ShowFlagHelper.getObjectEscape(o.getString("Addressee")));
			l.setDoorNumber(ShowFlagHelper.getObjectEscape(o.getString("doorNumber")));
			l.setCreatTime(ShowFlagHelper.getObjectEscape(o.getString("Addtime")));
			l.setUPTime(ShowFlagHelper.getObjectEscape(o.getString("Uptime")));
			l.setGid(ShowFlagHelper.getObjectEscape(o.getString("AreaId")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return l;
	}
	
	public String getEmpFocusList(String eid){
		StringBuffer sb = new StringBuffer();
		String[] arrays = new String[]{"Aid", eid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String strsf = webServiceHelpor.getwebservice("GetEmpFocusList", arrays).toString();
		String json = DesLockHelper.decryptString(strsf);
		try {
			JSONArray item = new JSONArray(json);
			int len = item.length();
			for (int i = 0; i < len; i++) {
				// Joins every TName with CRLF between entries and no trailing separator. A parse
				// failure keeps whatever was appended before it.
				sb.append(ShowFlagHelper.getObjectEscape(((JSONObject) item.get(i)).getString("TName")));
				if(i != len -1)
					sb.append("\r\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// "无" is returned when nothing was appended, which covers an empty array and an
		// unparseable reply alike.
		return sb.length() > 0 ? sb.toString() : "无";
	}
	
	public List<Family> getGridCzFamilyByList(String eid,String isfz){
		Time time = new Time();
		time.setToNow();
		int y = time.year;
		// Time.month is 0-based, hence the +1.
		int m = time.month + 1;
		double nowYearMonth;
		// Padding the month to two digits keeps the year.month decimals ordered: without it month
		// 3 would give Y.3, which is larger than Y.10.
		if (m < 10) {
			nowYearMonth = Double.parseDouble(y + ".0" + m);
		} else {
			nowYearMonth = Double.parseDouble(y + "." + m);
		}
		
		List<Family> lsit = new ArrayList<Family>();
		String[] arrays = new String[]{"Eid", eid,"isFz", isfz,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		String strsf = webServiceHelpor.getwebservice("GetGridCzFamilyByList", arrays).toString();
		String json = DesLockHelper.decryptString(strsf);
		try {
			JSONArray item = new JSONArray(json);
			int len = item.length();
			for (int i = 0; i < len; i++) {
				JSONObject it = (JSONObject) item.get(i);
				Family f = new Family();
				f.setName(ShowFlagHelper.getObjectEscape(it.getString("Name")));
				f.setShip(ShowFlagHelper.getObjectEscape(it.getString("rsName")));
				f.setPhone(ShowFlagHelper.getObjectEscape(it.getString("Phone")));
				f.setNo(ShowFlagHelper.getObjectEscape(it.getString("IDNumber")));
				f.setSex(ShowFlagHelper.getObjectEscape(it.getString("SexName")));
				String date = ShowFlagHelper.getObjectEscape(it.getString("birthday"));
				if(StringUtils.notEmpty(date)){
					// Expects the birth year in characters 0-3 and the month in 5-6, turning it
					// into B.mm the same way. For example, now at Y.03 and a birth month of B.05
					// differ by (Y-B)-0.02, which floors to Y-B-1, one year less before the birth
					// month is reached.
					double birthYearMonth = Double.parseDouble(date.substring(0,4) + "." + date.substring(5,7));
					f.setAge(""+ (int)Math.floor(nowYearMonth - birthYearMonth));
				}else{
					f.setAge("");
				}
				f.setZzmm(ShowFlagHelper.getObjectEscape(it.getString("Politics")));
				f.setWhcd(ShowFlagHelper.getObjectEscape(it.getString("Education")));
				f.setHyzk(ShowFlagHelper.getObjectEscape(it.getString("Marriage")));
				f.setFjd(ShowFlagHelper.getObjectEscape(it.getString("HujieAddress")));
				f.setCsd(ShowFlagHelper.getObjectEscape(it.getString("PlaceOfBirth")));
				lsit.add(f);
			}
			// Both returns give the same list; after a JSON error it holds only the members parsed
			// before the failure.
			return lsit;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lsit;
	}

	/**
	 * 住房信息（网格、单元楼栋、门牌号），回复解密后为JSON对象；网络不通时抛出NetException
	 */
	public LLEntry GeGridEmpathyInfo(String eid) throws NetException, JSONException {
		JSONObject o = new JSONObject(getDecrypted("GeGridEmpathyInfo", new String[] { "Eid", eid }));
		LLEntry l = new LLEntry();
		l.setEId(ShowFlagHelper.getObjectEscape(o.getString("Eid")));
		l.setGridName(ShowFlagHelper.getObjectEscape(o.getString("AraeaFullName")));
		l.setDoorNumber(ShowFlagHelper.getObjectEscape(o.getString("doorNumber")));
		l.setDyldxz(ShowFlagHelper.getObjectEscape(o.getString("Addressee")));
		l.setGid(ShowFlagHelper.getObjectEscape(o.getString("AreaId")));
		return l;
	}

	/**
	 * 户主（isfz 为"1"）或其他家庭成员（"2"）
	 */
	public List<LLEntry> GetGridCzFamilyByList(String eid, String isfz) throws NetException, JSONException {
		// Any missing key in any element fails the whole call; Relationship is stored through
		// setHzgx.
		JSONArray array = new JSONArray(getDecrypted("GetGridCzFamilyByList", new String[] { "Eid", eid, "isFz", isfz }));
		List<LLEntry> list = new ArrayList<LLEntry>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject it = array.getJSONObject(i);
			LLEntry l = new LLEntry();
			l.setFid(ShowFlagHelper.getObjectEscape(it.getString("Fid")));
			l.setName(ShowFlagHelper.getObjectEscape(it.getString("Name")));
			l.setPhone(ShowFlagHelper.getObjectEscape(it.getString("Phone")));
			l.setSfzh(ShowFlagHelper.getObjectEscape(it.getString("IDNumber")));
			l.setHzgx(ShowFlagHelper.getObjectEscape(it.getString("Relationship")));
			l.setWhcd(ShowFlagHelper.getObjectEscape(it.getString("Education")));
			l.setHyzk(ShowFlagHelper.getObjectEscape(it.getString("Marriage")));
			l.setCsd(ShowFlagHelper.getObjectEscape(it.getString("PlaceOfBirth")));
			l.setHjd(ShowFlagHelper.getObjectEscape(it.getString("HujieAddress")));
			list.add(l);
		}
		return list;
	}

	/**
	 * 户的重点关注对象编码
	 */
	public List<LLEntry> GetEmpFocusList(String eid) throws NetException, JSONException {
		// Each Code becomes its own LLEntry with only the focus code set.
		JSONArray array = new JSONArray(getDecrypted("GetEmpFocusList", new String[] { "Aid", eid }));
		List<LLEntry> list = new ArrayList<LLEntry>();
		for (int i = 0; i < array.length(); i++) {
			LLEntry l = new LLEntry();
			l.setGZDXCode(ShowFlagHelper.getObjectEscape(array.getJSONObject(i).getString("Code")));
			list.add(l);
		}
		return list;
	}

	/**
	 * 新增（eid 为空）或修改住房信息；回复解密后原样返回（新增成功为含EID的JSON，失败含"-1:"）
	 */
	public String Grid_updateEmpinfo(String eid, String gid, String dyldxz, String doorNumber) {
		return getReply("Grid_updateEmpinfo", new String[] { "Eid", eid, "AreaId", gid, "Addressee", dyldxz,
				"doorNumber", doorNumber });
	}

	/**
	 * Returns the decrypted reply unchanged; here eid is sent under the "Aid" key.
	 */
	public String mq_addEmpType(String eid, String type, String ids) {
		return getReply("mq_addEmpType", new String[] { "Aid", eid, "type", type, "ids", ids });
	}

	/**
	 * 新增或修改（fid 非空）户主
	 */
	public String mq_addCzRkinfo(String orgId, String eid, String fid, String name, String phone, String csd,
			String hjd, String idNumber, String relationship, String whcd, String hyzk) {
		return getReply("mq_addCzRkinfo", new String[] { "AreaId", orgId, "Eid", eid, "Fid", fid, "Name", name,
				"Phone", phone, "PlaceOfBirth", csd, "HujieAddress", hjd, "IDNumber", idNumber, "Relationship",
				relationship, "Education", whcd, "Marriage", hyzk });
	}

	/**
	 * 批量新增或修改家庭成员（json 见 JsonUtil）
	 */
	public String mq_addCzRkListinfo(String orgId, String eid, String json) {
		return getReply("mq_addCzRkListinfo", new String[] { "AreaId", orgId, "Eid", eid, "json", json });
	}

	/**
	 * 删除家庭成员，解密后"0"为成功
	 */
	public String mq_dropjtry(String eid, String fid) {
		// eid is also sent under the "Aid" key here.
		return getReply("mq_dropjtry", new String[] { "Aid", eid, "Fid", fid });
	}

	/**
	 * 网格内的户列表（按户主姓名或电话查询），回复解密后为[{Eid,Name,Phone,Addressee,doorNumber,Uptime}]
	 */
	public List<ShowYbQgptNetMqtzEntry> getYBMqtzList(String orgId, String search, int pageSize, int pageIndex) {
		List<ShowYbQgptNetMqtzEntry> list = new ArrayList<ShowYbQgptNetMqtzEntry>();
		try {
			// The page size and index are sent as decimal strings. A JSON error returns the
			// entries parsed so far, possibly none.
			JSONArray array = new JSONArray(getReply("GetGridEmpathyList", new String[] { "AreaId", orgId, "key",
					search, "pagesize", "" + pageSize, "pageindex", "" + pageIndex }));
			for (int i = 0; i < array.length(); i++) {
				JSONObject it = array.getJSONObject(i);
				ShowYbQgptNetMqtzEntry entry = new ShowYbQgptNetMqtzEntry();
				entry.setEid(ShowFlagHelper.getObjectEscape(it.getString("Eid")));
				entry.setUserName(ShowFlagHelper.getObjectEscape(it.getString("Name")));
				entry.setPhone(ShowFlagHelper.getObjectEscape(it.getString("Phone")));
				entry.setHome_units(ShowFlagHelper.getObjectEscape(it.getString("Addressee")));
				entry.setHome_num(ShowFlagHelper.getObjectEscape(it.getString("doorNumber")));
				entry.setUpdatetime(ShowFlagHelper.getObjectEscape(it.getString("Uptime")));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private String getReply(String methodName, String[] params) {
		// Appends the password pair after the caller's name/value pairs. For example, {"Aid", eid}
		// becomes {"Aid", eid, "DecrtyPasswrod", key}, so params must already be complete pairs.
		String[] arrays = new String[params.length + 2];
		System.arraycopy(params, 0, arrays, 0, params.length);
		arrays[params.length] = "DecrtyPasswrod";
		arrays[params.length + 1] = ShowFlagHelper.DES_PASSWORD_KEYS;
		return DesLockHelper.decryptString(webServiceHelpor.getwebservice(methodName, arrays).toString());
	}

	private String getDecrypted(String methodName, String[] params) throws NetException {
		String reply = getReply(methodName, params);
		// Rejecting an empty reply here means the capitalised methods report a NetException naming
		// the method instead of a JSON parse error.
		if (StringUtils.empty(reply)) {
			throw new NetException(methodName + " 无回复");
		}
		return reply;
	}
}
