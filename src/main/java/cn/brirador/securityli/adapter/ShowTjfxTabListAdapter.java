/*
 * Binds rows of statistics entries to one of four row layouts, chosen by an integer ruleType fixed
 * at construction. getView inflates the layout for that type when a row is new and builds a
 * MyViewHold that looks up only the TextViews used by that type. It stores the holder as the
 * view's tag so recycled rows reuse it. Types 0 and 1 copy two sub-entries into paired column
 * sets, type 2 does the same with percent formatting, and any other type shows the entry's own
 * fields with a row number. For types 0 to 2, tapping the first column of any row except the first
 * posts the row position to the supplied Handler.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析各Tab 切换适配器 
 *
 */
public class ShowTjfxTabListAdapter extends BaseAdapter{
	
	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List<ShowSecurityTjfxEntry> list=null;
	private Context context=null;
	/**
	 * Receives row-click messages; when it is null, a tap only toggles the view's enabled state.
	 */
	private Handler handler=null;
	/**
	 * Selects the layout, which views the holder looks up and which fill branch getView runs.
	 * Values 0, 1 and 2 each have their own layout, and any other value falls through to the tab3
	 * layout. The default 1 is always replaced by the constructor.
	 */
	private int ruleType=1;
	public ShowTjfxTabListAdapter(Handler handler,List<ShowSecurityTjfxEntry>list,int ruleType,Context context){
		this.handler = handler;
		this.list=list;
		this.ruleType=ruleType;
		this.context=context;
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
		// Ids are just positions, so they do not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View v=view;
		// A new row is inflated against parent without being attached, and gets a holder built for
		// the same ruleType. A recycled row already carries its holder as its tag, and that holder
		// still matches because ruleType is only assigned in the constructor.
		if(view==null){
			if(ruleType==0){
				v = LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab0_items, parent, false);
			}else if(ruleType==1){
				v = LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab1_items, parent, false);
			}else if(ruleType==2){
				v = LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab2_items, parent, false);
			}else{
				v = LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab3_items, parent, false);
			}
			// The holder goes into the shared myViewHold field, which the fill code below reads,
			// so both branches must assign it first.
			myViewHold=new MyViewHold(v, ruleType);
			v.setTag(myViewHold);
		}else{
			myViewHold=(MyViewHold)v.getTag();
		}
		ShowSecurityTjfxEntry tfx = list.get(position);
		if(ruleType==0||ruleType==1){
			String item0=tfx.getItem2();
			// Row 0 is never styled; any later row whose label ends with 合计 is shown underlined in
			// blue through Html.fromHtml markup, and all other rows get plain text.
			if(position!=0&&item0.endsWith("合计")){
				 myViewHold.item0.setText(Html.fromHtml("<u><font color ='#2371f3'>"+item0+"</font></u>"));
			}
			else 
				myViewHold.item0.setText(item0);
			ArrayList<ShowDfzwBasicEntry> dfzwList = tfx.getSubList();
			// Columns are filled only when the sub-list holds exactly two entries. The first entry
			// feeds item2 to item14 and monthFK, and the second feeds item22 to item34 and allFK,
			// using the same getter for the same column offset (getItem2 goes to item2 and
			// item22). For any other size this branch sets nothing.
			if(dfzwList.size()>0&&dfzwList.size()==2){
				myViewHold.item2.setText(dfzwList.get(0).getItem2());
				myViewHold.item3.setText(dfzwList.get(0).getItem3());
				myViewHold.item4.setText(dfzwList.get(0).getItem4());
				myViewHold.item5.setText(dfzwList.get(0).getItem5());
				myViewHold.item6.setText(dfzwList.get(0).getItem6());
				myViewHold.item7.setText(dfzwList.get(0).getItem7());
				myViewHold.item8.setText(dfzwList.get(0).getItem8());
				myViewHold.item9.setText(dfzwList.get(0).getItem9());
				myViewHold.item10.setText(dfzwList.get(0).getItem10());
				myViewHold.item11.setText(dfzwList.get(0).getItem11());
		
				myViewHold.item22.setText(dfzwList.get(1).getItem2());
				myViewHold.item23.setText(dfzwList.get(1).getItem3());
				myViewHold.item24.setText(dfzwList.get(1).getItem4());
				myViewHold.item25.setText(dfzwList.get(1).getItem5());
				myViewHold.item26.setText(dfzwList.get(1).getItem6());
				myViewHold.item27.setText(dfzwList.get(1).getItem7());
				myViewHold.item28.setText(dfzwList.get(1).getItem8());
				myViewHold.item29.setText(dfzwList.get(1).getItem9());
				myViewHold.item30.setText(dfzwList.get(1).getItem10());
				myViewHold.item31.setText(dfzwList.get(1).getItem11());
				
				myViewHold.item12.setText(dfzwList.get(0).getItem12());
				myViewHold.item13.setText(dfzwList.get(0).getItem13());
				myViewHold.item14.setText(dfzwList.get(0).getItem14());
					
				myViewHold.item32.setText(dfzwList.get(1).getItem12());
				myViewHold.item34.setText(dfzwList.get(1).getItem14());
				myViewHold.item33.setText(dfzwList.get(1).getItem13());
				
				// The item15 value of each sub-entry goes to the views found under the ids item9a
				// and item29a.
				myViewHold.monthFK.setText(dfzwList.get(0).getItem15());
				myViewHold.allFK.setText(dfzwList.get(1).getItem15());
				
			}
		}else if(ruleType==2){
			String item0=tfx.getItem2();
			if(position!=0&&item0.endsWith("合计")){
				myViewHold.item0.setText(Html.fromHtml("<u><font color ='#2371f3'>"+item0+"</font></u>"));
			}else
				myViewHold.item0.setText(item0);
			ArrayList<ShowDfzwBasicEntry> dfzwList = tfx.getSubList();
			// Uses the same two-entry rule as types 0 and 1, but this type only has columns 2 to
			// 8.
			if(dfzwList.size()>0&&dfzwList.size()==2){
				myViewHold.item2.setText(dfzwList.get(0).getItem2());
				myViewHold.item3.setText(dfzwList.get(0).getItem3());
				myViewHold.item4.setText(dfzwList.get(0).getItem4());
				// Columns 5 and 8 hold ratios: "--" is shown as is, and any other value gets a
				// percent sign appended, so "12.5" becomes "12.5%". The same rule applies to
				// columns 25 and 28 below.
				if("--".equals(dfzwList.get(0).getItem5())){
					myViewHold.item5.setText("--");
				}else {
					myViewHold.item5.setText(dfzwList.get(0).getItem5()+"%");
				}
				myViewHold.item6.setText(dfzwList.get(0).getItem6());
				myViewHold.item7.setText(dfzwList.get(0).getItem7());
				if("--".equals(dfzwList.get(0).getItem8())){
					myViewHold.item8.setText("--");
				}else {
					myViewHold.item8.setText(dfzwList.get(0).getItem8()+"%");
				}
					
				myViewHold.item22.setText(dfzwList.get(1).getItem2());
				myViewHold.item23.setText(dfzwList.get(1).getItem3());
				myViewHold.item24.setText(dfzwList.get(1).getItem4());
				if("--".equals(dfzwList.get(1).getItem5())){
					myViewHold.item25.setText("--");
				}else {
					myViewHold.item25.setText(dfzwList.get(1).getItem5()+"%");
				}
				myViewHold.item26.setText(dfzwList.get(1).getItem6());
				myViewHold.item27.setText(dfzwList.get(1).getItem7());
				if("--".equals(dfzwList.get(1).getItem8())){
					myViewHold.item28.setText("--");
				}else {
					myViewHold.item28.setText(dfzwList.get(1).getItem8()+"%");
				}
					
				
			}
		}else{
			// Row numbers are one-based: position+1 is added as ints before the string is
			// appended, so position 0 shows "1" and position 9 shows "10".
			myViewHold.item1.setText(position+1+"");
			// For this type the row's own fields are shown directly, and the sub-list is not read.
			myViewHold.item2.setText(tfx.getItem2());
			myViewHold.item3.setText(tfx.getItem3());
			myViewHold.item4.setText(tfx.getItem4());
			myViewHold.item5.setText(tfx.getItem5());
			myViewHold.item6.setText(tfx.getItem6());
			myViewHold.item7.setText(tfx.getItem7());
		}
		
		// Only these three types bind item0 in the holder, so the click listener is attached only
		// for them.
		if(ruleType==0||ruleType==1||ruleType==2){
			// A new listener replaces the previous one on every bind, so a recycled row reports
			// its current position.
			myViewHold.item0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The view is disabled and then re-enabled within the same call, around the
					// message send.
					v.setEnabled(false);
					// Row 0 never posts. Other rows enqueue a message with what -10 and arg1 set
					// to the row position on the Handler's queue.
					if(handler!=null&&position!=0){
						
						Message message = new Message();
						message.what=-10;
						message.arg1=position;
						handler.sendMessage(message);
					}
					v.setEnabled(true);
				}
			});
			
		}
		
		return v;
	}
	/**
	 * A scratch holder shared by all getView calls; it refers to whichever row is currently being
	 * bound and is reassigned at the start of each call.
	 */
	private MyViewHold myViewHold;
	/**
	 * Extends RecyclerView.ViewHolder, but here it only serves as the tag object holding a row's
	 * TextViews for this BaseAdapter.
	 */
	public class MyViewHold extends RecyclerView.ViewHolder{
		
		/**
		 * Fields not looked up for the current ruleType stay null, so each fill branch must only
		 * touch the views its type binds.
		 */
		TextView item0,item1,item2,item3,item4,item5,item6,item7,item8,item9,item10,item11,item12,item13,item14,monthFK,allFK,item21
				,item22,item23,item24,item25,item26,item27,item28,item29,item30,item31,item32,item33,item34;
	
		public MyViewHold(View itemView,int ruleType) {
			super(itemView);
			// Types 0 and 1 look up the same ids, including item9a and item29a for monthFK and
			// allFK.
			if(ruleType==0){
				item0=(TextView)itemView.findViewById(R.id.item0);
				item1=(TextView)itemView.findViewById(R.id.item1);
				item2=(TextView)itemView.findViewById(R.id.item2);
				item3=(TextView)itemView.findViewById(R.id.item3);
				item4=(TextView)itemView.findViewById(R.id.item4);
				item5=(TextView)itemView.findViewById(R.id.item5);
				item6=(TextView)itemView.findViewById(R.id.item6);
				item7=(TextView)itemView.findViewById(R.id.item7);
				item8=(TextView)itemView.findViewById(R.id.item8);
				item9=(TextView)itemView.findViewById(R.id.item9);
				item10=(TextView)itemView.findViewById(R.id.item10);
				item11=(TextView)itemView.findViewById(R.id.item11);
				
				item12=(TextView)itemView.findViewById(R.id.item12);
				item13=(TextView)itemView.findViewById(R.id.item13);
				item14=(TextView)itemView.findViewById(R.id.item14);
				monthFK=(TextView)itemView.findViewById(R.id.item9a);
				allFK=(TextView)itemView.findViewById(R.id.item29a);
				
				
				
				item21=(TextView)itemView.findViewById(R.id.item21);
				item22=(TextView)itemView.findViewById(R.id.item22);
				item23=(TextView)itemView.findViewById(R.id.item23);
				item24=(TextView)itemView.findViewById(R.id.item24);
				item25=(TextView)itemView.findViewById(R.id.item25);
				item26=(TextView)itemView.findViewById(R.id.item26);
				item27=(TextView)itemView.findViewById(R.id.item27);
				item28=(TextView)itemView.findViewById(R.id.item28);
				item29=(TextView)itemView.findViewById(R.id.item29);
				item30=(TextView)itemView.findViewById(R.id.item30);
				item31=(TextView)itemView.findViewById(R.id.item31);
				
				item32=(TextView)itemView.findViewById(R.id.item32);
				item33=(TextView)itemView.findViewById(R.id.item33);
				item34=(TextView)itemView.findViewById(R.id.item34);
			}else if(ruleType==1){
				item0=(TextView)itemView.findViewById(R.id.item0);
				item1=(TextView)itemView.findViewById(R.id.item1);
				item2=(TextView)itemView.findViewById(R.id.item2);
				item3=(TextView)itemView.findViewById(R.id.item3);
				item4=(TextView)itemView.findViewById(R.id.item4);
				item5=(TextView)itemView.findViewById(R.id.item5);
				item6=(TextView)itemView.findViewById(R.id.item6);
				item7=(TextView)itemView.findViewById(R.id.item7);
				item8=(TextView)itemView.findViewById(R.id.item8);
				item9=(TextView)itemView.findViewById(R.id.item9);
				item10=(TextView)itemView.findViewById(R.id.item10);
				item11=(TextView)itemView.findViewById(R.id.item11);	
				item12=(TextView)itemView.findViewById(R.id.item12);
				item13=(TextView)itemView.findViewById(R.id.item13);	
				item14=(TextView)itemView.findViewById(R.id.item14);
				monthFK=(TextView)itemView.findViewById(R.id.item9a);
				allFK=(TextView)itemView.findViewById(R.id.item29a);
				
				
				item21=(TextView)itemView.findViewById(R.id.item21);
				item22=(TextView)itemView.findViewById(R.id.item22);
				item23=(TextView)itemView.findViewById(R.id.item23);
				item24=(TextView)itemView.findViewById(R.id.item24);
				item25=(TextView)itemView.findViewById(R.id.item25);
				item26=(TextView)itemView.findViewById(R.id.item26);
				item27=(TextView)itemView.findViewById(R.id.item27);
				item28=(TextView)itemView.findViewById(R.id.item28);
				item29=(TextView)itemView.findViewById(R.id.item29);
				item30=(TextView)itemView.findViewById(R.id.item30);
				item31=(TextView)itemView.findViewById(R.id.item31);
				
				item32=(TextView)itemView.findViewById(R.id.item32);
				item33=(TextView)itemView.findViewById(R.id.item33);
				item34=(TextView)itemView.findViewById(R.id.item34);
				
			}else if(ruleType==2){
				// Type 2 binds only item0 to item8 and item21 to item28.
				item0=(TextView)itemView.findViewById(R.id.item0);
				item1=(TextView)itemView.findViewById(R.id.item1);
				item2=(TextView)itemView.findViewById(R.id.item2);
				item3=(TextView)itemView.findViewById(R.id.item3);
				item4=(TextView)itemView.findViewById(R.id.item4);
				item5=(TextView)itemView.findViewById(R.id.item5);
				item6=(TextView)itemView.findViewById(R.id.item6);
				item7=(TextView)itemView.findViewById(R.id.item7);
				item8=(TextView)itemView.findViewById(R.id.item8);	
				
				item21=(TextView)itemView.findViewById(R.id.item21);
				item22=(TextView)itemView.findViewById(R.id.item22);
				item23=(TextView)itemView.findViewById(R.id.item23);				
				item24=(TextView)itemView.findViewById(R.id.item24);
				item25=(TextView)itemView.findViewById(R.id.item25);
				item26=(TextView)itemView.findViewById(R.id.item26);
				item27=(TextView)itemView.findViewById(R.id.item27);
				item28=(TextView)itemView.findViewById(R.id.item28);
			}else{
				// Any other type binds only item1 to item7 and leaves item0 null, which is why no
				// click listener is attached for it.
				item1=(TextView)itemView.findViewById(R.id.item1);
				item2=(TextView)itemView.findViewById(R.id.item2);
				item3=(TextView)itemView.findViewById(R.id.item3);
				item4=(TextView)itemView.findViewById(R.id.item4);
				item5=(TextView)itemView.findViewById(R.id.item5);
				item6=(TextView)itemView.findViewById(R.id.item6);
				item7=(TextView)itemView.findViewById(R.id.item7);	
			}
		}
		
		
	}
}
