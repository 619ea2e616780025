/*
 * Supplies list rows for YktEntry items, each showing the entry's picture, title and getTatol
 * text. setData only stores the list, and a list view picks it up once notified; until then the
 * count is zero.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.mwsa.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YktItemAdapter extends BaseAdapter {
	private Context context;
	private List<YktEntry> list;

	public YktItemAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<YktEntry> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before setData.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv = null;
		// Rows are recycled: only when no view is passed in is a layout inflated and its child
		// views kept in a HoldView tag; otherwise the stored tag is reused.
		if(v==null){
			hv = new HoldView();
			LayoutInflater in = LayoutInflater.from(context);
			v= in.inflate(R.layout.ykt_type_item_layout, null);
			hv = new HoldView();
			hv.icon = (ImageView) v.findViewById(R.id.ykt_main_item_icon);
			hv.title = (TextView) v.findViewById(R.id.ykt_main_item_name);
			hv.num = (TextView) v.findViewById(R.id.ykt_main_item_num);
			v.setTag(hv);
			
		}else{
			hv = (HoldView) v.getTag();
		}
		// The shared ImageLoader fills the icon from the entry's picture URL.
		ImageLoader.getInstance().displayImage(list.get(position).getPicurl(), hv.icon);
		hv.title.setText(list.get(position).getTitle());
		hv.num.setText(list.get(position).getTatol());
		return v;
	}

	
	/**
	 * Holds a row's child views, so a recycled row skips the findViewById lookups.
	 */
	class HoldView{
		public ImageView icon;
		public TextView title,num;
	}
}
