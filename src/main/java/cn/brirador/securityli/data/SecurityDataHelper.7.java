package cn.brirador.securityli.data;
import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;
import cn.brirador.mwsutils.DesLockHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the remote calls for the statistics screens. Each call passes a flat array of alternating
 * parameter name and value, and every encrypted payload goes through DesLockHelper before JSON
 * parsing.
 */
public class SecurityDataHelper {
	private SecurityWebService service;

	public List<ShowDfzwBasicEntry> getTjfxTab4OneList(String orgid,  int pagesize,int pageIndex){
		List<ShowDfzwBasicEntry> list = new ArrayList<ShowDfzwBasicEntry>();
		JSONArray jsonArray;
		String methdNameString ="GetCommonlyHiddenDangerList";
		
		// "key" is sent empty, and pagesize and pageIndex are passed through as given without any
		// range check.
		String[] arrays = {

				"orgId", orgid, "key", "", "pagesize",
				String.valueOf(pagesize), "pageIndex",
				String.valueOf(pageIndex)

		};
		Response response = service.getWebservice(methdNameString, arrays);

		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						ShowDfzwBasicEntry entry = new ShowDfzwBasicEntry();

						entry.setItem1(EncryptUtils.getJsonObjectEscape(jsonObject, "ID"));
						entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "HiddenAreaId"));
						entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Situation"));
						entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Measures"));
						entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "CompletionTime"));
						entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Describe"));
						entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "PersonLiable"));
						
						entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "HiddenAreaName"));
						// Years and Months use getString rather than the escape helper. A missing
						// key throws JSONException and leaves only the rows already added.
						entry.setItem10(jsonObject.getString("Years"));
						entry.setItem11(jsonObject.getString("Months"));
						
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
	 * The result is reported only through the handler: what 0 on code "200", otherwise what -1
	 * with a String in obj. The array pairs values by name, and its order differs from the
	 * parameter order, so edit by name.
	 */
	public void doSaveTjfxTab1(final Handler handler,String ID,String AreaId,String YearMonth,String Jhjcqy,String Sjjcqy,String Fxwt,String Xdzgzl,
			String Fk,String Zltcty,String Zkhzdxxkz,String Gb,String Xzjl,String Xsjl,String Zfcf,String Zgts,String Zdyhts,String Zdzgts,String Week,String WeekName){
		String[] arrays = {

				"ID", ID, "AreaId", AreaId, "YearMonth", YearMonth,
				"Jhjcqy", Jhjcqy,"Sjjcqy", Sjjcqy,"Fxwt", Fxwt, "Xdzgzl", Xdzgzl,"Zfcf", Zfcf,"Fk", Fk,"Zltcty", Zltcty,"Zkhzdxxkz", Zkhzdxxkz,
				"Gb", Gb,"Xzjl", Xzjl,"Xsjl", Xsjl,"Zgts", Zgts, "Zdyhts", Zdyhts,"Zdzgts", Zdzgts, "Week", Week,"WeekName", WeekName

		};
		System.out.println("============="+Arrays.toString(arrays));
		Response response = service.getWebservice(	"SaveStatistics1",	arrays);
		
		
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				// The Handler delivers on its own Looper, so this can run on a background thread
				// while the UI reacts on the handler's thread.
				handler.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = response.getMessage();
				handler.sendMessage(msg);
			}
		} else {
			// A null response is reported with a fixed user-facing text instead of a server
			// message.
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络请求异常，请稍后再试！";
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * Same handler contract as doSaveTjfxTab1: 0 on code "200", -1 with a String message
	 * otherwise.
	 */
	public void doSaveTjfxTab2(final Handler handler,String ID,String AreaId,String YearMonth,String Qyzs,String Pcyhzs,String Zgts,String Zgl,
			String Zdyhts,String Zdzgts,String Zdzgl){
		String[] arrays = {

				"ID", ID, "AreaId", AreaId, "YearMonth", YearMonth,
				"Qyzs", Qyzs,"Pcyhzs", Pcyhzs,"Zgts", Zgts,"Zgl", Zgl, "Zdyhts", Zdyhts,"Zdzgts", Zdzgts,"Zdzgl", Zdzgl

		};
	
		Response response = service.getWebservice("SaveStatistics2",arrays);
		
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				handler.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = response.getMessage();
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络请求异常，请稍后再试！";
			handler.sendMessage(msg);
		}
	}
	
	 
	/**
	 * 统计分析每月------统计表1 
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable1List(String orgid,String yearMonth,int isShowNowLevel){
		 
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		// 0 selects the All call and 1 the Bm call; any other value falls through to Zj.
		if(isShowNowLevel == 0)
			methdNameString = "WorkStatistics1All";//本级下属部门---综合查询Company
		else if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics1Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics1Zj";//显示本级总经理 ---综合查询Super
		// yearMonth must be "yyyy-MM"; the part before the hyphen is sent as year and the part
		// after as month. A value without a hyphen makes dateArray[1] throw
		// ArrayIndexOutOfBoundsException, which is not caught here.
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		if (response != null) {
			WALog.e("debug===>" +methdNameString, response.toString());
			if (response.getCode().equals("200")) {
				// =========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						
						ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
						tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						
						// Month is handed to setSubListEntry before All, and the other monthly and
						// yearly tables use the same order, so keep it. A missing "Month" or "All"
						// key throws and ends the whole parse.
						JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
					 
						tjfxEntry.setSubListEntry(doAnalysisTab1(monthJsonObject));
						
						JSONObject allJsonObject = jsonObject.getJSONObject("All");
						 
						tjfxEntry.setSubListEntry(doAnalysisTab1(allJsonObject));
						
						list.add(tjfxEntry);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		
		return list;
		
		
		
	}
	/**
	 * Monthly table 1 cells map to item2 through item15; item1 is never set here.
	 */
	private ShowDfzwBasicEntry doAnalysisTab1(JSONObject jsonObject){
		ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
		entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Jhjcqy"));
		entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Sjjcqy"));
		entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Fxwt"));
		entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
		entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Xdzgzl"));
		entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
		entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
		entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "Fk"));
		entry.setItem10(EncryptUtils.getJsonObjectEscape(jsonObject, "Zltcty"));
		entry.setItem11(EncryptUtils.getJsonObjectEscape(jsonObject, "Zkhzdxxkz"));
		entry.setItem12(EncryptUtils.getJsonObjectEscape(jsonObject, "Gb"));
		entry.setItem13(EncryptUtils.getJsonObjectEscape(jsonObject, "Xzjl"));
		entry.setItem14(EncryptUtils.getJsonObjectEscape(jsonObject, "Xsjl"));
		entry.setItem15(EncryptUtils.getJsonObjectEscape(jsonObject, "Zfcf"));
		return entry;
	}
	
	/**
	 * 统计分析每月------统计表2
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable2List(String orgid,String yearMonth,int isShowNowLevel){
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		if(isShowNowLevel == 0)
			methdNameString = "WorkStatistics2All";//本级下属部门---综合查询Company
		else if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics2Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics2Zj";//显示本级总经理 ---综合查询Super
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		
		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						
						ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
						tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
						
						JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
					 
						tjfxEntry.setSubListEntry(doAnalysisTab2(monthJsonObject));
						
						JSONObject allJsonObject = jsonObject.getJSONObject("All");
						 
						tjfxEntry.setSubListEntry(doAnalysisTab2(allJsonObject));
						
						list.add(tjfxEntry);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
		
		return list;
	
		
	}
	/**
	 * Monthly table 2 cells map to item2 through item8.
	 */
	private ShowDfzwBasicEntry doAnalysisTab2(JSONObject jsonObject){
		ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
		entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Qyzs"));
		entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Pcyhzs"));
		entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
		entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgl"));
		entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
		entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
		entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgl"));
		return entry;
	}
	
	/**
	 * 统计分析每月------统计表3
	 */
	public List<ShowSecurityTjfxEntry> getTjfxTable3List(String orgid,String yearMonth,int isShowNowLevel){
		List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
		JSONArray jsonArray;
		String methdNameString;
		// Only two levels exist here: 1 selects Bm and every other value, including 0, selects Zj.
		if(isShowNowLevel == 1)
			methdNameString = "WorkStatistics3Bm";//显示本级当前部门---综合查询Department
		else
			methdNameString = "WorkStatistics3Zj";//显示本级总经理 ---综合查询Super
		
		String[] dateArray = yearMonth.split("-");
		Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
		
		if (response != null) {
			if (response.getCode().equals("200")) {
			//	 ========解密数据=========
				JSONObject jsonObject;
				try {
					jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
					WALog.e("debug", DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < jsonArray.length(); i++) {
						//主项
						jsonObject = jsonArray.getJSONObject(i);
						ShowSecurityTjfxEntry entry = new ShowSecurityTjfxEntry();
						String areaname = EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName");
						entry.setItem1(areaname);
					
						//子项
						JSONArray subJsonArray =  jsonObject.getJSONArray("Data");
						if(subJsonArray != null && subJsonArray.length() > 0){
							for(int j = 0 ; j < subJsonArray.length(); j++){
							JSONObject subJsonObject = subJsonArray.getJSONObject(j);
							ShowDfzwBasicEntry tjfxEntry = new ShowDfzwBasicEntry();
							
							tjfxEntry.setItem2(areaname);
							// item1 is a 1-based row number within one area, so j = 0 gives "1"
							// and j = 2 gives "3".
							tjfxEntry.setItem1(""+ (j + 1));
							// ID is read with getString, so a row without it throws and ends the
							// parse.
							tjfxEntry.setItem10(subJsonObject.getString("ID"));
							tjfxEntry.setItem3(EncryptUtils.getJsonObjectEscape(subJsonObject, "Situation"));
							tjfxEntry.setItem4(EncryptUtils.getJsonObjectEscape(subJsonObject, "Measures"));
							
							tjfxEntry.setItem5(EncryptUtils.getJsonObjectEscape(subJsonObject, "CompletionTime"));
							tjfxEntry.setItem6(EncryptUtils.getJsonObjectEscape(subJsonObject, "PersonLiable"));
							tjfxEntry.setItem7(EncryptUtils.getJsonObjectEscape(subJsonObject, "Progress"));
							tjfxEntry.setItem8(EncryptUtils.getJsonObjectEscape(subJsonObject, "Zrqld"));
							entry.setSubListEntry(tjfxEntry);
							}
						}
						
					
						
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
	 * 获取 企业地址、联系人、联系电话
	 */
	public String[] GetEnterpriseInfo(String areaId){
			JSONObject jsonObject;
			String methdNameString = "GetEnterpriseInfo";
			String[] arrays = {
					
					"areaId",areaId

			};
			Response response = service.getWebservice(methdNameString, arrays);
			
			if (response != null) {
				if (response.getCode().equals("200")) {
					WALog.e("debug", ""+response.getData());
					// =========解密数据=========
					try {
						// Here the decrypted payload is a single object, not an array as in the
						// list calls.
						jsonObject = new JSONObject(DesLockHelper.decryptString(response.getData()));
						String Address = EncryptUtils.getJsonObjectEscape(jsonObject, "Address");
						String Contacts = EncryptUtils.getJsonObjectEscape(jsonObject, "Contacts");
						String ContactNum = EncryptUtils.getJsonObjectEscape(jsonObject, "ContactNum");

						return new String[] { Address, Contacts, ContactNum };
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		return null;
	}

/**
 * 统计分析每年------统计表1
 */
public List<ShowSecurityTjfxEntry> getTjfxTable0List(String orgid,String yearMonth,int isShowNowLevel){
	
	List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
	JSONArray jsonArray;
	String methdNameString;
	if(isShowNowLevel == 0)
		methdNameString = "WorkStatisticsAll";//本级下属部门---综合查询Company
	else if(isShowNowLevel == 1)
		methdNameString = "WorkStatisticsBm";//显示本级当前部门---综合查询Department
	else
		methdNameString = "WorkStatisticsZj";//显示本级总经理 ---综合查询Super
	String[] dateArray = yearMonth.split("-");
	Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
	if (response != null) {
		if (response.getCode().equals("200")) {
			// =========解密数据=========
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					
					ShowSecurityTjfxEntry tjfxEntry = new ShowSecurityTjfxEntry();
					tjfxEntry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName"));
					
					JSONObject monthJsonObject = jsonObject.getJSONObject("Month");
				 
					tjfxEntry.setSubListEntry(doAnalysisTab0(monthJsonObject));
					
					JSONObject allJsonObject = jsonObject.getJSONObject("All");
					 
					tjfxEntry.setSubListEntry(doAnalysisTab0(allJsonObject));
					
					list.add(tjfxEntry);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	
	return list;
	
}
/**
 * Unlike doAnalysisTab1, item4 holds Pcyhzs instead of Fxwt, and there is no item15, because Zfcf
 * is not read.
 */
private ShowDfzwBasicEntry doAnalysisTab0(JSONObject jsonObject){
	ShowDfzwBasicEntry entry = new  ShowDfzwBasicEntry();
	entry.setItem2(EncryptUtils.getJsonObjectEscape(jsonObject, "Jhjcqy"));
	entry.setItem3(EncryptUtils.getJsonObjectEscape(jsonObject, "Sjjcqy"));
	entry.setItem4(EncryptUtils.getJsonObjectEscape(jsonObject, "Pcyhzs"));
	entry.setItem5(EncryptUtils.getJsonObjectEscape(jsonObject, "Zgts"));
	entry.setItem6(EncryptUtils.getJsonObjectEscape(jsonObject, "Xdzgzl"));
	entry.setItem7(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdyhts"));
	entry.setItem8(EncryptUtils.getJsonObjectEscape(jsonObject, "Zdzgts"));
	entry.setItem9(EncryptUtils.getJsonObjectEscape(jsonObject, "Fk"));
	entry.setItem10(EncryptUtils.getJsonObjectEscape(jsonObject, "Zltcty"));
	entry.setItem11(EncryptUtils.getJsonObjectEscape(jsonObject, "Zkhzdxxkz"));
	entry.setItem12(EncryptUtils.getJsonObjectEscape(jsonObject, "Gb"));
	entry.setItem13(EncryptUtils.getJsonObjectEscape(jsonObject, "Xzjl"));
	entry.setItem14(EncryptUtils.getJsonObjectEscape(jsonObject, "Xsjl"));
	return entry;
}

/**
 * 重点事项------获取使用期限隐患表
 */
public List<ShowSecurityTjfxEntry> getTjfxTable4List(String orgid,String yearMonth,int isShowNowLevel){
	List<ShowSecurityTjfxEntry> list = new ArrayList<ShowSecurityTjfxEntry>();
	JSONArray jsonArray;
	String methdNameString;
	
	if(isShowNowLevel == 1)
		methdNameString = "WorkStatistics4Bm";//显示本级当前部门---综合查询Department
	else
		methdNameString = "WorkStatistics4Zj";//显示本级总经理 ---综合查询Super
	String[] dateArray = yearMonth.split("-");
	Response response = service.getWebservice(methdNameString,new String[]{"year", dateArray[0], "month", dateArray[1]});
	
	if (response != null) {
		if (response.getCode().equals("200")) {
		//	 ========解密数据=========
			JSONObject jsonObject;
			try {
				jsonArray = new JSONArray(DesLockHelper.decryptString(response.getData()));
				WALog.e("debug", DesLockHelper.decryptString(response.getData()));
				for (int i = 0; i < jsonArray.length(); i++) {
					//主项
					jsonObject = jsonArray.getJSONObject(i);
					ShowSecurityTjfxEntry entry = new ShowSecurityTjfxEntry();
					String areaname = EncryptUtils.getJsonObjectEscape(jsonObject, "AreaName");
					entry.setItem1(areaname);
				
					//子项
					JSONArray subJsonArray =  jsonObject.getJSONArray("Data");
					if(subJsonArray != null && subJsonArray.length() > 0){
						for(int j = 0 ; j < subJsonArray.length(); j++){
						JSONObject subJsonObject = subJsonArray.getJSONObject(j);
						ShowDfzwBasicEntry tjfxEntry = new ShowDfzwBasicEntry();
						
						tjfxEntry.setItem2(areaname);
						tjfxEntry.setItem1(""+ (j + 1));
						tjfxEntry.setItem10(subJsonObject.getString("ID"));
						tjfxEntry.setItem3(EncryptUtils.getJsonObjectEscape(subJsonObject, "HiddenAreaName"));
						tjfxEntry.setItem4(EncryptUtils.getJsonObjectEscape(subJsonObject, "Situation"));
						tjfxEntry.setItem5(EncryptUtils.getJsonObjectEscape(subJsonObject, "Measures"));
						
						tjfxEntry.setItem6(EncryptUtils.getJsonObjectEscape(subJsonObject, "CompletionTime"));
						tjfxEntry.setItem7(EncryptUtils.getJsonObjectEscape(subJsonObject, "PersonLiable"));
						entry.setSubListEntry(tjfxEntry);
						}
					}	
					list.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	return list;
}
	
}
