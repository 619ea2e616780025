/*
 * Holds local image paths chosen for upload and shows them as a grid of square cells, each with a
 * delete control. addFj rejects a path that is already in the list. getUrls and getNames walk the
 * list in the same order, so the name string lines up with the path list. Deleting a cell removes
 * that entry and refreshes the grid.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SbFjEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报附件(本地图片)网格, 每行 numColumns 张方形缩略图, 可删除
 */
public class SbFjAdapter extends BaseAdapter {
	private Context context;
	private int numColumns;
	private List<SbFjEntry> list = new ArrayList<SbFjEntry>();

	public SbFjAdapter(Context context, int numColumns) {
		this.context = context;
		this.numColumns = numColumns;
	}

	/**
	 * 添加附件, 已有的路径不重复添加
	 */
	public void addFj(SbFjEntry entry) {
		// Paths are compared with equals. Adding a path that is already present does nothing and
		// does not refresh.
		for (SbFjEntry fj : list) {
			if (fj.getUrl().equals(entry.getUrl())) {
				return;
			}
		}
		list.add(entry);
		notifyDataSetChanged();
	}

	public List<String> getUrls() {
		List<String> urls = new ArrayList<String>();
		for (SbFjEntry fj : list) {
			urls.add(fj.getUrl());
		}
		return urls;
	}

	public String getNameByIndex(int index) {
		return SbFjEntry.getNameByUrl(list.get(index).getUrl());
	}

	/**
	 * 文件名, 以 || 分隔, 与上传后地址的顺序一致
	 */
	public String getNames() {
		StringBuilder sb = new StringBuilder();
		// Names are joined with "||" and no separator at the end. For example, /a/x.jpg and
		// /b/y.png give "x.jpg||y.png", and an empty list gives "".
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append("||");
			}
			sb.append(getNameByIndex(i));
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
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_scfj_item_layout, parent, false);
		}
		// The cell side is the parent width divided evenly by the column count. For example, 720
		// px over 3 columns gives 240 px squares. Before the parent is measured its width is 0,
		// and the cell keeps its inflated size.
		int size = parent.getWidth() / numColumns;
		if (size > 0) {
			v.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		ImageLoader.getInstance().displayImage("file://" + list.get(position).getUrl(),
				(ImageView) v.findViewById(R.id.pic));
		v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the entry at the position captured at bind time. The refresh binds the
				// visible cells again, so cells after it pick up their shifted positions.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return v;
	}
}
