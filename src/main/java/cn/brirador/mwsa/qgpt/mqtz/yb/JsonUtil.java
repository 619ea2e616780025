/*
 * Turns a list of LLEntry members into a JSON array string for upload, one object per member in
 * list order, with nine fixed keys read from the entry's getters. An empty list gives "[]".
 */
package cn.brirador.mwsa.qgpt.mqtz.yb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 家庭成员列表转为提交用的JSON数组
 */
public class JsonUtil {

	public static String changeArrayDateToJson(List<LLEntry> list) {
		JSONArray array = new JSONArray();
		try {
			for (LLEntry entry : list) {
				JSONObject object = new JSONObject();
				// With org.json, putting a null value removes the key, so a member whose field is
				// null has that key missing from its object rather than set to null.
				object.put("Fid", entry.getFid());
				object.put("Name", entry.getName());
				object.put("IDNumber", entry.getSfzh());
				object.put("Phone", entry.getPhone());
				object.put("Relationship", entry.getHzgx());
				object.put("Education", entry.getWhcd());
				object.put("Marriage", entry.getHyzk());
				object.put("PlaceOfBirth", entry.getCsd());
				object.put("HujieAddress", entry.getHjd());
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
