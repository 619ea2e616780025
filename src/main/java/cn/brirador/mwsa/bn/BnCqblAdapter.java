package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

@SuppressLint("InflateParams")
public class BnCqblAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;
	public BnCqblAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SthEntry> list){
		this.list=list;
	}
	
	@Override
	public int getCount() {
		// A list that was never set counts as zero rows, but getItem and getView assume setData
		// was called with a list.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hv = null;
		// Recycled rows keep their TextViews in the view tag, so findViewById runs only when a row
		// is first inflated.
		if (null == convertView) {
			hv = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.bn_sx_cqbl_item, null);
			hv.slys=(TextView) convertView.findViewById(R.id.bn_sx_cqbl_item_slys);
			hv.dw=(TextView) convertView.findViewById(R.id.bn_sx_cqbl_item_dw);
			hv.yj=(TextView) convertView.findViewById(R.id.bn_sx_cqbl_item_yj);
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}
		hv.slys.setText(list.get(position).getTodoTime());	
		// Html.fromHtml colours the number red; position 0 shows as "1、" followed by the type.
		hv.dw.setText(Html.fromHtml("<font color=\"red\">"+(position+1)+"、</font>"+list.get(position).getTodoType()));
		hv.yj.setText(list.get(position).getTodoContext());
		return convertView;
	}

	class HoldView {
		public TextView slys,dw,yj;
	}
}
