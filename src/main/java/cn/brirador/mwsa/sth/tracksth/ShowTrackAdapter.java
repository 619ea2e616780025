/*
 * Binds tracking entries to rows of a list view. A row layout is inflated only when no recycled
 * row is passed in, and its child views are cached in a HoldView stored as the row's tag. The
 * entry list comes from the constructor or from setList, and TrackList calls notifyDataSetChanged
 * after each swap. Each row's text colours and backgrounds depend on its position and its status
 * text.
 */
package cn.brirador.mwsa.sth.tracksth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.List;

public class ShowTrackAdapter extends BaseAdapter {
	private Context context;
	private List<SthEntry> list;
	/**
	 * Reassigned on every getView call, so it points at whichever row was bound last and carries
	 * no state between rows.
	 */
	private HoldView holdView;
	public ShowTrackAdapter(Context context){
		this.context = context;
	}
	public ShowTrackAdapter(Context context,List<SthEntry> list){
		this.context = context;
		this.list = list;
	}
	public void setList(List<SthEntry> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list, as the one-argument constructor leaves it, counts as empty, so no rows
		// appear until setList supplies one.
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
		// Only a freshly inflated row pays for the findViewById lookups. A recycled row gets its
		// views back from the tag set below, so setTag must come after the holder is filled.
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.show_archive_list_items, null);
			holdView = new HoldView();
			holdView.todotime = getTextView(convertView,R.id.archive_time);
			holdView.todoname = getTextView(convertView,R.id.archive_name);
			holdView.todosth = getTextView(convertView,R.id.archive_sth);
			holdView.todocontext = getTextView(convertView,R.id.archive_context);
			holdView.sl_orgname = getTextView(convertView,R.id.sl_orgname);
			holdView.sth_color_lay = getRelativeLayout(convertView,R.id.sth_color_lay);
			convertView.setTag(holdView);
		}else{
			holdView=(HoldView) convertView.getTag();
		}
		SthEntry todoEntry = list.get(position);
		holdView.todotime.setText(todoEntry.getTodoTime());
		holdView.todoname.setText(todoEntry.getTodoName());
		holdView.sl_orgname.setText(todoEntry.getOrgid()+" 受理");
		holdView.todosth.setText(todoEntry.getTodoSth());
		// Only an IsQiye value of exactly "0" adds the enterprise prefix; any other value, null
		// included, shows the content unchanged.
		if("0".equals(todoEntry.getIsQiye())){
			holdView.todocontext.setText("【企业】"+todoEntry.getTodoContext());
		}else{
			holdView.todocontext.setText(todoEntry.getTodoContext());
		}
		// Positions 0, 2, 4 get the yellow selector and 1, 3, 5 the white one. Both branches set a
		// background so a recycled row never keeps another row's colour.
		if(position % 2 == 0){
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_yellowitem_bg_selector);
		}else{
			holdView.sth_color_lay.setBackgroundResource(R.drawable.list_whiteitem_bg_selector);
		}
		// The completed status text gets pale blue and every other status the standard button
		// colour. Both branches are set for the same reuse reason.
		if("已办结".equals(todoEntry.getTodoSth())){
			holdView.todosth.setBackgroundColor(context.getResources().getColor(R.color.pale_blue)); 
		}else{
			holdView.todosth.setBackgroundColor(context.getResources().getColor(R.color.qgpt_sth_button_color_bul)); 
		}
		return convertView;
	}
	
	private TextView getTextView(View v,int id){
		TextView tv = (TextView) v.findViewById(id);
		return tv;
	
	}
	private RelativeLayout getRelativeLayout(View v,int id){
		RelativeLayout layout = (RelativeLayout) v.findViewById(id);
		return layout;
	
	}
	class HoldView{
		public TextView todotime;
		public TextView todoname;
		public TextView todosth;
		public TextView todocontext;
		public RelativeLayout sth_color_lay;
		public ImageView tododeng;
		public TextView sl_orgname;
	}


}
