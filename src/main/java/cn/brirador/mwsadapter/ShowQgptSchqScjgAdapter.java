/*
 * Lists HqGoods prices, resolving variety and market ids to display names through a
 * SharedPreferences lookup passed in by the caller. Each row shows the resolved names, the price
 * with a per-kilogram unit, and the gather time.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.HqGoods;

import java.util.List;

/**
 * 市场价格列表：品种、市场的名称取自模板文件（"PZ_"/"SC_"加id），另显示价格与采集日期
 */
public class ShowQgptSchqScjgAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds id-to-name strings keyed as "PZ_" plus a variety id or "SC_" plus a market id.
	 */
	private SharedPreferences pz2scShared;
	private List<HqGoods> list;

	public ShowQgptSchqScjgAdapter(Context context, SharedPreferences pz2scShared) {
		this.context = context;
		this.pz2scShared = pz2scShared;
	}

	public void setList(List<HqGoods> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_schq_scjg_item, null);
		}
		// When a key is absent the raw id itself is shown: variety "12" with no "PZ_12" entry
		// displays "12", and likewise for a market id without an "SC_" entry.
		HqGoods goods = list.get(position);
		((TextView) convertView.findViewById(R.id.qgpt_schq_scjg_item_name))
				.setText(pz2scShared.getString("PZ_" + goods.getVarietyId(), goods.getVarietyId()));
		((TextView) convertView.findViewById(R.id.qgpt_schq_scjg_item_price)).setText(goods.getPrice() + " 元/公斤");
		((TextView) convertView.findViewById(R.id.qgpt_schq_scjg_item_place))
				.setText(pz2scShared.getString("SC_" + goods.getMarketId(), goods.getMarketId()));
		((TextView) convertView.findViewById(R.id.qgpt_schq_scjg_item_date)).setText(goods.getGatherTime());
		return convertView;
	}
}
