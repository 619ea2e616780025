/*
 * Backs a job list, filling each row with name, salary range, company, place, education and date
 * from one Job. Both salary ends empty shows "面议".
 */
package cn.brirador.mwsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Job;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * 岗位列表：岗位名称、月薪、单位、工作地点、学历和发布日期
 */
public class JobAdapter extends BaseAdapter {
	private Context context;
	private List<Job> list;

	public JobAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not notify the list; the caller refreshes after setting new data.
	 */
	public void setData(List<Job> list) {
		this.list = list;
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

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HoldView hv;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.qgpt_qzyg_job_item, null);
			hv = new HoldView();
			hv.name = (TextView) v.findViewById(R.id.qzyg_job_item_name);
			hv.money = (TextView) v.findViewById(R.id.qzyg_job_item_money);
			hv.company = (TextView) v.findViewById(R.id.qzyg_job_item_company);
			hv.address = (TextView) v.findViewById(R.id.qzyg_job_item_address);
			hv.education = (TextView) v.findViewById(R.id.qzyg_job_item_education);
			hv.date = (TextView) v.findViewById(R.id.qzyg_job_item_date);
			v.setTag(hv);
		} else {
			hv = (HoldView) v.getTag();
		}
		Job job = list.get(position);
		hv.name.setText(job.getName());
		// 月薪上下限都为空时显示"面议"
		String low = job.getMoneylow();
		String hight = job.getMoneyhight();
		// For example, a low of "3000" with a null high is not both empty, so it reaches the else
		// branch.
		if (StringUtils.empty(low) && StringUtils.empty(hight)) {
			hv.money.setText("面议");
		} else {
			// null2Empty fills a missing end with blank, so that example shows "3000-".
			hv.money.setText(StringUtils.null2Empty(low) + "-" + StringUtils.null2Empty(hight));
		}
		hv.company.setText(job.getCompany());
		hv.address.setText(job.getAddress());
		hv.education.setText(job.getEducation());
		hv.date.setText(job.getUpdate());
		return v;
	}

	class HoldView {
		public TextView name, money, company, address, education, date;
	}
}
