/*
 * Lists entries by name, and each row has a detail control. setData swaps in a new list and
 * refreshes. A tap on the detail control reports the row position to the registered listener.
 * Until setData is called the list is null, and the adapter shows zero rows.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 企业列表: 每行企业名称和"详情"按钮
 */
public class QyAjAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntry> list;
	private OnClickDetailListener listener;

	/**
	 * Callback for the detail control. The view passed in is the tapped control itself, not the
	 * whole row.
	 */
	public interface OnClickDetailListener {
		void onDetailClick(View v, int position);
	}

	public QyAjAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<TypeEntry> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setOnClickDetailListener(OnClickDetailListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_units_qy_item, parent, false);
		}
		((TextView) v.findViewById(R.id.name)).setText(list.get(position).getName());
		// A new click listener is attached on every bind, so a recycled row reports its current
		// position rather than the one it was first built for. If no listener is set, the tap is
		// ignored.
		v.findViewById(R.id.detail_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDetailClick(v, position);
				}
			}
		});
		return v;
	}
}
