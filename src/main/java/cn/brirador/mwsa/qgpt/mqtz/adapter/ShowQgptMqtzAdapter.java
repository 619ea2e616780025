/*
 * Binds ShowQgptMqtzEntry records to list rows showing name, type, organisation, address and home
 * count, and alternates the row background by position. The list comes from the constructor or
 * setList and is read by getCount, getItem and getView; getCount treats a null list as empty.
 * getView inflates a row only when no recycled row is given, caches its views in a HoldView stored
 * in the view tag, and fills them from the entry at that position.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptMqtzEntry;

import java.util.List;

/**
 * <p>
 * Description:户主信息列表适配器
 * <p>
 */
public class ShowQgptMqtzAdapter extends BaseAdapter {
    private List<ShowQgptMqtzEntry> list = null;
    private Context context;

    /**
     * Shared across calls and reassigned at the start of each getView, so it refers to the row
     * being bound only during that call.
     */
    private HoldView holdView = null;

    public ShowQgptMqtzAdapter(Context context) {
        this.context = context;
    }

    public ShowQgptMqtzAdapter(Context context, List<ShowQgptMqtzEntry> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it are shown after
     * notifyDataSetChanged.
     */
    public List<ShowQgptMqtzEntry> getList() {
        return list;
    }

    public void setList(List<ShowQgptMqtzEntry> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_mqtz_main_item, null);
            holdView = new HoldView();
            holdView.nameTextView = (TextView) convertView.findViewById(R.id.qgpt_mqtz_hzxm);
            holdView.hbTextView = (TextView) convertView.findViewById(R.id.qgpt_mqtz_hb);
            holdView.csqTextView = (TextView) convertView.findViewById(R.id.qgpt_mqtz_csq);
            holdView.zzTextView = (TextView) convertView.findViewById(R.id.qgpt_mqtz_zz);
            holdView.zfsTextView = (TextView) convertView.findViewById(R.id.qgpt_mqtz_djzf);
            // The background colour goes on this child layout, not on the row view itself.
            holdView.sth_color_lay = getLinearLayout(convertView, R.id.sth_color_lay);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        ShowQgptMqtzEntry entry = list.get(position);
        holdView.nameTextView.setText("户主：" + entry.getName());
        holdView.hbTextView.setText("户别：" + entry.getTypes());
        holdView.csqTextView.setText(entry.getOrgName());
        holdView.zzTextView.setText(entry.getAddress());
        holdView.zfsTextView.setText("登记住房：" + entry.getHomes());

        // Even positions get the even drawable and odd ones the odd drawable, for example position
        // 0 even and position 3 odd; it is reset on every bind so recycled rows keep the
        // alternation.
        if (position % 2 == 0) {
            holdView.sth_color_lay.setBackgroundResource(R.drawable.yb_list_item_bg_even);
        } else {
            holdView.sth_color_lay.setBackgroundResource(R.drawable.yb_list_item_bg_odd);
        }
        return convertView;
    }

    /**
     * Finds a view by id inside the row and casts it to LinearLayout, so the id must name a
     * LinearLayout in the layout.
     */
    private LinearLayout getLinearLayout(View v, int resourceId) {
        LinearLayout linearLayout = (LinearLayout) v.findViewById(resourceId);
        return linearLayout;
    }

    class HoldView {
        TextView nameTextView;
        TextView hbTextView;
        TextView csqTextView;
        TextView zzTextView;
        TextView zfsTextView;
        public LinearLayout sth_color_lay;
    }
}
