/*
 * Shows a list of ShowDfzwBasicEntry rows in a RecyclerView, with the row layout and the
 * field-to-column mapping picked by ruleType. onCreateViewHolder inflates the layout for the
 * current ruleType, and MyViewHold looks up only the TextViews that ruleType fills.
 * onBindViewHolder then copies fields of the entry at that position into them, stripes the
 * background, and reports a tap to the Handler as a message carrying the position. setList only
 * swaps the reference, so new data appears only after the owner calls one of
 * RecyclerView.Adapter's notify methods.
 */
package cn.brirador.securityli.adapter;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;

import java.util.List;

public class ShowTjfxListRecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Handler handler;
	private List<ShowDfzwBasicEntry> list=null;
	/**
	 * Values 1 and 2 each have their own layout and mapping. Value 3 and any other value share the
	 * list-items layout and show numbered rows. The one-argument constructor keeps the default 1.
	 */
	private int ruleType=1;
	private Resources resources;
	public ShowTjfxListRecyclerAdapter(Handler handler) {
		super();
		this.handler = handler;
	}

	public ShowTjfxListRecyclerAdapter(Handler handler,int ruleType) {
		super();
		this.handler = handler;
		this.ruleType=ruleType;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public void setList(List<ShowDfzwBasicEntry> list) {
		this.list = list;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so nothing is bound before setList supplies data.
		return list==null?0:list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
		 MyViewHold myViewHold=(MyViewHold)viewHolder;
			
			if(ruleType==1){
				// item4 and item5 are joined as year and month, for example "24" and "3" give
				// "24年3月".
				myViewHold.item1.setText(list.get(position).getItem4()+"年"+list.get(position).getItem5()+"月");
				myViewHold.item2.setText(list.get(position).getItem6());
				myViewHold.item3.setText(list.get(position).getItem7());
				myViewHold.item4.setText(list.get(position).getItem8());
				myViewHold.item5.setText(list.get(position).getItem9());
			}else if(ruleType==2){
				// Same as type 1 except for a line break after the year, so year and month sit on
				// separate lines.
				myViewHold.item1.setText(list.get(position).getItem4()+"年\n"+list.get(position).getItem5()+"月");
				myViewHold.item2.setText(list.get(position).getItem6());
				myViewHold.item3.setText(list.get(position).getItem7());
				myViewHold.item4.setText(list.get(position).getItem8());
				myViewHold.item5.setText(list.get(position).getItem9());
				myViewHold.item6.setText(list.get(position).getItem10());
				myViewHold.item7.setText(list.get(position).getItem11());
				myViewHold.item8.setText(list.get(position).getItem12());
			}else if(ruleType==3){
				// Row numbers start at 1. The addition is done as integers before the string is
				// joined, so position 4 shows "5", not "41".
				myViewHold.item1.setText(position+1+"");
				myViewHold.item2.setText(list.get(position).getItem9());
				myViewHold.item3.setText(list.get(position).getItem3());
				myViewHold.item4.setText(list.get(position).getItem8());
				
				
			}else{
				myViewHold.item1.setText(position+1+"");
				myViewHold.item2.setText(list.get(position).getItem9());
				myViewHold.item3.setText(list.get(position).getItem3());
				// Keeps only the text before the first space in item5, so "a b" gives "a". With no
				// space the whole string is kept. item5 must not be null.
				myViewHold.item4.setText(list.get(position).getItem5().split(" ")[0]);
				
				
			}
			
			// Even positions get the plain selector and odd ones the grey selector. It is set on
			// every bind because a recycled view keeps its old background.
			if(position%2==0){
				myViewHold.itemView.setBackgroundResource(R.drawable.security_item_selector);
			}else{
				myViewHold.itemView.setBackgroundResource(R.drawable.security_item_greybg_selector);
			}

			
			// The listener is replaced on every bind, so it always carries the position it was
			// bound with.
			myViewHold.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					if(handler!=null){
						Message msg=new Message();
						// Only the position is sent, in arg1. The receiver must find the entry
						// itself.
						msg.what=-10;
						msg.arg1=position;
						handler.sendMessage(msg);
					}
					v.setEnabled(true);
				}
			});
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View contentView;  
		resources = viewGroup.getContext().getResources(); 

		
		
		// The second parameter is the view type, which stays 0 because getItemViewType is not
		// overridden. The layout therefore depends only on ruleType at the time the holder is
		// created.
		if(ruleType==1){
			contentView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_security_tjfx_list_items, viewGroup, false);
		}else if(ruleType==2){
			contentView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_security_tjfx_tab2_items, viewGroup, false);
		}else{
			contentView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.security_show_zdyh_list_items, viewGroup, false);
		}
		  
        MyViewHold myViewHold=new MyViewHold(contentView, ruleType);  
        return  myViewHold;
	}

	
	/**
	 * Every layout gets item1 to item4. item5 is looked up for types 1 and 2, and item6 to item8
	 * only for type 2. The rest stay null, so binding must touch only the fields for that
	 * ruleType.
	 */
	public class MyViewHold extends RecyclerView.ViewHolder { 
		
		
		TextView item1=null;
		TextView item2=null;
		TextView item3=null;
		TextView item4=null;
		TextView item5=null;
		TextView item6=null;
		TextView item7=null;
		TextView item8=null;
        public MyViewHold(View itemView, int ruleType) {  
            super(itemView); 
			item1=(TextView) itemView.findViewById(R.id.item1);
			item2=(TextView) itemView.findViewById(R.id.item2);
			item3=(TextView) itemView.findViewById(R.id.item3);
			item4=(TextView) itemView.findViewById(R.id.item4);
			if(ruleType==1){
				item5=(TextView) itemView.findViewById(R.id.item5);
			}else if(ruleType==2){
				item5=(TextView) itemView.findViewById(R.id.item5);
				item6=(TextView) itemView.findViewById(R.id.item6);
				item7=(TextView) itemView.findViewById(R.id.item7);
				item8=(TextView) itemView.findViewById(R.id.item8);
			}
           
        }  
    }  
}
