/*
 * Lists inspection records, one row each showing the person, plan, date, area name and table name
 * of a QyaqjcEntity. Data comes in through the constructor or through setDatas, which also
 * refreshes the list.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.QyaqjcEntity;

import java.util.List;

public class QyaqjcAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null when the single-argument constructor is used; getCount then reports zero rows
     * until setDatas is called.
     */
    private List<QyaqjcEntity> list;

    public QyaqjcAdapter(Context context, List<QyaqjcEntity> list) {
        this.context = context;
        this.list = list;
    }

    public QyaqjcAdapter(Context context) {
        this.context = context;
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
    @SuppressLint("InflateParams")
    public View getView(final int position, View v, ViewGroup parent) {
        // Views are reused through the HoldView tag, so the lookups by id run only when a row is
        // first inflated.
        HoldView hv;
        if (v == null) {
            hv = new HoldView();
            v = LayoutInflater.from(context).inflate(
                    R.layout.security_qyaqjc_item, null);
            hv.people = (TextView) v.findViewById(R.id.tv_people);
            hv.plan = (TextView) v.findViewById(R.id.tv_plan);
            hv.date = (TextView) v.findViewById(R.id.tv_date);
            hv.areaName = (TextView) v.findViewById(R.id.tv_area_name);
            hv.type = (TextView) v.findViewById(R.id.tv_type_name);
            v.setTag(hv);
        } else {
            hv = (HoldView) v.getTag();
        }
        // Even positions get one background selector and odd positions the grey one, so rows
        // alternate. Both branches set it because a recycled view keeps its old background.
        if (position % 2 == 0) {
            v.setBackgroundResource(R.drawable.security_item_selector);
        } else {
            v.setBackgroundResource(R.drawable.security_item_greybg_selector);
        }
        // The date is expected to be non-null, as indexOf is called on it below.
        String date = list.get(position).getInspectDate();
        hv.people.setText(list.get(position).getPeople());
        hv.plan.setText(list.get(position).getInspectPlan());
        // Keeps the date part before the first space; a value without a time is shown whole.
        int dateEnd = date.indexOf(" ");
        hv.date.setText(dateEnd < 0 ? date : date.substring(0, dateEnd));
        hv.type.setText(list.get(position).getTableName());
        hv.areaName.setText(list.get(position).getAreaName());
        return v;
    }

    class HoldView {
        public TextView people;
        public TextView plan;
        public TextView date;
        public TextView areaName;
        public TextView type;
    }

    public void setDatas(List<QyaqjcEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
