/*
 * Supplies the home-screen grid cells, one per Cloumn, each with an icon loaded through Universal
 * Image Loader and the column name. setData sets the list that getCount and getView read, and a
 * null list yields zero cells. Recycled cells keep their child views in a HoldView tag, so the
 * lookups happen only once per cell.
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
import cn.brirador.mwsutils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YktMainAdapter extends BaseAdapter {
	private Context context;
	private List<Cloumn> list;

	public YktMainAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Cloumn> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv;
		// A new cell is inflated only when the grid has no recycled view to pass in.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.ykt_main_item_layout, null);
			hv = new HoldView();
			hv.icon = (ImageView) v.findViewById(R.id.ykt_main_item_icon);
			hv.name = (TextView) v.findViewById(R.id.ykt_main_item_name);
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getImgelink(),
				hv.icon);
		
		String name  =list.get(position).getName();
		// This one name has its double dash replaced by a line break, so it shows on two lines.
		if("爱在岗位——安专迷".equals(name)){
			hv.name.setText(name.replace("——", "\n"));
		}else{
			hv.name.setText(name);
		}
		// This runs last on the text set just above. It turns the escaped line-break
		// marker in names into real line breaks.
		hv.name.setText(StringUtils.replaceStr(hv.name.getText().toString(), "\\\\n", "\n"));
		return v;
	}

	/**
	 * Caches a cell's icon and name views so recycled cells skip findViewById.
	 */
	class HoldView {
		public ImageView icon;
		public TextView name;
	}
}
