/*
 * Backs a grid of uploaded images. Each item loads its TypeEntry's address with ImageLoader, and
 * getIds joins all the ids with commas. Items are added with addFj and removed with their delete
 * button, which can be hidden for all items at once. Every change calls notifyDataSetChanged.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 已上传附件(图片)网格: id 为服务器返回的附件编号, address 为图片地址; 可显示删除按钮
 */
public class FjAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	private boolean isShowDelete = true;

	/**
	 * Starts empty, with the delete buttons shown.
	 */
	public FjAdapter(Context context) {
		this(context, new ArrayList<TypeEntry>(), true);
	}

	/**
	 * The given list is stored as it is, so additions and removals here change the caller's list.
	 */
	public FjAdapter(Context context, List<TypeEntry> list, boolean isShowDelete) {
		this.context = context;
		this.list = list;
		this.isShowDelete = isShowDelete;
	}

	public void setShowDeleteTag(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	public void addFj(TypeEntry entry) {
		list.add(entry);
		notifyDataSetChanged();
	}

	/**
	 * 附件编号, 以逗号分隔
	 */
	public String getIds() {
		StringBuilder sb = new StringBuilder();
		for (TypeEntry entry : list) {
			// A comma goes only between ids: ids 12 and 15 give "12,15", and an empty list gives
			// an empty string.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(entry.getId());
		}
		return sb.toString();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View v, ViewGroup parent) {
		// Recycled views are reused, and the image, delete visibility and delete listener are all
		// set again on every bind, so no earlier state carries over.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_scfj_item_layout, parent, false);
		}
		ImageView pic = (ImageView) v.findViewById(R.id.pic);
		ImageLoader.getInstance().displayImage(list.get(position).getAddress(), pic);
		View delete = v.findViewById(R.id.delete);
		delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		// The listener captures position at bind time; after a removal, notifyDataSetChanged
		// rebinds the later items so their listeners get their new positions.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return v;
	}
}
