/*
 * Binds a list of Family records to a list view, one row per record, filling ten text fields from
 * the record's getters. setData stores the list that getCount, getItem and getView all read, and
 * getCount treats a missing list as empty. getView inflates a row only when the list view passes
 * no recycled row. It caches the row's text views in a HoldView kept as the view tag and reads
 * them back from the tag on reuse, so inflation and lookups happen once per row view, not once per
 * bind.
 */
package cn.brirador.mwsa.qgpt.mqtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Family;
import cn.brirador.mwsutils.StringUtils;

import java.util.List;

/**
 * <p>
 * Description: 亲属信息显示适配器
 * <p>
 */
public class FamilyAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row must be created.
     */
    private Context context;
    private List<Family> list;

    public FamilyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without redrawing anything; the caller must call
     * notifyDataSetChanged for a shown list view to pick up the new data.
     */
    public void setData(List<Family> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly and relies on the list view asking only for positions below
        // getCount, which is zero while the list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView = null;
        if (convertView == null) {
            holdView = new HoldView();
            // Inflated with no parent, so the row is not attached here; the list view attaches the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.yb_show_mqtz_info_cy_list_item, null);
            holdView.name = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_name);
            holdView.no = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_no);
            holdView.zzmm = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_zzmm);
            holdView.phone = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_phone);
            holdView.sex = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_sex);
            holdView.age = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_birth);
            holdView.whcd = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_whcd);
            holdView.hyzk = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_hyzk);
            holdView.hzd = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_hjd);
            holdView.csd = (TextView) convertView.findViewById(R.id.yb_show_mqtz_info_cy_list_item_csd);
            // Storing the holder as the tag is what lets the else branch recover the same text
            // views for a recycled row.
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        // When StringUtils.empty reports ship as empty, only the name is shown; otherwise ship is
        // appended in parentheses, so name A with ship B shows A(B).
        String ship = list.get(position).getShip();
        if (StringUtils.empty(ship)) {
            holdView.name.setText(list.get(position).getName());
        } else {
            holdView.name.setText(list.get(position).getName() + "(" + ship + ")");
        }

        // 身份证设置
        holdView.no.setText(StringUtils.replaceFootStr(list.get(position).getNo(), 4, "*"));
        // Every field is set on every bind, so no text from an earlier record stays on a recycled
        // row.
        holdView.zzmm.setText(list.get(position).getZzmm());
        holdView.phone.setText(list.get(position).getPhone());
        holdView.sex.setText(list.get(position).getSex());
        holdView.age.setText(list.get(position).getAge());
        holdView.whcd.setText(list.get(position).getWhcd());
        holdView.hyzk.setText(list.get(position).getHyzk());
        holdView.hzd.setText(list.get(position).getFjd());
        holdView.csd.setText(list.get(position).getCsd());
        return convertView;
    }

    class HoldView {
        /**
         * 姓名
         */
        public TextView name;
        /**
         * 身份证号
         */
        public TextView no;
        /**
         * 政治面貌
         */
        public TextView zzmm;
        /**
         * 联系电话
         */
        public TextView phone;
        /**
         * 性别
         */
        public TextView sex;
        /**
         * 生日
         */
        public TextView age;
        /**
         * 文化程度
         */
        public TextView whcd;
        /**
         * 婚姻状况
         */
        public TextView hyzk;
        public TextView hzd;
        public TextView csd;
    }

}
