/*
 * Supplies market-price data. getType parses comma-separated id and name lines from bundled
 * assets, and isLoadPz2scEvent copies two such lists into a SharedPreferences file under prefixed
 * keys. getPrice calls a SOAP GetPrice operation whose reply text is a JSON array, which it turns
 * into HqGoods objects. The service address is read from the application's shared preferences,
 * with a second preference as fallback. Network and parse failures in getPrice propagate to the
 * caller, while asset read errors are only logged.
 */
package cn.brirador.mwsutils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsentry.HqGoods;
import cn.brirador.mwsentry.TypeEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 市场行情：农产品品种、市场的模板数据（assets）与市场价格服务
 */
public class HqDataHelper {
	/**
	 * Created on first call; the class keeps no other state, so the single instance only saves
	 * allocation.
	 */
	private static HqDataHelper helper = null;

	public static HqDataHelper getInstalls() {
		if (helper == null)
			helper = new HqDataHelper();
		return helper;
	}

	/**
	 * 把品种、市场模板写入模板文件（"PZ_"+品种id、"SC_"+市场id为名称），列表按id显示名称；
	 * 写入成功后置FLAG_SCHQ_SCJG_PZ2SC_LOAD
	 */
	public boolean isLoadPz2scEvent(Context context, SharedPreferences pz2scShared) {
		List<TypeEntry> pzList = getType(context, "data/pzdata.txt");
		List<TypeEntry> scList = getType(context, "data/scdata.txt");
		// If either asset yields no entries, nothing is written and the load flag stays unset.
		if (pzList.size() == 0 || scList.size() == 0) {
			return false;
		}
		SharedPreferences.Editor editor = pz2scShared.edit();
		for (TypeEntry entry : pzList) {
			editor.putString("PZ_" + entry.getId(), entry.getName());
		}
		for (TypeEntry entry : scList) {
			editor.putString("SC_" + entry.getId(), entry.getName());
		}
		// The flag goes into the same editor, so it is stored only together with the names, in one
		// commit.
		editor.putBoolean("FLAG_SCHQ_SCJG_PZ2SC_LOAD", true);
		return editor.commit();
	}

	/**
	 * 读取assets中的模板，每行为"id,名称"；读取失败时返回已读到的部分
	 */
	public List<TypeEntry> getType(Context context, String assetName) {
		List<TypeEntry> list = new ArrayList<TypeEntry>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines with exactly two parts are kept, so blank lines and names containing
				// a comma are dropped, while "12,Apple," still counts because split discards the
				// trailing empty part.
				String[] parts = line.split(",");
				if (parts.length == 2) {
					list.add(new TypeEntry(parts[0].trim(), parts[1].trim()));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 市场价格（品种、市场为"0"时不限），回复为[{VarietyId,MarketId,Price,GatherTime}]；
	 * 服务地址取FLAG_URL_SCHQ_WEBSERVICE_URL，未设置时用群工服务地址
	 */
	public List<HqGoods> getPrice(String varietyId, String marketId, String startGatherTime, String endGatherTime,
			String saleTypeId) throws IOException, XmlPullParserException, JSONException {
		SharedPreferences shared = ApplicationModel.getInstalls().shared;
		// An empty or unset market URL, as judged by StringUtils.empty, falls back to the general
		// service URL.
		String url = shared.getString(ShowFlagHelper.FLAG_URL_SCHQ_WEBSERVICE_URL, "");
		if (StringUtils.empty(url)) {
			url = shared.getString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING,
					"https://www.service.example:15002/PhoneWebService.asmx");
		}
		SoapObject request = new SoapObject("http://tempuri.org/", "GetPrice");
		request.addProperty("VarietyId", varietyId);
		request.addProperty("MarketId", marketId);
		request.addProperty("StartGatherTime", startGatherTime);
		request.addProperty("EndGatherTime", endGatherTime);
		request.addProperty("SaleTypeId", saleTypeId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
		headers.add(new HeaderProperty("Connection", "close"));
		// Uses a 30-second timeout and asks the server to close the connection after the reply.
		new HttpTransportSE(url, 30000).call("http://tempuri.org/GetPrice", envelope, headers);
		JSONArray array = new JSONArray(envelope.getResponse().toString());
		List<HqGoods> list = new ArrayList<HqGoods>();
		for (int i = 0; i < array.length(); i++) {
			// getString throws if any of the four keys is missing, so one incomplete item fails
			// the whole call.
			JSONObject item = array.getJSONObject(i);
			HqGoods goods = new HqGoods();
			goods.setVarietyId(item.getString("VarietyId"));
			goods.setMarketId(item.getString("MarketId"));
			goods.setPrice(item.getString("Price"));
			goods.setGatherTime(item.getString("GatherTime"));
			list.add(goods);
		}
		return list;
	}
}
