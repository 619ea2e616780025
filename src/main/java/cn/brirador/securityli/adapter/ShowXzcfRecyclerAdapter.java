/*
 * Shows ShowSecurityXzcfEntry records as three-column rows in a RecyclerView and forwards row taps
 * to a Handler. The list is provided through setList after construction. onCreateViewHolder
 * inflates the single row layout, and onBindViewHolder fills the date, name and document-number
 * columns, alternates the background by row parity and installs the click listener.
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
import cn.brirador.securityli.entry.ShowSecurityXzcfEntry;

import java.util.List;

public class ShowXzcfRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	private Handler handler=null;
	private Resources resources=null;
	private List<ShowSecurityXzcfEntry> list=null;
	/**
	 * Only replaces the reference and sends no change notification, so the caller must refresh the
	 * adapter afterwards.
	 */
	public void setList(List<ShowSecurityXzcfEntry> list) {
		this.list = list;
	}

	public ShowXzcfRecyclerAdapter(Handler handler){
		this.handler = handler;
	}

	@Override
	public int getItemCount() {
		int len = list==null?0:list.size();
		return len;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		MyViewHold myViewHold=(MyViewHold)holder;
		myViewHold.item1.setText(list.get(position).getPunishmentdate());
		myViewHold.item2.setText(list.get(position).getEntername());
		myViewHold.item3.setText(list.get(position).getDocumentnumber());
		// Even positions use the plain selector and odd ones the grey selector, so rows 0, 1 and 2
		// show plain, grey, plain.
		if(position%2==0){
			myViewHold.itemView.setBackgroundResource(R.drawable.security_item_selector);
		}else{
			myViewHold.itemView.setBackgroundResource(R.drawable.security_item_greybg_selector);
		}
		// The listener captures the position being bound. When a handler exists, it posts a
		// message with what -10 and arg1 set to that position.
		myViewHold.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				
				if(handler!=null){
					
					Message message = new Message();
					message.what=-10;
					message.arg1=position;
					handler.sendMessage(message);
				}
				
				v.setEnabled(true);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		resources=viewGroup.getContext().getResources();
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_security_xzcf_recyclerview_items, viewGroup, false);
		return new MyViewHold(v);
	}

	public class MyViewHold extends RecyclerView.ViewHolder{
		TextView item1,item2,item3 ;

		public MyViewHold(View itemView) {
			super(itemView);
			item1=(TextView)itemView.findViewById(R.id.item1);
			item2=(TextView)itemView.findViewById(R.id.item2);
			item3=(TextView)itemView.findViewById(R.id.item3);
				
		}
	}
}
