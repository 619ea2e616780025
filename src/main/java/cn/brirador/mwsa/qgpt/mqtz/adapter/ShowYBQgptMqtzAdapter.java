/*
 * Binds ShowYbQgptNetMqtzEntry records to rows showing user name, phone, address and update time,
 * with backgrounds alternating by position. The list comes from the constructor or setList, and
 * getCount treats a null list as empty. Rows are inflated only when no recycled view is given, and
 * their text views are cached in a HoldView kept in the view tag.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowYbQgptNetMqtzEntry;

import java.util.List;

/**
 * <p>
 * Description:网格户主信息列表适配器
 * <p>
 */
public class ShowYBQgptMqtzAdapter extends BaseAdapter {
    private List<ShowYbQgptNetMqtzEntry> list = null;
    private Context context;

    /**
     * Shared across calls and reassigned in each getView, so it is valid only for the row being
     * bound.
     */
    private HoldView holdView = null;

    public ShowYBQgptMqtzAdapter(Context context) {
        this.context = context;
    }

    public ShowYBQgptMqtzAdapter(Context context, List<ShowYbQgptNetMqtzEntry> list) {
        this.context = context;
        this.list = list;
    }

    public List<ShowYbQgptNetMqtzEntry> getList() {
        return list;
    }

    public void setList(List<ShowYbQgptNetMqtzEntry> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on the list view asking only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_yb_net_mqtz_list_item, null);
            holdView = new HoldView();
            holdView.nameTextView = (TextView) convertView.findViewById(R.id.qgpt_yb_mqtz_hzxm);
            holdView.phoneTextView = (TextView) convertView.findViewById(R.id.qgpt_yb_mqtz_phone);
            holdView.dzTextView = (TextView) convertView.findViewById(R.id.qgpt_yb_mqtz_dz);
            holdView.dateTextView = (TextView) convertView.findViewById(R.id.qgpt_yb_mqtz_date);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        ShowYbQgptNetMqtzEntry entry = list.get(position);
        holdView.nameTextView.setText("户主：" + entry.getUserName());
        holdView.phoneTextView.setText(entry.getPhone());
        // The address joins home units and home number with one space, so units 3 and number 201
        // show "3 201".
        holdView.dzTextView.setText(entry.getHome_units() + " " + entry.getHome_num());
        holdView.dateTextView.setText(entry.getUpdatetime());
        // Parity is applied to the whole row on each bind, for example position 0 even and
        // position 1 odd, so recycled rows take the right colour.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_even);
        } else {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_odd);
        }
        return convertView;
    }


    class HoldView {
        TextView nameTextView;
        TextView phoneTextView;
        TextView dzTextView;
        TextView dateTextView;

    }
}
