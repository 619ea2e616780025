/*
 * Binds satisfaction-survey records to list rows, one row per CXXTSatisfactionInfo, showing the
 * unit name and four counts as text. getView inflates a row once, caches its child views in a
 * BHoldView tag, and on reuse only rebinds the text and the stripe color. The first row's unit
 * label is replaced by the total label.
 */
package cn.brirador.mwsa.cxxt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;

import java.util.ArrayList;
import java.util.List;

/*******
 * @Description:用户满意度测评
 */
public class CXXTSatisfactionListAdapter extends BaseAdapter {

	/**
	 * Backing records. Either the second constructor or setData can replace the whole list, and it
	 * may be null, which getCount treats as empty.
	 */
	private List<CXXTSatisfactionInfo> list = new ArrayList<CXXTSatisfactionInfo>();
	private Context context;
	private LayoutInflater inflater;

	public CXXTSatisfactionListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<CXXTSatisfactionInfo>();
		inflater = LayoutInflater.from(this.context);
	}

	public CXXTSatisfactionListAdapter(Context context,
			List<CXXTSatisfactionInfo> listInfos) {
		this.context = context;
		list = listInfos;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<CXXTSatisfactionInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BHoldView holdView;
		// A new row is inflated and its child views are looked up once. Recycled rows reuse the
		// holder stored in the tag, so findViewById runs only for inflated rows.
		if (convertView == null) {
			holdView = new BHoldView();
			convertView = inflater.inflate(
					R.layout.cxxt_satisfactionl_list_item, null);
			holdView.layout = (LinearLayout) convertView
					.findViewById(R.id.satisfaction_item);
			holdView.unit = (TextView) convertView.findViewById(R.id.unit_item);
			holdView.Satisfied=(TextView) convertView.findViewById(R.id.satisfied_item);
			holdView.Basic_satisfaction=(TextView) convertView.findViewById(R.id.basic_satisfaction_item);
			holdView.Not_satisfied=(TextView) convertView.findViewById(R.id.not_satisfied_item);
			holdView.No_evaluation=(TextView) convertView.findViewById(R.id.no_evaluation_item);
			convertView.setTag(holdView);
		} else {
			holdView = (BHoldView) convertView.getTag();
		}

		// Both branches set a color because a recycled row would otherwise keep the stripe from
		// its previous position. For example, position 4 gets the tint and position 5 gets white.
		if (position % 2 == 0) {
			holdView.layout.setBackgroundColor(Color.rgb(253, 249, 242));
		} else {
			holdView.layout.setBackgroundColor(Color.rgb(255, 255, 255));
		}

		holdView.unit.setText((list.get(position).getUnit()));
		if (list.size() != 0 || !list.equals(null) || !list.equals("")) {
			// Row 0 is labeled as the total row, overwriting the unit name set just above.
			if (position == 0) {
				holdView.unit.setText("合计");
			}
		}
		// Each count getter must return non-null, since calling toString on null throws
		// NullPointerException.
		String Satisfied=list.get(position).getSatisfied().toString();
		String Basic_satisfaction=list.get(position).getBasic_satisfaction().toString();
		String Not_satisfied=list.get(position).getNot_satisfied().toString();
		String No_evaluation=list.get(position).getNo_evaluation().toString();
			
		holdView.Satisfied.setText((Satisfied));
		holdView.Basic_satisfaction.setText((Basic_satisfaction));
		holdView.Not_satisfied.setText((Not_satisfied));
		holdView.No_evaluation.setText((No_evaluation));
					return convertView;
	}

	class BHoldView {
		public LinearLayout layout;
		public TextView unit;
		public TextView Satisfied;
		public TextView Basic_satisfaction;
		public TextView Not_satisfied;
		public TextView No_evaluation;
	}
}
