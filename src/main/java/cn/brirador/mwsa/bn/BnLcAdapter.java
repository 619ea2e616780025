/*
 * Binds rows the same way as the other list adapter, with a fourth TextView for each entry's
 * JgDate, and takes the content line from getYj instead of getTodoContext. Data comes in through
 * setData, and rows reuse their holder through the view tag.
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

@SuppressLint("InflateParams")
public class BnLcAdapter extends BaseAdapter {
	/**
	 * The holder is kept as a field rather than a local; each getView call reassigns it before
	 * use, so it always refers to the row being bound.
	 */
	private HoldView hv;
	private Context context;
	private List<SthEntry> list;
	public BnLcAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SthEntry> list){
		this.list=list;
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
		// A null convertView means a fresh row: it is inflated without a parent and its four
		// TextViews are cached in the tag.
		if (null == convertView) {
			hv = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.bn_sx_lc_item, null);
			hv.sx=(TextView) convertView.findViewById(R.id.bn_sx_lc_item_sx);
			hv.slys=(TextView) convertView.findViewById(R.id.bn_sx_lc_item_slys);
			hv.dw=(TextView) convertView.findViewById(R.id.bn_sx_lc_item_dw);
			hv.yj=(TextView) convertView.findViewById(R.id.bn_sx_lc_item_yj);
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		hv.sx.setText(list.get(position).getJgDate());
		hv.slys.setText(list.get(position).getTodoTime());	
		hv.dw.setText(Html.fromHtml("<font color=\"red\">"+(position+1)+"、</font>"+list.get(position).getTodoType()));
		hv.yj.setText(list.get(position).getYj());
		return convertView;
	}

	class HoldView {
		public TextView slys,dw,yj,sx;
	}
}
