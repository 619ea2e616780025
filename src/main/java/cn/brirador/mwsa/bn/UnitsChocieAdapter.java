/*
 * Backs a list of check boxes over TypeEntry names and keeps each row's checked state in a map
 * keyed by position. setData replaces the list and rebuilds the map with one false entry per
 * index; getView reads that entry for every row it binds. In single mode, tapping an unchecked box
 * clears all the others and, if a handler was given, posts a Message carrying the what code and
 * the chosen entry. Tapping a checked box only unchecks it and sends nothing. In multi mode each
 * tap toggles its row. Every tap calls notifyDataSetChanged so rows redraw from the map.
 */
package cn.brirador.mwsa.bn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.TypeEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明 选择单位和事件类型的适配器
 */
@SuppressLint("UseSparseArrays")
public class UnitsChocieAdapter extends BaseAdapter {

	private List<TypeEntry> list;
	private Context context;
	private Handler handler;
	private boolean isSingle;
	private int what;
	
	private Map<Integer, Boolean> isSelect; //记录各项的选中状态

	/**   
	 * @param context
	 * @param isSingle
	 * @param handler : 单选时选中一项后发送消息
	 * @param what
	 */
	public UnitsChocieAdapter( Context context, boolean isSingle, Handler handler,int what) {
		super();  
		this.isSingle = isSingle;
		this.context = context;
		this.handler = handler;
		this.what = what;
		// While list is still null, getCount returns 0, so no row reads this empty map before
		// setData runs.
		setIsSelect(new HashMap<Integer, Boolean>());
	}
	
	@SuppressLint("UseSparseArrays")
	public void setData(List<TypeEntry> list){ 
		this.list = list;
		setIsSelect(new HashMap<Integer, Boolean>());
		for(int i=0;i<list.size();i++){
			getIsSelect().put(i, false);
		}
	}
	
	
	//只选中指定项，其余取消选中
	private void setsingle(int pos){
		// The loop covers the map size, which equals the list size after setData; for example, pos
		// 2 in a 4-item list gives false, false, true, false.
		int len=getIsSelect().size();
		for(int i=0;i<len;i++){
			if(i==pos){
				getIsSelect().put(i, true);
			}else{
				getIsSelect().put(i, false);
			}
		}
	}
	

	@Override
	public int getCount() {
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

	class HoldView {
		public CheckBox cb; 
	}
 
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		HoldView hv;
		if (v == null) {
			hv = new HoldView();
			
			v = LayoutInflater.from(context).inflate(
					R.layout.bn_choice_units_layout, null);

			hv.cb = (CheckBox) v.findViewById(R.id.bn_choice_units_item_cb);   
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		hv.cb.setText(list.get(position).getName()); 
		// Applied on every bind because a recycled row would otherwise keep the previous row's
		// checked state.
		hv.cb.setChecked(getIsSelect().get(position));  //CheckBox需每次更新
		// The listener is replaced on each bind so that it captures this row's position rather
		// than the position the view was first inflated for.
		hv.cb.setOnClickListener(new View.OnClickListener() {  //CheckBox每次不一致，单独设置监听
			@Override
			public void onClick(View v) {  
				if(isSingle){
					if(getIsSelect().get(position)){
						getIsSelect().put(position, false);
					}else{ 
						setsingle(position);
						if(handler!=null){
							Message message=new Message();
							message.what=what;
							// The handler gets the chosen TypeEntry itself as obj, with the what
							// code given to the constructor.
							message.obj=list.get(position);
							handler.sendMessage(message);
						}
					}
				}else{
					if(getIsSelect().get(position)){
						getIsSelect().put(position, false);
					}else{
						getIsSelect().put(position, true);
					}
				}
				UnitsChocieAdapter.this.notifyDataSetChanged();
			} 
		});

		return v;
	}

	/**
	 * Returns the adapter's own map, so changes a caller makes show up on the next redraw.
	 */
	public Map<Integer, Boolean> getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(Map<Integer, Boolean> isSelect) {
		this.isSelect = isSelect; 
	}

}
