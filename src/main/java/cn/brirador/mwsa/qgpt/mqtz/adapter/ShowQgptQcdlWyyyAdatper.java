/*
 * Binds ShowQgptWdbzEntry records to rows showing date, name, total and title, with backgrounds
 * alternating by position. setShowOrg decides whether tapping the total field opens a call dialog
 * through ShowFlagHelper. The flag is read inside getView, so a change applies to rows bound
 * afterwards. Row views are created once and reused through a HoldView stored in the view tag.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * <p>
 * Description:信息显示适配器
 * <p>
 */
public class ShowQgptQcdlWyyyAdatper extends BaseAdapter {
    private List<ShowQgptWdbzEntry> list = null;
    private Context context;
    /**
     * true：不设置电话点击 false:点击可拨打电话
     */
    private boolean isShowOrg = false;
    /**
     * Shared across calls and reassigned in each getView, so it points at the row being bound only
     * during that call.
     */
    private HoldView holdView;

    public void setShowOrg(boolean isShowOrg) {
        this.isShowOrg = isShowOrg;
    }

    public ShowQgptQcdlWyyyAdatper(Context context) {
        this.context = context;
    }

    public void setList(List<ShowQgptWdbzEntry> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qgpt_show_qcdl_yb_wyyy_item, null);
            holdView = new HoldView();
            holdView.dateTextView = (TextView) convertView.findViewById(R.id.qgpt_show_qcdl_date);
            holdView.nameTextView = (TextView) convertView.findViewById(R.id.qgpt_show_qcdl_name);
            holdView.phoneTextView = (TextView) convertView.findViewById(R.id.qgpt_show_qcdl_person);
            holdView.titleTextView = (TextView) convertView.findViewById(R.id.qgpt_show_qcdl_content);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        final ShowQgptWdbzEntry entry = list.get(position);
        // The background is chosen by parity on every bind, for example position 2 gets the even
        // drawable and position 5 the odd one.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_even);
        } else {
            convertView.setBackgroundResource(R.drawable.yb_list_item_bg_odd);
        }
        holdView.dateTextView.setText(entry.getDate());
        holdView.nameTextView.setText(entry.getName());
        // The field held as phoneTextView shows getTotal, and that same value is what the click
        // handler passes to the call dialog.
        holdView.phoneTextView.setText(entry.getTotal());
        holdView.titleTextView.setText(entry.getTitle());
        if (!isShowOrg) {
            // 点击号码弹出拨打电话对话框
            holdView.phoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry again at click time, so it uses whatever the list holds at
                    // that position then, not the entry captured at bind; the dialog opens only
                    // when StringUtils.notEmpty accepts the value.
                    String phones = list.get(position).getTotal();
                    if (StringUtils.notEmpty(phones)) {
                        ShowFlagHelper.doCallPhoneDialogShow(context, phones);
                    }
                }
            });
        } else {
            // Clearing the listener is needed because a recycled row may still carry one set
            // during a bind when isShowOrg was false.
            holdView.phoneTextView.setOnClickListener(null);
        }

        return convertView;
    }

    private class HoldView {
        TextView dateTextView;
        TextView nameTextView;
        TextView phoneTextView;
        TextView titleTextView;

    }
}
