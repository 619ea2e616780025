/*
 * Binds a list of Version records to list rows, each showing a prefixed version code, the details
 * text and a prefixed publish date. The list can be given at construction or later through
 * setList. getView reuses recycled rows through a holder stored in the row's tag, so the three
 * TextViews are looked up only when a row is first inflated.
 */
package cn.brirador.mwsa.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.update.Version;

import java.util.List;

public class ShowSettingRecordAdapter extends BaseAdapter {
	private Context context;
	private HoldView holdView;
	/**
	 * Stays null until supplied, and getCount reports 0 while it is null.
	 */
	private List<Version> list=null;
	
	public ShowSettingRecordAdapter(Context context){
		this.context = context;
	}
	public ShowSettingRecordAdapter(Context context,List<Version> list){
		this.context = context;
		this.list = list;
	}
	public void setList(List<Version> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.show_system_setting_recode_item, null);
			holdView = new HoldView();
			holdView.versionCode = (TextView)convertView.findViewById(R.id.qgpt_setting_record_version);
			holdView.versionContent = (TextView)convertView.findViewById(R.id.qgpt_setting_record_content);
			holdView.VersionDate = (TextView)convertView.findViewById(R.id.qgpt_setting_record_date);
			convertView.setTag(holdView);
		}else{
			// A recycled row already carries its holder, so the findViewById lookups are not
			// repeated.
			holdView = (HoldView)convertView.getTag();
		}
		holdView.versionCode.setText("版本号："+list.get(position).getVersionCode());
		// Each "$" in the stored details becomes a line break, so "a$b" shows as two lines.
		holdView.versionContent.setText(list.get(position).getVersonDetails().replace("$","\n"));
		holdView.VersionDate.setText("更新于 "+list.get(position).getPublishDate());
		return convertView;
	}
	
	class HoldView{
		TextView versionCode,versionContent,VersionDate;
	}
	
}
