/*
 * BaseAdapter that renders YktEntry objects as rows of ykt_colum_item_layout, each with a circular
 * icon, a title and a count text. YktColumListActivity sets the list through setData and then
 * calls notifyDataSetChanged itself, since setData does not. Rows are recycled through a HoldView
 * kept in the view's tag, and getCount treats a missing list as empty.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.widget.QgCircleImageView;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.mwsutils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专栏adapter
 */
public class YktColumAdapter extends BaseAdapter {
	private Context context;
	private List<YktEntry> list;

	public YktColumAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<YktEntry> list) {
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
		HoldView hv = new HoldView();
		if (v == null) {
			// Inflated without a parent, which is why the InflateParams lint warning is suppressed
			// on this method.
			v = LayoutInflater.from(context).inflate(R.layout.ykt_colum_item_layout, null);
			hv = new HoldView();
			hv.icon = (QgCircleImageView) v.findViewById(R.id.ykt_colum_icon);
			hv.title = (TextView) v.findViewById(R.id.ykt_colum_item_title);
			hv.num = (TextView) v.findViewById(R.id.ykt_colum_item_num);
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		String urlString = list.get(position).getPicurl();
		// Both branches set the icon, so a recycled row never keeps the previous entry's picture
		// when this entry has no URL.
		if (StringUtils.notEmpty(urlString)) {
			hv.icon.setTag(urlString);
			ImageLoader.getInstance().displayImage(urlString, hv.icon, ImageLoadOptions.getvedioOptions());
		} else {
			hv.icon.setImageResource(R.drawable.ykt_audio);
		}
		// The escaped-newline sequence is removed rather than converted, so the title shows
		// without that break.
		hv.title.setText(StringUtils.replaceStr(list.get(position).getTitle(), "\\\\n", ""));
		// The total is wrapped in fixed text; for example, a total of "12" shows as 共12期, and a
		// null total would print as "null".
		hv.num.setText("共" + list.get(position).getTatol() + "期");
		return v;
	}

	class HoldView {
		public TextView title, num;
		public QgCircleImageView icon;
	}
}
