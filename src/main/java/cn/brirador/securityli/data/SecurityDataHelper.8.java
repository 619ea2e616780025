package cn.brirador.securityli.data;

import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.securityli.entry.QyEntry;
import cn.brirador.securityli.entry.QyaqjcEntity;
import cn.brirador.securityli.entry.QyaqjcItemEntity;
import cn.brirador.securityli.entry.QyaqjcModelEntity;
import cn.brirador.securityli.entry.QyaqjcPojectEntity;
import cn.brirador.securityli.entry.QyaqjcTypeEntity;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.ScyjEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.XxtsDetailEntity;
import cn.brirador.securityli.entry.XxtsEntity;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the web service calls for inspections, warnings, pushed messages and companies. Each call
 * sends its parameters as alternating name/value strings, accepts only a response code of "200",
 * and decrypts the data with DesLockHelper before parsing it as JSON. A JSON failure is printed
 * and swallowed, so callers get an empty list, a null, or no handler message instead of an
 * exception.
 */
public class SecurityDataHelper {

	/**
	 * Every method calls through this field, so it must be set before any of them is used.
	 */
	private SecurityWebService service;

	
	/**
	 * 获取企业安全检查list
	 * @param AreaID 所属区域ID
	 * @param key查询关键字
	 * @return
	 */
	public List<QyaqjcEntity> getQyaqjcList(String AreaID,String key,int pagesize,int pageindex){
		List<QyaqjcEntity> list =new ArrayList<QyaqjcEntity>();
		// Names and values alternate, so the array must keep an even length. The ints go over as
		// strings, so a page size of 20 is sent as "20".
		String []keys={"areaId",AreaID,"key",key,"pagesize",pagesize+"","pageIndex",pageindex+""};
		
		Response response = service.getWebservice(
				"GetInspectList", keys);
		// A null response or any code other than "200" skips parsing and returns the empty list.
		if (response != null
				&& response.getCode().equals("200")) {
			try {
				// Entries are added one by one, so a JSONException partway through returns the
				// items already parsed, not an empty list.
				JSONArray json = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug,qyaq",DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < json.length(); i++) {
					JSONObject jo = json.getJSONObject(i);
					QyaqjcEntity entry = new QyaqjcEntity();
					String People = EncryptUtils.getJsonObjectEscape(jo, "People");
					String AreaName = EncryptUtils.getJsonObjectEscape(jo, "AreaName");
					String ID = EncryptUtils.getJsonObjectEscape(jo, "ID");
					String InspectDate = EncryptUtils.getJsonObjectEscape(jo, "InspectDate");
					String InspectPlan = EncryptUtils.getJsonObjectEscape(jo, "InspectPlan");
					String TableName = EncryptUtils.getJsonObjectEscape(jo, "TableName");
					entry.setPeople(People);
					entry.setAreaName(AreaName);
					entry.setID(ID);
					entry.setInspectDate(InspectDate);
					entry.setInspectPlan(InspectPlan);
					entry.setTableName(TableName);
					WALog.e("debug,qyaq",entry.toString()); 
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取修改数据 entry
	 * @param handler
	 * @param id
	 */
	public void getQyaqjcInfo(Handler handler,String id){
		// Single name/value pair; the same key order rule applies to every call below.
		String[] key={"id",id};
		Response response=service.getWebservice("GetUpdateItemList", key);
		if(response != null
				&& response.getCode().equals("200")) {
			try {
				// The decrypted body must contain a "Model" object. Without it the JSONException
				// skips the handler message entirely.
				JSONObject json=new JSONObject(DesLockHelper.decryptString(response.getData().toString()));
				JSONObject model= json.getJSONObject("Model");
				QyaqjcPojectEntity mlist=new QyaqjcPojectEntity();
				QyaqjcModelEntity entry=new QyaqjcModelEntity();
				String AreaId=EncryptUtils.getJsonObjectEscape(model, "AreaID");
				String ID=EncryptUtils.getJsonObjectEscape(model, "ID");
				String Inspectdate=EncryptUtils.getJsonObjectEscape(model, "InspectDate");
				String Objective=EncryptUtils.getJsonObjectEscape(model, "Objective");
				String Obligation=EncryptUtils.getJsonObjectEscape(model, "Obligation");
				String People=EncryptUtils.getJsonObjectEscape(model, "People");
				String InspectPlan=EncryptUtils.getJsonObjectEscape(model, "InspectPlan");
				String Requirement=EncryptUtils.getJsonObjectEscape(model, "Requirement");
				String TableID=EncryptUtils.getJsonObjectEscape(model, "TableID");

				entry.setArealID(AreaId);
				entry.setId(ID);
				entry.setInspectDate(Inspectdate);
				entry.setObjective(Objective);
				entry.setObligation(Obligation);
				entry.setPeople(People);
				entry.setPlan(InspectPlan);
				entry.setRequirement(Requirement);
				entry.setTableID(TableID);				
				mlist.setModel(entry);
				/**
				 * 获取Item内容
				 */
				String AreaName=json.optString("AreaName");
				mlist.setAreaName(AreaName);
				List<QyaqjcItemEntity> Itemlist=new ArrayList<QyaqjcItemEntity>();
				// ItemList is itself an encrypted string inside the already decrypted body, so it
				// is decrypted a second time. When that yields null the item list stays empty, but
				// it is still set on the result.
				if(DesLockHelper.decryptString(EncryptUtils.getJsonObjectEscape(json, "ItemList")) !=null){
					JSONArray Item=new JSONArray(DesLockHelper.decryptString(EncryptUtils.getJsonObjectEscape(json, "ItemList")));
					for(int j=0;j<Item.length();j++){
						JSONObject item=Item.getJSONObject(j);
						QyaqjcItemEntity ientry=new QyaqjcItemEntity();
						String Describe=EncryptUtils.getJsonObjectEscape(item, "Describe");
						String ItemID=EncryptUtils.getJsonObjectEscape(item, "ItemID");
						String Name=EncryptUtils.getJsonObjectEscape(item, "Name");
						String PID=EncryptUtils.getJsonObjectEscape(item, "PID");
						String PName=EncryptUtils.getJsonObjectEscape(item, "PName");
						String RectiDate=EncryptUtils.getJsonObjectEscape(item, "RectiDate");
						String Result=EncryptUtils.getJsonObjectEscape(item, "Result");
						String TName=EncryptUtils.getJsonObjectEscape(item, "TName");
						String TypeID=EncryptUtils.getJsonObjectEscape(item, "TypeID");
						ientry.setDescribe(Describe);
						ientry.setItemID(ItemID);
						ientry.setName(Name);
						ientry.setPID(PID);
						ientry.setPName(PName);
						ientry.setRectiDate(RectiDate);
						ientry.setResult(Result);
						ientry.setTName(TName);
						ientry.setTypeID(TypeID);
						Itemlist.add(ientry);
					}
				}
				mlist.setItemEntity(Itemlist);
				// what=0 marks this result. On a missing response, a non-200 code or a parse
				// failure the handler gets no message at all.
				Message msg=new Message();
				msg.obj=mlist;
				msg.what=0;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取添加检查的list
	 * @param AreaId区域ID
	 * @param InspectTableID检查ID
	 */
	public  List<QyaqjcItemEntity> getQyaqjcInfo(Handler handler,String AreaId,String InspectTableID){
		List<QyaqjcItemEntity> list=new ArrayList<QyaqjcItemEntity>();
		String[] key={"areaId",AreaId,"tableId",InspectTableID};
		Response response=service.getWebservice("GetAddItemList", key);
		if(response != null
				&& response.getCode().equals("200")) {
			try {
				// Unlike the other list calls, the body here must be a bare JSON array.
				JSONArray json=new JSONArray(DesLockHelper.decryptString(response.getData().toString()));
					for(int j=0;j<json.length();j++){
						JSONObject item=json.getJSONObject(j);
						QyaqjcItemEntity ientry=new QyaqjcItemEntity();
						String Describe=EncryptUtils.getJsonObjectEscape(item, "Describe");
						String ItemID=EncryptUtils.getJsonObjectEscape(item, "ItemID");
						String Name=EncryptUtils.getJsonObjectEscape(item, "Name");
						String PID=EncryptUtils.getJsonObjectEscape(item, "PID");
						String PName=EncryptUtils.getJsonObjectEscape(item, "PName");
						String RectiDate=EncryptUtils.getJsonObjectEscape(item, "RectiDate");
						// New items always start as "不符合" whatever the server sends; they are only
						// edited on the client afterwards.
						String Result="不符合";
						String TName=EncryptUtils.getJsonObjectEscape(item, "TName");
						String TypeID=EncryptUtils.getJsonObjectEscape(item, "TypeID");
						ientry.setDescribe(Describe);
						ientry.setItemID(ItemID);
						ientry.setName(Name);
						ientry.setPID(PID);
						ientry.setPName(PName);
						ientry.setRectiDate(RectiDate);
						ientry.setResult(Result);
						ientry.setTName(TName);
						ientry.setTypeID(TypeID);
						list.add(ientry); 
					}
					// Posted only after the whole array parsed. A failure on any item posts
					// nothing, though the returned list keeps the items added so far.
					Message msg=new Message();
					msg.obj=list;
					msg.what=3;
					handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}
		return list;
}
	/**
	 * 获取获取检查项目
	 * @return
	 */
	public List<QyaqjcTypeEntity> getInspectTypeList(){
		List<QyaqjcTypeEntity> list =new ArrayList<QyaqjcTypeEntity>();
		
		Response response = service.getWebservice(
				"GetInspectTalbleList", null);
		if (response != null
				&& response.getCode().equals("200")) {
			try {
				JSONArray json = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug,qyaq",DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < json.length(); i++) {
					JSONObject jo = json.getJSONObject(i);
					QyaqjcTypeEntity entry = new QyaqjcTypeEntity();
					String ID = EncryptUtils.getJsonObjectEscape(jo, "ID");
					String Name = EncryptUtils.getJsonObjectEscape(jo, "Name");
					entry.setId(ID);
					entry.setName(Name);
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 *保存安全检查数据
	 * @param ID
	 * @param AreaId
	 * @param TableID
	 * @param InspectDate
	 * @param People
	 * @param InspectPlan
	 * @param Objective
	 * @param Requirement
	 * @param Obligation
	 * @param ItemList
	 */
	public void saveInspect(Handler handler,String ID, String AreaId , String TableID, String InspectDate, String People
			, String InspectPlan, String Objective, String Requirement, String Obligation ,String ItemList)
	{
		// ItemList is passed through unchanged as a single string value.
		String[] key={"ID", ID, "AreaId", AreaId , "TableID", TableID, "InspectDate", 
				InspectDate, "People", People, "InspectPlan", InspectPlan, "Objective", 
				Objective, "Requirement", Requirement, "Obligation", Obligation ,"ItemList",ItemList};
		
		Response response=service.getWebservice("SaveInspect", key);
		// The handler gets what=2 for code "200" and what=-2 for any other code, with the server
		// message as obj either way. A null response sends nothing.
		if(response!=null){
			Message msg=new Message();
			msg.obj=response.getMessage();
			if(response.getCode().equals("200"))
				msg.what=2;
			else 
				msg.what=-2;
				
			handler.sendMessage(msg);
			
		}
}
	
	/**
	 * 安全预警类别
	 */
	public List<TypeEntry> GetInfoType(){
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		// An empty array sends no parameters.
		Response response=service.getWebservice("GetInfoType", new String[]{});
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					TypeEntry typeEntry=new TypeEntry();
					// Type entries read "TId"/"TName" here but "PTID"/"PTName" in GetPushListType,
					// although both fill TypeEntry.
					typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "TId"));
					typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
					entries.add(typeEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	
	/**
	 * 信息推送、安全预警等业务提醒类别
	 */
	public List<TypeEntry> GetPushListType(){
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		Response response=service.getWebservice("GetPushListType", new String[]{});
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					TypeEntry typeEntry=new TypeEntry();
					typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "PTID"));
					typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "PTName"));
					entries.add(typeEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	/**
	 * 安全预警列表
	 * @param areaid接入组织ID
	 * @param name标题查询词
	 * @param type类型筛选
	 * @param status状态筛选
	 * @param pageindex当前页数
	 * @param pagesize每页条数
	 * @return
	 */
	public List<ScyjEntry> GetInfoList(String areaid,String name,String type,String status,int pageindex,int pagesize){
		List<ScyjEntry> entries=new ArrayList<ScyjEntry>();
		// The pageindex and pagesize pairs are in the opposite order from getQyaqjcList and
		// GetQiYeList; only the names matter to the pairing.
		String[] str={"areaid",areaid,"name",name,"type",type,"status",status
				,"pageindex",String.valueOf(pageindex),"pagesize",String.valueOf(pagesize)};
		Response response=service.getWebservice("GetInfoList", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					ScyjEntry scyjEntry=new ScyjEntry();
					scyjEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoId"));
					scyjEntry.setTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoTitle"));
					// Keeps only the text before the first space. "a b" becomes "a", a value with
					// no space stays whole, and an empty value stays empty.
					scyjEntry.setAddtime(EncryptUtils.getJsonObjectEscape(jsonObject, "AddTime").split(" ")[0]);
					scyjEntry.setTname(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
					scyjEntry.setAname(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					entries.add(scyjEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}

	/**
	 * 安全预警详情
	 * @param id安全预警ID
	 * @return
	 */
	public ScyjEntry GetInfoDetail(String id){
		String[] str={"id",id};
		Response response=service.getWebservice("GetInfoDetail", str);
		// Returns a filled entry only on code "200" with a parseable object. Every other path
		// falls through to null.
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetInfoDetail:"+jsonObject.toString());
				ScyjEntry scyjEntry=new ScyjEntry();
				scyjEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoId"));
				scyjEntry.setTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoTitle"));
				scyjEntry.setContent(EncryptUtils.getJsonObjectEscape(jsonObject, "InfoContent"));
				scyjEntry.setAddtime(EncryptUtils.getJsonObjectEscape(jsonObject, "AddTime").split(" ")[0]);
				scyjEntry.setTname(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
				scyjEntry.setAname(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
				scyjEntry.setThumbnail(EncryptUtils.getJsonObjectEscape(jsonObject, "thumbnail"));
				return scyjEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Callers must handle null for a missing response, a non-200 code or bad JSON.
		return null;
	}

	/**
	 * 消息推送列表
	 * @param areaid接入组织ID
	 * @param userid用户ID
	 * @param name标题查询词
	 * @param type消息类型
	 * @param isread是否已阅读
	 * @param pageindex当前页码
	 * @param pagesize页码大小
	 * @return
	 */
	public List<XxtsEntity> GetXxtsList(String areaid, String userid, String name, String type,String isread, 
			int pageindex,int pagesize){
		List<XxtsEntity> entries=new ArrayList<XxtsEntity>();
		// The areaid argument goes to the server under the name "orgid".
		String[] str={"orgid",areaid,"userid",userid,"name",name,"type",type,"isread"
				,isread,"pageindex",String.valueOf(pageindex),"pagesize",String.valueOf(pagesize)};
		Response response=service.getWebservice("GetJSPushList", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("==getXxtsList>array:",array.toString());
				for(int i=0;i<array.length();i++){
					JSONObject jsonObject=array.getJSONObject(i);
					XxtsEntity xxtsEntry=new XxtsEntity();
					// The list reads "messageID" with a lower-case m, while the detail call reads
					// "MessageId".
					xxtsEntry.setMessageID(EncryptUtils.getJsonObjectEscape(jsonObject, "messageID"));
					xxtsEntry.setMessageTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageTitle"));
					xxtsEntry.setMessageDate(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageDate").split(" ")[0]);
					xxtsEntry.setIsscan(EncryptUtils.getJsonObjectEscape(jsonObject, "isscan"));
					// List entries take their type name from "PTName"; the detail call reads
					// "TName" instead.
					xxtsEntry.settName(EncryptUtils.getJsonObjectEscape(jsonObject, "PTName"));
					xxtsEntry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					entries.add(xxtsEntry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
	
	
	/**
	 * 消息推送详情
	 * @param id消息ID
	 * @return
	 */
	public XxtsDetailEntity GetXxtsDetail(String id,String orgid,String userid){
		// Unlike the list call, orgid is passed under its own name here.
		String[] str={"id",id,"orgid",orgid,"userid",userid};
		Response response=service.getWebservice("GetJSPushDetail", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetXxtsDetail:"+jsonObject.toString());
				XxtsDetailEntity xxtsDetailEntry=new XxtsDetailEntity();
				xxtsDetailEntry.setMessageId(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageId"));
				xxtsDetailEntry.setMessageTitle(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageTitle"));
				xxtsDetailEntry.setMessageContent(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageContent"));
				xxtsDetailEntry.setMessageDate(EncryptUtils.getJsonObjectEscape(jsonObject, "MessageDate").split(" ")[0]);
				xxtsDetailEntry.settName(EncryptUtils.getJsonObjectEscape(jsonObject, "TName"));
				xxtsDetailEntry.setAreaName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
				xxtsDetailEntry.setTid(EncryptUtils.getJsonObjectEscape(jsonObject, "TId"));
				xxtsDetailEntry.setAreaID(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
				WALog.e("debug","xxtsDetailEntry:"+xxtsDetailEntry.toString());
				return xxtsDetailEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Null for a missing response, a non-200 code or a parse failure.
		return null;
	}

	/**
	 * 企业list
	 * @param areaId
	 * @param key查询词（企业名称）
	 * @param pagesize每页条数
	 * @param pageIndex当前页数
	 * @return
	 */
	public List<TypeEntry> GetQiYeList(String areaId,String key,int pagesize,int pageIndex){
		List<TypeEntry> entries=new ArrayList<TypeEntry>();
		String[] str={"areaId",areaId,"key",key,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetQiYeList", str);
		// The response is logged for any code; only "200" goes on to parsing.
		if(response!=null){
			WALog.e("debug","areaId:"+response.toString());
			if("200".equals(response.getCode())){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject jsonObject=array.getJSONObject(i);
						TypeEntry typeEntry=new TypeEntry();
						// Companies reuse TypeEntry, with AreaId as the id and AreaName as the
						// name.
						typeEntry.setId(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
						typeEntry.setName(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						entries.add(typeEntry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return entries;
	}
	
	/**
	 * 企业详情
	 * @param areaId企业ID
	 * @param name企业名称
	 * @return
	 */
	public QyEntry GetEnterAreaInfo(String areaId,String name){
		// Only areaId goes to the server; name is not sent.
		String[] str={"areaId",areaId};
		Response response=service.getWebservice("GetEnterAreaInfo", str);
		if(response!=null&&"200".equals(response.getCode())){
			try {
				JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug","GetEnterAreaInfo:"+jsonObject.toString());
				QyEntry qyEntry=new QyEntry();
				qyEntry.setAreaId(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaId"));
				// The name comes from the caller's argument, not from the response body.
				qyEntry.setName(name);
				qyEntry.setIndustryId(EncryptUtils.getJsonObjectEscape(jsonObject, "IndustryId"));
				qyEntry.setCamNum(EncryptUtils.getJsonObjectEscape(jsonObject, "CamNum"));
				qyEntry.setNature(EncryptUtils.getJsonObjectEscape(jsonObject, "Nature"));
				// Same first-space cut as the list dates, applied to SettledTime.
				qyEntry.setSettledTime(EncryptUtils.getJsonObjectEscape(jsonObject, "SettledTime").split(" ")[0]);
				qyEntry.setContacts(EncryptUtils.getJsonObjectEscape(jsonObject, "Contacts"));
				qyEntry.setContactNum(EncryptUtils.getJsonObjectEscape(jsonObject, "ContactNum"));
				qyEntry.setAqContacts(EncryptUtils.getJsonObjectEscape(jsonObject, "AqContacts"));
				qyEntry.setAqContactNum(EncryptUtils.getJsonObjectEscape(jsonObject, "AqContactNum"));
				qyEntry.setInstitutionalCode(EncryptUtils.getJsonObjectEscape(jsonObject, "InstitutionalCode"));
				qyEntry.setLdzrs(EncryptUtils.getJsonObjectEscape(jsonObject, "Ldzrs"));
				qyEntry.setQygm(EncryptUtils.getJsonObjectEscape(jsonObject, "Qygm"));
				qyEntry.setAddress(EncryptUtils.getJsonObjectEscape(jsonObject, "Address"));
				qyEntry.setCp(EncryptUtils.getJsonObjectEscape(jsonObject, "Cp"));
				qyEntry.setDescribe(EncryptUtils.getJsonObjectEscape(jsonObject, "Describe"));
				qyEntry.setBz(EncryptUtils.getJsonObjectEscape(jsonObject, "Bz"));
				return qyEntry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
