package cn.brirador.mwsadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.SthEntry;

import java.util.ArrayList;
import java.util.List;

public class SthLcAdapter extends BaseAdapter {
	private Context context=null;
	private List<SthEntry> list=null;
	/**
	 * The row number being shown; getView works it out from the row's position each time it is
	 * called.
	 */
	private int index=1;
	
	public SthLcAdapter(Context context){
		this.context=context;
		list=new ArrayList<SthEntry>();
	}
	
	/**
	 * Only the reference is replaced; null makes getCount return 0.
	 */
	public void setData(List<SthEntry>list){
		this.list=list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View v, ViewGroup vg) {
		HoldView hv=null;
		if(v==null){
			v=LayoutInflater.from(context).inflate(R.layout.sth_item_all_item, null);
			hv=new HoldView();
			hv.sth_item_sth=(TextView)v.findViewById(R.id.sth_item_type);
			hv.sth_item_time=(TextView)v.findViewById(R.id.sth_item_slsj);
			hv.sth_item_context=(TextView)v.findViewById(R.id.sth_item_nr);
			hv.sth_xh=(TextView)v.findViewById(R.id.sth_bh);
			hv.sth_blsx=(TextView)v.findViewById(R.id.sth_blsx);
			v.setTag(hv);
		}else{
			hv=(HoldView)v.getTag();
		}
		SthEntry se=list.get(position);
		// The number depends only on the rows before this one, whatever order rows are bound in.
		index=numberFor(position);
		hv.sth_blsx.setText(se.getSxContent()); //事项类型
		// A null flag, or any flag except "0", takes the next number; "0" rows get a blank number.
		// Flags null, "0", "1" show "1、", blank, "2、".
		if(se.getIsMxvoer()==null){
			hv.sth_xh.setText(index+"、");  //序号-所有条数序号
			index++;
		}else{
			if(!se.getIsMxvoer().equals("0")){
				hv.sth_xh.setText(index+"、");
				index++;
			}else{
				hv.sth_xh.setText("");
			}
		}	
		hv.sth_item_sth.setText(se.getDw()+"  "+se.getState()); //单位-办理状态
		hv.sth_item_context.setText(se.getYj());//内容
		hv.sth_item_time.setText(se.getSlcontent()); //受理时间
		return v;
	}

	private int numberFor(int position){
		int n=1;
		for(int i=0;i<position;i++){
			SthEntry e=list.get(i);
			if(e.getIsMxvoer()==null||!e.getIsMxvoer().equals("0")){
				n++;
			}
		}
		return n;
	}
	
	class HoldView{
		public TextView sth_item_sth;
		public TextView sth_item_context;
		public TextView sth_xh;
		public TextView sth_item_time;
		public TextView sth_blsx;
	}

}
