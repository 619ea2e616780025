/*
 * Binds SeLcEntry workflow steps to a list through BaseAdapter, reusing rows through the HoldView
 * kept in each row's tag. getView writes a step header, printing the step number only where Rows
 * changes from the previous entry, then the entry's text fields and one underlined link per
 * attached TypeEntry. Tapping a link opens SecurityPicsActivity with the whole attachment list and
 * the tapped index. The attachment area is hidden when an entry has no attachments.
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
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SeLcEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.zfws.SecurityPicsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流程信息列表适配器
 */
public class LcAdapter extends BaseAdapter {

	private Context context;
	private List<SeLcEntry> list;
	private AppDialog filedg;

	public LcAdapter(Context context, List<SeLcEntry> list, AppDialog filedg) {
		super();
		this.context = context;
		this.list = list;
		this.filedg = filedg;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.security_qz_lc_item, null);
			holdView.status = (TextView) convertView.findViewById(R.id.lc_item_status);
			holdView.ys = (TextView) convertView.findViewById(R.id.lc_item_ys);
			holdView.sldw = (TextView) convertView.findViewById(R.id.lc_item_sldw);
			holdView.result = (TextView) convertView.findViewById(R.id.lc_item_result);
			holdView.gzry = (TextView) convertView.findViewById(R.id.lc_item_gzry);
			holdView.lay = (LinearLayout) convertView.findViewById(R.id.lc_item_fj_lay);
			holdView.fj = (LinearLayout) convertView.findViewById(R.id.lc_item_fj);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		// 判断流程步骤序号
		if(position==0){
			holdView.status
			.setText(list.get(position).getRows() + ".办理时限" + list.get(position).getJgDate() + "天");
		}else{
			String prow = list.get(position-1).getRows();
			String crow = list.get(position).getRows();
			// Compared with equals, so the current entry's Rows value must not be null.
			if(crow.equals(prow)){
				holdView.status
				.setText("    办理时限" + list.get(position).getJgDate() + "天");
			}else{
				holdView.status
				.setText(crow + ".办理时限" + list.get(position).getJgDate() + "天");
			}
		}
		holdView.ys.setText(list.get(position).getSlys());
		holdView.sldw.setText(list.get(position).getAreaName()+"  "+list.get(position).getRegState());
		holdView.result.setText("办理结果："+list.get(position).getResult());
		holdView.gzry.setText("工作人员："+list.get(position).getWorkperson());
		final ArrayList<TypeEntry> fjList = list.get(position).getLsit();
		int len = fjList==null ? 0 : fjList.size();
		if (len>0) {
			holdView.lay.setVisibility(View.VISIBLE);
			// A recycled row still holds the previous entry's links, so they are cleared before
			// this entry's links are added.
			holdView.fj.removeAllViews();
			for (int i = 0; i < len; i++) {
				final int index = i;  //此步骤是为了事件监听而写
				// Inflated against fj with attachToRoot false, so its layout params come from that
				// container; the view is then added explicitly below.
				View fjv = LayoutInflater.from(context).inflate(
						R.layout.security_fj_item_layout, holdView.fj, false);
				TextView fjtv = (TextView) fjv.findViewById(R.id.fj_item_name);
				String name = fjList.get(i).getName();
				String url = fjList.get(i).getDescribe();
				HashMap<String, String> info = new HashMap<>();
				info.put("title", "下载");
				info.put("info", "是否下载" + name + "文件？");
				info.put("name", name);
				info.put("url", url);
				fjtv.setText(Html.fromHtml("<u>" + fjList.get(i).getName() + "</u>"));
				fjtv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setClickable(false);
						// The extras carry isaj as false, the full attachment list and this link's
						// index, so the opened screen receives every attachment together with
						// which one was tapped.
						context.startActivity(new Intent(context,
								SecurityPicsActivity.class).putExtra("isaj", false)
								.putExtra("list", fjList).putExtra("index", index));
						v.setClickable(true);
					}
				});
				holdView.fj.addView(fjv);
			}
		} else {
			// With a null or empty attachment list the whole attachment area is hidden, which also
			// covers a recycled row that had shown links.
			holdView.lay.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HoldView {
		public TextView status;
		public TextView ys;
		public TextView sldw;
		public TextView result;
		public TextView gzry;
		public LinearLayout lay;
		public LinearLayout fj;

	}

}
