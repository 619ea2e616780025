package cn.brirador.securityli.data;

import android.os.Handler;
import android.os.Message;

import cn.brirador.frame.utils.EncryptUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.securityli.entry.Feedback;
import cn.brirador.securityli.entry.Levels;
import cn.brirador.mwsentry.Response;
import cn.brirador.securityli.entry.SeHandle;
import cn.brirador.securityli.entry.SeLcEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.entry.YhjcEntry;
import cn.brirador.securityli.entry.YhjcjlEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps web service calls. Each request sends its parameters as a flat name/value array. List data
 * comes back as a JSON array, which is run through DesLockHelper.decryptString before parsing.
 * Query methods always return a list and never null. Save and upload methods return nothing and
 * report their outcome to the given Handler.
 */
public class SecurityDataHelper {
	private SecurityWebService service;

	/**
	 * Each row is parsed in its own try. A row that fails, such as one without an "Fj" array, is
	 * dropped, and the other rows are still returned.
	 */
	private ArrayList<SeLcEntry> getSeLcListByJson(JSONArray array) {
		WALog.e("debug", "流程:" + array.toString());
		ArrayList<SeLcEntry> list = new ArrayList<SeLcEntry>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				SeLcEntry entry = new SeLcEntry();
				entry.setRows(EncryptUtils.getJsonObjectEscape(object, "Rows"));
				entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,
						"AreaName"));
				entry.setRegState(EncryptUtils.getJsonObjectEscape(object,
						"RegState"));
				entry.setWorkperson(EncryptUtils.getJsonObjectEscape(object,
						"GongZuoRenYuan"));
				entry.setJgDate(EncryptUtils.getJsonObjectEscape(object,
						"JgDate"));
				entry.setResult(EncryptUtils
						.getJsonObjectEscape(object, "Result"));
				entry.setSlys(EncryptUtils
						.getJsonObjectEscape(object, "ShouLiJiYongShi"));
				entry.setIsXbatre(EncryptUtils.getJsonObjectEscape(object,
						"IsXbatre"));
				entry.setIsMxvoer(EncryptUtils.getJsonObjectEscape(object,
						"IsMxvoer"));
				// Attachments are nested per row. getLcFjList stores each attachment's FUrl in the
				// describe field.
				entry.setLsit(getLcFjList(object.getJSONArray("Fj")));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * A bad attachment entry is skipped and the others are kept, the same as in the outer list.
	 */
	private ArrayList<TypeEntry> getLcFjList(JSONArray array) {
		ArrayList<TypeEntry> list = new ArrayList<TypeEntry>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				TypeEntry entry = new TypeEntry();
				entry.setName(EncryptUtils.getJsonObjectEscape(object, "FName"));
				entry.setDescribe(EncryptUtils.getJsonObjectEscape(object,
						"FUrl"));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	private ArrayList<SeHandle> getSeHandleListByJson(JSONArray array) {
		WALog.e("debug", "长期办理:" + array.toString());
		ArrayList<SeHandle> list = new ArrayList<SeHandle>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				SeHandle entry = new SeHandle();
				entry.setBeginDate(EncryptUtils.getJsonObjectEscape(object,
						"BeginDate"));
				entry.setAreaName(EncryptUtils.getJsonObjectEscape(object,
						"AreaName"));
				entry.setContent(EncryptUtils.getJsonObjectEscape(object,
						"Content"));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Only the first element is read. An empty array makes getJSONObject(0) throw, so the result
	 * is null, not an empty Feedback. Callers must handle null.
	 */
	private Feedback getFeedbackByJson(JSONArray array) {
		WALog.e("debug", "反馈:" + array.toString());
		Feedback feedback = null;
		try {
			JSONObject object = array.getJSONObject(0);
			feedback = new Feedback();
			feedback.setAreaName(EncryptUtils.getJsonObjectEscape(object,
					"AreaName"));
			feedback.setFangShi(EncryptUtils.getJsonObjectEscape(object,
					"FangShi"));
			feedback.setFanKuiRen(EncryptUtils.getJsonObjectEscape(object,
					"FanKuiRen"));
			feedback.setDate(EncryptUtils.getJsonObjectEscape(object, "Date"));
			feedback.setRemark(EncryptUtils.getJsonObjectEscape(object, "Remark"));
		} catch (JSONException e) {
			e.printStackTrace();
			feedback = null;
		}

		return feedback;
	}

	private String getManYiDuByJson(JSONObject object) throws JSONException {
		String ManYiDu = EncryptUtils.getJsonObjectEscape(object, "ManYiDu");

		WALog.e("debug", "满意度:" + ManYiDu);
		// A value of "[]" becomes an empty string, so callers only need to test for "".
		if (ManYiDu.equals("[]")) {
			ManYiDu = "";
		}
		return ManYiDu;
	}

	private String getKaoHeByJson(JSONObject object) throws JSONException {

		String KaoHe = EncryptUtils.getJsonObjectEscape(object, "KaoHe");

		WALog.e("debug", "考核:" + KaoHe);
		// A value of "[]" becomes an empty string, the same as for ManYiDu.
		if (KaoHe.equals("[]")) {
			KaoHe = "";
		}
		return KaoHe;
	}


	//用户检测列表
	public List<YhjcEntry> EnterpriseList(String areaid, String name,
			String begindate, String enddate, String state, int pageindex,
			int pagesize) {
		List<YhjcEntry> list = new ArrayList<YhjcEntry>();
		// Parameters are sent as alternating name, value entries. Each value must stay directly
		// after its name, because the pairing is by position. Page numbers are sent as decimal
		// strings.
		String files[] = new String[] {
				
				"areaid",
				areaid,
				"name",
				name,
				"begindate",
				begindate,
				"enddate",
				enddate,
				"state",
				state,
				"pagesize",
				String.valueOf(pagesize),
				"pageindex",
				String.valueOf(pageindex)
				};

		Response response = service.getWebservice(
				"EnterpriseList", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				// If parsing fails partway, the rows already added stay in the list. The caller
				// then gets a partial page, not an empty one.
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						YhjcEntry entry = new YhjcEntry();	
						entry.setAreaId(EncryptUtils.getJsonObjectEscape(object,"AreaId"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(
								object, "AreaName"));
						entry.setNum(EncryptUtils.getJsonObjectEscape(
								object, "Num"));
						entry.setCheckTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "CheckTime")));
						entry.setCheckState(EncryptUtils.getJsonObjectEscape(object,
								"CheckState"));
						entry.setCheckAreaName(EncryptUtils.getJsonObjectEscape(
								object, "CheckAreaName"));
						entry.setPAreaId(EncryptUtils.getJsonObjectEscape(
								object, "PAreaId"));
						entry.setPAreaName(EncryptUtils.getJsonObjectEscape(
								object, "PAreaName"));
						list.add(entry);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// This is reached on a null response, a code other than "200", or a parse failure. The
		// result is then empty or partial, never null.
		return list;
	}
	

	/**
	 * 描述：根据区域id获取当前级别企业列表
	 */
	public List<Levels> GetEnterprise(String areaid,int areatype,String name) {
		// Rows are grouped by PAreaId into one Levels for each run of consecutive rows with the
		// same parent. Only the previous row is compared, so row order matters. Parents A, A, B, A
		// give three groups: A with 2 rows, B with 1, and A with 1.
		List<Levels> list = new ArrayList<Levels>();
		String files[] = new String[] { 
				"areaid",
				areaid,
				"areatype",
				String.valueOf(areatype),
				"name",
				name};

		Response response = service.getWebservice(
				"GetEnterprise", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					WALog.e("debug",
							"企业列表:" + DesLockHelper.decryptString(response.getData()));

					JSONArray array = new JSONArray(
							DesLockHelper.decryptString(response.getData()));
					// levels and mlist hold the group being built. The i == 0 branch always
					// creates them before the else branch or the final flush uses them.
					Levels levels = null;
					List<TypeEntry> mlist = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String PAreaId = EncryptUtils.getJsonObjectEscape(
								object, "PAreaId");
						String PAreaName = EncryptUtils.getJsonObjectEscape(
								object, "PAreaName");
						String id = EncryptUtils.getJsonObjectEscape(object,
								"AreaId");
						String oname = EncryptUtils.getJsonObjectEscape(object,
								"AreaName");
						String Address = EncryptUtils.getJsonObjectEscape(
								object, "Address");
						String Contacts = EncryptUtils.getJsonObjectEscape(
								object, "Contacts");
						String ContactNum = EncryptUtils.getJsonObjectEscape(
								object, "ContactNum");
						if (i == 0) {
							levels = new Levels();
							levels.setOrgid(PAreaId);
							levels.setOrgname(PAreaName);
							levels.setIsshow(false);
							mlist = new ArrayList<TypeEntry>();
							TypeEntry entry = new TypeEntry();
							entry.setId(id);
							entry.setName(oname);
							entry.setIsChange("0");
							entry.setAddress(Address);
							entry.setContactNum(ContactNum);
							entry.setContacts(Contacts);
							mlist.add(entry);
						} else {
							// The parent id is re-read from the previous row, not kept from the
							// last iteration.
							if (PAreaId.equals(EncryptUtils.getJsonObjectEscape(
									array.getJSONObject(i - 1), "PAreaId"))) {
								TypeEntry entry = new TypeEntry();
								entry.setId(id);
								entry.setName(oname);
								entry.setIsChange("0");
								entry.setAddress(Address);
								entry.setContactNum(ContactNum);
								entry.setContacts(Contacts);
								mlist.add(entry);
							} else {
								// A new parent first closes and stores the current group, then
								// starts a new group with this row.
								levels.setList(mlist);
								list.add(levels);

								levels = new Levels();
								levels.setOrgid(PAreaId);
								levels.setOrgname(PAreaName);
								levels.setIsshow(false);
								mlist = new ArrayList<TypeEntry>();
								TypeEntry entry = new TypeEntry();
								entry.setId(id);
								entry.setName(oname);
								entry.setIsChange("0");
								entry.setAddress(Address);
								entry.setContactNum(ContactNum);
								entry.setContacts(Contacts);
								mlist.add(entry);
							}
						}
						// The last row flushes the open group; without this the final group would
						// be lost. An empty array never enters the loop, so the result is an empty
						// list.
						if (i == array.length() - 1) {
							levels.setList(mlist);
							list.add(levels);
						}
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * 描述：根据区域id获取当前级别企业列表
	 */
	public List<TypeEntry> GetEnterpriseSearch(String areaid,
			int areatype, String name, int pageindex, int pagesize) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		String files[] = new String[] { 
				"areaid",
				areaid,
				"areatype",
				String.valueOf(areatype),
				"name",
				name,
				"pageindex",
				String.valueOf(pageindex),
				"pagesize",
				String.valueOf(pagesize) };

		Response response = service
				.getWebservice(
						"GetEnterpriseSearch",
						files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						TypeEntry entry = new TypeEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,
								"AreaId"));
						entry.setName(EncryptUtils.getJsonObjectEscape(object,
								"AreaName"));
						entry.setPreid(EncryptUtils.getJsonObjectEscape(object,
								"PAreaId"));
						entry.setPrename(EncryptUtils.getJsonObjectEscape(
								object, "PAreaName"));
						list.add(entry);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 描述：用户检测结果页面 根据条件获取列表
	 */
	public List<YhjcjlEntry> EnterpriseList2(String areaid,
			String begindate, String enddate, String state, int pageindex,
			int pagesize) {
		List<YhjcjlEntry> list = new ArrayList<YhjcjlEntry>();
		String files[] = new String[] {
				"areaid",
				areaid,
				"begindate",
				begindate,
				"enddate",
				enddate,
				"state",
				state,
				"pagesize",
				String.valueOf(pagesize),
				"pageindex",
				String.valueOf(pageindex)};

		Response response = service.getWebservice(
				"EnterpriseList2", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {

				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						YhjcjlEntry entry = new YhjcjlEntry();
						entry.setId(EncryptUtils.getJsonObjectEscape(object,
								"ID"));
						entry.setAreaName(EncryptUtils.getJsonObjectEscape(
								object, "AreaName"));
						entry.setCheckTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "CheckTime")));
						entry.setEndTime(FlagHelpor.get2Date(EncryptUtils.getJsonObjectEscape(
								object, "EndTime")));
						entry.setCheckState(EncryptUtils.getJsonObjectEscape(
								object, "CheckState"));
						entry.setEnterprise(EncryptUtils.getJsonObjectEscape(
								object, "Enterprise"));
						list.add(entry);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	
	/**
	 * 描述：保存安全隐患检查情况表
	 */
	public void AddTb2(Handler handler, String areaid, String areaid2,
			String finma, String yy, String bumf,
			String checkedarea, String address, String contacts,
			String industry, String checktime, String staff,
			String checkcontent, String checkway, String reviewer,
			String rtime, String approval, String atime, String remark) {
		String files[] = new String[] {
				"areaid",
				areaid,
				"areaid2",
				areaid2,
				"finma",
				finma,
				"yy",
				yy,
				"bumf",
				bumf,
				"checkedarea",
				checkedarea,
				"address",
				address,
				"contacts",
				contacts,
				"industry",
				industry,
				"checktime",
				checktime,
				"staff",
				staff,
				"checkcontent",
				checkcontent,
				"checkway",
				checkway,
				"reviewer",
				reviewer,
				"rtime",
				rtime,
				"approval",
				approval,
				"atime",
				atime,
				"remark",
				remark };

		Response response = service.getWebservice(
				"AddTb2", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				// Save outcome: what 1 with a fixed success text, or -1 with the escaped server
				// message. When there is no response, -1 comes with a network error text.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "保存成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}

	
	/**
	 * 描述：提交接触现场笔录表
	 */
	public void AddTb3(Handler handler, String aeid, String areaid,
			String areaid2, String finma, String yy, String bumf,
			String enterprisename, String address, String legal, String post,
			String phone, String checkplace, String begintime, String endtime,
			String unitname, String autograph, String createtime,
			String enforcer, String records) {
		String files[] = new String[] {
				"aeid",
				aeid,
				"areaid",
				areaid,
				"areaid2",
				areaid2,
				"finma",
				finma,
				"yy",
				yy,
				"bumf",
				bumf,
				"enterprisename",
				enterprisename,
				"address",
				address,
				"legal",
				legal,
				"post",
				post,
				"phone",
				phone,
				"checkplace",
				checkplace,
				"begintime",
				begintime,
				"endtime",
				endtime,
				"unitname",
				unitname,
				"autograph",
				autograph,
				"createtime",
				createtime,
				"enforcer",
				enforcer,
				"records",
				records };
		WALog.e("debug", "落款日期:"+createtime);
		Response response = service.getWebservice(
				"AddTb3", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			if (response.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "保存成功!";
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 描述：上传监察笔录、终结笔录照片
	 */
	public void UploadTabImg(Handler handler, String tabname,
			String filename, String content) {
		// Only FlagHelpor.getShortFileName(filename) is sent, not the name passed in.
		String files[] = new String[] {
				"tabname",
				tabname,
				"filename",
				FlagHelpor.getShortFileName(filename),
				"content",
				content };
		Response response = service.getWebservice(
				"UploadTabImg", files);
		// This call uses 10 for success and -10 for every failure, unlike the 1 and -1 of the save
		// methods, so one Handler can tell them apart.
		if (response != null) {
			if (response.getCode().equals("200")) {
				WALog.e("debug", "" + response.getData());
				try {
					// Unlike the list calls, this data is parsed without decryptString. The id
					// goes into id and the "Url" into address. A parse failure is reported as -10
					// with a message asking the user to update the app.
					JSONObject object = new JSONObject(response.getData());
					TypeEntry entry = new TypeEntry();
					entry.setId(EncryptUtils.getJsonObjectEscape(object, "ID"));
					entry.setAddress(EncryptUtils.getJsonObjectEscape(object,
							"Url"));
					Message msg = new Message();
					msg.what = 10;
					msg.obj = entry;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -10;
					msg.obj = "版本过低，请先更新应用!";
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = -10;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -10;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 描述：获取文号及执法机构
	 */
	public String[] GetBumf(String areaid) {
		// Returns {yy, bumf} from the first row. It returns null on no response, a code other than
		// "200", an empty array or a parse failure, so callers must check for null.
		String files[] = new String[] { "areaid", areaid };
		Response response = service.getWebservice(
				"GetBumf", files);
		if (response != null) {
			if (response.getCode().equals("200")) {
				try {
					JSONArray array = new JSONArray(DesLockHelper.decryptString(response.getData()));
					JSONObject object = array.getJSONObject(0);
					String bunfs[] = new String[] { "", "" };
					bunfs[0] = EncryptUtils.getJsonObjectEscape(object, "yy");
					bunfs[1] = EncryptUtils.getJsonObjectEscape(object, "bumf");
					return bunfs;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 描述：提交现场检查笔录表
	 */
	public void AddTb4(Handler handler,String aeid,String finma,String yy,String bumf,String checkedarea,String checktime,String policy,String gov,String appeal,String court,String zhang,String checkedname,String createtime,String staffs,String matters,String decides){
		String files[]=new String[]{
				"aeid",aeid,
				"finma",finma,
				"yy",yy,
				"bumf",bumf,
				"checkedarea",checkedarea,
				"checktime",checktime,
				"policy",policy,
				"gov",gov,
				"appeal",appeal,
				"court",court,
				"zhang",zhang,
				"checkedname",checkedname,
				"createtime",createtime,
				"staffs",staffs,
				"matters",matters,
				"decides",decides
		};
		Response response = service.getWebservice("AddTb4", files);
		if(response!=null){
			WALog.e("debug", response.toString());
			if(response.getCode().equals("200")){
				Message msg=new Message();
				msg.what=1;msg.obj="保存成功!";
				handler.sendMessage(msg);
			}else{
				Message msg=new Message();
				msg.what=-1;msg.obj=EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		}else{
			Message msg=new Message();
			msg.what=-1;msg.obj="网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 描述：提交签名
	 */
	public void UploadSign(Handler handler,String content,int mwhat) {
		String files[] = new String[] {
				"content",
				content};
		Response response = service.getWebservice(
				"UploadSign", files);
		if (response != null) {
			WALog.e("debug", response.toString());
			// Success uses mwhat and a server error uses its negative, so mwhat 3 gives 3 or -3. A
			// missing response always uses -1, whatever mwhat is. With mwhat 0, success and server
			// error both arrive as 0.
			if (response.getCode().equals("200")) {
				Message msg = new Message();
				msg.what = mwhat;
				// On success the escaped response data is passed on as a string.
				msg.obj = EncryptUtils.escape(response.getData());
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = mwhat*-1;
				msg.obj = EncryptUtils.getObjectEscape(response.getMessage());
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = "网络连接异常,请稍候再试!";
			handler.sendMessage(msg);
		}
	}
}
