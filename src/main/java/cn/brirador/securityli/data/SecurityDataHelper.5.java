package cn.brirador.securityli.data;
import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.ShowSecurityZdyhEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one named call through service, waits for the Response it returns, and reports
 * either through the given Handler or by its return value.
 */
public class SecurityDataHelper {
	private SecurityWebService service;
	/**
	 * 删除重大隐患部位信息
	 * @param id
	 */
	public void delMajorHiddenDanger(final Handler mhandler,String id,int msgFlag){
		// Parameters travel as one flat array of alternating name and value. Adding a name without
		// its value shifts every pair after it.
		String[] arrays={"ID",id};
		Response response=service.getWebservice("DelMajorHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			// Only the exact string "200" counts as success. Any other code goes to the failure
			// branch with the server's message.
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				// Failure is reported as the negated flag, so the handler can tell the outcomes
				// apart: msgFlag 3 sends what=3 on success and what=-3 on failure. A msgFlag of 0
				// would give 0 both ways.
				msg.what=-msgFlag;
				// The server message is passed through EncryptUtils.getObjectEscape before it
				// reaches the handler.
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			// A null Response is treated as a connection failure and reported with a fixed text
			// under the same negated flag.
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * 保存重大隐患部位信息
	 * @param mhandler
	 */
	public void doSaveMajorHiddenDanger(final Handler mhandler,String id,String areaid,String year,String month,String situation,String measures,String completionTime,String personLiable,String Pregress,String describe,int msgFlag,String Zrr,String Sgr,String SpY){
		
		// The parameter names differ from the keys sent: Pregress goes as "Progress", Zrr as
		// "NotFinish", Sgr as "Finish" and SpY as "Zrqld".
		String[] arrays={"ID", id,
					     "AreaID", areaid,
					     "Year",year,
					     "Month", month,
					     "Situation", situation,
					     "Measures", measures,
					     "CompletionTime",completionTime,
					     "PersonLiable", personLiable,
					     "Progress",Pregress,
					     "Describe",describe,
					     "NotFinish",Zrr,
					     "Finish",Sgr,
					     "Zrqld",SpY};
		Response response=service.getWebservice("SaveMajorHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * 获取一般隐患列表
	 * @param orgid
	 * @param key
	 */
	public List<ShowSecurityZdyhEntry> getCommonlyHiddenDangerList(String orgid,String key ,int pageSize,int pageIndex){
		// The list is returned empty when the response is null or not "200". It also stays empty
		// when the data does not parse as an array.
		List<ShowSecurityZdyhEntry>list=new ArrayList<ShowSecurityZdyhEntry>();
		String arrays[]={"orgId",orgid,
					"key",key,
					"pagesize",String.valueOf(pageSize),
					"pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetCommonlyHiddenDangerList", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				try {
					// The data field is decrypted with DesLockHelper before it is parsed as JSON.
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						ShowSecurityZdyhEntry entry=new ShowSecurityZdyhEntry();
						entry.setID(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setAreaID(EncryptUtils.getJsonObjectEscape(object,"AreaID"));
						entry.setSituation(EncryptUtils.getJsonObjectEscape(object,"Situation"));
						entry.setMeasures(EncryptUtils.getJsonObjectEscape(object,"Measures"));
						entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(object,"CompletionTime"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"Describe"));
						entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(object,"PersonLiable"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						// Years and Months are read raw with getString, not escaped, under keys
						// that differ from the "Year"/"Month" used on save. A missing key throws
						// and ends the loop, and entries already added are still returned.
						entry.setYear(object.getString("Years"));
						entry.setMonth(object.getString("Months"));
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
	 * 一般隐患详情
	 * @return
	 */
	public ShowSecurityZdyhEntry getCommonlyHiddenDanger(String id){
		String arrays[]={"ID",id};
		Response response=service.getWebservice("GetCommonlyHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				try {
					ShowSecurityZdyhEntry entry=new ShowSecurityZdyhEntry();
					JSONObject jsonObject=new JSONObject(DesLockHelper.decryptString(response.getData()));
					WALog.e("==一般隐患详情==", jsonObject.toString());
					// AreaName, FileHeader and HiddenAreaName sit at the top level of the
					// decrypted object. All other fields come from its nested "Model" object.
					entry.setAreaName(jsonObject.getString("AreaName"));
					entry.setFileHeader(jsonObject.getString("FileHeader"));
					entry.setHiddenAreaName(jsonObject.getString("HiddenAreaName"));
					JSONObject object=jsonObject.getJSONObject("Model");
					entry.setID(EncryptUtils.getJsonObjectEscape(object,"ID"));
					entry.setAreaID(EncryptUtils.getJsonObjectEscape(object,"AreaID"));
					entry.setYear(object.getString("Years"));
					entry.setMonth(object.getString("Months"));
					entry.setSituation(EncryptUtils.getJsonObjectEscape(object,"Situation"));
					entry.setMeasures(EncryptUtils.getJsonObjectEscape(object,"Measures"));
					entry.setCompletionTime(EncryptUtils.getJsonObjectEscape(object,"CompletionTime"));
					entry.setPersonLiable(EncryptUtils.getJsonObjectEscape(object,"PersonLiable"));
					entry.setFinish(EncryptUtils.getJsonObjectEscape(object,"Finish"));
					entry.setNotFinish(EncryptUtils.getJsonObjectEscape(object,"NotFinish"));
					return entry;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		} 
		return null;
	}
	
	/**
	 * 删除一般隐患部位信息
	 * @param id
	 */
	public void delCommonlyHiddenDanger(final Handler mhandler,String id,int msgFlag){
		String[] arrays={"ID",id};
		Response response=service.getWebservice("DelCommonlyHiddenDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 保存一般隐患部位信息
	 * @param mhandler
	 * @param id
	 * @param areaID
	 * @param hiddenAreaID
	 * @param year
	 * @param month
	 * @param situation
	 * @param measures
	 * @param completionTime
	 * @param personLiable
	 * @param msgFlag
	 * @param Zrr
	 * @param Sgr
	 */
	public void doSaveCommonlyHiddenDangerDanger(final Handler mhandler,String id,String areaID,String hiddenAreaID,String year,String month,String situation,String measures,String completionTime,String personLiable,int msgFlag,String Zrr,String Sgr){
		// Zrr is sent as "NotFinish" and Sgr as "Finish", the same mapping as the major-danger
		// save.
		String[] arrays={"ID",id,
						 "AreaID",areaID,
						 "HiddenAreaId",hiddenAreaID,
						 "Year",year,
						 "Month",month,
						 "Situation",situation,
						 "Measures",measures,
						 "CompletionTime",completionTime,
						 "PersonLiable",personLiable,
						 "NotFinish",Zrr,
						 "Finish",Sgr};
		Response response=service.getWebservice("SaveCommonlyHiddenDangerDanger", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}

	
	/**
	 * 获取企业返回的岗位信息
	 * @param orgid
	 * @return
	 */
	public List<TypeEntry> getQiyeAppPost(String orgid){
		List<TypeEntry>list=new ArrayList<TypeEntry>();
		WALog.e("debug", "orgid:"+orgid);
		// The value named orgid is sent under the key "areaId".
		String[] arrays={"areaId",orgid};
		Response response=service.getWebservice("GetQiyeAppPost", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						// TypeEntry fields are reused to carry this call's keys. AreaName fills
						// both describe and name, AreaType goes into contactNum, AppPost into
						// contacts and IP into address.
						TypeEntry entry=new TypeEntry();
						entry.setId(object.getString("AreaId"));
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setContactNum(object.getString("AreaType"));
						entry.setContacts(object.getString("AppPost"));
						entry.setAddress(object.getString("IP"));
						entry.setPreid(object.getString("UserName"));
						entry.setPrename(object.getString("Pwd"));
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
	 * 限期整改通知书
	 * @param mhandler
	 * @param aeid
	 * @param finma
	 * @param bumf
	 * @param enterprisename
	 * @param problem
	 * @param amount
	 * @param curetime
	 * @param gov
	 * @param appeal
	 * @param court
	 * @param checkedname
	 * @param createtime
	 * @param enforcer
	 * @param seal
	 * @param YY
	 * @param msgFlag
	 */
	public void AddTb5(final Handler mhandler,String aeid,String finma,String bumf,String enterprisename,String problem,String amount,String curetime,String gov,String appeal,String court,String checkedname,String createtime,String enforcer,String seal,String YY,int msgFlag){
		// The last key is lowercase "yy". The trailing comma adds no element.
		String[] arrays={"aeid",aeid,
						 "finma",finma,
						 "bumf",bumf,
						 "enterprisename",enterprisename,
						 "problem",problem,
						 "amount",amount,
						 "curetime",curetime,
						 "gov",gov,
						 "appeal",appeal,
						 "court",court,
						 "checkedname",checkedname,
						 "createtime",createtime,
						 "enforcer",enforcer,
						 "seal",seal,
						 "yy",YY,};
		Response response=service.getWebservice("AddTb5", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * 停产停业整顿
	 * @param mhandler
	 * @param aeid
	 * @param finma
	 * @param bumf
	 * @param dear
	 * @param decidetime
	 * @param decide
	 * @param tabname
	 * @param checkedname
	 * @param createtime
	 * @param enforcer
	 * @param seal
	 * @param msgFlag
	 */
	public void AddTb6(final Handler mhandler,String aeid,String finma,String bumf,String dear,String decidetime,String decide,String tabname,String checkedname,String seal,String createtime,String enforcer,String suggestion,String YY,int msgFlag){
		// The arguments are positional. In this signature seal comes before createtime, unlike
		// AddTb5, so callers must pass them in that order.
		String[] arrays={"aeid",aeid,
						 "finma",finma,
						 "bumf",bumf,
						 "dear",dear,
						 "decidetime",decidetime,
						 "decide",decide,
						 "tabname",tabname,
						 "checkedname",checkedname,
						 "seal",seal,
						 "createtime",createtime,
						 "enforcer",enforcer,
						 "suggestion",suggestion,
						 "yy",YY,};
		System.out.println("------suggestion----->>>"+suggestion);
		Response response=service.getWebservice("AddTb6", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				mhandler.sendEmptyMessage(msgFlag);
			}else{
				Message msg=new Message();
				msg.what=-msgFlag;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-msgFlag;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 获取企业类型
	 * @return
	 */
	public List<TypeEntry> GetIndustryList(){
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		// An empty array sends the call with no parameters.
		String[] arrays={};
		Response response=service.getWebservice("GetIndustryList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"Name"));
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
	 * 属地级管理单位列表
	 * @return
	 */
	public List<TypeEntry> GetXZJList(){
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		String[] arrays={};
		Response response=service.getWebservice("GetXZJList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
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
	 * 隶属部门列表
	 * @return
	 */
	public List<TypeEntry> GetBuMenList(){
		List<TypeEntry> list=new ArrayList<TypeEntry>();
		String[] arrays={};
		Response response=service.getWebservice("GetBuMenList", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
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
	 * This method takes no msgFlag. It always reports success as what=1 and failure as what=-1.
	 */
	public void SaveAreaEnter(final Handler mhandler,String areaId,String AreaName,String ParAreaId,String BuMenAreaId,String
			IndustryId,String Postion,String CamNum,String Describe,String Nature,String SettledTime,String Contacts,String
			ContactNum,String InstitutionalCode,String DepaAreaId,String AqContacts,String AqContactNum,String
			Ldzrs,String Qygm,String address,String Sfgs,String Cp,String Tzsb,String Zywhrs,String Aqbzdj,String Sfzywhjc,String Zywhys,String Jgfl,String Qywydfj,String Fhdj,String Zyfx,String Jyjcpl,String Bz
			){
		String arrays[]={"areaId",areaId,
						 "areaName",AreaName,
						 "parAreaId",ParAreaId,
						 "buMenAreaId",BuMenAreaId,
						 "IndustryId",IndustryId,
						 "Postion",Postion,
						 "CamNum",CamNum,
						 "Describe",Describe,
						 "Nature",Nature,
						 "SettledTime",SettledTime,
						 "Contacts",Contacts,
						 "ContactNum",ContactNum,
						 "InstitutionalCode",InstitutionalCode,
						 "DepaAreaId",DepaAreaId,
						 "AqContacts",AqContacts,
						 "AqContactNum",AqContactNum,
						 "Ldzrs",Ldzrs,
						 "Qygm",Qygm,
						 "address",address,
						 "Xq","",
						 "Sfgs",Sfgs,
						 "Cp",Cp,
						 "Tzsb",Tzsb,
						 "Zywhrs",Zywhrs,
						 "Aqbzdj",Aqbzdj,
						 "Sfzywhjc",Sfzywhjc,
						 "Zywhys",Zywhys,
						 "Jgfl",Jgfl,
						 "Qywydfj",Qywydfj,
						 "Fhdj",Fhdj,
						 "Zyfx",Zyfx,
						 "Jyjcpl",Jyjcpl,
						 "Bz",Bz
		};
		Response response=service.getWebservice("SaveAreaEnter", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				// Unlike the other save methods, success sends a text message rather than an empty
				// one.
				Message msg=new Message();
				msg.what=1;
				msg.obj="保存成功!";
				mhandler.sendMessage(msg);
			}else{
				Message msg=new Message();
				msg.what=-1;
				msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-1;
			msg.obj="网络连接失败，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * 查询规章制度列表
	 * @param orgId
	 * @param key
	 * @param type
	 * @return
	 */
	public List<TypeEntry> getGetRuleViolationList(String orgId,String key,int type,int pageSize,int pageIndex){
		List<TypeEntry>list=new ArrayList<TypeEntry>();
		// type is sent as its decimal string, so type 2 goes as "2".
		String[] arrays={"orgId",orgId,
						 "key",key,
						 "type",type+"",
						 "pagesize",String.valueOf(pageSize),
						 "pageIndex",String.valueOf(pageIndex)};
		Response response=service.getWebservice("GetRuleViolationList", arrays);
		if (response!=null) {
			if (response.getCode().equals("200")) {
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				try {
					JSONArray array=new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<array.length();i++){
						JSONObject object=array.getJSONObject(i);
						TypeEntry entry=new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,"ID"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,"RuleName"));
						entry.setPrename(EncryptUtils.getJsonObjectEscape(object,"AreaName"));
						entry.setPreid(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						// Only the text before the first space of FillDate is kept, so "A B"
						// becomes "A". A value with no space is kept whole.
						entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,"FillDate").split(" ")[0]);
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
	 * 保存规章制度信息
	 * @param mhandler
	 * @param ID
	 * @param AreaId
	 * @param RuleType
	 * @param FillDate
	 * @param Applicant
	 * @param ContactNumber
	 * @param Remarks
	 * @param RuleName
	 * @param ItemList
	 */
	public void doSaveRuleViolation(final Handler mhandler,String ID,String AreaId,int RuleType,String FillDate,String Applicant,String ContactNumber,String Remarks,String RuleName,String ItemList){
		// RuleType is converted to its decimal string, as type is in the list query.
		String[] arrays={"ID",ID,
						 "AreaId",AreaId,
						 "RuleType",RuleType+"",
						 "FillDate",FillDate,
						 "Applicant",Applicant,
						 "ContactNumber",ContactNumber,
						 "Remarks",Remarks,
						 "RuleName",RuleName,
						 "ItemList",ItemList};
		Response response=service.getWebservice("SaveRuleViolation", arrays);
		if (response!=null) {
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				// Success is always what=0 and failure what=-1, independent of any caller flag.
				mhandler.sendEmptyMessage(0);
			}else{
				Message msg=new Message();
				msg.what=-1;
				// This failure message is passed on without the getObjectEscape step the other
				// methods apply.
				msg.obj=response.getMessage();
				mhandler.sendMessage(msg);
			}
		} else {
			Message msg=new Message();
			msg.what=-1;
			// The null-response text here differs from the connection-failure text used by the
			// other methods.
			msg.obj="网络请求异常，请稍后再试！";
			mhandler.sendMessage(msg);
		}
	}
	
}
