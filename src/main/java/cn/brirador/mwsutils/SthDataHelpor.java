/*
 * Wraps the server's named web-service operations for handling citizen cases. Each public method
 * builds an alternating key/value String array whose last value is always
 * ShowFlagHelper.DES_PASSWORD_KEYS, sends it through the single WebServiceHelpor built in the
 * constructor, and either returns the reply text or parses it. Query methods read the reply as a
 * JSON array and map each object onto SthEntry, SthOb, YBSjlyEntry, SlPerson, FYXXdataInfo or
 * Ysxx, turning numeric status codes into Chinese display labels. Most list methods return null
 * rather than an empty list when the array is empty or the reply equals a fixed marker string.
 * Process-flow methods treat row 0 as the acceptance step and later rows as handling steps, and
 * they format times with getToDoTimeStr. Some methods call get_orgname, get_SLname or
 * get_NooneName once per row, and a few encrypt arguments and decrypt replies through
 * DesLockHelper.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.sxtj.sjly.YBSjlyEntry;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.SlPerson;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsentry.Ysxx;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事项业务的接口  公用接口类
 */
public class SthDataHelpor implements Serializable{
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances of this class unreadable by the new code.
	 */
	private static final long serialVersionUID = 1L;
	// 实例化WebService的辅助类
	private WebServiceHelpor helpor = null;

	/**
	 * 实例化业务接口
	 * @param shared
	 */
	public SthDataHelpor(SharedPreferences shared) {
		// One helper built from the caller's SharedPreferences serves every method below, and no
		// method creates another, so all requests share whatever configuration this helper takes
		// from those preferences.
		helpor=new WebServiceHelpor(shared);
	}

