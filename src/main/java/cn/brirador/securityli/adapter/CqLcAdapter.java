/*
 * Binds a list of SeHandle records to a list through BaseAdapter, one row per record, showing a
 * numbered date line, the AreaName text and a content line whose label is coloured. getView reuses
 * a recycled row by reading the HoldView stored in its tag, so the three TextViews are looked up
 * only once per inflated row.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SeHandle;

import java.util.List;

/**
 * 流程信息列表适配器
 */
public class CqLcAdapter extends BaseAdapter {

	private Context context;
	private List<SeHandle> list;

	public CqLcAdapter(Context context, List<SeHandle> list) {
		super();
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			// Inflated with a null parent, which is the case the InflateParams suppression on this
			// method covers.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.security_cq_lc_item, null);
			holdView.date = (TextView) convertView
					.findViewById(R.id.cq_item_date);
			holdView.dw = (TextView) convertView.findViewById(R.id.cq_item_dw);
			holdView.jd = (TextView) convertView.findViewById(R.id.cq_item_jd);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// Numbering starts at 1: position 0 shows "1.办理时间" followed by BeginDate.
		holdView.date.setText((position + 1) + ".办理时间" + list.get(position).getBeginDate());
		holdView.dw.setText(list.get(position).getAreaName());
		SpannableString sp = new SpannableString( "办理进度："+list.get(position).getContent());
		// The span covers characters 0 to 5, which is exactly the five-character label "办理进度：".
		// Only the label takes the title-bar colour; the content after it keeps the default
		// colour.
		sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.frame_default_title_bar_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		holdView.jd.setText(sp);
		return convertView;
	}

	class HoldView {
		public TextView date;
		public TextView dw;
		public TextView jd;
	}

}
