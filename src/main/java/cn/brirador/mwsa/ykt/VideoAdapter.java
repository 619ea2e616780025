/*
 * BaseAdapter that renders a list of VideoEntry objects into rows of ykt_type_item_layout, each
 * showing a thumbnail, a title and a time text. setData only swaps the list reference, so callers
 * must call notifyDataSetChanged afterwards; remove notifies on its own. Recycled rows reuse the
 * HoldView stored in the row's tag, so findViewById runs only once per inflated row.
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
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.mwsutils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 视频列表adapter
 */
class VideoAdapter extends BaseAdapter {
	private Context context;
	private List<VideoEntry> list;

	public VideoAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<VideoEntry> list) {
		this.list = list;
	}

	/**
	 * Needs a prior setData with a list that supports removal, and an index within its range.
	 */
	public void remove(int positon) {
		list.remove(positon);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached to a list view before
		// any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift after a remove and are not stable across
		// data changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv = new HoldView();
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.ykt_type_item_layout, null);
			hv = new HoldView();
			hv.icon = (ImageView) v.findViewById(R.id.ykt_main_item_icon);
			hv.title = (TextView) v.findViewById(R.id.ykt_main_item_name);
			hv.time = (TextView) v.findViewById(R.id.ykt_main_item_num);
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		// The image loader is given the icon view each time, so a recycled row's old image is
		// replaced by the image for the current entry.
		ImageLoader.getInstance().displayImage(list.get(position).getImgurl(), hv.icon, ImageLoadOptions.getOptionsss());
		// Unlike the column adapter, which deletes the escaped-newline sequence, this turns it
		// into a real line break so multi-line titles show as written.
		hv.title.setText(StringUtils.replaceStr(list.get(position).getTitle(), "\\\\n", "\n"));
		// The seconds string is shown exactly as stored; no duration formatting happens here.
		hv.time.setText(list.get(position).getSeconds());
		return v;
	}

	class HoldView {
		public TextView title, time;
		public ImageView icon;
	}
}
