/*
 * Wraps calls to a remote SOAP service and turns their replies into the app's own objects or into
 * Handler messages. Each public method builds an argument array of alternating parameter names and
 * values, passes it with a remote method name to the shared YktWebService, and reads the
 * RequestEntry that comes back. Query methods parse the reply's JSON data only when the response
 * code is "200"; otherwise they return an empty list or null. Action methods return nothing and
 * report each outcome as a Message on the caller's Handler, with a `what` code chosen per method.
 * The two login methods also store the user id and login flag in SharedPreferences before they
 * report success.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brirador.mwsa.ykt.Cloumn;
import cn.brirador.mwsa.ykt.Comment;
import cn.brirador.mwsa.ykt.RequestEntry;
import cn.brirador.mwsa.ykt.TopEntry;
import cn.brirador.mwsa.ykt.VideoEntry;
import cn.brirador.mwsa.ykt.YktEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class YktDataHelper {
	
	/**
	 * Created once in the private constructor and shared by every call on the singleton, so all
	 * requests go through the same YktWebService instance.
	 */
	private YktWebService service;
	private YktDataHelper(){service=new YktWebService();};
	private static YktDataHelper helper;
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static YktDataHelper getInitail(){
		if(helper==null)
			helper=new YktDataHelper();
		return helper;
	}

	/**
	 * 获取首页分类数据
	 * @return 首页栏目的实体列表
	 */
	public List<Cloumn> getCloumnList()
	{
		List<Cloumn> list=new ArrayList<Cloumn>();
		// GetCloumn takes no parameters, so an empty name/value array is sent.
		String[] arrays=new String[]{};
		SoapObject soapObject=service.getwebservice("GetCloumn", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		// A null entry and any code other than "200" both fall through to the empty list, so
		// callers cannot tell a failed request from a reply with no columns.
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				// The list is filled as each item is parsed, so a JSONException partway through
				// the array returns the columns already added instead of an empty list.
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object=array.getJSONObject(i);
					Cloumn cloumn=new Cloumn();
					cloumn.setCode(ShowFlagHelper.getJsonObjectStr(object, "ccode"));
					cloumn.setName(ShowFlagHelper.getJsonObjectStr(object, "classname"));
					cloumn.setImgelink(ShowFlagHelper.getJsonObjectStr(object,"imglink"));
					cloumn.setIsdrama(ShowFlagHelper.getJsonObjectStr(object, "isdrama"));
					// The "child" field is stored through setNum.
					cloumn.setNum(ShowFlagHelper.getJsonObjectStr(object,"child"));
					list.add(cloumn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取集成栏目的集列表
	 * @param classcode
	 * @return
	 */
	public List<YktEntry> getDramaList(String classcode,String searchword,int pageIndex,int pagesize)
	{
		List<YktEntry> list=new ArrayList<YktEntry>();
		// Names and values alternate in the array; for example code "A1", word "x", page 2, size
		// 20 gives {"code","A1","name","x","pageindex","2","pagesize","20"}.
		String[] arrays=new String[]{"code",classcode,
		                       "name",searchword,
		                       "pageindex",String.valueOf(pageIndex),
		                       "pagesize",String.valueOf(pagesize)
		};
		SoapObject soapObject=service.getwebservice("GetDramaList", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object=array.getJSONObject(i);
					YktEntry cloumn=new YktEntry();
					cloumn.setId(ShowFlagHelper.getJsonObjectStr(object, "dramaid"));
					cloumn.setTitle(ShowFlagHelper.getJsonObjectStr(object, "dramaname"));
					cloumn.setPicurl(ShowFlagHelper.getJsonObjectStr(object, "phoneico"));
					cloumn.setTatol(ShowFlagHelper.getJsonObjectStr(object, "videocount"));
					list.add(cloumn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Fetches the columns under the parent code sent as "fcode" and parses them like
	 * getCloumnList, except that it also reads "iscolumn".
	 */
	public List<Cloumn> getCloumnByF(String code)
	{
		List<Cloumn> list=new ArrayList<Cloumn>();
		String[] arrays=new String[]{"fcode",code};
		SoapObject soapObject=service.getwebservice("GetCloumnByF", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object=array.getJSONObject(i);
					Cloumn cloumn=new Cloumn();
					cloumn.setCode(ShowFlagHelper.getJsonObjectStr(object, "ccode"));
					cloumn.setName(ShowFlagHelper.getJsonObjectStr(object, "classname"));
					cloumn.setImgelink(ShowFlagHelper.getJsonObjectStr(object,"imglink"));
					cloumn.setIsdrama(ShowFlagHelper.getJsonObjectStr(object, "isdrama"));
					cloumn.setIscolumn(ShowFlagHelper.getJsonObjectStr(object,"iscolumn"));
					cloumn.setNum(ShowFlagHelper.getJsonObjectStr(object,"child"));
					list.add(cloumn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取视频的列表
	 * @param classcode
	 * @param searchword
	 * @param pageIndex
	 * @param pagesize
	 * @return
	 */
	public List<VideoEntry> getVideoList(String classcode,String searchword,int pageIndex,int pagesize)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		String[] arrays=new String[]{"code",classcode,
		                       "name",searchword,
		                       "pageindex",String.valueOf(pageIndex),
		                       "pagesize",String.valueOf(pagesize)
		};
		SoapObject soapObject=service.getwebservice("GetVideoList", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object=array.getJSONObject(i);
					VideoEntry cloumn =new VideoEntry();
					// This reply spells the id key "vId" with a capital I, as does getMyVideoList;
					// the private getVideoList reads "vid" in lower case.
					cloumn.setVid(ShowFlagHelper.getJsonObjectStr(object, "vId"));
					cloumn.setTitle(ShowFlagHelper.getJsonObjectStr(object, "title"));
					cloumn.setImgurl(ShowFlagHelper.getJsonObjectStr(object, "imgurl"));
					// The raw "seconds" text goes through YktFlagHelper.long2time before it is
					// stored, so VideoEntry holds the converted value and not the number sent by
					// the server.
					cloumn.setSeconds(YktFlagHelper.long2time(ShowFlagHelper.getJsonObjectStr(object, "seconds")));
					list.add(cloumn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	
	/**
	 * 获取某个集下面的视频列表
	 * @param dramaid
	 * @param searchword
	 * @param pageIndex
	 * @param pagesize
	 * @return
	 */
	public List<VideoEntry> getDramaVideoList(String dramaid,String searchword,int pageIndex,int pagesize)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		// Same request shape as getVideoList, but it names a drama with "dramaid" instead of a
		// class with "code", and it calls GetDramaVideoList.
		String[] arrays=new String[]{"dramaid",dramaid,
		                       "name",searchword,
		                       "pageindex",String.valueOf(pageIndex),
		                       "pagesize",String.valueOf(pagesize)
		};
		SoapObject soapObject=service.getwebservice("GetDramaVideoList", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object=array.getJSONObject(i);
					VideoEntry cloumn =new VideoEntry();
					cloumn.setVid(ShowFlagHelper.getJsonObjectStr(object, "vId"));
					cloumn.setTitle(ShowFlagHelper.getJsonObjectStr(object, "title"));
					cloumn.setImgurl(ShowFlagHelper.getJsonObjectStr(object, "imgurl"));
					cloumn.setSeconds(YktFlagHelper.long2time(ShowFlagHelper.getJsonObjectStr(object, "seconds")));
					list.add(cloumn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public YktEntry getVideoDetailByDramaid(String dramaid)
	{
		// Stays null unless the reply has code "200" and its JSON gets as far as the DramaDetail
		// object, so callers must check for null.
		YktEntry entry=null;
		String[] arrays=new String[]{"dramaid",dramaid};
		SoapObject soapObject=service.getwebservice("GetVideoDetailByDramaid",arrays);
		RequestEntry userEntry=service.getRequestData(soapObject);
		if(userEntry!=null&&"200".equals(userEntry.getRespCode()))
		{
			try {
				// The data is expected to be an array whose first element holds a "DramaDetail"
				// array, whose first item is used, and a "VideoList" array. An empty top-level
				// array makes getJSONObject(0) throw, and null is returned.
				JSONObject object=new JSONArray(userEntry.getRespData()).getJSONObject(0);
				JSONObject object2 = object.getJSONArray("DramaDetail").getJSONObject(0);
				entry=new YktEntry();
				entry.setId(ShowFlagHelper.getJsonObjectStr(object2, "dramaid"));
				entry.setTitle(ShowFlagHelper.getJsonObjectStr(object2, "dramaname"));
				entry.setPicurl(ShowFlagHelper.getJsonObjectStr(object2, "phoneico"));
				entry.setTatol(ShowFlagHelper.getJsonObjectStr(object2, "videocount"));
				entry.setIntr(ShowFlagHelper.getJsonObjectStr(object2, "remark"));
				// The entry already exists by this point, so if "VideoList" is missing the
				// JSONException is caught and a filled entry with no video list set is returned.
				entry.setList(getVideoList(object.getJSONArray("VideoList")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entry;
	}
	
	/**
	 * Asks for a video by "vid" through GetVideoDetail but parses the reply exactly like
	 * getVideoDetailByDramaid, returning the drama that holds the video together with its video
	 * list.
	 */
	public YktEntry getVideoDetail(String vid)
	{
		YktEntry entry=null;
		String[] arrays=new String[]{"vid",vid};
		SoapObject soapObject=service.getwebservice("GetVideoDetail",arrays);
		RequestEntry userEntry=service.getRequestData(soapObject);
		if(userEntry!=null&&"200".equals(userEntry.getRespCode()))
		{
			try {
				JSONObject object=new JSONArray(userEntry.getRespData()).getJSONObject(0);
				JSONObject object2 = object.getJSONArray("DramaDetail").getJSONObject(0);
				entry=new YktEntry();
				entry.setId(ShowFlagHelper.getJsonObjectStr(object2, "dramaid"));
				entry.setTitle(ShowFlagHelper.getJsonObjectStr(object2, "dramaname"));
				entry.setPicurl(ShowFlagHelper.getJsonObjectStr(object2, "phoneico"));
				entry.setTatol(ShowFlagHelper.getJsonObjectStr(object2, "videocount"));
				entry.setIntr(ShowFlagHelper.getJsonObjectStr(object2, "remark"));
				entry.setList(getVideoList(object.getJSONArray("VideoList")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entry;
	}
	
	/**
	 * A private overload chosen by the JSONArray parameter. It turns the VideoList part of a
	 * detail reply into entries and also reads the stream fields and intro, which the paged list
	 * methods do not read.
	 */
	private List<VideoEntry> getVideoList(JSONArray array)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		// A null array counts as length 0 and gives an empty list, so a detail reply without
		// videos needs no check by the caller.
		int len=array==null?0:array.length();
		for(int i=0;i<len;i++)
		{
			// The try sits inside the loop, so an item that fails to parse is skipped and the rest
			// are still read; the public list methods stop at the first failure instead.
			try {
				VideoEntry entry=new VideoEntry();
				JSONObject object=array.getJSONObject(i);
				entry.setVid(ShowFlagHelper.getJsonObjectStr(object, "vid"));
				entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "title"));
				entry.setImgurl(ShowFlagHelper.getJsonObjectStr(object, "imgurl"));
				entry.setSeconds(YktFlagHelper.long2time(ShowFlagHelper.getJsonObjectStr(object, "seconds")));
				entry.setVideom3u8(ShowFlagHelper.getJsonObjectStr(object, "videom3u8"));
				// The key spelling changes between fields: "videom3u8" is lower case, while
				// "videoM3u81" and "videoM3u82" use a capital M.
				entry.setVideom3u81(ShowFlagHelper.getJsonObjectStr(object, "videoM3u81"));
				entry.setVideom3u82(ShowFlagHelper.getJsonObjectStr(object, "videoM3u82"));
				entry.setIntro(ShowFlagHelper.getJsonObjectStr(object, "intro"));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	
	/**
	 * Parses the short video form used by the collect and scan-record lists: id under "vId",
	 * title, image and converted seconds. A null array gives an empty list, and a bad item is
	 * skipped.
	 */
	private List<VideoEntry> getMyVideoList(JSONArray array)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		int len=array==null?0:array.length();
		for(int i=0;i<len;i++)
		{
			try {
				VideoEntry entry=new VideoEntry();
				JSONObject object=array.getJSONObject(i);
				entry.setVid(ShowFlagHelper.getJsonObjectStr(object, "vId"));
				entry.setTitle(ShowFlagHelper.getJsonObjectStr(object, "title"));
				entry.setImgurl(ShowFlagHelper.getJsonObjectStr(object, "imgurl"));
				entry.setSeconds(YktFlagHelper.long2time(ShowFlagHelper.getJsonObjectStr(object, "seconds")));
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	public List<VideoEntry> getCollectList(String userid,String searchword,int pageIndex,int pagesize)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		String[] arrays=new String[]{"uid",userid,
		                       "name",searchword,
		                       "pageindex",String.valueOf(pageIndex),
		                       "pagesize",String.valueOf(pagesize)
		};
		SoapObject soapObject=service.getwebservice("GetCollectList", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				// The empty list made above is replaced by the parsed one; it is returned
				// unchanged when the request fails or the text is not a JSON array.
				list=getMyVideoList(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public List<VideoEntry> getScanRecodeList(String userid,String searchword,int pageIndex,int pagesize)
	{
		List<VideoEntry> list=new ArrayList<VideoEntry>();
		String[] arrays=new String[]{"uid",userid,
		                       "name",searchword,
		                       "pageindex",String.valueOf(pageIndex),
		                       "pagesize",String.valueOf(pagesize)
		};
		// Same request shape and parsing as getCollectList; only the remote method name differs.
		SoapObject soapObject=service.getwebservice("GetScanRecodeList", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				list=getMyVideoList(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 收藏视频
	 * @param handler
	 * @param userid
	 * @param vid
	 */
	public void addCollect(Handler handler,String userid,String vid)
	{
		String[] arrays=new String[]{"uid",userid,"vid",vid};
		SoapObject soapObject=service.getwebservice("AddCollect", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		// Every path sends exactly one message with what=10. On a "200" code the text is fixed; on
		// any other code it is the server message after ShowFlagHelper.getObjectEscape; on a null
		// entry it is a fixed network-error text.
		if(entry!=null)
		{
			if("200".equals(entry.getRespCode()))
			{
				Message msg=new Message();
				msg.what=10;
				msg.obj="收藏成功!";
				handler.sendMessage(msg);
			}
			else
			{
				Message msg=new Message();
				msg.what=10;
				msg.obj=ShowFlagHelper.getObjectEscape(entry.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=10;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Sends what=11 on every outcome, using the same three-way split as addCollect: success text,
	 * escaped server message, or network-error text.
	 */
	public void addScanRecode(Handler handler,String userid,String vid)
	{
		String[] arrays=new String[]{"uid",userid,"vid",vid};
		SoapObject soapObject=service.getwebservice("AddScanRecode", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null)
		{
			if("200".equals(entry.getRespCode()))
			{
				Message msg=new Message();
				msg.what=11;
				msg.obj="收藏成功!";
				handler.sendMessage(msg);
			}
			else
			{
				Message msg=new Message();
				msg.what=11;
				msg.obj=ShowFlagHelper.getObjectEscape(entry.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=11;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Reports what=0 on success and what=1 on each failure, so a handler only needs the code to
	 * tell success from failure and can show msg.obj either way.
	 */
	public void login(Handler handler,SharedPreferences shared,String phone,String pwd)
	{
		String[] arrays=new String[]{"phone",phone,"pwd",pwd};
		SoapObject soapObject=service.getwebservice("Login", arrays);
		RequestEntry r=service.getRequestData(soapObject);
		if(r!=null)
		{
			if(("200").equals(r.getRespCode()))
			{
				try {
					JSONArray array = new JSONArray(r.getRespData());
					JSONObject jJsonObject = array.getJSONObject(0);
					String id=ShowFlagHelper.getJsonObjectStr(jJsonObject, "UID");
					// The preferences are written before the success message is sent. commit
					// writes synchronously, so a handler that reads the stored id on what=0
					// already finds it.
					setUser(shared,id, true);
					Message msg=new Message();
					msg.what=0;
					msg.obj="登录成功！";
					handler.sendMessage(msg);
				} catch (JSONException e) {
					// A "200" reply whose data is not an array with a first object is reported as
					// failure code 1 with an update-app text, and nothing is stored in the
					// preferences.
					e.printStackTrace();
					Message msg=new Message();
					msg.what=1;
					msg.obj="版本过低，请先更新应用！";
					handler.sendMessage(msg);
				}
			}
			else
			{
				Message msg=new Message();
				msg.what=1;
				msg.obj=ShowFlagHelper.getObjectEscape(r.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=1;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Writes both the login flag and the user id in one editor and saves them with a synchronous
	 * commit.
	 */
	public void setUser(SharedPreferences shared,String id,boolean islogin)
	{
		SharedPreferences.Editor editor=shared.edit();
		editor.putBoolean(YktFlagHelper.YKT_IS_LOGIN, islogin);
		editor.putString(YktFlagHelper.YKT_USER_ID, id);
		editor.commit();
	}

	
	/**
	 * Unlike addCollect, success and failure get different codes here: what=3 for a removal,
	 * what=4 for a server refusal or a null entry.
	 */
	public void delCollect(Handler handler,String userid,String vid)
	{
		String[] arrays=new String[]{"uid",userid,"vid",vid};
		SoapObject soapObject=service.getwebservice("DelCollect", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null)
		{
			if("200".equals(entry.getRespCode()))
			{
				Message msg=new Message();
				msg.what=3;
				msg.obj="移除成功！";
				handler.sendMessage(msg);
			}
			else
			{
				Message msg=new Message();
				msg.what=4;
				msg.obj=ShowFlagHelper.getObjectEscape(entry.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=4;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	/**
	 * 首页banner图
	 * @return
	 */
	public List<TopEntry> getTopBannerLink()
	{
		List<TopEntry> list=new ArrayList<TopEntry>();
		String[] arrays=new String[]{};
		SoapObject soapObject=service.getwebservice("GetTopBannerLink", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null&&"200".equals(entry.getRespCode()))
		{
			try {
				JSONArray array=new JSONArray(entry.getRespData());
				for(int i=0;i<array.length();i++)
				{
					JSONObject object = array.getJSONObject(i);
					TopEntry e=new TopEntry();
					// The "LinkValue" field is stored as the banner id, and "LinkClass" and
					// "linkurl" are kept as its type and url.
					e.setId(ShowFlagHelper.getJsonObjectStr(object, "LinkValue"));
					String title=ShowFlagHelper.getJsonObjectStr(object, "title");
					// The pattern given to StringUtils.replaceStr is the three characters
					// backslash, backslash, n, and matches are replaced with empty text before the
					// title is stored.
					e.setTitle(StringUtils.replaceStr(title, "\\\\n", ""));
					e.setImg(ShowFlagHelper.getJsonObjectStr(object, "linkImg"));
					e.setType(ShowFlagHelper.getJsonObjectStr(object, "LinkClass"));
					e.setUrl(ShowFlagHelper.getJsonObjectStr(object, "linkurl"));
					list.add(e);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	 /**
	  * 注册
	  * @param handler
	  */
	public void doRegisterEvent(Handler handler,String phone,String passWord)
	{
		String[] arrays=new String[]{"phone",phone,"pwd",passWord};
		SoapObject soapObject=service.getwebservice("Register", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null)
		{
			if("200".equals(entry.getRespCode()))
			{
				// Success carries no object, only what=0, so the handler must not read msg.obj for
				// this code.
				handler.sendEmptyMessage(0);
			}
			else
			{
				Message msg=new Message();
				msg.what=-1;
				// This failure text is passed on raw, without the ShowFlagHelper.getObjectEscape
				// step the other methods apply.
				msg.obj=entry.getRespMessage();
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=-1;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	
	public void wxLogin(Handler handler,SharedPreferences shared,String openid,String unionid,String nickname)
	{
		// The openid is sent as "userid" only after DesLockHelper.encryptString. The unionid goes
		// as "token" and the nickname as-is, and the reply is handled exactly as in login, with
		// codes 0 and 1.
		String[] arrays=new String[]{"userid",DesLockHelper.encryptString(openid),"token",unionid,"nickname",nickname};
		SoapObject soapObject=service.getwebservice("WxLoginA", arrays);
		RequestEntry r=service.getRequestData(soapObject);
		if(r!=null)
		{
			if(("200").equals(r.getRespCode()))
			{
				try {
					JSONArray array = new JSONArray(r.getRespData());
					JSONObject jJsonObject = array.getJSONObject(0);
					String id=ShowFlagHelper.getJsonObjectStr(jJsonObject, "UID");
					setUser(shared,id, true);
					Message msg=new Message();
					msg.what=0;
					msg.obj="登录成功！";
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg=new Message();
					msg.what=1;
					msg.obj="版本过低，请先更新应用！";
					handler.sendMessage(msg);
				}
			}
			else
			{
				Message msg=new Message();
				msg.what=1;
				msg.obj=ShowFlagHelper.getObjectEscape(r.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			Message msg=new Message();
			msg.what=1;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	/**
	 * 添加用户评论
	 * @param uid
	 * @param vid
	 * @param content
	 */
	public void addComment(Handler handler,String uid,String vid,String content)
	{

		String[] args=new String[]{"uid",uid,"vid",vid,"content",content};
		SoapObject soapObject=service.getwebservice("AddComment", args);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null)
		{
			if("200".equals(entry.getRespCode()))
			{
				Message msg=new Message();
				msg.what=2;
				msg.obj="评论成功，审核通过后将显示！";
				handler.sendMessage(msg);
			}
			else if("503".equals(entry.getRespCode()))
			{
				Message msg=new Message();
				msg.what=3;
				msg.obj=ShowFlagHelper.getObjectEscape(entry.getRespMessage());
				handler.sendMessage(msg);
			}
			else
			{
				Message msg=new Message();
				msg.what=-2;
				msg.obj=ShowFlagHelper.getObjectEscape(entry.getRespMessage());
				handler.sendMessage(msg);
			}
		}
		else
		{
			
			Message msg=new Message();
			msg.what=-2;
			msg.obj="网络异常,请稍候再试！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns the parsed comments and also posts what=6 with the server message on a "200" reply.
	 * Nothing is posted on other codes or on a null entry, where the list is simply empty.
	 */
	public List<Comment> getComment(Handler pHandler,String vid,int pageIndex,int pageSize)
	{
		List<Comment> list=new ArrayList<Comment>();
		String[] arrays=new String[]{"vid", vid,"pageindex",String.valueOf(pageIndex),"pagesize",String.valueOf(pageSize)};
		SoapObject soapObject=service.getwebservice("GetComment", arrays);
		RequestEntry entry=service.getRequestData(soapObject);
		if(entry!=null)
		{
			if ("200".equals(entry.getRespCode())) {
				// The message goes out before parsing, so the handler gets what=6 even when the
				// data then fails to parse and the returned list is empty or partial.
				Message msg=new Message();
				msg.what=6;
				msg.obj=entry.getRespMessage();
				pHandler.sendMessage(msg);
				try {
					JSONArray array=new JSONArray(entry.getRespData());
					for(int i=0;i<array.length();i++)
					{
						Comment comment=new Comment();
						JSONObject object=array.getJSONObject(i);
						comment.setAddTime(ShowFlagHelper.getJsonObjectStr(object, "addTime"));
						// The content key is "Content" with a capital C, while the other two keys
						// start in lower case.
						comment.setContent(ShowFlagHelper.getJsonObjectStr(object, "Content"));
						comment.setNickname(ShowFlagHelper.getJsonObjectStr(object, "nickname"));
						list.add(comment);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return list;
	}
}
