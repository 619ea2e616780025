package cn.brirador.securityli.data;

import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.securityli.entry.Levels;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowDfzwDetailsEntry;
import cn.brirador.securityli.entry.ShowSecurityXzcfEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method calls one web service method, decrypts the "200" response data with DesLockHelper
 * and maps the JSON into the app's entry types.
 */
public class SecurityDataHelper {
	private SecurityWebService service;
	/**
	 * Returns null when there is no response, when the code is not "200", or when parsing throws.
	 * A missing "Model", "Data" or any key read with getString throws JSONException and also ends
	 * in null, so one absent column drops the whole record.
	 */
	public ShowDfzwDetailsEntry getGetRuleViolationInfo(String ID, int ruleType) {
		String[] arrays= {"ID",ID};
		Response response = service.getWebservice("GetRuleViolationInfo", arrays);
		if(response!=null){
			if (response.getCode().equals("200")) {
				try {
					System.out.println("-----infor-------->>>" + DesLockHelper.decryptString(response.getData()));
					ShowDfzwDetailsEntry infor=new ShowDfzwDetailsEntry();
					JSONObject jso=new JSONObject(DesLockHelper.decryptString(response.getData()));
					infor.setAreaName(jso.getString("AreaName"));
					JSONObject jsoModel=jso.getJSONObject("Model");
					// getJSONObject throws when "Model" is missing, so that case goes to the catch
					// rather than skipping this block.
					if(jsoModel!=null){
						infor.setID(jsoModel.getString("ID"));
						// keep only the date part of "date time"
						String time=EncryptUtils.getJsonObjectEscape(jsoModel, "AddTime");
						String[] atime=time.split(" ");
						infor.setAddTime(atime[0]);
						infor.setApplicant(EncryptUtils.getJsonObjectEscape(jsoModel, "Applicant"));
						infor.setAreaId(jsoModel.getString("AreaId"));
						infor.setContactNumber(EncryptUtils.getJsonObjectEscape(jsoModel, "ContactNumber"));
						// The same rule applies to FillDate. A value with no space is kept whole,
						// and an empty value gives an empty string rather than an error.
						time=EncryptUtils.getJsonObjectEscape(jsoModel, "FillDate");
						atime=time.split(" ");
						infor.setFillDate(atime[0]);
						
						infor.setRemarks(EncryptUtils.getJsonObjectEscape(jsoModel, "Remarks"));
						infor.setRuleName(EncryptUtils.getJsonObjectEscape(jsoModel, "RuleName"));
						infor.setType(jsoModel.getString("Type"));
					}
					JSONArray jsArr=jso.getJSONArray("Data");
					if(jsArr!=null&&jsArr.length()>0){
						for(int i=0;i<jsArr.length();i++){
							JSONObject subjsa=jsArr.getJSONObject(i);
							ShowDfzwBasicEntry inforSub=new ShowDfzwBasicEntry();
							inforSub.setMonth(EncryptUtils.getJsonObjectEscape(subjsa, "Month"));
							// ruleType 1 fills Item1 to Item14 from one set of keys. ruleType 2
							// and every other value fill Item1 to Item17 from two other sets, so
							// Item15 to Item17 stay unset for type 1.
							if(ruleType==1){
								inforSub.setItem1(subjsa.getString("Personnel"));
								inforSub.setItem2(subjsa.getString("Zdqy"));
								inforSub.setItem3(subjsa.getString("Pcfxxs"));
								inforSub.setItem4(subjsa.getString("Sks"));
								inforSub.setItem5(subjsa.getString("Gjcclcs"));
								
								inforSub.setItem6(subjsa.getString("Jcfxxs"));
								inforSub.setItem7(subjsa.getString("Kzxcxc"));
								inforSub.setItem8(subjsa.getString("Wlxc"));
								inforSub.setItem9(subjsa.getString("Bkzzxc"));
								inforSub.setItem10(subjsa.getString("Dsmtxc"));
								inforSub.setItem11(subjsa.getString("Ffxczl"));
								
								inforSub.setItem12(subjsa.getString("Jdjb"));
								inforSub.setItem13(subjsa.getString("Csjb"));
								inforSub.setItem14(subjsa.getString("Ffjbjj"));
							}else{
								if(ruleType==2){
									inforSub.setItem1(subjsa.getString("Sc"));
									inforSub.setItem2(subjsa.getString("Xs"));
									inforSub.setItem3(subjsa.getString("Cc"));
									inforSub.setItem4(subjsa.getString("Ys"));
									inforSub.setItem5(subjsa.getString("Hy"));
									inforSub.setItem6(subjsa.getString("Lh"));
									inforSub.setItem7(subjsa.getString("Yf"));
									inforSub.setItem8(subjsa.getString("Lf"));
									inforSub.setItem9(subjsa.getString("Lsj"));
									inforSub.setItem10(subjsa.getString("Yx"));
									inforSub.setItem11(subjsa.getString("Scgj"));
									inforSub.setItem12(subjsa.getString("Gzyhbz"));
									inforSub.setItem13(subjsa.getString("Fk"));
									inforSub.setItem14(subjsa.getString("Jl"));
									inforSub.setItem15(subjsa.getString("Xj"));
									inforSub.setItem16(subjsa.getString("Jgjy"));
									inforSub.setItem17(subjsa.getString("Px"));
								}else{
									inforSub.setItem1(subjsa.getString("Sc"));
									inforSub.setItem2(subjsa.getString("Xs"));
									inforSub.setItem3(subjsa.getString("Cc"));
									inforSub.setItem4(subjsa.getString("Ys"));
									inforSub.setItem5(subjsa.getString("Jc"));
									inforSub.setItem6(subjsa.getString("Qy"));
									inforSub.setItem7(subjsa.getString("Cy"));
									inforSub.setItem8(subjsa.getString("Ejm"));
									inforSub.setItem9(subjsa.getString("Qp"));
									inforSub.setItem10(subjsa.getString("Yq"));
									inforSub.setItem11(subjsa.getString("My"));
									inforSub.setItem12(subjsa.getString("Qt"));
									inforSub.setItem13(subjsa.getString("Fk"));
									inforSub.setItem14(subjsa.getString("Jl"));
									inforSub.setItem15(subjsa.getString("Xj"));
									inforSub.setItem16(subjsa.getString("Jgjy"));
									inforSub.setItem17(subjsa.getString("Px"));
								}
							}
							// Month rows keep the order of the "Data" array.
							infor.addMonthData(inforSub);
						}
					}
					return infor;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	/**
	 * Always returns a list and never null. It is empty when there is no response or the code is
	 * not "200". If parsing fails part way, the rows read before the failure are still returned.
	 */
	public List<ShowSecurityXzcfEntry> getGetPunishmentList(String orgId,String key,int pagesize,int pageIndex){
		List<ShowSecurityXzcfEntry> list=new ArrayList<ShowSecurityXzcfEntry>();
		// The service takes a flat array of name, value pairs, so every name must be followed
		// right away by its value.
		String[] arrays={"orgId",orgId,"key",key,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice("GetPunishmentList", arrays);
		if(null!=response){
			if (response.getCode().equals("200")) {
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				try {
					JSONArray jsoArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<jsoArray.length();i++){
						JSONObject infor=jsoArray.getJSONObject(i);
						ShowSecurityXzcfEntry entry=new ShowSecurityXzcfEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(infor, "ID"));
						entry.setAreaid(EncryptUtils.getJsonObjectEscape(infor, "AreaId"));
						entry.setPenaltyareaid(EncryptUtils.getJsonObjectEscape(infor, "PenaltyAreaId"));
						entry.setEntername(EncryptUtils.getJsonObjectEscape(infor, "EnterName"));
						entry.setCreditcode(EncryptUtils.getJsonObjectEscape(infor, "CreditCode"));
						entry.setInstitutionalcode(EncryptUtils.getJsonObjectEscape(infor, "InstitutionalCode"));
						entry.setRegistrationnumber(EncryptUtils.getJsonObjectEscape(infor, "RegistrationNumber"));
						entry.setDocumentnumber(EncryptUtils.getJsonObjectEscape(infor, "DocumentNumber"));
						entry.setIllegaltypes(EncryptUtils.getJsonObjectEscape(infor, "IllegalTypes"));
						entry.setPunishmentreason(EncryptUtils.getJsonObjectEscape(infor, "PunishmentReason"));
						entry.setPunishmentcontent(EncryptUtils.getJsonObjectEscape(infor, "PunishmentContent"));
						entry.setPenaltyamount(EncryptUtils.getJsonObjectEscape(infor, "PenaltyAmount"));
						// Only the date part of PunishmentDate is kept, while AddTime below is
						// stored whole.
						String timeStr=EncryptUtils.getJsonObjectEscape(infor, "PunishmentDate");
						String[] arrTime=timeStr.split(" ");
						entry.setPunishmentdate(arrTime[0]);
						entry.setPunishmentorgan(EncryptUtils.getJsonObjectEscape(infor, "PunishmentOrgan"));
						entry.setRemarks(EncryptUtils.getJsonObjectEscape(infor, "Remarks"));
						entry.setAddtime(EncryptUtils.getJsonObjectEscape(infor, "AddTime"));
						list.add(entry);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		return list; 
	}
	
	
	
	//获取选择单位
		public List<Levels> doChoiceUnitsList(String areaid,int areatype,String name){
			String[] arrays={"areaid",areaid,"areatype",String.valueOf(areatype),"name",name};
			List<Levels> listshow=new ArrayList<Levels>();
			Levels levels=null;
			List<TypeEntry> mlist=null;
			String levelsId="-1";
			String mlevelsId="-1";
			Response response = service.getWebservice("GetEnterprise", arrays);
			if(response!=null){
				if (response.getCode().equals("200")) {
					try {
						JSONArray jsaArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
						// entries arrive grouped by parent area; start a new group whenever the parent changes
						for (int i = 0; i < jsaArray.length(); i++) {
							JSONObject jso=jsaArray.getJSONObject(i);
							mlevelsId=EncryptUtils.getJsonObjectEscape(jso, "PAreaId");
							String pAreaId=EncryptUtils.getJsonObjectEscape(jso, "PAreaName");
							String areaId=EncryptUtils.getJsonObjectEscape(jso, "AreaId");
							String areaName=EncryptUtils.getJsonObjectEscape(jso, "AreaName");
							// The first row always opens a group, so levels and mlist are set
							// before any later row adds to them.
							if(i==0){
								levelsId=mlevelsId;
								levels=new Levels();
								levels.setOrgid(mlevelsId);
								levels.setOrgname(pAreaId);
								levels.setIsshow(true);
								mlist=new ArrayList<TypeEntry>();
								TypeEntry mtypeEntry=new TypeEntry();
								mtypeEntry.setId(areaId);
								mtypeEntry.setName(areaName);
								mtypeEntry.setIsChange("0");
								mlist.add(mtypeEntry);
							}else{
								if(mlevelsId.equals(levelsId)){
									TypeEntry mtypeEntry=new TypeEntry();
									mtypeEntry.setId(areaId);
									mtypeEntry.setName(areaName);
									mtypeEntry.setIsChange("0");
									mlist.add(mtypeEntry);
								}else{
									levels.setList(mlist);
									listshow.add(levels);
									levels=new Levels();
									levelsId=mlevelsId;
									levels.setOrgid(mlevelsId);
									// The group name is taken from PAreaName, and the group id
									// from PAreaId.
									levels.setOrgname(pAreaId);
									levels.setIsshow(true);
									mlist=new ArrayList<TypeEntry>();
									TypeEntry mtypeEntry=new TypeEntry();
									mtypeEntry.setId(areaId);
									mtypeEntry.setName(areaName);
									mtypeEntry.setIsChange("0");
									mlist.add(mtypeEntry);
								}
							}
							// The open group is only added to the result on the last row, so an
							// empty array returns an empty list. If a JSONException hits part way,
							// groups already added are kept and the open one is lost.
							if(i==jsaArray.length()-1){
								levels.setList(mlist);
								listshow.add(levels);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return listshow; 
		}
		
		//新增行政处罚
		public void doSavePunishment(Handler handler,String ID,String AreaId,String PenaltyAreaId,String EnterName,
				String CreditCode,String InstitutionalCode,String RegistrationNumber,String DocumentNumber,
				String IllegalTypes,String PunishmentReason,String PunishmentContent,String PenaltyAmount,
				String PunishmentDate,String PunishmentOrgan,String Remarks){
			
			// Names must match the server's parameter names exactly, and each one is paired with
			// the value that follows it.
			String[] arrays={"ID",ID,"AreaId",AreaId,"PenaltyAreaId",PenaltyAreaId,"EnterName",EnterName,
					"CreditCode",CreditCode,"InstitutionalCode",InstitutionalCode,
					"RegistrationNumber",RegistrationNumber,"DocumentNumber",DocumentNumber,
					"IllegalTypes",IllegalTypes,"PunishmentReason",PunishmentReason,"PunishmentContent",PunishmentContent,
					"PenaltyAmount",PenaltyAmount,"PunishmentDate",PunishmentDate,"PunishmentOrgan",PunishmentOrgan,
					"Remarks",Remarks};
			Response response = service.getWebservice("SavePunishment", arrays);
			if(null!=response){
				WALog.e("debug",  response.toString());
				if (response.getCode().equals("200")) {
					handler.sendEmptyMessage(0);
				} else {
					Message msg=new Message();
					msg.what=-1;
					msg.obj=response.getMessage();
					handler.sendMessage(msg);
				}
			}else{
				Message msg=new Message();
				msg.what=-1;
				msg.obj="网络请求异常，请稍后再试！";
				handler.sendMessage(msg);
			}
		}
	/**
	 * Always returns a list and never null. Rows are mapped by position into Item1 to Item22, so
	 * screens that read these items depend on this order.
	 */
	public List<ShowDfzwBasicEntry> getTjfxTab1OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		String[] arrays={"orgId",orgid,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetWorkStatistics1List", arrays);
		if (null!=response) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
					for(int i=0;i<jsoArray.length();i++){
						JSONObject jso = jsoArray.getJSONObject(i);
						ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
						entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
						entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
						entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
						entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Years"));
						entry.setItem5(EncryptUtils.getJsonObjectEscape(jso, "Months"));
						entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Jhjcqy"));
						entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "Sjjcqy"));
						entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Fxwt"));
						entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "Xdzgzl"));
						entry.setItem10(EncryptUtils.getJsonObjectEscape(jso, "Fk"));
						entry.setItem11(EncryptUtils.getJsonObjectEscape(jso, "Zltcty"));
						entry.setItem12(EncryptUtils.getJsonObjectEscape(jso, "Zkhzdxxkz"));
						entry.setItem13(EncryptUtils.getJsonObjectEscape(jso, "Gb"));
						entry.setItem14(EncryptUtils.getJsonObjectEscape(jso, "Xzjl"));
						entry.setItem15(EncryptUtils.getJsonObjectEscape(jso, "Xsjl"));
						entry.setItem16(EncryptUtils.getJsonObjectEscape(jso, "AddTime"));
						entry.setItem17(EncryptUtils.getJsonObjectEscape(jso, "Zfcf"));
						entry.setItem18(EncryptUtils.getJsonObjectEscape(jso, "Zgts"));
						entry.setItem19(EncryptUtils.getJsonObjectEscape(jso, "Zdyhts"));
						entry.setItem20(EncryptUtils.getJsonObjectEscape(jso, "Zdzgts"));
						entry.setItem21(EncryptUtils.getJsonObjectEscape(jso, "Week"));
						entry.setItem22(EncryptUtils.getJsonObjectEscape(jso, "WeekName"));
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
	 * Always returns a list. Months is read with getString rather than the escape helper, so a row
	 * without Months throws and stops the loop. Rows parsed before it are kept.
	 */
	public List<ShowDfzwBasicEntry> getTjfxTab2OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		String[] arrays={"orgId",orgid,"pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetWorkStatistics2List", arrays);
		if (null!=response&&response.getCode().equals("200")) {
			try {
				JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<jsoArray.length();i++){
					JSONObject jso = jsoArray.getJSONObject(i);
					ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
					entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
					entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
					entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
					entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Years"));
					entry.setItem5(jso.getString("Months"));
					entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Qyzs"));
					entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "Pcyhzs"));
					entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Zgts"));
					entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "Zgl"));
					entry.setItem10(EncryptUtils.getJsonObjectEscape(jso, "Zdyhts"));
					entry.setItem11(EncryptUtils.getJsonObjectEscape(jso, "Zdzgts"));
					entry.setItem12(EncryptUtils.getJsonObjectEscape(jso, "Zdzgl"));
					entry.setItem13(EncryptUtils.getJsonObjectEscape(jso, "AddTime"));
					list.add(entry); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Always returns a list. Years and Months are read with getString, so a row missing either one
	 * ends parsing there and keeps only the earlier rows.
	 */
	public List<ShowDfzwBasicEntry> getTjfxTab3OneList(String orgid,int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list=new ArrayList<ShowDfzwBasicEntry>();
		// The search key is always sent empty here, unlike the punishment list, which passes the
		// caller's key.
		String[] arrays={"orgId",orgid,"key","","pagesize",String.valueOf(pagesize),"pageIndex",String.valueOf(pageIndex)};
		Response response = service.getWebservice( "GetMajorHiddenDangerList", arrays);
		if (null!=response&&response.getCode().equals("200")) {
			try {
				JSONArray jsoArray=new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug",  DesLockHelper.decryptString(response.getData()));
				for(int i=0;i<jsoArray.length();i++){
					JSONObject jso = jsoArray.getJSONObject(i);
					ShowDfzwBasicEntry entry=new ShowDfzwBasicEntry();
					entry.setItem1(EncryptUtils.getJsonObjectEscape(jso, "ID"));
					entry.setItem2(EncryptUtils.getJsonObjectEscape(jso, "AreaID"));
					entry.setItem3(EncryptUtils.getJsonObjectEscape(jso, "Situation"));
					entry.setItem4(EncryptUtils.getJsonObjectEscape(jso, "Measures"));
					entry.setItem5(EncryptUtils.getJsonObjectEscape(jso, "CompletionTime"));
					entry.setItem6(EncryptUtils.getJsonObjectEscape(jso, "Describe"));
					entry.setItem7(EncryptUtils.getJsonObjectEscape(jso, "PersonLiable"));
					entry.setItem8(EncryptUtils.getJsonObjectEscape(jso, "Progress"));
					entry.setItem9(EncryptUtils.getJsonObjectEscape(jso, "AreaName"));
					entry.setItem10(jso.getString("Years"));
					entry.setItem11(jso.getString("Months"));
					list.add(entry); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
