package cn.brirador.securityli.data;

import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取网络接口数据的帮助类
 */
public class SecurityDataHelper{
	
	/**
	 * Every public method calls through this field, so it must be set before any of them is
	 * invoked.
	 */
	private SecurityWebService service;

	/**
	 * 长期工作角色添加进度
	 */
	public void matterCqAddPross(Handler handler,String matterID,String orgid,String opterID,String Content,String date){
		// Parameter arrays are flat name/value pairs. Even slots hold the service's parameter
		// names and odd slots hold their values, so entries must be added or removed in twos.
		// Names are sent exactly as written.
		String[] parameters = { "MatterID", matterID, "orgid", orgid, "opterid", opterID,
				"Content", Content, "Date", date };
		// A null response is treated as a connection failure. Any code other than "200" reports
		// the server's message instead.
		Response safeResponse = service.getWebservice("MatterCqAddPross",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			if (safeResponse.getCode().equals("200")) {
				Message msg = new Message();
				// The handler tells the outcome by this pair: 17 on success, -17 on both failure
				// paths.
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
		// Returns an empty list on a null response, a non-"200" code or data that fails to parse.
		// A JSON error part way through keeps the entries already added.
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		String[] parame = { "orgid", orgid, "key", key, "pagesize", String.valueOf(pagesize),
				"pageIndex", String.valueOf(pageIndex) };
		Response response = service.getWebservice("MatterGZList", parame);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					// Response data is decrypted before it is parsed as a JSON array.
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
		String[] parameters = { "MatterID",matterID, "orgid", orgid,
				"opterid", opterid };
		Response safeResponse = service.getWebservice("MatterGZCanCB",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			if (safeResponse.getCode().equals("200")) {
				// The data is passed to the handler as returned, without the DesLockHelper
				// decryption used by the list methods.
				String titleppy = safeResponse.getData();
				Message msg = new Message();
				// Success is 1 and failure is 113 here, not a negated pair as in the other submit
				// methods.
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
		String[] parameters = { "MatterID", matterID, "orgid", orgid, "opterid", opterid,
				"cbcontent", cbcontent };
		Response safeResponse = service.getWebservice("MatterSjCb",
				parameters);
		if (safeResponse != null) {
			WALog.e("debug", safeResponse.toString());
			if (safeResponse.getCode().equals("200")) {
				Message msg = new Message();
				// Success is 2 and failure is -2 on both failure paths.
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
		// This service takes "orgId" with a capital I, unlike "orgid" elsewhere. Keep each name as
		// the service expects it.
		String[] parame = { "orgId", orgid, "key", key,
				"pagesize",String.valueOf(pagesize),
				"pageIndex", String.valueOf(pageIndex) };
		Response response = service.getWebservice("GetSxgdList", parame);
		if(response!=null){
			if(response.getCode().equals("200")){
				WALog.e("debug", "data:"+response.getData());
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						WALog.e("debug", "Item:"+obj.toString());
						SecuritySth entry = new SecuritySth();
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "MatterID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						// AreaName goes into the sjly field and BjDay into blDays, so screens can
						// read the same fields they read for MatterGZList.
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
		String[] params = { "MatterID",matterID, "QzRmak", qzRmak };
		Response response = service.getWebservice("MatterGd", params);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				Message msg = new Message();
				// 1 and -1 are also used by updateQzRmak and wsfyzbSubmit, so one handler shared
				// by these calls cannot tell which one answered.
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
		// This service uses "keywords" and lowercase "pageindex", where the other list calls use
		// "key" and "pageIndex".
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
						// The record's ID is stored as matterID and WSFYID is kept separately.
						// getWSFYDetail needs both.
						entry.setMatterID(EncryptUtils.getJsonObjectEscape(obj, "ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(obj, "Name"));
						entry.setSjly(EncryptUtils.getJsonObjectEscape(obj, "areaname"));
						entry.setBeginDate(EncryptUtils.getJsonObjectEscape(obj, "BeginDate"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(obj, "Describe"));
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
		String[] arrays = {"id",id,"orgid",orgid,"typ",typ,"result",result,"fangshi",fangshi,"peoname",peoname,"date",date,"describe",describe};
		Response response = service.getWebservice("WSFYBanJieSubmit", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				Message msg = new Message();
				// Success is 12 and failure is -12 on both failure paths.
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
		String[] arrays = {"id",id,"shouliren",shouliren,"urgency",urgency,"hdtypes",hdtypes,"orgid",orgid,"jgdate",jgdate,"isxb",isxb,"xblist",xblist,"result",result};
		Response response = service.getWebservice("WSFYZhuanBanSubmit", arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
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
		List<SecuritySth> list = new ArrayList<SecuritySth>();
		String[] paramesString = { "phone", phone, "pagesize", String.valueOf(pagesize),
				"pageindex", String.valueOf(pageindex) };
		Response response = service.getWebservice("WSFYListByPhone", paramesString);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				Message msg = new Message();
				msg.what = 1;
				// On "200" the handler gets a what=1 message carrying the count from getMessage,
				// sent before parsing, so it arrives even if parsing then fails. On "201" it also
				// gets what=1, with the escaped message. On a null response or any other code
				// nothing is sent and only the empty list comes back.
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
		// Result keys are Matter, Attachment, Process, Handle, Feedback, ManYiDu and KaoHe. The
		// map is empty on a null response, a non-"200" code or unreadable data.
		Map<String,Object> map = new HashMap<String, Object>();
		String[] arrays = { "id", id, "wsfyid", wsfyid };
		Response response = service.getWebservice("WSFYGetDetail",
				arrays);
		if(response!=null){
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					// Only the first element of the outer array is read. An empty array throws
					// here, and the method returns an empty map.
					JSONObject obj = array.getJSONObject(0);
					// Keys are filled in this order. If one array is missing, the exception stops
					// filling at that point, keeping earlier keys and dropping later ones, so
					// readers must check each key for null.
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
	 * Same response layout and key set as getWSFYDetail, but looked up by id alone through
	 * MatterGetDetail.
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
		// Returns an empty string when the response is null or the code is not "200". The data is
		// returned without decryption.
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
	 * Builds one matter from the detail's "Matter" object. BegDate passes through
	 * FlagHelpor.changeDate before it is stored, and the other fields are stored as escaped
	 * strings.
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
	 * The try sits inside the loop, so an unreadable item is skipped and later items are still
	 * parsed. The file name goes into name and the file URL into describe.
	 */
	private ArrayList<TypeEntry> getFjByJson(JSONArray jsonarray){
		WALog.e("debug", "附件:"+jsonarray.toString());
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		for(int i=0;i<jsonarray.length();i++){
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

}
