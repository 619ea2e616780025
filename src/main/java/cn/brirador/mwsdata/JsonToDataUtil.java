/*
 * Turns JSON array text into the tables, entity lists, chart series and single records that the
 * app's statistics, staff and department screens show. Each public static method makes a new
 * result, parses the input as a JSONArray, casts each element to JSONObject and copies named
 * fields into a new entity or map, appending them in input order. Most count fields go through
 * changeNull, so an empty or zero count shows as "-", or as "0" for chart points. The methods
 * share no state. On JSONException, getLightList, getChartData and getLightChartList return null,
 * and every other method prints the trace and returns whatever it had built so far.
 */
package cn.brirador.mwsdata;

import cn.brirador.mwsa.widget.ChartPoint;
import cn.brirador.mwsa.widget.Data;
import cn.brirador.mwsentry.Admin;
import cn.brirador.mwsentry.Bjbl;
import cn.brirador.mwsentry.Blqk;
import cn.brirador.mwsentry.Line;
import cn.brirador.mwsentry.Manyd;
import cn.brirador.mwsentry.Qbqk;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsentry.Units;
import cn.brirador.mwsentry.Wsfy;
import cn.brirador.mwsutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON为需要的数据
 *
 */
public class JsonToDataUtil {


	
	/**
	 * 按事项类型统计的表格数据，第一列为行标题
	 * 
	 */
	public static String[][] getTcTypeList(String json) {
		
		// Six rows by eight columns: column 0 holds the row label and columns 1 to 7 belong to
		// types "0" to "6". A cell that no element fills keeps the "无" placeholder, so the table
		// has a fixed shape whatever the server sends.
		String[][] tjs = {{ "事项总数", "无", "无", "无", "无", "无", "无", "无" },
				{ "办理中", "无", "无", "无", "无", "无", "无", "无" },
				{ "已结办", "无", "无", "无", "无", "无", "无", "无" },
				{ "办结比", "无", "无", "无", "无", "无", "无", "无" },
				{ "黄灯数", "无", "无", "无", "无", "无", "无", "无" },
				{ "红灯数", "无", "无", "无", "无", "无", "无", "无" } };
		try {

			// If the text is not a JSON array, the constructor throws and the placeholder table is
			// returned unchanged.
			JSONArray jsonArray = new JSONArray(json);
			//表格数据的第一列，所以从第二列开始
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				// The cast assumes every element is an object; any other element throws
				// ClassCastException, which the JSONException handler does not catch.
				JSONObject object = (JSONObject) jsonArray.get(i);
				// state is the target column: type "N" maps to column N+1. For example, type "2"
				// writes column 3.
				int state = 1;

					// Each branch reads "type" again; a missing "type" key throws JSONException
					// and stops the loop, leaving later elements unread.
					if ("0".equals(object.getString("type"))) {
						state = 1;
					}else if ("1".equals(object.getString("type"))) {
						state = 2;
					}else if ("2".equals(object.getString("type"))) {
						state = 3;
					}else if ("3".equals(object.getString("type"))) {
						state = 4;
					}else if ("4".equals(object.getString("type"))) {
						state = 5;
					}else if ("5".equals(object.getString("type"))) {
						state = 6;
					}else if ("6".equals(object.getString("type"))) {
						state = 7;
					}

					// Each row index is fixed, so an element with an already seen type overwrites
					// that column with its own values.
					tjs[0][state] = object.getString("zCount");// 事项总数
					tjs[1][state] = object.getString("blz");// 办理中
					tjs[2][state] = object.getString("jb");// 已结办
					// Only the ratio row gets a suffix, and it skips changeNull: jbbl "80" becomes
					// "80%".
					tjs[3][state] = object.getString("jbbl")+ "%";// 办结比
					tjs[4][state] = object.getString("huangd");// 黄灯数
					tjs[5][state] = object.getString("hongd");// 红灯数
				

			}
			
			return tjs;
		} catch (JSONException e) {
			// Columns written before the failing element stay filled in the table that is
			// returned.
			e.printStackTrace();
		}	
		return tjs;
	}

	
	
	// ****************************人员考核统计报表_3*************************
	
	/**
	 * 人员考核统计报表 解析
	 * 
	 * @param json
	 * @return
	 */
	public static List<Blqk> getTjkhBlqk(String json) {
		// One Blqk per element, in input order; an empty array gives an empty list.
		List<Blqk> tongjiByType = new ArrayList<Blqk>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Blqk objects = new Blqk();
				// Areaid and type are copied raw, while every count below goes through changeNull
				// with "-".
				objects.setAreaid(object.getString("Areaid"));

				objects.setSxlb(object.getString("type")); 
				objects.setSxzs(changeNull(object.getString("zCount") , "-")); 
				objects.setBlz(changeNull(object.getString("blz") , "-")); 
				objects.setYbj(changeNull(object.getString("jb") , "-")); 
				objects.setBjb(changeNull(object.getString("jbbl") , "-")); 
				objects.setHuangd(changeNull(object.getString("huangd") , "-")); 
				objects.setHongd(changeNull(object.getString("hongd") , "-")); 

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	// 为空为0的就用-
	private static String changeNull(String from, String to ){
		// The match on "0" and "0.0" is exact text, so "0.00" or " 0" is kept unchanged. Examples:
		// "0" gives to, "0.0" gives to, "12" gives "12". Chart callers pass "0" as to, so zero
		// still plots as a number.
		if (StringUtils.empty(from)||"0".equals(from)||"0.0".equals(from)) {
			return to;
		}
		return  from;
	}

	/**
	 * 大厅 各个站履行数
	 * 
	 * @param json
	 * @return
	 */
	public static List<Qbqk> getgzqk(String json) {
		List<Qbqk> tongjiByType = new ArrayList<Qbqk>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Qbqk objects = new Qbqk();
				// The setter name setArreaid is used as it stands; the value comes from the
				// "Areaid" key.
				objects.setArreaid(object.getString("Areaid"));
				objects.setAreaname(object.getString("areaname"));
				objects.setType(object.getString("typeaa"));

				// Keys do not line up with setter names: sxzsCount fills Zs, while zCount fills
				// Bjsl here, unlike getbjbl, where zCount fills Zs.
				objects.setZs(changeNull(object.getString("sxzsCount") , "-")); 
				objects.setBjsl(changeNull(object.getString("zCount") , "-")); 
				objects.setSjjb(changeNull(object.getString("sjjbCount") , "-")); 
				objects.setXjzb(changeNull(object.getString("xjzbCount") , "-")); 
				objects.setLddb(changeNull(object.getString("lddbCount") , "-")); 
				objects.setFfzb(changeNull(object.getString("ffzbCount") , "-")); 

				objects.setBlz(changeNull(object.getString("blz") , "-")); 
				objects.setYbj(changeNull(object.getString("jb") , "-")); 
				objects.setBjb(changeNull(object.getString("jbbl") , "-")); 
				objects.setHuangd(changeNull(object.getString("huangd") , "-")); 
				objects.setHongd(changeNull(object.getString("hongd") , "-")); 

				objects.setYjj(changeNull(object.getString("yjjCount") , "-")); 
				objects.setWjj(changeNull(object.getString("wjjCount") , "-")); 
				// The ratio field Jjl reads the key "jjv".
				objects.setJjl(changeNull(object.getString("jjv") , "-")); 
				
				// Satisfaction fields come from the "1"-suffixed keys my1, yb1, fcmy1 and wpj1,
				// the same keys that getqzmydlb and getRealtime read.
				objects.setJbmy(changeNull(object.getString("my1") , "-")); 
				objects.setBmy(changeNull(object.getString("yb1") , "-")); 
				objects.setMy(changeNull(object.getString("fcmy1") , "-")); 
				objects.setWpj(changeNull(object.getString("wpj1") , "-")); 
				objects.setWfk(changeNull(object.getString("wfk") , "-")); 
				objects.setCqbl(changeNull(object.getString("cqbl") , "-")); 

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	
	/**
	 * 抢修大厅 各个站履行数
	 * 
	 * @param json
	 * @return
	 */
	public static List<Qbqk> qcdl_getgzqk(String json) {
		List<Qbqk> tongjiByType = new ArrayList<Qbqk>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				// This variant fills fewer Qbqk fields than getgzqk. Bjsl, Sjjb, Xjzb, Lddb, Ffzb,
				// Yjj, Jjl and Cqbl are never set.
				Qbqk objects = new Qbqk();
				objects.setArreaid(object.getString("Areaid"));
				objects.setAreaname(object.getString("areaname"));
				objects.setType(object.getString("typeaa"));

				objects.setZs(changeNull(object.getString("sxzsCount") , "-")); 
				objects.setBlz(changeNull(object.getString("blz") , "-")); 
				objects.setYbj(changeNull(object.getString("jb") , "-")); 
				objects.setBjb(changeNull(object.getString("jbbl") , "-")); 
				objects.setHuangd(changeNull(object.getString("huangd") , "-")); 
				objects.setHongd(changeNull(object.getString("hongd") , "-")); 

				// Wjj comes from the key "bfhtj" here, while getgzqk and getRealtime read
				// "wjjCount".
				objects.setWjj(changeNull(object.getString("bfhtj") , "-"));	//未接警
			
				objects.setJbmy(changeNull(object.getString("my1") , "-")); 
				objects.setBmy(changeNull(object.getString("yb1") , "-")); 
				objects.setMy(changeNull(object.getString("fcmy1") , "-")); 
				objects.setWpj(changeNull(object.getString("wpj1") , "-")); 
				objects.setWfk(changeNull(object.getString("wfk") , "-")); 

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	

	/**
	 * 办结比例 每个工区的比例
	 * 
	 * @param json
	 * @return
	 */
	public static List<Bjbl> getbjbl(String json) {
		List<Bjbl> tongjiByType = new ArrayList<Bjbl>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Bjbl objects = new Bjbl();
				objects.setArreaid(object.getString("Areaid"));
				objects.setType(object.getString("type"));

				// zCount fills Zs here, while getgzqk puts zCount into Bjsl and sxzsCount into Zs.
				objects.setZs(changeNull(object.getString("zCount") , "-")); 
				objects.setLddb(changeNull(object.getString("lddbCount") , "-")); 
				objects.setFfzb(changeNull(object.getString("ffzbCount") , "-")); 

				objects.setBlz(changeNull(object.getString("blz") , "-")); 
				objects.setYbj(changeNull(object.getString("jb") , "-")); 
				objects.setBjb(changeNull(object.getString("jbbl") , "-")); 
				objects.setHuangd(changeNull(object.getString("huangd") , "-")); 
				objects.setHongd(changeNull(object.getString("hongd") , "-")); 
				// This method reads the plain keys jbmy, bmy, my and wpj, not the "1"-suffixed
				// keys that getqzmydlb uses.
				objects.setJbmy(changeNull(object.getString("jbmy") , "-")); 
				objects.setBmy(changeNull(object.getString("bmy") , "-")); 
				objects.setMy(changeNull(object.getString("my") , "-")); 
				objects.setWpj(changeNull(object.getString("wpj") , "-")); 

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	
	/**
	 * 满意度列表 每个工区的满意度
	 * 
	 * @param json
	 * @return
	 */
	public static List<Manyd> getqzmydlb(String json) {
		List<Manyd> tongjiByType = new ArrayList<Manyd>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Manyd objects = new Manyd();
				// The key here is lowercase "areaid", unlike the "Areaid" read elsewhere. A
				// response that carries only "Areaid" throws and stops parsing at this element.
				objects.setAreaid(object.getString("areaid"));

				objects.setAreaName(object.getString("areaname")); 
				objects.setJbmy(changeNull(object.getString("my1") , "-")); 
				objects.setBmy(changeNull(object.getString("yb1") , "-")); 
				objects.setMy(changeNull(object.getString("fcmy1") , "-")); 
				objects.setWpj(changeNull(object.getString("wpj1") , "-")); 

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is printed here, and the items parsed before it are
		// still returned.
		return tongjiByType;
	}
	
	

	/**
	 * 红灯、黄灯的图表 json解析数据
	 * 
	 * @param json
	 * @return
	 */
	public static List<Line> getLightList(String json) {
		List<Line> lines = new ArrayList<Line>();
		// h1 and h2 grow in step: index i of each holds the "key"/"value" map built from the same
		// element, red in h1 and yellow in h2.
		List<HashMap<String, String>> h1 = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> h2 = new ArrayList<HashMap<String, String>>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				HashMap<String, String> h11 = new HashMap<String, String>();
				HashMap<String, String> h22 = new HashMap<String, String>();

				h11.put("key", object.getString("month"));
				h22.put("key", object.getString("month"));

				String r = object.getString("hongd");
				String y = object.getString("huangd");
				
				// Empty counts become "0", not "-", because changeNull is not used. A "0" stays
				// "0", so the chart gets a number for every month.
				if (StringUtils.empty(y)) {
					y = "0";
				}
				if (StringUtils.empty(r)) {
					r = "0";
				}
				
				h11.put("value", r);
				h22.put("value", y);
				h1.add(h11);
				h2.add(h22);
			}

			// The result always holds exactly two Lines, red first and then yellow. An empty array
			// gives two Lines with empty maps, not an empty list.
			Line line = new Line();
			line.setLineName("红灯");
			line.setMaps(h1);

			Line line1 = new Line();
			line1.setLineName("黄灯");
			line1.setMaps(h2);

			lines.add(line);
			lines.add(line1);
			return lines;
		} catch (JSONException e) {
			// Unlike most methods here, a failure discards the maps already built and returns
			// null, so callers must check for null.
			lines = null;
		}
		return lines;
	}

	/**
	 * 统计数目（饼状图） json解析数据
	 * 
	 * @param json
	 * @return
	 */
	public static List<HashMap<String, String>> geTJValue(String json) {
		List<HashMap<String, String>> h = new ArrayList<HashMap<String, String>>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				HashMap<String, String> h1 = new HashMap<String, String>();

				h1.put("key", object.getString("name"));

				String value = object.getString("count");
				// Only emptiness as StringUtils.notEmpty reports it is replaced; a "0" count is
				// kept as "0".
				if (StringUtils.notEmpty(value)) {	//为空为0
					h1.put("value", value);
				}else {
					h1.put("value", "0");
				}
				
				h.add(h1);
			}
			return h;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return h;
	}

	/**
	 * 统计百分比（饼状图） json解析数据
	 * 
	 * @param json
	 * 
	 * @return
	 */
	public static List<HashMap<String, String>> getTJPercent(String json) {
		List<HashMap<String, String>> h = new ArrayList<HashMap<String, String>>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				HashMap<String, String> h1 = new HashMap<String, String>();

				h1.put("key", object.getString("name"));
				String value = object.getString("count");
				// An empty count is replaced with "0" before parsing, so it yields "0.0" and does
				// not fail in Double.parseDouble.
				if (StringUtils.empty(value)) {
					value = "0";
				}
				// The count is read as a percentage and scaled to a fraction: "45" gives 45/100 =
				// 0.45, stored as "0.45". "100" gives "1.0".
				h1.put("percent", String.valueOf(Double.parseDouble(value)/100));
				h.add(h1);
			}
			return h;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return h;
	}

	/**
	 * Builds one TypeEntry per element from ID and GroupStateName, in input order; on
	 * JSONException the entries parsed so far are returned.
	 */
	public static List<TypeEntry> getGroupState(String json) {
		List<TypeEntry> tongjiByType = new ArrayList<TypeEntry>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				TypeEntry objects = new TypeEntry();
				objects.setId(object.getString("ID")); // 状态id
				objects.setName(object.getString("GroupStateName")); // 状态名称

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}

	/**
	 * 事项类型分布的json
	 * 
	 * @param json
	 * @return
	 */
	public static List<HashMap<String, String>> getsxlxfb(String json) {
		List<HashMap<String, String>> h = new ArrayList<HashMap<String, String>>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				HashMap<String, String> h1 = new HashMap<String, String>();

				// Each map has exactly two entries, "content" from sxrdfb and "type" from
				// GroupStateName, both copied without any conversion.
				h1.put("content", object.getString("sxrdfb")); // 百分比
				h1.put("type", object.getString("GroupStateName")); // 状态名称
				h.add(h1);
			}

			return h;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return h;
	}

	/***************************************************用户人员*******************************************************************/

	/**
	 * 所有人员信息
	 * 
	 * @param json
	 * @return
	 */
	public static List<Admin> getSysOpterInfo(String json) {
		List<Admin> tongjiByType = new ArrayList<Admin>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				// This list copies only six fields per person. Password, description, bound phones
				// and the leader flag are filled only by getSysOpterInfoet.
				Admin objects = new Admin();

				JSONObject object = (JSONObject) jsonArray.get(i);
				objects.setId(object.getString("OpterID")); // 人员id
				objects.setAreaName(object.getString("areaname")); // 人员所在区域
				objects.setKey(object.getString("KeyCode")); // 秘钥
				objects.setName(object.getString("UserName")); // 名字
				objects.setDate(object.getString("LogonDate")); // 创建时间
				objects.setPhone(object.getString("phone")); // 电话

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}



	/**
	 * 取第一条记录的人员信息
	 * 
	 * @param json
	 * @return
	 */
	public static Admin getSysOpterInfoet(String json) {
		// The Admin is created before parsing, so this method never returns null. If a key is
		// missing, only the fields set before it are filled.
		Admin objects = new Admin();
		try {
			JSONArray jsonArray = new JSONArray(json);
			// Only the first element is read and any others are ignored. For an empty array,
			// get(0) throws JSONException and an empty Admin is returned.
			JSONObject object = (JSONObject) jsonArray.get(0);
			
			objects.setId(object.getString("OpterID")); // 人员id
			objects.setAreaName(object.getString("areaname")); // 人员所在区域
			objects.setKey(object.getString("KeyCode")); // 秘钥
			objects.setName(object.getString("UserName")); // 名字
			objects.setDate(object.getString("LogonDate")); // 创建时间
			objects.setPhone(object.getString("phone")); // 电话
			objects.setPsw(object.getString("OpterPwd")); // 密码
			objects.setMs(object.getString("Description")); // 描述
			objects.setBindp(object.getString("BindPhone")); // 绑定电话
			objects.setBindp2(object.getString("BindPhone2")); // 绑定电话2
			objects.setIsLinDao(object.getString("IsLinDao")); // 是否领导
			// isno is the last field set, so it is filled only when every key above it is present.
			objects.setIsno(object.getString("isno"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objects;
	}
	
	/**
	 * Builds one Wsfy per element from its own key set (zjbjcount, slcount, slbjcount, wxcount,
	 * wslcount, slblzcount). Lights come from huangdCount and hongdCount, not huangd and hongd,
	 * and each count goes through changeNull with "-".
	 */
	public static List<Wsfy> getwsfy(String json) {
		List<Wsfy> tongjiByType = new ArrayList<Wsfy>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Wsfy objects = new Wsfy();

				objects.setAreaid(object.getString("Areaid"));
				objects.setAreaname(object.getString("areaname"));
				objects.setType(object.getString("typeaa"));

				objects.setZs(changeNull(object.getString("sxzsCount"), "-")); // 事项总数
				objects.setZzbj(changeNull(object.getString("zjbjcount"), "-"));
				objects.setZszs(changeNull(object.getString("slcount"), "-"));
				objects.setZsybj(changeNull(object.getString("slbjcount"), "-"));
				// wxcount fills Bybl, and wslcount below fills Wclzs; the keys and setters are
				// paired only by this code.
				objects.setBybl(changeNull(object.getString("wxcount"), "-"));
				objects.setWclzs(changeNull(object.getString("wslcount"), "-"));
				objects.setBlz(changeNull(object.getString("slblzcount"), "-"));
				objects.setHuangd(changeNull(object.getString("huangdCount"), "-")); // 黄灯
				objects.setHongd(changeNull(object.getString("hongdCount"), "-")); // 红灯

				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}

	/**
	 * 实时情况
	 * 
	 * @param json
	 * 
	 * @return
	 */
	public static List<Qbqk> getRealtime(String json) {
		List<Qbqk> tongjiByType = new ArrayList<Qbqk>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Qbqk objects = new Qbqk();

				objects.setArreaid(object.getString("Areaid")); 
				// The area name is trimmed here, unlike in getgzqk, so padded names from the
				// server display without spaces.
				objects.setAreaname(object.getString("areaname").trim());

				objects.setZs(changeNull(object.getString("sxzsCount"), "-")); // 事项总数
				objects.setBlz(changeNull(object.getString("blz"), "-")); // 办理中
				objects.setYbj(changeNull(object.getString("jb"), "-")); // 已办结
				objects.setBjb(changeNull(object.getString("jbbl"), "-")); // 办结比
				objects.setHuangd(changeNull(object.getString("huangd"), "-")); // 黄灯
				objects.setHongd(changeNull(object.getString("hongd"), "-")); // 红灯

				// Alarm counts follow the getgzqk keys: yjjCount, wjjCount and jjv.
				objects.setYjj(changeNull(object.getString("yjjCount"), "-")); // 已接警
				objects.setWjj(changeNull(object.getString("wjjCount"), "-")); // 未接警
				objects.setJjl(changeNull(object.getString("jjv"), "-"));
				
				
				objects.setMy(changeNull(object.getString("fcmy1"), "-"));
				objects.setJbmy(changeNull(object.getString("my1"), "-"));
				objects.setBmy(changeNull(object.getString("yb1"), "-"));
				objects.setWpj(changeNull(object.getString("wpj1"), "-"));

				objects.setWfk(changeNull(object.getString("wfk"), "-"));
				objects.setCqbl(changeNull(object.getString("cqbl"), "-"));
				
				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	/**
	 * 实时情况
	 * 
	 * @param json
	 * 
	 * @return
	 */
	public static List<Qbqk> qcdl_getRealtime(String json) {
		List<Qbqk> tongjiByType = new ArrayList<Qbqk>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Qbqk objects = new Qbqk();

				objects.setArreaid(object.getString("Areaid"));
				objects.setAreaname(object.getString("areaname").trim());

				// This variant sets no lights, alarm counts or Cqbl, so those Qbqk fields stay
				// unset.
				objects.setZs(changeNull(object.getString("sxzsCount"), "-")); // 事项总数
				objects.setBlz(changeNull(object.getString("blz"), "-")); // 办理中
				objects.setYbj(changeNull(object.getString("jb"), "-")); // 已办结
				objects.setBjb(changeNull(object.getString("jbbl"), "-")); // 办结比
				objects.setMy(changeNull(object.getString("fcmy1"), "-"));
				objects.setJbmy(changeNull(object.getString("my1"), "-"));
				objects.setBmy(changeNull(object.getString("yb1"), "-"));
				objects.setWpj(changeNull(object.getString("wpj1"), "-"));
				objects.setWfk(changeNull(object.getString("wfk"), "-"));
				
				tongjiByType.add(objects);
			}

			return tongjiByType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tongjiByType;
	}
	
	
	/**
	 * 得到部门列表
	 * @return
	 */
	public static List<Units> bhBejOrgChagea(String json) {
		List<Units> organizationOpters = new ArrayList<Units>();
		try {

			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				Units organizationOpter = new Units();

				// Every field is trimmed. The "ID" key fills the areaid field and "sjid" fills
				// Sjdw, so the parent link uses the same IDs as areaid.
				organizationOpter.setAreaid(object.getString("ID").trim());
				organizationOpter.setAreaname(object.getString("areaname").trim());
				organizationOpter.setSjdw(object.getString("sjid").trim());

				organizationOpters.add(organizationOpter);
			}

			return organizationOpters;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return organizationOpters;
	}

	/**
	 * 统计数目（图表用），回复为[{name,count}]，空数目为0；解析失败返回null
	 */
	public static List<ChartPoint> getChartData(String json) {
		List<ChartPoint> points = new ArrayList<ChartPoint>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				ChartPoint point = new ChartPoint();
				point.setName(object.getString("name"));
				// Passing "0" to changeNull makes an empty count, "0" and "0.0" all come out as
				// "0", so each point carries a plottable value.
				point.setNum(changeNull(object.getString("count"), "0"));
				points.add(point);
			}
			return points;
		} catch (JSONException e) {
			// A failure returns null, not the points parsed so far, as the Javadoc promises.
			return null;
		}
	}

	/**
	 * 红灯、黄灯逐月次数（图表用），回复为[{month,hongd,huangd}]；先红灯后黄灯两组，空回复或解析失败返回null
	 */
	public static Data getLightChartList(String json) {
		// reds and yellows are built from the same elements in the same order, so index i of both
		// lists has the same month name.
		List<ChartPoint> reds = new ArrayList<ChartPoint>();
		List<ChartPoint> yellows = new ArrayList<ChartPoint>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				ChartPoint red = new ChartPoint();
				red.setName(object.getString("month"));
				red.setNum(changeNull(object.getString("hongd"), "0"));
				reds.add(red);
				ChartPoint yellow = new ChartPoint();
				yellow.setName(object.getString("month"));
				yellow.setNum(changeNull(object.getString("huangd"), "0"));
				yellows.add(yellow);
			}
		} catch (JSONException e) {
			// Any parse failure discards both partial lists and returns null.
			return null;
		}
		// Both lists grow together, so checking reds alone is enough: an empty array gives null,
		// not an empty Data.
		if (reds.isEmpty()) {
			return null;
		}
		// The series are added red first and yellow second, the order the Javadoc gives to
		// callers.
		Data data = new Data(false);
		data.addChartData("红灯", reds);
		data.addChartData("黄灯", yellows);
		return data;
	}
}
