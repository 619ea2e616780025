/*
 * Binds ShowYBSetManagerNetEntry records to numbered rows showing area, grid name, person count
 * and household count. It keeps no holder, so each bind finds every text view again through
 * doSetTextView. getCount treats a null list as empty, and getView reuses a recycled row when one
 * is given.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowYBSetManagerNetEntry;

import java.util.List;

/**
 * <p>
 * Description: 网格扫描列表适配器
 * <p>
 */
public class ShowYBSetScanNetAdapter extends BaseAdapter {
    private List<ShowYBSetManagerNetEntry> list = null;
    private Context context;

    public ShowYBSetScanNetAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ShowYBSetManagerNetEntry> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yb_show_set_net_scan_list_item, null);
        }
        // The inner layout is made transparent on every bind so it does not paint over the parity
        // background set on the row just below.
        View views=convertView.findViewById(R.id.yb_show_set_net_scan_layout);
        views.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        // Position 0 gets the even drawable and position 1 the odd one, alternating down the list.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_even);
        } else {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_odd);
        }

        ShowYBSetManagerNetEntry entry = list.get(position);
        // Row numbers are one-based, so position 0 shows 1 and position 9 shows 10; joining with
        // the empty string turns the int into the String that doSetTextView takes.
        doSetTextView(convertView, R.id.yb_show_net_scan_list_id, "" + (position + 1));
        doSetTextView(convertView, R.id.yb_show_net_scan_list_dw, entry.getAreaname());
        doSetTextView(convertView, R.id.yb_show_net_scan_list_netname, entry.getGridName());
        doSetTextView(convertView, R.id.yb_show_net_scan_list_personcount, entry.getPepNum());
        doSetTextView(convertView, R.id.yb_show_net_scan_list_housecount, entry.getHuNum());
        return convertView;
    }

    /**
     * Looks up the text view by id inside the given row on every call, so each id must exist in
     * the inflated layout.
     */
    private void doSetTextView(View convertView, int id, String param) {
        TextView textView = (TextView) convertView.findViewById(id);
        textView.setText(param);
    }


}
