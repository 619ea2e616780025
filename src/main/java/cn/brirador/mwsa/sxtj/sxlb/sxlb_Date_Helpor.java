/*
 * Fetches one page of SthEntry records from a web service and turns the returned JSON array into
 * entries. Both public methods build the same alternating name/value parameter array and call
 * WebServiceHelpor.getwebservice, each with a different service method name. They copy the same
 * JSON fields into each entry, and an empty result comes back as null rather than an empty list.
 */
package cn.brirador.mwsa.sxtj.sxlb;

import android.content.SharedPreferences;
import android.util.Log;

import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsutils.WebServiceHelpor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sxlb_Date_Helpor implements Serializable {
	private static final long serialVersionUID = 1L;
	private WebServiceHelpor webServiceHelpor;

	public sxlb_Date_Helpor(SharedPreferences shared) {
		webServiceHelpor = new WebServiceHelpor(shared);
	}
	public ArrayList<SthEntry> getsxlbList(String orgid,int year,int CurrentPage,int PageSize,String loginOrgID,String type) throws JSONException {
		Log.e("debug", orgid+" "+CurrentPage+" "+PageSize+" "+loginOrgID+" "+type);
		JSONArray jsonArray = null;
		JSONObject temp = null;
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		// The entries alternate name then value, so index 0 holds a parameter name and index 1 its
		// value, continuing through seven pairs.
		String[] arrays = new String[] { "orgid", orgid,
				"year", String.valueOf(year), 
				"logAreaId", loginOrgID,
				"type", type,
				"CurrentPage", String.valueOf(CurrentPage),
				"PageSize", String.valueOf(PageSize),
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		// The service response is converted to text and parsed as a JSON array. Text that is not
		// an array throws JSONException to the caller, and so does any missing field in the
		// getString calls below.
		jsonArray = new JSONArray(
				webServiceHelpor.getwebservice("SelectsxListssa", arrays)
						.toString());
		if (jsonArray != null && jsonArray.length() > 0) {	
			for (int j = 0; j < jsonArray.length(); j++) {
				SthEntry sthEntry = null;
				temp = (JSONObject) jsonArray.get(j);
				sthEntry = new SthEntry();
				sthEntry.setId(temp.getString("id"));
				String orgName = temp.getString("areaname");
				// Commas in the area name become line breaks so that each name appears on its own
				// line; the display name, not an id, is stored through setOrgid.
				if (StringUtils.notEmpty(orgName)) {
					orgName = orgName.replace(",", "\n");
				}
				sthEntry.setOrgid(orgName);
				sthEntry.setTodoName(temp.getString("Name"));
				sthEntry.setTodoContext(temp.getString("Remark"));
				sthEntry.setTodoType(temp.getString("bnType"));
				sthEntry.setEnd_time(temp.getString("Enddate"));
				sthEntry.setNumber_days(temp.getString("ljsj"));
				sthEntry.setTodoSth(temp.getString("qzrmak"));
				// Begindate is trimmed and passed through replace, so a value of "0" to "3"
				// becomes an evaluation label, while any other text, such as a date, is kept as it
				// is.
				sthEntry.setTodoTime(replace(temp.getString("Begindate").trim()));
				list.add(sthEntry);
			}
		} else {
			// Callers receive null for an empty array, and the list activity treats null and empty
			// results the same way.
			list = null;
		}
		return list;
	}
	
	/**
	 * Uses the same request and parsing as getsxlbList, but calls the CQdlSelectsxListssa service
	 * method instead.
	 */
	public ArrayList<SthEntry> CQdlSelectsxListssa(String orgid,int year,int CurrentPage,int PageSize,String loginOrgID,String type) throws JSONException {
		JSONArray jsonArray = null;
		JSONObject temp = null;
		ArrayList<SthEntry> list = new ArrayList<SthEntry>();
		String[] arrays = new String[] { "orgid", orgid,
				"year", String.valueOf(year), 
				"logAreaId", loginOrgID,
				"type", type,
				"CurrentPage", String.valueOf(CurrentPage),
				"PageSize", String.valueOf(PageSize),
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS };
		jsonArray = new JSONArray(
				webServiceHelpor.getwebservice("CQdlSelectsxListssa", arrays)
						.toString());
		if (jsonArray != null && jsonArray.length() > 0) {	
			for (int j = 0; j < jsonArray.length(); j++) {
				SthEntry sthEntry = null;
				temp = (JSONObject) jsonArray.get(j);
				sthEntry = new SthEntry();
				sthEntry.setId(temp.getString("id"));
				String orgName = temp.getString("areaname");
				if (StringUtils.notEmpty(orgName)) {
					orgName = orgName.replace(",", "\n");
				}
				sthEntry.setOrgid(orgName);
				sthEntry.setTodoName(temp.getString("Name"));
				sthEntry.setTodoContext(temp.getString("Remark"));
				sthEntry.setTodoType(temp.getString("bnType"));
				sthEntry.setEnd_time(temp.getString("Enddate"));
				sthEntry.setNumber_days(temp.getString("ljsj"));
				sthEntry.setTodoSth(temp.getString("qzrmak"));
				sthEntry.setTodoTime(replace(temp.getString("Begindate").trim()));
				list.add(sthEntry);
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * Applies the same code-to-label mapping as the adapter's replace, and any text other than "0"
	 * to "3" passes through unchanged.
	 */
	private String replace(String pream){
		if(pream.equals("0")){
			pream = "未评价";
		}else if(pream.equals("1")){
			pream = "满意";
		}else if(pream.equals("2")){
			pream = "基本满意";
		}else if(pream.equals("3")){
			pream = "不满意";
		}
		return pream;
	}
}
