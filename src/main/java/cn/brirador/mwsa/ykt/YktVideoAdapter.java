package cn.brirador.mwsa.ykt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsutils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts a list of video entries for a list view, showing each title and marking the selected
 * entry with a light gray background. Selection is kept twice, as the index choice and as per-vid
 * flags in isSelect. init builds the flags from an id at construction, and setChoice rebuilds them
 * from an index.
 */
public class YktVideoAdapter extends BaseAdapter {
	private Context context;
	private List<VideoEntry> list;
	/**
	 * Keyed by vid, so entries sharing a vid share one flag, which ends up as set by the last of
	 * them in list order.
	 */
	private Map<String,Boolean> isSelect;
	private int choice=-1;
	
	public YktVideoAdapter(Context context,List<VideoEntry> list){
		this.context=context;
		this.list=list;
		init("");
	}
	public YktVideoAdapter(Context context,List<VideoEntry> list,String id){
		this.context=context;
		this.list=list;
		init(id);
	}
	/**初始化*/
	@SuppressLint("UseSparseArrays")
	private void init(String id){
		isSelect=new HashMap<String, Boolean>();
		int len=list==null?0:list.size();
		for(int i=0;i<len;i++){
			String mid = list.get(i).getVid();
			if(id.equals(mid)){
				choice=i;
				isSelect.put(mid, true);
			}else{
				isSelect.put(mid, false);
			}
		}
	}
	/**设置选择项*/
	public void setChoice(int choice){
		this.choice=choice;
		int len=list==null?0:list.size();
		// With an empty or null list the choice is stored, but no flags change and no refresh
		// happens.
		if(len>0){
			for(int i=0;i<len;i++){
				String mid = list.get(i).getVid();
				if(choice==i){
					isSelect.put(mid,true);
				}else{
					isSelect.put(mid,false);
				}
			}
			notifyDataSetChanged();
		}
	}
	/**获得选择项*/
	public int getChoice(){
		return choice;
	}
	@Override
	public int getCount() {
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
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv=null;
		if(v==null){
			hv=new HoldView();
			// A row is inflated only when no recycled view is given; a recycled row reuses the
			// HoldView stored in its tag.
			v=LayoutInflater.from(context).inflate(R.layout.ykt_video_item_layout, null);		
			hv.name=(TextView) v.findViewById(R.id.ykt_video_item_name);
			hv.layout=(LinearLayout) v.findViewById(R.id.video_item_layout);
			v.setTag(hv);
		}else{
			hv=(HoldView) v.getTag();
		}
		String mid = list.get(position).getVid();
		// The background is set on every bind because a recycled row keeps the color of its
		// previous entry.
		if(isSelect.get(mid)){
			hv.layout.setBackgroundColor(Color.LTGRAY);
		}else
			hv.layout.setBackgroundColor(Color.WHITE);
		
		hv.name.setText(StringUtils.replaceStr(list.get(position).getTitle(), "\\\\n", ""));
		return v;
	}
	
	class HoldView{
		public TextView name;
		public LinearLayout layout;
	}
}
