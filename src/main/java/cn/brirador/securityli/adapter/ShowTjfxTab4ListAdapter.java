/*
 * Backs a ListView in which each outer row shows a row number starting at 1 and a LinearLayout
 * filled with one inflated child view per sub-entry of that ShowSecurityTjfxEntry. Outer rows are
 * recycled through a MyViewHold stored in the convertView tag. The child views are removed and
 * rebuilt on every getView. ruleType 4 picks the tab4 child layout; any other value picks tab3 and
 * also fills item8. Tapping a child sends the Handler a message with what -20 and that child's
 * sub-entry as obj.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.ShowSecurityTjfxEntry;

import java.util.ArrayList;
import java.util.List;

public class ShowTjfxTab4ListAdapter extends BaseAdapter {
	private Handler handler;
	private Context context;
	private List<ShowSecurityTjfxEntry> list=null;
	private int ruleType=4;
	/**
	 * Holds the holder of the row that getView is currently filling. It is reassigned on every
	 * call.
	 */
	private MyViewHold myViewHold=null;
	
	

	public ShowTjfxTab4ListAdapter(Handler handler,
			List<ShowSecurityTjfxEntry> list, int ruleType,Context context) {
		super();
		this.handler = handler;
		this.list = list;
		this.ruleType = ruleType;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A new row is inflated and its holder stored in the tag. A recycled row takes its holder
		// back from the tag.
		if (convertView == null) {  
			convertView=LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab34_items, viewGroup, false);
            myViewHold = new MyViewHold(convertView, ruleType);  
            convertView.setTag(myViewHold);  
        }else{  
            myViewHold = (MyViewHold) convertView.getTag();  
        } 		
		
		final ShowSecurityTjfxEntry listEntry=list.get(position);	
		myViewHold.item1.setText(position+1+"");
		//增加嵌套item内容
		if(myViewHold.itemContentLayout.getChildCount()>0){
			myViewHold.itemContentLayout.removeAllViews();
		}
		ArrayList<ShowDfzwBasicEntry> subList=listEntry.getSubList();
		// Each sub-entry adds one child, and an empty subList leaves the content area empty.
		// getSubList must not return null.
		for(int i=0;i<subList.size();i++){
			View mView ;
			if(ruleType==4 ){
				// Inflating with a null parent ignores the layout parameters on the XML root.
				// addView then gives the child default LinearLayout parameters.
				mView =  LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab4_items, null);
			}else{
				mView =  LayoutInflater.from(context).inflate(R.layout.show_security_tjfx_tj_tab3_items, null);
			}
			
			// The last child hides its divider, so lines appear only between children. Three
			// sub-entries show two lines.
			if(i==subList.size()-1){
				View spitLine=mView.findViewById(R.id.spitLine);
				spitLine.setVisibility(View.GONE);
			}

	
			myViewHold.itemContentLayout.addView(mView);	
			// Every child repeats the parent entry's item1 in its item2 column.
			doSetTextShow(mView,R.id.item2,listEntry.getItem1());
			doSetTextShow(mView,R.id.item3,subList.get(i).getItem3());
			doSetTextShow(mView,R.id.item4,subList.get(i).getItem4());
			doSetTextShow(mView,R.id.item5,subList.get(i).getItem5());
			doSetTextShow(mView,R.id.item6,subList.get(i).getItem6());
			doSetTextShow(mView,R.id.item7,subList.get(i).getItem7());
			if(ruleType==3){
				doSetTextShow(mView,R.id.item8,subList.get(i).getItem8());
			}
			
			
			// The sub-entry is kept in the view's tag so the shared click logic can send it as
			// msg.obj.
			mView.setTag(subList.get(i));
			mView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					if(handler!=null){
						Message msg=new Message();
						msg.what=-20;						
						msg.obj=v.getTag();
						handler.sendMessage(msg);
					}
					v.setEnabled(true);
				}
			});
		}

		
		if(position%2==0){
			myViewHold.itemView.setBackgroundResource(R.drawable.security_item_selector);
		}else{
			myViewHold.itemView.setBackgroundResource(R.drawable.security_item_greybg_selector);
		}

		
		return convertView;
	}

	/**
	 * Looks up the TextView by id inside the given child view. The id must exist in the inflated
	 * layout.
	 */
	private void doSetTextShow(View view,int viewId,String param){
		TextView item = (TextView) view.findViewById(viewId);	
		item.setText(param);	
	}

	
	
	/**
	 * Stores the row-number view and the container that the child views are added to.
	 */
	public class MyViewHold extends RecyclerView.ViewHolder { 
		
		
		TextView item1=null;
		LinearLayout itemContentLayout=null;
        public MyViewHold(View itemView, int ruleType) {  
            super(itemView); 
			item1=(TextView) itemView.findViewById(R.id.item1);
			itemContentLayout=(LinearLayout) itemView.findViewById(R.id.itemContent);
           
        }  
    }
	
}
