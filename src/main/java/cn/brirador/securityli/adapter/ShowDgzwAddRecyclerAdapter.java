/*
 * A list adapter for monthly data rows whose layout and column count depend on ruleType. The month
 * goes to item0, and the entry's numbered items fill item1 onward. ruleType 1 fills 14 columns and
 * any other value fills 17. Items after item17 are never shown. Taps reach the Handler as
 * messages.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;

import java.util.List;

/**
 * 打非治违填报的分月数据行: 类型1(基础情况)为月份和14项, 类型2、3为月份和17项;
 * 点击行向 handler 发送 -10, arg1 为行号
 */
public class ShowDgzwAddRecyclerAdapter extends BaseAdapter {
	/**
	 * View ids in column order. Index i holds the view for the entry field item(i+1). The array is
	 * sized for the 17-column layouts.
	 */
	private static final int[] ITEM_IDS = { R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5,
			R.id.item6, R.id.item7, R.id.item8, R.id.item9, R.id.item10, R.id.item11, R.id.item12,
			R.id.item13, R.id.item14, R.id.item15, R.id.item16, R.id.item17 };

	private Context context;
	private int ruleType;
	private Handler handler;
	private List<ShowDfzwBasicEntry> list;

	public ShowDgzwAddRecyclerAdapter(Context context, int ruleType, Handler handler,
			List<ShowDfzwBasicEntry> list) {
		this.context = context;
		this.ruleType = ruleType;
		this.handler = handler;
		this.list = list;
	}

	/**
	 * 不刷新, 由调用方 notifyDataSetChanged
	 */
	public void setList(List<ShowDfzwBasicEntry> list) {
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
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			// The layout is chosen only at inflation. Values 1 and 2 have their own layouts, and
			// every other value uses the third. Recycled rows always match, because ruleType has
			// no setter.
			int layout = ruleType == 1 ? R.layout.show_security_dfzw_cbasic
					: ruleType == 2 ? R.layout.show_security_dfzw_cyhbz : R.layout.show_security_dfzw_cwxhxp;
			v = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		ShowDfzwBasicEntry entry = list.get(position);
		String[] values = { entry.getItem1(), entry.getItem2(), entry.getItem3(), entry.getItem4(),
				entry.getItem5(), entry.getItem6(), entry.getItem7(), entry.getItem8(), entry.getItem9(),
				entry.getItem10(), entry.getItem11(), entry.getItem12(), entry.getItem13(), entry.getItem14(),
				entry.getItem15(), entry.getItem16(), entry.getItem17() };
		((TextView) v.findViewById(R.id.item0)).setText(entry.getMonth());
		// The loop bound must stay within both ITEM_IDS and the chosen layout. For ruleType 1,
		// item15 to item17 are read into values but never shown.
		int count = ruleType == 1 ? 14 : 17;
		for (int i = 0; i < count; i++) {
			((TextView) v.findViewById(ITEM_IDS[i])).setText(values[i]);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					Message msg = new Message();
					msg.what = -10;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}
		});
		return v;
	}
}
