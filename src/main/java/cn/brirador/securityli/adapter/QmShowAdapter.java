/*
 * A read-only list adapter that shows one image per stored address. add appends an address and
 * refreshes the list. getView then loads that address into the row's image view through the shared
 * ImageLoader. The list only ever grows, because add is the only method that changes it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 签名图片展示(只读)
 */
public class QmShowAdapter extends BaseAdapter {
	private Context context;
	private List<String> list = new ArrayList<String>();

	public QmShowAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 添加一个签名图片地址
	 */
	public void add(String url) {
		list.add(url);
		notifyDataSetChanged();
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
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			// A row is inflated only when no recycled view is passed in. A reused row keeps its
			// layout and only gets a new image request.
			v = LayoutInflater.from(context).inflate(R.layout.security_pic_item_laoyut, parent, false);
		}
		ImageLoader.getInstance().displayImage(list.get(position), (ImageView) v.findViewById(R.id.pic));
		return v;
	}
}
