/*
 * Shows ShowImageFunEntry items as tiles with a name, an image and a count badge, and reports taps
 * through a Handler. The list and handler come from a constructor or from setList and setHandler.
 * The handler must be set before any tile is tapped.
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowImageFunEntry;

import java.util.List;

public class ShowMainAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<ShowImageFunEntry> list = null;
	private Handler handler;// 触发handler

	public ShowMainAdapter(Context context) {
		this.context = context;
	}

	public ShowMainAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public ShowMainAdapter(Context context, List<ShowImageFunEntry> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setList(List<ShowImageFunEntry> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the entry itself; it fails with a NullPointerException
		// while the list is null.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so each tile gets fresh
		// views and its own click listener.
		View view = LayoutInflater.from(context).inflate(R.layout.show_main_items, null);
		// 获得其中的对象。
		final ShowImageFunEntry entry = list.get(position);
		View layoutView = view.findViewById(R.id.showContentView);
		TextView textView = (TextView) view.findViewById(R.id.show_text_view);
		textView.setText(entry.getImageName());
		ImageView imageView = (ImageView) view.findViewById(R.id.show_image_view);
		imageView.setImageResource(entry.getImageIds());
		TextView showCountView = (TextView) view.findViewById(R.id.show_count_view);
		// getCounts must hold a decimal integer or parseInt throws; zero hides the badge, and any
		// other value shows the original string, so "05" is shown as "05".
		int counts = Integer.parseInt(entry.getCounts());
		if (counts == 0) {
			showCountView.setVisibility(View.GONE);
		} else {
			showCountView.setText(entry.getCounts());
			showCountView.setVisibility(View.VISIBLE);
		}

		// 点击时把位置和图片资源 id 发给 handler
		layoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				// what is fixed at -10 for every tap, so the receiver tells tiles apart only by
				// arg1.
				message.what = -10;
				message.arg1 = position;
				// Read from the list at tap time, so after setList this is the new list's entry at
				// that position, not the captured entry.
				message.arg2 = list.get(position).getImageIds();
				handler.sendMessage(message);
			}
		});

		return view;
	}

}
