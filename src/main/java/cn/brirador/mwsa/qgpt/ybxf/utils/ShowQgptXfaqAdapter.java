/*
 * Renders a list of ShowQgptHmzcEntry rows, each with a date and a title. When isShowTypeTag is
 * set at construction, each row also gets a two-line type label over an icon chosen from the
 * entry's type code. The list comes from the constructor or from setList, which only swaps the
 * reference, so the caller must still tell the list view to refresh. Rows alternate between two
 * background selectors by position.
 */
package cn.brirador.mwsa.qgpt.ybxf.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptHmzcEntry;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

public class ShowQgptXfaqAdapter extends BaseAdapter
{

	/**
	 * Reassigned on every getView call; it only describes the row being bound at that moment.
	 */
	private HoldView holdView;

	// 增加一个维护数据的 list
	private List<ShowQgptHmzcEntry> list = null;

	// 增加一个上下文引用
	private Context context;

	/**
	 * Indexes 0 to 13 match type codes 1 to 14; index 14 is the fallback for other codes and for
	 * empty type names.
	 */
	private int[] drawables = { 
			R.drawable.yb_xfaq_type_1,
			R.drawable.yb_xfaq_type_2,
			R.drawable.yb_xfaq_type_3,
			R.drawable.yb_xfaq_type_4,
			R.drawable.yb_xfaq_type_5,
			R.drawable.yb_xfaq_type_6,
			R.drawable.yb_xfaq_type_7,
			R.drawable.yb_xfaq_type_8,
			R.drawable.yb_xfaq_type_9,
			R.drawable.yb_xfaq_type_10,
			R.drawable.yb_xfaq_type_11,
			R.drawable.yb_xfaq_type_12,
			R.drawable.yb_xfaq_type_13,
			R.drawable.yb_xfaq_type_14,
			R.drawable.yb_xfaq_type_15};
	
	private boolean isShowTypeTag =false;

	public ShowQgptXfaqAdapter(Context context,boolean isShowTypeTag)
	{
		this.isShowTypeTag =isShowTypeTag;
		
		this.context = context;
	}

	public ShowQgptXfaqAdapter(Context context,
			List<ShowQgptHmzcEntry> list, boolean isShowTypeTag)
	{
		this.isShowTypeTag =isShowTypeTag;
		
		this.context = context;
		this.list = list;
	}

	public List<ShowQgptHmzcEntry> getList()
	{
		return list;
	}

	public void setList(List<ShowQgptHmzcEntry> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list view won't ask for items or views before data
		// arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yb_xfaq_xfyj_list_item, null);
			holdView = new HoldView();

			holdView.dateTextView = (TextView) convertView
					.findViewById(R.id.yb_xfaq_xfyj_item_date);
			holdView.titleTextView = (TextView) convertView
					.findViewById(R.id.yb_xfaq_xfyj_item_title);
			holdView.typeTextView = (TextView) convertView
					.findViewById(R.id.yb_xfaq_xfyj_item_type);
			
			holdView.typeLayout =convertView.findViewById(R.id.yb_xfaq_xfyj_item_type_layout);
			
			// Visibility is set only when the row is inflated, which is enough because
			// isShowTypeTag cannot change after construction.
			if(isShowTypeTag)
			{
				holdView.typeLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holdView.typeLayout.setVisibility(View.GONE);
			}

			holdView.imageView = (ImageView) convertView
					.findViewById(R.id.yb_xfaq_xfyj_item_type_ima);

			convertView.setTag(holdView);
		}
		else
		{
			holdView = (HoldView) convertView.getTag();
		}

		ShowQgptHmzcEntry show = list.get(position);

		holdView.dateTextView.setText(show.getDate());
		holdView.titleTextView.setText(show.getTitle());
		
		if(isShowTypeTag)
		{
			String typeStr= show.getCodeTypeName();
			
			if(StringUtils.notEmpty(typeStr))
			{
				String typeS="";
				final int LENGTH =4;
				
				// 类型名称超过两个字时分两行显示，最多显示四个字
				if(typeStr.length()>2)
				{
					
					if(typeStr.length()>LENGTH)
					{
						typeS =typeStr.substring(0,2)+"\n"+typeStr.substring(2,LENGTH);
					}
					else
					{
						typeS =typeStr.substring(0,2)+"\n"+typeStr.substring(2);
					}
				}
				else
				{
					typeS =typeStr;
				}
				
				
				holdView.typeTextView.setText(typeS);
				holdView.imageView.setImageResource(getBackGroundColor(show.getType())); 
			}
			else
			{
				// When notEmpty rejects the name, the fixed label is shown with the last drawable,
				// regardless of the type code.
				holdView.typeTextView.setText("其它");
				holdView.imageView.setImageResource(R.drawable.yb_xfaq_type_15); 
			}
			
		}

		// Set on every bind, since a recycled view still carries the background of the position it
		// showed before.
		if (position % 2 == 1)
		{
			convertView.setBackgroundResource(R.drawable.yb_xfaq_list_1_bg_selector);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.yb_xfaq_list_2_bg_selector);
		}

		return convertView;
	}

	/**
	 * Maps a type code string to an icon: "3" parses to 3 and gives drawables[2], since the modulo
	 * leaves 1 to 14 unchanged; "0", "15", "20" and unparsable text give drawables[14].
	 */
	private int getBackGroundColor(String str)
	{
		int type;
		final int MAX =15;
		try
		{
			type = Integer.parseInt(str);
		}
		catch (Exception e)
		{
			type =MAX;
		}
		
		if(type<MAX&&type!=0)
		{
			int sever =(type-1)%MAX;
			
			return drawables[sever];
		}
		else
		{
			return drawables[MAX -1];
		}
	}
	
	

	/**
	 * Keeps a row's child views in the row's tag so that rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class HoldView
	{
		TextView dateTextView;
		TextView titleTextView;
		TextView typeTextView;
		
		View typeLayout;
		
		ImageView imageView;
	}
}
