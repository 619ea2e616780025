package cn.brirador.securityli.data;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;
import cn.brirador.securityli.entry.Tab2Entry;
import cn.brirador.securityli.entry.Tab3Entry;
import cn.brirador.securityli.entry.Tab4Entry;
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.Tab6Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.YhjcjlEntry;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据访问工具
 */
public class SecurityDataHelper {
	
private SecurityWebService service;
	
	/**
	 * 获取用户信息并保存到SharedPreferences
	 * @param phone
	 * @return
	 */
	public boolean getUserSphdInfor(SharedPreferences mSharedPreferences,String phone){
		boolean b=false;
		
		String[] arrays = { "phone", phone };
		Response result= service.getWebservice("GetUser", arrays);
		if(result!=null){
		WALog.e("debug", phone+"-------GetUser-------->>>"+result.getCode());		
		
		if(result.getCode().equals("200")){					
			try {
				JSONArray data = new JSONArray(result.getData());
				int total = data.length();
				
				for (int i = 0; i < total; i++) {
					// 解析数据
					JSONObject jsonObj = data.getJSONObject(i);				
					//操作数据
					SharedPreferences.Editor mEditor=mSharedPreferences.edit();
					mEditor.putString("Security_OrgId", EncryptUtils.getJsonObjectEscape(jsonObj, "AreaId"));
					mEditor.putString("FLAG_SPHD_USER_ACCOUNT", EncryptUtils.getJsonObjectEscape(jsonObj, "LoginName"));
					mEditor.putString("FLAG_SPHD_USER_PASSWORD", EncryptUtils.getJsonObjectEscape(jsonObj, "Pwd"));
					mEditor.putString("Security_OrgName", EncryptUtils.getJsonObjectEscape(jsonObj, "AreaName"));
					mEditor.putInt("SECURITY_LOGIN_ROLE", jsonObj.getInt("AreaType"));	
					
					mEditor.commit();
					b=true;
					break;
				}
			} catch (JSONException e) {				
			}
		}}
		return b;
	}
	
	/**
	 * 获取版本更新
	 * @param type
	 * @return
	 */
	public HashMap<String, String> getAPKLibInfor(String type,String version){
		HashMap<String, String> lib=null;
		String[] arrays = { "code", type };

		Response result = service.getWebservice("GetAPK", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
			try {
				JSONObject jsonObj = new JSONObject(DesLockHelper.decryptString(result.getData()));
								
				lib=new HashMap<>();
				lib.put("info", EncryptUtils.getJsonObjectEscape(jsonObj, "Describe"));
				lib.put("url", EncryptUtils.getJsonObjectEscape(jsonObj, "VerUrl"));
				lib.put("Version", EncryptUtils.getJsonObjectEscape(jsonObj, "Version"));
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
		ShowSecurityZdyhEntry entry = null;
		ArrayList<ShowSecurityZdyhEntry> mArrayList = new ArrayList<ShowSecurityZdyhEntry>();


		String[] arrays = { "orgId", orgid, "key", key, "pagesize", String.valueOf(pagesize), "pageIndex",
				String.valueOf(pageIndex) };

		Response result = service.getWebservice("GetMajorHiddenDangerList", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
			try {
				// 获取json字符串
                JSONArray data = new JSONArray(DesLockHelper.decryptString(result.getData()));
				WALog.e("debug", DesLockHelper.decryptString(result.getData()));
				int total = data.length();

				for (int i = 0; i < total; i++) {
					// 解析数据
					JSONObject jsonObj = data.getJSONObject(i);					

					entry = new ShowSecurityZdyhEntry();

					entry.setID(EncryptUtils.getJsonObjectEscape(jsonObj, "ID"));
					entry.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaID"));
					entry.setYear(jsonObj.getString("Years"));
					entry.setMonth(jsonObj.getString("Months"));
					entry.setSituation(EncryptUtils.getJsonObjectEscape(jsonObj, "Situation"));
					entry.setMeasures(EncryptUtils.getJsonObjectEscape(jsonObj, "Measures"));
					entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(jsonObj, "CompletionTime"));
					entry.setDescribe(EncryptUtils.getJsonObjectEscape(jsonObj, "Describe"));
					entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(jsonObj, "PersonLiable"));
					entry.setProgress(EncryptUtils.getJsonObjectEscape(jsonObj, "Progress"));		
					entry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObj, "AreaName"));	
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
		ShowSecurityZdyhEntry data = null;

		String[] arrays = { "ID", ID };

		Response result = service.getWebservice("GetMajorHiddenDanger", arrays);
		if (null != result) {
			WALog.e("debug", result.toString());
			if (result.getCode().equals("200")) {
				try {
					// 获取json字符串
					data = new ShowSecurityZdyhEntry();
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
		Message msg;
		YhjcjlEntry data = null;

		String[] arrays = { "id", ID };

		Response result = service.getWebservice("SelectAEDetail", arrays);
		if (null != result) {
			if (result.getCode().equals("200")) {
				try {
					// 获取json字符串
					WALog.e("debug", DesLockHelper.decryptString(result.getData()));
                    JSONObject jsonObj = new JSONObject(DesLockHelper.decryptString(result.getData()));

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
					e.printStackTrace();
					msg = new Message();
					msg.what = -1;
					msg.obj = "版本过低,请更新应用!";
					mHandler.sendMessage(msg);
					data = null;
				}

			} else {
				msg = new Message();
				msg.what = -1;
				msg.obj =EncryptUtils.getObjectEscape(result.getMessage());
				mHandler.sendMessage(msg);
			}
		} else {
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
		Tab3Entry data = new Tab3Entry();

		try {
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
	
	private ArrayList<TypeEntry> getPics(JSONArray data){
		ArrayList<TypeEntry> result=new ArrayList<>();
		
		for (int i = 0; i < data.length(); i++) {				
			try {				
				JSONObject path = data.getJSONObject(i);
				String Content = EncryptUtils.getJsonObjectEscape(path, "Content");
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
}
