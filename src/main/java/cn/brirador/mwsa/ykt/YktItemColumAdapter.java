/*
 * Supplies list rows for Cloumn items, each with a round icon and a name, while the row's count
 * text is hidden. setData only stores the list, and recycled rows reuse the child views kept in a
 * HoldView tag.
 */
package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.widget.QgCircleImageView;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.mwsutils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YktItemColumAdapter extends BaseAdapter {
	private Context context;
	private List<Cloumn> list;

	public YktItemColumAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<Cloumn> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before setData.
		return list==null?0:list.size();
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
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv = null;
		if(v==null){
			hv = new HoldView();
			LayoutInflater in = LayoutInflater.from(context);
			v= in.inflate(R.layout.ykt_colum_item_layout, null);
			hv = new HoldView();
			hv.icon = (QgCircleImageView) v.findViewById(R.id.ykt_colum_icon);
			hv.title = (TextView) v.findViewById(R.id.ykt_colum_item_title);
			hv.num = (TextView) v.findViewById(R.id.ykt_colum_item_num);
			
			v.setTag(hv);
			
		}else{
			hv = (HoldView) v.getTag();
		}
		
		String urlString = list.get(position).getImgelink();
		// A non-empty image link is stored as the icon's tag and loaded with the video display
		// options; an empty one shows the local ykt_vedio drawable, which also replaces any image
		// left in a recycled row.
		if(StringUtils.notEmpty(urlString)){
			hv.icon.setTag(urlString);
			ImageLoader.getInstance().displayImage(urlString, hv.icon,ImageLoadOptions.getvedioOptions());
		}else{
			hv.icon.setImageResource(R.drawable.ykt_vedio);
		}
		// The pattern literal is the three characters backslash, backslash, n, with an empty
		// replacement, so matching text is dropped from the name before display.
		hv.title.setText(StringUtils.replaceStr(list.get(position).getName(),"\\\\n",""));
		// The count view is hidden in every row.
		hv.num.setVisibility(View.GONE);
		return v;
	}

	
	class HoldView{
		public QgCircleImageView icon;
		public TextView title,num;
	}
}