	/**
	 * 归档列表
	 * 
	 * @param AreaId 行政区域编码
	 * @param strwhere 查询条件
	 * @param currentPage 当前页
	 * @param pageCount 每页显示数量
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getArchiveList(String AreaId,String strwhere, int currentPage, int pageCount)
			throws JSONException {
		// 实例化ArrayList对象，用于存放归档事项
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,"strwhere",strwhere,
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String reset = helpor.getwebservice("getListGroupRegisterGD",
				arrays).toString();
		
		
		// A reply equal to the fixed marker string skips JSON parsing and yields null. Any other
		// reply must be a JSON array, otherwise the JSONArray constructor throws JSONException to
		// the caller. An empty array also yields null below, so callers cannot tell the two
		// outcomes apart. Each row also costs one extra getareaname request, because its Trorgid
		// is resolved through get_orgname.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(reset)) {
			  list=null;
		} else{
			// 当查询结果不为空时
			JSONArray jsonArray = new JSONArray(reset);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);
					// 实例化SthEntry
					SthEntry sthEntry = new SthEntry();
					//诉求id
					sthEntry.setId(temp.getString("id"));
					
					//诉求单位
					sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
					//诉求人
					sthEntry.setTodoName(temp.getString("Name"));
					//诉求人电话
					sthEntry.setTodoPhone(temp.getString("Phone"));
					//诉求事项
					sthEntry.setTodoSth(temp.getString("TcType"));
					//发生时间
					String date = temp.getString("RegBegindate");
					// Keeps only the text before the first space, so a value holding a date, a
					// space and a clock time stores just the date. An empty value is stored
					// unchanged.
					if (date.length() > 0) {
						String[] dates = date.split(" ");
						sthEntry.setTodoTime(dates[0]);
					} else {
						sthEntry.setTodoTime(date);
					}
					
					//诉求状态
					sthEntry.setTodoType(temp.getString("GroupStateName"));				
					//诉求事项内容（诉求内容）
					sthEntry.setTodoContext(temp.getString("Remark"));	
					//归档状态  1已归档，其他未归档
					if(temp.getString("RegSate").equals("1")){
						// Only the exact string "1" counts as archived. Every other RegSate value,
						// including an empty string, is shown as 未归档.
						sthEntry.setRegSate("已归档");
					}else{
						sthEntry.setRegSate("未归档");
					}
					// IsQiye is copied raw. A missing key makes getString throw JSONException,
					// which abandons the whole page; getToDoList instead falls back to a default
					// for the same field.
					sthEntry.setIsQiye(temp.getString("IsQiye"));
					
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(sthEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
			
				list=null;
			}
		}
		// 返回list对象
		return list;
	}

	/**
	 * @param nodeID  获取详细的诉求服务
	 * @param AreaId 行政区域编码
	 * @param currentPage 当前页
	 * @param pageCount 每页显示的记录数
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getsth_Item(String nodeID, String AreaId, int currentPage,int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放详细的诉求服务
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "Id", nodeID,"AreaId",AreaId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String reset = helpor.getwebservice(
				"getDetailGroupRegister",
				arrays).toString();
		
		// Logs the raw reply before any check, so the marker string is also logged when the
		// service returns it.
		WALog.e("debug", "reset:"+reset);
		
		
		// The marker check and the null results below follow the same rules as getArchiveList.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(reset)) {
			  list=null;
		} else{
			// 当查询结果不为空时
        
			JSONArray jsonArray = new JSONArray(reset);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// 实例化SthEntry
					SthEntry newsEntry = new SthEntry();
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);
					// 服务单主要信息
					//发生时间
					String date = temp.getString("Begindate");
					// Begindate is split without a length check. An empty value still splits into
					// one empty element, so strings[0] exists and the begin date becomes empty.
					String[] strings = date.split(" ");
					newsEntry.setBegindate(strings[0]);
					//结束时间
					if (!temp.getString("Enddate").equals("")) {
						// End_time is only set when Enddate is non-empty; otherwise it keeps
						// whatever SthEntry starts with. Android's org.json returns a JSON null as
						// the text "null", which is not "" and would therefore be stored.
						String end_time = temp.getString("Enddate");
						String[] end_times = end_time.split(" ");
						newsEntry.setEnd_time(end_times[0]);
					}
					//服务单id
					newsEntry.setId(temp.getString("id"));
					//服务部门
					newsEntry.setOrgid(temp.getString("areaname"));
					//服务居民
					newsEntry.setName(temp.getString("Name"));
					//性别，0女，1男
					if(temp.getString("Sex").equals("0")){
						// Only "0" maps to 女. Every other Sex value, including an empty or unknown
						// code, is shown as 男.
						newsEntry.setSex("女");
					}else{
						newsEntry.setSex("男");
					}
					//居民流水号
					newsEntry.setSerialnumber(temp.getString("Serialnumber"));
					//受理人
					String sys = temp.getString("SysInfoName");
					// A non-empty SysInfoName is treated as a person id and resolved by a separate
					// GetPepleById request through get_SLname. That lookup returns null on an
					// empty array, so SysInfoName can end up null rather than "". Each such row
					// adds one request.
					if(StringUtils.empty(sys)){
						newsEntry.setSysInfoName("");
					}else{
					    newsEntry.setSysInfoName(get_SLname(sys));
					}					
					//人口类型 ，0常住人口，1流动人口
					if(temp.getString("GroupType").equals("0")){
						// Only "0" gives 常住人口; any other GroupType value falls to 流动人口.
						newsEntry.setGroupType("常住人口");
					}else{
						newsEntry.setGroupType("流动人口");
					}
					//联系电话
					newsEntry.setPhone(temp.getString("Phone"));
					//身份证号
					newsEntry.setIDNumber(temp.getString("IDNumber"));
					//居住地址
					newsEntry.setAddress(temp.getString("Address"));
					//事项内容
					newsEntry.setRemark(temp.getString("Remark"));
					//满意度
					if(temp.getString("QzRmak").equals("1")){
						// Codes "1", "2" and "3" map to the three satisfaction labels. Any other
						// value becomes 未评价. The same mapping recurs in the other detail methods
						// of this class.
						newsEntry.setQzRmak("满意");
					}else if(temp.getString("QzRmak").equals("2")){
						newsEntry.setQzRmak("基本满意");
					}else if(temp.getString("QzRmak").equals("3")){
						newsEntry.setQzRmak("不满意");
					}else{
						newsEntry.setQzRmak("未评价");
					}
					// The channel name is copied as the service sends it, with no code
					// translation.
					newsEntry.setGroupsourceName(temp.getString("GroupsourceName"));			
					//紧急程度（0,1）
				    if(temp.getString("PorRed").equals("0")){
				    	// Only "0" is 一般; every other PorRed value is shown as 紧急.
				    	newsEntry.setPorRed("一般");
				    }else{
				    	newsEntry.setPorRed("紧急");
				    }
				    newsEntry.setIslead(temp.getString("Islead"));
				    newsEntry.setLeadName(temp.getString("LeadName"));	
					//1是未解决，0是已解决	
					if ("1".equals(temp.getString("IsOnmember"))) {
						// The literal is the receiver of equals, so the comparison itself never
						// dereferences the value. "1" means unresolved and any other value
						// resolved, which is the opposite sense of the other 0/1 flags here.
						newsEntry.setIsOnmember("未解决");
					} else {
						newsEntry.setIsOnmember("已解决");
					}
					//解决方式
					if(temp.getString("Name1")!=null){
						newsEntry.setName1(temp.getString("Name1"));
					}else{
						newsEntry.setName1("");
					}
					//服务单状态
					if(temp.getString("GroupStateName")!=null){
						newsEntry.setGroupStateName(temp.getString("GroupStateName"));
					}else{
						newsEntry.setGroupStateName("");
					}
					//是否评价
					newsEntry.setIspj(temp.getString("ispj"));	
					// The raw Orgid goes into Dw, because Orgid on this entry already holds the
					// area name copied from areaname above.
					newsEntry.setDw(temp.getString("Orgid"));
					newsEntry.setIsQiye(temp.getString("IsQiye"));
					// IsAretQy is optional in this reply. Any exception while reading it, such as
					// an absent key, stores "0" instead of failing the row; getSXFC_Item reads the
					// same key without this fallback.
					try {
						newsEntry.setIsAretQy(temp.getString("IsAretQy"));
					} catch (Exception e) {
						newsEntry.setIsAretQy("0");
					}
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		}
		// 返回list对象
		return list;
	}
	
	/**
	 * 获取归档事项的办理流程
	 * @param nodeID 服务单ID
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getArchiveLC(int nodeID) throws JSONException {
		// 实例化ArrayList对象，用于存放办理流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", String.valueOf(nodeID),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodById",
				arrays).toString();
	
		// The marker string yields null before parsing, as in getArchiveList.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(relutString)) {
			  list=null;
		} else{
			// 当查询结果不为空时
			JSONArray jsonArray = new JSONArray(relutString);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 实例化SthEntry
				SthEntry newsEntry1 = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp1 = (JSONObject) jsonArray.get(0);
				// 服务单流程信息
				// 发生时间
				String date1 = temp1.getString("RegBegindate");
				// getToDoTimeStr combines RegBegindate and the day count into one sentence. For
				// example, a time part starting "9:" with day "2" ends in "9时受理，用时2天".
				String todo_time = getToDoTimeStr(date1, temp1.getString("day"));
				newsEntry1.setTodoTime(todo_time);
				// 发生部门
				newsEntry1.setTodoType(temp1.getString("areanameTop") + " 已受理");
				// 意见
				newsEntry1.setTodoContext(temp1.getString("RegMarik"));
				// 时限
				newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate") + "天");
				// 部门
				newsEntry1.setDw(temp1.getString("areanameTop"));
				// 状态
				newsEntry1.setState("已受理");
				// 工作人
				newsEntry1.setWorkPerson(temp1.getString("gzry"));
				// 联系方式
				newsEntry1.setPhone(temp1.getString("lxfs"));
				// 受理时间
				newsEntry1.setDate(temp1.getString("RegBegindate"));
				// 时限
				newsEntry1.setSx(temp1.getString("JgDate"));
				// 受理事项（意见）
				newsEntry1.setYj(temp1.getString("RegMarik"));
				// 耗用时间
				newsEntry1.setYs(temp1.getString("day"));
						
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry1);	
					// 中间流程，不含首尾两条
					for (int j = 1; j < jsonArray.length() - 1; j++) {
						// 实例化SthEntry
						SthEntry newsEntry = new SthEntry();
						// 获取其中的JSONObject对象
						JSONObject temp = (JSONObject) jsonArray.get(j);
						// 服务单流程信息
						// 发生时间
						String date = temp.getString("RegBegindate");
						// Only rows 1 through length-2 reach this loop, because the last row is
						// built separately below. With two rows the loop body never runs.
						todo_time = getToDoTimeStr(date, temp.getString("day"));
						newsEntry.setTodoTime(todo_time);
						// 发生部门
						newsEntry.setTodoGov(temp.getString("areanameTop"));
						if (temp.getString("sjareaname").length() > 0) {
							newsEntry.setTodoType(temp.getString("areanameTop") + " 已办理");
							newsEntry.setState("已办理");
							}						
						if (temp.getString("sjareaname").equals("")) {
							//替代type为0    regSate为0
							if(temp.getString("Tjype").equals("0")&&temp.getString("RegSate").equals("0")){
								newsEntry.setTodoType(temp.getString("areanameTop") + " 办理中");
							}
							newsEntry.setState("办理中");															
						}
						// IsBoverId is checked last, so "1" (已办结) or "3" (重审) replaces whatever
						// the sjareaname checks set; other values leave those labels.
						if (temp.getString("IsBoverId").equals("1")) {
							newsEntry.setTodoType(temp.getString("areanameTop")+" 已办结");					
							newsEntry.setState("已办结");
						} else if (temp.getString("IsBoverId").equals("3")) {
							newsEntry.setTodoType(temp.getString("areanameTop")+" 重审");
							newsEntry.setState("重审");
						}
						// 意见
						newsEntry.setTodoContext(temp.getString("RegMarik"));
						// 流程id
						newsEntry.setLcID(temp.getString("ID"));
						// 时限
						newsEntry.setJgDate("办理时限" + temp.getString("JgDate") + "天");
						// 部门
						newsEntry.setDw(temp.getString("areanameTop"));
						// 工作人
						newsEntry.setWorkPerson(temp.getString("gzry"));
						// 联系方式
						newsEntry.setPhone(temp.getString("lxfs"));
						// 受理时间
						newsEntry.setDate(temp.getString("RegBegindate"));
						// 时限
						newsEntry.setSx(temp.getString("JgDate"));
						// 受理事项（意见）
						newsEntry.setYj(temp.getString("RegMarik"));
						// 耗用时间
						newsEntry.setYs(temp.getString("day"));			
						// 将实例化的SthEntry对象添加到ArrayList结合中
						list.add(newsEntry);
					}			
					// 实例化SthEntry
					SthEntry newsEntry11 = new SthEntry();
					// 获取最后一条JSONObject对象
					JSONObject temp11 = (JSONObject) jsonArray.get(jsonArray.length() - 1);
					// 服务单流程信息
					// 发生时间
					String date11 = temp11.getString("RegBegindate");
					// The last row is always labelled 已办结 whatever its own status fields hold.
					// With a one-row reply this is row 0 again, so the list gets two entries built
					// from the same object.
					String todo_time11 = getToDoTimeStr(date11, temp11.getString("day"));
					newsEntry11.setTodoTime(todo_time11);
					// 发生部门
					newsEntry11.setTodoType(temp11.getString("areanameTop")+ " 已办结");
					// 意见
					newsEntry11.setTodoContext(temp11.getString("RegMarik"));
					// 流程id
					newsEntry11.setRegisterId(temp11.getString("registerId"));
					// Only this final entry receives RegisterId. LcID is set on the middle and
					// final entries but not on the first.
					newsEntry11.setLcID(temp11.getString("ID"));
					// 时限
					newsEntry11.setJgDate("办理时限" + temp11.getString("JgDate") + "天");
					// 部门
					newsEntry11.setDw(temp11.getString("areanameTop"));
					// 状态
					newsEntry11.setState("已办结");
					// 工作人
					newsEntry11.setWorkPerson(temp11.getString("gzry"));
					// 联系方式
					newsEntry11.setPhone(temp11.getString("lxfs"));
					// 受理时间
					newsEntry11.setDate(temp11.getString("RegBegindate"));
					// 时限
					newsEntry11.setSx(temp11.getString("JgDate"));
					// 受理事项（意见）
					newsEntry11.setYj(temp11.getString("RegMarik"));
					// 耗用时间
					newsEntry11.setYs(temp11.getString("day"));

					// The list always ends with this closing entry whenever the array is
					// non-empty, so its size is the row count, or 2 for a single row.
					list.add(newsEntry11);
					

				}else {
				// 当查询结果为空时设置，置list为null
				list=null;
	
			}
		}
		// 返回list对象
		return list;
	}

	/**
	 * 反馈查询
	 * @param AreaId
	 * @param strwhere
	 * @param currentPage
	 * @param pageCount
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry>  getfeedbackSelect(String AreaId, String strwhere, int currentPage,int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放民情反馈中的反馈查询
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,"strwhere", strwhere,
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getListGroupRegisterFK",
				arrays).toString();
		if (result.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")) {
			  list=null;
		} else{
			// 组装JSONArray对象
			JSONArray jsonArray = new JSONArray(result);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);
					// 实例化SthEntry
					SthEntry sthEntry = new SthEntry();
					//反馈表id
					sthEntry.setId(temp.getString("id"));
					//诉求人
					sthEntry.setTodoName(temp.getString("Name"));				
					//诉求单位
					sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
					//诉求单位id
					sthEntry.setTodoGov(temp.getString("Trorgid"));
					//诉求人电话
					sthEntry.setTodoPhone(temp.getString("Phone"));
					//诉求事项
					sthEntry.setTodoSth(temp.getString("TcType"));
					//发生时间
					String date = temp.getString("RegBegindate");
					// The date part before the first space is kept, as in getArchiveList.
					if (date.length() > 0) {
						String[] dates = date.split(" ");
						sthEntry.setTodoTime(dates[0]);
					} else {
						sthEntry.setTodoTime(date);
					}
					//诉求状态
					sthEntry.setTodoType(temp.getString("GroupStateName"));
					//诉求事项内容（诉求内容）
					sthEntry.setTodoContext(temp.getString("Remark"));
					//是否反馈
					if(temp.getString("fankui").equals("0")){
						// fankui "0" means not yet fed back. Every other value, an empty one
						// included, is shown as 已反馈.
						sthEntry.setRegSate("未反馈");
					}else {
						sthEntry.setRegSate("已反馈");
					}
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(sthEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		}
		// 返回list对象
		return list;
	}

	
	/** 
	 * 民情反馈列表
	 * 
	 * @param AreaId
	 *            行政区域编码
	 * @param currentPage
	 *            当前页
	 * @param pageCount
	 *            每页显示的记录数
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getfeedbackList(String AreaId,int currentPage, int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放民情反馈事项
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getListGroupRegisterFK",
				arrays).toString();
		
		// Calls the same getListGroupRegisterFK operation as getfeedbackSelect but sends no
		// strwhere pair. This variant reads IsQiye and does not keep the raw Trorgid.
		if (result.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")) {
			  list=null;
		} else{
        	
			// 组装JSONArray对象
			JSONArray jsonArray = new JSONArray(result);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);
					// 实例化SthEntry
					SthEntry sthEntry = new SthEntry();
					//反馈id
					sthEntry.setId(temp.getString("id"));
					//诉求单位
					sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
					//诉求人
					sthEntry.setTodoName(temp.getString("Name"));
					//诉求人电话
					sthEntry.setTodoPhone(temp.getString("Phone"));
					//诉求事项
					sthEntry.setTodoSth(temp.getString("TcType"));
					//发生时间
					String date = temp.getString("RegBegindate");
					// An empty RegBegindate is stored as is; otherwise only the date part before
					// the first space is kept.
					if (date.length() > 0) {
						String[] dates = date.split(" ");
						sthEntry.setTodoTime(dates[0]);
					} else {
						sthEntry.setTodoTime(date);
					}				
					//诉求状态
					sthEntry.setTodoType(temp.getString("GroupStateName"));
					//诉求事项内容（诉求内容）
					sthEntry.setTodoContext(temp.getString("Remark"));
					//是否反馈
					if(temp.getString("fankui").equals("0")){
						// Same rule as getfeedbackSelect: only "0" is 未反馈.
						sthEntry.setRegSate("未反馈");
					}else {
						sthEntry.setRegSate("已反馈");
					}	
					//是否企业登记，1是企业登记，0不是企业登记
					sthEntry.setIsQiye(temp.getString("IsQiye"));
					
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(sthEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		}
		// 返回list对象
		return list;
	}
	/**
	 * 反馈详情
	 * @param nodeID
	 * @param AreaId
	 * @param currentPage
	 * @param pageCount
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getfeedbackItem(int nodeID, String AreaId, int currentPage,int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放反馈详情
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "Id", String.valueOf(nodeID),"AreaId", AreaId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("getDetailGroupRegister",
				arrays).toString();
		if (result.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")) {
			  list=null;
		} else{
			// 组装JSONArray对象
			JSONArray jsonArray = new JSONArray(result);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// 实例化SthEntry
					SthEntry newsEntry = new SthEntry();
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);
					// 服务单详情信息
					//发生日期
					String date = temp.getString("Begindate");
					// Splitting an empty Begindate still yields one element, so strings[0] exists.
					String[] strings = date.split(" ");
					newsEntry.setTodoTime(strings[0]);
					//诉求id
					newsEntry.setId(temp.getString("id"));
					//诉求状态
					newsEntry.setTodoType(temp.getString("GroupStateName"));
					//诉求事项内容（诉求内容）
					newsEntry.setTodoContext(temp.getString("Remark"));
					//诉求人
					newsEntry.setTodoName(temp.getString("Name"));
					//流水号
					newsEntry.setSerialnumber(temp.getString("Serialnumber"));
					//满意度  1是满意，2是基本满意，3是不满意
					if(temp.getString("QzRmak").equals("1")){
						// Same satisfaction mapping as in getsth_Item.
						newsEntry.setQzRmak("满意");
					}else if(temp.getString("QzRmak").equals("2")){
						newsEntry.setQzRmak("基本满意");
					}else if(temp.getString("QzRmak").equals("3")){
						newsEntry.setQzRmak("不满意");
					}else{
						newsEntry.setQzRmak("未评价");
					}
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		}
		// 返回list对象
		return list;
	}

	/**
	 * 查询办理流程
	 * @param nodeID
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getfeedbackLC(int nodeID) throws JSONException {
		// 实例化ArrayList对象，用于存放办理流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", String.valueOf(nodeID) ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodById", arrays).toString();
        
			// 组装JSONArray对象
			JSONArray jsonArray = new JSONArray(relutString);
			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {

				// 实例化SthEntry
				SthEntry newsEntry1 = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp1 = (JSONObject) jsonArray.get(0);
				// 服务单流程信息
				// 发生时间
				String date1 = temp1.getString("RegBegindate");
				// No marker check comes before the JSONArray parse above, so any non-array reply,
				// the marker included, has already thrown JSONException by this point. The time
				// sentence is built by getToDoTimeStr from RegBegindate and day.
				String todo_time = getToDoTimeStr(date1, temp1.getString("day"));
				newsEntry1.setTodoTime(todo_time);
				// 发生单位
				newsEntry1.setTodoGov(temp1.getString("areanameTop"));
				// 发生部门
				newsEntry1.setTodoType(temp1.getString("areanameTop")
						+ " 已受理");
				// 意见
				newsEntry1.setTodoContext(temp1.getString("RegMarik"));
				// 时限
				newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate")
						+ "天");
				// 部门
				newsEntry1.setDw(temp1.getString("areanameTop"));
				// 状态
				newsEntry1.setState("已受理");
				// 工作人
				newsEntry1.setWorkPerson(temp1.getString("gzry"));
				// 联系方式
				newsEntry1.setPhone(temp1.getString("lxfs"));
				// 受理时间
				newsEntry1.setDate(temp1.getString("RegBegindate"));
				// 时限
				newsEntry1.setSx(temp1.getString("JgDate"));
				// 受理事项（意见）
				newsEntry1.setYj(temp1.getString("RegMarik"));
				// 耗用时间
				newsEntry1.setYs(temp1.getString("day"));

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry1);
					// Every row after the first becomes a handling step here, including the last.
					// getArchiveLC instead reserves the last row for a forced 已办结 entry.
					for (int j = 1; j < jsonArray.length(); j++) {
						// 实例化SthEntry
						SthEntry newsEntry = new SthEntry();
						// 获取其中的JSONObject对象
						JSONObject temp = (JSONObject) jsonArray.get(j);
						// 服务单流程信息
						// 发生时间
						String date = temp.getString("RegBegindate");
						todo_time = getToDoTimeStr(date, temp.getString("day"));
						newsEntry.setTodoTime(todo_time);
						// 发生单位
						newsEntry.setTodoGov(temp.getString("areanameTop"));
						// 发生部门
						//当转接科室不为空
						if (temp.getString("sjareaname").length() > 0) {
							newsEntry.setTodoType(temp
									.getString("areanameTop") + " 已办理");
							newsEntry.setState("已办理");
						}
						//替代type为0    regSate为0
						if (temp.getString("sjareaname").equals("")&&temp.getString("Tjype").equals("0")&&temp.getString("RegSate").equals("0")) {
							newsEntry.setTodoType(temp.getString("areanameTop") + " 办理中");
							newsEntry.setState("办理中");
						}
						//替代本级type为0    regSate为1，办结后结束循环
						if (temp.getString("sjareaname").equals(temp.getString("areanameTop"))&&temp.getString("Tjype").equals("0")&&temp.getString("RegSate").equals("1")) {
							newsEntry.setTodoType(temp.getString("areanameTop") + " 已办结");
							// Setting j to the array length makes this the last row processed. The
							// entry built for it is still completed and added below, and any later
							// rows are left out of the list.
							j=jsonArray.length();
							newsEntry.setState("已办结");
						}
						// IsBoverId is applied last, so "1" or "3" overrides every label set above
						// for this row.
						if (temp.getString("IsBoverId").equals("1")) {
							newsEntry.setTodoType(temp.getString("areanameTop")+" 已办结");
							newsEntry.setState("已办结");
						} else if (temp.getString("IsBoverId").equals("3")) {
							newsEntry.setTodoType(temp.getString("areanameTop")+" 重审");
							newsEntry.setState("重审");
						}
						// 意见
						newsEntry.setTodoContext(temp.getString("RegMarik"));
						// 流程id
						newsEntry.setLcID(temp.getString("ID"));
						
						// 时限
						newsEntry.setJgDate("办理时限" + temp.getString("JgDate")
								+ "天");
						// 部门
						newsEntry.setDw(temp.getString("areanameTop"));
						// 工作人
						newsEntry.setWorkPerson(temp.getString("gzry"));
						// 联系方式
						newsEntry.setPhone(temp.getString("lxfs"));
						// 受理时间
						newsEntry.setDate(temp.getString("RegBegindate"));
						// 时限
						newsEntry.setSx(temp.getString("JgDate"));
						// 受理事项（意见）
						newsEntry.setYj(temp.getString("RegMarik"));
						// 耗用时间
						newsEntry.setYs(temp.getString("day"));

						// 将实例化的SthEntry对象添加到ArrayList结合中
						list.add(newsEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}	
		// 返回list对象
		return list;
	}

	/**
	 * 查询代办详情
	 * @param nodeID  regid
	 * @param name  username
	 * @param currentPage 当前页
	 * @param pageCount   每页显示的记录数
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getToDoItem(int nodeID, String name,int currentPage, int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放代办详情

		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "Id", String.valueOf(nodeID) ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"getDetailGroupRegister",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 发生时间
				String date = temp.getString("Begindate");
				// 诉求id
				newsEntry.setId(temp.getString("id"));
				// 分割时间
				String[] strings = date.split(" ");
				// No marker check is made in this method, so a reply that is not a JSON array
				// throws JSONException to the caller. Only the date part of Begindate is kept.
				newsEntry.setTodoTime(strings[0]);
				// 服务事项类型（状态）
				newsEntry.setTodoType(temp.getString("GroupStateName"));
				// 流水号
				newsEntry.setSerialnumber(temp.getString("Serialnumber"));
				// 服务事项内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 服务人
				newsEntry.setTodoName(temp.getString("Name"));
				// 满意度  1是满意，2是基本满意，3是不满意
				if(temp.getString("QzRmak").equals("1")){
					// Satisfaction codes map as in the other detail methods; any value other than
					// 1, 2 or 3 is 未评价.
					newsEntry.setQzRmak("满意");
				}else if(temp.getString("QzRmak").equals("2")){
					newsEntry.setQzRmak("基本满意");
				}else if(temp.getString("QzRmak").equals("3")){
					newsEntry.setQzRmak("不满意");
				}else{
					newsEntry.setQzRmak("未评价");
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回list对象
		return list;
	}
	/**
	 * 查询代办流程
	 * @param nodeID
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getToDoLC(int nodeID) throws JSONException {
		// 实例化ArrayList对象，用于存放代办流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", String.valueOf(nodeID) ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodById", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(relutString);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 实例化SthEntry
			SthEntry newsEntry1 = new SthEntry();
			// Row 0 is the acceptance step and is always labelled 已受理, whatever its own status
			// fields hold.
			JSONObject temp1 = (JSONObject) jsonArray.get(0);
			// 受理时间
			String date1 = temp1.getString("RegBegindate");
			String[] strings = date1.split(" ");
			// 第一个工作时间
			newsEntry1.setTodoTime(strings[0]);
			// 受理时间
			newsEntry1.setBegindate(strings[0]);
			// 第一个受理单位
			newsEntry1.setTodoGov(temp1.getString("areanameTop"));
			// 第一个处理流程事项
			newsEntry1.setTodoType(temp1.getString("areanameTop")+ " 已受理");
			// 处理时间
			String todo_time = getToDoTimeStr(date1, temp1.getString("day"));
			// getToDoTimeStr needs the full RegBegindate including its time part, which is why
			// date1 is passed rather than strings[0].
			newsEntry1.setTodoTime(todo_time);
			// 第一个处理流程意见
			newsEntry1.setTodoContext(temp1.getString("RegMarik"));
			// 第一个处理流程时限
			newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate")+ "天");
			// 第一个处理流程部门
			newsEntry1.setDw(temp1.getString("areanameTop"));
			// 第一个处理流程状态
			newsEntry1.setState("已受理");
			// 第一个处理流程工作人
			newsEntry1.setWorkPerson(temp1.getString("gzry"));
			// 第一个处理流程联系方式
			newsEntry1.setPhone(temp1.getString("lxfs"));
			// 第一个处理流程受理时间
			newsEntry1.setDate(temp1.getString("RegBegindate"));
			// 第一个处理流程时限
			newsEntry1.setSx(temp1.getString("JgDate"));
			// 第一个处理流程意见
			newsEntry1.setYj(temp1.getString("RegMarik"));
			// 第一个处理流程耗用时间
			newsEntry1.setYs(temp1.getString("day"));

			// 将实例化的SthEntry对象添加到ArrayList结合中
			list.add(newsEntry1);
			
			for (int j = 1; j < jsonArray.length(); j++) {
				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 发生时间
				String date = temp.getString("RegBegindate");
				// 发生时间
				newsEntry.setBegindate(date.split(" ")[0]);
				// 工作时间
				todo_time = getToDoTimeStr(date, temp.getString("day"));
				// The sentence combines the row's acceptance hour and its day count, as in the
				// first entry.
				newsEntry.setTodoTime(todo_time);
				// 发生政府
				newsEntry.setTodoGov(temp.getString("areanameTop"));
				if (temp.getString("RegSate").equals("1")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop")+ " 已办理");
					// 状态
					newsEntry.setState("已办理");
				} else if (temp.getString("RegSate").equals("0")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop") + " 办理中");
					// 状态
					newsEntry.setState("办理中");
				}
				// IsBoverId overrides the RegSate labels: "1" closes the step and "3" marks it 重审.
				if (temp.getString("IsBoverId").equals("1")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop")+" 已办结");					
					// 状态
					newsEntry.setState("已办结");
				} else if (temp.getString("IsBoverId").equals("3")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop")+" 重审");
					// 状态
					newsEntry.setState("重审");
				}
				// 处理意见
				newsEntry.setTodoContext(temp.getString("RegMarik"));
				// 信息Id
				newsEntry.setRegisterId(temp.getString("registerId"));
				// 流程Id
				newsEntry.setLcID(temp.getString("ID"));
				// 实效性
				newsEntry.setJgDate("办理时限" + temp.getString("JgDate")+ "天");
				// 办理时限天数
				newsEntry.setTodo_JgDate(temp.getString("JgDate"));

				// 处理流程部门
				newsEntry.setDw(temp.getString("areanameTop"));
				// 处理流程工作人
				newsEntry.setWorkPerson(temp.getString("gzry"));
				// 处理流程联系方式
				newsEntry.setPhone(temp.getString("lxfs"));
				// 处理流程受理时间
				newsEntry.setDate(temp.getString("RegBegindate"));
				// 处理流程时限
				newsEntry.setSx(temp.getString("JgDate"));
				// 处理流程意见
				newsEntry.setYj(temp.getString("RegMarik"));
				// 处理流程耗用时间
				newsEntry.setYs(temp.getString("day"));

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		
		// 返回list对象
		return list;
	}

	/**
	 * 查询代办列表
	 * @param AreaId 行政区域编码
	 * @param deng 等级灯
	 * @param name 用户名
	 * @param currentPage 当前页
	 * @param pageCount 每页显示的记录数
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getToDoList(String AreaId, int deng, String name,int currentPage, int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放代办列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId",AreaId, "lightWhere", deng + "",
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getListGroupRegister",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 实例化SthEntry
				SthEntry sthEntry = new SthEntry();
				// 服务单ID
				sthEntry.setId(temp.getString("id"));
				// 单位
				sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
				// 等级灯
				sthEntry.setTodoDeng(temp.getString("light"));
				// 诉求人
				sthEntry.setTodoName(temp.getString("Name"));				
				// 诉求电话
				sthEntry.setTodoPhone(temp.getString("Phone"));
				// 服务类型
				sthEntry.setTodoSth(temp.getString("TcType"));
				// 日期
				String date = temp.getString("RegBegindate");
				// Only the date part before the first space is kept; an empty date stays empty.
				if (date.length() > 0) {
					String[] dates = date.split(" ");
					sthEntry.setTodoTime(dates[0]);
				} else {
					sthEntry.setTodoTime(date);
				}
				// 诉求事项
				sthEntry.setTodoType(temp.getString("GroupStateName"));
				// 诉求事项内容（诉求内容）
				sthEntry.setTodoContext(temp.getString("Remark"));
				//是否企业登记，1是企业登记，0不是企业登记
				try {
					// A missing IsQiye key, or any other read failure, defaults to "1" instead of
					// failing the page, whereas getArchiveList lets the same failure propagate.
					sthEntry.setIsQiye(temp.getString("IsQiye"));
				} catch (Exception e) {
					sthEntry.setIsQiye("1");
				}
				
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(sthEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}

		// 返回list对象
		return list;
	}
	
	
	
	//事项跟踪
	public ArrayList<SthEntry> getTrackList(String AreaId,int currentPage, int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放诉求事项跟踪
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId",AreaId,"strwhere","",
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getListGroupRegisterGZ",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 实例化SthEntry
				SthEntry sthEntry = new SthEntry();
				// 服务单ID
				sthEntry.setId(temp.getString("id"));
				// 诉求人
				sthEntry.setTodoName(temp.getString("Name"));
				// 诉求电话
				sthEntry.setTodoPhone(temp.getString("Phone"));
				//诉求单位
				sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
				//诉求事项
				if(temp.getString("Tjype").equals("0")){
					sthEntry.setTodoSth("办理中");
				}else{
					sthEntry.setTodoSth("已办结");
				}
				// 日期
				String date = temp.getString("RegBegindate");
				// Only the date part before the first space is kept.
				if (date.length() > 0) {
					String[] dates = date.split(" ");
					sthEntry.setTodoTime(dates[0]);
				} else {
					sthEntry.setTodoTime(date);
				}				
				//服务状态
				sthEntry.setTodoType(temp.getString("GroupStateName"));
				//业务内容
				sthEntry.setTodoContext(temp.getString("Remark"));
				// IsFage is copied raw for the caller to interpret.
				sthEntry.setIsFage(temp.getString("IsFage"));				
				// The reply key is IsCQBL while the setter is setIsCQBL1; getSXFCLC fills the same
				// field from the key IsCQBL1.
				sthEntry.setIsCQBL1(temp.getString("IsCQBL"));	
				sthEntry.setIsQiye(temp.getString("IsQiye"));	
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(sthEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回list对象
		return list;
	}

	/**
	 * 查询事项跟踪
	 * @param AreaId
	 * @param strwhere
	 * @param currentPage
	 * @param pageCount
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getTrackSelect(String AreaId, String strwhere, int currentPage,int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放事项跟踪
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,"strwhere", strwhere,
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("getListGroupRegisterGZ",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 实例化SthEntry
				SthEntry sthEntry = new SthEntry();
				// 服务单ID
				sthEntry.setId(temp.getString("id"));
				// 诉求人
				sthEntry.setTodoName(temp.getString("Name"));
				// 诉求单位
				sthEntry.setOrgid(get_orgname(temp.getString("Trorgid")));
				// 诉求电话
				sthEntry.setTodoPhone(temp.getString("Phone"));
				// 服务类型
				sthEntry.setTodoSth(temp.getString("TcType"));
				// 日期
				String date = temp.getString("RegBegindate");
				if (date.length() > 0) {
					String[] dates = date.split(" ");
					sthEntry.setTodoTime(dates[0]);
				} else {
					sthEntry.setTodoTime(date);
				}
				// 诉求事项
				sthEntry.setTodoType(temp.getString("GroupStateName"));
				// 诉求事项内容（诉求内容）
				sthEntry.setTodoContext(temp.getString("Remark"));
				// Both flags are required keys; a missing one throws JSONException and no list is
				// returned.
				sthEntry.setIsFage(temp.getString("IsFage"));	
				sthEntry.setIsCQBL1(temp.getString("IsCQBL"));	
				
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(sthEntry);
			}

		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		// 返回list对象
		return list;
	}
	/**
	 * 查询事项跟踪详情
	 * @param nodeID
	 * @param name
	 * @param currentPage
	 * @param pageCount
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getTrackItem(int nodeID, String name,int currentPage, int pageCount) throws JSONException {
		// 实例化ArrayList对象，用于存放事项跟踪详情
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "Id", String.valueOf(nodeID) ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"getDetailGroupRegister",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 发生时间
				String date = temp.getString("Begindate");
				// Splitting an empty Begindate still gives one element, so the date part below
				// always exists.
				String[] strings = date.split(" ");
				
				// 诉求ID
				newsEntry.setId(temp.getString("id"));
				// 发生日期
				newsEntry.setTodoTime(strings[0]);
				// 服务事项类型
				newsEntry.setTodoType(temp.getString("GroupStateName"));
				// 流水号
				newsEntry.setSerialnumber(temp.getString("Serialnumber"));
				// 服务事项内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 服务人
				newsEntry.setTodoName(temp.getString("Name"));
				//满意度
				if(temp.getString("QzRmak").equals("1")){
					// Same satisfaction mapping as the other detail methods.
					newsEntry.setQzRmak("满意");
				}else if(temp.getString("QzRmak").equals("2")){
					newsEntry.setQzRmak("基本满意");
				}else if(temp.getString("QzRmak").equals("3")){
					newsEntry.setQzRmak("不满意");
				}else{
					newsEntry.setQzRmak("未评价");
				}
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}

		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		// 返回list对象
		return list;
	}
	
	/**
	 * 查询事项跟踪流程
	 * @param nodeID
	 * @param todosth
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getTrackLC(int nodeID, String todosth) throws JSONException {
		// 实例化ArrayList对象，用于存放事项跟踪流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", String.valueOf(nodeID) ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodById", arrays).toString();
		// 组装JSONArray对象

		JSONArray jsonArray = new JSONArray(relutString);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			SthEntry newsEntry1 = new SthEntry();
			// 获取其中的JSONObject对象
			JSONObject temp1 = (JSONObject) jsonArray.get(0);
			// 服务单流程信息
			// 第一个处理流程工作时间
			String date1 = temp1.getString("RegBegindate");
			// Acceptance time and day count become one sentence through getToDoTimeStr.
			String todo_time = getToDoTimeStr(date1, temp1.getString("day"));
			newsEntry1.setTodoTime(todo_time);
			// 第一个处理流程Gov
			newsEntry1.setTodoGov(temp1.getString("areanameTop"));
			// 第一个处理流程部门
			newsEntry1.setTodoType(temp1.getString("areanameTop")+ " 已受理");
			// 第一个处理流程意见
			newsEntry1.setTodoContext(temp1.getString("RegMarik"));
			// 第一个处理流程时限
			newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate")+ "天");
			// 信息ID
			newsEntry1.setRegisterId(temp1.getString("registerId"));
			// 第一个处理流程部门
			newsEntry1.setDw(temp1.getString("areanameTop"));
			// 第一个处理流程状态
			newsEntry1.setState("已受理");
			// 第一个处理流程工作人
			newsEntry1.setWorkPerson(temp1.getString("gzry"));
			// 第一个处理流程联系方式
			newsEntry1.setPhone(temp1.getString("lxfs"));
			// 第一个处理流程受理时间
			newsEntry1.setDate(temp1.getString("RegBegindate"));
			// 第一个处理流程时限
			newsEntry1.setSx(temp1.getString("JgDate"));
			// 第一个处理流程意见
			newsEntry1.setYj(temp1.getString("RegMarik"));
			// 第一个处理流程耗用时间
			newsEntry1.setYs(temp1.getString("day"));

			// 将实例化的SthEntry对象添加到ArrayList结合中
			list.add(newsEntry1);
			// 中间流程，不含首尾两条
			for (int j = 1; j < jsonArray.length() - 1; j++) {
				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				// 发生时间
				String date = temp.getString("RegBegindate");
				// 处理流程工作时间
				todo_time = getToDoTimeStr(date, temp.getString("day"));
				newsEntry.setTodoTime(todo_time);
				// 处理流程Gov
				newsEntry.setTodoGov(temp.getString("areanameTop"));
				if (temp.getString("RegSate").equals("1")) {
					// 办理状态
					newsEntry.setTodoSth("已办理");
					// 处理流程部门
					newsEntry.setTodoType(temp.getString("areanameTop")+ " 已办理");
					// 处理流程状态
					newsEntry.setState("已办理");
				} else if (temp.getString("RegSate").equals("0")) {
					// 办理状态
					newsEntry.setTodoSth("办理中");
					// 处理流程部门
					newsEntry.setTodoType(temp.getString("areanameTop")+ " 办理中");
					// 处理流程状态
					newsEntry.setState("办理中");
				}
				// IsBoverId "1" or "3" overrides the RegSate labels for this step.
				if (temp.getString("IsBoverId").equals("1")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop")+" 已办结");					
					// 状态
					newsEntry.setState("已办结");
				} else if (temp.getString("IsBoverId").equals("3")) {
					// 发生部门
					newsEntry.setTodoType(temp.getString("areanameTop")+" 重审");
					// 状态
					newsEntry.setState("重审");
				}
				// 处理流程意见
				newsEntry.setTodoContext(temp.getString("RegMarik"));
				// 流程Id
				newsEntry.setLcID(temp.getString("ID"));
				// Middle and final entries keep the raw Orgid from the reply; the first entry does
				// not get one.
				newsEntry.setOrgid(temp.getString("Orgid"));
				// 处理流程时限
				newsEntry.setJgDate("办理时限" + temp.getString("JgDate")+ "天");
				// 信息ID
				newsEntry.setRegisterId(temp.getString("registerId"));
				// 处理流程部门
				newsEntry.setDw(temp.getString("areanameTop"));
				// 处理流程工作人
				newsEntry.setWorkPerson(temp.getString("gzry"));
				// 处理流程联系方式
				newsEntry.setPhone(temp.getString("lxfs"));
				// 处理流程受理时间
				newsEntry.setDate(temp.getString("RegBegindate"));
				// 处理流程时限
				newsEntry.setSx(temp.getString("JgDate"));
				// 处理流程意见
				newsEntry.setYj(temp.getString("RegMarik"));
				// 处理流程耗用时间
				newsEntry.setYs(temp.getString("day"));

			
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}

			if (todosth.equals("已办结")) {

				// 实例化SthEntry
				SthEntry newsEntry11 = new SthEntry();
				// 获取最后一条JSONObject对象
				JSONObject temp11 = (JSONObject) jsonArray
						.get(jsonArray.length() - 1);

				// The closed branch keeps only the date text before the first space, without the
				// hour or the day count.
				String date11 = temp11.getString("RegBegindate");

				// （已办结）工作时间
				newsEntry11.setTodoTime(date11.split(" ")[0]);
				newsEntry11.setTodoGov(temp11.getString("areanameTop"));
				// 流程发生部门
				newsEntry11.setTodoType(temp11.getString("areanameTop")
						+ " 已办结");
				// 事项状态意见
				newsEntry11.setTodoContext(temp11.getString("RegMarik"));
				// 流程Id
				newsEntry11.setLcID(temp11.getString("ID"));
				newsEntry11.setOrgid(temp11.getString("Orgid"));
				// 时限
				newsEntry11.setJgDate("办理时限" + temp11.getString("JgDate")
						+ "天");
				// 信息ID
				newsEntry11.setRegisterId(temp11.getString("registerId"));
				// 部门
				newsEntry11.setDw(temp11.getString("areanameTop"));
				// 状态
				newsEntry11.setState("已办结");
				// 工作人
				newsEntry11.setWorkPerson(temp11.getString("gzry"));
				// 联系方式
				newsEntry11.setPhone(temp11.getString("lxfs"));
				// 受理时间
				newsEntry11.setDate(temp11.getString("RegBegindate"));
				// 时限
				newsEntry11.setSx(temp11.getString("JgDate"));
				// 受理事项（意见）
				newsEntry11.setYj(temp11.getString("RegMarik"));
				// 耗用时间
				newsEntry11.setYs(temp11.getString("day"));

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry11);
			} else {
				
				// 实例化SthEntry
				SthEntry newsEntry11 = new SthEntry();
				// 获取最后一条JSONObject对象
				JSONObject temp11 = (JSONObject) jsonArray.get(jsonArray
						.length() - 1);
				// （办理中）工作时间
				String date11 = temp11.getString("RegBegindate");
				// The open branch uses the same sentence format as the other steps.
				String todo_time11 = getToDoTimeStr(date11,
						temp11.getString("day"));
				newsEntry11.setTodoTime(todo_time11);
				// 处理流程Gov
				newsEntry11.setTodoGov(temp11.getString("areanameTop"));
				// 流程发生部门
				newsEntry11.setTodoType(temp11.getString("areanameTop")+ " 办理中");
				// 事项状态意见
				newsEntry11.setTodoContext(temp11.getString("RegMarik"));
				// 流程Id
				newsEntry11.setLcID(temp11.getString("ID"));
				newsEntry11.setOrgid(temp11.getString("Orgid"));
				// 时限
				newsEntry11.setJgDate("办理时限" + temp11.getString("JgDate")+ "天");
				// 信息Id
				newsEntry11.setRegisterId(temp11.getString("registerId"));
				// 部门
				newsEntry11.setDw(temp11.getString("areanameTop"));
				// 状态
				newsEntry11.setState("办理中");
				// 工作人
				newsEntry11.setWorkPerson(temp11.getString("gzry"));
				// 联系方式
				newsEntry11.setPhone(temp11.getString("lxfs"));
				// 受理时间
				newsEntry11.setDate(temp11.getString("RegBegindate"));
				// 时限
				newsEntry11.setSx(temp11.getString("JgDate"));
				// 受理事项（意见）
				newsEntry11.setYj(temp11.getString("RegMarik"));
				// 耗用时间
				newsEntry11.setYs(temp11.getString("day"));

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry11);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		return list;
	}

	/**
	 * Asks getLightStatus with status "0" and returns the reply split on colons. No marker check
	 * is made, so a reply without colons, such as the marker string, comes back as a one-element
	 * array.
	 */
	public String[] getLight(String AreaId) {
		String[] light;
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "status", "0","DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getLightStatus",
				arrays).toString();
		// String.split drops trailing empty strings, so a reply "3:0:" yields two elements, not
		// three. Callers must check the array length before indexing.
		light = result.split(":");

