/*
 * A ListView BaseAdapter over a SeLcEntry list fixed at construction. getView reuses rows through
 * a holder stored in the view tag. It writes a status line where consecutive records with the same
 * getRows value show their number only on the first record of the run. It also fills an attachment
 * container with one underlined link per TypeEntry. Tapping a link starts SecurityPicsActivity
 * with the whole attachment list and the tapped index.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.AppDialog;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SeLcEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.zfws.SecurityPicsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZsLcAdapter extends BaseAdapter {
	private Context context;
	private List<SeLcEntry> list;
	private AppDialog filedg;
	public ZsLcAdapter(Context context,List<SeLcEntry> list,AppDialog filedg){
		this.context=context;
		this.list=list;
		this.filedg=filedg;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never reached for it.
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

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HoldView hv;
		// The first use of a row inflates the layout and looks up its views once, storing them in
		// the tag. Recycled rows reuse that holder instead.
		if(convertView==null){
			hv=new HoldView();
			// Inflating with a null root ignores the root element's layout_ attributes; the lint
			// warning about this is suppressed above.
			convertView=LayoutInflater.from(context).inflate(R.layout.security_zs_lc_item, null);
			hv.status=(TextView) convertView.findViewById(R.id.lc_item_status);
			hv.ys=(TextView) convertView.findViewById(R.id.lc_item_ys);
			hv.sldw=(TextView) convertView.findViewById(R.id.lc_item_sldw);
			hv.work=(TextView) convertView.findViewById(R.id.lc_item_work);
			hv.result=(TextView) convertView.findViewById(R.id.lc_item_result);
			hv.lay=(LinearLayout) convertView.findViewById(R.id.lc_item_fj_lay);
			hv.fj=(LinearLayout) convertView.findViewById(R.id.lc_item_fj);
			convertView.setTag(hv);
		}else{
			hv=(HoldView) convertView.getTag();
		}
		// Example: rows values "1", "1", "2" give "1." with the time limit, then an indented line
		// without a number, then "2." with the time limit.
		if(position==0)
			hv.status.setText(list.get(position).getRows()+".办理时限"+list.get(position).getJgDate()+"天");
		else{
			String prow=list.get(position-1).getRows();
			String crow=list.get(position).getRows();
			// crow is the receiver of equals, so each record after the first needs a non-null rows
			// value.
			if(crow.equals(prow))
				hv.status.setText("    办理时限"+list.get(position).getJgDate()+"天");
			else
				hv.status.setText(crow+".办理时限"+list.get(position).getJgDate()+"天");
		}
		hv.ys.setText(list.get(position).getSlys());
		hv.sldw.setText(list.get(position).getAreaName()+"  "+list.get(position).getRegState());
		// Commas in the worker list become double spaces, putting each name on the same line with
		// wider gaps.
		hv.work.setText("工作人员："+StringUtils.null2Empty(list.get(position).getWorkperson()).replace(",", "  "));
		hv.result.setText("办理结果："+list.get(position).getResult());
		
		final ArrayList<TypeEntry> fjList=list.get(position).getLsit();
		int size=fjList==null?0:fjList.size();
		// A null attachment list counts as size 0 and falls to the branch that hides the
		// attachment block.
		if(size>0){
			hv.lay.setVisibility(View.VISIBLE);
			// A recycled convertView still holds the previous row's links, so they are cleared
			// before new ones are added; otherwise links would pile up across rows.
			hv.fj.removeAllViews();
			for(int i=0;i<size;i++){
				// Copying i into a final local gives each click listener its own attachment index
				// to pass to the activity.
				final int index=i;
				View fjv=LayoutInflater.from(context).inflate(R.layout.security_fj_item_layout, hv.fj, false);
				TextView fjtv=(TextView)fjv.findViewById(R.id.fj_item_name);
				
				String name=fjList.get(i).getName();
				String url=fjList.get(i).getDescribe();
				
				HashMap<String,String> info=new HashMap<String,String>();
				info.put("title", "下载");
				info.put("info", "是否下载"+name+"文件？");
				info.put("name", name);
				info.put("url", url);
				// The name is wrapped in <u> tags and parsed as HTML so the link text shows
				// underlined.
				fjtv.setText(Html.fromHtml("<u>"+fjList.get(i).getName()+"</u>"));
				fjtv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The view is disabled around startActivity and re-enabled right after,
						// within the same click callback.
						v.setClickable(false);
						context.startActivity(
								new Intent(context, SecurityPicsActivity.class)
										 .putExtra("isaj", false).putExtra("list", fjList)
										 .putExtra("index", index));
						v.setClickable(true);
					}
				});
				
				hv.fj.addView(fjv);
			}
		}else
			hv.lay.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Row holder attached to each convertView through setTag, so findViewById runs only when a row
	 * is first inflated.
	 */
	class HoldView{
		public TextView status;
		public TextView ys;
		public TextView sldw;
		public TextView work;
		public TextView result;
		public LinearLayout lay;
		public LinearLayout fj;
	}
}
