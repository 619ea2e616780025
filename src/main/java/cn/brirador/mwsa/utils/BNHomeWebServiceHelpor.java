/*
 * Wraps a SOAP web service for filing company complaint records and reading back their details,
 * processing flow, feedback, deferral approvals, attachments and lookup lists. Each public method
 * packs its arguments into a flat name/value array and calls getwebservice on the shared
 * singleton. It then turns the reply text into TypeEntry, SthOb, SthEntry, Ysxx or FYXXdataInfo
 * objects by parsing it as a JSON array. Methods that take an Android Handler report failure by
 * posting a Message with a numeric code and text; the others return null, an empty or partial
 * list, or the raw reply. Every call blocks on the network, so callers must run these methods off
 * the main thread.
 */
package cn.brirador.mwsa.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsentry.SthOb;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsentry.Ysxx;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 投诉举报
 */
public class BNHomeWebServiceHelpor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Single shared instance. getInstall creates it lazily, and the instance methods reach
	 * getwebservice through this static field rather than through this.
	 */
	private static BNHomeWebServiceHelpor helpor;

	/**
	 * Returns the shared helper and creates it on the first call. The constructor is private, so
	 * other code gets the helper only through this method.
	 */
	public static BNHomeWebServiceHelpor getInstall() {
		if (helpor == null) {
			helpor = new BNHomeWebServiceHelpor();
		}
		return helpor;
	}

	/**
	 * Endpoint used by every request. The 60-second timeout is applied per call in getwebservice.
	 */
	private String webServiceUrl = "http://service.example:1622/WebService.asmx";

	private BNHomeWebServiceHelpor() {

	}
	/**
	 * Sends one SOAP 1.1 call and returns the response object from the envelope. If an IOException
	 * or XmlPullParserException occurs, it returns an empty string instead. Callers call toString
	 * on the result and treat an empty string as a network failure.
	 */
	public Object getwebservice(String MethodName, String[] arrays) {

		SoapObject request = new SoapObject("http://ws.example/", MethodName);
		/*
		 * 参数按名称、值成对传入
		 */
		if ((arrays != null) && (arrays.length > 0)) {
			// The index advances twice per pass, so arrays is read as name, value, name, value. It
			// must have an even length, or the last read runs past the end. For {"Id","7"} one
			// property, Id=7, is added.
			for (int i = 0; i < arrays.length; i++) {
				request.addProperty(arrays[i++], arrays[i]);
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // 创建SoapSerializationEnvelope对象，同时指定soap版本号
		Element[] header = new Element[1];
		// Every request carries a UserSoapHeader element holding UserID and PassWord children, all
		// in the service namespace.
		header[0] = new Element().createElement("http://ws.example/", "UserSoapHeader");
		Element uid = new Element().createElement("http://ws.example/", "UserID");
		uid.addChild(Node.TEXT, "YOUR_USER_ID");
		header[0].addChild(Node.ELEMENT, uid);
		Element sid = new Element().createElement("http://ws.example/", "PassWord");
		sid.addChild(Node.TEXT, "YOUR_PASSWORD");
		header[0].addChild(Node.ELEMENT, sid);

		envelope.headerOut = header;
		envelope.bodyOut = request; // 将SoapObject作为http请求的正文
		// With dotNet set, ksoap2 writes parameters in the form ASP.NET services expect, so the
		// server can bind them by name.
		envelope.dotNet = true; // dotNet WebService设置为true。

		try {
			HttpTransportSE ht = new HttpTransportSE(webServiceUrl, 60 * 1000); // 创建HttpTransportSE对象，传递WebService服务器地址
			// getServiceConnection may throw IOException, which the outer catch handles. The
			// connection it returns is not kept.
			ht.getServiceConnection();
			ht.debug = true; // 使用调试功能
			try {
				envelope.setOutputSoapObject(request);
				// The SOAPAction sent is the namespace URI with the method name appended.
				String params = "http://ws.example/" + MethodName;
				ArrayList<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
				// Connection: close asks the server to close the socket after this single
				// exchange.
				headerPropertyArrayList.add(new HeaderProperty("Connection","close"));
				ht.call(params, envelope,headerPropertyArrayList);
				return envelope.getResponse();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception. Callers test this empty string with
		// StringUtils.empty.
		return "";
	}

	/**
	 * Submits a new company complaint and reports through handler: what 10 when the reply starts
	 * with "1:", otherwise what 11 with the reply text as obj. The rbanswer parameter is always
	 * sent as "2".
	 */
	public void addBNCompanyWSFYData(Handler handler, String Areaid, String Name, String Sex,
			String Phone, String GroupType, String idNumber, String Adress,
			String GroupState, String remark, String contentName,
			String content, String PorRed, String GroupBourhoodId, String L_Name, String Gwtype,
			String CompanyName, String Acreage, String Variety_PId,
			String AddTime, String Orientation_PId, String Contacts,
			String qyPhone, String QYLX, String QYXZ) {
		String[] arrays = new String[] { "AreaId", Areaid, "Name", Name,
				"Sex", Sex, "Phone", Phone, "GroupType", GroupType, "idNumber",idNumber,
				"Adress", Adress, "rbanswer", "2", "GroupState", GroupState,
				"remark", remark, "contentName", contentName, "content",content,
				"PorRed", PorRed, "GroupBourhoodId", GroupBourhoodId, "L_Name", L_Name, "Gwtype",Gwtype,
				"CompanyName", CompanyName, "Acreage", Acreage, "Variety_PId",Variety_PId,
				"AddTime", AddTime, "Orientation_PId", Orientation_PId, "Contacts",Contacts,
				"qyPhone", qyPhone, "QYLX", QYLX, "QYXZ", QYXZ, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// A failed call yields "", which does not start with "1:". It is therefore reported as
		// what 11 with an empty obj.
		String resultStr = getwebservice("addBN_Company_WSFY", arrays).toString();
		if (resultStr.startsWith("1:")) {
			handler.sendEmptyMessage(10);
		} else {
			Message msg = new Message();
			msg.what = 11;
			msg.obj = resultStr;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Loads a PId/Name lookup list from the named service method and sends no parameters. An empty
	 * reply fails JSON parsing and gives an empty list. A JSON error partway through keeps the
	 * entries parsed before it.
	 */
	public List<TypeEntry> getBNCompanyWSFYTypes(String methdName) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String resultStr = helpor.getwebservice(methdName, null).toString();
		try {
			JSONArray jsonArray = new JSONArray(resultStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				TypeEntry entry = new TypeEntry();
				entry.setId(jsonObject.getString("PId"));
				entry.setName(jsonObject.getString("Name"));
				list.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Calls the same service as BN_Company_getListGroupState, but errors are only printed. A
	 * failed call or bad JSON yields an empty or partly filled list instead of a Handler message.
	 */
	public List<TypeEntry> getSXTypeList() {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = new String[] { "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = helpor.getwebservice("BN_Company_getListGroupState",
				arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = (JSONObject) array.get(i);
				TypeEntry t = new TypeEntry();
				t.setId(item.getString("ID"));
				t.setName(item.getString("GroupStateName"));
				list.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Counterpart of BN_Company_getListGroupbourhood without a Handler. It reads Id and Name and
	 * returns an empty or partial list on failure.
	 */
	public ArrayList<TypeEntry> getLYTypeList() {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = new String[] { "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String str = helpor.getwebservice(
				"BN_Company_getListGroupbourhood", arrays).toString();
		try {
			JSONArray array = new JSONArray(str);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = (JSONObject) array.get(i);
				TypeEntry t = new TypeEntry();
				t.setId(item.getString("Id"));
				t.setName(item.getString("Name"));
				list.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	
	/**
	 * Pages the registered complaints matching a phone and ID number. Unlike the other replies,
	 * this one is decrypted with DesLockHelper before JSON parsing. Returns null when the array is
	 * empty or parsing fails, so callers must test for null, not for an empty list.
	 */
	public List<FYXXdataInfo> getBNWSFYCompanySXCXList(String phone,String idnumber,int pagesize,int pageindex) {
		List<FYXXdataInfo> list = new ArrayList<FYXXdataInfo>();
		
		// pageindex and pagesize are sent as decimal strings built by concatenation; for example,
		// 3 becomes "3".
		String[] arrays = { "phone", phone, "idNumber", idnumber,
				"pageindex", "" + pageindex, "pagesize", "" + pagesize,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		String resultstr = helpor.getwebservice("BN_Company_SelectRegister", arrays).toString();
		
		try {
			JSONArray jsonArray = new JSONArray(DesLockHelper.decryptString(resultstr));
			
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					FYXXdataInfo entry = new FYXXdataInfo();
					entry.setId(object.getString("id"));
					entry.setContent(object.getString("Remark"));
					// Making equal to "1" shows as finished. Any other value, including an empty
					// string, shows as in progress.
					if ("1".equals(object.getString("Making"))) {
						entry.setBlzt("已办结");
					} else {
						entry.setBlzt("办理中");
					}
					entry.setName(object.getString("Name"));
					entry.setAccept_units(object.getString("areaname"));
					entry.setPhone(object.getString("Phone"));
					
					// The channel comes from states ("0" means online, anything else a matter
					// report). It is overwritten further down when rg is "5".
					if ("0".equals(object.getString("states"))) {
						
						entry.setFy_qudao("网上反映");	
					}else{
						
						entry.setFy_qudao("事项反映");	
					}
				
					entry.setSxlx(object.getString("states"));
					String buffer = object.getString("Begindate");
					if (!StringUtils.empty(buffer)) {
						// Keeps only the date part before the first space, so a value shaped like
						// "Y/M/D H:mm:ss" becomes "Y/M/D".
						entry.setTodoTime(buffer.split(" ")[0]);
					} else {
						entry.setTodoTime("");
					}
					
					String orgid=object.getString("rg");
					entry.setOrgid(orgid);
					if ("5".equals(orgid)) {		
						entry.setFy_qudao("民事代办");			
					}
					
					// The serial number is always "0" for entries built here.
					entry.setSerialnumber("0");
					
					list.add(entry);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}



	/**
	 * 获取反馈详情
	 */
	public SthOb BN_Company_getDetailGroupRegisterFC(Handler handler,
			String id) {
		// id
		// DecrtyPasswrod
		String[] arrays = new String[] { "Id", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Fetches the detail record for id and fills an SthOb from the first element of the reply.
		// An empty reply posts what -1 and returns null. A JSON error, including an empty array or
		// a missing key, posts what -2 and returns null.
		String resultstr = helpor.getwebservice(
				"BN_Company_getDetailGroupRegisterFC", arrays).toString();
		if (StringUtils.empty(resultstr)) {
			Message message = new Message();
			message.what = -1;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				SthOb entry = new SthOb();
				JSONArray jsonArray = new JSONArray(resultstr);
				JSONObject object = (JSONObject) jsonArray.get(0);
				entry.setResId(object.getString("id"));
				entry.setSldw(object.getString("areaname"));
				// 收理日期
				String date = object.getString("Begindate");
				// split(" ")[0] drops the time part. A value without a space is kept whole.
				entry.setSldate(date.split(" ")[0]);
				// 办结日期
				String edate = object.getString("Enddate");
				entry.setBjdate(edate.split(" ")[0]);
				// 反映人
				entry.setFyName(object.getString("Name"));
				// 性别
				String sex = object.getString("Sex");
				if (StringUtils.empty(sex)) {
					entry.setSex("");
				} else if (sex.equals("0")) {
					entry.setSex("女");
				} else {
					entry.setSex("男");
				}
				// 收理人
				String sys = object.getString("SysInfoName");
				// get_SLname makes a second web call to turn SysInfoName into a display name. Its
				// JSONException lands in the catch below, so a failed staff lookup fails the whole
				// detail load with what -2.
				String sl_name = get_SLname(sys);
				entry.setSlr(sl_name);
				// 是否牵头反映
				entry.setIslead(object.getString("Islead"));
				// 牵头单位
				entry.setLeadname(object.getString("LeadName"));
				// 企业名称

				entry.setQymc(object.getString("CompanyName"));
				// Acreage codes 0, 1 and 2 map to large, medium and small. Any other non-empty
				// code shows as micro.
				String qygm = object.getString("Acreage");
				if (StringUtils.empty(qygm)) {
					entry.setQygm("");
				} else if ("0".equals(qygm)) {
					entry.setQygm("大");
				} else if ("1".equals(qygm)) {
					entry.setQygm("中");
				} else if ("2".equals(qygm)) {
					entry.setQygm("小");
				} else {
					entry.setQygm("微");
				}
				entry.setLxr(object.getString("Contacts"));
				entry.setLxdh(object.getString("CompanyPhone"));
				entry.setQyhy(object.getString("Variety_Name"));
				entry.setSsyq(object.getString("OrientationOrientation_Name"));
				String qylx = object.getString("QYLX");
				if (StringUtils.empty(qylx)) {
					entry.setQylx("");
				} else if ("0".equals(qylx)) {
					entry.setQylx("存量企业");
				} else {
					entry.setQylx("意向投资企业");
				}
				String qyxz = object.getString("QYXZ");
				if (StringUtils.empty(qyxz)) {
					entry.setQyxz("");
				} else if ("0".equals(qyxz)) {
					entry.setQyxz("民营");
				} else if ("1".equals(qyxz)) {
					entry.setQyxz("国有");
				} else {
					entry.setQyxz("三资");
				}
				entry.setSfzId(object.getString("IDNumber"));
				entry.setPhone(object.getString("Phone"));
				// 反映渠道
				entry.setFyqd(object.getString("GroupsourceName"));
				// 反映事项
				entry.setFysx(object.getString("Remark"));

				String myd = object.getString("QzRmak");
				// QzRmak 1, 2 and 3 give satisfied, fairly satisfied and unsatisfied. Anything
				// else, including empty, shows as not rated.
				if (myd.equals("1")) {
					entry.setMyd("满意");
				} else if (myd.equals("2")) {
					entry.setMyd("基本满意");
				} else if (myd.equals("3")) {
					entry.setMyd("不满意");
				} else {
					entry.setMyd("未评价");
				}

				String rklx = object.getString("GroupType");
				// Only "0" means resident population. Every other GroupType value, empty included,
				// shows as floating population.
				if (rklx.equals("0")) {
					entry.setRklx("常住人口");
				} else {
					entry.setRklx("流动人口");
				}

				String sjly = object.getString("Name1");
				if (StringUtils.notEmpty(sjly)) {
					entry.setSjly(sjly);
				} else {
					entry.setSjly("");
				}

				String sxlx = object.getString("GroupStateName");
				if (StringUtils.notEmpty(sxlx)) {
					entry.setSxlx(sxlx);
				} else {
					entry.setSxlx("");
				}

				String jjcd = object.getString("PorRed");
				if (StringUtils.empty(jjcd)) {
					entry.setJjcd("");
				} else {
					if ("0".equals(jjcd)) {
						entry.setJjcd("一般");
					} else {
						entry.setJjcd("紧急");
					}
				}

				String isOnmember = object.getString("IsOnmember");
				// IsOnmember "1" shows as unresolved; any other value shows as resolved.
				if ("1".equals(isOnmember)) {
					entry.setIsOnmember("未解决");
				} else {
					entry.setIsOnmember("已解决");
				}

				entry.setState(object.getString("Making"));

				return entry;
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = -2;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
	}

	// BN_Company_getListGroupRecodByIdFC?id (流程信息)
	public List<SthEntry> BN_Company_getListGroupRecodByIdFC(String id,String making) {
		// Builds the processing timeline for a record. The first reply element is always shown as
		// accepted. Each later element gets its status from a chain of checks, and later checks
		// overwrite earlier ones. Returns null for an empty array; after a JSON error it returns
		// the entries added so far.
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = new String[] { "id", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String resultstr = helpor.getwebservice(
				"BN_Company_getListGroupRecodByIdFC", arrays).toString();
		try {
			JSONArray jsonArray = new JSONArray(resultstr);
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				// 收件区域
				SthEntry newsEntry1 = new SthEntry();
				JSONObject temp1 = (JSONObject) jsonArray.get(0);
				String date1 = temp1.getString("RegBegindate");
				newsEntry1.setDate(date1);
				newsEntry1.setOrgid(temp1.getString("Orgid"));
				newsEntry1.setTodoGov(temp1.getString("areaname1"));
				newsEntry1.setNumber_days(temp1.getString("day"));
				newsEntry1.setBldata(temp1.getString("JgDate"));
				newsEntry1.setTodo_JgDate(temp1.getString("JgDate"));
				newsEntry1.setBegindate(temp1.getString("RegBegindate"));
				// getToDoTimeStr combines the acceptance time and the elapsed days into one
				// display line.
				newsEntry1.setTodoTime(getToDoTimeStr(date1,temp1.getString("day")));
				newsEntry1.setTodoType((temp1.getString("areaname1") + " 已受理"));
				newsEntry1.setTodoContext(temp1.getString("RegMarik"));
				newsEntry1.setJgDate("办理时限"+ temp1.getString("JgDate")+ "天");


				// 承办单位
				newsEntry1.setDw(temp1.getString("areaname1"));
				// 流程状态
				newsEntry1.setState("已受理");
				newsEntry1.setWorkPerson(temp1.getString("gzry"));
				// 联系电话
				newsEntry1.setPhone(temp1.getString("lxfs"));
				// 收件时间
				newsEntry1.setDate(temp1.getString("RegBegindate"));
				// 期望办结时间
				newsEntry1.setSx(temp1.getString("JgDate"));
				// 意见
				newsEntry1.setYj(temp1.getString("RegMarik"));
				// 用时
				newsEntry1.setYs(temp1.getString("day"));

				list.add(newsEntry1);
				// len identifies the last record, so the making flag can mark it finished.
				int len = jsonArray.length();
				for (int i = 1; i < jsonArray.length(); i++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					String date = temp.getString("RegBegindate");
					newsEntry.setDate(temp.getString("RegBegindate"));
					
					newsEntry.setNumber_days(temp.getString("day"));
					newsEntry.setBldata(temp.getString("JgDate"));
					
					newsEntry.setTodoTime(getToDoTimeStr(date,temp.getString("day")));
					
					String areaname1 = temp.getString("areaname1");
					newsEntry.setTodoGov(areaname1);
					String regSate = temp.getString("RegSate");
					if (regSate.equals("1")) {
						newsEntry.setTodoType(areaname1 + " 已办理");
						newsEntry.setState("已办理");
					} else if (regSate.equals("0")) {
						newsEntry.setTodoType(areaname1 + " 办理中");
						newsEntry.setState("办理中");
					}

					String sjareaname = temp.getString("sjareaname");// 提交区
					String Tjype = temp.getString("Tjype");
					// 提交区与办理单位相同、Tjype为0且已办理时，状态为已办结
					if (sjareaname.equals(areaname1) && Tjype.equals("0")
							&& regSate.equals("1")) {
						newsEntry.setTodoType(areaname1 + " 已办结");
						newsEntry.setState("已办结");
					}
					// making为1时，最后一条记录状态为已办结
					if("1".equals(making) && i==len-1){
						newsEntry.setTodoType(areaname1 + " 已办结");
						newsEntry.setState("已办结");
					}
					// IsBoverId为3时为重审状态
					String IsBoverId = temp.getString("IsBoverId");
					// A retrial mark overrides every status set above for this record.
					if (IsBoverId.equals("3")) {
						newsEntry.setTodoType(areaname1 + " 重审");
						newsEntry.setState("重审");
					}

					// IsXbatre为1时，按IsMxvoer区分主办（1）与协办（0）
					String IsXbatre = temp.getString("IsXbatre");
					String IsMxvoer = temp.getString("IsMxvoer");
					// For records with assisting units, the four RegSate/IsMxvoer pairs produce
					// lead or assisting labels and overwrite even the retrial status. Any other
					// pair keeps the status set earlier.
					if (IsXbatre.equals("1")) {
						newsEntry.setIsXbatre("1");
						if (regSate.equals("1") && IsMxvoer.equals("1")) {
							newsEntry.setTodoType(areaname1 + " 已办结（主办）");
							newsEntry.setIsMxvoer("1");
							newsEntry.setState("已办结（主办）");
						} else if (regSate.equals("1") && IsMxvoer.equals("0")) {
							newsEntry.setIsMxvoer("0");
							newsEntry.setTodoType(areaname1 + " 已办理（协办）");
							newsEntry.setState("已办理（协办）");
						} else if (regSate.equals("0") && IsMxvoer.equals("1")) {
							newsEntry.setIsMxvoer("1");
							newsEntry.setTodoType(areaname1 + " 办理中（主办）");
							newsEntry.setState("办理中（主办）");
						} else if (regSate.equals("0") && IsMxvoer.equals("0")) {
							newsEntry.setIsMxvoer("0");
							newsEntry.setTodoType(areaname1 + " 办理中（协办）");
							newsEntry.setState("办理中（协办）");
						}
					}
					newsEntry.setTodoContext(temp.getString("RegMarik"));
					newsEntry.setLcID(temp.getString("ID"));
					// For a JgDate of "5" this shows 办理时限5天.
					newsEntry.setJgDate("办理时限" + temp.getString("JgDate") + "天");
					newsEntry.setRegisterId(temp.getString("registerId"));
					newsEntry.setOrgid(temp.getString("Orgid"));
					// 办结时限
					newsEntry.setTodo_JgDate(temp.getString("JgDate"));
					// 受理日期
					newsEntry.setBegindate(temp.getString("RegBegindate"));
					// 承办单位
					newsEntry.setDw(areaname1);
					
					newsEntry.setWorkPerson(temp.getString("gzry"));
					// 联系电话
					newsEntry.setPhone(temp.getString("lxfs"));

					// 收件时间
					newsEntry.setDate(temp.getString("RegBegindate"));
					// 期望办结时间
					newsEntry.setSx(temp.getString("JgDate"));
					// 意见
					newsEntry.setYj(temp.getString("RegMarik"));
					// 用时
					newsEntry.setYs(temp.getString("day"));
					
					// IsFage,IsCQBL
					newsEntry.setIsFage(temp.getString("IsFage"));
					newsEntry.setIsCQBL1(temp.getString("IsCQBL1"));

					list.add(newsEntry);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	
/**
 * 获取反馈内容及意见
 * @param id
 * @return
 */
	public SthEntry BN_Company_GetGroupFeedback(String id) {
		// registerid
		// DecrtyPasswrod
		String[] arrays = new String[] { "registerid", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Reads the first feedback record for a register id: the date part of RkTime, the
		// responder, the state, the remark and the area name. Returns null for an empty array, and
		// also when any key is missing, because getString throws JSONException for an absent key.
		try {
			JSONArray jsonArray = new JSONArray(helpor.getwebservice(
					"BN_Company_GetGroupFeedback", arrays).toString());
			SthEntry newsEntry = null;
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				newsEntry = new SthEntry();
				JSONObject temp = (JSONObject) jsonArray.get(0);
				if (temp.getString("RkTime") == null) {
					newsEntry.setTodoTime(temp.getString(""));
				} else {
					// Only the date before the first space is kept.
					newsEntry.setTodoTime(temp.getString("RkTime").split(" ")[0]);
				}
				if (temp.getString("RpeopleName") == null) {
					newsEntry.setTodoName(temp.getString(""));
				} else {
					newsEntry.setTodoName(temp.getString("RpeopleName"));
				}
				if (temp.getString("Rstate") == null) {
					newsEntry.setTodoType(temp.getString(""));
				} else {
					newsEntry.setTodoType(temp.getString("Rstate"));
				}
				if (temp.getString("Rmaek") == null) {
					newsEntry.setTodoContext(temp.getString(""));
				} else {
					newsEntry.setTodoContext(temp.getString("Rmaek"));
				}
				if (temp.getString("areaname") == null) {
					newsEntry.setGroupsourceName(temp.getString(""));
				} else {
					newsEntry.setGroupsourceName(temp.getString("areaname"));
				}

			} else {
				return null;
			}

			return newsEntry;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 申请延期审批状态
	 * @param id
	 * @return
	 */
	public Ysxx BN_Company_SpSelectCon(String id) {
		// registerid
		// DecrtyPasswrod
		Ysxx y=new Ysxx();
		// Builds the deferral approval view from the first reply element and makes up to three
		// more web calls for unit names. Returns null for an empty array or a JSON error.
		String[] arrays = new String[] { "registerid", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String json = helpor.getwebservice("BN_Company_SpSelectCon", arrays)
				.toString();
		String date = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				JSONObject ob = (JSONObject) jsonArray.get(0);
				// IsFage values 0, 1 and 2 take the approving unit from BN_Company_SpZsTion by
				// Orgid. Any other value looks the unit up by areaid through getareaname.
				if (ob.getString("IsFage").equals("0")
						|| ob.getString("IsFage").equals("1")
						|| ob.getString("IsFage").equals("2")) {
					date=get_NooneName(ob.getString("Orgid"));
					y.setSpArea(date);
				} else {

					date=get_orgname(ob.getString("areaid"));
					y.setSpArea(date);
				}
				
				// The date part is rebuilt from its three pieces as Y年M月D日, whether '-' or '/'
				// separates them; it needs three pieces to format. With neither separator, the
				// date is left unset.
				date=ob.getString("JgDateTime").split(" ")[0];
				if(date.contains("-")){
					String[] st=date.split("-");
					date=st[0]+"年"+st[1]+"月"+st[2]+"日";
					y.setDate(date);
				}else if(date.contains("/")){
					String[] st=date.split("/");
					date=st[0]+"年"+st[1]+"月"+st[2]+"日";
					y.setDate(date);
				}
				
				// Yqdate and SqsXMarik are stored unchanged as the requested days and the reason.
				date=ob.getString("Yqdate");
				y.setTs(date);
				
				date=ob.getString("SqsXMarik");
				y.setSqly(date);
				
				
				// Same three-piece rebuild as above, applied to YblDateTime for the requested
				// completion date.
				date=ob.getString("YblDateTime").split(" ")[0];
				if(date.contains("-")){
					String[] st=date.split("-");
					date=st[0]+"年"+st[1]+"月"+st[2]+"日";
					y.setSqblsj(date);
				}else if(date.contains("/")){
					String[] st=date.split("/");
					date=st[0]+"年"+st[1]+"月"+st[2]+"日";
					y.setSqblsj(date);
				}
				
				// IsFage 0 means under review, 2 approved and 3 first review. Both 1 and every
				// other value show as rejected.
				if(ob.getString("IsFage").equals("0")){
					date="审核中";
					y.setType(date);
				}else if(ob.getString("IsFage").equals("2")){
					date="审核通过";
					y.setType(date);
				}else if(ob.getString("IsFage").equals("3"))
				{
					date="初审中";
					y.setType(date);
				}else {
					 date="审核未通过";
					y.setType(date);
				}
				// The applying unit is always resolved from Orgid, whichever branch above chose
				// the approving unit.
				String  name = get_orgname(ob.getString("Orgid"));
				y.setSqArea(name);
				
			} else {
				return null;
			}

			return y;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 查询申请延期申请单
	 * @param id
	 * @return
	 */
	public Ysxx BN_Company_GetCQDetail(String id) {
		// registerid
		// DecrtyPasswrod
		Ysxx y=new Ysxx();
		// Reads the deferral application form from the first reply element. isty is shown as
		// given, or as first review when it is empty. Returns null for an empty array or a JSON
		// error.
		String[] arrays = new String[] { "registerid", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String json = helpor.getwebservice("BN_Company_GetCQDetail", arrays)
				.toString();
		String date = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				JSONObject ob = (JSONObject) jsonArray.get(0);
				date=ob.getString("SQDW");
				y.setSqArea(date);
				date=ob.getString("areaname");
				y.setSpArea(date);
				date=ob.getString("YQZ");
				y.setSqblsj(date);
				date=ob.getString("isty");
				if(StringUtils.empty(date)){
					date="初审中";
					y.setType(date);
				}else {
					y.setType(date);
				}
				date=ob.getString("remark");
				y.setSqly(date);
				
			} else {
				return null;
			}

			return y;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 审核延期
	 */
	public void BN_Company_SHyqorcq(Handler handler,String areaid,String recodid,String IsFageorIsCQBL,String LalSpName) {
		// 参数
		String[] arrays = new String[] { "areaid", areaid, "recodid", recodid,"IsFageorIsCQBL", IsFageorIsCQBL,"LalSpName", LalSpName,"DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// The reply is forwarded unparsed as what 11, including the empty string that a failed
		// call returns.
		String result=helpor.getwebservice("BN_Company_SHyqorcq", arrays).toString();
		Message message = new Message();
		message.what = 11;
		message.obj = result;
		handler.sendMessage(message);
	}
	
	
	
	/**
	 * 结果为空、无效、-1或0时返回"0"
	 */
	public String BN_Company_GetYS(String sx_id) {
		String[] arrays = new String[] {"id", sx_id, "DecrtyPassword",ShowFlagHelper.DES_PASSWORD_KEYS };
		String resultstr = helpor.getwebservice("BN_Company_GetYS", arrays).toString();
		// Besides an empty reply, one fixed token string from the service is also treated as
		// having no value.
		if(StringUtils.empty(resultstr)||"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(resultstr)){
			resultstr="0";
		}
		else if("-1".equals(resultstr) || "0".equals(resultstr)){
			resultstr="0";
		}
		return resultstr;
	}
	
	//BN_Company_GetHandleByRegisterid?registerid
	public List<SthEntry> BN_Company_GetHandleByRegisterid(String registerid) {
		// Lists the handling steps for a register. Each step is labelled with its area name plus
		// 办理, its contents and the date part of begindate. An empty reply or empty array returns
		// null; a JSON error returns the steps parsed before it.
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = new String[] { "registerid", registerid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		
		String reslut = helpor.getwebservice("BN_Company_GetHandleByRegisterid", arrays)
				.toString();
		JSONArray jsonArray;
		if (StringUtils.empty(reslut)) {
			return null;
		} else {
			try {
				jsonArray = new JSONArray(reslut);
				if ((jsonArray != null) && (jsonArray.length() > 0)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						SthEntry newsEntry = new SthEntry();
						JSONObject temp = (JSONObject) jsonArray.get(i);
						newsEntry.setTodoType(temp.getString("areaname") + " 办理");
						newsEntry.setTodoContext(temp.getString("contents"));
						newsEntry.setTodoTime(temp.getString("begindate").split(" ")[0]);
						list.add(newsEntry);
					}
				} else {
					list = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	
	//BN_Company_GetAccessoryList?OLID 附件
	public List<SthEntry> BN_Company_GetAccessoryList(String registerId) {
		// Lists attachments: SID becomes the id, SName the name, and SUrl is stored in the context
		// field. An empty array gives null. A JSON error, including one from an empty reply, gives
		// an empty or partial list.
		List<SthEntry> list = new ArrayList<SthEntry>();
		
		String[] arrays = new String[] {"OLID",registerId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			JSONArray jsonArray = new JSONArray(helpor.getwebservice("BN_Company_GetAccessoryList", arrays).toString());
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					newsEntry.setId(temp.getString("SID"));
					newsEntry.setTodoName(temp.getString("SName"));
					newsEntry.setTodoContext(temp.getString("SUrl"));
					list.add(newsEntry);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public SthOb BN_Company_getDetailGroupRegisterT(Handler handler, String id) {
		// id
		// type = 0
		// DecrtyPasswrod
		String[] arrays = new String[] { "Id", id, "Type", "0",
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Fetches an online-filed record with Type "0". Network and parse failures post the same
		// -1 and -2 messages as the feedback detail method.
		String resultstr = helpor.getwebservice(
				"BN_Company_getDetailGroupRegisterT", arrays).toString();
		if (StringUtils.empty(resultstr)) {
			Message message = new Message();
			message.what = -1;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				SthOb entry = new SthOb();
				JSONArray jsonArray = new JSONArray(resultstr);
				JSONObject object = (JSONObject) jsonArray.get(0);
				entry.setId(object.getString("id"));
				entry.setSldw(object.getString("areaname"));
				entry.setSldwId(object.getString("Orgid"));
				entry.setFyName(object.getString("Name"));
				// Begindate must be present, and only its date part before the space is kept.
				entry.setSldate(object.getString("Begindate").split(" ")[0]);
				entry.setState(object.getString("Making"));
				entry.setFysx(object.getString("Remark"));
				// Only "0" selects female, so here an empty Sex falls through to male.
				if (object.getString("Sex").equals("0")) {
					entry.setSex("女");
				} else {
					entry.setSex("男");
				}
				entry.setQymc(object.getString("CompanyName"));
				String qygm = object.getString("Acreage");
				if (StringUtils.empty(qygm)) {
					entry.setQygm("");
				} else if ("0".equals(qygm)) {
					entry.setQygm("大");
				} else if ("1".equals(qygm)) {
					entry.setQygm("中");
				} else if ("2".equals(qygm)) {
					entry.setQygm("小");
				} else {
					entry.setQygm("微");
				}
				entry.setLxr(object.getString("Contacts"));
				entry.setLxdh(object.getString("CompanyPhone"));
				entry.setQyhy(object.getString("Variety_Name"));
				entry.setSsyq(object.getString("OrientationOrientation_Name"));
				String qylx = object.getString("QYLX");
				if (StringUtils.empty(qylx)) {
					entry.setQylx("");
				} else if ("0".equals(qylx)) {
					entry.setQylx("存量企业");
				} else {
					entry.setQylx("意向投资企业");
				}
				String qyxz = object.getString("QYXZ");
				if (StringUtils.empty(qyxz)) {
					entry.setQyxz("");
				} else if ("0".equals(qyxz)) {
					entry.setQyxz("民营");
				} else if ("1".equals(qyxz)) {
					entry.setQyxz("国有");
				} else {
					entry.setQyxz("三资");
				}
				entry.setPhone(object.getString("Phone"));
				entry.setSfzId(object.getString("IDNumber"));
				entry.setLsNumber(object.getString("Serialnumber"));
				// The channel is fixed to online for every record built by this method.
				entry.setFyqd("网上反映");
				// 满意度
				if (object.getString("QzRmak").equals("1")) {
					entry.setMyd("满意");
				} else if (object.getString("QzRmak").equals("2")) {
					entry.setMyd("基本满意");
				} else if (object.getString("QzRmak").equals("3")) {
					entry.setMyd("不满意");
				} else {
					entry.setMyd("未评价");
				}

				entry.setPjxgFlag(object.getString("ispj"));
				entry.setIsInvalid(object.getString("IsInvalid"));
				entry.setBjRemark(object.getString("BjRemark"));
				return entry;
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = -2;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
	}


	// BN_Company_getListGroupRecodByIdFCwsfy?id
	public List<SthEntry> BN_Company_getListGroupRecodByIdFCwsfy(String id) {
		// Builds a one-entry timeline from the first reply element only; any further elements are
		// ignored. Returns null for an empty array.
		List<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = new String[] { "id", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			JSONArray jsonArray = new JSONArray(helpor.getwebservice(
					"BN_Company_getListGroupRecodByIdFCwsfy", arrays)
					.toString());
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				// 收件区域
				SthEntry newsEntry1 = new SthEntry();
				JSONObject temp1 = (JSONObject) jsonArray.get(0);
				String date1 = temp1.getString("Begindate");
				newsEntry1.setTodoTime(getToDoTimeStr(date1,temp1.getString("day")));
				newsEntry1.setTodoGov(temp1.getString("areaname"));
				String making = temp1.getString("Making");
				if ("1".equals(making)) {
					newsEntry1.setTodoType((temp1.getString("areaname") + " 已办结"));
				} else {
					newsEntry1.setTodoType((temp1.getString("areaname") + " 办理中"));
				}
				newsEntry1.setTodoContext(temp1.getString("BjRemark"));
				newsEntry1.setJgDate("办理时限" + temp1.getString("JgDate") + "天");
				// 承办单位
				newsEntry1.setDw(temp1.getString("areaname"));
				// 流程状态
				if ("1".equals(making)) {
					newsEntry1.setState("已办结");
				} else {
					newsEntry1.setState("办理中");
				}
				// 联系电话
				newsEntry1.setPhone(temp1.getString("Phone"));
				// 收件时间
				newsEntry1.setDate(temp1.getString("Begindate"));
				// 期望办结时间
				newsEntry1.setSx(temp1.getString("JgDate"));
				// 意见
				String wxx = temp1.getString("IsInvalid");
				// IsInvalid "1" prefixes the remark with 不予办理 and a line break. The opinion then
				// reads 不予办理, followed by 详细理由: and the BjRemark text.
				if ("1".equals(wxx)) {
					newsEntry1.setYj("不予办理\r\n详细理由:"
							+ temp1.getString("BjRemark"));
				} else {
					newsEntry1.setYj(temp1.getString("BjRemark"));
				}
				// 用时
				newsEntry1.setYs(temp1.getString("day"));
				list.add(newsEntry1);
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// BN_Company_GetGroupFeedbackwsfy?registerid
	public SthEntry BN_Company_GetGroupFeedbackwsfy(String id) {
		// registerid
		// DecrtyPasswrod
		String[] arrays = new String[] { "registerid", id, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Same field mapping as BN_Company_GetGroupFeedback, but against the wsfy service method.
		// A missing key or an empty array gives null.
		try {
			JSONArray jsonArray = new JSONArray(helpor.getwebservice(
					"BN_Company_GetGroupFeedbackwsfy", arrays).toString());
			SthEntry newsEntry = null;
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				newsEntry = new SthEntry();
				JSONObject temp = (JSONObject) jsonArray.get(0);
				if (temp.getString("RkTime") == null) {
					newsEntry.setTodoTime(temp.getString(""));
				} else {
					newsEntry.setTodoTime(temp.getString("RkTime").split(" ")[0]);
				}
				if (temp.getString("RpeopleName") == null) {
					newsEntry.setTodoName(temp.getString(""));
				} else {
					newsEntry.setTodoName(temp.getString("RpeopleName"));
				}
				if (temp.getString("Rstate") == null) {
					newsEntry.setTodoType(temp.getString(""));
				} else {
					newsEntry.setTodoType(temp.getString("Rstate"));
				}
				if (temp.getString("Rmaek") == null) {
					newsEntry.setTodoContext(temp.getString(""));
				} else {
					newsEntry.setTodoContext(temp.getString("Rmaek"));
				}
				if (temp.getString("areaname") == null) {
					newsEntry.setGroupsourceName(temp.getString(""));
				} else {
					newsEntry.setGroupsourceName(temp.getString("areaname"));
				}
			} else {
				return null;
			}
			return newsEntry;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// BN_Company_GetAccessoryListwsfy?OLID
	public List<SthEntry> BN_Company_GetAccessoryListwsfy(String registerId) {

		// Same field mapping as BN_Company_GetAccessoryList, but against the wsfy service method.
		List<SthEntry> list = new ArrayList<SthEntry>();

		String[] arrays = new String[] { "OLID", registerId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		try {
			JSONArray jsonArray = new JSONArray(helpor.getwebservice(
					"BN_Company_GetAccessoryListwsfy", arrays).toString());
			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					SthEntry newsEntry = new SthEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					newsEntry.setId(temp.getString("SID"));
					newsEntry.setTodoName(temp.getString("SName"));
					newsEntry.setTodoContext(temp.getString("SUrl"));
					list.add(newsEntry);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<TypeEntry> BN_Company_GetPeple(Handler handler, String orgid) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		// Orgid
		// DecrtyPasswrod
		String[] arrays = new String[] { "orgid", orgid, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Loads the staff for orgid as selectable TypeEntry items. An empty reply and any
		// exception while parsing both post what -11 and return null, so the handler can tell them
		// apart only by the obj text.
		String result = helpor.getwebservice("BN_Company_GetPeple", arrays)
				.toString();
		if (StringUtils.empty(result)) {
			Message message = new Message();
			message.what = -11;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					TypeEntry s = new TypeEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					s.setId(temp.getString("Id"));
					String name = temp.getString("Name");
					String zw = temp.getString("Gowoker");
					String phone = temp.getString("Phone");

					// The label is Name, then Gowoker in brackets if present, then Phone with no
					// separator. For example, Name A, Gowoker B and Phone 123 give A(B)123.
					String qname = name;
					if (StringUtils.notEmpty(zw)) {
						qname = qname + "(" + zw + ")";
					}

					if (StringUtils.notEmpty(phone)) {
						qname = qname + phone;
					}

					s.setName(qname);
					list.add(s);
				}
			} catch (Exception e) {
				Message message = new Message();
				message.what = -11;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
		return list;
	}

	public List<TypeEntry> BN_Company_getListGroupState(Handler handler) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		// DecrtyPasswrod
		String[] arrays = new String[] { "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Handler version of getSXTypeList: ID and GroupStateName become the id and name. Failures
		// post what -11 and return null.
		String result = helpor.getwebservice("BN_Company_getListGroupState",
				arrays).toString();
		if (StringUtils.empty(result)) {
			Message message = new Message();
			message.what = -11;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					TypeEntry s = new TypeEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					s.setId(temp.getString("ID"));
					s.setName(temp.getString("GroupStateName"));
					list.add(s);
				}
			} catch (Exception e) {
				Message message = new Message();
				message.what = -11;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
		return list;
	}

	public List<TypeEntry> BN_Company_getListGroupbourhood(Handler handler) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		// DecrtyPasswrod
		String[] arrays = new String[] { "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Handler version of getLYTypeList, reading Id and Name. Failures post what -11 and return
		// null.
		String result = helpor.getwebservice(
				"BN_Company_getListGroupbourhood", arrays).toString();
		if (StringUtils.empty(result)) {
			Message message = new Message();
			message.what = -11;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					TypeEntry s = new TypeEntry();
					JSONObject temp = (JSONObject) jsonArray.get(i);
					s.setId(temp.getString("Id"));
					s.setName(temp.getString("Name"));
					list.add(s);
				}
			} catch (Exception e) {
				Message message = new Message();
				message.what = -11;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
		return list;
	}

	/**
	 * 获取单位信息
	 * 
	 * @param handler
	 * @param id
	 * @return
	 */
	public TypeEntry BN_Company_getChildList(Handler handler, String id) {
		// orgId
		// DecrtyPasswrod
		String[] arrays = new String[] { "orgId", id,
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// Uses only the first element. An empty array makes get(0) throw; the catch reports this
		// as a parse error with what -11.
		String result = helpor.getwebservice("BN_Company_getChildList", arrays)
				.toString();
		if (StringUtils.empty(result)) {
			Message message = new Message();
			message.what = -11;
			message.obj = "网络异常";
			handler.sendMessage(message);
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				JSONObject temp = (JSONObject) jsonArray.get(0);
				TypeEntry s = new TypeEntry();
				s.setId(temp.getString("ID"));
				s.setName(temp.getString("areaname"));
				s.setType(temp.getString("type"));
				return s;
			} catch (Exception e) {
				Message message = new Message();
				message.what = -11;
				message.obj = "解析错误,请先升级应用!";
				handler.sendMessage(message);
				return null;
			}
		}
	}

	public void BN_Company_UpdateRegstaewsfyTs(Handler handler,
			String id, String remark, String isFk, String fkuifs,
			String fkuiren, String fkuidate, String fkuiRemark, String areaId,
			String opterID, String orginfo, String isInvalid, String pj) {
		// Id
		// Remark
		// isFk
		// fkuifs
		// fkuiren
		// fkuidate
		// fkuiRemark
		// AreaId
		// OpterID
		// Orginfo
		// IsInvalid
		// 是否评价标志位
		// Ifpj
		// DecrtyPasswrod
		String[] arrays = new String[] { "Id", id, "remark", remark, "isFk",
				isFk, "fkuifs", fkuifs, "fkuiren", fkuiren, "fkuidate",
				fkuidate, "fkuiRemark", fkuiRemark, "AreaId", areaId,
				"OpterID", opterID, "Orginfo", orginfo, "IsInvalid", isInvalid,
				"Ifpj", pj, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Posts the unparsed reply as what 3, and the caller decides success from the text.
		String result = helpor.getwebservice("BN_Company_UpdateRegstaewsfyTs",
				arrays).toString();
		Message message = new Message();
		message.what = 3;
		message.obj = result;
		handler.sendMessage(message);
	}

	public void BN_Company_UpGroupRecodZBwsfy(Handler handler, String id,
			String sysid, String orgid, String Jjcd, String Sxlx, String Sjly,
			String Zbyj) {
		// id
		// SysInfoName
		// AreaId
		// Jjcd
		// Sxlx
		// Sjly
		// Zbyj
		// DecrtyPasswrod
		String[] arrays = new String[] { "id", id, "SysInfoName", sysid,
				"AreaId", orgid, "Jjcd", Jjcd, "Sxlx", Sxlx, "Sjly", Sjly,
				"Zbyj", Zbyj, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		// Posts the unparsed reply as what 4. The sysid argument is sent under the SysInfoName
		// parameter, and orgid under AreaId.
		String result = helpor.getwebservice("BN_Company_UpGroupRecodZBwsfy",
				arrays).toString();
		Message message = new Message();
		message.what = 4;
		message.obj = result;
		handler.sendMessage(message);
	}

	/**
	 * Resolves a staff id to Name, or to Name(Gowoker) when a post is present. An empty id returns
	 * "" without a web call, and an empty array returns null. JSON errors propagate to the caller.
	 */
	public String get_SLname(String id) throws JSONException {

		String sl_name = null;

		if (StringUtils.empty(id)) {
			sl_name = "";
		} else {

			String[] arrays = new String[] { "Id", id, "DecrtyPasswrod",
					ShowFlagHelper.DES_PASSWORD_KEYS };
			JSONArray jsonArray = new JSONArray(helpor.getwebservice(
					"BN_Company_GetPepleById", arrays).toString());

			if ((jsonArray != null) && (jsonArray.length() > 0)) {
				JSONObject temp = (JSONObject) jsonArray.get(0);
				sl_name = temp.getString("Name");
				String zw = temp.getString("Gowoker");
				if (StringUtils.notEmpty(zw)) {
					sl_name = sl_name + "(" + zw + ")";
				}
			} else {
				return null;
			}
		}
		return sl_name;
	}

	/**
	 * Formats an acceptance line. The date part, with '/' changed to '-', is parsed as yyyy-MM-dd
	 * and printed as year年month月day日, followed by the hour, 受理，用时, the day count and 天. The hour
	 * is the text between the first space and the first colon, so date needs a colon after its
	 * space.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getToDoTimeStr(String date,String day){
		String str=date.split(" ")[0].replace("/", "-");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(str));
			// Calendar.MONTH counts from 0, hence the +1. A value shaped like Y/M/D 9:15:00 with
			// day 3 becomes Y年M月D日9时受理，用时3天, with leading zeros dropped from the month and day.
			return calendar.get(Calendar.YEAR)+"年"+
					(calendar.get(Calendar.MONTH)+1)+"月"+
					calendar.get(Calendar.DAY_OF_MONTH)+"日"+
					date.substring(date.indexOf(" ")+1, date.indexOf(":"))+"时"+
					"受理，用时"+day+"天";
		} catch (ParseException e) {
			// If parsing fails, the normalized date text is used as it stands, followed by 日.
			return str+"日"+
					date.substring(date.indexOf(" ")+1, date.indexOf(":"))+"时"+
					"受理，用时"+day+"天";
		}
	}
	
	/**
	 * Returns the reply text unparsed, or "" when the call fails. Nothing in this body throws the
	 * declared JSONException.
	 */
	public String GetAreaNameById(String LCId) throws JSONException {

		// BN_Company_GetAreaNameById?id

		String sl_name = null;
		String[] arrays = new String[] { "id", LCId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		sl_name = helpor.getwebservice("BN_Company_GetAreaNameById", arrays)
				.toString();

		return sl_name;

	}

	/**
	 * Returns the BN_Company_SpZsTion reply text as the unit name, or "" on failure.
	 */
	public String get_NooneName(String orgId) throws JSONException {

		// orgid

		String[] arrays = new String[] { "orgid", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String sl_name = helpor.getwebservice("BN_Company_SpZsTion", arrays)
				.toString();
		return sl_name;
	}

	/**
	 * Returns the getareaname reply text for orgId as the unit name, or "" on failure.
	 */
	public String get_orgname(String orgId) throws JSONException {

		// orgId

		String[] arrays = new String[] { "orgId", orgId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String sl_name = helpor.getwebservice("getareaname", arrays).toString();
		return sl_name;
	}
	
	/**
	 * Joins two unit lists for an area, Xz units first and Bm units after. addAll never meets
	 * null, because getUnitsListDatas always returns a list, which is empty when its call fails.
	 */
	public List<TypeEntry> getQXJBListDatas(String areaId) {
		List<TypeEntry> list = getUnitsListDatas(areaId,"BN_Company_XzGetAllOrgChage");
		List<TypeEntry> subList = getUnitsListDatas(areaId,"BN_Company_BmGetAllOrgChage");
		list.addAll(subList);
		return list;
	}

	/*
	 * 获取政府部门名录基础数据
	 */
	public List<TypeEntry> getUnitsListDatas(String areaId,String methdName) {
		// Reads ID, areaname and type from each element of the named method's reply. A JSON error
		// keeps the entries parsed before it.
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String[] arrays = new String[] { "orgid", areaId, "DecrtyPasswrod",
				ShowFlagHelper.DES_PASSWORD_KEYS };
		String strsf = helpor.getwebservice(methdName, arrays).toString();
		try {
			JSONArray array = new JSONArray(strsf);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TypeEntry info = new TypeEntry();
				info.setId(object.getString("ID"));
				info.setName(object.getString("areaname"));
				info.setType(object.getString("type"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