		// An empty reply yields a one-element array holding "".
		return light;
	}

	/**
	 * 评价承办和确定结果(两个部分)
	 * @param id
	 * @param Context
	 * @param IsRdecord
	 * @param isFk
	 * @param fkuifs
	 * @param fkuiren
	 * @param fkuidate
	 * @param fkuiRemark
	 * @param AreaId
	 * @param FYPhone
	 * @param isok 1是未解决，0是已解决
	 * @return
	 */
	public String Conmit_ljbj(String id, String Context, int IsRdecord,int isFk, String fkuifs, String fkuiren, String fkuidate,
			String fkuiRemark, String AreaId, String FYPhone,String isok) {
		// 组装参数
		String[] arrays = { "Id", id, "remark", Context, "IsRdecord",String.valueOf(IsRdecord), "isFk", String.valueOf(isFk), "fkuifs",
				fkuifs, "fkuiren", fkuiren, "fkuidate", fkuidate, "fkuiRemark",
				fkuiRemark, "AreaId", AreaId, "FYPhone", FYPhone ,"IsOnmember",isok,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("UpdateRegstae3",
				arrays).toString();
		// Returns the raw reply without a marker check. IsRdecord and isFk are sent as decimal
		// text, and isok travels under the key IsOnmember.
		return result;
	}
	/**
	 * 流程办理评价
	 * @param id
	 * @param remark
	 * @return
	 */
	public String UpdateGroupRecod(String id, String remark) {
		// 组装参数
		String[] arrays = { "id", id, "remark", remark ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("UpdateGroupRecod",
				arrays).toString();
		// The reply is returned verbatim; deciding what counts as success is left to the caller.
		return result;
	}
	
	/**
	 * 归档操作
	 * @param registerid
	 * @param AreaId
	 * @param qzrmak
	 * @param isgd
	 * @return
	 */
    public String update_GD(String registerid,String AreaId,String qzrmak,String isgd){
    	// 组装参数
		String[] arrays = {"registerid",registerid,"AreaId",AreaId,"qzrmak",qzrmak,"isgd",isgd,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("SetGroupRecodGD1",
				arrays).toString();
		// Sends the archive action to SetGroupRecodGD1 and hands back the service text unchanged.
		return result;
    }
    
    /**
	 * 添加消息
	 * 
	 * @param AreaId
	 *            行政区域编码
	 * @param id
	 *            信息id
	 * @param OperId
	 *            Id
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @return 服务器返回结果
	 */
	public String AddMessage(String AreaId, String id, String OperId,String title, String message) {
		// 组装参数
		String[] arrays = { "AreaId",AreaId,  "OperId", OperId, "id", id, "title", title,
				"message", message ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("AddMessage", arrays)
				.toString();
		// The array sends OperId before id, which differs from the parameter order; the service
		// matches values by key, and the reply is returned unchanged.
		return result;
	}
	
	/**
	 * 转办
	 * @param id
	 * @param registerId
	 * @param TcType
	 * @param AreaId
	 * @param rmark
	 * @param jgDate
	 * @return
	 */
	public String Conmit_zb(String id,String registerId,String TcType,String AreaId,String rmark,String jgDate) {
		// 组装参数
		String[] arrays = { "id", String.valueOf(id), "registerId", registerId,
				"TcType", TcType, "AreaId", AreaId,"rmark",
				rmark, "jgDate", jgDate ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("UpGroupRecodZB",
				arrays).toString();
		// String.valueOf on a String argument resolves to the Object overload, so a null id is
		// sent as the text "null". The reply is returned raw.
		return result;
	}
	/**
	 * 协办
	 * @param id
	 * @param registerId
	 * @param TcType
	 * @param AreaId
	 * @param rmark
	 * @param jgDate
	 * @param areaids
	 * @param jgdates
	 * @return
	 */
	public String Conmit_zb_xb(String id, String registerId, String TcType,
			String AreaId, String rmark, String jgDate, String areaids,
			String jgdates) {
		// 组装参数
		String[] arrays = { "id", String.valueOf(id), "registerId", registerId,
				"TcType", TcType, "AreaId", AreaId, "rmark", rmark, "jgDate",
				jgDate, "areaids", areaids, "jgdates", jgdates,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("UpGroupRecodZBa",
				arrays).toString();
		// Same as Conmit_zb plus the areaids and jgdates pairs, sent to UpGroupRecodZBa. The
		// format of those two strings is left to the caller and the service.
		return result;
	}
	
	
	/**
	 * 下载附件
	 * 
	 * @param registerId
	 *            信息id
	 * @return 附件集合，无数据返回null
	 */
	public ArrayList<SthEntry> dowlod_fj(String registerId) {
		// Unlike most query methods here, JSON errors are caught. A malformed reply prints the
		// stack trace and returns the list as it stood, which may be empty or partly filled.
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "OLID", registerId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		try {
			// No marker check is made, so a marker reply fails inside the JSONArray constructor
			// and ends in the catch with an empty list.
			String resut = helpor.getwebservice(
					"GetAccessoryList", arrays).toString();
			JSONArray jsonArray = new JSONArray(resut);

			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
	
					// 实例化SthEntry
					SthEntry newsEntry = new SthEntry();
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);

					newsEntry.setId(temp.getString("SID"));
					newsEntry.setTodoName(temp.getString("SName"));
					newsEntry.setTodoContext(temp.getString("SUrl"));
	
					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		} catch (JSONException e) {
			// After a failure the method still returns normally. An empty array returns null
			// instead, so callers see null, an empty list or a partial list depending on the path.
			e.printStackTrace();
		}
		// 返回list对象
		return list;

	}
	
	 /**
	 * 企业群众下载附件
	 * 
	 * @param registerId 信息id
	 * @return 附件集合，无数据返回null
	 */
	  public ArrayList<SthEntry> QcdlGetAccessoryList(String registerId){
	    	// Same contract as dowlod_fj, calling QcdlGetAccessoryList instead.
	    	ArrayList<SthEntry> list = new ArrayList<SthEntry>();
	    	//组装参数
	    	String[] arrays = {"OLID",registerId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
	    	//获取服务器返回结果
	    	try {
	    		// Any JSONException from parsing is caught below, so this method never throws it
	    		// to the caller.
	    		String resut = helpor.getwebservice("QcdlGetAccessoryList", arrays).toString();
		    	JSONArray jsonArray=new JSONArray(resut);
		    	
		    	//如果查询的结果不为空时
				if (jsonArray!=null&&jsonArray.length()>0) {
		    		//遍历JSONArray
		    		for (int j = 0; j < jsonArray.length(); j++) {
		    			//实例化SthEntry
		    			SthEntry newsEntry=new SthEntry();
		    			//获取其中的JSONObject对象
		    			JSONObject temp=(JSONObject) jsonArray.get(j);

		    			// Fields map as in dowlod_fj: SID, SName and SUrl.
		    			newsEntry.setId(temp.getString("SID"));
		    			newsEntry.setTodoName(temp.getString("SName"));
		    			newsEntry.setTodoContext(temp.getString("SUrl"));
		    			
		    			//将实例化的SthEntry对象添加到ArrayList结合中
		    			list.add(newsEntry);
		    		}
		    	}else {
		    		//当查询结果为空时设置，置list为null
		    		list=null;
		    		
				}
	    		} catch (JSONException e) {
	    			// A parse failure returns the rows added so far.
	    			e.printStackTrace();
	    		}
	    	//返回list对象
	    	return list; 
	    	
	    } 
	 
	/**
	 * 反馈信息
	 * @param registerId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> FeedBackxx(String registerId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放服务单反馈人信息
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "registerid", registerId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"GetGroupFeedback", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {

				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 反馈事项时间
				if (temp.getString("RkTime") == null) {
					newsEntry.setTodoTime(temp.getString(""));
				} else {
					// Only the date part of RkTime before the first space is stored.
					String date = temp.getString("RkTime");
					String[] strings = date.split(" ");
					newsEntry.setTodoTime(strings[0]);
				}
				// 反馈人
				if (temp.getString("RpeopleName") == null) {
					newsEntry.setTodoName(temp.getString(""));
				} else {
					newsEntry.setTodoName(temp.getString("RpeopleName"));
				}
				// 反馈方式
				if (temp.getString("Rstate") == null) {
					newsEntry.setTodoType(temp.getString(""));
				} else {
					newsEntry.setTodoType(temp.getString("Rstate"));
				}
				// 反馈内容
				if (temp.getString("Rmaek") == null) {
					newsEntry.setTodoContext(temp.getString(""));
				} else {
					newsEntry.setTodoContext(temp.getString("Rmaek"));
				}
				// 反馈单位
				if (temp.getString("areaname") == null) {
					newsEntry.setTodoContext(temp.getString(""));
				} else {
					newsEntry.setGroupsourceName(temp.getString("areaname"));
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		// 返回list对象
		return list;
	}
	
	
	 /**
	 * 企业群众反馈详情
	 * @param registerId
	 * @return
	 * @throws JSONException
	 */
	  public ArrayList<SthEntry> QcdlGetGroupFeedback(String registerId) throws JSONException{
	    	//实例化ArrayList对象，用于存放服务单反馈人信息
	    	ArrayList<SthEntry> list=new ArrayList<SthEntry>();
	    	//组装参数
	    	String[] arrays = {"registerid",registerId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
	    	//获取服务器返回结果
	    	String result = helpor.getwebservice("QcdlGetGroupFeedback", arrays).toString();
	    	//组装JSONArray对象
	    	JSONArray jsonArray=new JSONArray(result);
	    	//如果查询的结果不为空时
			if (jsonArray!=null&&jsonArray.length()>0) {
				//遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					
					//实例化SthEntry
					SthEntry newsEntry=new SthEntry();
					//获取其中的JSONObject对象
					JSONObject temp=(JSONObject) jsonArray.get(j);
					//反馈事项时间
					if (temp.getString("RkTime")==null) {
						newsEntry.setTodoTime(temp.getString(""));
					}else{
						// Keeps only the RkTime date part, as in FeedBackxx.
						String date=temp.getString("RkTime");
						String[] strings=date.split(" ");
						newsEntry.setTodoTime(strings[0]);
					}
					//反馈人
					if (temp.getString("RpeopleName")==null) {
						newsEntry.setTodoName(temp.getString(""));
					}else {
						newsEntry.setTodoName(temp.getString("RpeopleName"));
					}	
					//反馈方式
					if (temp.getString("Rstate")==null) {
						newsEntry.setTodoType(temp.getString(""));
					}else {
						newsEntry.setTodoType(temp.getString("Rstate"));
					}
					//反馈内容 Rmaek
					if (temp.getString("Rmaek")==null) {
						newsEntry.setTodoContext(temp.getString(""));
					}else {
						newsEntry.setTodoContext(temp.getString("Rmaek"));
					}
					//反馈单位
					if (temp.getString("areaname")==null) {
						newsEntry.setTodoContext(temp.getString(""));
					}else {
						newsEntry.setGroupsourceName(temp.getString("areaname"));
					}
					
					//将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);

				}
				
			}else {
				//当查询结果为空时设置，置list为null
				list=null;
				
			}
			//返回list对象
	    	return list;
	    }

	/**
	 * 在民情反馈中，通过点击反馈表，填写反馈表信息
	 * 
	 * @param registerid
	 *            反馈详情id
	 * @param RkTime
	 *            反馈事实时间
	 * @param Rstate
	 *            反馈方式
	 * @param TpeopleName
	 *            反馈人
	 * @param Rmaek
	 *            反馈事实内容
	 * @param AreaId
	 *            部门
	 * @param Phone
	 *            联系方式
	 * @return
	 * @throws JSONException
	 */
	public String feedback_tj(String registerid, String RkTime,
			String Rstate, String TpeopleName, String Rmaek, String AreaId,
			String Phone) throws JSONException {
		// 组装参数
		String[] arrays = { "registerid", registerid, "RkTime", RkTime,
				"Rstate", Rstate, "TpeopleName", TpeopleName, "Rmaek", Rmaek,
				"AreaId", AreaId, "Phone", Phone , "DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"AddGroupFeedback2", arrays).toString();
		// Returns the service reply for the submitted feedback unchanged, with no marker check.
		return result;
	}

	/**
	 * 取办权限
	 * 
	 * @param AreaId
	 *            行政区域编码
	 * @param Operid
	 *            Id
	 * @return 服务器返回结果
	 */
	public String quban_qx(String AreaId, String Operid) throws JSONException {

		// 组装参数
		String[] arrays = { "AreaId", AreaId, "AreaId1", Operid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("IsAddMessage",
				arrays).toString();
		// Operid travels under the key AreaId1. The reply is returned as is for the caller to
		// interpret.
		return result;
	}
	
	/**
	 * 通过受理ID，获取受理人姓名
	 * 
	 * @param id
	 *            受理人id
	 * @return 受理人姓名，无数据返回null
	 */
	public String get_SLname(String id) throws JSONException {
		String sl_name;
		// 组装参数
		String[] arrays = { "Id", id,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("GetPepleById",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// Only the first array element is used and further elements are ignored. No marker
			// check is made, so a non-array reply throws JSONException, which propagates into the
			// detail methods that call this once per row.
			JSONObject temp = (JSONObject) jsonArray.get(0);
			// A row without a Name key throws JSONException rather than returning null.
			sl_name = temp.getString("Name");
		} else {
			// 当查询结果为空时设置，置sl_name为null
			sl_name = null;

		}
		// 返回sl_name对象
		return sl_name;

	}
	
	/**
	 * 首事项反馈获取列表(从服务器获取)
	 * @param AreaId
	 * @param type
	 * @param typefl 默认是0，解决，3重审
	 * @param yy 受理时间起始年
	 * @param mm 受理时间结束年
	 * @param yy1 办结间起始年
	 * @param mm1  办结时间结束年
	 * @param typelb 类别
	 * @param typelx 类型ID
	 * @param isxj 是否显奖
	 * @param aname 查询关键字
	 * @param currentPage
	 * @param pageCount
	 * @param logAreaId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> SXFC_List(String AreaId, String type,
			String typefl,String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// Logs every filter argument before the request, so the log shows exactly what was sent.
		WALog.e("debug",
				"@@@@@@@（反查）WebService@@@@@@：AreaId："+AreaId+"  type："+type+"  typefl："+typefl+
				  "  yy："+yy+"  mm："+mm+"  yy1："+yy1+"  mm1："+mm1+"  typelb："+typelb+
				  "  typelx："+typelx+"  isxj："+isxj+"  aname:"+aname+"logAreaId:"+logAreaId
				  );
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("Selectfc2s",
				arrays).toString();

		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				// The id is required; a missing key throws JSONException for the whole page.
				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				// Splitting an empty Begindate still gives one element, so strings[0] exists.
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// A comma after position 0 splits the name: "A,B" gives Sjorg "A" and Slorg "B",
				// and "A,B,C" drops "C". A leading comma (index 0) or no comma puts the whole text
				// into Slorg.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					// Without a comma only Slorg is set, and Sjorg keeps its initial value.
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}
	/**
	 * 反查动态列表
	 * @param AreaId
	 * @param type
	 * @param typefl
	 * @param yy
	 * @param mm
	 * @param yy1
	 * @param mm1
	 * @param typelb
	 * @param typelx
	 * @param isxj
	 * @param aname
	 * @param currentPage
	 * @param pageCount
	 * @param logAreaId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> CQdlSelectfc2s(String AreaId, String type,String typefl,
			String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj,String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("CQdlSelectfc2s",
				arrays).toString();

		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// The row mapping matches SXFC_List; only the operation name differs and no log
				// line is written.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List: a comma after position 0 splits into Sjorg and
				// Slorg.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}
	/**
	 * 企业群众实时反查列表
	 * @param AreaId
	 * @param type
	 * @param typefl
	 * @param yy
	 * @param mm
	 * @param yy1
	 * @param mm1
	 * @param typelb
	 * @param typelx
	 * @param isxj
	 * @param aname
	 * @param currentPage
	 * @param pageCount
	 * @param logAreaId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> CQdlSelectRealtimefc(String AreaId, String type, String typefl,
			String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj,String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("CQdlSelectRealtimefc",
				arrays).toString();

		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Identical mapping to SXFC_List, against CQdlSelectRealtimefc.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}
	
	
	
	/**
	 * 首事项反馈获取列表(从服务器获取)
	 * 
	 * @param AreaId
	 * @param type
	 * @param typefl
	 * @param yy
	 * @param mm
	 * @param yy1
	 * @param mm1
	 * @param typelb
	 * @param typelx
	 * @param isxj
	 * @param aname
	 * @param currentPage
	 * @param pageCount
	 * @param logAreaId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> SSXFC_List(String AreaId, String type,
			String typefl, String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"SelectRealtimefc",arrays).toString();

		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Calls SelectRealtimefc with the same argument set as SXFC_List and maps rows the
				// same way.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	/**
	 * 网上民情反馈获取列表(从服务器获取)
	 * @param AreaId
	 * @param type
	 * @param typefl 默认是0，解决，3重审
	 * @param yy 受理时间起始年
	 * @param mm 受理时间结束年
	 * @param yy1 办结间起始年
	 * @param mm1 办结时间结束年
	 * @param typelb 类别
	 * @param typelx 类型ID
	 * @param isxj 是否显奖
	 * @param aname 查询关键字
	 * @param currentPage 当前页码
	 * @param pageCount 每页显示数
	 * @param logAreaId 登录地区
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> WSXFC_List(String AreaId, String type,
			String typefl, String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("Selectwsfyfca",
				arrays).toString();
		
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Maps the same fields as SXFC_List and adds Making, regid, orgid and IsInvalid
				// below.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 记录状态
				newsEntry.setState(temp.getString("Making"));
				// 流程id
				newsEntry.setLcID(temp.getString("regid"));
				// 受理单位id、是否无效，网上反映详情要用
				newsEntry.setOrgid(temp.optString("orgid"));
				// orgid and IsInvalid use optString, so an absent key gives "" instead of an
				// exception, while Making and regid above still use getString and must be present.
				newsEntry.setIsInvalid(temp.optString("IsInvalid"));
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	/**
	 * 网上月份反馈获取列表(从服务器获取)
	 * @param AreaId
	 * @param type
	 * @param typefl 默认是0，解决，3重审
	 * @param yy 受理时间起始年
	 * @param mm 受理时间结束年
	 * @param yy1 办结间起始年
	 * @param mm1 办结时间结束年
	 * @param typelb 类别
	 * @param typelx 类型ID
	 * @param isxj 是否显奖
	 * @param aname 查询关键字
	 * @param currentPage 当前页码
	 * @param pageCount 每页显示数
	 * @param logAreaId 登录地区
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> SelectwsfyfcMonth(String AreaId, String type,
			String typefl, String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("SelectwsfyfcMonth",
				arrays).toString();
		
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Same mapping as WSXFC_List, against SelectwsfyfcMonth.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);

				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}
				
				// 记录状态
				newsEntry.setState(temp.getString("Making"));
				// 流程id
				newsEntry.setLcID(temp.getString("regid"));
				// 受理单位id、是否无效，网上反映详情要用
				newsEntry.setOrgid(temp.optString("orgid"));
				// As in WSXFC_List, only these two fields tolerate a missing key.
				newsEntry.setIsInvalid(temp.optString("IsInvalid"));
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	/**
	 * 设计领域 反馈获取列表(从服务器获取)
	 * @param AreaId
	 * @param type
	 * @param typefl
	 *           默认是0，解决，3重审
	 * @param yy
	 *            受理时间起始年
	 * @param mm
	 *            受理时间结束年
	 * @param yy1
	 *            办结间起始年
	 * @param mm1
	 *            办结时间结束年
	 * @param typelb
	 *            类别
	 * @param typelx
	 *            类型ID
	 * @param isxj
	 *            是否显奖
	 * @param aname
	 *            查询关键字
	 * @param currentPage
	 * @param pageCount
	 *            每页显示数
	 * @param logAreaId
	 *            登录地区
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> Sjly_Lists(String AreaId, String type,
			String typefl, String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("Selectsjlyfcs",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(resultStr);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Calls Selectsjlyfcs and maps rows as in SXFC_List.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	/**
	 * 设计领域 反馈获取列表(从服务器数据库取出数据)
	 * 
	 * @param AreaId
	 * @param type
	 * @param typefl
	 *            默认是0，解决，3重审
	 * @param yy
	 *            受理时间起始年
	 * @param mm
	 *            受理时间结束年
	 * @param yy1
	 *            办结间起始年
	 * @param mm1
	 *            办结时间结束年
	 * @param typelb
	 *            类别
	 * @param typelx
	 *            类型ID
	 * @param isxj
	 *            是否显奖
	 * @param aname
	 *            查询关键字
	 * @param currentPage
	 * @param pageCount
	 *            每页显示数
	 * @param logAreaId
	 *            登录地区
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> Sjly_List(String AreaId, String type,
			String typefl, String yy, String mm, String yy1, String mm1,
			String typelb, String typelx, String isxj, String aname,
			int currentPage, int pageCount, String logAreaId)
			throws JSONException {
		// Logs the arguments before the request, like SXFC_List.
		WALog.e("debug",
				"设计领域@@@@@@@（反查）WebService@@@@@@"+"：AreaId："+AreaId+"  type："+type+"  typefl："+typefl+
				  "  yy："+yy+"  mm："+mm+"  yy1："+yy1+"  mm1："+mm1+"  typelb："+typelb+
				  "  typelx："+typelx+"  isxj："+isxj+"  aname:"+aname+"  logAreaId:"+logAreaId
				  );
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "type", type, "typefl", typefl,
				"yy", yy, "mm", mm, "yy1", yy1, "mm1", mm1, "typelb", typelb,
				"typelx", typelx, "isxj", isxj, "aname", aname, "PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String resultStr = helpor.getYgWebservice(
				"NewSelectsjlyfcs",arrays).toString();
		
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(resultStr);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// This request goes through getYgWebservice, not getwebservice. Apart from id, the
				// fields are read with ShowFlagHelper.getJsonObjectStr instead of getString.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = ShowFlagHelper.getJsonObjectStr(temp, "Begindate");
				// The split needs a non-null date from getJsonObjectStr, otherwise it throws
				// NullPointerException.
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(ShowFlagHelper.getJsonObjectStr(temp, "Name"));
				// 发生内容
				newsEntry.setTodoContext(ShowFlagHelper.getJsonObjectStr(temp, "Remark"));
				// 区域名字
				String areaname = ShowFlagHelper.getJsonObjectStr(temp, "areaname");
				// Same comma rule as SXFC_List, applied to the value from getJsonObjectStr.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	/**
	 * 按月份的反查
	 * 
	 * @param AreaId
	 *            单位id
	 * @param typefl
	 *            默认是0，解决，3重审
	 * @param yy
	 *            受理时间起始年
	 * @param mm
	 *            受理时间结束年
	 * @param yy1
	 *            办结间起始年
	 * @param typelx
	 *            类型ID
	 * @param isxj
	 *            是否显奖
	 * @param aname
	 *            查询关键字
	 * @param currentPage
	 *            当前页
	 * @param pageCount
	 *            每页显示的记录数
	 * @param logAreaId
	 *            登录地区
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> AycxFc_List(String AreaId, String typefl,
			String yy, String mm, String yy1, String typelx, String isxj,String aname, int currentPage, int pageCount,
			String logAreaId) throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "typefl", typefl, "yy", yy, "mm",
				mm, "yy1", yy1, "typelx", typelx, "isxj", isxj, "aname", aname ,"PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice(
				"SelectMonthfc", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(resultStr);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Calls SelectMonthfc. The argument set lacks type, mm1 and typelb, but rows map
				// as in SXFC_List.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}
	
	
	/**
	 * 企业群众按月份的反查
	 * @param AreaId
	 * @param typefl
	 * @param yy
	 * @param mm
	 * @param yy1
	 * @param typelx
	 * @param isxj
	 * @param aname
	 * @param currentPage
	 * @param pageCount
	 * @param logAreaId
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> CQdlSelectMonthfc(String AreaId, String typefl,
			String yy, String mm, String yy1, String typelx, String isxj,String aname, int currentPage, int pageCount,
			String logAreaId) throws JSONException {
		// 实例化ArrayList对象，用于存放反馈信息列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId, "typefl", typefl, "yy", yy, "mm",
				mm, "yy1", yy1, "typelx", typelx, "isxj", isxj, "aname", aname ,"PageSize",
				String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage), "logAreaId", logAreaId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice(
				"CQdlSelectMonthfc", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(resultStr);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Same as AycxFc_List, against CQdlSelectMonthfc.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				newsEntry.setId(temp.getString("id"));
				// 发生时间
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				newsEntry.setTodoTime(strings[0]);
				// 姓名
				newsEntry.setTodoName(temp.getString("Name"));
				// 发生内容
				newsEntry.setTodoContext(temp.getString("Remark"));
				// 区域名字
				String areaname = temp.getString("areaname");
				// Same comma rule as SXFC_List.
				if (areaname.indexOf(",") > 0) {
					String[] namel = areaname.split(",");
					newsEntry.setSjorgName(namel[0]);
					newsEntry.setSlorgName(namel[1]);
				} else {
					newsEntry.setSlorgName(areaname);
				}

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回列表对象
		return list;
	}

	
	
	/**
	 * 首事项反馈获取详情页(从服务器获取)
	 * @param nodeID 服务单id
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getSXFC_Item(int nodeID) throws JSONException {
		// 实例化ArrayList对象，用于存放详细的诉求服务
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "Id", String.valueOf(nodeID),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"getDetailGroupRegisterFC",
				arrays).toString();
		
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Detail rows from getDetailGroupRegisterFC map almost like getsth_Item, differing
				// mainly in how IsAretQy is read.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 服务单主要信息
				String date = temp.getString("Begindate");
				String[] strings = date.split(" ");
				// Only the date part of Begindate is kept.
				newsEntry.setBegindate(strings[0]);
				// 办结时间
				if (!temp.getString("Enddate").equals("")) {
					String end_time = temp.getString("Enddate");
					String[] end_times = end_time.split(" ");
					// The end date is set only for a non-empty Enddate.
					newsEntry.setEnd_time(end_times[0]);
				}

				// 服务单id
				newsEntry.setId(temp.getString("id"));
				// 服务部门
				newsEntry.setOrgid(temp.getString("areaname"));
				// 服务居民
				newsEntry.setName(temp.getString("Name"));
				// 性别，0女，1男
				if (temp.getString("Sex").equals("0")) {
					// Only "0" is 女; any other code is 男.
					newsEntry.setSex("女");
				} else {
					newsEntry.setSex("男");
				}
				
				// 受理人
				String sys = temp.getString("SysInfoName");
				if(StringUtils.empty(sys)){
					newsEntry.setSysInfoName("");
				}else{
				    // A non-empty SysInfoName costs one GetPepleById request and may leave the
				    // name null when that lookup is empty.
				    newsEntry.setSysInfoName(get_SLname(sys));
				}	
				// 人口类型 ，0常住人口，1流动人口
				if (temp.getString("GroupType").equals("0")) {
					newsEntry.setGroupType("常住人口");
				} else {
					newsEntry.setGroupType("流动人口");
				}
				// 联系电话
				newsEntry.setPhone(temp.getString("Phone"));
				// 身份证号
				newsEntry.setIDNumber(temp.getString("IDNumber"));
				// 居住地址
				newsEntry.setAddress(temp.getString("Address"));
				// 事项内容
				newsEntry.setRemark(temp.getString("Remark"));
				// Same satisfaction mapping as getsth_Item.
				if (temp.getString("QzRmak").equals("1")) {
					newsEntry.setQzRmak("满意");
				} else if (temp.getString("QzRmak").equals("2")) {
					newsEntry.setQzRmak("基本满意");
				} else if (temp.getString("QzRmak").equals("3")) {
					newsEntry.setQzRmak("不满意");
				} else {
					newsEntry.setQzRmak("未评价");
				}

				// The channel name is copied raw.
				newsEntry.setGroupsourceName(temp.getString("GroupsourceName"));
				// 紧急程度（0,1）
				if (temp.getString("PorRed").equals("0")) {
					newsEntry.setPorRed("一般");
				} else {
					newsEntry.setPorRed("紧急");
				}

				// 是否解决  	1是未解决，0是已解决	
				if ("1".equals(temp.getString("IsOnmember"))) {
						// "1" is unresolved and anything else resolved.
						newsEntry.setIsOnmember("未解决");
				} else {
						newsEntry.setIsOnmember("已解决");
				}
				
				newsEntry.setIslead(temp.getString("Islead"));
				newsEntry.setLeadName(temp.getString("LeadName"));
				
				//解决方式
				if(temp.getString("Name1")!=null){
				newsEntry.setName1(temp.getString("Name1"));
				}else{
				newsEntry.setName1("");
				}				
				
				//服务单状态
				if(temp.getString("GroupStateName")!=null){
				newsEntry.setGroupStateName(temp.getString("GroupStateName"));
				}else{
				newsEntry.setGroupStateName("");
				}	
				// The raw Orgid goes to Dw, because Orgid already holds the area name.
				newsEntry.setDw(temp.getString("Orgid"));
				newsEntry.setIsQiye(temp.getString("IsQiye"));
				// Read with getString, so unlike getsth_Item a missing IsAretQy fails the request
				// with JSONException.
				newsEntry.setIsAretQy(temp.getString("IsAretQy"));
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		// 返回list对象
		return list;

	}
	
	
	 /**
		 * 企业群众反馈详情
		 * @param nodeID
		 * @return
		 * @throws JSONException
		 */
	    public ArrayList<SthEntry> QcdlgetDetailGroupRegisterFC(int nodeID) throws JSONException{
	    	//实例化ArrayList对象，用于存放详细的诉求服务
	    	ArrayList<SthEntry> list=new ArrayList<SthEntry>();
	    	//组装参数
	    	String[] arrays = {"Id",String.valueOf(nodeID),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
	    	//获取服务器返回结果
	    	String result = helpor.getwebservice("QcdlgetDetailGroupRegisterFC", arrays).toString();
			
	    	//组装JSONArray对象
	    	JSONArray jsonArray = new JSONArray(result);
			//如果查询的结果不为空时
			if (jsonArray!=null&&jsonArray.length()>0) {
				//遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					// Maps the shared detail fields like getSXFC_Item, then adds MaterialName,
					// AgentName and SMoeny below.
					SthEntry newsEntry = new SthEntry();
					//获取其中的JSONObject对象
					JSONObject temp=(JSONObject) jsonArray.get(j);
					//服务单主要信息
					String date=temp.getString("Begindate");
					String[] strings=date.split(" ");
					// Only the date part of Begindate is kept.
					newsEntry.setBegindate(strings[0]);
					//办结时间
					if (!temp.getString("Enddate").equals("")) {
						String end_time = temp.getString("Enddate");
						String[] end_times = end_time.split(" ");
						newsEntry.setEnd_time(end_times[0]);
					}
					
					//服务单id
					newsEntry.setId(temp.getString("id"));
					//服务部门
					newsEntry.setOrgid(temp.getString("areaname"));
					//服务居民
					newsEntry.setName(temp.getString("Name"));
					//性别，0女，1男
					if(temp.getString("Sex").equals("0")){
						newsEntry.setSex("女");
					}else{
						newsEntry.setSex("男");
					}
					//受理人
					String sys = temp.getString("SysInfoName");
					if(StringUtils.empty(sys)){
						newsEntry.setSysInfoName("");
					}else{
					    // Same per-row person lookup as getsth_Item.
					    newsEntry.setSysInfoName(get_SLname(sys));
					}					
					//人口类型 ，0常住人口，1流动人口
					if(temp.getString("GroupType").equals("0")){
						newsEntry.setGroupType("常住人口");
					}else{
						newsEntry.setGroupType("流动人口");
					}
					//联系电话
					newsEntry.setPhone(temp.getString("Phone"));
					//身份证号
					newsEntry.setIDNumber(temp.getString("IDNumber"));
					//居住地址
					newsEntry.setAddress(temp.getString("Address"));
					//事项内容
					newsEntry.setRemark(temp.getString("Remark"));										
					// Same satisfaction mapping as the other detail methods.
					if(temp.getString("QzRmak").equals("1")){
						newsEntry.setQzRmak("满意");
					}else if(temp.getString("QzRmak").equals("2")){
						newsEntry.setQzRmak("基本满意");
					}else if(temp.getString("QzRmak").equals("3")){
						newsEntry.setQzRmak("不满意");
					}else{
						newsEntry.setQzRmak("未评价");
					}
				    //紧急程度（0,1）
				    if(temp.getString("PorRed").equals("0")){
				    	newsEntry.setPorRed("一般");
				    }else{
				    	newsEntry.setPorRed("紧急");
				    }			
					//1是未解决，0是已解决	
					if ("1".equals(temp.getString("IsOnmember"))) {
						newsEntry.setIsOnmember("未解决");
					} else {
						newsEntry.setIsOnmember("已解决");
					}
					
					newsEntry.setIslead(temp.getString("Islead"));
				    newsEntry.setLeadName(temp.getString("LeadName"));
				    //材料类型
				    newsEntry.setTodoSth(temp.getString("MaterialName")); 	
				    //承办人类型
				    newsEntry.setGroupType(temp.getString("AgentName")); 
				    //服务减免金额
				    newsEntry.setSmoeny(temp.getString("SMoeny"));
					
				    
					//将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);
				}
			}else {
				//当查询结果为空时设置，置list为null
				list=null;
				
			}
			//返回list对象
	    	return list;
	    }

	
	
	/**
	 * 首事项反馈的办理流程
	 * @param nodeID 服务单id
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getSXFCLC(String nodeID) throws JSONException {
		// 实例化ArrayList对象，用于存放首事项反馈办理流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", nodeID,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"getListGroupRecodByIdFC", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// Row 0 is the acceptance step, with areaname1 as its unit. Every later row is a
			// handling step whose label passes through up to four overriding checks: RegSate,
			// same-level substitution, IsBoverId, then the co-handling flags.
			SthEntry newsEntry1 = new SthEntry();
			// 获取其中的JSONObject对象
			JSONObject temp1 = (JSONObject) jsonArray.get(0);
			// 第一个处理流程信息
			// 受理时间
			String date1 = temp1.getString("RegBegindate");
			// 发生时间
			newsEntry1.setDate(date1);
			// 发生单位
			newsEntry1.setTodoGov(temp1.getString("areaname1"));
			// 用时天数
			newsEntry1.setNumber_days(temp1.getString("day"));
			// 办理时限
			newsEntry1.setBldata(temp1.getString("JgDate"));
			// 办理时限
			newsEntry1.setTodo_JgDate(temp1.getString("JgDate"));

			// Begindate and Date receive the full RegBegindate text including the time, unlike the
			// list methods that keep only the date part.
			newsEntry1.setBegindate(temp1.getString("RegBegindate"));

			// 发生时间
			String todo_time = getToDoTimeStr(date1, temp1.getString("day"));
			// The display sentence comes from getToDoTimeStr with the acceptance time and day
			// count.
			newsEntry1.setTodoTime(todo_time);
			// 第一个处理流程部门
			newsEntry1
					.setTodoType(temp1.getString("areaname1") + " 已受理");

			// 第一个处理流程意见
			newsEntry1.setTodoContext(temp1.getString("RegMarik"));
			// 第一个处理流程时限
			newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate")
					+ "天");
			// 第一个处理流程部门
			newsEntry1.setDw(temp1.getString("areaname1"));
			// 第一个处理流程状态
			newsEntry1.setState("已受理");
			// 第一个处理流程工作人
			newsEntry1.setWorkPerson(temp1.getString("gzry"));
			// 第一个处理流程联系方式
			newsEntry1.setPhone(temp1.getString("lxfs"));
			// 第一个处理流程受理时间
			newsEntry1.setDate(temp1.getString("RegBegindate"));
			// 第一个处理流程时限
			newsEntry1.setSx(temp1.getString("JgDate"));
			// 第一个处理流程意见
			newsEntry1.setYj(temp1.getString("RegMarik"));
			// 第一个处理流程耗用时间
			newsEntry1.setYs(temp1.getString("day"));
			// ldSituation is optional; has() guards it so replies without the key leave the field
			// unset.
			if(temp1.has("ldSituation")){
				newsEntry1.setLdSituation(temp1.getString("ldSituation"));
			}
			// 将实例化的SthEntry对象添加到ArrayList结合中
			list.add(newsEntry1);

			// Every row after the first is a handling step, the last one included.
			for (int j = 1; j < jsonArray.length(); j++) {

				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 服务单流程信息
				// 发生时间
				String date = temp.getString("RegBegindate");

				// 发生时间
				newsEntry.setDate(temp.getString("RegBegindate"));
				// 用时天数
				newsEntry.setNumber_days(temp.getString("day"));

				// 办理时限
				newsEntry.setBldata(temp.getString("JgDate"));

				// 发生时间
				todo_time = getToDoTimeStr(date, temp.getString("day"));
				newsEntry.setTodoTime(todo_time);
				// 处理流程单位
				String areaname1=temp.getString("areaname1");
				newsEntry.setTodoGov(areaname1);
				// 处理流程部门 已办理
				String regSate=temp.getString("RegSate");
				// RegSate "1" gives 已办理 and "0" gives 办理中; other values leave the labels for the
				// later checks.
				if (regSate.equals("1")) {
					newsEntry.setTodoType(areaname1 + " 已办理");
					newsEntry.setState("已办理");
				} else if (regSate.equals("0")) {
					newsEntry.setTodoType(areaname1 + " 办理中");
					newsEntry.setState("办理中");
				}

				// 替代人是本级且已办理时为办结
				String sjareaname=temp.getString("sjareaname");
				String Tjype=temp.getString("Tjype");
				String IsBoverId=temp.getString("IsBoverId");
				// Same-level substitution: sjareaname equal to areaname1 with Tjype "0" and
				// RegSate "1" upgrades 已办理 to 已办结.
				if (sjareaname.equals(areaname1)
						&& Tjype.equals("0")&&regSate.equals("1")) {
					newsEntry.setTodoType(areaname1 + " 已办结");
					newsEntry.setState("已办结");
				}
				
				// IsBoverId "1" or "3" replaces the labels set above with 已办结 or 重审.
				if (IsBoverId.equals("1")) {
					// 处理流程部门
					newsEntry.setTodoType(areaname1 + " 已办结");
					newsEntry.setState("已办结");
				} else if (IsBoverId.equals("3")) {
					// 处理流程部门
					newsEntry.setTodoType(areaname1 + " 重审");
					newsEntry.setState("重审");
				}
				
				// Both flags are read with getString even when IsXbatre is not "1", so every row
				// after the first must carry both keys or the request fails.
				String IsXbatre = temp.getString("IsXbatre");//判断这个环节是否存在协办
				String IsMxvoer = temp.getString("IsMxvoer");//当IsXbatre为0的时候，不用考虑IsMxvoer字段
				// When IsXbatre is "1", the RegSate and IsMxvoer pair selects one of four labels
				// and overrides all earlier checks. For example, RegSate "1" with IsMxvoer "0"
				// gives 已办理（协办） even when IsBoverId was "1". Pairs outside 0 and 1 keep the
				// earlier labels but still set IsXbatre.
				if (IsXbatre.equals("1")) {
					newsEntry.setIsXbatre("1");
				    // The lead department finishing this step marks it as closed (主办).
				    if (regSate.equals("1")&&IsMxvoer.equals("1")) {
				    	//这个环节协办，部门主办完事，应办结
				    	newsEntry.setTodoType(areaname1 + " 已办结（主办）");
				    	newsEntry.setIsMxvoer("1");
						// 状态
						newsEntry.setState("已办结（主办）");
				    }else if (regSate.equals("1")&&IsMxvoer.equals("0")) {
				    	//这个环节协办，部门协办完事
				    	newsEntry.setIsMxvoer("0");
				    	newsEntry.setTodoType(areaname1 + " 已办理（协办）");
						// 状态
						newsEntry.setState("已办理（协办）");
				    }else if (regSate.equals("0")&&IsMxvoer.equals("1")) {
				    	//这个环节协办，还没有办完，主办过程中
				    	newsEntry.setIsMxvoer("1");
				    	newsEntry.setTodoType(areaname1 + " 办理中（主办）");
				    	// 状态
						newsEntry.setState("办理中（主办）");
				    }else if (regSate.equals("0")&&IsMxvoer.equals("0")) {
				    	//这个环节协办，还没有办完，协办过程中
				    	newsEntry.setIsMxvoer("0");
				    	newsEntry.setTodoType(areaname1 + " 办理中（协办）");
						// 状态
						newsEntry.setState("办理中（协办）");
				    }
				}

				// Same optional ldSituation guard as for row 0.
				if(temp.has("ldSituation")){
					newsEntry.setLdSituation(temp.getString("ldSituation"));
				}	
				// 处理流程意见
				newsEntry.setTodoContext(temp.getString("RegMarik"));
				// 流程id
				newsEntry.setLcID(temp.getString("ID"));
				// 处理流程时限
				newsEntry
						.setJgDate("办理时限" + temp.getString("JgDate") + "天");
				// 服务单ID
				newsEntry.setRegisterId(temp.getString("registerId"));
				// 单位ID
				newsEntry.setOrgid(temp.getString("Orgid"));
				// 处理流程时限
				newsEntry.setTodo_JgDate(temp.getString("JgDate"));
				// 受理时间
				newsEntry.setBegindate(temp.getString("RegBegindate"));

				// 处理流程部门
				newsEntry.setDw(areaname1);
				// 处理流程工作人
				newsEntry.setWorkPerson(temp.getString("gzry"));
				// 处理流程联系方式
				newsEntry.setPhone(temp.getString("lxfs"));
				// 处理流程受理时间
				newsEntry.setDate(temp.getString("RegBegindate"));
				// 处理流程时限
				newsEntry.setSx(temp.getString("JgDate"));
				// 处理流程意见
				newsEntry.setYj(temp.getString("RegMarik"));
				// 处理流程耗用时间
				newsEntry.setYs(temp.getString("day"));

				// IsFage and IsCQBL1 are required keys on every handling row.
				newsEntry.setIsFage((temp.getString("IsFage")));
				newsEntry.setIsCQBL1((temp.getString("IsCQBL1")));

				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		return list;
	}
	/**
	 * 企业群众反馈的办理流程
	 * @param nodeID
	 * @return
	 * @throws JSONException
	 */
	    public ArrayList<SthEntry> QcdlgetListGroupRecodByIdFC(String nodeID) throws JSONException{
			//实例化ArrayList对象，用于存放办理流程
	    	ArrayList<SthEntry> list=new ArrayList<SthEntry>();
	    	//组装参数
	    	String[] arrays = {"id",nodeID,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
	    	//获取服务器返回结果
	    	String result = helpor.getwebservice("QcdlgetListGroupRecodByIdFC", arrays).toString();
	    	//组装JSONArray对象
	    	JSONArray jsonArray = new JSONArray(result);
			//如果查询的结果不为空时
			if (jsonArray!=null&&jsonArray.length()>0) {
				// Uses the same row split as getSXFCLC but without ldSituation, the co-handling
				// flags or IsCQBL1.
				SthEntry newsEntry1 = new SthEntry();
				//获取其中的JSONObject对象
				JSONObject temp1 = (JSONObject) jsonArray.get(0);
				//第一个处理流程信息
				//受理时间
				String date1 = temp1.getString("RegBegindate");
				//发生时间
				newsEntry1.setDate(temp1.getString("RegBegindate"));
				//发生单位
				newsEntry1.setTodoGov(temp1.getString("areaname1"));
				//用时天数
				newsEntry1.setNumber_days(temp1.getString("day"));
				//办理时限
				newsEntry1.setBldata(temp1.getString("JgDate"));
				    //办理时限
				    newsEntry1.setTodo_JgDate(temp1.getString("JgDate"));
				    
				    // Begindate keeps the full RegBegindate text, time included.
				    newsEntry1.setBegindate(temp1.getString("RegBegindate"));
					
					//发生时间
				    String todo_time = getToDoTimeStr(date1,temp1.getString("day"));
					newsEntry1.setTodoTime(todo_time);
					//第一个处理流程部门
				    String areaname1 = temp1.getString("areaname1");
					// The acceptance entry is always labelled 已受理.
					newsEntry1.setTodoType(areaname1+" 已受理");
					
					//第一个处理流程意见
					newsEntry1.setTodoContext(temp1.getString("RegMarik"));
					//第一个处理流程时限
					newsEntry1.setJgDate("办理时限"+temp1.getString("JgDate") + "天");
					//第一个处理流程部门
					newsEntry1.setDw(areaname1);
					//第一个处理流程状态
					newsEntry1.setState("已受理");
					//第一个处理流程工作人
					newsEntry1.setWorkPerson(temp1.getString("gzry"));
					//第一个处理流程联系方式
					newsEntry1.setPhone(temp1.getString("lxfs"));
					//第一个处理流程受理时间
					newsEntry1.setDate(temp1.getString("RegBegindate"));
					//第一个处理流程时限
					newsEntry1.setSx(temp1.getString("JgDate"));
					//第一个处理流程意见
					newsEntry1.setYj(temp1.getString("RegMarik"));
					//第一个处理流程耗用时间
					newsEntry1.setYs(temp1.getString("day"));
					
					
					//将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry1);
				
		    	// Every later row is a handling step, with labels decided by the checks below.
		    	for (int j = 1; j < jsonArray.length(); j++) {
					
			    		//实例化SthEntry
			    		SthEntry newsEntry=new SthEntry();
			    		//获取其中的JSONObject对象
						JSONObject temp=(JSONObject) jsonArray.get(j);
						//服务单流程信息
						//发生时间
						String date = temp.getString("RegBegindate");
						
						 //发生时间
					    newsEntry.setDate(temp.getString("RegBegindate"));
					    //用时天数
					    newsEntry.setNumber_days(temp.getString("day"));
					  
					    //办理时限
					    newsEntry.setBldata(temp.getString("JgDate"));
						
						//发生时间
					    todo_time=getToDoTimeStr(date,temp.getString("day"));
						newsEntry.setTodoTime(todo_time);
						//处理流程单位
						newsEntry.setTodoGov(temp.getString("areaname1"));
						//处理流程部门
						  //已办理
						  if(temp.getString("RegSate").equals("1")){
							  // RegSate "1" gives 已办理 and "0" gives 办理中.
							  newsEntry.setTodoType(temp.getString("areaname1")+" 已办理");
							  newsEntry.setState("已办理");
						  }else if(temp.getString("RegSate").equals("0")){
							  newsEntry.setTodoType(temp.getString("areaname1")+" 办理中");
							  newsEntry.setState("办理中");
						  }
						  //替代人是本级且已办理时为办结
						  if(temp.getString("sjareaname").equals(temp.getString("areaname1"))&&(temp.getString("Tjype").equals("0"))
								  &&temp.getString("RegSate").equals("1")) {
							   // Same-level substitution upgrades a handled step to 已办结, as in
							   // getSXFCLC.
							   newsEntry.setTodoType(temp.getString("areaname1")+" 已办结");
							   newsEntry.setState("已办结");
						  }
						  //办结或重审
						  if( temp.getString("IsBoverId").equals("1") ) {
							   //处理流程部门
							   newsEntry.setTodoType(temp.getString("areaname1")+" 已办结");
							   // IsBoverId "1" or "3" overrides the labels above.
							   newsEntry.setState("已办结");
						   }else if(temp.getString("IsBoverId").equals("3") ) {						
							   //处理流程部门
							   newsEntry.setTodoType(temp.getString("areaname1")+" 重审");
							   newsEntry.setState("重审");
						   }
							
						    //处理流程意见
						    newsEntry.setTodoContext(temp.getString("RegMarik"));
						    //流程id
						    newsEntry.setLcID(temp.getString("ID"));
						    //处理流程时限
						    newsEntry.setJgDate("办理时限"+temp.getString("JgDate") + "天");	
						    //服务单ID
						    newsEntry.setRegisterId(temp.getString("registerId"));
						    //单位ID
						    newsEntry.setOrgid(temp.getString("Orgid"));
						    //处理流程时限
						    newsEntry.setTodo_JgDate(temp.getString("JgDate"));
						    //受理时间
						    newsEntry.setBegindate(temp.getString("RegBegindate"));
						    
						    //处理流程部门
						    newsEntry.setDw(temp.getString("areaname1"));
							//处理流程工作人
							newsEntry.setWorkPerson(temp.getString("gzry"));
							//处理流程联系方式
							newsEntry.setPhone(temp.getString("lxfs"));
							//处理流程受理时间
							newsEntry.setDate(temp.getString("RegBegindate"));
							//处理流程时限
							newsEntry.setSx(temp.getString("JgDate"));
							//处理流程意见
							newsEntry.setYj(temp.getString("RegMarik"));
							//处理流程耗用时间
							newsEntry.setYs(temp.getString("day"));
							
							// IsFage is copied raw and is a required key.
							newsEntry.setIsFage((temp.getString("IsFage")));
							//将实例化的SthEntry对象添加到ArrayList结合中
							list.add(newsEntry);
						}
			}else {
				//当查询结果为空时设置，置list为null
				list=null;
				
			}
		// An empty array returns null, and a non-array reply has already thrown JSONException.
		return list;
	}
	
	/**
	 * 根据regid和AreaId确认评价承办按钮与是否展示确定结果按钮
	 * @param registerid
	 * @param areaid
	 * @return
	 */
	public  String[] isCangdOrpj(String registerid,String areaid){
		// Holds the raw reply and, once decrypted, the text that is split.
		String json ;
		String[] result;
		// 组装参数
		String[] arrays = { "registerid", registerid, "AreaId", areaid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		json= helpor.getwebservice("SetGrouptopm",
				arrays).toString();
		 // The reply is decrypted once just for this log line and again below for use, and the log
		 // runs even when the reply is the error flag.
		 WALog.e("debug", "SetGrouptopm:"+DesLockHelper.decryptString(json));
		// null2Empty turns a null reply into "" before the comparison with
		// ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN. Only a reply equal to that flag
		// returns null; anything else is decrypted and split.
		if (!StringUtils.null2Empty(json).equals(ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN)){
			json=DesLockHelper.decryptString(json);
			// For example, a decrypted "1:0" gives {"1", "0"}. Trailing empty fields are dropped
			// by split.
			result=json.split(":");
		}else{
			result=null;
		}
		return result;
		
	}
	/**
	 * 审批时限延期
	 * @param registerid 服务单ID
	 * @return 对应的时限信息
	 * @throws JSONException
	 */
	public Ysxx spSelectCon(String registerid) throws JSONException {
		// A single Ysxx is filled from the first row only, or replaced by null when the array is
		// empty.
		Ysxx y;
		y = new Ysxx();
		// 组装参数
		String[] arrays = { "registerid", registerid ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String json = helpor.getwebservice("SpSelectCon",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(json);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// Only the first array element is used.
			JSONObject ob = (JSONObject) jsonArray.get(0);
			// IsFage "0", "1" or "2" takes SpArea from get_NooneName on Orgid; any other value,
			// such as "3", takes it from get_orgname on areaid. Either way one extra request is
			// made.
			if(ob.getString("IsFage").equals("0") || ob.getString("IsFage").equals("1") || ob.getString("IsFage").equals("2")){	
				y.setSpArea(get_NooneName(ob.getString("Orgid")));
			}else{
				y.setSpArea(get_orgname(ob.getString("areaid")));
			}
			
			// Only the date part of JgDateTime is kept. A value with neither '-' nor '/' leaves
			// Date unset, and fewer than three parts throws ArrayIndexOutOfBoundsException.
			String dt = ob.getString("JgDateTime").split(" ")[0];
			if (dt.contains("-")) {
				String[] st = dt.split("-");

				// A Y-M-D text becomes "Y年M月D日" with the parts copied as written, so leading zeros
				// stay.
				y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");

			} else if (dt.contains("/")) {
				String[] st = dt.split("/");
				y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");
			}
			  // The extension day count from Yqdate is stored raw.
			  y.setTs(ob.getString("Yqdate"));
			// "0" is 审核中, "2" 审核通过 and "3" 初审中. Everything else, including "1", is 审核未通过.
			if (ob.getString("IsFage").equals("0")) {
				y.setType("审核中");
			} else if(ob.getString("IsFage").equals("2")) {
				y.setType("审核通过");
			}else if(ob.getString("IsFage").equals("3")){
				y.setType("初审中");
			}else {
				y.setType("审核未通过");
			}
			// SqArea always costs another get_orgname request, so a non-empty reply makes exactly
			// two extra requests.
			String name=get_orgname(ob.getString("Orgid"));
			y.setSqArea(name);
		} else {
			// 当查询结果为空时设置，置y为null
			y = null;

		}
		// 返回y对象
		return y;
	}
	
	/**
	 * (企业群众)审批时限延期
	 * @param registerid 服务单ID
	 * @return 对应的时限信息
	 * @throws JSONException
	 */
	public Ysxx QcdlSpSelectCon(String registerid) throws JSONException {
		Ysxx y;
		y = new Ysxx();
		// 组装参数
		String[] arrays = { "registerid", registerid ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String json = helpor.getwebservice("QcdlSpSelectCon",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(json);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			JSONObject ob = (JSONObject) jsonArray.get(0);
			// Unlike spSelectCon, IsFage values outside 0, 1 and 2 leave SpArea unset instead of
			// resolving areaid.
			if(ob.getString("IsFage").equals("0") || ob.getString("IsFage").equals("1") || ob.getString("IsFage").equals("2")){	
				y.setSpArea(get_NooneName(ob.getString("Orgid")));
			}
			
			// Date handling matches spSelectCon: '-' or '/' separated, with the same three-part
			// requirement.
			String dt = ob.getString("JgDateTime").split(" ")[0];
			if (dt.contains("-")) {
				String[] st = dt.split("-");

				y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");

			} else if (dt.contains("/")) {
				String[] st = dt.split("/");
				y.setDate(st[0] + "年" + st[1] + "月" + st[2] + "日");
			}
			  y.setTs(ob.getString("Yqdate"));
			// The IsFage labels match spSelectCon.
			if (ob.getString("IsFage").equals("0")) {
				y.setType("审核中");
			} else if(ob.getString("IsFage").equals("2")) {
				y.setType("审核通过");
			}else if(ob.getString("IsFage").equals("3")){
				y.setType("初审中");
			}else {
				y.setType("审核未通过");
			}
			// SqArea is resolved from Orgid with one more request.
			String name=get_orgname(ob.getString("Orgid"));
			y.setSqArea(name);
		} else {
			// 当查询结果为空时设置，置y为null
			y = null;

		}
		// 返回y对象
		return y;
	}
	
	/**
	 * 时限延期的显影
	 * @param registerid
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getsxyq_Item(String registerid) throws JSONException {
		// 实例化ArrayList对象，用于存放时限延期信息
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "registerid", registerid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("SpSelectCon",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Uses the same SpSelectCon operation as spSelectCon, but every row becomes an
				// entry. Each row makes two get_orgname requests, for Orgid and SAorgid.
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 单位
				newsEntry.setOrgid(get_orgname(temp.getString("Orgid")));
				// 申请时间——工作时间		
					String dt = temp.getString("YblDateTime").split(" ")[0];
					if (dt.contains("-")) {
						String[] st = dt.split("-");
						newsEntry.setTodoTime(st[0] + "年" + st[1] + "月" + st[2]
								+ "日" + "  " + "延期"
								+ temp.getString("Yqdate") + "天");
					} else if (dt.contains("/")) {
						String[] st = dt.split("/");
						newsEntry.setTodoTime(st[0] + "年" + st[1] + "月" + st[2]
								+ "日" + "  " + "延期"
								+ temp.getString("Yqdate") + "天");
					}				
				// 处理过程及结果
				newsEntry.setTodoContext(temp.getString("SqsXMarik"));
				// 申请部门
				newsEntry
						.setTodoGov(get_orgname(temp.getString("SAorgid")));
				// 处理结果
				if (temp.getString("IsFage").equals("0")) {
					// IsFage labels match spSelectCon: 0, 2 and 3 have their own labels and the
					// rest are 审核未通过.
					newsEntry.setTodoType("审核中");
				} else if(temp.getString("IsFage").equals("2")){
					newsEntry.setTodoType("审核通过");
				}else if(temp.getString("IsFage").equals("3")){
					newsEntry.setTodoType("初审中");
				}else {
					newsEntry.setTodoType("审核未通过");
				}
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		return list;

	}
	
	
	/**
	 * 诉求跟踪担负承办单位的显影
	 * @param registerid
	 * @param csdw
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> GetCQDetail(String registerid,String csdw) throws JSONException {
		// 实例化ArrayList对象，用于存放超期信息
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "registerid", registerid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String reslut = helpor.getwebservice(
				"GetCQDetail", arrays).toString();

		// An empty reply, as judged by StringUtils.empty, or the marker string gives null before
		// any parsing.
		if(StringUtils.empty(reslut) ||reslut.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")){
			list=null;
		}else{
				JSONArray jsonArray = new JSONArray(reslut);
				// 如果查询的结果不为空时
				if (jsonArray != null && jsonArray.length() > 0) {
					// 遍历JSONArray
					for (int j = 0; j < jsonArray.length(); j++) {
						SthEntry newsEntry = new SthEntry();
						// 获取其中的JSONObject对象
						JSONObject temp = (JSONObject) jsonArray.get(j);

						newsEntry.setOrgid(temp.getString("SQDW"));
						// 申请时间——工作时间
						newsEntry.setTodoTime(temp.getString("YQZ"));
		                // 处理过程及结果
						newsEntry.setTodoContext(temp.getString("remark"));
						// 申请部门
						newsEntry.setTodoGov(csdw);
						// 处理结果
						newsEntry.setTodoType(temp.getString("isty"));
						// 将实例化的SthEntry对象添加到ArrayList结合中
						list.add(newsEntry);
					}
				} else {
					// 当查询结果为空时设置，置list为null
					list=null;
				}
		}
		return list;

	}
	
	
	/**
	 * 诉求跟踪的办理过程
	 * @param registerid
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> GetHandleByRegisterid(String registerid) throws JSONException {
		// 实例化ArrayList对象，用于存放办理过程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "registerid", registerid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String reslut = helpor.getwebservice(
				"GetHandleByRegisterid", arrays).toString();

		// Same empty and marker guard as GetCQDetail.
		if(StringUtils.empty(reslut) || reslut.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")){
			list=null;
		}else{
				JSONArray jsonArray = new JSONArray(reslut);
				// 如果查询的结果不为空时
				if (jsonArray != null && jsonArray.length() > 0) {
					// 遍历JSONArray
					for (int j = 0; j < jsonArray.length(); j++) {
						SthEntry newsEntry = new SthEntry();
						// 获取其中的JSONObject对象
						JSONObject temp = (JSONObject) jsonArray.get(j);

						// Each handling step is labelled with its area name plus " 办理".
						newsEntry.setTodoType(temp.getString("areaname")+" 办理");
						newsEntry.setTodoContext(temp.getString("contents"));
						String date=temp.getString("begindate");
						String[] strings=date.split(" ");
						// Only the date part of begindate is kept.
						newsEntry.setTodoTime(strings[0]);
						// 将实例化的SthEntry对象添加到ArrayList结合中
						list.add(newsEntry);
					}
				} else {
					// 当查询结果为空时设置，置list为null
					list=null;
				}
		}
		return list;

	}
	
	/**
	 * 通过传入的单位ID 获取单位名字
	 * 
	 * @param orgId
	 *            单位ID
	 * @return 单位名字，失败返回空字符串
	 */
	public String get_orgname(String orgId) throws JSONException {
		String sl_name;
		// 组装参数
		String[] arrays = { "orgId", orgId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("getareaname",
				arrays).toString();
		// The reply text itself is the name; there is no JSON parsing.
		sl_name = result;
		// Only the marker maps to "". Any other reply, including an empty one, is returned
		// unchanged.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}
	
	/**
	 * 申请延期
	 * @param registerid   服务单ID
	 * @param Yqdate    申请延期天数
	 * @param dateTime   申请截止时间
	 * @param SqsXMarik   申请事项备注
	 * @param IsFage
	 * @return
	 * @throws JSONException
	 */
	public String sqyq(String registerid,String Yqdate,String dateTime,String SqsXMarik,String IsFage) throws JSONException{
		// Logs all request arguments at error level under the debug tag.
		WALog.e("debug", "申请延期时限SqDateTinfo:"
				+ registerid +" "+Yqdate+" "+dateTime+" "+SqsXMarik+" "+IsFage
				);

		// 组装参数
		String[] arrays = { "registerid", registerid ,"Yqdate",Yqdate ,"dateTime", dateTime , "SqsXMarik", SqsXMarik ,"IsFage",IsFage,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("SqDateTinfo",
				arrays).toString();
		
		// The reply is logged and then returned without interpretation.
		WALog.e("debug", "申请延期结果："+result );
		return result;
	}
	
	/**
	 * 确定超期办理
	 * @param areaid  当前地区ID
	 * @param Yqdate    申请超期天数
	 * @param dateTime   申请截止时间
	 * @param SqsXMarik   申请事项/备注超期事项
	 * @param registerid   服务单ID
	 * @return
	 * @throws JSONException
	 */
	public String AddCQBL(String areaid,String Yqdate,String dateTime,String SqsXMarik,String registerid) throws JSONException{
		// 组装参数
		String[] arrays = { "areaid", areaid ,"Yqdate",Yqdate ,"dateTime", dateTime , "SqsXMarik", SqsXMarik ,"registerid",registerid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("AddCQBL",
				arrays).toString();
		// Returns the service reply for the overdue-handling request unchanged.
		return result;
	}
	
	/**
	 * 诉求跟踪的确定补办
	 * @param areaid
	 * @param registerid
	 * @param dateTime
	 * @param remark
	 * @return
	 * @throws JSONException
	 */
	public String AddHandle(String areaid,String registerid,String dateTime,String remark) throws JSONException{
		// 组装参数
		String[] arrays = { "areaid", areaid ,"registerid",registerid , "dateTime", dateTime , "remark", remark ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice("AddHandle",
				arrays).toString();
		// Returns the service reply for the make-up handling unchanged.
		return result;
	}
	
	/**
	 * 通过传入的单位ID获取首事项反馈责任人名字
	 * @param orgId
	 *            单位ID
	 * @return 责任人名字，失败返回空字符串
	 */
	public String get_NooneName(String orgId) throws JSONException {
		String sl_name;
		// 组装参数
		String[] arrays = { "orgid", orgId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("SpZsTion",
				arrays).toString();
		// As in get_orgname, the reply is the name itself and only the marker becomes "".
		sl_name = result;
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}

	/**
	 * 设计领域统计列表，首条为合计
	 * @param AreaId 行政区域编码
	 * @param state 设计领域的状态
	 * @param year 设计领域的年份
	 * @return 设计领域查询列表
	 * @throws JSONException
	 */
	public ArrayList<YBSjlyEntry> getYB_sjlys(String AreaId,String state,
			String year) throws JSONException {
		ArrayList<YBSjlyEntry> list = new ArrayList<YBSjlyEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,"state",state,"year",year ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("Getsjlylbsas",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// Each row becomes one YBSjlyEntry. No marker check is made, so a non-array reply
				// throws JSONException.
				YBSjlyEntry yEntry = new YBSjlyEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 单位数据
					yEntry.setAreaid(temp.getString("areaid"));
					// Row 0 is the totals row; its label is forced to 合计 whatever areaname holds,
					// while its areaid is still read.
					if(j==0){
						yEntry.setYB_dw("合计");
					}else{
						yEntry.setYB_dw(temp.getString("areaname"));
					}
					// 服务端字段与显示列的对应关系
					yEntry.setG1(temp.getString("g2"));
					// G1 took g2 above. The rest continue g4→G2, g1→G3, g9→G4, g22→G5, g6→G6,
					// g10→G7, g8→G8, g3→G9, g7→G10, g11→G11, g12→G12, g20→G13, g19→G14 and g0→G15,
					// and each key must be present.
					yEntry.setG2(temp.getString("g4"));
					yEntry.setG3(temp.getString("g1"));
					yEntry.setG4(temp.getString("g9"));
					yEntry.setG5(temp.getString("g22"));
					yEntry.setG6(temp.getString("g6"));
					yEntry.setG7(temp.getString("g10"));
					yEntry.setG8(temp.getString("g8"));
					yEntry.setG9(temp.getString("g3"));
					yEntry.setG10(temp.getString("g7"));
					yEntry.setG11(temp.getString("g11"));
					yEntry.setG12(temp.getString("g12"));	
					yEntry.setG13(temp.getString("g20"));	
					yEntry.setG14(temp.getString("g19"));	
					yEntry.setG15(temp.getString("g0"));	
					list.add(yEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		// 返回list对象
		return list;
	}
	/**
	 * 按时间段查询设计领域，首条为合计
	 * @param AreaId  行政区域编码
	 * @param state 设计领域的状态
	 * @param year  起始年份
	 * @param month  起始月份
	 * @param year1  终止年份
	 * @param month1  终止月份
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<YBSjlyEntry> getYB_sjly(String AreaId,String state,
			String year,String month,String year1,String month1) throws JSONException {
		ArrayList<YBSjlyEntry> list = new ArrayList<YBSjlyEntry>();
		// 组装参数
		String[] arrays = { "AreaId", AreaId,"state",state,"year",year ,"month",month,"year1",year1
				,"month1",month1,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getYgWebservice(
				"NewGetsjlylbsas", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				YBSjlyEntry yEntry = new YBSjlyEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 单位数据
				yEntry.setAreaid(temp.getString("areaid"));
				// As in getYB_sjlys, row 0 is labelled 合计. Other labels come from
				// getJsonObjectStr, and the request goes through getYgWebservice.
				if (j == 0) {
					yEntry.setYB_dw("合计");
				} else {
					yEntry.setYB_dw(ShowFlagHelper.getJsonObjectStr(temp,
							"areaname"));
				}

				// Columns map one to one here, g1→G1 through g7→G7, unlike the shuffled table in
				// getYB_sjlys.
				yEntry.setG1(temp.getString("g1"));
				yEntry.setG2(temp.getString("g2"));
				yEntry.setG3(temp.getString("g3"));
				yEntry.setG4(temp.getString("g4"));
				yEntry.setG5(temp.getString("g5"));
				yEntry.setG6(temp.getString("g6"));
				yEntry.setG7(temp.getString("g7"));
				list.add(yEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;

		}
		// 返回list对象
		return list;
	}

	/**
	 * 根据受理时间和用时天数，拼出受理说明。
	 * 
	 * @param date
	 *            受理时间
	 * @param day
	 *            用时天数
	 * @return 受理说明
	 */
	private String getToDoTimeStr(String date, String day) {

		// Keeps the text before the first space and turns '/' into '-', so "Y/M/D h:mm:ss" becomes
		// "Y-M-D" for the yyyy-MM-dd parser.
		String str = date.split(" ")[0].replace("/", "-");
		// SimpleDateFormat is lenient by default, so single-digit months and days parse and
		// out-of-range parts roll over; for example, month 13 moves into the next year instead of
		// failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s;
		Calendar calendar = Calendar.getInstance();
		try {
			// setTime replaces the current moment from getInstance with the parsed date.
			calendar.setTime(sdf.parse(str));
			// Calendar.MONTH counts from 0, hence the +1, and printing the numbers drops leading
			// zeros, so month "03" shows as 3. The hour is the text between the first space and
			// the first colon, so " 09:30:00" gives "09". The date must have a space before a
			// colon, or substring throws StringIndexOutOfBoundsException, which is not caught
			// here.
			s = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日"
					+ date.substring(date.indexOf(" ") + 1, date.indexOf(":"))
					+ "时受理，用时" + day + "天";
		} catch (ParseException e) {
			// When parsing fails, the dashed date text is used unchanged, followed by 日, the hour
			// and the day count.
			s = str + "日" + date.substring(date.indexOf(" ") + 1, date.indexOf(":"))
					+ "时受理，用时" + day + "天";
		}
		return s;
	}

	/**
	 * 根据受理时间，拼出受理说明。
	 * 
	 * @param date
	 *            受理时间
	 * @return 受理说明
	 */
	private String getToDoTimeStr_wjlc(String date) {

		// Same steps as getToDoTimeStr without the day count; getWSFYDetails uses it.
		String str = date.split(" ")[0].replace("/", "-");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s;
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(str));
			// The same month offset, zero dropping and hour extraction rules apply as in
			// getToDoTimeStr.
			s = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日"
					+ date.substring(date.indexOf(" ") + 1, date.indexOf(":"))
					+ "时受理";
		} catch (ParseException e) {
			// An unparseable date keeps the dashed text, and only ParseException is caught.
			s = str + "日" + date.substring(date.indexOf(" ") + 1, date.indexOf(":"))
					+ "时受理";
		}
		return s;
	}

	/**
	 * 根据获取时效 day天数
	 * @param id
	 * @return 
	 */
	public String getTimeByID(String id) {
		String day;
		String[] arrays = { "Id", id ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// The reply is the day count as plain text, with no JSON parsing.
		day = helpor.getwebservice("getTimeByID", arrays).toString();
		// Only the marker maps to ""; an empty or any other reply is returned unchanged.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(day)) {
			day = "";
		}
		return day;
	}
	
	/** 
     * 接口名称：getPeple
     * 接口功能：根据Orgid获取部门人员信息
     * @param orgid 组织id
     * @return ArrayList<SlPerson>集合。供用户选择。
     */
    public  ArrayList<SlPerson> getPeple(String orgid) throws JSONException{
    	//用来存储人员信息
    	ArrayList<SlPerson> list = new ArrayList<SlPerson>();
    	//组装参数
    	String[] arrays = {"orgid",orgid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
    	//获取服务器返回的结果
    	String result = helpor.getwebservice("GetPeple", arrays).toString();
    	//组装JSONArray对象
    	JSONArray jsonArray = new JSONArray(result);
    	//如果查询结构不为空
    	if(jsonArray!=null&&jsonArray.length()>0){
    		// Each row needs Id and Name. A missing key throws JSONException and discards the rows
    		// parsed so far.
    		for(int j=0;j<jsonArray.length();j++){
    			SlPerson s = new SlPerson();
    			JSONObject temp = (JSONObject) jsonArray.get(j);
    			// Person ids are kept as text exactly as the service sends them.
    			s.setId(temp.getString("Id"));
    			s.setName(temp.getString("Name"));
    			list.add(s);
    		}
    		
    	} else{
    		//当查询结果为空时，置list为null
    		list=null;
    	}
    	return list;
    }
    
    /**
	 * 接口名称：QyGrUpGroupRecodZBwsfy
	 * 接口功能：三级受理转办
	 * @param id 信息id 
	 * @param sysid 接收人
	 * @param orgid 原单位id
	 * @param rmark 意见
	 * @param aRding
	 * @param zAreaId 转办单位
	 * @param jgDate 应办结时间
	 * @param groupHodId 服务事项
	 * @return 存储结果，成功为true，失败为false
	 */
	public boolean upGroupRecodZBwsfy(String id,String sysid,String orgid,String rmark,String aRding,
			String zAreaId,String jgDate,
			String groupHodId,String aid,String bid,String cid,String groupSatate) {
		//组装参数
		String[] arrays = {"id",id,"SysInfoName",sysid,"AreaId",orgid,"rmark",rmark,
				"aRding",aRding,"zbAreaId",zAreaId, "jgDate", jgDate, "GroupHodId", "19",
				"aid",aid,"bid",bid,"cid",cid,"GroupSatate",groupSatate,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		//获取服务器返回的结果
		String result = helpor.getYgWebservice("QyGrUpGroupRecodZBwsfy", arrays).toString();
		// Both "1" and "2" count as success. Any other reply, the marker included, gives false.
		// This overload goes through getYgWebservice.
		return "1".equals(result) || "2".equals(result);
	}
	/**
	 * 接口名称：QyGrUpGroupRecodZBwsfys
	 * 接口功能：三级受理转办---设计领域事项
	 * @param id 信息id 
	 * @param sysid 接收人
	 * @param orgid 原单位id
	 * @param rmark 意见
	 * @param aRding
	 * @param zAreaId 转办单位
	 * @param jgDate 应办结时间
	 * @param groupHodId 服务事项
	 * @return 存储结果，成功为true，失败为false
	 */
	public boolean QyGrUpGroupRecodZBwsfys
	(String id,String sysid,String orgid,String rmark,String aRding,
			String zAreaId,String jgDate,String groupHodId,String aid,String bid,String cid,
			String flectTypeId,String groupSatate) {
		//组装参数
		String[] arrays = {"id",id,"SysInfoName",sysid,"AreaId",orgid,"rmark",rmark,
				"aRding",aRding,"zbAreaId",zAreaId, "jgDate", jgDate, "GroupHodId", "19",
				"aid",aid,"bid",bid,"cid",cid,"flectTypeId",flectTypeId,"GroupSatate",groupSatate,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		//获取服务器返回的结果
		String result = helpor.getYgWebservice("QyGrUpGroupRecodZBwsfys", arrays).toString();
		// Same success rule as upGroupRecodZBwsfy: "1" or "2" is true.
		return "1".equals(result) || "2".equals(result);
	}
	
	/**
	 * 接口名称：QyGrUpGroupRecodZBwsfy
	 * 接口功能：三级受理转办
	 * @param id 信息id 
	 * @param sysid 接收人
	 * @param orgid 原单位id
	 * @param rmark 意见
	 * @param aRding
	 * @param zAreaId 转办单位
	 * @param jgDate 应办结时间
	 * @param groupHodId 服务事项
	 * @return 存储结果，成功为true，失败为false
	 */
	public boolean upGroupRecodZBwsfy(String id,String sysid,String orgid,String rmark,String aRding,
			String zAreaId,String jgDate,
			String groupHodId,String groupSatate) {
		//组装参数
		String[] arrays = {"id",id,"SysInfoName",sysid,"AreaId",orgid,"rmark",rmark,
				"aRding",aRding,"zbAreaId",zAreaId, "jgDate", jgDate, "GroupHodId", groupHodId,
				"GroupSatate",groupSatate,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		//获取服务器返回的结果
		String result = helpor.getwebservice("QyGrUpGroupRecodZBwsfy", arrays).toString();
		// This shorter overload sends groupHodId as passed and uses getwebservice, while the
		// longer overloads use getYgWebservice and also send aid, bid and cid. Success is still
		// "1" or "2".
		return "1".equals(result) || "2".equals(result);
	}
	
	/**
	 * Sends the feedback and validity update to UpdateRegstaewsfyTs. Here success is a reply of
	 * exactly "0", the opposite convention from the transfer methods above, which accept "1" or
	 * "2".
	 */
	public boolean updateRegstaewsfy(String id,String remark,String isFk,String fkuifs,String fkuiren,String fkuidate,
			String fkuiRemark,String areaId,String opterID,String orginfo,String isInvalid,String pj) {
		//组装参数
		String[] arrays = {"Id", id, "remark", remark, "isFk", isFk, "fkuifs", fkuifs,
				"fkuiren", fkuiren, "fkuidate", fkuidate, "fkuiRemark", fkuiRemark,
				"AreaId", areaId, "OpterID", opterID, "Orginfo", orginfo, "IsInvalid", isInvalid, "Ifpj", pj,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		//获取服务器返回结果
		String result = helpor.getwebservice("UpdateRegstaewsfyTs", arrays).toString();

		// Any reply other than "0", an empty one included, counts as failure.
		return "0".equals(result);
	}
	
	/**
	 * 接口名称：upWsfyTs
	 * 接口功能：评价是否评价
	 * @param id 信息id 
	 * @return 存储结果，成功为true，失败为false
	 */
	public boolean upWsfyTs(String id,String pj) {
		//组装参数
		String[] arrays = {"Id",id,"Ifpj",pj,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		//获取服务器返回的结果
		String result = helpor.getwebservice("UpWsfyTs", arrays).toString();
		
		// Success again means a reply of exactly "0".
		return "0".equals(result);
	}
	
	/** 
	 * 通过registerId获取附件表信息
	 * 
	 * @param registerId 信息id
	 * @return 附件的集合
	 */
	public ArrayList<SthEntry> dowlod_wfj(String registerId) {
		// Same contract as dowlod_fj, calling GetAccessoryListwsfy: JSON errors are caught and the
		// list as it stood is returned.
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = {"OLID", registerId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		try {
			String resut = helpor.getwebservice("GetAccessoryListwsfy",
					arrays).toString();
			// No marker check is made; a marker reply fails here and ends in the catch.
			JSONArray jsonArray = new JSONArray(resut);

			// 如果查询的结果不为空时
			if (jsonArray != null && jsonArray.length() > 0) {
				// 遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {

					// 实例化SthEntry
					SthEntry newsEntry = new SthEntry();
					// 获取其中的JSONObject对象
					JSONObject temp = (JSONObject) jsonArray.get(j);

					// Fields map as in dowlod_fj.
					newsEntry.setId(temp.getString("SID"));
					newsEntry.setTodoName(temp.getString("SName"));
					newsEntry.setTodoContext(temp.getString("SUrl"));

					// 将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);
				}
			} else {
				// 当查询结果为空时设置，置list为null
				list=null;
				
			}
		} catch (JSONException e) {
			// Rows parsed before the failure stay in the returned list.
			e.printStackTrace();
		}
		// 返回list对象
		return list;

	}
	
	/**
	 * 获取详细的网上反映服务
	 * @param id
	 * @return
	 * @throws JSONException
	 */
	public SthOb getDetailGroupRegisterT(String id) throws JSONException {
		// 实例化SthOb对象，用于存放详细的诉求服务
		SthOb sthEntry = new SthOb();
		// 组装参数
		String[] arrays = { "Id", id,"Type","0","DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relut = helpor.getwebservice(
				"getDetailGroupRegisterT",
				arrays).toString();
     // 组装JSONArray对象
          JSONArray jsonArray = new JSONArray(relut);
        // 如果查询的结果不为空时
		if (jsonArray!=null&&jsonArray.length()>0) {
			// 获取其中的JSONObject对象
			JSONObject temp=(JSONObject) jsonArray.get(0);					

			//处理单id
			sthEntry.setId(temp.getString("id"));

			//受理单位
			sthEntry.setSldw(temp.getString("areaname"));
			//区域Id
			sthEntry.setSldwId(temp.getString("Orgid"));
			//服务对象姓名
			sthEntry.setFyName(temp.getString("Name"));
			//受理时间
			String date = temp.getString("Begindate");
			// Only the first array element is used, and an empty Begindate still splits into one
			// element.
			String[] strings = date.split(" ");
			sthEntry.setSldate(strings[0]);
			//状态
			sthEntry.setState(temp.getString("Making"));
			//事项
			sthEntry.setFysx(temp.getString("Remark"));
			//性别，0女，1男
			if (temp.getString("Sex").equals("0")) {
				sthEntry.setSex("女");
			} else {
				sthEntry.setSex("男");
			}
			//人口类型GroupType
			if (temp.getString("GroupType").equals("0")) {
				sthEntry.setRklx("常住人口");
			} else {
				sthEntry.setRklx("流动人口");
			}
            //联系电话Phone
			sthEntry.setPhone(temp.getString("Phone"));
			//身份证号IDNumber
			sthEntry.setSfzId(temp.getString("IDNumber"));
			//地址
			sthEntry.setAddress(temp.getString("Address"));
			//流水号（受理编号）
			sthEntry.setLsNumber(temp.getString("Serialnumber"));
			//服务渠道
			sthEntry.setFyqd("网上反映");
			//解决方式
			String Name1=temp.getString("Name1");

			// The resolution method text from Name1 is stored in the SthOb Sjly field.
			sthEntry.setSjly(Name1);
			
			//事项类型
			sthEntry.setSxlx(temp.getString("GroupStateName"));
			//满意度 1是满意，2是基本满意，3是不满意
			if (temp.getString("QzRmak").equals("1")) {
				sthEntry.setMyd("满意");
			} else if (temp.getString("QzRmak").equals("2")) {
				sthEntry.setMyd("基本满意");
			} else if (temp.getString("QzRmak").equals("3")) {
				sthEntry.setMyd("不满意");
			} else {
				sthEntry.setMyd("未评价");
			}
			// ispj becomes PjxgFlag. IsInvalid and BjRemark are read with getString, so all three
			// keys must be present.
			sthEntry.setPjxgFlag(temp.getString("ispj"));
			sthEntry.setIsInvalid(temp.getString("IsInvalid"));
			sthEntry.setBjRemark(temp.getString("BjRemark"));
		} else {
			// 当查询结果为空时设置，置sth为null
			sthEntry=null;
		}
		// 返回sth对象
		return sthEntry;
	}	
	
	/**
	 * 获取网上反映的办理流程（已办结）
	 * @param id
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getListGroupRecodByIdFCwsfy(String id) throws JSONException {
		// 实例化ArrayList对象，用于存放办理流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", id ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodByIdFCwsfy", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(relutString);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 实例化SthEntry
			SthEntry newsEntry1 = new SthEntry();
			JSONObject temp1 = (JSONObject) jsonArray.get(0);
			// 受理时间
			String date1 = temp1.getString("Begindate");
			
			// 办理时间
			String todo_time11 = getToDoTimeStr(date1,temp1.getString("day"));
			// The time sentence comes from Begindate and day through getToDoTimeStr.
			newsEntry1.setTodoTime(todo_time11);
			// 发生政府
			newsEntry1.setTodoGov(temp1.getString("areaname"));
			// 发生部门
			newsEntry1.setTodoType(temp1.getString("areaname")+ " 已受理");
			// 意见
			newsEntry1.setTodoContext(temp1.getString("BjRemark"));
			// 办结时限
			newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate")+ "天");
			// 部门
			newsEntry1.setDw(temp1.getString("areaname"));
			// 处理状态
			newsEntry1.setState("已办结");
			// 联系电话
			newsEntry1.setPhone(temp1.getString("Phone"));
			// 受理时间
			newsEntry1.setDate(temp1.getString("Begindate"));
			// 办结时限
			newsEntry1.setSx(temp1.getString("JgDate"));
			// 内容摘要
			newsEntry1.setYj(temp1.getString("Remark"));
			// 工作耗时
			newsEntry1.setYs(temp1.getString("day"));

			// 将实例化的SthEntry对象添加到ArrayList结合中
			list.add(newsEntry1);
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		
		// 返回list对象
		return list;
	}
	
	/**
	 * 获取网上反映的办理流程（办理中）
	 * @param id
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getListGroupRecodByIdFCwsfy_blz(String id) throws JSONException {
		// 实例化ArrayList对象，用于存放办理流程
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", id ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String relutString = helpor.getwebservice(
				"getListGroupRecodByIdFCwsfy", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(relutString);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 实例化SthEntry
			SthEntry newsEntry1 = new SthEntry();
			// Same request as getListGroupRecodByIdFCwsfy. This variant labels the entry 办理中 and
			// uses a fixed 办理时限3天 label, while Sx still carries the reply's JgDate.
			JSONObject temp1 = (JSONObject) jsonArray.get(0);
			// 受理时间
			String date1 = temp1.getString("Begindate");
			
			// 办理时间
			String todo_time11 = getToDoTimeStr(date1,temp1.getString("day"));
			newsEntry1.setTodoTime(todo_time11);
			// 发生政府
			newsEntry1.setTodoGov(temp1.getString("areaname"));
			// 发生部门
			newsEntry1.setTodoType(temp1.getString("areaname")+ " 办理中");
			// 意见
			newsEntry1.setTodoContext(temp1.getString("BjRemark"));
			// 办结时限
			newsEntry1.setJgDate("办理时限3天");
			// 部门
			newsEntry1.setDw(temp1.getString("areaname"));
			// 处理状态
			newsEntry1.setState("办理中");
			// 联系电话
			newsEntry1.setPhone(temp1.getString("Phone"));
			// 受理时间
			newsEntry1.setDate(temp1.getString("Begindate"));
			// 办结时限
			newsEntry1.setSx(temp1.getString("JgDate"));
			// 内容摘要
			newsEntry1.setYj(temp1.getString("Remark"));
			// 工作耗时
			newsEntry1.setYs(temp1.getString("day"));

			// 将实例化的SthEntry对象添加到ArrayList结合中
			list.add(newsEntry1);
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
			
		}
		
		// 返回list对象
		return list;
	}

	/**
	 * 获取网上反映的反馈信息
	 * @param id 服务单ID
	 * @return
	 * @throws JSONException
	 */
	public SthOb getGroupFeedbackwsfy(String id) throws JSONException {
		// 实例化SthOb对象，用于存放反馈信息
		SthOb sthEntry = new SthOb();
		// 组装参数
		String[] arrays = { "registerid", id ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String result = helpor.getwebservice(
				"GetGroupFeedbackwsfy", arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// Only the first feedback row is used; later rows are ignored.
			JSONObject temp = (JSONObject) jsonArray.get(0);
			// 反馈单位
			sthEntry.setFkdw(temp.getString("areaname"));
			// 反馈人
			sthEntry.setFkr(temp.getString("RpeopleName"));
			// 反馈时间
			String[] strings = temp.getString("RkTime").split(" ");
			// Only the date part of RkTime is kept, and an empty value gives "".
			sthEntry.setFksj(strings[0]);
			// 反馈方式
			sthEntry.setFkfs(temp.getString("Rstate"));
			// 反馈内容
			sthEntry.setFkms(temp.getString("Rmaek"));
		} else {
			// 当查询结果为空时设置，置sth为null
			sthEntry=null;
		}
		// 返回sth对象
		return sthEntry;
	}

	/**
	 * 网上反映列表
	 * @param AreaId 单位ID
	 * @param type 类型
	 * @param name
	 * @param currentPage 当前页
	 * @param pageCount 每页显示的记录数
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthOb> getwsfyList(String AreaId, String type, String name, int currentPage, int pageCount)
			throws JSONException {
		// 实例化ArrayList对象，用于存放网上反映列表
		ArrayList<SthOb> list = new ArrayList<SthOb>();
		// 组装参数
		String[] arrays = { "orgid", AreaId, "Type", type,
				"PageSize", String.valueOf(pageCount), "PageIndex",
				String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("getwsfyLista",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 实例化SthOb
				SthOb sthEntry = new SthOb();
				// 处理单id
				sthEntry.setId(temp.getString("id"));
				// 受理单位ID
				sthEntry.setSldwId(temp.getString("orgid"));
				// 受理单位
				sthEntry.setSldw(temp.getString("areaname"));
				// 服务对象姓名
				sthEntry.setFyName(temp.getString("Name"));
				// 受理时间
				sthEntry.setSldate(temp.getString("Begindate").split(" ")[0]);
				// 状态
				sthEntry.setState(temp.getString("Making"));
				// 事项
				sthEntry.setFysx(temp.getString("Remark"));
				// IsInvalid is copied raw and must be present.
				sthEntry.setIsInvalid(temp.getString("IsInvalid"));
				// 转办状态
				sthEntry.setZbState(temp.getString("regMaking"));
				// regid becomes ResId and regMaking becomes ZbState; both are required keys.
				sthEntry.setResId(temp.getString("regid"));
				// 将实例化的SthOb对象添加到ArrayList结合中
				list.add(sthEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
		}
		// 返回list对象
		return list;
	}

	/**
	 * 网上反映亮灯情况，以“|”分隔
	 * @param AreaId 单位ID
	 * @return 失败返回null
	 */
	public String[] getwsfyldqk(String AreaId) {
		// 组装参数
		String[] arrays = { "orgid", AreaId,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String light = helpor.getwebservice("getwsfyldqka",
				arrays).toString();
		// The marker string returns null instead of a one-element array.
		if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(light)) {
			return null;
		}
		// '|' is a regex metacharacter, hence the escaped pattern. A reply "2|5|0" gives three
		// elements, and trailing empty fields are dropped.
		return light.split("\\|");
	}

	/**
	 * 通过流程ID获取单位名字
	 * @param LCId 流程ID
	 * @return 单位名字，失败返回空字符串
	 * @throws JSONException
	 */
	public String GetAreaNameById(String LCId) throws JSONException {
		String sl_name;
		// 组装参数
		String[] arrays = { "id", LCId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		sl_name = helpor.getwebservice("GetAreaNameById",
				arrays).toString();
		// An empty reply, as judged by StringUtils.empty, or the marker both become "".
		if (StringUtils.empty(sl_name) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}

	/**
	 * (企业群众)通过流程ID获取单位名字
	 * @param LCId 流程ID
	 * @return 单位名字，失败返回空字符串
	 * @throws JSONException
	 */
	public String QcdlGetAreaNameById(String LCId) throws JSONException {
		String sl_name;
		// 组装参数
		String[] arrays = { "id", LCId ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		sl_name = helpor.getwebservice("QcdlGetAreaNameById",
				arrays).toString();
		// Same empty and marker handling as GetAreaNameById.
		if (StringUtils.empty(sl_name) || "RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(sl_name)) {
			sl_name = "";
		}
		return sl_name;
	}

	/**
	 * 获取用时天数
	 * @param sx_id 事项ID
	 * @return 天数，失败、-1或0均返回"0"
	 */
	public String getDayTimes(String sx_id) {
		// 组装参数
		String[] arrays = { "id", sx_id ,"DecrtyPassword",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("GetYS", arrays).toString();
		// An empty or marker reply becomes "0". Otherwise only "-1" and "0" are normalised to "0";
		// a reply "3" stays "3", and other values such as "-2" pass through unchanged.
		if (!StringUtils.empty(resultStr) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultStr)) {
			// "-1" and "0" both display as zero days.
			if ("-1".equals(resultStr) || "0".equals(resultStr)) {
				resultStr = "0";
			}
		} else {
			resultStr = "0";
		}
		return resultStr;
	}

	/**
	 * (企业群众)获取用时天数
	 * @param sx_id 事项ID
	 * @return 天数，失败、-1或0均返回"0"
	 */
	public String QcdlGetYS(String sx_id) {
		// 组装参数
		String[] arrays = { "id", sx_id ,"DecrtyPassword",ShowFlagHelper.DES_PASSWORD_KEYS};
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("QcdlGetYS", arrays).toString();
		// Same normalisation as getDayTimes.
		if (!StringUtils.empty(resultStr) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultStr)) {
			if ("-1".equals(resultStr) || "0".equals(resultStr)) {
				resultStr = "0";
			}
		} else {
			resultStr = "0";
		}
		return resultStr;
	}

	/**
	 * 事项查询详情（参数与结果均经DES加解密）
	 * @param id 事项ID
	 * @param rg 来源
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getSXCX_Item(String id, String rg) throws JSONException {
		// 实例化ArrayList对象，用于存放事项详情
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", DesLockHelper.encryptString(id), "rg", DesLockHelper.encryptString(rg),
				"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("SelectRegisterDetail",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(DesLockHelper.decryptString(resultStr));
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 实例化SthEntry
				SthEntry newsEntry = new SthEntry();
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 发生时间
				newsEntry.setBegindate(temp.getString("Begindate").split(" ")[0]);
				// 办结时间
				String Enddate = temp.getString("Enddate");
				// id and rg were encrypted through DesLockHelper before sending, and the reply was
				// decrypted before parsing. No marker check is made, so a reply that does not
				// decrypt to a JSON array throws JSONException.
				if (!Enddate.equals("")) {
					newsEntry.setEnd_time(Enddate.split(" ")[0]);
				}
				// 服务单id
				newsEntry.setId(temp.getString("id"));
				// 服务部门
				newsEntry.setOrgid(temp.getString("areaname"));
				// 服务居民
				newsEntry.setName(temp.getString("Name"));
				// 性别，0女，1男
				if (temp.getString("Sex").equals("0")) {
					newsEntry.setSex("女");
				} else {
					newsEntry.setSex("男");
				}
				// 人口类型 ，0常住人口，1流动人口
				if (temp.getString("GroupType").equals("0")) {
					newsEntry.setGroupType("常住人口");
				} else {
					newsEntry.setGroupType("流动人口");
				}
				// 联系电话
				newsEntry.setPhone(temp.getString("Phone"));
				// 身份证号
				newsEntry.setIDNumber(temp.getString("IDNumber"));
				// 居住地址
				newsEntry.setAddress(temp.getString("Address"));
				// 事项内容
				newsEntry.setRemark(temp.getString("Remark"));
				// 满意度
				if (temp.getString("QzRmak").equals("1")) {
					newsEntry.setQzRmak("满意");
				} else if (temp.getString("QzRmak").equals("2")) {
					newsEntry.setQzRmak("基本满意");
				} else if (temp.getString("QzRmak").equals("3")) {
					newsEntry.setQzRmak("不满意");
				} else {
					newsEntry.setQzRmak("未评价");
				}
				newsEntry.setGroupsourceName(temp.getString("GroupsourceName"));
				// 紧急程度（0,1）
				if (temp.getString("PorRed").equals("0")) {
					newsEntry.setPorRed("一般");
				} else {
					newsEntry.setPorRed("紧急");
				}
				// Islead and LeadName are set to "" rather than read, so views shared with
				// getsth_Item get empty values instead of nulls.
				newsEntry.setIslead("");
				newsEntry.setLeadName("");
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(newsEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
		}
		// 返回list对象
		return list;
	}

	/**
	 * 事项查询列表
	 * @param phonenumber 联系电话
	 * @param name 姓名
	 * @param PageSize 每页显示的记录数
	 * @param PageIndex 当前页
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<SthEntry> getSXCXList(String phonenumber, String name, int PageSize, int PageIndex)
			throws JSONException {
		// 实例化ArrayList对象，用于存放事项列表
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "snumber", "", "phonenumber", phonenumber, "name", name,
				"pageindex", "" + PageIndex, "pagesize", "" + PageSize,
				"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String result = helpor.getwebservice("SelectRegistera",
				arrays).toString();
		// 组装JSONArray对象
		JSONArray jsonArray = new JSONArray(result);
		// 如果查询的结果不为空时
		if (jsonArray != null && jsonArray.length() > 0) {
			// 遍历JSONArray
			for (int j = 0; j < jsonArray.length(); j++) {
				// 获取其中的JSONObject对象
				JSONObject temp = (JSONObject) jsonArray.get(j);
				// 实例化SthEntry
				SthEntry sthEntry = new SthEntry();
				// 服务单ID
				sthEntry.setId(temp.getString("id"));
				// 单位
				sthEntry.setOrgid(temp.getString("areaname"));
				// 诉求人
				sthEntry.setTodoName(temp.getString("Name"));
				// 诉求电话
				sthEntry.setTodoPhone(temp.getString("Phone"));
				// 日期
				String date = temp.getString("Begindate");
				// An empty Begindate is stored as is; otherwise the date part is kept.
				if (date.length() > 0) {
					String[] dates = date.split(" ");
					sthEntry.setTodoTime(dates[0]);
				} else {
					sthEntry.setTodoTime(date);
				}
				// 诉求事项内容（诉求内容）
				sthEntry.setTodoContext(temp.getString("Remark"));
				// The raw states value is kept separately from the Making-based label below.
				sthEntry.setState(temp.getString("states"));
				// 来源
				sthEntry.setRg(temp.getString("rg"));
				// 办理状态
				if ("1".equals(temp.getString("Making"))) {
					// Making "1" means 已办结 and any other value 办理中. snumber is always sent as an
					// empty string.
					sthEntry.setTodoType("已办结");
				} else {
					sthEntry.setTodoType("办理中");
				}
				// 将实例化的SthEntry对象添加到ArrayList结合中
				list.add(sthEntry);
			}
		} else {
			// 当查询结果为空时设置，置list为null
			list=null;
		}
		// 返回list对象
		return list;
	}

	/**
	 * 网上反映详情（参数与结果均经DES加解密）
	 * @param id 事项ID
	 * @param sxsl_from 来源
	 * @param sxsl_type 类型，0时带办结说明
	 * @return 失败返回null
	 */
	public ArrayList<FYXXdataInfo> getWSFYDetails(String id, String sxsl_from, String sxsl_type) {
		// 组装参数
		String[] arrays = { "id", DesLockHelper.encryptString(id), "rg", DesLockHelper.encryptString(sxsl_from),
				"DecrtyPassword",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("SelectRegisterDetaila",
				arrays).toString();
		ArrayList<FYXXdataInfo> list;
		// An empty reply, as judged by StringUtils.empty, or the marker returns null. Otherwise
		// the reply is decrypted and only its first element is used.
		if (!StringUtils.empty(resultStr) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultStr)) {
			list = new ArrayList<FYXXdataInfo>();
			FYXXdataInfo newsEntry = new FYXXdataInfo();
			try {
				JSONArray jsonArray = new JSONArray(DesLockHelper.decryptString(resultStr));
				// An empty decrypted array leaves the list empty, so this path returns an empty
				// list rather than null.
				if (jsonArray.length() > 0) {
					JSONObject temp = (JSONObject) jsonArray.get(0);
					// 受理时间
					String date = temp.getString("Begindate");
					// getToDoTimeStr_wjlc gives the acceptance sentence without a day count.
					newsEntry.setTodoTime(getToDoTimeStr_wjlc(date));
					newsEntry.setId(temp.getString("id"));
					// 受理单位
					newsEntry.setAccept_units(temp.getString("areaname"));
					newsEntry.setOrgid(temp.getString("Orgid"));
					newsEntry.setName(temp.getString("Name"));
					// 性别，0女，1男
					if (temp.getString("Sex").equals("0")) {
						newsEntry.setSex("女");
					} else {
						newsEntry.setSex("男");
					}
					newsEntry.setPhone(temp.getString("Phone"));
					// 反映渠道
					newsEntry.setFy_qudao(temp.getString("GroupsourceName"));
					// 人口类型
					if (temp.getString("GroupType").equals("0")) {
						newsEntry.setRk_leixing("常住人口");
					} else {
						newsEntry.setRk_leixing("流动人口");
					}
					// 紧急程度
					if (temp.getString("PorRed").equals("0")) {
						newsEntry.setJj_chengdu("一般");
					} else {
						newsEntry.setJj_chengdu("紧急");
					}
					newsEntry.setHome_address(temp.getString("Address"));
					// 反映事项
					newsEntry.setFy_shixinag(temp.getString("Remark"));
					// 满意度
					if (temp.getString("QzRmak").equals("1")) {
						newsEntry.setIs_pingjia("满意");
					} else if (temp.getString("QzRmak").equals("2")) {
						newsEntry.setIs_pingjia("基本满意");
					} else if (temp.getString("QzRmak").equals("3")) {
						newsEntry.setIs_pingjia("不满意");
					} else {
						newsEntry.setIs_pingjia("未评价");
					}
					newsEntry.setContent("");
					newsEntry.setIs_Making(temp.getString("Making"));
					// Only sxsl_type "0" fills Bjremark. Any other value, including null, stores
					// "".
					if ("0".equals(sxsl_type)) {
						newsEntry.setBjremark(temp.getString("BjRemark"));
					} else {
						newsEntry.setBjremark("");
					}
					newsEntry.setSxlx(temp.getString("GroupStateName"));
					newsEntry.setSjly(temp.getString("bName"));
					newsEntry.setCard_infor(temp.getString("IDNumber"));
					newsEntry.setSerialnumber(temp.getString("Serialnumber"));
					newsEntry.setJgDate(temp.getString("jgDate"));
					// Enddate uses optString, so a missing key gives "" instead of an exception;
					// the other fields are required.
					newsEntry.setEnd_time(temp.optString("Enddate"));
					newsEntry.setNumber_days(temp.getString("day"));
					newsEntry.setOpterName(temp.getString("OpterName"));
					newsEntry.setOpterPhone(temp.getString("OpterPhone"));
					// At most one FYXXdataInfo is ever added, so callers get a list of size 0 or
					// 1.
					list.add(newsEntry);
				}
			} catch (JSONException e) {
				// Any JSONException, such as a missing key, turns the whole result into null
				// rather than a partly filled object.
				list = null;
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * 网上反映附件列表（参数与结果均经DES加解密）
	 * @param sxsl_id 事项ID
	 * @param sxsl_from 来源
	 * @return 附件集合
	 */
	public ArrayList<SthEntry> getWsfyFjList(String sxsl_id, String sxsl_from) {
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// 组装参数
		String[] arrays = { "id", DesLockHelper.encryptString(sxsl_id), "rg", DesLockHelper.encryptString(sxsl_from),
				"DecrtyPassword",ShowFlagHelper.DES_PASSWORD_KEYS };
		// 获取服务器返回结果
		String resultStr = helpor.getwebservice("SelectRegisterfujian",
				arrays).toString();
		try {
			// This method never returns null. An empty or marker reply, or an empty array, gives
			// an empty list.
			if (!StringUtils.empty(resultStr) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultStr)) {
				JSONArray jsonArray = new JSONArray(DesLockHelper.decryptString(resultStr));
				// Each decrypted row maps SID, SName and SUrl as in dowlod_fj.
				for (int j = 0; j < jsonArray.length(); j++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = (JSONObject) jsonArray.get(j);
					newsEntry.setId(temp.getString("SID"));
					newsEntry.setTodoName(temp.getString("SName"));
					newsEntry.setTodoContext(temp.getString("SUrl"));
					list.add(newsEntry);
				}
			}
		} catch (JSONException e) {
			// 解析失败时返回已解析的部分
		}
		// After a parse failure the rows added so far are returned.
		return list;
	}
	
	 /**
	 * 诉求跟踪-企业群众反馈详情
	 * @param sxsl_id
	 * @param sxsl_from
	 * @return
	 * @throws JSONException
	 */
	  public ArrayList<SthEntry> FeedBackxx_wjlc(String sxsl_id,String sxsl_from) throws JSONException{
	    	//实例化ArrayList对象，用于存放服务单反馈人信息
	    	ArrayList<SthEntry> list=new ArrayList<SthEntry>();
	    	//组装参数
	    	String[] arrays = {"id",DesLockHelper.encryptString(sxsl_id),"rg",DesLockHelper.encryptString(sxsl_from),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
	    	//获取服务器返回结果
	    	String resultStr = helpor.getwebservice("SelectRegisterfankui", arrays).toString();
	    	//组装JSONArray对象
	    	JSONArray jsonArray=new JSONArray(DesLockHelper.decryptString(resultStr));
	    	//如果查询的结果不为空时
			if (jsonArray!=null&&jsonArray.length()>0) {
				//遍历JSONArray
				for (int j = 0; j < jsonArray.length(); j++) {
					
					//实例化SthEntry
					SthEntry newsEntry=new SthEntry();
					//获取其中的JSONObject对象
					JSONObject temp=(JSONObject) jsonArray.get(j);
					//反馈事项时间
					if (temp.getString("RkTime")==null) {
						newsEntry.setTodoTime(temp.getString(""));
					}else{
						// Only the RkTime date part is kept.
						String date=temp.getString("RkTime");
						String[] strings=date.split(" ");
						newsEntry.setTodoTime(strings[0]);
					}
					//反馈人
					if (temp.getString("RpeopleName")==null) {
						newsEntry.setTodoName(temp.getString(""));
					}else {
						newsEntry.setTodoName(temp.getString("RpeopleName"));
					}	
					//反馈方式
					if (temp.getString("Rstate")==null) {
						newsEntry.setTodoType(temp.getString(""));
					}else {
						newsEntry.setTodoType(temp.getString("Rstate"));
					}
					//反馈内容 Rmaek
					if (temp.getString("Rmaek")==null) {
						newsEntry.setTodoContext(temp.getString(""));
					}else {
						newsEntry.setTodoContext(temp.getString("Rmaek"));
					}
					//反馈单位
					if (temp.getString("areaname")==null) {
						newsEntry.setTodoContext(temp.getString(""));
					}else {
						newsEntry.setGroupsourceName(temp.getString("areaname"));
					}
					
					//将实例化的SthEntry对象添加到ArrayList结合中
					list.add(newsEntry);

				}
				
			}else {
				//当查询结果为空时设置，置list为null
				list=null;
				
			}
			//返回list对象
	    	return list;
	    }
	  
	  	/**
	  	 * 交换审核结果数据
	  	 * @param areaid 机构ID
	  	 * @param recodid 流程入库ID
	  	 * @param IsFageorIsCQBL 1是通过、0是驳回、3是补交
	  	 * @param LalSpName 审批人名字
	  	 * @return
	  	 */
		public String SHyqorcq(String areaid, String recodid, String IsFageorIsCQBL, String LalSpName) {
			// IsFageorIsCQBL is passed through as text, so the caller must supply one of the codes
			// the service expects.
			String[] arrays = { "areaid", areaid, "recodid", recodid, "IsFageorIsCQBL", IsFageorIsCQBL, "LalSpName", LalSpName ,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS};
			String result = helpor.getwebservice("SHyqorcq", arrays).toString();
			// The reply is returned without a marker check or interpretation.
			return result;
		}
		/**
		 * 满意度评价接口
		 * @param areaid 地区ID
		 * @param registerid  登记ID
		 * @return
		 * @throws JSONException
		 */
		public String codeSQyq(String areaid, String registerid) throws JSONException {
			String[] arrays = {"areaid", areaid,"registerid", registerid,"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
			String reset = helpor.getwebservice("codeSQyq", arrays).toString();
			// Only the marker maps to ""; any other reply, an empty one included, is returned
			// unchanged.
			if ("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(reset)) {
				reset = "";
			}
			return reset;
		}
		
		
		/**
		 * 群众获取列表
		 * @param AreaId
		 * @param strwhere
		 * @param currentPage
		 * @param pageCount
		 * @return
		 * @throws JSONException
		 */
		public ArrayList<SthEntry> getqcdlSelect(String AreaId, String strwhere, int currentPage,int pageCount) throws JSONException {
			// 实例化ArrayList对象，用于存放事项跟踪列表
			ArrayList<SthEntry> list = new ArrayList<SthEntry>();
			// 组装参数
			String[] arrays = { "AreaId", AreaId,"strwhere", strwhere,
					"PageSize", String.valueOf(pageCount), "PageIndex",
					String.valueOf(currentPage),"DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
			// 获取服务器返回结果
			String result = helpor.getwebservice("getListQcdlgroupGz",
					arrays).toString();
			// The marker string gives null before parsing. The entry Id comes from registerId
			// rather than id.
			if (result.equals("RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J")) {
				  list=null;
			} else{
				// 组装JSONArray对象
				JSONArray jsonArray = new JSONArray(result);
				// 如果查询的结果不为空时
				if (jsonArray != null && jsonArray.length() > 0) {
					// 遍历JSONArray
					for (int j = 0; j < jsonArray.length(); j++) {
						// 获取其中的JSONObject对象
						JSONObject temp = (JSONObject) jsonArray.get(j);
						// 实例化SthEntry
						SthEntry sthEntry = new SthEntry();
						//事项跟踪id
						sthEntry.setId(temp.getString("registerId"));
						//事项跟踪人
						sthEntry.setTodoName(temp.getString("Name"));				
						//事项跟踪单位
						sthEntry.setOrgid(temp.getString("areaname"));
						//事项跟踪人电话
						sthEntry.setTodoPhone(temp.getString("Phone"));
						//是否办结
						if (temp.getString("Tjype").equals("0")) {
							// Tjype "0" splits on RegSate: "0" is 办理中 and anything else 已办理. Tjype
							// "3" is 退办中, and any other Tjype is 已办结. For example, Tjype "0" with
							// RegSate "1" gives 已办理.
							if (temp.getString("RegSate").equals("0")) {
								sthEntry.setTodoSth("办理中");
							} else {
								sthEntry.setTodoSth("已办理");
							}
						} else if (temp.getString("Tjype").equals("3")) {
							// Only the exact code "3" reaches this label.
							sthEntry.setTodoSth("退办中");
						} else {
							sthEntry.setTodoSth("已办结");
						}
						//亮灯信息
						sthEntry.setTodoDeng(temp.getString("light"));
						//发生时间
						String date = temp.getString("RegBegindate");
						// Only the date part is kept, and an empty value stays empty.
						if (date.length() > 0) {
							String[] dates = date.split(" ");
							sthEntry.setTodoTime(dates[0]);
						} else {
							sthEntry.setTodoTime(date);
						}
						//事项内容
						sthEntry.setTodoContext(temp.getString("Remark"));
						
						// 将实例化的SthEntry对象添加到ArrayList结合中
						list.add(sthEntry);
					}
				} else {
					// 当查询结果为空时设置，置list为null
					list=null;
					
				}
			}
			// 返回列表对象
			return list;
		}
		/**
		 * 代待办搜索
		 * @param keyword 关键词
		 * @param opterId 办事人ID
		 * @param pageIndex 页面索引
		 * @param pageSize 页面大小
		 * @return 
		 */
		public List<SthEntry> getDDB_Search(String keyword, String opterId, int pageIndex, int pageSize) {
			// Returns an empty list, never null, for an empty or marker reply or a JSON error.
			List<SthEntry> list = new ArrayList<>();
			String[] arrays = {"Keyword", keyword, "OpterId", opterId, "PageIndex", String.valueOf(pageIndex), "PageSize", String.valueOf(pageSize), "DecrtyPasswrod",ShowFlagHelper.DES_PASSWORD_KEYS };
			String str = helpor.getwebservice("DDB_Search", arrays).toString();
			// Emptiness is judged by StringUtils.empty, and the marker check comes before any
			// parsing.
			if(!StringUtils.empty(str) && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(str)) {
				try {
					JSONArray array = new JSONArray(str);
					int len = array.length();
					JSONObject object = null;
					SthEntry entry = null;
					// object and entry are reused variables, but a new SthEntry is created on each
					// pass, so the list holds distinct objects. Every field is read through
					// ShowFlagHelper.getJsonObjectStr.
					for (int i = 0; i < len; i++) {
						object = (JSONObject) array.get(i);
						entry = new SthEntry();
						//id
						entry.setId(ShowFlagHelper.getJsonObjectStr(object, "id"));
						//诉求人名字
						entry.setName(ShowFlagHelper.getJsonObjectStr(object, "Name"));
						//单位名字
						entry.setDw(ShowFlagHelper.getJsonObjectStr(object, "areaname"));
						//身份证
						entry.setIDNumber(ShowFlagHelper.getJsonObjectStr(object, "IDNumber"));
						//联系电话
						entry.setPhone(ShowFlagHelper.getJsonObjectStr(object, "Phone"));
						//流水号
						entry.setSerialnumber(ShowFlagHelper.getJsonObjectStr(object, "Serialnumber"));
						//诉求内容
						entry.setRemark(ShowFlagHelper.getJsonObjectStr(object, "Remark"));
						//单位ID
						entry.setOrgid(ShowFlagHelper.getJsonObjectStr(object, "Orgid"));
						//办理状态
						entry.setRegSate(ShowFlagHelper.getJsonObjectStr(object, "Making"));
						//事项状态
						entry.setState(ShowFlagHelper.getJsonObjectStr(object, "states"));
						//时间
						entry.setBegindate(ShowFlagHelper.getJsonObjectStr(object, "Begindate"));
						//添加到列表
						list.add(entry);
					}
				} catch (JSONException e) {
					// A failure midway keeps the rows already added.
					e.printStackTrace();
				}
			}
			// Callers get the partial or empty list in every failure case covered above.
			return list;
		}

}
