/*
 * A list adapter that shows entry names, optionally with a trailing status icon. The icon depends
 * on whether the entry's contacts value passes StringUtils.notEmpty. When isShowState is false, no
 * icon is drawn.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.frame.utils.StringUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

/**
 * 视频监控单位列表; isShowState 时每行右侧以图标标出该单位是否已开通监控(contacts 非空为已开通)
 */
public class ShowSpjkUnitsAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowState;
	private List<TypeEntry> list;

	public ShowSpjkUnitsAdapter(Context context, boolean isShowState) {
		this.context = context;
		this.isShowState = isShowState;
	}

	/**
	 * 不刷新, 由调用方 notifyDataSetChanged
	 */
	public void setList(List<TypeEntry> list) {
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
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.security_spjk_units_choice_items, parent, false);
		}
		TypeEntry entry = list.get(position);
		TextView title = (TextView) v.findViewById(R.id.video_item_title);
		title.setText(entry.getName());
		// A drawable id of 0 means no drawable. With state display off, any icon left on a
		// recycled row is therefore cleared.
		int state = 0;
		if (isShowState) {
			state = StringUtils.notEmpty(entry.getContacts()) ? R.drawable.video_tl_spjk_open : R.drawable.video_tl_spjk_no;
		}
		// The icon goes in the right slot, which is the third argument. All four slots are reset
		// on every bind, so a recycled row never keeps the previous row's icon.
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, state, 0);
		return v;
	}
}
